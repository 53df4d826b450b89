package com.sf.basebiz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.xlog.LeafnetAppContext;

/**
 * Holds no state: every getter reads its key from PreferenceUtils on each call, so a value written
 * to the store shows up on the next call with no refresh step. The second argument of each read is
 * the value used when nothing is stored.
 */
public class CheckOpenUtils {

    /**
     * Stores the whole switch configuration as one string under "app_switch" in its own private
     * file, "app_switch_config_cache". The file name and key are the contract with any reader of
     * this cache. Renaming either one leaves earlier writes unreachable.
     */
    private void cacheAppSwitch(String result){
        //最终的开关配置
        SharedPreferences sp = LeafnetAppContext.getAppContext().getSharedPreferences("app_switch_config_cache", Context.MODE_PRIVATE);
        // apply() updates the in-memory copy at once and writes to disk in the background. A
        // reader in this process sees the new string immediately, but a process kill before the
        // disk write can lose it. A null result removes the key instead of storing a value.
        sp.edit().putString("app_switch", result).apply();
    }

    /**
     * 是否启用部总监终端管理
     * @return
     */
    public boolean getExceptMainSwitch(){
        // This key uses the prefix "except_", while the next getter uses "exception_". Keep each
        // one as spelled.
        return PreferenceUtils.getBoolean("except_DeptMainSwitch",false);
    }

    /**
     * 是否启用部箱镇主管终端管理
     * @return
     */
    public boolean getExceptSubMomSwitch(){
        return PreferenceUtils.getBoolean("exception_subMomSwitch",false);
    }

    /**
     * 运单查询开关
     * @return
     */
    public boolean getWaybillQuerySwitch() {
        // Defaults to true, so waybill query is enabled when nothing is stored.
        return PreferenceUtils.getBoolean("waybillQuerySwitch",true);
    }

    /**
     * 用户日志上传pvms开关
     * @return
     */
    public boolean getUploadData2PVMSSwitch(){
        return PreferenceUtils.getBoolean("uploadData2PVMSSwitch", false);
    }

    /**
     * 返仓包裹枚举开关
     * @return
     */
    public boolean getBackWarehousePackageSwitch() {
        // The key spells "WareHouse" with a capital H, unlike the method name. Keys are
        // case-sensitive, so trace the writer by the key, not the method name.
        return PreferenceUtils.getBoolean("backWareHousePackageSwitch", false);
    }

    /**
     * 交接整车卸货开关
     * @return
     */
    public boolean getHandoverAllUnloadSwitch() {
        return PreferenceUtils.getBoolean("handoverAllUnloadSwitch", false);
    }

    /**
     * 返仓陆运运单揽件移交包裹开关
     * @return
     */
    public boolean getBackWarehouseMoveSwitch() {
        // Same capital-H spelling as backWareHousePackageSwitch. A key spelled
        // "backWarehouseMoveSwitch" would not be read here.
        return PreferenceUtils.getBoolean("backWareHouseMoveSwitch", false);
    }

    /**
     * 本部门发件开关
     * @return
     */
    public boolean getLocalSendWaybillsSwitch() {
        return PreferenceUtils.getBoolean("localDeptSendWaybillsSwitch", false);
    }

    /**
     * 本部门发件开关V1
     * 0 :   关
     * 1 :   北京、华北、东北、北京捷达、天津捷达、东北捷达
     * 2 :   广东、华南、西南、成都捷达、广州捷达、深圳捷达
     * 3 :   广东地区
     * 4 :   华北地区和东北地区
     * @return
     */
    public int getLocalSendWaybillsSwitchV1() {
        // This key is separate from the boolean "localDeptSendWaybillsSwitch". The two are read
        // independently, and neither one overrides the other here. Only 0–4 are documented, but
        // any other stored int is returned as is, so callers must handle unknown codes.
        return PreferenceUtils.getInt("localDeptSendWaybillsSwitchV1", 0);
    }

    /**
     * 返仓规则开关
     * @return
     */
    public boolean getBackWarehouseRuleSwitch() {
        return PreferenceUtils.getBoolean("back_warehouse_rule_switch", false);
    }

    /**
     * SISP开关
     * @return
     */
    public boolean getSISPSwitch(){
        // Returns the stored "closeSispSwitch" value unchanged, with no inversion. A true result
        // means whatever true means for that key.
        return PreferenceUtils.getBoolean("closeSispSwitch", false);
    }

    /**
     * 云眼开关
     * @return
     */
    public boolean getShowEyeSwitch() {
        return PreferenceUtils.getBoolean("showEyeSwitch", false);
    }

    /**
     * 声网日志开关
     * @return
     */
    public boolean getAgoraSdkLogcatSwitch(){
        // Defaults to true, so Agora SDK logging is on when unset.
        return PreferenceUtils.getBoolean("agoraSdkLogcatSwitch", true);
    }


