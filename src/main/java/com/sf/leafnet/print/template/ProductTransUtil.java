/*
 * Maps a work order's product code and limit code detail to a time-limit label for the print
 * templates. getLimitTime upper-cases both inputs and scans the mProduct rows in order. It returns
 * the fourth column of the first row whose first and third columns equal the two inputs. When no
 * row matches, a non-blank product code goes to the getLimitTimeByProductCode switch, and a blank
 * one gets "T6". The only shared state is the mProduct table, which is read on every call.
 */
package com.sf.leafnet.print.template;

import android.text.TextUtils;

import com.sf.baseutils.StringUtil;
import com.tencent.mars.xlog.Log;

public class ProductTransUtil {

    private final static String TAG = "ProductTransUtil";

    /**
     * Each row is "product code, product name, limit code detail, limit code label", and the first
     * row is the column header. Rows are searched top to bottom and the first match wins, so only
     * the earlier of two rows with the same key counts: SE0021 with SP619 always yields T4, never
     * the later T1.
     */
    public static final String[] mProduct = {
            "product_code,product_name,limit_code_detail,limit_code_label",
            "SE0001,顺丰标快,T4,T4",
            "SE0004,顺丰特惠,T6,T6",
            "SE000404,特惠D类,T6,T6",
            "SE000104,顺丰标快(文件),T4,T4",
            "SE000104,顺丰标快(D类),T4,T4",
            "SE0027,生鲜速配,T4,T4",
            "SE0023,医药常温,T4,T4",
            "SE0034,大闸蟹专递,T4,T4",
            "SE000304,顺丰次晨(文件),T801,T8",
            "SE000104,C1类包裹,T4,T4",
            "SE000104,C2类包裹,T4,T4",
            "SE000104,C3类包裹,T4,T4",
            "SE000104,C4类包裹,T4,T4",
            "SE000104,C5类包裹,T4,T4",
            "SE000104,顺手取-文件,T4,T4",
            "SE000104,顺手取-小邮包,T4,T4",
            "SE000104,顺手寄-小邮包,T4,T4",
            "SE0001,酒类,T4,T4",
            "SE0022,冷运到家,T15,T4",
            "SE0040,顺丰特快,SP109,T1",
            "SE0015,寿险专送,T4,T4",
            "SE0017,汇票专送,T4,T4",
            "SE0068,物资配送,T6,T6",
            "SE000104,F3超值箱,T4,T4",
            "SE000104,F4超值箱,T4,T4",
            "SE000104,F5超值箱,T4,T4",
            "SE0012,保单配送,T4,T4",
            "SE0008,便利封/袋(标快),T4,T4",
            "SE0008,一号便利箱/袋(标快),T4,T4",
            "SE0008,二号便利箱/袋(标快),T4,T4",
            "SE0008,三号便利箱/袋(标快),T4,T4",
            "SE0008,便利封/袋(特惠),T6,T6",
            "SE0008,一号便利箱/袋(特惠),T6,T6",
            "SE0008,二号便利箱/袋(特惠),T6,T6",
            "SE0008,三号便利箱/袋(特惠),T6,T6",
            "SE0002,顺丰即日,T104,T1",
            "SE0003,顺丰次晨,T801,T8",
            "SE0011,集货转运,T4,T4",
            "SE0069,顺小包,T24,T6",
            "SE000304,顺丰次晨(包裹),T801,T8",
            "SE0081,专业市场专递,T6,T6",
            "SE0086,法院专递,T4,T4",
            "SE0087,证照专递,T4,T4",
            "SE0088,顺丰干配,T6,T6",
            "SE0089,顺丰空配,T4,T4",
            "SE0091,专线普运,T6,T6",
            "SE0093,顺丰即日（专享）,T103,T1",
            "SE0094,水产专递,T4,T4",
            "SE0001,标快(陆运),T4,T6",
            "SE0021,重货快运,SP619,T4",
            "SE0021,重货快运,SP619,T1",
            "SE0006,物流普运,T5,T6",
            "SE0100,重货包裹,T28,T6",
            "SE0101,零担小票,T29,T6",
            "1,标准快递,T4,T4",
            "6,即日件,T1,T1",
            "103,陆运,T6,T6",
            "SE0053,电商专配,T7,T6",
            "SE0065,云仓专配隔日,T6,T6",
            "SE0066,云仓专配次日,T4,T4",
            "3,电商特惠,T7,T6",
            "SE0010,电商特惠,T7,T6",
            "5,顺丰次晨,T8,T8",
            "2,顺丰特惠,T6,T6",
            "111,顺丰干配,T6,T6",
            "333,集货转运,T4,T4",
            "35,物资配送,T23,T6",
            "13,物流普运,T5,T6",
            "18,重货快运,SP619,T4",
            "331,SFBuy出口店配,T22,T22",
            "SE0066,云仓专配次日,T4,T4",
            "SE0065,云仓专配隔日,T6,T6",
            "SE0002,顺丰即日,T15,T1",
            "SE0003,顺丰次晨,T8,T8",
            "SE0001,顺丰次日,T4,T4",
            "SE0004,顺丰隔日,T6,T6",
            "SE0023,医药常温,T4,T4",
            "SE0027,生鲜速配,T4,T4",
            "SE0022,冷运到家,T15,T4",
            "SE0034,大闸蟹专递,T4,T4",
            "SE0021,重货快运,SP619,T4",
            "SE0006,物流普运,T5,T6",
            "SE0059,冷运到店,T15,T15",
            "SE0030,冷运零担,T15,T15",
            "SE0031,冷运专车,T15,T15",
            "SE0080,医药商配,T15,T15",
            "SE0075,医药零担,T15,T15",
            "SE0076,医药专车,T15,T15",
            "SE0024,医药专递,T15,T15",
            "SE0132,省内专递,T6,T6"
    };

