/*
 * Declares a paged message list query returning an untyped Observable.
 */
package com.sf.leafnet.model.modelIntfc;

import rx.Observable;

public interface ITaskMessageModel {
    Observable<Object> getMessageList(int Page);

}
