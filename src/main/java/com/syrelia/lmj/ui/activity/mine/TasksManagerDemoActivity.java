/*
 * Download-management screen with two tabs, one for downloaded videos and one for downloaded
 * documents, and an edit mode for batch deletion. initView restarts TasksManager, pauses every
 * FileDownloader task, loads the document list from DaoUtil and builds the video adapter. index
 * picks the tab that the header's edit toggle, select-all and delete act on. Checked items collect
 * in waitDeleteSp or waitDeleteWd. Delete removes each item's file and ".temp" file, its database
 * record and its list entry, and shows the no-data view once a list is empty.
 * postNotifyDataChanged refreshes the video list on the UI thread until onDestroy nulls the
 * adapter.
 */
package com.syrelia.lmj.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liulishuo.filedownloader.FileDownloader;
import com.syrelia.lmj.R;
import com.syrelia.lmj.adapter.DownLoadWenDangAdapter;
import com.syrelia.lmj.dao.DaoUtil;
import com.syrelia.lmj.enty.DownloadEnty;
import com.syrelia.lmj.enty.WenDangDownloadEnty;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.ui.activity.course.SuperPlayerActivity;
import com.syrelia.lmj.ui.view.HeaderView;
import com.syrelia.lmj.utils.OpenFileUtil;
import com.syrelia.lmj.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 下载管理
 */
public class TasksManagerDemoActivity extends BaseActivity {

    /**
     * Video list adapter, created in initView. It is set to null in onDestroy, which turns later
     * postNotifyDataChanged calls into no-ops.
     */
    private TaskItemAdapter adapter;
    @Bind(R.id.header)
    HeaderView headerView;
    @Bind(R.id.ll_edit)
    LinearLayout ll_edit;
    @Bind(R.id.tv_delete)
    TextView tv_delete;
    @Bind(R.id.recycler_wd)
    RecyclerView recycler_wd;
    private DownLoadWenDangAdapter adapter_wendang;

