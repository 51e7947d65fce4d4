package com.syrelia.lmj.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of the main screen, in the order of the array: home, course, zhiBo, tiku, mine.
 */
public class HomeTabAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;

    public HomeTabAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
