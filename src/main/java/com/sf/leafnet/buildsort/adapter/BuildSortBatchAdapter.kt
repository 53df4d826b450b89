/*
 * Binds each PopBottomDialogBean in the list to one batch row, reusing inflated rows through a
 * ViewHolder stored in the view's tag. Every bind first puts the row back into a default state:
 * gray stroke, gray text, normal typeface, all optional parts hidden and any pending bold task
 * cancelled. It then applies the bean: a two-line layout when contentExtend3 has text, otherwise
 * one line, a recommend tag when contentExtend2 has text, blue styling for checked items, and a
 * gray override for itemTag "OV". The reset has to come first because a recycled row still carries
 * whatever the previous position set.
 */
package com.sf.leafnet.buildsort.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.sf.basebiz.bean.PopBottomDialogBean
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.adapter.CommonBaseAdapter
import com.sf.leafnet.buildsort.R

class BuildSortBatchAdapter(context: Context) :
    CommonBaseAdapter<PopBottomDialogBean>(context) {
    override fun getViewChild(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View? {
        val holder: ViewHolder
        var view: View? = null
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // child views are looked up once and cached in the holder.
        if (convertView == null) {
            holder = ViewHolder()
            view = mInflater.inflate(R.layout.item_batch_info, null)
            holder.llBatch = view.findViewById<LinearLayout>(R.id.llBatch)
            holder.tvBatchSingle = view.findViewById(R.id.tvBatchSingle)
            holder.llWithCount = view.findViewById<LinearLayout>(R.id.llWithCount)
            holder.tvBatchTop = view.findViewById(R.id.tvBatchTop)
            holder.tvBatchBottom = view.findViewById(R.id.tvBatchBottom)
            holder.tvRecommendTag = view.findViewById(R.id.tvRecommendTag)
            view.tag = holder
        } else {
            view = convertView
            // The tag was set when the row was first inflated, so a recycled view always carries
            // its ViewHolder.
            holder = convertView?.tag as ViewHolder
        }

        // If the bean is null, the let block below is skipped and the row keeps only the reset
        // state, with both text layouts hidden.
        val bean: PopBottomDialogBean? = mList.get(position)

        //初始化界面
        holder!!.tvRecommendTag?.visibility = View.GONE
        holder!!.llWithCount?.visibility = View.GONE
        holder!!.tvBatchSingle?.visibility = View.GONE
        // This cancels a bold Runnable still queued from an earlier bind of this recycled row.
        // Without it, a row rebound to an unchecked item could turn bold 100 ms later.
        holder!!.llBatch?.removeCallbacks(holder!!.boldTask)
        holder!!.tvBatchSingle?.setTypeface(null, Typeface.NORMAL)
        holder!!.tvBatchTop?.setTypeface(null, Typeface.NORMAL)
        holder!!.llBatch?.background = UiUtils.getDrawable(R.drawable.bg_gray_stroke_radius_20)
        holder!!.tvBatchSingle?.setTextColor(UiUtils.getColor(R.color.color999999))
        holder!!.tvBatchTop?.setTextColor(UiUtils.getColor(R.color.color999999))
        holder!!.tvBatchBottom?.setTextColor(UiUtils.getColor(R.color.color999999))

        bean?.let {
            // Example: contentExtend3 "12" shows mainContent on the top line and "12" below it,
            // while a blank value shows mainContent in the single-line view only.
            if (StringUtil.isNotBlank(bean.contentExtend3)) {
                holder!!.llWithCount?.visibility = View.VISIBLE
                holder!!.tvBatchTop?.text = bean?.mainContent
                holder!!.tvBatchBottom?.text = bean?.contentExtend3
            } else {
                holder!!.tvBatchSingle?.visibility = View.VISIBLE
            }
            // The single-line text is set in both branches, even when that view is hidden.
            holder!!.tvBatchSingle?.text = bean?.mainContent

            //推荐标签
            if (StringUtil.isNotBlank(bean.contentExtend2)) {
                holder!!.tvRecommendTag?.visibility = View.VISIBLE
                holder!!.tvRecommendTag?.text = UiUtils.getString(R.string.pbc_build_plan_tag)
            }

            if (bean.isCheck) {
                holder!!.llBatch?.background =
                    UiUtils.getDrawable(R.drawable.bg_blue_stroke_radius_20)
                holder!!.tvBatchSingle?.setTextColor(UiUtils.getColor(R.color.Color_P))
                holder!!.tvBatchTop?.setTextColor(UiUtils.getColor(R.color.Color_P))
                holder!!.tvBatchBottom?.setTextColor(UiUtils.getColor(R.color.Color_P))
                // The task is kept in the holder so the next bind of this view can remove it
                // before it runs.
                holder!!.boldTask = Runnable {
                    holder!!.tvBatchSingle?.setTypeface(null, Typeface.BOLD)
                    holder!!.tvBatchTop?.setTypeface(null, Typeface.BOLD)
                }
                // Bold is applied 100 ms after the bind on the row's message queue, not right
                // away.
                holder!!.llBatch?.postDelayed(holder!!.boldTask, 100)
            }

            //禁用的全部添加颜色
            if (TextUtils.equals(bean?.itemTag, "OV")) {
                // This color is set after the checked colors, so it replaces them, but a checked
                // "OV" row still keeps the blue background and the delayed bold.
                holder!!.tvBatchSingle?.setTextColor(UiUtils.getColor(R.color.divider_line))
                holder!!.tvBatchTop?.setTextColor(UiUtils.getColor(R.color.divider_line))
                holder!!.tvBatchBottom?.setTextColor(UiUtils.getColor(R.color.divider_line))
            }

        }
        return view
    }

    /**
     * Holds the child views found once per inflated row, plus the bold Runnable still pending for
     * that row.
     */
    class ViewHolder {
        var llBatch: LinearLayout? = null
        var tvBatchSingle: TextView? = null
        var llWithCount: LinearLayout? = null
        var tvBatchTop: TextView? = null
        var tvBatchBottom: TextView? = null
        var tvRecommendTag: TextView? = null
        var boldTask: Runnable? = null
    }
}
