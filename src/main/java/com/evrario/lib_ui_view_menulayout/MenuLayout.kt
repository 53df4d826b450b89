/*
 * Arranges children in a grid with a set number of cells per row and horizontal and vertical gaps,
 * taken from XML attributes or the setters. onMeasure gives every child one cell width and, for a
 * wrap_content height, derives the height from the row count. onLayout then places each child by
 * index, with every cell sized like the first child. Compact mode takes the cell width from the
 * first child and centres the grid.
 */
package com.evrario.lib_ui_view_menulayout

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup

class MenuLayout @JvmOverloads constructor(context: Context,
                                           attr: AttributeSet? = null,
                                           defStyleAttr: Int = 0): ViewGroup(context, attr, defStyleAttr) {
    private var numbersPerLine: Int = 3
    private var deviderHorizontal: Float = 0f
    private var deviderVertical: Float = 0f
    private var isCompact: Boolean = false

    init {
        // Each attribute falls back to the same default as its field, and the TypedArray is
        // recycled after all values are read.
        val array = context.obtainStyledAttributes(attr, R.styleable.MenuLayout)
        numbersPerLine = array.getInt(R.styleable.MenuLayout_numberperline, 3)
        deviderHorizontal = array.getDimension(R.styleable.MenuLayout_deviderWidthHorizontal, 0f)
        deviderVertical = array.getDimension(R.styleable.MenuLayout_deviderWidthVertical, 0f)
        isCompact = array.getBoolean(R.styleable.MenuLayout_isCompact, false)
        array.recycle()
    }

    /**
     * Cell size shared by all children, recomputed in onLayout only when there are children.
     */
    private var unitWidth = 0
    private var unitHeight = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightSize  = View.MeasureSpec.getSize(heightMeasureSpec)

        val childWidth: Int
        // Fixed widths are zero or more, while MATCH_PARENT and WRAP_CONTENT are negative, so
        // those fall back to the even split.
        if (childCount > 0 && this.isCompact && getChildAt(0).layoutParams.width >= 0) {
            childWidth = getChildAt(0).layoutParams.width
        } else {
            // Width 1000, no padding, 3 per row and gap 20 give (1000 - 40) / 3 = 320.
            childWidth = ((widthSize - paddingLeft - paddingRight - ((numbersPerLine - 1) * deviderHorizontal))  / numbersPerLine).toInt()
        }
        // Each child is measured against an EXACTLY spec of the cell width; the height spec passes
        // through unchanged.
        measureChildren(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), heightMeasureSpec)

        if (this.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (childCount > 0) {
                // Rounds up, so 7 children at 3 per row give (7 + 2) / 3 = 3 rows.
                val numberOfRow = (childCount + numbersPerLine -1) / numbersPerLine
                // Row height is taken from the first child's measured height alone.
                setMeasuredDimension(widthSize, (paddingTop + paddingBottom + this.deviderVertical * (numberOfRow - 1) + numberOfRow * this.getChildAt(0).measuredHeight).toInt())
            } else {
                setMeasuredDimension(widthSize, (paddingTop + paddingBottom).toInt())
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun measureChild(child: View, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        Log.e("menulayout", "measurechild")
        val childLp = child.getLayoutParams()

        // With zero padding, a MATCH_PARENT child gets exactly the cell width, a fixed width keeps
        // its value, and WRAP_CONTENT is capped at the cell width.
        val childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec, 0, childLp.width)
        val childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec, 0, childLp.height)
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        Log.e("menulayout", "onlayout")

        if (childCount > 0) {
            if (isCompact) {
                unitWidth = getChildAt(0).measuredWidth
            } else {
                unitWidth = ((this.measuredWidth - paddingLeft - paddingRight - ((numbersPerLine - 1) * deviderHorizontal))  / numbersPerLine).toInt()
            }
            unitHeight = getChildAt(0).measuredHeight
        }

        for (index in 0 until this.childCount) {
            val top = (paddingTop + index / numbersPerLine * (unitHeight + deviderVertical)).toInt()
            val left: Int

            if (isCompact) {
                // Centres the rows and ignores side padding: width 1000, cells of 200 and gap 20
                // give (1000 - 600 - 40) / 2 = 180, so index 4 starts at 180 + 220 = 400.
                val initialLeft = (measuredWidth - numbersPerLine * unitWidth - (numbersPerLine - 1) * deviderHorizontal) / 2
                left = (initialLeft + (index % numbersPerLine) * (unitWidth + deviderHorizontal)).toInt()
            }
            else {
                left = (paddingLeft + (index % numbersPerLine) * (unitWidth + deviderHorizontal)).toInt()
            }
            // Children are placed at the shared cell size, not their own measured size.
            getChildAt(index).layout(left, top, left + unitWidth, top + unitHeight)
        }
    }

    /**
     * Each setter stores its value and requests a new measure and layout pass.
     */
    fun setNumberPerLine(number: Int) {
        Log.e("menulayout", "setNumberPerLine")
        numbersPerLine = number
        requestLayout()
    }

    fun setDeviderHorizontal(px: Float) {
        deviderHorizontal = px
        requestLayout()
    }

    fun setDeviderVertical(px: Float) {
        deviderVertical = px
        requestLayout()
    }

    fun setIsCompact(iscompact: Boolean) {
        isCompact = iscompact
        requestLayout()
    }
}
