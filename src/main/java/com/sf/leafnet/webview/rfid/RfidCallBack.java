/*
 * Outcome callbacks for connecting to an RFID reader and reading from it.
 */
package com.sf.leafnet.webview.rfid;

public interface RfidCallBack {
    void readRfidFail(String code);

    void readRfidSuccess(String rfidEpc);

    void connectRfidFail(String code);

    void connectRfidSuccess();
}
