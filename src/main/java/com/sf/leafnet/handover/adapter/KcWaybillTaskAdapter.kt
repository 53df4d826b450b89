/*
 * Binds truck loading waybill tasks to rows through data binding, passing each KcWaybillBean to
 * the layout's itemBean variable; every view type uses the same layout.
 */
package com.sf.leafnet.handover.adapter

import android.content.Context
import com.sf.basebiz.base.BaseBindingAdapter
import com.sf.leafnet.handover.R
import com.sf.leafnet.handover.bean.KcWaybillBean
import com.sf.leafnet.handover.databinding.RvItemKcWaybillTaskBinding

/**
 * 卡车配载详情-运单任务adapter
 */
class KcWaybillTaskAdapter(cxt: Context) :
    BaseBindingAdapter<KcWaybillBean, RvItemKcWaybillTaskBinding?>(cxt) {
    /**
     * 获取item的布局id
     */
    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.rv_item_kc_waybill_task
    }

    override fun onBindItem(
        binding: RvItemKcWaybillTaskBinding?,
        item: KcWaybillBean,
        pos: Int
    ) {
        // When the binding is null, the item is not bound.
        binding?.itemBean = item
    }


}
