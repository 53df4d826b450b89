/*
 * Resolves platform services by name, or by class through the registry's class-to-name map, using
 * the RePlugin plugin context.
 */
package com.elmelix.platform;

import com.qihoo360.replugin.RePlugin;

public class PlatformSystem {

    /**
     * 平台sdk调用统一入口
     */
    public static final String PLATFORM_API_USER_MANAGER = "platform_api_user_manager";

    public static Object getSystemService(String name) {
        Object object = SystemServiceRegistry.getSystemService(RePlugin.getPluginContext(), name);
        if (object != null) {
            return object;
        }
        return null;
    }

    public final <T> T getSystemService(Class<T> serviceClass) {
        final String serviceName = getSystemServiceName(serviceClass);
        // Example: PlatformApiManager.class maps to "platform_api_user_manager", which yields the
        // PlatformApiManager singleton; an unregistered class gives null.
        return serviceName != null ? (T) getSystemService(serviceName) : null;
    }

    private <T> String getSystemServiceName(Class<T> serviceClass) {
        String s = SystemServiceRegistry.getSystemServiceName(serviceClass);
        if (s != null) {
            return s;
        }
        return null;
    }
}
