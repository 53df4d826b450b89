/*
 * Covers an activity's content area with an extra view whose background draws the given text over
 * and over in a rotated grid. show adds that view as the last child of the content frame, so it is
 * drawn above the existing content. WatermarkDrawable repaints the grid whenever the view is
 * drawn, sized to the view's bounds.
 */
package com.sf.basebiz.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lays a faint, slanted text (e.g. the employee code) over the whole screen of an activity, so
 * screenshots of sensitive data show who took them.
 */
public class Watermark {
    /**
     * In sp; show turns it into pixels with scaledDensity, e.g. 16 sp at 2.0 gives 32 px.
     */
    private static final float TEXT_SIZE_SP = 16f;
    /**
     * Black at alpha 40 of 255, about 16 percent opaque.
     */
    private static final int TEXT_COLOR = Color.argb(40, 0, 0, 0);
    private static final float ROTATION = -30f;

    public void show(Activity activity, String text) {
        if (activity == null || text == null) {
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        View layer = new View(activity);
        layer.setBackground(new WatermarkDrawable(text,
                TEXT_SIZE_SP * activity.getResources().getDisplayMetrics().scaledDensity));
        // Not clickable or focusable, so taps and focus go to the views beneath.
        layer.setClickable(false);
        layer.setFocusable(false);
        root.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static class WatermarkDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String text;

        WatermarkDrawable(String text, float textSize) {
            this.text = text;
            paint.setColor(TEXT_COLOR);
            paint.setTextSize(textSize);
        }

        @Override
        public void draw(Canvas canvas) {
            int width = getBounds().width();
            int height = getBounds().height();
            float textWidth = paint.measureText(text);
            // Copies in a row are one text width plus one text size apart, rows six text sizes
            // apart; e.g. text 100 px wide at size 32 gives stepX 232 and stepY 192.
            float stepX = textWidth * 2 + paint.getTextSize();
            float stepY = paint.getTextSize() * 6;
            canvas.save();
            // Rotating about the centre tilts the rows; looping from minus the size to twice the
            // size fills the corners the rotation would leave bare.
            canvas.rotate(ROTATION, width / 2f, height / 2f);
            for (float y = -height; y < height * 2; y += stepY) {
                for (float x = -width; x < width * 2; x += stepX) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
