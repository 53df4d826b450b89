/*
 * Finds a sorting grid for a same-city waybill by trying lookup keys from most to least specific:
 * the scanned AOI code, the delivery dept code, the hub code that the basics config gives for that
 * dept, and last a chain of big-network keys. sortSameCityProcess copies the scan entity's codes
 * into inherited fields. Each level then asks mSortPresenter.acquireCellNo for a grid and moves on
 * to the next level when isSortResult reports the result unusable. A hit splits the '&'-joined
 * result and hands it to SZSortRule, which ends in sortSuccess (display plus upload) or, for a
 * receiver reject flag without receiver routing, in a posted failure. The inherited
 * mWaybillDestination, mWaybillType and mBagType carry the chosen key and its type codes between
 * these methods and the presenter.
 */
package com.sf.sort.manager.impl;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SameCitySortBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CGDeptInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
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
 * 同城分拣：依次按 aoi、网点、网点所属中心、大网 查找格口
 */
public class SameCitySZSortRule extends SameCitySortRule {

    @Override
    protected void setScanData(WaybillEntity entity, RlsWaybillBean bean) {
        super.setScanData(entity, bean);
    }

    /**
     * Runs the whole cascade for one waybill. It reads every code from mScanEntity, so
     * SameCitySortRule calls setScanData on this instance first.
     */
    @Override
    public void sortSameCityProcess(RlsWaybillBean bean) {
        super.sortSameCityProcess(bean);

        // This instance is cached and reused for later waybills, so these three fields are cleared
        // here to keep the previous waybill's destination and type codes out of this one.
        mWaybillDestination = "";
        mWaybillType = "";
        mBagType = "";

        // A null scan entity ends the process with an empty grid display and no lookup at all.
        if (mScanEntity == null) {//无扫描数据
            mView.showGridNull("", "", "", false);
            return;
        }
        // The codes are copied into inherited fields so the cascade methods below read them
        // without arguments. sortCode later serves as the province transit key and ab as the AB
        // prefix.
        aoiCode = mScanEntity.getAoiCode();
        deptCode = mScanEntity.getDeptCode();
        unitCode = mScanEntity.getTeamCode();
        proCode = mScanEntity.getProCode();
        sortCode = mScanEntity.getSortCode();
        transitCode = mScanEntity.getTransitCode();
        businessArea = mScanEntity.getBusinessArea();
        destCityCode = mScanEntity.getCityCode();
        ab = mScanEntity.getWaybillType();

        expressAoiSite();
    }

    /**
     * 分拣SZ规则
     *
     * @param waybill 单号
     * @param cells   格口查询结果拆分后的各段
     */
    protected void SZSortRule(String waybill, String[] cells, String bagType, boolean match) {
        // cells is the acquireCellNo result split on '&': index 0 goes out as the AOI code type,
        // index 1 as the grid string and index 2 as the reject flag, so a result needs at least
        // three segments. Only a receiver reject flag needs the route result's same-city bean to
        // confirm receiver routing; any other flag sorts at once.
        if (REJECTFLAGRECEIVER.equals(cells[2])) {
            SameCitySortBean sameCitySortBean = mWaybillRouteResultBean.getSameCitySortBean();

            // Set before the branch, so generateUploadIcwtSort, which runs on the failure path,
            // reports the receiver flag too.
            mRejectFlag = REJECTFLAGRECEIVER;
            //有同城流转信息
            if (sameCitySortBean != null && sameCitySortBean.isReceiver()) {
                sortSuccess(waybill, cells[1], bagType, cells[0], match);
            } else {// 转非同城件
                // Without receiver routing the waybill is treated as non-same-city and recorded as
                // unmatched against the destination found so far.
                sortSameCityFail(mWaybillDestination, "", UiUtils.getString(R.string.smart_sort_transcity));
            }
        }
        else {
            sortSuccess(waybill, cells[1], bagType, cells[0], match);
        }
    }

