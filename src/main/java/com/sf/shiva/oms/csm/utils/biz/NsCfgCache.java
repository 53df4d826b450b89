/*
 * Resolves a waybill number to an NsCfgBo: NsCodeRuleBiz cuts an nsCode prefix from it, then a
 * registered INsCfgObtain answers first and the static NsCfgData map second. Without
 * initNsCfgObtain or one accepted cache entry, getNsTypeBo throws NotInitCacheException.
 */
package com.sf.shiva.oms.csm.utils.biz;

import com.sf.shiva.oms.csm.utils.INsCfgObtain;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.data.NsCfgData;
import com.sf.shiva.oms.csm.utils.common.dto.NsCfgDto;
import com.sf.shiva.oms.csm.utils.common.dto.NsTypeDto;
import com.sf.shiva.oms.csm.utils.common.exception.NotInitCacheException;
import com.sf.shiva.oms.csm.utils.common.utils.StringUtils;

import java.util.List;

/**
 * 内部单一入口缓存 
 * NsCfgCache.cache();
 * NsCfgCache.getNsTypeBo();
 */
public class NsCfgCache {
	private NsCfgCache(){
		super();
	}
	/**
	 * Only gates lookups; NsCfgData already holds built-in entries from its static initializer
	 * whether or not this is true.
	 */
	private static volatile boolean cache = false;
	private static INsCfgObtain nsCfgObtain;


	/**
	 * NS配置缓存
	 * @param nsCfgDtos
	 * @return 有数据被缓存返回true
	 */
	public static boolean cache(List<NsCfgDto> nsCfgDtos){
		if(null == nsCfgDtos || nsCfgDtos.isEmpty()){
			return false;
		}
		for (NsCfgDto dto : nsCfgDtos) {
            cache(dto.getNsCode(), dto.getNsTypeCode(), dto.getCheckCodeRule(), dto.getExtend());
		}
		// True for any non-empty list, even if every entry was skipped as blank.
		return true;
	}
    public static void cache(String nsCode,String nsTypeCode,String checkCodeRule,String extend){
        // An accepted entry replaces any existing one for that nsCode, built-in ones included.
        if(StringUtils.isNotBlank(nsCode) && StringUtils.isNotBlank(nsTypeCode)) {
            //只要有一个数据被缓存，就设置true
            cache = true;
            //初始化类型
            NsCfgData.put(nsCode, nsTypeCode, checkCodeRule, extend);
        }
    }

	/**
	 * 获取NsCfgBo
	 * @param waybillNo
	 * @return
	 */
    public static NsCfgBo getNsTypeBo(String waybillNo) {
        String nsCode = NsCodeRuleBiz.getNsCode(waybillNo);
        if (nsCfgObtain != null) {
            // A null or blank-typed answer falls back to the map, so with an obtainer set this
            // method never reaches the exception below.
            return convertToNsTypeBo(nsCfgObtain.getNsTypeCode(nsCode, waybillNo), nsCode);
        }
        if (cache) {
            // Null when nsCode is neither built in nor cached.
            return NsCfgData.getNsCfgBo(nsCode);
        }
        throw new NotInitCacheException("please invoke NsCfgUtils.cache method.");
    }

    private static NsCfgBo convertToNsTypeBo(NsTypeDto nsTypeDto, String nsCode) {
        if (nsTypeDto != null && StringUtils.isNotBlank(nsTypeDto.getNsTypeCode())) {
            return NsCfgData.buildNsCfgBo(nsTypeDto.getNsTypeCode(), nsTypeDto.getCheckCodeRule(), nsTypeDto.getExtend());
        }
        return NsCfgData.getNsCfgBo(nsCode);
    }


    public static void initNsCfgObtain(INsCfgObtain nsCfgObtain) {
        NsCfgCache.nsCfgObtain = nsCfgObtain;
    }
}
