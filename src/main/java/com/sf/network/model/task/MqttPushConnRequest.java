/*
 * Runs the key-exchange handshake for the push connection as a Task, through one shared instance
 * from getInstance. onPreEncode builds the connect message from channelId, appId, the device type,
 * the client ECDH public key and the last validation string. onTaskEnd takes the ack; on a success
 * code it calls exchangeKey, which checks the server key signature against a certificate from
 * assets and derives the shared AES key. The result sets the static login flag and is reported
 * through CallBack, and the derived key later backs decode and the next connect's validation
 * string.
 */
package com.sf.network.model.task;

import com.sf.network.constant.ApplicationUtils;
import com.sf.network.security.AESCryption;
import com.sf.network.security.dependence.KeyAgreement;
import com.sf.network.tcp.util.TcpConstants;
import com.sf.sgs.access.protocol.wire.MqttWireMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnect;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.tencent.mars.link.Task;
import com.tencent.mars.xlog.SfLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * TCP连接请求类
 */
public class MqttPushConnRequest extends Task<MqttPushConnect, MqttPushConnectAck> {

    private static final String TAG = "MqttPushConnRequest";
    private static MqttPushConnRequest connRequest = new MqttPushConnRequest();
    /**
     * Static, so it is shared by every instance; onTaskEnd sets it and logout clears it.
     */
    private static boolean isLogoned = false;
    private static final String SF_ENCODE_STR = "SF";
    /**
     * Set during exchangeKey from the "state" field and true only when that field is exactly "1".
     */
    private boolean isPushStart;

    private String channelId;

    private int appId;
    private CallBack callBack;

    /***
     * 秘钥
     */
    private AESCryption aesKey;

    /**
     * 密钥 验证 alias
     */
    private String validateKeyMsg;

    String serverCer = "MIID9jCCAt6gAwIBAgIBATANBgkqhkiG9w0BAQUFADCBiTELMAkGA1UEBhMCY24xEjAQBgNVBAgMCWd1YW5nZG9uZzERMA8GA1UEBwwIc2hlbnpoZW4xDDAKBgNVBAoMA2NvbTELMAkGA1UECwwCc2YxEjAQBgNVBAMMCWxvY2FsaG9zdDEkMCIGCSqGSIb3DQEJARYVeXVwZWkyQHNmLWV4cHJlc3MuY29tMB4XDTE1MTIwNzA2NDg0OFoXDTI1MTIwNDA2NDg0OFowdjELMAkGA1UEBhMCY24xEjAQBgNVBAgMCWd1YW5nZG9uZzEMMAoGA1UECgwDY29tMQswCQYDVQQLDAJzZjESMBAGA1UEAwwJcHVzaC10ZXN0MSQwIgYJKoZIhvcNAQkBFhV5dXBlaTJAc2YtZXhwcmVzcy5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDwfJrDM2mDuCmhqrZtPtZXdPhCcgV8m5x7NR2hzo+QZmUj1+vgPHhdH1GeXO6/trcscIniCqg72phL+dcAMpZWnBmCx5jWwsbwwzeoAMwbCQ2MwEWr+uTz7XsLTIwVLQDARdV4PVr5qU084erWBDAhfhFtWDVAfV6rrIQmbCODK7Lz1/1DNUMXLaeU+i9RNu82cK65UAdSuICVFDAj8W3noxYOFAKdmRmX2zwlvaT8GjM+z/H3etGho4r2FQwjTKrzDSN0UwZ71a3O2JOpmLWMFdaJzm8A0uecpAAAI5QEFNo2ACnJLZ4zeFVGFQrLVKifQUdjEhgNiJGaZuDG47anAgMBAAGjezB5MAkGA1UdEwQCMAAwLAYJYIZIAYb4QgENBB8WHU9wZW5TU0wgR2VuZXJhdGVkIENlcnRpZmljYXRlMB0GA1UdDgQWBBRlEHY3PgsY/YnS4uDDvXrklD15xTAfBgNVHSMEGDAWgBRDnM/ybFCUXIrHyFEGw6piydW8kDANBgkqhkiG9w0BAQUFAAOCAQEAChOGok0H0LNQRhULQvXJCK/d/ciIUhx+6ur0TtV1PIW1XiE/mgu2Yifha5pb9DNfSGJ7kBJWfaYNOFN5ATFj33NZeA0yXkAJDAP5fJ8+xH92X5fotUkD1hVm7vuBzlobbOezqj/x+iOcGufs3j6jyZUxjAokZwC5i2lS9kdZWrss1m/lKeF9NjhgRLwGmnLXOUkp62L0YIrwmUcR3E1+fOdoMYnetH/QNixn9S2d/xyXQd7QtSqUc7xcsMIdqJxljVNoRRHg1ycHWr5RsrDMtJWUK/UXcO6q+OgwD2xcMCGqCeNBTt0hGHd9xLX2hke7ZJCAiAYYl/QoZdAPD5fzgw==";

