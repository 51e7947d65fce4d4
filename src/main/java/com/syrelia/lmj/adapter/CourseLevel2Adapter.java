/*
 * Shows third-level category names and highlights the current one. The row at layout position
 * curIndex is drawn yellow and the rest black, so callers move the highlight by changing curIndex
 * and binding rows again.
 */
package com.syrelia.lmj.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.LoginBean;

import java.util.ArrayList;

public class CourseLevel2Adapter extends BaseQuickAdapter<LoginBean.DataBean.CosBean.SecondClassBean.ThirdClassBean, BaseViewHolder> {
    String cAccount = "";
    public Context mContext;
    public int curIndex = 0;//当前三级分类

    public CourseLevel2Adapter(Context mContext, ArrayList<LoginBean.DataBean.CosBean.SecondClassBean.ThirdClassBean> list) {
        super(R.layout.item_course_level2, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, LoginBean.DataBean.CosBean.SecondClassBean.ThirdClassBean bean){
        holder.addOnClickListener(R.id.ll);
        // A failure while setting the name is printed and skipped, so the color step below still
        // runs for the row.
        try {
            holder.setText(R.id.name, bean.getClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With the default curIndex of 0, the first row starts highlighted.
        if(holder.getLayoutPosition() == curIndex){
            holder.setTextColor(R.id.name, mContext.getResources().getColor(R.color.yellow));
        }else{
            holder.setTextColor(R.id.name, mContext.getResources().getColor(R.color.black));
        }
    }

}
