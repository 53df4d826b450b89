/*
 * Filters the work-entry list by title for a search box. performFiltering builds a fresh match
 * list from mAllMenus, and publishResults swaps it into the SortedList that the screen shows.
 * mAllMenus is only read, so each search starts again from every entry.
 */
package com.sf.leafnet.utils;

import android.widget.Filter;

import com.sf.baseutils.SortedList;
import com.sf.leafnet.bean.MenuListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Narrows the list of all work entries to those whose title contains the text typed (any case);
 * an empty text shows them all again.
 */
public class MainMenuTitleFilter extends Filter {

    private final List<MenuListBean> mAllMenus;
    private final SortedList<MenuListBean> mShownMenus;

    public MainMenuTitleFilter(List<MenuListBean> allMenus, SortedList<MenuListBean> shownMenus) {
        mAllMenus = allMenus;
        mShownMenus = shownMenus;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // The constraint is trimmed and lower-cased with the same locale as the titles, so typing
        // "  Scan " gives "scan" and matches a title like "QR scan".
        String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
        List<MenuListBean> matched = new ArrayList<>();
        for (MenuListBean menu : mAllMenus) {
            // A null title is treated as empty, so that entry appears only when no text is typed.
            String title = menu.getIconName() == null ? "" : menu.getIconName().toLowerCase(Locale.getDefault());
            if (text.isEmpty() || title.contains(text)) {
                matched.add(menu);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matched;
        results.count = matched.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        mShownMenus.replaceAll((List<MenuListBean>) results.values);
    }
}
