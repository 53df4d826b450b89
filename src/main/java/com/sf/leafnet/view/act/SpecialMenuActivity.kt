/*
 * Builds a grid menu of special-shipment operations, with each entry switched on per position, and
 * launches the matching screen when an entry is tapped. onPrepareView resets the shared handover
 * type and jump tag, then setMenuList fills the inherited menuList and refreshes the adapter.
 * onItemClick reads the tapped entry's title back from menuList and compares it with the same
 * string resources used to build it, so a title and its launch branch must stay in step. Some
 * branches write shared state in HVHandoverUtils or SpecialShipmentUtils before starting the next
 * screen.
 */
package com.sf.leafnet.view.act

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import com.sf.basebiz.base.BaseMenuActivity
import com.sf.basebiz.bean.MenuBean
import com.sf.basebiz.utils.PositionControl
import com.sf.basebiz.utils.SpecialShipmentUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.leafnet.R
import com.sf.leafnet.buildunit.util.CageBuildUtils
import com.sf.leafnet.buildunit.view.CageBuildInitActivity
import com.sf.leafnet.buildunit.view.SpecBuildUnitInitActivity
import com.sf.leafnet.buildunit.view.SpecialBuildPrintActivity
import com.sf.leafnet.buildunit.view.SpecialPalletInitActivity
import com.sf.leafnet.handover.util.HVHandoverUtils
import com.sf.leafnet.handover.view.HighValueSortOutActivity
import com.sf.leafnet.presenter.intfc.SpecialMenuContract
import com.sf.special.SpecialWaybillActivity

