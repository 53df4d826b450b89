/*
 * Feeds a fixed list of fragments to a ViewPager and keeps tab titles built from three string
 * resources, optionally followed by a count. updateTabTitle records the count in mCount, rewrites
 * the title and notifies the pager so the titles are read again. The clear methods reset only the
 * stored counts, not the title text.
 */
package com.sf.leafnet.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sf.leafnet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 任务超市-viewpager的Adapter
 */

public class TaskMarketPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFrags;
    private List<String> mTabTitles;
    //TabLayout小红点
    private String[] mArrays;
    /**
     * Sized to the fragment count, while mArrays and mTabTitles always hold three entries.
     * Positions used with updateTabTitle must fit both.
     */
    private int[] mCount;

    public TaskMarketPageAdapter(Context context, FragmentManager fm, List<Fragment> frag) {
        super(fm);
        mFrags = frag;
        mCount = new int[frag.size()];
        mArrays = new String[] { context.getString(R.string.tab_title_task_undo), context.getString(R.string.tab_title_task_processed),
                context.getString(R.string.task_status_expired)};
        // Seeds the titles with the plain names; counts are added only through updateTabTitle.
        initTitles();
    }

    private void initTitles() {
        mTabTitles = new ArrayList<>();
        mTabTitles.addAll(Arrays.asList(mArrays));
    }

    /**
     * Positions at or past the array length give 0 instead of throwing.
     */
    public int getTaskCountAtTab(int position) {
        if (position >= mCount.length) {
            return 0;
        }
        return mCount[position];
    }
    /**
     * Only the stored count is zeroed. The tab keeps showing its old number until updateTabTitle
     * is called.
     */
    public void clearTaskCountAtTab(int position) {
        if (position >= mCount.length) {
            return ;
        }
        mCount[position] = 0;
    }
    public void clearAllTaskCount() {
        for (int i = 0; i < mCount.length; i++) {
            mCount[i] = 0;
        }
    }

    /**
     * Example: position 0 with count 5 gives the first name followed by " 5". A count of 0
     * restores the plain name.
     */
    public void updateTabTitle(int position, int count) {
        String title = mArrays[position];
        mCount[position] = count;
        if (count != 0) {
            mTabTitles.set(position, title + " " + count);
        } else {
            mTabTitles.set(position, title);
        }
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only three titles exist, so any position past 2 throws.
        return mTabTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFrags.get(position);
    }

    @Override
    public int getCount() {
        return mFrags.size();
    }
}
