/*
 * Lists a course's periods and marks one as selected. The row whose layout position equals sIndex
 * gets red title text and a red play icon, and every other row is gray. The choice is read only
 * while a row is bound, so a change to sIndex shows only after rows are bound again.
 */
package com.syrelia.lmj.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.CourseDetailBean;

import java.util.ArrayList;

public class CourseDetailVideoListAdapter extends BaseQuickAdapter<CourseDetailBean.DataBean, BaseViewHolder> {
    String cAccount = "";
    public Context mContext;
    public int sIndex = 0;//选中课程index

    public CourseDetailVideoListAdapter(Context mContext, ArrayList<CourseDetailBean.DataBean> list) {
        super(R.layout.item_course_detail_layout, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseDetailBean.DataBean bean){
        holder.addOnClickListener(R.id.ll);

        // Both branches set the color and the icon, so a recycled row never keeps the selected
        // look from its previous position.
        if(holder.getLayoutPosition() == sIndex){
            holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.text_coursered));
            holder.setImageResource(R.id.iv, R.drawable.play_red);
        }else{
            holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.black_333));
            holder.setImageResource(R.id.iv, R.drawable.play_gray);
        }
        holder.setText(R.id.tv_title, bean.getPeriodName());
    }
}
