/*
 * Runs the second step of bagging with a box: sub-mother parcels are scanned and then submitted as
 * one bag. The allowed waybill list and the temporary bag info are read from
 * RefactorBuildBagCache. The scanned list starts with the waybill passed in the intent. Each
 * further scan must be a valid waybill that is not yet scanned and is in the cached list, and it
 * is confirmed through queryWaybillDetail before being added. Sliding the unlock view sends the
 * bag info, the scanned list and the box number to finishBuild. On success, the bag number and
 * waybill list are written back to the cache and the finish screen opens.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.bean.SubMomWaybillInfo;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.HeavyBuildScanAdapter;
import com.sf.leafnet.buildunit.presenter.impl.HeavyBuildWithHCBoxScanPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.HeavyBuildWithHCBoxScanContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc：重货集包防冷集包涡轮箱
 *
 */
public class HeavyBuildWithHCBoxScanActivity extends BaseScanActivity<HeavyBuildWithHCBoxScanContract.View, HeavyBuildWithHCBoxScanContract.Presenter> implements HeavyBuildWithHCBoxScanContract.View {

    /**
     * These are the intent keys the first-step screen uses to pass the box number, a marker tag
     * and the current waybill.
     */
    public static final String KEY_BUILD_HCBOX_NUMBER = "key_heavy_hcbox_number";
    public static final String KEY_BUILD_HCBOX_TAG = "key_heavy_hcbox_tag";
    public static final String KEY_BUILD_HCBOX_CUR_WAYBILL = "key_heavy_hcbox_cur_waybill";

    /**
     * Every scan must be in this list, which is a copy of the cached sub-mother list.
     */
    private List<String> allSubMainWaybills; // 所有子母件单号，用于判断是否是该集包袋的
    /**
     * Scanned numbers are stored newest first, and the adapter shows this same list.
     */
    private List<String> scanWaybills;    // 已经扫描过的结果列表

    private SlideUnlockView unlockView;         // 滑动提交组件
    private SubMomBuildBagInfo tempBagInfo;  // 集包信息
    private HeavyBuildScanAdapter buildScanAdapter;    // 列表适配器

