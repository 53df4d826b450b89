package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.EditTextCheckDialog;
import com.sf.commui.view.TwoButtonCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.LoadVehicleDestAdapter;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.HubCargoFlowStatInfo;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.bean.SubMainLoadTipBean;
import com.sf.leafnet.handover.presenter.impl.RfAlLoadVehiclePresenter;
import com.sf.leafnet.handover.presenter.intfc.RfAlLoadVehicleContract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.scan.view.BaseScanActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlLoadVehicleActivity extends BaseScanActivity<RfAlLoadVehicleContract.View, RfAlLoadVehicleContract.Presenter>
        implements RfAlLoadVehicleContract.View, View.OnClickListener {

    private TwoButtonDialog commonDialog;
    private EditText edtCInputUnit;
    private ImageView imvNcSwitch;
    private TwoButtonDialog mCommonDialog;
    private String mCurrentDeptCode;
    private HandoverGatherInfo mGatherInfo;
    private List<RfOmcsLoadDestBean> mListDestCode;
    private LoadVehicleDestAdapter mLoadDestAdapter;
    private Map<String, List<ContentInfo>> mScanExpressMap;
    private TwoButtonCheckDialog mTwoButtonCheckDialog;
    private boolean isScaning = false;

    /**
     * 重复绑定RFID
     */
    private boolean mIsRepeatBindRFID = false;

    private TwoButtonDialog mSubMainDialog;

    private SubMainLoadTipBean loadTipBean = new SubMainLoadTipBean();

    private boolean isNcFlagSwitchOn = false;
    private boolean isNcTipsShown = false;

    /**
     * 统计已扫描内容中指定类型的数量
     */
    private int getContentNumByType(String contentType) {
        // A null or empty map counts as zero. contentType must be non-null because equals is
        // called on it.
        if (mScanExpressMap == null || mScanExpressMap.isEmpty()) {
            return 0;
        }
        int count = 0;
        // Matches are counted across every key's list, so a type present under several keys is
        // summed.
        for (Map.Entry<String, List<ContentInfo>> entry : mScanExpressMap.entrySet()) {
            for (ContentInfo info : entry.getValue()) {
                if (contentType.equals(info.getContentType())) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public RfAlLoadVehicleContract.Presenter createPresenter() {
        return new RfAlLoadVehiclePresenter();
    }


    @Override
    public void showProgress() {
        // isScaning mirrors the loading dialog: true while shown, false once hidden.
        isScaning = true;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        isScaning = false;
        hideLoadingDialog();
    }

    //<editor-fold desc="装车明细查询">

    /**
     * 装车明细查询结果回调
     *
     * @param resp              查询明细
     * @param e                 错误信息
     * @param scanNo            扫描单号
     * @param hubCargoIntercept 1--进港车/集装箱拦截 2--返程车拦截
     */
    @Override
    public void queryVCLoadDetailResult(QueryLoadedDetailResp resp, BaseException e, String scanNo, int hubCargoIntercept) {
        cancelProgress();
        // A non-empty scanNo means the query came from a sub-main scan. That path skips all
        // intercept handling.
        if (!TextUtils.isEmpty(scanNo)) {
            queryVCLoadDetailResultForSubMain(resp, e, scanNo);
            return;
        }

        isScaning = false;
        if (e != null) {
            if (hubCargoIntercept == 2) {//返程车拦截，直接退出界面
                finish();
            } else {
                // The header is cleared on failure so stale data from an earlier query is not
                // shown.
                setHeadExtendValue(null);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                updateDestCodeUI();
            }
            return;
        }

        setHeadExtendValue(resp);
        setHandoverBottomVisibility(false);
        updateDestCodeUI();

        // Only values 1 and 2 trigger intercept handling. Any other value just refreshes the
        // header and destination list.
        if (hubCargoIntercept == 1 || hubCargoIntercept == 2) {
            //进港车或集装箱：弹出拦截信息
            //返程车：弹出返程拦截信息
            if (resp.getHubCargoFlowStatInfo() != null && StringUtil.isNotBlank(resp.getHubCargoFlowStatInfo().getInterceptContent())) {
                if (hubCargoIntercept == 1) {
                    showHubCargoInterceptIn(resp.getHubCargoFlowStatInfo());
                } else {
                    showHubCargoInterceptBack(resp.getHubCargoFlowStatInfo());
                }
            } else {//未拦截
                if (hubCargoIntercept == 2)//返程车未拦截，则直接退出界面
                    finish();
            }
        }
    }

    private void showHubCargoInterceptIn(HubCargoFlowStatInfo hubCargoFlowStatInfo) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // Button flag 1 keeps the screen open. Any other button closes it.
        mCommonDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int flag, Dialog dialog) {
                        if (1 != flag) {
                            finish();
                        }
                    }
                },
                getString(R.string.warm_prompt),
                hubCargoFlowStatInfo.getInterceptContent(),
                false, getString(R.string.load_i_know),
                getString(R.string.handover_load_intercept_cancel_left));
    }

    private void showHubCargoInterceptBack(HubCargoFlowStatInfo hubCargoFlowStatInfo) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        mCommonDialog = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int flag, Dialog dialog) {
                        // Every button closes the screen, since a returning vehicle cannot be
                        // loaded here.
                        finish();
                    }
                },
                getString(R.string.warm_prompt),
                hubCargoFlowStatInfo.getInterceptContent(),
                true, getString(R.string.change_vehicle_i_know));
    }

    private void queryVCLoadDetailResultForSubMain(QueryLoadedDetailResp resp, BaseException e, String scanNo) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            // checkInput still runs after a failed query, so the scanned number is processed
            // rather than dropped.
            checkInput(scanNo);
        } else {
            if (mSubMainDialog != null && mSubMainDialog.isShowing()) {
                mSubMainDialog.dismiss();
            }

            //没有未扫描件，直接校验输入单号
            if (resp.getZmjNotScanCount() == 0) {
                checkInput(scanNo);
                return;
            }

            //计算已扫描件占比
            int discreteCount = resp.getZmjNotScanCount() + resp.getZmjCount();
            double value = 1.0 * resp.getZmjCount() / discreteCount;
            // The percent formatter multiplies by 100 and keeps at least two decimals, so 0.75
            // prints as 75.00% in a locale using that pattern.
            NumberFormat numberFormat = NumberFormat.getPercentInstance();
            numberFormat.setMinimumFractionDigits(2);
            String percent = numberFormat.format(value);
            // The tip template takes its arguments in this order: scanned count, total,
            // not-scanned count, percent text.
            String tip = String.format(loadTipBean.getTip(),
                    resp.getZmjCount(), discreteCount, resp.getZmjNotScanCount(), percent);

            mSubMainDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    // Any button continues with the same scanned number.
                    checkInput(scanNo);
                }
            }, getString(R.string.warm_prompt), tip, true, getString(R.string.change_vehicle_i_know));
        }
    }


    //</editor-fold>

    private void updateDestCodeUI() {
        // Entries with an empty destination dept code are dropped. The same list instance is
        // refilled because the adapter is handed mListDestCode. mListDestCode must be non-null.
        List<RfOmcsLoadDestBean> newList = new ArrayList<>();
        for (RfOmcsLoadDestBean bean : mListDestCode) {
            if (!TextUtils.isEmpty(bean.getDestDeptCode())) {
                newList.add(bean);
            }
        }
        mListDestCode.clear();
        mListDestCode.addAll(newList);
        mLoadDestAdapter.replaceList(mListDestCode);
    }

    @Override
    public boolean getNcFlagCheckStatus() {
        return isNcFlagSwitchOn;
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.iv_switch) {
            switchNcFlag();
        }
    }

    private void switchNcFlag() {
        // Each tap flips the switch and its icon. The tips dialog appears only on the first
        // switch-on.
        if (isNcFlagSwitchOn) {
            isNcFlagSwitchOn = false;
            imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_off);
        } else {
            isNcFlagSwitchOn = true;
            imvNcSwitch.setBackgroundResource(R.mipmap.ic_switch_on);
            if(!isNcTipsShown) {
                showNcTipsDlg();
            }
        }
    }

    /**
     * This shows the NC switch tips with an HTML-formatted title.
     */
    private void showNcTipsDlg() {
        // This is marked before showing, so later toggles never reopen the tips.
        isNcTipsShown = true;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_nc_tips_item_layout, null, false);

        TextView tvTitle = view.findViewById(R.id.dialog_nc_item_tv_title);
        tvTitle.setText(Html.fromHtml(getString(R.string.dialog_nc_tips_title)));
        // A null family with NORMAL drops any bold style, keeping the default typeface.
        tvTitle.setTypeface(null, Typeface.NORMAL);

        String btnLeftText = getString(R.string.dialog_nc_important_tips);
        String btnRightText = getString(R.string.btn_known);
        commonDialog = new TwoButtonDialog(mContext,
                new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int flag, Dialog dialog) {
                        commonDialog.dismiss();
                    }
                },
                btnLeftText, null, true, btnRightText, 5, view,
                getResources().getDimensionPixelOffset(com.sf.commui.R.dimen.y1300));
        commonDialog.show();
    }

    //<editor-fold desc="绑定扫描RFID">

    /**
     * 显示绑定RFID弹框
     *
     * @param entity       运单信息
     * @param rfidBindBean RFID绑定信息
     * @param elenicBagNo  电子包号
     */
    @Override
    public void showBindRFIDDialog(WaybillEntity entity, RFIDBindPackageNoBean rfidBindBean, String elenicBagNo) {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        // This mutates the caller's entity. The electronic bag number later decides the package
        // type passed to the upload.
        entity.setElenicBagNo(elenicBagNo);
        showEditCheckDialog(entity, rfidBindBean);
    }

    private EditTextCheckDialog mEditTextCheckDialog;

    private void showEditCheckDialog(final WaybillEntity entity, final RFIDBindPackageNoBean rfidBindBean) {
        // Only one binding dialog exists at a time. A call while it is showing is ignored.
        if (mEditTextCheckDialog != null && mEditTextCheckDialog.isShowing()) {
            return;
        }

        // A switch value of 2 puts the dialog in force mode. The decision is captured once, so it
        // stays fixed for the dialog's lifetime.
        boolean loadBindRFIDSwitch = CheckOpenUtils.getInstance().getLoadBindRFIDSwitch() == 2;
        final boolean isForceLoad = loadBindRFIDSwitch;

        mEditTextCheckDialog = new EditTextCheckDialog(this, new EditTextCheckDialog.OnSelectListener() {
            @Override
            public void onSelectPosition(boolean b, String s) {
                // Pressing either button marks the RFID as not bound ("1"). Only a valid RFID
                // typed into the dialog sets "0".
                mGatherInfo.setRfidBindStatus("1");
                if (b) {
                    // In repeat-bind mode, confirm only closes the dialog and leaves repeat mode
                    // without loading.
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mIsRepeatBindRFID = false;
                        return;
                    }
                    // In force mode, confirm records the load locally with force tag "1" instead
                    // of uploading.
                    if (isForceLoad) { //强制装车
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    } else {
                        String elenicBagNo = entity.getElenicBagNo();
                        String packageType = getLoadPackageType(entity.getElenicBagNo());
                        mGatherInfo.setLoadForceTag("0");
                        getPresenter().setGatherInfo(mGatherInfo);
                        getPresenter().uploadAdvanceLoadExpress(entity, packageType, mCurrentDeptCode, elenicBagNo, null, null);
                    }

                } else { // 取消
                    // mIsRepeatBindRFID is not reset on this path, unlike the confirm path.
                    if (mIsRepeatBindRFID) {
                        mEditTextCheckDialog.dismiss();
                        mTwoButtonCheckDialog.dismiss();
                        return;
                    }
                    // Cancel records a forced load only outside force mode. In force mode it just
                    // closes the dialog.
                    if (!isForceLoad) {
                        mGatherInfo.setLoadForceTag("1");
                        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                        cancelProgress();
                    }
                }
                // Every path that does not return early closes the dialog and clears the scan
                // input field.
                mEditTextCheckDialog.dismiss();
                edtCInputUnit.setText("");
            }

            @Override
            public void onEditTextResult(String result) {
                if (mIsRepeatBindRFID) { //重复绑定
                    bindRFIDAgain(result, entity);
                } else {
                    checkRFIDNoToLoad(result, entity, rfidBindBean);
                }
            }
        });
        // In repeat-bind mode confirm reads as cancel and is enabled at once, so the user can
        // leave without input.
        if (mIsRepeatBindRFID) {
            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_delete_tip));
            mEditTextCheckDialog.setTipVisibility(true);
            mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_back));
            mEditTextCheckDialog.setBtnConfirmText(getString(R.string.handover_activity_scan_cancel));
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_P);
        } else {
            // In normal mode confirm starts disabled. Only force mode hides the extra button.
            mEditTextCheckDialog.setBtnConfirmEnable(false);
            mEditTextCheckDialog.setTipVisibility(true);
            if (loadBindRFIDSwitch) { //强制兜底
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnVisibility();
            } else {
                mEditTextCheckDialog.setBtnCancelText(getString(R.string.rfid_bind_pass));
                mEditTextCheckDialog.setBtnTextSize(R.dimen.x40);
                mEditTextCheckDialog.setBtnConfirmText(getString(R.string.rfid_bind_cancel));
                mEditTextCheckDialog.setBtnConfirmEnable(true);
                mEditTextCheckDialog.setBtnConfirmTextColor(R.color.Color_B);
            }
            mEditTextCheckDialog.setTip(getString(R.string.rfid_bind_edit_tip));
        }
    }

    private void checkRFIDNoForLoad(String rfidNo, ContentInfo entity, WaybillEntity waybillEntity) {
        if (!WayBillUtils.isRFIDPocketNo(rfidNo)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        } else {
            String elenicBagNo = waybillEntity.getElenicBagNo();
            String packageType = getLoadPackageType(waybillEntity.getElenicBagNo());

            RFIDBindPackageNoBean rfidBindBean = entity.getBindRfid();
            rfidBindBean.setRfid(rfidNo);

            mGatherInfo.setRfidNo(rfidNo);
            mGatherInfo.setRfidBindStatus("0");
            getPresenter().uploadAdvanceLoadExpress(waybillEntity, packageType, mCurrentDeptCode, elenicBagNo, rfidBindBean, null);
            mEditTextCheckDialog.dismiss();
        }
    }

    private void bindRFIDAgain(final String rfidPaperBox, WaybillEntity entity) {
        // Both RFID pocket numbers and J-box/paper-box numbers are accepted. Invalid input keeps
        // the dialog open, clears the field and shows the error tip.
        if (!WayBillUtils.isRFIDPocketNo(rfidPaperBox) && !WayBillUtils.isJBoxOrPaperBox(rfidPaperBox)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
        } else {
            // The repeat mode is left before closing both dialogs, so the next binding dialog
            // opens in normal mode.
            mIsRepeatBindRFID = false;
            mTwoButtonCheckDialog.dismiss();
            mEditTextCheckDialog.dismiss();

            RFIDBindPackageNoBean rfidBindBean = new RFIDBindPackageNoBean();
            rfidBindBean.setBagNo(entity.getWaybill());
            rfidBindBean.setRfid(rfidPaperBox);
            // Progress is shown before the async bind. bindRFIDResult hides it.
            showProgress();
            getPresenter().bindRFID(rfidBindBean);
        }
    }

    @Override
    public void bindRFIDResult(BaseException e) {
        cancelProgress();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // This error code means the RFID is already bound. Other errors are only toasted, and
            // success needs no further UI.
            if (TextUtils.equals(e.getErrCode(), "30309048")) {  //重复绑定
                showRepeatBindRFIDDialog(null, null);
            } else {
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        }
    }

    /**
     * 校验弹框输入的RFID，通过后上传装车
     */
    private void checkRFIDNoToLoad(String rfidNo, WaybillEntity entity, RFIDBindPackageNoBean rfidBindBean) {
        // Without a binding bean there is nothing to attach the RFID to, so the dialog closes
        // without uploading.
        if (rfidBindBean == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(getString(R.string.rfid_bind_package_bean_null));
            mEditTextCheckDialog.dismiss();
            return;
        }
        // Invalid input leaves the dialog open, with the field cleared and the confirm button
        // enabled, for another try.
        if (!WayBillUtils.isRFIDPocketNo(rfidNo) && !WayBillUtils.isJBoxOrPaperBox(rfidNo)) {
            cancelProgress();
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mEditTextCheckDialog.setErrorTipVisibility(true);
            mEditTextCheckDialog.onEditText("");
            mEditTextCheckDialog.setBtnConfirmEnable(true);
            return;
        }
        String elenicBagNo = entity.getElenicBagNo();
        String packageType = getLoadPackageType(entity.getElenicBagNo());

        mGatherInfo.setRfidNo(rfidNo);
        mGatherInfo.setRfidBindStatus("0");
        // The caller's bean is updated in place and sent with the upload.
        rfidBindBean.setRfid(rfidNo);
        getPresenter().uploadAdvanceLoadExpress(entity, packageType, mCurrentDeptCode, elenicBagNo, rfidBindBean, null);
        mEditTextCheckDialog.dismiss();
    }

    /**
     * RFID 包裹已经绑定：重新绑定或删除包裹
     * 弹框二次确认
     */
    private void showPackageRepeatDialog(final ContentInfo contentInfo) {
        // Only one repeat-package dialog is shown at a time.
        if (mTwoButtonCheckDialog != null && mTwoButtonCheckDialog.isShowing()) {
            return;
        }
        String tip = String.format(getString(R.string.rfid_bind_repeat_package), contentInfo.getContentNo());
        mTwoButtonCheckDialog = new TwoButtonCheckDialog(this, new TwoButtonCheckDialog.OnViewClickListener() {
            @Override
            public void onClick(int type, Dialog dialog) {
                //重新绑定RFID
                if (1 == type) {
                    // This must be set before showBindRFIDDialog, because showEditCheckDialog
                    // reads it to choose the repeat-bind buttons and tip. This dialog stays open
                    // underneath and is dismissed later by bindRFIDAgain or the cancel path.
                    mIsRepeatBindRFID = true;
                    WaybillEntity entity = new WaybillEntity();
                    entity.setWaybill(contentInfo.getContentNo());
                    RFIDBindPackageNoBean rfidBindBean = new RFIDBindPackageNoBean();
                    rfidBindBean.setBagNo(contentInfo.getContentNo());
                    // The empty electronic bag number makes getLoadPackageType return "1" for this
                    // entity.
                    showBindRFIDDialog(entity, rfidBindBean, "");
                }
                // 删除包裹
                else if (2 == type) {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                    getPresenter().deleteAdvanceLoadExpress(contentInfo);
                }
                // 取消
                else {
                    mIsRepeatBindRFID = false;
                    mTwoButtonCheckDialog.dismiss();
                }
            }
        }, getString(R.string.warm_prompt), tip, getString(R.string.rfid_bind_pre),
                getString(R.string.rfid_bind_back_load), false);
        mTwoButtonCheckDialog.setLineVisibility();
        mTwoButtonCheckDialog.setDeleteButton(getString(R.string.rfid_bind_delete));
    }

    /**
     * 有电子包号返回"7"，否则返回"1"
     */
    private String getLoadPackageType(String elenicBagNo) {
        // Null and empty both count as no electronic bag number.
        if (TextUtils.isEmpty(elenicBagNo)) {
            return "1";
        }
        return "7";
    }
    //</editor-fold>

}