    /**
     * DDS 查询开关
     * @return
     */
    public boolean getDdsQuerySwitch() { return PreferenceUtils.getBoolean("ddsQuerySwitch",false); }

    /**
     * 公共账号扫码登录开关
     * @return
     */
    public boolean getShareAccountSwtich(){
        return PreferenceUtils.getBoolean("shareAccountSwitch",false);
    }

    /**
     * 运单签收开关
     * @return
     */
    public boolean getSignSwitch(){
        return PreferenceUtils.getBoolean("signSwitch", false);
    }

    /**
     * 崩溃日志上传把之前写到文件的日志直接上传开关
     * @return
     */
    @Deprecated
    public boolean getCrashLogUploadSwitch(){
        // Marked deprecated, but it still reads its key, so remaining callers keep getting the
        // stored value.
        return PreferenceUtils.getBoolean("crashLogUploadSwitch", false);
    }

    /**
     * 上锁，扫封签，施锁号开关
     * @return
     */
    public boolean getLockWithSealCodeSwitch(){
        return PreferenceUtils.getBoolean("lock_with_sealcode_switch",false);
    }

    /**
     * 已上锁，施封签，施锁号开关
     */
    public boolean getLockToSealCodeSwitch(){
        return PreferenceUtils.getBoolean("lock_to_sealcode_switch",false);
    }

    /**
     * 上锁，omcs，扫封签，施锁号开关
     */
    public boolean getOmcsLockWithSealCodeSwitch(){
        return PreferenceUtils.getBoolean("omcs_lock_with_sealcode_switch",false);
    }


    /**
     * 已上锁，omcs，施封签，施锁号
     */
    public boolean getOmcsLockToSealCodeSwitch(){
        return PreferenceUtils.getBoolean("omcs_lock_to_sealcode_switch",false);
    }

    /**
     * 位置管控开关
     * @return
     */
    public boolean getPositionControlSwitch() {
        boolean positionControlSwitch = PreferenceUtils.getBoolean("positionControlSwitch",false);
        return positionControlSwitch;
    }

    /**
     * 时效提醒管控里程判断开关
     */
    public boolean getTimeLimitDestSwitch() {
        boolean timeLimitDestSwitch = PreferenceUtils.getBoolean("timeLimitDestSwitch",false);
        return timeLimitDestSwitch;
    }


    /**
     * 问卷调查
     * @return
     */
    public boolean getQuestionnaireSwitch() {
        return PreferenceUtils.getBoolean("questionnaireSwitch",false);
    }


    /**
     * 高铁相关的功能开关
     * @return
     */
    public boolean getHighIronSwitch() {
        return PreferenceUtils.getBoolean("highIronSwitch",false);
    }

    /**
     * 重车建箱退件时,是否需要称重
     * @return
     */
    public boolean getHeavyCargoRequestWeightSwitch() {
        return PreferenceUtils.getBoolean("heavyCargoRequestWeightSwitch",false);
    }

    /**
     * 全部不开关
     * @return
     */
    public boolean getOmsNoRuleSwitch(){
        return PreferenceUtils.getBoolean("omsNoRuleSwitch",false);
    }

    /**
     * 重货拦截开关
     * 返回 0 ：不开启重货拦截、1为普通重货拦截，2为邮件重货拦截
     * @return
     */
    public int getHeavyGoodsSwitch() {
        // Documented modes are 0, 1 and 2. Nothing here clamps the value, so an unknown int
        // reaches callers as is.
        return PreferenceUtils.getInt("heavyGoodsInterceptSwitch", 0);
    }

    /**
     * 干支-车终端任务撤销开关
     * @return
     */
    public boolean getBranchTaskCancelSwitch(){
        return PreferenceUtils.getBoolean("branchTaskCancelSwitch",false);
    }

    /**
     * 智能空运l集包切换线下方案操作开关
     */
    public boolean getOfflineSolutionSwitch(){
        return PreferenceUtils.getBoolean("offlineSolutionSwitch",false);
    }
    /**
     * 是否开启都市件按件发车
     */
    public int getIntraCityShipmentSwitch(){
        return PreferenceUtils.getInt("intraCityShipmentSwitch",0);
    }

    /**
     * 空运营业点卸货人员卸货后，是否转人工线
     */
    public boolean getSortToPeople(){
        return PreferenceUtils.getBoolean("sortToPeople",false);
    }

    /**
     * 是否开启快递员客户需求单开关
     * @return
     */
    public boolean getCustomerDemandSwitch(){
        return PreferenceUtils.getBoolean("customerDemandSwitch",false);
    }
    /**
     * 是否开启淘汰件揽收登记功能
     */
    public boolean getObsoletePieceTransferSwitch() {
        return PreferenceUtils.getBoolean("obsoletePieceTransferSwitch", false);
    }

