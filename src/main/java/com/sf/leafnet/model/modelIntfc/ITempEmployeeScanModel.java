/*
 * Declares uploading a temporary employee's code, phone, access id and scanned QR code info.
 */
package com.sf.leafnet.model.modelIntfc;

import com.sf.leafnet.bean.QRCodeInfo;

import rx.Observable;

/**
 *
 * @Description: 扫码上传临时员工数据
 */
public interface ITempEmployeeScanModel {
    Observable<Object> addTempUserInfo(String userCode, String userPhone, String accessId, QRCodeInfo qrCodeInfo);
}
