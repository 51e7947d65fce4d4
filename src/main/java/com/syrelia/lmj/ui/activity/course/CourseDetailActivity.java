/*
 * Plays a course's chapter videos and lists the exam papers attached to the selected chapter, with
 * a radio group switching between the chapter list and the exam list. getCourseDetail loads the
 * chapters for the cid extra and plays the chapter named by the optional periodID extra, or else
 * the first one. Tapping a chapter refills the exam list and plays that chapter. curCourseVideo is
 * shared by playback, the study-record upload and the player's download button, which resolves the
 * chapter's source video URL and queues it for download; activity lifecycle, back and quit events
 * are passed on to the SuperPlayerView.
 */
package com.syrelia.lmj.ui.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.syrelia.lmj.R;
import com.syrelia.lmj.adapter.CourseDetailKaoTiListAdapter;
import com.syrelia.lmj.adapter.CourseDetailVideoListAdapter;
import com.syrelia.lmj.bean.CourseDetailBean;
import com.syrelia.lmj.bean.TenXunVideoInfoBean;
import com.syrelia.lmj.dao.DaoUtil;
import com.syrelia.lmj.enty.DownloadEnty;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.ui.activity.mine.TasksManager;
import com.syrelia.lmj.ui.activity.mine.TasksManagerModel;
import com.syrelia.lmj.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 课程章节&考题界面
 */
public class CourseDetailActivity extends BaseActivity implements SuperPlayerView.PlayerViewCallback {

