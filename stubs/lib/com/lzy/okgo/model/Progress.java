// Stand-in for OkGo 3's model.Progress, written from the app's calls: the public fields that
// CommonUtil.isNeedNewDownLoad reads.
package com.lzy.okgo.model;

public class Progress {

    public String filePath;
    public int status;
    public long currentSize;
    public long totalSize;
}
