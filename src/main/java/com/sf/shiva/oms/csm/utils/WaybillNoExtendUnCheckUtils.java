/*
 * Answers yes/no questions about which kind of waybill number a string is, using only the number's
 * configured type. Every method follows the same path: MatchRuleBiz.matchRule must accept the
 * number, NsCfgCache.getNsTypeBo then supplies the NsCfgBo configured for it, and that object's
 * type is compared with one NsTypeEnum value or one NsTypeConstants group. No method here calls a
 * check-code validator, so the result depends only on the rule match and the cached type. The
 * class keeps no state of its own; whatever the cache holds at call time decides the answer.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckTypeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.biz.NsTypeBiz;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.constants.NsTypeConstants;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;

/**
 * Holds only static predicates; each returns false both when matchRule rejects the number and when
 * the cache has no entry for it, so callers cannot tell those two cases apart.
 */
public class WaybillNoExtendUnCheckUtils {

	/**
	 * Private so the class is never instantiated; all access goes through the static methods.
	 */
	private WaybillNoExtendUnCheckUtils(){
		
	}
	
	/**
	 * 是否签单返还单号
	 * @param waybillNo
	 * @return
	 */
	public static boolean isSignReceipt(String waybillNo){
		// The rule match comes first so the cache is only queried for numbers that already fit a
		// known pattern; a rejected number skips straight to the final return false.
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			// A matched number can still lack a configuration entry; without this guard the type
			// check below would receive null.
			if(nsCfgBo == null){
				return false;
			}

			// Sign-receipt is the one case in this class decided by CheckTypeBiz.isSignReceiptType
			// instead of NsTypeBiz.equalsNsType, so which types count as sign-receipt is defined
			// there, not by a single enum value.
			if(CheckTypeBiz.isSignReceiptType(nsCfgBo)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 是否行政类单号
	 * @param waybillNo
	 * @return
	 */
	public static boolean isAdWaybillNo(String waybillNo){
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}

			// Uses the group constant ADMINISTRATION_TYPE_LIST rather than a single NsTypeEnum
			// value, so membership of the administrative group is decided in NsTypeConstants and
			// NsTypeBiz.
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeConstants.ADMINISTRATION_TYPE_LIST)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 是否证照类单号
	 * @param waybillNo
	 * @return
	 */
	public static boolean isIdWaybillNo(String waybillNo){
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}

			// Example: a number that passes matchRule and whose cached configuration equals
			// WAYBILL_ID under equalsNsType reaches this test and returns true; the same number
			// with no cache entry returns false at the null check above.
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_ID)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 是否免费单号
	 * @param waybillNo
	 * @return
	 */
	public static boolean isFreeWaybillNo(String waybillNo){
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}

			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_FREE)){
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否苹果项目正向（电商件）
	 * @param waybillNo
	 * @return
	 */
	public static boolean isApple(String waybillNo){
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}

			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_APPLE)){
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否扫描件运单号
	 * @param waybillNo
	 * @return
	 */
	public static boolean isScanWaybillNo(String waybillNo){
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}

			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_SCAN)){
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否盒箭运单号
	 * @param waybillNo
	 * @return
	 */
	public static boolean isHiveBoxWaybillNo(String waybillNo){
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}

			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_HIVEBOX)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 是否特惠单
	 * @param waybillNo
	 * @return
	 */
	public static boolean isSpecialOfferWaybillNo(String waybillNo){
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_SPECIALOFFER)){
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否保单
	 * @param waybillNo
	 * @return
	 */
	public static boolean isPolicyWaybillNo(String waybillNo){
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}

			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_POLICY)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * TC单号得到TC单号
	 * @param waybillNo
	 * @return
	 */
	public static boolean isTCWaybillNo(String waybillNo){
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}

			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_TC)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * S+B yi wuliu
	 * @param waybillNo
	 * @return
	 */
	public static boolean isSBCabinetWaybillNo(String waybillNo){
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}

			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_SBCABINET)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 是否重货单号
	 * @param waybillNo
	 * @return
	 */
	public static boolean isHeavyWaybillNo(String waybillNo) {
    	if(MatchRuleBiz.matchRule(waybillNo)){
    		NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}
			
			// HEAVY_TYPE_LIST is a group constant, whereas isHeavySpecial and isHeavySignReceipt
			// below each compare a single enum value; which types the group contains is set in
			// NsTypeConstants.
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeConstants.HEAVY_TYPE_LIST)){
				return true;
			}
    	}
    	return false;
    }
	
	/**
	 * 是否重货特惠单号
	 * @param waybillNo
	 * @return
	 */
	public static boolean isHeavySpecial(String waybillNo) {
    	if(MatchRuleBiz.matchRule(waybillNo)){
    		NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_HEAVY_SPECIAL)){
				return true;
			}
    	}
    	return false;
    }
	
	/**
	 * 是否重货签单返还
	 * @param waybillNo
	 * @return
	 */
	public static boolean isHeavySignReceipt(String waybillNo) {
    	if(MatchRuleBiz.matchRule(waybillNo)){
    		NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_SIGN_RECEIPT_HEAVY)){
				return true;
			}
    	}
    	return false;
    }
	
	/**
	 * 同行/同城配
	 * @param waybillNo
	 * @return
	 */
	public static boolean isCityLogistics(String waybillNo) {
		if(MatchRuleBiz.matchRule(waybillNo)) {
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null) {
				return false;
			}
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_CITY_LOGISTICS)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 保保险
	 * @param waybillNo
	 * @return
	 */
	public static boolean isBbxWaybillNo(String waybillNo) {
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_BBX)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 陈列件
	 * @param waybillNo
	 * @return
	 */
	public static boolean isCXWaybillNo(String waybillNo) {
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_CX)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * SGS官网单号判断
	 * @param waybillNo
	 * @return
	 */
	public static boolean isSGSWaybillNo(String waybillNo) {
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_SGS)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 苹果项目保保险
	 * @param waybillNo
	 * @return
	 */
	public static boolean isAppleBbx(String waybillNo) {
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}
			
			// Apple insurance has its own enum value, WAYBILL_APPLE_BBX, separate from
			// WAYBILL_APPLE tested by isApple and WAYBILL_BBX tested by isBbxWaybillNo.
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_APPLE_BBX)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 陆运单号
	 * @param waybillNo
	 * @return
	 */
	public static boolean isLongRoute(String waybillNo) {
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}
			
			// Last predicate; it keeps the same gate, null guard and single type comparison, so a
			// new kind of number follows this shape with its own NsTypeEnum value.
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_LONG_ROUTE)){
				return true;
			}
		}
		return false;
	}
	
}
