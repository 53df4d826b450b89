/*
 * Runs the vehicle-unseal screen for one transport task. The task bean passed in the intent fills
 * the list with its seal codes as pending entries. Each seal code that is scanned by camera or
 * typed in is checked and then uploaded through the presenter with the task's transport id. A
 * successful upload marks that code as unsealed (status "1"), and refreshUi redraws the list and
 * the slide-to-unseal bar. Sliding the bar opens the completion screen with the same task bean. It
 * asks for confirmation first while any code is still pending.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.sf.leafnet.handover.adapter.SealCodeTaskAdapter;
import com.sf.leafnet.handover.bean.KcTaskResponseBean;
import com.sf.leafnet.handover.bean.LockInfo;
import com.sf.leafnet.handover.presenter.impl.KcVehicleUnsealPresenter;
import com.sf.leafnet.handover.presenter.intfc.KcVehicleUnsealContract;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆解封
 */
public class KcVehicleUnsealActivity extends BaseScanActivity<KcVehicleUnsealContract.View,KcVehicleUnsealContract.Presenter>
    implements KcVehicleUnsealContract.View, SlideToUnlockView.CallBack {

    private static final String SF_NAME = "VUnseal";
    private TwoButtonDialog mBackDialog;
    private EditText edtInputUnit;
    private LinearLayout llEmptyLayout;
    private RelativeLayout llListLayout;
    protected ListView lvList;
    private SealCodeTaskAdapter sealAdapter;
    private SlideToUnlockView unlockView;
    /**
     * This one list is shared by the adapter, the two counters and the repeat check. This class
     * only adds entries or changes their status and never removes any, so its size never shrinks.
     */
    private List<LockInfo> lockInfoList;
    //二次确认
    private TwoButtonDialog commonDialog;

    /**
     * Set once in onRequestData from the task's transport id and sent unchanged with each unseal
     * upload.
     */
    private String requireId = "";
    //上游返回信息
    private KcTaskResponseBean responseBean;

    @Override
    public KcVehicleUnsealContract.Presenter createPresenter() {
        return new KcVehicleUnsealPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_kc_vehicle_unseal;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.kc_unseal_title));
        edtInputUnit = (EditText)findViewById(R.id.edtInputUnit);
        // Typed text is handled on an IME send, done or next action, or on an Enter key-down.
        // Returning false leaves the editor's default behaviour in place, and the text is not
        // cleared here.
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String tempScan = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    ||actionId == EditorInfo.IME_ACTION_NEXT
                    ||(event !=null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    onHandlerEvent(tempScan, "2");
                }
                return false;
            }
        });
        llEmptyLayout = findViewById(R.id.llEmptyLayout);
        lockInfoList = new ArrayList<>();
        unlockView = findViewById(R.id.unlockView);
        llListLayout = findViewById(R.id.llListLayout);
        lvList = findViewById(R.id.lvList);
        sealAdapter = new SealCodeTaskAdapter(mContext);
        sealAdapter.setSealTaskType(false);
        lvList.setAdapter(sealAdapter);
        unlockView = findViewById(R.id.unlockView);
        // SlideToUnlockView reports a finished slide through onUnlocked on this activity.
        unlockView.setCallBack(this);
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Without this extra, requireId stays "" for every upload and the list starts empty. Each
        // seal code from the task starts at status "0".
        responseBean = (KcTaskResponseBean)getIntent().getSerializableExtra("kc_task_response");
        // Codes are added in the order the task lists them. Codes first seen through a scan are
        // later inserted above them.
        if (responseBean != null) {
            requireId = responseBean.getTransportId();
            List<String> sealCodeList = responseBean.getSealCodeList();
            if (sealCodeList != null && !sealCodeList.isEmpty()) {
                for (int i = 0; i < sealCodeList.size(); i++) {
                    LockInfo info = new LockInfo();
                    info.setLockCode(sealCodeList.get(i));
                    info.setLockStatus("0");
                    lockInfoList.add(info);
                }
            }
        }
        //刷新listView
        sealAdapter.replaceList(lockInfoList);
        // Every entry starts at status "0", so the open count is 0, the slider starts disabled and
        // its label shows 0.
        refreshUi();
    }

    /**
     * Camera scans and typed input both come through here. The three checks run in order, and each
     * failing one ends the call before any upload. A code that is still at "0", or not in the list
     * at all, passes the open check and is uploaded. Only a code already at "1" is rejected as
     * repeated.
     */
    private void onHandlerEvent(String scanInfo, String scanType) {
        Log.i(TAG, " onHandlerEvent = " + scanInfo);
        // A scan that the utility reports as a repeat returns silently, with no toast or sound.
        if (RepeatScanUtils.isRepeatScan(scanInfo)) {
            return;
        }

        // 判断扫描的是否为封车码
        if (!HandoverStringUtil.isSealVehicleCode(scanInfo)) {
            ToastUtil.showToast(R.string.new_seal_scan_error);
            //声音
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (isSealCodeOpen(lockInfoList, scanInfo)) {
            //声音
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            ToastUtil.showToast(R.string.handover_repetition_scan);
            return;
        }
        // The loading title stays up until the presenter calls onUploadUnsealDataResult, which
        // cancels it on success and failure alike.
        showLoadingTitle();
        getPresenter().uploadUnsealData(requireId, scanInfo);
    }

    @Override
    public void onUploadUnsealDataResult(String lockCode, BaseException exception) {
        cancelLoadingTitle();
        // On failure only the loading title is cancelled here, and the list and the slider stay as
        // they were.
        if (exception == null) {
            //扫描成功播放声音
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            // The entry is matched by code text through updateLockInfoList. Example: the task
            // lists A and B, both at "0"; an upload of A succeeds, so A becomes "1", the open
            // count is 1, the slider is enabled and its label shows 1. A code the task never
            // listed is inserted at the top at "1".
            LockInfo info = new LockInfo();
            info.setLockCode(lockCode);
            info.setLockStatus("1");
            //更新锁信息list
            updateLockInfoList(lockInfoList, info);
            refreshUi();
        }
    }

    @Override
    protected void discernSuccess(String scanInfo) {
        // Camera-recognized codes take the same path as typed ones and differ only in the
        // scan-type tag passed.
        onHandlerEvent(scanInfo, "1");
    }
    @Override
    protected void discernFailure(int type) {

    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    /**
     * 页面退出的弹窗
     */
    private void onBackDialog() {
        // A new dialog is built only when there is none or the previous one is no longer showing,
        // so a back press while it is showing builds no second one. Action 1 finishes the screen,
        // and any other action leaves it open.
        if ( mBackDialog == null || !mBackDialog.isShowing() )
            mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int action, Dialog dialog) {
                    if ( action == 1 ) {
                        finish();
                    }
                }
            },getString(R.string.handover_exit_ask));
    }

    @Override
    public void onUnlocked() {
        unLockProcess();
    }

    private void unLockProcess() {
        // An entry still at "0" means unsealing is incomplete. The slider is reset so it can be
        // slid again after a cancel, and only action 1 goes on to the completion screen.
        if (getSealCloseCount(lockInfoList) > 0) {
            if (commonDialog == null || !commonDialog.isShowing()) {
                unlockView.resetView();
                commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int isCancel, Dialog dialog) {
                        if (isCancel == 1) {
                            gotoUnSealComplete();
                        }
                    }
                }, getString(R.string.seal_task_scan_unseal_more));
            }

        } else {
            gotoUnSealComplete();
        }
    }

    /**
     * The task bean received in the intent is forwarded with the unseal title. This screen
     * finishes, so it is removed from the back stack.
     */
    private void gotoUnSealComplete() {
        Intent intent = new Intent(this, KcVehicleCompleteActivity.class);
        intent.putExtra("kc_task_response", responseBean);
        intent.putExtra("kc_op_title", getString(R.string.kc_unseal_title));
        startActivity(intent);
        this.finish();
    }

    private void refreshUi() {
        // The list layout is shown once there is any entry, and this method never hides it again.
        // With an empty list the layout visibility is left as it was.
        if (lockInfoList.size() > 0) {
            llEmptyLayout.setVisibility(View.GONE);
            llListLayout.setVisibility(View.VISIBLE);

        }

        int sealOpenCount = getSealOpenCount(lockInfoList);
        // The label is the unseal prompt followed by the opened count formatted into
        // new_load_dest_count. The slider is enabled only when at least one code has status "1".
        unlockView.setSlidText(getString(R.string.kc_slide_to_unseal) + String.format(getString(R.string.new_load_dest_count), String.valueOf(sealOpenCount)));
        if (sealOpenCount > 0) {
            unlockView.setSlidEnable(true);
        } else {
            unlockView.setSlidEnable(false);
        }
        sealAdapter.replaceList(lockInfoList);
    }

    /**
     * 用于判断锁码是否已解封
     */
    private boolean isSealCodeOpen(List<LockInfo> lockInfos, String lockCode) {
        // Returns true only if an entry with the same code has status "1". A null list, or
        // matching entries that are all still at "0", gives false, and all duplicates of a code
        // are checked.
        if (lockInfos != null) {
            //判断原有的锁码中是否有已解封的相同锁码
            for (int i = 0; i < lockInfos.size(); i++) {
                if (TextUtils.equals(lockInfos.get(i).getLockCode(), lockCode)) {
                    if (TextUtils.equals(lockInfos.get(i).getLockStatus(), "1")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 用于获取已解封的数量
     */
    private int getSealOpenCount(List<LockInfo> lockInfos) {
        // An entry whose status is neither "0" nor "1" is counted neither here nor in
        // getSealCloseCount, so the two counts need not add up to the list size.
        int sealOpenCount = 0;
        if (lockInfos != null) {
            for (int i = 0; i < lockInfos.size(); i++) {
                if (TextUtils.equals(lockInfos.get(i).getLockStatus(), "1")) {
                    sealOpenCount++;
                }
            }
        }
        return sealOpenCount;

    }

    /**
     * 用于获取未解封的数量
     */
    private int getSealCloseCount(List<LockInfo> lockInfos) {
        // A null or empty list gives 0, which lets unLockProcess go straight to the completion
        // screen without confirmation.
        int sealCloseCount = 0;
        if (lockInfos != null) {
            for (int i = 0; i < lockInfos.size(); i++) {
                if (TextUtils.equals(lockInfos.get(i).getLockStatus(), "0")) {
                    sealCloseCount++;
                }
            }
        }
        return sealCloseCount;

    }

    /**
     * Every entry whose code matches gets the new status. If none matches, the entry is inserted
     * at index 0 so it shows first in the list. Nothing is recorded, and false is returned, when
     * the list is null or lockInfo is null.
     */
    private boolean updateLockInfoList(List<LockInfo> listInfos, LockInfo lockInfo) {
        if (listInfos != null) {
            if (lockInfo != null) {
                boolean isCodeExist = false;
                for (int i = 0; i < listInfos.size(); i++) {
                    if (TextUtils.equals(listInfos.get(i).getLockCode(), lockInfo.getLockCode())) {
                        //说明锁码已经存在，则更新状态
                        listInfos.get(i).setLockStatus(lockInfo.getLockStatus());
                        isCodeExist = true;
                    }
                }
                if (!isCodeExist) {
                    listInfos.add(0, lockInfo);
                }
                return true;
            }
        }
        return false;
    }
}
