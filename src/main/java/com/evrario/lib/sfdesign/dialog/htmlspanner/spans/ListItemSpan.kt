package com.evrario.lib.sfdesign.dialog.htmlspanner.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * Indents a list item and draws its marker in the margin: "N." for a numbered item, a bullet when
 * number is -1 (the default).
 */
class ListItemSpan(private val number: Int = -1) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = MARGIN

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        // Only on the item's first line.
        if (text is Spanned && text.getSpanStart(this) != start) return
        val marker = if (number >= 0) "$number." else "\u2022"
        c.drawText(marker, (x + dir * MARGIN / 4).toFloat(), baseline.toFloat(), p)
    }

    private companion object {
        const val MARGIN = 40
    }
}