    /**
     * 是否开启箱子运费计算私有化和蓝牙打印
     */
    public boolean getCostReportSwitch() {
        return PreferenceUtils.getBoolean("costReportSwitch", false);
    }
    /**
     * 是否开启更改营业网点开关
     */
    public boolean getChangeOutletSwitch() {
        return PreferenceUtils.getBoolean("changeOutletSwitch", false);
    }
    /**
     * 是否开启 FVP600 上报保单
     */
    public boolean getReportFVP600Switch() {
        // The key is snake case, unlike the method name. Writers must use "report_fvp_600_switch".
        return PreferenceUtils.getBoolean("report_fvp_600_switch", false);
    }

    /**
     * 是否开启pr44上报业务类型
     */
    public int getCustomsDTypeSwitch() {
        // The key carries a "New" suffix. A value saved under "customsDTypeSwitch" without the
        // suffix is not read here.
        return PreferenceUtils.getInt("customsDTypeSwitchNew", 0);
    }

    /**
     * 是否打开46走退件模式
     */
    public boolean getOpen46BackExpress() {
        return PreferenceUtils.getBoolean("open46BackExpress",false);
    }

    /**
     * aoi收件修改寄托物是否上传fvp44
     */
    public boolean getAoiUploadFvp44() {
        return PreferenceUtils.getBoolean("aoiUploadFvp44", false);
    }

    /**
     * 冷链自有一键卸货 按照车、任务自营拦截的开关
     */
    public boolean getColdSelfInterceptSwitch() {
        return PreferenceUtils.getBoolean("coldSelfInterceptSwitch", false);
    }

    /**
     * 50自营拦截
     */
    public int get50InterceptSwitch() {
        return PreferenceUtils.getInt("ensure50Switch", 0);
    }
    
    /**
     * 隐藏tab页面眼睛图标开关 默认false
     * @return
     */
    public boolean getHideQueryEyeIconSwitch(){
        return PreferenceUtils.getBoolean("hideQueryEyeIconSwitch",false);
    }

    /**
     * 隐藏tab页面电话图标开关 默认false
     * @return
     */
    public boolean getHideQueryPhoneIconSwitch(){
        return PreferenceUtils.getBoolean("hideQueryPhoneIconSwitch",false);
    }

    /**
     * 获取异常件xxx 开关
     * @return
     */
    public boolean getExceptionShowTabSwitch() {
        return PreferenceUtils.getBoolean("exceptionShowTabSwitch",false);
    }

    /**
     * 批次返仓功能开关
     * @return
     */
    public boolean getBatchBackWarehouseSwitch() {
        // The key "exceptionBatchWarehouseSwitch" does not follow the method name. Search by key
        // when looking for where it is written.
        return PreferenceUtils.getBoolean("exceptionBatchWarehouseSwitch",false);
    }

    /**
     * 异常列表分享按钮是否显示 判断即将退件是否打开即是否是投诉件
     * @return
     */
    public boolean getExceptionTabInvestSwitch(){
        return PreferenceUtils.getBoolean("exceptionTabInvestSwitch",false);
    }

    /**
     * 是否开启30操作
     * @return
     */
    public boolean getExceptionClose30() {
        // The key has the digit zero after "CL", and so do CL0SE55 and CL0SE79. The writer must
        // use the same string, or this getter returns its default. With a default of true, the
        // operation counts as enabled when nothing is stored.
        return PreferenceUtils.getBoolean("CL0SE30",true);
    }

    /**
     * 是否开启55操作
     * @return
     */
    public boolean getExceptionClose55() {
        return PreferenceUtils.getBoolean("CL0SE55",true);
    }

    /**
     * 是否开启79操作
     * @return
     */
    public boolean getExceptionClose79() {
        return PreferenceUtils.getBoolean("CL0SE79",true);
    }

    /**
     * AB智操作
     * @return
     * index 智能化分拣改造, 判断是否走A,B智，默认走A智能化
     */
    public boolean getIntelliSortAb() {
        return PreferenceUtils.getBoolean("USEAB",false);
    }

    /**
     * 日志上报的锁定天数
     * 默认 0 天
     */
    public int getUploadLogLock() {
        // A number of days, defaulting to 0. Negative or very large values are not rejected here.
        return PreferenceUtils.getInt("upload_log_lock",0);
    }

    /**
     * 干线是否带货，默认不带，false
     * */
    public boolean getHaveCargo() {
        return PreferenceUtils.getBoolean("have_cargo",false);
    }

    /**
     * 是否开启快递员成单模块备件，维修，大客户批量录单，按城配件出车登记  开关，默认 true
     * */
    public boolean getCityDeliverySwitch() {
        // Defaults to true, as the note above says.
        return PreferenceUtils.getBoolean("cityDeliverySwitch",true);
    }

    /**
     * 全部外场到件开关
     *
     * @return
     */
    public boolean getAllDispatchSwitch(){
        // Reads "omsAllArriveDispatch", a name unlike the method's. Defaults to true, so the
        // feature is on when nothing is stored.
        return PreferenceUtils.getBoolean("omsAllArriveDispatch",true);
    }

