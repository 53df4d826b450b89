/*
 * Holds shared constants for the bag-building screens: lookup keys, paper-type codes, numeric
 * bag-type and bag-mode codes with fragment tag names, error-tip levels and error-code pieces,
 * relative service paths, and cyclic-package destination and type codes. BuildBagImpl appends the
 * two URL paths to BuildConfigUtils.getBuildUnitUrl() to form full request addresses. The other
 * constants are read by calling code, so changing a value changes every place that compares
 * against it.
 */
package com.sf.leafnet.buildbag.constants;

public class BuildBagConstants {

    /**
     * Request code kept as one shared int so the caller that starts a settings request and the
     * code that handles its result can match on the same value.
     */
    public static final int REQUEST_BUILD_BAG_SETTING_CODE = 10086;

    public static final String SP_KEY_BUILD_TO_CORRECT_TIP = "key_build_to_correct_tip";
    public static final String KEY_PRE_BUILD_DIALOG = "key_pre_build_dialog";
    public static final String KEY_USE_DEFAULT_BATCH = "key_use_default_batch";
    public static final String KEY_BUILD_BAG_DEST = "key_build_bag_dest";
    public static final String KEY_BUILD_BAG_MARK = "key_build_bag_mark";
    public static final String KEY_BUILD_BAG_BATCH = "key_build_bag_batch";
    public static final String KEY_USE_SYSTEM_NO = "key_use_system_no";
    /**
     * 打单类型： 0-非标 1-标签打印
     */
    public static final String TYPE_WAYBILL_PAPER = "0";  // 非标
    public static final String TYPE_LABEL_PAPER = "1"; //标签快速打印
    public static final String KEY_BAG_ID = "KEY_BAG_ID"; //袋单号
    public static final String SP_KEY_BUILD_BAG_TYPE = "sp_key_build_bag_type";//装袋类型
    public static final String SP_KEY_BUILD_BAG_MODEL = "sp_key_build_bag_model";//装袋模式
    public static final String BUILD_BAG_AOI = "BuildBagAoiFragment"; //aoi
    /**
     * Bag-type codes are grouped by hundreds: 100 plan, 200 to 203 collection variants, 300 and
     * 301 receiving, then 400 and 500; each fragment-name string sits next to a related type.
     */
    public static final int BUILD_BAG_TYPE_PLAN = 100; //计划单装袋
    public static final String BUILD_BAG_PLAN_FRAGMENT = "BuildBagByPlanFragment"; //计划单
    public static final int BUILD_BAG_TYPE_JH_RFID = 200; //集货-rfid
    public static final String BUILD_BAG_HM_RFID = "BuildBagHMCollectFragment"; //汇总-rfid
    public static final int BUILD_BAG_TYPE_JH_BLUE = 201; //集货-蓝箱
    public static final String BUILD_BAG_HM_BLUE = "BuildBagBlueBoxFragment"; //汇总-蓝箱
    public static final int BUILD_BAG_TYPE_JH_TP = 202; //集货-托盘(白卡)
    public static final String BUILD_BAG_HM_TP = "BuildBagWinePalletFragment"; //汇总-托盘(白卡)
    public static final int BUILD_BAG_TYPE_JH_LITTLE = 203; //集货-小件
    public static final int BUILD_BAG_TYPE_SH_DEPT = 300; //收货-快到快返
    public static final int BUILD_BAG_TYPE_SH_EMP = 301; //收货-员工组合
    public static final String BUILD_BAG_SUB_MAIN = "BuildBagSubMainFragment"; //总部主单
    public static final String BUILD_BAG_SUB_DEPT = "BuildBagSubDeptFragment"; //网点主单
    public static final String BUILD_BAG_EMPTY_FRAGMENT = "BuildBagEmptyFragment"; //空白甬袋装配
    public static final int BUILD_BAG_TYPE_SM = 400; //集货-生猛生鲜集货
    public static final String BUILD_BAG_QUICK = "BuildBagQuickFragment"; //集货-生猛汇总装袋
    public static final int BUILD_BAG_TYPE_QUICK = 500; //集货-组合装袋
    public static final String BUILD_BAG_PLAN_DETAIL_FRAGMENT = "BuildBagPlanDetailFragment"; //当前计划单装袋详情
    /**
     * The error-code pieces are strings, so the leading zero in values such as "082" is kept; any
     * match on them must be a string comparison.
     */
    public final static String ERROR_CODE_START = "30309"; //可跳过
    /**
     * Tip levels run 0, 1, 2 in rising strictness: toast, weak, strong.
     */
    public final static int ERROR_TIP_TOAST = 0;//可跳过
    public final static int ERROR_TIP_WEAK = 1;
    public final static int ERROR_TIP_STRONG = 2;
    public final static String ERROR_CODE_END_PLAN_STRONG = "082"; //强校验
    public final static String ERROR_CODE_END_COLLECT_STRONG = "083"; //强校验
    public final static String ERROR_CODE_END_COLLECT_WEAK = "084"; //弱校验
    /**
     * Mode values are 1, 2 and 3; anything else matches none of these constants.
     */
    public static final int BUILD_BAG_MODEL_SINGLE = 1; //单包模式
    public static final int BUILD_BAG_MODEL_MULT = 2; //多包模式
    public static final int BUILD_BAG_MODEL_TEAM = 3; //团队模式
    /**
     * A bag needs at least one waybill, so a count of 1 passes a minimum check against this value.
     */
    public static final int PRE_BAG_WITH_WAYBILLS_MIN = 1; //装袋最小运单数量
    public static final String SP_KEY_BUILD_BAG_TEAM_NAME = "sp_key_build_team_name";//团队名
    public static final String SP_KEY_BUILD_BAG_TEAM_ID = "sp_key_build_team_id";//团队id
    /**
     * Relative path only; BuildBagImpl prefixes it with the build-unit base URL before posting.
     */
    public static final String URL_BUILD_UNIT_BIND_BAG = "commonBuildBag/bindBagNo2TempBag";//绑定包牌号
    public static final String TEAM_QUERY_TYPE_BB = "3";//团队类型
    /**
     * Pairs with USE_PHYSICAL_TAG below: 0 means not used, 1 means used.
     */
    public static final int UNUSED_PHYSICAL_TAG = 0;//标签打印未使用复写单
    public static final String USE_PHYSICAL_ERROR_CODE = "300023";  //使用复写单错误码
    /**
     * Destination codes are short string tags, compared as text.
     */
    public static final String CYCLIC_PACKAGE_DEST_DEPT = "WD";//周转箱目的地
    public static final String CYCLIC_PACKAGE_DEST_CITY = "CS";//周转箱目的地
    public static final String CYCLIC_PACKAGE_DEST_TRANS = "ZZC";//周转箱目的地

    /**
     * Package type codes run 1 to 3.
     */
    public static final int CYCLIC_PACKAGE_TYPE_C = 1;//周转箱
    public static final int CYCLIC_PACKAGE_TYPE_H = 2;//汇单
    public static final int CYCLIC_PACKAGE_TYPE_T = 3;//托寄物
    public static final int USE_PHYSICAL_TAG = 1;//标签打印使用复写单
    /**
     * Relative path for the collector lookup, prefixed with the build-unit base URL in
     * BuildBagImpl.queryEmpCodeResult.
     */
    public static final String URL_EXTRABUILDBAG = "extraBuildBag/getMainReplacedLoginid";//查询集货员工


}
