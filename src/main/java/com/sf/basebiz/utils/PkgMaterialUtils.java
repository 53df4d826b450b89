/*
 * Holds a thread-safe static cache of waybill lookup results keyed by waybill number. It also
 * turns a result into a packaging-material request. For a waybill that is not son-mother, and is
 * not matched by either WayBillUtils vipshop check, fillDataIfNeed returns a bean with customer,
 * waybill, settlement, payment and one detail per scanned material. For a son-mother waybill it
 * instead writes merge-weight fields into the flag bean and returns null. The three-argument
 * overload takes the account code from the bean and evicts that waybill from the cache, so
 * getCurrentRlsBean returns null for it afterwards.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.bean.BigWeightMergeFlagBean;
import com.sf.basebiz.bean.MaterialScanRvItemBean;
import com.sf.basebiz.bean.PkgMaterialBean;
import com.sf.basebiz.bean.RlsWaybillBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * restore rls result information
 * <p>
 */

public class PkgMaterialUtils {

    private static final String TAG = "PkgMaterialUtils";
    /**
     * ConcurrentHashMap rejects null keys, so callers must supply a non-null waybill number when
     * storing or looking up.
     */
    private static final ConcurrentHashMap<String, RlsWaybillBean> sCachedRlsBeanMap = new ConcurrentHashMap<>();

    public static void setCurrentRlsBean(RlsWaybillBean rlsBean) {
        if (rlsBean == null || rlsBean.getNumberBean() == null) {
            return;
        }
        // A later result for the same waybill number replaces the earlier one.
        sCachedRlsBeanMap.put(rlsBean.getNumberBean().getWaybill(), rlsBean);
    }

    /**
     * Returns null when nothing is cached for the number.
     */
    public static RlsWaybillBean getCurrentRlsBean(String waybillNo) {
        RlsWaybillBean rlsBean = null;
        if (sCachedRlsBeanMap.containsKey(waybillNo)) {
            rlsBean = sCachedRlsBeanMap.get(waybillNo);
        }
        return rlsBean;
    }

    public static void clearCacheData() {
        sCachedRlsBeanMap.clear();
    }

    /**
     * Returns null when the bean or its number bean is null, for non son-mother waybills matched
     * by either WayBillUtils vipshop check, and for every son-mother waybill.
     */
    public static PkgMaterialBean fillDataIfNeed(RlsWaybillBean rlsBean, BigWeightMergeFlagBean mergeFlagBean,
                                                 String orderAccount, List<MaterialScanRvItemBean> mMaterialList) {
        PkgMaterialBean pkgMaterialBean = null;
        if (rlsBean == null || rlsBean.getNumberBean() == null) {
            return null;
        }
        if (!rlsBean.getNumberBean().isSonMother()) {
            if (com.sf.basebiz.rule.WayBillUtils.isVipshopWaybillUpdate(rlsBean.getNumberBean().getWaybill())
                    || com.sf.basebiz.rule.WayBillUtils.isVipshopChildWaybill(rlsBean.getNumberBean().getWaybill())) {
                return null;
            }

            pkgMaterialBean = new PkgMaterialBean();
            pkgMaterialBean.setCustomerCode(orderAccount);
            pkgMaterialBean.setWaybillNo(rlsBean.getNumberBean().getWaybill());
            pkgMaterialBean.setSettlementTypeCode(rlsBean.getNumberBean().getSettlementTypeCode());
            pkgMaterialBean.setPaymentTypeCode(rlsBean.getNumberBean().getPaymentTypeCode());
            // A null material list leaves the detail list unset, while an empty list yields an
            // empty detail list.
            if (mMaterialList != null) {
                List<PkgMaterialBean.MaterialDetail> materialDetailList = new ArrayList<>();
                for (MaterialScanRvItemBean item : mMaterialList) {
                    PkgMaterialBean.MaterialDetail materialDetail = new PkgMaterialBean.MaterialDetail();
                    // Each scanned item becomes one detail, e.g. a count of 3 becomes the string
                    // "3" with that item's material code.
                    materialDetail.setNum(String.valueOf(item.getCount()));
                    materialDetail.setMaterialCode(item.getMaterialBean().getMaterialCode());
                    materialDetailList.add(materialDetail);
                }

                pkgMaterialBean.setMaterialDetailList(materialDetailList);
            }
        } else {
            fillVipshopSubMainWeightExtra(rlsBean, mergeFlagBean);

        }
        return pkgMaterialBean;
    }

