/*
 * Maintains the list of staff codes for a cold tray task, in one of two modes chosen by an intent
 * flag. In warehouse mode, the list is loaded from and saved to a store keyed by the handover
 * code, and each scan queries a staff code. In the other mode, onRequestData takes the requirement
 * id and address from a cached vehicle task or from intent extras. It then asks the presenter for
 * the full list and adds the logged-in user. Buttons, scans, adapter events and dialogs go through
 * one page listener that holds the presenter, and the presenter replies through the View
 * callbacks, which update the adapter items and the page bean's empty-state flag.
 */
package com.sf.leafnet.view.act

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.sf.basebiz.bean.ColdtrayEmpCodeBean
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.ColdtrayEmpUtils
import com.sf.basebiz.utils.RepeatScanUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.R
import com.sf.leafnet.adapter.ColdtrayEmpCodeAdapter
import com.sf.leafnet.bean.ColdtrayEmpCodePageBean
import com.sf.leafnet.databinding.ActColdtrayAddEmpCodeBinding
import com.sf.leafnet.presenter.impl.ColdTrayManageEmpCodePresenter
import com.sf.leafnet.presenter.intfc.ColdTrayAddEmpCodeConstract
import com.sf.leafnet.view.listener.ColdtrayEmpPageListener
import com.sf.scan.view.BaseScanActivity

