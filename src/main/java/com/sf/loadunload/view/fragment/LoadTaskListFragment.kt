/*
 * Shows a list of vehicle load tasks, filters it by status tab and by a typed destination
 * department, and sends the chosen task on to the next screen. LoadViewModel drives the screen
 * through events that are observed forever. The task list feeds LoadTaskAdapter, and task-detail,
 * driver-info and container results open activities or a dialog. curSelect, platformNo and
 * mFilterDestDept hold the state shared by the tab clicks, the search box, the platform dialog and
 * navigation. initView registers the observers, onDestroyView removes them, and clearUi puts the
 * screen back to its starting state.
 */
package com.sf.loadunload.view.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.sf.basebiz.constant.Constants
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache
import com.sf.basebiz.handovercache.QueryLoadTaskInfoResp
import com.sf.basebiz.handovercache.RfAlContainerInfo
import com.sf.basebiz.utils.UiUtils
import com.sf.basebiz.view.VehicleDriverInfoDialog
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.EditTextDialog
import com.sf.leafnet.mvvmbase.view.fragment.MvvmBaseFragment
import com.sf.loadunload.R
import com.sf.loadunload.adapter.DestDeptAdapter
import com.sf.loadunload.adapter.LoadTaskAdapter
import com.sf.loadunload.adapter.OnTaskItemListener
import com.sf.loadunload.bean.OMCSVehicleLoadTaskListAppDto
import com.sf.loadunload.databinding.FraLoadTaskListBinding
import com.sf.loadunload.view.activity.LoadUnloadMainActivity
import com.sf.loadunload.viewmodel.LoadViewModel
import java.util.Locale

