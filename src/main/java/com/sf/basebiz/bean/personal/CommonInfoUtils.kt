/*
 * Keeps one shared, in-memory CommonInfoBean that callers read and update through static helpers.
 * A null at any point in the chain makes a getter return null. The update methods create the bean
 * and its parts only when needed, and clear a part when given blank or empty input.
 * uploadFloatQueryList then sends the whole current bean through
 * ComRequestManager.sendHttpPutRequest, including the department part, and only logs whether the
 * upload succeeded or failed.
 */
package com.sf.basebiz.bean.personal

import com.sf.basebiz.bean.ExtraBean
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.net.ComRequestManager
import com.sf.basebiz.net.ICallBack2
import com.sf.basebiz.utils.BuildConfigUtils
import com.sf.baseutils.GsonUtil
import com.sf.baseutils.StringUtil
import com.tencent.mars.xlog.Log

/**
 * Description: 线上存储常用数据工具类
 *
 */
object CommonInfoUtils {

    /**
     * This mutable state is shared by every method here. It is exposed as a plain static field to
     * Java callers, so code outside this object can also replace it.
     */
    @JvmField
    var commonInfoBean: CommonInfoBean? = null


    /**
     * 返回常用作业单位Code
     */
    @JvmStatic
    fun getCommonOperateCode(): String? {
        return commonInfoBean?.operateDeptBean?.operateDeptCode
    }


    /**
     * 返回常用作业单位Name
     */
    @JvmStatic
    fun getCommonOperateName(): String? {
        return commonInfoBean?.operateDeptBean?.operateDeptName
    }

    /**
     * 更新常用作业点信息
     */
    @JvmStatic
    fun updateOperateDept(operateCode: String?, operateName: String?) {
        // A blank code clears the saved department even if a name is given, so a name is never
        // stored on its own.
        if (StringUtil.isNotBlank(operateCode)) {
            // The existing department object is updated in place, and a new one is created only
            // when none exists.
            var operateBean = commonInfoBean?.operateDeptBean
            if (operateBean == null) {
                operateBean = CommonOperateDeptBean()
            }
            operateBean.operateDeptName = operateName
            operateBean.operateDeptCode = operateCode
            // The parent bean is created only once there is something to store in it.
            if (commonInfoBean == null) {
                commonInfoBean = CommonInfoBean()
            }
            commonInfoBean?.operateDeptBean = operateBean
        } else {
            // If no bean exists yet, this does nothing rather than creating an empty bean.
            commonInfoBean?.operateDeptBean = null
        }


    }

    /**
     * 返回常用查询
     */
    @JvmStatic
    fun getFloatQueryList(): List<String>? {
        return commonInfoBean?.floatQueryBean?.queryList
    }


    /**
     * 更新常用查询
     */
    fun updateFloatQueryList(queryList: List<String>?) {
        // A null list and an empty list both clear the stored query part. For example, emptyList()
        // leaves floatQueryBean null.
        if (!queryList.isNullOrEmpty()) {
            var floatQueryBean = commonInfoBean?.floatQueryBean
            if (floatQueryBean == null) floatQueryBean = FloatQueryBean()
            // The caller's list reference is stored as is, so later changes to a mutable list
            // passed in show up here.
            floatQueryBean.queryList = queryList
            if (commonInfoBean == null) {
                commonInfoBean = CommonInfoBean()
            }
            commonInfoBean?.floatQueryBean = floatQueryBean
        } else {
            commonInfoBean?.floatQueryBean = null
        }

    }

    /**
     * 上传
     */
    fun uploadFloatQueryList() {
        val tag = "UploadFloatQueryList"
        // The URL is the OSS base, then the employee code, then /CommonInfo. The body is the whole
        // bean turned into JSON and then into a map.
        ComRequestManager.sendHttpPutRequest(BuildConfigUtils.getOSSUrl() + UserInfo.getEmpCode() + "/CommonInfo", null, GsonUtil.json2Map(GsonUtil.bean2Json(commonInfoBean)), 0, 0, 0, object : ICallBack2 {
            override fun onSuccess(taskId: Int, result: Any) {
                Log.i("MainAppTag", "$tag : uploadFloatQueryList success")
            }

            override fun onFailed(taskId: Int, errorCode: String, msg: String) {
                Log.i("MainAppTag", "$tag : uploadFloatQueryList fail $msg")
            }

            // This success callback is left empty, so that path logs nothing.
            override fun onSuccess(taskId: Int, extraList: List<ExtraBean>, result: Any) {
            }
        })
    }
}
