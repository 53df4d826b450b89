/*
 * Hosts a load task list and an unload task list in one container and switches between them from a
 * two-title bar. onRequestData creates both fragments, adds them hidden, then shows the load list.
 * switchFragment keeps curFragment as the only record of which list is visible, and it asks the
 * newly shown list to fetch its tasks. addFragment must run before any switch, because it is the
 * only place that sets fragmentManager.
 */
package com.sf.loadunload.view.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.sf.basebiz.base.BaseActivity
import com.sf.basebiz.mvp.CommonMvpContract
import com.sf.basebiz.utils.UiUtils
import com.sf.loadunload.R
import com.sf.loadunload.view.fragment.LoadTaskListFragment
import com.sf.loadunload.view.fragment.UnloadTaskListFragment

class VehicleTaskListActivity : BaseActivity<CommonMvpContract.View, CommonMvpContract.Presenter>() {

    private var loadFragment : LoadTaskListFragment?=null
    private var unloadFragment : UnloadTaskListFragment?=null
    private var fragmentManager: FragmentManager? = null
    private var curFragment: Fragment? = null

    override fun onPrepareView() {
        setBuildBagTitle(
            UiUtils.getString(R.string.omcs_task_list_load_title),
            UiUtils.getString(R.string.omcs_task_list_unload_title),
            100
        )
        // The left title shows the load list and clears the unload fragment's data. The right
        // title does the reverse: it shows the unload list and clears the load fragment's UI.
        // Either way, the hidden list keeps no stale content.
        setBuildBagLeftTitleClick {
            updateBuildBagLeftTitle()
            if(loadFragment!=null){
               switchFragment(loadFragment!!)
            }
            if(unloadFragment!=null){
               unloadFragment!!.clearData()
            }
        }
        setBuildBagRightTitleClick {
            updateBuildBagRightTitle()
            if(unloadFragment!=null){
                switchFragment(unloadFragment!!)
            }
            if(loadFragment!=null){
                loadFragment!!.clearUi()
            }
        }
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4))
    }

    override fun onRequestData() {
        loadFragment= LoadTaskListFragment()
        unloadFragment= UnloadTaskListFragment()
        addFragment()
        // This runs after addFragment, so fragmentManager is already set; the load list is the
        // first view the user sees.
        switchFragment(loadFragment!!)
    }

    override fun onGetContentView(): Int = R.layout.act_load_unload_task_list

    private fun switchFragment(toShowFragment: Fragment) {
        val fragmentTransaction = fragmentManager?.beginTransaction()
        // Tapping the title that is already visible does nothing: nothing is hidden or shown, and
        // no new task request is made.
        if (toShowFragment == curFragment) {
            return
        }
        if (curFragment != null) {
            fragmentTransaction?.hide(curFragment!!)
        }
        curFragment = toShowFragment
        fragmentTransaction?.show(toShowFragment)
        fragmentTransaction?.commit()


        // Any fragment other than the load one is treated as the unload one here, so each real
        // switch triggers exactly one requestTaskList call.
        if(curFragment== loadFragment){
            loadFragment?.requestTaskList()
        }else{
            unloadFragment?.requestTaskList()
        }
    }

    private fun addFragment() {
 
        fragmentManager = this.supportFragmentManager
        val transaction = fragmentManager?.beginTransaction()
        transaction?.add(R.id.layout_container, loadFragment!!,"LOAD")
        transaction?.add(R.id.layout_container, unloadFragment!!,"UNLOAD")
        // Both fragments are added and hidden in the same transaction, which hideAllFragment
        // commits, so neither appears until switchFragment picks one.
        transaction?.let { hideAllFragment(it) }

    }

    private fun hideAllFragment(fragmentTransaction: FragmentTransaction) {
        loadFragment?.let { fragmentTransaction.hide(it) }
        unloadFragment?.let { fragmentTransaction.hide(it) }
        fragmentTransaction.commit()
    }


}
