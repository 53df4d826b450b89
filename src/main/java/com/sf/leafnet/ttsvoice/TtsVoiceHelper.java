/*
 * Wraps the VoiceSpeaker singleton to announce weights, cell numbers and flow codes. initTtsVoice
 * sets the play ratio and timing limits and initialises the speaker once. Every speak method
 * returns silently until then; after that it builds a VoiceSynthesize from the text and queues it.
 * release frees the speaker and clears the flag, so a later init runs again.
 */
package com.sf.leafnet.ttsvoice;

import android.content.Context;
import android.text.TextUtils;

public class TtsVoiceHelper {

    private static final String TAG = "TtsVoiceHelper";
    /**
     * Guards every speak call; initTtsVoice sets it and release clears it.
     */
    private static boolean sInited;
    private static final String C_TYPE_PACKAGE = "1";//包
    private static final String C_TYPE_CAGE = "2";//笼

    public static void initTtsVoice(Context c) {
        if (!sInited) {
            VoiceSpeaker speaker = VoiceSpeaker.getInstance();
            speaker.setPlayRatio(0.85f);
            speaker.setMinMaxPlayEnd(100L, 1500L);
            //初始化
            speaker.init(c);
            sInited = true;
        }

    }

    public static void speakInKg(Context c, String msg) {
        if (!sInited) {
            return;
        }
        VoiceSpeaker.getInstance().putQueue(new VoiceSynthesize()
                .suffix("kg")
                .numString(msg)
                .build());
    }

    /**
     * 说出 A01 这类笼号
     */
    public static void speakInCell(Context c, String msg) {
        if (!sInited) {
            return;
        }
        // msg must be non-null because it is upper-cased; "a01" is queued as "A01".
        VoiceSpeaker.getInstance().putQueue(new VoiceSynthesize()
                .numString(msg.toUpperCase())
                .voiceType(1)
                .build());
    }

    public static void speakCellInChinese(Context c, String msg, String cType) {
        if (!sInited) {
            return;
        }
        // cType "1" adds the package suffix and "2" the cage suffix; any other value, including
        // null, queues nothing.
        if (TextUtils.equals(C_TYPE_PACKAGE, cType)) {
            VoiceSpeaker.getInstance().putQueue(new VoiceSynthesize()
                    .suffix("num_package")
                    .numString(msg.toUpperCase())
                    .build());
        } else if (TextUtils.equals(C_TYPE_CAGE, cType)) {
            VoiceSpeaker.getInstance().putQueue(new VoiceSynthesize()
                    .suffix("num_cage")
                    .numString(msg.toUpperCase())
                    .build());
        }
    }

    /**
     * 说出 TE-01 这类流向号
     */
    public static void speakFlowWithLine(Context c, String msg) {
        if (!sInited) {
            return;
        }
        VoiceSpeaker.getInstance().putQueue(new VoiceSynthesize()
                .numString(msg.toUpperCase())
                .voiceType(1)
                .build());
    }

    public static void release() {
        VoiceSpeaker.getInstance().release();
        sInited = false;
    }

}
