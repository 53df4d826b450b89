/*
 * Fetches the pickup batch list for the user's org code and caches it in batchInfoBean, then
 * answers three overdue checks (prebuild, build bag, collect) from that cache. Each check finds
 * batches whose code starts with org code plus batch code, returns true once when a batch's endTm
 * has passed, and sets that stage's flag on the cached entry so later calls return false. Until
 * queryDeptBatchList has stored a non-empty list, every check returns false. A new successful
 * response replaces the whole cache, which drops any flags set on the old entries.
 */
package com.sf.basebiz.utils.buildBag

import android.text.TextUtils
import com.sf.basebiz.bean.ExtraBean
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.net.ComRequestManager
import com.sf.basebiz.net.ICallBack2
import com.sf.basebiz.utils.BuildConfigUtils
import com.sf.baseutils.DateUtil
import com.sf.baseutils.GsonUtil
import com.sf.baseutils.StringUtil
import com.tencent.mars.xlog.Log

object BuildBagSortUtils {
    private const val TAG = "BuildBagSortUtils"
    private const val BATCH_ALL = "ALL"
    /**
     * Shared cache, null until a response parses. If parsing throws, the assignment never happens,
     * so the previous list and its flags stay in place.
     */
    private var batchInfoBean: PickupBatchInfoAppResp ?= null
    fun queryDeptBatchList(){
        val map = HashMap<String, String>()
        val orgCode = UserInfo.getOrgCode()
        map["orgCode"] = orgCode
        // The org code is the only request parameter, and the result arrives through the callback
        // below.
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "batchService/queryPickupBatchInfo", map,
            object : ICallBack2 {
                override fun onSuccess(taskId: Int, result: Any) {
                    try {
                        batchInfoBean = GsonUtil.obj2Bean(result, PickupBatchInfoAppResp::class.java)
                    }catch (e: Exception){
                        Log.e(TAG, "queryDeptBatchList() onFailed, error: $e")
                    }
                }
                // A response that arrives through the overload with extras is ignored and leaves
                // the cache unchanged.
                override fun onSuccess(taskId: Int, extraList: List<ExtraBean>, result: Any) { }
                override fun onFailed(taskId: Int, errorCode: String, msg: String) {
                    Log.e(TAG, "queryDeptBatchList() onFailed, errorCode=$errorCode, msg=$msg")
                }
            })
    }
    /**
     * 组包保存是否超时提醒 true提醒 超时
     */
    fun prebuildContainerTip(batchCode: String?):Boolean{
        // An empty code or "ALL" names no single batch, so no reminder is given.
        if (StringUtil.isTextEmpty(batchCode) || TextUtils.equals(batchCode, BATCH_ALL)){
            return false
        }
        if (batchInfoBean?.batchInfoList.isNullOrEmpty()){
            return false
        }
        // Cached batch codes carry the org code as a prefix. For org "755A" and batch "01" the key
        // is "755A01", which startsWith also matches in "755A0102".
        val findBatch = UserInfo.getOrgCode()+batchCode
        batchInfoBean?.batchInfoList?.let { list ->
            for (info in list){
                if (TextUtils.equals(info.batchCode,findBatch) || info.batchCode?.startsWith(findBatch) == true){
                    // The first matching entry that has already been reminded ends the search with
                    // false, even if a later match is overdue.
                    if (info.prebuildHasTip){
                        return false
                    }
                    // An entry with no end time can never be overdue, so the next match is tried.
                    if (info.endTm == null || info.endTm == 0L){
                        continue
                    }
                    if (info.endTm!! < DateUtil.getCurrentTime()){
                        Log.i(TAG, "prebuildContainerTip() it.endTm = "+info.endTm+
                                " getCurrentTime="+DateUtil.getCurrentTime())
                        // The flag is set on the cached object itself, so the next call for this
                        // batch stops at the check above.
                        info.prebuildHasTip = true
                        return true
                    }
                }
            }
        }
        return false
    }
    /**
     * 上车交接是否超时提醒 true提醒 超时
     */
    fun buildBagTip(batchCode: String):Boolean{
        // Same lookup as prebuildContainerTip, but with buildBagHasTip, so each stage reminds once
        // on its own.
        if (StringUtil.isTextEmpty(batchCode) || TextUtils.equals(batchCode, BATCH_ALL)){
            return false
        }
        if (batchInfoBean?.batchInfoList.isNullOrEmpty()){
            return false
        }
        val findBatch = UserInfo.getOrgCode()+batchCode
        batchInfoBean?.batchInfoList?.let { list ->
            for (info in list){
                if (TextUtils.equals(info.batchCode,findBatch) || info.batchCode?.startsWith(findBatch) == true){
                    // Only this stage's flag is checked. A batch already reminded for prebuild can
                    // still be reminded here.
                    if (info.buildBagHasTip){
                        return false
                    }
                    if (info.endTm == null || info.endTm == 0L){
                        continue
                    }
                    if (info.endTm!! < DateUtil.getCurrentTime()){
                        Log.i(TAG, "buildBagTip() it.endTm = "+info.endTm+
                                " getCurrentTime="+DateUtil.getCurrentTime())
                        // Marks only the build-bag stage as reminded.
                        info.buildBagHasTip = true
                        return true
                    }
                }
            }
        }
        return false
    }
    /**
     * 袋牌交接是否超时提醒 true提醒 超时
     */
    fun buildBagCollectTip(batchCode: String):Boolean{
        // Same lookup again, this time tracked by buildCollectHasTip.
        if (StringUtil.isTextEmpty(batchCode) || TextUtils.equals(batchCode, BATCH_ALL)){
            return false
        }
        if (batchInfoBean?.batchInfoList.isNullOrEmpty()){
            return false
        }
        val findBatch = UserInfo.getOrgCode()+batchCode
        batchInfoBean?.batchInfoList?.let { list ->
            for (info in list){
                if (TextUtils.equals(info.batchCode,findBatch) || info.batchCode?.startsWith(findBatch) == true){
                    if (info.buildCollectHasTip){
                        return false
                    }
                    if (info.endTm == null || info.endTm == 0L){
                        continue
                    }
                    if (info.endTm!! < DateUtil.getCurrentTime()){
                        Log.i(TAG, "buildBagCollectTip() it.endTm = "+info.endTm+
                                " getCurrentTime="+DateUtil.getCurrentTime())
                        // Once set, this batch's collect check returns false until a new response
                        // replaces the cache.
                        info.buildCollectHasTip = true
                        return true
                    }
                }
            }
        }
        return false
    }
}
