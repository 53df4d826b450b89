/*
 * Shows the waybills held in one grid bag and lets the user find, select and act on them: deliver,
 * reassign or delete. Arguments read in onPrepareView set the bag id, the selectable mode and the
 * destination code. Each onResume, pull-refresh or successful delivery calls refreshData, and the
 * gridDetailBean observer then loads the results into the adapter. onItemSelect recounts the
 * checked rows and stores a Boolean tag on each action button, which the click handlers read as an
 * enabled flag. Selected rows that carry a zmjScanList are expanded into their sub-waybill numbers
 * before being sent anywhere.
 */
package com.sf.warehousehandover.view.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.sf.basebiz.utils.AppBaseUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.commui.view.UEBottomPopDialog
import com.sf.scan.view.BaseScanMvvmFragment
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.QueryOutDeptCellContentResp
import com.sf.warehousehandover.bean.SubMainWaybillInfo
import com.sf.warehousehandover.databinding.FragGridDetailHighValueBinding
import com.sf.warehousehandover.utils.DeliveryListUtils
import com.sf.warehousehandover.view.adapter.DeliveryHighValueWaybillAdapter
import com.sf.warehousehandover.viewmodel.HighValueGridDetailVm
import com.evrario.lib.sfdesign.pullrefresh.kernel.api.RefreshLayout
import com.evrario.lib.sfdesign.pullrefresh.kernel.listener.OnRefreshListener

class HighValueGridDetailFragment : BaseScanMvvmFragment(), DeliveryHighValueWaybillAdapter.OnItemClickListener {
    private val TAG = "DeliverySortFailListFragment"
    private var binding: FragGridDetailHighValueBinding? = null

    private var adapter: DeliveryHighValueWaybillAdapter?=null
    private var bagId:String?=null
    private var isSelectable:Boolean?=false
    private var bagDestCode:String?=null

    private var isHidden: Boolean = false
    private var mChooseDialog: UEBottomPopDialog?=null
    private var mCommonDialog: TwoButtonDialog? = null

