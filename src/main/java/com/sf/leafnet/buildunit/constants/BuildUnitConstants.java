/*
 * Holds the shared constants for the group-building and bag and cage building flows. It has two
 * mutable static flags, and all other members are fixed: key strings, int type and request codes,
 * "0"/"1" style String flags, relative service paths, and eight-digit String error codes. No
 * method is declared, so other classes read each member directly as BuildUnitConstants.NAME. The
 * final members are compile-time constants, so classes that use them get the value copied in when
 * they are compiled, and changing a value here means rebuilding those classes too. Only the two
 * boolean flags change at run time, and a write by any class is seen by every later reader in the
 * same process.
 */
package com.sf.leafnet.buildunit.constants;

/**
 * <p>
 * Description: 成组建包模块常量
 */
public class BuildUnitConstants {

    // -----------------成组常量--------------------

    public static boolean isBuildUnit = true;
    /**
     * Not final and given no initializer, so it starts as false, the Java default for a static
     * boolean; like isBuildUnit above, which starts as true, any class can reassign it.
     */
    public static boolean isBuildUnitWineBoxComplete;

    //HashMap类型
    public static final String KEY_BUILD_LIST_DATA = "KeyBuildListData";
    /**
     * The key texts here mix camel case and snake case, so callers should pass the constant rather
     * than retype the text: a HashMap lookup with a key spelled even slightly differently returns
     * null.
     */
    public static final String KEY_BUILD_STATUS = "KeyBuildStatus";
    public static final String KEY_BUILD_GROUP = "key_build_group";
    public static final String KEY_BUILD_COMPLETE = "key_build_complete";
    public static final String KEY_BUILD_UNIT_WAYBILL = "key_build_unit_waybill";
    public static final String KEY_DELETE_CONTAINER_WAYBILL = "key_delete_container_waybill";
    public static final String KEY_WAYBILL_ENTITY = "key_waybill_entity";
    /**
     * The three build-unit kinds are numbered 1 to 3 with no zero, so an int field left at its
     * default of 0 matches none of them.
     */
    public static final int BUILD_UNIT_TYPE_FOR_WINE = 1;
    public static final int BUILD_UNIT_TYPE_FOR_FBOX= 2;
    public static final int BUILD_UNIT_TYPE_FOR_HCBOX = 3;
    public static final String KEY_BLUE_BOX_INFO = "blueBoxInfo";
    public static final String KEY_HCBOX_NUMBER = "key_hcbox_number";
    public static final String KEY_WINE_PACKAGE_COUNT = "key_wine_package_count";

    /**
     * Unlike the int build-unit kinds above, this value and SORT_TYPE_AOI are Strings, so they
     * must be compared with equals; the String "4" is never equal to the int 4.
     */
    public static final String BUILD_UNIT_TYPE_AOI = "4";//AOI回仓
    public static final String SORT_TYPE_AOI = "5";

    // 包裹状态，上游传递
    public static final String PACKAGE_STATUS_DOING ="1";//进行中
    /**
     * Compare these status texts with equals, not ==: == on Strings compares references and can
     * fail for a "2" built at run time, for example one parsed from text.
     */
    public static final String PACKAGE_STATUS_DONE ="2";//已完成
    // 成组包裹的来源
    public static final String PACKAGE_ORIGIN_1 ="1";//RF直接成组过来的

    /**
     * Four operation names held as lowercase words rather than codes; all four are different, so
     * one String switch or chain of equals calls can tell them apart.
     */
    public static final String TYPE_CONTINUE = "continue";
    public static final String TYPE_COMPLETE = "complete";
    public static final String TYPE_DELETE = "delete";
    public static final String TYPE_REDACT = "redact";

    /**
     * The same texts "0" and "1" recur as unrelated flags throughout this class, so only the
     * constant used, not the raw text, shows which meaning a stored value has.
     */
    public static final String TYPE_WAYBILL_PAPER = "0";
    public static final String TYPE_LABEL_PAPER = "1";

    // 是否已更新
    public static final String UPDATE_NOT_YET = "0";
    public static final String UPDATE_ALREADY = "1";

    // 打印标签
    public static final String KEY_CAGE_PRINT = "key_cage_print";

    // 集包模块修改 start -->>>
    public static final String KEY_UNIT = "key_unit";
    public static final String KEY_CAGE_BUILD_TYPE = "key_cage_build_type";

    public static final String KEY_CAGE_BUILD_DEST = "key_cage_build_dest";
    /**
     * 集包容器类型
     */
    public static final String KEY_CONTAINER_TYPE = "key_container_type";
    /**
     * The int kinds 1 and 2 repeat as CONTAINER_TYPE_TO_PKG and CONTAINER_TYPE_TO_CAGE, and as the
     * Strings CHANGE_CONTAINER_TYPE_TO_PKG "1" and CHANGE_CONTAINER_TYPE_TO_CAGE "2"; an int and a
     * String holding the same digit are never equal, so each value must be compared against the
     * form of its own group.
     */
    public static final int CONTAINER_TYPE_PKG = 1;
    public static final int CONTAINER_TYPE_CAGE = 2;
    /**
     * These container kinds are words, kept apart from the numeric kinds just above even though
     * all of them share the CONTAINER_TYPE_ prefix.
     */
    public static final String CONTAINER_TYPE_CTR = "container";
    public static final String CONTAINER_TYPE_SORT = "sort";
    public static final int CONTAINER_STATUS_COMPLETE = 1;
    public static final String CONTAINER_FLOW_CODE_TP = "TP";
    /**
     * This flag and CONTAINER_PKG_FORCE_ADD both hold "1", so a value read back cannot say which
     * of the two was meant; only the field it is stored in can.
     */
    public static final String CONTAINER_HAS_SAME_FLOW_PKG = "1";
    public static final String CONTAINER_PKG_FORCE_ADD = "1";
    public static final String KEY_CONTAINER_BIND_PLANK = "key_container_bind_plank";
    public static final String CHANGE_CONTAINER_TYPE_TO_PKG = "1";
    public static final String CHANGE_CONTAINER_TYPE_TO_CAGE = "2";

