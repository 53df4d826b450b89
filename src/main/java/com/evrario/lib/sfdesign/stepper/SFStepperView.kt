/*
 * Implements a numeric stepper widget with minus and plus buttons around a count that is typed
 * into an inline field, entered through a dialog or popup, or only displayed, depending on
 * inputMode. Every change goes through checkCurrentInput, which clamps to minValue..maxValue and
 * shows a warning toast, and then through updateCurrentCount. updateCurrentCount stores
 * currentValue, fires onChange, mirrors the value into both countEt and countTv, and refreshes
 * which buttons are enabled. Callers set bounds and the starting value with config and read a
 * checked value with getInputValue.
 */
package com.evrario.lib.sfdesign.stepper

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.evrario.lib.common.wrapper.gone
import com.evrario.lib.common.wrapper.sf
import com.evrario.lib.common.wrapper.visible
import com.evrario.lib.sfdesign.dialog.ButtonInputWrapper
import com.evrario.lib.sfdesign.dialog.ButtonStatus
import com.evrario.lib.sfdesign.dialog.SFDialog
import com.evrario.lib.sfdesign.dialog.dialogfragment.SFInputConfirmDialogFragment
import com.evrario.lib.sfdesign.toast.SFToast
import kotlinx.android.synthetic.main.lib_sfdesign_stepper_view_stepper.view.*

class SFStepperView : ConstraintLayout {

    // Called with this view and the new value. It is passed on by config when no new callback is
    // given.
    private var onChange: ((view: SFStepperView, newValue: Int) -> Unit)? = null
    // Created lazily the first time countEt gains focus, then reused. It is re-registered on each
    // focus gain and unregistered once the keyboard hides.
    private var keyboardListener: SoftKeyBoardListener? = null
    // Kept so that each new dialog and each getInputValue call can dismiss the previous one first.
    private var inputDialog: SFInputConfirmDialogFragment? = null
    companion object {
        private const val INPUT_MODE_EDITTEXT = 0
        private const val INPUT_MODE_DIALOG = 1
        private const val INPUT_MODE_NON = 2

        private const val INPUT_VALUE_MIN_DEFAULT = 0
        private const val INPUT_VALUE_MAX_DEFAULT = 999
    }

    private var maxValue: Int = 0
    private var minValue: Int = 0
    private var currentValue: Int = 0

