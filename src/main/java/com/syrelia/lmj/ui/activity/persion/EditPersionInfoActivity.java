/*
 * Shows the logged-in user's profile and lets them replace their avatar. Tapping the photo row
 * opens a bottom popup that dims the window; choosing gallery or camera returns through
 * onActivityResult to loadFile. loadFile compresses the image on an IO thread into a new JPEG,
 * then previews it on the main thread and stores it in curHeadImgFile. The header's right button
 * uploads that file as multipart with the session id, and a successful reply saves the returned
 * path under "headerImg", which initView reads to load the avatar later. The fields file,
 * layoutParams and curHeadImgFile carry state between these callbacks.
 */
package com.syrelia.lmj.ui.activity.persion;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.HeaderImgUpBean;
import com.syrelia.lmj.bean.LoginBean;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.ui.view.HeaderView;
import com.syrelia.lmj.utils.CommonUtil;
import com.syrelia.lmj.utils.ImageUtils;
import com.syrelia.lmj.utils.LogUtils;
import com.syrelia.lmj.utils.ToastUtils;
import com.syrelia.lmj.utils.glide.ZHGlideManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditPersionInfoActivity extends BaseActivity {
    /**
     * Request codes: 4 tags the permission request, while 3 and 2 tell gallery and camera results
     * apart in onActivityResult.
     */
    private static final int REQUEST_TAKE_PHOTO_PERMISSION = 4;
    private static final int REQUEST_SELECT_PICTURE = 3;
    private static final int REQUEST_TAKE_PICTURE = 2;

    /**
     * Camera output target, created in takePhoto and read back in onActivityResult when the camera
     * returns, since the result intent is not used for the image.
     */
    private File file;

    /**
     * Window attributes reused to dim the screen to 0.7 while the popup shows and restore 1.0 when
     * it closes.
     */
    private WindowManager.LayoutParams layoutParams;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, EditPersionInfoActivity.class);
        context.startActivity(intent);
    }

    private PopupWindow popupWindow;


    @Bind(R.id.header)
    HeaderView headerView;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_school)
    TextView tv_school;
    @Bind(R.id.tv_zhuanye)
    TextView tv_zhuanye;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.userImg)
    CircleImageView userImg;
    /**
     * Glide options for the local preview: placeholder while loading, then center-cropped into the
     * circular view.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.user_top_tx).centerCrop();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_persion_info;
    }

    @Override
    protected void initView() {
        // Fetched before the popup is built because its dismiss listener writes alpha into this
        // object.
        layoutParams = getWindow().getAttributes();
        initPopupWindow();
        // Holds a server-relative path saved by uploadImg; the empty default means no avatar yet,
        // so the layout's image stays.
        String headerImg = CommonUtil.get4SP("headerImg", "");
        if (!TextUtils.isEmpty(headerImg)) {
            ZHGlideManager.loadImage(mActivity, "http://server.example" + headerImg, userImg, R.drawable.user_top_tx, false);
        }
    }

    @Override
    protected void initListener() {
        headerView.setOnclickListener(new HeaderView.HeaderViewOnclickListener() {
            @Override
            public void rightClick() {
                uploadImg();
            }

            @Override
            public void leftClick() {
            }
        });
    }

    @Override
    protected void initData() {
        LoginBean loginBean = CommonUtil.getLoginBean();

        // With no stored login the screen closes before any field is filled.
        if (loginBean == null) {
            mActivity.finish();
            return;
        }
        tv_name.setText(loginBean.getData().getRealName());
        tv_school.setText(loginBean.getData().getCompanyname());
        tv_phone.setText(loginBean.getData().getMobile());
        tv_zhuanye.setText(loginBean.getData().getGroupname());
    }

    @OnClick({R.id.rl_photo})
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.rl_photo:
                showPopupwindow();
                break;

            default:
                break;
        }
    }

    /**
     * 选择图片
     */
    private void selectPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        PackageManager packageManager = getPackageManager();
        // The returned list holds the activities able to handle image GET_CONTENT; an empty or
        // null result switches to the document picker.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        // 没有可处理 GET_CONTENT 的应用时改用文档选择器
        if (list == null || list.isEmpty()) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        startActivityForResult(intent, REQUEST_SELECT_PICTURE);
    }

    /**
     * 拍照片
     */
    private void takePhoto() {
        // The millisecond timestamp gives each capture its own file name.
        file = new File(ImageUtils.getImgFilePath() + "/" + System.currentTimeMillis() + ".jpg");
        //如果父路径文件夹不存在则创建
        file.getParentFile().mkdirs();
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= 24) {
                //这个地方和 Manifest 中需要一致
                fileUri = FileProvider.getUriForFile(mActivity, "com.syrelia.lmj.fileProvider", file);
                // setFlags replaces any flags, then addFlags adds write access so the camera app
                // can fill the file.
                takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                fileUri = Uri.fromFile(file);
            }
            // With EXTRA_OUTPUT the camera writes the full image to fileUri, so the result is read
            // from the file field, not from the returned intent.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            takePictureIntent.putExtra("return-data", true);
            try {
                // A failure to start the camera is only logged; the user sees no message.
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PICTURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 权限判断
     */
    private boolean takePhotoLimits() {
        // Both storage and camera are required; if either is missing both are requested and false
        // is returned, so capture resumes in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_TAKE_PHOTO_PERMISSION);
            return false;
        } else {
            return true;
        }
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_choicephoto, null);
        // Full screen width, height sized to the inflated content.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // 设置控件之外可点击
        popupWindow.setOutsideTouchable(true);
        // 设置背景颜色
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Background不能设置为null，dismiss会失效
        // 如果想实现外部不能点击的效果，可以在外面添加一个参照view，让该view覆盖整个屏幕，点击时隐藏。
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        // Restores full opacity on every dismissal, including outside taps and the back key that
        // bypass dismissPopupwindow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EditPersionInfoActivity.this.layoutParams.alpha = 1.0f;
                EditPersionInfoActivity.this.getWindow().setAttributes(EditPersionInfoActivity.this.layoutParams);
            }
        });


        //取消
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupwindow();
            }
        });
        //从相册选择
        TextView tv_selectPhoto = (TextView) view.findViewById(R.id.tv_selectPhoto);
        tv_selectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the picker launches so the window is undimmed on
                // return.
                dismissPopupwindow();
                selectPhoto();
            }
        });

        //拍照
        TextView tv_takePhoto = (TextView) view.findViewById(R.id.tv_takePhoto);
        tv_takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupwindow();
                // When permission is missing, takePhoto runs later from the permission callback
                // instead.
                if (takePhotoLimits()) {
                    takePhoto();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO_PERMISSION:

                // grantResults follows the requested order, so index 0 is WRITE_EXTERNAL_STORAGE.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    ToastUtils.show(mActivity, "拍照权限没有打开");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    private void showPopupwindow() {
        // headerView serves only as the anchor supplying a window token; the popup sits at the
        // bottom, horizontally centered.
        popupWindow.showAtLocation(headerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        layoutParams.alpha = 0.7f;
        getWindow().setAttributes(layoutParams);
    }

    private void dismissPopupwindow() {
        popupWindow.dismiss();
        // Re-reads the window attributes before resetting alpha to 1.0.
        layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Absolute path of the most recent compressed avatar, set alongside curHeadImgFile in
     * loadFile's onNext.
     */
    private String filePath1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result is used only on RESULT_OK; file is the target created by takePhoto.
        if (requestCode == REQUEST_TAKE_PICTURE && resultCode == RESULT_OK) {
            loadFile(file);
        }

        // This branch does not check resultCode; a cancelled pick normally returns null data and
        // ends at the failure toast.
        if (requestCode == REQUEST_SELECT_PICTURE) {
            if (data == null) {
                ToastUtils.show(mActivity, "添加图片失败");
                return;
            }
            Uri selectedImage = data.getData();
            // The picked Uri is turned into a file path by ImageUtils so the image can be opened
            // as a File below.
            String realPathFromUri = ImageUtils.getRealPathFromUri(mActivity, selectedImage);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(realPathFromUri, options);
            String mimeType = options.outMimeType;

            File file = new File(realPathFromUri);
            // Rejects paths that exist in the media store but cannot be read directly, before any
            // loading dialog is shown.
            if (!file.canRead()) {
                ToastUtils.show(mActivity, "当前选择的文件无法读取，请重新选择");
                return;
            }
            loadFile(file);
        }
    }

    /**
     * Set only after compression succeeds; uploadImg refuses to run while it is null.
     */
    public File curHeadImgFile = null;

    /**
     * 根据文件地址就行压缩，和显示
     */
    private void loadFile(final File file) {

        // Dismissed in onCompleted or onError, whichever ends the stream.
        mActivity.showLoadingDialog();

        Observable.create(new Observable.OnSubscribe<File>() {

            @Override
            public void call(Subscriber<? super File> subscriber) {
                // Runs on an IO thread because of subscribeOn, keeping decoding and writing off
                // the main thread.
                String imagePath = file.getAbsolutePath();
                int w = 600;
                int h = 600;
                // 600 by 600 is passed to ImageUtils as the target size for the decoded bitmap.
                Bitmap bitmap = ImageUtils.getCachBitmapFromUrl(imagePath, w, h);
                // 压缩图存为新文件，所选的原图不被覆盖
                File out = new File(ImageUtils.getImgFilePath() + "/head_" + System.currentTimeMillis() + ".jpg");
                out.getParentFile().mkdirs();
                try {
                    FileOutputStream stream = new FileOutputStream(out);
                    try {
                        // JPEG quality 50 on the 0–100 scale.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                        stream.flush();
                    } finally {
                        // The stream closes even if compress throws; the exception then reaches
                        // onError, which closes the dialog and shows "Error!".
                        stream.close();
                    }
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }

                // onNext then onCompleted, both delivered on the main thread through observeOn.
                subscriber.onNext(out);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(File curHeadImgFile) {
                        filePath1 = curHeadImgFile.getAbsolutePath();
                        EditPersionInfoActivity.this.curHeadImgFile = curHeadImgFile;
                        Glide.with(mActivity).load("file://" + curHeadImgFile).apply(options).into(userImg);
                    }

                    @Override
                    public void onCompleted() {
                        mActivity.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mActivity.dismissLoadingDialog();
                        Toast.makeText(mActivity, "Error!", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    public void uploadImg() {
        if (curHeadImgFile == null) {
            ToastUtils.showToast("请拍照或者从相册选择图片");
            return;
        }

        showLoadingDialog();

        // Tagging with the activity lets OkGo cancel this request by tag.
        PostRequest<String> postRequest = OkGo.<String>post("http://server.example:81/app/upload/head").tag(this);
        // Passing a File makes "icon" a file part; the session id comes from preferences, sent as
        // an empty string when none is stored.
        postRequest.params("icon", curHeadImgFile);
        postRequest.params("JSESSIONID", CommonUtil.get4SP("JSESSIONID", ""));

        postRequest.isMultipart(true);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    LogUtils.i("上传成功" + response.body());
                    // The dialog closes before parsing, so it closes whether or not the reply is
                    // usable.
                    dismissLoadingDialog();
                    // Gson returns null for an empty body, which the next check treats as a failed
                    // upload.
                    HeaderImgUpBean headerImgUpBean = new Gson().fromJson(response.body(), HeaderImgUpBean.class);
                    // 没有data: 服务器拒绝了上传（如登录已过期）
                    if (headerImgUpBean == null || headerImgUpBean.getData() == null) {
                        ToastUtils.showToast("上传失败");
                        return;
                    }
                    // The stored headUrl is what initView prefixes with the server host on the
                    // next visit.
                    CommonUtil.set2SP("headerImg", headerImgUpBean.getData().getHeadUrl());
                    ToastUtils.showToast("上传成功");
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtils.showToast("上传失败");
                }

            }

            @Override
            public void onError(Response<String> response) {
                // Transport or HTTP failures land here; curHeadImgFile is kept, so pressing upload
                // again resends the same file.
                LogUtils.i("上传失败" + response.body());
                dismissLoadingDialog();
                ToastUtils.showToast("上传失败");
            }
        });
    }

}
