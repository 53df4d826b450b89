/*
 * Two-tab header whose left and right labels come from XML attributes and whose highlight color
 * defaults to Color_P. Clicking a side restyles both tabs first: the clicked side gets the
 * highlight color and a visible indicator, and the other side gets Color_W text and a hidden
 * indicator. Then the optional listener is told which side was clicked. No selection is applied at
 * construction, so the first look is whatever the layout defines.
 */
package com.sf.commui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.commui.R;

public class TitleSelector extends LinearLayout {
	private TextView mTvLeft;
	private TextView mTvRight;
	private RelativeLayout mRlLeft;
	private RelativeLayout mRlRight;
	private View mViewLeft;
	private View mViewRight;
	private int mSelectedColor;
	private TabOnClickListener mListener;

	public TitleSelector(Context context) {
		this(context, null);
	}

	public TitleSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attaches the inflated children to this view so initView can find them by id.
		LayoutInflater.from(context).inflate(R.layout.view_title_selector, this);
		// Must run before setListener, which attaches click handlers to the fields it fills.
		initView();

		setListener();

		// With the one-argument constructor, attrs is null, so the labels read as null and show
		// empty and the default color applies.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.myTitleAttrs);
		mTvLeft.setText(typedArray.getString(R.styleable.myTitleAttrs_leftText));

		mTvRight.setText(typedArray.getString(R.styleable.myTitleAttrs_rightText));

		mSelectedColor = typedArray.getColor(R.styleable.myTitleAttrs_selectedColor,
				context.getResources().getColor(R.color.Color_P));
		typedArray.recycle();
	}

	private void setListener() {
		mRlLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				leftSelected();
				if (mListener != null)
					mListener.leftViewClick(view);
			}
		});

		mRlRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				rightSelected();
				if (mListener != null)
					mListener.rightViewClick(view);
			}
		});

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	/**
	 * Shows right as selected and paints its indicator in the highlight color.
	 */
	private void rightSelected() {
		mTvLeft.setTextColor(getResources().getColor(R.color.Color_W));
		mViewLeft.setVisibility(View.GONE);
		mTvRight.setTextColor(mSelectedColor);
		mViewRight.setVisibility(View.VISIBLE);
		mViewRight.setBackgroundColor(mSelectedColor);
	}

	/**
	 * Mirror of rightSelected for the left tab.
	 */
	private void leftSelected() {
		mTvLeft.setTextColor(mSelectedColor);
		mViewLeft.setBackgroundColor(mSelectedColor);
		mTvRight.setTextColor(getResources().getColor(R.color.Color_W));
		mViewRight.setVisibility(View.GONE);
		mViewLeft.setVisibility(View.VISIBLE);
	}

	private void initView() {
		mTvLeft = (TextView) findViewById(R.id.tv_left);
		mViewLeft = findViewById(R.id.view_left);
		mRlLeft = (RelativeLayout) findViewById(R.id.rl_left);
		mTvRight = (TextView) findViewById(R.id.tv_right);
		mViewRight = findViewById(R.id.view_right);
		mRlRight = (RelativeLayout) findViewById(R.id.rl_right);

	}

	public void setCustomOnClickListener(TabOnClickListener listener) {
		mListener = listener;
	}

	public void setSelectedLeft() {
		leftSelected();
	}

	public void setSelectedRight() {
		rightSelected();
	}

	/**
	 * 右边的View不显示
	 */
	public void setRightGone() {
		// Hides the whole right container, including its click area.
		mRlRight.setVisibility(View.GONE);
	}

	/**
	 * 右边的View显示
	 */
	public void setRightVisible() {
		mRlRight.setVisibility(View.VISIBLE);
	}

	public interface TabOnClickListener {
		public void leftViewClick(View view);

		public void rightViewClick(View view);
	}
}