    private TextView tvBoxNumber;// 箱号
    private TextView tvDest;    // 包目的地
    private String boxNumber;   // 箱号
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.heavy_build_box_title);
        ((SFScannedEditText) findViewById(R.id.edtCInputUnit)).setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText view, String data) {
                onHandleData(data);
            }
        });

        tvBoxNumber = findViewById(R.id.wine_box_no_text_view_number);
        tvDest = findViewById(R.id.tvDest);

        ListViewForScrollView listView = findViewById(R.id.lvWaybill);
        buildScanAdapter = new HeavyBuildScanAdapter(this);
        listView.setAdapter(buildScanAdapter);

        unlockView = findViewById(R.id.unlockView);
        // Sliding stays off until onRequestData adds the first waybill.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                commit();
            }
        });
    }

    private void commit() {
        // The requesting flag blocks new scans while the submit is pending.
        showProgress();
        getPresenter().finishBuild(tempBagInfo, scanWaybills,boxNumber);
    }

    @Override
    public void finishBuildResult(String bagNo, BaseException exception) {
        cancelProgress();
        if (exception != null) {
            // On failure the slider is reset so the user can submit again, and the scanned list is
            // kept.
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        // The bag number is set before the waybill list is built and the bag info is cached for
        // the finish screen.
        tempBagInfo.setBagNo(bagNo);
        scanListToBagWaybillList();  // 构造list
        RefactorBuildBagCache.setSubMomBuildBagInfo(tempBagInfo);
        Intent intent = new Intent(mContext, SubMainBuildFinishActivity.class);
        intent.putExtra("KeyBuildStatus", "1");
        intent.putExtra(KEY_BUILD_HCBOX_TAG, KEY_BUILD_HCBOX_TAG);
        startActivity(intent);
        finish();
    }

    // 设置子母件集包List
    private void scanListToBagWaybillList() {
        List<SubMomWaybillInfo> waybillInfoList = new ArrayList<>();
        // Each scanned number becomes an entry holding only its waybill number, kept in list
        // order, newest first.
        for (String waybillNo : scanWaybills) {
            SubMomWaybillInfo waybillInfo = new SubMomWaybillInfo();
            waybillInfo.setWaybillNo(waybillNo);
            waybillInfoList.add(waybillInfo);
        }
        tempBagInfo.setWaybillInfoList(waybillInfoList);
    }

    @Override
    protected int onContentView() {
        return R.layout.act_heavy_build_hcbox_scan;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        allSubMainWaybills = new ArrayList<>(RefactorBuildBagCache.getLetterWaybillList());
        tempBagInfo = RefactorBuildBagCache.getSubMomBuildBagInfo();
        // If the cache holds no list or no bag info, the screen closes before the box, destination
        // or scanned list are set.
        if (allSubMainWaybills.isEmpty() || tempBagInfo == null) {
            Log.e("BuildUnitTag", "sub main list is empty or tempBagInfo is null");
            finish();
            return;
        }

        // The box number is shown here and is also sent with the submit.
        boxNumber = getIntent().getStringExtra(KEY_BUILD_HCBOX_NUMBER);
        tvBoxNumber.setText(boxNumber);
        tvDest.setText(tempBagInfo.getBagDestCode());

        // 第一个扫描的单号
        String firWaybillNo = getIntent().getStringExtra(KEY_BUILD_HCBOX_CUR_WAYBILL);
        scanWaybills = new ArrayList<>();
        // The first waybill is added through the same path as later scans, so the count starts at
        // 1 and sliding is enabled. It is not checked against the allowed list.
        updateUnlockView(firWaybillNo);
    }

    private void updateUnlockView(String firWaybillNo) {
        // Inserting at index 0 puts the newest waybill at the top. The slide text shows the
        // current count, for example 3 after two more scans.
        scanWaybills.add(0,firWaybillNo);
        buildScanAdapter.replaceList(scanWaybills);
        String text = String.format(getString(R.string.build_shelf_slide_text_number),String.valueOf(scanWaybills.size()));
        unlockView.setSlidText(text);
        unlockView.setSlidEnable(scanWaybills.size() > 0 );
    }

    @Override
    protected void discernSuccess(String result) {
        onHandleData(result);
    }

    @Override
    protected void discernFailure(int errCode) {

    }

    public void onHandleData(String result) {
        // Repeated scans, and scans made while a request is pending, are dropped silently.
        if (RepeatScanUtils.isRepeatScan(result) || isRequesting()) {
            return;
        }
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(result);
        if (!WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.input_or_scan_correct_waybill);
            return;
        }

        // 是否重复扫描
        if (scanWaybills.contains(waybillEntity.getWaybill())) {
            MediaPlayHelper.playRepeatVoice();
            ToastUtil.showToast(R.string.activity_bag_repeat);
            return;
        }

        // 是否该子母件包的单号
        if (!allSubMainWaybills.contains(waybillEntity.getWaybill())) {
            MediaPlayHelper.playRepeatVoice();
            ToastUtil.showToast(R.string.sub_main_sort_not_in_list);
            return;
        }

        showProgress();
        // The waybill is added only when the detail result comes back.
        getPresenter().queryWaybillDetail(waybillEntity.getWaybill());

    }


    @Override
    protected void setBackListener() {
        // Back press asks for confirmation, and only index 1 closes the screen. Cancelling keeps
        // the scanned list.
        String title = getString(R.string.warm_prompt);
        String msg = getString(R.string.heavy_build_box_back_tip);
        new TwoButtonDialog(mContext,new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                if(index == 1){
                    finish();
                }
            }
        }, title, msg,false,getString(R.string.dialog_comm_submit_str), getString(R.string.dialog_comm_cancel_str));
    }

    @Override
    public HeavyBuildWithHCBoxScanContract.Presenter createPresenter() {
        return new HeavyBuildWithHCBoxScanPresenter();
    }

    @Override
    public void showProgress() {
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }

    @Override
    public void onQueryWaybillDetailResult(RlsWaybillBean rlsWaybillBean) {
        cancelProgress();
        WaybillEntity numberBean = rlsWaybillBean.getNumberBean();
        // The number added is the waybill from the lookup result, not the raw scanned string.
        updateUnlockView(numberBean.getWaybill());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The intercept scene is set again whenever the screen resumes.
        HeaderSupplementUtils.setInterceptScene("10604");
    }
}
