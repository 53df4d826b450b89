/*
 * Declares one call with no parameters that emits the package number as an Object.
 */
package com.sf.leafnet.buildunit.model.intfc;

import rx.Observable;

public interface IBuildSubMainWaybillUnitModel {
    Observable<Object> onGetPackageNumber();
}
