/*
 * Shows a paged list of documents for a chosen class or course, and lets the user download and
 * open one. On first visibility, initCoursePopup reads the login data, picks a default group,
 * class and course, fills a class popup and a course popup, and triggers the first load. Picking a
 * class or course from the popups updates curClass, curCourse and curClassID and reloads from page
 * 1. getData pages through the list with curPage and pageSize, and drops answers for a curClassID
 * the user has since left. Tapping an entry fetches its detail and offers a dialog that downloads,
 * records and opens the file.
 */
package com.syrelia.lmj.ui.fragment.tiku;

import android.app.Dialog;
import android.content.Intent;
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
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzy.okgo.model.Response;
import com.syrelia.lmj.R;
import com.syrelia.lmj.adapter.CourseLevel2Adapter;
import com.syrelia.lmj.adapter.WenDangAdapter;
import com.syrelia.lmj.bean.LoginBean;
import com.syrelia.lmj.bean.WenDangDetailBean;
import com.syrelia.lmj.bean.WenDangListBean;
import com.syrelia.lmj.dao.DaoUtil;
import com.syrelia.lmj.enty.WenDangDownloadEnty;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.mine.TasksManager;
import com.syrelia.lmj.ui.activity.mine.TasksManagerModel;
import com.syrelia.lmj.ui.fragment.BaseFragment;
import com.syrelia.lmj.utils.CommonUtil;
import com.syrelia.lmj.utils.OpenFileUtil;
import com.syrelia.lmj.utils.ToastUtils;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own swipe-refresh and load-more listener, so a pull calls getData(false) and
 * reaching the end of the list calls getData(true).
 */