    /**
     * Cage build types run from 1 to 13 and then from 15 to 18, and no constant here holds 14; the
     * cold and store kinds are the separate numbers 100 and 99 further down, so these values
     * cannot be treated as one gap-free range or used as array positions.
     */
    public static final int CAGE_BUILD_TYPE_NORMAL = 1;
    public static final int CAGE_BUILD_TYPE_A = 2;
    public static final int CAGE_BUILD_TYPE_FRESH = 3;
    public static final int CAGE_BUILD_TYPE_AN = 4;
    public static final int CAGE_BUILD_TYPE_SM = 5;
    public static final int CAGE_BUILD_TYPE_FT = 6;
    public static final int CAGE_BUILD_TYPE_FRAGILE = 7;
    public static final int CAGE_BUILD_TYPE_STEAL = 8;
    public static final int CAGE_BUILD_TYPE_PERISHABLE = 9;
    public static final int CAGE_BUILD_TYPE_LEAKY = 10;
    public static final int CAGE_BUILD_TYPE_FLAMMABLE = 11;
    public static final int CAGE_BUILD_TYPE_FREEZE = 12;
    public static final int CAGE_BUILD_TYPE_CF = 13;
    public static final int CAGE_BUILD_TYPE_NEW_FT = 15;
    public static final int CAGE_BUILD_TYPE_HV = 16;
    public static final int CAGE_BUILD_TYPE_COLD = 17;
    public static final int CAGE_BUILD_TYPE_PALLET = 18;//托盘
    /**
     * Despite the CAGE_BUILD_TYPE_ prefix, this is an eight-digit String code, not one of the int
     * build types above, so it cannot be matched against them.
     */
    public static final String CAGE_BUILD_TYPE_ERROR = "31809019";
    public static final String KEY_CAGE_ID = "key_cage_id";
    public static final String KEY_CAGE_NUMBER = "key_cage_number";
    public static final String CAGE_BUILD_NO_INFO_CODE = "31809004";
    /**
     * Success and upload are "1" and "2" as Strings; the int CONTAINER_STATUS_COMPLETE is also 1
     * but belongs to a different group and type.
     */
    public static final String CAGE_BUILD_SUCCESS = "1";
    public static final String CAGE_BUILD_UPLOAD = "2";

    /**
     * Each of these two numbers is paired with a String whose text is the same as its own constant
     * name; 100 and 99 lie outside the 1 to 18 range of the cage build types, so they never equal
     * one of those.
     */
    public static final int CAGE_BUILD_TYPE_COLD_NUM = 100;
    public static final String CAGE_BUILD_TYPE_COLD_EXPRESS = "CAGE_BUILD_TYPE_COLD_EXPRESS";
    public static final int CAGE_BUILD_TYPE_STORE_NUM = 99;
    public static final String CAGE_BUILD_TYPE_STORE = "CAGE_BUILD_TYPE_STORE";

    public static final String KEY_CAGE_ASSET_ID = "key_cage_asset_id";
    /**
     * Kept different from REQUEST_CODE_CVP, which is 10000; codes that are told apart by value
     * must not share a number, or one result would be taken for the other.
     */
    public static final int REQUEST_CODE_BIND_CAGE_ASSET = 10001;
    /**
     * CAGE_TYPE_ID and CAGE_TYPE_PACKAGE_SM below both equal 1, so an int of 1 on its own does not
     * say which of the two it came from.
     */
    public static final int CAGE_TYPE_ID = 1;
    public static final int CAGE_TYPE_CAGE = 2;
    public static final int CAGE_TYPE_EXPRESS = 3;
    public static final int CAGE_TYPE_PACKAGE_SM = 1;
    /**
     * String forms of the package, waybill and bag kinds that appear as ints 1, 2 and 3 in the
     * STORAGE_CAGE_TYPE_ and BUILD_CAGE_TYPE_ groups; moving a value between the two forms needs
     * an explicit String.valueOf or Integer.parseInt.
     */
    public static final String CAGE_TYPE_PACKAGE = "1";
    public static final String CAGE_TYPE_WAYBILL = "2";
    public static final String CAGE_TYPE_BAG = "3";
    /**
     * Search types "1" to "3" follow the ID, cage and express order of the int CAGE_TYPE_ values
     * above, and "4" is added for the real cage, which has no int counterpart.
     */
    public static final String CAGE_SEARCH_TYPE_ID = "1";
    public static final String CAGE_SEARCH_TYPE_CAGE = "2";
    public static final String CAGE_SEARCH_TYPE_EXPRESS = "3";
    public static final String CAGE_SEARCH_TYPE_REAL_CAGE = "4";
    public static final String KEY_CAGE_BUILD_ADD = "key_cage_build_add";
    public static final String KEY_INNER_CITY_BUILD_BAG = "KEY_INNER_CITY_BUILD_BAG";

