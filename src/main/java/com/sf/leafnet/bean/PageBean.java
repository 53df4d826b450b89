/*
 * Tracks list paging state and offers a static helper that turns an item count into a page count.
 */
package com.sf.leafnet.bean;

/**
 * Fields are public and also have accessors, so code can change them either way. The defaults are
 * page 1, 15 items per page, and more data assumed available.
 */
public class PageBean {

    /**
     * 是否刷新
     */
    public boolean isRefresh = false;
    /**
     * 是否加载更多
     */
    public boolean isLordMore = false;
    /**
     * 是否还有更多
     */
    public boolean isMore = true;
    /**
     * 每页条数
     */
    public int pageSize = 15;
    /**
     * 页码
     */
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

    /**
     * 计算总页数
     *
     * @param size     掺入的总个数
     * @param pageSize 每页的总个数
     * @return 当前有多少页数
     */
    public static int getCurrentPageNum(int size, int pageSize) {
        // Rounds up: size 31 with pageSize 15 leaves remainder 1, which gives 2 + 1 = 3, while
        // size 30 gives exactly 2. A pageSize of 0 throws ArithmeticException.
        if (size % pageSize > 0) {
            return size / pageSize + 1;
        } else {
            return size / pageSize;
        }
    }

}
