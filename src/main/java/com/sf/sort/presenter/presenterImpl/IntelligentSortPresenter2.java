/*
 * Turns a scanned waybill number into a sorting grid for the operator's city, site and shift.
 * initValue must run first, because it loads the city, organization, employee code, activity and
 * shift list that every later step reads. intelligentSort stores the listener and starts a timer,
 * then queryRLS validates the number and fetches the route online. parseWaybillRoute compares the
 * route's destination department with the local city, organization and offline base config to
 * choose a destination code. checkRLS and judgeWaybillAndSort apply intercept rules before the
 * grid lookup, and each outcome reaches the stored SortListener as sortGrid or sortError, usually
 * with a sound.
 */
package com.sf.sort.presenter.presenterImpl;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.WaybillRouteResultBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.NetworkState;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.WayBillInterceptUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.BasicsConfigEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.xlog.AppContext;
import com.sf.sort.R;
import com.sf.sort.bean.DialogSortScheduleBean;
import com.sf.sort.bean.SortListener;
import com.sf.sort.model.modelIntfc.IIntelliSortModel;
import com.sf.sort.model.modleImpl.IntelliSortModel;
import com.sf.sort.presenter.contract.IntelligentSortContract2;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * description：智能分拣2.0presenter
 */
public class IntelligentSortPresenter2 extends BasePresenter<IntelligentSortContract2.View> implements IntelligentSortContract2.Presenter {

    private static final String TAG = "IntelliSortP2";
    private IIntelliSortModel mIntelliSortModel;
    private Activity mActivity;
    private SortListener mSortListener;

    private String mCurrentOrganization;
    private String mWaybillNo;
    private String mCurrentSortSchedule;
    private String mCurrentCity;
    private String mUserName;

    /**
     * Static, so it is shared by all instances: it holds the checkDeptOrHubCode result for the
     * organization from whichever instance last ran initValue, and parseWaybillRoute reads it when
     * no bag destination is found.
     */
    private static boolean isDeptCode;

    /**
     * The strings start empty rather than null, so the equals comparisons in parseWaybillRoute do
     * not throw; mActivity and mSortListener stay null until initValue and intelligentSort set
     * them.
     */
    public IntelligentSortPresenter2() {
        super();
        mIntelliSortModel = new IntelliSortModel();
        mCurrentOrganization = "";
        mCurrentSortSchedule = "";
        mCurrentCity = "";
        mUserName = "";
    }

    // 初始化控件值
    @Override
    public void initValue(Activity mActivity) {
        mCurrentCity = UserInfo.getCityCode();//当前城市代码
        mCurrentOrganization = UserInfo.getOrgCode();//当前网点部门代码
        mUserName = UserInfo.getEmpCode();
        this.mActivity = mActivity;
        // mCurrentOrganization has to be assigned on the line above first, because it is the key
        // for both this config check and the shift query below.
        isDeptCode = DaoUtils.getBasicsConfigManager().checkDeptOrHubCode(mCurrentOrganization);

        Log.i("IntelliSortTag", "IntelliSortP2--currentCity:" + mCurrentCity + "--currentOrg:" + mCurrentOrganization + "--currentUserName:" + mUserName + "--isDeptCode:" + isDeptCode);

        List<String> sortSchedList = DaoUtils.getSortScheduleManager().querySortScheduleName(mCurrentOrganization);
        // With no shifts for the organization, the view gets an empty list and
        // mCurrentSortSchedule keeps its previous value, which is the empty string from the
        // constructor on first use.
        if (sortSchedList.isEmpty()) {
            mView.initSortScheduleList(new ArrayList<>(), "");
        } else {
            String spSortSchedule = PreferenceUtils.getString("current_sort_schedule", "");
            Log.i("IntelliSortTag", "IntelliSortP2--spSortSchedule:" + spSortSchedule);

            // A non-blank saved shift is used as is, without checking it against sortSchedList;
            // otherwise the first entry is chosen, e.g. list [A, B] with nothing saved selects A.
            if (StringUtil.isNotBlank(spSortSchedule)) {
                mCurrentSortSchedule = spSortSchedule;//当前班次号
                mView.initSortScheduleList(sortSchedList, spSortSchedule);
            } else {
                mCurrentSortSchedule = sortSchedList.get(0);//当前班次号
                mView.initSortScheduleList(sortSchedList, mCurrentSortSchedule);
            }
        }
    }

    // 扫描启动计时器
    private volatile long mScanStartTime = 0;

