/*
 * Feeds a ViewPager a fixed set of work-page fragments supplied by the caller. The adapter keeps
 * its own copy of the list, so setData refreshes it. hideFrag and showFrag commit hide and show
 * transactions on the same FragmentManager the pager uses. instantiateItem reads each fragment's
 * saved state bundle through reflection and sets that bundle's class loader before the fragment is
 * used.
 */
package com.sf.leafnet.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 主页面适配器
 *
 */
public class WorkPageAdapter extends FragmentPagerAdapter {
	private static final String TAG = "WorkPageAdapter";
	private final List<Fragment> mWorkSubFrags = new ArrayList<>();
	private FragmentManager mFragmentManager;

	public WorkPageAdapter(FragmentManager fm, List<Fragment> fList) {
		super(fm);
		mFragmentManager = fm;
		setData(fList);
	}

	/**
	 * Copies the given list, so later changes to the caller's list do not reach the pager until
	 * setData is called again.
	 */
	public void setData(List<Fragment> fList) {
		mWorkSubFrags.clear();
		mWorkSubFrags.addAll(fList);
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int pos) {
		return mWorkSubFrags.get(pos);
	}

	@Override
	public int getCount() {
		return mWorkSubFrags.size();
	}

	public void hideFrag(Fragment f) {
		mFragmentManager.beginTransaction().hide(f).commit();
	}

	public void showFrag(Fragment f) {
		mFragmentManager.beginTransaction().show(f).commit();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object frag = super.instantiateItem(container, position);
		try {
			// Reads Fragment's private saved-state bundle and gives it Fragment's class loader.
			// Classes stored in that bundle can then be loaded when the state is unpacked.
			Field field = Fragment.class.getDeclaredField("mSavedFragmentState");
			field.setAccessible(true);
			Bundle mSavedFragmentState = (Bundle) field.get(frag);
			if (mSavedFragmentState != null) {
				mSavedFragmentState.setClassLoader(Fragment.class.getClassLoader());
			}
		} catch (Exception e) {
			Log.w(TAG, "Could not get mSavedFragmentState field", e);
		}
		return frag;
	}
}
