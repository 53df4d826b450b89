/*
 * Shows a two-entry menu for container work and opens the matching screen when an entry is tapped.
 * onPrepareView fills the base class's shared menuList and refreshes the adapter. onItemClick
 * later reads that same list by position and dispatches by comparing the entry's title with the
 * string resources, so both methods must use the same title strings.
 */
package com.sf.leafnet.buildsort.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sf.basebiz.base.BaseMenuActivity;
import com.sf.basebiz.bean.MenuBean;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.presenter.intfc.ContainerBuildMenuContract;

public class ContainerBuildMenuActivity extends BaseMenuActivity<ContainerBuildMenuContract.View, ContainerBuildMenuContract.Presenter> implements ContainerBuildMenuContract.View {
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.bc_title));
        setRightVisibility(View.GONE);
        setMenuList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Dispatch goes by title text rather than by position, so reordering entries is harmless;
        // a title matching neither string does nothing.
        String menuTitle = menuList.get(position).getMenuTitle();
        if (TextUtils.equals(menuTitle, getString(R.string.bc_title))) {
            startActivity(new Intent(this, ContainerBuildActivity.class));
        } else if (TextUtils.equals(menuTitle, getString(R.string.pbc_print_title))) {
            Intent intent = new Intent(this, PreBuildContainerPrintActivity.class);
            intent.putExtra("key_container_type", "container");
            startActivity(intent);
        }
    }

    private void setMenuList() {
        // Clearing first keeps the list at exactly these two entries even if preparation runs
        // again.
        menuList.clear();

        MenuBean bcMenu = new MenuBean();
        bcMenu.setId(R.mipmap.ic_build_container);
        bcMenu.setMenuTitle(getString(R.string.bc_title));
        menuList.add(bcMenu);

        MenuBean pcMenu = new MenuBean();
        pcMenu.setId(R.mipmap.ic_print_container);
        pcMenu.setMenuTitle(getString(R.string.pbc_print_title));
        menuList.add(pcMenu);

        updateAdapter();
    }
}
