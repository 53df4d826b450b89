/*
 * Holds the constants shared by the query screens and models. They cover endpoint path suffixes
 * that the model classes append to BuildConfigUtils.getCommonUrl(), key names, tracking event
 * names, string codes for input type and sub-package status, and the numeric codes used around
 * decrypting waybill data. There is no behaviour or state beyond these compile-time constants, so
 * changing a value changes it for every reader at once.
 */
package com.sf.leafnet.query.constants;

/**
 * Members are read through static imports, as in QueryDefaultModelImpl and QueryStaticRouteImpl,
 * so nothing here needs an instance.
 */
public class QueryConstants {


    public static final String INTENT_KEY_IMAGE_URL                               = "intent_key_image_url";
    public static final String INTENT_KEY_ACTIVITY_TITLE                          = "intent_key_activity_title";
    /** 子母件查询单详情 */
    public static final String INTENT_KEY_SUBMOM_WAYBILL                          = "intent_key_submom_waybill";
    /** 扫描输入 */
    public static final String INPUT_TYPE_SCAN                                    = "1";
    /** 键盘输入 */
    public static final String INPUT_TYPE_KEYBOARD                                = "0";
    /** API_URL：查询默认接口后缀 */
    public static final String URL_QUERY_WAYBILL_INFO_SUFFIX_V10                  = "expressQueryService/queryExpressInfoV10";
    /** API_URL：查询运单图片接口后缀 */
    public static final String URL_QUERY_WAYBILL_IMAGES                           = "expressQueryService/queryUISQSImages";
    /** API_URL：上报查询是否展示电话号码 */
    public static final String URL_REOPORT_SHOW_PHONE_NO_SUFFIX                   = "expressQueryService/recordLog";
    /** 路由查询信息 - 空值 */
    public static final String QUERY_ROUTE_CASE_NULL                              = "*-*-*-*";
    /** 路由查询信息 - 路由类型-正常 */
    public static final int    QUERY_ROUTE_TYPE_NORMAL                            = 1;
    /** 路由查询信息-逻辑拦截编码 */
    public static final String QUERY_ROUTE_CARD_INTERCEPT                         = "30809019";
    /**
     * Key strings are matched by their exact text, so renaming the value breaks any code that
     * stores or reads under the old text, even if the constant name stays the same.
     */
    public static final String KEY_BUNDLE_LIST_BUNDLE                             = "listBundle";
    public static final String KEY_SUB_MAIN_LIST                                  = "submainList";

    /** 查询子母件列表接口后缀 */
    public static final String URL_QUERY_SUBMAIN_WAYBILL_LIST                     = "expressQueryService/queryArriveDetails";
    public static final String WAYBILL_INQUIRYPAGE_MOBILE_CHECK                   = "WAYBILL_INQUIRYPAGE_MOBILE_CHECK";
    /**
     * 运单号查询转码的查询单详情
     */
    public static final String INTENT_KEY_SUBMOM_WAYBILL_MOTHER                   = "intent_key_submom_waybill_mother";
    public static final String INTENT_KEY_SUBMOM_WAYBILL_QUERY                    = "intent_key_submom_waybill_query";

    /**
     * Label text compared or shown as is; it has no numeric meaning.
     */
    public static final String LABLE_DISPLAY_NAME_COD = "COD";

    /**
     * Suffix for the container lookup; QueryDefaultModelImpl.queryContainer posts a JSON body with
     * a single containerNo field to it.
     */
    public static final String URL_QUERY_CONTAINER = "expressQueryService/queryContainer";

    /**
     * Tracking event identifiers are opaque literal strings; keep each value unchanged and
     * distinct from the others.
     */
    public final static String TRACK_EVENT_QUERY_INPUT  = "ISS_WaybillCX_Enter_001";
    public final static String TRACK_EVENT_QUERY_RESULT = "ISS_WaybillCX_Result_001";
    public final static String TRACK_EVENT_LOOK_PHONE = "ISS_LOOK_PHONE_001";
    public final static String TRACK_EVENT_LOOK_ADDRESS  = "ISS_LOOK_ADDRESS_001";

    /**
     * 子母件查询中各子母件的状态
     */
    public static final String WAYBILL_TYPE_UNDEPART    = "1";
    /**
     * These status codes continue the sequence begun by WAYBILL_TYPE_UNDEPART, "1" to "4". They
     * are held as strings, so compare them with equals rather than ==.
     */
    public static final String WAYBILL_TYPE_TRANSITING  = "2";
    public static final String WAYBILL_TYPE_DELIVERYED  = "3";
    public static final String WAYBILL_TYPE_RETENTION   = "4";

    /**
     * 查询静态路由
     */
    public static final String URL_QUERY_STATIC_ROUTE = "checkRouteInfo/queryWaybillStaticRoute";

    /**
     * 查询到件信息解密接口
     */
    public static final String URL_QUERY_WAYBILL_DECRYPT_DATA = "expressQueryService/decryptDataFadV4";
    /**
     * Position codes use 1 to 4 for the phone and address pairs, then RECV_TEL is 8 and SEND_TEL
     * is 7. Together with the DECRYPT_CALL_* codes (5, 6, 9, 10) they use each value from 1 to 10
     * exactly once.
     */
    public static final int DECRYPT_POS_RECV_PHONE = 1;
    public static final int DECRYPT_POS_RECV_ADDR  = 2;
    public static final int DECRYPT_POS_SEND_PHONE = 3;
    public static final int DECRYPT_POS_SEND_ADDR  = 4;
    public static final int DECRYPT_POS_RECV_TEL = 8;
    public static final int DECRYPT_POS_SEND_TEL = 7;

    /**
     * Data-type codes are a separate numbering from the position codes. For example, RECV phone is
     * 1 in both groups, but SEND phone is 3 as a position and 2 as a data type. A value from one
     * group therefore cannot stand in for the matching entry of the other.
     */
    public static final int DECRYPT_DATA_TYPE_PHONE_RECV = 1;
    public static final int DECRYPT_DATA_TYPE_ADDR_RECV  = 3;
    public static final int DECRYPT_DATA_TYPE_PHONE_SEND = 2;
    public static final int DECRYPT_DATA_TYPE_ADDR_SEND  = 4;
    public static final int DECRYPT_DATA_TYPE_TEL_RECV = 5;
    public static final int DECRYPT_DATA_TYPE_TEL_SEND = 6;

    /**
     * Call codes 5 and 6 fill the gap the position codes leave between 4 and 7.
     */
    public static final int DECRYPT_CALL_RECV_PHONE = 5;
    public static final int DECRYPT_CALL_SEND_PHONE = 6;

    /**
     * Codes 9 and 10 come after the highest position code, 8, so no call code collides with a
     * position code.
     */
    public static final int DECRYPT_CALL_RECV_TEL = 9;
    public static final int DECRYPT_CALL_SEND_TEL = 10;

}
