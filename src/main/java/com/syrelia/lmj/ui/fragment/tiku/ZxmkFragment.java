/*
 * Shows a paged list of question rows for a chosen class or course, with two drop-down popups to
 * pick the class and then the course. initView builds both popups and the list; initCoursePopup,
 * run from lazyLoad and onVisible, reads the cached login data once, fills the class popup, picks
 * defaults and calls initListLevel2. initListLevel2 fills the course popup and calls onRefresh,
 * which reaches getData. The selection fields curClassParent, curClass, curCourse and curClassID
 * are shared by the popups, the labels and getData. Each label shows ▼ while its popup is closed
 * and ▲ while it is open.
 */
package com.syrelia.lmj.ui.fragment.tiku;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lzy.okgo.model.Response;
import com.syrelia.lmj.R;
import com.syrelia.lmj.adapter.CourseLevel2Adapter;
import com.syrelia.lmj.adapter.TiKunAdapter;
import com.syrelia.lmj.bean.LoginBean;
import com.syrelia.lmj.bean.ZxmkListBean;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.answer.AnswerActivity;
import com.syrelia.lmj.ui.fragment.BaseFragment;
import com.syrelia.lmj.utils.CommonUtil;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

public class ZxmkFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.tv_zhuanye)
    TextView tv_zhuanye;
    @Bind(R.id.tv_course)
    TextView tv_course;
    @Bind(R.id.view_bg)
    View view_bg;
    @Bind(R.id.view_nodata)
    View view_nodata;

    /**
     * mCirclePop lists the classes grouped by parent, and mCirclePop_level2 lists the current
     * class's courses; both are built once in initView.
     */
    private EasyPopup mCirclePop;
    private EasyPopup mCirclePop_level2;

    /**
     * Last page held in the list; it changes only in a success callback, so a failed load-more
     * leaves it as it was.
     */
    private int curPage = 1;
    /**
     * Rows asked for per request; a reply shorter than this turns load-more off.
     */
    private int pageSize = 30;
    /**
     * ID sent to the server: the class ID after a class is picked, replaced by the course ID when
     * a course is tapped.
     */
    String curClassID = "0";
    private TiKunAdapter tiKunAdapter;
    /**
     * Current course, class and parent. Null until login data has been read; the course stays null
     * for a class without courses. The two popup labels are built from these.
     */
    private LoginBean.DataBean.CosBean.SecondClassBean.ThirdClassBean curCourse = null;
    private LoginBean.DataBean.SjBean.SecondClassBean curClass = null;
    private LoginBean.DataBean.SjBean curClassParent = null;
    /**
     * recyclerView_level2 and courseLevel2Adapter stay null until initCoursePopup gets past its
     * data checks, and processClick tests the adapter for null before opening the course popup.
     */
    RecyclerView recyclerView_level2;
    CourseLevel2Adapter courseLevel2Adapter;
    @Override
    protected int getLayout() {
        return R.layout.fragment_zxmk;
    }

    @Override
    protected void lazyLoad() {
        initCoursePopup();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // Both popups span the screen width and close on an outside touch; closing either one
        // resets its label to ▼ and hides view_bg.
        mCirclePop = EasyPopup.create()
                .setContentView(mActivity, R.layout.popup_home_courses)
                .setWidth(mActivity.getScreenWidthPX())
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        hidePopupSetView();
                    }
                })
                .apply();

        mCirclePop_level2 = EasyPopup.create()
                .setContentView(mActivity, R.layout.popup_home_courses_levels)
                .setWidth(mActivity.getScreenWidthPX())
                .setFocusAndOutsideEnable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The try keeps an exception from the label update out of the dismiss
                        // callback.
                        try {
                            hidePopupSetViewlevel2();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .apply();

        // A pull-down calls onRefresh, which reloads from page 1.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.textColorPrimary));

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        tiKunAdapter = new TiKunAdapter(mActivity, new ArrayList<>());
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end while
        // load-more is enabled.
        tiKunAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(tiKunAdapter);
        tiKunAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<ZxmkListBean.DataBean>() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<ZxmkListBean.DataBean, ? extends BaseViewHolder> adapter, View view, int position) {
              // A tap on a child view inside a row opens the answer screen with that row's id.
              AnswerActivity.startActivity(mActivity,  adapter.getData().get(position).getId());
            }
        });
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Runs each time the fragment becomes visible; the guard at the top of initCoursePopup
        // makes this do nothing once a class and parent are set.
        initCoursePopup();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @OnClick({R.id.tv_course, R.id.tv_zhuanye})
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zhuanye:
                // The class popup opens only after initCoursePopup has set curClass, and the
                // isShowing check stops a second show over an open one.
                if (!mCirclePop.isShowing() && curClass != null) {
                    mCirclePop.showAsDropDown(tv_zhuanye, 0, 0);
                    showPopupSetView();
                }
                break;
            case R.id.tv_course:
                if (!mCirclePop_level2.isShowing() && courseLevel2Adapter != null) {
                    // The course popup is anchored to tv_zhuanye as well, so both popups drop from
                    // the same point.
                    mCirclePop_level2.showAsDropDown(tv_zhuanye, 0, 0);
                    showPopupSetViewlevel2();
                }
                break;
        }
    }

    public void hidePopupSetView() {
        try {
            // curClass is set here because the popup can only have opened with curClass set; the
            // catch covers only missing resources.
            tv_zhuanye.setText(curClass.getClassName() + " ▼");
            tv_zhuanye.setTextColor(mActivity.getResources().getColor(R.color.black));
            view_bg.setVisibility(View.GONE);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showPopupSetView() {
        try {
            tv_zhuanye.setText(curClass.getClassName() + " ▲");
            tv_zhuanye.setTextColor(mActivity.getResources().getColor(R.color.yellow));
            view_bg.setVisibility(View.VISIBLE);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /** The course label's name: the chosen course, or 选择课程 for a class without courses. */
    private String courseName() {
        return curCourse == null ? "选择课程" : curCourse.getClassName();
    }

    public void hidePopupSetViewlevel2() {
        try {
            tv_course.setText(courseName() + " ▼");
            tv_course.setTextColor(mActivity.getResources().getColor(R.color.black));
            view_bg.setVisibility(View.GONE);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showPopupSetViewlevel2() {
        try {
            // The adapter is redrawn first so the row at curIndex shows as selected when the popup
            // appears.
            courseLevel2Adapter.notifyDataSetChanged();
            tv_course.setText(courseName() + " ▲");
            tv_course.setTextColor(mActivity.getResources().getColor(R.color.yellow));
            view_bg.setVisibility(View.VISIBLE);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void initCoursePopup() {
        try {
            // Once both selections exist, the popup is not rebuilt, so a later visit keeps the
            // user's choice.
            if (curClass != null && curClassParent != null) return;
            LinearLayout ll_content = mCirclePop.getContentView().findViewById(R.id.ll_content);
            // Old group rows are removed first so a repeat call doesn't stack a second copy.
            ll_content.removeAllViews();
            LoginBean loginBean = CommonUtil.getLoginBean();
            if (loginBean == null || loginBean.getData() == null || loginBean.getData().getSj() == null || loginBean.getData().getSj().size() == 0)
                return;
            // The default is the first entry at every level, and no course for a class without
            // courses. An empty class list makes get(0) throw, the outer catch swallows it, and a
            // later call retries because the guard needs both fields set.
            curClassParent = loginBean.getData().getSj().get(0);
            curClass = curClassParent.getSecondClass().get(0);
            curClassID = curClass.getClassID() + "";
            curCourse = curClass.getThirdClass().isEmpty() ? null : curClass.getThirdClass().get(0);
            for (int i = 0; i < loginBean.getData().getSj().size(); i++) {
                // One group row per top-level entry; tv_xueke keeps that entry as its tag so a
                // chip's click can find its parent.
                final View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_home_course2, null);
                final LinearLayout id_flowlayout = itemView.findViewById(R.id.id_flowlayout);
                final TextView tv_xueke = itemView.findViewById(R.id.tv_xueke);
                tv_xueke.setTag(loginBean.getData().getSj().get(i));
                tv_xueke.setText(loginBean.getData().getSj().get(i).getClassName());

                List<String> classNames = new ArrayList<>();
                for (int j = 0; j < loginBean.getData().getSj().get(i).getSecondClass().size(); j++) {
                    classNames.add(loginBean.getData().getSj().get(i).getSecondClass().get(j).getClassName());
                }
                // Each chip's tag is its position in the parent's class list, so a tap on the
                // third chip reads tag 2 and selects getSecondClass().get(2).
                int index = 0;
                for (String className : classNames) {
                    LinearLayout item = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.tv_course, null, false);
                    final TextView tv = item.findViewById(R.id.tv);
                    tv.setText(className);
                    id_flowlayout.addView(item);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The label is written explicitly after dismiss, so it shows the newly
                            // chosen class even if the dismiss callback wrote the old name.
                            mCirclePop.dismiss();
                            curClassParent = (LoginBean.DataBean.SjBean) tv_xueke.getTag();
                            curClass = curClassParent.getSecondClass().get((int) v.getTag());
                            curClassID = curClass.getClassID() + "";
                            tv_zhuanye.setText(curClass.getClassName() + " ▼");
                            // Switching class resets the course to that class's first course and
                            // reloads the list.
                            initListLevel2();
                        }
                    });
                    item.setTag(index);
                    index++;
                }
                ll_content.addView(itemView);
            }
            // The labels are written only after the defaults above are set, so they show the first
            // class and its first course.
            tv_zhuanye.setText(curClass.getClassName() + " ▼");
            tv_course.setText(courseName() + " ▼");

            recyclerView_level2 = mCirclePop_level2.getContentView().findViewById(R.id.recycler_view);
            courseLevel2Adapter = new CourseLevel2Adapter(mActivity, new ArrayList<>());
            recyclerView_level2.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView_level2.setAdapter(courseLevel2Adapter);
            // Tapping a course records its position for the highlight, switches curClassID to the
            // course's ID, closes the popup and reloads page 1.
            courseLevel2Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<LoginBean.DataBean.CosBean.SecondClassBean.ThirdClassBean>() {
                @Override
                public void onItemChildClick(BaseQuickAdapter<LoginBean.DataBean.CosBean.SecondClassBean.ThirdClassBean, ? extends BaseViewHolder> adapter, View view, int position) {
                    courseLevel2Adapter.curIndex = position;
                    curCourse = adapter.getData().get(position);
                    curClassID = curCourse.getClassID() + "";
                    mCirclePop_level2.dismiss();
                    onRefresh();
                }
            });

            // Fills the course popup for the default class and triggers the first list load.
            initListLevel2();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs curClass and courseLevel2Adapter already set by initCoursePopup. Resets the selection
     * to the class's first course, or to none when it has no courses.
     */
    public void initListLevel2() {
        curCourse = curClass.getThirdClass().isEmpty() ? null : curClass.getThirdClass().get(0);
        // The course label is updated before the list is refilled and shows ▼ with the new course
        // name.
        hidePopupSetViewlevel2();
        courseLevel2Adapter.curIndex = 0;
        // The adapter's own list is emptied and refilled in place instead of being replaced.
        courseLevel2Adapter.getData().clear();
        courseLevel2Adapter.getData().addAll(curClass.getThirdClass());
        courseLevel2Adapter.notifyDataSetChanged();
        // curClassID still holds the class ID that the caller set, so this load is for the class;
        // a course ID is used only after a course is tapped.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        getData(true);
    }


    public void getData(boolean isLoadMore) {
        try {

            // A refresh always asks for page 1, and load-more asks for the last loaded page plus
            // one: after pages 1 and 2, it requests 3.
            int page = isLoadMore ? curPage + 1 : 1;
            // The ID at request time is kept so the callback can tell whether the selection
            // changed while the request was out.
            final String classID = curClassID;
            CommAPI.getZxmkSitiList(mActivity, curClassID, page, pageSize, new CommACallBack<ZxmkListBean>(mActivity) {
                @Override
                public void onSuccess(ZxmkListBean res) {
                    // The answer for a class the user has since left is dropped.
                    if (!classID.equals(curClassID)) {
                        return;
                    }
                    try {
                        swipeRefreshLayout.setRefreshing(false);
                        tiKunAdapter.loadMoreComplete();
                        // With pageSize 30, a reply of 12 rows means there is no further page, so
                        // load-more is disabled; a full reply of 30 keeps it on.
                        if (res.getData().size() < pageSize) {
                            tiKunAdapter.setEnableLoadMore(false);
                        } else {
                            tiKunAdapter.setEnableLoadMore(true);
                        }
                        // A refresh resets curPage to 1 and replaces the rows; a load-more moves
                        // curPage up by one and appends, so the page count matches what the list
                        // holds.
                        if(!isLoadMore){
                            curPage = 1;
                            tiKunAdapter.getData().clear();
                        }else{
                            curPage++;
                        }
                        tiKunAdapter.getData().addAll(res.getData());
                        tiKunAdapter.notifyDataSetChanged();
                        // An empty list after the update swaps the list for the no-data view, and
                        // any rows bring the list back.
                        if (tiKunAdapter.getData().size() < 1) {
                            view_nodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            view_nodata.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If handling the reply throws, load-more is turned off so the adapter
                        // doesn't keep requesting the same page.
                        tiKunAdapter.setEnableLoadMore(false);
                    }
                }

                @Override
                public void onError(Response<ZxmkListBean> response) {
                    // The error callbacks only stop the refresh and load-more spinners; rows and
                    // curPage are left as they were, so the next pull or scroll asks for the same
                    // page again.
                    super.onError(response);
                    swipeRefreshLayout.setRefreshing(false);
                    tiKunAdapter.loadMoreComplete();
                }

                @Override
                public void onCatchCode(ZxmkListBean res) {
                    super.onCatchCode(res);
                    swipeRefreshLayout.setRefreshing(false);
                    tiKunAdapter.loadMoreComplete();
                }

                @Override
                public void onCatch1() {
                    super.onCatch1();
                    swipeRefreshLayout.setRefreshing(false);
                    tiKunAdapter.loadMoreComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
