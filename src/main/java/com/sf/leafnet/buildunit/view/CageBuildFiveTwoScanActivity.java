/*
 * Scan screen for building a cage of type 6 or 7. onRequestData takes the cage from
 * CageBuildCache, shows its asset id, number, destination, limit and plan, and copies its contents
 * into a local list. Each scanned or typed number goes through onHandleData, which checks for a
 * plan and a duplicate, sorts the number as waybill, package or bag, and hands it to the
 * presenter. The presenter's callbacks then update that list and the UI. showProgress and
 * cancelProgress set a requesting flag that blocks new scans while a call is pending. Sliding the
 * unlock view submits the cage, and submitResult caches a summary for the completion screen.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.TempCageContentDetailBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.EasyCageBuildAdapter;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.bean.CagePlanInfoBean;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.buildunit.bean.TempCageContentAddResp;
import com.sf.leafnet.buildunit.constants.BuildUnitConstants;
import com.sf.leafnet.buildunit.constants.CageBuildCache;
import com.sf.leafnet.buildunit.presenter.impl.CageBuildFiveTwoScanPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.CageBuildFiveTwoScanContract;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

public class CageBuildFiveTwoScanActivity extends BaseScanActivity<CageBuildFiveTwoScanContract.View, CageBuildFiveTwoScanContract.Presenter>
        implements CageBuildFiveTwoScanContract.View {

    private TextView tvCageID;
    private TextView tvCageNumber;
    private TextView tvCageDest;
    private TextView tvCageLimit;
    private RelativeLayout rlCagePlan;
    private TextView tvCagePlanTitle;
    private TextView tvCagePlan;
    private TextView tvCVPlank;
    private RelativeLayout rlEmpty;
    private LinearLayout llList;
    private SlideUnlockView unlockView;
    private TwoButtonDialog commonDialog;
    private TwoButtonDialog mDeleteDialog;

    /**
     * Cage being built, read from CageBuildCache in onRequestData. Choosing a plan or binding
     * planks changes it, and the unlock slider submits it. The listeners set up in onPrepareView
     * dereference it, so they rely on onRequestData having finished the screen when the cache was
     * null.
     */
    private BuildCageInfoBean infoBean;
    private EasyCageBuildAdapter buildAdapter;
    /**
     * Local copy of the cage contents with the newest first, since uploads are inserted at index
     * 0. Its indexes are what the delete dialog passes to the presenter.
     */
    private List<TempCageContentDetailBean> detailBeanList;
    /**
     * Plans from the presenter; null until the first fetch. When it is non-empty, a tap on the
     * plan row opens the dialog without a new request.
     */
    private List<CagePlanInfoBean> infoBeanList;
    /**
     * Cage tags in the same order as infoBeanList, so a dialog position maps to both lists. It is
     * built only when null or empty.
     */
    private List<String> planNameList;
    /**
     * Read from the "key_cage_build_add" intent extra. It changes the bar title and how a
     * duplicate scan is handled.
     */
    private boolean mIsCompleteCage = false;

    private UEBottomPopDialog popDialog;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        EditText etPackageNumber = findViewById(R.id.edtCInput);
        // Raw input type only asks the soft keyboard for digits; it does not reject other
        // characters, which the filter below then uppercases.
        etPackageNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        etPackageNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String etNumberStr = v.getText().toString().trim();
                // && binds tighter than ||, so the event checks form one group: a hardware Enter
                // counts only on ACTION_DOWN, and a null event is never dereferenced. The listener
                // returns true for every action, even when the text is blank.
                boolean searchVisible = actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction();
                if (searchVisible) {
                    if (StringUtil.isNotBlank(etNumberStr)) {
                        onHandleData(etNumberStr);
                    }
                }
                return true;
            }
        });
        etPackageNumber.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Each insertion is replaced by its uppercase form, so typed or pasted "ab12"
                // becomes "AB12" before it reaches onHandleData.
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});

        tvCageID = findViewById(R.id.tvCageID);
        tvCageNumber = findViewById(R.id.tvCageNumber);
        tvCageDest = findViewById(R.id.tvCageDest);
        tvCageLimit = findViewById(R.id.tvCageLimit);
        rlCagePlan = findViewById(R.id.rlCagePlan);
        rlCagePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the cached plans when present. Otherwise it fetches them for this cage
                // type, and getPlanListResult opens the dialog once they arrive.
                if (infoBeanList != null && !infoBeanList.isEmpty()) {
                    showPopDialog();
                } else {
                    showProgress();
                    getPresenter().getBuildCagePlan(infoBean.getCageType());
                }
            }
        });

        tvCagePlanTitle = findViewById(R.id.tvCagePlanTitle);
        tvCagePlan = findViewById(R.id.tvCagePlan);
        LinearLayout llCVPlank = findViewById(R.id.llCVPlank);
        boolean bindCagePlankSwitch = CheckOpenUtils.getInstance().getBindCagePlankSwitch();
        // With the switch off the plank row is hidden, although its click listener is still
        // attached below.
        if (!bindCagePlankSwitch) {
            llCVPlank.setVisibility(View.GONE);
        }
        llCVPlank.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Resets the shared plank bean for this cage before starting the binding screen.
                // onActivityResult reads the result back from the same CageBuildUtils holder.
                CageBuildUtils.setVehiclePlankBean(null,infoBean);
                Intent intent = new Intent(CageBuildFiveTwoScanActivity.this, BuildCageBindCageVehicleActivity.class);
                startActivityForResult(intent, BuildUnitConstants.REQUEST_CODE_CVP);
            }
        });
        tvCVPlank = findViewById(R.id.tvCVPlank);

        rlEmpty = findViewById(R.id.rlEmpty);
        llList = findViewById(R.id.llList);
        ListViewForScrollView lvWaybill = findViewById(R.id.lvWaybill);
        buildAdapter = new EasyCageBuildAdapter(this);
        lvWaybill.setAdapter(buildAdapter);

        unlockView = findViewById(R.id.unlockView);
        // Sliding submits the whole cage. updateUI enables the slider only while at least one
        // content item is listed.
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                showProgress();
                getPresenter().completeCageBuild(infoBean);
            }
        });
        // Static flag, set here and cleared in finish.
        InterceptUtils.isBuildCage = true;
    }

    @Override
    public void getPlanListResult(List<CagePlanInfoBean> list, BaseException t) {
        // On error it plays the error voice and toasts the code and message. An empty or null plan
        // list toasts a cage-type message for types 6 and 7, and nothing for other types. The list
        // is still stored, so the next tap fetches again.
        cancelProgress();
        if (t != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(t.getErrCode() + " " + t.getErrMsg());
        } else {
            infoBeanList = new ArrayList<>();
            infoBeanList = list;
            if (infoBeanList == null || infoBeanList.isEmpty()) {
                MediaPlayHelper.playErrorVoice();
                int cageType = infoBean.getCageType();
                switch (cageType) {
                    case 6:
                        ToastUtil.showToast(getString(R.string.easy_cage_plan_error));
                        break;
                    case 7:
                        ToastUtil.showToast(getString(R.string.fragile_cage_plan_error));
                        break;
                    default:
                        break;
                }
            } else {
                showPopDialog();
            }
        }
    }

    /**
     * One tag per plan, in order, duplicates kept.
     */
    private void getPlanNameList() {
        planNameList = new ArrayList<>();
        for (CagePlanInfoBean item : infoBeanList) {
            planNameList.add(item.getCageTag());
        }
    }

    /**
     * Copies the four limit and destination codes from the first plan whose tag matches. With no
     * match, infoBean is left unchanged.
     */
    private void updateCageInfo(String planName) {
        for (CagePlanInfoBean item : infoBeanList) {
            if (!TextUtils.equals(item.getCageTag(), planName)) {
                continue;
            }
            infoBean.setLimitTypeCode(item.getCageLimitTypeCode());
            infoBean.setCageDestCode(item.getCageDestCode());
            infoBean.setWaybillLimitTypeCode(item.getWaybillLimitTypeCode());
            infoBean.setWaybillDestCode(item.getWaybillDestCode());
            break;
        }
    }

    /**
     * Returns while a dialog is already showing, so repeated taps or fetch results do not stack
     * dialogs.
     */
    private void showPopDialog() {
        if (popDialog != null && popDialog.getDialog() != null && popDialog.getDialog().isShowing()) {
            return;
        }
        if (planNameList == null || planNameList.isEmpty()) {
            getPlanNameList();
        }
        popDialog = new UEBottomPopDialog(this, planNameList, new UEBottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets the tag, then copies that plan's codes, then refreshes the labels. updateUI
                // disables the plan row once contents exist, so a plan can be changed only while
                // the cage is empty.
                infoBean.setCageTag(planNameList.get(position));
                updateCageInfo(planNameList.get(position));
                tvCageLimit.setText(infoBean.getLimitTypeCode());
                tvCageDest.setText(infoBean.getCageDestCode());
                // Tags longer than 21 characters hide the title to make room; shorter tags show
                // it again.
                if (planNameList.get(position).length() > 21) {
                    tvCagePlanTitle.setVisibility(View.GONE);
                } else {
                    tvCagePlanTitle.setVisibility(View.VISIBLE);
                }
                tvCagePlan.setText(planNameList.get(position));
                popDialog.dismiss();
            }
        });
        String cageTag = infoBean.getCageTag();
        // Preselects the current tag, or the first name when none is set. Callers reach this only
        // with a non-empty plan list, so index 0 exists.
        String tag = TextUtils.isEmpty(cageTag) ? planNameList.get(0) : cageTag;
        popDialog.setTitleText(getString(R.string.easy_cage_plan_title));
        popDialog.setSelectValue(tag);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        popDialog.show();
    }

    /**
     * The slider is reset on both paths so a failed submit can be retried. On success, the totals
     * from the response go into a CageListBean that CageBuildCompleteActivity reads from the
     * cache. finish then also closes CageBuildAddActivity.
     */
    @Override
    public void submitResult(SubmitCageInfoResp resp, BaseException t) {
        cancelProgress();
        unlockView.resetView();
        if (t != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(t.getErrCode() + " " + t.getErrMsg());
        } else {
            CageListBean listBean = CageBuildUtils.cageInfoBeanToCageListBean(infoBean);
            listBean.setNum(String.valueOf(resp.getTotalNum()));
            listBean.setPocketNum(resp.getPocketNum());
            listBean.setBagNum(resp.getBagNum());
            listBean.setWaybillNum(resp.getWaybillNum());
            CageBuildCache.setListBean(listBean);
            startActivity(new Intent(this, CageBuildCompleteActivity.class));
            finish();
        }
    }

    @Override
    protected int onContentView() {
        return R.layout.act_cage_build_five_two_scan;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        mIsCompleteCage = getIntent().getBooleanExtra("key_cage_build_add", false);
        infoBean = CageBuildCache.getBuildCageInfoBean();
        // With no cached cage nothing can be shown, so the screen closes before any field is
        // dereferenced.
        if (infoBean == null) {
            MediaPlayHelper.playErrorVoice();
            finish();
            return;
        }
        // Asset ids longer than 18 characters are shown unformatted at the smaller x40 size.
        // Shorter ones are passed through splitNumber with 3 at x46.
        if (infoBean.getCageAssetId().length() > 18) {
            tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x40));
            tvCageID.setText(infoBean.getCageAssetId());
        } else {
            tvCageID.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimension(R.dimen.x46));
            tvCageID.setText(SplitNumberUtil.splitNumber(infoBean.getCageAssetId(), 3));
        }
        tvCageNumber.setText(SplitNumberUtil.splitNumber(infoBean.getCageNo(), 3));
        tvCageDest.setText(infoBean.getCageDestCode());
        tvCageLimit.setText(infoBean.getLimitTypeCode());
        tvCagePlan.setText(infoBean.getCageTag());
        // Same 21-character rule the plan dialog applies when a tag is picked.
        if (!TextUtils.isEmpty(infoBean.getCageTag()) && infoBean.getCageTag().length() > 21) {
            tvCagePlanTitle.setVisibility(View.GONE);
        }

        // A new list, so adds and removes here do not change the bean's own list, though the
        // elements are shared.
        detailBeanList = new ArrayList<>();
        if (infoBean.getContentDetailList() != null && !infoBean.getContentDetailList().isEmpty()) {
            detailBeanList.addAll(infoBean.getContentDetailList());
        }
        int cageType = infoBean.getCageType();
        // Only types 6 and 7 continue. Each one picks a title, which depends on mIsCompleteCage,
        // and sets an intercept scene string that onResume sets again. Any other type finishes the
        // screen with a toast.
        switch (cageType) {
            case 6:
                if (mIsCompleteCage) {
                    setBarTitle(getString(R.string.cage_build_add));
                } else {
                    setBarTitle(getString(R.string.five_two_cage_title));
                }
                updateUI();
                HeaderSupplementUtils.setInterceptScene("10704");
                break;
            case 7:
                if (mIsCompleteCage) {
                    setBarTitle(getString(R.string.cage_build_add));
                } else {
                    setBarTitle(getString(R.string.fragile_cage_title));
                }
                updateUI();
                HeaderSupplementUtils.setInterceptScene("10705");
                break;
            default:
                finish();
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.easy_cage_type_empty));
                break;
        }
    }

    /**
     * The plank tip shows only when the cage has at least one plank bound; otherwise the label is
     * hidden.
     */
    private void updateCVPlank() {
        if (infoBean.getCageVehiclePlankList() != null && !infoBean.getCageVehiclePlankList().isEmpty()) {
            tvCVPlank.setVisibility(View.VISIBLE);
            tvCVPlank.setText(CageBuildUtils.getCageVehiclePlankTip(infoBean.getCageVehiclePlankList()));
        } else {
            tvCVPlank.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the view from detailBeanList. The slide text carries the item count, and emptiness
     * swaps the empty view and the list. The plan row and the slider are enabled opposite to each
     * other. After the first upload, the size is 1, the plan row turns off and the slider turns
     * on.
     */
    private void updateUI() {
        String slideTip = String.format(getString(R.string.easy_cage_slide_tip), detailBeanList.size());
        unlockView.setSlidText(slideTip);

        buildAdapter.replaceList(detailBeanList);
        if (detailBeanList.isEmpty()) {
            rlEmpty.setVisibility(View.VISIBLE);
            llList.setVisibility(View.GONE);
            rlCagePlan.setEnabled(true);
            unlockView.setSlidEnable(false);
        } else {
            rlEmpty.setVisibility(View.GONE);
            llList.setVisibility(View.VISIBLE);
            rlCagePlan.setEnabled(false);
            unlockView.setSlidEnable(true);
        }
        updateCVPlank();
    }

    @Override
    protected void discernSuccess(String result) {
        // 重复扫描判断
        if (RepeatScanUtils.isRepeatScan(result)) {
            return;
        }
        onHandleData(result);
    }

    private void onHandleData(String number) {
        // Steps run in this order: drop the input while a request is pending, close open dialogs,
        // require a plan, parse, check duplicates, then sort the number by kind.
        if (isRequesting()) {
            return;
        }
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        if (isPlanEmpty()) {
            return;
        }
        // The parsed entity supplies the waybill number. It is also passed on for the RLS query on
        // the waybill path.
        WaybillEntity parseBean = WayBillUtils.parseWayBill(number);
        String waybillNo = parseBean.getWaybill();
        // 判断是否有重复数据
        int repeatIndex = checkRepeatScan(waybillNo);
        // Duplicate: in add mode with the getEachUploadFvp25 switch off, it only toasts. Otherwise
        // it offers to delete the existing entry at that index.
        if (repeatIndex >= 0) {
            MediaPlayHelper.playRepeatVoice();
            if (mIsCompleteCage && !CheckOpenUtils.getInstance().getEachUploadFvp25()) {
                ToastUtil.showToast(getString(R.string.cage_build_repeat));
            } else {
                showDeleteDialog(repeatIndex, detailBeanList.get(repeatIndex));
            }
            return;
        }

        TempCageContentDetailBean temp = new TempCageContentDetailBean();
        temp.setWaybillNo(waybillNo);
        // Checks run as waybill, then package, then bag, and the first match wins, setting types
        // 2, 1 and 3. A waybill goes to the RLS query, a package to the bag-info lookup answered
        // in getBuildBagInfoResult, and a bag is uploaded directly with a null entity.
        if (WayBillUtils.isWaybillNo(waybillNo)) {
            temp.setWaybillType(2);
            showProgress();
            getPresenter().onQueryRLSWanted(temp, parseBean, infoBean);
        } else if (WayBillUtils.isPackageNo(waybillNo)) {
            temp.setWaybillType(1);
            showProgress();
            getPresenter().getBuildBagInfo(temp);
        } else if (WayBillUtils.isBagNo(waybillNo)) {
            temp.setWaybillType(3);
            showProgress();
            getPresenter().uploadScanExpress(infoBean, temp, null);
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.cage_build_scan_error);
        }
    }

    /**
     * Scanning needs a chosen plan tag, because the plan's codes are copied into infoBean when it
     * is picked.
     */
    private boolean isPlanEmpty() {
        if (TextUtils.isEmpty(infoBean.getCageTag())) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.easy_cage_plan_empty));
            return true;
        }

        return false;
    }

    /**
     * Shows a warning for cage types 6 and 7 and does nothing for other types. Confirming uploads
     * the item anyway, together with the entity it came with.
     */
    @Override
    public void showCheckContentType(final TempCageContentDetailBean contentDetailBean, final WaybillEntity entity) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        int cageType = infoBean.getCageType();
        String errorTip;
        switch (cageType) {
            case 6:
                errorTip = getString(R.string.easy_cage_waybill_error);
                break;
            case 7:
                errorTip = getString(R.string.fragile_cage_waybill_error);
                break;
            default:
                return;
        }

        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int clickFlag, Dialog dialog) {
                // Only flag 1 starts the upload; any other flag leaves the item out.
                if (1 == clickFlag) {
                    showProgress();
                    getPresenter().uploadScanExpress(infoBean, contentDetailBean, entity);
                }
            }
        }, getString(R.string.warm_prompt), errorTip);
    }

    /**
     * On success the item goes to the front of the list, and updateUI refreshes the count, the
     * slider and the plan lock.
     */
    @Override
    public void uploadScanResult(TempCageContentAddResp resp, TempCageContentDetailBean contentDetailBean, BaseException t) {
        cancelProgress();
        if (t != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(t.getErrCode() + " " + t.getErrMsg());
        } else {
            MediaPlayHelper.playSuccessVoice();
            detailBeanList.add(0, contentDetailBean);
            updateUI();
        }
    }

    /**
     * Only error code 30309012 stops here. Any other error, or a null bag info, falls through to a
     * plain upload. Progress is cancelled only on the paths that stop; the presenter paths keep it
     * until their own callback.
     */
    @Override
    public void getBuildBagInfoResult(final TempCageContentDetailBean contentDetailBean, BuildBagInfo buildBagInfo, BaseException t) {
        if (t != null && TextUtils.equals("30309012", t.getErrCode())) {
            cancelProgress();
            ToastUtil.showToast(t.getErrCode() + " " + t.getErrMsg());
            MediaPlayHelper.playErrorVoice();
            return;
        }

        final WaybillEntity waybillEntity = new WaybillEntity();
        if (buildBagInfo != null) {
            // 校验订单是否可以装笼
            if (!BuildBagInfoUtils.getInstance().checkBagCouldLoad(buildBagInfo, "CL")) {
                cancelProgress();
                MediaPlayHelper.playErrorVoice();
                return;
            }
            if (BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)) { // 子母件
                String mainWaybill = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
                if (!TextUtils.isEmpty(mainWaybill)) { // 可以拿到主运单号，走RLS拦截
                    // The entity carries the main waybill for the RLS query and keeps the scanned
                    // number as the physical bag number.
                    waybillEntity.setWaybill(mainWaybill);
                    waybillEntity.setPhycalBagNo(contentDetailBean.getWaybillNo());
                    getPresenter().onQueryRLSWanted(contentDetailBean, waybillEntity, infoBean);
                    return;
                }
            }
        }
        // 普通订单或者子母件查询主运单号接口异常，都直接上传
        getPresenter().uploadScanExpress(infoBean, contentDetailBean, null);
    }

    /**
     * Linear search for the first equal number. For a list [A, B], scanning B returns 1; a number
     * not in the list returns -1.
     */
    private int checkRepeatScan(String waybillNo){
        for (int i = 0; i < detailBeanList.size (); i++) {
            if (TextUtils.equals(detailBeanList.get(i).getWaybillNo(), waybillNo)) {
                return i;
            }
        }

        return -1;
    }

    private void showDeleteDialog(final int nIndex, final TempCageContentDetailBean contentDetailBean) {
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        }
        // The hint follows the stored type: 1 uses the bag text, 3 the daizi text, and any other
        // type the waybill text.
        String deleteTip = String.format(getString(R.string.cage_build_delete_waybill_hint), contentDetailBean.getWaybillNo());
        if (contentDetailBean.getWaybillType() == 1) {
            deleteTip = String.format(getString(R.string.cage_build_delete_bag_hint), contentDetailBean.getWaybillNo());
        } else if (contentDetailBean.getWaybillType() == 3) {
            deleteTip = String.format(getString(R.string.cage_build_delete_daizi_hint), contentDetailBean.getWaybillNo());
        }

        mDeleteDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int clickFlag, Dialog dialog) {
                if (1 == clickFlag) {
                    showProgress();
                    // Deletes by number on the server and passes along the index captured when the
                    // dialog was built. deleteRepeatResult uses that index to remove the local
                    // row.
                    getPresenter().deleteScanExpress(infoBean, contentDetailBean.getWaybillNo(), nIndex);
                }
            }
        }, getString(R.string.warm_prompt), deleteTip);
    }

    @Override
    public void deleteRepeatResult(int nIndex, BaseException e) {
        cancelProgress();
        if (e != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            // An index beyond the current list is ignored rather than removed.
            if (nIndex >= detailBeanList.size()) {
                return;
            }
            detailBeanList.remove(nIndex);
            updateUI();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful plank-binding result is read. The planks are copied from the shared
        // holder into infoBean, then the tip is refreshed.
        if (resultCode == RESULT_OK && requestCode == BuildUnitConstants.REQUEST_CODE_CVP) {
            infoBean.setCageVehiclePlankList(CageBuildUtils.getVehiclePlankBean().getCageVehiclePlankList());
            updateCVPlank();
        }
    }

    @Override
    protected void discernFailure(int errorType) {
        //掃描二維碼失敗
    }

    /**
     * Builds "dept/transit/city" and skips empty parts, but the separator goes before transit and
     * city. With an empty dept, transit T and city C, the result is "/T/C".
     */
    @Override
    public void showCheckStowage(WaybillEntity entity) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        StringBuilder destTitle = new StringBuilder();
        if (!TextUtils.isEmpty(entity.getDeptCode())) {
            destTitle.append(entity.getDeptCode());
        }
        if (!TextUtils.isEmpty(entity.getTransitCode())) {
            destTitle.append("/").append(entity.getTransitCode());
        }
        if (!TextUtils.isEmpty(entity.getCityCode())) {
            destTitle.append("/").append(entity.getCityCode());
        }
        String destTitleDisplay = destTitle.toString();

        String sortCode = entity.getSortCode();
        // An empty sort code is shown with the storage_cage_empty text.
        sortCode = TextUtils.isEmpty(sortCode) ? getString(R.string.storage_cage_empty) : sortCode;
        String errorTip = String.format(getString(R.string.easy_cage_stowage_error), entity.getWaybill(), sortCode, destTitleDisplay);
        // Single-button notice with the cage_build_i_know label; its click does nothing further.
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int clickFlag, Dialog dialog) {
                //do nothing
            }
        }, getString(R.string.warm_prompt), errorTip, true, getString(R.string.cage_build_i_know));
    }

    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    private void onBackDialog() {
        // A new dialog is built only when none is showing, so repeated presses do not stack
        // dialogs. Confirming with flag 1 finishes the screen.
        if (commonDialog == null || !commonDialog.isShowing()) {
            commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int clickFlag, Dialog dialog) {
                    if (1 == clickFlag) {
                        finish();
                    }
                }
            }, getString(R.string.build_cage_dialog_repeat_confirm));
        }
    }

    /**
     * Every exit path clears the static build-cage flag and also closes CageBuildAddActivity
     * through ActivityManager.
     */
    @Override
    public void finish() {
        super.finish();
        InterceptUtils.isBuildCage = false;
        ActivityManager.getInstance().finishActivity(CageBuildAddActivity.class);
    }

    @Override
    public void showProgress() {
        // The requesting flag set here makes onHandleData ignore scans until cancelProgress clears
        // it.
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }

    @Override
    public CageBuildFiveTwoScanPresenter createPresenter() {
        return new CageBuildFiveTwoScanPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The intercept scene is set again on each resume, such as after returning from the plank
        // binding screen. It uses the same strings onRequestData chose for types 6 and 7.
        if (infoBean == null) {
            return;
        }
        if (infoBean.getCageType() == 6) {
            HeaderSupplementUtils.setInterceptScene("10704");
        } else if (infoBean.getCageType() == 7) {
            HeaderSupplementUtils.setInterceptScene("10705");
        }
    }
}
