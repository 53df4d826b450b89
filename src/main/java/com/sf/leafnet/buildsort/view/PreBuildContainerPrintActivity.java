/*
 * Takes a scanned or typed waybill or package number, asks the presenter for the cage that holds
 * it, and when that cage is complete passes it on for printing. Scanner input and custom-keyboard
 * input both go through handleData. handleData drops repeated codes and any code that arrives
 * while a lookup is pending. The result callback turns the cage into a one-item success batch,
 * using ContainerBuildUtils when the launch extra is "container" and PreBuildContainerUtils
 * otherwise. It stores the batch in that same helper, then opens PreBuildContainerSuccessActivity
 * with the same extra and closes itself.
 */
package com.sf.leafnet.buildsort.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.presenter.impl.PreBuildContainerPrintPresenter;
import com.sf.leafnet.buildsort.presenter.intfc.PreBuildContainerPrintContract;
import com.sf.leafnet.buildsort.util.ContainerBuildUtils;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:加包建笼打印
 */

public class PreBuildContainerPrintActivity extends BaseScanActivity<PreBuildContainerPrintContract.View, PreBuildContainerPrintContract.Presenter> implements PreBuildContainerPrintContract.View {
    private SFScannedEditText editText;

    /**
     * Cleared when a lookup is sent and set again when its result arrives, so only one lookup runs
     * at a time.
     */
    private boolean canScan = true;
    /**
     * Read from the launch intent in onRequestData; the menu passes "sort". Any value other than
     * "container", including null, selects the PreBuildContainerUtils path.
     */
    private String loadType;

    @Override
    public PreBuildContainerPrintContract.Presenter createPresenter() {
        return new PreBuildContainerPrintPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_prebuild_print_main;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
        initListener();
    }

    private void initView() {
        setBarTitle(getString(R.string.pbc_print_title));
        editText = findViewById(R.id.edtCInputUnit);
        TextView tvCode = findViewById(R.id.scan_tip_text_view);
        editText.setEditHint(getString(R.string.pbc_scan_bagno_or_waybillno));
        tvCode.setText(getString(R.string.pbc_scan_bagno_or_waybillno));

        if (PluginUtils.isFengyuan()) {
            setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
            setBackIcon(UiUtils.getDrawable(R.mipmap.ic_sgs_back));
        }
    }

    private void initListener() {
        // Typed input follows the same path as scanned input, with the same repeat and pending
        // checks.
        editText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String noScanVersion) {
                handleData(noScanVersion);
            }
        });
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        loadType = getIntent().getStringExtra("key_container_type");
    }

    /**
     * Failed barcode decodes are ignored with no sound or message.
     */
    @Override
    protected void discernFailure(int discernErrorId) {
    }

    @Override
    protected void discernSuccess(String barCodeVal) {
        handleData(barCodeVal);
    }

    private void handleData(String barCodeVal) {
        // A code is handled only if it is not a repeat scan and no lookup is pending; otherwise it
        // is dropped silently.
        if (!RepeatScanUtils.isRepeatScan(barCodeVal) && canScan) {
            WaybillEntity entity = WayBillUtils.parseWayBill(barCodeVal);
            // Only the parsed waybill field is tested; it passes if it is either a waybill number
            // or a package number.
            if (WayBillUtils.isWaybillNo(entity.getWaybill()) || WayBillUtils.isPackageNo(entity.getWaybill())) {
                canScan = false;
                showLoadingDialog();
                getPresenter().getPreBuildContainerInfo(entity);
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                ToastUtil.showToast(R.string.pbc_pls_scan_waybill_package);
            }
        }

    }

    @Override
    public void getPreBuildContainerInfoResult(ContainerInfo bean, BaseException baseException) {
        // Scanning is re-enabled before any branch, so it resumes on success, on rejection and on
        // error alike.
        canScan = true;
        hideLoadingDialog();
        if (bean != null) {
            // Printing needs containerStatus 1 and a non-blank cage number; any other status gives
            // the message telling the user to complete the cage first.
            if (1 == bean.containerStatus && StringUtil.isNotBlank(bean.containerNo)) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                BuildContainerBatchRespBean respBean = new BuildContainerBatchRespBean();
                AddToContainerReq containerReq;
                // This test and the one at storage below must agree, so a cage is converted and
                // stored through the same helper for a given loadType.
                if (TextUtils.equals(loadType, "container")) {
                    containerReq = ContainerBuildUtils.translateToAddToContainerReq(bean);
                } else {
                    containerReq = PreBuildContainerUtils.translateToAddToContainerReq(bean);
                }

                // The batch always holds exactly one success entry, the scanned cage.
                List<AddToContainerReq> success = new ArrayList<>();
                success.add(containerReq);
                respBean.setSuccessContainerList(success);
                if (TextUtils.equals(loadType, "container")) {
                    ContainerBuildUtils.setRespBean(respBean);
                } else {
                    PreBuildContainerUtils.setRespBean(respBean);
                }
                gotoPrintActivity();
                // Finishing after the start removes this screen from the back stack, so going back
                // from the success screen does not return here.
                finish();
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                ToastUtil.showToast(getString(R.string.pbc_container_must_complete_then_print));
            }
        } else {
            // With no cage, the error sound always plays, but a message is shown only when an
            // exception was passed.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            if (baseException != null) {
                ToastUtil.showToast(baseException.getErrMsg());
            }
        }

    }

    private void gotoPrintActivity() {
        Intent win = new Intent(PreBuildContainerPrintActivity.this, PreBuildContainerSuccessActivity.class);
        win.putExtra("key_container_type", loadType);
        startActivity(win);
    }
}
