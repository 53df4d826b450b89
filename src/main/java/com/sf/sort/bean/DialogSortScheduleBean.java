/*
 * Holds a sort-schedule text and an int highlight marker with plain accessors. The schedule is
 * kept as a String, and showHighlight is 0 when never set.
 */
package com.sf.sort.bean;

public class DialogSortScheduleBean {
    /**
     * sortSchedule : 1111
     * showHighlight : 0
     */

    private String sortSchedule;
    private int showHighlight;

    public String getSortSchedule() {
        return sortSchedule;
    }

    public void setSortSchedule(String sortSchedule) {
        this.sortSchedule = sortSchedule;
    }

    public int getShowHighlight() {
        return showHighlight;
    }

    public void setShowHighlight(int showHighlight) {
        this.showHighlight = showHighlight;
    }
}
