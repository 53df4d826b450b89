/*
 * Lists the high-value delivery cells without selection and routes taps either to the cell detail
 * page or to a reassign activity. DeliveryHighValueListVm queries cells of GRID_TYPE_HIGH_VALUE
 * and publishes them through gridList. The gridList observer ends pull-to-refresh and reloads the
 * adapter. Queries run on resume while visible, when the fragment is shown again, and on
 * pull-to-refresh.
 */
package com.sf.warehousehandover.view.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrario.lib.navigation.StartFragment
import com.evrario.lib.sfdesign.pullrefresh.kernel.api.RefreshLayout
import com.evrario.lib.sfdesign.pullrefresh.kernel.listener.OnRefreshListener
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.QueryOutDeptCellListResp
import com.sf.warehousehandover.constant.WarehouseHandoverConstants
import com.sf.warehousehandover.databinding.FragGridListHighValueBinding
import com.sf.warehousehandover.view.adapter.DeliveryHighValueGridAdapter
import com.sf.warehousehandover.viewmodel.DeliveryHighValueListVm

/**
 * 待派件-高价值件：高价值格口列表，点格口进入格口详情出仓，可改派
 */
class DeliveryHighValueListFragment : DeliveryBaseFragment(), DeliveryHighValueGridAdapter.OnGridClickListener {

    private var binding: FragGridListHighValueBinding? = null
    private var viewmodel: DeliveryHighValueListVm? = null
    private var adapter: DeliveryHighValueGridAdapter? = null
    /**
     * Last value from onHiddenChanged; it keeps onResume from querying while the fragment is
     * hidden.
     */
    private var isHidden: Boolean = false

    override fun onGetContentView(): Int = R.layout.frag_grid_list_high_value

    override fun onPrepareData(bundle: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here because onPrepareView registers its observers through viewmodel?., which
        // would skip them if this were still null.
        viewmodel = ViewModelProvider(this).get(DeliveryHighValueListVm::class.java)
    }

    override fun onPrepareView() {
        super.onPrepareView()
        binding = contentView?.let { DataBindingUtil.bind<FragGridListHighValueBinding>(it) }
        hideBarTitleLayout()
        binding?.rvListGrid?.layoutManager = LinearLayoutManager(mContext)
        adapter = mContext?.let { DeliveryHighValueGridAdapter(it) }
        // 列表只看格口，出仓和删除在格口详情里做
        adapter?.setSelectAble(false)
        adapter?.clickListener = this
        binding?.rvListGrid?.adapter = adapter
        // The confirm-next bar is hidden because selection is switched off on the adapter above.
        binding?.tvConfirmNext?.visibility = View.GONE
        binding?.llCloseTips?.setOnClickListener { binding?.rvTopTips?.visibility = View.GONE }
        viewmodel?.gridList?.observeForever {
            binding?.sfPullRefreshLayout?.finishRefresh()
            adapter?.setData(it)
        }
        viewmodel?.showLoadingEvent?.observeForever {
            if (it) showLoadingDialog("") else hideLoadingDialog()
        }
        binding?.sfPullRefreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }
        })
    }

    /**
     * 按小哥工号或包目的地定位格口
     */
    override fun searchInList(inputCode: String) {
        val items = adapter?.getItems() ?: return
        // The first row matching either the bag destination or the real collector code wins; with
        // no match the list is not scrolled.
        val index = items.indexOfFirst {
            TextUtils.equals(inputCode, it?.bagDestCode) || TextUtils.equals(inputCode, it?.realCollectorCode)
        }
        if (index != -1) {
            binding?.rvListGrid?.smoothScrollToPosition(index)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isHidden = hidden
        if (!hidden) {
            refreshData()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            refreshData()
        }
    }

    fun refreshData() {
        viewmodel?.queryOutDeptCellList(WarehouseHandoverConstants.GRID_TYPE_HIGH_VALUE)
    }

    override fun onItemClick(item: QueryOutDeptCellListResp.DeliveryOutDeptCellInfo?) {
        // The detail page receives the bag id, the destination and a selectable flag set to true.
        // A null item still navigates, carrying null bag values.
        val bundle = Bundle()
        bundle.putString(WarehouseHandoverConstants.KEY_GRID_BAGID, item?.bagId)
        bundle.putString(WarehouseHandoverConstants.KEY_GRID_BAG_DEST, item?.bagDestCode)
        bundle.putBoolean(WarehouseHandoverConstants.KEY_GRID_SELECTABLE, true)
        StartFragment.safeNavigatePageForRes(requireActivity(), bundle, R.navigation.warehouse_handover_nav, R.id.grid_detail_high_value)
    }

    override fun onReassignClick(item: QueryOutDeptCellListResp.DeliveryOutDeptCellInfo?) {
        // Sends the same bag id and destination, plus KEY_GRID_IS_HIGH_VALUE set to true, to the
        // activity named by ACT_REAASIGN.
        val intent = Intent(WarehouseHandoverConstants.ACT_REAASIGN)
        intent.putExtra(WarehouseHandoverConstants.KEY_GRID_BAGID, item?.bagId)
        intent.putExtra(WarehouseHandoverConstants.KEY_GRID_BAG_DEST, item?.bagDestCode)
        intent.putExtra(WarehouseHandoverConstants.KEY_GRID_IS_HIGH_VALUE, true)
        activity?.startActivity(intent)
    }

    /**
     * Empty because selection is disabled on this adapter, so there is no selection state to
     * reflect.
     */
    override fun onItemSelect() {}
}
