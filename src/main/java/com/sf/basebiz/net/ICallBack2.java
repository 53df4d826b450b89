package com.sf.basebiz.net;

import com.sf.basebiz.bean.ExtraBean;

import java.util.List;

/**
 * Result of a request sent through ComRequestManager. A body with a non-empty extra list arrives
 * through the three-argument onSuccess, any other successful body through the two-argument one,
 * with obj as parsed from the envelope.
 */
public interface ICallBack2 {
    void onSuccess(int taskId, Object obj);

    void onSuccess(int taskId, List<ExtraBean> extraList, Object obj);

    void onFailed(int taskId, String errorCode, String errorMsg);
}