    // Assigning a mode immediately rewires the count views, so it requires the layout to be
    // inflated already. Values other than the three constants leave the views unchanged.
    var inputMode: Int = INPUT_MODE_EDITTEXT
        set(value) {
            field = value
            initInputMode(value)
        }
    // The popup is used when the host activity is not a FragmentActivity. The first callback
    // mirrors typed text into countTv. The second parses the committed text, falls back to
    // minValue when it is not a number, and clamps before committing.
    private val popWindow : InputPopupWindow by lazy {
        InputPopupWindow(context, {
            countTv.text = it
        }, {
            val toInt = it.toIntOrNull()
            updateCurrentCount(checkCurrentInput(toInt ?: minValue).second, true, true)
        })
    }
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // Inflation must come before inputMode is assigned below, because its setter touches
        // countEt and countTv.
        View.inflate(context, R.layout.lib_sfdesign_stepper_view_stepper, this)
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(
                attrs, R.styleable.SFStepperView, defStyle, 0
            )
            inputMode = ta.getInt(R.styleable.SFStepperView_lib_sfd_stepper_input_mode, INPUT_MODE_EDITTEXT)
            ta.recycle()
        } else {
            inputMode = INPUT_MODE_EDITTEXT
        }
        this.isFocusable = true
        this.isFocusableInTouchMode = true
        minusIv.setOnClickListener { minus() }
        plusIv.setOnClickListener { plus() }
        this.isFocusable = true
        this.isFocusableInTouchMode = true
        // The bound is set after the mode is wired, and minValue stays 0 until config is called.
        maxValue = INPUT_VALUE_MAX_DEFAULT
    }

    // Success carries a value already inside the bounds. Error carries the text that failed the
    // check.
    sealed class Result {
        class Success(val value: Int) : Result()
        class Error(val errorInput: String) : Result()
    }

    fun getInputValue(): Result {
        // Open input UI is closed first, so a pending popup or dialog entry is not left in an
        // inconsistent state while the value is read.
        inputDialog?.dismissAllowingStateLoss()
        if (popWindow.isShowing) {
            popWindow.dismiss()
        }
        // While the inline field is focused, its text may not be committed yet. It is parsed here,
        // and a valid value is stored without firing onChange.
        if (countEt.hasFocus()) {
            val checkCurrentInput = checkCurrentInput()
            if (!checkCurrentInput.first) {
                return Result.Error(countEt.text.toString())
            }
            if (currentValue != checkCurrentInput.second) {
                updateCurrentCount(checkCurrentInput.second, false, true)
            }
            return Result.Success(checkCurrentInput.second)
        } else {
            // Without focus, the stored value is rechecked, which catches bounds that were
            // narrowed by config after the value was set.
            val checkCurrentInput = checkCurrentInput(currentValue)
            if(!checkCurrentInput.first){
                return Result.Error(currentValue.toString())
            }
            return Result.Success(checkCurrentInput.second)
        }
    }

    fun config(
        min: Int = minValue,
        max: Int = maxValue,
        currentValue: Int,
        onChange: ((view: SFStepperView, newValue: Int) -> Unit)? = this.onChange
    ) {
        // Widest number with as many digits as the larger of max and currentValue
        var fixSize = 1
        (1..Math.max(max.toString().length, currentValue.toString().length)).forEach {
            // Example: with max 150 and currentValue 7 the loop runs three times, giving 1000, so
            // the label shows 999.
            fixSize *= 10
        }
        fixSizeTv.text = (fixSize - 1).toString()
        // An inverted range collapses to the single value max, floored at zero. For example, min 8
        // and max 5 gives a range of 5..5.
        if (min > max) {
            this.minValue = Math.max(max, 0)
            this.maxValue = Math.max(max, 0)
        } else {
            this.minValue = Math.max(min, 0)
            this.maxValue = Math.max(max, 0)
        }
        this.currentValue = currentValue
        this.onChange = onChange
        // The value is not range-checked and no callback fires, so a starting value outside the
        // bounds is shown as given.
        updateCurrentCount(currentValue, false, false)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Each child follows the parent's enabled state, including the buttons and the count
        // views.
        this.children.forEach {
            it.isEnabled = enabled
        }
    }

    private fun inputByDialog() {
        countEt.sf.gone()
        countTv.sf.visible()
        (this.activity() as? FragmentActivity)?.let { fragmentActivity ->
            countTv.setOnClickListenerEx {
                inputDialog?.dismissAllowingStateLoss()
                inputDialog = SFDialog.createInputBuilder(fragmentActivity)
                    .title("请输入数量")
                    .addFilters(arrayOf(InputFilter.LengthFilter(maxValue.toString().length)))
                    .inputType(InputType.TYPE_CLASS_NUMBER)
                    .addButton(ButtonInputWrapper("取消", ButtonStatus.ButtonStatusBlack, { df, _ ->
                        df.dismissAllowingStateLoss()
                    }))
                    .addButton(ButtonInputWrapper("确认", ButtonStatus.ButtonStatusTheme, { df, s ->
                        val checkCurrentInput = checkCurrentInput(s?.toIntOrNull())
                        // The value is already clamped, so an out-of-range or empty entry still
                        // commits min or max after the toast.
                        updateCurrentCount(checkCurrentInput.second, true, true)
                        df.dismissAllowingStateLoss()
                    }))
                    .build()
                inputDialog?.show()
            }
        } ?: this.activity()?.run {
            countTv.setOnClickListenerEx {
                synchronized(this@SFStepperView) {
                    if (!popWindow.isShowing) {
                        popWindow.show(countTv, currentValue.toString(), maxValue.toString().length)
                    }
                }
            }
        }
    }

    // Display only: the count changes only through the buttons or config.
    private fun inputByNon() {
        countEt.sf.gone()
        countTv.sf.visible()
    }

    private fun inputByEditText() {
        this.activity()?.run {
            // The keyboard would cover the field when the window does not adjust for it
            if (window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
                inputByDialog()
            } else {
                countTv.sf.gone()
                countEt.sf.visible()
                countEt.setOnFocusChangeListener { v, hasFocus ->
                    if (!hasFocus) {
                        // Losing focus commits the typed text, clamped to the bounds and with
                        // onChange fired.
                        updateCurrentCount(checkCurrentInput().second, true, true)
                    } else {
                        // The filter is reapplied on each focus gain so that it follows any
                        // maxValue changed by config.
                        countEt.filters = arrayOf(InputFilter.LengthFilter(maxValue.toString().length))
                        synchronized(this@SFStepperView) {
                            if (keyboardListener == null) {
                                keyboardListener =
                                    SoftKeyBoardListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                                        override fun keyBoardHide(height: Int) {
                                            // Clearing focus is posted so it runs after the
                                            // keyboard event finishes. Moving focus to this
                                            // focusable parent triggers the commit above.
                                            post {
                                                countEt?.clearFocus()
                                                requestFocus()
                                            }
                                            keyboardListener?.removeListener()
                                        }

                                        override fun keyBoardShow(height: Int) {

                                        }
                                    })
                            }
                            keyboardListener?.addListener()
                        }
                    }
                }
            }
            countEt.setOnEditorActionListener { _, actionId, event ->
                hideSoftInputAndClearFocus()
                false
            }
        } ?: inputByDialog()
    }

    private fun minus() {
        hideSoftInputAndClearFocus()
        // A step past a bound is rejected by the range check in updateCurrentCount, so the value
        // stays put.
        updateCurrentCount(currentValue - 1, true, true)
    }

    private fun plus() {
        hideSoftInputAndClearFocus()
        updateCurrentCount(currentValue + 1, true, true)
    }

    // Returns whether the input was valid, together with a usable value. For example, with bounds
    // 1..10, input 15 gives false and 10, input 0 gives false and 1, and unparseable text gives
    // false and the minimum.
    private fun checkCurrentInput(inputValue: Int? = null): Pair<Boolean, Int> {
        // An explicit argument wins. Otherwise the text of whichever view the current mode shows
        // is parsed.
        val currentCount = inputValue ?: when (inputMode) {
            INPUT_MODE_EDITTEXT -> {
                countEt.text.toString().toIntOrNull()
            }
            INPUT_MODE_NON -> {
                countTv.text.toString().toIntOrNull()
            }
            INPUT_MODE_DIALOG -> {
                countTv.text.toString().toIntOrNull()
            }
            else -> {
                countEt.text.toString().toIntOrNull()
            }
        }
        Log.e("SFStepperView", "checkCurrentInput, " + currentCount)
        if (currentCount == null) {
            SFToast.warning("最小值只能" + minValue)
            return false to minValue
        }
        if (currentCount < minValue) {
            SFToast.warning("最小值只能" + minValue)
            return false to minValue
        }
        if (currentCount > maxValue) {
            SFToast.warning("最大值只能" + maxValue)
            return false to maxValue
        }
        return true to currentCount
    }

    private fun updateCurrentCount(newCount: Int, checkValue: Boolean = true, needInvokeCallback: Boolean = true) {
        // When checkValue is false the value is stored unchecked. The button state is refreshed
        // even when a checked value is rejected.
        if (!checkValue || (newCount in minValue..maxValue)) {
            currentValue = newCount
            Log.e("SFStepperView", "onChange : " + newCount)
            if (needInvokeCallback) {
                onChange?.invoke(this@SFStepperView, currentValue)
            }
            // Both views are updated so that switching input mode shows the same number.
            countEt.setText("$currentValue")
            countTv.text = "$currentValue"
        }
        updateButton()
    }

    private fun hideSoftInputAndClearFocus() {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(this@SFStepperView.windowToken, 0)
        countEt.clearFocus()
    }

    private fun updateButton() {
        // Each button is disabled at its bound, so at max 999 plus is off, and both buttons are
        // off when the view itself is disabled.
        plusIv.isEnabled = isEnabled && currentValue < maxValue
        minusIv.isEnabled = isEnabled && currentValue > minValue
    }

    private fun initInputMode(value: Int) {
        when (value) {
            INPUT_MODE_EDITTEXT -> {
                inputByEditText()
            }
            INPUT_MODE_NON -> {
                inputByNon()
            }
            INPUT_MODE_DIALOG -> {
                inputByDialog()
            }
        }
    }
}
