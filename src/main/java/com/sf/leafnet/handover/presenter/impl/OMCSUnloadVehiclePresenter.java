/*
 * Handles scans during vehicle unloading: a scanned code is normalized, checked for repeats and
 * sorted into a content type. It may then be checked against the expected task list and enriched
 * by a routing/intercept query, a bag-building lookup, or a combined routing-plus-sort query.
 * Finally it is uploaded either as an ordinary unload (uploadUnloadExpress) or as a sort unload
 * (uploadSortUnloadData). Both upload paths finish in continueAddBag, which updates the shared
 * list mScanExpressData, refreshes the view, picks a prompt sound and records tracking events.
 * Per-scan state lives in mContentInfoList, mRlsWaybillBean, mBean, mInfoAppResp and the join
 * counter count, and resetData clears the query results. setIsSortUnload, setNeedCheckCodeList and
 * setOMCSVehicleUnloadTaskDto must be called before scanning, and OMCSVehicleTaskCache must
 * already hold at least one unload task because several methods read its first entry without a
 * size check.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.OperateReq;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OMCSVehicleUnloadTaskDto;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppleBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CGDeptInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.DoubleSidedInterceptUtils;
import com.sf.basebiz.utils.GridCellUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SortUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.AoiSortReq;
import com.sf.leafnet.handover.bean.ColdSortInfoAppResp;
import com.sf.leafnet.handover.bean.OMCSUploadExpressBean;
import com.sf.leafnet.handover.bean.TaskWaybillContainerInfoBean;
import com.sf.leafnet.handover.bean.UnloadAndSortReq;
import com.sf.leafnet.handover.bean.UnloadTaskInfo;
import com.sf.leafnet.handover.bean.UploadOMCSTaskAppReq;
import com.sf.leafnet.handover.bean.UploadOMCSTaskAppRes;
import com.sf.leafnet.handover.bean.UploadVehicleUnLoadRequestBean;
import com.sf.leafnet.handover.bean.VehicleUnloadGisCorrectBean;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.OMCSTaskModelImpl;
import com.sf.leafnet.handover.model.impl.OMCSUnloadTaskModel;
import com.sf.leafnet.handover.model.impl.SortUnloadImpl;
import com.sf.leafnet.handover.model.impl.UploadVehicleUnloadModelImpl;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IOMCSUnloadTaskModel;
import com.sf.leafnet.handover.model.intfc.ISortUnloadModel;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.OMCSUnloadVehicleConstract;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * OMCS卸车业务p层
 */
public class OMCSUnloadVehiclePresenter extends BasePresenter<OMCSUnloadVehicleConstract.View> implements OMCSUnloadVehicleConstract.Presenter {

    /**
     * Passed as both page and element name to every SfGatherUtils.trackEvent call in this
     * presenter.
     */
    private final static String SF_NAME = "OMCSUnloadP";
    /**
     * Prefix for the log lines, including the ones that report when the merged sort query has
     * joined its two results.
     */
    private final static String TAG = "OMCSUnloadVehiclePresenter";
    /**
     * Used for the single routing query (onQueryRlsByBno) and for the cold-sort merged query
     * (unloadMergeDelayError); the field is not final, unlike the other models.
     */
    IVehicleTaskModel mTaskModel = new VehicleTaskImpl();
    /**
     * Performs the ordinary unload upload, the feedback upload and the employee-info upload.
     */
    private final IOMCSUnloadTaskModel mUnloadModel = new OMCSUnloadTaskModel();
    private final ISortUnloadModel mSortUnloadModel = new SortUnloadImpl();
    private final IBuildBagInfoModel mBagInfoModel = new BuildBagInfoImpl();
    /**
     * Routing result of the current sort-unload scan, assigned only in doSuccess and cleared by
     * resetData. processInterceptForSort runs the intercept check on it, continueAddBag reads its
     * time-limit type code for the slow-type prompt, and the view receives it with each list
     * refresh.
     */
    private RlsWaybillBean mRlsWaybillBean;
    /**
     * Sort information of the current scan; doSuccess sets it to null when both area code and cell
     * number are empty, and doError always clears it, so a non-null value means usable sort info
     * arrived.
     */
    private AoiBean mBean;
    /**
     * Cold-sort response captured in doSuccess; in this class it is only cleared by resetData and
     * forwarded to the view with list refreshes.
     */
    private ColdSortInfoAppResp mInfoAppResp;
    /**
     * Join counter for the two asynchronous results of unloadSortMergeDelayError: reset to 0 when
     * a query starts, raised by each doSuccess result of a known type and by each doError, and
     * processing continues once it reaches 2.
     */
    private int count;
    /**
     * Items sent in the current upload request; parseExpressCode replaces it with a new empty list
     * for each scan, and both upload methods put the current item in it themselves when it is
     * still null or empty.
     */
    private List<ContentInfo> mContentInfoList;
    //保存已经上传成功的卸车数据
    private final List<ContentInfo> mScanExpressData = new ArrayList<>();
    /**
     * Department code of the scanned waybill, copied from the routing result in doSuccess and
     * reset to an empty string by resetData.
     */
    private String mDestCode = "";
    /**
     * Set through setIsSortUnload; chooses the sort-unload path (merged routing and sort query,
     * sort upload interface) over the ordinary unload path.
     */
    private boolean mIsSortUnload = false;
    /**
     * Only meaningful together with mIsSortUnload: cold sort uses the merged cold query and
     * uploads through the ordinary unload interface instead of the sort interface.
     */
    private boolean mIsColdSortUnload = false;
    //是否需要做扫件防错，也就是是否需要校验子母件是否在列表中
    private boolean mIsNeedCheckCodeList = false;
    /**
     * 校验子母件显示对应的二段码时，该二段码是否在列表中
     */
    private boolean mIsPackageInList = false;
    /**
     * Tracking properties built by scanExpressMap for the latest scan and reused by
     * scanExpressResultMap, so the result event carries the same scan fields.
     */
    private HashMap<String, String> mScanMap;
    /**
     * Stamped when setNeedCheckCodeList is called and sent as start_time in every
     * scanExpressForUnload event.
     */
    private String mStartTime;
    /**
     * Current unload task, set by setOMCSVehicleUnloadTaskDto; scanExpressForUnload and
     * getTaskCodeByExpressNo dereference it without a null check, so it must be set before either
     * runs.
     */
    private OMCSVehicleUnloadTaskDto mUnloadTaskDto;
    /**
     * 车辆卸车任务编号与任务内的所有运单对应的map集合
     */
    private Map<String, List<String>> mTaskCodeWaybillMap = new HashMap<>();

