package com.syrelia.lmj.ui.activity.mine;

/**
 * One download: the FileDownloader task id, the source url, the target path and the name shown.
 */
public class TasksManagerModel {
    private int id;
    private String url;
    private String path;
    private String name;
    /**
     * Cover image of a video (the period photo). Documents have none.
     */
    public String video_imgUrl;
    /**
     * Ticked in edit mode. UI state only.
     */
    public boolean isCheck = false;

    public TasksManagerModel(int id, String url, String path, String name) {
        this.id = id;
        this.url = url;
        this.path = path;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
