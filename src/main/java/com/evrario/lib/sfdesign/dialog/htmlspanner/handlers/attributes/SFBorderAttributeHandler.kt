/*
 * Adds list markers to converted HTML: a node whose parent is "ol" gets a numbered ListItemSpan
 * over its range, one under "ul" gets an unnumbered one, and any other node gets none. In every
 * case the node is then passed on to the wrapped handler.
 */
package com.evrario.lib.sfdesign.dialog.htmlspanner.handlers.attributes

import android.text.SpannableStringBuilder

import com.evrario.lib.sfdesign.dialog.htmlspanner.SpanStack
import com.evrario.lib.sfdesign.dialog.htmlspanner.handlers.StyledTextHandler
import com.evrario.lib.sfdesign.dialog.htmlspanner.spans.ListItemSpan
import com.evrario.lib.sfdesign.dialog.htmlspanner.style.Style

import org.htmlcleaner.TagNode

class SFBorderAttributeHandler(val handler: StyledTextHandler) : WrappingStyleHandler(handler) {

    // 1-based position of the node among the preceding "li" siblings, or -1
    private fun getMyIndex(node: TagNode): Int {
        if (node.parent == null) {
            return -1
        }
        // Starts at 1 so the first item is numbered 1; siblings [li, li, node] give 3, while
        // non-"li" siblings before it add nothing.
        var index = 1
        for (n in node.parent.children) {
            if (n === node) {
                return index
            }
            if (n != null && "li" == n.name) {
                index++
            }
        }
        return -1
    }

    private fun getParentName(node: TagNode): String? =
        if (node.parent == null) null else node.parent.name

    override fun handleTagNode(
        node: TagNode,
        builder: SpannableStringBuilder,
        start: Int,
        end: Int,
        useStyle: Style,
        spanStack: SpanStack
    ) {
        if ("ol" == getParentName(node)) {
            spanStack.pushSpan(ListItemSpan(getMyIndex(node)), start, end)
        } else if ("ul" == getParentName(node)) {
            spanStack.pushSpan(ListItemSpan(), start, end)
        }
        // Runs after any span push, so the list marker is on the stack before the wrapped
        // handler's spans.
        super.handleTagNode(node, builder, start, end, useStyle, spanStack)
    }

}
