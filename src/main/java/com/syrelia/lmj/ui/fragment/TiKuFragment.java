/*
 * Hosts three child fragments in a ViewPager with one radio button per page, and keeps the two in
 * step. A button click moves the pager, and a page change checks the matching button. The pages
 * and the adapter are created in lazyLoad, so the setTab methods and processClick have no effect
 * before lazyLoad has run. MyAdapter serves pages from the shared datas list by position.
 */
package com.syrelia.lmj.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.syrelia.lmj.R;
import com.syrelia.lmj.ui.fragment.tiku.BscjkFragment;
import com.syrelia.lmj.ui.fragment.tiku.LnztFragment;
import com.syrelia.lmj.ui.fragment.tiku.ZxmkFragment;

import java.util.ArrayList;

public class TiKuFragment extends BaseFragment {
    private MyAdapter myAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_tiku;
    }

    @Override
    protected void lazyLoad() {
        initFragments();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void requestData() {

    }


    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.rb_zxmk)
    RadioButton rb_zxmk;
    @Bind(R.id.rb_lnzt)
    RadioButton rb_lnzt;
    @Bind(R.id.rb_bscj)
    RadioButton rb_bscj;


    //viewpager的数据源,
    String[] tabIndicators = new String[]{"课程记录", "考试记录"};
    //加载页面的数据
    ArrayList<Fragment> datas = new ArrayList<>();

    public void initFragments() {
        // Clearing first keeps a repeated lazyLoad from adding a second set of pages. The order
        // fixes pages 0, 1 and 2 as zxmk, lnzt and bscj, matching the radio buttons and the setTab
        // methods.
        datas.clear();
        datas.add(new ZxmkFragment());
        datas.add(new LnztFragment());
        datas.add(new BscjkFragment());
        // Uses the child fragment manager so the pages belong to this fragment rather than to the
        // activity.
        myAdapter = new MyAdapter(getChildFragmentManager());
        // A limit equal to the page count (3) keeps every page alive while swiping instead of
        // destroying off-screen ones.
        viewPager.setOffscreenPageLimit(datas.size());
        viewPager.setAdapter(myAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A position outside 0 to 2 checks no button.
                switch (position) {
                    case 0:
                        rb_zxmk.setChecked(true);
                        break;
                    case 1:
                        rb_lnzt.setChecked(true);
                        break;
                    case 2:
                        rb_bscj.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Jumps without animation, unlike the button clicks in processClick, which scroll smoothly.
     */
    public void setTabZXMK() {
        viewPager.setCurrentItem(0, false);
    }

    public void setTabLNZT() {
        viewPager.setCurrentItem(1, false);
    }

    public void setTabBSCJ() {
        viewPager.setCurrentItem(2, false);
    }


    @OnClick({R.id.rb_zxmk, R.id.rb_lnzt, R.id.rb_bscj})
    @Override
    protected void processClick(View v) {
        // Any exception while switching pages is printed, and the current page stays.
        try {
            switch (v.getId()) {
                case R.id.rb_zxmk:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.rb_lnzt:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.rb_bscj:
                    viewPager.setCurrentItem(2);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads datas live, so getCount and getItem always follow the list's current contents.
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