public class BscjkFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private WenDangAdapter wenDangAdapter;
    @Bind(R.id.tv_zhuanye)
    TextView tv_zhuanye;
    @Bind(R.id.tv_course)
    TextView tv_course;
    @Bind(R.id.view_bg)
    View view_bg;
    @Bind(R.id.view_nodata)
    View view_nodata;

    /**
     * Popup of groups and their classes, opened from tv_zhuanye.
     */
    private EasyPopup mCirclePop;
    /**
     * Popup listing the courses of curClass, backed by courseLevel2Adapter.
     */
    private EasyPopup mCirclePop_level2;

    /**
     * The chosen course of curClass, or null when that class has no courses; courseName falls back
     * to a placeholder label for null.
     */
    private LoginBean.DataBean.CosBean.SecondClassBean.ThirdClassBean curCourse = null;
    private LoginBean.DataBean.CjBean.SecondClassBean curClass = null;
    /**
     * Group that holds curClass. initCoursePopup returns early once both curClass and
     * curClassParent are set, so the popups are built only once.
     */
    private LoginBean.DataBean.CjBean curClassParent = null;
    /**
     * Last page merged into the list. A load-more asks for curPage + 1, and only a successful
     * answer advances it.
     */
    private int curPage = 1;
    /**
     * Page size sent to the server, and also the threshold: a page shorter than this ends
     * load-more.
     */
    private int pageSize = 30;

    /**
     * Both are created in initCoursePopup. processClick only opens the course popup once
     * courseLevel2Adapter exists.
     */
    RecyclerView recyclerView_level2;
    CourseLevel2Adapter courseLevel2Adapter;

    /**
     * ID sent with each list request. It holds the class ID after a class is chosen and a course
     * ID after a course is picked. It stays "0" until initCoursePopup finds login data.
     */
    String curClassID = "0";

    @Override
    protected void requestData() {

    }

    /**
     * Builds the popups on first load. onVisible calls the same method, which does nothing further
     * after a successful build.
     */
    @Override
    protected void lazyLoad() {
        initCoursePopup();
    }

    @Override
    protected void initView() {
        // Both popups span the screen width and reset their label to the closed look whenever they
        // are dismissed, whether by a pick or otherwise.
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
                        // Exceptions from resetting the course label are printed rather than
                        // thrown out of the dismiss callback.
                        try{
                            hidePopupSetViewlevel2();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                })
                .apply();
        // Pull-to-refresh reloads page 1 for the current curClassID.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.textColorPrimary));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts empty; getData fills the adapter's own list in place.
        wenDangAdapter = new WenDangAdapter(mActivity, new ArrayList<WenDangListBean.DataBean>());
        wenDangAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<WenDangListBean.DataBean>() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<WenDangListBean.DataBean, ? extends BaseViewHolder> adapter, View view, int position) {
                // The tapped row's bean is taken from the adapter's current data at that position.
                getWenDangDetail(adapter.getData().get(position));
            }
        });
        // Load-more is tied to this recyclerView. getData switches it off when a page comes back
        // short.
        wenDangAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(wenDangAdapter);
    }

    /**
     * Fetches the detail for an entry's info ID. On success it shows a dialog with the title and
     * file size. The download button fetches the file, saves a download record and opens it; the
     * cancel and look buttons only close the dialog.
     */
    public void getWenDangDetail(WenDangListBean.DataBean dataBean) {
        CommAPI.getWenDangDetail(mActivity, dataBean.getInfoID(), new CommACallBack<WenDangDetailBean>(mActivity) {
            @Override
            public void onSuccess(WenDangDetailBean wenDangDetailBean) {


                Dialog dialog = new Dialog(mActivity, R.style.Dialog);
                View v = LayoutInflater.from(mActivity).inflate(R.layout.dlg_down_load_wendang, null);
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                v.findViewById(R.id.tv_down).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes before the download starts, so the loading dialog
                        // below takes its place.
                        dialog.dismiss();

                        // the content is '|'-separated; its third part is the file path on the site
                        String url = "http://lessons.example"+wenDangDetailBean.getData().getContent().split("\\|")[2];
                        // The task model supplies the URL and the local path for this URL and
                        // title, and FileDownloader writes the file to that path.
                        TasksManagerModel model = TasksManager.getImpl().getTask(url,wenDangDetailBean.getData().getTitle());
                        FileDownloader.getImpl().create(model.getUrl())
                                .setPath(model.getPath())
                                .setListener(new FileDownloadLargeFileListener() {
                                    // Pending and each progress callback show the same loading
                                    // dialog, so it stays up for the whole transfer.
                                    @Override
                                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                                        showLoadingDialog("下载中...");
                                    }

                                    @Override
                                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                                        showLoadingDialog("下载中...");
                                    }

                                    // The paused, error and warn callbacks each close the loading
                                    // dialog; error also shows a failure toast.
                                    @Override
                                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                                        dismissLoadingDialog();
                                    }

                                    @Override
                                    protected void completed(BaseDownloadTask task) {
                                        // The record is saved before the file is opened, so it is
                                        // kept even when startActivity throws, for example because
                                        // no app handles the file type.
                                        try{
                                            dismissLoadingDialog();
                                            ToastUtils.showToast("下载完成");
                                            WenDangDownloadEnty enty = new WenDangDownloadEnty();
                                            enty.filePath = task.getTargetFilePath();
                                            enty.name = wenDangDetailBean.getData().getTitle();
                                            enty.url = url;
                                            DaoUtil.getInstance().insertWenDangDownloadEnty(enty);
                                            Intent intent = OpenFileUtil.openFile(task.getTargetFilePath());
                                            mActivity.startActivity(intent);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    protected void error(BaseDownloadTask task, Throwable e) {
                                        dismissLoadingDialog();
                                        ToastUtils.showToast("下载失败");
                                    }

                                    @Override
                                    protected void warn(BaseDownloadTask task) {
                                        dismissLoadingDialog();
                                    }
                                }).start();
                    }
                });
                v.findViewById(R.id.tv_look).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                TextView tv_size = (TextView) v.findViewById(R.id.tv_size);
                dialog.setContentView(v);
                tv_title.setText(wenDangDetailBean.getData().getTitle());
                tv_size.setText(wenDangDetailBean.getData().getFileSize());
                dialog.show();
            }
        });
    }


    @Override
    protected void onVisible() {
        super.onVisible();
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
    protected void initListener() {
    }

    /**
     * Each popup opens only when its data exists: the class popup needs curClass and the course
     * popup needs courseLevel2Adapter, both set by initCoursePopup. A popup that is already
     * showing is not opened again.
     */
    @Override
    @OnClick({R.id.tv_zhuanye, R.id.tv_course})
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.tv_zhuanye:
                if (!mCirclePop.isShowing() && curClass != null) {
                    // The popup is shown first, then the label switches to its open look.
                    mCirclePop.showAsDropDown(tv_zhuanye, 0, 0);
                    showPopupSetView();
                }
                break;
            case R.id.tv_course:
                if (!mCirclePop_level2.isShowing() && courseLevel2Adapter != null) {
                    mCirclePop_level2.showAsDropDown(tv_zhuanye, 0, 0);
                    showPopupSetViewlevel2();
                }
                break;
        }
    }

    /**
     * Closed look for the class label: down arrow, black text, backdrop hidden. It needs curClass
     * to be set. Only a missing colour resource is caught.
     */
    public void hidePopupSetView() {
        try {
            tv_zhuanye.setText(curClass.getClassName() + " ▼");
            tv_zhuanye.setTextColor(mActivity.getResources()
                    .getColor(R.color.black));
            view_bg.setVisibility(View.GONE);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Open look: up arrow and yellow text, with view_bg shown behind the popup.
     */
    public void showPopupSetView() {
        try {
            tv_zhuanye.setText(curClass.getClassName() + " ▲");
            tv_zhuanye.setTextColor(mActivity.getResources()
                    .getColor(R.color.yellow));
            view_bg.setVisibility(View.VISIBLE);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /** The course label's name: the chosen course, or 选择课程 for a class without courses. */
    private String courseName() {
        return curCourse == null ? "选择课程" : curCourse.getClassName();
    }

    /**
     * Closed look for the course label. It uses courseName, so a class without courses still gets
     * a label.
     */
    public void hidePopupSetViewlevel2() {
        try {
            tv_course.setText(courseName() + " ▼");
            tv_course.setTextColor(mActivity.getResources()
                    .getColor(R.color.black));
            view_bg.setVisibility(View.GONE);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects initCoursePopup to have built courseLevel2Adapter; curCourse is null for a class
     * without courses. It redraws the list so the highlight follows curIndex.
     */
    public void showPopupSetViewlevel2() {
        try {
            courseLevel2Adapter.notifyDataSetChanged();
            tv_course.setText(courseName() + " ▲");
            tv_course.setTextColor(mActivity.getResources()
                    .getColor(R.color.yellow));
            view_bg.setVisibility(View.VISIBLE);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds both popups from the login data the first time it succeeds, then loads the list. With
     * no login data or no groups, it returns after clearing the class popup and leaves curClass
     * null, so a later call tries again.
     */
    public void initCoursePopup() {
        try {
            if (curClass != null && curClassParent != null) {
                return;
            }
            // Cleared first so that a retry does not add the groups twice.
            LinearLayout ll_content = (LinearLayout) mCirclePop.getContentView().findViewById(R.id.ll_content);
            ll_content.removeAllViews();
            LoginBean loginBean = CommonUtil.getLoginBean();
            if (loginBean == null || loginBean.getData() == null || loginBean.getData().getCj() == null || loginBean.getData().getCj().size() == 0) {
                return;
            }
            // The default is the first second-level class of the first group, and that class's
            // first course, or none when it has no courses. The group and class lists must be
            // non-empty; otherwise the exception is caught below and the course popup stays unbuilt.
            curClassParent = loginBean.getData().getCj().get(0);
            curClass = loginBean.getData().getCj().get(0).getSecondClass().get(0);
            curClassID = curClass.getClassID() + "";
            curCourse = curClass.getThirdClass().isEmpty() ? null : curClass.getThirdClass().get(0);
            // One block per group: the group name goes in tv_xueke, which is tagged with the
            // group's bean, plus one clickable entry for each second-level class.
            for (int i = 0; i < loginBean.getData().getCj().size(); i++) {
                View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_home_course2, null);
                LinearLayout flowLayout = (LinearLayout) itemView.findViewById(R.id.id_flowlayout);
                TextView textView = (TextView) itemView.findViewById(R.id.tv_xueke);
                textView.setTag(loginBean.getData().getCj().get(i));
                textView.setText(loginBean.getData().getCj().get(i).getClassName());
                List<String> classNames = new ArrayList<>();
                for (int j = 0; j < loginBean.getData().getCj().get(i).getSecondClass().size(); j++) {
                    classNames.add(loginBean.getData().getCj().get(i).getSecondClass().get(j).getClassName());
                }
                // index follows the order of classNames, which matches getSecondClass, so each tag
                // is the class's position in its group. For example, the third entry of a group
                // gets tag 2 and selects getSecondClass().get(2).
                int index = 0;
                for (String className : classNames) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.tv_course, null, false);
                    TextView tv = (TextView) linearLayout.findViewById(R.id.tv);
                    tv.setText(className);
                    flowLayout.addView(linearLayout);
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The popup closes first, and its dismiss handler may still see the
                            // previous curClass, so the label is set again below from the new
                            // class.
                            mCirclePop.dismiss();
                            // The group comes from this block's header tag, so picking a class
                            // from any group also updates curClassParent.
                            curClassParent = (LoginBean.DataBean.CjBean) textView.getTag();
                            curClass = curClassParent.getSecondClass().get((int) view.getTag());
                            curClassID = curClass.getClassID() + "";
                            tv_zhuanye.setText(curClass.getClassName() + " ▼");
                            // Resets the course list to the new class and reloads page 1.
                            initListLevel2();
                        }
                    });
                    linearLayout.setTag(index);
                    index++;
                }
                ll_content.addView(itemView);
            }
            // Both labels show the defaults in their closed form before the course list is built.
            tv_zhuanye.setText(curClass.getClassName() + " ▼");
            tv_course.setText(courseName() + " ▼");
            recyclerView_level2 = (RecyclerView) mCirclePop_level2.getContentView().findViewById(R.id.recycler_view);
            courseLevel2Adapter = new CourseLevel2Adapter(mActivity, new ArrayList<LoginBean.DataBean.CosBean.SecondClassBean.ThirdClassBean>());
            recyclerView_level2.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView_level2.setAdapter(courseLevel2Adapter);
            courseLevel2Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<LoginBean.DataBean.CosBean.SecondClassBean.ThirdClassBean>() {
                @Override
                public void onItemChildClick(BaseQuickAdapter<LoginBean.DataBean.CosBean.SecondClassBean.ThirdClassBean, ? extends BaseViewHolder> adapter, View view, int position) {
                    // curIndex moves the highlight. curCourse is set before dismiss, so the
                    // dismiss handler labels tv_course with the new course.
                    courseLevel2Adapter.curIndex = position;
                    curCourse = adapter.getData().get(position);
                    curClassID = curCourse.getClassID() + "";
                    mCirclePop_level2.dismiss();
                    // curClassID now holds the course ID, so the reload fetches that course's
                    // documents from page 1.
                    onRefresh();

                }
            });
            // Fills the course list for the default class and triggers the first list load.
            initListLevel2();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a class change, resets to the first course of curClass (none when it has no courses):
     * the label, highlighted index 0 and the course list. curClassID still holds the class ID when
     * the list reloads from page 1; only picking a course switches it to a course ID.
     */
    public void initListLevel2() {
        curCourse = curClass.getThirdClass().isEmpty() ? null : curClass.getThirdClass().get(0);
        hidePopupSetViewlevel2();
        courseLevel2Adapter.curIndex = 0;
        // The adapter's own list is replaced in place and then redrawn.
        courseLevel2Adapter.getData().clear();
        courseLevel2Adapter.getData().addAll(curClass.getThirdClass());
        courseLevel2Adapter.notifyDataSetChanged();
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

    /**
     * Requests page 1 for a refresh, or curPage + 1 for load-more, for the curClassID current at
     * call time. For example, with curPage 2 a load-more asks for page 3, and curPage becomes 3
     * only if that page arrives for the same ID.
     */
    public void getData(final boolean isLoadMore) {
        try {
            int page = 1;
            if (isLoadMore) {
                page = curPage + 1;
            }
            // Captured so the callback can tell whether curClassID changed while the request was
            // in flight.
            final String classID = curClassID;
            CommAPI.getWenDangList(mActivity, curClassID, page, pageSize,
                    new CommACallBack<WenDangListBean>(mActivity) {
                        @Override
                        public void onSuccess(WenDangListBean result) {
                            // The answer for a class the user has since left is dropped.
                            if (!classID.equals(curClassID)) {
                                return;
                            }
                            try {
                                swipeRefreshLayout.setRefreshing(false);
                                wenDangAdapter.loadMoreComplete();
                                // A short page means there are no more pages. With pageSize 30, a
                                // page of 30 rows keeps load-more on and a page of 12 rows turns
                                // it off.
                                if (result.getData().size() < pageSize) {
                                    wenDangAdapter.setEnableLoadMore(false);
                                } else {
                                    wenDangAdapter.setEnableLoadMore(true);
                                }
                                // A refresh replaces the list and resets curPage to 1; a load-more
                                // appends and advances curPage by one.
                                if (!isLoadMore) {
                                    curPage = 1;
                                    wenDangAdapter.getData().clear();
                                } else {
                                    curPage++;
                                }
                                wenDangAdapter.getData().addAll(result.getData());
                                wenDangAdapter.notifyDataSetChanged();
                                // An empty list swaps the RecyclerView for the no-data view.
                                if (wenDangAdapter.getData().size() < 1) {
                                    view_nodata.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    view_nodata.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If handling the page fails, load-more is switched off, so the
                                // end of the list stops asking for more.
                                wenDangAdapter.setEnableLoadMore(false);
                            }
                        }

                        // On each failure path, the spinner stops and load-more is marked
                        // complete, so a later pull or scroll can ask again. curPage is unchanged,
                        // so the same page is requested next time.
                        @Override
                        public void onError(Response<WenDangListBean> response) {
                            super.onError(response);
                            swipeRefreshLayout.setRefreshing(false);
                            wenDangAdapter.loadMoreComplete();
                        }

                        @Override
                        public void onCatchCode(WenDangListBean resultBean) {
                            super.onCatchCode(resultBean);
                            swipeRefreshLayout.setRefreshing(false);
                            wenDangAdapter.loadMoreComplete();
                        }

                        @Override
                        public void onCatch1() {
                            super.onCatch1();
                            swipeRefreshLayout.setRefreshing(false);
                            wenDangAdapter.loadMoreComplete();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_zxmk;
    }
}
