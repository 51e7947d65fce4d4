/*
 * Supplies rows for a course's paper list from a fixed item layout. Binding only registers the row
 * as a click target and reads no field of the bean.
 */
package com.syrelia.lmj.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.CourseDetailBean;

import java.util.ArrayList;

public class CourseDetailKaoTiListAdapter extends BaseQuickAdapter<CourseDetailBean.DataBean.SjListBean, BaseViewHolder> {
    String cAccount = "";
    public Context mContext;

    public CourseDetailKaoTiListAdapter(Context mContext, ArrayList<CourseDetailBean.DataBean.SjListBean> list) {
        super(R.layout.item_course_kaoti, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseDetailBean.DataBean.SjListBean bean){
        holder.addOnClickListener(R.id.ll);
    }
}
