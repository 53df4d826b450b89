/*
 * Classifies a waybill number by its configured type and, for most kinds, also validates it
 * against that configuration's check-code rule. The common path is: MatchRuleBiz.matchRule must
 * accept the number, NsCfgCache.getNsTypeBo supplies its NsCfgBo, the type is compared with one
 * NsTypeEnum value or NsTypeConstants group, and only then CheckCodeBiz.checkCode runs on the
 * number with that same NsCfgBo. isSimulationNo is the exception: it skips the rule and cache and
 * asks SimulationData directly. No state is held here; the cache and simulation data decide each
 * answer.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.CheckTypeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.biz.NsTypeBiz;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.constants.NsTypeConstants;
import com.sf.shiva.oms.csm.utils.common.data.SimulationData;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;
import com.sf.shiva.oms.csm.utils.common.utils.StringUtils;

/**
 * Static predicates only; a false result may mean the rule did not match, no configuration was
 * cached, the type differs, or the check code failed, and callers cannot tell which.
 */
public class WaybillNoExtendUtils {

	/**
	 * Private to keep the class from being instantiated.
	 */
	private WaybillNoExtendUtils(){
		
	}
	
	/**
	 * 是否签单返还单号
	 * @param waybillNo
	 * @return
	 */
	public static boolean isSignReceipt(String waybillNo){
		// Gate first: numbers the match rule rejects never reach the cache or the check-code step.
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			// Returning here also keeps null out of both CheckTypeBiz and CheckCodeBiz below.
			if(nsCfgBo == null){
				return false;
			}
			
			// The && short-circuits, so checkCode only runs once the sign-receipt type test
			// passes; it receives the same cached nsCfgBo, so the check-code rule applied comes
			// from the number's own configuration.
			if(CheckTypeBiz.isSignReceiptType(nsCfgBo) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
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
			
			// Group comparison via ADMINISTRATION_TYPE_LIST; the check code is validated only
			// after the group test succeeds.
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeConstants.ADMINISTRATION_TYPE_LIST) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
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
			
			// Example: a number that passes matchRule, has a cached configuration equal to
			// WAYBILL_ID, and a check code CheckCodeBiz accepts returns true; if checkCode fails
			// for that number, it returns false even though the type still matches.
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_ID) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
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
			
			// Free numbers still need a valid check code; the type test alone does not make
			// isFreeWaybillNo true.
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_FREE) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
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
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_APPLE) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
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
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_SCAN) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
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
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_HIVEBOX) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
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
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_SPECIALOFFER) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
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
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_POLICY) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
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
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_TC) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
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
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_SBCABINET) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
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
			
			// HEAVY_TYPE_LIST group, as opposed to the single enum values in isHeavySpecial and
			// isHeavySignReceipt below; all three still finish with checkCode.
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeConstants.HEAVY_TYPE_LIST) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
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
			
			// WAYBILL_HEAVY_SPECIAL is compared as a single value, separately from
			// HEAVY_TYPE_LIST, so isHeavyWaybillNo and this method are independent tests.
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_HEAVY_SPECIAL) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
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
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_SIGN_RECEIPT_HEAVY) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
				return true;
			}
    	}
    	return false;
    }
	
	/**
	 * 同行配/同城配
	 * @param waybillNo
	 * @return
	 */
	public static boolean isCityLogistics(String waybillNo) {
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_CITY_LOGISTICS) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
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
			
			// Insurance (bbx) numbers match WAYBILL_BBX; the Apple variant is tested separately in
			// isAppleBbx.
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_BBX) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 苹果项目逆向
	 * @param waybillNo
	 * @return
	 */
	public static boolean isAppleReverse(String waybillNo) {
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}
			
			// Apple reverse shipments have their own enum value, WAYBILL_APPLE_REVERSE, distinct
			// from the WAYBILL_APPLE tested by isApple.
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_APPLE_REVERSE) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 是否陈列件/html
	 * @param waybillNo
	 * @return
	 */
	public static boolean isCXWaybillNo(String waybillNo) {
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_CX) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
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
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_SGS) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 是否医药单
	 * @param waybillNo
	 * @return
	 */
	public static boolean isMedicine(String waybillNo) {
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}
			
			// Medicine is decided by the MEDICINE_TYPE_LIST group constant, so the set of medicine
			// types lives in NsTypeConstants.
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeConstants.MEDICINE_TYPE_LIST) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * 是否冷链签返单
	 * @param waybillNo
	 * @return
	 */
	public static boolean isColdSignReceipt(String waybillNo) {
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}
			
			// Cold-chain sign receipt is matched by its own enum value, WAYBILL_SIGN_RECEIPT_COLD,
			// through equalsNsType; it does not go through CheckTypeBiz.isSignReceiptType as
			// isSignReceipt does, so the two methods are evaluated independently.
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_SIGN_RECEIPT_COLD) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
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
			
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_APPLE_BBX) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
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
			
			// Long-route numbers: the single value WAYBILL_LONG_ROUTE, followed by checkCode on
			// the same configuration.
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_LONG_ROUTE) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 是否模拟单号
	 * @param waybillNo
	 * @return
	 */
	public static boolean isSimulationNo(String waybillNo) {
		// Only predicate that bypasses matchRule, the cache and checkCode; a number that
		// StringUtils.isNotBlank rejects returns false without consulting SimulationData.
		if (StringUtils.isNotBlank(waybillNo)) {
			// The answer comes entirely from SimulationData.isWaybillNo, so simulation numbers
			// need no configuration entry in NsCfgCache.
			return SimulationData.isWaybillNo(waybillNo);
		}
		return false;
	}
	
	/**
	 * 是否行李寄存运单号
	 * @param waybillNo
	 * @return
	 */
	public static boolean isLuggageStorage(String waybillNo){
		// Back to the common path: rule match, cache lookup, then type and check code.
		if(MatchRuleBiz.matchRule(waybillNo)){
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if(nsCfgBo == null){
				return false;
			}
			
			// Luggage storage matches the single value WAYBILL_LUGGAGE_STORAGE and, like every
			// predicate here except isSimulationNo, then requires checkCode to pass.
			if(NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_LUGGAGE_STORAGE) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)){
				return true;
			}
		}	
		return false;
	}
}
