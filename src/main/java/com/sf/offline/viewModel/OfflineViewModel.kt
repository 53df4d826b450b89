/*
 * Turns offline scans and vehicle or bag actions into JSON upload records stored in the local
 * offline-operation table. Every save method builds an OfflineUploadBean header from an op code,
 * operator, department, content number and scan time. It attaches a payload to the one
 * uploadNNToFVP field that matches the action and serializes the whole bean with Gson. The JSON
 * goes into an OffLineOperateEntity with a fixed type string, the current user's emp code, the
 * current time and ext1 "NEW". Loading is shown before each save and dismissed after it. Only
 * saveLoadData and saveLoadDeleteData check the insert result and report success through events.
 */
package com.sf.offline.viewModel

import androidx.lifecycle.LifecycleOwner
import com.sf.basebiz.bean.offline.OfflineBuildUploadBean
import com.sf.basebiz.bean.offline.OfflineLoadDeleteUploadBean
import com.sf.basebiz.bean.offline.OfflineLoadDestTaskBean
import com.sf.basebiz.bean.offline.OfflineLoadTaskBean
import com.sf.basebiz.bean.offline.OfflinePackageUploadBean
import com.sf.basebiz.bean.offline.OfflineSealUploadBean
import com.sf.basebiz.bean.offline.OfflineUnloadTaskBean
import com.sf.basebiz.bean.offline.OfflineUnloadTaskCodeBean
import com.sf.basebiz.bean.offline.OfflineUnsealUploadBean
import com.sf.basebiz.bean.offline.OfflineUploadBean
import com.sf.basebiz.bean.offline.OfflineUploadLoadBean
import com.sf.basebiz.bean.offline.OfflineUploadUnloadBean
import com.sf.basebiz.bean.offline.OfflineWarehouseUploadBean
import com.sf.basebiz.constant.UserInfo
import com.sf.baseutils.DateUtil
import com.sf.baseutils.GsonUtil
import com.sf.leafnet.dbres.entity.OffLineOperateEntity
import com.sf.leafnet.dbres.utils.DaoUtils
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.offline.bean.BaseOfflineScanBean
import com.sf.offline.bean.VehicleCodeDestBean

class OfflineViewModel : BaseViewModel() {
    /**
     * Receives the scan only after saveLoadData's insert returns true, so observers see only rows
     * that were saved.
     */
    val loadSaveEvent = UnPeekLiveData<BaseOfflineScanBean>()

    /**
     * 装车删除
     */
    val loadDeleteSaveEvent = UnPeekLiveData<BaseOfflineScanBean>()

    fun saveWarehouseData(
        warehouseList: List<BaseOfflineScanBean>,
        empCode: String?
    ) {
        // Writes one type "43" record per scan. Header fields come from each scan, and the courier
        // code comes from the empCode argument, which may be null. An empty list only toggles
        // loading. Insert results are ignored here, so a failed row is not reported.
        showLoading()
        for (item: BaseOfflineScanBean in warehouseList) {
            val offlineUploadBean = OfflineUploadBean()
            offlineUploadBean.opCode = item.opCode
            offlineUploadBean.barOprCode = item.opEmp
            offlineUploadBean.deptCode = item.opOrgCode
            offlineUploadBean.contentNo = item.expressNo
            offlineUploadBean.barScanTm = item.scanTime

            val uploadBean = OfflineWarehouseUploadBean()
            uploadBean.courierCode = empCode
            offlineUploadBean.upload43ToFVP = uploadBean

            val body = GsonUtil.bean2Json(offlineUploadBean)

            val entity = OffLineOperateEntity()
            entity.body = body
            entity.scanCode = item.expressNo
            // The entity's user is the logged-in emp code, while the body's barOprCode keeps the
            // scan's own opEmp. The two can differ.
            entity.user = UserInfo.getEmpCode()
            // The type is fixed at "43" even though opCode in the body is copied from the scan.
            entity.type = "43"
            entity.time = DateUtil.getCurrentTime()
            // Every record written by this class starts with ext1 set to "NEW".
            entity.ext1 = "NEW"

            DaoUtils.getOfflineOperateManager().insertOLOperate(entity)
        }
        dismissLoading()
    }

