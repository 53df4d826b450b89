/*
 * Lists high-value cells waiting to be sent out, lets the user tick cells and send their bags out
 * in one request, and opens reassignment for a single cell. SpecHighValueToDeliveryVm loads the
 * list and reports delivery results. Every load and every tick goes through onItemSelect, which
 * rebuilds the select-all state, the send button's enabled state and the count text. The view tags
 * on cbAll and tvDelivery hold those two booleans. The list reloads on resume, on pull-to-refresh
 * and after each delivery result.
 */
package com.sf.warehousehandover.view.activity

import android.content.Intent
import android.text.Html
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrario.lib.sfdesign.pullrefresh.kernel.api.RefreshLayout
import com.evrario.lib.sfdesign.pullrefresh.kernel.listener.OnRefreshListener
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.ToastUtil
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.scan.view.MvvmBaseScanActivity
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.QueryOutDeptCellListResp
import com.sf.warehousehandover.constant.WarehouseHandoverConstants
import com.sf.warehousehandover.databinding.ActSpecHighValueToDeliveryBinding
import com.sf.warehousehandover.view.adapter.DeliveryHighValueGridAdapter
import com.sf.warehousehandover.viewmodel.SpecHighValueToDeliveryVm

/**
 * 特种件-待发件明细：高价值格口，勾选后批量出仓
 */
class SpecHighValueToDeliveryActivity : MvvmBaseScanActivity<BaseViewModel>(), DeliveryHighValueGridAdapter.OnGridClickListener {

    private var binding: ActSpecHighValueToDeliveryBinding? = null
    private var viewmodel: SpecHighValueToDeliveryVm? = null
    private var adapter: DeliveryHighValueGridAdapter? = null

    override fun onContentView(): Int = R.layout.act_spec_high_value_to_delivery

    override fun onPrepareView() {
        super.onPrepareView()
        binding = mContentView?.let { DataBindingUtil.bind<ActSpecHighValueToDeliveryBinding>(it) }
        viewmodel = ViewModelProvider(this).get(SpecHighValueToDeliveryVm::class.java)
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4))
        setBarTitle(getString(R.string.spec_high_value_to_delivery_title))
        binding?.rvListGrid?.layoutManager = LinearLayoutManager(mContext)
        adapter = DeliveryHighValueGridAdapter(this)
        adapter?.clickListener = this
        binding?.rvListGrid?.adapter = adapter

        // A new list replaces the items and ends any pull-to-refresh in progress. onItemSelect
        // then resyncs the controls with the new items' checked flags.
        viewmodel?.highValueGrids?.observeForever {
            binding?.sfPullRefreshLayout?.finishRefresh()
            adapter?.setData(it)
            onItemSelect()
        }
        viewmodel?.deliveryResultBean?.observeForever { resp ->
            if (resp.noAllowOutDeptCellInfos.isNullOrEmpty()) {
                ToastUtil.showToast(getString(R.string.delivery_success))
            } else if (resp.successCount == 0) {
                ToastUtil.showToast(getString(R.string.delivery_fail))
            } else {
                ToastUtil.showToast(getString(R.string.delivery_success_partly))
            }
            refreshData()
        }
        viewmodel?.showLoadingEvent?.observeForever {
            if (it) showLoadingDialog("") else hideLoadingDialog()
        }
        // The tags hold Boolean state and must be set before the click handlers cast them.
        binding?.cbAll?.tag = false
        binding?.llCbAll?.setOnClickListener {
            // Toggles from the last computed state. With 3 items and 2 ticked the tag is false, so
            // one tap ticks all 3.
            val check = !(binding?.cbAll?.tag as Boolean)
            binding?.cbAll?.tag = check
            adapter?.getItems()?.forEach { it?.isChecked = check }
            adapter?.notifyDataSetChanged()
            onItemSelect()
        }
        binding?.tvDelivery?.tag = false
        binding?.tvDelivery?.setOnClickListener {
            if (binding?.tvDelivery?.tag as Boolean) {
                // Ticked cells without a bag id are left out of the request.
                val bagIds = adapter?.getItems()?.filterNotNull()?.filter { it.isChecked && !TextUtils.isEmpty(it.bagId) }?.map { it.bagId!! }
                viewmodel?.submitOutDeptCell(bagIds ?: emptyList(), null, "")
            }
        }
        binding?.sfPullRefreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Also reloads when returning from reassignment, so moved cells show their new state.
        refreshData()
    }

    private fun refreshData() {
        viewmodel?.queryOutDeptCellList(WarehouseHandoverConstants.GRID_TYPE_HIGH_VALUE)
    }

    override fun discernSuccess(result: String?) {
        val code = result?.trim() ?: return
        // The scanned code is matched against each cell's bag destination or real collector. The
        // first match is scrolled into view but not ticked, and no match does nothing.
        val index = adapter?.getItems()?.indexOfFirst { TextUtils.equals(code, it?.bagDestCode) || TextUtils.equals(code, it?.realCollectorCode) } ?: -1
        if (index != -1) {
            binding?.rvListGrid?.smoothScrollToPosition(index)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewmodel?.highValueGrids?.removeForeverObserver()
        viewmodel?.deliveryResultBean?.removeForeverObserver()
        viewmodel?.showLoadingEvent?.removeForeverObserver()
    }

    override fun discernFailure(errorCode: Int) {}

    override fun onItemClick(item: QueryOutDeptCellListResp.DeliveryOutDeptCellInfo?) {
        item ?: return
        // Flips one cell's tick and then recomputes the shared controls.
        item.isChecked = !item.isChecked
        adapter?.notifyDataSetChanged()
        onItemSelect()
    }

    override fun onReassignClick(item: QueryOutDeptCellListResp.DeliveryOutDeptCellInfo?) {
        // Passes the bag id, the destination and the high-value flag, but no waybill list.
        val intent = Intent(WarehouseHandoverConstants.ACT_REAASIGN)
        intent.putExtra(WarehouseHandoverConstants.KEY_GRID_BAGID, item?.bagId)
        intent.putExtra(WarehouseHandoverConstants.KEY_GRID_BAG_DEST, item?.bagDestCode)
        intent.putExtra(WarehouseHandoverConstants.KEY_GRID_IS_HIGH_VALUE, true)
        startActivity(intent)
    }

    override fun onItemSelect() {
        // Returns without touching the controls while the adapter has no item list.
        val items = adapter?.getItems()?.filterNotNull() ?: return
        val checked = items.filter { it.isChecked }
        // An empty list never counts as all selected.
        val allSelected = items.isNotEmpty() && checked.size == items.size
        binding?.cbAll?.tag = allSelected
        binding?.cbAll?.setImageResource(if (allSelected) R.mipmap.ic_checkbox_on_square else R.mipmap.ic_checkbox_off_square)
        binding?.tvDelivery?.tag = checked.isNotEmpty()
        binding?.tvDelivery?.setBackgroundResource(if (checked.isNotEmpty()) R.drawable.bg_blue_corner_20 else R.drawable.bg_gray_20)
        // Shows the sums over ticked cells as HTML; for example, cells with expressCount 2 and 3
        // give 5.
        binding?.tvDeliveryCount?.text = Html.fromHtml(String.format(getString(R.string.delivery_count),
            checked.sumOf { it.expressCount }, checked.sumOf { it.waybillCount }))
    }
}
