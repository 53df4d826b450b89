/*
 * Handles cold-transport scans: each scanned or typed code is normalized, checked against several
 * code patterns, and, if it matches, opens a bottom menu of cold-transport actions. The kind of
 * code decides which menu list is shown and sets mIsWaybill, which onItemClick later reads to pick
 * the target screen. The accepted code is kept in mBoxNo and passed to whichever screen the user
 * picks. The dialog and its view are reused between scans until a menu item is chosen, which
 * dismisses and clears them.
 */
package com.sf.leafnet.view.act;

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
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.ColdChooseAdapter;
import com.sf.leafnet.presenter.ExpressSpotCheckPresenter;
import com.sf.leafnet.view.ColdBindBoxAndCarActivity;
import com.sf.leafnet.view.ColdBindBoxAndWaybillActivity;
import com.sf.leafnet.view.ColdRecycleBoxActivity;
import com.sf.leafnet.view.ColdWaybillHandoverActivity;
import com.sf.mvp.MvpIPresenter;
import com.sf.scan.view.BaseScanActivity;

import java.util.Arrays;

/**
 * 冷运业务
 */
public class ColdLoadVehicleActivity extends BaseScanActivity implements AdapterView.OnItemClickListener {

    /**
     * Last accepted code; set at the end of popMenu and sent to the chosen screen under
     * "old_net_cold_box_no_key".
     */
    private String mBoxNo;
    private Dialog mDialog;
    private View mDialogView;
    /**
     * Set by popMenu on every accepted scan. True selects the handover menu and routing, false the
     * materials or cold-bind menu and routing.
     */
    private boolean mIsWaybill = false;// 是否为单号冷绑，非单号冷绑标记为false
    private String mColdClickTag = "0";

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        SFScannedEditText mEditInput = (SFScannedEditText) findViewById(R.id.editInput);
        // Keys typed on the custom keyboard go straight to setInputValue, so typed input skips the
        // repeat-scan check that discernSuccess applies to scans.
        mEditInput.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String inputValue) {
                setInputValue(inputValue);
            }
        });
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        setBarTitle(R.string.cold_transport);
    }

    @Override
    protected int onContentView() {
        return R.layout.act_cold_transport;
    }


    @Override
    protected void discernSuccess(String inputValue) {
        // A code reported by RepeatScanUtils as a repeat is dropped with no sound or message.
        if (RepeatScanUtils.isRepeatScan(inputValue)) {
            return;
        }
        setInputValue(inputValue);
    }

    private void setInputValue(String inputValue) {
        // The raw input is first reduced to its waybill part, and every check below runs on that
        // reduced value.
        inputValue = WayBillUtils.parseWayBill(inputValue).getWaybill();
        // 正则判断是不是物料编号或单号或箱号
        if (WayBillUtils.isWaybillNoIsOk(inputValue) && (ValidationRuleUtils.isColdMaterialsNO(inputValue)
                || WayBillUtils.isWaybillNo(inputValue)|| WayBillUtils.isPackageNo(inputValue)
                ||WayBillUtils.vertifyColdBind(inputValue) ||HandoverStringUtil.isVehicleLogoCode(inputValue))) {
            // The code must pass isWaybillNoIsOk and also match at least one of five patterns
            // (materials, waybill, package, cold bind, vehicle logo); if either test fails, the
            // error sound and a toast are used instead.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            popMenu(inputValue);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.cold_transport_err_tips);

        }

    }

    private void popMenu(String inputValue) {
        // The dialog and its view are created lazily and reused across scans; onItemClick sets
        // both to null, so the first scan after a selection builds new ones.
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (mDialogView == null) {
            mDialogView = View.inflate(this, R.layout.cold_choose_layout, null);
        }

        mDialog.setContentView(mDialogView);
        ListView mGridView = (ListView) mDialogView.findViewById(R.id.lv_dialog_choose);

        ColdChooseAdapter mAdapter;
        // Materials codes and cold-bind codes get the cold_transport_item list. Any other code
        // that passed setInputValue (waybill, package or vehicle logo) gets the handover list.
        if (ValidationRuleUtils.isColdMaterialsNO(inputValue)  //物料编码
                ||WayBillUtils.vertifyColdBind(inputValue)) { //冷绑
            mIsWaybill = false;
            mAdapter = new ColdChooseAdapter(this, Arrays.asList(getResources().getStringArray(R.array.cold_transport_item)));
        } else {
            mIsWaybill = true;
            mAdapter = new ColdChooseAdapter(this, Arrays.asList(getResources().getStringArray(R.array.cold_transport_handover_item)));

        }
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        Window window = mDialog.getWindow();
        // The window is made full width and placed at the bottom with no background, so the list
        // appears as a bottom sheet using the pop animation.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        window.setBackgroundDrawable(null);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_pop_animation);
        window.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        if (!mDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mDialog.show();
        }
        // Touching outside the sheet closes it without a selection, which leaves mDialog and
        // mDialogView set for reuse.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        // Stored after the menu opens; a later scan overwrites it before any item is picked.
        mBoxNo = inputValue;


    }

    /**
     * Failed scans are ignored here, with no sound or message.
     */
    @Override
    protected void discernFailure(int discernCode) {

    }

    @Override
    public MvpIPresenter createPresenter() {
        return new ExpressSpotCheckPresenter();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = null;
        // Routing is by list position. Position 0 opens waybill handover for waybill-type codes,
        // or box-and-waybill binding otherwise. Position 1 opens box-and-car binding only for
        // non-waybill codes and starts nothing for waybill codes. Position 2 always opens box
        // recycling, and any other position starts nothing.
        switch (position) {
            case 0: // 提货/绑定调拨
                if(mIsWaybill){
                    intent = new Intent(this, ColdWaybillHandoverActivity.class);
                }else {
                    intent = new Intent(this, ColdBindBoxAndWaybillActivity.class);
                }
                break;
            case 1: // 绑车
                if(!mIsWaybill){
                    intent = new Intent(this, ColdBindBoxAndCarActivity.class);
                }
                break;
            case 2: // 运输回收
                intent = new Intent(this, ColdRecycleBoxActivity.class);
                break;
        }
        if (intent != null) {
            intent.putExtra("old_net_cold_box_no_key",mBoxNo);
            startActivity(intent);
        }

        // The dialog is dismissed and both fields cleared after every tap, even when no screen was
        // started.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialogView = null;
            mDialog = null;
        }
    }

}
