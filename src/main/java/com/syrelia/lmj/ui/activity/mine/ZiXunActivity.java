/*
 * Customer-contact screen that lists contacts fetched from the server. initView attaches an empty
 * KeHuZiXunAdapter, and getAllContact, called from initData, replaces the adapter's data when the
 * request succeeds. A child tap acts by the item's type. Type 1 opens the dialer, type 2 copies
 * the contact to the clipboard and offers to launch WeChat, and type 3 offers to open a QQ chat.
 * getAllContact's success callback uses keHuZiXunAdapter, so that adapter must already exist from
 * initView.
 */
package com.syrelia.lmj.ui.activity.mine;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.adapter.KeHuZiXunAdapter;
import com.syrelia.lmj.bean.ContactUsBean;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.ui.dlg.CommDialog;
import com.syrelia.lmj.ui.dlg.DlgInterface;
import com.syrelia.lmj.utils.ToastUtils;

import java.util.ArrayList;

public class ZiXunActivity extends BaseActivity {


    /**
     * Created in initView with an empty list. getAllContact later replaces its contents.
     */
    KeHuZiXunAdapter keHuZiXunAdapter;
    @Bind(R.id.rv)
    RecyclerView rv;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ZiXunActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zi_xun;
    }

    @Override
    protected void initData() {
        getAllContact();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initView() {

        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        keHuZiXunAdapter = new KeHuZiXunAdapter(mActivity, new ArrayList<>());
        rv.setAdapter(keHuZiXunAdapter);
        keHuZiXunAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<ContactUsBean.DataBean>() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<ContactUsBean.DataBean, ? extends BaseViewHolder> adapter, View view, int position) {
                // The type is read from keHuZiXunAdapter, and the contact is read from the adapter
                // passed to the callback. Types other than 1, 2 and 3 do nothing.
                switch (keHuZiXunAdapter.getData().get(position).getType()) {
                    case 1://电话
                        try {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call. If no app can handle it, the exception is only
                            // printed.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + adapter.getData().get(position).getContact()));// 跳转到拨号界面，同时传递电话号码
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2://微信

                        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器：
                        // The contact is copied before the dialog appears, so it stays on the
                        // clipboard even if the user cancels.
                        clip.setText(adapter.getData().get(position).getContact());
                        ToastUtils.showToast("客服微信账号复制成功");
                        new CommDialog(mActivity).showAddKeFuDlg(new DlgInterface() {
                            @Override
                            public void sure(Object obj) {
                                try {
                                    Intent intent = new Intent();
                                    // WeChat's launcher activity is started by explicit package
                                    // and class name. If it is missing, startActivity throws and
                                    // the exception is only printed.
                                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                    intent.setAction(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(cmp);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void cancel(Object obj) {

                            }
                        });

                        break;
                    case 3://QQ

                        // The contact is read once here and captured by the dialog callback below.
                        String qqhao = adapter.getData().get(position).getContact();
                        new CommDialog(mActivity).showAddKeFuDlgQQ(new DlgInterface() {
                            @Override
                            public void sure(Object obj) {
                                try {
                                    // The contact is placed as uin in an mqqwpa URL. If no app
                                    // handles the URL, a toast asks the user to check that QQ is
                                    // installed.
                                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqhao;//uin是发送过去的qq号码
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showToast("请检查是否安装QQ");
                                }

                            }

                            @Override
                            public void cancel(Object obj) {

                            }
                        });


                        break;

                }
            }
        });

    }

    /**
     * Requests every contact entry through CommAPI. On success the list is cleared and refilled,
     * so repeated calls replace the entries instead of appending. An exception while refilling,
     * such as a null data list, is printed and leaves the list cleared.
     */
    public void getAllContact() {
        CommAPI.getAllContactUs(mActivity, new CommACallBack<ContactUsBean>(mActivity) {
            @Override
            public void onSuccess(ContactUsBean bean) {

                try {
                    keHuZiXunAdapter.getData().clear();
                    keHuZiXunAdapter.getData().addAll(bean.getData());
                    keHuZiXunAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
