/*
 * Shows two study-record pages, courses and exams, in a ViewPager with a TabLayout above it.
 * initView puts the two fragments into datas, and the inner FragmentPagerAdapter serves them by
 * position. setupWithViewPager then takes each tab's text from getPageTitle.
 */
package com.syrelia.lmj.ui.activity.persion;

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
import com.syrelia.lmj.ui.fragment.persion.studyRecord.StudyCourseFragment;
import com.syrelia.lmj.ui.fragment.persion.studyRecord.StudyKaoshiFragment;
import com.syrelia.lmj.ui.view.HeaderView;

import java.util.ArrayList;

public class StudyRecordActivity extends BaseActivity {
    /**
     * Holds the tab titles by page position. It needs at least as many entries as datas, because
     * getPageTitle indexes it with every position below getCount.
     */
    String[] tabIndicators = {"课程记录", "考试记录"};
    ArrayList<Fragment> datas = new ArrayList<>();
    @Bind(R.id.header)
    HeaderView headerView;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    private MyAdapter myAdapter;

    public static void startActivity(Context context) {

        Intent intent = new Intent();
        intent.setClass(context, StudyRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_record;
    }

    @Override
    protected void initView() {
        // Clearing first keeps the list at exactly two fragments if initView runs again.
        datas.clear();
        datas.add(new StudyCourseFragment());
        datas.add(new StudyKaoshiFragment());
        myAdapter = new MyAdapter(getSupportFragmentManager());
        // Setting the limit to the page count keeps both fragments alive while they are off
        // screen.
        viewPager.setOffscreenPageLimit(datas.size());
        viewPager.setAdapter(myAdapter);
        tablayout.setupWithViewPager(viewPager);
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

    /**
     * Serves the fragments from datas in list order, with titles from tabIndicators at the same
     * positions.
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
