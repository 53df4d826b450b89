/*
 * Adapter that lists waybill-number strings in the load-car item layout. It restyles each row to
 * show a fixed label above the number, with the arrow hidden. Tapping a row opens
 * QueryExpressActivity for that number and closes the current screen.
 */
package com.sf.leafnet.query.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.sf.basebiz.utils.UiUtils
import com.sf.commui.adapter.SimpleTypeAdapter
import com.sf.leafnet.query.R
import com.sf.leafnet.view.QueryExpressActivity

class KtContainerDetailAdapter(context: Context, lists: List<String>) : SimpleTypeAdapter<String>(context, lists) {
    override fun layoutId(): Int {
        return R.layout.new_load_car_adapter_item
    }

    /**
     * Each bind sets colour, text, typeface and arrow visibility explicitly, so no row depends on
     * what the layout or an earlier bind left.
     */
    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val tvCarTime = holder.getViewForId(R.id.tvCarTime) as TextView
        val tvLineCode = holder.getViewForId(R.id.tvLineCode) as TextView
        val ivArrow = holder.getViewForId(R.id.ivArrow) as ImageView
        tvCarTime.setTextColor(UiUtils.getColor(R.color.Color_B))
        tvCarTime.text = UiUtils.getString(R.string.except_son_group_express)
        tvLineCode.setTextColor(UiUtils.getColor(R.color.Color_P))
        tvLineCode.text = lists[position]
        // A null typeface with NORMAL gives the default family in plain style.
        tvLineCode.setTypeface(null, Typeface.NORMAL)
        ivArrow.setVisibility(View.GONE)
        // The position is captured at bind time, and the listener uses it to pick the waybill.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, QueryExpressActivity::class.java)
            intent.putExtra("key_query_waybill_no", lists[position])
            // The context must be an Activity for the cast below; finishing it means back
            // navigation skips this screen.
            context.startActivity(intent)
            (context as Activity).finish()
        }
    }
}
