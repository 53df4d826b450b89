/*
 * Binds each theme row: it sets the row's binding data, labels the button as in use or available
 * from the item's selected flag, and loads the theme picture. Tapping the button reports the
 * chosen id, applies it through SkinHelper, then rebuilds the list so the selected flag matches
 * the tapped theme, hands it to setData and shows a success toast. The selected flag written on
 * tap is what picks the button label in later binds.
 */
package com.sf.leafnet.adapter

import android.content.Context
import com.sf.basebiz.base.BaseBindingAdapter
import com.sf.basebiz.image.GlideUtils
import com.sf.basebiz.utils.SfGatherUtils
import com.sf.commui.utils.ToastUtil
import com.sf.leafnet.R
import com.sf.leafnet.bean.ThemeRvItemBean
import com.sf.leafnet.databinding.RvThemeBinding
import com.sf.leafnet.skin.SkinHelper

class SkinAdapter(cxt: Context) : BaseBindingAdapter<ThemeRvItemBean, RvThemeBinding>(cxt) {
    /**
     * Copy of the constructor context, set once in init and used only to look up the two button
     * labels.
     */
    private var cxt: Context? = null

    init {
        this.cxt = cxt
    }

    override fun onBindItem(binding: RvThemeBinding?, item: ThemeRvItemBean?, pos: Int) {

        binding?.bean = item

        binding?.tvUse?.setOnClickListener {
            // A missing item, theme or id falls back to "0", and that same value is both reported
            // and applied.
            val themeId = item?.themeBean?.themeId ?: "0"
            SfGatherUtils.getInstance().skinListSelectResultGather(themeId, javaClass.simpleName)
            SkinHelper.useSkin(themeId)
            // Rebuild the list so that only the chosen theme is marked as selected
            val newData = mutableListOf<ThemeRvItemBean>()
            items?.forEach {
                it?.run {
                    // Matching is by themeId, so two items sharing an id both end up selected, and
                    // every other item is cleared.
                    selected = (themeBean?.themeId== item?.themeBean?.themeId)
                }
                newData.add(it)
            }
            setData(newData)
            ToastUtil.showToast(R.string.tip_skin_changed_success)
        }
        if (item?.selected == true) {
            binding?.tvUse?.text = cxt?.getString(R.string.skin_using)
        } else {
            binding?.tvUse?.text = cxt?.getString(R.string.skin_to_use)
        }
        // The image text is parsed as an Int resource id, so "12" becomes 12; a null item, bean or
        // text gives 0.
        val res = item?.themeBean?.themeImg?.toInt() ?: 0
        GlideUtils.loadResourceId(res, 2, -1, binding?.ivTheme)
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.rv_theme
    }
}
