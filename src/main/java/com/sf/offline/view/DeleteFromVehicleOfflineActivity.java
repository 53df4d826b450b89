/*
 * Handles offline removal of scanned items from a vehicle, identified by the logo code passed in
 * the launching intent. Codes arrive either from the hardware scanner through discernSuccess or
 * from the manual input box through its editor action, and both paths go through processData.
 * processData drops repeats, classifies the code, adds it to the front of the shared list shown by
 * the adapter, hands it to the presenter for saving and refreshes the four per-type counters.
 */
package com.sf.offline.view;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.utils.ToastUtil;
import com.sf.offline.R;
import com.sf.offline.adapter.OfflineUnloadVehicleAdapter;
import com.sf.offline.presenter.impl.OfflineVehicleOperatePresenter;
import com.sf.offline.presenter.intfc.OfflineVehicleOperateContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

public class DeleteFromVehicleOfflineActivity extends BaseScanActivity<OfflineVehicleOperateContract.View, OfflineVehicleOperateContract.Presenter> implements OfflineVehicleOperateContract.View {
    private TextView tvDeletePackageCount, tvDeletePieceCount, tvDeleteCageCount, tvDeleteSackCount;

    /**
     * Items recorded in this session, newest first; it backs both the adapter and the duplicate
     * check.
     */
    private List<BaseListBean> mBaseList;
    /**
     * The four counters only ever increase and are never reset while the activity lives.
     */
    private int packageCount = 0;
    private int pieceCount = 0;
    private int cageCount = 0;
    private int sackCount = 0;
    private String vehicleLogo;

    private OfflineUnloadVehicleAdapter deleteAdapter;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        setBarTitle(getString(R.string.offline_delete));
        // The vehicle code from the intent is used both for the header text and for every saved
        // record.
        vehicleLogo = getIntent().getStringExtra("key_logo_code");

        ListView lvDelete = findViewById(R.id.lv_vehicle_del_waybill);
        EditText edtScan = findViewById(R.id.edtInputUnit);
        TextView tvDeleteVehicleCode = findViewById(R.id.tv_vehicle_del_waybill_vehicle_code);
        tvDeletePackageCount = findViewById(R.id.tv_vehicle_del_bag_count);
        tvDeletePieceCount = findViewById(R.id.tv_vehicle_del_waybill_count);
        tvDeleteCageCount = findViewById(R.id.tv_vehicle_del_cage_count);
        tvDeleteSackCount = findViewById(R.id.tv_vehicle_del_sack_count);
        tvDeleteVehicleCode.setText(StringUtil.splitNumber(vehicleLogo));

        // The visible-password variation keeps the keyboard from offering suggestions or
        // autocorrecting scanned codes.
        edtScan.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Each inserted chunk is upper-cased, so a typed code such as "abc" is stored and compared
        // as "ABC".
        edtScan.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        edtScan.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String input = v.getText().toString().trim();
                // Send, Done, Next or an Enter key-down all submit; the listener returns true for
                // every event, so the keyboard action is always consumed even when nothing is
                // submitted.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                        || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    if (StringUtil.isNotBlank(input)) {
                        processData(input);
                    }
                }
                return true;
            }
        });

        // The list is created here, after the scan listeners are set, which is why isRepeatCode
        // still guards against null.
        mBaseList = new ArrayList<>();
        deleteAdapter = new OfflineUnloadVehicleAdapter(mContext);
        lvDelete.setAdapter(deleteAdapter);
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_delete_vehicle_offline;
    }

    @Override
    protected void discernSuccess(String code) {
        // The keyboard is hidden before a scanner result is handled.
        InputMethodUtils.closeInputMethod(this);
        processData(code);
    }

    @Override
    protected void discernFailure(int erroCode) {

    }

    @Override
    public OfflineVehicleOperateContract.Presenter createPresenter() {
        return new OfflineVehicleOperatePresenter();
    }

    private void processData(String input) {
        //1：判断是否重复扫描
        if (RepeatScanUtils.isRepeatScan(input)) {
            return;
        }
        // Duplicates are checked on the parsed waybill, not the raw input, so two raw strings that
        // parse to the same number count as one.
        String code = WayBillUtils.parseWayBill(input).getWaybill();
        if (isRepeatCode(code)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
            return;
        }
        //2: 按单号类型分类计数
        BaseListBean bean = new BaseListBean();
        // The checks run in this order and the first match wins, so a code matching several rules
        // is filed under the earliest one; each type gets its own type string and counter.
        if (WayBillUtils.isPackageNo(code)) {//包裹
            bean.setExpressNo(code);
            bean.setExpressType("2");
            packageCount++;
        } else if (WayBillUtils.isWaybillNo(code)) {//运单
            bean.setExpressNo(code);
            bean.setExpressType("1");
            pieceCount++;
        } else if (HandoverStringUtil.isCageExpressCode(code)) {//笼车
            bean.setExpressNo(code);
            bean.setExpressType("3");
            cageCount++;
        } else if (WayBillUtils.isBagNo(code)) {//集包
            bean.setExpressNo(code);
            bean.setExpressType("7");
            sackCount++;
        } else {
            // An unrecognised code only shows a toast and plays the error sound; nothing is
            // listed, counted or saved.
            ToastUtil.showToast(getString(R.string.offline_code_error));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        // Once any item is recorded, the right-hand title bar button is hidden.
        setRightVisibility(View.GONE);
        // Inserting at index 0 puts the latest scan at the top of the list.
        mBaseList.add(0, bean);
        deleteAdapter.replaceList(mBaseList);
        // Each accepted item is saved right away with operation type 32 and the current vehicle
        // code.
        getPresenter().saveOperateData(bean, 32, vehicleLogo, "", "", null);

        //更新清单
        updateCountView();
    }

    /**
     * 更新：包裹，运单，笼车，集包数量
     */
    private void updateCountView() {
        tvDeletePackageCount.setText(String.valueOf(packageCount));
        tvDeletePieceCount.setText(String.valueOf(pieceCount));
        tvDeleteCageCount.setText(String.valueOf(cageCount));
        tvDeleteSackCount.setText(String.valueOf(sackCount));
    }

    /**
     * 判断单号是否已在列表中
     *
     * @param code 单号
     * @return 已存在返回 true
     */
    private boolean isRepeatCode(String code) {
        if (null == mBaseList || mBaseList.isEmpty()) {
            return false;
        }
        // Linear scan; TextUtils.equals also treats two null numbers as equal.
        for (BaseListBean bean : mBaseList) {
            if (TextUtils.equals(bean.getExpressNo(), code)) {
                return true;
            }
        }
        return false;
    }
}
