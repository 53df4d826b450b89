/*
 * Handles the query tap from the combined floating query and QR helper, opening the express query
 * screen when a department code exists.
 */
package com.sf.leafnet.utils

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.utils.FloatQueryQrHelper
import com.sf.commui.utils.ToastUtil
import com.sf.leafnet.R
import com.sf.leafnet.view.QueryExpressActivity

class FloatQueryQrExpressListener(private val act: Activity) :
    FloatQueryQrHelper.OnClickFloatQueryListener {

    override fun onClickFloatQuery(v: View) {
        // A null or empty department code blocks navigation and shows the login_first string.
        if (TextUtils.isEmpty(UserInfo.getDeptCode())) {
            ToastUtil.showToast(act.getString(R.string.login_first))
        } else {
            // CLEAR_TOP removes any screens above an existing query screen, and NEW_TASK allows
            // starting outside a task.
            act.startActivity(Intent(act, QueryExpressActivity::class.java)
                .also { it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP })
        }
    }

}
