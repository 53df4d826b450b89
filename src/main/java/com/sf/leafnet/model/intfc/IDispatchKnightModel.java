/*
 * Declares one Observable call that submits a RiderJointTaskRequestBean and emits an untyped
 * Object.
 */
package com.sf.leafnet.model.intfc;

import com.sf.leafnet.bean.RiderJointTaskRequestBean;

import rx.Observable;

/**
 * Describe: 易碎品派遣骑士
 */

public interface IDispatchKnightModel {
    Observable<Object> addDispatchKnight(RiderJointTaskRequestBean dispatchKnightBean);
}
