/*
 * Takes a waybill by scan or keyboard, then on the photo button either opens the camera for four
 * photos or, when four paths are already held, goes straight to the album screen. The camera reply
 * comes back with request code 1 and result 1001; exactly four image paths are kept and passed to
 * the album with request code 2. When the album reports upload code 1, the activity finishes.
 * curWaybillNo and mImagePaths belong together: entering a different waybill clears the stored
 * paths so that photos are not reused across waybills.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.camera.utils.Jump2CameraUtils;
import com.sf.leafnet.constants.OldNetConstants;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.SendPackagePhotoPresenter;
import com.sf.leafnet.util.DataBuilder;
import com.sf.mvp.MvpIPresenter;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;

/**
 * 快件自检-上报照片,有索引展示图片界面
 */
public class OldNetSendPackagePhotoActivity extends BaseScanActivity implements View.OnClickListener {
    private String curWaybillNo;
    private ArrayList<String> mImagePaths;
    private View mCommitBtn;
    private SFScannedEditText editInput;

    @Override
    protected int onContentView() {
        return R.layout.act_send_package_photo;
    }

    @Override
    protected void discernSuccess(String data) {
        // Repeat scans are dropped here; keyboard input does not go through this check.
        if (RepeatScanUtils.isRepeatScan(data)) {
            return;
        }
        setInputValue(data,true);
    }

    /**
     * isManual is true for scanner input and false for keyboard input. Only scanner input is
     * written into the edit field, because typed input is already there.
     */
    private void setInputValue(String data, boolean isManual) {
        boolean isWaybillNo = WayBillUtils.isWaybillNo(data);
        if (!isWaybillNo) {
            ToastUtil.showToast(R.string.old_net_waybill_error_tips);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        //播放成功音效
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        String waybillNo = WayBillUtils.parseWayBill(data).getWaybill();
        // An empty parse result leaves the current waybill and the button state as they were.
        if (!TextUtils.isEmpty(waybillNo)) {
            // Example: with four photos held for waybill A, entering B clears mImagePaths so the
            // next tap opens the camera, while entering A again keeps them.
            if (!waybillNo.equals(curWaybillNo)) {
                mImagePaths = null;
            }
            this.curWaybillNo = waybillNo;
            mCommitBtn.setEnabled(true);
            if (isManual){
                editInput.getEditText().setText(waybillNo);
            }
        }
    }

    @Override
    protected void discernFailure(int errorCode) {
        ToastUtil.showToast(R.string.old_net_scan_error);
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.old_net_send_package_photo);
        editInput = (SFScannedEditText) findViewById(R.id.editInput);
        editInput.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String value) {
                setInputValue(value,false);
            }
        });
        mCommitBtn = findViewById(R.id.take_photo_button);
        mCommitBtn.setOnClickListener(this);
    }

    @Override
    public MvpIPresenter createPresenter() {
        return new SendPackagePhotoPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.take_photo_button) {
            // Text shorter than 12 characters is rejected here, even when curWaybillNo already
            // holds a valid waybill.
            if (editInput.getEditText()==null  || editInput.getEditText().length()<12){
                ToastUtil.showToast(R.string.old_net_waybill_error_tips);
                return;
            }
            // Exactly four paths means a full set from an earlier camera round; any other state
            // opens the camera.
            if (mImagePaths != null && mImagePaths.size() == 4) {
                Intent intentAlbum = new Intent(this, TerminalPhotoAlbumActivity.class);
                intentAlbum.putExtra("key_mode", DataBuilder.SPOT_NONE_MODE);
                intentAlbum.putExtra("key_waybillno", curWaybillNo);
                intentAlbum.putExtra("key_isok", "Y");
                intentAlbum.putExtra("key_operatortype", OldNetConstants.OPERATE_TYPE_2);
                intentAlbum.putStringArrayListExtra("key_images_path", mImagePaths);
                intentAlbum.putExtra("next_action", "next_action");
                intentAlbum.putStringArrayListExtra("key_describe_list", OldNetConstants.getTakePhotoDescs(this));
                startActivityForResult(intentAlbum, 2);
            } else {
                // Request code 1 here matches the first branch of onActivityResult.
                Jump2CameraUtils.startActForResult(this, 1, true,OldNetConstants.getTakePhotoDescs(this),"next_action");
            }
        }
    }


    @Override
    protected void onRequestData() {
        super.onRequestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply without data, for example after the user backs out, is ignored.
        if (data == null) {
            return;
        }
        if (1 == requestCode) {
            // Only result code 1001 from the camera is acted on; other codes are ignored.
            if (resultCode == 1001) {
                ArrayList<String> tmpList = data.getStringArrayListExtra("key_images_path");
                // A count other than four is treated as cancelled, and any paths stored earlier
                // are kept.
                boolean isCancel = tmpList == null || tmpList.size() != 4;
                if (isCancel) {
                    return;
                }

                mImagePaths = tmpList;
                Intent intentAlbum = new Intent(this, TerminalPhotoAlbumActivity.class);
                intentAlbum.putExtra("key_mode", DataBuilder.SPOT_NONE_MODE);
                intentAlbum.putExtra("key_waybillno", curWaybillNo);
                intentAlbum.putExtra("key_isok", "Y");
                intentAlbum.putExtra("key_operatortype", OldNetConstants.OPERATE_TYPE_2);
                intentAlbum.putExtra("key_mode", DataBuilder.SPOT_NONE_MODE);
                intentAlbum.putStringArrayListExtra("key_images_path", mImagePaths);
                intentAlbum.putExtra("next_action", "next_action");
                intentAlbum.putStringArrayListExtra("key_describe_list", OldNetConstants.getTakePhotoDescs(this));
                startActivityForResult(intentAlbum, 2);
            }
        }else if (2 == requestCode) {
            // The code defaults to -1 when the extra is missing. Only 1 finishes the activity;
            // otherwise the screen stays, and a tap with four stored paths reopens the album.
            int uploadResCode = data.getIntExtra("key_upload_res_code", -1);
            // 上传成功的
            if (uploadResCode == 1) {
                finish();
            }
        }
    }
}
