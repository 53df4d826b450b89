/*
 * Carries task counts per list stage, each with an optional breakdown by exception type, plus
 * unread counters and a map of first-batch totals. Every count is a boxed Integer that stays null
 * until filled, so unboxing one into an int before a null check throws NullPointerException.
 */
package com.sf.except.bean;

import com.sf.leafnet.search.bean.ExceptionTypeTotal;

import java.util.ArrayList;
import java.util.Map;

public class TaskTotalResp {
  /**
   * total is stored separately; nothing here checks it against the sum of the stage counts.
   */
  private Integer total;
  private Integer process;
  /**
   * 小哥加急反馈和已推送数量(一个字段)
   */
  private Integer handover;
  private Integer print;//未签打印的订单
  private Integer feedback;
  private Integer finish;
  /**
   * The five breakdown lists and the three unread counters have getters only, and this class gives
   * no way to set them; each returns null when nothing filled it.
   */
  private ArrayList<ExceptionTypeTotal> processTotals;
  private ArrayList<ExceptionTypeTotal> handoverTotals;
  private ArrayList<ExceptionTypeTotal> printTotals;
  private ArrayList<ExceptionTypeTotal> feedbackTotals;
  private ArrayList<ExceptionTypeTotal> finishTotals;
  /**
   * Keyed by String and returned as the same map object, so changes made through the getter alter
   * this response.
   */
  private Map<String, Integer> handoverFirstBatchTotals;//推送清单左侧的的签收 已处理 问题件 类型统计
  private Integer handoverFirstBatch;//加急清单业务优先推送数量

  private Integer printUnRead;//未签打印的订单找
  private Integer stayProcessUnRead;//待处理未读

  private Integer assistProcessUnRead;//密件待处理未读

  public Integer getStayProcessUnRead() {
    return stayProcessUnRead;
  }

  public Integer getPrintUnRead() {
    return printUnRead;
  }

  public Integer getAssistProcessUnRead() {
    return assistProcessUnRead;
  }

  public Map<String, Integer> getHandoverFirstBatchTotals() {
    return handoverFirstBatchTotals;
  }

  public void setHandoverFirstBatchTotals(Map<String, Integer> handoverFirstBatchTotals) {
    this.handoverFirstBatchTotals = handoverFirstBatchTotals;
  }

  public Integer getHandoverFirstBatch() {
    return handoverFirstBatch;
  }

  public void setHandoverFirstBatch(Integer handoverFirstBatch) {
    this.handoverFirstBatch = handoverFirstBatch;
  }

  public ArrayList<ExceptionTypeTotal> getFeedbackTotals() {
    return feedbackTotals;
  }

  public ArrayList<ExceptionTypeTotal> getFinishTotals() {
    return finishTotals;
  }

  public ArrayList<ExceptionTypeTotal> getHandoverTotals() {
    return handoverTotals;
  }

  public ArrayList<ExceptionTypeTotal> getPrintTotals() {
    return printTotals;
  }

  public ArrayList<ExceptionTypeTotal> getProcessTotals() {
    return processTotals;
  }

  public Integer getTotal() {
    return total;
  }

  public void setTotal(Integer total) {
    this.total = total;
  }

  public Integer getProcess() {
    return process;
  }

  public void setProcess(Integer process) {
    this.process = process;
  }

  public Integer getHandover() {
    return handover;
  }

  public void setHandover(Integer handover) {
    this.handover = handover;
  }

  public Integer getPrint() {
    return print;
  }

  public void setPrint(Integer print) {
    this.print = print;
  }

  public Integer getFeedback() {
    return feedback;
  }

  public void setFeedback(Integer feedback) {
    this.feedback = feedback;
  }

  public Integer getFinish() {
    return finish;
  }

  public void setFinish(Integer finish) {
    this.finish = finish;
  }
}
