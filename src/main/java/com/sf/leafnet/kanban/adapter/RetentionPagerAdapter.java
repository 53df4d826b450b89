/*
 * Supplies a ViewPager with the given RetentionDetailFrag pages and titles the tabs from two
 * string resources: retention_time first, then retention_type. The page count follows the fragment
 * list, while titles exist only for positions 0 and 1.
 */
package com.sf.leafnet.kanban.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sf.leafnet.kanban.R;
import com.sf.leafnet.kanban.view.RetentionDetailFrag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RetentionPagerAdapter extends FragmentPagerAdapter {
    private List<RetentionDetailFrag> mFrags;
    private List<String> mTabTitles;
    private String[] mArrays;
    private int[] mCount;

    public RetentionPagerAdapter(Context context, FragmentManager fm, List<RetentionDetailFrag> frags) {
        super(fm);
        mFrags = frags;
        mCount = new int[mFrags.size()];
        // The order here sets the tab order; getPageTitle reads titles by position from the copy
        // made in initTitles.
        mArrays = new String[]{context.getString(R.string.retention_time),
                context.getString(R.string.retention_type)};
        initTitles();
    }

    private void initTitles() {
        mTabTitles = new ArrayList<>();
        mTabTitles.addAll(Arrays.asList(mArrays));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 returns the retention time title and position 1 the retention type title.
        return mTabTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's fragment instance directly, so each page position keeps the
        // fragment passed in at that index.
        return mFrags.get(position);
    }

    @Override
    public int getCount() {
        return mFrags.size();
    }
}
