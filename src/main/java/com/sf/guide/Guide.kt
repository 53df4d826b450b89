package com.sf.guide

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.sf.baseutils.PreferenceUtils

/**
 * Newbie guide: shows guide layouts over the whole screen of an activity. How often a guide has
 * been shown is counted per label in the "NewbieGuide" preferences; a guide that is not always
 * shown appears only while that count is 0.
 */
class Guide {

    companion object {
        private const val SP_NAME = "NewbieGuide"

        private val guide: Guide by lazy { Guide() }

        @JvmStatic
        fun getInstance(): Guide = guide
    }

    /**
     * Shows the layouts one after another. Clicking a view with one of clickIds on a page moves on
     * to the next page, or closes the guide on the last one. Clicking neverId closes the guide and
     * stores false under the label in PreferenceUtils, which callers read as "show again".
     */
    fun showImageGuideList(
        activity: Activity,
        layoutIds: IntArray,
        clickIds: IntArray,
        neverId: Int,
        label: String,
        alwaysShow: Boolean
    ) {
        if (layoutIds.isEmpty() || (!alwaysShow && shownCount(activity, label) >= 1)) {
            return
        }
        countShown(activity, label)
        val root = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content) ?: return
        val container = overlay(activity)
        root.addView(container)
        showPage(activity, container, layoutIds, 0, clickIds, neverId, label)
    }

    private fun showPage(
        activity: Activity, container: FrameLayout, layoutIds: IntArray, index: Int,
        clickIds: IntArray, neverId: Int, label: String
    ) {
        container.removeAllViews()
        val page = LayoutInflater.from(activity).inflate(layoutIds[index], container, false)
        container.addView(page)
        for (id in clickIds) {
            page.findViewById<View>(id)?.setOnClickListener {
                if (id == neverId) {
                    PreferenceUtils.putBoolean(label, false)
                    (container.parent as? ViewGroup)?.removeView(container)
                } else if (index + 1 < layoutIds.size) {
                    showPage(activity, container, layoutIds, index + 1, clickIds, neverId, label)
                } else {
                    (container.parent as? ViewGroup)?.removeView(container)
                }
            }
        }
    }

    /**
     * Shows one guide layout once per label; a click on any of clickIds closes it and reports the
     * clicked id.
     */
    fun showImageGuide(
        activity: Activity,
        layoutId: Int,
        clickIds: IntArray,
        label: String,
        listener: OnKnowListener?
    ) {
        if (shownCount(activity, label) >= 1) {
            return
        }
        countShown(activity, label)
        val root = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content) ?: return
        val container = overlay(activity)
        val page = LayoutInflater.from(activity).inflate(layoutId, container, false)
        container.addView(page)
        root.addView(container)
        for (id in clickIds) {
            page.findViewById<View>(id)?.setOnClickListener {
                root.removeView(container)
                listener?.onKnow(id)
            }
        }
    }

    /**
     * A dimmed full-screen layer that keeps touches from the screen below.
     */
    private fun overlay(context: Context): FrameLayout {
        val container = FrameLayout(context)
        container.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        container.setBackgroundColor(Color.parseColor("#B3000000"))
        container.isClickable = true
        return container
    }

    private fun shownCount(context: Context, label: String): Int =
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(label, 0)

    private fun countShown(context: Context, label: String) {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        sp.edit().putInt(label, sp.getInt(label, 0) + 1).apply()
    }
}
