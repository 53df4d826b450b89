/*
 * Shows a scan screen whose interception lists sit as up to three fragments stacked in one
 * container, with tabs choosing among them. onPrepareView binds the layout, builds the tabs and
 * wires the input field, while onRequestData creates or recovers the fragments, hides them all and
 * shows the first. A tab change, typed text and a successful scan all lead to the fragment held in
 * curFragment, whose searchInList receives the text. Fragments are hidden and shown rather than
 * replaced, so each keeps its state while another is visible.
 */
package com.sf.warehousehandover.view.activity

import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.tabs.TabLayout
import com.sf.basebiz.utils.CheckOpenUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.scan.view.MvvmBaseScanActivity
import com.sf.warehousehandover.R
import com.sf.warehousehandover.databinding.ActDeliveryInterceptBinding
import com.sf.warehousehandover.utils.DeliveryListUtils
import com.sf.warehousehandover.view.fragment.DeliveryBaseFragment
import com.sf.warehousehandover.view.fragment.InterceptAllListFragment
import com.sf.warehousehandover.view.fragment.InterceptAwsmListFragment
import com.sf.warehousehandover.view.fragment.SubMainNotArrivalFragment

class DeliveryInterceptActivity: MvvmBaseScanActivity<BaseViewModel>() {

    private var binding: ActDeliveryInterceptBinding? = null
    private var fragmentManager: FragmentManager? = null
    private var interceptAllFragment: InterceptAllListFragment? = null
    private var interceptAwsmFragment: InterceptAwsmListFragment? = null
    private var interceptSubMainNotArrivalFragment: SubMainNotArrivalFragment? = null
    /**
     * The visible fragment and the target of every search. It is null until the first
     * switchFragment call, so that call only shows a fragment and hides nothing.
     */
    private var curFragment: DeliveryBaseFragment? = null

    override fun onPrepareView() {
        super.onPrepareView()
        binding = mContentView?.let { DataBindingUtil.bind<ActDeliveryInterceptBinding>(it) }
        this.setBarBg(UiUtils.getColor(R.color.color_f4f4f4))
        setBarTitle("拦截到件")
        initTabLayout()
        initEditText()
    }

