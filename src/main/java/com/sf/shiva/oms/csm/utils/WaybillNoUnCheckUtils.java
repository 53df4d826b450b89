/*
 * Classifies a number by its format and its NsCfgCache entry, without checking any check digit.
 * Each method runs a MatchRuleBiz format test, looks the number up in NsCfgCache, then tests the
 * returned NsCfgBo's type through NsTypeBiz or CheckTypeBiz. A failed format test or a null cache
 * entry gives false, or null from getWaybillNoType. A well-formed number stored under the right
 * type is accepted even if its last digit is wrong.
 */
package com.sf.shiva.oms.csm.utils;

import com.sf.shiva.oms.csm.utils.biz.CheckTypeBiz;
import com.sf.shiva.oms.csm.utils.biz.MatchRuleBiz;
import com.sf.shiva.oms.csm.utils.biz.NsCfgCache;
import com.sf.shiva.oms.csm.utils.biz.NsTypeBiz;
import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypePrefixEnum;

/**
 * 运单号工具类. 不校验校验位,不能完全相信运单号.
 */
public class WaybillNoUnCheckUtils {

	private WaybillNoUnCheckUtils() {
	}

	/**
	 * 获取运单号的类型编号. 该方法可能返回空值,请在使用时进行空值判断.
	 * 
	 * @param waybillNo
	 *            运单号
	 * @return 运单号的类型 null:未知
	 */
	public static String getWaybillNoType(String waybillNo) {
		// The two branches cannot both apply, since matchRule accepts only 15 or 12 characters and
		// the pocket pattern exactly 8. This branch rejects CONTAINER_POCKET-prefixed types, so
		// pocket types come back only through the 8-character branch.
		if (MatchRuleBiz.matchRule(waybillNo)) {// 匹配规则
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if (nsCfgBo != null && !NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_POCKET)) {
				return nsCfgBo.getNsTypeCode();
			}
		} else if (MatchRuleBiz.matchRulePocket(waybillNo)) {// 格口号
			NsCfgBo nsCfgBo = NsCfgCache.getNsTypeBo(waybillNo);
			if (nsCfgBo != null && NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_POCKET)) {
				return nsCfgBo.getNsTypeCode();
			}
		}
		// Reached on a format mismatch, a missing cache entry or a type on the wrong side of the
		// pocket split.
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
			if (nsCfgBo != null && NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.WAYBILL)) {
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
			// Main means a WAYBILL-prefixed type that CheckTypeBiz.isChildType rejects, so it is
			// neither CHILD-prefixed nor WAYBILL_CHILD_P.
			if (nsCfgBo != null && CheckTypeBiz.isMainWaybillType(nsCfgBo)) {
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
			if (nsCfgBo != null && CheckTypeBiz.isChildType(nsCfgBo)) {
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
			// A type prefixed with either WAYBILL_E or WAYBILL_SIGN counts as electronic.
			if (nsCfgBo != null && CheckTypeBiz.isElecWaybillNoType(nsCfgBo)) {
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
			if (nsCfgBo != null && NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.WAYBILL_P)) {
				return true;
			}
		}
		return false;
	}
}
