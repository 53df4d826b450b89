/*
 * A Serializable request body for uploading a vehicle spot check, holding a require id, the
 * SpotCheckInfoBean with the check data, an API version and a release flag; every accessor returns
 * whatever was set, null included.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * 车辆抽检请求
 */
public class VehicleCheckUploadInfoRequestBean implements Serializable {

    private String requireId;
    private SpotCheckInfoBean spotCheckInfo;
    /**
     * This is a boxed Double, so an unset version stays null rather than 0.0.
     */
    private Double apiVersion;
    private String releaseFlag;

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public SpotCheckInfoBean getSpotCheckInfo() {
        return spotCheckInfo;
    }

    public void setSpotCheckInfo(SpotCheckInfoBean spotCheckInfo) {
        this.spotCheckInfo = spotCheckInfo;
    }

    public Double getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(Double apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getReleaseFlag() {
        return releaseFlag;
    }

    public void setReleaseFlag(String releaseFlag) {
        this.releaseFlag = releaseFlag;
    }
}
