/*
 * Builds the sub/main sorting menu and opens the matching screen when an entry is tapped.
 * setMenuList fills the menu list from the base class and refreshes its adapter, with the in-sort
 * entry added only when its position switch is on. onItemClick finds the tapped entry by comparing
 * its title with the string resources, not by its position, because the optional first entry
 * shifts every index.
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
import com.sf.leafnet.buildunit.presenter.intfc.SubMainSortMainContract;

/**
 * 子母件分拣
 */
public class SubMainSortMainActivity extends
        BaseMenuActivity<SubMainSortMainContract.View, SubMainSortMainContract.Presenter> {
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.sub_main_sort));
        setRightVisibility(View.GONE);

        // The menu list from the base class is cleared and rebuilt each time this runs.
        setMenuList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // Matching on the title keeps clicks correct whether or not the optional first entry is
        // present.
        String title = menuList.get(position).getMenuTitle();
        if (TextUtils.equals(title, getString(R.string.sub_main_sort_storage))) {
            startActivity(SubMainSortStorageActivity.class);
        } else if (TextUtils.equals(title, getString(R.string.sub_main_sort_pickup))) {
            Intent intent = new Intent(this, SubMainSortPickupActivity.class);
            // "PU" opens the pickup screen in scan-input mode instead of cell-detail mode.
            intent.putExtra("sub_main_jump_type", "PU");
            startActivity(intent);
        } else if (TextUtils.equals(title, getString(R.string.sub_main_sort_check))) {
            startActivity(SubMainSortCellListActivity.class);
        } else if (TextUtils.equals(title, getString(R.string.sub_main_sort_in_sort))) {
            startActivity(SubMainSortReasonActivity.class);
        }
    }

    private void setMenuList() {
        menuList.clear();

        // The in-sort entry appears only when this switch is on, and it is treated as off by
        // default.
        if (PositionControl.isSwitchEntry("SUB_MAIN_SORT_SORT", false)) {
            MenuBean sortBean = new MenuBean();
            sortBean.setId(R.mipmap.ic_putin_sort);
            sortBean.setMenuTitle(getString(R.string.sub_main_sort_in_sort));
            menuList.add(sortBean);
        }

        MenuBean storageBean = new MenuBean();
        storageBean.setId(R.mipmap.ic_storage);
        storageBean.setMenuTitle(getString(R.string.sub_main_sort_storage));
        menuList.add(storageBean);

        MenuBean pickupBean = new MenuBean();
        pickupBean.setId(R.mipmap.ic_pickup);
        pickupBean.setMenuTitle(getString(R.string.sub_main_sort_pickup));
        menuList.add(pickupBean);

        MenuBean checkBean = new MenuBean();
        checkBean.setId(R.mipmap.ic_cell_detail);
        checkBean.setMenuTitle(getString(R.string.sub_main_sort_check));
        menuList.add(checkBean);
        // The adapter is refreshed only after all entries are added, so the list is shown once
        // with its final contents.
        updateAdapter();
    }

}
