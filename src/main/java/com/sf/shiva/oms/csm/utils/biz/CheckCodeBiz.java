/*
 * Checks that the last character of a 12- or 15-character number equals a digit computed from a
 * weighted sum of its other digits. checkCode picks the path by length. The 15-character path
 * takes the position-to-weight map set on the NsCfgBo, or picks one by prefix when none is set.
 * The 12-character path always uses one fixed map. compareCheckCode computes the digit from the
 * map and compares it with the final character.
 */
package com.sf.shiva.oms.csm.utils.biz;

import com.sf.shiva.oms.csm.utils.common.bo.NsCfgBo;
import com.sf.shiva.oms.csm.utils.common.data.CheckCodeRuleCache;
import com.sf.shiva.oms.csm.utils.common.enumtype.NoPrefixEnum;

import java.util.Map;

public class CheckCodeBiz {

	private CheckCodeBiz() {
	}

	/**
	 * 校验码校验.
	 * 
	 * @param waybillNo
	 * @param nsCfgBo
	 * @return true:校验通过 false:校验不通过
	 */
	public static boolean checkCode(String waybillNo, NsCfgBo nsCfgBo) {
		int length = waybillNo.length();
		// Any other length fails at once. A null string would throw on length(), which is why
		// callers run matchRule first.
		if (15 == length) {
			return checkCode15(waybillNo, nsCfgBo.getCheckCodeRule());
		} else if (12 == length) {
			return checkCode12(waybillNo);
		}
		return false;
	}

	/**
	 * 校验码校验15位运单号.
	 * 
	 * @param waybillNo
	 * @param checkCodeRule
	 *            校验码规则, null/empty: 按前缀自动识别
	 * @return true:校验通过 false:校验不通过
	 */
	private static boolean checkCode15(String waybillNo, Map<Integer, Integer> checkCodeRule) {
		// 校验码规则未指定时,自动配置其规则
		if (checkCodeRule == null || checkCodeRule.isEmpty()) {
			// Order matters: the three two-character codes are tried before the KY code, which is
			// compared against the first three characters.
			String prefix = waybillNo.substring(0, 2);

			// SRC RULE 1
			if (NoPrefixEnum.SF.getCode().equals(prefix)) {
				checkCodeRule = CheckCodeRuleCache.getCheckCodeRuleMap("5:17,6:15,7:13,8:11,9:9,10:7,11:5,12:3,13:1");
				return compareCheckCode(waybillNo, checkCodeRule);

				// SRC RULE 2
			} else if (NoPrefixEnum.FW_99.getCode().equals(prefix)) {
				checkCodeRule = CheckCodeRuleCache.getCheckCodeRuleMap("5:18,6:17,7:16,8:15,9:10,10:8,11:6,12:3,13:2");
				return compareCheckCode(waybillNo, checkCodeRule);

				// SRC RULE 3
			} else if (NoPrefixEnum.FW_66.getCode().equals(prefix)) {
				checkCodeRule = CheckCodeRuleCache.getCheckCodeRuleMap("8:12,9:10,10:8,11:5,12:3,13:1");
				return compareCheckCode(waybillNo, checkCodeRule);

				// SRC RULE 4
			} else if (NoPrefixEnum.KY.getCode().equals(waybillNo.substring(0, 3))) {
				checkCodeRule = CheckCodeRuleCache.getCheckCodeRuleMap("5:17,6:16,7:15,8:14,9:10,10:8,11:6,12:4,13:2");
				return compareCheckCode(waybillNo, checkCodeRule);

				// 其他不可校验.
			} else {
				// With no configured rule and an unknown prefix, the number cannot be verified and
				// is rejected.
				return false;
			}

		} else {
			return compareCheckCode(waybillNo, checkCodeRule);

		}
	}

	/**
	 * 校验码校验12位运单号.
	 * 
	 * @param waybillNo
	 * @return true:校验通过 false:校验不通过
	 */
	private static boolean checkCode12(String waybillNo) {
		// Ignores the NsCfgBo rule: every 12-character number is weighted with this one fixed map.
		Map<Integer, Integer> checkCodeRule = CheckCodeRuleCache.getCheckCodeRuleMap("3:15,4:13,5:11,6:9,7:7,8:5,9:3,10:1");
		return compareCheckCode(waybillNo, checkCodeRule);

	}

	/**
	 * 校验码对比.
	 * 
	 * @param waybillNo
	 * @param checkodeRule
	 *            位置:权重
	 * @return true:校验通过 false:校验不通过
	 */
	private static boolean compareCheckCode(String waybillNo, Map<Integer, Integer> checkodeRule) {
		int sum = 0;
		for (Map.Entry<Integer, Integer> entry : checkodeRule.entrySet()) {
			// Each digit is multiplied by its weight, and the product's tens part and units digit
			// are added. For example, digit 7 at weight 15 gives 105, high 10, low 5, adding 15.
			int result = (waybillNo.charAt(entry.getKey()) - '0') * entry.getValue();
			int high = result / 10;
			int low = result - high * 10;
			sum += high + low;
		}
		// The check digit is (10 - sum mod 10) mod 10. A sum of 43 gives c2 = 7 and the digit '7';
		// a sum of 40 gives c2 = 10, which reduces to '0'.
		int c2 = 10 - (sum - (sum / 10) * 10);
		String checkCode = String.valueOf(c2 - (c2 / 10) * 10);

		// The final character is the one compared, whatever positions the map covers.
		int iCheckCode = waybillNo.length() - 1;
		if (checkCode.charAt(0) == waybillNo.charAt(iCheckCode)) {
			return true;
		} else {
			return false;
		}

	}
}
