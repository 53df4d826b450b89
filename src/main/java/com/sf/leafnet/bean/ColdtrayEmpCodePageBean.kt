/*
 * Page state with one observable no-data flag, starting false, for data binding.
 */
package com.sf.leafnet.bean

import androidx.databinding.ObservableBoolean

class ColdtrayEmpCodePageBean {
    var noDataFlag:ObservableBoolean= ObservableBoolean(false)
}
