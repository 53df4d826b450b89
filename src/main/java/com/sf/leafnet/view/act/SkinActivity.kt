/*
 * Builds the skin picker list. onPrepareView attaches a SkinAdapter to the mDatas list, and
 * onRequestData creates one item for each index of SkinTheme.ALL_SKINS, sets the name, description
 * and drawable for indexes 0 to 4, marks the item whose id equals SkinTheme.selectedSkinId, and
 * appends it to mDatas before giving the list to the adapter again. The item at index 1 is added
 * only when UserInfo.getSex() returns "F".
 */
package com.sf.leafnet.view.act

import androidx.recyclerview.widget.LinearLayoutManager
import com.sf.basebiz.base.BaseActivity
import com.sf.basebiz.constant.UserInfo
import com.sf.leafnet.R
import com.sf.leafnet.adapter.SkinAdapter
import com.sf.leafnet.bean.ThemeBean
import com.sf.leafnet.bean.ThemeRvItemBean
import com.sf.leafnet.presenter.intfc.ThemeConstract
import com.sf.leafnet.skin.SkinTheme
import kotlinx.android.synthetic.main.act_theme.*

class SkinActivity : BaseActivity<ThemeConstract.View, ThemeConstract.Presenter>() {
    var mAdapter: SkinAdapter? = null
    // Items are only appended, so every call of onRequestData adds a further full set of skins to
    // this list.
    var mDatas: MutableList<ThemeRvItemBean> = mutableListOf()

    override fun onPrepareView() {
        setBarTitle(R.string.title_skin_change)
        mAdapter = SkinAdapter(this)
        rv_theme.adapter = mAdapter
        rv_theme.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        mAdapter?.setData(mDatas)
    }

    override fun onRequestData() {
        // An index above 4 gets only a themeId, with no text or image, and the chain below never
        // adds it.
        val size = SkinTheme.ALL_SKINS.size
        for (i in 0 until size) {
            val item = ThemeRvItemBean()
            val theme = ThemeBean()
            when(i.toString()) {
                "0" -> {
                    theme.themeDesc = getString(R.string.desc_skin_default)
                    theme.themeName = getString(R.string.title_skin_default)
                    // The drawable resource id is kept as its decimal string in themeImg.
                    theme.themeImg = R.drawable.bg_skin_default.toString()
                }
                "1" -> {
                    theme.themeDesc = getString(R.string.desc_skin_woman_day)
                    theme.themeName = getString(R.string.title_skin_woman_day)
                    theme.themeImg = R.drawable.bg_skin_woman.toString()
                }
                "2" -> {
                    theme.themeDesc = getString(R.string.desc_skin_new_year)
                    theme.themeName = getString(R.string.title_skin_new_year)
                    theme.themeImg = R.drawable.bg_skin_new_year.toString()
                }
                "3" -> {
                    theme.themeDesc = getString(R.string.desc_skin_mid_automn)
                    theme.themeName = getString(R.string.title_skin_mid_automn)
                    theme.themeImg = R.drawable.bg_skin_mid_autumn.toString()
                }
                "4" -> {
                    theme.themeDesc = getString(R.string.desc_skin_labour)
                    theme.themeName = getString(R.string.title_skin_labour)
                    theme.themeImg = R.drawable.bg_skin_labour.toString()
                }
            }
            // The id is the index as a string, so index 2 gives "2", and that is what is compared
            // with selectedSkinId.
            theme.themeId = i.toString()
            if (theme.themeId == SkinTheme.selectedSkinId){
                item.selected = true
            }
            item.themeBean = theme
            // Indexes 0, 2, 3 and 4 are always added, index 1 only for sex "F", and any other
            // index is skipped.
            if (i.toString() == "0") { //默认主题默认添加
                mDatas.add(item)
            } else if (i.toString() == "1" && UserInfo.getSex() == "F"){
                mDatas.add(item)
            } else if (i.toString() == "3") {
                mDatas.add(item)
            }else if (i.toString() == "2") {
                mDatas.add(item)
            }else if (i.toString() == "4") {
                mDatas.add(item)
            }
        }
        // Gives the filled list to the adapter so the new items are shown.
        mAdapter?.setData(mDatas)
    }

    override fun onGetContentView(): Int {
        return R.layout.act_theme
    }
}
