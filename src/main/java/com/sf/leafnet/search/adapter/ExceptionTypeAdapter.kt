/*
 * Lists exception types with their counts and lets the user toggle each one on or off. Tapping a
 * row flips that bean's isSelect flag and redraws the whole list so colours and the check icon
 * follow the flag. It then sends every currently selected type to the IExceptionType callback.
 */
package com.sf.leafnet.search.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.sf.basebiz.utils.UiUtils
import com.sf.commui.adapter.SimpleTypeAdapter
import com.sf.leafnet.search.R
import com.sf.leafnet.search.bean.ExceptionTypeTotal
import com.sf.leafnet.search.data.IExceptionType

class ExceptionTypeAdapter(
    context: Context, list: ArrayList<ExceptionTypeTotal>, private var exceptionSelect: IExceptionType?
) : SimpleTypeAdapter<ExceptionTypeTotal>(context, list) {

    override fun layoutId(): Int {
        return R.layout.item_type_count;
    }

    /**
     * Selected rows use the gray_3 colour and show the check image, while unselected rows use
     * gray_6 and hide it.
     */
    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val tvTypeName = holder.getViewForId(R.id.tvTypeName) as TextView
        val tvTypeCount = holder.getViewForId(R.id.tvTypeCount) as TextView
        val imgSelect = holder.getViewForId(R.id.imgSelect) as ImageView

        val bean = lists[position]
        if (typeIsSelect(bean)) {
            tvTypeCount.setTextColor(UiUtils.getColor(R.color.text_color_gray_3));
            tvTypeName.setTextColor(UiUtils.getColor(R.color.text_color_gray_3));
            imgSelect.visibility = View.VISIBLE
        } else {
            tvTypeCount.setTextColor(UiUtils.getColor(R.color.text_color_gray_6));
            tvTypeName.setTextColor(UiUtils.getColor(R.color.text_color_gray_6));
            imgSelect.visibility = View.GONE
        }
        tvTypeCount.text = bean.total.toString()
        tvTypeName.text = bean.name

        // The listener captures this row's bean, so the toggle acts on the data object rather than
        // on the adapter position.
        holder.itemView.setOnClickListener {
            bean.isSelect = !bean.isSelect
            notifySimpleDataAll()
            selectType()
        }
    }

    private fun typeIsSelect(typeBean: ExceptionTypeTotal): Boolean {
        if (typeBean.isSelect) {
            return true;
        }

        return false;
    }

    /**
     * Builds a fresh list on every tap, so the callback gets the full current selection, which is
     * empty when nothing is selected. No call is made when exceptionSelect is null.
     */
    private fun selectType() {
        val typeList = ArrayList<ExceptionTypeTotal>()
        lists.forEach {
            if (it.isSelect) {
                typeList.add(it)
            }
        }
        exceptionSelect?.onSelectExceptionType(typeList)
    }

}
