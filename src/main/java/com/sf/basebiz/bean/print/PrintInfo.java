/*
 * Serializable holder that pairs one waybill response with two free-text tags; it has no logic, so
 * callers set and read the fields directly in any order.
 */
package com.sf.basebiz.bean.print;

import java.io.Serializable;

public class PrintInfo implements Serializable {
    //产生场景标记
    private String flag;
    //异常类型
    private String exceptType;
    
    
    /**
     * Nested waybill data; null until setWaybillResp is called, and the getter returns the stored
     * reference itself.
     */
    private WaybillResp waybillResp;
    
    public String getExceptType() {
        return exceptType;
    }
    
    public void setExceptType(String exceptType) {
        this.exceptType = exceptType;
    }
    
    public WaybillResp getWaybillResp() {
        return waybillResp;
    }
    
    public void setWaybillResp(WaybillResp waybillResp) {
        this.waybillResp = waybillResp;
    }
    
    public String getFlag() {
        return flag;
    }
    
    public void setFlag(String flag) {
        this.flag = flag;
    }
    
    
}
