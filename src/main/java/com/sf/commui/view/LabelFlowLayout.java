/*
 * Lays out children in left-to-right rows and starts a new row when the next child, margins
 * included, would pass the width given by the parent. onMeasure measures each visible child,
 * groups the children into rows in mAllViews and records each row's tallest child in mLineHeight.
 * onLayout then places children by reading those two parallel lists, so layout depends on the
 * lists built by the latest measure pass. Margins are honoured because the layout-params overrides
 * hand out MarginLayoutParams.
 */
package com.sf.commui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class LabelFlowLayout extends ViewGroup {

    private static final String TAG = "FlowLayout";

    /**
     * Rows of visible children in order; entry i belongs with the height at index i of
     * mLineHeight.
     */
    private List<List<View>> mAllViews = new ArrayList<>();

    private List<Integer> mLineHeight = new ArrayList<>();

    public LabelFlowLayout(Context context) {
        super(context);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both lists are rebuilt on every measure pass; without clearing, rows from earlier passes
        // would pile up and onLayout would place children more than once.
        mAllViews.clear();
        mLineHeight.clear();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int cCount = getChildCount();

        List<View> lineViews = new ArrayList<>();
        int childHeight = 0;
        int lineHeight = 0;
        int lineWidth = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                // When the last child is GONE the final-row check further down is never reached,
                // so the open row's width and height are added here instead.
                if (i == cCount - 1) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
                continue;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The cast relies on the MarginLayoutParams produced by the generate overrides at the
            // end of the class.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Wraps only when the row already holds a child, so a child wider than the whole width
            // gets its own row instead of leaving an empty one; e.g. width 300, row at 200 and a
            // child of 120 gives 320 > 300, so the child opens a new row with lineWidth 120.
            if (lineWidth + childWidth > widthSize && !lineViews.isEmpty()) {
                width = Math.max(width, lineWidth);// 取最大的

                // the finished line is recorded with the height of its tallest child
                mAllViews.add(lineViews);
                mLineHeight.add(lineHeight);
                lineViews = new ArrayList<>();
                lineViews.add(child);

                // height adds up finished rows only; the row in progress is added when the last
                // child is reached.
                height += lineHeight;
                lineHeight = childHeight;
                Log.i(TAG, "new line hight--" + height);
                Log.i(TAG, "AllViews.size()  --  > " + mAllViews.size());
                lineWidth = childWidth; // 重新开启新行，开始记录

            } else {
                // 否则累加值lineWidth
                Log.i(TAG, "hight--" + height);

                lineViews.add(child);
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // No later child will close this row, so its width and height are counted here.
            if (i == cCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                Log.i(TAG, "hight--" + height);
            }

        }
        // The open row is appended after the loop, so both lists always end with one entry more
        // than the number of wraps, even with no children (an empty row of height 0).
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);

        // With EXACTLY the parent's size wins; otherwise the widest row and the summed row heights
        // are used.
        int ww = widthMode == MeasureSpec.EXACTLY ? widthSize : width;
        int hh = heightMode == MeasureSpec.EXACTLY ? heightSize : height;
        setMeasuredDimension(ww, hh);

        Log.i(TAG, "mAllViews.size() -- > " + mAllViews.size() + "   " +
                "mLineHeight.size() -- > " + mLineHeight.size() +"Height -- > " + height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        List<View> lineViews = new ArrayList<>();
        // top and cl are the running y and x, starting at the view's own origin.
        int top = 0;
        int lineNum = mAllViews.size();
        for (int i = 0; i < lineNum; i++) {
            lineViews = mAllViews.get(i);
            int lineHeight = mLineHeight.get(i);

            Log.i(TAG, "line =" + i + lineViews.size() + "-------lineHeight" + lineHeight);

            int cl = 0;
            for (int j = 0; j < lineViews.size(); j++) {

                View child = lineViews.get(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                // Each child sits inside its margins; e.g. cl 0, left margin 10 and width 80 place
                // it from 10 to 90, and cl advances by 100 when the right margin is also 10, the
                // same sum used as childWidth in onMeasure.
                int lc = cl + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);
                cl += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
            }
            // The next row starts below this row's tallest child including its margins.
            top += lineHeight;
        }
        Log.i(TAG, "onLayout   mAllViews.size() -- > " + mAllViews.size() + "   " +
                "mLineHeight.size() -- > " + mLineHeight.size());
    }

    /**
     * Lets margin attributes written in XML reach the children's MarginLayoutParams.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

}
