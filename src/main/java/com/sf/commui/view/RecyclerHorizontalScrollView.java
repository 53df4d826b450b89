/*
 * HorizontalScrollView for a list row that slides open to reveal a panel threshold pixels wide,
 * taken from the scroll_width attribute. Moves scroll normally. On release or cancel the row snaps
 * fully open or shut, records the result in scrollState and reports it to the DeleteStateListener.
 */
package com.sf.commui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.sf.commui.R;

public class RecyclerHorizontalScrollView extends HorizontalScrollView {

    public static int NO_SCROLL = 0;  //没有滚动;
    public static int FILL_SCROLL = 1;//已经滚动
    private int threshold = 0;
    private int scrollState = NO_SCROLL;
    private DeleteStateListener mDeleteState;


    public RecyclerHorizontalScrollView(Context context) {
        super(context);
    }

    public RecyclerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttr(context, attrs);
    }

    public RecyclerHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttr(context, attrs);
    }

    private void getAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.recycler_scroll);
        // Without the attribute, or with the one-argument constructor, threshold stays 0.
        threshold = typedArray.getDimensionPixelSize(R.styleable.recycler_scroll_scroll_width, threshold);
        typedArray.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(ev == null){
            return super.onTouchEvent(ev);
        }
        return commOnTouchEvent(ev);
    }

    private float x;

    /**
     * Example with threshold 200: released at scrollX 120, which is above 100, the row slides to
     * 200 and reports FILL_SCROLL; released at 80 it slides back to 0 and reports NO_SCROLL.
     */
    private boolean commOnTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int scrollX = getScrollX();
        int dura = threshold;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                x = ev.getX();
                // Down is consumed without calling super, and returning true keeps the following
                // move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 松手时根据滑动距离是否超过一半决定展开或收起
                if (scrollX > dura / 2) {
                    smoothScrollTo(dura, 0);
                    scrollState = FILL_SCROLL;
                } else {
                    smoothScrollTo(0, 0);
                    scrollState = NO_SCROLL;
                }
                if (mDeleteState != null) {
                    mDeleteState.onDeleteState(scrollState);
                }
                return true;
        }
        // Other actions are consumed without snapping or reporting.
        return true;
    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * Only changes the recorded state; the row does not scroll.
     */
    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public void setOnDeleteStateListener(DeleteStateListener stateListener) {
        this.mDeleteState = stateListener;
    }

    public interface DeleteStateListener {
        void onDeleteState(int scrollState);
    }
}
