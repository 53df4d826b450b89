/*
 * Builds a snapshot from an intercept list: generate looks for the first entry whose type is
 * ICWT_SORT_SH and copies that entry's code into bagDestCode. It returns null for a null list, an
 * empty list or a list with no match. Both fields have setters, so a returned snapshot can still
 * be changed.
 */
package com.sf.basebiz.bean;

import java.util.List;

/**
 * 同城期间 - 按新方案扫件 -笼子号 拦截信息
 */
public class SameCityNewModeBean {

    /**
     * 上海件
     */
    public static final String ICWT_SORT_SH = "ICWT_SORT_SH";

    /**
     * 拦截类型
     */
    private String type;

    /**
     * 笼子目的地
     */
    private String bagDestCode;

    public SameCityNewModeBean(String type, String bagDestCode) {
        this.type = type;
        this.bagDestCode = bagDestCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    /**
     * 生成同城期间特殊拦截快照
     *
     * @param interceptList 原始拦截列表
     * @return 第一条上海件拦截生成的信息，没有时为 null
     */
    public static SameCityNewModeBean generate(List<InterceptBean> interceptList) {
        SameCityNewModeBean result = null;
        if (interceptList == null || interceptList.isEmpty()) {
            return result;
        }
        for (InterceptBean bean : interceptList) {
            // The constant is the receiver of equals, so an entry whose type is null is skipped
            // rather than throwing, but a null element in the list would throw. Example: entries
            // typed [other, ICWT_SORT_SH with code X, ICWT_SORT_SH with code Y] give type
            // ICWT_SORT_SH and bagDestCode X.
            if (ICWT_SORT_SH.equals(bean.getType())) {
                result = new SameCityNewModeBean(ICWT_SORT_SH, bean.getCode());
                break;
            }
        }
        return result;
    }
}
