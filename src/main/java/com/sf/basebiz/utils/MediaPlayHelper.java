/*
 * Thin wrappers over the ScanSoundManager singleton. preparePlay only obtains the instance ahead
 * of use, and the error and repeat sounds pass true as the third flag where success passes false.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.constant.PlayBeenEnum;

public class MediaPlayHelper {

    public static void preparePlay(){
        ScanSoundManager.getInstance();
    }

    public static void playErrorVoice(){
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
    }

    public static void playSuccessVoice(){
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
    }


    public static void playRepeatVoice(){
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
    }


}
