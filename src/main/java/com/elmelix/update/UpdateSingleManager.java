/*
 * Keeps one UpdateManager per system code in a static map and sends each call to the manager for
 * the given code, creating that manager on first use. update stores the code through MemorySysCode
 * and then starts the config query, which leads to the refresh. Listeners must therefore be set
 * for the same code to receive that refresh's results.
 */
package com.elmelix.update;

import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.common.data.ClassifyData;
import com.elmelix.update.listener.ResUpdateListener;
import com.elmelix.update.listener.TemplateUpdateListener;

import java.util.HashMap;

public class UpdateSingleManager {

    /**
     * Entries are never removed, so a manager, together with its listeners, stays for the life of
     * the process once its code has been seen. A null sysCode is a valid HashMap key and gets its
     * own manager.
     */
    private static HashMap<String, UpdateManager> updateManagerHashMap = new HashMap<>();

    /**
     * The holder class defers creating the instance until getInstance is first called. Class
     * initialization guarantees that the creation happens once.
     */
    private static class UpdateSingleManagerHolder {
        private final static UpdateSingleManager INSTANCE = new UpdateSingleManager();
    }

    /**
     * 获取UpdateSingleManager 实例
     *
     * @return UpdateSingleManager
     */
    public static UpdateSingleManager getInstance() {
        return UpdateSingleManagerHolder.INSTANCE;
    }

    /**
     * 设置资源更新的监听
     */
    public void setResUpdateListener(ResUpdateListener resUpdateListener, String sysCode) {
        getUpdateManagerHashMap(sysCode).setResUpdateListener(resUpdateListener);
    }


    /**
     * 设置模板更新的监听
     */
    public void setTemplateUpdateListener(TemplateUpdateListener templateUpdateListener, String sysCode) {
        getUpdateManagerHashMap(sysCode).setTemplateUpdateListener(templateUpdateListener);
    }

    /**
     * 更新数据
     */
    public void update(String appVersion, String sysCode) {
        // The code is stored before the config query is started.
        MemorySysCode.setUpdateSysCode(sysCode);
        getUpdateManagerHashMap(sysCode).getUpdateConfig(appVersion, sysCode);
    }


    /**
     * 根据资源名称返回对应的res的内容
     */
    public ClassifyData<String> getResFile(String resourceCode, String sysCode) {
        return getUpdateManagerHashMap(sysCode).getResFile(resourceCode);
    }

    /**
     * 获取模板的内容
     */
    public LocalTemplateItem getTmpContent(String code, String sysCode) {
        return getUpdateManagerHashMap(sysCode).getTmpContent(code, sysCode);
    }

    /**
     * Get-or-create: an unknown key gets a new UpdateManager that is stored and returned. Even a
     * read such as getResFile therefore creates one.
     */
    private UpdateManager getUpdateManagerHashMap(String sysCode) {
        UpdateManager updateManager = null;
        if (updateManagerHashMap.containsKey(sysCode)) {
            updateManager = updateManagerHashMap.get(sysCode);
        } else {
            updateManager = new UpdateManager();
            updateManagerHashMap.put(sysCode, updateManager);
        }
        return updateManager;
    }
}
