/*
 * Dispatches Android Handler messages to one Bluetooth callback. A message with what 1 reports
 * connection state in arg1, and what 2 carries received bytes in obj with their count in arg1;
 * other codes and states are ignored. The callback can be replaced through setCallback and is
 * null-checked before each call. The constructor relies on the implicit no-argument Handler
 * constructor, so messages run on the Looper of the thread that built the handler.
 */
package com.sf.leafnet.print.handset;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class BtHandler extends Handler {


    // 接口集
    private final List<OnBluetoothCallback> mCallbacks = new ArrayList<OnBluetoothCallback>();

    private OnBluetoothCallback mCallback;

    // 构造方法
    public BtHandler(OnBluetoothCallback callback) {
        mCallback = callback;
    }

    public void setCallback(OnBluetoothCallback callback) {
        mCallback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: {
                int arg1 = msg.arg1;
                if (arg1 == 3) { // 连接成功
                    if (mCallback != null) {
                        mCallback.onConnected();
                    }
                } else if (arg1 == 4) { // 连接失败
                    if (mCallback != null) {
                        mCallback.onConnectFail();
                    }
                }
            }
            break;
            case 2:
                int bytes = msg.arg1;
                // The cast throws ClassCastException if the sender put anything but a byte array
                // in obj.
                byte[] readbuf = (byte[]) msg.obj;
                if (mCallback != null) {
                    mCallback.onReadData(readbuf, bytes);
                }
                break;
        }
    }

    /*******************************************************************************************************************
     * 蓝牙回调接口定义
     *
     * 描述: 定义了3个方法, 需要使用的需要先实现这些接口
     *******************************************************************************************************************/
    public interface OnBluetoothCallback {
        void onConnected();                                     // 已连接
        void onConnectFail();                                     // 连接失败
        void onReadData(byte[] data, int size);             // 接收到数据
    }
}
