/*
 * Holds the constants that name a local database file, its schema version, its tables and their
 * columns, plus a few fixed query-mode and id values. The class has no methods and no state. Every
 * member is a public static final constant initialised with a literal, so Java inlines the value
 * into each class that reads it, and those classes must be recompiled when a value changes.
 * Constants are mostly grouped as a TABLE_ name followed by the column names used with it. Several
 * constants in different groups resolve to the same column string.
 */
package com.sf.leafnet.dbres.constant;

/**
 * Declares no constructor, so Java supplies a public no-argument one, but an instance holds
 * nothing; members are reached through the class name.
 */
public class TableConstant {


    /**
     * File name including its .db extension, with no directory part.
     */
    public static final String DATABASE_NAME = "leafnet.db";
    /**
     * Schema version as a plain int, currently 83; being a compile-time constant, a new value only
     * reaches callers that are rebuilt.
     */
    public static final int DATABASE_VERSION = 83;
    /**
     * Primary key column "id"; ID further down holds the same string, so the two constants are
     * interchangeable.
     */
    public static final String TABLE_ID = "id";

    //账号
    public static final String TABLE_ACCOUNT = "tb_account";


    //提醒--task
    public static final String TABLE_TASK_MESSAGE = "tb_task_market_message";
    /**
     * MSG_TASK_CONTENT has the same value, "msg_content", as MSG_CONTENT in the push message
     * group, so code matching on the string cannot tell them apart.
     */
    public static final String TASK_ID = "task_id";
    public static final String MSG_TASK_TYPE = "task_type";//任务通知类型
    public static final String MSG_TASK_CONTENT = "msg_content";//通知内容
    public static final String MSG_TASK_STATE = "task_state";

    //提醒--msg
    public static final String TABLE_PUSH_MESSAGE = "push_message";
    /**
     * Column names of the push message group; MSG_TIME and MSG_DATE_TIME are different strings and
     * so name two separate columns.
     */
    public static final String MSG_FROM = "msg_from";
    public static final String MSG_PROMPT_MOD = "msg_prompt_mod";
    public static final String MSG_STATE = "msg_state";
    public static final String MSG_TIME = "msg_time";
    public static final String MSG_TITLE = "msg_title";
    public static final String MSG_TYPE = "msg_type";
    public static final String READ_STATE = "read_state";
    public static final String MSG_CONTENT = "msg_content";
    public static final String MSG_DATE_TIME = "msg_date_time";
    public static final String MSG_ISS_MSGID = "MSG_ISS_MSGID";

    //公告信息
    public static final String TABLE_ACTIVE_PAGE = "table_active_page";
    /**
     * Active page columns use camelCase strings, unlike the snake_case message columns; Java
     * string comparison is case-sensitive, so lookups must use these exact spellings.
     */
    public static final String ACTIVE_PAGE_ACTIVETYPE = "activeType";
    public static final String ACTIVE_PAGE_ACTIVEHREF = "activeHref";
    public static final String ACTIVE_PAGE_ACTIVENAME = "activeName";
    public static final String ACTIVE_PAGE_PRIORITY = "priority";
    public static final String ACTIVE_PAGE_SUBHEAD = "subhead";
    public static final String ACTIVE_PAGE_CONTENT = "content";
    public static final String ACTIVE_PAGE_EFFECTIVEDATE = "effectiveDate";
    public static final String ACTIVE_PAGE_FAILUREDATE = "failureDate";
    public static final String ACTIVE_PAGE_ACTICESTATUS = "activeStatus";

    public static final String ACTIVE_PAGE_LOADDATE = "loadDate";

    //离线任务--task
    public static final String TABLE_OL_TASK = "tb_off_line_task";
    /**
     * The OL_TASK_ values for type, ext1, ext2 and body are identical to OLO_TYPE, OLO_EXT1,
     * OLO_EXT2 and OLO_BODY below; changing one value without its twin makes the two groups
     * diverge.
     */
    public static final String OL_TASK_TYPE = "olo_type";
    public static final String OL_TASK_EXT1 = "olo_ext1";
    public static final String OL_TASK_EXT2 = "olo_ext2";
    public static final String OL_TASK_BODY = "olo_body";
    public static final String OL_TASK_DEPT = "olo_dept";

