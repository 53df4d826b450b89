/*
 * One entry in a bag list, built by copying seven fields from a PackageListBean and setting the
 * group id. After construction, each field can still be changed through its setter.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

public class GroupPkgListBean {
    //包裹号
    private String bagNo;
    //到件地址
    private String destDeptCode;
    //类型
    private String bagType;
    //运单
    private List<String> waybillNoList;
    //集包状态
    private String bagStatus;
    //中转场
    private String jointPointCode;
    //是否校验
    private String checkType;
    //分类类型
    private String groupId;

    /**
     * A null bean leaves every field null, including groupId. Otherwise the bag number,
     * destination, type, waybill list, status, joint point code and check type are copied, and
     * groupId is set to "1". There is no no-argument constructor, so every instance comes from
     * this path.
     */
    public GroupPkgListBean(PackageListBean bean) {
        if (bean != null) {
            setBagNo(bean.getBagNo());
            setDestDeptCode(bean.getDestDeptCode());
            setBagType(bean.getBagType());
            // Copies the list reference, not its elements, so this object and the source bean
            // share one list.
            setWaybillNoList(bean.getWaybillNoList());
            setBagStatus(bean.getBagStatus());
            setJointPointCode(bean.getJointPointCode());
            setCheckType(bean.getCheckType());
            setGroupId("1");
        }
    }

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getDestDeptCode() {
        return destDeptCode;
    }

    public void setDestDeptCode(String destDeptCode) {
        this.destDeptCode = destDeptCode;
    }

    public String getBagType() {
        return bagType;
    }

    public void setBagType(String bagType) {
        this.bagType = bagType;
    }

    public List<String> getWaybillNoList() {
        return waybillNoList;
    }

    public void setWaybillNoList(List<String> waybillNoList) {
        this.waybillNoList = waybillNoList;
    }

    public String getBagStatus() {
        return bagStatus;
    }

    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
    }

    public String getJointPointCode() {
        return jointPointCode;
    }

    public void setJointPointCode(String jointPointCode) {
        this.jointPointCode = jointPointCode;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
