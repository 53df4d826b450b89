/*
 * Wraps warehouse-handover backend requests as callback-style methods for the UI layer. Each
 * method builds a parameter map from its arguments and from session values in UserInfo, picks one
 * of RetrofitManager's builders, and creates WarehouseHandoverNetworkService to get an RxJava
 * Observable. It then subscribes with a ResultSubscriberNet whose overrides pass the
 * HttpResult2TBean payload (its obj field) or the BaseException to a listener interface declared
 * for that request. Methods keep no state between calls and can be called in any order; each call
 * starts its own subscription.
 */
package com.sf.warehousehandover.model

import com.sf.basebiz.bean.EmpBean
import com.sf.basebiz.bean.RespUserBean
import com.sf.basebiz.bean.SortWaybillUploadBean
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.net.bean.HttpResult2TBean
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.net.retrofit.RetrofitManager
import com.sf.basebiz.utils.SortUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.leafnet.handover.bean.DeleteZmjCellReq
import com.sf.leafnet.mvvmbase.model.BaseRepository
import com.sf.warehousehandover.R
import com.sf.warehousehandover.WarehouseHandoverNetworkService
import com.sf.warehousehandover.bean.AoiCorrectBean
import com.sf.warehousehandover.bean.GisAoiCorrectLastBean
import com.sf.warehousehandover.bean.HandoverTaskAndBagBean
import com.sf.warehousehandover.bean.InterceptCountBean
import com.sf.warehousehandover.bean.PageInterceptWaybillBean
import com.sf.warehousehandover.bean.QueryHandoverCellListResp
import com.sf.warehousehandover.bean.QueryOutDeptCellContentResp
import com.sf.warehousehandover.bean.QueryOutDeptCellListResp
import com.sf.warehousehandover.bean.SubmitOutDeptCellResp
import com.sf.warehousehandover.bean.WarehouseReturnReq
import com.sf.warehousehandover.bean.ZmjCellInfoAppResp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Stateless repository; the only member besides the methods and listener interfaces is a constant
 * in the companion object, so one instance can serve any number of concurrent requests.
 */
class WarehouseHandoverRepository : BaseRepository() {

    /**
     * The list may arrive as null: querySubMainWaybillList forwards t.obj without a null check.
     */
    interface OnQuerySubMainWaybillListCallback {
        fun onSuccess(list: List<ZmjCellInfoAppResp>?)
        fun onFail(ex: BaseException?)
    }

    /**
     * Declared nullable, but queryOutDeptCellList calls it only with a non-null payload.
     */
    interface OnQueryOutDeptCellListCallback {
        fun onSuccess(cellListResp: QueryOutDeptCellListResp?)
        fun onFail(ex: BaseException?)
    }

    /**
     * Nullable because queryOutDeptCellContent forwards t.obj unchecked, so implementers must
     * handle a null detail.
     */
    interface OnQueryOutDeptCellContentCallback {
        fun onSuccess(cellDetail: QueryOutDeptCellContentResp?)
        fun onFail(ex: BaseException?)
    }

    /**
     * Non-null parameter; queryInterceptWaybillList drops responses whose obj is null, so for
     * those neither method of this listener is called.
     */
    interface OnQueryInterceptWaybillListCallback {
        fun onSuccess(interceptBean: PageInterceptWaybillBean)
        fun onFail(ex: BaseException?)
    }

    interface OnQueryAoiCellInfoCallback {
        fun onSuccess(cellInfo: AoiCorrectBean)
        fun onFail(ex: BaseException?)
    }

    interface OnCheckMixResUserCallback {
        fun onSuccess(userBean: RespUserBean)
        fun onFail(ex: BaseException?)
    }

    /**
     * success is the server's Boolean itself, so onSuccess(false) is possible and means the
     * request completed without an error.
     */
    interface OnAoiSortCorrectCallback {
        fun onSuccess(success: Boolean)
        fun onFail(ex: BaseException?)
    }

