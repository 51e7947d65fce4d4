package com.syrelia.lmj.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.ZiXunBean;
import com.syrelia.lmj.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * News rows of an information category (MessageActivity). The list given is kept, so the caller
 * refills it and notifies.
 */
public class ZiXunAdapterAct extends BaseQuickAdapter<ZiXunBean.DataBean, BaseViewHolder> {
    public BaseActivity mContext;

    public ZiXunAdapterAct(BaseActivity mContext, ArrayList<ZiXunBean.DataBean> list) {
        super(R.layout.item_zixun, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, ZiXunBean.DataBean bean) {
        // The whole row, R.id.ll, is the click target.
        holder.addOnClickListener(R.id.ll);
        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_date, bean.getAddDate());
    }
}
