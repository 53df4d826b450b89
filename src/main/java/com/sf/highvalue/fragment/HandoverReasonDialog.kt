/*
 * Shows a dialog listing five preset handover reasons and passes the one the user confirms to a
 * listener. The dialog is also the list adapter's listener, so a tap on a row goes to
 * onSelectReason, which stores the choice and shows or hides the free-text field. The confirm
 * button reads that stored choice, takes the typed text when the last option is chosen, and checks
 * it before closing. It then shows a loading dialog on whichever fragment was set and calls the
 * listener.
 */
package com.sf.highvalue.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.wheelView.BaseDialog
import com.sf.highvalue.HighValueSelectReasonListener
import com.sf.highvalue.adapter.HighValueReasonAdapter
import com.sf.highvlaue.R

class HandoverReasonDialog(context: Context, listener: HighValueSelectReasonListener?) :
    BaseDialog(context), HighValueSelectReasonListener {

    private var mContext = context
    /**
     * Gets the confirmed reason, or onCancel when the cancel button is tapped.
     */
    private var mListener: HighValueSelectReasonListener? = listener
    private var selectReason: String? = null
    /**
     * The two fragments are used only to show a loading dialog after confirmation.
     */
    private var mLoadFragment: HighValueLoadFragment? = null
    private var mUnLoadFragment: HighValueUnloadFragment? = null;
    fun setHighValueLoadFragment(loadFragment: HighValueLoadFragment?) {
        this.mLoadFragment = loadFragment
    }

    fun setHighValueUnLoadFragment(loadFragment: HighValueUnloadFragment?) {
        this.mUnLoadFragment = loadFragment
    }

    override fun onCancel() {

    }

    override fun onClick(v: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so it is in place before the base class's setup
        // runs.
        setContentView(R.layout.dialog_handover_reason)
        super.onCreate(savedInstanceState)
    }

    override fun initContentView() {
    }

    override fun initView() {
        val list = listOf(
            UiUtils.getString(R.string.highvalue_force_reason_1),
            UiUtils.getString(R.string.highvalue_force_reason_2),
            UiUtils.getString(R.string.highvalue_force_reason_3),
            UiUtils.getString(R.string.highvalue_force_reason_4),
            UiUtils.getString(R.string.highvalue_force_reason_5)
        )

        // Passing this makes row taps call this dialog's onSelectReason.
        val adapter = HighValueReasonAdapter(context, list,this)
        val manager = LinearLayoutManager(context)

        findViewById<RecyclerView>(R.id.ryReason).layoutManager = manager
        findViewById<RecyclerView>(R.id.ryReason).adapter = adapter

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
            mListener?.onCancel()
        }
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            // With nothing chosen, a toast is shown and the dialog stays open.
            if (StringUtil.isTextEmpty(selectReason)) {
                ToastUtil.showToast(R.string.highvalue_handover_reason)
                return@setOnClickListener
            } else {
                // The last option means "other": the reason is typed into the free-text field
                val reason = if (selectReason.equals(UiUtils.getString(R.string.highvalue_force_reason_5))) {
                    findViewById<EditText>(R.id.etElseReason).text.toString().trim()
                } else {
                    selectReason
                } as String
                // If this check fails, a toast is shown and the dialog stays open for another try.
                if (!StringUtil.isHaveChinese(reason)) {
                    ToastUtil.showToast(R.string.highvalue_input_text)
                    return@setOnClickListener
                }
                dismiss()
                // At most one loading dialog is shown: the load fragment's if it was set,
                // otherwise the unload fragment's, if any.
                if (mLoadFragment != null) {
                    mLoadFragment?.showLoadingDialog()
                } else {
                    mUnLoadFragment?.showLoadingDialog()
                }
                // The listener receives the trimmed typed text, or the preset text for the first
                // four options.
                mListener?.onSelectReason(reason)
            }

        }

    }

    override fun initData() {
    }

    override fun initListener() {
    }

    /**
     * Picking the fifth option shows the text field. Any other option hides it again, so text
     * typed earlier is ignored unless the fifth option is chosen again.
     */
    override fun onSelectReason(reason: String?) {
        if (reason.equals(UiUtils.getString(R.string.highvalue_force_reason_5))) {
            findViewById<EditText>(R.id.etElseReason).visibility = View.VISIBLE
        } else {
            findViewById<EditText>(R.id.etElseReason).visibility = View.GONE
        }
        // Kept so that the confirm handler in initView can read the latest choice.
        selectReason = reason;
    }
}
