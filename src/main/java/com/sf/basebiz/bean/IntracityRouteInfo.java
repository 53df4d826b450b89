/*
 * Holds three routing codes as plain strings: icOrgCodes plus two sort destination codes.
 */
package com.sf.basebiz.bean;

public class IntracityRouteInfo {
    /**
     * Held as a single string even though the name is plural; nothing here splits it into separate
     * codes.
     */
    private String icOrgCodes;  // 同城流向
    private String sortDestCode;
    private String shSortDestCode;

    public String getIcOrgCodes() {
        return icOrgCodes;
    }

    public void setIcOrgCodes(String icOrgCodes) {
        this.icOrgCodes = icOrgCodes;
    }

    public String getSortDestCode() {
        return sortDestCode;
    }

    public void setSortDestCode(String sortDestCode) {
        this.sortDestCode = sortDestCode;
    }

    public String getShSortDestCode() {
        return shSortDestCode;
    }

    public void setShSortDestCode(String shSortDestCode) {
        this.shSortDestCode = shSortDestCode;
    }
}
