/*
 * Runs the weigh-and-receive screen for waybills, built on the hooks of WeightBaseActivity.
 * Scanned or typed waybill numbers are validated and then looked up through the presenter with
 * interception parameters. Results that are not intercepted go to commitWithMerge, and uploaded
 * weight groups are shown in mWeightAdapter. The shared `bean` holds the consignee, destination
 * department, Bluetooth address and the current weight group, and an optional NC toggle changes
 * the flag that getNcFlag returns. Sliding the commit control, which is enabled only once the list
 * has items, opens WeightSuccessActivity and closes this screen.
 */
package com.sf.leafnet.view;

import android.app.Dialog;
import android.content.Intent;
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
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptExtendTypeUtils;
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
import java.util.List;

public class RefactorWeightReceiveActivity extends WeightBaseActivity<WeightBaseConstract.View, WeightBaseConstract.Presenter> implements WeightBaseConstract.View, View.OnClickListener {
    /**
     * Created in onRequestData. addWaybill and onAddSubWaybill overwrite its objList with the
     * current weight group, and addUploadedItems2List reads that group back to update the list.
     */
    private WeightingReceivingBean bean;

    /**
     * NC标识开关状态
     */
    private boolean isNcFlagSwitchOn = false;
    /**
     * Assigned only when the NC switch feature is open, so it stays null otherwise. It is reached
     * only through clicks on itself, which are wired up in that same case.
     */
    private ImageView imvNcSwitch;
    /**
     * NC tips dialog. While it is showing, discernSuccess rejects every scan with an error sound.
     */
    private TwoButtonDialog commonDialog;
    /**
     * Set as soon as the tips dialog is built, so the tips appear at most once per activity
     * instance however often the switch is turned on.
     */
    private boolean isNcTipsShown = false;

    @Override
    protected int onContentView() {
        return R.layout.act_weighing_receiving;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.weighing_receiving);

