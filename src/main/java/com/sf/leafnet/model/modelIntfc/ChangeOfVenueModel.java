/*
 * Declares an RxJava query of department lists by an input string.
 */
package com.sf.leafnet.model.modelIntfc;

import rx.Observable;

public interface ChangeOfVenueModel {
    Observable<Object> queryDeptListByInputInfo(String inputData);
}
