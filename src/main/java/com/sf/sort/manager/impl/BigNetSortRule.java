/*
 * Picks a sorting grid (chute) for a scanned waybill and reports the outcome. sortWaybillResult
 * copies the routing codes from mScanEntity into inherited fields, sets the cage/bag flag from the
 * real weight and reads the rule switch. It then tries three keys in turn: the destination dept
 * code, that dept's configured hub code, and finally the big-net key cascades built by bigNetSort.
 * The first key whose grid lookup succeeds calls sortSuccess, which shows and uploads the result;
 * if none succeeds, sortFailure plays an error sound and reports the miss. The lookups and results
 * share mWaybillType, mBagType and mWaybillDestination, which each new waybill resets.
 */
package com.sf.sort.manager.impl;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CGDeptInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.BasicsConfigEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.sort.R;
import com.sf.sort.util.ProCodeUtil;
import com.tencent.mars.xlog.Log;

/**
 * 大网
 *   1、始发至目的网点
 *   2、目的网点至目的站点
 *   3、目的站点/其他
 */
public class BigNetSortRule extends BaseSortRule {
    /**
     * Weight cut-off for mCageBagFlag. The comparison is inclusive, so a real weight of exactly 3
     * still gets flag 1.
     */
    public static final int CAGE_BAG_JUDGE_WEIGHT = 3;
    /**
     * Re-read from CheckOpenUtils on every sortWaybillResult call and passed to every
     * acquireCellNo lookup for that waybill.
     */
    boolean newSortRuleSwitch;

    @Override
    public void sortProcess(WaybillEntity scanEntity) {
        super.sortProcess(scanEntity);
        // Cleared for each scan, because this rule never treats a waybill as same-city. The
        // success and failure paths also pass false to showSameCity.
        isSameCity = false;
        showIntercept(scanEntity, "17");
    }

    @Override
    public void sortWaybillResult(RlsWaybillBean bean) {
        // Resets the per-waybill result fields first, so values from the previous scan do not leak
        // into this one. This happens even when the early return below is taken.
        mWaybillDestination = "";
        mWaybillType = "";
        mBagType = "";
        if (mScanEntity == null) {
            return;
        }
        deptCode = mScanEntity.getDeptCode();
        unitCode = mScanEntity.getTeamCode();
        proCode = mScanEntity.getProCode();
        sortCode = mScanEntity.getSortCode();
        transitCode = mScanEntity.getTransitCode();
        businessArea = mScanEntity.getBusinessArea();
        destCityCode = mScanEntity.getCityCode();
        // If parsing fails (null or non-numeric text), the exception is only logged and weight
        // stays 0, so the flag becomes 1. Examples: "2.5" gives 1, "3.2" gives 2.
        float weight = 0f;
        try {
            weight = Float.parseFloat(mScanEntity.getRealWeightQty());
        } catch (Exception e) {
            Log.i(TAG, "sortWaybillResult: " + e.toString());
        }
        if (weight <= CAGE_BAG_JUDGE_WEIGHT) {
            mCageBagFlag = 1;
        } else {
            mCageBagFlag = 2;
        }
        newSortRuleSwitch = CheckOpenUtils.getInstance().getFinanceNewSortRuleSwitch();
        // The waybill type feeds the prefixed keys in sortAbQrCode; a blank value disables that
        // whole cascade.
        ab = mScanEntity.getWaybillType();
        expressDeliverySite();
    }


    @Override
    protected void sortSuccess(String waybill, String sortResult, String bagType, String grid, boolean isInDept, String forwardCode) {
        // The parent receives every argument except forwardCode. That value is used here only for
        // display and as the bag title in the upload bean.
        super.sortSuccess(waybill, sortResult, bagType, grid, isInDept);
        showSuccessInfo(waybill, sortResult, bagType, grid, isInDept, forwardCode);
        mCommonSortUploadBean.setSortCode(mScanEntity.getSortCode());
        mCommonSortUploadBean.setRouteCode(mScanEntity.getRouteCode());
        mCommonSortUploadBean.setBagTitleInfo(forwardCode);
        // The empty-string argument is passed as a fixed value, and the upload uses the bean just
        // filled with the sort and route codes.
        mSortPresenter.uploadFvp603(waybill, sortResult, bagType, grid, "", isInDept, mCommonSortUploadBean);
    }

