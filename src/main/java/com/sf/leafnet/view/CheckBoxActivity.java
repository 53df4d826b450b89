/*
 * Runs a box check against one waybill, using two states of one screen that showViewForView
 * switches between. On the scan state, a scanned or typed code that passes validation fills the
 * waybill and moves to the input state. There the user picks normal or abnormal, types a remark of
 * up to 100 characters and adds photos returned through onActivityResult. Submit asks for
 * confirmation, then calls presenter commit. The presenter answers through commitResult, which
 * reports the outcome through gatherCheckBox and then finishes or stays. When the ZJTHTAG extra is
 * present, the waybill comes from the intent and the scan state is skipped.
 */
package com.sf.leafnet.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.TextViewUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.CustomImageDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.adapter.OpenBoxCheckAdapter;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.CheckBoxPresenter;
import com.sf.leafnet.presenter.intfc.CheckBoxContact;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxActivity extends BaseScanActivity<CheckBoxContact.View, CheckBoxContact.Presenter>
        implements CheckBoxContact.View, View.OnClickListener {

    /**
     * 首次展示界面
     */
    private boolean mIsFirstView = true;
    /**
     * Normal or abnormal choice: 0 means nothing picked, 1 yes and 2 no, as set by isSelectYes and
     * reset by clearViewState. Its string form goes to the presenter, and commit stays disabled
     * while it is 0.
     */
    private int stateYesOrNo = 0;
    /**
     * Trimmed remark text, kept in step with the input by the text watcher and appended to the
     * remark at submit.
     */
    private String mInputDesc = "";


    private EditText mEdtBoxCheckInput;
    private SFScannedEditText mEdtBoxWaybillInput;
    private RecyclerView mRyPhoto;

    private TextView mTvWaybill;
    private TextView mTvCheckPhoto;
    private TextView mTvRemarkCount;

    private ImageView mBoxCheckYes;
    private ImageView mBoxCheckNo;

    private Button mBtBoxCheckCommit;
    private TextWatcher mInputTextWatch;

    private RelativeLayout mRlScan;
    private RelativeLayout mRlWaybill;
    private LinearLayout mLlBoxCheckYes;
    private LinearLayout mLlBoxCheckNo;

    private LinearLayout mLlIsNormal;

    private OpenBoxCheckAdapter mOpenAdapter;
    /**
     * Image paths shown in the photo grid; the list is changed in place and each change is
     * followed by notifySimpleDataAll on the adapter.
     */
    private List<String> pictures;
    private String inputWaybill = "";

    /**
     * Set when the intent carries ZJTHTAG. Then the scan state is skipped, back closes the screen
     * and a successful commit does not open the completion screen.
     */
    private boolean isFromException = false;

    /**
     * Built only in the submit dialog, then reused by gatherCheckBox in commitResult, so it must
     * be set before the presenter reports back.
     */
    private  String remark;
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mEdtBoxWaybillInput = findViewById(R.id.edt_box_waybill_input);
        mRlScan = findViewById(R.id.rl_scan);
        mRlWaybill = findViewById(R.id.rl_waybill);
        mTvWaybill = findViewById(R.id.tv_waybill);

        mBoxCheckYes = findViewById(R.id.box_check_yes);
        mBoxCheckNo = findViewById(R.id.box_check_no);
        mLlBoxCheckYes = findViewById(R.id.ll_box_check_yes);
        mLlBoxCheckNo = findViewById(R.id.ll_box_check_no);
        mEdtBoxCheckInput = findViewById(R.id.edt_box_check_input);
        mTvRemarkCount = findViewById(R.id.tv_remark_count);
        mTvCheckPhoto = findViewById(R.id.tv_check_photo);
        mRyPhoto = findViewById(R.id.ry_photo);
        mLlIsNormal = findViewById(R.id.ll_is_normal);
        mBtBoxCheckCommit = findViewById(R.id.bt_box_check_commit);

        mLlBoxCheckYes.setOnClickListener(this);
        mLlBoxCheckNo.setOnClickListener(this);
        mTvCheckPhoto.setOnClickListener(this);
        mBtBoxCheckCommit.setOnClickListener(this);

        HeaderSupplementUtils.setInterceptScene("12500");

    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        setBarTitle(R.string.box_check);
        // 判断是否是从异常件进入
        if (getIntent().hasExtra("ZJTHTAG")) {
            // The waybill comes from the extra rather than a scan, so the input state is shown at
            // once.
            isFromException = true;
            //说明是从异常件进来
            showViewForView(false);
            inputWaybill = getIntent().getStringExtra("ZJTHTAG");
            mTvWaybill.setText(inputWaybill);
        } else {
            showViewForView(true);
        }
        // Runs after isFromException is settled, because the flag is passed to the adapter
        // constructor.
        initPictureAdapter();
        configDesc("");

        mTvCheckPhoto.setText(TextViewUtils.modifyTextColor(getString(R.string.box_check_photo_simple), 5, 11, Color.RED));

        mInputTextWatch = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i(TAG, " CharSequence : " + s + " start : " + start + " count : " + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the remark at 100 characters; pasting 120 keeps the first 100 and puts the
                // cursor at the end.
                if (s.length() > 100) {

                    // Detached while rewriting, otherwise setText would re-enter afterTextChanged
                    // on the new content.
                    mEdtBoxCheckInput.removeTextChangedListener(mInputTextWatch);

                    mEdtBoxCheckInput.setText(s.toString().substring(0, 100));
                    mEdtBoxCheckInput.setSelection(100);

                    mEdtBoxCheckInput.addTextChangedListener(mInputTextWatch);
                }

                // The counter shows the trimmed length, so leading and trailing spaces are not
                // counted.
                mInputDesc = mEdtBoxCheckInput.getText().toString().trim();

                configDesc(mInputDesc);
            }
        };
        mEdtBoxCheckInput.addTextChangedListener(mInputTextWatch);

        // Typed keyboard input goes through the same validation path as a scan.
        mEdtBoxWaybillInput.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String value) {
                discernSuccess(value);

            }
        });

    }


    /**
     * 展示View
     *
     * @param isfirstView true 扫描运单view ; false: 输入打标内容 view.
     */
    private void showViewForView(boolean isfirstView) {
        // mIsFirstView drives onBack, and the visibility of mLlIsNormal is what discernSuccess
        // checks to block scans on the input state.
        mIsFirstView = isfirstView;
        Log.i(TAG, " showViewForView : " + isfirstView);
        if (isfirstView) {
            //展示扫描
            mRlScan.setVisibility(View.VISIBLE);
            mBtBoxCheckCommit.setVisibility(View.GONE);
            mLlIsNormal.setVisibility(View.GONE);
        } else {
            mRlScan.setVisibility(View.GONE);
            mBtBoxCheckCommit.setVisibility(View.VISIBLE);
            mLlIsNormal.setVisibility(View.VISIBLE);
        }
    }


    private void initPictureAdapter() {
        pictures =  new ArrayList<>();
        // 设置适配器
        mOpenAdapter = new OpenBoxCheckAdapter(this, pictures,isFromException);
        // 设置展示效果，并且一行展示3个
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        mRyPhoto.setLayoutManager(mGridLayoutManager);
        mRyPhoto.setAdapter(mOpenAdapter);
    }

    /**
     * Resets the input state to nothing chosen, no remark and no photos; used when back returns to
     * the scan state.
     */
    private void clearViewState() {
        stateYesOrNo = 0;
        remark = "";
        mInputDesc = "";
        mEdtBoxCheckInput.setText("");
        mBoxCheckYes.setSelected(false);
        mBoxCheckNo.setSelected(false);
        // 输入数量清空
        configDesc("");
        // 清空图片
        UiUtils.getMainThreadHandler().post(() -> {
            // Posted to the main thread, so it may run after commitButtonState below; the button
            // still ends disabled because stateYesOrNo is already 0.
            pictures.clear();
            mOpenAdapter.notifySimpleDataAll();

        });
        // 设置提交按钮
        commitButtonState();
    }

    /**
     * 配置 remark 内容
     *
     * @param desc 描述
     */
    private void configDesc(String desc) {
        // Fills the counter format with the text length, so an empty desc shows 0.
        mTvRemarkCount.setText(String.format(getString(R.string.box_check_input_number), String.valueOf(desc.length())));
    }


    /**
     * 设置是否正常
     *
     * @param isYes true yes ;false :no
     */
    private void isSelectYes(boolean isYes) {
        stateYesOrNo = isYes ? 1: 2;
        mBoxCheckYes.setSelected(isYes);
        mBoxCheckNo.setSelected(!isYes);
    }

    /**
     * 设置提交按钮的状态
     */
    private void commitButtonState() {
        // Commit needs at least one picture and a yes or no choice; the remark may be empty.
        if (!pictures.isEmpty() && stateYesOrNo != 0 ) {
            mBtBoxCheckCommit.setEnabled(true);
        } else {
            mBtBoxCheckCommit.setEnabled(false);
        }
    }

    @Override
    protected boolean onBack() {
        // On the exception path, back closes this screen and any completion screen. Otherwise, on
        // the input state it returns to scan, clears entries and returns false; on the scan state
        // it closes the completion screen and returns true.
        if (isFromException){
            finish();
            ActivityManager.getInstance().finishActivity(CheckBoxCompleteActivity.class);
            return true;
        }else {
            if (!mIsFirstView) {
                showViewForView(true);
                clearViewState();
                return false;
            }
            ActivityManager.getInstance().finishActivity(CheckBoxCompleteActivity.class);
            return true;
        }
    }

    @Override
    protected int onContentView() {
        return R.layout.act_check_box;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume so the scene is restored whenever this screen returns to the
        // foreground.
        HeaderSupplementUtils.setInterceptScene("12500");
    }

    /**
     * 识别成功
     *
     * @param waybillNo 运单号
     */
    @Override
    protected void discernSuccess(String waybillNo) {
        // 该扫描状态 不允许扫描
        if (RepeatScanUtils.isRepeatScan(waybillNo) || mLlIsNormal.getVisibility() == View.VISIBLE) {
            // Repeat scans, and scans while the input state is visible, are dropped.
            Log.i(TAG, " discernSuccess 重复扫描或者 不处于被扫描的状态");
            return;
        }
        // The scanned content is parsed to its waybill part before validation; an invalid result
        // gets a toast and an error beep, and the screen stays on scan.
        inputWaybill = WayBillUtils.parseWayBill(waybillNo).getWaybill();

        if (!WayBillUtils.isWaybillNo(inputWaybill)) {
            ToastUtil.showToast(R.string.box_check_invalid_waybill_toast);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // 展示输入界面
        showViewForView(false);
        mTvWaybill.setText(inputWaybill);
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    @Override
    public CheckBoxContact.Presenter createPresenter() {
        return new CheckBoxPresenter();
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Override
    public void commitResult(Throwable e) {
        // On failure the message is shown and also reported through gatherCheckBox, and the screen
        // stays for another try.
        if (e != null) {
            ToastUtil.showToast(e.getMessage());
            // 收集箱号异常
            getPresenter().gatherCheckBox(inputWaybill, String.valueOf(stateYesOrNo), remark, UserInfo.getEmpCode(), null, e.getMessage());
            return;
        }
        // Success is reported with a null error. The completion screen opens only outside the
        // exception path, and this screen finishes in both cases.
        getPresenter().gatherCheckBox(inputWaybill, String.valueOf(stateYesOrNo), remark, UserInfo.getEmpCode(), null, null);
        if (!isFromException) {
            startActivity(CheckBoxCompleteActivity.class);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        int searchId = v.getId();
        if (searchId == R.id.ll_box_check_no) {
            isSelectYes(false);
            commitButtonState();

        } else if (searchId == R.id.ll_box_check_yes) {
            isSelectYes(true);
            commitButtonState();
        } else if (searchId == R.id.bt_box_check_commit) {
            new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int oprateType, Dialog dialog) {
                    // Builds the remark as label, full-width comma, description; with an empty
                    // description it ends in the comma. stateYesOrNo is 1 or 2 here, because
                    // commit is enabled only after a choice.
                    if (oprateType == 1) { //提交
                        String yesOrNo = stateYesOrNo == 1?getString(R.string.box_check_yes):getString(R.string.box_check_no);
                         remark = String.format("%s，%s",yesOrNo,mInputDesc);
                        getPresenter().commit(pictures, remark, inputWaybill, UserInfo.getEmpCode(), String.valueOf(stateYesOrNo));
                    }

                }
            }, getResources().getString(R.string.old_net_wooden_frame_dialog_hint)
                    , getString(R.string.old_net_wooden_comfirm_commit), false, getResources().getString(R.string.old_net_comfirm), getResources().getString(R.string.old_net_wooden_frame_cancel));
        } else if (searchId == R.id.tv_check_photo) {
            new CustomImageDialog(this,R.mipmap.ic_box_check_simple).show();
        } else {
            Log.w(TAG, " onClick :" + v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 with data adds images. Paths are appended, so several returns
        // accumulate, and the commit state is then recomputed.
        if (resultCode == 1001 && data != null) {
            UiUtils.postTaskSafely(() -> {

                final ArrayList<String> path = data.getStringArrayListExtra("key_images_path");

                pictures.addAll(path);

                mOpenAdapter.notifySimpleDataAll();
                // 设置提交按钮状态
                commitButtonState();
            });

        }
    }

}
