package com.sf.leafnet.ttsvoice;

import java.util.HashMap;
import java.util.Map;

/**
 * 组装一条播报：号码（按数值读或逐字读）加单位后缀，build 得到交给 VoiceSpeaker 的文本
 */
public class VoiceSynthesize {

    /** Words spoken for the suffix keys the helpers use. */
    private static final Map<String, String> SUFFIX_WORDS = new HashMap<>();

    static {
        SUFFIX_WORDS.put("kg", "公斤");
        SUFFIX_WORDS.put("num_package", "号包");
        SUFFIX_WORDS.put("num_cage", "号笼");
    }

    private String numString = "";
    private String suffix = "";
    private int voiceType;

    /**
     * The number or code to speak.
     */
    public VoiceSynthesize numString(String numString) {
        this.numString = numString == null ? "" : numString;
        return this;
    }

    /**
     * A suffix key ("kg", "num_package", "num_cage") spoken after the number; another value is
     * spoken as it is.
     */
    public VoiceSynthesize suffix(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
        return this;
    }

    /**
     * 0 (default) reads the number as a value, e.g. "12.5" as twelve point five; 1 reads it
     * character by character, e.g. "A01" as A, zero, one.
     */
    public VoiceSynthesize voiceType(int voiceType) {
        this.voiceType = voiceType;
        return this;
    }

    public String build() {
        StringBuilder text = new StringBuilder();
        if (voiceType == 1) {
            for (int i = 0; i < numString.length(); i++) {
                if (i > 0) {
                    text.append(' ');
                }
                text.append(numString.charAt(i));
            }
        } else {
            text.append(numString);
        }
        String word = SUFFIX_WORDS.get(suffix);
        text.append(word != null ? word : suffix);
        return text.toString();
    }
}
