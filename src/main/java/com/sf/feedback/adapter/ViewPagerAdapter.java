/*
 * Serves a caller-supplied list of fragments to a ViewPager, one page per entry, in list order.
 */
package com.sf.feedback.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 反馈与咨询页的Fragment分页adapter
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour only the visible fragment is resumed, and the other pages stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
