/*
 * Two-tab header with a bottom indicator placed under the selected tab and an arrow image that
 * turns by 180 degrees. The arrow turns when the left tab is clicked while it is already current.
 * A global layout listener captures the indicator's initial left, top and size and the row width.
 * scrollTextView places the indicator at row width divided by tab count, times the position, plus
 * the initial left, and can add a fraction of a tab width for pager scrolling. Selection shows
 * through setSelected on the two labels held in mLists.
 */
package com.sf.commui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.commui.R;

import java.util.ArrayList;
import java.util.List;

public class TitleSelectorScroll extends RelativeLayout {

	private TextView mTvLeft;
	private TextView mTvRight;
	private RelativeLayout mRlLeft;
	private View mViewBottom;
	private TabOnClickListener mListener;
	/**
	 * Index 0 is the left label and index 1 the right; positions passed to selectedPosition index
	 * this list.
	 */
	private List<TextView> mLists = new ArrayList<>();
	private int screenWidth;
	private int viewLeftMargin;  // 初始时左边的位置
	private int viewTop;
	private int viewLeft;
	private int viewWidth;
	private int viewHeight;
	private Animation mRotateAnimation;
	private ImageView mImageIndicate;
	private LinearInterpolator interpolator;  // 匀速旋转
	/**
	 * The arrow's resting angle, kept at 0 or 180 by startAnimations.
	 */
	private float startDegree;   // 开始的角度
	private List<String> lists;
	/**
	 * Last clicked tab; set by clicks only, not by selectedPosition.
	 */
	private int currentIndex = 0;
	private LinearLayout mLlTop;
	private String TAG = "TitleSelectorScroll";


	public TitleSelectorScroll(Context context) {
		this(context, null);
	}

