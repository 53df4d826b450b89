/*
 * Runs the batch vehicle-change scan screen: onRequestData reads the original and new vehicle or
 * task data from the launching Intent, shows it and hands it to the presenter before any scan.
 * Every scanned or typed code enters onHandleData, which first makes sure a destination dept code
 * is confirmed (online through the presenter, or offline with WayBillUtils.verifyDeptCode and a
 * confirm dialog), then classifies the code and uploads it through the presenter. Presenter
 * callbacks report results: each successful upload is prepended to mContentInfos, bumps a per-type
 * counter, refreshes the list and enables the slide-to-commit control. showProgress clears
 * mCouldScan and cancelProgress sets it again, so input is dropped while an upload is pending.
 * Finishing, by slide or after a successful upload-all, opens the complete screen, closes the
 * three earlier step activities and passes the counts to the presenter.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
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
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.NetworkState;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.ChangeVehicleScanCodeAdapter;
import com.sf.leafnet.handover.bean.ChangeVehicleTaskCodeBean;
import com.sf.leafnet.handover.bean.ChangeVehicleTaskOrgVDBean;
import com.sf.leafnet.handover.presenter.impl.ChangeVehicleWithTaskScanCodePresenter;
import com.sf.leafnet.handover.presenter.intfc.ChangeVehicleWithTaskScanCodeContract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.VehicleLogoListDialog;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 批量换车处理界面窗口<p>
 */
