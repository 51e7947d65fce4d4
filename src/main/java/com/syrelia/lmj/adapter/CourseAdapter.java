/*
 * Binds course list rows: each row gets a click listener on its card, a cover image sized from the
 * screen width, and the course name. The host activity supplies the screen width and the context
 * for image loading, so the adapter takes a BaseActivity rather than a plain Context.
 */
package com.syrelia.lmj.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.CourseListInfoBean;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.utils.DensityUtil;
import com.syrelia.lmj.utils.glide.ZHGlideManager;

import java.util.ArrayList;

public class CourseAdapter extends BaseQuickAdapter<CourseListInfoBean.DataBean, BaseViewHolder> {
    String cAccount = "";
    public BaseActivity mContext;

    public CourseAdapter(BaseActivity mContext, ArrayList<CourseListInfoBean.DataBean> list) {
        super(R.layout.item_course, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseListInfoBean.DataBean bean){
        holder.addOnClickListener(R.id.cardw);

        ImageView imageView = holder.getView(R.id.iv);//获取当前控件

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int screenWidth = mContext.getScreenWidthPX();
        int padding = DensityUtil.dip2px(mContext,50);
        // The cover height is half of the screen width minus 50 dp. For example, a 1080 px screen
        // with the 50 dp at 150 px gives (1080 - 150) / 2 = 465 px, and integer division drops any
        // odd pixel.
        layoutParams.height = (screenWidth - padding) / 2;
        imageView.setLayoutParams(layoutParams);
        ZHGlideManager.loadImage(mContext, "http://media.example" + bean.getPhotourl(), holder.getView(R.id.iv), R.drawable.morentu, false);

        holder.setText(R.id.title, bean.getName());
    }

}
