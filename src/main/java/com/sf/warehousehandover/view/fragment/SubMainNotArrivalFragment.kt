/*
 * Shows the master waybills of a handover list that have not arrived yet, each with its child
 * waybills, in an expandable list that SubMainDeliveryVm fills and refreshes. Each list result
 * from the ViewModel is flattened by translateSubMainInfo into mSubMainWaybillList and
 * mSubMainWaybillMap. The adapter holds these same two containers and redraws them. Adapter
 * callbacks start one of two chains, each ending in a re-query: the mark-71 chain (query marked
 * list, confirm, detain, result), or the add-to-cell chain (route query, intercept check, AOI
 * sort, result dialog, delete cell). The delete button toggles a selection mode and deletes the
 * checked rows, and selectedBean carries the clicked row across the asynchronous steps.
 */
package com.sf.warehousehandover.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.sf.basebiz.bean.AoiBean
import com.sf.basebiz.bean.OperateReq
import com.sf.basebiz.bean.RlsWaybillBean
import com.sf.basebiz.bean.SortWaybillUploadBean
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.net.NetQueryRlsUtils
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.SortUtils
import com.sf.basebiz.utils.StockUpInterceptUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils
import com.sf.basebiz.utils.interceptsupplement.InterceptExtendTypeUtils
import com.sf.basebiz.utils.interceptsupplement.InterceptFromServiceUtilsV1
import com.sf.baseutils.GsonUtil
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.dbres.entity.WaybillEntity
import com.sf.leafnet.handover.bean.DeleteZmjCellReq
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.SubMainInfoBean
import com.sf.warehousehandover.bean.SubWaybillInfoBean
import com.sf.warehousehandover.bean.WarehouseReturnReq
import com.sf.warehousehandover.bean.ZmjCellInfoAppResp
import com.sf.warehousehandover.bean.ZmjCellWaybillResp
import com.sf.warehousehandover.databinding.FragSubMainNotArrivalBinding
import com.sf.warehousehandover.utils.DeliveryListUtils
import com.sf.warehousehandover.view.adapter.DeliverySubMainWaybillAdapter
import com.sf.warehousehandover.viewmodel.SubMainDeliveryVm
import com.evrario.lib.sfdesign.pullrefresh.kernel.api.RefreshLayout
import com.evrario.lib.sfdesign.pullrefresh.kernel.listener.OnRefreshListener

class SubMainNotArrivalFragment : DeliveryBaseFragment() {

    /**
     * Log tag used by onResume and by the error log in showDeleteConfirmDlg.
     */
    private val TAG = "SubMainNotArrivalFragment"
    private var binding: FragSubMainNotArrivalBinding? = null
    private var lvSubMain: ExpandableListView? = null
    private var btnCancelEdit: Button? = null
    private var mSubMainWaybillAdapter: DeliverySubMainWaybillAdapter? = null
    private var mCommonDlg: TwoButtonDialog? = null
    /**
     * Same instance the adapter receives in initSubMainAdapter and replaceList; it is only cleared
     * and refilled in place, so the adapter always sees current rows.
     */
    private val mSubMainWaybillList = mutableListOf<SubMainInfoBean>()
    /**
     * Mirrors the last onHiddenChanged value so onResume does not query while the fragment is
     * hidden.
     */
    private var isHidden: Boolean = false
    /**
     * Row of the most recent mark-71 or add click; mark71 and the aoiSortResult observer read it
     * after their request returns, so a newer click replaces the row they act on.
     */
    private var selectedBean: SubMainInfoBean? = null
    private var selectAddAoiBean: AoiBean? = null
    /**
     * Maps a master waybill number to its child rows; shares its child lists with the
     * subWaybillNos of the matching row in mSubMainWaybillList.
     */
    private val mSubMainWaybillMap = mutableMapOf<String, MutableList<SubWaybillInfoBean>>()
    private var viewmodel: SubMainDeliveryVm? = null

    override fun onGetContentView(): Int = R.layout.frag_sub_main_not_arrival

