/*
 * Lists downloadable documents and, in a selection mode, shows a check box on each row.
 * isShowCheck switches that mode for the whole list, while each entry's isCheck picks the selected
 * or default check image. Both the row and the check box report clicks.
 */
package com.syrelia.lmj.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.enty.WenDangDownloadEnty;

import java.util.ArrayList;

public class DownLoadWenDangAdapter extends BaseQuickAdapter<WenDangDownloadEnty, BaseViewHolder> {
    String cAccount = "";
    public Context mContext;
    public boolean isShowCheck = false;//是否显示勾选框

    public DownLoadWenDangAdapter(Context mContext, ArrayList<WenDangDownloadEnty> list) {
        super(R.layout.item_wendang_download, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, WenDangDownloadEnty bean){
        try {
            holder.addOnClickListener(R.id.ll);
            holder.addOnClickListener(R.id.check);
            holder.setText(R.id.name, bean.getName());

            // The check image is updated only while the box is visible; when it is hidden, its
            // image is left as it was.
            if(isShowCheck){
                holder.setVisible(R.id.check, true);
                if(bean.isCheck){
                    holder.setImageResource(R.id.check, R.drawable.check_selected);
                }else{
                    holder.setImageResource(R.id.check, R.drawable.check_default);
                }
            }else{
                holder.setVisible(R.id.check, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
