/*
 * Provides seal (lock) list helpers and the routing that sends a scanned vehicle task to its load
 * or unload screen. The seal helpers match LockInfo entries by lockCode and treat scanStatus "1"
 * as scanned; updateSealCodeStatus changes the caller's list in place. Routing reads the unload
 * and load task lists from OMCSVehicleTaskCache, and unload tasks win over load tasks; with
 * neither, an error sound and a toast are produced. A typical flow is showPreposeWaybillDlg, then
 * optionally showOmcsLoadRateDlg, then dealOmcsLoadUnloadTask, which ends in
 * selectUnloadType/showChooseDialog, vehicleCheckPrompt, or startActivity followed by finishing
 * the calling Activity. getNextAct repeats the same decision but returns the action string instead
 * of starting it.
 */
package com.sf.loadunload.utils

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import com.sf.basebiz.bean.VehicleDetailBean
import com.sf.basebiz.constant.Constants
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.handovercache.HandoverConstants
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache
import com.sf.basebiz.handovercache.PreposeInfo
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean
import com.sf.basebiz.rule.HandoverStringUtil
import com.sf.basebiz.utils.CheckOpenUtils
import com.sf.basebiz.utils.ColdtrayEmpUtils
import com.sf.basebiz.utils.PositionControl
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.SfGatherUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.basebiz.utils.UnloadTypeUtils
import com.sf.basebiz.view.VehicleDetailCountDialog
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.SingleCheckDialog
import com.sf.commui.view.TwoButtonDialog
import com.sf.loadunload.R
import com.sf.loadunload.bean.LockInfo
import com.tencent.mars.xlog.Log
import java.text.NumberFormat

object LoadUnloadUtils {

    /**
     * 获取封签打开的封签列表
     */
    fun getSealCodeList(lockInfos: List<LockInfo>?): List<String> {
        // Keeps only entries whose scanStatus is "1" and whose lockCode is non-null, in list
        // order. Duplicate codes are kept, and a null input gives an empty list.
        return mutableListOf<String>().apply {
            lockInfos?.forEach {
                if ("1" == it.scanStatus) {
                    it.lockCode?.let { lockCode -> add(lockCode) }
                }
            }
        }
    }

    /**
     * 获取封签列表
     */
    fun getSealCodeListToSeal(lockInfos: List<LockInfo>?): List<String> {
        // Copies every non-null lockCode regardless of scanStatus; a null input gives an empty
        // list.
        return mutableListOf<String>().apply {
            lockInfos?.forEach {
                it.lockCode?.let { lockCode -> add(lockCode) }
            }
        }
    }


    /**
     * 更新封签扫描状态
     */
    fun updateSealCodeStatus(sealCode: String, lockInfos: MutableList<LockInfo>?) {
        // Every entry with a matching code is marked, not just the first, so duplicate codes in
        // the list all become "1".
        var isUpdate = false
        lockInfos?.forEach {
            if (it.lockCode != null && TextUtils.equals(sealCode, it.lockCode)) {
                it.scanStatus = "1"
                isUpdate = true
            }
        }
        // Appends a new scanned entry when nothing matched, including when the list is empty; a
        // null list stays untouched because both calls are null-safe. Example: [A(status "0")]
        // scanning "B" gives [A("0"), B("1")], while scanning "A" gives [A("1")].
        if (!isUpdate) {
            lockInfos?.add(LockInfo().apply {
                lockCode = sealCode
                scanStatus = "1"
            })
        }
    }


