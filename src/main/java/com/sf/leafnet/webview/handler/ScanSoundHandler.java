/*
 * Plays the scan feedback sound and vibration that the page asks for. The JSON data is parsed into
 * a PlayScanSoundReq, and its type picks one ScanSoundManager sound, with sound and vibration both
 * enabled. No reply is sent through the callback.
 */
package com.sf.leafnet.webview.handler;

import android.content.Context;
import android.util.Log;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.PlayScanSoundReq;

public class ScanSoundHandler implements BridgeHandler {

    public static final String HANDLE_NAME = "playScanSound";

    private Context mContext;

    public ScanSoundHandler(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Log.i("MainAppTag", "ScanSoundHandler:data=" + data);
        playByType(getPlayScanSoundReq(data).getType());
    }

    /**
     * Type 1 plays the success sound, 2 the repeat sound and 3 the error sound. Any other value,
     * such as 0 or 7, falls back to the success sound.
     */
    private void playByType(int type) {
        switch (type) {
            case 1:
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                break;
            case 2:
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                break;
            case 3:
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                break;
            default:
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                break;
        }
    }

    /**
     * Turns the page's raw JSON into the request bean whose type picks the sound.
     */
    private PlayScanSoundReq getPlayScanSoundReq(String data) {
        return GsonUtil.json2Bean(data, PlayScanSoundReq.class);
    }

}
