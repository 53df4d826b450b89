/*
 * Routes taps on the main screen's menu tiles to native activities, web pages, H5 services or host
 * plugins. It also holds the start-up, questionnaire, floating-window and event-bus helpers that
 * the main activity calls. Both menu click handlers work in the same order: they reject a null
 * context or position -1, record the click, stop on a device that is not the full-function
 * version, and then compare the tile's iconName with localized string resources until one matches.
 * Department properties fetched by queryDeptProperty are copied into UserInfo and set the shared
 * isGetPropertySuccess flag. Stored questionnaire results come back to the user through
 * showProcessDialog, which can chain on to the next pending questionnaire.
 */
package com.sf.leafnet.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.sf.basebiz.base.BaseActivity
import com.sf.basebiz.bean.DeptPropertyBean
import com.sf.basebiz.bean.ExtraBean
import com.sf.basebiz.bean.MessageEvent
import com.sf.basebiz.constant.Constants
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.net.ComRequestManager
import com.sf.basebiz.net.ICallBack2
import com.sf.basebiz.utils.BuildConfigUtils
import com.sf.basebiz.utils.CheckOpenUtils
import com.sf.basebiz.utils.DeviceUtils
import com.sf.basebiz.utils.ExceptUtils
import com.sf.basebiz.utils.FloatQrcodeHelper
import com.sf.basebiz.utils.FloatQueryHelper
import com.sf.basebiz.utils.FloatQueryQrHelper
import com.sf.basebiz.utils.GpsUtils
import com.sf.basebiz.utils.LocationUtils
import com.sf.basebiz.utils.PositionControl
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.SfGatherUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.basebiz.utils.UploadXLogUtil
import com.sf.basebiz.utils.WeatherUtils
import com.sf.baseutils.DateUtil
import com.sf.baseutils.DeviceUtil
import com.sf.baseutils.GsonUtil
import com.sf.baseutils.PreferenceUtils
import com.sf.baseutils.SortedList
import com.sf.baseutils.StringUtil
import com.sf.baseutils.plugin.PluginUtils
import com.sf.commui.manager.ActivityManager
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.except.bean.StartExceptPlugin
import com.sf.feedback.utils.FeedbackUtils
import com.sf.leafnet.BaseApplication
import com.sf.leafnet.R
import com.sf.leafnet.adapter.MainMenuRecyclerAdapter
import com.sf.leafnet.bean.MenuListBean
import com.sf.leafnet.bean.QuestionnaireResultBean
import com.sf.leafnet.buildsort.view.PreBuildContainerActivity
import com.sf.leafnet.buildunit.view.BuildHkShelfActivity
import com.sf.leafnet.buildunit.view.CageBuildMainActivity
import com.sf.leafnet.buildunit.view.DeleteFromContainerInitActivity
import com.sf.leafnet.buildunit.view.PrebuildMainActivity
import com.sf.leafnet.buildunit.view.RFIDCheckPackageNoActivity
import com.sf.leafnet.buildunit.view.SchoolShelfListActivity
import com.sf.leafnet.buildunit.view.WinePackageBagNoScanActivity
import com.sf.leafnet.dbres.base.LeafnetDao
import com.sf.leafnet.dbres.entity.PushMessageEntity
import com.sf.leafnet.dbres.utils.DaoUtils
import com.sf.leafnet.handover.view.BranchLineCarPoolActivity
import com.sf.leafnet.handover.view.GridInspectionMainActivity
import com.sf.leafnet.handover.view.HVMainActivity
import com.sf.leafnet.handover.view.LandingMatchActivity
import com.sf.leafnet.handover.view.MorningHandoverScanActivity
import com.sf.leafnet.handover.view.SameCityRapidDeliveryActivity
import com.sf.leafnet.handover.view.SelectJointPointActivity
import com.sf.leafnet.kanban.utils.KanbanRefreshHelper
import com.sf.leafnet.presenter.intfc.NewMainActivityConstract
import com.sf.leafnet.view.BigCustomerMainActivity
import com.sf.leafnet.view.HandSendActivity
import com.sf.leafnet.view.HeavyCargoActivity
import com.sf.leafnet.view.KerryThirdForwardActivity
import com.sf.leafnet.view.MicroWarehouseActivity
import com.sf.leafnet.view.OldNetSafetyCheckActivity
import com.sf.leafnet.view.OldNetTerminalPhotoActivity
import com.sf.leafnet.view.act.BeaconInitActivity
import com.sf.leafnet.view.act.BindAssetScanWaybillActivity
import com.sf.leafnet.view.act.DeptQuestionnaireHTML5Activity
import com.sf.leafnet.view.act.EditMainMenuActivity
import com.sf.leafnet.view.act.GridCabinetInitActivity
import com.sf.leafnet.view.act.MainActivity
import com.sf.leafnet.view.act.OriginalForwardThirdActivity
import com.sf.leafnet.view.act.TaskMarketActivity
import com.sf.leafnet.view.act.WebActivity
import com.sf.leafnet.xlog.AppContext
import com.sf.leafnet.xlog.LeafnetAppContext
import com.sf.loadunload.view.activity.LoadUnloadMainActivity
import com.sf.loadunload.view.activity.OmcsSealMainActivity
import com.sf.replugin.service.RePluginHostEvent
import com.sf.sort.view.RouteLabelPrintActivity
import com.sf.warehousehandover.view.activity.DeliveryListActivity
import com.tencent.mars.xlog.Log
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

/**
 * A Kotlin object is a single process-wide instance, so its mutable fields are shared by every
 * caller and keep their values between calls.
 */
object BasicUtils {
    private const val TAG = "BasicUtils"
    /**
     * The menu branches hand DUAN_TU_LING_DAN, MICRO_TURN and the two PI_BOX values to
     * sendH5ServiceData unchanged, so editing one of these strings changes which H5 service the
     * matching tile opens.
     */
    private const val DUAN_TU_LING_DAN = "shorttransport"
    private const val KUAI_DOU = "kuaidou"
    private const val MICRO_TURN = "turn"
    private const val PI_BOX_CANGGUAN = "Pibox"
    private const val PI_BOX_DOOR_CANGGUAN = "AccessDoor"

    internal var exceptionRetry = 0

    //判断是否获取部门属性信息是否成功
    @JvmField
    var isGetPropertySuccess = false

    var jumpUrl: String = ""
    /**
     * These are public event keys. HIDE_BOTTOM_BAR, SHOW_BOTTOM_BAR and the two ACTIVEPAGE values
     * become MessageEvent payloads in the send methods at the end of this object, so subscribers
     * must compare against these same constants.
     */
    public const val UPDATE_DB = "update_db"
    public const val HIDE_BOTTOM_BAR = "hide_bottombar"
    public const val SHOW_BOTTOM_BAR = "show_bottombar"
    public const val ACTIVEPAGE_NOTIFY_BANNER = "notify_bannar"
    public const val ACTIVEPAGE_NOTIFY_DIALOG = "notify_dialog"
    public const val POSITION_CONTROL_UPDATE = "position_control_update"

    /**
     * Receives the result string of a version check. checkVersionUpdate wraps it in
     * VersionUpdateHostCallBack, and its parameter is nullable, so a null callback can also reach
     * that wrapper.
     */
    interface CheckVersionCallback {
        fun onResponse(result: String)
    }

    /**
     * 启动任务service
     * @param context
     */
    fun startAppTaskService(context: Context) {
        // setPackage ties the intent to this application's package. Since Android 5.0,
        // startService throws IllegalArgumentException for a service intent that names neither a
        // package nor a component, so the intent must keep its package.
        val taskService = Intent().apply {
            setPackage("com.sf.leafnet")
            action = "com.sf.leafnet.service.AppTaskService"
        }
        context.startService(taskService)
    }

