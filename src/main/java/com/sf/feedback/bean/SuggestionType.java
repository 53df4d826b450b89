/*
 * Defines three feedback categories, each with a numeric code and string resource ids for its
 * label, description and input hint. The ids are resolved to text through the application context
 * on every getter call. code2Type maps a code back to a category, falling back to OTHER.
 */
package com.sf.feedback.bean;

import com.sf.feedback.R;
import com.sf.leafnet.xlog.LeafnetAppContext;

/**
 * 反馈项的说明
 */
public enum SuggestionType {
    SUGGEST(11, R.string.suggestion_type_option_suggest, R.string.suggestion_type_option_suggest,
            R.string.other_description),
    COMPLAINT(12, R.string.suggestion_type_option_complaint, R.string.suggestion_type_option_complaint,
            R.string.other_description),

    /**
     * OTHER shares code 11 with SUGGEST and reuses its description text.
     */
    OTHER(11, R.string.suggestion_type_option_other, R.string.suggestion_type_option_suggest,
            R.string.other_description);

    /* 反馈类型值 */
    private int code;
    /* 反馈类型，显示文字-Resource Id */
    private int showTextResId;
    /* 反馈类型，描述文字-Resource Id */
    private int descResId;
    /* 反馈类型编辑框提示文字-Resource Id */
    private int hintResId;

    SuggestionType(int code, int showTextResId, int descResId, int hintResId) {
        this.code = code;
        this.showTextResId = showTextResId;
        this.descResId = descResId;
        this.hintResId = hintResId;
    }

    public int getCode() {
        return code;
    }

    public String getShowText() {
        return LeafnetAppContext.getAppContext().getString(showTextResId);
    }

    public String getDesc() {
        return LeafnetAppContext.getAppContext().getString(descResId);
    }

    public String getHint() {
        return LeafnetAppContext.getAppContext().getString(hintResId);
    }

    /**
     * Returns the first match in declaration order, so 11 yields SUGGEST, never OTHER, 12 yields
     * COMPLAINT, and any other code yields OTHER.
     */
    public static SuggestionType code2Type(int code) {
        for (SuggestionType type : SuggestionType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return SuggestionType.OTHER;
    }
}
