package com.syrelia.lmj.adapter;

import com.syrelia.lmj.bean.ZiXunBean;
import com.syrelia.lmj.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * News rows of an information category (MessageActivity): the same rows as the home tab's.
 */
public class ZiXunAdapterAct extends ZiXunAdapter {

    public ZiXunAdapterAct(BaseActivity mContext, ArrayList<ZiXunBean.DataBean> list) {
        super(mContext, list);
    }
}
