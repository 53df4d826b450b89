/*
 * Derives display fields from the destination country code: a service hotline, a currency unit,
 * and which logo-telephone key the template gets. HK, MO and TW are accepted both as letters and
 * as dialling codes. FuncLogoConvert later copies logoTelHK or logoTelKy into logoTel.
 */
package com.elmelix.feature.pretreatment;

import android.text.TextUtils;

import java.util.Map;

public class FuncBizTypeHandle implements FuncAdapter {
    @Override
    public Map<String, Object> apply(Map<String, Object> baseDataMap) {
        // toCountryCode must be a string or absent; null leads to the default hotline and USD.
        String toCountryCode = (String) baseDataMap.get("toCountryCode");
        baseDataMap.put("hotTel", mapLocalHotelWithCountryCode(toCountryCode));

        // 设置单位
        if ("CN".equals(toCountryCode)) {
            // Matching is exact and case-sensitive: CN gives yuan, HK/852/MO/853 give HKD, TW/886
            // give NTD, and anything else, such as lower-case "cn", gives USD.
            baseDataMap.put("unit", "元");
        } else if ("HK".equals(toCountryCode) || "852".equals(toCountryCode) ||
                "MO".equals(toCountryCode) || "853".equals(toCountryCode)) {
            baseDataMap.put("unit", "HKD");
        } else if ("TW".equals(toCountryCode) || "886".equals(toCountryCode)) {
            baseDataMap.put("unit", "NTD");
        } else {
            baseDataMap.put("unit", "USD");
        }

        // Only one logo key is set. businessType "2" takes priority over a Hong Kong destination,
        // and only HK or 852 count as Hong Kong here, so MO and 853 get logoTel. logoTelHK's value
        // is "TC/phone" rather than its own name.
        if (baseDataMap.containsKey("businessType") && "2".equals((String) baseDataMap.get("businessType"))) {
            baseDataMap.put("logoTelKy", "logoTelKy");
        } else if (baseDataMap.containsKey("toCountryCode") && ("HK".equals(baseDataMap.get("toCountryCode")) || "852".equals(baseDataMap.get("toCountryCode")))) {
            baseDataMap.put("logoTelHK", "TC/phone");
        } else {
            baseDataMap.put("logoTel", "logoTel");
        }
        return baseDataMap;
    }

    /**
     * 根据国家代码匹配对应的海外电话
     */
    private String mapLocalHotelWithCountryCode(String countryCode) {
        // Null or empty codes, CN and every unlisted code all give the same default hotline;
        // letter codes must be upper case because the string switch is case-sensitive.
        if (TextUtils.isEmpty(countryCode)) return "95338";
        String hotTel;
        switch (countryCode) {
            case "US":
                hotTel = "0018559011133";
                break;
            case "HK":
            case "852":
                hotTel = "27300273";
                break;
            case "MO":
            case "853":
                hotTel = "28737373";
                break;
            case "AU":
                hotTel = "1300148168";
                break;
            case "JP":
                hotTel = "0120683683";
                break;
            case "KR":
                hotTel = "0803931111";
                break;
            case "SG":
                hotTel = "18003111111";
                break;
            case "CN":
                hotTel = "95338";
                break;
            case "TW":
            case "886":
                hotTel = "0800088830";
                break;
            case "TH":
                hotTel = "022951889";
                break;
            case "MY":
                hotTel = "1800183331";
                break;
            case "RU":
                hotTel = "+7(800)5056318";
                break;
            case "VN":
                hotTel = "18008110";
                break;
            case "MN":
                hotTel = "0097677303333";
                break;
            default:
                hotTel = "95338";
                break;
        }
        return hotTel;
    }

}
