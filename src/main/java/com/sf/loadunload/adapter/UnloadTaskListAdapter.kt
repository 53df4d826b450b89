/*
 * Binds rows of unload tasks, with UnloadTaskListUtils deciding the status background, the
 * visibility of the tag, address and unload button, and the HTML destination. The unload button
 * reports its position and item to OnUnloadItemListener.
 */
package com.sf.loadunload.adapter

import android.content.Context
import android.text.Html
import com.sf.basebiz.utils.UiUtils
import com.sf.leafnet.mvvmbase.view.adapter.BaseBindingAdapter
import com.sf.loadunload.R
import com.sf.loadunload.bean.OMCSVehicleUnloadTaskListAppDto
import com.sf.loadunload.databinding.ItemUnloadTaskListBinding
import com.sf.loadunload.utils.UnloadTaskListUtils

class UnloadTaskListAdapter(cxt: Context) : BaseBindingAdapter<OMCSVehicleUnloadTaskListAppDto, ItemUnloadTaskListBinding>(
    cxt
) {
    private var listener: OnUnloadItemListener<OMCSVehicleUnloadTaskListAppDto>? = null

    fun setItemListener(listener: OnUnloadItemListener<OMCSVehicleUnloadTaskListAppDto>?) {
        this.listener = listener
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_unload_task_list
    }

    /**
     * The bean is set first so that each helper reads the same item back from the binding. A null
     * binding skips every step.
     */
    override fun onBindItem(binding: ItemUnloadTaskListBinding?, item: OMCSVehicleUnloadTaskListAppDto, pos: Int) {
        binding?.bean = item
        binding?.tvProcess?.background = UiUtils.getDrawable(UnloadTaskListUtils.getTaskStatusBackGround(binding?.bean))
        binding?.tvDayTag?.visibility = UnloadTaskListUtils.getDayTagVisibility(binding?.bean)
        binding?.llAddress?.visibility = UnloadTaskListUtils.getNotAddrVisibility(binding?.bean)
        binding?.tvGoUnload?.visibility = UnloadTaskListUtils.getUnloadButtonVisibility(binding?.bean)
        // The destination's toString() is parsed as HTML, so any markup in it is rendered.
        binding?.tvTaskDest?.text = Html.fromHtml(UnloadTaskListUtils.getUnloadDest(item).toString())
        // The listener is set again on every bind with the current position. Clicks do nothing
        // while no listener is set.
        binding?.tvGoUnload?.setOnClickListener {
            listener?.onItemClick(pos, item)
        }
    }
}