    /**
     * 当前channelId 对应的 sencrty_aes
     */
    private String sencrtyAes;

    /**
     * onFail receives a null ack and retCode -1 when no ack arrived, otherwise the ack and its
     * return code.
     */
    public interface CallBack {

        void onSuccess();

        void onFail(MqttWireMessage connAck, int retCode, String retMsg);
    }

    public MqttPushConnRequest() {
        super();
        // The client public key is computed once per instance and reused on every connect; it is
        // null if KeyAgreement threw.
        this.clientPublicKey = getClientPublicKey();
    }

    @Override
    public void onTaskEnd(MqttPushConnectAck connAck, int errType, int errCode) {
        super.onTaskEnd(connAck, errType, errCode);
        String json = "";
        int returnCode = TcpConstants.RESULT_TIME_OUT;// -1超时 0成功 其他失败
        // A null ack counts as a timeout: onFail gets -1 and "time out", and isLogoned keeps its
        // previous value because of the early return.
        if (connAck == null) {
            SfLog.d(TAG, "交换秘钥 失败 channelId:%s, appId:%s", channelId, appId);
            if (callBack != null) {
                callBack.onFail(connAck, -1, "time out");
            }
            return;
        }
        returnCode = connAck.getReturnCode();

        // Only RESULT_OK leads to a key exchange; any other code clears the login flag without
        // touching the stored key.
        if (connAck != null && returnCode == TcpConstants.RESULT_OK) {
            json = connAck.getResultJson();
            isLogoned = exchangeKey(json);
        } else {
            isLogoned = false;
        }

        if (isLogoned) {
            SfLog.d(TAG, "交换秘钥 成功 channelId:%s, appId:%s", channelId, appId);
            if (callBack != null) {
                callBack.onSuccess();
            }
        } else {
            SfLog.d(TAG, "交换秘钥 失败 channelId:%s, appId:%s", channelId, appId);
            if (callBack != null) {
                // The failure message is looked up from the same return code passed to onFail.
                callBack.onFail(connAck, returnCode, TcpConstants.getErrMsgByReturnCode(returnCode, null));
            }
        }
        // json stays empty here when the return code was not RESULT_OK.
        SfLog.i(TAG, "isConnAckSuccess returnCode:%s,json:%s isLogoned:%s", returnCode, json, isLogoned);
    }

    /**
     * Device type byte sent in every connect request.
     */
    final byte DEVIE_TYPE_ANDROID = 1;
    private final String clientPublicKey;

