/*
 * Constants for weighing: scale type codes as the strings "1" to "4", connection states 0 to 2,
 * and two separate integer sets for input tags and weight types, each built as offsets from a
 * base.
 */
package com.sf.basebiz.constant;

public class ScalesConstants {

    public static final String SCALE_TYPE_HOLI = "1";
    public static final String SCALE_TYPE_ZCOIX = "2";
    public static final String SCALE_TYPE_LIGHT = "3";
    public static final String SCALE_TYPE_INPUT = "4";

    public static final int STATUS_START_CONNECTING = 0;
    public static final int STATUS_CONNECTED = STATUS_START_CONNECTING + 1;
    public static final int STATUS_DISCONNECTED = STATUS_START_CONNECTING + 2;

    /**
     * Tags run from 0 to 7, for example TAG_SKU_AND_LIGHT = 0 + 7 = 7. They share numbers with the
     * WEIGHT_TYPE values but not meanings: TAG_INPUT and WEIGHT_TYPE_INPUT are both 1, while
     * TAG_BT_SCALES is 2 and WEIGHT_TYPE_BLUE is 0.
     */
    public static final int TAG_NONE = 0;//无效
    public static final int TAG_INPUT = TAG_NONE + 1; //手录
    public static final int TAG_BT_SCALES = TAG_NONE + 2;//连接蓝牙
    public static final int TAG_LIGHT_INPUT = TAG_NONE + 3;//三目
    public static final int TAG_BT_AND_LIGHT = TAG_NONE + 4;//连接蓝牙及三目
    public static final int TAG_INPUT_AND_LIGHT = TAG_NONE + 5;//三目及手录
    public static final int TAG_SKU = TAG_NONE + 6;//SKU
    public static final int TAG_SKU_AND_LIGHT = TAG_NONE + 7;//三目及SKU


    public static final int WEIGHT_TYPE_BLUE = 0;//蓝牙秤
    public static final int WEIGHT_TYPE_INPUT = WEIGHT_TYPE_BLUE + 1;//手录重量
    public static final int WEIGHT_TYPE_BT_LIGHT = WEIGHT_TYPE_BLUE + 2;//蓝牙和三目
    public static final int WEIGHT_TYPE_INPUT_LIGHT = WEIGHT_TYPE_BLUE + 3;// 三目和手录
    public static final int WEIGHT_TYPE_SKU = WEIGHT_TYPE_BLUE + 4;// sku
    public static final int WEIGHT_TYPE_SKU_LIGHT = WEIGHT_TYPE_BLUE +5;// 三目和sku

    public static final int USER_TYPE_BT_INPUT = 1;
    public static final int USER_TYPE_LIGHT = 2;


}
