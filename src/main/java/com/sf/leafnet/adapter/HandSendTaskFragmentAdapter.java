/*
 * Supplies a view pager with a fixed set of fragments and their tab titles, both given at
 * construction and matched by index. A null fragment list gives zero pages.
 */
package com.sf.leafnet.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sf.basebiz.base.BaseFragment;

import java.util.List;

/**
 * @describe 手持支线任务tab适配器
 */
public class HandSendTaskFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragmentArray;
    private List<String> titleList;

    public HandSendTaskFragmentAdapter(FragmentManager fm, List<BaseFragment> fragmentArray,
            List<String> titleList) {
        super(fm);
        this.fragmentArray = fragmentArray;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands out the stored instance for the position; no new fragment is created here.
        return fragmentArray == null ? null : fragmentArray.get(position);
    }

    @Override
    public int getCount() {
        return fragmentArray == null ? 0 : fragmentArray.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list gives an empty title; otherwise the title list must be at least as
        // long as the fragment list.
        return titleList == null ? "" : titleList.get(position);
    }

}
