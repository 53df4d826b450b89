/*
 * Sign-off record for a list handover, keyed by destination zone code and vehicle code, carrying
 * the content items and the limit-and-cargo entries of the vehicle load task type. The
 * three-argument constructor fills zone, vehicle and content list, while checkType, isNormal and
 * limitAndCargoList stay null until their setters run; the no-argument constructor leaves every
 * field null.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 清单交接 内配码、车牌号 签收实体类
 */
public class DestCodeVehicleCodeEntity implements Serializable {
    

    private String checkType;
    private String isNormal;
    private String destZoneCode;
    private String vehicleCode;
    private List<ContentInfo> contentInfoList;
    /**
     * The element type is the nested LimitAndCargoRes of OMCSVehicleLoadTaskDto, so this field
     * follows that class's structure.
     */
    private List<OMCSVehicleLoadTaskDto.LimitAndCargoRes> limitAndCargoList;
    
    public List<OMCSVehicleLoadTaskDto.LimitAndCargoRes> getLimitAndCargoList() {
        return limitAndCargoList;
    }
    
    public void setLimitAndCargoList(List<OMCSVehicleLoadTaskDto.LimitAndCargoRes> limitAndCargoList) {
        this.limitAndCargoList = limitAndCargoList;
    }
    
    public DestCodeVehicleCodeEntity() {
    }
    
    /**
     * Stores the given list reference itself, so the caller and this entity share one content
     * list.
     */
    public DestCodeVehicleCodeEntity(String destZoneCode, String vehicleCode, List<ContentInfo> contentInfoList) {
        this.destZoneCode = destZoneCode;
        this.vehicleCode = vehicleCode;
        this.contentInfoList = contentInfoList;
    }
    
    public String getVehicleCode() {
        return vehicleCode;
    }
    
    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }
    
    public String getDestZoneCode() {
        return destZoneCode;
    }
    
    public void setDestZoneCode(String destZoneCode) {
        this.destZoneCode = destZoneCode;
    }
    
    public List<ContentInfo> getContentInfoList() {
        return contentInfoList;
    }
    
    public void setContentInfoList(List<ContentInfo> contentInfoList) {
        this.contentInfoList = contentInfoList;
    }
    
    public String getIsNormal() {
        return isNormal;
    }
    
    public void setIsNormal(String isNormal) {
        this.isNormal = isNormal;
    }
    
    public String getCheckType() {
        return checkType;
    }
    
    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }
}
