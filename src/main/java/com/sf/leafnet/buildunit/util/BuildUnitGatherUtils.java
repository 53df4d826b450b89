/*
 * Builds and sends analytics events for two operations: building a cage from bags and bagging
 * packages at a counter. Each method puts its arguments into a string map under fixed keys and
 * adds the current user's organisation code as operate_dept. It then merges in the base properties
 * from SfGatherUtils.addBasePropertyGather and passes the result to SfGatherUtils.trackEvent under
 * that operation's event id. The methods share no state and can be called in any order.
 */
package com.sf.leafnet.buildunit.util;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class BuildUnitGatherUtils {

	private static final String EVENT_ID_BUILD_CAGE = "IntellSort_BagATM_001";    // 按袋建笼事件id
	private static final String EVENT_ID_BUILD_BAG = "IntellSort_taiwanaddbag_001";    // 对台装袋事件id

	// 按袋建笼事件采集
	public static void gatherBuildCage(String bagNo, String packageNo, String atmDept, String atmId, String atmNo, String atmType, String cageEntry) {
		// The bag number stays bagNo unless bagNo is blank and packageNo is recognised as a
		// package number; for example, a blank bagNo with a valid package number reports the
		// package number under bagNo.
		String finalBagNo = (StringUtil.isNotBlank(bagNo) || !WayBillUtils.isPackageNo(packageNo))
				? bagNo : packageNo;
		Map<String, String> map = new HashMap<>();
		map.put("bagNo", finalBagNo);
		map.put("packageNo", packageNo);
		map.put("atm_id", atmId);
		map.put("atm_no", atmNo);
		map.put("atm_dept", atmDept);
		map.put("atm_type", atmType);
		map.put("operate_dept", UserInfo.getOrgCode());
		map.put("cageEntry", cageEntry);
		// The cast succeeds because map was created as a HashMap just above.
		SfGatherUtils.trackEvent(EVENT_ID_BUILD_CAGE, "", "", SfGatherUtils.addBasePropertyGather((HashMap<String, String>) map));
	}

	// 对台装袋事件采集
	public static void gatherTwBuildBag(String contnrNo, String batchCode, String packageNo, String result) {
		Map<String, String> map = new HashMap<>();
		map.put("contnr_no", contnrNo);
		map.put("batch_code", batchCode);
		map.put("packageNo", packageNo);
		map.put("operate_dept", UserInfo.getOrgCode());
		map.put("result", result);
		SfGatherUtils.trackEvent(EVENT_ID_BUILD_BAG, "", "", SfGatherUtils.addBasePropertyGather((HashMap<String, String>) map));
	}

}
