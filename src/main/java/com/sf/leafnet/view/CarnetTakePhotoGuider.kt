/*
 * Builds a dialog of sample photos taken from app resources, where tapping any sample turns it
 * into JPEG bytes and opens it in the shared image preview. showGuideDlg inflates the layout and
 * builds the dialog, which is cached in mDlg so that a call while it is still showing returns the
 * same instance. initGuideView fills the layout with two fixed images and two RecyclerViews: a
 * one-column list with one image and a two-column grid with two images. Both lists use
 * GuidePhotoAdapter for sizing and tap handling and MarginDecoration for spacing.
 */
package com.sf.leafnet.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sf.basebiz.image.GlideUtils
import com.sf.basebiz.image.ImagePreviewHelper
import com.sf.basebiz.utils.DpUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.oldnet.R

import java.io.ByteArrayOutputStream

class CarnetTakePhotoGuider {
    /**
     * Holds the root returned by initGuideView, which is the same view handed to the dialog; it is
     * replaced each time a new dialog is built.
     */
    var mRoot: View? = null
    /**
     * The cached dialog; showGuideDlg builds a new one only when this is null or not showing.
     */
    var mDlg: TwoButtonDialog? = null

    companion object {
        /**
         * Decodes the resource to a bitmap and compresses it to JPEG at quality 100 in memory.
         * Returns null if decoding gives no bitmap or anything throws, for example when no context
         * is given. The stream is closed in finally on every path.
         */
        fun getImageBytes(cxt: Context?, resId: Int) : ByteArray? {
            var bos = ByteArrayOutputStream()
            try {
                val bitmap = BitmapFactory.decodeResource(cxt?.resources, resId)
                if (bitmap == null){
                    return null
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                // The compressed bytes are already in bos, so the bitmap is not needed after this.
                bitmap.recycle()
                return bos.toByteArray()
            } catch (e: Exception) {
                Log.e("PhotoGuider", "getImageBytes: $e")
            } finally {
                try {
                    bos.close()
                } catch (e: Exception) {
                    Log.e("PhotoGuider", "getImageBytes: $e")
                }
            }
            return null
        }
    }

    /**
     * Looks up the four child views in the freshly inflated layout, loads the two fixed images
     * with Glide and sets up both lists. It returns the same root so the caller can keep it.
     */
    private fun initGuideView(cxt: Context, root: View): View {
        val rvContentTwo = root.findViewById<RecyclerView>(R.id.rv_content_two)
        val ivOne = root.findViewById<ImageView>(R.id.iv_content_three_one)
        val ivTwo = root.findViewById<ImageView>(R.id.iv_content_three_two)
        val rvContentThree = root.findViewById<RecyclerView>(R.id.rv_content_three_three)
        GlideUtils.loadResourceId(R.mipmap.photo_guide_1, ivOne)
        GlideUtils.loadResourceId(R.mipmap.photo_guide_2, ivTwo)

        val data1 = ArrayList<Int>()
        data1.add(R.mipmap.photo_gudie_correct)
        val adapter1: GuidePhotoAdapter = GuidePhotoAdapter(cxt,data1)
        // One span, so the single image fills the row; because the adapter holds one item, it
        // sizes that image to 310dp tall.
        rvContentTwo.layoutManager = GridLayoutManager(cxt, 1)
        rvContentTwo.adapter = adapter1
        rvContentTwo.addItemDecoration(MarginDecoration(cxt))

        val data2 = ArrayList<Int>()
        data2.add(R.mipmap.photo_guide_3_1)
        data2.add(R.mipmap.photo_guide_3_2)
        val adapter2: GuidePhotoAdapter = GuidePhotoAdapter(cxt,data2)
        // Two spans place the two images side by side; with two items, the adapter uses the x410
        // dimension for the height.
        rvContentThree.layoutManager = GridLayoutManager(cxt, 2)
        rvContentThree.addItemDecoration(MarginDecoration(cxt))
        rvContentThree.adapter = adapter2

        // Sets the bytes on the singleton helper first, then opens the preview; a failed decode
        // passes null.
        ivOne.setOnClickListener {
            ImagePreviewHelper.getInstance().setImagerBytes(getImageBytes(cxt, R.mipmap.photo_guide_1))
            ImagePreviewHelper.getInstance().showImagePreview(cxt)
        }
        ivTwo.setOnClickListener {
            ImagePreviewHelper.getInstance().setImagerBytes(getImageBytes(cxt, R.mipmap.photo_guide_2))
            ImagePreviewHelper.getInstance().showImagePreview(cxt)
        }
        return root
    }

    //照片示例弹窗
    fun showGuideDlg(cxt: Context): TwoButtonDialog? {
        // Height passed to the dialog is two thirds of the screen, computed as hei*2/3 in integer
        // math, e.g. 1920 gives 3840/3 = 1280.
        val hei = cxt.resources.displayMetrics.heightPixels
        // While a dialog is showing, it is returned as is and no layout is re-inflated; otherwise
        // a fresh layout and dialog replace the old ones.
        if (mDlg == null || !mDlg!!.isShowing) {
            val root = LayoutInflater.from(cxt).inflate(R.layout.layout_carnet_take_photo_guide, null)
            mRoot = initGuideView(cxt, root)
            // The button listener does nothing, and the second button text is empty.
            mDlg = TwoButtonDialog(
                cxt, { _, _ -> },
                cxt.getString(R.string.title_photo_guide), true, cxt.getString(R.string.btn_i_known), "", root, hei * 2/3
            )
        }
        return mDlg
    }

    /**
     * Item height depends on the total item count, not on position, so every item in a list gets
     * the same height.
     */
    class GuidePhotoAdapter: RecyclerView.Adapter<GuidePhotoAdapter.ViewHolder>{
        var datas: List<Int> = ArrayList<Int>()
        var cxt: Context? = null

        constructor(cxt: Context, datas: List<Int>) {
            this.datas = datas
            this.cxt = cxt
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Inflated with no parent; onBindViewHolder replaces the layout params anyway.
            val viewHolder = LayoutInflater.from(cxt).inflate(R.layout.rv_item_carnet_take_photo_guide, null)
            return ViewHolder(viewHolder)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            var px = 0
            if (getItemCount() == 1){
                px =DpUtil.dp2px(cxt, 310f)
                holder.itemView.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    px
                );
            }else{
                // With no context, the height falls back to 0.
                px = cxt?.resources?.getDimensionPixelSize(R.dimen.x410) ?: 0
                holder.itemView.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    px
                );
            }
            // Reads the item by position, so datas must hold at least getItemCount() entries,
            // which it does because the count is its size.
            val resId: Int = datas.get(position)
            GlideUtils.loadResourceId(resId, holder.iv)
            // If the item layout lacks the image view, iv is null and no tap handler is set.
            holder.iv?.setOnClickListener {
                ImagePreviewHelper.getInstance().setImagerBytes(getImageBytes(cxt, resId))
                ImagePreviewHelper.getInstance().showImagePreview(cxt)
            }
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        class ViewHolder: RecyclerView.ViewHolder{
            var iv: ImageView? = null

            constructor(itemView: View): super(itemView) {
                iv = itemView.findViewById(R.id.iv_carnet_take_photo_guide)
            }
        }
    }

    /**
     * Adds a 5dp gap, converted to pixels once in the constructor.
     */
    class MarginDecoration: RecyclerView.ItemDecoration{
        private var margin = 0
        constructor(cxt: Context) {
            margin = DpUtil.dp2px(cxt, 5f)
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            var layoutPosition: Int = parent.getChildLayoutPosition(view)
            // Even positions get a right and bottom margin and odd positions a left and bottom
            // margin. In the two-column grid, items 0 and 1 therefore meet with a 10dp gap. In the
            // one-column list, item 0 gets only a right and bottom margin.
            if (layoutPosition % 2 == 0) {
                outRect.set(0, 0, margin, margin)
            } else {
                outRect.set(margin, 0, 0, margin)
            }
        }
    }
}
