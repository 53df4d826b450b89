/*
 * Builds the QR code payload for the logged-in user. createByUserInfo fills the type, the uid and
 * a Data block from UserInfo. toJsonString then emits JSON whose data field is the Data JSON
 * encrypted with AES under a key derived from the uid. That key is computed once per instance and
 * cached in mKey, using md5MessageDigest.
 */
package com.sf.leafnet.util;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.AESUtils;
import com.tencent.mars.xlog.Log;

import java.security.MessageDigest;

/**
 * 二维码所含信息
 */
public class HeavyQRCodeInfo {
    private String type;//类型：01:重货仓储条码，02:重货装卸条码
    private String uid = null;//用户id
    private Data data;//二维码数据，生成json时加密

    public static HeavyQRCodeInfo createByUserInfo() {
        HeavyQRCodeInfo model = new HeavyQRCodeInfo();
        // Overrides the "02" type set by the constructor.
        model.type = TYPE_WARE_HOUSE_CLIENT;//重货仓储条码
        Data data = new Data();
        data.orgId = UserInfo.getOrgCode();
        data.orgName = UserInfo.getDeptName();
        data.timeStamp = System.currentTimeMillis();
        data.uid = UserInfo.getEmpCode();
        data.uName = UserInfo.getUserName();
        model.uid = UserInfo.getEmpCode();
        model.data = data;
        return model;
    }

    private static final String TAG = "QRCodeModelInfo";

    private static final String TYPE_WARE_HOUSE_CLIENT = "01";
    private static final String TYPE_HANDOVER_CLIENT = "02";//重货装卸条码
    /**
     * Cached AES key, filled on the first getAESKey call.
     */
    private String mKey;

    /**
     * data must be set, as createByUserInfo does; with only the no-arg constructor it is null and
     * this call throws. If encryption fails, the data property is omitted and only uid and type
     * are output.
     */
    public String toJsonString() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", uid);
        jsonObject.addProperty("type", type);
        String dataJson = data.toJsonString();
        try {
            String message = AESUtils.encrypt(getAESKey(), dataJson);
            String decryptMessage = AESUtils.decrypt(getAESKey(), message);
            Log.i(TAG, "message=" + decryptMessage);
            jsonObject.addProperty("data", message);
        } catch (Exception e) {
            Log.e(TAG, "toJsonString=" + e);
        }
        return jsonObject.toString();
    }

    /**
     * Hashes the fixed key and passes uid and that key to AESUtils.encrypt, then hashes both
     * results joined together. The 32-character hex result is reused on later calls.
     */
    private String getAESKey() throws Exception {
        if (TextUtils.isEmpty(mKey)) {
            String key = "AES_KEY_PLACEHOLDER";
            String md5key = md5MessageDigest(key);
            String encryptedUid = AESUtils.encrypt(uid, key);
            mKey = md5MessageDigest(md5key + encryptedUid);
        }
        return mKey;
    }

    private static class Data {
        private String uid;//用户id
        private String uName;//用户姓名
        private String orgId;//部门id
        private String orgName;//部门名
        private long timeStamp;

        public String toJsonString() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", uid);
            jsonObject.addProperty("uName", uName);
            jsonObject.addProperty("orgId", orgId);
            jsonObject.addProperty("orgName", orgName);
            jsonObject.addProperty("timeStamp", timeStamp);
            return jsonObject.toString();
        }
    }

    /**
     * Returns the MD5 of the string's bytes, in the platform default charset, as lowercase hex.
     * Any exception, including one from a null message, is caught and gives an empty string.
     */
    public static String md5MessageDigest(String message) {
        String digestOfPassword = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(message.getBytes());
            digestOfPassword = byteArr2HexStr(digest.digest());
        } catch (Exception e) {
            Log.e(TAG, "md5MessageDigest=" + e);
        }
        return digestOfPassword;
    }

    private static String byteArr2HexStr(byte[] arrB) {
        int iLen = arrB.length;// 每个byte用两个字符才能表示，所以字符串的长度是数组长度的两倍
        StringBuffer sb = new StringBuffer(iLen * 2);
        for (int i = 0; i < iLen; i++) {
            // Example: byte -1 becomes 255 and is written "ff", and byte 10 is padded to "0a".
            int intTmp = arrB[i];
            while (intTmp < 0) {// 把负数转换为正数
                intTmp = intTmp + 256;
            }
            if (intTmp < 16) {// 小于0F的数需要在前面
                sb.append("0"); // 补0
            }
            sb.append(Integer.toString(intTmp, 16));
        }
        return sb.toString();
    }

    public HeavyQRCodeInfo() {
        type = TYPE_HANDOVER_CLIENT;
    }
}
