/*
 * Declares one RxJava device-find request taking an input string and emitting untyped results.
 */
package com.sf.leafnet.model.modelIntfc;

import rx.Observable;

public interface DevicesFindDataModel {
    Observable<Object> requestDevicesFind(String inputData);
}
