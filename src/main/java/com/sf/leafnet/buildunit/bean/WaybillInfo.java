/*
 * Pairs a waybill number with a scanned flag and exposes the number through ISortAdapter's string
 * compare value. As a Serializable, both fields travel together when the object is serialized.
 */
package com.sf.leafnet.buildunit.bean;

import com.sf.commui.interfaces.ISortAdapter;

import java.io.Serializable;

/**
 * 箱互换运单信息
 */
public class WaybillInfo implements ISortAdapter, Serializable {

  private String waybill;
  private boolean isScan;

  /**
   * Leaves waybill null and isScan false; the two-argument constructor sets both at once.
   */
  public WaybillInfo() {
  }

  public WaybillInfo(String waybill, boolean isScan) {
    this.waybill = waybill;
    this.isScan = isScan;
  }

  public String getWaybill() {
    return waybill;
  }

  public void setWaybill(String waybill) {
    this.waybill = waybill;
  }

  public boolean isScan() {
    return isScan;
  }

  public void setScan(boolean scan) {
    isScan = scan;
  }

  /**
   * Returns the waybill number itself, null when it was never set.
   */
  @Override
  public String compareFieldStringValue() {
    return waybill;
  }

  /**
   * Returns the same -1 for every instance, so this integer value never tells two entries apart.
   */
  @Override
  public int compareFieldIntValue() {
    return -1;
  }
}
