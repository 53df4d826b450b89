/*
 * Lets the user pick a courier for a set of waybills and submit that assignment. An employee code
 * can come from the scanner, from the typed input or from a tap in the filtered employee list.
 * Each of these paths goes through handleData, which asks AssignToDeliveryVm to look the employee
 * up. The lookup result comes back through an observer to checkMixUserResult, which may stop, ask
 * for confirmation, or go straight to initViewForDelivery. That step switches the screen to the
 * waybill list and an unlock slider, whose confirm dialog calls submitOutDeptCell; the submit
 * result closes the screen on success.
 */
package com.sf.warehousehandover.view.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sf.basebiz.adapter.EmpAdapter
import com.sf.basebiz.bean.EmpBean
import com.sf.basebiz.bean.RespUserBean
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.rule.HandoverStringUtil
import com.sf.basebiz.utils.EmpListUtils
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.NxToastUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.scan.view.MvvmBaseScanActivity
import com.sf.warehousehandover.R
import com.sf.warehousehandover.databinding.ActAssignDeliveryBinding
import com.sf.warehousehandover.view.adapter.DeliveryWaybillListAdapter
import com.sf.warehousehandover.viewmodel.AssignToDeliveryVm

class AssignToDeliveryActivity :MvvmBaseScanActivity<BaseViewModel>(){
    private var viewmodel: AssignToDeliveryVm? = null
    private var binding: ActAssignDeliveryBinding?=null
    private var oldEmpCode:String?=null
    private var notArrangedDlg: TwoButtonDialog?=null
    private var commonDialog: TwoButtonDialog?=null
    /**
     * Waybill numbers read from the intent; they fill the list and the slider count and are sent
     * as they are on submit.
     */
    private var waybillNoList:MutableList<String>?=null
    private var adapter:DeliveryWaybillListAdapter?=null
    /**
     * Set only when an employee is accepted in initViewForDelivery, then used by the name line,
     * the confirm dialog and the submit call.
     */
    private var mEmpCode: String? = null
    /**
     * If the user cancels a soft intercept, the code stays here and never reaches mEmpCode.
     */
    private var mPendingEmpCode: String? = null
    private var rvEmpList: RecyclerView?=null
    /**
     * Also steers handleData: while this is empty, a code that is not an employee number raises a
     * hint toast; once it is set, such codes are ignored.
     */
    private var mEmpName: String? = null
    private var mEmpAdapter: EmpAdapter? = null
    /**
     * Full employee list that filtering reads from, while mShowingEmpInfoList is the list given to
     * the adapter.
     */
    private var mOriginEmpInfoList: MutableList<EmpBean?> = ArrayList()
    private var mShowingEmpInfoList: MutableList<EmpBean?> = ArrayList()
    private var bagId:String?=null

