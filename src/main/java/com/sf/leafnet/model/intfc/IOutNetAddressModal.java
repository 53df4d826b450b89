/*
 * Declares two Observable queries keyed by the same route number. They differ only in element
 * type: one returns OutDeptAddrInfoBean, the other OutNetAddressBean.
 */
package com.sf.leafnet.model.intfc;

import com.sf.leafnet.bean.OutDeptAddrInfoBean;
import com.sf.leafnet.bean.OutNetAddressBean;

import java.util.List;

import rx.Observable;

public interface IOutNetAddressModal {
    Observable<List<OutDeptAddrInfoBean>> requestOutNetAddressInfo(String routeNo);

    Observable<List<OutNetAddressBean>> requestOutNetAddress(String routeNo);
}