    /**
     * 是否是已经扫描过的封签
     */
    fun isSealCodeOpenAndRepeatScan(sealCode: String?, lockInfos: List<LockInfo>?): Boolean {
        // Returns true only when the matching entry is already scanned; an entry with the same
        // code and another status gives false. A null sealCode never matches, since null lockCodes
        // are skipped.
        lockInfos?.forEach {
            if ("1" == it.scanStatus && it.lockCode != null && TextUtils.equals(
                    sealCode,
                    it.lockCode
                )
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 是否是已经扫描过的封签
     */
    fun isSealCodeRepeatScan(sealCode: String?, lockInfos: List<LockInfo>?): Boolean {
        // Ignores scanStatus, so any existing entry with the same code counts as a repeat.
        lockInfos?.forEach {
            if (it.lockCode != null && TextUtils.equals(sealCode, it.lockCode)) {
                return true
            }
        }
        return false
    }


    /**
     * 查询在原来的封签中的位置
     */
    fun getSealCodeIndex(sealCode: String?, lockInfos: List<LockInfo>?): Int {
        // Returns the first matching index, or -1 for no match, a null list or a null sealCode.
        lockInfos?.forEachIndexed { index, it ->
            if (it.lockCode != null && TextUtils.equals(sealCode, it.lockCode)) {
                return index
            }
        }
        return -1
    }


    /**
     * 获取已关闭封签列表
     */
    fun getLockInfosClosed(): MutableList<LockInfo> {
        return mutableListOf<LockInfo>().apply {
            // Converts the cached lock infos to this module's LockInfo before filtering them.
            val openLockInfos = getHandoverLockInfos(OMCSVehicleTaskCache.getLockInfos())
            openLockInfos.forEach {
                // Keeps entries with lockStatus "0" whose code passes
                // HandoverStringUtil.isSealVehicleCode.
                if (null != it && TextUtils.equals(it.lockStatus, "0") && HandoverStringUtil.isSealVehicleCode(
                        it.lockCode
                    )
                ) {
                    add(it)
                }
            }
        }
    }


    /**
     * 类型转化  封签bean
     */
    fun getHandoverLockInfos(srcList: List<com.sf.basebiz.bean.LockInfo>?): MutableList<LockInfo> {
        return mutableListOf<LockInfo>().apply {
            srcList?.forEach {
                // Only lockCode and lockStatus are copied. scanStatus is not set here, so
                // converted entries are not picked up by getSealCodeList until
                // updateSealCodeStatus marks them.
                add(LockInfo().apply {
                    lockCode = it.lockCode
                    lockStatus = it.lockStatus
                })
            }
        }
    }

    /**
     * 是否需要拍照
     */
    fun shouldTakePhotoWhenUnseal(vehicleType: String?): Boolean {
        // Both conditions are required: the switch must be on and the vehicle type must differ
        // from "991001". A null vehicleType passes the second test.
        return CheckOpenUtils.getInstance().sealTakePhotoSwitch && "991001" != vehicleType
    }

    /**
     * 根据装卸类型设置解封后启动的action
     */
    fun getStartActAfterUnseal(loaderType: String?) {
        // Any loaderType other than "10", including null, stores the unload activity action.
        if ("10" == loaderType) {
            OMCSVehicleTaskCache.setStartActionAfterUnseal(Constants.ACTION_RF_OMCS_LOAD_VEHICLE)
        } else {
            OMCSVehicleTaskCache.setStartActionAfterUnseal("com.sf.leafnet.handover.view.RfOmcsUnloadVehicleActivity")
        }
    }

    /**
     * 获取丰巢/分拣卸车标题
     */
    fun getUnloadListWithFengchao(): MutableList<String> {
        val unloadList: MutableList<String> = mutableListOf()
        // deptSizeType "3" gets the collect/delivery pair and never looks at the sort switch.
        if (TextUtils.equals(UserInfo.getDeptSizeType(), "3")) {
            unloadList.add(UiUtils.getString(R.string.unload_collect))
            unloadList.add(UiUtils.getString(R.string.unload_delivery))
        } else {
            // Switch values 0 and 1 each give a two-item list that differs only in its first
            // entry. Any other value takes the array branch.
            if (CheckOpenUtils.getInstance().sortUnloadVehicleSwitch == 0) {
                unloadList.add(UiUtils.getString(R.string.vehicle_unload))
                unloadList.add(UiUtils.getString(R.string.unload_vehicle_fengchao))
            } else if (CheckOpenUtils.getInstance().sortUnloadVehicleSwitch == 1) {
                unloadList.add(UiUtils.getString(R.string.sort_unload_vehicle))
                unloadList.add(UiUtils.getString(R.string.unload_vehicle_fengchao))
            } else {
                // Returns early with the array items plus the unload_vehicle_fengchao entry
                // appended last.
                val items =
                    UiUtils.getResources().getStringArray(R.array.sort_unload_vehicle_item_ext)
                val allItems =
                    mutableListOf(*items)
                allItems.add(UiUtils.getString(R.string.unload_vehicle_fengchao))
                return allItems
            }
        }
        return unloadList
    }

    /**
     * 卸车选择判断
     */
    fun selectUnloadType(mView: Activity, action: String?) {
        // One Intent serves every branch, so extras added below travel with it whether it is
        // started here or from the dialog.
        val intent = Intent(action)
        // deptSizeType "3" always goes through the dialog, and no sortUnloadType extra is set
        // until the user picks an option.
        if (TextUtils.equals(UserInfo.getDeptSizeType(), "3")) {
            val unloadList: MutableList<String> = mutableListOf()
            unloadList.add(UiUtils.getString(R.string.unload_collect))
            unloadList.add(UiUtils.getString(R.string.unload_delivery))
            showChooseDialog(mView, unloadList, intent)
        } else {
            //判断 是否展示卸车操作
            val isNeedSelect =
                PositionControl.isSwitchEntry("UNLOAD_FENGCHAO", false)
            if (isNeedSelect) {
                showChooseDialog(mView, getUnloadListWithFengchao(), intent)
                return
            }
            // Switch values 0 and 1 skip the dialog. sortUnloadType is set directly, the task type
            // is set to 2, and then the activity is launched and the caller finished.
            if (CheckOpenUtils.getInstance().sortUnloadVehicleSwitch == 0) {
                intent.putExtra("sortUnloadType", 0)
                ColdtrayEmpUtils.setTaskType(2)
            } else if (CheckOpenUtils.getInstance().sortUnloadVehicleSwitch == 1) {
                intent.putExtra("sortUnloadType", 1)
                ColdtrayEmpUtils.setTaskType(2)
            } else {
                // Other switch values show the array items without the extra entry and return.
                // Launching is then left to the dialog's right button.
                val items =
                    UiUtils.getResources().getStringArray(R.array.sort_unload_vehicle_item_ext)
                val unloadList = mutableListOf(*items)

                showChooseDialog(mView, unloadList, intent)
                return
            }
            // finish() after startActivity removes the caller from the back stack.
            mView.startActivity(intent)
            mView.finish()
        }
    }

    /**
     * 卸车类型选择
     */
    private fun showChooseDialog(
        mView: Activity,
        unloadList: MutableList<String>,
        intent: Intent
    ) {
        val dialog = SingleCheckDialog(mView)
        dialog.show()
        dialog.setTitle(UiUtils.getString(R.string.warm_hint))
        dialog.setNoticeMsg(UiUtils.getString(R.string.omcs_task_sort_unload_notice))
        // The position is computed from the same list given to the radio group, so the indices
        // line up. A result of -1 means no sort_unload_vehicle entry, and then no option is
        // pre-checked.
        val position = getUnloadSortOperatePosition(unloadList)
        dialog.setRgGroupContent(unloadList)
        if (position > -1) dialog.setRadioGroupDefaultCheck(position)
        dialog.setOnExhibitionListener(object : SingleCheckDialog.OnExhibitionListener {
            override fun onLiftButtonClick(id: Int) {
                dialog.dismiss()
            }

            override fun onRightButtonClick(index: Int) {
                // An out-of-range index is ignored, and the dialog stays open.
                if (index < 0 || index >= unloadList.size) return

                // sortUnloadType is derived from the chosen label text through UnloadTypeUtils,
                // not from its position.
                intent.putExtra("sortUnloadType", UnloadTypeUtils.getUnloadType(unloadList[index]))
                // 跳转埋点上传
                val unloadType = when {
                    TextUtils.equals(unloadList[index], UiUtils.getString(R.string.unload_vehicle_fengchao)) ->{
                        intent.putExtra("unloadTag", 3)
                        "2"
                    }
                    TextUtils.equals(unloadList[index], UiUtils.getString(R.string.sort_unload_vehicle)) -> "0"
                    else -> "1"
                }

                // The gather call runs after the launch, finish and dismiss, and it only needs the
                // caller's class name.
                mView.startActivity(intent)
                mView.finish()
                dialog.dismiss()

                SfGatherUtils.getInstance()
                    .unloadOperateSelectResultGather(unloadType, mView.javaClass.simpleName)
            }
        })
    }

    /**
     * 判断是哪一个
     */
    fun getUnloadSortOperatePosition(unloadList: List<String>?): Int {
        if (unloadList.isNullOrEmpty()) {
            return -1
        }
        // Returns the index of the first entry equal to the sort_unload_vehicle string. indexOf
        // also finds the first equal element, so it yields that same position.
        unloadList.forEach {
            if (TextUtils.equals(
                    UiUtils.getString(R.string.sort_unload_vehicle), it
                )
            ) {
                return unloadList.indexOf(it)
            }
        }
        return -1
    }

    /**
     * 展示提前任务信息dialog
     */
    fun showPreposeWaybillDlg(
        omcsTaskBean: RfOmcsLoadUnloadTaskRespBean,
        mView: Activity
    ) {
        // queryPPInfoAppRes goes straight into getVehicleDetailBeanList, which takes a non-null
        // PreposeInfo.
        val info = omcsTaskBean.queryPPInfoAppRes
        val dialog = VehicleDetailCountDialog(mView, getVehicleDetailBeanList(info))
        dialog.show()
        // Only the right button is shown, which is why onLeftButtonClick is empty.
        dialog.setLeftButtonVisibility(false)
        dialog.setNoticeMsg(UiUtils.getString(R.string.vehicle_detail_count_tip))
        dialog.setRightText(UiUtils.getString(R.string.confirm))
        dialog.setOnExhibitionListener(object : VehicleDetailCountDialog.OnExhibitionListener {
            override fun onRightButtonClick() {
                // The high-risk path needs both unloadWarning "Y" and the switch. The rate
                // dialog's callback also calls dealOmcsLoadUnloadTask, so both paths end in the
                // same routing.
                if ("Y" == omcsTaskBean.unloadWarning
                    && CheckOpenUtils.getInstance().omcsUnloadHighRiskSwitch
                ) {
                    showOmcsLoadRateDlg(omcsTaskBean, mView)
                } else {
                    dealOmcsLoadUnloadTask(omcsTaskBean, mView)
                }
                dialog.dismiss()
            }

            override fun onLeftButtonClick() {}
        })
    }

    /**
     * 弹出车辆装载率提示
     */
    fun showOmcsLoadRateDlg(omcsTaskBean: RfOmcsLoadUnloadTaskRespBean, mView: Activity) {
        // Stays empty when loadRate is null or formatting throws, and the warning text is then
        // formatted with an empty rate.
        var loadRate = ""
        omcsTaskBean.loadRate?.let {
            try {
                // The percent format multiplies by 100. Setting the minimum fraction digits to 1
                // also raises the maximum, so 0.8534 gives "85.3%" and 0.85 gives "85.0%". The
                // exact symbols depend on the default locale.
                val numberFormat = NumberFormat.getPercentInstance()
                numberFormat.minimumFractionDigits = 1//百分比保留一位小数
                loadRate = numberFormat.format(it)
            } catch (ex: Exception) {
                Log.e("HandoverTag", "loadrate exception: $ex")
            }
        }


        // The callback ignores its button index and dialog, and it proceeds to
        // dealOmcsLoadUnloadTask whenever it is invoked.
        TwoButtonDialog(mView, { _: Int, _: Dialog ->
            dealOmcsLoadUnloadTask(omcsTaskBean, mView)
        }, String.format(UiUtils.getString(R.string.omcs_unload_warning), loadRate), true)
    }

    /**
     * 数据类型转换
     */
    fun getVehicleDetailBeanList(preposeInfo: PreposeInfo): List<VehicleDetailBean> {
        // Builds up to three beans in a fixed order: prepose, apple, then high-value. A group is
        // added only when at least one of its counts is non-empty, so all-empty input gives an
        // empty list.
        val vehicleDetailBeanList = mutableListOf<VehicleDetailBean>()
        val preposeBean = VehicleDetailBean()
        var countDetail = ""
        // Each non-empty count appends a formatted fragment, with no separator added here.
        // Example: ppWaybillCount "5" and ppCageCount "2", with the other counts empty, give the
        // total-count fragment for 5 followed by the cage-count fragment for 2.
        if (!TextUtils.isEmpty(preposeInfo.ppWaybillCount)) {
            countDetail += String.format(
                UiUtils.getString(R.string.vehicle_unload_total_count),
                preposeInfo.ppWaybillCount
            )
        }
        if (!TextUtils.isEmpty(preposeInfo.ppCageCount)) {
            countDetail += String.format(
                UiUtils.getString(R.string.vehicle_unload_cage_count),
                preposeInfo.ppCageCount
            )
        }
        if (!TextUtils.isEmpty(preposeInfo.ppBagCount)) {
            countDetail += String.format(
                UiUtils.getString(R.string.handover_bag_text_count),
                preposeInfo.ppBagCount
            )
        }
        if (!TextUtils.isEmpty(preposeInfo.ppSingleWaybillCount)) {
            countDetail += String.format(
                UiUtils.getString(R.string.handover_waybill_text_count),
                preposeInfo.ppSingleWaybillCount
            )
        }
        if (!TextUtils.isEmpty(countDetail)) {
            preposeBean.countDetail = countDetail
            preposeBean.description = UiUtils.getString(R.string.vehicle_detail_count_prepose_title)
            vehicleDetailBeanList.add(preposeBean)
        }
        // Uses the same four count kinds and string resources as the prepose group, but reads the
        // apple fields.
        val appleBean = VehicleDetailBean()
        var appleDetail = ""
        if (!TextUtils.isEmpty(preposeInfo.appleWaybillCount)) {
            appleDetail += String.format(
                UiUtils.getString(R.string.vehicle_unload_total_count),
                preposeInfo.appleWaybillCount
            )
        }
        if (!TextUtils.isEmpty(preposeInfo.appleCageCount)) {
            appleDetail += String.format(
                UiUtils.getString(R.string.vehicle_unload_cage_count),
                preposeInfo.appleCageCount
            )
        }
        if (!TextUtils.isEmpty(preposeInfo.appleBagCount)) {
            appleDetail += String.format(
                UiUtils.getString(R.string.handover_bag_text_count),
                preposeInfo.appleBagCount
            )
        }
        if (!TextUtils.isEmpty(preposeInfo.appleSingleWaybillCount)) {
            appleDetail += String.format(
                UiUtils.getString(R.string.handover_waybill_text_count),
                preposeInfo.appleSingleWaybillCount
            )
        }
        if (!TextUtils.isEmpty(appleDetail)) {
            appleBean.countDetail = appleDetail
            appleBean.description = UiUtils.getString(R.string.vehicle_detail_count_apple_title)
            vehicleDetailBeanList.add(appleBean)
        }
        val highValueBean = VehicleDetailBean()
        var highValueDetail = ""
        // The high-value group has one field and reuses the waybill-count resource.
        if (!TextUtils.isEmpty(preposeInfo.highValueCount)) {
            highValueDetail += String.format(
                UiUtils.getString(R.string.handover_waybill_text_count),
                preposeInfo.highValueCount
            )
        }
        if (!TextUtils.isEmpty(highValueDetail)) {
            highValueBean.countDetail = highValueDetail
            highValueBean.description = UiUtils.getString(R.string.vehicle_detail_count_high_value)
            vehicleDetailBeanList.add(highValueBean)
        }
        return vehicleDetailBeanList
    }
    /**
     * 获取下一步的操作
     */
    fun getNextAct(omcsTaskBean: RfOmcsLoadUnloadTaskRespBean): String {
        // Only the first cached unload task's status decides between the success screen and the
        // unload screen.
        return if (OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().isNotEmpty()) {//有卸车任务
            if ("3" == OMCSVehicleTaskCache.getOmcsUnloadTaskBeans()[0].taskStatus) {//卸车任务已完成
                "com.sf.leafnet.handover.view.RfOmcsUnloadSuccessActivity"
            } else {//卸车任务未开始或进行中
                "com.sf.leafnet.handover.view.RfOmcsUnloadVehicleActivity"
            }
        } else if (OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isNotEmpty()) {//无卸车任务有装车任务
            // loaderType "s1" clears the cached lock infos even when the vehicle-check action is
            // returned.
            if ("s1" == omcsTaskBean.loaderType) { // 动态装卸车任务
                OMCSVehicleTaskCache.setLockInfos(null)
                //状态正常且车辆检查功能开关打开
                if (verifyVehicleCheck(omcsTaskBean)) {
                    "com.sf.leafnet.handover.view.VehicleCheckItemActivity"
                } else {
                    Constants.ACTION_RF_OMCS_LOAD_VEHICLE
                }
            } else {
                // Sounds and toasts are side effects of this query. When there are no tasks it
                // returns an empty string, which differs from every action above.
                ScanSoundManager.getInstance()
                    .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false)
                Constants.ACTION_RF_OMCS_LOAD_VEHICLE
            }
        } else {
            ScanSoundManager.getInstance()
                .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            ToastUtil.showToast(R.string.handover_omcs_task_null)
            ""
        }
    }

    /**
     * 处理装车及卸车任务
     *
     * @param omcsTaskBean OMCS车辆任务响应
     */
    fun dealOmcsLoadUnloadTask(
        omcsTaskBean: RfOmcsLoadUnloadTaskRespBean, mView: Activity
    ) {
        // action is assigned in each branch that falls through to startActivity; branches that
        // return early never use it.
        val action: String
        if (OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().isNotEmpty()) {//有卸车任务
            if ("3" == OMCSVehicleTaskCache.getOmcsUnloadTaskBeans()[0].taskStatus) {//卸车任务已完成
                action = "com.sf.leafnet.handover.view.RfOmcsUnloadSuccessActivity"
            } else {//卸车任务未开始或进行中
                action = "com.sf.leafnet.handover.view.RfOmcsUnloadVehicleActivity"
                if ("com.sf.leafnet.handover.view.RfOmcsUnloadVehicleActivity" == action) {
                    // The unload path hands control to selectUnloadType, which either launches
                    // directly or shows the type dialog.
                    selectUnloadType(mView, action)
                    return // 卸车时候执行拦截操作
                }
            }
        } else if (OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isNotEmpty()) {//无卸车任务有装车任务
            if ("s1" == omcsTaskBean.loaderType) { // 动态装卸车任务
                // Lock infos are cleared before the vehicle-check test, so they are cleared
                // whether or not the prompt appears.
                OMCSVehicleTaskCache.setLockInfos(null)
                action = Constants.ACTION_RF_OMCS_LOAD_VEHICLE
                //状态正常且车辆检查功能开关打开
                if (verifyVehicleCheck(omcsTaskBean)) {
                    // When a check is required, no load screen is started and the caller is not
                    // finished here.
                    vehicleCheckPrompt(mView)
                    return
                }
            } else {
                ScanSoundManager.getInstance()
                    .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false)
                action = Constants.ACTION_RF_OMCS_LOAD_VEHICLE
            }
        } else {
            //没有装卸车任务
            ScanSoundManager.getInstance()
                .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
            // Nothing is started, and the calling activity stays open.
            ToastUtil.showToast(R.string.handover_omcs_task_null)
            return
        }
        // These intents carry only the action string, with no extras.
        mView.startActivity(Intent(action))
        mView.finish()
    }

    /**
     * --查询车辆检查功能开关打开且是动态装车任务--
     */
    private fun verifyVehicleCheck(omcsTaskBean: RfOmcsLoadUnloadTaskRespBean?): Boolean {
        // Every condition is required: a non-null bean, loaderType "s1", the switch on, a first
        // load task whose managerModel prints as "1", and a vehicleCheck whose string equals
        // VEHICLE_CHECK_RESULT_0. A null managerModel prints as "null" and fails. An empty list
        // stops evaluation before it is indexed.
        return omcsTaskBean != null && "s1" == omcsTaskBean.loaderType && CheckOpenUtils.getInstance().omcsVehicleCheckSwitch
                && omcsTaskBean.vehicleLoadTaskDtoList.isNotEmpty()
                && "1" == "${omcsTaskBean.vehicleLoadTaskDtoList[0].managerModel}"
                && HandoverConstants.VEHICLE_CHECK_RESULT_0 == omcsTaskBean.vehicleLoadTaskDtoList[0].vehicleCheck.toString()
    }

    /**
     * --弹窗提示去车辆检查--
     */
    private fun vehicleCheckPrompt(mView: Activity) {
        val title = UiUtils.getString(R.string.vehicle_check_hint_content)
        val text = UiUtils.getString(R.string.vehicle_check_hint_title)
        val doIt = UiUtils.getString(R.string.cancel)
        val cancel = UiUtils.getString(R.string.confirm)

        //任务id，车牌号，管理模式
        val requireId = OMCSVehicleTaskCache.getOmcsLoadTaskBeans()[0].requireId
        val chinaPlateSerial = OMCSVehicleTaskCache.getOmcsLoadTaskBeans()[0].chinaPlateSerial
        // Stringified the same way as in verifyVehicleCheck, so a null model is passed as "null".
        val managerModel = "${OMCSVehicleTaskCache.getOmcsLoadTaskBeans()[0].managerModel}"
        //提示弹窗
        TwoButtonDialog(
            mView, { which: Int, _: Dialog ->
                if (which == 1) {
                    val intent =
                        Intent("com.sf.leafnet.handover.view.VehicleCheckItemActivity")
                    intent.putExtra("vehicle_check_require_id", requireId)
                    intent.putExtra("vehicle_plate_no", chinaPlateSerial)
                    intent.putExtra("vehicle_manager_model", managerModel)
                    intent.putExtra("vehicle_check_origin", "omcs_load")
                    intent.putExtra("action_after_check", Constants.ACTION_RF_OMCS_LOAD_VEHICLE)
                    mView.startActivity(intent)
                }
            }, text, title, false, cancel, doIt
        )
    }
}
