/*
 * Holds the TCP layer's shared constants: cache directory name, socket traffic class and buffer
 * sizes, connection result codes, broadcast and push intent actions with their extra keys,
 * SharedPreferences keys, and the server's protocol error codes. The one method,
 * getErrMsgByReturnCode, turns a server return code into a readable message. While doing so it
 * picks an app-level category that it only logs, may call clearChannelId on the
 * MqttChannelIdRequest singleton, and may write a follow-up command into the caller's one-slot
 * array.
 */
package com.sf.network.tcp.util;

import com.sf.network.model.task.MqttChannelIdRequest;
import com.tencent.mars.xlog.SfLog;

/**
 * 功能说明：TCP网络常量定义
 */
public final class TcpConstants {
    /**
     * Log tag for the SfLog calls in getErrMsgByReturnCode.
     */
    private static final String TAG = "TcpConstants";

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private TcpConstants() {
    }

    public static final String TCP_DEFAULT_CACHE_DIR = "com.sf.tcp";
    // 默认TCP流量类别
    public static final int TCP_DEFAULT_TRAFFIC_CLASS = 0x14;
    // 默认TCP读写缓冲区大小
    public static volatile int TCP_DEFAULT_READ_BUFFER_SIZE = 64 * 1024;
    /**
     * These two sizes are volatile rather than final, so they can be reassigned at runtime and
     * other threads see the new value without locking.
     */
    public static volatile int TCP_DEFAULT_WRITE_BUFFER_SIZE = 64 * 1024;

    public static final int CODE_TCP_CONNECT_SUCCESS = 10000;
    public static final String MSG_TCP_CONNECT_SUCCESS = "connect success";

    /**
     * getErrMsgByReturnCode also logs this code for any return code it does not list, and its
     * default branch returns the same text as the message below.
     */
    public static final int CODE_NETWORK_UNKNOWN_EXCEPTION = 10109;
    public static final String MSG_NETWORK_UNKNOWN_EXCEPTION = "unkown error!";

    public static final int RESULT_TIME_OUT = -1;
    public static final int RESULT_OK = 0;

    // broadcast network action
    public static final String BROCAST_NETWORK_ACTION = "COM.SF.TCP.NETWORK.ACTION";
    /**
     * Extra keys carried on the network-action broadcast: result code, error message, whether the
     * IP is to be updated, and the new host.
     */
    public static final String BROCAST_CODE_KEY = "Code";
    public static final String BROCASE_NETWORK_ERR_MSG = "ErrMsg";
    public static final String BROCAST_UPDATE_IP_KEY = "isUpdateIp";
    public static final String BROCASE_UPDATE_IP_NEW_HOST_KEY = "newhost";

    // push action
    public static final String PUSH_ACTION = "COM.SF.TCP.PUSH.ACTION";
    /**
     * Extra key under which the push broadcast carries its payload; the response action below uses
     * its own key.
     */
    public static final String PUSH_KEY_BEAN = "result";

    // push response action
    public static final String PUSH_RESPONSE_ACTION = "COM.SF.TCP.PUSH.RESPONSE.ACTION";
    public static final String PUSH_RESPONSE_KEY_BEAN = "push_response";


    // update ip
    public static final String SP_UPDATE_IP_FLAGS = "isUpdateIp";
    /**
     * SP_UPDATE_IP_FLAGS uses the same string as BROCAST_UPDATE_IP_KEY, so the preference key and
     * the broadcast extra key are identical.
     */
    public static final String SP_UPDATE_IP_INTERVAL_TIME = "updateIp_intervalTime";

    /**
     * Preference keys for the current host and the host used before it.
     */
    public static final String SP_HOST = "host";
    public static final String SP_PRE_HOST = "pre_host";

    public static final String SP_TAGS = "tags";
    public static final String SP_ALIAS = "alias";

    // 协议返回的错误码
    public static final int CODE_TCP_ERROR_NOT_REG_CHANNEL_ID = 1020001;

    /**
     * Server error codes fall into number ranges: 10200xx for channel registration and access
     * proxy, 10201xx for bad request parameters, 1021001 for the push service call, and 10220xx
     * for push-side failures.
     */
    public static final int CODE_TCP_ERROR_CALL_ACCESS_PROXY_FAIL = 1020002;
    public static final int CODE_TCP_ERROR_CALL_ACCESS_PROXY_TIMEOUT = 1020003;