    /**
     * main页面，编辑态下的menu点击事件
     *
     * @param position       待点击的menu的位置
     * @param context        Activity
     */
    fun onMainEditMenuItemClick(
        outMachine: Boolean,
        menuList: SortedList<MenuListBean>,
        position: Int,
        context: BaseActivity<*, *>?
    ) {
        // Both guards only log and return. A null context would otherwise fail at the first cast
        // to Activity below, and -1 would be used as a list index.
        if (context == null) {
            Log.e(TAG, "onMainMenuItemClick context is null")
            return
        }
        if (position == -1) {
            Log.e(TAG, "onMainMenuItemClick nothing to do, because position=-1")
            return
        }
        // The click is recorded before the outMachine check, so taps on a device that is not the
        // full-function version are still gathered even though they only end in a toast.
        // gatherMenuClick forces bottomSvg with !!, so a tile whose bottomSvg is null throws here.
        gatherMenuClick(menuList[position].bottomSvg, menuList[position].iconName)
        // outMachine blocks every tile, including the one that edits the menu; isOutMachine
        // further down computes this kind of flag.
        if (outMachine) {
            ToastUtil.showToast(R.string.main_error_not_hht_click_tips)
            return
        }
        Log.i(TAG, "onItemClick : ${menuList[position].iconName}")
        // Branches are tested from top to bottom against getString, which reads localized
        // resources. iconName must therefore equal the resource text in the current locale
        // exactly. The first equal branch wins, and a name that matches none does nothing. This
        // list mirrors onMainMenuItemClick branch for branch, except for the fake-report case, so
        // a tile added to one must be added to the other.
        when {
            getString(R.string.title_hand_task) == menuList[position].iconName -> {
                // This launch uses ActivityManager's current activity rather than context. If
                // there is no current activity, nothing opens.
                startActivity(HandSendActivity::class.java)
            }
            getString(R.string.title_except) == menuList[position].iconName -> {
                // When PluginUtils.isFengyuan() is true, the exception tiles stop at a toast,
                // before the plugin request and before stateNormalPlugin is changed.
                if (PluginUtils.isFengyuan()) {
                    ToastUtil.showToast(R.string.fengyuan_not_support)
                    return
                }
                clickException(context)
                // stateNormalPlugin is cleared only after the request has been sent. The two
                // exception branches are the only ones in this handler that touch it.
                BaseApplication.stateNormalPlugin = false
            }
            getString(R.string.exception_main_net_wanted) == menuList[position].iconName -> {
                if (PluginUtils.isFengyuan()) {
                    ToastUtil.showToast(R.string.fengyuan_not_support)
                    return
                }
                // This tile asks the "exception_module" service to open one named activity class
                // directly, while the exception tile above goes through clickException and its
                // callback.
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "exception_module",
                    "com.sf.leafnet.exceptreport.view.NetPointWantedActivity"
                )
                BaseApplication.stateNormalPlugin = false
            }
            getString(R.string.title_micro_storage) == menuList[position].iconName -> {
                startActivity(context as Activity, MicroWarehouseActivity::class.java)
            }
            getString(R.string.title_terminal_shot) == menuList[position].iconName -> {
                startActivity(context as Activity, OldNetTerminalPhotoActivity::class.java)
            }
            getString(R.string.title_security_check) == menuList[position].iconName -> {
                startActivity(context as Activity, OldNetSafetyCheckActivity::class.java)
            }
            getString(R.string.title_heavy) == menuList[position].iconName -> {
                startActivity(context as Activity, HeavyCargoActivity::class.java)
            }
            getString(R.string.title_ice) == menuList[position].iconName -> {
                // This is an action-only intent resolved by the system. startActivity(Intent) adds
                // FLAG_ACTIVITY_NEW_TASK and launches it from the current activity.
                startActivity(Intent("com.sf.leafnet.view.ColdTransportActivity"))
            }
            getString(R.string.title_payment_customer) == menuList[position].iconName -> {
                // Starts the chain showCouldLoad, then toCheckOtherLoad, then an optional weather
                // query, then checkWorkState. Only that last step opens BigCustomerMainActivity,
                // and only for a big customer.
                showCouldLoad(context)
            }
            getString(R.string.title_luodipei) == menuList[position].iconName -> {
                startActivity(context as Activity, LandingMatchActivity::class.java)
            }
            getString(R.string.title_area_shipment) == menuList[position].iconName -> {
                startActivity(context as Activity, SelectJointPointActivity::class.java)
            }
            getString(R.string.title_morning_handover) == menuList[position].iconName -> {
                startActivity(context as Activity, MorningHandoverScanActivity::class.java)
            }
            getString(R.string.same_city_title) == menuList[position].iconName -> {
                startActivity(context as Activity, SameCityRapidDeliveryActivity::class.java)
            }
            getString(R.string.title_grid_check) == menuList[position].iconName -> {
                startActivity(context as Activity, GridInspectionMainActivity::class.java)
            }
            getString(R.string.title_shelf_school) == menuList[position].iconName -> {
                startActivity(context as Activity, SchoolShelfListActivity::class.java)
            }
            getString(R.string.title_pre_build_unit) == menuList[position].iconName -> {
                startActivity(context as Activity, PrebuildMainActivity::class.java)
            }
            getString(R.string.title_vehicle_operation) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance()
                    .sendH5ServiceData("carMap")
            }
            getString(R.string.title_cage_operate) == menuList[position].iconName -> {
                startActivity(context as Activity, CageBuildMainActivity::class.java)
            }
            getString(R.string.title_label_print) == menuList[position].iconName -> {
                startActivity(context as Activity, RouteLabelPrintActivity::class.java)
            }
            getString(R.string.title_origin_forward_third) == menuList[position].iconName -> {
                //加载式三方快递数据可能未获取，尝试进行更新，整体不影响进入页面
                context.showLoadingDialog()
                // The callback ignores both of its arguments, so the page opens whether or not the
                // update succeeded. The loading dialog shown just above is hidden in the same
                // posted task, right before the page starts.
                ThirdPartExpressUtils.updateThirdPartExpress { _, _ ->
                    UiUtils.postTaskSafely {
                        context.hideLoadingDialog()
                        startActivity(context as Activity, OriginalForwardThirdActivity::class.java)
                    }
                }
            }
            getString(R.string.title_woven_bag) == menuList[position].iconName -> {
                // Opens the URL from BuildConfigUtils.getCageH5Url in WebActivity instead of a
                // native screen.
                WebActivity.startWebActivity(context, BuildConfigUtils.getCageH5Url())
            }
            getString(R.string.title_wp_build) == menuList[position].iconName -> {
                startActivity(context as Activity, WinePackageBagNoScanActivity::class.java)
            }
            getString(R.string.title_fake_report) == menuList[position].iconName -> {
                // The red dot is cleared in two places: the FAKEREPORTREDDOT preference and the
                // showRed flag of this item in memory. This variant receives no adapter, so the
                // tile is not redrawn here.
                RePluginHostEvent.getInstance().sendH5ServiceData("FalseReport")
                PreferenceUtils.putBoolean(
                    "FAKEREPORTREDDOT",
                    false
                )
                menuList[position].showRed = false
            }
            getString(R.string.task_market) == menuList[position].iconName -> {
                startActivity(context as Activity, TaskMarketActivity::class.java)
            }

