/*
 * Shows the heavy-cargo menu built from feature switches and routes each tapped item to a local
 * screen, a plugin or a React Native entry. setMenuList, called from onPrepareView, clears
 * menuList and adds one item per switch that PositionControl reports as on, then refreshes the
 * adapter. onItemClick finds the tapped item by comparing its title with the same string resources
 * used when building, so the menu entries and the click branches must stay in step. onStart sends
 * a timeout-state broadcast of true, and the new heavy-cargo branch sends false after launching.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sf.basebiz.base.BaseMenuActivity;
import com.sf.basebiz.bean.MenuBean;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.SendBroadcastUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.intfc.HeavyCargoContract;
import com.sf.replugin.service.RePluginHostEvent;

/**
 * 重货菜单页
 */
public class HeavyCargoActivity extends BaseMenuActivity<HeavyCargoContract.View,HeavyCargoContract.Presenter> {

    @Override
    public void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.old_net_wooden_heavy_cargo_title);
        // The right bar action is hidden, and the menu is filled only after the base preparation
        // has run.
        setRightVisibility(View.GONE);
        setMenuList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Items are added conditionally, so positions shift with the switches; matching by title
        // keeps clicks correct. For example, with only the transfer and build switches on,
        // position 0 is the transfer item.
        String name = menuList.get(position).getMenuTitle();
        if(TextUtils.equals(name, getString(R.string.old_net_heavy_cargo_new))) {
            SfGatherUtils.gatherMenuClick(R.mipmap.icon_heavy_new, getString(R.string.old_net_heavy_cargo_new),this,"HeavyCargoActivity", HeavyCargoActivity.class.getName());
            // The loading dialog is hidden again in onPause, once the launched screen takes the
            // foreground.
            showLoadingDialog();
            reflectHeavyPlugin();
            SendBroadcastUtils.sendTimeoutStateResult(false);
        } else if(TextUtils.equals(name, getString(R.string.old_net_wooden_frame_titile))) {
            SfGatherUtils.gatherMenuClick(R.mipmap.ic_wooden_frame,getString(R.string.old_net_wooden_frame_titile),this,"HeavyCargoActivity",HeavyCargoActivity.class.getName());
            // When the wooden-frame setting returns false, the host is asked to start a plugin
            // action; otherwise the local plan screen opens.
            if(!CheckOpenUtils.getInstance().getWoodenFrame()){
                RePluginHostEvent.Companion.getInstance().sendAppServiceData("StartPlugin", "freightKz/com.sf.freight.sorting.action.HOME_WOOD_FRAME");
            } else {
                startActivity(OldNetWoodenFramePlanActivity.class);
            }
        } else if(TextUtils.equals(name, getString(R.string.oldnet_heavy_qrcode_title))) {
            SfGatherUtils.gatherMenuClick(R.mipmap.ic_heavy_qrcode, getString(R.string.oldnet_heavy_qrcode_title),this,"HeavyCargoActivity", HeavyCargoActivity.class.getName());
            startActivity(HeavyQRCodeActivity.class);
        } else if(TextUtils.equals(name, getString(R.string.heavy_joint_task))) {
            startActivity(HeavyJointTaskActivity.class);
        } else if(TextUtils.equals(name, getString(R.string.heavy_transfer_title))) {
            startActivity(HeavyShipmentTransferActivity.class);
        } else if(TextUtils.equals(name, getString(R.string.heavy_build_title))) {
            // Launched by action string rather than by class, so the target is resolved through
            // intent matching.
            Intent intent = new Intent();
            intent.setAction("com.sf.leafnet.buildunit.view.HeavyBuildWithHCBoxInitActivity");
            startActivity(intent);
        }
    }

    /**
     * 设置菜单items
     */
    private void setMenuList() {
        menuList.clear();

        // Each switch defaults to false, so an unknown switch hides its item, and the order of
        // these blocks is the menu order.
        if(PositionControl.isSwitchEntry("heavy_plugin", false)) {
            MenuBean bean = new MenuBean();
            bean.setId(R.mipmap.icon_heavy_new);
            bean.setMenuTitle(getString(R.string.old_net_heavy_cargo_new));
            menuList.add(bean);
        }
        if(PositionControl.isSwitchEntry("HEAVYCARGO_WOODENPACKAGING", false)) {
            MenuBean bean = new MenuBean();
            bean.setId(R.mipmap.ic_wooden_frame);
            bean.setMenuTitle(getString(R.string.old_net_wooden_frame_titile));
            menuList.add(bean);
        }

        if(PositionControl.isSwitchEntry("HEAVYCARGO_TRANSFERCODE", false)) {
            MenuBean bean = new MenuBean();
            bean.setId(R.mipmap.ic_heavy_qrcode);
            bean.setMenuTitle(getString(R.string.oldnet_heavy_qrcode_title));
            menuList.add(bean);
        }

        if(PositionControl.isSwitchEntry("HEAVYCARGO_HEAVYCARGOCONNECTION", false)) {
            MenuBean bean = new MenuBean();
            bean.setId(R.mipmap.ic_heavy_joint);
            bean.setMenuTitle(getString(R.string.heavy_joint_task));
            menuList.add(bean);
        }

        if(PositionControl.isSwitchEntry("HEAVYCARGO_HEAVY_TRANSFER", false)) {
            MenuBean bean = new MenuBean();
            bean.setId(R.mipmap.ic_heavy_transfer);
            bean.setMenuTitle(getString(R.string.heavy_transfer_title));
            menuList.add(bean);
        }

        if(PositionControl.isSwitchEntry("HEAVYCARGO_BUILD_BAG", false)) {
            MenuBean bean = new MenuBean();
            bean.setId(R.mipmap.ic_sub_main_package);
            bean.setMenuTitle(getString(R.string.heavy_build_title));
            menuList.add(bean);
        }

        // Refreshes the list once, after all items are added.
        updateAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent each time the screen becomes visible, including on return from a launched screen.
        SendBroadcastUtils.sendTimeoutStateResult(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the loading dialog that the heavy-cargo branch may have left showing.
        hideLoadingDialog();
    }

    /**
     * 启动插件 重货插件
     */
    private void reflectHeavyPlugin() {
        // A configuration flag chooses between the React Native entry and the plugin start
        // message; both go through the same host event call.
        boolean isUseBigWaybill = CheckOpenUtils.getInstance().getReactnativeBigWaybill();
        if(isUseBigWaybill){
            RePluginHostEvent.Companion.getInstance().sendAppServiceData("start_reactNative", "Caie");
        } else {
            RePluginHostEvent.Companion.getInstance().sendAppServiceData("StartPlugin", "feeder");
        }
    }
}