class ColdTrayManageEmpCodeActivity : BaseScanActivity<ColdTrayAddEmpCodeConstract.View,
        ColdTrayAddEmpCodeConstract.Presenter>(), ColdTrayAddEmpCodeConstract.View {
    /**
     * Read from the "jump_intent" extra in onPrepareView, handed to the page listener, and started
     * by onConfirm before the screen finishes.
     */
    private var mDestIntent: Intent? = null
    /**
     * Selects warehouse mode; set once from the extra and then read by initView, onRequestData and
     * discernSuccess.
     */
    private var mColdtrayWarehouseFlag = false
    /**
     * Key under which warehouse-mode staff are loaded, saved and deleted; onPrepareView overwrites
     * it with the extra, so it is null when that extra is absent.
     */
    private var mColdtrayWarehouseHandoverCode: String?= ""


    /**
     * Bound to the layout in initView; its noDataFlag drives the empty state and is dereferenced
     * with !!, so it must be non-null.
     */
    private val mPageBean = ColdtrayEmpCodePageBean()
    /**
     * Set only by onRequestData outside warehouse mode and passed with the address and scene type
     * to every add, query and dialog call; it stays empty in warehouse mode.
     */
    private var mRequireId = ""
    private var mNotZoneAddr = ""
    private var mSceneType = 0 //1-装车，2-卸车
    private var mAdapter: ColdtrayEmpCodeAdapter? = null

    override fun createPresenter(): ColdTrayAddEmpCodeConstract.Presenter {
        return ColdTrayManageEmpCodePresenter()
    }

    /**
     * Clears the empty state, then appends the staff entry unless checkExist finds the same code,
     * so adding the same code twice leaves one row.
     */
    override fun onAddEmpSuccess(emp: ColdtrayEmpCodeBean?) {
        hideLoadingDialog()
        mPageBean.noDataFlag!!.set(false)
        if (emp != null && !checkExist(emp?.empCode)) {
            mAdapter?.items?.add(emp)
        }

    }

    /**
     * Walks the adapter items from last to first and compares codes with TextUtils.equals, which
     * treats two nulls as equal; for items A, B and the code "B", it returns true at i = 1.
     */
    private fun checkExist(empCode: String?): Boolean {
        // Without an item list, index 0 is still checked against a missing entry
        var pos = mAdapter?.items?.size?.minus(1) ?: 0
        for (i in pos downTo 0) {
            if (TextUtils.equals(
                    mAdapter?.items?.get(i)?.empCode,
                    empCode
                )
            ) {
                return true
            }
        }
        return false
    }


    /**
     * Dismisses the previous error dialog before showErrorTip replaces it; isQuery false makes a
     * confirmed retry go back through onAddEmpCode.
     */
    override fun onAddEmpFail(empCode: String?, ex: BaseException?) {
        hideLoadingDialog()
        if (null != commonDialog && commonDialog!!.isShowing()) {
            commonDialog!!.dismiss()
        }
        showErrorTip(
            false, empCode,
            ColdtrayEmpUtils.coldtrayEmpErrorTip(ex?.errCode), ex?.errMsg
        )
    }

    /**
     * Only the first match found from the end is removed, and it is also deleted from the
     * warehouse store under the handover code.
     */
    override fun onDelEmpSuccess(empCode: String?) {
        hideLoadingDialog()
        var pos = mAdapter?.items?.size?.minus(1) ?: 0
        var item: ColdtrayEmpCodeBean? = null
        for (i in pos downTo 0) {
            if (TextUtils.equals(
                    mAdapter?.items?.get(i)?.empCode,
                    empCode
                )
            ) {
                item = mAdapter?.items?.get(i)
                mAdapter?.items?.remove(item)
                ColdtrayEmpUtils.deleteWarehouseEmpCode(mColdtrayWarehouseHandoverCode,empCode)
                break
            }
        }

        // The empty state is shown only when the item list exists and is empty.
        if (mAdapter?.items != null && mAdapter!!.items.isEmpty()) {
            mPageBean.noDataFlag!!.set(true)
        } else {
            mPageBean.noDataFlag!!.set(false)
        }

    }

    override fun onDelEmpFail(msg: String?) {
        hideLoadingDialog()
    }

    override fun onGetAllEmpCodeFail(msg: String?) {
        hideLoadingDialog()
        mPageBean.noDataFlag!!.set(true)
    }

    /**
     * Starts the destination intent if one was passed in, then finishes the screen whether or not
     * one was.
     */
    override fun onConfirm() {
        hideLoadingDialog()
        mDestIntent?.let {
            mContext?.startActivity(it)
        }
        finish()
    }

    private var mBinding: ActColdtrayAddEmpCodeBinding? = null
    override fun onContentView(): Int {
        return R.layout.act_coldtray_add_emp_code
    }

    /**
     * Extras are read before initView because initView copies mDestIntent and the warehouse flag
     * into the page listener.
     */
    override fun onPrepareView() {
        super.onPrepareView()
        mDestIntent = intent.getParcelableExtra("jump_intent")
        mColdtrayWarehouseFlag = intent.getBooleanExtra("coldtray_warehouse_flag", false)
        mColdtrayWarehouseHandoverCode = intent.getStringExtra("coldtray_warehouse_handover_code")
        mBinding = DataBindingUtil.bind<ActColdtrayAddEmpCodeBinding>(mContentView)
        initView()
        addListener()

    }

    /**
     * Scan recognition failures are ignored here.
     */
    override fun discernFailure(errorCode: Int) {

    }


    private fun initView() {
        setBarTitle(R.string.title_coldtray_member)
        mPageListener.mDestIntent = mDestIntent
        mPageListener.mColdtrayWarehouseFlag = mColdtrayWarehouseFlag
        mBinding?.manageEmpCodePageBean = mPageBean
        mBinding?.executePendingBindings()
        // The adapter is created here, so addListener, which registers the page listener on it,
        // has to run after initView, as onPrepareView does.
        mAdapter = ColdtrayEmpCodeAdapter(this)
        var layoutManage = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mBinding?.rvEmps?.layoutManager = layoutManage
        mBinding?.rvEmps?.adapter = mAdapter

        mBinding?.btnCancel?.setOnClickListener {
            mPageListener.onCancelClick(this)
        }
        mBinding?.btnConfirm?.setOnClickListener {
            mPageListener.onConfirmClick(this)
        }
        mBinding?.edtScan?.getEditText()?.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // The tip is shown only outside warehouse mode.
        if (mColdtrayWarehouseFlag) {
            mBinding?.tvTip?.visibility = View.GONE
        } else {
            mBinding?.tvTip?.visibility = View.VISIBLE
        }

    }

    private fun addListener() {


        // Text entered in the scan field takes the same path as a hardware scan.
        mBinding?.edtScan?.setKeyListener { _, result ->
            discernSuccess(result)
        }

        mBinding?.llAddGroupMember?.setOnClickListener {
            // The add dialog gets the current id, address and scene type, which keep their initial
            // values until onRequestData sets them.
            mPageListener.showAddEmpDlg(this, mRequireId, mNotZoneAddr, mSceneType)
        }

        // Back behaves like the cancel button.
        setBackListener {
            mPageListener.onCancelClick(this)
        }

        mAdapter?.setListener(mPageListener)


    }

    override fun onRequestData() {
        // Warehouse mode fills the list from local storage with no loading dialog, and the
        // presenter gets an empty id, an empty address and scene 0.
        if (mColdtrayWarehouseFlag) {
            var emps =
                ColdtrayEmpUtils.getColdWarehouseEmpListByHandoverCode(mColdtrayWarehouseHandoverCode)
            mAdapter?.items?.clear()
            mPageBean.noDataFlag!!.set(false)
            mAdapter?.items?.addAll(emps)
            mPageListener.setPresenter(getPresenter(), "", "", 0)
        } else {
            showLoadingDialog()

            // The task type picks the scene: OMCS load gives 1 and OMCS unload gives 2, using only
            // the first cached task, and LOAD_ADVANCE gives 1 with values from the intent extras.
            // Any other type keeps the previous values. When checkOmcsTaskWithRf is set, a null
            // address falls back to the user's org code.
            if(ColdtrayEmpUtils.getsTaskTYPE() == ColdtrayEmpUtils.OMCS_LOAD) {
                mSceneType = 1
                if (OMCSVehicleTaskCache.checkOmcsTaskWithRf) {
                    if (OMCSVehicleTaskCache.getOmcsLoadTaskBeans().size > 0) {
                        mRequireId = OMCSVehicleTaskCache.getOmcsLoadTaskBeans()[0].requireId
                        mNotZoneAddr = OMCSVehicleTaskCache.getOmcsLoadTaskBeans()[0].notZoneAddr
                            ?: UserInfo.getOrgCode()
                    }
                } else {
                    if (OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList() != null && OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().size > 0) {
                        mRequireId = OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList()[0].requireId
                        mNotZoneAddr = OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList()[0].notZoneAddr
                    }

                }
            }else if(ColdtrayEmpUtils.getsTaskTYPE() == ColdtrayEmpUtils.OMCS_UNLOAD){
                mSceneType = 2
                if (OMCSVehicleTaskCache.checkOmcsTaskWithRf) {
                    if (OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().size > 0) {
                        mRequireId = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans()[0].requireId
                        mNotZoneAddr = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans()[0].notZoneAddr
                            ?: UserInfo.getOrgCode()
                    }
                } else {
                    if (OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList() != null && OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().size > 0) {
                        mRequireId = OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList()[0].requireId
                        mNotZoneAddr = OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList()[0].notZoneAddr
                    }
                }

            }else if(ColdtrayEmpUtils.getsTaskTYPE() == ColdtrayEmpUtils.LOAD_ADVANCE){
                mRequireId = java.lang.String.valueOf(intent.getStringExtra("require_id"))
                mNotZoneAddr = java.lang.String.valueOf(intent.getStringExtra("not_zone_addr"))
                mSceneType = 1
            }

            // The listener gets the same presenter and values before the query, so later dialog
            // actions use the same task.
            mPageListener.setPresenter(getPresenter(), mRequireId, mNotZoneAddr, mSceneType)
            getPresenter().queryAllEmpCode(mRequireId, mNotZoneAddr, mSceneType)
        }

    }

    /**
     * After the list is replaced, the logged-in user's own code is added with the last flag false;
     * onAddEmpSuccess skips it if it is already listed.
     */
    override fun onGetAllEmpCodeSucc(emps: List<ColdtrayEmpCodeBean?>?) {
        hideLoadingDialog()
        mAdapter?.items?.clear()
        if (emps == null || emps.isEmpty()) {
            mPageBean.noDataFlag!!.set(true)
        } else {
            mPageBean.noDataFlag!!.set(false)
            mAdapter?.items?.addAll(emps)
        }
        getPresenter().addEmpCode(UserInfo.getEmpCode(), mRequireId, mNotZoneAddr, mSceneType,false)
    }

    /**
     * Shared by the buttons, the scan handler, the adapter and the dialogs; it is released in
     * onDestroy.
     */
    private val mPageListener: ColdtrayEmpPageListener = ColdtrayEmpPageListener(

    )

    override fun onDestroy() {
        super.onDestroy()
        mPageListener.onDestroy()
    }

    /**
     * Scans that RepeatScanUtils reports as repeats are dropped. Warehouse mode queries the code,
     * and the other mode adds it to the task. The final false marks a first attempt, and the
     * confirmed retry in showErrorTip passes true.
     */
    override fun discernSuccess(result: String?) {
        if (RepeatScanUtils.isRepeatScan(result)) {
            return
        }

        if (mColdtrayWarehouseFlag) {
            mPageListener.onQueryEmpCode(this, result, false);
        } else {
            mPageListener.onAddEmpCode(
                this, result, mRequireId, mNotZoneAddr!!,
                mSceneType, false
            );
        }


    }

    /**
     * Like onAddEmpSuccess, but it also saves the new entry to the warehouse store so that
     * onRequestData can reload it later.
     */
    override fun onQueryEmpCodeSuccess(emp: ColdtrayEmpCodeBean?) {
        hideLoadingDialog()
        mPageBean.noDataFlag!!.set(false)
        if (emp != null && !checkExist(emp?.empCode)) {
            mAdapter?.items?.add(emp)
            ColdtrayEmpUtils.saveColdtrayWarehouseEmpCode(mColdtrayWarehouseHandoverCode,emp)
        }
    }

    override fun onQueryEmpCodeFail(empCode: String?, ex: BaseException?) {
        hideLoadingDialog()
        if (null != commonDialog && commonDialog!!.isShowing()) {
            commonDialog!!.dismiss()
        }
        showErrorTip(
            true, empCode,
            ColdtrayEmpUtils.coldtrayEmpErrorTip(ex?.errCode), ex?.errMsg
        )
    }

    /**
     * Holds the last error dialog so the fail callbacks can dismiss it before building a new one.
     */
    private var commonDialog: TwoButtonDialog? = null
    /**
     * With tip type 2, the dialog's single button does nothing. With tip type 1, choosing which ==
     * 1 repeats the query or add with the last flag true. Any other type, including an unmapped
     * error code, shows the message as a toast.
     */
    private fun showErrorTip(isQuery: Boolean, empCode: String?, tipType: Int, tip: String?) {
        when (tipType) {
            2 -> {
                commonDialog = TwoButtonDialog(this,
                    { _, _ ->

                    },
                    UiUtils.getString(R.string.settings_act_dialog_title_str), tip, true,
                    UiUtils.getString(R.string.login_dialog_i_see)
                )
            }
            1 -> {
                commonDialog = TwoButtonDialog(this,
                    { which, _ ->
                        if (which == 1) {
                            //点确定
                            if (isQuery) {
                                mPageListener.onQueryEmpCode(this, empCode, true)
                            } else {
                                mPageListener.onAddEmpCode(
                                    this,
                                    empCode,
                                    mRequireId,
                                    mNotZoneAddr!!,
                                    mSceneType,
                                    true
                                )

                            }
                        }
                    },
                    UiUtils.getString(R.string.settings_act_dialog_title_str), tip, false,
                    UiUtils.getString(R.string.confirm),
                    UiUtils.getString(R.string.cancel)
                )
            }
            else -> {
                ToastUtil.showToast(tip)
            }
        }
    }

}
