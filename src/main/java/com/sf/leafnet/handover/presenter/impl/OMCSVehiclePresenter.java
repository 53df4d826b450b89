/*
 * Runs the OMCS vehicle-loading scan screen. Each scanned number is queried for route and
 * destination data, then checked for a light T1/T8 limit, delivery interception and mixed-shipment
 * interception. It can then be checked against the cached stowage rules for the current
 * department. After that it is handed back to the view to be added, bound to an RFID, or rejected.
 * Accepted items are reported as successful and tracked before they are uploaded to the handover
 * service; a failed upload is retried up to three more times for the same content number. State
 * set beforehand (gather info, task HQ code, RFID flag and the verification settings stored by
 * queryWaybillDest) steers these later decisions. Other calls load bag, container, lock,
 * department and loaded-detail data and pass the results straight to the view.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.DeptCodeDetail;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.MixHeavyFlagInterceptInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.DestTaskCodeInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.DeliveryInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.Warehouse43InterceptUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.OMCSUploadExpressBean;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.leafnet.handover.model.impl.AdvanceLoadTaskProcessImpl;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.OMCSTaskModelImpl;
import com.sf.leafnet.handover.model.impl.OMCSUnloadTaskModel;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IAdvanceLoadTaskProcessModel;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IOMCSTaskModel;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.OMCSVehicleConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.LoadVehicleDestHqCodeUtils;
import com.sf.leafnet.handover.util.OMCSStowageUtils;
import com.sf.leafnet.handover.view.OMCSLoadVehicleActivity;
import com.sf.network.http.HttpRequestTask;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The attached view is cast to BaseScanActivity, BaseActivity and OMCSLoadVehicleActivity in
 * several callbacks, so it must be an activity of those types or those casts throw
 * ClassCastException.
 */
public class OMCSVehiclePresenter extends BasePresenter<OMCSVehicleConstract.View> implements OMCSVehicleConstract.Presenter {
    private final IVehicleTaskModel mVehicleTaskModel = new VehicleTaskImpl();
    private final IOMCSTaskModel mTaskModel = new OMCSTaskModelImpl();
    private final IBuildBagInfoModel mBagInfoModel = new BuildBagInfoImpl();
    private final OMCSUnloadTaskModel mUnloadTask = new OMCSUnloadTaskModel();
    private final IAdvanceLoadTaskProcessModel mAdvanceLoadModel = new AdvanceLoadTaskProcessImpl();
    private static final String TAG = "OMCSVehiclePresenter";
    /**
     * Bound to the main looper; the route query result is posted through it so that the view calls
     * made from that result run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private static final String SF_NAME = "OMCSVehicleP";
    /**
     * Shared tracking record that is written by the route query, the intercept callback, and the
     * upload success and failure paths. It is null until setGatherInfo runs, and getRLSRequestMark
     * dereferences it with no check, so setGatherInfo must be called before any scan is queried.
     */
    private HandoverGatherInfo mGatherInfo;
    /**
     * Reused by inputMap and inputResultMap; each of them clears it first, so fields from one
     * tracking event are not carried into the next.
     */
    private HashMap<String, String> mInputMap = new HashMap<>();
    /**
     * Created by deleteExpressMap and then extended by deleteExpressResultMap, so the
     * delete-result event carries the same base fields as the delete event. It stays null until
     * the first delete.
     */
    private HashMap<String, String> mDeleteMap;
    private boolean mOpenVerify = false;//是否校验先卸后装
    private String mVerifyDeptCodes; //先卸后装校验下级网点编码
    private String mProducts;//先卸后装校验产品
    private String mCurrentDeptCode;//当前网点
    private String mDestHqCode;//当前任务总部编码
    /**
     * Holds the isEdit value of the latest queryWaybillDest call. judgeWaybillNoDirectionIntercept
     * and the upload failure path read this field instead of a per-call argument.
     */
    private boolean mIsEdit;
    /**
     * When true, an accepted scan opens the RFID bind dialog instead of being added directly.
     */
    private boolean mIsBindRFID = false;
    private Long mArriveTime;
    private HttpRequestTask URL_WAYBILL_ROUTE_REQUEST;//路由请求

    @Override
    public void setGatherInfo(HandoverGatherInfo info) {
        mGatherInfo = info;
    }

    /**
     * Keyed by content number. An entry of 0 is put before the first upload, raised by one on each
     * retry, and removed on success or on final failure. uploadFailure treats a missing entry as
     * "do not retry".
     */
    private ConcurrentHashMap<String, Integer> mRetryCount = new ConcurrentHashMap<>();

