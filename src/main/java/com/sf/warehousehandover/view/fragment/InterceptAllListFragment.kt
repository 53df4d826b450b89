/*
 * Shows intercepted waybills of page type 301 as a checkable list whose checked entries can be
 * deleted after confirmation. InterceptAllListVm fetches each page into pageInterceptBean. Its
 * observer ends pull-to-refresh, loads the adapter and calls onItemSelect, which stores the
 * select-all and delete states in those views' tags. The click handlers read the tags, so each is
 * set to false before its listener is attached. Reloads happen on resume while visible, when the
 * fragment is shown again, and on pull-to-refresh.
 */
package com.sf.warehousehandover.view.fragment

import android.os.Bundle
import android.text.TextUtils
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
import com.sf.warehousehandover.databinding.FragInterceptAllBinding
import com.sf.warehousehandover.utils.DeliveryListUtils
import com.sf.warehousehandover.view.adapter.InterceptAllListAdapter
import com.sf.warehousehandover.viewmodel.InterceptAllListVm

/**
 * 拦截到件-全部（pageType 301）：勾选后可删除
 */
class InterceptAllListFragment : DeliveryBaseFragment(), InterceptAllListAdapter.OnItemClickListener {

    private var binding: FragInterceptAllBinding? = null
    private var viewmodel: InterceptAllListVm? = null
    private var adapter: InterceptAllListAdapter? = null
    private var mCommonDialog: TwoButtonDialog? = null
    private var mChooseDialog: UEBottomPopDialog? = null
    /**
     * Mirrors onHiddenChanged so that onResume skips the query while the fragment is hidden.
     */
    private var isHidden: Boolean = false

    override fun onGetContentView(): Int = R.layout.frag_intercept_all

    override fun onPrepareData(bundle: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must exist before onPrepareView, whose observer registrations go through viewmodel?. and
        // would be skipped if it were null.
        viewmodel = ViewModelProvider(this).get(InterceptAllListVm::class.java)
    }

    override fun onPrepareView() {
        super.onPrepareView()
        binding = contentView?.let { DataBindingUtil.bind<FragInterceptAllBinding>(it) }
        hideBarTitleLayout()
        binding?.rvListWaybill?.layoutManager = LinearLayoutManager(mContext)
        adapter = mContext?.let { InterceptAllListAdapter(it) }
        adapter?.isSelectable = true
        adapter?.clickListener = this
        binding?.rvListWaybill?.adapter = adapter

        // A null page passes null to setData. onItemSelect then resyncs the tags with whatever
        // check flags the new items carry.
        viewmodel?.pageInterceptBean?.observeForever {
            binding?.sfPullRefreshLayout?.finishRefresh()
            adapter?.setData(it?.datas)
            onItemSelect()
        }
        viewmodel?.showLoadingEvent?.observeForever {
            if (it) showLoadingDialog("") else hideLoadingDialog()
        }

        binding?.cbAll?.tag = false
        binding?.llCbAll?.setOnClickListener {
            // The new state is the inverse of the stored all-selected tag. With four items and one
            // checked, a tap checks all four and the next tap clears them.
            val check = !(binding?.cbAll?.tag as Boolean)
            binding?.cbAll?.tag = check
            adapter?.getItems()?.forEach { item -> item.isChecked = check }
            adapter?.notifyDataSetChanged()
            onItemSelect()
        }
        binding?.tvDelete?.tag = false
        binding?.tvDelete?.setOnClickListener {
            if (binding?.tvDelete?.tag as Boolean) {
                // Button index 1 confirms. The whole adapter list goes to DeliveryListUtils, and
                // its result is what the view model is asked to delete.
                mCommonDialog = TwoButtonDialog(activity, { which, _ ->
                    if (which == 1) {
                        viewmodel?.deleteInterceptWaybill(
                            DeliveryListUtils.getSelectedSubMainListFromIntercept(adapter?.getItems() ?: emptyList())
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
        // The first exact waybillNo match is scrolled into view; otherwise the list does not move.
        val index = beanList.indexOfFirst { TextUtils.equals(inputCode, it.waybillNo) }
        if (index != -1) {
            binding?.rvListWaybill?.smoothScrollToPosition(index)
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
        // The value 301 selects this page; results come back through the pageInterceptBean
        // observer, not as a return value.
        viewmodel?.queryInterceptWaybillList(301)
    }

    override fun onItemSelect() {
        val list = adapter?.getItems() ?: return
        // An empty list gives false for both flags, so select-all shows off and delete stays
        // disabled. Any checked entry enables delete, and only a fully checked list marks
        // select-all.
        val selected = list.any { it.isChecked }
        val allSelected = list.isNotEmpty() && list.all { it.isChecked }
        binding?.cbAll?.tag = allSelected
        binding?.cbAll?.setImageResource(if (allSelected) R.mipmap.ic_checkbox_on_square else R.mipmap.ic_checkbox_off_square)
        binding?.tvDelete?.tag = selected
        binding?.tvDelete?.setTextColor(UiUtils.getColor(if (selected) R.color.colorFF4646 else R.color.Color_D))
    }

    override fun onItemClick(bean: InterceptWaybillBean?) {
        // Entries without a sub-waybill list ignore taps. For the rest, a bottom dialog lists rows
        // built by DeliveryListUtils, and picking any row opens the express query for the main
        // waybillNo because the callback ignores which row was chosen.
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