    // 通过运单获取网格号并显示
    @Override
    public void intelligentSort(String waybillNo, SortListener mSortListener) {
        // The listener is kept in a field because the network callbacks and dialog clicks report
        // to it later; each scan replaces it, so a late reply for an earlier scan reports to the
        // newest listener.
        this.mSortListener = mSortListener;
        Log.i("IntelliSortTag", "IntelliSortP2# qrcode:" + waybillNo + ", start");
        // elapsedRealtime is a monotonic clock, so the cost logged by trackScanSpeed is not
        // affected by wall-clock changes; each scan overwrites the start time.
        mScanStartTime = SystemClock.elapsedRealtime();

        Log.i("IntelliSortTag", "IntelliSortP2--waybillNo " + waybillNo);

        queryRLS(waybillNo);
    }

    //切换分拣班次
    @Override
    public void switchSortSchedule(DialogSortScheduleBean dialogSortScheduleBean, String currentBeanSortSchedule, int position) {
        String sortSchedule = dialogSortScheduleBean.getSortSchedule();
        if (sortSchedule.equals(currentBeanSortSchedule)) {
            return;
        }

        mView.setSortScheduleTitle(sortSchedule);
        mView.updateSortScheduleList(position);
        mCurrentSortSchedule = sortSchedule;
        mView.hideSortInfo();
    }

    public void queryRLS(final String waybillNo) {
        Log.i("IntelliSortTag", "IntelliSortP2# queryRLS " + waybillNo);
        // The number is rejected before any network call if it is not all digits, fails the
        // waybill-number rule, or is a package number; the rejection uses the alert sound rather
        // than the error sound.
        if (!StringUtil.isDigital(waybillNo) || !WayBillUtils.isWaybillNoIsOk(waybillNo) || WayBillUtils.isPackageNo(waybillNo)) {
            mSortListener.sortError(R.string.intellisort_please_scan_valid_waybill);
            Log.i("IntelliSortTag", "IntelliSortP2:waybillNo is not valid");
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
            return;
        } else {//查询路由信息
            if (!NetworkState.isNetworkAvailable(AppContext.getAppContext())) {
                Log.i("IntelliSortTag", "IntelliSortP2--network is error when query rls");
                mSortListener.sortError(R.string.intellisort_network_error);
                return;
            }

            // The route is requested with query type "3", while checkRLS's follow-up request uses
            // "2"; the subscription is registered through addSubscription.
            addSubscription(mIntelliSortModel.acquireWaybillRouteInfo(waybillNo, UserInfo.getEmpCode(), "3")
                    .subscribe(new ResultSubscriber<WaybillRouteResultBean>() {
                        @Override
                        public void _onSuccess(WaybillRouteResultBean rstBean) {
                            Log.i("IntelliSortTag", "IntelliSortP2--acquire waybill route success,WaybillRouteResultBean: " + rstBean.toString());
                            parseWaybillRoute(rstBean, waybillNo);
                            // Timing is logged only after parseWaybillRoute returns, so it covers
                            // the offline lookups but not the second route request that checkRLS
                            // may start.
                            trackScanSpeed("online: waybillNo=" + waybillNo);
                        }

                        @Override
                        public void _onError(BaseException e) {
                            super._onError(e);
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                            mSortListener.sortError(R.string.intellisort_request_rls_fail);
                            Log.i("IntelliSortTag", "IntelliSortP2--acquire waybill route onError: " + e.getErrMsg());
                        }
                    })
            );
        }
    }

