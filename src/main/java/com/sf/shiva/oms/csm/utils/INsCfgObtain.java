package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.common.dto.NsTypeDto;

/**
 * NS配置获取接口: once registered through NsCfgCache.initNsCfgObtain, it answers before the local
 * cache.
 */
public interface INsCfgObtain {

    /**
     * @param nsCode    NS编码
     * @param waybillNo 原编号
     * @return 类型配置, null or a blank type code to fall back to the local cache
     */
    NsTypeDto getNsTypeCode(String nsCode, String waybillNo);
}