    //离线任务--operate
    public static final String TABLE_OL_OPERATE = "tb_off_line_operate";
    /**
     * The operate group repeats the four names shared with the offline task group and adds user,
     * scan code, time and update columns.
     */
    public static final String OLO_TYPE = "olo_type";
    public static final String OLO_USER = "olo_user";
    public static final String OLO_EXT1 = "olo_ext1";
    public static final String OLO_EXT2 = "olo_ext2";
    public static final String OLO_BODY = "olo_body";
    public static final String OLO_SCAN_CODE = "olo_scan_code";
    public static final String OLO_TIME = "olo_time";
    public static final String OLO_UPDATE = "olo_update";

    //中转库存下载默认查询方式
    public static final String QUERY_TEAM_CODE = "1";
    /**
     * Query modes are strings, not ints, so they must be compared with equals. For example, "2"
     * pairs by number with the second of the three WAYBILL_DEST_ columns below, the destination
     * dept code.
     */
    public static final String QUERY_DEPT_CODE = "2";
    public static final String QUERY_HUB_CODE = "3";

    //中转库存
    public static final String PROVINCE_CODE = "provinceCode";  //省级区域ID
    /**
     * The transit inventory group mixes spellings: PROVINCE_CODE's value is camelCase while the
     * rest are snake_case. DEPT_CODE equals MSG_DEPT_CODE, and WORK_DAY equals SCS_WORK_DAY.
     */
    public static final String CITY_CODE = "city_code"; //城市ID
    public static final String REGION_CODE = "region_code"; //区县ID
    public static final String EMP_CODE = "emp_code";   //员工工号
    public static final String ORG_CODE = "org_code";   //所属组织编码
    public static final String DEPT_CODE = "dept_code"; //所属场地编码
    public static final String DEPT_NAME = "dept_name"; //所属场地名称
    public static final String POST_DESC = "post_desc"; //岗位描述
    public static final String TRANSIT_CODE = "transit_code";   //中转场代码
    public static final String EMP_MOBILE = "emp_mobile";   //手机号码
    public static final String EMP_POSITION = "emp_position";   //职位
    public static final String WORK_DAY = "work_day";   //工作日
    public static final String BEGIN_TIME = "begin_time"; //开始时间
    public static final String END_TIME = "end_time";   //结束时间
    public static final String USER_NAME = "user_name"; //用户名
    public static final String MAC = "mac";   //手机mac
    public static final String LONGITUDE = "longitude"; //经度
    public static final String LATITUDE = "latitude";   //纬度
    public static final String WAYBILL_DEST_TEAM_CODE = "waybill_dest_team_code";   //中转场代码（查询方式1）
    public static final String WAYBILL_DEST_DEPT_CODE = "waybill_dest_dept_code";   //目的部门编码（查询方式2）
    public static final String WAYBILL_DEST_HUB_CODE = "waybill_dest_hub_code";     //目的中心编码（查询方式3）

    //离线业务路单信息
    public static final String TABLE_WAYBILL_UPLOAD = "waybill_upload";   //离线路单表名
    /**
     * Columns of the waybill upload table; TOKEN's value is the bare word "token".
     */
    public static final String WAYBILL = "waybill"; //路单号
    public static final String TOKEN = "token";     //token

    //返货入库Offline
    public static final String TABLE_BACK_WAREHOUSE_OFFLINE = "table_back_warehouse_offline";
    /**
     * BACK_WAYBILL_NO's "waybillNo" is also the value of OBSOLETE_PIECE_WAYBILL,
     * PREBUILD_TEMPBAG_WAYBILL_NO and OFFLINE_PACKAGE_WAYBILL. BACK_CACHE_TIME matches
     * OBSOLETE_PIECE_CACHE_TIME.
     */
    public static final String BACK_PRODUCT_TYPE = "productType";
    public static final String BACK_WAYBILL_NO = "waybillNo";
    public static final String BACK_CACHE_TIME = "cacheTime";

