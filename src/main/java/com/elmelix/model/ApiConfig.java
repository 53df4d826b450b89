package com.elmelix.model;

import com.elmelix.cloudprint.InnerCloudPrintManager;
import com.elmelix.log.PrintLogger;

/**
 * Every URL is rebuilt on each call from InnerCloudPrintManager's current debug flag, so changing
 * that flag affects later requests and nothing is cached.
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
     * The flag checked here belongs to InnerCloudPrintManager, not PrintLogger. With the default
     * logger, the environment line is printed only when PrintLogger debug is on as well.
     */
    public static String getTemplateListDomain(){
        if (InnerCloudPrintManager.getInstance().isDebug()) {
            PrintLogger.d("debug = true 将访问测试环境");
            return "https://out-third-common.sit.print-service.example:9443";
        } else {
            PrintLogger.d("debug = false 将访问生产环境");
            return "https://out-third-platform.print-service.example:443";
        }
    }

    public static String getContentDomain(){
        if (InnerCloudPrintManager.getInstance().isDebug()) {
            PrintLogger.d("debug = true 将访问测试环境");
            return "https://eos-scp.sit.print-service.example:4431";
        } else {
            PrintLogger.d("debug = false 将访问生产环境");
            return "https://eos-scp.print-service.example";
        }
    }

}
