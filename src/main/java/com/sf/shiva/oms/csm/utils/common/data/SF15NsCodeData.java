/*
 * Registers the built-in configuration for 15-character waybill numbers: each putData call stores
 * an NsTypeEnum, an optional check-rule string and the SF_EXTEND extend under an nsCode key in
 * NsCfgData. init runs from NsCfgData's static block, so these entries exist before the first
 * lookup. Keys follow NsCodeRuleBiz.getNsCode15: codes starting SF6 have six characters, those
 * starting SF7 have seven, and the rest have five, since a 15-character number is only cut to
 * those lengths.
 */
package com.sf.shiva.oms.csm.utils.common.data;

import com.sf.shiva.oms.csm.utils.common.enumtype.ExtendEnum;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;

/**
  * 配置所有nsCode对应的运单类型
 */
public class SF15NsCodeData {

	private SF15NsCodeData() {
		super();
	}
	// nsCode nsType extend
	private static void putData(String nsCode,NsTypeEnum nsTypeEnum){
		// No check rule: a null rule string goes to CheckCodeRuleCache.getCheckCodeRuleMap, and
		// the organization is parsed from SF_EXTEND's code like every entry here.
		NsCfgData.put(nsCode, nsTypeEnum, null, ExtendEnum.SF_EXTEND);
	}

	// nsCode nsType checkCodeRule extend
	private static void putData(String nsCode,NsTypeEnum nsTypeEnum,String checkCodeRule){
		// The rule string is passed unread to CheckCodeRuleCache.getCheckCodeRuleMap, whose map
		// becomes the NsCfgBo's checkCodeRule.
		NsCfgData.put(nsCode, nsTypeEnum, checkCodeRule, ExtendEnum.SF_EXTEND);
	}