    /**
     * 大客户批量录单是否可操作地址文本框 开关，默认 false
     * */
    public boolean getCustomBatchSwitch() {
        return PreferenceUtils.getBoolean("customBatchSwitch",false);
    }

    /**
     * 计重包裹是了币找件查询开关，默认 true
     * */
    public boolean getWeightJITXSearchSwitch(){
        // Defaults to true when nothing is stored.
        return PreferenceUtils.getBoolean("weightJITXSearchSwitch",true);
    }

    /**
     * 薇软58版开关，默认 false
     * */
    public boolean get58Switch() {
        return PreferenceUtils.getBoolean("switch_58",false);
    }

    /**
     * 分拣卸车异常K1 K2开关
     * */
    public int getSortUnloadVehicleSwitch(){
        return PreferenceUtils.getInt("sortUnloadVehicleSwitch",0);
    }

    /**
     * 酒快拦截开关
     * 默认：不拦截
     */
    public int getWineBoxInterceptSwitch() {
        return PreferenceUtils.getInt("wineBoxInterceptSwitch",0);
    }

    /**
     * 是否开启应急原因上报开关
     * */
    public boolean getEmergencyReasonReportSwitch() {
        return PreferenceUtils.getBoolean("emergencyReportReasonSwitch",false);
    }

    /**
     * 是否开启应急上报苹果操作开关
     * */
    public boolean getEmergencyAppleOperateSwitch() {
        return PreferenceUtils.getBoolean("emergencyAppleOperateSwitch",false);
    }

    /**
     * 发车扫码提示
     * 默认：不提示
     */
    public int getEmergencyPackageCountSwitch(){
        return PreferenceUtils.getInt("emergencyPackageCountSwitch",0);
    }

    /**
     * 云端解封后卸货清单展示入口显示开关
     * 默认：不展示
     */
    public boolean getOmcsShowUnloadListSwitch() {
        return PreferenceUtils.getBoolean("omcsShowUnloadListSwitch",false);
    }

    /**
     * 生鲜运单派件拦截
     * 默认：拦截
     */
    public boolean getFreshShipmentInterceptSwitch(){
        // Defaults to true, which means intercept.
        return PreferenceUtils.getBoolean("freshShipmentInterceptSwitch",true);
    }

    /**
     * 生鲜笼车拦截
     * 默认：拦截
     */
    public boolean getFreshCageInterceptSwitch(){
        // Defaults to true, which means intercept.
        return PreferenceUtils.getBoolean("freshCageInterceptSwitch",true);
    }

    /**
     * 冷链笼车拦截
     * 默认：拦截
     */
    public boolean getColdCageInterceptSwitch(){
        // Defaults to true, which means intercept.
        return PreferenceUtils.getBoolean("coldCageInterceptSwitch",true);
    }

    /**
     * 装车层数拦截开关
     * 默认：不拦截
     */
    public boolean getLoadLimitInterceptSwitch(){
        return PreferenceUtils.getBoolean("loadLimitInterceptSwitch",false);
    }

    /**
     * 包裹数量拦截开关
     * 默认：拦截
     */
    public boolean getPackageLimitInterceptSwitch(){
        // Defaults to true, which means intercept.
        return PreferenceUtils.getBoolean("packageLimitInterceptSwitch",true);
    }

    /**
     * 云端解封到件扫码之后展示的表格是否需要包括卸货部门
     * 默认：不显示
     */
    public boolean getOmcsUnloadDeptCodeSwitch(){
        return PreferenceUtils.getBoolean("omcsUnloadDeptCodeSwitch",false);
    }

    /**
     * 融e联险开关
     * 默认：不开启
     */
    public int getKCPackageInterceptSwitch(){
        return PreferenceUtils.getInt("kcPackageInterceptSwitch",0);
    }

    /**
     * 酒快包裹类型开关
     * 默认：不开启
     */
    public int getWinePackageTypeSwitch(){
        return PreferenceUtils.getInt("winePackageTypeSwitch",0);
    }

    /**
     * 双面单拦截
     * 默认：不拦截
     */
    public boolean getDoubleSidedInterceptSwitch(){
        return PreferenceUtils.getBoolean("doubleSidedInterceptSwitch",false);
    }

    /**
     * 冷链车厢安全检查开关
     * 默认：true开始检查
     */
    public boolean getColdTrayCheckSwitch(){
        // Defaults to true, so the check runs when unset.
        return PreferenceUtils.getBoolean("coldTrayCheckSwitch",true);
    }

    /**
     * 冷链快速车厢安全检查开关
     * 默认：true开始检查
     */
    public boolean getColdTrayCheckFastSwitch(){
        // Defaults to true, so the check runs when unset.
        return PreferenceUtils.getBoolean("coldTrayCheckFastSwitch",true);
    }
    /**
     * 酒务箱可回收类型
     * 默认：false 酒务箱不可回收,类型默认为酒务箱，true 酒务箱可回收，类型默认为周转箱
     */
    public boolean getWineBoxUsableSwitch(){
        return PreferenceUtils.getBoolean("wineBoxUsableSwitch",false);
    }

