/*
 * Turns the style passed in as useStyle, not the handler's own field, into one StyleSpan over
 * start until end, pushed onto the SpanStack. The span is applied only when the stack is applied.
 * Subclasses can override handleTagNode to do more.
 */
package com.evrario.lib.sfdesign.dialog.htmlspanner.handlers

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.evrario.lib.sfdesign.dialog.htmlspanner.SpanStack
import com.evrario.lib.sfdesign.dialog.htmlspanner.style.Style
import org.htmlcleaner.TagNode

/**
 * Gives a tag's content (start until end in builder) the handler's style.
 */
open class StyledTextHandler(val style: Style = Style()) {

    open fun handleTagNode(
        node: TagNode,
        builder: SpannableStringBuilder,
        start: Int,
        end: Int,
        useStyle: Style,
        spanStack: SpanStack
    ) {
        // Bold and italic together map to BOLD_ITALIC. A style with neither flag returns without
        // pushing anything.
        val typeface = when {
            useStyle.bold && useStyle.italic -> Typeface.BOLD_ITALIC
            useStyle.bold -> Typeface.BOLD
            useStyle.italic -> Typeface.ITALIC
            else -> return
        }
        // An empty range, as from "<b></b>", is dropped by pushSpan.
        spanStack.pushSpan(StyleSpan(typeface), start, end)
    }
}