    //根据运单路由信息与离线库查询到对应的网格号进行分拣
    public void parseWaybillRoute(WaybillRouteResultBean rstBean, final String mWaybillNo) {
        // Checks run in a fixed order and each failure ends the scan: missing department, then an
        // all-digit department, then a city mismatch, then missing offline config. Only after
        // these does it route by site, bag destination or hub.
        String deptCode = rstBean.getDestDeptCode();
        String unitCode = rstBean.getDestTeamCode();

        this.mWaybillNo = mWaybillNo;

        // An all-digit team code gets the department code as a prefix, e.g. department "755A" and
        // team "12" give "755A12"; a non-digit team code is kept as is and a blank one stays
        // blank.
        if (StringUtil.isNotBlank(unitCode)) {
            if (StringUtil.isDigital(unitCode)) {
                unitCode = deptCode + unitCode;
            }
        }

        if (TextUtils.isEmpty(deptCode)) {
            Log.i("IntelliSortTag", "IntelliSortP2--deptCode = null");
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            mSortListener.sortError(R.string.intellisort_rls_no_dept_code);
            return;
        }
        //区分外网是否是本网点的运单
        if (StringUtil.isDigital(deptCode)) {
            Log.i("IntelliSortTag", "IntelliSortP2--deptCode != num");

            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            if (!deptCode.equals(mCurrentCity)) {
                mSortListener.sortError(R.string.intellisort_big_net_remote_waybill);
            } else {
                mSortListener.sortError(R.string.intellisort_no_dept_code);
            }
            return;
        }

        // The department code, after StringUtil.filterLetter, must equal the current city code,
        // otherwise the waybill counts as remote.
        if (!mCurrentCity.equals(StringUtil.filterLetter(deptCode))) {
            Log.i("IntelliSortTag", "IntelliSortP2--orgCity != cityCode");
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            mSortListener.sortError(R.string.intellisort_big_net_remote_waybill);
            return;
        }

        Log.i("IntelliSortTag", "IntelliSortP2--deptCode " + deptCode + "--unitCode " + unitCode + "--sort sched:" + mCurrentSortSchedule);
        //查询离线基础配置数据
        BasicsConfigEntity basicsConfigEntity = DaoUtils.getBasicsConfigManager().queryByDeptAndUnit(deptCode, "");
        if (basicsConfigEntity == null) {
            Log.i("IntelliSortTag", "IntelliSortP2--basicsConfigEntity = null");
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            mSortListener.sortError(R.string.intellisort_basics_no_data);
            return;
        }

        String hubCode = basicsConfigEntity.getHubCode();
        Log.i("IntelliSortTag", "IntelliSortP2--hubCode " + hubCode + "---waybillNo " + mWaybillNo);

        //根据离线库对比网点部门
        if (mCurrentOrganization.equals(deptCode)) {
            Log.i("IntelliSortTag", "IntelliSortP2--orgCode=deptCode");
            checkRLS(unitCode, rstBean, mWaybillNo);
        } else {
            // For another site, a special build-unit table maps the unit, department and hub to a
            // bag destination; when it finds one, the grid is looked up for that destination in
            // the current organization and shift.
            String bagDestCode = DaoUtils.getSpecialBuildUnitManager().acquireWaybillBagNo(unitCode, deptCode, hubCode);
            if (StringUtil.isNotBlank(bagDestCode)) {
                //获取网格号 （mCurrentOrganization 当前扫描员的网点代码）
                String gridResult = DaoUtils.getSortScheduleManager()
                        .acquireGridNo(bagDestCode, mCurrentOrganization, mCurrentSortSchedule);

                Log.i("IntelliSortTag", "IntelliSortP2--orgCode!=deptCode--bagDestCode:" + bagDestCode + "--gridResult:" + gridResult);
                if (showGridNone(gridResult, mWaybillNo, bagDestCode)) return;

                // Any result other than "-1" must contain "&": "X&Y" gives sortGrid("X", "Y").
                mSortListener.sortGrid(gridResult.split("&")[0], gridResult.split("&")[1]);
            } else {
                Log.i("IntelliSortTag", "IntelliSortP2--orgCode!=deptCode--bagDestCode is null");
                // With no bag destination, an organization that passes the department-code check
                // reports a local-site waybill; otherwise the hub code decides.
                if (isDeptCode) {//本地网点运单
                    Log.i("IntelliSortTag", "IntelliSortP2--orgCode=deptCode");
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                    mSortListener.sortError(R.string.intellisort_big_net_local_waybill);
                } else {
                    if (StringUtil.isNotBlank(hubCode)) {
                        //区分运单是属于中转中心还是DDS的运单
                        if (mCurrentOrganization.equals(hubCode)) {
                            Log.i("IntelliSortTag", "IntelliSortP2--mCurrentOrganization equals hubCode");
                            checkRLS(unitCode, rstBean, mWaybillNo);
                        } else {
                            Log.i("IntelliSortTag", "IntelliSortP2--DDS mTempBagDestNo:" + hubCode);

                            //获取网格号 （mCurrentOrganization 当前扫描员的网点代码）
                            String gridResult = DaoUtils.getSortScheduleManager()
                                    .acquireGridNo(hubCode, mCurrentOrganization, mCurrentSortSchedule);

                            if (showGridNone(gridResult, mWaybillNo, hubCode)) return;

                            mSortListener.sortGrid(gridResult.split("&")[0], gridResult.split("&")[1]);
                        }
                    } else {
                        Log.i("IntelliSortTag", "IntelliSortP2:hub code is null");
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                        mSortListener.sortError(R.string.intellisort_big_net_local_waybill);
                    }

                }
            }
        }
    }

    /**
     * acquireGridNo returns "-1" when the destination has no grid for this organization and shift;
     * this reports the error and returns true so the caller stops before splitting the result.
     */
    private boolean showGridNone(String gridResult, String waybillNo, String hubCode) {
        if (gridResult.equals("-1")) {
            mSortListener.sortError(R.string.intellisort_dest_code_no_grid);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return true;
        }
        return false;
    }

