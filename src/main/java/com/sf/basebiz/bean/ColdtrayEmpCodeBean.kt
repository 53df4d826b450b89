package com.sf.basebiz.bean

/**
 * @FileName：com.sf.basebiz.bean;ColdtrayEmpCodeBean
 * @Description ： 功能描述 功能描述冷藏箱业务提交参数 empCode 属性
 */
data class ColdtrayEmpCodeBean(var empCode: String?, var empName: String?, var supplierName: String)
