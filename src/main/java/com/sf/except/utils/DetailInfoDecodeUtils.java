package com.sf.except.utils;

import com.sf.basebiz.utils.AesUtils;
import com.sf.baseutils.AESUtils;
import com.sf.except.bean.WaybillExceptionDetailAppRes;
import com.sf.except.bean.exceptinfo.ContactInfoResp;

public class DetailInfoDecodeUtils {

    /**
     * Decrypts the consignee and shipper contact fields in place with AES_KEY_NET. The argument
     * must be non-null; a missing contact is skipped.
     */
    public static void decodeDetails(WaybillExceptionDetailAppRes detailAppRes) {
        ContactInfoResp consignee = detailAppRes.getConsignee();
        if (consignee != null) {
            consignee.setTel(AesUtils.decrypt(consignee.getTel(), AESUtils.AES_KEY_NET));
            consignee.setMobile(AesUtils.decrypt(consignee.getMobile(), AESUtils.AES_KEY_NET));
            consignee.setName(AesUtils.decrypt(consignee.getName(), AESUtils.AES_KEY_NET));
            consignee.setAddress(AesUtils.decrypt(consignee.getAddress(), AESUtils.AES_KEY_NET));
        }

        ContactInfoResp shipper = detailAppRes.getShipper();
        if (shipper != null) {
            shipper.setTel(AesUtils.decrypt(shipper.getTel(), AESUtils.AES_KEY_NET));
            shipper.setMobile(AesUtils.decrypt(shipper.getMobile(), AESUtils.AES_KEY_NET));
            shipper.setName(AesUtils.decrypt(shipper.getName(), AESUtils.AES_KEY_NET));
            shipper.setAddress(AesUtils.decrypt(shipper.getAddress(), AESUtils.AES_KEY_NET));
        }

    }
}
