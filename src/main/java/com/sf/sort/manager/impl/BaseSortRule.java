/*
 * Drives one scanned waybill through a route query, an intercept check and then a sort step that
 * subclasses supply. Call contactViewPresenter first, because every later step writes to mView and
 * mSortPresenter. Then call sortProcess for each scan to reset the per-scan state. showIntercept
 * queries by waybill alone and then runs showInterceptDialog, judgeInterceptInfo and
 * sortWaybillResult. showInterceptAndOperate adds an operate request and then runs
 * showAoiInterceptDialog, judgeAoiInterceptInfo and aoiSortResult. Most sort and result hooks are
 * empty here and are overridden by subclasses.
 */
package com.sf.sort.manager.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.OperateReq;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SingleCheckItemBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SortUtils;
import com.sf.basebiz.utils.StockUpInterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptFromServiceUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.sf.sort.R;
import com.sf.sort.bean.CommonSortUploadBean;
import com.sf.sort.manager.SortRule;
import com.sf.sort.presenter.contract.SortContact;
import com.sf.sort.presenter.presenterImpl.SortPresenter;
import com.sf.sort.util.AOISortBatchUtils;
import com.tencent.mars.xlog.Log;

/**
 * 规则基类
 */

public abstract class BaseSortRule implements SortRule {
    protected static final String GRID_NONE = "1";
    /**
     * isSortResult compares a grid cell code with "-1" to detect that there is no cell.
     */
    protected static final String SORT_CELL_NONE = "-1";
    /**
     * Holds the simple name of the runtime subclass, so log lines name the concrete rule rather
     * than this base class.
     */
    protected final String TAG = this.getClass().getSimpleName();
    protected SortPresenter mSortPresenter;
    protected SortContact.View mView;
    protected AoiBean mAoiBean;
    protected WaybillEntity mScanEntity;
    //路由状态
    protected int ROUTE_INIT = 0;
    /**
     * Route codes (1, 2) and AOI codes (3, 4) do not overlap; only the initial value 0 is shared
     * by both groups.
     */
    protected int ROUTE_SUCCESS = 1;
    protected int ROUTE_FAIL = 2;
    //aoi围栏状态
    protected int AOI_INIT = 0;
    protected int AOI_SUCCESS = 3;
    protected int AOI_FAIL = 4;
    protected CommonSortUploadBean mCommonSortUploadBean;

    //初始状态
    protected int routeInfo = 0;
    /**
     * Starts at 0, the same value as AOI_INIT; routeInfo above likewise starts at ROUTE_INIT.
     */
    protected int aoiRequest = 0;
    /**
     * Stays null until a route response arrives and is then set by either dialog method; the AOI
     * intercept callback dereferences it, so that callback only works after showAoiInterceptDialog
     * has run.
     */
    protected RlsWaybillBean mWaybillRouteResultBean = null;
    protected String REJECTFLAGRECEIVER = "1";
    protected String waybill;
    protected String mBagType;
    protected String destCityCode;//目的地城市代码
    protected String proCode;//目的省区代码
    protected String transitCode;//中转场代码
    protected String businessArea;//大区代码
    protected String sortCode;//分拣代码
    protected String unitCode;//区域代码
    protected String ab;//AB件转运
    protected String deptCode;//网点代码empPostCode
    protected int mCageBagFlag;
    protected String aoiCode;//aoi代码
    protected String mWaybillDestination = "";
    protected String mWaybillType;//快件类型
    protected boolean isSameCity = false;//是否是同城件
    protected String mRejectFlag;//拒收标识
    protected String subMomBagNo;//子集大包

    public BaseSortRule() {

    }

    @Override
    public void sortProcess(WaybillEntity scanEntity) {
        // Each scan gets a new upload bean, so values collected for the previous waybill are not
        // carried over; the route-failure path in showInterceptDialog sends this bean.
        this.mScanEntity = scanEntity;
        mCommonSortUploadBean = new CommonSortUploadBean();
        //每一次重新扫描需进行处理,后面同城分拣的逻辑需要判断
        mWaybillDestination = "";
    }

    /**
     * showInterceptDialog and showAoiInterceptDialog use both references without a null check, so
     * this must run before any route query.
     */
    @Override
    public void contactViewPresenter(SortContact.View view, SortPresenter sortPresenter) {
        this.mView = view;
        this.mSortPresenter = sortPresenter;
    }

