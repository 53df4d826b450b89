/*
 * Lets the operator of an unloading task record one cargo temperature and one photo per cold area
 * of a vehicle, and report each pair. onRequestData reads the task ids from the intent and binds
 * the shared ColdReportCache.coldReportDates list to the adapter. It then either reuses cached
 * vehicle temperature-device data, restoring its query window, or asks the presenter to query it
 * by vehicle number; the answer arrives in showQueryTempInfoByCar, which records a check event and
 * caches the response. The adapter's photo click stores the row and temperature and gets an image
 * Uri from PhotoUtils, and onActivityResult writes the picture back into that row. The adapter's
 * report click opens a confirm dialog that uploads the photo, sends a ColdTempImgReport through
 * the presenter, and in upLoadImagAndTempResult marks the matching cached rows as reported. Going
 * back copies the first row's temperature into ColdLoadUnloadTemperUtils before finishing.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.ImageUploadBean;
import com.sf.basebiz.bean.coldContral.ColdReportCache;
import com.sf.basebiz.bean.coldContral.ColdReportDate;
import com.sf.basebiz.bean.coldContral.ColdSignalCar;
import com.sf.basebiz.bean.coldContral.ColdTempImgReport;
import com.sf.basebiz.bean.coldContral.ColdTemperatureInfoRes;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.image.PhotoUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.ColdReportTempAdapter;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.presenter.impl.OmcsUnloadVehicleColdReportPresenter;
import com.sf.leafnet.handover.presenter.intfc.OmcsUnloadVehicleColdReportConstract;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class OmcsUnloadColdTempReportActivity extends BaseActivity<OmcsUnloadVehicleColdReportConstract.View, OmcsUnloadVehicleColdReportConstract.Presenter> implements OmcsUnloadVehicleColdReportConstract.View, View.OnClickListener{
    /**
     * Filled in onRequestData from the intent extras "requestID", "taskID" and "vehicleNo";
     * requireId also serves as the gather demand id, the upload awb and the report's plan require
     * id.
     */
    private String requireId,taskCode,vehicleNo;
    private RecyclerView recyclerView;
    private ColdReportTempAdapter coldReportTempAdapter;
    /**
     * Holds the same list object as ColdReportCache.coldReportDates, so rows changed through
     * either reference are seen by the adapter and by the cache alike.
     */
    private List<ColdReportDate> list;
    /**
     * Set by onTakePhoto; onActivityResult reads it to fill the row, and the report dialog uploads
     * the file it points to.
     */
    private Uri  mImageUri;
    private String urlpath;
    private TwoButtonDialog mColdTempNotChangeDialog;
    /**
     * Row index and typed temperature are captured when the photo is requested, because
     * onActivityResult only receives the camera result and needs them to know which row to fill.
     */
    private int takePhotoPosition;
    private String takePhotoTemp;
    /**
     * The query window stays 0 until a query succeeds or cached data is restored; a 0 value is
     * left out of the uploaded report.
     */
    private  long starTime = 0;
    private  long endTime = 0;
    private TwoButtonDialog mColdTempInfoDialog;

    @Override
    protected void onPrepareView() {
        setBarTitle(getString(R.string.cold_report_express_temp));
        recyclerView = (RecyclerView) findViewById(R.id.rv_omcs_unload_cold_report);

    }


    /**
     * Before finishing, the first row's temperature is handed to ColdLoadUnloadTemperUtils and the
     * cache runs its back check, so the next screen can read the value entered here.
     */
    @Override
    protected void setBackListener() {
        super.setBackListener();
        // Guards an absent or empty list and a null first row, so going back with no rows still
        // finishes.
        if(list != null && !list.isEmpty() && list.get(0) != null){
            ColdLoadUnloadTemperUtils.setTemperatureInfo(list.get(0).getTemp());
        }
        ColdReportCache.checkBackUnloaddate();
        finish();
    }

    @Override
    protected void onRequestData() {
        requireId = getIntent().getStringExtra("requestID");
        taskCode = getIntent().getStringExtra("taskID");
        vehicleNo = getIntent().getStringExtra("vehicleNo");
        // No copy is made; the adapter edits the cached rows directly.
        list = ColdReportCache.coldReportDates;
        coldReportTempAdapter = new ColdReportTempAdapter(this,onReportOnclik);
        coldReportTempAdapter.setmBeanList(list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.Color_O)));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(coldReportTempAdapter);
        // A query is issued when there is no cached info or its signal list is null or empty;
        // otherwise no request is made. Example: a cached response with two signal entries skips
        // the network and only restores its start and end times.
        if(ColdReportCache.unLoadColdTempInfo == null
                ||ColdReportCache.unLoadColdTempInfo.getPolarColdSignalCarResList() == null
                ||ColdReportCache.unLoadColdTempInfo.getPolarColdSignalCarResList().size() == 0
        ){
            showProgress("");
            getPresenter().queryTemperatureInfoByCar(vehicleNo);
        }else {
            starTime = ColdReportCache.unLoadColdTempInfo.getStarTime();
            endTime = ColdReportCache.unLoadColdTempInfo.getEndTime();
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_omcs_unload_cold_report;
    }


    @Override
    public OmcsUnloadVehicleColdReportConstract.Presenter createPresenter() {
        return new OmcsUnloadVehicleColdReportPresenter();
    }

    @Override
    public void showProgress(String msg) {
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        hideLoadingDialog();
    }

    @Override
    public void showQueryTempInfoByCar(long starTime, long endTime, ColdTemperatureInfoRes coldTemperatureInfoRes, BaseException ex) {
        cancelProgress();
        HandoverGatherInfo info = new HandoverGatherInfo();
        info.setDemand_id(requireId);
        info.setCheckTime( DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        info.setTask_type("4");
        // A null response, any exception or a null signal list takes the failure path with check
        // result "0" before the list is looked at.
        if(coldTemperatureInfoRes == null ||ex != null || coldTemperatureInfoRes.getPolarColdSignalCarResList() == null){
            showColdTempInfoDialog();
            info.setCheckResult("0");
        }else {
            // Becomes true only when an entry with union flag "2" carries a non-empty data list.
            boolean b = false;
            for (ColdSignalCar data: coldTemperatureInfoRes.getPolarColdSignalCarResList()) {
                // Entries whose union flag is not "2" are skipped entirely, so they neither update
                // the cache nor count as online.
                if(!TextUtils.equals(data.getUnionFlag(), "2")) continue;
                // The window and cache are updated for each flag "2" entry reached, even one
                // without data. Example: entries [flag "1" with data, flag "2" with empty data]
                // cache the response but leave b false, giving result "0".
                this.starTime = starTime;
                this.endTime = endTime;
                coldTemperatureInfoRes.setStarTime(starTime);
                coldTemperatureInfoRes.setEndTime(endTime);
                ColdReportCache.unLoadColdTempInfo = coldTemperatureInfoRes;
                if(data != null && data.getData() != null && data.getData().size() > 0){
                    ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_device_online));
                    b = true;
                    break;
                }

            }
            if(!b){
                info.setCheckResult("0");
                showColdTempInfoDialog();
            }else {
                info.setCheckResult("1");
            }
        }

        // Runs for both branches, so every query callback produces exactly one gather record.
        HandoverGatherUtils.getInstance().gatherUnLoadingTemperatureCheck(info);

    }

    @Override
    public void upLoadImagAndTempResult(Boolean isSuc, ColdTempImgReport coldTempImgReport) {
        cancelProgress();
        if(isSuc){
            // Rows are matched by cold type, so two rows sharing a type would both take the
            // reported temperature and require id.
            for (ColdReportDate coldReportDate : ColdReportCache.coldReportDates) {
                if(TextUtils.equals(coldReportDate.getColdType(),coldTempImgReport.getTemperatureArea())){
                    coldReportDate.setTemp(coldTempImgReport.getCargoTmpr());
                    coldReportDate.setRequireId(coldTempImgReport.getPlanRequireId());
                    coldReportDate.setReported(true);
                }

            }
            // The adapter refresh is posted to the UI thread with runOnUiThread, since
            // RecyclerView changes must happen there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    list = ColdReportCache.coldReportDates;
                    coldReportTempAdapter.notifyDataSetChanged();
                }
            });
        }else {
            showToastUtilFail();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with RESULT_OK (-1) is handled; a cancelled capture leaves the
        // row untouched.
        if(1001 == requestCode && -1 == resultCode){
            String imagePathFromUri = PhotoUtils.getImagePathFromUri(mContext, mImageUri);
            // takePhotoPosition and takePhotoTemp come from the latest onTakePhoto call, so the
            // picture lands in the row that asked for it.
            list.get(takePhotoPosition).setLocalPath(imagePathFromUri);
            list.get(takePhotoPosition).setUr(mImageUri);
            list.get(takePhotoPosition).setTemp(takePhotoTemp);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    coldReportTempAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Dismisses a dialog still showing, then builds a new prompt whose button index 1 sends the
     * vehicle temperature query again.
     */
    private void showColdTempInfoDialog () {

        if (mColdTempInfoDialog != null && mColdTempInfoDialog.isShowing()) {
            mColdTempInfoDialog.dismiss();
        }
        String rightText = UiUtils.getString(com.sf.basebiz.R.string.delivery_build_virtual_dialog_left_text);

        mColdTempInfoDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                // Only button index 1 acts: it shows the loading dialog and repeats the query,
                // whose answer comes back through showQueryTempInfoByCar.
                if (1 == i) {
                    showProgress("");
                    getPresenter().queryTemperatureInfoByCar(vehicleNo);
                }


            }
        }, getString(R.string.warm_prompt),
                getString(R.string.omcs_load_cold_warm_device_not_online),
                false,getString(R.string.omcs_load_cold_report_continue_check),
                rightText);


    }
    private void showToastUtilFail(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast((getString(R.string.omcs_load_cold_report_fail)));
            }
        });
    }
    /**
     * Confirm dialog for a report click; confirming uploads the photo at mImageUri first, and only
     * a successful upload leads to the temperature report.
     */
    private void showRepoetNotChangeDialog(String temp,int position){

        if (mColdTempNotChangeDialog != null && mColdTempNotChangeDialog.isShowing()) {
            mColdTempNotChangeDialog.dismiss();
        }
        mColdTempNotChangeDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                if (1 == i) {
                    ImageUploadBean bean = new ImageUploadBean();
                    bean.setAwb(requireId);
                    bean.setScanStation(UserInfo.getOrgCode());
                    bean.setScanerID(UserInfo.getEmpCode());
                    bean.setImageType("88");
                    // The waybill id is the require id followed by the current time, e.g. require
                    // id "R1" plus the time string, so repeated uploads for one task get distinct
                    // ids.
                    bean.setWaybillId(requireId + DateUtil.getCurrentTime());
                    showProgress("。。。");
                    PhotoUtils.onFileChooserResult(OmcsUnloadColdTempReportActivity.this, mImageUri, bean, new PhotoUtils.OnReportFccvListener() {
                        @Override
                        public void onSuccess(int requestCode, Object message) {
                            Log.i(TAG, " upload  photo Success result:" + message.toString());
                            // The upload result's string form is kept as the photo link that goes
                            // into the report below.
                            urlpath = message.toString();
                            ColdTempImgReport coldTempImgReport = new ColdTempImgReport();
                            coldTempImgReport.setPlanRequireId(requireId);
                            coldTempImgReport.setTaskId(taskCode);
                            coldTempImgReport.setDeptCode(UserInfo.getDeptCode());
                            coldTempImgReport.setVehicleNo(vehicleNo);
                            coldTempImgReport.setRequestTime(DateUtil.getTime(System.currentTimeMillis(), DateUtil.getDateFormat1()));
                            coldTempImgReport.setBarCode(UserInfo.getEmpCode());
                            coldTempImgReport.setLoadingAndUnloadingType("UNLOADING");
                            // Row 0 is reported as the first unloading part and every other
                            // position as the second.
                            if(position == 0){
                                coldTempImgReport.setTaskType("PART1_UNLOADING");

                            }else{
                                coldTempImgReport.setTaskType("PART2_UNLOADING");

                            }
                            // Begin and end times are formatted only when nonzero, i.e. after a
                            // query or a cache restore.
                            if(starTime != 0){
                                coldTempImgReport.setQueryEnvBeginTime(DateUtil.getDateFormat1().format(starTime));
                            }
                            if(endTime != 0){
                                coldTempImgReport.setQueryEnvEndTime(DateUtil.getDateFormat1().format(endTime));
                            }
                            if (ColdReportCache.unLoadColdTempInfo != null && ColdReportCache.unLoadColdTempInfo.getPolarColdSignalCarResList() != null) {
                                coldTempImgReport.setTmprData(ColdReportCache.unLoadColdTempInfo.getPolarColdSignalCarResList());
                            }
                            coldTempImgReport.setCargoTmpr(temp);
                            // The row's cold type becomes the temperature area, which
                            // upLoadImagAndTempResult later uses to find the rows to mark.
                            coldTempImgReport.setTemperatureArea(list.get(position).getColdType());
                            coldTempImgReport.setTmprJpgLinks(urlpath);
                            // Progress stays visible here; upLoadImagAndTempResult hides it when
                            // the presenter answers.
                            getPresenter().upLoadImagAndTemp(coldTempImgReport);

                        }

                        @Override
                        public void onFailed(int errorCode, String fullClassName, String message) {
                            // A failed upload ends the flow here: progress is hidden and a failure
                            // toast shown, and no report is sent.
                            cancelProgress();
                            showToastUtilFail();

                        }
                    });

                }
            }
        }, getString(R.string.warm_prompt), getString(R.string.cold_upload_not_change_warm), getString(R.string.change_vehicle_i_know));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Callbacks the adapter invokes for a row's photo and report buttons, passing that row's
     * position and typed temperature.
     */
    private ColdReportTempAdapter.OnReportOnclik onReportOnclik = new ColdReportTempAdapter.OnReportOnclik() {
        @Override
        public void onTakePhoto(int position,String temp) {
            takePhotoPosition = position;
            takePhotoTemp = temp;
            mImageUri = PhotoUtils.checkPermissionToCamera(OmcsUnloadColdTempReportActivity.this);

        }

        @Override
        public void onReportCliskListner(String temp,int position) {
            // An empty vehicle number stops the report with a toast before any dialog or upload,
            // since the report carries that number.
            if(TextUtils.isEmpty(vehicleNo)){
                ToastUtil.showToast(getString(R.string.omcs_unload_vehicleNo_is_empty));
                return;
            }
            showRepoetNotChangeDialog(temp,position);

        }
    };
}
