/*
 * Region codes for mainland China, Taiwan, Macau and Hong Kong, each paired with its international
 * telephone calling code, for example HK with 852.
 */
package com.sf.basebiz.constant;

public class Nation {

    /**
     * 中文简体
     */
    public static final String CN = "CN";

    /**
     * 中国台湾
     */
    public static final String TW = "TW";

    /**
     * 中国澳门
     */
    public static final String MO = "MO";
    /**
     * 中国香港
     */
    public static final String HK = "HK";

    public static final String CN_86 = "86";

    public static final String TW_886 = "886";

    public static final String MO_853 = "853";

    public static final String HK_852 = "852";
}
