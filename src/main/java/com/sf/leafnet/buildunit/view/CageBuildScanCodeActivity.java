/*
 * Runs the scan screen for packing items into a cage. Scanned or typed codes go through
 * onHandleData, which checks the destination, duplicates and open dialogs, then
 * processExpressObject picks a presenter request by code type. Presenter callbacks (bag info,
 * upload, delete, RFID bind, completion) update the shared mEntityList, the three counters and
 * mListBean, which is also handed to the presenter. showProgress and cancelProgress toggle
 * mIsCouldScan, so scans are dropped while a request is pending. Sliding the unlock view submits
 * the cage, stores the result in CageBuildCache and opens the completion screen.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.CageBuildAdapter;
import com.sf.leafnet.buildunit.bean.CageBuildDestBean;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.buildunit.constants.BuildUnitConstants;
import com.sf.leafnet.buildunit.constants.CageBuildCache;
import com.sf.leafnet.buildunit.presenter.impl.CageBuildScanCodePresenter;
import com.sf.leafnet.buildunit.presenter.intfc.CageBuildScanCodeContract;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 笼车打包->扫描界面
 */
public class CageBuildScanCodeActivity extends BaseScanActivity<CageBuildScanCodeContract.View, CageBuildScanCodeContract.Presenter> implements CageBuildScanCodeContract.View, SlideToUnlockView.CallBack {

    /* 笼车ID */
    private TextView tvCageID;
    /* 笼车编号 */
    private TextView tvCageNumber;
    /* 目的地线性布局 */
    private LinearLayout llDestEdit;
    /* 目的地输入框 */
    private EditText edtDestination;
    /* 目的地 */
    private TextView tvDestination;
    /* 无快件提示 */
    private RelativeLayout rlEmpty;
    /* 扫描信息 */
    private RelativeLayout rlScanCode;

    /* 重复扫描单号弹窗 */
    private TwoButtonDialog mRepeatDialog;
    /* 目的地不一致弹窗 */
    private TwoButtonDialog mCommonDialog;

    /**
     * Backs the ListView and is refreshed with replaceList on mEntityList after every successful
     * add or delete.
     */
    private CageBuildAdapter mBuildAdapter;

    /* 数据 */
    private List<WaybillEntity> mEntityList;

    /**
     * Label for the plank binding row; it and tvCVPlank both get colour Color_L in onPrepareView.
     */
    private TextView tvCVPlankTitle;
    /* 绑定的签封铅封笼车号 */
    private TextView tvCVPlank;
    /* 扫描件数 */
    private TextView tvScanCount;
    /* 控制是否可扫描 */
    private boolean mIsCouldScan = true;
    /* 输入框 */
    private EditText edtCInput;
    /* 切换目的地 */
    private String mDestCode;
    /**
     * Slide control that submits the cage. It stays disabled while the list is empty and is reset
     * after a failed check or request, so the user can slide again.
     */
    private SlideToUnlockView unlockView;
    /* 笼车验证信息 */
    private EditTextCheckDialog mEditTextCheckDialog;
    /* 包裹重复扫描弹窗 */
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    /* 是否已操作完成笼车 */
    private boolean mIsCompleteCage = false;

    /* 运单 */
    private int mWaybillCount = 0;
    /* 包裹 */
    private int mPackageCount = 0;
    /* 大字 */
    private int mBagCount = 0;

    /* 笼车信息 */
    private CageListBean mListBean;
    /* 重复扫描绑定笼车 */
    private boolean mIsRepeatBindRFID = false;
    /* 显示绑定笼车弹窗与否 */
    private boolean mIsBindRFID = false;
    /* 高价值标识 */
    private String highValueTag;

