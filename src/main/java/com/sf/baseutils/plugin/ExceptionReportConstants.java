/*
 * String keys for the exception-report feature: a plugin name, a relative request path, message
 * field keys, and two message type codes kept as strings so they compare directly with string
 * values.
 */
package com.sf.baseutils.plugin;

public class ExceptionReportConstants {

    public static final String PLUGIN_EXCEPTION_NAME = "leafnetException";
    public static final String URL_QUERY_MESSAGE_NUM = "exceptionHandle/queryMessageNum";

    public static final String EXCEPTION_MESSAGE = "exception_message";
    public static final String EXCEPTION_MESSAGE_ID = "exception_message_id";
    public static final String EXCEPTION_NOTIFY_MESSAGE = "exception_notify_message";
    public static final String EXCEPTION_MESSAGE_CONTENT = "exception_message_content";

    public static final String MESSAGE_NEW = "2";
    public static final String MESSAGE_MINI_STORE = "3";

}
