/*
 * Holds waybill length constants and the prefix sets that NsCodeRuleBiz consults to decide how
 * many leading characters form an nsCode; the sets are filled once in the static block and handed
 * out directly by the getters.
 */
package com.sf.shiva.oms.csm.utils.common.constants;

import java.util.HashSet;
import java.util.Set;

/**
 * 常量
 */
public class CsmUtilsConstants {
    /**
     * 逗号
     */
    public static final String COMMA = ",";
    /**
     * 运单长度 15
     */
    public static final int LENGTH_15 = 15;
    /**
     * 运单长度 12
     */
    public static final int LENGTH_12 = 12;
    /**
     * 运单长度 8
     */
    public static final int LENGTH_8 = 8;
    /**
     * Matched against both the first three and the first four characters of a 15-character number,
     * so three- and four-character entries share one set; the six-set is checked before the
     * seven-set.
     */
    protected static final Set<String> WAYBILLNO_15_PREFIX_6 = new HashSet<>();
    protected static final Set<String> WAYBILLNO_15_PREFIX_7 = new HashSet<>();
    /**
     * Used for 12-character numbers in this order: the four-set on three or four characters, then
     * the five-set on four, then the seven-set on five.
     */
    private static final Set<String> NS_CODE_SPLIT_4 = new HashSet<>();
    private static final Set<String> NS_CODE_SPLIT_5 = new HashSet<>();
    private static final Set<String> NS_CODE_SPLIT_7 = new HashSet<>();

    static {
        /**
         * prefix_6
         */
        WAYBILLNO_15_PREFIX_6.add("SF6");
        WAYBILLNO_15_PREFIX_6.add("996");
        WAYBILLNO_15_PREFIX_6.add("666");
        WAYBILLNO_15_PREFIX_6.add("SKY6");
        /**
         * prefix_7
         */
        WAYBILLNO_15_PREFIX_7.add("SF7");
        WAYBILLNO_15_PREFIX_7.add("997");
        WAYBILLNO_15_PREFIX_7.add("667");
        WAYBILLNO_15_PREFIX_7.add("SKY7");
        /**
         * split_4
         */
        NS_CODE_SPLIT_4.add("9550");
        NS_CODE_SPLIT_4.add("9551");
        NS_CODE_SPLIT_4.add("9552");
        NS_CODE_SPLIT_4.add("9553");
        NS_CODE_SPLIT_4.add("9554");
        NS_CODE_SPLIT_4.add("9555");
        NS_CODE_SPLIT_4.add("9556");
        NS_CODE_SPLIT_4.add("9557");
        NS_CODE_SPLIT_4.add("9558");
        // Three-digit entries such as this one match a number's first three characters, yet still
        // give a four-character nsCode.
        NS_CODE_SPLIT_4.add("162");
        NS_CODE_SPLIT_4.add("486");
        NS_CODE_SPLIT_4.add("863");
        NS_CODE_SPLIT_4.add("788");
        NS_CODE_SPLIT_4.add("708");
        NS_CODE_SPLIT_4.add("785");
        /**
         * split_5
         */
        NS_CODE_SPLIT_5.add("9559");
        /**
         * split_7
         */
        NS_CODE_SPLIT_7.add("36000");
    }

    private CsmUtilsConstants() {
        super();
    }

    /**
     * Returns the mutable set itself, so an add through it changes nsCode cutting for every
     * caller.
     */
    public static Set<String> getNsCodeSplit4() {
        return NS_CODE_SPLIT_4;
    }

    public static Set<String> getNsCodeSplit5() {
        return NS_CODE_SPLIT_5;
    }

    public static Set<String> getNsCodeSplit7() {
        return NS_CODE_SPLIT_7;
    }

    public static Set<String> getWaybillno15Prefix6() {
        return WAYBILLNO_15_PREFIX_6;
    }

    public static Set<String> getWaybillno15Prefix7() {
        return WAYBILLNO_15_PREFIX_7;
    }
}
