/*
 * Serializable, read-only holder for one verification item: type, description, control length,
 * required flag and code. Only getters exist, so values arrive through reflection or Java
 * deserialization; controlLength is a Long and can be null, and required defaults to false.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * GIS扫描录单要素信息
 *
 */

public class ItemInfoListBean implements Serializable {
    private String itemType;        // 验证项分类（FF-始发，1-目的，2-中转）
    private String itemDesc;        // 验证项描述
    private Long controlLength;  // 管控位数
    private boolean required;       // 是否必填
    private String itemCode;        // 验证项编码

    public String getItemType() {
        return itemType;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public Long getControlLength() {
        return controlLength;
    }

    public boolean isRequired() {
        return required;
    }

    public String getItemCode() {
        return itemCode;
    }
}
