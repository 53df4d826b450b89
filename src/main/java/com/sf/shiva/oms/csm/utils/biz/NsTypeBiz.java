package com.sf.shiva.oms.csm.utils.biz;

import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypePrefixEnum;

import java.util.List;

/**
 * NsType业务类
 */
public class NsTypeBiz {
	private NsTypeBiz(){
		super();
	}
	/**
	 * 是否等于预定义的NsType
	 * @param nsCfgBo       NsCfgBo-NS配置对象 
	 * @param assign        NsTypeEnum-运单类型
	 * @return              返回是否等于预定义的NsType ture(是) false(否);
	 */
	public static boolean equalsNsType(NsCfgBo nsCfgBo,NsTypeEnum assign){
		// nsCfgBo is null when no entry is found for the code. Every method here dereferences it,
		// so callers must check first.
		return assign.getCode().equals(nsCfgBo.getNsTypeCode());
	}

	/**
	 * 是否等于预定义的NsType
	 * @param nsCfgBo       NsCfgBo-NS配置对象
	 * @param nsTypes       运单类型 集合
	 * @return              返回是否等于预定义的NsType ture(是) false(否);
	 */
	public static boolean equalsNsType(NsCfgBo nsCfgBo,List<String> nsTypes){
		if(null == nsTypes || nsTypes.isEmpty()){
			return false;
		}
		return nsTypes.contains(nsCfgBo.getNsTypeCode());
	}
	
	/**
	 * 运单类型是否以**开头
	 * @param nsCfgBo       NsCfgBo-NS配置对象
	 * @param assign        NsTypePrefixEnum-NsType前缀
	 * @return              返回运单类型是否以**开头 true(是) false(否);
	 */
	public static boolean startsWithNsType(NsCfgBo nsCfgBo,NsTypePrefixEnum assign){
		// A null type code throws NullPointerException here. The equals checks treat it as no
		// match.
		return nsCfgBo.getNsTypeCode().startsWith(assign.getCode());
	}
	
	/**
	 * 运单类型是否匹配集合中任一NsType
	 * @param nsCfgBo       NsCfgBo-NS配置对象
	 * @param assign        List<NsTypeEnum>-NsType集合
	 * @return              运单类型是否匹配  true(是) false(否);
	 */
	public static boolean matchNsType(NsCfgBo nsCfgBo,List<NsTypeEnum> assign){
		// A null list throws; null elements are skipped.
		for(NsTypeEnum nsTypeEnum : assign){
			if(null != nsTypeEnum && nsTypeEnum.getCode().equals(nsCfgBo.getNsTypeCode())){
				return true;
			}
		}
		return false;
	}
}