    // 集包扫描类型
    public static final int SCAN_EXPRESS_TYPE_WAYBILL = 1;
    /**
     * Express scan types use 1 to 3, while the special scan types next to them use 1 and 5, so
     * SCAN_EXPRESS_TYPE_WAYBILL and SCAN_SPECIAL_TYPE_FT share the value 1 and only the field that
     * holds a value tells them apart.
     */
    public static final int SCAN_EXPRESS_TYPE_PKG = 2;
    public static final int SCAN_EXPRESS_TYPE_SMPKG = 3;
    public static final int SCAN_SPECIAL_TYPE_FT = 1;
    public static final int SCAN_SPECIAL_TYPE_FRESH = 5;

    // 暂存集包
    public static final int STORAGE_CAGE_BUILD_SUCCESS = 1;
    /**
     * Storage cage kinds 1, 2 and 3 use the same numbers as BUILD_CAGE_TYPE_PACKAGE, _WAYBILL and
     * _BAG, so either group's constants give the same int.
     */
    public static final int STORAGE_CAGE_TYPE_PACKAGE = 1;
    public static final int STORAGE_CAGE_TYPE_WAYBILL = 2;
    public static final int STORAGE_CAGE_TYPE_BAG = 3;

    //建包类型
    public static final String TYPE_BUILD_BAG_HV = "3";
    /**
     * Only "1" and "3" are defined as build bag types; no constant here holds "2".
     */
    public static final String TYPE_BUILD_BAG_SPEC = "1";

    //CVP结果
    public static final int REQUEST_CODE_CVP = 10000;
    //setting配置
    public static final String SP_KEY_CONTAINER_TO_CAGE_TIP = "key_container_to_cage_tip";
    // 容器扫描包裹or箱包，添加到扫描or箱包
    public static final int CONTAINER_TYPE_TO_PKG = 1;
    public static final int CONTAINER_TYPE_TO_CAGE = 2;
    /**
     * The third target is a String while the first two are ints, so it cannot share one int switch
     * with CONTAINER_TYPE_TO_PKG and CONTAINER_TYPE_TO_CAGE.
     */
    public static final String CONTAINER_TYPE_TO_ADD_CAGE = "3";
    public static final String ERROR_CODE_SUB_MAIN_NOT_ARRIVE = "31809020";//改约不满足预建大小票实用化
    public static final String ENTRY_BUILD_COMPLETE = "key_entry_build_complete";
    public static final String KEY_BUILD_COULD_COMMIT = "key_build_could_commit";
    public static final String KEY_BUILD_FROM_NORMAL = "key_build_from_normal";


    //建包补录，是否是上一次没有完成的
    public static final String ENTRY_BUILD_COMPLETE_BUILD_AOI = "entry_build_aoi";

    /**
     * Service paths are relative, with no host and no leading slash, so whatever sends a request
     * has to join them to a base address; paths for one feature share a first segment, here
     * tempCageRefactor.
     */
    public static final String URL_CAGE_SUBMIT_REFACTOR = "tempCageRefactor/submitTempCage"; //集包修改补录
    public static final String URL_CAGE_UPLOAD = "tempCageRefactor/addTempCageContent"; //集包差错-集包上传
    public static final String URL_CAGE_DELETE_REFACTOR = "tempCageRefactor/deleteTempCageContent"; //集包差错-删除集包内容
    public static final String URL_CAGE_TEMP_REFACTOR= "tempCageRefactor/queryTempCageInfo";  //补录时，查询集包内的数据
    public static final String URL_CAGE_NUMBER_REFACTOR = "tempCageRefactor/generateCageNo"; //集包差错-生成集包临时号
    /**
     * This path and the next begin with tempCageInfo and dt900Service rather than
     * tempCageRefactor, so renaming that shared segment must leave these two alone.
     */
    public static final String URL_CAGE_FLOW = "tempCageInfo/queryCageFlow";  //集包修改-校验集包是否流程处理完毕
    public static final String URL_CAGE_COLD_FLOW = "dt900Service/queryCageRule";  //集包修改-冷运货箱和冻品据校验是否流程处理完毕
    public static final String URL_CHECK_TRAY_USABLE = "tempCageRefactor/queryCageStatus";  //补录-校验托盘是否破损可用
    /**
     * Usable and unusable are "1" and "2"; a text that is neither, including null, matches neither
     * constant, so a check must decide what to do with it.
     */
    public static final String CAGE_USABLE = "1";
    public static final String CAGE_UNUSABLE = "2";

    /**
     * 分大小票入口标识
     */
    public static final String ENTRY_SUB_MAIN_BUILD_BAG = "key_entry_submain_build_bag";
    public static final String KEY_SUB_MAIN_SORT_CELL = "sub_main_cell";
    public static final String KEY_SUB_MAIN_SORT_JUMP_TYPE = "sub_main_jump_type";
    public static final String KEY_SUB_MAIN_SORT_REASON = "sub_main_reason";
    /**
     * Another "1" flag; it only means a pre-build container entry when read from the field it
     * belongs to.
     */
    public static final String ENTRY_SUB_MAIN_PRE_BUILD_CONTAINER = "1";

