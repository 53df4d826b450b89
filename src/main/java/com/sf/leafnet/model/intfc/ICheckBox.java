/*
 * Declares two async calls: one posts a waybill's code and remark, the other uploads picture paths
 * for a waybill.
 */
package com.sf.leafnet.model.intfc;

import java.util.List;

import rx.Observable;

/**
 * 问题快件上报箱
 */

public interface ICheckBox {

    Observable<Object> commitWaybillInfo(String waybillNo, String code, String remark);

    Observable<Object> uploadPictures(List<String> paths, String waybillNo);
}
