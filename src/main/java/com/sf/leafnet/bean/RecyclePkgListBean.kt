/*
 * Holds one recycle package number in no.
 */
package com.sf.leafnet.bean

class RecyclePkgListBean {
    var no: String? = null
}
