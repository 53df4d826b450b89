/*
 * Android screen for receiving airline shipments by weighing. Scanned or typed waybill numbers are
 * validated, then queried for interception rules together with the current scale readings, and
 * finally sent to the presenter as weighing-receipt requests. The base activity drives scanning
 * and weighing, and this subclass supplies its hooks: layout, validation, list updates and commit
 * paths. It keeps a WeightingReceivingBean that holds the consignee and destination from the
 * launching intent and the latest group of items. A switch, shown only when a remote setting
 * enables it, changes the NC flag and shows a tips dialog on its first use; while that dialog is
 * open, scans are refused.
 */
package com.sf.leafnet.view;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.bean.BigWeightMergeFlagBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.GermicidalStockInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.PkgMaterialUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptExtendTypeUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.bean.MonthPayReqBean;
import com.sf.leafnet.bean.WeightBean;
import com.sf.leafnet.bean.WeightReceiveWaybillBean;
import com.sf.leafnet.bean.WeightingReceivingBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.WeightBasePresent;
import com.sf.leafnet.presenter.intfc.WeightBaseConstract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AirLineWeightReceiveActivity extends WeightBaseActivity<WeightBaseConstract.View, WeightBaseConstract.Presenter> implements WeightBaseConstract.View, View.OnClickListener {


    /**
     * Created in onRequestData from intent extras. addWaybill and onAddSubWaybill replace its
     * object list, so it holds only the most recently added group, not every row on screen.
     */
    private WeightingReceivingBean bean;
    private ImageView imvNcSwitch;
    /**
     * When true, getNcFlag returns "1" instead of the base value. Only the switch image toggles
     * it.
     */
    private boolean isNcFlagSwitchOn = false;
    /**
     * Makes the NC tips dialog appear only the first time the switch is turned on in this
     * activity's life.
     */
    private boolean isNcTipsShown = false;


    @Override
    protected int onContentView() {
        return R.layout.act_airline_weighing_receiving;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.airline_receive));
        setRightVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so returning from another screen that set a different scene
        // restores this one.
        HeaderSupplementUtils.setInterceptScene("11407");
    }

    @Override
    protected String getNcFlag() {
        if (isNcFlagSwitchOn) {
            return "1";
        }
        return super.getNcFlag();
    }

    @Override
    protected void checkCommitEnable() {
        // The slide-to-commit control is enabled only while the adapter has at least one row.
        mSlideToUnlockView.setSlidEnable(mWeightAdapter.getCount() != 0);
    }

    @Override
    protected void discernFailure(int sfCode) {

    }

    @Override
    protected boolean shouldShowRepeatedDlg() {
        // Gives audible feedback for a repeat. Returning false declines the base class's
        // repeated-scan dialog.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);
        return false;
    }

    @Override
    protected void discernSuccess(String barcode) {
        // While the NC tips dialog is showing, scans are rejected with an error beep rather than
        // processed.
        if (commonDialog != null && commonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // Barcodes flagged by RepeatScanUtils are dropped silently here.
        if (RepeatScanUtils.isRepeatScan(barcode)) {
            return;
        }
        final WaybillEntity waybillEntity = WayBillUtils.parseWayBill(barcode);
        // isInputValid also shows a toast, so an invalid scan gets both a toast and an error beep.
        if (isInputValid(waybillEntity.getWaybill())) {
            addScanEditTextResult(waybillEntity.getWaybill());
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }

    @Override
    protected String getHqCode() {
        return null;
    }

    @Override
    protected int getOptType() {
        return 2;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        //组装提交的data
        bean = new WeightingReceivingBean();
        // A missing extra leaves the consignee code or the receiving department null in the bean.
        String accountant_code = getIntent().getStringExtra("key_weighing_account");
        bean.setConsigneeEmpCode(accountant_code);
        String dest_code = getIntent().getStringExtra("key_weighing_dest_code");
        bean.setReceiveDeptCode(dest_code);

        View rlNcSwitch = findViewById(R.id.rlNcFlagSwitch);
        // imvNcSwitch is assigned and given a click listener only in this branch, so switchNcFlag
        // can only run when the image exists.
        if (CheckOpenUtils.getInstance().getNcFlagSwitch()) {
            rlNcSwitch.setVisibility(View.VISIBLE);
            TextView tvTitle = findViewById(R.id.tv_switch_title);
            tvTitle.setText(R.string.nc_flag_switch);
            imvNcSwitch = findViewById(R.id.iv_switch);
            imvNcSwitch.setOnClickListener(this);
        } else {
            rlNcSwitch.setVisibility(View.GONE);
        }

        // The entry tracking event is sent only when the extra is present and not blank.
        if (getIntent().hasExtra("key_entry_airline_receive")) {
            String entryName = getIntent().getStringExtra("key_entry_airline_receive");
            if (StringUtil.isNotBlank(entryName)) {
                gatherEntry(entryName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // doProcessInput sets this bypass and only the query callback clears it, so it is reset
        // here in case the screen closes while a query is still pending.
        GermicidalStockInterceptUtils.setNoNeedIntercept(false);
    }

    @Override
    protected boolean isInputValid(String input) {
        if (WayBillUtils.isWaybillNo(input)) {
            return true;
        } else {
            ToastUtil.showToast(R.string.old_net_waybill_error_tips);
            return false;
        }
    }


    @Override
    protected void doProcessInput(String input) {
        final WaybillEntity wb = WayBillUtils.parseWayBill(input);
        showLoadingTitle();
        // The real weight on the parsed entity is cleared; the measured values reach the
        // interception query through the static setters below instead.
        wb.setRealWeightQty("");
        final WayBillNoAndWeight wbnw = generateWaybillNoWeightBean(input);

        // These statics must be set before onQueryRlsByBno, because the interception check reads
        // them. The weight is whichever value WayBillUtils.getHighWeight selects from the light
        // weight and the current reading.
        QueryRlsInterceptParamAttributeUtils.setWeight(WayBillUtils.getHighWeight(curLightWeight,curWeightValue));
        QueryRlsInterceptParamAttributeUtils.setRealWeight(curWeightValue);
        QueryRlsInterceptParamAttributeUtils.setVolume(manager.getVolume());
        QueryRlsInterceptParamAttributeUtils.setLightCoefficient(manager.getLightCoefficient());
        QueryRlsInterceptParamAttributeUtils.setCurWeightType(currentMode);
        // Set only when packaging materials are chosen; nothing in this class resets it.
        if(mChoosedMaterial != null && mChoosedMaterial.isEmpty() == false){
            InterceptExtendTypeUtils.setWCMExtendType(true);
        }
        // Germicidal stock interception is suppressed for the duration of this query; the callback
        // restores it.
        GermicidalStockInterceptUtils.setNoNeedIntercept(true);
        getPresenter().onQueryRlsByBno(wb, wbnw, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean bean, boolean intercept) {
                cancelLoadingTitle();
                GermicidalStockInterceptUtils.setNoNeedIntercept(false);
                // An intercepted waybill is not committed. Only a light-weight interception is
                // handed on, to onLightScales. Any other result goes on to commitWithMerge.
                if (intercept) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
                    if (bean.getLightWeightInterceptBean() != null) {
                        onLightScales(bean);
                    }
                } else {
                    commitWithMerge(bean);

                }
            }
        });
    }

    @Override
    protected void onKeyInDone(String content) {
        if (isInputValid(content)) {
            addScanEditTextResult(content);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }

    @Override
    protected void addWaybill(String bno, String customCode, WayBillNoAndWeight pwb) {
        // 检测bno是否已存在
        if (!mWeightAdapter.isWaybillInList(bno)) {
            pwb.setAccountantCode(customCode);
            List<WayBillNoAndWeight> listBeans = new ArrayList<>(1);
            listBeans.add(pwb);
            // The list is replaced with this single item, which addUploadedItems2List then shows.
            bean.setObjList(listBeans);
            // Only modes 2 and 4 record the Bluetooth scale MAC address; other modes send an empty
            // string.
            if(getCurrentMode() == 2 || getCurrentMode()==4){
                bean.setBleMacAddr(getBleMacAddr());
            }else{
                bean.setBleMacAddr("");
            }
            // 刷新界面
            addUploadedItems2List();
        } else {
            // A waybill already in the list only triggers the repeat beep; the bean and the list
            // stay unchanged.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        }
    }

    @Override
    protected void onAddSubWaybill(List<WayBillNoAndWeight> itemList) {
        // The first item is treated as the main waybill and the rest as sub waybills. For example,
        // [A, B, C] gives waybill A with subs [B, C]. Weight, weight type and light weight come
        // from A, and the volume comes from the manager.
        bean.setObjList(itemList);
        if (itemList != null && !itemList.isEmpty()) {
            WayBillNoAndWeight itemFirst = itemList.get(0);
            WeightBean weightBean = new WeightBean();
            weightBean.setWaybillNo(itemFirst.getWaybillNo());
            weightBean.setSubWaybillNoList(getSubWaybillNos(itemList));
            weightBean.setProductName(itemFirst.getProductName());
            weightBean.setWeight(itemFirst.getWeight());//重量
            weightBean.setWeightType(itemFirst.getWeightType());//重量类型
            weightBean.setVolume(manager.volume);//体积信息
            weightBean.setLightWeight(itemFirst.getLightWeight());
            if(getCurrentMode() == 2 || getCurrentMode()==4){
                weightBean.setWeightMac(manager.getMacAddress());
            }
            weightBean.setSubMomFlag(itemList.get(0).getSubMomFlag());
            // The contraband flag is always "1", as it is in commitServer.
            weightBean.setContrabandFlag("1");
            WeightReceiveWaybillBean req = new WeightReceiveWaybillBean();
            req.setWeighingReq(weightBean);
            showLoadingDialog();
            // For a null or empty list nothing is sent, though the bean's object list is still
            // replaced.
            getPresenter().onReceiveWaybill(req, itemList);
        }
    }

    @Override
    protected void onRemoveWaybill(String bno) {

    }

    /**
     * Index 0 is skipped because it is the main waybill, so a one-item list yields an empty list.
     */
    private List<String> getSubWaybillNos(List<WayBillNoAndWeight> itemList) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            if (i != 0) {
                list.add(itemList.get(i).getWaybillNo());
            }
        }
        return list;
    }

    private void addUploadedItems2List() {
        if (bean != null && bean.getObjList()!= null && bean.getObjList().size() != 0) {
            // The existing group for the first waybill is removed before adding, so re-adding a
            // waybill replaces its rows instead of duplicating them.
            mWeightAdapter.removeWaybillGroup(bean.getObjList().get(0).getWaybillNo());
            mWeightAdapter.addWaybills(bean.getObjList());
        }

        // The slide text shows the current row count through the cold_slid_commit format.
        mSlideToUnlockView.setSlidText(String.format(getString(R.string.cold_slid_commit), mWeightAdapter.getCount() + ""));
        // In modes 2 and 4 the readings are cleared after each add, so the next waybill needs a
        // fresh scale value.
        if (getCurrentMode() == 2 || getCurrentMode() == 4) {
            curWeightValue = "";
            btWeightValue = "";
            tvWeight.setText(Html.fromHtml(String.format(getString(R.string.weight_bt_value), curWeightValue)));
        }
        checkCommitEnable();
    }

    @Override
    public void onUnlocked() { // 提交成功
        mSlideToUnlockView.resetView();
        ToastUtil.showToast(UiUtils.getString(R.string.old_net_commit_success));
        // Closes the screen once the success toast is shown.
        finish();
    }

    @Override
    protected void commitServer(MonthPayReqBean bean, WayBillNoAndWeight wbnw) {
        showLoadingTitle();
        WeightReceiveWaybillBean req = new WeightReceiveWaybillBean();
        req.setCustomerCodeReq(bean);
        WeightBean weightBean = generatePkgWaybillBean(wbnw);
        BigWeightMergeFlagBean bigWeightMergeBean = new BigWeightMergeFlagBean();
        // fillDataIfNeed fills bigWeightMergeBean as a side effect, so the main waybill and merge
        // flag must be read from it only after that call.
        RlsWaybillBean rlsWaybillBean = PkgMaterialUtils.getCurrentRlsBean(wbnw.getWaybillNo());
        weightBean.setPackMaterialReq(PkgMaterialUtils.fillDataIfNeed(rlsWaybillBean, bigWeightMergeBean, mChoosedMaterial));
        weightBean.setMomWaybillNo(bigWeightMergeBean.getMomWaybillNo());
        weightBean.setMergeWeightFlag(bigWeightMergeBean.getMergeWeightFlag());
        weightBean.setContrabandFlag("1");
        req.setWeighingReq(weightBean);
        List<WayBillNoAndWeight> itemList = new ArrayList<>();
        itemList.add(wbnw);
        // A one-item list is passed so the presenter can match its result to this single waybill.
        getPresenter().onReceiveWaybill(req, itemList);
    }

    private void gatherEntry(String entryName) {
        // The entry name is attached as an attribute alongside the base properties added by
        // SfGatherUtils.
        HashMap<String, String> attrsMap = new HashMap<>();
        attrsMap.put("entryName", entryName);
        SfGatherUtils.addBasePropertyGather(attrsMap);
        SfGatherUtils.trackEvent("EVENT_AIRLINE_RECEIVE_ENTRY", "AirLineWeightReceiveActivity", AirLineWeightReceiveActivity.class.getName(), attrsMap);
    }

    @Override
    public WeightBaseConstract.Presenter createPresenter() {
        return new WeightBasePresent();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_switch) {
            switchNcFlag();
        }
    }

    private void switchNcFlag() {
        // Flips the flag and swaps the switch image; getNcFlag sees the new value on the next
        // request.
        if (isNcFlagSwitchOn == true) {
            isNcFlagSwitchOn = false;
            imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_off);
        } else {
            isNcFlagSwitchOn = true;
            imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_on);
            if (isNcTipsShown == false) {
                showNcTipsDlg();
            }
        }
    }

    private TwoButtonDialog commonDialog;

    private void showNcTipsDlg() {
        // Marked before the dialog is built, so toggling off and on again never shows it a second
        // time.
        isNcTipsShown = true;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_nc_tips_item_layout, null, false);
        TextView tv = view.findViewById(R.id.dialog_nc_item_tv_title);
        tv.setText(Html.fromHtml(getString(R.string.dialog_nc_tips_title)));
        tv.setTypeface(null, Typeface.NORMAL);

        String message = getString(R.string.dialog_nc_important_tips);
        String right = getString(R.string.btn_known);
        // Kept in commonDialog so discernSuccess can block scans while it is open. Either button
        // simply dismisses it.
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int whichButton, Dialog dialog) {
                commonDialog.dismiss();
            }
        }, message, null,
                true, right, 5, view, getResources().getDimensionPixelOffset(com.sf.commui.R.dimen.y1300));
        commonDialog.show();
    }
}
