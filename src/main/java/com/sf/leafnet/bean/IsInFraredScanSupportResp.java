/*
 * Single flag, false by default, telling whether scanning is supported.
 */
package com.sf.leafnet.bean;

public class IsInFraredScanSupportResp {

    //是否支持集中扫描
    private boolean isSupport;

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }
}
