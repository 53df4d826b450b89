/*
 * Lists the mother waybill and its child waybills passed in by the launching screen, with an
 * arrived count and per-item details. onRequestData reads the detail list from the intent's bundle
 * and closes the screen if it is missing or empty. It then reorders the list in place:
 * processSubMainList moves the mother entry to index 0, and sortSubMainList keeps that first entry
 * and puts arrived children (arriveStatus 1) before not-arrived ones (0). That same list object
 * feeds the summary text and the inner adapter, which treats position 0 as the mother row and
 * opens QueryExpressActivity for a tapped row.
 */
package com.sf.leafnet.view

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sf.basebiz.base.BaseActivity
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.mvp.CommonMvpContract
import com.sf.basebiz.rule.WayBillUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.basebiz.utils.Watermark
import com.sf.baseutils.StringUtil
import com.sf.baseutils.plugin.PluginUtils
import com.sf.commui.adapter.SimpleTypeAdapter
import com.sf.leafnet.query.R
import com.sf.leafnet.query.bean.SubMomWaybillDetail

class QuerySonMotherWaybillListActivity : BaseActivity<CommonMvpContract.View?, CommonMvpContract.Presenter?>() {
    /**
     * Mother waybill number from the intent, used to find the mother entry in the detail list.
     */
    private var mMainWaybill: String? = null
    /**
     * Child waybill numbers from the intent, with the mother number inserted at index 0 when the
     * extra is present.
     */
    private var mSubmomWaybill: ArrayList<String?>? = null
    /**
     * Same list instance that is reordered in place and handed to the adapter, so it holds the
     * final display order.
     */
    private var subMainList: ArrayList<SubMomWaybillDetail?>? = null

    private var mActSmListView: RecyclerView? = null
    private var tvArriveStatus: TextView? = null

    override fun onPrepareView() {
        tvArriveStatus = findViewById(R.id.tvArriveStatus)
        mActSmListView = findViewById(R.id.act_sm_list)
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
        mActSmListView?.setLayoutManager(linearLayoutManager)
        setBackKeyEnable(PluginUtils.isShunZhuan())
    }

    override fun onRequestData() {
        // The watermark shows the employee code, but only when a department name is set.
        if (!TextUtils.isEmpty(UserInfo.getDeptName())) {
            Watermark().show(this, UserInfo.getEmpCode())
        }
        mSubmomWaybill = intent.getStringArrayListExtra("intent_key_submom_waybill")
        mMainWaybill =
            intent.getStringExtra("intent_key_submom_waybill_mother")
        if (null != mSubmomWaybill) {
            mSubmomWaybill!!.add(0, mMainWaybill)
        }
        val bundleExtra: Bundle? = intent.getBundleExtra("listBundle")
        val subMom: ArrayList<SubMomWaybillDetail?>? =
            bundleExtra?.getSerializable("submainList") as ArrayList<SubMomWaybillDetail?>?
        this.subMainList = subMom
        // With no detail entries there is nothing to show, so the screen closes, and return keeps
        // the steps below from running on a null or empty list.
        if (null == subMom || subMom.isEmpty()) {
            finish()
            return
        }
        // Order matters: the mother must be at index 0 before sorting, because sortSubMainList
        // always keeps index 0 first and sorts only from index 1. The return value is ignored
        // because the list is changed in place.
        processSubMainList(mMainWaybill, subMom)
        sortSubMainList(subMom)
        // The status string is parsed as HTML, so the format resource may carry markup.
        tvArriveStatus!!.setText(Html.fromHtml(getSubMainStatus(subMom)))
        setBarTitle(getString(R.string.old_net_submain_list_title))
        val adapter: SonMotherWaybillAdapter = SonMotherWaybillAdapter(this, subMom)
        mActSmListView?.setAdapter(adapter)
    }

