/*
 * Keeps one shared instance that owns the exception type popup and the search popup, plus a global
 * list of assisting-exception query conditions. The type popup is rebuilt on each show and
 * forgotten on dismiss, with isShowTypeWindow tracking it. The search popup is created once and
 * reused until cleanWindow drops it.
 */
package com.sf.leafnet.search.window

import android.app.Activity
import android.view.View

import com.sf.basebiz.base.BaseActivity
import com.sf.commui.view.BasePopupWindow
import com.sf.leafnet.search.R
import com.sf.leafnet.search.bean.ExceptionTypeTotal
import com.sf.leafnet.search.bean.SearchConditionDataItem
import com.sf.leafnet.search.data.IExceptionType
import com.sf.leafnet.search.data.ISearch
import com.sf.mvp.MvpIPresenter
import com.sf.mvp.MvpIView

/**
 * @description SearchWindow的生命周期管理类
 */
class SearchWindowManager private constructor() {
    private var typeWindow: BasePopupWindow? = null
    private var searchWindow: SearchWindow? = null

    /**
     * 辅助异常的查询条件
     */
    private val searchCondition = ArrayList<SearchConditionDataItem>()
    /**
     * 显示类型窗口
     */
    fun showTypeSelect(activity: Activity, types: ArrayList<ExceptionTypeTotal>, exceptionSelect: IExceptionType, showView: View, selectType: ArrayList<ExceptionTypeTotal>): BasePopupWindow? {
        // Only one type popup may exist: an earlier one is closed before the new one replaces it.
        if (typeWindow != null) {
            typeWindow?.dismiss()
        }
        typeWindow = ExceptionTypeWindow(types, activity, R.layout.exception_type_count, exceptionSelect, selectType)
        typeWindow?.showAtLocationGravityBottom(showView, 0f)
        setShowTypeState(true)
        return typeWindow
    }

    fun dismissTypeWindow() {
        setShowTypeState(false)
        typeWindow?.dismiss()
        typeWindow = null
    }

    fun dismissSearchWindow() {
        searchWindow?.dismiss()
    }

    fun cleanWindow() {
        // Drops the reference without dismissing, so the next showAllTop call with an activity
        // builds a new window.
        searchWindow?.apply {
            searchWindow = null
        }
    }

    var isShowTypeWindow = false
        private set

    private fun setShowTypeState(showTypeWindow: Boolean) {
        isShowTypeWindow = showTypeWindow
    }

    fun showAllTop(activity: BaseActivity<MvpIView, MvpIPresenter<MvpIView>>, view: View, iSearch: ISearch, contains: ArrayList<SearchConditionDataItem>) {
        // An existing window is reused as is, so iSearch and contains only take effect on first
        // creation; refreshSearchWindow pushes new data.
        if (searchWindow == null) {
            searchWindow = SearchWindow(activity, R.layout.layout_exception_search, iSearch, contains)
        }
        searchWindow?.showAtLocationBottom(view, 0f)
    }

    fun refreshSearchWindow(contains: ArrayList<SearchConditionDataItem>) {
        searchWindow?.notifyData(contains)
    }

    /**
     * Does nothing if no search window has been created yet.
     */
    fun showAllTop(view: View) {
        if (searchWindow != null) {
            searchWindow?.showAtLocationBottom(view, 0f)
        }
    }

    /**
     * true 不存在searchWindow
     * false 存在searchWindow
     */
    fun searchWindowState(): Boolean {
        var isTrue = true
        if (searchWindow != null) isTrue = false
        return isTrue
    }

    /**
     * 配置辅助异常的查询条件
     */
    fun configAssistExceptParam(conditions: ArrayList<SearchConditionDataItem>) {
        searchCondition.clear()
        searchCondition.addAll(conditions)
    }

    /**
     * 获取辅助异常的查询条件
     */
    fun allAssistExceptParam(): MutableList<SearchConditionDataItem> {
        // Returns the live list, not a copy, so changes made by the caller alter the shared
        // conditions.
        return searchCondition
    }

    /**
     * 清空辅助类型下的查询条件
     */
    fun clearGlobalData() {
        searchCondition.clear()
    }

    companion object {
        /**
         * Eagerly created singleton; every caller shares its windows and conditions.
         */
        private val INSTANCE = SearchWindowManager()
        fun getInstance() = INSTANCE
    }
}
