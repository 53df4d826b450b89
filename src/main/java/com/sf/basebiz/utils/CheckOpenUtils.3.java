package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.bean.DataSavaBean;
import com.sf.basebiz.bean.SwitchAppResp;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.load.SwitchManager;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

/**
 * Turns a switch configuration response into local preference flags, a raw text copy, a
 * SwitchManager sync and messages to the plugin host, then reports the outcome through CallBack.
 */
public class CheckOpenUtils {

    /**
     * 解析并保存配置开关数据
     */
    public void saveSwitchData(final CheckOpenUtils.CallBack callBack, Object response, boolean needCache) {
        try {
            // switchAppResp also marks success. It stays null unless parsing completes, and the
            // finally block decides between storing the flags and reporting failure on that alone.
            SwitchAppResp switchAppResp = null;
            try {
                // The raw response is shared before it is parsed, so receivers of "fromHostSwitch"
                // get the text even when parsing later fails. toString() is called on response
                // here, before the null check below, so a null response throws at this line. It
                // then lands in the catch, leaves switchAppResp null and ends in the failure
                // callback.
                DataSavaBean dataSavaBean = new DataSavaBean("fromHostSwitch", response.toString());
                DataShareManager.sendSwitchData(dataSavaBean);

                // A null or empty response skips all storage and leaves switchAppResp null, which
                // the finally block turns into the failure callback.
                if (response != null && !TextUtils.isEmpty(response.toString())) {
                    // Parsing happens before any caching or saving. If obj2Bean throws, nothing is
                    // cached, stored under "app_switch" or synced, and the call reports failure.
                    // Once it has returned a bean, a later throw from the caching or sync steps
                    // still leaves switchAppResp set, so the finally block stores every flag and
                    // reports success.
                    switchAppResp = GsonUtil.obj2Bean(response, SwitchAppResp.class);
                    // Only this step depends on needCache. The "app_switch" copy and the
                    // SwitchManager sync below run after every successful parse either way.
                    if (needCache) {
                        cacheAppSwitch(response.toString());
                    }
                    // Stores the unparsed text rather than the mapped flags, so a reader of
                    // "app_switch" sees every field the server sent, including ones not mapped
                    // below.
                    PreferenceUtils.putDataString("app_switch", response.toString());
                    // Receives the same raw text as the "app_switch" copy. If it throws, that copy
                    // is already written and the flags below are still saved, because the bean was
                    // parsed first.
                    SwitchManager.Companion.getInstance().syncSwitchData(response.toString());
                }
            } catch (Exception e) {
                // The exception is only logged. The caller learns success or failure from the
                // callback, never the cause, and the outcome depends only on whether parsing had
                // already finished.
                Log.e("BasebizTag", "CheckOpenUtils # onCheckOpenConfig onSuccess error:" + e);
            } finally {
                // 即使处理过程中出现异常，也按已解析的结果保存开关并回调
                if (switchAppResp != null) {
                    // The preference key, not the getter name, is what the flag is looked up by,
                    // and the two often differ. For example, "heavyGoodsInterceptSwitch" comes
                    // from getHeavyGoodsCollectionSwitch. Renaming a key means code reading the
                    // old key stops seeing updates.
                    PreferenceUtils.putInt("ensure50Switch", switchAppResp.getEnsure());
                    PreferenceUtils.putBoolean("except_DeptMainSwitch", switchAppResp.getException_dept() == 1);
                    PreferenceUtils.putBoolean("waybillQuerySwitch", switchAppResp.getWaybill_query() == 1);
                    PreferenceUtils.putBoolean("exception_subMomSwitch", switchAppResp.getException_submit_submom() == 1);
                    // Polarity is not uniform. This flag, like "signSwitch" and every other line
                    // that tests "== 0", stores true when the server sends 0, while most flags
                    // store true only for 1. Before copying a neighbouring line for a new field,
                    // check which convention that field uses.
                    PreferenceUtils.putBoolean("uploadData2PVMSSwitch", switchAppResp.getUploadData2PVMS_switch() == 0);
                    PreferenceUtils.putBoolean("backWareHousePackageSwitch", switchAppResp.getReturnhouse_package() == 1);
                    PreferenceUtils.putBoolean("backWareHouseMoveSwitch", switchAppResp.getReturnhouse_move_switch() == 1);
                    PreferenceUtils.putBoolean("handoverAllUnloadSwitch", switchAppResp.getHandover_all_unload() == 1);
                    PreferenceUtils.putBoolean("localDeptSendWaybillsSwitch", switchAppResp.getDept_send() == 1);
                    // Int-valued keys like this one store the server number unchanged, 0 included.
                    // Only the keys with an explicit ternary substitute a default.
                    PreferenceUtils.putInt("localDeptSendWaybillsSwitchV1", switchAppResp.getDept_send_v1());
                    PreferenceUtils.putBoolean("back_warehouse_rule_switch", switchAppResp.getReturnhouse_rule_switch() == 1);
                    PreferenceUtils.putBoolean("closeSispSwitch", switchAppResp.getSisp_close() == 1);
                    PreferenceUtils.putBoolean("showEyeSwitch", switchAppResp.getShowEyeSwitch() == 1);
                    PreferenceUtils.putBoolean("agoraSdkLogcatSwitch", switchAppResp.getAgora_sdk_logcat_switch() == 1);
                    PreferenceUtils.putBoolean("signSwitch", switchAppResp.getSignSwitch() == 0);
                    PreferenceUtils.putBoolean("ddsQuerySwitch", switchAppResp.getDds_query_switch() == 1);
                    PreferenceUtils.putBoolean("shareAccountSwitch", switchAppResp.getShare_account_switch() == 1);
                    PreferenceUtils.putBoolean("lock_with_sealcode_switch", switchAppResp.getLock_with_sealcode_switch() == 1);
                    PreferenceUtils.putBoolean("lock_to_sealcode_switch", switchAppResp.getLock_to_sealcode_switch() == 1);
                    PreferenceUtils.putBoolean("omcs_lock_with_sealcode_switch", switchAppResp.getOmcs_lock_with_sealcode_switch() == 1);
                    PreferenceUtils.putBoolean("omcs_lock_to_sealcode_switch", switchAppResp.getOmcs_lock_to_sealcode_switch() == 1);
                    PreferenceUtils.putBoolean("crashLogUploadSwitch", switchAppResp.getCrash_log_upload_switch() == 1);
                    PreferenceUtils.putBoolean("positionControlSwitch", switchAppResp.getPosition_control_switch() == 1);
                    PreferenceUtils.putBoolean("timeLimitDestSwitch", switchAppResp.getTime_limit_dest_switch() == 1);
                    PreferenceUtils.putBoolean("questionnaireSwitch", switchAppResp.getQuestionnaireSwitch() == 1);
                    PreferenceUtils.putBoolean("highIronSwitch", switchAppResp.getHighIronSwitch() == 1);
                    PreferenceUtils.putBoolean("heavyCargoRequestWeightSwitch", switchAppResp.getHeavyCargoRequestWeightSwitch() == 1);
                    PreferenceUtils.putBoolean("omsNoRuleSwitch", switchAppResp.getOmsNoRuleSwitch() == 1);
                    PreferenceUtils.putInt("heavyGoodsInterceptSwitch", switchAppResp.getHeavyGoodsCollectionSwitch());
                    PreferenceUtils.putBoolean("branchTaskCancelSwitch", switchAppResp.getBranchTaskCancelSwitch() == 1);
                    PreferenceUtils.putBoolean("offlineSolutionSwitch", switchAppResp.getOfflineSolutionSwitch() == 1);
                    PreferenceUtils.putBoolean("sortToPeople", switchAppResp.getSort_to_people() == 1);
                    PreferenceUtils.putBoolean("customerDemandSwitch", switchAppResp.getCustomer_demand() == 1);
                    PreferenceUtils.putBoolean("obsoletePieceTransferSwitch", switchAppResp.getException_obsolete_piece_transfer() == 1);
                    PreferenceUtils.putBoolean("costReportSwitch", switchAppResp.getException_cost_report() == 1);
                    PreferenceUtils.putBoolean("changeOutletSwitch", switchAppResp.getChange_outlets_cn() == 1);
                    PreferenceUtils.putBoolean("report_fvp_600_switch", switchAppResp.getException_report_fvp_600() == 1);
                    PreferenceUtils.putBoolean("open46BackExpress", switchAppResp.getOpen_46_back_express() == 1);
                    PreferenceUtils.putInt("intraCityShipmentSwitch", switchAppResp.getIntraCityShipmentSwitch());
                    PreferenceUtils.putInt("customsDTypeSwitchNew", switchAppResp.getCustomsDTypeSwitchNew());
                    PreferenceUtils.putBoolean("coldSelfInterceptSwitch", switchAppResp.getColdSelfInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("aoiUploadFvp44", switchAppResp.getAoiUploadFvp44() == 1);
                    PreferenceUtils.putBoolean("hideQueryEyeIconSwitch", switchAppResp.getHideQueryEyeIconSwitch() == 1);
                    PreferenceUtils.putBoolean("hideQueryPhoneIconSwitch", switchAppResp.getHideQueryPhoneIconSwitch() == 1);

                    PreferenceUtils.putBoolean("exceptionShowTabSwitch", switchAppResp.getExceptionShowTabSwitch() == 1);
                    PreferenceUtils.putBoolean("exceptionBatchWarehouseSwitch", switchAppResp.getExceptionBatchBackWarehouseSwitch() == 1);
                    PreferenceUtils.putBoolean("exceptionTabInvestSwitch", switchAppResp.getExceptionTabInvestSwitch() == 1);
                    // In this group, "weightJITXSearchSwitch", the fresh and cold cage intercepts,
                    // "packageLimitInterceptSwitch" and "damagedReportedInterceptSwitch" are true
                    // on 0. "loadLimitInterceptSwitch", sitting among them, is true on 1.
                    PreferenceUtils.putBoolean("weightJITXSearchSwitch", switchAppResp.getWeightJITXSearchSwitch() == 0);
                    PreferenceUtils.putBoolean("omcsShowUnloadListSwitch", switchAppResp.getOmcsShowUnloadListSwitch() == 1);
                    PreferenceUtils.putBoolean("freshShipmentInterceptSwitch", switchAppResp.getFreshShipmentInterceptSwitch() == 0);
                    PreferenceUtils.putBoolean("freshCageInterceptSwitch", switchAppResp.getFreshCageInterceptSwitch() == 0);
                    PreferenceUtils.putBoolean("coldCageInterceptSwitch", switchAppResp.getColdCageInterceptSwitch() == 0);
                    PreferenceUtils.putBoolean("loadLimitInterceptSwitch", switchAppResp.getLoadLimitInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("packageLimitInterceptSwitch", switchAppResp.getPackageLimitInterceptSwitch() == 0);
                    PreferenceUtils.putBoolean("damagedReportedInterceptSwitch", switchAppResp.getDamagedReportedInterceptSwitch() == 0);
                    PreferenceUtils.putBoolean("awsmWantedPocketSwitch", switchAppResp.getAwsmWantedPocketSwitch() == 1);
                    PreferenceUtils.putBoolean("omcsUnloadDeptCodeSwitch", switchAppResp.getOmcsUnloadDeptCodeSwitch() == 1);
                    PreferenceUtils.putInt("kcPackageInterceptSwitch", switchAppResp.getKcPackageInterceptSwitch());
                    PreferenceUtils.putInt("winePackageTypeSwitch", switchAppResp.getWinePackageTypeSwitch());
                    PreferenceUtils.putBoolean("doubleSidedInterceptSwitch", switchAppResp.getDoubleSidedInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("coldTrayCheckSwitch", switchAppResp.getColdTrayCheckSwitch() == 0);
                    PreferenceUtils.putBoolean("coldTrayCheckFastSwitch", switchAppResp.getColdTrayCheckFastSwitch() == 0);
                    PreferenceUtils.putBoolean("wineBoxUsableSwitch", switchAppResp.getWineBoxUsableSwitch() == 1);
                    PreferenceUtils.putBoolean("cageBuildCheckSwitch", switchAppResp.getCageBuildCheckSwitch() == 1);
                    PreferenceUtils.putBoolean("routeInterceptRefactorSwitch", switchAppResp.getRouteInterceptRefactorSwitch() == 1);
                    PreferenceUtils.putBoolean("oneKeyHandOverSwitch", switchAppResp.getOneKeyHandOverSwitch() == 1);
                    PreferenceUtils.putBoolean("packageRepeatDeleteSwitch", switchAppResp.getPackageRepeatDeleteSwitch() == 1);
                    PreferenceUtils.putInt("loadBindRFIDSwitch", switchAppResp.getLoadBindRFIDSwitch());
                    PreferenceUtils.putInt("cageBindRFIDSwitch", switchAppResp.getCageBindRFIDSwitch());
                    PreferenceUtils.putInt("dwCheckInterceptSwitch", switchAppResp.getDwCheckInterceptSwitch());
                    PreferenceUtils.putInt("suspectedLostInterceptSwitch", switchAppResp.getSuspectedLostInterceptSwitch());
                    PreferenceUtils.putBoolean("coldSortUnloadSwitch", switchAppResp.getColdSortUnloadSwitch() == 1);
                    PreferenceUtils.putBoolean("loadDetailFinanceSwitch", switchAppResp.getLoadDetailFinanceSwitch() == 1);
                    // A server value of 0 is treated as unset and replaced by 2; any other value,
                    // such as 1 or 3, is stored as sent. The same rule applies to "logUploadRate"
                    // (250), "loadChangedBeaconsRate" (600), the two carnet intercepts (1 and 2)
                    // and the low RAM/ROM thresholds (80), so none of these keys can ever hold 0.
                    PreferenceUtils.putInt("omcsSealTimeCheckSwitch", switchAppResp.getOmcsSealTimeCheckSwitch() == 0 ? 2 : switchAppResp.getOmcsSealTimeCheckSwitch());
                    PreferenceUtils.putBoolean("sopOtherSubmitSwitch", switchAppResp.getSopOtherSubmitSwitch() == 1);
                    PreferenceUtils.putBoolean("advancePackageICWTSwitch", switchAppResp.getAdvancePackageICWTSwitch() == 1);
                    PreferenceUtils.putInt("driverlessCarInterceptSwitch", switchAppResp.getDriverlessCarInterceptSwitch());
                    PreferenceUtils.putInt("customerPaymentSwitch", switchAppResp.getCustomerPaymentSwitch());
                    PreferenceUtils.putBoolean("sopBuildCageSwitch", switchAppResp.getSopBuildCageSwitch() == 1);
                    PreferenceUtils.putBoolean("acecModelThreeSwitch", switchAppResp.getAcec_mode3() == 1);
                    PreferenceUtils.putBoolean("CL0SE30", switchAppResp.getClose_30() == 0);
                    PreferenceUtils.putBoolean("CL0SE55", switchAppResp.getClose_55() == 0);
                    PreferenceUtils.putBoolean("CL0SE79", switchAppResp.getClose_79() == 0);
                    PreferenceUtils.putBoolean("USEAB", switchAppResp.getUse_ab() == 1);
                    // This is the only "!= 1" test, so any value other than 1 stores true. For
                    // example, 0 and 2 both give true here, whereas an "== 0" test would give
                    // false for 2.
                    PreferenceUtils.putBoolean("cityDeliverySwitch", switchAppResp.getCityDeliverySwitch() != 1);
                    PreferenceUtils.putBoolean("customBatchSwitch", switchAppResp.getCustomBatchSwitch() == 1);
                    PreferenceUtils.putInt("upload_log_lock", switchAppResp.getUpload_log_lock());
                    PreferenceUtils.putBoolean("have_cargo", switchAppResp.getHave_cargo() == 1);
                    PreferenceUtils.putBoolean("switch_58", switchAppResp.getSwitch_58() == 1);
                    PreferenceUtils.putBoolean("innerCitySwitch", switchAppResp.getInner_city_switch() == 1);

                    PreferenceUtils.putBoolean("dds_obtain_by_taskcode", switchAppResp.getDds_obtain_by_taskcode() == 1);
                    PreferenceUtils.putBoolean("omcsStowageSwitch", switchAppResp.getOmcsStowageSwitch() == 1);
                    PreferenceUtils.putBoolean("omcsWeightingStowageSwitch", switchAppResp.getOmcsWeightingStowageSwitch() == 1);
                    PreferenceUtils.putBoolean("buildSpecCharSwitch", switchAppResp.getBuildSpecCharSwitch() == 0);
                    PreferenceUtils.putBoolean("omsChangeTimeSwitch", switchAppResp.getOmsChangeTimeSwitch() == 1);
                    PreferenceUtils.putBoolean("backWarehouse63Switch", switchAppResp.getBackWarehouse63Switch() == 1);
                    PreferenceUtils.putBoolean("backWarehouse117Switch", switchAppResp.getBackWarehouse117Switch() == 1);
                    PreferenceUtils.putBoolean("emergencyPhoneSwitch", switchAppResp.getEmergencyPhoneSwitch() == 1);
                    PreferenceUtils.putInt("sortUnloadVehicleSwitch", switchAppResp.getSortUnloadVehicleSwitch());
                    PreferenceUtils.putInt("wineBoxInterceptSwitch", switchAppResp.getWineBoxInterceptSwitch());
                    PreferenceUtils.putBoolean("emergencyReportReasonSwitch", switchAppResp.getEmergencyReportReasonSwitch() == 1);
                    PreferenceUtils.putBoolean("emergencyAppleOperateSwitch", switchAppResp.getEmergencyAppleOperateSwitch() == 1);
                    PreferenceUtils.putInt("emergencyPackageCountSwitch", switchAppResp.getEmergencyPackageCountSwitch());

                    // Same result as storing getBuildBagWithCountCheck() == 0, so a server 0 gives
                    // true. The if/else blocks for "ncFlagSwitch", "customerVipShopIsBtWeigh",
                    // "omcsUnloadHighRiskSwitch" and "sfRedemptionInterceptSwitch" follow the same
                    // inverted rule.
                    if (switchAppResp.getBuildBagWithCountCheck() == 0) {
                        PreferenceUtils.putBoolean("buildBagWithCountCheck", true);
                    } else {
                        PreferenceUtils.putBoolean("buildBagWithCountCheck", false);
                    }
                    PreferenceUtils.putBoolean("exceptRelateWaybillSwitch", switchAppResp.getExceptRelateWaybillSwitch() == 1);
                    PreferenceUtils.putBoolean("exceptBackReasonCloseSwitch", switchAppResp.getExceptBackReasonCloseSwitch() == 1);
                    PreferenceUtils.putBoolean("exceptBackInputCloseSwitch", switchAppResp.getExceptBackInputCloseSwitch() == 1);
                    PreferenceUtils.putBoolean("exceptCostReportClaimSwitch", switchAppResp.getExceptCostReportClaimSwitch() == 1);
                    PreferenceUtils.putBoolean("exceptMoreClientSwitch", switchAppResp.getExceptMoreClientSwitch() == 1);
                    PreferenceUtils.putBoolean("exceptBack84Switch", switchAppResp.getExceptBack84Switch() == 1);
                    int samecityicwt = switchAppResp.getSame_city_icwt();
                    PreferenceUtils.putInt("samecityicwt", samecityicwt);
                    PreferenceUtils.putBoolean("sameCityNewModelSwitch", switchAppResp.getSameCityNewModelSwitch() == 1);
                    PreferenceUtils.putInt("innerCityMaxValueSwitch", switchAppResp.getInnerCityMaxValueSwitch());
                    PreferenceUtils.putBoolean("shanghaiSortNewMode", switchAppResp.getShanghai_sort_new_mode() == 1);
                    PreferenceUtils.putBoolean("bspCheckSwitch", switchAppResp.getBspCheckSwitch() == 0);
                    PreferenceUtils.putBoolean("aoi_point_flag", switchAppResp.getAoi_point_flag() == 1);
                    PreferenceUtils.putInt("codAndCollectSwitch", switchAppResp.getCodAndCollectSwitch());
                    PreferenceUtils.putBoolean("unloadWithMoreVehicleSwitch", switchAppResp.getUnloadWithMoreVehicleSwitch() == 1);
                    PreferenceUtils.putInt("cancelOrderSwitch", switchAppResp.getCancelOrderSwitch());

                    if (switchAppResp.getNcFlagSwitch() == 0) {
                        PreferenceUtils.putBoolean("ncFlagSwitch", true);
                    } else {
                        PreferenceUtils.putBoolean("ncFlagSwitch", false);
                    }
                    PreferenceUtils.putInt("selfWarehouseQrRefreshDuration", switchAppResp.getSelfWarehouseQrRefreshDuration());

                    if (switchAppResp.getCustomerVipShopIsBtWeigh() == 0) {
                        PreferenceUtils.putBoolean("customerVipShopIsBtWeigh", true);
                    } else {
                        PreferenceUtils.putBoolean("customerVipShopIsBtWeigh", false);
                    }
                    if (switchAppResp.getOmcsUnloadHighRiskSwitch() == 0) {
                        PreferenceUtils.putBoolean("omcsUnloadHighRiskSwitch", true);
                    } else {
                        PreferenceUtils.putBoolean("omcsUnloadHighRiskSwitch", false);
                    }
                    PreferenceUtils.putBoolean("omcsUnloadUnlockDetailSwitch", switchAppResp.getOmcsUnloadUnlockDetailSwitch() == 0);
                    if (switchAppResp.getSfRedemptionInterceptSwitch() == 0) {
                        PreferenceUtils.putBoolean("sfRedemptionInterceptSwitch", true);
                    } else {
                        PreferenceUtils.putBoolean("sfRedemptionInterceptSwitch", false);
                    }
                    PreferenceUtils.putInt("hkClientChangeTimeSwitch", switchAppResp.getHkChangeTimeSwitch());
                    PreferenceUtils.putBoolean("isFwTipSound", switchAppResp.isFwTipSound() == 0);
                    PreferenceUtils.putBoolean("specialWarrantyInterceptSwitch", switchAppResp.getSpecialWarrantySwitch() == 1);
                    PreferenceUtils.putBoolean("specialColdInterceptSwitch", switchAppResp.getSpecialColdInterceptSwitch() == 1);
                    PreferenceUtils.putInt("voiceSpeak", switchAppResp.getVoiceSpeak());
                    PreferenceUtils.putInt("onlineReject", switchAppResp.getOnlineReject());
                    PreferenceUtils.putBoolean("isAppleTipSoundToast", switchAppResp.isAppleTipSoundToast() == 0);
                    PreferenceUtils.putInt("appointmentDelivery", switchAppResp.getAppointmentDelivery());
                    PreferenceUtils.putInt("isUnpackingInspectionSwitch", switchAppResp.isUnpackingInspectionSwitch());
                    PreferenceUtils.putInt("logAddrSwitch", switchAppResp.getLogAddrSwitch());
                    PreferenceUtils.putBoolean("interceptAFlagSwitch", switchAppResp.getInterceptAFlagSwitch() == 0);
                    PreferenceUtils.putBoolean("separateAFlagSwitch", switchAppResp.getSeparateAFlagSwitch() == 0);
                    // Example: a server rate of 0 stores 250, and a rate of 120 stores 120.
                    PreferenceUtils.putInt("logUploadRate", switchAppResp.getLogUploadRate() == 0 ? 250 : switchAppResp.getLogUploadRate());
                    PreferenceUtils.putBoolean("WIBillSwitch", switchAppResp.getWiBillSwitch() == 0);
                    PreferenceUtils.putBoolean("mixHeavyFlagIntercept", switchAppResp.getMixHeavyFlagIntercept() == 0);
                    PreferenceUtils.putBoolean("intraCityChangeTimeSwitch", switchAppResp.getIntraCityChangeTimeSwitch() == 0);
                    PreferenceUtils.putBoolean("allArriveDispatchSwitch", switchAppResp.getAllArriveDispatchSwitch() == 0);
                    PreferenceUtils.putInt("vipCodReturnDispatchSwitch", switchAppResp.getVipCodReturnDispatchSwitch());
                    PreferenceUtils.putBoolean("luopanRouteT68Switch", switchAppResp.getLuopanRouteT68Switch() == 1);
                    PreferenceUtils.putInt("interceptPrebuildFreshShipmentSwitch", switchAppResp.getInterceptPrebuildFreshShipmentSwitch());
                    // 0 stores 600; anything else is stored unchanged.
                    PreferenceUtils.putInt("loadChangedBeaconsRate", switchAppResp.getLoadChangedBeaconsRate() == 0 ? 600 : switchAppResp.getLoadChangedBeaconsRate());
                    PreferenceUtils.putBoolean("isTSixOrTSevenSwitch", switchAppResp.isTSixOrTSevenSwitch() == 1);
                    PreferenceUtils.putBoolean("openCamera", switchAppResp.getOpen_camera() == 1);
                    PreferenceUtils.putBoolean("isSlowWaybillTypeCodeTips", switchAppResp.isSlowWaybillTypeCodeTips() == 1);
                    PreferenceUtils.putBoolean("selectTailCargoSwitch", switchAppResp.getSelectTailCargoSwitch() == 1);
                    PreferenceUtils.putBoolean("http_dns", switchAppResp.getHttp_dns() == 1);
                    PreferenceUtils.putBoolean("stock_up_intercept", switchAppResp.getStockUpInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("coldtrayEmpCodeManage", switchAppResp.getColdtrayEmpCodeManageSwitch() == 1);
                    // 0 stores 1 here but 2 for the next key. The two ternaries are written in
                    // opposite order, yet both mean "replace 0 with the default".
                    PreferenceUtils.putInt("carnet_inwarehouse_intercept", switchAppResp.getCarnetInwarehouseIntercept() == 0 ? 1 : switchAppResp.getCarnetInwarehouseIntercept());
                    PreferenceUtils.putInt("carnet_not_inwarehouse_intercept", switchAppResp.getCarnetNotInwarehouseIntercept() != 0 ? switchAppResp.getCarnetNotInwarehouseIntercept() : 2);
                    PreferenceUtils.putBoolean("omcsSealWithPlateNoSwitch", switchAppResp.getOmcsSealWithPlateNoSwitch() == 1);
                    PreferenceUtils.putBoolean("omcsVehicleCheckSwitch", switchAppResp.getVehicleLoadCheckSwitch() == 1);
                    PreferenceUtils.putBoolean("airlineContrabandSwitch", switchAppResp.getAirlineContrabandSwitch() == 1);
                    PreferenceUtils.putBoolean("airlineContrabandSwitchV2", switchAppResp.getAirlineContrabandSwitchV2() == 1);
                    PreferenceUtils.putBoolean("kanban_refresh_optimize", switchAppResp.getKanbanRefreshOptimize() == 1);
                    PreferenceUtils.putBoolean("check_failed_log_to_upload", switchAppResp.getCheckUploadFailedLogToUpload() == 1);
                    PreferenceUtils.putBoolean("check_failed_log_to_upload", switchAppResp.getCheckUploadFailedLogToUpload() == 1);
                    PreferenceUtils.putBoolean("gridSupportCorrectSwitch", switchAppResp.getGridSupportCorrectSwitch() == 1);
                    PreferenceUtils.putBoolean("price_by_meter_interept_switch", switchAppResp.getPriceByMeterInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("apple_bill_sort_interept_switch", switchAppResp.getAppleBillSortInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("apple_bill_delivery_interept_switch", switchAppResp.getAppleBillDeliveryInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("grid_inspection_aoi_r10_all_pick_switch", switchAppResp.getGridAoIR10AllPickSwitch() == 0);
                    PreferenceUtils.putBoolean("fly_ants_intercept_switch", switchAppResp.getFlyAntsInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("jiangxin_intercept_switch", switchAppResp.getJiangxinInterceptSwitch() == 1);
                    PreferenceUtils.putInt("wooden_packing_switch", switchAppResp.getWoodenPackingSwitch());
                    PreferenceUtils.putBoolean("allowModifyPackagingSizeSwitch", switchAppResp.getAllowModifySizeSwitch() == 1);
                    PreferenceUtils.putBoolean("kcFunctionSwitch", switchAppResp.getKcFunctionSwitch() == 1);
                    PreferenceUtils.putBoolean("heavyOneKeySwitch", switchAppResp.getHeavyOneKeySwitch() == 1);
                    PreferenceUtils.putBoolean("sortOneKeySwitch", switchAppResp.getSortOneKeySwitch() == 1);
                    PreferenceUtils.putBoolean("sortOneKeyForSpecSiteSwitch", switchAppResp.getSortOneKeyForSpecSiteSwitch() == 1);
                    PreferenceUtils.putBoolean("subMainLoadRateSwitch", switchAppResp.getSubMainLoadRateSwitch() == 1);
                    PreferenceUtils.putBoolean("weightingLoadCreateTaskSwitch", switchAppResp.getWeightingLoadCreateTaskSwitch() == 1);
                    PreferenceUtils.putBoolean("unloadSortSubMainSwitch", switchAppResp.getUnloadSortSubMainSwitch() == 0);
                    PreferenceUtils.putBoolean("unloadLargeRouteSortSwitch", switchAppResp.getUnloadLargeRouteSortSwitch() == 1);
                    PreferenceUtils.putBoolean("aoiCorrectSelectReasonSwitch", switchAppResp.getAoiCorrectSelectReasonSwitch() == 1);
                    PreferenceUtils.putBoolean("aoiCorrectCourierSwitch", switchAppResp.getAoiCorrectCourierSwitch() == 1);
                    PreferenceUtils.putBoolean("fxInterceptSwitch", switchAppResp.getFxInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("cageVehicleLoadSwitch", switchAppResp.getCageVehicleLoadSwitch() == 1);
                    PreferenceUtils.putBoolean("subMainPkgBindRFIDSwitch", switchAppResp.getSubMainPkgBindRFIDSwitch() == 1);
                    PreferenceUtils.putInt("adv_build_bag_team_count", switchAppResp.getAdv_build_bag_team_count());
                    PreferenceUtils.putInt("adv_build_container_team_count", switchAppResp.getAdv_build_container_team_count());
                    PreferenceUtils.putBoolean("bindCagePlankSwitch", switchAppResp.getBindCagePlankSwitch() == 1);
                    PreferenceUtils.putBoolean("pbcCheckElectronicFenceSwitch", switchAppResp.getPbcCheckElectronicFenceSwitch() == 1);
                    PreferenceUtils.putBoolean("omcsUnloadShowDetailSwitch", switchAppResp.getOmcsUnloadShowDetailSwitch() == 1);
                    PreferenceUtils.putBoolean("trustCustomerLoadSwitch", switchAppResp.getTrustCustomerLoadSwitch() == 1);
                    PreferenceUtils.putBoolean("trustCustomerOneKeySwitch", switchAppResp.getTrustCustomerOneKeySwitch() == 1);
                    PreferenceUtils.putBoolean("each_upload_fvp25", switchAppResp.getEach_upload_fvp25() == 1);
                    PreferenceUtils.putBoolean("deliverySameDeptSwitch", switchAppResp.getDeliverySameDeptSwitch() == 1);
                    PreferenceUtils.putBoolean("aoiSortQueryBatchSwitch", switchAppResp.getAoiSortQueryBatchSwitch() == 1);
                    PreferenceUtils.putBoolean("unloadSubMainSortExpressSwitch", switchAppResp.getUnloadSubMainSortExpressSwitch() == 1);
                    PreferenceUtils.putInt("loadCageBindIDSwitch", switchAppResp.getLoadCageBindIDSwitch());
                    PreferenceUtils.putInt("prebuildBindRFIDSwitch", switchAppResp.getPrebuildBindRFIDSwitch());
                    PreferenceUtils.putBoolean("bindRFIDMultiSwitch", switchAppResp.getBindRFIDMultiSwitch() == 1);
                    PreferenceUtils.putInt("buildContainerBindRFIDSwitch", switchAppResp.getBuildContainerBindRFIDSwitch());
                    PreferenceUtils.putBoolean("loadCirculationContainerSwitch", switchAppResp.getLoadCirculationContainerSwitch() == 1);
                    PreferenceUtils.putInt("subMainBuildWeightSwitch", switchAppResp.getSubMainBuildWeightSwitch());
                    PreferenceUtils.putBoolean("skuWeightSwitch", switchAppResp.getSkuWeightSwitch() == 1);
                    PreferenceUtils.putInt("buildBagTCSwitch", switchAppResp.getBuildBagTCSwitch());
                    PreferenceUtils.putInt("weightPrebuildBindRFIDSwitch", switchAppResp.getWeightPrebuildBindRFIDSwitch());
                    PreferenceUtils.putBoolean("mix_collect_force_add_switch", switchAppResp.getMix_collect_force_add_switch() == 1);
                    PreferenceUtils.putInt("packageStowageLoadSwitch", switchAppResp.getPackageStowageLoadSwitch());
                    PreferenceUtils.putBoolean("each_upload_fvp21_switch", switchAppResp.getEach_upload_fvp21_switch() == 1);
                    PreferenceUtils.putBoolean("create_with_bag_no_switch", switchAppResp.getCreate_with_bag_no_switch() == 1);
                    PreferenceUtils.putBoolean("checkHighValueTagSwitch", switchAppResp.getCheckHighValueTagSwitch() == 1);
                    PreferenceUtils.putInt("winePackageCheckSwitch", switchAppResp.getWinePackageCheckSwitch());
                    PreferenceUtils.putBoolean("cageTemperatureCheckSwitch", switchAppResp.getCageTemperatureCheckSwitch() == 1);
                    PreferenceUtils.putBoolean("c7BindRFIDSwitch", switchAppResp.getC7BindRFIDSwitch() == 1);
                    PreferenceUtils.putBoolean("batchOverTimeSelectSwitch", switchAppResp.getBatchOverTimeSelectSwitch() == 1);
                    PreferenceUtils.putBoolean("batchDateSelectSwitch", switchAppResp.getBatchDateSelectSwitch() == 1);
                    PreferenceUtils.putInt("buildNoOperateTimeoutSwitch", switchAppResp.getBuildNoOperateTimeoutSwitch());
                    PreferenceUtils.putBoolean("high_value_handover_switch", switchAppResp.getHigh_value_handover_switch() == 1);
                    PreferenceUtils.putInt("newContainerBindRFIDSwitch", switchAppResp.getNewContainerBindRFIDSwitch());
                    PreferenceUtils.putBoolean("preBuildSubMainSeparateTipSwitch", switchAppResp.getPreBuildSubMainSeparateTipSwitch() == 1);
                    PreferenceUtils.putBoolean("packageDamagedUploadSwitch", switchAppResp.getPackageDamagedUploadSwitch() == 1);
                    PreferenceUtils.putBoolean("pbcResultCorrectSwitch", switchAppResp.getPbcResultCorrectSwitch() == 1);
                    PreferenceUtils.putBoolean("bbResultCorrectSwitch", switchAppResp.getBbResultCorrectSwitch() == 1);
                    PreferenceUtils.putBoolean("getBigCustomerAdvBagCompassSwitch", switchAppResp.getBigCustomerAdvBagCompassSwitch() == 1);
                    PreferenceUtils.putBoolean("advance_container_each_upload_fvp21_switch", switchAppResp.getAdvance_container_each_upload_fvp21_switch() == 1);
                    PreferenceUtils.putBoolean("upload_oss_switch", switchAppResp.getLogUploadOssSwitch() == 1);
                    PreferenceUtils.putBoolean("omcsRefactorSwitch", switchAppResp.getOmcsRefactorSwitch() == 1);
                    PreferenceUtils.putBoolean("weightOmcsRefactorSwitch", switchAppResp.getWeightOmcsRefactorSwitch() == 1);
                    PreferenceUtils.putBoolean("hkOmcsCustomizeSwitch", switchAppResp.getHkOmcsCustomizeSwitch() == 1);
                    PreferenceUtils.putBoolean("buildToLoadSwitch", switchAppResp.getBuildToLoadSwitch() == 1);
                    PreferenceUtils.putBoolean("gridLoadVehicleSwitch", switchAppResp.getGridLoadVehicleSwitch() == 1);
                    PreferenceUtils.putBoolean("createTempBagSwitch", switchAppResp.getCreateTempBagSwitch() == 1);
                    PreferenceUtils.putBoolean("virtualVehicleSwitch", switchAppResp.getVirtualVehicleTypeSwitch() == 1);
                    PreferenceUtils.putBoolean("covidCtrlSwitch", switchAppResp.getCovidCtrlSwitch() == 1);
                    PreferenceUtils.putInt("noActionTimeout", switchAppResp.getNoActionTimeout());
                    // face_login and launchTraceSdk are stored as strings through String.valueOf,
                    // unlike the surrounding int and boolean keys, so they have to be read back as
                    // strings.
                    PreferenceUtils.putString("face_login", String.valueOf(switchAppResp.getFace_login()));
                    PreferenceUtils.putString("launchTraceSdk", String.valueOf(switchAppResp.getLaunchTraceSdkSwitch()));
                    // These values are also pushed to the plugin host after being stored locally.
                    // The timeout goes out under "sharepreference_timeout", while the local
                    // preference key is "noActionTimeout", so the two sides name the same value
                    // differently.
                    RePluginHostEvent.Companion.getInstance()
                            .sendAppServiceData("sharepreference_timeout", String.valueOf(switchAppResp.getNoActionTimeout()));
                    RePluginHostEvent.Companion.getInstance()
                            .sendAppServiceData("face_login", String.valueOf(switchAppResp.getFace_login()));
                    RePluginHostEvent.Companion.getInstance()
                            .sendAppServiceData("launchTraceSdk", String.valueOf(switchAppResp.getLaunchTraceSdkSwitch()));
                    PreferenceUtils.putBoolean("errorSortForInterceptSwitch", switchAppResp.getErrorSortForInterceptSwitch() == 1);
                    // Both memory thresholds fall back to 80 when the server sends 0. The operands
                    // are written in opposite order but behave the same: 0 gives 80, and 65 gives
                    // 65.
                    PreferenceUtils.putInt("low_ram_threshold", switchAppResp.getLowRamThreshold() == 0 ? 80 : switchAppResp.getLowRamThreshold());
                    PreferenceUtils.putInt("low_rom_threshold", switchAppResp.getLowRomThreshold() != 0 ? switchAppResp.getLowRomThreshold() : 80);
                    PreferenceUtils.putBoolean("low_mem_switch", switchAppResp.getLowMemorySwitch() == 1);
                    PreferenceUtils.putInt("big_custom_individual_weight", switchAppResp.getBigCustomIndividualWeight());
                    PreferenceUtils.putBoolean("CHECK_STOREWAREHOUSE_AREA", switchAppResp.getCheckStoreWareHouseArea() == 0);
                    PreferenceUtils.putBoolean("sortCageSwitch", switchAppResp.getSortCageSwitch() == 1);
                    PreferenceUtils.putInt("ADVANCElOAD_OVERTIME_INTERCEPT", switchAppResp.getAdvanceLoadOverTimeIntercept());
                    PreferenceUtils.putInt("ADVANCELOAD_OVERTIME", switchAppResp.getAdvanceLoadOverTimer());
                    PreferenceUtils.putBoolean("big_custom_no_task_refact_switch", switchAppResp.getBigCustomLoadNoTaskRefactSwitch() == 1);
                    PreferenceUtils.putBoolean("omsAllArriveDispatch", switchAppResp.getAllDispatchSwitch() == 0);
                    PreferenceUtils.putInt("finance_sort_intercept_switch", switchAppResp.getFinanceSortInterceptSwitch());
                    PreferenceUtils.putBoolean("finance_new_sort_rule_switch", switchAppResp.getFinanceNewSortRuleSwitch() == 1);
                    PreferenceUtils.putBoolean("not_open_bag_switch", switchAppResp.getNotOpenBag() == 0);
                    PreferenceUtils.putBoolean("DELIVERY_EXPRESS_15KG_SWTICH", switchAppResp.getDeliveryExpress15kgSwtich() == 0);
                    PreferenceUtils.putBoolean("disinfection_switch", switchAppResp.getDisinfectionSwitch() == 1);
                    PreferenceUtils.putBoolean("timenessless_switch", switchAppResp.getTimenessless() == 1);
                    PreferenceUtils.putInt("ky_big_specail_switch", switchAppResp.getKyBigSpecialSwitch());
                    PreferenceUtils.putInt("germicidal_action_intercept_switch", switchAppResp.getGermicidalActionInterceptSwitch());
                    PreferenceUtils.putBoolean("antiepidemic_goods_switch", switchAppResp.getAntiepidemicGoodsSwitch() == 1);
                    PreferenceUtils.putBoolean("cast_than_retest_switch", switchAppResp.getCastThanRetestSwitch() == 1);
                    PreferenceUtils.putInt("central_warehouse_intercept_switch", switchAppResp.getCentralWarehouseIntercept());
                    PreferenceUtils.putInt("germicidal_stock_inter_switch", switchAppResp.getGermicidalStockInterceptSWitch());
                    PreferenceUtils.putInt("spec_high_figure_intercept_switch", switchAppResp.getSpecHighFigureIntercept());
                    // All three cold report keys are true when the server sends 0.
                    PreferenceUtils.putBoolean("load_cold_report_switch", switchAppResp.getLoadColdReportSwitch() == 0);
                    PreferenceUtils.putBoolean("unload_cold_report_switch", switchAppResp.getUnloadColdReportSwitch() == 0);
                    PreferenceUtils.putBoolean("unload_cold_report_commit_switch", switchAppResp.getUnloadColdReportCommitSwitch() == 0);
                    PreferenceUtils.putInt("fengxiaolen_store_warehouse_qr_time", switchAppResp.getFengxiaolenStoreWarehouseQrTime());
                    PreferenceUtils.putBoolean("sort_unload_optimize", switchAppResp.getSortUnloadOptimizeSwitch() == 1);
                    PreferenceUtils.putInt("subMainTempBagLoadVehicle", switchAppResp.getSubMainLoadVehicle());
                    PreferenceUtils.putInt("subMainBuildBagSwitch", switchAppResp.getSubMainBuildBagSwitch());
                    PreferenceUtils.putInt("subMainMustBuildBag", switchAppResp.getSubMainMustBuildBag());
                    PreferenceUtils.putBoolean("bailunGridBuildBagWithoutBagNo", switchAppResp.getBailunBagNoSwitch() == 1);
                    PreferenceUtils.putBoolean("easy_stolen_switch", switchAppResp.getEasy_stolen_switch() == 1);
                    PreferenceUtils.putBoolean("gatherTimeForRequestSwitch", switchAppResp.getGatherTimeForRequestSwitch() == 1);
                    PreferenceUtils.putInt("gatherHttpTimeThreshold", switchAppResp.getGatherHttpTimeThreshold());
                    PreferenceUtils.putBoolean("same_city_sort_judge_pis_route_code", switchAppResp.getSameCitySortJudgePisRouteCodeSwitch() == 1);
                    PreferenceUtils.putBoolean("remind_toast_or_dialog_gather_switch", switchAppResp.getRemindToastOrDialogGatherSwitch() == 1);
                    PreferenceUtils.putBoolean("ocr_pic_compress_switch", switchAppResp.getOcrPicCompressSwitch() == 1);
                    PreferenceUtils.putBoolean("buildbag_verify_destination_switch", switchAppResp.getBignetBuildBagVerifyDestSwitch() == 1);
                    PreferenceUtils.putBoolean("show_push_msg_dialog_switch", switchAppResp.getShowPushMessageSwitch() == 1);
                    PreferenceUtils.putBoolean("reactnative_big_waybill", switchAppResp.getReactnativeBigWaybill() == 1);
                    PreferenceUtils.putBoolean("seal_take_photo_switch", switchAppResp.getSealTakePhotoSwitch() == 1);
                    PreferenceUtils.putBoolean("vehicle_ui_style", switchAppResp.getVehicleUiStyle() == 1);
                    PreferenceUtils.putBoolean("al_vehicle_ui_style", switchAppResp.getAlVehicleUiStyle() == 1);
                    PreferenceUtils.putInt("home_page_skin_switch", switchAppResp.getMainPageSkin());
                    PreferenceUtils.putBoolean("taiwan_domain", switchAppResp.getChange_domain() == 1);
                    PreferenceUtils.putBoolean("add_bag_to_container_switch", switchAppResp.getAddBagToContainerSwitch() == 1);
                    PreferenceUtils.putBoolean("usePackageNoInterceptSwitch", switchAppResp.getUsePackageNoInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("useWeightRn", switchAppResp.getUseWeightRn() == 1);
                    PreferenceUtils.putInt("skin_theme_switch", switchAppResp.getSkinTheme());
                    PreferenceUtils.putBoolean("use_woodenFrame", switchAppResp.getWoodenFrame() == 1);
                    PreferenceUtils.putBoolean("batch_support_for_prebuild", switchAppResp.getBatchSupportForPrebuild() == 1);
                    PreferenceUtils.putBoolean("closeDbReceiver", switchAppResp.getCloseDbReceiver() == 0);
                    PreferenceUtils.putBoolean("checkWeatherInfoSwitch", switchAppResp.getCheckWeatherInfoSwitch() == 1);
                    PreferenceUtils.putBoolean("checkWeatherWhenUnseal", switchAppResp.getCheckWeatherWhenUnseal() == 1);
                    PreferenceUtils.putBoolean("open_build_new", switchAppResp.getOpenBuildNew() == 1);
                    PreferenceUtils.putBoolean("two_much_material", switchAppResp.getMaterialTwoMuchSwitch() == 1);
                    PreferenceUtils.putBoolean("dynamic_sort_model_dept", switchAppResp.getDynamic_sort_model_dept() == 1);
                    PreferenceUtils.putInt("dynamic_sort_model_new", switchAppResp.getDynamic_sort_model_new());
                    PreferenceUtils.putBoolean("openPushTag", switchAppResp.getOpenPushTag() == 1);
                    PreferenceUtils.putInt("locationChangeThreshold", switchAppResp.getLocationChangeThreshold());
                    // These two values are only sent to the plugin host; on this path they are not
                    // written to preferences.
                    RePluginHostEvent.Companion.getInstance()
                            .sendAppServiceData("MemorySwitch", String.valueOf(switchAppResp.getMemory_tip()));
                    RePluginHostEvent.Companion.getInstance()
                            .sendAppServiceData("UploadOOM", String.valueOf(switchAppResp.getCheck_oom()));
                    PreferenceUtils.putBoolean("newAbnormalSwitch", switchAppResp.getNewAbnormalSwitch() == 1);
                    PreferenceUtils.putBoolean("mainInterceptSwitch", switchAppResp.getMainInterceptSwitch() == 1);
                    PreferenceUtils.putBoolean("exceptGetChangeSendTimeSwitch", switchAppResp.getExceptChangeSendTimeWaybillCountSwitch() == 1);
                    PreferenceUtils.putBoolean("ShowNextDept", switchAppResp.getShow_next_dept() == 1);
                    PreferenceUtils.putBoolean("vehicle_monitor_switch", switchAppResp.getVehicle_monitor_switch() == 1);
                    PreferenceUtils.putInt("carnet_image_compress_size_switch", switchAppResp.getCarnetCompressImageSizeSwitch());
                    PreferenceUtils.putBoolean("high_value_board_switch", switchAppResp.getHighValueBoardSwitch() == 1);
                    PreferenceUtils.putBoolean("wantReportNewSwitch", switchAppResp.getWantReportNewSwitch() == 1);

                    // Reached only after every write above has returned. An exception from any of
                    // those writes escapes the finally block to the outer handler, and the
                    // callback is then not invoked at all.
                    if (callBack != null) {
                        callBack.onResult(true, null);
                    }
                } else {
                    if (callBack != null) {
                        // "-1001" with the JSON parse message covers every case where no bean was
                        // produced: a null or empty response, a parse exception, or obj2Bean
                        // returning null.
                        callBack.onResult(false, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Takes anything thrown, including exceptions from the finally block, which the inner
            // catch cannot see, and throws whatever rethrow$ returns. Exceptions already handled
            // by the inner catch never reach here.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Called at most once per saveSwitchData call. It gets (true, null) after all flags are
     * stored, or (false, BaseException "-1001") when no response bean was parsed. A null callback
     * is allowed and simply skipped. If a write in the finally block throws, it is not called at
     * all.
     */
    public interface CallBack {
        void onResult(boolean isSuccess, BaseException baseException);
    }
}
