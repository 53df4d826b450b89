/*
 * Holds a sorting-zone error adjustment: an exception status code, the assessed problem content,
 * and the destination AOI code with its own assessment content. status is a string even though its
 * documented states are numbered, so match it with string equality.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * @FileName: com.sf.except.bean.exceptinfo
 * @Description: 分拣分区错误调整
 */
public class RegionErrorSorting implements Serializable{
    //异常状态（始发 初始 1，中转日志调支任务未完成 2，中转日志调支任务已完成 3，中转自动解封停留超50分钟 4，故障反馈 5，停留待处理异常(到达状态) 6，停留待处理异常(在途状态) 7 ，调度时效预警 8
    private String status;
    /**
     * errOption and aoiOption are separate free-text assessments, one for the problem and one for
     * the destination AOI that aoiCode identifies. This class does not check that they are
     * consistent with each other.
     */
    private String errOption;//问题考核内容
    private String aoiOption;//目的AOI考核内容
    private String aoiCode;//目的AOI

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrOption() {
        return errOption;
    }

    public void setErrOption(String errOption) {
        this.errOption = errOption;
    }

    public String getAoiOption() {
        return aoiOption;
    }

    public void setAoiOption(String aoiOption) {
        this.aoiOption = aoiOption;
    }

    public String getAoiCode() {
        return aoiCode;
    }

    public void setAoiCode(String aoiCode) {
        this.aoiCode = aoiCode;
    }
}
