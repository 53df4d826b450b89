/*
 * Turns a long flag mark into display labels by asking MaskUtils.isType about each type code and
 * looking the label up in WaybillTagEnum. getWaybillTagDiscByMask returns only the first matching
 * label by a fixed priority, while getAllWaybillTagDisc joins every matching label with commas in
 * that same order; both fall back to the normal label when nothing matches.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.baseutils.StringUtil;

/**
 * 功能:  服务类型相关工具类
 */
public class WaybillTagUtils {
    /**
     * These codes are the type arguments given to MaskUtils and the keys for
     * WaybillTagEnum.queryValue; 2 is not assigned.
     */
    public static final int TYPE_NORMAL = 0;                  //无特殊标识
    public static final int TYPE_FRESH = 1;                   //生鲜

    public static final int TYPE_DTYPE = 3;                   //D类型
    public static final int TYPE_WINE = 4;                    //酒水

    public static final int TYPE_TC = 5;                      //TC
    public static final int TYPE_FT = 6;                      //FT
    public static final int TYPE_FRAGILE = 7;                 //易碎
    public static final int TYPE_SMM = 8;                     //升级包裹
    public static final int TYPE_AFLAG = 9;                   //A标识
    public static final int TYPE_SMT = 10;                    //扁平件
    public static final int TYPE_IS_SUB_MOM_BUILD_BAG =11;    //母件转子母件

    public static final int TYPE_HIGH_VALUE = 12;              //高值品
    /***
     * 根据标识位获取快件显示优先级最高的标签（只返回一个标签）
     *
     * @param mark
     * @return
     */
    public static String getWaybillTagDiscByMask(long mark) {

        // Checks run in priority order, not numeric order: FT, fresh, flat, TC, D type, A, wine,
        // fragile, SMM, then high value. For example, a mark for which both TYPE_WINE and
        // TYPE_FRESH test true returns the fresh label. TYPE_IS_SUB_MOM_BUILD_BAG is not checked,
        // so a mark holding only that flag gets the normal label.
        if (MaskUtils.isType(mark, TYPE_FT)) {
            return WaybillTagEnum.queryValue(TYPE_FT);
        } else if (MaskUtils.isType(mark, TYPE_FRESH)) {
            return WaybillTagEnum.queryValue(TYPE_FRESH);
        } else if (MaskUtils.isType(mark, TYPE_SMT)) {
            return WaybillTagEnum.queryValue(TYPE_SMT);
        } else if (MaskUtils.isType(mark, TYPE_TC)) {
            return WaybillTagEnum.queryValue(TYPE_TC);
        } else if (MaskUtils.isType(mark, TYPE_DTYPE)) {
            return WaybillTagEnum.queryValue(TYPE_DTYPE);
        } else if (MaskUtils.isType(mark, TYPE_AFLAG)) {
            return WaybillTagEnum.queryValue(TYPE_AFLAG);
        } else if (MaskUtils.isType(mark, TYPE_WINE)) {
            return WaybillTagEnum.queryValue(TYPE_WINE);
        } else if (MaskUtils.isType(mark, TYPE_FRAGILE)) {
            return WaybillTagEnum.queryValue(TYPE_FRAGILE);
        } else if (MaskUtils.isType(mark, TYPE_SMM)) {
            return WaybillTagEnum.queryValue(TYPE_SMM);
        } else if (MaskUtils.isType(mark, TYPE_HIGH_VALUE)) {
            return WaybillTagEnum.queryValue(TYPE_HIGH_VALUE);
        }
        // Reached when none of the checked types match, including a mark of 0.
        return WaybillTagEnum.queryValue(TYPE_NORMAL);
    }

    /**
     * 根据标识位获取快件所有标签的拼接(比如: A件,酒水件等)
     *
     * @param mark
     * @return
     */
    public static String getAllWaybillTagDisc(long mark) {
        // Labels are appended in the same order as the single-label priority above.
        StringBuilder sb = new StringBuilder();

        if (MaskUtils.isType(mark, TYPE_FT)) {
            sb.append(WaybillTagEnum.queryValue(TYPE_FT));
        }
        if (MaskUtils.isType(mark, TYPE_FRESH)) {
            // A comma is written only once the builder already holds a label, so the result has no
            // leading or trailing comma; FT plus fragile gives the FT label, a comma, then the
            // fragile label.
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(",");
            }
            sb.append(WaybillTagEnum.queryValue(TYPE_FRESH));
        }

        if (MaskUtils.isType(mark, TYPE_SMT)) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(",");
            }
            sb.append(WaybillTagEnum.queryValue(TYPE_SMT));
        }
        if (MaskUtils.isType(mark, TYPE_TC)) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(",");
            }
            sb.append(WaybillTagEnum.queryValue(TYPE_TC));
        }

        if (MaskUtils.isType(mark, TYPE_DTYPE)) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(",");
            }
            sb.append(WaybillTagEnum.queryValue(TYPE_DTYPE));
        }

        if (MaskUtils.isType(mark, TYPE_AFLAG)) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(",");
            }
            sb.append(WaybillTagEnum.queryValue(TYPE_AFLAG));
        }

        if (MaskUtils.isType(mark, TYPE_WINE)) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(",");
            }
            sb.append(WaybillTagEnum.queryValue(TYPE_WINE));
        }

        if (MaskUtils.isType(mark, TYPE_FRAGILE)) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(",");
            }
            sb.append(WaybillTagEnum.queryValue(TYPE_FRAGILE));
        }

        if (MaskUtils.isType(mark, TYPE_SMM)) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(",");
            }
            sb.append(WaybillTagEnum.queryValue(TYPE_SMM));
        }

        if (MaskUtils.isType(mark, TYPE_HIGH_VALUE)) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(",");
            }
            sb.append(WaybillTagEnum.queryValue(TYPE_HIGH_VALUE));
        }

        // An empty builder means no checked flag matched, so the normal label is returned instead
        // of an empty string.
        if (StringUtil.isNotBlank(sb.toString())) {
            return sb.toString();
        }
        return WaybillTagEnum.queryValue(TYPE_NORMAL);
    }

}
