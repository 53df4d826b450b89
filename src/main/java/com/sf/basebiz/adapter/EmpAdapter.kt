/*
 * Shows employees as number and full-name rows in item_emp, colouring the first occurrence of the
 * filter text in each field. setFilterStr stores the filter and refills the shown list with the
 * matching entries from a source list, while setData swaps the list but keeps the filter. A row
 * click hands that row's entry to the listener, and the last row hides its bottom divider.
 */
package com.sf.basebiz.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import com.sf.basebiz.R
import com.sf.basebiz.bean.EmpBean
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.adapter.SimpleTypeAdapter

/***********************************************************************************
 * @Description: 员工信息 Adapter
 **********************************************************************************/
class EmpAdapter(context: Context, lists: MutableList<EmpBean?>?) : SimpleTypeAdapter<EmpBean?>(context, lists) {
    private var itemClickListener: OnEmpItemClickListener? = null
    /**
     * Text to highlight, where empty means no highlight; only setFilterStr changes it.
     */
    private var filterStr: String = ""

    public override fun layoutId(): Int {
        return R.layout.item_emp
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val emp_ll: View = holder.getViewForId(R.id.ll_emp)
        val emp_no: TextView = holder.getViewForId(R.id.tv_emp_no) as TextView
        val emp_name: TextView = holder.getViewForId(R.id.tv_emp_name) as TextView
        // Null fields become empty text, which skips highlighting and shows as blank.
        var empName: SpannableString = SpannableString("")
        if (mLists.get(position)?.fullName != null) {
            empName = SpannableString(mLists.get(position)?.fullName)
        }
        var userNo: SpannableString = SpannableString("")
        if (mLists.get(position)?.userNo != null) {
            userNo = SpannableString(mLists.get(position)?.userNo)
        }
        // 高亮显示与过滤关键字匹配的部分
        try {
            if (!TextUtils.isEmpty(userNo) && !TextUtils.isEmpty(filterStr)) {
                // indexOf is case-sensitive and finds only the first match: number "1212" with
                // filter "12" gives index 0, so characters 0 and 1 are coloured because span end 2
                // is exclusive.
                val index: Int = userNo.toString().indexOf(filterStr)
                if (index >= 0) userNo.setSpan(
                    ForegroundColorSpan(UiUtils.getResources().getColor(R.color.Color_P)), index, index + filterStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (!TextUtils.isEmpty(empName) && !TextUtils.isEmpty(filterStr)) {
                val index: Int = empName.toString().indexOf(filterStr)
                if (index >= 0) empName.setSpan(
                    ForegroundColorSpan(UiUtils.getResources().getColor(R.color.Color_P)), index, index + filterStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } catch (e: Exception) {
            // A failure while colouring is only logged, and the texts are still set below,
            // possibly uncoloured.
            Log.e("EmpInfoAdapter", e.toString())
        }
        emp_no.setText(userNo)
        emp_name.setText(empName)
        emp_ll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Reads the entry from mLists at click time, at the position captured when the row
                // was bound.
                itemClickListener?.onEmpItemClick(mLists.get(position))
            }
        })
        // Both branches set the divider explicitly, so a holder never keeps the visibility from an
        // earlier bind.
        if (position == mLists.size - 1) {
            holder.getViewForId<View>(R.id.line_bottom).setVisibility(View.GONE)
        } else {
            holder.getViewForId<View>(R.id.line_bottom).setVisibility(View.VISIBLE)
        }
    }

    fun setData(lists: MutableList<EmpBean?>) {
        this.mLists = lists
        notifyDataSetChanged()
    }

    fun setFilterStr(filter: String, originList: MutableList<EmpBean?>) {
        this.filterStr = filter
        val filterEmpInfoList: MutableList<EmpBean?> = ArrayList()
        // The continue stops an entry that matches on both fields from being added twice. An empty
        // filter keeps every entry with a non-null number or name.
        for (empInfo in originList) {
            if (empInfo?.userNo?.contains(filter) == true) {
                filterEmpInfoList.add(empInfo)
                continue
            }
            if (empInfo?.fullName?.contains(filter) == true) {
                filterEmpInfoList.add(empInfo)
            }
        }
        // The matches are gathered before mLists is cleared, so originList may be mLists itself.
        mLists.clear()
        mLists.addAll(filterEmpInfoList)
        notifyDataSetChanged()
    }

    fun setOnEmpItemClickListener(listener: OnEmpItemClickListener?) {
        this.itemClickListener = listener
    }

    interface OnEmpItemClickListener {
        fun onEmpItemClick(empBean: EmpBean?)
    }
}
