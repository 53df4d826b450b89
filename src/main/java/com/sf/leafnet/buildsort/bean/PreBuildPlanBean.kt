/*
 * Plain holder of plan batch data. Every field is a @JvmField; strings default to null, and the
 * counts and version default to 0.
 */
package com.sf.leafnet.buildsort.bean

class PreBuildPlanBean {
    //主预分批次编号
    @JvmField
    var planName:String?=null
    //主预分计划部门编码
    @JvmField
    var planDeptCode:String?=null
    //主预分计建包建笼批次日期
    @JvmField
    var batchDate:String?=null
    //适用时间段
    @JvmField
    var adaptTimeRange:String?=null
    //主预分批次类型
    @JvmField
    var batchType:String?=null
    //临分分配种子包数量
    @JvmField
    var tempBagCount:Int = 0
    //临分分配种子笼数量
    @JvmField
    var tempCageCount:Int = 0

    /**
     * Non-null Int, starting at 0 until it is assigned.
     */
    @JvmField
     var planVersion = 0
     //推荐标签
    @JvmField
    var recommendFlag: String? = null
}
