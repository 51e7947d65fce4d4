package com.syrelia.lmj.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.syrelia.lmj.global.TiaoZhuaApp;

import java.io.File;
import java.util.Locale;

/**
 * Builds the Intent that opens a local file (a downloaded document or video) in another app.
 */
public class OpenFileUtil {

    private static final String AUTHORITY = "com.syrelia.lmj.fileProvider";

    /**
     * ACTION_VIEW with the MIME type of the file's extension (any type when unknown). From API 24
     * the file goes through the app's FileProvider with read permission, since a file:// uri may
     * not leave the app there.
     */
    public static Intent openFile(String filePath) {
        File file = new File(filePath);
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(TiaoZhuaApp.mContext, AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, getMimeType(file.getName()));
        return intent;
    }

    private static String getMimeType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return "*/*";
        }
        String ext = fileName.substring(dot + 1).toLowerCase(Locale.US);
        // MimeTypeMap gives these two other types (a chemistry format for chm).
        switch (ext) {
            case "chm":
                return "application/x-chm";
            case "rar":
                return "application/x-rar-compressed";
            default:
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                return type != null ? type : "*/*";
        }
    }
}
