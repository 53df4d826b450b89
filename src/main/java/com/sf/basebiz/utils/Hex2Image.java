/*
 * Decodes a hex string into bytes and writes them to a file path, overwriting any existing
 * content. getPicturePath builds such paths under a fixed folder on external storage.
 */
package com.sf.basebiz.utils;

import android.os.Environment;

import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Hex2Image {
    private static final String PATH = Environment.getExternalStorageDirectory() + "/com.sf.leafnetnext/picture/";
    private static final String TAG = "Hex2Image%s";

    private Hex2Image() {

    }

    /**
     * The name is appended by plain concatenation with no separator or validation, so a name that
     * starts with a slash produces a double slash.
     */
    public static String getPicturePath(String name){
        return PATH+name;
    }

    /**
     * 将十六进制字符串解码后写入文件
     *
     * @param hexString
     * @param path : the path of the picture
     */
    public static boolean save16FileActivePage(String hexString, String path) {
        // Decoding runs before the try, so a null string or a non-hex pair throws to the caller
        // instead of returning false.
        byte[] data = hexToByteArray(hexString);
        FileOutputStream fos = null;
        try {
            File picture = new File(path);
            boolean res = picture.exists();
            // The creation result is only logged. A missing parent folder makes createNewFile
            // throw, and the catch turns that into false.
            if (!res) {
                res = picture.createNewFile();
                Log.i(TAG, "create file:" + path + res);
            }

            fos = new FileOutputStream(picture);
            fos.write(data, 0, data.length);
            return true;
        } catch (Exception e) {
            Log.i(TAG, " save16File " + e);
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static byte[] hexToByteArray(String hex) {
        int hexlen = hex.length();
        byte[] result;
        // Odd lengths get a leading zero: "ABC" becomes "0ABC" and decodes to the two bytes 0x0A
        // and 0xBC.
        if (hexlen % 2 == 1) {
            hexlen++;
            result = new byte[(hexlen / 2)];
            hex = "0" + hex;
        } else {
            result = new byte[(hexlen / 2)];
        }
        int j = 0;
        for (int i = 0; i < hexlen; i += 2) {
            result[j] = hexToByte(hex.substring(i, i + 2));
            j++;
        }
        return result;
    }

    private static byte hexToByte(String hex) {
        // Pairs above 7F wrap when cast, so "FF" parses to 255 and is stored as -1.
        return (byte) Integer.parseInt(hex, 16);
    }
}