    /**
     * 获取clientPublicKey值
     */
    private String getClientPublicKey() {
        try {
            // Any exception is swallowed and null is returned, so the connect then carries a null
            // public key.
            return KeyAgreement.getInstance().getECDHPublicKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }// end 函数 getClientPublicKey

    /**
     * 交换秘钥
     *
     * @param json 服务端返回的json
     */
    private boolean exchangeKey(String json) {
        boolean isLogon = false;
        try {
            JSONObject jsonObj = new JSONObject(json);
            // If the server sends no usable serverPublicKey and a key was derived earlier, the old
            // key is kept and true is returned; isPushStart is not updated on this path. On the
            // first handshake sencrtyAes is null, so verification runs even without a server key.
            if (jsonObj.isNull("serverPublicKey") && sencrtyAes != null) {
                SfLog.d(TAG, "重用 key");
                // 如果后台不下发秘钥，使用已有key进行后续操作
                return true;
            }

            // optString yields "" for missing fields; this local channelId shadows the field and
            // is only logged.
            String certificateId = jsonObj.optString("certificateId");
            String channelId = jsonObj.optString("channelId");
            String serverPublicKey = jsonObj.optString("serverPublicKey");
            String signature = jsonObj.optString("signature");
            String push_status = jsonObj.optString("state");
            isPushStart = "1".equals(push_status);//1才是推送开启,0,2等都是未开启
            // The certificate is read from the asset named certificateId + ".crt"; for example id
            // "a1" opens "a1.crt", and a missing asset throws and ends in false below.
            InputStream inputStream = ApplicationUtils.getContext().getResources().getAssets().open(certificateId + ".crt");
            String cert = KeyAgreement.readInputStreamToString(inputStream);
            boolean checkSuccess = KeyAgreement.getInstance().checkServerDHPublicKeySignature(serverPublicKey, signature, cert);

            SfLog.d(TAG, "检查签名的结果 checkSuccess=%s", checkSuccess);
            if (checkSuccess) {
                // 保存共享key
                sencrtyAes = KeyAgreement.getInstance().getAESPasswordAndSalt(serverPublicKey);
                aesKey = new AESCryption(sencrtyAes);
                validateKeyMsg = aesKey.encrypt(SF_ENCODE_STR);

                SfLog.d(TAG, "连接%s成功,推送状态:%s", channelId, push_status);
                isLogon = true;
            } else {
                isLogon = false;
                SfLog.d(TAG, "证书不合法");
            }

        } catch (JSONException e) {
            // Any parse, asset or crypto failure makes the exchange fail and return false.
            e.printStackTrace();
            // 登录异常
            isLogon = false;
        } catch (Exception e) {
            e.printStackTrace();
            isLogon = false;
        }
        return isLogon;
    }// end 函数 exchangeKey

    /**
     * 解码 返回判断密钥是否有效
     *
     * @param msg 传过来的需要解密的字符串
     */
    public String decode(String msg) {
        try {
            // Returns null if decryption fails, including when no key has been derived yet and
            // aesKey is still null.
            return aesKey.decrypt(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 连接验证请求
     */
    @Override
    public MqttPushConnect onPreEncode() {
        MqttPushConnect requstMsg = new MqttPushConnect();
        requstMsg.setChannelId(channelId);
        requstMsg.setAppId(appId);
        requstMsg.setDeviceType(DEVIE_TYPE_ANDROID);
        requstMsg.setPublicKey(clientPublicKey);
        // Null until a first key exchange has succeeded.
        requstMsg.setValidateKeyMsg(validateKeyMsg);
        requstMsg.setJson("{\"SDK\":\"1.0.8.4.2\"}");// SDK版本号
        // 不发送超时重试
        setPriority(0);
        // With no retries and priority 0, a lost handshake ends in onTaskEnd with a null ack
        // instead of being resent.
        setRetryCount(0);
        SfLog.d(TAG, "交换秘钥：channelId:%s, appId:%s", channelId, appId);
        return requstMsg;
    }

    /**
     * The instance is created eagerly; the constructor is still public, but every instance shares
     * isLogoned.
     */
    public static MqttPushConnRequest getInstance() {
        return connRequest;
    }

    public boolean isLogin() {
        return isLogoned;
    }

    /**
     * Only the flag is cleared; the key stays so a later connect can reuse it.
     */
    public void logout() {
        isLogoned = false;
        SfLog.d(TAG, "logout now !  channelId:%s, appId:%s", channelId, appId);
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public boolean isPushStart() {
        return isPushStart;
    }

    public void setPushStart(boolean isPushStart) {
        this.isPushStart = isPushStart;
    }


}
