/*
 * Runs a scanning screen where each scanned or typed code is passed to the presenter with the
 * employee code and the screen title, and each code the presenter accepts is put at the top of a
 * list with a running count. The title from the intent sets the business type ("2", "3" or "4").
 * Only the second-feeder-deliver title ends the screen with a slide-to-confirm control; every
 * other title shows a plain counter. When the presenter reports child waybills of a parent
 * waybill, the activity puts an upload bean in a static field and opens a dialog activity with
 * request code 6. On an OK result it adds the returned codes through the presenter and the list.
 * Leaving by back or by the slide records a gather entry with the start time, the end time and all
 * listed codes.
 */
package com.sf.leafnet.handover.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SonMotherSfGather;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.adapter.HandoverBaseAdapter;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.EmpFvpUploadBean;
import com.sf.leafnet.handover.presenter.impl.EmpCommonPresenter;
import com.sf.leafnet.handover.presenter.intfc.EmpCommonConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class EmpCommonActivity extends BaseScanActivity<EmpCommonConstract.View, EmpCommonConstract.Presenter> implements EmpCommonConstract.View, SlideToUnlockView.CallBack {
    private static final String TAG = "EmpCommonA";
    private SFScannedEditText mEditComon;
    private TextView mTvEmp;
    private TextView mTvScanHint;

    /**
     * Codes accepted so far, newest first; the same list instance is given to the adapter and is
     * read by getContentNo.
     */
    private List<BaseListBean> mExpressData;

    private LinearLayout mLlScan;
    private ListView mLvExpress;

    private HandoverBaseAdapter mBaseAdapter;
    private RelativeLayout mRlCount;
    private TextView mTvExpressCount;

    private TwoButtonDialog mAlertDialog;
    private TwoButtonDialog mSSSDialog;
    private TwoButtonDialog mAbortDialog;
    private String mEmpCode = "";
    private String mEmpName = "";
    private String mEmpTitle = "";
    /**
     * Stays empty unless the title matches one of the checks in initEvent.
     */
    private String mBusinessType = "";
    /**
     * Set in onRequestData and sent with mEndTime when the screen is left.
     */
    private String mStartTime = "";
    private String mEndTime = "";
    /**
     * Assigned only for the second-feeder-deliver title; whether it is null decides between
     * counter and slide text in both updateExpressList methods.
     */
    private SlideToUnlockView mSlideToUnlockView;
    /**
     * Last raw code entered, whichever way it arrived; onInterceptCancle sends it in its gather
     * entry.
     */
    private String mScanWaybillNo = "";

    /**
     * True only when the position-name extra equals the delivery-city string; getCityDelivery
     * returns it.
     */
    public boolean isCityDelivery = false;


    @Override
    protected void onPrepareView() {
        // The order matters: initEvent uses views found by initView, and initData sets the adapter
        // on the ListView that initView found.
        super.onPrepareView();
        initView();
        initEvent();
        initData();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_emp_common;
    }

    @Override
    public EmpCommonConstract.Presenter createPresenter() {
        return new EmpCommonPresenter();
    }


    private void initView() {
        mEditComon = (SFScannedEditText) findViewById(R.id.edit_emp_comon_express);
        mTvEmp = (TextView) findViewById(R.id.tv_emp_comon_code);
        mTvScanHint = (TextView) findViewById(R.id.tv_emp_comon_hint);
        mLlScan = (LinearLayout) findViewById(R.id.ll_emp_comon_scan);
        mLvExpress = (ListView) findViewById(R.id.lv_emp_comon_express);
        mRlCount = (RelativeLayout) findViewById(R.id.rl_emp_comon_count);
        mTvExpressCount = (TextView) findViewById(R.id.tv_emp_comon_express_count);
    }

    private void initEvent() {
        if (getIntent().hasExtra("scan_code")) {
            mEmpCode = getIntent().getStringExtra("scan_code");
        }

        if (getIntent().hasExtra("emp_title")) {
            // The extra holds a string resource id, which is resolved to text so it can be
            // compared with other resource strings below.
            mEmpTitle = getString(getIntent().getIntExtra("emp_title", 0));
        }

        if (getIntent().hasExtra("emp_name")) {
            mEmpName = getIntent().getStringExtra("emp_name");
        }

        if (getIntent().hasExtra("emp_position_name")) {
            isCityDelivery = TextUtils.equals(getIntent().getStringExtra("emp_position_name"), getString(R.string.delivery_city_position));
        }

        // mEmpTitle starts as "", so this equals call is made on a non-null string even when no
        // title extra was given.
        if (mEmpTitle.equals(getString(R.string.second_feeder_shipment))) {
            mEditComon.getEditText().setHint(getString(R.string.handover_intput_waybillNo));
            mTvScanHint.setText(getString(R.string.handover_scan_waybillNo));

            mBusinessType = "2";
        }

        mEditComon.setKeyListener(new CustomKeyboardManager.ISFCallBack() {

            @Override
            public void onKeyDown(EditText mEditText, String str) {
                mScanWaybillNo = str;
                // Keyboard input goes through the same parse call as discernSuccess, but without
                // its blank check.
                getPresenter().parseExpressCode(str, mEmpCode == null ? "" : mEmpCode, mEmpTitle != null ? mEmpTitle : "");
            }
        });


        setBarTitle(mEmpTitle);
        // The scan flag is static on the presenter, so each new screen sets it back to true;
        // onInterceptCancle sets it again after an intercept.
        EmpCommonPresenter.setCanScan(true);

        mTvEmp.setText(mEmpCode + "(" + mEmpName + ")");

        View mFlSlideCommit = findViewById(R.id.fl_slide_commit);

        // The checks run in order and each later match overwrites mBusinessType; for example, the
        // deliver title leaves it as "3".
        if (TextUtils.equals(mEmpTitle, getString(R.string.second_feeder_deliver))) {
            mRlCount.setVisibility(View.GONE);
            mFlSlideCommit.setVisibility(View.VISIBLE);

            mSlideToUnlockView = (SlideToUnlockView) findViewById(R.id.unlockView);
            mSlideToUnlockView.setSlidEnable(false);
            mSlideToUnlockView.setCallBack(this);

            mBusinessType = "3";
        } else {
            mFlSlideCommit.setVisibility(View.GONE);
            mRlCount.setVisibility(View.VISIBLE);
        }
        //批量出库沉淀批量拦截适应场景
        if (TextUtils.equals(mEmpTitle, getString(R.string.implement_deliver_out_storage))) {
            //出库
            mBusinessType = "4";
            // Sets the intercept scene for batch out-of-storage; onResume sets it again, so coming
            // back to this screen puts the scene back.
            HeaderSupplementUtils.setInterceptScene("11302");
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.equals(mEmpTitle, getString(R.string.implement_deliver_out_storage))) {
            //批量出库沉淀批量拦截适应场景
            HeaderSupplementUtils.setInterceptScene("11302");
        }
    }

    private void initData() {
        mExpressData = new ArrayList<BaseListBean>();
        mBaseAdapter = new HandoverBaseAdapter(this, mExpressData);
        mLvExpress.setAdapter(mBaseAdapter);
    }

    @Override
    protected void onRequestData() {
        // Start of the session window; gatherRecvAndDelivery pairs it with the end time.
        mStartTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
    }


    @Override
    protected void discernSuccess(String scanCode) {
        if (StringUtil.isNotBlank(scanCode)) {
            mScanWaybillNo = scanCode;
            getPresenter().parseExpressCode(scanCode, mEmpCode == null ? "" : mEmpCode, mEmpTitle != null ? mEmpTitle : "");
        }
    }

    @Override
    protected void discernFailure(int flag) {

    }

    @Override
    public void updateExpressList(final String express) {
        // Runs on the UI thread, so the list and views change correctly whatever thread the
        // presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLlScan.setVisibility(View.GONE);
                mLvExpress.setVisibility(View.VISIBLE);

                BaseListBean bean = new BaseListBean();
                bean.setExpressNo(express);
                bean.setExpressType(WayBillUtils.isWaybillNo(express) ? "1" : "2");
                // Inserting at index 0 keeps the newest code on top. For example, the third
                // accepted code shows "3" in the counter, or on the deliver screen fills the slide
                // text with "3" and enables sliding.
                mExpressData.add(0, bean);
                if (null == mSlideToUnlockView) {
                    mRlCount.setVisibility(View.VISIBLE);
                    mTvExpressCount.setText(String.valueOf(mExpressData.size()));
                } else {
                    mSlideToUnlockView.setSlidText(String.format(getString(R.string.handover_confirm_emp_code), String.valueOf(mExpressData.size())));
                    mSlideToUnlockView.setSlidEnable(true);
                }
                mBaseAdapter.replaceList(mExpressData);
            }
        });
    }


    @Override
    public void showSonMotherDialog(List<String> waybillNo, EmpFvpUploadBean uploadBean) {
        // An empty list returns early, before scanning is disabled or anything is recorded.
        if (waybillNo.isEmpty()) {
            return;
        }
        // Scanning stays off until an OK result for request 6 arrives in onActivityResult.
        setScanEnable(false);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);

        UploadWaybillBean<EmpFvpUploadBean> fvpBean = new UploadWaybillBean();
        // The upload type is "3" for the deliver title and "4" for every other title, including
        // the shipment title whose business type is "2".
        String uploadType = mEmpTitle.equals(getString(R.string.second_feeder_deliver)) ? "3" : "4";
        fvpBean.setType(uploadType);
        List<EmpFvpUploadBean> fvpList = new ArrayList<>();
        for (int i = 0; i < waybillNo.size(); i++) {
            EmpFvpUploadBean upload = new EmpFvpUploadBean();
            upload.setCourierNo(uploadBean.getCourierNo());
            upload.setWaybillNo(waybillNo.get(i));
            fvpList.add(upload);
        }
        fvpBean.setObj(fvpList);
        Log.i("HandoverTag", TAG + ":UploadWaybillBean:" + fvpBean.toString());
        // The bean is passed to CommonDialogActivity through this static field, not through the
        // intent.
        UploadWaybillBean.mUploadBean = fvpBean;

        SonMotherSfGather.scanSonMotherMap(waybillNo, uploadBean.getWaybillNo(), uploadType, TAG);

        Intent intent = new Intent(this, CommonDialogActivity.class);
        // The list must be an ArrayList at run time for this cast to succeed.
        intent.putStringArrayListExtra("son_waybill_list", (ArrayList<String>) waybillNo);
        startActivityForResult(intent, 6);
        // Records the number of child waybills with flag "9" under the current business type.
        HandoverGatherUtils.getInstance().gatherInOutWarehouseIntercept(mBusinessType, mEmpCode, String.valueOf(waybillNo.size()), "9");
    }

    @Override
    public void onInterceptCancle() {
        EmpCommonPresenter.setCanScan(true);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        // Records the intercept cancel with the last entered code and flag "1".
        HandoverGatherUtils.getInstance().gatherInOutWarehouseIntercept(mBusinessType, mEmpCode, mScanWaybillNo, "1");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 6 is handled. Scanning is turned back on before the data
        // checks, so a null intent or an empty list still leaves scanning on.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            setScanEnable(true);
            if (data == null) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }

            if (data.getBooleanExtra("scan_son_waybill_finish", false) && data.hasExtra("son_waybill_list")) {
                List<String> waybillList = data.getStringArrayListExtra("son_waybill_list");
                if (waybillList.isEmpty()) return;
                Log.i("HandoverTag", TAG + ":mWaybillUploadList "+ waybillList.toString() +"--upload waybill list " + waybillList.size());
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                // The presenter is told about the child waybills before they appear in the list.
                // This call runs on the main thread, so no runOnUiThread is needed.
                getPresenter().addSonMotherWaybill(waybillList);
                updateExpressList(waybillList);
            }
        }
    }

    /**
     * Each code is put at index 0 in turn, so the last code in scanList ends up on top. For
     * example, [A, B] added to [X] gives [B, A, X] and a count of 3.
     */
    public void updateExpressList(List<String> scanList) {
        mLlScan.setVisibility(View.GONE);
        mLvExpress.setVisibility(View.VISIBLE);
        for (int i = 0; i < scanList.size(); i++) {
            BaseListBean bean = new BaseListBean();
            bean.setExpressNo(scanList.get(i));
            bean.setExpressType(WayBillUtils.isWaybillNo(scanList.get(i)) ? "1" : "2");
            mExpressData.add(0, bean);
        }

        if (null == mSlideToUnlockView) {
            mRlCount.setVisibility(View.VISIBLE);
            mTvExpressCount.setText(String.valueOf(mExpressData.size()));
        } else {
            mSlideToUnlockView.setSlidText(String.format(getString(R.string.handover_confirm_emp_code), String.valueOf(mExpressData.size())));
            mSlideToUnlockView.setSlidEnable(true);
        }
        mBaseAdapter.replaceList(mExpressData);
    }

    @Override
    public void showProgress(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingTitle();
            }
        });
    }

    @Override
    public void cancelProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelLoadingTitle();
            }
        });
    }

    @Override
    public void onUnlocked() {
        // Records the session first, then opens the handover scan screen with source 2 and closes
        // this one.
        gatherRecvAndDelivery();
        Intent intent = new Intent(this, HandoverScanActivity.class);
        intent.putExtra("handoverScanSource", 2);
        startActivity(intent);
        finish();
    }

    @Override
    protected void setBackListener() {
        // Back also records the session before the normal back handling runs.
        gatherRecvAndDelivery();
        super.setBackListener();
    }

    /**
     * Collects codes in list order, newest first, and skips null beans; returns an empty list if
     * no data list exists yet.
     */
    private List<String> getContentNo() {
        List<String> express = new ArrayList<>();
        if (null != mExpressData) {
            for (int i = 0; i < mExpressData.size(); i++) {
                BaseListBean bean = mExpressData.get(i);
                if (null != bean) {
                    express.add(bean.getExpressNo());
                }
            }
        }
        return express;
    }

    private void gatherRecvAndDelivery() {
        mEndTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
        // The codes are joined with "," and sent with flag "0" together with the start and end
        // times.
        HandoverGatherUtils.getInstance().gatherHandoverInOutWarehouse(mEmpCode, mBusinessType, StringUtil.splitJoint(getContentNo(), ","), "0", mStartTime, mEndTime);
    }

    @Override
    public boolean getCityDelivery() {
        return isCityDelivery;
    }
}
