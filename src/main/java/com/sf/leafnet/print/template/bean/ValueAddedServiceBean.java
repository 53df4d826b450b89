/*
 * Serializable added-service entry for the label with a code, a name and three attribute strings.
 * The static factory copies these from a waybill service response.
 */
package com.sf.leafnet.print.template.bean;

import com.sf.basebiz.bean.WaybillServiceResp;

import java.io.Serializable;

/**
 * 增值服务项：服务代码（如 IN01 代收货款）与其属性值（attribute1 为金额等）
 */
public class ValueAddedServiceBean implements Serializable {

    private String code;
    private String name;
    private String attribute1;
    private String attribute2;
    private String attribute3;

    /**
     * 运单服务响应转为面单的增值服务项，代码取服务产品代码。
     */
    public static ValueAddedServiceBean waybillServiceToValueAdded(WaybillServiceResp resp) {
        ValueAddedServiceBean bean = new ValueAddedServiceBean();
        // A null response still yields a bean with every field null, so the factory never returns
        // null.
        if (resp != null) {
            // The code comes from getServiceProdCode. The name and the three attributes are copied
            // from the getters of the same names.
            bean.setCode(resp.getServiceProdCode());
            bean.setName(resp.getServiceName());
            bean.setAttribute1(resp.getAttribute1());
            bean.setAttribute2(resp.getAttribute2());
            bean.setAttribute3(resp.getAttribute3());
        }
        return bean;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAttribute1() {
        return attribute1;
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2;
    }

    public String getAttribute3() {
        return attribute3;
    }

    public void setAttribute3(String attribute3) {
        this.attribute3 = attribute3;
    }

    @Override
    public String toString() {
        // Only code, name and attribute1 are printed. attribute2 and attribute3 do not appear in
        // the log text.
        return "ValueAddedServiceBean{code='" + code + "', name='" + name + "', attribute1='" + attribute1 + "'}";
    }
}
