/*
 * Helpers for bag building that read customs batch settings, classify waybills and convert bag
 * records. Customs batch data is a JSON list of CustomInfo stored in preferences under
 * key_custom_infos, which getBatchCodeByDest and getBatchCodeList parse on every call. The waybill
 * checks compare waybill fields with the logged-in user's city or organisation code and with a
 * server switch. commonToSubMom turns a common bag record into a sub-mother bag record.
 */
package com.sf.leafnet.buildunit.util;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagWaybillInfo;
import com.sf.basebiz.bean.CustomInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.bean.SubMomWaybillInfo;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CGDeptInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class BuildUnitUtils {

	/**
	 * Parses the stored customs list and returns the batch suffix of the first entry whose
	 * destination department equals destDeptCode. It returns null when nothing is stored, the list
	 * is empty, nothing matches or parsing throws.
	 */
	public static String getBatchCodeByDest(String destDeptCode){
		String cusString = PreferenceUtils.getString("key_custom_infos");
		if (TextUtils.isEmpty(cusString)) {
			Log.i("BuildUnitTag",
					"getBatchCodeByDest()-KEY_CUSTOM_INFOS, no local infos found");
			return null;
		}
		try {
			List<CustomInfo> customInfoList = GsonUtil.json2Array(cusString,
					new TypeToken<List<CustomInfo>>() {
					});
			if (customInfoList == null || customInfoList.isEmpty()) {
				return null;
			}
			for (CustomInfo info : customInfoList) {
				if (info == null) {
					continue;
				}
				if (TextUtils.equals(destDeptCode, info.getDestDeptCode())) {
					return info.getLastThreeCodeOfCustomsBatch();
				}
			}
		} catch (Exception e) {
			Log.e("BuildUnitTag",
					"getBatchCodeByDest() e:" + e);
		}
		return null;
	}

	/**
	 * Returns the parsed customs list, or a new empty list when nothing is stored. If parsing
	 * throws, the initial empty list is returned because the assignment never completes.
	 */
	public static List<CustomInfo> getBatchCodeList(){
		String cusString = PreferenceUtils.getString("key_custom_infos");
		List<CustomInfo> customInfoList =new ArrayList<>();
		if (TextUtils.isEmpty(cusString)) {
			return customInfoList;
		}
		try {
			customInfoList = GsonUtil.json2Array(cusString,
					new TypeToken<List<CustomInfo>>() {
					});
		} catch (Exception e) {
			Log.e("BuildUnitTag",
					"getBatchCode() e:" + e);
		}
		return customInfoList;
	}

	/**
	 * 根据客户号匹配包装类型
	 * @param customInfoList
	 * @param  customType
	 */
	public static List<CustomInfo> getBatchListByType(List<CustomInfo> customInfoList,int customType){
		List<CustomInfo> list=new ArrayList<>();
		if (customInfoList == null || customInfoList.isEmpty()) {
			return list;
		}
		for (CustomInfo info : customInfoList) {
			if(customType==info.getCustomType()){
				list.add(info);
			}
		}
		return list;
	}

	//包装一票多件限制拦截:
	// 1、判断包装限制拦截开关，启用限制拦截功能：
	// 2、并且网点配Ｔ1/T8 的网点,
	// 3、流向非本地非A面单 ,需前段拦截
	public static boolean shouldInterceptForLimit(WaybillEntity waybillEntity) {
		boolean shouldIntercept = false;
		boolean packageLimitInterceptSwitch = CheckOpenUtils.getInstance().getPackageLimitInterceptSwitch();
		if (packageLimitInterceptSwitch) {
			boolean isLocalArea =
					TextUtils.equals(waybillEntity.getCityCode(), UserInfo.getCityCode());
			boolean isTOrT1OrT8Dept =
					TextUtils.equals(waybillEntity.getSortCode(), "T1")
							|| TextUtils.equals(waybillEntity.getSortCode(), "T8");
			boolean isAWaybill = "A".equals(waybillEntity.getWaybillType());
			if (isTOrT1OrT8Dept && !isLocalArea && !isAWaybill) {
				shouldIntercept = true;
			}
		}
		return shouldIntercept;
	}

	//获取流向类型
	public static String getShipmentType(WaybillEntity waybillEntity) {
		// A null waybill or an empty department code yields "", which means no shipment type.
		if (waybillEntity == null || TextUtils.isEmpty(waybillEntity.getDeptCode())) {
			return "";
		}
		// Returns "SH" when the department is in the CGDeptInfoUtils set or equals the user's own
		// organisation code, and "" otherwise.
		if (!CGDeptInfoUtils.getInstance().isDestCodeInDept(waybillEntity.getDeptCode())
				&&!TextUtils.equals(waybillEntity.getDeptCode(),UserInfo.getOrgCode())) {
			return "";
		} else {
			return "SH";
		}
	}

	/**
	 * 判断是否同城件
	 */
	public static boolean isInnerCityWaybill(RlsWaybillBean bean) {
		// A waybill counts as same-city when its same-city reason's description contains the
		// current organisation code. A null bean, a null reason or a blank description gives
		// false.
		return bean!=null&&bean.getSameCityReasonBean()!=null
				&& StringUtil.isNotBlank(bean.getSameCityReasonBean().getTypeDesc())
				&& bean.getSameCityReasonBean().getTypeDesc().contains(UserInfo.getOrgCode());
	}

	/**
	 * 是否DT1路由运单
	 */
	public static boolean isDT1RouteWaybill(RlsWaybillBean bean){
		if (bean == null) {
			return false;
		}
		return TextUtils.equals(bean.getPisRouteCode(), "DT1");
	}

	/**
	 * 是否FRESH 运单
	 */
	public static boolean isFreshWaybill(RlsWaybillBean bean) {
		if (bean != null && bean.getWaybillAttributes() != null) {
			return !TextUtils.isEmpty(bean.getWaybillAttributes().getFresh());
		}
		return false;
	}

	/**
	 * Returns null for a null input. Otherwise bag number, limit type, destination and status are
	 * copied, and only the waybill numbers are carried into the new waybill list.
	 */
	public static SubMomBuildBagInfo commonToSubMom(CommonBuildBagInfo oldBagInfo, String momWaybillNo) {
		if (oldBagInfo == null) {
			return null;
		}
		SubMomBuildBagInfo newBagInfo = new SubMomBuildBagInfo();
		newBagInfo.setBagNo(oldBagInfo.getBagNo());
		//LimitTypeCode+"-"+DestCode组合起来的
		newBagInfo.setLimitTypeCode(oldBagInfo.getLimitTypeCode());
		newBagInfo.setBagDestCode(oldBagInfo.getBagDestCode());
		// A combined destination in the form "limitType-dest" is split into its two parts,
		// overriding the values copied above; for example "P1-755A" gives limit type "P1" and
		// destination "755A".
		if (oldBagInfo.getBagDestCode() != null && oldBagInfo.getBagDestCode().contains("-")) {
			// The limit -1 keeps trailing empty parts, so "P1-" still yields two elements and the
			// destination becomes "".
			String[] info = oldBagInfo.getBagDestCode().split("-", -1);
			newBagInfo.setLimitTypeCode(info[0]);
			newBagInfo.setBagDestCode(info[1]);
		}
		newBagInfo.setBagStatus(oldBagInfo.getBagStatus());
		newBagInfo.setMomWaybillNo(momWaybillNo);
		// The new bag always gets a non-null list, which is empty when the source has no waybills.
		List<SubMomWaybillInfo> waybillInfoList = new ArrayList<>();
		if (oldBagInfo.getWaybillInfoList() != null && !oldBagInfo.getWaybillInfoList().isEmpty()) {
			for (CommonBuildBagWaybillInfo oldInfo : oldBagInfo.getWaybillInfoList()) {
				SubMomWaybillInfo info = new SubMomWaybillInfo();
				info.setWaybillNo(oldInfo.getWaybillNo());
				waybillInfoList.add(info);
			}
		}
		newBagInfo.setWaybillInfoList(waybillInfoList);
		return newBagInfo;
	}
}
