/*
 * Shows the page that follows a successful unseal and sends the user on to loading or unloading.
 * onPrepareView binds the layout, reads the "key_requireid" extra and subscribes to the view
 * model's events. onRequestData asks the view model for that task. When the task arrives it is
 * stored in taskRespBean and the shared OMCSVehicleTaskCache, and initBtnAct then attaches the
 * button listeners and sets startAction. jumpNextAct reads startAction to build the next intent.
 * It either hands the intent on at once or leaves it to showChooseDialog, and both routes finish
 * this activity.
 */
package com.sf.loadunload.view.activity

import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.sf.basebiz.constant.Constants
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean
import com.sf.basebiz.utils.CheckOpenUtils
import com.sf.basebiz.utils.ColdtrayEmpUtils
import com.sf.basebiz.utils.PositionControl
import com.sf.basebiz.utils.SfGatherUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.basebiz.utils.UnloadTypeUtils
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.SingleCheckDialog
import com.sf.leafnet.mvvmbase.view.activity.MvvmBaseActivity
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.loadunload.R
import com.sf.loadunload.databinding.ActOmcsUnsealSuccessBinding
import com.sf.loadunload.utils.LoadUnloadUtils
import com.sf.loadunload.viewmodel.OmcsUnsealSuccessViewModel

/**
 * 解封成功页
 **/
class OmcsUnsealSuccessActivity : MvvmBaseActivity<BaseViewModel>() {

    /**
     * Both are nullable and every use goes through ?., so if mContentView is null the view updates
     * are skipped instead of throwing.
     */
    var viewmodel: OmcsUnsealSuccessViewModel? = null
    var binding: ActOmcsUnsealSuccessBinding? = null

    var taskRespBean: RfOmcsLoadUnloadTaskRespBean? = null

    /**
     * Without this extra onRequestData sends no request, so initBtnAct never runs and the buttons
     * get no listeners.
     */
    var mRequireId: String? = null

    /**
     * Set by initBtnAct from LoadUnloadUtils.getNextAct. jumpNextAct compares it to choose the
     * task type. It stays null while no task has arrived.
     */
    private var startAction: String? = null

    override fun onGetContentView(): Int =
        R.layout.act_omcs_unseal_success

    override fun onPrepareView() {
        binding = mContentView?.let { DataBindingUtil.bind<ActOmcsUnsealSuccessBinding>(it) }
        viewmodel = ViewModelProvider(this).get(OmcsUnsealSuccessViewModel::class.java)
        mRequireId = intent.getStringExtra("key_requireid")
        setTitleVisible(false)
        setLeftVisibility(View.GONE)
        initViewModel()
    }

    override fun onRequestData() {
        mRequireId?.let {
            viewmodel?.getLoadTaskById(it)
        }
    }

