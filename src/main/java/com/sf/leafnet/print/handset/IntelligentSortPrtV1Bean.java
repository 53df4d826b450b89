/*
 * Pairs a grid position with its bag text for sorted printing, stored and returned unchanged.
 */
package com.sf.leafnet.print.handset;

public class IntelligentSortPrtV1Bean {

    /**
     * 格位
     **/
    private String gridNo;
    /**
     * 袋号
     **/
    private String bagInfo;

    public String getGridNo() {
        return gridNo;
    }

    public void setGridNo(String gridNo) {
        this.gridNo = gridNo;
    }

    /**
     * Null until set; no default is given.
     */
    public String getBagInfo() {
        return bagInfo;
    }

    public void setBagInfo(String bagInfo) {
        this.bagInfo = bagInfo;
    }
}