    override fun onPrepareData(data: Bundle?) {}

    /**
     * Linear scan for the first master row whose number equals the input, then a scroll to that
     * index; e.g. rows [A, B, C] and input "B" give position 1, and no match leaves the list where
     * it is.
     */
    override fun searchInList(inputCode: String) {
        var layoutPos = -1
        for (it in mSubMainWaybillList) {
            if (TextUtils.equals(inputCode, it.waybillNo)) {
                layoutPos = mSubMainWaybillList.indexOf(it)
                break
            }
        }
        if (layoutPos == -1) return
        lvSubMain?.let {
            it.smoothScrollToPosition(layoutPos)
        }
    }

    override fun onPrepareView() {
        super.onPrepareView()
        hideBarTitleLayout()
        // If contentView is null, binding stays null and every later binding?. call in this class
        // does nothing.
        binding = contentView?.let { DataBindingUtil.bind<FragSubMainNotArrivalBinding>(it) }
        binding?.let {
            it.llCloseTips?.setOnClickListener {
                binding?.rvTopTips?.visibility = View.GONE
            }
        }
        // Order matters: initSubMainAdapter dereferences lvSubMain with !!, and the list observer
        // registered next dereferences the adapter with !!.
        lvSubMain = binding?.expandListviewSubMain
        initSubMainAdapter()
        initViewModelEvent()
        initListener()
    }

    /**
     * ViewModel 事件绑定
     */
    fun initViewModelEvent() {
        // Relies on onCreate having created the ViewModel first; with a null viewmodel the safe
        // calls register no observers at all.
        viewmodel?.showLoadingEvent?.observeForever {
            if (it) showLoadingDialog("") else hideLoadingDialog()
        }
        // finishRefresh runs on every result so the pull indicator stops. A null list leaves the
        // previous rows on screen, while any other list, even an empty one, clears and rebuilds
        // them.
        viewmodel?.subMainNotArrivalList?.observeForever { subMainBeanList ->
            binding?.sfPullRefreshLayout?.finishRefresh()
            subMainBeanList?.let {
                mSubMainWaybillList.clear()
                mSubMainWaybillMap.clear()
                // Leaves selection mode and restores the delete button to its first state, so any
                // refresh ends a half-finished delete selection.
                mSubMainWaybillAdapter?.isSelectable = false
                binding?.tvDelete?.setText(UiUtils.getString(R.string.delete_record))
                binding?.tvDelete?.setTextColor(UiUtils.getColor(R.color.colorFF4646))
                translateSubMainInfo(it,mSubMainWaybillList,mSubMainWaybillMap)
                // The count bar is visible only while at least one master row exists.
                if (mSubMainWaybillList.isNotEmpty()){
                    binding?.rvTopCount?.visibility = View.VISIBLE
                } else {
                    binding?.rvTopCount?.visibility = View.GONE
                }
                mSubMainWaybillAdapter!!.replaceList(mSubMainWaybillList,mSubMainWaybillMap,false,false)
            }
        }
        // The list of numbers already marked for this master arrives here after onMark71BtnClick
        // and continues in mark71.
        viewmodel?.queryMarkResultLists?.observeForever { queryMarkedListRlt ->
            mark71(queryMarkedListRlt)
        }
        // Result of detainBackWarehouseV4, started from the mark71 confirm dialog.
        viewmodel?.mark71ResultLists?.observeForever { unitWarehouseReqList ->
            mark71Result(unitWarehouseReqList)
        }
        // Result of aoiSort from processFvp603; the response is rebuilt from selectedBean so the
        // dialog shows the row that was last clicked.
        viewmodel?.aoiSortResult?.observeForever {
            showDeleteConfirmDlg( it,translateToAppResp(selectedBean),null)
        }
        // Result of processDelete; the row list is queried again so the removed entry disappears.
        viewmodel?.deleteZmjCellResult?.observeForever {
            ToastUtil.showToast("加入成功")
            viewmodel?.querySubMainNotArrivalList()
        }
        // Result of deleteSubMainList; the re-query also resets the delete button through the list
        // observer.
        viewmodel?.deleteZmjResult?.observeForever {
            ToastUtil.showToast("删除成功")
            viewmodel?.querySubMainNotArrivalList()
        }
    }