    override fun onPrepareView() {
        super.onPrepareView()
        // Binds the view the base class already inflated; if mContentView is null, binding stays
        // null and every binding call below is skipped.
        binding = mContentView?.let { DataBindingUtil.bind(it) }
        viewmodel = ViewModelProvider(this).get(AssignToDeliveryVm::class.java)
        val layoutManager = object : LinearLayoutManager(mContext) {}
        binding?.lvOutHouse?.layoutManager = layoutManager
        adapter = mContext?.let { DeliveryWaybillListAdapter(it) }
        binding?.lvOutHouse?.adapter = adapter
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4))
        setBarTitle(getString(R.string.assign_to_delivery))
        initView()
        initViewModel()
    }

    private fun initView() {
        rvEmpList = binding?.layoutEmpList?.findViewById(R.id.rv_emp_list)
        val layoutManager = object : LinearLayoutManager(mContext) {}
        rvEmpList?.layoutManager = layoutManager
        mEmpAdapter = EmpAdapter(mContext, mShowingEmpInfoList)
        rvEmpList?.adapter = mEmpAdapter
        // A tap hides the suggestion panel and runs the chosen employee's number through the same
        // lookup as a scan; entries without a number are ignored.
        mEmpAdapter?.setOnEmpItemClickListener ( object : EmpAdapter.OnEmpItemClickListener {
            override fun onEmpItemClick(empBean: EmpBean?) {
                if (empBean == null || empBean.userNo == null) {
                    return
                }
                binding?.layoutEmpList?.visibility = View.GONE
                handleData(empBean.userNo!!)
            }
        })
        binding?.edtCInputUnit?.getEditText()
            ?.setOnEditorActionListener { v, actionId, event ->
                val text = v.text.toString().trim { it <= ' ' }
                // Accepts the send, done and next IME actions, or a hardware Enter on key down;
                // the listener returns true in every case, so the event is consumed even when
                // nothing is looked up.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
                    if (StringUtil.isNotBlank(text)) {
                        handleData(text)

                    }
                }
                true
            }
        // Filter the employee list as the user types; show it only when there are matches
        binding?.edtCInputUnit?.getEditText()
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        // Filters against the full original list, and the adapter's resulting list
                        // decides visibility; typing a code that matches no employee hides the
                        // panel.
                        mEmpAdapter?.setFilterStr(s.toString(), mOriginEmpInfoList)
                        val listIsEmpty = mEmpAdapter?.getLists()?.isEmpty() == true
                        if (listIsEmpty) {
                            binding?.layoutEmpList?.visibility = View.GONE
                        } else {
                            binding?.layoutEmpList?.visibility = View.VISIBLE
                        }
                    } else {
                        binding?.layoutEmpList?.visibility = View.GONE
                    }
                }
            })
    }




    fun initViewModel() {


        // True shows a loading dialog with an empty message, false hides it.
        viewmodel?.showLoadingEvent?.observeForever {
            if(it) {
                showLoadingDialog("")
            }else{
                hideLoadingDialog()
            }
        }

        viewmodel?.userBeanResult?.observeForever {
            if(it!=null){
                it.let { userBean -> checkMixUserResult(userBean) }
            }

        }

        viewmodel?.submitResult?.observeForever{
            onAoiSortResult(it)
        }
        viewmodel?.userBeanList?.observeForever {
            // Replaces the showing list with a fresh copy and refills the original list from it,
            // so later filtering uses the new data.
            mShowingEmpInfoList = it.toMutableList<EmpBean?>()
            mOriginEmpInfoList.clear()
            mOriginEmpInfoList.addAll(mShowingEmpInfoList)
            // The panel is shown and the adapter refreshed only when the new list has entries and
            // the input box holds text; otherwise the panel is hidden and the adapter keeps its
            // old data.
            if (!(!mShowingEmpInfoList.isEmpty() && !TextUtils.isEmpty(binding?.edtCInputUnit?.getEditText()?.getText()))) {
                binding?.layoutEmpList?.visibility = View.GONE
                return@observeForever
            }
            binding?.layoutEmpList?.visibility = View.VISIBLE
            if (mEmpAdapter == null) return@observeForever
            mEmpAdapter!!.setData(mShowingEmpInfoList)
        }
    }


    override fun onRequestData() {
        oldEmpCode =intent.getStringExtra("key_grid_bag_dest")
        bagId =intent.getStringExtra("key_grid_bagid")
        // bagId and waybillNoList read here are passed to submitOutDeptCell later.
        waybillNoList = intent.getStringArrayListExtra("key_waybill_list")
        initEmpList()
    }

    override fun onContentView(): Int {
        return R.layout.act_assign_delivery
    }

    fun initEmpList(){
        // Seeds both lists from EmpListUtils, with the same visibility rule as the userBeanList
        // observer.
        mOriginEmpInfoList = EmpListUtils.getEmpList().toMutableList<EmpBean?>()
        mShowingEmpInfoList.clear()
        mShowingEmpInfoList.addAll(mOriginEmpInfoList)
        if (!(!mShowingEmpInfoList.isEmpty() && !TextUtils.isEmpty(binding?.edtCInputUnit?.getEditText()?.getText()))) {
            binding?.layoutEmpList?.visibility = View.GONE
            return
        }
        binding?.layoutEmpList?.visibility = View.VISIBLE
        if (mEmpAdapter == null) return
        mEmpAdapter!!.setData(mShowingEmpInfoList)


    }

    override fun discernSuccess(result: String?) {
        // Empty scan results are dropped before handleData.
        if (TextUtils.isEmpty(result)) return
        handleData(result!!)
    }

    override fun discernFailure(errorCode: Int) {

    }

    fun handleData(inputCode: String){
        // Scan code type 4 is an employee number
        if(HandoverStringUtil.judgeScanCode(inputCode) == 4){
            // Keep the code now, because the lookup result does not carry it back. Once accepted it
            // fills the name line, the confirm dialog and the submit call.
            mPendingEmpCode = inputCode
            viewmodel?.checkMixResUser(inputCode)
        }else if(TextUtils.isEmpty(mEmpName)){
            NxToastUtil.showToast(getString(R.string.aoi_proprity_cell))
        }
    }

    fun checkMixUserResult(userBean: RespUserBean) {
        // "2" blocks the assignment, "1" lets the user confirm it anyway
        if (StringUtil.isTextEmpty(userBean.getName())) {
            // A blank name means no usable employee: error beep with vibration, a toast, and the
            // current selection stays unchanged.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,true)
            ToastUtil.showToast(com.sf.leafnet.handover.R.string.handover_emp_name_is_null)
            return
        } else if ("2" == userBean.getArrangeIntercept()) {
            val errorMsg: String = userBean.getArrangeInterceptDesc()
            // Strong intercept: the dialog carries only the message and its listener does nothing,
            // so the assignment cannot go on from it.
            showNotArrangedDlg(userBean, errorMsg, true)
            return
        } else if ("1" == userBean.getArrangeIntercept()) {
            val errorMsg: String = userBean.getArrangeInterceptDesc()
            showNotArrangedDlg(userBean, errorMsg, false)
            return
        }
        // Any other intercept value, including null, goes straight through to the delivery view.
        initViewForDelivery(userBean)
    }

    private fun showNotArrangedDlg(
        userBean: RespUserBean,
        errorMsg: String,
        strongIntercept: Boolean
    ) {
        // Dismisses an earlier dialog that is still showing, so a second lookup does not stack two
        // of them.
        if (notArrangedDlg != null) {
            if (notArrangedDlg!!.isShowing) {
                notArrangedDlg!!.dismiss()
            }
        }
        if (strongIntercept) {
            notArrangedDlg = TwoButtonDialog(
                this,
                { _, _ -> }, errorMsg, true
            )
        } else {
            notArrangedDlg = TwoButtonDialog(
                this,
                { which, dialog ->
                    if (which == 1) {
                        initViewForDelivery(userBean)
                    }
                },
                getString(R.string.warm_hint), "",errorMsg, false,
                getString(R.string.confirm),getString(R.string.cancel)
            )
        }
    }

    fun initViewForDelivery(userBean: RespUserBean){
        // Commits the pending code now that the employee is accepted; after a soft intercept is
        // confirmed, for example, the code sent to checkMixResUser becomes the one submitted.
        mEmpCode = mPendingEmpCode
        mEmpName = userBean.name
        // Clears and hides the input so no further employee can be entered; the name line shows
        // code and name in its place.
        binding?.edtCInputUnit?.getEditText()?.setText("")
        binding?.edtCInputUnit?.visibility = View.GONE
        binding?.tvName?.visibility = View.VISIBLE
        binding?.tvName?.text =String.format(UiUtils.getString(R.string.assign_delivery_emp_info),mEmpCode,mEmpName)
        binding?.edtCInputUnit?.setEditHint("请扫描或输入包号/运单号")
        binding?.lvOutHouse?.visibility= View.VISIBLE
        adapter?.setData(waybillNoList)
        adapter?.notifyDataSetChanged()
        // The empty placeholder shows when the list is null or has no items, for example when the
        // intent carried no key_waybill_list.
        binding?.llEmptyLayout?.visibility = if (waybillNoList.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding?.unlockView?.setSlidEnable(true)
        binding?.unlockView?.visibility = View.VISIBLE
        // The slider text carries the waybill count, for example 3 for three numbers.
        binding?.unlockView?.setSlidText(String.format(UiUtils.getString(R.string.assign_delivery_unlock_hint),waybillNoList?.size))
        binding?.unlockView?.setCallBack {
            commonDialog =
                TwoButtonDialog(this, 
                    { which, _ ->
                        if (which == 1) {
                            // Submits the accepted employee code with the waybill numbers and bag
                            // id from the intent.
                            viewmodel?.submitOutDeptCell(mEmpCode, waybillNoList,bagId)
                        }
                        // Resets the slider after either button, so a cancelled slide can be
                        // repeated.
                        binding?.unlockView?.resetView()
                    },
                    String.format(getString(R.string.assign_delivery_dlg_content),mEmpCode,mEmpName),
                    false
                )
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Each of the four observers registered with observeForever in initViewModel has its
        // matching removal here.
        viewmodel?.showLoadingEvent?.removeForeverObserver()
        viewmodel?.userBeanResult?.removeForeverObserver()
        viewmodel?.submitResult?.removeForeverObserver()
        viewmodel?.userBeanList?.removeForeverObserver()
    }

    private fun onAoiSortResult(success: Boolean) {
        // On success the screen closes; on failure it stays open with the slider already reset, so
        // the user can slide again.
        if (success) {
            ToastUtil.showToast("出仓成功")
            finish()
        } else ToastUtil.showToast("重新指派失败，请确认小哥工号")
    }

}
