/*
 * Measures network quality toward the host of the common URL. ping schedules a background task
 * that runs the system ping command, collects its full output and takes the average round-trip
 * time from the last output line. It then sends a tracking event with that time, the raw output
 * and the current network type. Any exception, including output in an unexpected format, is only
 * logged, and no event is sent in that case. The ping process is destroyed in every case once it
 * has been started.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.baseutils.ThreadPoolManager;
import com.sf.leafnet.xlog.AppContext;
import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Description:网络质量检测
 */

public class PingGatherUtils {

    private static final String TAG = "PingGatherUtils";

    private static String eventId = "dept_network_state";

    public static void ping() {
        String host = getHost(BuildConfigUtils.getCommonUrl());
        ThreadPoolManager.getInstance().schedule(() -> {
            Runtime runtime = Runtime.getRuntime();
            Process ipProcess = null;
            try {
                // Sends 4 echo requests (-c) with an overall deadline of 5 seconds (-w).
                ipProcess = runtime.exec("ping -c 4 -w 5 " + host);
                InputStream inputStream = ipProcess.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer result = new StringBuffer();
                String line;
                String content = "";
                while ((line = bufferedReader.readLine()) != null) {
                    result.append(line).append("\n");
                    // Only the last line is kept for parsing; ping's summary line comes last.
                    content = line;
                }
                // Example: "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms" splits at "=" into "
                // 10.1/12.3/15.0/1.2 ms", whose second "/" field is "12.3". A last line without
                // "=" or "/" throws, and the exception is caught below.
                String avgTime = content.split("=")[1].split("/")[1];
                HashMap<String, String> attributeMap = SfGatherUtils.addBasePropertyGather(null);
                attributeMap.put("avgTime", avgTime);
                attributeMap.put("pingContent", result.toString());
                attributeMap.put("wifiOr4G", String.valueOf(getNetworkState()));
                SfGatherUtils.trackEvent(eventId, PingGatherUtils.class, attributeMap);
            } catch (Exception e) {
                Log.i(TAG, "Exception : " + e);
            } finally {
                if (null != ipProcess) {
                    ipProcess.destroy();
                }
                runtime.gc();
            }
        }, host);
    }

    /**
     * 返回当前网络的状态，0：移动网络 ，1：wifi ， -1：无网络
     *
     * @return 当前网络的状态
     */
    private static int getNetworkState() {
        // Returns 1 for Wi-Fi, 0 for mobile, or -1 when not connected or connected some other way.
        // Wi-Fi is checked first, so it wins if both report connected.
        int netWorkType;
        if (NetReceiveUtil.isNetWorkConnected(AppContext.getAppContext())) {
            if (NetReceiveUtil.isWifiConnected(AppContext.getAppContext())) {
                // wifi 网络
                netWorkType = 1;
            } else if (NetReceiveUtil.isMobileConnected(AppContext.getAppContext())) {
                // 移动网络
                netWorkType = 0;
            }
            else {
                netWorkType = -1;
            }
        }
        else {
            netWorkType = -1;
        }
        return netWorkType;
    }

    public static String getHost(String url){
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.contains("//")) {
            url = url.split("//")[1];
        }
        if (url.contains("/")) {
            url = url.split("/")[0];
        }
        if (url.contains(":")) {
            url = url.split(":")[0];
        }
        return url;
    }
}
