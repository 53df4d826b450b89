/*
 * Declares one call that emits the ShelfInfoBean history for an employee and site.
 */
package com.sf.leafnet.buildunit.model.intfc;

import com.sf.leafnet.buildunit.bean.ShelfInfoBean;

import java.util.List;

import rx.Observable;

public interface ISchoolShelfModel {
    Observable<List<ShelfInfoBean>> queryHistory(String empCode, String siteCode);
}
