/*
 * Declares one Observable call that returns AddressDetailBean items for a department code and a
 * route number.
 */
package com.sf.leafnet.model.intfc;

import com.sf.leafnet.bean.AddressDetailBean;

import java.util.List;

import rx.Observable;

public interface ILoadOutNetAddressDetailModal {

    Observable<List<AddressDetailBean>> requestOutNetAddress(String deptCode, String routeNo);
}
