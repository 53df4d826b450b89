/*
 * Declares one Observable call that takes five string fields and emits an AddOutDeptAddrRespBean
 * response.
 */
package com.sf.leafnet.model.intfc;

import com.sf.leafnet.bean.AddOutDeptAddrRespBean;

import rx.Observable;

public interface IOutNetAddressAddModal {
    Observable<AddOutDeptAddrRespBean> outNetAddressAddReq(String deptCode, String cityCode, String proveCode, String tranAreaCode, String outDeptAddr);
}
