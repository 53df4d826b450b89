/*
 * Groups NsTypeEnum codes into unmodifiable lists, one per family of waybill types, built once
 * when the class loads. Being List<String>, they fit NsTypeBiz.equalsNsType(nsCfgBo, list), true
 * when the config's type code is in the list: a number with nsCode SF70002 is configured as
 * WAYBILL_HEAVY and so matches HEAVY_TYPE_LIST. A code can sit in several groups, as
 * WAYBILL_SIGN_RECEIPT_HEAVY is in both the sign and heavy lists.
 */
package com.sf.shiva.oms.csm.utils.common.constants;

import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * NsType常量
 */
public class NsTypeConstants {
	
	/**
	 * No instances; the lists reject add or remove with UnsupportedOperationException.
	 */
	private NsTypeConstants() {}

	/**
	 *  签单返还
	 */
	public static final List<String> SIGN_TYPE_LIST = Collections.unmodifiableList(
			Arrays.asList(
					NsTypeEnum.WAYBILL_SIGN_RECEIPT.getCode(),
					NsTypeEnum.WAYBILL_SIGN_RECEIPT_HEAVY.getCode(),
					NsTypeEnum.WAYBILL_SIGN_RECEIPT_P.getCode()));

	/**
	 *  重货
	 */
	public static final List<String> HEAVY_TYPE_LIST = Collections.unmodifiableList(
			Arrays.asList(
					NsTypeEnum.WAYBILL_HEAVY.getCode(),
					NsTypeEnum.WAYBILL_HEAVY_SPECIAL.getCode(),
					NsTypeEnum.CHILD_HEAVY.getCode(),
					NsTypeEnum.WAYBILL_SIGN_RECEIPT_HEAVY.getCode()));
	
	/**
	 * 保价
	 */
	public static final List<String> ADMINISTRATION_TYPE_LIST = Collections.unmodifiableList(
			Arrays.asList(
					NsTypeEnum.WAYBILL_AD.getCode(),
					NsTypeEnum.WAYBILL_AD_P.getCode()));
	
	/**
	 * 回收纸箱
	 */
	public static final List<String> RECYCLE_PAPER_BOX_TYPE_LIST = Collections.unmodifiableList(
			Arrays.asList(
					NsTypeEnum.TC_CUSTOMER_RECYCLE_PAPER_BOX.getCode(),
					NsTypeEnum.TC_COURIER_RECYCLE_PAPER_BOX.getCode()));
	
	/**
	 * 普药运单
	 */
	public static final List<String> MEDICINE_TYPE_LIST = Collections.unmodifiableList(
			Arrays.asList(
					NsTypeEnum.WAYBILL_MEDICINE.getCode(),
					NsTypeEnum.WAYBILL_SIGN_RECEIPT_MEDICINE.getCode()));
	
	/**
	 * 双业务运单
	 */
	public static final List<String> DOUBLE_SPEEK_TYPE_LIST = Collections.unmodifiableList(
			Arrays.asList(
					NsTypeEnum.WAYBILL_DOUBLE_SPEEK.getCode(),
					NsTypeEnum.CHILD_DOUBLE_SPEEK.getCode()));
	
	
	
}
