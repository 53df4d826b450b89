/*
 * Stacks a header above the main body and lets a vertical drag pull the header down into view or
 * push it back up. The header is laid out one header height above the top, so scrollY 0 shows only
 * the body and scrollY equal to mStartY shows the whole header. onInterceptTouchEvent decides when
 * a drag belongs to this group rather than to the menu grid. onTouchEvent follows the finger with
 * scrollTo, and on release starts a Scroller animation that computeScroll steps to one of those
 * two rest positions. Each scroll change fades the header's inner view and a popup text.
 */
package com.sf.leafnet.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.R;
import com.tencent.mars.xlog.Log;

public class PullViewGroup extends ViewGroup {

	private static final String TAG = "PullViewGroup";

	private Context mContext;

	private Scroller mScroller;
	/**
	 * Scroll span in pixels over which the popup text fades: it fades in over the first 300 pixels
	 * revealed and out over the next 300.
	 */
	private static final int MOVING_DISTANCE = 300;
	private static final int FLAG_STATUS_BUTTOM = 0;
	private static final int FLAG_STATUS_TOP = 1;
	/**
	 * Vertical offset of the popup text from the top of this group.
	 */
	private static final int TEXT_MARGIN_TOP = 150;

	/**
	 * Minus the header's measured height, reset on every measure. It is both the header's laid-out
	 * top and the scrollY of the fully open position.
	 */
	private int mStartY;// 控制滑动的变量
	private static final int ANIMATION_DURATION_MS = 400;// 动画执行时间
	/**
	 * Set to FLAG_STATUS_TOP by a release that snaps open and to FLAG_STATUS_BUTTOM by one that
	 * snaps closed. The intercept check uses it to leave downward drags over an open header to the
	 * children.
	 */
	private int mFlag = 0;// 标识开始页面
	private boolean mPullable = true;// 设置是否可滑动
	private boolean mScrolling = false;// 允许滑动吗
	private float mDownY, mDownX;// 手指按下位置
	/**
	 * The scrollY captured at each down event in onInterceptTouchEvent. onTouchEvent compares it
	 * with 0 and mStartY to tell which rest position the gesture started from.
	 */
	private int mScrollY;

	private View mHeadView;
	private View mBodyView;
	private LinearLayout mLiearView;

	private DrawerLayout mDrawerView;
	private ViewGroup.LayoutParams mLp;
	/**
	 * Y of the down event, set in both touch methods. The total drag is measured from it and is
	 * positive when the finger has moved up.
	 */
	private float mTouchDownY;

	private TextView mTextView;
	private PopupWindow mPw;
	/**
	 * True after a release that opened the header and called showQRCode, false after one that
	 * closed it and called hideQRCode. It is left unchanged when no listener is set.
	 */
	private boolean mResume = false;

	private OnViewVisibleListener mListener;
	/**
	 * Y of the previous event, so the intercept check sees the direction of each step rather than
	 * of the whole drag.
	 */
	private float touchY = 0;

	private RecyclerView gvMenu;
	private GridLayoutManager layoutManager;

	public PullViewGroup(Context context) {
		this(context, null);
	}

	public PullViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		mScroller = new Scroller(mContext);

		// The header is added first, so getChildAt(0) in onMeasure is the header.
		mBodyView = LayoutInflater.from(mContext).inflate(R.layout.activity_main, PullViewGroup.this, false);
		mHeadView = LayoutInflater.from(mContext).inflate(R.layout.view_main_header, PullViewGroup.this, false);
		mLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(mHeadView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(mBodyView, mLp);

		mDrawerView = mBodyView.findViewById(R.id.drawer_layout);
		mLiearView = mHeadView.findViewById(R.id.linearView);
		gvMenu = mBodyView.findViewById(R.id.gv_menu);
	}

