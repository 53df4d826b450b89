/*
 * Reprints abnormal waybills on a Bluetooth printer. connectAndPrt stores the print list and
 * device details, looks up the device by MAC, stops any earlier BtSPP session and connects a new
 * one whose handler runs on the main looper. When a message with what 1 and arg1 3 arrives, the
 * handler calls onConnect, which prints the stored list together with the printer's serial code.
 * The list field is shared state read later, and it is set before connect is called.
 * disConnectDevice stops the current session if there is one.
 */
package com.sf.leafnet.presenter.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.print.PrintInfo;
import com.sf.leafnet.presenter.intfc.WaybillSupplementPrintConstract;
import com.sf.leafnet.print.handset.BtSPP;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <p>
 * 异常面单补打
 */

public class WaybillSupplementPrintPresenter extends BasePresenter<WaybillSupplementPrintConstract.View> implements WaybillSupplementPrintConstract.Presenter {

    private String TAG = "WaybillSupplement";
    private List<PrintInfo> printInfos;
    private BtSPP btSPP;
    private String deviceName, deviceMac;

    /**
     * Holds the presenter only weakly, so a pending message does not keep it alive. Messages that
     * arrive after the presenter has been collected are dropped.
     */
    private static class BtHandler extends Handler {
        private WeakReference<WaybillSupplementPrintPresenter> presenterWeakReference;

        BtHandler(final WaybillSupplementPrintPresenter printPresenter) {
            super(Looper.getMainLooper());
            presenterWeakReference = new WeakReference<>(printPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    switch (msg.arg1) {
                        case 3://连接成功开始打印
                            if (presenterWeakReference.get() != null) {
                                presenterWeakReference.get().onConnect();
                            }
                            break;
                    }
                    break;
            }
        }
    }

    void onConnect() {
        btSPP.printAbnormalWaybill(printInfos, false, btSPP.getSnCode());
    }

    @Override
    public void disConnectDevice() {
        if (btSPP != null) {
            btSPP.stop();
        }
    }

    @Override
    public void connectAndPrt(String deviceName, String deviceMac, List<PrintInfo> printInfos) {
        this.printInfos = printInfos;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        BluetoothDevice connectDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceMac);
        if (connectDevice != null) {
            if (btSPP != null) {
                btSPP.stop();
            }
            // mView is cast to Context, so the view must be an Android context here.
            btSPP = new BtSPP((Context) mView, new BtHandler(WaybillSupplementPrintPresenter.this));
            btSPP.connect(connectDevice);
        }
    }
}