    /**
     * 笼车建笼检查开关
     * 默认：false不开启
     */
    public boolean getCageBuildCheckSwitch(){
        return PreferenceUtils.getBoolean("cageBuildCheckSwitch",false);
    }
    /*
     * 线路重构干支拦截开关
     */
    public boolean getRouteInterceptRefactorSwitch(){
        return PreferenceUtils.getBoolean("routeInterceptRefactorSwitch",false);
    }

    /**
     * 一键交车开关
     * 默认：false不开启
     */
    public boolean getOneKeyHandOverSwitch(){
        return PreferenceUtils.getBoolean("oneKeyHandOverSwitch",false);
    }

    /**
     * 包裹重复删除功能开关
     * 默认：false不开启
     */
    public boolean getPackageRepeatDeleteSwitch(){
        return PreferenceUtils.getBoolean("packageRepeatDeleteSwitch",false);
    }

    /**
     * 是否开启发车绑定rfid逻辑
     * 0:不绑定
     * 1:只绑定车柜门abc
     * 2:仅绑定车头、车衣、车厢、车门
     */
    public int getLoadBindRFIDSwitch(){
        // Modes 0–2 as listed above. Unset means no binding.
        return PreferenceUtils.getInt("loadBindRFIDSwitch",0);
    }
    /**
     * 是否开启笼车绑定rfid逻辑
     * 0:不绑定
     * 1:只绑定车头、车衣、车厢、车门、车脚、车车身、车板、支腿”
     * 2:仅绑定车头、车衣、车厢、车门、车脚、车车身、车板、支腿和车的左侧门、右侧门、笼车底部停车器，且务必按顺序扫描
     */
    public int getCageBindRFIDSwitch(){
        // Modes 0–2. Mode 2 also requires scanning in order, which callers must enforce.
        return PreferenceUtils.getInt("cageBindRFIDSwitch",0);
    }
    /**
     * DW拦截开关
     *
     * 0:不灭屏
     * 1:自动灭屏
     * 2:手动灭屏
     */
    public int getDwCheckInterceptSwitch(){
        // Modes 0–2 as listed. The default 0 leaves the screen on.
        return PreferenceUtils.getInt("dwCheckInterceptSwitch",0);
    }
    /**
     * 疑似丢失件拦截开关
     *0:不拦截
     * 1:仅前提醒
     * 2:前后提醒
     */
    public int getSuspectedLostInterceptSwitch(){
        // Modes 0–2 as listed. The default 0 means no reminder.
        return PreferenceUtils.getInt("suspectedLostInterceptSwitch",0);
    }

    /**
     * 恒温车一键卸箱开关
     */
    public boolean getColdSortUnloadSwitch(){
        return PreferenceUtils.getBoolean("coldSortUnloadSwitch",false);
    }
    /**
     * 发车-装车详情-经济体权限判断开关
     */
    public boolean getLoadDetailFinanceSwitch() {
        return PreferenceUtils.getBoolean("loadDetailFinanceSwitch",false);
    }

    /**
     * 地服业务开关，开关为0不开启，开关为1-4，规则逻辑解锁车、封车都校验实时位置
     */
    public int getOmcsSealTimeCheckSwitch() {
        // Unlike the other int switches, this defaults to 2 rather than 0. Going by the note
        // above, the real-time position check is therefore active when nothing is stored. Values
        // outside 0–4 are passed through unchecked.
        return PreferenceUtils.getInt("omcsSealTimeCheckSwitch",2);
    }

    /**
     * 本地分拣中心作业页面-其他提交按钮(拆箱、拆车、拦截)是否显示
     * @return
     */
    public boolean getSopOtherSubmitSwitch() {
        return PreferenceUtils.getBoolean("sopOtherSubmitSwitch",false);
    }

    /**
     * 是否开启预包裹icwt业务
     * @return
     */
    public boolean getAdvancePackageICWTSwitch() {
        return PreferenceUtils.getBoolean("advancePackageICWTSwitch",false);
    }
    /**
     * An int mode with default 0, read the same way as the other RFID binding switches.
     */
    public int getWeightPrebuildBindRFIDSwitch(){
        return PreferenceUtils.getInt("weightPrebuildBindRFIDSwitch",0);
    }

    /**
     * 是否开启无人车拦截
     * @return
     */
    public int getDriverlessCarInterceptSwitch(){
        return PreferenceUtils.getInt("driverlessCarInterceptSwitch",0);
    }

    /**
     * 客户代缴开关
     * 默认：不开启
     */
    public int getCustomerPaymentSwitch(){
        return PreferenceUtils.getInt("customerPaymentSwitch",0);
    }

