/*
 * Shows the user's collected questions in a swipeable list, one type at a time, and keeps each
 * type's fetched list in a map keyed by type number so that switching back needs no request. A tap
 * on a type button sets curType and calls setData, which clears the adapter and then either
 * refills it from the map or requests the list; the callback drops an answer for a type that is no
 * longer selected. Swiping a row offers delete, which asks for confirmation and then calls
 * deleteOne. The header's right button asks for confirmation and then calls deleteAll. The
 * adapter's list mirrors the map entry for curType, so both are edited together.
 */
package com.syrelia.lmj.ui.activity.persion;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.syrelia.lmj.R;
import com.syrelia.lmj.adapter.MyCollectAdapter;
import com.syrelia.lmj.bean.MyCollectBean;
import com.syrelia.lmj.bean.ShiTiDataBean;
import com.syrelia.lmj.http.CommACallBack;
import com.syrelia.lmj.http.CommAPI;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.ui.activity.answer.AnswerJieXiForOneActivity;
import com.syrelia.lmj.ui.view.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCollectActivity extends BaseActivity {

    @Bind(R.id.rv)
    SwipeMenuRecyclerView rv;
    @Bind(R.id.ll_nodata)
    View ll_nodata;

    @Bind(R.id.header)
    HeaderView header;
    /**
     * Starts this screen from any Context with an explicit intent that carries no extras.
     */
    public static void startActivity(Context context) {

        Intent intent = new Intent();
        intent.setClass(context, MyCollectActivity.class);
        context.startActivity(intent);
    }
    MyCollectAdapter myCollectAdapter;

    /**
     * Caches server answers by type number. Only non-empty answers are stored, and deleteOne and
     * deleteAll edit the map along with the adapter.
     */
    private HashMap<Integer,MyCollectBean> hashMap=new HashMap<>();
    /**
     * Sets up the list: the swipe creator and the menu click listener are set before the adapter,
     * and the adapter starts empty until setData fills it.
     */
    @Override
    protected void initView() {
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        myCollectAdapter=new MyCollectAdapter(mActivity, new ArrayList<MyCollectBean.DataBean>());
        rv.setSwipeMenuCreator(swipeMenuCreator);
        rv.setSwipeMenuItemClickListener(mMenuItemClickListener);
        rv.setAdapter(myCollectAdapter);
        myCollectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<MyCollectBean.DataBean>() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<MyCollectBean.DataBean, ? extends BaseViewHolder> adapter, View view, int position) {

                // Copies the tapped collected row, field by field, into the question bean that the
                // single-question analysis screen takes, with isDetail and isJieXi both set to
                // true.
                ShiTiDataBean.DataBean.SJTKBean sJTKBean = new ShiTiDataBean.DataBean.SJTKBean();
                MyCollectBean.DataBean dataBean=adapter.getData().get(position);
                sJTKBean.setAnswer(dataBean.getAnswer());
                sJTKBean.setId(dataBean.getId());
                sJTKBean.setClassID(dataBean.getClassID());
                sJTKBean.setAppanswer(dataBean.getAppanswer());
                sJTKBean.setOptionNum(dataBean.getOptionNum());
                sJTKBean.setTmfs(dataBean.getTmfs());
                sJTKBean.setTmId(dataBean.getTmId());
                sJTKBean.setTmnr(dataBean.getTmnr());
                sJTKBean.setTmtype(dataBean.getTmtype());
                sJTKBean.setTypeId(dataBean.getTypeId());
                sJTKBean.setUserID(dataBean.getUserID());
                sJTKBean.isDetail=true;
                sJTKBean.isJieXi=true;
                AnswerJieXiForOneActivity.startActivity(mActivity, sJTKBean);
            }
        });
        header.setOnclickListener(new HeaderView.HeaderViewOnclickListener() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {

                new AlertDialog.Builder(mActivity)
                        .setTitle("确认")
                        .setMessage("确定清空收藏吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The clear request is sent only when at least one type has a
                                // cached non-empty list; if the map is empty, the dialog just
                                // closes.
                                if(hashMap.size()>0){
                                    deleteAll();
                                }

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create()
                        .show();

            }
        });
    }
    /**
     * Deletes the row at adapter position index on the server, then removes the same index from
     * the cached list of the type that was chosen when the delete began.
     */
    public void deleteOne(final int index){
        final int type=curType;
        CommAPI.deleteOneCollect(mActivity, myCollectAdapter.getData().get(index).getId(), new CommACallBack<String>(mActivity) {
            @Override
            public void onSuccess(String data) {
                hashMap.get(type).getData().remove(index);
                // Another type may have been chosen meanwhile: its rows stay.
                if(type==curType){
                    myCollectAdapter.getData().remove(index);
                    myCollectAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Clears every collected type on the server, then empties the whole map and the shown list, so
     * each type is fetched again when it is chosen.
     */
    public void deleteAll(){
        CommAPI.deleteAllCollect(mActivity, new CommACallBack<String>(mActivity) {
            @Override
            public void onSuccess(String data) {
                hashMap.clear();
                myCollectAdapter.getData().clear();
                myCollectAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    protected void initData() {
        setData();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Maps each type button to a type number (rb_zhuguan 1, rb_danxuan 2, rb_duoxuan 3, rb_panduan
     * 4, rb_tiankong 5) and then reloads. An id outside the switch leaves curType as it was but
     * still reloads.
     */
    @OnClick({R.id.rb_zhuguan, R.id.rb_panduan, R.id.rb_danxuan, R.id.rb_duoxuan, R.id.rb_tiankong})
    @Override
    protected void processClick(View view) {
        switch (view.getId()){
            case R.id.rb_zhuguan:
                curType=1;
                break;
            case R.id.rb_panduan:
                curType=4;
                break;
            case R.id.rb_danxuan:
                curType=2;
                break;
            case R.id.rb_duoxuan:
                curType=3;
                break;
            case R.id.rb_tiankong:
                curType=5;
                break;
        }
        setData();
    }
    /**
     * Holds the selected type number. It starts at 2, the value rb_danxuan sets, so the first
     * setData call from initData loads that type.
     */
    public int curType=2;
    /**
     * Shows the list for curType. Clearing and notifying first removes the previous type's rows at
     * once, even while a request is still pending. Any exception is caught and printed, and the
     * list stays as it was at that point.
     */
    public void setData(){

        try{
            myCollectAdapter.getData().clear();
            myCollectAdapter.notifyDataSetChanged();
            myCollectAdapter.stype=curType;
            MyCollectBean cached=hashMap.get(curType);
            // A cache miss covers a missing entry, a null list and an empty list. Empty answers
            // are never stored, so a type with no collected questions is requested again each time
            // it is chosen. For example, after rb_panduan is tapped curType is 4; if the map holds
            // 3 rows for type 4, they are added at once with no request.
            if(cached==null||cached.getData()==null||cached.getData().size()<=0) {
                final int type=curType;
                CommAPI.getMyCollect(mActivity,curType, new CommACallBack<MyCollectBean>(mActivity) {
                    @Override
                    public void onSuccess(MyCollectBean data) {
                        // The answer for a type the user has left is dropped; that type is asked
                        // for again when chosen.
                        if(type!=curType){
                            return;
                        }
                        // A non-empty answer is cached and shown. An empty answer leaves the map
                        // unchanged and shows the no-data view in place of the list.
                        if (data.getData().size() > 0) {
                            hashMap.put(curType, data);
                            MyCollectBean cached = hashMap.get(curType);
                            if (cached != null && cached.getData() != null && cached.getData().size() > 0) {
                                // the answer of an earlier request for this type may be listed already
                                myCollectAdapter.getData().clear();
                                myCollectAdapter.getData().addAll(cached.getData());
                            }
                            myCollectAdapter.stype = curType;
                            myCollectAdapter.notifyDataSetChanged();
                            rv.setVisibility(View.VISIBLE);
                            ll_nodata.setVisibility(View.GONE);
                        } else {
                            rv.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }else{
                // The cached rows are copied into the adapter's list, so later removals must be
                // applied to both lists, as deleteOne does.
                myCollectAdapter.getData().addAll(cached.getData());
                rv.setVisibility(View.VISIBLE);
                ll_nodata.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Gives every row a single right-side delete item, as tall as the row, with its width taken
     * from the dp_70 dimension resource.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int height = LinearLayout.LayoutParams.MATCH_PARENT;
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity).setBackgroundColorResource(R.color.red)
                    .setImage(R.drawable.dt_del).setTextColorResource(R.color.white).setWidth(width).setHeight(height).setText("删除");
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * 菜单点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the swiped menu before asking for confirmation. position is the row's adapter
            // position, which deleteOne uses as the index into both the adapter list and the
            // cached list.
            menuBridge.closeMenu();
            final int position = menuBridge.getAdapterPosition();

            final int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
          final   int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            new AlertDialog.Builder(mActivity)
                    .setTitle("确认")
                    .setMessage("确定删除这个收藏吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            deleteOne(position);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create()
                    .show();
        }
    };
    /**
     * Supplies the layout that holds rv, ll_nodata, header and the five type buttons the binder
     * looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect;
    }
}
