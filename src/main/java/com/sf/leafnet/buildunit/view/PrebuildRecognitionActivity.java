/*
 * Turns scanned or typed waybill numbers into a display of that waybill's destination and bag map
 * code under the currently selected prebuild plan. onRequestData asks the presenter for the plan
 * list, and onGetAllPlanNamesResult picks the current plan and makes the title open a plan
 * chooser. Scanner results from discernSuccess and keyboard input both go to onHandleData. That
 * method filters the input and passes a parsed waybill to the presenter, whose answer comes back
 * through showRlsResult. While a request is running, onSetRequest sets a flag that onHandleData
 * checks, so further scans are rejected until the request finishes.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.DialogChooseAdapter;
import com.sf.leafnet.buildunit.presenter.impl.PrebuildRecognitionPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.PrebuildRecognitionContract;
import com.sf.leafnet.buildunit.util.PrebuildUnitUtils;
import com.sf.leafnet.dbres.entity.PrebuildRuleEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrebuildRecognitionActivity extends
        BaseScanActivity<PrebuildRecognitionContract.View, PrebuildRecognitionContract.Presenter> implements
        PrebuildRecognitionContract.View {

    /**
     * Plan-type value in mPlanMap that marks a plan as the base table; it is also the type passed
     * to getWaybillLimitCode when reading the origin destination.
     */
    private static final String BAG_TYPE = "1";
    private static final String CLASS_NAME = "PrebuildRecognitionActivity";

    // 计划名称
    private String mCurrentPlan = "";
    /**
     * Maps plan name to plan type as delivered by the presenter; mChooseList holds its keys in the
     * order the dialog lists them.
     */
    private Map<String, String> mPlanMap = new HashMap<>();
    private boolean mIsBaseTable = false;

    // 对话框
    private Dialog mDialog;
    private View mDialogView;
    private ListView mLvChoose;
    private TextView mTvCancel;

    // 运单相关控件
    private TextView tvWaybillNo, tvWaybillDest, tvBagMapCode;
    private SFScannedEditText edtCInputUnit;
    private RelativeLayout rlEmptyLayout;
    private LinearLayout llTempBagList;

    private List<String> mChooseList = new ArrayList<>();

    @Override
    protected int onContentView() {
        return R.layout.act_prebuild_recognition;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        Log.i("BuildUnitTag", CLASS_NAME + " onPrepareView() ");
        setBarNewTitle(getBarTitleWithMode(), "");
        tvWaybillNo = findViewById(R.id.tv_waybill_no);
        tvWaybillDest = findViewById(R.id.tv_waybill_dest);
        tvBagMapCode = findViewById(R.id.tv_bag_map_code);
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        rlEmptyLayout = findViewById(R.id.rl_empty_layout);
        llTempBagList = findViewById(R.id.ll_temp_bag_list);

        // Keyboard input is routed to the same onHandleData as scanner results, so both paths
        // share the repeat-scan, busy and waybill checks.
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String filterStr) {
                onHandleData(filterStr);
            }
        });

        // The result panel starts hidden until the first waybill result arrives.
        switchEmptyUi(true);
    }

    private void switchEmptyUi(boolean isEmpty) {
        if (isEmpty) {
            rlEmptyLayout.setVisibility(View.VISIBLE);
            llTempBagList.setVisibility(View.GONE);
        } else {
            rlEmptyLayout.setVisibility(View.GONE);
            llTempBagList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRequestData() {
        Log.i("BuildUnitTag", CLASS_NAME + " onRequestData() ");
        super.onRequestData();
        // Resets the destination text to a normal weight before any result is shown.
        tvWaybillDest.setTypeface(null, Typeface.NORMAL);
        getPresenter().getAllPlansAndQueryBagInfos();
    }

    @Override
    public PrebuildRecognitionContract.Presenter createPresenter() {
        return new PrebuildRecognitionPresenter();
    }


    @Override
    protected void discernSuccess(String content) {
        Log.i("BuildUnitTag", CLASS_NAME + " discernSuccess() result:" + content);
        onHandleData(content);
    }

    @Override
    protected void discernFailure(int errorCode) {
        Log.i("BuildUnitTag", CLASS_NAME + " discernFailure() errorCode:" + errorCode);
    }

    /**
     * 获取原buildMode title
     */
    private String getBarTitleWithMode() {
        String title = getString(R.string.prebuild_recognition_title);
        return title;
    }

    @Override
    public void onGetAllPlanNamesResult(Map<String, String> planMap) {
        hideLoadingDialog();
        mPlanMap = planMap;
        mChooseList.addAll(mPlanMap.keySet());

        // With no plans the title shows no plan name and no click listener is attached, so the
        // chooser cannot be opened.
        if (mChooseList.isEmpty()) {
            setBarNewTitle(getBarTitleWithMode(), "");
            return;
        }

        // On first load the default is the first key, but any plan of type BAG_TYPE overrides it.
        // For example, with {A:"0", B:"1"} the result is B with mIsBaseTable true. HashMap
        // iteration order decides which entry counts as "first".
        if (TextUtils.isEmpty(mCurrentPlan)) {
            mCurrentPlan = mChooseList.get(0);
            mIsBaseTable = false;

            for (Map.Entry<String, String> entry : mPlanMap.entrySet()) {
                if (BAG_TYPE.equals(entry.getValue())) {
                    mCurrentPlan = entry.getKey();
                    mIsBaseTable = true;
                    break;
                }
            }

        } else {
            // An existing choice is kept and only its base-table flag is refreshed; if the plan is
            // no longer in the map, the flag keeps its previous value.
            for (Map.Entry<String, String> entry : mPlanMap.entrySet()) {
                if (mCurrentPlan.equals(entry.getKey())) {
                    mIsBaseTable = BAG_TYPE.equals(entry.getValue());
                    break;
                }
            }
        }
        setBarNewTitle(getBarTitleWithMode(), mCurrentPlan);
        setNewTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDlg();
            }
        });
    }

    @Override
    public void onSetRequest(boolean isSending) {
        // This flag is what isRequesting() reads in onHandleData to reject new input while the
        // presenter is busy.
        setRequesting(isSending);
        if (isSending) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    @Override
    public void showRlsResult(RlsWaybillBean rlsWaybillBean) {
        Log.i("BuildUnitTag", CLASS_NAME + " showRlsResult() ");
        // The result panel is made visible even when the bean carries no waybill; in that case the
        // fields are cleared below.
        switchEmptyUi(false);

        WaybillEntity waybillEntity = rlsWaybillBean.getNumberBean();
        // The rule lookup uses the plan currently selected, so changing plans changes which bag
        // map code is shown for the same waybill.
        PrebuildRuleEntity prebuildRule = PrebuildUnitUtils
                .getRuleForWaybill(waybillEntity, mCurrentPlan);
        String originDest = PrebuildUnitUtils
                .getWaybillLimitCode(waybillEntity, BAG_TYPE);
        // Empty or null values become "" so the format string never prints "null".
        if (TextUtils.isEmpty(originDest)) {
            originDest = "";
        }

        if (waybillEntity != null) {
            String destAreaCode = waybillEntity.getCityCode();
            if (TextUtils.isEmpty(destAreaCode)) {
                destAreaCode = "";
            }

            tvWaybillNo.setText(waybillEntity.getWaybill());
            tvWaybillDest.setText(String.format(getString(R
                    .string.prebuild_waybill_original_dest), originDest, destAreaCode));

            // "--" is shown when no rule matches or the rule has no bag map code, the same
            // placeholder that resetTopLayout uses.
            if (prebuildRule != null && !TextUtils.isEmpty(prebuildRule.getBagMapCode())) {
                tvBagMapCode.setText(prebuildRule.getBagMapCode());
            } else {
                tvBagMapCode.setText("--");
            }
        } else {
            resetTopLayout();
        }
    }

    private void showChooseDlg() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // The dialog and its inflated view are created once and reused; only the adapter and
        // listeners are rebuilt on each call, so they reflect the current mChooseList.
        if (null == mDialog) {
            mDialog = new Dialog(PrebuildRecognitionActivity.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (null == mDialogView) {
            mDialogView = View.inflate(PrebuildRecognitionActivity.this, R.layout.dialog_choose_layout, null);
            mDialog.setContentView(mDialogView);
            mLvChoose = mDialogView.findViewById(R.id.lv_dialog_choose);
            mTvCancel = mDialogView.findViewById(R.id.tv_dialog_cancel);
        }
        DialogChooseAdapter adapter = new DialogChooseAdapter(PrebuildRecognitionActivity.this, mChooseList);
        mLvChoose.setAdapter(adapter);
        mLvChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                // Selecting a plan saves it under "key_pre_plan_name", hides the result panel and
                // clears the last waybill, because that result was computed under the old plan.
                mCurrentPlan = mChooseList.get(position);
                mIsBaseTable = BAG_TYPE.equals(mPlanMap.get(mCurrentPlan));
                switchEmptyUi(true);
                setBarTitleBottom(mCurrentPlan);
                PreferenceUtils.putString("key_pre_plan_name", mCurrentPlan);
                resetTopLayout();
                mDialog.dismiss();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        Window win = mDialog.getWindow();
        // Without a window the dialog cannot be placed at the bottom, so it is not shown at all.
        if (win == null) {
            Log.e("BuildUnitTag", TAG + " showChooseDlg() " +
                    "mDialog.getWindow == null, can not show dialog");
            return;
        }
        WindowManager.LayoutParams params = win.getAttributes();
        // Full-width, zero-margin window anchored to the bottom, giving a bottom-sheet look.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0f;
        params.verticalMargin = 0f;
        win.setBackgroundDrawable(null);
        win.setAttributes(params);
        win.setWindowAnimations(R.style.dialog_pop_animation); // 弹出动画
        win.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);

        // The success beep plays only when the dialog was not already visible, so repeated title
        // taps do not beep again.
        if (!mDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mDialog.show();
        }
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        // 若dialog处于显示状态，则不会进行show操作
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * Clears the waybill fields and puts back the "--" placeholder for the bag map code.
     */
    private void resetTopLayout() {
        tvWaybillNo.setText("");
        tvWaybillDest.setText("");
        tvBagMapCode.setText("--");
    }

    public void onHandleData(String inputStr) {
        // Repeat scans are dropped silently before anything else, so a duplicate gets no toast or
        // error sound even while a request is running.
        boolean isRepeatScan = RepeatScanUtils.isRepeatScan(inputStr);
        if (isRepeatScan) {
            return;
        }
        if (isRequesting()) {
            Log.i("BuildUnitTag", TAG + " # onHandleData isRequesting() " +
                    "inputStr:" + inputStr);
            ToastUtil.showToast(R.string.activity_is_request_ing_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }

        // Only input that WayBillUtils accepts as a waybill number reaches the presenter; anything
        // else shows an invalid-waybill toast.
        if (WayBillUtils.isWaybillNo(inputStr)) {
            WaybillEntity waybillEntity = WayBillUtils.parseWayBill(inputStr);
            getPresenter().checkWaybillRls(waybillEntity);
        } else {
            ToastUtil.showToast(getString(R.string.school_shelf_invalid_waybill_toast));
        }
    }
}
