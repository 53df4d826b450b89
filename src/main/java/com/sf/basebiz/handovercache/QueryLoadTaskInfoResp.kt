/*
 * Wraps an optional list of OMCSDriverTaskInfoBean load task entries.
 */
package com.sf.basebiz.handovercache

class QueryLoadTaskInfoResp {
    var omcsLoadTaskInfoList: List<OMCSDriverTaskInfoBean>? = null
}
