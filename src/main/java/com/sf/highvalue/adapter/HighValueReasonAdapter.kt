/*
 * Shows reason strings as a single-choice list. A tap records the position and passes that row's
 * string straight to the listener. It then rebinds every row so that only the chosen row's icon is
 * marked selected.
 */
package com.sf.highvalue.adapter

import android.content.Context
import android.widget.TextView

import com.sf.commui.adapter.SimpleTypeAdapter
import com.sf.highvalue.HighValueSelectReasonListener
import com.sf.highvlaue.R

/**
 * Description: 原因设置
 */
class HighValueReasonAdapter(context: Context, lists: List<String>, listener: HighValueSelectReasonListener?,) :
        SimpleTypeAdapter<String>(context, lists) {

    //选中的位置
    private var selectPosition = -1

    //监听事件
    private var mListener : HighValueSelectReasonListener?  = listener

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val tvReasonDesc = holder.getViewForId(R.id.tvReasonDesc) as TextView
        val tvIcon = holder.getViewForId(R.id.tvIcon) as TextView
        tvReasonDesc.text = getLists()[position]
        // -1 means no row has been chosen yet, so no icon is marked.
        tvIcon.isSelected = (selectPosition != -1 && position == selectPosition)
        //item事件
        holder.itemView.setOnClickListener {
            // The position is stored before the full refresh so the rebind can highlight it, and
            // the reason is reported on every tap, including repeat taps.
            selectPosition = position
            mListener?.onSelectReason(getLists()[position])
            notifySimpleDataAll()
        }
    }

    /**
     * Rows inflate item_reason, which must contain tvReasonDesc and tvIcon.
     */
    override fun layoutId() = R.layout.item_reason

}
