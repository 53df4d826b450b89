package com.sf.leafnet.handover.view

import android.content.Intent
import androidx.databinding.DataBindingUtil
import com.sf.basebiz.base.BaseActivity
import com.sf.leafnet.handover.R
import com.sf.leafnet.handover.databinding.ActKcWaybillSubmitSuccessBinding
import com.sf.leafnet.handover.presenter.impl.KcWaybillSubmitSuccessPresenter
import com.sf.leafnet.handover.presenter.intfc.KcWaybillSubmitSuccessConstract

/**
 * Confirmation screen shown after a submission succeeds; it offers two exits, and each one starts
 * the next screen before finishing this one.
 */
class KcWaybillSubmitSuccessActivity : BaseActivity<KcWaybillSubmitSuccessConstract.View, KcWaybillSubmitSuccessConstract.Presenter>(), KcWaybillSubmitSuccessConstract.View {
    private var mBinding: ActKcWaybillSubmitSuccessBinding? = null;

    override fun createPresenter(): KcWaybillSubmitSuccessConstract.Presenter {
        return KcWaybillSubmitSuccessPresenter()
    }

    override fun onGetContentView(): Int {
        return R.layout.act_kc_waybill_submit_success
    }

    /**
     * The binding must exist before addListener runs, because the listeners are attached through
     * the nullable mBinding and are skipped if it is null.
     */
    override fun onPrepareView() {
        mBinding = DataBindingUtil.bind(mContentView)
        initView()
        addListener()
    }

    fun initView() {
        setBarTitle(R.string.received_at_origin_location)
    }

    fun addListener() {
        //跳转到leafnet入口
        mBinding?.tvFinish?.setOnClickListener{
            // The target is resolved by action string, so an activity must declare this action in
            // an intent filter, or startActivity throws ActivityNotFoundException.
            startActivity(Intent("com.sf.leafnet.view.act.MainActivity"))
            finish()
        }
        //继续收件
        mBinding?.tvContinue?.setOnClickListener{
            startActivity(Intent(mContext,HandoverScanActivity::class.java))
            // Finishing here means Back from the scan screen does not return to this confirmation.
            finish()
        }

    }

    /**
     * This screen loads no data.
     */
    override fun onRequestData() {
    }
}
