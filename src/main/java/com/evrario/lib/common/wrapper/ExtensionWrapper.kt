package com.evrario.lib.common.wrapper

/**
 * Holds the object that the library's `sf` extensions act on, so they stay apart from the
 * object's own members. Covariant, so a wrapper of a subclass serves where the base is expected.
 */
class ExtensionWrapper<out T>(val origin: T)
