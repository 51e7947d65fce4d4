/*
 * Shows two paged, two-column grids of courses: one for the class picked in a dropdown popup, and
 * a "bikan" list that is always requested with class ID "1". initView builds both adapters, their
 * pull-to-refresh and load-more hooks, and the popup. requestData and onVisible both call
 * initCoursePopup, which fills the popup from the logged-in user's class tree, selects a default
 * class and loads its first page. The curClass, curClassParent and curClassID fields are shared by
 * the popup, the header text and getCourseList. curPageCourse and curPageBiKan hold the next page
 * each list will ask for.
 */
package com.syrelia.lmj.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.syrelia.lmj.R;
import com.syrelia.lmj.adapter.CourseAdapter;
import com.syrelia.lmj.bean.CourseListInfoBean;
import com.syrelia.lmj.bean.LoginBean;
import com.syrelia.lmj.bean.ZiXunBean;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.course.CourseDetailActivity;
import com.syrelia.lmj.ui.activity.mine.ZiXunActivity;
import com.syrelia.lmj.utils.CommonUtil;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragment {
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.rv_bikan)
    RecyclerView rv_bikan;
    /**
     * Both lists use the same adapter class; courseAdapter feeds rv and courseBikanAdapter feeds
     * rv_bikan.
     */
    CourseAdapter courseAdapter;
    CourseAdapter courseBikanAdapter;

    @Bind(R.id.sw_course)
    SwipeRefreshLayout mSwipeLayoutCourse;
    @Bind(R.id.sw_bikan)
    SwipeRefreshLayout mSwipeLayoutBikan;

    @Bind(R.id.tv_title_header2)
    TextView tv_title_header;
    @Bind(R.id.iv_right_header_ask)
    TextView iv_right_header_ask;
    @Bind(R.id.iv_right_header_close)
    TextView iv_right_header_close;

    @Bind(R.id.view_bg)
    View view_bg;

    ArrayList<ZiXunBean.DataBean> data = new ArrayList<ZiXunBean.DataBean>();

    @Bind(R.id.ll_course)
    LinearLayout ll_course;

    @Bind(R.id.ll_bikan)
    LinearLayout ll_bikan;

    public int curIndex = 0;

    private EasyPopup mCirclePop;

    /**
     * Stays null until initCoursePopup finds at least one class; while it is null, header clicks
     * do nothing and the popup is never shown.
     */
    private LoginBean.DataBean.CosBean.SecondClassBean curClass = null;
    private LoginBean.DataBean.CosBean curClassParent = null;

    /**
     * String form of the selected class ID that is sent with every getCourseList request; it is
     * empty until a class is chosen.
     */
    public String curClassID = "";

    /**
     * Next page for load-more. A refresh resets it to 1, and each successful response adds 1, so
     * it is 2 once page 1 has arrived.
     */
    public int curPageCourse = 1;
    public int curPageBiKan = 1;
    /**
     * A response with fewer than this many items is taken as the last page and turns load-more
     * off.
     */
    public int pageSize = 100;

    @Override
    protected int getLayout() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

        rv.setLayoutManager(new GridLayoutManager(mActivity, 2));
        courseAdapter = new CourseAdapter(mActivity, new ArrayList<CourseListInfoBean.DataBean>());

        // The popup spans the screen width and closes on an outside touch; its dismiss handler
        // hides the dim view and switches the header arrow back to ▼.
        mCirclePop = EasyPopup.create()
                .setContentView(mActivity, R.layout.popup_home_courses)
                .setWidth(mActivity.getScreenWidthPX())
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        hidePopupSetView();
                        // curClass can be read here because the header only opens the popup once
                        // curClass is set.
                        tv_title_header.setText(curClass.getClassName() +" ▼");
                    }
                })
                .apply();

        courseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<CourseListInfoBean.DataBean>() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<CourseListInfoBean.DataBean, ? extends BaseViewHolder> baseQuickAdapter, View view, int position) {
                // position indexes the adapter's current data, and the course ID is passed on as a
                // string.
                CourseListInfoBean.DataBean bean = baseQuickAdapter.getData().get(position);
                CourseDetailActivity.startActivity(mActivity, bean.getCourseID() + "");
            }
        });
        mSwipeLayoutCourse.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads page 1 and replaces the grid's contents.
                getCourseList(false);
            }
        });
        rv.setAdapter(courseAdapter);
        mSwipeLayoutCourse.setColorSchemeColors(getResources().getColor(R.color.textColorPrimary));
        // Fires when rv scrolls to its end and appends the page held in curPageCourse.
        courseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCourseList(true);
            }
        }, rv);

        rv_bikan.setLayoutManager(new GridLayoutManager(mActivity, 2));
        courseBikanAdapter = new CourseAdapter(mActivity, new ArrayList<CourseListInfoBean.DataBean>());
        courseBikanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<CourseListInfoBean.DataBean>() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<CourseListInfoBean.DataBean, ? extends BaseViewHolder> baseQuickAdapter, View view, int position) {
                CourseListInfoBean.DataBean bean = baseQuickAdapter.getData().get(position);
                CourseDetailActivity.startActivity(mActivity, bean.getCourseID() + "");
            }
        });
        mSwipeLayoutBikan.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCourseBiKanList(false);
            }
        });
        mSwipeLayoutBikan.setColorSchemeColors(getResources().getColor(R.color.textColorPrimary));
        courseBikanAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getCourseBiKanList(true);
            }
        }, rv_bikan);
        rv_bikan.setAdapter(courseBikanAdapter);
    }

    /**
     * view_bg dims the screen behind the popup: it is shown when the popup opens and hidden when
     * it closes.
     */
    public void hidePopupSetView() {
        view_bg.setVisibility(View.GONE);
    }

    public void showPopupSetView() {
        view_bg.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_title_header2, R.id.rb_course, R.id.rb_bikan, R.id.iv_right_header_ask, R.id.iv_right_header_close})
    @Override
    protected void processClick(View v) {
        // Handles the five ids wired up in the binder: header title, ask, close and the two list
        // tabs.
        switch (v.getId()) {
            case R.id.iv_right_header_ask:
                // Clicks on the ask and close views are ignored while those views are hidden.
                if (iv_right_header_ask.getVisibility() == View.VISIBLE) {
                    ZiXunActivity.startActivity(mActivity);
                }
                break;

            case R.id.iv_right_header_close:

                if (iv_right_header_close.getVisibility() == View.VISIBLE) {
                    // Dismissing also runs the popup's dismiss listener, which calls
                    // hidePopupSetView as well, so the dim view is hidden twice with the same
                    // result.
                    mCirclePop.dismiss();
                    hidePopupSetView();
                }
                break;
            case R.id.rb_bikan:
                ll_course.setVisibility(View.GONE);
                ll_bikan.setVisibility(View.VISIBLE);
                // The bikan list is fetched only while it is empty, so switching tabs keeps what
                // was already loaded; a load that returned no items will be retried on every
                // switch.
                if(courseBikanAdapter.getData().size()==0) {
                    getCourseBiKanList(false);
                }
                break;
            case R.id.rb_course:
                ll_course.setVisibility(View.VISIBLE);
                ll_bikan.setVisibility(View.GONE);
                if(courseAdapter.getData().size()==0) {
                    getCourseList(false);
                }
                break;
            case R.id.tv_title_header2:
                // Opens 30 pixels below the title, with ▲ shown while open, once a class is chosen.
                if (!mCirclePop.isShowing() && curClass != null) {
                    mCirclePop.showAsDropDown(tv_title_header,0,30);
                    tv_title_header.setText(curClass.getClassName() +" ▲");
                    showPopupSetView();
                }
                break;
        }
    }

    @Override
    protected void requestData() {


        // requestData and onVisible both land here; the guard at the top of initCoursePopup turns
        // later calls into no-ops once a class is chosen.
        initCoursePopup();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        initCoursePopup();
    }

    public void initCoursePopup() {

        try {
            // Returning once both are set builds the popup only once, so a later onVisible does
            // not reset the user's choice to the default.
            if (curClass != null && curClassParent != null)
                return;

            LinearLayout ll_content = (LinearLayout) mCirclePop.getContentView().findViewById(R.id.ll_content);
            // Rows from an earlier attempt are removed before the rows are rebuilt.
            ll_content.removeAllViews();

            View itemView;
            TagFlowLayout tagFlowLayout;
            LoginBean loginBean = CommonUtil.getLoginBean();

            // Without any classes nothing is selected, curClass stays null and no course request
            // is made.
            if (loginBean == null ||
                    loginBean.getData() == null ||
                    loginBean.getData().getCos() == null ||
                    loginBean.getData().getCos().size() == 0)
                return;

            curClassParent = loginBean.getData().getCos().get(0);
            // The default is the first second-level class of the first top-level class. If that
            // list is empty, get(0) throws and the catch logs it. curClass then stays null, so the
            // next call tries again.
            curClass = loginBean.getData().getCos().get(0).getSecondClass().get(0);

            for (int n = 0; n < loginBean.getData().getCos().size(); n++) {

                // One row per top-level class: a label followed by a flow of its second-level
                // class names.
                itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_home_course, null);
                tagFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.id_flowlayout);
                final TextView textView = (TextView) itemView.findViewById(R.id.tv_xueke);
                // The label's tag carries its top-level class so the tag click listener can
                // recover which parent was tapped.
                textView.setTag(loginBean.getData().getCos().get(n));
                textView.setText(loginBean.getData().getCos().get(n).getClassName());

                final List<String> classNames = new ArrayList<>();
                // classNames keeps the order of getSecondClass, so a tag position indexes straight
                // into that list.
                for (int i = 0; i < loginBean.getData().getCos().get(n).getSecondClass().size(); i++) {
                    classNames.add(loginBean.getData().getCos().get(n).getSecondClass().get(i).getClassName());
                }

                tagFlowLayout.setAdapter(new TagAdapter<String>(classNames) {
                    @Override
                    public View getView(FlowLayout parent, int position, String className) {
                        TextView tv = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.tv, null, false);
                        tv.setText(className);
                        return tv;
                    }
                });
                tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {

                        // The dismiss handler first writes ▼ with the old class name, and the
                        // header is then overwritten with the new class below.
                        mCirclePop.dismiss();
                        curClassParent = (LoginBean.DataBean.CosBean) textView.getTag();
                        curClass = curClassParent.getSecondClass().get(position);

                        tv_title_header.setText(curClass.getClassName() +" ▼");
                        // For example, a class ID of 12 becomes "12" for the next request.
                        curClassID = "" + curClass.getClassID();

                        getCourseList(false);

                        return false;
                    }
                });

                ll_content.addView(itemView);
            }

            // After all rows are built, the default class sets the request ID and header, and its
            // first page is fetched.
            curClassID = curClass.getClassID()+"";
            tv_title_header.setText(curClass.getClassName() +" ▼");

            getCourseList(false);

        } catch (Exception ex) {
            // Any exception during the build is only logged, which can leave the popup with some
            // rows and no selection.
            ex.printStackTrace();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Loads one page for curClassID. With isLoadMore false it asks for page 1 and replaces the
     * list; with true it asks for curPageCourse and appends.
     */
    public void getCourseList(final boolean isLoadMore) {

        // Trace: a refresh asks for page 1 and curPageCourse ends at 2; the next load-more asks
        // for 2, and afterwards curPageCourse becomes 3.
        int page = isLoadMore ? curPageCourse : 1;

        CommAPI.getCourseList(mActivity, curClassID, page, pageSize, new CommACallBack<CourseListInfoBean>(mActivity, true) {
            @Override
            public void onSuccess(CourseListInfoBean courseListInfoBean) {
                try {
                    // The spinner and load-more state are reset before the data is read, so they
                    // stop even if reading the response throws below.
                    mSwipeLayoutCourse.setRefreshing(false);
                    courseAdapter.loadMoreComplete();
                    // For example, 100 items keep load-more on and 37 turn it off; when the total
                    // is an exact multiple of 100, one more request returns an empty page.
                    if (courseListInfoBean.getData().size() < pageSize) {
                        courseAdapter.setEnableLoadMore(false);
                    } else {
                        courseAdapter.setEnableLoadMore(true);
                    }

                    if (!isLoadMore) {
                        curPageCourse = 1;
                        // On refresh the old rows are cleared so that addAll replaces them rather
                        // than appending.
                        courseAdapter.getData().clear();
                    }

                    curPageCourse += 1;
                    courseAdapter.getData().addAll(courseListInfoBean.getData());

                    // The adapter's backing list was changed in place, so a full notify is needed
                    // to redraw the grid.
                    courseAdapter.notifyDataSetChanged();


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Same paging as getCourseList, but for the bikan list. It always requests class ID "1",
     * regardless of the selected class.
     */
    public void getCourseBiKanList(final boolean isLoadMore) {

        int page = isLoadMore ? curPageBiKan : 1;

        // The selected class is not used here; the request always carries "1".
        CommAPI.getCourseList(mActivity, "1", page, pageSize, new CommACallBack<CourseListInfoBean>(mActivity, true) {
            @Override
            public void onSuccess(CourseListInfoBean courseListInfoBean) {
                try {
                    mSwipeLayoutBikan.setRefreshing(false);
                    courseBikanAdapter.loadMoreComplete();
                    if (courseListInfoBean.getData().size() < pageSize) {
                        courseBikanAdapter.setEnableLoadMore(false);
                    } else {
                        courseBikanAdapter.setEnableLoadMore(true);
                    }

                    if (!isLoadMore) {
                        // Same paging as the course list: a refresh resets to page 1 and clears
                        // the rows, then the counter moves to the next page.
                        curPageBiKan = 1;
                        courseBikanAdapter.getData().clear();
                    }

                    curPageBiKan += 1;
                    courseBikanAdapter.getData().addAll(courseListInfoBean.getData());

                    // A full notify redraws the grid after the backing list was changed in place.
                    courseBikanAdapter.notifyDataSetChanged();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
