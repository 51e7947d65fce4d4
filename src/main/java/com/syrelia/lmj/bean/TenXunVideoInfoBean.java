package com.syrelia.lmj.bean;

/**
 * Response of the Tencent VOD getplayinfo/v2 call (no envelope); only the source file URL is read.
 */
public class TenXunVideoInfoBean {

    private VideoInfoBean videoInfo;

    public VideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    public static class VideoInfoBean {

        private SourceVideoBean sourceVideo;

        public SourceVideoBean getSourceVideo() {
            return sourceVideo;
        }

        public static class SourceVideoBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