public class ChangeVehicleWithTaskScanCodeActivity
        extends BaseScanActivity<ChangeVehicleWithTaskScanCodeContract.View, ChangeVehicleWithTaskScanCodeContract.Presenter>
        implements ChangeVehicleWithTaskScanCodeContract.View, SlideToUnlockView.CallBack {

    /**
     * Field for typed codes; its filter upper-cases input and its editor action sends the text to
     * onHandleData.
     */
    private EditText edtInputUnit;
    private TextView tvDestVehicle, tvOrgVehicle1, tvOrgVehicle2, tvOrgVehicleTip, tvChangeCount, tvLineCode,
            tvLineCodeTitle;
    private EditText etDestCode;
    private SlideToUnlockView unlockView;

    private LinearLayout llEmptyLayout, llLineCode, llDestCode;
    private ListView lvExpressList;
    private ChangeVehicleScanCodeAdapter mExpressAdapter;

    private TwoButtonDialog mCommonDialog;
    private VehicleLogoListDialog mLogoListDialog;
    /**
     * Set false by showProgress and true by cancelProgress; onHandleData ignores all input while
     * it is false.
     */
    private boolean mCouldScan = true;
    /**
     * True once the destination code is accepted, whether from the Intent, the online check, the
     * offline check or the user's override in the confirm dialog; any edit to etDestCode resets it
     * through that field's input filter.
     */
    private boolean mIsDestCodeCheckOut = false;

    /**
     * Set only when the Intent has no key_requiredID; while it is empty, getVehicleLogoList falls
     * back to the first new task bean.
     */
    private String mNewVehicleLogo;
    /**
     * Single original vehicle logo from the Intent; when it is set, mOrgTaskCodeBeans is not
     * loaded and the list helpers use this value alone.
     */
    private String mOrgVehicleLogo;
    /**
     * Uploaded items, newest first; used for the local duplicate check and for the item count
     * shown on the slide text.
     */
    private List<ContentInfo> mContentInfos;
    /**
     * Per-type counters raised in updateUIForUploadSuccess; mPackageCount also takes any content
     * type outside the switch's named cases.
     */
    private int mWaybillCount = 0;
    private int mPackageCount = 0;
    private int mCageCount = 0;
    private int mBagCount = 0;
    private String mStartTime;
    /**
     * Set before an upload-all request and cleared again if it fails; finish reports it as "1" or
     * "0".
     */
    private boolean isAll = false;

    /**
     * Filled only when the Intent carries key_requiredID.
     */
    private ArrayList<ChangeVehicleTaskCodeBean> mNewTaskCodeBeans;
    /**
     * Loaded only when the Intent has no key_org_vehicle_logo extra.
     */
    private ArrayList<ChangeVehicleTaskCodeBean> mOrgTaskCodeBeans;

    @Override
    protected int onContentView() {
        return R.layout.act_change_vehicle_with_task;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        setBarTitle(R.string.change_vehicle_act_title);

        edtInputUnit = findViewById(R.id.edtInputUnit);
        edtInputUnit.setHint(R.string.load_detail_waybill_bag_cage_bag);
        // Upper-cases each inserted chunk, so codes are handled in one case whether typed or
        // pasted.
        edtInputUnit.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        // Reacts to IME send, done or next and to a hardware Enter key-down; it returns true every
        // time, so the event is consumed even when the text is blank and ignored.
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String result = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (StringUtil.isNotBlank(result)) {
                        onHandleData(result);
                    }
                }
                return true;
            }
        });

        findViewById(R.id.llOrgVehicleTag).setVisibility(View.VISIBLE);
        tvOrgVehicleTip = findViewById(R.id.tvOrgVehicleTip);
        tvOrgVehicleTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrgVehicleLogoList();
            }
        });
        tvOrgVehicle1 = findViewById(R.id.tvOrgVehicle1);
        tvOrgVehicle2 = findViewById(R.id.tvOrgVehicle2);

        findViewById(R.id.llDestVehicleTag).setVisibility(View.VISIBLE);
        tvDestVehicle = findViewById(R.id.tvDestVehicle);
        llLineCode = findViewById(R.id.llLineCode);
        tvLineCode = findViewById(R.id.tvLineCode);
        tvLineCodeTitle = findViewById(R.id.tvLineCodeTitle);

        llDestCode = findViewById(R.id.llDestCode);
        etDestCode = findViewById(R.id.etDestCode);
        // The raw input type selects a visible-password style keyboard while leaving the field's
        // display unchanged.
        etDestCode.setRawInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        etDestCode.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Any edit to the destination code drops the earlier confirmation, so the next
                // scan validates it again.
                mIsDestCodeCheckOut = false;
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        etDestCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String result = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (StringUtil.isNotBlank(result)) {
                        // An empty result tells lockEtInput to validate only the destination code,
                        // with no scanned content to resume afterwards.
                        lockEtInput("");
                    }
                }
                return true;
            }
        });

        edtInputUnit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    edtInputUnit.clearFocus();
                    edtInputUnit.setCursorVisible(false);
                } else {
                    edtInputUnit.setCursorVisible(true);
                }
            }
        });

        etDestCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving an editable, non-empty, unconfirmed destination field starts validation;
                // when the field was disabled by a preset code, this path is skipped.
                if (!hasFocus && etDestCode.isEnabled()) {
                    etDestCode.clearFocus();
                    etDestCode.setCursorVisible(false);
                    if (!TextUtils.isEmpty(etDestCode.getText().toString().trim()) && !mIsDestCodeCheckOut) {
                        lockEtInput("");
                    }
                } else {
                    etDestCode.setCursorVisible(true);
                }
            }
        });

        findViewById(R.id.vLine).setVisibility(View.VISIBLE);

        llEmptyLayout = findViewById(R.id.llEmptyLayout);
        TextView tvEmptyHint = findViewById(R.id.tvEmptyHint);
        tvEmptyHint.setText(R.string.load_detail_waybill_bag_cage_bag);
        lvExpressList = findViewById(R.id.lvExpressList);
        mExpressAdapter = new ChangeVehicleScanCodeAdapter(mContext);
        lvExpressList.setAdapter(mExpressAdapter);
        mContentInfos = new ArrayList<>();

        findViewById(R.id.llBottom).setVisibility(View.VISIBLE);
        tvChangeCount = findViewById(R.id.tvChangeCount);
        tvChangeCount.setVisibility(View.GONE);
        unlockView = findViewById(R.id.unlockView);
        // Committing stays disabled until the first successful upload enables it in
        // updateUIForUploadSuccess.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(this);

        // The title-bar action offers changing all items at once; updateUIForUploadSuccess hides
        // it after the first single item is uploaded.
        setRightText(getString(R.string.change_vehicle_act_right_text), UiUtils.getColor(R.color.Color_P), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoListDialog();
            }
        });
    }

    /**
     * Builds the one-entry list for the upload-all dialog: the free-form new logo when set,
     * otherwise the first new task's code plus its dest code, which needs mNewTaskCodeBeans to be
     * non-empty.
     */
    private List<String> getVehicleLogoList() {
        List<String> vehicleLogoList = new ArrayList<>();
        if (TextUtils.isEmpty(mNewVehicleLogo)) {
            vehicleLogoList.add(SplitNumberUtil.splitNumber(mNewTaskCodeBeans.get(0).getTaskCode(), 3)
                    + " \uff08" + mNewTaskCodeBeans.get(0).getDestCode() + ")");
        } else {
            vehicleLogoList.add(SplitNumberUtil.splitNumber(mNewVehicleLogo, 3));
        }
        return vehicleLogoList;
    }

    /**
     * Replaces any dialog already showing; confirming starts uploadAllChangeVehicleExpress, whose
     * result comes back in uploadAllChangeVehicleExpressResult.
     */
    private void showLogoListDialog() {
        if (null != mLogoListDialog && mLogoListDialog.isShowing()) {
            mLogoListDialog.dismiss();
        }
        mLogoListDialog = new VehicleLogoListDialog(mContext, getVehicleLogoList());
        mLogoListDialog.show();

        mLogoListDialog.setTitle(getString(R.string.vehicle_unload_act_warm_hint));
        mLogoListDialog.setLeftText(getString(R.string.handover_activity_scan_cancel));
        mLogoListDialog.setRightText(getString(R.string.change_vehicle_act_confirm_change_vehicle));
        mLogoListDialog.setNoticeMsg(getString(R.string.change_vehicle_all_notice));
        mLogoListDialog.setTipMsg(getString(R.string.change_vehicle_all_confirm));

        mLogoListDialog.setOnExhibitionListener(new VehicleLogoListDialog.OnExhibitionListener() {
            @Override
            public void onLeftButtonClick() {
                mLogoListDialog.dismiss();
            }

            @Override
            public void onRightButtonClick() {
                mLogoListDialog.dismiss();
                showProgress();
                // isAll is set before the request, so a success that leads through onUnlocked to
                // finish reports "1".
                isAll = true;
                getPresenter().uploadAllChangeVehicleExpress();
            }
        });
    }

    /**
     * Info-only dialog listing every original task with a single acknowledge button; it opens from
     * tvOrgVehicleTip, which only the last branch of setOrgVehicleLogo leaves visible.
     */
    private void showOrgVehicleLogoList() {
        if (null != mLogoListDialog && mLogoListDialog.isShowing()) {
            mLogoListDialog.dismiss();
        }
        mLogoListDialog = new VehicleLogoListDialog(mContext, getOrgVehicleLogos());
        mLogoListDialog.show();

        mLogoListDialog.setTitle(getString(R.string.vehicle_unload_act_warm_hint));
        mLogoListDialog.setLeftButtonVisibility(false);
        mLogoListDialog.setNoticeMsg(String.format(getString(R.string.change_vehicle_org_tip), mOrgTaskCodeBeans.size()));
        mLogoListDialog.setRightText(getString(R.string.change_vehicle_i_know));
        mLogoListDialog.setTipMsg("");

        mLogoListDialog.setOnExhibitionListener(new VehicleLogoListDialog.OnExhibitionListener() {
            @Override
            public void onLeftButtonClick() {
                mLogoListDialog.dismiss();
            }

            @Override
            public void onRightButtonClick() {
                mLogoListDialog.dismiss();
            }
        });
    }

    /**
     * Used by onHandleDataForDestCode when more than one original task is loaded, where
     * single-item scanning is refused; any instance already showing is dismissed first.
     */
    private void showConfirmDialog() {
        if (null != mCommonDialog && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog v) {

            }
        }, getString(R.string.vehicle_unload_act_warm_hint), getString(R.string.change_vehicle_morn_vehicle_logo), true);
    }

    /**
     * One display string per original task bean: the task code run through
     * SplitNumberUtil.splitNumber with 3, followed by its dest code.
     */
    private List<String> getOrgVehicleLogos() {
        List<String> orgCarLogos = new ArrayList<>();
        for (ChangeVehicleTaskCodeBean orgTaskCodeBean : mOrgTaskCodeBeans) {
            orgCarLogos.add(SplitNumberUtil.splitNumber(orgTaskCodeBean.getTaskCode(), 3) + " \uff08" + orgTaskCodeBean.getDestCode() + ")");
        }
        return orgCarLogos;
    }

    /**
     * Data for the presenter: with a single original logo, one bean carrying only the old vehicle
     * code; otherwise one bean per original task with its task code and dest code.
     */
    private List<ChangeVehicleTaskOrgVDBean> getOrgVehicleLogoDestList() {
        List<ChangeVehicleTaskOrgVDBean> destOrgLists = new ArrayList<>();
        if (!TextUtils.isEmpty(mOrgVehicleLogo)) {
            ChangeVehicleTaskOrgVDBean bean = new ChangeVehicleTaskOrgVDBean();
            bean.setOldVehicleCode(mOrgVehicleLogo);
            destOrgLists.add(bean);
        } else {
            for (ChangeVehicleTaskCodeBean orgTaskCodeBean : mOrgTaskCodeBeans) {
                ChangeVehicleTaskOrgVDBean bean = new ChangeVehicleTaskOrgVDBean();
                bean.setOldDestDeptCode(orgTaskCodeBean.getDestCode());
                bean.setOldVehicleCode(orgTaskCodeBean.getTaskCode());
                destOrgLists.add(bean);
            }
        }
        return destOrgLists;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();

        Intent intent = getIntent();
        String orgLineCode = intent.getStringExtra("key_org_line_code");
        String orgRequiredId = intent.getStringExtra("key_org_requiredID");
        String owningDept = intent.getStringExtra("key_car_number");
        String uploadDeptArea = intent.getStringExtra("key_notzone_addr");
        mStartTime = intent.getStringExtra("key_change_vehicle_start_time");
        // Locals start empty; requestNo stays empty in the second branch, and destCode stays empty
        // there unless setting_dept_code is supplied.
        String newLogo, lineCode = "", mLineCodeForUpload = "", destCode = "", requestNo = "";

        if (intent.hasExtra("key_requiredID")) {
            mNewTaskCodeBeans = intent.getParcelableArrayListExtra("key_new_vehicle_logo_list");
            destCode = mNewTaskCodeBeans.get(0).getDestCode();

            loadOrgVehicleLogo(intent);

            newLogo = String.format(getString(R.string.change_vehicle_format),
                    SplitNumberUtil.splitNumber(mNewTaskCodeBeans.get(0).getTaskCode(), 3), mNewTaskCodeBeans.get(0).getDestCode());
            tvDestVehicle.setText(newLogo);

            lineCode = intent.getStringExtra("line_code");
            mLineCodeForUpload = intent.getStringExtra("line_code_new");
            requestNo = intent.getStringExtra("key_requiredID");

            if (TextUtils.isEmpty(orgLineCode)) {
                getPresenter().setChangeVehicleType("1");
            } else {
                getPresenter().setChangeVehicleType("4");
            }

            // After the formatted text is shown, newLogo is replaced with the bare task code that
            // is passed to the presenter.
            newLogo = mNewTaskCodeBeans.get(0).getTaskCode();
        } else {
            loadOrgVehicleLogo(intent);

            newLogo = intent.getStringExtra("key_new_vehicle_logo");
            mNewVehicleLogo = newLogo;
            tvDestVehicle.setText(SplitNumberUtil.splitNumber(newLogo, 3));
            llLineCode.setVisibility(View.VISIBLE);
            lineCode = intent.getStringExtra("line_code");
            mLineCodeForUpload = intent.getStringExtra("line_code_new");

            if (intent.hasExtra("setting_dept_code")) {
                destCode = intent.getStringExtra("setting_dept_code");
            }

            // Without line_code_new the plain line code is shown under the identification title;
            // with it, the batch line code is shown under the batch title.
            if (TextUtils.isEmpty(mLineCodeForUpload)) {
                tvLineCodeTitle.setText(getString(R.string.linecode_identification_colon));
                tvLineCode.setText(lineCode);
            } else {
                tvLineCodeTitle.setText(getString(R.string.linecode_with_batch_colon));
                tvLineCode.setText(mLineCodeForUpload);
            }
            llDestCode.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mOrgVehicleLogo)) {
                getPresenter().setChangeVehicleType("3");
            } else {
                getPresenter().setChangeVehicleType("2");
            }
        }

        // A preset dest code locks the field and counts as confirmed, so scans go straight to
        // onHandleDataForDestCode; otherwise the user must enter one first.
        if (!TextUtils.isEmpty(destCode)) {
            etDestCode.setText(destCode);
            etDestCode.setEnabled(false);
            mIsDestCodeCheckOut = true;
            getPresenter().setDestCode(destCode);
        } else {
            llDestCode.setVisibility(View.VISIBLE);
        }

        // Both branches call loadOrgVehicleLogo first, so the original-vehicle fields these
        // helpers read are already filled.
        getPresenter().setChangeVehicleDestList(getOrgVehicleLogoDestList());
        getPresenter().setChangeVehicleInfo(getOrgVehicleLogoList(), newLogo, lineCode, mLineCodeForUpload, requestNo, orgLineCode
                , orgRequiredId, owningDept, uploadDeptArea);

        intent.putExtra("key_change_vehicle_start_time", getIntent().getStringExtra("key_change_vehicle_start_time"));
    }

    /**
     * A single key_org_vehicle_logo extra wins; otherwise the original task list is loaded and
     * rendered through setOrgVehicleLogo.
     */
    private void loadOrgVehicleLogo(Intent intent) {
        if (intent.hasExtra("key_org_vehicle_logo")) {
            mOrgVehicleLogo = intent.getStringExtra("key_org_vehicle_logo");
            tvOrgVehicle1.setText(SplitNumberUtil.splitNumber(mOrgVehicleLogo, 3));
            tvOrgVehicleTip.setVisibility(View.GONE);
            tvOrgVehicle2.setVisibility(View.GONE);
        } else {
            mOrgTaskCodeBeans = intent.getParcelableArrayListExtra("key_org_vehicle_logo_list");
            setOrgVehicleLogo();
        }
    }

    /**
     * Bare original codes for the presenter, unlike the display strings built by
     * getOrgVehicleLogos.
     */
    private List<String> getOrgVehicleLogoList() {
        List<String> orgVehicles = new ArrayList<>();
        if (!TextUtils.isEmpty(mOrgVehicleLogo)) {
            orgVehicles.add(mOrgVehicleLogo);
        } else {
            for (ChangeVehicleTaskCodeBean orgTaskCodeBean : mOrgTaskCodeBeans) {
                orgVehicles.add(orgTaskCodeBean.getTaskCode());
            }
        }
        return orgVehicles;
    }

    /**
     * Shows up to two original tasks in the two rows. With more than two it shows the first two
     * plus the vLine0 divider and keeps the tip visible, so the full list can be opened. At least
     * one bean is needed, since get(0) is read in every branch.
     */
    private void setOrgVehicleLogo() {
        if (mOrgTaskCodeBeans.size() == 1) {
            String orgLogo = String.format(getString(R.string.change_vehicle_format),
                    SplitNumberUtil.splitNumber(mOrgTaskCodeBeans.get(0).getTaskCode(), 3), mOrgTaskCodeBeans.get(0).getDestCode());
            tvOrgVehicle1.setText(orgLogo);
            tvOrgVehicleTip.setVisibility(View.GONE);
            tvOrgVehicle2.setVisibility(View.GONE);
        } else if (mOrgTaskCodeBeans.size() == 2) {
            String orgLogo = String.format(getString(R.string.change_vehicle_format),
                    SplitNumberUtil.splitNumber(mOrgTaskCodeBeans.get(0).getTaskCode(), 3), mOrgTaskCodeBeans.get(0).getDestCode());
            tvOrgVehicle1.setText(orgLogo);

            orgLogo = String.format(getString(R.string.change_vehicle_format),
                    SplitNumberUtil.splitNumber(mOrgTaskCodeBeans.get(1).getTaskCode(), 3), mOrgTaskCodeBeans.get(1).getDestCode());
            tvOrgVehicle2.setText(orgLogo);

            tvOrgVehicleTip.setVisibility(View.GONE);
        } else {
            String orgLogo = String.format(getString(R.string.change_vehicle_format),
                    SplitNumberUtil.splitNumber(mOrgTaskCodeBeans.get(0).getTaskCode(), 3), mOrgTaskCodeBeans.get(0).getDestCode());
            tvOrgVehicle1.setText(orgLogo);

            orgLogo = String.format(getString(R.string.change_vehicle_format),
                    SplitNumberUtil.splitNumber(mOrgTaskCodeBeans.get(1).getTaskCode(), 3), mOrgTaskCodeBeans.get(1).getDestCode());
            tvOrgVehicle2.setText(orgLogo);

            findViewById(R.id.vLine0).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void discernSuccess(String result) {
        onHandleData(result);
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    /**
     * Passes input only when RepeatScanUtils does not flag it and no request is pending. If the
     * dest-code confirm dialog is open, a new scan closes it and clears the field. With the field
     * editable, the scan then reaches lockEtInput with an empty code, which shows the dest-code
     * hint and drops that scan.
     */
    private void onHandleData(String content) {
        if (!RepeatScanUtils.isRepeatScan(content) && mCouldScan) {
            if (null != mDestCodeConfirmDialog && mDestCodeConfirmDialog.isShowing()) {
                mDestCodeConfirmDialog.dismiss();
                mIsDestCodeCheckOut = false;
                etDestCode.setText("");
            }

            if (InputMethodUtils.isSoftShowing(this)) {
                InputMethodUtils.hideSoftInput(this);
            }

            // 目的网点未确认时先校验目的网点
            if (etDestCode.isEnabled() && !mIsDestCodeCheckOut) {
                // The content is held by lockEtInput and replayed once the destination code is
                // accepted.
                lockEtInput(content);
            } else {
                onHandleDataForDestCode(content);
            }
        }
    }

    /**
     * Checks that single-item scanning is allowed, rejects duplicates, classifies the code and
     * starts its upload.
     */
    private void onHandleDataForDestCode(String content) {
        // 多个原车标时不允许扫描
        if (null != mOrgTaskCodeBeans && mOrgTaskCodeBeans.size() > 1) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            showConfirmDialog();
            return;
        }
        // The raw content is first reduced to its waybill part, so the duplicate and type checks
        // work on the parsed code.
        String expressCode = WayBillUtils.parseWayBill(content).getWaybill();
        // Local duplicate check against items already uploaded, separate from the RepeatScanUtils
        // check on raw content.
        if (isRepeatScan(expressCode)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            return;
        }

        // Types are tested in the order bag, package, cage and then waybill, so a code that passes
        // several checks takes the first match; one accepted by both isBagNo and isWaybillNo gets
        // type "4".
        if (WayBillUtils.isWaybillNo(expressCode) || WayBillUtils.isPackageNo(expressCode)
                || WayBillUtils.isBagNo(expressCode) || HandoverStringUtil.isCageExpressCode(expressCode)) {
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.setContentNo(expressCode);
            if (WayBillUtils.isBagNo(expressCode)) {
                contentInfo.setContentType("4");
            } else if (WayBillUtils.isPackageNo(expressCode)) {
                contentInfo.setContentType("1");
            } else if (HandoverStringUtil.isCageExpressCode(expressCode)) {
                contentInfo.setContentType("8");
            } else {
                contentInfo.setContentType("2");
            }

            // Blocks further input until uploadChangeVehicleExpressResult calls cancelProgress.
            showProgress();
            getPresenter().uploadChangeVehicleExpress(contentInfo);
            return;
        }

        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        ToastUtil.showToast(R.string.vehicle_load_act_please_scan_right_express_cage_bag);
        // Unrecognised codes go to gatherLoadDetail together with mNewVehicleLogo, which is set
        // only in the free-form logo mode.
        HandoverGatherUtils.getInstance().gatherLoadDetail("7",
                "", "", mNewVehicleLogo, expressCode, "0", "1", "");
    }

    /**
     * Validates the destination code, then continues with the pending result if one was given. An
     * empty field stops with a hint. Offline, a code accepted by verifyDeptCode is accepted and
     * the scan replayed, while a rejected one opens the override dialog. Online, the presenter
     * checks it and answers in onCheckDestCodeOnlineResult.
     */
    private void lockEtInput(String result) {
        String destCode = etDestCode.getText().toString().trim();
        if (TextUtils.isEmpty(destCode)) {
            mIsDestCodeCheckOut = false;
            ToastUtil.showToast(R.string.line_code_dest_code_hint);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        }

        if (!NetworkState.isNetWorkHealth(mContext)) {
            boolean isDestCodeLegal = WayBillUtils.verifyDeptCode(destCode);
            if (isDestCodeLegal) {
                setDestCodeForUpload(destCode);

                if (!TextUtils.isEmpty(result)) {
                    // mIsDestCodeCheckOut is now true, so this replay goes on to
                    // onHandleDataForDestCode.
                    onHandleData(result);
                }
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                showDestCodeConfirmDialog(destCode, result);
            }
        } else {
            // Only the loading dialog is shown here; mCouldScan is not cleared during this check,
            // though the result callback's cancelProgress sets it true.
            showLoadingDialog();
            getPresenter().checkDestCodeOnline(result, destCode);
        }
    }

    private TwoButtonDialog mDestCodeConfirmDialog;

    /**
     * Does nothing if already showing. Type 1 accepts the code as entered and continues with the
     * pending content; any other type clears the field, refocuses it and keeps the code
     * unconfirmed.
     */
    private void showDestCodeConfirmDialog(final String destCode, final String result) {
        if (null != mDestCodeConfirmDialog && mDestCodeConfirmDialog.isShowing()) {
            return;
        }

        mDestCodeConfirmDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog v) {
                if (1 == type) {
                    setDestCodeForUpload(destCode);

                    if (!TextUtils.isEmpty(result)) {
                        onHandleDataForDestCode(result);
                    }
                } else {
                    mIsDestCodeCheckOut = false;
                    etDestCode.requestFocus();
                    etDestCode.setText("");
                }
            }
        }, getString(R.string.vehicle_unload_act_warm_hint), getString(R.string.vehicle_load_dest_code_error), false,
                getString(R.string.handover_comfirm), getString(R.string.handover_activity_scan_cancel));
    }

    /**
     * The flag is set before clearFocus, so the focus listener that clearFocus triggers sees the
     * code as confirmed and does not validate it again.
     */
    private void setDestCodeForUpload(String destCode) {
        getPresenter().setDestCode(destCode);
        mIsDestCodeCheckOut = true;
        etDestCode.clearFocus();
        etDestCode.setCursorVisible(false);
        if (InputMethodUtils.isSoftShowing(this)) {
            InputMethodUtils.hideSoftInput(this);
        }
    }

    /**
     * Linear exact match of the code against the content numbers already uploaded; an empty list
     * never matches.
     */
    private boolean isRepeatScan(String expressCode) {
        if (null != mContentInfos && !mContentInfos.isEmpty()) {
            for (ContentInfo contentInfo : mContentInfos) {
                if (TextUtils.equals(contentInfo.getContentNo(), expressCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void uploadAllChangeVehicleExpressResult(final BaseException ex) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelProgress();
                if (null != ex) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(ex.getErrMsg());
                    isAll = false;
                    return;
                }

                onUnlocked();
            }
        });
    }

    @Override
    public void onCheckDestCodeOnlineResult(String result, String destCode, BaseException ex) {
        cancelProgress();

        if (null != ex) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            showDestCodeConfirmDialog(destCode, result);
        } else {
            setDestCodeForUpload(destCode);

            if (!TextUtils.isEmpty(result)) {
                onHandleDataForDestCode(result);
            }
        }
    }

    @Override
    public void uploadChangeVehicleExpressResult(final BaseException ex, final ContentInfo contentInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelProgress();
                if (null != ex) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(ex.getErrMsg());
                    return;
                }

                updateUIForUploadSuccess(contentInfo);
            }
        });
    }

    /**
     * Example: after a bag and then a waybill succeed, mContentInfos holds two items with the
     * waybill first, mBagCount and mWaybillCount are both 1, and the slide text is formatted with
     * "2".
     */
    private void updateUIForUploadSuccess(ContentInfo contentInfo) {
        mContentInfos.add(0, contentInfo);

        switch (contentInfo.getContentType()) {
            case "2":
                mWaybillCount++;
                break;
            case "4":
                mBagCount++;
                break;
            case "8":
                mCageCount++;
                break;
            default:
                mPackageCount++;
                break;
        }
        // Upload-all is hidden once single items have been uploaded.
        setRightVisibility(View.GONE);

        llEmptyLayout.setVisibility(View.GONE);
        lvExpressList.setVisibility(View.VISIBLE);
        mExpressAdapter.replaceList(mContentInfos);

        // Format arguments run in the order package, cage, bag, waybill, and the result is
        // rendered through Html.fromHtml.
        String time = String.format(getString(R.string.change_vehicle_count), mPackageCount, mCageCount, mBagCount, mWaybillCount);
        tvChangeCount.setVisibility(View.VISIBLE);
        tvChangeCount.setText(Html.fromHtml(time));

        String unlock = String.format(getString(R.string.morning_dispatch_slide_commit_number), String.valueOf(mContentInfos.size())
        );
        unlockView.setSlidText(unlock);
        unlockView.setSlidEnable(true);
    }

    /**
     * Reached from the slide control and from a successful upload-all; the view is reset before
     * finish closes this screen.
     */
    @Override
    public void onUnlocked() {
        startActivity(ChangeVehicleWithTaskCompleteActivity.class);
        unlockView.resetView();
        finish();
    }

    /**
     * Also closes the earlier original-tag, new-tag and line-code steps, then has the presenter
     * record the start time, counts and upload-all flag.
     */
    @Override
    public void finish() {
        super.finish();

        ActivityManager.getInstance().finishActivity(ChangeVehicleWithTaskOrgTagActivity.class);
        ActivityManager.getInstance().finishActivity(ChangeVehicleWithTaskNewTagActivity.class);
        ActivityManager.getInstance().finishActivity(ChangeVehicleWithTaskLineCodeActivity.class);

        getPresenter().changeVehicleTimeGather(mStartTime, mWaybillCount, mPackageCount, mCageCount, isAll ? "1" : "0");
    }

    @Override
    public ChangeVehicleWithTaskScanCodeContract.Presenter createPresenter() {
        return new ChangeVehicleWithTaskScanCodePresenter();
    }

    /**
     * Couples the loading dialog with the scan lock, and cancelProgress releases both together.
     */
    @Override
    public void showProgress() {
        mCouldScan = false;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        mCouldScan = true;
        hideLoadingDialog();
    }
}
