/*
 * Applies per-bag-type rules to a BuildBagInfo. Its getBuildBagType string selects which nested
 * info object is read: "2" the AOI info, "3" the sub/mother info, "4" the wine box response, "5"
 * the big-customer weight bag, and any other value the common info. Callers use the shared
 * instance to check whether a bag may be loaded, count its waybills, turn it into an
 * RFIDBindPackageNoBean for binding, or copy its destination and sort codes onto a WaybillEntity.
 * The load check reports refusals through showTipByType, which picks a toast from the caller's
 * packageType. No fields hold bag data, so results depend only on the arguments and on the
 * switches read from CheckOpenUtils.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;
import android.util.Log;

import com.sf.basebiz.R;
import com.sf.basebiz.bean.AoiBuildBagInfo;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.QueryWineBoxInfoResp;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.bean.WeightBagInfoBean;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;

public class BuildBagInfoUtils {

    /**
     * Lazily created shared instance; the class keeps no other state.
     */
    private static BuildBagInfoUtils buildBagInfoUtils;
    private BuildBagInfoUtils(){}

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized BuildBagInfoUtils getInstance(){
        if (buildBagInfoUtils == null){
            buildBagInfoUtils = new BuildBagInfoUtils();
        }
        return buildBagInfoUtils;
    }

    /**
     * 判断是否子母集包
     * @param buildBagInfo
     */
    public boolean isSubMainBuild(BuildBagInfo buildBagInfo){
        // Both conditions are required: a type "3" bag whose sub/mother info is null does not
        // count as sub/mother here.
        return TextUtils.equals(buildBagInfo.getBuildBagType(), "3") && buildBagInfo.getSubMomBuildBagInfo() != null;
    }

    /**
     * 根据组包类型、包裹状态检查包裹是否可以装车
     * @param buildBagInfo
     * @return
     */
    public boolean checkBagCouldLoad(BuildBagInfo buildBagInfo, String packageType) {
        // Each branch checks in the same order. Missing nested info allows loading. A status below
        // 2 refuses with the temp tip. A non-null but empty waybill list refuses with the empty
        // tip, while a null list is not treated as empty. Unknown type values fall into the
        // default common-bag branch, which is written first but reached only when no case matches.
        switch (buildBagInfo.getBuildBagType()) {
            default:
                //普通包裹
                CommonBuildBagInfo commonBuildBagInfo = buildBagInfo.getCommonBuildBagInfo();
                if (commonBuildBagInfo == null) {
                    return true;
                }
                if (commonBuildBagInfo.getBagStatus() < 2) {
                    showTipByType(packageType, true);
                    return false;
                }
                if (commonBuildBagInfo.getWaybillInfoList() != null && commonBuildBagInfo.getWaybillInfoList().isEmpty()) {
                    showTipByType(packageType, false);
                    return false;
                }
                break;
            case "2":
                //aoi包裹
                AoiBuildBagInfo aoiBuildBagInfo = buildBagInfo.getAoiBagInfo();
                if (aoiBuildBagInfo == null) {
                    return true;
                }
                // The AOI status is a boxed number and is unboxed here before the comparison.
                if (aoiBuildBagInfo.getBagStatus().intValue() < 2) {
                    showTipByType(packageType, true);
                    return false;
                }
                if (aoiBuildBagInfo.getWaybillNos() != null && aoiBuildBagInfo.getWaybillNos().isEmpty()) {
                    showTipByType(packageType, false);
                    return false;
                }
                break;
            case "3":
                //子母包
                SubMomBuildBagInfo subMomBuildBagInfo = buildBagInfo.getSubMomBuildBagInfo();
                if (subMomBuildBagInfo == null) {
                    return true;
                }
                if (subMomBuildBagInfo.getBagStatus() < 2) {
                    showTipByType(packageType, true);
                    return false;
                }
                if (subMomBuildBagInfo.getWaybillInfoList() != null && subMomBuildBagInfo.getWaybillInfoList().isEmpty()) {
                    showTipByType(packageType, false);
                    return false;
                }
                break;
            case "4":
                //酒箱
                QueryWineBoxInfoResp wineBoxInfoResp = buildBagInfo.getWineBoxInfo();
                if (wineBoxInfoResp == null) {
                    return true;
                }
                // Starts at -1 so that a missing or non-numeric status string such as "abc" falls
                // through the catch and still counts as below 2, refusing the box with the temp
                // tip.
                int bagState = -1;
                try {
                    bagState = Integer.parseInt(wineBoxInfoResp.getStatus());
                } catch (Exception e) {
                    Log.i("BuildBagInfoUtils", "wineBoxInfoResp parse status error: " + e);
                }
                if (bagState < 2) {
                    showTipByType(packageType, true);
                    return false;
                }
                if (wineBoxInfoResp.getWaybillNoList() != null && wineBoxInfoResp.getWaybillNoList().isEmpty()) {
                    showTipByType(packageType, false);
                    return false;
                }
                break;
            case "5":
                //大客户包裹
                WeightBagInfoBean weightBagInfoBean = buildBagInfo.getBigCustomerBagInfo();
                if (weightBagInfoBean == null) {
                    return true;
                }
                if (weightBagInfoBean.getBagStatus() < 2) {
                    showTipByType(packageType, true);
                    return false;
                }
                if (weightBagInfoBean.getWaybillInfoList() != null && weightBagInfoBean.getWaybillInfoList().isEmpty()) {
                    showTipByType(packageType, false);
                    return false;
                }
                break;
        }
        // Reached after a break only when every check in that branch passed.
        return true;
    }

    /**
     * 获取不同类型包裹的运单号数量
     * @param buildBagInfo
     */
    public int getPackageWaybillCount(BuildBagInfo buildBagInfo){
        // 1 is the floor, so a bag with no nested info or no waybills still counts as one item.
        // For example, a list of 3 waybills gives 3, and an empty or null list gives 1.
        int waybillCount = 1;
        switch (buildBagInfo.getBuildBagType()) {
            case "2":
                AoiBuildBagInfo aoiBagInfo = buildBagInfo.getAoiBagInfo();
                if (aoiBagInfo == null){
                    return waybillCount;
                }
                // The AOI branch uses the stored count instead of a list; a count of 0 falls back
                // to 1.
                return aoiBagInfo.getCount() != 0 ? aoiBagInfo.getCount() : waybillCount;
            case "3":
                SubMomBuildBagInfo subMomBuildBagInfo = buildBagInfo.getSubMomBuildBagInfo();
                if (subMomBuildBagInfo == null){
                    return waybillCount;
                }
                waybillCount = subMomBuildBagInfo.getWaybillInfoList() == null || subMomBuildBagInfo.getWaybillInfoList().isEmpty() ? waybillCount : subMomBuildBagInfo.getWaybillInfoList().size();
                return waybillCount;
            case "5":
                WeightBagInfoBean weightBagInfoBean = buildBagInfo.getBigCustomerBagInfo();
                if (weightBagInfoBean == null){
                    return waybillCount;
                }
                waybillCount = weightBagInfoBean.getWaybillInfoList() == null || weightBagInfoBean.getWaybillInfoList().isEmpty() ? waybillCount : weightBagInfoBean.getWaybillInfoList().size();
                return waybillCount;
            case "4":
                QueryWineBoxInfoResp wineBoxInfoResp = buildBagInfo.getWineBoxInfo();
                if (wineBoxInfoResp == null){
                    return waybillCount;
                }
                waybillCount = wineBoxInfoResp.getWaybillNoList() == null || wineBoxInfoResp.getWaybillNoList().isEmpty() ? waybillCount : wineBoxInfoResp.getWaybillNoList().size();
                return waybillCount;
            default:
                CommonBuildBagInfo commonBuildBagInfo = buildBagInfo.getCommonBuildBagInfo();
                if (commonBuildBagInfo == null){
                    return waybillCount;
                }
                waybillCount = commonBuildBagInfo.getWaybillInfoList() == null || commonBuildBagInfo.getWaybillInfoList().isEmpty() ? waybillCount : commonBuildBagInfo.getWaybillInfoList().size();
                return waybillCount;
        }

    }

    /**
     * 转化成绑定包裹实体
     */
    public RFIDBindPackageNoBean getBagInfoForBind(BuildBagInfo buildBagInfo, boolean isForceBind){
        // Null means the bag is not to be bound: no input, missing nested info, a skipped type or
        // container, or no bag number.
        if (buildBagInfo == null){
            return null;
        }
        RFIDBindPackageNoBean rfidBindPackageBean = new RFIDBindPackageNoBean();
        // The outer type is copied before the switch so that every returned bean carries it.
        rfidBindPackageBean.setBuildBagType(buildBagInfo.getBuildBagType());
        switch (buildBagInfo.getBuildBagType()) {
            default:
                CommonBuildBagInfo commonBuildBagInfo = buildBagInfo.getCommonBuildBagInfo();
                if (commonBuildBagInfo == null) {
                    return null;
                }
                //C7箱不捆包裹rfid(未开启配置项情况下)
                if (!CheckOpenUtils.getInstance().getC7BindRFIDSwitch() && TextUtils.equals(commonBuildBagInfo.getContainerType(), "C7")) {
                    return null;
                }
                // 非B国一体包
                if (TextUtils.equals(commonBuildBagInfo.getBuildBagType(), "1") && !TextUtils.isEmpty(commonBuildBagInfo.getCboxNo())) {
                    return null;
                }
                // B国一体包 不进行捆绑操作
                if (TextUtils.equals(commonBuildBagInfo.getBuildBagType(), "2")) {
                    return null;
                }

                if (TextUtils.isEmpty(rfidBindPackageBean.getRfid()) && !TextUtils.isEmpty(commonBuildBagInfo.getRfid())) {
                    rfidBindPackageBean.setRfid(commonBuildBagInfo.getRfid());
                }

                // The asset code is copied only for common bags; the other types leave it unset.
                rfidBindPackageBean.setAssetCode(commonBuildBagInfo.getAssetCode());
                rfidBindPackageBean.setBagDestCode(commonBuildBagInfo.getBagDestCode());
                rfidBindPackageBean.setBagNo(commonBuildBagInfo.getBagNo());
                rfidBindPackageBean.setLimitTypeCode(commonBuildBagInfo.getLimitTypeCode());
                rfidBindPackageBean.setRfid(commonBuildBagInfo.getRfid());
                break;
            case "2":
                AoiBuildBagInfo aoiBagInfo = buildBagInfo.getAoiBagInfo();
                if (aoiBagInfo == null){
                    return null;
                }
                rfidBindPackageBean.setBagDestCode(aoiBagInfo.getBagDestCode());
                rfidBindPackageBean.setBagNo(aoiBagInfo.getBagNo());
                rfidBindPackageBean.setRfid(aoiBagInfo.getRfid());
                break;
            case "3":
                SubMomBuildBagInfo subMomBuildBagInfo = buildBagInfo.getSubMomBuildBagInfo();
                // Sub/mother bags are bound only when the sub/main switch is on or the caller
                // forces binding; isForceBind affects no other type.
                if (subMomBuildBagInfo == null || (!CheckOpenUtils.getInstance().getSubMainPkgBindRFIDSwitch() && !isForceBind)) {
                    return null;
                }
                rfidBindPackageBean.setBagDestCode(subMomBuildBagInfo.getBagDestCode());
                rfidBindPackageBean.setBagNo(subMomBuildBagInfo.getBagNo());
                rfidBindPackageBean.setLimitTypeCode(subMomBuildBagInfo.getLimitTypeCode());
                rfidBindPackageBean.setRfid(subMomBuildBagInfo.getRfid());
                break;
            case "5":
                WeightBagInfoBean weightBagInfoBean = buildBagInfo.getBigCustomerBagInfo();
                if (weightBagInfoBean == null){
                    return null;
                }
                rfidBindPackageBean.setBagDestCode(weightBagInfoBean.getBagDestCode());
                rfidBindPackageBean.setBagNo(weightBagInfoBean.getBagNo());
                rfidBindPackageBean.setRfid(weightBagInfoBean.getRfid());
                break;
            case "4":
                //酒箱类型不需要绑定RFID
                return null;
        }
        // A bean without a bag number is dropped, so any non-null result has a non-empty bag
        // number.
        return TextUtils.isEmpty(rfidBindPackageBean.getBagNo()) ? null : rfidBindPackageBean;
    }

    /**
     * 获取入仓时的目的地代码、分拣代码信息
     * @param buildBagInfo
     */
    public void getBagInfoForStowage(BuildBagInfo buildBagInfo, WaybillEntity resultWaybillEntity){
        // Writes into resultWaybillEntity rather than returning a value. AOI type "2", a null bag
        // and missing nested info all leave the entity unchanged.
        if (buildBagInfo == null){
            return;
        }
        switch (buildBagInfo.getBuildBagType()) {
            default:
                CommonBuildBagInfo commonBuildBagInfo = buildBagInfo.getCommonBuildBagInfo();
                if (commonBuildBagInfo == null){
                    return;
                }
                // The sort code is first taken from the limit type code, and the branches below
                // overwrite it when a destination code is present. A blank destination leaves only
                // this value.
                resultWaybillEntity.setSortCode(commonBuildBagInfo.getLimitTypeCode());
                if (StringUtil.isNotBlank(commonBuildBagInfo.getBagDestCode())) {
                    // A code containing "-" is split by updateEntity into its sort and destination
                    // parts.
                    if (commonBuildBagInfo.getBagDestCode().contains("-")) {
                        updateEntity(resultWaybillEntity, commonBuildBagInfo.getBagDestCode());
                    } else {
                        //HT开头的包裹清空目的地，仅设置分拣代码
                        if (commonBuildBagInfo.getBagDestCode().startsWith("HT")) {
                            resultWaybillEntity.setBagDestCode("");
                            // Removes every "H", not only the leading one: "HT12" becomes sort
                            // code "T12", with the destination cleared.
                            resultWaybillEntity.setSortCode(commonBuildBagInfo.getBagDestCode().replaceAll("H", ""));
                        } else {
                            resultWaybillEntity.setBagDestCode(commonBuildBagInfo.getBagDestCode());
                            // Limit type codes also lose every "H"; a blank one gives an empty
                            // sort code.
                            resultWaybillEntity.setSortCode(StringUtil.isNotBlank(commonBuildBagInfo.getLimitTypeCode()) ?
                                    commonBuildBagInfo.getLimitTypeCode().replaceAll("H", "") : "");
                        }

                    }
                }
                break;
            case "2":
                break;
            case "3":
                SubMomBuildBagInfo subMomBuildBagInfo = buildBagInfo.getSubMomBuildBagInfo();
                if (subMomBuildBagInfo == null){
                    return;
                }
                // Unlike the common branch, a blank destination code is still written here,
                // together with the sort code derived from the limit type code.
                if (StringUtil.isNotBlank(subMomBuildBagInfo.getBagDestCode()) && subMomBuildBagInfo.getBagDestCode().contains("-")) {
                    updateEntity(resultWaybillEntity, subMomBuildBagInfo.getBagDestCode());
                } else {
                    resultWaybillEntity.setBagDestCode(subMomBuildBagInfo.getBagDestCode());
                    resultWaybillEntity.setSortCode(StringUtil.isNotBlank(subMomBuildBagInfo.getLimitTypeCode()) ?
                            subMomBuildBagInfo.getLimitTypeCode().replaceAll("H", "") : "");
                }
                break;
            case "4":
                QueryWineBoxInfoResp wineBoxInfoResp = buildBagInfo.getWineBoxInfo();
                if (wineBoxInfoResp == null){
                    return;
                }
                // Wine boxes use the destination package code. Without a "-", they set only the
                // destination and leave the sort code as it was.
                if (StringUtil.isNotBlank(wineBoxInfoResp.getDestPackageCode()) && wineBoxInfoResp.getDestPackageCode().contains("-")) {
                    updateEntity(resultWaybillEntity, wineBoxInfoResp.getDestPackageCode());
                } else {
                    resultWaybillEntity.setBagDestCode(wineBoxInfoResp.getDestPackageCode());
                }
                break;
            case "5":
                WeightBagInfoBean weightBagInfoBean = buildBagInfo.getBigCustomerBagInfo();
                if (weightBagInfoBean == null){
                    return;
                }
                // Big-customer bags without a "-" set only the destination; the sort code is left
                // as it was.
                if (StringUtil.isNotBlank(weightBagInfoBean.getBagDestCode())) {
                    if (weightBagInfoBean.getBagDestCode().contains("-")) {
                        updateEntity(resultWaybillEntity, weightBagInfoBean.getBagDestCode());
                    } else {
                        resultWaybillEntity.setBagDestCode(weightBagInfoBean.getBagDestCode());
                    }
                }
                break;
        }
    }

    /**
     * Splits on "-" with limit -1, which keeps trailing empty parts, so split[1] exists whenever
     * the caller found a "-". For example, "H71-755A" gives sort code "71" and destination "755A".
     * "71-" sets sort code "71" and keeps the existing destination, because the second part is
     * blank.
     */
    private void updateEntity(WaybillEntity resultWaybillEntity, String bagDestCode) {
        //地址代码,分拣代码拆解
        String[] split = bagDestCode.split("-", -1);
        resultWaybillEntity.setSortCode(StringUtil.isNotBlank(split[0]) ? split[0].replaceAll("H", "") : "");
        if (StringUtil.isNotBlank(split[1])) {
            resultWaybillEntity.setBagDestCode(split[1]);
        }
    }

    /**
     * isTemp chooses between the temp-package and empty-package strings, and packageType "VL",
     * "DL", "CL" or "RL" selects the resource. Any other packageType shows no toast.
     */
    private void showTipByType(String packageType, boolean isTemp){
        if (isTemp){
            switch (packageType){
                case "VL":
                    ToastUtil.showToast(UiUtils.getString(R.string.temp_package_tips));
                    break;
                case "DL":
                    ToastUtil.showToast(UiUtils.getString(R.string.hand_send_temp_package_tips));
                    break;
                case "CL":
                    ToastUtil.showToast(UiUtils.getString(R.string.cage_build_temp_package_tips));
                    break;
                case "RL":
                    ToastUtil.showToast(UiUtils.getString(R.string.rfid_bind_temp_package_tips));
                    break;
                default:
                    break;
            }
        }else{
            switch (packageType){
                case "VL":
                    ToastUtil.showToast(UiUtils.getString(R.string.empty_package_tips));
                    break;
                case "DL":
                    ToastUtil.showToast(UiUtils.getString(R.string.hand_send_empty_package_tips));
                    break;
                case "CL":
                    ToastUtil.showToast(UiUtils.getString(R.string.cage_build_empty_package_tips));
                    break;
                case "RL":
                    ToastUtil.showToast(UiUtils.getString(R.string.rfid_bind_temp_package_tips));
                    break;
                default:
                    break;
            }
        }

    }
}