    /**
     * 大小票建包
     */
    public static final String TYPE_PRE_BAG_TEMP = "0";
    /**
     * Pre-bag codes reuse digits: "0" is both TYPE_PRE_BAG_TEMP and TYPE_PRE_BAG_NOT_PRINT, and
     * "1" is both TYPE_PRE_BAG_COMPLETE and TYPE_PRE_BAG_MIX, so a stored value has to be read
     * together with the field it came from.
     */
    public static final String TYPE_PRE_BAG_COMPLETE = "1";
    public static final String TYPE_PRE_BAG_NOT_PRINT = "0";
    public static final String TYPE_PRE_BAG_MIX = "1";                   //小票大票混集
    public static final String TYPE_PRE_BAG_SKETCHY = "2";               //小票粗集
    /**
     * The mode codes jump from "2" to "4"; no constant here holds "3".
     */
    public static final String TYPE_PRE_BAG_PRODUCT = "4";               //分产品
    public static final String TYPE_PRE_BAG_DISTANCE = "5";              //分距离
    public static final String KEY_PRE_BUILD_MODE = "key_pre_mode";
    public static final String KEY_PRE_BUILD_IS_BASE_TABLE = "key_pre_is_base_table";
    public static final String KEY_PRE_BUILD_DIALOG = "key_pre_build_dialog";
    public static final String KEY_PRE_BUILD_PLAN_NAME = "key_pre_plan_name";
    public static final String KEY_PRE_BUILD_TEAM_ID = "key_pre_team_id";
    public static final String KEY_PRE_BUILD_TEAM_NAME = "key_pre_team_name";
    public static final String KEY_PRE_BUILD_SORT_WAYBILL_UP_LIMIT = "key_pre_sort_waybill_up_limit";
    public static final String KEY_PRE_BUILD_SORT_GRID_NO = "key_pre_sort_grid_no";
    public static final String GRID_SORT_START_ADD_TO_PACKAGE = "grid_sort_startadd_to_package";
    /**
     * Team query types "1" and "2" are Strings; the int pre-build modes a few lines below use the
     * same digits for different meanings.
     */
    public static final String TEAM_QUERY_TYPE_PKG = "1";
    public static final String TEAM_QUERY_TYPE_SL = "2";
    /**
     * The sort states run 0, 1, 2 in process order; 0 is also the default of an int field that was
     * never set, so an unset state reads as unscanned.
     */
    public static final int SUB_MAIN_SORT_UNSCAN = 0;
    public static final int SUB_MAIN_SORT_SCAN = 1;
    public static final int SUB_MAIN_SORT_PUTIN = 2;

    /**
     * Pre-build modes are 1 to 3 with no zero, so a mode field left at 0 matches none of them.
     */
    public static final int TYPE_PRE_BUILD_MODE_SINGLE = 1;
    public static final int TYPE_PRE_BUILD_MODE_MULTI = 2;
    public static final int TYPE_PRE_BUILD_MODE_TEAM = 3;
    public static final String KEY_PRE_BAG_TYPE = "key_pre_bag_type";
    public static final String KEY_PRE_BAG_MARK = "key_pre_bag_mark";
    /**
     * The int 1 here and the String TYPE_PRE_BAG_COMPLETE "1" both name completion but are
     * different types and are never equal.
     */
    public static final int STATUS_PRE_BAG_COMPLETE = 1;
    /**
     * The abnormal reasons start at 1, so 0 matches none of them.
     */
    public static final int REASON_ABNORMAL_OVER_SIZE = 1;      //超大件
    public static final int REASON_ABNORMAL_MADE_WOODEN_FRAME = 2;     //改木架
    public static final int REASON_ABNORMAL_NO_CAGE = 3;        //无箱
    public static final int REASON_ABNORMAL_OTHER_REASON = 4;   //其他原因
    /**
     * Two-letter sort kinds; compare them with equals, and note that case matters, so "pu" does
     * not match.
     */
    public static final String SUB_MAIN_SORT_PICKUP = "PU";           //库内集拣
    public static final String SUB_MAIN_SORT_CELL = "CE";             //分拣格口

    /**
     * 交接/码货模块
     */
    public static final String KEY_HAS_REAL_PACKAGE = "KEY_HAS_REAL_PACKAGE";//包号下是否有真实的包裹
    public static final String KEY_HAS_PACKAGE_DATA = "KEY_HAS_PACKAGE_DATA";//有真实包裹时是包裹数据
    /**
     * Holds a fully qualified class name as plain text, so the compiler does not check it: if that
     * class is renamed or moved, this text has to be edited by hand to match.
     */
    public static final String BUILD_UNIT_HANDOVER_ACTION = "com.sf.leafnet.handover.view.HandoverScanActivity";

