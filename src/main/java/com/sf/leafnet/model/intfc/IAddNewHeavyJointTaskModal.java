/*
 * Declares one call that creates a heavy joint task and emits a Boolean, and one that looks up a
 * check user from a string.
 */
package com.sf.leafnet.model.intfc;

import com.sf.leafnet.bean.AddNewHeavyJointTaskBean;
import com.sf.leafnet.bean.HeavyJointUserBean;

import rx.Observable;

public interface IAddNewHeavyJointTaskModal {

    Observable<Boolean> addNewHeavyJointTask(AddNewHeavyJointTaskBean request);

    Observable<HeavyJointUserBean> getCheckUser(String request);


}
