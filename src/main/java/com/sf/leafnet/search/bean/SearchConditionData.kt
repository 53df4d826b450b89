/*
 * A list of SearchConditionDataItem that behaves exactly like ArrayList, because every override
 * here only calls super.
 */
package com.sf.leafnet.search.bean

class SearchConditionData : ArrayList<SearchConditionDataItem>() {
    /**
     * Matching uses the data class equals, so an item counts as present only when all five of its
     * properties are equal.
     */
    override fun contains(element: SearchConditionDataItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() {
            return super.size
        }

    override fun indexOf(element: SearchConditionDataItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: SearchConditionDataItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: SearchConditionDataItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): SearchConditionDataItem {
        return super.removeAt(index)
    }
}
