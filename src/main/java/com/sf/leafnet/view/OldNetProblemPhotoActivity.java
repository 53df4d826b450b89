/*
 * Runs the photo step for reporting a problem parcel: the user scans or types a waybill number,
 * picks a problem type, fills in the fields for that type, and then opens the camera with a list
 * of photo tips. The presenter decides which form goes into mOldNetTypeContainer and calls back
 * into addOperationTypeView, addDamageTypeView or addLostTypeView. checkIdText both validates the
 * visible fields and rebuilds mSelectedReasons and mDestination, and those collections plus mDescs
 * and mBigCode are sent to TerminalPhotoAlbumActivity once photos come back. A successful upload
 * result from that screen then either opens TakePhotoCompleteActivity or restarts this screen with
 * an empty form.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.bean.ProblemArrayBean;
import com.sf.leafnet.camera.utils.Jump2CameraUtils;
import com.sf.leafnet.constants.OldNetConstants;
import com.sf.leafnet.model.impl.ProblemExpressPhotographPresenter;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.util.ProblemTypeUtil;
import com.sf.leafnet.util.DataBuilder;
import com.sf.leafnet.util.problemexpress.selecttype.ProblemExpressConcract;
import com.sf.leafnet.util.problemexpress.selecttype.TypeSelectActivity;
import com.sf.leafnet.widget.DamageTypeView;
import com.sf.leafnet.widget.DescDetailView;
import com.sf.leafnet.widget.LostTypeView;
import com.sf.leafnet.widget.NoDoubleClickListener;
import com.sf.leafnet.widget.OperationTypeView;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the presenter's view and also receives the edit, safety-check and volume-scan
 * callbacks from the operation form.
 */
