package com.sf.sort.util.TricolorCabinet;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 三色柜通讯用到的本机地址：帧里带本机 IP 的最后一段
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * 本机 IPv4 地址，优先取 WiFi 地址；取不到时返回 "0.0.0.0"
     */
    public static String getLocalIpAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                int ip = info == null ? 0 : info.getIpAddress();
                if (ip != 0) {
                    // WifiManager keeps the first octet in the low byte, so the bytes are read
                    // from low to high: 0x0100A8C0 gives 192.168.0.1.
                    return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
                }
            }
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "0.0.0.0";
    }

    /**
     * "a.b.c.d" 转为 a*2^24 + b*2^16 + c*2^8 + d；格式不对时返回 0
     */
    public static long ip2long(String ip) {
        if (ip == null) {
            return 0;
        }
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return 0;
        }
        long result = 0;
        try {
            for (String part : parts) {
                result = (result << 8) | (Long.parseLong(part) & 0xff);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return result;
    }
}
