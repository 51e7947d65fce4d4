package com.syrelia.lmj.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏: lets the content draw under the status bar (API 19 and up; earlier versions are
 * left as they are).
 */
public class StatusBarCompat {

    /**
     * Translucent status bar over the content, which starts at the top of the screen.
     */
    public static void translucentStatusBar(Activity activity) {
        translucentStatusBar(activity, false);
    }

    /**
     * @param hasTitle true: fully transparent bar, for a screen whose own title area fills the space
     *                 behind it; false: a translucent tint stays behind the bar
     */
    public static void translucentStatusBar(Activity activity, boolean hasTitle) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(hasTitle ? Color.TRANSPARENT : 0x33000000);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            return;
        }
        // The content must not pad itself below the bar, or nothing would draw behind it.
        ViewGroup content = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        if (content != null && content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            child.setFitsSystemWindows(false);
        }
    }
}
