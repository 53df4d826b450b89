/*
 * Extends BarRecordBaseDto with two String fields for offline bar records, a scan time kept as
 * text and extendAttach120, each reached only through plain accessors.
 */
package com.sf.basebiz.bean;

public class OfflineBarRecordBaseDto extends BarRecordBaseDto {

    protected String extendAttach120;

    protected String barScanTime;

    public String getBarScanTime() {
        return barScanTime;
    }

    public void setBarScanTime(String barScanTime) {
        this.barScanTime = barScanTime;
    }

    public String getExtendAttach120() {
        return extendAttach120;
    }

    public void setExtendAttach120(String extendAttach120) {
        this.extendAttach120 = extendAttach120;
    }
}
