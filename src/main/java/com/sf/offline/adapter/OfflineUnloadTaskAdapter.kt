/*
 * Binds offline unload tasks to rows and reports taps on the go-unload button to a listener.
 * OfflineTaskUtils decides the address block's visibility and builds the destination text.
 */
package com.sf.offline.adapter

import android.content.Context
import android.text.Html
import com.sf.basebiz.bean.offline.OfflineUnloadTaskBean
import com.sf.leafnet.mvvmbase.view.adapter.BaseBindingAdapter
import com.sf.offline.R
import com.sf.offline.databinding.ItemUnloadTaskBinding
import com.sf.offline.utils.OfflineTaskUtils

class OfflineUnloadTaskAdapter(cxt: Context) : BaseBindingAdapter<OfflineUnloadTaskBean, ItemUnloadTaskBinding>(cxt) {
    private var listener: OnUnloadTaskItemListener<OfflineUnloadTaskBean>? = null

    /**
     * This accepts null, which detaches the current listener.
     */
    fun setItemListener(listener: OnUnloadTaskItemListener<OfflineUnloadTaskBean>?) {
        this.listener = listener
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_unload_task
    }

    override fun onBindItem(binding: ItemUnloadTaskBinding?, item: OfflineUnloadTaskBean?, pos: Int) {
        binding?.bean = item
        binding?.llAddress?.visibility = OfflineTaskUtils.getUnloadNotAddrVisibility(binding?.bean)
        // The destination builder's result is parsed as HTML, so any markup in it renders as
        // styling.
        binding?.tvLineIndex?.text = Html.fromHtml(OfflineTaskUtils.getUnloadDest(item).toString())

        // A tap is forwarded with the bound pos only when item is non-null and a listener is set.
        binding?.tvGoUnload?.setOnClickListener {
            item?.run {
                listener?.onItemClick(pos, item)
            }
        }
    }
}
