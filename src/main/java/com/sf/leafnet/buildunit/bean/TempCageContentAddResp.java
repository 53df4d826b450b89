/*
 * Result of binding a temporary cage: its number, destination code, limit type and a cage type.
 */
package com.sf.leafnet.buildunit.bean;

/**
 * 绑定临时笼子
 */
public class TempCageContentAddResp {
  private String cageNo;
  private String cageDestCode;
  private String limitTypeCode;
  /**
   * Defaults to 1, so a response that never sets the type reports 1, not 0; setCageType overwrites
   * it.
   */
  private int cageType =1;

  public String getCageNo() {
    return cageNo;
  }

  public void setCageNo(String cageNo) {
    this.cageNo = cageNo;
  }

  public String getCageDestCode() {
    return cageDestCode;
  }

  public void setCageDestCode(String cageDestCode) {
    this.cageDestCode = cageDestCode;
  }

  public String getLimitTypeCode() {
    return limitTypeCode;
  }

  public void setLimitTypeCode(String limitTypeCode) {
    this.limitTypeCode = limitTypeCode;
  }

  public int getCageType() {
    return cageType;
  }

  public void setCageType(int cageType) {
    this.cageType = cageType;
  }
}
