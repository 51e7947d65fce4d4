package com.syrelia.lmj.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syrelia.lmj.utils.DensityUtil;

/**
 * Image loading through Glide. The placeholder shows while loading and stays when the load fails.
 */
public class ZHGlideManager {

    private static final int ROUND_RADIUS_DP = 5;

    /**
     * @param isRound true: center-cropped with rounded corners (list thumbnails); false: as the
     *                ImageView shows it (cards, and avatars that a CircleImageView already rounds)
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes, boolean isRound) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)
                .error(placeholderRes);
        if (isRound) {
            options = options.transforms(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(context, ROUND_RADIUS_DP)));
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Without a Context: the load follows the lifecycle of the view's own screen.
     */
    public static void loadImage(String url, ImageView imageView, int placeholderRes) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)
                .error(placeholderRes);
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }
}
