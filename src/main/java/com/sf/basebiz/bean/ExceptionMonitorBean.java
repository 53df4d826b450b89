/*
 * Per-department summary of exception tasks and assist tasks, broken down by state (to process, to
 * hand over, to print, to feedback, to finish) and by timeout or warning status. It also carries a
 * UI expand flag. Only deptCode, deptName and the flag have setters. Nothing here assigns the
 * count fields, so they stay 0 unless written to directly, for example by a field-based JSON
 * parser. No field is computed from the others, and no total is checked against its parts.
 */
package com.sf.basebiz.bean;

/**
 * isExplain is set to false explicitly, which matches the default a boolean field gets anyway.
 */
public class ExceptionMonitorBean {

    /**
     * 机构编码
     */
    private String deptCode;
    /**
     * 机构名称
     */
    private String deptName;
    /**
     * 是否展开
     */
    private boolean isExplain = false;

    /**
     * The accessors are isExplain/setExplain, so JavaBean-style tools expose the property as
     * "explain".
     */
    public boolean isExplain() {
        return isExplain;
    }

    public void setExplain(boolean explain) {
        isExplain = explain;
    }

    /**
     * 所有待处理的异常
     */
    private int exceptionTaskCount;

    /**
     * 待处理的异常(不超时、不告警)
     */
    private int toProcessExceptionTaskCount;

    /**
     * 处理超时异常数
     */
    private int timeoutToProcessExceptionTaskCount;

    /**
     * 处理告警异常数
     */
    private int warnToProcessExceptionTaskCount;

    /**
     * 待交接异常数
     */
    private int toHandoverExceptionTaskCount;
    /**
     * 待打单数
     */
    private int toPrintExceptionTaskCount;
    /**
     * 待反馈异常数
     */
    private int toFeedbackExceptionTaskCount;

    /**
     * 所有的协助任务
     */
    private int assistTaskCount;

    /**
     * (已认领)待处理协助任务(不超时、不告警)
     */
    private int toProcessAssistTaskCount;

    /**
     * 协助任务处理超时任务数
     */
    private int timeOutToProcessAssistTaskCount;

    /**
     * 协助任务处理告警任务数
     */
    private int warnToProcessAssistTaskCount;

    /**
     * (已处理)待完结协助任务数
     */
    private int finishAssistTaskCount;

    /**
     * 协助任务完结超时数
     */
    private int timeOutFinishAssistTaskCount;

    /**
     * 协助任务完结告警数
     */
    private int warnFinishAssistTaskCount;

    /**
     * 待反馈协助任务数
     */
    private int toFeedbackAssistTaskCount;

    /**
     * 超时异常数
     */
    private int timeoutExceptionTaskCount;
    /**
     * 告警
     */
    private int warnExceptionTaskCount;
    /**
     * 交接超时异常数
     */
    private int timeoutToHandoverExceptionTaskCount;
    /**
     * 交接告警异常数
     */
    private int warnToHandoverExceptionTaskCount;
    /**
     * 打单超时异常数
     */
    private int timeoutToPrintExceptionTaskCount;
    /**
     * 打单告警异常数
     */
    private int warnToPrintExceptionTaskCount;

    /**
     * Department identity is null until set. It is the only text data in this class.
     */
    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    /**
     * Read-only counts follow. Each getter returns its field unchanged, and nothing here checks
     * negative values or totals.
     */
    public int getExceptionTaskCount() {
        return exceptionTaskCount;
    }

    public int getToProcessExceptionTaskCount() {
        return toProcessExceptionTaskCount;
    }

    public int getTimeoutToProcessExceptionTaskCount() {
        return timeoutToProcessExceptionTaskCount;
    }

    public int getWarnToProcessExceptionTaskCount() {
        return warnToProcessExceptionTaskCount;
    }

    public int getToHandoverExceptionTaskCount() {
        return toHandoverExceptionTaskCount;
    }

    public int getToPrintExceptionTaskCount() {
        return toPrintExceptionTaskCount;
    }

    public int getToFeedbackExceptionTaskCount() {
        return toFeedbackExceptionTaskCount;
    }

    /**
     * Getters from here on report the assist-task counts, the second group beside the
     * exception-task counts.
     */
    public int getAssistTaskCount() {
        return assistTaskCount;
    }

    public int getToProcessAssistTaskCount() {
        return toProcessAssistTaskCount;
    }

    public int getTimeOutToProcessAssistTaskCount() {
        return timeOutToProcessAssistTaskCount;
    }

    public int getWarnToProcessAssistTaskCount() {
        return warnToProcessAssistTaskCount;
    }

    public int getFinishAssistTaskCount() {
        return finishAssistTaskCount;
    }

    public int getToFeedbackAssistTaskCount() {
        return toFeedbackAssistTaskCount;
    }

    /**
     * Overall timeout and warning counts for exception tasks, next to the per-stage timeout and
     * warning getters that follow.
     */
    public int getTimeoutExceptionTaskCount() {
        return timeoutExceptionTaskCount;
    }

    public int getWarnExceptionTaskCount() {
        return warnExceptionTaskCount;
    }

    public int getTimeoutToHandoverExceptionTaskCount() {
        return timeoutToHandoverExceptionTaskCount;
    }

    public int getWarnToHandoverExceptionTaskCount() {
        return warnToHandoverExceptionTaskCount;
    }

    public int getTimeoutToPrintExceptionTaskCount() {
        return timeoutToPrintExceptionTaskCount;
    }

    public int getWarnToPrintExceptionTaskCount() {
        return warnToPrintExceptionTaskCount;
    }

    /**
     * The finish-stage timeout and warning getters come after the other count getters, though
     * their fields are declared with the assist-task group.
     */
    public int getTimeOutFinishAssistTaskCount() {
        return timeOutFinishAssistTaskCount;
    }

    public int getWarnFinishAssistTaskCount() {
        return warnFinishAssistTaskCount;
    }

    /**
     * deptCode and deptName are the only fields, besides the expand flag, that code outside can
     * set through a method.
     */
    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
