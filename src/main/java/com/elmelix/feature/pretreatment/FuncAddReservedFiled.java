/*
 * Adds fixed entries to the print data map: constant icon keys, the printer command language,
 * conditional COD and POD icons, and the length of the recipient name taken from the token's
 * common data. The map is changed in place and returned.
 */
package com.elmelix.feature.pretreatment;

import android.text.TextUtils;

import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.feature.BizDataToken;

import java.util.Map;

import org.json.JSONException;

public class FuncAddReservedFiled implements Function<Map<String, Object>, Map<String, Object>> {

    private final BizDataToken bizDataToken;
    private AbsDataProvider dataProvider;

    public FuncAddReservedFiled(BizDataToken bizDataToken, AbsDataProvider dataProvider) {
        this.bizDataToken = bizDataToken;
        this.dataProvider = dataProvider;
    }

    @Override
    public Map<String, Object> apply(Map<String, Object> dataMap) throws JSONException {
        // Values are constant strings, most equal to their key; zhuanshuIcon is the exception,
        // mapping to "zhuanshu".
        dataMap.put("shouIcon", "shouIcon");
        dataMap.put("jiIcon", "jiIcon");
        dataMap.put("ziIcon", "ziIcon");
        dataMap.put("muIcon", "muIcon");
        dataMap.put("hotTelIcon", "hotTelIcon");
        dataMap.put("samsung1Icon", "samsung1Icon");
        dataMap.put("samsung2Icon", "samsung2Icon");
        dataMap.put("logoTelMo", "logoTelMo");
        dataMap.put("zhuanshuIcon", "zhuanshu");
        // A command type of "2" on the token selects ZPL; any other value, including null, selects
        // CPCL.
        String type = TextUtils.equals(bizDataToken.getCommandType(), "2") ? "ZPL" : "CPCL";
        dataMap.put("commandType", type);
        // isCod and isPod must hold strings; "true" in any case adds the icon, and any other value
        // leaves the icon key absent.
        if (dataMap.containsKey("isCod") && "true".equalsIgnoreCase((String) dataMap.get("isCod"))) {
            dataMap.put("codIcon", "codIcon");
        }

        if (dataMap.containsKey("isPod") && "true".equalsIgnoreCase((String) dataMap.get("isPod"))) {
            dataMap.put("podIcon", "podIcon");
        }
        dataMap.put("toNameLength", getToNameLen(bizDataToken) + "");
        return dataMap;
    }

    /**
     * Reads toName from the token's common data rather than from dataMap. A missing name counts as
     * 0, and the length is stored as a string.
     */
    private int getToNameLen(BizDataToken bizDataToken) throws JSONException {
        Object obj = bizDataToken.getCommonDataMap().get("toName");
        if (obj == null) {
            return 0;
        }
        String toName = (String) obj;
        return toName.length();
    }

}
