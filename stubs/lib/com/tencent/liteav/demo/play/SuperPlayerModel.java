// Plain stand-in for Tencent SuperPlayer's SuperPlayerModel, written from the app's calls
// (CourseDetailActivity, SuperPlayerActivity): the video's cloud file id or its url (a local
// path for a downloaded video), app id, title and duration.
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {

    public String fileid;
    public String url;
    public int appid;
    public String title;
    public int duration;
}
