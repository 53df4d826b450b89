/*
 * Provides a floating badge view that the user can drag inside its parent and that snaps to the
 * right screen edge when released. It inflates a layout with a count label, a text label and an
 * image, and offers setters for each. onTouchEvent moves the view, clamping it to the screen width
 * and the parent height. A release close to the press point counts as a tap and goes to an
 * OnClickDragListener. The isDrag flag, shared between onTouchEvent and the click listener, keeps
 * a drag from also firing a click.
 */
package com.sf.except.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.leafnet.indexui.R;

public class DragFloatView extends RelativeLayout {

    /**
     * lastX and lastY track the previous move step, while downX and downY keep the press point for
     * the tap test on release.
     */
    private int lastX, lastY;
    private int screenWidth;
    private int screenHeight;
    private int statusHeight;
    /**
     * Set while a gesture counts as a drag, and checked by the click listener so a drag does not
     * also fire a click.
     */
    private boolean isDrag;
    private int parentHeight;
    private int parentWidth;
    private int downX, downY;
    private View mRootView;
    private TextView tvCount;
    private TextView tvDragFloatText;
    private OnClickDragListener mListener;
    private ImageView ivDrag;
    private boolean canDrag = true;

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public DragFloatView(Context context) {

        super(context);
        initView(context);
    }

    public DragFloatView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        mRootView = LayoutInflater.from(context).inflate(R.layout.drag_float_layout, this, true);
        tvCount = (TextView) mRootView.findViewById(R.id.tvCount);

        ivDrag = (ImageView) mRootView.findViewById(R.id.ivHuo);
        tvDragFloatText = (TextView) mRootView.findViewById(R.id.tvDragFloatText);
        // Screen size is read once here, so later size changes are not reflected in the clamping.
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        statusHeight = ScreenUtils.getStatusHeight(getContext());

        mRootView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mListener != null && !isDrag) {
                    mListener.onDragClick(v);
                }
            }
        });
    }

    /**
     * inflate with attachToRoot set to true returns this view itself, so this replaces all of this
     * view's children with the given layout.
     */
    public void setCustomerView(int layout) {
        if (mRootView != null) {
            ((RelativeLayout) mRootView).removeAllViews();
            ((RelativeLayout) mRootView).addView(LayoutInflater.from(getContext()).inflate(layout, null, true));
        }
    }

    public View getViewFromId(int id) {
        return mRootView.findViewById(id);
    }

    public void setTextCount(String text) {
        if (!TextUtils.isEmpty(text) && tvCount != null) {
            tvCount.setText(text);
        }
    }

    public void setTextCountVisible(boolean visible){
        if (tvCount == null) {
            return;
        }
        if(visible){
            tvCount.setVisibility(View.VISIBLE);
        }else {
            tvCount.setVisibility(View.GONE);
        }
    }

    public void setDragFloatText(String text) {
        if (tvDragFloatText != null) {
            tvDragFloatText.setText(text);
        }
    }

    public void setDragImageView(int imgId) {
        if (ivDrag != null) {
            ivDrag.setImageResource(imgId);
        }
    }

    public void disableTextCount() {
        if (tvCount != null) {
            tvCount.setVisibility(GONE);
        }
    }

    public String getTextCount() {
        if (tvCount != null) {
            return tvCount.getText().toString().trim();
        }
        return "";
    }

    public void onClickDragListener(OnClickDragListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDrag) {
            return super.onTouchEvent(event);
        }
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // Masking out the pointer index means secondary-pointer actions fall through every case
        // unchanged.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDrag = true;
                // Stops scrolling ancestors from intercepting the gesture while the view is being
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                downX = rawX;
                downY = rawY;

                // The parent's size is captured at press time and used to clamp the vertical
                // position during the drag.
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                isDrag = true;
                //计算偏移
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                //判断是否可以点击的标准
                int distance = (int) Math.sqrt((double) dx * dx + (double) dy * dy);
                if (distance < 2) {
                    isDrag = false;
                } else {
                    float x = getX() + dx;
                    float y = getY() + dy;
                    //检测是否到达边缘 左上右下
                    x = x < 0 ? 0 : x > screenWidth - getWidth() ? screenWidth - getWidth()
                            : x;
                    y = y < 0 ? 0 : y + getHeight() > parentHeight ? parentHeight - getHeight() : y;
                    setX(x);
                    setY(y);
                    lastX = rawX;
                    lastY = rawY;
                }

                break;

            case MotionEvent.ACTION_UP:
                int dx1 = rawX - downX;
                int dy2 = rawY - downY;
                //判断是否可以点击的标准
                int distance1 = (int) Math.sqrt((double) dx1 * dx1 + (double) dy2 * dy2);

                // Runs on every release. xBy moves the view by the remaining distance to the right
                // edge; for example, at x=300 with width 100 on a 1080-wide screen it moves 680 to
                // reach 980.
                animate().setInterpolator(new BounceInterpolator()).setDuration(150).xBy(screenWidth - getWidth() - getX()).start();

                // The distance is measured from the press point, not the last step. Under 2
                // pixels, performClick reaches the click listener set on this view with isDrag
                // false, so onDragClick fires.
                if (distance1 < 2) {
                    isDrag = false;
                    performClick();
                } else {
                    isDrag = true;
                }
                break;
        }
        // Any event other than release is consumed while isDrag is true; otherwise
        // super.onTouchEvent decides. A release always returns false.
        if (event.getAction() != MotionEvent.ACTION_UP && (isDrag || super.onTouchEvent(event))) {
            return true;
        }
        return false;
    }

    public interface OnClickDragListener {

        void onDragClick(View v);
    }
}
