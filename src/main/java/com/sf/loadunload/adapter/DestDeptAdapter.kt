/*
 * Binds department strings to rows and colours the first place in each row where the filter text
 * occurs. A tap on a row passes its position and text to OnDeptItemListener.
 */
package com.sf.loadunload.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.sf.basebiz.utils.UiUtils
import com.sf.leafnet.mvvmbase.view.adapter.BaseBindingAdapter
import com.sf.loadunload.R
import com.sf.loadunload.databinding.ItemDestDeptBinding
import java.util.Locale

class DestDeptAdapter(cxt: Context) : BaseBindingAdapter<String, ItemDestDeptBinding>(cxt) {
    private var listener: OnDeptItemListener<String>? = null

    /**
     * Filter text. It is applied only when items are next bound, because setStartWithStr just
     * stores it.
     */
    private var startStr: String? = null

    fun setItemListener(listener: OnDeptItemListener<String>?) {
        this.listener = listener
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_dest_dept
    }

    /**
     * The filter is uppercased but the item is not, so the match is case-sensitive against the
     * uppercased text. For example, filter "sz" on "ASZ1" finds index 1, so characters 1 to 3
     * ("SZ") are coloured. On "asz1" nothing is coloured.
     */
    override fun onBindItem(binding: ItemDestDeptBinding?, item: String, pos: Int) {
        binding?.dept = item
        val ret = SpannableString(item)
        if (!TextUtils.isEmpty(startStr)) {
            // indexOf finds the first occurrence anywhere in the item, not only at its start.
            val index = startStr?.uppercase(Locale.getDefault())?.let { item.indexOf(it) }
            val endIndex = index?.let { index + (startStr?.length ?: 0) }
            if (index != null && index > -1 && endIndex != null) {
                ret.setSpan(
                    ForegroundColorSpan(UiUtils.getResources().getColor(R.color.Color_P)),
                    index,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        binding?.tvDeptInfo?.text = ret
        binding?.tvDeptInfo?.setOnClickListener {
            listener?.onItemClick(pos, item)
        }
    }

    fun setStartWithStr(startWithStr: String?) {
        this.startStr = startWithStr
    }
}
