/*
 * Holds the current load and unload tasks in shared, mutable object fields and builds an
 * OmcsTaskForDriverBean from the load task. Route stops come from the comma-separated lineZoneInfo
 * when it is not blank. Otherwise they are the logged-in org code plus the first load task's
 * destDeptCode. vehicleSymbol joins every load task's taskCode with commas. currentTaskBean must
 * be set before getOmcsTaskForDriverBean is called or it returns null, and currentUnloadTaskBean
 * is not read here.
 */
package com.sf.offline.utils

import android.text.TextUtils
import com.sf.basebiz.bean.offline.OfflineLoadTaskBean
import com.sf.basebiz.bean.offline.OfflineUnloadTaskBean
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.handovercache.OmcsTaskForDriverBean
import com.sf.baseutils.StringUtil

object OfflineLoadUnloadTaskUtils {

    /** 班次装车任务操作详情信息 **/
    var currentTaskBean: OfflineLoadTaskBean? = null

    /** - 卸车任务 - **/
    var currentUnloadTaskBean: OfflineUnloadTaskBean? = null

    /**
     * 车辆状态
     */
    fun getOmcsTaskForDriverBean(): OmcsTaskForDriverBean? {
        // With no load task set there is nothing to describe, so the caller gets null rather than
        // an empty bean.
        currentTaskBean ?: return null
        val omcsTaskForDriverBean = OmcsTaskForDriverBean()
        omcsTaskForDriverBean.requireId = currentTaskBean?.requireId
        val detailBeans: MutableList<OmcsTaskForDriverBean.DetailBean> = ArrayList()
        val hasPassZoneCode = StringUtil.isNotBlank(currentTaskBean?.lineZoneInfo)

        //有途经区域，根据途经区域展示信息
        if (hasPassZoneCode) {
            // dropLastWhile removes only trailing empty entries, so "A,B," yields A and B, while
            // "A,,B" keeps the middle empty entry and adds a stop with an empty deptCode.
            currentTaskBean?.lineZoneInfo?.split(",")?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()?.forEach {
                val detailBean = OmcsTaskForDriverBean.DetailBean()
                detailBean.deptCode = it

                //当前站点的网点需要填充时间
                if (TextUtils.equals(it, UserInfo.getOrgCode())) {
                    detailBean.planSendTime = currentTaskBean?.planSendTm!!
                    detailBean.planArriveTime = currentTaskBean?.planArriveTm!!
                }
                detailBeans.add(detailBean)
            }
            omcsTaskForDriverBean.taskDetailList = detailBeans
        } else {
            //默认传递，一个是当前站点，一个是目的站点
            val detailBeanFrom = OmcsTaskForDriverBean.DetailBean()
            detailBeanFrom.deptCode = UserInfo.getOrgCode()
            detailBeans.add(detailBeanFrom)
            val detailBeanTo = OmcsTaskForDriverBean.DetailBean()
            // get(0) throws IndexOutOfBoundsException when loadTaskDtoList is empty, while a null
            // list leaves deptCode null.
            detailBeanTo.deptCode = currentTaskBean?.loadTaskDtoList?.get(0)?.destDeptCode
            detailBeans.add(detailBeanTo)
            omcsTaskForDriverBean.taskDetailList = detailBeans
        }

        // The !! throws if loadTaskDtoList is null; taskCodes T1 then T2 give "T1,T2", and an
        // empty list leaves vehicleSymbol unset.
        currentTaskBean?.loadTaskDtoList!!.forEach {
            if (StringUtil.isTextEmpty(omcsTaskForDriverBean.vehicleSymbol)) {
                omcsTaskForDriverBean.vehicleSymbol = it.taskCode
            } else {
                omcsTaskForDriverBean.vehicleSymbol = "${omcsTaskForDriverBean.vehicleSymbol},${it.taskCode}"
            }
        }

        return omcsTaskForDriverBean
    }

}
