/*
 * Handles a tap on the floating QR code button by opening the self-warehousing QR code screen, or
 * by asking the user to log in first.
 */
package com.sf.leafnet.utils

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.utils.FloatQrcodeHelper
import com.sf.commui.utils.ToastUtil
import com.sf.leafnet.R
import com.sf.leafnet.view.act.SelfWarehousingQRcodeActivity

class FloatQrcodeClickListener(private val act: Activity) :
    FloatQrcodeHelper.OnClickFloatQrcodeListener {

    override fun onClickFloatQrcode(v: View) {
        // A null or empty department code is taken to mean no user is logged in, so only a toast
        // is shown.
        if (TextUtils.isEmpty(UserInfo.getDeptCode())) {
            ToastUtil.showToast(act.getString(R.string.login_first))
        } else {
            // NEW_TASK lets the start succeed from any Activity context; CLEAR_TOP closes
            // activities above an existing copy of the screen rather than stacking another.
            act.startActivity(Intent(act, SelfWarehousingQRcodeActivity::class.java)
                .also { it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP })
        }
    }

}
