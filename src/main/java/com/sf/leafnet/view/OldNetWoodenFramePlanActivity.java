/*
 * Runs a scan-to-submit screen that records packaging measurements, weights, photos and a
 * supplier-or-employee choice for one waybill. A scanned or typed waybill number on the first
 * panel goes to the presenter's queryWaybillInfo, and queryWaybillInfoResult decides whether the
 * form panel opens. Text watchers, radio taps and photo results all call
 * refreshCommitButtonHighLight, which enables the submit button once the required inputs are
 * filled. Submitting builds two pipe-separated measurement strings and then either confirms
 * directly (supplier) or first looks up the employee name. A successful commitJobNumber leads to
 * CommitSuccess, which uploads the photos, and a successful uploadPicResult shows the result
 * panel. Three panels are switched by visibility, and the scan and back handlers branch on
 * whichever one is visible.
 */
package com.sf.leafnet.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.FastClickUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.CustomImageDialog;
import com.sf.commui.view.GridViewForScrollView;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.adapter.ImageGridAdapter;
import com.sf.leafnet.bean.DeadweightWaybillInfoResp;
import com.sf.leafnet.bean.ImageGridBean;
import com.sf.leafnet.bean.OldNetRespUserBean;
import com.sf.leafnet.camera.utils.Jump2CameraUtils;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.WoodeFramePlanPresenter;
import com.sf.leafnet.presenter.intfc.WoodFramePlanConstract;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class OldNetWoodenFramePlanActivity extends BaseScanActivity<WoodFramePlanConstract.View, WoodFramePlanConstract.Presenter> implements WoodFramePlanConstract.View, ImageGridAdapter.OnGridItemClickListener {
    /**
     * First panel, shown while waiting for a waybill scan; afterReciveWaybill and setBackListener
     * test its visibility to tell which step the screen is on.
     */
    private LinearLayout mOldNetFirstImage;
    /**
     * 单号
     */
    private TextView mWoodenFrameWaybillNo;
    /**
     * 实际整体长
     */
    private EditText mEditextCmLenghtLater;
    /**
     * 实际整体宽
     */
    private EditText mEditextCmWidthLater;
    /**
     * 实际整体高
     */
    private EditText mEditextCmHeightLater;
    /**
     * 继续打板
     */
    private Button mOldNetContinueWoodenFrame;

    /**
     * Result panel, made visible by uploadPicResult after the photo upload succeeds, while the
     * form panel is hidden.
     */
    private RelativeLayout mWoodenFrameRelative;
    /**
     * 内部员工
     */
    private ImageView mOldNetInsidEmployeeRadio;
    /**
     * 打板宽度
     */
    private EditText mEditextCmWidth;
    /**
     * 打板高度
     */
    private EditText mEditextCmHeight;
    /**
     * 扫描框和图片框
     */
    private RelativeLayout mOldNetWoodenFrame;
    /**
     * 打板长度
     */
    private EditText mEditextCmLenght;
    /**
     * 下面的实际重量
     */
    private EditText mEditextPracticalKgLater;
    /**
     * 上面的实际重量
     */
    private EditText mEditextPracticalKgBare;
    /**
     * 设置工号
     */
    private EditText mOldNetWoodenFrameEditext;

    /**
     * Closes the screen when tapped; see initListener.
     */
    private Button mOldNetWoodenFrameSuccess;
    /**
     * 点击厂商
     */
    private LinearLayout mOldNetSupplierLinear;
    /**
     * Radio image for the supplier option, swapped between on and off icons together with
     * mOldNetInsidEmployeeRadio so that one of them shows as selected.
     */
    private ImageView mOldNetSupplierRadio;
    /**
     * 点击员工
     */
    private LinearLayout mOldNetInsideClick;
    /**
     * 录入扫描框
     */
    private SFScannedEditText mEditTextInput;
    /**
     * 真实重量
     */
    private LinearLayout linearLayoutRealWeight;
    /**
     * 提交
     */
    private Button mOldNetWoodenFrameSubmitButton;
    /**
     * 工号
     */
    private String mOldNetWoodenjobNumer;
    /**
     * 长
     */
    private String mOldNetLenght;
    /**
     * 宽
     */
    private String mOldNetWidth;
    /**
     * 高
     */
    private String mOldNetHeight;
    /**
     * 下面的重量
     */
    private String mOldNetPracticalKgLater;
    /**
     * 上面的重量
     */
    private String mOldNetPracticalKg;

    /**
     * 长
     */
    private String mOldNetLenghtLater;
    /**
     * 宽
     */

    private String mOldNetWidthLater;
    /**
     * 高
     */
    private String mOldNetHeightLater;

    /**
     * Product of the before length, width and height, or 0 when any of them is empty; for example
     * 100, 50 and 40 give 200000.0.
     */
    private Double WoodenVolume;
    /**
     * 两个体积的参数
     */
    private String paramStrBefore, paramStrLater;
    /**
     * 标识供货商（true）,还是内部员工(false)
     */
    private boolean mIsSupplieOrInside;
    /**
     * grid布局
     */
    private GridViewForScrollView mGridView;
    /**
     * 图片列表
     */
    private ImageGridAdapter mImageAdapter;
    /**
     * 图片的实体对象
     */
    private List<ImageGridBean> mImageList = new ArrayList<ImageGridBean>();
    /**
     * Row showing the package type from the waybill query; hidden when that value is blank.
     */
    private LinearLayout mLayoutPackinig;
    private TextView mTvPackaging;
    /**
     * Photo section, shown or hidden by setModifyAll.
     */
    private LinearLayout mLayoutTakePhoto;
    /**
     * Product of the after dimensions, or null when any of them is empty; null selects the
     * paramStrLater form that has no number.
     */
    private Double WoodenVolumeLater;
    /**
     * Blocks a second camera launch: onImageGridClick clears it before starting capture, and
     * onActivityResult sets it back whatever the result.
     */
    private boolean isCanCamera = true;
    /**
     * Tag passed to Jump2CameraUtils with every capture request.
     */
    private String action = "com.sf.leafnet.view.OldNetWoodenFramePlanActivity";
    /**
     * No-service dialog, kept in a field so that a new scan can dismiss it and gotoNoWoodenService
     * does not open a second one while it is showing.
     */
    private TwoButtonDialog hintDlg;
    /**
     * True when the queried waybill's wanted code equals "2016"; passed to commitJobNumber, and it
     * lets gotoWoodenPage open the form even when pack data already exists.
     */
    private boolean repackage = false;
    /**
     * Repackage confirmation dialog, kept in a field so that a new scan can dismiss it and it is
     * not stacked.
     */
    private TwoButtonDialog repackageConfirmDialog;
    /**
     * Value mMainObject takes after the supplier row is tapped.
     */
    private static final int MAIN_OBJECT_1 = 1;
    /**
     * Value mMainObject takes after the employee row is tapped.
     */
    private static final int MAIN_OBJECT_2 = 2;
    //标记最后的工号录入,员工或供货商的选择
    private int mMainObject = 0;
    /**
     * IME action id that the job-number field's editor listener compares against.
     */
    private static final Integer KEY_EVENT_COMPLETE = EditorInfo.IME_ACTION_DONE;

    @Override
    protected int onContentView() {
        // Layout that contains all three panels.
        return R.layout.act_wooden_frame_plan;
    }

    @Override
    protected void setBackListener() {
        // Back on the first panel leaves the screen.
        if (mOldNetFirstImage.getVisibility() == View.VISIBLE) {
            finish();
        } else if (mWoodenFrameRelative.getVisibility() == View.VISIBLE) {
            // Back from the result panel returns to the scan panel and keeps the waybill number
            // text.
            mOldNetFirstImage.setVisibility(View.VISIBLE);
            setScanLayoutVisibility(View.VISIBLE);
            mWoodenFrameRelative.setVisibility(View.GONE);
            mOldNetWoodenFrame.setVisibility(View.GONE);
        } else {
            // Back from the form returns to the scan panel and clears the waybill number; the form
            // inputs stay until clearAll runs on the next query.
            mOldNetFirstImage.setVisibility(View.VISIBLE);
            setScanLayoutVisibility(View.VISIBLE);
            mWoodenFrameWaybillNo.setText("");
            mOldNetWoodenFrame.setVisibility(View.GONE);
            mWoodenFrameRelative.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPrepareView() {
        // Order matters: initView binds every view first, and initGridView must create
        // mImageAdapter before initImageGridList calls replaceList on it; only then are listeners
        // attached to the bound fields.
        super.onPrepareView();
        setBarTitle(R.string.old_net_wooden_frame_titile);
        initView();
        initGridView();
        limitEditext();
        initRadioButton();
        initListener();
    }

    public void limitEditext() {
        // Every dimension field gets the same watcher: a field whose whole text is a single "0" is
        // emptied, so typing 0 as the first digit leaves the field empty, while 10 or 105 are
        // kept.
        mEditextCmLenght.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 1 && "0".equals(s.toString())) {
                    // Clearing fires afterTextChanged again with empty text, which only refreshes
                    // the button once more.
                    s.clear();
                }
                // Any change to a dimension re-evaluates whether submit is allowed.
                refreshCommitButtonHighLight();
            }
        });

        mEditextCmWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 1 && "0".equals(s.toString())) {
                    s.clear();
                }
                refreshCommitButtonHighLight();
            }
        });

        mEditextCmHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 1 && "0".equals(s.toString())) {
                    s.clear();
                }
                refreshCommitButtonHighLight();
            }
        });

        mEditextCmLenghtLater.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 1 && "0".equals(s.toString())) {
                    s.clear();
                }
                refreshCommitButtonHighLight();
            }
        });

        mEditextCmWidthLater.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 1 && "0".equals(s.toString())) {
                    s.clear();
                }
                refreshCommitButtonHighLight();
            }
        });

        mEditextCmHeightLater.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 1 && "0".equals(s.toString())) {
                    s.clear();
                }
                refreshCommitButtonHighLight();
            }
        });

        // Weight fields have no leading-zero check; their watchers only refresh the submit button,
        // which requires both weights while the weight row is visible.
        mEditextPracticalKgBare.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshCommitButtonHighLight();
            }
        });
        mEditextPracticalKgLater.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshCommitButtonHighLight();
            }
        });
        // Typing a job number can enable submit when the employee option is selected.
        mOldNetWoodenFrameEditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshCommitButtonHighLight();
            }
        });

    }

    //处理供货商和内部员工,单选事件
    private void initRadioButton() {
        // Supplier tap marks supplier mode, hides the job-number field and empties it, so
        // refreshCommitButtonHighLight no longer requires a job number.
        mOldNetSupplierLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOldNetSupplierRadio.setImageResource(R.mipmap.old_net_radio_on);
                mOldNetInsidEmployeeRadio.setImageResource(R.mipmap.old_net_radio_off);
                mOldNetWoodenFrameEditext.setVisibility(View.INVISIBLE);
                mIsSupplieOrInside = true;
                mOldNetWoodenFrameEditext.getText().clear();
                // Any value other than -1 lifts the block that clearAll puts on the submit button.
                mMainObject  = MAIN_OBJECT_1;
                refreshCommitButtonHighLight();
            }
        });

        // Employee tap shows the job-number field; submit stays disabled until that field has
        // text.
        mOldNetInsideClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOldNetInsidEmployeeRadio.setImageResource(R.mipmap.old_net_radio_on);
                mOldNetSupplierRadio.setImageResource(R.mipmap.old_net_radio_off);
                mOldNetWoodenFrameEditext.setVisibility(View.VISIBLE);
                mIsSupplieOrInside = false;
                mMainObject  = MAIN_OBJECT_2;
                refreshCommitButtonHighLight();
            }
        });
    }

    @Override
    protected void discernSuccess(String result) {
        // Camera-recognised codes take the same path as numbers typed on the custom keyboard.
        afterReciveWaybill(result);
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    private void afterReciveWaybill(String result) {
        // Repeat scans, as judged by RepeatScanUtils, are dropped before any dialog or panel
        // change.
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }

        /**
         * 关闭之前弹出的提示框
         */
        if(hintDlg != null && hintDlg.isShowing()){
            // Close earlier prompts so they do not sit over the result of the new scan.
            hintDlg.dismiss();
        }

        if(repackageConfirmDialog != null && repackageConfirmDialog.isShowing()){
            repackageConfirmDialog.dismiss();
        }

        // The parsed value is used as a waybill number on the first panel and as a job number on
        // the form.
        String waybillNo = WayBillUtils.parseWayBill(result).getWaybill();
        // On the first panel the value must pass the waybill-number check before a query is sent;
        // the loading title shown here is cancelled in queryWaybillInfoResult.
        if (mOldNetFirstImage.getVisibility() == View.VISIBLE) {
            // 校验运单号
            if (WayBillUtils.isWaybillNo(waybillNo)) {
                showLoadingTitle();
                getPresenter().queryWaybillInfo(waybillNo);
            } else {
                ToastUtil.showToast(getString(R.string.old_net_waybill_error_tips));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            }

        } else if (mOldNetWoodenFrame.getVisibility() == View.VISIBLE && mOldNetWoodenFrameEditext.getVisibility() == View.VISIBLE) {
            // On the form, with the employee field visible, a scanned code fills the job-number
            // field; scans made while the result panel is showing are ignored.
            if (StringUtil.isNotBlank(waybillNo)) {
                // 录入框的工号
                mOldNetWoodenFrameEditext.setText(waybillNo);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            }else{
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            }
        }
    }

    @Override
    public WoodFramePlanConstract.Presenter createPresenter() {
        // Presenter whose callbacks are the View methods below.
        return new WoodeFramePlanPresenter();
    }

    @Override
    public void CommitSuccess(String result) {
        // Runs after commitJobNumber succeeds; collects the local path of each grid photo in grid
        // order for the upload.
        List<String> files = new ArrayList<>();
        for (ImageGridBean bean : mImageList) {
            files.add(bean.getImgLocalUrl());
        }
        // Second argument is true when the weight row is hidden; the loading dialog stays up until
        // uploadPicResult hides it.
        getPresenter().uploadPic(mWoodenFrameWaybillNo.getText().toString(), linearLayoutRealWeight.getVisibility()!= View.VISIBLE, files);
    }

    @Override
    public void CommitFailed(String result) {
        // Commit failure keeps the form as it is, so the user can submit again.
        ToastUtil.showToast(R.string.old_net_wooden_commit_faile_please_retry);
        hideLoadingDialog();
    }

    @Override
    public void ObtainJobNameSuccess(OldNetRespUserBean result) {

        // A missing user or blank name counts as a wrong job number, and the confirmation dialog
        // is not opened.
        if (result == null || TextUtils.isEmpty(result.getName())) {
            ToastUtil.showToast(R.string.old_net_please_input_correct_job_number);
            hideLoadingDialog();
            return;
        } else {
            // Inserts the name followed by the typed number in parentheses, such as name(12345),
            // into the employee hint template.
            mOldNetWoodenjobNumer = String.format(getString(R.string.old_net_wooden_commit_employee_hint), result.getName() + "(" + mOldNetWoodenFrameEditext.getText().toString() + ")");
        }

        // Confirm dialog; id 1 is the confirm button, which commits with the typed job number and
        // the strings built at submit time.
        TwoButtonDialog hintDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog d) {
                if (id == 1) {
                    showLoadingDialog();
                    getPresenter().commitJobNumber(mOldNetWoodenFrameEditext.getText().toString(), mWoodenFrameWaybillNo.getText().toString(), paramStrBefore, paramStrLater,repackage);
                }
            }
        }, getResources().getString(R.string.old_net_wooden_frame_dialog_hint), mOldNetWoodenjobNumer, false, getResources().getString(R.string.old_net_comfirm), getResources().getString(R.string.old_net_wooden_frame_cancel));
        // Hides the loading shown for getCheckResUserResult; the commit shows its own loading once
        // confirmed.
        hideLoadingDialog();
    }

    @Override
    public void ObtainJobNameFalie(BaseException e) {
        hideLoadingDialog();
        // In supplier mode every lookup failure shows the retry message.
        if (mIsSupplieOrInside) {
            ToastUtil.showToast(R.string.old_net_wooden_commit_faile_please_retry);
            return;
        }
        // In employee mode a toast appears only when the error message equals the job-number-empty
        // resource string; other errors only hide the loading.
        if (e != null && !TextUtils.isEmpty(e.getErrMsg())) {
            if (e.getErrMsg().equals(getResources().getString(R.string.old_net_wooden_frame_job_number_is_null))) {
                ToastUtil.showToast(R.string.old_net_please_input_correct_job_number);
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Binds every field used later; all other set-up methods depend on these references.
        mWoodenFrameWaybillNo = (TextView) findViewById(R.id.wooden_frame_waybill_no);
        mEditextCmLenghtLater = (EditText) findViewById(R.id.editext_cm_lenght_later);
        mEditextCmWidthLater = (EditText) findViewById(R.id.editext_cm_width_later);
        mEditextCmHeightLater = (EditText) findViewById(R.id.editext_cm_height_later);
        mOldNetContinueWoodenFrame = (Button) findViewById(R.id.old_net_continue_wooden_frame);
        mWoodenFrameRelative = (RelativeLayout) findViewById(R.id.old_net_wooden_frame_realtive);
        mOldNetInsidEmployeeRadio = (ImageView) findViewById(R.id.old_net_inside_employee_radio);
        mEditextCmWidth = (EditText) findViewById(R.id.editext_cm_width);
        mEditextCmHeight = (EditText) findViewById(R.id.editext_cm_height);
        mOldNetFirstImage = (LinearLayout) findViewById(R.id.old_net_first_image);
        mEditextCmLenght = (EditText) findViewById(R.id.editext_cm_lenght);
        mEditextPracticalKgLater = (EditText) findViewById(R.id.editext_practical_kg_later);
        mEditextPracticalKgBare = (EditText) findViewById(R.id.editext_practical_kg_bare);
        mOldNetWoodenFrameEditext = (EditText) findViewById(R.id.old_net_wooden_frame_editext);
        mOldNetWoodenFrame = (RelativeLayout) findViewById(R.id.old_net_wooden_frame);
        mOldNetWoodenFrameSuccess = (Button) findViewById(R.id.old_net_wooden_frame_success);
        mOldNetSupplierLinear = (LinearLayout) findViewById(R.id.old_net_supplier_linear);
        mOldNetSupplierRadio = (ImageView) findViewById(R.id.old_net_supplier_radio);
        mOldNetInsideClick = (LinearLayout) findViewById(R.id.old_net_inside_click);
        mEditTextInput = (SFScannedEditText) findViewById(R.id.old_net_wooden_frame_scan_editext);
        linearLayoutRealWeight = (LinearLayout) findViewById(R.id.ll_real_weight);
        mOldNetWoodenFrameSubmitButton = (Button) findViewById(R.id.old_net_wooden_frame_submit_button);
        mGridView = (GridViewForScrollView) findViewById(R.id.grid_image_list_view);
        mLayoutPackinig = (LinearLayout) findViewById(R.id.ll_wooden_packing_type);
        mTvPackaging = (TextView) findViewById(R.id.wooden_frame_packaging_value);
        mLayoutTakePhoto = (LinearLayout) findViewById(R.id.ll_take_photo);

    }
    /**
     * 各种事件监听
     */
    private void initListener() {
        // A key from the custom keyboard sends the scan box text through the same path as a camera
        // scan, using an empty string when the text is null.
        mEditTextInput.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editext, String type) {
                afterReciveWaybill(editext.getText() != null ? editext.getText().toString() : "");
            }
        });

        // On Done, a blank job number plays the error feedback and empties the field.
        mOldNetWoodenFrameEditext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == KEY_EVENT_COMPLETE) {
                    if (!StringUtil.isNotBlank(mOldNetWoodenFrameEditext.getText().toString())) {
                        ToastUtil.showToast(R.string.old_net_please_input_correct_job_number);
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true,true);
                        mOldNetWoodenFrameEditext.getText().clear();
                    }
                }
                // Returning false lets the default IME handling continue.
                return false;
            }
        });

        mOldNetWoodenFrameSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both weights are required only while the weight row is visible.
                if(linearLayoutRealWeight.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(mEditextPracticalKgBare.getText().toString().trim())) {
                        ToastUtil.showToast(R.string.old_net_wooden_frame_please_input_practical_weight);
                        return;
                    }
                    if (TextUtils.isEmpty(mEditextPracticalKgLater.getText().toString().trim())) {
                        ToastUtil.showToast(R.string.old_net_wooden_frame_please_input_practical_weight_later);
                        return;
                    }
                }
                // All four photo slots must have a local path.
                if(!verifyTakeAllPhoto()){
                    ToastUtil.showToast(getString(R.string.old_net_wooden_take_two_pics));
                    return;
                }
                // Employee mode requires a job number; supplier mode skips this check.
                if (!mIsSupplieOrInside && TextUtils.isEmpty(mOldNetWoodenFrameEditext.getText())) {
                    ToastUtil.showToast(R.string.old_net_please_input_correct_job_number);
                    return;
                }
                // Snapshot of trimmed inputs; the parameter strings below are built from these
                // copies.
                mOldNetHeight = mEditextCmHeight.getText().toString().trim();
                mOldNetWidth = mEditextCmWidth.getText().toString().trim();
                mOldNetLenght = mEditextCmLenght.getText().toString().trim();
                mOldNetPracticalKg = mEditextPracticalKgBare.getText().toString().trim();
                mOldNetLenghtLater = mEditextCmLenghtLater.getText().toString().trim();
                mOldNetWidthLater = mEditextCmWidthLater.getText().toString().trim();
                mOldNetHeightLater = mEditextCmHeightLater.getText().toString().trim();
                mOldNetPracticalKgLater = mEditextPracticalKgLater.getText().toString().trim();


                // Before volume is multiplied only when all three before dimensions are present;
                // otherwise it is 0 and appears as "0.0".
                if (!TextUtils.isEmpty(mOldNetWidth) && !TextUtils.isEmpty(mOldNetLenght) && !TextUtils.isEmpty(mOldNetHeight)) {
                    WoodenVolume = Double.parseDouble(mOldNetLenght) * Double.parseDouble(mOldNetWidth) * Double.parseDouble(mOldNetHeight);
                } else {
                    WoodenVolume = Double.valueOf(0);
                }

                // Double.toString switches to E notation at ten million or more, so 300, 300 and
                // 200 appear as 1.8E7.
                if (!TextUtils.isEmpty(mOldNetLenghtLater) && !TextUtils.isEmpty(mOldNetWidthLater) && !TextUtils.isEmpty(mOldNetHeightLater)) {
                    WoodenVolumeLater = Double.parseDouble(mOldNetLenghtLater) * Double.parseDouble(mOldNetWidthLater) * Double.parseDouble(mOldNetHeightLater);
                } else {
                    // When any after dimension is missing, all three are blanked so the string
                    // gets empty segments and no volume.
                    mOldNetLenghtLater = "";
                    mOldNetWidthLater = "";
                    mOldNetHeightLater = "";
                    WoodenVolumeLater = null;
                }

                if (linearLayoutRealWeight.getVisibility() == View.VISIBLE) {

                    // Weight, length, width, height and volume joined by "|", for example 12, 100,
                    // 50 and 40 give "12KG|100CM|50CM|40CM|200000.0CM³".
                    paramStrBefore = mOldNetPracticalKg + "KG" + "|" +
                            mOldNetLenght + "CM" + "|" +
                            mOldNetWidth + "CM" + "|" +
                            mOldNetHeight + "CM" + "|"
                            + String.valueOf(WoodenVolume) + "CM³";


                    if(WoodenVolumeLater != null) {
                        paramStrLater = mOldNetPracticalKgLater + "KG" + "|" +
                                mOldNetLenghtLater + "CM" + "|" +
                                mOldNetWidthLater + "CM" + "|" +
                                mOldNetHeightLater + "CM" + "|" +
                                String.valueOf(WoodenVolumeLater) + "CM³";
                    }else{
                        // Without after dimensions the unit labels stay, for example
                        // "15KG|CM|CM|CM|CM³".
                        paramStrLater = mOldNetPracticalKgLater + "KG" + "|" +
                                mOldNetLenghtLater + "CM" + "|" +
                                mOldNetWidthLater + "CM" + "|" +
                                mOldNetHeightLater + "CM" + "|" +
                                "CM³";
                    }

                } else {

                    // Without weights a leading "|" keeps the same segment positions, for example
                    // "|100CM|50CM|40CM|200000.0CM³".
                    paramStrBefore = "|" +
                            mOldNetLenght + "CM" + "|" +
                            mOldNetWidth + "CM" + "|" +
                            mOldNetHeight + "CM" + "|"
                            + String.valueOf(WoodenVolume) + "CM³";

                    if(WoodenVolumeLater != null) {
                        paramStrLater = "|" +
                                mOldNetLenghtLater + "CM" + "|" +
                                mOldNetWidthLater + "CM" + "|" +
                                mOldNetHeightLater + "CM" + "|" +
                                String.valueOf(WoodenVolumeLater) + "CM³";
                    }else{
                        // No weights and no after dimensions give "|CM|CM|CM|CM³".
                        paramStrLater = "|" +
                                mOldNetLenghtLater + "CM" + "|" +
                                mOldNetWidthLater + "CM" + "|" +
                                mOldNetHeightLater + "CM" + "|" +
                                "CM³";
                    }


                }

                // Supplier mode confirms at once; employee mode first asks for the name, answered
                // by ObtainJobNameSuccess or ObtainJobNameFalie.
                if (mIsSupplieOrInside) {
                    commitHintDlg();

                } else {
                    showLoadingDialog();
                    getPresenter().getCheckResUserResult(mOldNetWoodenFrameEditext.getText().toString());
                }
            }
        });

        mOldNetContinueWoodenFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes and starts this activity again, so the next waybill begins with fresh
                // state.
                finish();
                startActivity(OldNetWoodenFramePlanActivity.class);
            }
        });

        mOldNetWoodenFrameSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set back before any checks, so a cancelled or failed capture does not block the grid.
        isCanCamera = true;

        // requestCode is the grid position passed in onImageGridClick; the range check keeps it
        // inside the list before indexing.
        if (resultCode == 1001 && requestCode >= 0 && requestCode < mImageList.size() &&data != null) {
            ArrayList<String> resultList = data.getStringArrayListExtra("key_images_path");
            if (resultList != null && !resultList.isEmpty()) {
                Log.i(TAG, resultList.get(0));
                // Only the first returned path is stored for that slot.
                mImageList.get(requestCode).setImgLocalUrl(resultList.get(0));
            }
            // Redraws the grid so the slot shows its new photo.
            mImageAdapter.replaceList(mImageList);
        }
        // A new photo may complete the set and enable submit.
        refreshCommitButtonHighLight();
    }

    /**
     * 清空所有的输入框
     */
    private void clearAll() {
        // Runs before each waybill query result and after a repackage cancel, so values from the
        // previous waybill are never carried over.
        mEditextCmLenght.setText("");
        mEditextCmWidth.setText("");
        mEditextCmHeight.setText("");

        mEditextCmHeightLater.setText("");
        mEditextCmWidthLater.setText("");
        mEditextCmLenghtLater.setText("");

        mEditextPracticalKgBare.setText("");
        mEditextPracticalKgLater.setText("");

        mOldNetWoodenFrameEditext.setText("");
        mOldNetSupplierRadio.setImageResource(R.mipmap.old_net_radio_off);
        mOldNetInsidEmployeeRadio.setImageResource(R.mipmap.old_net_radio_off);
        mOldNetWoodenFrameEditext.setVisibility(View.INVISIBLE);
        // -1 keeps submit disabled until a radio row is tapped; mIsSupplieOrInside keeps its
        // previous value.
        mMainObject  = -1;

        mTvPackaging.setText("");
        mLayoutPackinig.setVisibility(View.GONE);
        // Reset here; queryWaybillInfoResult sets it again from the new waybill.
        repackage = false;
        // Rebuilds the four empty photo slots, which also drops taken photo paths.
        initImageGridList();
    }

    /**
     * 打板前 初始化长宽高
     *
     * @param lenght
     * @param width
     * @param height
     */
    private void setBeforeLxWxH(String lenght, String width, String height) {
        // Values that fail StringUtil.isDigital leave the field empty instead of showing them.
        if (!StringUtil.isDigital(lenght)) {
            mEditextCmLenght.setText("");
        } else {
            mEditextCmLenght.setText(lenght);
        }


        if (!StringUtil.isDigital(width)) {
            mEditextCmWidth.setText("");
        } else {
            mEditextCmWidth.setText(width);
        }

        if (!StringUtil.isDigital(height)) {
            mEditextCmHeight.setText("");
        } else {
            mEditextCmHeight.setText(height);
        }

    }

    private void setAfterLxWxH(String length, String width, String height) {
        // Same rule as setBeforeLxWxH, applied to the after fields.
        if (!StringUtil.isDigital(length)) {
            mEditextCmLenghtLater.setText("");
        } else {
            mEditextCmLenghtLater.setText(length);

        }

        if (!StringUtil.isDigital(width)) {
            mEditextCmWidthLater.setText("");
        } else {
            mEditextCmWidthLater.setText(width);
        }

        if (!StringUtil.isDigital(height)) {
            mEditextCmHeightLater.setText("");
        } else {
            mEditextCmHeightLater.setText(height);
        }
    }

    private void setWeightValue(String before, String later) {
        // Values are written as given, with no digit check.
        mEditextPracticalKgBare.setText(before);
        mEditextPracticalKgLater.setText(later);
    }

    private void setProvision(String provisionId) {
        // "99" selects supplier mode; any other non-blank id is taken as a job number and put in
        // the visible employee field.
        if(StringUtil.isNotBlank(provisionId)) {
            if (provisionId.equals("99")) {
                mOldNetSupplierRadio.setImageResource(R.mipmap.old_net_radio_on);
                mOldNetInsidEmployeeRadio.setImageResource(R.mipmap.old_net_radio_off);
                mOldNetWoodenFrameEditext.setVisibility(View.INVISIBLE);
                mIsSupplieOrInside = true;
                mOldNetWoodenFrameEditext.getText().clear();
            } else {
                mOldNetInsidEmployeeRadio.setImageResource(R.mipmap.old_net_radio_on);
                mOldNetSupplierRadio.setImageResource(R.mipmap.old_net_radio_off);
                mOldNetWoodenFrameEditext.setVisibility(View.VISIBLE);
                mIsSupplieOrInside = false;
                mOldNetWoodenFrameEditext.setText(provisionId);
            }
        }else{
            // A blank id clears both radios and blocks submit by setting -1; the non-blank
            // branches leave mMainObject unchanged.
            mOldNetSupplierRadio.setImageResource(R.mipmap.old_net_radio_off);
            mOldNetInsidEmployeeRadio.setImageResource(R.mipmap.old_net_radio_off);
            mOldNetWoodenFrameEditext.setVisibility(View.INVISIBLE);
            mMainObject = -1;
        }
    }


    @Override
    public void queryWaybillInfoResult(String waybillNo, DeadweightWaybillInfoResp waybillInfo, BaseException err) {
        // Clears the loading title that afterReciveWaybill showed before the query.
        cancelLoadingTitle();
        // Clears everything before filling in, so a failed query also leaves an empty form.
        clearAll();
        if (waybillInfo != null) {
            //设置外部长宽高
            if (StringUtil.isNotBlank(String.valueOf(waybillInfo.getPackageLong())) && waybillInfo.getPackageLong() > 0) {
                // Positive values are rounded to whole numbers, for example 35.6 shows as 36; zero
                // or negative values leave the field empty.
                mEditextCmLenght.setText(String.valueOf(Math.round(waybillInfo.getPackageLong())));
            }
            if (StringUtil.isNotBlank(String.valueOf(waybillInfo.getPackageWidth())) && waybillInfo.getPackageWidth() > 0) {
                mEditextCmWidth.setText(String.valueOf(Math.round(waybillInfo.getPackageWidth())));
            }
            if (StringUtil.isNotBlank(String.valueOf(waybillInfo.getPackageHigh())) && waybillInfo.getPackageHigh() > 0) {

                mEditextCmHeight.setText(String.valueOf(Math.round(waybillInfo.getPackageHigh())));
            }

            // 设置运单号
            mWoodenFrameWaybillNo.setText(waybillNo);
            // The package type row appears only when a type is present.
            if (StringUtil.isNotBlank(waybillInfo.getPackageType())) {
                mLayoutPackinig.setVisibility(View.VISIBLE);
                mTvPackaging.setText(waybillInfo.getPackageType());
            } else {
                mLayoutPackinig.setVisibility(View.GONE);
            }

            // 设置是否显示实际重量
            if (waybillInfo.getDeadWeightFlag()) {
                // 非抛比单
                linearLayoutRealWeight.setVisibility(View.GONE);

            } else {
                // 抛比单
                linearLayoutRealWeight.setVisibility(View.VISIBLE);

            }
            // Decided before the service check; when true, the confirmation dialog chooses the
            // next step instead of the service flag.
            repackage = TextUtils.equals(waybillInfo.getWantedCode(),"2016");
            if(repackage){
                showRepackageConfirmDialog(waybillInfo,waybillNo);
                return;
            }
            // 判断是否有服务
            if (waybillInfo.getServiceFlag()) {
                // 有服务
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true,false);
                // With service the form opens, unless gotoWoodenPage finds pack data already
                // recorded.
                gotoWoodenPage(waybillInfo);

            } else {
                // 无服务
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true,false);
                // Without service the scan panel stays up and an information dialog is shown.
                gotoNoWoodenService();

            }

        } else {
            // No waybill info: repackage is cleared and the server message, if any, is shown.
            repackage = false;
            if (err != null) {
                ToastUtil.showToast(err.getErrMsg());
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true,false);

            }
        }
    }

    private void showRepackageConfirmDialog(final DeadweightWaybillInfoResp waybillInfo, final String waybill) {
        // Creates a new dialog only when none is showing, so dialogs are not stacked.
        if(repackageConfirmDialog == null || !repackageConfirmDialog.isShowing()) {
            repackageConfirmDialog = new TwoButtonDialog(mContext,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int flag, Dialog dialog) {
                            // Flag 1 opens the form for repackaging; the other button asks the
                            // presenter to cancel the repackage, answered in
                            // cancelWaybillRepackageResult.
                            if(1 == flag) {
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true,false);
                                gotoWoodenPage(waybillInfo);
                            }else{
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true,false);
                                showLoadingTitle();
                                getPresenter().cancelWaybillRepackage(waybill);
                            }
                        }
                    }, getResources().getString(
                    R.string.hand_send_joint_tip_title),
                    getString(R.string.wood_repeat_confirm_dialog_content),
                    false,
                    getString(R.string.wood_repeat_confirm_dialog_right),
                    getString(R.string.wood_repeat_confirm_dialog_left));
        }
    }

    @Override
    public void cancelWaybillRepackageResult(BaseException exception) {
        // clearAll sets repackage back to false and empties the form, whatever the result.
        cancelLoadingTitle();
        clearAll();
        if(exception == null) {
            ToastUtil.showToast(getString(R.string.wood_repeat_sucess));
        }else{
            // On failure both the error code and the message are shown.
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        }
    }

    private void gotoWoodenPage(DeadweightWaybillInfoResp waybillInfo) {
        // Recorded pack data blocks a second entry unless this is a repackage; the user stays on
        // the scan panel and sees a dialog.
        if (waybillInfo.getPackAccrualInfo() != null && !repackage) {
            // 已经有打板数据了，不能继续打板
            mOldNetFirstImage.setVisibility(View.VISIBLE);
            mOldNetWoodenFrame.setVisibility(View.GONE);
            setScanLayoutVisibility(View.VISIBLE);
            showRepeatCommitDialog();

        } else {
            // Hides the scan input while the form is open; setBackListener shows it again.
            setScanLayoutVisibility(View.GONE);
            mOldNetFirstImage.setVisibility(View.GONE);
            mOldNetWoodenFrame.setVisibility(View.VISIBLE);
            // Unlocks the form; the before dimensions stay read-only if the size switch is off,
            // see setBareBagLxWxH.
            setModifyAll(true);
        }

    }


    private void showRepeatCommitDialog() {
            // Single-button information dialog with no click listener.
            new TwoButtonDialog(mContext,
                    null, getResources().getString(
                    R.string.hand_send_joint_tip_title),
                    getString(R.string.wood_accrue_repeat_commit_dialog_content),
                    true,
                    getResources().getString(R.string.login_device_btn_i_see));

    }

    private void gotoNoWoodenService() {
        // A dialog is created only when none is showing; afterReciveWaybill dismisses it on the
        // next scan.
        if(hintDlg == null || !hintDlg.isShowing()) {
            hintDlg = new TwoButtonDialog(mContext,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int flag, Dialog dialog) {
                            hintDlg.dismiss();
                        }
                    }, getResources().getString(
                    R.string.hand_send_joint_tip_title),
                    getString(R.string.wood_accrue_dialog_content),
                    true,
                    getResources().getString(R.string.login_device_btn_i_see));
        }
    }

    @Override
    public void uploadPicResult(Boolean isSuc, BaseException err) {
        // Hides the loading shown since the commit; on failure the form stays open with no message
        // from this method.
        hideLoadingDialog();
        if (isSuc) {
            mOldNetWoodenFrame.setVisibility(View.GONE);
            mWoodenFrameRelative.setVisibility(View.VISIBLE);

        }
    }


    /**
     * 刷新提交按钮亮灭，输入框内容有一个为空，置灭，否则全部有内容则亮起
     */
    private void refreshCommitButtonHighLight(){
        // -1 is set by clearAll and by setProvision; the initial 0 does not match, so before the
        // first query only the checks below apply.
        if(mMainObject  == -1){
            mOldNetWoodenFrameSubmitButton.setEnabled(false);
            return;
        }
        // While the weight row is visible, both weights must be filled.
        if(linearLayoutRealWeight.getVisibility()== View.VISIBLE) {
            if (TextUtils.isEmpty(mEditextPracticalKgBare.getText().toString().trim()) || TextUtils.isEmpty(mEditextPracticalKgLater.getText().toString().trim())) {
                mOldNetWoodenFrameSubmitButton.setEnabled(false);
                return;
            }
        }
        // Photos are checked after weights; each failed check disables submit and returns.
        if(!verifyTakeAllPhoto()){
            mOldNetWoodenFrameSubmitButton.setEnabled(false);
            return;
        }

        // Employee mode also needs a job number.
        if (!mIsSupplieOrInside && TextUtils.isEmpty(mOldNetWoodenFrameEditext.getText())) {
            mOldNetWoodenFrameSubmitButton.setEnabled(false);
            return;
        }
        // Reached only when every check above passed.
        mOldNetWoodenFrameSubmitButton.setEnabled(true);
    }


    /**
     * 选中供货商，点击提交后，提示向供货商输入
     */
    private void commitHintDlg() {
        // Supplier confirmation; confirming commits with an empty job number and the strings built
        // at submit time.
        TwoButtonDialog hintDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog d) {
                if (id == 1) {
                    showLoadingDialog();
                    getPresenter().commitJobNumber("", mWoodenFrameWaybillNo.getText().toString(), paramStrBefore, paramStrLater,repackage);
                }
            }
        }, getResources().getString(R.string.old_net_wooden_frame_dialog_hint), getString(R.string.old_net_wooden_commit_provider_hint), false, getResources().getString(R.string.old_net_comfirm), getResources().getString(R.string.old_net_wooden_frame_cancel));
    }


    /**
     * 初始化图片队列
     */
    private void initGridView() {
        // The adapter must exist before initImageGridList calls replaceList on it.
        initGridViewData();
        initImageGridList();
    }

    private void initImageGridList() {
        // Clears the list instead of replacing it, because mImageAdapter was given this same list
        // object in initGridViewData.
        if (!mImageList.isEmpty())
            mImageList.clear();
        // Four slots in a fixed order: wb, front, rear, side; a slot's position is also the camera
        // request code, so changing the order changes which slot a result fills.
        ImageGridBean wb = new ImageGridBean();
        wb.setImgResId(R.mipmap.ic_photo_add);
        wb.setTakeDesc(getString(R.string.old_net_wooden_desc_wb));
        wb.setTitleText(getString(R.string.old_net_wooden_title_wb));
        wb.setImgSampleResId(R.drawable.ic_sample_wb);
        // An empty local URL marks a slot as not yet taken; verifyTakeAllPhoto checks this.
        wb.setImgLocalUrl("");
        mImageList.add(wb);

        ImageGridBean front = new ImageGridBean();
        front.setImgResId(R.mipmap.ic_photo_add);
        front.setTakeDesc(getString(R.string.old_net_wooden_desc_f));
        front.setTitleText(getString(R.string.old_net_wooden_title_f));
        front.setImgSampleResId(R.drawable.ic_sample_f);
        front.setImgLocalUrl("");
        mImageList.add(front);

        ImageGridBean rear = new ImageGridBean();
        rear.setImgResId(R.mipmap.ic_photo_add);
        rear.setTakeDesc(getString(R.string.old_net_wooden_desc_b));
        rear.setTitleText(getString(R.string.old_net_wooden_title_b));
        rear.setImgSampleResId(R.drawable.ic_sample_b);
        rear.setImgLocalUrl("");
        mImageList.add(rear);

        ImageGridBean side = new ImageGridBean();
        side.setImgResId(R.mipmap.ic_photo_add);
        side.setTakeDesc(getString(R.string.old_net_wooden_desc_b));
        side.setTitleText(getString(R.string.old_net_wooden_title_s));
        side.setImgSampleResId(R.drawable.ic_sample_side);
        side.setImgLocalUrl("");
        mImageList.add(side);

        // Shows the empty slots.
        mImageAdapter.replaceList(mImageList);

    }

    /**
     * 初始化Adapter
     */
    private void initGridViewData() {
        // Registers this activity as the grid click listener; taps arrive in onImageGridClick and
        // onTextViewGridClick.
        mImageAdapter = new ImageGridAdapter(this);
        mGridView.setAdapter(mImageAdapter);
        //设置监听事件
        mImageAdapter.setGridItemClickListener(this);
        //初始化数据
        mImageAdapter.replaceList(mImageList);
    }

    @Override
    public void onImageGridClick(ImageGridBean node, int position) {
        // Goes on only when FastClickUtils.isFastClick() returns true and no capture is pending.
        if (!FastClickUtils.isFastClick() || !isCanCamera) {
            return;
        }
        ArrayList<String> picList = new ArrayList<>(1);
        picList.add(node.getTakeDesc());
        // Cleared before launching; onActivityResult sets it back.
        isCanCamera = false;
        // The slot position is the request code, so onActivityResult stores the photo in the slot
        // that was tapped.
        Jump2CameraUtils.startActForResult((BaseActivity) mContext, position, false, picList, action);
    }

    @Override
    public void onTextViewGridClick(ImageGridBean node, int position) {
        // Shows the slot's sample picture as a guide for the photo.
        new CustomImageDialog(this, node.getImgSampleResId()).show();
    }

    private boolean verifyTakeAllPhoto(){
        // Fails on a null slot or a blank path; an empty list would pass, but initImageGridList
        // always adds four slots.
        for (ImageGridBean bean : mImageList) {
            if (bean == null || !StringUtil.isNotBlank(bean.getImgLocalUrl())) {
                return false;
            }
        }
        return true;
    }

    private void setBareBagLxWxH(boolean modifyAll){
        // Before dimensions are editable only when the remote allow-modify-size switch is on and
        // modifyAll is true.
        boolean modifyFlag =  CheckOpenUtils.getInstance().getAllowModifySizeSwitch() && modifyAll;
        setSizeModifyEnable(modifyFlag);
    }

    private void setSizeModifyEnable(boolean enable){
        // Enables or disables the three before fields and colours them as editable or read-only.
        mEditextCmLenght.setEnabled( enable);
        mEditextCmWidth.setEnabled( enable);
        mEditextCmHeight.setEnabled( enable);
        if(enable){
            mEditextCmLenght.setBackgroundColor(getResources().getColor(R.color.Color_et_editable));
            mEditextCmWidth.setBackgroundColor(getResources().getColor(R.color.Color_et_editable));
            mEditextCmHeight.setBackgroundColor(getResources().getColor(R.color.Color_et_editable));
        }else{
            mEditextCmLenght.setBackgroundColor(getResources().getColor(R.color.Color_et_read_only));
            mEditextCmWidth.setBackgroundColor(getResources().getColor(R.color.Color_et_read_only));
            mEditextCmHeight.setBackgroundColor(getResources().getColor(R.color.Color_et_read_only));
        }

    }
    private void setPackagingAfterLxWxH(boolean modifyAll){
        // After dimensions follow modifyAll alone, with no switch check.
        mEditextCmLenghtLater.setEnabled( modifyAll);
        mEditextCmWidthLater.setEnabled( modifyAll);
        mEditextCmHeightLater.setEnabled( modifyAll);
        if(modifyAll){
            mEditextCmLenghtLater.setBackgroundColor(getResources().getColor(R.color.Color_et_editable));
            mEditextCmWidthLater.setBackgroundColor(getResources().getColor(R.color.Color_et_editable));
            mEditextCmHeightLater.setBackgroundColor(getResources().getColor(R.color.Color_et_editable));
        }else{
            mEditextCmLenghtLater.setBackgroundColor(getResources().getColor(R.color.Color_et_read_only));
            mEditextCmWidthLater.setBackgroundColor(getResources().getColor(R.color.Color_et_read_only));
            mEditextCmHeightLater.setBackgroundColor(getResources().getColor(R.color.Color_et_read_only));
        }

    }

    private void setModifyRealWeigh(boolean modifyAll){
        // Both weight fields follow modifyAll.
        mEditextPracticalKgBare.setEnabled(modifyAll);
        mEditextPracticalKgLater.setEnabled(modifyAll);
        if(modifyAll){
            mEditextPracticalKgBare.setBackgroundColor(getResources().getColor(R.color.Color_et_editable));
            mEditextPracticalKgLater.setBackgroundColor(getResources().getColor(R.color.Color_et_editable));
        }else{
            mEditextPracticalKgBare.setBackgroundColor(getResources().getColor(R.color.Color_et_read_only));
            mEditextPracticalKgLater.setBackgroundColor(getResources().getColor(R.color.Color_et_read_only));
        }

    }

    private void setModifyProvision(boolean modifyAll){
        // Locks or unlocks both radio rows and the job-number field together.
        mOldNetSupplierLinear.setEnabled(modifyAll);
        mOldNetInsideClick.setEnabled(modifyAll);
        mOldNetWoodenFrameEditext.setEnabled(modifyAll);
        if(modifyAll){
            mOldNetWoodenFrameEditext.setBackgroundColor(getResources().getColor(R.color.Color_et_editable));
        }else{
            mOldNetWoodenFrameEditext.setBackgroundColor(getResources().getColor(R.color.Color_et_read_only));
        }
    }

    private void setModifyAll(boolean modifyAll){
        // Applies one flag to every editable group; passing false also disables submit and hides
        // the photo section.
        setBareBagLxWxH(modifyAll);
        setPackagingAfterLxWxH(modifyAll);
        setModifyRealWeigh(modifyAll);
        setModifyProvision(modifyAll);
        if(!modifyAll){
            mOldNetWoodenFrameSubmitButton.setEnabled(false);
        }
        if(modifyAll){
            mLayoutTakePhoto.setVisibility(View.VISIBLE);
        }else{
            mLayoutTakePhoto.setVisibility(View.GONE);
        }
    }

}
