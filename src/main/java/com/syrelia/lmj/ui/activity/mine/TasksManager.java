package com.syrelia.lmj.ui.activity.mine;

import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.syrelia.lmj.dao.DaoUtil;
import com.syrelia.lmj.enty.DownloadEnty;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Download tasks over FileDownloader.
 * <p>
 * getTask gives every url its target path: videos go to the "video" folder and documents to the
 * "wendang" folder under FileDownloader's save root, named after the title. The video list of
 * the download manager is rebuilt from the stored DownloadEnty rows by initDemo.
 */
public class TasksManager {

    private final static class HolderClass {
        private final static TasksManager INSTANCE = new TasksManager();
    }

    public static TasksManager getImpl() {
        return HolderClass.INSTANCE;
    }

    /**
     * The video downloads shown in the download manager. TaskItemAdapter shows this same list.
     */
    private List<TasksManagerModel> modelList = new ArrayList<>();

    private WeakReference<TasksManagerDemoActivity> activityWeakReference;
    private FileDownloadConnectListener listener;

    private TasksManager() {
    }

    /**
     * Holds the download manager weakly, binds the FileDownloader service and refreshes the list
     * once the service is connected.
     */
    public void onCreate(final WeakReference<TasksManagerDemoActivity> activityWeakReference) {
        this.activityWeakReference = activityWeakReference;
        if (!FileDownloader.getImpl().isServiceConnected()) {
            listener = new FileDownloadConnectListener() {
                @Override
                public void connected() {
                    postNotifyDataChanged();
                }

                @Override
                public void disconnected() {
                    postNotifyDataChanged();
                }
            };
            FileDownloader.getImpl().addServiceConnectListener(listener);
            FileDownloader.getImpl().bindService();
        }
    }

    public void onDestroy() {
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
            listener = null;
        }
        activityWeakReference = null;
    }

    /**
     * Loads the video list from the stored DownloadEnty rows.
     */
    public void initDemo() {
        modelList.clear();
        for (DownloadEnty enty : DaoUtil.getInstance().selectAllDownloadEnty()) {
            TasksManagerModel model = getTask(enty.getUrl(), enty.name);
            if (!modelList.contains(model)) {
                model.video_imgUrl = enty.imgUrl;
                modelList.add(model);
            }
        }
    }

    /**
     * The task of this url. A url not in the list gets a new task whose path comes from the url
     * and the name.
     */
    public TasksManagerModel getTask(String url, String name) {
        for (TasksManagerModel model : modelList) {
            if (model.getUrl().equals(url)) {
                return model;
            }
        }
        String path = createPath(url, name);
        return new TasksManagerModel(FileDownloadUtils.generateId(url, path), url, path, name);
    }

    List<TasksManagerModel> getModelList() {
        return modelList;
    }

    /**
     * Refreshes the download manager, if it is still there.
     */
    void postNotifyDataChanged() {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            activityWeakReference.get().postNotifyDataChanged();
        }
    }

    /**
     * The title with the url's extension, in "video" for an mp4 and in "wendang" otherwise.
     */
    private String createPath(String url, String name) {
        String extension = url.substring(url.lastIndexOf('.'));
        String folder = ".mp4".equals(extension) ? "video" : "wendang";
        return FileDownloadUtils.getDefaultSaveRootPath() + File.separator + folder + File.separator + name + extension;
    }
}