    /**
     * 处理子单主单
     */
    private fun processSubMainList(
        mother: String?,
        subMainList: ArrayList<SubMomWaybillDetail?>?
    ): ArrayList<SubMomWaybillDetail?>? {
        // A blank mother number or an empty list leaves the list as it is.
        if (!StringUtil.isNotBlank(mother) || null == subMainList || subMainList.isEmpty()) {
            return subMainList
        }
        // Only waybillNo, arriveStatus and currentDeptCode are copied into this new object, which
        // replaces the original entry when the mother is moved.
        var isMother: SubMomWaybillDetail = SubMomWaybillDetail()
        var motherIndex: Int = -1
        var i: Int = 0
        val subMomSize: Int = subMainList.size
        while (i < subMomSize) {
            if (TextUtils.equals(mother, subMainList.get(i)!!.waybillNo)) {
                motherIndex = i
                isMother.waybillNo = mother
                isMother.arriveStatus = subMainList.get(i)!!.arriveStatus
                isMother.currentDeptCode = subMainList.get(i)!!.currentDeptCode
                break
            }
            i++
        }
        // When the mother number is not in the list, the first entry that
        // WayBillUtils.isMainWaybillNo accepts is used instead. If none qualifies, the order is
        // unchanged, and the adapter still labels whatever sits at index 0 as the mother.
        if (motherIndex == -1) {
            //从子单中选择一个哦
            var isMainSonIndex: Int = -1
            var j: Int = 0
            val subMomSize: Int = subMainList.size
            while (j < subMomSize) {
                if (WayBillUtils.isMainWaybillNo(subMainList.get(j)!!.waybillNo)) {
                    isMainSonIndex = j
                    isMother.waybillNo = subMainList.get(j)!!.waybillNo
                    isMother.arriveStatus = subMainList.get(j)!!.arriveStatus
                    isMother.currentDeptCode = subMainList.get(j)!!.currentDeptCode
                    break
                }
                j++
            }
            if (isMainSonIndex != -1 && isMainSonIndex != 0) {
                subMainList.removeAt(isMainSonIndex)
                subMainList.add(0, isMother)
            }
            return subMainList
        }
        // An entry already at index 0 stays as it is, with all its fields. Otherwise it is removed
        // and the copy is inserted at the front; for example, [A, B, M, C] with mother M at index
        // 2 becomes [M, A, B, C].
        if (motherIndex != -1 && motherIndex != 0) {
            subMainList.removeAt(motherIndex)
            subMainList.add(0, isMother)
        }
        return subMainList
    }

    /**
     * Stable partition from index 1: two passes collect status 1 entries and then status 0
     * entries, each keeping its relative order. For example, [M, A0, B1, C0, D1] becomes [M, B1,
     * D1, A0, C0]. Entries after index 0 with any other status value are not copied back.
     */
    private fun sortSubMainList(subMomWaybills: ArrayList<SubMomWaybillDetail?>?) {
        if (null == subMomWaybills || subMomWaybills.isEmpty()) {
            return
        }

        val list: ArrayList<SubMomWaybillDetail?>? = ArrayList<SubMomWaybillDetail?>()
        list!!.add(subMomWaybills.get(0))

        // 子运单
        var i: Int = 1
        val subMomSize: Int = subMomWaybills.size
        while (i < subMomSize) {
            if (1 == subMomWaybills.get(i)!!.arriveStatus) {
                list.add(subMomWaybills.get(i))
            }
            i++
        }

        // 子运单
        var j: Int = 1
        val subMomSize2: Int = subMomWaybills.size
        while (j < subMomSize2) {
            if (0 == subMomWaybills.get(j)!!.arriveStatus) {
                list.add(subMomWaybills.get(j))
            }
            j++
        }

        // Clearing and refilling keeps the caller's list reference, which subMainList and the
        // adapter also hold.
        subMomWaybills.clear()
        subMomWaybills.addAll(list)
    }

    /**
     * Fills the format resource with the arrived count first and the total second. For example,
     * five entries with three at status 1 give format(3, 5). Both counts include the mother entry
     * at index 0.
     */
    private fun getSubMainStatus(subMainList: ArrayList<SubMomWaybillDetail?>): String {
        val total: Int = getSubMainTotal(subMainList)
        val noWeightSum: Int = getArriveCount(subMainList)
        val format: String = getString(R.string.old_net_query_submain_status)
        val result: String = String.format(format, noWeightSum, total)
        return result
    }

    private fun getSubMainTotal(subMoms: ArrayList<SubMomWaybillDetail?>?): Int {
        if (null == subMoms || subMoms.isEmpty()) {
            return 0
        }
        return subMoms.size
    }

    /**
     * 获取所有到达的子单
     */
    private fun getArriveCount(subMoms: ArrayList<SubMomWaybillDetail?>?): Int {
        var count: Int = 0
        if (null == subMoms || subMoms.isEmpty()) {
            return count
        }
        var i: Int = 0
        val subMainSize: Int = subMoms.size
        while (i < subMainSize) {
            if (1 == subMoms.get(i)!!.arriveStatus) {
                count++
            }
            i++
        }
        return count
    }

    override fun onGetContentView(): Int {
        return R.layout.activity_query_submain_waybill_list
    }

