package com.sf.offline.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.offline.R;
import com.sf.offline.adapter.OfflineUnloadVehicleAdapter;
import com.sf.offline.presenter.impl.OfflineVehicleOperatePresenter;
import com.sf.offline.presenter.intfc.OfflineVehicleOperateContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * des:卸车操作 无网界面
 */
public class UnloadVehicleOfflineActivity extends BaseScanActivity<OfflineVehicleOperateContract.View, OfflineVehicleOperateContract.Presenter> implements
        OfflineVehicleOperateContract.View{

    private OfflineUnloadVehicleAdapter unloadVehicleAdapter;

    /**卸车任务号**/
    private String vehicleLogo;

    /**数据容器**/
    private List<BaseListBean> beanList;

    /**主单统计**/
    private int packageCount = 0;

    /**子单统计**/
    private int pieceCount = 0;

    /**笼统计**/
    private int cageCount = 0;

    /**集包袋**/
    private int sackCount = 0;

    /**卸车列表**/
    private ListView mLvUnloadList;

    /**主单文本**/
    private TextView tvUnLoadPackageText;

    /**子单文本**/
    private TextView tvUnLoadPieceText;

    /**笼文本**/
    private TextView tvUnLoadCageText;

    /**集包袋文本**/
    private TextView tvUnLoadSackText;

    /**主单统计**/
    private TextView tvUnLoadPackageCount;

    /**子单统计**/
    private TextView tvUnLoadPieceCount;

    /**笼统计**/
    private TextView tvUnLoadCageCount;

    /**集包袋统计**/
    private TextView tvUnLoadSackCount;

    /**统计布局**/
    private LinearLayout llCountLayout;

    /**提示信息**/
    private TextView tvScanToast;

    /**退出卸车警告**/
    private TwoButtonDialog mBackDialog;

    /**一键卸车确认**/
    private TwoButtonDialog mConfirmDialog;

    @Override
    protected int onContentView() {
        return R.layout.activity_unload_vehicle_offline;
    }

    @Override
    public OfflineVehicleOperateContract.Presenter createPresenter() {
        return new OfflineVehicleOperatePresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        // Read before initView(), which shows this value as the task number; every saved record
        // also uses it. It is null if the intent lacks the extra.
        vehicleLogo = getIntent().getStringExtra("key_logo_code");
        initView();
        setBarTitle(getString(R.string.offline_unload_vehicle));
        // The one-click unload action is added only when this switch returns false.
        boolean handoverAllUnloadSwitch = CheckOpenUtils.getInstance().getHandoverAllUnloadSwitch();
        if (!handoverAllUnloadSwitch) {
            //一键卸车
            setRightText(UiUtils.getString(R.string.offline_all_unload),
                    UiUtils.getColor(R.color.Color_P),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showConfirmDialog();
                        }
                    });
        }
    }

    private void initView() {
        mLvUnloadList = (ListView) findViewById(R.id.lv_unload_list);
        EditText edtInputNum = (EditText) findViewById(R.id.edtInputUnit);
        ((TextView) findViewById(R.id.tv_unload_vehicle_code)).setText(StringUtil.splitNumber(vehicleLogo));

        tvUnLoadPackageCount = (TextView) findViewById(R.id.tvUnLoadPackageCount);
        tvUnLoadPackageText = (TextView) findViewById(R.id.tv_unLoad_package_count_text);
        tvUnLoadPieceCount = (TextView) findViewById(R.id.tv_unLoad_piece_count);
        tvUnLoadPieceText = (TextView) findViewById(R.id.tv_unLoad_piece_count_text);
        tvUnLoadCageCount = (TextView) findViewById(R.id.tv_unLoad_cage_count);
        tvUnLoadCageText = (TextView) findViewById(R.id.tv_unLoad_cage_text);
        tvUnLoadSackCount = (TextView) findViewById(R.id.tv_unLoad_sack_count);
        tvUnLoadSackText = (TextView) findViewById(R.id.tv_unLoad_sack_text);
        llCountLayout = (LinearLayout) findViewById(R.id.llCountLayout);
        // The count row stays hidden until the first code is accepted in processInputData.
        llCountLayout.setVisibility(View.GONE);
        tvScanToast = (TextView) findViewById(R.id.tv_load_scan_hint);
        edtInputNum.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        edtInputNum.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Upper-cases the whole inserted source, so typing "ab12" stores "AB12" and codes
                // match in upper case.
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        edtInputNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String inputIdOrNum = v.getText().toString().trim();
                // Only send, done, next or a hardware Enter key-down submits, and only for
                // non-blank text. One Enter press gives a single submit because key-up is ignored.
                if ((actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN))
                        && StringUtil.isNotBlank(inputIdOrNum)) {
                    processInputData(inputIdOrNum);
                }
                // Always true, so the editor action counts as handled even when nothing was
                // submitted.
                return true;
            }
        });
        beanList = new ArrayList<>();
        unloadVehicleAdapter = new OfflineUnloadVehicleAdapter(mContext);
        mLvUnloadList.setAdapter(unloadVehicleAdapter);
        mLvUnloadList.setVisibility(View.GONE);
    }

    @Override
    protected void discernSuccess(String str) {
        // Hides the soft keyboard so a scan result is handled without it open.
        InputMethodUtils.closeInputMethod(UnloadVehicleOfflineActivity.this);
        processInputData(str);
    }

    @Override
    protected void discernFailure(int type) {

    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    /**
     * 退出卸车
     */
    private void onBackDialog() {
        if (mBackDialog == null || !mBackDialog.isShowing()) {
            mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    // Index 1 is the confirm button. The operation screen is opened before this
                    // activity finishes.
                    if (index == 1) {
                        exitLoadVehicle();
                        finish();
                    }
                }
            }, getString(R.string.offline_vehicle_exit_hint));
        }
    }

    /**
     * 退出卸车
     */
    private void exitLoadVehicle() {
        // Implicit intent by action string. If no activity declares this action, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent("com.sf.leafnet.view.act.CrashOperationActivity");
        startActivity(intent);
    }

    /**
     * 处理输入的单号
     *
     * @param str 扫描或输入的内容
     */
    private void processInputData(String str) {
        // The global repeat check returns silently with no sound. The list check below plays the
        // repeat tone.
        if (RepeatScanUtils.isRepeatScan(str)) {
            return;
        }
        // The repeat check and classification use the parsed number, not the raw scan text.
        String waybill = WayBillUtils.parseWayBill(str).getWaybill();
        BaseListBean bean = new BaseListBean();
        boolean isRepeatCode = isRepeatCode(waybill);
        if (isRepeatCode) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
            return;
        }
        // Checks run in this order and the first match wins. A code fitting several patterns is
        // counted once, under the earliest type. Type codes: "2" main order, "1" sub order, "3"
        // cage, "7" bag.
        if (WayBillUtils.isPackageNo(waybill)) {
            //主单
            bean.setExpressNo(waybill);
            bean.setExpressType("2");
            packageCount++;
        } else if (WayBillUtils.isWaybillNo(waybill)) {
            //子单
            bean.setExpressNo(waybill);
            bean.setExpressType("1");
            pieceCount++;
        } else if (HandoverStringUtil.isCageExpressCode(waybill)) {
            //笼
            bean.setExpressNo(waybill);
            bean.setExpressType("3");
            cageCount++;
        } else if (WayBillUtils.isBagNo(waybill)) {
            //集包袋
            bean.setExpressNo(waybill);
            bean.setExpressType("7");
            sackCount++;
        } else {
            // Unrecognised codes are not stored and leave every counter unchanged.
            ToastUtil.showToast(getString(R.string.offline_code_error));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        // After the first accepted code the one-click unload action is hidden for the rest of this
        // screen.
        setRightVisibility(View.GONE);
        bean.setExpressStatus("1");
        //更新adapter
        beanList.add(0, bean);
        // Newest entry goes first. The same list instance is handed back to the adapter after each
        // insert.
        unloadVehicleAdapter.replaceList(beanList);
        //存储到数据库
        getPresenter().saveOperateData(bean, 31, vehicleLogo,
                "", "", null);
        // The list replaces the scan hint once it has at least one entry.
        mLvUnloadList.setVisibility(View.VISIBLE);
        tvScanToast.setVisibility(View.GONE);
        updateCountView();
    }

    /**
     * 更新总量
     */
    private void updateCountView() {
        llCountLayout.setVisibility(View.VISIBLE);
        // Counters only grow, so a label shown here is never hidden again. Types with zero scans
        // keep their layout visibility.
        if (packageCount > 0) {
            tvUnLoadPackageCount.setVisibility(View.VISIBLE);
            tvUnLoadPackageCount.setText(String.valueOf(packageCount));
            tvUnLoadPackageText.setVisibility(View.VISIBLE);
        }
        if (pieceCount > 0) {
            tvUnLoadPieceCount.setVisibility(View.VISIBLE);
            tvUnLoadPieceCount.setText(String.valueOf(pieceCount));
            tvUnLoadPieceText.setVisibility(View.VISIBLE);
        }
        if (cageCount > 0) {
            tvUnLoadCageCount.setVisibility(View.VISIBLE);
            tvUnLoadCageCount.setText(String.valueOf(cageCount));
            tvUnLoadCageText.setVisibility(View.VISIBLE);
        }
        if (sackCount > 0) {
            tvUnLoadSackCount.setVisibility(View.VISIBLE);
            tvUnLoadSackCount.setText(String.valueOf(sackCount));
            tvUnLoadSackText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重复号码
     *
     * @param code 单号
     * @return 是否重复
     */
    private boolean isRepeatCode(String code) {
        // Linear search over this screen's entries. The match is exact and case-sensitive on the
        // parsed number.
        if (beanList != null && !beanList.isEmpty()) {
            for (BaseListBean listBean : beanList) {
                if (TextUtils.equals(listBean.getExpressNo(), code)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 弹出框提示
     */
    private void showConfirmDialog() {
        // Prevents stacking a second confirm dialog while one is showing.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            return;
        }
        mConfirmDialog = new TwoButtonDialog(UnloadVehicleOfflineActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                // Index 0 cancels. Any other index runs the whole-vehicle unload, then dismisses.
                if (i == 0) {
                    mConfirmDialog.dismiss();
                } else {
                    unloadByVehicleLogo();
                    mConfirmDialog.dismiss();
                }
            }
        }, getString(R.string.vehicle_unload_act_warm_hint),
                getString(R.string.vehicle_unload_act_confirm_all_upload), false,
                getString(R.string.vehicle_unload_act_confirm_upload));
    }

    /**
     * 根据车牌信息，进行一键卸车
     */
    private void unloadByVehicleLogo() {
        //车牌信息存储到数据库
        BaseListBean bean = new BaseListBean();
        // Only the number is set. Type and status stay unset, unlike the per-code records in
        // processInputData.
        bean.setExpressNo(vehicleLogo);
        getPresenter().saveOperateData(bean, 31, vehicleLogo,
                "", "", null);
        ToastUtil.showToast(R.string.offline_vehicle_unload_success);
        Intent intent = new Intent("com.sf.leafnet.view.act.CrashOperationActivity");
        // This activity is left running, unlike the back-dialog path, which calls finish().
        startActivity(intent);
    }
}
