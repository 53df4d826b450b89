/*
 * Downloads a set of reference tables into local storage: basics config, special build units, sort
 * schedules, two same-city sort plans, sites and two department lists. Each request method passes
 * an ICallBack2 to IMainModel. Its success path replaces the local rows through DaoUtils or
 * OperatorSql and may record a version in PreferenceUtils; its failure path may mark the overall
 * status failed. Once a table finishes or fails for a reason other than an invalid token, its done
 * flag is set and checkTableDownload runs; that method notifies the view when the required flags
 * are all true and then clears them for the next round. The basics and CG department tables are
 * paged: page 0 gives a total count, the remaining pages run on ThreadPoolManager and synchronized
 * counters detect the last one.
 */
package com.sf.leafnet.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.AppConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.BasicTableUpdateUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.BasicsTableResultBean;
import com.sf.leafnet.bean.CMSDeptInfoBean;
import com.sf.leafnet.bean.GisCmsInfoAppResBean;
import com.sf.leafnet.bean.IntraBatchSortPlanBean;
import com.sf.leafnet.bean.SFSiteTableResultBean;
import com.sf.leafnet.bean.SortCellDetailBean;
import com.sf.leafnet.bean.SortPlanResultBean;
import com.sf.leafnet.dbres.entity.CGDeptInfoEntity;
import com.sf.leafnet.dbres.entity.CMSDeptInfoEntity;
import com.sf.leafnet.dbres.entity.SortScheduleEntity;
import com.sf.leafnet.dbres.entity.SortShangHaiNewMode;
import com.sf.leafnet.dbres.entity.SpecialBuildUnitEntity;
import com.sf.leafnet.dbres.orm.OperatorSql;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.model.modelIntfc.IMainModel;
import com.sf.leafnet.presenter.intfc.NewMainActivityConstract;
import com.sf.leafnet.xlog.AppContext;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance holds the flags, counters and timing of a download round, so every callback of a
 * round must report to the same instance for the completion check to see all tables.
 */
public class BasicDataResolver {

    private static final String TAG = "BasicDataResolver";
    /**
     * Overall result handed to downloadDBSuccess: it starts true, failure paths set it false
     * through setDownLoadStatus, and nothing in this class sets it back to true except that public
     * setter.
     */
    protected volatile boolean isLoadStatus = true;
    /**
     * Page size for both paged downloads; the further page count is count / REQUEST_COUNT with
     * integer division, so 2000 rows give pages 1 and 2 after page 0, and 799 rows give none.
     */
    private static final int REQUEST_COUNT = 800;

    /**
     * Start of the current round; each elapsed time sent to tableUpdateSfGather is mEndUpdateTime
     * minus this value, which requestBasicConfigTable or setStartUpdateTime sets.
     */
    private Long mStartUpdateTime;
    /**
     * Overwritten by every table's callback; besides timing, it is stored as the version value of
     * the special, sort schedule and same-city tables.
     */
    private Long mEndUpdateTime;
    /**
     * Created anew in each same-city finish method and used only to clear and refill the two
     * same-city tables.
     */
    private OperatorSql mOperator;
    /**
     * Set back to true when checkTableDownload completes a round; otherwise it changes only
     * through setCanDownload and is read through isCanDownload.
     */
    private volatile boolean mCanDownload = true;
    /**
     * When true, checkTableDownload ends the round as soon as the basics table is done, ignoring
     * every other flag, and then clears this flag.
     */
    private boolean mIsHandover = false;
    /**
     * Per-table completion flags for the current round, all cleared together when a full round
     * completes; they are volatile because network and thread-pool callbacks write them and
     * checkTableDownload reads them.
     */
    private volatile boolean mBasicsDone = false;
    private volatile boolean mSpecialDone = false;
    private volatile boolean mSortScheduleDone = false;
    private volatile boolean mSameSortScheduleDone = false;
    private volatile boolean mSameSortNewModelDone = false;
    private volatile boolean mSFSiteDone = false;
    private volatile boolean mDeptInfoDone = false;
    /**
     * Set by requestCMSDeptList and cleared when a round completes, but not among the flags
     * checkTableDownload requires, so the CMS table never holds a round open.
     */
    protected volatile boolean mCMSDeptDone = false;
    /**
     * Set only from outside through setIconSeqPullDone, so a full (non-handover) round cannot
     * complete until a caller sets it true.
     */
    private volatile boolean mIconSeqPullDone = false;
    /**
     * Count of pages after page 0 that have returned for the basics and CG downloads; each is
     * compared with totalPage to find the last page, changes only through its synchronized
     * increment method and is reset to 0 on finish.
     */
    protected volatile int mSuccessCount = 0;
    protected volatile int mSuccessCountCG = 0;