            getString(R.string.hk_ware_distribute_title) == menuList[position].iconName -> {
                startActivity(context as Activity, BuildHkShelfActivity::class.java)
            }
            getString(R.string.page_title_beacon) == menuList[position].iconName -> {
                startActivity(context as Activity, BeaconInitActivity::class.java)
            }
            getString(R.string.cabinet_title) == menuList[position].iconName -> {
                startActivity(context as Activity, GridCabinetInitActivity::class.java)
            }
            getString(R.string.title_πbox) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendH5ServiceData(PI_BOX_CANGGUAN)
            }
            getString(R.string.title_πbox_door) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendH5ServiceData(PI_BOX_DOOR_CANGGUAN)
            }
            getString(R.string.title_duan_tu_ling_dan) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendH5ServiceData(DUAN_TU_LING_DAN)
            }
            getString(R.string.title_kuai_dou) == menuList[position].iconName -> {
                // A StartPlugin request names its target as one string. Several later branches add
                // a slash and an action or page name after the plugin name.
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "leafnetother/kuaidou"
                )
            }
            getString(R.string.title_rfid_bind) == menuList[position].iconName -> {
                startActivity(context as Activity, RFIDCheckPackageNoActivity::class.java)
            }
            getString(R.string.main_menu_sub_main_sort) == menuList[position].iconName -> {
                // As with the other action-only intents here, this launch depends on an installed
                // component declaring this action.
                startActivity(Intent("com.sf.leafnet.buildunit.view.SubMainSortMainActivity"))
            }
            getString(R.string.main_menu_turn) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendH5ServiceData(MICRO_TURN)
            }
            getString(R.string.branch_line_car_pool) == menuList[position].iconName -> {
                // The intent names context as its source, but it is started through
                // startActivity(Intent). It therefore launches from ActivityManager's current
                // activity with FLAG_ACTIVITY_NEW_TASK.
                startActivity(Intent(
                    context,
                    BranchLineCarPoolActivity::class.java
                ))
            }
            getString(R.string.freight_big) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "freightKz"
                )
            }
            getString(R.string.main_menu_more_funs) == menuList[position].iconName -> {
                val intent = Intent(context, EditMainMenuActivity::class.java)
                // This is the only launch here without FLAG_ACTIVITY_NEW_TASK. With that flag,
                // Android would return a canceled result at once. The edited menu comes back to
                // the calling activity's onActivityResult under request code 102.
                startActivityForResult(context as Activity, intent, 102)
            }
            getString(R.string.high_value_main_title) == menuList[position].iconName -> {
                // The permission check runs only while checkHighValueTagSwitch is on. With the
                // switch off, every user reaches HVMainActivity.
                if (CheckOpenUtils.getInstance().checkHighValueTagSwitch) {
                    // Without a high-value position, the user gets an error beep, a vibration and
                    // a toast, and the return skips the launch.
                    if (!isEmpCodeHasHVPosition()) {
                        ScanSoundManager.getInstance()
                            .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
                        ToastUtil.showToast(getString(R.string.high_value_no_pomision))
                        return
                    }
                }
                startActivity(context as Activity, HVMainActivity::class.java)
            }
            getString(R.string.title_kerry_forward) == menuList[position].iconName -> {
                startActivity(context as Activity, KerryThirdForwardActivity::class.java)
            }
            getString(R.string.title_prebuild_container) == menuList[position].iconName -> {
                //如需使用此页面，确认是否需要gps？
                if (!LocationUtils.getInstance(context)
                        .serviceIsOpen(context as FragmentActivity?)
                ) {
                    return
                }
                GpsUtils.getInstance().checkIfCloseOtherDept(context) {
                    startActivity(context as Activity, PreBuildContainerActivity::class.java)
                }
            }
            getString(R.string.title_container_delete) == menuList[position].iconName -> {
                startActivity(context as Activity, DeleteFromContainerInitActivity::class.java)
            }
            getString(R.string.title_special) == menuList[position].iconName ->{
                startActivity(Intent("com.sf.leafnet.view.act.SpecialMenuActivity"))
            }
            getString(R.string.title_build_bag) == menuList[position].iconName ->{
                startActivity(Intent("com.sf.leafnet.buildbag.view.BuildBagActivity"))
            }
            getString(R.string.title_build_bag_old) == menuList[position].iconName ->{
                val intent = Intent()
                intent.action = "com.sf.leafnet.buildunit.view.BuildUnitInitActivity"
                // KeyIsBuildUnit is written as true before the start, and nothing in this object
                // sets it back to false.
                PreferenceUtils.putBoolean("KeyIsBuildUnit",true)
                startActivity(intent)
            }
            getString(R.string.title_clear_stock) == menuList[position].iconName ->{
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "leafnetother/clearstock"
                )
            }
            getString(R.string.title_study) == menuList[position].iconName ->{
                // "start_reactNative" requests carry a page name. The query-loading branch further
                // down sends a JSON string in the same slot instead.
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "start_reactNative",
                    "xmfStudy"
                )
            }
            getString(R.string.title_home) == menuList[position].iconName ->{
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "freightKz/com.sf.freight.sorting.action.HOME_IMPROVEMENT_DELIVERY"
                )
            }
            getString(R.string.title_cold) == menuList[position].iconName ->{
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "stockPlugin"
                )
            }
            getString(R.string.title_jiebo) == menuList[position].iconName ->{
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "start_reactNative",
                    "handover"
                )
            }
            getString(R.string.index_none_car) == menuList[position].iconName ->{
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "ugvmanager"
                )
            }
            getString(R.string.ugv_load_unload) == menuList[position].iconName ->{
                // The temporary employee ID is appended only when it is non-empty. With ID "123"
                // the path is "ugvLoadUnload/ugvLoadUnload/123"; with no ID it ends at
                // "ugvLoadUnload/ugvLoadUnload".
                val param = if (!TextUtils.isEmpty(UserInfo.getTempEmpID())) "/" + UserInfo.getTempEmpID() else ""
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "ugvLoadUnload/ugvLoadUnload$param"
                )
            }
            getString(R.string.asset_code_menu_title) == menuList[position].iconName -> {
                startActivity(context as Activity, BindAssetScanWaybillActivity::class.java)
            }
            UiUtils.getString(R.string.label_retention_out_warehouse) == menuList[position].iconName -> {
                // The plugin name, the activity class name and a null third field are packed into
                // StartExceptPlugin. The object is then sent as JSON under "startSpecialPlugin",
                // unlike the plain-string StartPlugin calls.
                val startPlugin = StartExceptPlugin(
                    "leafnetException",
                    "com.sf.leafnet.outwarehouse.view.activity.RetentionPartOutWarehouseActivity",
                    null
                )

                RePluginHostEvent.getInstance().sendAppServiceData(
                    "startSpecialPlugin",
                    GsonUtil.bean2Json(
                        startPlugin
                    )
                )
            }
            getString(R.string.title_cold_cabinet) == menuList[position].iconName -> {
                // Reuses the shelf activity of the hk_ware_distribute_title tile; only the
                // hk_shelf_type extra of 1 tells them apart, since that tile sends no extra. The
                // launch goes through the current activity, not context.
                val intent = Intent(context, BuildHkShelfActivity::class.java)
                intent.putExtra("hk_shelf_type", 1)
                startActivity(intent)
            }
            getString(R.string.title_single_enter_warehouse)== menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "freightKz/com.sf.freight.sorting.action.HOME_STOCK_SINGLE"
                )
            }
            getString(R.string.title_query_loading)== menuList[position].iconName -> {
                // The three keys are serialized by GsonUtil.map2Json into one JSON string. Note
                // that "lineType" is the string "1", not a number.
                val params: MutableMap<String, Any> = HashMap()
                params["lineType"] = "1"
                params["pageName"] = "query"
                params["nativeName"] = "prestowageQuery"
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "start_reactNative",
                    GsonUtil.map2Json(params)
                )
            }
            getString(R.string.menu_box_check)== menuList[position].iconName ->{
                // setClassName with the running package makes the intent explicit. The component
                // then decides the target, and the action string is not used to resolve it.
                val intent = Intent("com.sf.leafnet.view.CheckBoxActivity").setClassName(AppContext.getAppContext().packageName,"com.sf.leafnet.view.CheckBoxActivity")
                startActivity(intent)
            }
            getString(R.string.title_delivery_list)== menuList[position].iconName ->{
                startActivity(context as Activity, DeliveryListActivity::class.java)
            }
            getString(R.string.title_load_unload)== menuList[position].iconName ->{
                startActivity(context as Activity, LoadUnloadMainActivity::class.java)
            }
            getString(R.string.title_seal)== menuList[position].iconName ->{
                startActivity(context as Activity, OmcsSealMainActivity::class.java)
            }
            getString(R.string.cold_sort_cage)== menuList[position].iconName ->{
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "sortPlugin"
                )
            }
            getString(R.string.cold_next_cras) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "start_reactNative",
                    "NextCras"
                )
            }
            getString(R.string.kz_return) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "freightKzSorting/com.sf.freight.sorting.action.HOME_CHANGE_DELIVER"
                )
            }
            getString(R.string.kz_outside_send) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "freightKzSorting/com.sf.freight.sorting.action.HOME_LARGE_OUT"
                )
            }
            getString(R.string.kz_big_load) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "freightKzSorting/com.sf.freight.sorting.action.HOME_LOAD"
                )
            }
            getString(R.string.kz_sz_use_waybill) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "freightKz/com.sf.freight.sorting.action.HOME_MAKE_PACK"
                )
            }
            getString(R.string.kz_sz_same_load) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "ugvLoadUnload/startSameSiteLoadHome"
                )
            }
            getString(R.string.kz_sz_same_unload) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "ugvLoadUnload/startSameSiteUnLoadHome"
                )
            }
            getString(R.string.title_change_vehicle) == menuList[position].iconName -> {
                val intent = Intent()
                intent.action = "com.sf.leafnet.handover.view.ChangeVehicleWithTaskOrgTagActivity"
                startActivity(intent)
            }
        }
    }

    /**
     * main页面，非编辑态下的menu点击事件
     *
     * @param position       待点击的menu的位置
     * @param menuList       当前使用的menu列表
     * @param context        Activity
     */
    fun onMainMenuItemClick(
        outMachine: Boolean,
        menuList: List<MenuListBean>,
        position: Int,
        menuAdapter: MainMenuRecyclerAdapter?,
        context: BaseActivity<*, *>?
    ) {
        // These are the same guards as in onMainEditMenuItemClick. This variant takes a plain List
        // and an optional adapter, so the tile grid can be redrawn after a change.
        if (context == null) {
            Log.e(TAG, "onMainMenuItemClick context is null")
            return
        }
        if (position == -1) {
            Log.e(TAG, "onMainMenuItemClick nothing to do, because position=-1")
            return
        }
        // As in the edit variant, the click is gathered before the outMachine check, and a null
        // bottomSvg throws inside gatherMenuClick.
        gatherMenuClick(menuList[position].bottomSvg, menuList[position].iconName)
        if (outMachine) {
            ToastUtil.showToast(R.string.main_error_not_hht_click_tips)
            return
        }

        Log.i(TAG, "onItemClick : ${menuList[position].iconName}")
        // Keep this when block in step with the one in onMainEditMenuItemClick. The only branch
        // that differs is the fake-report one, which also refreshes menuAdapter.
        when {
            getString(R.string.title_hand_task) == menuList[position].iconName -> {
                startActivity(HandSendActivity::class.java)
            }
            getString(R.string.title_except) == menuList[position].iconName -> {
                if (PluginUtils.isFengyuan()) {
                    ToastUtil.showToast(R.string.fengyuan_not_support)
                    return
                }
                clickException(context)
                BaseApplication.stateNormalPlugin = false
            }
            getString(R.string.exception_main_net_wanted) == menuList[position].iconName -> {
                if (PluginUtils.isFengyuan()) {
                    ToastUtil.showToast(R.string.fengyuan_not_support)
                    return
                }
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "exception_module",
                    "com.sf.leafnet.exceptreport.view.NetPointWantedActivity"
                )
                BaseApplication.stateNormalPlugin = false
            }
            getString(R.string.title_micro_storage) == menuList[position].iconName -> {
                startActivity(context as Activity, MicroWarehouseActivity::class.java)
            }
            getString(R.string.title_terminal_shot) == menuList[position].iconName -> {
                startActivity(context as Activity, OldNetTerminalPhotoActivity::class.java)
            }
            getString(R.string.title_security_check) == menuList[position].iconName -> {
                startActivity(context as Activity, OldNetSafetyCheckActivity::class.java)
            }
            getString(R.string.title_heavy) == menuList[position].iconName -> {
                startActivity(context as Activity, HeavyCargoActivity::class.java)
            }
            getString(R.string.title_ice) == menuList[position].iconName -> {
                startActivity(Intent("com.sf.leafnet.view.ColdTransportActivity"))
            }
            getString(R.string.title_payment_customer) == menuList[position].iconName -> {
                showCouldLoad(context)
            }
            getString(R.string.title_luodipei) == menuList[position].iconName -> {
                startActivity(context as Activity, LandingMatchActivity::class.java)
            }
            getString(R.string.title_area_shipment) == menuList[position].iconName -> {
                startActivity(context as Activity, SelectJointPointActivity::class.java)
            }
            getString(R.string.title_morning_handover) == menuList[position].iconName -> {
                startActivity(context as Activity, MorningHandoverScanActivity::class.java)
            }
            getString(R.string.same_city_title) == menuList[position].iconName -> {
                startActivity(context as Activity, SameCityRapidDeliveryActivity::class.java)
            }
            getString(R.string.title_grid_check) == menuList[position].iconName -> {
                startActivity(context as Activity, GridInspectionMainActivity::class.java)
            }
            getString(R.string.title_shelf_school) == menuList[position].iconName -> {
                startActivity(context as Activity, SchoolShelfListActivity::class.java)
            }
            getString(R.string.title_pre_build_unit) == menuList[position].iconName -> {
                startActivity(context as Activity, PrebuildMainActivity::class.java)
            }
            getString(R.string.title_vehicle_operation) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance()
                    .sendH5ServiceData("carMap")
            }
            getString(R.string.title_cage_operate) == menuList[position].iconName -> {
                startActivity(context as Activity, CageBuildMainActivity::class.java)
            }
            getString(R.string.title_label_print) == menuList[position].iconName -> {
                startActivity(context as Activity, RouteLabelPrintActivity::class.java)
            }
            getString(R.string.title_origin_forward_third) == menuList[position].iconName -> {
                //加载式三方快递数据可能未获取，尝试进行更新，整体不影响进入页面
                context.showLoadingDialog()
                // Both callback arguments are ignored here as well, so a failed update still ends
                // with the page opening.
                ThirdPartExpressUtils.updateThirdPartExpress { _, _ ->
                    UiUtils.postTaskSafely {
                        context.hideLoadingDialog()
                        startActivity(context as Activity, OriginalForwardThirdActivity::class.java)
                    }
                }
            }
            getString(R.string.title_woven_bag) == menuList[position].iconName -> {
                WebActivity.startWebActivity(context, BuildConfigUtils.getCageH5Url())
            }
            getString(R.string.title_wp_build) == menuList[position].iconName -> {
                startActivity(context as Activity, WinePackageBagNoScanActivity::class.java)
            }
            getString(R.string.title_fake_report) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendH5ServiceData("FalseReport")
                PreferenceUtils.putBoolean(
                    "FAKEREPORTREDDOT",
                    false
                )
                // After showRed is cleared, replaceList hands the same list back to the adapter so
                // that the dot disappears. A null adapter skips the redraw, and the preference is
                // still cleared.
                menuList[position].showRed = false
                menuAdapter?.replaceList(menuList)
            }
            getString(R.string.task_market) == menuList[position].iconName -> {
                startActivity(context as Activity, TaskMarketActivity::class.java)
            }

            getString(R.string.hk_ware_distribute_title) == menuList[position].iconName -> {
                startActivity(context as Activity, BuildHkShelfActivity::class.java)
            }
            getString(R.string.page_title_beacon) == menuList[position].iconName -> {
                startActivity(context as Activity, BeaconInitActivity::class.java)
            }
            getString(R.string.cabinet_title) == menuList[position].iconName -> {
                startActivity(context as Activity, GridCabinetInitActivity::class.java)
            }
            getString(R.string.title_πbox) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendH5ServiceData(PI_BOX_CANGGUAN)
            }
            getString(R.string.title_πbox_door) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendH5ServiceData(PI_BOX_DOOR_CANGGUAN)
            }
            getString(R.string.title_duan_tu_ling_dan) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendH5ServiceData(DUAN_TU_LING_DAN)
            }
            getString(R.string.title_kuai_dou) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "leafnetother/kuaidou"
                )
            }
            getString(R.string.title_rfid_bind) == menuList[position].iconName -> {
                startActivity(context as Activity, RFIDCheckPackageNoActivity::class.java)
            }
            getString(R.string.main_menu_sub_main_sort) == menuList[position].iconName -> {
                startActivity(Intent("com.sf.leafnet.buildunit.view.SubMainSortMainActivity"))
            }
            getString(R.string.main_menu_turn) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendH5ServiceData(MICRO_TURN)
            }
            getString(R.string.branch_line_car_pool) == menuList[position].iconName -> {
                startActivity(Intent(
                    context,
                    BranchLineCarPoolActivity::class.java
                ))
            }
            getString(R.string.freight_big) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "freightKz"
                )
            }
            getString(R.string.main_menu_more_funs) == menuList[position].iconName -> {
                val intent = Intent(context, EditMainMenuActivity::class.java)
                // Request code 102 must match what the calling activity checks in
                // onActivityResult.
                startActivityForResult(context as Activity, intent, 102)
            }
            getString(R.string.high_value_main_title) == menuList[position].iconName -> {
                if (CheckOpenUtils.getInstance().checkHighValueTagSwitch) {
                    // With the switch on and no high-value position, the return here ends the
                    // handler, so HVMainActivity is not started.
                    if (!isEmpCodeHasHVPosition()) {
                        ScanSoundManager.getInstance()
                            .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
                        ToastUtil.showToast(getString(R.string.high_value_no_pomision))
                        return
                    }
                }
                startActivity(context as Activity, HVMainActivity::class.java)
            }
            getString(R.string.title_kerry_forward) == menuList[position].iconName -> {
                startActivity(context as Activity, KerryThirdForwardActivity::class.java)
            }
            getString(R.string.title_prebuild_container) == menuList[position].iconName -> {
                //如需使用此页面，确认是否需要gps？
                if (!LocationUtils.getInstance(context)
                        .serviceIsOpen(context as FragmentActivity?)
                ) {
                    return
                }
                // The launch waits for the checkIfCloseOtherDept callback; if that callback never
                // runs, the page never opens.
                GpsUtils.getInstance().checkIfCloseOtherDept(context) {
                    startActivity(context as Activity, PreBuildContainerActivity::class.java)
                }
            }
            getString(R.string.title_container_delete) == menuList[position].iconName -> {
                startActivity(context as Activity, DeleteFromContainerInitActivity::class.java)
            }
            getString(R.string.title_special) == menuList[position].iconName ->{
                startActivity(Intent("com.sf.leafnet.view.act.SpecialMenuActivity"))
            }
            getString(R.string.title_build_bag) == menuList[position].iconName ->{
                startActivity(Intent("com.sf.leafnet.buildbag.view.BuildBagActivity"))
            }
            getString(R.string.title_build_bag_old) == menuList[position].iconName ->{
                val intent = Intent()
                intent.action = "com.sf.leafnet.buildunit.view.BuildUnitInitActivity"
                PreferenceUtils.putBoolean("KeyIsBuildUnit",true)
                startActivity(intent)
            }
            getString(R.string.title_clear_stock) == menuList[position].iconName ->{
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "leafnetother/clearstock"
                )
            }
            getString(R.string.title_study) == menuList[position].iconName ->{
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "start_reactNative",
                    "xmfStudy"
                )
            }
            getString(R.string.title_home) == menuList[position].iconName ->{
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "freightKz/com.sf.freight.sorting.action.HOME_IMPROVEMENT_DELIVERY"
                )
            }
            getString(R.string.title_cold) == menuList[position].iconName ->{
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "stockPlugin"
                )
            }
            getString(R.string.title_jiebo) == menuList[position].iconName ->{
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "start_reactNative",
                    "handover"
                )
            }
            getString(R.string.index_none_car) == menuList[position].iconName ->{
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "ugvmanager"
                )
            }
            getString(R.string.ugv_load_unload) == menuList[position].iconName ->{
                // The same path rule applies as in the edit variant: "/" plus the ID is added only
                // when the temporary employee ID is non-empty.
                val param = if (!TextUtils.isEmpty(UserInfo.getTempEmpID())) "/" + UserInfo.getTempEmpID() else ""
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "ugvLoadUnload/ugvLoadUnload$param"
                )
            }
            getString(R.string.asset_code_menu_title) == menuList[position].iconName -> {
                startActivity(context as Activity, BindAssetScanWaybillActivity::class.java)
            }
            UiUtils.getString(R.string.label_retention_out_warehouse) == menuList[position].iconName -> {
                val startPlugin = StartExceptPlugin(
                    "leafnetException",
                    "com.sf.leafnet.outwarehouse.view.activity.RetentionPartOutWarehouseActivity",
                    null
                )

                RePluginHostEvent.getInstance().sendAppServiceData(
                    "startSpecialPlugin",
                    GsonUtil.bean2Json(
                        startPlugin
                    )
                )
            }
            getString(R.string.title_cold_cabinet) == menuList[position].iconName -> {
                val intent = Intent(context, BuildHkShelfActivity::class.java)
                intent.putExtra("hk_shelf_type", 1)
                startActivity(intent)
            }
            getString(R.string.title_single_enter_warehouse)== menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "freightKz/com.sf.freight.sorting.action.HOME_STOCK_SINGLE"
                )
            }
            getString(R.string.title_query_loading)== menuList[position].iconName -> {
                val params: MutableMap<String, Any> = HashMap()
                params["lineType"] = "1"
                params["pageName"] = "query"
                params["nativeName"] = "prestowageQuery"
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "start_reactNative",
                    GsonUtil.map2Json(params)
                )
            }
            getString(R.string.menu_box_check)== menuList[position].iconName ->{
                val intent = Intent("com.sf.leafnet.view.CheckBoxActivity").setClassName(AppContext.getAppContext().packageName,"com.sf.leafnet.view.CheckBoxActivity")
                startActivity(intent)
            }
            getString(R.string.title_delivery_list)== menuList[position].iconName ->{
                startActivity(context as Activity, DeliveryListActivity::class.java)
            }
            getString(R.string.title_load_unload)== menuList[position].iconName ->{
                startActivity(context as Activity, LoadUnloadMainActivity::class.java)
            }
            getString(R.string.title_seal)== menuList[position].iconName ->{
                startActivity(context as Activity, OmcsSealMainActivity::class.java)
            }
            getString(R.string.cold_sort_cage)== menuList[position].iconName ->{
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "sortPlugin"
                )
            }
            getString(R.string.cold_next_cras) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "start_reactNative",
                    "NextCras"
                )
            }
            getString(R.string.kz_return) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "freightKzSorting/com.sf.freight.sorting.action.HOME_CHANGE_DELIVER"
                )
            }
            getString(R.string.kz_outside_send) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "freightKzSorting/com.sf.freight.sorting.action.HOME_LARGE_OUT"
                )
            }
            getString(R.string.kz_big_load) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "freightKzSorting/com.sf.freight.sorting.action.HOME_LOAD"
                )
            }
            getString(R.string.kz_sz_use_waybill) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "freightKz/com.sf.freight.sorting.action.HOME_MAKE_PACK"
                )
            }
            getString(R.string.kz_sz_same_load) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "ugvLoadUnload/startSameSiteLoadHome"
                )
            }
            getString(R.string.kz_sz_same_unload) == menuList[position].iconName -> {
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "StartPlugin",
                    "ugvLoadUnload/startSameSiteUnLoadHome"
                )
            }
            getString(R.string.title_change_vehicle) == menuList[position].iconName -> {
                val intent = Intent()
                intent.action = "com.sf.leafnet.handover.view.ChangeVehicleWithTaskOrgTagActivity"
                startActivity(intent)
            }
        }
    }

    /**
     * 判断人员是否有高价值岗位
     *
     */
    private fun isEmpCodeHasHVPosition(): Boolean {
        // Wraps the stored auth list in commas and searches for ",1,", so only a whole entry equal
        // to 1 counts. For example, "0,1,3" becomes ",0,1,3," and matches, while "10,11" becomes
        // ",10,11," and does not. A blank value returns false without any search.
        if (StringUtil.isNotBlank(UserInfo.getHighValueAuth())) {
            val str = String.format(",%s,", UserInfo.getHighValueAuth())
            val ifStr = String.format(",%s,", "1")
            if (str.contains(ifStr)) {
                return true
            }
        }
        return false
    }

    /**
     * 查询气象灾情信息
     */
    private fun queryWeatherInfo(act: BaseActivity<*, *>) {
        // The loading dialog stays up during the weather query. The callback ignores the query's
        // result and always continues to checkWorkState, which shows its own loading dialog again.
        act.showLoadingDialog()
        WeatherUtils.queryWeatherInfo(act, 2) { _, _ ->
            act.hideLoadingDialog()
            checkWorkState(act)
        }
    }

    /**
     * 查询大客户权限
     */
    private fun checkWorkState(act: BaseActivity<*, *>) {
        act.showLoadingDialog()
        // hideLoadingDialog runs directly in the callback, while the toasts and the launch are
        // posted through UiUtils.postTaskSafely. An error toast reads "errCode, errMsg", and the
        // big-customer check still runs after it. message is shown only when the user is not a big
        // customer and the message is non-empty.
        CheckWorkStateUtils.checkWorkState(act) { isBigCustomer, message, e ->
            act.hideLoadingDialog()
            UiUtils.postTaskSafely {
                if (null != e) {
                    ToastUtil.showToast(e.errCode.toString() + ", " + e.errMsg)
                }
                if (isBigCustomer) {
                    startActivity(BigCustomerMainActivity::class.java)
                } else if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(message)
                }
            }
        }
    }

    /**
     * description 点击样单装车
     *
     */
    private fun showCouldLoad(context: BaseActivity<*, *>) {
        // A permission of "1" or "2" takes precedence: those users get the study dialog and never
        // reach the load checks. Otherwise, EnforceStatus "1" with TrainStatus "0" gives an
        // information-only dialog, and every other combination goes on to toCheckOtherLoad.
        val btnStudy = UiUtils.getString(R.string.emp_to_study)
        if (TextUtils.equals(UserInfo.getPermissions(), "1") || TextUtils.equals(UserInfo.getPermissions(), "2")) {
            // Only which == 1 acts, starting the React Native study page. Any other which value
            // does nothing in this listener.
            TwoButtonDialog(
                context,
                { which, _ ->
                    if (1 == which) {
                        //学习试点
                        RePluginHostEvent.getInstance()
                            .sendAppServiceData("start_reactNative", "xmfStudy")
                    }
                },
                UiUtils.getString(R.string.basebiz_basic_title),
                UiUtils.getString(R.string.emp_to_study_tip), false, btnStudy, UiUtils.getString(R.string.btn_known)
            )
        } else if (TextUtils.equals(UserInfo.getEnforceStatus(), "1")) {
            if (TextUtils.equals(UserInfo.getTrainStatus(), "0")) {
                TwoButtonDialog(
                    context,
                    { _, _ -> },
                    UiUtils.getString(R.string.basebiz_basic_title),
                    UiUtils.getString(R.string.emp_to_fengyuan_tip),
                    true, UiUtils.getString(R.string.btn_known)
                )
            } else {
                toCheckOtherLoad(context)
            }
        } else {
            toCheckOtherLoad(context)
        }
    }

    /**
     * checkWeatherInfoSwitch decides whether the weather query runs first. Both paths end in
     * checkWorkState.
     */
    private fun toCheckOtherLoad(context: BaseActivity<*, *>) {
        if (CheckOpenUtils.getInstance().checkWeatherInfoSwitch) {
            queryWeatherInfo(context)
        } else {
            //气象灾情查询不开，直接查询大客户权限
            checkWorkState(context)
        }
    }

    //点击异常模块
    internal fun clickException(context: BaseActivity<*, *>) {
        // Asks the host's app service for the exception fragment activity. The reply goes to
        // ExceptToHostCallBack, which is built with this context.
        RePluginHostEvent.getInstance().sendDataServiceCallback(
            "leafnet_app_service", "exception_to_host",
            "com.sf.leafnet.exceptreport.fragment.index.ExceptLoadFragmentActivity", ExceptToHostCallBack(context)
        )
    }

    /**
     * The database held by LeafnetDao is closed before the exit request is sent, so nothing should
     * use LeafnetDao after appExit.
     */
    fun appExit() {
        LeafnetDao.getInstance(UiUtils.getContext()).closeSqlDb()
        sentExitApp()
    }

    private fun sentExitApp() {
        RePluginHostEvent.getInstance().sendAppServiceData("exit_app", "")
    }

    /**
     * 通过资源id来获取字符串
     */
    private fun getString(resId: Int): String {
        // Resolves through UiUtils, so the text follows the current locale. Menu matching depends
        // on this.
        return UiUtils.getString(resId)
    }

    /**
     * Assigning flags replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK alone.
     * The launch goes through ActivityManager's current activity, not through a context passed in.
     */
    fun startActivity(intent: Intent) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ActivityManager.getInstance().currentActivity().startActivity(intent)
    }

    /**
     * Does nothing when ActivityManager has no current activity. cls is passed to Intent as given,
     * null included.
     */
    fun startActivity(cls: Class<*>?) {
        if (ActivityManager.getInstance().currentActivity() != null) {
            val intent = Intent(
                ActivityManager.getInstance().currentActivity(),
                cls
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ActivityManager.getInstance().currentActivity().startActivity(intent)
        }
    }

    /**
     * Launches from the given activity. As in the other overloads, the intent's flags are
     * overwritten with FLAG_ACTIVITY_NEW_TASK.
     */
    fun startActivity(activity: Activity, cls: Class<*>?) {
        val intent = Intent(activity, cls)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    /**
     * No flag is added here, so the result returns to act under requestCode.
     */
    private fun startActivityForResult(act: Activity, intent: Intent, requestCode: Int) {
        act.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun gatherMenuClick(resourceId: Int?, describeText: String?) {
        SfGatherUtils.gatherMenuClick(
            resourceId!!, describeText,
            LeafnetAppContext.getAppContext(), "MainActivity", MainActivity::class.java.name
        )
    }

    /**
     * 反馈页面使用时长埋点
     *
     */
    fun gatherFeedbackUseTime() {
        // Sends one USE_FEEDBACK_TIME event. Its params hold the current time formatted by
        // DateUtil, the app version name, the employee and org codes, and the device MD5 id from
        // DeviceUtil.
        val params: MutableMap<String, String> = HashMap()
        val currentTime = DateUtil.getCurrentTime(System.currentTimeMillis())
        params["use_feedback_time"] = currentTime
        val appVer = com.sf.basebiz.utils.AppInfoUtils.getVersionName()
        params["appVer"] = appVer
        val empCode = UserInfo.getEmpCode()
        params["empCode"] = empCode
        val orgCode = UserInfo.getOrgCode()
        params["orgCode"] = orgCode
        val devID = DeviceUtil.getDevMd5()
        params["devId"] = devID
        SfGatherUtils.trackEvent(
            "USE_FEEDBACK_TIME", "MainActivity",
            MainActivity::class.java.name, params
        )
    }

    /**
     * 初始化反馈平台
     * @param isInit 是否要初始化
     * @param isProduct 是生产还是外测
     */
    fun initFeedbackUtils(isShow: Boolean, isInit: Boolean, isProduct: Boolean) {
        // Runs in a fixed order: FeedbackUtils first receives the user profile from UserInfo, then
        // the version code and name, and only then onStartFeedback with the current activity and
        // the three flags. isShow is passed through unchanged.
        FeedbackUtils.initFeedback(
            UserInfo.getEmpCode(), UserInfo.getUserName(), UserInfo.getEmpMobile(),
            UserInfo.getEmpPosition(), UserInfo.getOrgCode(), UserInfo.getDeptCode(),
            UserInfo.getCityCode(), UserInfo.getToken(), UserInfo.getNationCode(),
            UserInfo.getRegionCode()
        )
        val androidAppVersion = com.sf.basebiz.utils.AppInfoUtils.getVersionCode()
        val androidAppVersionName = com.sf.basebiz.utils.AppInfoUtils.getVersionName()
        FeedbackUtils.setCustomVersion(androidAppVersion, androidAppVersionName)
        FeedbackUtils.onStartFeedback(
            ActivityManager.getInstance().currentActivity(),
            isShow, isInit, isProduct
        )
    }

    /**
     * Returns true when DeviceUtils reports that the device is not the whole-function version. The
     * menu click handlers take such a value as outMachine and then refuse every tile.
     */
    fun isOutMachine(): Boolean {
        return !DeviceUtils.isWholeFuncVer()
    }

    /**
     * MainActivity页面的主要配置
     *
     */
    fun initMainPageConfig(bundle: Bundle?, act: Activity, presenter: NewMainActivityConstract.Presenter) {
        // Outside the normal process, the login screen opens and nothing else in this method runs.
        if (!NormalProcessUtils.getInstance().isNormalProcess) {
            NormalProcessUtils.getInstance().startLoginActivity()
            return
        }
        //校验intent
        val intent = TargetJumpHelper.checkIntent(bundle)
        // A missing intent finishes the activity unless Constants.mJumpType is 1. With mJumpType
        // 1, the method always falls through to downloadData, whatever checkIntent returned.
        if (intent == null && Constants.mJumpType != 1) {
            Log.i(TAG, " 用户信息有误，请完善！")
            act.finish()
            return
        }
        // The crash check runs once the intent test has passed. Next, a non-null intent with an
        // action is gathered and started, and the main activity is finished. An intent whose
        // action is null falls through to downloadData, as mJumpType 1 does.
        UploadXLogUtil.checkLastCrashCase()
        //判断是否跳转到目标页面
        if (intent != null && intent.action != null && Constants.mJumpType != 1) {
            AppGatherUtils.gatherMainActivityAction(intent.action)
            act.startActivity(intent)
            act.finish()
            return
        }

        //下载数据库文件等其他信息
        downloadData(act, presenter)
    }

    /**
     * 下载数据库文件、部门属性等数据并开始定位
     *
     */
    fun downloadData(act: Activity?, presenter: NewMainActivityConstract.Presenter) {
        // Starts, in this order: the database download with "0" and false, the department property
        // query, the custom info download, the two prebuild tables, the task message manager and
        // location.
        presenter.downloadDB("0", false)
        queryDeptProperty()
        CustomBatchUtils.getInstance().downloadCustomInfo()
        PrebuildRuleUtil.getInstance().downloadBuildTable()
        PrebuildRuleUtil.getInstance().downloadDistanceTable()
        TaskMessageInfoMgr.getInstance().init()
        startRequestLocation()
    }

    /**
     * 查询部门属性
     *
     */
    @JvmStatic
    fun queryDeptProperty() {
        // Posts orgCode to checkup/queryDeptType under the common URL. Only the single-result
        // onSuccess acts. onFailed and the list variant are empty, so a failed request leaves
        // UserInfo and isGetPropertySuccess as they were.
        val map = HashMap<String, String>()
        val orgCode = UserInfo.getOrgCode()
        map["orgCode"] = orgCode
        ComRequestManager.sendPostHttpRequest(
            BuildConfigUtils.getCommonUrl() + "checkup/queryDeptType",
            map, object : ICallBack2 {
                override fun onFailed(taskId: Int, errorCode: String, msg: String) {

                }

                override fun onSuccess(taskId: Int, extraList: List<ExtraBean>, result: Any) {
                }

                override fun onSuccess(taskId: Int, result: Any) {
                    // The result is converted to DeptPropertyBean, and each field is copied into
                    // its own UserInfo setter.
                    val bean = GsonUtil.obj2Bean(result, DeptPropertyBean::class.java)
                    UserInfo.setDeptProperty(bean.deptType)
                    UserInfo.setHqCode(bean.hqCode)
                    UserInfo.setDivisionCode(bean.divisionCode)
                    UserInfo.setParentDeptCode(bean.parentCode)
                    // childCodeList is stored as one comma-wrapped string, or as null when the
                    // list is missing or empty.
                    val str = deptListToString(bean.childCodeList)
                    UserInfo.setSubInfo(str)
                    UserInfo.setDeptSizeType(bean.deptSizeType)
                    // isGetPropertySuccess is a @JvmField, so Java reads it as a plain field. It
                    // becomes true only here, and nothing in this object sets it back to false.
                    isGetPropertySuccess = true
                }
            })
    }

    /**
     * Returns null for null or empty input, and that null is what UserInfo.setSubInfo receives.
     * Otherwise every code is followed by a comma after a leading comma, so ["A","B"] gives
     * ",A,B,". The outer commas let a ",code," contains test match whole codes only, in the same
     * way isEmpCodeHasHVPosition searches.
     */
    private fun deptListToString(deptList: List<String>?): String? {
        if (null == deptList || deptList.isEmpty()) {
            return null
        }

        val result = StringBuilder()
        result.append(",")

        for (deptCode in deptList) {
            result.append(deptCode).append(",")
        }

        return result.toString()
    }

    /**
     * 定位信息获取
     */
    private fun startRequestLocation() {
        // Uses the application context rather than an activity for LocationUtils.
        LocationUtils.getInstance(AppContext.getAppContext()).getLocation()
    }

    /**
     * 将问卷数据写入到数据库中
     *
     * @param questionnaireResultBeans
     */
    fun addQuestionnaireResultToMsgList(questionnaireResultBeans: List<QuestionnaireResultBean>?) {
        // Null or empty input is ignored. Of the remaining entries, only those with
        // questionnaireStatus 1 are stored, one message each, and no duplicate check happens here.
        if (questionnaireResultBeans == null || questionnaireResultBeans.isEmpty()) {
            return
        }
        for (questionnaireResultBean in questionnaireResultBeans) {
            //只添加状态为1的问卷到数据库
            if (1 == questionnaireResultBean.questionnaireStatus) {
                addDataToDataBase(questionnaireResultBean)
            }
        }
    }

    /**
     * 检测到可用问卷时，弹框提示
     *
     */
    fun showProcessDialog(context: Context,
            questionnaireDialog: TwoButtonDialog?,
            msgBean: PushMessageEntity)
    : TwoButtonDialog? {
        // Returns null when the given dialog is already showing, so a second questionnaire prompt
        // never stacks on top of it. The caller keeps the returned dialog so it can pass it in
        // next time.
        if (questionnaireDialog != null && questionnaireDialog.isShowing) {
            return null
        }
        // When which is 1, the state is set to "1" before the database update, and the
        // questionnaire page then opens with msgContent as html_url. For any other which value,
        // the update runs with the state unchanged, and needShowDialog looks for another pending
        // questionnaire.
        return TwoButtonDialog(context, { which, dialog ->
                if (1 == which) {
                    dialog.dismiss()
                    //将状态修改为1
                    msgBean.msgState = "1"
                    updateQuestionnaireResultStatus(msgBean)
                    val intent = Intent(context, DeptQuestionnaireHTML5Activity::class.java)
                    intent.putExtra("html_url", msgBean.msgContent)
                    context.startActivity(intent)
                } else {
                    dialog.dismiss()
                    updateQuestionnaireResultStatus(msgBean)
                    needShowDialog(context, questionnaireDialog)
                }
            }, msgBean.msgTitle, getString(R.string.questionnaire_tip), false, getString(R.string.questionnaire_look),
            getString(R.string.login_dialog_i_see), 3, true)
    }

    /**
     * If a pending tip message exists, a new dialog is shown for it, but its return value is
     * dropped here, so the original caller does not hold that dialog. With no pending message,
     * nothing is shown.
     */
    private fun needShowDialog(context: Context, dlg: TwoButtonDialog?) {
        val tipMsg = PushMessageBeanUtils.getQuestionnaireDialogTipMessage()
        if (tipMsg != null) {
            showProcessDialog(context, dlg, tipMsg)
        }
    }

    /**
     * 修改指定问卷的状态
     *
     * @param msgBean 问卷实体
     */
    private fun updateQuestionnaireResultStatus(msgBean: PushMessageEntity?) {
        // A null entity is ignored. The same entity serves as the criteria for both updates: first
        // the state, then the whole record, each matched by title and content.
        if (msgBean == null) {
            return
        }
        val where = msgBean
        DaoUtils.getPushMessageManager().updateStateByMsgTitleAndContent(where)
        DaoUtils.getPushMessageManager().updateByMsgTitleAndContent(where)
    }

    /**
     * Builds a new message. With questionnaireAddress X and paperId 7, msgContent becomes
     * "X?questionnaireCode=7", which showProcessDialog later opens as html_url. msgState starts at
     * "0", and msgPromptingMode holds the status, which is "1" for every entry that reaches here.
     * The send time is the current epoch milliseconds as a string.
     */
    private fun addDataToDataBase(questionnaireResultBean: QuestionnaireResultBean) {
        val bean = PushMessageEntity()
        bean.msgSendDateTime = System.currentTimeMillis().toString() + ""
        bean.msgState = "0"
        bean.msgExtend1 = UserInfo.getDeptCode()
        bean.msgExtend2 = UserInfo.getEmpCode()
        bean.msgExtend3 = "0"
        bean.msgPromptingMode = questionnaireResultBean.questionnaireStatus.toString() + ""
        bean.msgContent = questionnaireResultBean.questionnaireAddress + "?questionnaireCode=" + questionnaireResultBean.paperId
        bean.msgType = "1000" //问卷消息
        bean.msgTitle = questionnaireResultBean.questionnaireTitle
        bean.msgFrom = getString(R.string.view_detail)
        PushMessageBeanUtils.addMessageToList(bean)
    }

    /**
     * 刷新异常消息数量
     */
    fun refreshExceptionDot(context: Context?, menuAdapter: MainMenuRecyclerAdapter?) {
        // Queries only while exceptMainSwitch is on; otherwise the dot keeps its current state.
        // The callback value goes to the adapter, and a null adapter ignores it.
        if (CheckOpenUtils.getInstance().exceptMainSwitch) {
            ExceptUtils.queryMessageShowCount(context) {
                menuAdapter?.isShowExceptTitleDot(it)
            }
        }
    }

    /**
     * Sends "updateVersion" with an empty payload. The reply goes through
     * VersionUpdateHostCallBack, which receives callback as given.
     */
    fun checkVersionUpdate(callback: CheckVersionCallback?) {
        RePluginHostEvent.getInstance().sendAppServiceDataCallback(
            "updateVersion",
            "",
            VersionUpdateHostCallBack(callback)
        )
    }

    /**
     * 标签页切换时处理浮窗与轮询
     */
    fun onTabPageSelected(pageIndex: Int) {
        // Index 0 stops kanban polling and hides both the QR and the query floats. Index 2 only
        // shows or hides the QR float, leaving polling and the query float as they were. Every
        // other index stops polling and applies the same QR rule. The QR float appears only when
        // the HANDOVER_SELFENTRY switch is on and the float_qr_switch preference, read with
        // default true, is true.
        when (pageIndex) {
            0 -> {
                // 需要停止轮询
                KanbanRefreshHelper.getInstance().stopRefreshData()
                // 隐藏浮窗
                FloatQrcodeHelper.getInstance().hideFloatWindow()
                FloatQueryHelper.getInstance().hideFloatWindow()
            }
            2-> {
                if (PositionControl.isSwitchEntry(
                        "HANDOVER_SELFENTRY",
                        false
                    ) && PreferenceUtils.getBoolean("float_qr_switch", true)
                ) {
                    FloatQrcodeHelper.getInstance().showFloatWindow()
                } else {
                    FloatQrcodeHelper.getInstance().hideFloatWindow()
                }
            }
            else -> {
                // 需要停止轮询
                KanbanRefreshHelper.getInstance().stopRefreshData()
                // 根据配置显示自提公共扫码
                if (PositionControl.isSwitchEntry(
                        "HANDOVER_SELFENTRY",
                        false
                    ) && PreferenceUtils.getBoolean("float_qr_switch", true)
                ) {
                    FloatQrcodeHelper.getInstance().showFloatWindow()
                } else {
                    FloatQrcodeHelper.getInstance().hideFloatWindow()
                }
            }
        }
    }

    /**
     * The click listener is attached before initAndCreateIfNoExist, so a float created by that
     * call already has it. The listener is built around act.
     */
    fun initFloatQrcode(act: Activity) {
        val floatHelper = FloatQrcodeHelper.getInstance()
        floatHelper.setOnClickFloatQrcodeListener(FloatQrcodeClickListener(act))
        // 初始化，不存在时创建
        floatHelper.initAndCreateIfNoExist(act)
    }

    /**
     * Same order as initFloatQrcode: the listener is set first, then the float is created if it
     * does not exist yet.
     */
    fun initFloatQuery(act: Activity) {
        val floatHelper = FloatQueryHelper.getInstance()
        floatHelper.setOnClickFloatQueryListener(FloatQueryClickListener(act))
        // 初始化，不存在时创建
        floatHelper.initAndCreateIfNoExist(act)
    }

    fun initFloatQueryQr(act: Activity) {
        val floatHelper = FloatQueryQrHelper.getInstance()
        // This helper takes two listeners, one for scanning and one for querying, and both are set
        // before the float is created.
        floatHelper.setOnClickFloatQrListener(FloatQueryQrScanListener(act))
        floatHelper.setOnClickFloatQueryListener(FloatQueryQrQueryListener(act))
        // 初始化，不存在时创建
        floatHelper.initAndCreateIfNoExist(act)
    }

    /**
     * A plain post reaches only subscribers that are registered at this moment; a later subscriber
     * misses it.
     */
    fun sendHideBottomBarEvent() {
        val event = MessageEvent(HIDE_BOTTOM_BAR)
        EventBus.getDefault().post(event)
    }

    fun sendShowBottomBarEvent() {
        val event = MessageEvent(SHOW_BOTTOM_BAR)
        EventBus.getDefault().post(event)
    }

    /**
     * postSticky makes EventBus keep the latest event of its class, so a subscriber that registers
     * later for sticky events still receives it. Banner and dialog events share the MessageEvent
     * class, so posting one replaces the other as the kept sticky event.
     */
    @JvmStatic
    fun sendNotifyBannerEvent() {
        val event = MessageEvent(ACTIVEPAGE_NOTIFY_BANNER)
        EventBus.getDefault().postSticky(event)
    }

    @JvmStatic
    fun sendNotifyDialogEvent() {
        // Like the banner event, this one replaces whichever MessageEvent was kept sticky before
        // it.
        val event = MessageEvent(ACTIVEPAGE_NOTIFY_DIALOG)
        EventBus.getDefault().postSticky(event)
    }

    /**
     * 是否显示查询快递
     */
    fun isQueryExpressVisible(): Boolean {
        // Visibility follows the INQUIRING position switch alone, with false passed as the second
        // argument.
        return PositionControl.isSwitchEntry(
            "INQUIRING",
            false
        )
    }
}
