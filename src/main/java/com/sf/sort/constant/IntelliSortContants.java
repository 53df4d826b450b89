/*
 * Collects the fixed codes and keys that the sort screens share. These are the int query types,
 * the relative service endpoint paths, the plan and line type codes, the version-query modes, the
 * tracking event ids, and the intent and preference keys. Almost all values are strings, so
 * callers must compare them with equals. Some codes repeat a value: PLAN_TYPE_DDS and
 * SHORT_SUB_LINE are both "2", and TRANS_LINE and PLAN_TYPE_BIG_NET are both "4". The tracking ids
 * are case-sensitive. OLD_SORT_UNLOAD_VEHICLE_SLOW differs from START_SORT_SCAN only in the case
 * of its first letter, so the two are distinct ids.
 */
package com.sf.sort.constant;

public class IntelliSortContants {

    /**
     * These two flags are the strings "0" and "1", not booleans or ints. A check written against
     * the numbers 0 or 1 will never match them.
     */
    public static final String  CURRENT_DEPT_NO  = "0";
    public static final String  CURRENT_DEPT_YSE  = "1";

    /**
     * The three query types 1, 2 and 3 have the same values as TYPE_DEPT_CODE, TYPE_HUB_CODE and
     * TYPE_TRANSIT in SmartSortConstants.
     */
    public static final int TYPE_DEPT_CODE = 1;  // 按网点查询
    public static final int TYPE_HUB_CODE = 2;   // 按总部查询
    public static final int TYPE_TRANSIT = 3;    // 转发件

    /**
     * The endpoint paths are relative, with no host and no leading slash.
     */
    public static final String URL_QUERY_EMP_WAYBILL = "deptCodeAndDistributeCode/getSmartPoint";
    public static final String URL_QUERY_BOX_CODE = "deptCodeAndDistributeCode/getBoxCode";
    public static final String URL_QUERY_SORT_TO_AOI = "appearIcon/aoiPointAppear";
    public static final String URL_QUERY_TRICOLOR_IP = "ssgConfig/getSSGIp";
    public static final String URL_BUILDBAG_MATCHCOLLECTOR = "buildBag/matchCollector";
    //子母件加入格口
    public static final String URL_SORT_SUB_MAIN = "cellTempBag/addWaybillToZmjCell";
    public static final String URL_GIS_CORRECT = "gis/team";
    //网点服务点匹配
    public static final String SORT_AOI = "deptCodeAndDistributeCode/getAoiPointV1";

    // 分拣批次信息
    public static final String URL_AOI_SORT_BATCH = "aoiBuildBag/getBatchInfo";

    //分拣失败信息上传
    public static final String SEND_SORTFAILED = "buildBag/sortFailed";

    // 查询服务点格口号
    public static final String GETAOICELLNO = "deptCodeAndDistributeCode/getAoiCellNo";

    public static final String INTERVAL_UPLOAD_WAYBILL_URL = "buildBag/addBagPackageBySort";

// 计划类型
    public static final String PLAN_TYPE_DELEIVERY_CABINET = "1";
    /**
     * A switch on these plan strings cannot give both names of a shared value as separate cases.
     * The pairs PLAN_TYPE_DDS and SHORT_SUB_LINE ("2") and TRANS_LINE and PLAN_TYPE_BIG_NET ("4")
     * would be duplicate labels.
     */
    public static final String PLAN_TYPE_DDS = "2";
    public static final String SHORT_SUB_LINE = "2";

    public static final String SUB_LINE = "1";
    public static final String TRANS_LINE = "4";  // 大网分拣
    public static final String PLAN_TYPE_BIG_NET = "4"; // 大网分拣
    public static final String PLAN_TYPE_AOI = "5";// 服务点分拣(AOI)
    public static final String PLAN_FINANCE_SORT = "9";
    public static final String PLAN_SAME_CITY = "7";// 同城分拣
    public static final String PLAN_SAME_CITY_NEW = "8";// 新同城分拣