    //返货入库缓存原因
    public static final String TABLE_BACK_WAREHOUSE = "table_back_warehouse";
    /**
     * BACK_SCAN_TIME shares "scanTime" with OFFLINE_PACKAGE_SCAN_TIME, and BACK_TIME is the bare
     * string "time", so a search by value turns up unrelated uses.
     */
    public static final String BACK_SCAN_TIME = "scanTime";
    public static final String BACK_WAREHOUSE_TYPE = "backWarehouseType";
    public static final String BACK_VASLIST_JSON = "vasListJson";
    public static final String BACK_ORDER_RESULT = "orderResult";
    public static final String BACK_TIME = "time";
    public static final String BACK_REMARK = "remark";
    public static final String BACK_EXCEPTION_TYPE = "exceptionType";
    public static final String BACK_EXCEPTION_CODE = "exceptionCode";
    public static final String BACK_EXCEPTION_REASON = "exceptionReason";



    /********************************************费用中心推送**********************************************/
    public static final String TEAM_CODE = "team_code"; // 所属组织机构
    /**
     * This group has no TABLE_ constant of its own; MSG_DEPT_CODE's value equals DEPT_CODE's
     * "dept_code".
     */
    public static final String MSG_DEPT_CODE = "dept_code";
    public static final String MSG_EXTEND_1 = "msg_extend_1";
    public static final String MSG_EXTEND_2 = "msg_extend_2";
    public static final String MSG_EXTEND_3 = "msg_extend_3";

    /********************************************网点支持**********************************************/
    public static final String TABLE_NS_CONFIG = "tb_ns_config";
    /**
     * Columns of the network support config table; NS_EXTEND's value is the generic "extend".
     */
    public static final String NS_CODE = "ns_code"; // 网点code
    public static final String NS_TYPE_CODE = "ns_type_code"; // 网点类型code
    public static final String NS_CHECK_CODE_RULE = "check_code_rule"; // 签收码规则
    public static final String NS_EXTEND = "extend"; // 拓展字段


    /********************************************OBSOLETE_PIECE**********************************************/
    public static final String TABLE_RELATION_OBSOLETE_PIECE = "table_relation_obsolete_piece";
    /**
     * OBSOLETE_PIECE_INTERNAL_WAYBILL mixes snake and camel case in one value,
     * "internal_waybillNo", and must be written exactly so.
     */
    public static final String OBSOLETE_PIECE_WAYBILL = "waybillNo";
    public static final String OBSOLETE_PIECE_CACHE_TIME = "cacheTime";
    public static final String OBSOLETE_PIECE_INTERNAL_WAYBILL = "internal_waybillNo";
    public static final String OBSOLETE_PIECE_A_TAG = "isATag";



    /********************************************基础配置******************************************************/
    public static final String TABLE_BASICS_CONFIG = "basics_config";
    /**
     * Each group below keeps its own version key string: basics, pre-build rule, distance rule,
     * sort, same-city sort, new-model sort, special build and storage cage. All eight differ
     * except that SORT_DATA_VERSION and SORT_VERSION share "sort_version".
     */
    public static final String BASICS_DATA_VERSION = "basics_version";



    /********************************************PREBUILD******************************************************/
    //------------------------------规则信息
    public static final String TABLE_PREBUILD_RULE = "tb_pre_build_rule";
    /**
     * Version key for the pre-build rule group; it differs from BASICS_DATA_VERSION, so the two
     * are tracked under separate keys.
     */
    public static final String PREBUILD_RULE_DATA_VERSION = "pre_build_version";//固定版本code
    public static final String PREBUILD_BAG_DEST = "bagDest";
    public static final String PREBUILD_BAG_DEST_CODE = "bagDestCode";
    public static final String PREBUILD_BAG_LIMIT_CODE = "bagLimitTypeCode";
    public static final String PREBUILD_BAG_MAP_CODE = "bagMapCode";
    public static final String PREBUILD_BAG_MARK = "bagNoMark";
    public static final String PREBUILD_WAYBILL_DEST = "waybillDest";
    public static final String PREBUILD_WAYBILL_LIMIT_CODE = "waybillLimitTypeCode";
    public static final String PREBUILD_WAYBILL_TYPE = "waybillType";

    //------------------------------网点信息

