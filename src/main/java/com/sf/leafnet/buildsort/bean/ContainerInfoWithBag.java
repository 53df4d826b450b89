/*
 * Extends ContainerInfo with an int csContainerMark, a main waybill number and an asset code, and
 * adds only plain accessors. csContainerMark reads 0 until set, and the two Strings read null.
 */
package com.sf.leafnet.buildsort.bean;

public class ContainerInfoWithBag extends ContainerInfo{
    private int csContainerMark;
    private String mainWaybillNo;

    private String assetCode;
    public int getCsContainerMark() {
        return csContainerMark;
    }

    public void setCsContainerMark(int csContainerMark) {
        this.csContainerMark = csContainerMark;
    }

    public String getMainWaybillNo() {
        return mainWaybillNo;
    }

    public void setMainWaybillNo(String mainWaybillNo) {
        this.mainWaybillNo = mainWaybillNo;
    }

    public String getAssetCode() {
        return assetCode;
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }
}
