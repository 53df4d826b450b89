// Stand-in for Tencent Mars' AppLogic (native): keeps the app callback; the socket long link asks it nothing.
package com.tencent.mars.app;

public class AppLogic {

    public static class AccountInfo {
        public long uin;
        public String userName;

        public AccountInfo(long uin, String userName) {
            this.uin = uin;
            this.userName = userName;
        }
    }

    public static class DeviceInfo {
        public String devicename;
        public String devicetype;

        public DeviceInfo(String devicename, String devicetype) {
            this.devicename = devicename;
            this.devicetype = devicetype;
        }
    }

    public interface ICallBack {
        String getAppFilePath();

        AccountInfo getAccountInfo();

        int getClientVersion();

        DeviceInfo getDeviceType();
    }

    /**
     * The callback is stored but never read in this stub, whereas the Mars native layer calls it
     * for the app file path, the account, the client version and the device type.
     */
    private static ICallBack callBack;

    public static void setCallBack(ICallBack callBack) {
        AppLogic.callBack = callBack;
    }
}
