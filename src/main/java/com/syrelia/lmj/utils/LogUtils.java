package com.syrelia.lmj.utils;

import android.content.Context;
import android.util.Log;

public class LogUtils {

    private static final String TAG = "lmj";

    /**
     * Error log tagged with the class of the given context.
     */
    public static void e(Context context, String msg) {
        Log.e(context != null ? context.getClass().getSimpleName() : TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
