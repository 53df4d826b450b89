/*
 * CAS login operations as Observables of String: user permission checks, fetching and submitting a
 * check code, and the SMS code and phone change used by the not-logged-in phone change path.
 */
package com.sf.basebiz.loginauthentic.model.intfc;

import rx.Observable;

public interface ICasLoginModel {

    /**
     * 校验用户是否具有登录权限
     */
    Observable<String> checkCasUser();

    Observable<String> checkUser(String empCode,String password);

    Observable<String> getCheckCode();

    Observable<String> commitCheckCode(String check);

    boolean isTransition();

    /**
     *  获取验证码(短信验证码)
     * @param phone
     */
    Observable<String> sendPhoneMessage(String phone);

    /**
     * 修改用户手机号
     * @param phone
     */
    Observable<String> modifyUserPhoneNo(String code,String phone);
}
