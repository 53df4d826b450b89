/*
 * An EditText that shows a clear icon as its right compound drawable while it has text and focus,
 * and empties its text when a finger lifts inside the right drawable's area. The text watcher and
 * focus listener installed by every constructor call setQuickDelDrawable, then pass each event on
 * to the optional OnTextWatcher or OnFocusListener set from outside. The flag mQuickDelEnable,
 * which setEnabled also writes, decides whether the icon may be shown at all.
 * setTextCursorDrawable uses the platform method from Android Q on and a private TextView field
 * before that.
 */
package com.evrario.lib_ui_view_quickdel_edittext

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import java.lang.reflect.Field

open class QuickDelEditView : EditText {

    private lateinit var mContext: Context
    private var mQuickDelDrawable: Drawable? = null
    /**
     * Lets setQuickDelDrawable show the icon; when false the icon is only ever removed.
     */
    private var mQuickDelEnable: Boolean = true

    constructor(context: Context) : super(context) {
        this.mContext = context
        initEditView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.mContext = context
        initEditView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        this.mContext = context
        initEditView()
    }

    private fun initEditView(){
        mQuickDelDrawable = mContext.resources.getDrawable(R.drawable.ui_quick_del_edit_selector)

        this.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                mOnTextWatcher?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mOnTextWatcher?.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable) {
                // Passes true whatever the focus is, so typing or any other text change shows the
                // icon as long as text remains.
                setQuickDelDrawable(true)
                mOnTextWatcher?.afterTextChanged(s)
            }

        })
        this.setOnFocusChangeListener(object :View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                setQuickDelDrawable(hasFocus)
                mOnFocusListener?.onFocusChange(v!!, hasFocus)
            }
        })

    }

    /**
     * Disabling the view also turns off the clear icon, and enabling it turns the icon back on.
     */
    override fun setEnabled(enabled: Boolean) {
        mQuickDelEnable = enabled
        super.setEnabled(enabled)
    }

    fun setQuickDelEnable(flag: Boolean) {
        this.mQuickDelEnable = flag
    }

    fun setQuickDelDrawable(hasFocus: Boolean) {
        if(mQuickDelEnable) {
            if (this.length() > 0 && hasFocus) {
                this.compoundDrawablePadding = 20
                // Bounds are set by hand because setCompoundDrawables draws with the drawable's
                // own bounds and does not apply its intrinsic size.
                mQuickDelDrawable?.setBounds(0,0,40,40)
                val drawables = this.compoundDrawables
                this.setCompoundDrawables(drawables[0], drawables[1], mQuickDelDrawable, drawables[3])
            } else {
                hideQuickDelDrawable(true)
            }
        } else {
            // Only the clear icon is removed; the other compound drawables are kept.
            hideQuickDelDrawable(true)
        }
    }

    fun hideQuickDelDrawable(isHide:Boolean) {
        if(isHide) {
            val drawables = this.compoundDrawables
            // The identity check makes sure that only the clear icon is removed and that any other
            // right drawable stays in place.
            if (drawables[2] != null && drawables[2] === mQuickDelDrawable) {
                this.setCompoundDrawables(drawables[0], drawables[1], null, drawables[3])
            }
        }
    }

    /**
     * Hides the icon after a programmatic text change, even though the watcher's afterTextChanged
     * has just shown it.
     */
    override fun setText(text: CharSequence, type: TextView.BufferType) {
        super.setText(text, type)
        setQuickDelDrawable(false)
    }

    override fun onTouchEvent(event: MotionEvent) :Boolean {
        val rightDrawable: Drawable? = compoundDrawables[2]
        if(event.action == MotionEvent.ACTION_UP) {
            // The span between totalPaddingRight and paddingRight holds the right drawable plus
            // its padding: with width 500, paddingRight 10 and a 40-wide icon with 20 padding, x
            // from 431 to 489 clears. This happens for any right drawable, not only the clear
            // icon.
            if(rightDrawable!= null &&
                ((event.x > width - totalPaddingRight) && (event.x < width - paddingRight))) {
                // This goes through the setText override, so the icon is hidden again right after
                // clearing.
                setText("")
            }
        }
        return super.onTouchEvent(event)
    }

    var mOnFocusListener:OnFocusListener? = null
    fun setOnFocusListener(l: OnFocusListener) = let { mOnFocusListener = l }
    interface OnFocusListener {
        fun onFocusChange(v: View, hasFocus: Boolean)
    }
    var mOnTextWatcher:OnTextWatcher? = null
    fun setOnTextWatcher(l:OnTextWatcher) = let { mOnTextWatcher = l }
    interface OnTextWatcher {
        fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
        fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
        fun afterTextChanged(s: Editable)
    }

    /**
     * 设置光标样式
     */
    final override fun setTextCursorDrawable(drawableRID: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            super.setTextCursorDrawable(drawableRID)
            return
        }
        try {
            //设置光标资源 ID
            val f_cursor_drawable_res_id: Field =
                    TextView::class.java.getDeclaredField("mCursorDrawableRes")
            f_cursor_drawable_res_id.isAccessible = true
            f_cursor_drawable_res_id.set(this, drawableRID)
        } catch (ignored: Exception) {
        }
    }
}
