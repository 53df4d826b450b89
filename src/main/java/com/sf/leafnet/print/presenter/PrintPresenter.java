/*
 * Drives Bluetooth printing and two server requests for the print screen. Two connectAndPrt
 * overloads check the shared isPrinting flag, show a printing state on the view and start a
 * PrintTaskThread with one bean or a list. That thread opens an RFCOMM socket, tries a reflective
 * channel-1 socket if the first attempt fails, runs PrintFactory, then clears the flag. The third
 * overload uses BtSPP instead; its BtHandler calls onConnect, which prints an invalid-waybill slip
 * with the stored reason. checkoutJobNumber and commitException post to the server and send their
 * results to the view on the main thread.
 */
package com.sf.leafnet.print.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.Const;
import com.sf.leafnet.print.PrintFactory;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.print.model.DeliverExceptionBean;
import com.sf.leafnet.print.model.PrintModel;
import com.sf.leafnet.print.model.RespUserBean;
import com.sf.leafnet.print.presenter.constract.PrintContr;
import com.sf.leafnet.print.template.bean.PrintPickupBean;
import com.sf.leafnet.print.view.PrintActivity;
import com.tencent.mars.xlog.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrintPresenter extends BasePresenter<PrintContr.View> implements PrintContr.Presenter {
    private static final String TAG = PrintPresenter.class.getSimpleName();
    /**
     * Static, so it is shared by every presenter instance. It is set before the print thread starts
     * and cleared on the print thread, and both connectAndPrt overloads ignore requests while it is true.
     */
    private static boolean isPrinting = false;
    /**
     * Replaced with a new PrintModel on each report call, so no model state carries over between
     * reports.
     */
    private PrintModel mPrintModel;
    /**
     * Written by the print thread and closed by disConnectDevice. When both connect attempts fail
     * it can hold a socket that was never connected.
     */
    private BluetoothSocket mCurSocket;
    /**
     * Only the three-argument connectAndPrt creates this; each call stops the previous instance
     * before replacing it.
     */
    private BtSPP btSPP;
    /**
     * Holds the text passed to the BtSPP path until the connected-state message arrives and
     * onConnect prints it.
     */
    private String reason;

    @Override
    public void connectAndPrt(String deviceName, String deviceMac, PrintPickupBean bean) {
        // Wrapped so that a null bean, whose toString would throw, only loses this log line and
        // does not stop the request.
        try {
            Log.i(TAG, " connectAndPrt mac" + deviceMac + " name  " + deviceName + " PrintPickupBean " + bean.toString());
        } catch (Exception e) {
            Log.e(TAG, " connectAndPrt " + e);
        }
        // A request is dropped without any feedback while another print is running or when the MAC
        // is empty.
        if (!isPrinting && !TextUtils.isEmpty(deviceMac)) {
            BluetoothDevice btDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceMac);
            if (btDevice != null) {
                // View updates are wrapped so that a failing view call cannot stop the print from
                // starting.
                try {
                    mView.updatePrintState(R.string.bt_prt_tips_printing, R.color.Color_E);
                    mView.updateConnectState(true);
                } catch (Exception e) {
                    Log.e(TAG, "exception: " + e);
                }
                // Set on the calling thread before start(), so a second call that arrives before
                // the thread runs is already refused.
                isPrinting = true;
                new PrintTaskThread(btDevice, bean).start();
            }
        }
    }

    @Override
    public void connectAndPrt(String deviceName, String deviceMac, ArrayList<PrintPickupBean> beans) {
        Log.i(TAG, " connectAndPrt mac" + deviceMac + " name  " + deviceName);
        if (!isPrinting && !TextUtils.isEmpty(deviceMac)) {
            BluetoothDevice btDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceMac);
            if (btDevice != null) {
                try {
                    mView.updatePrintState(R.string.bt_prt_tips_printing, R.color.Color_E);
                    mView.updateConnectState(true);
                } catch (Exception e) {
                    Log.e(TAG, "exception: " + e);
                }
                isPrinting = true;
                new PrintTaskThread(btDevice, beans).start();
            }
        }
    }

    /**
     * Reached only from BtHandler. It casts mView to Context, so the view must be a Context.
     */
    void onConnect() {
        btSPP.printInvalidWaybill(reason, (Context) mView);
    }

    @Override
    public void connectAndPrt(String content, String printerDevice) {
        BluetoothDevice btDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(printerDevice);
        reason = content;

        if (btSPP != null) {
            btSPP.stop();
        }
        btSPP = new BtSPP((Context) mView, new BtHandler(this));
        btSPP.connect(btDevice);
    }

    /**
     * Static with a weak reference, so a queued message does not keep the presenter alive.
     * Messages that arrive after the presenter is collected are dropped.
     */
    private static class BtHandler extends Handler {

        private WeakReference<PrintPresenter> presenterWeakReference;

        BtHandler(PrintPresenter presenter) {
            presenterWeakReference = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // state-change message reporting the connected state
            if (msg.what == 1) {
                // Only arg1 equal to 3 leads to printing. Every other state change, and every
                // other message type, is ignored.
                if (msg.arg1 == 3) {
                    if (presenterWeakReference.get() != null) {
                        PrintPresenter presenter = presenterWeakReference.get();
                        presenter.onConnect();
                    }
                }

            }
        }
    }

    @Override
    public void disConnectDevice() {
        if (mCurSocket != null) {
            try {
                mCurSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "exception: " + e);
            }
        }
        if (btSPP != null) {
            btSPP.stop();
        }
    }

    @Override
    public void reportPrintComplete(String waybillNo) {
        mPrintModel = new PrintModel();
        mPrintModel.reportPrintComplete(waybillNo);
    }

    @Override
    public void onReportCarefulToFill(HashMap<String, Object> params) {
        mPrintModel = new PrintModel();
        // Registered through addSubscription so BasePresenter can manage it. The view receives
        // either the result or the error, with the other argument null.
        addSubscription(mPrintModel.onReportCarefulToFill(params).subscribe(new ResultSubscriber<String>() {
            @Override
            public void _onSuccess(String result) {
                mView.onReportCarefulToFillResult(result, null);
            }

            @Override
            public void _onError(BaseException e) {
                mView.onReportCarefulToFillResult(null, e);
            }
        }));
    }

    @Override
    public void checkoutJobNumber(String jobNumber) {
        // The dialog is hidden on the parse-success, parse-failure and onFailed paths.
        mView.showViewLoadingDialog();
        String url = BuildConfigUtils.getCommonUrl() + "checkup/checkMixResUser";
        HashMap<String, Object> params = new HashMap<>();
        params.put("empCode", jobNumber);
        // The request sends empCode plus the fixed areaCheckFlag "2".
        params.put("areaCheckFlag", "2");
        ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                if (response != null) {
                    try {
                        // A parse failure, or a null bean when getName is called, jumps to the
                        // catch block, which reports (null, null) to the view.
                        RespUserBean resultBean = GsonUtil.obj2Bean(response, RespUserBean.class);
                        String empName = resultBean.getName();
                        // mView is checked here on the callback thread; the posted runnable does
                        // not check it again.
                        if (mView == null){
                            return;
                        }

                        // View updates are posted to the main-thread handler so they run on the UI
                        // thread, whatever thread delivers the callback.
                        UiUtils.getMainThreadHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                mView.hideViewDialog();
                                // The label joins job number and name. For example, "1001" and
                                // name "X" give "1001(X)".
                                mView.checkoutResultBean(resultBean,
                                        String.format("%s(%s)", jobNumber, empName));
                            }
                        });

                    } catch (Exception e) {
                        Log.e("HandoverTag", "getCheckResUser parse json # e=" + e);
                        UiUtils.getMainThreadHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mView == null){
                                    return;
                                }
                                mView.hideViewDialog();
                                mView.checkoutResultBean(null, null);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailed(int statusCode, String errorCode, final String errorMsg) {
                UiUtils.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The toast is shown even when the view is already gone.
                        ToastUtil.showToast(errorMsg);
                        if (mView == null){
                            return;
                        }
                        mView.hideViewDialog();
                        mView.checkoutResultBean(null, null);
                    }
                });

            }

            @Override
            public void onSuccess(int statusCode, List<ExtraBean> extraBeanList, Object data) {

            }
        });
    }

    @Override
    public void commitException(String jobNumberContent, String waybillNumber, String exceptionCode, String exceptionDesc, String deliveryCode, String preCode) {
        mView.showViewLoadingDialog();
        String url = BuildConfigUtils.getExceptReportUrl() + "exceptionHandle/reportExceptionV1";

        HashMap<String, Object> params = new HashMap<>();
        params.put("waybillNo", waybillNumber);

        // preCode takes priority over deliveryCode. With preCode blank and deliveryCode "D1",
        // exceptionId is "D1". With both blank, no exceptionId is sent.
        if (StringUtil.isNotBlank(preCode)) {
            params.put("exceptionId", preCode);
        } else if (StringUtil.isNotBlank(deliveryCode)) {
            params.put("exceptionId", deliveryCode);
        }
        params.put("exceptionType", exceptionCode);

        if (StringUtil.isNotBlank(exceptionDesc)) {
            params.put("exceptionDesc", exceptionDesc);
        }
        // The nested request carries operId "2" and the operator's job number.
        DeliverExceptionBean exceptionBean = new DeliverExceptionBean();
        exceptionBean.setOperId("2");
        exceptionBean.setOperatorId(jobNumberContent);
        params.put("deliverExceptionReq", exceptionBean);
        ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                // mView is checked on the callback thread before the result is posted to the main
                // thread.
                if (mView == null){
                    return;
                }
                UiUtils.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mView.commitResult(true);
                    }
                });

            }

            @Override
            public void onFailed(int statusCode, String errorCode, final String errorMsg) {
                if (mView == null){
                    return;
                }
                UiUtils.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(errorMsg);
                        mView.commitResult(false);
                    }
                });

            }

            @Override
            public void onSuccess(int statusCode, List<ExtraBean> extraBeanList, Object data) {

            }
        });
    }

    /**
     * Inner (non-static) class, so it reads mView and writes the outer mCurSocket and the static
     * isPrinting.
     */
    private class PrintTaskThread extends Thread {
        private BluetoothDevice bluetoothDevice;
        private PrintPickupBean bean;
        private ArrayList<PrintPickupBean> beans;

        PrintTaskThread(BluetoothDevice bluetoothDevice, PrintPickupBean bean) {
            this.bluetoothDevice = bluetoothDevice;
            this.bean = bean;
        }

        PrintTaskThread(BluetoothDevice bluetoothDevice, ArrayList<PrintPickupBean> beans) {
            this.bluetoothDevice = bluetoothDevice;
            this.beans = beans;
        }

        @Override
        public void run() {
            super.run();
            isPrinting = true;
            mCurSocket = connectBTDevice();
            // Printing runs only on a connected socket. connectBTDevice has already told the view
            // when both attempts failed.
            if (mCurSocket != null && mCurSocket.isConnected()) {
                print(mCurSocket);
            }
            // Cleared whether or not printing happened, so the next request is accepted.
            isPrinting = false;
        }

        /**
         * Tries a socket for Const.SPP_UUID first. On IOException it closes that socket and falls
         * back; if the fallback also fails it warns the user and returns the unconnected socket.
         */
        private BluetoothSocket connectBTDevice() {
            Log.i("BtLockerTag", "connectBTDevice name: " + bluetoothDevice.getName() + " addr: " + bluetoothDevice.getAddress());
            BluetoothSocket socket = null;
            try {
                socket = bluetoothDevice.createRfcommSocketToServiceRecord(Const.SPP_UUID);
                socket.connect();
            } catch (IOException e) {
                Log.e(TAG, "exception: " + e);
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException closeEx) {
                        Log.e(TAG, "exception: " + closeEx);
                    }
                }
                try {
                    Log.e("BtLockerTag", "trying fallback...");
                    // createRfcommSocket is not public API, so it is looked up by reflection and
                    // called with channel 1.
                    socket = (BluetoothSocket) bluetoothDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class}).invoke(bluetoothDevice, new Object[]{1});
                    socket.connect();
                    Log.e("BtLockerTag", "Connected");
                } catch (Exception e2) {
                    Log.e("BtLockerTag", "fallback fail");
                    Log.e(TAG, "exception: " + e2);
                    ToastUtil.showToast(R.string.bt_lack_device_tips);
                    if (mView != null) {
                        try {
                            mView.updateConnectState(false);
                            mView.updatePrintState(R.string.bt_lack_device_tips, R.color.Color_G);
                        } catch (Exception e3) {
                            Log.e(TAG, "exception: " + e3);
                        }
                    }
                }
            }
            return socket;
        }

        private void print(BluetoothSocket socket) {
            String name = bluetoothDevice.getName();
            String address = bluetoothDevice.getAddress();

            // Casts mView to Context. Both bean and beans are passed on, and one of them is null
            // depending on which constructor was used.
            PrintFactory factory = new PrintFactory((Context) mView);

            try {
                // The failure UI runs only when a view exists and the factory returns false. Any
                // exception, including a failed cast to PrintActivity, is only logged.
                if (mView != null && !factory.print(name, address, bean, beans, socket)) {
                    ToastUtil.showToast(R.string.bt_print_fail_tips);
                    if (mView != null) {
                        PrintActivity activity = (PrintActivity) PrintPresenter.this.mView;
                        activity.updateConnectState(false);
                        activity.updatePrintState(R.string.bt_print_fail_tips, R.color.Color_G);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "exception: " + e);
            }
        }
    }
}
