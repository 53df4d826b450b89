/*
 * Shows the waybills held in one grid's temporary bag and lets the user select, search, delete,
 * reassign or deliver them. Bag id, destination, query type and counts come from intent extras;
 * the list itself arrives from DeliveryGridDetailVm through LiveData observers registered in
 * initViewModelEvent. Each list load, select-all toggle or row selection runs updateUi, which
 * recounts the checked rows and stores an enabled flag in the tag of each action view. The click
 * handlers read those tags. After a delete, or a delivery with at least one success, the list is
 * queried again with the same queryType and mBagid.
 */
package com.sf.warehousehandover.view.activity

import android.content.Intent
import android.text.Html
import android.text.TextUtils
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
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.scan.view.MvvmBaseScanActivity
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.QueryOutDeptCellContentResp
import com.sf.warehousehandover.bean.SubMainWaybillInfo
import com.sf.warehousehandover.databinding.ActDeliveryGridDetailBinding
import com.sf.warehousehandover.utils.DeliveryListUtils
import com.sf.warehousehandover.view.adapter.DeliveryGridDetailListAdapter
import com.sf.warehousehandover.viewmodel.DeliveryGridDetailVm
import com.evrario.lib.sfdesign.loading.SFDarkLoadingDialog
import com.evrario.lib.sfdesign.loading.SFLoadingView
import com.evrario.lib.sfdesign.pullrefresh.kernel.api.RefreshLayout
import com.evrario.lib.sfdesign.pullrefresh.kernel.listener.OnRefreshListener

/**
 * 出仓列表暂存页
 */
class DeliveryGridDetailActivity : MvvmBaseScanActivity<BaseViewModel>(), DeliveryGridDetailListAdapter.OnItemClickListener {

    private var adapter: DeliveryGridDetailListAdapter? = null
    private var binding: ActDeliveryGridDetailBinding? = null
    private var mCommonDialog: TwoButtonDialog? = null
    private var viewmodel: DeliveryGridDetailVm? = null
    private var nxLoadingDialog: SFDarkLoadingDialog? = null
    /**
     * Rebuilt on each onItemClick so the popup always lists the clicked row's scan list.
     */
    private var mChooseDialog: UEBottomPopDialog? = null //主单详情弹框
    /**
     * Read from the "key_grid_bagid" extra in onRequestData; every list query, delete and delivery
     * uses it, and it stays empty if the extra is absent.
     */
    private var mBagid = ""
    private var mBagDestCode = ""
    /**
     * Kept as "1" unless the intent carries a "key_grid_type" extra.
     */
    private var queryType = "1"
    private var cellNo = ""

