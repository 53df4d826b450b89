/*
 * Declares password reset: fetch a verify code by phone, then submit it with the new password.
 */
package com.sf.leafnet.model.modelIntfc;

import rx.Observable;

/**
 * @Description: 修改密码页
 */
public interface IRetrievePwdModel {
    Observable<String> getVerifyCode(String phoneNo);
    Observable<String> submitChanges(String phoneNo, String verifyCode, String newPwd);
}
