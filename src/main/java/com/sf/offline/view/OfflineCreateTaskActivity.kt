/*
 * Collects a line code, a vehicle tag code, an optional destination department and a plate number
 * typed one character per box, then builds an offline load or unload task and opens the next scan
 * screen. The intent's process type picks the mode: "30" means load, which also shows and requires
 * the destination field, and any other value, including none, means unload. Text watchers copy
 * each field into a property and re-run checkCouldCommit, which enables the create button only
 * once the required fields are filled and the joined plate has 7 or 8 characters. Focus and
 * editor-action listeners move the cursor from box to box, and the eighth plate box stays hidden
 * behind a label until it is used. Pressing create runs checkInputForCommit, which either shows
 * per-field errors or stores the task bean in OfflineLoadUnloadTaskUtils and moves on.
 */
package com.sf.offline.view

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import com.sf.basebiz.bean.offline.OfflineLoadDestTaskBean
import com.sf.basebiz.bean.offline.OfflineLoadTaskBean
import com.sf.basebiz.bean.offline.OfflineUnloadTaskBean
import com.sf.basebiz.bean.offline.OfflineUnloadTaskCodeBean
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.rule.HandoverStringUtil
import com.sf.basebiz.rule.RegexUtils
import com.sf.basebiz.rule.WayBillUtils
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.leafnet.mvvmbase.view.activity.MvvmBaseActivity
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.offline.R
import com.sf.offline.databinding.ActOfflineCreateTaskBinding
import com.sf.offline.utils.OfflineLoadUnloadTaskUtils
import com.evrario.lib.sfdesign.numberkeyboard.SFNumberKeyboard
import com.evrario.lib.sfdesign.numberkeyboard.SFNumberKeyboardView
import java.util.Locale

class OfflineCreateTaskActivity : MvvmBaseActivity<BaseViewModel>() {

    /**
     * Process type read from the intent; "30" selects the load flow everywhere it is compared, and
     * every other value, null included, falls to the unload branch.
     */
    private var vehicleOperateType: String? = null
    /**
     * Null when the content view could not be bound, in which case every later safe call on it
     * silently does nothing.
     */
    private var createBinding: ActOfflineCreateTaskBinding? = null
    /**
     * Assigned in initEditKeyboard; onResume and onDestroy touch it directly, so they throw if
     * that assignment has not run first.
     */
    private lateinit var sfNumberKeyboard: SFNumberKeyboard

    /**
     * 线路代码
     */
    private var lineCode: String? = null

    /**
     * 到件部门
     */
    private var destCode: String? = null

    /**
     * 车签号
     */
    private var vehicleCode: String? = null

    /**
     * 车牌号
     */
    private var carCode1: String? = null
    /**
     * carCode2 to carCode7 each mirror one single-character plate box, upper-cased, and are joined
     * by getPlateNo.
     */
    private var carCode2: String? = null
    private var carCode3: String? = null
    private var carCode4: String? = null
    private var carCode5: String? = null
    private var carCode6: String? = null
    private var carCode7: String? = null
    /**
     * Content of the optional eighth box; while it is blank, showCarCode8Hint keeps that box
     * collapsed behind tvCarCode8.
     */
    private var carCode8: String? = null

