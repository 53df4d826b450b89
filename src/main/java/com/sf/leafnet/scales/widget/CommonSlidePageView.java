/*
 * Builds a tab strip over a ViewPagerFix of fragments for any positive number of tabs. init checks
 * that names and fragments are non-null, non-empty and equal in length. It then inflates the
 * container and computes the indicator geometry. Next it sets up the pager, creates one weighted
 * tab view per name, and wires the listeners; setListener needs both the pager and tabArray, so
 * this order matters. Each tab view's index is its view id, so TabListener can map a click to a
 * page, and PagerListener gets the tabs, bar and geometry to follow page changes.
 * setTabClickListener takes effect only if called before init.
 */
package com.sf.leafnet.scales.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sf.commui.view.ViewPagerFix;
import com.sf.leafnet.electroniclock.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonSlidePageView extends LinearLayout{
	/** viewpager */
	private ViewPagerFix viewPager = null;
	/**tab 页集合*/
	private ArrayList<View> tabArray = null;
	/** tab下标*/
	private ImageView activeBar = null;
	/** tab上边线*/
	private View lineTop = null;
	/**tab个数*/
	private int tabCount = 0;

	/** 动态offset*/
	private int offset;
	/**动态滚动线条*/
	private int imageWidth;
	/**tab的父布局*/
	private LinearLayout llParent;
	/** tab点击事件 */
	private PagerListener.OnTabClickListener tabClickListener = null;

	public CommonSlidePageView(Context context) {
		super(context);
	}
	
	public CommonSlidePageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CommonSlidePageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void init(FragmentManager fragmentManager, String[] tabNames, Fragment[] fragments) {
		if (null == tabNames || null == fragments) {
			Log.i("BtLockerTag", "closeSocket");
			return;
		}
		if (0 == tabNames.length || tabNames.length != fragments.length) {
			Log.i("BtLockerTag", "tabName.length != fragments.length-- error.");
			return;
		}
		tabCount = tabNames.length;
		FragmentManager fm = fragmentManager;
		if(fm == null){
			// With no manager given, the context must be a FragmentActivity, or the cast throws.
			fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
		}
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.common_slide_page_view_container,this,false);
		// The findViewById calls below search this view's children, so the content view must be
		// added first.
		addView(contentView);
		//获取下标
		activeBar = findViewById(R.id.active_bar);
		//获取上方横线
		lineTop = findViewById(R.id.line_top);
		llParent = findViewById(R.id.ll_tab_parent);
		imageWidth = (int) getContext().getResources().getDimension(R.dimen.x180);
		// Left margin that centres the bar within one tab slot: (strip width / tabCount - bar
		// width) / 2. For example, a 900 px strip over 3 tabs with a 180 px bar gives (300 - 180)
		// / 2 = 60 px. Integer division truncates, and tabCount is at least 1 here because empty
		// arrays return earlier.
		offset = ((int) getResources().getDimension(R.dimen.x930) / tabCount - imageWidth) / 2;

		//初始化view  page
		initViewPager(fm, fragments);
		//初始化tab
		initTab(tabNames);
		//设置监听
		setListener();
	}

	private void initTab(String[] tabNames){
		tabArray = new ArrayList<>();
		for (int i = 0; i < tabNames.length; i++) {
			// Zero width with weight 1 splits the strip evenly among the tabs.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( 0, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.weight = 1;
			View tabView = LayoutInflater.from(getContext()).inflate(R.layout.bt_scales_tab, null);
			tabView.setLayoutParams(layoutParams);
			TextView tabTextView = tabView.findViewById(R.id.tab_text);
			tabTextView.setText(tabNames[i]);
			// The index doubles as the view id, and TabListener turns it back into a page number.
			tabView.setId(i);
			llParent.addView(tabView);
			tabArray.add(tabView);
		}
	}

	/**
	 * Fragments are bound in array order. Pages more than two away from the current one are not
	 * retained; for example, on page 0 of five, pages 3 and 4 are not retained.
	 */
	private void initViewPager(FragmentManager fm,Fragment[] fragments){
		viewPager = findViewById(R.id.viewpager);
		List<Fragment> ListFragment = Arrays.asList(fragments);
	    FragmentAdapter fragmentAdapter = new FragmentAdapter(fm, ListFragment);
		// 为viewpager关联适配器
		viewPager.setAdapter(fragmentAdapter);
		// 设置viewpager保存界面的个数
		viewPager.setOffscreenPageLimit(2);
		// 初始化viewpager的显示
		viewPager.setCurrentItem(0);
	}

	private void setListener() {
		// 设置监听其他的对象
		TabListener tex = new TabListener(viewPager);
		for (int i = 0; i <tabArray.size() ; i++) {
			tabArray.get(i).setOnClickListener(tex);
		}
		if(tabArray.size() == 1){
			//只有一个页面时隐藏底部导航条
			activeBar.setVisibility(GONE);
			lineTop.setVisibility(GONE);
		}
		// 设置页面的滑动的监听
		PagerListener ta = new PagerListener(tabArray,activeBar,offset,imageWidth);
		if(tabClickListener != null){
			ta.setTabClickListener(tabClickListener);
		}
		viewPager.addOnPageChangeListener(ta);
	}

	public void setTabClickListener(PagerListener.OnTabClickListener listener) {
		this.tabClickListener = listener;
	}

	/**
	 * 用于默认选中页不是第一个的时候使用
	 * 
	 * @param id
	 *            需要选中的索引(从0开始)
	 */
	public void setSelectItem(int id) {
		// Out-of-range indices are ignored. tabArray stays null until init succeeds, so this must
		// be called after init.
		if (id < tabArray.size() && id >= 0) {
			viewPager.setCurrentItem(id);
		}
	}

	/**
	 * 返回选中标签
	 */
	public int getSelectItem() {
		return viewPager.getCurrentItem();
	}
}
