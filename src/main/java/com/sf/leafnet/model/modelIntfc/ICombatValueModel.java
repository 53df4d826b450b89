/*
 * Declares an RxJava query taking a department code and an operation type.
 */
package com.sf.leafnet.model.modelIntfc;

import rx.Observable;

public interface ICombatValueModel {
    Observable<Object> getCombatValue(String deptCode, String opType);
}
