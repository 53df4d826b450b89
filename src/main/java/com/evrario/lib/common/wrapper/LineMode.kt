/*
 * Names a text line decoration: none, an underline or a strike-through.
 */
package com.evrario.lib.common.wrapper

enum class LineMode {
    Non, UnderLine, StrikeThrough
}
