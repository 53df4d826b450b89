/*
 * Stores a package number, a running total count and a flag for whether the current waybill has
 * already been counted. The class only holds the flag; callers must check and set it to avoid
 * counting twice.
 */
package com.sf.basebiz.bean;

public class TrustCustomerBuildBean {
    private String packageNo;
    private int     totalCount;
    private boolean totalCountHasAdd=false;  //表示运单是否已经添加到容量上

    public String getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isTotalCountHasAdd() {
        return totalCountHasAdd;
    }

    public void setTotalCountHasAdd(boolean totalCountHasAdd) {
        this.totalCountHasAdd = totalCountHasAdd;
    }
}
