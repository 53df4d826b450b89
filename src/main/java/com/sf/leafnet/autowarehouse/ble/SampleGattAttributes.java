/*
 * Holds the fixed UUIDs the lock client works with: the lock's service, its write and notify
 * characteristics, and the standard Client Characteristic Configuration descriptor (0x2902),
 * through which a BLE client enables notifications.
 */
package com.sf.leafnet.autowarehouse.ble;

import java.util.UUID;

/**
 * 蓝牙锁的 GATT 服务与特征值
 */
public class SampleGattAttributes {
    public static final UUID LOCK_SERVICE_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    /** 写指令 */
    public static final UUID LOCK_CHAR_WRITE_UUID = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb");
    /** 锁的回复（通知） */
    public static final UUID LOCK_CHAR_NOTIFY_UUID = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
