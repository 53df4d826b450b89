/*
 * Answers connectivity questions by asking the system services on every call, with nothing cached.
 * activeNetwork fetches the current default network, which isNetAvailable and isWifi both test.
 * getCurWifiInfo goes to WifiManager instead, and getIp walks the network interfaces directly.
 */
package com.sf.leafnet.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** The state of the device's network, as the network check page shows it. */
public class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is still connecting or has been lost counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // False whenever the default network is not Wi-Fi, even if a Wi-Fi link is also up.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static WifiInfo getCurWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /** The first IPv4 address of the device that is not a loopback one; "" when there is none. */
    public static String getIp() {
        try {
            // Interfaces and their addresses are scanned in the order the system lists them, and
            // the first match wins, so which interface's address comes back depends on that order.
            // IPv6 addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // A SocketException, or the null enumeration returned when there are no interfaces
            // (which Collections.list rejects), also ends in an empty string.
            return "";
        }
        return "";
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
