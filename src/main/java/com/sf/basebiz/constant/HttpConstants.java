/*
 * Error codes for HTTP handling, grouped three ways and matched by field name. HttpParseError
 * holds the codes, HttpParseErrorMsgLog holds fixed English text for logs, and HttpParseErrorMsg
 * holds user-facing text read from string resources.
 */
package com.sf.basebiz.constant;

import com.sf.basebiz.R;
import com.sf.basebiz.utils.UiUtils;

public class HttpConstants {

    public static final int failureRetry = 3;
    /***** 素材上传类型 *****/
    public static final String TYPE_MEDIA = "media/type";

    /**
     * Client-side failures use negative codes, -1xxx for parsing and -2xxx for network and URL
     * problems, while 400 is an HTTP status.
     */
    public interface HttpParseError {
        String ERROR_JSON_PARSE = "-1001";
        String ERROR_HTTP_RESULT_EMPTY = "-1002";
        String ERROR_NET_FAILED = "-2001";
        String ERROR_ENGINE_UNKNOWN = "-2002";
        String ERROR_CODE_SDK_URL = "-2003";
        String ERROR_CODE_400 = "400";
    }

    public interface HttpParseErrorMsgLog {
        String ERROR_JSON_PARSE = "data parse error";
        String ERROR_HTTP_RESULT_EMPTY = "network returns an empty result";
        String ERROR_NET_FAILED = "network connection error";
        String ERROR_ENGINE_UNKNOWN = "server connection exception, unknown error";
        String ERROR_CODE_SDK_URL = "url path error";
    }

    /**
     * These fields are filled once, when this nested class is first initialized, so they keep the
     * resource text of that moment; they are not final and can be reassigned.
     */
    public static class HttpParseErrorMsg {
        public static String ERROR_JSON_PARSE = UiUtils.getString(R.string.error_json_parse);
        public static String ERROR_HTTP_RESULT_EMPTY = UiUtils.getString(R.string.error_http_result_empty);
        public static String ERROR_NET_FAILED = UiUtils.getString(R.string.error_net_failed);
        public static String ERROR_ENGINE_UNKNOWN = UiUtils.getString(R.string.error_engine_unknown);
        public static String ERROR_CODE_SDK_URL = UiUtils.getString(R.string.error_code_sdk_url);
        public static String ERROR_CODE_400 = UiUtils.getString(R.string.error_code_400);
    }
}
