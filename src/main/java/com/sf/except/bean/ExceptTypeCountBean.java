/*
 * Carries seven int counters split across the two categories named in the class comment, with
 * plain get and set accessors and a toString. Every counter is a primitive int, so a value that
 * was never set reads as 0 rather than null, and callers cannot tell an unset count from a real
 * zero. No totals or cross-checks are derived from the counters, and a negative value is stored as
 * given.
 */
package com.sf.except.bean;

import java.io.Serializable;

/**
 * Description:ExceptTypeCountBean  卡件和调查件各个状态的数据量的bean
 */
public class ExceptTypeCountBean implements Serializable {


    /**
     * 卡件待处理量
     */
    private int detentionNeedDispose;
    /**
     * 卡件需交接量
     */
    private int detentionNeedHandover;
    /**
     * 卡件待加贴量
     */
    private int detentionNeedPrint;
    /**
     * 卡件待反馈量
     */
    private int detentionToFeedback;
    /**
     * 调查件待处理量
     */
    private int investigationNeedDispose;
    /**
     * 调查件待反馈量
     */
    private int investigationToFeedback;
    /**
     * 调查件已完成量
     */
    private int investigationCompleted;

    /**
     * Getters and setters map one to one onto the fields, with no derived total. A sum such as all
     * four detention counters must be computed by the caller.
     */
    public int getDetentionNeedDispose() {
        return detentionNeedDispose;
    }

    public void setDetentionNeedDispose(int detentionNeedDispose) {
        this.detentionNeedDispose = detentionNeedDispose;
    }

    public int getDetentionNeedHandover() {
        return detentionNeedHandover;
    }

    public void setDetentionNeedHandover(int detentionNeedHandover) {
        this.detentionNeedHandover = detentionNeedHandover;
    }

    public int getDetentionNeedPrint() {
        return detentionNeedPrint;
    }

    public void setDetentionNeedPrint(int detentionNeedPrint) {
        this.detentionNeedPrint = detentionNeedPrint;
    }

    public int getDetentionToFeedback() {
        return detentionToFeedback;
    }

    public void setDetentionToFeedback(int detentionToFeedback) {
        this.detentionToFeedback = detentionToFeedback;
    }

    public int getInvestigationNeedDispose() {
        return investigationNeedDispose;
    }

    public void setInvestigationNeedDispose(int investigationNeedDispose) {
        this.investigationNeedDispose = investigationNeedDispose;
    }

    public int getInvestigationToFeedback() {
        return investigationToFeedback;
    }

    public void setInvestigationToFeedback(int investigationToFeedback) {
        this.investigationToFeedback = investigationToFeedback;
    }

    public int getInvestigationCompleted() {
        return investigationCompleted;
    }

    public void setInvestigationCompleted(int investigationCompleted) {
        this.investigationCompleted = investigationCompleted;
    }

    /**
     * Lists all seven counters in declaration order, for example detentionNeedDispose=3,
     * detentionNeedHandover=0 and so on, so one call logs the whole state.
     */
    @Override
    public String toString() {
        return "ExceptTypeCountBean{" +
                "detentionNeedDispose=" + detentionNeedDispose +
                ", detentionNeedHandover=" + detentionNeedHandover +
                ", detentionNeedPrint=" + detentionNeedPrint +
                ", detentionToFeedback=" + detentionToFeedback +
                ", investigationNeedDispose=" + investigationNeedDispose +
                ", investigationToFeedback=" + investigationToFeedback +
                ", investigationCompleted=" + investigationCompleted +
                '}';
    }
}
