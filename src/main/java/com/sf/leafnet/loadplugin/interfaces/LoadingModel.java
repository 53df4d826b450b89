/*
 * Declares the asynchronous calls for the plug-in's start as RxJava Observables: two switch checks
 * and two per-employee lookups.
 */
package com.sf.leafnet.loadplugin.interfaces;

import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.bean.personal.CommonInfoBean;

import rx.Observable;

/** The requests of the plug-in start. */
public interface LoadingModel {
    /**
     * Emits the switch state as a Boolean; nothing runs until a caller subscribes.
     */
    Observable<Boolean> checkConfigSwitch();

    Observable<Boolean> checkPositionControl();

    /**
     * Both lookups are keyed by the employee code passed in.
     */
    Observable<RespUserBean> checkMixResUser(String empCode);

    Observable<CommonInfoBean> getCommonInfo(String empCode);
}
