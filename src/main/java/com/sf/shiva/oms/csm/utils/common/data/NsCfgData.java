/*
 * Keeps the static nsCode-to-NsCfgBo map behind NsCfgCache lookups. Loading the class first fills
 * it with built-in entries from the 8-, 12- and 15-character data classes, so any later put,
 * including those from NsCfgCache.cache, overrides a built-in entry with the same code.
 */
package com.sf.shiva.oms.csm.utils.common.data;

import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.enumtype.ExtendEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;
import com.sf.shiva.oms.csm.utils.common.utils.ExtendUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * NS配置获取数据 
 * 区分8，12，15位运单，用nsCode区分
 */
public class NsCfgData{
	
	/**
	 * Must stay declared above the static block, because initializers run in text order and the
	 * init calls put into it; ConcurrentHashMap also rejects null keys.
	 */
	private static final Map<String, NsCfgBo> nsCfgCacheMap = new ConcurrentHashMap<>();

	static {
//		缓存8位NsCode数据
		SF8NsCodeData.init();
//		缓存12位NsCode数据
		SF12NsCodeData.init();
//		缓存15位NsCode数据
		SF15NsCodeData.init();
	}
	
	private NsCfgData() {
		super();
	}
	
	/**
	 * 获取NS对应NsCfgBo配置
	 * @param nsCode
	 * @return
	 */
	public static NsCfgBo getNsCfgBo(String nsCode) {
		// Null for an unknown nsCode.
		return nsCfgCacheMap.get(nsCode);
	}
	
	public static void put(String nsCode,String nsTypeCode,String checkCodeRule,String extend){
		NsCfgBo nsCfgBo = buildNsCfgBo(nsTypeCode, checkCodeRule, extend);
		nsCfgCacheMap.put(nsCode, nsCfgBo);
	}
	
	/**
	 * 放入不同nsCode对应的nsCfg数据
	 * @param nsCode		NS编码
	 * @param nsTypeEnum	NS类型 
	 * @param checkCodeRule 校验规则
	 * @param extendEnum	extendEnum字符串
	 */
	protected static void put(String nsCode,NsTypeEnum nsTypeEnum,String checkCodeRule,ExtendEnum extendEnum){
        // Used by the data classes while this class loads.
        nsCfgCacheMap.put(nsCode,
               new NsCfgBo(nsTypeEnum.getCode(), CheckCodeRuleCache.getCheckCodeRuleMap(checkCodeRule), ExtendUtils.parsingOrganization(extendEnum.getCode())));
	}
	
    public static NsCfgBo buildNsCfgBo(String nsTypeCode, String checkCodeRule, String extend) {
        return new NsCfgBo(nsTypeCode, CheckCodeRuleCache.getCheckCodeRuleMap(checkCodeRule),
                ExtendUtils.parsingOrganization(extend));
    }

}
