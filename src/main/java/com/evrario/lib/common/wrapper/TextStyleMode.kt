/*
 * Names a text style: normal, bold, italic, or bold and italic together.
 */
package com.evrario.lib.common.wrapper

enum class TextStyleMode {
    Normal, Bold, Italic, BoldItalic
}
