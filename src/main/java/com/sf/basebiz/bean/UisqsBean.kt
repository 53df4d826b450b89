/*
 * Describes one stored file by its URL and its ossfilename value.
 */
package com.sf.basebiz.bean

class UisqsBean {
    var fileUrl: String? = null
    var ossfilename: String? = null
}
