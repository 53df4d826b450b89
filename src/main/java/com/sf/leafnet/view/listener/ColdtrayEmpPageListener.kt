/*
 * Shows the dialogs on the employee-code page and passes the user's choices to a
 * ColdTrayAddEmpCodeConstract.Presenter. setPresenter must run first: it stores the presenter and
 * the values used for deletion, and it marks cold-chain-warehouse mode when the require id is
 * empty. Adding and querying check for a code, show a loading dialog, then call the presenter.
 * Deletion goes to the presenter directly in cold-chain mode and otherwise goes through
 * delEmpCode. Each dialog is kept in a field so that onDestroy can dismiss it.
 */
package com.sf.leafnet.view.listener

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import com.sf.basebiz.base.BaseActivity
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.DensityUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.R
import com.sf.leafnet.databinding.LayoutEditEmpCodeBinding
import com.sf.leafnet.presenter.intfc.ColdTrayAddEmpCodeConstract
import com.sf.leafnet.utils.ViewUtils

/**
 * 工号页面的添加、删除与退出确认
 */
class ColdtrayEmpPageListener {
    private var mPresenter: ColdTrayAddEmpCodeConstract.Presenter? = null
    private var mAddEmpDlg: TwoButtonDialog? = null
    private var mConfirmDelDlg: TwoButtonDialog? = null
    private var mConfirmExitDlg: TwoButtonDialog? = null
    /**
     * Only the delete request in showDelConfirmDlg reads these three values; add and query calls
     * take their own arguments.
     */
    private var mRequireId = ""
    private var mNotZoneAddr = ""
    private var mSceneType = 0
    var mDestIntent: Intent? = null

    //冷链仓的标记
    var mColdtrayWarehouseFlag = false

    /**
     * Until this runs, every presenter call is skipped through the null-safe call. This method
     * only ever sets the flag to true, so a later call with a non-empty id leaves it set.
     */
    fun setPresenter(presenter: ColdTrayAddEmpCodeConstract.Presenter, requireId: String, notZoneAddr: String, sceneType: Int) {
        mPresenter = presenter
        mRequireId = requireId
        mNotZoneAddr = notZoneAddr
        mSceneType = sceneType

        //申领单号为空→冷链仓
        if (TextUtils.isEmpty(requireId)) {
            mColdtrayWarehouseFlag = true
        }
    }

    fun onCancelClick(cxt: Context?) {
        showConfirmExitDlg(cxt)
    }

    fun onConfirmClick(cxt: Context?) {
        mPresenter?.onConfirm()
    }


    /**
     * Only a result of 1 acts, and it finishes the host, so cxt must be an Activity for the cast
     * to succeed.
     */
    private fun showConfirmExitDlg(cxt: Context?) {
        mConfirmExitDlg = TwoButtonDialog(cxt,
            { result, _ ->
                when (result) {
                    1 -> {
                        (cxt as Activity).finish()
                    }
                }
            },
            UiUtils.getString(R.string.warm_prompt),
            "",
            UiUtils.getString(R.string.data_will_be_clear_on_exit),
            false,
            UiUtils.getString(R.string.confirm),
            UiUtils.getString(R.string.cancel)
        )
    }

    /**
     * On a result of 1 in cold-chain mode, the presenter is told the deletion succeeded and
     * delEmpCode is never called. Otherwise a loading dialog is shown, which requires a
     * BaseActivity, and delEmpCode is sent with the values stored by setPresenter.
     */
    fun showDelConfirmDlg(cxt: Context?, empCode: String?) {
        val onViewClickListener = TwoButtonDialog.OnViewClickListener { result, _ ->
            when (result) {
                1 -> {
                    if (mColdtrayWarehouseFlag) {
                        mPresenter?.onDelEmpCodeSuccess(empCode)
                    } else {
                        (cxt as BaseActivity<*, *>).showLoadingDialog()
                        mPresenter?.delEmpCode(empCode, mRequireId, mNotZoneAddr, mSceneType)
                    }
                }
            }
        }

        mConfirmDelDlg = TwoButtonDialog(cxt,
            onViewClickListener,
            UiUtils.getString(R.string.warm_prompt),
            "",
            String.format(UiUtils.getString(R.string.confirm_to_del_emp_code), empCode),
            false,
            UiUtils.getString(R.string.confirm),
            UiUtils.getString(R.string.cancel)
        )
    }

    /**
     * A null or empty code only shows a toast, with no loading dialog and no presenter call.
     * Otherwise the loading dialog is shown first and the request then goes to the presenter.
     */
    fun onAddEmpCode(cxt: Context?, empCode: String?, requireId: String?, notZoneAddr: String?, sceneType: Int, forceAdd: Boolean) {
        if (TextUtils.isEmpty(empCode)) {
            ToastUtil.showToast(cxt?.getString(R.string.emp_code_is_empty))
        } else {
            (cxt as BaseActivity<*, *>).showLoadingDialog()
            mPresenter?.addEmpCode(empCode, requireId, notZoneAddr, sceneType, forceAdd)
        }
    }

    fun onQueryEmpCode(cxt: Context?, empCode: String?, skipWeakError: Boolean) {
        if (TextUtils.isEmpty(empCode)) {
            ToastUtil.showToast(cxt?.getString(R.string.emp_code_is_empty))
        } else {
            (cxt as BaseActivity<*, *>).showLoadingDialog()
            mPresenter?.queryEmpCode(empCode, skipWeakError)
        }
    }

    /**
     * On a result of 1, the text is read at that moment and added with forceAdd false. The
     * keyboard is hidden after every result because that call sits outside the when.
     */
    fun showAddEmpDlg(cxt: Context?, requireId: String?, notZoneAddr: String?, sceneType: Int) {
        val customView = LayoutInflater.from(cxt).inflate(R.layout.layout_edit_emp_code, null)
        val viewBinding = LayoutEditEmpCodeBinding.bind(customView)
        mAddEmpDlg = TwoButtonDialog(cxt,
            { result, _ ->
                when (result) {
                    1 -> {
                        val empCode = viewBinding.etEmp.text.toString()
                        onAddEmpCode(cxt, empCode, requireId, notZoneAddr, sceneType, false)
                    }
                }
                ViewUtils.hideKeyboard(cxt, viewBinding.etEmp)

            },
            UiUtils.getString(R.string.add_group_member),
            false,
            UiUtils.getString(R.string.confirm),
            UiUtils.getString(R.string.cancel),
            customView, DensityUtil.dp2px(cxt, 100f)
        )
    }

    /**
     * Dismisses the exit confirmation and the add and delete dialogs.
     */
    fun onDestroy() {
        // Each field holds only the latest dialog its method built, so dialogs from earlier calls
        // are not dismissed here.
        mConfirmExitDlg?.dismiss()
        mAddEmpDlg?.dismiss()
        mConfirmDelDlg?.dismiss()
    }
}
