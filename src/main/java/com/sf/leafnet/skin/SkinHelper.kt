/*
 * Applies the chosen skin to the main screens: the bottom tab bar's background, icons, text colors
 * and selection effects, the work and mine page headers, and tinted vector icons. initSkinConfig
 * has to run first, because it rebuilds the SkinTheme lists with one SkinItem per entry in
 * SkinTheme.ALL_SKINS and loads the skin id saved for the current employee code. Every
 * checkToChange method then finds the entries whose skinId equals SkinTheme.selectedSkinId and
 * styles the views passed to it. useSkin and the new-skin dialog change and save that id, and then
 * OnSkinChangeListener tells the caller to repaint. Helpers also switch launcher components and
 * end the app process.
 */
package com.sf.leafnet.skin

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.tabs.TabLayout
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.utils.CheckOpenUtils
import com.sf.basebiz.utils.PositionControl
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.PreferenceUtils
import com.sf.leafnet.R
import com.sf.leafnet.adapter.MainMenuRecyclerAdapter
import com.sf.leafnet.skin.SkinTheme.BottomTabBar
import com.sf.leafnet.skin.SkinTheme.DefaultSvgSkin
import com.sf.leafnet.skin.SkinTheme.LabourSvgSkin
import com.sf.leafnet.skin.SkinTheme.MidAutumnSvgSkin
import com.sf.leafnet.skin.SkinTheme.MinePageTopBg
import com.sf.leafnet.skin.SkinTheme.SpringFestivalSvgSkin
import com.sf.leafnet.skin.SkinTheme.SvgThemeItem
import com.sf.leafnet.skin.SkinTheme.WomanDaySvgSkin
import com.sf.leafnet.skin.SkinTheme.WorkPageTopBg
import com.sf.leafnet.view.custom.MarqueeTextView
import com.sf.leafnet.view.custom.NoScrollConflictRecyclerView
import com.sf.leafnet.view.custom.SkinNoticeDialog
import com.sf.leafnet.view.fragment.MineFragment

/**
 * A singleton with no setup of its own. All skin data comes from SkinTheme, so a lookup here finds
 * no match until initSkinConfig has filled SkinTheme.skinItems and SkinTheme.svgSkins.
 */
object SkinHelper {

