package com.sf.basebiz.utils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;

import java.util.HashMap;
import java.util.List;

/**
 * Holds the key names of the department switches and fetches their current values. Only one
 * instance is ever handed out, through getInstance().
 */
public class CheckOpenUtils {

    /**
     * Receives the outcome of a switch fetch. On a failed request, success is false and the
     * exception carries the error code and message from the network layer.
     */
    public interface CallBack {
        /**
         * Failure reports exception as non-null. What success and exception hold on the success
         * path is decided in saveSwitchData.
         */
        void onResult(boolean success, BaseException exception);
    }

    /**
     * Private so that getInstance() is the only way to get an instance.
     */
    private CheckOpenUtils() {
    }

    /**
     * Created lazily on the first getInstance() call and never cleared afterwards.
     */
    private static CheckOpenUtils install = null;

    /**
     * Synchronized on the class, so two threads making the first call cannot each create their own
     * instance. Every later call takes the lock too and returns the same object.
     */
    public static synchronized CheckOpenUtils getInstance() {
        if (install == null) {
            install = new CheckOpenUtils();
        }
        return install;
    }

    /**
     * The value stored under this key is an interval in seconds, not milliseconds. For example,
     * 3600 means one hour.
     */
    public static final String sp_timeout = "sharepreference_timeout";//SP存储本地的数据时效性间隔（秒为单位）
    private static final String SHARE_ACCOUNT_SWITCH = "shareAccountSwitch"; //账户共享开关
    private static final String Open_Camera = "openCamera";//摄像头开关
    private static final String REPORT_FVP_600_SWITCH = "report_fvp_600_switch";//上报到FVP600路由开关，默认关闭
    private static final String TAIWAN_DOMAIN = "taiwan_domain";//台湾的域名开关
    public static final String OPEN_PUSH_TAG = "openPushTag";  //是否开启APP推送 true开启，false关闭
    public static final String UNLOAD_COLD_REPORT_SWITCH = "unload_cold_report_switch";//卸货环节调整温度上报开关

    public static final String UNLOAD_COLD_REPORT_COMMIT_SWITCH = "unload_cold_report_commit_switch";//卸货环节调整温度上报之后提交到解封
    public static final String USE_WOODENFRAME = "use_woodenFrame";//贵细批量使用木架数量开关

    private static final String ONLINE_REJECT_SWITCH = "onlineReject";   // 是否开启线上驳回（仅包含三段码封发）
    public static final String REMIND_TOAST_OR_DIALOG_GATHER_SWITCH = "remind_toast_or_dialog_gather_switch"; //是否收集toast/dailog提醒信息开关
    private static final String SEAL_TAKE_PHOTO_SWITCH = "seal_take_photo_switch";  //是否开启异常封发拍照提交开关
    private static final String TIMENESSLESS_SWITCH = "timenessless_switch";  //是否开启已装已封未发车失效开关
    private static final String ONE_KEY_HANDOVER_SWITCH = "oneKeyHandOverSwitch";   // 是否开启三段码一键交接提交
    public static final String USE_PACKAGE_NO_INTERCEPT_SWITCH = "usePackageNoInterceptSwitch";   //耗材过滤是否使用包材号
    private static final String SEPARATE_A_FLAG_SWITCH = "separateAFlagSwitch";   //是否区分-A标
    private static final String USEAB = "USEAB";
    public static final String Reactnative_Big_Waybill = "reactnative_big_waybill";  //是否是大客户


    public static final String SPECFIC_COLD_INTERCEPT_SWITCH = "specialColdInterceptSwitch"; //是否开启特殊业务拦截开关
    public static final String SPECFIC_HIGH_FIGURE_INTERCEPT_SWITCH = "spec_high_figure_intercept_switch"; //是否开启特殊高单价业务拦截开关
    public static final String USE_Weight_Rn = "useWeightRn"; //称重业务流程是否切换为RN (false:原生,true:ReactNactive)
    private static final String SMART_SORT = "smartSort";//分拣滚动排序或者分拣人员滚动排序

    public static final String SKIN_THEME_SWITCH = "skin_theme_switch"; //皮肤主题开关

