/*
 * Bundles assist-task actions, exception entries and a total count into one immutable result.
 */
package com.sf.leafnet.search.bean

data class ExceptionHandleWaybillListByTypeBean(
    val assistTaskActList: List<AssistTaskAct>,
    val exceptionInfoResq: List<ExceptionInfoResq>,
    val totalDataNums: Int
)
