/*
 * The entry screen for cold transport. A scanned or keyed code is normalised, validated and
 * classified, and a bottom dialog then offers the actions for that kind of code. discernSuccess
 * and the custom keyboard callback both lead to setInputValue, which calls popMenu. popMenu
 * records the kind in mColdClickTag and the code in mBoxNo, and onItemClick reads both to choose
 * the next activity, passing the code as "old_net_cold_box_no_key". After each choice the dialog
 * and its view are dropped, so the next code builds them afresh.
 */
package com.sf.leafnet.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.ValidationRuleUtils;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.adapter.ColdChooseAdapter;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.ExpressSpotCheckPresenter;
import com.sf.mvp.MvpIPresenter;
import com.sf.scan.view.BaseScanActivity;

import java.util.Arrays;

/**
 * 冰鲜运输功能入口
 */
public class ColdTransportActivity extends BaseScanActivity implements AdapterView.OnItemClickListener {
    /**
     * 冰鲜无包装裸装运输装车
     */
    public static final String COLD_NAKED_BAG_LOAD = "1";
    /**
     * 冰鲜箱号：绑定箱子、空箱回收
     */
    public static final String COLD_BIND_BOX = "2";
    /**
     * 运单号或包裹号：冰鲜运单交接等
     */
    public static final String COLD_RECYCLE_BOX = "3";
    /**
     * The dialog and its view are created lazily in popMenu and reset to null in onItemClick after
     * a row is chosen.
     */
    private Dialog mDialog;
    private View mDialogView;
    private String mBoxNo;
    private boolean mIsWaybill = false;
    /**
     * The tag starts as "0", which matches none of the tag constants. popMenu overwrites it in
     * each of its branches before the menu can be clicked.
     */
    private String mColdClickTag = "0";

    @Override
    protected int onContentView() {
        return R.layout.act_cold_transport;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        SFScannedEditText editText = findViewById(R.id.editInput);
        editText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String val) {
                setInputValue(val);
            }
        });

    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        setBarTitle(R.string.cold_transport);
    }

    @Override
    protected void discernSuccess(String result) {
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }
        setInputValue(result);
    }

    @Override
    protected void discernFailure(int type) {

    }

    private void setInputValue(String value) {
        // The raw input is first reduced to its waybill part by parseWayBill, so every check and
        // the stored code use that part. The code must pass isWaybillNoIsOk and then any one of
        // the five kind checks.
        value = WayBillUtils.parseWayBill(value).getWaybill();
        if (WayBillUtils.isWaybillNoIsOk(value)
                && (ValidationRuleUtils.isColdMaterialsNO(value) ||
                WayBillUtils.isWaybillNo(value) || WayBillUtils.isPackageNo(value)
                || WayBillUtils.vertifyColdBind(value) || HandoverStringUtil.isVehicleLogoCode(value))) {
            //扫码成功声音
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            popMenu(value);
        } else {
            //扫码失败声音
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.cold_transport_err_tips);
        }
    }

    private void popMenu(String codeNo) {
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (mDialogView == null) {
            mDialogView = View.inflate(this, R.layout.cold_choose_layout, null);
        }
        mDialog.setContentView(mDialogView);
        ColdChooseAdapter adapter;
        ListView listView = mDialogView.findViewById(R.id.lv_dialog_choose);
        // Order matters here: a code matching a cold-box rule is treated as a box even if it also
        // passes the vehicle logo check. Anything else that passed validation, such as a waybill
        // or package number, falls to the handover menu. Each kind loads a different string array,
        // so the same row position means different actions.
        if (ValidationRuleUtils.isColdMaterialsNO(codeNo) || WayBillUtils.vertifyColdBind(codeNo)) {
            //箱子号
            mColdClickTag = COLD_BIND_BOX;
            adapter = new ColdChooseAdapter(this, Arrays.asList(ColdTransportActivity.this.getResources()
                    .getStringArray(R.array.cold_transport_item)));
        } else if (HandoverStringUtil.isVehicleLogoCode(codeNo)) {
            mColdClickTag = COLD_NAKED_BAG_LOAD;
            adapter = new ColdChooseAdapter(this, Arrays.asList(ColdTransportActivity.this.getResources()
                    .getStringArray(R.array.cold_naked_bag_item)));
        } else {
            //运单
            mColdClickTag = COLD_RECYCLE_BOX;
            adapter = new ColdChooseAdapter(this, Arrays.asList(ColdTransportActivity.this.getResources()
                    .getStringArray(R.array.cold_transport_handover_item)));
        }
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        // The dialog is laid out as a full-width sheet with no margins or background, pinned to
        // the bottom and animated with dialog_pop_animation.
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        dialogWindow.setBackgroundDrawable(null);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialog_pop_animation);
        dialogWindow.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        // A second success sound plays here only when the dialog was not already showing; the
        // second show() keeps an already visible dialog up with its new content. Setting
        // setCanceledOnTouchOutside(true) also turns cancelable back on, so an outside tap or back
        // can dismiss it. Such a dismissal keeps mDialog for reuse.
        if (!mDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mDialog.show();
        }
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

        // The code is recorded for onItemClick, which attaches it to whichever activity is chosen.
        mBoxNo = codeNo;
    }

    @Override
    public MvpIPresenter createPresenter() {
        return new ExpressSpotCheckPresenter();
    }

    /**
     * Position 0 opens waybill handover for a waybill, naked-bag load for a vehicle logo, and
     * box-waybill binding for a box. Position 1 opens box-car binding for any tag except a vehicle
     * logo. Position 2 opens box recycling regardless of tag. Position 1 with a vehicle logo, or
     * any other position, starts nothing but still closes the dialog.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        switch (position) {
            case 0:
                if (mColdClickTag.equals(COLD_RECYCLE_BOX)) {
                    //冰鲜运单交接
                    intent = new Intent(this, ColdWaybillHandoverActivity.class);
                } else {
                    if (mColdClickTag.equals(COLD_NAKED_BAG_LOAD)) {
                        //冰鲜无包装裸装运输装车
                        intent = new Intent(this, ColdNakedBagLoadActivity.class);
                    } else if (mColdClickTag.equals(COLD_BIND_BOX)) {
                        //冰鲜运输绑定箱子与运单
                        intent = new Intent(this, ColdBindBoxAndWaybillActivity.class);
                    }
                }
                break;
            case 1:
                if (!mColdClickTag.equals(COLD_NAKED_BAG_LOAD)) {
                    //冰鲜运输绑定箱子与车辆
                    intent = new Intent(this, ColdBindBoxAndCarActivity.class);
                }
                break;
            case 2:
                intent = new Intent(this, ColdRecycleBoxActivity.class);
                break;


        }
        if (intent != null) {
            intent.putExtra("old_net_cold_box_no_key", mBoxNo);
            startActivity(intent);
        }

        // Dismissing the dialog and nulling both it and its view makes the next popMenu create a
        // new dialog and inflate a fresh layout.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialogView = null;
            mDialog = null;
        }
    }
}
