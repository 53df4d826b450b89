/*
 * Lets the user photograph an abnormal container, pick a reason radio button, optionally type a
 * remark, and report it in two network steps. Photos live in mPhotoList, which backs the grid; a
 * trailing empty bean acts as an "add" cell while fewer than maxPictureSize photos are held.
 * Tapping that cell opens the camera, and onActivityResult swaps the camera's file paths into the
 * list. On confirm, the input is validated and the local paths go to the presenter's
 * uploadPicInfo; its callback records a gather event and sends the first returned URL through
 * uploadPicData, whose callback closes the screen on success. Both the back key and the back
 * button route through a leave-confirmation dialog.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.FastClickUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.GridViewForScrollView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.camera.utils.Jump2CameraUtils;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.VehicleCheckPhotoAdapter;
import com.sf.leafnet.handover.bean.ReportExceptionEasyStolenReq;
import com.sf.leafnet.handover.bean.SpotCheckDetailBean;
import com.sf.leafnet.handover.bean.VehicleCheckPhotoBean;
import com.sf.leafnet.handover.presenter.impl.ContainerAbnormalPresenter;
import com.sf.leafnet.handover.presenter.intfc.ContainerAbnormalConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContainerAbnormalTakePhotoActivity extends BaseActivity<ContainerAbnormalConstract.View, ContainerAbnormalConstract.Presenter> implements ContainerAbnormalConstract.View, VehicleCheckPhotoAdapter.OnItemDeleteListener, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Caps the number of photos at one. It drives the placeholder rule, the slot count passed to
     * the camera and the count check on confirm.
     */
    private int maxPictureSize = 1;
    private Button btnConfirm;
    private GridViewForScrollView gvPhoto;
    private VehicleCheckPhotoAdapter mPhotoAdapter;
    private TwoButtonDialog hintDlg;
    private EditText mEdRemark;
    private List<VehicleCheckPhotoBean> mPhotoList;
    private RadioGroup mRadioGroup;
    /**
     * Cleared when the camera is launched and reset on any activity result, so a second tap cannot
     * open the camera twice.
     */
    private boolean isCanCamera = true;
    /**
     * Never assigned elsewhere in this class, so the leave dialog always reports a check code of
     * 0.
     */
    private int mCurrentCheckCode = 0;
    private String mRequireId = "";
    private String mContainerNo = "";
    /**
     * mReasonText comes from the selected radio button. mOtherReason is filled by checkMustInput
     * only while the remark box is visible. mAllReason joins the two on confirm and is reused by
     * the gather call after the upload.
     */
    private String mReasonText = "";
    private String mOtherReason = "";
    private String mAllReason = "";

    @Override
    protected int onGetContentView() {
        return R.layout.act_container_abnormal_take_photo;
    }

    @Override
    protected void onPrepareView() {
        initView();
        initListener();
    }

    @Override
    public ContainerAbnormalConstract.Presenter createPresenter() {
        return new ContainerAbnormalPresenter();
    }

    private void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.rgTakePhotoReason);
        mEdRemark = (EditText) findViewById(R.id.edtRemark);
        gvPhoto = (GridViewForScrollView) findViewById(R.id.gvPhotoUpload);
        btnConfirm = (Button) findViewById(R.id.btn_take_photo_confirm);
        gvPhoto.setOnItemClickListener(this);
        btnConfirm.setOnClickListener(this);
        mPhotoAdapter = new VehicleCheckPhotoAdapter(ContainerAbnormalTakePhotoActivity.this);
        gvPhoto.setAdapter(mPhotoAdapter);
        mPhotoAdapter.setOnItemDeleteListener(ContainerAbnormalTakePhotoActivity.this);
    }

    private void initListener() {
        setBarTitle(getString(R.string.omcs_unload_container_abnormal));
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                mReasonText = radioButton.getText().toString();
                // Only the "other reason" button reveals the remark box. Hiding it also makes
                // checkMustInput skip the remark and leave mOtherReason empty.
                if (R.id.rb_other_reason == group.getCheckedRadioButtonId()) {
                    mEdRemark.setVisibility(View.VISIBLE);
                } else {
                    mEdRemark.setVisibility(View.GONE);
                }

            }
        });
        // Input first passes the emoji filter, then is cut to 100 characters.
        mEdRemark.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(100)});
        mEdRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String result = s.toString();
                result = result.replace(" ", "");
            }
        });
    }

    private InputFilter emojiFilter = new InputFilter() {
        // Matches surrogate pairs whose high half is D83C or D83D, plus the single-unit range
        // 2600–27FF.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // If any matching character appears in the inserted text, the whole insertion is
            // dropped by returning "". Pasting "ok" followed by one such symbol inserts nothing.
            // Returning null keeps the input unchanged.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        // Both extras are optional. A missing one leaves an empty string, which is passed on to
        // the presenter unchanged.
        if (intent.hasExtra("key_requiredID")) {
            mRequireId = intent.getStringExtra("key_requiredID");
        }
        if (intent.hasExtra("key_containerNo")) {
            mContainerNo = intent.getStringExtra("key_containerNo");
        }
        // Seeds the list with one empty placeholder so the grid shows an add cell. The isEmpty
        // guard prevents adding a second placeholder to a list that already exists.
        if (null == mPhotoList) {
            mPhotoList = new ArrayList<>();
        }
        if (mPhotoList.isEmpty()) {
            mPhotoList.add(new VehicleCheckPhotoBean());
        }
        mPhotoAdapter.replaceList(mPhotoList);
    }

    private boolean verifyInput() {
        // Fails when the first entry has no local path, meaning only the placeholder is present
        // and no photo has been taken.
        if (mPhotoList.size() > 0 && !StringUtil.isNotBlank(mPhotoList.get(0).getLocalUrl())) {
            return false;
        }
        return true;
    }

    /**
     * Requires a photo and, when the remark box is shown, a non-blank remark. As a side effect it
     * resets and refills mOtherReason, so it must run before mAllReason is built below.
     */
    private boolean checkMustInput() {
        if (mPhotoList.size() > 0 && !StringUtil.isNotBlank(mPhotoList.get(0).getLocalUrl())) {
            return false;
        }
        mOtherReason = "";
        if (mEdRemark.getVisibility() == View.VISIBLE) {
            mOtherReason = mEdRemark.getText().toString();
            if (!StringUtil.isNotBlank(mOtherReason)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_take_photo_confirm) {
            if (!checkMustInput()) {
                ToastUtil.showToast(R.string.handover_vehicle_check_must_complete);
                return;
            }
            if (!verifyInput()) {
                ToastUtil.showToast(R.string.vehicle_seal_act_input_param);
                return;
            }
            // The reason text and remark are joined with no separator: "Damaged" plus "lid" gives
            // "Damagedlid". If both are empty, the user is asked for a reason.
            mAllReason = mReasonText + mOtherReason;
            if (!StringUtil.isNotBlank(mAllReason)) {
                ToastUtil.showToast(getString(R.string.take_photo_pls_write_reason));
                return;
            }
            String photoUrls = "";
            List<String> mPhotolist = new ArrayList<>();
            // Joins the non-blank paths with commas. A comma follows each path that is not at the
            // last index, so [a.jpg, b.jpg, placeholder] gives "a.jpg,b.jpg,", and the trailing
            // comma is trimmed below.
            for (int i = 0; i < mPhotoList.size(); i++) {
                if (StringUtil.isNotBlank(mPhotoList.get(i).getLocalUrl())) {
                    photoUrls = photoUrls + mPhotoList.get(i).getLocalUrl();
                    mPhotolist.add(mPhotoList.get(i).getLocalUrl());
                    if (i < mPhotoList.size() - 1) {
                        photoUrls += ",";
                    }
                }
            }
            if (StringUtil.isNotBlank(photoUrls)) {
                // 如果以“,”结尾去掉逗号
                if (photoUrls.length() == photoUrls.lastIndexOf(",") + 1) {
                    photoUrls = photoUrls.substring(0, photoUrls.length() - 1);
                }
                String[] urlarry = photoUrls.split(",");
                // Counts the joined paths against maxPictureSize; mPhotolist, not the joined
                // string, is what gets uploaded.
                if (urlarry.length > maxPictureSize) {
                    ToastUtil.showToast(String.format(getString(R.string.vehicle_check_max_pic), String.valueOf(maxPictureSize)));
                    return;
                }
            }
            uploadPhotoData(mPhotolist);
        } else if (id == R.id.btn_vehicle_check_back) {
            showHintDlg();
        }
    }

    private void uploadPhotoData(List<String> photolist) {
        showLoadingDialog();
        // The presenter reports back through onUploadPicInfoResult.
        getPresenter().uploadPicInfo(mRequireId, mContainerNo, photolist);
    }

    @Override
    public void onUploadPicInfoResult(String jobCode, List<String> resultlist, BaseException baseException) {
        hideLoadingDialog();
        // On an error or an empty result, only the loading dialog is hidden. No message is shown,
        // and the user can tap confirm again.
        if (baseException == null && null != resultlist && !resultlist.isEmpty()) {
            Log.i(TAG, resultlist.get(0));

            HandoverGatherUtils.getInstance().gatherUploadContainerAbnormalPhoto(mRequireId, mContainerNo, resultlist, mAllReason);

            // Only the first returned URL is reported, which fits the one-photo limit.
            uploadPicData(resultlist.get(0));
        }
    }

    private void uploadPicData(String url) {
        ReportExceptionEasyStolenReq req = new ReportExceptionEasyStolenReq();
        req.setPictureLink(url);
        req.setContentNo(mContainerNo);
        req.setOperateTime(DateUtil.getCurrentTime());
        // The status is the fixed string "1". The operate time is the current time, and the org
        // code comes from UserInfo.
        req.setStatus("1");
        req.setOrgCode(UserInfo.getOrgCode());
        showLoadingDialog();
        getPresenter().uploadPicData(req);
    }

    @Override
    public void onUploadPicDataResult(Boolean isSucess, BaseException baseException) {
        hideLoadingDialog();
        // The Boolean may be null, so it is null-checked before being compared with true.
        if (isSucess != null && isSucess.equals(true)) {
            ToastUtil.showToast(getString(R.string.take_photo_upload_ok));
            finish();
        } else if (baseException != null && StringUtil.isNotBlank(baseException.getErrMsg())) {
            ToastUtil.showToast(baseException.getErrMsg());
        } else {
            ToastUtil.showToast(R.string.omcs_load_fail);
        }
        // The screen closes only when the result is exactly true. Otherwise it stays open so the
        // user can submit again.
    }


    @Override
    protected boolean onBack() {
        // Back presses open the same leave-confirmation dialog as the back button.
        showHintDlg();
        return false;
    }

    private void showHintDlg() {
        // A new dialog is built only when none exists or the current one is not showing, so
        // repeated taps do not stack dialogs.
        if (null == hintDlg || !hintDlg.isShowing()) {
            hintDlg = new TwoButtonDialog(ContainerAbnormalTakePhotoActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int whichBtn, Dialog dlg) {
                    // Button 1 leaves: it returns result code 0 with a detail bean holding
                    // mCurrentCheckCode and a spot-check result of 0, then finishes. Every button
                    // dismisses the dialog.
                    if (whichBtn == 1) {
                        Intent intent = new Intent();
                        SpotCheckDetailBean detailBean = new SpotCheckDetailBean();
                        detailBean.setCheckCode(mCurrentCheckCode);
                        detailBean.setSpotCheckResult(0);
                        intent.putExtra("vehicle_check_result", detailBean);
                        ContainerAbnormalTakePhotoActivity.this.setResult(0, intent);
                        ContainerAbnormalTakePhotoActivity.this.finish();
                    }
                    hintDlg.dismiss();
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), getString(R.string.handover_vehicle_check_not_save_hint), false, getString(R.string.handover_delivery_confirm_str), getString(R.string.handover_activity_scan_cancel), false);
        }

    }

    @Override
    public void onClickDelete(int position) {
        // Deletion goes ahead only when FastClickUtils.isFastClick() returns true.
        if (!FastClickUtils.isFastClick()) {
            return;
        }
        // Ignores positions outside the list.
        if (null != mPhotoList && mPhotoList.size() - 1 >= position) {
            mPhotoList.remove(position);
            // After a removal, a placeholder is added if the list is empty or its last entry is a
            // real photo, so the add cell returns at the end. Deleting the only photo in [a.jpg]
            // gives [] and then [placeholder].
            if (mPhotoList.size() == 0 || !TextUtils.isEmpty(mPhotoList.get(mPhotoList.size() - 1).getLocalUrl())) {
                mPhotoList.add(new VehicleCheckPhotoBean());
            }
            mPhotoAdapter.replaceList(mPhotoList);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != mPhotoList && mPhotoList.size() - 1 >= position) {
            // Only a tap on the trailing placeholder opens the camera; taps on real photos do
            // nothing.
            if (mPhotoList.size() - 1 == position && TextUtils.isEmpty(mPhotoList.get(position).getLocalUrl())) {
                // Free slots are maxPictureSize minus the list size, plus one for the placeholder.
                // With a limit of 1 and [placeholder], 1 − 1 + 1 = 1, so one empty string is
                // passed to the camera.
                int picCout = maxPictureSize - mPhotoList.size() + 1;
                ArrayList<String> list = new ArrayList<>(picCout);
                for (int i = 0; i < picCout; i++) {
                    list.add("");
                }
                if (!FastClickUtils.isFastClick()) {
                    return;
                }
                if (isCanCamera) {
                    isCanCamera = false;
                    // Request code 1 matches the check in onActivityResult.
                    Jump2CameraUtils.startActForResult((BaseActivity) mContext, 1, false, list, "com.sf.leafnet.handover.view.VehicleCheckAbnormalActivity");
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset on every result, including a cancel, so the camera can be opened again.
        isCanCamera = true;
        // Only result code 1001 for request 1, with data present, updates the list.
        if (resultCode == 1001 && requestCode == 1 && data != null) {
            ArrayList<String> filePathList = data.getStringArrayListExtra("key_images_path");
            if (null == mPhotoList) {
                mPhotoList = new ArrayList<VehicleCheckPhotoBean>();
            }
            if (!mPhotoList.isEmpty()) {
                // Drops the trailing entry, which is expected to be the placeholder, before the
                // new paths are added.
                mPhotoList.remove(mPhotoList.size() - 1);
            }
            if (filePathList == null || filePathList.isEmpty()) {
                // When no paths come back, the placeholder is restored while under the limit.
                if (mPhotoList.size() < maxPictureSize) {
                    mPhotoList.add(new VehicleCheckPhotoBean());
                }
                mPhotoAdapter.replaceList(mPhotoList);
                return;
            }
            for (String filePath : filePathList) {
                // Empty paths and files that no longer exist on disk are skipped.
                if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                    VehicleCheckPhotoBean photo = new VehicleCheckPhotoBean();
                    photo.setLocalUrl(filePath);
                    mPhotoList.add(photo);
                }
            }
            // The placeholder is added again only while under the limit; with a limit of 1 and one
            // photo, the grid shows no add cell.
            if (mPhotoList.size() < maxPictureSize) {
                mPhotoList.add(new VehicleCheckPhotoBean());
            }
            mPhotoAdapter.replaceList(mPhotoList);
        }
    }
}
