/*
 * Holds the app's skin catalogue. Skin ids are the strings "0" to "4", and there are fixed
 * resource tables for bottom tab icons, page header backgrounds and main text color, plus preset
 * SVG tint settings. The header and text-color tables follow the ALL_SKINS order, so position n
 * holds the entry for skin id n. The nullable mutable fields hold the skin configuration currently
 * loaded, and the nested classes describe its shape, with SkinItem grouping one skin's tab bar,
 * headers, SVG item and text color.
 */
package com.sf.leafnet.skin

import com.sf.leafnet.R

/**
 *@description: 皮肤配置
 */
object SkinTheme {

    /**
     * 默认
     */
    const val SKIN_THEME_DEFAULT = "0"

    /**
     * 春节
     */
    const val SKIN_THEME_SPRING_FESTIVAL = "2"

    /**
     * 妇女节
     */
    const val SKIN_THEME_WOMAN_DAY = "1"

    /**
     * 中秋
     */
    const val SKIN_THEME_MID_AUTOMN = "3"

    /**
     * 劳动节
     */
    const val SKIN_THEME_LABOUR = "4"

    /**
     * Values for BottomTabBar.bgType, as its field comment states.
     */
    const val SEX_MAN = "M"

    const val SEX_WOMAN = "F"

    /**
     * svg换肤常量
     */
    const val SVG_CHANGE_TYPE_NONE = "0"
    /**
     * The preset SVG skins below use only TOP (woman day) and ALL, and NONE is the starting value
     * of SvgThemeItem.changed.
     */
    const val SVG_CHANGE_TYPE_BOTTOM = "1"
    const val SVG_CHANGE_TYPE_TOP = "2"
    const val SVG_CHANGE_TYPE_ALL = "3"

    private const val TAG = "SkinTheme"

    /**
     * 各个页面的皮肤
     */
    val ALL_SKINS = arrayOf(
        SKIN_THEME_DEFAULT,
        SKIN_THEME_WOMAN_DAY,
        SKIN_THEME_SPRING_FESTIVAL,
        SKIN_THEME_MID_AUTOMN,
        SKIN_THEME_LABOUR
    )

    /**
     * 底部导航 菜单
     */
    val DEF_TAB_ICON_RES_NO_EXCEPT = intArrayOf(
        R.drawable.bg_main_bottom_item,
        R.drawable.bg_main_bottom_item_2,
        R.drawable.bg_main_bottom_item_1
    )
    /**
     * This four-entry table has an extra drawable in slot 1. Its NO_EXCEPT partner is the same
     * list without that slot, so index 1 names a different drawable in each table: the except
     * drawable here, and bg_main_bottom_item_2 there.
     */
    val DEF_TAB_ICON_RES = intArrayOf(
        R.drawable.bg_main_bottom_item,
        R.drawable.bg_main_bottom_item_except,
        R.drawable.bg_main_bottom_item_2,
        R.drawable.bg_main_bottom_item_1
    )
    /**
     * The extra slot here holds the _3 drawable, not a named except drawable, and the NO_EXCEPT
     * table drops exactly that entry.
     */
    val NEW_YEAR_TAB_ICON_RES = intArrayOf(
        R.drawable.bg_main_bottom_item_new_year,
        R.drawable.bg_main_bottom_item_new_year_3,
        R.drawable.bg_main_bottom_item_new_year_2,
        R.drawable.bg_main_bottom_item_new_year_1
    )

    val NEW_YEAR_TAB_ICON_RES_NO_EXCEPT = intArrayOf(
        R.drawable.bg_main_bottom_item_new_year,
        R.drawable.bg_main_bottom_item_new_year_2,
        R.drawable.bg_main_bottom_item_new_year_1
    )

    val WOMAN_DAY_TAB_ICON_RES = intArrayOf(
        R.drawable.bg_main_bottom_item_woman_day,
        R.drawable.bg_main_bottom_woman_except,
        R.drawable.bg_main_bottom_item_woman_day_2,
        R.drawable.bg_main_bottom_item_woman_day_1
    )

    /**
     * The labour tables follow the same pattern as the spring festival ones: _3 sits in slot 1 and
     * is removed in the NO_EXCEPT list.
     */
    val LABOUR_TAB_ICON_RES = intArrayOf(
        R.drawable.bg_main_bottom_item_labour,
        R.drawable.bg_main_bottom_item_labour_3,
        R.drawable.bg_main_bottom_item_labour_2,
        R.drawable.bg_main_bottom_item_labour_1
    )
    val LABOUR_TAB_ICON_RES_NO_EXCEPT = intArrayOf(
        R.drawable.bg_main_bottom_item_labour,
        R.drawable.bg_main_bottom_item_labour_2,
        R.drawable.bg_main_bottom_item_labour_1
    )
    val MID_AUTUMN_TAB_ICON_RES_NO_EXCEPT = intArrayOf(
        R.drawable.bg_main_bottom_item_mid_autumn,
        R.drawable.bg_main_bottom_item_mid_autumn_2,
        R.drawable.bg_main_bottom_item_mid_autumn_1
    )
    val MID_AUTUMN_TAB_ICON_RES = intArrayOf(
        R.drawable.bg_main_bottom_item_mid_autumn,
        R.drawable.bg_main_bottom_mid_autumn_except,
        R.drawable.bg_main_bottom_item_mid_autumn_2,
        R.drawable.bg_main_bottom_item_mid_autumn_1
    )

