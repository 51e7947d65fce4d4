/*
 * Shows an answer sheet for the paper held in AnswerActivity's static state, grouping its
 * questions by typeName into titled grids of six columns. Tapping a question returns its
 * page_index with result code 10001 and closes the sheet. The header's right button asks before
 * posting the clear event and redrawing the grids. The commit button shows how many questions are
 * unanswered and posts either the commit or the save event, and godoing simply closes the sheet.
 * With no paper loaded, only the header is set up.
 */
package com.syrelia.lmj.ui.activity.answer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrelia.lmj.R;
import com.syrelia.lmj.adapter.DtkOptionAdapter;
import com.syrelia.lmj.bean.ShiTiDataBean;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.ui.dlg.CommDialog;
import com.syrelia.lmj.ui.dlg.DlgInterface;
import com.syrelia.lmj.ui.view.FullListView;
import com.syrelia.lmj.ui.view.HeaderView;
import com.syrelia.lmj.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DatikaDoingActivity extends BaseActivity {

    @Bind(R.id.ll_content)
    LinearLayout ll_content;
    @Bind(R.id.header)
    HeaderView header;

    /**
     * Starts the sheet with no extras, since everything it shows is read from AnswerActivity's
     * statics.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DatikaDoingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_datika_doing;
    }

    @Override
    protected void initView() {
        header.setOnclickListener(new HeaderView.HeaderViewOnclickListener() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                // Only the positive button clears the answers. The negative one just closes the
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("确认");
                builder.setMessage("确认清空所有答案吗？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Posts the clear event, then redraws every grid so each one shows the
                        // questions' current answers.
                        AnswerActivity.sendClearAnswerEvent();
                        for (DtkOptionAdapter adapter : adapters) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.showToast("清空了");
                    }
                });
                builder.show();
            }
        });
        if (AnswerActivity.getShiTiDataBean() == null) {
            return;
        }
        // Groups the questions by typeName in the order each type first appears, an order the
        // LinkedHashMap keeps. The expression "" + typeName turns a null name into the key "null".
        for (ShiTiDataBean.DataBean.SJTKBean sjtkBean : AnswerActivity.getShiTiDataBean().getData().getSJTK()) {
            ArrayList<ShiTiDataBean.DataBean.SJTKBean> list = hashMap.get("" + sjtkBean.typeName);
            if (list == null) {
                list = new ArrayList<>();
                list.add(sjtkBean);
                hashMap.put("" + sjtkBean.typeName, list);
            } else {
                list.add(sjtkBean);
            }
        }
        // preIndex counts the questions in earlier groups, so AnswerActivity.curIndex, a position
        // in the whole paper, becomes a position inside one group. With group sizes 3 and 4 and
        // curIndex 5, the first group gives thisIndex 3, which is below 5, so it is skipped. The
        // second gives 7, so its adapter's curIndex is 5 - 3 = 2. A third group would also pass
        // the test and get a negative value.
        int preIndex = 0;
        for (final String key : hashMap.keySet()) {
            View v = LayoutInflater.from(mActivity).inflate(R.layout.item_dtk_layout, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_name);
            tv.setText(key);
            FullListView rv = (FullListView) v.findViewById(R.id.rv);
            rv.setLayoutManager(new GridLayoutManager(mActivity, 6));
            DtkOptionAdapter dtkOptionAdapter = new DtkOptionAdapter(mActivity, hashMap.get(key));
            int thisIndex = hashMap.get(key).size() + preIndex;
            if (thisIndex >= AnswerActivity.curIndex) {
                dtkOptionAdapter.curIndex = AnswerActivity.curIndex - preIndex;
            }
            preIndex = thisIndex;
            rv.setAdapter(dtkOptionAdapter);
            dtkOptionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<ShiTiDataBean.DataBean.SJTKBean>() {
                @Override
                public void onItemChildClick(BaseQuickAdapter<ShiTiDataBean.DataBean.SJTKBean, ? extends BaseViewHolder> adapter, View view, int position) {
                    // Hands the tapped question's page_index back to the caller under result code
                    // 10001, then closes.
                    ShiTiDataBean.DataBean.SJTKBean sjtkBean = adapter.getData().get(position);
                    Intent intent = new Intent();
                    intent.putExtra("pageIndex", sjtkBean.page_index);
                    setResult(10001, intent);
                    mActivity.finish();
                }
            });
            adapters.add(dtkOptionAdapter);
            ll_content.addView(v);
        }
    }

    private LinkedHashMap<String, ArrayList<ShiTiDataBean.DataBean.SJTKBean>> hashMap = new LinkedHashMap<>();

    /**
     * One adapter per group, kept so the clear confirmation can redraw them all.
     */
    ArrayList<DtkOptionAdapter> adapters = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.godoing, R.id.commitSJ})
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.commitSJ:
                // Zero or fewer unanswered questions gets the all-answered wording. The sure
                // callback posts the commit event, cancel posts the save event, and neither
                // callback finishes this screen.
                int unAnswerSize = AnswerActivity.tongjiUnAnswerNum();
                String message = "有" + unAnswerSize + "题未作答，确认要交卷？";
                if (unAnswerSize <= 0) {
                    message = "已全部解答，确定要交卷？";
                }
                CommDialog dialog = new CommDialog(mActivity);
                dialog.showCommitSj(new DlgInterface() {
                    @Override
                    public void sure(Object obj) {
                        //确认要交卷
                        AnswerActivity.sendCommitAnswerEvent();
                    }

                    @Override
                    public void cancel(Object obj) {
                        AnswerActivity.sendSaveAnswerEvent();
                    }
                }, message, "下次继续", "交卷");
                break;
            case R.id.godoing:
                // Closes without setting a result.
                finish();
                break;
        }
    }
}