    /**
     * ACEC模板三功能是否打开
     */
    public boolean getAcecModelThreeSwitch() {
        return PreferenceUtils.getBoolean("acecModelThreeSwitch",false);
    }


    /**
     * SOP作业-建箱是否采用sop建箱
     */
    public boolean getSopBuildCageSwitch() {
        return PreferenceUtils.getBoolean("sopBuildCageSwitch",false);
    }


    /**
     * KC的功能开关
     * @return
     */
    public boolean getKcFunctionSwitch() {
        return PreferenceUtils.getBoolean("kcFunctionSwitch",false);
    }

    /**
     * 重货一键分拣开关
     */
    public boolean getHeavyOneKeySwitch() {
        return PreferenceUtils.getBoolean("heavyOneKeySwitch",false);
    }

    /**
     * 轻货一键分拣开关
     */
    public boolean getSortOneKeySwitch() {
        return PreferenceUtils.getBoolean("sortOneKeySwitch",false);
    }

    /**
     * 轻货一键分拣特殊场地的开关
     */
    public boolean getSortOneKeyForSpecSiteSwitch() {
        return PreferenceUtils.getBoolean("sortOneKeyForSpecSiteSwitch",false);
    }

    /**
     * 计重同步判断架子数和重量
     */

    public boolean getSubMainLoadRateSwitch(){
        return PreferenceUtils.getBoolean("subMainLoadRateSwitch",false);
    }

    /**
     * 计重创建任务拦截未绑定子箱的子母件
     */

    public boolean getWeightingLoadCreateTaskSwitch(){
        return PreferenceUtils.getBoolean("weightingLoadCreateTaskSwitch",false);
    }

    /**
     * 计重、重货子母件分拣功能开关
     * 默认：开启
     */
    public boolean getUnloadSortSubMainSwitch(){
        // Defaults to true, so sorting is enabled when unset.
        return PreferenceUtils.getBoolean("unloadSortSubMainSwitch",true);
    }

    /**
     * 轻货卸货大网络件分拣功能开关
     * 默认：不开启
     */
    public boolean getUnloadLargeRouteSortSwitch(){return PreferenceUtils.getBoolean("unloadLargeRouteSortSwitch",false);}

    /**
     * 开启AOI 批量纠错为正确原因
     * 默认：不开启
     */
    public boolean getAoiCorrectSelectReasonSwitch(){return PreferenceUtils.getBoolean("aoiCorrectSelectReasonSwitch",false);}

    /**
     * 开启AOI 批量纠错为人为破损
     * 默认：不开启
     */
    public boolean getAoiCorrectCourierSwitch() {
        return PreferenceUtils.getBoolean("aoiCorrectCourierSwitch", false);
    }

    /**
     * 发现功能拦截开关
     */
    public boolean getFxInterceptSwitch() {
        return PreferenceUtils.getBoolean("fxInterceptSwitch", false);
    }

    /**
     * 注意云端解封加封
     * */
    public boolean getCageVehicleLoadSwitch(){
        return PreferenceUtils.getBoolean("cageVehicleLoadSwitch",false);
    }

    /**
     * 子母件RFID绑定开关
     */
    public boolean getSubMainPkgBindRFIDSwitch(){return PreferenceUtils.getBoolean("subMainPkgBindRFIDSwitch", false);}

    /**
     * 预包裹根据层建任务
     * 默认：不开启
     */
    public int getAdvBuildTeamSwitch(){return PreferenceUtils.getInt("adv_build_bag_team_count",0);}

    /**
     * 预集餐箱根据层建任务
     * 默认：不开启
     */
    public int getPBCBuildTeamSwitch(){return PreferenceUtils.getInt("adv_build_container_team_count",0);}
    /*
     * 绑定笼车栏板号
     */
    public boolean getBindCagePlankSwitch(){
        return PreferenceUtils.getBoolean("bindCagePlankSwitch",false);
    }

    /**
     * 预集餐箱是否开启电子超重阙值
     * @return
     */
    public boolean getPbcCheckElectronicFenceSwitch(){
        return  PreferenceUtils.getBoolean("pbcCheckElectronicFenceSwitch",false);
    }

    /**
     * 云端解封卸货是否按子母件展示
     * @return
     */
    public boolean getOmcsUnloadShowDetailSwitch(){
        return  PreferenceUtils.getBoolean("omcsUnloadShowDetailSwitch",false);
    }
    /*
     * 是否开启信任卖家的卸货扫描的地址逻辑
     * */
    public boolean getTrustCustomerLoadSwitch(){
        return PreferenceUtils.getBoolean("trustCustomerLoadSwitch",false);
    }

    /*
     * 是否开启信任卖家的是一键发车的地址逻辑
     * */

    public boolean getTrustCustomerOneKeySwitch(){
        return PreferenceUtils.getBoolean("trustCustomerOneKeySwitch",false);
    }