    /**
     * 页面控件事件绑定
     */
    fun initListener() {
        // The button has two states, told apart by its text. The first tap enters selection mode
        // with tag false. In the second state, a tap does something only when
        // updateDeleteLayoutStatus has set tag to true, meaning at least one row is checked.
        // Confirming the dialog with result 1 then runs deleteSubMainList.
        binding?.tvDelete?.setOnClickListener {
            if (TextUtils.equals(binding?.tvDelete?.text.toString(), UiUtils.getString(R.string.delete_record))){
                binding?.tvDelete?.setText(UiUtils.getString(R.string.delete_selected))
                binding?.tvDelete?.setTextColor(UiUtils.getColor(R.color.Color_D))
                binding?.tvDelete?.tag = false
                mSubMainWaybillAdapter?.isSelectable = true
                mSubMainWaybillAdapter?.notifyDataSetChanged()
            }else if (binding?.tvDelete?.tag == true) {
                mCommonDlg = TwoButtonDialog(activity, { result, _ ->
                    if (result == 1) {
                        deleteSubMainList()
                    }
                }, UiUtils.getString(R.string.delete_confirm), false)
            }
        }
        // Pull-to-refresh only starts the query; the indicator is stopped by the list observer
        // when the result arrives.
        binding?.sfPullRefreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewmodel?.querySubMainNotArrivalList()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the ViewModel lives as long as the fragment and not the
        // activity.
        viewmodel = ViewModelProvider(this).get(SubMainDeliveryVm::class.java)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isHidden = hidden
        // Becoming visible again triggers a fresh query; hiding does not.
        if (!hidden) viewmodel?.querySubMainNotArrivalList()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        // Together with onHiddenChanged, this queries whenever the fragment is resumed while
        // shown.
        if (!isHidden)  viewmodel?.querySubMainNotArrivalList()
    }

    private fun initSubMainAdapter() {
        // The adapter is null when either lvSubMain or mContext is null, and the two !! calls
        // below require both to be present.
        mSubMainWaybillAdapter = lvSubMain?.let { lv ->
            mContext?.let { context ->
                DeliverySubMainWaybillAdapter( lv, mSubMainWaybillList, mSubMainWaybillMap, context) }
        }
        lvSubMain!!.setAdapter(mSubMainWaybillAdapter)
        mSubMainWaybillAdapter!!.setSubMainWaybillListener(object :
            DeliverySubMainWaybillAdapter.SubMainWaybillListener {
            override fun onMark71BtnClick(bean: SubMainInfoBean?) {
                selectedBean = bean
                // Only the number is sent; the answer is handled in mark71 through
                // queryMarkResultLists, using the selectedBean stored here.
                viewmodel?.query71MarkedList(bean?.waybillNo)
            }

            override fun onAddButtonClick(bean: SubMainInfoBean?) {
                selectedBean = bean
                // Starts the add-to-cell chain with the row converted back to the response shape,
                // with the master first.
                addToGridCell(translateToAppResp(bean))
            }

            override fun onItemSelect() {
                // Keeps the delete button's tag and colour in step with how many rows are checked.
                updateDeleteLayoutStatus()
            }
        })
    }