    /**
     * Entry point for each scan. It clears the previous query results, extracts the waybill part
     * of the code, finds it in mScanExpressData, classifies it by format and hands it to
     * processScanResult, or to the view's add-confirmation dialog when list checking is on and the
     * code is not expected.
     */
    @Override
    public void parseExpressCode(String expressCode, OMCSVehicleUnloadTaskDto omcsUnloadBean) {
        // Clearing results first keeps a previous scan's routing or sort info from leaking into
        // the prompt sound or list refresh of this one.
        resetData();
        final String strCode = WayBillUtils.parseWayBill(expressCode).getWaybill();
        // With list checking off, repeatCheck has already played the repeat sound and opened the
        // delete dialog when it finds the code; with checking on it only reports the index and the
        // branch below decides.
        final int pos = repeatCheck(strCode);
        // Starts as true; only the path for a package code that is absent from the task list sets
        // it to false, which later makes getBuildBagInfo or packageListProcess ask the user before
        // adding.
        mIsPackageInList = true;
        ContentInfo contentInfo;
        // With list checking on, the list also holds expected but not yet scanned items, so
        // finding the code there is not by itself a repeat.
        if (mIsNeedCheckCodeList) {
            if (-1 != pos) {
                if (mScanExpressData.get(pos).getContentNo().equals(strCode)) {
                    // Status "1" or "2" means the entry was already scanned in this session, so
                    // this is a true repeat: sound, offer deletion and stop.
                    if (TextUtils.equals(mScanExpressData.get(pos).getContentStatus(), "2") || TextUtils.equals(mScanExpressData.get(pos).getContentStatus(), "1")) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                        mView.showDeleteDialog(mScanExpressData.get(pos));
                        return;
                    }
                }
                // Reusing the listed object means the status changes made during upload also
                // update the entry that is already on screen.
                contentInfo = mScanExpressData.get(pos);
            } else {
                contentInfo = new ContentInfo();
            }
        } else {
            // Without list checking, any match is a repeat that repeatCheck has already reported,
            // so the scan ends here.
            if (-1 != pos) {
                return;
            }
            contentInfo = new ContentInfo();
        }
        //苹果件拦截
        if (mIsSortUnload && CheckOpenUtils.getInstance().getAppleBillSortInterceptSwitch() && AppleBillUtils.isAppleBillIntercept((BaseActivity) mView,strCode,true)){
            RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
            rlsWaybillBean.isSuccess = true;
            WaybillEntity waybillEntity = new WaybillEntity();
            waybillEntity.setWaybill(strCode);
            rlsWaybillBean.numberBean = waybillEntity;
            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean,true,true,true,16,83);
            contentInfo.setContentNo(strCode);
            contentInfo.setContentType("4");
            // A fresh list makes uploadUnloadExpress fill it with just this item.
            mContentInfoList = new ArrayList<>();
            uploadUnloadExpress("1", contentInfo, true);
            return;
        }
        // Each scan uploads only its own item, so the request list is recreated before
        // classification.
        mContentInfoList = new ArrayList<>();
        //运单
        if (WayBillUtils.isWaybillNo(strCode)) {
            contentInfo.setContentType("4");
        }
        //包裹
        else if (WayBillUtils.isPackageNo(strCode)) {
            contentInfo.setContentType("1");
        }
        //袋牌
        else if (WayBillUtils.isBagNo(strCode)) {
            contentInfo.setContentType("7");
        }
        // 冷托号码
        else if (WayBillUtils.isColdMaterialsNO(strCode) || WayBillUtils.isWineBoxNo(strCode)) {
            contentInfo.setContentType("6");
        }
        //笼车号码
        else if (HandoverStringUtil.isCageExpressCode(strCode)
                || WayBillUtils.isCageID(strCode)
                || WayBillUtils.isColdTray(strCode)
                || WayBillUtils.isCagePlank(strCode)) {
            contentInfo.setContentType("11");

        } else {
            // A code matching none of the formats is rejected with a toast and the error sound;
            // nothing is uploaded or tracked.
            ToastUtil.showToast(R.string.vehicle_load_act_please_scan_right_express_ext);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        //需要做扫件防错
        if (mIsNeedCheckCodeList) {
            //扫描的快递已经在任务列表中
            if (-1 != pos) {
                // Expected items keep the status they already have and go straight to
                // type-specific processing.
                processScanResult(strCode, contentInfo, omcsUnloadBean);
            } else {
                // Non-package codes that are not in the task list need user confirmation now;
                // package codes are looked up first, because their bag info decides what the
                // dialog shows.
                if (!WayBillUtils.isPackageNo(strCode)) {
                    //不在任务列表中，弹框提示是否继续添加
                    mView.onShowExpressAddTip(strCode, contentInfo, omcsUnloadBean, false, "");
                } else {
                    mIsPackageInList = false;
                    processScanResult(strCode, contentInfo, omcsUnloadBean);
                }
            }
        } else {
            // Status "2" is used for items scanned while list checking is off; later steps keep
            // this value instead of changing it to "1".
            contentInfo.setContentStatus("2");
            processScanResult(strCode, contentInfo, omcsUnloadBean);
        }
    }

    /**
     * 按扫描码类型分别处理
     *
     * @param expressCode
     * @param contentInfo
     * @param omcsUnloadBean
     */
    @Override
    public void processScanResult(String expressCode, ContentInfo contentInfo, OMCSVehicleUnloadTaskDto omcsUnloadBean) {
        //运单处理
        if (WayBillUtils.isWaybillNo(expressCode)) {
            // Waybills go either to the merged routing-plus-sort query (sort unloading) or to the
            // plain routing and intercept query (ordinary unloading).
            mView.showProgress("");
            //分拣卸车
            if (mIsSortUnload) {
                // Clears results again because this method can be called directly from the view,
                // not only from parseExpressCode.
                resetData();
                unloadSortMergeDelayError(expressCode, contentInfo, omcsUnloadBean);
            }
            //普通卸车
            else {
                onQueryWaybillRls(expressCode, contentInfo, omcsUnloadBean);
            }

        }
        //子母件
        else if (WayBillUtils.isPackageNo(expressCode)) {
            // Package numbers first need their bag-building info, which may point to a main
            // waybill or decide whether the user must confirm the add.
            mView.showProgress("");
            getBuildBagInfo(expressCode, contentInfo, omcsUnloadBean);
        }
        //笼车号（走sort_unload/mergeDelayError），并且分拣卸车
        else if (HandoverStringUtil.isCageExpressCode(expressCode)
                && mIsSortUnload && CheckOpenUtils.getInstance().getSortCageSwitch()) {
            mView.showProgress("");
            resetData();
            unloadSortMergeDelayError(expressCode, contentInfo, omcsUnloadBean);
        }
        else {
            // Bags, cold trays, cages and other recognized codes are tracked and then uploaded
            // directly, except that bag numbers go through the routing and intercept query when
            // that switch is on.
            mView.showProgress("");
            contentInfo.setContentNo(expressCode);
            scanExpressMap(contentInfo, omcsUnloadBean);
            // Under list checking, items already marked "2" (added outside the task list) keep
            // that status; all others become "1".
            if (mIsNeedCheckCodeList && !TextUtils.equals(contentInfo.getContentStatus(), "2")) {
                contentInfo.setContentStatus("1");
            }
            if(CheckOpenUtils.getInstance().getAwsmWantedPocketSwitch() && WayBillUtils.isBagNo(expressCode)){
                onQueryWaybillRls(expressCode, contentInfo, omcsUnloadBean);
                return;
            }
            mContentInfoList.add(contentInfo);
            uploadUnloadExpress("1", contentInfo, false);
        }
    }

    /**
     * 查询子母件建包信息后继续卸车
     */
    private void getBuildBagInfo(String expressCode, ContentInfo contentInfo, OMCSVehicleUnloadTaskDto omcsUnloadBean) {
        // Looks up bag-building info for a package. A sub/main build leads to its main waybill
        // code: without one the package is uploaded directly, with one the main waybill is queried
        // for intercepts, and either way the user confirms first when the package is not in the
        // task list. Other packages get the same confirmation or go to packageListProcess.
        addSubscription(mBagInfoModel.onGetBuildBagInfo(expressCode)
                .subscribe(new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(BuildBagInfo bagInfo) {
                        // The view is cast to BaseScanActivity, so it must be that type; a
                        // finishing screen drops the late result.
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // The package number is stored before any branch, so when the main waybill
                        // is queried later the upload still records the package;
                        // uploadUnloadExpress only fills the number when it is empty.
                        contentInfo.setContentNo(expressCode);
                        // For example, a sub-package whose build info names main waybill M with
                        // the package in the list goes to onQueryWaybillRls(M, ...); contentNo
                        // stays the package number, so after the routing check it is uploaded as a
                        // package, not as M.
                        if (bagInfo != null && BuildBagInfoUtils.getInstance().isSubMainBuild(bagInfo)) {
                            String mainCode = WayBillUtils.getMainWaybillRefactor(bagInfo.getSubMomBuildBagInfo());
                            if (TextUtils.isEmpty(mainCode)) {
                                if (!mIsPackageInList) {
                                    //不在任务列表中，弹框提示是否继续添加
                                    scanExpressMap(contentInfo, omcsUnloadBean);
                                    // The boolean tells the dialog whether the bag's destination
                                    // equals the operator's organization code; mainCode is empty
                                    // in this branch.
                                    mView.onShowExpressAddTip(expressCode, contentInfo, omcsUnloadBean, TextUtils.equals(bagInfo.getSubMomBuildBagInfo().getBagDestCode(), UserInfo.getOrgCode()), mainCode);
                                } else {
                                    scanExpressMap(contentInfo, omcsUnloadBean);
                                    mContentInfoList.add(contentInfo);
                                    if (mIsNeedCheckCodeList) {
                                        contentInfo.setContentStatus("1");
                                    }
                                    uploadUnloadExpress("1", contentInfo, false);
                                }
                            } else {
                                if (!mIsPackageInList) {
                                    //不在任务列表中，弹框提示是否继续添加
                                    scanExpressMap(contentInfo, omcsUnloadBean);
                                    mView.onShowExpressAddTip(expressCode, contentInfo, omcsUnloadBean, TextUtils.equals(bagInfo.getSubMomBuildBagInfo().getBagDestCode(), UserInfo.getOrgCode()), mainCode);
                                } else {
                                    onQueryWaybillRls(mainCode, contentInfo, omcsUnloadBean);
                                }
                            }
                        } else {
                            // With no bag info, the else branch runs even for packages not in the
                            // list, and packageListProcess then shows the same confirmation with
                            // destination flag false.
                            if (bagInfo != null && !mIsPackageInList) {
                                //不在任务列表中，弹框提示是否继续添加
                                scanExpressMap(contentInfo, omcsUnloadBean);
                                mView.onShowExpressAddTip(expressCode, contentInfo, omcsUnloadBean, TextUtils.equals(getBagDest(bagInfo), UserInfo.getOrgCode()), "");
                            } else {
                                if (mIsNeedCheckCodeList) {
                                    contentInfo.setContentStatus("1");
                                }
                                packageListProcess(expressCode, contentInfo, omcsUnloadBean);
                            }

                        }
                    }

                    @Override
                    public void _onError(BaseException i) {
                        // On lookup failure the package is still processed: sort unloading uploads
                        // it through the sort interface without sort info, ordinary unloading goes
                        // through packageListProcess.
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        contentInfo.setContentNo(expressCode);
                        if (mIsNeedCheckCodeList) {
                            contentInfo.setContentStatus("1");
                        }
                        if (mIsSortUnload){
                            scanExpressMap(contentInfo, omcsUnloadBean);
                            mContentInfoList.add(contentInfo);
                            uploadSortUnloadData(expressCode,null,contentInfo);
                        }else  packageListProcess(expressCode, contentInfo, omcsUnloadBean);
                    }
                }));
    }


    /**
     * 获取子母件目的地
     *
     * @param bagInfo
     * @return
     */
    private String getBagDest(BuildBagInfo bagInfo) {
        // Uses the first present source: wine box, then sort (aoi) bag, then common bag; returns
        // an empty string when none is present, which never equals a real organization code in the
        // caller's comparison.
        String bagDest = "";
        if (bagInfo.getWineBoxInfo() != null) {
            bagDest = bagInfo.getWineBoxInfo().getDestPackageCode();
        } else if (bagInfo.getAoiBagInfo() != null) {
            bagDest = bagInfo.getAoiBagInfo().getBagDestCode();
        } else if (bagInfo.getCommonBuildBagInfo() != null) {
            bagDest = bagInfo.getCommonBuildBagInfo().getBagDestCode();
        }
        return bagDest;
    }

    /**
     * 包裹卸车流程
     *
     * @param packageCode
     * @param contentInfo
     * @param omcsUnloadBean
     */
    private void packageListProcess(String packageCode, ContentInfo contentInfo, OMCSVehicleUnloadTaskDto omcsUnloadBean) {
        // Tracks the scan, then asks the user when the package is not in the task list; otherwise
        // uploads it as an ordinary unload.
        scanExpressMap(contentInfo, omcsUnloadBean);
        if (!mIsPackageInList) {
            //不在任务列表中，弹框提示是否继续添加
            mView.onShowExpressAddTip(packageCode, contentInfo, omcsUnloadBean, false, "");
        } else {
            mContentInfoList.add(contentInfo);
            uploadUnloadExpress("1", contentInfo, false);
        }
    }

    /**
     * 查询运单信息并做拦截处理
     */
    @Override
    public void onQueryWaybillRls(String expressCode, ContentInfo contentInfo, OMCSVehicleUnloadTaskDto omcsUnloadBean) {
        // The routing query always carries expressCode as the waybill; when the item already holds
        // a package number, as on the main-waybill path from getBuildBagInfo, that package is sent
        // as the physical bag number too.
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(expressCode);
        if (WayBillUtils.isPackageNo(contentInfo.getContentNo())) {
            waybillEntity.setPhycalBagNo(contentInfo.getContentNo());
        }
        addSubscription(mTaskModel.onQueryRlsByBno(waybillEntity, "15")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // A double-delivery intercept of type "1" has its content replaced with
                        // the localized interruption tip before the intercept screen can show it.
                        DoubleDeliveryInfo doubleDeliveryInfo = rlsWaybillBean.getDoubleDeliveryInfo();
                        if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                            rlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips));
                        }
                        //拦截支持
                        final int interceptType = (mIsSortUnload ? 16 : 12);

                        InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, interceptType, new InterceptUtils.ICallBack() {
                            @Override
                            public void extranBean(RlsWaybillBean bean, boolean hasIntercept) {
                                boolean isInterupt = hasIntercept;
                                // Intercepted items are still uploaded, carrying the intercept
                                // tag, unless a double-sided intercept is in effect; in that case
                                // progress is closed and nothing is uploaded.
                                if (isInterupt) {
                                    if (!DoubleSidedInterceptUtils.isDoubleSidedIntercept()) {
                                        uploadUnloadExpress(expressCode, contentInfo, omcsUnloadBean, rlsWaybillBean, true);
                                    } else {
                                        mView.cancelProgress();
                                    }
                                } else {
                                    // Without an intercept, a failed routing query stops the scan
                                    // with the server's error message.
                                    if (rlsWaybillBean.isSuccess) {
                                        uploadUnloadExpress(expressCode, contentInfo, omcsUnloadBean, rlsWaybillBean, false);
                                    } else {
                                        mView.cancelProgress();
                                        ToastUtil.showToast(rlsWaybillBean.getErrorMessage());
                                    }
                                }
                            }
                        });


                    }

                }));
    }

    /**
     * 搜索运单是否包含高价值标识
     *
     * @param list
     * @return
     */
    private boolean searchInterceptInfo(List<InterceptBean> list) {
        // Returns true when any entry has code high_loss and type WI; an empty list yields false,
        // and the list itself must not be null.
        if (list.isEmpty()) {
            return false;
        }
        for (int index = 0; index < list.size(); index++) {
            if (TextUtils.equals(list.get(index).getCode(), "high_loss")
                    && TextUtils.equals(list.get(index).getType(), "WI")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 拦截支持
     */
    private void uploadUnloadExpress(String expressCode, ContentInfo contentInfo, OMCSVehicleUnloadTaskDto omcsUnloadBean, RlsWaybillBean rlsWaybillBean, boolean isInterupt) {
        // Continues after the routing check. Non-waybill items, including packages that were
        // routed through their main waybill, go to the ordinary upload. Waybills go to the sort
        // upload in sort mode and to the ordinary upload otherwise.
        if (mIsNeedCheckCodeList && !TextUtils.equals(contentInfo.getContentStatus(), "2")) {
            contentInfo.setContentStatus("1");
        }
        // Fills the number only when it is empty, so a package number stored earlier is kept even
        // though the query used the main waybill.
        if (TextUtils.isEmpty(contentInfo.getContentNo())) {
            contentInfo.setContentNo(expressCode);
        }
        scanExpressMap(contentInfo, omcsUnloadBean);
        if (!WayBillUtils.isWaybillNo(contentInfo.getContentNo())) {
            mContentInfoList.add(contentInfo);
            uploadUnloadExpress("1", contentInfo, isInterupt);
        } else {
            if (mIsSortUnload) {
                // The department code passed here is not used by checkWaybillDeptCode, which takes
                // the number from contentInfo; with a null aoiBean the upload carries no sort
                // info.
                checkWaybillDeptCode(rlsWaybillBean.getNumberBean().getDeptCode(), contentInfo,null, omcsUnloadBean,rlsWaybillBean);
            } else {
                mContentInfoList.add(contentInfo);
                uploadUnloadExpress("1", contentInfo, isInterupt);
            }
        }
    }

    /**
     * 按分拣信息上传分拣卸车数据
     *
     * @param expressCode
     */
    private void checkWaybillDeptCode(String expressCode, ContentInfo contentInfo, AoiBean aoiBean, OMCSVehicleUnloadTaskDto omcsUnloadBean,RlsWaybillBean rlsWaybillBean) {
        // Sends the sort info only when it exists and has a non-blank area code; otherwise the
        // sort upload runs without it.
        if (aoiBean != null && StringUtil.isNotBlank(aoiBean.getAreaCode())) {
            uploadSortUnloadData(contentInfo.getContentNo(), aoiBean, contentInfo);
        }else uploadSortUnloadData(contentInfo.getContentNo(),null, contentInfo);
    }

    /**
     * 校验是否在范围内
     *
     * @param wbDeptCode 运单对应揽件网点编码
     * @return true 在 false 不在
     */
    private boolean checkCodeInList(String wbDeptCode) {
        // Delegates to CGDeptInfoUtils to check whether the department code belongs to the current
        // department's destination range.
        return CGDeptInfoUtils.getInstance().isDestCodeInDept(wbDeptCode);
    }

    /**
     * 分拣卸车：冷分走mergeDelayError查询，否则查询运单并获取分拣信息，两个结果都返回后再处理
     */
    private void unloadSortMergeDelayError(String expressCode, ContentInfo contentInfo, OMCSVehicleUnloadTaskDto omcsUnloadBean) {
        // Resetting the counter starts a new join. Each of the two results (routing and sort info)
        // raises it once through doSuccess or doError, and processing continues at 2.
        count = 0;
        if (mIsColdSortUnload) {
            // Cold sort uses a single model call whose emitted results go through doSuccess; an
            // error counts as one result through doError.
            addSubscription(mTaskModel.unloadMergeDelayError(expressCode, "15", mIsColdSortUnload)
                    .subscribe(new ResultSubscriber<Object>() {
                        @Override
                        public void _onSuccess(Object object) {
                            doSuccess(object,expressCode,contentInfo,omcsUnloadBean);
                        }

                        @Override
                        public void _onError(BaseException i) {
                            doError(expressCode,contentInfo,omcsUnloadBean);
                        }
                    }));
        } else {
            WaybillEntity waybillEntity = new WaybillEntity();
            waybillEntity.setWaybill(expressCode);
            // Non-cold sort sends a combined routing-and-operate request stamped with scan time,
            // department and the task's batch code and date; cage codes get waybill type 2.
            OperateReq req = new OperateReq();
            req.scantime = System.currentTimeMillis();
            req.deptCode = UserInfo.getDeptCode();
            req.waybillNo = expressCode;
            req.sceneFlag = "2";
            req.setBatchCode(omcsUnloadBean.getBatchCode());
            req.setBatchDate(omcsUnloadBean.getBatchDate());
            if (HandoverStringUtil.isCageExpressCode(expressCode)){
                req.setWaybillType(2);
            }
            req.setOrgCodeType(SortUtils.getComprehensiveOrNormalNetCode());
            NetQueryRlsUtils.getInstance().onQueryRlsAndOperate(waybillEntity, "15", 2, req, new NetQueryRlsUtils.RlsCallBack() {
                @Override
                public void onResultData(RlsWaybillBean rlsWaybillBean) {
                    // The routing result comes first (count 0→1), then the operate part is
                    // converted to sort info (count 1→2), so a normal reply finishes the join
                    // inside this one callback.
                    doSuccess(rlsWaybillBean,expressCode,contentInfo,omcsUnloadBean);
                    try {
                        // Converting to JSON and back turns the loosely typed operate object into
                        // an AoiBean; a null result or any exception counts as the missing second
                        // result through doError.
                        String op = GsonUtil.bean2Json(rlsWaybillBean.getOperate());
                        AoiBean bean = GsonUtil.json2Bean(op, AoiBean.class);
                        if (bean != null) {
                            doSuccess(bean,expressCode,contentInfo,omcsUnloadBean);
                        }else doError(expressCode,contentInfo,omcsUnloadBean);
                    } catch (Exception e) {
                        doError(expressCode,contentInfo,omcsUnloadBean);
                    }
                }
            });
        }
    }
    /**
     * Stores one result of the merged query by type and continues on the UI thread once two
     * results have been counted. Objects of any other type are ignored and do not count.
     */
    private void doSuccess(Object object,String expressCode,ContentInfo contentInfo,OMCSVehicleUnloadTaskDto omcsUnloadBean){
        // A closed screen drops the result without counting it, so processing never starts for
        // that scan.
        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
            return;
        }
        if (object instanceof RlsWaybillBean) {
            count++;
            mRlsWaybillBean = (RlsWaybillBean) object;
            if (mRlsWaybillBean.getNumberBean() != null) {
                // The department code is copied only when the routing result carries a number
                // bean; otherwise it keeps the empty value set by resetData.
                mDestCode = mRlsWaybillBean.getNumberBean().getDeptCode();
            }
            DoubleDeliveryInfo doubleDeliveryInfo = mRlsWaybillBean.getDoubleDeliveryInfo();
            if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(),"1")){
                mRlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips));
            }
        } else if (object instanceof AoiBean) {
            count++;
            mBean = (AoiBean) object;
            // Sort info with neither area code nor cell number is treated like no sort info, so
            // later checks only need a null test.
            if (TextUtils.isEmpty(mBean.getAreaCode()) && TextUtils.isEmpty(mBean.getCellNo())) {
                mBean = null;
            }
        } else if (object instanceof ColdSortInfoAppResp) {
            count++;
            mInfoAppResp = (ColdSortInfoAppResp) object;
        }
        // runOnUiThread moves the rest of the flow, which shows dialogs and toasts, onto the main
        // thread whatever thread the callback used.
        if (count >= 2) {
            Log.f("HandoverTag", TAG + " success, unloadSortMergeDelayError return count： " + count);
            ((BaseScanActivity)mView).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    processWaybillBean(expressCode,contentInfo,omcsUnloadBean);
                }
            });

        }
    }
    /**
     * A failed part of the merged query counts toward the join and clears mBean, so the upload
     * then proceeds without sort info.
     */
    private void doError(String expressCode,ContentInfo contentInfo,OMCSVehicleUnloadTaskDto omcsUnloadBean){
        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
            return;
        }
        mBean = null;
        // Pre-increment: for example, a routing result (1) followed by a sort failure makes this 2
        // and triggers processing.
        if (++count >= 2) {
            Log.f("HandoverTag", TAG + " error, unloadSortMergeDelayError return count： " + count);
            ((BaseScanActivity)mView).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    processWaybillBean(expressCode,contentInfo,omcsUnloadBean);
                }
            });

        }
    }

    /**
     * Makes sure the item has a number before the intercept check; the later upload and tracking
     * read it from contentInfo.
     */
    private void processWaybillBean(String expressCode, ContentInfo contentInfo, OMCSVehicleUnloadTaskDto omcsUnloadBean) {
        if (TextUtils.isEmpty(contentInfo.getContentNo())) {
            contentInfo.setContentNo(expressCode);
        }

        processInterceptForSort(contentInfo, omcsUnloadBean);
    }


    /**
     * 分拣卸车拦截处理
     */
    @Override
    public void processInterceptForSort(ContentInfo contentInfo, OMCSVehicleUnloadTaskDto omcsUnloadBean) {
        // Runs the intercept check on the stored routing result. Intercepted items are tracked and
        // uploaded through the ordinary interface with the intercept tag, unless a double-sided
        // intercept stops them. Otherwise cold sort uploads normally, other sort scans use the
        // sort interface, and a failed routing query stops the scan except for cage codes.
        InterceptUtils.tryInterupt((BaseActivity) mView, mRlsWaybillBean, 16, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean reWaybillBean, boolean hasIntercept) {
                boolean isInterupt = hasIntercept;
                if (isInterupt) {
                    if (DoubleSidedInterceptUtils.isDoubleSidedIntercept()) {
                        mView.cancelProgress();
                    } else {
                        scanExpressMap(contentInfo, omcsUnloadBean);
                        uploadUnloadExpress("1", contentInfo, true);
                    }
                } else {
                    if (mRlsWaybillBean.isSuccess) {
                        scanExpressMap(contentInfo, omcsUnloadBean);
                        //冷分卸车
                        if (mIsColdSortUnload) {
                            uploadUnloadExpress("1", contentInfo, false);
                        } else {
                            // Sends sort info only when it has a non-blank area code or cell
                            // number; otherwise the sort upload carries none.
                            if (mBean != null && (StringUtil.isNotBlank(mBean.getAreaCode()) || StringUtil.isNotBlank(mBean.getCellNo()))) {
                                uploadSortUnloadData(contentInfo.getContentNo(), mBean, contentInfo);
                            } else {
                                uploadSortUnloadData(contentInfo.getContentNo(),null,contentInfo);
                            }
                        }
                    } else {
                        // Cage codes still continue after a failed routing query: through the sort
                        // interface when sort info exists, otherwise through the ordinary unload
                        // upload.
                        if (HandoverStringUtil.isCageExpressCode(contentInfo.getContentNo())) {
                            if (mBean != null) {
                                uploadSortUnloadData(contentInfo.getContentNo(), mBean, contentInfo);
                            } else uploadUnloadExpress("1", contentInfo, false);
                        } else {
                            mView.cancelProgress();
                            ToastUtil.showToast(mRlsWaybillBean.getErrorMessage());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void resetData() {
        // Clears only the query results; count, mContentInfoList and the flags are left for the
        // next query to reset.
        mRlsWaybillBean = null;
        mBean = null;
        mInfoAppResp = null;
        mDestCode = "";
    }

    /**
     * 分拣卸车接口
     *
     * @param expressCode 扫描的快递号
     * @param bean        分拣信息，可能为null
     */
    @Override
    public void uploadSortUnloadData(String expressCode, AoiBean bean, ContentInfo contentInfo) {
        //错货拦截
        if (bean != null && !TextUtils.equals(expressCode, bean.getWaybillNo()) && CheckOpenUtils.getInstance().getErrorSortInterceptSwitch()){
            //取消进度对话框
            mView.cancelProgress();
            //提示错货
            ToastUtil.showToast(String.format(UiUtils.getString(R.string.unload_sort_error), expressCode));
            //播放错货异常声音
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            //跳出逻辑
            return;
        }
        // This point is reached only after the wrong-goods check above passes, which rejects sort
        // info whose waybill differs from the scanned code when that switch is on. The list must
        // hold the item because getUploadOMCSTaskAppReq sends mContentInfoList as the task
        // content.
        if (mContentInfoList == null || mContentInfoList.isEmpty()) {
            mContentInfoList = new ArrayList<>();
            mContentInfoList.add(contentInfo);
        }
        UnloadAndSortReq req = new UnloadAndSortReq();
        req.setWaybillNo(expressCode);
        // The waybill type comes from the number format; cage codes additionally get waybillTypeV1
        // = 2.
        req.setWaybillType(VehicleTaskUtils.getWaybillType(expressCode));
        if (HandoverStringUtil.isCageExpressCode(expressCode)){
            req.setWaybillTypeV1(2);
        }
        // The vehicle field is filled with the task code of the first cached unload task, so the
        // cache must not be empty.
        req.setVehicleCode(OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().get(0).getTaskCode());

        // The sort section is attached only when sort info exists; without it the server receives
        // only the unload part.
        if (bean != null) {
            req.setAoiSortReq(getAoiPackageReq(bean));
        }
        req.setUploadOMCSTaskAppReq(getUploadOMCSTaskAppReq());
        addSubscription(mSortUnloadModel.uploadSortUnloadInfo(req)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        // Passes the field mBean rather than the bean argument, so the list UI and
                        // prompt sound use the sort info held from the last merged query.
                        continueAddBag("1", contentInfo, mBean);
                    }

                    @Override
                    public void _onError(BaseException i) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        // Upload failures leave the list unchanged and show the server's code and
                        // message.
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                        ToastUtil.showToast(i.getErrCode() + " " + i.getErrMsg());
                    }
                }));
    }

    /**
     * 获取分拣包裹分拣接口参数
     *
     * @param bean
     * @return
     */
    private AoiSortReq getAoiPackageReq(AoiBean bean) {
        // Builds the sort section for a single waybill. Large-piece sorting uses the sort cell
        // number and sorter for cell, collector and bag destination, while other sorting uses the
        // area code as the cell and the employee code as collector and destination.
        AoiSortReq req = new AoiSortReq();
        List<String> numberList = new ArrayList<>();
        numberList.add(bean.getWaybillNo());
        req.setWaybillNos(numberList);
        req.setOrgCode(UserInfo.getOrgCode());
        req.setCityCode(UserInfo.getCityCode());
        req.setOperateEmpCode(UserInfo.getEmpCode());
        // The destination field carries the employee code, the same value used as collector
        // outside large-piece sorting.
        req.setWaybillDestCode(bean.getEmpCodeOnly());
        //分拣场景
        req.setPlanType("6");
        //aoi区域
        req.setAoiAreaId(bean.getAoiAreaId());
        //大件分拣取格口号和分拣员
        if (SortUtils.isLargePieceSort(bean)) {
            req.setCellNo(bean.getCellNo());
            req.setRealCollectorCode(bean.getSortUserNo());
            req.setBagDestCode(bean.getSortUserNo());
        } else {
            req.setCellNo(bean.getAreaCode());
            req.setRealCollectorCode(bean.getEmpCodeOnly());
            req.setBagDestCode(bean.getEmpCodeOnly());
        }
        req.setCellType(bean.getCellType());
        //片区
        req.setTeamCode(bean.getTeamCode());
        // Cage codes are marked with waybill type 2, matching the flag set on the outer request.
        if (HandoverStringUtil.isCageExpressCode(bean.getWaybillNo())){
            req.setWaybillType(2);
        }
        return req;
    }

    /**
     * 分拣卸车业务参数
     *
     * @return
     */
    private UploadOMCSTaskAppReq getUploadOMCSTaskAppReq() {
        // Task fields come from the first cached unload task. With the multi-vehicle switch on,
        // the task code is looked up from the first item's number, and the first task's own code
        // is the fallback when that lookup returns null.
        OMCSVehicleUnloadTaskDto mDto = OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().get(0);
        String taskCode=null;
        if (CheckOpenUtils.getInstance().getUnloadWithMoreVehicleSwitch() && mContentInfoList != null && !mContentInfoList.isEmpty()) {
            final String waybillNo = mContentInfoList.get(0).getContentNo();
            taskCode = OMCSTaskUtils.getUnloadTaskCodeByWaybill(waybillNo);
        }
        final UploadOMCSTaskAppReq req = new UploadOMCSTaskAppReq();
        req.setRequireId(mDto.getRequireId());
        req.setTaskCode(taskCode != null ? taskCode : mDto.getTaskCode());
        req.setOrgCode(mDto.getOrgCode());
        // OMCSVehicleTaskCache.getLockInfo() is dereferenced directly, so lock info must be cached
        // before a sort upload.
        req.setLockCode(OMCSVehicleTaskCache.getLockInfo().getLockCode());
        req.setOperateEmpCode(UserInfo.getEmpCode());
        req.setLineCode(mDto.getLineCode());
        req.setVehicleCode(mDto.getVehicleLicenceCN());
        // Operate type "6" is the same value acquireUploadLoadExpress and queryUnloadExpress
        // filter on when reading back uploaded unload records.
        req.setOperateType("6");
        req.setTaskStatus("1");
        req.setUnloadType("1");
        req.setContentInfoList(mContentInfoList);
        req.setNotZoneAddr(mDto.getNotZoneAddr());
        return req;
    }

    @Override
    public void setIsSortUnload(boolean isSortUnload,boolean isColdSortUnload) {
        // Both flags are read on every scan, so they should be set before scanning starts; the
        // cold flag only takes effect when sort unloading is on.
        mIsSortUnload = isSortUnload;
        mIsColdSortUnload = isColdSortUnload;

    }

    @Override
    public void uploadUnloadExpress(String unloadType, ContentInfo contentInfo, boolean hasIntercept) {
        // Ordinary unload upload of mContentInfoList. On success it optionally shows the
        // do-not-open dialog, adds the item through continueAddBag without sort info and tracks
        // the result. Failures are reported and tracked, and the list is left as it was.
        if (mContentInfoList == null || mContentInfoList.isEmpty()) {
            mContentInfoList = new ArrayList<>();
            mContentInfoList.add(contentInfo);
        }
        OMCSVehicleUnloadTaskDto mDto = OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().get(0);
        //扫件防错时按快件所属任务上传
        if (mIsNeedCheckCodeList) {
            // Under list checking, the item is uploaded to the task whose expected list contains
            // it, found via mTaskCodeWaybillMap, with the first cached task as the fallback.
            mDto = getUnloadTaskInfo(contentInfo.getContentNo());
        }
        if (hasIntercept) {
            // The tag is set on the item object, which is already in mContentInfoList, so the
            // request includes it.
            contentInfo.setInterceptTag("1");
        }
        addSubscription(mUnloadModel.getUpdateUnLoadTask(mDto, mContentInfoList, unloadType)
                .subscribe(new ResultSubscriber<UploadOMCSTaskAppRes>() {
                    @Override
                    public void _onSuccess(UploadOMCSTaskAppRes uploadOMCSTaskAppRes) {
                        mView.cancelProgress();
                        Log.i("HandoverTag", TAG + ":upload express info success,UploadOMCSTaskAppRes:" + uploadOMCSTaskAppRes.toString());
                        // 类型12按1处理
                        String type = unloadType;
                        // Type "12" is handled exactly like single-scan type "1" for the dialog,
                        // list update and tracking.
                        if (TextUtils.equals("12", type)) {
                            type = "1";
                        }
                        // The do-not-open dialog appears only when its switch is on, the server
                        // reports bag disassembly type "1" and the item was in the task list; the
                        // list update below runs in every case.
                        if (CheckOpenUtils.getInstance().getNotOpenBagSwitch() && "1".equals(uploadOMCSTaskAppRes.getBagDisassemblyType()) && mIsPackageInList) {
                            mView.showNotOpenDialog(type, contentInfo);
                        }

                        continueAddBag(type, contentInfo, null);
                        //卸车新增的时候加入中标数据
                        if (mIsNeedCheckCodeList) {
                            scanExpressForUnload(contentInfo, type, "1", "");
                        }
                    }

                    @Override
                    public void _onError(BaseException i) {
                        mView.cancelProgress();
                        ToastUtil.showToast(i.getErrCode() + " " + i.getErrMsg());
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        Log.i("HandoverTag", TAG + ":upload express info error,errorCode:" + i.getErrCode() + "--errorMsg:" + i.getErrMsg());
                        // 类型12按1处理
                        String type = unloadType;
                        if (TextUtils.equals("12", type)) {
                            type = "1";
                        }
                        // Only single-scan uploads send the scan-result tracking event; the unload
                        // event below is sent for every type when list checking is on.
                        if (type.equals("1")) {
                            scanExpressResultMap("0", i.getErrMsg(), i.getErrCode());
                        }
                        if (mIsNeedCheckCodeList) {
                            scanExpressForUnload(contentInfo, type, "0", i.getErrCode());
                        }

                    }
                }));
    }

    /**
     * 为了根据运单号找到车辆任务，进行接口上传
     *
     * @param expressNo
     * @return
     */
    private OMCSVehicleUnloadTaskDto getUnloadTaskInfo(String expressNo) {
        // Example: with mTaskCodeWaybillMap {T1:[a,b], T2:[c]}, number c gives T2 and the cached
        // task whose code is T2 is returned. A code without a match falls back to the first cached
        // task.
        String unloadTaskCode = getTaskCodeByExpressNo(expressNo);
        for (OMCSVehicleUnloadTaskDto nextTask : OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList()) {
            if (TextUtils.equals(unloadTaskCode, nextTask.getTaskCode())) {
                return nextTask;
            }
        }
        return OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().get(0);

    }

    /**
     * 可连续扫描添加记录，添加数据到列表，并刷新UI
     */
    @Override
    public void continueAddBag(String unloadType, ContentInfo contentInfo, AoiBean bean) {
        // Adds the item to the front of mScanExpressData and refreshes the view; the prompt sound
        // and tracking event follow.
        if (mIsNeedCheckCodeList) {
            // Removing first means an expected item that was just scanned moves to the front
            // instead of appearing twice.
            mScanExpressData.remove(contentInfo);
            mScanExpressData.add(0, contentInfo);
        } else {
            // Without list checking, a number already in the list plays the repeat sound and
            // stops; entries checked before the match have already had their current-item mark
            // cleared.
            for (ContentInfo listedInfo : mScanExpressData) {
                if (contentInfo.getContentNo().equals(listedInfo.getContentNo())) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                    return;
                }
                listedInfo.setCurrentType("0");
            }
            if (contentInfo != null) {
                // Only the newest item carries current type "1", so the view can highlight the
                // latest scan.
                contentInfo.setCurrentType("1");
                mScanExpressData.add(0, contentInfo);
            }
        }

        // Single scans refresh the list and track success; other unload types report a completed
        // one-key unload instead.
        if (unloadType.equals("1")) {
            mView.updateListUi(mScanExpressData, bean, false, mRlsWaybillBean, mInfoAppResp);
            scanExpressResultMap("1", "", "");
        } else {
            mView.oneKeyUnloadSuccess();
        }
        //分拣卸车的运单没有分拣信息时提示错误
        if (mIsSortUnload&&bean == null&&contentInfo!=null&& StringUtil.isNotBlank(contentInfo.getContentType())){
            if (contentInfo.getContentType().equals("4"))
            {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }

        }
        //扫描成功 声音提示分两种，需要展示动画提示的一种，普通的一种
        boolean needAnimation = false;
        if (bean != null) {
            // An fwztFlag of 1 in the sort info selects the animated prompt, which always plays
            // the fw tip sound and reports "1".
            if (bean.getFwztFlag() == 1) {
                needAnimation = true;
            }
        }
        boolean isFwTipSound = false;
        if (CheckOpenUtils.getInstance().getIsFwTipSound() && contentInfo != null && WayBillUtils.isDoubleExpress(contentInfo.getContentNo())) {
            isFwTipSound = true;
        }
        boolean isAppleTipSound = false;
        if (CheckOpenUtils.getInstance().getIsAppleTipSoundToast() && contentInfo != null && WayBillUtils.isApple(contentInfo.getContentNo())){
            isAppleTipSound = true;
        }
        //时效类型T77/T68提示音
        boolean isSlowTypeCodeSound = false;
        // With the slow-type switch on, T77 and T68 both trigger the prompt, otherwise only T77
        // does, and in both cases the T68/T77 switch must also be on. The prompt needs a routing
        // result, which only doSuccess stores, and a waybill number.
        if (CheckOpenUtils.getInstance().getSlowWaybillTypeCodeTips()){
            //T77和T68都提示
            if (CheckOpenUtils.getInstance().getIsTSixOrTSevenSwitch()){
                if (mRlsWaybillBean!=null&&mRlsWaybillBean.getNumberBean()!=null&&(TextUtils.equals("T77",mRlsWaybillBean.getNumberBean().getLimitTypeCode()) || TextUtils.equals("T68",mRlsWaybillBean.getNumberBean().getLimitTypeCode()))
                        && contentInfo != null && WayBillUtils.isWaybillNo(contentInfo.getContentNo())){
                    isSlowTypeCodeSound =true;
                }
            }
        }else {
            //只提示T77
            if (CheckOpenUtils.getInstance().getIsTSixOrTSevenSwitch()){
                if (mRlsWaybillBean!=null&&mRlsWaybillBean.getNumberBean()!=null&&TextUtils.equals("T77",mRlsWaybillBean.getNumberBean().getLimitTypeCode())
                        && contentInfo != null && WayBillUtils.isWaybillNo(contentInfo.getContentNo())){
                    isSlowTypeCodeSound =true;
                }
            }
        }
        // The tracked number is the item's number, or the sort info's waybill when the item has
        // none.
        String packageNo = null;
        if (contentInfo != null && !TextUtils.isEmpty(contentInfo.getContentNo())){
            packageNo=contentInfo.getContentNo();
        }else if (bean != null && !TextUtils.isEmpty(bean.getWaybillNo())){
            packageNo=bean.getWaybillNo();
        }
       // Sound flag "0" by default. The first matching case wins: convenience-store cell, sort
       // type "6", an area code containing the 星管家 label, the fixed employee code, the fw tip, the
       // Apple tip, the slow-type tip, then the plain success beep. Only the fw tip reports "1",
       // the slow-type tip keeps "0", and every other case reports "".
       String soundT = "0";
        if (!needAnimation) {
            if (bean != null && GridCellUtils.isConvenienceStoreCell(bean.getSortType())){
                //便利店格口
                SoundManager.playSoundByMedia(R.raw.channel_waybill);
                soundT = "";
            }else if (bean != null && TextUtils.equals(bean.getSortType(),"6")){
                SoundManager.playSoundByMedia(R.raw.jpj);
                soundT = "";
            }else if (bean != null && bean.getAreaCode() != null && bean.getAreaCode().contains("星管家")){
                //星管家
                SoundManager.playSoundByMedia(R.raw.star_house_keeper,true);
                soundT = "";
            }else if (bean != null && TextUtils.equals(bean.getEmpCodeOnly(),"BL0000")){
                SoundManager.playSoundByMedia(R.raw.store_bill,true);
                soundT = "";
            }else if (isFwTipSound) {
                SoundManager.playSoundByMedia(R.raw.fw_tip_sound,true);
                soundT = "1";
            }else if (isAppleTipSound){
                //苹果语音提示
                SoundManager.playSoundByMedia(R.raw.apple_tip_sound,true);
                ToastUtil.showToast(R.string.apple_tips);
                soundT = "";
            } else if (isSlowTypeCodeSound){
                SoundManager.playSoundByMedia(R.raw.slow_type_code_sound,true);
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                soundT = "";
            }
        } else {
            SoundManager.playSoundByMedia(R.raw.fw_tip_sound,true);
            soundT = "1";
        }
        // Every path that reaches here records one sorting event with the number and the sound
        // flag.
        uploadVehicleUnLoadMap(packageNo,soundT);
    }

    /**
     * 删除卸车任务中的扫描运单
     *
     * @param contentInfo 服务器返回的content信息
     */
    @Override
    public void onDeleteTaskLoadListByExpress(ContentInfo contentInfo) {
        // The task code is sent only in sort unloading with a current task set; otherwise null is
        // passed.
        mView.showProgress("");
        String taskCode = null;
        if (mIsSortUnload && mUnloadTaskDto != null) {
            taskCode = mUnloadTaskDto.getTaskCode();
        }
        addSubscription(new VehicleTaskImpl().onDeleteTaskUnloadListByExpress(contentInfo, taskCode).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean result) {
                mView.cancelProgress();
                if (mIsNeedCheckCodeList) {
                    // Under list checking, items added outside the task list (status "2") are
                    // removed, while expected items are reset to waiting status "0" and moved to
                    // the end.
                    if (TextUtils.equals(contentInfo.getContentStatus(), "2")) {
                        mScanExpressData.remove(contentInfo);
                    } else {
                        //任务内的快件恢复为待卸车并移到列表末尾
                        contentInfo.setContentStatus("0");
                        mScanExpressData.remove(contentInfo);
                        mScanExpressData.add(contentInfo);
                    }
                } else {
                    mScanExpressData.remove(contentInfo);
                }
                Log.i("HandoverTag", TAG + ":delete the scan express success,temp:" + result);
                mView.resultDeleteScanExpress(mScanExpressData);
            }

            @Override
            public void _onError(BaseException i) {
                mView.cancelProgress();
                Log.i("HandoverTag", TAG + ":delete the scan express error,errorCode:" + i.getErrCode() + "--errorMsg:" + i.getErrMsg());
                ToastUtil.showToast(i.getErrMsg());
            }
        }));
    }

    /**
     * 获取卸车上传运单
     */
    @Override
    public void acquireUploadLoadExpress(String taskCode, String vehicleNoCN) {
        // Loads what has already been uploaded for the task and rebuilds mScanExpressData from the
        // matching records; under list checking it is merged with the expected items of all cached
        // tasks.
        mView.showProgress("");
        addSubscription(new OMCSTaskModelImpl().acquireLoadScanExpress(taskCode, UserInfo.getOrgCode(), vehicleNoCN, null)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object object) {
                        mView.cancelProgress();
                        List<OMCSUploadExpressBean> omcsUploadExpressBeans = GsonUtil.obj2Array(object, new TypeToken<List<OMCSUploadExpressBean>>() {
                        });
                        Log.i("HandoverTag", TAG + ":acquire the upload unload scan express num is " + omcsUploadExpressBeans.size());
                        int matchIndex = -1;
                        for (int index = 0; index < omcsUploadExpressBeans.size(); index++) {
                            final OMCSUploadExpressBean bean = omcsUploadExpressBeans.get(index);
                            // Keeps unload records (operate type "6") whose requireId equals the
                            // passed taskCode.
                            if (bean != null && omcsUploadExpressBeans.get(index).getOperateType().equals("6") && omcsUploadExpressBeans.get(index).getRequireId().equals(taskCode)) {
                                matchIndex++;
                                // The local list is cleared only at the first matching record, so
                                // when the server returns no matches the existing list is kept.
                                if (matchIndex == 0) {
                                    mScanExpressData.clear();
                                }
                                if (bean.getContentInfoList() != null && !bean.getContentInfoList().isEmpty()) {
                                    // Container numbers and types are merged into the items before
                                    // they are added.
                                    updateContentInfoList(bean);
                                    mScanExpressData.addAll(bean.getContentInfoList());
                                }

                            }
                        }
                        if (mIsNeedCheckCodeList) {
                            getUnloadList();
                        }
                        /*刷新UI*/
                        mView.updateListUi(mScanExpressData, null, true, mRlsWaybillBean, mInfoAppResp);
                    }

                    @Override
                    public void _onError(BaseException i) {
                        mView.cancelProgress();
                        // Even when the fetch fails, list checking still shows the expected items
                        // of the tasks.
                        if (mIsNeedCheckCodeList) {
                            getUnloadList();
                            /*错误显示一下，刷新UI*/
                            mView.updateListUi(mScanExpressData, null, true, mRlsWaybillBean, mInfoAppResp);
                        }
                        Log.i("HandoverTag", TAG + ":acquire the upload unload scan express error,errorCode:" + i.getErrCode() + "--errorMsg:" + i.getErrMsg());
                    }
                }));
    }

    /**
     * 获取卸车列表
     */
    private void getUnloadList() {
        // Merges the expected items of all tasks with the scanned list. Unscanned expected items
        // get status "0" and go to the end. Scanned entries (status not "0") are counted and
        // inserted at the front, which reverses their order, and waiting entries follow them.
        List<ContentInfo> contentList = getTaskContentList();
        // With nothing scanned yet, the expected items are added unchanged and the scan count is
        // not updated.
        if (mScanExpressData.isEmpty()) {
            mScanExpressData.addAll(contentList);
            return;
        }
        List<ContentInfo> temps = new ArrayList<>();
        int count = 0;
        // Example: scanned [A("1"), B("2")] and expected [A, C] give temps [C], then A goes to the
        // front as [A, C], then B as [B, A, C]; the scan count is 2.
        for (ContentInfo contentInfo : contentList) {
            boolean isAdd = false;
            for (ContentInfo scanInfo : mScanExpressData) {
                if (TextUtils.equals(contentInfo.getContentNo(), scanInfo.getContentNo())) {
                    isAdd = true;
                    break;
                }
            }
            if (!isAdd) {
                contentInfo.setContentStatus("0");
                temps.add(contentInfo);
            }
        }
        for (ContentInfo scanInfo : mScanExpressData) {
            if (!TextUtils.equals(scanInfo.getContentStatus(), "0")) {
                count++;
                temps.add(0, scanInfo);
            } else {
                temps.add(scanInfo);
            }
        }
        mView.setScanCount(count);
        mScanExpressData.clear();
        mScanExpressData.addAll(temps);
    }

    /**
     * 获取中标list
     *
     * @return
     */
    private List<ContentInfo> getTaskContentList() {
        // Also rebuilds mTaskCodeWaybillMap, which getTaskCodeByExpressNo and getUnloadTaskInfo
        // rely on; each task's getContentInfos() must be non-null.
        List<ContentInfo> contentInfoList = new ArrayList<>();
        mTaskCodeWaybillMap.clear();
        for (OMCSVehicleUnloadTaskDto taskDto : OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList()) {
            contentInfoList.addAll(taskDto.getContentInfos());
            getTaskCodeWaybill(taskDto.getTaskCode(), taskDto.getContentInfos());
        }
        return contentInfoList;
    }

    /**
     * 获取每个车辆任务编号对应的运单号集合
     *
     * @param taskCode
     * @param contentInfoList
     */
    private void getTaskCodeWaybill(String taskCode, List<ContentInfo> contentInfoList) {
        // Tasks with no expected items get no map entry, so they can never be matched by number
        // and are left out of the joined task-code list.
        if (contentInfoList.isEmpty()) {
            return;
        }
        List<String> waybillNos = new ArrayList<>();
        for (ContentInfo contentInfo : contentInfoList) {
            waybillNos.add(contentInfo.getContentNo());
        }
        mTaskCodeWaybillMap.put(taskCode, waybillNos);
    }

    @Override
    public void uploadUnloadFvp31(List<String> taskCodes, List<UnloadTaskInfo> taskInfos, String requireId, String notZoneAddr) {
        // Whole-vehicle unload upload (type 2) for the given tasks; the view receives the Boolean
        // result, and under list checking an unload event is tracked.
        final UploadVehicleUnLoadRequestBean uploadBean = new UploadVehicleUnLoadRequestBean();
        uploadBean.setUnloadType(2);
        uploadBean.setOperateEmpCode(UserInfo.getEmpCode());
        uploadBean.setOrgCode(UserInfo.getOrgCode());
        uploadBean.setTaskCodes(taskCodes);
        uploadBean.setRequireId(requireId);
        uploadBean.setUnloadTaskInfoList(taskInfos);
        uploadBean.setNotZoneAddr(notZoneAddr);
        addSubscription(new UploadVehicleUnloadModelImpl()
                        .uploadVehicleUnloadToFVP(uploadBean)
                        .subscribe(new ResultSubscriber<Object>() {
                            @Override
                            public void _onSuccess(Object result) {
                                mView.onUploadUnloadFvp31Result((Boolean) result);
                                ContentInfo contentInfo = new ContentInfo();
                                // The event uses the first task code as its item number, so
                                // taskCodes must not be empty; the empty unload type makes the
                                // event report all_download "1" with all task codes joined.
                                contentInfo.setContentNo(taskCodes.get(0));
                                contentInfo.setContentType("");
                                contentInfo.setContentStatus("");
                                if (mIsNeedCheckCodeList) {
                                    scanExpressForUnload(contentInfo, "", "1", "");
                                }

                            }

                            @Override
                            public void _onError(BaseException i) {
                                mView.onUploadUnloadFvp31Result(false);
                                ContentInfo contentInfo = new ContentInfo();
                                contentInfo.setContentNo(taskCodes.get(0));
                                contentInfo.setContentType("");
                                contentInfo.setContentStatus("");
                                if (mIsNeedCheckCodeList) {
                                    scanExpressForUnload(contentInfo, "", "0", i.getErrCode());
                                }
                            }
                        }));
    }

    /**
     * 更新contentInfoList中的数据
     */
    private void updateContentInfoList(OMCSUploadExpressBean uploadBean) {
        // For each container record, the first item with the same number gets its container number
        // and type; records without a matching item are skipped.
        if (uploadBean.getTaskWaybillContainerInfoList() == null || uploadBean.getTaskWaybillContainerInfoList().isEmpty()) {
            return;
        }
        if (uploadBean.getContentInfoList() == null || uploadBean.getContentInfoList().isEmpty()) {
            return;
        }
        for (TaskWaybillContainerInfoBean containerInfo : uploadBean.getTaskWaybillContainerInfoList()) {
            for (ContentInfo contentInfo : uploadBean.getContentInfoList()) {
                if (containerInfo.getWaybillNo().equals(contentInfo.getContentNo())) {
                    contentInfo.setContainerNo(containerInfo.getContainerNo());
                    contentInfo.setContainerType(containerInfo.getContainerType());
                    break;
                }
            }
        }
    }

    /**
     * 重复校验
     *
     * @param expressCode
     */
    private int repeatCheck(String expressCode) {
        // Returns the index of the first entry with the same number, or -1. Only without list
        // checking does it also play the repeat sound and open the delete dialog.
        for (int index = 0; index < mScanExpressData.size(); index++) {
            if (mScanExpressData.get(index).getContentNo().equals(expressCode)) {
                if (!mIsNeedCheckCodeList) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                    mView.showDeleteDialog(mScanExpressData.get(index));
                }
                return index;
            }
        }
        return -1;
    }

    /**
     * 埋点
     *
     * @param contentInfo
     * @param omcsUnloadBean
     */
    private void scanExpressMap(ContentInfo contentInfo, OMCSVehicleUnloadTaskDto omcsUnloadBean) {
        // Starts a new property map for each scan. Waybills (type "4") are tracked as code_type
        // "2" with the number in package_no, and all other types as "1" with the number in bag_no.
        // getContentType() is dereferenced, so the type must already be set.
        mScanMap = new HashMap<>();
        mScanMap.put("opreater_dept", UserInfo.getOrgCode());
        mScanMap.put("opreater_no", UserInfo.getEmpCode());
        mScanMap.put("code_type", contentInfo.getContentType().equals("4") ? "2" : "1");
        mScanMap.put("car_label", omcsUnloadBean.getVehicleLicenceCN());
        mScanMap.put("demand_id", omcsUnloadBean.getRequireId());
        mScanMap.put("task_id", omcsUnloadBean.getTaskCode());
        mScanMap.put("bag_no", contentInfo.getContentType().equals("4") ? "" : contentInfo.getContentNo());
        mScanMap.put("package_no", contentInfo.getContentType().equals("4") ? contentInfo.getContentNo() : "");
        mScanMap = SfGatherUtils.addBasePropertyGather(mScanMap);
        SfGatherUtils.trackEvent("DeliverOMCSXC_003", SF_NAME, SF_NAME, mScanMap);
    }

    /**
     * 埋点
     *
     * @param result    扫描结果，0失败，1成功
     * @param reason    失败原因
     * @param errorCode 错误码
     */
    private void scanExpressResultMap(String result, String reason, String errorCode) {
        // Adds the result fields to the latest scan map, or to a new empty map when no scan has
        // been tracked yet, and keeps them in mScanMap until the next scan replaces it.
        if (null == mScanMap) {
            mScanMap = new HashMap<>();
        }
        mScanMap.put("result", result);
        mScanMap.put("reason", reason);
        mScanMap.put("error_code", errorCode);
        SfGatherUtils.trackEvent("DeliverOMCSXC_004", SF_NAME, SF_NAME, mScanMap);
    }

    /**
     * 卸车埋点
     *
     * @param contentInfo
     * @param unloadType  1为扫描卸车，其余按全部卸车处理
     * @param result      是否成功 1：是 0：否
     * @param errorCode   错误码
     */
    @Override
    public void scanExpressForUnload(ContentInfo contentInfo, String unloadType, String result, String errorCode) {
        //扫描卸车时取快件所属任务编号，否则取全部任务编号
        String bagTaskId = getTaskCodeByExpressNo(TextUtils.equals(unloadType, "1") ? contentInfo.getContentNo() : "");
        // A single scan uses the task that holds the item, and other unload types use all task
        // codes joined with commas; car_label and task_id both receive this value.
        String taskCode = bagTaskId;
        HashMap<String, String> scanMap = new HashMap<>();
        scanMap.put("car_label", taskCode);
        // mUnloadTaskDto must be set, as it is dereferenced here without a check.
        scanMap.put("demand_id", mUnloadTaskDto.getRequireId());
        scanMap.put("task_id", taskCode);
        scanMap.put("package_type", contentInfo.getContentType());
        scanMap.put("package_no", contentInfo.getContentNo());
        scanMap.put("package_status", getPackageStatus(contentInfo.getContentStatus()));
        scanMap.put("location_status", getLoadType());
        // all_download is "0" only for single-scan unloading.
        scanMap.put("all_download", TextUtils.equals(unloadType, "1") ? "0" : "1");
        scanMap.put("result", result);
        scanMap.put("error_code", getErrorType(errorCode));
        scanMap.put("start_time", mStartTime);
        scanMap.put("end_time", DateUtil.getCurrentTime(DateUtil.getCurrentTime()));
        SfGatherUtils.trackEvent("Handover_Car_Download_002", SF_NAME, SF_NAME, SfGatherUtils.addBasePropertyGather(scanMap));
    }

    /**
     * With a number, returns the key of the first task whose list contains it, falling back to the
     * current task's code. With an empty number, joins every key with commas, for example T1 and
     * T2 as "T1,T2", in HashMap order; an empty map gives "".
     */
    private String getTaskCodeByExpressNo(String expressNo) {
        String unloadTaskCode = "";
        if (!TextUtils.isEmpty(expressNo)) {
            unloadTaskCode = mUnloadTaskDto.getTaskCode();
        }
        for (Map.Entry<String, List<String>> entry : mTaskCodeWaybillMap.entrySet()) {
            if (TextUtils.isEmpty(expressNo)) {
                unloadTaskCode += entry.getKey() + ",";
                continue;
            }
            if (entry.getValue().isEmpty()) {
                continue;
            }
            if (entry.getValue().contains(expressNo)) {
                return entry.getKey();
            }
        }
        // Removes the trailing comma added by the loop for the joined form.
        if (-1 != unloadTaskCode.indexOf(',')) {
            return unloadTaskCode.substring(0, unloadTaskCode.length() - 1);
        }
        return unloadTaskCode;
    }

    /**
     * 快件状态转换为埋点包裹状态
     *
     * @param status 快件状态
     * @return 包裹状态："1"、"2"，其余为"3"
     */
    private String getPackageStatus(String status) {
        // Empty or "0" becomes "3", "1" and "2" pass through, and any other value also becomes
        // "3".
        String packageStatus = "3";
        if (TextUtils.isEmpty(status) || TextUtils.equals(status, "0")) {
            return packageStatus;
        }
        if (TextUtils.equals(status, "2")) {
            packageStatus = "2";
        } else if (TextUtils.equals(status, "1")) {
            packageStatus = "1";
        }
        return packageStatus;
    }

    /**
     * 装载类型：01→1，11→2，d2→3
     *
     * @return
     */
    private String getLoadType() {
        // Maps the cached task's loader type; a missing task bean or an unlisted type gives an
        // empty string.
        String loadType = "";
        if (OMCSVehicleTaskCache.getmOmcsTaskBean() == null) {
            return loadType;
        }

        if (TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "11")) {
            loadType = "2";
        } else if (TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "01")) {
            loadType = "1";
        } else if (TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "d2")) {
            loadType = "3";
        }
        return loadType;
    }

    /**
     * 获取错误类型
     *
     * @param errorCode
     * @return
     */
    private String getErrorType(String errorCode) {
        // Maps the two listed codes to "1" and "2" and returns every other code, including null,
        // unchanged.
        if (TextUtils.equals(errorCode, "-2001")) {
            errorCode = "1";
        } else if (TextUtils.equals(errorCode, "-2002")) {
            errorCode = "2";
        }
        return errorCode;
    }

    /**
     * 设置是否需要获取任务数据校验
     *
     * @param isNeedCheckCodeList
     */
    @Override
    public void setNeedCheckCodeList(boolean isNeedCheckCodeList) {
        // Also stamps the session start time, so start_time in unload events reflects when this
        // mode was set.
        mIsNeedCheckCodeList = isNeedCheckCodeList;
        mStartTime = DateUtil.getCurrentTime(DateUtil.getCurrentTime());
    }

    /**
     * 设置当前卸车任务
     */
    @Override
    public void setOMCSVehicleUnloadTaskDto(OMCSVehicleUnloadTaskDto unloadTaskDto) {
        // Used by scanExpressForUnload, getTaskCodeByExpressNo and, in sort unloading, the
        // deletion request.
        mUnloadTaskDto = unloadTaskDto;
    }

    /**
     * 上传分拣纠正信息
     *
     * @param gisCorrectTask 纠正信息
     */
    private void refactorVehicleUnloadUploadGisInfo(final VehicleUnloadGisCorrectBean gisCorrectTask) {
        // Wraps the callback-based POST in an Observable that runs on a new thread and is observed
        // on the main thread, so the success or failure toast and the mark-button update run on
        // the UI thread.
        addSubscription(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                final String createSort = "aoiBuildBag/aoiSortCorrect";
                String createSortUrl = BuildConfigUtils.getBuildUnitUrl() + createSort;
                HashMap<String, Object> data = new HashMap<>();
                data.put("orgCode", UserInfo.getOrgCode());
                data.put("cityCode", UserInfo.getCityCode());
                data.put("operateEmpCode", UserInfo.getEmpCode());
                data.put("planType", "6");
                data.put("cellNo", gisCorrectTask.getCellNo());
                data.put("aoiAreaId", gisCorrectTask.getAoiAreaId());
                // The bag destination is the old team of the first waybill entry, and both fields
                // are sent only when waybill entries exist.
                if (gisCorrectTask.getWaybillInfos() != null && !gisCorrectTask.getWaybillInfos().isEmpty()) {
                    data.put("bagDestCode", gisCorrectTask.getWaybillInfos().get(0).getOldTeam());
                    data.put("waybillInfos", gisCorrectTask.getWaybillInfos());
                }
                data.put("flag", "2");
                data.put("realCollectorCode", gisCorrectTask.getSortDestCode());
                data.put("cellType", gisCorrectTask.getCellType());
                data.put("teamCode", gisCorrectTask.getTeamCode()); //片区编码
                Map<String, String> header = new HashMap<>();
                header.put("extendAttach1", "BQ");
                ICallBack2 callback = new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object o) {
                        // With the view gone, the callback returns without emitting, so the
                        // subscriber gets neither a value nor an error.
                        if (mView == null) {
                            return;
                        }
                        mView.cancelProgress();
                        // A false reply is turned into an error with empty code and message, which
                        // reaches the failure toast below.
                        Boolean isRequestSuccess = (Boolean) o;
                        if (isRequestSuccess) {
                            subscriber.onNext(isRequestSuccess);
                        } else {
                            subscriber.onError(new BaseException("", ""));
                        }

                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int i, String code, String msg) {
                        if (mView == null) {
                            return;
                        }
                        mView.cancelProgress();
                        // Null code or message from the network layer is replaced with an empty
                        // string before building the exception.
                        if (code == null) {
                            code = "";
                        }
                        if (msg == null) {
                            msg = "";
                        }
                        subscriber.onError(new BaseException(code, msg));
                    }
                };
                ComRequestManager.sendPostHttpRequest(createSortUrl, data, header, callback);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        mView.cancelProgress();
                        ToastUtil.showToast(UiUtils.getString(R.string.sort_unload_mark_success));
                        mView.setMarkTextViewStatus(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cancelProgress();
                        ToastUtil.showToast(UiUtils.getString(R.string.sort_unload_mark_fail));
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void vehicleUnloadUploadGisInfo(final VehicleUnloadGisCorrectBean vehicleUnloadGisCorrectBean) {
        // Delegates directly to the worker method above.
        refactorVehicleUnloadUploadGisInfo(vehicleUnloadGisCorrectBean);
    }

    @Override
    public void queryUnloadExpress(String requireId, String vehicleCode) {
        // Counts unloaded waybills and bags across the uploaded records of this requirement and
        // reports them to the view; errors report 0 and 0 with the exception.
        if (mView == null) {
            return;
        }
        mView.showProgress("");
        //获取所有待卸载排车任务信息
        final List<String> allUnloadVehicleNo = OMCSTaskUtils.getAllUnloadVehicleNoList(vehicleCode);
        addSubscription(new OMCSTaskModelImpl().acquireLoadScanExpress(requireId, UserInfo.getOrgCode(), vehicleCode, allUnloadVehicleNo).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object object) {
                if (mView == null) {
                    return;
                }
                mView.cancelProgress();
                List<OMCSUploadExpressBean> omcsUploadExpressBeans = GsonUtil.obj2Array(object, new TypeToken<List<OMCSUploadExpressBean>>() {
                });
                Log.i("HandoverTag", TAG + ":acquire the upload unload scan express num is " + omcsUploadExpressBeans.size());
                int waybillCount = 0;
                int bagCount = 0;

                for (OMCSUploadExpressBean bean : omcsUploadExpressBeans) {
                    if (bean != null && "6".equals(bean.getOperateType()) && TextUtils.equals(bean.getRequireId(), requireId)) {
                        //分拣卸车直接取接口统计的数量
                        if (mIsSortUnload) {
                            // In sort unloading, the waybill count comes from the server's
                            // per-record totals; a non-numeric value is logged and skips that
                            // record's remaining totals.
                            try {
                                if (bean.getUnloadWaybillCount() != null) {
                                    waybillCount += Integer.parseInt(bean.getUnloadWaybillCount());
                                }
                                if (bean.getUnloadBagCount() != null) {
                                    bagCount += Integer.parseInt(bean.getUnloadBagCount());
                                }
                            } catch (Exception e) {
                                Log.e("HandoverTag", TAG + "queryUnloadExpress() catch parseInt exception: " + e);
                            }
                        }
                        if (null != bean.getContentInfoList() && !bean.getContentInfoList().isEmpty()) {
                            for (ContentInfo contentInfo : bean.getContentInfoList()) {
                                // Example in ordinary unloading: item types [4, 1, 8, 7] add 2
                                // waybills and 1 bag, and the unlisted type 7 is not counted. In
                                // sort unloading, bag-type items are still added on top of the
                                // server's bag total.
                                switch (contentInfo.getContentType()) {
                                    case "1":
                                    case "2":
                                    case "3":
                                    case "10":
                                        bagCount += 1;
                                        break;
                                    case "4":
                                    case "8":
                                    case "9":
                                        //分拣卸车的运单数已在上面统计
                                        if (!mIsSortUnload) {
                                            waybillCount += 1;
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }
                mView.queryUnloadExpressResult(waybillCount, bagCount, null);
            }

            @Override
            public void _onError(BaseException i) {
                if (mView == null) {
                    return;
                }
                mView.cancelProgress();
                mView.queryUnloadExpressResult(0, 0, i);
            }
        }));
    }

    /**
     * 反馈卸载数据
     */
    @Override
    public void feedbackTaskInfo(OMCSVehicleUnloadTaskDto dto, String loadingAddress, String deviationDesc, String realCount,
                                 int waybillCount, int bagCount, int climbCount, int packageCount) {
        // Sends the feedback and ignores both success and failure.
        addSubscription(mUnloadModel.feedbackTaskInfo(dto, loadingAddress, deviationDesc, realCount, waybillCount,
                bagCount, climbCount, packageCount).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
            }

            @Override
            public void _onError(BaseException e) {
            }
        }));
    }

    @Override
    public void uploadEmpInfo2Scs(String cellNo, String teamCode, int sortType, List<String> waybillNoList) {
        // The view is told whether the employee info reached the server, and the result is dropped
        // when the view is gone.
        addSubscription(mUnloadModel.uploadEmpInfo2Scs(cellNo, teamCode, sortType, waybillNoList).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                if (mView != null) {
                    mView.uploadEmpCodeSucc();
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null) {
                    mView.uploadEmpCodeFail();
                }
            }
        }));
    }

    /**
     * Sorting event with the operator, the item number and the sound flag chosen in
     * continueAddBag; sort_type is always "3".
     */
    private void uploadVehicleUnLoadMap(String packageNo,String soundNotify) {
        HashMap<String, String> hashMap = new HashMap<>();
        //站点信息
        hashMap.put("opreater_dept",UserInfo.getOrgCode());
        hashMap.put("opreater_no",UserInfo.getEmpCode());
        //package 快件号
        hashMap.put("package",packageNo);
        //声音提示
        hashMap.put("sound_notify",soundNotify);
        //分拣类型
        hashMap.put("sort_type","3");
        SfGatherUtils.trackEvent("intellSort_Sorting_001", SF_NAME, SF_NAME, SfGatherUtils.addBasePropertyGather(hashMap));
    }
}
