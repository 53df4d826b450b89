/*
 * Draws the text with a horizontal LinearGradient that an endlessly repeating ValueAnimator slides
 * along. onSizeChanged builds the gradient and the animator for the new width. Each animation
 * frame stores an offset and invalidates the view, and onDraw shifts the gradient by that offset
 * before the text is drawn. Attaching starts the animator and detaching cancels it; destroy()
 * drops the animator, so a later attach does not restart it.
 */
package com.sf.commui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Slider hint text with a light band that sweeps across it, until destroy() is called.
 */
public class GradientTextView extends AppCompatTextView {

    private LinearGradient mGradient;
    private final Matrix mMatrix = new Matrix();
    private ValueAnimator mAnimator;
    private float mTranslate;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0) {
            return;
        }
        int color = getCurrentTextColor();
        // The gradient spans one view width placed just left of the view: text colour, then white,
        // then text colour. With CLAMP the area past its end keeps the text colour, so at offset 0
        // the text shows its plain colour. For example, w=400 gives a gradient from -400 to 0.
        mGradient = new LinearGradient(-w, 0, 0, 0, new int[]{color, Color.WHITE, color},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        getPaint().setShader(mGradient);
        // Cancels the animator built for the previous size, so only one animator sets mTranslate.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The offset runs from 0 to 2w, one sweep every 2000 ms. At w=400 the white centre starts
        // at -200, an offset of 400 puts it at x=200 in the middle of the view, and at 800 the
        // whole band has passed the right edge.
        mAnimator = ValueAnimator.ofFloat(0, 2f * w);
        mAnimator.setDuration(2000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mTranslate = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        if (mGradient != null) {
            // The same gradient object stays set on the paint, so updating its local matrix on
            // each draw moves the band in the text about to be drawn.
            mMatrix.setTranslate(mTranslate, 0);
            mGradient.setLocalMatrix(mMatrix);
        }
        super.onDraw(canvas);
    }

    /**
     * Stops the sweep.
     */
    public void destroy() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts an animator that onDetachedFromWindow cancelled; the sweep begins again from
        // offset 0. The isStarted check leaves an animator that is already running alone.
        if (mAnimator != null && !mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
