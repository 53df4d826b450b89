package com.sf.loadunload.adapter

/**
 * item列表监听器
 */
interface OnTaskItemListener<T> {
    /* 装车 */
    fun onItemClick(pos : Int, bean: T?)
    /* 进入装车详情 */
    fun onItemClick(bean: T?)
    /* 车辆检查 */
    fun onVehicleCheckClick(pos : Int, bean: T?)
    /* 提前上货 */
    fun onItemAdvanceLoad(pos : Int, bean: T?)
}