    /**
     * Wires input handling before the keyboard is bound; the focus listener for box 1 refers to
     * sfNumberKeyboard, but only when a focus change fires, which happens after initEditKeyboard
     * has run.
     */
    override fun onPrepareView() {
        // Binds the already-inflated content view instead of inflating a new one, so the listeners
        // below attach to the views on screen.
        createBinding = mContentView?.let { DataBindingUtil.bind<ActOfflineCreateTaskBinding>(it) }
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4))
        initEditChange()
        initFocusChange()
        initDone()
        // The button is enabled or disabled by checkCouldCommit; a click runs the full validation.
        createBinding?.tvCreate?.setOnClickListener {
            checkInputForCommit()
        }
        // Tapping the placeholder label swaps it for the eighth edit box and focuses it, which is
        // the only way into that box besides the editor action on box 7.
        createBinding?.tvCarCode8?.setOnClickListener {
            createBinding?.tvCarCode8?.visibility = View.GONE
            createBinding?.editCarCode8?.visibility = View.VISIBLE
            createBinding?.editCarCode8?.requestFocus()
        }
        initEditKeyboard()
    }

    /**
     * Routes the eight plate boxes to the custom number keyboard shown in llKeyboardView.
     */
    private fun initEditKeyboard() {
        // The !! makes a missing binding or keyboard container throw here instead of leaving the
        // lateinit field unassigned.
        sfNumberKeyboard = createBinding?.llKeyboardView?.let { SFNumberKeyboard(this, it) }!!
        sfNumberKeyboard.keyboardViewConfig = SFNumberKeyboardView.Config(this)
        // The first box is bound with mode 1028 and the other seven with 1025, so the first plate
        // character gets a different keyboard layout from the rest.
        createBinding?.editCarCode1?.let { sfNumberKeyboard.bind(it, 1028) }
        createBinding?.editCarCode2?.let { sfNumberKeyboard.bind(it, 1025) }
        createBinding?.editCarCode3?.let { sfNumberKeyboard.bind(it, 1025) }
        createBinding?.editCarCode4?.let { sfNumberKeyboard.bind(it, 1025) }
        createBinding?.editCarCode5?.let { sfNumberKeyboard.bind(it, 1025) }
        createBinding?.editCarCode6?.let { sfNumberKeyboard.bind(it, 1025) }
        createBinding?.editCarCode7?.let { sfNumberKeyboard.bind(it, 1025) }
        createBinding?.editCarCode8?.let { sfNumberKeyboard.bind(it, 1025) }
    }

    /**
     * Applies the mode from the intent extra to the screen: title, button text and, for loading,
     * the destination row.
     */
    override fun onRequestData() {
        vehicleOperateType = intent.getStringExtra("key_offline_process_type")
        if (TextUtils.equals(vehicleOperateType, "30")) {
            // The destination row is made visible only for loading; in unload mode it keeps the
            // visibility set in the layout.
            createBinding?.llLoadDest?.visibility = View.VISIBLE
            createBinding?.tvCreate?.text = (getString(R.string.offline_create_to_load))
            setBarTitle(R.string.offline_create_load_title)
        } else {
            createBinding?.tvCreate?.text = (getString(R.string.offline_create_to_unload))
            setBarTitle(R.string.offline_create_unload_title)
        }

    }


    /**
     * 监听焦点变化
     */
    private fun initFocusChange() {
        // Each box gets a highlighted stroke background while focused and the plain background
        // otherwise.
        createBinding?.let {
            it.editCarCode1?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    it.editCarCode1?.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_stroke_f6f6_10))
                    // Moving into any of boxes 1 to 7 collapses an empty eighth box back to its
                    // label.
                    showCarCode8Hint()
                    // Only box 1 calls show on the number keyboard explicitly from its focus
                    // listener.
                    sfNumberKeyboard.show(it.editCarCode1!!)
                } else {
                    it.editCarCode1?.setBackground(UiUtils.getDrawable(R.drawable.bg_f6f6_corner_10))
                }
            }
            it.editCarCode2?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    it.editCarCode2?.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_stroke_f6f6_10))
                    showCarCode8Hint()
                } else {
                    it.editCarCode2?.setBackground(UiUtils.getDrawable(R.drawable.bg_f6f6_corner_10))
                }
            }
            it.editCarCode3?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    it.editCarCode3?.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_stroke_f6f6_10))
                    showCarCode8Hint()
                } else {
                    it.editCarCode3?.setBackground(UiUtils.getDrawable(R.drawable.bg_f6f6_corner_10))
                }
            }
            it.editCarCode4?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    it.editCarCode4?.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_stroke_f6f6_10))
                    showCarCode8Hint()
                } else {
                    it.editCarCode4?.setBackground(UiUtils.getDrawable(R.drawable.bg_f6f6_corner_10))
                }
            }
            it.editCarCode5?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    it.editCarCode5?.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_stroke_f6f6_10))
                    showCarCode8Hint()
                } else {
                    it.editCarCode5?.setBackground(UiUtils.getDrawable(R.drawable.bg_f6f6_corner_10))
                }
            }
            it.editCarCode6?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    it.editCarCode6?.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_stroke_f6f6_10))
                    showCarCode8Hint()
                } else {
                    it.editCarCode6?.setBackground(UiUtils.getDrawable(R.drawable.bg_f6f6_corner_10))
                }
            }
            it.editCarCode7?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    it.editCarCode7?.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_stroke_f6f6_10))
                    showCarCode8Hint()

                } else {
                    it.editCarCode7?.setBackground(UiUtils.getDrawable(R.drawable.bg_f6f6_corner_10))
                }
            }
            // The eighth box calls showCarCode8Hint on losing focus, not on gaining it; on gaining
            // focus it is still blank, so the call would hide the very box the user just opened.
            it.editCarCode8?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    it.editCarCode8?.setBackground(UiUtils.getDrawable(R.drawable.bg_blue_stroke_f6f6_10))
                } else {
                    it.editCarCode8?.setBackground(UiUtils.getDrawable(R.drawable.bg_f6f6_corner_10))
                    showCarCode8Hint()
                }
            }
        }

    }

    /**
     * Collapses the eighth box to its label when carCode8 is null or blank; a filled eighth box
     * stays visible.
     */
    private fun showCarCode8Hint() {
        if (!StringUtil.isNotBlank(carCode8)) {
            createBinding?.editCarCode8?.visibility = View.GONE
            createBinding?.tvCarCode8?.visibility = View.VISIBLE
        }

    }

    /**
     * 监听输入框变化
     */
    private fun initEditChange() {
        // Every watcher stores the current text and re-evaluates the create button, so the button
        // state always follows the latest input.
        createBinding?.let {
            // setRawInputType changes only the content type reported to the soft keyboard and
            // leaves the view's other input state alone.
            it.editLineCode.setRawInputType(InputType.TYPE_TEXT_VARIATION_URI)
            // Replaces the inserted text with its upper-case form in the default locale, so
            // lower-case input appears in capitals.
            it.editLineCode.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                source.toString().uppercase(Locale.getDefault())
            })
            it.editLineCode.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    // The stored value is upper-cased as well, so the commit checks and the task
                    // bean see the same form the field shows.
                    lineCode = s.toString().uppercase()
                    checkCouldCommit()
                }
            })
            it.editDestCode.setRawInputType(InputType.TYPE_TEXT_VARIATION_URI)
            // Same upper-casing filter as the line code field.
            it.editDestCode.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                source.toString().uppercase(Locale.getDefault())
            })
            it.editDestCode.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    destCode = s.toString().uppercase()
                    checkCouldCommit()
                }
            })
            // The vehicle tag field takes digits only.
            it.editVehicleCode.setInputType(InputType.TYPE_CLASS_NUMBER)
            it.editVehicleCode.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    vehicleCode = s.toString().uppercase()
                    checkCouldCommit()
                }
            })
            // Box 1 gets only a one-character limit and no upper-casing filter, so its stored
            // value is exactly what was typed.
            it.editCarCode1?.setInputType(InputType.TYPE_CLASS_TEXT)
            it.editCarCode1?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1))
            it.editCarCode1?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    carCode1 = s.toString()
                    checkCouldCommit()
                    // The !! cannot fail because carCode1 was just assigned from toString; one
                    // character typed jumps focus to box 2. Box 1 has no backward jump because no
                    // box precedes it.
                    if (carCode1!!.length == 1) {
                        createBinding?.editCarCode2?.requestFocus()
                    }
                }
            })

            it.editCarCode2?.setInputType(InputType.TYPE_CLASS_TEXT)
            // Upper-casing runs before the length filter, and the length filter keeps each box to
            // one character.
            it.editCarCode2?.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                source.toString().uppercase(Locale.getDefault())
            }, InputFilter.LengthFilter(1))
            it.editCarCode2?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Boxes 2 to 6 advance to the next box on one character and step back to the
                // previous box when emptied. For example, deleting the letter in box 3 leaves it
                // empty and moves focus to box 2, so repeated backspaces walk left.
                override fun afterTextChanged(s: Editable) {
                    carCode2 = s.toString().uppercase()
                    checkCouldCommit()
                    if (carCode2!!.length == 1) {
                        createBinding?.editCarCode3?.requestFocus()
                    } else if (StringUtil.isTextEmpty(carCode2)) {
                        createBinding?.editCarCode1?.requestFocus()
                    }
                }
            })

            it.editCarCode3?.setInputType(InputType.TYPE_CLASS_TEXT)
            it.editCarCode3?.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                source.toString().uppercase(Locale.getDefault())
            }, InputFilter.LengthFilter(1))
            it.editCarCode3?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    carCode3 = s.toString().uppercase()
                    checkCouldCommit()
                    if (carCode3!!.length == 1) {
                        createBinding?.editCarCode4?.requestFocus()
                    } else if (StringUtil.isTextEmpty(carCode3)) {
                        createBinding?.editCarCode2?.requestFocus()
                    }
                }
            })

            it.editCarCode4?.setInputType(InputType.TYPE_CLASS_TEXT)
            it.editCarCode4?.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                source.toString().uppercase(Locale.getDefault())
            }, InputFilter.LengthFilter(1))
            it.editCarCode4?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    carCode4 = s.toString().uppercase()
                    checkCouldCommit()
                    if (carCode4!!.length == 1) {
                        createBinding?.editCarCode5?.requestFocus()
                    } else if (StringUtil.isTextEmpty(carCode4)) {
                        createBinding?.editCarCode3?.requestFocus()
                    }
                }
            })

            it.editCarCode5?.setInputType(InputType.TYPE_CLASS_TEXT)
            it.editCarCode5?.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                source.toString().uppercase(Locale.getDefault())
            }, InputFilter.LengthFilter(1))
            it.editCarCode5?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    carCode5 = s.toString().uppercase()
                    checkCouldCommit()
                    if (carCode5!!.length == 1) {
                        createBinding?.editCarCode6?.requestFocus()
                    } else if (StringUtil.isTextEmpty(carCode5)) {
                        createBinding?.editCarCode4?.requestFocus()
                    }
                }
            })
            it.editCarCode6?.setInputType(InputType.TYPE_CLASS_TEXT)
            it.editCarCode6?.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                source.toString().uppercase(Locale.getDefault())
            }, InputFilter.LengthFilter(1))
            it.editCarCode6?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    carCode6 = s.toString().uppercase()
                    checkCouldCommit()
                    if (carCode6!!.length == 1) {
                        createBinding?.editCarCode7?.requestFocus()
                    } else if (StringUtil.isTextEmpty(carCode6)) {
                        createBinding?.editCarCode5?.requestFocus()
                    }
                }
            })

            it.editCarCode7?.setInputType(InputType.TYPE_CLASS_TEXT)
            it.editCarCode7?.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                source.toString().uppercase(Locale.getDefault())
            }, InputFilter.LengthFilter(1))
            it.editCarCode7?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Box 7 has no forward jump on one character, so the optional eighth box is never
                // opened automatically; clearing box 7 still steps back to box 6.
                override fun afterTextChanged(s: Editable) {
                    carCode7 = s.toString().uppercase()
                    checkCouldCommit()
                    if (StringUtil.isTextEmpty(carCode7)) {
                        createBinding?.editCarCode6?.requestFocus()
                    }
                }
            })
            it.editCarCode8?.setInputType(InputType.TYPE_CLASS_TEXT)
            it.editCarCode8?.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                source.toString().uppercase(Locale.getDefault())
            }, InputFilter.LengthFilter(1))
            it.editCarCode8?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Emptying box 8 moves focus to box 7; that focus change fires showCarCode8Hint,
                // and with carCode8 now blank the box collapses back to its label.
                override fun afterTextChanged(s: Editable) {
                    carCode8 = s.toString().uppercase()
                    checkCouldCommit()
                    if (StringUtil.isTextEmpty(carCode8)) {
                        createBinding?.editCarCode7?.requestFocus()
                    }
                }
            })
        }
    }

    /**
     * 监听硬键盘
     */
    private fun initDone() {
        // Editor actions (done, send, next, or a hardware Enter key-down) move focus along the
        // form. Every listener returns true, so the soft keyboard's own action never runs for
        // these fields, even for actions that move no focus.
        createBinding?.let {
            it.editLineCode.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action)
                ) {
                    // In load mode the destination field follows the line code; in unload mode
                    // that field is skipped and the vehicle tag comes next.
                    if (TextUtils.equals(vehicleOperateType, "30")) {
                        it.editDestCode.requestFocus()
                    } else {
                        it.editVehicleCode.requestFocus()
                    }
                }
                true
            }
            it.editDestCode.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action)
                ) {
                    it.editVehicleCode.requestFocus()
                }
                true
            }
            // After the vehicle tag, focus enters the plate boxes at box 1.
            it.editVehicleCode.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action)
                ) {
                    it.editCarCode1?.requestFocus()
                }
                true
            }

            it.editCarCode1?.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action)
                ) {
                    it.editCarCode2?.requestFocus()
                }
                true
            }
            it.editCarCode2?.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action)
                ) {
                    it.editCarCode3?.requestFocus()
                }
                true
            }
            it.editCarCode1?.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action)
                ) {
                    it.editCarCode2?.requestFocus()
                }
                true
            }
            it.editCarCode2?.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action)
                ) {
                    it.editCarCode3?.requestFocus()
                }
                true
            }

            it.editCarCode3?.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action)
                ) {
                    it.editCarCode4?.requestFocus()
                }
                true
            }

            it.editCarCode4?.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action)
                ) {
                    it.editCarCode5?.requestFocus()
                }
                true
            }
            it.editCarCode5?.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action)
                ) {
                    it.editCarCode6?.requestFocus()
                }
                true
            }
            it.editCarCode6?.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action)
                ) {
                    it.editCarCode7?.requestFocus()
                }
                true
            }
            // From box 7, focus goes to the label while the eighth box is still collapsed,
            // otherwise into the eighth box itself.
            it.editCarCode7?.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action)
                ) {
                    if (it.tvCarCode8?.visibility == View.VISIBLE) {
                        it.tvCarCode8?.requestFocus()
                    } else {
                        it.editCarCode8?.requestFocus()
                    }
                }
                true
            }
        }
    }


    /**
     * Decides only whether the create button is enabled; format checks happen later in
     * checkInputForCommit.
     */
    private fun checkCouldCommit() {
        val plateNo = getPlateNo()
        if (TextUtils.equals(vehicleOperateType, "30")) {
            // Load mode needs line, vehicle tag and destination codes plus a 7- or 8-character
            // plate. For example, with boxes 1 to 7 filled and box 8 blank, the plate has length 7
            // and the button turns on; a 6-character plate keeps it off.
            createBinding?.tvCreate?.isEnabled =
                (StringUtil.isNotBlank(lineCode) && StringUtil.isNotBlank(vehicleCode)
                        && StringUtil.isNotBlank(destCode) && (plateNo.length == 7 || plateNo.length == 8))

        } else {
            // Unload mode requires the same fields except the destination code.
            createBinding?.tvCreate?.isEnabled =
                (StringUtil.isNotBlank(lineCode) && StringUtil.isNotBlank(vehicleCode)
                        && (plateNo.length == 7 || plateNo.length == 8))
        }
    }

    /**
     * Joins the plate boxes in order and skips any null or blank box, so an empty middle box
     * shortens the plate rather than leaving a gap. For example, if box 4 is empty and the other
     * seven are filled, the result is 7 characters with box 5's character in fourth place.
     */
    private fun getPlateNo(): String {
        return StringBuilder().apply {
            if (StringUtil.isNotBlank(carCode1)) {
                append(carCode1)
            }
            if (StringUtil.isNotBlank(carCode2)) {
                append(carCode2)
            }
            if (StringUtil.isNotBlank(carCode3)) {
                append(carCode3)
            }
            if (StringUtil.isNotBlank(carCode4)) {
                append(carCode4)
            }
            if (StringUtil.isNotBlank(carCode5)) {
                append(carCode5)
            }
            if (StringUtil.isNotBlank(carCode6)) {
                append(carCode6)
            }
            if (StringUtil.isNotBlank(carCode7)) {
                append(carCode7)
            }
            if (StringUtil.isNotBlank(carCode8)) {
                append(carCode8)
            }
        }.toString()
    }

    /**
     * Validates the whole form and either shows errors or creates the task and leaves the screen.
     */
    private fun checkInputForCommit() {
        // Clears the error labels from any earlier attempt, so only the errors of this attempt
        // stay visible.
        createBinding?.tvLineCodeError?.visibility = View.GONE
        createBinding?.tvVehicleCodeError?.visibility = View.GONE
        createBinding?.tvDestCodeError?.visibility = View.GONE
        createBinding?.tvPlateCodeError?.visibility = View.GONE

        // Every check below runs even after one fails, so all failing fields get their error
        // labels at the same time.
        var hasError = false
        // The line code must pass both HandoverStringUtil.judgeLineCode and
        // WayBillUtils.verifyLineCodeExtend; failing either one marks it.
        if (!HandoverStringUtil.judgeLineCode(lineCode) || !WayBillUtils.verifyLineCodeExtend(
                lineCode
            )
        ) {
            createBinding?.tvLineCodeError?.visibility = View.VISIBLE
            hasError = true
        }
        if (!HandoverStringUtil.isVehicleLogoCode(vehicleCode)) {
            createBinding?.tvVehicleCodeError?.visibility = View.VISIBLE
            hasError = true
        }
        // The destination is validated only in load mode; in unload mode destCode is ignored.
        if (TextUtils.equals(
                vehicleOperateType,
                "30"
            ) && !WayBillUtils.checkInputDest(destCode)
        ) {
            createBinding?.tvDestCodeError?.visibility = View.VISIBLE
            hasError = true
        }
        val plateNo = getPlateNo()
        if (!RegexUtils.checkLicensePlateNo(plateNo) || plateNo.contains("I") || plateNo.contains("O")) {
            createBinding?.tvPlateCodeError?.visibility = View.VISIBLE
            hasError = true
        }

        if (hasError) {
            // A failure gives one sound, one vibration and one toast, however many fields failed.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.offline_create_task_error))
        } else {
            // On success the task bean is built from the stored field values and the plate joined
            // above.
            if (TextUtils.equals(vehicleOperateType, "30")) {
                val loadTaskBean = OfflineLoadTaskBean().apply {
                    this.lineCode = this@OfflineCreateTaskActivity.lineCode
                    // The line code goes into both lineCode and lineCodeNew.
                    this.lineCodeNew = this@OfflineCreateTaskActivity.lineCode
                    this.chinaPlateSerial = plateNo
                    // A load task carries one destination entry that pairs the destination
                    // department with the vehicle tag code as its task code.
                    this.loadTaskDtoList = arrayListOf(OfflineLoadDestTaskBean().apply {
                        this.destDeptCode = this@OfflineCreateTaskActivity.destCode
                        this.taskCode = this@OfflineCreateTaskActivity.vehicleCode
                    })
                }
                // The bean is handed on through the shared holder in OfflineLoadUnloadTaskUtils,
                // not through the intent.
                OfflineLoadUnloadTaskUtils.currentTaskBean = loadTaskBean
            } else {
                val unloadTaskBean = OfflineUnloadTaskBean().apply {
                    this.lineCode = this@OfflineCreateTaskActivity.lineCode
                    this.lineCodeNew = this@OfflineCreateTaskActivity.lineCode
                    this.plateSerialNumber = plateNo
                    // An unload task carries a single entry holding only the vehicle tag code as
                    // its task code, without a destination.
                    this.unloadTaskDtoList = arrayListOf(OfflineUnloadTaskCodeBean().apply {
                        this.taskCode = this@OfflineCreateTaskActivity.vehicleCode
                    })
                }
                // Unload tasks go into a separate slot of the same holder.
                OfflineLoadUnloadTaskUtils.currentUnloadTaskBean = unloadTaskBean
            }
            // Navigation happens only after the holder has been filled.
            toLoadUnload()
        }
    }

    /**
     * 跳转到装卸车页面
     */
    private fun toLoadUnload() {
        // Load mode opens the load scan screen, and unload mode opens the seal code scan screen.
        if (TextUtils.equals(vehicleOperateType, "30")) {
            startActivity(Intent(this, OfflineLoadScanActivity::class.java))
        } else {
            val intent = Intent(this, OfflineSealCodeScanActivity::class.java)
            // The next screen receives process type "37" under the same extra key this screen
            // reads.
            intent.putExtra("key_offline_process_type", "37")
            startActivity(intent)
        }
        // Finishing removes the form from the back stack, so going back from the scan screen does
        // not return to it.
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Forwards the lifecycle event to the number keyboard, which relies on the lateinit field
        // already being set.
        sfNumberKeyboard.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the number keyboard run its own teardown after the activity's.
        sfNumberKeyboard.onDestroy()
    }

    /**
     * Layout inflated by the base activity; onPrepareView binds to this layout's views.
     */
    override fun onGetContentView(): Int {
        return R.layout.act_offline_create_task
    }
}
