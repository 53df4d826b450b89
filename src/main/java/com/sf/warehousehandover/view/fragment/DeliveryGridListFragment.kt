/*
 * Shows the outbound cells returned by the view model for one query type, lets the user tick cells
 * and submit their bags for batch outbound, and handles scanned input. refreshData picks queryType
 * and asks the view model for the list. The gridList observer fills the adapter and calls
 * updateUi, which recomputes the selected totals. Every selection change, from the select-all box
 * or an adapter callback, goes back through updateUi. Boolean view tags on tvDelivery and cbAll
 * hold the enabled and all-checked state that the click handlers read, so initListener must seed
 * them before any click.
 */
package com.sf.warehousehandover.view.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.sf.basebiz.rule.HandoverStringUtil
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.QueryOutDeptCellListResp
import com.sf.warehousehandover.databinding.FragDeliveryGridListBinding
import com.sf.warehousehandover.utils.DeliveryListUtils
import com.sf.warehousehandover.view.adapter.DeliveryGridAdapter
import com.sf.warehousehandover.viewmodel.DeliveryGridListVm
import com.evrario.lib.navigation.StartFragment

class DeliveryGridListFragment : DeliveryBaseFragment(), DeliveryGridAdapter.OnGridClickListener {
    private val TAG = DeliveryGridListFragment::class.java.simpleName
    override fun onGetContentView() = R.layout.frag_delivery_grid_list

    private var binding: FragDeliveryGridListBinding? = null
    private var adapter: DeliveryGridAdapter? = null
    private var viewmodel: DeliveryGridListVm? = null
    /**
     * Default query type. refreshData overwrites it on every reload, and it is also passed to the
     * adapter and the detail screen. A scanned handover code is only looked up while it is "1".
     */
    private var queryType: String = "1"
    private var isHidden = false
    /**
     * Holds the last scanned handover code so the handoverResp observer can put it into the
     * navigation bundle. Any other input clears it.
     */
    private var mHandoverCode = ""
    private var commonDialog: TwoButtonDialog? = null
    /**
     * Replaces the whole arguments bundle, so call it before the fragment is added. refreshData
     * lets a non-empty value stored here override the department type.
     */
    fun setArgs(gridType: String) {
        val bundle = Bundle()
        bundle.putString("key_grid_type", gridType)
        arguments = bundle
    }

