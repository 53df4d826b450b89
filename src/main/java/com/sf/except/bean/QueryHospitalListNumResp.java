/*
 * Response carrying a single int count, nums, which is 0 until set.
 */
package com.sf.except.bean;

public class QueryHospitalListNumResp {
    public int nums;

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

}
