/*
 * Lets the user choose another courier by scanning or typing an employee code, then moves either
 * the listed waybills or a whole cell bag to that courier's cell. The intent supplies the bag, the
 * cell, the high-value flag and the waybill list. ReassignVm loads the site's available staff for
 * the filter popup, looks up the courier's cell for an accepted code, and sends the correction.
 * The slide control starts the submit: it is enabled only after a cell is found, it opens a
 * confirm dialog, and submit builds the request from the stored cell and the intent data.
 * Observers are registered with observeForever and removed in onDestroy.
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
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.rule.HandoverStringUtil
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.NxToastUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.scan.view.MvvmBaseScanActivity
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.AoiCorrectBean
import com.sf.warehousehandover.bean.GisAoiCorrectLastBean
import com.sf.warehousehandover.bean.SubMainWaybillInfo
import com.sf.warehousehandover.databinding.ActReAssignDeliveryBinding
import com.sf.warehousehandover.view.adapter.DeliveryWaybillListAdapter
import com.sf.warehousehandover.viewmodel.ReassignVm

/**
 * 重新指派：把格口里选中的运单改派给另一个小哥（AOI纠错，改到该小哥的格口）
 */
class ReassignActivity : MvvmBaseScanActivity<BaseViewModel>() {
    private var viewmodel: ReassignVm? = null
    private var binding: ActReAssignDeliveryBinding? = null
    private var adapter: DeliveryWaybillListAdapter? = null
    private var commonDialog: TwoButtonDialog? = null
    private var rvEmpList: RecyclerView? = null
    private var mEmpAdapter: EmpAdapter? = null
    /**
     * Holds the full staff list from userBeanList. The filter always works from this list, while
     * the adapter displays mShowingEmpInfoList.
     */
    private val mOriginEmpInfoList: MutableList<EmpBean?> = ArrayList()
    private val mShowingEmpInfoList: MutableList<EmpBean?> = ArrayList()
    private var waybillList: List<SubMainWaybillInfo> = ArrayList()
    private var oldTeam: String? = null
    private var bagId: String? = null
    private var cellNo: String? = null
    private var isHighValue = false
    /**
     * Holds the code accepted by handleData. It is stored before the cell lookup answers and is
     * reused in the dialog text and the request.
     */
    private var mEmpCode: String? = null
    /**
     * Set only by a successful cell lookup; submit does nothing while it is null.
     */
    private var mAoiBean: AoiCorrectBean? = null

    override fun onContentView(): Int = R.layout.act_re_assign_delivery

