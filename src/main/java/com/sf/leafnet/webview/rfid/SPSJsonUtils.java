/*
 * Builds the result JSON sent back over the bridge, e.g. ("-1", "", false) gives
 * {"errorCode":"-1","errorMessage":"","success":false}.
 */
package com.sf.leafnet.webview.rfid;

import org.json.JSONObject;

public class SPSJsonUtils {

    public static String getResultJson(String errorCode,String errorMessage,boolean success){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("errorMessage", errorMessage);
            jsonObject.put("success", success);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If a put fails, the fields added before it are still returned.
        return jsonObject.toString();
    }

}
