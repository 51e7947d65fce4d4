/*
 * Shows an answer card for a test paper. Questions are grouped by type name, each group gets a
 * titled six-column grid, and tapping a question reopens the answer-analysis screen at that
 * question. The paper comes from a network request when an sjid extra is passed; otherwise it
 * comes from the bean AnswerJieXiActivity already holds, and with neither the card stays empty.
 * setViewData builds the groups first, then the grids, then the four count labels, and shares sjId
 * and the AnswerJieXiActivity state with the click handler.
 */
package com.syrelia.lmj.ui.activity.answer;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.adapter.DtkOptionAdapter;
import com.syrelia.lmj.bean.ShiTiDataBean;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.ui.view.FullListView;
import com.syrelia.lmj.ui.view.HeaderView;
import com.syrelia.lmj.utils.AppManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 答题卡
 */

public class DatikaOverActivity extends BaseActivity {
    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @Bind(R.id.header)
    HeaderView header;
    @Bind(R.id.tv_doright)
    TextView tv_doright;
    @Bind(R.id.tv_doerror)
    TextView tv_doerror;
    @Bind(R.id.tv_dofinish)
    TextView tv_dofinish;
    @Bind(R.id.tv_nodo)
    TextView tv_nodo;
    /**
     * Opening without a paper id makes initView read null for sjid and fall back to the bean
     * AnswerJieXiActivity holds.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DatikaOverActivity.class);
        context.startActivity(intent);
    }
    public static void startActivity(Context context, String sjid) {
        Intent intent = new Intent();
        intent.setClass(context, DatikaOverActivity.class);
        intent.putExtra("sjid",sjid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_datika_over;
    }

    @Override
    protected void initView() {
        // getStringExtra returns null when the first startActivity overload was used, and
        // TextUtils.isEmpty treats null the same as an empty id.
        sjId=getIntent().getStringExtra("sjid");
        if(!TextUtils.isEmpty(sjId)){
            requestSj();
        }else if(AnswerJieXiActivity.getShiTiDataBean()!=null){
            shiTiDataBean=AnswerJieXiActivity.getShiTiDataBean();
            setViewData();
        }
    }
    /**
     * Groups questions by type name in the order each type first appears, so sections are listed
     * in paper order.
     */
    private LinkedHashMap<String,ArrayList<ShiTiDataBean.DataBean.SJTKBean>> hashMap=new LinkedHashMap<>();
    ShiTiDataBean shiTiDataBean;
    private void setViewData() {
        try {
            int index=0;
            for (ShiTiDataBean.DataBean.SJTKBean sjtkBean:shiTiDataBean.getData().getSJTK()) {
                index++;
                // page_index is a 1-based running position across the whole paper: the third
                // question overall gets 3, whatever group it lands in. The click handler passes
                // this value to AnswerJieXiActivity.
                sjtkBean.page_index=index;
                // Concatenating with "" turns a null typeName into the key "null" instead of
                // failing.
                ArrayList<ShiTiDataBean.DataBean.SJTKBean> list=hashMap.get(""+sjtkBean.typeName);
                if(list==null){
                    list=new ArrayList<>();
                    list.add(sjtkBean);
                    hashMap.put(""+sjtkBean.typeName,list);
                }else{
                    list.add(sjtkBean);
                }
            }
            int xh=0;
            for (String sKey:hashMap.keySet()) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_dtk_layout, null);
                TextView tvName=(TextView)view.findViewById(R.id.tv_name);
                tvName.setText(sKey);
                FullListView rv=(FullListView)view.findViewById(R.id.rv);
                rv.setLayoutManager(new GridLayoutManager(mActivity,6));
                DtkOptionAdapter dtkOptionAdapter=new DtkOptionAdapter(mActivity,hashMap.get(sKey));
                dtkOptionAdapter.showRight=true;
                // xh is the running count of questions up to and including this group. With group
                // sizes 5 and 4 and AnswerJieXiActivity.curIndex 7, xh is 5 after the first group,
                // which is below 7, so nothing is set; after the second group xh is 9 and curIndex
                // becomes 7 - 9 + 4 = 2.
                xh+=hashMap.get(sKey).size();
                // 当前题目落在本组及之后时，换算成组内下标
                if(xh>=AnswerJieXiActivity.curIndex){
                    dtkOptionAdapter.curIndex=AnswerJieXiActivity.curIndex-xh+hashMap.get(sKey).size();
                }
                dtkOptionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<ShiTiDataBean.DataBean.SJTKBean>() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter<ShiTiDataBean.DataBean.SJTKBean, ? extends BaseViewHolder> adapter, View view, int position) {
                        ShiTiDataBean.DataBean.SJTKBean sjtkBean=adapter.getData().get(position);
                        // AppManager is asked to finish AnswerJieXiActivity before a new one is
                        // started at the tapped question's page_index with the same sjId, and this
                        // card then finishes itself.
                        AppManager.getAppManager().finishActivity(AnswerJieXiActivity.class);
                        AnswerJieXiActivity.startActivity(mActivity,sjId,sjtkBean.page_index);
                        mActivity.finish();



                    }
                });
                rv.setAdapter(dtkOptionAdapter);
                adapters.add(dtkOptionAdapter);
                ll_content.addView(view);
            }
            // Counts are read from the paper this card shows. Any exception in this block is only
            // printed, leaving the views built so far.
            tv_doright.setText("做对("+shiTiDataBean.getData().right+")");
            tv_doerror.setText("做错("+shiTiDataBean.getData().errordo+")");
            tv_dofinish.setText("已做("+shiTiDataBean.getData().already+")");
            tv_nodo.setText("未做("+shiTiDataBean.getData().notdo+")");

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private String sjId = "";
    ArrayList<DtkOptionAdapter> adapters=new ArrayList<>();

    public void requestSj() {
        // On success the fetched paper replaces shiTiDataBean and the card is built from it;
        // failure handling is left to CommACallBack.
        CommAPI.getSJJX(mActivity, sjId, new CommACallBack<ShiTiDataBean>(mActivity) {
            @Override
            public void onSuccess(ShiTiDataBean bean) {
                shiTiDataBean=bean;
                setViewData();
            }
        });
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void processClick(View view) {

    }
}