    public static final String SHOW_PUSH_MSG_DIALOG_SWITCH = "show_push_msg_dialog_switch"; //是否显示推送消息提示框
    private static final String SUSPECTED_LOST_INTERCEPT_SWITCH = "suspectedLostInterceptSwitch"; //疑似丢失拦截

    private static final String PRICE_BY_METER_INTERCEPT_SWITCH = "price_by_meter_interept_switch";//是否开启按米计价屏蔽

    private static final String WINE_PACKAGE_TYPE_SWITCH = "winePackageTypeSwitch";//酒仓包装 总控开关
    private static final String WINE_PACKAGE_CHECK_SWITCH = "winePackageCheckSwitch";//是否启用手机符合
    private static final String VIRTUAL_VEHICLE_TYPE_SWITCH = "virtualVehicleSwitch";//是否启用虚拟车辆
    private static final String WINE_BOX_USABLE_SWITCH = "wineBoxUsableSwitch";//是否启用酒仓箱
    private static final String WINE_BOX_INTERCEPT_SWITCH = "wineBoxInterceptSwitch";//箱包关联拦截开关
    private static final String OPEN_46_BACK_EXPRESS = "open46BackExpress";//是否启用46返仓快递
    private static final String VEHICLE_MONITOR_SWITCH = "vehicle_monitor_switch";
    private static final String OPEN_BUILD_NEW = "open_build_new";
    private static final String STOCK_UP_INTERCEPT_SWITCH = "stock_up_intercept";//备货发车拦截开关
    private static final String PACKAGE_STOWAGE_LOAD_SWITCH = "packageStowageLoadSwitch";
    private static final String UNLOAD_LARGE_ROUTE_SORT_SWITCH = "unloadLargeRouteSortSwitch";
    private static final String SELECT_TAIL_CARGO_SWITCH = "selectTailCargoSwitch";//卸货、装货挑出残类
    private static final String UNLOAD_WITH_MORE_VEHICLE = "unloadWithMoreVehicleSwitch";//同一时间卸货在多辆车
    private static final String SUB_MAIN_BAG_LOAD_VEHICLE = "subMainTempBagLoadVehicle";//支持支线外层新加临时袋装载
    private static final String VIP_COD_RETURN_DISPATCH_SWITCH = "vipCodReturnDispatchSwitch"; //VIP COD返仓是否总是分拨
    private static final String PBC_CHECK_ELECTRONIC_FENCE_SWITCH = "pbcCheckElectronicFenceSwitch"; //电子围栏校验开关
    private static final String PBC_RESULT_CORRECT_SWITCH = "pbcResultCorrectSwitch";

    public static final String SORT_UNLOAD_OPTIMIZE_SWITCH = "sort_unload_optimize"; // 卸货集包耗时优化, true则新交互，false则旧交互
    private static final String WANT_REPORT_NEW_SWITCH = "wantReportNewSwitch";//验货上报逻辑修改,真空验货校验上一环节以前/返聚集-上报目的地
    private static final String SORT_ONE_KEY_FOR_SPEC_SITE_SWITCH = "sortOneKeyForSpecSiteSwitch"; //营销中心上海分拣中心创建订单时，特殊筛选一键分拣
    private static final String SORT_UNLOAD_VEHICLE_SWITCH = "sortUnloadVehicleSwitch";//是否是分拣卸车业务
    private static final String WEIGHTING_LOAD_CREATE_TASK_SWITCH = "weightingLoadCreateTaskSwitch";//是否是仓储称重装货生成箱子装车任务
    private static final String PBC_BUILD_TEAM_SWITCH = "adv_build_container_team_count";//最小化装车是否是year3.0功能
    private static final String UNLOAD_SUB_MAIN_SORT_EXPRESS_SWITCH = "unloadSubMainSortExpressSwitch";//是否是分拣支线监管卡口;
    private static final String SAME_CITY_NEW_MODEL_SWITCH = "sameCityNewModelSwitch";//同城装卸车模式;
    private static final String PRE_BUILD_SUB_MAIN_SEPARATE_TIP_SWITCH = "preBuildSubMainSeparateTipSwitch";//支线集包同寄天猫反邮件散件时选择包类型弹窗提示
    private static final String WOODEN_PACKING_SWITCH = "wooden_packing_switch";//获取木箱包装木箱编号开关
    private static final String WOODEN_ALLOW_MODIFY_PACKAGE_SIZE = "allowModifyPackagingSizeSwitch";//包装车间重量有异常时，木箱包装重量处是否允许修改
    private static final String SORT_CAGE_SWITCH = "sortCageSwitch";//封发龙门架取消流向排序开关
    private static final String PREBUILD_WEIGHT_WITH_PASS_SWITCH = "getBigCustomerAdvBagCompassSwitch";//重量流向改版开关
    public static final String SAME_CITY_SORT_JUDGE_PIS_ROUTE_CODE_SWITCH = "same_city_sort_judge_pis_route_code";//同城分拣场景是否有routeCode关闭开关
    private static final String SHOW_NEXT_DEPT = "ShowNextDept";//是否展示下一站（在包装和称重界面）
    private static final String SPECIAL_WARRANTY_SWITCH = "specialWarrantyInterceptSwitch"; //特殊保价批量打印拦截开关
    private static final String SF_REDEMPTION_SWITCH = "sfRedemptionInterceptSwitch";