    /**
     * Binds the reordered list as rows and reads strings and mContext through the outer activity,
     * which is why it is an inner class.
     */
    inner class SonMotherWaybillAdapter(context: Context, mLists: List<SubMomWaybillDetail?>) :
        SimpleTypeAdapter<SubMomWaybillDetail?>(context, mLists) {
        override fun layoutId(): Int {
            return R.layout.item_query_submain_waybill_list
        }

        override fun onBindViewHolder(holder: SimpleTypeAdapter.SimpleViewHolder, position: Int) {
            val tvWbillType: TextView = holder.getViewForId(R.id.tvExpressNoTitle) as TextView
            val tvWeightFee: TextView = holder.getViewForId(R.id.tv_weight_fee) as TextView
            val tvWidthHeight: TextView = holder.getViewForId(R.id.tv_query_width_height) as TextView
            val tvWaybillNo: TextView = holder.getViewForId(R.id.tvExpressNo) as TextView
            val tvCurrentNodeTitle: TextView = holder.getViewForId(R.id.tvLastDeptCodeTitle) as TextView
            val tvCurrentDept: TextView = holder.getViewForId(R.id.tvLastDeptCode) as TextView
            val tvArriveStatus: TextView = holder.getViewForId(R.id.tvArriveStatus) as TextView
            val itemBootomLine: View = holder.getViewForId(R.id.vLine_item)
            // Position alone decides the mother or child label, so this depends on
            // processSubMainList having put the mother first.
            if (position == 0) {
                tvWbillType.setText(this@QuerySonMotherWaybillListActivity.mContext.getString(R.string.oldnet_query_mother_text))
                tvWaybillNo.setText(StringUtil.splitNumber(mLists.get(position)!!.waybillNo))
            } else {
                tvWbillType.setText(this@QuerySonMotherWaybillListActivity.mContext.getString(R.string.oldnet_query_son_text))
                tvWaybillNo.setText(StringUtil.splitNumber(mLists.get(position)!!.waybillNo))
            }
            tvCurrentNodeTitle.setText(getString(R.string.old_net_last_op_dept))
            val item: SubMomWaybillDetail? = mLists.get(position)
            val currentDeptCode: String? = item?.currentDeptCode
            // A present department code is shown in blue and set to bold 100 ms later through a
            // posted runnable. Otherwise a placeholder string is shown in black.
            if (StringUtil.isNotBlank(currentDeptCode)) {
                tvCurrentDept.setText(currentDeptCode)
                tvCurrentDept.setTextColor(UiUtils.getColor(R.color.color2289FF))
                tvCurrentDept.postDelayed(object : Runnable {
                    override fun run() {
                        tvCurrentDept.setTypeface(null, Typeface.BOLD)
                    }
                }, 100L)
            } else {
                tvCurrentDept.setText(getString(R.string.weighting_load_stand_none))
                tvCurrentDept.setTextColor(UiUtils.getColor(R.color.color000000))
            }
            // A null item or any status other than 1 is shown as not arrived.
            if (null != item && 1 == item.arriveStatus) {
                tvArriveStatus.setText(getString(R.string.old_net_submain_arrive))
                tvArriveStatus.setTextColor(UiUtils.getColor(R.color.color2289FF))
            } else {
                tvArriveStatus.setText(getString(R.string.old_net_submain_not_arrive))
                tvArriveStatus.setTextColor(UiUtils.getColor(R.color.color999999))
            }

            var weightPrice: String = UiUtils.getString(R.string.query_weight_fee)
            // Values go through toString, so a null item or value shows as the text "null" in the
            // formatted string.
            weightPrice = String.format(weightPrice, item?.weight.toString())
            tvWeightFee.setText(weightPrice)

            var widthHeight: String = UiUtils.getString(R.string.query_width_height)
            widthHeight = String.format(
                widthHeight, item?.length.toString(), item?.width.toString(),
                item?.height.toString()
            )
            tvWidthHeight.setText(widthHeight)

            // The divider under the last row is hidden, and the else branch restores it on
            // recycled views.
            if (position == mLists.size - 1) {
                itemBootomLine.setVisibility(View.GONE)
            } else {
                itemBootomLine.setVisibility(View.VISIBLE)
            }

            // Each row opens QueryExpressActivity with its own waybill number under the query key.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent: Intent = Intent(this@QuerySonMotherWaybillListActivity.mContext, QueryExpressActivity::class.java)
                    intent.putExtra(
                        "intent_key_submom_waybill_query",
                        mLists.get(position)!!.waybillNo
                    )
                    this@QuerySonMotherWaybillListActivity.mContext.startActivity(intent)
                }
            })
        }
    }

    companion object {
        private const val SUB_MAIN_ARRIVE_STATUS_1: Int = 1
        private const val SUB_MAIN_ARRIVE_STATUS_0: Int = 0
    }
}
