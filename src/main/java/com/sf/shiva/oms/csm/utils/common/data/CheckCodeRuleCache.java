package com.sf.shiva.oms.csm.utils.common.data;

import com.sf.shiva.oms.csm.utils.common.constants.CsmUtilsConstants;
import com.sf.shiva.oms.csm.utils.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 校验码规则缓存. A rule is written "位置:权重,位置:权重,...", e.g. "8:11,9:9,10:7"; each distinct
 * rule string is parsed once and its map shared.
 */
public class CheckCodeRuleCache {

    private static final Map<String, Map<Integer, Integer>> RULE_MAP_CACHE = new ConcurrentHashMap<>();

    private CheckCodeRuleCache() {
    }

    /**
     * @param checkCodeRule 校验码规则
     * @return 位置:权重, null for a blank rule (CheckCodeBiz then picks the rule by prefix)
     */
    public static Map<Integer, Integer> getCheckCodeRuleMap(String checkCodeRule) {
        if (StringUtils.isBlank(checkCodeRule)) {
            return null;
        }
        Map<Integer, Integer> ruleMap = RULE_MAP_CACHE.get(checkCodeRule);
        if (ruleMap == null) {
            ruleMap = new HashMap<>();
            for (String item : checkCodeRule.split(CsmUtilsConstants.COMMA)) {
                if (StringUtils.isBlank(item)) {
                    continue;
                }
                String[] pair = item.split(":");
                ruleMap.put(Integer.valueOf(pair[0].trim()), Integer.valueOf(pair[1].trim()));
            }
            RULE_MAP_CACHE.put(checkCodeRule, ruleMap);
        }
        return ruleMap;
    }
}