class LoadTaskListFragment : MvvmBaseFragment() {
    private var binding: FraLoadTaskListBinding? = null
    private var loadViewModel: LoadViewModel? = null
    private var mLoadTaskAdapter: LoadTaskAdapter? = null
    private var deptAdapter: DestDeptAdapter? = null
    /**
     * Index of the selected status tab: 0 for tvLoadAll, 1 for tvLoadWaiting, 2 for tvLoadLoading
     * and 3 for tvLoadCompleted. It is passed to every view model filter call, and any other value
     * highlights the "all" tab in updateSelectType.
     */
    private var curSelect = 0
    private var driverInfoDialog: VehicleDriverInfoDialog? = null
    private var platformDialog: EditTextDialog? = null
    /**
     * Set from the platform dialog and set to null on cancel or in clearUi. It is written to the
     * cache or the intent only when not blank.
     */
    private var platformNo: String? = null
    /**
     * Search text in upper case, used both to query the matching departments and as the prefix
     * that DestDeptAdapter marks.
     */
    private var mFilterDestDept: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadViewModel = ViewModelProvider(this).get(LoadViewModel::class.java)
    }

    override fun onGetContentView(): Int {
        return R.layout.fra_load_task_list
    }

    override fun onPrepareData(savedInstanceState: Bundle?) {
        initLoadAdapter()
        initDestAdapter()
    }
    override fun onPrepareView() {
        super.onPrepareView()
        initView()
        initSearchLayout()
        initListener()
        requestTaskList()
    }
    fun requestTaskList() {
        loadViewModel?.getLoadTaskList_2()
    }
    private fun initView() {
        // If contentView is null, binding stays null and every later binding?. call does nothing.
        binding = contentView?.let { DataBindingUtil.bind(it) }
        binding?.viewModel = loadViewModel!!

        // observeForever is not tied to the view lifecycle, so each of these registrations has a
        // matching removeForeverObserver in onDestroyView. A null value here throws because of the
        // !!.
        loadViewModel?.showLoadingEvent?.observeForever{
            if (it!!) {
                showLoadingDialog("")
            } else {
                hideLoadingDialog()
            }
        }

        loadViewModel?.netRequestExceptionEvent?.observeForever{
            ToastUtil.showToast(it)
        }

        // Replaces the adapter contents with whatever list the view model posts, including the
        // results of tab and department filters.
        loadViewModel?.queryLoadListEvent?.observeForever{ list ->
            mLoadTaskAdapter?.setData(list)
        }
        //散货
        loadViewModel?.queryLoadUnloadEvent?.observeForever{bean ->
            if (bean != null) {
                // The load screen is started only by action, so the task bean, and the platform
                // number when one was entered, are put into OMCSVehicleTaskCache before the
                // activity starts.
                OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(bean)
                if(StringUtil.isNotBlank(platformNo)) {
                    OMCSVehicleTaskCache.setPlatformNo(platformNo)
                }
                val intent = Intent()
                    .setAction(Constants.ACTION_RF_OMCS_LOAD_VEHICLE)
                mContext?.startActivity(intent)
            }
        }
        //整车
        loadViewModel?.queryLoadAllEvent?.observeForever{ bean ->
            if (bean!= null) {
                // The whole-vehicle path opens the unseal screen first. The cache records the
                // action to start after unsealing, together with the line's vehicle numbers.
                OMCSVehicleTaskCache.setStartActionAfterUnseal(Constants.ACTION_RF_OMCS_LOAD_VEHICLE)
                OMCSVehicleTaskCache.cacheVehicleNosOfWholeLine(bean.omcsVehicleLoadUnloadTaskDto, false)

                startActivity(Intent("com.sf.leafnet.handover.view.OmcsUnsealVehicleActivity"))
            }
        }
        // Result of getTaskDriverInfoById, which the single-argument onItemClick triggers.
        loadViewModel?.queryTaskDriverListEvent?.observeForever{
            showDriverDialog(it)
        }
        //创建一体化装车单
        loadViewModel?.createLoadContainerEvent?.observeForever{
            // A null container is ignored, so no screen opens for an empty result.
            if (it != null) {
                toAdvanceLoad(it)
            }
        }
        // Paints the tabs for the current curSelect, which is 0 on first creation.
        updateSelectType()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the seven events observed in initView. An event left registered would keep
        // calling into this fragment after its view is gone.
        loadViewModel?.showLoadingEvent?.removeForeverObserver()
        loadViewModel?.netRequestExceptionEvent?.removeForeverObserver()
        loadViewModel?.queryLoadListEvent?.removeForeverObserver()
        loadViewModel?.queryLoadUnloadEvent?.removeForeverObserver()
        loadViewModel?.queryLoadAllEvent?.removeForeverObserver()
        loadViewModel?.queryTaskDriverListEvent?.removeForeverObserver()
        loadViewModel?.createLoadContainerEvent?.removeForeverObserver()
    }
    private fun toAdvanceLoad(
        containerInfo: RfAlContainerInfo
    ) {
        val intent = Intent().setAction("com.sf.leafnet.handover.view.AlLoadVehicleActivity")
        intent.putExtra("advance_load_container", containerInfo)
        // A blank alFromTag marks the container as newly created. For example, null or "" adds
        // advance_load_container_create=true, while any non-blank tag leaves that extra out.
        if (!StringUtil.isNotBlank(containerInfo.alFromTag)) {
            intent.putExtra("advance_load_container_create", true)
        }
        startActivity(intent)
    }
    private fun initLoadAdapter() {
        val layoutManager = object : LinearLayoutManager(mContext) {}
        binding?.recyclerview?.layoutManager = layoutManager
        // The !! throws if mContext is null when the adapter is built.
        mLoadTaskAdapter = mContext?.let { LoadTaskAdapter(it) }!!
        binding?.recyclerview?.adapter = mLoadTaskAdapter
        mLoadTaskAdapter?.setItemListener(object : OnTaskItemListener<OMCSVehicleLoadTaskListAppDto> {
            override fun onVehicleCheckClick(pos: Int, bean: OMCSVehicleLoadTaskListAppDto?) {
                val intent = Intent().setAction("com.sf.leafnet.handover.view.VehicleCheckItemActivity")
                intent.putExtra("vehicle_check_require_id", bean?.requireId)
                intent.putExtra("vehicle_plate_no", bean?.chinaPlateSerial)
                intent.putExtra("vehicle_manager_model", bean?.managerModel)
                intent.putExtra("vehicle_check_origin", "task_list")
                // Asks the host activity to finish, then starts the vehicle check screen through
                // the fragment's context.
                activity?.finish()
                context!!.startActivity(intent)
            }

            override fun onItemClick(pos: Int, bean: OMCSVehicleLoadTaskListAppDto?) {
                if (bean != null) {

                    // Departments of size type "3" must first pass through the platform number
                    // dialog. All others go straight to toLoadOrGetTask.
                    if (TextUtils.equals(UserInfo.getDeptSizeType(), "3")) {
                        showPlatformEditDialog(bean)
                    } else {
                        toLoadOrGetTask(bean)
                    }
                }
            }

            // This single-argument overload fetches driver info, and the reply reaches
            // showDriverDialog through queryTaskDriverListEvent.
            override fun onItemClick(bean: OMCSVehicleLoadTaskListAppDto?) {
                if (bean != null) {
                    loadViewModel?.getTaskDriverInfoById(bean)
                }
            }

            // Does nothing without a requireId. The reply comes back through
            // createLoadContainerEvent to toAdvanceLoad.
            override fun onItemAdvanceLoad(pos: Int, bean: OMCSVehicleLoadTaskListAppDto?) {
                bean?.run {
                    requireId?.let {
                        loadViewModel?.getLoadTaskByIdForAdvance(it, bean.notZoneAddr)
                    }
                }
            }
        })
    }
    private fun initDestAdapter() {
        val layoutManager = object : LinearLayoutManager(mContext) {}
        binding?.rvDeptList?.layoutManager = layoutManager
        deptAdapter = mContext?.let { DestDeptAdapter(it) }!!
        binding?.rvDeptList?.adapter = deptAdapter
        // setText fires afterTextChanged, which runs initMatchDeptView and may show the suggestion
        // list again. The list is hidden after setText for that reason. An empty bean leaves the
        // text alone but still filters by "".
        deptAdapter?.setItemListener { _, bean ->
            binding?.etLineDept?.clearFocus()
            if (!TextUtils.isEmpty(bean)) {
                binding?.etLineDept?.setText(bean)
            }
            binding?.viewMatchedDepts?.visibility = View.GONE
            loadViewModel?.getCurtSelectFilterListByDest(bean, curSelect)
        }
    }
    private fun initListener() {
        // Each tab follows the same three steps: store its index, repaint the tabs, then refilter
        // the loaded list for that index.
        binding?.tvLoadAll?.setOnClickListener {
            curSelect = 0
            updateSelectType()
            loadViewModel?.filterTaskListForSelect(curSelect)
        }

        binding?.tvLoadWaiting?.setOnClickListener {
            curSelect = 1
            updateSelectType()
            loadViewModel?.filterTaskListForSelect(curSelect)
        }

        binding?.tvLoadLoading?.setOnClickListener {
            curSelect = 2
            updateSelectType()
            loadViewModel?.filterTaskListForSelect(curSelect)
        }

        binding?.tvLoadCompleted?.setOnClickListener {
            curSelect = 3
            updateSelectType()
            loadViewModel?.filterTaskListForSelect(curSelect)
        }
    }
    /**
     * Resets all four tabs to the gray, normal style first, so exactly one tab ends up highlighted
     * after the when below.
     */
    private fun updateSelectType() {
        binding?.tvLoadAll?.background = UiUtils.getDrawable(R.drawable.bg_gray_semicircle_45)
        binding?.tvLoadAll?.setTextColor(UiUtils.getColor(R.color.color999999))
        binding?.tvLoadAll?.setTypeface(null, Typeface.NORMAL)

        binding?.tvLoadWaiting?.background = UiUtils.getDrawable(R.drawable.bg_gray_semicircle_45)
        binding?.tvLoadWaiting?.setTextColor(UiUtils.getColor(R.color.color999999))
        binding?.tvLoadWaiting?.setTypeface(null, Typeface.NORMAL)

        binding?.tvLoadLoading?.background = UiUtils.getDrawable(R.drawable.bg_gray_semicircle_45)
        binding?.tvLoadLoading?.setTextColor(UiUtils.getColor(R.color.color999999))
        binding?.tvLoadLoading?.setTypeface(null, Typeface.NORMAL)

        binding?.tvLoadCompleted?.background = UiUtils.getDrawable(R.drawable.bg_gray_semicircle_45)
        binding?.tvLoadCompleted?.setTextColor(UiUtils.getColor(R.color.color999999))
        binding?.tvLoadCompleted?.setTypeface(null, Typeface.NORMAL)
        when (curSelect) {
            0 -> {
                binding?.tvLoadAll?.background = UiUtils.getDrawable(R.drawable.bg_gradient_45)
                binding?.tvLoadAll?.setTextColor(UiUtils.getColor(R.color.white))
                binding?.tvLoadAll?.setTypeface(null, Typeface.BOLD)
            }
            1 -> {
                binding?.tvLoadWaiting?.background = UiUtils.getDrawable(R.drawable.bg_gradient_45)
                binding?.tvLoadWaiting?.setTextColor(UiUtils.getColor(R.color.white))
                binding?.tvLoadWaiting?.setTypeface(null, Typeface.BOLD)
            }
            2 -> {
                binding?.tvLoadLoading?.background = UiUtils.getDrawable(R.drawable.bg_gradient_45)
                binding?.tvLoadLoading?.setTextColor(UiUtils.getColor(R.color.white))
                binding?.tvLoadLoading?.setTypeface(null, Typeface.BOLD)
            }
            3 -> {
                binding?.tvLoadCompleted?.background = UiUtils.getDrawable(R.drawable.bg_gradient_45)
                binding?.tvLoadCompleted?.setTextColor(UiUtils.getColor(R.color.white))
                binding?.tvLoadCompleted?.setTypeface(null, Typeface.BOLD)
            }
            else -> {
                binding?.tvLoadAll?.background = UiUtils.getDrawable(R.drawable.bg_gradient_45)
                binding?.tvLoadAll?.setTextColor(UiUtils.getColor(R.color.white))
                binding?.tvLoadAll?.setTypeface(null, Typeface.BOLD)
            }
        }
    }

    private fun initSearchLayout() {
        // The hint text is changed only when the host is LoadUnloadMainActivity.
        val isLoadUnload = activity is LoadUnloadMainActivity
        if (isLoadUnload) {
            binding?.etLineDept?.hint = UiUtils.getString(R.string.omcs_task_list_tip_input)
        }
        binding?.etLineDept?.imeOptions = EditorInfo.IME_ACTION_DONE
        // Gaining focus shows the suggestions for the current filter text and switches the box to
        // the blue-stroke background.
        binding?.etLineDept?.onFocusChangeListener =
            View.OnFocusChangeListener { _, b: Boolean ->
                if (b) {
                    initMatchDeptView()
                    binding?.etLineDept?.background =
                        UiUtils.getDrawable(R.drawable.bg_white_blue_stroke_corner_20)
                } else {
                    binding?.etLineDept?.background =
                        UiUtils.getDrawable(R.drawable.bg_round_white_radius_20)
                }
            }
        // Send, Done or an Enter key-down passes the text to the host's handleData, but only when
        // the host is LoadUnloadMainActivity. Returning false leaves the editor's default handling
        // of the action in place.
        binding?.etLineDept?.setOnEditorActionListener { _, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN
            ) {
                if (binding?.etLineDept?.text != null) {
                    if (activity is LoadUnloadMainActivity) {
                        (activity as LoadUnloadMainActivity).handleData(binding?.etLineDept?.text.toString())
                    }
                }
            }
            false
        }
        binding?.etLineDept?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Locale.ROOT makes the upper-casing independent of the device locale, so "abc"
                // becomes "ABC". Clearing the box drops focus, hides the suggestions and reloads
                // the current tab with an empty department filter.
                mFilterDestDept = editable.toString().uppercase(Locale.ROOT)
                initMatchDeptView()
                if (TextUtils.isEmpty(mFilterDestDept)) {
                    binding?.etLineDept?.clearFocus()
                    binding?.viewMatchedDepts?.visibility = View.GONE
                    loadViewModel?.getCurtSelectFilterListByDest("", curSelect)
                }
            }
        })
    }

    /**
     * Asks the view model for departments matching the filter, then reads deptFilterList.value at
     * once, so the list shows whatever value holds at that moment. If nothing has been typed yet,
     * no query is made and the existing value is used.
     */
    fun initMatchDeptView() {
        mFilterDestDept?.let {
            loadViewModel?.getCurtSelectFilterDeptList(it)
        }
        if (!loadViewModel?.deptFilterList?.value.isNullOrEmpty()) {
            deptAdapter!!.setData(loadViewModel?.deptFilterList?.value)
            binding?.viewMatchedDepts?.visibility = View.VISIBLE
            deptAdapter?.setStartWithStr(mFilterDestDept)
            binding?.rvDeptList?.smoothScrollToPosition(0)
        } else {
            binding?.viewMatchedDepts?.visibility = View.GONE
        }
    }

    /**
     * Confirming with empty text shows a toast, and the return leaves onSelectPosition before
     * navigating, so the dialog stays open. The cancel button, labeled with
     * omcs_task_platform_pass, clears platformNo and still proceeds. Non-empty text becomes
     * platformNo, then the task opens and the dialog closes.
     */
    fun showPlatformEditDialog(bean: OMCSVehicleLoadTaskListAppDto) {
        platformDialog = mContext?.let {
            EditTextDialog(it, object : EditTextDialog.OnSelectListener {
                override fun onSelectPosition(cancel: Boolean, editText: String) {
                    platformNo = if(cancel) {
                        null
                    } else {
                        if (StringUtil.isTextEmpty(
                                editText
                            )
                        ) {
                            ToastUtil.showToast(getString(R.string.omcs_task_platform_hint))
                            return
                        } else {
                            editText
                        }
                    }
                    toLoadOrGetTask(bean)
                    platformDialog?.dismiss()
                }

                override fun onEditTextResult(editText: String) {}
            })
        }
        // The !! throws if mContext was null, because then no dialog was built.
        platformDialog!!.setNumberOnly()
        platformDialog!!.setTitle(getString(R.string.omcs_task_platform_hint))
        platformDialog!!.setEditTextHint(getString(R.string.omcs_task_platform_hint))
        platformDialog!!.setImageViewVisibility()
        platformDialog!!.setBtnCancelTxt(getString(R.string.omcs_task_platform_pass))
        platformDialog!!.show()
    }

    /**
     * Status "0" with vehicle type "991001" and any status other than "0" both fetch the task by
     * requireId. Their results arrive through queryLoadUnloadEvent or queryLoadAllEvent. Status
     * "0" with any other vehicle type opens the handover scan screen directly with operate type 1.
     */
    fun toLoadOrGetTask(bean: OMCSVehicleLoadTaskListAppDto) {
        if (bean.taskStatus == "0") {
            if (TextUtils.equals(bean.vehicleType, "991001")) {
                bean.requireId?.let { loadViewModel?.getLoadTaskById(it) }
            } else {
                val intent =
                    Intent().setAction("com.sf.leafnet.handover.view.HandoverScanActivity")
                if(StringUtil.isNotBlank(platformNo)) {
                    intent.putExtra("key_platform_no", platformNo)
                }
                intent.putExtra("key_operate_type", 1)
                if (activity is LoadUnloadMainActivity) {
                    intent.putExtra(
                        "key_loadunload_list_type",
                        1
                    )
                }
                mContext?.startActivity(intent)
            }
        } else {
            bean.requireId?.let { loadViewModel?.getLoadTaskById(it) }
        }
    }

    private fun showDriverDialog(taskInfoResp: QueryLoadTaskInfoResp) {
        // Skips the dialog while the host is finishing or destroyed. A null activity does not stop
        // it, because both checks compare against true.
        if (activity?.isFinishing == true
            || activity?.isDestroyed == true
        ) {
            return
        }
        // Closes any dialog that is still showing before a new one is made, so repeated taps never
        // stack driver dialogs.
        if (driverInfoDialog != null && driverInfoDialog!!.isShowing) {
            driverInfoDialog!!.dismiss()
        }
        driverInfoDialog = mContext?.let { VehicleDriverInfoDialog(it) }
        // The dialog is shown first and filled with the driver info afterwards.
        driverInfoDialog?.show()
        driverInfoDialog?.apply {
            showVehicleDriverInfo(taskInfoResp)
        }
    }

    /**
     * curSelect is reset before setText(""). The empty-text branch of afterTextChanged then
     * reloads the list with an empty department filter for tab 0.
     */
    fun clearUi(){
        binding?.viewMatchedDepts?.visibility = View.GONE
        curSelect = 0
        platformDialog?.dismiss()
        platformNo = null
        updateSelectType()
        binding?.etLineDept?.setText("")
    }
}