    public static final String TABLE_DISTRICT_ADDRESS = "table_district_address";
    /**
     * District address columns; CITY_CODEZ and VALID_FLA keep their spelling in the stored value.
     * NATION_CODE is snake_case while its neighbours are camelCase.
     */
    public static final String COUNTRY_CODE = "countryCode";
    public static final String PARENT_DIST_ID = "parentDistId";
    public static final String PARENT_DIST_CODE = "parentDistCode";
    public static final String DIST_CITY_CODE = "distCityCode";
    public static final String DIST_ID = "distId";
    public static final String DIST_CODE = "distCode";
    public static final String DIST_CN_NAME = "distCnName";
    public static final String DIST_ALIAS = "distAlias";
    public static final String DIST_EN_NAME = "distEnName";
    public static final String DIST_TYPE_CN = "distTypeCn";
    public static final String DIST_TYPE_EN = "distTypeEn";
    public static final String OPEN_STATUS = "openStatus";
    public static final String WARE_DIST_AGENT_AUTH = "wareDistAgentAuth";
    public static final String TYPE_CODE = "typeCode";
    public static final String CITY_CODEZ = "cityCodez";
    public static final String VALID_FLA = "validFla";
    public static final String AREA_CODE = "areaCode";
    public static final String NATION_CODE = "nation_code";

    /**
     * A string "1", not a number, so matching it needs equals rather than ==, and a parsed int id
     * would not compare equal to it.
     */
    public static final String PREBUILD_BASE_TABLE_ID = "1";

    //------------------------------运单归属目的城市

    public static final String TABLE_PREBUILD_DISTANCE_RULE = "tb_pre_build_distance_rule";

    /**
     * Version key and columns of the distance rule group. PREBUILD_DISTANCE_WAYBILL_LIMIT's value
     * is "mergeProduct", unrelated to its constant name, so trace it by value.
     */
    public static final String PREBUILD_DISTANCE_RULE_DATA_VERSION = "prebuild_distance_version";
    public static final String PREBUILD_DISTANCE_REF = "buildBagReference";
    public static final String PREBUILD_DISTANCE_SRC_CODE = "srcCityCode";
    public static final String PREBUILD_DISTANCE_DEST_CODE = "destCityCode";
    public static final String PREBUILD_DISTANCE_PROVINCE_FLAG = "provinceFlag";
    public static final String PREBUILD_DISTANCE_WAYBILL_LIMIT = "mergeProduct";

    //------------------------------预分拣计划表
    public static final String TABLE_SORT_SCHEDULE = "sort_schedule";
    public static final String SORT_DATA_VERSION = "sort_version";
    /**
     * Same string as SORT_DATA_VERSION on the line above, so either constant reads or writes the
     * same key.
     */
    public static final String SORT_VERSION = "sort_version";
    public static final String SORT_SAME_DATA_VERSION = "same_sort_version";
    public static final String SORT_SAME_NEW_MODEL_VERSION = "same_sort_new_model_version";
    public static final String SORT_PLAN = "sort_plan";
    public static final String SORT_WAYBILL_DESTS = "waybill_dests";
    public static final String SORT_BAG_DEST_CODE = "bag_dest_code";
    public static final String SORT_OPM_INFO = "opm_info";
    public static final String SORT_CABINET_NO = "cabinet_no";
    public static final String SORT_PLAN_TYPE = "plan_type";
    public static final String SORT_SCHEDULE_NAME = "sort_schedule_name";

    /**
     * Same value, "reject_flag", as SCS_REJECT_FLAG in the recovery group further down.
     */
    public static final String SORT_REJECT_FLAG = "reject_flag";

    //------------------------------同城件信息
    public static final String TABLE_SAME_CITY_SORT = "tb_same_city_sort";
    /**
     * The SHANGHAI_ values repeat the sort schedule strings for bag_dest_code, plan_type,
     * sort_schedule_name, opm_info, cabinet_no and waybill_dests. Only bag_org_code and cell_no
     * are new here.
     */
    public static final String SHANGHAI_SORT_BAG_DEST_CODE = "bag_dest_code";
    public static final String SHANGHAI_BAG_ORG_CODE = "bag_org_code";
    public static final String SHANGHAI_SORT_PLAN_TYPE = "plan_type";
    public static final String SHANGHAI_SORT_SCHEDULE_NAME = "sort_schedule_name";
    public static final String SHANGHAI_SORT_OPM_INFO = "opm_info";
    public static final String SHANGHAI_SORT_CELL_NO = "cell_no";
    public static final String SHANGHAI_SORT_CABINET_NO = "cabinet_no";
    public static final String SHANGHAI_SORT_WAYBILL_DESTS = "waybill_dests";

