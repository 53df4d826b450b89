/*
 * Starts a cage build from one scanned or typed code. The build type from
 * CageBuildUtils.getCageBuildType() chooses the title, the hint, the accepted kinds of code and
 * the backend query. onHandleData checks the code, blocks further input with showProgress, clears
 * CageBuildCache and calls the presenter, which answers through the result and failure callbacks.
 * Each callback either asks for a new cage number, reports an error, or stores the returned bean
 * in CageBuildCache (or SpecialShipmentUtils) and opens the matching scan or completion screen; in
 * several paths that screen reads this shared state rather than intent extras. cancelProgress
 * turns input back on when a chain of requests ends.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.SpecialShipmentUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.bean.StorageCageBuildBean;
import com.sf.leafnet.buildunit.constants.BuildUnitConstants;
import com.sf.leafnet.buildunit.constants.CageBuildCache;
import com.sf.leafnet.buildunit.presenter.impl.CageBuildInitPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.CageBuildInitContract;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.scan.view.BaseScanActivity;

/**
 * Serves as the contract view: the presenter built in createPresenter reports its query results
 * back through the overridden callbacks below.
 */
public class CageBuildInitActivity extends BaseScanActivity<CageBuildInitContract.View, CageBuildInitContract.Presenter>
        implements CageBuildInitContract.View {

    /**
     * Manual entry field; the code typed here takes the same path through onHandleData as a
     * hardware scan.
     */
    private EditText edtCInput;
    /**
     * Cleared by showProgress and set again by cancelProgress. While it is false, onHandleData
     * returns at once, so scans and Enter presses made while a request is pending are dropped.
     */
    private boolean mIsCouldScan = true;

    /**
     * Set only in onPrepareView when the build type is CAGE_BUILD_TYPE_STORE_NUM. It selects the
     * store extra on the add button, StorageCageScanCodeActivity in gotoScanCodeActivity, and
     * onGetStorageCageNumber in onQueryCageInfoFail.
     */
    private boolean mIsStorageCage = false; //是否是仓储笼子标志
    /**
     * Set only in onPrepareView for CAGE_BUILD_TYPE_COLD_NUM. It is passed to the presenter's
     * cage-number and container checks and decides which cage IDs and cage types the query
     * callbacks accept.
     */
    private boolean mIsColdExpressCage = false; //是否是冷航空特运笼子标识

    @Override
    protected int onContentView() {
        return R.layout.activity_cage_build_init;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.cage_build));
        edtCInput = (EditText) findViewById(R.id.edtCInput);
        // This only sets the requested keyboard type without changing the key listener, so the
        // field itself does not reject letters; scanned or hardware-typed codes with letters still
        // get through.
        edtCInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // A send, done or next IME action, or an Enter key-down event, submits the trimmed text.
        // Blank text is ignored.
        edtCInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String data = v.getText().toString().trim();
                // Only ACTION_DOWN of Enter is matched, so one key press does not submit twice on
                // its key-up event.
                boolean eventSts = (actionId == EditorInfo.IME_ACTION_SEND) ||
                        (actionId == EditorInfo.IME_ACTION_DONE) ||
                        (actionId == EditorInfo.IME_ACTION_NEXT) ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                && event.getAction() == KeyEvent.ACTION_DOWN);
                if (eventSts && StringUtil.isNotBlank(data)) {
                    onHandleData(data);
                }
                // Returning true consumes every editor action, including ones that were not
                // matched, so the IME does not move focus or act on them itself.
                return true;
            }
        });
        // setFilters replaces the whole filter array, so any filters declared in the layout no
        // longer apply. The filter upper-cases every insertion: typing "ab12" is stored as "AB12".
        edtCInput.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        return source.subSequence(start, end).toString().toUpperCase();
                    }
                }
        });

        // The flags are read at click time, after the switch below has set them. Build types other
        // than store and cold start CageBuildAddActivity with no key_cage_build_type extra.
        setRightText(getString(R.string.cage_build_add), UiUtils.getColor(R.color.Color_P), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CageBuildInitActivity.this, CageBuildAddActivity.class);
                if(mIsStorageCage){
                    i.putExtra("key_cage_build_type", "CAGE_BUILD_TYPE_STORE");
                }else if(mIsColdExpressCage){
                    i.putExtra("key_cage_build_type", "CAGE_BUILD_TYPE_COLD_EXPRESS");
                }
                CageBuildInitActivity.this.startActivity(i);
            }
        });

        TextView tvScanTip = findViewById(R.id.scan_tip_text_view);
        // The type is read once here. Only the store and cold branches set the mode flags. Any
        // type not listed closes the screen at once, and onHandleData does the same for it.
        switch (CageBuildUtils.getCageBuildType()){
            case 6: //毛五笼子
                setBarTitle(getString(R.string.five_two_cage_title));
                edtCInput.setHint(getString(R.string.storage_cage_add_hint_ext));
                tvScanTip.setText(getString(R.string.storage_cage_add_hint_ext));
                break;
            case 5://子母件建笼
                setBarTitle(getString(R.string.sub_main_cage_title));
                edtCInput.setHint(getString(R.string.cage_sub_main_build_scan_hint));
                tvScanTip.setText(getString(R.string.cage_sub_main_build_scan_hint));
                break;
            case BuildUnitConstants.CAGE_BUILD_TYPE_FRAGILE://易碎品
                setBarTitle(getString(R.string.fragile_cage_title));
                edtCInput.setHint(getString(R.string.storage_cage_add_hint_ext));
                tvScanTip.setText(getString(R.string.storage_cage_add_hint_ext));
                break;
            case 15://特运
                setBarTitle(getString(R.string.ss_title));
                edtCInput.setHint(getString(R.string.ss_build_add_hint));
                tvScanTip.setText(getString(R.string.ss_build_add_hint));
                break;
            case BuildUnitConstants.CAGE_BUILD_TYPE_STORE_NUM://仓储笼
                mIsStorageCage = true;
                setBarTitle(getString(R.string.storage_cage_title));
                edtCInput.setHint(getString(R.string.storage_cage_add_hint_ext));
                tvScanTip.setText(getString(R.string.storage_cage_add_hint_ext));
                break;
            case BuildUnitConstants.CAGE_BUILD_TYPE_COLD_NUM://冷航空特运笼子
                mIsColdExpressCage = true;
                setBarTitle(getString(R.string.cold_express_cage_title));
                edtCInput.setHint(getString(R.string.cold_express_cage_add_hint_ext));
                tvScanTip.setText(getString(R.string.cold_express_cage_add_error_ext));
                break;
            case BuildUnitConstants.CAGE_BUILD_TYPE_NORMAL://普通笼子
                setBarTitle(getString(R.string.cage_build));
                edtCInput.setHint(getString(R.string.storage_cage_add_hint_ext));
                tvScanTip.setText(getString(R.string.storage_cage_add_hint_ext));
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void discernSuccess(String str) {
        onHandleData(str);
    }

    /**
     * Each build type accepts its own set of code kinds. A rejected code gets the error sound and
     * a toast. An accepted one shows progress (which blocks more scans), clears CageBuildCache so
     * no earlier scan's bean survives, and starts a query whose callback depends on the type.
     */
    private void onHandleData(String data) {
        // With || the repeat check runs first, and even a fresh code is dropped while a request is
        // still pending.
        if (RepeatScanUtils.isRepeatScan(data) || !mIsCouldScan) {
            return;
        }

        // All checks and queries below use the waybill parsed from the input, not the raw text.
        String code = WayBillUtils.parseWayBill(data).getWaybill();
        switch (CageBuildUtils.getCageBuildType()){
            // Types 6, fragile, 15 and 5 use onQueryBuildCageInfo, which answers in
            // onQueryBuildCageInfoResult. The store type uses its own query. The cold and normal
            // types use onQueryCageInfoByExpress.
            case 6://毛五笼子
                //扫描物品类型 单号、集包号、中转封签、笼的Code、赛格兰外码(MBL编码)
                if (!WayBillUtils.isWaybillNo(code) && !WayBillUtils.isPackageNo(code) &&
                        !WayBillUtils.isBagNo(code) && !WayBillUtils.isCageID(code) && !HandoverStringUtil.isCageExpressCode(code)) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(getString(R.string.cage_build_add_error));
                    return;
                }
                showProgress();
                CageBuildCache.clearData();
                getPresenter().onQueryBuildCageInfo(code, CageBuildUtils.getCageBuildType());
                break;
            case BuildUnitConstants.CAGE_BUILD_TYPE_FRAGILE://易碎品
                //扫描物品类型 单号、集包号、中转封签、笼的Code、赛格兰外码(MBL编码)
                if (!WayBillUtils.isWaybillNo(code) && !WayBillUtils.isPackageNo(code) &&
                        !WayBillUtils.isBagNo(code) && !WayBillUtils.isCageID(code) && !HandoverStringUtil.isCageExpressCode(code)) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(getString(R.string.cage_build_add_error));
                    return;
                }
                showProgress();
                CageBuildCache.clearData();
                getPresenter().onQueryBuildCageInfo(code, CageBuildUtils.getCageBuildType());
                break;
            // Unlike type 6, type 15 accepts a T-bag but not a bag number.
            case 15://特运
                //扫描物品类型 单号、集包号、笼的Code、标包、赛格兰外码(MBL编码)
                if (!WayBillUtils.isWaybillNo(code) && !WayBillUtils.isPackageNo(code) && !WayBillUtils.isCageID(code) &&
                        !WayBillUtils.isTBag(code) && !HandoverStringUtil.isCageExpressCode(code)) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(getString(R.string.ss_build_add_error));
                    return;
                }
                showProgress();
                CageBuildCache.clearData();
                getPresenter().onQueryBuildCageInfo(code, CageBuildUtils.getCageBuildType());
                break;
            // Store cages are checked and queried in storageCageScan and answered by the storage
            // callbacks.
            case BuildUnitConstants.CAGE_BUILD_TYPE_STORE_NUM:
                storageCageScan(code);
                break;
            case BuildUnitConstants.CAGE_BUILD_TYPE_COLD_NUM://点击冷航空特运建笼跳转
                //扫描物品类型 单号、集包号、中转封签、赛格兰外码(MBL编码)、冷链笼、笼的Code
                if(!WayBillUtils.isWaybillNo(code) && !WayBillUtils.isPackageNo(code) &&
                        !WayBillUtils.isBagNo(code) && !HandoverStringUtil.isCageExpressCode(code)
                        && !WayBillUtils.isColdTray(code) && !WayBillUtils.isCageID(code)){
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(getString(R.string.cage_build_cold_add_error_ext));
                    return;
                }
                showProgress();
                CageBuildCache.clearData();
                // The cold type passes true for both flags; the normal type below passes false for
                // both.
                getPresenter().onQueryCageInfoByExpress(code, true,true);
                break;
            // Type 5 accepts the fewest kinds (waybill, cage ID, cage express code) and reuses its
            // scan hint as the error toast.
            case 5://子母件建笼
                //扫描物品类型 单号 笼的Code  赛格兰外码(MBL编码)
                if (!WayBillUtils.isWaybillNo(code) && !WayBillUtils.isCageID(code) && !HandoverStringUtil.isCageExpressCode(code)){
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(getString(R.string.cage_sub_main_build_scan_hint));
                    return;
                }
                showProgress();
                CageBuildCache.clearData();
                getPresenter().onQueryBuildCageInfo(code,CageBuildUtils.getCageBuildType());
                break;
            case BuildUnitConstants.CAGE_BUILD_TYPE_NORMAL:
                //-------普通笼子添加
                //扫描物品类型 单号、集包号、中转封签、笼的Code、标包、赛格兰外码(MBL编码)
                if (!WayBillUtils.isWaybillNo(code) && !WayBillUtils.isPackageNo(code) &&
                        !WayBillUtils.isBagNo(code) && !WayBillUtils.isCageID(code) && !WayBillUtils.isTBag(code)
                        && !HandoverStringUtil.isCageExpressCode(code)) {
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(getString(R.string.cage_build_add_cage_hint_ext));
                    return;
                }
                showProgress();
                CageBuildCache.clearData();
                getPresenter().onQueryCageInfoByExpress(code, false,false);
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onQueryCageInfoResultWithCageID(String cageId, CageListBean listBean, BaseException exception) {
        if (listBean == null) {
            if(WayBillUtils.isColdTray(cageId)){
                // With no record, a cold tray is always checked with true, while the branches
                // below pass the current cold flag.
                getPresenter().checkLoopContainerUsable(cageId,true);
            }else{
                getPresenter().onGetCageNumber(cageId, mIsColdExpressCage);
            }
            return;
        }
        // Progress is hidden here and shown again in the reuse branches, so scanning stays blocked
        // until the follow-up request answers.
        cancelProgress();
        if (TextUtils.equals("1", listBean.getTempCageStatus()) || TextUtils.equals("2", listBean.getTempCageStatus())) {
            showProgress();
            if(WayBillUtils.isColdTray(cageId)){
                getPresenter().checkLoopContainerUsable(cageId,mIsColdExpressCage);
            }else{
                getPresenter().onGetCageNumber(cageId,mIsColdExpressCage);
            }
            return;/*已建笼的状态*/
        }
        if (!TextUtils.equals(listBean.getOpOrgCode(), UserInfo.getOrgCode())) {
            showProgress();
            if(WayBillUtils.isColdTray(cageId)){
                getPresenter().checkLoopContainerUsable(cageId,mIsColdExpressCage);
            }else{
                getPresenter().onGetCageNumber(cageId, mIsColdExpressCage);
            }
            return;/*不属于同一网点*/
        }
        // The record is cached only once it belongs to this org and is not in a built state. The
        // screens opened below get no extras and read the record from the cache.
        CageBuildCache.clearData();
        CageBuildCache.setListBean(listBean);

        //冷航空特运的笼子或者冷链箱号才可以进入扫包界面
        if (mIsColdExpressCage && !TextUtils.isEmpty(listBean.getCageID())
                && !(WayBillUtils.isCageID(listBean.getCageID()) && listBean.getCageType() == 17)
                && !WayBillUtils.isColdTray(listBean.getCageID())){
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_pls_use_cage));
            return;
        }

        // Outside cold mode a cold tray or cage type 17 is rejected, and so is a record with an
        // empty cage ID. An empty cage ID passes only in cold mode.
        if(!TextUtils.isEmpty(listBean.getCageID())&&!mIsColdExpressCage){//普通笼
            if(WayBillUtils.isColdTray(listBean.getCageID())||listBean.getCageType()==17){
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cage_build_pls_use_cold_cage));
                return;
            }
        }else if(TextUtils.isEmpty(listBean.getCageID())){//普通打单
            if(!mIsColdExpressCage){
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cage_build_pls_use_cold_cage));
                return;
            }
        }

        // Cage type 16 is rejected in both modes.
        if(listBean.getCageType() == 16){
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.hv_cage_type_normal));
            return;
        }

        Intent buildIntent = new Intent(CageBuildInitActivity.this, CageBuildScanCodeActivity.class);
        // A cold tray, or a cage ID of cage type 17, opens the cold express scan screen; any other
        // record that passes opens the default one.
        if(WayBillUtils.isColdTray(cageId)||
                (WayBillUtils.isCageID(listBean.getCageID()) && listBean.getCageType()==17)){
            buildIntent = new Intent(CageBuildInitActivity.this, ColdExpressCageScanCodeActivity.class);
        }
        CageBuildInitActivity.this.startActivity(buildIntent);
    }

    /**
     * Later checks override earlier ones. In store mode a cold tray ID still opens the cold
     * express screen, because the cold check comes last. The cage ID and number go as extras.
     */
    private void gotoScanCodeActivity(String cageId, String cageNumber){
        Intent buildIntent = new Intent(this, CageBuildScanCodeActivity.class);
        if(mIsStorageCage){
            buildIntent = new Intent(this,StorageCageScanCodeActivity.class);
        }
        if(mIsColdExpressCage || WayBillUtils.isColdTray(cageId)){
            buildIntent = new Intent(this,ColdExpressCageScanCodeActivity.class);
        }
        buildIntent.putExtra("key_cage_id",cageId);
        buildIntent.putExtra("key_cage_number",cageNumber);
        startActivity(buildIntent);
    }

    /**
     * Chooses the scan screen by build type; types 6 and fragile share the five-two screen, and
     * other types get the default screen. Unlike gotoScanCodeActivity, it finishes this screen
     * afterwards.
     */
    private void gotoSOPCageScanActivity(){
        Intent buildIntent = new Intent(this, CageBuildScanCodeActivity.class);
        switch (CageBuildUtils.getCageBuildType()){
            case 6:/*毛五建笼*/
                buildIntent = new Intent(CageBuildInitActivity.this , CageBuildFiveTwoScanActivity.class);
                break;
            case 15://特运
                buildIntent = new Intent(this , SpecialShipmentCageActivity.class);
                break;
            case BuildUnitConstants.CAGE_BUILD_TYPE_FRAGILE://易碎品
                buildIntent = new Intent(CageBuildInitActivity.this , CageBuildFiveTwoScanActivity.class);
                break;
            case 5://子母件建笼
                buildIntent = new Intent(CageBuildInitActivity.this , CageBuildSubMainScanCodeActivity.class);
                // Reads the BuildCageInfoBean from the cache, so callers must store it first; both
                // callers do so just before calling.
                buildIntent.putExtra("key_cage_id",CageBuildCache.getBuildCageInfoBean().getCageAssetId());
                buildIntent.putExtra("key_cage_number",CageBuildCache.getBuildCageInfoBean().getCageNo());
                break;
                default:
                    break;
        }
        startActivity(buildIntent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the field each time the screen becomes visible, for example on returning from a
        // scan screen, so the old code is not left behind.
        edtCInput.setText("");
    }

    @Override
    public void onQueryCageInfoResultWithExpressNo(String code, CageListBean listBean, BaseException exception) {
        cancelProgress();
        if (listBean != null) {
            if (!TextUtils.equals(listBean.getOpOrgCode(), UserInfo.getOrgCode())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cage_build_org_code_error));
                return;
            }

            // Cached before the status check so CageBuildCompleteActivity can read the record.
            CageBuildCache.clearData();
            CageBuildCache.setListBean(listBean);
            //已建笼的状态
            if (TextUtils.equals("1", listBean.getTempCageStatus()) || TextUtils.equals("2", listBean.getTempCageStatus())) {
                Intent buildIntent = new Intent(this, CageBuildCompleteActivity.class);
                startActivity(buildIntent);
                return;
            }

            //冷航空特运的笼子或者冷链箱号才可以进入扫包界面
            if (mIsColdExpressCage && !TextUtils.isEmpty(listBean.getCageID())
                    && !(WayBillUtils.isCageID(listBean.getCageID()) && listBean.getCageType() == 17)
                    && !WayBillUtils.isColdTray(listBean.getCageID())){
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cage_build_pls_use_cage));
                return;
            }

            if(!TextUtils.isEmpty(listBean.getCageID())&&!mIsColdExpressCage){//普通笼
                if(WayBillUtils.isColdTray(listBean.getCageID())||listBean.getCageType()==17){
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(getString(R.string.cage_build_pls_use_cold_cage));
                    return;
                }
            }else if(TextUtils.isEmpty(listBean.getCageID())){//普通打单
                if(!mIsColdExpressCage){
                    MediaPlayHelper.playErrorVoice();
                    ToastUtil.showToast(getString(R.string.cage_build_pls_use_cold_cage));
                    return;
                }
            }

            if(listBean.getCageType() == 16){
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.hv_cage_type_normal));
                return;
            }

            // The cage ID and number go as extras. In cold mode an empty cage ID can reach this
            // line.
            gotoScanCodeActivity(listBean.getCageID(),listBean.getCageNo());
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_not_create));
        }
    }

    @Override
    public void onQueryCageInfoFail(String code, BaseException exception) {
        if ((WayBillUtils.isCageID(code) || WayBillUtils.isColdTray(code) || WayBillUtils.isTBag(code)) && TextUtils.equals("31809004", exception.getErrCode())) {
            if(WayBillUtils.isColdTray(code)){
                getPresenter().checkLoopContainerUsable(code,true);
            }else {
                // Store mode asks for a storage cage number; the other modes pass the cold flag to
                // onGetCageNumber.
                if(mIsStorageCage){
                    getPresenter().onGetStorageCageNumber(code);
                }else{
                    getPresenter().onGetCageNumber(code,mIsColdExpressCage);
                }
            }
        } else {
            cancelProgress();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        }
    }

    /*-----------------------------仓储笼子操作-start------------------------------*/

    private void storageCageScan(String code) {
        // Accepts the same code kinds as type 6 but shows a store-specific error and uses the
        // storage query.
        if (!WayBillUtils.isWaybillNo(code) && !WayBillUtils.isPackageNo(code) &&
                !WayBillUtils.isBagNo(code) && !WayBillUtils.isCageID(code) && !HandoverStringUtil.isCageExpressCode(code)) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.storage_cage_add_error_ext));
            return;
        }
        showProgress();
        CageBuildCache.clearData();
        getPresenter().onQueryStorageCageInfoByExpress(code);
    }

    @Override
    public void onQueryStorageCageInfoResultWithCageID(String cageId, StorageCageBuildBean cageBuildBean, BaseException exception) {
        if (cageBuildBean == null) {
            getPresenter().onGetStorageCageNumber(cageId);
            return;
        }
        cancelProgress();
        if (1 == cageBuildBean.getCageStatus()) {//已建笼的状态
            showProgress();
            getPresenter().onGetStorageCageNumber(cageId);
            return;
        }
        if (!TextUtils.equals(cageBuildBean.getOperateDeptCode(), UserInfo.getOrgCode())) {
            showProgress();
            getPresenter().onGetStorageCageNumber(cageId);
            return;
        }

        CageBuildCache.setCageBuildBean(cageBuildBean);
        Intent buildIntent = new Intent(CageBuildInitActivity.this, StorageCageScanCodeActivity.class);
        CageBuildInitActivity.this.startActivity(buildIntent);
    }

    @Override
    public void onQueryStorageCageInfoResultWithExpressNo(StorageCageBuildBean cageBuildBean, BaseException exception) {
        cancelProgress();
        if (cageBuildBean != null) {
            if (!TextUtils.equals(cageBuildBean.getOperateDeptCode(), UserInfo.getOrgCode())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cage_build_org_code_error));
                return;
            }

            CageBuildCache.clearData();
            if (1 == cageBuildBean.getCageStatus()) {//已建笼的状态
                CageBuildCache.setListBean(setListBeanFromStorageBean(cageBuildBean));
                Intent buildIntent = new Intent(this, CageBuildCompleteActivity.class);
                startActivity(buildIntent);
                return;
            }

            CageBuildCache.setCageBuildBean(cageBuildBean);
            gotoScanCodeActivity(cageBuildBean.getCageAssetId(),cageBuildBean.getCageNo());

        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.cage_build_not_create));
        }
    }

    /**
     * Copies only the org, destination, ID, number and count fields. Counts become strings, so a
     * bag count of 3 is stored as "3".
     */
    private CageListBean setListBeanFromStorageBean(StorageCageBuildBean bean) {
        CageListBean listBean = new CageListBean();
        listBean.setOpOrgCode(bean.getOperateDeptCode());
        listBean.setDestOrgCode(bean.getCageDestCode());
        listBean.setCageID(bean.getCageAssetId());
        listBean.setCageNo(bean.getCageNo());
        listBean.setBagNum(String.valueOf(bean.getBagNum()));
        listBean.setNum(String.valueOf(bean.getTotalNum()));
        listBean.setPocketNum(String.valueOf(bean.getPocketNum()));
        listBean.setWaybillNum(String.valueOf(bean.getWaybillNum()));
        return listBean;
    }

    @Override
    public void onGetCageNumberResult(String cageId,String cageNumber,BaseException e) {
        cancelProgress();
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        gotoScanCodeActivity(cageId,cageNumber);
    }

    /*-----------------------------仓储笼子操作-end------------------------------*/
    @Override
    public void onQueryBuildCageInfoResult(String code, int cageBuildType, BuildCageInfoBean buildCageInfoBean, BaseException exception) {

        // Error 31809019 stops the flow before the kind of code is considered; the null check on
        // the exception guards the comparison.
        if (null != exception && TextUtils.equals(exception.getErrCode() , "31809019")){
            cancelProgress();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }

        // Cage IDs and T-bags go through the cage-state path; every other code goes to the express
        // path, unless its query failed.
        if (WayBillUtils.isCageID(code) || WayBillUtils.isTBag(code)){
            onQuerySOPCageInfoResultWithCageID(code , cageBuildType , buildCageInfoBean , exception);
        }else {
            if (null == buildCageInfoBean && null != exception) {
                cancelProgress();
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
                return;
            }
            // The bean can be null here only when there was no exception;
            // onQuerySOPCageInfoResultWithExpress then reports that the cage has not been created.
            onQuerySOPCageInfoResultWithExpress(buildCageInfoBean , cageBuildType);
        }
    }

    @Override
    public void onGetSopCageNumberResult(BuildCageInfoBean buildCageInfoBean, BaseException exception) {
        cancelProgress();
        if (buildCageInfoBean != null) {
            CageBuildCache.clearData();
            CageBuildCache.setBuildCageInfoBean(buildCageInfoBean);
            gotoSOPCageScanActivity();
            return;
        }

        if (exception != null && StringUtil.isNotBlank(exception.getErrMsg())) {
            ToastUtil.showToast(exception.getErrMsg());
        }
    }

    /**
     * 毛五/特运/易碎品建笼查询笼子状态
     * @param code 笼ID
     * @param cageBuildType 建笼类型
     * @param buildCageInfoBean 笼详情
     * @param exception 异常
     */
    private void onQuerySOPCageInfoResultWithCageID(String code, int cageBuildType, BuildCageInfoBean buildCageInfoBean, BaseException exception) {
        // Progress stays up while the new-number request runs; onGetSopCageNumberResult hides it.
        if (buildCageInfoBean == null) {
            getPresenter().onSOPGetCageNumber(code, cageBuildType);
            return;
        }

        //已建笼的状态
        if (1 == buildCageInfoBean.getCageStatus()) {
            // A built cage is not reused; it gets a new number just like a missing one.
            getPresenter().onSOPGetCageNumber(code, cageBuildType);
            return;
        }
        if (!TextUtils.equals(buildCageInfoBean.getOperateDeptCode(), UserInfo.getOrgCode())) {
            getPresenter().onSOPGetCageNumber(code, cageBuildType);
            return;
        }
        // Only a record that is not built and belongs to this org is reused directly.
        cancelProgress();
        CageBuildCache.setBuildCageInfoBean(buildCageInfoBean);
        gotoSOPCageScanActivity();
    }

    /**
     * 毛五/特运/易碎品建笼查询笼子状态
     * @param buildCageInfoBean 笼详情
     */
    public void onQuerySOPCageInfoResultWithExpress(BuildCageInfoBean buildCageInfoBean, int cageBuildType) {
        // This path returns one of three outcomes: an org mismatch is an error, status 1 opens a
        // completion screen and finishes this one, and any other status caches the bean and opens
        // the scan screen.
        cancelProgress();
        if (buildCageInfoBean != null) {

            if (!TextUtils.equals(buildCageInfoBean.getOperateDeptCode(), UserInfo.getOrgCode())) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.cage_build_org_code_error));
                return;
            }

            //已建笼的状态
            if (1 == buildCageInfoBean.getCageStatus()) {
                Intent buildIntent = new Intent(this, CageBuildCompleteActivity.class);//正式已建笼跳转已建笼完成界面
                // Cage type 15 opens SpecBuildSuccessActivity. Its data goes through
                // SpecialShipmentUtils: the converted info with its counts copied over, and jump
                // tag 1. Other cage types go through CageBuildCache.
                if (buildCageInfoBean.getCageType() == 15) {
                    buildIntent = new Intent(this, SpecBuildSuccessActivity.class);//正式特运笼跳转特运展包
                    QueryContainerInfoResp specData = SpecialShipmentUtils.cageInfoToContainerInfo(buildCageInfoBean);
                    specData.setTotalNum(buildCageInfoBean.getTotalNum());
                    specData.setBagNum(buildCageInfoBean.getBagNum());
                    specData.setWaybillNum(buildCageInfoBean.getWaybillNum());
                    SpecialShipmentUtils.clearData();
                    SpecialShipmentUtils.setContainerInfoResp(specData);
                    SpecialShipmentUtils.setJumpTag(1);
                } else {
                    CageBuildCache.clearData();
                    CageBuildCache.setListBean(CageBuildUtils.cageInfoBeanToCageListBean(buildCageInfoBean));
                }
                startActivity(buildIntent);
                finish();
                return;
            }

            CageBuildCache.setBuildCageInfoBean(buildCageInfoBean);
            gotoSOPCageScanActivity();
        } else {
            MediaPlayHelper.playErrorVoice();
            // Type 5 gets its own not-created message.
            if (cageBuildType == 5){
                ToastUtil.showToast(getString(R.string.cage_build_sm_not_create));
            }else {
                ToastUtil.showToast(getString(R.string.cage_build_not_create));
            }
        }
    }

    @Override
    public CageBuildInitContract.Presenter createPresenter() {
        return new CageBuildInitPresenter();
    }

    @Override
    public void showProgress() {
        // Blocks input in onHandleData until cancelProgress runs.
        mIsCouldScan = false;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        // Turns scanning back on when a request chain ends, whether it succeeded or failed.
        mIsCouldScan = true;
        hideLoadingDialog();
    }

    @Override
    protected void discernFailure(int errCode) {
    }
}
