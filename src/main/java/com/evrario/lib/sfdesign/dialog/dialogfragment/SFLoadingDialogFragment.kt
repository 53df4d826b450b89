package com.evrario.lib.sfdesign.dialog.dialogfragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.evrario.lib.common.wrapper.dp2px
import com.evrario.lib.common.wrapper.sf
import com.evrario.lib.sfdesign.dialog.R
import com.evrario.lib_ui_view_loadingprogress.LoadingProgressView

/**
 * A convenient Dialog Fragment class for showing Loading or processing message etc
 *
 */
class SFLoadingDialogFragment : DialogFragment() {

    private var hostedActivity: FragmentActivity? = null
    /**
     * Set when dismissal is requested before the fragment is attached; onAttach then dismisses at
     * once, so a quick show-then-dismiss does not leave the dialog up.
     */
    private var needDismissWhenAdded = false

    /**
     * A lambda listener when this dialog gets cancelled.
     */
    var onCancelListener : (() -> Unit)? = null

    private var loadingProgressView: LoadingProgressView? = null

    /**
     * The method is to create and return a dialog instance.
     * @param savedInstanceState Bundle?
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val holderView: View = View.inflate(context, R.layout.lib_sfd_dialog_loading, null)
        val dialogView = holderView.findViewById<LinearLayout>(R.id.dialog_view)
        val loadingView = holderView.findViewById<LoadingProgressView>(R.id.loading_view)
        loadingProgressView = loadingView

        val dialog = Dialog(context, R.style.SFLoadingDialogStyle)

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener { loadingView?.setShow(true) }
        dialog.setOnDismissListener { loadingView?.setShow(false) }

        // Fixed 140dp square; each side falls back to 0 when no context is available.
        dialog.setContentView(
            dialogView,
            LinearLayout.LayoutParams(
                context?.sf?.dp2px(140f) ?: 0,
                context?.sf?.dp2px(140f) ?: 0
            )
        )

        return dialog
    }

    /**
     * Method to show this fragment UI and some clean up(eg: variables are reset)
     * @param hostedActivity FragmentActivity a FragmentActivity instance that hosts
     */
    fun show(hostedActivity: FragmentActivity) {
        needDismissWhenAdded = false
        this.hostedActivity = hostedActivity
        val frag = hostedActivity.supportFragmentManager.findFragmentByTag(javaClass.name)
        // Skips showing if this instance is already registered under the class-name tag, the
        // activity is finishing, or state is saved, where committing the transaction would throw.
        if (frag === this
                || hostedActivity.isFinishing
                || hostedActivity.supportFragmentManager.isStateSaved
        ) {
            Log.e("loadingD", "frag === this")
            return
        }
        val transaction = hostedActivity.supportFragmentManager.beginTransaction()
        Log.e("loadingD", "show()")
        show(transaction, javaClass.name)
    }

    /**
     * Notifies the cancel listener, if any.
     * @param dialog DialogInterface that represents a dialog
     */
    override fun onCancel(dialog: DialogInterface) {
        needDismissWhenAdded = false
        onCancelListener?.invoke()
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        loadingProgressView?.setShow(false)
        super.onDismiss(dialog)
    }

    /**
     * Calls through to [dismissAllowingStateLoss].
     */
    override fun dismiss() {
        // Routes through the state-loss path so a dismiss after state is saved does not throw.
        dismissAllowingStateLoss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (needDismissWhenAdded) {
            // Calls super directly: the override would find hostedActivity already cleared and
            // skip the dismissal.
            super.dismissAllowingStateLoss()
        }
    }

    /**
     * Reset the state for this Dialog Fragment.
     * CAN Dismiss a dialog when it is attached to a fragment manager
     */
    override fun dismissAllowingStateLoss() {
        needDismissWhenAdded = false
        val frag = hostedActivity?.supportFragmentManager
                ?.findFragmentByTag( javaClass.name )
        // Cleared here, so a later dismiss finds no tagged fragment until show is called again.
        hostedActivity = null
        if (!isAdded) {
            needDismissWhenAdded = true
        }
        // Only the instance registered under the tag is dismissed now; otherwise only the pending
        // flag takes effect.
        if (frag === this) {
            super.dismissAllowingStateLoss()
        }
    }
}
