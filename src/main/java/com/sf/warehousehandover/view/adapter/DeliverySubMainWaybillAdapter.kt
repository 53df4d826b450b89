/*
 * Binds a two-level expandable list in which each group is a main waybill bean from rootList and
 * its children are the sub waybill beans stored in childMap under that main waybill's number. Both
 * collections are copied in at construction and replaced wholesale by replaceList, which then
 * calls notifyDataSetChanged. getGroupView computes each group's scan summary and writes the
 * all-scanned result onto the bean, and the last child row reads that flag back to label its own
 * footer button. Button taps and checkbox toggles go out through SubMainWaybillListener. The
 * checked state lives on the beans, so getCheckedSubMainInfo, isAllChecked and setAllChecked all
 * work by walking rootList.
 */
package com.sf.warehousehandover.view.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.sf.basebiz.utils.AppBaseUtils
import com.sf.basebiz.utils.OnSingleClickListener
import com.sf.basebiz.utils.UiUtils
import com.sf.basebiz.utils.UiUtils.getColor
import com.sf.basebiz.utils.UiUtils.getDrawable
import com.sf.basebiz.utils.UiUtils.getString
import com.sf.commui.utils.SplitNumberUtil
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.SubMainInfoBean
import com.sf.warehousehandover.bean.SubWaybillInfoBean

import java.util.TreeMap

class DeliverySubMainWaybillAdapter(listView: ExpandableListView, rootList: List<SubMainInfoBean>?, childMap: Map<String, List<SubWaybillInfoBean>>?, private val context: Context) : BaseExpandableListAdapter() {
    /**
     * Holds the same bean instances the caller passed in, so flags set here, such as isCheckResult
     * and isAllScanned, also show up on the caller's beans.
     */
    private val rootList: MutableList<SubMainInfoBean> = ArrayList()
    /**
     * Keyed by main waybill number. A TreeMap with natural ordering throws on a null key, which is
     * why getChildrenCount checks waybillNo for null before the lookup.
     */
    private val childMap: MutableMap<String?, List<SubWaybillInfoBean>> = TreeMap()
    private val expandableListView: ExpandableListView?
    private var btnClickListener: SubMainWaybillListener? = null
    private var isEdit = false
    /**
     * When true, group rows show a checkbox and use a smaller left padding. Setting it does not
     * refresh the list, so it only takes effect the next time rows are bound.
     */
    var isSelectable = false

    init {
        expandableListView = listView
        // The !! throws if either argument is null. Entries are copied, so later changes to the
        // caller's list or map itself do not reach the adapter.
        this.rootList.addAll(rootList!!)
        this.childMap.putAll(childMap!!)
    }

    fun setSubMainWaybillListener(listener: SubMainWaybillListener?) {
        btnClickListener = listener
    }

    override fun getGroupCount(): Int {
        return rootList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // The count comes from childMap, not from the bean's subWaybillNos list that drives the
        // scan summary, so the two can differ. A null number or a missing key gives 0 children.
        return if (rootList[groupPosition].waybillNo != null && childMap[rootList[groupPosition].waybillNo] != null) {
            childMap[rootList[groupPosition].waybillNo]!!.size
        } else {
            0
        }
    }

