/*
 * Holds the loaded-detail result with VcContentInfo content entries. It has the same first seven
 * fields as QueryLoadedDetailResp (content list, zmj info list, four counts and a flag) but none
 * of that class's stock, force-load, total or high-value fields. Counts start at 0, the flag at
 * false, and both lists at null.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class QueryVCLoadedDetailResp  {
   private List<VcContentInfo> contentList;

   private List<SubMainInfoBean> zmjInfoList;

   private int waybillCount = 0;

   private int zmjCount = 0;

   private int zmjNotScanCount = 0;

   private int otherCount = 0;
   // 子母件是否未全部扫描
   private boolean zmjNotAllScanFlag = false;

   public List<VcContentInfo> getContentList() {
      return contentList;
   }

   /**
    * The parameter is named contentInfoList but is stored in contentList, which is kept by
    * reference.
    */
   public void setContentList(List<VcContentInfo> contentInfoList) {
      this.contentList = contentInfoList;
   }

   public List<SubMainInfoBean> getZmjInfoList() {
      return zmjInfoList;
   }

   public void setZmjInfoList(List<SubMainInfoBean> zmjInfoList) {
      this.zmjInfoList = zmjInfoList;
   }

   public int getWaybillCount() {
      return waybillCount;
   }

   public void setWaybillCount(int waybillCount) {
      this.waybillCount = waybillCount;
   }

   public int getZmjCount() {
      return zmjCount;
   }

   public void setZmjCount(int zmjCount) {
      this.zmjCount = zmjCount;
   }

   /**
    * zmjNotScanCount and zmjNotAllScanFlag are set separately. The flag is never derived from the
    * count, so they agree only if the caller sets both.
    */
   public int getZmjNotScanCount() {
      return zmjNotScanCount;
   }

   public void setZmjNotScanCount(int zmjNotScanCount) {
      this.zmjNotScanCount = zmjNotScanCount;
   }

   public int getOtherCount() {
      return otherCount;
   }

   public void setOtherCount(int otherCount) {
      this.otherCount = otherCount;
   }

   public boolean isZmjNotAllScanFlag() {
      return zmjNotAllScanFlag;
   }

   public void setZmjNotAllScanFlag(boolean zmjNotAllScanFlag) {
      this.zmjNotAllScanFlag = zmjNotAllScanFlag;
   }
}