    public static final int CODE_TCP_ERROR_CHANGE_IP = 1020004;
    public static final int CODE_TCP_ERROR_REG_CHANNEL_ID_FAIL = 1020005;

    public static final int CODE_TCP_ERROR_PARAM_ERROR_APPID_IS_NULL = 1020100;
    public static final int CODE_TCP_ERROR_CHANNELID_IS_INVALID = 1020101;
    public static final int CODE_TCP_ERROR_PARAM_ERROR_APPID_IS_INVALID = 1020102;
    public static final int CODE_TCP_ERROR_PARAM_ERROR_PUBLICKEY_IS_NULL = 1020103;
    public static final int CODE_TCP_ERROR_PARAM_ERROR_DEVICEINFO_IS_NULL = 1020104;


    public static final int CODE_TCP_ERROR_CALL_PUSH_SERVICE_FAIL = 1021001;

    public static final int CODE_TCP_PUSH_EXCEPTION = 1022001;
    public static final int CODE_TCP_PUSH_DB_FAIL = 1022002;
    public static final int CODE_TCP_PUSH_REDIS_FAIL = 1022003;
    public static final int CODE_TCP_PUSH_PARAM_OF_ALIAS_FORMAT_ERROR = 1022004;
    public static final int CODE_TCP_PUSH_PARAM_OF_TAG_FORMAT_ERROR = 1022005;
    public static final int CODE_TCP_PUSH_CHANNEL_ID_IS_NOT_EXIST = 1022006;
    public static final int CODE_TCP_PUSH_PARAM_OF_GEN_CHANNELID_APPID_IS_EMPTY = 1022007;
    public static final int CODE_TCP_PUSH_PARAM_OF_GEN_CHANNELID_DEVICEINFO_IS_EMPTY = 1022008;
    public static final int CODE_TCP_ERROR_REG_CHANNEL_ID_NOT_RIGHT = 1022012;
    public static final int CODE_TCP_ERROR_EXCHANGE_PUBLIC_KEY_FAIL = 1022013;


    /**
     * App-level categories chosen by getErrMsgByReturnCode; 20000 is its starting value, so every
     * branch that does not reassign the category keeps it.
     */
    public static final int CODE_RESP_TIME_OUT_OR_FAIL = 20000;
    // 请求参数无效
    public static final int CODE_RESP_PARAM_INVALID = 20001;
    // 更改IP
    public static final int CODE_RESP_PARAM_CHANGE_IPS = 20002;

    /**
     * Commands written into outCmd[0]. Because CMD_RE_CONN is 0, a caller cannot tell it from an
     * untouched zero-filled array unless it presets another value.
     */
    public static final int CMD_RE_CONN = 0x00;
    public static final int CMD_CHANGE_IP = 0x01;