    /*
     * 是否开启首重上传fvp25逻辑
     * */
    public boolean getEachUploadFvp25() {
        return PreferenceUtils.getBoolean("each_upload_fvp25",false);
    }

    /**
     * 本地发件的拦截功能开关
     * */
    public boolean getDeliverySameDeptSwitch(){
        return PreferenceUtils.getBoolean("deliverySameDeptSwitch",false);
    }

    /**
     * 申通接口模板task开关，2期，优先当前省份的发车路由，次优其它当前部门的发车路由
     * */
    public boolean getAoiSortQueryBatchSwitch() {
        return PreferenceUtils.getBoolean("aoiSortQueryBatchSwitch",false);
    }

    /*
     * 卸货包裹是否扫子母件的母件
     * */
    public boolean getUnloadSubMainSortExpressSwitch() {
        return PreferenceUtils.getBoolean("unloadSubMainSortExpressSwitch",false);
    }

    /**
     * 笼车绑定RFID
     * 0 :不开启
     * 1 :只绑定车头、车衣、车厢、车门
     * 2 :仅绑定车头、车衣、车厢、车门和车的左侧门、右侧门、笼车底部停车器，且必须按顺序扫描
     */
    public int getLoadCageBindIDSwitch() {
        // Modes 0–2 as listed. The default 0 means binding is off.
        return PreferenceUtils.getInt("loadCageBindIDSwitch",0);
    }

    /**
     * 预集餐箱绑定rfid
     * 0 :不开启
     * 1 :只绑定车头、箱子门、车箱
     */
    public int getPrebuildBindRFIDSwitch() {
        // Only 0 and 1 are documented. Any larger value is still returned unchanged.
        return PreferenceUtils.getInt("prebuildBindRFIDSwitch",0);
    }

    /**
     * 是否兼容复合卡迭代功能
     */
    public boolean getBindRFIDMultiSwitch() {
        return PreferenceUtils.getBoolean("bindRFIDMultiSwitch",false);
    }

    /**
     * 建箱绑定RFID开关
     */
    public int getBuildContainerBindRFIDSwitch(){
        return PreferenceUtils.getInt("buildContainerBindRFIDSwitch",0);
    }
    /**
     * 卸货统计-扫码加单时兼容循环箱展示
     * @return
     */
    public boolean getLoadCirculationContainerSwitch(){
        return PreferenceUtils.getBoolean("loadCirculationContainerSwitch",false);
    }

    /**
     * 子母件计重功能是否绑定子箱
     * 默认：不开启0 0不拦截 1提示 2拦截 3 总重2000以上拦截
     */
    public int getSubMainBuildWeightSwitch(){
        // Documented modes are 0 to 3, with 0 as the default. The value is returned raw, so the
        // threshold in mode 3 is applied by callers, not here.
        return PreferenceUtils.getInt("subMainBuildWeightSwitch",0);
    }

    /**
     * sku称重功能是否开启
     * 默认：不开启
     */
    public boolean getSkuWeightSwitch(){
        return  PreferenceUtils.getBoolean("skuWeightSwitch",false);
    }

    /**
     * 是否在建袋页面扫码进行tc发车
     * @return
     */
    public int getBuildBagTCSwitch(){
        return PreferenceUtils.getInt("buildBagTCSwitch",0);
    }

    /**
     * 混合收件是否开启了屏
     * 默认不开启
     * @return
     */
    public boolean getMixCollectForceAddSwitch(){
        return PreferenceUtils.getBoolean("mix_collect_force_add_switch",false);
    }

    /**
     * 装车扫码到件是否根据积载列表区分顺，逆向
     * @return
     */
    public int getPackageStowageLoadSwitch(){
        return PreferenceUtils.getInt("packageStowageLoadSwitch",0);
    }

    /**
     * 逐件上传fvp21逻辑开关
     * @return
     */
    public boolean getEachUploadFVP21Switch() {
        return PreferenceUtils.getBoolean("each_upload_fvp21_switch", false);
    }
    /**
     * 是否是收派件使用的，按袋号收件  默认false
     * @return
     */
    public boolean getCreateWithBagNoSwitch(){
        return PreferenceUtils.getBoolean("create_with_bag_no_switch", false);
    }


    /**
     * 高价拦截开关
     * 默认：false 不拦截，true 拦截
     */
    public boolean getCheckHighValueTagSwitch() {
        return PreferenceUtils.getBoolean("checkHighValueTagSwitch",false);
    }


    /**
     * 酒类整箱拦截开关
     * 默认：0 不拦截，1 下拉列表选择 2 弹框提示 3 弹框能拦不能放
     * 4 弹框可以放不能拦  5 弹框提示 按箱查询未绑定主副单号按整箱发车
     * 6 直接进详情，弹框提示酒类，按箱查询未绑定主副单号按整箱发车
     * 7 无法操作，按箱查询未绑定主单号按整箱发车
     */
    public int getWinePackageCheckSwitch(){
        // Documented modes run from 0 to 7. Nothing here rejects other values, and 0, the default,
        // means no interception.
        return PreferenceUtils.getInt("winePackageCheckSwitch",0);
    }

