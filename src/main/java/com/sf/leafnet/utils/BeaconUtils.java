/*
 * Builds the hex command lines that switch beacon lights, sends them over the BeaconMgr Bluetooth
 * link, and fetches changed beacon records from the server. A command is the fixed header, then
 * one four-hex-digit control per beacon, each made from the beacon id in binary plus one on/off
 * bit, then a one-byte XOR of all the bytes before it. The send methods write only while BeaconMgr
 * reports a connection and holds a BtSPP; otherwise the command is dropped. loadChangedBeaconList
 * feeds server results into BeaconMgr.updateBeacons, which starts a light sweep that calls back
 * into communicateWithBeacon.
 */
package com.sf.leafnet.utils;

import android.text.TextUtils;
import android.util.Log;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.manager.ActivityManager;
import com.sf.leafnet.R;
import com.sf.leafnet.autowarehouse.util.HexUtils;
import com.sf.leafnet.bean.Beacon;
import com.sf.leafnet.bean.WrappedBeaconsBean;

import java.util.HashMap;
import java.util.List;

public class BeaconUtils {

    private static final String TAG = "BeaconUtils";

    public static final String MAC_CONNECTED = "blue_mac";

    private static final int BEACON_ID_LENGTH = 6;

    /**
     * 发送beacon id命令行的总长
     */
    private static final int BEACON_ID_LENGTH_IN_HEX = 14;
    private static final int BEACON_CONTROL_LENGTH_IN_HEX = 4;
    private static final int BEACON_ID_LENGTH_IN_BINARY = 15;
    public static final String BEACON_BLUTOOTH_NAME_PREFIX = "WJ";
    public static final String CMD_CLOSE_LIGHT = "0F00";
    public static final String CMD_OPEN_LIGHT = "0F11";
    public static final String CMD_CLOSE_LIGHT_IN_BINARY = "0";
    public static final String CMD_OPEN_LIGHT_IN_BINARY = "1";
    private static final String XOR_CLOSE_LIGHT = "A8";
    private static final String XOR_OPEN_LIGHT = "B9";
    public static final String TARGAT_BEACON_ID = "0001210310000002";
    private static final String BEACON_ID_PROD_TYPE = "10";
    private static final String BEACON_ID_UNIT = "0001";
    private static final String CMD_HEADER = "5842";
    private static final String CMD_LEN = "000E";
    private static final String TARGAT_BEACON_ID_IN_HEX = "000119CC18FD82";
    public static final String LAST_QUERY_TIME = "last_query_time";

    public static final String TYPE_RESPONSE_LOW_POWER = "FA";

    public static final String TYPE_RESPONSE_POWER = "F0";

    /**
     * 十六进制前边补0
     */
    public static String fillZeroAtHexHighBit2(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(id);
        if (id.length() < BEACON_ID_LENGTH_IN_HEX) {
            for (int i = 0; i < (BEACON_ID_LENGTH_IN_HEX - id.length()); i++) {
                builder.insert(0, "0");
            }
        }
        return builder.toString();
    }

