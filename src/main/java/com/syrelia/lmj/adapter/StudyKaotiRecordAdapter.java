/*
 * Lists exam records with their date and paper name. Depending on submission state, each row
 * offers either a continue button or a view button, and both buttons report clicks.
 */
package com.syrelia.lmj.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.StudyShitiRecordBean;
import com.syrelia.lmj.ui.activity.BaseActivity;

import java.util.ArrayList;

public class StudyKaotiRecordAdapter extends BaseQuickAdapter<StudyShitiRecordBean.DataBean, BaseViewHolder> {
    String cAccount = "";
    public BaseActivity mContext;

    public StudyKaotiRecordAdapter(BaseActivity mContext, ArrayList<StudyShitiRecordBean.DataBean> list) {
        super(R.layout.item_studyrecord_kaoti, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, StudyShitiRecordBean.DataBean bean){
        holder.addOnClickListener(R.id.tv_continue);
        holder.addOnClickListener(R.id.tv_look);
        holder.setText(R.id.tv_date, bean.getAddDate());
        holder.setText(R.id.tv_name, bean.getSjName());
        String msg = "";
        // Each branch sets both buttons, so a row shows exactly one of them and a recycled row
        // never keeps the other state.
        if(bean.getIsTj() == 1){
            //未提交
            msg = "未交卷";
            holder.setVisible(R.id.tv_continue, true);
            holder.setVisible(R.id.tv_look, false);
        }else{
            //已提交
            msg = "考试时间："+ bean.kSSJ+" 得分："+bean.getScore();
            holder.setVisible(R.id.tv_continue, false);
            holder.setVisible(R.id.tv_look, true);
        }
        holder.setText(R.id.tv_msg, msg);
    }
}
