/*
 * Serializable holder of two values, a lock time and the text naming the lock holder, read through
 * getters and written through setters with no checks.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * @Description : 停留等待字段
 */
public class StayWait implements Serializable{
    /** 异常选用当接待员第二次点确认时，系统再次确认是否有上锁，第二次接待的时候，需要弹框，下面显示的是上锁时间 */
    private long standEndDate;

    /** 上锁的接待员 ，显示在弹框上，<code><%接待员编码><接待员姓名></code> */
    private String barRemindContent;

    public String getBarRemindContent() {
        return barRemindContent;
    }

    public void setBarRemindContent(String barRemindContent) {
        this.barRemindContent = barRemindContent;
    }

    /**
     * standEndDate is a primitive long, so it reads 0 when unset. This class fixes no unit or
     * epoch for it.
     */
    public long getStandEndDate() {
        return standEndDate;
    }

    public void setStandEndDate(long standEndDate) {
        this.standEndDate = standEndDate;
    }
}
