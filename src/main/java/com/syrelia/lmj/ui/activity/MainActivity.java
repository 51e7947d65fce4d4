/*
 * Hosts five pages in a pager and keeps the bottom radio buttons, the header and a course-class
 * picker popup in step with them. initView builds the fragments, wires the pager through initMain
 * and creates the popup; initData then refreshes stored user info and runs a silent update check.
 * Button clicks, setTab and its variants and the launch intent all move the same pager, whose
 * onPageSelected listener sends a logged-out user back from pages 1 to 4. lastCheck records the
 * page to return to. The picker fills curClass and curClassParent from the server, and public
 * getters expose them and the matching entries of allZhenTi.
 */
package com.syrelia.lmj.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.okserver.download.DownloadTask;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.syrelia.commlibrary.utils.CommlibUtil;
import com.syrelia.commlibrary.utils.interfaces.MyDialogInterface;
import com.syrelia.lmj.R;
import com.syrelia.lmj.adapter.HomeTabAdapter;
import com.syrelia.lmj.bean.AllClassBean;
import com.syrelia.lmj.bean.VersionBean;
import com.syrelia.lmj.global.TiaoZhuaApp;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.login.LoginActivity;
import com.syrelia.lmj.ui.activity.mine.ZiXunActivity;
import com.syrelia.lmj.ui.dlg.CommDialog;
import com.syrelia.lmj.ui.fragment.CourseFragment;
import com.syrelia.lmj.ui.fragment.HomeFragment;
import com.syrelia.lmj.ui.fragment.MineFragment;
import com.syrelia.lmj.ui.fragment.TiKuFragment;
import com.syrelia.lmj.ui.fragment.ZhiBoFragment;
import com.syrelia.lmj.ui.view.BanSlideViewPager;
import com.syrelia.lmj.utils.AppManager;
import com.syrelia.lmj.utils.CommonUtil;
import com.syrelia.lmj.utils.DensityUtil;
import com.syrelia.lmj.utils.ToastUtils;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;

/**
 * 控制5个Tab的页面切换
 */
public class MainActivity extends BaseActivity {
    @Bind(R.id.vp_container_main)
    BanSlideViewPager mVpContainerMain;
    @Bind(R.id.rb_home_main)
    RadioButton rb_home_main;
    @Bind(R.id.rb_productCenter)
    RadioButton rb_productCenter;
    @Bind(R.id.rb_Design)
    RadioButton rb_Design;
    @Bind(R.id.rb_ZhiBo)
    RadioButton rb_zhibo;
    @Bind(R.id.rb_Order)
    RadioButton rb_Order;

    @Bind(R.id.iv_right_header_ask)
    TextView iv_right_header_ask;
    @Bind(R.id.iv_right_header_close)
    TextView iv_right_header_close;
    @Bind(R.id.tv_title_header2)
    TextView tv_title_header;
    @Bind(R.id.rl_header)
    RelativeLayout rl_header;
    /**
     * Index of the page last recorded as shown, 0 being home; onPageSelected returns to it when
     * login is refused, and onResume restores it.
     */
    private int lastCheck = 0;
    private HomeTabAdapter mTabAdapter;
    /**
     * initMain fixes the page order as home 0, course 1, zhiBo 2, tiku 3, mine 4, and the setTab
     * methods map these indexes to the radio buttons.
     */
    private HomeFragment homeFragment;
    private CourseFragment courseFragment;
    private TiKuFragment tikuFragment;
    private ZhiBoFragment zhiBoFragment;
    private MineFragment mineFragment;

    private Fragment fragments[];
    private FragmentManager fm;

    /**
     * Extra holding the page index to open. FromBill is 1 and FromPerson is 2, so passing them to
     * startActivity opens page 1 (course) or page 2 (zhiBo) for a logged-in user.
     */
    public static final String IntentTypeFromKey = "IententTypeFromKey";
    public static final int IntentTypeFromBill = 1;
    public static final int IntentTypeFromPerson = IntentTypeFromBill + 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // The fragments must exist before initMain, which hands them to the pager adapter in that
        // fixed order.
        fm = getSupportFragmentManager();
        homeFragment = new HomeFragment();
        courseFragment = new CourseFragment();
        zhiBoFragment = new ZhiBoFragment();
        tikuFragment = new TiKuFragment();
        mineFragment = new MineFragment();
        initMain();
        // Glide.with(this) ties a Glide request manager to this activity's lifecycle; the returned
        // manager is not kept.
        Glide.with(this);