    /**
     * 将接口返回的格口数据转换为主单列表及主单对应的子单映射
     */
    private fun translateSubMainInfo(subMainBeans: List<ZmjCellInfoAppResp?>?, subMainType0ZmjInfoBeans: MutableList<SubMainInfoBean>?, subMainType0ZmsMap: MutableMap<String, MutableList<SubWaybillInfoBean>>?) {
        // Null or empty input returns at once and leaves the caller's containers as they are; the
        // observer has already cleared them. For each response, the entry whose number equals
        // momWaybillNo gives the master's scanFlag, and every other non-null entry becomes a
        // child. Example: mom "A" with [A(1), A1(0), A2(1)] gives row A with scanFlag "1",
        // children A1 "0" and A2 "1", and map["A"] = [A1, A2].
        if (subMainBeans!=null&&!subMainBeans.isEmpty()){
            var subMainInfoBeans = subMainType0ZmjInfoBeans
            if (subMainType0ZmjInfoBeans == null) subMainInfoBeans = mutableListOf()
            var subMainType0ZmsMap = subMainType0ZmsMap
            if (subMainType0ZmsMap == null) subMainType0ZmsMap =
                mutableMapOf()
            subMainBeans.forEach { subMainBean ->
                val subMainTempBean = SubMainInfoBean()
                subMainTempBean.waybillNo = subMainBean?.momWaybillNo
                var type0StrBeans = mutableListOf<SubWaybillInfoBean>()
                // A null waybillRespList throws here; null entries inside the list are skipped.
                subMainBean?.waybillRespList!!.forEach { subMain ->
                    //过滤出主单的那一条数据然后添加进去
                    if (subMain != null) {
                        if (TextUtils.equals(subMain.waybillNo, subMainBean?.momWaybillNo)) {
                            // If no entry carries the master's own number, the row keeps the
                            // scanFlag that SubMainInfoBean starts with.
                            subMainTempBean.scanFlag = subMain.scanStatus.toString()
                        } else {
                            var subWaybillInfoBean = SubWaybillInfoBean()
                            subWaybillInfoBean.scanFlag = subMain.scanStatus.toString()
                            subWaybillInfoBean.waybillNo = subMain.waybillNo
                            type0StrBeans.add(subWaybillInfoBean)
                        }
                    }
                }
                subMainTempBean.subWaybillNos = type0StrBeans
                subMainInfoBeans!!.add(subMainTempBean)
                // A row with a null master number is listed but gets no map entry; a repeated
                // master number adds a second row and the map keeps the last child list.
                subMainTempBean.waybillNo?.let {
                    subMainType0ZmsMap[it] = type0StrBeans
                }
            }
        }
    }



    /**
     * 71处理，先查询主运单已作71标记的关联运单号
     */
    fun mark71(queryMarkedListRlt: List<String>) {
        // Needs the row stored by onMark71BtnClick; without it the queried list is ignored.
        if (selectedBean == null) return
        val type0QueryRlt =
            DeliveryListUtils.queryArrivalWaybillsWithMainNo( selectedBean!!)
        // An empty or null result from getWaybillListToMark71 ends with the "complete" toast and
        // no dialog.
        val list71 =
            DeliveryListUtils.getWaybillListToMark71(type0QueryRlt, queryMarkedListRlt)
        if (list71.isNullOrEmpty()) {
            ToastUtil.showToast(R.string.grid_sub_main_mark71_complete)
            return
        }
        // The dialog text takes the master number, the size of type0QueryRlt and the size of
        // list71; if type0QueryRlt is null, the text stays null.
        var content: String? = null
        if (type0QueryRlt != null) {
            content =
                String.format(getString(R.string.grid_sub_main_mark71_dlg_content), selectedBean!!.waybillNo, type0QueryRlt.size, list71.size)
        }
            mCommonDlg = TwoButtonDialog(activity, { result, _ ->
            if (result == 1) {
                // Only a result of 1 sends list71; the outcome comes back through
                // mark71ResultLists to mark71Result.
                viewmodel?.detainBackWarehouseV4( list71)
            }
        }, content, false)
    }