    protected void showIntercept(WaybillEntity mScanEntity, String intelligentAoiTag) {
        waybill = mScanEntity.getWaybill();
        // This path queries by waybill only, so a bag number left over from an earlier AOI scan is
        // cleared.
        subMomBagNo = null;
        // Only the waybill number is copied into the query entity. The response is posted to the
        // main thread because showInterceptDialog updates the view.
        WaybillEntity entity = new WaybillEntity();
        entity.setWaybill(waybill);
        // 请求路由信息
        NetQueryRlsUtils.getInstance().onQueryRls(entity, intelligentAoiTag, 2, rlsWaybillBean -> UiUtils.getMainThreadHandler().post(() -> showInterceptDialog(rlsWaybillBean, mScanEntity)));
    }

    /**
     * Stores the route result in the field and in the presenter before branching, so both outcomes
     * leave it available to later steps.
     */
    private void showInterceptDialog(RlsWaybillBean bean, WaybillEntity mScanEntity) {
        mWaybillRouteResultBean = bean;
        mSortPresenter.setRlsWaybillBean(bean);
        // 展示是否同城
        mView.showSameCity(mWaybillRouteResultBean, isSameCity);
        mView.showFlowDirection(mWaybillRouteResultBean);

        String scanWaybill = mScanEntity.getWaybill();
        String scanWaybillType = mScanEntity.getWaybillType();

        // On success, the route's number bean is stamped with the scanned waybill and becomes
        // mScanEntity, so later sort steps work on the route-enriched entity.
        if (bean.isSuccess()) {
            WaybillEntity numberBean = bean.getNumberBean();
            numberBean.setWaybill(scanWaybill);
            // Keeps the route's own type when it has one; for example, an empty type from the
            // route with scanned type "X" becomes "X".
            if (TextUtils.isEmpty(numberBean.getWaybillType())) {
                numberBean.setWaybillType(scanWaybillType);
            }
            // 有路由
            Log.i("IntelliSortTag", TAG + "--acquire waybill route success,WaybillRouteResultBean: " + bean.toString());
            bean.setNumberBean(numberBean);
            this.mScanEntity = numberBean;
            //  写入路由查询结果信息
            mSortPresenter.routeQueryMap(bean);
            judgeInterceptInfo(bean);
        } else {
            //没有路由
            mView.setIsQueryRlsFail(true);
            // 展示是否同城
            mView.showSameCity(mWaybillRouteResultBean, isSameCity);
            //请求失败打印空格口
            mSortPresenter.sendSortFailRequest(scanWaybill, mCommonSortUploadBean);
            //分拣失败
            mSortPresenter.sortFailure("20", mScanEntity);
            // On failure the scan is closed here: an empty-grid upload, a failure with reason
            // "20", and an empty-grid message. No intercept check is run.
            mView.showGridNull(UiUtils.getString(R.string.intelligent_faile_null), scanWaybill, "", true);
        }
    }

    private void showAoiInterceptDialog(RlsWaybillBean bean, WaybillEntity mScanEntity, boolean isHighValue, boolean isFirstCheckRlsForOneBill) {
        mWaybillRouteResultBean = bean;
        mSortPresenter.setRlsWaybillBean(bean);
        // 展示是否同城
        mView.showSameCity(mWaybillRouteResultBean, isSameCity);
        mView.showFlowDirection(mWaybillRouteResultBean);
        String scanWaybill = mScanEntity.getWaybill();
        String scanWaybillType = mScanEntity.getWaybillType();
        // The number bean is read before the success test because the failure branch below also
        // installs it as mScanEntity.
        WaybillEntity numberBean = bean.getNumberBean();
        if (bean.isSuccess()) {
            numberBean.setWaybill(scanWaybill);
            if (TextUtils.isEmpty(numberBean.getWaybillType())) {
                numberBean.setWaybillType(scanWaybillType);
            }
            // 有路由
            Log.i("IntelliSortTag", TAG + "--acquire waybill route success,WaybillRouteResultBean: " + bean.toString());
            bean.setNumberBean(numberBean);
            this.mScanEntity = numberBean;
            //  写入路由查询结果信息
            mSortPresenter.routeQueryMap(bean);
            judgeAoiInterceptInfo(bean, isHighValue, isFirstCheckRlsForOneBill);
        } else {
            //没有路由
            mView.setIsQueryRlsFail(true);
            this.mScanEntity = numberBean;
            // Route failure is handed to the subclass as a non-AOI, non-intercepted result instead
            // of being handled here.
            aoiSortResult(mWaybillRouteResultBean, false, isFirstCheckRlsForOneBill, false);
        }
    }