    fun saveSealVehicleData(
        sealCode: String,
        taskCodeList: List<OfflineLoadDestTaskBean>,
        loadTaskBean: OfflineLoadTaskBean
    ) {
        // Writes one type "36" record per destination task. All of these records share the seal
        // code and the vehicle fields taken from loadTaskBean. For example, three destination
        // tasks give three rows with the same lockCode and plate serials but different taskCode
        // and destDeptCode.
        showLoading()
        for (item: OfflineLoadDestTaskBean in taskCodeList) {
            val offlineUploadBean = OfflineUploadBean()
            offlineUploadBean.opCode = "36"
            // Seal and unseal headers take the current user, org and time, not values from a scan
            // bean.
            offlineUploadBean.barOprCode = UserInfo.getEmpCode()
            offlineUploadBean.deptCode = UserInfo.getOrgCode()
            offlineUploadBean.contentNo = item.taskCode
            offlineUploadBean.barScanTm = DateUtil.getCurrentTime()

            val uploadBean = OfflineSealUploadBean()
            uploadBean.lockCode = sealCode
            uploadBean.destDeptCode = item.destDeptCode
            uploadBean.taskCode = item.taskCode

            uploadBean.requireId = loadTaskBean.requireId
            uploadBean.chinaPlateSerial = loadTaskBean.chinaPlateSerial
            uploadBean.englishPlateSerial = loadTaskBean.englishPlateSerial
            uploadBean.notZoneAddr = loadTaskBean.zoneAddrCode
            offlineUploadBean.upload36ToFVP = uploadBean

            val body = GsonUtil.bean2Json(offlineUploadBean)

            val entity = OffLineOperateEntity()
            entity.body = body
            entity.scanCode = item.taskCode
            entity.user = UserInfo.getEmpCode()
            entity.type = "36"
            entity.time = DateUtil.getCurrentTime()
            entity.ext1 = "NEW"

            DaoUtils.getOfflineOperateManager().insertOLOperate(entity)
        }
        dismissLoading()
    }

    fun saveUnsealVehicleData(
        sealCode: String,
        taskCodeList: List<OfflineUnloadTaskCodeBean>,
        unloadTaskBean: OfflineUnloadTaskBean
    ) {
        // Writes one type "37" record per task code, all carrying the same seal code and requireId
        // from unloadTaskBean. Insert results are not checked.
        showLoading()
        for (item: OfflineUnloadTaskCodeBean in taskCodeList) {
            val offlineUploadBean = OfflineUploadBean()
            offlineUploadBean.opCode = "37"
            offlineUploadBean.barOprCode = UserInfo.getEmpCode()
            offlineUploadBean.deptCode = UserInfo.getOrgCode()
            offlineUploadBean.contentNo = item.taskCode
            offlineUploadBean.barScanTm = DateUtil.getCurrentTime()

            val uploadBean = OfflineUnsealUploadBean()
            uploadBean.lockCode = sealCode
            uploadBean.requireId = unloadTaskBean.requireId
            uploadBean.taskCode = item.taskCode
            offlineUploadBean.upload37ToFVP = uploadBean

            val body = GsonUtil.bean2Json(offlineUploadBean)

            val entity = OffLineOperateEntity()
            entity.body = body
            entity.scanCode = item.taskCode
            entity.user = UserInfo.getEmpCode()
            entity.type = "37"
            entity.time = DateUtil.getCurrentTime()
            entity.ext1 = "NEW"

            DaoUtils.getOfflineOperateManager().insertOLOperate(entity)
        }
        dismissLoading()
    }

