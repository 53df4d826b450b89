/*
 * Lists photo-upload sections, each nesting its own CarnetPhotoAdapter in a three-column grid.
 * Every bind builds a fresh child adapter from the row's position, count limits and photos, and
 * gives it mPhotoClickListener so taps report their section index. The bind also bolds the section
 * title after a short delay and shows an example link for three picture types. Each child copies
 * mPhotoClickListener at bind time, so it must be set before rows bind.
 */
package com.sf.leafnet.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sf.basebiz.base.BaseBindingAdapter
import com.sf.leafnet.bean.CarnetUploadRvItemBean
import com.sf.leafnet.bean.ExamplePicType
import com.sf.leafnet.oldnet.R
import com.sf.leafnet.oldnet.databinding.RvItemCarnetUploadBinding
import com.sf.leafnet.widget.CarnetUploadImageDialog
import com.tencent.mars.xlog.Log

class CarnetUploadAdapter(cxt: Context) : BaseBindingAdapter<CarnetUploadRvItemBean, RvItemCarnetUploadBinding>(cxt) {
    private var mContext: Context? = null

    init {
        mContext = cxt
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.rv_item_carnet_upload
    }

    override fun onBindItem(binding: RvItemCarnetUploadBinding?, item: CarnetUploadRvItemBean, pos: Int) {
        binding?.run {
            itemBean = item
        }
        // A new layout manager and child adapter are created on every bind, so a rebound row
        // rebuilds its grid from item.photos.
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        binding?.rvPhoto?.layoutManager = gridLayoutManager
        var adapter: CarnetPhotoAdapter? = null
        mContext?.let {
            adapter = CarnetPhotoAdapter(pos, item.minImgCount, item.maxImgCount, it)
        }
        // Photos go straight into the child list, bypassing addAll's placeholder and maximum
        // rules, so the list is shown exactly as given.
        item.photos?.let {
            adapter?.items?.addAll(it)
        }
        adapter?.mListener = mPhotoClickListener
        binding?.rvPhoto?.adapter = adapter


        // ===========================================  图片标题加粗  ============================================
        try {
            binding?.tvTypeName?.apply {
                // The bold typeface is posted to run 100 ms later, and it reads binding again at
                // that time.
                postDelayed({
                    binding?.tvTypeName?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }, 100)
            }
        } catch (e: Exception) {
            Log.d("CarnetUploadAdapter", e.toString())
        }

        //==========================================  示例照片  ===========================================
        if (TextUtils.equals(item.type, ExamplePicType.BULDCAGE.type) || TextUtils.equals(item.type, ExamplePicType.BUSINESS.type)
                || TextUtils.equals(item.type, ExamplePicType.OTHER.type)) {
            binding?.tvExample?.visibility = View.VISIBLE
            binding?.tvExample?.also {
                it.setOnClickListener {
                    // A new dialog is built from the item type on every tap.
                    CarnetUploadImageDialog(context, item.type)
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the link's space in the row for the other types.
            binding?.tvExample?.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With a null parent the root gets no layout params from its XML, so RecyclerView gives it
        // default ones when it adds the row.
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutResId(viewType), null, false)
        return BaseBindingViewHolder((binding as RvItemCarnetUploadBinding).root)
    }

    var mPhotoClickListener: CarnetPhotoAdapter.OnPhotoClickListener? = null
}
