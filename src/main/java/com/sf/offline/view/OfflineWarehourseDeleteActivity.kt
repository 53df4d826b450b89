/*
 * Shows the offline operation records read with condition "44" and lets the user delete them in
 * batches. refreshOfflineData groups the records by ext2 into deleteMap, then splitForEmpCode
 * turns each group into one header row followed by page rows of up to 10 records, all stored in
 * operates, which the adapter displays. The title bar's right text switches between a batch-delete
 * mode and a complete action. Completing deletes the selected rows on a worker thread, then
 * rebuilds the lists on the UI thread.
 */
package com.sf.offline.view

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.baseutils.ThreadPoolManager
import com.sf.leafnet.dbres.entity.OffLineOperateEntity
import com.sf.leafnet.dbres.utils.DaoUtils
import com.sf.leafnet.mvvmbase.view.activity.MvvmBaseActivity
import com.sf.offline.R
import com.sf.offline.adapter.OfflineWarehouseManagerAdapter
import com.sf.offline.bean.LeaveWarehourseBean
import com.sf.offline.viewModel.OfflineWarehourseDeleteModel

/**
 * 离线删除包裹列表
 */
class OfflineWarehourseDeleteActivity : MvvmBaseActivity<OfflineWarehourseDeleteModel>() {

    private var mTvCloseTip: TextView? = null
    private var mLlTopTip: LinearLayout? = null
    private var mRyDelete: RecyclerView? = null
    private var mBtnDelete: Button? = null

    /**
     * Rows shown by the adapter. The list is cleared and refilled in place and never reassigned,
     * so the object given to the adapter in initAdapter stays the one that is refreshed.
     */
    private var operates: MutableList<LeaveWarehourseBean> = mutableListOf()
    /**
     * Records grouped by their ext2 value. Each group becomes one header row plus its page rows in
     * operates.
     */
    private var deleteMap: MutableMap<String, MutableList<OffLineOperateEntity>> = mutableMapOf()
    private var adapter: OfflineWarehouseManagerAdapter? = null

