package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;

import java.util.List;

/**
 * 号段配置入口: the number rules read the configurations cached here.
 */
public class NsCfgUtils {

    private NsCfgUtils() {
    }

    /**
     * 缓存号段配置
     *
     * @param nsCfgDtos 号段配置
     * @return 有数据被缓存返回true
     */
    public static boolean cache(List<NsCfgDto> nsCfgDtos) {
        return NsCfgCache.cache(nsCfgDtos);
    }
}