    /**
     * 填充子单、主单信息
     *
     * @param rlsBean
     */
    public static void fillVipshopSubMainWeightExtra(RlsWaybillBean rlsBean, BigWeightMergeFlagBean mergeFlagBean) {
        if (rlsBean == null || rlsBean.getNumberBean() == null) {
            return;
        }
        if (null == mergeFlagBean) {
            return;
        }
        // The switch is read again for each comparison, so each branch sees its own call's value.
        if (CheckOpenUtils.getInstance().getBigCustomVipshopIndividualWeightSwitch() == 0) {
            return;
        } else if (CheckOpenUtils.getInstance().getBigCustomVipshopIndividualWeightSwitch() == 1) {
            boolean isMergeWeight = false;
            if (rlsBean.getNumberBean().isSonMother()) {
                if (com.sf.basebiz.rule.WayBillUtils.isVipshopWaybillUpdate(rlsBean.getNumberBean().getWaybill())) {
                    isMergeWeight = true;
                } else if (com.sf.basebiz.rule.WayBillUtils.isVipshopChildWaybill(rlsBean.getNumberBean().getWaybill())) {
                    isMergeWeight = true;
                    //子单取对应的关联主单的第一个
                    if (rlsBean.getNumberBean().getSonMotherList() != null && rlsBean.getNumberBean().getSonMotherList().size() > 0) {
                        // Only the first related number in the son-mother list is used as the mom
                        // waybill; an empty or null list leaves it unchanged.
                        mergeFlagBean.setMomWaybillNo(rlsBean.getNumberBean().getSonMotherList().get(0));
                    }
                }
            }
            mergeFlagBean.setMergeWeightFlag(isMergeWeight ? "1" : null);
        } else if (CheckOpenUtils.getInstance().getBigCustomVipshopIndividualWeightSwitch() == 2) {
            //把所有的唯品会单子的都推给大客客户，大客户自己过滤出来是子单和单独在大客户自己去判断
            boolean isMergeWeight = false;
            if (rlsBean.getNumberBean().isSonMother()) {
                isMergeWeight = true;
                //子单取对应的关联主单的第一个
                if (rlsBean.getNumberBean().getSonMotherList() != null && rlsBean.getNumberBean().getSonMotherList().size() > 0) {
                    mergeFlagBean.setMomWaybillNo(rlsBean.getNumberBean().getSonMotherList().get(0));
                }
            }
            mergeFlagBean.setMergeWeightFlag(isMergeWeight ? "1" : null);
        }
    }

    /**
     * The account code falls back to an empty string when the bean is incomplete; the cache entry
     * is removed after building whatever the outcome.
     */
    public static PkgMaterialBean fillDataIfNeed(RlsWaybillBean rlsBean,
                                                 BigWeightMergeFlagBean mergeFlagBean,
                                                 List<MaterialScanRvItemBean> mMaterialList) {
        String orderAccount = rlsBean != null && rlsBean.getNumberBean() != null ?
                rlsBean.getNumberBean().getAccountCode() : "";
        PkgMaterialBean pkgMaterialBean = fillDataIfNeed(rlsBean, mergeFlagBean, orderAccount, mMaterialList);
        if (rlsBean != null && rlsBean.getNumberBean() != null) {
            sCachedRlsBeanMap.remove(rlsBean.getNumberBean().getWaybill());
        }
        return pkgMaterialBean;
    }
}