    /**
     * 分大小票
     */
    public static final String SUB_MAIN_SINGLE = "0";
    /**
     * BAG_WANTED and BAG_WANTED_SCAN both hold "1", and so do TYPE_ADDRESS and
     * TYPE_BAG_CHECK_COUNT below; any of them compared with equals matches the same value.
     */
    public static final String BAG_WANTED = "1";
    public static final String BAG_WANTED_SCAN = "1";
    public static final String BAG_NO = "bagNo";
    /**
     * Together with TYPE_ADDRESS "1", these give the contact kinds "1", "2" and "3".
     */
    public static final String TYPE_PHONE = "2";
    public static final String TYPE_PHONE_WANTED = "3";
    public static final String TYPE_ADDRESS = "1";
    public static final String TYPE_BAG_CHECK_COUNT = "1";
    public static final String URL_BUILD_UNIT_DELETE = "commonBuildBag/delWaybill2Bag";//码货模块删除包内单号
    public static final String URL_BUILD_UNIT_BY_BAG = "commonBuildBag/buildTempBagByBagNo"; //码货-创建临时包-输入包号
    public static final String URL_CREATE_TEMP_BAG_BY_WAYBILL_NO = "commonBuildBag/buildTempBagByWaybillNo";
    public static final String URL_BUILD_UNIT_WAYBILL_INFO = "cellTempBag/queryTempBagInfoByWaybillNo"; //交接-单号查包
    public static final String URL_BUILD_UNIT_ADD_WAYBILL = "commonBuildBag/addWaybill2Bag";//码货模块预建包添加包裹
    public static final String URL_BUILD_UNIT_BIND_BAG = "commonBuildBag/bindBagNo2TempBag";//码货模块补录
    public static final String URL_BUILD_UNIT_BIND_RFID = "commonBuildBag/bindRfid2TempBag"; // 交接-绑定Rfid 成组-绑定RFID
    public static final String URL_QUERY_POCKET_INFO = "buildBag/queryPocketInfo";
    /**
     * Its value is the buildBag/deleteWaybillsFromBuiltBag path, so a request made through this
     * constant reaches that service.
     */
    public static final String URL_CONFIRM_BAG_INFO = "buildBag/deleteWaybillsFromBuiltBag";
    public static final String URL_QUERY_BUILED_BAG_INFO = "buildBag/queryBuiltBagInfo";        //查看包信息接口。
    public static final String URL_DELETE_FROM_POCKET = "buildBag/deleteFromPocket";
    public static final String URL_ADD_TO_HK_BUILD_CAGE = "hkBuildBag/addToCage";
    public static final String URL_ADD_TO_POCKET_BY_ONE = "buildBag/addToPocketByOne";   //小票直接放包
    public static final String URL_ADD_TO_TW_BUILD_BAG = "twBuildBag/addToPocket";   // 台湾异星台湾建包
    public static final String URL_EXTRABUILDBAG = "extraBuildBag/getMainReplacedLoginid";
    public static final String URL_GETAOIPOINTV1 = "deptCodeAndDistributeCode/getAoiPointV1";
    /**
     * Distance kinds are two-letter upper-case codes, matched with equals, and case matters.
     */
    public static final String PRE_DISTANCE_TYPE_TCLY = "TC";           // 提产隆运
    public static final String PRE_DISTANCE_TYPE_SNLY = "SN";           // 省内隆运
    public static final String PRE_DISTANCE_TYPE_SWLY = "LY";           // 省外隆运
    public static final String PRE_DISTANCE_TYPE_SWHK = "HK";           // 省外航空
    /**
     * Product codes are short texts; T77 is its own three-character code, so a check by prefix
     * such as startsWith("T7") would also match it.
     */
    public static final String PRE_PRODUCT_TYPE_T1 = "T1";              // 陆运
    public static final String PRE_PRODUCT_TYPE_T4 = "T4";              // 空运
    public static final String PRE_PRODUCT_TYPE_T8 = "T8";              // 加急
    public static final String PRE_PRODUCT_TYPE_T6 = "T6";              // 特惠、小票
    public static final String PRE_PRODUCT_TYPE_T77 = "T77";           //T7陆运

