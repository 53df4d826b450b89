/*
 * Gathers the loaded-detail result of a handover. It holds the content list, the zmj info list and
 * its counts, unscanned stock items, force-loaded items, package and container totals beside
 * loaded counts, a cargo-flow statistics object, monitor types, a high-value count and messages,
 * and a cubed-out value both as a Double and as a String. No method computes or checks anything.
 * Each count and its matching list (stockCount with stockList, forceLoadCount with forceLoadList)
 * agree only if whoever fills them keeps them in step. Int counts start at 0 and the flag at
 * false, while lists, Strings, cubedOut and the statistics object start as null.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.handovercache.ContentInfo;

import java.util.List;

public class QueryLoadedDetailResp{
   private List<ContentInfo> contentList;

   private List<SubMainInfoBean> zmjInfoList;

   private int waybillCount = 0;

   private int zmjCount = 0;

   private int zmjNotScanCount = 0;

   private int otherCount = 0;
   // 子母件是否未全部扫描
   private boolean zmjNotAllScanFlag = false;

   // 码货未扫数量
   private int stockCount = 0;

   // 码货未扫列表
   private List<ContentInfo> stockList;

   /**
    * Returns the stored list itself, not a copy. A caller who changes it changes this result too.
    * It is null until setContentList is called.
    */
   public List<ContentInfo> getContentList() {
      return contentList;
   }

   /**
    * The parameter is named contentInfoList, but it is stored in contentList, which getContentList
    * returns.
    */
   public void setContentList(List<ContentInfo> contentInfoList) {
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
    * zmjNotScanCount and zmjNotAllScanFlag are set independently. Nothing here sets the flag to
    * true when the count is above 0, so callers reading one cannot assume the other.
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

   /**
    * stockCount does not come from stockList. A count of 0 says nothing about whether the list is
    * null, empty or filled.
    */
   public int getStockCount() {
      return stockCount;
   }

   public void setStockCount(int stockCount) {
      this.stockCount = stockCount;
   }

   public List<ContentInfo> getStockList() {
      return stockList;
   }

   public void setStockList(List<ContentInfo> stockList) {
      this.stockList = stockList;
   }

   /**
    * 包裹总量
    */
   private int totalCountU1;

   /**
    * 已装包裹量
    */
   private int loadedCountU1;

   /**
    * 集装器总量
    */
   private int totalCountU2;

   /**
    * 已装集装器
    */
   private int loadedCountU2;

   /**
    * 强制装车数量
    */
   private int forceLoadCount;

   /**
    * 强制装车包裹列表
    */
   private List<ContentInfo> forceLoadList;

   /**
    * 待打包包裹量
    */
   private int specialWaybillToBePackedCount;

   /**
    * 当前任务时效货物信息
    */
   private HubCargoFlowStatInfo hubCargoFlowStatInfo;

   /**
    * 监控类型
    */
   private List<String> monitorTypes;
   /**
    * 高价值已扫数量
    */
   private int highValueCount;

   /**
    * 高价值包裹交接提醒
    */
   private String highValueHandoverWarning;
   /**
    * 高价值包裹已交接提醒
    */
   private String highValueHandoverSubmitted;
   /**
    * 满载信息
    */
   private String cubedOutStr;

   /**
    * cubedOut is a boxed Double declared below its accessors, so it reads null rather than 0.0
    * until set. cubedOutStr is a separate String and is never formatted from this value.
    */
   public Double getCubedOut() {
      return cubedOut;
   }

   public void setCubedOut(Double cubedOut) {
      this.cubedOut = cubedOut;
   }

   /**
    * 满载信息
    */
   private Double cubedOut;

   /**
    * forceLoadCount and forceLoadList are stored apart, so the count may differ from the list size
    * if they are set separately.
    */
   public int getForceLoadCount() {
      return forceLoadCount;
   }

   public void setForceLoadCount(int forceLoadCount) {
      this.forceLoadCount = forceLoadCount;
   }

   public List<ContentInfo> getForceLoadList() {
      return forceLoadList;
   }

   public void setForceLoadList(List<ContentInfo> forceLoadList) {
      this.forceLoadList = forceLoadList;
   }

   /**
    * Per the field comments, U1 counts packages and U2 counts containers. The loaded figures are
    * never capped against the totals here, so a loaded value larger than its total is accepted as
    * set.
    */
   public int getLoadedCountU1() {
      return loadedCountU1;
   }

   public void setLoadedCountU1(int loadedCountU1) {
      this.loadedCountU1 = loadedCountU1;
   }

   public int getLoadedCountU2() {
      return loadedCountU2;
   }

   public void setLoadedCountU2(int loadedCountU2) {
      this.loadedCountU2 = loadedCountU2;
   }

   public int getTotalCountU2() {
      return totalCountU2;
   }

   public void setTotalCountU2(int totalCountU2) {
      this.totalCountU2 = totalCountU2;
   }

   /**
    * No remaining count is stored. The packages still to load come from the two U1 fields; for
    * example, a total of 10 and 7 loaded leaves 3.
    */
   public int getTotalCountU1() {
      return totalCountU1;
   }

   public void setTotalCountU1(int totalCountU1) {
      this.totalCountU1 = totalCountU1;
   }

   public int getSpecialWaybillToBePackedCount() {
      return specialWaybillToBePackedCount;
   }

   public void setSpecialWaybillToBePackedCount(int specialWaybillToBePackedCount) {
      this.specialWaybillToBePackedCount = specialWaybillToBePackedCount;
   }

   /**
    * Returns the statistics object by reference. It is null until set.
    */
   public HubCargoFlowStatInfo getHubCargoFlowStatInfo() {
      return hubCargoFlowStatInfo;
   }

   public void setHubCargoFlowStatInfo(HubCargoFlowStatInfo hubCargoFlowStatInfo) {
      this.hubCargoFlowStatInfo = hubCargoFlowStatInfo;
   }

   public List<String> getMonitorTypes() {
      return monitorTypes;
   }

   public void setMonitorTypes(List<String> monitorTypes) {
      this.monitorTypes = monitorTypes;
   }

   /**
    * highValueCount is an int for scanned high-value items. The warning and submitted texts nearby
    * are separate Strings and are not built from it.
    */
   public int getHighValueCount() {
      return highValueCount;
   }

   public void setHighValueCount(int highValueCount) {
      this.highValueCount = highValueCount;
   }

   public String getHighValueHandoverWarning() {
      return highValueHandoverWarning;
   }

   /**
    * The submitted message is independent of the warning message and of highValueCount. Each reads
    * null until it is given a value.
    */
   public String getHighValueHandoverSubmitted() {
      return highValueHandoverSubmitted;
   }

   public void setHighValueHandoverSubmitted(String highValueHandoverSubmitted) {
      this.highValueHandoverSubmitted = highValueHandoverSubmitted;
   }

   public String getCubedOutStr() {
      return cubedOutStr;
   }

   public void setCubedOutStr(String cubedOutStr) {
      this.cubedOutStr = cubedOutStr;
   }
}
