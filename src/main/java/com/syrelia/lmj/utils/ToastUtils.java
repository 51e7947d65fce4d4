package com.syrelia.lmj.utils;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.syrelia.lmj.global.TiaoZhuaApp;

/**
 * Short toasts. The overloads without a Context use the application context.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        Toast.makeText(TiaoZhuaApp.mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A toast with the given drawable to the left of the text.
     */
    public static void showToast(String msg, int drawableRes) {
        TextView text = new TextView(TiaoZhuaApp.mContext);
        text.setText(msg);
        text.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        Toast toast = new Toast(TiaoZhuaApp.mContext);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
