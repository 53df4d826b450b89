package com.sf.leafnet.handover.bean;

/**
 * Ties a position index and a task code to a sub-container record. The record type is the
 * ContentInfo from the handover cache package, named in full because this package has its own
 * ContentInfo class; the two are not interchangeable. The position defaults to 0 until set.
 */
public class ContentInfoPosition {
    /**
     * 运单号位置
     */
    private int expressNoPosition;
    /**
     * 任务码
     */
    private String taskCode;
    /**
     * 子容器信息
     */
    private com.sf.basebiz.handovercache.ContentInfo contentInfo;

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public int getExpressNoPosition() {
        return expressNoPosition;
    }

    public void setExpressNoPosition(int expressNoPosition) {
        this.expressNoPosition = expressNoPosition;
    }

    public com.sf.basebiz.handovercache.ContentInfo getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(com.sf.basebiz.handovercache.ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }
}