    private var viewmodel:HighValueGridDetailVm?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance
        // survives configuration changes.
        viewmodel = ViewModelProvider(this).get(HighValueGridDetailVm::class.java)
    }

    override fun onContentView(): View {
        // The non-null assertions throw if the base class has not set inflater or if inflation
        // yields no binding.
        binding = DataBindingUtil.inflate(inflater!!, R.layout.frag_grid_detail_high_value, null, false)
        return binding?.root!!
    }

    override fun onPrepareView() {
        super.onPrepareView()
        setBarTitle("格口详情")
        // Arguments must be read before initView, which uses isSelectable to configure the adapter
        // and the bottom bar.
        bagId = arguments?.getString("key_grid_bagid")
        isSelectable = arguments?.getBoolean("key_grid_selectable",false)
        bagDestCode = arguments?.getString("key_grid_bag_dest")
        initView()
        initViewModelEvent()
        initListener()
    }

    /**
     * Scanned codes go through the same list search as typed input; empty results are ignored.
     */
    override fun discernSuccess(result: String?) {
        if (TextUtils.isEmpty(result)) {
            return
        }
        searchInList(result!!)
    }

    override fun discernFailure(errorCode: Int) {
    }

    fun initView() {
        val layoutManager = object : LinearLayoutManager(mContext) {}
        binding?.rvListWaybill?.layoutManager = layoutManager
        adapter = mContext?.let { DeliveryHighValueWaybillAdapter(it) }
        // In selectable mode the adapter shows checkboxes, and the delete button and bottom action
        // bar become visible; otherwise both are hidden.
        isSelectable?.let {
            adapter?.setSelectable(it)
        }
        if (isSelectable == true) {
            binding?.tvDelete?.visibility = View.VISIBLE
            binding?.rlBottom?.visibility = View.VISIBLE
        } else {
            binding?.tvDelete?.visibility = View.GONE
            binding?.rlBottom?.visibility = View.GONE
        }
        binding?.rvListWaybill?.adapter = adapter
        initEditText()
    }

    private fun initEditText() {

        binding?.edtCInputUnit?.run {
            editText?.setOnEditorActionListener { v, actionId, event ->
                val inputCode = v.text.toString().trim { it <= ' ' }
                // Accepts the next, send or done keyboard actions, or a hardware Enter key-down,
                // but only with non-blank input; the listener returns true in every case,
                // consuming the event.
                if ((actionId == EditorInfo.IME_ACTION_NEXT ||
                            actionId == EditorInfo.IME_ACTION_SEND ||
                            actionId == EditorInfo.IME_ACTION_DONE ||
                            event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) && StringUtil.isNotBlank(inputCode)
                ) {
                    searchInList(inputCode)
                }
                true
            }
        }

    }

    /**
     * Finds the first row whose waybillNo exactly equals the input and smooth-scrolls to it; a
     * missing adapter or no match leaves the list unchanged.
     */
    fun searchInList(inputCode: String) {
        var index = -1
        var items= adapter?.items ?: return
        for (bean in items) {
            if (TextUtils.equals(inputCode, bean.waybillNo)) {
                // indexOf returns the first element equal to bean, which is the matched row unless
                // an earlier element compares equal to it.
                index = items.indexOf(bean)
                break
            }
        }
        if (index != -1) {
            binding?.rvListWaybill?.smoothScrollToPosition(index)
        }
    }

    fun initViewModelEvent() {
        // These observers are removed in onDestroyView.
        viewmodel?.deliveryResultBean?.observeForever {
            // Only a result with at least one success shows the toast and reloads the list.
            if (it.successCount > 0) {
                ToastUtil.showToast("出仓成功")
                refreshData()
            }
        }

        viewmodel?.gridDetailBean?.observeForever {
            // Ends the pull-refresh animation whichever path triggered the query.
            binding?.sfPullRefreshLayout?.finishRefresh()
            binding?.tvGridCount?.text = DeliveryListUtils.getGridWaybillCount(it)
            adapter?.setData(it)
            // New data can change which rows are checked, so counts, the select-all icon and the
            // button tags are recomputed.
            onItemSelect()
        }
        viewmodel?.deleteResult?.observeForever {
            ToastUtil.showToast("删除成功")
            // After a delete, the list is queried again with the same arguments refreshData uses.
            bagId?.let { it1 -> viewmodel?.queryWaybillList(it1,"5") }
        }
        viewmodel?.showLoadingEvent?.observeForever {  it->
            if (it){
                showLoadingDialog("")
            }else{
                hideLoadingDialog()
            }
        }

    }

    fun initListener() {
        adapter?.clickListener = this
        // The tags start false, so deliver, select-all state and delete do nothing until
        // onItemSelect marks a selection.
        binding?.tvDelivery?.setTag(false)
        binding?.tvDelivery?.setOnClickListener {
            if (it.tag as Boolean){
                unlockToDelivery()
            }
        }

        binding?.cbAll?.setTag(false)
        // Flips the stored select-all flag and its icon, then applies it to every row. For
        // example, tag false becomes true and all rows are checked.
        binding?.llCbAll?.setOnClickListener {
            var tag= (binding?.cbAll?.getTag() as Boolean)
            tag=!tag
            binding?.cbAll?.setTag(tag)
            if (tag){
                binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_on_square)
            }else{
                binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_off_square)
            }
            checkAllItem(tag)
        }

        binding?.tvReassign?.setOnClickListener {
            // Reassign is guarded by the expanded selection being non-empty, not by the tvReassign
            // tag.
            if (getSelectedList().isNotEmpty()){
                // The target screen is started by action string, with the high-value flag and the
                // selected waybills as parcelable beans.
                val intent = Intent("com.sf.warehousehandover.view.activity.ReassignActivity")
                intent.putExtra("key_grid_is_high_value",true)
                intent.putParcelableArrayListExtra("key_waybill_list", ArrayList(getSelectedBeanList()))
                startActivity(intent)
            }
        }

        binding?.tvDelete?.setTag(false)
        binding?.tvDelete?.setOnClickListener {
            // Only when the delete tag is true is a confirmation dialog built; its callback with
            // which == 1 deletes the expanded selection from this bag.
            if (binding?.tvDelete?.getTag() as Boolean) {
                mCommonDialog = TwoButtonDialog(
                    activity,
                    { which, dialog ->
                        if (which == 1) {
                            viewmodel?.deleteBatchWaybillFromTempBag(getSelectedList(),bagId)
                        }
                    },
                    UiUtils.getString(R.string.delete_confirm),false
                )
            }
        }

        binding?.sfPullRefreshLayout?.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }

        })

    }

    private fun checkAllItem(ischeck: Boolean){
        // The non-null assertion throws if the adapter is missing. After every row is set,
        // onItemSelect updates the bar and notifyDataSetChanged redraws the checkboxes.
        for (item in adapter?.items!!){
            item?.isChecked = ischeck
        }
        onItemSelect()
        adapter?.notifyDataSetChanged()
    }

    private fun unlockToDelivery() {
        // With no destination code, the user picks a courier on the assign screen; otherwise the
        // expanded selection is submitted directly for this bag.
        if (TextUtils.isEmpty(bagDestCode)) {
            assignToDelivery()
        } else {
            viewmodel?.submitOutDeptCell(null,getSelectedList(),bagId)
        }
    }

    private fun assignToDelivery() {
        // Expansion rule: a checked row with no zmjScanList and a non-empty waybillNo contributes
        // that number, and any other checked row contributes all of its zmjScanList. For example,
        // A (no list) plus B ([b1, b2]) gives [A, b1, b2]. A row with neither contributes nothing.
        var selectList = ArrayList<String>()
        for (item in adapter?.items!!){
            if (item?.isChecked!!){
                if (item.zmjScanList.isNullOrEmpty() && !TextUtils.isEmpty(item.waybillNo)){
                    selectList.add(item.waybillNo!!)
                }else{
                    item.zmjScanList?.let { selectList.addAll(it) }
                }
            }
        }
        val intent = Intent("com.sf.warehousehandover.view.activity.AssignToDeliveryActivity")
        intent.putExtra("key_grid_bagid", bagId)
        intent.putStringArrayListExtra("key_waybill_list", ArrayList(selectList))
        activity?.startActivity(intent)
    }

    /**
     * Uses the same expansion rule as assignToDelivery, returning plain waybill numbers for the
     * view-model calls.
     */
    private fun getSelectedList():List<String>{
        val list = arrayListOf<String>()
        for (item in adapter?.items!!){
            if (item?.isChecked!!){
                if (item.zmjScanList.isNullOrEmpty() && !TextUtils.isEmpty(item.waybillNo)){
                    list.add(item.waybillNo!!)
                }else{
                    item.zmjScanList?.let { list.addAll(it) }
                }
            }
        }
        return list
    }

    /**
     * Same expansion as getSelectedList, but builds beans; each sub-number bean also carries its
     * row's momWaybillNo, while single-waybill beans carry only waybillNo.
     */
    private fun getSelectedBeanList(): MutableList<SubMainWaybillInfo> {
        val list = arrayListOf<SubMainWaybillInfo>()
        for (item in adapter?.items!!){
            if (item?.isChecked!!){
                if (item.zmjScanList.isNullOrEmpty() && !TextUtils.isEmpty(item.waybillNo)){
                    var subMainWaybillInfo = SubMainWaybillInfo().apply {
                        this.waybillNo = item.waybillNo
                    }
                    list.add(subMainWaybillInfo)
                }else{
                    item?.zmjScanList?.forEach {
                        var subMainWaybillInfo = SubMainWaybillInfo().apply {
                            this.waybillNo = it
                            this.momWaybillNo = item.momWaybillNo
                        }
                        list.add(subMainWaybillInfo)
                    }
                }
            }
        }
        return list
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("cbh", "$TAG onHiddenChanged hidden=$hidden")
        // Records the hidden state whenever the fragment is shown or hidden.
        isHidden = hidden
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observers were added with observeForever and are not bound to a lifecycle, so they
        // are removed here along with the view they update.
        viewmodel?.deliveryResultBean?.removeForeverObserver()
        viewmodel?.gridDetailBean?.removeForeverObserver()
        viewmodel?.deleteResult?.removeForeverObserver()
        viewmodel?.showLoadingEvent?.removeForeverObserver()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after returning from the assign or reassign
        // screens.
        refreshData()
    }

    fun refreshData(){
        bagId?.let { viewmodel?.queryWaybillList(it,"5") }
    }

    /**
     * Counts checked rows as parents and their sub-waybills as children; a row adds its zmjScanNum
     * when above zero, otherwise 1. For example, checked A (zmjScanNum null) and B (zmjScanNum 3)
     * give 2 parents and 4 children.
     */
    override fun onItemSelect() {
        var allSelect = true
        var parentSelected = 0
        var childSelected = 0
        for (item in adapter?.items!!){
            if (item.isChecked){
                parentSelected += 1
                if (item?.zmjScanNum != null && item?.zmjScanNum!! > 0){
                    childSelected += item?.zmjScanNum!!
                }else{
                    childSelected += 1
                }
            }else{
                allSelect = false
            }
        }
        // An empty list leaves allSelect true, but the tag below stays false because
        // parentSelected is 0, and the no-selection branch turns the icon off.
        if (allSelect){
            binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_on_square)
        }else{
            binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_off_square)
        }
        binding?.cbAll?.setTag(allSelect && parentSelected > 0)

        // Each checked row adds at least 1 child, so both counts are positive exactly when
        // something is checked; the tags set here enable the action buttons.
        if (parentSelected > 0 || childSelected > 0){
            binding?.tvDelivery?.setBackgroundResource(R.drawable.bg_blue_corner_20)
            binding?.tvDelivery?.setTag(true)

            binding?.tvReassign?.setTextColor(UiUtils.getColor(R.color.color2289FF))
            binding?.tvReassign?.setBackgroundResource(R.drawable.bg_blue_stroke_corner_20)
            binding?.tvReassign?.setTag(true)
            
            binding?.tvDelete?.setTextColor(UiUtils.getColor(R.color.colorFF4646))
            binding?.tvDelete?.setTag(true)
        }else{
            binding?.tvDelivery?.setBackgroundResource(R.drawable.bg_gray_20)
            binding?.tvDelivery?.setTag(false)

            binding?.tvReassign?.setTextColor(UiUtils.getColor(R.color.color999999))
            binding?.tvReassign?.setBackgroundResource(R.drawable.bg_cccccc_stroke_radius_20)
            binding?.tvReassign?.setTag(false)

            binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_off_square)

            binding?.tvDelete?.setTextColor(UiUtils.getColor(R.color.Color_D))
            binding?.tvDelete?.setTag(false)
        }

        binding?.tvDeliveryCount?.let {
            // The delivery_count string is formatted with the parent and child counts and rendered
            // as HTML.
            it.text = Html.fromHtml(
                String.format(UiUtils.getString(R.string.delivery_count),
                    parentSelected, childSelected)
            )
        }
    }

    override fun onItemClick(item: QueryOutDeptCellContentResp.OutDeptCellWaybillInfo?) {
        // Only rows with a sub-waybill list open the popup. Tapping any entry opens the express
        // query for the row's own waybillNo, whatever position was tapped.
        if (item?.zmjScanList == null) {
            return
        }
        var titles = UiUtils.getString(R.string.sub_main_detail)
        mChooseDialog = UEBottomPopDialog(requireActivity(), titles,
            DeliveryListUtils.getPopList(item?.zmjScanList!!,item?.waybillNo)) { adapterView, view, position, id ->
            AppBaseUtils.startQueryExpressAct(activity, item?.waybillNo)
        }.apply {
            show()
        }
    }



}
