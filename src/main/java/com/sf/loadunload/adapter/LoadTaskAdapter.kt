/*
 * Binds rows of load tasks. LoadTaskUtils decides each row's status background, the visibility of
 * the tag, address and buttons, the check button's text and colour, and the HTML destination. Four
 * click targets report to OnTaskItemListener.
 */
package com.sf.loadunload.adapter

import android.content.Context
import android.text.Html
import com.sf.basebiz.utils.UiUtils
import com.sf.leafnet.mvvmbase.view.adapter.BaseBindingAdapter
import com.sf.loadunload.R
import com.sf.loadunload.bean.OMCSVehicleLoadTaskListAppDto
import com.sf.loadunload.databinding.ItemLoadTaskBinding
import com.sf.loadunload.utils.LoadTaskUtils

/**
 * 装车任务适配器
 */
class LoadTaskAdapter(cxt: Context) : BaseBindingAdapter<OMCSVehicleLoadTaskListAppDto, ItemLoadTaskBinding>(cxt) {

    private var listener: OnTaskItemListener<OMCSVehicleLoadTaskListAppDto>? = null

    fun setItemListener(listener: OnTaskItemListener<OMCSVehicleLoadTaskListAppDto>?) {
        this.listener = listener
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_load_task
    }

    /**
     * Every helper reads the bean back from the binding, so all of them see this item. A null
     * binding skips every step.
     */
    override fun onBindItem(binding: ItemLoadTaskBinding?, item: OMCSVehicleLoadTaskListAppDto, pos: Int) {
        binding?.bean = item
        binding?.tvProcess?.background = UiUtils.getDrawable(LoadTaskUtils.getTaskStatusBackGround(binding?.bean))
        binding?.tvDayTag?.visibility = LoadTaskUtils.getDayTagVisibility(binding?.bean)
        binding?.llAddress?.visibility = LoadTaskUtils.getNotAddrVisibility(binding?.bean)
        // Only the vehicleCheck field decides this visibility, while the other helpers receive the
        // whole bean.
        binding?.tvCheckVehicle?.visibility = LoadTaskUtils.getCheckButtonVisibility(binding?.bean?.vehicleCheck)
        binding?.tvCheckVehicle?.text = LoadTaskUtils.getCheckButtonText(binding?.bean)
        binding?.tvCheckVehicle?.setTextColor(LoadTaskUtils.getCheckButtonTextColor(binding?.bean))
        binding?.tvGoLoad?.visibility = LoadTaskUtils.getLoadButtonVisibility(binding?.bean)
        // The destination's toString() is parsed as HTML, so any markup in it is rendered.
        binding?.tvTaskDest?.text = Html.fromHtml(LoadTaskUtils.getLoadDest(item).toString())
        binding?.tvAdvanceLoad?.visibility = LoadTaskUtils.getAdvanceLoadVisibility(binding?.bean)
        //检车
        binding?.tvCheckVehicle?.setOnClickListener {
            listener?.onVehicleCheckClick(pos, item)
        }
        //装车
        binding?.tvGoLoad?.setOnClickListener {
            // The go-load button uses the overload that takes position and item.
            listener?.onItemClick(pos, item)
        }
        binding?.rlLoadDetail?.setOnClickListener {
            // The detail area uses the overload that takes only the item.
            listener?.onItemClick(item)
        }
        //提前上货
        binding?.tvAdvanceLoad?.setOnClickListener {
            listener?.onItemAdvanceLoad(pos, item)
        }
    }
}
