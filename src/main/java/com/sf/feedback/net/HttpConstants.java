/*
 * Local error codes and messages that ComRequestManager reports when a request fails without a
 * usable server error; each code constant pairs with the message constant of the same name.
 */
package com.sf.feedback.net;

public class HttpConstants {

    public static final String TYPE_MEDIA = "media/type";

    public interface HttpParseErrorMsg {
        String ERROR_NET_FAILED = "network connection error";
        String ERROR_ENGINE_UNKNOWN = "server connection exception, unknown error";
        String ERROR_CODE_SDK_URL = "url path error";
        String ERROR_JSON_PARSE = "data parse error";
        String ERROR_HTTP_RESULT_EMPTY = "network returns an empty result";
    }

    public interface HttpParseError {
        String ERROR_NET_FAILED = "-2001";
        String ERROR_ENGINE_UNKNOWN = "-2002";
        String ERROR_CODE_SDK_URL = "-2003";
        String ERROR_JSON_PARSE = "-1001";
        String ERROR_HTTP_RESULT_EMPTY = "-1002";
    }
}
