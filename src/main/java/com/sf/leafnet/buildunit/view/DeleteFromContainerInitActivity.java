/*
 * Scan entry screen for deleting from a container. It accepts a package, waybill or cage number by
 * scanner or keyboard and asks the presenter for that container. On success it stores the response
 * in DeleteContainerUtils and opens the detail screen, which reads the response back from there. A
 * scanned waybill number is also passed along so the detail screen opens its delete confirmation
 * at once. onStart clears the shared data and the input each time the screen is shown again.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;
import android.widget.EditText;

import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.DeleteContainerUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.presenter.impl.DeleteFromContainerInitPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.DeleteFromContainerInitContract;
import com.sf.scan.view.BaseScanActivity;

/**
 * 从包/集装容器中删除运单的扫描入口页面
 */

public class DeleteFromContainerInitActivity
        extends BaseScanActivity<DeleteFromContainerInitContract.View, DeleteFromContainerInitContract.Presenter>
        implements DeleteFromContainerInitContract.View
{

    private SFScannedEditText edtCInputUnit;

    @Override
    protected void onPrepareView()
    {
        super.onPrepareView();
        setBarTitle(getString(R.string.dc_title));
        edtCInputUnit = (SFScannedEditText)findViewById(R.id.edtCInputUnit);
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack()
        {
            @Override
            public void onKeyDown(EditText edit, String result)
            {
                onHandleData(result);
            }
        });
    }

    @Override
    protected int onContentView()
    {
        return R.layout.act_delete_container_init;
    }

    /**
     * Scanner and keyboard input share onHandleData, so both pass the repeat-scan filter there.
     */
    @Override
    protected void discernSuccess(String result)
    {
        onHandleData(result);
    }

    private void onHandleData(String input)
    {
        // A repeated scan is dropped silently.
        if (RepeatScanUtils.isRepeatScan(input))
        {
            return;
        }
        // The input is parsed first; it is rejected unless it is a package number, a waybill
        // number or a cage code.
        String inputCode = WayBillUtils.parseWayBill(input).getWaybill();
        //包/运单/集装容器
        if (!WayBillUtils.isPackageNo(inputCode) && !WayBillUtils.isWaybillNo(inputCode)
                && !HandoverStringUtil.isCageExpressCode(inputCode))
        {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.build_unit_pls_right_waybill_package_cage));
            return;
        }

        // showProgress sets the requesting flag, which is cleared in
        // queryContainerInfoByScanResult on either outcome.
        showProgress();
        getPresenter().queryContainerInfoByScan(inputCode);
    }

    @Override
    public void queryContainerInfoByScanResult(String inputNo, QueryContainerInfoResp response, BaseException exception)
    {
        cancelProgress();
        if (exception != null)
        {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        //扫描有数据后清除界面数据
        DeleteContainerUtils.clearData();
        DeleteContainerUtils.setResBean(response);
        Intent intent = new Intent(this, DeleteFromContainerDetailActivity.class);
        // Only a waybill number is forwarded under the key the detail screen checks; a package or
        // cage number just opens the detail screen.
        if (WayBillUtils.isWaybillNo(inputNo))
        {
            //扫的是运单号，传至下个页面自动弹出删除运单的对话框
            intent.putExtra("key_delete_container_waybill", inputNo);
        }
        startActivity(intent);
    }

    @Override
    protected void onStart()
    {
        // Runs on first show and on return from the detail screen, dropping the last container and
        // input so each lookup starts fresh.
        super.onStart();
        DeleteContainerUtils.clearData();
        edtCInputUnit.setEditText("");
    }

    //=============================================================================================
    @Override
    protected void discernFailure(int errorCode)
    {
    }

    @Override
    public DeleteFromContainerInitContract.Presenter createPresenter()
    {
        return new DeleteFromContainerInitPresenter();
    }

    @Override
    public void showProgress()
    {
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress()
    {
        setRequesting(false);
        hideLoadingDialog();
    }
}
