/*
 * Holds one scanned waybill's details as four strings (number, express type, timestamp and scan
 * tag) with plain accessors. Nothing is validated, and the timestamp stays text, so callers must
 * parse it themselves.
 */
package com.sf.leafnet.handover.bean;

public class HeavyWarehouseDetailBean {

   private String  waybillNo;

   private String  expressType;

   private String  timestamp;

   private String  scanTag;


   public String getWaybillNo() {
      return waybillNo;
   }

   public void setWaybillNo(String waybillNo) {
      this.waybillNo = waybillNo;
   }

   public String getExpressType() {
      return expressType;
   }

   public void setExpressType(String expressType) {
      this.expressType = expressType;
   }

   public String getTimestamp() {
      return timestamp;
   }

   public void setTimestamp(String timestamp) {
      this.timestamp = timestamp;
   }

   public String getScanTag() {
      return scanTag;
   }

   public void setScanTag(String scanTag) {
      this.scanTag = scanTag;
   }
}
