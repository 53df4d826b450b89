/*
 * Maps integer exception reason codes to display names. The static block registers every code when
 * the class loads, with resource text for some codes and an empty string for the rest.
 * isExceptionCode and queryForCodeAll take the code as a string, parse it and look it up, so a
 * code is valid only if it is in the map.
 */
package com.sf.basebiz.constant;

import com.sf.basebiz.R;
import com.sf.basebiz.utils.UiUtils;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 异常原因编码 workType
 */
public class ReasonCode {

    public static final int REASON_CODE_1= 1;//到件扫描-收件地址错误包裹错分面单改单

    public static final int REASON_CODE_3 = 3; //货物接收-与上游收货/交接异常-频次不合理（签收提示、二次校验）

    public static final int REASON_CODE_7 = 7; //卸车扫描-大票混卸

    public static final int REASON_CODE_10 = 10;//卸车扫描-收件地址错误包裹错分面单改单

    public static final int REASON_CODE_13 = 13;//收派外地件登记-运单缺少外地标识

    public static final int REASON_CODE_16 = 16;//到件扫描-件单不符-大包内件数小于单证预录数量（小包扫描、二次校验）

    public static final int REASON_CODE_17 = 17;

    public static final int REASON_CODE_18 = 18;//到件扫描-件单不符-缺件补扫

    public static final int REASON_CODE_19 = 19;//到件扫描-件单不符-大包交接前录入误差处理

    public static final int REASON_CODE_20 = 20;//货物接收-破损处理

    public static final int REASON_CODE_21 = 21;//派件扫描-遗留原因：包裹未到达严格时效且包裹无特殊标识

    public static final int REASON_CODE_22 = 22; //分拣扫描-遗留原因：选择分拣孤立件

    public static final int REASON_CODE_23 = 23;//卸车扫描-单票混卸

    public static final int REASON_CODE_24 = 24;//卸车扫描-收件地址错误包裹错分面单改单

    public static final int REASON_CODE_27 = 27;//派件扫描-遗留原因：大票混装中有客户不在,未收件的

    public static final int REASON_CODE_31 = 31;//装车扫描-与上游收货/交接异常-收货拆柜单票混柜（柜单对应错误）

    public static final int REASON_CODE_32 = 32;//到件扫描-定长未截流




    public static final int REASON_CODE_35 = 35;//装车扫描-面单批量丢失

    public static final int REASON_CODE_45 = 45;//装车扫描-大票混卸

    public static final int REASON_CODE_47 = 47;//派件扫描-货物超量

    public static final int REASON_CODE_51 = 51;//装车扫描-出货未到

    public static final int REASON_CODE_52 = 52;//到件扫描-转货未到

    public static final int REASON_CODE_55 = 55;//到件扫描-君子可欺遗失追责

    public static final int REASON_CODE_60 = 60;//装车扫描-大票混装

    public static final int REASON_CODE_63 = 63;//到件扫描-错登代寄到中转场

    public static final int REASON_CODE_65 = 65;//封车完成-写错发件地址丢失

    public static final int REASON_CODE_67 = 67;//卸车扫描-单票混卸

    public static final int REASON_CODE_79 = 79;//卸车扫描-不合格类产生后续异常-货物严重损坏（退件、转仓、销毁）

    public static final int REASON_CODE_83 = 83;//到件扫描-集中签收包裹可加急

    /**
     * Keys are the REASON_CODE constants. A code stored here with an empty value is still accepted
     * by isExceptionCode.
     */
    private static Map<Integer, String> map = new HashMap<>();

    static {
        // Resource strings are fetched through UiUtils once, during class initialization, so the
        // map keeps the text of the language active at that moment.
        map.put(REASON_CODE_1, "");
        map.put(REASON_CODE_3, "");
        map.put(REASON_CODE_7, UiUtils.getString(R.string.reason_code_7));
        map.put(REASON_CODE_10, "");
        map.put(REASON_CODE_13, UiUtils.getString(R.string.reason_code_13));
        map.put(REASON_CODE_16, "");
        map.put(REASON_CODE_17, "");
        map.put(REASON_CODE_18, "");
        map.put(REASON_CODE_19, UiUtils.getString(R.string.reason_code_19));
        map.put(REASON_CODE_20,UiUtils.getString(R.string.reason_code_20));
        map.put(REASON_CODE_21, "");
        map.put(REASON_CODE_22, "");
        map.put(REASON_CODE_23, UiUtils.getString(R.string.reason_code_23));
        map.put(REASON_CODE_24, "");
        map.put(REASON_CODE_27, "");
        map.put(REASON_CODE_31, UiUtils.getString(R.string.reason_code_31));
        map.put(REASON_CODE_32, "");
        map.put(REASON_CODE_35, "");
        map.put(REASON_CODE_45, "");
        map.put(REASON_CODE_47, "");
        map.put(REASON_CODE_51, "");
        map.put(REASON_CODE_52, "");
        map.put(REASON_CODE_55, UiUtils.getString(R.string.reason_code_55));
        map.put(REASON_CODE_60, "");
        map.put(REASON_CODE_63, "");
        map.put(REASON_CODE_65, UiUtils.getString(R.string.reason_code_65));
        map.put(REASON_CODE_67, "");
        map.put(REASON_CODE_79, UiUtils.getString(R.string.reason_code_79));
        map.put(REASON_CODE_83, UiUtils.getString(R.string.reason_code_83));
    }

    private ReasonCode() {

    }

    /**
     * 根据异常编码查询异常名称
     */
    public static String queryForCodeAll(String routeCode) {
        // Example: "7" yields the reason_code_7 resource text, and "1" yields an empty string
        // because it is mapped to one. "2" or "abc" fail the membership check and fall through to
        // the empty string.
        try {
            if (isExceptionCode(routeCode)) {
                // This second parse cannot fail, because isExceptionCode has just parsed the same
                // string.
                return map.get(Integer.parseInt(routeCode));
            }
        } catch (Exception e) {
            Log.e("BasebizTag", "queryForCodeAll # e="+e);
        }
        return "";
    }

    /**
     * Returns false instead of throwing for null, blank, non-numeric or out-of-int-range input,
     * because Integer.parseInt throws NumberFormatException there and the catch logs it.
     */
    public static boolean isExceptionCode(String routeCode) {
        try {
            return map.containsKey(Integer.parseInt(routeCode));
        } catch (Exception e) {
            Log.e("BasebizTag", "isExceptionCode containsKey # e="+e);
            return false;
        }
    }
}
