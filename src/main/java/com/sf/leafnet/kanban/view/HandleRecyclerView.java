/*
 * A RecyclerView that tracks one pointer and, on each move past the touch slop, tells its
 * ancestors whether to leave the gesture to it. Mostly vertical moves block interception from the
 * grandparent upward and scroll the list. Mostly horizontal moves let ancestors intercept again
 * and are not consumed. The stored origin follows new and lifted fingers, so a multi-finger
 * gesture keeps a valid reference point.
 */
package com.sf.leafnet.kanban.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class HandleRecyclerView extends RecyclerView {
    private int mScrollPointerId = -1;
    private int mInitialTouchX;
    private int mInitialTouchY;

    public HandleRecyclerView(Context context) {
        super(context);
    }

    public HandleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Holds the index of the pointer this action refers to, used by the pointer-down and
        // pointer-up cases.
        final int action = ev.getActionIndex();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialTouchY =  (int)(ev.getY() + 0.5f);
                mInitialTouchX = (int)(ev.getX() + 0.5f);
                mScrollPointerId = ev.getPointerId(0);
                // fall through
            case MotionEvent.ACTION_POINTER_DOWN:
                mScrollPointerId = ev.getPointerId(action);
                mInitialTouchX =  (int)(ev.getX(action) + 0.5f);
                mInitialTouchY = (int)(ev.getY(action) + 0.5f);
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_POINTER_UP:
                // The tracked finger lifts: follow one that stays down.
                if (ev.getPointerId(action) == mScrollPointerId) {
                    // Follows index 1 if the lifting pointer is at 0, otherwise index 0; for
                    // example, with fingers at 0 and 1, lifting 0 moves tracking to 1.
                    final int newIndex = action == 0 ? 1 : 0;
                    mScrollPointerId = ev.getPointerId(newIndex);
                    mInitialTouchX = (int)(ev.getX(newIndex) + 0.5f);
                    mInitialTouchY = (int)(ev.getY(newIndex) + 0.5f);
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                final int index = ev.findPointerIndex(mScrollPointerId);
                if (index < 0) {
                    Log.e(getClass().getSimpleName(), "Error processing scroll; pointer index for id "
                            + mScrollPointerId + " not found. Did any MotionEvents get skipped?");
                    return false;
                }

                final int x = (int)(ev.getX(index) + 0.5f);
                final int y = (int)(ev.getY(index) + 0.5f);

                int vX = x - mInitialTouchX;
                int vY = y - mInitialTouchY;
                // Ties count as vertical here.
                if(Math.abs(vY) >= Math.abs(vX)){
                    if(Math.abs(vY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()){
                        mInitialTouchY = y;
                        mInitialTouchX = x;
                        // Needs at least two ancestors; the disallow request is passed up from the
                        // grandparent, so none of them intercept the rest of the gesture.
                        getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    return super.onTouchEvent(ev);
                    }
                }
                else {
                    if(Math.abs(vX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()){
                        mInitialTouchY = y;
                        mInitialTouchX = x;
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                        // The move is left unconsumed after ancestors are allowed to intercept
                        // again.
                        return false;
                    }
                }

                return super.onTouchEvent(ev);

            default:
                return super.onTouchEvent(ev);
        }
    }

}
