/*
 * Declares login-time checks: a credential check emitting a String, callback-based department
 * properties, and two Boolean switch checks.
 */
package com.sf.leafnet.model.modelIntfc;

import com.sf.basebiz.net.ICallBack2;

import rx.Observable;

/**
 *
 * @Description: 模型层的接口
 */
public interface ILoginActivityModel {
    Observable<String> checkUser(String username, String password);
    void getDeptProperties(ICallBack2 iCallBack2);
    Observable<Boolean> checkConfigSwitch();
    Observable<Boolean> checkPositionControl();
}
