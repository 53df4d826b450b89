/*
 * Serializable detail of one recycling task, with Gson SerializedName tags mapping JSON keys onto
 * differently named Kotlin properties. The nested TaskDetailVo carries the return and original
 * waybills, receiver contact, the abnormal cause code with its option list, and the planned and
 * actual recycle box counts and numbers. Every nested class is Serializable too, so the whole tree
 * can be serialized as one object.
 */
package com.sf.leafnet.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RecyclePkgDetailBean : Serializable {
    var deptCode: String? = null
    var taskId: String? = null
    var taskStatus: String? = null  //任务状态定义：0-待接件，1-待回收，2-回收中，3-已完成，4-取消分配，5-异常处理中
    var taskType: String? = null  //任务类型定义：1-常规回收，2-异常回收
    var taskName: String? = null
    var deadlineTime: Long? = null
    var taskDetailVo: TaskDetailVo? = null
    /**
     * Gson reads this from the "taskRemark" key; a key named "note" is not read.
     */
    @SerializedName("taskRemark")
    var note: String? = null

    class TaskDetailVo : Serializable {
        @SerializedName("receiveWaybillNo")
        var returnWaybillNo: String? = null
        @SerializedName("originalWaybillNo")
        var originMainWaybill: String? = null
        @SerializedName("receiveAddress")
        var receiveAddr: String? = null
        @SerializedName("receiveName")
        var receiver: String? = null
        var receivePhone: String? = null
        var abnormalCause: String? = null  //200-转寄寄件人，300-转寄指定位置，400-联系寄件人退回，500-买家拒收退回
        var exceptionReason: String? = null  //任务描述
        /**
         * With Gson the value stays 0 when the key is absent, but an explicit JSON null sets it to
         * null.
         */
        var recyclePackCount: Int? = 0     //回收箱数
        @SerializedName("recyclePackNoSet")
        var recycleBoxList: List<String>? = null  //回收箱列表
        var actualRecyclePackCount: Int? = 0  //回收箱数（实际）
        @SerializedName("actualRecyclePackNoSet")
        var returnBoxNo: List<String>? = null  //回收箱列表（实际）
        var abnormalCauseList: List<AbnormalBean>? = null
    }

    class AbnormalBean : Serializable {
        var key: String? = null
        var value: String? = null
    }

}
