/*
 * Supplies banner pages. createView inflates one page layout and keeps its image view, and
 * UpdateUI loads the image path given for a position into that kept view. UpdateUI relies on
 * createView having run first on the same instance, since it uses the stored imageView.
 */
package com.syrelia.lmj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.utils.LogUtils;
import com.syrelia.lmj.utils.glide.ZHGlideManager;

public class NetworkImageHolderView implements  Holder<String> {
    private ImageView imageView;
    private Context mContext;
    private View rootview;

    //创建View
    @Override
    public View createView(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootview = inflater.inflate(R.layout.goods_item_head_img,null);
        imageView = (ImageView)rootview.findViewById(R.id.sdv_item_head_img);

        return rootview;
    }
    //更新UI
    @Override
    public void UpdateUI(Context context, int position, String data) {
        try {
            // The path is appended to a fixed host prefix, and the banner placeholder shows until
            // loading finishes. The path is then logged, and any failure is printed while the page
            // keeps its old image.
            ZHGlideManager.loadImage("http://media.example" + data, imageView, R.drawable.home_top_mrbanner);
            LogUtils.i(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
