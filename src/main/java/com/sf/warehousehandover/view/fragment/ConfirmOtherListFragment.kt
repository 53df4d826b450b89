/*
 * Shows intercepted waybills of page type PAGE_TYPE_CONFIRM_OTHER as a checkable list. Checked
 * entries can be sent to delivery assignment or deleted. ConfirmOtherListVm publishes each page
 * through pageInterceptBean, and the observer loads the adapter and then calls onItemSelect.
 * onItemSelect recounts the checks and stores the select-all, delivery and delete states in those
 * views' tags. The click handlers read the tags, so each tag is set to false before its listener
 * is attached. Queries run on resume while visible, when the fragment is shown again, and on
 * pull-to-refresh.
 */
package com.sf.warehousehandover.view.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrario.lib.sfdesign.pullrefresh.kernel.api.RefreshLayout
import com.evrario.lib.sfdesign.pullrefresh.kernel.listener.OnRefreshListener
import com.sf.basebiz.utils.AppBaseUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.view.TwoButtonDialog
import com.sf.commui.view.UEBottomPopDialog
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.InterceptWaybillBean
import com.sf.warehousehandover.constant.WarehouseHandoverConstants
import com.sf.warehousehandover.databinding.FragConfirmOtherBinding
import com.sf.warehousehandover.utils.DeliveryListUtils
import com.sf.warehousehandover.view.adapter.ConfirmOtherListAdapter
import com.sf.warehousehandover.viewmodel.ConfirmOtherListVm

/**
 * 待确认-其他件（pageType 201）：勾选后去派件或删除
 */
class ConfirmOtherListFragment : DeliveryBaseFragment(), ConfirmOtherListAdapter.OnItemClickListener {

    private var binding: FragConfirmOtherBinding? = null
    private var viewmodel: ConfirmOtherListVm? = null
    private var adapter: ConfirmOtherListAdapter? = null
    private var mCommonDialog: TwoButtonDialog? = null
    private var mChooseDialog: UEBottomPopDialog? = null
    /**
     * Mirrors onHiddenChanged so that onResume does not query while the fragment is hidden.
     */
    private var isHidden: Boolean = false

    override fun onGetContentView(): Int = R.layout.frag_confirm_other

    override fun onPrepareData(bundle: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must exist before onPrepareView runs, because its observer registrations go through
        // viewmodel?. and would be skipped if this were still null.
        viewmodel = ViewModelProvider(this).get(ConfirmOtherListVm::class.java)
    }