    /**
     * Looks up views and sets input behaviour. onRequestData writes to several of these views, so
     * it relies on this having run first.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        edtCInput = findViewById(R.id.edtCInput);
        // Requests a numeric soft keyboard; the DigitsKeyListener set below decides which
        // characters are accepted.
        edtCInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        edtCInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String value = v.getText().toString().trim();
                // A submit is Done, Send or Next from the IME, or a hardware Enter key-down. The
                // ACTION_DOWN check stops one Enter press, which sends both down and up, from
                // submitting twice.
                boolean isSureAction = actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN;

                if (isSureAction) {
                    if (StringUtil.isNotBlank(value)) {
                        onHandleData(value);
                    }
                }
                // Returning true consumes every editor action, including non-submits, so no
                // default editor handling runs.
                return true;
            }
        });
        //设置大写
        edtCInput.getText().setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        //输入数字+字符
        edtCInput.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit)));

        tvCageID = findViewById(R.id.tvCageID);
        tvCageNumber = findViewById(R.id.tvCageNumber);
        llDestEdit = findViewById(R.id.llDestEdit);
        edtDestination = findViewById(R.id.edtDestination);
        edtDestination.setRawInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // The destination is uppercased the same way, so the comparisons with mDestCode and the
        // user's org code see upper-case text.
        edtDestination.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        tvDestination = findViewById(R.id.tvDestination);
        rlEmpty = findViewById(R.id.rlEmpty);
        rlScanCode = findViewById(R.id.rlScanCode);
        LinearLayout layoutCVPlank = findViewById(R.id.llCVPlank);
        // The plank row is shown and clickable only when the bind-cage-plank switch is on.
        // Otherwise no click handler is attached.
        if (CheckOpenUtils.getInstance().getBindCagePlankSwitch()) {
            layoutCVPlank.setVisibility(View.VISIBLE);
            layoutCVPlank.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // 清空上次绑定数据
                    CageBuildUtils.setVehiclePlankBean(mListBean, null);
                    // The result comes back to onActivityResult with REQUEST_CODE_CVP, where the
                    // plank list is read back from CageBuildUtils.
                    Intent intent = new Intent(CageBuildScanCodeActivity.this, BuildCageBindCageVehicleActivity.class);
                    startActivityForResult(intent, BuildUnitConstants.REQUEST_CODE_CVP);
                }
            });
        }
        tvCVPlankTitle = findViewById(R.id.tvCVPlankTitle);
        tvCVPlankTitle.setTextColor(getResources().getColor(R.color.Color_L));
        tvCVPlank = findViewById(R.id.tvCVPlank);
        tvCVPlank.setTextColor(getResources().getColor(R.color.Color_L));
        ListView lvScan = findViewById(R.id.lvWaybill);
        mBuildAdapter = new CageBuildAdapter(mContext);
        lvScan.setAdapter(mBuildAdapter);

        tvScanCount = findViewById(R.id.tvScanCount);

        unlockView = findViewById(R.id.unlockView);
        // Sliding stays off until the first item is uploaded or restored from the cache.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(this);
        // The scene set here is set again in onResume, which switches to the high-value scene
        // whenever highValueTag is non-blank.
        HeaderSupplementUtils.setInterceptScene("10700");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The base scene is set first and then overridden, so the high-value scene applies only
        // while highValueTag is non-blank.
        HeaderSupplementUtils.setInterceptScene("10700");
        if (StringUtil.isNotBlank(highValueTag)) {
            HeaderSupplementUtils.setInterceptScene("10706");

        }
    }

    /**
     * Builds the cage state, either fresh from intent extras or restored from CageBuildCache. It
     * then fills the header, counters and list, and hands mListBean to the presenter.
     */
    @Override
    protected void onRequestData() {
        super.onRequestData();
        if (getIntent().hasExtra("key_cage_build_add")) {
            setBarTitle(R.string.cage_build_add);
        } else {
            setBarTitle(R.string.cage_build);
        }
        // A cached bean resumes a cage already in progress. Null means a new cage built from the
        // key_cage_id and key_cage_number extras.
        mListBean = CageBuildCache.getListBean();
        mEntityList = new ArrayList<>();
        if (mListBean == null) {
            mListBean = new CageListBean();
            mListBean.setOpOrgCode(UserInfo.getOrgCode());
            mListBean.setCageID(getIntent().getStringExtra("key_cage_id"));
            mListBean.setCageNo(getIntent().getStringExtra("key_cage_number"));
            // IDs longer than 18 characters are shown unsplit at the smaller x42 size. Shorter
            // ones use x48 and are split into groups of 3 by SplitNumberUtil; for example, a
            // 9-character ID shows as three groups.
            if (StringUtil.isNotBlank(mListBean.getCageID()) && mListBean.getCageID().length() > 18) {
                tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x42));
                tvCageID.setText(mListBean.getCageID());
            } else {
                tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x48));
                tvCageID.setText(SplitNumberUtil.splitNumber(mListBean.getCageID(), 3));
            }
            tvCageNumber.setText(SplitNumberUtil.splitNumber(mListBean.getCageNo(), 3));
        } else {
            // Unlike the new-cage branch there is no blank check here, so the cached bean must
            // carry a non-null cage ID.
            if (mListBean.getCageID().length() > 18) {
                tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x42));
                tvCageID.setText(mListBean.getCageID());
            } else {
                tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x48));
                tvCageID.setText(SplitNumberUtil.splitNumber(mListBean.getCageID(), 3));
            }
            tvCageNumber.setText(SplitNumberUtil.splitNumber(mListBean.getCageNo(), 3));
            edtDestination.setText(mListBean.getDestOrgCode());

            // mBagCount is read from getPocketNum and mPackageCount from getBagNum. getCageNum
            // turns a null or empty count into 0.
            mWaybillCount = getCageNum(mListBean.getWaybillNum());
            mBagCount = getCageNum(mListBean.getPocketNum());
            mPackageCount = getCageNum(mListBean.getBagNum());

            // Only the numbers are restored, so rebuilt rows carry no other entity fields.
            initScanList();

            // Status "1" or "2" marks the cage as completed, which changes how onHandleData treats
            // duplicate scans.
            if (TextUtils.equals(mListBean.getTempCageStatus(), "1") ||
                    TextUtils.equals(mListBean.getTempCageStatus(), "2")) {
                mIsCompleteCage = true;
            }
        }

        llDestEdit.setVisibility(View.VISIBLE);

        // 判断高价值
        if (getIntent().hasExtra("key_hv_type") && StringUtil.isNotBlank(getIntent().getStringExtra("key_hv_type"))) {
            highValueTag = getIntent().getStringExtra("key_hv_type");
            HeaderSupplementUtils.setInterceptScene("10706");
            mListBean.setCageType(16);
        }
        // The presenter gets the bean here. checkDestCode sends it again after each destination
        // write.
        getPresenter().setListBean(mListBean);

        // Only the resume path can fill mEntityList here, so a new cage keeps the empty view and
        // the disabled slide.
        if (!mEntityList.isEmpty()) {
            mBuildAdapter.replaceList(mEntityList);
            rlEmpty.setVisibility(View.GONE);
            rlScanCode.setVisibility(View.VISIBLE);
            unlockView.setSlidEnable(true);
            // cage_build_count takes the waybill, package and bag counts in that order and is
            // rendered as HTML.
            tvScanCount.setText(Html.fromHtml(String.format(getString(R.string.cage_build_count), String.valueOf(mWaybillCount), String.valueOf(mPackageCount), String.valueOf(mBagCount))));
        }

        // This static flag stays true for the life of the screen and is cleared in finish.
        InterceptUtils.isBuildCage = true;
        updateCVPlank();
    }

    /**
     * Shows the plank tip only when the bean holds a non-empty plank list. Both null and empty
     * hide the label.
     */
    private void updateCVPlank() {
        if (mListBean.getCageVehiclePlankList() == null || mListBean.getCageVehiclePlankList().isEmpty()) {
            tvCVPlank.setVisibility(View.GONE);
        } else {
            tvCVPlank.setVisibility(View.VISIBLE);
            tvCVPlank.setText(CageBuildUtils.getCageVehiclePlankTip(mListBean.getCageVehiclePlankList()));
        }
    }

    /**
     * 获取笼车数量
     *
     * @param countResult
     * @return
     */
    private int getCageNum(String countResult) {
        // Null or empty text counts as 0. Any other text must be an integer: "12" gives 12, while
        // non-numeric text makes Integer.parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(countResult)) {
            return 0;
        }
        return Integer.parseInt(countResult);
    }

    /**
     * 初始化放单数据
     */
    private void initScanList() {
        // Each stored number becomes a bare WaybillEntity, appended in stored order. A null or
        // empty list leaves mEntityList empty.
        if (mListBean.getWaybillNos() != null && !mListBean.getWaybillNos().isEmpty()) {

            for (String value : mListBean.getWaybillNos()) {
                WaybillEntity entity = new WaybillEntity();
                entity.setWaybill(value);
                mEntityList.add(entity);
            }

        }
    }

    /**
     * 扫描成功
     * @param code
     */
    @Override
    protected void discernSuccess(String code) {
        // While the RFID dialog is open, a scan fills the dialog's input and triggers its result
        // callback, which runs bindRFIDAgain, instead of being treated as a new item. Otherwise
        // the scan takes the same path as typed input.
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            //过滤连续重复
            if (RepeatScanUtils.isRepeatScan(code)) {
                return;
            }
            mEditTextCheckDialog.onEditText(code);
            mEditTextCheckDialog.onEditTextResult(code);

        } else {
            onHandleData(code);
        }
    }

    /**
     * 处理数据
     *
     * @param value
     */
    private void onHandleData(String value) {
        // 过滤连续重复
        if (RepeatScanUtils.isRepeatScan(value)) {
            return;
        }

        // 不可扫描，返回
        if (!mIsCouldScan) {
            // A request is in flight because showProgress cleared the flag, so the scan is dropped
            // without feedback.
            return;
        }

        // An open repeat dialog or common dialog is closed by the next accepted scan, so a new
        // scan replaces a pending choice rather than stacking dialogs.
        if (mRepeatDialog != null && mRepeatDialog.isShowing()) {
            mRepeatDialog.dismiss();
        }
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        // While the RFID dialog or the package-repeat dialog is open, a new item scan is refused
        // with an error beep and a toast. Those dialogs must be closed first.
        if ((mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing())
                || (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing())) {

            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.cage_rfid_bind_dialog_tip);
            return;
        }
        // Each new scan starts with RFID binding off. getBuildBagInfoResult may turn it on for a
        // package.
        mIsBindRFID = false;
        getPresenter().setCheckRFID(mIsBindRFID);

        // 判断目的地是否填写
        String destValue = edtDestination.getText().toString().trim();
        // An empty destination blocks every scan with a toast and an error sound.
        if (TextUtils.isEmpty(destValue)) {
            ToastUtil.showToast(getString(R.string.cage_build_dest_tip));
            MediaPlayHelper.playErrorVoice();
            return;
        }
        // The destination is handed to the intercept utility before the code is parsed and routed.
        QueryRlsInterceptParamAttributeUtils.setContainerDestCode(destValue);
        // The parsed entity's getWaybill is the key used for the duplicate check and for all the
        // type checks that follow.
        WaybillEntity entity = WayBillUtils.parseWayBill(value);
        //判断单号是否重复
        if (isRepeatScan(entity.getWaybill())) {
            MediaPlayHelper.playRepeatVoice();
            // On a completed cage with the per-upload switch off, a repeat only shows a toast.
            // Otherwise a dialog is offered.
            if (mIsCompleteCage && !CheckOpenUtils.getInstance().getEachUploadFvp25()) {
                //已操作完成笼车 可直接进行下一笼车
                ToastUtil.showToast(getString(R.string.cage_build_repeat));
            } else {
                //未操作完成 展示重复移除弹窗
                boolean isScanBagSM = CageBuildUtils.isScanBagSM(mListBean.getContentDetailList(), entity.getWaybill());
                // The package-repeat dialog, which offers RFID binding, is used only when all of
                // these hold: the code is a package number, the RFID switch is above 0, and either
                // the code is not a sub-main bag scan or the sub-main binding switch is on. Every
                // other repeat gets the plain delete dialog.
                if (WayBillUtils.isPackageNo(entity.getWaybill()) && CheckOpenUtils.getInstance().getCageBindRFIDSwitch() > 0 && (!isScanBagSM || CheckOpenUtils.getInstance().getSubMainPkgBindRFIDSwitch())) {
                    showPackageRepeatDialog(entity);
                } else {
                    showRepeatDialog(entity);
                }
            }
            return;
        }
        //判断目的地是否发生变更 若变更则重新查询目的地三级
        if (!TextUtils.equals(mDestCode, destValue)) {
            showProgress();
            getPresenter().onQueryHqCode(destValue, entity);
        } else {
            processExpressObject(entity);
        }
    }

    // 查询目的地三级返回
    @Override
    public void onQueryHqCodeResult(String result, WaybillEntity waybillEntity) {
        // Storing the returned code lets later scans with the same destination skip the query.
        cancelProgress();
        mDestCode = result;
        processExpressObject(waybillEntity);
    }

    /**
     * 处理完整单号
     *
     * @param waybillEntity （运单、大字、包裹）
     */
    private void processExpressObject(WaybillEntity waybillEntity) {
        // Writes the typed destination into the bean and sends it to the presenter before any
        // request. Passing false skips the own-site check here.
        checkDestCode(false);
        List<WaybillEntity> entityList = new ArrayList<>();
        // Package, waybill and bag checks run in that order and the first match wins. Each matched
        // branch shows progress, so further scans are dropped until the callback.
        if (WayBillUtils.isPackageNo(waybillEntity.getWaybill())) {
            //包裹
            showProgress();
            // The answer arrives in getBuildBagInfoResult.
            getPresenter().getBuildBagInfo(waybillEntity.getWaybill());
        } else if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
            //扫描运单查询rls
            showProgress();
            getPresenter().onQueryRLSWanted(waybillEntity);
        } else if (WayBillUtils.isBagNo(waybillEntity.getWaybill())) {
            // 袋号直接上传
            showProgress();
            // A bag number is uploaded as a single-item list together with the current bean.
            entityList.add(waybillEntity);
            getPresenter().uploadScanExpress(mListBean, entityList);
        } else {
            // A code matching none of the three types is rejected without any request.
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_scan_error));
        }
    }

    /**
     * 是否重复
     *
     * @param waybill
     * @return
     */
    private boolean isRepeatScan(String waybill) {
        // Linear search by number string. TextUtils.equals also treats two nulls as equal.
        if (mEntityList.isEmpty()) {
            return false;
        }
        for (WaybillEntity entity : mEntityList) {
            if (TextUtils.equals(entity.getWaybill(), waybill)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示删除重复运单弹窗
     *
     * @param entity
     */
    private void showRepeatDialog(final WaybillEntity entity) {
        // Only one repeat dialog is shown at a time; a further duplicate while it is open is
        // ignored.
        if (mRepeatDialog != null && mRepeatDialog.isShowing()) {
            return;
        }
        // Waybill wording is the default and is replaced for bag or package numbers.
        String value = String.format(getString(R.string.cage_build_delete_waybill_hint), entity.getWaybill());
        if (WayBillUtils.isBagNo(entity.getWaybill())) {
            value = String.format(getString(R.string.cage_build_delete_daizi_hint), entity.getWaybill());
        } else if (WayBillUtils.isPackageNo(entity.getWaybill())) {
            value = String.format(getString(R.string.cage_build_delete_bag_hint), entity.getWaybill());
        }
        mRepeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                // Index 1 deletes on the server. The list and counters change only in
                // deleteScanExpressResult.
                if (1 == index) {
                    showProgress();
                    getPresenter().deleteScanExpress(entity);
                }
            }
        }, getString(R.string.build_shelf_tip_title), value, false);
    }

    // 删除重复运单返回
    @Override
    public void deleteScanExpressResult(WaybillEntity waybillEntity, BaseException exception) {
        // On error, the list and counters stay unchanged and the code and message are shown.
        cancelProgress();
        if (exception != null) {
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        } else {
            // Only the first row with a matching number is removed.
            int removePosition = -1;
            for (int i = 0; i < mEntityList.size(); i++) {
                if (TextUtils.equals(mEntityList.get(i).getWaybill(), waybillEntity.getWaybill())) {
                    removePosition = i;
                    break;
                }
            }

            // 删除数据源
            mEntityList.remove(removePosition);
            mBuildAdapter.replaceList(mEntityList);

            // An empty list disables the slide, so an empty cage cannot be submitted.
            if (mEntityList.isEmpty()) {
                unlockView.setSlidEnable(false);
            }

            // 修改扫描件数
            String waybill = waybillEntity.getWaybill();
            // The counter is chosen by the deleted number's type, mirroring the increments in
            // uploadScanExpressResult.
            if (WayBillUtils.isPackageNo(waybill)) {
                mPackageCount--;
            } else if (WayBillUtils.isBagNo(waybill)) {
                mBagCount--;
            } else {
                mWaybillCount--;
            }
            tvScanCount.setText(Html.fromHtml(String.format(getString(R.string.cage_build_count), String.valueOf(mWaybillCount), String.valueOf(mPackageCount), String.valueOf(mBagCount))));
        }
    }


    /**
     * 判断目的地是否为自身网点
     *
     * @param isComplete
     * @return
     */
    private boolean checkDestCode(boolean isComplete) {
        // Uppercased again before comparing with the org code and saving to the bean.
        String destValue = edtDestination.getText().toString().trim().toUpperCase();
        // Only the completion path (isComplete true) rejects a destination equal to the user's own
        // org code. Then false is returned and the bean is not updated.
        if (isComplete && TextUtils.equals(destValue, UserInfo.getOrgCode())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.build_unit_destination_not_same));
            return false;
        } else {
            // Otherwise the destination is written to the bean and pushed to the presenter, and
            // the method returns true.
            mListBean.setDestOrgCode(destValue);
            getPresenter().setListBean(mListBean);
        }

        return true;
    }

    /**
     * 显示目的地不一致弹窗
     *
     * @param listBean 笼车信息
     * @param list     扫描内容
     */
    @Override
    public void showDestCheckDialog(CageListBean listBean, List<WaybillEntity> list) {
        // Called by the presenter when a scanned item's destination does not match. It replaces
        // any open common dialog and ends the loading state.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        cancelProgress();
        //是否开启定温三段码拦截
        if (CheckOpenUtils.getInstance().getColdCageInterceptSwitch()) {
            // 点击确定后关闭弹窗，页面无变化
            String value = String.format(getString(R.string.cage_build_cold_dest_error), list.isEmpty() ? "" : list.get(0).getWaybill(), list.isEmpty() || !StringUtil.isNotBlank(list.get(0).getCityCode()) ? "" : list.get(0).getCityCode());
            // With cold-cage interception on, the buttons do nothing and the item is not uploaded.
            mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                }
            }, value, true);
        } else {
            //可继续操作或者删除继续
            String value = String.format(getString(R.string.cage_build_cold_dest_error_choose), list.isEmpty() ? "" : list.get(0).getWaybill(), list.isEmpty() || !StringUtil.isNotBlank(list.get(0).getCityCode()) ? "" : list.get(0).getCityCode());
            // Otherwise index 1 uploads the list anyway, using the bean the presenter passed back.
            mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    if (index == 1) {
                        showProgress();
                        getPresenter().uploadScanExpress(listBean, list);
                    }
                }
            }, value);
        }

    }

    @Override
    protected void setBackListener() {
        // Back always goes through a confirmation dialog instead of closing at once.
        onBackDialog();
    }

    /**
     * 返回弹窗
     */
    private void onBackDialog() {
        // Does nothing while any mCommonDialog is showing, including a destination-mismatch
        // dialog.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            return;
        }
        mCommonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                if (index == 1) {
                    // finish also clears the build flag and closes CageBuildAddActivity.
                    finish();
                }
            }
        }, getString(R.string.build_cage_dialog_repeat_confirm));
    }

    // 获取大字信息返回
    @Override
    public void getBuildBagInfoResult(String phycalBagNo, BuildBagInfo resultData, BaseException exception) {
        List<WaybillEntity> entityList;
        // Only this error code stops processing here. Any other exception falls through to the
        // paths below with whatever resultData holds.
        if (exception != null && TextUtils.equals("30309012", exception.getErrCode())) {
            cancelProgress();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        } else {
            entityList = new ArrayList<>();
            WaybillEntity entity = new WaybillEntity();
            if (resultData != null) {
                // If checkBagCouldLoad with "CL" fails, processing stops with an error sound.
                if (!BuildBagInfoUtils.getInstance().checkBagCouldLoad(resultData, "CL")) {
                    cancelProgress();
                    MediaPlayHelper.playErrorVoice();
                    return;
                }

                // Binding is needed only when the bag info yields a bean with a blank RFID. A bean
                // that already has an RFID is set to null, so no binding is asked for.
                RFIDBindPackageNoBean bean = BuildBagInfoUtils.getInstance().getBagInfoForBind(resultData, false);
                if (bean != null && !TextUtils.isEmpty(bean.getRfid())) {
                    bean = null;
                }
                // For example, switch 1 with a blank-RFID bean gives true. Switch 0 gives false
                // whatever the bean holds.
                mIsBindRFID = CheckOpenUtils.getInstance().getCageBindRFIDSwitch() > 0 && bean != null && TextUtils.isEmpty(bean.getRfid());
                getPresenter().setCheckRFID(mIsBindRFID);

                // For a sub-main build, the main waybill is queried via RLS with the physical bag
                // number attached, and the method returns without uploading. A blank main waybill
                // falls through to the direct upload.
                if (BuildBagInfoUtils.getInstance().isSubMainBuild(resultData)) {
                    String waybillNo = WayBillUtils.getMainWaybillRefactor(resultData.getSubMomBuildBagInfo());
                    if (!TextUtils.isEmpty(waybillNo)) {
                        // 主袋子调用rls信息查询
                        entity.setWaybill(waybillNo);
                        entity.setPhycalBagNo(phycalBagNo);
                        getPresenter().onQueryRLSWanted(entity);
                        return;
                    }
                }
            }
            // 代字笼和快件袋直接上传
            entity.setWaybill(phycalBagNo);
            entityList.add(entity);
            // When binding is required, the upload waits for the RFID dialog. Progress stays
            // shown, so only the dialog's own scan path accepts input.
            if (mIsBindRFID) {
                showBindRFIDDialog(entity);
            } else {
                getPresenter().uploadScanExpress(mListBean, entityList);
            }
        }
    }


    // 上传快件返回
    @Override
    public void uploadScanExpressResult(List<WaybillEntity> uploadList, BaseException exception) {
        // On error nothing is added and the code and message are shown with an error sound.
        cancelProgress();
        if (exception != null) {
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }
        MediaPlayHelper.playSuccessVoice();

        // New items go to the top, so the latest scan appears first.
        mEntityList.addAll(0, uploadList);

        // 修改扫描件数
        String waybill = uploadList.get(0).getWaybill();
        if (WayBillUtils.isPackageNo(waybill)) {
            mPackageCount++;
        } else if (WayBillUtils.isBagNo(waybill)) {
            mBagCount++;
        } else {
            mWaybillCount++;
        }

        // 包裹中新增
        if (StringUtil.isNotBlank(uploadList.get(0).getPhycalBagNo())) {
            CageBuildUtils.addCurScanToList(mListBean, uploadList.get(0));
        }

        mBuildAdapter.replaceList(mEntityList);
        rlEmpty.setVisibility(View.GONE);
        rlScanCode.setVisibility(View.VISIBLE);
        unlockView.setSlidEnable(true);
        tvScanCount.setText(Html.fromHtml(String.format(getString(R.string.cage_build_count), String.valueOf(mWaybillCount), String.valueOf(mPackageCount), String.valueOf(mBagCount))));
    }

    /**
     * 解锁完成
     */
    @Override
    public void onUnlocked() {
        // A blank destination resets the slide and refuses to submit.
        if (TextUtils.isEmpty(edtDestination.getText().toString().trim().toUpperCase())) {
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_destination_empty));
            return;
        }
        // The true flag rejects the user's own org code. Otherwise the destination is saved to the
        // bean before submitting.
        if (!checkDestCode(true)) {
            unlockView.resetView();
            return;
        }
        showProgress();
        getPresenter().completeCageBuild(mListBean);
    }

    // 笼车完成返回
    @Override
    public void completeCageBuildResult(SubmitCageInfoResp infoResp, BaseException exception) {
        // On failure the slide is reset so the user can retry.
        cancelProgress();
        if (exception != null) {
            // 解锁失败重置view
            unlockView.resetView();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }

        // Server counts overwrite the bean's counts. The cache is then cleared and holds only this
        // bean for the completion screen.
        mListBean.setNum(infoResp.getNum());
        mListBean.setBagNum(infoResp.getBagNum());
        mListBean.setWaybillNum(infoResp.getWaybillNum());
        mListBean.setPocketNum(infoResp.getPocketNum());
        CageBuildCache.clearData();
        CageBuildCache.setListBean(mListBean);

        Intent intent = new Intent(CageBuildScanCodeActivity.this, CageBuildCompleteActivity.class);
        // The high-value tag is forwarded so the completion screen gets the same extra.
        if (StringUtil.isNotBlank(highValueTag)) {
            intent.putExtra("key_hv_type", highValueTag);
        }
        startActivity(intent);
        // finish clears the build flag and closes CageBuildAddActivity, so neither screen stays
        // behind the completion screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 3 reads a CageBuildDestBean and updates tvDestination and the bean's
            // destination, remark and waybill destination. edtDestination is not changed.
            if (3 == requestCode) {
                CageBuildDestBean cageBuildDestBean = (CageBuildDestBean) data.getSerializableExtra("key_cage_build_dest");
                tvDestination.setText(cageBuildDestBean.getDestOrgCode());
                mListBean.setDestOrgCode(cageBuildDestBean.getDestOrgCode());
                mListBean.setCageRemark(cageBuildDestBean.getCageRemark());
                mListBean.setWaybillDest(cageBuildDestBean.getWaybillDest());
            } else if (BuildUnitConstants.REQUEST_CODE_CVP == requestCode) {
                // 绑定板车返回
                mListBean.setCageVehiclePlankList(CageBuildUtils.getVehiclePlankBean().getCageVehiclePlankList());
                // Refreshes the plank label from the list just copied into the bean.
                updateCVPlank();
            }
        }
    }

    /**
     * Recognition failures are ignored; nothing is shown.
     */
    @Override
    protected void discernFailure(int status) {

    }

    /**
     * 显示绑定RIFD弹窗
     *
     * @param entity
     */
    @Override
    public void showBindRFIDDialog(WaybillEntity entity) {
        // Alerts the operator with an error beep and vibration that an RFID scan is needed.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);

        showEditCheckDialog(entity);
    }

    private void showEditCheckDialog(WaybillEntity entity) {
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            return;
        }

        // The dialog is forced when the RFID switch is 2. Then its buttons are set up differently,
        // and its confirm branch skips the upload.
        boolean isForceLoad = CheckOpenUtils.getInstance().getCageBindRFIDSwitch() == 2;
        //显示绑定RFID
        mEditTextCheckDialog = new EditTextCheckDialog(CageBuildScanCodeActivity.this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean isConfirm, String phycalBagNos) {
                // In repeat-bind mode, confirm only closes the dialog and clears the flag.
                if (isConfirm) {
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mIsRepeatBindRFID = false;
                        return;
                    }

                    //强制装笼 不进行过车信息添加
                    if (isForceLoad) {
                        cancelProgress();
                    } else {
                        List<WaybillEntity> entityList = new ArrayList<>();
                        entityList.add(entity);
                        getPresenter().uploadScanExpress(mListBean, entityList);
                    }
                } else {
                    // In repeat mode the other button closes both this dialog and the
                    // package-repeat dialog.
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mTwoButtonCheckDialog.dismiss();
                        return;
                    }

                    // 强制装笼不做处理
                    if (!isForceLoad) {
                        cancelProgress();
                    }
                }
                // After the non-repeat branches, the dialog closes and the typed input is cleared.
                mEditTextCheckDialog.dismiss();
                edtCInput.setText("");
            }

            @Override
            public void onEditTextResult(String result) {
                // Every RFID scanned or entered in the dialog is checked and, if valid, bound.
                bindRFIDAgain(result, entity);
            }
        });
        // Repeat mode uses the delete tip and its own button texts and keeps confirm enabled.
        if (mIsRepeatBindRFID) {
            mEditTextCheckDialog.setTip(getString(R.string.cage_rfid_bind_delete_tip));
            mEditTextCheckDialog.setTipVisibility(true);
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.cage_rfid_bind_back));
            mEditTextCheckDialog.setBtnConfirmText(getString(R.string.build_shelf_add_cancel));
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_P);
        } else {
             // 默认确定不可点击
            mEditTextCheckDialog.setBtnConfirmEnable(false);
            mEditTextCheckDialog.setTipVisibility(true);
            // Normal mode re-enables confirm with its own texts and colour. Forced mode changes
            // the cancel text and calls setBtnVisibility.
            if (!isForceLoad) {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.cage_rfid_bind_pass));
                mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
                mEditTextCheckDialog.setBtnConfirmText(getString(R.string.cage_rfid_bind_cancel));
                mEditTextCheckDialog.setBtnConfirmEnable(true);
                mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
            } else {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.cage_rfid_bind_cancel));
                mEditTextCheckDialog.setBtnVisibility();
            }
            mEditTextCheckDialog.setTip(getString(R.string.cage_rfid_bind_edit_tip));
        }
    }

    /**
     * 修改RFID
     *
     * @param phycalBagNo
     * @param billEntity
     */
    private void bindRFIDAgain(String phycalBagNo, final WaybillEntity billEntity) {
        // An invalid pocket number keeps the dialog open, shows the error tip and empties the
        // input.
        if (!WayBillUtils.isRFIDPocketNo(phycalBagNo)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);

        } else {
            // A valid number closes the package-repeat dialog (in repeat mode) and this dialog,
            // then binds the scanned RFID to the item's number.
            if (mIsRepeatBindRFID) {
                mTwoButtonCheckDialog.dismiss();
            }
            mEditTextCheckDialog.dismiss();
            RFIDBindPackageNoBean bean = new RFIDBindPackageNoBean();
            bean.setBagNo(billEntity.getWaybill());
            bean.setRfid(phycalBagNo);

            showProgress();
            getPresenter().bindRFID(bean, billEntity);
        }
    }

    /**
     * 绑定笼车结果
     *
     * @param exception
     * @param billEntity
     */
    @Override
    public void bindRFIDResult(BaseException exception, WaybillEntity billEntity) {
        // Any error clears repeat mode. The other code is shown as a toast.
        cancelProgress();
        if (exception != null) {
            mIsRepeatBindRFID = false;
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // 30309048 重复绑定笼车
            if (TextUtils.equals(exception.getErrCode(), "30309048")) {
                showRepeatBindRFIDDialog();
            } else {
                ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            }
            return;
        }

        // After a successful bind on a new item, the item is uploaded. In repeat mode the item is
        // already in the cage, so only the flag is reset.
        if (!mIsRepeatBindRFID) {
            // 直接调装笼接口
            List<WaybillEntity> entityList = new ArrayList<>();
            entityList.add(billEntity);
            showProgress();
            getPresenter().uploadScanExpress(mListBean, entityList);
        } else {
            mIsRepeatBindRFID = false;
        }
    }

    /**
     * 展示重复扫描包裹绑笼车弹窗
     *
     * @param entity
     */
    private void showPackageRepeatDialog(final WaybillEntity entity) {
        // Only one package-repeat dialog is shown at a time.
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            return;
        }
        // 播放重复声音
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);

        String value = String.format(getString(R.string.cage_rfid_bind_repeat_package), entity.getWaybill());
        mTwoButtonCheckDialog = new TwoButtonCheckDialog(CageBuildScanCodeActivity.this, new TwoButtonCheckDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                // Index 1 enters repeat-bind mode and opens the RFID dialog. Index 2 deletes
                // through the presenter without showing progress. Any other index just closes.
                if (1 == index) {
                    mIsRepeatBindRFID = true;
                    // 绑定笼车
                    showBindRFIDDialog(entity);
                } else if (2 == index) {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                    // 调用删除接口
                    getPresenter().deleteScanExpress(entity);
                } else {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                }
            }
        }, getString(R.string.warm_prompt), value, getString(R.string.cage_rfid_bind_pre), getString(R.string.cage_rfid_bind_back_load), false);

        // Adds a third button for deletion, which reports as index 2 in the listener above.
        mTwoButtonCheckDialog.setLineVisibility();
        mTwoButtonCheckDialog.setDeleteButton(getString(R.string.cage_rfid_bind_delete));
    }

    /**
     * Informational dialog whose click handler does nothing; it replaces any open common dialog.
     */
    private void showRepeatBindRFIDDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }

        mCommonDialog = new TwoButtonDialog(CageBuildScanCodeActivity.this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {

            }
        }, getString(R.string.warm_prompt), getString(R.string.cage_rfid_bind_repeat_bind), true, getString(R.string.cage_build_i_know));
    }

    /**
     * 当前界面结束
     */
    @Override
    public void finish() {
        // Each finish path, both the back confirmation and completion, clears the flag and closes
        // CageBuildAddActivity.
        super.finish();
        InterceptUtils.isBuildCage = false;
        ActivityManager.getInstance().finishActivity(CageBuildAddActivity.class);
    }

    @Override
    public void showProgress() {
        // Clears mIsCouldScan so onHandleData drops scans. Each request path must end in
        // cancelProgress, or scanning stays blocked.
        mIsCouldScan = false;
        //加载等待框
        showLoadingTitle("");
    }

    @Override
    public void cancelProgress() {
        // Re-enables scanning. Several callbacks call this first, even on error.
        mIsCouldScan = true;
        //加载等待框
        cancelLoadingTitle();
    }

    @Override
    public CageBuildScanCodeContract.Presenter createPresenter() {
        return new CageBuildScanCodePresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_cage_build_scan_code;
    }
}
