/*
 * Declares one call that sends a SafetyCheckRequestBean and emits a String, which its doc
 * describes as the exception message.
 */
package com.sf.leafnet.model.intfc;

import com.sf.leafnet.bean.SafetyCheckRequestBean;

import rx.Observable;

public interface SaftyCheckMoudle {
    /**
     *
     * @param safetyCheckRequestBean  安检请求RequestBean
     * @return 异常消息
     */
    Observable<String> requestSaftyCheck(SafetyCheckRequestBean safetyCheckRequestBean);
}