    override fun onPrepareView() {
        super.onPrepareView()
        binding = contentView?.let { DataBindingUtil.bind<FragConfirmOtherBinding>(it) }
        hideBarTitleLayout()
        binding?.rvListWaybill?.layoutManager = LinearLayoutManager(mContext)
        adapter = mContext?.let { ConfirmOtherListAdapter(it) }
        adapter?.isSelectable = true
        adapter?.clickListener = this
        binding?.rvListWaybill?.adapter = adapter

        // Ends the refresh animation and replaces the data. It reveals the count bar for a
        // non-empty page and resyncs the buttons with the new items' check flags.
        viewmodel?.pageInterceptBean?.observeForever {
            binding?.sfPullRefreshLayout?.finishRefresh()
            adapter?.setData(it?.datas)
            if (it?.datas?.isNotEmpty() == true) {
                binding?.rvTopCount?.visibility = View.VISIBLE
            }
            onItemSelect()
        }
        viewmodel?.showLoadingEvent?.observeForever {
            if (it) showLoadingDialog("") else hideLoadingDialog()
        }

        binding?.tvDelivery?.tag = false
        binding?.tvDelivery?.setOnClickListener {
            // The cast relies on the Boolean set just above; onItemSelect sets the tag to true
            // while anything is checked.
            if (binding?.tvDelivery?.tag as Boolean) {
                toDelivery()
            }
        }
        binding?.cbAll?.tag = false
        binding?.llCbAll?.setOnClickListener {
            // Inverts the stored all-selected state. With three items of which two are checked,
            // the tag is false, so a tap checks all three and the next tap clears them.
            val check = !(binding?.cbAll?.tag as Boolean)
            binding?.cbAll?.tag = check
            adapter?.getItems()?.forEach { item -> item?.isChecked = check }
            adapter?.notifyDataSetChanged()
            onItemSelect()
        }
        binding?.llCloseTips?.setOnClickListener {
            binding?.rvTopTips?.visibility = View.GONE
        }
        binding?.tvDelete?.tag = false
        binding?.tvDelete?.setOnClickListener {
            if (binding?.tvDelete?.tag as Boolean) {
                // Button index 1 confirms. DeliveryListUtils turns the non-null adapter items into
                // the list the view model is asked to delete.
                mCommonDialog = TwoButtonDialog(activity, { which, _ ->
                    if (which == 1) {
                        viewmodel?.deleteInterceptWaybill(
                            DeliveryListUtils.getSelectedSubMainListFromIntercept(adapter?.getItems()?.filterNotNull() ?: emptyList())
                        )
                    }
                }, UiUtils.getString(R.string.delete_confirm), false)
            }
        }
        binding?.sfPullRefreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }
        })
    }

    override fun searchInList(inputCode: String) {
        val beanList = adapter?.getItems() ?: return
        // The first exact waybillNo match is scrolled into view; when nothing matches, the list
        // stays where it is.
        val index = beanList.indexOfFirst { TextUtils.equals(inputCode, it?.waybillNo) }
        if (index != -1) {
            binding?.rvListWaybill?.smoothScrollToPosition(index)
        }
    }

    private fun toDelivery() {
        val waybillList = ArrayList<String>()
        adapter?.getItems()?.filterNotNull()?.forEach { item ->
            if (!item.isChecked) return@forEach
            // An entry with no sub-waybills adds its own waybillNo. Any other checked entry,
            // including one lacking both, is expanded by DeliveryListUtils.
            if (item.subWaybillList.isNullOrEmpty() && !TextUtils.isEmpty(item.waybillNo)) {
                waybillList.add(item.waybillNo!!)
            } else {
                waybillList.addAll(DeliveryListUtils.getWaybillListWithInterceptWaybillBean(item))
            }
        }
        // The numbers travel as a string list extra on an implicit intent named by
        // ACT_AASIGN_TO_DELIVERY.
        val intent = Intent(WarehouseHandoverConstants.ACT_AASIGN_TO_DELIVERY)
        intent.putStringArrayListExtra(WarehouseHandoverConstants.KEY_WAYBILL_LIST, waybillList)
        activity?.startActivity(intent)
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
        viewmodel?.queryInterceptWaybillList(WarehouseHandoverConstants.PAGE_TYPE_CONFIRM_OTHER)
    }

    /**
     * Recounts from scratch on each change. An entry with no sub-waybills counts as one waybill;
     * otherwise its sub-waybill count is used. Checking a plain entry and one with three
     * sub-waybills gives 2 entries and 4 waybills. Select-all is marked only when a non-empty list
     * is fully checked.
     */
    override fun onItemSelect() {
        val list = adapter?.getItems()?.filterNotNull() ?: return
        var selectNum = 0
        var selectWaybillNum = 0
        for (item in list) {
            if (item.isChecked) {
                selectNum++
                selectWaybillNum += if (item.subWaybillList.isNullOrEmpty()) 1 else item.subWaybillList!!.size
            }
        }
        val allSelected = list.isNotEmpty() && selectNum == list.size
        binding?.cbAll?.tag = allSelected
        binding?.cbAll?.setImageResource(if (allSelected) R.mipmap.ic_checkbox_on_square else R.mipmap.ic_checkbox_off_square)
        val selected = selectNum > 0
        binding?.tvDelivery?.tag = selected
        binding?.tvDelivery?.setBackgroundResource(if (selected) R.drawable.bg_blue_corner_20 else R.drawable.bg_gray_20)
        binding?.tvDelete?.tag = selected
        binding?.tvDelete?.setTextColor(UiUtils.getColor(if (selected) R.color.colorFF4646 else R.color.Color_D))
        binding?.tvDeliveryCount?.text = Html.fromHtml(String.format(UiUtils.getString(R.string.delivery_count), selectNum, selectWaybillNum))
    }

    /**
     * Entries without a sub-waybill list ignore taps. For the rest, a bottom dialog lists rows
     * built by DeliveryListUtils. Picking any row opens the express query for the main waybillNo,
     * since the callback ignores which row was chosen.
     */
    override fun onItemClick(bean: InterceptWaybillBean?) {
        if (bean?.subWaybillList == null) return
        mChooseDialog = UEBottomPopDialog(
            requireActivity(),
            UiUtils.getString(R.string.sub_main_detail),
            null,
            DeliveryListUtils.getPopListWithInterceptBean(bean),
            { _, _, _, _ -> AppBaseUtils.startQueryExpressAct(activity, bean.waybillNo) })
        mChooseDialog?.show()
    }
}
