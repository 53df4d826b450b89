/*
 * Holds the codes, broadcast actions, intent and preference keys, and socket defaults shared by
 * the TCP push code, and maps server return codes to log-ready messages. getErrMsgByReturnCode
 * switches on a return code and picks a message with the code appended. It also derives an
 * app-level category (timeout or fail, invalid parameter, change IP, or unknown), which it only
 * logs, and it returns just the message. Callers that want a follow-up command pass a one-element
 * array, which the method writes for some codes and leaves untouched for the rest.
 */
package com.sf.leafnet.push;

import com.tencent.mars.xlog.Log;

public final class TcpConstants {
    private TcpConstants() {
    }

    /*TCP创建结果Code*/
    public static final int CODE_TCP_CONNECT_SUCCESS = 10000;
    /*连接网关错误码*/
    public static final int CODE_TCP_ERROR_CALL_ACCESS_PROXY_FAIL = 1020002;
    public static final int CODE_TCP_ERROR_CALL_ACCESS_PROXY_TIMEOUT = 1020003;
    public static final int CODE_TCP_ERROR_CHANGE_IP = 1020004;

    /*连接推送服务器错误码*/
    public static final int CODE_TCP_ERROR_CALL_PUSH_SERVICE_FAIL = 1021001;
    public static final int CODE_TCP_ERROR_REG_CHANNEL_ID_FAIL = 1020005;
    public static final int CODE_TCP_ERROR_EXCHANGE_PUBLIC_KEY_FAIL = 1022013;

    /* 推送服务回包code */
    public static final int CODE_RESP_TIME_OUT_OR_FAIL = 20000;
    public static final int CODE_RESP_PARAM_INVALID = 20001;
    public static final int CODE_RESP_PARAM_CHANGE_IPS = 20002;
    /*推送服务首包错误码*/
    public static final int CODE_TCP_PUSH_CHANNEL_ID_IS_NOT_EXIST = 1022006;
    public static final int CODE_TCP_ERROR_CHANNELID_IS_INVALID = 1020101;
    public static final int CODE_TCP_ERROR_NOT_REG_CHANNEL_ID = 1020001;
    public static final int CODE_TCP_ERROR_PARAM_ERROR_APPID_IS_NULL = 1020100;
    public static final int CODE_TCP_ERROR_PARAM_ERROR_APPID_IS_INVALID = 1020102;
    public static final int CODE_TCP_ERROR_PARAM_ERROR_PUBLICKEY_IS_NULL = 1020103;
    public static final int CODE_TCP_ERROR_PARAM_ERROR_DEVICEINFO_IS_NULL = 1020104;
    public static final int CODE_TCP_ERROR_REG_CHANNEL_ID_NOT_RIGHT = 1022012;
    public static final int CODE_NETWORK_UNKNOWN_EXCEPTION = 10109;
    /**
     * This is the message returned for any code without a case of its own.
     */
    public static final String MSG_NETWORK_UNKNOWN_EXCEPTION = "unkown error!";
    /*服务端错误码*/
    public static final int CODE_TCP_PUSH_EXCEPTION = 1022001;    //接口异常
    public static final int CODE_TCP_PUSH_DB_FAIL = 1022002;    //数据库存取失败
    public static final int CODE_TCP_PUSH_REDIS_FAIL = 1022003;    //redis 失败(扩展)
    public static final int CODE_TCP_PUSH_PARAM_OF_ALIAS_FORMAT_ERROR = 1022004;    //alias 格式不合法
    public static final int CODE_TCP_PUSH_PARAM_OF_TAG_FORMAT_ERROR = 1022005;    //tag格式不合法
    public static final int CODE_TCP_PUSH_PARAM_OF_GEN_CHANNELID_APPID_IS_EMPTY = 1022007;//输入的app id 为空
    public static final int CODE_TCP_PUSH_PARAM_OF_GEN_CHANNELID_DEVICEINFO_IS_EMPTY = 1022008;//输入的 device info 为空
    public static final String MSG_TCP_CONNECT_SUCCESS = "connect success";
    public static final String SP_HOST = "host";
    public static final String SP_PRE_HOST = "pre_host";
    public static final String SP_TAGS = "tags";
    public static final String SP_ALIAS = "alias";

