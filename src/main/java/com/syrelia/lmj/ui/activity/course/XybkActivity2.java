/*
 * Shows two fragment pages in a ViewPager with a tab strip above them. initView builds the
 * fragment list, hands it to MyAdapter and links the tabs to the pager. The adapter reads datas
 * and tabIndicators by the same position, so both must keep the same length and order.
 */
package com.syrelia.lmj.ui.activity.course;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.syrelia.lmj.R;
import com.syrelia.lmj.ui.activity.BaseActivity;
import com.syrelia.lmj.ui.fragment.mianfeilook.CourseSKFragment;
import com.syrelia.lmj.ui.fragment.mianfeilook.ZSJSFragment;
import com.syrelia.lmj.ui.view.HeaderView;

import java.util.ArrayList;

public class XybkActivity2 extends BaseActivity {
    @Bind(R.id.header)
    HeaderView headerView;

    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    private MyAdapter myAdapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, XybkActivity2.class);
        context.startActivity(intent);
    }

    /**
     * Tab titles, matched by index to the fragments in datas.
     */
    String[] tabIndicators = new String[]{
            "课程试看", "知识介绍"};

    ArrayList<Fragment> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xybk;
    }

    @Override
    protected void initView() {
        // Clearing first keeps a repeated initView call from doubling the pages.
        datas.clear();
        datas.add(new CourseSKFragment());
        datas.add(new ZSJSFragment());
        myAdapter = new MyAdapter(getSupportFragmentManager());
        // Setting the limit to the page count, here 2, keeps both fragments alive while the other
        // one is shown, so swiping does not rebuild them.
        viewPager.setOffscreenPageLimit(datas.size());
        viewPager.setAdapter(myAdapter);
        // Creates one tab per adapter page and labels each tab with getPageTitle.
        tablayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * getItem returns the instances already held in datas rather than creating new ones, so each
     * position always maps to the same fragment.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return datas.get(position);
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators[position];
        }

    }
}
