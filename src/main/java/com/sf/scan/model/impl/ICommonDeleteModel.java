/*
 * Declares the Rx operations that delete and query son/mother waybill relations for a scanned
 * waybill.
 */
package com.sf.scan.model.impl;

import com.sf.scan.bean.SonMotherBean;
import com.sf.scan.bean.WaybillBean;

import java.util.List;

import rx.Observable;

public interface ICommonDeleteModel {
    Observable<Boolean> deleteSonMotherList(SonMotherBean sonMotherBean);

    Observable<List<String>> querySonMotherList(WaybillBean waybillBean);

}
