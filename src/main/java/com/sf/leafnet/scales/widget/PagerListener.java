/*
 * Keeps a tab strip in step with a ViewPager. While a page is dragged it slides an indicator
 * across equal-width tab slots. When a page settles it highlights that page's tab and passes the
 * index to an optional OnTabClickListener. The constructor places the indicator on slot 0 and
 * highlights tab 0, so the strip starts out matching the first page.
 */
package com.sf.leafnet.scales.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.sf.leafnet.electroniclock.R;

import java.util.ArrayList;

/**
 * 页面滑动监听：移动 tab 下标，高亮当前 tab，并把选中页通知给 OnTabClickListener
 */
public class PagerListener implements ViewPager.OnPageChangeListener {
	private final ArrayList<View> tabArray;
	private final ImageView activeBar;
	/** 下标在每个 tab 槽位中的左边距 */
	private final int offset;
	/** 下标宽度 */
	private final int imageWidth;
	private OnTabClickListener tabClickListener;

	public PagerListener(ArrayList<View> tabArray, ImageView activeBar, int offset, int imageWidth) {
		this.tabArray = tabArray;
		this.activeBar = activeBar;
		this.offset = offset;
		this.imageWidth = imageWidth;
		activeBar.setTranslationX(offset);
		highlight(0);
	}

	public void setTabClickListener(OnTabClickListener listener) {
		this.tabClickListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// one tab slot is the indicator plus its margin on both sides
		int slot = offset * 2 + imageWidth;
		// With offset 10 and imageWidth 40 a slot is 60 px, so halfway from page 1 to page 2
		// (position 1, positionOffset 0.5) puts the bar at 10 + 60 * 1.5 = 100.
		activeBar.setTranslationX(offset + slot * (position + positionOffset));
	}

	@Override
	public void onPageSelected(int position) {
		highlight(position);
		if (tabClickListener != null) {
			tabClickListener.onClickTab(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private void highlight(int position) {
		for (int i = 0; i < tabArray.size(); i++) {
			View tab = tabArray.get(i);
			tab.setSelected(i == position);
			TextView text = tab.findViewById(R.id.tab_text);
			// A tab without a tab_text view changes only its selected state.
			if (text != null) {
				text.setTextColor(ContextCompat.getColor(tab.getContext(), i == position ? R.color.Color_P : R.color.color999999));
			}
		}
	}

	public interface OnTabClickListener {
		void onClickTab(int currentItem);
	}
}
