package com.syrelia.lmj.utils;

import android.content.Context;
import android.os.Environment;

import com.syrelia.lmj.global.TiaoZhuaApp;

import java.io.File;

public class SDCardUtils {

    /**
     * The directory for the user's local files: the app's folder on external storage when it is
     * mounted, otherwise its internal files folder. Created if missing.
     *
     * @return the absolute path, ending with a separator
     */
    public static String getUserDataPath() {
        Context context = TiaoZhuaApp.mContext;
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
