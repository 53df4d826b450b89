/*
 * A fixed three-tab variant of the same tab-and-pager arrangement, whose tabs are the layout's
 * tab1, tab2 and tab3 views rather than views created in code. init accepts only exactly three
 * names and three fragments. It computes the indicator geometry, then sets up the pager, labels
 * the tabs and wires the listeners in that order, since setListener uses the pager and tabArray.
 * Tab clicks go through TabListener's resource-id branch, and PagerListener follows page changes
 * with the indicator. A tab click listener must be set before init to be passed on.
 */
package com.sf.leafnet.scales.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * 蓝牙登录扫码时的切换框
 */
public class SlideThreePageView extends LinearLayout{
	private ViewPagerFix viewPager = null;
	private View tab1 = null;
	private View tab2 = null;
	private View tab3 = null;
	private ArrayList<View> tabArray = null;
	private ImageView activeBar = null;
	private int offset;
	private int imageWidth;
	/** tab点击事件 */
	private PagerListener.OnTabClickListener tabClickListener = null;

	public SlideThreePageView(Context context) {
		super(context);
	}
	
	public SlideThreePageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SlideThreePageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void init(FragmentManager fragmentManager, String[] tabNames, Fragment[] fragments) {
		if (null == tabNames || null == fragments) {
			Log.i("BtLockerTag", "closeSocket");
			return;
		}
		// Together these checks require exactly three entries, matching the three fixed tab views
		// and the division by 3 below.
		if (0 == tabNames.length || tabNames.length != fragments.length || tabNames.length != 3) {
			Log.i("BtLockerTag", "closeSocket");
			return;
		}
		FragmentManager fm = fragmentManager;
		if(fm == null){
			// With no manager given, the context must be a FragmentActivity, or the cast throws.
			fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
		}
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.bt_scales_dlg_container,this,false);
		addView(contentView);
		activeBar = findViewById(R.id.active_bar);
		imageWidth = (int) getContext().getResources().getDimension(R.dimen.x180);
		// Centres the bar in a third of the strip, e.g. a 900 px strip with a 180 px bar gives
		// (300 - 180) / 2 = 60 px.
		offset = ((int) getResources().getDimension(R.dimen.x930) / 3 - imageWidth) / 2;
		//初始化view  page
		initViewPager(fm, fragments);
		//初始化tab
		initTab(tabNames);
		//设置监听
		setListener();
	}

	private void initTab(String[] tabNames){
		// These ids come from bt_scales_dlg_container, so initTab must run after init has added
		// that container.
		tab1 = findViewById(R.id.tab1);
		tab2 = findViewById(R.id.tab2);
		tab3 = findViewById(R.id.tab3);
		TextView tab1TextView = tab1.findViewById(R.id.tab_text);
		tab1TextView.setText(tabNames[0]);
		TextView tab2TextView = tab2.findViewById(R.id.tab_text);
		tab2TextView.setText(tabNames[1]);
		TextView tab3TextView = tab3.findViewById(R.id.tab_text);
		tab3TextView.setText(tabNames[2]);
		// Kept in page order so it lines up with the fragment array and with the bounds check in
		// setSelectItem.
		tabArray = new ArrayList<>();
		tabArray.add(tab1);
		tabArray.add(tab2);
		tabArray.add(tab3);
	}

	/**
	 * With three pages and an offscreen limit of 2, all three pages stay alive wherever the user
	 * is; for example, page 0 keeps pages 1 and 2.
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
		tab1.setOnClickListener(tex);
		tab2.setOnClickListener(tex);
		tab3.setOnClickListener(tex);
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
	 * 设置当前标签
	 * 
	 * @param id
	 *            选中标签id号
	 */
	public void setSelectItem(int id) {
		// Out-of-range ids are ignored. tabArray starts null, so this needs a successful init
		// first.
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
