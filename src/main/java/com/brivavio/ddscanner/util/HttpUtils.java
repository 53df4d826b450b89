/*
 * Runs a one-shot device activation and returns 0, -1 or -2. It takes an encrypted request and an
 * encrypted device-info-plus-timestamp string from the decoder, and posts them with other device
 * identifiers as URL-encoded form fields. The JSON reply is parsed by JsonUtils.fromJson. If the
 * reply succeeds, its message is stored through Utility.writeLicenseInfo. 0 means the license was
 * written, -1 means the server answered but the answer or the write failed, and -2 means an
 * exception was caught.
 */
package com.brivavio.ddscanner.util;

import android.content.Context;

import com.briderex.decoder.Decoder;
import com.brivavio.ddscanner.activate.HttpHelper;
import com.brivavio.ddscanner.activate.Result;
import com.brivavio.ddscanner.activate.Utility;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
    public static final String TAG = "HttpUtils";

    /**
     * Any exception from the decoder, the encoding or the network is caught below and becomes -2
     * instead of reaching the caller.
     */
    public static int activate(Context context) {
        LogUtils.trace();
        String responseResult;
        try {
            Decoder mDecoder = Decoder.getInstance(context);
            String strEncrypt =  mDecoder.FsaDecoderGetEncryptData();
            long time = System.currentTimeMillis();
            // Device info and the current milliseconds are joined with a comma before encryption,
            // giving a string such as "info,12345".
            String infoWithTime = String.format("%s,%d", Utility.getDeviceInfo(context), time);
            String encryptedInfo =  mDecoder.Encrypt(infoWithTime);
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.setCharsetToEncode("utf-8");
            Map<String, String> mapPost = new HashMap<String, String>();
            String aeLibVer = Utility.appEngine(context);
            mapPost.put("encryptedRequest", URLEncoder.encode(strEncrypt));
            mapPost.put("encryptedDeviceInfoData", URLEncoder.encode(encryptedInfo));
            mapPost.put("bsVer", URLEncoder.encode("URo"));
            // This field packs three parts separated by "|": a fixed string, the device model and
            // the IMEI.
            mapPost.put("decodeLibVer", URLEncoder.encode("YOUR_DECODE_LIB_KEY"+"|"+Utility.getModel(context)+"|"+Utility.getIMEI(context)));
            mapPost.put("aeLibVer", URLEncoder.encode(aeLibVer));
            mapPost.put("ccapn", URLEncoder.encode(Utility.getPackageName(context)));
            mapPost.put("cccid", URLEncoder.encode(Utility.getDeviceId()));

            responseResult = httpHelper.doPost("http://activation.example:80/doAct", mapPost);

            // A null response and an empty response both count as no answer and give -1, not -2.
            if (responseResult != null && !responseResult.equals("")) {
                LogUtils.d("responseResult:" + responseResult);
                Result json = JsonUtils.fromJson(responseResult);
                // The outer Result and the nested Data must both report code 0, and a parse
                // failure from fromJson returns null, which also lands in the -1 branch.
                if (json != null && json.getCode() == 0) {
                    String msg = json.getData().getMsg();
                    int code = json.getData().getCode();
                    // A null or empty Msg counts as failure even when the inner code is 0, because
                    // Msg is the content handed to writeLicenseInfo.
                    if (msg != null && !"".equals(msg) && code == 0) {
                        if (Utility.writeLicenseInfo(context, msg)) {
                            LogUtils.d("activate success!");
                            return 0;
                        } else {
                            LogUtils.e("Write the license information failure!");
                            return -1;
                        }
                    } else {
                        LogUtils.e("request failed reason:" + msg);
                        return -1;

                    }
                } else {
                    LogUtils.e("request json result is failed!" + responseResult);
                    return -1;
                }
            } else {
                LogUtils.e("response result is empty!");
                return -1;
            }

        } catch (UnsupportedEncodingException e) {
            LogUtils.e("request signature service on cloud failed due to UnsupportedEncodingException." + e);
        } catch (IOException e) {
            LogUtils.e("request signature service on cloud failed due to IOException." + e);
        } catch (Exception e) {
            LogUtils.e("request signature service on cloud failed due to Exception." + e);
        }

        // Reached only from a catch block, since every path through the try returns a value.
        return -2;
    }

}