	public TitleSelectorScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_title_selector_scroll,this);
		initView();
		setListener();
		initData();
		// The indicator geometry stays zero until the first layout pass runs the listener
		// registered here.
		initViewBottom();
	}

	private void initData() {
		// The left label appears selected from the start.
		mTvLeft.setSelected(true);
		interpolator = new LinearInterpolator();

	}

	private void initView() {
		mTvLeft = (TextView) findViewById(R.id.tv_left);
		mTvRight = (TextView) findViewById(R.id.tv_right);
		mLlTop = (LinearLayout) findViewById(R.id.ll_top);
		mImageIndicate = (ImageView) findViewById(R.id.image_indicate);
		mViewBottom = findViewById(R.id.view_bottom);
		mRlLeft = (RelativeLayout) findViewById(R.id.rl_left);


        mLists.add(mTvLeft);
        mLists.add(mTvRight);
	}

	/*开始动画效果*/
	public void startAnimations(float fromDegrees, float toDegrees) {
		mRotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// Keeps the arrow at its final angle once the 100 ms rotation ends.
		mRotateAnimation.setFillAfter(true);		// 设置保持动画最后的状态
		mRotateAnimation.setDuration(100);	        // 设置动画时间
		mRotateAnimation.setRepeatCount(0);		// 设置循环次数
		mRotateAnimation.setInterpolator(interpolator);
		mImageIndicate.startAnimation(mRotateAnimation);
		// A turn from 0 to 180 stores 180, and a turn from 180 to 360 stores 0, so the next turn
		// again starts from 0 or 180.
		startDegree = (int) toDegrees;
		if (startDegree == 360) {
			startDegree = 0;
		} else {
			startDegree = toDegrees;
		}
	}

	/**
	 * 重置动画
	 * */
	public void resetAnimations() {
		// Turns the arrow back only when it rests at 180; the 360 end is stored as 0.
		if ((int) startDegree == 180) {
			startAnimations(180f, 360f);
		}
	}

	private void initViewBottom() {
		mViewBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Measures on every layout pass, and unregisters on the first pass that finds a
				// width already recorded.
				if (viewWidth != 0) {
					mViewBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				onLocalMeasure();
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	public void onLocalMeasure() {
		viewHeight = mViewBottom.getHeight();
		viewTop = mViewBottom.getTop();
		viewLeftMargin = mViewBottom.getLeft();
		// The row width, used as the span the tabs share.
		screenWidth = mLlTop.getWidth();
		viewWidth = mViewBottom.getWidth();
		Log.d(TAG,"viewWidth="+viewWidth+"viewHeight="+viewHeight+"viewTop="+viewTop+"viewLeft="+viewLeft+ "screenWidth="+screenWidth);
	}


	private void setListener() {
		mRlLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The arrow turns only when the left tab was already current; switching from right
				// to left just moves the selection.
				if (currentIndex == 0) {
					startAnimations(startDegree, startDegree + 180);
				}
				selectedPosition(0);
				if (mListener != null) {
					mListener.itemClick(view, 0);
				}
				currentIndex = 0;
			}
		});
		// The right handler sits on the label itself and never turns the arrow.
		mTvRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				selectedPosition(1);
				if (mListener != null) {
					mListener.itemClick(view, 1);
				}
				currentIndex = 1;
			}
		});


	}

	/**
	 * A pos outside 0 to 1 leaves both labels unselected.
	 */
	public void selectedPosition(int pos) {
		for (int i = 0; i < mLists.size(); i++) {
			if (i == pos) {
				mLists.get(pos).setSelected(true);
			} else {
                mLists.get(i).setSelected(false);
			}
		}
		scrollTextView(pos);
	}


	public void setOnItemTabClickListener(TabOnClickListener mListener) {
		this.mListener = mListener;
	}

	public interface TabOnClickListener {
		void itemClick(View view, int pos);
	}


	/*position左右相邻的position
	 * positionOffset当前页面滑动比例
	 * positionOffsetPixels代表偏移量*/
	public void scrollTextView(int position, float positionOffset, int positionOffsetPixels) {
		// Example: with a row width of 1080, two tabs and an initial left of 100, position 1 gives
		// 540 + 100 = 640, and an offset of 0.5 adds 270, giving 910.
		if (position == 0) {
			viewLeft = viewLeftMargin;
		} else {
			viewLeft = screenWidth / mLists.size() * position + viewLeftMargin;
		}
		Log.d(TAG,"viewLeft= "+(viewLeft + ((int) ((1 + positionOffset) * viewWidth)))+"viewTop="+viewTop+"viewHeight="+viewHeight+"viewWidth="+viewWidth);
		// The double division keeps fractional offsets before truncating to pixels.
		int left = viewLeft + ((int) ((double) screenWidth / mLists.size() * positionOffset));
		mViewBottom.layout(left, viewTop, left + viewWidth, viewTop + viewHeight);
	}

	public void scrollTextView(int position) {
		if (position == 0) {
			viewLeft = viewLeftMargin;
		} else {
			viewLeft = screenWidth / mLists.size() * position + viewLeftMargin;
		}
		mViewBottom.layout(viewLeft, viewTop, viewLeft + viewWidth, viewTop + viewHeight);
	}

    /**
     * 设置列表
     * @param textList
     */
	public void setTextList(List<String> textList) {
		// Null or empty lists are ignored, and only the first two entries are shown. The list is
		// kept by reference, so setLeftText writes into the caller's list.
		if (textList != null && textList.size() != 0) {
			lists = textList;
			mTvLeft.setText(lists.get(0));
			if (lists.size() > 1) {
				mTvRight.setText(lists.get(1));
			}
		}
	}

	/**
	 * 设置左侧文字
	 * @param text
	 */
	public void setLeftText(String text) {
		// Before setTextList supplies a list, the text is only logged and never shown.
		if (lists == null) {
			Log.i(TAG, " text : " + text);
			return;
		}
        lists.set(0, text);
        mTvLeft.setText(lists.get(0));
	}



}
