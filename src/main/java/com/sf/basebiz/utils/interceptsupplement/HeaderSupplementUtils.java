/*
 * Holds the intercept-supplement header values as process-wide static state and defines the scene
 * codes that callers store in it. A caller sets the scene, the mark and the waybill mask through
 * the static setters, and later code reads them back through the getters. clearData resets the two
 * strings once they are no longer needed. Because the fields are static, every caller in the
 * process shares one current value, and each set overwrites the previous one. Scene codes are
 * plain strings, most of them five digits, with related scenes sharing their first three digits.
 */
package com.sf.basebiz.utils.interceptsupplement;

/**
 * 功能描述：拦截补全-请求头补充参数
 **/
public class HeaderSupplementUtils {
    /**
     * Current scene code. It is null until the first setInterceptScene call and "" after
     * clearData, so a reader can see either value when no scene is set.
     */
    private static String interceptScene;  // 拦截补全-场景
    /**
     * Current intercept mark. It follows the same lifecycle as the scene: null until first set,
     * then "" after clearData.
     */
    private static String interceptMark;   // 拦截补全-标记
    /**
     * A primitive long, so it starts at 0 rather than null. clearData leaves it unchanged, and
     * only setWaybillMask changes it.
     */
    private static long waybillMask;       // 拦截补全-运单掩码

    // 新场景定义
    public static final String SCENE_STORAGE_EMP = "10000";    // 工号入仓
    public static final String SCENE_STORAGE_XGJ = "10001";    // 星管家入仓
    public static final String SCENE_STORAGE_TC = "10002";     // 同城骑士入仓
    public static final String SCENE_STORAGE_HV = "10003";     // 高价值件入仓

    public static final String SCENE_SORT_BIG_NET = "10100"; // 大网分拣
    public static final String SCENE_SORT_TC = "10101";       // 同城分拣
    public static final String SCENE_SORT_FINANCE = "10102";  // 大营运分拣
    public static final String SCENE_SORT_AOI = "10103";      // AOI分拣
    public static final String SCENE_SORT_TC_NEW = "10104";   // 同城聚合分拣

    public static final String SCENE_PRBUILD = "10200";      // 预建包裹
    public static final String SCENE_PRBUILD_SORT = "10201"; // 面单预分

    public static final String SCENE_WINE_PACKAGE = "10300"; // 酒类打托
    public static final String SCENE_BAG_BUILD = "10400";    // 建袋
    public static final String SCENE_BAG_DELETE = "10401";   // 袋通缉删除

    public static final String SCENE_CAGE_HK = "10500";      // 装笼

    public static final String SCENE_BUILD_PACKAGE = "10600";     // 大网建包
    public static final String SCENE_BUILD_AOI = "10601";         // AOI建包
    public static final String SCENE_BUILD_WINE = "10602";        // 装酒入箱
    public static final String SCENE_BUILD_SUB_MAIN = "10603";    // 子母件建包
    public static final String SCENE_BUILD_HEAVY_BUILD = "10604"; // 子母件打托建包
    public static final String SCENE_BUILD_HV = "10605";          // 高价值件建包

    public static final String SCENE_CAGE_CN = "10700";           // 大陆装笼
    public static final String SCENE_CAGE_STORAGE = "10701";      // 仓配装笼
    public static final String SCENE_CAGE_COLD = "10702";         // 冷运装笼
    public static final String SCENE_CAGE_SM = "10703";           // 子母件装笼
    public static final String SCENE_CAGE_FT = "10704";           // 五易两冷装笼
    public static final String SCENE_CAGE_FRAGILE = "10705";      // 易碎件装笼
    public static final String SCENE_CAGE_HV = "10706";           // 高价值件装笼

    public static final String SCENE_SOP_PACKAGE = "10800";       // SOP建包
    public static final String SCENE_SOP_CAGE = "10801";          // SOP装笼

    public static final String SCENE_LOAD_OMCS = "10900";         // OMCS装车
    public static final String SCENE_LOAD_ADVANCE = "10901";      // 提前装车
    public static final String SCENE_LOAD_DDS = "10902";          // DDS装车
    public static final String SCENE_LOAD_LOCAL = "10903";        // 落地配专车
    public static final String SCENE_LOAD_NEW = "10904";          // 装车-新
    public static final String SCENE_LOAD_COLD = "10905";         // 冷运裸包装车
    public static final String SCENE_LOAD_BATCH = "10906";        // 批次号装车
    public static final String SCENE_LOAD_HV = "10907";           // OMCS高价值件装车
    public static final String SCENE_LOAD_MORNING = "10908";      // 晨配装车装车
    /**
     * Seven digits: the OMCS loading code 10900 with 00 appended, for the container-selection
     * step. InterceptDetailSceneEnum carries the same code.
     */
    public static final String SCENE_LOAD_CONTAINER = "1090000";  // OMCS装车-选择容器