    /**
     * 冷链笼车到件, 卸货点温度校验开关
     * @return
     */
    public boolean getCageTemperatureCheckSwitch(){
        return PreferenceUtils.getBoolean("cageTemperatureCheckSwitch",false);
    }

    /**
     * C7绑定RFID的开关
     * @return
     */
    public boolean getC7BindRFIDSwitch(){
        return PreferenceUtils.getBoolean("c7BindRFIDSwitch", false);
    }

    /*
     *  批次排单显示每日二三级城市
     * */
    public boolean getBatchOverTimeSelectSwitch(){
        return PreferenceUtils.getBoolean("batchOverTimeSelectSwitch",false);
    }

    /*
     * 批次排单显示7天时间选择
     * */
    public boolean getBatchDateSelectSwitch(){
        return PreferenceUtils.getBoolean("batchDateSelectSwitch",false);
    }

    /**
     * 未操作超时提醒开关
     * 默认：不开启
     */
    public int getBuildNoOperateTimeoutSwitch(){
        return PreferenceUtils.getInt("buildNoOperateTimeoutSwitch",0);
    }
    /**
     * An int mode with default 0, and the key matches the method name.
     */
    public int getNewContainerBindRFIDSwitch(){
        return PreferenceUtils.getInt("newContainerBindRFIDSwitch",0);
    }

    /**
     * 预集餐箱子母件分任务开关
     * @return
     */
    public boolean getPreBuildSubMainSeparateTipSwitch(){
        return PreferenceUtils.getBoolean("preBuildSubMainSeparateTipSwitch",false);
    }

    /**
     * 包裹破损上报开关
     * @return
     */
    public boolean getPackageDamagedUploadSwitch(){
        return PreferenceUtils.getBoolean("packageDamagedUploadSwitch",false);
    }
    /**
     * A boolean with default false. The key matches the method name.
     */
    public boolean getPbcResultCorrectSwitch(){
        return PreferenceUtils.getBoolean("pbcResultCorrectSwitch",false);
    }
    /**
     * A boolean with default false. The key matches the method name.
     */
    public boolean getBbResultCorrectSwitch(){
        return PreferenceUtils.getBoolean("bbResultCorrectSwitch",false);
    }
    /**
     * 根据是否大客户，是否开启预包裹的功能
     * @return
     */
    public boolean getBigCustomerAdvBagCompassSwitch(){
        // The key itself starts with "get". It must stay spelled exactly this way for stored
        // values to be found.
        return PreferenceUtils.getBoolean("getBigCustomerAdvBagCompassSwitch",false);
    }
    /**
     * 预集餐箱：是否标记了fvp21
     *
     * @return
     */
    public boolean getPreBuildEachUpload21Switch(){
        // The key is much longer than the method name. Writers must use the full
        // "advance_container_each_upload_fvp21_switch".
        return PreferenceUtils.getBoolean("advance_container_each_upload_fvp21_switch",false);
    }

    /**
     * 高价值业务开关
     * @return
     */
    public boolean getHighValueHandoverSwitch(){
        return PreferenceUtils.getBoolean("high_value_handover_switch",false);
    }

    /**
     * 包裹破损上报后，启用拦截开关
     * @return
     */
    public boolean getDamagedReportedInterceptSwitch() {
        // Defaults to true, so interception after a damage report is on unless it is stored as
        // false.
        return PreferenceUtils.getBoolean("damagedReportedInterceptSwitch", true);
    }

    /**
     * 揽件员二期攻城狮想要包裹事件触发是否展示兜
     * @return
     */
    public boolean getAwsmWantedPocketSwitch(){
        return PreferenceUtils.getBoolean("awsmWantedPocketSwitch",false);
    }

    /**
     * 揽件员创单开启同城开关
     * @return
     */
    public boolean getInnerCitySwitch(){
        return PreferenceUtils.getBoolean("innerCitySwitch",false);
    }

    /**
     * 云端解封演示开关
     */
    public boolean getOmcsStowageSwitch() {
        return PreferenceUtils.getBoolean("omcsStowageSwitch", false);
    }



    //云端解封样式调整开关-weightingStowage
    public boolean getOmcsWeightingStowageSwitch() {
        return PreferenceUtils.getBoolean("omcsWeightingStowageSwitch", false);
    }


    /**
     * 发领件是否支持dds按任务单号获取信息
     * @return
     */
    public boolean getDdsObtainByTaskCodeSwitch(){
        // The key is snake case and differs from the method name. Writers must use
        // "dds_obtain_by_taskcode".
        return PreferenceUtils.getBoolean("dds_obtain_by_taskcode", false);
    }
}