    /**
     * aoi智能分拣拦截
     */
    public void judgeAoiInterceptInfo(RlsWaybillBean routeResultBean, boolean isHighValue, boolean isFirstCheckRlsForOneBill) {
        Log.i("HandoverTag", TAG + ":routeResultBean:" + routeResultBean.toString());
        // mView must be a BaseScanActivity here, otherwise the cast throws ClassCastException;
        // nothing runs once the activity is finishing.
        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
            Log.i("IntelliSortTag", TAG + " judgeInterceptInfo");
            DoubleDeliveryInfo doubleDeliveryInfo = routeResultBean.getDoubleDeliveryInfo();
            // Only double-delivery info with intercept type "1" gets its text replaced by the
            // sort-specific tip.
            if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                routeResultBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_sort));
            }
            // The stock-up intercept flag is switched off and the intra-city shipment data cleared
            // from the result before the check is requested.
            StockUpInterceptUtils.setStockUpIntercept(false);
            routeResultBean.setIntraCityShipmentBean(null);
            // Passes 24 to the intercept check when the waybill is high value, otherwise 1.
            int type = isHighValue ? 24 : 1;
            InterceptUtils.tryInterupt((BaseActivity) mView, routeResultBean, type, new InterceptUtils.ICallBack() {
                @Override
                public void extranBean(RlsWaybillBean bean, boolean isIntercept) {
                    // The online bean from the check is copied into the stored route result on
                    // every outcome, before the branch.
                    mWaybillRouteResultBean.setOnlineBean(bean.getOnlineBean());
                    if (isIntercept) {

                        //非大分拣的暂停.
                        SortUtils.addInterceptToList(getInterceptExpress(routeResultBean.getNumberBean()));

                        mView.setInterceptState(true);
                        ((BaseScanActivity) mView).setRequesting(false);
                        mSortPresenter.uploadInterceptSfGather(routeResultBean);
                        mView.hideSortInfo();
                        if (InterceptFromServiceUtils.getInstance().isCurHighValueIntercept(bean.getOnlineBean())) {
                            aoiSortResult(routeResultBean, true, isFirstCheckRlsForOneBill, true);
                        } else {
                            mAoiBean = null;
                            routeResultBean.setOperate(null);

                            aoiSortResult(routeResultBean, false, isFirstCheckRlsForOneBill, true);
                        }
                        return;
                    }
                    SortUtils.removeInterceptToList(getInterceptExpress(routeResultBean.getNumberBean()));
                    mView.setInterceptState(false);
                    //走AOI智能分拣
                    aoiSortResult(routeResultBean, true, isFirstCheckRlsForOneBill, false);
                }
            });

        }
    }

    /**
     * 返回拦截记录用的单号：有大包号时返回大包号，否则返回运单号
     */
    private String getInterceptExpress(WaybillEntity numberBean) {
        // For example, bag number "B1" with waybill "W1" gives "B1", and an empty bag number gives
        // "W1".
        if (TextUtils.isEmpty(numberBean.getPhycalBagNo())) {
            return numberBean.getWaybill();
        } else {
            return numberBean.getPhycalBagNo();
        }
    }

    /**
     * 有路由拦截
     */
    public void judgeInterceptInfo(RlsWaybillBean routeResultBean) {
        Log.i("HandoverTag", TAG + ":routeResultBean:" + routeResultBean.toString());
        if (mView != null && !((BaseActivity) mView).isFinishing()) {
            Log.i("IntelliSortTag", TAG + " judgeInterceptInfo");
            DoubleDeliveryInfo doubleDeliveryInfo = routeResultBean.getDoubleDeliveryInfo();
            if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                routeResultBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_sort));
            }
            // The same-city hook gets 17 before the check and 0 once the user answers, whichever
            // way the check ends.
            setSameCityIntercept(17);
            InterceptUtils.tryInterupt((BaseActivity) mView, routeResultBean, 1, new InterceptUtils.ICallBack() {
                @Override
                public void extranBean(RlsWaybillBean bean, boolean isIntercept) {
                    //点击x、忽略 同城不分拣
                    setSameCityIntercept(0);
                    if (isIntercept) {

                        //非大分拣的暂停.
                        SortUtils.addInterceptToList(routeResultBean.getNumberBean().getWaybill());

                        mView.setInterceptState(true);
                        mSortPresenter.uploadInterceptSfGather(routeResultBean);
                        ((BaseScanActivity) mView).setRequesting(false);
                        mView.hideSortInfo();
                        //智能分拣被拦截，分拣结果通知展示
                        ScanSoundManager.getInstance().
                                playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true,
                                        true);
                        return;
                    }
                    SortUtils.removeInterceptToList(getInterceptExpress(routeResultBean.getNumberBean()));
                    mView.setInterceptState(false);
                    sortWaybillResult(routeResultBean);

                }
            });
        }
    }

    /**
     * Empty here; only judgeInterceptInfo calls it, around the intercept check.
     */
    protected void setSameCityIntercept(int CheckType) {

    }


    //开始aoi围栏智能分拣规则
    public void aoiSortRule(WaybillEntity waybillEntity) {

    }

    /**
     * Called from judgeInterceptInfo only when the route result was not intercepted; empty in this
     * base class.
     */
    public void sortWaybillResult(RlsWaybillBean rlsWaybillBean) {

    }

    public void aoiSortResult(boolean isAoiFail) {

    }

    //aoi围栏智能分拣
    public void aoiSortResult(RlsWaybillBean bean, boolean isAoa, boolean isFirstCheckRlsForOneBill, boolean isIntercept) {

    }


    //线上分拣规则上传数据
    public CommonSortUploadBean.IcwtSortInfoBean generateUploadIcwtSort() {
        // Returns null unless a subclass overrides it, so callers must allow for no upload data.
        return null;
    }

    protected void sortSuccess(String waybillNumber, String sortCode, String sortCellCode, String batchCode, boolean interceptResult) {

    }

    protected void sortSuccess(String waybillNumber, String sortCode, String sortCellCode, String batchCode, boolean interceptResult, String cpptype) {

    }

    protected void sortFailureState() {

    }

    /**
     * Only reason and errGridCode are forwarded, with errGridCode filling two arguments.
     */
    protected void sortFailure(String waybillNumber, String reason, String errGridCode, boolean aoa) {
        mSortPresenter.tempPackageBuildSfGather(reason, "", errGridCode, errGridCode, "1");

    }

    protected void showSuccessInfo(AoiBean aoiBean, String sortCode, String sortCellCode, String batchCode, String destCode, boolean isAoiSuccess) {
        // Does nothing when no view is attached.
        if (mView == null) {
            return;
        }
        // Only aoiBean, destCode, sortCode and sortCellCode reach the view.
        mView.showSortInfo(aoiBean, destCode, sortCode, sortCellCode, true, "");
    }


    /**
     * Returns true only for "-1" and then records grid "1" for the task. Any other code, including
     * null, returns false with nothing recorded, because equals is called on the constant.
     */
    protected boolean isSortResult(String gridCode, String taskNo) {
        if (SORT_CELL_NONE.equals(gridCode)) {
            //无格口
            mSortPresenter.gridMap("1", taskNo, SORT_CELL_NONE);
            return true;
        }

        return false;
    }

    /**
     * Unlike showIntercept, this keeps the scanned bag number and sends it with the query. It also
     * sends an operate request stamped with the scan time, the department code, scene "1" and the
     * selected batch, if any.
     */
    public void showInterceptAndOperate(WaybillEntity mScanEntity, String intelligentAoiTag, boolean isHighValue, boolean isFirstCheckRlsForOneBill) {
        waybill = mScanEntity.getWaybill();
        subMomBagNo = mScanEntity.getPhycalBagNo();
        WaybillEntity entity = new WaybillEntity();
        entity.setWaybill(waybill);
        if (!TextUtils.isEmpty(mScanEntity.getPhycalBagNo())) {
            entity.setPhycalBagNo(mScanEntity.getPhycalBagNo());
        }
        OperateReq req = new OperateReq();
        req.scantime = System.currentTimeMillis();
        req.deptCode = UserInfo.getDeptCode();
        req.waybillNo = waybill;
        req.sceneFlag = "1";
        SingleCheckItemBean singleCheckItemBean = AOISortBatchUtils.getSelectBatch();
        if (singleCheckItemBean != null) {
            req.setBatchCode(singleCheckItemBean.getMainContent());
            req.setBatchDate(singleCheckItemBean.getContentExtend());
        }
        // Order matters: a cage code wins and gives type 2. A package number in the waybill or bag
        // number gives type 3 without a bag number and type 4 with one. Otherwise no type is set.
        if (HandoverStringUtil.isCageExpressCode(mScanEntity.getWaybill())) {
            req.setWaybillType(2);
        } else if (WayBillUtils.isPackageNo(mScanEntity.getWaybill())
                || WayBillUtils.isPackageNo(mScanEntity.getPhycalBagNo())) {
            if (TextUtils.isEmpty(entity.getPhycalBagNo())) {
                req.waybillNo = mScanEntity.getWaybill();
                req.setWaybillType(3);
            } else {
                // For example, waybill "W" scanned with package bag number "P" sends type 4 with
                // waybillNo "P".
                req.waybillNo = mScanEntity.getPhycalBagNo();
                req.setWaybillType(4);
            }
        }
        req.setOrgCodeType(SortUtils.getComprehensiveOrNormalNetCode());
        // Flags pass through unchanged to showAoiInterceptDialog, which runs on the main thread.
        NetQueryRlsUtils.getInstance().onQueryRlsAndOperate(entity, intelligentAoiTag, 0, req, rlsWaybillBean -> UiUtils.getMainThreadHandler().post(() -> showAoiInterceptDialog(rlsWaybillBean, mScanEntity, isHighValue, isFirstCheckRlsForOneBill)));
    }
}
