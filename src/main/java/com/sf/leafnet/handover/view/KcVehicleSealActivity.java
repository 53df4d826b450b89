/*
 * Runs the seal-scanning screen for a vehicle-sealing task. Seal codes arrive from the scanner
 * through discernSuccess or from the keyboard through the input box, and both go to
 * onHandlerEvent. That method checks each code and, if it passes, asks the presenter to upload it.
 * onUploadSealDataResult then adds the accepted code to the on-screen list, and refreshUi switches
 * between the empty hint and the list. Once at least one seal exists, the slider is enabled, and
 * sliding it hands the task bean to the completion screen.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.NewSealAdapter;
import com.sf.leafnet.handover.bean.KcContainerCodeBean;
import com.sf.leafnet.handover.bean.KcScanTaskBean;
import com.sf.leafnet.handover.bean.KcTaskResponseBean;
import com.sf.leafnet.handover.presenter.impl.KcVehicleSealPresenter;
import com.sf.leafnet.handover.presenter.intfc.KcVehicleSealContract;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 快超签封
 */
public class KcVehicleSealActivity extends BaseScanActivity<KcVehicleSealContract.View, KcVehicleSealContract.Presenter>
        implements KcVehicleSealContract.View, SlideToUnlockView.CallBack {
    private static final String TAG = "KCVehicleSealActivity";
    /**
     * Accepted seal codes, newest first, with no duplicates; both the adapter and the slider count
     * come from this list.
     */
    private List<String> sealList;
    /**
     * Container codes taken from the incoming task in onRequestData; every upload sends this same
     * list.
     */
    private List<String> vehicleCodeList;
    private TwoButtonDialog commonDialog;
    private RelativeLayout llEmptyLayout;
    private RelativeLayout llListLayout;
    protected ListView lvList;
    private EditText editInputNo;
    private TextView tvEmptyHint;
    private NewSealAdapter sealAdapter;
    private SlideToUnlockView unlockView;
    /**
     * Transport id from the task bean; it is sent with each upload and stays null if no bean was
     * passed in.
     */
    private String requireId;
    /**
     * Kept so it can be forwarded unchanged to the completion screen.
     */
    private KcTaskResponseBean responseBean;

    @Override
    public KcVehicleSealContract.Presenter createPresenter() {
        return new KcVehicleSealPresenter();
    }

    @Override
    protected void discernFailure(int discernErrReason) {
        // 识别扫码失败
    }

    /**
     * Scanner hits are tagged "1", and keyboard entries are tagged "2" in the editor listener
     * below.
     */
    @Override
    protected void discernSuccess(String scanCode) {
        // 识别扫码成功
        onHandlerEvent(scanCode, "1");
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_kc_vehicle_seal;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
    }

    private void initView() {
        setBarTitle(getString(R.string.kc_seal_title));
        sealList = new ArrayList<>();
        vehicleCodeList = new ArrayList<>();
        editInputNo = findViewById(R.id.editInputNo);
        unlockView = findViewById(R.id.unlockView);
        llEmptyLayout = findViewById(R.id.llEmptyLayout);
        tvEmptyHint = findViewById(R.id.tvEmptyHint);
        llListLayout = findViewById(R.id.llListLayout);
        lvList = findViewById(R.id.lvList);
        unlockView.setCallBack(this);
        sealAdapter = new NewSealAdapter(mContext);
        lvList.setAdapter(sealAdapter);
        editInputNo.setHint(R.string.new_seal_code_hint);
        // Manual entry is limited to 12 numeric characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(12)};
        editInputNo.setFilters(filters);
        editInputNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvEmptyHint.setText(R.string.new_seal_scan_hint);
        //滑动解锁按钮
        unlockView.setSlidEnable(false);
        //监听回车键
        editInputNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView listview, int actionID, KeyEvent event) {
                // The listener fires on the send, done or next IME actions, or on a hardware Enter
                // key-down, so a single key press submits once rather than on both down and up.
                if ((actionID == EditorInfo.IME_ACTION_SEND) || (actionID == EditorInfo.IME_ACTION_DONE) || (actionID == EditorInfo.IME_ACTION_NEXT) ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                                event.getAction() == KeyEvent.ACTION_DOWN)) {
                    onHandlerEvent(editInputNo.getText().toString().trim(), "2");
                }
                // Returning false leaves the action unconsumed, so the default IME behaviour still
                // runs.
                return false;
            }
        });
        // Sets the starting state to match an empty sealList before any data loads.
        llEmptyLayout.setVisibility(View.VISIBLE);
        llListLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        responseBean = (KcTaskResponseBean) getIntent().getSerializableExtra("kc_task_response");
        if (responseBean != null) {
            requireId = responseBean.getTransportId();
            List<KcScanTaskBean> scanTaskList = responseBean.getScanTaskList();
            if (scanTaskList != null && !scanTaskList.isEmpty()) {
                for (int i = 0; i < scanTaskList.size(); i++) {
                    // Only task entries of type 1 add container codes. For example, tasks of types
                    // 1 and 2, where the type-1 task holds C1 and C2, give vehicleCodeList = [C1,
                    // C2].
                    if (1 == scanTaskList.get(i).getTaskType()) {
                        List<KcContainerCodeBean> containerCodeList = scanTaskList.get(i).getContainerCodeList();
                        if (containerCodeList != null && !containerCodeList.isEmpty()) {
                            for (int j = 0; j < containerCodeList.size(); j++) {
                                vehicleCodeList.add(containerCodeList.get(j).getContainerCode());
                            }
                        }
                    }
                }
            }
        }
        // Runs even when no bean arrived, so the slider text shows a count of 0.
        refreshUi();
    }

    private void onHandlerEvent(String mSealCode, String type) {
        Log.i("NewSealScanActivity", " onHandlerEvent = " + mSealCode);
        // An identical code arriving again within the repeat-scan window is dropped silently, with
        // no sound or toast.
        if (RepeatScanUtils.isRepeatScan(mSealCode)) {//同样的数据重复扫描直接忽略
            return;
        }

        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // Codes that fail the seal-format rule get an error toast, sound and vibration, and are
        // never uploaded.
        if (!HandoverStringUtil.isSealVehicleCode(mSealCode)) {
            ToastUtil.showToast(R.string.new_seal_scan_error);
            //播放错误提示音
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        //过滤封签重复提示
        if (sealList.contains(mSealCode)) {
            // A code already in the list is not uploaded again; instead its row is highlighted and
            // scrolled into view.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            int position = getSealCodePostion(sealList, mSealCode);
            sealAdapter.setCurrentPosition(position);
            sealAdapter.replaceList(sealList);
            lvList.smoothScrollToPosition(position);
            ToastUtil.showToast(R.string.handover_repetition_scan);
            return;
        }
        //提交封签数据
        showLoadingTitle();
        // The loading indicator shown just before this call is cancelled in
        // onUploadSealDataResult, whether the upload succeeds or fails.
        getPresenter().uploadSealData(requireId, mSealCode, vehicleCodeList);
    }

    @Override
    public void onUploadSealDataResult(String containerCode, BaseException e) {
        cancelLoadingTitle();
        if (e == null) {
            // The list is checked again because a second upload of the same code could finish
            // before the first result is added.
            if (!sealList.contains(containerCode)) {
                // The new code goes in at index 0 and current position 0 is highlighted, so the
                // latest seal always appears at the top.
                sealList.add(0, containerCode);
                sealAdapter.replaceList(sealList);
                sealAdapter.setCurrentPosition(0);
                refreshUi();
                //扫描成功
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            } else {
                //重复数据
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            }
        } else {
            // On failure, nothing is added and the list and slider stay as they were.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        }
    }

    /**
     * 刷新界面UI
     */
    private void refreshUi() {
        if (sealList.isEmpty() || sealList.size() == 0) {
            llEmptyLayout.setVisibility(View.VISIBLE);
            llListLayout.setVisibility(View.GONE);
            unlockView.setSlidEnable(false);
        } else {
            llEmptyLayout.setVisibility(View.GONE);
            llListLayout.setVisibility(View.VISIBLE);
            unlockView.setSlidEnable(true);
        }
        // The slider label is the finish text plus the formatted count; with three seals, "3" is
        // inserted into the count string.
        unlockView.setSlidText(getString(R.string.seal_task_finish)
                + String.format(getString(R.string.new_load_dest_count), String.valueOf(sealList.size())));
    }

    @Override
    public void onUnlocked() {
        // The slider can only reach this point once refreshUi has enabled it, which requires at
        // least one seal.
        gotoSealComplete();
    }

    private void gotoSealComplete() {
        Intent intent = new Intent(this, KcVehicleCompleteActivity.class);
        intent.putExtra("kc_task_response", responseBean);
        intent.putExtra("kc_op_title", getString(R.string.kc_seal_title));
        startActivity(intent);
        // Closing this screen means pressing back from the completion screen skips the scan list.
        finish();
    }

    /**
     * Returns the index of the first match, or -1 when the list is null, empty or has no match.
     * For example, in ["B", "A"], "A" gives 1.
     */
    private int getSealCodePostion(List<String> mList, String filterStr) {
        if (mList == null || mList.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(mList.get(i), filterStr)) {
                return i;
            }
        }
        return -1;
    }

}
