/*
 * Profile tab that shows the signed-in user's name, company and group names and avatar, and turns
 * a set of menu entries into navigation. initView fills the text from the stored login data and is
 * run again on every onVisible. onResume reloads the avatar from a stored path. processClick maps
 * each bound id to starting another screen, to the login flow, or to a tab switch on MainActivity.
 */
package com.syrelia.lmj.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.LoginBean;
import com.syrelia.lmj.ui.activity.MainActivity;
import com.syrelia.lmj.ui.activity.mine.TasksManagerDemoActivity;
import com.syrelia.lmj.ui.activity.persion.AboutUsActivity;
import com.syrelia.lmj.ui.activity.persion.EditPersionInfoActivity;
import com.syrelia.lmj.ui.activity.persion.MyCollectActivity;
import com.syrelia.lmj.ui.activity.persion.StudyRecordActivity;
import com.syrelia.lmj.ui.activity.persion.UpdatePwdActivity;
import com.syrelia.lmj.utils.CheckLoginStateUtil;
import com.syrelia.lmj.utils.CommonUtil;
import com.syrelia.lmj.utils.glide.ZHGlideManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseFragment {
    @Bind(R.id.headerImg)
    CircleImageView userImg;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_school)
    TextView tv_school;

    @Override
    protected int getLayout() {
        return R.layout.fragment_design;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView() {
        // With no stored login there is nothing to show, and the text views keep their previous
        // content.
        LoginBean loginBean = CommonUtil.getLoginBean();
        if (loginBean == null) {
            return;
        }
        tv_name.setText(loginBean.getData().getRealName());
        // Company and group names are joined with one space, so "A" and "B" give "A B". A null
        // part appears as the text null.
        tv_school.setText(loginBean.getData().getCompanyname() + " " + loginBean.getData().getGroupname());
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Re-reading the login data each time the tab is shown makes changes to the stored login
        // appear. Any failure, such as a missing data object, is printed and ignored.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The stored path defaults to empty, and an empty path skips loading so the image
            // keeps what it shows. Otherwise the path is appended to a fixed host prefix, with
            // user_top_tx as the placeholder.
            final String headerImg = CommonUtil.get4SP("headerImg", "");
            if (!TextUtils.isEmpty(headerImg)) {
                ZHGlideManager.loadImage(mActivity, "http://media-host.example" + headerImg, userImg, R.drawable.user_top_tx, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void requestData() {

    }

    @OnClick({R.id.iv_editInfo, R.id.tv_updatePwd, R.id.tv_exit, R.id.video_manger,
            R.id.tv_aboutUs, R.id.tv_myCollect, R.id.tv_studyRecord,R.id.tv_video,R.id.tv_lnzt,R.id.tv_zxmk,R.id.tv_bscj})
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.iv_editInfo:
                EditPersionInfoActivity.startActivity(mActivity);
                break;
            case R.id.tv_updatePwd:
                UpdatePwdActivity.startActivity(mActivity);
                break;
            case R.id.tv_exit:
                //发送退出登陆命令
                CheckLoginStateUtil.getInstance().gotoLogin();
                break;
            case R.id.video_manger:
                TasksManagerDemoActivity.startActivity(mActivity);
                break;
            case R.id.tv_aboutUs:
                AboutUsActivity.startActivity(mActivity);
                break;
            case R.id.tv_myCollect:
            MyCollectActivity.startActivity(mActivity);
               break;
            case R.id.tv_studyRecord:
                StudyRecordActivity.startActivity(mActivity);
                break;
            // These four cases cast mActivity to MainActivity, so the fragment must be hosted by
            // MainActivity or a ClassCastException is thrown.
            case R.id.tv_video:
                ((MainActivity) mActivity).setTab(1);
                break;
            case R.id.tv_lnzt:
                ((MainActivity) mActivity).setTabLNZT(3);
                break;
            case R.id.tv_zxmk:
                ((MainActivity) mActivity).setTabZXMK(3);
                break;
            case R.id.tv_bscj:
                ((MainActivity) mActivity).setTabBSCJ(3);
                break;
        }

    }
}
