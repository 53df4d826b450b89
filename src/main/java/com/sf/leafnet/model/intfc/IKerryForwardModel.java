/*
 * Declares one Observable call that submits a list of KerryForwardBean; the parameter holds beans,
 * not number strings.
 */
package com.sf.leafnet.model.intfc;

import com.sf.leafnet.bean.KerryForwardBean;

import java.util.List;

import rx.Observable;

/**
 * Describe: 转运嘉里
 */

public interface IKerryForwardModel {
    Observable<Object> commitKerryWaybills(List<KerryForwardBean> waybillNo);
}