    /**
     * A handover code goes to a server lookup. Any other input is matched locally against each
     * row's bag destination code or collector name, and the list scrolls to that row.
     */
    override fun searchInList(inputCode: String) {
        if (HandoverStringUtil.isHandoverCode(inputCode)) {
            //扫描交接单号时，仅在queryType为"1"时查询交接单相应的列表
            if (queryType != "1") return

            mHandoverCode = inputCode
            viewmodel?.queryHandoverGridList(mHandoverCode)
        } else {
            mHandoverCode = ""
            // Stays -1 when nothing matches, so no scroll happens. For rows [A, B, C] where only
            // B.bagDestCode equals the input, indexOf gives 1 and the list scrolls to the second
            // row.
            var matchDestCode = -1
            adapter?.items?.let {
                for (info in it) {
                    if (TextUtils.equals(
                            inputCode,
                            info.bagDestCode
                        ) || TextUtils.equals(inputCode, info.realCollectorName)
                    ) {
                        matchDestCode = adapter?.items?.indexOf(info) ?: -1
                        break
                    }
                }
            }
            if (matchDestCode != -1) {
                binding?.rvListDelivery?.smoothScrollToPosition(matchDestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("cbh", "$TAG onCreate")
        super.onCreate(savedInstanceState)
        viewmodel = ViewModelProvider(this).get(DeliveryGridListVm::class.java)
    }

    override fun onPrepareView() {
        super.onPrepareView()
        // binding stays null when there is no content view, which is why every later view access
        // uses safe calls.
        binding = contentView?.let { DataBindingUtil.bind<FragDeliveryGridListBinding>(it) }
        binding?.viewModel = viewmodel
        hideBarTitleLayout()

        initView()
        initViewModelEvent()
        initListener()
    }

    fun initView() {
        val layoutManager = object : LinearLayoutManager(mContext) {}
        binding?.rvListDelivery?.layoutManager = layoutManager
        adapter = mContext?.let { DeliveryGridAdapter(it) }
        adapter?.clickListener = this
        binding?.rvListDelivery?.adapter = adapter
    }

    fun initViewModelEvent() {
        // The refresh spinner is stopped on every list update. setGridType runs before setData, so
        // rows are bound with the current query type.
        viewmodel?.gridList?.observeForever { list ->
            binding?.sfPullRefreshLayout?.finishRefresh()
            adapter?.setGridType(queryType)
            adapter?.setData(list)
            updateUi()
        }

        // A non-empty task list opens the handover list page with the scanned code, route type and
        // resource business type. The labelled return skips the toast, so the "empty" toast
        // appears only for a null response or an empty list.
        viewmodel?.handoverResp?.observeForever { resp ->
            resp?.handoverTaskAndCellList?.let {
                if (it.isNotEmpty()) {
                    val bundle = Bundle()
                    bundle.putString("key_grid_task_code", mHandoverCode)
                    bundle.putString("key_grid_task_route_type", resp.routeType)
                    bundle.putString("key_grid_task_rscbiz_type", resp.resourceBizType)
                    StartFragment.safeNavigatePageForRes(
                        requireActivity(),
                        bundle,
                        R.navigation.warehouse_handover_nav,
                        R.id.handover_list
                    )
                    return@observeForever
                }
            }
            UiUtils.postTaskSafely { ToastUtil.showToast(UiUtils.getString(R.string.grid_query_empty)) }
        }

        // There are three outcomes. No disallowed cells gives success; disallowed cells with a
        // successCount of 0 gives failure; anything else is a partial success. The list is
        // reloaded in every case.
        viewmodel?.deliveryResultBean?.observeForever { resp ->
            val noAllowList = resp.noAllowOutDeptCellInfos
            if (noAllowList.isNullOrEmpty()) {
                ToastUtil.showToast(UiUtils.getString(R.string.delivery_success))
            } else {
                if (resp.successCount == 0) ToastUtil.showToast(UiUtils.getString(R.string.delivery_fail))
                else ToastUtil.showToast(UiUtils.getString(R.string.delivery_success_partly))
            }
            refreshData()
        }
        viewmodel?.showLoadingEvent?.observeForever { isLoading ->
            if (isLoading) showLoadingDialog("") else hideLoadingDialog()
        }
    }

    fun initListener() {
        adapter?.clickListener = this
        binding?.tvDelivery?.tag = false
        binding?.tvDelivery?.setOnClickListener {
            // The tag is true only when updateUi found a positive selected count.
            if (binding?.tvDelivery?.tag as Boolean) {
                commonDialog = TwoButtonDialog(
                    requireActivity(),
                    { idx, dlg ->
                        if (idx == 1) unlockToDelivery()
                    },
                    "是否确认批量出仓？",
                    false
                )
            }
        }
        binding?.cbAll?.tag = false
        binding?.llCbAll?.setOnClickListener {
            // Flips the stored state, and the checkbox image mirrors it before every row is set to
            // match.
            val isClickCb = !(binding?.cbAll?.tag as Boolean)
            binding?.cbAll?.tag = isClickCb
            if (isClickCb) {
                binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_on_square)
            } else {
                binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_off_square)
            }
            checkAllItem(isClickCb)
        }
        binding?.sfPullRefreshLayout?.setOnRefreshListener { refreshData() }
    }

    private fun checkAllItem(ischeck: Boolean) {
        // Rows are changed first, then updateUi recomputes totals from them, then the adapter
        // redraws every row.
        adapter?.items!!.forEach { it.isChecked = ischeck }
        updateUi()
        adapter?.notifyDataSetChanged()
    }

    private fun unlockToDelivery() {
        // Collects the bag ids of checked rows and skips rows whose bag id is null or empty. The
        // list can be empty if no checked row has a bag id.
        val blockList = ArrayList<String>()
        adapter?.items!!.forEach { data ->
            if (data.isChecked && !TextUtils.isEmpty(data.bagId)) data.bagId?.let { blockList.add(it) }
        }

        viewmodel?.submitOutDeptCell(blockList, null, "")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(TAG, "onHiddenChanged hidden=$hidden")
        // Remembered so that onResume does not reload while the fragment is hidden. Becoming
        // visible triggers a reload.
        isHidden = hidden
        hidden.let {
            if (!it) refreshData()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        if (!isHidden) refreshData()
    }

    fun refreshData() {
        // Starts from the department type and lets a non-empty "key_grid_type" argument override
        // it. For example, an argument of "2" queries type "2" whatever getDeptType returns.
        queryType = DeliveryListUtils.getDeptType()
        if (!TextUtils.isEmpty(arguments?.getString("key_grid_type"))) {
            queryType = arguments?.getString("key_grid_type").toString()
        }
        viewmodel?.queryOutDeptCellList(queryType)
    }

    fun updateUi() {
        adapter?.items!!.let {
            // allCheck starts true and is cleared by any unchecked row. For example, with two rows
            // where only one is checked (expressCount 3, waybillCount 5), the totals are 3 and 5,
            // the box shows unchecked, and the button turns blue with tag true.
            var allCheck = true
            var deliveryCount = 0
            var outCount = 0
            for (info in it) {
                if (info.isChecked) {
                    deliveryCount += info.expressCount
                    outCount += info.waybillCount
                } else {
                    allCheck = false
                }
            }
            if (allCheck) {
                binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_on_square)
            } else {
                binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_off_square)
            }
            // With nothing selected, including an empty list where allCheck stayed true, the
            // button turns gray with tag false and the select-all box is forced off.
            if (deliveryCount > 0 || outCount > 0) {
                binding?.tvDelivery?.setBackgroundResource(R.drawable.bg_blue_corner_20)
                binding?.tvDelivery?.tag = true
            } else {
                binding?.tvDelivery?.setBackgroundResource(R.drawable.bg_gray_20)
                binding?.tvDelivery?.tag = false
                binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_off_square)
            }

            // The string resource is formatted with the two totals and the result is rendered as
            // HTML.
            binding?.tvDeliveryCount?.text =
                Html.fromHtml(UiUtils.getString(R.string.delivery_count).format(deliveryCount, outCount))
        }
    }

    override fun onReassignClick(item: QueryOutDeptCellListResp.DeliveryOutDeptCellInfo?) {
        // Starts the reassign screen through an implicit intent that names its action string,
        // passing the cell's bag id, destination, cell number and express count.
        val intent = Intent("com.sf.warehousehandover.view.activity.ReassignActivity")
        intent.putExtra("key_grid_bagid", item?.bagId)
        intent.putExtra("key_grid_bag_dest", item?.bagDestCode)
        intent.putExtra("key_grid_no", item?.cellNo)
        intent.putExtra("key_grid_count_submain", item?.expressCount)
        activity?.startActivity(intent)
    }

    /**
     * Adapter callback for a single row's checkbox, so the totals and button state follow every
     * individual tick.
     */
    override fun onItemSelect() {
        updateUi()
    }

    override fun onItemClick(item: QueryOutDeptCellListResp.DeliveryOutDeptCellInfo?) {
        // Opens the cell detail screen by action string. Unlike reassign, it also passes the
        // current queryType, the waybill count and the not-allowed reason.
        val intent = Intent("com.sf.warehousehandover.view.activity.DeliveryGridDetailActivity")
        intent.putExtra("key_grid_type", queryType)
        intent.putExtra("key_grid_bagid", item?.bagId)
        intent.putExtra("key_grid_no", item?.cellNo)
        intent.putExtra("key_grid_bag_dest", item?.bagDestCode)
        intent.putExtra("key_grid_count_submain", item?.expressCount)
        intent.putExtra("key_grid_count_single", item?.waybillCount)
        intent.putExtra("key_grid_disallow_cause", item?.noAllowReason)
        activity?.startActivity(intent)
    }
}
