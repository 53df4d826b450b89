package com.sf.except.manager;

/**
 * describe:  红点显示刷新bean
 */
public class RedMessageRefreshBean {

    private Integer stayProcessUnRead; //留仓待处理数量

    private Integer printUnRead;  //待打印量

    private Integer assistProcessUnRead; //辅助协作待处理数量

    public RedMessageRefreshBean(Integer stayProcessUnRead, Integer printUnRead, Integer assistProcessUnRead) {
        this.stayProcessUnRead = stayProcessUnRead;
        this.printUnRead = printUnRead;
        this.assistProcessUnRead = assistProcessUnRead;
    }

    /**
     * 区域停留数量默认为0
     */
    public Integer getStayProcessUnRead() {
        return stayProcessUnRead == null ? 0 : stayProcessUnRead;
    }

    public Integer getPrintUnRead() {
        return printUnRead == null ? 0: printUnRead;
    }

    public Integer getAssistProcessUnRead() {
        return assistProcessUnRead==null?0:assistProcessUnRead;
    }
}
