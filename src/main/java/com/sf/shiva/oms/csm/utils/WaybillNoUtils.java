/*
 * Answers the same classification questions as WaybillNoUnCheckUtils, but a waybill-format number
 * must also pass its check digit. Each method runs the MatchRuleBiz format test, fetches the
 * NsCfgBo from NsCfgCache, tests its type, and only then calls CheckCodeBiz.checkCode. Because of
 * the && order, the digit is computed only for a non-null entry of the right type, so checkCode
 * can read the entry's rule without a null test. Any failed step returns false, or null from
 * getWaybillNoType.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckCodeBiz;
import com.sf.shiva.oms.csm.utils.biz.CheckTypeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.biz.NsTypeBiz;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypePrefixEnum;

/**
 * 运单号工具类. 校验校验位.
 */
public class WaybillNoUtils {

	private WaybillNoUtils() {
	}

	/**
	 * 获取运单号的类型编号. 该方法可能返回空值,请在使用时进行空值判断.
	 * 
	 * @param waybillNo
	 *            运单号
	 * @return 运单号的类型 null:未知
	 */
	public static String getWaybillNoType(String waybillNo) {
		if (MatchRuleBiz.matchRule(waybillNo)) {// 匹配规则
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			// checkCode runs only after matchRule has passed, so the length is 15 or 12 and one of
			// its two digit paths applies.
			if (nsCfgBo != null && !NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_POCKET)
					&& CheckCodeBiz.checkCode(waybillNo, nsCfgBo)) {
				return nsCfgBo.getNsTypeCode();
			}
		} else if (MatchRuleBiz.matchRulePocket(waybillNo)) {// 格口号
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if (nsCfgBo != null && NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_POCKET)) {
				return nsCfgBo.getNsTypeCode();
			}
		}
		return null;
	}

	/**
	 * 判断是否为运单号.
	 * 
	 * @param waybillNo
	 *            运单号
	 * @return true:运单号 false:非运单号
	 */
	public static boolean isWaybillNo(String waybillNo) {
		if (MatchRuleBiz.matchRule(waybillNo)) {// 匹配规则
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			// A 12-digit number uses the fixed 12-digit weights. A 15-character one uses the
			// entry's own rule or, when that is empty, weights chosen by its prefix.
			if (nsCfgBo != null && NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.WAYBILL)
					&& CheckCodeBiz.checkCode(waybillNo, nsCfgBo)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断是否为主运单号.
	 * 
	 * @param waybillNo
	 *            运单号
	 * @return true:主运单号 false:非主运单号
	 */
	public static boolean isMainWaybillNo(String waybillNo) {
		if (MatchRuleBiz.matchRule(waybillNo)) {// 匹配规则
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if (nsCfgBo != null && CheckTypeBiz.isMainWaybillType(nsCfgBo)
					&& CheckCodeBiz.checkCode(waybillNo, nsCfgBo)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断是否为子单号.
	 * 
	 * @param waybillNo
	 *            运单号
	 * @return true:子单号 false:非子单号
	 */
	public static boolean isChildNo(String waybillNo) {
		if (MatchRuleBiz.matchRule(waybillNo)) {// 匹配规则
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if (nsCfgBo != null && CheckTypeBiz.isChildType(nsCfgBo) && CheckCodeBiz.checkCode(waybillNo, nsCfgBo)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断是否为电子运单号.
	 * 
	 * @param waybillNo
	 *            运单号
	 * @return true:是电子运单号 false:非电子运单号
	 */
	public static boolean isElecWaybillNo(String waybillNo) {
		if (MatchRuleBiz.matchRule(waybillNo)) {// 匹配规则
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if (nsCfgBo != null && CheckTypeBiz.isElecWaybillNoType(nsCfgBo)
					&& CheckCodeBiz.checkCode(waybillNo, nsCfgBo)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断是否为纸质面单号.
	 * 
	 * @param waybillNo
	 *            运单号
	 * @return true:是纸质面单号 false:非纸质面单号
	 */
	public static boolean isPaperWaybillNo(String waybillNo) {
		if (MatchRuleBiz.matchRule(waybillNo)) {// 匹配规则
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			// A well-formed, paper-typed number with a wrong last digit returns true from
			// WaybillNoUnCheckUtils but false here.
			if (nsCfgBo != null && NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.WAYBILL_P)
					&& CheckCodeBiz.checkCode(waybillNo, nsCfgBo)) {
				return true;
			}
		}
		return false;
	}
}