        // The picker spans the full screen width and the screen height less 126dp. For example, on
        // a screen 1920px tall where 126dp comes to 378px, it is 1542px tall.
        mCirclePop = EasyPopup.create()
                .setContentView(mActivity, R.layout.popup_home_courses)
                .setWidth(mActivity.getScreenWidthPX())
                .setHeight(mActivity.getScreenHeightPX() - DensityUtil.dip2px(mActivity, 126))
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    // Every dismissal, whether by a tag pick, the close button or otherwise,
                    // restores the ask button and sets the title's arrow back to ▲. curClass is
                    // non-null here because the title only opens the popup once it is set.
                    @Override
                    public void onDismiss() {
                        hidePopupSetView();
                        tv_title_header.setText(curClass.getClassName() + " ▲");
                    }
                })
                // 设置PopupWindow 显示和隐藏的监听

                .apply();
    }


    private EasyPopup mCirclePop;

    /**
     * Loads the class tree once: when both selections are already set it returns at once.
     * Otherwise it clears the picker rows and sends four requests whose callbacks fill the picker
     * and the three side lists independently, in whatever order the responses arrive.
     */
    public void initCoursePopup() {
        if (curClass != null && curClassParent != null) {
            return;
        }
        LinearLayout ll_content = (LinearLayout) mCirclePop.getContentView().findViewById(R.id.ll_content);
        ll_content.removeAllViews();
        CommAPI.getAllClass(mActivity, "0", new CommACallBack<AllClassBean>(mActivity, true) {
            @Override
            public void onSuccess(final AllClassBean bean) {
                try {
                    // Defaults to the first parent and its first child, which matches both indexes
                    // still being 0. If the list or the first parent's child list is empty, this
                    // throws and the catch logs it. curClass then stays null, so tapping the title
                    // does nothing and the next call loads again.
                    curClassParent = bean.getData().get(0);
                    curClass = curClassParent.getCosClassList().get(0);

                    tv_title_header.setText(curClass.getClassName() + " ▲");
                    // Builds one row per parent: its name sits on a TextView whose tag holds the
                    // parent bean, and its children's names become tags in a flow layout.
                    for (int i = 0; i < bean.getData().size(); i++) {
                        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_home_course, null);
                        final TagFlowLayout layout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
                        final TextView textView = (TextView) view.findViewById(R.id.tv_xueke);
                        // index stores the parent's position so a tag click can restore
                        // curClassParentIndex from the bean alone.
                        bean.getData().get(i).index = i;
                        textView.setTag(bean.getData().get(i));
                        textView.setText(bean.getData().get(i).getClassName());

                        ArrayList<String> list = new ArrayList<>();
                        for (int j = 0; j < bean.getData().get(i).getCosClassList().size(); j++) {
                            list.add(bean.getData().get(i).getCosClassList().get(j).getClassName());
                        }
                        layout.setAdapter(new TagAdapter<String>(list) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.tv, null, false);
                                tv.setText(s);
                                return tv;
                            }
                        });

                        // position is the child's index within this row's parent, so it indexes
                        // that parent's cosClassList directly. For example, the third tag in the
                        // second row gives curClassParentIndex 1 and curClassIndex 2.
                        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // onDismiss also writes the title from curClass, so the picked
                                // class is stored first and then written to the title below.
                                mCirclePop.dismiss();
                                curClassParent = (AllClassBean.DataBean) textView.getTag();
                                curClass = curClassParent.getCosClassList().get(position);
                                curClassIndex = position;
                                curClassParentIndex = curClassParent.index;

                                tv_title_header.setText(curClass.getClassName() + " ▲");

                                return false;
                            }
                        });

                        ll_content.addView(view);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // allZhenTi is read by the ZhenTi getters using the picker's parent and child indexes from
        // the main class list.
        CommAPI.getAllClassForZhenTiJuanJiang(mActivity, "1379", new CommACallBack<AllClassBean>(mActivity, true) {
            @Override
            public void onSuccess(final AllClassBean bean) {
                allZhenTi = (ArrayList<AllClassBean.DataBean>) bean.getData();
            }
        });
        CommAPI.getAllClassForZhenTiJuanJiang(mActivity, "1380", new CommACallBack<AllClassBean>(mActivity, true) {
            @Override
            public void onSuccess(final AllClassBean bean) {
                allChuanJiang = (ArrayList<AllClassBean.DataBean>) bean.getData();
            }
        });
        CommAPI.getAllClassForOnLineTest(mActivity, "0", new CommACallBack<AllClassBean>(mActivity, true) {
            @Override
            public void onSuccess(final AllClassBean bean) {
                try {
                    allOnLineTest = (ArrayList<AllClassBean.DataBean>) bean.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The callbacks in initCoursePopup replace each list wholesale; until those arrive, the lists
     * are empty.
     */
    private ArrayList<AllClassBean.DataBean> allZhenTi = new ArrayList<>();
    private ArrayList<AllClassBean.DataBean> allChuanJiang = new ArrayList<>();
    private ArrayList<AllClassBean.DataBean> allOnLineTest = new ArrayList<AllClassBean.DataBean>();
    /**
     * Positions of the picked parent and child in the picker's list; both stay 0 until a tag is
     * clicked.
     */
    private int curClassParentIndex = 0;
    private int curClassIndex = 0;

    private AllClassBean.DataBean.CosClassListBean curClass = null;
    private AllClassBean.DataBean curClassParent = null;

    public AllClassBean.DataBean getCurClassParent() {
        return curClassParent;
    }

    public AllClassBean.DataBean.CosClassListBean getCurClass() {
        return curClass;
    }

    /**
     * Applies the picker's parent index to allZhenTi; while that list is still empty, get throws
     * IndexOutOfBoundsException.
     */
    public AllClassBean.DataBean getCurClassParentForZhenTi() {
        return allZhenTi.get(curClassParentIndex);
    }

    /**
     * Both picker indexes are applied to allZhenTi. For example, indexes 1 and 2 read the third
     * child of allZhenTi.get(1), so that entry must exist.
     */
    public AllClassBean.DataBean.CosClassListBean getCurClassForZhenTi() {
        return allZhenTi.get(curClassParentIndex).getCosClassList().get(curClassIndex);
    }

    /**
     * 初始化控件
     */
    private void initMain() {
        fragments = new Fragment[]{homeFragment, courseFragment, zhiBoFragment, tikuFragment, mineFragment};
        mTabAdapter = new HomeTabAdapter(getSupportFragmentManager(), fragments);
        // An offscreen limit equal to the adapter's count keeps every other page retained, so
        // switching tabs does not rebuild their fragments.
        mVpContainerMain.setOffscreenPageLimit(mTabAdapter.getCount());
        mVpContainerMain.setAdapter(mTabAdapter);
        // The listener is added only after this call, so selecting page 0 here does not run it.
        mVpContainerMain.setCurrentItem(0, false);
        mVpContainerMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page shown before this one, which a refused login goes back to.
                int from = lastCheck;
                // setTab overwrites lastCheck with position, so from has to be read before this
                // call.
                setTab(position);
                try {
                    switch (position) {
                        case 0:
                            setTab(position);
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            // Pages 1 to 4 need a logged-in user; otherwise the login screen
                            // opens and the pager goes back to the page shown before.
                            if (!CommonUtil.getIsLogin()) {
                                LoginActivity.startActivity(mActivity);
                                // setCurrentItem selects from, so this listener runs again for
                                // that page and setTab records it back in lastCheck.
                                mVpContainerMain.setCurrentItem(from, false);
                            } else {
                                setTab(position);
                            }
                            break;
                        default:
                            setTab(position);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
        // Opens the page passed in the launch intent, or 0 when there is none; the listener is
        // already attached, so the login check applies to that page too.
        setTab(getIntent().getIntExtra(IntentTypeFromKey, 0));
    }

    /**
     * A new intent for the running activity reuses the same page extra, returning to page 0
     * without it, and refreshes stored user info.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setTab(intent.getIntExtra(IntentTypeFromKey, 0));
        checkPlist();
    }

    /**
     * Moves the pager without animation, records the page it then shows in lastCheck (a page that
     * needs login is refused while logged out) and checks the matching radio button.
     */
    public void setTab(int currentItem) {
        mVpContainerMain.setCurrentItem(currentItem, false);
        lastCheck = mVpContainerMain.getCurrentItem();
        // Maps 0 to home, 1 to productCenter, 2 to zhibo, 3 to Design and 4 to Order; any other
        // index leaves every button as it is.
        switch (lastCheck) {
            case 0:
                rb_home_main.setChecked(true);
                break;
            case 1:
                rb_productCenter.setChecked(true);
                break;
            case 2:
                rb_zhibo.setChecked(true);
                break;
            case 3:
                rb_Design.setChecked(true);
                break;
            case 4:
                rb_Order.setChecked(true);
                break;
        }
    }

    /**
     * Unlike setTab, it stores the requested index in lastCheck without reading the pager back. It
     * then has tikuFragment, which sits on page 3, open its tab through setTabLNZT.
     */
    public void setTabLNZT(int currentItem) {
        mVpContainerMain.setCurrentItem(currentItem, false);
        lastCheck = currentItem;
        switch (lastCheck) {
            case 0:
                rb_home_main.setChecked(true);
                break;
            case 1:
                rb_productCenter.setChecked(true);
                break;
            case 2:
                rb_zhibo.setChecked(true);
                break;
            case 3:
                rb_Design.setChecked(true);
                break;
            case 4:
                rb_Order.setChecked(true);
                break;
        }

        tikuFragment.setTabLNZT();
    }

    /**
     * As setTabLNZT, but tikuFragment opens its tab through setTabZXMK.
     */
    public void setTabZXMK(int currentItem) {
        mVpContainerMain.setCurrentItem(currentItem, false);
        lastCheck = currentItem;
        switch (lastCheck) {
            case 0:
                rb_home_main.setChecked(true);
                break;
            case 1:
                rb_productCenter.setChecked(true);
                break;
            case 2:
                rb_zhibo.setChecked(true);
                break;
            case 3:
                rb_Design.setChecked(true);
                break;
            case 4:
                rb_Order.setChecked(true);
                break;
        }

        tikuFragment.setTabZXMK();
    }

    /**
     * As setTabLNZT, but tikuFragment opens its tab through setTabBSCJ.
     */
    public void setTabBSCJ(int currentItem) {
        mVpContainerMain.setCurrentItem(currentItem, false);
        lastCheck = currentItem;
        switch (lastCheck) {
            case 0:
                rb_home_main.setChecked(true);
                break;
            case 1:
                rb_productCenter.setChecked(true);
                break;
            case 2:
                rb_zhibo.setChecked(true);
                break;
            case 3:
                rb_Design.setChecked(true);
                break;
            case 4:
                rb_Order.setChecked(true);
                break;
        }

        tikuFragment.setTabBSCJ();
    }

    /**
     * Refreshes user info, then checks for an update with false, which serves as the callback's
     * loading flag and also suppresses the up-to-date toast.
     */
    @Override
    protected void initData() {
        checkPlist();
        checkVersion(false);
    }

    /**
     * action is the page index that initMain and onNewIntent read; the overload without it passes
     * 0, the home page.
     */
    public static void startActivity(Context context, int action) {
        Intent i = new Intent();
        i.setClass(context, MainActivity.class);
        i.putExtra(IntentTypeFromKey, action);
        context.startActivity(i);
    }

    public static void startActivity(Context context) {
        Intent i = new Intent();
        i.setClass(context, MainActivity.class);
        i.putExtra(IntentTypeFromKey, 0);
        context.startActivity(i);
    }


    /**
     * Only when logged in does it fetch user info and store the raw response through
     * CommonUtil.set2SP under LoginString; logged out, it does nothing.
     */
    public void checkPlist() {
        if (CommonUtil.getIsLogin()) {
            CommAPI.getUserInfo(mActivity, new CommACallBack<String>(mActivity, true) {
                @Override
                public void onSuccess(String s) {
                    CommonUtil.set2SP("LoginString", s);
                }
            });
        }
    }

    @OnClick({R.id.rb_home_main, R.id.rb_productCenter,
            R.id.rb_Design,
            R.id.rb_ZhiBo,
            R.id.rb_Order, R.id.iv_right_header_ask, R.id.iv_right_header_close, R.id.tv_title_header2})
    @Override
    protected void processClick(View v) {
        // Tab buttons set lastCheck before moving the pager, so onPageSelected reads the new page
        // as from and keeps it. While logged out the pager stays put, and on return
        // setTab(lastCheck) in onResume re-checks the button of the page still shown.
        switch (v.getId()) {
            case R.id.rb_home_main:
                lastCheck = 0;
                mVpContainerMain.setCurrentItem(0, false);
                break;
            case R.id.rb_productCenter:
                if (CommonUtil.getIsLogin()) {
                    lastCheck = 1;
                    mVpContainerMain.setCurrentItem(1, false);
                } else {
                    LoginActivity.startActivity(mActivity);
                    ToastUtils.show(mActivity, "请先登录或者注册");
                }


                break;
            case R.id.rb_Design:
                if (CommonUtil.getIsLogin()) {
                    lastCheck = 3;
                    mVpContainerMain.setCurrentItem(3, false);
                } else {
                    LoginActivity.startActivity(mActivity);
                    ToastUtils.show(mActivity, "请先登录或者注册");
                }

                break;


            case R.id.rb_ZhiBo:
                if (CommonUtil.getIsLogin()) {
                    lastCheck = 2;
                    mVpContainerMain.setCurrentItem(2, false);
                } else {
                    LoginActivity.startActivity(mActivity);
                    ToastUtils.show(mActivity, "请先登录或者注册");
                }

                break;
            case R.id.rb_Order:
                if (CommonUtil.getIsLogin()) {
                    lastCheck = 4;
                    mVpContainerMain.setCurrentItem(4, false);
                } else {
                    LoginActivity.startActivity(mActivity);
                    ToastUtils.show(mActivity, "请先登录或者注册");
                }

                break;
            case R.id.iv_right_header_ask:
                // Ask and close swap visibility with the popup, so only whichever one is visible
                // acts on a tap.
                if (iv_right_header_ask.getVisibility() == View.VISIBLE) {
                    ToastUtils.showToast("咨询");
                    ZiXunActivity.startActivity(this);
                }
                break;
            case R.id.iv_right_header_close:
                if (iv_right_header_close.getVisibility() == View.VISIBLE) {
                    // Dismissing also runs onDismiss, which resets the header buttons and the
                    // title's arrow.
                    mCirclePop.dismiss();
                    hidePopupSetView();
                }
                break;


            case R.id.tv_title_header2:
                if (!mCirclePop.isShowing() && curClass != null) {
                    // Drops the picker 30px below the title. The ▼ marks it open; before the
                    // class list has loaded there is nothing to pick and the tap does nothing.
                    mCirclePop.showAsDropDown(tv_title_header, 0, 30);
                    tv_title_header.setText(curClass.getClassName() + " ▼");
                    showPopupSetView();
                }
                break;
        }
    }

    public void hidePopupSetView() {
        iv_right_header_ask.setVisibility(View.VISIBLE);
        iv_right_header_close.setVisibility(View.GONE);
    }

    public void showPopupSetView() {
        iv_right_header_ask.setVisibility(View.GONE);
        iv_right_header_close.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTab(lastCheck);
    }

    /**
     * showLoading is both the request's loading flag and the switch for announcing an up-to-date
     * result, so a check with false stays silent unless an update exists.
     */
    public void checkVersion(final boolean showLoading) {
        CommAPI.checkVersion(mActivity, new CommACallBack<VersionBean>(mActivity, showLoading) {
            @Override
            public void onSuccess(final VersionBean bean) {
                try {
                    final VersionBean.DataBean data = bean.getData();
                    String versionNumber = data.getVersionNo();
                    if (TextUtils.isEmpty(versionNumber)) {
                        return;
                    }
                    // The dialog shows only when CommlibUtil.isNeedUpdate reports that the server
                    // version needs an update over the running one. force is set only when the
                    // status field is exactly 1.
                    if (CommlibUtil.isNeedUpdate(versionNumber, TiaoZhuaApp.instance.VERSIONNAME)) {
                        CommDialog commDialog = new CommDialog(mActivity);
                        boolean force = "1".equals(data.getVersionSTU());
                        StringBuffer mess = new StringBuffer();
                        if (data.getVersionSM() != null) {
                            // Release notes separated by a literal $$ become lines: A$$B yields A
                            // and B, each followed by \r\n.
                            String notes[] = data.getVersionSM().split("\\$\\$");
                            //内容显示的转行
                            for (int i = 0; i < notes.length; i++) {
                                mess.append(notes[i] + "\r\n");
                            }
                        }
                        final String downloadUrl = data.getVersionPATH();
                        commDialog.showUpdateDlg(force, versionNumber, mess.toString(), new MyDialogInterface() {
                            @Override
                            public void sure(Object o) {
                                try {
                                    // If the address is null or no app can view it, the exception
                                    // is caught and a toast reports it.
                                    Uri uri = Uri.parse(downloadUrl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showToast("下载地址异常");
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else {
                        if (showLoading) {
                            ToastUtils.showToast("已经是最新版");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Left empty so the default finish does not run through this method; onKeyDown handles back
     * instead.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Time of the last back press that showed the exit hint; since it starts at 0, the first press
     * always shows the hint.
     */
    private long mExitTime;

    //按两次返回键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeats from a held key. For example, a press at 10000
        // shows the hint, and a press at 11500 (1500ms later) finishes every activity through
        // AppManager. A press at 12500 (2500ms later) would show the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, R.string.exit_tip, Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().finishAllActivity();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private CommDialog myDialog4DownLoadZip;
    private CommDialog myDialog4DownLoadAPK;
    private DownloadTask downloadTask2Zip;
    private DownloadTask downloadTask2APK;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