    private const val TAG = "MainPageSkinHelper"
    /**
     * Holds the tag of the last tab picked through tabListener. Because the object is shared, this
     * value is shared by every TabLayout the listener is attached to.
     */
    private var lastSelectIndex = 0
    /**
     * Styles every tab of tabLayout for the selected skin and attaches tabListener. Icons come
     * from the matching SkinItem's bottomTabbar, the background from a fixed resource for each id,
     * and the text color from a selector for each id.
     */
    fun checkToChangeBottomTabBar(cxt: Context?, defTabIcons: IntArray?, tabLayout: TabLayout?) {
        if (null == cxt || tabLayout == null) return
        try {
            // The listener is removed and then added again. This method runs on each skin change,
            // so without the removal the same listener would be registered again each time.
            tabLayout.removeOnTabSelectedListener(tabListener)
            tabLayout.addOnTabSelectedListener(tabListener)
            val items = SkinTheme.skinItems
            var icons: IntArray? = null
            // The loop does not stop at the first match, so if several items share the id, the
            // last one wins. If no item matches, icons stays null and each tab's icon is cleared
            // below.
            items?.forEach {
                if (it.skinId == SkinTheme.selectedSkinId) {
                    icons = it.bottomTabbar?.icons
                }
            }
            // An id outside "0" to "4" leaves whatever background the tab bar already has.
            when (SkinTheme.selectedSkinId) {
                "0" -> {
                    tabLayout.background = null
                }
                "1" -> {
                    tabLayout.background = ContextCompat.getDrawable(
                        cxt,
                        R.mipmap.ic_work_bottom_tabbar_bg
                    )
                }
                "2" -> {
                    tabLayout.background = ContextCompat.getDrawable(
                        cxt,
                        R.mipmap.ic_work_bottom_tabbar_bg_new_year
                    )
                }
                "3" -> {
                    tabLayout.background = ContextCompat.getDrawable(
                        cxt,
                        R.mipmap.ic_work_bottom_tabbar_bg_mid_autumn
                    )
                }
                "4" -> {
                    tabLayout.background = ContextCompat.getDrawable(
                        cxt,
                        R.mipmap.ic_work_bottom_tabbar_bg_labour
                    )
                }
            }
            // run only scopes the loop variables. The loop walks tab indexes, and getTabAt returns
            // null for any index past the last tab, so that index is skipped.
            run {
                var i = 0
                val count = tabLayout.tabCount
                while (i <= count) {
                    val tab = tabLayout.getTabAt(i)
                    if (tab != null) {
                        val customView = tab.customView
                        val iv = customView?.findViewById<ImageView?>(R.id.iv_icon)
                        val name = customView?.findViewById<TextView?>(R.id.tv_name)
                        // icons is matched to the tabs by position: entry i is the drawable
                        // resource for tab i. If the array has fewer entries than there are tabs,
                        // the index throws, and the catch below ends the pass with the later tabs
                        // left unchanged.
                        val icon = if (null == icons) {
                            null
                        } else {
                            ContextCompat.getDrawable(cxt, icons!![i])
                        }
                        if (null != iv) iv.setImageDrawable(icon)
                        // Each color is a ColorStateList selector, so the selected and unselected
                        // text colors switch on their own when tab state changes, with no code in
                        // the listener. An id outside "0" to "4" keeps the previous color.
                        when (SkinTheme.selectedSkinId) {
                            "0" -> {
                                //默认
                                name?.setTextColor(
                                    ContextCompat.getColorStateList(
                                        cxt,
                                        R.color.selector_bottom_bar_text_color_default
                                    )
                                )
                            }
                            "1" -> {
                                //三八妇女节
                                name?.setTextColor(
                                    ContextCompat.getColorStateList(
                                        cxt,
                                        R.color.selector_bottom_bar_text_color_woman_day
                                    )
                                )
                            }
                            "2" -> {
                                //新春
                                name?.setTextColor(
                                    ContextCompat.getColorStateList(
                                        cxt,
                                        R.color.selector_bottom_bar_text_color_new_year
                                    )
                                )
                            }
                            "3" -> {
                                //中秋节
                                name?.setTextColor(
                                    ContextCompat.getColorStateList(
                                        cxt,
                                        R.color.selector_bottom_bar_text_color_mid_autumn
                                    )
                                )
                            }
                            "4" -> {
                                //劳动节
                                name?.setTextColor(
                                    ContextCompat.getColorStateList(
                                        cxt,
                                        R.color.selector_bottom_bar_text_color_labour
                                    )
                                )
                            }
                        }
                    }
                    i++
                }
            }
        } catch (e: Exception) {
            // A failure is logged and swallowed. The tab bar can be left partly styled, with the
            // background changed but some tabs not updated.
            Log.e(TAG, "checkToChangeBottomTabBar: $e")
        }
    }

