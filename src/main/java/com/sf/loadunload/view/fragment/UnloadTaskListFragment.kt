/*
 * Shows the unload task list with four status tabs and a department search box, all backed by
 * UnloadViewModel. Tab taps, typed text and picked departments go to the view model as filter
 * calls. Results come back through observed view model events, which refill the adapters, toggle
 * the loading dialog or show toasts. Tapping a task either opens the handover scan screen or asks
 * the view model to fetch that task. A fetched task is cached in OMCSVehicleTaskCache before the
 * unload screen is started, sometimes after a choice dialog. curSelect and platformNo are shared
 * by these paths, and clearData resets both.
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
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache
import com.sf.basebiz.utils.CheckOpenUtils
import com.sf.basebiz.utils.ColdtrayEmpUtils
import com.sf.basebiz.utils.PositionControl
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.EditTextDialog
import com.sf.commui.view.SingleCheckDialog
import com.sf.leafnet.mvvmbase.view.fragment.MvvmBaseFragment
import com.sf.loadunload.R
import com.sf.loadunload.adapter.DestDeptAdapter
import com.sf.loadunload.adapter.OnUnloadItemListener
import com.sf.loadunload.adapter.UnloadTaskListAdapter
import com.sf.loadunload.bean.OMCSVehicleUnloadTaskListAppDto
import com.sf.loadunload.databinding.FragUnloadTaskListBinding
import com.sf.loadunload.utils.UnloadTaskListUtils
import com.sf.loadunload.view.activity.LoadUnloadMainActivity
import com.sf.loadunload.viewmodel.UnloadViewModel
import java.util.Locale

class UnloadTaskListFragment : MvvmBaseFragment(){



    /**
     * Refilled each time queryUnloadListEvent delivers a list.
     */
    private var  mUnloadTaskAdapter: UnloadTaskListAdapter? = null
    /**
     * Holds the department suggestions shown under the search box. Refilled by initMatchDeptView.
     */
    private var  deptAdapter: DestDeptAdapter? = null

    private var unloadViewModel: UnloadViewModel? = null
    /**
     * Uppercased copy of the search text, updated on every edit. initMatchDeptView uses it to
     * request matches and to mark the matching start of each suggestion.
     */
    private var mFilterDestDept : String? = null
    /**
     * Kept as a field so the dialog's own listener can dismiss it and clearData can close it if it
     * is open.
     */
    private var platformDialog: EditTextDialog? = null
    /**
     * Platform number entered in the dialog. It is null when the dialog was skipped or after
     * clearData. Only non-blank values are put into the scan intent or the task cache.
     */
    private var platformNo: String? = null
    private var binding: FragUnloadTaskListBinding? = null

    /**
     * Selected status tab, 0 to 3, in the order tvUnLoadAll, tvUnLoadWaiting, tvUnLoadLoading,
     * tvUnLoadCompleted. It is passed with every filter call, so the department filter is always
     * applied within the current tab.
     */
    private var curSelect: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment through ViewModelProvider(this), so the same instance backs the
        // binding and all observers below.
        unloadViewModel = ViewModelProvider(this).get(UnloadViewModel::class.java)
    }

    override fun onGetContentView(): Int {
        return R.layout.frag_unload_task_list
    }
    override fun onPrepareData(savedInstanceState: Bundle?) {
        initUnloadAdapter()
        initDestAdapter()
    }


    override fun onPrepareView() {
        super.onPrepareView()
        initView()
        initSearchLayout()
        initListener()
    }

    /**
     * Public reload hook for the host. The resulting list arrives through queryUnloadListEvent,
     * not as a return value.
     */
    fun requestTaskList(){
        unloadViewModel?.getUnloadTaskList_2()
    }

    private fun initView(){
        // Binds the already inflated content view instead of inflating a new one. All later
        // binding access is null-safe, so no view work happens if contentView is null.
        binding = contentView?.let { DataBindingUtil.bind(it) }
        binding?.setViewModel(unloadViewModel)

        // These observers are registered with observeForever, so they are not tied to any
        // lifecycle owner. onDestroyView removes them by hand.
        unloadViewModel?.netRequestExceptionEvent?.observeForever {
            ToastUtil.showToast(it)
        }
        unloadViewModel?.showLoadingEvent?.observeForever{ so ->
            if(so){
                showLoadingDialog("")
            }else {
                hideLoadingDialog()
            }
        }
        unloadViewModel?.queryUnloadListEvent?.observeForever { taskList ->
           mUnloadTaskAdapter?.setData(taskList)
        }
        // Fires after getLoadTaskById, which toUnloadOrGetTask calls. A null bean is ignored. The
        // bean is cached before navigation. platformNo is cached only when it is non-blank, so
        // skipping the dialog leaves the cached platform untouched.
        unloadViewModel?.queryLoadUnloadEvent?.observeForever { omcsLoadUnloadTaskBean ->
            omcsLoadUnloadTaskBean?.let { bean ->
                OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(bean)
                if (StringUtil.isNotBlank(platformNo)) {
                    OMCSVehicleTaskCache.setPlatformNo(platformNo)
                }
                toUnload()
            }
        }
        // Paints the tabs for the current curSelect, which is 0 on first creation.
        updateSelectType()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // All four forever observers are detached here, so events no longer reach this fragment
        // once its view is gone.
        unloadViewModel?.netRequestExceptionEvent?.removeForeverObserver()
        unloadViewModel?.showLoadingEvent?.removeForeverObserver()
        unloadViewModel?.queryUnloadListEvent?.removeForeverObserver()
        unloadViewModel?.queryLoadUnloadEvent?.removeForeverObserver()
    }

    private fun initUnloadAdapter(){
        val layoutManager = object : LinearLayoutManager(mContext) {
            // Ignore inconsistency crashes when the list data changes during layout
            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
        }
        binding?.recyclerview?.layoutManager = layoutManager
        mUnloadTaskAdapter = mContext?.let { UnloadTaskListAdapter(it) }!!
        binding?.recyclerview?.adapter = mUnloadTaskAdapter
        mUnloadTaskAdapter?.setItemListener(object : OnUnloadItemListener<OMCSVehicleUnloadTaskListAppDto> {
            // Clicks are routed by the department size type. For "3", a platform number is asked
            // for first. Otherwise the task is handled at once with whatever platformNo currently
            // holds.
            override fun onItemClick(pos: Int, bean: OMCSVehicleUnloadTaskListAppDto?) {
                bean?.let { item ->
                    if (TextUtils.equals(UserInfo.getDeptSizeType(), "3")) {
                        showPlatformEditDialog(item)
                    } else {
                        toUnloadOrGetTask(item)
                    }
                }
            }
        })
    }

    private fun initDestAdapter() {
        val mLayoutManager = object : LinearLayoutManager(mContext) {
            // Ignore inconsistency crashes when the list data changes during layout
            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
        }
        binding?.rvDeptList?.layoutManager = mLayoutManager
        deptAdapter = mContext?.let { DestDeptAdapter(it) }!!
        binding?.rvDeptList?.adapter = deptAdapter
        // Picking a suggestion drops focus, copies the text into the search box and filters the
        // task list by that department within the current tab.
        deptAdapter?.setItemListener { pos, bean ->
            binding?.etLineDept?.clearFocus()
            if (!TextUtils.isEmpty(bean)) {
                binding?.etLineDept?.setText(bean)
            }
            // The list is hidden after setText on purpose. setText runs afterTextChanged, which
            // calls initMatchDeptView and may make the list visible again.
            binding?.viewMatchedDepts?.visibility = View.GONE
            unloadViewModel?.getCurtSelectFilterListByDest(bean, curSelect)
        }
    }

    private fun initListener() {
        // Each tab sets curSelect, repaints the tabs and re-filters through
        // filterTaskListForSelect with the new index.
        binding?.tvUnLoadAll?.setOnClickListener { v: View? ->
            curSelect = 0
            updateSelectType()
         unloadViewModel?.filterTaskListForSelect(curSelect)
        }
        binding?.tvUnLoadWaiting?.setOnClickListener { v: View? ->
            curSelect = 1
            updateSelectType()
            unloadViewModel?.filterTaskListForSelect(curSelect)
        }
        binding?.tvUnLoadLoading?.setOnClickListener { v: View? ->
            curSelect = 2
            updateSelectType()
            unloadViewModel?.filterTaskListForSelect(curSelect)
        }
        binding?.tvUnLoadCompleted?.setOnClickListener { v: View? ->
            curSelect = 3
            updateSelectType()
            unloadViewModel?.filterTaskListForSelect(curSelect)
        }
    }

    /**
     * First resets all four tabs to the gray, normal-weight style, then highlights the one for
     * curSelect. Any value other than 1 to 3 highlights the All tab. For example, curSelect 2
     * gives tvUnLoadLoading the gradient background and white bold text.
     */
    private fun updateSelectType() {
        binding?.tvUnLoadAll?.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_semicircle_45))
        binding?.tvUnLoadAll?.setTextColor(UiUtils.getColor(R.color.color999999))
        binding?.tvUnLoadAll?.setTypeface(null, Typeface.NORMAL)
        binding?.tvUnLoadWaiting?.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_semicircle_45))
        binding?.tvUnLoadWaiting?.setTextColor(UiUtils.getColor(R.color.color999999))
        binding?.tvUnLoadWaiting?.setTypeface(null, Typeface.NORMAL)
        binding?.tvUnLoadLoading?.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_semicircle_45))
        binding?.tvUnLoadLoading?.setTextColor(UiUtils.getColor(R.color.color999999))
        binding?.tvUnLoadLoading?.setTypeface(null, Typeface.NORMAL)
        binding?.tvUnLoadCompleted?.setBackground(UiUtils.getDrawable(R.drawable.bg_gray_semicircle_45))
        binding?.tvUnLoadCompleted?.setTextColor(UiUtils.getColor(R.color.color999999))
        binding?.tvUnLoadCompleted?.setTypeface(null, Typeface.NORMAL)
        when (curSelect) {
           1 -> {
               binding?.tvUnLoadWaiting?.background = UiUtils.getDrawable(R.drawable.bg_gradient_45)
               binding?.tvUnLoadWaiting?.setTextColor(UiUtils.getColor(R.color.white))
               binding?.tvUnLoadWaiting?.setTypeface(null, Typeface.BOLD)
           }
           2 -> {
               binding?.tvUnLoadLoading?.background = UiUtils.getDrawable(R.drawable.bg_gradient_45)
               binding?.tvUnLoadLoading?.setTextColor(UiUtils.getColor(R.color.white))
               binding?.tvUnLoadLoading?.setTypeface(null, Typeface.BOLD)
           }
           3 -> {
               binding?.tvUnLoadCompleted?.background = UiUtils.getDrawable(R.drawable.bg_gradient_45)
               binding?.tvUnLoadCompleted?.setTextColor(UiUtils.getColor(R.color.white))
               binding?.tvUnLoadCompleted?.setTypeface(null, Typeface.BOLD)
           }
           else -> {
               binding?.tvUnLoadAll?.background =   UiUtils.getDrawable(R.drawable.bg_gradient_45)
               binding?.tvUnLoadAll?.setTextColor(UiUtils.getColor(R.color.white))
               binding?.tvUnLoadAll?.setTypeface(null, Typeface.BOLD)
           }
       }
    }

    private fun initSearchLayout() {
        // The custom hint is set only when the host is LoadUnloadMainActivity. Otherwise the
        // layout's hint stays.
        val isLoadUnloadActivity = activity is LoadUnloadMainActivity
        if (isLoadUnloadActivity) {
            binding?.etLineDept?.hint = UiUtils.getString(R.string.omcs_task_list_tip_input)
        }
        binding?.etLineDept?.imeOptions = EditorInfo.IME_ACTION_DONE
        // Gaining focus refreshes the suggestions and switches to the blue-stroke background.
        // Losing focus restores the plain white background.
        binding?.etLineDept?.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    initMatchDeptView()
                    binding?.etLineDept?.background =
                        UiUtils.getDrawable(R.drawable.bg_white_blue_stroke_corner_20)
                } else {
                    binding?.etLineDept?.background =
                        UiUtils.getDrawable(R.drawable.bg_round_white_radius_20)
                }
            }
        binding?.etLineDept?.setOnEditorActionListener(object : OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Reacts to the send or done action, or an Enter key press on key down. The text
                // is handed to the host's handleData only when the host is LoadUnloadMainActivity.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN)) {
                    if (activity is LoadUnloadMainActivity && binding?.etLineDept?.text != null) {
                        (activity as LoadUnloadMainActivity).handleData(binding?.etLineDept?.text.toString())
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for it still runs.
                return false
            }
        })

        binding?.etLineDept?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Uppercased with Locale.ROOT, so matching does not depend on the device language.
                // For example, "sz" becomes "SZ".
                mFilterDestDept = editable.toString().uppercase(Locale.ROOT)
                initMatchDeptView()
                // Emptying the box drops focus, hides the suggestions and re-filters the current
                // tab with an empty department, which lifts the department filter.
                if (TextUtils.isEmpty(mFilterDestDept)) {
                    binding?.etLineDept?.clearFocus()
                    binding?.viewMatchedDepts?.visibility = View.GONE
                    unloadViewModel?.getCurtSelectFilterListByDest("", curSelect)
                }
            }
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Requests matches for mFilterDestDept, then reads deptFilterList's value in the same call.
     * While mFilterDestDept is still null, no request is made and the existing value alone decides
     * visibility. When there are matches, the list scrolls to the top so the first match shows.
     */
    fun initMatchDeptView() {
        mFilterDestDept?.let { unloadViewModel?.getCurtSelectFilterDeptList(it) }
        if ( unloadViewModel?.deptFilterList?.value?.isNotEmpty() == true) {
             deptAdapter?.setData(unloadViewModel?.deptFilterList?.value)
            binding?.viewMatchedDepts?.visibility = View.VISIBLE
            deptAdapter?.setStartWithStr(mFilterDestDept)
            binding?.rvDeptList?.smoothScrollToPosition(0)
        } else {
            binding?.viewMatchedDepts?.visibility = View.GONE
        }
    }

    /**
     * Confirming with empty text shows a toast and returns, which leaves the dialog open. Cancel
     * clears platformNo to null instead of aborting. Both remaining paths then call
     * toUnloadOrGetTask with the clicked bean and dismiss the dialog.
     */
    fun showPlatformEditDialog(bean: OMCSVehicleUnloadTaskListAppDto) {
        platformDialog = mContext?.let {
            EditTextDialog(
                it,
                object : EditTextDialog.OnSelectListener {
                    override fun onSelectPosition(isCancel: Boolean, edtTextStr: String) {
                        var edtText: String? = edtTextStr
                        if (!isCancel) {
                            if (StringUtil.isTextEmpty(edtText)) {
                                ToastUtil.showToast(getString(R.string.omcs_task_platform_hint))
                                return
                            }
                        } else {
                            edtText = null
                        }
                        platformNo = edtText
                        toUnloadOrGetTask(bean)
                        platformDialog?.dismiss()
                    }

                    override fun onEditTextResult(text: String) {
                    }
                })
        }
        platformDialog!!.setNumberOnly()
        platformDialog!!.setTitle(getString(R.string.omcs_task_platform_hint))
        platformDialog!!.setEditTextHint(getString(R.string.omcs_task_platform_hint))
        platformDialog!!.setImageViewVisibility()
        // The cancel button gets the omcs_task_platform_pass label. It is the path that continues
        // without a platform number.
        platformDialog!!.setBtnCancelTxt(getString(R.string.omcs_task_platform_pass))
        platformDialog!!.show()
    }

    fun toUnloadOrGetTask(bean: OMCSVehicleUnloadTaskListAppDto) {
        if (TextUtils.equals(bean.taskStatus, "0")) { //任务未领取跳转到收件页面进行领取
            // Opens the scan screen by its action string, with operate type 2. The list type extra
            // is added only under LoadUnloadMainActivity, and the platform is added only when it
            // is non-blank.
            val intent = Intent().setAction("com.sf.leafnet.handover.view.HandoverScanActivity")
            if (StringUtil.isNotBlank(platformNo)) {
                intent.putExtra("key_platform_no", platformNo)
            }
            intent.putExtra("key_operate_type", 2)
            if (activity is LoadUnloadMainActivity) {
                intent.putExtra("key_loadunload_list_type", 1)
            }
            // The host is finished before the scan screen starts, so going back does not return to
            // this list.
            activity?.finish()
            mContext?.startActivity(intent)
            return
        }
        // For any other status, the task is fetched by requireId, and the result continues in the
        // queryLoadUnloadEvent observer. A null requireId does nothing.
        bean.requireId?.let { unloadViewModel?.getLoadTaskById(it) }
    }

   /**
    * The checks run in order. Department size type "3" shows a two-option dialog. Otherwise, an on
    * UNLOAD_FENGCHAO switch shows the list from UnloadTaskListUtils. Otherwise,
    * sortUnloadVehicleSwitch 0 or 1 launches directly with sortUnloadType set to that value. Any
    * other switch value shows the options from task_sort_unload_vehicle_item. For example, type
    * not "3", Fengchao off and switch 1 puts sortUnloadType 1 on the intent.
    */
   private fun toUnload() {
        val intent = Intent().setAction("com.sf.leafnet.handover.view.RfOmcsUnloadVehicleActivity")
        if (TextUtils.equals(UserInfo.getDeptSizeType(), "3")) {
            val unloadList = java.util.ArrayList<String>()
            unloadList.add(UiUtils.getString(R.string.unload_collect))
            unloadList.add(UiUtils.getString(R.string.unload_delivery))
            showChooseDialog(unloadList, intent)
        } else if (PositionControl.isSwitchEntry("UNLOAD_FENGCHAO", false)) {
            showChooseDialog(UnloadTaskListUtils.getUnloadListWithFengchao(), intent)
        } else if (0 == CheckOpenUtils.getInstance().sortUnloadVehicleSwitch) {
            intent.putExtra("sortUnloadType", 0)
            // Task type 2 is set before the cold-tray check runs with the same intent. After that,
            // the host is finished and the unload screen started.
            ColdtrayEmpUtils.setTaskType(2)
            ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(mContext, intent)
            activity?.finish()
            mContext?.startActivity(intent)
        } else if (1 == CheckOpenUtils.getInstance().sortUnloadVehicleSwitch) {
            intent.putExtra("sortUnloadType", 1)
            ColdtrayEmpUtils.setTaskType(2)
            ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(mContext, intent)
            activity?.finish()
            mContext?.startActivity(intent)
        } else {
            val stringArray = UiUtils.getResources().getStringArray(R.array.task_sort_unload_vehicle_item)
            val unloadList = java.util.ArrayList(stringArray.toList())
            showChooseDialog(unloadList, intent)
        }
    }

    /**
     * The dialog is shown before its title, notice and options are filled in. Handling the user's
     * pick is left to ChooseExhibitionListener, which gets the dialog, the prepared intent, the
     * option list and this fragment.
     */
    private fun showChooseDialog(unloadList: List<String>, intent: Intent) {
        val singleCheckDialog = SingleCheckDialog(mContext)
        singleCheckDialog.show()
        singleCheckDialog.setTitle(UiUtils.getString(R.string.warm_hint))
        singleCheckDialog.setNoticeMsg(getString(R.string.omcs_task_sort_unload_notice))
        singleCheckDialog.setRgGroupContent(unloadList)
        singleCheckDialog.setOnExhibitionListener(
            ChooseExhibitionListener(
                singleCheckDialog,
                intent,
                unloadList,
                this
            )
        )
    }

    /**
     * Returns the fragment to its initial state: tab 0, no platform, no open platform dialog and
     * suggestions hidden.
     */
    fun clearData() {
        binding?.viewMatchedDepts?.visibility = View.GONE
        curSelect = 0
        if (platformDialog != null) {
            platformDialog!!.dismiss()
        }
        platformNo = null
        updateSelectType()
        // Clearing the text fires afterTextChanged with an empty value. That re-filters tab 0 with
        // an empty department, so the list shows every task again under the All tab.
        binding?.etLineDept?.setText("")
    }

}
