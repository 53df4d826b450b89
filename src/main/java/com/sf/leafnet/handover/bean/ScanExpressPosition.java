/*
 * Records the outcome of looking up a scanned item in dispatched task data: whether it was found,
 * its destination and waybill positions there, and whether it was a repeat.
 */
package com.sf.leafnet.handover.bean;

public class ScanExpressPosition {
    public boolean isInList = false;//是否在下派数据中存在
    /**
     * Both positions default to 0, and setInList(false) does not reset them, so a 0 alone cannot
     * tell a stored position from an unset one. The fields are public, so direct writes skip the
     * setters.
     */
    public int taskDestPosition;//非带子主单在下派数据中的目的地position
    public int taskExpressPosition;//非带子主单在下派数据中目的地中的运单号position
    public boolean isRepeat = false;//是否重复
    public boolean isInList() {
        return isInList;
    }

    public void setInList(boolean inList) {
        isInList = inList;
    }

    public int getTaskDestPosition() {
        return taskDestPosition;
    }

    public void setTaskDestPosition(int taskDestPosition) {
        this.taskDestPosition = taskDestPosition;
    }

    public int getTaskExpressPosition() {
        return taskExpressPosition;
    }

    public void setTaskExpressPosition(int taskExpressPosition) {
        this.taskExpressPosition = taskExpressPosition;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public void setRepeat(boolean repeat) {
        isRepeat = repeat;
    }
}