    public static final String BROCAST_CODE_KEY = "Code";
    /**
     * These three action strings are the ones registerPushReceiver filters on, so a sender must
     * use exactly these values to reach the receiver.
     */
    public static final String BROCAST_NETWORK_ACTION = "COM.SF.TCP.NETWORK.ACTION";
    public static final String PUSH_ACTION = "COM.SF.TCP.PUSH.ACTION";
    public static final String PUSH_RESPONSE_ACTION = "COM.SF.TCP.PUSH.RESPONSE.ACTION";

    public static final String PUSH_KEY_BEAN = "result";
    public static final String PUSH_RESPONSE_KEY_BEAN = "push_response";
    public static final String BROCASE_NETWORK_ERR_MSG = "ErrMsg";
    public static final String BROCASE_UPDATE_IP_NEW_HOST_KEY = "newhost";

    public static final String BROCAST_UPDATE_IP_KEY = "isUpdateIp";
    /**
     * Shares the string "isUpdateIp" with BROCAST_UPDATE_IP_KEY.
     */
    public static final String SP_UPDATE_IP_FLAGS = "isUpdateIp";
    public static final String SP_UPDATE_IP_INTERVAL_TIME = "updateIp_intervalTime";

    private static final String TAG = "TcpConstants";
    //重连
    public static final int CMD_RE_CONN = 0;

    //切换IP
    public static final int CMD_CHANGE_IP = 1;

