/*
 * Records the user's package-opening choice as a string code, together with fvp204Flag, which per
 * its note selects the second interface when true and the first when false. It also defines the
 * string codes used for that choice and a custom-configuration code. The two fields are null and
 * false until set.
 */
package com.sf.except.bean;

import java.io.Serializable;

public class PackageDamageInfoBean implements Serializable {

    //未拆包
    public static final String OPENPACKAGE_1 = "1";
    //只拆过外包装
    public static final String OPENPACKAGE_2 = "2";
    //只拆过内包装
    public static final String OPENPACKAGE_3 = "3";
    public static final String OPENPACKAGE_10003 = "10003";
    public static final String OPENPACKAGE_10004= "10004";
    public static final String OPENPACKAGE_2021003 = "2021003";
    //个性化配置Code
    public static final String OPENPACKAGE_SOP03010 = "SOP03010";

    //用户选择是否拆包（未拆包/只拆过外包装/只拆过内包装）
    private String openPackage;

    //是否调用第二个接口,true调用第二个接口，false 调用第一个接口
    private boolean fvp204Flag;

    /**
     * The codes are Strings, so compare this value with the OPENPACKAGE_1, _2 and _3 constants
     * using equals.
     */
    public String getOpenPackage() {
        return openPackage;
    }

    public void setOpenPackage(String openPackage) {
        this.openPackage = openPackage;
    }

    public boolean isFvp204Flag() {
        return fvp204Flag;
    }

    public void setFvp204Flag(boolean fvp204Flag) {
        this.fvp204Flag = fvp204Flag;
    }
}
