package com.sf.basebiz.bean

/**
 * 员工信息类
 */
data class EmpBean(var userNo: String?, var fullName: String?)
