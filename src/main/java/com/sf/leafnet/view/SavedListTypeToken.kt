/*
 * Gson type token for reading or writing a mutable list of nullable strings.
 */
package com.sf.leafnet.view

import com.google.gson.reflect.TypeToken

class SavedListTypeToken : TypeToken<MutableList<String?>?>()