    override fun onPrepareView() {
        super.onPrepareView()
        // The binding and view model are created before initView and initViewModel run, because
        // both read them.
        binding = mContentView?.let { DataBindingUtil.bind(it) }
        viewmodel = ViewModelProvider(this).get(ReassignVm::class.java)
        binding?.lvOutHouse?.layoutManager = LinearLayoutManager(mContext)
        adapter = mContext?.let { DeliveryWaybillListAdapter(it) }
        binding?.lvOutHouse?.adapter = adapter
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4))
        setBarTitle(getString(R.string.reassign_title))
        initView()
        initViewModel()
    }

    private fun initView() {
        rvEmpList = binding?.layoutEmpList?.findViewById(R.id.rv_emp_list)
        rvEmpList?.layoutManager = LinearLayoutManager(mContext)
        mEmpAdapter = EmpAdapter(this, mShowingEmpInfoList)
        rvEmpList?.adapter = mEmpAdapter
        mEmpAdapter?.setOnEmpItemClickListener(object : EmpAdapter.OnEmpItemClickListener {
            override fun onEmpItemClick(empBean: EmpBean?) {
                // Rows without a user number are ignored. A chosen row closes the popup and goes
                // through the same check as typed input.
                if (empBean?.userNo == null) return
                binding?.layoutEmpList?.visibility = View.GONE
                handleData(empBean.userNo!!)
            }
        })
        binding?.edtCInputUnit?.getEditText()?.setOnEditorActionListener { v, actionId, event ->
            val text = v.text.toString().trim { it <= ' ' }
            // Send, Done, Next or an Enter key-down submits the trimmed text if it is not blank.
            // The listener always returns true, so every editor action is consumed, including
            // ignored ones.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
                if (StringUtil.isNotBlank(text)) handleData(text)
            }
            true
        }
        // 输入时按工号过滤本网点可用员工
        binding?.edtCInputUnit?.getEditText()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The popup shows only when there is text, the staff list has loaded and the
                // filter leaves at least one match. For example, typing before userBeanList
                // arrives keeps the popup hidden.
                if (!TextUtils.isEmpty(s) && mOriginEmpInfoList.isNotEmpty()) {
                    mEmpAdapter?.setFilterStr(s.toString(), mOriginEmpInfoList)
                    val empty = mEmpAdapter?.getLists()?.isEmpty() == true
                    binding?.layoutEmpList?.visibility = if (empty) View.GONE else View.VISIBLE
                } else {
                    binding?.layoutEmpList?.visibility = View.GONE
                }
            }
        })
        // Sliding stays disabled until onAoiCellInfo finds a cell.
        binding?.unlockView?.setSlidEnable(false)
        binding?.unlockView?.setCallBack {
            // A which value of 1 submits. Every answer resets the slider so it can be slid again.
            commonDialog = TwoButtonDialog(this, { which, _ ->
                if (which == 1) submit()
                binding?.unlockView?.resetView()
            }, if (wholeCell()) getString(R.string.reassign_cell_dlg_content, cellNo, mEmpCode, mAoiBean?.fullName ?: "")
            else String.format(getString(R.string.reassign_dlg_content), mEmpCode, mAoiBean?.fullName ?: ""), false)
        }
    }

    private fun initViewModel() {
        // These observers are not tied to the lifecycle, so onDestroy must remove each one.
        viewmodel?.showLoadingEvent?.observeForever {
            if (it) showLoadingDialog("") else hideLoadingDialog()
        }
        viewmodel?.userBeanList?.observeForever {
            // Each emission replaces the stored staff list. The popup is not refiltered until the
            // text changes again.
            mOriginEmpInfoList.clear()
            mOriginEmpInfoList.addAll(it)
        }
        viewmodel?.aoiCorrectBean?.observeForever { onAoiCellInfo(it) }
        viewmodel?.aoiCorrectResult?.observeForever { success ->
            if (success) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false)
                ToastUtil.showToast(getString(R.string.reassign_success))
                // On success the screen closes. On failure it stays open so the user can retry.
                finish()
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
                ToastUtil.showToast(getString(R.string.reassign_fail))
            }
        }
    }

    override fun onRequestData() {
        oldTeam = intent.getStringExtra("key_grid_bag_dest")
        // 从格口列表改派时只带格口袋号，整袋改派
        bagId = intent.getStringExtra("key_grid_bagid")
        cellNo = intent.getStringExtra("key_grid_no")
        isHighValue = intent.getBooleanExtra("key_grid_is_high_value", false)
        // A missing list becomes empty, which makes wholeCell depend on bagId alone.
        waybillList = intent.getParcelableArrayListExtra<SubMainWaybillInfo>("key_waybill_list") ?: ArrayList()
        // Only waybill numbers are shown, and entries without one are dropped.
        adapter?.setData(waybillList.mapNotNull { it.waybillNo })
        adapter?.notifyDataSetChanged()
        binding?.llEmptyLayout?.visibility = if (waybillList.isEmpty()) View.VISIBLE else View.GONE
        // The default slide text carries the waybill count; for example, 3 passed waybills give 3.
        binding?.unlockView?.setSlidText(String.format(getString(R.string.reassign_unlock_hint), waybillList.size))
        // In the whole-cell case, both the hint and the slide text are replaced using the cell
        // number and key_grid_count_submain, which defaults to 0.
        if (wholeCell()) {
            binding?.tvEmptyHint?.text = getString(R.string.reassign_cell_info, cellNo, intent.getIntExtra("key_grid_count_submain", 0))
            binding?.unlockView?.setSlidText(getString(R.string.reassign_cell_unlock_hint, cellNo))
        }
        // Loads the staff list used by the filter popup.
        viewmodel?.getDeptAvailableUsers()
    }

    /** Only the cell was passed (its row's Reassign): the whole cell goes to the new courier. */
    private fun wholeCell(): Boolean = waybillList.isEmpty() && !TextUtils.isEmpty(bagId)

    override fun discernSuccess(result: String?) {
        // Empty scan results are ignored. Any other result is checked in the same way as typed
        // input.
        if (TextUtils.isEmpty(result)) return
        handleData(result!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewmodel?.showLoadingEvent?.removeForeverObserver()
        viewmodel?.userBeanList?.removeForeverObserver()
        viewmodel?.aoiCorrectBean?.removeForeverObserver()
        viewmodel?.aoiCorrectResult?.removeForeverObserver()
    }

    override fun discernFailure(errorCode: Int) {}

    private fun handleData(inputCode: String) {
        // 只接受员工工号
        if (HandoverStringUtil.judgeScanCode(inputCode) == 4) {
            // Reached only for codes that judgeScanCode rates as 4. Any other code shows a hint
            // toast and changes nothing.
            mEmpCode = inputCode
            viewmodel?.queryAoiCellInfo(inputCode)
        } else {
            NxToastUtil.showToast(getString(R.string.reassign_input_emp))
        }
    }

    private fun onAoiCellInfo(bean: AoiCorrectBean?) {
        // A null answer, or one without cellNo, plays the error sound and keeps the previous cell
        // and slider state.
        if (bean == null || StringUtil.isTextEmpty(bean.cellNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false)
            NxToastUtil.showToast(getString(R.string.reassign_no_cell))
            return
        }
        mAoiBean = bean
        // Clearing the input also hides the staff popup, through afterTextChanged.
        binding?.edtCInputUnit?.getEditText()?.setText("")
        binding?.tvName?.visibility = View.VISIBLE
        binding?.tvName?.text = String.format(getString(R.string.reassign_emp_info), mEmpCode, bean.fullName ?: "", bean.cellNo)
        binding?.unlockView?.visibility = View.VISIBLE
        // Enabled only when there is something to move: listed waybills or a bag id.
        binding?.unlockView?.setSlidEnable(waybillList.isNotEmpty() || !TextUtils.isEmpty(bagId))
    }

    private fun submit() {
        // Without a found cell there is nothing to send.
        val aoiBean = mAoiBean ?: return
        val gis = GisAoiCorrectLastBean()
        gis.cellNo = aoiBean.cellNo
        gis.planType = "5"
        // The accepted employee code fills both the bag destination and the real collector.
        gis.bagDestCode = mEmpCode
        gis.realCollectorCode = mEmpCode
        gis.flag = "1"
        gis.bagId = bagId
        gis.empName = aoiBean.fullName
        // 高价值格口改派按特殊格口处理
        gis.cellType = if (isHighValue) 3 else aoiBean.cellType
        // Creates one entry per listed waybill, each carrying the old team from the intent. In the
        // whole-cell case the list is empty and bagId identifies what moves.
        gis.waybillInfos = waybillList.map { info ->
            GisAoiCorrectLastBean.WaybillInfosBean().also {
                it.waybillNo = info.waybillNo
                it.momWaybillNo = info.momWaybillNo
                it.oldTeam = oldTeam
            }
        }
        viewmodel?.aoiSortCorrect(gis)
    }
}
