/*
 * Reprints a bag label from a scan. A waybill or package number, from the scanner or the custom
 * keyboard, goes to the presenter's queryBuildBagInfo, and the base requesting flag blocks new
 * input until queryBuildBagInfoResult arrives. The result is checked for container type C1 or C7
 * and status "100000", then wrapped as a one-bag submit response in BuildBagUtils.
 * BuildBagSuccessActivity then opens and shows that bag.
 */
package com.sf.leafnet.buildbag.view;

import android.text.TextUtils;
import android.widget.EditText;

import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.PlanBuildBagSubmitResp;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.presenter.impl.BuildBagPrintPresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagPrintContract;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.buildbag.util.MediaPlayHelper;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

public class BuildBagPrintActivity extends BaseScanActivity<BuildBagPrintContract.View, BuildBagPrintContract.Presenter> implements BuildBagPrintContract.View{

    @Override
    protected int onContentView() {
        return R.layout.activity_build_bag_print;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.build_unit_print_bag);
        SFScannedEditText sfScannedEditText = findViewById(R.id.sf_scan_edit);
        // Under the Fengyuan plugin the title bar gets a light background and a different back
        // icon.
        if (PluginUtils.isFengyuan()){
            setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
            setBackIcon(UiUtils.getDrawable(R.mipmap.ic_sgs_back));
        }
        // Text entered on the custom keyboard takes the same path as a camera scan.
        sfScannedEditText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String str) {
                onHandleData(str);
            }
        });
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
    }

    @Override
    protected void discernFailure(int code) {

    }

    @Override
    protected void discernSuccess(String str) {
        onHandleData(str);
    }

    private void onHandleData(String inputStr){
        // isRequesting is the base-class flag set by showProgress, so input is dropped while a
        // query is outstanding.
        if (RepeatScanUtils.isRepeatScan(inputStr) || isRequesting) {
            return;
        }

        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(inputStr);
        // Input that is neither a waybill nor a package number is ignored without sound or
        // message.
        if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill()) || WayBillUtils.isPackageNo(waybillEntity.getWaybill())){
            showProgress();
            getPresenter().queryBuildBagInfo(waybillEntity.getWaybill());
        }
    }

    @Override
    public void queryBuildBagInfoResult(QueryContainerInfoResp queryContainerInfoResp, BaseException exception) {
        // Progress is cancelled first so that the requesting flag is cleared on both the error
        // path and the success path.
        cancelProgress();
        if (exception != null){
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }

        // Only container types C1 and C7 can be printed here; for example type "C2" gives the
        // wrong-container message.
        if (!TextUtils.equals(queryContainerInfoResp.getContainerType(), "C1")
                && !TextUtils.equals(queryContainerInfoResp.getContainerType(), "C7")){
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.build_bag_print_diff_container));
            return;
        }

        // Any status other than exactly "100000", including null, is refused with the status error
        // message.
        if (!TextUtils.equals(queryContainerInfoResp.getStatus(), "100000")){
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.build_bag_print_container_status_error));
            return;
        }

        MediaPlayHelper.playSuccessVoice();
        // The container is converted into a MixBuildBagBean and wrapped in a one-element list,
        // matching the shape the success page reads.
        PlanBuildBagSubmitResp planBuildBagSubmitResp = new PlanBuildBagSubmitResp();
        List<MixBuildBagBean> list = new ArrayList<>();
        list.add(BuildBagUtils.transferContainerToMixBag(queryContainerInfoResp));
        planBuildBagSubmitResp.setSuccessBagVoList(list);
        // The static state is cleared before the new response is stored, so the success page shows
        // only this container.
        BuildBagUtils.clearStatic();
        BuildBagUtils.setSubmitResp(planBuildBagSubmitResp);
        startActivity(BuildBagSuccessActivity.class);
    }

    @Override
    public BuildBagPrintContract.Presenter createPresenter() {
        return new BuildBagPrintPresenter();
    }

    @Override
    public void showProgress() {
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }


}
