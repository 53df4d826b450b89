/*
 * Describes a request to start a plugin: the plugin name, target class name and bundle map are
 * fixed in the constructor and only readable afterwards. The bundle keeps the caller's map
 * reference, so later changes by the caller show through.
 */
package com.sf.except.bean;

import java.util.Map;

public class StartExceptPlugin {
    private String targetClass;
    private Map<String,Object> bundle;
    private String pluginName;

    public StartExceptPlugin(String pluginName,String targetClass, Map<String, Object> bundle) {
        this.pluginName = pluginName;
        this.targetClass = targetClass;
        this.bundle = bundle;
    }

    public String getTargetClass() {
        return targetClass;
    }

    public Map<String, Object> getBundle() {
        return bundle;
    }

    public String getPluginName() {
        return pluginName;
    }
}
