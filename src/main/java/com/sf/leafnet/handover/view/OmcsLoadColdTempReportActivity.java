/*
 * Records a cold-chain vehicle's loading check: a carriage temperature with its photo and a cooler
 * switch, shown only for vehicle types accepted by HandoverUtils.isColdCheckVehicleType, plus a
 * cleanliness photo and switch for every vehicle. onRequestData reads the intent extras and the
 * static ColdReportCache. If a report is already cached, it shows that report read-only.
 * Otherwise, for cold-check types, it asks the presenter for the vehicle's temperature-device
 * data. Confirm validates the input, asks for confirmation, uploads both photos through
 * PhotoUtils, then builds a ColdTempImgReport from the uploaded paths and cached device data. A
 * successful submit writes the entered values back into ColdReportCache and finishes, so the next
 * visit opens read-only.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.ImageUploadBean;
import com.sf.basebiz.bean.ImageUploadResp;
import com.sf.basebiz.bean.coldContral.ColdReportCache;
import com.sf.basebiz.bean.coldContral.ColdSignalCar;
import com.sf.basebiz.bean.coldContral.ColdTempImgReport;
import com.sf.basebiz.bean.coldContral.ColdTemperatureInfoRes;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.image.GlideUtils;
import com.sf.basebiz.image.PhotoUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.presenter.impl.OmcsLoadVehicleColdReportPresenter;
import com.sf.leafnet.handover.presenter.intfc.OmcsLoadVehicleColdReportConstract;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class OmcsLoadColdTempReportActivity extends BaseActivity<OmcsLoadVehicleColdReportConstract.View, OmcsLoadVehicleColdReportConstract.Presenter> implements OmcsLoadVehicleColdReportConstract.View, View.OnClickListener {
    public static final String TAG = "OmcsLoadColdTempReportActivity";

    /**
     * Values held in mTakePhotoItem so that onActivityResult knows which preview and Uri a
     * returned photo belongs to; 0 means no capture is pending.
     */
    private final static int ITEM_TAKE_PHOTO_TEMP_CHECK = 1;
    private final static int ITEM_TAKE_PHOTO_CLEAN_CHECK = 2;

    private EditText coldTempEt;
    private ImageView coldTempImg, coldTemDelImg, cleanCheckImg, cleanPicDelImg, cleanCheckSwitchIcon, coldMachineSwitchIcon;
    private TextView cleanCheckSwitchTxt, coldMachineSwitchTxt;
    private Button reportBt;
    private View layoutRecordTemp, layoutCheckColdMachine;
    /**
     * Camera target Uri for the temperature photo, or null when none has been taken, it was
     * deleted or the capture was cancelled; confirm refuses to submit for cold-check types while
     * it is null.
     */
    private Uri mTempImageUrl;
    private Uri mCleanCheckImageUrl;
    private String localPath;
    private String requireId;
    private String taskCode;
    private String vehicleNo;
    private String mVehicleType;
    /**
     * Only filled from ColdReportCache.loadTemp, to show a cached temperature in the read-only
     * view.
     */
    private String temp;
    /**
     * Both switches start as "yes" (icon on); the report sends them as 1 for true and 0 for false.
     */
    private boolean mSwitchCleanCheckOk = true;
    private boolean mSwitchMachineCheckClose = true;
    private int mTakePhotoItem = 0;
    private TwoButtonDialog mColdLowTempDialog, mColdTempNotChangeDialog, mColdTempInfoDialog;

    @Override
    protected void onPrepareView() {
        setBarTitle(getString(R.string.omcs_load_cold_report_title));
        coldTempEt = findViewById(R.id.ev_omcs_load_report_temp);
        coldTempImg = findViewById(R.id.iv_omcs_load_report_pic);
        coldTempImg.setOnClickListener(this);
        reportBt = findViewById(R.id.bt_omcs_load_report_confirm);
        reportBt.setOnClickListener(this);
        coldTemDelImg = findViewById(R.id.iv_omcs_load_report_del);
        coldTemDelImg.setOnClickListener(this);

        cleanCheckImg = findViewById(R.id.iv_cold_clean_check_pic);
        cleanCheckImg.setOnClickListener(this);
        cleanPicDelImg = findViewById(R.id.iv_cold_clean_check_pic_del);
        cleanPicDelImg.setOnClickListener(this);
        cleanCheckSwitchIcon = findViewById(R.id.iv_check_clean_switch);
        cleanCheckSwitchIcon.setOnClickListener(this);
        coldMachineSwitchIcon = findViewById(R.id.iv_cold_machine_switch);
        coldMachineSwitchIcon.setOnClickListener(this);
        cleanCheckSwitchTxt = findViewById(R.id.tv_check_clean_ok);
        coldMachineSwitchTxt = findViewById(R.id.tv_check_cold_machine_ok);
        layoutRecordTemp = findViewById(R.id.ll_record_temp);
        layoutCheckColdMachine = findViewById(R.id.rl_check_cold_machine);
    }

    @Override
    protected void onRequestData() {
        // These cache fields are only written by upLoadImagAndTempResult after a successful
        // submit, so non-empty values mean this loading check was already reported.
        String loadLocalPath = ColdReportCache.loadLocalPath;
        temp = ColdReportCache.loadTemp;

        requireId = getIntent().getStringExtra("requestID");
        taskCode = getIntent().getStringExtra("taskID");
        vehicleNo = getIntent().getStringExtra("vehicleNo");
        mVehicleType = getIntent().getStringExtra("vehicleType");
        // Vehicles that are not cold-check types hide the temperature and cooler sections and
        // report only the cleanliness photo and switch.
        layoutRecordTemp.setVisibility(HandoverUtils.isColdCheckVehicleType(mVehicleType) ? View.VISIBLE : View.GONE);
        layoutCheckColdMachine.setVisibility(HandoverUtils.isColdCheckVehicleType(mVehicleType) ? View.VISIBLE : View.GONE);
        // All three cached values present means a full cold-check report exists, so the screen
        // only displays it: the text stops taking focus, the delete icons and confirm button are
        // hidden, and photo taps are ignored by the cache check at the top of onClick.
        if (!TextUtils.isEmpty(loadLocalPath) && !TextUtils.isEmpty(temp) && !TextUtils.isEmpty(ColdReportCache.loadCleanCheckPath)) {
            coldTempEt.setText(temp);
            coldTempEt.setFocusable(false);
            GlideUtils.load(loadLocalPath, R.drawable.picture_add, coldTempImg);
            coldTempImg.setFocusable(false);
            coldTemDelImg.setVisibility(View.INVISIBLE);
            reportBt.setVisibility(View.INVISIBLE);

            GlideUtils.load(ColdReportCache.loadCleanCheckPath, R.drawable.picture_add, cleanCheckImg);
            cleanCheckImg.setFocusable(false);
            cleanPicDelImg.setVisibility(View.INVISIBLE);
            // Switch states come from the cache and are drawn by updateSwitchStatus before the
            // switches are made unclickable, so the stored answers cannot be toggled.
            mSwitchCleanCheckOk = ColdReportCache.loadCleanStatus;
            mSwitchMachineCheckClose = ColdReportCache.loadColdMachineCloseStatus;
            updateSwitchStatus();
            cleanCheckSwitchIcon.setClickable(false);
            coldMachineSwitchIcon.setClickable(false);
            return;
        }

        // Non-cold-check vehicles need only a cached cleanliness photo to count as already
        // reported, and then get the same read-only treatment for their single section.
        if (!HandoverUtils.isColdCheckVehicleType(mVehicleType) && !TextUtils.isEmpty(ColdReportCache.loadCleanCheckPath)) {
            GlideUtils.load(ColdReportCache.loadCleanCheckPath, R.drawable.picture_add, cleanCheckImg);
            cleanCheckImg.setFocusable(false);
            cleanCheckImg.setClickable(false);
            cleanPicDelImg.setVisibility(View.INVISIBLE);
            reportBt.setVisibility(View.INVISIBLE);
            mSwitchCleanCheckOk = ColdReportCache.loadCleanStatus;
            mSwitchMachineCheckClose = ColdReportCache.loadColdMachineCloseStatus;
            updateSwitchStatus();
            cleanCheckSwitchIcon.setClickable(false);
            coldMachineSwitchIcon.setClickable(false);
            return;
        }

        // Non-cold-check vehicles never query the temperature device.
        if (!HandoverUtils.isColdCheckVehicleType(mVehicleType))
            return;

        // The device query runs only when no usable device list is cached, so a list fetched on an
        // earlier visit is reused; the answer arrives in showQueryTempInfoByCar.
        if (ColdReportCache.loadColdTempInfo == null
                || ColdReportCache.loadColdTempInfo.getPolarColdSignalCarResList() == null
                || ColdReportCache.loadColdTempInfo.getPolarColdSignalCarResList().size() == 0) {
            showProgress("");
            getPresenter().queryTemperatureInfoByCar(vehicleNo);
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_omcs_load_cold_report;
    }

    @Override
    public OmcsLoadVehicleColdReportConstract.Presenter createPresenter() {
        return new OmcsLoadVehicleColdReportPresenter();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_omcs_load_report_pic) {
            // Once a temperature report is cached, photo taps do nothing; this check uses the
            // temperature path and value, not the cleanliness path.
            if (!TextUtils.isEmpty(ColdReportCache.loadLocalPath) && !TextUtils.isEmpty(ColdReportCache.loadTemp))
                return;

            // mTakePhotoItem must be set before the camera starts, because onActivityResult uses
            // it to route the returned photo.
            mTakePhotoItem = ITEM_TAKE_PHOTO_TEMP_CHECK;
            mTempImageUrl = PhotoUtils.checkPermissionToCamera(this);
        } else if (view.getId() == R.id.iv_omcs_load_report_del) {
            // Clearing the Uri makes confirm demand a new photo; mTakePhotoItem is reset as well,
            // so a stale capture result is not applied to either slot.
            coldTempImg.setImageResource(R.drawable.picture_add);
            coldTemDelImg.setVisibility(View.INVISIBLE);
            mTempImageUrl = null;
            mTakePhotoItem = 0;
        } else if (view.getId() == R.id.iv_cold_clean_check_pic) {
            if (!TextUtils.isEmpty(ColdReportCache.loadLocalPath) && !TextUtils.isEmpty(ColdReportCache.loadTemp))
                return;
            mTakePhotoItem = ITEM_TAKE_PHOTO_CLEAN_CHECK;
            mCleanCheckImageUrl = PhotoUtils.checkPermissionToCamera(this);
        } else if (view.getId() == R.id.iv_cold_clean_check_pic_del) {
            cleanCheckImg.setImageResource(R.drawable.picture_add);
            cleanPicDelImg.setVisibility(View.INVISIBLE);
            mCleanCheckImageUrl = null;
            mTakePhotoItem = 0;
        } else if (view.getId() == R.id.iv_check_clean_switch) {
            // Each tap flips the flag and redraws icon and text directly rather than through
            // updateSwitchStatus.
            if (mSwitchCleanCheckOk) {
                cleanCheckSwitchIcon.setBackgroundResource(R.mipmap.ic_switch_off);
                mSwitchCleanCheckOk = false;
            } else {
                cleanCheckSwitchIcon.setBackgroundResource(R.mipmap.ic_switch_on);
                mSwitchCleanCheckOk = true;
            }
            cleanCheckSwitchTxt.setText(mSwitchCleanCheckOk ? getString(R.string.handover_dlg_yes) : getString(R.string.handover_dlg_no));
        } else if (view.getId() == R.id.iv_cold_machine_switch) {
            if (mSwitchMachineCheckClose) {
                coldMachineSwitchIcon.setBackgroundResource(R.mipmap.ic_switch_off);
                mSwitchMachineCheckClose = false;
            } else {
                coldMachineSwitchIcon.setBackgroundResource(R.mipmap.ic_switch_on);
                mSwitchMachineCheckClose = true;
            }
            coldMachineSwitchTxt.setText(mSwitchMachineCheckClose ? getString(R.string.handover_dlg_yes) : getString(R.string.handover_dlg_no));
        } else if (view.getId() == R.id.bt_omcs_load_report_confirm) {
            // Checks run in this order for cold-check types: text present, parsable as a float,
            // not above 4.0, temperature photo present; the cleanliness photo is then checked for
            // every type. For example, "abc" fails parsing and shows a toast; "4.5" opens the
            // warning dialog; "4" passes.
            if (HandoverUtils.isColdCheckVehicleType(mVehicleType)) {
                if (TextUtils.isEmpty(coldTempEt.getText().toString())) {
                    ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_please_report));
                    return;
                }

                float coldTemp = 0;
                try {
                    coldTemp = Float.parseFloat(coldTempEt.getText().toString());
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    ToastUtil.showToast(getString(R.string.omcs_load_cold_report_temp_not_allow));
                    return;
                }

                // The limit is strict, so exactly 4.0 is accepted; the warning dialog's listener
                // ignores clicks, so the user must enter a lower value before confirm can go on.
                if (coldTemp > 4.0F) {
                    showColdLowTempDialog();
                    return;
                }

                // A Uri whose file path cannot be resolved counts the same as no photo.
                if (mTempImageUrl == null || TextUtils.isEmpty(PhotoUtils.getImagePathFromUri(mContext, mTempImageUrl))) {
                    ToastUtil.showToast(getString(R.string.omcs_load_cold_report_please_takephone));
                    return;
                }
            }
            if (mCleanCheckImageUrl == null || TextUtils.isEmpty(PhotoUtils.getImagePathFromUri(mContext, mCleanCheckImageUrl))) {
                ToastUtil.showToast(getString(R.string.omcs_load_cold_report_please_takephone));
                return;
            }
            // Nothing is uploaded here; upload starts only when the user confirms in this dialog.
            showRepoetNotChangeDialog();
        }
    }

    /**
     * Draws both switches from their flags; used when restoring cached answers, where the click
     * handlers that normally redraw them are bypassed.
     */
    private void updateSwitchStatus() {
        cleanCheckSwitchIcon.setBackgroundResource(mSwitchCleanCheckOk ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off);
        cleanCheckSwitchTxt.setText(mSwitchCleanCheckOk ? getString(R.string.handover_dlg_yes) : getString(R.string.handover_dlg_no));

        coldMachineSwitchIcon.setBackgroundResource(mSwitchMachineCheckClose ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off);
        coldMachineSwitchTxt.setText(mSwitchMachineCheckClose ? getString(R.string.handover_dlg_yes) : getString(R.string.handover_dlg_no));
    }


    /**
     * The message argument is ignored; only the shared loading dialog is shown.
     */
    @Override
    public void showProgress(String msg) {
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        hideLoadingDialog();
    }

    @Override
    public void showQueryTempInfoByCar(long launchTime, long endTime, ColdTemperatureInfoRes coldTemperatureInfoRes, BaseException exception) {
        cancelProgress();
        HandoverGatherInfo handoverGatherInfo = new HandoverGatherInfo();
        handoverGatherInfo.setDemand_id(requireId);
        handoverGatherInfo.setCheckTime(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        handoverGatherInfo.setTask_type("1");

        if (coldTemperatureInfoRes == null || exception != null || coldTemperatureInfoRes.getPolarColdSignalCarResList() == null) {
            handoverGatherInfo.setCheckResult("0");
            showColdTempInfoDialog();
        } else {
            boolean deviceOnline = false;
            for (ColdSignalCar coldSignalCar : coldTemperatureInfoRes.getPolarColdSignalCarResList()) {
                if (TextUtils.equals(coldSignalCar.getUnionFlag(), "2")) {
                    // These times are later formatted as the query begin and end times of the
                    // report in onReportFccvListener.
                    coldTemperatureInfoRes.setStarTime(launchTime);
                    coldTemperatureInfoRes.setEndTime(endTime);
                    ColdReportCache.loadColdTempInfo = coldTemperatureInfoRes;
                    ToastUtil.showToast(getString(R.string.omcs_load_cold_warm_device_online));
                    deviceOnline = true;
                    break;
                }
            }

            if (!deviceOnline) {
                handoverGatherInfo.setCheckResult("0");
                showColdTempInfoDialog();
            } else
                handoverGatherInfo.setCheckResult("1");
        }
        HandoverGatherUtils.getInstance().gatherLoadingTemperatureCheck(handoverGatherInfo);
    }

    @Override
    public void upLoadImagAndTempResult(Boolean bean) {
        cancelProgress();
        if (bean) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    coldTempEt.setFocusable(false);
                    coldTempImg.setFocusable(false);
                    coldTemDelImg.setVisibility(View.INVISIBLE);
                    localPath = PhotoUtils.getImagePathFromUri(mContext, mTempImageUrl);
                    reportBt.setVisibility(View.INVISIBLE);
                    ColdReportCache.loadRequireId = requireId;
                    ColdReportCache.loadLocalPath = localPath;
                    ColdReportCache.loadCleanCheckPath = PhotoUtils.getImagePathFromUri(mContext, mCleanCheckImageUrl);
                    ColdReportCache.loadTemp = coldTempEt.getText().toString();
                    ColdReportCache.loadCleanStatus = mSwitchCleanCheckOk;
                    ColdReportCache.loadColdMachineCloseStatus = mSwitchMachineCheckClose;
                    ColdLoadUnloadTemperUtils.setTemperatureInfo(ColdReportCache.loadTemp);
                    OmcsLoadColdTempReportActivity.this.finish();
                }
            });
        } else {
            showToastUtilFail();
        }
    }

    /**
     * Posted to the UI thread so upload and presenter callbacks can call it from any thread.
     */
    private void showToastUtilFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(getString(R.string.omcs_load_cold_report_fail));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are left to the superclass.
        if (requestCode != 1001)
            return;

        // On success, the Uri picked in onClick is resolved to a path, the preview is loaded, and
        // the delete icon is shown. On cancel or failure, that slot's Uri is cleared so a photo
        // that was never taken cannot be submitted.
        if (resultCode == RESULT_OK) {
            String imagePath = null;
            if (mTakePhotoItem == ITEM_TAKE_PHOTO_TEMP_CHECK) {
                imagePath = PhotoUtils.getImagePathFromUri(mContext, mTempImageUrl);
                Log.i(TAG, " take photo Success result(temp):" + imagePath);
                GlideUtils.load(imagePath, R.drawable.picture_add, coldTempImg);
                coldTemDelImg.setVisibility(View.VISIBLE);
            } else if (mTakePhotoItem == ITEM_TAKE_PHOTO_CLEAN_CHECK) {
                imagePath = PhotoUtils.getImagePathFromUri(mContext, mCleanCheckImageUrl);
                Log.i(TAG, " take photo Success result(clean):" + imagePath);
                GlideUtils.load(imagePath, R.drawable.picture_add, cleanCheckImg);
                cleanPicDelImg.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTakePhotoItem == ITEM_TAKE_PHOTO_TEMP_CHECK)
                mTempImageUrl = null;
            else if (mTakePhotoItem == ITEM_TAKE_PHOTO_CLEAN_CHECK)
                mCleanCheckImageUrl = null;
            // Reset in both cancel paths, so a later result is not attached to the previous slot.
            mTakePhotoItem = 0;
        }
    }


    private void showColdLowTempDialog() {
        // Any earlier dialog still showing is dismissed first so repeated confirms do not stack
        // dialogs.
        if (mColdLowTempDialog != null && mColdLowTempDialog.isShowing())
            mColdLowTempDialog.dismiss();

        mColdLowTempDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int view, Dialog dialog) {
            }
        }, getString(R.string.warm_prompt), getString(R.string.omcs_load_cold_ward_up_5_temp), true, getString(R.string.change_vehicle_i_know));
    }

    /**
     * Receives the photo upload result and converts it with GsonUtil.obj2Array into
     * ImageUploadResp entries. The entry with imageIndex 0 gives the temperature photo path and
     * the one with index 1 gives the cleanliness photo path, matching the indices set in
     * showRepoetNotChangeDialog. A parse failure is only logged and leaves the paths empty, and
     * the report is still sent.
     */
    private PhotoUtils.OnReportFccvListener onReportFccvListener = new PhotoUtils.OnReportFccvListener() {
        @Override
        public void onSuccess(int requestCode, Object result) {
            String tempImgPath = "";
            String cleanImgPath = "";

            try {
                List<ImageUploadResp> imageUploadResps = GsonUtil.obj2Array(result, new TypeToken<List<ImageUploadResp>>() {
                });
                if (imageUploadResps != null) {
                    for (ImageUploadResp imageUploadResp : imageUploadResps) {
                        if (imageUploadResp.getImageIndex() == 0)
                            tempImgPath = imageUploadResp.getPath();
                        else if (imageUploadResp.getImageIndex() == 1)
                            cleanImgPath = imageUploadResp.getPath();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

            ColdTempImgReport report = new ColdTempImgReport();
            report.setPlanRequireId(requireId);
            report.setTaskId(taskCode);
            report.setDeptCode(UserInfo.getDeptCode());
            report.setVehicleNo(vehicleNo);
            report.setRequestTime(DateUtil.getTime(System.currentTimeMillis(), DateUtil.getDateFormat1()));
            report.setBarCode(UserInfo.getEmpCode());
            report.setLoadingAndUnloadingType("LOADING");
            report.setTaskType("GET_LAODING_TASK");
            // Device time bounds are added only when non-zero and a device response is cached;
            // they use the same date format as the request time.
            if (ColdReportCache.loadColdTempInfo != null && ColdReportCache.loadColdTempInfo.getStarTime() != 0)
                report.setQueryEnvBeginTime(DateUtil.getDateFormat1().format(ColdReportCache.loadColdTempInfo.getStarTime()));
            if (ColdReportCache.loadColdTempInfo != null && ColdReportCache.loadColdTempInfo.getEndTime() != 0)
                report.setQueryEnvEndTime(DateUtil.getDateFormat1().format(ColdReportCache.loadColdTempInfo.getEndTime()));
            if (ColdReportCache.loadColdTempInfo != null && ColdReportCache.loadColdTempInfo.getPolarColdSignalCarResList() != null)
                report.setTmprData(ColdReportCache.loadColdTempInfo.getPolarColdSignalCarResList());
            // Temperature, its photo and the cooler status are filled only for cold-check types;
            // cleanliness fields are filled for every vehicle.
            if (HandoverUtils.isColdCheckVehicleType(mVehicleType)) {
                report.setCarrgPrecoolTmpr(coldTempEt.getText().toString());
                report.setTmprJpgLinks(tempImgPath);
                report.setCoolerStatus(mSwitchMachineCheckClose ? 1 : 0);
            }
            report.setCarriageCleanStatus(mSwitchCleanCheckOk ? 1 : 0);
            report.setCarriageJpgLinks(cleanImgPath);

            // The presenter's answer comes back through upLoadImagAndTempResult, which also hides
            // the progress dialog.
            getPresenter().upLoadImagAndTemp(report);
        }

        @Override
        public void onFailed(int requestCode, String errorCode, String errorMessage) {
            Log.i(TAG, "takephotoSuccess result:" + errorMessage);
            cancelProgress();
            showToastUtilFail();
        }
    };

    private void showRepoetNotChangeDialog() {
        // Dismisses any dialog left over from an earlier confirm before building a new one.
        if (mColdTempNotChangeDialog != null && mColdTempNotChangeDialog.isShowing())
            mColdTempNotChangeDialog.dismiss();
        mColdTempNotChangeDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener()

        {
            @Override
            public void onClick(int view, Dialog dialog) {
                // Only button value 1 starts the upload; any other value leaves the screen as it
                // was. Both photos are listed with indices 0 and 1, even for non-cold-check types
                // whose temperature Uri may be null.
                if (view == 1) {
                    List<ImageUploadBean> imageUploadBeans = new ArrayList<>();
                    imageUploadBeans.add(getImageUploadBean(mTempImageUrl, 0));
                    imageUploadBeans.add(getImageUploadBean(mCleanCheckImageUrl, 1));
                    showProgress("");
                    PhotoUtils.onFileChooserResult(OmcsLoadColdTempReportActivity.this, imageUploadBeans, onReportFccvListener);
                }
            }
        }, getString(R.string.warm_prompt), getString(R.string.load_cold_check_commit_tips), getString(R.string.change_vehicle_i_know));
    }

    /**
     * Builds one upload descriptor keyed to the requirement id and the current user. imageIndex is
     * added inside the parentheses, before the result is appended to requireId, and it is also
     * stored so the upload response can be mapped back to the right photo.
     */
    private ImageUploadBean getImageUploadBean(Uri uri, int imageIndex) {
        ImageUploadBean imageUploadBean = new ImageUploadBean();
        imageUploadBean.setAwb(requireId);
        imageUploadBean.setScanStation(UserInfo.getOrgCode());
        imageUploadBean.setScanerID(UserInfo.getEmpCode());
        imageUploadBean.setImageType("88");
        imageUploadBean.setWaybillId(requireId + (DateUtil.getCurrentTime() + imageIndex));
        imageUploadBean.setImageUri(uri);
        imageUploadBean.setImageIndex(imageIndex);
        return imageUploadBean;
    }


    /**
     * 温控设备不在线提示框
     */
    private void showColdTempInfoDialog() {
        // Closes any earlier copy of this dialog so that repeated offline results do not stack
        // dialogs.
        if (mColdTempInfoDialog != null && mColdTempInfoDialog.isShowing())
            mColdTempInfoDialog.dismiss();

        String btnSureString = getString(R.string.omcs_load_cold_report_continue_check);
        String btnLeftString = UiUtils.getString(com.sf.basebiz.R.string.delivery_build_virtual_dialog_left_text);
        String title = UiUtils.getString(com.sf.basebiz.R.string.intercept_process);
        mColdTempInfoDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int view, Dialog dialog) {
                // Button 1 repeats the device query; its result can bring this dialog back if the
                // device is still offline, and any other button keeps the offline result.
                if (view == 1) {
                    showProgress("");
                    getPresenter().queryTemperatureInfoByCar(vehicleNo);
                }
            }
        }, getString(R.string.warm_prompt), getString(R.string.omcs_load_cold_warm_device_not_online), false, btnSureString, btnLeftString);
    }
}
