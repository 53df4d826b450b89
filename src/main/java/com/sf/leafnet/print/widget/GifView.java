/*
 * Animates a raw resource with android.graphics.Movie. setMovieResource decodes it and resets the
 * start time, and onMeasure sizes the view to the movie. onDraw picks the frame from elapsed
 * uptime and invalidates itself to keep looping.
 */
package com.sf.leafnet.print.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF resource in a loop; a resource that is no GIF shows still, at its own size.
 */
public class GifView extends View {

    private Movie mMovie;
    private long mMovieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMovieResource(int resId) {
        InputStream in = getResources().openRawResource(resId);
        try {
            mMovie = Movie.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        if (mMovie == null) {
            // Movie.decodeStream gives null for data it cannot decode. The resource then becomes
            // the background, and any earlier movie is dropped.
            setBackgroundResource(resId);
        }
        // Zero makes the next onDraw record its own time as the start, so a new movie plays from
        // its first frame.
        mMovieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
                    resolveSize(mMovie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMovie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        // Avoids a modulo by zero for GIFs that report no duration.
        int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
        // Elapsed time wraps at the duration so the movie loops. For example, an 800 ms duration
        // with 2100 ms elapsed shows the frame at 500 ms.
        mMovie.setTime((int) ((now - mMovieStart) % duration));
        mMovie.draw(canvas, 0, 0);
        invalidate();
    }
}
