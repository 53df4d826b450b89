package com.elmelix.update.listener;

/**
 * Both callbacks carry the template type, so one listener can tell apart updates of different
 * types.
 */
public interface TemplateUpdateListener {
    /**
     * 模板更新回调
     * @param templateCode 模板标识
     * @param templateType 模板类型
     */
    void onTemplateUpdate(String templateCode,String templateType);

    /**
     * 模板更新结束
     * @param hasNewer 是否有新的模板
     */
    void onTemplateUpdateFinish(boolean hasNewer, String templateType);
}
