/*
 * Read-only holder for one handover sub-package. It has no setters and no constructor, so its
 * fields stay null unless filled by reflection, such as JSON deserialization.
 */
package com.sf.basebiz.net.highvaluebean;

public class HighValueHandoverContent {
    private String contentNo;
    //交接子包类型
    private String contentType;
    //扫描状态
    private String scanStatus;

    public String getContentNo() {
        return contentNo;
    }

    public String getContentType() {
        return contentType;
    }

    public String getScanStatus() {
        return scanStatus;
    }
}
