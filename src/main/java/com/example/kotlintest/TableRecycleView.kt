/*
 * Builds a two-part table: a fixed left column list, and a right list inside a horizontal scroll
 * view, each with its own header. initView runs once from init, after the context is stored, to
 * inflate the layout, attach one adapter per list and install the listeners. A vertical scroll on
 * either list is mirrored to the other, and horizontal scrolling briefly shows a shadow divider.
 * Callers then set headers with setHeaderData and rows with setData, whose two lists pair up by
 * index.
 */
package com.example.kotlintest

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sf.leafnet.query.R

import unnamed.RightTableAdapter

class TableRecycleView(cxt : Context) : RelativeLayout(cxt) {
    private var cxt : Context? = null

    private var leftRv : RecyclerView? = null

    private var rightRv : RecyclerView? = null

    private var svRightData : HorizontalScrollView? = null

    private var leftTableAdapter : LeftTableAdapter? = null

    private var rightTableAdapter : RightTableAdapter? = null

    private var tvLeftHeader : TextView? = null

    private var llRightHeader : LinearLayout? = null

    private var shadowDivider : View? = null

    /**
     * Created on the constructing thread, so the delayed hide of the divider runs on that thread's
     * looper.
     */
    private var handler : Handler? = null

    init {
        // Must be assigned before initView, which returns early without building anything if this
        // is still null.
        this.cxt = cxt
        handler = Handler()
        initView()
    }

    private fun initView() {
        val inflate = LayoutInflater.from(cxt ?: return ).inflate(R.layout.layout_table_recycle_view,null)
        addView(inflate)
        leftRv = inflate.findViewById<RecyclerView>(R.id.rv_left)
        rightRv = inflate.findViewById<RecyclerView>(R.id.rv_right)
        svRightData = inflate.findViewById<HorizontalScrollView>(R.id.sv_right_data)
        tvLeftHeader = inflate.findViewById<TextView>(R.id.tv_left_header)
        llRightHeader = inflate.findViewById<LinearLayout>(R.id.ll_right_header)
        shadowDivider = inflate.findViewById<View>(R.id.shadow_divider)

        leftRv?.layoutManager = LinearLayoutManager(cxt,RecyclerView.VERTICAL,false)
        rightRv?.layoutManager = LinearLayoutManager(cxt,RecyclerView.VERTICAL,false)

        leftTableAdapter = LeftTableAdapter(cxt!!)
        rightTableAdapter= RightTableAdapter(cxt!!)

        leftRv?.adapter = leftTableAdapter
        rightRv?.adapter = rightTableAdapter

        // Keep both lists vertically in sync
        leftRv?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val leftRvY = leftRv?.computeVerticalScrollOffset()
                val rightRvY = rightRv?.computeVerticalScrollOffset()
                // Offsets differ only when this list moved first. After scrollBy, the other list
                // fires its own onScrolled with equal offsets, so the mirroring stops instead of
                // bouncing back and forth.
                if (leftRvY != rightRvY){
                    rightRv?.scrollBy(dx,dy)
                }
            }
        })

        rightRv?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val leftRvY = leftRv?.computeVerticalScrollOffset()
                val rightRvY = rightRv?.computeVerticalScrollOffset()
                if (leftRvY != rightRvY){
                    leftRv?.scrollBy(dx,dy)
                }
            }
        })

        // Show the shadow while scrolling horizontally, hide it 500 ms after the last scroll
        svRightData?.setOnScrollChangeListener(object : View.OnScrollChangeListener{
            override fun onScrollChange(
                v: View?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                shadowDivider?.visibility = View.VISIBLE

                // Cancels the hide posted by the previous event. With events at 0 ms and 300 ms,
                // the divider stays visible until 800 ms.
                handler?.removeCallbacksAndMessages(null)

                handler?.postDelayed(Runnable {
                    shadowDivider?.visibility = View.GONE
                },500)
            }
        })
    }

    fun setHeaderData(leftHeader : String?,rightHeaders : List<String>?){
        tvLeftHeader?.let {
            // A null title clears the header text.
            it.text = leftHeader?:""
        }
        // Cleared first so that repeated calls replace the header row instead of stacking rows. A
        // null or empty list leaves the header empty and the right list's width unchanged.
        llRightHeader?.removeAllViews()
        rightHeaders?.let {
            if (rightHeaders.isNotEmpty()){
                val view = LayoutInflater.from(cxt).inflate(R.layout.rv_item_right_table, null, false)
                // Measured without limits to get the row's natural width before any parent
                // constrains it.
                view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED))
                val measuredWidth = view.measuredWidth
                llRightHeader?.addView(view)
                // Right data list takes the width of the header row
                val layoutParams = rightRv?.layoutParams
                // With matching widths, the header and the rows scroll as one block inside the
                // horizontal scroll view.
                layoutParams?.width = measuredWidth
                rightRv?.layoutParams = layoutParams

                // Reuses the adapter's holder only to look up the header row's cells.
                val viewHolder = RightTableAdapter.ViewHolder(view)

                val listRightView = mutableListOf<TextView?>(viewHolder.columnOne,viewHolder.columnTwo,viewHolder.columnThree,viewHolder.columnFour)

                // Titles are written only when exactly four are given. With three or five, the
                // inflated row keeps the layout's own text.
                if (it.size == listRightView.size){
                    listRightView.forEachIndexed { index, textView ->
                        textView?.text = it[index]
                        // Bold, white, larger text set here is what sets the header apart from
                        // data rows built from the same layout.
                        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX,this.resources.getDimensionPixelSize(R.dimen.x36).toFloat())
                        textView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        textView?.setTextColor(resources.getColor(R.color.white))
                    }
                }
            }
        }
    }

    fun setData(leftData : MutableList<TableBean>?,rightData : MutableList<TableBean>?){
        // A null list becomes empty, which clears that side. Rows pair up across the two lists by
        // index, so both lists need the same length for the sides to line up.
        leftTableAdapter?.setDatas(leftData?: mutableListOf())
        rightTableAdapter?.setDatas(rightData?: mutableListOf())
    }
}
