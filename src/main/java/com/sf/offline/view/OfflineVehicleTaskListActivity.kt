/*
 * In onRequestData, processType from the intent decides which adapter and title are set up.
 * onPrepareView registers observers for both list events, but only the adapter that was created
 * receives the data, because the other stays null. onResume reloads the list through
 * OfflineVehicleTaskViewModel. The chosen task is passed on through the static fields of
 * OfflineLoadUnloadTaskUtils rather than through the intent.
 */
package com.sf.offline.view

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.sf.basebiz.bean.offline.OfflineLoadTaskBean
import com.sf.basebiz.bean.offline.OfflineUnloadTaskBean
import com.sf.basebiz.utils.UiUtils
import com.sf.leafnet.mvvmbase.view.activity.MvvmBaseActivity
import com.sf.offline.R
import com.sf.offline.adapter.OfflineLoadTaskAdapter
import com.sf.offline.adapter.OfflineUnloadTaskAdapter
import com.sf.offline.adapter.OnLoadTaskItemListener
import com.sf.offline.adapter.OnUnloadTaskItemListener
import com.sf.offline.databinding.ActOfflineVehicleTaskListBinding
import com.sf.offline.utils.OfflineLoadUnloadTaskUtils
import com.sf.offline.viewModel.OfflineVehicleTaskViewModel

/**
 * 脱网装车/卸车任务列表：key_offline_process_type "30" 装车，其他为卸车。
 * The tasks are the ones downloaded for the current org (OfflineUtils.getOfflineTask). Picking a
 * load task opens load scanning; picking an unload task opens unsealing ("37"), which leads to
 * unload scanning. A task that is not in the list can be created by hand.
 */
class OfflineVehicleTaskListActivity : MvvmBaseActivity<OfflineVehicleTaskViewModel>() {
    private var taskBinding: ActOfflineVehicleTaskListBinding? = null
    /**
     * "30" means loading. Any other value, including a missing extra, means unloading.
     */
    private var processType: String? = null
    private var loadAdapter: OfflineLoadTaskAdapter? = null
    private var unloadAdapter: OfflineUnloadTaskAdapter? = null

    override fun onGetContentView(): Int {
        return R.layout.act_offline_vehicle_task_list
    }

    override fun onPrepareView() {
        taskBinding = mContentView?.let { DataBindingUtil.bind(it) }
        viewModel = ViewModelProvider(this).get(OfflineVehicleTaskViewModel::class.java)
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4))
        taskBinding?.recyclerview?.layoutManager = LinearLayoutManager(this)
        taskBinding?.tvToCreate?.setOnClickListener {
            val intent = Intent(this, OfflineCreateTaskActivity::class.java)
            // The same process type is passed on, so the creation screen makes the same kind of
            // task as this list.
            intent.putExtra("key_offline_process_type", processType)
            startActivity(intent)
        }
        // Each result replaces the adapter's data and switches between the list and the empty
        // view.
        viewModel?.queryLoadListEvent?.observeForever { list: List<OfflineLoadTaskBean> ->
            loadAdapter?.setData(list)
            showEmpty(list.isEmpty())
        }
        viewModel?.queryUnloadListEvent?.observeForever { list: List<OfflineUnloadTaskBean> ->
            unloadAdapter?.setData(list)
            showEmpty(list.isEmpty())
        }
    }

    override fun onRequestData() {
        processType = intent.getStringExtra("key_offline_process_type")
        if (isLoad()) {
            setBarTitle(R.string.offline_load_vehicle)
            loadAdapter = OfflineLoadTaskAdapter(this)
            loadAdapter?.setItemListener(object : OnLoadTaskItemListener<OfflineLoadTaskBean> {
                override fun onItemClick(pos: Int, bean: OfflineLoadTaskBean) {
                    // The load scan screen gets the task only through this static field; the
                    // intent carries nothing.
                    OfflineLoadUnloadTaskUtils.currentTaskBean = bean
                    startActivity(Intent(this@OfflineVehicleTaskListActivity, OfflineLoadScanActivity::class.java))
                }
            })
            taskBinding?.recyclerview?.adapter = loadAdapter
        } else {
            setBarTitle(R.string.offline_unload_vehicle)
            unloadAdapter = OfflineUnloadTaskAdapter(this)
            unloadAdapter?.setItemListener(object : OnUnloadTaskItemListener<OfflineUnloadTaskBean> {
                override fun onItemClick(pos: Int, bean: OfflineUnloadTaskBean) {
                    // OfflineUnloadScanActivity reads this field later and closes at once if the
                    // task has no unload tasks.
                    OfflineLoadUnloadTaskUtils.currentUnloadTaskBean = bean
                    val intent = Intent(this@OfflineVehicleTaskListActivity, OfflineSealCodeScanActivity::class.java)
                    // "37" tells the seal-code screen that this is unsealing, as the class comment
                    // describes.
                    intent.putExtra("key_offline_process_type", "37")
                    startActivity(intent)
                }
            })
            taskBinding?.recyclerview?.adapter = unloadAdapter
        }
    }

    /**
     * The list is read again on every return, so a download that landed meanwhile shows up.
     */
    override fun onResume() {
        super.onResume()
        if (isLoad()) {
            viewModel?.getLoadTaskFromDatabase()
        } else {
            viewModel?.getUnloadTaskFromDatabase()
        }
    }

    /**
     * TextUtils.equals returns false for null, so a missing process type falls through to the
     * unload branch.
     */
    private fun isLoad(): Boolean = TextUtils.equals(processType, "30")

    private fun showEmpty(empty: Boolean) {
        // The empty view and the list are shown in turn, never both together.
        taskBinding?.llEmptyView?.visibility = if (empty) View.VISIBLE else View.GONE
        taskBinding?.recyclerview?.visibility = if (empty) View.GONE else View.VISIBLE
    }
}
