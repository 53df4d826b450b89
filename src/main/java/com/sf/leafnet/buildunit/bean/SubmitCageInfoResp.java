/*
 * Response after submitting a cage: a num value, the waybill numbers, formal stock counts for
 * bags, waybills and pockets, and a total. The three per-kind counts are Strings while totalNum is
 * an int. Callers must parse the Strings before doing arithmetic, and nothing here relates them to
 * totalNum.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

public class SubmitCageInfoResp {
  /**
   * A String kept separate from the other counts.
   */
  private String num;
  private List<String> waybillNos;
  private String bagNum; // 正式库存笼子正式集包中包件的数量
  private String waybillNum; // 正式库存笼子正式运单的数量
  private String pocketNum; // 正式库存笼子正式袋子的数量
  private int totalNum;// 正式库存总数

  public String getNum() {
    return num;
  }

  public void setNum(String num) {
    this.num = num;
  }

  public List<String> getWaybillNos() {
    return waybillNos;
  }

  public void setWaybillNos(List<String> waybillNos) {
    this.waybillNos = waybillNos;
  }

  public String getBagNum() {
    return bagNum;
  }

  public void setBagNum(String bagNum) {
    this.bagNum = bagNum;
  }

  public String getWaybillNum() {
    return waybillNum;
  }

  public void setWaybillNum(String waybillNum) {
    this.waybillNum = waybillNum;
  }

  public String getPocketNum() {
    return pocketNum;
  }

  public void setPocketNum(String pocketNum) {
    this.pocketNum = pocketNum;
  }

  public int getTotalNum() {
    return totalNum;
  }

  public void setTotalNum(int totalNum) {
    this.totalNum = totalNum;
  }
}
