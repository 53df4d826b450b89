/*
 * Holds the result of a task update: interception details, the actual destination department,
 * letter waybill numbers, an omission record and virtual container contents. Whether goods can be
 * intercepted is held in wantedType, whose intended values are the three int constants at the top.
 * Accessors store and return references as given, without checks.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.bean.InterceptInfo;

import java.util.List;

public class UpdateTaskResultBean {
    /**
     * These three constants are the values meant for wantedType; NORMAL equals that field's
     * initial value of 0.
     */
    public final static  int NORMAL =0;//正常
    public final static  int NEGOTIABLE_WANTED =1;//可以截货
    public final static  int NOT_NEGOTIABLE_WANTED =2;//不可以截货
    public String interceptContent;//截货信息
    public String flag;//截货标识
    public String interceptType;//截货类型
    public String destDeptCode;//实际目的地部门
    public List<String> letterWaybillList; //信息件单号列表
    public InterceptInfo interceptInfo; //遗漏件实体
    private List<VirtualContainerContent>vcContentList;

    /**
     * Starts at 0, which is NORMAL, so a result whose wantedType was never set reads as normal.
     */
    public int wantedType =0;// 是否可以截货

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getInterceptContent() {
        return interceptContent;
    }

    public void setInterceptContent(String interceptContent) {
        this.interceptContent = interceptContent;
    }


    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }

    public int getWantedType() {
        return wantedType;
    }

    public void setWantedType(int wantedType) {
        this.wantedType = wantedType;
    }

    public InterceptInfo getInterceptInfo() {
        return interceptInfo;
    }

    public void setInterceptInfo(InterceptInfo interceptInfo) {
        this.interceptInfo = interceptInfo;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public List<String> getLetterWaybillList() {
        return letterWaybillList;
    }

    public void setLetterWaybillList(List<String> letterWaybillList) {
        this.letterWaybillList = letterWaybillList;
    }

    public List<VirtualContainerContent> getVcContentList() {
        return vcContentList;
    }

    public void setVcContentList(List<VirtualContainerContent> vcContentList) {
        this.vcContentList = vcContentList;
    }
}