	/**
	 * Protected so NsCfgData, in the same package, can call it from its static block; calling it
	 * again would re-put these keys and replace any NsCfgCache.cache overrides of them.
	 */
	protected static void init(){
		// Example: a 15-character number starting SF100 matches neither prefix set, is cut to five
		// characters and resolves to this entry.
		putData("SF100", NsTypeEnum.WAYBILL_SGS);
		putData("SF101", NsTypeEnum.WAYBILL_COMMON);
		putData("SF102", NsTypeEnum.WAYBILL_COMMON);
		putData("SF103", NsTypeEnum.WAYBILL_COMMON);
		putData("SF104", NsTypeEnum.WAYBILL_COMMON);
		putData("SF105", NsTypeEnum.WAYBILL_COMMON);
		putData("SF106", NsTypeEnum.WAYBILL_SIGN_RECEIPT);
		putData("SF107", NsTypeEnum.WAYBILL_SCAN);
		putData("SF108", NsTypeEnum.WAYBILL_SCAN);
		putData("SF109", NsTypeEnum.WAYBILL_SCAN);
		putData("SF110", NsTypeEnum.WAYBILL_SCAN);
		putData("SF111", NsTypeEnum.WAYBILL_AD);
		putData("SF112", NsTypeEnum.WAYBILL_SCAN);
		putData("SF113", NsTypeEnum.WAYBILL_SCAN);
		putData("SF114", NsTypeEnum.WAYBILL_SCAN);
		putData("SF115", NsTypeEnum.WAYBILL_SCAN);
		putData("SF116", NsTypeEnum.WAYBILL_SPECIALOFFER);
		putData("SF117", NsTypeEnum.WAYBILL_SPECIALOFFER);
		putData("SF118", NsTypeEnum.WAYBILL_INVOICE_CHECK);
		putData("SF120", NsTypeEnum.WAYBILL_SIGN_RECEIPT);
		putData("SF198", NsTypeEnum.WAYBILL_MIUI);
		//子单号  	
		putData("SF200", NsTypeEnum.CHILD_COMMON);
		putData("SF201", NsTypeEnum.CHILD_COMMON);
		putData("SF202", NsTypeEnum.CHILD_COMMON);
		putData("SF203", NsTypeEnum.CHILD_COMMON);
		putData("SF204", NsTypeEnum.CHILD_COMMON);
		putData("SF205", NsTypeEnum.CHILD_COMMON);
		putData("SF206", NsTypeEnum.CHILD_COMMON);
		putData("SF207", NsTypeEnum.CHILD_COMMON);
		putData("SF208", NsTypeEnum.CHILD_COMMON);
		putData("SF209", NsTypeEnum.CHILD_COMMON);
		putData("SF210", NsTypeEnum.CHILD_COMMON);
		// P单
		putData("SF400", NsTypeEnum.WAYBILL_COMMON_P);
		// 产销
		putData("SF6026", NsTypeEnum.WAYBILL_CX);
		// 快递树
		putData("SF6041", NsTypeEnum.WAYBILL_KTS_SNAIL);
		// Six-character key, reached because SF6 is in the six-prefix set.
		putData("SF6042", NsTypeEnum.WAYBILL_KTS_REG);
		putData("SF6043", NsTypeEnum.WAYBILL_KTS_SPECIAL);
		putData("SF6090", NsTypeEnum.WAYBILL_HIVEBOX);
		// 别列斯单
		putData("SF6141", NsTypeEnum.WAYBILL_IBSE_SNAIL);
		putData("SF6142", NsTypeEnum.WAYBILL_IBSE_REG);
		putData("SF6143", NsTypeEnum.WAYBILL_IBSE_SPECIAL);
		// 亚马逊
		putData("SF6310", NsTypeEnum.WAYBILL_AMAZON,"8:11,9:9,10:7,11:5,12:3,13:1");
		// 同城
		putData("SF6509", NsTypeEnum.WAYBILL_CITY_LOGISTICS);
		putData("SF6990", NsTypeEnum.WAYBILL_HIGH_PICK);
		// 面单不校验
		putData("SF70000", NsTypeEnum.WAYBILL_FREE);
		// 一体柜
		putData("SF70001", NsTypeEnum.WAYBILL_SBCABINET);
		// 重货
		putData("SF70002", NsTypeEnum.WAYBILL_HEAVY);
		// 特定重货
		putData("SF70003", NsTypeEnum.WAYBILL_HEAVY_SPECIAL);
		// 重货签单返还
		putData("SF70004", NsTypeEnum.WAYBILL_SIGN_RECEIPT_HEAVY);
		// 包包箱
		putData("SF70005", NsTypeEnum.WAYBILL_BBX);
		// 包包箱子单号
		putData("SF70006", NsTypeEnum.CHILD_BBX);
		// 国际直邮
		putData("SF70007", NsTypeEnum.WAYBILL_D2P);
		//二维码一维条码单
		putData("SF70008", NsTypeEnum.WAYBILL_ID);
		//重货子单
		putData("SF70009", NsTypeEnum.CHILD_HEAVY);
		//一号冷库冷藏生鲜类型运单
		putData("SF70010", NsTypeEnum.WAYBILL_COLD);
		// Seven-character key: a number starting SF7 is cut to seven characters, so SF70011
		// followed by eight digits resolves here.
		putData("SF70011", NsTypeEnum.WAYBILL_SIGN_RECEIPT_COLD);
		putData("SF70012", NsTypeEnum.WAYBILL_MEDICINE);
		putData("SF70013", NsTypeEnum.WAYBILL_SIGN_RECEIPT_MEDICINE);
		// 客户取消
		putData("SF70018", NsTypeEnum.WAYBILL_KC);
		// 陌陌
		putData("SF70024", NsTypeEnum.WAYBILL_MOMO,"8:12,9:10,10:8,11:6,12:4,13:2");
		//苹果申报单号
		putData("SF70090", NsTypeEnum.CHILD_APPLE,"5:11,6:9,7:7,8:5,9:3,10:1");
		// Keys SF70090 to SF70099 repeat the same type and rule string, and each call builds its
		// own NsCfgBo with equal content.
		putData("SF70091", NsTypeEnum.CHILD_APPLE,"5:11,6:9,7:7,8:5,9:3,10:1");
		putData("SF70092", NsTypeEnum.CHILD_APPLE,"5:11,6:9,7:7,8:5,9:3,10:1");
		putData("SF70093", NsTypeEnum.CHILD_APPLE,"5:11,6:9,7:7,8:5,9:3,10:1");
		putData("SF70094", NsTypeEnum.CHILD_APPLE,"5:11,6:9,7:7,8:5,9:3,10:1");
		putData("SF70095", NsTypeEnum.CHILD_APPLE,"5:11,6:9,7:7,8:5,9:3,10:1");
		putData("SF70096", NsTypeEnum.CHILD_APPLE,"5:11,6:9,7:7,8:5,9:3,10:1");
		putData("SF70097", NsTypeEnum.CHILD_APPLE,"5:11,6:9,7:7,8:5,9:3,10:1");
		putData("SF70098", NsTypeEnum.CHILD_APPLE,"5:11,6:9,7:7,8:5,9:3,10:1");
		putData("SF70099", NsTypeEnum.CHILD_APPLE,"5:11,6:9,7:7,8:5,9:3,10:1");
		putData("SF70604", NsTypeEnum.WAYBILL_GATHER_TRANSPORT);
		putData("SF74770", NsTypeEnum.WAYBILL_SIGN_RECEIPT_POLICY);
		putData("SF78880", NsTypeEnum.WAYBILL_POLICY);
		// 苹果
		putData("SF960", NsTypeEnum.WAYBILL_APPLE,"5:11,6:9,7:7,8:5,9:3,10:1");
		// 华为 
		putData("SF962", NsTypeEnum.WAYBILL_HUAWEI);
		//子件P单
		putData("SF401", NsTypeEnum.WAYBILL_CHILD_P);
//		沃尔玛
		putData("SF119", NsTypeEnum.WAYBILL_SGS);
//		新退货运单
		putData("SF6016", NsTypeEnum.WAYBILL_NEW_RETRUN);
//		终端冷运
		putData("SF70014", NsTypeEnum.WAYBILL_COLD_P);
		putData("SF70015", NsTypeEnum.WAYBILL_MORNING_DELIVER);
//		妥投时间点
		putData("SF76070", NsTypeEnum.WAYBILL_OVER_RANGE);
//		预分店子单号
		putData("SF224", NsTypeEnum.CHILD_PRE_DISTRIBUITE);
//		预分店父单号
		putData("SF124", NsTypeEnum.WAYBILL_PRE_DISTRIBUITE);
//		VIP单号
		putData("SF188", NsTypeEnum.WAYBILL_VIP);
//		方便取还
		putData("SF70040", NsTypeEnum.WAYBILL_REVERSE_OPERATION);
//		顺丰GO
		putData("SF70016", NsTypeEnum.WAYBILL_SFGO);
//		VIP子件单号
		putData("SF211", NsTypeEnum.CHILD_VIP);
//		区域停车点
		putData("SF70034", NsTypeEnum.WAYBILL_PARK);
		// A put later in this order replaces an earlier one for the same key in NsCfgData, so
		// order only matters where a key repeats.
		putData("SF70017", NsTypeEnum.WAYBILL_APPLE_BBX,"5:11,6:9,7:7,8:5,9:3,10:1");
//		个人条码运单
		putData("SF6444", NsTypeEnum.WAYBILL_BARCODE);
//		抖音
		putData("SF6169", NsTypeEnum.WAYBILL_DOUYIN);
//		手机通用校验
		putData("SF6311", NsTypeEnum.WAYBILL_AMAZON,"8:11,9:9,10:7,11:5,12:3,13:1");
//		华为终端
		putData("SF79620", NsTypeEnum.WAYBILL_HUAWEI_TERMINAL);
//		快手
		putData("SF6113", NsTypeEnum.WAYBILL_KUAISHOU);
//		21|单证流等单
		putData("SF130", NsTypeEnum.WAYBILL_COMMON);
		// SF130 to SF134 reuse the common type with no rule, as SF101 to SF105 do.
		putData("SF131", NsTypeEnum.WAYBILL_COMMON);
		putData("SF132", NsTypeEnum.WAYBILL_COMMON);
		putData("SF133", NsTypeEnum.WAYBILL_COMMON);
		putData("SF134", NsTypeEnum.WAYBILL_COMMON);
//		22|沃尔玛等单
		putData("SF140", NsTypeEnum.WAYBILL_SGS);
		putData("SF141", NsTypeEnum.WAYBILL_SGS);
		putData("SF142", NsTypeEnum.WAYBILL_SGS);
		putData("SF143", NsTypeEnum.WAYBILL_SGS);
		// SF140 to SF144 share the type of SF100 and SF119.
		putData("SF144", NsTypeEnum.WAYBILL_SGS);
//		无实名单
		putData("SF70019", NsTypeEnum.WAYBILL_NO_REAL_NAME);
//		苏宁
		putData("SF190", NsTypeEnum.WAYBILL_SUNING);
//		特许交易
		putData("SF6000", NsTypeEnum.WAYBILL_SPECIAL_TRADE);
//		Joom
		putData("SF6044", NsTypeEnum.WAYBILL_JOOM);
//		苏宁子单号
		putData("SF72190", NsTypeEnum.CHILD_SUNING);
		// SF6090 was already registered above with the same type; this put replaces it with an
		// equal NsCfgBo.
		putData("SF6090", NsTypeEnum.WAYBILL_HIVEBOX);
//		巴枪直发
		putData("SF70020", NsTypeEnum.WAYBILL_BW_DIRECT_DELIVER);
//		子件亚马逊
		putData("SF72000", NsTypeEnum.CHILD_AMAZON,"8:11,9:9,10:7,11:5,12:3,13:1");
	}
}
