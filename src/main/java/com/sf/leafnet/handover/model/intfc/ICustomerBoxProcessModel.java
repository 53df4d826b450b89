/*
 * Reads customer codes for seal boxes and uploads a box code paired with a customer code.
 */
package com.sf.leafnet.handover.model.intfc;

import rx.Observable;

public interface ICustomerBoxProcessModel {
    /**
     * 获取封签箱的共配客户编码清单
     * **/
    Observable<Object> queryCustomerCode();


    /**
     * 上传封签箱号和共配客户编码
     * **/
    Observable<Object>  checkBoxCustomerCode(String qrCode,String customerCode);
}
