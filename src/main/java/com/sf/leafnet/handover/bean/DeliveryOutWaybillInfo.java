/*
 * Request object for an outbound scan: an outbound type code, a waybill attribute, a request
 * timestamp, plain waybill numbers, mother waybill numbers, and per-waybill timestamp pairs built
 * from the nested WaybillNoAndTimeReq. The one-argument constructor presets only the outbound
 * type, leaving every list null until a setter supplies it.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

/***
 * 真空扫描参数对象
 */
public class DeliveryOutWaybillInfo {
    /**
     * Two of the outbound type codes for outDeptType, ready to pass to the one-argument
     * constructor.
     */
    public static final String OUT_TYPE_SINGLE = "3";
    public static final String OUT_TYPE_SUB_MAIN = "4";

    /**
     * 出港类型：1全部出港、2部分出港、3单个出港、4预申报出港
     */
    private String outDeptType;
    private String waybillAttri;

    /**
     * One timestamp for the whole request, separate from the per-waybill timestamps carried in
     * waybillNoAndTimes.
     */
    private String timestamp;
    private List<String> waybillNos;

    private List<String> momWaybillNoList;
    private List<WaybillNoAndTimeReq> waybillNoAndTimes;
    
    public DeliveryOutWaybillInfo() {
    }
    
    public DeliveryOutWaybillInfo(String outDeptType) {
        this.outDeptType = outDeptType;
    }
    
    public String getOutDeptType() {
        return outDeptType;
    }
    
    public void setOutDeptType(String outDeptType) {
        this.outDeptType = outDeptType;
    }
    
    public String getWaybillAttri() {
        return waybillAttri;
    }
    
    public void setWaybillAttri(String waybillAttri) {
        this.waybillAttri = waybillAttri;
    }
    
    public String getTimestamp() {
        return timestamp;
    }
    
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    
    public List<String> getWaybillNos() {
        return waybillNos;
    }
    
    public void setWaybillNos(List<String> waybillNos) {
        this.waybillNos = waybillNos;
    }
    
    public List<String> getMomWaybillNoList() {
        return momWaybillNoList;
    }
    
    public void setMomWaybillNoList(List<String> momWaybillNoList) {
        this.momWaybillNoList = momWaybillNoList;
    }
    
    public List<WaybillNoAndTimeReq> getWaybillNoAndTimes() {
        return waybillNoAndTimes;
    }
    
    public void setWaybillNoAndTimes(List<WaybillNoAndTimeReq> waybillNoAndTimes) {
        this.waybillNoAndTimes = waybillNoAndTimes;
    }
    
    /**
     * Pairs one waybill number with its own timestamp string; as a static nested class it can be
     * created without an enclosing DeliveryOutWaybillInfo.
     */
    public static class WaybillNoAndTimeReq {
        private String timestamp;  //时间戳  13位
        private String waybillNo;  //运单号
        
        public String getTimestamp() {
            return timestamp;
        }
        
        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
        
        public String getWaybillNo() {
            return waybillNo;
        }
        
        public void setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
        }
    }
}