    private static final String SOP_BUILD_CAGE_SWITCH = "sopBuildCageSwitch";//SOP集笼功能开关
    private static final String POSITION_CONTROL_SWITCH = "positionControlSwitch";//高频定位和低频定位降级开关
    private static final String WEIGHT_OMCS_REFACTOR_SWITCH = "weightOmcsRefactorSwitch";//称重从OMCS拿数据改版开关
    private static final String PREBUILD_BIND_RFID_SWITCH = "prebuildBindRFIDSwitch";//包装开启集包绑定RFID模式
    private static final String TRUST_CUSTOMER_LOAD_SWITCH = "trustCustomerLoadSwitch";//协同客户装车总控开关
    private static final String SUB_MAIN_PKG_BIND_RFID_SWITCH = "subMainPkgBindRFIDSwitch";//支线件扫描是否使用RFID
    private static final String PACKAGE_REPEAT_DELETE_SWITCH = "packageRepeatDeleteSwitch";//包装打印面单全程取消重复校验
    private static final String SIGN_SWITCH = "signSwitch"; //是否替签张独立开关

    private static final String VEHICLE_UI_STYLE = "vehicle_ui_style";//是否展示车辆操作界面

    private static final String VOICE_SPEAK = "voiceSpeak";//语音播报开关
    private static final String SORT_TO_PEOPLE = "sortToPeople";//是否使用卸货分拣到人；是否是滚动排序

    private static final String TIME_LIMIT_DEST_SWITCH = "timeLimitDestSwitch";//清单查询支持按重量货类公斤列表排序；全部页面支持按天展示，限制目的城市

    private static final String WAYBILL_QUERY_SWITCH = "waybillQuerySwitch";//运单多角度查询总控制开关，由于P1,仅控制操作详情流向排序

    private static final String WEIGHT_JITX_SEARCH_SWITCH = "weightJITXSearchSwitch";//仓储称重精确匹配

    private static final String UNLOAD_SORT_SUB_MAIN_SWITCH = "unloadSortSubMainSwitch";//支线面单识别卸货分拣开关

    private static final String SELF_WAREHOUSR_QR_REFRESH_DURATION = "selfWarehouseQrRefreshDuration";//自助仓二维码时间

    private static final String ROUTE_INTERCEPT_REFACTOR_SWITCH = "routeInterceptRefactorSwitch";//依据路由的分拣拦截重构开关

