/*
 * Binds employee rows and sends delete taps to a page listener, with the row's empCode, rather
 * than removing items here. The click handler reads mListener when the tap happens, so setListener
 * works whether it is called before or after binding.
 */
package com.sf.leafnet.adapter

import android.content.Context

import com.sf.basebiz.base.BaseBindingAdapter
import com.sf.basebiz.bean.ColdtrayEmpCodeBean
import com.sf.leafnet.R
import com.sf.leafnet.databinding.RvItemColdtrayEmpBinding
import com.sf.leafnet.view.listener.ColdtrayEmpPageListener

class ColdtrayEmpCodeAdapter(cxt: Context) : BaseBindingAdapter<ColdtrayEmpCodeBean, RvItemColdtrayEmpBinding>(cxt) {
    private var mListener: ColdtrayEmpPageListener? = null

    fun setListener(listener: ColdtrayEmpPageListener?) {
        mListener = listener
    }

    override fun onBindItem(binding: RvItemColdtrayEmpBinding?, item: ColdtrayEmpCodeBean?, pos: Int) {
        binding?.apply {
            empBean = item
        }
        binding?.ivDel?.also {
            it.setOnClickListener {
                // With no listener set the tap does nothing, and a null item passes a null
                // empCode.
                mListener?.showDelConfirmDlg(context, item?.empCode)
            }
        }
    }

    override fun getLayoutResId(viewType: Int) = R.layout.rv_item_coldtray_emp

}
