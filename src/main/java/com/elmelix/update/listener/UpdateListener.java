package com.elmelix.update.listener;

/**
 * 资源更新回调监听器
 */
public abstract class UpdateListener implements TemplateUpdateListener,ResUpdateListener{

    /**
     * 更新开始
     */
    public abstract void updateBegin();

    /**
     * 当前是否在更新中
     */
    public abstract boolean isUpdating();

    /**
     * 加载失败
     */
    public abstract void onLoadFail(String msg);
}
