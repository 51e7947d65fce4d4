/*
 * Binds live session rows: the title, teacher, a status label, the online count, a cover image and
 * a host avatar, with the row and a second button reporting clicks. No data list is passed to the
 * constructor, so callers fill the list later. Both image loads reuse one Glide option set held
 * for the adapter's lifetime.
 */
package com.syrelia.lmj.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.ZhiBoBean;
import com.syrelia.lmj.ui.activity.BaseActivity;

public class ZhiBoAdapter extends BaseQuickAdapter<ZhiBoBean.DataBean, BaseViewHolder> {
    String cAccount = "";
    RequestOptions options;
    public BaseActivity mContext;

    public ZhiBoAdapter(BaseActivity mContext) {
        super(R.layout.item_zhibo);
        // One options object, with a placeholder and center crop, is built once and shared by the
        // cover and avatar loads.
        options = new RequestOptions().placeholder(R.drawable.defalut_zhibo).optionalCenterCrop().centerCrop();
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, ZhiBoBean.DataBean bean){

        holder.addOnClickListener(R.id.ll);
        holder.addOnClickListener(R.id.tvBeforeSP);

        holder.setText(R.id.tvTitle, bean.getPeriodName());
        try {
            holder.setText(R.id.tvTeacherName, bean.teacher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the label first means a status other than 0, 1 or 2 shows an empty label
        // instead of text left by a recycled row.
        holder.setText(R.id.tv_zhiboing, "");
        if(bean.status == 0){
            holder.setText(R.id.tv_zhiboing, "未开始");
        }else if(bean.status == 1){
            holder.setText(R.id.tv_zhiboing, "直播中");
        }else if(bean.status == 2){
            holder.setText(R.id.tv_zhiboing, "已结束");
        }
        holder.setText(R.id.tvPersionNum,"在线人数" + bean.getWatchCount());

        try {
            // Glide.with on the activity ties the request to that activity's lifecycle. Each load
            // has its own try, so a failing cover does not stop the avatar from loading.
            Glide.with(mContext)
                    .load("http://media.example" + bean.photourl)
                    .apply(options)
                    .into((ImageView) holder.getView(R.id.iv));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Glide.with(mContext)
                    .load("http://media.example" + bean.headPortrait)
                    .apply(options)
                    .into((ImageView) holder.getView(R.id.ivHeader));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
