/*
 * Theme metadata; SkinAdapter parses themeImg as an Int resource id.
 */
package com.sf.leafnet.bean

class ThemeBean {
    var themeId: String? = null
    var themeName: String? = null
    var themeImg: String? = null
    var themeDesc: String? = null
}
