package com.elmelix.cloudprint;

import java.util.Map;

/**
 * Print component entry that the host app hands to the SDK through CloudPrintConfig.
 */
public interface ICloudPrintService {

    /**
     * 是否允许在线更新模板和资源
     */
    boolean updateOnline();

    /**
     * 是否把图片打印指令放在标签指令的最后
     */
    boolean shouldCloudPrintImageCommandToTail();

    /**
     * 埋点事件
     */
    void fyEventTrack(String eventId, String eventName, Map<String, String> param);
}
