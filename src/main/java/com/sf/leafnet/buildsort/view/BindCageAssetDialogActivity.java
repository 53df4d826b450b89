/*
 * Binds a cage asset ID to the cage number passed in by the caller and returns that ID as the
 * activity result. A code can come from the scanner, the custom keypad or the confirm button, and
 * every path runs through parseCode. A valid cage ID goes to the presenter for a usability check,
 * and success chains into the bind call. A requesting flag and a loading dialog stay on across
 * both presenter calls, so later codes are dropped until one of the two results arrives.
 */
package com.sf.leafnet.buildsort.view;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.constants.BuildSortConstants;
import com.sf.leafnet.buildsort.presenter.impl.BindCageAssetDialogPresenter;
import com.sf.leafnet.buildsort.presenter.intfc.BindCageAssetDialogContract;
import com.sf.scan.view.BaseScanActivity;

/**
 * 描述：  绑定笼车页面
 */
public class BindCageAssetDialogActivity extends BaseScanActivity<BindCageAssetDialogContract.View,
        BindCageAssetDialogContract.Presenter> implements BindCageAssetDialogContract.View {
    private static final String TAG = "BindCageA";

    /**
     * Intent extra keys, shared between the static starter and onRequestData.
     */
    private static final String BIND_CAGE_NO = "bind_cage_no";
    private static final String BIND_CAGE_FLOW = "bind_cage_flow";
    private static final String BIND_CAGE_FLOW_NO = "bind_cage_flow_no";

    private Button mTvCancel, mTvSubmit;

    private SFScannedEditText mCommonEdit;

    private String mCageNo;
    private TextView mCageFlowNo, mCageFlow;

    /**
     * paramMID becomes mCageNo, which is the cage that the asset is bound to. The other two values
     * are only shown on screen. The caller receives the outcome under
     * REQUEST_CODE_BIND_CAGE_ASSET.
     */
    public static void startBindCageAssetId(Activity activity, String paramMID, String paramDestNo, String paramMark) {
        Intent intent = new Intent(activity, BindCageAssetDialogActivity.class);
        intent.putExtra(BIND_CAGE_NO, paramMID);
        intent.putExtra(BIND_CAGE_FLOW_NO, paramDestNo);
        intent.putExtra(BIND_CAGE_FLOW, paramMark);
        activity.startActivityForResult(intent, BuildSortConstants.REQUEST_CODE_BIND_CAGE_ASSET);
    }

    @Override
    public BindCageAssetDialogContract.Presenter createPresenter() {
        return new BindCageAssetDialogPresenter();
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // 获取传递过来的参数
        Intent intent = getIntent();
        // Each extra is optional. A missing BIND_CAGE_NO leaves mCageNo null, and that null is
        // passed to the bind call.
        if (intent != null) {
            if (intent.hasExtra(BIND_CAGE_NO)) {
                mCageNo = intent.getStringExtra(BIND_CAGE_NO);
            }
            if (intent.hasExtra(BIND_CAGE_FLOW_NO)) {
                // mCageFlowNo and mCageFlow are assigned only in initBindCageView, so this needs
                // that method to have run first.
                mCageFlowNo.setText(intent.getStringExtra(BIND_CAGE_FLOW_NO));
            }
            if (intent.hasExtra(BIND_CAGE_FLOW)) {
                mCageFlow.setText(intent.getStringExtra(BIND_CAGE_FLOW));
            }
        }
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        init();
    }


    @Override
    protected int onContentView() {
        return R.layout.activity_bind_cage_asset;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void init() {
        initBindCageView();
        initBindCageValue();
        initBindCageEvent();
    }

    private void initBindCageView() {
        setBarTitle(R.string.bc_bind_title);

        mTvCancel = (Button) findViewById(R.id.btnCancelBind);
        mTvSubmit = (Button) findViewById(R.id.btnConfirmBind);
        mCommonEdit = (SFScannedEditText) findViewById(R.id.editAssetId);
        mCageFlowNo = (TextView) findViewById(R.id.tvCageDestNoBind);
        mCageFlow = (TextView) findViewById(R.id.tvCageMarkBind);

    }

    private void initBindCageValue() {

    }

    private void initBindCageEvent() {

        // setRawInputType changes the input type without replacing the field's key listener.
        mCommonEdit.getEditText().setRawInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        // The custom keypad hands each entered code directly to parseCode.
        mCommonEdit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String code) {
                parseCode(code);
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mCommonEdit.getEditText().getText().toString();
                // Blank or empty text is ignored, with no toast or beep.
                if (StringUtil.isNotBlank(code)) {
                    parseCode(code);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void discernFailure(int errorCode) {}

    @Override
    protected void discernSuccess(String code) {
        parseCode(code);
    }

    @Override
    protected boolean onBack() {
        return super.onBack();
    }

    private void parseCode(String code) {
        // Drops the code while a check or bind is still pending. This stops a double scan from
        // sending two requests.
        if (isRequesting())
            return;
        // Only the waybill part of the parsed code is checked and sent, not the raw input.
        String waybill = WayBillUtils.parseWayBill(code).getWaybill();
        boolean isCageID = WayBillUtils.isCageID(waybill);
        if (isCageID) {
            setRequesting(true);
            showLoadingDialog();
            ((BindCageAssetDialogContract.Presenter) getPresenter()).checkCageAssetIdUsable(waybill);
        } else {
            // A code that is not a cage ID shows a toast and plays the error beep and vibration.
            // The requesting flag stays false, so the user can scan again at once.
            ToastUtil.showToast(getString(R.string.bc_bind_pls_input_right));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }

    @Override
    public void checkCageAssetIdUsableResult(String assetId, BaseException e) {
        // On success the flag and dialog are left on, because the bind call continues the same
        // request. On failure both are cleared so the user can retry.
        if (e == null) {
            ((BindCageAssetDialogContract.Presenter) getPresenter()).bindCageAssetId(mCageNo, assetId);
        } else {
            setRequesting(false);
            hideLoadingDialog();
            ToastUtil.showToast(e.getErrMsg());
        }
    }

    /**
     * 绑定结果
     */
    @Override
    public void bindCageAssetIdResult(String mid, String assetId, BaseException e) {
        // Cleared before the branch, so a failed bind also allows a new scan.
        setRequesting(false);
        hideLoadingDialog();
        if (e == null) {
            ToastUtil.showToast(R.string.pbc_rfid_bind_success);
            Intent intent = new Intent();
            // The caller reads the bound ID back under this key, along with RESULT_OK. No result
            // is set on failure or on cancel.
            intent.putExtra("key_cage_asset_id", assetId);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.showToast(e.getErrMsg());
        }
    }
}
