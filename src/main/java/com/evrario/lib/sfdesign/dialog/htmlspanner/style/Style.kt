package com.evrario.lib.sfdesign.dialog.htmlspanner.style

/**
 * The text style a handler gives its tag's content.
 */
class Style(val bold: Boolean = false, val italic: Boolean = false)
