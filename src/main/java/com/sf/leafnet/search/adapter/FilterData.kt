/*
 * Keeps the filter choices picked on a search screen, with one SearchConditionDataItem per
 * filterKey that holds only the chosen Option. resetData seeds every key with an "all" option.
 * searchListData then replaces a key's choice with the option at the tapped index.
 */
package com.sf.leafnet.search.adapter

import com.sf.basebiz.utils.UiUtils
import com.sf.leafnet.search.R
import com.sf.leafnet.search.bean.Option
import com.sf.leafnet.search.bean.SearchConditionDataItem
import com.tencent.mars.xlog.Log

class FilterData {
    private val TAG = "FilterData";
    /**
     * Entries are new objects built here with their own option lists, so clearing their optionList
     * leaves the displayed data untouched.
     */
    private var selectData = ArrayList<SearchConditionDataItem>()

    fun searchListData(itemData: SearchConditionDataItem, index: Int) {
        val item: SearchConditionDataItem? = selectData.find {
            it.filterKey == itemData.filterKey
        }

        if (item == null) {
            val option: ArrayList<Option> = ArrayList();
            val itemOption = itemData.optionList;
            if (itemOption.isNullOrEmpty()) {
                Log.i(TAG, " isAdd : false position : $index")
                return;
            }

            // An index past the end of the option list adds nothing. For example, index 3 with
            // three options only logs.
            if (itemOption.size > index) {
                option.add(itemOption.get(index))
                val motherData = SearchConditionDataItem(
                    itemData.filterKey, itemData.filterName, itemData.multipleChoose, option, 0
                );
                selectData.add(motherData);
            } else {
                Log.i(TAG, " isAdd : false position : $index")
            }

        } else {
            // An existing key keeps a single option, because the old one is dropped before the new
            // one is added.
            item.optionList?.clear();
            val itemOption = itemData.optionList;
            if (!itemOption.isNullOrEmpty()) {
                item.optionList?.add(itemOption.get(index))
            }
        }
    }

    /**
     * Returns the live list, so changes made by the caller alter this object's state.
     */
    fun obtainSelectData(): ArrayList<SearchConditionDataItem> {
        return selectData;
    }

    fun resetData(conditionDatas: ArrayList<SearchConditionDataItem>?) {
        if (conditionDatas == null) {
            return;
        }
        selectData.clear()

        conditionDatas.forEach {
            val option: ArrayList<Option> = ArrayList();
            option.add(
                Option(
                    "all", UiUtils.getString(R.string.select_all), 0, false
                )
            )
            val motherData = SearchConditionDataItem(
                it.filterKey, it.filterName, it.multipleChoose, option, 0
            );
            selectData.add(motherData);
        }
    }

}
