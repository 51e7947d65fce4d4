package com.syrelia.lmj.enty;

/**
 * A downloaded document, also the row model of the document list in the download manager. The
 * file path is unique: downloading the same document again replaces its row.
 */
public class WenDangDownloadEnty {
    public String filePath;
    public String name;
    public String url;
    /**
     * Ticked in the list's edit mode. Screen state only, never stored.
     */
    public boolean isCheck = false;

    public WenDangDownloadEnty() {
    }

    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }
}