    val WOMAN_DAY_TAB_ICON_RES_NO_EXCEPT = intArrayOf(
        R.drawable.bg_main_bottom_item_woman_day,
        R.drawable.bg_main_bottom_item_woman_day_2,
        R.drawable.bg_main_bottom_item_woman_day_1
    )

    /**
     * 首页背景
     */
    val WORK_PAGER_TOP_BGS = intArrayOf(
        R.mipmap.bg_home,
        R.mipmap.bg_home_woman_day,
        R.mipmap.bg_home_new_year,
        R.mipmap.bg_home_mid_autumn,
        R.mipmap.bg_home_labour
    )
    /**
     * WORK_PAGER_TOP_BGS, this table and TEXT_COLOR_MAIN all follow the ALL_SKINS order. For
     * example, id "3" gives index 3, which is the mid-autumn background and color_391704, the only
     * text color that is not Color_C.
     */
    val MINE_PAGER_TOP_BGS = intArrayOf(
        R.mipmap.bg_mine_default,
        R.mipmap.bg_mine_woman_day,
        R.mipmap.bg_mine_new_year,
        R.mipmap.bg_mine_mid_autumn,
        R.mipmap.bg_mine_labour
    )


    /**
     * 文字颜色
     */
    val TEXT_COLOR_MAIN = intArrayOf(
        R.color.Color_C,
        R.color.Color_C,
        R.color.Color_C,
        R.color.color_391704,
        R.color.Color_C
    )

    /**
     * 皮肤item
     */
    var skinItems: MutableList<SkinItem>? = null

    /**
     * 选中的皮肤
     */
    var selectedSkinId: String? = null

    /**
     * svg的皮肤item
     */
    var svgSkins: MutableList<SvgThemeItem>? = null

    /**
     * These holders start as null and are only set from outside this object, so readers must
     * handle null.
     */
    var skinThemeNotice: SkinThemeNotice? = null

    var bottomTabBarSkins: List<BottomTabBar>? = null

    var workPageTopBgSkins: MutableList<WorkPageTopBg>? = null

    var minePageTopBgSkins: MutableList<MinePageTopBg>? = null

    /**
     * 默认的svg皮肤
     */
    class DefaultSvgSkin : SvgThemeItem() {
        /**
         * The literal "0" matches SKIN_THEME_DEFAULT. This skin recolors both parts, since changed
         * is SVG_CHANGE_TYPE_ALL.
         */
        init {
            skinId = "0"
            bottomColor = "#333333"
            topColor = "#FF4747"
            changed = SVG_CHANGE_TYPE_ALL
        }
    }

    //妇女节
    class WomanDaySvgSkin : SvgThemeItem() {
        /**
         * This is the only preset that sets changed to SVG_CHANGE_TYPE_TOP.
         */
        init {
            skinId = "1"
            bottomColor = "#333333"
            topColor = "#EF5AA9"
            changed = SVG_CHANGE_TYPE_TOP
        }
    }

    //春节
    class SpringFestivalSvgSkin : SvgThemeItem() {
        init {
            skinId = "2"
            bottomColor = "#333333"
            topColor = "#F82F20"
            changed = SVG_CHANGE_TYPE_ALL
        }
    }

    //劳动节
    class LabourSvgSkin : SvgThemeItem() {
        /**
         * This is the only preset that takes its id from a constant, while the others use literals
         * with the same values.
         */
        init {
            skinId = SKIN_THEME_LABOUR
            bottomColor = "#000000"
            topColor = "#1C8CF4"
            changed = SVG_CHANGE_TYPE_ALL
        }
    }

    class MidAutumnSvgSkin : SvgThemeItem() {
        init {
            // The literal "3" equals SKIN_THEME_MID_AUTOMN.
            skinId = "3"
            bottomColor = "#000000"
            topColor = "#FF7C1C"
            changed = SVG_CHANGE_TYPE_ALL
        }
    }


    /**
     * Wraps a list of SVG items, and data stays null unless it is assigned.
     */
    class SvgThemeConfig {
        var data: List<SvgThemeItem>? = null
    }


    /**
     * The class is open so the presets above can subclass it and fill these fields in their init
     * blocks. A plain instance has empty colors and SVG_CHANGE_TYPE_NONE.
     */
    open class SvgThemeItem {
        var skinId: String = ""
        var bottomColor = ""
        var topColor = ""
        var changed: String = SVG_CHANGE_TYPE_NONE
    }

    class BottomTabBar {
        var skinId: String? = null
        var bg: String? = null
        var icons: IntArray? = null

        /**
         * M 男 F 女
         */
        var bgType: String? = null
    }

    class WorkPageTopBg {
        var skinId: String? = null
        var bg: String? = null
    }

    class MinePageTopBg {
        var skinId: String? = null
        var bg: String? = null
    }

    /**
     *@description: 皮肤提示
     */
    class SkinThemeNotice {
        /**
         * The field is a nullable Boolean that starts as false, so a check such as shouldNotice ==
         * true handles a null value too.
         */
        var shouldNotice: Boolean? = false
        var leftImg: String? = null
        var rightImg: String? = null
        var notice: String? = null
        var skinImg: String? = null
    }

    /**
     * Each SkinItem ties one skin id to its parts, and every part is nullable. textColor stays 0
     * until it is set.
     */
    class SkinItem {
        var skinId = ""
        var bottomTabbar: BottomTabBar? = null

        var workPageTopBg: WorkPageTopBg? = null

        var minePageTopBg: MinePageTopBg? = null

        var svgItem: SvgThemeItem? = null

        var textColor: Int = 0;//主要文字颜色
    }


}