public class OldNetProblemPhotoActivity
        extends BaseScanActivity<ProblemExpressConcract.View, ProblemExpressConcract.Presenter>
        implements ProblemExpressConcract.View,
        OperationTypeView.OnEditTextChangeEvent,
        OperationTypeView.OnSafeCheckEvent,
        OperationTypeView.OnVolumeEvent{
    /**
     * Request code for the camera launch; its images come back under result code 1001 and are
     * handled in onActivityResult.
     */
    private static final int REQUEST_PHOTO_CODE = 1;
    /**
     * Used when opening TerminalPhotoAlbumActivity; a result carrying key_upload_res_code 1 ends
     * this screen.
     */
    private static final int REQUEST_MODIFY_PHOTO_CODE = 2; //从已拍界面修改时的请求码
    private static final String TAG = "ProblemTakePhoto";
    private LinearLayout mOldNetRlProblemType, mOldNetTypeContainer;
    private TextView mOldNetTvType, mOldNetTakePhotoDescribe;
    private Button mTakePhotoBtn;
    /**
     * Selects the photo tips in changePhotoDescribe and the upload mode sent to the album screen;
     * 0 unless onActivityResult matches the returned type name against the first or last entry of
     * problem_type_name.
     */
    private int mBigCode;
    /**
     * Label-to-value pairs collected by checkIdText; it is a HashMap, so the key and value lists
     * built from it follow the map's iteration order, not the order the fields were checked.
     */
    private Map<String, String> mDestination;

    /**
     * mSelectedReasons is created in initData, while mDescs is created here and holds the tips
     * passed to both the camera and the album screen.
     */
    private ArrayList<String> mSelectedReasons,mDescs = new ArrayList<>();

    /**
     * Set in initSceneEvent and null when the current form has no such view; a non-null tag marks
     * the chosen option and is read by checkIdText.
     */
    TextView mTvRejected;
    TextView mTvDetained;

    /*运单号*/
    private SFScannedEditText editInput;
    /*运单异常升级界面*/
    private OperationTypeView operationView;
    /*损坏类型*/
    private DamageTypeView damageTypeView;
    /*遗失类型*/
    private LostTypeView lostTypeView;
    //是否必须需要打印一联 默认是不需要
    private boolean isMustPrintWaybill = false;
    /**
     * Added to the container only for scene code "4" with rgValue 4, and removed on every new type
     * selection.
     */
    private DescDetailView descDetailView;

    /* 操作类型 1:操作类型  2:损坏类型  3:遗失类型 */
    private final int OPT_TYPE_OPT = 1, OPT_TYPE_BROKEN = 2, OPT_TYPE_LOSS = 3;
    /* 上一次选择的类型 */
    private int mLastOptType = OPT_TYPE_OPT;

    /**
     * View setup runs after the base class has done its own preparation.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_problem_express_photograph;
    }

    @Override
    protected void onRequestData() {
    }

    /**
     * Scanner callback: fills either the related-waybill field or the main waybill field with the
     * parsed number.
     */
    @Override
    protected void discernSuccess(String code) {
        // Repeated scans are dropped before parsing, so they play no sound and change no field.
        if (RepeatScanUtils.isRepeatScan(code)) {
            return;
        }
        // Non-waybill codes come back as null after an error beep, so nothing is written below.
        code = parseWaybillNo(code);
        if (TextUtils.isEmpty(code)) {
            return;
        }
        /* 场景-04 */
        EditText relateWaybillEdit = findViewById(R.id.et_relate_waybill);
        // While the scene-04 related-waybill field exists and has focus, the scan fills that field
        // instead of the main waybill input.
        if (relateWaybillEdit != null && relateWaybillEdit.hasFocus()) {
            relateWaybillEdit.setText(code);
        } else {
            editInput.getEditText().setText(code);
        }
        // This path can only enable the button; disabling is left to the text watchers and
        // listeners.
        if (checkIdText()) {
            mTakePhotoBtn.setEnabled(true);
        }
    }

    /**
     * Returns the waybill number parsed from a valid code with a success beep, or null with an
     * error beep and vibration.
     */
    private String parseWaybillNo(String code) {
        /* 校验单号匹配则提示播报,不匹配提示扫描 */
        if (WayBillUtils.isWaybillNo(code)) {
            code = WayBillUtils.parseWayBill(code).getWaybill();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            return code;
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return null;
        }
    }

    @Override
    protected void discernFailure(int code) {
    }

    /**
     * Each of the four form views is created once here and reused every time the presenter swaps
     * the container content.
     */
    public void initView() {
        setBarTitle(R.string.old_net_problem_photo);
        operationView = new OperationTypeView(this);
        damageTypeView = new DamageTypeView(this);
        lostTypeView = new LostTypeView(this);
        descDetailView = new DescDetailView(this);

        mOldNetRlProblemType = (LinearLayout) findViewById(R.id.old_net_rl_problem_type);
        mOldNetTvType = (TextView) findViewById(R.id.old_net_tv_type);
        mOldNetTypeContainer = (LinearLayout) findViewById(R.id.old_net_type_container);
        mTakePhotoBtn = (Button) findViewById(R.id.old_net_take_photo_button);
        mOldNetTakePhotoDescribe = (TextView) findViewById(R.id.old_net_take_photo_describe);

        editInput = (SFScannedEditText) findViewById(R.id.editInput);
        // Keyboard entry is checked the same way as a scan, but an invalid number shows a toast
        // and leaves the button state as it was.
        editInput.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText text, String ss) {
                if (!WayBillUtils.isWaybillNo(ss)) {
                    ToastUtil.showToast(R.string.old_net_waybill_error_tips);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    return;
                }
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                // Enables the button only when the main input has text and every visible field
                // passes checkIdText; otherwise disables it.
                if (!TextUtils.isEmpty(editInput.getEditText().getText()) && checkIdText()) {
                    mTakePhotoBtn.setEnabled(true);
                } else {
                    mTakePhotoBtn.setEnabled(false);
                }

            }
        });


        // initData goes last because it reads views found above and makes the presenter fill
        // mOldNetTypeContainer.
        initListener();
        initData();
    }


    /**
     * 列表数据  获取选择的问题件数据
     */
    private void initData() {
        // checkIdText tolerates these being null, but they must exist before the album intent is
        // built.
        mSelectedReasons = new ArrayList<>();
        mDestination = new HashMap<>();
        // The first name and code of problem array 0 become the default type, so a form is shown
        // before the user picks anything.
        ProblemArrayBean problemArray = ProblemTypeUtil.getProblemArray(0);
        String[] problemTypeName = getResources().getStringArray(problemArray.getArrayName());
        String[] problemTypeCode = getResources().getStringArray(problemArray.getArrayCode());
        mOldNetTvType.setText(problemTypeName[0]);
        ((ProblemExpressConcract.Presenter) getPresenter()).setSelectType(problemTypeName[0],
                problemTypeCode[0]);
        ((ProblemExpressConcract.Presenter) getPresenter()).showViewAccordingToType(problemTypeCode[0]);
        // These four default tips are replaced by changePhotoDescribe on the first camera launch.
        initPhotoData();
    }

    /**
     * 初始化默认的拍照描述文案
     */
    private void initPhotoData() {
        mDescs.add(getString(R.string.old_net_take_photo_tips_1));
        mDescs.add(getString(R.string.old_net_take_photo_tips_2));
        mDescs.add(getString(R.string.old_net_take_photo_tips_3));
        mDescs.add(getString(R.string.old_net_take_photo_tips_4));
    }

    /**
     * Wires the form callbacks, the type picker row and the camera button.
     */
    private void initListener() {
        operationView.setOnVolumeEvent(this);
        operationView.setOnEditTextChangeEvent(this);
        operationView.setOnSafeCheckEvent(this);
        // Opens the type picker with request code 0; its RESULT_OK reply is handled in
        // onActivityResult without checking the request code.
        mOldNetRlProblemType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent i = new Intent();
                i.setClass(OldNetProblemPhotoActivity.this, TypeSelectActivity.class);
                i.putExtra("problem_select_type", 0);
                startActivityForResult(i, 0);
            }
        });

        mTakePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Completeness is checked before the waybill, so an incomplete form shows its own
                // hint even when the waybill is invalid.
                if (checkIdText()) {
                    if (editInput.getEditText()!= null
                            && editInput.getEditText().getText()!=null
                            && StringUtil.isNotBlank(editInput.getEditText().getText().toString())
                            && WayBillUtils.isWaybillNo(editInput.getEditText().getText().toString())){
                        // Logs the free-text description, which is empty unless the description
                        // view is currently in the container.
                        Log.i(TAG, "descDetailText:"+getDescDetailText());
                        // The tip list is rebuilt right before launch so it matches the current
                        // mBigCode.
                        changePhotoDescribe();
                        // Launches the camera for REQUEST_PHOTO_CODE and passes mDescs as the tips
                        // to show.
                        Jump2CameraUtils.startActForResult(OldNetProblemPhotoActivity.this, REQUEST_PHOTO_CODE,true,mDescs,"next_action");
                    }else{
                        ToastUtil.showToast(R.string.old_net_waybill_error_tips);
                    }
                }else{
                    ToastUtil.showToast(mContext,R.string.old_net_please_commit_over_content_hint);
                }
            }
        });
    }

    /**
     * 每次点击拍照按钮触发
     */
    private void changePhotoDescribe() {
        // Clears and refills mDescs on each click so tips do not pile up: mBigCode 0 gives two
        // tips, 1 gives eight, and any other value gives eight others (six outer-package tips plus
        // two inside-package tips).
        if (mBigCode == 0) {
            mDescs.clear();
            mDescs.add(getString(R.string.old_net_take_photo_tips_1));
            mDescs.add(getString(R.string.old_net_take_photo_tips_2));
        } else if (mBigCode == 1) {
            mDescs.clear();
            mDescs.add(getString(R.string.old_net_take_photo_outer_package_one));
            mDescs.add(getString(R.string.old_net_take_photo_outer_package_two));
            mDescs.add(getString(R.string.old_net_take_photo_inside_package_one));
            mDescs.add(getString(R.string.old_net_take_photo_inside_package_two));
            mDescs.add(getString(R.string.old_net_take_photo_joe_to_send_things_one));
            mDescs.add(getString(R.string.old_net_take_photo_joe_to_send_things_two));
            mDescs.add(getString(R.string.old_net_take_photo_batch_bad_overall_one));
            mDescs.add(getString(R.string.old_net_take_photo_batch_bad_overall_two));
        } else {
            mDescs.clear();
            mDescs.add(getString(R.string.old_net_take_photo_outer_package_new_one));
            mDescs.add(getString(R.string.old_net_take_photo_outer_package_new_two));
            mDescs.add(getString(R.string.old_net_take_photo_outer_package_new_three));
            mDescs.add(getString(R.string.old_net_take_photo_outer_package_new_four));
            mDescs.add(getString(R.string.old_net_take_photo_outer_package_new_five));
            mDescs.add(getString(R.string.old_net_take_photo_outer_package_new_six));

            mDescs.add(getString(R.string.old_net_take_photo_inside_package_one));
            mDescs.add(getString(R.string.old_net_take_photo_inside_package_two));
        }
    }


    /**
     * Looks for the field in the current layout; fields that belong to scenes not shown return
     * null and are skipped.
     */
    private void tryInitEditText(int res) {
        EditText e = (EditText) this.findViewById(res);
        if (e != null) {
            e.addTextChangedListener(mInputWatcher);
        }
    }

    /* 为各场景的输入框和违禁品处理按钮绑定监听 */
    private void initSceneEvent() {
        // Called after each type selection, because the presenter replaces the container content
        // and the new fields need the watcher.
        tryInitEditText(R.id.old_net_et_correct_destination);
        tryInitEditText(R.id.old_net_et_wrong_destination);
        tryInitEditText(R.id.et_relate_waybill);
        tryInitEditText(R.id.et_destination_code);
        tryInitEditText(R.id.et_wrong_send_code);
        tryInitEditText(R.id.et_weight);
        tryInitEditText(R.id.et_length);
        tryInitEditText(R.id.et_width);
        tryInitEditText(R.id.et_height);
        tryInitEditText(R.id.et_worth);
        mTvRejected = (TextView) this.findViewById(R.id.tv_rejected);
        mTvDetained = (TextView) this.findViewById(R.id.tv_detained);
        // Each option is wired only when the current form contains it.
        if (mTvDetained != null) {
            mTvDetained.setOnClickListener(mSelectRejectedDetained);
        }
        if (mTvRejected != null) {
            mTvRejected.setOnClickListener(mSelectRejectedDetained);
        }
    }

    /**
     * Recomputes the button state after every edit in a watched field.
     */
    private TextWatcher mInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same rule as elsewhere: main waybill text present and checkIdText true, else
            // disabled.
            if (!TextUtils.isEmpty(editInput.getEditText().getText()) && checkIdText()) {
                mTakePhotoBtn.setEnabled(true);
            } else {
                mTakePhotoBtn.setEnabled(false);
            }
        }
    };

    /* 场景-06 对违禁品选择的监听 */
    private View.OnClickListener mSelectRejectedDetained = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Marks the tapped option by setting its tag to true and clears the other's tag, so at
            // most one is selected when checkIdText reads them.
            if (v == mTvDetained) {
                mTvDetained.setBackgroundResource(R.drawable.old_net_btn_bg_style_safe_check);
                mTvRejected.setBackgroundResource(R.drawable.old_net_btn_bg_style_safe_un_check);
                mTvRejected.setTextColor(getResources().getColor(R.color.cutlineColor));
                mTvDetained.setTextColor(getResources().getColor(R.color.Color_P));
                mTvRejected.setTag(null);
                mTvDetained.setTag(true);
            } else {
                mTvDetained.setBackgroundResource(R.drawable.old_net_btn_bg_style_safe_un_check);
                mTvRejected.setBackgroundResource(R.drawable.old_net_btn_bg_style_safe_check);
                mTvRejected.setTextColor(getResources().getColor(R.color.Color_P));
                mTvDetained.setTextColor(getResources().getColor(R.color.cutlineColor));
                mTvDetained.setTag(null);
                mTvRejected.setTag(true);
            }
            // A selection can complete the form, so the button state is recomputed here too.
            if (!TextUtils.isEmpty(editInput.getEditText().getText()) && checkIdText()) {
                mTakePhotoBtn.setEnabled(true);
            } else {
                mTakePhotoBtn.setEnabled(false);
            }
        }
    };


    /**
     * Handles the type picker (RESULT_OK), the camera and the album screen (both 1001).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // A reply with no intent is ignored entirely, for every request code.
        if (i == null) {
            return;
        }
        // RESULT_OK comes from the type picker and carries the chosen type's code and name.
        if (resultCode == RESULT_OK) {
            String id = i.getStringExtra("code");
            String text = i.getStringExtra("name");
            String[] problemTypeName = getResources().getStringArray(R.array.problem_type_name);

            // Each pass repeats the same two comparisons: a match with the last name sets 2 and
            // breaks, a match with the first sets 0, and any other name keeps the previous
            // mBigCode. For example, picking the first name sets 0; with a one-entry array the
            // last-name test matches first, giving 2.
            for (int j = 0; j < problemTypeName.length; j++) {
                if (text != null && text.equals(problemTypeName[problemTypeName.length - 1])) {
                    mBigCode = 2;
                    break;
                } else if (text != null && text.equals(problemTypeName[0])) {
                    mBigCode = 0;
                }
            }

            // A new type resets the print requirement and removes the description view, since both
            // depend on the scene chosen later.
            isMustPrintWaybill = false;
            //将描述详情隐藏起来
            showDescView(false);

            ((ProblemExpressConcract.Presenter) getPresenter()).onActivityResult(requestCode, text, id);
            // The presenter has rebuilt the form at this point, so the button state reflects the
            // new fields.
            if (checkIdText()) {
                mTakePhotoBtn.setEnabled(true);
            } else {
                mTakePhotoBtn.setEnabled(false);
            }
            // Must run after the presenter call so the watcher and listeners reach the new form's
            // fields.
            initSceneEvent();
        } else if (resultCode == 1001) {

            if (REQUEST_PHOTO_CODE == requestCode) {
                // A null or empty image list leaves the screen as it is.
                ArrayList<String> imagesPath = i.getStringArrayListExtra("key_images_path");
                boolean hasImages = false;
                if (imagesPath != null && imagesPath.size() != 0) {
                    hasImages = true;
                }
                if (hasImages) {
                    //跳转
                    int mode = DataBuilder.SPOT_NONE_MODE;

                    // mBigCode 0 maps to the operation upload mode, 1 to the damage upload mode,
                    // and any other value keeps SPOT_NONE_MODE.
                    if (mBigCode != 0) {
                        if (mBigCode == 1) {
                            mode = DataBuilder.PROBLEM_DAMAGE_UPLOAD_MODE;
                        }
                    } else {
                        mode = DataBuilder.PROBLEM_OPT_UPLOAD_MODE;
                    }

                    Intent intent = new Intent(this, TerminalPhotoAlbumActivity.class);
                    intent.putExtra("key_mode", mode);
                    // The waybill is read from the main input as it is now, not as it was when the
                    // camera opened.
                    intent.putExtra("key_waybillno", editInput.getEditText().getText().toString());
                    intent.putExtra("key_isok", "Y");
                    intent.putExtra("key_operatortype", OldNetConstants.OPERATE_TYPE_1);
                    intent.putExtra("key_type", mBigCode);
                    intent.putStringArrayListExtra("key_images_path", imagesPath);
                    // Reasons and field values are the ones collected by the most recent
                    // checkIdText call, which every watched edit triggers.
                    intent.putStringArrayListExtra("key_reasons", mSelectedReasons);
                    //拍照描述文案
                    intent.putStringArrayListExtra("key_describe_list", mDescs);

                    //问题件信息
                    ArrayList<String> key = new ArrayList<String>();
                    ArrayList<String> value = new ArrayList<String>();

                    // Flattens the map into two parallel lists, so key.get(n) labels value.get(n).
                    for (Map.Entry<String, String> entry : mDestination.entrySet()) {
                        String mapKey = entry.getKey();
                        String mapValue = entry.getValue();
                        key.add(mapKey);
                        value.add(mapValue);
                    }

                    intent.putStringArrayListExtra("key_descs_key", key);
                    intent.putStringArrayListExtra("key_descs_value", value);
                    // Its reply comes back here under result code 1001 with
                    // REQUEST_MODIFY_PHOTO_CODE.
                    startActivityForResult(intent, REQUEST_MODIFY_PHOTO_CODE);
                }

            } else if (REQUEST_MODIFY_PHOTO_CODE == requestCode) {
                //拍照 || 操作上传成功后 结束当前拍照界面
                int code = i.getIntExtra("key_upload_res_code", -1);
                // 1 marks a successful upload; a missing extra gives -1 and any value other than 1
                // keeps this screen open.
                if (code == 1) {//成功后
                    // Only scene "34" with rgValue 4 sets this flag, which sends the user to the
                    // completion screen instead of a fresh form.
                    if (isMustPrintWaybill){
                        TakePhotoCompleteActivity.start(this, editInput.getEditText().getText().toString());
                        finish();
                    }else{
                        // Starts a new instance of this screen and finishes the current one, so
                        // the next report begins from empty fields.
                        startActivity(OldNetProblemPhotoActivity.class);
                        finish();
                    }
                }

            }
        }
    }

    /**
     * 运单升级操作类型
     */
    @Override
    public void addOperationTypeView() {
        // Records the form now shown; the other two add methods do the same for their own form.
        if (mLastOptType != OPT_TYPE_OPT) {

            mLastOptType = OPT_TYPE_OPT;
        }
        // Clearing also drops the description view, so it must be added back by
        // setPrintWaybillParam if needed.
        mOldNetTypeContainer.removeAllViews();
        operationView.initView();
        mOldNetTypeContainer.addView(operationView);

        mOldNetTakePhotoDescribe.setVisibility(View.VISIBLE);
        // Fills the format string's placeholder with 2 and shows the guide text only for the
        // operation form.
        String actual = String.format(getString(R.string.old_net_take_photo_x_actual_operation_duide), 2);
        mOldNetTakePhotoDescribe.setText(actual);
    }

    /**
     * 损坏类型
     */
    @Override
    public void addDamageTypeView() {
        if (mLastOptType != OPT_TYPE_BROKEN) {

            mLastOptType = OPT_TYPE_BROKEN;
        }
        mOldNetTypeContainer.removeAllViews();
        damageTypeView.initView();
        mOldNetTypeContainer.addView(damageTypeView);

        // The damage and lost forms hide the guide text.
        mOldNetTakePhotoDescribe.setVisibility(View.GONE);
    }

    /**
     * 遗失类型
     */
    @Override
    public void addLostTypeView() {
        if (mLastOptType != OPT_TYPE_LOSS) {

            mLastOptType = OPT_TYPE_LOSS;
        }
        mOldNetTypeContainer.removeAllViews();
        lostTypeView.initView();
        mOldNetTypeContainer.addView(lostTypeView);

        mOldNetTakePhotoDescribe.setVisibility(View.GONE);
    }

    /**
     * Lets the presenter swap the form for the chosen code, then updates the type label.
     */
    @Override
    public void showViewAccordingToType(String text, String id) {
        ((ProblemExpressConcract.Presenter) getPresenter()).showViewAccordingToType(id);
        mOldNetTvType.setText(text);
    }

    @Override
    public void showReasonView(String reasonName, String reasonCode) {
        // Shows the chosen reason's name and lets the operation form show the view for its code.
        operationView.setReasonText(reasonName);
        operationView.showSelectReasonView(reasonCode);
    }

    @Override
    public void setComplaintSceneText(String text, String id, int resId) {
        operationView.setComplaintSceneText(text, id, resId);
    }

    @Override
    public void updateWaybillAbnormalScene(String waybillAbnormalName, String code, int rgValue) {
        // Only the scene code and rgValue are used; the name is ignored.
        setPrintWaybillParam(code, rgValue);
    }

    /**
     * 根据运单异常场景填充描述详情界面
     */
    private void showDescView(boolean shouldShow) {

        // Finds the description view's index in the container, or -1 when it is absent; it is
        // added only when absent, since adding a view that already has a parent throws
        // IllegalStateException.
        int descViewIndex = -1;
        for (int i = 0; i < mOldNetTypeContainer.getChildCount(); i++) {
            if (mOldNetTypeContainer.getChildAt(i) instanceof DescDetailView) {
                descViewIndex = i;
            }
        }
        if (shouldShow) {
            if (descViewIndex == -1) {
                descDetailView.initView();
                mOldNetTypeContainer.addView(descDetailView);
            }
        } else {
            if (descViewIndex != -1) {
                mOldNetTypeContainer.removeViewAt(descViewIndex);
            }
        }
    }

    /**
     * 根据运单异常场景和运单异常种类判断是否有必要打印面单
     */
    private void setPrintWaybillParam(String code, int rgValue) {
        //默认隐藏描述详情界面
        showDescView(false);
        // Code "34" with rgValue 4 requires printing; code "4" with rgValue 4 shows the
        // description view without printing; any other pair sets neither. For example ("4", 3)
        // just clears the flag.
        if ("34".equals(code) && 4 == rgValue) {
            isMustPrintWaybill = true;
        } else if ("4".equals(code) && 4 == rgValue) {//包裹破损外层破损不需要打印一联
            isMustPrintWaybill = false;
            showDescView(true);
        } else {
            isMustPrintWaybill = false;
        }
    }


    /**
     * Returns the description text only while the description view is in the container, else an
     * empty string.
     */
    public String getDescDetailText() {
        int descViewIndex = -1;
        for (int i = 0; i < mOldNetTypeContainer.getChildCount(); i++) {
            if (mOldNetTypeContainer.getChildAt(i) instanceof DescDetailView) {
                descViewIndex = i;
            }
        }
        if (descViewIndex != -1) {
            return descDetailView.getDescText();
        } else {
            return "";
        }
    }

    @Override
    public void setFillCaseText(String text) {
        operationView.setFillCaseText(text);
    }

    @Override
    public void showWeightToast() {
        // Each of these toast methods lets the presenter report one kind of invalid input.
        ToastUtil.showToast(mContext, R.string.old_net_weight_error);
    }

    @Override
    public void showLengthToast() {
        ToastUtil.showToast(mContext, R.string.old_net_length_error);
    }

    @Override
    public void showWidthToast() {
        ToastUtil.showToast(mContext, R.string.old_net_width_error);
    }

    @Override
    public void showHeightToast() {
        ToastUtil.showToast(mContext, R.string.old_net_height_error);
    }

    @Override
    public void showLimitErrorToast() {
        ToastUtil.showToast(mContext, R.string.old_net_data_limit_error);
    }

    @Override
    public void showErrorDecimalToast() {
        ToastUtil.showToast(R.string.old_net_is_not_decimal_error);
    }

    @Override
    public void updateDamageContainerView(int index, String name, String code) {
        // Forwards the chosen damage item at the given index to the damage form.
        damageTypeView.updateDamageContainerView(index, name, code);
    }

    /**
     * 拍照界面操作场景-01 聚焦矫正目的地编辑框
     */
    @Override
    public void checkEditTextComplaintReason1(String sceneCode) {
        // Only moves focus; the scene code is not used.
        operationView.etCorrectDestinationRequestFocus();
    }

    /**
     * 拍照界面操作场景-04  聚焦关联运单号编辑框
     */
    @Override
    public void checkEditTextComplaintReason2(String sceneCode) {
        operationView.etRelateWaybillRequestFocus();
    }

    /**
     * 拍照界面操作场景-03  聚焦目的地编辑框
     */
    @Override
    public void checkEditTextComplaintReason3(String sceneCode) {
        operationView.etDestinationCodeRequestFocus();
    }

    /**
     * 拍照界面操作场景-05  ,14  聚焦到下拉菜单选择场景
     */
    @Override
    public void checkEditTextComplaintReason5(String sceneCode, String text) {
        ((ProblemExpressConcract.Presenter) getPresenter()).setEtFocusBySelectScene(text);

    }

    /**
     * Errors passed here are not shown.
     */
    @Override
    public void showErrorMsg(String title, String msg) {
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void etWeightRequestFocus() {
        operationView.etWeightRequestFocus();
    }

    @Override
    public void etLengthRequestFocus() {
        operationView.etLengthRequestFocus();
    }

    @Override
    public void etWorthRequestFocus() {
        operationView.etWorthRequestFocus();
    }

    /**
     * No action here; button state follows from the text watchers instead.
     */
    @Override
    public void onEditTextChange(int resId, String text) {

    }

    @Override
    public void onSafeMethodCheck(String code) {
        ((ProblemExpressConcract.Presenter) getPresenter()).onSafeMethodCheck(code);
    }

    @Override
    public void onVolumeScan(int status, String barCode) {
        ((ProblemExpressConcract.Presenter) getPresenter()).scanVolumeSoundCheck(status, barCode);
    }

    @Override
    public ProblemExpressConcract.Presenter createPresenter() {
        // One presenter per screen; the casts to ProblemExpressConcract.Presenter elsewhere rely
        // on this type.
        return new ProblemExpressPhotographPresenter();
    }

    /*
     * 检测信息是否填写完整
     * */
    public boolean checkIdText(){

        // Rule for every field below: a field missing from the current form is skipped, a present
        // but empty one makes the result false, and a filled one is recorded. Filled fields are
        // still recorded when another is empty.
        boolean isSelectResult = true;

        // Both collections are rebuilt on each call, so removed or emptied fields do not leave old
        // values behind.
        if(mSelectedReasons != null && !mSelectedReasons.isEmpty()){
            mSelectedReasons.clear();
        }
        if(mDestination != null && !mDestination.isEmpty()){
            mDestination.clear();
        }
        // Builds "length,width,height" from the volume fields.
        String volume = "";
        // The fields are checked once, however many children the container has. With an empty
        // container nothing is checked and the method returns true. When mBigCode is not 0, it
        // also returns true without checking any field.
        if (mOldNetTypeContainer.getChildCount() > 0) {

            if(mBigCode == 0){
                //当前场景
                TextView tvReason = (TextView) this.findViewById(R.id.old_net_operation_tv_reason);
                // The reason text goes into mSelectedReasons, while destination-type fields go
                // into mDestination under their string-resource labels.
                if(tvReason!=null){
                    if(TextUtils.isEmpty(tvReason.getText()) ){
                        isSelectResult = false;
                    }else{
                        mSelectedReasons.add(tvReason.getText().toString());
                    }
                }
                EditText e1 = (EditText) this.findViewById(R.id.old_net_et_correct_destination);
                if( e1!=null){
                    if(TextUtils.isEmpty(e1.getText())){
                        isSelectResult = false;
                    }else{
                        mDestination.put(getResources().getString(R.string.old_net_correct_destination),e1.getText().toString());
                    }
                }
                EditText e2 = (EditText) this.findViewById(R.id.old_net_et_wrong_destination);
                if(e2 !=null){
                    if(TextUtils.isEmpty(e2.getText())){
                        isSelectResult = false;
                    }else{
                        mDestination.put(getResources().getString(R.string.old_net_wrong_destination),e2.getText().toString());
                    }
                }
                EditText e3 = (EditText) this.findViewById(R.id.et_relate_waybill);
                if(e3!=null){
                    if(TextUtils.isEmpty(e3.getText())){
                        isSelectResult = false;
                    }else{
                        mDestination.put(getResources().getString(R.string.old_net_relate_waybill),e3.getText().toString());
                    }
                }

                /* 场景-06 违禁品类型 */
                TextView tvComplaintScene3 = (TextView) this.findViewById(R.id.tv_complaint_scene3);
                if(tvComplaintScene3 != null){
                    // Each scene text view is reset to normal weight every time the form is
                    // checked.
                    tvComplaintScene3.setTypeface(null, Typeface.NORMAL);
                    if(TextUtils.isEmpty(tvComplaintScene3.getText())){
                        isSelectResult = false;
                    }else{
                        mSelectedReasons.add(tvComplaintScene3.getText().toString());
                    }
                }

                /* 场景-09 快件处理情况 */
                TextView tvComplaintScene7 = (TextView) this.findViewById(R.id.tv_complaint_scene7);
                if(tvComplaintScene7 != null){
                    tvComplaintScene7.setTypeface(null, Typeface.NORMAL);
                    if(TextUtils.isEmpty(tvComplaintScene7.getText())){
                        isSelectResult = false;
                    }else{
                        mSelectedReasons.add(tvComplaintScene7.getText().toString());
                    }
                }
                /* 场景-07 快件处理方式 */
                TextView tvComplaintScene4 = (TextView) this.findViewById(R.id.tv_complaint_scene4);
                if(tvComplaintScene4 != null){
                    tvComplaintScene4.setTypeface(null, Typeface.NORMAL);
                    if(TextUtils.isEmpty(tvComplaintScene4.getText())){
                        isSelectResult = false;
                    }else{
                        mSelectedReasons.add(tvComplaintScene4.getText().toString());
                    }
                }
                /* 场景-08 安检查验方式 */
                TextView tvComplaintScene5 = (TextView) this.findViewById(R.id.tv_complaint_scene5);
                if(tvComplaintScene5 != null){
                    tvComplaintScene5.setTypeface(null, Typeface.NORMAL);
                    if(TextUtils.isEmpty(tvComplaintScene5.getText())){
                        isSelectResult = false;
                    }else{
                        mSelectedReasons.add(tvComplaintScene5.getText().toString());
                    }
                }
                /* 场景-10 安检查验记录 */
                TextView tvComplaintScene6 = (TextView) this.findViewById(R.id.tv_complaint_scene6);
                if(tvComplaintScene6 != null){
                    tvComplaintScene6.setTypeface(null, Typeface.NORMAL);
                    if(TextUtils.isEmpty(tvComplaintScene6.getText())){
                        isSelectResult = false;
                    }else{
                        mSelectedReasons.add(tvComplaintScene6.getText().toString());
                    }
                }
                /* 不合格原因 */
                TextView tvUnqualifiedReason = (TextView) this.findViewById(R.id.tv_unqualified_reason);
                // The unqualified reason counts only while its layout is visible.
                View unqualifiedLayout = this.findViewById(R.id.rl_unqualified_reason);
                if(tvComplaintScene6 != null) {
                    if(unqualifiedLayout.getVisibility() == View.VISIBLE){
                        if(TextUtils.isEmpty(tvUnqualifiedReason.getText())){
                            isSelectResult = false;
                        }else{
                            mSelectedReasons.add(tvUnqualifiedReason.getText().toString());
                        }
                    }
                }

                /* 场景-11 目的地- */
                EditText etDestinationCode = (EditText) this.findViewById(R.id.et_destination_code);
                if(etDestinationCode != null){
                    if(TextUtils.isEmpty(etDestinationCode.getText())){
                        isSelectResult = false;
                    }else{
                        mDestination.put(getResources().getString(R.string.old_net_scene_destination),etDestinationCode.getText().toString());
                    }
                }
                /* 场景-12 误寄 */
                EditText etWrongSendCode = (EditText) this.findViewById(R.id.et_wrong_send_code);
                if(etWrongSendCode != null){
                    if(TextUtils.isEmpty(etWrongSendCode.getText())){
                        isSelectResult = false;
                    }else{
                        mDestination.put(getResources().getString(R.string.old_net_wrong_send),etWrongSendCode.getText().toString());
                    }
                }
                /* 重量 */
                RelativeLayout weightLayout = (RelativeLayout) this.findViewById(R.id.rl_weight);
                // Weight is required only while its layout is visible.
                EditText etWeight = (EditText) this.findViewById(R.id.et_weight);
                if(weightLayout != null) {
                    if(weightLayout.getVisibility() == View.VISIBLE){
                        if(weightLayout != null){
                            if(TextUtils.isEmpty(etWeight.getText())){
                                isSelectResult = false;
                            }else{
                                mDestination.put(getResources().getString(R.string.old_net_str_weight),etWeight.getText().toString());
                            }
                        }
                    }
                }
                /* 体积 */
                RelativeLayout volumeLayout = (RelativeLayout) this.findViewById(R.id.rl_volume);
                // The volume string is stored only when height is filled. For example 10, 20, 30
                // gives "10,20,30"; an empty length with 20 and 30 gives ",20,30" and a false
                // result.
                EditText etLength = (EditText) this.findViewById(R.id.et_length);
                if(volumeLayout != null) {
                    if(volumeLayout.getVisibility() == View.VISIBLE){
                        if(etLength != null){
                            if(TextUtils.isEmpty(etLength.getText())){
                                isSelectResult = false;
                            }else{
                                volume += etLength.getText().toString();
                            }
                        }
                    }
                }
                EditText etWidth = (EditText) this.findViewById(R.id.et_width);
                if(volumeLayout != null) {
                    if(volumeLayout.getVisibility() == View.VISIBLE){
                        if(etWidth != null){
                            if(TextUtils.isEmpty(etWidth.getText())){
                                isSelectResult = false;
                            }else{
                                volume += ","+etWidth.getText().toString();
                            }
                        }
                    }
                }
                EditText etHeight = (EditText) this.findViewById(R.id.et_height);
                if(volumeLayout != null) {
                    if(volumeLayout.getVisibility() == View.VISIBLE){
                        if(etHeight != null){
                            if(TextUtils.isEmpty(etHeight.getText())){
                                isSelectResult = false;
                            }else{
                                volume += ","+etHeight.getText().toString();
                                mDestination.put(getResources().getString(R.string.old_net_str_volume),volume);
                            }
                        }
                    }
                }
                /* 金额 */
                RelativeLayout worthLayout = (RelativeLayout) this.findViewById(R.id.rl_worth);
                EditText etWorth = (EditText) this.findViewById(R.id.et_worth);
                if(worthLayout != null) {
                    if(worthLayout.getVisibility() == View.VISIBLE){
                        if(etWorth != null){
                            if(TextUtils.isEmpty(etWorth.getText())){
                                isSelectResult = false;
                            }else{
                                mDestination.put(getResources().getString(R.string.old_net_str_worth),etWorth.getText().toString());
                            }
                        }
                    }
                }
                /* 安检处理方式 */
                if(mTvRejected!=null){
                    if(mTvRejected.getTag() != null){
                        mDestination.put(getResources().getString(R.string.old_net_security_check_handling),getResources().getString(R.string.rejected_shipment));
                    }else if(mTvDetained.getTag() != null){
                        mDestination.put(getResources().getString(R.string.old_net_security_check_handling),getResources().getString(R.string.detained));
                    }else{
                        isSelectResult = false;
                    }
                }

            }

        }
        // True only when every field present in the operation form was filled, or when the earlier
        // checks were skipped.
        return isSelectResult;
    }


}
