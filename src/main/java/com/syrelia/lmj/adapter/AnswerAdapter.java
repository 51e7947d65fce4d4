package com.syrelia.lmj.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page per question fragment.
 * <p>
 * The analysis screens build a new adapter over a full list and over an "only wrong" list that
 * hold the same fragment instances. A state adapter removes the old pages and adds the fragments
 * of the new list, instead of re-attaching the ones tagged with the old positions.
 */
public class AnswerAdapter extends FragmentStatePagerAdapter {
    private List<? extends Fragment> fragments;

    public AnswerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
