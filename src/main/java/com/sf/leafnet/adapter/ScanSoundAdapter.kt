/*
 * Lists scan sound options and reports two kinds of tap to one mListener with the bind-time
 * position: taps on the whole row and taps on its check icon. The adapter keeps no selection state
 * itself. mListener is read at tap time, so it can be set at any point.
 */
package com.sf.leafnet.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.sf.basebiz.base.BaseBindingAdapter
import com.sf.leafnet.R
import com.sf.leafnet.bean.ScanSoundItemBean
import com.sf.leafnet.databinding.ItemScanSoundListBinding

class ScanSoundAdapter(cxt: Context) : BaseBindingAdapter<ScanSoundItemBean, ItemScanSoundListBinding>(cxt) {
    private var mContext: Context? = null

    init {
        mContext = cxt
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_scan_sound_list
    }

    override fun onBindItem(binding: ItemScanSoundListBinding?, item: ScanSoundItemBean?, pos: Int) {
        binding?.let {
            it.itemBean = item
        }
        // Resetting to normal weight on each bind keeps a recycled row from carrying over another
        // typeface.
        binding?.tvScanSoundTitle?.setTypeface(null, Typeface.NORMAL)
        binding?.root?.also {
            it.setOnClickListener {
                mListener?.onItemClick(pos)
            }
        }
        // The icon has its own listener and consumes its click, so tapping it calls onCheckClick
        // and not onItemClick.
        binding?.ivScanSoundCheck?.also {
            it.setOnClickListener {
                mListener?.onCheckClick(pos)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without a parent, so RecyclerView gives the row default layout params when it
        // adds it.
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutResId(viewType), null, false)
        return BaseBindingViewHolder((binding as ItemScanSoundListBinding).root)
    }

    var mListener: OnClickListener? = null

    /**
     * Both callbacks take a nullable Int, though this adapter passes pos in each call.
     */
    interface OnClickListener {
        fun onItemClick(item: Int?)
        fun onCheckClick(item: Int?)
    }
}
