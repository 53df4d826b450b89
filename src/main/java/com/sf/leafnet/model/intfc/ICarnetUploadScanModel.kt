/*
 * Contract for looking up a waybill, giving an untyped Observable result.
 */
package com.sf.leafnet.model.intfc

import rx.Observable

interface ICarnetUploadScanModel {
    /*查询运单*/
    fun queryRls(waybill: String?): Observable<Any>
}
