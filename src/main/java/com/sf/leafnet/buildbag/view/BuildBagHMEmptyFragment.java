/*
 * Shown when there is no open bag. A tap opens the bag configuration dialog through the host's
 * IBuildBagSwitchFragment, and so does each time the fragment becomes visible. A scanned waybill
 * or package number is sent to the presenter's getTempBag, and the isRequest flag blocks new scans
 * until getTempBagResult arrives. A bag with status 2 is copied into BuildBagUtils' static submit
 * response before BuildBagSuccessActivity opens. Any other bag is either handed to the host or
 * switched to its scan fragment, depending on its build type.
 */
package com.sf.leafnet.buildbag.view;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.PlanBuildBagSubmitResp;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.presenter.impl.BuildBagHMEmptyPresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagHMEmptyContract;
import com.sf.leafnet.buildbag.presenter.intfc.IBuildBagSwitchFragment;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.buildbag.util.MediaPlayHelper;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc {"新建空白 袋子/容器 引导界面"}
 */
public class BuildBagHMEmptyFragment extends BaseFragment<BuildBagHMEmptyContract.View,BuildBagHMEmptyContract.Presenter> implements BuildBagHMEmptyContract.View {
    /**
     * Must be supplied through the one-argument constructor. It is null after the system recreates
     * the fragment, and clicks, visibility changes and lookup results then skip it.
     */
    private IBuildBagSwitchFragment switchFragment;
    /**
     * True from showProgress until cancelProgress, while a lookup is outstanding; onHandleData
     * drops scans while it is set.
     */
    private boolean isRequest = false;
    public BuildBagHMEmptyFragment() {
    }

    public BuildBagHMEmptyFragment(IBuildBagSwitchFragment switchFragment) {
        this.switchFragment = switchFragment;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        RelativeLayout relativeLayout = rootView.findViewById(R.id.rlEmptyBuildBag);
        relativeLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (switchFragment != null) {
                    switchFragment.showBuildBagConfigDialog();
                }
            }
        });

        TextView scanTipText = (TextView) rootView.findViewById(R.id.scan_tip_text_view);
        // The hint string holds HTML markup, which Html.fromHtml turns into styled text.
        scanTipText.setText(Html.fromHtml(getString(R.string.build_bag_hm_empty_hint)));
    }

    @Override
    protected int onGetContentView() {
        return R.layout.frament_build_bag_empty;
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
    }

    @Override
    public void onScanResult(String inputStr) {
        super.onScanResult(inputStr);
        onHandleData(inputStr);
    }

    /**
     * Synchronized, so two scans arriving at once cannot both see isRequest as false and both
     * start a request.
     */
    private synchronized void onHandleData(String inputStr){
        if (RepeatScanUtils.isRepeatScan(inputStr) || isRequest) {
            return;
        }

        // The intercept scene is set before the parse and the request so that header supplements
        // for the following calls carry it.
        HeaderSupplementUtils.setInterceptScene("12401");
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(inputStr);
        if (isRequest){
            Log.i("BuildBagTag", TAG+" # onHandleData isRequesting() inputStr:"+inputStr);
            ToastUtil.showToast(R.string.activity_is_request_ing_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }

        // Only a waybill or package number starts a lookup; any other code gives the error sound
        // and a prompt to scan one of them.
        if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill()) || WayBillUtils.isPackageNo(waybillEntity.getWaybill())){
            showProgress();
            getPresenter().getTempBag(waybillEntity.getWaybill());
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.build_unit_pls_scan_waybill_package);
        }
    }


    @Override
    public void getTempBagResult(MixBuildBagBean mixBuildBagBean, BaseException exception) {
        // Clearing progress first resets isRequest, so the next scan is accepted whether the
        // lookup failed or succeeded.
        cancelProgress();
        if (exception != null){
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode()+" "+exception.getErrMsg());
            return;
        }

        MediaPlayHelper.playSuccessVoice();
        if(mixBuildBagBean.getBagStatus() == 2){ // 集包状态为2时跳转到集包成功页面
            gotoFinishActivity(mixBuildBagBean);
        } else { // 根据集包类型的不同,跳转到集包的扫描界面
            gotoScanFragment(mixBuildBagBean);
        }
    }

    /**
     * 处理集包结果
     * @param mixBuildBagBean
     */
    private void gotoScanFragment(MixBuildBagBean mixBuildBagBean) {
        // Without the host callback there is nowhere to go, so the result is dropped.
        if (mixBuildBagBean == null || switchFragment == null){
            return;
        }


        int buildBagType = mixBuildBagBean.getBuildBagType();
        // Types 200, 201 and 203 only hand the bag to the host, while 300, 301 and 400 switch to
        // the matching scan fragment. Any other type leaves the screen as it is.
        switch (buildBagType){
            case 200: case 201: case 203:
                switchFragment.setMixBuildBagBean(mixBuildBagBean);
                break;
            case 400: case 300: case 301:
                // 跳转到对应的扫码界面
                switchFragment.switchAndInitFrag(mixBuildBagBean);
                break;
        }
    }


    /**
     * 跳转到集包成功界面
     * @param mixBuildBagBean
     */
    private void gotoFinishActivity(MixBuildBagBean mixBuildBagBean) {
        if (mixBuildBagBean == null){
            return;
        }

        int buildBagType = mixBuildBagBean.getBuildBagType();
        // Only types 200, 201 and 203 reach the success page; for other types with status 2
        // nothing happens after the success sound.
        switch (buildBagType){
            case 200: case 201: case 203: // 仿新建集包成功页面数据结构,直接跳转集包成功页面.
                PlanBuildBagSubmitResp planBuildBagSubmitResp = new PlanBuildBagSubmitResp();
                List<MixBuildBagBean> list = new ArrayList<>();
                list.add(mixBuildBagBean);
                planBuildBagSubmitResp.setSuccessBagVoList(list);
                // The static state is cleared before the new response is stored, so the success
                // page sees only this one bag.
                BuildBagUtils.clearStatic();
                BuildBagUtils.setSubmitResp(planBuildBagSubmitResp);
                startActivity(BuildBagSuccessActivity.class);
                break;
        }
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // Scanning is allowed only while the fragment is visible. Clearing progress here stops a
        // stale isRequest from blocking scans after the fragment returns.
        setScanEnable(isVisible);
        cancelProgress();
        if(isVisible && switchFragment != null){
            //显示集包配置弹窗
            switchFragment.showBuildBagConfigDialog();
        }
    }

    @Override
    public BuildBagHMEmptyContract.Presenter createPresenter() {
        return new BuildBagHMEmptyPresenter();
    }

    @Override
    public void showProgress() {
        isRequest = true;
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        isRequest = false;
        hideLoadingDialog();
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {

    }
}
