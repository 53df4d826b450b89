/*
 * Shows the cells of one handover task code. The user checks them by tap or select-all, can locate
 * a row by scanning, and submits the checked cells as handover beans. The task code and resource
 * business type come from the fragment arguments. HandoverGridListVm loads the tasks into
 * handoverResp, whose observer flattens every task's cells into the adapter, and a true
 * submitResult closes the activity. onItemSelect keeps the select-all and confirm tags in step
 * with the check flags, and the click handlers read those tags before acting.
 */
package com.sf.warehousehandover.view.fragment

import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrario.lib.sfdesign.pullrefresh.kernel.api.RefreshLayout
import com.evrario.lib.sfdesign.pullrefresh.kernel.listener.OnRefreshListener
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.ToastUtil
import com.sf.scan.view.BaseScanMvvmFragment
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.HandoverTaskAndBagBean
import com.sf.warehousehandover.bean.QueryOutDeptCellListResp
import com.sf.warehousehandover.constant.WarehouseHandoverConstants
import com.sf.warehousehandover.databinding.FragHandoverGridListBinding
import com.sf.warehousehandover.view.adapter.DeliveryGridAdapter
import com.sf.warehousehandover.viewmodel.HandoverGridListVm

/**
 * 交接单对应的格口：勾选格口后提交交接（cellTempBag/subDeliverTask）
 */
class HandoverGridListFragment : BaseScanMvvmFragment(), DeliveryGridAdapter.OnGridClickListener {

    private var binding: FragHandoverGridListBinding? = null
    private var viewmodel: HandoverGridListVm? = null
    private var adapter: DeliveryGridAdapter? = null
    private var handoverCode: String = ""
    private var resourceBizType: String? = null

    override fun onContentView(): View {
        // Throws if inflater is null at this point, because of the !!.
        binding = DataBindingUtil.inflate(inflater!!, R.layout.frag_handover_grid_list, null, false)
        return binding?.root!!
    }

