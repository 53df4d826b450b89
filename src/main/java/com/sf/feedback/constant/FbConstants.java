/*
 * Holds the string and flag values shared across the feedback module: status codes, reply,
 * network, category and content keys, request paths, and the log tag used by the models.
 */
package com.sf.feedback.constant;

public class FbConstants {
    /**
     * The read/unread and handled/unhandled pairs reuse the same "0" and "1" values, so a status
     * string alone does not show which pair it belongs to.
     */
    public static final String STATUE_UNREAD = "0";
    public static final String STATUE_READ = "1";
    public static final String STATUE_UNHANDLE = "0";
    public static final String STATUE_HANDLE = "1";

    /**
     * 回复类型：自动回复
     */
    public static final String REPLY_TYPE_AUTO = "auto";
    /**
     * 网络状态：wifi
     */
    public static final String NET_TYPE_WIFI = "WiFi";
    /**
     * 网络状态：4G
     */
    public static final String NET_TYPE_4G = "4G";
    /**
     * 反馈分类：其他
     */
    public static final String FEEDBACK_OTHER = "feedback_other";
    public static final String FEEDBACK_ADMIN = "admin";
    public static final String CONTENT_TEXT = "text";
    public static final String CONTENT_REPOSITORY = "repository";
    public static final String FEEDBACK_FUNCTION = "feedback_function";
    public static final String FEEDBACK_EXPERIENCE = "feedback_experience";
    public static final String FEEDBACK_NET = "feedback_net";
    public static final String CONSULT = "consult";
    public static final String SHOW_RED_POINT = "show_red_point";
    /**
     * 反馈服务的appId
     */
    public static String mAppId = "YOUR_APP_ID";
    public static String LOG_FEED_BACK = "logFeedback";
    public static boolean isProduct = true;
    /**
     * These are relative paths; SuggestionModel appends URL_UPLOAD_SUGGESTION to
     * FeedbackUtils.getCommonUrl() to build the upload address.
     */
    public static final String URL_UPLOAD_SUGGESTION = "checkup/uploadUserFeedback";
    public static final String URL_UPLOAD_CRASH_INFOV1 = "checkup/uploadAppLogV1";
    /**
     * Every log line that BaseModel writes uses this tag.
     */
    public static final String MODEL_TAG = "Feedback";
}
