/*
 * Thin static wrappers that play scan feedback through the ScanSoundManager singleton, one per
 * outcome: error, success and repeated scan.
 */
package com.sf.leafnet.buildbag.util;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.utils.ScanSoundManager;

public class MediaPlayHelper {

    /**
     * Obtains the singleton and discards it, so any setup done in getInstance runs before the
     * first sound is needed.
     */
    public static void preparePlay(){
        ScanSoundManager.getInstance();
    }

    public static void playErrorVoice() {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);

    }

    public static void playSuccessVoice() {
        // The success sound passes false as the third argument, where the error and repeat sounds
        // pass true.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
    }

    /**
     * 播放重复扫描音频
     */
    public static void playRepeatVoice(){
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
    }
}
