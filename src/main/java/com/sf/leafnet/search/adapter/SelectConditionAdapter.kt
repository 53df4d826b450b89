/*
 * Draws a grid of filter options as single-choice buttons for one search condition. Tapping an
 * option makes it the only selected one in the list and redraws the grid. It then reports the
 * condition and tapped index to FilterData, which stores that option as the condition's choice.
 */
package com.sf.leafnet.search.adapter

import android.content.Context
import android.widget.TextView

import com.sf.basebiz.utils.UiUtils
import com.sf.commui.adapter.SimpleTypeAdapter
import com.sf.leafnet.search.R
import com.sf.leafnet.search.bean.Option
import com.sf.leafnet.search.bean.SearchConditionDataItem

class SelectConditionAdapter(context: Context, list: ArrayList<Option>) :
    SimpleTypeAdapter<Option>(context, list) {
    /**
     * getItemCount returns this value, so the grid shows only the first explainCount options, and
     * it must not exceed the list size.
     */
    private var explainCount = 0; // 可见的子div数
    private var filterData: FilterData? = null;
    private var parentData: SearchConditionDataItem? = null;

    fun configMotherData(itemData: SearchConditionDataItem) {
        parentData = itemData;
    }

    fun setFilterData(filterData: FilterData) {
        this.filterData = filterData;
    }

    fun setExplainCount(explainCount: Int) {
        this.explainCount = explainCount;
    }

    override fun layoutId(): Int {
        return R.layout.item_select;
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val childData: List<Option> = lists;
        val data = childData.get(position);
        val tvSelectName = holder.getViewForId(R.id.tvSelectName) as TextView;
        // The first cell is always labelled with the select-all string, whatever its optionName
        // is.
        if (position == 0) {
            tvSelectName.text = UiUtils.getString(R.string.select_all);
        } else {
            tvSelectName.text = data.optionName;
        }
        tvSelectName.isSelected = data.isSelect;
        if (data.isSelect) {
            tvSelectName.setBackgroundResource(R.drawable.ic_task_select);
        } else {
            tvSelectName.setBackgroundResource(R.drawable.ic_task_unselect);
        }

        holder.itemView.setOnClickListener {
            refreshItem(position, lists as ArrayList<Option>)
            // parentData must be set through configMotherData before a tap. The index sent is the
            // grid position, which FilterData uses to pick from parentData's optionList.
            filterData?.searchListData(parentData!!, position);

        }
    }

    override fun getItemCount(): Int {
        return explainCount;
    }

    private fun refreshItem(position: Int, childLists: ArrayList<Option>) {

        for (i in childLists.indices) {
            if (position == i) {
                childLists[position].isSelect = true;
            } else {
                childLists[i].isSelect = false;
            }
        }

        notifySimpleDataAll();
    }
}
