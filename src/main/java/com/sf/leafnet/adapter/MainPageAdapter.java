/*
 * Feeds ViewPager2 from a list of ready-made fragment instances. setData copies the given list
 * into mFrags and refreshes the pager, and createFragment hands back the stored instance at that
 * position instead of building a new one.
 */
package com.sf.leafnet.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-Adapter
 */

public class MainPageAdapter extends FragmentStateAdapter {

    private static final String TAG = "MainPageAdapter";
    protected List<Fragment> mFrags = new ArrayList<>();
    protected List<String> mTitles = new ArrayList<>();
    protected Context mContext;

    public MainPageAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle,FragmentActivity context, List<Fragment> frags) {
        super(fragmentManager, lifecycle);
        mContext = context;
        setData(frags);
    }

    /**
     * Clearing and then copying means later edits to the caller's list have no effect until
     * setData is called again.
     */
    public void setData(List<Fragment> frags){
        mFrags.clear();
        mFrags.addAll(frags);
        notifyDataSetChanged();
    }

    public Fragment getItem(int position) {
        return mFrags.get(position);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The same stored instance is returned every time a position is requested.
        return mFrags.get(position);
    }

    @Override
    public int getItemCount() {
        return mFrags.size();
    }
}
