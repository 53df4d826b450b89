/*
 * Holds the keys, type codes, server error codes and relative URL paths used by the build-and-sort
 * screens, all as static finals with no behaviour. Several groups reuse the same small numbers:
 * CONTAINER_TYPE_PKG, CONTAINER_TYPE_TO_PKG and CHANGE_CONTAINER_TYPE_TO_PKG are all 1, as int or
 * string. So a value only has meaning within the group it is read against. The URL paths are not
 * full addresses; callers append them to a base URL fetched at request time.
 */
package com.sf.leafnet.buildsort.constants;

/**
 * <p>
 * Description:建包分拣相关常量<br>
 * <p/>
 */
public class BuildSortConstants {

    /**
     * String tags for the two container kinds, kept apart from the numeric CONTAINER_TYPE_* codes
     * below.
     */
    public static final String CONTAINER_TYPE_CTR = "container";
    public static final String CONTAINER_TYPE_SORT = "sort";

    public static final int SCAN_EXPRESS_TYPE_WAYBILL = 1;//运单
    public static final int SCAN_EXPRESS_TYPE_PKG = 2;//包裹
    public static final int SCAN_EXPRESS_TYPE_SMPKG = 3;//小包裹

    /**
     * The special types are not consecutive (1 and 5); no values in between are defined here.
     */
    public static final int SCAN_SPECIAL_TYPE_FT = 1;//FT单
    public static final int SCAN_SPECIAL_TYPE_FRESH = 5;//生鲜

    //预建容器页
    public static final String KEY_CONTAINER_TYPE = "key_container_type";
    /**
     * These share the values 1 and 2 with CONTAINER_TYPE_TO_PKG and CONTAINER_TYPE_TO_CAGE below,
     * so the two pairs cannot be told apart by value alone.
     */
    public static final int CONTAINER_TYPE_PKG = 1;
    public static final int CONTAINER_TYPE_CAGE = 2;
    public static final int CONTAINER_STATUS_COMPLETE = 1;

    public static final String KEY_CONTAINER_BIND_PLANK = "key_container_bind_plank";

    public static final int CONTAINER_TYPE_TO_PKG = 1;//建包
    public static final int CONTAINER_TYPE_TO_CAGE = 2;//装笼
    /**
     * Unlike the int TO_PKG and TO_CAGE codes, this one is a String, so it has to be compared with
     * equals against string values, not with == against those ints.
     */
    public static final String CONTAINER_TYPE_TO_ADD_CAGE = "3";
    public static final String CONTAINER_HAS_SAME_FLOW_PKG = "1";//包含相同流向包裹

    public static final String CHANGE_CONTAINER_TYPE_TO_PKG = "1";
    public static final String CHANGE_CONTAINER_TYPE_TO_CAGE = "2";


    public static final String CONTAINER_FLOW_CODE_TP = "TP";

    public static final String SP_KEY_CONTAINER_TO_CAGE_TIP  = "key_container_to_cage_tip";

    public static final String KEY_PRE_BUILD_CONTAINER_DIALOG = "key_pre_build_container_dialog";
    /**
     * The request codes 10000 and 10001 differ so that a result coming back can be matched to its
     * request; a new code must not reuse either.
     */
    public static final int REQUEST_CODE_CVP = 10000;

    public static final String CONTAINER_PKG_FORCE_ADD = "1";

    //建包页面-报错弹框
    public static final String ERROR_CODE_SORT_FAIL = "30309059";
    /**
     * Server error codes are kept as strings so they can be matched against the String errorCode
     * that ICallBack2.onFailed delivers. The LP and SM variants are separate literals, not derived
     * from the base codes.
     */
    public static final String ERROR_CODE_SORT_FAIL_LP = "30309071";

    public static final String ERROR_CODE_DEST_NOT_SAME_LP = "30309072";

    public static final String ERROR_CODE_DEST_BAG_LP = "30309073";

