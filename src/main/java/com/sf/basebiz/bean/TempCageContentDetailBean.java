/*
 * Describes one waybill in a temporary cage upload: its number and type, the upload content type,
 * whether it is a mother/child bag, and the per-child TempCageZmjInfo entries, which stay null
 * until set.
 */
package com.sf.basebiz.bean;

import java.util.List;

public class TempCageContentDetailBean {
    private String waybillNo;
    private int waybillType;
    /**
     * Starts at 1, so a bean whose setter is never called takes the first listed kind rather than
     * 0, which is neither listed value.
     */
    private int contentType = 1; //暂存笼上传资料类型(1-集包/设置暂存)（2-建包）
    private int subMomBagFlag;  //是否子母建包标识符 0,1
    private List<TempCageZmjInfo> zmjInfoList;

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public int getWaybillType() {
        return waybillType;
    }

    public void setWaybillType(int waybillType) {
        this.waybillType = waybillType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getSubMomBagFlag() {
        return subMomBagFlag;
    }

    public void setSubMomBagFlag(int subMomBagFlag) {
        this.subMomBagFlag = subMomBagFlag;
    }

    public List<TempCageZmjInfo> getZmjInfoList() {
        return zmjInfoList;
    }

    public void setZmjInfoList(List<TempCageZmjInfo> zmjInfoList) {
        this.zmjInfoList = zmjInfoList;
    }
}
