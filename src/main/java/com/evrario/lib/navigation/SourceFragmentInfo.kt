package com.evrario.lib.navigation

import java.io.Serializable

/**
 * 用于源Fragment信息传递的类
 */
data class SourceFragmentInfo(
    val uniqueId: String
) : Serializable
