/*
 * Groups a parent waybill number with its child waybill numbers, a check type and the bag details
 * in a PackageListBean. All four are only stored and returned.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

public class BuildUnitWaybillBean {
    //母运单号
    private String momWaybillNo;
    //子运单号数组
    private List<String> sonWaybillList;
    //校验类型
    private String type;
    /**
     * Same type that the GroupPkgListBean constructor copies from, so this value can be handed
     * straight to that constructor.
     */
    private PackageListBean bagInfoRes;



    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMomWaybillNo() {
        return momWaybillNo;
    }

    public void setMomWaybillNo(String momWaybillNo) {
        this.momWaybillNo = momWaybillNo;
    }

    public List<String> getSonWaybillList() {
        return sonWaybillList;
    }

    public void setSonWaybillList(List<String> sonWaybillList) {
        this.sonWaybillList = sonWaybillList;
    }

    public PackageListBean getBagInfoRes() {
        return bagInfoRes;
    }

    public void setBagInfoRes(PackageListBean bagInfoRes) {
        this.bagInfoRes = bagInfoRes;
    }
}
