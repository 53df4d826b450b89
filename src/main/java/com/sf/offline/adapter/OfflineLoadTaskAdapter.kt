/*
 * Binds offline load tasks to rows and reports taps on the go-load button to a listener.
 * OfflineTaskUtils decides the address block's visibility and builds the destination text.
 */
package com.sf.offline.adapter

import android.content.Context
import android.text.Html
import com.sf.basebiz.bean.offline.OfflineLoadTaskBean
import com.sf.leafnet.mvvmbase.view.adapter.BaseBindingAdapter
import com.sf.offline.R
import com.sf.offline.databinding.ItemOfflineLoadTaskBinding
import com.sf.offline.utils.OfflineTaskUtils

class OfflineLoadTaskAdapter(cxt: Context) : BaseBindingAdapter<OfflineLoadTaskBean, ItemOfflineLoadTaskBinding>(cxt) {
    private var listener: OnLoadTaskItemListener<OfflineLoadTaskBean>? = null

    fun setItemListener(listener: OnLoadTaskItemListener<OfflineLoadTaskBean>) {
        this.listener = listener
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_offline_load_task
    }

    override fun onBindItem(binding: ItemOfflineLoadTaskBinding?, item: OfflineLoadTaskBean?, pos: Int) {
        binding?.bean = item
        binding?.llAddress?.visibility = OfflineTaskUtils.getNotAddrVisibility(binding?.bean)
        // The destination builder's result is parsed as HTML, so any markup in it renders as
        // styling.
        binding?.tvLineIndex?.text = Html.fromHtml(OfflineTaskUtils.getLoadDest(item).toString())

        // A tap is forwarded with the bound pos only when item is non-null and a listener is set.
        binding?.tvGoLoad?.setOnClickListener {
            item?.run {
                listener?.onItemClick(pos, item)
            }
        }
    }
}