    /**
     * Videos pending deletion, in the order they were checked. Filled by the check callback and
     * select-all, and emptied only after a delete.
     */
    private ArrayList<TasksManagerModel> waitDeleteSp = new ArrayList<>();
    /**
     * Documents pending deletion. Filled by the check child click and select-all, and emptied only
     * after a delete.
     */
    private ArrayList<WenDangDownloadEnty> waitDeleteWd = new ArrayList<>();
    @Bind(R.id.recycler_view)
    RecyclerView recycler_video;
    /**
     * True while checkboxes and the delete bar are shown. Flipped by the header's right button and
     * set false by initSpView and initWdView.
     */
    public boolean isEdit = false;
    @Bind(R.id.ll_nodata)
    View ll_nodata;
    /**
     * Current tab: 1 is videos (the starting tab) and 2 is documents. Any other value would make
     * select-all and delete do nothing.
     */
    private int index = 1;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TasksManagerDemoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tasks_manager_demo;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Handles the two tab buttons, select-all and delete. Each case works only on the list that
     * index selects.
     */
    @Override
    @OnClick({R.id.rb_sp, R.id.rb_wd, R.id.tv_delete, R.id.tv_all})
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.rb_sp:
                index = 1;
                recycler_video.setVisibility(View.VISIBLE);
                recycler_wd.setVisibility(View.GONE);
                ll_edit.setVisibility(View.GONE);
                // Switching tabs takes both lists out of edit mode. The pending lists and the
                // items' isCheck flags are left as they are.
                initSpView();
                initWdView();
                // An empty video list hides the RecyclerView and shows the no-data view instead.
                if (adapter.getData().size() < 1) {
                    recycler_video.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);

                } else {
                    ll_nodata.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_wd:
                index = 2;
                recycler_video.setVisibility(View.GONE);
                recycler_wd.setVisibility(View.VISIBLE);
                ll_edit.setVisibility(View.GONE);
                initSpView();
                initWdView();
                if (adapter_wendang.getData().size() < 1) {
                    recycler_wd.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);

                } else {
                    ll_nodata.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_all://全选
                if (index == 1) {
                    // The list is cleared first so that pressing select-all again does not add
                    // duplicates. For example, three videos give exactly three entries and the
                    // label "删除(3)".
                    waitDeleteSp.clear();
                    for (TasksManagerModel enty : adapter.getData()) {
                        enty.isCheck = true;
                        waitDeleteSp.add(enty);

                    }
                    adapter.notifyDataSetChanged();
                    tv_delete.setText("删除(" + waitDeleteSp.size() + ")");
                }
                if (index == 2) {
                    waitDeleteWd.clear();
                    for (WenDangDownloadEnty enty : adapter_wendang.getData()) {
                        enty.isCheck = true;
                        waitDeleteWd.add(enty);

                    }
                    adapter_wendang.notifyDataSetChanged();
                    tv_delete.setText("删除(" + waitDeleteWd.size() + ")");

                }
                break;

            case R.id.tv_delete: //删除  全部
                if (index == 1) {//视频文件删除
                    // With nothing pending, the whole case does nothing, including the toast.
                    if (waitDeleteSp != null && waitDeleteSp.size() > 0) {
                        for (TasksManagerModel item : waitDeleteSp) {
                            // The database record is removed by passing DaoUtil a DownloadEnty
                            // built from the item's name, URL and image URL.
                            DownloadEnty downloadEnty = new DownloadEnty(item.getName(), item.getUrl(), item.video_imgUrl);
                            DaoUtil.getInstance().deleteDownloadEnty(downloadEnty);
                            // Each step has its own try, so a failure to pause or delete one file
                            // does not stop the other steps or the other items.
                            try {
                                FileDownloader.getImpl().pause(item.getId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                File file = new File(item.getPath());
                                file.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // The companion file with ".temp" appended to the path is removed
                                // as well.
                                File file = new File(item.getPath() + ".temp");
                                file.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Removal happens from the adapter's data while the loop walks
                            // waitDeleteSp, which is a different list, so the loop itself is not
                            // disturbed.
                            adapter.getData().remove(item);
                        }
                        try {
                            waitDeleteSp.clear();
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tv_delete.setText("删除");
                        ToastUtils.showToast("删除成功");
                        // An emptied list leaves edit mode and shows the no-data view.
                        if (adapter.getData().size() < 1) {
                            initSpView();
                            recycler_video.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                        }
                    }

                }
                // For documents, all files are deleted first. Then the entries leave the adapter
                // in a single removeAll and the records leave the database in a single DaoUtil
                // call. waitDeleteWd is cleared only afterwards because both calls read it.
                if (index == 2) {//文档文件删除
                    if (waitDeleteWd != null && waitDeleteWd.size() > 0) {
                        for (WenDangDownloadEnty item : waitDeleteWd) {
                            try {
                                File file = new File(item.getFilePath());
                                file.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // A failure to delete the ".temp" file is ignored without
                                // printing.
                                File file = new File(item.getFilePath() + ".temp");
                                file.delete();
                            } catch (Exception e) {

                            }

                        }
                        try {
                            adapter_wendang.getData().removeAll(waitDeleteWd);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            DaoUtil.getInstance().deleteWenDangDownloadEnty(waitDeleteWd);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            waitDeleteWd.clear();
                            adapter_wendang.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tv_delete.setText("删除");
                        ToastUtils.showToast("删除成功");
                        // Once the document list is empty, edit mode ends and the no-data view
                        // replaces the list.
                        if (adapter_wendang.getData().size() < 1) {
                            initWdView();
                            recycler_wd.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                        }

                    }

                }


                break;
        }
    }

    /**
     * Takes the video list out of edit mode by resetting the header label, clearing isEdit, hiding
     * the checkboxes and the delete bar, and redrawing the list.
     */
    public void initSpView() {
        headerView.setRightText("编辑");
        isEdit = false;
        adapter.isShowCheck = false;
        ll_edit.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same as initSpView, but it hides the checkboxes of the document list.
     */
    public void initWdView() {
        headerView.setRightText("编辑");
        isEdit = false;
        adapter_wendang.isShowCheck = false;
        ll_edit.setVisibility(View.GONE);
        adapter_wendang.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        // The manager is torn down and every FileDownloader task is paused before the manager is
        // recreated for this activity. The activity is passed through a WeakReference so the
        // manager does not keep it reachable.
        TasksManager.getImpl().onDestroy();
        FileDownloader.getImpl().pauseAll();
        TasksManager.getImpl().onCreate(new WeakReference<>(this));
        TasksManager.getImpl().initDemo();


        adapter_wendang = new DownLoadWenDangAdapter(mActivity, new ArrayList<>());
        recycler_wd.setLayoutManager(new LinearLayoutManager(mActivity));
        // If the database read throws, the document list simply starts empty.
        try {
            adapter_wendang.getData().addAll(DaoUtil.getInstance().selectAllWenDangDownloadEnty());
        } catch (Exception e) {
            e.printStackTrace();
        }
        recycler_wd.setAdapter(adapter_wendang);
        // A tap on a "check" child toggles that document's selection. A tap on an "ll" child opens
        // the file through OpenFileUtil.
        adapter_wendang.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<WenDangDownloadEnty>() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<WenDangDownloadEnty, ?
                    extends BaseViewHolder> adapter, View view, int position) {
                WenDangDownloadEnty wenDangDownloadEnty = adapter.getData().get(position);
                switch (view.getId()) {

                    case R.id.check://选择

                        try {
                            // The flag is flipped and the item is added to or removed from the
                            // pending list to match. The label then shows the count, for example
                            // "删除(2)", or plain "删除" at zero.
                            wenDangDownloadEnty.isCheck = !wenDangDownloadEnty.isCheck;
                            if (wenDangDownloadEnty.isCheck) {
                                waitDeleteWd.add(wenDangDownloadEnty);
                            } else {
                                waitDeleteWd.remove(wenDangDownloadEnty);
                            }
                            adapter.notifyDataSetChanged();
                            int count = waitDeleteWd.size();
                            if (count > 0) {
                                tv_delete.setText("删除(" + count + ")");
                            } else {
                                tv_delete.setText("删除");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case R.id.ll://打开文档

                        Intent intent = OpenFileUtil.openFile(wenDangDownloadEnty.getFilePath());
                        mActivity.startActivity(intent);

                        break;
                }

            }

        });
        recycler_video.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskItemAdapter(this);
        // startAll is called on the adapter right after it is created, before the listener is set
        // and before the adapter is attached to the RecyclerView.
        adapter.startAll();
        adapter.setOnItemClikListener(new TaskItemAdapter.OnItemClikListener() {
            @Override
            public void check(boolean isChecked, int position) {
                try {
                    if (isChecked) {
                        waitDeleteSp.add(adapter.getData().get(position));
                    } else {
                        waitDeleteSp.remove(adapter.getData().get(position));
                    }
                    int count = waitDeleteSp.size();
                    if (count > 0) {
                        tv_delete.setText("删除(" + count + ")");
                    } else {
                        tv_delete.setText("删除");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void play(TasksManagerModel model) {

                // Plays the downloaded file by passing its local path and its name to
                // SuperPlayerActivity.
                SuperPlayerActivity.startActivity(mActivity, model.getPath(), model.getName());
            }
        });

        recycler_video.setAdapter(adapter);
        headerView.setRightText("编辑");
        headerView.setOnclickListener(new HeaderView.HeaderViewOnclickListener() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {

                if (index == 1 && adapter.getData().size() < 1) {
                    return;
                }
                if (index == 2 && adapter_wendang.getData().size() < 1) {
                    return;
                }
                if (isEdit) {
                    // Leaving edit mode resets the label and hides the bar, but items stay in the
                    // pending lists.
                    headerView.setRightText("编辑");
                    adapter.isShowCheck = false;
                    adapter_wendang.isShowCheck = false;
                    ll_edit.setVisibility(View.GONE);
                    tv_delete.setText("删除");


                } else {
                    headerView.setRightText("取消");
                    adapter.isShowCheck = true;
                    adapter_wendang.isShowCheck = true;
                    ll_edit.setVisibility(View.VISIBLE);

                    // Entering edit mode shows the count of items already pending on the current
                    // tab. For example, two pending items show "删除(2)".
                    if (index == 1) {
                        int count = waitDeleteSp.size();
                        if (count > 0) {
                            tv_delete.setText("删除(" + count + ")");
                        } else {
                            tv_delete.setText("删除");
                        }
                    }
                    if (index == 2) {
                        int count = waitDeleteWd.size();
                        if (count > 0) {
                            tv_delete.setText("删除(" + count + ")");
                        } else {
                            tv_delete.setText("删除");
                        }

                    }

                }
                isEdit = !isEdit;
                adapter.notifyDataSetChanged();
                adapter_wendang.notifyDataSetChanged();
            }
        });

        // The video tab is the starting tab, so only its empty state is checked here.
        if (adapter.getData().size() < 1) {
            recycler_video.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);

        } else {
            ll_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * adapter is checked twice: before posting, and again inside run. This is because onDestroy
     * may null it between posting and running.
     */
    public void postNotifyDataChanged() {
        if (adapter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is cleared before super.onDestroy, so any runnable still queued by
        // postNotifyDataChanged finds null and skips the refresh.
        adapter = null;
        super.onDestroy();
    }
}
