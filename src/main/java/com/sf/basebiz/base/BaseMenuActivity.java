/*
 * Provides a base screen with two menu grids and two optional HTML titles, laid out from
 * activity_base_menu. onPrepareView binds the views and gives each grid its own BaseMenuAdapter,
 * with this activity as the single item-click listener for both. Subclasses fill menuList or
 * extendMenuList and then call updateAdapter or updateExtendAdapter to push the lists into the
 * grids. Every update method uses views bound in onPrepareView, so it must run after that.
 */
package com.sf.basebiz.base;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.sf.basebiz.R;
import com.sf.basebiz.bean.MenuBean;
import com.sf.baseutils.StringUtil;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.ArrayList;
import java.util.List;

/**
 * 拓展菜单的Activity； 注意引入 activity_base_menu.xml
 */
public class BaseMenuActivity<V extends MvpIView, P extends MvpIPresenter<V>>
        extends BaseActivity<V, P> implements AdapterView.OnItemClickListener {

    /**
     * Items of the main grid; edits to this list reach the screen only after updateAdapter.
     */
    protected List<MenuBean> menuList = new ArrayList<>();
    /**
     * Items of the extended grid; edits reach the screen only after updateExtendAdapter.
     */
    protected List<MenuBean> extendMenuList = new ArrayList<>();
    private TextView tvSpecialTitle;
    private TextView tvHVTitle;
    private BaseMenuAdapter menuAdapter;
    private GridView gvExtendMenu;
    private BaseMenuAdapter extendMenuAdapter;

    @Override
    protected int onGetContentView() {
        return R.layout.activity_base_menu;
    }

    @Override
    protected void onPrepareView() {
        tvSpecialTitle = (TextView) findViewById(R.id.tvSpecialTitle);
        tvHVTitle = (TextView) findViewById(R.id.tvHVTitle);

        GridView gvMenu = (GridView) findViewById(R.id.gvMenu);
        menuAdapter = new BaseMenuAdapter(this);
        gvMenu.setAdapter(menuAdapter);
        // Both grids report to the same onItemClick, so a subclass tells them apart by comparing
        // the parent argument with each grid.
        gvMenu.setOnItemClickListener(this);

        gvExtendMenu = (GridView) findViewById(R.id.gvExtendMenu);
        extendMenuAdapter = new BaseMenuAdapter(this);
        gvExtendMenu.setAdapter(extendMenuAdapter);
        gvExtendMenu.setOnItemClickListener(this);
    }

    @Override
    protected void onRequestData() {

    }

    /**
     * Empty here; a subclass overrides it, and position indexes whichever list backs the clicked
     * grid.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    protected void updateAdapter() {
        menuAdapter.replaceList(menuList);
    }

    protected void updateExtendAdapter() {
        // The extended grid is made visible here and nowhere else in this class, so it keeps its
        // layout visibility until the first call.
        gvExtendMenu.setVisibility(View.VISIBLE);
        extendMenuAdapter.replaceList(extendMenuList);
    }

    protected void updateSpecialTitle(String specialTitle) {
        // When the title is rejected, the view is left as it was, so a title shown earlier stays
        // visible with its old text.
        if (StringUtil.isNotBlank(specialTitle)){
            tvSpecialTitle.setVisibility(View.VISIBLE);
            tvSpecialTitle.setText(Html.fromHtml(specialTitle));
        }
    }

    protected void updateHVTitle(String hvTitle) {
        // Same rule as updateSpecialTitle: a rejected title changes nothing, and an accepted one
        // is parsed as HTML before display.
        if (StringUtil.isNotBlank(hvTitle)){
            tvHVTitle.setVisibility(View.VISIBLE);
            tvHVTitle.setText(Html.fromHtml(hvTitle));;
        }
    }
}
