/*
 * Serializable holder for a single integer count, zero until assigned.
 */
package com.sf.warehousehandover.bean

import java.io.Serializable

class InterceptCountBean : Serializable {
    var interceptAllCount: Int = 0
}