    interface OnSubmitOutDeptCellCallback {
        fun onSuccess(cellInfo: SubmitOutDeptCellResp)
        fun onFail(ex: BaseException?)
    }

    interface OnQuery71MarkedListCallback {
        fun onSuccess(resultList: List<String>)
        fun onFail(ex: BaseException?)
    }

    interface OnDetainBackWarehouseV4Callback {
        fun onSuccess(resultList: List<WarehouseReturnReq>)
        fun onFail(ex: BaseException?)
    }

    /**
     * success is always true when called, because the response body is not read.
     */
    interface OnDeleteBatchWaybillFromTempBagCallback {
        fun onSuccess(success: Boolean)
        fun onFail(ex: BaseException?)
    }

    /**
     * No payload: aoiSort reports only that the request finished without error.
     */
    interface OnAoiSortCallback {
        fun onSuccess()
        fun onFail(ex: BaseException?)
    }

    interface OnDeleteZmjCellCallback {
        fun onSuccess()
        fun onFail(ex: BaseException?)
    }

    interface OnQueryHandoverCellListCallback {
        fun onSuccess(cellListResp: QueryHandoverCellListResp?)
        fun onFail(ex: BaseException?)
    }

    interface OnSubmitHandoverCellsCallback {
        fun onSuccess(success: Boolean)
        fun onFail(ex: BaseException?)
    }

    interface OnSubmitHandoverR19CellsCallback {
        fun onSuccess(success: Boolean)
        fun onFail(ex: BaseException?)
    }

    interface OnQueryInterceptCountCallback {
        fun onSuccess(interceptCountBean: InterceptCountBean)
        fun onFail(ex: BaseException?)
    }

    /**
     * Receives a MutableList from the response, viewed here as a read-only List.
     */
    interface OnGetDeptAvailableUsersCallback {
        fun onSuccess(userList: List<EmpBean>)
        fun onFail(ex: BaseException?)
    }

    interface OnDeleteInterceptWaybillCallback {
        fun onSuccess()
        fun onFail(ex: BaseException?)
    }

