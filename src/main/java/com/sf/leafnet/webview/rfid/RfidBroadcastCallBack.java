/*
 * Receives one tag string per call from the RFID broadcast receiver.
 */
package com.sf.leafnet.webview.rfid;

public interface RfidBroadcastCallBack {

    void scanRfidResult(String rfidResult);
}
