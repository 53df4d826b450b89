/*
 * Shows the result screen after a sub-main waybill bag is built and prints that bag's label on a
 * Bluetooth printer. onRequestData reads the submit response held by
 * PreBuildContainerInterceptUtils and shows the first successful bag. It then derives the mother
 * waybill and asks the presenter for routing data, which getPrintRLSResult stores in mUnitRLSBean.
 * The print button either uses that stored data or requests it again, with the reply then opening
 * the printer flow. The printer flow reuses a cached printer address or lets the user pick one
 * from a scan dialog. BtSPP reports connect results through BtHandler, and onConnected builds and
 * sends the label.
 */
package com.sf.leafnet.buildsort.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.PlanBuildBagSubmitResp;
import com.sf.basebiz.bean.SubMainUnitRLSBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.MaxHeightView;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.presenter.impl.PreBuildSubMainSuccessPresenter;
import com.sf.leafnet.buildsort.presenter.intfc.PreBuildSubMainSuccessContract;
import com.sf.leafnet.buildsort.util.PreBuildContainerInterceptUtils;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.print.handset.SubMainWaybillBuildBagInfoPrintBean;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PreBuildSubMainSuccessActivity extends BaseActivity<PreBuildSubMainSuccessContract.View, PreBuildSubMainSuccessContract.Presenter> implements PreBuildSubMainSuccessContract.View, View.OnClickListener {

    private View llSuccessListLayout;
    private View llSuccessSingleBag;

    private View llFailListLayout;

    private ImageView mImg;
    private TextView mTvSuccessTip;

    private MaxHeightView mSuccessMaxView;

    private BluetoothAdapter mBluetoothAdapter;
    public IScalesScanner mScanner;
    private BtSPP mBtSpp;
    /**
     * Successful bags from the submit response. onRequestData guarantees the list is not empty,
     * and only index 0 is ever read, for display and for printing.
     */
    private List<MixBuildBagBean> mPrintBagBeanList;
    /**
     * Routing data for the label. It stays null until the presenter answers, and it holds whatever
     * the presenter returned, so it can still be null after a failed request.
     */
    private SubMainUnitRLSBean mUnitRLSBean;
    /**
     * Mother waybill found from the first bag's waybills. It is the key for every routing request
     * and is printed as the main waybill number.
     */
    private String momWaybill;

    @Override
    protected void onPrepareView() {
        setLeftVisibility(View.GONE);
        setTitleVisible(false);
        llSuccessListLayout = findViewById(R.id.llSuccessListLayout);
        llSuccessSingleBag = findViewById(R.id.llSuccessSingleBag);
        llFailListLayout = findViewById(R.id.llFailListLayout);
        Button btnPrint = findViewById(R.id.btnPrint);
        mSuccessMaxView = findViewById(R.id.view_maxHeight);
        mTvSuccessTip = findViewById(R.id.tvSuccess);
        mImg = findViewById(R.id.ivSuccess);
        findViewById(R.id.btnContinue).setOnClickListener(this);
        btnPrint.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        // The submit response is passed in through PreBuildContainerInterceptUtils, not the
        // intent. Without it, or without a successful bag, there is nothing to show, so the
        // screen closes.
        PlanBuildBagSubmitResp resp = PreBuildContainerInterceptUtils.getSubmitResp();
        if (resp == null || resp.getSuccessBagVoList() == null || resp.getSuccessBagVoList().isEmpty()) {
            finish();
            return;
        }
        mImg.setImageResource(R.mipmap.pic_sucess);
        mTvSuccessTip.setText(getString(R.string.pbc_success));
        llFailListLayout.setVisibility(View.GONE);
        // The fail list was just hidden, so the MaxHeightView is asked to measure and lay out its
        // content again.
        mSuccessMaxView.requestLayout();
        initSuccessLayout(resp);

        // 根据袋内运单找到母单，并预先查询打印所需的信息
        momWaybill = PreBuildContainerInterceptUtils.getMomWaybillByNsConfigForBagBean(mPrintBagBeanList.get(0).getWaybillVoList());
        showLoadingDialog();
        // The false flag makes the reply only cache the routing data, without opening the printer
        // dialog, so a later print tap can go straight to Bluetooth.
        getPresenter().getPrintRLS(momWaybill, false);

        // Created after the routing request is sent. connectPrinter and onConnected both use this
        // instance, and onStop stops it.
        mBtSpp = new BtSPP(this, new BtHandler(this));

    }

    /**
     * Always uses the single-bag layout and shows only the first bag, even when the response holds
     * more than one.
     */
    private void initSuccessLayout(PlanBuildBagSubmitResp resp) {
        mPrintBagBeanList = resp.getSuccessBagVoList();

        if (mPrintBagBeanList == null) {
            mPrintBagBeanList = new ArrayList<>();
        }

        llSuccessSingleBag.setVisibility(View.VISIBLE);
        llSuccessListLayout.setVisibility(View.GONE);

        TextView tvBagDest = findViewById(R.id.tvbagDest);
        TextView tvBagNo = findViewById(R.id.tvbagNo);
        TextView tvCount = findViewById(R.id.tvCount);
        final MixBuildBagBean bagBean = mPrintBagBeanList.get(0);
        tvBagNo.setText(bagBean.getBagNo());
        tvBagDest.setText(bagBean.getBagDestCode());
        // The count on screen comes from getWaybillCount. The printed count in onConnected is the
        // size of the waybill list instead.
        tvCount.setText(String.valueOf(bagBean.getWaybillCount()));

    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_pre_build_sub_main_success;
    }

    @Override
    public PreBuildSubMainSuccessContract.Presenter createPresenter() {
        return new PreBuildSubMainSuccessPresenter();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnPrint) {
            // There is no routing data yet, either because the first request is still pending or
            // because it returned null. The request is sent again with true, so the reply opens
            // the printer dialog itself.
            if (mUnitRLSBean == null) {
                showLoadingDialog();
                getPresenter().getPrintRLS(momWaybill, true);
            } else {
                showBluetoothDialog();
            }
        } else if (view.getId() == R.id.btnContinue) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the Bluetooth session whenever the screen leaves the foreground. A later print
        // goes through connectPrinter again.
        if (mBtSpp != null) {
            mBtSpp.stop();
        }
    }


    private void showBluetoothDialog() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.pbc_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        }
        // If the last connection succeeded, the stored address is reused and the device scan
        // dialog is skipped.
        if (PrinterCacheUtils.isLastConnectSuccess()) {
            connectPrinter(PrinterCacheUtils.getPrinterAddress());
            return;
        }
        // A fresh scanner and dialog are made on each call. Picking a device saves its address for
        // the shortcut above, then connects.
        mScanner = new ScalesScanner();
        SingleScannerDialog dialog = new SingleScannerDialog(PreBuildSubMainSuccessActivity.this, mScanner);
        dialog.show();
        dialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
            @Override
            public void onSelectDevice(String macAddress) {
                PrinterCacheUtils.setPrinterAddress(macAddress);
                connectPrinter(macAddress);
            }
        });
        dialog.setDialogTitle(getString(R.string.bt_print_title));
        // Scanning starts only after the listener and title are set, so no selection can come in
        // before it is handled.
        mScanner.startScan(PreBuildSubMainSuccessActivity.this);
    }

    private void connectPrinter(String macAddr) {
        // The address comes from the cache or from the dialog. If no device comes back, the saved
        // address is cleared.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(macAddr);
        if (device != null) {
            // The loading dialog stays until BtHandler reports either a connection or a failure,
            // and each of those hides it.
            showLoadingDialog(getString(R.string.pbc_bag_print));
            mBtSpp.connect(device);
        } else {
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    /**
     * Holds the activity weakly, so a pending Bluetooth message does not keep a closed screen
     * alive. Messages that arrive after the activity is gone are dropped.
     */
    private static class BtHandler extends Handler {
        private final WeakReference<PreBuildSubMainSuccessActivity> mActivity;

        BtHandler(PreBuildSubMainSuccessActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://蓝牙打印模块消息
                    switch (msg.arg1) {
                        case 3://蓝牙已连接
                            if (mActivity.get() != null) {
                                mActivity.get().onConnected();
                            }
                            break;
                        case 4://蓝牙连接失败
                            if (mActivity.get() != null) {
                                mActivity.get().onConnectFail();
                            }
                            break;
                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
        }
    }

    public void onConnected() {//连接上后才能发送打印指令
        hideLoadingDialog();
        // Always the first successful bag, the same one shown by initSuccessLayout.
        final MixBuildBagBean bagBean = mPrintBagBeanList.get(0);
        SubMainWaybillBuildBagInfoPrintBean printBean = new SubMainWaybillBuildBagInfoPrintBean();
        printBean.setBagNo(bagBean.getBagNo());
        printBean.setDestDeptCode(bagBean.getBagDestCode());
        printBean.setMainWaybillNo(momWaybill);
        // The count is the size of the waybill list, and 0 when the list is null.
        printBean.setCount(bagBean.getWaybillVoList() != null ? bagBean.getWaybillVoList().size() : 0);
        printBean.setDestTransCode(bagBean.getBagDestTransCode());
        // Routing fields are filled only when the lookup returned data. Otherwise the label
        // carries only the bag fields and the mother waybill.
        if(mUnitRLSBean != null){
            printBean.setAbFlag(mUnitRLSBean.getABflag());
            printBean.setDestUnitAreaCode(mUnitRLSBean.getDestTeamCode());
            printBean.setMappingCode(mUnitRLSBean.getCodingMapping());
            printBean.setReceiverAddress(mUnitRLSBean.getReceiverAddr());
            printBean.setProCode(mUnitRLSBean.getProCode());
            printBean.setProName(mUnitRLSBean.getProName());
            printBean.setCodingMappingOut(mUnitRLSBean.getCodingMappingOut());
            printBean.setAddresseeCompName(mUnitRLSBean.getAddresseeCompName());
            printBean.setAddresseeContName(mUnitRLSBean.getAddresseeContName());
            printBean.setAddresseePhone(mUnitRLSBean.getAddresseePhone());
            printBean.setConsignorCompName(mUnitRLSBean.getConsignorCompName());
            printBean.setConsignorContName(mUnitRLSBean.getConsignorContName());
            printBean.setConsignorPhone(mUnitRLSBean.getConsignorPhone());
            printBean.setSenderAddr(mUnitRLSBean.getSenderAddr());
            //建包结果有这个字段的优先用这个
            if(TextUtils.isEmpty(printBean.getDestTransCode())){
                printBean.setDestTransCode(mUnitRLSBean.getDestTransferCode());
            }
            printBean.setDestRouteLabel(mUnitRLSBean.getDestRouteLabel());
        }
        printBean.setPakageType("4");
        // Sent once per successful connection, so every connect prints one label.
        mBtSpp.printSubMainBuildBag(printBean);
    }

    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }

    @Override
    public void getPrintRLSResult(BaseException e, SubMainUnitRLSBean resultBean, boolean needShowDialog) {
        hideLoadingDialog();
        if (e != null) {
            Log.i(TAG, e.getErrMsg());
        }
        mUnitRLSBean = resultBean;
        if(needShowDialog) {
            showBluetoothDialog();
        }
    }

}