    protected void showSuccessInfo(String waybill, String sortResult, String bagType, String grid, boolean isInDept, String forwardCode) {
        mView.showSameCity(mWaybillRouteResultBean, false);
        mView.showSortInfo(null, grid, waybill, sortResult, isInDept, forwardCode);
    }


    @Override
    protected void sortFailure(String sortResult, String waybill, String grid, boolean isTailException) {
        // Runs after the parent's handling. It sends the fail request before the presenter's own
        // sortFailure and the grid-empty view, and the view receives isTailException unchanged.
        super.sortFailure(sortResult, waybill, grid, isTailException);
        SoundManager.playSoundByMedia(R.raw.error, true);
        mCommonSortUploadBean.setSortCode(mScanEntity.getSortCode());
        mCommonSortUploadBean.setRouteCode(mScanEntity.getRouteCode());
        mSortPresenter.sendSortFailRequest(waybill, mCommonSortUploadBean);
        mSortPresenter.sortFailure(sortResult, mScanEntity);
        mView.showSameCity(mWaybillRouteResultBean, false);
        mView.showGridNull(sortResult, waybill, grid, isTailException);

    }


    /**
     * 快递派件分拣到站内
     */
    private void expressDeliverySite() {
        if (StringUtil.isNotBlank(deptCode)) {
            // The lookup result is an "&"-joined string. This code reads part 0 as the grid, part
            // 1 as the sort result and part 3 as the forward code, so a hit must have at least
            // four parts.
            String sortResult = mSortPresenter.acquireCellNo(newSortRuleSwitch, mCageBagFlag, deptCode);
            if (isSortResult(sortResult, deptCode)) {//没有找到格口跳转model
                expressDeliveryDistributeSite();
            } else {
                String[] gridArray = sortResult.split("&");
                mWaybillDestination = deptCode;
                if (CGDeptInfoUtils.getInstance().isDestCodeInDept(deptCode)) {
                    // The dept is the current site's own delivery area, so the waybill is typed
                    // "3" and sorted as in-dept.
                    mBagType = "3";
                    mWaybillType = "3";
                    mSortPresenter.setWaybillInfo(deptCode, mWaybillType, mBagType);
                    sortSuccess(waybill, gridArray[1], "4", gridArray[0], true, gridArray[3]);
                } else {
                    // At this point mWaybillType and mBagType are still the empty strings set in
                    // sortWaybillResult.
                    mSortPresenter.setWaybillInfo(deptCode, mWaybillType, mBagType);
                    sortSuccess(waybill, gridArray[1], "4", gridArray[0], false, gridArray[3]);
                }
            }
        } else {
            expressDeliveryDistributeSite();
        }
    }

    /**
     * 快递派件分拣到大网
     */
    private void expressDeliveryDistributeSite() {
        if (StringUtil.isNotBlank(deptCode)) {
            // Looks up the dept's config row with an empty unit code, and uses its hub code both
            // as the grid key and as the destination.
            BasicsConfigEntity bean = DaoUtils.getBasicsConfigManager().queryByDeptAndUnit(deptCode, "");
            String sortResult = mSortPresenter.acquireCellNo(newSortRuleSwitch, mCageBagFlag, bean.getHubCode());
            if (isSortResult(sortResult, bean.getHubCode())) {
                bigNetSort();
            } else {
                mWaybillDestination = bean.getHubCode();
                String[] gridArray = sortResult.split("&");
                if (CGDeptInfoUtils.getInstance().isDestCodeInDept(mWaybillDestination)) {
                    mBagType = "4";
                    mWaybillType = "4";
                    mSortPresenter.setWaybillInfo(deptCode, mWaybillType, mBagType);
                    sortSuccess(waybill, gridArray[1], "3", gridArray[0], true, gridArray[3]);
                } else {
                    // Called before setWaybillInfo because sortBagType(2) sets mBagType and
                    // mWaybillType to "4" as a side effect. It returns "2" or "1" depending on the
                    // logged-in dept.
                    String bagType = sortBagType(2);
                    mSortPresenter.setWaybillInfo(deptCode, mWaybillType, mBagType);
                    sortSuccess(waybill, gridArray[1], bagType, gridArray[0], false, gridArray[3]);
                }
            }
        } else {
            bigNetSort();
        }
    }

