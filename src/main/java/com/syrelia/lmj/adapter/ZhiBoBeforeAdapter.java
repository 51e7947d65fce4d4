/*
 * Shows each recording of a live channel as an item_zhibo_before row with its title and date, and
 * makes the whole row a child click target, so the screen's item-child click listener opens it.
 */
package com.syrelia.lmj.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.ZhiBoBeforeBean;
import com.syrelia.lmj.ui.activity.BaseActivity;

/**
 * Recordings of a live channel.
 */
public class ZhiBoBeforeAdapter extends BaseQuickAdapter<ZhiBoBeforeBean.DataBean, BaseViewHolder> {
    public BaseActivity mContext;

    /**
     * No list is passed to the library adapter here, so it starts empty until the caller supplies
     * the recordings.
     */
    public ZhiBoBeforeAdapter(BaseActivity mContext) {
        super(R.layout.item_zhibo_before);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, ZhiBoBeforeBean.DataBean bean) {
        // The whole row, R.id.ll, opens the recording.
        holder.addOnClickListener(R.id.ll);
        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_date, bean.getAddDate());
    }
}