    //------------------------------上海分拣新模式
    public static final String TABLE_SHANGHAI_NEW_MODE = "tb_shanghai_new_mode";
    /**
     * Duplicates TABLE_ID; the other columns in this group use camelCase while the first three use
     * snake_case.
     */
    public static final String ID = "id";
    public static final String JOINT_CODE = "joint_code";
    public static final String GRID_NO = "grid_no";
    public static final String SCAN_CODE = "scanCode";
    public static final String CREATED_TM = "createdTm";
    public static final String MODIFIED_TM = "modifiedTm";

    //------------------------------特殊精细操作表
    public static final String TABLE_SPECIAL_BUILD_UNIT = "special_build_unit";
    /**
     * Only a version key is declared for the special build group; no column names follow.
     */
    public static final String SPECIAL_DATA_VERSION = "special_build_version";

    //------------------------------临时工作区
    public static final String TABLE_PREBUILD_TEMP_BAGS = "tb_pre_build_temp_bags";
    /**
     * PREBUILD_TEMPBAG_BAG_MARK repeats PREBUILD_BAG_MARK's "bagNoMark".
     * PREBUILD_TEMPBAG_GRID_UP_LIMIT's value is "countLimit", so searching by constant name alone
     * misses it.
     */
    public static final String PREBUILD_PROJECT_ID = "projectId";
    public static final String PREBUILD_PLAN_NAME = "planName";//可空
    public static final String PREBUILD_TEMPBAG_OPERATE_EMP_CODE = "operateEmpCode";
    public static final String PREBUILD_TEMPBAG_ORG_CODE = "orgCode";
    public static final String PREBUILD_TEMPBAG_BAG_NO = "bagNo";
    public static final String PREBUILD_TEMPBAG_BAG_MARK = "bagNoMark";
    public static final String PREBUILD_TEMPBAG_DEST_CODE = "destCode";
    public static final String PREBUILD_TEMPBAG_ORIGINAL_DEST_CODE = "originalDestCode";
    /**
     * Holds "waybillNo", the same value as the back warehouse, obsolete piece and offline package
     * waybill columns.
     */
    public static final String PREBUILD_TEMPBAG_WAYBILL_NO = "waybillNo";
    public static final String PREBUILD_TEMPBAG_LIMIT_TYPE_CODE = "limitTypeCode";//可空
    public static final String PREBUILD_TEMPBAG_BAG_STATUS = "bagStatus";
    public static final String PREBUILD_TEMPBAG_BASE_RULE_FLAG = "baseRuleFlag";
    public static final String PREBUILD_TEMPBAG_GRID_NO = "gridNo";
    public static final String PREBUILD_TEMPBAG_PROJECT_NAME = "projectName";
    public static final String PREBUILD_TEMPBAG_GRID_UP_LIMIT = "countLimit";
    public static final String PREBUILD_TEMPBAG_EXT1 = "ext1";
    public static final String PREBUILD_TEMPBAG_EXT2 = "ext2";

    //-------------------------------存储笼信息
    public static final String TABLE_STORAGE_CAGE_RULE = "tb_storage_cage_rule";
    public static final String STORAGE_CAGE_RULE_DATA_VERSION = "storage_cage_version";
    /**
     * STORAGE_WAYBILL_CAGE_DEST and STORAGE_WAYBILL_CAGE_LIMIT_CODE hold the same strings as
     * PREBUILD_WAYBILL_DEST and PREBUILD_WAYBILL_LIMIT_CODE.
     */
    public static final String STORAGE_CAGE_DEST_CODE = "cageDestCode";
    /**
     * 运单目的  bag_dest_code
     */
    public static final String STORAGE_WAYBILL_CAGE_DEST = "waybillDest";
    public static final String STORAGE_WAYBILL_CAGE_LIMIT_CODE = "waybillLimitTypeCode";
    /**
     * 产品分发库代理方服务站账号  emp_code
     */
    public static final String STORAGE_EXTEND_1 = "extend_1";
    /**
     * 所属单位  org_code
     */
    public static final String STORAGE_EXTEND_2 = "extend_2";