    /**
     * 71处理结果
     *
     * @param warehouseReqList
     */
    fun mark71Result(warehouseReqList: List<WarehouseReturnReq>?) {
        // A null or empty result counts as success. Otherwise, one entry with a non-empty
        // errorMessage makes the whole batch fail; e.g. [no error, error "x"] plays the error
        // sound. Only the success paths reach the re-query at the end; a failure returns before
        // it.
        if (warehouseReqList.isNullOrEmpty()) {
            ScanSoundManager.getInstance()
                .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false)
            ToastUtil.showToast(R.string.grid_sub_main_mark71_success)
        } else {
            if (warehouseReqList.any { !TextUtils.isEmpty(it.errorMessage) }) {
                ScanSoundManager.getInstance()
                    .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
                ToastUtil.showToast(R.string.grid_sub_main_mark71_fail)
                return
            } else {
                ScanSoundManager.getInstance()
                    .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false)
                ToastUtil.showToast(R.string.grid_sub_main_mark71_success)
            }
        }
        viewmodel?.querySubMainNotArrivalList()
    }

    /**
     * Reverses translateSubMainInfo for one row: children become entries, and the master entry is
     * inserted at index 0. Example: A "1" with child A1 "0" gives [A(1), A1(0)]. A null flag
     * becomes 0, and a null bean gives an empty response with no momWaybillNo, which addToGridCell
     * rejects.
     */
    private fun translateToAppResp(subMainBean: SubMainInfoBean?): ZmjCellInfoAppResp {
        val infoAppResp = ZmjCellInfoAppResp()
        subMainBean?.let {
            infoAppResp.momWaybillNo = subMainBean.waybillNo
            val zmjCellWaybillResps = mutableListOf<ZmjCellWaybillResp>()
            subMainBean.subWaybillNos?.forEach { subWaybill ->
                val zmjCellWaybillResp = ZmjCellWaybillResp()
                zmjCellWaybillResp.waybillNo = subWaybill.waybillNo
                zmjCellWaybillResp.scanStatus = if (subWaybill.scanFlag == null) 0
                else
                    subWaybill.scanFlag!!.toInt()
                zmjCellWaybillResps.add(zmjCellWaybillResp)
            }

            val zmjCellWaybillResp = ZmjCellWaybillResp()
            zmjCellWaybillResp.waybillNo = subMainBean.waybillNo
            zmjCellWaybillResp.scanStatus = if (subMainBean.scanFlag == null) 0
            else
                subMainBean.scanFlag!!.toInt()
            zmjCellWaybillResps.add(0, zmjCellWaybillResp)//把自身记录在首位
            infoAppResp.waybillRespList = zmjCellWaybillResps
        }
        return infoAppResp
    }

    /**
     * 加入格口
     *
     * @param infoAppResp
     */
    fun addToGridCell(infoAppResp: ZmjCellInfoAppResp?) {
        //数据为空，返回
        if (infoAppResp == null || !StringUtil.isNotBlank(infoAppResp.momWaybillNo)) {
            com.tencent.mars.xlog.Log.e("cbh", "have no data.")
            ToastUtil.showToast(R.string.grid_empty_mom_waybill)
            return
        }
        // The query uses only the master number; the request carries the current time, the user's
        // org code and the comprehensive-or-normal net code type.
        val waybillEntity = WaybillEntity()
        waybillEntity.setWaybill(infoAppResp.momWaybillNo)
        val operateReq = OperateReq()
        operateReq.scantime = System.currentTimeMillis()
        operateReq.deptCode = UserInfo.getOrgCode()
        operateReq.waybillNo = infoAppResp.momWaybillNo
        operateReq.sceneFlag = "1"
        operateReq.setOrgCodeType(SortUtils.getComprehensiveOrNormalNetCode())
        // Both settings are made before the query is issued so that it runs with this scene and
        // extend type.
        HeaderSupplementUtils.setInterceptScene("10601")
        InterceptExtendTypeUtils.setSMSExtendType(true)
        NetQueryRlsUtils.getInstance().onQueryRlsAndOperate(waybillEntity, "3",  0, operateReq) { routeResultBean ->
            UiUtils.postTaskSafely {
                if (!StringUtil.isNotBlank(routeResultBean.errorCode)) {
                    judgeAoiInterceptInfo(routeResultBean, infoAppResp)
                } else {
                    showDeleteConfirmDlg(null,infoAppResp, BaseException(routeResultBean.errorCode, routeResultBean.errorMessage))
                }
            }
        }
    }

    /**
     * 判断是否拦截处理
     *
     * @param routeResultBean 拦截的bean
     */
    fun judgeAoiInterceptInfo(routeResultBean: RlsWaybillBean, resp: ZmjCellInfoAppResp?) {
        com.tencent.mars.xlog.Log.i("cbh", ":routeResultBean:$routeResultBean")
        com.tencent.mars.xlog.Log.i("cbh", " judgeInterceptInfo")

        // Only interceptType "1" has its double-delivery content replaced with the local sorting
        // tip.
        if (routeResultBean.doubleDeliveryInfo != null && TextUtils.equals(routeResultBean.doubleDeliveryInfo.interceptType, "1")) {
            routeResultBean.doubleDeliveryInfo.content = UiUtils.getString(R.string.double_interruption_tips_sort)
        }
        // The stock-up intercept flag and the intra-city shipment are cleared before
        // tryShowIntercept reads this bean.
        StockUpInterceptUtils.setStockUpIntercept(false)
        routeResultBean.intraCityShipmentBean = null
        InterceptFromServiceUtilsV1.getInstance().tryShowIntercept(
            activity, routeResultBean.getBeanList(),
            routeResultBean) { isInterception ->
            // true 的情况下则有拦截不进行继续操作
            // false 的情况下则无拦截继续进行fvp603调度
            if (isInterception) {
                // With no AoiBean and no error, showDeleteConfirmDlg falls through to its generic
                // "no result" dialog.
                showDeleteConfirmDlg( null,resp,null)
            } else {
                processFvp603(routeResultBean, resp)
            }
        }
    }

    /**
     * fvp603 实现
     *
     * @param waybillBean
     */
    fun processFvp603(waybillBean: RlsWaybillBean?, resp: ZmjCellInfoAppResp?) {
        // The operate object is turned into JSON and back into an AoiBean. A null operate, a blank
        // JSON or a failed parse each report error "-1", and so does any exception thrown here,
        // for example a null waybillBean or numberBean. All of these reach the generic "no result"
        // dialog, because only one specific code has its own branch there.
        try {
            val uploadBean = SortWaybillUploadBean()
            if (waybillBean!!.operate == null) {
                com.tencent.mars.xlog.Log.e("cbh", "cbh无aoi数据")
                showDeleteConfirmDlg(null,resp,BaseException("-1", UiUtils.getString(R.string.no_aoi_data)))
                return
            }
            val dataOperate = GsonUtil.bean2Json(waybillBean.operate)
            if (!StringUtil.isNotBlank(dataOperate)) {
                com.tencent.mars.xlog.Log.e("cbh", "cbhaoi数据转换为String出错")
                showDeleteConfirmDlg(null,resp,BaseException("-1", UiUtils.getString(R.string.aoi_to_string_fail)))
                return
            }
            val aoiBean = GsonUtil.json2Bean(dataOperate, AoiBean::class.java)
            if (aoiBean == null) {
                showDeleteConfirmDlg(null,resp,BaseException("-1", UiUtils.getString(R.string.no_aoi_data)))
                return
            }
            val wayBillDestDept = waybillBean.numberBean.deptCode
            val waybillList = mutableListOf<String>()

            // The upload lists every non-null number of the response, so the master comes first,
            // followed by its children.
            resp?.waybillRespList?.forEach {
                if (it.waybillNo!=null)
                    waybillList.add(it.waybillNo!!)
            }
            // cellType 1 takes sortUserNo and cellNo; any other value takes empCodeOnly and
            // areaCode. E.g. type 1 with sortUserNo "S" and cellNo "3" gives bagDestCode "S" and
            // cellNo "3".
            uploadBean.bagDestCode = if (aoiBean.cellType == 1) aoiBean.sortUserNo else aoiBean.empCodeOnly
            uploadBean.cellNo = if (aoiBean.cellType == 1) aoiBean.cellNo else aoiBean.areaCode
            uploadBean.realCollectorCode = if (aoiBean.cellType == 1) aoiBean.sortUserNo else aoiBean.empCodeOnly
            uploadBean.aoiAreaId = aoiBean.aoiAreaId
            uploadBean.cellType = aoiBean.cellType
            uploadBean.cityCode = UserInfo.getCityCode()
            uploadBean.orgCode = UserInfo.getOrgCode()
            uploadBean.planType = "5"
            uploadBean.operateEmpCode = UserInfo.getEmpCode()
            uploadBean.waybillNos = waybillList
            // The destination department from numberBean fills both waybillDestCode and
            // routeLabel.
            uploadBean.waybillDestCode = wayBillDestDept
            uploadBean.teamCode = aoiBean.teamCode
            uploadBean.routeLabel = wayBillDestDept
            uploadBean.sortCode = waybillBean.numberBean.sortCode
            uploadBean.routeCode = waybillBean.numberBean.routeCode
            uploadBean.cellMark = aoiBean.cellMark
            uploadBean.sftcMainEmpCode = aoiBean.sftcMainEmpCode
            // The AoiBean is passed along so the aoiSortResult observer can build the result
            // dialog from it.
            viewmodel?.aoiSort(uploadBean, aoiBean)

        } catch (e: Exception) {
            showDeleteConfirmDlg(null,resp,BaseException("-1", "aoi数据解析异常"))
        }
    }


    /**
     * Runs on the UI thread and picks one of three dialogs. With an AoiBean, it shows the cell,
     * and its callback deletes the master from the cell. With error code "30309078", its callback
     * re-queries the list. Any other case, including a null error, shows a generic dialog whose
     * callback does nothing.
     */
    fun showDeleteConfirmDlg(aoiBean: AoiBean?,resp: ZmjCellInfoAppResp?,be: BaseException?){
        UiUtils.postTaskSafely {
            if (aoiBean != null) {
                val tempList = mutableListOf<String>()
                resp?.momWaybillNo?.let {
                    tempList.add(it)
                }
                // The cell text joins sortUserNo and cellNo for cellType 1, e.g. "S" + "3" gives
                // "S3", and uses areaCode otherwise; the large- or small-piece label fills both
                // label slots.
                var message = String.format(getString(com.sf.leafnet.handover.R.string.grid_cell_type_and_no),
                    getString(if (aoiBean.cellType == 1) com.sf.leafnet.handover.R.string.label_large_piece else com.sf.leafnet.handover.R.string.label_small_piece),
                    if (aoiBean.cellType == 1) aoiBean.sortUserNo + aoiBean.cellNo else aoiBean.areaCode,
                    getString(if (aoiBean.cellType == 1) com.sf.leafnet.handover.R.string.label_large_piece else com.sf.leafnet.handover.R.string.label_small_piece))
                // The callback ignores its arguments, so processDelete runs whenever the dialog
                // invokes it.
                TwoButtonDialog(mContext, { i, b ->
                    var deleteBean = translateToSubMainBean(resp)
                    val subMainInfoBeanList = mutableListOf<SubMainInfoBean>()
                    deleteBean?.let {
                        subMainInfoBeanList.add(it)
                    }
                    processDelete(subMainInfoBeanList)
                }, getString(R.string.vehicle_unload_act_warm_hint), message,true, getString(R.string.change_vehicle_i_know))
            } else {
                if (be != null) {
                    com.tencent.mars.xlog.Log.e(TAG,"${be.errCode}--${be.errMsg}")
                }
                if (be != null && TextUtils.equals(be.errCode , "30309078")) {
                    val tempList = mutableListOf<String>()
                    // This branch requires a non-null resp because of the !!.
                    resp!!.momWaybillNo?.let {
                        tempList.add(it)
                    }
                    var message = getString(com.sf.leafnet.handover.R.string.grid_has_out)
                    TwoButtonDialog(mContext, { i, b ->
                        viewmodel?.querySubMainNotArrivalList()
                    }, getString(R.string.vehicle_unload_act_warm_hint), message,true, getString(R.string.change_vehicle_i_know))
                } else {
                    var message = getString(com.sf.leafnet.handover.R.string.grid_have_not_result)
                    TwoButtonDialog(mContext, { i, b ->
                    }, getString(R.string.vehicle_unload_act_warm_hint), message,true, getString(R.string.change_vehicle_i_know))
                }
            }
        }
    }

    /**
     * 将接口返回的数据进行重新的转换
     * @param appResp
     * @return
     */
    private fun translateToSubMainBean(appResp: ZmjCellInfoAppResp?)
            : SubMainInfoBean {
        // Mirrors translateSubMainInfo for a single response: the entry matching momWaybillNo sets
        // the master flag and the others become children; a null response gives an empty bean.
        var subMainInfoBean = SubMainInfoBean()
        appResp?.let {
            subMainInfoBean.waybillNo = appResp.momWaybillNo
            val type0StrBeans = mutableListOf<SubWaybillInfoBean>()

            appResp.waybillRespList?.forEach { subMain ->
                if (TextUtils.equals(subMain.waybillNo, subMainInfoBean.waybillNo)) {
                    subMainInfoBean.scanFlag = subMain.scanStatus.toString()
                }else {
                    val subWaybillInfoBean = SubWaybillInfoBean()
                    subWaybillInfoBean.waybillNo = subMain.waybillNo
                    subWaybillInfoBean.scanFlag = subMain.scanStatus.toString()
                    type0StrBeans.add(subWaybillInfoBean)
                }
            }
            subMainInfoBean.subWaybillNos = type0StrBeans

        }
        return subMainInfoBean
    }

    /**
     * 处理删除动作
     * @param subMainInfoBeanList
     */
    private fun processDelete(subMainInfoBeanList: MutableList<SubMainInfoBean>?) {
        // Collects the non-null master numbers and returns only when the input list itself is null
        // or empty. The result arrives through deleteZmjCellResult, which shows a toast and
        // re-queries.
        val deleteZmjCellReq = DeleteZmjCellReq()
        val momWaybillNoList = mutableListOf<String>()
        subMainInfoBeanList?.forEach {
            it.waybillNo?.let { waybillNo ->
                momWaybillNoList.add(waybillNo) }
        }

        if (subMainInfoBeanList.isNullOrEmpty()) return
        deleteZmjCellReq.setOrgCode(UserInfo.getOrgCode())
        deleteZmjCellReq.setMomWaybillNoList(momWaybillNoList)

        viewmodel?.deleteZmjCell(deleteZmjCellReq)
    }

    /**
     * 更新删除操作选项状态
     */
    fun updateDeleteLayoutStatus() {//自己选择的条数是否为0，不为0警告可以进行删除，否则禁用删除键
        // The tag set here is what the second-state branch of the tvDelete click listener checks
        // before it opens the confirm dialog.
        mSubMainWaybillAdapter ?: return
        if (mSubMainWaybillAdapter!!.getCheckedSubMainInfo().isEmpty()) {
            binding?.tvDelete?.tag = false
            binding?.tvDelete?.setTextColor(UiUtils.getColor(R.color.Color_D))
        } else {
            binding?.tvDelete?.tag = true
            binding?.tvDelete?.setTextColor(UiUtils.getColor(R.color.colorFF4646))
        }
    }

    fun deleteSubMainList() {
        val deleteZmj = DeleteZmjCellReq()
        deleteZmj.setOrgCode(UserInfo.getOrgCode())
        // Sends whatever the adapter reports as checked; the result arrives through
        // deleteZmjResult, which shows a toast and re-queries.
        deleteZmj.setMomWaybillNoList(mSubMainWaybillAdapter?.getCheckedSubMainInfo())
        viewmodel?.deleteZmj(deleteZmj)
    }
}