    /**
     * 成组预申请
     */
    public static final String KEY_PRE_BUILD_BAGS_TO_PRINT = "key_pre_build_bags_to_print";
    public static final String KEY_PRE_BUILD_BAGS_FAIL_LIST = "key_pre_build_bags_fail_list";
    public static final String URL_PRE_GENERATE_BAG_NOS = "extraBuildBag/generateBagNos";   //预生成包号
    public static final String URL_PRE_BATCH_BUILD_FOR_SORT = "advanceBuildBagOther/buildBagBatchForAbb"; //建包-大票
    public static final String URL_PRE_OBTAIN_WAYBILL_THRESHOLD = "advanceBuildBagOther/getAdvanceBuildBagThreshold";
    public static final String KEY_PRE_BAG_DEST = "key_pre_bag_dest";
    public static final String KEY_PRE_BAG_LIMIT = "key_pre_bag_limit";
    public static final String KEY_PRE_BAG_WAYBILL_COUNT = "key_pre_bag_waybill_count";
    public static final String KEY_PRE_BAG_NO = "key_pre_bag_no";
    /**
     * Error codes are eight-digit Strings and are compared as text with equals; turning them into
     * numbers is not needed, and text that is not digits would throw a NumberFormatException on
     * parsing.
     */
    public static final String ERROR_CODE_SORT_FAIL = "30309059";
    public static final String ERROR_CODE_DETAIL_FAIL = "30309058";
    /**
     * FLAG_PRE_BAG_BASE_TABLE below is the String "1", while FLAG_RF_PRE_BAG_BASE_TABLE is the int
     * 1; each must be compared with the form it holds.
     */
    public static final String FLAG_PRE_NO_TEMP_BAG = "0"; //服务端不需要生成临时包
    public static final String FLAG_PRE_BAG_BASE_TABLE = "1"; //进行底表建包
    public static final int FLAG_RF_PRE_BAG_BASE_TABLE = 1; //RF进行底表建包
    /**
     * A lower bound of 1: a check written as count >= PRE_BAG_WITH_WAYBILLS_MIN accepts a bag with
     * 1 waybill and rejects one with 0.
     */
    public static final int PRE_BAG_WITH_WAYBILLS_MIN = 1; //建包至少有一个包裹信息
    public static final String ERROR_CODE_DEST_NOT_SAME = "30309063";
    public static final String ERROR_CODE_HAVE_NO_DEST = "30309064";
    public static final String ERROR_CODE_SORT_FAIL_LP = "30309071";
    public static final String ERROR_CODE_DEST_NOT_SAME_LP = "30309072";
    public static final String ERROR_CODE_DEST_BAG_LP = "30309073";
    public static final String ERROR_CODE_SORT_FAIL_SM = "30309076";
    public static final String ERROR_CODE_DEST_NOT_SAME_SM = "30309077";
    public static final String ERROR_CODE_DEST_BAG_SM = "30309074";
    /**
     * Same text as CHANGE_PACKAGE_NUMBER_ERRCODE_ALREADY_USE below, so a check against either
     * constant matches exactly the same codes.
     */
    public static final String ERROR_CODE_BAG_USED = "30309018";
    /**
     * The lower-limit and upper-limit codes differ only in their last digit, 5 against 6, so they
     * have to be matched in full, not by prefix.
     */
    public static final String ERR_CODE_BUILD_LOW_TO_LIMIT = "30309035";
    public static final String ERR_CODE_BUILD_UP_TO_LIMIT = "30309036";
    public static final String ERR_CODE_PRE_UP_TO_LIMIT = "31709011";
    public static final String ERR_CODE_SUB_MAIN_SEPERATE = "30309056";
    public static final String ERR_CODE_SUB_MAIN_BUILD_BAG = "30309057";
    public static final String CHANGE_PACKAGE_NUMBER_ERRCODE_ALREADY_USE = "30309018";
    public static final String CHANGE_PACKAGE_NUMBER_ERRCODE_NULL = "30309030";
    public static final String CHANGE_PACKAGE_NUMBER_ERRCODE_BAG_WITHOUT_RECORD = "30309031";
    public static final String SPECIAL_BUILD_ERRCODE_NO_RECODE = "30309043";
    /**
     * Same numbers 1 to 3 as the STORAGE_CAGE_TYPE_ group.
     */
    public static final int BUILD_CAGE_TYPE_PACKAGE = 1;
    public static final int BUILD_CAGE_TYPE_WAYBILL = 2;
    public static final int BUILD_CAGE_TYPE_BAG = 3;
    /**
     * KEY_BAG_NO "keyBagNo" and BAG_NO "bagNo" are different texts, and KEY_BAG_ID is in upper
     * case, so each must be used as written.
     */
    public static final String KEY_BAG_NO = "keyBagNo";
    public static final String KEY_REFACTOR_BAG_NO = "keyRefactorBagNo";
    public static final String KEY_BAG_ID = "KEY_BAG_ID";
    public static final String KEY_BAG_OUT_TIME = "bag_out_time";
    public static final String KEY_BAG_INFO_COUNT = "keyBagInfoCount";
    public static final String KEY_BAG_TAG = "key_bag_tag";
    public static final String ERROR_CODE_TYPE_DIFF = "30309066";
    /**
     * Bag tags are single letters, while WINE_PACKAGE_C and WINE_PACKAGE_H further down use "1"
     * and "2"; the letters and those digits are not interchangeable.
     */
    public static final String BAG_TAG_H = "H";
    public static final String BAG_TAG_C = "C";
    public static final String URL_BUILD_UNIT_SUB_MAIN_PACKAGE = "buildBag/getContainerNo";  //大小票建包获取包号
    public static final String ERROR_CODE_NO_TO_CAGE = "30309065";
    public static final String URL_BUILD_QUERY_SHELF = "buildBag/querySchoolShelfHistory";
    public static final String URL_QUERY_LAST_SHELF_INFO = "buildBag/queryLastPickVerCode";
    public static final String URL_BUILD_SHELF_INFO_MODIFY = "buildBag/createPlaceOrEmpNo";
    public static final String URL_BUILD_SHELF_INFO_UPLOAD = "buildBag/saveShelfAndWaybillToFVP"; //校园装格-运单号上格
    public static final String URL_BUILD_SHELF_HK_ADD_TO_SHELF = "hkBuildBag/addToShelf";
    public static final String URL_BUILD_SHELF_INFO_DOWNLOAD = "buildBag/getPlaceOrEmpNoList";
    public static final String URL_BUILD_SHELF_DELETE = "buildBag/deletePlaceOrEmpNo";
    public static final String KEY_BUILD_SHELF_ADDRESS = "key_build_shelf_address";
    public static final String KEY_BUILD_SHELF_TIME = "key_build_shelf_time";
    public static final String KEY_BUILD_SHELF_NUMBER = "key_build_shelf_number";
    public static final String KEY_BUILD_SHELF_COUNT = "key_build_shelf_count";
    public static final String KEY_BUILD_SHELF_DEPT_CODE = "key_build_shelf_dept_code";
    public static final String KEY_BUILD_SHELF_CHOOSE_TYPE = "key_build_shelf_choose_type";
    public static final String KEY_BUILD_SHELF_CHOOSE_CONTENT = "key_build_shelf_choose_content";
    /**
     * Request codes 100 and 101 differ from each other; 100 also equals CAGE_BUILD_TYPE_COLD_NUM
     * from another group, so the number alone cannot tell the two apart.
     */
    public static final int REQUEST_SHELF_INFO_CODE = 100;
    public static final int REQUEST_SHELF_CHOOSE_CODE = 101;
    public static final String KEY_BUILD_SHELF_CODE_TYPE = "key_build_shelf_code_type";
    public static final String KEY_BUILD_SHELF_PHONE = "key_build_shelf_phone";
    public static final String KEY_BUILD_SHELF_PRINT_BEAN = "key_build_print_bean";
    public static final String KEY_BUILD_SHELF_PHONE_LIST = "key_build_shelf_phone_list";
    /**
     * Paths under commonBuildBag, cellTempBag and subMomBuildBag follow; each constant's value,
     * not its name, decides which service a request reaches.
     */
    public static final String URL_BUILD_UNIT_CHANGE_BAG = "commonBuildBag/changeBagNo";
    public static final String URL_BUILD_UNIT_CHECK = "cellTempBag/checkBagNo";
    public static final String URL_BUILD_UNIT_BY_RFID = "commonBuildBag/buildTempBagByRfid";
    public static final String URL_BUILD_UNIT_FINISH = "commonBuildBag/finishBuildBag";
    public static final String URL_SUB_MAIN_BUILD_DELETE = "subMomBuildBag/delWaybill2Bag";
    public static final String URL_SON_MOM_BUILD = "subMomBuildBag/buildTempBag";
    public static final String URL_SON_MOM_ADD = "subMomBuildBag/addWaybill2Bag";
    public static final String URL_SON_MOM_FINISH = "subMomBuildBag/finishBuildBag";
    public static final String KEY_RFID_NUMBER = "key_rfid_number";
    public static final String KEY_RFID_BUILD_DIALOG = "key_rfid_build_dialog";
    public static final String KEY_RFID_BIND_BEAN = "rfid_bind_bean";
    /**
     * Another eight-digit error code String, compared as text like the other codes.
     */
    public static final String BUILD_UNIT_TIME_OUT = "30309009";
    public static final String URL_BIND_RFID_ALL = "commonBuildBag/buildRfid2BuiltBag";                         // 绑定RFID 成组
    public static final String URL_BUILD_UNIT_RFID_INFO = "commonBuildBag/queryTempBagInfoByRfid";              // 唯一设备下包裹信息
    public static final String URL_BUILD_UNIT_BY_ASSET = "commonBuildBag/buildTempBagByAssetCode";
    /**
     * Paths that begin with wineBox and paths that begin with winePackage are separate families
     * with different first segments and cannot be swapped for one another.
     */
    public static final String URL_WINE_PACKAGE_CREATE = "wineBox/createEmptyWineBoxPackage";                     //创建空白茅台箱
    public static final String URL_ADD_PACKAGE = "winePackage/addWinePackage";
    public static final String URL_DELETE_PACKAGE = "winePackage/deleteWinePackage";
    public static final String URL_COMMIT_PACKAGE = "winePackage/submitWinePackage"; //茅台建包提交
    public static final String URL_BIND_ASSET = "winePackage/bindAssetCode";                                        //茅台建包-包裹绑定周转箱
    public static final String URL_QUERY_PACKAGE_INFO = "winePackage/queryWinePackage";
    public static final String KEY_PACKAGE_INFO_EXTRA = "key_package_info_extra";
    public static final String URL_QUERY_WINE_PACKAGE_INFO = "wineBox/queryWineBoxInfo";
    public static final String URL_DELETE_WINE_PACKAGE_WAYBILL = "wineBox/deleteWineBoxPackage";
    public static final String URL_ADD_WINE_PACKAGE_WAYBILL = "wineBox/addWineBoxPackage";
    public static final String URL_WINE_PACKAGE_SUBMIT = "wineBox/submitWineBoxPackage";
    public static final String WINE_PACKAGE_C = "1";
    public static final String WINE_PACKAGE_H = "2";
    /**
     * Not done and done are "1" and "2", the same texts as PACKAGE_STATUS_DOING and
     * PACKAGE_STATUS_DONE near the top.
     */
    public static final String WINE_PACKAGE_NO_DONE = "1";
    public static final String WINE_PACKAGE_DONE = "2";
    public static final String ALREADY_PHYSICAL_PACKAGE_SAME = "1";
    /**
     * OK and scanned are "1", no and not scanned are "0"; the pairs share their texts, so the
     * field a value sits in decides which pair applies.
     */
    public static final String SUB_MAIN_PACKAGE_OK = "1";
    public static final String SUB_MAIN_PACKAGE_NO = "0";
    public static final String SUB_MAIN_PACKAGE_SCAN = "1";
    public static final String SUB_MAIN_PACKAGE_NO_SCAN = "0";
    /**
     * Single-letter sort kinds P and S, matched with equals, and case matters.
     */
    public static final String SUB_MAIN_SORT_TYPE_P = "P";
    public static final String SUB_MAIN_SORT_TYPE_S = "S";
    /**
     * 成组
     */
    public static final String SUB_MAIN_SORT_ERROR_CODE = "30309050";
    public static final String SUB_MAIN_WAYBILL = "1";                        //大小票成组入口
    public static final String KEY_VIRTUAL_BLUE_BOX_NUMBER = "isBlueBox";
    public static final String VIRTUAL_BLUE_BOX_NUMBER = "";
    public static final String PARAM_VIRTUAL_BLUE_BOX_NUMBER = "blue_box_no";
    /**
     * Camel-case text like BAG_NO above, kept apart from the snake-case key_ strings.
     */
    public static final String PARAMS_WAYBILLNO = "waybillNo";
    public static final String SUB_MAIN_SORT_WAYBILL_PUTIN = "30309052";    //运单分大小票
    public static final String SUB_MAIN_SOR_CELL_USED = "30309051";         //此格口已被占用，请使用其他格口
    /**
     * 极速达建包
     */
    public static final String URL_AOIBUILDBAG = "aoiBuildBag/aoiBuildBag";         //极速达建包入口
    public static final String URL_AOIDELFROMBAG = "aoiBuildBag/aoiDelFromBag";     //极速达包内维护
    public static final String URL_AOI_BUILD_BAG = "aoiBuildBag/aoiBuildTempBagByBagNo";
    public static final String URL_CHANGEBAG = "aoiBuildBag/aoiChangeBag";          //极速达包号修改
    /**
     * Unlike the other paths in this block, which begin with aoiBuildBag, this one begins with
     * buildBag.
     */
    public static final String URL_BUILDBAGBYAOI = "buildBag/buildBagByAOI";         //极速达称重热敏打印
    public static final String URL_AOIADDBAG = "aoiBuildBag/aoiAddBag";             //极速达包增加
    public static final String URL_BINDBAGNO = "aoiBuildBag/aoiTempBindBag";                           //极速达绑定临时包
    /**
     * Batch kinds are 1 and 2 with no zero, so a field left at 0 matches neither.
     */
    public static final int TYPE_BATCH_CROSS_BORDER = 1;                       //跨境提单
    public static final int TYPE_BATCH_INTERNATIONAL = 2;                      //国际提单
    /**
     * 中转建包
     */
    public static final String KEY_TO_SUCCESS_TAG = "key_to_success_tag";
    public static final String TO_SUCCESS_TAG_MERGE = "merge";
    /**
     * Request code 3 and result code 1000 are ints; 3 also equals other unrelated constants in
     * this class, so it is only meaningful where request codes are checked.
     */
    public static final int CAGE_BUILD_REQUEST_CODE = 3;
    public static final int CAGE_BUILD_RESULT_OK = 1000;


