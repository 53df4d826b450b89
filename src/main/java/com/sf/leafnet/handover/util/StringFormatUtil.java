/*
 * Builds a styled copy of a text in which each non-overlapping occurrence of a search string gets
 * a foreground colour taken from a colour resource. The constructor only stores its inputs.
 * fillColor does the work and returns the same object, so calls can be chained into getResult.
 * getResult returns null until fillColor has run once.
 */
package com.sf.leafnet.handover.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/**
 * Colours every occurrence of a part of a text, e.g. the elapsed time inside a label.
 */
public class StringFormatUtil {

    private final Context context;
    private final String wholeText;
    private final String highlight;
    private final int colorRes;
    private SpannableStringBuilder result;

    public StringFormatUtil(Context context, String wholeText, String highlight, int colorRes) {
        this.context = context;
        this.wholeText = wholeText;
        this.highlight = highlight;
        this.colorRes = colorRes;
    }

    public StringFormatUtil fillColor() {
        // The builder is created before the empty check, so getResult still gives the plain text
        // when there is nothing to colour. A null whole text becomes an empty builder.
        result = new SpannableStringBuilder(wholeText == null ? "" : wholeText);
        if (TextUtils.isEmpty(wholeText) || TextUtils.isEmpty(highlight)) {
            return this;
        }
        int color = ContextCompat.getColor(context, colorRes);
        int start = wholeText.indexOf(highlight);
        while (start >= 0) {
            // Each match gets its own span object, because setting the same span object again
            // moves it instead of adding a second span.
            result.setSpan(new ForegroundColorSpan(color), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes at the end of the match, so matches never overlap. For example,
            // "12 of 12" with "12" colours 0–2 and 6–8, and "aaa" with "aa" colours only 0–2.
            start = wholeText.indexOf(highlight, start + highlight.length());
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        return result;
    }
}
