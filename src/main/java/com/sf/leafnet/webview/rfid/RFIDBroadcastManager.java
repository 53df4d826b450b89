/*
 * Turns RFID reads delivered as system broadcasts into per-tag callbacks. setRFIDScanEnable either
 * registers a receiver for the EPC data action on the given context or unregisters it. The
 * receiver field doubles as the registered flag, so repeated enables or repeated disables have no
 * extra effect. Each broadcast's rfid_data extra has all whitespace removed and is then split on
 * commas. Every non-empty piece goes to the RfidBroadcastCallBack given at construction.
 */
package com.sf.leafnet.webview.rfid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RFIDBroadcastManager {

    private Context context;
    private RFIDScanBroadcastReceiver rfidScanBroadcastReceiver;
    private RfidBroadcastCallBack rfidBroadcastCallBack;

    public RFIDBroadcastManager(Context context,RfidBroadcastCallBack rfidBroadcastCallBack){
        this.context = context;
        this.rfidBroadcastCallBack 		= rfidBroadcastCallBack;
    }

    /**
     * Synchronized so that concurrent toggles cannot register two receivers or unregister the same
     * one twice.
     */
    public synchronized void setRFIDScanEnable(boolean enable) {
        if(enable) {
            registerRFIDScanReceiver();
        } else {
            if(null != rfidScanBroadcastReceiver) {
                context.unregisterReceiver(rfidScanBroadcastReceiver);
                // Clearing the field lets a later enable register a fresh receiver.
                rfidScanBroadcastReceiver = null;
            }
        }
    }

    /**
     * 接收RFID扫描广播,将其中的EPC数据逐条回调
     */
    class RFIDScanBroadcastReceiver extends BroadcastReceiver {
        private RfidBroadcastCallBack callback;
        public RFIDScanBroadcastReceiver(RfidBroadcastCallBack callback) {
            this.callback = callback;
        }

        /** 去除空格符**/
        public  String removeAllWhiteSpace(String string) {
            if (string == null) {
                return null;
            } else {
                Matcher m = witheSpace.matcher(string);
                string = m.replaceAll("");
                return string;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with any other action, or without the rfid_data extra, are ignored.
            if ("com.sf.rfid.broadcast.epcData".equals(intent.getAction())) {
                if(intent.getExtras() != null && intent.hasExtra("rfid_data")) {
                    String rfidEpc = removeAllWhiteSpace(intent.getExtras().getString("rfid_data"));
                    Log.i("MainAppTag", "broadcast rfidEpc = " + rfidEpc);
                    parseScanData(rfidEpc);
                }
            }
        }

        private void parseScanData(String data) {
            // Null or empty data, or a missing callback, produces no callback at all.
            if(callback!=null && !TextUtils.isEmpty(data)){
                // E.g. "A1,,B2" yields callbacks for A1 and B2, and the empty piece left by the
                // doubled comma is skipped.
                if(data.contains(",")){
                    String[] split = data.split(",");
                    for(int i=0;i<split.length;i++){
                        if(!TextUtils.isEmpty(split[i])){
                            callback.scanRfidResult(split[i]);
                        }
                    }
                }else{
                    // Data without a comma is passed on as a single tag.
                    callback.scanRfidResult(data);
                }
            }
        }

    }
    /**
     * Compiled once and shared by the receiver for every broadcast.
     */
    private final Pattern witheSpace = Pattern.compile("\\s+");
    private void registerRFIDScanReceiver() {
        if(rfidScanBroadcastReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.sf.rfid.broadcast.epcData");
            // Highest priority so this receiver gets ordered broadcasts ahead of other receivers.
            intentFilter.setPriority(Integer.MAX_VALUE);
            rfidScanBroadcastReceiver = new RFIDScanBroadcastReceiver(rfidBroadcastCallBack);
            context.registerReceiver(rfidScanBroadcastReceiver, intentFilter);
        }
    }

}
