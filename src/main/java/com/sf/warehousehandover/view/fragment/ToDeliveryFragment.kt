/*
 * Runs a tabbed delivery screen: a code input sits above a TabLayout, and each tab shows one child
 * list fragment inside layout_container. onPrepareView binds the layout, builds the tabs, then
 * creates or restores the child fragments and shows the grid one. The child fragments are kept in
 * fields, and curFragment tracks the visible one. Both the input box and searchInList pass codes
 * to curFragment. The department size type from UserInfo decides the tab labels, whether a second
 * grid tab and fragment exist, and the input hint.
 */
package com.sf.warehousehandover.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.tabs.TabLayout
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.warehousehandover.R
import com.sf.warehousehandover.databinding.FragToDeliveryBinding
import com.sf.warehousehandover.utils.DeliveryListUtils

class ToDeliveryFragment:DeliveryBaseFragment() {

    private val TAG = "ToDeliveryFragment"

    private var binding:FragToDeliveryBinding? =null

    override fun onGetContentView(): Int = R.layout.frag_to_delivery

    override fun onPrepareData(bundle: Bundle?) {
        Log.d("cbh", "$TAG onPrepareData")
    }

    /**
     * Does nothing until a child fragment has been shown, because curFragment stays null until
     * then.
     */
    override fun searchInList(inputCode: String) {
        curFragment?.searchInList(inputCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("cbh", "$TAG onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onPrepareView() {
        Log.d("cbh", "$TAG onPrepareView")
        super.onPrepareView()
        // If contentView is null, binding stays null, and every later binding call safely skips
        // its view.
        binding = contentView?.let { DataBindingUtil.bind<FragToDeliveryBinding>(it) }
        hideBarTitleLayout()
        initEditText()
        initTabLayout()
        initListener()
        initFragments()
    }

    private fun initEditText() {
        // Always returns true, so the editor action is consumed even when the action does not
        // match or the input is blank.
        binding?.edtCInputUnit?.editText?.setOnEditorActionListener { v, actionId, event -> // 当actionId == XX_SEND、XX_DONE、XX_NEXT 或按下回车键时都触发
            val inputCode: String = v.text.toString().trim { it <= ' ' }
            if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT
                || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action
            ) { // 进行查询工作
                if (StringUtil.isNotBlank(inputCode)) {
                    curFragment?.searchInList(inputCode)
                }
            }
            true
        }
    }

    private var gridFragment: DeliveryGridListFragment?=null
    private var grid2ndFragment: DeliveryGridListFragment?=null
    private var doubleSendFragment: DeliveryGridListFragment?=null
    private var highValueFragment: DeliveryHighValueListFragment?=null
    private var curFragment: DeliveryBaseFragment? = null
    private var fragmentManager: FragmentManager?=null
    /**
     * Tabs are added in the order grid, grid2nd (size type "2" only), double send, high value. The
     * first tab is selected before the listener is registered, so adding it does not call
     * switchFragment; initFragments shows the grid fragment later.
     */
    private fun initTabLayout() {
        val tabLayout: TabLayout? =binding?.toDeliveryTabLayout
        var tab: TabLayout.Tab? = tabLayout?.newTab()
        // 不同部门显示不同
        if("3".equals(UserInfo.getDeptSizeType()) || "2".equals(UserInfo.getDeptSizeType())){
            tab?.setText("卡口")
        } else {
            tab?.setText("格口")
        }
        tab?.tag = "tab_grid"
        if (tab != null) {
            tabLayout?.addTab(tab, true)
        }

        // 部门类型为"2"时增加第二个格口页
        if ("2".equals(UserInfo.getDeptSizeType())) {
            tab = tabLayout?.newTab()
            tab?.setText("格口")
            tab?.tag = "tab_grid2nd"
            if (tab != null) {
                tabLayout?.addTab(tab, false)
            }
        }

        tab = tabLayout?.newTab()
        tab?.setText("双人派")
        tab?.tag = "tab_doublesend"
        if (tab != null) {
            tabLayout?.addTab(tab, false)
        }

        tab = tabLayout?.newTab()
        tab?.setText("高价值")
        tab?.tag = "tab_highvalue"
        if (tab != null) {
            tabLayout?.addTab(tab, false)
        }

        // Each tab tag maps to one fragment field, and the !! calls need initFragments to have run
        // first. The grid2nd tab exists only for size type "2", the same condition under which
        // grid2ndFragment is created. Unselect and reselect do nothing, so tapping the current tab
        // again does not re-apply setArgs.
        tabLayout?.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                if(tab.tag != null){
                    when(tab.tag){
                        "tab_grid" -> {
                            gridFragment?.setArgs(DeliveryListUtils.getDeptType())
                            switchFragment(gridFragment!!)
                        }
                        "tab_grid2nd" -> {
                            // At creation this fragment gets DeliveryListUtils.getDeptType();
                            // selecting its tab replaces that with "1".
                            grid2ndFragment?.setArgs("1")
                            switchFragment(grid2ndFragment!!)
                        }
                        "tab_doublesend" -> {
                            doubleSendFragment?.setArgs("3")
                            switchFragment(doubleSendFragment!!)
                        }
                        "tab_highvalue" ->{
                            switchFragment(highValueFragment!!)
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    fun initFragments(){
        val fm = childFragmentManager
        // After the fragment is recreated, the child FragmentManager may already hold these
        // fragments under their tags. Reusing them keeps a second set from being added on top.
        val restoredGrid = fm.findFragmentByTag("grid") as? DeliveryGridListFragment
        val restoredDoubleSend = fm.findFragmentByTag("double_send") as? DeliveryGridListFragment
        val restoredHighValue = fm.findFragmentByTag("high_value") as? DeliveryHighValueListFragment
        // Only grid, double_send and high_value must all be found; grid2nd is looked up on its own
        // and may be null for departments that never created it.
        if (restoredGrid != null && restoredDoubleSend != null && restoredHighValue != null) {
            gridFragment = restoredGrid
            grid2ndFragment = fm.findFragmentByTag("grid2nd") as? DeliveryGridListFragment
            doubleSendFragment = restoredDoubleSend
            highValueFragment = restoredHighValue
            fragmentManager = fm
            // Clearing curFragment makes sure switchFragment does not return early for the grid
            // fragment. After all fragments are hidden, it shows grid, which matches the rebuilt
            // tab selection.
            curFragment = null
            hideAllFragment(fm.beginTransaction())
            switchFragment(gridFragment!!)
            return
        }
        // grid fragment
        gridFragment = DeliveryGridListFragment()
        gridFragment?.setArgs(DeliveryListUtils.getDeptType())
        if ("2".equals(UserInfo.getDeptSizeType())){
            grid2ndFragment = DeliveryGridListFragment()
            grid2ndFragment?.setArgs(DeliveryListUtils.getDeptType())
        }

        doubleSendFragment = DeliveryGridListFragment()
        doubleSendFragment?.setArgs("3")


        highValueFragment = DeliveryHighValueListFragment()
        // addFragment adds and hides all fragments in one committed transaction, then
        // switchFragment shows grid in a second transaction.
        addFragment()
        switchFragment(gridFragment!!)
    }

    fun initListener() {}

    /**
     * Sets fragmentManager. It must run before switchFragment; otherwise the transaction there is
     * null and nothing is shown.
     */
    fun addFragment(){
        fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager?.beginTransaction()
        fragmentTransaction?.add(R.id.layout_container,gridFragment!!,"grid")
        if("2".equals(UserInfo.getDeptSizeType())){
            fragmentTransaction?.add(R.id.layout_container,grid2ndFragment!!,"grid2nd")
        }
        fragmentTransaction?.add(R.id.layout_container,doubleSendFragment!!,"double_send")
        fragmentTransaction?.add(R.id.layout_container,highValueFragment!!,"high_value")
        if (fragmentTransaction != null) {
            // hideAllFragment commits this transaction, so the add operations above are committed
            // too.
            hideAllFragment(fragmentTransaction)
        }
    }

    /**
     * 切换fragment
     */
    private fun switchFragment(toShowFragment: DeliveryBaseFragment) {
        // The transaction is begun before the early return. When the target is already current, it
        // is dropped without being committed.
        val fragmentTransaction: FragmentTransaction? = fragmentManager?.beginTransaction()
        if (toShowFragment == curFragment) { return }
        if (curFragment != null) {
            fragmentTransaction?.hide(curFragment!!)
        }
        curFragment = toShowFragment

        // The hint depends on the fragment tag. For example, with size type "1" the grid tab shows
        // the employee-number-or-task-code hint, while with types "2" or "3" it shows only the
        // employee-number hint. double_send falls through to the final else.
        if("high_value".equals(curFragment?.tag)){
            binding?.edtCInputUnit?.setEditHint(UiUtils.getString(R.string.input_hint_emp_no))
        } else if("grid".equals(curFragment?.tag)){
            if("2".equals(UserInfo.getDeptSizeType()) || "3".equals(
                    UserInfo.getDeptSizeType())){
                binding?.edtCInputUnit?.setEditHint(UiUtils.getString(R.string.input_hint_emp_no))
            } else {
                binding?.edtCInputUnit?.setEditHint(UiUtils.getString(R.string.input_hint_emp_no_task_code))
            }
        } else if("grid2nd".equals(curFragment?.tag)){
            binding?.edtCInputUnit?.setEditHint(UiUtils.getString(R.string.input_hint_emp_no_task_code))
        } else {
            binding?.edtCInputUnit?.setEditHint(UiUtils.getString(R.string.input_hint_emp_no))
        }

        fragmentTransaction?.show(curFragment!!)
        fragmentTransaction?.commit()
        Log.d("cbh"," switchFragment")
    }

    /**
     * Commits the given transaction itself, so callers must not commit it again. grid2nd is hidden
     * only for size type "2", matching when it was added.
     */
    private fun hideAllFragment(fragmentTransaction: FragmentTransaction) {
        if (gridFragment != null) {
            fragmentTransaction.hide(gridFragment!!)
        }
        if("2".equals(UserInfo.getDeptSizeType())){
            if (grid2ndFragment != null) {
                fragmentTransaction.hide(grid2ndFragment!!)
            }
        }
        if (doubleSendFragment != null) {
            fragmentTransaction.hide(doubleSendFragment!!)
        }

        if (highValueFragment != null) {
            fragmentTransaction.hide(highValueFragment!!)
        }
        fragmentTransaction.commit()
    }
}
