/*
 * Serves a ViewPager one fragment per page from a list the caller supplies, with the page position
 * used directly as the list index.
 */
package com.sf.leafnet.scales.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 每页一个 Fragment 的 ViewPager 适配器
 */
public class FragmentAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments;

	public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		// Only the page on screen is resumed; pages the pager keeps off screen stop at started.
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