    private static final String SWITCH_MATERIAL_TWO_MUCH_TIP = "two_much_material";//用耗材超过两个提示
    private static final String SAMECITYICWT = "samecityicwt";//正式切换是同城分拣走统一入口的总开关
    private static final String PACKAGE_LIMIT_INTERCEPT_SWITCH = "packageLimitInterceptSwitch";//总包拦截限高
    private static final String PACKAGE_DAMAGED_UPLOAD_SWITCH = "packageDamagedUploadSwitch";//制单详情拍照上传包材开关
    private static final String SWITCH_DYNAMIC_SORT_MODEL_NEW = "dynamic_sort_model_new";
    private static final String SWITCH_DYNAMIC_SORT_MODEL_DEPT = "dynamic_sort_model_dept";//动态适配半自动交互部门配置
    private static final String SWITCH_58 = "switch_58";
    private static final String SHOW_EYE_SWITCH = "showEyeSwitch";//显示操作台=入港扫描界面（取货子母件件扫打开个开关）
    private static final String QUESTIONNAIRE_SWITCH = "questionnaireSwitch";//平台问卷调查
    private static final String WEIGHT_BUILD_BIND_RFID_SWITCH = "weightPrebuildBindRFIDSwitch";//称重开启集包绑定RFID模式
    private static final String UPLOAD_LOG_LOCK = "upload_log_lock";//异常日志上报的加锁控制
    private static final String UPLOAD_OSS_SWITCH = "upload_oss_switch";
    private static final String SOP_OTHER_SUBMIT_SWITCH = "sopOtherSubmitSwitch";//SOP支线其他异常提交
    private static final String UPLOAD_LOG_ADDR_SWITCH = "logAddrSwitch";//上报提交的上服务地址
    private static final String TRUST_CUSTOMER_ONE_KEY_SWITCH = "trustCustomerOneKeySwitch";//协同装车一键展示开关
    private static final String SORT_ONE_KEY_SWITCH = "sortOneKeySwitch";//分拣一键分拣开关
    private static final String SKU_WEIGHT_SWITCH = "skuWeightSwitch";//是否启用sku称重校验
    private static final String UPLOAD_DATA_2PVMS_SWITCH = "uploadData2PVMSSwitch"; //开启车辆监控数据上传到PVMS开关
    private static final String SUB_MAIN_BUILD_BAG_SWITCH = "subMainBuildBagSwitch";//支线外层包装集包开关
    private static final String SHANGHAI_SORT_NEW_MODE = "shanghaiSortNewMode";//上海分拣启用Year5.0新模式
    private static final String SUB_MAIN_MUST_BUILD_BAG = "subMainMustBuildBag";//支线必须集包
    private static final String SUB_MAIN_BUILD_WEIGHT_SWITCH = "subMainBuildWeightSwitch";//支线异构清单集包称重总控开关
    private static final String SUB_MAIN_LOAD_RATE_SWITCH = "subMainLoadRateSwitch";//支线异构清单支线车辆装载率开关
    /**
     * Each constant is only the key string. Keys are case-sensitive and mix camelCase and
     * snake_case, so compare each one exactly as written.
     */
    private static final String WI_BILL_SWITCH = "WIBillSwitch";

    //获取所有部门开关
    public void onCheckOpenConfig(CallBack callBack) {
        // Left empty, so the request sends no parameters and the server decides which department's
        // switches to return.
        HashMap<String, Object> map = new HashMap<>();
        // Asynchronous. The method returns before either callback runs, so callers must wait for
        // callBack rather than read switch state straight after this call.
        ComRequestManager.sendPostHttpTRequest("", BuildConfigUtils.getCommonUrl() + "checkup/queryDeptAllSwitch", map, new ICallBack2() {
            @Override
            public void onSuccess(int requestId, Object data) {
                // The whole response goes to saveSwitchData along with callBack. Any report to the
                // caller on success therefore comes from there, not from this method.
                CheckOpenUtils.this.saveSwitchData(callBack, data, true);
            }

            @Override
            public void onFailed(int requestId, String error, String errorMesage) {
                // callBack is called without a null check. Passing null makes this failure path
                // throw inside the network callback instead of being ignored.
                callBack.onResult(false, new BaseException(error, errorMesage));
            }

            // Empty, so if the network layer answers through this overload, nothing is saved and
            // callBack is never told.
            @Override
            public void onSuccess(int requestId, List<ExtraBean> dd, Object data) {
            }
        });
    }


}