    /**
     * Posts to the main thread, so the failure upload and the toast run after the current lookup
     * returns. Nothing happens when mView is null. matchType is only put in front of the toast
     * text.
     */
    private void sortSameCityFail(String waybillDestination, String matchType, String message) {
        if (mView != null) {
            UiUtils.getMainThreadHandler().post(() -> {
                //加入未匹配
                sortFailure(UiUtils.getString(R.string.intelligent_faile_unmatch), waybill, waybillDestination, true);
                ToastUtil.showToast(matchType + " " + message);
            });
        }
    }

    /**
     * Adds the empty-grid display on top of the inherited failure handling: same-city display,
     * failure upload and presenter notice. mView is used without a null check.
     */
    @Override
    protected void sortFailure(String tip, String waybillNum, String codeString, boolean isSortSuccess) {
        super.sortFailure(tip, waybillNum, codeString, isSortSuccess);
        mView.showGridNull(tip, waybillNum, codeString, isSortSuccess);
    }

    /**
     * Shows the grid and same-city routing, then uploads through uploadFvp603. The sort and route
     * codes are copied onto the upload bean first so the upload carries this scan's codes.
     * setScanData gives each waybill a fresh bean.
     */
    @Override
    protected void sortSuccess(String waybillNum, String codeString, String bagType, String aoiCodeType, boolean match) {
        super.sortSuccess(waybillNum, codeString, bagType, aoiCodeType, match);

        mView.showSortInfo(null, aoiCodeType, waybillNum, codeString, match, "");
        mView.showSameCity(mWaybillRouteResultBean, true);
        //修改sortCode甩单对象的分拣网点
        mCommonSortUploadBean.setSortCode(mScanEntity.getSortCode());
        mCommonSortUploadBean.setRouteCode(mScanEntity.getRouteCode());
        mSortPresenter.uploadFvp603(waybillNum, codeString, bagType, aoiCodeType, "", match, mCommonSortUploadBean);
    }

    /**
     * Level 1. A blank aoiCode, or a lookup that isSortResult rejects, falls through to the dept
     * level. A hit sets both bag and waybill type to 18 and reports bag type "3".
     */
    private void expressAoiSite() {
        if (StringUtil.isNotBlank(aoiCode)) {
            String acquireCellNogOfAoiType = mSortPresenter.acquireCellNo(aoiCode);
            if (isSortResult(acquireCellNogOfAoiType, aoiCode)) {
                expressDeliverySite();
            }
            else {
                String[] booleanAoi = acquireCellNogOfAoiType.split("&");
                mWaybillDestination = aoiCode;
                mBagType = "18";
                mWaybillType = "18";
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                SZSortRule(waybill, booleanAoi, "3", true);
            }
        }
        else {
            expressDeliverySite();
        }
    }

    /**
     * Level 2, keyed by deptCode. If CGDeptInfoUtils.isDestCodeInDept accepts the dept, both types
     * become 3 and "3" is reported. Otherwise the types keep the empty values set at the start of
     * sortSameCityProcess and "4" is reported.
     */
    private void expressDeliverySite() {
        if (StringUtil.isNotBlank(deptCode)) {
            String acquireCellNogOfDeptType = mSortPresenter.acquireCellNo(deptCode);
            if (isSortResult(acquireCellNogOfDeptType, deptCode)) {
                expressDeliveryDistributeSite();
            }
            else {
                String[] booleanDepts = acquireCellNogOfDeptType.split("&");
                mWaybillDestination = deptCode;

                //是否为本部信息
                if (CGDeptInfoUtils.getInstance().isDestCodeInDept(deptCode)) {
                    mBagType = "3";
                    mWaybillType = "3";
                    mSortPresenter.setWaybillInfo(deptCode, mWaybillType, mBagType);
                    SZSortRule(waybill, booleanDepts, "3", true);
                }
                else {
                    mSortPresenter.setWaybillInfo(deptCode, mWaybillType, mBagType);
                    SZSortRule(waybill, booleanDepts, "4", true);
                }
            }
        }
        else {
            expressDeliveryDistributeSite();
        }
    }

