// Stands in for the ZICOX portable scale SDK (not served): one scale and its latest weight in kg.
package com.example.weightscaler;

public class ScaleDevice {
    public String deviceaddr;
    public String devicename;
    public float scalevalue;

    public ScaleDevice(String deviceaddr, String devicename, float scalevalue) {
        this.deviceaddr = deviceaddr;
        this.devicename = devicename;
        this.scalevalue = scalevalue;
    }
}
