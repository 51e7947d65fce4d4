package com.syrelia.lmj.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrelia.lmj.global.TiaoZhuaApp;

/**
 * Short toasts. The overloads without a Context use the application context, and may be called
 * off the main thread (they are then posted to it).
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            TiaoZhuaApp.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
            return;
        }
        Toast.makeText(TiaoZhuaApp.mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A toast with the given drawable to the left of the text.
     */
    public static void showToast(final String msg, final int drawableRes) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            TiaoZhuaApp.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg, drawableRes);
                }
            });
            return;
        }
        Context context = TiaoZhuaApp.mContext;
        int padH = DensityUtil.dip2px(context, 16);
        int padV = DensityUtil.dip2px(context, 10);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(DensityUtil.dip2px(context, 6));
        layout.setBackground(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(drawableRes);
        int iconSize = DensityUtil.dip2px(context, 20);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = DensityUtil.dip2px(context, 8);
        layout.addView(icon, iconParams);

        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setTextSize(14);
        layout.addView(text);

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