    /**
     * 查询子母件列表
     */
    fun querySubMainWaybillList(cb: OnQuerySubMainWaybillListCallback?) {
        // Only the department code goes out, taken from getDeptCode, while most other requests
        // here use getOrgCode.
        val params = hashMapOf<String, Any>()
        params["orgCode"] = UserInfo.getDeptCode()
        // subscribeOn still moves the network call onto the IO scheduler even though it comes
        // after observeOn, because RxJava applies it to the upstream subscription. observeOn makes
        // _onSuccess and _onError, and so every listener call, run on the main thread. The safe
        // calls mean that if the service returns null, nothing is subscribed and no callback
        // fires.
        RetrofitManager.getInstance()
            .getBuildUrlRetrofit(WarehouseHandoverNetworkService::class.java, "").querySubMainWaybillList(
                params
            )
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultSubscriberNet<HttpResult2TBean<List<ZmjCellInfoAppResp>>>() {
                // t is nullable in this override only. A null response returns with no callback; a
                // non-null one passes obj on even when obj is null.
                override fun _onSuccess(t: HttpResult2TBean<List<ZmjCellInfoAppResp>>?) {
                    t ?: return
                    cb?.onSuccess(t.obj)
                }

                override fun _onError(ex: BaseException) {
                    // The base handler runs first, then the caller's listener receives the same
                    // exception; every method in this class keeps this order.
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 查询出港场地集包格子列表
     */
    fun queryOutDeptCellList(
        outDeptCellType: String, cb: OnQueryOutDeptCellListCallback?
    ) {
        val params = hashMapOf<String, Any>()
        // Org code from the session plus the caller's cell type string, passed through unchecked.
        params["orgCode"] = UserInfo.getOrgCode()
        params["outDeptCellType"] = outDeptCellType
        RetrofitManager.getInstance()
            .getBuildUrlRetrofit(WarehouseHandoverNetworkService::class.java, "").queryOutDeptCellList(
                params
            )
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object :
                ResultSubscriberNet<HttpResult2TBean<QueryOutDeptCellListResp>>() {
                override fun _onSuccess(t: HttpResult2TBean<QueryOutDeptCellListResp>) {
                    // A response with null obj ends here with neither onSuccess nor onFail, so a
                    // caller waiting on this listener gets no signal.
                    t.obj?.let {
                        cb?.onSuccess(it)
                    }
                }

                override fun _onError(ex: BaseException) {
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 查询出港场地集包格子内任务或包内件详情
     */
    fun queryOutDeptCellContent(
        bagId: String, outDeptCellType: String, cb: OnQueryOutDeptCellContentCallback?
    ) {
        // Three keys together select the cell whose contents are fetched: session org, caller's
        // bagId and the same cell type used for the list query.
        val params = hashMapOf<String, Any>()
        params["orgCode"] = UserInfo.getOrgCode()
        params["bagId"] = bagId
        params["outDeptCellType"] = outDeptCellType
        RetrofitManager.getInstance()
            .getBuildUrlRetrofit(WarehouseHandoverNetworkService::class.java, "").queryOutDeptCellContent(
                params
            )
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object :
                ResultSubscriberNet<HttpResult2TBean<QueryOutDeptCellContentResp>>() {
                override fun _onSuccess(t: HttpResult2TBean<QueryOutDeptCellContentResp>) {
                    // Forwards obj as it is, so a null payload reaches onSuccess as null.
                    cb?.onSuccess(t.obj)
                }

                override fun _onError(ex: BaseException) {
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 查询拦截列表
     */
    fun queryInterceptWaybillList(pageType: Int, cb: OnQueryInterceptWaybillListCallback?) {
        // pageType is the only parameter; unlike queryInterceptCount, no org code is added here.
        val params = hashMapOf<String, Any>()
        params["pageType"] = pageType
        // Uses the intercept builder, as queryInterceptCount and deleteInterceptWaybill do.
        RetrofitManager.getInstance()
            .getInterceptUrlRetrofit(WarehouseHandoverNetworkService::class.java, "").queryInterceptWaybillList(
                params
            )
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object :
                ResultSubscriberNet<HttpResult2TBean<PageInterceptWaybillBean>>() {
                override fun _onSuccess(t: HttpResult2TBean<PageInterceptWaybillBean>) {
                    t.obj?.let {
                        cb?.onSuccess(it)
                    }
                }

                override fun _onError(ex: BaseException) {
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * AOI自提AOI小区查询
     */
    fun queryAoiCellInfo(empCode: String, cb: OnQueryAoiCellInfoCallback?) {
        val params = hashMapOf<String, Any>()
        // The server key is snake_case courier_code, while the method argument is empCode; the key
        // must stay exactly as written.
        params["courier_code"] = empCode
        // Org code type comes from SortUtils, and the department size type comes from the session.
        params["orgCodeType"] = SortUtils.getComprehensiveOrNormalNetCode()
        params["deptSizeType"] = UserInfo.getDeptSizeType()
        RetrofitManager.getInstance()
            .getBuildUrlRetrofit(WarehouseHandoverNetworkService::class.java, "").queryAoiCellInfo(
                params
            )
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object :
                ResultSubscriberNet<HttpResult2TBean<AoiCorrectBean>>() {
                override fun _onSuccess(t: HttpResult2TBean<AoiCorrectBean>) {
                    // Only a non-null obj reaches onSuccess; a null one produces no callback.
                    t.obj?.let {
                        cb?.onSuccess(t.obj)
                    }
                }

                override fun _onError(ex: BaseException) {
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 校验是否混合资源账户
     */
    fun checkMixResUser(empCode: String, cb: OnCheckMixResUserCallback?) {
        val params = hashMapOf<String, Any>()
        params["empCode"] = empCode
        // Both flags are sent as strings, not numbers, so the server sees the literal values "2"
        // and "1".
        params["areaCheckFlag"] = "2"   // 是否必须校验定区
        params["handCheckFlag"] = "1"   // 是否必须校验快递员操作权
        // Common builder, also used by getDeptAvailableUsers.
        RetrofitManager.getInstance()
            .getCommonUrlRetrofit(WarehouseHandoverNetworkService::class.java, "").checkMixResUser(
                params
            )
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultSubscriberNet<HttpResult2TBean<RespUserBean>>() {
                override fun _onSuccess(t: HttpResult2TBean<RespUserBean>) {
                    // A response with null obj produces no callback.
                    t.obj?.let {
                        cb?.onSuccess(t.obj)
                    }
                }

                override fun _onError(ex: BaseException) {
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 自提AOI纠错
     */
    fun aoiSortCorrect(gisCorrectBean: GisAoiCorrectLastBean?, cb: OnAoiSortCorrectCallback?) {
        // The map allows null values, so every key is always sent. Example: with gisCorrectBean
        // null, the three session keys (org, city, operator) are filled and all thirteen
        // bean-derived keys are present with null values.
        val params = hashMapOf<String, Any?>()
        params["orgCode"] = UserInfo.getOrgCode()  // 部门编号
        params["cityCode"] = UserInfo.getCityCode()  // 城市标识
        params["operateEmpCode"] = UserInfo.getEmpCode()
        params["planType"] = gisCorrectBean?.planType  // 是否为计划件
        params["bagDestCode"] = gisCorrectBean?.bagDestCode  // 包目的地
        params["cellNo"] = gisCorrectBean?.cellNo   // 格口号
        params["aoiAreaId"] = gisCorrectBean?.aoiAreaId  // 自提站点或AOI ID
        params["correctChannel"] = gisCorrectBean?.correctChannel  // 纠错方式（原因）
        params["waybillInfos"] = gisCorrectBean?.waybillInfos  // 运单号信息（主单号、是否子单号、所属主单号集合）
        params["flag"] = gisCorrectBean?.flag   // 是否允许解析 订单查询、物流轨迹开放服务
        params["realCollectorCode"] = gisCorrectBean?.realCollectorCode  //真实集包员工code
        params["cellType"] = gisCorrectBean?.cellType  //格口类型
        params["teamCode"] = gisCorrectBean?.teamCode  //集包资源队code
        // The two keys here differ from the bean field names: cellMark is sent as cellChannelFlag
        // and empName as collectorName. Renaming either side silently breaks the mapping.
        params["cellChannelFlag"] = gisCorrectBean?.cellMark  //格口通道标识
        params["collectorName"] = gisCorrectBean?.empName  //员工名称  CollectorName

        // Put into the map like any other key; with no bag, the key is sent with a null value.
        params["bagId"] = gisCorrectBean?.bagId  //可空字段

        RetrofitManager.getInstance()
            .getBuildUrlRetrofit(WarehouseHandoverNetworkService::class.java, "").aoiSortCorrect(
                params
            )
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                override fun _onSuccess(t: HttpResult2TBean<Boolean>) {
                    // The server's Boolean is forwarded, so false still arrives through onSuccess
                    // rather than onFail.
                    t.obj?.let {
                        cb?.onSuccess(t.obj)
                    }
                }

                override fun _onError(ex: BaseException) {
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 出港场地集包格子按出港车次提交集包
     */
    fun submitOutDeptCell(
        bagIdList: List<String>?, waybillNoList: List<String>?,
        waybillBagId: String?, collectorCode: String?, cb: OnSubmitOutDeptCellCallback?
    ) {
        // All four arguments may be null and are placed in the map as null; nothing checks that
        // either list is non-empty before the request is sent.
        val params = hashMapOf<String, Any?>()
        params["bagIdList"] = bagIdList
        params["waybillNoList"] = waybillNoList
        params["waybillBagId"] = waybillBagId
        params["collectorCode"] = collectorCode
        RetrofitManager.getInstance()
            .getBuildUrlRetrofit(WarehouseHandoverNetworkService::class.java, "").submitOutDeptCell(
                params
            )
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultSubscriberNet<HttpResult2TBean<SubmitOutDeptCellResp>>() {
                override fun _onSuccess(t: HttpResult2TBean<SubmitOutDeptCellResp>) {
                    // A null obj produces no callback.
                    t.obj?.let {
                        cb?.onSuccess(t.obj)
                    }
                }

                override fun _onError(ex: BaseException) {
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 查询71件标识列表
     */
    fun query71MarkedList(waybillNo: String?, cb: OnQuery71MarkedListCallback?) {
        val params = hashMapOf<String, Any?>()
        params["waybillNo"] = waybillNo
        // This builder takes only the service class, with no second argument;
        // detainBackWarehouseV4 uses the same one.
        RetrofitManager.getInstance()
            .getExceptReportUrlRetrofit(WarehouseHandoverNetworkService::class.java).query71MarkedList(
                params
            )
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultSubscriberNet<HttpResult2TBean<List<String>>>() {
                override fun _onSuccess(t: HttpResult2TBean<List<String>>) {
                    // A null obj produces no callback.
                    t.obj?.let {
                        cb?.onSuccess(t.obj)
                    }
                }

                override fun _onError(ex: BaseException) {
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 待转入仓
     */
    fun detainBackWarehouseV4(warehouseReqList: List<WarehouseReturnReq>?,
                              cb: OnDetainBackWarehouseV4Callback?) {
        val params = hashMapOf<String, Any?>()
        // The whole request list goes under one key; a null list is sent as a null value.
        params["warehouseReqList"] = warehouseReqList
        RetrofitManager.getInstance()
            .getExceptReportUrlRetrofit(WarehouseHandoverNetworkService::class.java).detainBackWarehouseV4(
                params
            )
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object :
                ResultSubscriberNet<HttpResult2TBean<List<WarehouseReturnReq>>>() {
                override fun _onSuccess(t: HttpResult2TBean<List<WarehouseReturnReq>>) {
                    // The server's list of WarehouseReturnReq is what onSuccess receives, not the
                    // list that was sent.
                    t.obj?.let {
                        cb?.onSuccess(t.obj)
                    }
                }

                override fun _onError(ex: BaseException) {
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 批量从暂存包中删除运单号
     */
    fun deleteBatchWaybillFromTempBag(waybillNoList: List<String>?,
                                      bagId: String?, cb: OnDeleteBatchWaybillFromTempBagCallback?) {
        val params = hashMapOf<String, Any?>()
        // Both values may be null; there is no check that the list is non-empty.
        params["waybillNoList"] = waybillNoList
        params["bagId"] = bagId
        RetrofitManager.getInstance()
            .getBuildUrlRetrofit(WarehouseHandoverNetworkService::class.java, "").deleteBatchWaybillFromTempBag(
                params
            )
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultSubscriberNet<HttpResult2TBean<Boolean?>>() {
                override fun _onSuccess(t: HttpResult2TBean<Boolean?>) {
                    // The response body is ignored: any response that does not reach _onError is
                    // reported as true.
                    cb?.onSuccess(true)
                }

                override fun _onError(ex: BaseException) {
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * PDA上传运单号列表，快递员自提件分拣自提AOI上传
     */
    fun aoiSort(bean: SortWaybillUploadBean, cb: OnAoiSortCallback?) {
        // Copies seventeen fields from the bean, each under the same key name. Unlike
        // aoiSortCorrect, org, city and operator come from the bean, not from UserInfo, and
        // cellMark keeps its own name instead of becoming cellChannelFlag.
        val params = hashMapOf<String, Any?>()
        params["bagDestCode"] = bean.bagDestCode
        params["cellNo"] = bean.cellNo
        params["realCollectorCode"] = bean.realCollectorCode
        params["aoiAreaId"] = bean.aoiAreaId
        params["cellType"] = bean.cellType
        params["cityCode"] = bean.cityCode
        params["orgCode"] = bean.orgCode
        params["planType"] = bean.planType
        params["operateEmpCode"] = bean.operateEmpCode
        params["waybillNos"] = bean.waybillNos
        params["waybillDestCode"] = bean.waybillDestCode
        params["teamCode"] = bean.teamCode
        params["routeLabel"] = bean.routeLabel
        params["sortCode"] = bean.sortCode
        params["routeCode"] = bean.routeCode
        params["cellMark"] = bean.cellMark
        params["sftcMainEmpCode"] = bean.sftcMainEmpCode

        RetrofitManager.getInstance()
            .getBuildUrlRetrofit(WarehouseHandoverNetworkService::class.java, "").aoiSort(
                params
            )
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultSubscriberNet<HttpResult2TBean<Any?>>() {
                override fun _onSuccess(t: HttpResult2TBean<Any?>) {
                    // Any non-error response counts as success, whatever the body holds.
                    cb?.onSuccess()
                }

                override fun _onError(ex: BaseException) {
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 删除自提件
     */
    fun deleteZmjCell(bean: DeleteZmjCellReq, cb: OnDeleteZmjCellCallback?) {
        // Only two fields of the request bean are sent: the org code and the list of parent
        // waybill numbers.
        val params = hashMapOf<String, Any?>()
        params["orgCode"] = bean.orgCode
        params["momWaybillNoList"] = bean.momWaybillNoList

        RetrofitManager.getInstance()
            .getBuildUrlRetrofit(WarehouseHandoverNetworkService::class.java, "").deleteZmjCell(
                params
            )
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultSubscriberNet<HttpResult2TBean<Any?>>() {
                override fun _onSuccess(t: HttpResult2TBean<Any?>) {
                    // The body is ignored; completion without error means success.
                    cb?.onSuccess()
                }

                override fun _onError(ex: BaseException) {
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 查询待交接，共赢取件格子列表
     */
    fun queryHandoverGridList(handoverCode: String, cb: OnQueryHandoverCellListCallback?) {
        val params = hashMapOf<String, Any>()
        // The handover code is the only parameter; no session value is added.
        params["handoverCode"] = handoverCode
        RetrofitManager.getInstance().getBuildUrlRetrofit(
            WarehouseHandoverNetworkService::class.java, ""
        ).queryHandoverGridList(params)
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object :
                ResultSubscriberNet<HttpResult2TBean<QueryHandoverCellListResp>>() {
                override fun _onSuccess(t: HttpResult2TBean<QueryHandoverCellListResp>) {
                    // A null obj produces no callback.
                    t.obj?.let {
                        cb?.onSuccess(t.obj)
                    }
                }

                override fun _onError(ex: BaseException) {
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 提交待交接，共赢取件格子
     */
    fun submitHandoverCells(cellList: List<HandoverTaskAndBagBean>,
                            resourceBizType: String?, handoverCode: String?, cb: OnSubmitHandoverCellsCallback?) {
        // The list goes under ddsTaskAndTempBagList. submitHandoverR19Cells uses
        // ddsHandTempBagList instead, which together with the endpoint is the only difference
        // between the two methods.
        val params = hashMapOf<String, Any?>()
        params["resourceBizType"] = resourceBizType
        params["handoverCode"] = handoverCode
        params["ddsTaskAndTempBagList"] = cellList
        RetrofitManager.getInstance().getBuildUrlRetrofit(
            WarehouseHandoverNetworkService::class.java, ""
        ).submitHandoverCells(params)
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultSubscriberNet<HttpResult2TBean<Boolean?>>() {
                override fun _onSuccess(t: HttpResult2TBean<Boolean?>) {
                    // Always reports true if no error is raised, whatever Boolean the server
                    // returns.
                    cb?.onSuccess(true)
                }

                override fun _onError(ex: BaseException) {
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 提交待交接，R19特殊交接点格子
     */
    fun submitHandoverR19Cells(cellList: List<HandoverTaskAndBagBean>,
                            resourceBizType: String?, handoverCode: String?, cb: OnSubmitHandoverR19CellsCallback?) {
        val params = hashMapOf<String, Any?>()
        params["resourceBizType"] = resourceBizType
        params["handoverCode"] = handoverCode
        // Same structure as submitHandoverCells, but the list key is ddsHandTempBagList.
        params["ddsHandTempBagList"] = cellList
        RetrofitManager.getInstance().getBuildUrlRetrofit(
            WarehouseHandoverNetworkService::class.java, ""
        ).submitHandoverR19Cells(params)
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultSubscriberNet<HttpResult2TBean<Boolean?>>() {
                override fun _onSuccess(t: HttpResult2TBean<Boolean?>) {
                    // As in submitHandoverCells, success is reported as true without reading the
                    // body.
                    cb?.onSuccess(true)
                }

                override fun _onError(ex: BaseException) {
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 查询拦截任务数量
     */
    fun queryInterceptCount(cb: OnQueryInterceptCountCallback?) {
        val params = hashMapOf<String, Any?>()
        // Scoped to the session org; the count comes from the intercept builder, the same one that
        // serves the intercept list.
        params["orgCode"] = UserInfo.getOrgCode()  // 部门编号
        RetrofitManager.getInstance().getInterceptUrlRetrofit(
            WarehouseHandoverNetworkService::class.java, ""
        ).queryInterceptCount(params)
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultSubscriberNet<HttpResult2TBean<InterceptCountBean?>>() {
                override fun _onSuccess(t: HttpResult2TBean<InterceptCountBean?>) {
                    // The payload type is nullable here; null is filtered out, so onSuccess only
                    // ever gets a real count.
                    t.obj?.let {
                        cb?.onSuccess(it)
                    }
                }

                override fun _onError(ex: BaseException) {
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 获取部门所有可用的派件员（排出本部门下的有共享权限的仓管）
     */
    fun getDeptAvailableUsers(cb: OnGetDeptAvailableUsersCallback?) {
        val params = hashMapOf<String, Any?>()
        // Scoped to the session org; served by the common builder.
        params["orgCode"] = UserInfo.getOrgCode()  // 部门编号
        RetrofitManager.getInstance().getCommonUrlRetrofit(
            WarehouseHandoverNetworkService::class.java, ""
        ).getDeptAvailableUsers(params)
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultSubscriberNet<HttpResult2TBean<MutableList<EmpBean>?>>() {
                override fun _onSuccess(t: HttpResult2TBean<MutableList<EmpBean>?>) {
                    // The only method that turns a null payload into onFail, using a BaseException
                    // built from a localized string resource. The caller therefore gets exactly
                    // one callback whether obj is present or not.
                    t.obj?.let {
                        cb?.onSuccess(it)
                    } ?:cb?.onFail(BaseException(UiUtils.getString(R.string.assign_fetch_emp_list_fail)))
                }

                override fun _onError(ex: BaseException) {
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 删除拦截运单号(包括手机端丢弃满足丢弃条件的拦截件)
     */
    fun deleteInterceptWaybill(waybillNoList: List<String>, cb: OnDeleteInterceptWaybillCallback?){
        val params = hashMapOf<String, Any>()
        // The map is typed with non-null values, so the list must be non-null; an empty list is
        // still sent unchanged.
        params["waybillNoList"] = waybillNoList
        RetrofitManager.getInstance().getInterceptUrlRetrofit(
            WarehouseHandoverNetworkService::class.java, ""
        ).deleteInterceptWaybill(params)
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultSubscriberNet<HttpResult2TBean<Any?>>() {
                override fun _onSuccess(t: HttpResult2TBean<Any?>) {
                    // Completion without error is reported as onSuccess without reading the body.
                    cb?.onSuccess()
                }

                override fun _onError(ex: BaseException) {
                    super._onError(ex)
                    cb?.onFail(ex)
                }
            })
    }

    companion object {
        private const val TAG = "WarehouseHandoverRepository"
    }
}
