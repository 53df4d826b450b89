/*
 * Confirmation screen with two actions: finish closes it, and continue closes it and opens the
 * scan screen to start another upload.
 */
package com.sf.leafnet.view

import androidx.databinding.DataBindingUtil

import com.sf.basebiz.base.BaseActivity
import com.sf.leafnet.oldnet.R
import com.sf.leafnet.oldnet.databinding.ActCarnetUploadSuccessBinding
import com.sf.mvp.MvpIPresenter
import com.sf.mvp.MvpIView

class CarnetUploadSuccessActivity : BaseActivity<MvpIView, MvpIPresenter<MvpIView>>() {
    var mBinding : ActCarnetUploadSuccessBinding? = null
    override fun onGetContentView(): Int {
        return R.layout.act_carnet_upload_success
    }

    override fun onPrepareView() {
        setBarTitle(R.string.carnet_upload)
        mBinding = DataBindingUtil.bind(mContentView)
        mBinding?.tvFinish?.setOnClickListener {
            finish()
        }
        mBinding?.tvContinue?.setOnClickListener {
            // finish does not end this method, so the scan screen is still started.
            finish()
            startActivity(CarnetUploadScanActivity::class.java)
        }
    }


    override fun onRequestData() {
    }
}
