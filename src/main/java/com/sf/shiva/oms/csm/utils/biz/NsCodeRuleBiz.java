/*
 * Cuts the nsCode prefix from a waybill number, choosing its length from the number's length and
 * from leading characters checked against the CsmUtilsConstants sets; NsCfgCache uses the result
 * as the NsCfgData key. Lengths other than 15 or 12 take the first three characters, and a null
 * number or one under three characters throws.
 */
package com.sf.shiva.oms.csm.utils.biz;

import com.sf.shiva.oms.csm.utils.common.constants.CsmUtilsConstants;

/**
 * 根据运单号截取NS编码
 */
class NsCodeRuleBiz {
	
	/**
	 * 工具类
	 */
	private NsCodeRuleBiz() {
		super();
	}
	
	static String getNsCode(String waybillNo) {
		int length = waybillNo.length();
		if(CsmUtilsConstants.LENGTH_15 == length){
			return getNsCode15(waybillNo);
		}
		if(CsmUtilsConstants.LENGTH_12 == length){
			return getNsCode12(waybillNo);
		}
		return getNsCode8(waybillNo);
	}

	private static String getNsCode15(String waybillNo){
		String prefix3 = waybillNo.substring(0, 3);		
		String prefix4 = waybillNo.substring(0, 4);
		// 前缀在6位集合中 就截取前6位
		if(CsmUtilsConstants.getWaybillno15Prefix6().contains(prefix3) || CsmUtilsConstants.getWaybillno15Prefix6().contains(prefix4)){
			return waybillNo.substring(0, 6);
		}
		// 前缀在7位集合中 就截取前7位
		if(CsmUtilsConstants.getWaybillno15Prefix7().contains(prefix3) || CsmUtilsConstants.getWaybillno15Prefix7().contains(prefix4)){
			return waybillNo.substring(0, 7);
		}
		return waybillNo.substring(0, 5);
	}
	
	private static String getNsCode12(String waybillNo){
		String prefix3 = waybillNo.substring(0, 3);		
		String prefix4 = waybillNo.substring(0, 4);
		// 前缀在4位集合中 就截取前4位
		if(CsmUtilsConstants.getNsCodeSplit4().contains(prefix3) || CsmUtilsConstants.getNsCodeSplit4().contains(prefix4)){
			return waybillNo.substring(0, 4);
		}
		// 前4位在5位集合中 就截取前5位
		if(CsmUtilsConstants.getNsCodeSplit5().contains(prefix4)){
			return waybillNo.substring(0, 5);
		}
		// 前5位在7位集合中 就截取前7位
		String prefix5 = waybillNo.substring(0, 5);
		// Example: a 12-digit number starting 36000 yields seven characters, while one starting
		// 9559 misses the four-set and yields five.
		if(CsmUtilsConstants.getNsCodeSplit7().contains(prefix5)){
			return waybillNo.substring(0, 7);
		}
		return waybillNo.substring(0, 3);
	}
	
	private static String getNsCode8(String waybillNo){
		return waybillNo.substring(0, 3);
	}
	
}