    /**
     * One shared listener for every TabLayout passed to checkToChangeBottomTabBar. It bolds the
     * name of the selected tab, restores normal weight when a tab is unselected, and for skin "1"
     * also scales up the icon.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {

        //选中的Tab执行缩放动画
        fun startScaleAnim(ivIcon: ImageView) {
            // Grows the icon from half size to full size on both axes together over 300 ms,
            // playing once.
            val set = AnimatorSet()
            val scaleX = ObjectAnimator.ofFloat(ivIcon, "scaleX", 0.5f, 1f)
            val scaleY = ObjectAnimator.ofFloat(ivIcon, "scaleY", 0.5f, 1f)
            scaleX.repeatCount = 0
            scaleY.repeatCount = 0

            set.play(scaleX).with(scaleY)
            set.duration = 300
            set.start()
            // The listener is attached after start() but still gets the end callback. On end it
            // removes all listeners from the set, so the set keeps no reference to them.
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    ivIcon.clearAnimation()
                    set.removeAllListeners()
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {

                }

            })
        }


        // Needs a custom view with both tv_name and iv_icon, or it returns early. tab.tag must
        // hold an Int, because a null tag or a tag of another type makes the cast below throw.
        override fun onTabSelected(tab: TabLayout.Tab) {
            val customView = tab.customView
            val nameTv = customView?.findViewById<TextView>(R.id.tv_name) ?: return
            val ivIcon = customView?.findViewById<ImageView>(R.id.iv_icon) ?: return
            lastSelectIndex = tab.tag as Int
            // The text is rebuilt from its plain string, so any span applied earlier is dropped
            // before the bold span is added.
            val name = nameTv.text.toString()
            val ss = SpannableString(name)
            // Skins "0", "2" and "3" only bold the name, and "1" also animates. Skin "4" and any
            // other id leave the tab name as it is.
            when (SkinTheme.selectedSkinId) {
                "0" -> {
                    changeBoldText(ss, name.length, tab, nameTv)
                }
                "1" -> {
                    changeBoldText(ss, name.length, tab, nameTv)
                    startScaleAnim(ivIcon)
                }
                "2" -> {
                    changeBoldText(ss, name.length, tab, nameTv)
                }
                "3" -> {
                    changeBoldText(ss, name.length, tab, nameTv)
                }
            }
        }

        // Undoes the bold from onTabSelected. It rebuilds the name from plain text with a NORMAL
        // span. The icon is not touched.
        override fun onTabUnselected(tab: TabLayout.Tab) {
            val customView = tab.customView
            val nameTv = customView?.findViewById<TextView>(R.id.tv_name) ?: return
            val name = nameTv.text.toString()
            val ss = SpannableString(name)
            val span = StyleSpan(Typeface.NORMAL)
            ss.setSpan(span, 0, name.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            nameTv.text = ss
        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }

        // Bolds the whole name through a span, but the new text is set 100 ms later in a task
        // posted to the tab's parent view. If the tab has no parent, nothing is posted and the
        // name stays as it was.
        fun changeBoldText(
            ss: SpannableString,
            length: Int,
            tab: TabLayout.Tab,
            nameTv: TextView
        ) {
            val span = StyleSpan(Typeface.BOLD)
            // The range 0 to length covers every character. With an empty name the span is empty
            // and has no visible effect.
            ss.setSpan(span, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tab.parent?.postDelayed({
                try {
                    // This runs after the delay, so a tab unselected within those 100 ms can still
                    // end up bold once the task runs.
                    nameTv.text = ss
                } catch (e: Exception) {
                    Log.e(TAG, "checkToChangeSkin: $e")
                }
            }, 100)
        }
    }


    /**
     * Styles the work page header for the selected skin: the header background from
     * workPageTopBg.bg, the four label colors from textColor, and the four icon backgrounds.
     */
    fun checkToChangeWorkPageTopBg(mainTopLayout: View?) {
        if (null == mainTopLayout) return
        try {
            val skinItems = SkinTheme.skinItems
            skinItems?.forEach {
                if (it.skinId == SkinTheme.selectedSkinId) {
                    // bg holds a resource id stored as text by initSkinConfig, for example the Int
                    // id turned into its decimal string, and toInt turns it back. A missing bg
                    // gives 0, which removes the background.
                    mainTopLayout.setBackgroundResource(
                        it?.workPageTopBg?.bg?.toInt() ?: 0
                    )
                    // If the header lacks any of these ids, the view is null, the first call on it
                    // throws, and the catch stops the styling part way through.
                    val tvHandover = mainTopLayout.findViewById<TextView>(R.id.tv_handover)
                    val tvBuildUnit = mainTopLayout.findViewById<TextView>(R.id.tv_build_unit)
                    val tvSorting = mainTopLayout.findViewById<TextView>(R.id.tv_sorting)
                    val tvRoute = mainTopLayout.findViewById<TextView>(R.id.tv_route)

                    val ivHadnover = mainTopLayout.findViewById<ImageView>(R.id.iv_handover)
                    val ivBuildunit = mainTopLayout.findViewById<ImageView>(R.id.iv_build_unit)
                    val ivSorting = mainTopLayout.findViewById<ImageView>(R.id.iv_sorting)
                    val ivRoute = mainTopLayout.findViewById<ImageView>(R.id.iv_route)

                    // All four labels get the same color, taken from the skin's entry in
                    // TEXT_COLOR_MAIN.
                    tvHandover.setTextColor(UiUtils.getColor(it.textColor))
                    tvBuildUnit.setTextColor(UiUtils.getColor(it.textColor))
                    tvSorting.setTextColor(UiUtils.getColor(it.textColor))
                    tvRoute.setTextColor(UiUtils.getColor(it.textColor))
                    // Skin "3" gets fixed black icons. Every other skin gets the selector
                    // drawables, so pressed and normal states come from the drawable resources.
                    if ("3" == SkinTheme.selectedSkinId) {
                        ivHadnover.setBackgroundResource(R.mipmap.ic_main_handover_black)
                        ivBuildunit.setBackgroundResource(R.mipmap.ic_main_buildunit_black)
                        ivSorting.setBackgroundResource(R.mipmap.ic_main_sorting_black)
                        ivRoute.setBackgroundResource(R.mipmap.ic_main_route_black)
                    } else {
                        ivHadnover.setBackgroundResource(R.drawable.bg_mian_handvoer_selector)
                        ivBuildunit.setBackgroundResource(R.drawable.bg_main_buildunit_selector)
                        ivSorting.setBackgroundResource(R.drawable.bg_main_sorting_selector)
                        ivRoute.setBackgroundResource(R.drawable.bg_main_routelable_search_selector)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "checkToChangeWorkPageTopBg: $e")
        }
    }

    /**
     * Assigns the adapter again so the RecyclerView drops its current item views and binds them
     * from the adapter. The adapter has to already reflect the new skin.
     */
    fun refreshWorkPageIconList(adapter: MainMenuRecyclerAdapter?, rv: NoScrollConflictRecyclerView?) {
        if (adapter == null || rv == null) return
        try {
            rv.adapter = adapter
        } catch (e: Exception) {
            Log.e(TAG, "refreshWorkPageIconList: $e")
        }
    }

    /**
     * Callback invoked after the user accepts the offered skin in SkinNoticeDialog and useSkin has
     * saved it, so the caller can rerun the checkToChange methods.
     */
    interface OnSkinChangeListener {
        fun onSkinChange()
    }

    /**
     * Styles the mine page header first, then tints the top and bottom icon of each pair in
     * svgItems. A null list skips the icons but still restyles the header.
     */
    fun checkToChangeMinePageSkins(
        mineTopView: View?,
        svgItems: ArrayList<MineFragment.MinePageSvgItem>?
    ) {
        if (null == mineTopView) return
        checkToChangeMinePageTopBg(mineTopView)
        svgItems?.forEach {
            changeSvgIcon(it.ivTop, it.ivBottom, it.topSvgRes, it.bottomSvgRes)
        }
    }

    /**
     * Decides whether to offer the new skin. Switch "0" never offers it, and neither does an
     * employee already shown the offer. Switch "1" offers it only when sex is "F", with an empty
     * sex counted as "F". Any other switch value offers it to everyone. For example, switch "2"
     * with sex "M" offers the dialog.
     */
    fun checkToShowSkinDlg(cxt: Context?, listener: OnSkinChangeListener) {
        if (cxt == null) {
            return
        }
        var sex = UserInfo.getSex()
        if (TextUtils.isEmpty(sex)) {
            sex = "F"
        }

        // "" + turns a null switch value into the text "null". That text matches neither "0" nor
        // "1", so a null switch reaches the branch that offers the dialog.
        if ("0" == "" + CheckOpenUtils.getInstance().skinThemeSwitch) {
            return
        }

        // The flag is stored per employee code and defaults to true, so each employee is offered
        // the dialog until showNewSkinDlg clears the flag.
        if (!PreferenceUtils.getBoolean(
                "notice_new_skin" + UserInfo.getEmpCode(),
                true
            )
        ) {
            return
        }
        if ("1" == "" + CheckOpenUtils.getInstance().skinThemeSwitch) {
            if (sex == "F") {
                showNewSkinDlg(cxt, listener)
            }
        } else {
            showNewSkinDlg(cxt, listener)
        }
    }

    /**
     * Clears the notice flag before the dialog is built. The offer is therefore not repeated for
     * this employee, whether or not the skin is accepted.
     */
    private fun showNewSkinDlg(cxt: Context?, listener: OnSkinChangeListener) {
        if (cxt == null) {
            return
        }
        PreferenceUtils.putBoolean(
            "notice_new_skin" + UserInfo.getEmpCode(),
            false
        )
        // The switch value also serves as the skin id to apply. When the dialog calls back,
        // useSkin stores that value as the selected skin, and the listener then repaints.
        val skinThemeSwitch = "" + CheckOpenUtils.getInstance().skinThemeSwitch
        SkinNoticeDialog(cxt, skinThemeSwitch) {
            useSkin(skinThemeSwitch)
            listener.onSkinChange()
        }
    }

    /**
     * Only changes the in-memory id and the saved value for the current employee code, which
     * initSkinConfig reads on its next run. Nothing is repainted here.
     */
    fun useSkin(skinId: String?) {
        SkinTheme.selectedSkinId = skinId
        PreferenceUtils.putString(
            "selected_skin" + UserInfo.getEmpCode(),
            skinId
        )
    }

    /**
     * Shows the tip only when shouldNotice is exactly true. A null notice, a null flag or false
     * hides the layout with GONE, so it takes up no space.
     */
    fun checkToShowSkinTip(skinTipLayout: View?) {
        if (SkinTheme.skinThemeNotice?.shouldNotice == true) {
            skinTipLayout?.visibility = View.VISIBLE
        } else {
            skinTipLayout?.visibility = View.GONE
        }
    }

    /**
     * Rebuilds every skin table from constants in SkinTheme. data is only written to the log.
     */
    fun initSkinConfig(data: String?) {

        Log.i(TAG, "initSkinConfig: $data")

        // Each list is replaced with a new empty one, so calling this again does not leave
        // duplicate entries.
        SkinTheme.svgSkins = ArrayList()
        SkinTheme.workPageTopBgSkins = ArrayList()
        SkinTheme.minePageTopBgSkins = ArrayList()
        SkinTheme.skinItems = ArrayList()
        // Loads the skin this employee chose earlier. If none was saved, it falls back to "0",
        // which the tab bar code treats as the default look.
        SkinTheme.selectedSkinId = PreferenceUtils.getString(
            "selected_skin" + UserInfo.getEmpCode(),
            "0"
        )
        // i is the position in ALL_SKINS. It indexes WORK_PAGER_TOP_BGS, MINE_PAGER_TOP_BGS and
        // TEXT_COLOR_MAIN in parallel, so each of those arrays needs at least as many entries as
        // ALL_SKINS. The third id, for example, reads index 2 of all three.
        var i = 0
        SkinTheme.ALL_SKINS.forEach { skinId ->
            val skinItem = SkinTheme.SkinItem()
            val svgSkin: SvgThemeItem
            val workPTopBg = WorkPageTopBg()
            val mineTopBg = MinePageTopBg()
            val tabbar = BottomTabBar()
            when (skinId) {
                "0" -> {
                    svgSkin = DefaultSvgSkin()
                    // The EXCEPTION entry, read with default false, picks between each skin's two
                    // tab icon arrays. When the entry is off, the _NO_EXCEPT array is used.
                    if (PositionControl.isSwitchEntry("EXCEPTION", false)) {
                        tabbar.icons = SkinTheme.DEF_TAB_ICON_RES
                    } else {
                        tabbar.icons = SkinTheme.DEF_TAB_ICON_RES_NO_EXCEPT
                    }
                }
                "1" -> {
                    svgSkin = WomanDaySvgSkin()
                    if (PositionControl.isSwitchEntry("EXCEPTION", false)) {
                        tabbar.icons = SkinTheme.WOMAN_DAY_TAB_ICON_RES
                    } else {
                        tabbar.icons = SkinTheme.WOMAN_DAY_TAB_ICON_RES_NO_EXCEPT
                    }
                }
                "2" -> {
                    svgSkin = SpringFestivalSvgSkin()
                    if (PositionControl.isSwitchEntry("EXCEPTION", false)) {
                        tabbar.icons = SkinTheme.NEW_YEAR_TAB_ICON_RES
                    } else {
                        tabbar.icons = SkinTheme.NEW_YEAR_TAB_ICON_RES_NO_EXCEPT
                    }
                }
                "3" -> {
                    svgSkin = MidAutumnSvgSkin()
                    if (PositionControl.isSwitchEntry("EXCEPTION", false)) {
                        tabbar.icons = SkinTheme.MID_AUTUMN_TAB_ICON_RES
                    } else {
                        tabbar.icons = SkinTheme.MID_AUTUMN_TAB_ICON_RES_NO_EXCEPT
                    }
                }
                "4" -> {
                    svgSkin = LabourSvgSkin()
                    if (PositionControl.isSwitchEntry("EXCEPTION", false)) {
                        tabbar.icons = SkinTheme.LABOUR_TAB_ICON_RES
                    } else {
                        tabbar.icons = SkinTheme.LABOUR_TAB_ICON_RES_NO_EXCEPT
                    }
                }
                else -> {
                    svgSkin = DefaultSvgSkin()
                    if (PositionControl.isSwitchEntry("EXCEPTION", false)) {
                        tabbar.icons = SkinTheme.DEF_TAB_ICON_RES
                    } else {
                        tabbar.icons = SkinTheme.DEF_TAB_ICON_RES_NO_EXCEPT
                    }
                }
            }
            // Resource ids are stored as strings here and parsed back with toInt when a header is
            // styled.
            workPTopBg.bg = SkinTheme.WORK_PAGER_TOP_BGS[i].toString()
            mineTopBg.bg = SkinTheme.MINE_PAGER_TOP_BGS[i].toString()
            SkinTheme.svgSkins?.add(svgSkin)
            SkinTheme.workPageTopBgSkins?.add(workPTopBg)
            SkinTheme.minePageTopBgSkins?.add(mineTopBg)
            skinItem.minePageTopBg = mineTopBg
            skinItem.workPageTopBg = workPTopBg
            // The item's id comes from the SvgThemeItem, not from the loop's skinId. An unknown id
            // in ALL_SKINS is therefore stored under DefaultSvgSkin's id, and lookups match on
            // that stored value.
            skinItem.skinId = svgSkin.skinId
            skinItem.svgItem = svgSkin
            skinItem.bottomTabbar = tabbar
            skinItem?.textColor = SkinTheme.TEXT_COLOR_MAIN[i]

            SkinTheme.skinItems?.add(skinItem)
            i++
        }
    }

    /**
     * Same lookup as the work page header, applied to the mine page: a background on iv_top_bg,
     * four text colors, and a black change icon for skin "3" only.
     */
    private fun checkToChangeMinePageTopBg(mineTopLayout: View?) {
        if (null == mineTopLayout) return
        try {
            val skinItems = SkinTheme.skinItems
            skinItems?.forEach {
                if (it.skinId == SkinTheme.selectedSkinId) {
                    val ivTopBg = mineTopLayout.findViewById<View>(R.id.iv_top_bg)
                    val myName = mineTopLayout.findViewById<TextView>(R.id.tv_user_name)
                    val atText = mineTopLayout.findViewById<MarqueeTextView>(R.id.marquee_tv_user_name)
                    val tvAccountOwner = mineTopLayout.findViewById<TextView>(R.id.tv_account_owner)
                    val tvCurrentNet = mineTopLayout.findViewById<TextView>(R.id.tv_current_net)
                    val imvChange = mineTopLayout.findViewById<ImageView>(R.id.imvChange)
                    ivTopBg.setBackgroundResource(
                        it?.minePageTopBg?.bg?.toInt() ?: 0
                    )
                    myName.setTextColor(UiUtils.getColor(it.textColor))
                    atText.setTextColor(UiUtils.getColor(it.textColor))
                    tvAccountOwner.setTextColor(UiUtils.getColor(it.textColor))
                    tvCurrentNet.setTextColor(UiUtils.getColor(it.textColor))
                    if ("3" == SkinTheme.selectedSkinId) {
                        imvChange.setBackgroundResource(R.mipmap.ic_change_dept_black)
                    } else {
                        imvChange.setBackgroundResource(R.mipmap.ic_change_dept)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "checkToChangeWorkPageTopBg: $e")
        }
    }

    /**
     * Tints one icon pair with the selected SvgThemeItem's colors. changed picks the targets: "1"
     * tints only the bottom icon, "2" only the top, and "3" both, while any other value leaves
     * both alone.
     */
    fun changeSvgIcon(topIv: ImageView?, bottomIv: ImageView?, topSvgRes: Int, bottomSvgRes: Int) {
        if (null == topIv || null == bottomIv) {
            return
        }
        try {
            val svgSkins = SkinTheme.svgSkins
            svgSkins?.forEach {
                if (it.skinId == SkinTheme.selectedSkinId) {
                    // Both colors are parsed before the switch, so one malformed color string
                    // throws, and the catch skips this pair even when only the other icon would be
                    // tinted.
                    val bottomColor = Color.parseColor(it.bottomColor)
                    val topColor = Color.parseColor(it.topColor)
                    when (it.changed) {
                        "1" -> {
                            changeVectorDrawable(bottomIv, bottomColor, bottomSvgRes)
                        }
                        "2" -> {
                            changeVectorDrawable(topIv, topColor, topSvgRes)
                        }
                        "3" -> {
                            changeVectorDrawable(bottomIv, bottomColor, bottomSvgRes)
                            changeVectorDrawable(topIv, topColor, topSvgRes)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "SkinTheme changeSvgIcon: $e")
        }
    }

    /**
     * 更改APP图标
     */
    fun changeAppLaunchIcon(cxt: Context?, disableName: String?, enableName: String?) {
        // Needs both component class names. ComponentName resolves each name inside this app's
        // package.
        if (cxt == null || disableName == null || enableName == null) {
            return
        }
        val pm: PackageManager = cxt.packageManager
        // The old component is disabled before the new one is enabled. DONT_KILL_APP asks the
        // system to keep the running process alive through each change.
        pm.setComponentEnabledSetting(
            ComponentName(
                cxt,
                disableName // 旧的
            ),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )

        pm.setComponentEnabledSetting(
            ComponentName(
                cxt,
                enableName// 新的
            ),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /**
     * 重启App
     */
    fun restartApp(cxt: Context?, pm: PackageManager?) {
        // Ends background processes of every app that answers the home intent, then kills this
        // app's own process. killBackgroundProcesses requires the KILL_BACKGROUND_PROCESSES
        // permission. Nothing here launches an activity afterwards.
        if (cxt == null || pm == null) {
            return
        }
        val am: ActivityManager = cxt.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val home = Intent(Intent.ACTION_MAIN)
        home.addCategory(Intent.CATEGORY_HOME)
        home.addCategory(Intent.CATEGORY_DEFAULT)
        val applications: List<ResolveInfo> = pm.queryIntentActivities(home, 0)
        for (it in applications) {
            if (it.activityInfo != null) {
                am.killBackgroundProcesses(it.activityInfo?.packageName)
            }
        }
        // Nothing after this call runs, because the process ends here.
        Process.killProcess(Process.myPid())
    }




    /**
     * mutate gives this drawable its own state, so the tint does not spread to other drawables
     * loaded from the same resource. A resource that yields no drawable clears the image.
     */
    private fun changeVectorDrawable(imageView: ImageView?, svgColor: Int, svgRes: Int) {
        if (null == imageView) return
        val drawable = ContextCompat.getDrawable(imageView.context, svgRes)
        val wrapDrawable = drawable?.mutate()?.let { DrawableCompat.wrap(it) }
        wrapDrawable?.setTint(svgColor)
        imageView.setImageDrawable(wrapDrawable)
    }

    /**
     * Loads the resource untinted. After this, a view that changeVectorDrawable tinted earlier
     * shows the original colors again.
     */
    fun loadVectorDrawable(imageView: ImageView?, svgRes: Int) {
        if (null == imageView) return
        imageView.setImageDrawable(ContextCompat.getDrawable(imageView.context, svgRes))
    }

}
