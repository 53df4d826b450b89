/*
 * Shows a completion screen whose message, info rows and two buttons depend on the process type
 * passed in the launching intent. onRequestData stores that type in empProcessType and fills the
 * views for it. The first button's listener reads the same field only when clicked, so the value
 * must be set before any tap, and both switches must stay keyed on the same values. Every button
 * action finishes this screen, and some then open another screen by an intent action string.
 */
package com.sf.offline.view

import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import com.sf.commui.utils.SplitNumberUtil
import com.sf.leafnet.mvvmbase.view.activity.MvvmBaseActivity
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.offline.R
import com.sf.offline.databinding.ActOfflineCompleteBinding
import com.sf.offline.utils.OfflineLoadUnloadTaskUtils

class OfflineCompleteActivity : MvvmBaseActivity<BaseViewModel>() {
    /**
     * Stays null when mContentView is null, and then every binding?. call below does nothing,
     * leaving an empty screen with dead buttons.
     */
    private var binding: ActOfflineCompleteBinding? = null
    /**
     * Filled from the intent in onRequestData; a missing extra or any value other than "21", "31"
     * or "43" keeps the layout defaults and makes the first button do nothing.
     */
    private var empProcessType: String? = null

    override fun onPrepareView() {
        binding = mContentView?.let { DataBindingUtil.bind(it) }
        setTitleVisible(false)
        initListener()
    }

    /**
     * 初始化监听事件
     */
    private fun initListener() {
        binding?.btFirst?.setOnClickListener {
            when (empProcessType) {
                "21" -> {
                    clickForBuild()
                }
                "31" -> {
                    // Clears the shared unload task in OfflineLoadUnloadTaskUtils before leaving,
                    // so screens that read currentUnloadTaskBean afterwards find none.
                    OfflineLoadUnloadTaskUtils.currentUnloadTaskBean = null
                    clickToOfflineMain()
                }
                "43" -> {
                    clickForWarehouse()
                }

            }
        }
        binding?.btSecond?.setOnClickListener {
            clickToOfflineMain()
        }
    }

    /**
     * 入库点击“继续入库”
     */
    private fun clickForWarehouse() {
        finish()
    }

    /**
     * 点击“返回线下作业页面”
     */
    private fun clickToOfflineMain() {
        // finish() only schedules the close; the lines below still run, so the target replaces
        // this screen instead of sitting on top of it.
        finish()
        val intent = Intent()
        // Resolved by action, not by class, so a component with a matching intent filter must
        // exist or startActivity throws ActivityNotFoundException.
        intent.setAction("com.sf.leafnet.view.act.CrashOperationActivity")
        startActivity(intent)
    }

    /**
     * 点击“继续打包”
     */
    private fun clickForBuild() {
        finish()
        val intent = Intent()
        intent.setAction("com.sf.leafnet.offline.view.OfflineBuildPackageActivity")
        startActivity(intent)
    }

    override fun onRequestData() {
        empProcessType = intent.getStringExtra("key_offline_process_type")
        when (empProcessType) {
            "21" -> {
                updateUIForBuild()
            }
            "31" -> {
                updateUIForUnload()
            }
            "43" -> {
                updateUIForWarehouse()
            }
        }
    }

    /**
     * 打包成功
     */
    private fun updateUIForBuild() {
        binding?.tvCommonSuccess?.text = getString(R.string.offline_package_success)
        binding?.llMiddle?.visibility = View.VISIBLE
        binding?.tvFirst?.text = intent.getStringExtra("key_bag_dest_code")
        binding?.tvSecond?.text =
            SplitNumberUtil.splitNumber(intent.getStringExtra("key_bag_no"), 3)
        // A missing count extra falls back to 0 and shows as "0".
        binding?.tvThird?.text =
            intent.getIntExtra("key_bag_load_count", 0).toString()
        binding?.btFirst?.text = getString(R.string.offline_package_success_continue)
        binding?.btSecond?.text = getString(R.string.offline_warehouse_complete_main)

    }

    /**
     * 入库成功
     */
    private fun updateUIForWarehouse() {

        binding?.tvCommonSuccess?.text = getString(R.string.offline_warehouse_success)
        binding?.btFirst?.text = getString(R.string.offline_warehouse_complete_continue)
        binding?.btSecond?.text = getString(R.string.offline_warehouse_complete_main)
    }

    /**
     * 卸车成功
     */
    private fun updateUIForUnload() {
        binding?.tvCommonSuccess?.text = getString(R.string.offline_vehicle_unload_success)
        binding?.btFirst?.text = getString(R.string.offline_warehouse_complete_main)
        // For this type only one button is offered, and the first button already returns to the
        // main page.
        binding?.btSecond?.visibility = View.GONE
    }

    override fun onGetContentView(): Int {
        return R.layout.act_offline_complete
    }
}
