package com.syrelia.lmj.enty;

/**
 * A video that was put into the download (cache) list. The url is unique, so the row is found
 * again from a new object that carries the same url.
 */
public class DownloadEnty {
    public String name;
    public String url;
    /**
     * Cover image of the video.
     */
    public String imgUrl;

    public DownloadEnty(String name, String url, String imgUrl) {
        this.name = name;
        this.url = url;
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
