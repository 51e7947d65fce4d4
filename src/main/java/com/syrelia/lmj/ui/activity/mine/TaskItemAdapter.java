/*
 * Shows the video downloads held by TasksManager without copying them: the adapter's data is the
 * very list initDemo fills, and each row's status, byte counts and percent are read live from
 * FileDownloader whenever the row is bound. startAll hands unfinished rows to start, which creates
 * FileDownloader tasks with the one shared listener. Whenever that listener fires, the download
 * manager asks for a redraw, and convert reads the new state. Taps reach the caller through
 * OnItemClikListener, and the tick state lives on each model's isCheck.
 */
package com.syrelia.lmj.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.syrelia.lmj.R;
import com.syrelia.lmj.utils.glide.ZHGlideManager;

/**
 * Rows of the video downloads: cover, name, state and progress, and a check box in edit mode.
 * <p>
 * The rows are TasksManager's video list. Every event of a task started here refreshes the
 * download manager through TasksManager, so the progress moves as the file comes in.
 */
public class TaskItemAdapter extends BaseQuickAdapter<TasksManagerModel, BaseViewHolder> {

    /**
     * Both callbacks are optional: with no listener set, a check-box tap still toggles and redraws
     * the row, and a row tap does nothing.
     */
    public interface OnItemClikListener {
        /**
         * The row's check box was toggled.
         */
        void check(boolean isChecked, int position);

        /**
         * The row was tapped.
         */
        void play(TasksManagerModel model);
    }

    /**
     * Static, so that a running download does not keep the adapter and its activity.
     */
    private static final FileDownloadLargeFileListener taskDownloadListener = new FileDownloadLargeFileListener() {
        // None of the callbacks reads its arguments, because convert asks FileDownloader for
        // status, soFar and total itself, so a redraw request is all each event needs.
        @Override
        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            TasksManager.getImpl().postNotifyDataChanged();
        }

        @Override
        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            TasksManager.getImpl().postNotifyDataChanged();
        }

        @Override
        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            TasksManager.getImpl().postNotifyDataChanged();
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            TasksManager.getImpl().postNotifyDataChanged();
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            TasksManager.getImpl().postNotifyDataChanged();
        }

        // warn is routed to a refresh as well, so the row redraws from whatever state
        // FileDownloader then reports.
        @Override
        protected void warn(BaseDownloadTask task) {
            TasksManager.getImpl().postNotifyDataChanged();
        }
    };

    /**
     * The download manager activity, used as the context of the cover image load in convert.
     */
    public TasksManagerDemoActivity mContext;
    /**
     * While false, the check box is hidden. The caller must notify the adapter after toggling.
     */
    public boolean isShowCheck = false;
    private OnItemClikListener onItemClikListener;

    public TaskItemAdapter(TasksManagerDemoActivity mContext) {
        // The list object is shared with TasksManager, so after initDemo clears and refills it, a
        // notify alone shows the new rows.
        super(R.layout.item_tasks_manager, TasksManager.getImpl().getModelList());
        this.mContext = mContext;
        // Child clicks arrive only for the views that convert registers with addOnClickListener,
        // which are the check box and the row area.
        setOnItemChildClickListener(new OnItemChildClickListener<TasksManagerModel>() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<TasksManagerModel, ? extends BaseViewHolder> adapter, View view, int position) {
                TasksManagerModel model = getData().get(position);
                switch (view.getId()) {
                    case R.id.check:
                        // The model is changed before the redraw so convert draws the new check
                        // image, and the listener then gets the new value: tapping an unticked row
                        // sets isCheck to true, redraws, then calls check(true, position).
                        model.isCheck = !model.isCheck;
                        notifyDataSetChanged();
                        if (onItemClikListener != null) {
                            onItemClikListener.check(model.isCheck, position);
                        }
                        break;
                    case R.id.ll:
                        if (onItemClikListener != null) {
                            onItemClikListener.play(model);
                        }
                        break;
                }
            }
        });
    }

    public void setOnItemClikListener(OnItemClikListener onItemClikListener) {
        this.onItemClikListener = onItemClikListener;
    }

    /**
     * Starts or resumes every video that is not finished yet.
     */
    public void startAll() {
        // Only completed tasks are skipped. Paused, failed, waiting and already running rows are
        // all passed to start; with three rows completed, paused and failed, two tasks are
        // started.
        for (TasksManagerModel model : getData()) {
            if (FileDownloader.getImpl().getStatus(model.getId(), model.getPath()) != FileDownloadStatus.completed) {
                start(model);
            }
        }
    }

    private void start(TasksManagerModel model) {
        // FileDownloader derives a task's id from its url and path, the same pair TasksManager
        // used for model.getId(), so the status queries in convert find this task.
        FileDownloader.getImpl().create(model.getUrl())
                .setPath(model.getPath())
                .setListener(taskDownloadListener)
                .start();
    }

    @Override
    protected void convert(BaseViewHolder holder, TasksManagerModel model) {
        // Registering these two views is what lets the constructor's child click listener receive
        // their taps.
        holder.addOnClickListener(R.id.ll);
        holder.addOnClickListener(R.id.check);
        holder.setText(R.id.name, model.getName());
        // The stored cover path is appended to a fixed host prefix, and morentu is the placeholder
        // image.
        ZHGlideManager.loadImage(mContext, "http://media.example" + model.video_imgUrl, (ImageView) holder.getView(R.id.iv), R.drawable.morentu, true);

        // These are queried by the model's id at bind time, so each redraw shows current values.
        int status = FileDownloader.getImpl().getStatus(model.getId(), model.getPath());
        long soFar = FileDownloader.getImpl().getSoFar(model.getId());
        long total = FileDownloader.getImpl().getTotal(model.getId());
        ProgressBar progressBar = holder.getView(R.id.progressBar);
        // With a maximum of 100, the bar takes the percent directly.
        progressBar.setMax(100);
        if (status == FileDownloadStatus.completed) {
            holder.setText(R.id.tv_status, "已完成");
            progressBar.setProgress(100);
        } else {
            // A total of 0, such as before the size is known, gives 0 instead of dividing by zero.
            // Multiplying in long before dividing keeps large files from overflowing or
            // truncating: 52,428,800 of 104,857,600 bytes gives 50.
            int percent = total > 0 ? (int) (soFar * 100 / total) : 0;
            progressBar.setProgress(percent);
            // The order decides the text: paused, then failed, then any in-progress state from
            // isIng, and otherwise, for example for a task not started yet, waiting.
            if (status == FileDownloadStatus.paused) {
                holder.setText(R.id.tv_status, "已暂停 " + percent + "%");
            } else if (status == FileDownloadStatus.error) {
                holder.setText(R.id.tv_status, "下载失败");
            } else if (FileDownloadStatus.isIng(status)) {
                holder.setText(R.id.tv_status, "下载中 " + percent + "%");
            } else {
                holder.setText(R.id.tv_status, "等待下载");
            }
        }

        // Every path sets the visibility, and the image when visible, so recycled rows never keep
        // another row's check state.
        if (isShowCheck) {
            holder.setVisible(R.id.check, true);
            if (model.isCheck) {
                holder.setImageResource(R.id.check, R.drawable.check_selected);
            } else {
                holder.setImageResource(R.id.check, R.drawable.check_default);
            }
        } else {
            holder.setVisible(R.id.check, false);
        }
    }
}
