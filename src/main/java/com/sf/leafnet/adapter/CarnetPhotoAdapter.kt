/*
 * Shows one group of photos whose last item may be an add placeholder. addAll feeds each bean
 * through addItem, which inserts before the placeholder and trims the list to mMaxImgCount.
 * onBindItem draws either the placeholder's drawable or the photo URL through GlideUtils. Taps on
 * any cell reach mListener with the group position, the cell position and this adapter, so the
 * listener can edit the items and refresh.
 */
package com.sf.leafnet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.sf.basebiz.base.BaseBindingAdapter
import com.sf.basebiz.image.GlideUtils
import com.sf.leafnet.bean.CarnetPhotoRvItemBean
import com.sf.leafnet.oldnet.R
import com.sf.leafnet.oldnet.databinding.RvItemCarnetPhotoBinding

class CarnetPhotoAdapter(groupPos: Int, minImgCount: Int, maxImgCount: Int, cxt: Context) : BaseBindingAdapter<CarnetPhotoRvItemBean, RvItemCarnetPhotoBinding>(cxt) {
    var mGroupPos: Int /* 图片组件所在列表的位置 */
    var mMinImgCount: Int /* 图片数量最小值*/
    var mMaxImgCount: Int /* 图片数量最大值*/

    init {
        mGroupPos = groupPos
        mMinImgCount = minImgCount
        mMaxImgCount = maxImgCount
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.rv_item_carnet_photo
    }

    // The last item is the "add" placeholder; photos are inserted before it and it is dropped once the maximum is reached
    private fun addItem(bean: CarnetPhotoRvItemBean) {
        // size - 1 counts only the photos, leaving out the placeholder.
        if (items.size - 1 < mMaxImgCount && items.lastOrNull()?.isAddPic == true) {
            // items must already hold the placeholder as the last item; otherwise nothing is added.
            items.add(items.size - 1, bean)
        }
        // Example with max 3 and items [A, B, add]: 2 < 3, so C goes in at index 2, giving [A, B,
        // C, add]. Size 4 > 3 then removes index 3, the placeholder, leaving [A, B, C].
        if (items.size > mMaxImgCount) {
            items.removeAt(mMaxImgCount)
        }
    }

    /**
     * Beans are added in order, and once the placeholder is gone the rest are skipped. No notify
     * call is made here, so the caller must refresh the view.
     */
    fun addAll(beans: MutableList<CarnetPhotoRvItemBean>?) {
        beans?.forEach {
            addItem(it)
        }
    }

    override fun onBindItem(binding: RvItemCarnetPhotoBinding?, item: CarnetPhotoRvItemBean?, pos: Int) {
        binding?.run {
            itemBean = item
        }
        if (binding?.itemBean?.isAddPic == true) {
            item?.resId?.let { binding?.ivPhoto?.setImageResource(it) }
        } else {
            // Photo cells load item.url through GlideUtils, with sizes read from the x220 and x20
            // dimension resources.
            GlideUtils.load(binding?.ivPhoto, item?.url, context.resources.getDimensionPixelSize(R.dimen.x220), context.resources.getDimensionPixelSize(R.dimen.x220), context.resources.getDimensionPixelSize(R.dimen.x20))
        }

        binding?.root?.also {
            it.setOnClickListener{
                // The placeholder and photo cells share this callback; pos is the bind-time
                // position.
                mListener?.onPhotoClick(mGroupPos, pos, this)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing parent with attachToParent false gives the row layout params from the parent
        // while leaving RecyclerView to attach it.
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(this.context), getLayoutResId(viewType), parent, false)
        return BaseBindingViewHolder((binding as RvItemCarnetPhotoBinding).root)
    }

    // =========================================  拍照选择回调  ==========================================
    var mListener: OnPhotoClickListener? = null

    interface OnPhotoClickListener {
        /**
         * 点击摄影选择
         * @param groupPos 图片组件所在列表的位置
         * @param childPos 图片解决所在图片组件的位置
         * @param adapter 图片列表适配器
         */
        fun onPhotoClick(groupPos: Int, childPos: Int, adapter: CarnetPhotoAdapter)
    }
}
