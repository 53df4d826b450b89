package com.elmelix.model;

import com.elmelix.cloudprint.InnerCloudPrintManager;
import com.elmelix.log.PrintLogger;

/**
 * Every URL is rebuilt on each call from the server setting, else from InnerCloudPrintManager's
 * current debug flag, so changing either affects later requests and nothing is cached.
 */
public class ApiConfig {

    public static String getUpdateConfigUrl(){
        return getContentDomain().concat("/scp/sdk/sdkRestService/getConfig");
    }

    /**
     * Only this URL uses the template-list domain; all other endpoints share the content domain.
     */
    public static String getTemplateListURL(){
        return getTemplateListDomain().concat("/gsp/cloudPrintDock/templateAndResource/detailInfo/bySign");
    }

    public static String getTemplateListURL2(){
        return getContentDomain().concat("/scp/sdk/templateRestService/fetchTemplateAndResource");
    }

    public static String getTemplateContentURL(){
        return getContentDomain().concat("/scp/sdk/templateRestService/detectionForUpdate");
    }

    public static String getResUpdateURL(){
        return getContentDomain().concat("/scp/sdk/resourceRestService/detectionForUpdate");
    }

    public static String getBuriedpointURL(){
        return getContentDomain().concat("/scp/sdk/sdkRestService/sdkPrintMetrics");
    }

    /**
     * Setting (system property) naming the cloud print server on this machine, for example
     * "http://127.0.0.1:18080". Without it, the setting leafnet.server.port names the port of the
     * backend on this machine. When one of them is given, it comes before the servers below.
     */
    public static final String SERVER_PROPERTY = "cloudprint.server";

    /**
     * The flag checked here belongs to InnerCloudPrintManager, not PrintLogger. With the default
     * logger, the environment line is printed only when PrintLogger debug is on as well.
     */
    public static String getTemplateListDomain(){
        if (getServer() != null) {
            return getServer();
        }
        if (InnerCloudPrintManager.getInstance().isDebug()) {
            PrintLogger.d("debug = true 将访问测试环境");
            return "https://out-third-common.sit.print-service.example:9443";
        } else {
            PrintLogger.d("debug = false 将访问生产环境");
            return "https://out-third-platform.print-service.example:443";
        }
    }

    public static String getContentDomain(){
        if (getServer() != null) {
            return getServer();
        }
        if (InnerCloudPrintManager.getInstance().isDebug()) {
            PrintLogger.d("debug = true 将访问测试环境");
            return "https://eos-scp.sit.print-service.example:4431";
        } else {
            PrintLogger.d("debug = false 将访问生产环境");
            return "https://eos-scp.print-service.example";
        }
    }

    /** The server the settings name on this machine, or null when neither is given. */
    private static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        if ((server == null || server.isEmpty()) && System.getProperty("leafnet.server.port") != null) {
            server = "http://127.0.0.1:" + System.getProperty("leafnet.server.port");
        }
        return server == null || server.isEmpty() ? null : server;
    }

}