    /**
     * 打印容器标识服务代码
     */
    public static final String URL_FW_PRINT_PACKAGE = "fengWang/printBagLabel";//蜂网打印

    /**
     * 拦截件建包接口
     */
    public static final String KEY_PLAN_NAME = "key_plan_name";

    /**
     * HK建包品牌判断
     */
    public static final String KEY_SELECT_DEST = "key_select_dest";
    public static final String KEY_SELECT_DEST_CODE = "key_select_dest_code";

    /**
     * PBC拦截件建包
     */
    public static final String KEY_PBC_MODEL = "key_pbc_model";
    public static final String KEY_PBC_MODEL_NAME = "key_pbc_model_name";
    public static final String KEY_PBC_INTERCEPT_COUNT = "key_pbc_intercept_count";
    public static final String PBC_INTERCEPT_QUERY_COUNT = "interceptWaybill/queryInterceptWaybillCount";
    public static final String PBC_INTERCEPT_QUERY_DETAIL = "interceptWaybill/queryInterceptWaybillList";
    public static final String PBC_INTERCEPT_DELETE = "interceptWaybill/deleteInterceptWaybill";

    /**
     * Operations run 1 to 3 and handling kinds 1 to 4; both sets give 1 and 2 the same names,
     * build and load, but at 3 they part: copying OPERATION_OTHER (3) straight into a handling
     * field gives HANDLE_EXCEPTION (3), not HANDLE_OTHER (4).
     */
    public static final int PBC_INTERCEPT_OPERATION_BUILD = 1;
    public static final int PBC_INTERCEPT_OPERATION_LOAD = 2;
    public static final int PBC_INTERCEPT_OPERATION_OTHER = 3;

