/*
 * Captures a waybill number by scan or custom keyboard, then runs a photo step for it: the camera
 * first, then an album preview screen that uploads. setInputValue validates and stores the number,
 * which enables the take-photo button, and drops photos taken for a different number. onClick
 * either opens the camera (request 1) or, when four photos are already held, goes straight to the
 * preview (request 2). onActivityResult chains the two screens: four camera images open the
 * preview, and a preview reporting upload code 1 finishes the host activity.
 */
package com.sf.leafnet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.camera.utils.Jump2CameraUtils;
import com.sf.leafnet.constants.OldNetConstants;
import com.sf.leafnet.model.intfc.DualifiedConstract;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.DualifiedPresenter;
import com.sf.leafnet.util.DataBuilder;
import com.sf.leafnet.view.OldNetExpressNewActivity;
import com.sf.leafnet.view.TerminalPhotoAlbumActivity;

import java.util.ArrayList;

public class QualifiedFragment extends BaseFragment<DualifiedConstract.View, DualifiedConstract.Presenter> implements OldNetExpressNewActivity.IFragmentCallBack, View.OnClickListener {
    private View mTakePhotoBtn; //拍照按钮
    /**
     * Stays null until setInputValue accepts a valid number, and is only ever replaced by another
     * non-null parsed number; it is the waybill sent to the preview screen.
     */
    private String curWaybillNo; //当前运单号
    /**
     * The four photo paths returned by the camera; reset to null when a different waybill is
     * accepted so photos never carry over to another number, and reused by onClick to skip the
     * camera.
     */
    private ArrayList<String> mImagePaths; //图片路径

    private SFScannedEditText editInput;

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_dualified;
    }

    @Override
    protected void onPrepareData(Bundle bundle) {
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mTakePhotoBtn = rootView.findViewById(R.id.take_photo_button);

        editInput = (SFScannedEditText) rootView.findViewById(R.id.editInput);
        // Typed input passes false so setInputValue leaves the field's text as typed instead of
        // rewriting it.
        editInput.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String content) {
                setInputValue(content, false);
            }
        });
        mTakePhotoBtn.setOnClickListener(this);
    }

    /**
     * 检查必填内到填写完整
     */
    private void checkParamsFilled() {
        // Because curWaybillNo is only ever assigned non-null values, the button stays enabled
        // once any waybill has been accepted.
        if (curWaybillNo != null) {
            mTakePhotoBtn.setEnabled(true);
        } else {
            mTakePhotoBtn.setEnabled(false);
        }
    }

    @Override
    public DualifiedPresenter createPresenter() {
        return new DualifiedPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        // -1 is Activity.RESULT_OK; the camera result is only acted on when it comes back with
        // 1001, while the preview result (request 2) is read under either code.
        if (resultCode == -1 || resultCode == 1001) {
            if (1 == requestCode) {
                if (resultCode == 1001) {
                    ArrayList<String> imgs = data.getStringArrayListExtra("key_images_path");
                    // Exactly four paths are required: with three the method just returns and the
                    // user stays on this screen with mImagePaths unchanged.
                    boolean isUploadComplete = imgs != null && imgs.size() == 4;
                    if (isUploadComplete) {
                        mImagePaths = imgs;
                        //跳转至相册预览界面
                        Intent intent = new Intent(getActivity(), TerminalPhotoAlbumActivity.class);
                        intent.putExtra("key_mode", DataBuilder.SPOT_CHECK_MODE);
                        intent.putExtra("key_waybillno", curWaybillNo);
                        intent.putExtra("key_isok", "Y");  //默认为是成品按钮
                        intent.putExtra("key_operatortype", OldNetConstants.OPERATE_TYPE_0);
                        intent.putStringArrayListExtra("key_images_path", mImagePaths);
                        intent.putStringArrayListExtra("key_describe_list", OldNetConstants.getTakePhotoDescs(getActivity()));
                        startActivityForResult(intent, 2);
                    }
                }
            } else if (2 == requestCode) { //预览界面返回
                // Defaults to -1 when the extra is missing, so only an explicit 1 finishes the
                // host activity.
                int uploadCode = data.getIntExtra("key_upload_res_code", -1);
                if (1 == uploadCode) { //上传成功
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void discernSuccess(final String content) {
        // A content already reported as scanned is ignored, so one barcode read twice does not
        // replay the sound or rewrite the field.
        if (RepeatScanUtils.isRepeatScan(content)) {
            return;
        }
        setInputValue(content, true);
    }

    /**
     * The error toast and sound fire for any input failing the waybill check; valid input plays
     * the success sound before the null check on the parsed number, so a null parse still beeps
     * but changes nothing.
     */
    private void setInputValue(String input, boolean isFrmScale) {
        if (!WayBillUtils.isWaybillNo(input)) {
            ToastUtil.showToast(R.string.old_net_waybill_error_tips);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        String waybillStr = WayBillUtils.parseWayBill(input).getWaybill();
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        if (waybillStr != null) {
            //显示运单号
            if (isFrmScale) {
                editInput.getEditText().setText(waybillStr);
            }
            // On the first accepted number curWaybillNo is null, the comparison is false and
            // clearing mImagePaths is a no-op; scanning the same number again keeps the photos.
            if (!waybillStr.equals(curWaybillNo)) {
                mImagePaths = null;
            }
            curWaybillNo = waybillStr;
            checkParamsFilled();
        }
    }

    @Override
    public void discernFailure(int code) {
    }

    @Override
    public void showErrorMsg(String errorMsg, String errorCode) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.take_photo_button) {
            // The check runs on the field's current text, so an empty or edited field blocks the
            // photo step even when a number was accepted earlier.
            String wayBillNo = "";
            if (editInput.getEditText().getText() != null)
                wayBillNo = editInput.getEditText().getText().toString();
            if(!WayBillUtils.isWaybillNo(wayBillNo)){
                ToastUtil.showToast(R.string.old_net_waybill_error_tips);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return;
            }
            // Four held photos skip the camera and reopen the preview with request 2; anything
            // else starts the camera with request 1 and the captions used for each shot.
            if (mImagePaths != null && mImagePaths.size() == 4) { //补拍的图片
                Intent intent = new Intent(getActivity(), TerminalPhotoAlbumActivity.class);
                intent.putExtra("key_mode", DataBuilder.SPOT_CHECK_MODE);
                intent.putExtra("key_waybillno", curWaybillNo);
                intent.putExtra("key_isok", "Y");  //默认为是成品按钮
                intent.putExtra("key_operatortype", OldNetConstants.OPERATE_TYPE_0);
                intent.putStringArrayListExtra("key_images_path", mImagePaths);
                intent.putStringArrayListExtra("key_describe_list", OldNetConstants.getTakePhotoDescs(getActivity()));
                this.startActivityForResult(intent, 2);
            } else {
                Jump2CameraUtils.startActForResult(getActivity(), 1, true,
                        OldNetConstants.getTakePhotoDescs(getActivity()), "next_action");
            }
        }

    }
}
