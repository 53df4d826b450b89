/*
 * Paging state for pull-to-refresh and load-more lists: refresh and load-more flags, a has-more
 * flag that starts true, a page size of 15 and a page number that starts at 1. The fields are
 * public and also have accessors, and a static helper derives how many pages a loaded item count
 * fills.
 */
package com.sf.except.bean;

/**
 * 公共上拉下拉刷新信息
 */
public class PageBean {
    public PageBean() {
    }

    public boolean isRefresh = false;
    public boolean isLordMore = false;
    public boolean isMore = true;
    //每页数量
    public int pageSize = 15;
    //页码
    public int pageNum = 1;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public boolean isLordMore() {
        return isLordMore;
    }

    public void setLordMore(boolean lordMore) {
        isLordMore = lordMore;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /*** 算出当前页数 */
    public static int getCurrentPageNum(int size, int pageSize) {
        //当前页数
        int currentPage;
        // Rounds size / pageSize up. For size 31 and pageSize 15, 31 % 15 = 1, which is above 0,
        // so the result is 2 + 1 = 3. For size 30 the result is 2, and for size 0 it is 0. A
        // pageSize of 0 throws ArithmeticException.
        if (size % pageSize > 0) {
            currentPage = (size / pageSize) + 1;
        } else {
            currentPage = (size / pageSize);
        }
        return currentPage;
    }

}
