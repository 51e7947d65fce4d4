/*
 * Draws the answer-sheet grid, one numbered cell per question, colored by state. convert first
 * applies the answered or unanswered look. When showRight is set, it then grades questions of
 * types 2, 3 and 4 by their status. Finally, the cell at curIndex overrides everything. Callers
 * steer the grid through showRight and curIndex, and rows must be bound again for a change to
 * show.
 */
package com.syrelia.lmj.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.ShiTiDataBean;

import java.util.ArrayList;

public class DtkOptionAdapter extends BaseQuickAdapter<ShiTiDataBean.DataBean.SJTKBean, BaseViewHolder> {
    String cAccount = "";
    public Context mContext;
    public boolean showRight = false;
    public int curIndex = -1;//当前选中的

    public DtkOptionAdapter(Context mContext, ArrayList<ShiTiDataBean.DataBean.SJTKBean> list) {
        super(R.layout.item_dtk_option, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShiTiDataBean.DataBean.SJTKBean bean){
        try {
            holder.addOnClickListener(R.id.ll);
            // Numbers are one-based, so the cell at layout position 0 shows 1.
            holder.setText(R.id.num, "" + (holder.getLayoutPosition() + 1));
            //默认状态颜色算法
            if(TextUtils.isEmpty(bean.userAnswer))
            {
                //未答
                holder.setBackgroundRes(R.id.num, R.drawable.shape_dtk_answer_undo);
                holder.setTextColor(R.id.num, mContext.getResources().getColor(R.color.black));
            }else{
                holder.setBackgroundRes(R.id.num, R.drawable.shape_dtk_answer_haddo);
                holder.setTextColor(R.id.num, mContext.getResources().getColor(R.color.white));
            }
            //显示答案
            if(showRight){
                // Only types 2, 3 and 4 are marked right or wrong. For an answered cell, status 1
                // gives the right style and any other status the error style; for example, an
                // answered type-3 cell with status 0 gets the error look.
                int tmType = bean.getTmtype();
                if(tmType == 2 || tmType == 3 ||tmType == 4 ){
                    if(TextUtils.isEmpty(bean.userAnswer)){
                        //未做
                        holder.setBackgroundRes(R.id.num, R.drawable.shape_dtk_answer_undo);
                        holder.setTextColor(R.id.num, mContext.getResources().getColor(R.color.black));
                    }else{
                        if(bean.status == 1){
                            //已做  对
                            holder.setBackgroundRes(R.id.num, R.drawable.shape_dtk_answer_doright);
                            holder.setTextColor(R.id.num, mContext.getResources().getColor(R.color.white));
                        }else{
                            //已做  错
                            holder.setBackgroundRes(R.id.num, R.drawable.shape_dtk_answer_doerror);
                            holder.setTextColor(R.id.num, mContext.getResources().getColor(R.color.white));
                        }
                    }
                }else{
                    // Other types keep the same answered or unanswered look as the default step
                    // above.
                    if(TextUtils.isEmpty(bean.userAnswer))
                    {
                        //未答
                        holder.setBackgroundRes(R.id.num, R.drawable.shape_dtk_answer_undo);
                        holder.setTextColor(R.id.num, mContext.getResources().getColor(R.color.black));
                    }else{
                        holder.setBackgroundRes(R.id.num, R.drawable.shape_dtk_answer_haddo);
                        holder.setTextColor(R.id.num, mContext.getResources().getColor(R.color.white));
                    }
                }

            }

            // The current-position style is applied last, so it wins over any graded color. The
            // value -1, which is the starting value, means no cell is current.
            if(curIndex != -1 && curIndex == holder.getLayoutPosition()){
                holder.setBackgroundRes(R.id.num, R.drawable.shape_dtk_answer_curposition);
                holder.setTextColor(R.id.num, mContext.getResources().getColor(R.color.black));
            }
        } catch (Exception e) {
            // A failure is printed, and the cell keeps whatever style was set before it.
            e.printStackTrace();
        }

    }
}