    override fun onPrepareView() {
        super.onPrepareView()
        setBarTitle(UiUtils.getString(R.string.handover_grid_title))
        // Stays empty when no task code is supplied, in which case refreshData sends no query.
        handoverCode = arguments?.getString(WarehouseHandoverConstants.KEY_GRID_TASK_CODE) ?: ""
        resourceBizType = arguments?.getString(WarehouseHandoverConstants.KEY_GRID_TASK_RSCBIZ_TYPE)
        // Created here, before the observers below, because the viewmodel?. calls would skip
        // registration if it were null.
        viewmodel = ViewModelProvider(this).get(HandoverGridListVm::class.java)
        binding?.tvHandoverCode?.text = handoverCode
        binding?.rvListGrid?.layoutManager = LinearLayoutManager(mContext)
        adapter = mContext?.let { DeliveryGridAdapter(it) }
        adapter?.setReassignVisible(false)
        adapter?.clickListener = this
        binding?.rvListGrid?.adapter = adapter

        viewmodel?.handoverResp?.observeForever { resp ->
            binding?.sfPullRefreshLayout?.finishRefresh()
            // A null resourceBizType in the response keeps the value taken from the arguments.
            resourceBizType = resp?.resourceBizType ?: resourceBizType
            // 每个任务的格口都带上任务号和司机电话，提交时用
            val cells = ArrayList<QueryOutDeptCellListResp.DeliveryOutDeptCellInfo?>()
            // For task A with two cells and task B with one, the adapter gets three rows in task
            // order. The first two are stamped with A's code and phone, the third with B's.
            resp?.handoverTaskAndCellList?.forEach { task ->
                task.taskCellList?.forEach { cell ->
                    cell.taskCode = task.taskCode
                    cell.resourcePhone = task.resourcePhone
                    cells.add(cell)
                }
            }
            adapter?.setData(cells)
            onItemSelect()
        }
        // Only a true result shows the success toast and finishes the activity; false leaves the
        // screen unchanged.
        viewmodel?.submitResult?.observeForever { success ->
            if (success) {
                ToastUtil.showToast(UiUtils.getString(R.string.delivery_success))
                activity?.finish()
            }
        }
        viewmodel?.showLoadingEvent?.observeForever {
            if (it) showLoadingDialog("") else hideLoadingDialog()
        }

        binding?.cbAll?.tag = false
        binding?.llCbAll?.setOnClickListener {
            val check = !(binding?.cbAll?.tag as Boolean)
            binding?.cbAll?.tag = check
            adapter?.getItems()?.forEach { it?.isChecked = check }
            adapter?.notifyDataSetChanged()
            onItemSelect()
        }
        binding?.tvConfirm?.tag = false
        binding?.tvConfirm?.setOnClickListener {
            // The tag is true only while at least one cell is checked, so submit is not reached
            // with nothing selected.
            if (binding?.tvConfirm?.tag as Boolean) submit()
        }
        binding?.sfPullRefreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }
        })
        // Runs last so that the first response finds the adapter and observers in place.
        refreshData()
    }

    private fun refreshData() {
        if (!TextUtils.isEmpty(handoverCode)) {
            viewmodel?.queryHandoverGridList(handoverCode)
        }
    }

    private fun submit() {
        // Each checked cell becomes one bean, copying the task code and phone that were stamped on
        // it when the list loaded.
        val list = adapter?.getItems()?.filterNotNull()?.filter { it.isChecked }?.map { cell ->
            HandoverTaskAndBagBean().apply {
                destTeamCode = cell.bagDestCode
                destDeptCode = cell.bagDestCode
                cellNo = cell.cellNo
                // A blank bagId gives an empty tempBags list; otherwise the list holds that single
                // bag id.
                tempBags = if (TextUtils.isEmpty(cell.bagId)) emptyList() else listOf(cell.bagId!!)
                mainCollectorCode = cell.mainCollectorCode
                taskCode = cell.taskCode
                resourcePhone = cell.resourcePhone
                specialCellFlag = cell.specialCellFlag
                cageCount = cell.cageCount
            }
        } ?: return
        viewmodel?.submitHandoverCells(list, resourceBizType, handoverCode)
    }

    override fun discernSuccess(result: String?) {
        // A null scan is ignored, and other scans are trimmed. The first row whose bagDestCode or
        // cellNo matches is scrolled into view without being checked.
        val code = result?.trim() ?: return
        val index = adapter?.getItems()?.indexOfFirst { TextUtils.equals(code, it?.bagDestCode) || TextUtils.equals(code, it?.cellNo) } ?: -1
        if (index != -1) {
            binding?.rvListGrid?.smoothScrollToPosition(index)
        }
    }

    override fun discernFailure(errorCode: Int) {}

    override fun onItemClick(item: QueryOutDeptCellListResp.DeliveryOutDeptCellInfo?) {
        item ?: return
        // On this screen a tap toggles the row's check instead of opening details, then recounts.
        item.isChecked = !item.isChecked
        adapter?.notifyDataSetChanged()
        onItemSelect()
    }

    /**
     * Left empty because the reassign control is hidden by setReassignVisible(false).
     */
    override fun onReassignClick(item: QueryOutDeptCellListResp.DeliveryOutDeptCellInfo?) {}

    /**
     * Select-all shows as on only for a non-empty, fully checked list. The footer gets the number
     * of checked cells and the sum of their waybillCount, so cells holding 5 and 3 waybills give 2
     * and 8.
     */
    override fun onItemSelect() {
        val items = adapter?.getItems()?.filterNotNull() ?: return
        val checked = items.filter { it.isChecked }
        val allSelected = items.isNotEmpty() && checked.size == items.size
        binding?.cbAll?.tag = allSelected
        binding?.cbAll?.setImageResource(if (allSelected) R.mipmap.ic_checkbox_on_square else R.mipmap.ic_checkbox_off_square)
        binding?.tvConfirm?.tag = checked.isNotEmpty()
        binding?.tvConfirm?.setBackgroundResource(if (checked.isNotEmpty()) R.drawable.bg_blue_corner_20 else R.drawable.bg_gray_20)
        binding?.tvDeliveryCount?.text = Html.fromHtml(String.format(UiUtils.getString(R.string.delivery_count),
            checked.size, checked.sumOf { it.waybillCount }))
    }
}
