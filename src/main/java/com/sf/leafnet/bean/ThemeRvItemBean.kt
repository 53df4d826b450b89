/*
 * List row wrapping a theme; SkinAdapter sets selected for the theme in use.
 */
package com.sf.leafnet.bean

class ThemeRvItemBean {
    var selected: Boolean = false//是否已被选中使用
    var themeBean: ThemeBean? = null
}
