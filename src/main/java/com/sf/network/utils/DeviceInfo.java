package com.sf.network.utils;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device description sent when the push channel asks for a channel id; toString gives it as JSON.
 */
public class DeviceInfo {

    private final String deviceId;
    private final String brand;
    private final String model;
    private final String sdk;
    private final String screen;

    public DeviceInfo(Context context) {
        this.deviceId = InfoUtil.getDeviceId(context);
        this.brand = InfoUtil.getBuildBrand();
        this.model = Build.MODEL;
        this.sdk = InfoUtil.getBuildSdk();
        this.screen = InfoUtil.getDisplayMetricsPixels(context);
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
            json.put("brand", brand);
            json.put("model", model);
            json.put("sdk", sdk);
            json.put("screen", screen);
        } catch (JSONException e) {
            // put only throws for non-finite numbers
        }
        return json.toString();
    }
}
