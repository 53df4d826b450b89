/*
 * Account operations for the logged-in flow: request a dynamic verification code and change the
 * phone number, each as an Observable of String.
 */
package com.sf.basebiz.loginauthentic.model.intfc;

import com.sf.basebiz.loginauthentic.bean.PhoneModifyRequestBean;
import com.sf.basebiz.loginauthentic.bean.VerifyCodeRequestBean;

import rx.Observable;

public interface IAccountManagerModel {

    /**
     * 获取动态验证码
     */
    Observable<String> verifyCode(VerifyCodeRequestBean bean);

    /**
     * 用户修改手机号
     */
    Observable<String> phoneModify(PhoneModifyRequestBean bean);

}