    /**
     * 获取组包信息
     *
     * @param packageNo 组包号
     */
    @Override
    public void getBuildBagInfo(String packageNo, String source) {
        // The view receives exactly one of bag info or exception, with packageNo and source passed
        // back so it can match the response to its request.
        mView.showProgress("");
        addSubscription(mBagInfoModel.onGetBuildBagInfo(packageNo).subscribe(
                new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(BuildBagInfo buildBagInfo) {
                        mView.getBuildBagInfoResult(packageNo, buildBagInfo, null, source);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        mView.getBuildBagInfoResult(packageNo, null, e, source);
                    }
                }
        ));
    }


    @Override
    public void setTaskArriveTime(long time) {
        mArriveTime = time;
    }

    @Override
    public void queryWaybillDest(TaskReqDestBean reqDestBean, boolean isEdit, WaybillEntity entity, String currentDeptCode, String verifyDeptCodes, String products, String searchType) {
        // The verification inputs are stored on the presenter because the route query completes
        // asynchronously and judgeWaybillNoDirectionIntercept reads them later. The stowage switch
        // is read again on every scan, so toggling it takes effect on the next query.
        mView.showProgress("");
        mProducts = products;
        mCurrentDeptCode = currentDeptCode;
        mVerifyDeptCodes = verifyDeptCodes;
        mIsEdit = isEdit;
        mOpenVerify = CheckOpenUtils.getInstance().getOmcsStowageSwitch();
        queryDest(reqDestBean, isEdit, entity);
    }

    /**
     * Builds a new entity holding only the fields the route query needs, so the caller's entity is
     * not the one sent out. The physical bag number is copied only when it is non-empty.
     */
    private WaybillEntity getQueryWaybillEntity(WaybillEntity waybillEntity) {
        WaybillEntity queryWaybillEntity = new WaybillEntity();
        queryWaybillEntity.setWaybill(waybillEntity.getWaybill());
        queryWaybillEntity.setDeptCode(waybillEntity.getDeptCode());
        queryWaybillEntity.setTeamCode(waybillEntity.getTeamCode());
        queryWaybillEntity.setLimitTypeCode(waybillEntity.getLimitTypeCode());
        queryWaybillEntity.setProCode(waybillEntity.getProCode());
        queryWaybillEntity.setMainWaybillNo(waybillEntity.getMainWaybillNo());
        if (!TextUtils.isEmpty(waybillEntity.getPhycalBagNo())) {
            queryWaybillEntity.setPhycalBagNo(waybillEntity.getPhycalBagNo());
        }
        return queryWaybillEntity;
    }
    /**
     * 查询单号时效和目的地
     *
     * @param reqDestBean 自定义查询bean
     * @param entity      待查询单号数据对象
     */
    private void queryDest(TaskReqDestBean reqDestBean, boolean isEdit, WaybillEntity entity) {
        // Dept, team and product codes are captured before the query so that judgeInterceptInfo
        // can write these scanned values back over whatever the route service returns.
        WaybillEntity queryWaybillEntity = getQueryWaybillEntity(entity);
        String deptCode = queryWaybillEntity.getDeptCode();
        String teamCode = queryWaybillEntity.getTeamCode();
        String proCode = queryWaybillEntity.getProCode();
        String requestMark = getRLSRequestMark(queryWaybillEntity);
        NetQueryRlsUtils.getInstance().onQueryRls(queryWaybillEntity, requestMark, 2, new NetQueryRlsUtils.RlsCallBack() {
            @Override
            public void onResultData(RlsWaybillBean rlsWaybillBean) {
                // The view calls below depend on running on the UI thread. The null check covers a
                // view that was detached while the query was in flight.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mView == null) {
                            return;
                        }
                        mView.cancelProgress();
                        RlsWaybillBean routeResultBean = rlsWaybillBean;
                        // A failed query still goes through interception, with success false. This
                        // later skips the unload-before-load direction check, and rlsError "1"
                        // marks the failure in tracking.
                        if (!routeResultBean.isSuccess) {
                            mGatherInfo.setRlsError("1");
                            judgeInterceptInfo(routeResultBean,reqDestBean,isEdit,deptCode,teamCode,proCode,false);
                        } else {
                            // A successful result that has no number bean goes no further: only
                            // the progress is cancelled.
                            if (routeResultBean.getNumberBean() != null) {
                                //配置目的地
                                if (StringUtil.isNotBlank(rlsWaybillBean.getNumberBean().getDeptCode())){
                                    reqDestBean.setDeptCode(rlsWaybillBean.getNumberBean().getDeptCode());
                                }
                                String numberProCode = rlsWaybillBean.getNumberBean().getProCode();
                                // Bag numbers skip the T1/T8 weight check and go straight to
                                // interception.
                                if (WayBillUtils.isBagNo(rlsWaybillBean.getNumberBean().getWaybill())) {
                                    judgeInterceptInfo(routeResultBean,reqDestBean,isEdit,deptCode,teamCode,proCode,true);
                                    return;
                                }
                                //是否开启T1、T8拦截
                                if (CheckOpenUtils.getInstance().getLoadLimitInterceptSwitch()
                                        && TextUtils.isEmpty(rlsWaybillBean.getNumberBean().getPhycalBagNo())) {
                                    String weight = rlsWaybillBean.getNumberBean().getRealWeightQty();//实际重量
                                    // Example: a weight of "2.5" with product T1 or T8 shows the
                                    // limit dialog and stops here. A weight of "5", or product T4,
                                    // falls through to judgeInterceptInfo. The dialog receives the
                                    // same arguments judgeInterceptInfo takes.
                                    if (isNeedCheckLimitForWeight(weight)
                                            && (TextUtils.equals(numberProCode, "T1")
                                            || TextUtils.equals(numberProCode, "T8"))) {
                                        //3KG以内的单，且为T1、T8时拦截
                                        mView.showLimitTypeInterceptDialog(rlsWaybillBean, reqDestBean, isEdit, deptCode, teamCode, proCode,true);
                                        return;
                                    }
                                }
                                judgeInterceptInfo(routeResultBean,reqDestBean,isEdit,deptCode,teamCode,proCode,true);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Picks the route-query mark from the limit switch, the bag-number test and mDestHqCode.
     * Switch on with a non-bag number gives "13"; otherwise it gives "3". If mDestHqCode is not
     * "1" (null included), "3" becomes "84" and "13" becomes "86", and the heavy-destination flag
     * is set to "1". Example: switch on, waybill scan, HQ code null gives "86".
     */
    private String getRLSRequestMark(WaybillEntity queryWaybillEntity) {
        // Clears the mixed-shipment interception info left from the previous scan before the new
        // query fills it.
        MixShipmentInterceptUtils.clearInterceptInfo();
        //13查询外场时效、目的地（含快运限运校验）
        //3 基本信息查询
        //供重货标签使用，默认0
        mGatherInfo.setCarLabelHeavyDestination("0");
        String mark;
        if (CheckOpenUtils.getInstance().getLoadLimitInterceptSwitch() && !WayBillUtils.isBagNo(queryWaybillEntity.getWaybill())) {
            mark = "13";
        }else {
            mark = "3";
        }
        if (!TextUtils.equals(mDestHqCode,"1")){
            mGatherInfo.setCarLabelHeavyDestination("1");
            mark = TextUtils.equals(mark,"3")?"84":"86";
        }
        return mark;
    }

    /**
     * Returns true when the weight is empty, cannot be parsed, or is at most 3.0. Examples: ""
     * gives true, "3.0" gives true, "3.1" gives false, "abc" gives true and logs the parse error.
     * An unknown weight is therefore treated as light and gets checked.
     */
    private boolean isNeedCheckLimitForWeight(String weight) {
        boolean needCheck = false;
        if (TextUtils.isEmpty(weight)) {
            needCheck = true;
        } else {
            try {
                //3KG以内的单，校验T1、T8
                String lowWeight = "3.0";
                float lower = Float.parseFloat(lowWeight);
                float parseWeight = Float.parseFloat(weight);
                needCheck = parseWeight <= lower;
            } catch (Exception e) {
                needCheck = true;
                Log.e("HandoverTag", "OMCSVehiclePresenter:weight parseInt error, weight:" + weight);
            }
        }
        return needCheck;
    }

    @Override
    public void setTaskDestHqCode(String destHqCode) {
        mDestHqCode = destHqCode;
    }

    @Override
    public void setCheckRFID(boolean isCheck) {
        mIsBindRFID = isCheck;
    }

    @Override
    public void judgeInterceptInfo(RlsWaybillBean routeResultBean, TaskReqDestBean reqDestBean, boolean isEdit, String destCode, String limitTypeCode, String proCode,boolean success) {
        //判断拦截
        Log.i("HandoverTag", "OMCSVehiclePresenter:routeResultBean:" + routeResultBean.toString());
        // Stops silently if the view is gone or its activity is finishing, so nothing is added or
        // intercepted in that case.
        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
            return;
        }
        //用查询前的编码覆盖返回结果，再判断拦截
        if (routeResultBean.getNumberBean() != null){
            // Only non-empty scanned values overwrite the route result. The product code fills
            // both the product and the limit-type fields.
            if (!TextUtils.isEmpty(destCode)){
                routeResultBean.getNumberBean().setDeptCode(destCode);
            }
            if (!TextUtils.isEmpty(limitTypeCode)){
                routeResultBean.getNumberBean().setTeamCode(limitTypeCode);
            }
            if (!TextUtils.isEmpty(proCode)){
                routeResultBean.getNumberBean().setProCode(proCode);
                routeResultBean.getNumberBean().setLimitTypeCode(proCode);
            }
        }
        // Delivery interception is computed for the task's destination department as reported by
        // the view.
        routeResultBean.setDeliveryInterceptInfo(DeliveryInterceptUtils.getDeliveryInterceptInfo(4, mView.getTaskDestDeptCode(),null, routeResultBean));
        // With blanks excluded, this test holds only when mDestHqCode is exactly "1". In that case
        // the mixed heavy info is kept, and a mixed type sets the delivery interception type to
        // "0". Otherwise the mixed heavy info is cleared before interception runs.
        if(StringUtil.isNotBlank(mDestHqCode)&&"1".toUpperCase().contains(mDestHqCode)){
            MixHeavyFlagInterceptInfo mixHeavyFlagInterceptInfo = routeResultBean.getMixHeavyFlagInterceptInfo();
            if (mixHeavyFlagInterceptInfo != null  && mixHeavyFlagInterceptInfo.isHaveMixType()){
                routeResultBean.getDeliveryInterceptInfo().setInterceptType("0");
            }
        }else {
            routeResultBean.setMixHeavyFlagInterceptInfo(null);
        }
        // The flag stays true while tryInterupt runs and is reset to false inside its callback.
        Warehouse43InterceptUtils.setOmcsLoadVehicleFlag(true);
        InterceptUtils.tryInterupt((BaseActivity) mView, routeResultBean, 4, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean routeResultBean, boolean isInterupt) {
                Log.i("HandoverTag", "OMCSVehiclePresenter InterceptUtils isInterupt:" + isInterupt);

                // Tracking gets the mixed-shipment data and the scanned number before the branch,
                // so both the intercepted and the accepted paths report them.
                LoadVehicleDestHqCodeUtils.getInstance().mixShipmentInterceptGather(mGatherInfo);
                mGatherInfo.setPackage_no(reqDestBean.expressNo);
                Warehouse43InterceptUtils.setOmcsLoadVehicleFlag(false);
                // An intercepted scan only notifies the view and records the detail and intercept
                // events; nothing is added.
                if (isInterupt) {
                    mView.onInterceptCancle();
                    //任务项明细扫描埋点
                    HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                    //拦截处理埋点
                    HandoverGatherUtils.getInstance().gatherLoadIntercept("4","","","",
                            routeResultBean.getNumberBean().getWaybill(),"1","","");
                } else {
                    // A bag number is added at once with its route bean, and the express type is
                    // left unchanged.
                    if (WayBillUtils.isBagNo(routeResultBean.getNumberBean().getWaybill())) {
                        //包号不需要子母件判断
                        mView.addToExpress(0, reqDestBean, isEdit, routeResultBean.getNumberBean());
                        return;
                    }
                    int type = reqDestBean.getExpressType();
                    WaybillEntity entity = routeResultBean.getNumberBean();
                    String mainNo = "";
                    // Type selection. A physical bag swaps in the bag number as the waybill, keeps
                    // the original waybill as mainNo, clears the bag field and uses type 7. A
                    // son-mother item with no parent list uses type 5 and plays the failure sound.
                    // One with a list uses type 6, takes the first entry as mainNo and plays the
                    // success sound.
                    if (!TextUtils.isEmpty(routeResultBean.getNumberBean().getPhycalBagNo())) {
                        mainNo = entity.getWaybill();
                        entity.setWaybill(routeResultBean.getNumberBean().getPhycalBagNo());
                        entity.setPhycalBagNo(null);
                        type = 7;
                    } else if (entity.isSonMother()) {
                        if (entity.getSonMotherList() == null || entity.getSonMotherList().isEmpty()) {
                            type = 5;
                            //获取母件失败
                            ScanSoundManager.getInstance().playSubMainSound(false);
                        } else {
                            type = 6;
                            mainNo = entity.getSonMotherList().get(0);
                            ScanSoundManager.getInstance().playSubMainSound(true);
                        }
                    }
                    // Only the physical-bag and son-mother cases override the request's main
                    // waybill and express type. Type 5 sets an empty main waybill.
                    if (!TextUtils.isEmpty(mainNo) || entity.isSonMother()) {
                        reqDestBean.setMainWaybill(mainNo);
                        reqDestBean.setExpressType(type);
                    }
                    //开启先卸后装校验时，校验目的地和时效
                    if (success && mOpenVerify && (StringUtil.isNotBlank(mProducts) || StringUtil.isNotBlank(mVerifyDeptCodes))) {
                        judgeWaybillNoDirectionIntercept(entity, reqDestBean);
                    } else {
                        if (mIsBindRFID) {
                            mView.showBindRFIDDialog(reqDestBean, entity);
                        } else {
                            mView.addToExpress(0, reqDestBean, isEdit, entity);
                        }
                    }
                }

            }
        });
    }

    /**
     * Joins the non-blank parts with "/" in argument order. Example: "A", "B", "C" gives "A/B/C".
     * When all three are blank the result is "".
     */
    private String getDestString(String TransOrderZone, String NotOrderZone, String DestCode) {
        StringBuilder toBeSpelled = new StringBuilder();
        if (StringUtil.isNotBlank(TransOrderZone)) {
            toBeSpelled.append(TransOrderZone);
        }
        if (StringUtil.isNotBlank(NotOrderZone)) {
            toBeSpelled.append("/");
            toBeSpelled.append(NotOrderZone);
        }
        if (StringUtil.isNotBlank(DestCode)) {
            toBeSpelled.append("/");
            toBeSpelled.append(DestCode);
        }
        String allDestCode = "";
        if (StringUtil.isNotBlank(toBeSpelled.toString())) {
            allDestCode = toBeSpelled.toString();
        }
        return allDestCode;
    }


    @Override
    public void judgeWaybillNoDirectionIntercept(WaybillEntity waybillEntity, TaskReqDestBean reqDestBean) {
        // A null entity returns with no view callback at all, so the caller's scan is left
        // pending.
        if (waybillEntity == null) {
            return;
        }
        // The route code is compared with each rule's aging types. The city, transit and dept
        // codes are compared with the rule's cargo areas.
        String limitTypeCode = waybillEntity.getRouteCode();
        String destCode = waybillEntity.getCityCode();
        String trasOrderZone = waybillEntity.getTransitCode();
        String notZoneAddr = waybillEntity.getDeptCode();
        Log.w(TAG, "mCurrentDeptCode " + mCurrentDeptCode + ",mProducts = " + mProducts + " mVerifyDeptCodes = " + mVerifyDeptCodes + " LimitTypeCode = " + limitTypeCode + ", DestCode = " + destCode + "," + trasOrderZone + "," + notZoneAddr);

        // With no cached load tasks the check is skipped and the scan passes.
        List<OMCSVehicleLoadTaskDto> dtoList = OMCSStowageUtils.getInstance().getLoadTaskInfos();
        boolean result = true;
        if (!dtoList.isEmpty()) {
            //有任务缓存时才校验
            OMCSVehicleLoadTaskDto matchedDto = null;
            //根据输入部门编码遍历匹配任务
            for (OMCSVehicleLoadTaskDto dto : dtoList) {
                // The first cached task whose destination dept equals the current dept is used;
                // later duplicates are ignored.
                if (TextUtils.equals(dto.getDestDeptCode(), mCurrentDeptCode)) {
                    matchedDto = dto;
                    break;
                }
            }
            //遍历区域及时效
            if (matchedDto != null && matchedDto.getLimitAndCargoList() != null && !matchedDto.getLimitAndCargoList().isEmpty()) {
                List<OMCSVehicleLoadTaskDto.LimitAndCargoRes> limitAndCargoResList = matchedDto.getLimitAndCargoList();
                // The scan fails unless some rule matches on both product and area. Null or empty
                // aging types accept any product, and a null cargo code accepts any area. Example:
                // a rule with aging types [T4] and cargo areas containing 755A passes a scan whose
                // route code is T4 and whose dept code is 755A.
                result = false;
                for (OMCSVehicleLoadTaskDto.LimitAndCargoRes res : limitAndCargoResList) {
                    boolean limitRes = true;
                    if (res.getAgingTypes() != null && !res.getAgingTypes().isEmpty()) {
                        //时效校验
                        limitRes = res.getAgingTypes().contains(limitTypeCode);
                    }
                    boolean destRes = true;
                    if (res.getCargoCode() != null) {
                        //区域校验：目的地（承包区、转单区、精细化地址）
                        List<String> destCodeList = OMCSStowageUtils.convertDestList(res.getCargoCode());
                        destRes = (StringUtil.isNotBlank(destCode) && destCodeList.contains(destCode))
                                || (StringUtil.isNotBlank(trasOrderZone) && destCodeList.contains(trasOrderZone))
                                || (StringUtil.isNotBlank(notZoneAddr) && destCodeList.contains(notZoneAddr));
                    }
                    boolean res2 = limitRes && destRes;
                    if (res2) {
                        //任一配置的时效和区域都满足即可上车，否则喊话错误
                        result = true;
                        break;
                    }
                }
            } else {
                // No matching task, or a task with no rules, lets the scan through.
                result = true;
                Log.w(TAG, "matchedDto is null, or matchedDto.getLimitAndCargoList is empty");
            }
        }

        // A passing scan follows the same RFID-or-add choice as judgeInterceptInfo, using the
        // stored mIsEdit.
        if (result) {
            if (mIsBindRFID) {
                mView.showBindRFIDDialog(reqDestBean, waybillEntity);
            } else {
                mView.addToExpress(0, reqDestBean, mIsEdit, waybillEntity);
            }
        } else {
            //显示拦截框
            String longStr = StringUtil.isNotBlank(limitTypeCode) ? limitTypeCode : "";
            // The message is formatted with the waybill, the route code (empty when blank) and the
            // joined destination codes.
            String fmt = UiUtils.getString(R.string.vehicle_dest_or_product_not_match);
            String allDestStr = getDestString(destCode, trasOrderZone, notZoneAddr);
            String msg = String.format(fmt, waybillEntity.getWaybill(), longStr, allDestStr);
            mView.showInterceptDialog(msg, reqDestBean, mIsEdit, waybillEntity);
        }
    }

    /**
     * 获取所有任务项中扫描的列表和扫描异常件列表
     *
     * @param requireId   需求标识
     */
    @Override
    public void acquireUploadLoadExpress(String requireId, String destDeptCode) {
        // Loads every scanned item for the demand at the user's org and the given destination
        // dept, then keeps only the load scans of this demand.
        mView.showProgress("");
        addSubscription(mTaskModel.acquireLoadScanExpress(requireId, UserInfo.getOrgCode(), destDeptCode, null)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object uploadExpress) {
                        mView.cancelProgress();
                        List<OMCSUploadExpressBean> uploadList = new ArrayList<>();
                        // Only items with operate type "5" and the same requireId are kept; the
                        // rest of the server list is dropped.
                        List<OMCSUploadExpressBean> uploadLoadList = GsonUtil.obj2Array(uploadExpress, new TypeToken<List<OMCSUploadExpressBean>>() {
                        });
                        Log.i("HandoverTag", "OMCSVehiclePresenter:acquire the upload load scan express num is " + uploadLoadList.size());
                        for (int i = 0; i < uploadLoadList.size(); i++) {
                            OMCSUploadExpressBean item = uploadLoadList.get(i);
                            //requireId相同并且type为5是上车的数据
                            if ("5".equals(uploadLoadList.get(i).getOperateType())
                                    && TextUtils.equals(uploadLoadList.get(i).getRequireId(), requireId)) {
                                uploadList.add(item);
                            }
                        }
                        mView.resultLoadScanExpress(uploadList, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        mView.cancelProgress();
                        mView.setScanEnable();
                        // Only this error code leads on to the container query; other errors just
                        // re-enable scanning with no message here.
                        if ("30509101".equals(e.getErrCode())) {
                            queryMatchContainers(requireId);
                        }
                    }
                }));
    }

    @Override
    public void queryMatchContainers(String requireId) {
        mView.showProgress("");
        // The container result goes to the view as either a list or an exception, and nothing is
        // sent once the view is detached.
        addSubscription(mAdvanceLoadModel.queryContainerList(null, requireId).subscribe(new ResultSubscriber<List<VContainerInfo>>() {
            @Override
            public void _onSuccess(List<VContainerInfo> vContainerInfos) {
                if (mView == null) return;
                mView.cancelProgress();
                mView.onQueryMatchContainersResult(vContainerInfos, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) return;
                mView.cancelProgress();
                mView.onQueryMatchContainersResult(null, e);
            }
        }));
    }

    /**
     * 更新任务并上传扫描数据
     *
     * @param omcsTaskBean 任务数据
     * @param item         上传数据
     */
    @Override
    public void onUpdateLoadTask(OMCSVehicleLoadTaskDto omcsTaskBean, ContentInfo item, ScanExpressPosition position, String extraType, String taskCode, Context context, boolean isEdit, WaybillEntity entity) {
        List<ContentInfo> unloadNumList = new ArrayList<>();
        unloadNumList.add(item);
        // Success is reported to tracking and the view before the upload starts. A later upload
        // failure reaches the view separately through fvpUploadFail.
        onUpdateLoadTaskSuccess(omcsTaskBean, item, position, entity);
        // For extraType "4", the task code comes from the destination task entry at the view's
        // current dest item position. Otherwise it is the task's own code. The upload below
        // chooses its code the same way.
        inputMap(item.getContentType(), isEdit, omcsTaskBean.getVehicleLicence(), omcsTaskBean.getRequireId(), extraType.equals("4") ?
                (((DestTaskCodeInfo) omcsTaskBean.getDestTaskCodeInfos().get(mView.getDestItemPosition())).getTaskCode()) : (omcsTaskBean.getTaskCode()), item.getContentNo());
        // Resets the retry record to 0 before the first attempt; without it uploadFailure would
        // not retry.
        mRetryCount.put(item.contentNo, 0);
        uploadFvp(omcsTaskBean, item, extraType, taskCode, unloadNumList, isEdit, mView.getDestItemPosition(),mView.getTaskDestDeptCode());
    }

    /**
     * Synchronized on the presenter, so calls that start an upload, including retries, enter
     * uploadLoadCarFvp one at a time.
     */
    private synchronized void uploadFvp(OMCSVehicleLoadTaskDto omcsTaskBean, ContentInfo item, String extraType, String taskCode, List<ContentInfo> unloadNumList, boolean isEdit, int index,String destDeptCode) {
        uploadLoadCarFvp(item, omcsTaskBean, unloadNumList, extraType, taskCode, index, destDeptCode);
    }

    /**
     * 上传上车扫描数据到OMCS任务，失败时按重试规则处理
     */
    private void uploadLoadCarFvp(ContentInfo item, OMCSVehicleLoadTaskDto omcsTaskBean, List<ContentInfo> unloadNumList, String extraType, String taskCode, int index, String destDeptCode) {
        // Builds one upload-scan request for the single content item, stamped with the current
        // employee and task plan and arrival times.
        HashMap<String, Object> param1 = new HashMap<>();
        param1.put("requireId", omcsTaskBean.getRequireId());
        // The index comes from the view position captured in onUpdateLoadTask, so retries reuse
        // the same destination task code.
        param1.put("taskCode", extraType.equals("4") ? (((DestTaskCodeInfo) omcsTaskBean.getDestTaskCodeInfos().get(index)).getTaskCode()) : (omcsTaskBean.getTaskCode()));
        param1.put("orgCode", omcsTaskBean.getOrgCode());
        param1.put("operateEmpCode", UserInfo.getEmpCode());
        param1.put("destDeptCode", omcsTaskBean.getDestDeptCode());
        param1.put("lineCode", omcsTaskBean.getLineCode());
        param1.put("vehicleCode", omcsTaskBean.getVehicleLicenceCN());
        param1.put("operateType", "5");//5-上车
        param1.put("taskStatus", "1");
        param1.put("contentInfoList", unloadNumList);
        param1.put("planSendTm", omcsTaskBean.getPlanSendTm());
        param1.put("planArriveTm", omcsTaskBean.getPlanArriveTm());
        param1.put("arriveTm", omcsTaskBean.getArriveTm());
        param1.put("notZoneAddr", omcsTaskBean.getNotZoneAddr());
        // The view's task destination dept is sent here, separately from the task's own
        // destDeptCode.
        param1.put("extendAttach23", destDeptCode);
        Log.i("HandoverTag", "OMCSVehiclePresenter:upload express to omcs,taskCode:" + omcsTaskBean.getDestDeptCode() + "---destDeptCode:" + omcsTaskBean.getDestDeptCode());
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getHandoverUrl()
                + "handover/uploadOMCSTaskV2", param1, new ICallBack2() {
            @Override
            public void onSuccess(int code, Object o) {
                Log.i("HandoverTag", "OMCSVehiclePresenter:upload express to omcs success,result:" + o + "---requireId:" + omcsTaskBean.getRequireId());
                try {
                    // A non-null body counts as success and removes the retry record. A null body
                    // only shows a toast on the main thread; the retry record stays and no retry
                    // is started.
                    if (o != null) {
                        //上传成功则移除重试记录
                        mRetryCount.remove(item.contentNo);
                        if (mView == null) {
                            return;
                        }
                        // Skips the success callback once the activity is finishing. The retry
                        // record has already been removed by then.
                        if (((OMCSLoadVehicleActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.isUploadSuccess(true);
                    } else {
                        UiUtils.getMainThreadHandler().post
                                (new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(R.string.omcs_upload_fail);
                                    }
                                });
                    }
                } catch (Exception e) {
                    // An exception while handling success is routed into the failure path, with
                    // the literal "errorCode" used as the error code.
                    Log.e("HandoverTag", "OMCSVehiclePresenterException:" + e);
                    uploadFailure(item, omcsTaskBean, unloadNumList, extraType, taskCode, "errorCode", e.getMessage(), mIsEdit, index, destDeptCode);
                }
            }

            @Override
            public void onSuccess(int code, List<ExtraBean> extra, Object o) {
            }

            @Override
            public void onFailed(int code, String errorCode, String errorMsg) {
                Log.i("HandoverTag", "OMCSVehiclePresenter:upload express to omcs error,errorCode:" + errorCode + "--msg:" + errorMsg);
                // Server failures go through the same retry rules, keyed by the item's content
                // number.
                uploadFailure(item, omcsTaskBean, unloadNumList, extraType, taskCode, errorCode, errorMsg, mIsEdit, index, destDeptCode);
            }
        });
    }

    /**
     * Applies the retry rule for one content number. Starting from 0, failures raise the count to
     * 1, 2 and 3 with a retry each time. The fourth failure finds 3, removes the record and
     * reports it, so there are at most four attempts in all.
     */
    private void uploadFailure(ContentInfo item, OMCSVehicleLoadTaskDto omcsTaskBean, List<ContentInfo> unloadNumList, String extraType, String taskCode, String errorCode, String errorMsg, boolean isEdit, int index, String destDeptCode) {
        Integer retryCount = mRetryCount.get(item.contentNo);
        // A missing record means no retry and no view callback; only the error sound plays.
        if (retryCount == null) {
            SoundManager.playSoundByMedia(R.raw.error, true);
            return;
        }//无重试记录，直接提示失败
        //失败后最多重试三次，指定错误码不重试
        if (retryCount < 3 &&
                !TextUtils.equals(errorCode, "10109008") && !TextUtils.equals(errorCode, "30309048")) {
            // The two listed error codes skip straight to the final report without retrying. Every
            // retry plays the error sound.
            SoundManager.playSoundByMedia(R.raw.error, true);
            retryCount++;
            mRetryCount.put(item.contentNo, retryCount);
            uploadFvp(omcsTaskBean, item, extraType, taskCode, unloadNumList, isEdit, index,destDeptCode);
            return;
        }
        // On final failure the record is removed, the failure is tracked with its error code and
        // RFID data, and then the view is told.
        mRetryCount.remove(item.contentNo);
        //任务项明细扫描埋点
        mGatherInfo.setResult("0");
        mGatherInfo.setError_code(errorCode);
        mGatherInfo.setPackage_no(item.getContentNo());
        // RFID fields are filled in only when the item carries a binding, and they are marked as
        // not bound.
        if(item.getBindRfid()!=null){
            mGatherInfo.setRfidNo(item.getBindRfid().getRfid());
            mGatherInfo.setRfidBindStatus("0");
        }
        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
        if (mView == null) {
            return;
        }
        mView.fvpUploadFail(item, item.contentNo, errorCode, errorMsg);
    }

    //缓存修改值
    private void onUpdateLoadTaskSuccess(OMCSVehicleLoadTaskDto bean, ContentInfo item, ScanExpressPosition position, WaybillEntity entity) {
        // Records a successful result (not intercepted, not rolled over) in tracking, then passes
        // the item, its position and the entity to the view.
        inputResultMap("1", "", "", "0", "0");
        //任务项明细扫描埋点
        mGatherInfo.setResult("1");
        mGatherInfo.setPackage_no(item.getContentNo());
        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
        mView.onUpdateLoadTaskResult(true, item, position, entity);
        mView.cancelProgress();
    }

    @Override
    public void onDeleteTaskLoadListByExpress(OMCSVehicleLoadTaskDto omcsTaskBean, ContentInfo item, String taskCode, int position) {
        // Must run before the request, because it creates mDeleteMap, which deleteExpressResultMap
        // adds to in both callbacks.
        deleteExpressMap(omcsTaskBean, taskCode, item);
        mView.showProgress("");
        addSubscription(mUnloadTask.deleteOMCSExpress(item, taskCode).
                subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean isDeleted) {
                        mView.cancelProgress();
                        Log.i("HandoverTag", "OMCSVehiclePresenter:delete the scan express success,temp:" + isDeleted);
                        // The tracked delete result reuses the fields from deleteExpressMap and
                        // adds the outcome to them.
                        deleteExpressResultMap("1", "", "");
                        mView.resultDeleteScanExpress(isDeleted, taskCode, position);
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                        //删除件埋点
                        HandoverGatherUtils.getInstance().gatherLoadDelete("4", omcsTaskBean.getTaskCode(),
                                omcsTaskBean.getRequireId(), omcsTaskBean.getTaskCode(), item.getContentNo(),
                                "", omcsTaskBean.getRequireId(), "",
                                "", "0", "1");
                    }

                    @Override
                    public void _onError(BaseException e) {
                        mView.cancelProgress();
                        Log.i("HandoverTag", "OMCSVehiclePresenter:delete the scan express error,errorCode:" + e.getErrCode() + "--errorMsg:" + e.getErrMsg());
                        deleteExpressResultMap("0", e.getErrMsg(), e.getErrCode());
                        ToastUtil.showToast(e.getErrMsg());
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        //删除件埋点
                        HandoverGatherUtils.getInstance().gatherLoadDelete("4", omcsTaskBean.getTaskCode(),
                                omcsTaskBean.getRequireId(), omcsTaskBean.getTaskCode(), item.getContentNo(),
                                "", omcsTaskBean.getRequireId(), "",
                                e.getErrCode(), "0", "0");
                    }
                }));
    }

    @Override
    public void queryLockInfoByRequireId(String requireId) {
        mView.showProgress("");
        VehicleTaskImpl vehicleTaskImpl = new VehicleTaskImpl();
        addSubscription(vehicleTaskImpl.queryLockInfoByRequireId(requireId)
                .subscribe(new ResultSubscriber<List<LockInfo>>() {
                    @Override
                    public void _onSuccess(List<LockInfo> lockInfos) {
                        mView.cancelProgress();
                        Log.i("HandoverTag", "OMCSVehiclePresenter:query lock info by requireId success,requireId:" + requireId);
                        // Lock infos are cached before the view gets them, so other readers of the
                        // cache see the same list.
                        OMCSVehicleTaskCache.setLockInfos(lockInfos);
                        mView.getLockInfo(lockInfos);

                    }

                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        Log.i("HandoverTag", "OMCSVehiclePresenter:query lock info by requireId fail,requireId:" + requireId + "--errorCode:" + e.getErrCode() + "--errorMsg:" + e.getErrMsg());
                        mView.cancelProgress();
                        //无错误信息时使用默认提示
                        String locked = e.getErrMsg().equals("") ? UiUtils.getString(R.string.omcs_query_lock_fail_by_requireId) : e.getErrMsg();
                        ToastUtil.showToast(locked);
                    }
                }));
    }

    @Override
    public void getCurrentDestHqCode(boolean isInit, String taskCode) {
        // Loads the department detail for the task code. No progress dialog is shown for this
        // query.
        addSubscription(mVehicleTaskModel.onGetDeptCodeInfo(taskCode).subscribe(
                new ResultSubscriber<DeptCodeDetail>() {
                    @Override
                    public void _onSuccess(DeptCodeDetail detail) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // The destination code list is rebuilt from the detail before the view is
                        // told the special dept type.
                        LoadVehicleDestHqCodeUtils.getInstance().initDestCodeList(detail, isInit);
                        mView.getCurrentDestHqCodeResult(isInit, detail.getSpecialDeptType());
                    }
                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // On error the view gets an empty special dept type with the same isInit
                        // flag.
                        mView.getCurrentDestHqCodeResult(isInit,"");
                    }
                }
        ));
    }

    /**
     * Records a load-scan tracking event. Content type "1" fills bag_no; any other type fills
     * package_no. isEdit gives an enter type of "2", otherwise "1".
     */
    private void inputMap(String contentType, boolean isEdit, String vehicleLicence, String requireId, String taskCode, String contentNo) {
        mInputMap.clear();
        mInputMap.put("opreater_dept", UserInfo.getOrgCode());
        mInputMap.put("opreater_no", UserInfo.getEmpCode());
        mInputMap.put("code_type", contentType.equals("1") ? "1" : "2");
        mInputMap.put("enter_type", isEdit ? "2" : "1");
        mInputMap.put("car_label", vehicleLicence);//车牌号
        //任务ID requireId
        mInputMap.put("demand_id", requireId);
        //任务项main_no taskCode
        mInputMap.put("task_id", taskCode);
        if (contentType.equals("1")) {
            mInputMap.put("bag_no", contentNo);
            mInputMap.put("package_no", "");
        } else {
            mInputMap.put("bag_no", "");
            mInputMap.put("package_no", contentNo);
        }
        // The map is replaced by the result, which has the base tracking properties added.
        mInputMap = SfGatherUtils.addBasePropertyGather(mInputMap);
        SfGatherUtils.trackEvent("DeliverOMCSZC_001", SF_NAME, SF_NAME, mInputMap);
    }

    /**
     * Clears the shared map, so this result event carries only these five fields.
     */
    private void inputResultMap(String result, String failReason, String failReasonType, String isInterception, String isRollover) {
        mInputMap.clear();
        mInputMap.put("result", result);
        mInputMap.put("reason", failReason);
        mInputMap.put("error_code", failReasonType);
        mInputMap.put("is_Interception", isInterception);
        mInputMap.put("is_Rollover", isRollover);
        //任务项明细扫描埋点
        SfGatherUtils.trackEvent("DeliverOMCSZC_002", SF_NAME, SF_NAME, mInputMap);
    }

    /**
     * OMCS删除 从上车任务删除表单中删除
     */
    private void deleteExpressMap(OMCSVehicleLoadTaskDto omcsTaskBean, String taskCOde, ContentInfo item) {
        // Builds a fresh map on each delete and records the delete event. Its contents are sent
        // again later, with the outcome added, by deleteExpressResultMap.
        mDeleteMap = new HashMap<>();
        mDeleteMap.put("opreater_dept", UserInfo.getOrgCode());
        mDeleteMap.put("opreater_no", UserInfo.getEmpCode());
        mDeleteMap.put("task_type", "1");//任务类型
        mDeleteMap.put("car_label", omcsTaskBean.getVehicleLicence());//车牌号
        //任务ID requireId
        mDeleteMap.put("demand_id", omcsTaskBean.getRequireId());
        //任务项main_no taskCode
        mDeleteMap.put("task_id", taskCOde);
        mDeleteMap.put("tool_type", "2");//工具类型
        mDeleteMap.put("code_info", item.getContentNo());
        mDeleteMap.put("code_type", item.getContentType().equals("1") ? "1" : "2");
        if (item.getContentType().equals("1")) {
            mDeleteMap.put("bag_no", item.getContentNo());
            mDeleteMap.put("package_no", "");
        } else {
            mDeleteMap.put("bag_no", "");
            mDeleteMap.put("package_no", item.getContentNo());
        }
        mDeleteMap = SfGatherUtils.addBasePropertyGather(mDeleteMap);
        SfGatherUtils.trackEvent("DeliverOMCSZC_003", SF_NAME, SF_NAME, mDeleteMap);
    }

    /**
     * Appends the outcome to the existing delete map, so it depends on deleteExpressMap having run
     * first.
     */
    private void deleteExpressResultMap(String result, String failReason, String failReasonType) {
        mDeleteMap.put("result", result);
        mDeleteMap.put("reason", failReason);
        mDeleteMap.put("error_code", failReasonType);
        SfGatherUtils.trackEvent("DeliverOMCSZC_004", SF_NAME, SF_NAME, mDeleteMap);
    }

    @Override
    public void queryLoadDetail(String requireId, List<String> mainCodes, String deptCode, boolean show, String codeNo) {
        // Passes show and codeNo back with either the response or the exception, and skips the
        // view once its activity is finishing.
        addSubscription(mTaskModel.queryLoadDetail(requireId, mainCodes, deptCode)
                .subscribe(new ResultSubscriber<QueryLoadedDetailResp>() {
                    @Override
                    public void _onSuccess(QueryLoadedDetailResp loadedDetailRespEvent) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.queryLoadDetailResult(loadedDetailRespEvent, null, show, codeNo);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.queryLoadDetailResult(null, e, show, codeNo);
                    }
                }));
    }

    @Override
    public void bindRFID(RFIDBindPackageNoBean rfidDto) {
        // The demand id comes from the gather info, so setGatherInfo must have been called first.
        addSubscription(mTaskModel.onBindByRFIDForAllPackage(rfidDto,mGatherInfo.getDemand_id())
                .subscribe(new ResultSubscriber<Boolean>() {
                               @Override
                               public void _onSuccess(Boolean result) {
                                   if (mView == null || ((OMCSLoadVehicleActivity) mView).isFinishing()) {
                                       return;
                                   }
                                   // A false result becomes an exception carrying the bind-failure
                                   // text; a null exception tells the view the binding succeeded.
                                   if (result) {
                                       mView.bindRFIDResult(null);
                                   }else {
                                       BaseException baseException =
                                               new BaseException("", UiUtils.getString(R.string.rfid_bind_fail));
                                       mView.bindRFIDResult(baseException);
                                   }
                               }
                               @Override
                               public void _onError(BaseException e) {
                                   if (mView == null || ((OMCSLoadVehicleActivity) mView).isFinishing()) {
                                       return;
                                   }
                                   mView.bindRFIDResult(e);
                           }
                }));
    }
}