        // 设置获取拦截参数的场景Code
        HeaderSupplementUtils.setInterceptScene("11400");
    }

    @Override
    protected void onResume() {
        // The interception scene is applied again each time the screen returns to the foreground,
        // not only when it is first prepared.
        super.onResume();
        // 设置获取拦截参数的场景Code
        HeaderSupplementUtils.setInterceptScene("11400");
    }

    @Override
    protected String getNcFlag() {
        // Returns "1" only while the switch is on. When it is off, the base class decides the
        // value.
        return isNcFlagSwitchOn ? "1" : super.getNcFlag();
    }

    @Override
    protected void checkCommitEnable() {
        // A count of zero disables the slide; one or more items enables it.
        mSlideToUnlockView.setSlidEnable(mWeightAdapter.getCount() != 0);
    }

    @Override
    protected boolean shouldShowRepeatedDlg() {
        // 重量接收: 重复扫描只提示声音，不弹框
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, false);

        // Returning false keeps the base class from showing a dialog, so the repeat beep played
        // here is the only feedback.
        return false;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // A new bean is built on every call. Missing extras leave the consignee and department
        // codes null.
        bean = new WeightingReceivingBean();
        bean.setConsigneeEmpCode(getIntent().getStringExtra("key_weighing_account"));

        // 目的部门代码
        bean.setReceiveDeptCode(getIntent().getStringExtra("key_weighing_dest_code"));

        // NC标识开关 及其显示 (关闭去掉控件)
        View ncSwitchLayout = findViewById(R.id.rlNcFlagSwitch);
        // When the feature is off, the row is hidden and no click listener is attached, so the NC
        // flag can never be switched on.
        if (CheckOpenUtils.getInstance().getNcFlagSwitch()) {
            ncSwitchLayout.setVisibility(View.VISIBLE);
            // 标识处理项的内容
            final TextView tvTitle = findViewById(R.id.tv_switch_title);
            tvTitle.setText(R.string.nc_flag_switch);
            imvNcSwitch = findViewById(R.id.iv_switch);
            imvNcSwitch.setOnClickListener(this);
        } else {
            ncSwitchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getOptType() {
        return 2;
    }

    @Override
    protected void onRemoveWaybill(String barcode) {

    }

    @Override
    protected void onDestroy() {
        // Clears the germicidal interception lock even if the screen closes while a query from
        // doProcessInput is still waiting for its callback.
        super.onDestroy();
        // 重量接收完成后，进行解锁
        GermicidalStockInterceptUtils.setNoNeedIntercept(false);
    }

    @Override
    protected void discernFailure(int msgType) {
    }

    @Override
    protected String getHqCode() {
        return null;
    }

    @Override
    protected void discernSuccess(String barcode) {
        // Scans are refused while the NC tips dialog is open.
        if (commonDialog != null && commonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // Scans that RepeatScanUtils reports as repeats are dropped silently, with no sound.
        if (RepeatScanUtils.isRepeatScan(barcode))
            return;
        // 解析扫描的运单号
        WaybillEntity entity = WayBillUtils.parseWayBill(barcode);
        // Only the waybill part of the parsed barcode is checked. On failure isInputValid has
        // already shown the toast, so this branch only adds the error sound.
        if (isInputValid(entity.getWaybill())) {
            addScanEditTextResult(entity.getWaybill());
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }

    @Override
    protected boolean isInputValid(String input) {
        // Has a side effect: any invalid input shows a toast before false is returned, so callers
        // add only sound.
        if (WayBillUtils.isWaybillNo(input)) {
            return true;
        }
        ToastUtil.showToast(R.string.old_net_waybill_error_tips);
        return false;
    }

    @Override
    protected void onKeyInDone(String barcode) {
        // Typed input skips the dialog and repeat-scan checks that discernSuccess applies to
        // scans.
        if (isInputValid(barcode)) {
            addScanEditTextResult(barcode);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }

    @Override
    protected void doProcessInput(String waybillNo) {
        // The real weight on the entity is cleared to an empty string before the query, so the
        // query does not carry a stale value.
        WaybillEntity entity = WayBillUtils.parseWayBill(waybillNo);
        showLoadingTitle();
        entity.setRealWeightQty("");
        final WayBillNoAndWeight weightBean = generateWaybillNoWeightBean(waybillNo);
        // 参数拦截集合
        QueryRlsInterceptParamAttributeUtils.setWeight(WayBillUtils.getHighWeight(curLightWeight, curWeightValue));
        QueryRlsInterceptParamAttributeUtils.setRealWeight(curWeightValue);
        QueryRlsInterceptParamAttributeUtils.setVolume(manager.getVolume());
        QueryRlsInterceptParamAttributeUtils.setLightCoefficient(manager.getLightCoefficient());
        QueryRlsInterceptParamAttributeUtils.setCurWeightType(currentMode);
        // 保存补录耗材标识
        InterceptExtendTypeUtils.setWCMExtendType(mChoosedMaterial != null && !mChoosedMaterial.isEmpty());

        // 查询期间临时关闭杀菌库存拦截
        GermicidalStockInterceptUtils.setNoNeedIntercept(true);
        // The callback always cancels the loading title and clears the germicidal lock first. An
        // intercepted result plays an alert and goes to onLightScales only when a light-weight
        // intercept bean is present; otherwise it stops there. Only results that are not
        // intercepted reach commitWithMerge.
        getPresenter().onQueryRlsByBno(entity, weightBean, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean bean, boolean shouldChannelIntercept) {
                // 进行发货拦截后处理
                cancelLoadingTitle();
                // 直接解锁拦截
                GermicidalStockInterceptUtils.setNoNeedIntercept(false);
                if (shouldChannelIntercept) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
                    // 轻泡拦截
                    if (bean.getLightWeightInterceptBean() != null) {
                        onLightScales(bean);
                        return;
                    }
                    return;
                }
                // 不进行发货拦截
                commitWithMerge(bean);
            }
        });
    }

    @Override
    protected void addWaybill(String barcode, String additional, WayBillNoAndWeight weightBean) {
        // A waybill already in the list only plays the repeat sound and changes nothing.
        if (mWeightAdapter.isWaybillInList(barcode)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        } else {
            weightBean.setAccountantCode(additional);
            // The current group is a one-element list that replaces the bean's objList before it
            // is added to the list.
            List<WayBillNoAndWeight> objList = new ArrayList<>(1);
            objList.add(weightBean);
            bean.setObjList(objList);
            // 蓝牙称设置蓝牙Mac地址
            if (getCurrentMode() == 2 || getCurrentMode() == 4) {
                bean.setBleMacAddr(getBleMacAddr());
            } else {
                bean.setBleMacAddr("");
            }
            addUploadedItems2List();
        }
    }

    @Override
    protected void onAddSubWaybill(List<WayBillNoAndWeight> weightList) {
        // objList is replaced even when the list is null or empty. In that case nothing is
        // submitted.
        bean.setObjList(weightList);
        // 提交保存运单,并上传到服务器
        if (weightList != null && !weightList.isEmpty()) {
            // The first entry is treated as the mother waybill. Its number, product, weight,
            // weight type, light weight and sub/mother flag fill the request, and the remaining
            // entries become the sub-waybill list.
            WayBillNoAndWeight firstItem = weightList.get(0);
            WeightBean reqBean = new WeightBean();
            reqBean.setWaybillNo(firstItem.getWaybillNo());
            reqBean.setSubWaybillNoList(getSubWaybillNos(weightList));
            reqBean.setProductName(firstItem.getProductName());
            reqBean.setWeight(firstItem.getWeight());
            reqBean.setWeightType(firstItem.getWeightType());
            reqBean.setVolume(manager.volume);
            reqBean.setLightWeight(firstItem.getLightWeight());

            if (getCurrentMode() == 2 || getCurrentMode() == 4) {
                reqBean.setWeightMac(manager.getMacAddress());
            }
            reqBean.setSubMomFlag(weightList.get(0).getSubMomFlag());

            WeightReceiveWaybillBean req = new WeightReceiveWaybillBean();
            req.setWeighingReq(reqBean);

            showLoadingDialog();
            getPresenter().onReceiveWaybill(req, weightList);
        }
    }
    /**
     * 获取当前重量对应的子单号列表
     */
    private List<String> getSubWaybillNos(List<WayBillNoAndWeight> weightList) {
        // Skips index 0 and keeps the rest in order. For example [A, B, C] gives [B, C], and a
        // single-item list gives an empty list.
        List<String> subList = new ArrayList<>();
        for (int i = 0; i < weightList.size(); i++) {
            // 第一个为母单，过滤
            if (i == 0) {
                continue;
            }
            subList.add(weightList.get(i).getWaybillNo());
        }
        return subList;
    }

    /**
     * 添加已上传的运单到ListView.
     * 清空当前重量对应的运单
     */
    private void addUploadedItems2List() {
        // Removing the group keyed by the first waybill number before adding means that weighing a
        // waybill again replaces its rows rather than duplicating them.
        if (bean != null && bean.getObjList() != null && bean.getObjList().size() != 0) {
            String barcode = bean.getObjList().get(0).getWaybillNo();
            mWeightAdapter.removeWaybillGroup(barcode);
            mWeightAdapter.addWaybills(bean.getObjList());
        }
        // The slide text shows the current item count, for example 3 items gives "3" inserted into
        // the format string.
        mSlideToUnlockView.setSlidText(String.format(getString(R.string.cold_slid_commit), mWeightAdapter.getCount() + ""));
        // In the Bluetooth scale modes the reading is cleared after each waybill, so the next one
        // needs a fresh weight, and the display is redrawn with the empty value.
        if (getCurrentMode() == 2 || getCurrentMode() == 4) {
            curWeightValue = "";
            btWeightValue = "";
            // 重置蓝牙称
            String text = String.format(getString(R.string.weight_bt_value), curWeightValue);
            tvWeight.setText(Html.fromHtml(text));
        }
        checkCommitEnable();
    }

    @Override
    public void onUnlocked() {
        // The slide is reset before the success screen starts. The call to finish removes this
        // screen from the back stack.
        mSlideToUnlockView.resetView();
        Intent intent = new Intent(this, WeightSuccessActivity.class);
        intent.putExtra("key_weighing_title", getString(R.string.weighing_receiving));
        startActivity(intent);
        finish();
    }

    @Override
    protected void commitServer(MonthPayReqBean customerCodeReq, WayBillNoAndWeight weigh) {
        showLoadingTitle();
        WeightReceiveWaybillBean req = new WeightReceiveWaybillBean();
        req.setCustomerCodeReq(customerCodeReq);

        // fillDataIfNeed receives the new merge-flag bean before its momWaybillNo and
        // mergeWeightFlag are copied, so any values that call sets reach the request.
        WeightBean weightBean = generatePkgWaybillBean(weigh);
        //包材补录
        BigWeightMergeFlagBean bigWeightMergeFlagBean = new BigWeightMergeFlagBean();
        weightBean.setPackMaterialReq(PkgMaterialUtils.fillDataIfNeed(PkgMaterialUtils.getCurrentRlsBean(weigh.getWaybillNo()),
                bigWeightMergeFlagBean, mChoosedMaterial));
        weightBean.setMomWaybillNo(bigWeightMergeFlagBean.getMomWaybillNo());
        weightBean.setMergeWeightFlag(bigWeightMergeFlagBean.getMergeWeightFlag());

        req.setWeighingReq(weightBean);
        // The upload is always given a one-element list holding the committed weight.
        List<WayBillNoAndWeight> list = new ArrayList<>();
        list.add(weigh);
        // 调用上传接口
        getPresenter().onReceiveWaybill(req, list);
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
        // Turns the flag on or off and switches the icon to match. Only the on direction can show
        // the tips dialog.
        if (isNcFlagSwitchOn) {
            isNcFlagSwitchOn = false;
            imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_off);
        } else {
            isNcFlagSwitchOn = true;
            imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_on);
            // 第一次显示提示信息
            if (!isNcTipsShown) {
                showNcTipsDlg();
            }
        }
    }

    /* 显示提示对话框 */
    private void showNcTipsDlg() {
        isNcTipsShown = true;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.dialog_nc_tips_item_layout, null, false);
        TextView tvTitle = contentView.findViewById(R.id.dialog_nc_item_tv_title);
        tvTitle.setText(Html.fromHtml(getString(R.string.dialog_nc_tips_title)));
        tvTitle.setTypeface(null, Typeface.NORMAL);
        String content = getString(R.string.dialog_nc_important_tips);
        String right = getString(R.string.btn_known);
        TwoButtonDialog.OnViewClickListener listener = new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                // The button index is ignored. Any button only closes the dialog.
                commonDialog.dismiss();
            }
        };
        commonDialog = new TwoButtonDialog(mContext, listener, content, null, true, right, 5, contentView, getResources().getDimensionPixelOffset(com.sf.commui.R.dimen.y1300));
        commonDialog.show();
    }
}
