/*
 * Deletes scanned waybills, bags and cages from a vehicle during handover. acquireVehicleCode has
 * to run first: it reads the vehicle code from the intent and creates the two lists that later
 * scans read and fill. A scan goes from parseCode to judgeExpressType, which rejects unknown
 * formats and codes already deleted, picks a type ("1" waybill, "2" bag, "3" cage) and calls
 * uploadExpressInfo. When the server confirms, the code is put at the top of the list returned by
 * getScanList and counted by type. deleteFromVehicle is a separate batch request that only passes
 * its outcome to the view.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.content.Intent;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.bean.ContentInfo;
import com.sf.leafnet.handover.model.impl.VehicleCommonModel;
import com.sf.leafnet.handover.model.intfc.IVehicleCommonModel;
import com.sf.leafnet.handover.presenter.intfc.VehicleDelWaybillConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleDelWaybillPresenter extends BasePresenter<VehicleDelWaybillConstract.View> implements VehicleDelWaybillConstract.Presenter{

    private static final String TAG = "VehicleUnloadPresenter";
    /**
     * Sends the per-code delete request, keyed by mVehicleCode.
     */
    IVehicleCommonModel<Object> mDelRequestModel = new VehicleCommonModel();

    /**
     * A new object is created on each confirmed delete, so rows already in mUnloadListData are
     * never overwritten.
     */
    BaseListBean mBaseListBean;

    /**
     * Rows for the result screen, newest first, because each confirmed delete is inserted at index
     * 0.
     */
    private ArrayList<BaseListBean> mUnloadListData;

    /**
     * If acquireVehicleCode gets a null intent, the previous value (initially "") is kept.
     */
    private String mVehicleCode = "";

    /**
     * Holds only codes the server confirmed as deleted, so a code whose delete failed can be
     * scanned again.
     */
    private List<String> mScanedList;

    /**
     * These counters are static, so every instance of this presenter shares them;
     * acquireVehicleCode resets all three to zero.
     */
    private static int count_waybill = 0;
    private static int count_bag = 0;
    private static int count_cage = 0;

    /**
     * Starts a session, and must be called before parseCode because judgeRepeatScan iterates
     * mScanedList and uploadExpressInfo adds to both lists.
     */
    @Override
    public void acquireVehicleCode(Intent data) {
        count_waybill = 0;
        count_bag = 0;
        count_cage = 0;
        if(data != null)
            mVehicleCode = data.getStringExtra("scan_code");
        // Replacing the lists here drops the results of any earlier vehicle.
        mScanedList = new ArrayList<>();
        mUnloadListData = new ArrayList<>();
        mView.showVehicleCode(mVehicleCode);
        Log.i("HandoverTag",TAG+"--mVehicleCode:"+mVehicleCode);
    }

    @Override
    public void parseCode(String qrCode, boolean isInputData) {
        // Codes that RepeatScanUtils flags as repeats stop here; otherwise only the waybill part
        // of the parsed code goes on.
        if(RepeatScanUtils.isRepeatScan(qrCode)) return;
        Log.i("HandoverTag",TAG+"--qrCode:"+qrCode);
        judgeExpressType(WayBillUtils.parseWayBill(qrCode).getWaybill(), isInputData);
    }

    @Override
    public void uploadExpressInfo(final String expressType, final String expressNo, String requestPath) {
        // Marks a request in progress until a callback clears it with onSetRequest(false).
        mView.onSetRequest(true);
        mView.showProgress("");
        addSubscription(mDelRequestModel.deleteFromVehicleExpress(mVehicleCode,expressNo).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean result) {
                // The view can detach while the request is in flight, so the callback stops here,
                // before any list or counter is updated.
                if(mView == null) return;
                mView.cancelProgress();
                if(result){
                    Log.i("HandoverTag",TAG+"--delete express from vehicle success");
                    mBaseListBean = new BaseListBean();
                    mBaseListBean.setExpressType(expressType);
                    mBaseListBean.setExpressNo(expressNo);
                    // Adding to mScanedList only on success means judgeRepeatScan blocks this code
                    // from now on. For example, after "A" then "B", the list reads B, A.
                    mUnloadListData.add(0,mBaseListBean);
                    mScanedList.add(expressNo);
                    //统计运单、笼车、袋子的个数
                    if("2".equals(expressType)){
                        count_bag++;
                    }else if("1".equals(expressType)){
                        count_waybill++;
                    }else if("3".equals(expressType)){
                        count_cage++;
                    }
                    // The success tone plays only on this branch; a false result plays no sound
                    // and leaves the code scannable.
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                    //采集埋点
                    HandoverGatherUtils.getInstance().gatherLoadDelete("","","",mVehicleCode,expressNo,"","","","","1","1");
                }else{
                    Log.i("HandoverTag",TAG+"--delete express from vehicle fail");
                    //采集埋点
                    HandoverGatherUtils.getInstance().gatherLoadDelete("","","",mVehicleCode,expressNo,"","","","","1","0");
                }
                // Reached on both the true and false branches, so new scans are unblocked either
                // way.
                mView.onSetRequest(false);
            }

            // The gather event and the error tone run before the view check, so they still happen
            // after the view has detached. The toast joins the error code and message with no
            // separator.
            @Override
            public void _onError(final BaseException e) {
                //采集埋点
                HandoverGatherUtils.getInstance().gatherLoadDelete("","","",mVehicleCode,expressNo,e.getErrMsg(),"","",e.getErrCode(),"1","0");
                Log.i("HandoverTag",TAG+"--delete express fail,errorCode:"+e.getErrCode()+"--errorMsg:"+e.getErrMsg());
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                if(mView == null) return;
                mView.onSetRequest(false);
                mView.cancelProgress();
                mView.showToast(e.getErrCode() + e.getErrMsg());
            }
        }));
    }

    /**
     * Returns a fresh empty list when there is no session yet or nothing has been deleted.
     * Otherwise it returns the presenter's own list, so a caller's changes to it affect later
     * results.
     */
    @Override
    public ArrayList<BaseListBean> getScanList() {
        if(mUnloadListData == null || mUnloadListData.isEmpty()){
            return new ArrayList<BaseListBean>();
        }
        Log.i("HandoverTag",TAG+"--- mUnloadListData's size is " + mUnloadListData.size());
        return mUnloadListData;
    }

    /**
     * Posts vehicleCode and contentInfoList as one map. The view receives null on success and the
     * exception on failure, so it tells the two apart by a null check.
     */
    @Override
    public void deleteFromVehicle(String vehicleCode, List<ContentInfo> contentInfoList) {
        Map<String, Object> data = new HashMap<>();
        data.put("vehicleCode", vehicleCode);
        data.put("contentInfoList", contentInfoList);
        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .deleteFromVehicle(data)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> result) {
                        if (mView == null) {
                            return;
                        }
                        mView.onDeleteFromVehicle(null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // The base error handling runs first, even if the view is already gone.
                        super._onError(e);
                        if (mView == null) {
                            return;
                        }
                        mView.onDeleteFromVehicle(e);
                    }
                });
    }

    /**
     * 判断所扫描的单号对应运单或笼车或袋子，后续分别处理
     * @param expressNo 运单号
     */
    public void judgeExpressType(String expressNo, boolean isInputData) {
        // Blank codes are only logged, with no sound or toast.
        if(!StringUtil.isNotBlank(expressNo)){
            Log.i("HandoverTag",TAG+"--express no is null");
            return;
        }
        //冷链单号判断
        if ((!WayBillUtils.isPackageNo(expressNo) && !WayBillUtils.isWaybillNo(expressNo)
                && !WayBillUtils.isColdMaterialsNO(expressNo)) && !HandoverStringUtil.isCageExpressCode(expressNo)
                && !WayBillUtils.isCageID(expressNo)
                && !WayBillUtils.isColdTray(expressNo)) {
            //提示，请扫描正确的运单
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // Reached when the code matches none of the six format checks: package, waybill, cold
            // materials, cage express code, cage ID or cold tray.
            ToastUtil.showToast(com.sf.leafnet.handover.R.string.vehicle_delete_please_scan_right_express);
            return;
        }
        // Checks only against codes this session has confirmed as deleted.
        if(judgeRepeatScan(mScanedList,expressNo)){
            String expressType;
            // The package check comes first, so a code that also matches a cage rule is typed "2".
            // Cold-materials codes fall through to "1".
            if (WayBillUtils.isPackageNo(expressNo)) {//扫描的单号是袋子
                expressType = "2";
            } else if (HandoverStringUtil.isCageExpressCode(expressNo) || WayBillUtils.isCageID(expressNo)
                    || WayBillUtils.isColdTray(expressNo)) {  //扫描单号为笼车
                expressType = "3";
            } else { //扫描单号为运单或者冷运物料箱单号
                expressType = "1";
            }
            // The type string chosen here selects which counter uploadExpressInfo increments on
            // success.
            uploadExpressInfo(expressType,expressNo,"handover/unloadVehicle");
        }else {
            // Plays the repeat tone and sends no request.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
        }
    }

    /**
     * 判断当前扫描的单号在队列中是否重复扫描
     * @param scanedList 队列List
     * @param expressNo 当前扫描单号
     * @return 是否不重复
     */
    public boolean judgeRepeatScan(List<String> scanedList,String expressNo){
        // A linear comparison that returns false at the first equal entry. For example, with
        // ["A","B"], "B" gives false and "C" gives true.
        for (String expressNoScaned: scanedList){
            if(expressNo.equals(expressNoScaned)){
                Log.e("HandoverTag",TAG+"--repeatScan");
                return false;
            }
        }
        return true;
    }
}
