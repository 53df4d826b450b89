package com.sf.except.bean;

import java.io.Serializable;

public class DeliveryOrderService implements Serializable {

    /**
     * attribute1  传物品属性编码,   serviceProdCode 传物品属性<p>
     * 1010    品名
     * 1020    特殊备注
     * 1030    最大长边
     * 1040    最大长约
     * 1050    最大周长
     * 1060    体积（件）
     * 1070    体积（箱）
     * 1080    包装类型
     * 4012    是否重货 0是 1否，默认为0
     * 9996    件别
     * 11114   客户托寄物编号
     */
    private String attribute1;
    /**
     * Pairs with attribute1 as the listed code table describes; nothing here checks that the code
     * is in that table.
     */
    private String serviceProdCode;

    public String getAttribute1() {
        return attribute1;
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public String getServiceProdCode() {
        return serviceProdCode;
    }

    public void setServiceProdCode(String serviceProdCode) {
        this.serviceProdCode = serviceProdCode;
    }
}