    public static final int TCP_DEFAULT_TRAFFIC_CLASS = 0X14;
    public static final String TCP_DEFAULT_CACHE_DIR = "com.sf.tcp";
    /**
     * These are volatile and not final, so a new size written on one thread is seen by readers on
     * others. 64 * 1024 is 65536 bytes.
     */
    public static volatile int TCP_DEFAULT_WRITE_BUFFER_SIZE = 64 * 1024;
    public static volatile int TCP_DEFAULT_READ_BUFFER_SIZE = 64 * 1024;
    /**
     * RESULT_OK is 0, the same value as CMD_RE_CONN, so the cases that write RESULT_OK into
     * changelineNeed leave a value equal to the reconnect command.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_TIME_OUT = -1;

    public static String getErrMsgByReturnCode(int rc, int[] changelineNeed) {

        // Starts as CODE_RESP_TIME_OUT_OR_FAIL (20000). It keeps that value for the timeout,
        // channel-binding, key-exchange, push-service and server-storage codes, which do not
        // reassign it.
        int appErrorCode = CODE_RESP_TIME_OUT_OR_FAIL;
        String errorMsg;
        Log.e(TAG, "returnCode:%d;", rc);
        switch (rc) {
            // Example: rc 1020003 returns "time out for server handle 1020003" and leaves
            // changelineNeed unchanged.
            case CODE_TCP_ERROR_NOT_REG_CHANNEL_ID:
            case CODE_TCP_ERROR_CALL_ACCESS_PROXY_FAIL:
            case CODE_TCP_ERROR_CALL_ACCESS_PROXY_TIMEOUT:
                errorMsg = "time out for server handle " + rc;
                break;

            //channel id invalid
            case CODE_TCP_ERROR_REG_CHANNEL_ID_NOT_RIGHT:
            case CODE_TCP_ERROR_REG_CHANNEL_ID_FAIL:
                errorMsg = "fail for bind channel id " + rc;
                // Only element 0 is written, so a non-null array must have length at least 1, or
                // this throws ArrayIndexOutOfBoundsException. A null array simply skips the write.
                if (changelineNeed != null) {
                    changelineNeed[0] = RESULT_OK;
                }
                break;
            case CODE_TCP_ERROR_EXCHANGE_PUBLIC_KEY_FAIL:
                errorMsg = "exchange public key fail " + rc;
                break;
            case CODE_TCP_ERROR_CALL_PUSH_SERVICE_FAIL:
                errorMsg = "call push service fail " + rc;
                break;
            // Each parameter-error case sets the category to CODE_RESP_PARAM_INVALID (20001).
            case CODE_TCP_ERROR_PARAM_ERROR_APPID_IS_NULL:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errorMsg = "appId is null " + rc;
                break;
            case CODE_TCP_ERROR_CHANNELID_IS_INVALID:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errorMsg = "channelId is invalid " + rc;
                break;
            case CODE_TCP_ERROR_PARAM_ERROR_APPID_IS_INVALID:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errorMsg = "appId is invalid " + rc;
                break;
            case CODE_TCP_ERROR_PARAM_ERROR_PUBLICKEY_IS_NULL:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errorMsg = "publicKey is null " + rc;
                if (changelineNeed != null) {
                    changelineNeed[0] = RESULT_OK;
                }
                break;
            // This case and CODE_TCP_PUSH_PARAM_OF_GEN_CHANNELID_DEVICEINFO_IS_EMPTY give the same
            // text and the same array write, so only the appended code tells them apart.
            case CODE_TCP_ERROR_PARAM_ERROR_DEVICEINFO_IS_NULL:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errorMsg = "deviceInfo is empty " + rc;
                if (changelineNeed != null) {
                    changelineNeed[0] = RESULT_OK;
                }
                break;

            case CODE_TCP_PUSH_CHANNEL_ID_IS_NOT_EXIST:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errorMsg = "channel id is not exist " + rc;
                if (changelineNeed != null) {
                    changelineNeed[0] = RESULT_OK;
                }
                break;
            case CODE_TCP_PUSH_EXCEPTION:
                errorMsg = "access cache fail " + rc;
                break;
            case CODE_TCP_PUSH_DB_FAIL:
                errorMsg = "access database fail " + rc;
                break;
            case CODE_TCP_PUSH_REDIS_FAIL:
                errorMsg = "push redis fail " + rc;
                break;
            case CODE_TCP_PUSH_PARAM_OF_ALIAS_FORMAT_ERROR:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errorMsg = "alias format error " + rc;
                break;
            case CODE_TCP_PUSH_PARAM_OF_TAG_FORMAT_ERROR:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errorMsg = "tag format error " + rc;
                break;
            case CODE_TCP_PUSH_PARAM_OF_GEN_CHANNELID_APPID_IS_EMPTY:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errorMsg = "app id is empty " + rc;
                break;
            case CODE_TCP_PUSH_PARAM_OF_GEN_CHANNELID_DEVICEINFO_IS_EMPTY:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errorMsg = "deviceInfo is empty " + rc;
                if (changelineNeed != null) {
                    changelineNeed[0] = RESULT_OK;
                }
                break;
            // This is the only case that writes CMD_CHANGE_IP (1) and returns an empty message.
            // For example, rc 1020004 returns "" with changelineNeed[0] = 1, and the log shows
            // appErrorCode 20002.
            case CODE_TCP_ERROR_CHANGE_IP:
                appErrorCode = CODE_RESP_PARAM_CHANGE_IPS;
                errorMsg = "";
                if (changelineNeed != null) {
                    changelineNeed[0] = CMD_CHANGE_IP;
                }
                break;
            // Any code without a case lands here, including CODE_TCP_CONNECT_SUCCESS (10000),
            // which returns "unkown error!" and logs category 10109.
            default:
                appErrorCode = CODE_NETWORK_UNKNOWN_EXCEPTION;
                errorMsg = MSG_NETWORK_UNKNOWN_EXCEPTION;
                break;
        }

        // appErrorCode is only logged and never returned, so callers see just the message and any
        // value written to changelineNeed.
        Log.e(TAG, "appErrorCode:%d; errorMsg:%s", appErrorCode, errorMsg);
        return errorMsg;
    }

}