    /**
     * A route flag of "-1" triggers a second route request with query type "2", and its bean
     * replaces the first one for judging; any other flag is judged at once. The flag must be
     * non-null, because equals is called on it.
     */
    public void checkRLS(final String unitCode, final WaybillRouteResultBean rstBean,
                         final String waybillNo) {
        //进行同际校验
        if (rstBean.getFlag().equals("-1")) {
            addSubscription(mIntelliSortModel.acquireWaybillRouteInfo(waybillNo, mUserName, "2")
                    .subscribe(new ResultSubscriber<WaybillRouteResultBean>() {
                        @Override
                        public void _onSuccess(WaybillRouteResultBean rstBean) {
                            Log.i("IntelliSortTag", "IntelliSortP2--acquire waybill route success,WaybillRouteResultBean:Flag " + rstBean.getFlag());
                            judgeWaybillAndSort(unitCode, rstBean, waybillNo);
                        }

                        @Override
                        public void _onError(BaseException e) {
                            super._onError(e);
                            mSortListener.sortError(R.string.intellisort_rls_query_tongji_fail);
                            // When the second request fails, the failure is reported and judging
                            // still goes on with the first bean, so the listener can get both an
                            // error and a grid for one scan.
                            judgeWaybillAndSort(unitCode, rstBean, waybillNo);
                            Log.i("IntelliSortTag", "IntelliSortP2--acquire waybill route onError " + e.getErrMsg());
                        }
                    })
            );
        } else {
            judgeWaybillAndSort(unitCode, rstBean, waybillNo);
        }
    }

    public void judgeWaybillAndSort(String unitCode, WaybillRouteResultBean rstBean, String waybillNo) {
        // The intercept type comes from the flag, intercept content and intercept type: "2" means
        // confirm and then sort, "1" means the waybill cannot be delivered, and any other value
        // sorts directly.
        String waybillInterceptType = WayBillInterceptUtils.getWaybillInterceptType(rstBean.getFlag(), rstBean.getInterceptContent(), rstBean.getInterceptType());

        if (StringUtil.isNotBlank(unitCode)) {//有派件段代码
            if (waybillInterceptType.equals("2")) {//弹框确认后按网格分拣
                // Both dialogs are built inside runOnUiThread, so they are created on the UI
                // thread whatever thread this method is called from.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new TwoButtonDialog(mActivity, new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {
                                // Only button 1 goes on to the grid lookup; the other button
                                // closes the flow without sorting or reporting.
                                if (which == 1) {//未拦截则按网格分拣
                                    String gridResult = DaoUtils.getSortScheduleManager()
                                            .acquireGridNo(unitCode, mCurrentOrganization, mCurrentSortSchedule);

                                    Log.i("IntelliSortTag", "IntelliSortP2--the waybill is can delivery:--gridResult:" + gridResult);
                                    if (showGridNone(gridResult, waybillNo, unitCode))
                                        return;

                                    mSortListener.sortGrid(gridResult.split("&")[0], gridResult.split("&")[1]);
                                }
                            }
                        }
                                , mActivity.getString(R.string.dialog_add_package_str5), mActivity.getString(R.string.dialog_add_package_str2)
                                , false);
                    }
                });
            } else if (waybillInterceptType.equals("1")) {//不可派送
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new TwoButtonDialog(mActivity, new TwoButtonDialog.OnViewClickListener() {
                            @Override
                            public void onClick(int which, Dialog dialog) {

                                Log.i("IntelliSortTag", "IntelliSortP2--the waybill is can not delivery");

                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                            }
                        }
                                , mActivity.getString(R.string.dialog_add_package_str3), mActivity.getString(R.string.dialog_add_package_str4)
                                , true);
                    }
                });
                // The notify sound plays at once, possibly before the posted dialog appears, and
                // the error sound follows when a button is clicked.
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_NOTIFY, true, false);
            } else {//非同际运单则按网格分拣
                String gridResult = DaoUtils.getSortScheduleManager()
                        .acquireGridNo(unitCode, mCurrentOrganization, mCurrentSortSchedule);
                Log.i("IntelliSortTag", "IntelliSortP2--the waybill is not Tongji waybill:--gridResult:" + gridResult);

                if (showGridNone(gridResult, waybillNo, unitCode))
                    return;

                mSortListener.sortGrid(gridResult.split("&")[0], gridResult.split("&")[1]);
            }
        } else {
            // A blank unit code is reported on the UI thread, and no grid lookup is made.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSortListener.sortError(R.string.intellisort_delivery_no_unit_code);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                }
            });
        }
    }

    /**
     * Logs the milliseconds since intelligentSort last stored mScanStartTime.
     */
    private void trackScanSpeed(String msg) {
        Log.i(TAG, "trackScanSpeed # cost=" + (SystemClock.elapsedRealtime() - mScanStartTime) + " ms, msg=" + msg);
    }
}
