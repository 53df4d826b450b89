package com.evrario.lib.sfdesign.pullrefresh.footer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.evrario.lib.sfdesign.loading.SFLoadingView
import com.evrario.lib.sfdesign.pullrefresh.kernel.api.RefreshComponent
import com.evrario.lib.sfdesign.pullrefresh.kernel.api.RefreshLayout
import com.evrario.lib.sfdesign.pullrefresh.kernel.constant.SpinnerStyle

/**
 * Base of the default header: a loading view with its state text, and an optional title. T is the
 * subclass, which the colour setters return.
 */
abstract class SFDefaultAbstract<T : SFDefaultAbstract<T>>(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : RelativeLayout(context, attrs, defStyleAttr), RefreshComponent {

    protected var mTitleText: TextView? = null
    protected var mProgressView: SFLoadingView? = null

    /** How long (ms) the outcome stays shown after a refresh ends. */
    protected var mFinishDuration = 500
    protected var mSpinnerStyle: SpinnerStyle? = SpinnerStyle.Translate

    override val view: View
        get() = this

    override val spinnerStyle: SpinnerStyle
        get() = mSpinnerStyle ?: SpinnerStyle.Translate

    /** The background behind the header. */
    open fun setPrimaryColor(@ColorInt color: Int): T {
        setBackgroundColor(color)
        return self()
    }

    /** The colour of the text and the loading icon. */
    open fun setAccentColor(@ColorInt color: Int): T {
        mTitleText?.setTextColor(color)
        mProgressView?.updateColor(color)
        return self()
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) = Unit

    override fun onFinish(layout: RefreshLayout, success: Boolean): Int = mFinishDuration

    @Suppress("UNCHECKED_CAST")
    private fun self(): T = this as T
}
