/*
 * Lists the selectable scan-success sounds, pairing each raw audio resource with its display
 * title. ScanSoundManager preloads every constant's resource and looks the loaded sound up by
 * resource id. Titles are read through UiUtils once, when the enum class is initialised.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.R;

public enum  ScanSoundEnum {


    SCAN_SOUND_SUCCESS_0(R.raw.scan_success, UiUtils.getString(R.string.set_scan_sound_type_0)),
    SCAN_SOUND_SUCCESS_1(R.raw.scan_success1, UiUtils.getString(R.string.set_scan_sound_type_1)),
    SCAN_SOUND_SUCCESS_2(R.raw.scan_success2, UiUtils.getString(R.string.set_scan_sound_type_2)),
    SCAN_SOUND_SUCCESS_3(R.raw.scan_success3, UiUtils.getString(R.string.set_scan_sound_type_3)),
    SCAN_SOUND_SUCCESS_4(R.raw.scan_success4, UiUtils.getString(R.string.set_scan_sound_type_4)),
    SCAN_SOUND_SUCCESS_5(R.raw.scan_success5, UiUtils.getString(R.string.set_scan_sound_type_5)),
    SCAN_SOUND_SUCCESS_6(R.raw.scan_success6, UiUtils.getString(R.string.set_scan_sound_type_6)),
    SCAN_SOUND_SUCCESS_7(R.raw.scan_success7, UiUtils.getString(R.string.set_scan_sound_type_7))
    ;



    private int soundResId;
    private String soundTitle;

    public int getSoundResId() {
        return soundResId;
    }

    /**
     * The setters change the shared constant for the whole process.
     */
    public void setSoundResId(int soundResId) {
        this.soundResId = soundResId;
    }

    public String getSoundTitle() {
        return soundTitle;
    }

    public void setSoundTitle(String soundTitle) {
        this.soundTitle = soundTitle;
    }

    ScanSoundEnum(int soundResId, String soundTitle) {
        this.soundResId = soundResId;
        this.soundTitle = soundTitle;
    }
}
