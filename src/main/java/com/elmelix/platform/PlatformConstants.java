/*
 * Key under which the platform service binder is looked up through RePlugin.
 */
package com.elmelix.platform;

public class PlatformConstants {

    public static final String PLATFORM_SERVICE_CENTER = "platform_service_center";

}
