/*
 * Shared helpers for cage building that keep two pieces of process-wide static state: the current
 * cage build type and one vehicle-plank record. Screens map server cage data into CageListBean and
 * append scanned waybills as sub-mother bag entries. They look up earlier scans by waybill number
 * and produce the plank-binding hint text. setVehiclePlankBean must run before updatePlankList,
 * which writes into the record it created, and getVehiclePlankBean returns that same record.
 */
package com.sf.leafnet.buildunit.util;

import android.text.TextUtils;

import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.bean.TempCageContentDetailBean;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.bean.CageVehiclePlankResp;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.ArrayList;
import java.util.List;

public class CageBuildUtils {

    public final static int CAGE_BUILD_TYPE_NEW_FT = 15;
    /**
     * Starts at 0 and keeps its value until setCageBuildType changes it; being static, it is
     * shared by every caller in the process.
     */
    private static int cageBuildType = 0;
    private static CageVehiclePlankResp vehiclePlankBean;

    public static int getCageBuildType() {
        return cageBuildType;
    }

    public static void setCageBuildType(int cageBuildType) {
        CageBuildUtils.cageBuildType = cageBuildType;
    }

    /**
     * Numeric counts from the server bean are converted to strings with String.valueOf; list
     * fields are passed by reference rather than copied.
     */
    public static CageListBean cageInfoBeanToCageListBean(BuildCageInfoBean bean) {
        CageListBean cageListBean = new CageListBean();
        cageListBean.setBagNum(String.valueOf(bean.getBagNum()));
        cageListBean.setCageID(bean.getCageAssetId());
        cageListBean.setCageNo(bean.getCageNo());
        cageListBean.setCageRemark(bean.getCageRemark());
        cageListBean.setDestOrgCode(bean.getCageDestCode());
        cageListBean.setNum(String.valueOf(bean.getTotalNum()));
        cageListBean.setPocketNum(String.valueOf(bean.getPocketNum()));
        cageListBean.setTempCageStatus(String.valueOf(bean.getCageStatus()));
        cageListBean.setOpOrgCode(bean.getOperateDeptCode());
        cageListBean.setWaybillNos(bean.getWaybillNoList());
        cageListBean.setBagNum(String.valueOf(bean.getBagNum()));
        cageListBean.setWaybillDest(bean.getWaybillDestCode());
        cageListBean.setWaybillNum(String.valueOf(bean.getWaybillNum()));
        cageListBean.setCageType(bean.getCageType());
        cageListBean.setLimitType(bean.getLimitTypeCode());
        cageListBean.setContentDetailList(bean.getContentDetailList());
        cageListBean.setCageVehiclePlankList(bean.getCageVehiclePlankList());
        cageListBean.setMonitorType(bean.getMonitorType());
        return cageListBean;
    }


    // 扫描的运单信息，添加到bean中
    public static void addCurScanToList(CageListBean bean, WaybillEntity waybill) {
        TempCageContentDetailBean contentDetailBean = new TempCageContentDetailBean();
        contentDetailBean.setWaybillType(1);
        contentDetailBean.setWaybillNo(waybill.getWaybill());
        // 子母袋标志置为1
        contentDetailBean.setSubMomBagFlag(1);
        List<TempCageContentDetailBean> tempList = bean.getContentDetailList();
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        tempList.add(contentDetailBean);
        bean.setContentDetailList(tempList);
    }

    /**
     * True only when some entry has this waybill number and the sub-mother bag flag 1; entries
     * with other flags are ignored. A null or empty list gives false.
     */
    public static boolean isScanBagSM(List<TempCageContentDetailBean> tempList, String barcode) {
        boolean conformDS = false;
        if (tempList != null && !tempList.isEmpty()) {
            for (TempCageContentDetailBean bean : tempList) {
                if (TextUtils.equals(barcode, bean.getWaybillNo())
                        && bean.getSubMomBagFlag() == 1) {
                    conformDS = true;
                    break;
                }
            }
        }
        return conformDS;
    }

    /**
     * Same match rule as isScanBagSM, but returns the position of the first match, or -1 when
     * nothing matches or the list is null or empty.
     */
    public static int getRepeatScanIndex(List<TempCageContentDetailBean> tempList, String barcode) {
        int index = -1;
        if (tempList != null && !tempList.isEmpty()) {
            for (int i = 0; i < tempList.size(); i++) {
                TempCageContentDetailBean bean = tempList.get(i);
                if (TextUtils.equals(barcode, bean.getWaybillNo())
                        && bean.getSubMomBagFlag() == 1) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Always replaces the stored record. Data comes from cageListBean when it is present and from
     * cageInfoBean otherwise, and the record stays empty when both are null.
     */
    public static void setVehiclePlankBean(CageListBean cageListBean, BuildCageInfoBean cageInfoBean) {
        vehiclePlankBean = new CageVehiclePlankResp();
        if (cageListBean != null) {
            vehiclePlankBean.setCageNo(cageListBean.getCageNo());
            vehiclePlankBean.setCageVehiclePlankList(cageListBean.getCageVehiclePlankList());
        } else if (cageInfoBean != null) {
            vehiclePlankBean.setCageNo(cageInfoBean.getCageNo());
            vehiclePlankBean.setCageVehiclePlankList(cageInfoBean.getCageVehiclePlankList());
        }
    }

    public static void updatePlankList(List<String> list) {
        vehiclePlankBean.setCageVehiclePlankList(list);
    }

    public static CageVehiclePlankResp getVehiclePlankBean() {
        return vehiclePlankBean;
    }

    /**
     * 生成车板绑定数量提示文字
     *
     * @param list 车板号
     */
    public static String getCageVehiclePlankTip(List<String> list) {
        // The format string takes the plank count; the list must not be null.
        return String.format(UiUtils.getString(R.string.cbcv_bind_hint), list.size());
    }

    /**
     * 生成车板号提示文字，无车板号时返回未绑定提示
     *
     * @param list 车板号
     */
    public static String getCageVehiclePlankTipSS(List<String> list) {
        // Returns the not-bound text for a null or empty list. Otherwise it shows the first plank,
        // with "..." when there are more, followed by the formatted count; for example ["A","B"]
        // gives "A..." plus the count text for 2, and ["A"] gives "A" plus the count text for 1.
        String tip = UiUtils.getString(R.string.bc_cage_unbind_go);
        if (list != null && !list.isEmpty()) {
            if (list.size() > 1) {
                tip = list.get(0) + "..." + String.format(UiUtils.getString(R.string.ss_plank_count), list.size());
            } else {
                tip = list.get(0) + String.format(UiUtils.getString(R.string.ss_plank_count), list.size());
            }
        }
        return tip;
    }

    /**
     * 检测容器是否重复添加
     */
    public static boolean checkCageMergeRepeat(List<QueryContainerInfoResp> cagesList, QueryContainerInfoResp cage) {
        // Matches on container number only. An empty list returns false at once, and a null
        // container number on cage would throw.
        if (cagesList.isEmpty()) {
            return false;
        }
        for (QueryContainerInfoResp cageBean : cagesList) {
            if (cage.getContainerNo().equals(cageBean.getContainerNo())) {
                return true;
            }
        }
        return false;
    }

    public static String getRequestHeadUrl() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