    public static final String SCENE_UNLOAD_OMCS = "11000";            // OMCS卸车
    public static final String SCENE_UNLOAD_BIG_NET = "11001";         // 大网卸车
    public static final String SCENE_UNLOAD_DDS = "11002";             // DDS卸车
    public static final String SCENE_UNLOAD_OMCS_HV = "11003";         // OMCS高价值件卸车
    public static final String SCENE_UNLOAD_SORT_OMCS = "11100";      // OMCS卸车分拣
    public static final String SCENE_UNLOAD_SORT_BIG_NET = "11101";   // 大网卸车分拣
    public static final String SCENE_UNLOAD_SORT_OMCS_HV = "11102";   // OMCS高价值件卸车分拣
    public static final String SCENE_UNLOAD_COLLECT = "11103";        // 大网集货卸车分拣
    public static final String SCENE_UNLOAD_OMCS_COLLECT = "11104";    // OMCS集货卸车分拣
    public static final String SCENE_UNLOAD_OMCS_COLLECT_HV = "11105"; // OMCS高价值件集货卸车分拣

    public static final String SCENE_CORRECT_AOI = "11200";     // AOI纠偏
    public static final String SCENE_CORRECT_BIG_NET = "11201"; // 大网纠偏

    public static final String SCENE_OUT_EMP = "11300";     // 工号出仓
    public static final String SCENE_OUT_DDS = "11301";     // 骑士取件
    public static final String SCENE_OUT_LOCAL = "11302";   // 落地配派件出仓
    public static final String SCENE_OUT_SORT = "11303";    // 分拣出仓
    public static final String SCENE_OUT_EMP_HV = "11304";  // 高价值件工号出仓
    public static final String SCENE_OUT_DDS_HV = "11305";  // 高价值件骑士取件
    /**
     * 11306 has no entry in InterceptDetailSceneEnum, so querySceneDesc returns "" for it.
     */
    public static final String SCENE_OUT_HANDSEND_AOI = "11306"; // 手持出仓-AOI取件

    public static final String SCENE_BIG_CUSTOMER_WEIGHING = "11400";       // 称重收件
    public static final String SCENE_BIG_CUSTOMER_BUILD = "11401";          // 称重建包
    public static final String SCENE_BIG_CUSTOMER_PREBUILD = "11402";       // 称重预建包
    public static final String SCENE_BIG_CUSTOMER_OMCS_LOAD = "11403";      // 称重OMCS装车
    /**
     * Declared out of numeric order, between 11403 and 11404. This has no effect, since each
     * constant is read by name.
     */
    public static final String SCENE_BIG_CUSTOMER_CONTRABAND = "11407";     // 航空违禁品集收
    public static final String SCENE_BIG_CUSTOMER_ADVANCE = "11404";        // 称重提前装车
    public static final String SCENE_BIG_CUSTOMER_LOAD = "11405";           // 称重无任务装车
    public static final String SCENE_BIG_CUSTOMER_SUB_MAIN = "11406";       // 称重新增子件扫描
    public static final String SCENE_BIG_CUSTOMER_BUILD_CAGE = "11408";     // 称重装笼-其他
    public static final String SCENE_BIG_CUSTOMER_BUILD_FT_CAGE = "11409";  // 称重装笼-五易两冷
    /**
     * 11411 has no entry in InterceptDetailSceneEnum, whose weighing group ends at 11409, so
     * querySceneDesc returns "" for it.
     */
    public static final String SCENE_BIG_CUSTOMER_BUILD_HV_CAGE = "11411";  // 称重装笼-高价值
    /**
     * Seven digits: the weighing OMCS loading code 11403 with 00 appended, mirroring the 10900 to
     * 1090000 pair above.
     */
    public static final String SCENE_BIG_CUSTOMER_LOAD_CONTAINER = "1140300"; // 称重OMCS装车-选择容器

    public static final String SCENE_SHELF_SCHOOL = "11500";   // 校园上架
    public static final String SCENE_SHELF_HK = "11600";       // 香港上架
    /**
     * 11601 has no entry in InterceptDetailSceneEnum, which has only 11600 in this group.
     */
    public static final String SCENE_SHELF_HK_COLD_CABINET = "11601"; // 香港季节柜上架

    /**
     * 11700 has no entry in InterceptDetailSceneEnum, so querySceneDesc returns "" for this
     * intercept-confirm scene.
     */
    public static final String SCENE_INTERCEPT_CHECK = "11700";  // 拦截确认
    public static final String SCENE_HEAVY_TRANSFER = "11800";   // 大件转单

    public static final String SCENE_KERRY_FORWARD = "11900";       // 嘉里转寄
    public static final String SCENE_PREBUILD_CONTAINER = "12000";   // 分拣集装

    public static final String SCENE_CONTAINER_BUILD = "12100";     // 容器集装

    public static final String SCENE_SPECIAL_SM_PACKAGE = "12200";         // 特品拣选建包
    /**
     * Seven digits: 12200 with 00 appended, for the πBox variant of special-item package building.
     */
    public static final String SCENE_SPECIAL_SM_PACKAGE_PIBOX = "1220000";  // 特品拣选建包-πBox
    public static final String SCENE_SPECIAL_SM_CAGE = "12201";            // 特品建笼(装笼)
    public static final String SCENE_SPECIAL_SM_SORT = "12202";            // 特品分拣
    public static final String SCENE_SPECIAL_SM_NO = "12203";              // 特品出仓
    public static final String SCENE_SPECIAL_SM_JOINT = "12204";           // 特品接驳
    public static final String SCENE_SPECIAL_SM_PALLET = "12205";          // 特品打托

