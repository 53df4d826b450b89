/*
 * Carries five Int counts, each paired with a list of ExceptionTypeTotal entries, plus a separate
 * total; nothing here checks that the counts, lists or total agree.
 */
package com.sf.leafnet.search.bean

data class QueryExceptionListByTypeBean(
    val feedback: Int,
    val feedbackTotals: List<ExceptionTypeTotal>,
    val finish: Int,
                                        val finishTotals: List<ExceptionTypeTotal>,
    val handover: Int,
                                        val handoverTotals: List<ExceptionTypeTotal>,
    val print: Int,
                                        val printTotals: List<ExceptionTypeTotal>,
    val process: Int,
                                        val processTotals: List<ExceptionTypeTotal>,
    val total: Int
)
