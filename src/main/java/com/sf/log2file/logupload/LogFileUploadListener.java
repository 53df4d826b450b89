package com.sf.log2file.logupload;

/**
 * Callbacks for the outcome of a log upload request. Only the duplicate and end callbacks carry
 * the message tag.
 */
public interface LogFileUploadListener {
    /**
     * 空文件
     */
    void onLogFileEmpty();

    /**
     * 初始化操作出错
     */
    void onLogUploadInitFail();

    /**
     * 网络不通
     */
    void onLogUploadNetworkUnable();

    /**
     * 上传任务的消息重复
     *
     * @param msgTag 消息tag
     */
    void onLogUploadDuplicate(String msgTag);

    /**
     * 请求上传日志发送执行结束
     *
     * @param tag     消息tag
     * @param success 成功失败
     * @param error   失败原因
     */
    void onLogUploadRequestEnd(String tag, boolean success, String error);
}
