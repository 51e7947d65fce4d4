/*
 * Shows a paged list of documents for a chosen class or course, with two drop-down popups for
 * picking them and a dialog that downloads a picked document and opens it. Classes come from the
 * cached login data: initCoursePopup fills the class popup and picks a default, initListLevel2
 * loads that class's courses into the second popup, and both lead to onRefresh. Every pick writes
 * curClassID, which getData sends with each list request. Each reply either replaces or extends
 * the adapter's list, and curPage tracks the last page loaded. Label arrows, colours and the shade
 * view_bg follow which popup is open.
 */
package com.syrelia.lmj.ui.fragment.tiku;

import android.app.Dialog;
import android.content.Intent;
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

public class LnztFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.tv_zhuanye)
    TextView tv_zhuanye;
    @Bind(R.id.view_nodata)
    View view_nodata;
    @Bind(R.id.tv_course)
    TextView tv_course;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    @Bind(R.id.view_bg)
    View view_bg;
    /**
     * Holds the document rows; getData replaces or appends its data list, and a child click on a
     * row opens the download dialog.
     */
    private WenDangAdapter wenDangAdapter;
    /**
     * Class popup, created in initView and filled with group rows by initCoursePopup.
     */
    private EasyPopup mCirclePop;
    /**
     * Course popup, whose list is courseLevel2Adapter.
     */
    private EasyPopup mCirclePop_level2;
    /**
     * Null when the current class has no courses; courseName then shows the placeholder label.
     */
    private LoginBean.DataBean.CosBean.SecondClassBean.ThirdClassBean curCourse = null;
    private LoginBean.DataBean.BjBean.SecondClassBean curClass = null;
    /**
     * With both curClass and curClassParent set, initCoursePopup returns at once.
     */
    private LoginBean.DataBean.BjBean curClassParent = null;
    /**
     * Last page number loaded: reset to 1 by a refresh, raised by one after each accepted
     * load-more.
     */
    private int curPage = 1;
    private int pageSize = 30;
    /**
     * Id sent with each list request; a class pick or a course pick overwrites it, so the latest
     * pick wins. It stays "0" until one of them runs.
     */
    String curClassID = "0";

    @Override
    protected void lazyLoad() {
        // onVisible calls the same method; once a class is chosen, every later call returns at
        // once.
        initCoursePopup();

    }

    @Override
    protected void initView() {


        // Dismissing either popup, including by an outside tap, runs its hide method, which
        // restores the ▼ arrow and black colour and hides view_bg.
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
                        try {
                            hidePopupSetViewlevel2();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .apply();
        // Pull-to-refresh and load-more are both handled by this fragment and both end in getData.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.textColorPrimary));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts empty; rows arrive only through getData.
        wenDangAdapter = new WenDangAdapter(mActivity, new ArrayList<WenDangListBean.DataBean>());
        wenDangAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<WenDangListBean.DataBean>() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<WenDangListBean.DataBean, ? extends BaseViewHolder> adapter, View view, int position) {
                // The position indexes the adapter's current data, so the tapped row's document
                // detail is fetched.
                getWenDangDetail(adapter.getData().get(position));
            }
        });
        wenDangAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(wenDangAdapter);
    }

    /**
     * Fetches one document's details, then shows a dialog with its title and size. Cancel and look
     * only close the dialog; download also starts the transfer.
     */
    public void getWenDangDetail(WenDangListBean.DataBean dataBean) {
        CommAPI.getWenDangDetail(mActivity, dataBean.getInfoID(), new CommACallBack<WenDangDetailBean>(mActivity) {
            @Override
            public void onSuccess(final WenDangDetailBean result) {
                final Dialog dialog = new Dialog(mActivity, R.style.Dialog);

                View view = LayoutInflater.from(mActivity).inflate(R.layout.dlg_down_load_wendang, null);
                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tv_down).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is a fixed prefix plus part of the content; TasksManager gives
                        // the model whose URL and local path FileDownloader uses for the transfer.
                        dialog.dismiss();
                        // the file path is the third '|'-separated part of the content
                        String url = "http://downloads.example" + result.getData().getContent().split("\\|")[2];
                        TasksManagerModel model = TasksManager.getImpl().getTask(url, result.getData().getTitle());
                        FileDownloader.getImpl()
                                .create(model.getUrl())
                                .setPath(model.getPath())
                                .setListener(new FileDownloadLargeFileListener() {
                                    // pending and progress both show the same loading text, so the
                                    // dialog stays up from queueing until a final callback
                                    // dismisses it.
                                    @Override
                                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                                        showLoadingDialog("下载中...");
                                    }

                                    @Override
                                    protected void progress(BaseDownloadTask task, long sofarBytes, long totalBytes) {
                                        showLoadingDialog("下载中...");
                                    }

                                    // paused, warn and error all close the loading dialog; only
                                    // error also shows a toast.
                                    @Override
                                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                                        dismissLoadingDialog();
                                    }

                                    @Override
                                    protected void completed(BaseDownloadTask task) {
                                        // A finished file is recorded in the local database with
                                        // its path, title and URL, then handed to OpenFileUtil for
                                        // an Intent that opens it. A failure in these steps is
                                        // only printed, and the toast has already shown by then.
                                        try {
                                            dismissLoadingDialog();
                                            ToastUtils.showToast("下载完成");
                                            WenDangDownloadEnty wenDangDownloadEnty = new WenDangDownloadEnty();
                                            wenDangDownloadEnty.filePath = task.getTargetFilePath();
                                            wenDangDownloadEnty.name = result.getData().getTitle();
                                            wenDangDownloadEnty.url = url;

                                            DaoUtil.getInstance().insertWenDangDownloadEnty(wenDangDownloadEnty);
                                            Intent intent = OpenFileUtil.openFile(task.getTargetFilePath());
                                            mActivity.startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    protected void error(BaseDownloadTask task, Throwable e) {
                                        dismissLoadingDialog();

                                        ToastUtils.showToast("下载失败");
                                    }

                                    // FileDownloader calls warn when the same task is already
                                    // pending or running, so only the loading dialog is closed.
                                    @Override
                                    protected void warn(BaseDownloadTask task) {
                                        dismissLoadingDialog();
                                    }
                                }).start();
                    }
                });
                view.findViewById(R.id.tv_look).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_size = view.findViewById(R.id.tv_size);
                // The title and size come from the same detail reply that the download click uses.
                dialog.setContentView(view);
                tv_title.setText(result.getData().getTitle());

                tv_size.setText(result.getData().getFileSize());
                dialog.show();

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_zxmk;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void requestData() {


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

    /**
     * Both popups drop down under tv_zhuanye. A click while that popup is showing does nothing,
     * and the popup's own dismiss listener resets the label.
     */
    @OnClick({R.id.tv_course, R.id.tv_zhuanye})
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_course:

                if (!mCirclePop_level2.isShowing()) {
                    mCirclePop_level2.showAsDropDown(tv_zhuanye, 0, 0);
                    // Runs after showing so the course list is refreshed and the label shows ▲.
                    showPopupSetViewlevel2();
                }

                break;
            case R.id.tv_zhuanye:
                if (!mCirclePop.isShowing()) {
                    mCirclePop.showAsDropDown(tv_zhuanye, 0, 0);
                    showPopupSetView();
                }

                break;
        }
    }


    /**
     * Before a class is chosen, curClass is null and the exception is caught and printed, leaving
     * the label unchanged.
     */
    public void hidePopupSetView() {
        try {
            tv_zhuanye.setText(curClass.getClassName() + " ▼");
            tv_zhuanye.setTextColor(mActivity.getResources().getColor(R.color.black));
            view_bg.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open state: ▲ arrow, yellow text and the shade view_bg shown behind the popup.
     */
    public void showPopupSetView() {
        try {
            tv_zhuanye.setText(curClass.getClassName() + " ▲");
            tv_zhuanye.setTextColor(mActivity.getResources().getColor(R.color.yellow));
            view_bg.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The course label's name: the chosen course, or 选择课程 for a class without courses. */
    private String courseName() {
        return curCourse == null ? "选择课程" : curCourse.getClassName();
    }

    /**
     * Also called by initListLevel2 to reset the course label after a class change.
     */
    public void hidePopupSetViewlevel2() {
        try {
            tv_course.setText(courseName() + " ▼");
            tv_course.setTextColor(mActivity.getResources().getColor(R.color.black));
            view_bg.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The notify comes first so the shown list matches the current courses and curIndex. Before
     * initCoursePopup builds the adapter it is null, and the whole update is skipped by the catch.
     */
    public void showPopupSetViewlevel2() {
        try {
            courseLevel2Adapter.notifyDataSetChanged();
            tv_course.setText(courseName() + " ▲");
            tv_course.setTextColor(mActivity.getResources().getColor(R.color.yellow));
            view_bg.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Created by initCoursePopup; curIndex is set to the tapped row and reset to 0 on each class
     * change.
     */
    CourseLevel2Adapter courseLevel2Adapter;
    RecyclerView recyclerView_level2;

    /**
     * Builds the class popup from login data, picks the first group, class and course as defaults,
     * builds the course popup's list, then loads courses and documents.
     */
    public void initCoursePopup() {
        try {
            // Once a class is known, repeat calls from onVisible leave the popups and the current
            // pick as they are.
            if (curClass != null && curClassParent != null) {
                return;
            }
            final LinearLayout linearLayout = (LinearLayout) mCirclePop.getContentView().findViewById(R.id.ll_content);
            // Cleared before the login check so a rebuild never stacks a second set of group rows.
            linearLayout.removeAllViews();
            LoginBean login = CommonUtil.getLoginBean();
            // With no login data or no groups, it returns with the popup empty and the fields
            // still null, so a later onVisible tries again.
            if (login == null || login.getData() == null || login.getData().getBj() == null || login.getData().getBj().size() == 0) {
                return;
            }
            // If the first group has no classes, get(0) throws and the outer catch prints it.
            // curClassParent is then set but curClass stays null, so the next call runs again.
            curClassParent = login.getData().getBj().get(0);
            curClass = login.getData().getBj().get(0).getSecondClass().get(0);
            curClassID = curClass.getClassID() + "";
            curCourse = curClass.getThirdClass().isEmpty() ? null : curClass.getThirdClass().get(0);

            // One row per group: the group name goes in tv_xueke with the group object as its tag,
            // and one item per class goes into id_flowlayout.
            for (int i = 0; i < login.getData().getBj().size(); i++) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_home_course2, null);
                final LinearLayout id_flow_layout = (LinearLayout) view.findViewById(R.id.id_flowlayout);
                final TextView textView = (TextView) view.findViewById(R.id.tv_xueke);

                textView.setTag(login.getData().getBj().get(i));
                textView.setText(login.getData().getBj().get(i).getClassName());
                ArrayList<String> classNames = new ArrayList<>();
                for (int k = 0; k < login.getData().getBj().get(i).getSecondClass().size(); k++) {
                    classNames.add(login.getData().getBj().get(i).getSecondClass().get(k).getClassName());
                }
                // Each item's tag is its position in the group's class list; a click reads it back
                // to pick the class.
                int index = 0;
                for (String name : classNames) {
                    LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.tv_course, null, false);
                    TextView tv = itemLayout.findViewById(R.id.tv);
                    tv.setText(name);
                    id_flow_layout.addView(itemLayout);
                    itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The group comes from the row title's tag and the class from the
                            // item's index; initListLevel2 then reloads the courses and documents.
                            mCirclePop.dismiss();
                            curClassParent = (LoginBean.DataBean.BjBean) textView.getTag();
                            curClass = curClassParent.getSecondClass().get((Integer) v.getTag());

                            curClassID = curClass.getClassID() + "";
                            // The dismiss above runs hidePopupSetView with the old class, so the
                            // label is written again with the new one.
                            tv_zhuanye.setText(curClass.getClassName() + " ▼");
                            initListLevel2();
                        }
                    });
                    itemLayout.setTag(index);
                    index++;
                }

                linearLayout.addView(view);
            }
            // Labels show the defaults picked above, closed with ▼.
            tv_zhuanye.setText(curClass.getClassName() + " ▼");

            tv_course.setText(courseName() + " ▼");

            recyclerView_level2 = (RecyclerView) mCirclePop_level2.getContentView().findViewById(R.id.recycler_view);

            // Starts empty; initListLevel2 fills it with the current class's courses.
            courseLevel2Adapter = new CourseLevel2Adapter(mActivity, new ArrayList<LoginBean.DataBean.CosBean.SecondClassBean.ThirdClassBean>());
            recyclerView_level2.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView_level2.setAdapter(courseLevel2Adapter);
            courseLevel2Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<LoginBean.DataBean.CosBean.SecondClassBean.ThirdClassBean>() {
                @Override
                public void onItemChildClick(BaseQuickAdapter<LoginBean.DataBean.CosBean.SecondClassBean.ThirdClassBean, ? extends BaseViewHolder> adapter, View view, int position) {
                    // A course pick makes the course's id the request id, closes the popup (its
                    // dismiss listener shows the new name) and reloads from page 1.
                    courseLevel2Adapter.curIndex = position;
                    curCourse = adapter.getData().get(position);

                    curClassID = curCourse.getClassID() + "";

                    mCirclePop_level2.dismiss();
                    onRefresh();
                }
            });
            // Loads the default class's courses and its first page of documents.
            initListLevel2();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Resets the course to the class's first course, or null if it has none, and refreshes the
     * course label. It then fills the adapter with all of the class's courses and reloads the
     * documents. curClassID keeps the class id here; it becomes a course id only when a course is
     * tapped. Needs curClass and courseLevel2Adapter to be set.
     */
    public void initListLevel2() {
        curCourse = curClass.getThirdClass().isEmpty() ? null : curClass.getThirdClass().get(0);
        hidePopupSetViewlevel2();

        courseLevel2Adapter.curIndex = 0;
        courseLevel2Adapter.getData().clear();
        courseLevel2Adapter.getData().addAll(curClass.getThirdClass());


        courseLevel2Adapter.notifyDataSetChanged();

        onRefresh();

    }


    @Override
    public void onRefresh() {
        // A refresh always asks for page 1.
        getData(false);
    }

    @Override
    public void onLoadMoreRequested() {

        getData(true);
    }

    /**
     * Page number is 1 for a refresh and curPage + 1 for a load-more; after pages 1 and 2 have
     * loaded, a load-more asks for page 3. curPage moves only when a reply is accepted, so a
     * failed load-more asks for the same page again.
     */
    public void getData(boolean isLoadMore) {
        try {
            int pageNum = 1;
            if (isLoadMore) {
                pageNum = curPage + 1;
            }
            // The id at send time, compared with curClassID when the reply arrives.
            final String classID = curClassID;
            CommAPI.getWenDangList(mActivity, curClassID, pageNum, pageSize, new CommACallBack<WenDangListBean>(mActivity) {
                @Override
                public void onSuccess(WenDangListBean result) {
                    // The answer for a class the user has since left is dropped.
                    if (!classID.equals(curClassID)) {
                        return;
                    }
                    try {
                        // Both the refresh spinner and the load-more footer are stopped, whichever
                        // kind of request this was.
                        swipeRefreshLayout.setRefreshing(false);
                        wenDangAdapter.loadMoreComplete();
                        // A short page is taken as the last one: with pageSize 30, a reply of 12
                        // rows turns load-more off, and a reply of 30 keeps it on.
                        if (result.getData().size() < pageSize) {
                            wenDangAdapter.setEnableLoadMore(false);
                        } else {
                            wenDangAdapter.setEnableLoadMore(true);
                        }

                        // A refresh replaces the list and sets curPage back to 1; a load-more
                        // appends and advances curPage.
                        if (!isLoadMore) {
                            curPage = 1;
                            wenDangAdapter.getData().clear();
                        } else {
                            curPage++;
                        }
                        wenDangAdapter.getData().addAll(result.getData());
                        wenDangAdapter.notifyDataSetChanged();


                        // The no-data view replaces the list only when nothing at all is loaded,
                        // not when a load-more page is empty.
                        if (wenDangAdapter.getData().size() < 1) {
                            view_nodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            view_nodata.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A null data list or any other failure above is printed and turns
                        // load-more off.
                        wenDangAdapter.setEnableLoadMore(false);
                    }
                }

                @Override
                public void onError(Response<WenDangListBean> response) {
                    // Each failure callback keeps the parent's handling, then stops both
                    // indicators, leaving the list and curPage unchanged. Unlike onSuccess, these
                    // callbacks do not check the class id.
                    super.onError(response);
                    swipeRefreshLayout.setRefreshing(false);
                    wenDangAdapter.loadMoreComplete();
                }

                @Override
                public void onCatchCode(WenDangListBean errorData) {
                    super.onCatchCode(errorData);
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


}
