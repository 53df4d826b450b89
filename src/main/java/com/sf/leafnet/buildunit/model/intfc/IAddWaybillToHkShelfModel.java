/*
 * Declares a single Observable-returning call that adds a waybill to a shelf.
 */
package com.sf.leafnet.buildunit.model.intfc;

import rx.Observable;

public interface IAddWaybillToHkShelfModel{
    Observable<Object> addWaybillToShelf(String waybill, String shelfAssetNo, String siteCode, String empCode);
}
