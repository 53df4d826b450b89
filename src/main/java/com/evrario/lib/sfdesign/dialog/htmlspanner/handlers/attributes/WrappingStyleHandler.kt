package com.evrario.lib.sfdesign.dialog.htmlspanner.handlers.attributes

import android.text.SpannableStringBuilder
import com.evrario.lib.sfdesign.dialog.htmlspanner.SpanStack
import com.evrario.lib.sfdesign.dialog.htmlspanner.handlers.StyledTextHandler
import com.evrario.lib.sfdesign.dialog.htmlspanner.style.Style
import org.htmlcleaner.TagNode

/**
 * Adds to another handler: subclasses push their own spans, then call super, which lets the
 * wrapped handler style the content too.
 */
open class WrappingStyleHandler(private val wrappedHandler: StyledTextHandler) : StyledTextHandler(wrappedHandler.style) {

    override fun handleTagNode(
        node: TagNode,
        builder: SpannableStringBuilder,
        start: Int,
        end: Int,
        useStyle: Style,
        spanStack: SpanStack
    ) {
        wrappedHandler.handleTagNode(node, builder, start, end, useStyle, spanStack)
    }
}