	private void addTextView() {
		// Builds a fresh text view and popup each time it is called, dismissing the previous popup
		// first. The text starts fully transparent, and onScrollChanged raises its alpha.
		mTextView = new TextView(mContext);
		mTextView.setText(mContext.getResources().getString(R.string.main_notice_self_storage));
		mTextView.setTextColor(0xffffffff);
		mTextView.setTextSize(15f);
		mTextView.setBackgroundColor(UiUtils.getColor(R.color.transparent));
		mTextView.setAlpha(0.0f);
		mTextView.setFocusable(false);

		if (mPw != null) {
			mPw.dismiss();
		}
		mPw = new PopupWindow(mContext);
		mPw.setFocusable(false);
		mPw.setContentView(mTextView);
		mPw.getBackground().setAlpha(0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < this.getChildCount(); i++) {
			View child = this.getChildAt(i);
			if (child == mHeadView) {
				// The header sits one header height above the top edge, out of view until the
				// group is scrolled by a negative amount.
				child.layout(0, mStartY, child.getMeasuredWidth(), mStartY + child.getMeasuredHeight());
			} else if (child == mBodyView) {
				child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
			}
		}
		// Runs on every layout pass, so the popup is rebuilt each time.
		addTextView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Children are measured first so the header's height is known when mStartY is set, which
		// happens again on every re-measure.
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		// 设置初始偏移位置
		mStartY = -getChildAt(0).getMeasuredHeight();

		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	/**
	 * 测量高度
	 */
	private int measureHeight(int heightMeasureSpec) {
		// In AT_MOST mode the children's heights are summed and not capped. For example, a header
		// of 200 plus a body of 1200 gives 1400 even under a limit of 1000.
		int specSize = 0;
		int specMode = MeasureSpec.getMode(heightMeasureSpec);
		switch (specMode) {
		case MeasureSpec.EXACTLY:
			specSize = MeasureSpec.getSize(heightMeasureSpec);
			break;
		case MeasureSpec.AT_MOST:
			for (int i = 0; i < getChildCount(); i++) {
				specSize += getChildAt(i).getMeasuredHeight();
			}
			break;
		case MeasureSpec.UNSPECIFIED:
			specSize = 0;
			break;
		}
		return specSize;
	}

	/**
	 * 测量宽度
	 */
	private int measureWidth(int widthMeasureSpec) {
		// In AT_MOST mode this returns the sum of the children's widths; in UNSPECIFIED mode it
		// returns 0.
		int specSize = 0;
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		switch (specMode) {
		case MeasureSpec.EXACTLY:
			specSize = MeasureSpec.getSize(widthMeasureSpec);
			break;
		case MeasureSpec.AT_MOST:
			for (int i = 0; i < getChildCount(); i++) {
				specSize += getChildAt(i).getMeasuredWidth();
			}
			break;
		case MeasureSpec.UNSPECIFIED:
			specSize = 0;
			break;
		}
		return specSize;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float downY = event.getY();
		float distance;
		if (action == MotionEvent.ACTION_DOWN) {
			mTouchDownY = event.getY();
		} else if (action == MotionEvent.ACTION_MOVE) {
			distance = mTouchDownY - downY;
			// A drag up from the closed position, or down from the open position, is consumed
			// without moving anything.
			if (mScrollY == 0 && distance > 0) {
				Log.i(TAG, "onTouchEvent: no up");
				return true;
			} else if (mScrollY == mStartY && distance < 0) {
				Log.i(TAG, "onTouchEvent: no down");
				return true;
			} else if (distance < 0) {
				// Finger moved down: scrolls to minus the drag, revealing that many pixels of
				// header. A drag of 120 down gives scrollY -120.
				scrollTo(0, (int) (distance));
			} else {
				// Finger moved up: scrolls from the open position by the drag. With a header
				// height of 400, a drag of 150 up gives -250.
				scrollTo(0, (int) (+mStartY + distance));
			}
		} else if (action == MotionEvent.ACTION_UP) {
			distance = mTouchDownY - event.getY();
			// y is the number of header pixels currently showing.
			int y = -getScrollY();
			// Release rules, with header height H = -mStartY. A down drag with y at least H/4
			// snaps open, and a down drag with y at most H/4 snaps closed. An up drag with y at
			// most H/4*3 snaps closed, and anything else snaps open. For H 400: down to y 150
			// opens, down to y 80 closes, up leaving y 250 closes, and up leaving y 350 reopens.
			if (y >= -mStartY / 4 && distance < 0) {
				mFlag = FLAG_STATUS_TOP;
				// The delta mStartY + y carries scrollY from -y to mStartY, the fully open
				// position.
				mScroller.startScroll(getScrollX(), getScrollY(), 0, mStartY + y, ANIMATION_DURATION_MS);
				postInvalidate();
				if (mListener != null) {
					mResume = true;
					mListener.showQRCode();
				}
			} else if (y <= -mStartY / 4 && distance < 0) {
				mFlag = FLAG_STATUS_BUTTOM;
				// The delta y carries scrollY from -y back to 0.
				mScroller.startScroll(getScrollX(), getScrollY(), 0, -(0 - y), ANIMATION_DURATION_MS);
				postInvalidate();
			} else if (y <= -mStartY / 4 * 3 && distance > 0) {
				mFlag = FLAG_STATUS_BUTTOM;
				mScroller.startScroll(getScrollX(), getScrollY(), 0, -(0 - y), ANIMATION_DURATION_MS);
				postInvalidate();
				if (mListener != null) {
					mResume = false;
					mListener.hideQRCode();
				}
			} else {
				// Also reached when the release lands at the down point, where distance is 0.
				mFlag = FLAG_STATUS_TOP;
				mScroller.startScroll(getScrollX(), getScrollY(), 0, mStartY + y, ANIMATION_DURATION_MS);
				postInvalidate();
			}
		}
		return true;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		float y = t;
		// Header alpha is t / mStartY: 0 when closed and 1 when fully open. For example, t -200
		// with mStartY -400 gives 0.5.
		float alpha = y / mStartY;
		mLiearView.setAlpha(alpha);

		int diff = -t;
		// The popup is shown on every scroll change, then dismissed when the revealed amount is
		// outside the range above 0 up to 600.
		mPw.showAtLocation(PullViewGroup.this, Gravity.TOP, 0, TEXT_MARGIN_TOP);
		// A reveal of 150 gives alpha 0.5. In the second band the alpha is (600 - diff) / 600, so
		// 450 gives 0.25 and 600 gives 0.
		if (0 < diff && diff <= MOVING_DISTANCE) {
			float alp = diff;
			mTextView.setAlpha(alp / MOVING_DISTANCE);
		} else if (MOVING_DISTANCE < diff && diff <= MOVING_DISTANCE * 2) {
			float alp = (2 * MOVING_DISTANCE - diff);
			mTextView.setAlpha(alp / (2 * MOVING_DISTANCE));
		} else {
			mPw.dismiss();
		}
	}

	@Override
	public void computeScroll() {
		// Moves one animation step per frame and asks for another draw until the Scroller has
		// finished.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	private boolean isFirstVisibility() {
		// True when the grid's first item is showing with its top at or below the top padding,
		// meaning the grid is scrolled fully up. It needs layoutManager to be set and the grid to
		// have at least one child.
		return layoutManager.findFirstVisibleItemPosition() == 0 && gvMenu.getChildAt(0).getTop() >= gvMenu.getPaddingTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			// With pulling turned off, default interception applies and the children keep every
			// event.
			if (!mPullable) {
				return super.onInterceptTouchEvent(ev);
			}

			float moveX = ev.getX();
			float moveY = ev.getY();
			float distance;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A down event resets the per-gesture state; nothing is intercepted yet because
				// mScrolling is set to false.
				touchY = ev.getY();
				mScrollY = getScrollY();
				mDownY = moveY;
				mDownX = moveX;
				mTouchDownY = moveY;
				mScrolling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float curTouchY = ev.getY();
				// deltaY is the step since the previous event; a positive value means the finger
				// is moving down.
				float deltaY = curTouchY - touchY;
				touchY = curTouchY;
				// Interception is considered only when the grid is at its top and the finger moves
				// down, or shows its last item and the finger moves up. Otherwise the parent is told
				// not to intercept, so the grid scrolls.
				if (deltaY > 0 && isFirstVisibility()) {
					//滑动到顶部 最上面才能上滑
					requestDisallowInterceptTouchEvent(false);
				} else if (deltaY < 0 && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
					//滑动到底部 最下面才能下滑
					requestDisallowInterceptTouchEvent(false);
				} else {
					// The framework clears this flag only on the next down event, so for the rest
					// of this gesture the group is not asked to intercept again.
					requestDisallowInterceptTouchEvent(true);
					return mScrolling;
				}

				//侧滑菜单显示时不拦截
				if (mDrawerView.isDrawerVisible(Gravity.LEFT)){
					return false;
				}

				//滑动动画未结束时不拦截
				if (!mScroller.isFinished()) {
					return false;
				}

				// Total drag since the down event; a negative value means the finger has moved
				// down.
				distance = mTouchDownY - moveY;
				// A downward drag while the header is already open is left to the children.
				if (distance < 0 && mFlag == FLAG_STATUS_TOP) {
					Log.e(TAG, "distance < 0 && mFlag == FLAG_STATUS_TOP");
					return false;
				}

				//只有上下滑动距离大于左右滑动距离才可以滑动当前view
				if (Math.abs(mDownY - moveY) > Math.abs(mDownX - moveX)) {
					// Intercepts once the vertical travel from the down point reaches the platform
					// touch slop.
					if (Math.abs(mDownY - ev.getY()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
						mScrolling = true;
					} else {
						mScrolling = false;
					}

					if (Math.abs(mDownY - ev.getY()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop())
						mScrolling = true;
					else
						mScrolling = false;
				} else {
					return false;
				}
				break;
			case MotionEvent.ACTION_UP:
				// Falls through to default, so the gesture ends without interception.
				mScrolling = false;
			default:
				break;
			}
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException raised while handling the event is logged, and the event
			// is not intercepted.
			Log.e(TAG, "ViewPagerFix # onInterceptTouchEvent " + "IllegalArgumentException error:" + e);
			return false;
		}
		return mScrolling;
	}

	public interface OnViewVisibleListener {
		void showQRCode();

		void hideQRCode();
	}

	public void setOnViewVisibleListern(OnViewVisibleListener listener) {
		// The listener gets showQRCode when a release snaps the header open, and hideQRCode when
		// an upward drag snaps it closed. A downward drag that snaps it closed calls neither.
		this.mListener = listener;
	}

	public boolean isResume() {
		// Reports whether the last listener call was showQRCode.
		return mResume;
	}

	public void setPullable(boolean pullable) {
		this.mPullable = pullable;
	}

	public void initRvLayoutManager(){
		// Must run after the grid has its GridLayoutManager and before drags reach
		// onInterceptTouchEvent, which reads layoutManager on every move.
		layoutManager = (GridLayoutManager) gvMenu.getLayoutManager();
	}
}