    /**
     * Requests page "0" of the basics config table, whose response also carries the total row
     * count and the data version. Resetting mSuccessCount and mStartUpdateTime starts a new page
     * count and a new timing window. If the version matches basics_version, nothing is written and
     * the table is marked done; otherwise the local rows are deleted, page 0 is inserted and
     * loadAllBasicTable fetches any remaining pages.
     */
    public <V extends NewMainActivityConstract.View> void requestBasicConfigTable(V mView, IMainModel mMainModel, String version) {
        mSuccessCount = 0;
        mStartUpdateTime = System.currentTimeMillis();
        mMainModel.requestBasicsConfigTable(UserInfo.getOrgCode(), UserInfo.getCityCode(), "0", REQUEST_COUNT, new ICallBack2() {
            @Override
            public void onSuccess(int type, Object entity) {
                // A null body ends the basics table as failed: the status goes false and
                // caninvoking is cleared, and no version is stored, so the next call sees the old
                // version and reloads.
                if (entity == null) {
                    mBasicsDone = true;
                    ToastUtil.showToast(UiUtils.getString(R.string.result_is_null));
                    setDownLoadStatus(false);
                    checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
                    Log.i("MainAppTag", TAG + "--basics config entity' data is null");
                    PreferenceUtils.putBoolean("caninvoking", false);
                    return;
                }

                BasicsTableResultBean result = GsonUtil.obj2Bean(entity, BasicsTableResultBean.class);
                Log.i("MainAppTag", TAG + "--requestBasicsConfigTable:result " + result.toString());
                String data_version = result.getDataVersion();
                int totalCount = result.getCount();
                // Integer division: a count of 1700 gives totalPage 2, so pages 1 and 2 are still
                // needed; a count of 500 gives 0 because page 0 already held every row.
                int totalPage = totalCount / REQUEST_COUNT;
                // The old rows are deleted as soon as page 0 arrives, but basics_version is
                // written only after the last page in downloadBasicsFinish, so an interrupted
                // download leaves a version mismatch and the next call starts again from page 0.
                if (shouldUpdate(data_version, "basics_version")) {
                    DaoUtils.getBasicsConfigManager().deleteBasicsData();
                    List list = result.getDetailList();
                    if (!list.isEmpty()) {
                        DaoUtils.getBasicsConfigManager().insertMulti(list);
                        Log.i("MainAppTag", TAG + "--insert " + mSuccessCount + " basics config table success,size is " + list.size() + "--count:" + totalCount);
                    }

                    // When page 0 held every row, finishing here stores the version and marks the
                    // table done without scheduling any page.
                    if (totalPage <= 0) {
                        downloadBasicsFinish(mView, data_version, version);
                        return;
                    }
                    loadAllBasicTable(mView, mMainModel, version, totalPage, data_version);
                } else {
                    // Versions match: the local rows are kept, and this path sends no timing event
                    // for the basics table.
                    mBasicsDone = true;
                    checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
                }
            }

            @Override
            public void onSuccess(int type, List<ExtraBean> obj, Object entity) {
            }

            @Override
            public void onFailed(int status, String code, String msg) {
                // Any failure of page 0 goes to downloadBasicsFail, which decides by code whether
                // the round is marked failed.
                downloadBasicsFail(mView, version, code, msg);
            }
        });
    }