    fun saveUnloadData(
        scanBean: BaseOfflineScanBean,
        unloadTaskBean: OfflineUnloadTaskBean
    ) {
        // Precondition: unloadTaskBean.unloadTaskDtoList must be non-null and non-empty. Otherwise
        // the index step below throws and dismissLoading is never reached.
        showLoading()
        showLoading()
        val offlineUploadBean = OfflineUploadBean()
        offlineUploadBean.opCode = scanBean.opCode
        offlineUploadBean.barOprCode = scanBean.opEmp
        offlineUploadBean.deptCode = scanBean.opOrgCode
        offlineUploadBean.contentNo = scanBean.expressNo
        offlineUploadBean.barScanTm = scanBean.scanTime

        val uploadBean = OfflineUploadUnloadBean()
        // Only the first unload task's code is recorded. For example, with tasks A and B in the
        // list, the row carries A's code.
        uploadBean.taskCode = unloadTaskBean.unloadTaskDtoList!![0].taskCode
        uploadBean.requireId = unloadTaskBean.requireId
        uploadBean.zoneAddrCode = unloadTaskBean.zoneAddrCode
        offlineUploadBean.upload31ToFVP = uploadBean

        val body = GsonUtil.bean2Json(offlineUploadBean)

        val entity = OffLineOperateEntity()
        entity.body = body
        entity.scanCode = scanBean.expressNo
        entity.user = UserInfo.getEmpCode()
        entity.type = "31"
        entity.time = DateUtil.getCurrentTime()
        entity.ext1 = "NEW"

        DaoUtils.getOfflineOperateManager().insertOLOperate(entity)
        dismissLoading()
    }

    fun saveLoadData(
        scanBean: BaseOfflineScanBean,
        destBean: VehicleCodeDestBean,
        taskBean: OfflineLoadTaskBean
    ) {
        // Writes a single type "30" record. Line codes, requireId and plan times come from
        // taskBean, while the task code and destination fields come from the chosen destBean.
        showLoading()
        val offlineUploadBean = OfflineUploadBean()
        offlineUploadBean.opCode = scanBean.opCode
        offlineUploadBean.barOprCode = scanBean.opEmp
        offlineUploadBean.deptCode = scanBean.opOrgCode
        offlineUploadBean.contentNo = scanBean.expressNo
        offlineUploadBean.barScanTm = scanBean.scanTime

        val uploadBean = OfflineUploadLoadBean()
        uploadBean.lineCode = taskBean.lineCode
        uploadBean.lineCodeNew = taskBean.lineCodeNew
        uploadBean.taskCode = destBean.taskCode
        uploadBean.requireId = taskBean.requireId
        // Plan times are copied only when positive. A value of 0 or less leaves the upload bean's
        // own default in place, so an unset time such as planSendTm = 0 is not sent as 0.
        if (taskBean.planSendTm > 0) {
            uploadBean.planSendTm = taskBean.planSendTm
        }

        if (taskBean.planArriveTm > 0) {
            uploadBean.planArriveTm = taskBean.planArriveTm
        }

        uploadBean.destDeptCode = destBean.destDeptCode
        uploadBean.destZoneAddrCode = destBean.destZoneAddrCode
        uploadBean.zoneAddrCode = taskBean.zoneAddrCode
        offlineUploadBean.upload30ToFVP = uploadBean

        val body = GsonUtil.bean2Json(offlineUploadBean)

        val entity = OffLineOperateEntity()
        entity.body = body
        entity.scanCode = scanBean.expressNo
        entity.user = UserInfo.getEmpCode()
        entity.type = "30"
        entity.time = DateUtil.getCurrentTime()
        entity.ext1 = "NEW"

        // insertOLOperate returns whether the row was written. On false, no event fires and the
        // caller gets no other signal.
        val result = DaoUtils.getOfflineOperateManager().insertOLOperate(entity)
        if (result) {
            loadSaveEvent.postValue(scanBean)
        }
        dismissLoading()
    }

