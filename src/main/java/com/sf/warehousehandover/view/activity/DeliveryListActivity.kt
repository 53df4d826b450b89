/*
 * Shows a scan screen with two list fragments kept in one container, where only one is visible at
 * a time. A view model drives the screen. Its click event chooses which list to show and which
 * pair of button backgrounds to apply, while its intercept count, queried on every resume, sets a
 * badge on the top bar. Scan results go to searchInList on the visible fragment. The top-bar
 * buttons open DeliveryInterceptActivity or HandoverScanActivity.
 */
package com.sf.warehousehandover.view.activity

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.sf.basebiz.utils.OnSingleClickListener
import com.sf.basebiz.utils.UiUtils
import com.sf.leafnet.handover.view.HandoverScanActivity
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.scan.view.MvvmBaseScanActivity
import com.sf.warehousehandover.R
import com.sf.warehousehandover.databinding.ActDeliveryListBinding
import com.sf.warehousehandover.view.fragment.DeliveryBaseFragment
import com.sf.warehousehandover.view.fragment.ToConfirmFragment
import com.sf.warehousehandover.view.fragment.ToDeliveryFragment
import com.sf.warehousehandover.viewmodel.DeliveryListVm
import com.evrario.lib.sfdesign.badge.Badge

class DeliveryListActivity : MvvmBaseScanActivity<BaseViewModel>() {
    private var binding: ActDeliveryListBinding? = null
    private var fragmentManager: FragmentManager? = null
    private var toDeliveryFragment: ToDeliveryFragment? = null
    private var toConfirmFragment: ToConfirmFragment? = null
    private var curFragment: DeliveryBaseFragment? = null
    /**
     * Obtained from ViewModelProvider and also set on the binding, so the layout and the observers
     * in initViewModel share this one instance.
     */
    private var viewmodel: DeliveryListVm? = null
    override fun onPrepareView() {
        super.onPrepareView()
        binding = mContentView?.let { DataBindingUtil.bind<ActDeliveryListBinding>(it) }
        viewmodel = ViewModelProvider(this).get(DeliveryListVm::class.java)
        binding?.viewmodel=viewmodel
        this.setBarBg(UiUtils.getColor(R.color.color_f4f4f4))
        // The custom right-action layout must be set first, because rightActionLayout is then
        // searched for both buttons and, later, the badge.
        setRightActionLayout(R.layout.layout_top_bar_delivery)
        rightActionLayout.findViewById<View>(R.id.ll_intercept)
            .setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    startActivity(DeliveryInterceptActivity::class.java)
                }
            })
        rightActionLayout.findViewById<View>(R.id.ll_handover_delivery)
            .setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    gotoDeliveryAct()
                }
            })
        setBarTitle("派件出仓")
        initViewModel()
    }

    private fun gotoDeliveryAct() {
        //接送件页面
        intent = Intent(this, HandoverScanActivity::class.java)
        intent.putExtra("handoverScanSource", 1)
        startActivity(intent)
    }

    override fun onRequestData() {
        val fm = supportFragmentManager
        val restoredToDelivery = fm.findFragmentByTag("to_delivery") as? ToDeliveryFragment
        // The second fragment is stored under the tag "sub_main", the same tag addFragment uses,
        // so this lookup finds it after recreation.
        val restoredToConfirm = fm.findFragmentByTag("sub_main") as? ToConfirmFragment
        // Recovered fragments are reused only when both are found; otherwise two new ones are
        // created and added.
        if (restoredToDelivery != null && restoredToConfirm != null) {
            toDeliveryFragment = restoredToDelivery
            toConfirmFragment = restoredToConfirm
            fragmentManager = fm
            hideAllFragment(fm.beginTransaction())
        } else {
        toDeliveryFragment = ToDeliveryFragment()
        toConfirmFragment = ToConfirmFragment()
        addFragment()
        }
        // The first list is shown by default, whether the fragments were recovered or newly added.
        switchFragment(toDeliveryFragment!!)
    }

    override fun onContentView(): Int = R.layout.act_delivery_list

    override fun discernSuccess(result: String?) {
        Log.d("cbh", "" + result)
        // A null or empty scan result is ignored; otherwise the visible fragment searches it.
        if (TextUtils.isEmpty(result)) return
        curFragment?.searchInList(result ?: "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Observers added with observeForever are not tied to the lifecycle, so both are removed
        // here to stop callbacks reaching a destroyed activity.
        viewmodel?.clickEvent?.removeForeverObserver()
        viewmodel?.queryInterceptCountResult?.removeForeverObserver()
    }

    override fun discernFailure(errorCode: Int) {}
    override fun onResume() {
        super.onResume()
        // Runs on each return to the foreground, for example back from the interception screen, so
        // the badge shows the latest count.
        viewmodel?.queryInterceptCount()
    }

    fun initViewModel(){
        viewmodel?.clickEvent?.observeForever(Observer { id ->
            when(id){
                 // Only tv_to_delivery selects the first list. Any other id, not just
                 // tv_to_confirm, selects the second list and swaps the backgrounds.
                 R.id.tv_to_delivery->{
                     findViewById<View>(R.id.tv_to_delivery).setBackgroundResource(R.drawable.bg_blue_left_corner_55)
                     findViewById<View>(R.id.tv_to_confirm).setBackgroundResource(R.drawable.bg_gray_right_corner_55)
                     switchFragment(toDeliveryFragment!!)
                }else->{
                     findViewById<View>(R.id.tv_to_delivery).setBackgroundResource(R.drawable.bg_gray_left_corner_55)
                     findViewById<View>(R.id.tv_to_confirm).setBackgroundResource(R.drawable.bg_blue_right_corner_55)
                     switchFragment(toConfirmFragment!!)
                 }

            }
        })
        viewmodel?.queryInterceptCountResult?.observeForever(Observer {
            // For example, a count of 3 shows the badge with the text "3", while 0, a negative
            // value or null hides it.
            if (it!=null&&it>0){
                rightActionLayout.findViewById<Badge>(R.id.badge_count).visibility=View.VISIBLE
                rightActionLayout.findViewById<Badge>(R.id.badge_count).setText(it.toString())
            }else{
                rightActionLayout.findViewById<Badge>(R.id.badge_count).visibility=View.GONE
            }
        })
    }
    /**
     * 管理器添加Fragment
     */
    fun addFragment() {
        fragmentManager = supportFragmentManager
        fragmentManager?.run {
            // Both fragments are added in one transaction that hideAllFragment commits with both
            // hidden.
            beginTransaction()
                .also { it.add(R.id.layout_container, this@DeliveryListActivity.toDeliveryFragment!!, "to_delivery") }.also {
                    it.add(R.id.layout_container,this@DeliveryListActivity.toConfirmFragment!!,"sub_main")
                }
                .also { hideAllFragment(it) }
        }
    }

    private fun switchFragment(toShowFragment: DeliveryBaseFragment) {
        val transaction = fragmentManager?.beginTransaction()
        // Reselecting the current fragment does nothing, and the transaction opened above is left
        // uncommitted.
        if (toShowFragment == curFragment) return

        curFragment?.also { t: DeliveryBaseFragment -> transaction?.hide(t) }
        curFragment = toShowFragment
        transaction?.show(toShowFragment)
        transaction?.commit()
        Log.d("cbh", MvvmBaseScanActivity.TAG + " switchFragment")
    }

    private fun hideAllFragment(fragmentTransaction: FragmentTransaction) {
        toDeliveryFragment?.also { fragmentTransaction.hide(it) }
        toConfirmFragment?.also { fragmentTransaction.hide(it) }
        // Commits the caller's transaction here, so addFragment and onRequestData do not commit it
        // themselves.
        fragmentTransaction.commit()
    }
}
