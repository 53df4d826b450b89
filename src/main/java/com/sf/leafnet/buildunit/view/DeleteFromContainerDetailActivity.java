/*
 * Shows the contents of one package or cage container handed over by the entry screen, lets the
 * user delete entries by scan or keyboard input, and prints a fresh label over Bluetooth. A delete
 * runs from onHandleData, which validates the input, to showDeleteConfirmDialog, then the
 * presenter's upload, and ends in uploadDeleteExpressResult, which trims the local list. Printing
 * starts from the slider or the back prompt. queryContainerInfoForPrint refreshes the container,
 * showBluetoothDialog picks a printer, and BtSPP connects asynchronously. BtHandler then routes
 * the outcome to onConnected, which prints, or to onConnectFail. containerInfo is the state that
 * the validation, delete and print steps all read.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.DeleteContainerUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.DeleteContainerDetailAdapter;
import com.sf.leafnet.buildunit.presenter.impl.DeleteFromContainerDetailPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.DeleteFromContainerDetailContract;
import com.sf.leafnet.print.handset.AdvanceBuildBagInfoPrintBean;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.print.handset.BuildCagePrintBean;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;
import com.sf.scan.view.BaseScanActivity;

import java.lang.ref.WeakReference;

/**
 * 从包/集装容器中删除运单页面
 */