    private fun initEditText() {
        // Search the current list on send/done/next or the Enter key
        binding?.edtCInputUnit?.editText?.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            val text: String = v.text.toString().trim { it <= ' ' }
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId ==  EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                || (event != null
                         && KeyEvent.KEYCODE_ENTER == event.keyCode
                        && KeyEvent.ACTION_DOWN == event.action)) {
                if(StringUtil.isNotBlank(text)){
                    curFragment?.searchInList(text)
                }
            }
            // Returning true marks every editor action as handled, including blank input and
            // unrelated action ids, so the default IME handling for that action does not run.
            return@OnEditorActionListener true
        })
    }

    override fun onRequestData() {
        val fm = supportFragmentManager
        // After the activity is recreated, the FragmentManager already holds fragments under these
        // tags. Reusing them avoids adding a second set to the container, so these tags must match
        // the ones in addFragment.
        val restoredAll = fm.findFragmentByTag("intercept_all") as? InterceptAllListFragment
        val restoredAwsm = fm.findFragmentByTag("intercept_wanted") as? InterceptAwsmListFragment
        val restoredSubMain = fm.findFragmentByTag("sub_main") as? SubMainNotArrivalFragment
        // Recovered fragments are reused only when all three are found; otherwise three new
        // instances are created and added.
        if (restoredAll != null && restoredAwsm != null && restoredSubMain != null) {
            interceptAllFragment = restoredAll
            interceptAwsmFragment = restoredAwsm
            interceptSubMainNotArrivalFragment = restoredSubMain
            fragmentManager = fm
            // Recovered fragments are first hidden in a committed transaction, and switchFragment
            // below then shows only the first list.
            hideAllFragment(fm.beginTransaction())
        } else {
        interceptAllFragment = InterceptAllListFragment()
        interceptAwsmFragment = InterceptAwsmListFragment()
        interceptSubMainNotArrivalFragment = SubMainNotArrivalFragment()
        addFragment()
        }
        // The first tab is added as selected, so the first list is shown to match it.
        switchFragment(interceptAllFragment!!)
    }

    override fun onContentView(): Int = R.layout.act_delivery_intercept

    override fun discernSuccess(result: String?) {
        if (TextUtils.isEmpty(result)) return
        curFragment?.searchInList(result?:"")
    }

    override fun discernFailure(errorCode: Int) {
    }

    private fun initTabLayout() {
        val toInterceptTabLayout: TabLayout? = binding?.toInterceptTabLayout
        // onTabSelected matches on the tag, not the title, so the tags here and in the when below
        // must stay in step.
        toInterceptTabLayout?.newTab()
            ?.also { it.setText("全部") }
            ?.also { it.tag = "tab1"  }?.also {
                toInterceptTabLayout?.addTab(it, true)
            }
        toInterceptTabLayout?.newTab()
            ?.also { it.setText("通缉件") }
            ?.also { it.tag = "tab2"  }?.also {
                toInterceptTabLayout?.addTab(it, false)
            }
        // The third tab is added only when the department type equals "2" or the switch is on. Its
        // fragment is created and added in every case, but without the tab it cannot be reached.
        if("2" == DeliveryListUtils.getDeptType()||CheckOpenUtils.getInstance().unloadSubMainSortExpressSwitch){
            toInterceptTabLayout?.newTab()
                ?.also { it.setText("子母件未到齐") }
                ?.also { it.tag = "tab3"  }?.also {
                    toInterceptTabLayout?.addTab(it, false)
                }
        }
        // The listener is attached after the tabs, so selecting the first tab during addTab
        // triggers no switch; onRequestData shows that fragment itself.
        toInterceptTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.tag.let {
                    when (it) {
                        "tab1" -> {
                            switchFragment(interceptAllFragment!!)
                        }
                        "tab2" -> {
                            switchFragment(interceptAwsmFragment!!)
                        }
                        "tab3" -> {
                            switchFragment(interceptSubMainNotArrivalFragment!!)
                        }
                    }
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * 管理器添加Fragment
     */
    fun addFragment() {
        fragmentManager = supportFragmentManager
        fragmentManager?.run {
            // One transaction adds all three fragments under their tags, and hideAllFragment hides
            // them and commits it.
            beginTransaction()
                .also { it.add(R.id.layout_container, this@DeliveryInterceptActivity.interceptAllFragment!!, "intercept_all") }
                .also { it.add(R.id.layout_container, this@DeliveryInterceptActivity.interceptAwsmFragment!!, "intercept_wanted") }
                .also { it.add(R.id.layout_container, this@DeliveryInterceptActivity.interceptSubMainNotArrivalFragment!!, "sub_main") }
                .also { hideAllFragment(it) }
        }
    }

    private fun switchFragment(toShowFragment: DeliveryBaseFragment) {
        val transaction = fragmentManager?.beginTransaction()
        // When the requested fragment is already current, nothing changes and the transaction
        // opened above is left uncommitted.
        if (toShowFragment == curFragment) return
        // Hiding the old fragment and showing the new one in the same transaction keeps one list
        // visible at a time.
        curFragment?.also { t: DeliveryBaseFragment -> transaction?.hide(t) }

        curFragment = toShowFragment
        transaction?.show(toShowFragment)
        transaction?.commit()
        Log.d(MvvmBaseScanActivity.TAG, "switchFragment" )
    }
    private fun hideAllFragment(fragmentTransaction: FragmentTransaction) {
        interceptAllFragment?.also { fragmentTransaction.hide(it) }
        interceptAwsmFragment?.also { fragmentTransaction.hide(it) }
        interceptSubMainNotArrivalFragment?.also { fragmentTransaction.hide(it) }
        // Commits the caller's transaction here, so callers must not commit it again.
        fragmentTransaction.commit()
    }

}