    public static final int PBC_INTERCEPT_HANDLE_BUILD = 1;
    public static final int PBC_INTERCEPT_HANDLE_LOAD = 2;
    public static final int PBC_INTERCEPT_HANDLE_EXCEPTION = 3;
    public static final int PBC_INTERCEPT_HANDLE_OTHER = 4;

    /**
     * 网点底表预支领建包
     */
    public static final int SUB_MAIN_SCAN_STATUS_UNSCAN = 0;    //未建包
    /**
     * Partial building is 2, which is above full building at 1, so a check such as status >=
     * SUB_MAIN_SCAN_STATUS_SCAN counts a partly built entry as built too; 0 is also the default of
     * an unset int.
     */
    public static final int SUB_MAIN_SCAN_STATUS_SCAN = 1;      //已建包
    public static final int SUB_MAIN_SCAN_STATUS_SCAN_DOING = 2;//部分建包

    /**
     * All paths in this block begin with prepareBuildBag; the four addToBag paths differ only in
     * their last word, Mix, Distance, Product or Sketchy, so the constant chosen decides which
     * kind of base-table bag a waybill is added to.
     */
    public static final String URL_RF_PRE_OBTAIN_MATCHED_BAGS="prepareBuildBag/getMatchedBagInfos";//获取匹配的底表信息：返回底表包号以及匹配的单号
    public static final String URL_RF_PRE_ADD_TO_MIX_BAG="prepareBuildBag/addToBagMix";            //底表建包入口：添加单号到混合底表包
    public static final String URL_RF_PRE_ADD_TO_DISTANCE_BAG="prepareBuildBag/addToBagDistance";  //底表建包入口：添加单号到到达底表包
    public static final String URL_RF_PRE_ADD_TO_PRODUCT_BAG="prepareBuildBag/addToBagProduct";    //底表建包入口：添加单号到分产品底表包
    public static final String URL_RF_PRE_ADD_TO_SKETCHY_BAG="prepareBuildBag/addToBagSketchy";    //底表建包入口：添加单号到粗集底表包
    public static final String URL_RF_PRE_BUILD_BAG_BATCH="prepareBuildBag/buildBagBatch";         //底表建包入口：创建底表包
    public static final String URL_RF_PRE_DEL_FROM_TEMP_BAG="prepareBuildBag/delFromTempBag";      //临时底表包删除单号
    public static final String URL_RF_PRE_GET_BAG_INFO="prepareBuildBag/getBagInfo";               //查询底表包信息
    public static final String URL_RF_PRE_CHANGE_BAG_NO="prepareBuildBag/exchangeBagNo";           //底表建包微信接口：底表修改包号
    public static final String URL_RF_PRE_DEL_TEMP_BAGS="prepareBuildBag/deleteAdvanceBagBatch";   //底表建包微信接口：底表补录删除临时包和底表数据
    public static final String URL_RF_PRE_BIND_BAG_NO="prepareBuildBag/relatedPhysicalBag";        //底表建包微信接口：底表刷物理绑定关系
}