public class DeleteFromContainerDetailActivity
        extends BaseScanActivity<DeleteFromContainerDetailContract.View, DeleteFromContainerDetailContract.Presenter>
        implements DeleteFromContainerDetailContract.View {

    /**
     * Input field for typed numbers; its keyboard callback feeds onHandleData directly, so typed
     * input skips the repeat-scan filter that scanner input goes through in discernSuccess.
     */
    private SFScannedEditText edtCInputUnit;

    private TextView tvContainerTitle;
    private TextView tvContainerNumber;
    private TextView tvMapCode;
    private TextView tvListTitle;
    private TextView tvCount;

    private DeleteContainerDetailAdapter detailAdapter;
    private SlideUnlockView unlockView;

    /**
     * Loaded in onRequestData, shrunk after each successful delete, and replaced by the response
     * of the print query.
     */
    private QueryContainerInfoResp containerInfo;
    /**
     * Kept so onHandleData can refuse input while a confirmation is showing, and so
     * showDeleteConfirmDialog can dismiss a previous one before building a new one.
     */
    private TwoButtonDialog commonDialog;
    /**
     * Becomes true after the first successful delete and never resets here; it makes the back
     * action ask whether to print before leaving.
     */
    private boolean isDeleteExpress = false;

    @Override
    protected void onPrepareView()
    {
        super.onPrepareView();
        edtCInputUnit = (SFScannedEditText)findViewById(R.id.edtCInputUnit);
        edtCInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack()
        {
            @Override
            public void onKeyDown(EditText editText, String result)
            {
                onHandleData(result);
            }
        });
        tvContainerTitle = (TextView)findViewById(R.id.tvContainerTitle);
        tvContainerNumber = (TextView)findViewById(R.id.tvContainerNumber);
        tvMapCode = (TextView)findViewById(R.id.tvMapCode);
        tvListTitle = (TextView)findViewById(R.id.tvListTitle);
        tvCount = (TextView)findViewById(R.id.tvCount);
        ListView lvExpress = (ListView)findViewById(R.id.lvExpress);

        detailAdapter = new DeleteContainerDetailAdapter(this);
        lvExpress.setAdapter(detailAdapter);

        unlockView = (SlideUnlockView)findViewById(R.id.unlockView);
        unlockView.setSlidText(getString(R.string.dc_slide_print));
        // Sliding refreshes the container from the presenter before printing; showProgress sets
        // the requesting flag, so scans are rejected until queryContainerInfoForPrintResult resets
        // the slider.
        unlockView.setCallBack(new SlideToUnlockView.CallBack()
        {
            @Override
            public void onUnlocked()
            {
                showProgress();
                getPresenter().queryContainerInfoForPrint(containerInfo);
            }
        });
    }

    @Override
    protected int onContentView()
    {
        return R.layout.act_delete_from_container_detail;
    }

    @Override
    protected void onRequestData()
    {
        super.onRequestData();
        // The container comes from the static holder filled by the entry screen, not from the
        // intent.
        containerInfo = DeleteContainerUtils.getResBean();
        // Without a non-empty content list there is nothing to delete; the return is needed
        // because finish does not stop this method, and the later lines would dereference
        // containerInfo.
        if (containerInfo == null || containerInfo.getContentNoList() == null || containerInfo.getContentNoList().isEmpty())
        {
            MediaPlayHelper.playErrorVoice();
            finish();
            return;
        }

        // This title is for a cage; the package branch overwrites it.
        String titleStr = getString(R.string.activity_cage) + "：";
        if (DeleteContainerUtils.deleteContainerIsPkg(containerInfo))
        {
            //包
            setBarTitle(getString(R.string.activity_build_unit_already_title));

            edtCInputUnit.setEditHint(getString(R.string.sub_main_waybill_build_unit_input));
            tvListTitle.setText(getString(R.string.prebuild_waybill_no_new));
            titleStr = UiUtils.getString(R.string.prebuild_bag_no_new);
        }
        else
        {
            //集装容器
            setBarTitle(getString(R.string.dc_cage_title));

            edtCInputUnit.setEditHint(getString(R.string.wp_scan_bagno_or_waybillno));
            tvListTitle.setText(getString(R.string.build_list_title));
        }
        tvCount.setText(DeleteContainerUtils.getTotalCountTip(containerInfo));
        tvContainerTitle.setText(titleStr);
        tvContainerNumber.setText(SplitNumberUtil.splitNumber(containerInfo.getContainerNo(), 3));
        tvMapCode.setText(containerInfo.getDestDeptCode());
        detailAdapter.replaceList(containerInfo.getContentNoList());

        // Created once per screen; the handler keeps only a weak reference to this activity, and
        // onStop stops the connection.
        mBtSpp = new BtSPP(DeleteFromContainerDetailActivity.this, new BtHandler(DeleteFromContainerDetailActivity.this));
        // The entry screen sets this extra only when a waybill number was scanned; the dialog
        // opens directly, without the format and list checks that onHandleData applies.
        if (getIntent().hasExtra("key_delete_container_waybill"))
        {
            String waybillNo = getIntent().getStringExtra("key_delete_container_waybill");
            if (!TextUtils.isEmpty(waybillNo))
            {
                showDeleteConfirmDialog(waybillNo);
            }
        }
    }

    @Override
    protected void discernSuccess(String result)
    {
        // A repeated scan is dropped silently, with no sound or toast.
        if (RepeatScanUtils.isRepeatScan(result))
        {
            return;
        }
        onHandleData(result);
    }

    private void onHandleData(String input)
    {
        // showProgress sets the flag checked here, so input is refused while a delete or print
        // query is pending.
        if (isRequesting())
        {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(R.string.activity_is_request_ing_show);
            return;
        }
        if (null != commonDialog && commonDialog.isShowing())
        {
            ToastUtil.showToast(R.string.activity_dialog_repeat_show);
            MediaPlayHelper.playErrorVoice();
            return;
        }

        // The raw input is parsed first; the container type then decides what is accepted. A
        // package container takes only waybill numbers, while a cage takes waybill or package
        // numbers.
        String waybillNo = WayBillUtils.parseWayBill(input).getWaybill();
        if (DeleteContainerUtils.deleteContainerIsPkg(containerInfo))
        {
            //包
            if (!WayBillUtils.isWaybillNo(waybillNo))
            {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.input_or_scan_correct_waybill));
                return;
            }
        }
        else
        {
            //集装容器
            if (!WayBillUtils.isPackageNo(waybillNo) && !WayBillUtils.isWaybillNo(waybillNo))
            {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.build_unit_pls_scan_waybill_package));
                return;
            }
        }

        // The check runs against the current local list, which shrinks after each delete, so
        // deleting the same number twice fails here with dc_not_in_list.
        if (!containerInfo.getContentNoList().contains(waybillNo))
        {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(String.format(getString(R.string.dc_not_in_list), waybillNo));
            return;
        }
        showDeleteConfirmDialog(waybillNo);
    }

    /**
     * Builds the delete confirmation for one number and stores it in commonDialog. Only dialog
     * index 1 starts the upload, and any other index does nothing here.
     */
    private void showDeleteConfirmDialog(final String expressNo)
    {
        if (commonDialog != null && commonDialog.isShowing())
        {
            commonDialog.dismiss();
        }
        // Message choice: a package container uses dc_delete_waybill; a cage uses
        // dc_delete_waybill_cage, or dc_delete_package_no when the number is a package number.
        String msg = String.format(getString(R.string.dc_delete_waybill), expressNo);
        if (DeleteContainerUtils.deleteContainerIsCage(containerInfo))
        {
            msg = String.format(getString(R.string.dc_delete_waybill_cage), expressNo);
            if (WayBillUtils.isPackageNo(expressNo))
            {
                msg = String.format(getString(R.string.dc_delete_package_no), expressNo);
            }
        }
        commonDialog = new TwoButtonDialog(DeleteFromContainerDetailActivity.this, new TwoButtonDialog.OnViewClickListener()
        {
            @Override
            public void onClick(int index, Dialog dialog)
            {
                if (1 == index)
                {
                    // Progress starts before the upload, so further input is rejected until
                    // uploadDeleteExpressResult cancels it.
                    showProgress();
                    getPresenter().uploadDeleteExpress(expressNo, containerInfo);
                }
            }
        }, getString(R.string.warm_prompt), msg, false, getString(R.string.wp_delete), getString(R.string.build_shelf_add_cancel));
    }

    @Override
    public void uploadDeleteExpressResult(final String expressNo, BaseException baseException)
    {
        // Progress is cleared on both outcomes so input is accepted again.
        cancelProgress();
        if (baseException != null)
        {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            return;
        }
        MediaPlayHelper.playSuccessVoice();
        isDeleteExpress = true;

        // Removes the first equal entry from the shared list; the adapter and the count tip are
        // then rebuilt from that same list.
        containerInfo.getContentNoList().remove(expressNo);
        detailAdapter.replaceList(containerInfo.getContentNoList());
        tvCount.setText(DeleteContainerUtils.getTotalCountTip(containerInfo));
    }

    @Override
    protected void setBackListener()
    {
        onBackDialog();
    }

    private void onBackDialog()
    {
        // Only after at least one delete does back offer printing. Index 1 refreshes and prints,
        // and any other index leaves the screen.
        if (isDeleteExpress)
        {
            new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener()
            {
                @Override
                public void onClick(int index, Dialog dialog)
                {
                    if (index == 1)
                    {
                        showProgress();
                        getPresenter().queryContainerInfoForPrint(containerInfo);
                    }
                    else
                    {
                        finish();
                    }
                }
            }, getString(R.string.warm_prompt), getString(R.string.dc_print_tip), false,
                    getString(R.string.prebuild_bag_print_dlg_ok), getString(R.string.build_virtual_lock_exist));
        }
        else
        {
            finish();
        }
    }

    @Override
    public void queryContainerInfoForPrintResult(QueryContainerInfoResp response, BaseException exception)
    {
        cancelProgress();
        // The slider is reset on success and failure alike so it can be slid again.
        unlockView.resetView();
        if (exception != null)
        {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        }
        // Replaced with the server's response, so the printed label reflects the current contents
        // rather than the local list.
        containerInfo = response;
        showBluetoothDialog();
    }

    /**
     * Joins the limit type code and the destination with a dash when a limit code exists, e.g.
     * limit "L1" and destination "D1" give "L1-D1"; with an empty limit code the result is just
     * "D1".
     */
    private String getContainerFlow(QueryContainerInfoResp response)
    {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(response.getLimitTypeCode()))
        {
            sb.append(response.getLimitTypeCode());
            sb.append("-");
        }
        sb.append(response.getDestDeptCode());
        return sb.toString();
    }

    //=============================================================================================
    private BluetoothAdapter mBluetoothAdapter;

    public IScalesScanner mScanner;
    private BtSPP mBtSpp;

    /**
     * Static with a weak reference, so pending Bluetooth messages do not keep a closed activity
     * alive; messages that arrive after it is collected are ignored.
     */
    private static class BtHandler
            extends Handler
    {
        private WeakReference<DeleteFromContainerDetailActivity> mActivity;

        BtHandler(DeleteFromContainerDetailActivity context)
        {
            mActivity = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            // Only messages with what 1 are handled: arg1 3 calls onConnected, arg1 4 calls
            // onConnectFail, and other values are ignored.
            if (msg.what == 1)
            {
                switch (msg.arg1)
                {
                case 3:
                {
                    if (mActivity.get() != null)
                    {
                        mActivity.get().onConnected();
                    }
                }
                break;

                case 4:
                {
                    if (mActivity.get() != null)
                    {
                        mActivity.get().onConnectFail();
                    }
                }
                break;

                default:
                    break;
                }
            }
        }
    }

    /**
     * Opens a printer connection for the current containerInfo; the actual print happens later in
     * onConnected, once BtHandler reports the connection.
     */
    private void showBluetoothDialog()
    {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter it stops here, so connectPrinter, which is called only from
        // this method, always has a non-null adapter.
        if (mBluetoothAdapter == null)
        {
            Toast.makeText(this, R.string.build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        }

        // After a previous successful connection the cached address is reused without asking;
        // otherwise a device picker is shown.
        if (PrinterCacheUtils.isLastConnectSuccess())
        {
            String address = PrinterCacheUtils.getPrinterAddress();
            connectPrinter(address);
        }
        else
        {
            //未有成功连接
            mScanner = new ScalesScanner();
            final SingleScannerDialog scannerDialog = new SingleScannerDialog(
                    DeleteFromContainerDetailActivity.this, mScanner);
            scannerDialog.show();
            scannerDialog.setSelectDeviceListener(
                    new BaseScalesDialog.OnSelectDeviceListener()
                    {
                        @Override
                        public void onSelectDevice(String address)
                        {
                            // The chosen address is cached before connecting, so later prints can
                            // skip the picker.
                            PrinterCacheUtils.setPrinterAddress(address);
                            connectPrinter(address);
                        }
                    });
            scannerDialog.setDialogTitle(getString(R.string.bt_print_title));

            // The scan starts after the selection listener is set, so a device picked from the
            // results is always handled.
            mScanner.startScan(this);
        }
    }

    private void connectPrinter(String address)
    {
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device != null)
        {
            showLoadingDialog(getString(R.string.sub_main_sort_print));
            mBtSpp.connect(device);
        }
        else
        {
            // Clears the cached address so the next print opens the picker again.
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    /**
     * Runs from BtHandler once the connection succeeds; it prints according to the container type
     * and shows the success toast right after issuing the print call.
     */
    private void onConnected()
    {
        hideLoadingDialog();
        if (DeleteContainerUtils.deleteContainerIsPkg(containerInfo))
        {
            //包
            printPkg(containerInfo);
        }
        else
        {
            printCage(containerInfo);
        }
        ToastUtil.showToast(getString(R.string.prebuild_print_success));
    }

    private void printPkg(QueryContainerInfoResp response)
    {
        AdvanceBuildBagInfoPrintBean dBean = new AdvanceBuildBagInfoPrintBean();
        dBean.setBagNo(response.getContainerNo());
        dBean.setBagType("0");
        dBean.setBagFlagRemark(getContainerFlow(response));
        // The bag count is the number of entries in the refreshed content list.
        dBean.setCount(response.getContentNoList().size());
        dBean.setBagDirection(getContainerFlow(response));
        mBtSpp.printAdvanceBuildBag(dBean, 1);
    }

    private void printCage(QueryContainerInfoResp response)
    {
        BuildCagePrintBean cagePrintBean = new BuildCagePrintBean();
        cagePrintBean.setCageNo(response.getContainerNo());
        cagePrintBean.setCageDestCode(getContainerFlow(response));
        cagePrintBean.setBuildCageDept(response.getSrcDeptCode());

        // Packages and waybills share one content list, so waybills are the remainder, e.g. 10
        // entries with 3 packages print 3 packages and 7 waybills.
        int pkgCount = DeleteContainerUtils.getPkgCount(response);
        cagePrintBean.setPackageCount(pkgCount);
        cagePrintBean.setWaybillCount(response.getContentNoList().size() - pkgCount);
        mBtSpp.printCageBuild(cagePrintBean);
    }

    public void onConnectFail()
    {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // mBtSpp is null when onRequestData finished early because no container was loaded.
        if (mBtSpp != null)
        {
            mBtSpp.stop();
        }
    }

    //=============================================================================================
    @Override
    protected void discernFailure(int errorCode)
    {
    }

    @Override
    public DeleteFromContainerDetailContract.Presenter createPresenter()
    {
        return new DeleteFromContainerDetailPresenter();
    }

    /**
     * Pairs the requesting flag with the loading dialog; onHandleData reads that flag to reject
     * input.
     */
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
