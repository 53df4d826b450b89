/*
 * Shows the cage-building menu, built from feature switches, and routes each tapped entry to its
 * screen. onPrepareView sets the title, hides the right bar button and fills the inherited
 * menuList through setMenuList. onItemClick then matches the tapped entry's title against the same
 * string resources. For most entries it stores a cage build type through CageBuildUtils before
 * starting the next activity.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sf.basebiz.base.BaseMenuActivity;
import com.sf.basebiz.bean.MenuBean;
import com.sf.basebiz.utils.PositionControl;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.constants.BuildUnitConstants;
import com.sf.leafnet.buildunit.presenter.intfc.CageBuildMainContract;
import com.sf.leafnet.buildunit.util.CageBuildUtils;

/**
 * 装笼页面
 */
public class CageBuildMainActivity extends BaseMenuActivity<CageBuildMainContract.View, CageBuildMainContract.Presenter> {

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.cage_build));
        setRightVisibility(View.GONE);
        setMenuList();
    }

    /**
     * Dispatches on the tapped entry's title text rather than its position, because the list holds
     * only the entries whose switches are on, so positions change with configuration.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        final String menuTitle = menuList.get(position).getMenuTitle();
        if (TextUtils.equals(menuTitle, getString(R.string.cage_build))) {//普通装笼
            CageBuildUtils.setCageBuildType(BuildUnitConstants.CAGE_BUILD_TYPE_NORMAL);
            startActivity(CageBuildInitActivity.class);
        } else if (TextUtils.equals(menuTitle, getString(R.string.cage_build_print))) {//打印入口
            // The print screen gets type -1 rather than one of the BuildUnitConstants values.
            CageBuildUtils.setCageBuildType(-1);
            startActivity(CageBuildPrintActivity.class);
        } else if (TextUtils.equals(menuTitle, getString(R.string.storage_cage_title))) {//存储笼
            CageBuildUtils.setCageBuildType(BuildUnitConstants.CAGE_BUILD_TYPE_STORE_NUM);
            // Storage and cold-express entries also pass a string under key_cage_build_type, in
            // addition to the numeric type set through CageBuildUtils.
            Intent storageIntent = new Intent(this, CageBuildInitActivity.class);
            storageIntent.putExtra("key_cage_build_type", "CAGE_BUILD_TYPE_STORE");
            startActivity(storageIntent);
        } else if (TextUtils.equals(menuTitle, getString(R.string.cold_express_cage_title))) {//冷快笼
            CageBuildUtils.setCageBuildType(BuildUnitConstants.CAGE_BUILD_TYPE_COLD_NUM);
            Intent coldExpressIntent = new Intent(this, CageBuildInitActivity.class);
            coldExpressIntent.putExtra("key_cage_build_type", "CAGE_BUILD_TYPE_COLD_EXPRESS");
            startActivity(coldExpressIntent);
        } else if (TextUtils.equals(menuTitle, getString(R.string.sub_main_cage_title))) {//主副笼
            // Main/sub and 52 cages use the literal types 5 and 6 instead of named constants.
            CageBuildUtils.setCageBuildType(5);
            startActivity(new Intent(this, CageBuildInitActivity.class));
        } else if (TextUtils.equals(menuTitle, getString(R.string.five_two_cage_title))) {//52笼
            CageBuildUtils.setCageBuildType(6);
            startActivity(new Intent(this, CageBuildInitActivity.class));
        }else if (TextUtils.equals(menuTitle, getString(R.string.fragile_cage_title))) {//易碎笼
            CageBuildUtils.setCageBuildType(BuildUnitConstants.CAGE_BUILD_TYPE_FRAGILE);
            startActivity(new Intent(this, CageBuildInitActivity.class));
        } else if (TextUtils.equals(menuTitle, getString(R.string.bc_title))) {//集装箱
            // The container entry starts its screen through an implicit intent action string and
            // does not call setCageBuildType.
            startActivity(new Intent("com.sf.leafnet.buildsort.view.ContainerBuildMenuActivity"));
        }
    }


    /**
     * Builds the menu in a fixed order, and each entry is added only when
     * PositionControl.isSwitchEntry returns true for its key, called with false as its second
     * argument. With every switch off, the menu ends up empty.
     */
    private void setMenuList() {
        // Clearing first means repeated calls rebuild the list instead of appending duplicate
        // entries.
        menuList.clear();
        MenuBean bean;
        if(PositionControl.isSwitchEntry("LOAD_CAGE", false)){
            bean = new MenuBean();
            bean.setId(R.mipmap.ic_cage_load);
            bean.setMenuTitle(getString(R.string.cage_build));
            menuList.add(bean);
        }
        if(PositionControl.isSwitchEntry("COLDEXPRESS_BUILDCAGE", false)){
            bean = new MenuBean();
            bean.setId(R.mipmap.ic_cage_load_cod_express);
            bean.setMenuTitle(getString(R.string.cold_express_cage_title));
            menuList.add(bean);
        }
        if(PositionControl.isSwitchEntry("SUB_MAIN_CAGE", false)){
            bean = new MenuBean();
            bean.setId(R.mipmap.ic_sub_main);
            bean.setMenuTitle(getString(R.string.sub_main_cage_title));
            menuList.add(bean);
        }
        if(PositionControl.isSwitchEntry("FIVE_TWO_CAGE", false)){
            bean = new MenuBean();
            bean.setId(R.mipmap.ic_five_two);
            bean.setMenuTitle(getString(R.string.five_two_cage_title));
            menuList.add(bean);
        }
        if(PositionControl.isSwitchEntry("FRAGILE_CAGE", false)){
            bean = new MenuBean();
            bean.setId(R.mipmap.ic_fragile);
            bean.setMenuTitle(getString(R.string.fragile_cage_title));
            menuList.add(bean);
        }
        if(PositionControl.isSwitchEntry("CONTAINER_BUILD", false)){
            bean = new MenuBean();
            bean.setId(R.mipmap.ic_build_container);
            bean.setMenuTitle(getString(R.string.bc_title));
            menuList.add(bean);
        }
        if(PositionControl.isSwitchEntry("PRINT_PKG", false)){
            bean = new MenuBean();
            bean.setId(R.mipmap.ic_cage_print);
            bean.setMenuTitle(getString(R.string.cage_build_print));
            menuList.add(bean);
        }
        // Redraws the list after the refill, including when no entry was added.
        updateAdapter();
    }
}