    /**
     * 根据产品编号与限时详细码判断时效
     *
     * @param productCode     工单产品编号
     * @param limitCodeDetail 工单限时详细码
     * @return 限时
     */
    public static String getLimitTime(String productCode, String limitCodeDetail) {
        // Table codes after the header and all switch cases are upper case, so upper-casing makes
        // the lookup ignore the caller's case; "se0003" and "t801" become "SE0003" and "T801".
        if (StringUtil.isNotBlank(productCode)) {
            productCode = productCode.toUpperCase();
        }
        if (StringUtil.isNotBlank(limitCodeDetail)) {
            limitCodeDetail = limitCodeDetail.toUpperCase();
        }
        // Stays empty until a table row matches; StringUtil.isTextEmpty below uses that to choose
        // the fallback path.
        String limitCode = "";
        for (int i = 0; i < ProductTransUtil.mProduct.length; i++) {
            // Blank rows are skipped rather than split.
            if (!StringUtil.isNotBlank(ProductTransUtil.mProduct[i])) {
                continue;
            }
            // TextUtils.split treats the separator as a regular expression, but a plain comma is
            // matched literally here.
            String[] array = TextUtils.split(ProductTransUtil.mProduct[i], ",");
            // Rows that do not split into exactly four fields are ignored. A null limitCodeDetail
            // never equals a split field, so it always falls through to the fallback. Example:
            // ("SE0003", "T801") matches "SE0003,顺丰次晨,T801,T8" and returns "T8".
            if (array.length == 4 && TextUtils.equals(array[0], productCode) && TextUtils.equals(array[2], limitCodeDetail)) {
                limitCode = array[3];
                break;
            }
        }
        // Fallback example: ("SE0001", "T6") has no row with that pair, so the switch decides. Its
        // default case gives "T6". ("S1-D", anything not in the table) gives "DT4".
        if (StringUtil.isTextEmpty(limitCode)) {
            if (StringUtil.isNotBlank(productCode)) {
                limitCode = getLimitTimeByProductCode(productCode);
            } else {
                // The switch is not reached with a blank code, because switching on a null String
                // throws a NullPointerException.
                limitCode = "T6";
                Log.i(TAG, "getLimitTime default limitCode:" + limitCode);
            }
        }
        return limitCode;
    }

    /**
     * 通过产品代码判断时效
     *
     * @param productCode 产品代码
     * @return 时效
     */
    private static String getLimitTimeByProductCode(String productCode) {
        // Each case compares the exact upper-cased code passed in by getLimitTime. A code that
        // appears only in the table is not found here: "SE0001" on its own falls to the default
        // "T6", although the table maps it to T4 when the detail is T4.
        String limitCode = "T1";
        switch (productCode) {
            case "S1":
            case "S1-DOC":
            case "SE0094":
            case "F1":
            case "F2":
            case "F3":
            case "F4":
            case "F5":
            case "C2":
            case "P1":
            case "P2":
            case "P5":
            case "P6":
            case "H1":
            case "IE1":
            case "B1-1":
            case "B1-2":
            case "B1-3":
            case "B1-E":
            case "C202":
            case "C203":
            case "C204":
            case "C205":
            case "C206":
            case "C805":
            case "C806":
            case "C807":
            case "T4-A":
            case "BD-F3":
            case "BD-F4":
            case "BD-F5":
                limitCode = "T4";
                break;
            case "S1-D":
                limitCode = "DT4";
                break;
            case "S2-D":
                limitCode = "DT6";
                break;
            case "S2":
            case "C945":
            case "C1":
            case "C5":
            case "S1-L":
            case "B2-1":
            case "B2-2":
            case "B2-3":
            case "B2-E":
            case "T6-L":
            case "T2-R":
            case "T24":
            case "WZ":
                limitCode = "T6";
                break;
            case "T2":
            case "T2-PKG":
            case "T2-DOC":
                limitCode = "T8";
                break;
            case "T1":
            case "T9":
            case "SE0093":
            case "SE000204":
                limitCode = "T1";
                break;
            // Unknown codes are logged together with the code, so unmapped products can be traced,
            // and they get "T6".
            default:
                Log.i(TAG, "getLimitTimeByProductCode default limitCode:T6 ,productCode-" + productCode);
                limitCode = "T6";
                break;
        }
        return limitCode;
    }
}
