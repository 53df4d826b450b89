/*
 * Collects a failed spot-check record: a waybill number, one or two anomaly reasons, a rejection
 * type and four photos. Scanner and keypad input both go through setInputValue, which checks the
 * number and drops kept photos when the number changes. The photo button opens the camera with
 * request 1. The four paths it returns are passed, with the reasons, type index and waybill, to
 * TerminalPhotoAlbumActivity with request 2, and an upload result of 1 from there finishes the
 * host activity. Selector results update the labels and the flags that checkParamsFilled needs
 * before it enables the photo button.
 */
package com.sf.leafnet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.camera.utils.Jump2CameraUtils;
import com.sf.leafnet.constants.MockConstract;
import com.sf.leafnet.constants.OldNetConstants;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.DisqualiFicationPresent;
import com.sf.leafnet.util.DataBuilder;
import com.sf.leafnet.view.OldNetExpressNewActivity;
import com.sf.leafnet.view.OldNetSpotCheckSelectorActivity;
import com.sf.leafnet.view.TerminalPhotoAlbumActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

/**
 * @Description 不合格提交填充页面
 */

public class DisqualiFicationFragment extends BaseFragment<MockConstract.View, MockConstract.Presenter> implements View.OnClickListener, OldNetExpressNewActivity.IFragmentCallBack {

    /**
     * Waybill box; the photo button checks its text, but the number actually sent on is
     * curWaybillNo.
     */
    private SFScannedEditText editInput;

    /**
     * Set only when the camera returns exactly four paths; null until then, and reset to null
     * whenever a different waybill is entered, which forces a new camera round.
     */
    private ArrayList<String> mImagePaths; // 保存图片路径

    /**
     * Request codes for the two selectors; handleSelectedResult tells a reason result from a type
     * result by this value.
     */
    public static final int REQ_SELECTOR_REASON_CODE = 100;
    public static final int REQ_SELECTOR_TYPE_CODE = 200;

    private boolean mSelectedReason; // 记录是否选中了异常原因
    private boolean mSelectedType; // 记录是否选中了拒收类型
    /**
     * Only the reason selector writes into this list, so it holds the latest chosen reasons.
     */
    private ArrayList<String> mSelectedReasons; // 选中结果
    private TextView mTVType;
    private TextView mTVReason;
    private TextView mTVCoolReason;
    private View mReasonBtn;
    private View mCoolReasonBtn;
    private View mTakePhotoBtn;
    /**
     * Index of the chosen name within R.array.selective_type_parent, not the name itself; it keeps
     * its previous value (0 at start) if no entry matches.
     */
    private int mTypeValue; // 记录选中的拒收类型

