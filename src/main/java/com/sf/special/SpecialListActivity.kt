/*
 * Special handover screen that only inflates activity_special_list; its view-preparation and
 * data-request hooks are empty, so it loads no data.
 */
package com.sf.special

import com.sf.basebiz.base.BaseActivity
import com.sf.special.presenter.SpecialWaybillContact
import com.sf.specialwaybill.R

/**
 * @Description: 特殊交接
 */
class SpecialListActivity :
    BaseActivity<SpecialWaybillContact.View, SpecialWaybillContact.Presenter>() {


    override fun onGetContentView(): Int {
        return R.layout.activity_special_list
    }

    override fun onPrepareView() {
    }

    override fun onRequestData() {
    }
}