class SpecialMenuActivity : BaseMenuActivity<SpecialMenuContract.View, SpecialMenuContract.Presenter>() {
    /**
     * Runs each time the view is prepared. Clearing the handover type to an empty string and the
     * jump tag to 0 here keeps a value set by an earlier menu tap out of the next selection.
     */
    override fun onPrepareView() {
        super.onPrepareView()
        setBarTitle(R.string.title_special)
        HVHandoverUtils.setHandoverType("")
        SpecialShipmentUtils.setJumpTag(0)
        setRightVisibility(View.GONE)
        setMenuList()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        super.onItemClick(parent, view, position, id)
        // Only clicks from the gvMenu grid are handled; any other adapter view gets only the base
        // class handling.
        when(parent.id){
            R.id.gvMenu -> {
                // position indexes menuList as setMenuList built it, so the grid must show the
                // list in that same order for the title to match the tapped cell.
                val title = menuList[position].menuTitle
                if (TextUtils.equals(title, getString(R.string.title_special_box))) {//特种装箱
                    startActivity(SpecBuildUnitInitActivity::class.java)
                } else if (TextUtils.equals(title, getString(R.string.title_special_cage))) {//特种建笼
                    val intent = Intent(this, CageBuildInitActivity::class.java)
                    // The cage build type is stored in CageBuildUtils before the activity starts,
                    // so the init screen can read it when it opens.
                    CageBuildUtils.setCageBuildType(CageBuildUtils.CAGE_BUILD_TYPE_NEW_FT)
                    startActivity(intent)
                } else if (TextUtils.equals(title, getString(R.string.title_special_print))) {//特种补打标签
                    startActivity(Intent(this, SpecialBuildPrintActivity::class.java))
                } else if (TextUtils.equals(title, getString(R.string.title_special_handover))) {//特种交接
                    startActivity(Intent(this, SpecialWaybillActivity::class.java))
                } else if (TextUtils.equals(title, getString(R.string.title_special_pallet))) {//特种装托
                    startActivity(Intent(this, SpecialPalletInitActivity::class.java))
                } else if (TextUtils.equals(title, getString(R.string.title_special_joint))) {//支线交接
                    // This branch reaches HighValueHandoverScanActivity through an implicit
                    // action, not a class reference, and sets the jump tag first. The high-value
                    // joint and in-storage branches below start the same action but set a handover
                    // type instead, so the jump tag stays at the 0 set in onPrepareView.
                    SpecialShipmentUtils.setJumpTag(SpecialShipmentUtils.SPECIAL_JUMP_TAG_JOINT)
                    val intent = Intent()
                    intent.action = "com.sf.leafnet.handover.view.HighValueHandoverScanActivity"
                    startActivity(intent)
                } else if (TextUtils.equals(title, getString(R.string.title_special_cm))) {//特种合笼
                    val intent = Intent()
                    intent.action = "com.sf.leafnet.buildunit.view.CageMergeActivity"
                    startActivity(intent)
                }
                // This chain is checked separately from the one above and covers the high-value
                // entries. Each branch sets a handover type string before launching, except the
                // pending-delivery list, which opens by action string alone.
                if (TextUtils.equals(title, getString(R.string.hv_base_handover_sort))) { //分拣交货
                    HVHandoverUtils.setHandoverType("hv_sort")
                    startActivity(HighValueSortOutActivity::class.java)
                } else if (TextUtils.equals(title, getString(R.string.high_value_base_will_delivery_list))) { //待发件明细
                    startActivity(Intent("com.sf.warehousehandover.view.activity.SpecHighValueToDeliveryActivity"))
                } else if (TextUtils.equals(title, getString(R.string.hv_base_handover_joint))) {//支线交接
                    HVHandoverUtils.setHandoverType("hv_handover_spec")
                    val intent = Intent()
                    intent.action = "com.sf.leafnet.handover.view.HighValueHandoverScanActivity"
                    startActivity(intent)
                } else if (TextUtils.equals(title, getString(R.string.high_value_in_storage))) {//入库
                    HVHandoverUtils.setHandoverType("hv_in_storage_spec")
                    val intent = Intent()
                    intent.action = "com.sf.leafnet.handover.view.HighValueHandoverScanActivity"
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Rebuilds the menu from scratch; clearing first keeps repeated calls from duplicating
     * entries. Each entry is added only when PositionControl reports its switch key on, with false
     * passed as the default, so with every switch off the menu holds just the reprint entry. For
     * example, with only SPECIAL_CAGE and HV_SORT_SPECIAL on, the list is cage, sort, print in
     * that order.
     */
    private fun setMenuList() {
        menuList.clear()
        if (PositionControl.isSwitchEntry("SPECIAL_PACKAGE", false)) {
            val menuBean = MenuBean()
            menuBean.id = R.mipmap.ic_special_package
            menuBean.menuTitle = getString(R.string.title_special_box)
            menuList.add(menuBean)
        }
        if (PositionControl.isSwitchEntry("SPECIAL_CAGE", false)) {
            val menuBean = MenuBean()
            menuBean.id = R.mipmap.ic_special_cage
            menuBean.menuTitle = getString(R.string.title_special_cage)
            menuList.add(menuBean) }
        if (PositionControl.isSwitchEntry("SPECIAL_HANDOVER", false)) {
            val menuBean = MenuBean()
            menuBean.id = R.drawable.ic_handover_special
            menuBean.menuTitle = getString(R.string.title_special_handover)
            menuList.add(menuBean) }
        if (PositionControl.isSwitchEntry("SPECIAL_JOINT", false)) {
            val menuBean = MenuBean()
            menuBean.id = R.mipmap.ic_spcial_joint
            menuBean.menuTitle = getString(R.string.title_special_joint)
            menuList.add(menuBean) }
            if (PositionControl.isSwitchEntry("CAGE_PALLET", false)) {
                val menuBean = MenuBean()
                menuBean.id = R.mipmap.ic_special_pallet
                menuBean.menuTitle = getString(R.string.title_special_pallet)
                menuList.add(menuBean) }
            if (PositionControl.isSwitchEntry("CAGE_MERGE", false)) {
                val menuBean = MenuBean()
                menuBean.id = R.mipmap.ic_common_cage_merge
                menuBean.menuTitle = getString(R.string.title_special_cm)
                menuList.add(menuBean) }
        if (PositionControl.isSwitchEntry("HV_SORT_SPECIAL", false, false)) {
            val menuBean = MenuBean()
            menuBean.id = R.mipmap.ic_sort_delivery
            menuBean.menuTitle = getString(R.string.hv_base_handover_sort)
            menuList.add(menuBean)
        }
        if (PositionControl.isSwitchEntry("HV_JOINT_SPECIAL", false, false)) {
            val menuBean = MenuBean()
            menuBean.id = R.mipmap.ic_handover_jiont
            menuBean.menuTitle = getString(R.string.hv_base_handover_joint)
            menuList.add(menuBean)
        }
        if (PositionControl.isSwitchEntry("HV_DETAIL_SPECIAL", false, false)) {
            val menuBean = MenuBean()
            menuBean.id = R.mipmap.ic_delivery
            menuBean.menuTitle = getString(R.string.high_value_base_will_delivery_list)
            menuList.add(menuBean)
        }
        if (PositionControl.isSwitchEntry("HV_IN_STORAGE_SPECIAL", false, false)) {
            val menuBean = MenuBean()
            menuBean.id = R.mipmap.ic_in_storage
            menuBean.menuTitle = UiUtils.getString(R.string.high_value_in_storage)
            menuList.add(menuBean)
        }
        // The reprint-label entry has no switch and is always appended last.
        val menuBean = MenuBean()
        menuBean.id = R.mipmap.ic_special_print
        menuBean.menuTitle = getString(R.string.title_special_print)
        menuList.add(menuBean)
        // The adapter is refreshed once, after the whole list is built.
        updateAdapter()
    }
}
