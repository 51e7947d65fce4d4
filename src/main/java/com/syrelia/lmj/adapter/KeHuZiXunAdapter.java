/*
 * Lists contact entries, each with a contact value, a name and an icon chosen by type. Only the
 * contact text reports clicks.
 */
package com.syrelia.lmj.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.bean.ContactUsBean;

import java.util.ArrayList;

public class KeHuZiXunAdapter extends BaseQuickAdapter<ContactUsBean.DataBean, BaseViewHolder> {
    String cAccount = "";
    public Context mContext;

    public KeHuZiXunAdapter(Context mContext, ArrayList<ContactUsBean.DataBean> list) {
        super(R.layout.item_kehuzixun, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContactUsBean.DataBean bean){
        holder.addOnClickListener(R.id.tv_contact);
        int type = bean.getType();
        // Types 1, 2 and 3 each select their own icon. Any other type sets none, so the icon view
        // keeps what the layout or a recycled row left there.
        switch (type){
            case 1:
                holder.setImageResource(R.id.iv, R.drawable.user_tel);
                break;
            case 2:
                holder.setImageResource(R.id.iv, R.drawable.user_wechat);
                break;
            case 3:
                holder.setImageResource(R.id.iv, R.drawable.user_qq);
                break;
        }
        holder.setText(R.id.tel, bean.getContact());
        holder.setText(R.id.name, bean.getName());
    }
}
