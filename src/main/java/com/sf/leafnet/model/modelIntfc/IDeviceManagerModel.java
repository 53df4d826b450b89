/*
 * Declares device listing by MAC address, and editing or unbinding of one EquipmentBean, all as
 * untyped Observables.
 */
package com.sf.leafnet.model.modelIntfc;

import com.sf.leafnet.bean.EquipmentBean;

import rx.Observable;

public interface IDeviceManagerModel {
    Observable<Object> queryDeviceList(String mac);
    Observable<Object> modifyDeviceInfo(EquipmentBean equipmentBean);
    Observable<Object> unbindDevice(EquipmentBean equipmentBean);
}