    public static final String SCENE_BUILD_BAG_PLAN = "12400";     // 计划建包
    public static final String SCENE_BUILD_BAG_HM_RFID = "12401";  // 集货建包-RFID建包
    public static final String SCENE_BUILD_BAG_HM_BLUE = "12402";  // 集货建包-循环容器
    public static final String SCENE_BUILD_BAG_HM_TP = "12403";    // 集货建包-酒打托
    public static final String SCENE_BUILD_BAG_SH_DEPT = "12404";  // 散货建包-网点
    public static final String SCENE_BUILD_BAG_SH_AOI = "12405";   // 散货建包-AOI
    public static final String SCENE_BUILD_BAG_SM = "12406";       // 新子母件建包
    public static final String SCENE_BUILD_BAG_LITTLE = "12407";   // 集货建包-扁平件
    /**
     * 12408 has no entry in InterceptDetailSceneEnum, whose bag-building group ends at 12407.
     */
    public static final String SCENE_BUILD_BAG_QUICK = "12408";   // 快船及高铁库建包

    public static final String SCENE_TERMINAL_CHECK_BOX = "12500"; // 终端拍照-开箱验视

    public static final String SCENE_BIND_ASSET = "12600"; // 循环包材关联

    // 兼容历史拦截场景
    public static final String OLD_SCENE_STOCK_COUNT = "5";//库存盘点拦截场景
    /**
     * Short legacy codes 5, 6, 7, 9 and 11 sit beside the five-digit scheme. Per their comments,
     * several match topics of the 20xxx codes below, for example stock count at 5 and 20100, and
     * waybill relation at 9 and 20400. The enum has no entry for either family.
     */
    public static final String OLD_SCENE_WAREHOUSE = "6";//仓库作业拦截
    public static final String OLD_SCENE_EXCEPT = "7";//异常处理拦截
    public static final String OLD_SCENE_WAYBILL_RELATE = "9";//异常处理-面单全程物流关联
    public static final String OLD_SCENE_OUT_FORWARD = "11";//HTP出仓

    // 异常处理
    public static final String SCENE_EXCEPTION_MAIN = "20000";                // 异常处理-主场景
    public static final String SCENE_EXCEPTION_STOCK_COUNT = "20100";         // 异常处理-库存盘点
    public static final String SCENE_EXCEPTION_WAREHOUSE_SINGLE = "20200";    // 异常处理-仓库作业-单票拦截
    public static final String SCENE_EXCEPTION_WAREHOUSE_BATCH = "20201";     // 异常处理-仓库作业-批量拦截-收件
    public static final String SCENE_EXCEPTION_WAREHOUSE_BATCH_ARRIVED = "20202";  // 异常处理-仓库作业-批量拦截-到件
    public static final String SCENE_EXCEPTION_OUT_FORWARD = "20300";             // 拦截-出仓
    public static final String SCENE_EXCEPTION_WAYBILL_RELATE = "20400";          // 异常处理-面单全程物流关联
    public static final String SCENE_EXCEPTION_DETENTION_PACKAGE = "20500";       // 异常处理-滞留包裹打包称重扫描
    public static final String SCENE_EXCEPTION_PRINT = "20600";                   // 异常处理-单号集中打印-打印交互

    /**
     * Private, so the class is used only through its static members.
     */
    private HeaderSupplementUtils() {

    }

    /**
     * Returns the shared value exactly as last stored, which is null, "" or a caller-supplied
     * code. No default scene is substituted.
     */
    public static String getInterceptScene() {
        return interceptScene;
    }

    /**
     * Overwrites the scene for every reader in the process. The value is not checked against the
     * constants above, so any string, including null, is stored as given.
     */
    public static void setInterceptScene(String interceptScene) {
        HeaderSupplementUtils.interceptScene = interceptScene;
    }

    public static String getInterceptMark() {
        return interceptMark;
    }

    /**
     * Stores the mark as given, including null or "", replacing the value for all readers.
     */
    public static void setInterceptMark(String interceptMark) {
        HeaderSupplementUtils.interceptMark = interceptMark;
    }

    /**
     * Returns 0 until setWaybillMask is first called.
     */
    public static long getWaybillMask() {
        return waybillMask;
    }

    /**
     * The only way to change the mask. Any long, negative values included, is kept without a range
     * check.
     */
    public static void setWaybillMask(long waybillMask) {
        HeaderSupplementUtils.waybillMask = waybillMask;
    }

    /**
     * Sets both strings to "" rather than null, so the getters return "" afterwards. waybillMask
     * keeps its last value, so resetting it takes a separate setWaybillMask call.
     */
    public static void clearData() {
        interceptScene = "";
        interceptMark = "";
    }
}
