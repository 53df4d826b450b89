/*
 * Serializable holder of an intercept type, a content text and a nested order detail. The nested
 * class is static and Serializable too, which Java serialization needs whenever detailBean is
 * non-null.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Intercept snapshot for a benchmark-customer problem order ("0" normal, "1" intercept).
 */
public class BigCustomerOrderInfo implements Serializable {
    private String interceptType;
    private String content;
    /**
     * This field may stay null; as shown, OrderDetailBean has no fields of its own.
     */
    private OrderDetailBean detailBean;

    /**
     * Order detail carried in the intercept's extObj.
     */
    public static class OrderDetailBean implements Serializable {
    }

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public OrderDetailBean getDetailBean() {
        return detailBean;
    }

    public void setDetailBean(OrderDetailBean detailBean) {
        this.detailBean = detailBean;
    }
}
