/*
 * Declares one Observable call that submits a WeightingReceivingBean and emits a Boolean result.
 */
package com.sf.leafnet.model.intfc;

import com.sf.leafnet.bean.WeightingReceivingBean;

import rx.Observable;

/**
 * Describe: 重货包裹接践任务
 */

public interface IWeightingReceivingModel {
    Observable<Boolean> onSubmit(WeightingReceivingBean request);
}
