/*
 * Keeps a preference-backed cache of the employees available in the current user's organisation.
 * downloadEmpListInSameDept clears the stored JSON, then requests the list for
 * UserInfo.getOrgCode(), and cacheEmpList writes the response back as JSON under the same key.
 * getEmpList can be called at any time and returns whatever the last successful download stored.
 */
package com.sf.basebiz.utils

import com.google.gson.reflect.TypeToken
import com.sf.basebiz.bean.EmpBean
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.net.bean.HttpResult2TBean
import com.sf.basebiz.net.retrofit.RetrofitManager
import com.sf.basebiz.service.BaseBizNetworkService
import com.sf.baseutils.GsonUtil
import com.sf.baseutils.PreferenceUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.jvm.JvmStatic

object EmpListUtils{
    @JvmStatic
    fun downloadEmpListInSameDept(){
        // Clearing before the request means that while the download is pending, or if it fails,
        // readers get an empty list rather than the previous one.
        PreferenceUtils.putString("handover_emp_list","")
        val params = HashMap<String, String>()
        params["orgCode"] = UserInfo.getOrgCode()

        RetrofitManager.getInstance()
                .getCommonUrlRetrofit(BaseBizNetworkService::class.java, null)
                .getDeptAvailableUsers(params)
                .subscribe(object : Observer<HttpResult2TBean<List<com.sf.basebiz.bean.EmpBean>>?>{
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(bean: com.sf.basebiz.net.bean.HttpResult2TBean<List<com.sf.basebiz.bean.EmpBean>>) {
                        cacheEmpList(bean?.obj)
                    }

                    override fun onError(e: Throwable) {
                    }

                })
    }

    fun cacheEmpList(list:List<com.sf.basebiz.bean.EmpBean>?){
        // A null payload leaves the preference as it is, which after the clear above means still
        // empty.
        list ?:return
        PreferenceUtils.putString("handover_emp_list", GsonUtil.array2Json(list))
    }

    @JvmStatic
    fun getEmpList():List<com.sf.basebiz.bean.EmpBean>{
        return try {
            val json: String? = PreferenceUtils.getString("handover_emp_list", "")
            val list: List<com.sf.basebiz.bean.EmpBean>? = GsonUtil.json2Array(json, object : TypeToken<List<com.sf.basebiz.bean.EmpBean>>() {})
            // A null parse result and any exception both give a new empty list, so callers never
            // receive null.
            list?:ArrayList<com.sf.basebiz.bean.EmpBean>()
        }catch (e:Exception){
            ArrayList<EmpBean>()
        }
    }
}
