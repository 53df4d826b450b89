/*
 * Bundles a list of waybills to upload with the bag settings that go with them: a build-bag type,
 * a destination code, a collector name and a main collector code.
 */
package com.sf.leafnet.buildbag.bean;

import java.util.List;

public class BuildBagUploadAllZmjBean {

    /**
     * Each element carries its own destination and sort codes apart from bagDestCode here; this
     * class does not compare or merge them.
     */
    private List<MixBuildBagUploadWaybillBean> waybillList;
    /**
     * buildBagType is an int with no named constants in this class and reads 0 until set.
     */
    private int buildBagType;
    private String bagDestCode;
    private String collectorName;
    private String mainCollectorCode;

    public List<MixBuildBagUploadWaybillBean> getWaybillList() {
        return waybillList;
    }

    public void setWaybillList(List<MixBuildBagUploadWaybillBean> waybillList) {
        this.waybillList = waybillList;
    }

    public int getBuildBagType() {
        return buildBagType;
    }

    public void setBuildBagType(int buildBagType) {
        this.buildBagType = buildBagType;
    }

    public String getBagDestCode() {
        return bagDestCode;
    }

    public void setBagDestCode(String bagDestCode) {
        this.bagDestCode = bagDestCode;
    }

    public String getCollectorName() {
        return collectorName;
    }

    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }

    public String getMainCollectorCode() {
        return mainCollectorCode;
    }

    public void setMainCollectorCode(String mainCollectorCode) {
        this.mainCollectorCode = mainCollectorCode;
    }
}
