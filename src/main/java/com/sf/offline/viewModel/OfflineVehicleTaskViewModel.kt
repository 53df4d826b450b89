/*
 * Reads cached offline task records from the local database and publishes them to observers as
 * typed task lists. Each getter asks the offline task manager for rows of one type string ("30"
 * for load tasks, "31" for unload tasks) under the current org code. It parses each non-blank JSON
 * body with Gson and posts the list through its own UnPeekLiveData event. The two getters share no
 * state, so they can be called in any order. clearObservers drops any forever observers on both
 * events.
 */
package com.sf.offline.viewModel

import androidx.lifecycle.LifecycleOwner
import com.sf.basebiz.bean.offline.OfflineLoadTaskBean
import com.sf.basebiz.bean.offline.OfflineUnloadTaskBean
import com.sf.basebiz.constant.UserInfo
import com.sf.baseutils.GsonUtil
import com.sf.baseutils.StringUtil
import com.sf.leafnet.dbres.entity.OffLineOperateEntity
import com.sf.leafnet.dbres.utils.DaoUtils
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel

class OfflineVehicleTaskViewModel : BaseViewModel() {

    val queryUnloadListEvent: UnPeekLiveData<List<OfflineUnloadTaskBean>> =
        UnPeekLiveData<List<OfflineUnloadTaskBean>>()

    val queryLoadListEvent: UnPeekLiveData<List<OfflineLoadTaskBean>> =
        UnPeekLiveData<List<OfflineLoadTaskBean>>()

    fun getLoadTaskFromDatabase() {
        val list = ArrayList<OfflineLoadTaskBean>()
        val cacheList: List<OffLineOperateEntity> =
            DaoUtils.getOlTaskManager().getOLTaskListByType("30", UserInfo.getOrgCode())
        for (entity: OffLineOperateEntity in cacheList) {
            // Rows with a blank body are skipped, so the posted list can be shorter than
            // cacheList. An empty cache still posts an empty list rather than posting nothing.
            if (StringUtil.isNotBlank(entity.body)) {
                val taskBean: OfflineLoadTaskBean =
                    GsonUtil.json2Bean(entity.body, OfflineLoadTaskBean::class.java)
                list.add(taskBean)
            }
        }
        // postValue hands the list to the main thread, so this method can run on a background
        // thread.
        queryLoadListEvent.postValue(list)
    }

    fun getUnloadTaskFromDatabase() {
        val list = ArrayList<OfflineUnloadTaskBean>()
        val cacheList: List<OffLineOperateEntity> =
            DaoUtils.getOlTaskManager().getOLTaskListByType("31", UserInfo.getOrgCode())
        for (entity: OffLineOperateEntity in cacheList) {
            if (StringUtil.isNotBlank(entity.body)) {
                val taskBean: OfflineUnloadTaskBean =
                    GsonUtil.json2Bean(entity.body, OfflineUnloadTaskBean::class.java)
                list.add(taskBean)
            }
        }
        queryUnloadListEvent.postValue(list)
    }

    override fun clearObservers(owner: LifecycleOwner) {
        // Parent cleanup runs first, and then the forever observers on both list events are
        // removed.
        super.clearObservers(owner)
        queryLoadListEvent.removeForeverObserver()
        queryUnloadListEvent.removeForeverObserver()
    }
}
