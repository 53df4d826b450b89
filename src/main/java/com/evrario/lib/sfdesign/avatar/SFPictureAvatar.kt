/*
 * Shows an image in a circle or rounded rectangle, with drawing handed to a Shape chosen by mode.
 * An XML attribute picks mode 1 for a circle or 2 for a rounded rectangle. mode() builds the
 * matching Shape and feeds it the current drawable, size and padding. After that, each new
 * drawable and each size change is passed to the same Shape, so onDraw can paint from it.
 */
package com.evrario.lib.sfdesign.avatar

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.evrario.lib.sfdesign.avatar.core.Circle
import com.evrario.lib.sfdesign.avatar.core.RoundRect
import com.evrario.lib.sfdesign.avatar.core.Shape
import com.evrario.lib.sfdesign.styles.getDimension
import com.evrario.lib.sfdesign.styles.sfd

class SFPictureAvatar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * This is assigned only by mode(), and onSizeChanged, onDraw and setImageDrawable read it.
     */
    private lateinit var shape: Shape

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SFPictureView, defStyleAttr, 0)

        // A missing attribute gives 1, a circle; in mode 2 the radius falls back to the theme's
        // medium radius.
        val mode = typedArray.getInt(R.styleable.SFPictureView_lib_sfd_avatar_mode, 1)
        when (mode) {
            1 -> {
                mode(Mode.Circle)
            }

            2 -> {
                val theme = context.theme
                val radius = typedArray.getDimension(
                    R.styleable.SFPictureView_lib_sfd_avatar_radius,
                    theme.sfd.getDimension(R.attr.lib_sfd_radius_medium)
                )
                mode(Mode.RoundRect(radius))
            }
        }

        typedArray.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        shape.updateDimensions(width, height, paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // The superclass constructor sets android:src before the shape exists; mode() takes it then.
        if (::shape.isInitialized) {
            shape.initBitmap(drawable)
            // Same order as in mode(): the bitmap first, then the dimensions.
            shape.updateDimensions(width, height, paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }

    override fun onDraw(canvas: Canvas) {
        shape.onDraw(canvas)
    }

    /**
     * Can be called at any time to switch shapes; the previous Shape is dropped and the view is
     * redrawn.
     */
    fun mode(mode: Mode) {
        shape = when (mode) {
            is Mode.Circle -> Circle()
            is Mode.RoundRect -> RoundRect().apply {
                radius(mode.radius)
            }
        }
        // The new shape takes the drawable, size and padding present at this moment.
        shape.initBitmap(drawable)
        shape.updateDimensions(width, height, paddingLeft, paddingTop, paddingRight, paddingBottom)
        invalidate()
    }

    sealed class Mode {
        object Circle : Mode()
        class RoundRect(val radius: Float) : Mode()
    }
}