    public static final String ERROR_CODE_DETAIL_FAIL = "30309058";

    public static final String ERROR_CODE_DEST_NOT_SAME = "30309063";
    public static final String ERROR_CODE_HAVE_NO_DEST = "30309064";
    public static final String ERROR_CODE_NO_TO_CAGE = "30309065";
    public static final String ERROR_CODE_TYPE_DIFF = "30309066";

    public static final String ERROR_CODE_SORT_FAIL_SM = "30309076";
    public static final String ERROR_CODE_DEST_NOT_SAME_SM = "30309077";

    public static final String ERROR_CODE_DEST_BAG_SM = "30309074";

    public static final String KEY_PLAN_NAME = "key_plan_name";
    public static final String KEY_CAGE_ASSET_ID = "key_cage_asset_id";
    public static final int REQUEST_CODE_BIND_CAGE_ASSET = 10001;

    //操作单元下绑定次数超上限
    public static final String ERR_CODE_PRE_UP_TO_LIMIT = "31709011";

    //检查笼子是否可用
    public static final String URL_CHECK_TRAY_USABLE = "tempCageRefactor/queryCageStatus";
    public static final String TYPE_LABEL_PAPER = "1";
    public static final String TYPE_WAYBILL_PAPER = "0";


    //查询联班匯包的类型
    public static final String TEAM_QUERY_TYPE_PKG = "1";
    public static final String TEAM_QUERY_TYPE_SL = "2";

    //与前一页面分拣成功统一的判断参数
    public static final String KEY_TO_SUCCESS_TAG = "key_to_success_tag";
    public static final String TO_SUCCESS_TAG_MERGE = "merge"; //合并建包类型，用于判断在预建容器界面内的操作类型

    //拦截处理-每次拦截数量
    public static final String KEY_PBC_INTERCEPT_COUNT = "key_pbc_intercept_count";
    public static final String KEY_PBC_MODEL = "key_pbc_model";
    public static final String KEY_PBC_MODEL_NAME = "key_pbc_model_name";
    public static final String KEY_WAYBILL_ENTITY = "key_waybill_entity";
    public static final String ENTRY_SUB_MAIN_BUILD_BAG = "key_entry_submain_build_bag";//将子单装入子母包裹

    //总部拦截功能
    //处理类型（1、建包 2、装笼分批 3、异常补录 4、其他）
    public final static int PBC_INTERCEPT_HANDLE_BUILD = 1;
    /**
     * Handle types and the operation codes below are two schemes that both start at 1: 1 means
     * build in each, but 2 and 3 differ (load vs exception, load vs other).
     */
    public final static int PBC_INTERCEPT_HANDLE_LOAD = 2;
    public final static int PBC_INTERCEPT_HANDLE_EXCEPTION = 3;
    public final static int PBC_INTERCEPT_HANDLE_OTHER = 4;

    //处理方式（1、建包分拣（插入） 2、装笼（插入） 3、其他）
    public final static int PBC_INTERCEPT_OPERATION_BUILD = 1;
    public final static int PBC_INTERCEPT_OPERATION_LOAD = 2;
    public final static int PBC_INTERCEPT_OPERATION_OTHER = 3;

    //url
    public final static String PBC_INTERCEPT_QUERY_COUNT = "interceptWaybill/queryInterceptWaybillCount";
    /**
     * Like the count path above and the delete path below, these paths are appended by
     * InterceptWaybillImpl to PreBuildContainerInterceptUtils.getInterceptRequestURL().
     * URL_CHECK_TRAY_USABLE goes after PreBuildContainerUtils.getRequestURL() instead.
     */
    public final static String PBC_INTERCEPT_QUERY_DETAIL = "interceptWaybill/queryInterceptWaybillList";

    public final static String PBC_INTERCEPT_DELETE = "interceptWaybill/deleteInterceptWaybill";

    //入口类型
    public static final String ENTRY_SUB_MAIN_PRE_BUILD_CONTAINER = "1";

}
