/*
 * fromHtml cleans the input into a tag tree and walks it depth first, appending text into one
 * builder. After a tag's children are written, its handler records spans over the range they
 * produced. Spans wait in a SpanStack and are set only after trailing newlines are trimmed, so no
 * span points past the final text.
 */
package com.evrario.lib.sfdesign.dialog.htmlspanner

import android.text.Html
import android.text.SpannableStringBuilder
import com.evrario.lib.sfdesign.dialog.htmlspanner.handlers.StyledTextHandler
import com.evrario.lib.sfdesign.dialog.htmlspanner.handlers.attributes.SFBorderAttributeHandler
import com.evrario.lib.sfdesign.dialog.htmlspanner.style.Style
import org.htmlcleaner.ContentNode
import org.htmlcleaner.HtmlCleaner
import org.htmlcleaner.TagNode

/**
 * Turns the small HTML of dialog messages into styled text: b/strong, i/em, br, block tags
 * (p, div, ul, ol, li, h1-h6) on their own lines, and list items with bullets or numbers.
 */
class HtmlSpanner {

    /**
     * Keyed by lowercase tag name. Several tags share one handler instance, and a tag with no
     * entry still adds its text but gets no span.
     */
    private val handlers = HashMap<String, StyledTextHandler>()

    init {
        val bold = StyledTextHandler(Style(bold = true))
        val italic = StyledTextHandler(Style(italic = true))
        listOf("b", "strong", "h1", "h2", "h3", "h4", "h5", "h6").forEach { handlers[it] = bold }
        listOf("i", "em").forEach { handlers[it] = italic }
        // The li handler wraps an unstyled StyledTextHandler.
        handlers["li"] = SFBorderAttributeHandler(StyledTextHandler())
    }

    fun fromHtml(html: String): CharSequence {
        val root = HtmlCleaner().clean(html)
        val builder = SpannableStringBuilder()
        val spanStack = SpanStack()
        handleContent(builder, root, spanStack)
        // Closing block tags leave newlines at the end. For example, "<p>a</p>" builds "a\n",
        // which is trimmed to "a".
        while (builder.isNotEmpty() && builder[builder.length - 1] == '\n') {
            builder.delete(builder.length - 1, builder.length)
        }
        // Runs after trimming, so applySpans clamps any range that reached into the removed
        // newlines.
        spanStack.applySpans(builder)
        return builder
    }

    /**
     * Any node that is neither text nor a tag, such as a comment, adds nothing.
     */
    private fun handleContent(builder: SpannableStringBuilder, node: Any?, spanStack: SpanStack) {
        when (node) {
            is ContentNode -> {
                // Runs of white space read as one space, and none at a line start; entities are
                // decoded.
                var text = Html.fromHtml(node.content.toString()).toString().replace(Regex("\\s+"), " ")
                // Leading blanks are dropped at the very start or after a newline, so " <p> a</p>"
                // begins with "a".
                if (builder.isEmpty() || builder[builder.length - 1] == '\n') text = text.trimStart()
                builder.append(text)
            }
            is TagNode -> {
                val name = node.name.lowercase()
                // A br gives one newline and returns, so anything inside it is ignored and no
                // handler runs.
                if (name == "br") {
                    builder.append('\n')
                    return
                }
                val block = name in BLOCK_TAGS
                // newLine adds at most one break, so "<p>a</p><p>b</p>" gives "a\nb" with no blank
                // line between.
                if (block) newLine(builder)
                val start = builder.length
                for (child in node.allChildren) handleContent(builder, child, spanStack)
                if (block) newLine(builder)
                // Runs after the children so the end is known. For block tags, the range includes
                // the newline added just above.
                handlers[name]?.let { it.handleTagNode(node, builder, start, builder.length, it.style, spanStack) }
            }
        }
    }

    private fun newLine(builder: SpannableStringBuilder) {
        if (builder.isNotEmpty() && builder[builder.length - 1] != '\n') builder.append('\n')
    }

    private companion object {
        val BLOCK_TAGS = setOf("p", "div", "ul", "ol", "li", "h1", "h2", "h3", "h4", "h5", "h6")
    }
}
