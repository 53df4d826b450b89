/*
 * Provides a pull-to-refresh header view that inflates its layout, reads sizes, colors and label
 * texts from ClassicsHeader XML attributes, and changes the progress view's label as the refresh
 * state moves. Construction reads the attributes once. After that, the RefreshLayout calls
 * onStateChanged with each new state and calls onFinish with the outcome. On success, the progress
 * view is hidden and a separate finish TextView is shown in its place. The next state change shows
 * the progress view and hides that TextView again.
 */
package com.evrario.lib.sfdesign.pullrefresh.header

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evrario.lib.sfdesign.pullrefresh.R
import com.evrario.lib.sfdesign.pullrefresh.footer.SFDefaultAbstract
import com.evrario.lib.sfdesign.pullrefresh.kernel.api.RefreshHeader
import com.evrario.lib.sfdesign.pullrefresh.kernel.api.RefreshLayout
import com.evrario.lib.sfdesign.pullrefresh.kernel.constant.RefreshState
import com.evrario.lib.sfdesign.pullrefresh.kernel.constant.SpinnerStyle
import com.evrario.lib.sfdesign.pullrefresh.kernel.util.SmartUtil

class SFDefaultHeader(context: Context, attrs: AttributeSet? = null) : SFDefaultAbstract<SFDefaultHeader>(context, attrs, 0), RefreshHeader {

    companion object {
        /**
         * These values are shared by every instance and are read only in init. Set before a header
         * is built, they replace the string-resource defaults, but only for labels whose XML
         * attribute is absent. Headers that already exist keep their labels.
         */
        var REFRESH_HEADER_PULLING: String? = null
        var REFRESH_HEADER_REFRESHING: String? = null
        var REFRESH_HEADER_LOADING: String? = null
        var REFRESH_HEADER_RELEASE: String? = null
        var REFRESH_HEADER_FINISH: String? = null
        var REFRESH_HEADER_FAILED: String? = null
    }

    protected var mEnableLastTime = true  //实建显示更新时间
    protected var mTextLoading: String? = null
    protected var mTextPulling: String? = null
    protected var mTextRefreshing: String? = null
    protected var mTextRelease: String? = null
    protected var mTextFinish: String? = null
    protected var mTextFailed: String? = null
    /**
     * Shown in place of the progress view after a successful finish.
     */
    protected var mTextViewLoadFinish: TextView? = null


    init {
        // Must run first, because every findViewById below looks up ids from this inflated layout.
        RelativeLayout.inflate(context, R.layout.srl_sf_default_header, this)

        mProgressView = findViewById(R.id.srl_classics_progress)
        mTextViewLoadFinish = findViewById(R.id.tvLoadFinish)
        // Hidden at the start so that only the progress view is visible while pulling.
        mTextViewLoadFinish?.visibility = View.GONE

        var mTitleProgress: View? = mProgressView

        mTitleText = findViewById(R.id.srl_classics_title)


        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ClassicsHeader)

        val mLastTimeLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // This cast throws if the progress view is missing (its params are null) or if its parent
        // is not a RelativeLayout.
        val mTitleLayoutParams = mTitleProgress?.layoutParams as RelativeLayout.LayoutParams

        mLastTimeLayoutParams.topMargin = ta.getDimensionPixelSize(
            R.styleable.ClassicsHeader_srlTextTimeMarginTop, SmartUtil.dp2px(0f)
        )
        mTitleLayoutParams.rightMargin = ta.getDimensionPixelSize(
            R.styleable.ClassicsHeader_srlDrawableMarginRight, SmartUtil.dp2px(20f)
        )

        // srlDrawableSize is read after srlDrawableProgressSize, so it wins when both are set.
        // Each read falls back to the current size. For example, with only srlDrawableProgressSize
        // set to 24dp, the 24dp survives both later reads.
        mTitleLayoutParams.width = ta.getLayoutDimension(
            R.styleable.ClassicsHeader_srlDrawableProgressSize,
            mTitleLayoutParams.width
        )
        mTitleLayoutParams.height = ta.getLayoutDimension(
            R.styleable.ClassicsHeader_srlDrawableProgressSize,
            mTitleLayoutParams.height
        )

        mTitleLayoutParams.width = ta.getLayoutDimension(
            R.styleable.ClassicsHeader_srlDrawableSize,
            mTitleLayoutParams.width
        )
        mTitleLayoutParams.height = ta.getLayoutDimension(
            R.styleable.ClassicsHeader_srlDrawableSize,
            mTitleLayoutParams.height
        )


        mFinishDuration = ta.getInt(R.styleable.ClassicsHeader_srlFinishDuration, mFinishDuration)
        mEnableLastTime = ta.getBoolean(R.styleable.ClassicsHeader_srlEnableLastTime, mEnableLastTime)
        // The stored ordinal, which defaults to the current style's ordinal, indexes
        // SpinnerStyle.values. A null mSpinnerStyle fails at the !!. An ordinal outside the table
        // also fails.
        mSpinnerStyle =
            SpinnerStyle.values[mSpinnerStyle?.let { ta.getInt(R.styleable.ClassicsHeader_srlClassicsSpinnerStyle, it.ordinal) }!!]



