/*
 * Keeps the items as plain strings, a selected index and a drag offset in pixels. onMeasure asks
 * for five rows of itemHeight(); onDraw places each item at its row distance from the centre,
 * shifted by the offset. onTouchEvent adds finger movement to the offset while dragging, then on
 * release turns it into whole rows, moves and clamps the selection, and zeroes the offset.
 * setItems and setTextSize reset or remeasure.
 */
package com.sf.commui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Text wheel: the items stand one under another, the middle row is the selection and is drawn
 * between two divider lines in the focus colour. Dragging moves the items; on release the wheel
 * settles on the nearest item. Items are Strings or WheelItems (shown by name).
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    /**
     * The text of each item, converted once in setItems.
     */
    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColorNormal = Color.GRAY;
    private int textColorFocus = Color.BLACK;
    private int selectedIndex = 0;
    /**
     * Pixels dragged since ACTION_DOWN, positive downwards, which brings earlier items to the
     * centre; zero whenever no drag is running.
     */
    private float offsetY = 0;
    /**
     * Last touch y, so each MOVE adds only the distance since the previous event.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.LTGRAY);
        dividerPaint.setStrokeWidth(2);
        setTextSize(16f);
    }

    public void setItems(List<?> list) {
        items.clear();
        if (list != null) {
            for (Object item : list) {
                // A WheelItem shows its name; anything else goes through String.valueOf, so a null
                // element shows as "null".
                items.add(item instanceof WheelItem ? ((WheelItem) item).getName() : String.valueOf(item));
            }
        }
        // The selection goes back to the first item, since an old index may lie past the end of
        // the new list.
        selectedIndex = 0;
        offsetY = 0;
        requestLayout();
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setTextColor(int normalColor, int focusColor) {
        this.textColorNormal = normalColor;
        this.textColorFocus = focusColor;
        invalidate();
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        // Row height, and so the measured height, follows the text size, hence the new layout
        // pass.
        requestLayout();
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    private float itemHeight() {
        // Row height is 2.2 times the text size: 16 sp at density 2 gives 32 px text, 70.4 px rows
        // and a requested height of 352 px.
        return textPaint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets an EXACTLY spec replace these five rows and an AT_MOST spec cap them.
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemH = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two dividers lie one row apart around the centre and frame the selection row.
        canvas.drawLine(0, centerY - itemH / 2, getWidth(), centerY - itemH / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemH / 2, getWidth(), centerY + itemH / 2, dividerPaint);
        // ascent is negative, so this offset moves the baseline until the middle of the glyphs
        // lands on y.
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            // Example: selectedIndex 2, item 4, rows 70 px, no drag: the item is drawn 140 px
            // below the centre.
            float y = centerY + (i - selectedIndex) * itemH + offsetY;
            // Items more than a row beyond either edge are skipped.
            if (y < -itemH || y > getHeight() + itemH) {
                continue;
            }
            // Whichever item is within half a row of the centre gets the focus colour, so the
            // colour follows the finger before the selection changes.
            textPaint.setColor(Math.abs(y - centerY) < itemH / 2 ? textColorFocus : textColorNormal);
            canvas.drawText(items.get(i), centerX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items there is nothing to drag, so the default handling applies.
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a parent such as a ScrollView from taking over the vertical moves of this
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetY += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: rows 70 px, offset -150 px (dragged up): round(-2.14) is -2, so the
                // selection moves two items on, clamped to 0..size-1.
                int moved = Math.round(offsetY / itemHeight());
                selectedIndex = Math.max(0, Math.min(items.size() - 1, selectedIndex - moved));
                // With the offset zeroed the next frame jumps straight to the new selection; there
                // is no settle animation.
                offsetY = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