    /**
     * Last valid waybill accepted by setInputValue; it is sent to the album screen and compared
     * against to detect a changed waybill.
     */
    private String curWaybillNo;



    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
    }

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_disqualification;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // type
        View typeBtn = rootView.findViewById(R.id.ll_type);
        // reason
        mReasonBtn = rootView.findViewById(R.id.ll_reason);
        mCoolReasonBtn = rootView.findViewById(R.id.ll_cool_reason);
        mTVType = (TextView) rootView.findViewById(R.id.tv_type);
        mTVReason = (TextView) rootView.findViewById(R.id.tv_reason);
        mTVCoolReason = (TextView) rootView.findViewById(R.id.tv_cool_reason);

        editInput = (SFScannedEditText) rootView.findViewById(R.id.editInput);

        editInput.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText sfScannEditText, String data) {
                setInputValue(data, false);
            }
        });
        mTakePhotoBtn = rootView.findViewById(R.id.take_photo_button);
        // Hidden until a reason result carries a second reason.
        mCoolReasonBtn.setVisibility(View.GONE);
        // 拍照
        mTakePhotoBtn.setOnClickListener(this);
        // 选择原因
        mReasonBtn.setOnClickListener(this);
        // 选择类型
        typeBtn.setOnClickListener(this);
        // 选择 冷运原因
        mCoolReasonBtn.setOnClickListener(this);

    }

    @Override
    public MockConstract.Presenter createPresenter() {
        return new DisqualiFicationPresent();
    }

    @Override
    public void showErrorMsg(String code, String msg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below reads extras, so a result without data is ignored whatever its code.
        if (data == null) {
            return;
        }
        // 1001 is let through besides RESULT_OK because the camera branch below acts only on 1001.
        if (resultCode != Activity.RESULT_OK && resultCode != 1001) {
            return;
        }

        if (1 == requestCode) {
            if (resultCode == 1001) {
                ArrayList<String> paths = data.getStringArrayListExtra("key_images_path"); // 获取返回路径
                // Any count other than four, including a null list, leaves mImagePaths unchanged
                // and opens nothing.
                boolean isOk = (paths != null && paths.size() == 4);
                if (isOk) {
                    mImagePaths = paths;
                    Intent intent = new Intent(getActivity(), TerminalPhotoAlbumActivity.class);
                    intent.putExtra("key_mode", DataBuilder.SPOT_CHECK_MODE);
                    intent.putStringArrayListExtra("key_reasons", mSelectedReasons);
                    intent.putExtra("key_waybillno", curWaybillNo);
                    intent.putExtra("key_isok", "N");
                    intent.putExtra("key_operatortype", OldNetConstants.OPERATE_TYPE_0);
                    intent.putExtra("key_type", mTypeValue);
                    intent.putStringArrayListExtra("key_images_path", mImagePaths);

                    ArrayList<String> describe = OldNetConstants.getTakePhotoDescs(getActivity());
                    intent.putStringArrayListExtra("key_describe_list", describe);

                    // Request code 2 routes the album screen's result to the upload branch below.
                    startActivityForResult(intent, 2);
                }

            }
        } else if(2 == requestCode) {
            // Defaults to -1 when the extra is absent, so only an explicit 1 closes the screen.
            int res = data.getIntExtra("key_upload_res_code", -1);
            if(res == 1) {
                getActivity().finish();
            }

        } else {
            //检查是否缺少必要条件才显示提交按钮
            handleSelectedResult(data, requestCode);
            // Runs after handleSelectedResult so the enable check sees the newly set flags.
            checkParamsFilled();
        }
    }

    private void handleSelectedResult(Intent data, int requestCode) {
        // Falls back to the stored reasons when the result has no selector array, so the empty
        // check below rejects only when both are missing.
        ArrayList<String> selected = mSelectedReasons;
        if (data != null) {
            if (data.getStringArrayListExtra("key_selector_array") != null) {
                selected = data.getStringArrayListExtra("key_selector_array");
            }
        }
        if (selected == null || selected.size() == 0) {
            return;
        }
        if (requestCode == REQ_SELECTOR_REASON_CODE) {
            // 异常原因
            mSelectedReasons = selected;
            // At most two reasons are shown: index 0 in the reason row and index 1 in the
            // cool-reason row, which appears only with two or more.
            if (mSelectedReasons.size() < 2) {
                mCoolReasonBtn.setVisibility(View.GONE);
            } else { // 两种异常原因
                mCoolReasonBtn.setVisibility(View.VISIBLE);
                mTVCoolReason.setText(mSelectedReasons.get(1));
            }
            mReasonBtn.setVisibility(View.VISIBLE);
            mTVReason.setText(mSelectedReasons.get(0));
            mSelectedReason = true; // 已经选中了异常原因
        } else if (requestCode == REQ_SELECTOR_TYPE_CODE) {
            mTVType.setText(selected.get(0));
            // 由名字，获取对应的value(上传)
            String[] types = getResources().getStringArray(R.array.selective_type_parent);
            // Linear search by name: if the chosen name equals the third array entry, the loop
            // stops at i = 2 and mTypeValue becomes 2.
            for (int i = 0; i < types.length; i++) {
                if (selected.get(0).equals(types[i])) {
                    mTypeValue = i;
                    break;
                }
            }
            mSelectedType = true; // 已经选中了拒收类型
        } else {
            Log.e("OldNetLog", "select type error request code:" + requestCode);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both reason rows open the same selector, so a new pick replaces the first and second
        // reason together.
        if (id == R.id.ll_cool_reason || id == R.id.ll_reason) { // 选择异常原因
            getActivity().startActivityForResult(makeSelectorIntent(OldNetSpotCheckSelectorActivity.SELECT_REASON_MODE), REQ_SELECTOR_REASON_CODE); // 跳到选择界面
        } else if (id == R.id.ll_type) { // 选择类型
            getActivity().startActivityForResult(makeSelectorIntent(OldNetSpotCheckSelectorActivity.SELECT_TYPE_MODE), REQ_SELECTOR_TYPE_CODE); // 跳到选择界面
        } else if (id == R.id.take_photo_button) {
            // Checks the box text, not curWaybillNo; a null text is treated as empty and fails.
            if(!WayBillUtils.isWaybillNo(editInput.getEditText().getText() != null?editInput.getEditText().getText().toString():"")) {
                ToastUtil.showToast(R.string.old_net_waybill_error_tips);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,true);
                return;
            }

            // Four photos already kept for the current waybill skip the camera and go straight to
            // the album screen.
            if (mImagePaths != null && mImagePaths.size() == 4) {
                Intent intent = new Intent(getActivity(), TerminalPhotoAlbumActivity.class);
                intent.putExtra("key_mode", DataBuilder.SPOT_CHECK_MODE);
                intent.putExtra("key_reasons", mSelectedReasons);
                intent.putExtra("key_waybillno", curWaybillNo);
                intent.putExtra("key_isok", "N");
                intent.putExtra("key_operatortype", OldNetConstants.OPERATE_TYPE_0);
                intent.putExtra("key_type", mTypeValue);
                intent.putStringArrayListExtra("key_images_path", mImagePaths);

                ArrayList<String> describe = OldNetConstants.getTakePhotoDescs(getActivity());
                intent.putStringArrayListExtra("key_describe_list", describe);

                startActivityForResult(intent, 2);
            } else {
                // Request code 1 matches the camera branch of onActivityResult.
                Jump2CameraUtils.startActForResult(getActivity(), 1, true, OldNetConstants.getTakePhotoDescs(getActivity()), "next_action");
            }

        }
    }

    private Intent makeSelectorIntent(int mode) {
        Intent intent = new Intent(getActivity(), OldNetSpotCheckSelectorActivity.class);
        intent.putExtra("key_selector_mode", mode);
        return intent;
    }

    /**
     * Only ever enables the photo button; no method here disables it again once the conditions
     * have held.
     */
    private void checkParamsFilled() {
        if (editInput != null && !TextUtils.isEmpty(editInput.getEditText().getText())
                && mTVReason.getText() != null
                && mSelectedReason && mSelectedType) {
            mTakePhotoBtn.setEnabled(true);
        }
    }
    @Override
    public void discernFailure(int errorCode) {

    }

    @Override
    public void discernSuccess(String scanResult) {
        // Scans that RepeatScanUtils reports as repeats are dropped before any check or sound.
        if(RepeatScanUtils.isRepeatScan(scanResult))
        {
            return;
        }
        setInputValue(scanResult, true);
    }

    /**
     * isUseSound is true for scanner input and false for keypad input. It only decides whether the
     * box text is overwritten, since typed text is already in the box.
     */
    private void setInputValue(String scanResult, boolean isUseSound) {
        if(!WayBillUtils.isWaybillNo(scanResult)) {
            ToastUtil.showToast(R.string.old_net_waybill_error_tips);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,true);
            return;
        }
        String name = WayBillUtils.parseWayBill(scanResult).getWaybill();
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS,true,false);
        if(name != null){

            if(isUseSound) {
                editInput.getEditText().setText(name); // 显示到单号编辑框内
            }
            // A different number clears mImagePaths, so photos taken for the previous waybill are
            // not reused; the same number keeps them.
            if (!name.equals(curWaybillNo)) {
                mImagePaths = null;
            }
            curWaybillNo = name;
            checkParamsFilled();
        }
    }
}
