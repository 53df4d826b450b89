/*
 * Shows a list of intercepted waybills from ConfirmWrongSortListVm, lets the user select rows, and
 * hands the selection on for delivery or deletion. Each page from pageInterceptBean replaces the
 * adapter data, then onItemSelect recomputes the counts, the select-all icon and whether the
 * delivery and delete buttons are active. Whether a button is active is kept as a Boolean in its
 * view tag, and the click handlers read it before acting. The list reloads on resume and whenever
 * the fragment is shown again. binding and adapter must be set in onPrepareView before the
 * observers and listeners are wired.
 */
package com.sf.warehousehandover.view.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.sf.basebiz.bean.StartExceptPlugin
import com.sf.basebiz.utils.AppBaseUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.GsonUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.commui.view.UEBottomPopDialog
import com.sf.replugin.service.RePluginHostEvent
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.InterceptWaybillBean
import com.sf.warehousehandover.databinding.FragConfirmWrongSortBinding
import com.sf.warehousehandover.utils.DeliveryListUtils
import com.sf.warehousehandover.view.adapter.ConfirmWrongSortListAdapter
import com.sf.warehousehandover.viewmodel.ConfirmWrongSortListVm
import com.evrario.lib.sfdesign.pullrefresh.kernel.api.RefreshLayout
import com.evrario.lib.sfdesign.pullrefresh.kernel.listener.OnRefreshListener

