package com.sf.except.manager;

/**
 * describe: 描述：首页红点刷新监听
 */
public interface IRedTipListener {

    /**
     * desc 描述：刷新红点数量 stayProcessUnRead  printUnRead  assistProcessUnRead 未读消息值
     * @param redMessageRefreshBean
     */
    void refreshRedCount(RedMessageRefreshBean redMessageRefreshBean);
}