    /**
     * 大网分拣
     */
    private void bigNetSort() {
        // Maps the product code and stores it back into the shared field before the big-net keys
        // are tried.
        proCode = ProCodeUtil.proCodeMap(proCode);
        String limitCode = sortCode;
        Log.i("IntelliSortTag", "" + TAG + ":limitCode is" + limitCode + " destCityCode " + destCityCode);
        // Waybill-type-prefixed keys take priority over the plain cascades. They are tried only
        // when the AB switch is on and the view is in QR mode.
        if (isSortAT4DestDept(limitCode, transitCode)) {
            return;
        }
        if (mView.getIsQrCodeState()) {
            if (sortQrCode(limitCode, transitCode)) {
                return;
            }
        } else if (sortOneDimensionalCode(limitCode, transitCode)) {
            return;
        }
        Log.i("IntelliSortTag", "" + TAG + ":big net sort,bagDestCode,not sort schedule");
        ToastUtil.showToast(R.string.intellisort_dest_code_no_grid);
        // Reached only when every key in the applicable cascades failed. It reports a tail
        // exception with an empty grid.
        sortFailure(UiUtils.getString(R.string.intelligent_faile_unmatch), waybill, "", true);
    }

    /**
     * 播发中转场到目的网点一维码
     */
    private boolean sortOneDimensionalCode(String limitCode, String transitCode) {
        // Keys are tried from most to least specific, and the first hit stops the search. For
        // example, limitCode "T4", transitCode "755W", destCityCode "755" and area "A1" give
        // "T4-755W", "T4-755", "T4-A1", "755W", "755", "A1", then "T4". Blank parts skip the keys
        // that need them.
        if (StringUtil.isNotBlank(limitCode) && StringUtil.isNotBlank(transitCode)) {
            String bagDestCode = limitCode + "-" + transitCode;
            if (queryBigNetGrid(bagDestCode)) {
                // The grid has already been uploaded inside queryBigNetGrid, so this type and the
                // second setWaybillInfo call are recorded after sortSuccess has run.
                mWaybillType = "5";
                mWaybillDestination = bagDestCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        if (StringUtil.isNotBlank(limitCode) && StringUtil.isNotBlank(destCityCode)) {
            String bagDestCode = limitCode + "-" + destCityCode;
            if (queryBigNetGrid(bagDestCode)) {
                mWaybillType = "6";
                mWaybillDestination = bagDestCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        if (StringUtil.isNotBlank(limitCode) && StringUtil.isNotBlank(businessArea)) {
            String bagDestCode = limitCode + "-" + businessArea;
            if (queryBigNetGrid(bagDestCode)) {
                mWaybillType = "7";
                mWaybillDestination = bagDestCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        if (StringUtil.isNotBlank(transitCode)) {
            if (queryBigNetGrid(transitCode)) {
                mWaybillType = "8";
                mWaybillDestination = transitCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        if (StringUtil.isNotBlank(destCityCode)) {
            String destCityStr = destCityCode;
            if (queryBigNetGrid(destCityStr)) {
                mWaybillType = "9";
                mWaybillDestination = destCityStr;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        if (StringUtil.isNotBlank(businessArea)) {
            if (queryBigNetGrid(businessArea)) {
                mWaybillType = "10";
                mWaybillDestination = businessArea;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        if (StringUtil.isNotBlank(limitCode)) {
            if (queryBigNetGrid(limitCode)) {
                mWaybillType = "11";
                mWaybillDestination = limitCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        return false;
    }


    private boolean sortQrCode(String limitCode, String transitCode) {
        // Differs from the one-dimensional cascade in two ways. It never uses destCityCode, and
        // after each raw transitCode key it retries with StringUtil.filterLetter applied to the
        // transit code. Types "6" and "9" mark those filtered variants.
        if (StringUtil.isNotBlank(limitCode) && StringUtil.isNotBlank(transitCode)) {
            String bagDestCode = limitCode + "-" + transitCode;
            if (queryBigNetGrid(bagDestCode)) {
                mWaybillType = "5";
                mWaybillDestination = bagDestCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
            String bagCodeStr = StringUtil.filterLetter(transitCode);
            String bagCode = limitCode + "-" + bagCodeStr;
            if (queryBigNetGrid(bagCode)) {
                mWaybillType = "6";
                mWaybillDestination = bagCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        if (StringUtil.isNotBlank(limitCode) && StringUtil.isNotBlank(businessArea)) {
            String bagDestCode = limitCode + "-" + businessArea;
            if (queryBigNetGrid(bagDestCode)) {
                mWaybillType = "7";
                mWaybillDestination = bagDestCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        if (StringUtil.isNotBlank(transitCode)) {
            if (queryBigNetGrid(transitCode)) {
                mWaybillType = "8";
                mWaybillDestination = transitCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
            String bagDest = StringUtil.filterLetter(transitCode);
            if (queryBigNetGrid(bagDest)) {
                mWaybillType = "9";
                mWaybillDestination = bagDest;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }

        if (StringUtil.isNotBlank(businessArea)) {
            if (queryBigNetGrid(businessArea)) {
                mWaybillType = "10";
                mWaybillDestination = businessArea;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        if (StringUtil.isNotBlank(limitCode)) {
            if (queryBigNetGrid(limitCode)) {
                mWaybillType = "11";
                mWaybillDestination = limitCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        return false;
    }


    /**
     * 查询格口
     */
    private boolean queryBigNetGrid(String bagDestCode) {
        String gridResult = mSortPresenter.acquireCellNo(newSortRuleSwitch, mCageBagFlag, bagDestCode);
        Log.i("IntelliSortTag", "" + TAG + ":big net sort," + "bagDestCode:" + bagDestCode + "--gridResult:" + gridResult + "----mIsQrCode:" + mView.getIsQrCodeState());
        // "-1" is the only value treated as a miss. Any other result is taken as a hit and split
        // on "&", with parts 0, 1 and 3 read as grid, sort result and forward code.
        if (!("-1".equals(gridResult))) {
            mWaybillDestination = bagDestCode;
            // Clears the type and bag type passed to the presenter. The calling cascade then sets
            // its own type and calls setWaybillInfo again.
            mSortPresenter.setWaybillInfo(mWaybillDestination, "", "");
            String[] gridArray = gridResult.split("&");
            // Every big-net hit uses sortBagType(3): this sets mBagType to "5" and sends "4" as
            // the bag type, whatever the dept.
            sortSuccess(waybill, gridArray[1], sortBagType(3), gridArray[0], false, gridArray[3]);
            return true;

        }
        return false;
    }

    private boolean isSortAT4DestDept(String limitCode, String transitCode) {
        // Both conditions must hold. Otherwise false is returned and bigNetSort falls through to
        // the plain QR or one-dimensional cascade.
        if (CheckOpenUtils.getInstance().getIntelliSortAb() && (mView.getIsQrCodeState())) {
            return sortAbQrCode(limitCode, transitCode);
        } else {
            return false;
        }
    }

    private boolean sortAbQrCode(String limitCode, String transitCode) {
        // Every key here starts with the scanned waybill type, and a branch is skipped when that
        // value is blank. A hit records type "12" through "17".
        String abType = ab;
        if (StringUtil.isNotBlank(abType) && StringUtil.isNotBlank(limitCode) && StringUtil.isNotBlank(transitCode)) {
            String derDestCode = abType + "-" + limitCode + "-" + transitCode;
            if (queryBigNetGrid(derDestCode)) {
                mWaybillType = "12";
                mWaybillDestination = derDestCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
            String bagCodeStr = StringUtil.filterLetter(transitCode);
            String bagCode = abType + "-" + limitCode + "-" + bagCodeStr;
            if (queryBigNetGrid(bagCode)) {
                mWaybillType = "13";
                mWaybillDestination = bagCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        if (StringUtil.isNotBlank(abType) && StringUtil.isNotBlank(limitCode) && StringUtil.isNotBlank(businessArea)) {
            String derDestCode = abType + "-" + limitCode + "-" + businessArea;
            if (queryBigNetGrid(derDestCode)) {
                mWaybillType = "14";
                mWaybillDestination = derDestCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        if (StringUtil.isNotBlank(abType) && StringUtil.isNotBlank(transitCode)) {
            String derDestCode = abType + "-" + transitCode;
            if (queryBigNetGrid(derDestCode)) {
                mWaybillType = "15";
                mWaybillDestination = derDestCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
            // The filterLetter retry mirrors the QR cascade, with the waybill type prefixed to the
            // key.
            String bagDestCode = abType + "-" + StringUtil.filterLetter(transitCode);
            if (queryBigNetGrid(bagDestCode)) {
                mWaybillType = "16";
                mWaybillDestination = bagDestCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        // This condition also requires a non-blank limitCode, although the key built below is only
        // abType-businessArea.
        if (StringUtil.isNotBlank(abType) && StringUtil.isNotBlank(limitCode) && StringUtil.isNotBlank(businessArea)) {
            String bagDestCode = abType + "-" + businessArea;
            if (queryBigNetGrid(bagDestCode)) {
                mWaybillType = "17";
                mWaybillDestination = bagDestCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        return false;
    }


    /**
     * sortType 扣件入站 - 大网分拨 重新设置FVP603 bagType
     * 站点为 运单目的地 变成 站点拣件入站
     * 5：转发大网
     * 3：发往目的网点
     * 4：发往目的站点
     * 1：同城入站
     * 2：站点拣件入站
     */
    private String sortBagType(int sortType) {
        // Only sortType 2 differs between the branches. It returns "2" when the logged-in dept
        // passes checkDeptOrHubCode and "1" otherwise; types 1 and 3 and the default give the same
        // results in both branches. Types 1 and 2 set both mBagType and mWaybillType, while type 3
        // sets only mBagType.
        if (DaoUtils.getBasicsConfigManager().checkDeptOrHubCode(UserInfo.getDeptCode())) {
            switch (sortType) {
                //同城站点
                case 1:
                    mBagType = "3";
                    mWaybillType = "3";
                    return "2";
                //站点拣件入站
                case 2:
                    mBagType = "4";
                    mWaybillType = "4";
                    return "2";
                case 3:
                    mBagType = "5";
                    return "4";
                // Type 3 here, and in the other branch, sets mBagType to "5" without touching
                // mWaybillType. The cascade that called queryBigNetGrid supplies the waybill type
                // afterwards.
                default:
                    return "3";
            }
        } else {
            switch (sortType) {
                case 1:
                    mBagType = "3";
                    mWaybillType = "3";
                    return "2";
                case 2:
                    mBagType = "4";
                    mWaybillType = "4";
                    return "1";
                case 3:
                    mBagType = "5";
                    return "4";
                default:
                    return "3";
            }
        }
    }
}