        // The size is applied only when the attribute exists, so the 16dp fallback is not reached
        // here. The unit is PX because getDimensionPixelSize has already converted the value to
        // pixels.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextSizeTitle)) {
            mTitleText?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ta.getDimensionPixelSize(
                    R.styleable.ClassicsHeader_srlTextSizeTitle,
                    SmartUtil.dp2px(16f)
                ).toFloat()
            )

        }


        if (ta.hasValue(R.styleable.ClassicsHeader_srlPrimaryColor)) {
            super.setPrimaryColor(ta.getColor(R.styleable.ClassicsHeader_srlPrimaryColor, 0))
        }

        if (ta.hasValue(R.styleable.ClassicsHeader_srlAccentColor)) {
            setAccentColor(ta.getColor(R.styleable.ClassicsHeader_srlAccentColor, 0))
        }

        // Each label follows the same order of priority: the XML attribute, then the companion
        // value, then the string resource. For example, if no attribute is set and
        // REFRESH_HEADER_PULLING is "Pull", the label becomes "Pull".
        mTextPulling = if (ta.hasValue(R.styleable.ClassicsHeader_srlTextPulling)) ta.getString(
            R.styleable.ClassicsHeader_srlTextPulling
        ) else (
            REFRESH_HEADER_PULLING
                ?: context!!.getString(R.string.srl_header_pulling)
            )

        mTextLoading = if (ta.hasValue(R.styleable.ClassicsHeader_srlTextLoading)) ta.getString(
            R.styleable.ClassicsHeader_srlTextLoading
        ) else (
            REFRESH_HEADER_LOADING
                ?: context!!.getString(R.string.srl_header_loading)
            )

        mTextRelease = if (ta.hasValue(R.styleable.ClassicsHeader_srlTextRelease)) ta.getString(
            R.styleable.ClassicsHeader_srlTextRelease
        ) else (
            REFRESH_HEADER_RELEASE
                ?: context!!.getString(R.string.srl_header_release)
            )

        mTextFinish = if (ta.hasValue(R.styleable.ClassicsHeader_srlTextFinish)) ta.getString(
            R.styleable.ClassicsHeader_srlTextFinish
        ) else (
            REFRESH_HEADER_FINISH
                ?: context!!.getString(R.string.srl_header_finish)
            )

        mTextFailed = if (ta.hasValue(R.styleable.ClassicsHeader_srlTextFailed)) ta.getString(
            R.styleable.ClassicsHeader_srlTextFailed
        ) else (
            REFRESH_HEADER_FAILED
                ?: context!!.getString(R.string.srl_header_failed)
            )

        mTextRefreshing = if (ta.hasValue(R.styleable.ClassicsHeader_srlTextRefreshing)) ta.getString(
            R.styleable.ClassicsHeader_srlTextRefreshing
        ) else (
            REFRESH_HEADER_REFRESHING
                ?: context!!.getString(R.string.srl_header_refreshing)
            )

        // Recycled only after the last attribute read; reading ta after this point is not allowed.
        ta.recycle()


        // The layout editor preview shows the refreshing label. At runtime the header starts with
        // the pulling label. Both labels are non-null by now, so the !! holds.
        mProgressView?.updateText(
            (if (isInEditMode) mTextRefreshing else mTextPulling)!!
        )
    }


    /**
     * On success, the finish text goes to both views and the progress view is hidden. On failure,
     * the progress view stays visible with the failed text. The return value is whatever the base
     * class returns.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        if (success) {
            mProgressView?.updateText(mTextFinish!!)
            mProgressView?.visibility = View.GONE
            mTextViewLoadFinish?.visibility = View.VISIBLE
            mTextViewLoadFinish?.text = mTextFinish!!
        } else {
            mProgressView?.updateText(mTextFailed!!)
        }

        return super.onFinish(layout, success)
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // Every state change undoes the view swap that onFinish makes, so a new pull starts from
        // the progress view.
        mProgressView?.visibility = VISIBLE
        mTextViewLoadFinish?.visibility = View.GONE
        when (newState) {
            // None and unlisted states leave the current label unchanged.
            RefreshState.None -> {
            }
            RefreshState.PullDownToRefresh -> {
                mProgressView?.updateText(mTextPulling!!)
            }
            RefreshState.ReleaseToRefresh -> {
                mProgressView?.updateText(mTextRelease!!)
            }
            // Both states share the refreshing label, so the text does not change between release
            // and refresh.
            RefreshState.Refreshing, RefreshState.RefreshReleased -> {
                mProgressView?.updateText(mTextRefreshing!!)
            }
            RefreshState.Loading -> {
                mProgressView?.updateText(mTextLoading!!)
            }
            else -> {
            }
        }
    }
}