    @Bind(R.id.rv_course)
    RecyclerView rv_ks;
    @Bind(R.id.rv_kaoti)
    RecyclerView rv_kaoti;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Both adapters start with empty lists in initView and are later refilled in place through
     * getData(), followed by notifyDataSetChanged.
     */
    CourseDetailVideoListAdapter courseDetailVideoListAdapter;
    CourseDetailKaoTiListAdapter courseDetailKaoTiListAdapter;
    public static void startActivity(Context context, String cid) {
        Intent intent = new Intent();
        intent.setClass(context, CourseDetailActivity.class);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }
    /**
     * periodID picks which chapter getCourseDetail starts with; without it the first chapter
     * plays.
     */
    public static void startActivity(Context context, String cid,String periodID) {
        Intent intent = new Intent();
        intent.setClass(context, CourseDetailActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("periodID",periodID);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void initView() {
        courseDetailVideoListAdapter = new CourseDetailVideoListAdapter(mActivity, new ArrayList<CourseDetailBean.DataBean>());
        courseDetailKaoTiListAdapter = new CourseDetailKaoTiListAdapter(mActivity, new ArrayList<CourseDetailBean.DataBean.SjListBean>());

        rv_kaoti.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_ks.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_ks.setAdapter(courseDetailVideoListAdapter);
        rv_kaoti.setAdapter(courseDetailKaoTiListAdapter);
        getCourseDetail(getIntent().getStringExtra("cid"));
        courseDetailVideoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<CourseDetailBean.DataBean>() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<CourseDetailBean.DataBean, ? extends BaseViewHolder> adapter, View view, int position) {
                // sIndex marks the chosen chapter in the video adapter, and the full notify
                // redraws both the old and the new highlight.
                courseDetailVideoListAdapter.sIndex = position;
                courseDetailVideoListAdapter.notifyDataSetChanged();
                // The exam list is replaced with the tapped chapter's papers. If getSjList yields
                // null, addAll throws, the exception is printed and the list stays empty.
                courseDetailKaoTiListAdapter.getData().clear();
                try {
                    courseDetailKaoTiListAdapter.getData().addAll(courseDetailVideoListAdapter.getData().get(position).getSjList());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                courseDetailKaoTiListAdapter.notifyDataSetChanged();
                // The player is reset before curCourseVideo moves to the new chapter, so the study
                // record and any later download refer to the chapter now playing.
                mSuperPlayerView.resetPlayer();
                curCourseVideo = courseDetailVideoListAdapter.getData().get(position);
                commitRecord();
                SuperPlayerModel playerModel = new SuperPlayerModel();

                // The chapter's url goes into the player's fileid; the download path sends this
                // same value to getVideoUrl to obtain a source video URL.
                playerModel.fileid = courseDetailVideoListAdapter.getData().get(position).getUrl();
                // 点播服务 app id（占位）
                playerModel.appid = 0;
                playerModel.title = courseDetailVideoListAdapter.getData().get(position).getPeriodName();
                playerModel.duration = 1000;
                mSuperPlayerView.playWithMode(playerModel);
            }
        });
        courseDetailKaoTiListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<CourseDetailBean.DataBean.SjListBean>() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<CourseDetailBean.DataBean.SjListBean, ? extends BaseViewHolder> adapter, View view, int position) {
                ToastUtils.showToast("aa");
            }
        });
        mSuperPlayerView = (SuperPlayerView) findViewById(R.id.superVodPlayerView);
        mSuperPlayerView.setPlayerViewCallback(this);
        mSuperPlayerView.downLoadInterface=new SuperPlayerView.DownLoadInterface() {
            @Override
            public void download() {
                // A download needs a current chapter with a non-empty url; otherwise the button
                // does nothing and no dialog appears.
                if(curCourseVideo==null||TextUtils.isEmpty(curCourseVideo.getUrl())){
                    return;
                }
                showLoadingDialog();
                CommAPI.getVideoUrl(mActivity, "YOUR_VOD_APP_ID", curCourseVideo.getUrl(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The dialog is dismissed before parsing, so it closes even when the
                            // JSON or its nested fields fail and the catch shows the error toast.
                            dismissLoadingDialog();
                            //获取到原视频地址进行下载
                            TenXunVideoInfoBean tenXunVideoInfoBean = new Gson().fromJson(response.body(), TenXunVideoInfoBean.class);

                            ToastUtils.showToast(tenXunVideoInfoBean.getVideoInfo().getSourceVideo().getUrl());

                            // The source video URL is stored as a download entry together with the
                            // chapter name and cover photo. TasksManager then supplies the task
                            // whose url and local path FileDownloader uses. A null anywhere along
                            // getVideoInfo().getSourceVideo() ends up in the catch.
                            DownloadEnty downloadEnty = new DownloadEnty(curCourseVideo.getPeriodName(),tenXunVideoInfoBean.getVideoInfo().getSourceVideo().getUrl(),curCourseVideo.photourl);
                            DaoUtil.getInstance().insertDownloadEnty(downloadEnty);
                            String url = downloadEnty.getUrl();
                            TasksManagerModel tasksManagerModel = TasksManager.getImpl().getTask(url, downloadEnty.name);
                            FileDownloader.getImpl().create(tasksManagerModel.getUrl()).setPath(tasksManagerModel.getPath()).start();
                            ToastUtils.showToast("开始缓存,请到‘下载管理’查看");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast("视频信息请求异常");
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                    }
                });
            }
        };
    }
    /**
     * The chapter currently loaded in the player. It stays null until a chapter is chosen, and
     * while it is null commitRecord and the download button do nothing.
     */
    public CourseDetailBean.DataBean curCourseVideo=null;
    /**
     * 记录课程观看记录
     */
    public void commitRecord(){
        try {
            if(curCourseVideo==null){
                return;
            }
            // onSuccess does nothing with the response; an exception while building the request is
            // only printed.
            CommAPI.commitStudyRecord(mActivity,curCourseVideo.getCourseID(),curCourseVideo.getPeriodID(),new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The player is resumed only when getPlayState returns 1, and onPause pauses it only
            // when getPlayMode is not 3. A failure in either is printed and does not stop the
            // lifecycle call.
            if (mSuperPlayerView.getPlayState() == 1) {
                mSuperPlayerView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (mSuperPlayerView.getPlayMode() != 3) {
                mSuperPlayerView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // release runs first, and resetPlayer follows unless getPlayMode returns 3.
            mSuperPlayerView.release();
            if (mSuperPlayerView.getPlayMode() != 3) {
                mSuperPlayerView.resetPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only one list is visible at a time; any other id leaves both lists as they are.
                switch (checkedId) {
                    case R.id.rb_ks:
                        rv_ks.setVisibility(View.VISIBLE);
                        rv_kaoti.setVisibility(View.GONE);
                        break;
                    case R.id.rb_kaoti:
                        rv_ks.setVisibility(View.GONE);
                        rv_kaoti.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }
    Handler handler=new Handler();

    public void getCourseDetail(final String cid) {
        CommAPI.getCourseDetail(mActivity, cid, new CommACallBack<CourseDetailBean>(mActivity) {
            @Override
            public void onSuccess(CourseDetailBean bean) {
                // An empty chapter list leaves the screen unchanged and starts no playback.
                if (bean.getData().size() > 0) {
                    try {

                        mSuperPlayerView.resetPlayer();
                        int curIndex = 0;
                        String periodData=getIntent().getStringExtra("periodID");
                        // The first chapter whose trimmed PeriodID equals the trimmed extra wins.
                        // With periodID " 12" and chapters 10, 11, 12, curIndex and sIndex both
                        // become 2. With no match, or if a null id makes the loop throw, the index
                        // found so far is used, which defaults to 0.
                        if(!TextUtils.isEmpty(periodData)){
                            try {
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    if(bean.getData().get(i).getPeriodID().trim().equals(periodData.trim())){
                                        curIndex=i;
                                        courseDetailVideoListAdapter.sIndex=i;
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        courseDetailVideoListAdapter.getData().clear();
                        courseDetailVideoListAdapter.getData().addAll(bean.getData());
                        courseDetailVideoListAdapter.notifyDataSetChanged();
                        // Unlike a chapter tap, this first playback does not fill the exam list
                        // and leaves duration unset.
                        SuperPlayerModel playerModel = new SuperPlayerModel();
                        curCourseVideo = bean.getData().get(curIndex);
                        commitRecord();
                        playerModel.fileid = bean.getData().get(curIndex).getUrl();
                        playerModel.appid = 0;
                        playerModel.title = bean.getData().get(curIndex).getPeriodName();
                        mSuperPlayerView.playWithMode(playerModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void processClick(View v) {

    }


    private SuperPlayerView mSuperPlayerView;

    @Override
    public void onQuit(int type) {
        // type 3 resets the player and closes the screen. For type 1, while getPlayState returns 1
        // the user is sent to the home screen and this activity stays alive; otherwise the player
        // is reset and the screen closes. Other types are ignored.
        if (type == 3) {
            mSuperPlayerView.resetPlayer();
            finish();
        } else if (type == 1) {
            if (mSuperPlayerView.getPlayState() == 1) {
                // 回到桌面
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            } else {
                mSuperPlayerView.resetPlayer();
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When getPlayMode returns 2, back asks the player to switch to mode 1 instead of leaving
        // the screen.
        if (mSuperPlayerView.getPlayMode() == 2) {
            mSuperPlayerView.requestPlayMode(1);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Required by PlayerViewCallback; no views are shown or hidden here.
     */
    @Override
    public void showViews() {

    }

    @Override
    public void hideViews() {

    }
}
