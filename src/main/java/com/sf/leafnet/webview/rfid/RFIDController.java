/*
 * Connects RFID start and stop requests from the web page to the broadcast-based reader.
 * onStartRfid stores the bridge callback, and the connect and read-fail methods each reply through
 * it at most once before clearing it, so one stored callback answers a single outcome. Tag data
 * does not use that callback: broadcast results and readRfidSuccess are both forwarded to
 * StartRfidControllerHandler.INSTANCE. Replies are JSON built by SPSJsonUtils, with errorCode -1
 * for a connect failure and -2 for a read failure.
 */
package com.sf.leafnet.webview.rfid;

import android.content.Context;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sf.baseutils.DeviceUtil;
import com.sf.leafnet.webview.handler.StartRfidControllerHandler;
import com.sf.leafnet.webview.listener.RfidControllerListener;

public class RFIDController implements RfidControllerListener, RfidCallBack {

    private CallBackFunction callBackFunction;

    private RFIDBroadcastManager rfidBroadcastManager;
    public RFIDController(Context context) {
        rfidBroadcastManager = new RFIDBroadcastManager(context, new RfidBroadcastCallBack() {
            @Override
            public void scanRfidResult(String rfidList) {
                StartRfidControllerHandler.INSTANCE.onRfidScanResult(rfidList);
            }
        });
    }

    @Override
    public void onStartRfid(CallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
        // The receiver is registered only when DeviceUtil.isModelHHT is true; otherwise the stored
        // callback gets a -1 reply with an empty message.
        if(DeviceUtil.isModelHHT()){
            connectRfidSuccess();
            rfidBroadcastManager.setRFIDScanEnable(true);
        } else {
            connectRfidFail("");
        }
    }

    @Override
    public void onStopRfid(CallBackFunction function) {
        // Uses the callback passed in rather than the stored one, and replies only on the
        // isModelHHT branch.
        if(DeviceUtil.isModelHHT()){
            rfidBroadcastManager.setRFIDScanEnable(false);
            function.onCallBack(SPSJsonUtils.getResultJson("","",true));
        }
    }

    @Override
    public void readRfidFail(String barcode) {
        if(callBackFunction!=null){
            callBackFunction.onCallBack(SPSJsonUtils.getResultJson("-2",barcode,false));
            callBackFunction = null;
        }
    }

    @Override
    public void readRfidSuccess(String barcode) {
        StartRfidControllerHandler.INSTANCE.onRfidScanResult(barcode);
    }

    @Override
    public void connectRfidFail(String barcode) {
        if(callBackFunction!=null){
            callBackFunction.onCallBack(SPSJsonUtils.getResultJson("-1",barcode,false));
            callBackFunction = null;
        }
    }

    @Override
    public void connectRfidSuccess() {
        if(callBackFunction!=null){
            callBackFunction.onCallBack(SPSJsonUtils.getResultJson("","",true));
            callBackFunction = null;
        }
    }
}