    //极速大营分配 恢复分拣计划字段
    public static final String SCS_BAG_TITLE_INFO = "bag_title_info";
    /**
     * The recovery group declares no table name. Several values overlap with the sort schedule and
     * SHANGHAI groups: reject_flag, bag_org_code, bag_dest_code, cabinet_no and cell_no.
     */
    public static final String SCS_LIMIT_CODE = "limit_code";
    public static final String SCS_REJECT_FLAG = "reject_flag";
    public static final String SCS_SC_BATCH = "sc_batch";
    public static final String SCS_PC_BATCH = "pc_batch";
    public static final String SCS_BAG_ORG_CODE = "bag_org_code";
    public static final String SCS_BAG_DEST_CODE = "bag_dest_code";
    /**
     * Differs from SCS_BAG_DEST_CODE only by a trailing "s", so the two are easy to swap by
     * mistake.
     */
    public static final String SCS_BAG_DEST_CODES = "bag_dest_codes";
    public static final String SCS_CABINET_NO = "cabinet_no";
    public static final String SCS_CELL_NO = "cell_no";
    public static final String SCS_DATA_SOURCE = "data_src";
    public static final String SCS_BATCH_START_TIME = "batch_start_time";
    public static final String SCS_BATCH_END_TIME = "batch_end_time";
    public static final String SCS_WAYBILL_WEIGHT = "waybill_weight";
    /**
     * Same "work_day" value as WORK_DAY in the transit inventory group.
     */
    public static final String SCS_WORK_DAY = "work_day";

    //笼嘴映射
    public static final String TABLE_CG_DEPT_INFO = "tb_cg_dept_info";
    /**
     * Columns of the cage mapping table; each name carries a cg_ prefix, so none collide with
     * other groups.
     */
    public static final String CG_CITY_CODE = "cg_city_code";
    public static final String CG_DEPT_INFO = "cg_dept_info";
    public static final String CG_EXT1 = "cg_ext1";
    public static final String CG_EXT2 = "cg_ext2";

    //CMS后台数据落地记录
    public static final String TABLE_CMS_DEPT_INFO = "tb_cms_dept_info";
    /**
     * Columns of the CMS record table, prefixed cms_ and distinct from the cg_ mapping columns
     * above.
     */
    public static final String CMS_CITY_CODE = "cms_city_code";
    public static final String CMS_DEPT_CODE = "cms_dept_code";
    public static final String CMS_EXT1 = "cms_ext1";
    public static final String CMS_EXT2 = "cms_ext2";

    /**
     * 假数据
     */
    public static final String CAGE_BAG_FLAG = "cage_bag_flag";
    public static final String BAG_NO = "bag_no";
    public static final String BAG_DEST_NO = "bag_dest_no";
    /**
     * BAG_DEST_CODE and BAG_ORG_CODE repeat strings already held by the sort, SHANGHAI and
     * recovery groups; this group has no table constant.
     */
    public static final String BAG_DEST_CODE = "bag_dest_code";
    public static final String BAG_ORG_CODE = "bag_org_code";
    public static final String BAG_TYPE = "bag_type";

    /**
     * 大提包离线数据
     */
    public static final String OFFLINE_PACKAGE_NUMBER = "packageNo";
    /**
     * Offline package columns in camelCase; their table name, TABLE_OFFLINE_PACKAGE_TEMP, is
     * declared after them. OFFLINE_PACKAGE_FBOX's value begins with a lower-case f followed by
     * capitals.
     */
    public static final String OFFLINE_PACKAGE_WAYBILL = "waybillNo";
    public static final String OFFLINE_PACKAGE_SCAN_TIME = "scanTime";
    public static final String OFFLINE_PACKAGE_DEST_CODE = "destCode";
    public static final String OFFLINE_PACKAGE_OPERATOR = "operatorNo";
    public static final String OFFLINE_PACKAGE_INSERT_TIME = "insertTime";
    public static final String OFFLINE_PACKAGE_ORGCODE = "orgCode";
    public static final String OFFLINE_PACKAGE_FBOX = "fBoxNo";
    /**
     * Table name for the offline package columns declared just above it.
     */
    public static final String  TABLE_OFFLINE_PACKAGE_TEMP = "tb_offline_package_temp";
    //绑笼判定
    public static final String HUB_CODE = "hub_code";

    //锁/状态载体
    public static final String  TABLE_BT_LOCK = "table_bt_lock";
    /**
     * Column of the lock table; its value is camelCase, like the active page columns.
     */
    public static final String LOCK_CODE = "lockCode";
}
