/*
 * Hosts three list fragments, one per tab, in one container and forwards entered codes to
 * whichever of them is visible. onPrepareView binds the view, builds the input box and tabs, and
 * then creates the children or recovers them from the child fragment manager. All children are
 * added once and hidden. Switching tabs only hides one and shows another, so each child keeps its
 * state. curFragment records the visible child, and both searchInList and the input box's editor
 * action delegate to it.
 */
package com.sf.warehousehandover.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.tabs.TabLayout
import com.sf.baseutils.StringUtil
import com.sf.warehousehandover.R
import com.sf.warehousehandover.databinding.FragToConfirmBinding
import com.sf.warehousehandover.viewmodel.DeliveryListToConfirmVm

class ToConfirmFragment : DeliveryBaseFragment(){
    private val TAG = "ToDeliveryFragment"
    private var viewmodel: DeliveryListToConfirmVm? = null
    private var binding:FragToConfirmBinding?=null

    private var fragmentManager:FragmentManager?=null
    private var curFragment:DeliveryBaseFragment?=null
    private var sortFailFragment:ConfirmSortFailListFragment?=null
    private var wrongSortFragment:ConfirmWrongSortListFragment?=null
    private var otherFragment:ConfirmOtherListFragment?=null


    override fun onPrepareData(bundle: Bundle?) {
        Log.d("cbh", "$TAG onPrepareData")
    }

    override fun onGetContentView(): Int = R.layout.frag_to_confirm

    override fun searchInList(inputCode: String) {
        // Does nothing until initFragments has shown a child.
        curFragment?.searchInList(inputCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("cbh", "$TAG onCreate")
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same instance is returned across configuration changes.
        viewmodel = ViewModelProvider(this).get(DeliveryListToConfirmVm::class.java)

    }

    override fun onPrepareView() {
        Log.d("cbh", "$TAG onPrepareView")
        super.onPrepareView()
        // Binds the already-inflated content view rather than inflating a new one.
        binding = contentView?.let { DataBindingUtil.bind<FragToConfirmBinding>(it) }
        hideBarTitleLayout()
        initEditText()
        initTabLayout()
        initListener()

        initFragments()

    }

    private fun initEditText() {
        binding?.edtCInputUnit
                ?.editText
                ?.setOnEditorActionListener(object :TextView.OnEditorActionListener{
                    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                        // Trimming characters up to a space also strips control characters, such
                        // as a trailing newline from a scanner.
                        val code = v.text.toString().trim { it <= ' ' }
                        // Searches on IME send, done or next, or on a hardware Enter key-down, and
                        // only for non-blank text. Returning true consumes every editor action,
                        // including ignored ones.
                        if ((actionId == EditorInfo.IME_ACTION_SEND
                                        || actionId == EditorInfo.IME_ACTION_DONE
                                        || actionId == EditorInfo.IME_ACTION_NEXT
                                        || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode
                                        && KeyEvent.ACTION_DOWN == event.action)
                                && StringUtil.isNotBlank(code)) {
                            curFragment?.searchInList(code)
                        }
                        return true
                    }
                })
    }


    private fun initTabLayout() {

        binding?.toConfirmTabLayout?.newTab()?.apply {
            text = "补码件"
        }?.apply {
            tag = "tab1"
        }?.also {
            // Tabs are added before the listener is registered, so this initial selection does not
            // call switchFragment while the child fragments are still null. initFragments shows
            // the default child instead.
            binding?.toConfirmTabLayout?.addTab(it,true)
        }

        binding?.toConfirmTabLayout?.newTab()?.apply {
            text = "错分件"
        }?.apply {
            tag = "tab2"
        }?.also {
            binding?.toConfirmTabLayout?.addTab(it,false)
        }

        binding?.toConfirmTabLayout?.newTab()?.apply {
            text = "其他"
        }?.apply {
            tag = "tab3"
        }?.also {
            binding?.toConfirmTabLayout?.addTab(it,false)
        }

        binding?.toConfirmTabLayout?.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.tag?.toString()
                val tabType = tab.tag.toString()
                when(tabType.toString()){
                    "tab1" ->{
                        // The children are set by initFragments, which onPrepareView calls after
                        // this listener is registered. Tab taps only happen after that.
                        switchFragment(sortFailFragment!!)
                    }
                    "tab2" ->{
                        switchFragment(wrongSortFragment!!)
                    }
                    "tab3" ->{
                        switchFragment(otherFragment!!)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

        })
    }
     fun initFragments() {
         val fm = getChildFragmentManager()
         val restoredSortFail = fm.findFragmentByTag("sort_fail") as? ConfirmSortFailListFragment
         val restoredWrongSort = fm.findFragmentByTag("wrong_sort") as? ConfirmWrongSortListFragment
         val restoredOther = fm.findFragmentByTag("confirm_else") as? ConfirmOtherListFragment
         // After recreation, the child manager already holds the fragments under these tags.
         // Reusing them avoids adding duplicates. All three must be found; otherwise fresh ones
         // are created.
         if (restoredSortFail != null && restoredWrongSort != null && restoredOther != null) {
             sortFailFragment = restoredSortFail
             wrongSortFragment = restoredWrongSort
             otherFragment = restoredOther
             fragmentManager = fm
             // Reset so that switchFragment does not return early and does commit a show for the
             // default tab.
             curFragment = null
             // Commits a transaction hiding every restored child before one is shown again.
             hideAllFragment(fm.beginTransaction())
         } else {
         sortFailFragment = ConfirmSortFailListFragment().apply {
             setArgs("4")
         }

         wrongSortFragment = ConfirmWrongSortListFragment()
         otherFragment = ConfirmOtherListFragment()
         addFragment()
         }
         //这里是默认选中
         switchFragment(sortFailFragment!!)
     }

    fun addFragment() {
        fragmentManager = getChildFragmentManager()
        val trans = fragmentManager?.beginTransaction()
        // The tags here must match the ones looked up in initFragments for restoration to work.
        trans?.add(R.id.layout_container, sortFailFragment!!,"sort_fail")
        trans?.add(R.id.layout_container, wrongSortFragment!!,"wrong_sort")
        trans?.add(R.id.layout_container, otherFragment!!,"confirm_else")

        // hideAllFragment commits this transaction, so the adds and hides take effect together.
        trans?.also {
            hideAllFragment(it)
        }
    }

    /**
     * tab切换
     */
    private fun switchFragment(toShowFragment:DeliveryBaseFragment){
        // Does nothing while fragmentManager is null; it is set in addFragment or in the restored
        // branch of initFragments.
        val trans = fragmentManager?.beginTransaction()
        // Selecting the already visible child returns without committing the transaction it just
        // began.
        if(toShowFragment == curFragment){
            return
        }else{
            curFragment?.also {
                trans?.hide(it)
            }
            curFragment = toShowFragment
            trans?.show(toShowFragment)
            trans?.commit()
        }
        Log.d("cbh"," switchFragment")
    }


    /**
     * Commits the transaction it is given, so callers must not commit it again.
     */
    private fun hideAllFragment(fragmentTransaction: FragmentTransaction) {
        sortFailFragment?.let { fragmentTransaction.hide(it) }
        wrongSortFragment?.let {fragmentTransaction.hide(it) }
        otherFragment?.let {fragmentTransaction.hide(it) }

        fragmentTransaction.commit()
    }


    fun initListener() {

    }



}
