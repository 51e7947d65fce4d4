package com.syrelia.lmj.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * dip转px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
