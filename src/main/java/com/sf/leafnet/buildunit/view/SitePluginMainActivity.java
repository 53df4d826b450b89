/*
 * Shows a two-entry menu for pre-build container and handover, each with its own icon.
 * onPrepareView sets up text-to-speech, sets the title, hides the right bar control and fills the
 * inherited menuList. onItemClick matches the tapped entry's title against the same string
 * resources and starts the matching screen through an implicit intent action.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sf.basebiz.base.BaseMenuActivity;
import com.sf.basebiz.bean.MenuBean;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.ttsvoice.TtsVoiceHelper;

/**
 * 插件列表页
 */
public class SitePluginMainActivity extends BaseMenuActivity {

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        TtsVoiceHelper.initTtsVoice(this);
        setBarTitle(R.string.site_plugin_main_title);
        setRightVisibility(View.GONE);
        setMenuList();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Dispatch goes by title text, not position, so entries can be reordered in setMenuList as
        // long as their titles still come from these resources. A title matching neither resource
        // does nothing.
        MenuBean menuBean = (MenuBean) menuList.get(position);
        String menu = menuBean.getMenuTitle();
        //预建容器
        if (TextUtils.equals(menu, getString(R.string.pre_build_container_title))) {
            Intent intent = new Intent();
            intent.setAction("com.sf.leafnet.buildsort.view.PreBuildContainerActivity");
            startActivity(intent);
        }
        //交货
        else if (TextUtils.equals(menu, getString(R.string.site_plugin_main_sort))) {
            Intent intent = new Intent();
            intent.setAction("com.sf.leafnet.handover.view.HandoverScanActivity");
            startActivity(intent);
        }
    }

    private void setMenuList() {
        // Cleared first so a repeated call does not duplicate entries; updateAdapter then
        // refreshes the list.
        menuList.clear();
        MenuBean containerBean = new MenuBean();
        containerBean.setId(R.mipmap.ic_sort_load);
        containerBean.setMenuTitle(getString(R.string.pre_build_container_title));
        menuList.add(containerBean);
        MenuBean handoverBean = new MenuBean();
        handoverBean.setId(R.mipmap.ic_handover);
        handoverBean.setMenuTitle(getString(R.string.site_plugin_main_sort));
        menuList.add(handoverBean);
        updateAdapter();
    }

}
