/*
 * Shows a popup filter panel whose search conditions are listed vertically in a RecyclerView by
 * SearchListAdapter, with the current choices held in a FilterData the adapter shares. Each
 * condition with an option list gets a new "select all" option inserted at index 0, and reset
 * selects that first option again everywhere. Confirming hands FilterData's selection to the
 * SearchWindowManager singleton, closes the window and asks the ISearch callback for a result
 * count. initChildView has to run before initChildData, because the latter binds the adapter to
 * rySearchList, which the former looks up.
 */
package com.sf.leafnet.search.window;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.view.BasePopupWindow;
import com.sf.leafnet.search.R;
import com.sf.leafnet.search.adapter.FilterData;
import com.sf.leafnet.search.adapter.SearchListAdapter;
import com.sf.leafnet.search.bean.Option;
import com.sf.leafnet.search.bean.SearchConditionDataItem;
import com.sf.leafnet.search.data.ISearch;

import java.util.ArrayList;

public class SearchWindow extends BasePopupWindow {
    private ArrayList<SearchConditionDataItem> contains;

    /**
     * The list starts empty, since addAllItem on a new empty list adds nothing, and is filled
     * later through notifyData. iSearch is assigned after the listeners exist, which works because
     * the confirm lambda reads the field only when clicked.
     */
    public SearchWindow(BaseActivity context, int bottomViewHeight, ISearch search, ArrayList<SearchConditionDataItem> items) {
        super(context, bottomViewHeight);
        initChildView();
        initChildData();
        this.iSearch = search;
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }


    public void initChildView() {
        this.setAnimationStyle(R.style.dialog_pop_animation);
        View imgCloseWindow = mLayoutView.findViewById(R.id.imgCloseWindow);
        imgCloseWindow.setOnClickListener(view -> {
            SearchWindowManager.Companion.getInstance().dismissSearchWindow();
        });
        TextView tvTaskReset = mLayoutView.findViewById(R.id.tvTaskReset);
        // Reset clears the option flags first, then rebuilds FilterData from those reset flags,
        // and only then redraws the list so the rows match both.
        tvTaskReset.setOnClickListener(view -> {
            resetSelect();
            mFilterData.resetData(contains);
            mSearchReason.notifySimpleDataAll();
        });
        TextView tvTaskSure = mLayoutView.findViewById(R.id.tvTaskSure);
        tvTaskSure.setOnClickListener(view -> {
            // The selection is read from FilterData before dismissing, while the window and its
            // data are still live.
            SearchWindowManager.Companion.getInstance().configAssistExceptParam(mFilterData.obtainSelectData());
            SearchWindowManager.Companion.getInstance().dismissSearchWindow();
            iSearch.searchResultCount();

        });
        rySearchList = mLayoutView.findViewById(R.id.rySearchList);
    }

    private RecyclerView rySearchList = null;

    private SearchListAdapter mSearchReason = null;
    private ISearch iSearch = null;

    protected void initChildData() {
        contains = new ArrayList<>();
        addAllItem(contains);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mSearchReason = new SearchListAdapter(mContext, contains);
        rySearchList.setLayoutManager(manager);
        mFilterData = new FilterData();
        mSearchReason.setFilterData(mFilterData);
        rySearchList.setAdapter(mSearchReason);
    }

    /**
     * The passed items are changed in place, as they get their "all" options, and contains then
     * holds those same objects rather than copies.
     */
    public void notifyData(ArrayList<SearchConditionDataItem> condition) {
        contains.clear();
        contains.addAll(addAllItem(condition));
        mSearchReason.notifySimpleDataAll();
    }

    /**
     * Conditions with a null or empty option list are left alone. For the rest, index 0 is
     * selected, which after addAllItem is the "all" option, so reset means "no filter" per
     * condition.
     */
    private void resetSelect() {
        for (SearchConditionDataItem data : contains) {
            if (data.getOptionList() == null || data.getOptionList().isEmpty()) {
                continue;
            }
            selectOne(data.getOptionList());
        }
    }

    /**
     * Only the first entry ends up selected; for three options the flags become true, false,
     * false, and an empty list is left unchanged.
     */
    private void selectOne(ArrayList<Option> data) {
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                data.get(i).setSelect(true);
            } else {
                data.get(i).setSelect(false);
            }
        }
    }

    private FilterData mFilterData = null;


    /**
     * This changes the given lists in place, putting a separate "all" Option at index 0 of each
     * condition. Items with a null option list are skipped.
     */
    private ArrayList<SearchConditionDataItem> addAllItem(ArrayList<SearchConditionDataItem> data) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getOptionList() == null) {
                continue;
            }
            Option selectAll = new Option("all", UiUtils.getString(R.string.select_all), 0, true);
            data.get(i).getOptionList().add(0, selectAll);
        }
        return data;
    }
}