    fun initViewModel() {
        // observeForever is not tied to the lifecycle, so onDestroy removes both observers by
        // hand.
        viewmodel?.showLoadingEvent?.observeForever {
            if (it) {
                //显示
                showLoadingDialog("")
            } else {
                //隐藏
                hideLoadingDialog()
            }
        }
        // A null result is ignored. Each non-null result replaces the stored task, overwrites the
        // shared cache and wires the buttons again.
        viewmodel?.queryLoadUnloadEvent?.observeForever {
            it?.let {
                taskRespBean = it
                OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(it)
                initBtnAct()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewmodel?.showLoadingEvent?.removeForeverObserver()
        viewmodel?.queryLoadUnloadEvent?.removeForeverObserver()
    }

    fun initBtnAct() {
        binding?.btnUnsealBackHome?.setOnClickListener {
            finish()
        }
        binding?.btnWantUnload?.setOnClickListener {
            jumpNextAct()
        }
        //标题
        val successTv = findViewById<TextView>(R.id.tv_common_success)
        //判断是去装货 还是卸货 下一步写到按钮上
        startAction = taskRespBean?.let { LoadUnloadUtils.getNextAct(it) }
        // Both unload targets get the unload label. Any other action, null included, gets the load
        // label.
        if (TextUtils.equals("com.sf.leafnet.handover.view.RfOmcsUnloadVehicleActivity", startAction) ||
            TextUtils.equals("com.sf.leafnet.handover.view.RfOmcsUnloadSuccessActivity", startAction)
        ) {
            binding?.btnWantUnload?.setText(R.string.unseal_task_suc_btn_unload)
        } else {
            binding?.btnWantUnload?.setText(R.string.unseal_task_suc_btn_load)
        }

        // The bold style is set 100 ms later, posted through the view, rather than right away.
        successTv.postDelayed(Runnable {
            successTv.setTypeface(null, Typeface.BOLD)
        }, 100)

    }

    fun jumpNextAct() {
        val intent = Intent()

        // The listener can only exist once a task has arrived, so this guard covers taskRespBean
        // being reset afterwards.
        if (taskRespBean == null) {
            ToastUtil.showToast("已解封，请重新扫司机任务码")
            return
        }
        // The action is recomputed from the bean with the same call that produced startAction, so
        // both should name the same target.
        intent.action = LoadUnloadUtils.getNextAct(taskRespBean!!)
        // On the load path the task type is 1, no sortUnloadType is added, and control falls
        // through to the jump at the end.
        if (TextUtils.equals(Constants.ACTION_RF_OMCS_LOAD_VEHICLE, startAction)) {
            ColdtrayEmpUtils.setTaskType(1)
        } else if (TextUtils.equals("com.sf.leafnet.handover.view.RfOmcsUnloadVehicleActivity", startAction)) {
            // Unload checks run in order: department size type "3" first, then the UNLOAD_FENGCHAO
            // switch (false by default), then sortUnloadVehicleSwitch. Every dialog branch returns
            // early, because the jump then happens from the dialog's confirm button.
            if (TextUtils.equals(UserInfo.getDeptSizeType(),
                    "3")) {
                val unloadList = ArrayList<String>()
                unloadList.add(UiUtils.getString(R.string.unload_collect))
                unloadList.add(UiUtils.getString(R.string.unload_delivery))
                showChooseDialog(unloadList, intent)
                return
            } else if (PositionControl.isSwitchEntry("UNLOAD_FENGCHAO",
                    false)) {
                //卸车时需要选择
                showChooseDialog(LoadUnloadUtils.getUnloadListWithFengchao(), intent)
                return
            } else {
                // A switch value of 0 or 1 is passed on directly as sortUnloadType. Any other
                // value, such as 2, lets the user pick from the array.
                if (CheckOpenUtils.getInstance().sortUnloadVehicleSwitch == 0) {
                    //卸车
                    intent.putExtra("sortUnloadType", 0)
                    ColdtrayEmpUtils.setTaskType(2)
                } else if (1 == CheckOpenUtils.getInstance().sortUnloadVehicleSwitch) {
                    intent.putExtra("sortUnloadType", 1)
                    ColdtrayEmpUtils.setTaskType(2)
                } else {
                    //由用户选择卸车方式
                    val unloadList =
                        UiUtils.getResources()
                            .getStringArray(R.array.sort_unload_vehicle_item_ext)
                            .toList()
                    showChooseDialog(unloadList, intent)
                    return
                }
            }
        }
        // Reached by the load path, by the fixed unload modes and by any other action, such as the
        // unload-success target. That last case sets no task type.
        ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(this, intent)
        finish()
    }

    private fun showChooseDialog(unloadList: List<String>, intent: Intent) {
        val dialog = SingleCheckDialog(mContext)
        dialog.show()
        dialog.setTitle(getString(R.string.warm_hint))
        dialog.setNoticeMsg(getString(R.string.omcs_task_sort_unload_notice))
        // A result of -1 means no option is preselected.
        val showIndex =
            LoadUnloadUtils.getUnloadSortOperatePosition(unloadList)
        dialog.setRgGroupContent(unloadList)
        if (showIndex > -1) {
            dialog.setRadioGroupDefaultCheck(showIndex)
        }
        dialog.setOnExhibitionListener(object : SingleCheckDialog.OnExhibitionListener {
            // Cancelling only closes the dialog. The prepared intent is dropped and the page stays
            // open.
            override fun onLiftButtonClick(id: Int) {
                dialog.dismiss()
            }

            override fun onRightButtonClick(index: Int) {
                // An index outside the list does nothing, and the dialog stays open.
                if (index in unloadList.indices) {
                    intent.putExtra("sortUnloadType",
                        UnloadTypeUtils.getUnloadType(unloadList[index]))
                    // This code is sent to SfGatherUtils: "2" for the fengchao option, "0" for
                    // sort unload, "1" for every other choice.
                    val btnName: String
                    if (TextUtils.equals(unloadList[index],
                            UiUtils.getString(R.string.unload_vehicle_fengchao))) {
                        intent.putExtra("unloadTag", 3)//表示拼机卸
                        btnName = "2"
                    } else if (TextUtils.equals(unloadList[index],
                            UiUtils.getString(R.string.sort_unload_vehicle))) {
                        btnName = "0"//拆包卸
                    } else {
                        btnName = "1"//卸车
                    }
                    ColdtrayEmpUtils.setTaskType(2)
                    ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(mContext, intent)
                    // The activity finishes before the dialog is dismissed. Gathering runs last
                    // and uses this activity's simple class name.
                    finish()
                    dialog.dismiss()
                    SfGatherUtils.getInstance()
                        .unloadOperateSelectResultGather(btnName, this@OmcsUnsealSuccessActivity.javaClass.simpleName)
                }
            }
        })
    }

    private fun jumpToLoadUnlaod(omcsTaskBean: RfOmcsLoadUnloadTaskRespBean) {
        if (omcsTaskBean.queryPPInfoAppRes != null && "1000" == omcsTaskBean.queryPPInfoAppRes.status) {
            LoadUnloadUtils.showPreposeWaybillDlg(omcsTaskBean, this)
        } else if ("Y" == omcsTaskBean.unloadWarning && CheckOpenUtils.getInstance().omcsUnloadHighRiskSwitch) {
            LoadUnloadUtils.showOmcsLoadRateDlg(omcsTaskBean, this)
        } else {
            LoadUnloadUtils.dealOmcsLoadUnloadTask(omcsTaskBean, this)
        }
    }

}
