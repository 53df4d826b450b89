/*
 * Hosts two tabbed task lists, one for load and one for unload, and sends scanned codes to a task
 * lookup. A scan goes through handleData to LoadUnloadMainViewModel. The omcsTaskInfo observer
 * then either opens an unseal screen or asks for the load task by id. The queryLoadUnloadEvent
 * observer caches the returned bean and lets jumpToLoadUnlaod pick the dialog or handler for it.
 * Both fragments are added once, all hidden, and switchFragment shows one at a time and asks it to
 * reload. The viewmodel observers are registered with observeForever in onPrepareView and removed
 * in onDestroy.
 */
package com.sf.loadunload.view.activity

import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean
import com.sf.basebiz.rule.HandoverStringUtil
import com.sf.basebiz.utils.CheckOpenUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.ToastUtil
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.loadunload.R
import com.sf.loadunload.bean.OmcsTaskInfo
import com.sf.loadunload.utils.LoadUnloadUtils
import com.sf.loadunload.view.fragment.LoadTaskListFragment
import com.sf.loadunload.view.fragment.UnloadTaskListFragment
import com.sf.loadunload.viewmodel.LoadUnloadMainViewModel
import com.sf.scan.view.MvvmBaseScanActivity

class LoadUnloadMainActivity : MvvmBaseScanActivity<BaseViewModel>() {

    /**
     * Holds the scan after splitQrCode; it is reset to "" on invalid input and is passed to the
     * unseal screen as unseal_first_lockcode.
     */
    private var curScanCode: String? = null

    private var loadFragment: LoadTaskListFragment? = null
    private var unloadFragment: UnloadTaskListFragment? = null
    /**
     * Null until the first switchFragment call; it is compared by identity so that a tab already
     * on screen is not shown and reloaded again.
     */
    private var curFragment: Fragment? = null
    private var fragmentManager: FragmentManager? = null
    private var viewmodel: LoadUnloadMainViewModel? = null

    override fun onContentView(): Int {
        return R.layout.act_load_unload_task_list
    }

    override fun onPrepareView() {
        super.onPrepareView()
        viewmodel = ViewModelProvider(this).get(LoadUnloadMainViewModel::class.java)

        setBuildBagTitle(
            UiUtils.getString(R.string.omcs_task_list_load_title),
            UiUtils.getString(R.string.omcs_task_list_unload_title),
            100
        ).let {
            // Each tab shows its own list and clears the other fragment: the left tab calls
            // clearData on the unload list, the right tab calls clearUi on the load list.
            setBuildBagLeftTitleClick {
                updateBuildBagLeftTitle()
                loadFragment?.let {
                    switchFragment(it)
                }
                unloadFragment?.clearData()
            }
            setBuildBagRightTitleClick {
                updateBuildBagRightTitle()
                unloadFragment?.let {
                    switchFragment(it)
                }
                loadFragment?.clearUi()
            }
        }

        setBarBg(UiUtils.getColor(R.color.color_f4f4f4))
        initViewModel()
    }

    private fun initViewModel() {
        // observeForever is not bound to the activity lifecycle, so these observers stay active
        // until onDestroy removes them.
        viewmodel?.showLoadingEvent?.observeForever {
            if (it) {
                showLoadingDialog("")
            } else {
                hideLoadingDialog()
            }
        }

        viewmodel?.omcsTaskInfo?.observeForever {
            it?.let { taskInfo -> this.onQueryOmcsTaskInfoResult(taskInfo) }
        }

        // Null values are ignored; a non-null bean goes into the shared OMCSVehicleTaskCache
        // before it is routed.
        viewmodel?.queryLoadUnloadEvent?.observeForever {
            if (it != null) {
                OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(it)
                jumpToLoadUnlaod(it)
            }
        }
    }

