package com.sf.shiva.oms.csm.utils.biz;

import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.constants.NsTypeConstants;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypePrefixEnum;

import java.util.List;

/**
 * Classifies a number's configuration by its type code, either by prefix or by exact match. The
 * utility classes test for null before calling these methods.
 */
public class CheckTypeBiz {

	private CheckTypeBiz() {
	}

	/**
	 * 运单号类型匹配校验: 子单号类型.
	 * 
	 * @param nsCfgBo
	 * @return true:匹配 false:不匹配
	 */
	public static boolean isChildType(NsCfgBo nsCfgBo) {
		// Besides the CHILD prefix, the single type WAYBILL_CHILD_P also counts as a child number.
		return NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CHILD) || NsTypeBiz.equalsNsType(nsCfgBo, NsTypeEnum.WAYBILL_CHILD_P);
	}

	/**
	 * 运单号类型匹配校验: 主运单号类型(运单号且非子单号).
	 * 
	 * @param nsCfgBo
	 * @return true:匹配 false:不匹配
	 */
	public static boolean isMainWaybillType(NsCfgBo nsCfgBo) {
		// Anything isChildType accepts is excluded, even when its type also carries the WAYBILL
		// prefix.
		return NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.WAYBILL) && !isChildType(nsCfgBo);
	}

	/**
	 * 运单号类型匹配校验: 电子运单号类型.
	 * 
	 * @param nsCfgBo
	 * @return true:匹配 false:不匹配
	 */
	public static boolean isElecWaybillNoType(NsCfgBo nsCfgBo) {
		// Types with the sign-receipt prefix count as electronic too, so they also satisfy
		// isSignReceiptType.
		return NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.WAYBILL_E) || NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.WAYBILL_SIGN);
	}

	/**
	 * 运单号类型匹配校验: 签收单号类型.
	 * 
	 * @param nsCfgBo
	 * @return true:匹配 false:不匹配
	 */
	public static boolean isSignReceiptType(NsCfgBo nsCfgBo) {
		// Matches an exact type from SIGN_TYPE_LIST or any type with the WAYBILL_SIGN prefix.
		return NsTypeBiz.equalsNsType(nsCfgBo, NsTypeConstants.SIGN_TYPE_LIST) || NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.WAYBILL_SIGN);
	}

	/**
	 * 运单号类型匹配校验: 容器号类型.
	 * 
	 * @param nsCfgBo
	 * @return true:匹配 false:不匹配
	 */
	public static boolean isContainerNoType(NsCfgBo nsCfgBo) {
		return NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_BAG) || NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_CAGE)
				|| NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_VEHICLE) || NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_BOARD)
				|| NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_BULKTRUCK);
	}

	/**
	 * 运单号类型匹配校验: 精确运单号类型匹配, 排除格口号.
	 * 
	 * @param nsCfgBo
	 * @param nsTypeEnum
	 * @return true:匹配 false:不匹配
	 */
	public static boolean waybillNoEqualsType(NsCfgBo nsCfgBo, NsTypeEnum nsTypeEnum) {
		// This pocket exclusion and the pocket requirement in pocketEqualsType make the two
		// methods mutually exclusive for the same arguments.
		return NsTypeBiz.equalsNsType(nsCfgBo, nsTypeEnum) && !NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_POCKET);
	}

	/**
	 * 格口号类型匹配校验: 精确格口号类型匹配.
	 * 
	 * @param nsCfgBo
	 * @param nsTypeEnum
	 * @return true:匹配 false:不匹配
	 */
	public static boolean pocketEqualsType(NsCfgBo nsCfgBo, NsTypeEnum nsTypeEnum) {
		return NsTypeBiz.equalsNsType(nsCfgBo, nsTypeEnum) && NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_POCKET);
	}

	/**
	 * 运单号类型匹配校验: 运单号类型与列表中任一类型匹配, 排除格口号.
	 * 
	 * @param nsCfgBo
	 * @param nsTypeEnumList
	 * @return true:匹配 false:不匹配
	 */
	public static boolean waybillNoMatchType(NsCfgBo nsCfgBo, List<NsTypeEnum> nsTypeEnumList) {
		// The pocket test runs first, so the list is consulted only for non-pocket types.
		return !NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_POCKET) && NsTypeBiz.matchNsType(nsCfgBo, nsTypeEnumList);
	}

	/**
	 * 格口号类型匹配校验: 格口号类型与列表中任一类型匹配.
	 * 
	 * @param nsCfgBo
	 * @param nsTypeEnumList
	 * @return true:匹配 false:不匹配
	 */
	public static boolean pocketMatchType(NsCfgBo nsCfgBo, List<NsTypeEnum> nsTypeEnumList) {
		return NsTypeBiz.startsWithNsType(nsCfgBo, NsTypePrefixEnum.CONTAINER_POCKET) && NsTypeBiz.matchNsType(nsCfgBo, nsTypeEnumList);
	}

}
