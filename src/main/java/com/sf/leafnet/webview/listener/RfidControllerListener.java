/*
 * Contract for starting and stopping RFID reading, where each call carries the bridge callback
 * used to send the result back.
 */
package com.sf.leafnet.webview.listener;

import com.github.lzyzsd.jsbridge.CallBackFunction;

public interface RfidControllerListener {

    /**
     * (rfid)开始连接ID模组
     */
    void onStartRfid(CallBackFunction callBackFunction);


    /**
     * (rfid)停止读取ID模组
     */
    void onStopRfid(CallBackFunction callBackFunction);

}
