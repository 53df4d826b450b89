/*
 * Wraps a list of static route entries, each holding a batch type, operation type, batch code,
 * zone code and operation time. Both levels are Serializable, so the whole list can be passed as
 * one object.
 */
package com.sf.leafnet.query.bean;

import java.io.Serializable;
import java.util.List;

/****
 * 类描述： 静态路由实体类
 */
public class WaybillStaicRouteBean implements Serializable  {
    public List<waybillStaticRouteResp> getWaybillStaticRouteRespList() {
        return waybillStaticRouteRespList;
    }

    public void setWaybillStaticRouteRespList(List<waybillStaticRouteResp> waybillStaticRouteRespList) {
        this.waybillStaticRouteRespList = waybillStaticRouteRespList;
    }

    /**
     * Stays null until set, and the getter returns it as is.
     */
    private List<waybillStaticRouteResp> waybillStaticRouteRespList;



    /**
     * A non-static inner class, so each entry needs an enclosing WaybillStaicRouteBean to be
     * built, as in outer.new waybillStaticRouteResp(). Each entry is also serialized together with
     * that enclosing object.
     */
    public class waybillStaticRouteResp implements Serializable {

        public String getBatchType() {
            return batchType;
        }

        public void setBatchType(String batchType) {
            this.batchType = batchType;
        }

        public String getOptType() {
            return optType;
        }

        public void setOptType(String optType) {
            this.optType = optType;
        }

        private String batchType;

        public String getZoneCode() {
            return zoneCode;
        }

        public void setZoneCode(String zoneCode) {
            this.zoneCode = zoneCode;
        }

        public String getBatchBatchCode() {
            return batchBatchCode;
        }

        public void setBatchBatchCode(String batchBatchCode) {
            this.batchBatchCode = batchBatchCode;
        }

        /**
         * Returns 0 when no time was set, since optTm is a primitive long.
         */
        public long getOptTm() {
            return optTm;
        }

        public void setOptTm(long optTm) {
            this.optTm = optTm;
        }

        private String optType;
        private String batchBatchCode;
        // opzoneCode操作地区code
        private String zoneCode;

        // operateTime 操作时间
        private long optTm;
    }

}
