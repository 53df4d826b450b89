/*
 * Ends the map pipeline by turning the data map into a JSON string, so it has to run after every
 * map-to-map step.
 */
package com.elmelix.feature.pretreatment;

import android.text.TextUtils;

import com.elmelix.common.util.CloudPrintDataUtils;

import java.util.Map;

/**
 * 替换logo电话图标并转换为json
 */
public class FuncLogoConvert implements Function<Map<String, Object>, String> {

    @Override
    public String apply(Map<String, Object> dataMap) {

            // logoTelHK takes precedence over logoTelKy, and either one overwrites logoTel. When
            // both are absent or empty, logoTel keeps its value; the source keys also stay in the
            // JSON.
            if(dataMap.containsKey("logoTelHK") && !TextUtils.isEmpty((String)dataMap.get("logoTelHK"))) {
                dataMap.put("logoTel", dataMap.get("logoTelHK"));
            } else if (dataMap.containsKey("logoTelKy") && !TextUtils.isEmpty((String)dataMap.get("logoTelKy"))) {
                dataMap.put("logoTel", dataMap.get("logoTelKy"));
            }
            return CloudPrintDataUtils.mapObj2Json(dataMap);
    }

}
