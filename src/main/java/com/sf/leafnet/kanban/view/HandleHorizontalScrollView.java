/*
 * A horizontal scroll view that judges each move as mostly vertical or mostly horizontal. It keeps
 * a child RecyclerView, found on attach or given through setChildRecyclerView. Once a drag has
 * moved past the touch slop mostly vertically, the event goes to that view's onTouchEvent;
 * otherwise the horizontal scroll handles it. The origin is reset whenever a drag passes the slop,
 * so direction is judged step by step rather than from the first touch.
 */
package com.sf.leafnet.kanban.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 处理了手势冲突的 横向滑动的ScrollView
 * 使用时其内部必须有且只有一个RecyclerView
 */

public class HandleHorizontalScrollView extends HorizontalScrollView {
    /**
     * Receives the vertical drags; if none is found or set, vertical moves past the slop are
     * logged and left unconsumed.
     */
    private ViewGroup recyclerView;
    private int mScrollPointerId = -1;
    private int mInitialTouchX;
    private int mInitialTouchY;

    public HandleHorizontalScrollView(Context context) {
        super(context);
    }

    public HandleHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandleHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HandleHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Runs on every attach; a view given earlier through setChildRecyclerView
            // is kept when no grandchild RecyclerView is found.
            ViewGroup found = findChildRecyclerView(this);
            if (found != null) {
                recyclerView = found;
            }
        }
        catch (Exception e){
            Log.e(getClass().getSimpleName(), "onAttachedToWindow error " + e);
        }
    }


    /**
     * The view set here is replaced on a later attach only when findChildRecyclerView finds one.
     */
    public void setChildRecyclerView(ViewGroup view){
        this.recyclerView = view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pointer id at the action index is stored and then looked up.
        mScrollPointerId = ev.getPointerId(ev.getActionIndex());
        // Only DOWN and MOVE are inspected; every other action goes straight to the scroll view.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel.
                mInitialTouchY =  (int)(ev.getY() + 0.5f);
                mInitialTouchX = (int)(ev.getX() + 0.5f);
                // fall through
            case MotionEvent.ACTION_MOVE:
                final int index = ev.findPointerIndex(mScrollPointerId);
                if (index < 0) {
                    Log.e(getClass().getSimpleName(), "Invalid pointerId=" + mScrollPointerId + " in onTouchEvent");
                    return false;
                }

                final int x = (int)(ev.getX(index) + 0.5f);
                final int y = (int)(ev.getY(index) + 0.5f);

                int vX = x - mInitialTouchX;
                int vY = y - mInitialTouchY;
                // Example with a slop of 8 and an origin at (0,0): a move to (3,12) is vertical
                // and past the slop, so the origin becomes (3,12) and the RecyclerView gets the
                // event. A move to (3,6) stays under the slop and the scroll view handles it, and
                // a tie such as (10,10) counts as horizontal.
                if(Math.abs(vY) > Math.abs(vX)){
                    if(Math.abs(vY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()){
                        mInitialTouchY = y;
                        mInitialTouchX = x;
                        if(recyclerView == null){
                            Log.e(getClass().getSimpleName(), "HandlerHorizontalScrollView must contain a recyclerView!");
                            return false;
                        }
                        // The event is passed on unchanged, still in this view's coordinates.
                        return recyclerView.onTouchEvent(ev);
                    }
                }
                else {
                    if(Math.abs(vX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()){
                        mInitialTouchY = y;
                        mInitialTouchX = x;
                        return super.onTouchEvent(ev);
                    }
                }

                return super.onTouchEvent(ev);

            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Searches two levels deep: each direct child that is a ViewGroup has its own children
     * checked, and the last RecyclerView met is returned, so deeper ones are not found.
     */
    private ViewGroup findChildRecyclerView(ViewGroup viewGroup){
        ViewGroup recyclerView = null;
        for (int i = 0;i < this.getChildCount();i++){
            if(this.getChildAt(i) instanceof ViewGroup){
                for(int j = 0; j < ((ViewGroup)this.getChildAt(i)).getChildCount();j++){
                    if (((ViewGroup) this.getChildAt(i)).getChildAt(j) instanceof RecyclerView){
                        recyclerView = (ViewGroup) ((ViewGroup) this.getChildAt(i)).getChildAt(j);
                    }
                }
            }
        }
        return recyclerView;
    }
}