    // 查询分拣版本类型
    public static final String QUERY_RLS_ONLY = "1";            // 只查询推荐的版本
    public static final String QUERY_TONGJI_ONLY = "2";         // 只查询统计的版本
    public static final String QUERY_BOTH = "3";                // 两种都查询


    /** 开始分拣扫描 */
    public static final String START_SORT_SCAN = "IntellSort_Sorting_001";
    /** 服务点修正反馈 */
    public static final String GATHER_GIS_CORRECT = "IntellSort_GisFeedback_001";
    /** 路由扣减分拣结果 */
    public static final String ROUTE_COMPLETE = "IntellSort_Sorting_003";
    /** 网格未匹配到 */
    public static final String GRID_NO_RESULT = "IntellSort_Sorting_004";
    /** 组包扫描运单展示临时组包信息 */
    public static final String TEMP_PACKAGE_BUILD = "IntellSort_buildbag_005";
    /** 老分拣流程下车慢 */
    public static final String OLD_SORT_UNLOAD_VEHICLE_SLOW = "intellSort_Sorting_001";
    /** 分拣路由结果 */
    public static final String SORT_ROUTE_RESULT = "IntellSort_Sorting_002";
    /** 新分拣流程 */
    public static final String INTELLSORT_SORTING = "IntellSort_Sorting_005";
    /** 分拣签收记录 */
    public static final String INTELLSORT_SORTING_SIGN = "IntellSort_Sorting_006";
    //分拣数据版本
    public static final String SORT_DATA_VERSION = "sort_version";
    /**
     * INTELLIGENT_SORT_ACTION is a fully qualified activity class name held as a string.
     * SmartSortConstants.SMART_SORT_ACTION names a different activity class.
     */
    public static final String KEY_LIGHT_COLOR = "tricolor_cabinet_color";
    public static final String INTELLIGENT_SORT_ACTION = "com.sf.intelligentsort.view.IntelligentSortActivity";
    public static final String INPUT_TYPE = "input_type";

    public static final String SCANWORD = "scanword";
    public static final String SORT_SSG = "SSG";
    public static final String SORT_BAQIANG = "BQ";
    /** 网格修正 */
    public static final String KEY_CORRECT_GRID = "correct_grid";
    /** 收派件段修正 */
    public static final String KEY_CORRECT_UNIT = "correct_unit";
    /** 修正运单 */
    public static final String KEY_CORRECT_WAYBILL = "correct_waybill";
    public static final String KEY_CORRECT_WAYBILL_UNIT = "correct_waybill_unit";
    public static final String KEY_CORRECT_MATCH = "match";
    public static final String SORT_CORRECT_BAG_TITLE_INFO = "sort_bag_title_info";

    /** 打印的运单号 */
    public static final String KEY_PRINT_WAYBILL_NO = "key_print_waybill_no";
    // 打印目的地路由标签
    public static final String KEY_PRINT_DEST_ROUTE_LABEL = "key_print_dest_route_label";
    // 打印目的地机构码
    public static final String KEY_PRINT_DEST_DEPT_CODE = "key_print_dest_dept_code";
    // 当前分拣方案
    public static final String KEY_SORT_PLAN = "sort_plan";
    // 分拣方案类型
    public static final String SORT_PLAN_TYPE = "sort_plan_type";

    // 智能分拣耗时
    public static final String ISORT_COST_TIME = "ISS_SORT_TIME_2";
    /**
     * DELIVERY_WAYBILL has the same value "3" as the constant of that name in SmartSortConstants.
     */
    public static final String DELIVERY_WAYBILL = "3"; //派件单的类别码


    /**
     * GIS_TEAM_FLAG is "2" here but "1" in SmartSortConstants, where "2" is GIS_MARK_FLAG instead.
     * The two constants of this name are not interchangeable.
     */
    public static final String GIS_TEAM_FLAG = "2";





}