    /**
     * Same padding with a caller-chosen width; the loop bound uses the original length, so "b"
     * with width 4 gets exactly three zeros.
     */
    public static String fillZeroAtHexHighBit(String id, int length) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(id);
        if (id.length() < length) {
            for (int i = 0; i < (length - id.length()); i++) {
                builder.insert(0, "0");
            }
        }
        return builder.toString();
    }

    /**
     * Pads the binary id to 15 bits, appends the one-bit operation and turns the 16 bits into four
     * lowercase hex digits. For id 5, "101" becomes fourteen zeros and "1", plus bit "1" gives
     * 1011, so the result is "000b". An id of 32768 or more already has over 15 bits, so the
     * result has more than four digits.
     */
    public static String convertControlToHex(String id, String operate) {
        if (TextUtils.isEmpty(id)) {
            return "00";
        }
        StringBuilder builder = new StringBuilder(id);
        if (id.length() < BEACON_ID_LENGTH_IN_BINARY) {
            for (int i = 0; i < (BEACON_ID_LENGTH_IN_BINARY - id.length()); i++) {
                builder.insert(0, "0");
            }
        }
        builder.append(operate);

        try {
            String binaryStr = Long.toHexString(Long.parseLong(builder.toString(), 2));
            binaryStr = fillZeroAtHexHighBit(binaryStr, BEACON_CONTROL_LENGTH_IN_HEX);
            return binaryStr;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "convertControlToHex exception : ");
            return "00";
        }
    }

    /**
     * 十进制前边补0
     */
    public static String fillZeroAtDecimalHighBit(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(id);
        if (id.length() < BEACON_ID_LENGTH) {
            for (int i = 0; i < (BEACON_ID_LENGTH - id.length()); i++) {
                builder.insert(0, "0");
            }
        }
        return builder.toString();
    }

    /**
     * 传入beacon id，转成对应命令行
     *
     * @param id          beacon id
     * @param operateLine 操作码
     * @return 命令行
     */
    public static String getCmdLine2(String id, String operateLine) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(operateLine)) {
            return "";
        }
        try {
            // The decimal id is parsed, written in hex and padded to six digits; a non-numeric id
            // throws and the method returns "".
            String hexStr = fillZeroAtDecimalHighBit(Long.toHexString(Long.parseLong(id)));
            Log.i(TAG, "toHexString beaconId: " + hexStr);
            String xor;
            String cmdLine = CMD_HEADER + CMD_LEN + hexStr + operateLine;
            byte[] bytes = HexUtils.hexStringToBytes(cmdLine);
            // A line that decodes to no bytes returns "".
            int sum = -1;

            // The checksum is the XOR of every byte of the line so far; bytes 01, 02 and 04 would
            // give 07. Only the low byte is kept when it is converted below.
            if (bytes != null && bytes.length > 0) {
                sum = (int) bytes[0];
                for (int i = 1; i < bytes.length; i++) {
                    sum = sum ^ (int) bytes[i];
                }
            }
            if (bytes == null || bytes.length == 0) {
                return "";
            }
            xor = HexUtils.bytesToHexString(new byte[]{(byte) sum});
            Log.i(TAG, operateLine + ": xor " + xor);
            cmdLine = CMD_HEADER + CMD_LEN + hexStr + operateLine + xor;
            return cmdLine;
        } catch (Exception e) {
            Log.e(TAG, "getCmdLine() catch: " + e);
        }
        return "";
    }

    /**
     * 传入beacon id，转成对应命令行
     *
     * @param id          beacon id
     * @param operateLine 操作码，1：亮灯，0：灭灯
     * @return 命令行
     */
    public static String getCmdLine(String id, String operateLine) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(operateLine)) {
            return "";
        }
        try {
            // Builds a single four-digit control from the decimal id and the bit, then checksums
            // the header and that control.
            String controlHex = convertControlToHex(Long.toBinaryString(Long.parseLong(id)), operateLine);
            Log.i(TAG, "convertControlToHex: " + controlHex);
            String xor;
            String cmdLine = CMD_HEADER + controlHex;
            byte[] bytes = HexUtils.hexStringToBytes(cmdLine);
            int sum = -1;

            if (bytes != null && bytes.length > 0) {
                sum = (int) bytes[0];
                for (int i = 1; i < bytes.length; i++) {
                    sum = sum ^ (int) bytes[i];
                }
            }
            if (bytes == null || bytes.length == 0) {
                return "";
            }
            xor = HexUtils.bytesToHexString(new byte[]{(byte) sum});
            Log.i(TAG, operateLine + ": xor " + xor);
            cmdLine = CMD_HEADER + controlHex + xor;
            return cmdLine;
        } catch (Exception e) {
            Log.e(TAG, "getCmdLine catch: " + e);
        }
        return "";
    }

    /**
     * Concatenates one control per entry after the header, so two beacons give the header, eight
     * hex digits and a two-digit XOR. If any id fails to parse, the whole batch yields "".
     */
    public static String getCmdLine(List<BeaconControl> beaconControls) {
        if (beaconControls == null || beaconControls.isEmpty()) {
            return "";
        }
        StringBuilder controlBuilder = new StringBuilder();
        try {
            String controlHex;
            for (BeaconControl control : beaconControls) {
                controlHex = convertControlToHex(Long.toBinaryString(Long.parseLong(control.beaconId)), control.opeLine);
                Log.i(TAG, "controlHex: " + controlHex);

                controlBuilder.append(controlHex);
            }


            String xor;
            String cmdLine = CMD_HEADER + controlBuilder;
            byte[] bytes = HexUtils.hexStringToBytes(cmdLine);
            int sum = -1;

            if (bytes != null && bytes.length > 0) {
                sum = (int) bytes[0];
                for (int i = 1; i < bytes.length; i++) {
                    sum = sum ^ (int) bytes[i];
                }
            }
            if (bytes == null || bytes.length == 0) {
                return "";
            }
            xor = HexUtils.bytesToHexString(new byte[]{(byte) sum});
            Log.i(TAG, " xor :" + xor);
            cmdLine = CMD_HEADER + controlBuilder + xor;
            return cmdLine;
        } catch (Exception e) {
            Log.e(TAG, "getCmdLine Exception: " + e);
        }
        return "";
    }

    /**
     * Any six-character text passes; the characters themselves are not checked.
     */
    public static boolean isBeanconId(String barcode) {
        return !TextUtils.isEmpty(barcode) && barcode.length() == 6;
    }

    /**
     * Maps 2, 3 and 1 to the let-go, return and temp-save strings and anything else to "". It
     * reads the current activity, so one must exist.
     */
    public static String getWaybillStateDesc(int state) {
        String desc = "";
        if (2 == state) {
            desc = ActivityManager.getInstance().currentActivity().getString(R.string.waybill_let_go);
        }
        if (3 == state) {
            desc = ActivityManager.getInstance().currentActivity().getString(R.string.waybill_return);
        } else if (1 == state) {
            desc = ActivityManager.getInstance().currentActivity().getString(R.string.waybill_temp_save);
        }
        return desc;
    }

    /**
     * Asks the server for beacon records changed since the given time. On success, the server's
     * time is stored under LAST_QUERY_TIME for the next call and the records are merged into
     * BeaconMgr, which starts a light sweep. A failed request changes nothing.
     */
    public static void loadChangedBeaconList(long lastQueryDate) {
        String url = BuildConfigUtils.getInterceptUrl() + "beacon/queryBeaconWaybills";
        HashMap<String, Object> params = new HashMap<>();
        params.put("orgCode", UserInfo.getDeptCode());
        params.put("oldVersionTime", lastQueryDate);
        ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
            @Override
            public void onSuccess(int requestCode, Object result) {
                WrappedBeaconsBean beaconsBean = GsonUtil.obj2Bean(result, WrappedBeaconsBean.class);
                if (beaconsBean != null) {
                    PreferenceUtils.putLong(LAST_QUERY_TIME, beaconsBean.getCurrentTime());
                    BeaconMgr.getInstance().updateBeacons(beaconsBean.getBeaconRecords());
                }
            }

            @Override
            public void onSuccess(int requestCode, List<ExtraBean> extraBeans, Object result) {

            }

            @Override
            public void onFailed(int requestCode, String resultCode, String message) {

            }
        });
    }

    public static void filterUnbindedData(List<Beacon> beacons) {
        // Walks from the end so that removing an entry does not shift the ones still to be
        // checked; beacons with no waybill are removed in place.
        for (int i = beacons.size() - 1; i >= 0; i--) {
            Beacon beacon = beacons.get(i);
            if (TextUtils.isEmpty(beacon.getWaybill())) {
                beacons.remove(beacon);
            }
        }
    }

    public static void closeLight(String beaconId) {
        communicateWithBeacon(beaconId, CMD_CLOSE_LIGHT_IN_BINARY);
    }

    public static void communicateWithBeacon(List<BeaconControl> beaconControls) {
        // Sends nothing, without telling the caller, unless BeaconMgr reports a connection and has
        // a BtSPP.
        if (BeaconMgr.getInstance().isBluetoothConnected() && BeaconMgr.getInstance().getBtSPP() != null) {
            String cmdLine = getCmdLine(beaconControls);
            Log.i(TAG, "communicateWithBeacon: " + cmdLine);
            byte[] bytes = HexUtils.hexStringToBytes(cmdLine);
            if (bytes != null) {
                BeaconMgr.getInstance().getBtSPP().writeData(bytes);
            }
        }
    }

    /**
     * Sends a line that is already built, with no checksum added.
     */
    public static void communicateWithBeacon(String cmdLine) {
        if (BeaconMgr.getInstance().isBluetoothConnected() && BeaconMgr.getInstance().getBtSPP() != null) {
            byte[] bytes = HexUtils.hexStringToBytes(cmdLine);
            if (bytes != null) {
                BeaconMgr.getInstance().getBtSPP().writeData(bytes);
            }
        }
    }

    private static void communicateWithBeacon(String beaconId, String openOperate) {
        if (BeaconMgr.getInstance().isBluetoothConnected() && BeaconMgr.getInstance().getBtSPP() != null) {
            String cmdLine = getCmdLine(beaconId, openOperate);
            Log.i(TAG, "communicateWithBeacon: " + cmdLine);
            byte[] bytes = HexUtils.hexStringToBytes(cmdLine);
            if (bytes != null) {
                BeaconMgr.getInstance().getBtSPP().writeData(bytes);
            }
        }

    }

    public static void openLight(String beaconId) {
        communicateWithBeacon(beaconId, CMD_OPEN_LIGHT_IN_BINARY);
    }

    /**
     * One beacon's entry in a batch: its decimal id and the one-bit operation, "1" for on and "0"
     * for off.
     */
    public static class BeaconControl {
        String beaconId;
        String opeLine;

        public void setBeaconId(String beaconId) {
            this.beaconId = beaconId;
        }

        public String getBeaconId() {
            return beaconId;
        }

        public void setOpeLine(String opeLine) {
            this.opeLine = opeLine;
        }

        public String getOpeLine() {
            return opeLine;
        }
    }
}
