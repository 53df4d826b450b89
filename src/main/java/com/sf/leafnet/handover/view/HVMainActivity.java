/*
 * Builds the high-value menu, where each entry is added only when its PositionControl switch key
 * is on. A tap is dispatched by comparing the tapped item's title with the same string resources
 * used to build the menu. Before opening a screen, several entries store a handover type through
 * HVHandoverUtils, which onPrepareView resets to empty. Three entries open the same
 * HighValueHandoverScanActivity and differ only in the type stored first. Bag and cage building
 * are opened by intent action name and told their mode through the key_hv_type extra.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sf.basebiz.base.BaseMenuActivity;
import com.sf.basebiz.bean.MenuBean;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.SpecialShipmentUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.presenter.intfc.HVMainContract;
import com.sf.leafnet.handover.util.HVHandoverUtils;
import com.sf.leafnet.load.SwitchManager;

/**
 * @des 高值主界面
 */
public class HVMainActivity extends BaseMenuActivity<HVMainContract.View, HVMainContract.Presenter> {

    @Override
    public void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.high_value_main_title);
        // Clears any handover type and jump tag left from an earlier choice, so a menu entry that
        // stores nothing does not inherit a stale value.
        HVHandoverUtils.setHandoverType("");
        SpecialShipmentUtils.setJumpTag(0);
        // Hides the title bar's right-hand control.
        setRightVisibility(View.GONE);
        setMenuList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Dispatch goes by displayed title, not position, so the order of the menu may change
        // freely. However, two entries sharing the same title text would both reach the first
        // matching branch.
        String title = menuList.get(position).getMenuTitle();
        if (TextUtils.equals(title, getString(R.string.hv_handover_sort))) {
            // The type is stored before startActivity, so the value is already in place when the
            // next screen opens.
            HVHandoverUtils.setHandoverType("hv_sort");
            startActivity(HighValueSortOutActivity.class);
        } else if (TextUtils.equals(title, getString(R.string.high_value_will_delivery_list))) {
            // This branch stores no handover type, so the value stays whatever onPrepareView or an
            // earlier tap left.
            Intent intent = new Intent(this, HVWillDeliveryListActivity.class);
            this.startActivity(intent);
        } else if (TextUtils.equals(title, getString(R.string.hv_handover_epm))) {
            HVHandoverUtils.setHandoverType("hvdelivery");
            startActivity(new Intent(this, HighValueHandoverScanActivity.class));
        } else if (TextUtils.equals(title, getString(R.string.hv_handover_joint))) {
            HVHandoverUtils.setHandoverType("hv_handover");
            startActivity(new Intent(this, HighValueHandoverScanActivity.class));
        } else if (TextUtils.equals(title, getString(R.string.high_value_in_storage))) { // 高值库管
            HVHandoverUtils.setHandoverType("hv_in_storage");
            startActivity(new Intent(this, HighValueHandoverScanActivity.class));
        } else if (TextUtils.equals(title, getString(R.string.high_value_build_bag))) { //高值建包
            // With highValueToSpecialBuildSwitch open, a confirm tip is shown first and the build
            // screen opens only after confirmation. Otherwise it opens directly.
            if (SwitchManager.Companion.getInstance().switchIsOpen("highValueToSpecialBuildSwitch")) {
                showToSpecialTip();
                return;
            }
            toHvBuild();
        } else if (TextUtils.equals(title, getString(R.string.high_value_build_cage))) {
            // This screen is resolved by action string rather than class. It gets mode hv_cage,
            // where toHvBuild sends hv_build to the same action.
            Intent intent = new Intent("com.sf.leafnet.buildunit.view.HighValueBuildInitActivity");
            intent.putExtra("key_hv_type", "hv_cage");
            startActivity(intent);
        }
    }


    private void showToSpecialTip() {
        new TwoButtonDialog(this, (which, dialog) -> {
            // Only button index 1 continues to the build screen. Any other index does nothing
            // here.
            if (1 == which) {
                toHvBuild();
            }
        }, UiUtils.getString(R.string.build_hv_tip));
    }

    private void toHvBuild() {
        Intent intent = new Intent();
        intent.setAction("com.sf.leafnet.buildunit.view.HighValueBuildInitActivity");
        intent.putExtra("key_hv_type", "hv_build");
        startActivity(intent);
    }

    private void setMenuList() {
        // The list is rebuilt from scratch, and the order of the checks below sets the display
        // order. For example, with only HV_JOINT and HV_CAGE on, the menu shows the joint handover
        // entry followed by the cage entry.
        menuList.clear();
        if (PositionControl.isSwitchEntry("HV_SORT", false, false)) {
            MenuBean menuBean = new MenuBean();
            menuBean.setId(R.mipmap.ic_sort_delivery);
            menuBean.setMenuTitle(getString(R.string.hv_handover_sort));
            menuList.add(menuBean);
        }
        if (PositionControl.isSwitchEntry("HV_EMP", false, false)) {
            MenuBean menuBean = new MenuBean();
            menuBean.setId(R.mipmap.ic_handover_out);
            menuBean.setMenuTitle(getString(R.string.hv_handover_epm));
            menuList.add(menuBean);
        }
        if (PositionControl.isSwitchEntry("HV_JOINT", false, false)) {
            MenuBean menuBean = new MenuBean();
            menuBean.setId(R.mipmap.ic_handover_jiont);
            menuBean.setMenuTitle(getString(R.string.hv_handover_joint));
            menuList.add(menuBean);
        }

        if (PositionControl.isSwitchEntry("HV_DETAIL", false, false)) {
            MenuBean menuBean = new MenuBean();
            menuBean.setId(R.mipmap.ic_delivery);
            menuBean.setMenuTitle(getString(R.string.high_value_will_delivery_list));
            menuList.add(menuBean);
        }

        if (PositionControl.isSwitchEntry("HV_IN_STORAGE", false, false)) {
            MenuBean menuBean = new MenuBean();
            menuBean.setId(R.mipmap.ic_in_storage);
            menuBean.setMenuTitle(UiUtils.getString(R.string.high_value_in_storage));
            menuList.add(menuBean);
        }
        if (PositionControl.isSwitchEntry("HV_BUILD", false, false)) {
            MenuBean menuBean = new MenuBean();
            menuBean.setId(R.mipmap.ic_build);
            menuBean.setMenuTitle(UiUtils.getString(R.string.high_value_build_bag));
            menuList.add(menuBean);
        }

        if (PositionControl.isSwitchEntry("HV_CAGE", false, false)) {
            MenuBean menuBean = new MenuBean();
            menuBean.setId(R.mipmap.ic_hv_cage);
            menuBean.setMenuTitle(UiUtils.getString(R.string.high_value_build_cage));
            menuList.add(menuBean);
        }

        // Refreshes the base class adapter so the rebuilt menuList is shown.
        updateAdapter();
    }
}
