/*
 * Declares two Observable calls keyed by waybill number; one also takes a title, and the other
 * emits PrintInfo.
 */
package com.sf.leafnet.model.intfc;

import com.sf.basebiz.bean.print.PrintInfo;

import rx.Observable;

/**
 * 运单补登录数据
 */

public interface IWaybillSupplementModel {

    Observable<Object> redDashedFlush(String waybillNo, String title);

    Observable<PrintInfo> queryPrintInfoAgain(String waybillNo);

}
