/*
 * Builds the JSON payload for a QR code from the department code, the current time in milliseconds
 * as hex, and a four-character mark. The mark is the last four characters of the uppercase MD5 hex
 * of "(" + deptCode + "+" + hexTime + ")". Each call uses a new timestamp, so repeated calls give
 * different payloads and marks.
 */
package com.sf.leafnet.utils;

import android.text.TextUtils;
import android.util.Log;

import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.QRCodeInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FloatQrCodeUtils {

    public static final int QRCODE_WIDTH = 540;
    public static final int QRCODE_HEIGHT = 540;
    private static final String TAG = "FloatQrCodeUtils";


    public static String refreshQRCode() {
        QRCodeInfo qrCodeInfo = new QRCodeInfo();
        //部门编码
        qrCodeInfo.setDeptCode(UserInfo.getDeptCode());
        //生成二维码时刻，时间戳转16进制
        qrCodeInfo.setDate(getHexStrTime());
        //标记为 MD5("(部门编码+16进制时间戳)") 大写结果的后四位
        String dateSort = (new StringBuffer().append("(").append(qrCodeInfo.getDeptCode())
                .append("+").append(qrCodeInfo.getDate()).append(")").toString());
        // On success the MD5 hex is always 32 uppercase characters, so substring(length - 4) is
        // always valid.
        String mark = getMD5(dateSort);
        // If MD5 is unavailable the mark is empty and the rest of the payload is still built.
        qrCodeInfo.setMark(TextUtils.isEmpty(mark) ? "" : mark.substring(mark.length() - 4));
        String jsonStr = GsonUtil.bean2Json(qrCodeInfo);
        Log.i(TAG, "refreshQRCode=" + jsonStr);
        return jsonStr;
    }

    /**
     * 获取系统时间的16进制
     *
     * @return
     */
    public static String getHexStrTime() {
        long time = System.currentTimeMillis();
        // Long.toHexString gives lowercase hex with no padding or prefix.
        String hexStrTime = Long.toHexString(time);
        return hexStrTime;
    }

    public static String getMD5(String info) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on that charset
            // for non-ASCII department codes.
            md5.update(info.getBytes());
            byte[] encryption = md5.digest();
            return byteArrayToHex(encryption);
        } catch (NoSuchAlgorithmException e) {
            com.tencent.mars.xlog.Log.e(TAG, "getMD5 : exception -->" + e);
        }
        // Returns an empty string when the MD5 algorithm is missing, and refreshQRCode checks for
        // this.
        return "";
    }

    /**
     * 将字节数组转换成16进制字符串的
     *
     * @param byteArray
     * @return
     */
    public static String byteArrayToHex(byte[] byteArray) {

        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        //一个byte是八位二进制，也就是2位十六进制字符
        char[] resultCharArray = new char[byteArray.length * 2];
        //遍历字节数组，通过位运算转换成字符放到字符数组中去
        int index = 0;
        for (byte b : byteArray) {
            // >>> binds tighter than &, and the byte is widened with sign extension before
            // shifting, so the mask keeps only the high nibble. For b = -1, 0xFFFFFFFF >>> 4 is
            // 0x0FFFFFFF, and & 0xf gives 15, 'F'; the low nibble is also 'F', giving "FF".
            resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
            resultCharArray[index++] = hexDigits[b & 0xf];
        }
        //字符数组组合成字符串返回
        return new String(resultCharArray);
    }
}
