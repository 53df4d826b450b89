/*
 * Wraps a list of UisqsBean image entries, where the list and each item may be null.
 */
package com.sf.basebiz.bean

class UisqsBeanResp {
    var images: List<UisqsBean?>? = null
}
