/*
 * Request/result flow between fragments: navigateForResult sends a request code in the
 * destination's arguments. The destination stores a FragmentResult with setNavResult.
 * onDestroySupport then delivers that result once to the fragment returned by findSource().
 */
@file:JvmName("INavigationFragmentSupportKt")

package com.evrario.lib.navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.evrario.lib.common.wrapper.sf

const val SF_FRAGMENT_TAG: String = "SF_FRAGMENT_TAG"
const val NAV_REQ_CODE = "wo_shi_ce_shi_req_code"
const val NAV_RLT_CODE = "wo_shi_ce_shi_rlt_code"
const val NAV_RLT_DATA = "wo_shi_ce_shi_rlt_data"
const val NAV_ON_DESTROY_EXECED = "lib_navigation_support_destroy_exec"

/**
 * 统一请求！！
 */
fun <F> F.navigateForResult(@IdRes id: Int, requestCode: Int, args: Bundle? = null)
        where
F : Fragment,
F : INavigationFragmentSupport {
    createUniqueId()
    val reqArgs = Bundle().apply {
        putInt(NAV_REQ_CODE, requestCode)
        if (args != null) {
            // Caller args are added after the request code, so an args entry under NAV_REQ_CODE
            // replaces it.
            putAll(args)
        }
    }
    this.sf.safeNavigate(id, reqArgs)
}

/**
 * 请接收者调用
 */
fun <F> F.setNavResult(resultCode: Int, data: Bundle)
        where
F : Fragment,
F : INavigationFragmentSupport {
    // getInt yields 0 for a missing key, so this returns only when there are no arguments.
    val reqCode = arguments?.getInt(NAV_REQ_CODE) ?: return
    requireArguments().putSerializable(
        NAV_RLT_DATA,
        FragmentResult(
            reqCode,
            resultCode,
            data
        )
    )
}

/**
 * 于接收者的onDestory()调用
 */
@Deprecated("接入Base库的项目BaseFragment类不要再重写了！！！")
fun <F> F.onDestroySupport()
        where
F : Fragment,
F : INavigationFragmentSupport {
    // The flag is set before the result is checked, so later calls return here even when no result
    // was stored.
    if (arguments?.getBoolean(NAV_ON_DESTROY_EXECED) == true) return
    arguments?.putBoolean(NAV_ON_DESTROY_EXECED, true)
    val data = arguments?.getSerializable(NAV_RLT_DATA) as? FragmentResult
        ?: return // 如果有code，却没有data，直接return
    val source = findSource() as? INavigationFragmentSupport
    source?.onNavResult(data.reqCode, data.rltCode, data.data)
}
