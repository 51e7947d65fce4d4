/*
 * Lists question bank entries by title, with a test button on each row that reports clicks.
 * Binding failures are printed and caught, so convert returns normally and a bad entry does not
 * stop other rows from binding.
 */
package com.syrelia.lmj.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.ZxmkListBean;

import java.util.ArrayList;

public class TiKunAdapter extends BaseQuickAdapter<ZxmkListBean.DataBean, BaseViewHolder> {
    String cAccount = "";
    public Context mContext;

    public TiKunAdapter(Context mContext, ArrayList<ZxmkListBean.DataBean> list) {
        super(R.layout.item_tiku, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, ZxmkListBean.DataBean bean){
        try {
            holder.addOnClickListener(R.id.tv_ceshi);
            holder.setText(R.id.name, bean.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
