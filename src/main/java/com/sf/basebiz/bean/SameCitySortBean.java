/*
 * Holds a same-city sort intercept as a type, a description and a receiver flag, each with a
 * setter. The static generate turns an intercept list into a snapshot of its first ICWT_SORT
 * entry, or returns null for a null, empty or non-matching list.
 */
package com.sf.basebiz.bean;

import java.util.List;

/**
 * 同城分拣拦截信息
 */
public class SameCitySortBean {

    /**
     * 同城分拣
     */
    public static final String ICWT_SORT = "ICWT_SORT";

    /**
     * 拦截类型
     */
    private String type;

    /**
     * 拦截类型说明
     */
    private String typeDesc;

    /**
     * true 代表收件 false代表发件
     */
    private boolean isReceiver;

    public SameCitySortBean(String type, String typeDesc, boolean isReceiver) {
        this.type = type;
        this.typeDesc = typeDesc;
        this.isReceiver = isReceiver;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public boolean isReceiver() {
        return isReceiver;
    }

    public void setReceiver(boolean receiver) {
        isReceiver = receiver;
    }

    /**
     * Scans in list order and stops at the first match. Example: a list whose second entry has
     * type ICWT_SORT and code C yields type ICWT_SORT, typeDesc C and isReceiver true; any later
     * ICWT_SORT entries are ignored. A null element throws NullPointerException on getType.
     */
    public static SameCitySortBean generate(List<InterceptBean> interceptList) {
        SameCitySortBean result = null;
        if (interceptList == null || interceptList.isEmpty()) {
            return result;
        }
        for (InterceptBean bean : interceptList) {
            if (ICWT_SORT.equals(bean.getType())) {
                // typeDesc gets the entry's code. isReceiver is always true from this factory; the
                // send side (false) comes only from the constructor or setReceiver.
                result = new SameCitySortBean(ICWT_SORT
                        , bean.getCode(), true);
                break;
            }
        }
        return result;
    }
}
