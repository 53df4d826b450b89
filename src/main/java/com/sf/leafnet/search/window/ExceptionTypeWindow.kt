/*
 * Shows a popup list of exception types where the user ticks entries, then reports the chosen set
 * back through IExceptionType. The constructor copies the offered types and any prior selection,
 * builds the RecyclerView adapter over the copied list, and sets each item's isSelect from the
 * prior selection. The adapter pushes its current selection into selectTypes. The confirm button
 * hands that list to the caller, while tapping the background re-applies selectTypes, asks the
 * caller to reset and closes. Both closing paths go through SearchWindowManager, so its shown flag
 * stays in step.
 */
package com.sf.leafnet.search.window

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sf.commui.view.BasePopupWindow
import com.sf.leafnet.search.R
import com.sf.leafnet.search.adapter.ExceptionTypeAdapter
import com.sf.leafnet.search.bean.ExceptionTypeTotal
import com.sf.leafnet.search.data.IExceptionType

/**
 * @description 任务类型选择
 */
class ExceptionTypeWindow(type: ArrayList<ExceptionTypeTotal>,
                          context: Context,
                          layoutId: Int,
                          exceptionSelect: IExceptionType,
                          selectType: ArrayList<ExceptionTypeTotal>?) : BasePopupWindow(context, layoutId) {

    /**
     * Holds the same item objects as the caller's list, so isSelect changes made here are seen by
     * the caller too.
     */
    private val types = ArrayList<ExceptionTypeTotal>()
    private val selectTypes = ArrayList<ExceptionTypeTotal>()// 选中的类型
    private val exceptionSelect: IExceptionType? = exceptionSelect
    private var mRyTypeSelect: RecyclerView? = null
    private var mTvExceptionTypeReset: TextView? = null
    private var adapter: ExceptionTypeAdapter? = null
    private var mTvExceptionTypeSure: TextView? = null

    init {
        types.clear()
        types.addAll(type)
        if (selectType != null) selectTypes.addAll(selectType)
        // initList runs before loadInitData so the adapter exists when the flags are applied and
        // it is notified.
        initList()
        loadInitData()
    }

    private fun loadInitData() {
        loadSelectType(selectTypes, types)
        adapter?.notifySimpleDataAll()
    }

    private fun loadSelectType(selectType: ArrayList<ExceptionTypeTotal>, types: ArrayList<ExceptionTypeTotal>) {
        if (selectType.isEmpty()) {
            for (returns in types) {
                returns.isSelect = false
            }
        } else {
            for (returns in types) {
                // Matching is by exceptionType value, not by object identity: with types A, B, C
                // and a selection holding only B, just B ends up flagged.
                returns.isSelect = isContain(returns, selectType)
            }
        }
    }

    private fun isContain(returns: ExceptionTypeTotal, selectType: ArrayList<ExceptionTypeTotal>): Boolean {
        return selectType.filter { it.exceptionType == returns.exceptionType }.any()
    }


    override fun initView() {
        animationStyle = R.style.dialog_pop_animation
        mRyTypeSelect = mLayoutView.findViewById(R.id.ryTypeSelect)
        mTvExceptionTypeReset = mLayoutView.findViewById(R.id.tvExceptionTypeReset)
        mTvExceptionTypeSure = mLayoutView.findViewById(R.id.tvExceptionTypeSure)
        mLayoutView.findViewById<LinearLayout>(R.id.llBackground).setOnClickListener {
            loadInitData()
            exceptionSelect?.resetState()
            SearchWindowManager.getInstance().dismissTypeWindow()
        }
    }


    // BasePopupWindow calls initData() from its constructor, before this class's lists exist; the
    // list is set up from init instead.
    override fun initData() {
    }

    private fun initList() {
        val manager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        adapter = ExceptionTypeAdapter(mContext, types, object : IExceptionType {
            override fun onSelectExceptionType(types: ArrayList<ExceptionTypeTotal>?) {
                // Replaces the working selection with whatever the adapter reports; the caller
                // hears of it only when confirm is pressed.
                selectTypes?.clear()
                selectTypes?.addAll(types!!)
            }

            override fun resetState() {

            }
        })
        mRyTypeSelect?.layoutManager = manager
        mRyTypeSelect?.adapter = adapter
        // Reset clears every flag and the selection but does not notify the caller until confirm
        // is pressed.
        mTvExceptionTypeReset?.setOnClickListener {
            for (returns in types) {
                returns.isSelect = false
            }
            selectTypes.clear()
            adapter?.notifySimpleDataAll()
        }
        mTvExceptionTypeSure?.setOnClickListener {
            SearchWindowManager.getInstance().dismissTypeWindow()
            exceptionSelect?.onSelectExceptionType(selectTypes)
        }
    }

}