    /**
     * Schedules one task per page, from 1 to totalPage, on ThreadPoolManager under TAG. Each task
     * requests its page with the same org code, city code and page size as page 0. Pages may
     * return in any order, so the last one is found by counting rather than by page number:
     * whichever page brings the counter to totalPage calls downloadBasicsFinish.
     */
    private <V extends NewMainActivityConstract.View> void loadAllBasicTable(V mView, IMainModel mMainModel, String version, int totalPage, String data_version) {
        for (int i = 1; i <= totalPage; i++) {
            // The loop variable is copied so the anonymous Runnable can capture it as an
            // effectively final value.
            int finalI = i;
            ThreadPoolManager.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                    mMainModel.requestBasicsConfigTable(UserInfo.getOrgCode(), UserInfo.getCityCode(), String.valueOf(finalI), REQUEST_COUNT, new ICallBack2() {
                        @Override
                        public void onSuccess(int type, Object entity) {
                            BasicsTableResultBean result = GsonUtil.obj2Bean(entity, BasicsTableResultBean.class);
                            // A body that does not parse fails the whole basics table; this page
                            // is not counted, so the counter cannot reach totalPage and
                            // basics_version is not stored.
                            if (result == null) {
                                downloadBasicsFail(mView, version, null, UiUtils.getString(R.string.result_is_null));
                                return;
                            }
                            List list = result.getDetailList();
                            if (!list.isEmpty()) {
                                DaoUtils.getBasicsConfigManager().insertMulti(list);
                                Log.i("MainAppTag", TAG + "--insert basics config table success,size is " + list.size() + "--pageCount:" + totalPage);
                            }
                            // Every page, with or without rows, advances the counter toward totalPage.
                            int successCount = incrementSuccessCount();
                            // Because incrementSuccessCount is synchronized, exactly one page sees
                            // the count equal totalPage: with totalPage 3, the third page to
                            // return finishes, whatever its page number.
                            if (successCount == totalPage) {
                                //下载完成
                                downloadBasicsFinish(mView, data_version, version);
                            }
                        }

                        @Override
                        public void onSuccess(int type, List<ExtraBean> obj, Object entity) {
                        }

                        @Override
                        public void onFailed(int status, String code, String msg) {
                            // A failed page fails the basics table while other pages may still be
                            // in flight; those pages keep inserting rows, and each further failure
                            // calls downloadBasicsFail again.
                            downloadBasicsFail(mView, version, code, msg);
                        }
                    });
                }

            }, TAG);
        }
    }


    /**
     * Downloads the special build unit table by org code in one request, with no version check, so
     * each parsed response replaces the local table. Both success and failure send a timing event
     * with data type "1".
     */
    public <V extends NewMainActivityConstract.View> void requestSpecialBuildUnitTable(V mView, IMainModel mMainModel, String version) {
        mMainModel.requestSpecialBuildUnitTable(new ICallBack2() {
            @Override
            public void onSuccess(int type, Object entity) {

                mEndUpdateTime = System.currentTimeMillis();
                tableUpdateSfGather("1", version, "0", String.valueOf(mEndUpdateTime - mStartUpdateTime));
                // The flag is set before the null check, so an empty body counts as done and is
                // not treated as a failure.
                mSpecialDone = true;
                if (entity == null) {
                    checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
                    Log.i("MainAppTag", TAG + "--special build unit entity' data is null");
                    return;
                }
                Log.i("MainAppTag", TAG + "--requestSpecialBuildUnitTable:result " + entity.toString());
                try {
                    // Parse and database exceptions are caught and logged so that
                    // checkTableDownload below still runs; an exception before the delete leaves
                    // the old rows in place.
                    List<SpecialBuildUnitEntity> mListSpecialNewMode = GsonUtil.obj2Array(entity, new TypeToken<List<SpecialBuildUnitEntity>>() {
                    });
                    DaoUtils.getSpecialBuildUnitManager().deleteSpecialData();
                    DaoUtils.getSpecialBuildUnitManager().clearSpecialTableList();
                    // An empty list leaves the table cleared and does not update
                    // special_build_version, which otherwise holds the finish time in
                    // milliseconds.
                    if (mListSpecialNewMode != null && !mListSpecialNewMode.isEmpty()) {
                        DaoUtils.getSpecialBuildUnitManager().insertMulti(mListSpecialNewMode);
                        PreferenceUtils.putString("special_build_version", String.valueOf(mEndUpdateTime));
                        Log.i("MainAppTag", TAG + "--insert special build unit table success,the size is " + mListSpecialNewMode.size());
                    }
                } catch (Exception e) {
                    Log.e("MainAppTag", TAG + "requestSpecialBuildUnitTable error: " + e);
                }
                checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
            }

            @Override
            public void onSuccess(int type, List<ExtraBean> obj, Object entity) {
            }

            @Override
            public void onFailed(int status, String code, String msg) {
                mEndUpdateTime = System.currentTimeMillis();
                tableUpdateSfGather("1", version, code + "-" + msg, String.valueOf(mEndUpdateTime - mStartUpdateTime));
                // An invalid token exits the app and returns without setting mSpecialDone, so this
                // round does not complete. Code 90001 only shows the server message and keeps the
                // status; other codes show the fixed failure text and mark the round failed.
                if (code != null && code.equals(AppConstants.TOKEN_INVALID_EXIT)) {
                    ToastUtil.showToast(msg);
                    ActivityManager.getInstance().appExit(AppContext.getAppContext(), false);
                    return;
                } else if ("90001".equals(code)) {
                    ToastUtil.showToast(msg);
                } else {
                    showToast(mView, R.string.special_buildunit_download_fail);
                    Log.i("MainAppTag", TAG + "--download special build unit table failure");
                    setDownLoadStatus(false);
                }
                mSpecialDone = true;
                checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
            }
        }, UserInfo.getOrgCode());
    }


    /**
     * Downloads the sort plans (timing data type "2") and replaces the whole local sort schedule
     * table with the rows built by getSortScheduleEntityList; there is no version check. A
     * non-empty result also stores its finish time as sort_version and resets
     * current_sort_schedule to an empty string.
     */
    public <V extends NewMainActivityConstract.View> void requestSortScheduleTableV1(V mView, IMainModel mMainModel, String version) {
        mMainModel.requestSortScheduleTableV1(new ICallBack2() {
            @Override
            public void onSuccess(int type, Object entity) {
                mEndUpdateTime = System.currentTimeMillis();
                tableUpdateSfGather("2", version, "0", String.valueOf(mEndUpdateTime - mStartUpdateTime));
                mSortScheduleDone = true;
                Log.i("MainAppTag", TAG + "--requestSortScheduleTable:result " + entity);

                if (entity == null) {
                    checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
                    Log.i("MainAppTag", TAG + "--sort schedule entity' data is null");
                    return;
                }
                List<SortPlanResultBean> mSortScheduleEntityList = GsonUtil.obj2Array(entity, new TypeToken<List<SortPlanResultBean>>() {
                });
                // The delete runs before the mapping, so an empty plan list leaves the table empty
                // while both preferences stay unchanged.
                DaoUtils.getSortScheduleManager().deleteSortScheduleData();
                List<SortScheduleEntity> list = getSortScheduleEntityList(mSortScheduleEntityList);
                if (!list.isEmpty()) {
                    DaoUtils.getSortScheduleManager().insertMulti(list);
                    PreferenceUtils.putString("sort_version", String.valueOf(mEndUpdateTime));
                    PreferenceUtils.putString("current_sort_schedule", "");
                    Log.i("MainAppTag", TAG + "--insert sortSchedule success,the size is " + list.size());
                }
                checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
            }

            @Override
            public void onSuccess(int type, List<ExtraBean> obj, Object entity) {
            }

            @Override
            public void onFailed(int status, String code, String msg) {
                mEndUpdateTime = System.currentTimeMillis();
                tableUpdateSfGather("2", version, code + "-" + msg, String.valueOf(mEndUpdateTime - mStartUpdateTime));
                if (code != null && code.equals(AppConstants.TOKEN_INVALID_EXIT)) {
                    ToastUtil.showToast(msg);
                    ActivityManager.getInstance().appExit(AppContext.getAppContext(), false);
                    return;
                } else if (!"90001".equals(code)) {
                    showToast(mView, R.string.sort_schedule_table_download_fail);
                    setDownLoadStatus(false);
                }
                mSortScheduleDone = true;
                checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
                Log.i("MainAppTag", TAG + "--download sortSchedule fail, errorCode:" + code + "--msg:" + msg);
            }
        });
    }

    /**
     * Downloads the same-city sort plans. A null body only marks the table done, with no timing
     * event; a body is stored by downLoadSameCityFinish, and failures are posted through
     * UiUtils.postTaskSafely instead of being handled inside the callback.
     */
    public <V extends NewMainActivityConstract.View> void requestSameCityTableV1(V mView, IMainModel mMainModel, String version) {
        mMainModel.requestSameCityTableV1(new ICallBack2() {
            @Override
            public void onSuccess(int type, Object entity) {
                if (entity == null) {
                    mSameSortScheduleDone = true;
                    checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
                    return;
                }
                downLoadSameCityFinish(mView, version, entity);
            }

            @Override
            public void onSuccess(int type, List<ExtraBean> obj, Object entity) {

            }

            @Override
            public void onFailed(int status, String code, String msg) {
                UiUtils.postTaskSafely(() -> downLoadSameCityFail(mView, code, msg, version));
            }
        });
    }


    /**
     * Same flow as requestSameCityTableV1 for the new-model plan table, with its own flag and with
     * downLoadSameCityNewModelFinish and downLoadSameCityNewModelFail doing the work.
     */
    public <V extends NewMainActivityConstract.View> void requestSameCityNewModelTable(V mView, IMainModel mMainModel, String version) {
        mMainModel.requestSameCityNewModelTable(new ICallBack2() {
            @Override
            public void onSuccess(int type, Object entity) {
                if (entity == null) {
                    mSameSortNewModelDone = true;
                    checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
                    return;
                }
                downLoadSameCityNewModelFinish(mView, version, entity);
            }

            @Override
            public void onSuccess(int type, List<ExtraBean> obj, Object entity) {
            }

            @Override
            public void onFailed(int status, String code, String msg) {
                UiUtils.postTaskSafely(() -> downLoadSameCityNewModelFail(mView, code, msg, version));
            }
        });
    }


    /**
     * 请求网点表
     *
     * @param mView      视图
     * @param mMainModel 数据
     */
    public <V extends NewMainActivityConstract.View> void requestSFSiteTable(V mView, IMainModel mMainModel, String version) {
        // The site list for the org code is replaced in full on every successful response; no
        // version is checked or stored for this table.
        mMainModel.requestSFSiteTable(UserInfo.getOrgCode(), new ICallBack2() {
            @Override
            public void onSuccess(int type, Object entity) {
                // Set before the null check, so an empty body counts as done.
                mSFSiteDone = true;
                if (entity == null) {
                    checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
                    Log.i("MainAppTag", TAG + "--sf sites info is null");
                    return;
                }
                Log.i("MainAppTag", TAG + "--requestSFSiteTable:result " + entity.toString());

                SFSiteTableResultBean sfSiteTableResultBean = GsonUtil.obj2Bean(entity, SFSiteTableResultBean.class);

                DaoUtils.getSfSiteRelationManager().deleteSFSiteData();
                // An empty site list leaves the table empty after the delete above.
                if (!sfSiteTableResultBean.getSiteList().isEmpty()) {
                    DaoUtils.getSfSiteRelationManager().setSfSiteList(sfSiteTableResultBean.getSiteList());
                    Log.i("MainAppTag", TAG + "--update sf sites info success,the size is " + sfSiteTableResultBean.getSiteList().size());
                }
                checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
            }

            @Override
            public void onSuccess(int type, List<ExtraBean> obj, Object entity) {

            }

            @Override
            public void onFailed(int status, String code, String msg) {
                // Code 31309001 clears the local site table and does not count as a failure; other
                // codes, except an invalid token, mark the round failed but show no toast.
                if (code != null && code.equals(AppConstants.TOKEN_INVALID_EXIT)) {
                    ToastUtil.showToast(msg);
                    ActivityManager.getInstance().appExit(AppContext.getAppContext(), false);
                    return;
                } else if ("31309001".equals(code)) {
                    DaoUtils.getSfSiteRelationManager().deleteSFSiteData();
                    Log.i("MainAppTag", TAG + "--sf site table is null");
                } else {
                    setDownLoadStatus(false);
                }
                mSFSiteDone = true;
                checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
                Log.i("MainAppTag", TAG + "--download sfSiteTable fail, errorCode:" + code + "--msg:" + msg);
            }
        });
    }

    /**
     * 分页请求部门列表
     * @param mView      视图
     * @param mMainModel 数据
     */
    public <V extends NewMainActivityConstract.View> void requestCGDeptList(V mView, IMainModel mMainModel) {
        // Page 0 carries the total count as a string and a data version compared with
        // cg_data_version. Later pages 1..totalPage follow the same pattern as the basics table
        // but use their own counter, mSuccessCountCG, and finish through downloadGISCMSFinish.
        mMainModel.requestCGDeptList(UserInfo.getCityCode(), REQUEST_COUNT, 0, new ICallBack2() {
            @Override
            public void onSuccess(int type, Object entity) {
                if (entity == null) {
                    mDeptInfoDone = true;
                    checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
                    Log.i("MainAppTag", TAG + "--sf sites info is null");
                    return;
                }
                Log.i("MainAppTag", TAG + "--requestCGDeptList:result " + entity.toString());

                GisCmsInfoAppResBean result = GsonUtil.obj2Bean(entity, GisCmsInfoAppResBean.class);
                String data_version = result.getDataVersion();
                // Integer.parseInt reads the count string, so "1700" gives totalPage 2.
                int totalPage = Integer.parseInt(result.getCount()) / REQUEST_COUNT;

                if (shouldUpdate(data_version, "cg_data_version")) {
                    // Unlike the basics table, the old rows are deleted only when page 0 carries
                    // data; if page 0 is empty but further pages exist, their rows are inserted on
                    // top of the existing ones.
                    if (result.getDataList() != null && !result.getDataList().isEmpty()) {
                        DaoUtils.getCGDpetInfoManager().deleteDeptInfoData();
                        DaoUtils.getCGDpetInfoManager().insertDeptInfo(getDeptInfoList(result.getDataList()));
                        Log.i("MainAppTag", TAG + "--update dept info success,the size is " + result.getDataList().size());
                    }

                    if (totalPage <= 0) {
                        //下载完成
                        downloadGISCMSFinish(mView, data_version);
                        return;
                    }

                    for (int i = 1; i <= totalPage; i++) {
                        int finalI = i;
                        ThreadPoolManager.getInstance().schedule(new Runnable() {
                            @Override
                            public void run() {
                                // The literal 800 is the same page size as REQUEST_COUNT.
                                mMainModel.requestCGDeptList(UserInfo.getCityCode(), 800, finalI, new ICallBack2() {
                                    @Override
                                    public void onSuccess(int type, Object entity) {
                                        GisCmsInfoAppResBean result = GsonUtil.obj2Bean(entity, GisCmsInfoAppResBean.class);
                                        if (result.getDataList() != null && !result.getDataList().isEmpty()) {
                                            DaoUtils.getCGDpetInfoManager().insertDeptInfo(getDeptInfoList(result.getDataList()));
                                            Log.i("MainAppTag", TAG + "--insert dept info table success,size is " + result.getDataList().size() + "--pageCount:" + totalPage);
                                        }
                                        // Every later page, empty or not, advances the counter
                                        // toward totalPage.
                                        int successCount = incrementSuccessCountCG();
                                        if (successCount == totalPage) {
                                            //下载完成
                                            downloadGISCMSFinish(mView, data_version);
                                        }

                                    }

                                    @Override
                                    public void onSuccess(int type, List<ExtraBean> obj, Object entity) {
                                    }

                                    @Override
                                    public void onFailed(int status, String code, String msg) {
                                        downloadGISCMSFail(mView, code, msg);
                                    }
                                });
                            }

                        }, TAG);
                    }

                } else {
                    // The version is unchanged, so the rows are kept and the flag is set at once.
                    mDeptInfoDone = true;
                    checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
                }
            }

            @Override
            public void onSuccess(int type, List<ExtraBean> obj, Object entity) {

            }

            @Override
            public void onFailed(int status, String code, String msg) {
                // Failures of page 0 and of every later page share downloadGISCMSFail.
                downloadGISCMSFail(mView, code, msg);
            }
        });
    }

    /**
     * 请求CMS部门列表
     * @param mView      视图
     * @param mMainModel 数据
     */
    public <V extends NewMainActivityConstract.View> void requestCMSDeptList(V mView, IMainModel mMainModel) {
        // A single request by city code. The dept codes are replaced only when the version differs
        // from cms_data_version and the list is non-empty, and the version is stored before the
        // rows are rewritten. mCMSDeptDone is set on every outcome except an invalid token, but
        // completion does not depend on it.
        mMainModel.requestCMSDeptList(UserInfo.getCityCode(), new ICallBack2() {
            @Override
            public void onSuccess(int type, Object entity) {
                mCMSDeptDone = true;
                if (entity == null) {
                    checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
                    Log.i("MainAppTag", TAG + "--cms dept info is null");
                    return;
                }
                Log.i("MainAppTag", TAG + "--requestCMSDeptTable:result " + entity.toString());

                CMSDeptInfoBean result = GsonUtil.obj2Bean(entity, CMSDeptInfoBean.class);
                String data_version = result.getDataVersion();
                // A changed version with a null or empty list keeps both the old rows and the old
                // stored version.
                if (shouldUpdate(data_version, "cms_data_version")) {
                    List<String> list = result.getDataList();
                    if (list != null && !list.isEmpty()) {
                        PreferenceUtils.putString("cms_data_version", data_version);
                        DaoUtils.getCMSDeptInfoManager().deleteDeptInfoData();
                        DaoUtils.getCMSDeptInfoManager().insertDeptInfo(getCMSDeptInfoList(result.getDataList()));
                        Log.i("MainAppTag", TAG + "--update cms dept info success,the size is " + result.getDataList().size());
                    }
                }
                checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
            }

            @Override
            public void onSuccess(int type, List<ExtraBean> obj, Object entity) {

            }

            @Override
            public void onFailed(int status, String code, String msg) {
                if (code != null && code.equals(AppConstants.TOKEN_INVALID_EXIT)) {
                    ToastUtil.showToast(msg);
                    ActivityManager.getInstance().appExit(AppContext.getAppContext(), false);
                    return;
                } else if ("30309003".equals(code)) {
                    DaoUtils.getCMSDeptInfoManager().deleteDeptInfoData();
                    Log.i("MainAppTag", TAG + "--cms dept table is null");
                } else {
                    showToast(mView, R.string.cms_dept_table_download_fail);
                    setDownLoadStatus(false);
                }
                mCMSDeptDone = true;
                checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
                Log.i("MainAppTag", TAG + "--download cms dept fail, errorCode:" + code + "--msg:" + msg);
            }

        });
    }

    /**
     * Wraps each dept code in one entity stamped with the current user's city code, in list order;
     * two codes give two entities sharing that city code, and an empty list gives an empty result.
     */
    private List<CMSDeptInfoEntity> getCMSDeptInfoList(List<String> list) {
        List<CMSDeptInfoEntity> deptInfoList = new ArrayList<>();
        for (String deptCode : list) {
            CMSDeptInfoEntity cmsDeptInfoEntity = new CMSDeptInfoEntity();
            cmsDeptInfoEntity.setCityCode(UserInfo.getCityCode());
            cmsDeptInfoEntity.setDeptCode(deptCode);
            deptInfoList.add(cmsDeptInfoEntity);
        }
        return deptInfoList;
    }

    /**
     * Same shape for CG rows: each string becomes the dept info of one entity carrying the user's
     * city code.
     */
    private List<CGDeptInfoEntity> getDeptInfoList(List<String> list) {
        List<CGDeptInfoEntity> deptInfoList = new ArrayList<>();
        for (String datum : list) {
            CGDeptInfoEntity cgDeptInfoEntity = new CGDeptInfoEntity();
            cgDeptInfoEntity.setCityCode(UserInfo.getCityCode());
            cgDeptInfoEntity.setDeptInfo(datum);
            deptInfoList.add(cgDeptInfoEntity);
        }
        return deptInfoList;
    }

    /**
     * Resets the CG page counter for the next round, stores the version so that a page 0 with the
     * same version is skipped next time, and marks the department table done.
     */
    private <V extends NewMainActivityConstract.View> void downloadGISCMSFinish(V mView, String data_version) {
        mSuccessCountCG = 0;
        PreferenceUtils.putString("cg_data_version", data_version);
        mDeptInfoDone = true;
        checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
    }

    /**
     * Shared by page 0 and the later CG pages. An invalid token exits without setting
     * mDeptInfoDone; code 30309003 is only logged; other codes show the fixed failure text and
     * mark the round failed.
     */
    private <V extends NewMainActivityConstract.View> void downloadGISCMSFail(V mView, String code, String msg) {
        if (code != null && code.equals(AppConstants.TOKEN_INVALID_EXIT)) {
            ToastUtil.showToast(msg);
            ActivityManager.getInstance().appExit(AppContext.getAppContext(), false);
            return;
        } else if (TextUtils.equals("30309003", code)) {
            Log.i("MainAppTag", TAG + "--dept info table is new version");
        } else {
            showToast(mView, R.string.dept_table_download_fail);
            setDownLoadStatus(false);
        }
        Log.i("MainAppTag", TAG + "--download dept info table failure " + msg);
        mDeptInfoDone = true;
        checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
    }


    /**
     * Uses only the first plan of the response: its plan name is stored as new_model_sort_schedule
     * and its cell details replace tb_same_city_sort through OperatorSql, while later plans are
     * ignored. The table is emptied before the list is checked, so an empty response leaves it
     * empty. The timing event uses data type "3", the same code as the other same-city table.
     */
    private <V extends NewMainActivityConstract.View> void downLoadSameCityNewModelFinish(V mView, String version, Object entity) {
        mEndUpdateTime = System.currentTimeMillis();
        tableUpdateSfGather("3", version, "0", String.valueOf(mEndUpdateTime - mStartUpdateTime));
        mSameSortNewModelDone = true;
        List<IntraBatchSortPlanBean> mSortScheduleEntityList = GsonUtil.obj2Array(entity, new TypeToken<List<IntraBatchSortPlanBean>>() {
        });
        mOperator = new OperatorSql(AppContext.getAppContext());
        mOperator.deleteTableData("tb_same_city_sort");
        if (mSortScheduleEntityList != null && !mSortScheduleEntityList.isEmpty()) {
            PreferenceUtils.putString("new_model_sort_schedule", mSortScheduleEntityList.get(0).getPlanName());
            if (mSortScheduleEntityList.get(0).getSortCellDetailList() != null && !mSortScheduleEntityList.get(0).getSortCellDetailList().isEmpty()) {
                mOperator.replaceIntoListData(mSortScheduleEntityList.get(0).getSortCellDetailList());
                PreferenceUtils.putString("same_sort_new_model_version", String.valueOf(mEndUpdateTime));
                Log.i("MainAppTag", TAG + "--insert sortNewModelSchedule success,the size is " + mSortScheduleEntityList.get(0).getSortCellDetailList().size());
            }
        }
        checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
    }

    /**
     * Every failure other than an invalid token shows the server message and marks the round
     * failed; no code is tolerated here, unlike for most other tables.
     */
    private <V extends NewMainActivityConstract.View> void downLoadSameCityNewModelFail(V mView, String code, String msg, String version) {
        mEndUpdateTime = System.currentTimeMillis();
        tableUpdateSfGather("3", version, code + "-" + msg, String.valueOf(mEndUpdateTime - mStartUpdateTime));
        if (code != null && code.equals(AppConstants.TOKEN_INVALID_EXIT)) {
            ToastUtil.showToast(msg);
            ActivityManager.getInstance().appExit(AppContext.getAppContext(), false);
            return;
        } else {
            ToastUtil.showToast(msg);
            setDownLoadStatus(false);
        }
        mSameSortNewModelDone = true;
        checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
    }

    /**
     * Same handling as the new-model failure, applied to mSameSortScheduleDone.
     */
    private <V extends NewMainActivityConstract.View> void downLoadSameCityFail(V mView, String code, String msg, String version) {
        mEndUpdateTime = System.currentTimeMillis();
        tableUpdateSfGather("3", version, code + "-" + msg, String.valueOf(mEndUpdateTime - mStartUpdateTime));
        if (code != null && code.equals(AppConstants.TOKEN_INVALID_EXIT)) {
            ToastUtil.showToast(msg);
            ActivityManager.getInstance().appExit(AppContext.getAppContext(), false);
            return;
        } else {
            ToastUtil.showToast(msg);
            setDownLoadStatus(false);
        }
        mSameSortScheduleDone = true;
        checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
    }

    /**
     * Flattens plans into rows: one row per cell detail, carrying the plan's id, type and name
     * plus the cell's fields, or a single plan-only row when a plan has no cells. A plan with 3
     * cells and a plan with none give 4 rows, and all rows of a plan share the plan id. A null or
     * empty list gives an empty result.
     */
    private List<SortScheduleEntity> getSortScheduleEntityList(List<SortPlanResultBean> list) {
        List<SortScheduleEntity> sortScheduleList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (SortPlanResultBean sortPlanResultBean : list) {
                if (sortPlanResultBean.getSortCellDetailList() != null && !sortPlanResultBean.getSortCellDetailList().isEmpty()) {
                    for (SortCellDetailBean sortCellDetailBean : sortPlanResultBean.getSortCellDetailList()) {
                        SortScheduleEntity sortScheduleEntity = new SortScheduleEntity();
                        sortScheduleEntity.setId(sortPlanResultBean.getId());
                        sortScheduleEntity.setPlanType(String.valueOf(sortPlanResultBean.getSortType()));
                        sortScheduleEntity.setBagSrcDeptcode(sortPlanResultBean.getDeptCode());
                        sortScheduleEntity.setFileName(sortPlanResultBean.getPlanName());
                        sortScheduleEntity.setBagDestDeptcode(sortCellDetailBean.getBagDestDeptCode());
                        sortScheduleEntity.setCabinetNo(sortCellDetailBean.getCabinetNo());
                        sortScheduleEntity.setCellNo(sortCellDetailBean.getCellNo());
                        sortScheduleEntity.setWaybillDests(sortCellDetailBean.getWaybillDestDeptCode());
                        sortScheduleEntity.setOpmInfo(sortCellDetailBean.getBagTitleInfo());
                        sortScheduleEntity.setRejectFlag(String.valueOf(sortCellDetailBean.getRejectFlag()));
                        // This second setBagSrcDeptcode replaces the plan's dept code set above
                        // with the cell's dept code.
                        sortScheduleEntity.setBagSrcDeptcode(sortCellDetailBean.getDeptCode());
                        sortScheduleEntity.setCageBagFlag(sortCellDetailBean.getCageBagFlag());
                        sortScheduleList.add(sortScheduleEntity);
                    }
                } else {
                    SortScheduleEntity sortScheduleEntity = new SortScheduleEntity();
                    sortScheduleEntity.setId(sortPlanResultBean.getId());
                    sortScheduleEntity.setPlanType(String.valueOf(sortPlanResultBean.getSortType()));
                    sortScheduleEntity.setBagSrcDeptcode(sortPlanResultBean.getDeptCode());
                    sortScheduleEntity.setFileName(sortPlanResultBean.getPlanName());
                    sortScheduleList.add(sortScheduleEntity);
                }
            }
        }
        return sortScheduleList;
    }

    /**
     * Clears tb_shanghai_new_mode, flattens every plan with getSortShangHaiNewModeList and writes
     * the rows with replaceIntoListData; same_sort_version gets the finish time only when rows
     * were written.
     */
    private <V extends NewMainActivityConstract.View> void downLoadSameCityFinish(V mView, String version, Object entity) {
        mEndUpdateTime = System.currentTimeMillis();
        tableUpdateSfGather("3", version, "0", String.valueOf(mEndUpdateTime - mStartUpdateTime));
        mSameSortScheduleDone = true;
        List<SortPlanResultBean> mSortScheduleEntityList = GsonUtil.obj2Array(entity, new TypeToken<List<SortPlanResultBean>>() {
        });
        mOperator = new OperatorSql(AppContext.getAppContext());
        mOperator.deleteTableData("tb_shanghai_new_mode");
        List<SortShangHaiNewMode> list = getSortShangHaiNewModeList(mSortScheduleEntityList);
        if (!list.isEmpty()) {
            mOperator.replaceIntoListData(list);
            PreferenceUtils.putString("same_sort_version", String.valueOf(mEndUpdateTime));
            Log.i("MainAppTag", TAG + "--insert sortSchedule success,the size is " + list.size());
        }
        checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
    }

    /**
     * Same flattening as getSortScheduleEntityList, but into SortShangHaiNewMode. A row built from
     * a cell takes its dept code from the cell, and a plan without cells gives one row with empty
     * strings for the cell fields plus the plan's dept code, name and type.
     */
    private List<SortShangHaiNewMode> getSortShangHaiNewModeList(List<SortPlanResultBean> list) {
        List<SortShangHaiNewMode> shangHaiNewModeList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (SortPlanResultBean sortPlanResultBean : list) {
                if (sortPlanResultBean.getSortCellDetailList() != null && !sortPlanResultBean.getSortCellDetailList().isEmpty()) {
                    for (SortCellDetailBean sortCellDetailBean : sortPlanResultBean.getSortCellDetailList()) {
                        SortShangHaiNewMode sortScheduleEntity = new SortShangHaiNewMode(sortCellDetailBean.getBagDestDeptCode(), sortCellDetailBean.getDeptCode(), sortCellDetailBean.getWaybillDestDeptCode(), sortCellDetailBean.getCabinetNo(), sortCellDetailBean.getCellNo(), sortPlanResultBean.getPlanName(), String.valueOf(sortPlanResultBean.getSortType()), sortCellDetailBean.getBagTitleInfo());
                        shangHaiNewModeList.add(sortScheduleEntity);
                    }
                } else {
                    SortShangHaiNewMode sortScheduleEntity = new SortShangHaiNewMode("", sortPlanResultBean.getDeptCode(), "", "", "", sortPlanResultBean.getPlanName(), String.valueOf(sortPlanResultBean.getSortType()), "");
                    shangHaiNewModeList.add(sortScheduleEntity);
                }
            }
        }
        return shangHaiNewModeList;
    }

    /**
     * Called for page 0 or any later basics page. caninvoking is cleared on every outcome because
     * that write comes before the branch; codes 30309003 and 30309004 are only logged, and other
     * codes, except an invalid token, show a toast and mark the round failed. basics_version is
     * not stored, so the next call reloads.
     */
    private <V extends NewMainActivityConstract.View> void downloadBasicsFail(V mView, String version, String code, String msg) {
        mEndUpdateTime = System.currentTimeMillis();
        tableUpdateSfGather("0", version, code + "-" + msg, String.valueOf(mEndUpdateTime - mStartUpdateTime));
        PreferenceUtils.putBoolean("caninvoking", false);
        if (code != null && code.equals(AppConstants.TOKEN_INVALID_EXIT)) {
            ToastUtil.showToast(msg);
            ActivityManager.getInstance().appExit(AppContext.getAppContext(), false);
            return;
        } else if (!"30309003".equals(code) && !"30309004".equals(code)) {
            showToast(mView, R.string.basics_config_table_download_fail);
            setDownLoadStatus(false);
        }
        Log.i("MainAppTag", TAG + "--download basics config table failure " + msg);
        mBasicsDone = true;
        checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
    }


    /**
     * Shows the toast through the view, so nothing appears when no view is attached; the paths
     * that show a server message use ToastUtil.showToast instead.
     */
    private <V extends NewMainActivityConstract.View> void showToast(V mView, int msg) {
        if (mView != null) {
            mView.showToast(msg);
        }
    }


    //数据更新埋点事件
    public void tableUpdateSfGather(String sortType, String data_version, String result, String updateTime) {
        // Builds the tracking properties. data_type is the table code passed by callers ("0"
        // basics, "1" special, "2" sort schedule, "3" both same-city tables), result is "0" on
        // success paths and "code-msg" on failures, and time is the elapsed milliseconds. The map
        // goes through addBasePropertyGather and is sent with SF_NAME as both the second and third
        // arguments.
        Map<String, String> map = new HashMap<>(6);
        map.put("opreater_no", UserInfo.getEmpCode());
        map.put("opreater_dept", UserInfo.getOrgCode());
        map.put("data_type", sortType);
        map.put("data_update", data_version);
        map.put("result", result);
        map.put("time", updateTime);//毫秒
        map.put("versionCode", AppInfoUtils.getVersionCode());
        SfGatherUtils.trackEvent("IntellSort_DataUpdate_001", SF_NAME, SF_NAME, SfGatherUtils.addBasePropertyGather((HashMap) map));
    }

    private static final String SF_NAME = "MainP";

    /**
     * Only reads: it returns true when the server version differs from the value last stored under
     * the key, so a stored "v1" against a server "v2" gives true. Each caller writes the new
     * version itself once its download has succeeded.
     */
    public synchronized boolean shouldUpdate(String data_version, String preference_key) {
        String lastVersion = PreferenceUtils.getString(preference_key, "");
        Log.i("MainAppTag", TAG + "--" + preference_key + "--lastVersion:" + lastVersion + "--currentVersion:" + data_version);
        return !data_version.equals(lastVersion);
    }

    public boolean getDownLoadStatus() {
        return isLoadStatus;
    }

    /**
     * Lets outside code run the completion check with the current flags, for example after
     * setIconSeqPullDone, which does not run the check itself.
     */
    public <V extends NewMainActivityConstract.View> void checkTableDownload(V mView) {
        checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
    }

    /**
     * Each caller passes the current mBasicsDone, mSpecialDone and mSortScheduleDone; the other
     * flags are read from fields. Handover mode needs only the basics table: it clears mBasicsDone
     * and mIsHandover, resets mCanDownload and notifies the view, leaving the other flags as they
     * are.
     */
    private <V extends NewMainActivityConstract.View> void checkTableDownload(V mView, boolean basicsDone, boolean specialDone, boolean sortScheduleDone) {
        if (mIsHandover && basicsDone) {
            Log.i("MainAppTag", TAG + "--download basics table finish");
            mCanDownload = true;
            mBasicsDone = false;
            mIsHandover = false;
            if (mView != null) {
                mView.cancelProress();
                mView.downloadDBSuccess(getDownLoadStatus());
            }
            return;
        }

        Log.i("BasicDataResolver", "checkTableDownload: " + basicsDone + "," + specialDone + "," + sortScheduleDone + "," + mSFSiteDone + "," + mDeptInfoDone + "," + mSameSortScheduleDone + "," + mSameSortNewModelDone + "," + mIconSeqPullDone);
        // A full round needs eight flags, and mCMSDeptDone is not one of them. Every flag is
        // cleared before the view is told, so the next round starts with all of them false, and
        // the view receives isLoadStatus as the round's result.
        if (basicsDone && specialDone && sortScheduleDone && mSFSiteDone && mDeptInfoDone && mSameSortScheduleDone && mSameSortNewModelDone && mIconSeqPullDone) {
            Log.i("MainAppTag", TAG + "--download three table finish");
            mCanDownload = true;
            mIconSeqPullDone = false;
            mBasicsDone = false;
            mSpecialDone = false;
            mSortScheduleDone = false;
            mSFSiteDone = false;
            mDeptInfoDone = false;
            mCMSDeptDone = false;
            mSameSortScheduleDone = false;
            mSameSortNewModelDone = false;
            if (mView != null) {
                mView.cancelProress();
                mView.downloadDBSuccess(getDownLoadStatus());
            }
        }
    }

    /**
     * Failure paths pass false here, and this class never passes true.
     */
    public void setDownLoadStatus(boolean isLoadStatus) {
        this.isLoadStatus = isLoadStatus;
    }

    /**
     * Synchronized so that callbacks returning at the same moment each get a distinct count; a
     * volatile read-modify-write alone could let two increments collapse into one and miss
     * totalPage.
     */
    private synchronized int incrementSuccessCount() {
        mSuccessCount = mSuccessCount + 1;
        return mSuccessCount;
    }

    private synchronized int incrementSuccessCountCG() {
        mSuccessCountCG = mSuccessCountCG + 1;
        return mSuccessCountCG;
    }

    /**
     * Last step of a successful basics download: it resets the page counter, stores basics_version
     * so an unchanged version is skipped next time, sends the success timing event with data type
     * "0" and runs the completion check. updateUpgradeState runs last, after the view may already
     * have been notified.
     */
    private <V extends NewMainActivityConstract.View> void downloadBasicsFinish(V mView, String data_version, String version) {
        mSuccessCount = 0;
        PreferenceUtils.putString("basics_version", data_version);
        PreferenceUtils.putBoolean("caninvoking", false);
        mEndUpdateTime = System.currentTimeMillis();
        tableUpdateSfGather("0", version, "0", String.valueOf(mEndUpdateTime - mStartUpdateTime));
        mBasicsDone = true;
        Log.i("BasicDataResolver", "downloadBasicsFinish: ");
        checkTableDownload(mView, mBasicsDone, mSpecialDone, mSortScheduleDone);
        BasicTableUpdateUtils.updateUpgradeState(true);
    }

    /**
     * Sets the start time that every elapsed-time event subtracts from.
     */
    public void setStartUpdateTime(Long mStartUpdateTime) {
        this.mStartUpdateTime = mStartUpdateTime;
    }

    /**
     * Only this setter changes mIsHandover's sibling flag for the icon sequence pull; a full round
     * stays open until it is set true.
     */
    public void setIconSeqPullDone(boolean iconSeqPullDone) {
        this.mIconSeqPullDone = iconSeqPullDone;
    }

    public void setCanDownload(boolean mCanDownload) {
        this.mCanDownload = mCanDownload;
    }

    public boolean isCanDownload() {
        return mCanDownload;
    }

    /**
     * Set before a round to make checkTableDownload finish on the basics table alone;
     * checkTableDownload clears it when that happens.
     */
    public void setIsHandover(boolean isHandover) {
        this.mIsHandover = isHandover;
    }

    public boolean isHandover() {
        return mIsHandover;
    }

}