    override fun onRequestData() {
        super.onRequestData()
        // The fragments are only created here, so until then the tab click handlers skip their
        // null fragments through the safe calls.
        loadFragment = LoadTaskListFragment()
        unloadFragment = UnloadTaskListFragment()
        addFragment()
        // Opens on the load tab, and this also triggers its requestTaskList.
        switchFragment(loadFragment!!)
    }


    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only on first creation, so the shared taskEntrance is set
        // back to 1 whenever this screen returns.
        OMCSVehicleTaskCache.taskEntrance = 1
    }

    override fun onDestroy() {
        super.onDestroy()
        viewmodel?.showLoadingEvent?.removeForeverObserver()
        viewmodel?.omcsTaskInfo?.removeForeverObserver()
        viewmodel?.queryLoadUnloadEvent?.removeForeverObserver()
    }

    override fun discernSuccess(result: String?) {
        handleData(result)
    }

    override fun discernFailure(errorCode: Int) {

    }

    /**
     * Demand ids go to the query as the first argument and seal vehicle codes as the second. The
     * seal check tests the raw result, but the split code is what gets sent.
     */
    fun handleData(result: String?) {
        curScanCode = HandoverStringUtil.splitQrCode(result)
        if (HandoverStringUtil.isDemandId(curScanCode, false)) {
            viewmodel?.queryOmcsTaskInfo(curScanCode, null)
        } else if (HandoverStringUtil.isSealVehicleCode(result)) {
            viewmodel?.queryOmcsTaskInfo(null, curScanCode)
        } else {
            curScanCode = ""
            ToastUtil.showToast("请输入或扫描合法号段")
        }
    }

    /**
     * The hide, show and commit happen before the reload. Any fragment other than loadFragment
     * falls to the else branch and refreshes the unload list.
     */
    private fun switchFragment(toShowFragment: Fragment) {
        val transaction = fragmentManager?.beginTransaction()
        if (toShowFragment === curFragment) {
            return
        }
        if (curFragment != null) {
            transaction?.hide(curFragment!!)
        }
        curFragment = toShowFragment
        if (transaction != null) {
            transaction.show(toShowFragment)
        }
        transaction?.commit()
        if (curFragment === loadFragment) {
            loadFragment?.requestTaskList()
        } else {
            unloadFragment?.requestTaskList()
        }
    }

    /**
     * Both fragments are added to layout_container with the tags LOAD and UNLOAD in one
     * transaction. hideAllFragment commits it with both hidden, so nothing shows until
     * switchFragment runs.
     */
    private fun addFragment() {
        fragmentManager = supportFragmentManager
        val transaction = fragmentManager?.beginTransaction()
        transaction?.add(R.id.layout_container, loadFragment!!, "LOAD")
        transaction?.add(R.id.layout_container, unloadFragment!!, "UNLOAD")
        transaction?.let {
            hideAllFragment(it)
        }
    }

    private fun hideAllFragment(fragmentTransaction: FragmentTransaction) {
        loadFragment?.let { fragmentTransaction.hide(it) }
        unloadFragment?.let { fragmentTransaction.hide(it) }
        fragmentTransaction.commit()
    }

    /**
     * Unseal detail is checked before unload detail, and unload before load. With unSealStatus "0"
     * the screen is OmcsUnsealActivity; any other value, null included, gives
     * OmcsUnsealToTakePhotoActivity. The unload and load branches both call getLoadTaskById, and a
     * null requireId does nothing.
     */
    fun onQueryOmcsTaskInfoResult(taskInfo: OmcsTaskInfo) {
        if (taskInfo.unSealTaskDetail != null) {
            var intent = Intent(this, OmcsUnsealActivity::class.java)
            val detail = taskInfo.unSealTaskDetail
            if ("0" != detail?.unSealStatus) {
                intent = Intent(this, OmcsUnsealToTakePhotoActivity::class.java)
            }
            intent.putExtra("key_requireid", taskInfo.requireId)
            intent.putExtra("key_unseal_info", detail as Parcelable?)
            intent.putExtra("key_zone_addr", taskInfo.notZoneAddr)
            intent.putExtra("key_vehicle_plate", taskInfo.chinaPlateSerial)
            intent.putExtra("key_load_status", taskInfo.loadStatus)
            intent.putExtra("key_unload_status", taskInfo.unloadStatus)
            intent.putExtra("key_vehicle_type", taskInfo.vehicleType)
            intent.putExtra("unseal_first_lockcode", curScanCode)
            startActivity(intent)
        } else if (taskInfo.unloadTaskDetail != null) {
            val requireId = taskInfo.requireId
            if (null != requireId) {
                viewmodel?.getLoadTaskById(requireId)
            }
        } else if (taskInfo.loadTaskDetail != null) {
            val requireId = taskInfo.requireId
            if (null != requireId) {
                viewmodel?.getLoadTaskById(requireId)
            }
        }
    }

    private fun jumpToLoadUnlaod(omcsTaskBean: RfOmcsLoadUnloadTaskRespBean) {
        // When queryPPInfoAppRes has status "1000", the prepose waybill dialog is shown.
        // Otherwise, unloadWarning "Y" with omcsUnloadHighRiskSwitch on shows the load-rate
        // dialog, and every other case is handled directly.
        if (omcsTaskBean.queryPPInfoAppRes != null && "1000" == omcsTaskBean.queryPPInfoAppRes.status) {
            LoadUnloadUtils.showPreposeWaybillDlg(omcsTaskBean, this)
        } else {
            if ("Y" == omcsTaskBean.unloadWarning && CheckOpenUtils.getInstance().omcsUnloadHighRiskSwitch) {
                LoadUnloadUtils.showOmcsLoadRateDlg(omcsTaskBean, this)
            } else {
                LoadUnloadUtils.dealOmcsLoadUnloadTask(omcsTaskBean, this)
            }
        }
    }
}
