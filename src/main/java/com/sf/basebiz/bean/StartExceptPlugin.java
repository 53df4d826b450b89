/*
 * Holds a plugin name, a target class name and a map of extra values. All three are set only in
 * the constructor, since the class has no setters.
 */
package com.sf.basebiz.bean;

import java.util.Map;

public class StartExceptPlugin {
    private String pluginName;


    private String targetClass;
    private Map<String,Object> bundle;

    /**
     * Keeps the given map reference as it is, so changes the caller makes afterwards are seen
     * through getBundle.
     */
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
