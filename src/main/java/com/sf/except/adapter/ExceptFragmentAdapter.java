/*
 * Serves a fixed list of fragments and tab titles by index to a ViewPager. getCount uses the
 * fragment list, so the title list must be at least as long. getTabView needs the Context passed
 * to the four-argument constructor.
 */
package com.sf.except.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.sf.basebiz.base.BaseFragment;
import com.sf.leafnet.indexui.R;

import java.util.List;

public class ExceptFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragmentArray;
    private List<String> titleList;
    private Context mContext;

    public ExceptFragmentAdapter(FragmentManager fm,List<BaseFragment> fragments,List<String> titles) {
        this(fm,fragments,titles,null);
    }

    /**
     * Both lists are kept by reference, and the three-argument form passes a null context.
     */
    public ExceptFragmentAdapter(FragmentManager fm,List<BaseFragment> fragments,List<String> titles,Context context) {
        this(fm);
        this.fragmentArray = fragments;
        this.titleList = titles;
        this.mContext = context;
    }
    public ExceptFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentArray.get(position);
    }

    @Override
    public int getCount() {
        return fragmentArray.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    /**
     * Inflates a custom tab view without attaching it, and shows the title at the same index.
     */
    public View getTabView(int position, TabLayout tabLayout) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_task_item_index_new, tabLayout, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(titleList.get(position));
        return view;
    }
}