    override fun onPrepareView() {
        super.onPrepareView()
        // The binding must exist before initView, initEditText and initListener run, because they
        // all reach views through it.
        binding = mContentView?.let { DataBindingUtil.bind<ActDeliveryGridDetailBinding>(it) }
        viewmodel = ViewModelProvider(this).get(DeliveryGridDetailVm::class.java)
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4))
        setBarTitle(DeliveryListUtils.getGridNoTitle(intent.getStringExtra("key_grid_no")))
        initView()
        initViewModelEvent()
        initEditText()
        initListener()
        nxLoadingDialog = SFDarkLoadingDialog(this)
    }

    /**
     * Scanner callback: an empty result is ignored, and any other code is located in the list the
     * same way as typed input.
     */
    override fun discernSuccess(result: String?) {
        if (TextUtils.isEmpty(result)) return
        searchInList(result!!)
    }

    /**
     * 初始化列表
     */
    fun initView() {
        // Each view-model event is observed with observeForever, so it is not tied to the activity
        // lifecycle; onDestroy removes the observers.
        val layoutManager = object : LinearLayoutManager(mContext) {}
        binding?.rvListWaybill?.layoutManager = layoutManager
        adapter = mContext?.let { DeliveryGridDetailListAdapter(it) }
        adapter?.clickListener = this
        binding?.rvListWaybill?.adapter = adapter
    }

    fun initViewModelEvent() {
        viewmodel?.showLoadingEvent?.observeForever { if (it) showSFLoadingDlg() else hideSFLoadingDlg() }
        viewmodel?.waybillList?.observeForever {
            // A new list ends any pull-to-refresh in progress, replaces the adapter data and
            // recomputes the selection counts and button states.
            binding?.sfPullRefreshLayout?.finishRefresh()
            adapter?.setData(it)
            binding?.tvGridCount?.text = DeliveryListUtils.getGridWaybillCount(it)
            updateUi()
        }
        viewmodel?.deleteResult?.observeForever {
            ToastUtil.showToast("删除成功")
            viewmodel?.queryWaybillList(queryType, mBagid)
        }
        viewmodel?.deliveryResultBean?.observeForever {
            // The list is reloaded only when at least one waybill was delivered; a result with
            // zero successes shows no toast and leaves the list as it is.
            if (it.successCount > 0) {
                ToastUtil.showToast("出仓成功")
                viewmodel?.queryWaybillList(queryType, mBagid)
            }
        }
    }

    fun showSFLoadingDlg() {
        nxLoadingDialog?.loadingLoadingDialogLv?.showText(true)
        nxLoadingDialog?.loadingLoadingDialogLv?.updateText("数据加载中...")
        nxLoadingDialog?.loadingLoadingDialogLv?.updateTextPosition(SFLoadingView.TextPosition.Below)
        nxLoadingDialog?.show()
    }

    fun hideSFLoadingDlg() {
        nxLoadingDialog?.dismiss()
    }


    private fun initEditText() {
        /*输入框监听*/
        binding?.edtCInputUnit?.editText?.setOnEditorActionListener { view, actionId, event ->
            val text: String = view.text.toString().trim { it <= ' ' }
            if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_DONE)
                || (actionId == EditorInfo.IME_ACTION_NEXT) || (event != null
                        && KeyEvent.KEYCODE_ENTER == event.keyCode
                        && event.action == KeyEvent.ACTION_DOWN)
            ) {
                if (StringUtil.isNotBlank(text)) searchInList(text)
            }
            true
        }

    }

    override fun onRequestData() {
        mBagid = intent.getStringExtra("key_grid_bagid") ?: ""
        mBagDestCode = intent.getStringExtra("key_grid_bag_dest") ?: ""
        // Without a "key_grid_type" extra, queryType keeps its default of "1".
        if (intent.hasExtra("key_grid_type")) {
            queryType = intent.getStringExtra("key_grid_type").toString()
        }
        val disallowCause = intent.getStringExtra("key_grid_disallow_cause")
        // A non-empty disallow cause makes the cause text visible, and updateUi treats that
        // visibility as a block on delivery.
        if (!TextUtils.isEmpty(disallowCause)) {
            binding?.tvDisallowCause?.visibility = View.VISIBLE
            binding?.tvDisallowCause?.text = disallowCause
        }
        val submainCount = intent.getIntExtra("key_grid_count_submain", 0)
        val singleCount = intent.getIntExtra("key_grid_count_single", 0)
        // Sets the counts from intent extras, shown until the first list result replaces them with
        // DeliveryListUtils.getGridWaybillCount.
        binding?.tvGridCount?.text = String.format(UiUtils.getString(R.string.grid_count), submainCount, singleCount)
    }


    fun initListener() {
        adapter?.clickListener = this
        // The tags on tvDelivery, cbAll and tvDelete are cast to Boolean in the click handlers, so
        // they must start as false before any click; updateUi changes them afterwards.
        binding?.tvDelivery?.tag = false
        binding?.tvDelivery?.setOnClickListener {
            val sel = binding?.tvDelivery?.tag as Boolean
            if (sel) {
                unlockToDelivery()
            }
        }
        binding?.tvReassign?.setOnClickListener {
            // Reassign checks the selected waybill numbers directly, not its tag, and sends
            // SubMainWaybillInfo beans to ReassignActivity along with the bag destination.
            val selected = getSelectedList()
            if (selected.isNotEmpty()) {
                val intent = Intent("com.sf.warehousehandover.view.activity.ReassignActivity")
                intent.putParcelableArrayListExtra("key_waybill_list", ArrayList(getSelectedBeanList()))
                intent.putExtra("key_grid_bag_dest", mBagDestCode)
                startActivity(intent)
            }
        }
        binding?.cbAll?.tag = false
        binding?.llCbAll?.setOnClickListener {
            // The select-all state is the tag flipped on each click, not something derived from
            // the rows; updateUi may then overwrite the icon.
            var check = binding?.cbAll?.tag as Boolean
            check = !check
            binding?.cbAll?.tag = check
            if (check) {
                binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_on_square)
            } else {
                binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_off_square)
            }
            checkAllItem(check)
        }
        binding?.tvDelete?.tag = false
        binding?.tvDelete?.setOnClickListener {
            val show = binding?.tvDelete?.tag as Boolean
            if (show) {
                // Only the dialog's position 1 callback deletes the current selection from the bag
                // identified by mBagid.
                mCommonDialog = TwoButtonDialog(this, { position, dialog ->
                    if (position == 1) {
                        viewmodel?.deleteBatchWaybillFromTempBag(getSelectedList(), mBagid)
                    }
                }, UiUtils.getString(R.string.delete_confirm), false)
            }
        }
        binding?.sfPullRefreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewmodel?.queryWaybillList(queryType, mBagid)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The list is queried on every resume, so changes made on the reassign screen show up when
        // the user returns.
        viewmodel?.queryWaybillList(queryType, mBagid)
    }

    /**
     * 刷新页面 请求成功，点击时调用
     */
    fun updateUi() {
        // The adapter and its item list are dereferenced with !!, so this must run only after the
        // adapter is created in initView.
        val list = adapter!!.getItems()!!
        var checkALL = true
        var checkCount = 0
        var zmjScanWaybillCount = 0
        // Every checked row adds 1 to checkCount. The waybill count adds zmjScanNum when it is
        // positive and otherwise 1. Example: two checked rows, one with zmjScanNum 3 and one with
        // null, give checkCount 2 and a count of 4.
        for (item in list) {
            if (item.isChecked) {
                checkCount++
                if (item.zmjScanNum != null && item.zmjScanNum!! > 0) {
                    //zmj获取信息-扫描主单号
                    zmjScanWaybillCount += (item?.zmjScanNum!!)
                } else {
                    zmjScanWaybillCount++
                }
            } else {
                checkALL = false
            }
        }
        //全选逻辑
        if (checkALL) {
            binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_on_square)
        } else {
            binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_off_square)
        }
        //批量按钮是否可点击逻辑
        if (checkCount <= 0 && zmjScanWaybillCount <= 0) {
            binding?.tvDelivery?.setBackgroundResource(R.drawable.bg_gray_20)
            binding?.tvDelivery?.tag = false
            //删除
            binding?.tvDelete?.setTextColor(getColor(R.color.Color_D))
            binding?.tvDelete?.tag = false
            //重分配
            binding?.tvReassign?.setTextColor(getColor(R.color.color999999))
            binding?.tvReassign?.setBackgroundResource(R.drawable.bg_cccccc_stroke_radius_20)
            binding?.tvReassign?.tag = false
            //全选
            binding?.cbAll?.setImageResource(R.mipmap.ic_checkbox_off_square)
        } else {
            // Even with a selection, delivery stays disabled (gray, tag false) while the disallow
            // cause is shown; delete and reassign are still enabled.
            if (binding?.tvDisallowCause?.visibility == View.VISIBLE) {
                binding?.tvDelivery?.setBackgroundResource(R.drawable.bg_gray_20)
                binding?.tvDelivery?.tag = false
            } else {
                binding?.tvDelivery?.setBackgroundResource(R.drawable.bg_blue_corner_20)
                binding?.tvDelivery?.tag = true
            }
            //删除
            binding?.tvDelete?.setTextColor(getColor(R.color.colorFF4646))
            binding?.tvDelete?.tag = true
            //重分配
            binding?.tvReassign?.setTextColor(getColor(R.color.color2289FF))
            binding?.tvReassign?.setBackgroundResource(R.drawable.bg_blue_stroke_corner_20)
            binding?.tvReassign?.tag = true
        }
        //数量
        binding?.tvDeliveryCount?.text =
            Html.fromHtml(String.format(UiUtils.getString(R.string.delivery_count), checkCount, zmjScanWaybillCount))
    }

    private fun checkAllItem(ischeck: Boolean) {
        // Only the model flags are changed here; notifyDataSetChanged is what redraws the row
        // checkboxes, while updateUi refreshes the buttons and counts.
        for (item in adapter?.getItems()!!) {
            item.isChecked = ischeck
        }
        updateUi()
        adapter?.notifyDataSetChanged()
    }

    //子条目选中状态变更
    override fun onItemSelect() {
        updateUi()
    }

    /**
     * 解锁并出仓
     */
    private fun unlockToDelivery() {
        // The first argument is passed as null; the selection sent is the expanded list from
        // getSelectedList.
        viewmodel?.submitOutDeptCell(null, getSelectedList(), mBagid)
    }

    /**
     * 获取选中的waybilllist
     */
    private fun getSelectedList(): List<String>{
        // Each checked row gives either all of its non-empty zmjScanList or, if that is empty, its
        // waybillNo. A row with neither adds nothing, since the final branch only sees a null or
        // empty list.
        val selectList = mutableListOf<String>()
        val list = adapter!!.getItems()!!
        for (checkbean in list) {
            if (checkbean.isChecked) {
                //zmj,扫描主单清单
                if ( checkbean.zmjScanList != null && checkbean.zmjScanList!!.isNotEmpty() ) {
                    selectList.addAll(checkbean.zmjScanList!!)
                } else if (!TextUtils.isEmpty(checkbean.waybillNo)) {
                    selectList.add(checkbean.waybillNo!!)
                } else {
                    checkbean.zmjScanList?.let { selectList.addAll(it) }
                }
            }
        }
        return selectList
    }

    /**
     * 获取选中的waybilllist
     */
    private fun getSelectedBeanList(): List<SubMainWaybillInfo>{
        val selectList = mutableListOf<SubMainWaybillInfo>()
        val list = adapter!!.getItems()!!
        for (checkbean in list) {
            if (checkbean.isChecked) {
                //zmj,扫描主单清单
                if ( checkbean.zmjScanList != null && checkbean.zmjScanList!!.isNotEmpty() ) {
                    for (s in checkbean.zmjScanList!!) {
                        val info = SubMainWaybillInfo()
                        info.waybillNo = s
                        info.momWaybillNo = checkbean.momWaybillNo
                        selectList.add(info)
                    }
                } else if (!TextUtils.isEmpty(checkbean.waybillNo)) {
                    val info = SubMainWaybillInfo()
                    info.waybillNo = checkbean.waybillNo
                    selectList.add(info)
                }
            }
        }
        return selectList
    }

    /**
     * 在列表搜索，并滚动到对应条目
     */
    fun searchInList(inputCode: String) {
        var index = -1

        adapter?.getItems()?.let {
            for (info in it) {
                // The match is exact and compares only each row's waybillNo, so numbers inside
                // zmjScanList are not found. Only the first match is scrolled to; no match leaves
                // the list where it is.
                if (TextUtils.equals(inputCode, info.waybillNo)) {
                    index = adapter!!.getItems()!!.indexOf(info)
                    break
                }
            }
        }
        if (index != -1) {
            binding?.rvListWaybill?.smoothScrollToPosition(index)
        }
    }

    override fun onItemClick(item: QueryOutDeptCellContentResp.OutDeptCellWaybillInfo?) {
        //zmj，点击子条目展示主单清单
        if (item?.zmjScanList == null) return
        val popList = DeliveryListUtils.getPopList(item?.zmjScanList, item?.waybillNo)
        mChooseDialog = UEBottomPopDialog(
            this,
            UiUtils.getString(R.string.sub_main_detail),
            popList
        ) { adapterView, view, position, id ->
            AppBaseUtils.startQueryExpressAct(mContext, item.waybillNo)
        }
        mChooseDialog!!.show()
    }


    override fun onContentView(): Int = R.layout.act_delivery_grid_detail

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observers added with observeForever in initViewModelEvent.
        viewmodel?.showLoadingEvent?.removeForeverObserver()
        viewmodel?.waybillList?.removeForeverObserver()
        viewmodel?.deleteResult?.removeForeverObserver()
        viewmodel?.deliveryResultBean?.removeForeverObserver()
    }

    override fun discernFailure(errorCode: Int) {

    }
}
