/*
 * Shows the waybills of one grid whose sorting failed, and lets the user hand the checked ones to
 * delivery, reassign them or delete them. onCreate creates the view model. onPrepareView binds the
 * layout, then creates the adapter, registers the view-model observers and wires the listeners, in
 * that order. refreshData asks the view model for the list, keyed by the grid type argument. The
 * observer fills the adapter and bagId, then onItemSelect recounts the selection. The action
 * buttons keep an enabled flag in their view tag, which onItemSelect switches.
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
import com.sf.basebiz.utils.AppBaseUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.commui.view.UEBottomPopDialog
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.QueryOutDeptCellContentResp
import com.sf.warehousehandover.bean.SubMainWaybillInfo
import com.sf.warehousehandover.databinding.FragConfirmSortFailBinding
import com.sf.warehousehandover.utils.DeliveryListUtils
import com.sf.warehousehandover.view.adapter.ConfirmSortFailListAdapter
import com.sf.warehousehandover.viewmodel.ConfirmSortFailListVm
import com.evrario.lib.sfdesign.pullrefresh.kernel.api.RefreshLayout
import com.evrario.lib.sfdesign.pullrefresh.kernel.listener.OnRefreshListener

class ConfirmSortFailListFragment : DeliveryBaseFragment(),
    ConfirmSortFailListAdapter.OnItemClickListener {
    private val TAG = "DeliverySortFailListFragment"
    private var binding: FragConfirmSortFailBinding? = null
    private var viewmodel: ConfirmSortFailListVm?=null
    private var adapter: ConfirmSortFailListAdapter? = null
    /**
     * Taken from each loaded grid result and set to an empty string when the result is null. It is
     * sent with the delete request and the delivery intent.
     */
    private var bagId: String? = null
    /**
     * Mirrors the last onHiddenChanged value, so onResume does not reload while the fragment is
     * hidden.
     */
    private var isHidden = false
    private var mChooseDialog: UEBottomPopDialog? = null
    private var mCommonDialog: TwoButtonDialog? = null

    override fun onGetContentView(): Int {
        return R.layout.frag_confirm_sort_fail
    }

    /**
     * refreshData reads this key. If it is absent or empty, the grid type falls back to "4".
     */
    fun setArgs(gridType: String) {
        val bun = Bundle()
        bun.putString("key_grid_type", gridType)
        arguments = bun
    }


    override fun onPrepareData(bundle: Bundle?) {
        Log.d("cbh", "$TAG onPrepareData")


    }

    override fun searchInList(inputCode: String) {
        // indexOfFirst gives -1 when nothing matches. The whole chain gives null when there is no
        // adapter or item list, and the elvis return below then exits. For example, with items A,
        // B, C and input "B", the list scrolls to position 1.
        var index=adapter?.items?.indexOfFirst{TextUtils.equals(inputCode,it.waybillNo)}

        if(index!=-1)
            binding?.rvListDelivery?.smoothScrollToPosition(index?:return)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("cbh", "$TAG onCreate")
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model is returned for as long as the fragment
        // lives.
        viewmodel = ViewModelProvider(this).get(ConfirmSortFailListVm::class.java)
    }

    override fun onPrepareView() {
        Log.d("cbh", "$TAG onPrepareView")
        super.onPrepareView()
        // If contentView is null the binding stays null, and every later view call through safe
        // calls then does nothing.
        binding = contentView?.let { DataBindingUtil.bind<FragConfirmSortFailBinding>(it) }
        hideBarTitleLayout()
        // initView must run before initListener, because initListener sets the click listener on
        // the adapter that initView creates.
        initView()
        initViewModelEvent()
        initListener()
    }

    fun initView() {
        val mgr = ConfirmSortFailLayoutManager(mContext)
        binding?.rvListDelivery?.layoutManager = mgr
        adapter = mContext?.let { ConfirmSortFailListAdapter(it) }
        binding?.rvListDelivery?.adapter = adapter

    }

    fun initViewModelEvent() {
        //解锁
        viewmodel?.deliveryResultBean?.observeForever{
            // Reloads the list only when at least one waybill was moved. A result with zero
            // successes shows nothing.
            if (it.successCount>0)
            {
                ToastUtil.showToast("出仓成功")
                refreshData()
            }
        }
        //查询分拣失败列表
        viewmodel?.gridDetailBean?.observeForever {
            // The refresh spinner is stopped for every result, including a null one.
            binding?.sfPullRefreshLayout?.finishRefresh()

            if (it != null) {
                adapter?.setData(it.waybillInfoList)
                bagId = it.bagId
                if (!it.waybillInfoList.isNullOrEmpty()) {
                    // The count bar is only ever made visible here. An empty or null result does
                    // not hide it again.
                    binding?.rvTopCount?.visibility = View.VISIBLE

                }
            } else {
                adapter?.setData(null)
                bagId = ""
            }
            // Runs after each reload so the check box, counts and buttons match the new items.
            onItemSelect()
        }
        viewmodel?.showLoadingEvent?.observeForever {
            if(it)
               showLoadingDialog("")
            else
                hideLoadingDialog()
        }

    }

    fun initListener() {
        adapter?.clickListener = this
        // The tag works as an enabled flag. It starts false, so clicks do nothing until
        // onItemSelect sets it to true.
        binding?.tvDelivery ?.tag = false
        binding?.tvDelivery ?.setOnClickListener {
            if (binding?.tvDelivery ?.tag as Boolean) {
                unlockToDelivery()
            }
        }
        binding?.cbAll?.tag = false
        binding?.llCbAll?.setOnClickListener {
            // The tag holds the current select-all state. A click flips it, updates the icon and
            // applies the new state to every item.
            val isCheck = (binding?.cbAll?.tag) as Boolean
            binding?.cbAll?.tag = !isCheck
            if (!isCheck) {
                binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_on_square)
            } else {
                binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_off_square)
            }
            checkAllItem(!isCheck)
        }
        binding?.tvReassign?.setOnClickListener {

            // Reassign checks for an empty selection instead of reading its tag. The selected rows
            // are sent as bean objects, and the activity is started by its action string.
            if (getSelectedList().isEmpty())
                return@setOnClickListener
            var mIntent = Intent("com.sf.warehousehandover.view.activity.ReassignActivity")
            mIntent.putParcelableArrayListExtra("key_waybill_list", ArrayList(getSelectedBeanList()))
            startActivity(mIntent)


        }
        binding?.llCloseTips?.setOnClickListener { binding?.rvTopTips?.visibility = View.GONE}
        binding?.tvDelete?.tag = false
        binding?.tvDelete?.setOnClickListener {
            // Delete builds a confirmation dialog. Only the button at index 1 sends the selected
            // numbers and bagId to the view model.
            if (binding?.tvDelete?.tag as Boolean) {
                mCommonDialog = UiUtils.getString(R.string.delete_confirm).let {
                    TwoButtonDialog(activity, { index, _ ->
                        if (index == 1) {
                            viewmodel?.deleteBatchWaybillFromTempBag(getSelectedList(), bagId)
                        }
                    }, it, false)
                }
            }
        }

        binding?.sfPullRefreshLayout?.setOnRefreshListener (object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }

        })
    }

    /**
     * Marks every item, then recounts through onItemSelect before redrawing the whole list.
     */
    private fun checkAllItem(ischeck: Boolean) {
        for (item in adapter?.items!!) {
            item.isChecked = ischeck
        }
        onItemSelect()
        adapter?.notifyDataSetChanged()
    }

    private fun unlockToDelivery() {
        // Flattens the checked rows into numbers. A row with no zmjScanList and a non-empty
        // waybillNo adds its own waybillNo. Any other row adds all its zmjScanList entries, or
        // nothing if that list is null. For example, A without a list and B with [B1, B2] give [A,
        // B1, B2].
        val mTempList = ArrayList<String>()
        for (item in adapter?.items!!) {
            if (item.isChecked) {
                if (item.zmjScanList.isNullOrEmpty() && !TextUtils.isEmpty(item.waybillNo))
                    mTempList.add(item.waybillNo!!)
                else
                    item.zmjScanList?.let { mTempList .addAll(it) }
            }
        }
        val mIntent = Intent("com.sf.warehousehandover.view.activity.AssignToDeliveryActivity")
        mIntent.putExtra("key_grid_bagid", bagId)
        mIntent.putStringArrayListExtra("key_waybill_list", ArrayList(mTempList))
        activity?.startActivity(mIntent)

    }

    /**
     * Uses the same flattening rule as unlockToDelivery. It feeds the reassign check and the
     * delete request.
     */
    private fun getSelectedList(): List<String> {
        val mTempList = ArrayList<String>()
        for (item in adapter?.items!!) {
            if (item.isChecked) {
                if (item.zmjScanList.isNullOrEmpty() && !TextUtils.isEmpty(item.waybillNo)) {
                    mTempList .add(item.waybillNo!!)
                } else
                    item.zmjScanList?.let { mTempList .addAll(it) }
            }
        }
        return mTempList
    }

    /**
     * Uses the same rule, but builds beans. Beans made from zmjScanList entries carry the parent's
     * momWaybillNo, while a plain waybill bean leaves it unset.
     */
    private fun getSelectedBeanList(): List<SubMainWaybillInfo> {
        val mTempList = ArrayList<SubMainWaybillInfo>()
        for (item in adapter?.items!!) {
            if (item.isChecked) {
                if (item.zmjScanList.isNullOrEmpty() && !TextUtils.isEmpty(item.waybillNo)) {
                    var mBean = SubMainWaybillInfo()
                    mBean.waybillNo = item.waybillNo
                    mTempList .add(mBean)
                } else {
                    if (item.zmjScanList != null) {
                        for (chlid in item.zmjScanList!!) {
                            var mBean = SubMainWaybillInfo()
                            mBean.waybillNo = chlid
                            mBean.momWaybillNo = item.momWaybillNo
                            mTempList .add(mBean)
                        }
                    }
                }
            }
        }
        return mTempList
    }

    override fun onHiddenChanged(isHidden: Boolean) {
        super.onHiddenChanged(isHidden)
        Log.d("cbh", "$TAG onHiddenChanged hidden=$isHidden");
        // Recorded before the reload, so a later onResume knows whether to skip reloading.
        this.isHidden = isHidden
        if (!isHidden) {
            refreshData()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        if (!isHidden) {
            refreshData()
        }
    }

    fun refreshData() {
        var gridType = arguments?.getString("key_grid_type")
        // The "4" default covers both a missing key and an empty string. The elvis below only
        // satisfies the nullable type.
        if(TextUtils.isEmpty(gridType))
            gridType = "4"
        viewmodel?.querySortFailList(gridType ?: "4")
    }

    override fun onItemSelect() {
        // checkedCtn counts the checked rows. ctn counts pieces: zmjScanNum when it is above 0,
        // otherwise 1. For example, two checked rows, one with zmjScanNum 3 and one with null,
        // give checkedCtn 2 and ctn 4. An empty list leaves isAllSelect true.
        var isAllSelect = true
        var checkedCtn = 0
        var ctn = 0
        for (item in adapter?.items!!) {
            if (item.isChecked) {
                checkedCtn++
                if (item.zmjScanNum != null && item.zmjScanNum!! > 0) {
                    ctn += item.zmjScanNum!!
                } else {
                    ctn++
                }
            } else
                isAllSelect = false
        }
        if (isAllSelect) {
            binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_on_square)
        } else {
            binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_off_square)
        }
        // ctn only grows when checkedCtn does, so this branch means nothing is checked. It also
        // forces the select-all icon off, which overrides the true isAllSelect of an empty list.
        if (checkedCtn <= 0&&ctn<=0) {

            binding?.tvDelivery?.setBackgroundResource(R.drawable.bg_gray_20)
            binding?.tvDelivery?.tag = false
            binding?.tvDelete?.tag = false
            binding?.tvDelete?.setTextColor(UiUtils.getColor(R.color.Color_D))
            binding?.tvReassign?.setTextColor(UiUtils.getColor(R.color.color999999))
            binding?.tvReassign?.setBackgroundResource(R.drawable.bg_cccccc_stroke_radius_20)
            binding?.tvReassign?.tag = false
            binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_off_square)
        } else {
            binding?.tvDelivery?.setBackgroundResource(R.drawable.bg_blue_corner_20)
            binding?.tvDelivery?.tag = true
            binding?.tvDelete?.tag = true
            binding?.tvDelete?.setTextColor(UiUtils.getColor(R.color.colorFF4646))
            binding?.tvReassign?.setTextColor(UiUtils.getColor(R.color.color2289FF))
            binding?.tvReassign?.setBackgroundResource(R.drawable.bg_blue_stroke_corner_20)
            binding?.tvReassign?.tag = true
        }

        // Both counts are put into the delivery_count string resource and rendered as HTML.
        binding?.tvDeliveryCount?.text =
            Html.fromHtml(String.format(UiUtils.getString(R.string.delivery_count), checkedCtn, ctn))

    }

    override fun onItemClick(item: QueryOutDeptCellContentResp.OutDeptCellWaybillInfo?) {
        // Only rows with a zmjScanList open the popup. Whichever entry is picked, the query screen
        // opens for the row's own waybillNo.
        if (item == null || item.zmjScanList == null) {
            return
        } else {
            var subPopTitle = UiUtils.getString(R.string.sub_main_detail)
            val tempList = DeliveryListUtils.getPopList(item.zmjScanList, item.waybillNo)
            mChooseDialog = UEBottomPopDialog(requireActivity(), subPopTitle, tempList) { view, position, identify, obj ->
                AppBaseUtils.startQueryExpressAct(activity, item.waybillNo)
            }
            mChooseDialog?.show()
        }

    }

}
