/*
 * Parses the incoming JSON into a map and fills gaps from two fallback sources: first the token's
 * common data, then the JSON object held in customData. A fallback is used only where the key is
 * missing or holds null or an empty string. Empty fallback values are never copied, so non-empty
 * values already in the JSON win. The resulting map starts the map pipeline.
 */
package com.elmelix.feature.pretreatment;

import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.common.util.StringUtil;
import com.elmelix.feature.BizDataToken;

import java.util.Map;

import org.json.JSONException;

/**
 * 默认取值合并数据实现
 */
public class FuncMergeCommonData implements Function<String, Map<String, Object>> {

    private final BizDataToken bizDataToken;

    public FuncMergeCommonData(BizDataToken bizDataToken) {
        this.bizDataToken = bizDataToken;
    }

    @Override
    public Map<String, Object> apply(String dataJson) throws JSONException {
        Map<String, Object> bizDataMap = bizDataToken.getCommonDataMap();
        Map<String, Object> map = CloudPrintDataUtils.jsonToObjectHashMap(dataJson);

        // For example, JSON {"a":"","b":"x"} with common data {a:"1", b:"2", c:""} gives a -> "1",
        // keeps b as "x", and does not add c.
        for (Map.Entry<String, Object> entry : bizDataMap.entrySet()) {
            if (map.containsKey(entry.getKey())) {
                Object obj = map.get(entry.getKey());
                if (obj == null || "".equals(obj)) {
                    if(entry.getValue() == null || "".equals(entry.getValue())){
                        continue;
                    }
                    map.put(entry.getKey(), entry.getValue());
                }
            } else {
                if(entry.getValue() == null || "".equals(entry.getValue())){
                    continue;
                }
                map.put(entry.getKey(), entry.getValue());
            }
        }
        // customData is read after the first merge, so it can come from common data when the JSON
        // lacked it. Its value is converted with toString, parsed as JSON, and fills only the gaps
        // both earlier sources left.
        if(map.containsKey("customData")){
            String object = map.get("customData").toString();
            if(!StringUtil.isEmpty(object)){
                Map<String, Object> objectHashMap = CloudPrintDataUtils.jsonToObjectHashMap(object);
                for (Map.Entry<String, Object> entry : objectHashMap.entrySet()) {
                    if (map.containsKey(entry.getKey())) {
                        Object obj = map.get(entry.getKey());
                        if (obj == null || "".equals(obj)) {
                            if(entry.getValue() == null || "".equals(entry.getValue())){
                                continue;
                            }
                            map.put(entry.getKey(), entry.getValue());
                        }
                    } else {
                        if(entry.getValue() == null || "".equals(entry.getValue())){
                            continue;
                        }
                        map.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }

        return map;
    }
}