    fun saveLoadDeleteData(
        scanBean: BaseOfflineScanBean,
        vehicleCode: String
    ) {
        // Records a load deletion as type "32" and ignores scanBean.opCode. The vehicleCode
        // argument is stored as the payload's taskCode.
        showLoading()
        val offlineUploadBean = OfflineUploadBean()
        offlineUploadBean.opCode = "32"
        offlineUploadBean.barOprCode = scanBean.opEmp
        offlineUploadBean.deptCode = scanBean.opOrgCode
        offlineUploadBean.contentNo = scanBean.expressNo
        offlineUploadBean.barScanTm = scanBean.scanTime

        val uploadBean = OfflineLoadDeleteUploadBean()
        uploadBean.taskCode = vehicleCode
        offlineUploadBean.upload32ToFVP = uploadBean

        val body = GsonUtil.bean2Json(offlineUploadBean)

        val entity = OffLineOperateEntity()
        entity.body = body
        entity.scanCode = scanBean.expressNo
        entity.user = UserInfo.getEmpCode()
        entity.type = "32"
        entity.time = DateUtil.getCurrentTime()
        entity.ext1 = "NEW"

        val result = DaoUtils.getOfflineOperateManager().insertOLOperate(entity)
        // The scan reaches loadDeleteSaveEvent only when the insert succeeds, matching the load
        // save path.
        if (result) {
            loadDeleteSaveEvent.postValue(scanBean)
        }
        dismissLoading()
    }

    /**
     * 打包
     *
     * @param bagNo 包号
     * @param destCode 目的地代码
     */
    fun saveBuildToUpload(bagNo: String, destCode: String, buildScanList: List<BaseOfflineScanBean>) {
        // Writes one type "618" bag record first and then one type "21" record per scanned item,
        // all tied to the same bagNo and destCode. An empty scan list still writes the bag record.
        // No insert result is checked.
        showLoading()
        // Runs before the item loop, so the bag row is inserted ahead of the rows for the items in
        // it.
        saveBuildUpload(bagNo, destCode)
        for (item: BaseOfflineScanBean in buildScanList) {

            val bean = OfflineUploadBean()
            bean.opCode = item.opCode
            bean.barOprCode = item.opEmp
            bean.deptCode = item.opOrgCode
            bean.contentNo = item.expressNo
            bean.barScanTm = item.scanTime

            val uploadBean = OfflinePackageUploadBean()
            uploadBean.bagNo = bagNo
            uploadBean.destDeptCode = destCode
            bean.upload21ToFVP = uploadBean

            val body = GsonUtil.bean2Json(bean)

            val entity = OffLineOperateEntity()
            entity.body = body
            entity.scanCode = item.expressNo
            entity.user = UserInfo.getEmpCode()
            entity.type = "21"
            entity.time = DateUtil.getCurrentTime()
            entity.ext1 = "NEW"

            DaoUtils.getOfflineOperateManager().insertOLOperate(entity)
        }
        dismissLoading()
    }

    /**
     * 打包
     *
     * @param bagNo 包号
     * @param destCode 目的地代码
     */
    private fun saveBuildUpload(bagNo: String, destCode: String) {

        // Both the body's contentNo and the entity's scanCode are the bag number. There are no
        // loading calls here because saveBuildToUpload already wraps this call.
        val bean = OfflineUploadBean()
        bean.opCode = "618"
        bean.barOprCode = UserInfo.getEmpCode()
        bean.deptCode = UserInfo.getOrgCode()
        bean.contentNo = bagNo
        bean.barScanTm = DateUtil.getCurrentTime()

        val uploadBean = OfflineBuildUploadBean()
        uploadBean.destDeptCode = destCode
        bean.upload618ToFVP = uploadBean

        val body = GsonUtil.bean2Json(bean)

        val entity = OffLineOperateEntity()
        entity.body = body
        entity.scanCode = bagNo
        entity.user = UserInfo.getEmpCode()
        entity.type = "618"
        entity.time = DateUtil.getCurrentTime()
        entity.ext1 = "NEW"

        // The insert result is discarded, so a failed bag row does not stop the item rows from
        // being written.
        DaoUtils.getOfflineOperateManager().insertOLOperate(entity)
    }

    /**
     * Forever observers on the loading and both save events are removed here.
     */
    override fun clearObservers(owner: LifecycleOwner) {
        // Parent cleanup runs before the two save events drop their forever observers.
        super.clearObservers(owner)
        loadSaveEvent.removeForeverObserver()
        loadDeleteSaveEvent.removeForeverObserver()
    }

}
