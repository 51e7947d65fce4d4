/*
 * Lists documents by title, with the whole row as the click target. Any exception while binding is
 * printed, and the row stays bound only as far as it got, so one bad entry does not abort binding.
 */
package com.syrelia.lmj.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.WenDangListBean;

import java.util.ArrayList;

public class WenDangAdapter extends BaseQuickAdapter<WenDangListBean.DataBean, BaseViewHolder> {
    String cAccount = "";
    public Context mContext;

    public WenDangAdapter(Context mContext, ArrayList<WenDangListBean.DataBean> list) {
        super(R.layout.item_wendang, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, WenDangListBean.DataBean bean){
        try {
            holder.addOnClickListener(R.id.ll);
            holder.setText(R.id.name, bean.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