    /**
     * Level 3. It looks up the basics config for deptCode with an empty unit code and sorts by its
     * hub code. getHubCode is called on the returned entity without a null check. A blank deptCode
     * goes straight to bigNetSort.
     */
    private void expressDeliveryDistributeSite() {
        if (StringUtil.isNotBlank(deptCode)) {
            BasicsConfigEntity basicsConfigEntity = DaoUtils.getBasicsConfigManager().queryByDeptAndUnit(deptCode, "");
            String acquireCellNoOfCommonType = mSortPresenter.acquireCellNo(basicsConfigEntity.getHubCode());
            if (isSortResult(acquireCellNoOfCommonType, basicsConfigEntity.getHubCode())) {
                bigNetSort();
            }
            else {
                mWaybillDestination = basicsConfigEntity.getHubCode();
                String[] booleanDepts = acquireCellNoOfCommonType.split("&");

                //是否为本部
                if (CGDeptInfoUtils.getInstance().isDestCodeInDept(mWaybillDestination)) {
                    mBagType = "4";
                    mWaybillType = "4";
                    mSortPresenter.setWaybillInfo(deptCode, mWaybillType, mBagType);
                    SZSortRule(waybill, booleanDepts, "3", true);
                }
                else {
                    // sortBagType(2) runs before setWaybillInfo. It sets both types to "4" and
                    // returns "2" when the user's dept is a hub, "1" otherwise.
                    String bagType = sortBagType(2);
                    mSortPresenter.setWaybillInfo(deptCode, mWaybillType, mBagType);
                    SZSortRule(waybill, booleanDepts, bagType, true);
                }
            }
        }
        else {
            bigNetSort();
        }
    }

    /**
     * Level 4, with sortCode used as the province transit code. The AB chain runs first when the
     * AB switch is on and the scan is a QR code. If it finds nothing, the QR chain still runs in
     * that state; otherwise the one-dimensional chain runs. When every chain misses, a toast is
     * posted and the waybill is recorded as unmatched with an empty code string.
     */
    private void bigNetSort() {

        // Within this class the mapped proCode is only written to the log below.
        proCode = ProCodeUtil.proCodeMap(proCode);
        String provinceTransCode = sortCode;
        Log.i("IntelliSortTag", TAG + ":proCode is" + proCode + " destCityCode " + destCityCode);

        if (isSortAT4DestDept(provinceTransCode, transitCode)) {
            return;
        }
        else if (mView.getIsQrCodeState()) {
            if (sortQrCode(provinceTransCode, transitCode)) {
                return;
            }
        }
        else {
            if (sortOneDimensionalCode(provinceTransCode, transitCode)) {
                return;
            }
        }
        Log.i("IntelliSortTag", TAG + ":big net sort,bagDestCode,not sort schedule");
        UiUtils.getMainThreadHandler().post(() -> ToastUtil.showToast(R.string.intellisort_dest_code_no_grid));
        //加入未匹配
        sortFailure(UiUtils.getString(R.string.intelligent_faile_unmatch), waybill, "", true);
    }

