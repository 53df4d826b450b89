/*
 * Binds destination department entries, each with a load count, to selectable rows and forwards
 * taps to a listener. Each bean's selectTag flag decides the selected look. The row's position
 * decides which corner-rounded background it gets.
 */
package com.sf.offline.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import com.sf.basebiz.base.BaseBindingAdapter
import com.sf.basebiz.utils.UiUtils
import com.sf.offline.R
import com.sf.offline.bean.VehicleCodeDestBean
import com.sf.offline.databinding.ItemLoadDestInfoBinding
import java.util.Locale

class OfflineLoadDestAdapter(context: Context) : BaseBindingAdapter<VehicleCodeDestBean, ItemLoadDestInfoBinding>(context) {

    /**
     * This stays null until setItemListener is called, and taps made before then are dropped.
     */
    private var listener: OnDestItemListener<VehicleCodeDestBean>? = null

    fun setItemListener(listener: OnDestItemListener<VehicleCodeDestBean>) {
        this.listener = listener
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_load_dest_info
    }

    override fun onBindItem(binding: ItemLoadDestInfoBinding?, item: VehicleCodeDestBean?, pos: Int) {
        binding?.bean = item
        binding?.tvTaskCode?.text = item?.destDeptCode
        // A loadCount of 12 shows as "(12)".
        binding?.tvTaskNumber?.text = String.format(Locale.getDefault(), "(%d)", item?.loadCount)
        // Only an explicit true counts as selected, so a null item or flag is drawn unselected.
        if (item?.selectTag == true) {
            binding?.vBottomFlag?.visibility = View.VISIBLE
            // isSelected lets the selector backgrounds set below show their selected state.
            binding?.llItem?.isSelected = true
            binding?.tvTaskCode?.setTextColor(UiUtils.getColor(R.color.color_FF232323))
            binding?.tvTaskCode?.setTypeface(null, Typeface.BOLD)
        } else {
            binding?.vBottomFlag?.visibility = View.GONE
            binding?.llItem?.isSelected = false
            binding?.tvTaskCode?.setTextColor(UiUtils.getColor(R.color.Color_B))
            binding?.tvTaskCode?.setTypeface(null, Typeface.NORMAL)
        }
        // The first row gets a top-left corner, middle rows get none and the last row gets a
        // bottom-left corner. A single-row list takes only the top-left case. With two rows, pos 0
        // takes the top and pos 1 the bottom.
        if (pos == 0) {
            binding?.llItem?.background = UiUtils.getDrawable(R.drawable.bg_load_vehicle_dest_selector_top_left_corner_20)
        }
        if (pos != 0 && pos < items.size - 1) {
            binding?.llItem?.background = UiUtils.getDrawable(R.drawable.bg_load_vehicle_dest_selector_no_corners)
        }
        if (pos != 0 && pos == items.size - 1) {
            binding?.llItem?.background = UiUtils.getDrawable(R.drawable.bg_load_vehicle_dest_selector_bottom_left_corner_20)
        }
        // The listener receives the pos captured at bind time. Nothing is sent when item is null.
        binding?.llItem?.setOnClickListener {
            item?.let { listener?.onItemClick(pos, it) }
        }
    }
}