class ConfirmWrongSortListFragment : DeliveryBaseFragment(),
    ConfirmWrongSortListAdapter.OnWrongSortClickListener {
    private val TAG = "ConfirmWrongSortListFragment"

    private var mCommonDialog: TwoButtonDialog? = null
    private var mChooseDialog: UEBottomPopDialog? = null
    //是否处于后台
    private var isHidden: Boolean = false

    private var viewmodel: ConfirmWrongSortListVm? = null
    private var adapter: ConfirmWrongSortListAdapter? = null
    private var bagId: String? = null
    private var binding: FragConfirmWrongSortBinding? = null

    override fun onGetContentView(): Int {
        return R.layout.frag_confirm_wrong_sort
    }

    /**
     * Replaces the whole arguments bundle with one holding only the grid type under
     * "key_grid_type".
     */
    fun setArgs(gridType: String) {
        val args = Bundle().apply {
            putString("key_grid_type", gridType)
        }
        arguments = args
    }

    override fun onPrepareData(bundle: Bundle?) {
        Log.d("cbh", "$TAG onPrepareData")
    }

    /**
     * Scrolls to the first row whose waybillNo equals inputCode. If nothing matches or there is no
     * adapter, the list stays where it is.
     */
    override fun searchInList(inputCode: String) {
        val beanList = adapter?.getItems() ?: return
        var index = -1
        for (item in beanList) {
            if (TextUtils.equals(inputCode, item.waybillNo)) {
                index = beanList.indexOf(item)
                break
            }
        }
        if (index != -1) {
            binding?.rvListWaybill?.smoothScrollToPosition(index)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("cbh", "$TAG onCreate")
        super.onCreate(savedInstanceState)
        // Scoped to this fragment and created here so it already exists when onPrepareView wires
        // the observers.
        viewmodel = ViewModelProvider(this).get(ConfirmWrongSortListVm::class.java)
    }

    override fun onPrepareView() {
        Log.d("cbh", "$TAG onPrepareView")
        super.onPrepareView()
        // Binds the already inflated contentView. If it is null, every later binding call does
        // nothing.
        binding = contentView?.let { DataBindingUtil.bind<FragConfirmWrongSortBinding>(it) }
        hideBarTitleLayout()
        initView()
        initViewModelEvent()
        initListener()
    }

    fun initView() {
        var layoutManager = object : LinearLayoutManager(mContext) {}
        binding?.rvListWaybill?.layoutManager = layoutManager
        // The adapter is created only when mContext is available.
        adapter = mContext?.let { ConfirmWrongSortListAdapter(it) }
        adapter?.clickListener = this
        binding?.rvListWaybill?.adapter = adapter

    }

    fun initViewModelEvent() {

        // Each new page stops the pull-to-refresh spinner, replaces the rows and shows the count
        // bar if there are rows. It then reruns onItemSelect because the selection counts depend
        // on the new data.
        viewmodel?.pageInterceptBean?.observeForever {
            binding?.sfPullRefreshLayout?.finishRefresh()
            adapter?.setData(it.datas)
            if (it?.datas?.isNotEmpty() == true) {
                binding?.rvTopCount?.visibility = View.VISIBLE
            }
            onItemSelect()
        }

        viewmodel?.showLoadingEvent?.observeForever {
            if (it) {
                showLoadingDialog("")
            } else {
                hideLoadingDialog()
            }
        }
    }

    fun initListener() {
        adapter?.clickListener = this
        //去派件
        binding?.tvDelivery?.tag = false
        binding?.tvDelivery?.setOnClickListener {
            if (binding?.tvDelivery?.tag as Boolean) {
                unlockToDelivery()
            }
        }
        //全选
        binding?.cbAll?.tag = false
        binding?.llCbAll?.setOnClickListener {
            // The select-all state lives in the cbAll tag. It is flipped here and the icon is
            // updated at once. checkAllItem then copies the state to every row.
            var isChecked = binding?.cbAll?.tag as Boolean
            isChecked = !isChecked
            binding?.cbAll?.tag = isChecked
            if (isChecked) {
                binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_on_square)
            } else {
                binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_off_square)
            }
            checkAllItem(isChecked)
        }
        //关闭提示
        binding?.llCloseTips?.setOnClickListener {
            binding?.rvTopTips?.visibility = View.GONE
        }
        //删除
        binding?.tvDelete?.tag = false
        binding?.tvDelete?.setOnClickListener {
            if (binding?.tvDelete?.tag as Boolean) {
                // When the dialog reports which == 1, the checked rows are passed through
                // DeliveryListUtils and sent to deleteInterceptWaybill. Any other button does
                // nothing.
                mCommonDialog = TwoButtonDialog(activity,
                    { which, _ ->
                        when (which) {
                            1 -> {
                                viewmodel?.deleteInterceptWaybill(
                                    DeliveryListUtils.getSelectedSubMainListFromIntercept(
                                        adapter?.getItems()!!
                                    )
                                )
                            }
                            else -> {
                            }
                        }
                    }, UiUtils.getString(R.string.delete_confirm), false)
            }
        }


        //外部下拉刷新
        binding?.sfPullRefreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }
        })
    }

    /**
     * A checked row with no sub-waybills and a non-empty waybillNo adds only its own number. Any
     * other checked row adds the list built by DeliveryListUtils. Example: checked row "A" with no
     * subs plus a row with three subs gives "A" followed by the helper's entries. The result is
     * sent under "key_waybill_list" with an implicit intent action.
     */
    private fun unlockToDelivery() {
        val waybillList: MutableList<String> = mutableListOf<String>()
        for (item in adapter?.getItems()!!) {
            if (item.isChecked) {
                if (item.subWaybillList.isNullOrEmpty()
                    && !TextUtils.isEmpty(item.waybillNo)
                ) {
                    waybillList.add(item.waybillNo!!)
                } else {
                    waybillList.addAll(DeliveryListUtils.getWaybillListWithInterceptWaybillBean(item))
                }
            }
        }
        val assignToDeliveryActivityIntent =
            Intent("com.sf.warehousehandover.view.activity.AssignToDeliveryActivity").apply {
                val list = ArrayList(waybillList)
                putStringArrayListExtra("key_waybill_list", list)
            }
        activity?.startActivity(assignToDeliveryActivityIntent)
    }


    /**
     * Reloads each time the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(TAG, "onHiddenChanged hidden=$hidden")
        isHidden = hidden
        if (!hidden) {
            refreshData()
        }

    }

    /**
     * Reloads on resume only while the fragment is visible, so a hidden fragment sends no query.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        if (!isHidden) {
            refreshData()
        }
    }

    fun refreshData() {
        viewmodel?.queryInterceptWaybillList(202)
    }

    /**
     * Sets every row to the given state, recounts, then redraws all rows so their checkboxes
     * match.
     */
    fun checkAllItem(ischeck: Boolean) {
        val list = adapter?.getItems()!!
        for (item in list) {
            item.isChecked = ischeck
        }
        onItemSelect()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Asks the host to start a plugin by sending a StartExceptPlugin bean, serialized to JSON,
     * under the "startSpecialPlugin" key.
     */
    override fun onReportWrongSortException() {
        RePluginHostEvent.getInstance().sendAppServiceData(
            "startSpecialPlugin",
            GsonUtil.bean2Json(
                StartExceptPlugin(
                    "leafnetException",
                    "com.sf.leafnet.exceptreport.view.AbnormalMarkActivity",
                    null
                )
            )
        )
    }

    /**
     * selectNum counts checked rows. selectWaybillNum adds the size of each checked row's
     * sub-waybill list, or 1 if it has none. Example: checked rows with 3 subs and with none give
     * 2 and 4.
     */
    override fun onItemSelect() {
        val list = adapter?.getItems()!!
        // Stays true for an empty list. The else branch further down resets the icon to off in
        // that case.
        var isAllSelect = true
        var selectNum = 0
        var selectWaybillNum = 0
        for (item in list) {
            if (item.isChecked) {
                selectNum++
                if (!item.subWaybillList.isNullOrEmpty()) {
                    selectWaybillNum += item.subWaybillList!!.size
                } else {
                    selectWaybillNum++
                }
            } else {
                isAllSelect = false
            }
        }

        if (isAllSelect) {
            binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_on_square)
        } else {
            binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_off_square)
        }

        // Every checked row adds at least 1 to both counts, so this test is the same as selectNum
        // > 0.
        if (selectNum > 0 || selectWaybillNum > 0) {
            binding?.tvDelivery?.setBackgroundResource(R.drawable.bg_blue_corner_20)
            binding?.tvDelivery?.tag = true

            binding?.tvDelete?.tag = true
            binding?.tvDelete?.setTextColor(UiUtils.getColor(R.color.colorFF4646))
        } else {
            binding?.tvDelivery?.setBackgroundResource(R.drawable.bg_gray_20)
            binding?.tvDelivery?.tag = false

            binding?.tvDelete?.tag = false
            binding?.tvDelete?.setTextColor(UiUtils.getColor(R.color.Color_D))
            //防止没有数据的时候，清空数据之后全选按钮还是全选状态
            binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_off_square)
        }
        binding?.tvDeliveryCount?.let {
            // The delivery_count string receives the row count first and the waybill count second.
            // It is parsed as HTML so that its markup is rendered.
            val s = String.format(
                UiUtils.getString(R.string.delivery_count),
                selectNum,
                selectWaybillNum
            )
            val htmlStr = Html.fromHtml(s)
            it.text = htmlStr
        }
    }

    /**
     * Ignores a null bean or one with a null sub-waybill list. A non-null empty list still opens
     * the dialog.
     */
    override fun onItemClick(bean: InterceptWaybillBean?) {
        if (bean != null) {
            if (bean.subWaybillList == null) return
            val chooseList = DeliveryListUtils.getPopListWithInterceptBean(bean)
            // Tapping any entry opens the express query for the parent bean's waybillNo, whichever
            // entry was tapped.
            mChooseDialog = UEBottomPopDialog(
                requireActivity(),
                UiUtils.getString(R.string.sub_main_detail),
                null,
                chooseList,
                { _, _, _, _ ->
                    AppBaseUtils.startQueryExpressAct(activity, bean.waybillNo)
                })
            mChooseDialog?.show()
        }
    }

}