    /**
     * 一维码 大网处理
     *
     * @param provinceTransCode
     * @param transitCode
     */
    private boolean sortOneDimensionalCode(String provinceTransCode, String transitCode) {

        // Keys are tried from most to least specific and the first grid found wins:
        // province-transit (type 5), province-city (6), province-area (7), transit (8), city (9),
        // area (10), then province (11). For example, provinceTransCode "P" and transitCode "T1"
        // try "P-T1" first. A blank part skips every key that uses it.
        if (StringUtil.isNotBlank(provinceTransCode) && StringUtil.isNotBlank(transitCode)) {
            String testCode = provinceTransCode + "-" + transitCode;
            if (queryBigNetGrid(testCode)) {
                mWaybillType = "5";
                mWaybillDestination = testCode;
                // queryBigNetGrid has already sorted and uploaded the waybill by this point. This
                // step only records the matched key and its type code with the presenter
                // afterwards.
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        if (StringUtil.isNotBlank(provinceTransCode) && StringUtil.isNotBlank(destCityCode)) {
            String testCode = provinceTransCode + "-" + destCityCode;
            if (queryBigNetGrid(testCode)) {
                mWaybillType = "6";
                mWaybillDestination = testCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }

        if (StringUtil.isNotBlank(provinceTransCode) && StringUtil.isNotBlank(businessArea)) {
            String testCode = provinceTransCode + "-" + businessArea;
            if (queryBigNetGrid(testCode)) {
                mWaybillType = "7";
                mWaybillDestination = testCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        if (StringUtil.isNotBlank(transitCode)) {
            String testCode = transitCode;
            if (queryBigNetGrid(testCode)) {
                mWaybillType = "8";
                mWaybillDestination = testCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        if (StringUtil.isNotBlank(destCityCode)) {
            String testCode = destCityCode;//城市
            if (queryBigNetGrid(testCode)) {
                mWaybillType = "9";
                mWaybillDestination = testCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        if (StringUtil.isNotBlank(businessArea)) {
            String testCode = businessArea;
            if (queryBigNetGrid(testCode)) {
                mWaybillType = "10";
                mWaybillDestination = testCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        if (StringUtil.isNotBlank(provinceTransCode)) {
            String testCode = provinceTransCode;
            if (queryBigNetGrid(testCode)) {
                mWaybillType = "11";
                mWaybillDestination = testCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }

        // No key had a grid, so bigNetSort goes on to the failure handling.
        return false;
    }

    /**
     * 二维码 大网处理
     *
     * @param provinceTransCode
     * @param transitCode
     * @return 是否找到格口
     */
    private boolean sortQrCode(String provinceTransCode, String transitCode) {
        // Follows the same most-to-least-specific order as the one-dimensional chain but has no
        // city-code keys. Instead, each transit key is retried with StringUtil.filterLetter
        // applied to transitCode: type 6 for the province form and type 9 for the bare form.
        if (StringUtil.isNotBlank(provinceTransCode) && StringUtil.isNotBlank(transitCode)) {
            String testCode = provinceTransCode + "-" + transitCode;
            if (queryBigNetGrid(testCode)) {
                mWaybillType = "5";
                mWaybillDestination = testCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
            else {
                testCode = provinceTransCode + "-" + StringUtil.filterLetter(transitCode);
                if (queryBigNetGrid(testCode)) {
                    mWaybillType = "6";
                    mWaybillDestination = testCode;
                    mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                    return true;
                }
            }
        }
        if (StringUtil.isNotBlank(provinceTransCode) && StringUtil.isNotBlank(businessArea)) {
            String testCode = provinceTransCode + "-" + businessArea;
            if (queryBigNetGrid(testCode)) {
                mWaybillType = "7";
                mWaybillDestination = testCode;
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
            else {
                String testCode = StringUtil.filterLetter(transitCode);//过滤含有字母的情况
                if (queryBigNetGrid(testCode)) {
                    mWaybillType = "9";
                    mWaybillDestination = testCode;
                    mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                    return true;
                }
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
        if (StringUtil.isNotBlank(provinceTransCode)) {
            if (queryBigNetGrid(provinceTransCode)) {
                mWaybillType = "11";
                mWaybillDestination = provinceTransCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        return false;
    }

    /**
     * A result of "-1" from acquireCellNo means no grid. On any other result, the presenter first
     * gets the key with blank types. SZSortRule then runs with sortBagType(3), which sets mBagType
     * to 5 and reports "4" whether or not the user's dept is a hub.
     */
    private boolean queryBigNetGrid(String bagDestCode) {
        String gridResult = mSortPresenter.acquireCellNo(bagDestCode);
        Log.i("IntelliSortTag", TAG + ":big net sort,bagDestCode:" + bagDestCode + "--gridResult:" + gridResult + "----mIsQrCode" + ":" + mView.getIsQrCodeState());
        if (!"-1".equals(gridResult)) {
            mWaybillDestination = bagDestCode;
            mSortPresenter.setWaybillInfo(mWaybillDestination, "", "");
            String[] hasGrid = gridResult.split("&");
            SZSortRule(waybill, hasGrid, sortBagType(3), true);
            return true;
        }
        return false;
    }

    /**
     * AB件开关打开且为二维码时按AB件规则分拣
     *
     * @param provinceTransCode
     * @param transitCode
     */
    private boolean isSortAT4DestDept(String provinceTransCode, String transitCode) {
        // Both conditions must hold. Otherwise bigNetSort falls back to the plain QR or
        // one-dimensional chain.
        if (CheckOpenUtils.getInstance().getIntelliSortAb() && mView.getIsQrCodeState()) {//同城分拣AB件
            return sortAbQrCode(provinceTransCode, transitCode);
        }
        return false;
    }

    /**
     * AB件二维码 大网处理
     */
    private boolean sortAbQrCode(String provinceTransCode, String transitCode) {
        // Every AB key is prefixed with the scanned AB type ab, so each step needs it non-blank.
        // A hit then sets mWaybillType to 12 to 17.
        if (StringUtil.isNotBlank(ab) && StringUtil.isNotBlank(provinceTransCode) && StringUtil
                .isNotBlank(transitCode)) {
            // With ab "A", provinceTransCode "P" and transitCode "T1", the first key tried is
            // "A-P-T1".
            String testCode = ab + "-" + provinceTransCode + "-" + transitCode;
            if (queryBigNetGrid(testCode)) {
                mWaybillType = "12";
                mWaybillDestination = testCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
            else {
                //过滤含有字母的情况
                testCode = ab + "-" + provinceTransCode + "-" + StringUtil.filterLetter(transitCode);
                if (queryBigNetGrid(testCode)) {
                    mWaybillType = "13";
                    mWaybillDestination = testCode;
                    mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                    return true;
                }
            }
        }
        if (StringUtil.isNotBlank(ab) && StringUtil.isNotBlank(provinceTransCode) && StringUtil
                .isNotBlank(businessArea)) {
            String testCode = ab + "-" + provinceTransCode + "-" + businessArea;
            if (queryBigNetGrid(testCode)) {
                mWaybillType = "14";
                mWaybillDestination = testCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        // Uses the AB key without the province part (type 15), then retries it with the
        // letter-filtered transit code (type 16).
        if (StringUtil.isNotBlank(ab) && StringUtil.isNotBlank(transitCode)) {
            String testCode = ab + "-" + transitCode;
            if (queryBigNetGrid(testCode)) {
                mWaybillType = "15";
                mWaybillDestination = testCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
            else {
                //过滤含有字母的情况
                testCode = ab + "-" + StringUtil.filterLetter(transitCode);
                if (queryBigNetGrid(testCode)) {
                    mWaybillType = "16";
                    mWaybillDestination = testCode;
                    mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                    return true;
                }
            }
        }
        if (StringUtil.isNotBlank(ab) && StringUtil.isNotBlank(provinceTransCode) && StringUtil
                .isNotBlank(businessArea)) {
            String testCode = ab + "-" + businessArea;
            if (queryBigNetGrid(testCode)) {
                mWaybillType = "17";
                mWaybillDestination = testCode;
                mSortPresenter.setWaybillInfo(mWaybillDestination, mWaybillType, mBagType);
                return true;
            }
        }
        return false;
    }

    /**
     * 按类型设置包类型、运单类型，返回上报用的类型
     */
    private String sortBagType(int abType) {
        //是否为中心
        if (DaoUtils.getBasicsConfigManager().checkDeptOrHubCode(UserInfo.getDeptCode())) {
            // Only abType 2 depends on whether the user's own dept is a hub: it returns "2" for a
            // hub and "1" otherwise. Type 1 sets both types to 3 and returns "2". Type 3 sets only
            // mBagType, to 5, and returns "4". Any other value changes nothing and returns "3".
            switch (abType) {
                case 1:
                    mBagType = "3";
                    mWaybillType = "3";
                    return "2";
                case 2:
                    mBagType = "4";
                    mWaybillType = "4";
                    return "2";
                case 3:
                    mBagType = "5";
                    return "4";
                default:
                    return "3";
            }
        }
        else {
            switch (abType) {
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
