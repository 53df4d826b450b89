/*
 * Wraps a list of InterceptOnlineBean entries in one field; the list is stored and returned as
 * given and is null until set.
 */
package com.sf.basebiz.utils.interceptsupplement;

import java.util.List;

public class InterceptOnlineInfo {


    List<InterceptOnlineBean> interceptDetailList;

    public List<InterceptOnlineBean> getInterceptDetailList() {
        return interceptDetailList;
    }

    public void setInterceptDetailList(List<InterceptOnlineBean> interceptDetailList) {
        this.interceptDetailList = interceptDetailList;
    }


}