    companion object{

        fun startDelete(context: Context) {
            val intent = Intent(context, OfflineWarehourseDeleteActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun onPrepareView() {
        mTvCloseTip = findViewById(R.id.tv_close_tip)
        mLlTopTip = findViewById(R.id.ll_top_tip)
        mRyDelete = findViewById(R.id.ry_delete)
        mBtnDelete = findViewById(R.id.btn_delete)
        // The delete button stays hidden; deletion is started from the title bar's right text
        // instead.
        mBtnDelete?.visibility = View.GONE
    }

    override fun onRequestData() {
        // Data is loaded before initAdapter so that the adapter is built over an already filled
        // operates list.
        refreshOfflineData()
        initAdapter()
        setBarTitle(R.string.offline_title_delivery)
        batchDelete()

        mTvCloseTip?.setOnClickListener {
            mLlTopTip?.visibility = View.GONE
        }

    }

    /**
     * 刷新数据
     */
    private fun refreshOfflineData() {
        val olOperateListByCondition =
            DaoUtils.getOfflineOperateManager().getOLOperateListByCondition("44")
        // operateLeaveData must run before operateList, because operateList reads only deleteMap.
        operateLeaveData(olOperateListByCondition)
        operateList()
    }

    /**
     * 批量删除
     */
    private fun batchDelete() {
        // batchDelete and editComplete each set a click handler that installs the other one, so
        // the right text toggles between the two on every tap.
        setRightText(UiUtils.getString(R.string.offline_batch_delete), {
            adapter?.setSelect(true)
            adapter?.notifySimpleDataAll()
            editComplete()
        })
    }

    /**
     * 编辑完成
     */
    private fun editComplete() {
        setRightText(UiUtils.getString(R.string.offline_batch_complete), {
            adapter?.setSelect(false)
            // The button is reset to batch-delete mode before the deletion starts.
            batchDelete()
            deleteBatch()
        })
    }

    /**
     * 删除
     */
    private fun deleteBatch() {
        showLoadingDialog(UiUtils.getString(R.string.offline_batch_deal))
        // The rows are read and deleted on a pool thread, and only the UI work is posted back
        // afterwards.
        ThreadPoolManager.getInstance().schedule(Runnable {

            adapter?.getLists()?.forEach {
                run {
                    // Rows with a non-blank empCode are skipped, as are unselected rows. Only the
                    // remaining rows have their records deleted.
                    if (StringUtil.isNotBlank(it.empCode)) {
                        return@forEach
                    }
                    if (!it.isSelect) {
                        return@forEach
                    }
                            // The !! throws if a selected row with a blank empCode has null
                            // entities.
                            val entities = it.entities!!
                            realDelete(entities)
                }
            }

            // After deleting, both lists are emptied and rebuilt from the database, so the deleted
            // records drop out of the view.
            UiUtils.postTaskSafely {
                hideLoadingDialog()
                operates.clear()
                deleteMap.clear()
                refreshOfflineData()
                adapter?.notifySimpleDataAll()
            }

        }, "deleteBatch")
    }


    /**
     * 真正删除数据
     */
    private fun realDelete(entities: List<OffLineOperateEntity>) {
        // Each entity id is converted to Long, and all of them are removed in a single
        // deleteByIdList call.
        val ids = mutableListOf<Long>()
        entities.forEach {
            ids.add(it.id.toLong())
        }
        DaoUtils.getOfflineOperateManager().deleteByIdList(ids)
    }


    /**
     * 转换数据
     */
    private fun operateLeaveData(entities: MutableList<OffLineOperateEntity>) {
        var list: MutableList<OffLineOperateEntity>
        val iterator = entities.listIterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            when {
                // Any record whose ext2 is already a key is appended to that group; otherwise a
                // new single-item list is started for it.
                deleteMap.containsKey(next.ext2) -> {
                    if (deleteMap[next.ext2] != null) {
                        deleteMap[next.ext2]?.add(next)
                    } else {
                        deleteMap[next.ext2] = mutableListOf()
                        deleteMap[next.ext2]?.add(next)
                    }
                }
                else -> {
                    list = mutableListOf()
                    list.add(next)
                    deleteMap[next.ext2] = list
                }
            }
        }
        // The source list is emptied once every record has been placed into deleteMap.
        entities.clear()
    }

    /**
     * 转换数据列表
     */
    private fun operateList() {
        deleteMap.entries.forEach {
            splitForEmpCode(it)
        }
    }

    private fun splitForEmpCode(map: MutableMap.MutableEntry<String, MutableList<OffLineOperateEntity>>) {
        var pageCount: Int
        val total = map.value.size
        // pageCount is the index of the last page. For 25 records, 25/10 gives 2, so there are
        // pages 0 and 1 of 10 and page 2 of 5. For 20 records the result is 2 minus 1, so there
        // are two pages of 10.
        pageCount = total / 10
        if (map.value.size % 10 == 0) {
            pageCount -= 1
        }
        //插入一个表头
        operates.add(LeaveWarehourseBean(map.key, null, null, null, false))
        // Every index except the last produces a full page of 10. The last one takes the
        // remainder, from 10*pageCount to size. Page numbers are stored as index+1.
        for (index in 0..pageCount) {
            if (index <= pageCount - 1) {
                val beginIndex = 10 * index
                val endIndex = (10 * (index + 1))
                operates.add(
                    LeaveWarehourseBean(
                        null,
                        10,
                        index + 1,
                        map.value.subList(beginIndex, endIndex),
                        false
                    )
                )
            } else {
                val beginIndex = (10 * pageCount)
                val endIndex = map.value.size
                operates.add(
                    LeaveWarehourseBean(
                        null,
                        map.value.size - (10 * pageCount),
                        index + 1,
                        map.value.subList(beginIndex, endIndex),
                        false
                    )
                )
            }
        }
    }

    private fun initAdapter() {
        // The layout manager and the adapter are attached to the RecyclerView here.
        adapter = OfflineWarehouseManagerAdapter(this, operates)
        mRyDelete?.layoutManager = LinearLayoutManager(this)
        mRyDelete?.adapter = adapter
    }




    override fun onGetContentView(): Int {
        return R.layout.activity_offline_warehouse_delete
    }
}
