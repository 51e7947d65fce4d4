/*
 * Lists course viewing records. Each row loads a cover through the activity, shows the period
 * name, last date and teacher, and reports clicks on its whole row area.
 */
package com.syrelia.lmj.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.StudyCourseRecordBean;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.utils.glide.ZHGlideManager;

import java.util.ArrayList;

public class StudyCourseRecordAdapter extends BaseQuickAdapter<StudyCourseRecordBean.DataBean, BaseViewHolder> {
    String cAccount = "";
    public BaseActivity mContext;

    public StudyCourseRecordAdapter(BaseActivity mContext, ArrayList<StudyCourseRecordBean.DataBean> list) {
        super(R.layout.item_studycourse_record, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, StudyCourseRecordBean.DataBean bean){
        holder.addOnClickListener(R.id.rl);
        // The cover path is appended to a fixed host prefix, with the default picture as
        // placeholder. This call passes true as the last flag, where CourseAdapter passes false.
        ZHGlideManager.loadImage(mContext, "http://media.example" + bean.photourl, holder.getView(R.id.iv), R.drawable.morentu, true);
        holder.setText(R.id.tv_title, bean.getPeriodName());
        holder.setText(R.id.tv_date, bean.getLastDate());
        // The teacher name follows a fixed label, so a null teacher shows as the label plus
        // "null".
        holder.setText(R.id.tv_teacher, "授课老师："+bean.getTeacher());
    }
}
