/*
 * Declares one parameterless Observable query whose result type is left as Object.
 */
package com.sf.leafnet.model.intfc;

import rx.Observable;

public interface IHeavyJointTaskModal {
    Observable<Object> queryHeavyJointTaskList();

}