    /**
     * Returns a message for returnCode; outCmd may be null, and if it is not null it needs at
     * least one slot and is only written for some codes. For example, 1020004 yields an empty
     * string, category 20002 and outCmd[0] = 1, while 1022006 clears the channel id, yields
     * category 20001, outCmd[0] = 0 and "channel id is not exist 1022006".
     */
    public static String getErrMsgByReturnCode(int returnCode, int[] outCmd) {
        SfLog.e(TAG, "returnCode:%d;", returnCode);
        // This category is only passed to the log at the end and is never returned.
        int appErrorCode = CODE_RESP_TIME_OUT_OR_FAIL;
        String errMsg;
        switch (returnCode) {
            case CODE_TCP_ERROR_NOT_REG_CHANNEL_ID:
            case CODE_TCP_ERROR_CALL_ACCESS_PROXY_FAIL:
            case CODE_TCP_ERROR_CALL_ACCESS_PROXY_TIMEOUT:
                // These three codes share one branch, so they all return "time out for server
                // handle " followed by the code, with category 20000.
                errMsg = "time out for server handle " + returnCode;
                break;
            case CODE_TCP_ERROR_CHANGE_IP:
                appErrorCode = CODE_RESP_PARAM_CHANGE_IPS;
                if (null != outCmd) {
                    outCmd[0] = CMD_CHANGE_IP;
                }
                // Unlike the other listed codes, the change-IP case returns an empty message; the
                // command in outCmd carries the meaning.
                errMsg = "";
                break;
            case CODE_TCP_ERROR_REG_CHANNEL_ID_FAIL:
                errMsg = "fail for bind channel id " + returnCode;
                // The channel id is cleared before a reconnect is requested, presumably so that
                // the next connection registers a new id.
                MqttChannelIdRequest.getInstance().clearChannelId();
                if (null != outCmd) {
                    outCmd[0] = CMD_RE_CONN;
                }
                break;
            case CODE_TCP_ERROR_PARAM_ERROR_APPID_IS_NULL:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errMsg = "appId is null " + returnCode;
                break;
            case CODE_TCP_ERROR_CHANNELID_IS_INVALID:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errMsg = "channelId is invalid " + returnCode;
                break;
            case CODE_TCP_ERROR_PARAM_ERROR_APPID_IS_INVALID:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errMsg = "appId is invalid " + returnCode;
                break;
            case CODE_TCP_ERROR_PARAM_ERROR_PUBLICKEY_IS_NULL:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errMsg = "publicKey is null " + returnCode;
                // Of the parameter errors, only the missing public key and the missing device info
                // also request a reconnect; the others only set the category.
                if (null != outCmd) {
                    outCmd[0] = CMD_RE_CONN;
                }
                break;
            case CODE_TCP_ERROR_PARAM_ERROR_DEVICEINFO_IS_NULL:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errMsg = "deviceInfo is empty " + returnCode;
                if (null != outCmd) {
                    outCmd[0] = CMD_RE_CONN;
                }
                break;
            case CODE_TCP_ERROR_CALL_PUSH_SERVICE_FAIL:
                errMsg = "call push service fail " + returnCode;
                break;
            case CODE_TCP_PUSH_EXCEPTION:
                errMsg = "access cache fail " + returnCode;
                break;
            case CODE_TCP_PUSH_DB_FAIL:
                errMsg = "access database fail " + returnCode;
                break;
            case CODE_TCP_PUSH_REDIS_FAIL:
                errMsg = "push redis fail " + returnCode;
                break;
            case CODE_TCP_PUSH_PARAM_OF_ALIAS_FORMAT_ERROR:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errMsg = "alias format error " + returnCode;
                break;
            case CODE_TCP_PUSH_PARAM_OF_TAG_FORMAT_ERROR:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errMsg = "tag format error " + returnCode;
                break;
            case CODE_TCP_PUSH_CHANNEL_ID_IS_NOT_EXIST:
                // Clears the channel id and then, below, requests a reconnect, the same pair of
                // steps as the bind failures.
                MqttChannelIdRequest.getInstance().clearChannelId();
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errMsg = "channel id is not exist " + returnCode;
                if (null != outCmd) {
                    outCmd[0] = CMD_RE_CONN;
                }
                break;
            case CODE_TCP_PUSH_PARAM_OF_GEN_CHANNELID_APPID_IS_EMPTY:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errMsg = "app id is empty " + returnCode;
                break;
            case CODE_TCP_PUSH_PARAM_OF_GEN_CHANNELID_DEVICEINFO_IS_EMPTY:
                appErrorCode = CODE_RESP_PARAM_INVALID;
                errMsg = "deviceInfo is empty " + returnCode;
                if (null != outCmd) {
                    outCmd[0] = CMD_RE_CONN;
                }
                break;
            case CODE_TCP_ERROR_REG_CHANNEL_ID_NOT_RIGHT:
                //clear Reg
                MqttChannelIdRequest.getInstance().clearChannelId();
                errMsg = "fail for bind channel id " + returnCode;
                if (null != outCmd) {
                    outCmd[0] = CMD_RE_CONN;
                }
                break;
            case CODE_TCP_ERROR_EXCHANGE_PUBLIC_KEY_FAIL:
                errMsg = "exchange public key fail " + returnCode;
                break;
            // Any code not listed gets the network-unknown category and a fixed message; outCmd is
            // left as the caller set it.
            default:
                appErrorCode = TcpConstants.CODE_NETWORK_UNKNOWN_EXCEPTION;
                errMsg = "unkown error!";
                break;
        }
        // Logs both the category and the message at error level before returning only the message.
        SfLog.e(TAG, "appErrorCode:%d; errorMsg:%s", appErrorCode, errMsg);
        return errMsg;
    }
}