    override fun getGroup(groupPosition: Int): Any {
        // On an empty list this returns a fresh empty bean instead of indexing; on a non-empty
        // list an out-of-range position still throws.
        return if (rootList.isNotEmpty()) rootList[groupPosition] else SubMainInfoBean()
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // Falls back to an empty string when the number has no entry in childMap or when
        // childPosition is past the end of that sub list.
        return if (rootList[groupPosition] != null && childMap[rootList[groupPosition].waybillNo] != null && childMap[rootList[groupPosition].waybillNo]!!.size > childPosition) {
            childMap[rootList[groupPosition].waybillNo]!![childPosition]
        } else {
            ""
        }
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val holder: GroupHolder
        // Inflates and caches the holder only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_delivery_sub_main_detail, parent, false)
            holder = GroupHolder()
            holder.rlItem = convertView.findViewById(R.id.rlItem)
            holder.tvCodeTag = convertView.findViewById(R.id.tvCodeTag)
            holder.tvExpressNo = convertView.findViewById(R.id.tvExpressNo)
            holder.rlSubExpress = convertView.findViewById(R.id.rlSubExpress)
            holder.ivIconTag = convertView.findViewById(R.id.ivIconTag)
            holder.tvBagNo = convertView.findViewById(R.id.tvBagNo)
            holder.tvBagTag = convertView.findViewById(R.id.tvBagTag)
            holder.tvScanTag = convertView.findViewById(R.id.tvBagScan)
            holder.rlToBuild = convertView.findViewById(R.id.rlToBuild)
            holder.tvToBuild = convertView.findViewById(R.id.tvToBuild)
            holder.tvNextTips = convertView.findViewById(R.id.tv_next_step_tips)
            holder.vLineBottom = convertView.findViewById(R.id.line_bottom)
            holder.rlMainExpress = convertView.findViewById(R.id.rlMainExpress)
            holder.llSelect = convertView.findViewById(R.id.ll_select)
            holder.ivSelect = convertView.findViewById(R.id.iv_select)
            convertView.tag = holder
        } else {
            holder = convertView.tag as GroupHolder
        }
        // Reset on every bind, because recycled rows keep whatever typeface an earlier bind left
        // on them.
        holder.tvExpressNo!!.setTypeface(null, Typeface.NORMAL)
        holder.tvBagNo!!.setTypeface(null, Typeface.NORMAL)
        // An expanded group gets a top-rounded background and hides its footer button and bottom
        // line, because the last child row draws those instead. A collapsed group is fully rounded
        // and shows the footer itself.
        if (isExpanded) {
            holder.rlItem?.setBackground(getDrawable(R.drawable.bg_top_white_radius_20))
            holder.rlToBuild?.setVisibility(View.GONE)
            holder.vLineBottom?.setVisibility(View.GONE)
            holder.ivIconTag?.setBackground(UiUtils.getResources().getDrawable(R.mipmap.ic_list_arrow_up))
        } else {
            holder.rlItem?.setBackground(getDrawable(R.drawable.bg_round_white_radius_20))
            holder.rlToBuild?.setVisibility(View.VISIBLE)
            holder.vLineBottom?.setVisibility(View.VISIBLE)
            holder.ivIconTag!!.setBackground(UiUtils.getResources().getDrawable(R.mipmap.ic_list_arrow_down))
        }
        val subMainInfoBean = getGroup(groupPosition) as SubMainInfoBean?
                ?: return convertView
        holder.tvCodeTag?.setText(getString(R.string.load_detail_sub_main_tag))
        holder.tvExpressNo?.setText(SplitNumberUtil.splitNumber(subMainInfoBean.waybillNo, 3))
        if (!TextUtils.isEmpty(subMainInfoBean.waybillNo)) {
            // Tapping the number opens the express query screen. With an empty number the listener
            // is removed, so a recycled row does not keep another row's click action.
            holder.tvExpressNo?.setOnClickListener(View.OnClickListener { AppBaseUtils.startQueryExpressAct(context, subMainInfoBean.waybillNo) })
        } else {
            holder.tvExpressNo?.setOnClickListener(null)
            holder.tvExpressNo?.isClickable = false
        }
        // Only the exact string "1" counts as scanned; null or any other value shows the
        // not-scanned label.
        if (TextUtils.equals(subMainInfoBean.scanFlag, "1")) {
            holder.tvScanTag?.setText(getString(R.string.load_detail_sub_main_scan))
        } else {
            holder.tvScanTag?.setText(getString(R.string.load_detail_sub_main_no_scan))
        }
        // The main waybill counts as one code, so 3 sub numbers give totalCodes 4.
        val childCount = subMainInfoBean.subWaybillNos?.size ?: 0
        val totalCodes = childCount + 1
        val notScanSubCount = getNotScanSubCount(subMainInfoBean)
        // Example: 3 subs with one unscanned, plus an unscanned main, give notScanSubCount 2, so
        // the red text is formatted with 4 and 2. With nothing unscanned, both format arguments
        // are totalCodes.
        if (notScanSubCount == 0) {
            val tDescript1: String = getString(R.string.load_detail_sub_main_tip_green)
            val inStr1 = String.format(tDescript1, totalCodes, totalCodes)
            holder.tvBagNo?.setText(Html.fromHtml(inStr1))
            // Stored on the bean so that getChildView can give the last child of this group the
            // same footer text.
            subMainInfoBean.isAllScanned = true

            holder.tvNextTips?.setText(getString(R.string.grid_sub_main_all_button_tips))
            holder.tvToBuild?.setText(getString(R.string.grid_sub_main_all_button))

            // While the group is collapsed, this replaces the single scan label set above with a
            // status for the whole group.
            if (!isExpanded) holder.tvScanTag?.setText(getString(R.string.intercept_sub_main_all_scan))
        } else {
            val tDescript1: String = getString(R.string.load_detail_sub_main_tip_red)
            val inStr1 = String.format(tDescript1, totalCodes, totalCodes - notScanSubCount)
            holder.tvBagNo?.setText(Html.fromHtml(inStr1))
            subMainInfoBean.isAllScanned = false

            holder.tvNextTips?.setText(getString(R.string.delivery_sub_main_onekey_71))
            holder.tvToBuild?.setText(R.string.grid_sub_main_to_71_text)
            if (!isExpanded) holder.tvScanTag?.setText(getString(R.string.intercept_sub_main_part_scan))
        }
        // The action is picked by comparing the button's current text with the
        // grid_sub_main_to_71_text string. The text set just above therefore decides which
        // listener method runs.
        holder.tvToBuild?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                if (btnClickListener == null) return
                //按钮文字为71时标记71，否则进入添加页面。
                if (TextUtils.equals(holder.tvToBuild?.text.toString(), getString(R.string.grid_sub_main_to_71_text))) {
                    btnClickListener?.onMark71BtnClick(subMainInfoBean)
                } else {
                    btnClickListener?.onAddButtonClick(subMainInfoBean)
                }
            }
        })
        // Selection mode shows the checkbox from the bean's isCheckResult, so the state survives
        // row recycling.
        if (isSelectable) {
            holder.llSelect?.setVisibility(View.VISIBLE)
            if (subMainInfoBean.isCheckResult) {
                holder.ivSelect?.setImageResource(R.mipmap.ic_checkbox_on_square)
            } else {
                holder.ivSelect?.setImageResource(R.mipmap.ic_checkbox_off_square)
            }
            // Flips the bean's flag and redraws only this checkbox, then calls onItemSelect
            // without calling notifyDataSetChanged.
            holder.llSelect?.setOnClickListener {
                subMainInfoBean.isCheckResult = !subMainInfoBean.isCheckResult
                if (subMainInfoBean.isCheckResult) {
                    holder.ivSelect?.setImageResource(R.mipmap.ic_checkbox_on_square)
                } else {
                    holder.ivSelect?.setImageResource(R.mipmap.ic_checkbox_off_square)
                }
                btnClickListener?.onItemSelect()
            }
            // Selection mode uses a left padding of x10 to leave room for the checkbox; the right
            // side stays x40 in both modes.
            holder.rlMainExpress?.setPadding(UiUtils.getResources().getDimensionPixelOffset(R.dimen.x10), 0, UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40), 0)
            holder.rlSubExpress?.setPadding(UiUtils.getResources().getDimensionPixelOffset(R.dimen.x10), 0, UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40), 0)
        } else {
            holder.llSelect?.setVisibility(View.GONE)
            holder.rlMainExpress?.setPadding(UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40), 0, UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40), 0)
            holder.rlSubExpress?.setPadding(UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40), 0, UiUtils.getResources().getDimensionPixelOffset(R.dimen.x40), 0)
        }
        return convertView
    }

    //统计未扫描的子单数，有子单时主单未扫描也计入。
    private fun getNotScanSubCount(subMainInfoBean: SubMainInfoBean): Int {
        var notScanSubCount = 0
        // Only a scanFlag equal to "0" is counted, so a null flag is not counted. With no sub list
        // the result is 0 even when the main waybill is unscanned, and the group then takes the
        // all-scanned branch.
        if (subMainInfoBean.subWaybillNos != null && subMainInfoBean.subWaybillNos!!.isNotEmpty()) {
            for (bean in subMainInfoBean.subWaybillNos!!) {
                if (TextUtils.equals(bean.scanFlag, "0"))
                    notScanSubCount++

            }
            if (TextUtils.equals(subMainInfoBean.scanFlag, "0"))
                notScanSubCount++
        }
        return notScanSubCount

    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        val holder: ChildViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_delivery_sub_waybill, parent, false)
            holder = ChildViewHolder()
            holder.llItem = convertView.findViewById(R.id.ll_item_sub)
            holder.tvWaybillTitle = convertView.findViewById(R.id.item_tv_left)
            holder.tvWaybillNo = convertView.findViewById(R.id.item_tv_waybill)
            holder.tvWaybillScanTag = convertView.findViewById(R.id.item_tv_right)
            holder.rlToBuild = convertView.findViewById(R.id.rlToBuild)
            holder.tvToBuild = convertView.findViewById(R.id.tvToBuild)
            holder.tvNextTips = convertView.findViewById(R.id.tv_next_step_tips)
            holder.vLineBottom = convertView.findViewById(R.id.line_bottom)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ChildViewHolder
        }
        val subWaybillInfoBean = getChild(groupPosition, childPosition) as SubWaybillInfoBean
        val subWaybillNumber = subWaybillInfoBean.waybillNo
        holder.tvWaybillNo?.setText(SplitNumberUtil.splitNumber(subWaybillNumber, 3))
        holder.tvWaybillNo?.setTypeface(null, Typeface.NORMAL)

        // Uses the same rule as the group row: "1" shows scanned, and any other value shows not
        // scanned.
        if (TextUtils.equals((getChild(groupPosition, childPosition) as SubWaybillInfoBean).scanFlag, "1")) {
            holder.tvWaybillScanTag?.setText(getString(R.string.load_detail_sub_main_scan))
        } else {
            holder.tvWaybillScanTag?.setText(getString(R.string.load_detail_sub_main_no_scan))
        }
        val group = getGroup(groupPosition) as SubMainInfoBean
        // Only the last child draws the group's footer button and bottom-rounded background. It
        // reads isAllScanned, which holds whatever the latest getGroupView for this group
        // computed.
        if (isLastChild) {
            holder.vLineBottom?.setVisibility(View.VISIBLE)
            holder.rlToBuild?.setVisibility(View.VISIBLE)
            holder.llItem?.setBackground(getDrawable(R.drawable.bg_bottom_radius_20))
            if (group.isAllScanned) {
                holder.tvNextTips?.setText(getString(R.string.grid_sub_main_all_button_tips))
                holder.tvToBuild?.setText(getString(R.string.grid_sub_main_all_button))
            } else {
                holder.tvNextTips?.setText(getString(R.string.delivery_sub_main_onekey_71))
                holder.tvToBuild?.setText(R.string.grid_sub_main_to_71_text)
            }
        } else {
            holder.rlToBuild?.setVisibility(View.GONE)
            holder.vLineBottom?.setVisibility(View.GONE)
            holder.llItem?.setBackgroundColor(getColor(R.color.white))
        }
        // Uses the same text-based dispatch as the group row, but always passes the group bean
        // rather than the child.
        holder.tvToBuild?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                if (btnClickListener == null) return
                if (TextUtils.equals(holder.tvToBuild?.text.toString(), getString(R.string.grid_sub_main_to_71_text))) {
                    btnClickListener?.onMark71BtnClick(group)
                } else {
                    btnClickListener?.onAddButtonClick(group)
                }
            }
        })
        return convertView
    }

    /**
     * Returning true lets taps on child rows reach the list's child click handling.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Collects the numbers of checked main waybills in rootList order; checked beans with a null
     * number are left out.
     */
    fun getCheckedSubMainInfo(): List<String> {
        val subMainInfo: MutableList<String> = ArrayList()
        if (!rootList.isEmpty()) {
            for (subMainInfoBean in rootList) {
                if (subMainInfoBean.isCheckResult) {
                    subMainInfoBean.waybillNo?.let { subMainInfo.add(it) }
                }
            }
        }
        return subMainInfo
    }

    /**
     * An empty list returns false, so an empty screen never reports that everything is selected.
     */
    fun isAllChecked(): Boolean {
        if (!rootList.isEmpty()) {
            for (subMainInfoBean in rootList) {
                if (!subMainInfoBean.isCheckResult) {
                    return false
                }
            }
        } else {
            return false
        }
        return true
    }

    /**
     * Writes the flag on every bean, then redraws so that all visible checkboxes match.
     */
    fun setAllChecked(isChecked: Boolean) {
        if (!rootList.isEmpty()) {
            for (subMainInfoBean in rootList) {
                subMainInfoBean.isCheckResult = isChecked
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Callbacks to the hosting screen. When no listener is set, both buttons return early and the
     * checkbox uses safe calls, so nothing is called.
     */
    interface SubMainWaybillListener {
        fun onAddButtonClick(bean: SubMainInfoBean?)

        //跳至71
        fun onMark71BtnClick(bean: SubMainInfoBean?)

        //选中
        fun onItemSelect()
    }

    @JvmOverloads
    fun replaceList(mainRootList: List<SubMainInfoBean>?, listMap: Map<String, List<SubWaybillInfoBean>>?, bExpend: Boolean, bEdit: Boolean = false) {
        rootList.clear()
        rootList.addAll(mainRootList!!)
        childMap.clear()
        childMap.putAll(listMap!!)
        isEdit = bEdit
        notifyDataSetChanged()
        if (bExpend) {
            expandableListView!!.expandGroup(0)
        }
    }

    /**
     * Changes only isEdit and redraws; rootList and childMap stay as they are.
     */
    fun replaceList(bEdit: Boolean) {
        isEdit = bEdit
        notifyDataSetChanged()
    }

    /**
     * Caches a group row's views in the row tag so that rebinding a recycled row skips
     * findViewById. The fields are set once, when the row is inflated.
     */
    class GroupHolder internal constructor() {
        var llSelect: View? = null
        var ivSelect: ImageView? = null
        var rlMainExpress: View? = null
        var rlItem: View? = null
        var tvCodeTag: TextView? = null
        var tvExpressNo: TextView? = null
        var rlSubExpress: RelativeLayout? = null
        var ivIconTag: ImageView? = null
        var tvBagTag: TextView? = null
        var tvBagNo: TextView? = null
        var tvScanTag: TextView? = null
        var rlToBuild: RelativeLayout? = null
        var tvToBuild: TextView? = null
        var tvNextTips: TextView? = null
        var vLineBottom: View? = null

    }

    /**
     * Caches a child row's views in the same way; the fields are filled once, in getChildView,
     * when the row is first inflated.
     */
    class ChildViewHolder internal constructor() {
        var llItem: View? = null
        var tvWaybillTitle: TextView? = null
        var tvWaybillNo: TextView? = null
        var tvWaybillScanTag: TextView? = null
        var rlToBuild: RelativeLayout? = null
        var tvToBuild: TextView? = null
        var tvNextTips: TextView? = null
        var vLineBottom: View? = null
    }

}
