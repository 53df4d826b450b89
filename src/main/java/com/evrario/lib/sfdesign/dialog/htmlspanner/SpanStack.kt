package com.evrario.lib.sfdesign.dialog.htmlspanner

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Collects the spans that tag handlers produce while the text is still being built, and sets them
 * on the finished text in the order they were pushed.
 */
class SpanStack {

    private class Entry(val span: Any, val start: Int, val end: Int)

    private val entries = ArrayList<Entry>()

    /** An empty range is dropped. */
    fun pushSpan(span: Any, start: Int, end: Int) {
        if (end > start) entries.add(Entry(span, start, end))
    }

    fun applySpans(builder: SpannableStringBuilder) {
        for (entry in entries) {
            val end = minOf(entry.end, builder.length)
            if (end > entry.start) builder.setSpan(entry.span, entry.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
