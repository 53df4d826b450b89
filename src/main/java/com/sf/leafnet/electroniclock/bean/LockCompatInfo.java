/*
 * Holds a version and an address. version is 0 until set and its setter accepts any int; mac is
 * null until set.
 */
package com.sf.leafnet.electroniclock.bean;

/**
 * 锁码解析结果：锁协议版本（1 或 2）与蓝牙地址
 */
public class LockCompatInfo {

    private int version;
    private String mac;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
