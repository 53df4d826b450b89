// Stands in for the RePlugin plug-in loader's API: with no host, the plug-in context and the host context are the application.
package com.qihoo360.replugin;

import android.content.Context;
import android.os.IBinder;

import com.qihoo360.replugin.model.PluginInfo;

import java.lang.reflect.Method;

public class RePlugin {

    private static final String PLATFORM_SERVICE_CENTER = "platform_service_center";

    private static final HostServiceCenter sServiceCenter = new HostServiceCenter();

    public static Context getPluginContext() {
        try {
            Method currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            return (Context) currentApplication.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static Context getHostContext() {
        return getPluginContext();
    }

    /** No host holds plug-ins here, so no plug-in is known. */
    public static PluginInfo getPluginInfo(String name) {
        return null;
    }

    /** Only the host's service center is registered. */
    public static IBinder getGlobalBinder(String name) {
        return PLATFORM_SERVICE_CENTER.equals(name) ? sServiceCenter : null;
    }
}
