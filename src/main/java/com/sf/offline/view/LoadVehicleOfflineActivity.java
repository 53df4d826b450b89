/*
 * Runs an offline vehicle-loading screen. The vehicle plate, route code and destination arrive in
 * a serialized bean from the launching screen, and each scanned or typed code is parsed,
 * classified and put at the top of an in-memory list. Scans reach discernSuccess and keyboard
 * submits reach the editor listener. Both go through processData, then processWaybillInput, then
 * addToList, which records the load through the presenter with operation 30. A code already in the
 * list opens a confirm dialog whose confirm path records operation 32 and removes the entry. The
 * list size drives the slide control, and completing the slide opens the completion screen.
 */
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.offline.R;
import com.sf.offline.adapter.OfflineLoadVehicleAdapter;
import com.sf.offline.presenter.impl.OfflineVehicleOperatePresenter;
import com.sf.offline.presenter.intfc.OfflineVehicleOperateContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

public class LoadVehicleOfflineActivity extends BaseScanActivity<OfflineVehicleOperateContract.View, OfflineVehicleOperateContract.Presenter>
        implements OfflineVehicleOperateContract.View, SlideToUnlockView.CallBack {

    private String mVehicleLogo;                // 车牌号
    private String mLineCode;                   // 路由码
    private VehicleLoadLineCodeBean codeBean;   // 从输入页面获取的路由码对象
    private EditText edCode;                    // 扫描输入框
    private RelativeLayout rlListLayout;        // 视图容器
    private RelativeLayout rlEmptyLayout;       // 视图容器
    private OfflineLoadVehicleAdapter loadVehicleAdapter;
    /**
     * Newest-first list of accepted codes, used for duplicate checks, the slide counter and the
     * adapter. Every add or remove here is followed by replaceList and updateSlidView so the views
     * match it.
     */
    private final List<BaseListBean> loadVehicleBeanList = new ArrayList<>();    // 数据列表
    /**
     * Non-null only after showEditDialog has run; while it is showing, scans fill its text field
     * instead of being processed.
     */
    private EditTextDialog mEditDialog;         // 手输dialog
    /**
     * Duplicate-scan dialog; processData dismisses it when a new code arrives, and
     * showDeleteDialog builds a new one only when none is showing.
     */
    private TwoButtonDialog mDeleteDialog;      // 删除单号 dialog
    private SlideToUnlockView unlockView;       // 滑动圈车view
    private TwoButtonDialog mBackDialog;        // 返回提示dialog


    /**
     * While the manual-entry dialog is showing, the scan is parsed down to its waybill number and
     * handed to the dialog and nothing is added to the list. Otherwise the keyboard is closed and
     * the raw code goes through the normal processing path.
     */
    @Override
    protected void discernSuccess(String code) {
        if (mEditDialog != null && mEditDialog.isShowing()) {
            WaybillEntity message = WayBillUtils.parseWayBill(code);
            String waybillNo = message.getWaybill();
            mEditDialog.onEditText(waybillNo);
            return;
        }
        InputMethodUtils.closeInputMethod(this);
        processData(code);
    }

    /**
     * Scan failures are ignored here, with no sound or toast.
     */
    @Override
    protected void discernFailure(int errorCode) {

    }

    /**
     * The slide control calls this once unlocked, which updateSlidView allows only when the list
     * has entries. Only the plate is passed on, and finish() also closes the two earlier input
     * screens.
     */
    @Override
    public void onUnlocked() {
        Intent intent = new Intent(mContext, LoadVehicleCompleteOfflineActivity.class);
        intent.putExtra("key_logo_code", mVehicleLogo);
        startActivity(intent);
        finish();
    }

    /**
     * The title-bar back action goes through the exit confirmation rather than closing directly.
     */
    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    @Override
    public OfflineVehicleOperateContract.Presenter createPresenter() {
        return new OfflineVehicleOperatePresenter();
    }

    /**
     * 返回提示弹窗
     */
    private void onBackDialog() {
        // A new confirmation is built only when none is showing, so repeated back presses do not
        // stack dialogs. Only index 1 leads to exit: it starts the crash-operation screen and then
        // finishes, which also closes the input screens.
        if (mBackDialog == null || !mBackDialog.isShowing()) {
            mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    if (index == 1) {
                        exitLoadVehicle();
                        finish();
                    }
                }
            }, getString(R.string.offline_vehicle_exit_hint));
        }
    }

    /**
     * Besides closing itself, this removes the line-code and vehicle-code input screens through
     * ActivityManager, so both exit and completion leave the whole input flow.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityManager.getInstance().finishActivity(LineCodeInputOfflineActivity.class);
        ActivityManager.getInstance().finishActivity(InputVehicleCodeOfflineActivity.class);
    }

    /**
     * 退出装车
     */
    private void exitLoadVehicle() {
        // The target is resolved by action string alone, so it opens only if an installed activity
        // declares that action.
        Intent exitIntent = new Intent("com.sf.leafnet.view.act.CrashOperationActivity");
        startActivity(exitIntent);
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.offline_load_vehicle));
        edCode = findViewById(R.id.edit_input_code);
        // The visible-password variation keeps the soft keyboard from offering suggestions or
        // auto-correct, so codes arrive exactly as entered.
        edCode.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        //强制大写
        edCode.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Each inserted chunk is replaced by its uppercase form, e.g. typing "ab12" stores
                // "AB12", so duplicate checks compare uppercase numbers.
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        edCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String strCode = v.getText().toString().trim();
                // Send, Done, Next or an Enter key-down all submit, and blank text is ignored.
                // Returning true consumes every editor action, so Next does not move focus away
                // from the box.
                if ((actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN))) {
                    if (StringUtil.isNotBlank(strCode)) {
                        processData(strCode);
                    }
                }
                return true;
            }
        });

        // 删除
        setRightText(getString(R.string.offline_delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete action opens the delete screen for the same plate.
                Intent intent = new Intent(mContext, DeleteFromVehicleOfflineActivity.class);
                intent.putExtra("key_logo_code", mVehicleLogo);
                startActivity(intent);
            }
        });

        // The launching screen must put the bean under key_vehicle_bean. The plate, line code and
        // destination are read once here and reused for every save.
        codeBean = (VehicleLoadLineCodeBean) getIntent().getSerializableExtra("key_vehicle_bean");
        mVehicleLogo = codeBean.getVehicleLogo();
        mLineCode = codeBean.getLineCode();
        TextView tvVehicleLogo = findViewById(R.id.tvVehicleLogo);
        // Only the displayed plate goes through splitNumber; mVehicleLogo keeps the unformatted
        // value that is passed to saves and intents.
        tvVehicleLogo.setText(StringUtil.splitNumber(mVehicleLogo));
        TextView tvLineCode = findViewById(R.id.tvLineCode);
        tvLineCode.setText(mLineCode);
        EditText etDestCode = findViewById(R.id.etDestCode);
        // The destination is shown read-only, and saves read it from codeBean, not from this
        // field.
        etDestCode.setText(codeBean.getDestZoneCode());
        etDestCode.setEnabled(false);

        rlListLayout = findViewById(R.id.rlListLayout);
        ListView lvList = findViewById(R.id.lvList);
        // The adapter is built over the shared list, and replaceList is called with it after each
        // add or remove.
        loadVehicleAdapter = new OfflineLoadVehicleAdapter(mContext, loadVehicleBeanList);
        lvList.setAdapter(loadVehicleAdapter);

        unlockView = findViewById(R.id.unlockView);
        unlockView.setCallBack(this);
        unlockView.setSlidText(getString(R.string.offline_vehicle_load_slid));
        // Sliding stays disabled until the first code is accepted.
        unlockView.setSlidEnable(false);

        rlEmptyLayout = findViewById(R.id.rlEmptyLayout);
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_load_vehicle_offline;
    }

    /**
     * 数据处理
     *
     * @param trim
     */
    private void processData(final String trim) {
        // The shared entry point for scanner and keyboard. Codes flagged by
        // RepeatScanUtils.isRepeatScan stop here with no sound or dialog; this is separate from
        // the list-based duplicate check in processWaybillInput. An open duplicate dialog is
        // dismissed before the new code is handled.
        if (InputMethodUtils.isSoftShowing(this)) {
            InputMethodUtils.hideSoftInput(this);
        }
        if (RepeatScanUtils.isRepeatScan(trim)) {
            return;
        }
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }

        processWaybillInput(trim);
    }

    /**
     * 单号处理：正单，子单，袋号，笼车号
     *
     * @param code
     */
    private void processWaybillInput(String code) {
        // Duplicate checks and classification both use the waybill number parsed from the code,
        // not the raw scanned string.
        WaybillEntity entity = WayBillUtils.parseWayBill(code);
        String waybillNo = entity.getWaybill();

        // A non-empty result is the stored type of an entry with the same number. The code is not
        // added again, and the user is offered removal instead.
        String isRepeat = isRepeatCode(waybillNo);
        if (!TextUtils.isEmpty(isRepeat)) {
            // 重复扫描
            showDeleteDialog(isRepeatCode(waybillNo), waybillNo);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
            return;
        }

        BaseListBean bean = new BaseListBean();
        // The checks run in this order and the first match wins, so a number accepted by
        // isPackageNo gets type 2 even if a later check would also accept it.
        if (WayBillUtils.isPackageNo(waybillNo)) {
            // 集包单号扫描(子母件或包号)
            bean.setExpressNo(waybillNo);
            bean.setExpressType("2");
        } else if (WayBillUtils.isWaybillNo(waybillNo)) {
            // 正单扫描
            bean.setExpressNo(waybillNo);
            bean.setExpressType("1");
        } else if (HandoverStringUtil.isCageExpressCode(waybillNo)) {
            // 小车号
            bean.setExpressNo(waybillNo);
            bean.setExpressType("3");
        } else if (WayBillUtils.isBagNo(waybillNo)) {
            // 袋号
            bean.setExpressNo(waybillNo);
            bean.setExpressType("7");
        } else {
            // 单号格式错误
            ToastUtil.showToast(getString(R.string.offline_code_error));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        addToList(bean);
    }


    /**
     * 添加到列表
     *
     * @param bean
     */
    private void addToList(BaseListBean bean) {
        // Plays the success sound and inserts at index 0 so the newest code is on top, then
        // refreshes the adapter. It then saves through the presenter with operation 30, the plate,
        // line code, destination and full bean, and refreshes the slide and empty views.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        loadVehicleBeanList.add(0, bean);
        loadVehicleAdapter.replaceList(loadVehicleBeanList);
        getPresenter().saveOperateData(bean, 30, mVehicleLogo, mLineCode,
                codeBean.getDestZoneCode(), codeBean);
        updateSlidView();
    }


    /**
     * 刷新界面视图
     */
    private void updateView() {
        // Exactly one of the list container and the empty placeholder is visible, chosen by
        // whether the list has any entry.
        if (loadVehicleBeanList.isEmpty()) {
            rlListLayout.setVisibility(View.GONE);
            rlEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            rlListLayout.setVisibility(View.VISIBLE);
            rlEmptyLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 刷新滑动按钮文字和状态
     */
    private void updateSlidView() {
        // With three entries, for example, the count text is formatted with "3" and sliding is
        // enabled. With none, the plain slide text replaces the count text and sliding is
        // disabled.
        String str = String.format(getString(R.string.offline_vehicle_load_slid_count),
                String.valueOf(loadVehicleBeanList.size()));
        if (!loadVehicleBeanList.isEmpty()) {
            unlockView.setSlidEnable(true);
        } else {
            str = getString(R.string.offline_vehicle_load_slid);
            unlockView.setSlidEnable(false);
        }
        unlockView.setSlidText(str);

        updateView();
    }


    /**
     * 手动输入弹窗
     */
    private void showEditDialog() {
        // Builds the manual-entry dialog with confirm disabled and stores it in mEditDialog, which
        // discernSuccess checks to route scans into it.
        mEditDialog = new EditTextDialog(this, new EditTextDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isCommit, final String clip) {
                // The text is validated and processed only when isCommit is false. An invalid
                // waybill returns early and keeps the dialog open with an error. Every other path
                // dismisses the dialog and clears the main input box.
                if (!isCommit) {
                    if (!WayBillUtils.isWaybillNo(clip)) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                        return;
                    }
                    processData(clip);
                }
                mEditDialog.dismiss();
                edCode.setText("");
            }

            @Override
            public void onEditTextResult(String content) {
                WaybillEntity message = WayBillUtils.parseWayBill(content);
                String waybillNo = message.getWaybill();
                // Live check of the dialog content: if the parsed number fails isWaybillNo, the
                // error sound and toast are given, but nothing is blocked here.
                if (!WayBillUtils.isWaybillNo(waybillNo)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(R.string.f_box_pls_input_correct_waybill);
                }
            }
        });
        mEditDialog.setTitle(UiUtils.getString(R.string.f_box_load_vehicle));
        mEditDialog.setEditTextHint(UiUtils.getString(R.string.f_box_dialog_input_hint));
        mEditDialog.setBtnConfirmEnable(false);

    }

    /**
     * 判断是否重复扫描，重复时返回已有单号的类型
     *
     * @param waybillNo
     */
    private String isRepeatCode(String waybillNo) {
        // Compares numbers exactly and in list order. Returns the stored type of the first match,
        // or an empty string when there is none, so callers test for emptiness rather than a
        // boolean.
        if (loadVehicleBeanList.isEmpty()) {
            return "";
        }
        for (BaseListBean bean : loadVehicleBeanList) {
            if (TextUtils.equals(bean.getExpressNo(), waybillNo)) {
                return bean.getExpressType();
            }
        }

        return "";
    }


    /**
     * 重复输入弹窗
     *
     * @param expressType
     * @param expressNo
     */
    public void showDeleteDialog(String expressType, String expressNo) {
        // 弹窗信息
        String dialogHint = "";
        // The hint is chosen by classifying the number again, checking bag before cage, unlike
        // processWaybillInput. If no check matches, the hint stays empty.
        if (WayBillUtils.isPackageNo(expressNo)) { // 集包单号
            dialogHint = String.format(getString(R.string.offline_vehicle_delete_bag_hint),
                    expressNo);
        } else if (WayBillUtils.isWaybillNo(expressNo)) { // 运单号
            dialogHint = String.format(getString(R.string.offline_vehicle_delete_waybill_hint),
                    expressNo);
        } else if (WayBillUtils.isBagNo(expressNo)) {
            dialogHint = String.format(getString(R.string.offline_vehicle_delete_daizi_hint),
                    expressNo);
        } else if (HandoverStringUtil.isCageExpressCode(expressNo)) {
            dialogHint = String.format(getString(R.string.offline_vehicle_delete_cage_hint),
                    expressNo);
        }
        // The repeat sound is played and the dialog is built only when no duplicate dialog is
        // showing.
        if (mDeleteDialog == null || !mDeleteDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            mDeleteDialog = new TwoButtonDialog(LoadVehicleOfflineActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    // Index 0 closes without action, and any other index records the removal.
                    if (index == 0) {
                        return;
                    }
                    processDeleteData(expressNo, expressType);
                }
            }, dialogHint);
        }
    }


    /**
     * 重复扫描，删除
     *
     * @param expressNo
     * @param expressType
     */
    private void processDeleteData(final String expressNo, final String expressType) {
        // Saves the removal with operation 32, passing the plate, empty line and destination
        // values and a null bean, then removes the entry locally. The type passed is the one
        // stored when the code was first added.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        final BaseListBean listBean = new BaseListBean();
        listBean.setExpressNo(expressNo);
        listBean.setExpressType(expressType);
        getPresenter().saveOperateData(listBean, 32,
                mVehicleLogo, "", "", null);
        removeCodeFromList(expressNo);
    }


    /**
     * 列表移除单号
     *
     * @param waybillNo
     */
    private void removeCodeFromList(String waybillNo) {
        // Finds the first entry with the same number and removes it by index, then refreshes the
        // adapter and the slide and empty views.
        int position = -1;
        for (int i = 0; i < loadVehicleBeanList.size(); i++) {
            BaseListBean bean = loadVehicleBeanList.get(i);
            if (TextUtils.equals(bean.getExpressNo(), waybillNo)) {
                position = i;
                break;
            }
        }
        loadVehicleBeanList.remove(position);
        loadVehicleAdapter.replaceList(loadVehicleBeanList);
        updateSlidView();

    }
}
