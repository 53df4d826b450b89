/*
 * Callback contract for reporting a chosen exception type list and for resetting state.
 */
package com.sf.leafnet.search.data

import com.sf.leafnet.search.bean.ExceptionTypeTotal

interface IExceptionType {
    fun onSelectExceptionType(types: ArrayList<ExceptionTypeTotal>?)

    fun resetState()
}
