/*
 * Adds a divider or a fixed gap after every RecyclerView item except the last, in either vertical
 * or horizontal lists. The divider comes from a solid color or from the theme's listDivider
 * drawable. getItemOffsets reserves the space and caches the adapter's item count. onDraw then
 * paints the drawable into that reserved space and reads the cached count to skip the last item.
 * The draw methods therefore depend on getItemOffsets having run during layout.
 */
package com.sf.except.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonItemDecoration extends RecyclerView.ItemDecoration {


    /**
     * A source-retention marker used on orientation parameters; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrientationMode {
    }

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private final Rect mBounds = new Rect();
    private Drawable mDrawable;
    private int mOrientation;
    private int mSpace = 0;
    /**
     * Written in getItemOffsets and read by both draw methods to find the last item.
     */
    private int mTotalItems; // 总数
    private Context mContext;


    /**
     * A ColorDrawable reports an intrinsic size of -1, so with this constructor the gap comes from
     * mSpace, which is 0 until setSpace is called.
     */
    public CommonItemDecoration(Context context, int color) {
        mContext = context;
        mDrawable = new ColorDrawable(color);
        setOrientation(VERTICAL);
    }

    public CommonItemDecoration(Context context) {
        mContext = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDrawable = a.getDrawable(0);
        a.recycle();
        setOrientation(VERTICAL);
    }

    /**
     * Stores the orientation as given, without the range check that setOrientation does.
     */
    public CommonItemDecoration(Context context, int color, @OrientationMode int orientation) {
        mContext = context;
        mDrawable = new ColorDrawable(color);
        this.mOrientation = orientation;
    }

    public void setOrientation(@OrientationMode int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    /**
     * Used only when the drawable reports an intrinsic size of -1; otherwise the drawable's own
     * size sets the gap.
     */
    public void setSpace(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDrawable == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // Assumes an adapter is attached. The count is cached here so onDraw can reuse it.
        mTotalItems = parent.getAdapter().getItemCount();
        int viewPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        int space = mSpace;
        int pace;
        if (mOrientation == VERTICAL) {
            pace = mDrawable.getIntrinsicHeight();
        } else {
            pace = mDrawable.getIntrinsicWidth();
        }

        // 最后一项不留间距
        if (isLastRow(viewPosition, mTotalItems)) {
            space = 0;
            pace = 0;
        }


        if (mOrientation == VERTICAL) {
            // For example, a color divider with setSpace(2) gives a 2-pixel bottom offset. A theme
            // drawable 1 pixel high gives 1 pixel.
            if (mDrawable.getIntrinsicHeight() == -1) {
                outRect.set(0, 0, 0, space);
            } else {
                int size;
                size = pace;
                outRect.set(0, 0, 0, size);
            }
        } else {
            if (mDrawable.getIntrinsicWidth() == -1) {
                outRect.set(0, 0, space, 0);
            } else {
                int size;
                size = pace;
                outRect.set(0, 0, size, 0);
            }

        }

    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || mDrawable == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }


    public void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        // When the list clips to padding, the divider is drawn between the paddings and clipped to
        // them, so it does not paint over the padding area.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);


            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            // Children are visited in layout order, so reaching the last adapter position ends the
            // loop rather than skipping one child.
            if (isLastRow(position, mTotalItems)) {
                break;
            }

            parent.getDecoratedBoundsWithMargins(child, mBounds);

            // Adding the translation keeps the divider attached to an item while it moves in an
            // animation.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            // Draws inside the reserved offset. For example, bounds bottom 300 with a 2-pixel gap
            // fills 298 to 300.
            final int top = bottom - (mDrawable.getIntrinsicHeight() == -1 ? mSpace : mDrawable.getIntrinsicHeight());
            mDrawable.setBounds(left, top, right, bottom);
            mDrawable.draw(canvas);
        }
        canvas.restore();
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (isLastRow(position, mTotalItems)) {
                break;
            }
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            final int right = mBounds.right + Math.round(child.getTranslationX());
            // Mirrors the vertical case on the x axis, filling the reserved space at the right
            // edge of each child.
            final int left = right - (mDrawable.getIntrinsicWidth() == -1 ? mSpace : mDrawable.getIntrinsicWidth());
            mDrawable.setBounds(left, top, right, bottom);
            mDrawable.draw(canvas);
        }
        canvas.restore();
    }

    // 是否为最后一项
    private boolean isLastRow(int viewPosition, int totalItems) {
        // Any position at or past totalItems - 1 counts as last. With an empty adapter (total 0),
        // every position counts as last.
        if ((viewPosition + 1) >= totalItems) {
            return true;
        } else {
            return false;
        }

    }
}
