package com.elmelix.model;

import com.elmelix.log.PrintLogger;

/**
 * Every URL is rebuilt on each call from the server setting, so changing it affects later requests
 * and nothing is cached.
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
     * Setting (system property) naming the cloud print server, for example
     * "http://127.0.0.1:18080". Without it the server is the backend on this machine, at the port of
     * the system property leafnet.server.port (default 18080).
     */
    public static final String SERVER_PROPERTY = "cloudprint.server";

    /**
     * Only the template-list URL uses this domain; it names the same server as the content domain.
     */
    public static String getTemplateListDomain(){
        return getServer();
    }

    public static String getContentDomain(){
        return getServer();
    }

    private static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            server = "http://127.0.0.1:" + System.getProperty("leafnet.server.port", "18080");
        }
        PrintLogger.d("cloud print server: " + server);
        return server;
    }

}
