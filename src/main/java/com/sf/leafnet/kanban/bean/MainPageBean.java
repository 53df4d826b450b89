/*
 * Tracks paging state for a list screen: refresh and load-more flags, whether more pages remain,
 * the page size (15 by default) and the current page, which starts at 1. A static helper returns
 * how many pages a total count fills.
 */
package com.sf.leafnet.kanban.bean;

public class MainPageBean {
    /**
     * The fields are public as well as having accessors, so they can be changed directly without
     * going through the setters.
     */
    public boolean isRefresh=false; //是否刷新
    public boolean isLordMore=false;//是否加载更多
    public boolean isMore =true;//是否还有下一页
    public int pageSize = 15;//页面条数
    public int pageNum = 1;//当前页码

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
     *  计算当前页码
     */
    public static int getCurrentPageNum(int totalSize, int pageSize){
        // Rounds up. For example, totalSize 31 with pageSize 15 gives 31/15 = 2, plus 1 for the
        // remainder, which is 3; totalSize 30 gives exactly 2, and 0 gives 0. A pageSize of 0
        // throws ArithmeticException.
        if (totalSize% pageSize >0){
            return (totalSize/ pageSize+1);
        }
        return (totalSize/ pageSize);
    }
}
