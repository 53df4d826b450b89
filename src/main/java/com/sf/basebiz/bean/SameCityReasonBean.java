/*
 * Turns an intercept list into a same-city reason snapshot: generate takes the first entry of type
 * ICWT_CODE and stores that entry's code as typeDesc. The fields have getters and no setters, so
 * an instance cannot change after construction.
 */
package com.sf.basebiz.bean;

import java.util.List;

/**
 * 同城期间 - 按照新方案扫件同城原因 拦截信息
 */
public class SameCityReasonBean {

    /**
     * 同城原因
     */
    public static final String ICWT_CODE = "ICWT_CODE";

    /**
     * 拦截类型
     */
    private String type;

    /**
     * 拦截类型说明 货到XX仓 - XX部
     */
    private String typeDesc;

    public SameCityReasonBean(String type, String typeDesc) {
        this.type = type;
        this.typeDesc = typeDesc;
    }

    public String getType() {
        return type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    /**
     * 生成同城原因的拦截快照
     *
     * @param interceptList 拦截列表
     * @return 第一条同城原因拦截生成的信息，没有时为 null
     */
    public static SameCityReasonBean generate(List<InterceptBean> interceptList) {
        SameCityReasonBean result = null;
        if (interceptList == null || interceptList.isEmpty()) {
            return result;
        }
        for (InterceptBean bean : interceptList) {
            // The entry's code, not a description, becomes typeDesc. Entries of other types or
            // with a null type are passed over, and the break keeps only the first match.
            if (ICWT_CODE.equals(bean.getType())) {
                result = new SameCityReasonBean(ICWT_CODE
                        , bean.getCode());
                break;
            }
        }
        return result;
    }
}
