/*
 * Switches a ViewPagerFix to the page of a clicked tab view. A view id from 0 to adapter count - 1
 * is used directly as the page index; otherwise the resource ids tab1, tab2 and tab3 map to pages
 * 0, 1 and 2.
 */
package com.sf.leafnet.scales.widget;

import android.view.View;

import com.sf.commui.view.ViewPagerFix;
import com.sf.leafnet.electroniclock.R;

public class TabListener implements View.OnClickListener{
	private ViewPagerFix viewPager = null;
	public TabListener(ViewPagerFix viewPager){
		this.viewPager = viewPager;
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id >=0 && viewPager.getAdapter() != null && id < viewPager.getAdapter().getCount()){
			viewPager.setCurrentItem(id);
		}
		if(id == R.id.tab1){
			viewPager.setCurrentItem(0);
		}else if(id == R.id.tab2){
			viewPager.setCurrentItem(1);
		}else if(id == R.id.tab3){
			viewPager.setCurrentItem(2);
		}
	}

}
