/*
 * Keeps the currently connected scale's device, name, MAC, connection flag and scale type in
 * static fields that the whole process shares. saveBlueDate fills them and marks the scale
 * connected, releaseBlueData clears them, and disConnectScale hands the disconnect to
 * BleScaleBluetoothUtils.
 */
package com.sf.leafnet.autowarehouse;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;

import com.sf.leafnet.scales.BleScaleBluetoothUtils;

public class BigCustomerBlueUtils {

    public static BluetoothDevice BLUEDEVICE;// 设备

    public static String DEVNAME;// 设备名

    public static String MAC =   "";// 设备MAC码

    public static boolean ISCONNECT;//当前设备是否连接

    public static int SCALSTYPE;//秤的类型


    //保存数据
    public static void saveBlueDate(BluetoothDevice blueDevice, String dNmae, String mac ,int scalsType){
        BLUEDEVICE  = blueDevice;
        DEVNAME  = dNmae;
        MAC  =  mac;
        ISCONNECT = true;
        SCALSTYPE  = scalsType;

    }

    //释放数据
    public static void releaseBlueData(){
        DEVNAME = null;
        // After a release, MAC is null rather than the initial empty string, so readers must
        // handle both values.
        MAC = null;
        ISCONNECT =false;
        if (null != BLUEDEVICE){
            BLUEDEVICE = null;
        }
        SCALSTYPE =  0;

    }
    //秤断开连接
    public static void disConnectScale(Activity activity){
        BleScaleBluetoothUtils.disConnect(activity);
    }
}
