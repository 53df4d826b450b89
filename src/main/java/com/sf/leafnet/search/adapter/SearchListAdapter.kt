/*
 * Shows one row per search condition, each with its name and a four-column grid of options handled
 * by a nested SelectConditionAdapter. Every row's grid shares the FilterData passed to
 * setFilterData, which must be set before binding. Rows with more than eight options get an expand
 * control. The arrow's rotation records whether the grid shows eight items or all of them.
 */
package com.sf.leafnet.search.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sf.commui.adapter.SimpleTypeAdapter
import com.sf.leafnet.search.R
import com.sf.leafnet.search.bean.Option
import com.sf.leafnet.search.bean.SearchConditionDataItem

class SearchListAdapter(context: Context, lists: ArrayList<SearchConditionDataItem>) :
    SimpleTypeAdapter<SearchConditionDataItem>(
        context, lists
    ) {
    private var filterData: FilterData? = null;
    /**
     * Only a scratch value passed to the nested adapter, since each row's state lives in its
     * arrow's rotation.
     */
    private var explainCount = 0; // 可见的子div数
    private var showExplain: Boolean = false;// 展开状态

    fun setFilterData(filterData: FilterData?) {
        this.filterData = filterData;
    }

    override fun layoutId(): Int {
        return R.layout.item_search
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val motherData = lists.get(position);
        val ryOrigin = holder.getViewForId(R.id.ryOrigin) as RecyclerView;
        val flexBoxManager: GridLayoutManager = GridLayoutManager(context,4);

        // When optionList is non-empty, the grid uses that same list, so selection flags set by
        // the nested adapter land on motherData's options.
        val childData: ArrayList<Option> = motherData.optionList?.let {
            if (it.isEmpty()) {
                ArrayList<Option>()
            } else {
                it
            }
        } ?: let {
            ArrayList<Option>()
        };

        val adapter = SelectConditionAdapter(context, childData);
        // Each row starts with all options visible, so with twelve options the grid shows twelve.
        adapter.setExplainCount(childData.size);
        ryOrigin.layoutManager = flexBoxManager;
        ryOrigin.adapter = adapter;
        adapter.configMotherData(motherData);
        adapter.setFilterData(filterData!!);

        val imgExplain = holder.getViewForId(R.id.imgExplain) as ImageView;
        val tvTaskExplain = holder.getViewForId(R.id.tvTaskExplain) as TextView;
        // Resetting to 360 on every bind keeps a reused view from carrying another row's 180
        // state, which showExplain would read as the eight-item mode.
        imgExplain.rotation = 360f;

        if (motherData.optionList.isNullOrEmpty() || motherData.optionList!!.size <= 8) {
            imgExplain.visibility = View.GONE;
            tvTaskExplain.visibility = View.GONE;
        } else {
            imgExplain.visibility = View.VISIBLE;
            tvTaskExplain.visibility = View.VISIBLE;
        }

        val tvMotherName = holder.getViewForId(R.id.tvTaskOrigin) as TextView;
        tvMotherName.text = motherData.filterName;

        tvTaskExplain.setOnClickListener {
            showExplain(imgExplain, adapter, motherData);
        }

        imgExplain.setOnClickListener {
            showExplain(imgExplain, adapter, motherData);
        }
    }

    // 下拉显示说明
    private fun showExplain(
        imgExplain: ImageView,
        adapter: SelectConditionAdapter,
        motherData: SearchConditionDataItem
    ) {
        // Any rotation other than 180 switches to eight visible items, and 180 switches back to
        // the full count. With twelve options, taps alternate 8, 12, 8.
        if (imgExplain.rotation != 180f) {
            explainCount = 8;
            imgExplain.rotation = 180f;
        } else {
            var itemCount = 0;
            if (motherData.optionList?.isEmpty() == true) {
                itemCount = 0;
            } else {
                itemCount = motherData.optionList?.size!!;
            }
            explainCount = itemCount;
            imgExplain.rotation = 360f;
        }
        adapter.setExplainCount(explainCount);
        adapter.notifySimpleDataAll();

        showExplain = !showExplain;
    }
}
