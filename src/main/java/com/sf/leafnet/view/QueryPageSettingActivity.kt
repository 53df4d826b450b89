/*
 * Settings screen whose switches choose which class names are kept in a stored list read from
 * CommonInfoUtils. onRequestData copies that list once into a mutable local that all six switch
 * listeners share. Each switch starts On when its class name is present, and every toggle adds or
 * removes its names, then stores the whole list and uploads it. onPrepareView must bind the
 * switches before onRequestData runs, since a null switch gets neither its state nor a listener.
 */
package com.sf.leafnet.view

import android.util.Log
import com.sf.basebiz.base.BaseActivity
import com.sf.basebiz.bean.personal.CommonInfoUtils
import com.sf.basebiz.mvp.CommonMvpContract
import com.sf.leafnet.query.R
import com.evrario.lib.sfdesign.sfswitch.State
import com.evrario.lib.sfdesign.sfswitch.Switch

class QueryPageSettingActivity : BaseActivity<CommonMvpContract.View, CommonMvpContract.Presenter>() {
    private var switchZhuangche: Switch? = null
    private var switchRucang: Switch? = null
    private var switchPaijian: Switch? = null
    private var switchXieche: Switch? = null
    private var switchFenjian: Switch? = null
    private var switchJianbao: Switch? = null

    override fun onPrepareView() {
        setBarTitle("查询设置")
        switchZhuangche = findViewById(R.id.switch_zhuangche)
        switchRucang = findViewById(R.id.switch_rucang)
        switchPaijian = findViewById(R.id.switch_paijian)
        switchXieche = findViewById(R.id.switch_xieche)
        switchFenjian = findViewById(R.id.switch_fenjian)
        switchJianbao = findViewById(R.id.switch_jianbao)
    }

    override fun onGetContentView(): Int {
        return R.layout.activity_query_page_setting
    }

    override fun onRequestData() {
        // Retrieve the current query list
        val queryList = CommonInfoUtils.getFloatQueryList()?.toMutableList() ?: mutableListOf()

        // Configure the zhuangche switch
        val zhuangcheClass = "com.sf.leafnet.handover.view.LoadVehicleActivity"
        // The initial state is set before the listener is attached, so setting it here cannot run
        // that listener.
        if (queryList.contains(zhuangcheClass)) {
            switchZhuangche?.state = State.On
        }

        switchZhuangche?.addonStateChangeListener {
            if (it == State.On) {
                // The contains check keeps a class name from being added twice if On is reported
                // again.
                if (!queryList.contains(zhuangcheClass)) {
                    queryList.add(zhuangcheClass)
                }
            } else if (it == State.Off) {
                // remove drops only the first occurrence of the name.
                queryList.remove(zhuangcheClass)
            }
            // Each change first passes the full list to updateFloatQueryList and then calls
            // uploadFloatQueryList.
            Log.i("0807", "Current query list: $queryList")
            CommonInfoUtils.updateFloatQueryList(queryList)
            CommonInfoUtils.uploadFloatQueryList()
        }

        // Configure the rucang switch
        val rucangClass = "com.sf.leafnet.handover.view.StorageWarehouseActivity"
        if (queryList.contains(rucangClass)) {
            switchRucang?.state = State.On
        }

        switchRucang?.addonStateChangeListener {
            if (it == State.On) {
                if (!queryList.contains(rucangClass)) {
                    queryList.add(rucangClass)
                }
            } else if (it == State.Off) {
                queryList.remove(rucangClass)
            }
            Log.i("0807", "Current query list: $queryList")
            CommonInfoUtils.updateFloatQueryList(queryList)
            CommonInfoUtils.uploadFloatQueryList()
        }

        // Configure the paijian switch
        val paijianClasses = listOf(
            "com.sf.warehousehandover.view.activity.DeliveryListActivity",
            "com.sf.warehousehandover.view.activity.DeliveryGridDetailActivity",
            "com.sf.warehousehandover.view.activity.DeliveryInterceptActivity"
        )
        // This switch controls three class names, but its initial state checks only the first; for
        // example, a list holding just the second name starts Off.
        if (queryList.contains(paijianClasses[0])) {
            switchPaijian?.state = State.On
        }

        switchPaijian?.addonStateChangeListener {
            if (it == State.On) {
                // Turning it On appends each missing name in list order; with only the first name
                // present, the other two are added after it.
                paijianClasses.forEach {
                    if (!queryList.contains(it)) {
                        queryList.add(it)
                    }
                }
            } else if (it == State.Off) {
                // Off removes all three names at once, including any repeated entries.
                queryList.removeAll(paijianClasses)
            }
            Log.i("0807", "Current query list: $queryList")
            CommonInfoUtils.updateFloatQueryList(queryList)
            CommonInfoUtils.uploadFloatQueryList()
        }

        // Configure the xieche switch
        val xiecheClass = "com.sf.leafnet.handover.view.RfOmcsUnloadVehicleActivity"
        if (queryList.contains(xiecheClass)) {
            switchXieche?.state = State.On
        }

        switchXieche?.addonStateChangeListener {
            if (it == State.On) {
                if (!queryList.contains(xiecheClass)) {
                    queryList.add(xiecheClass)
                }
            } else if (it == State.Off) {
                queryList.remove(xiecheClass)
            }
            Log.i("0807", "Current query list: $queryList")
            CommonInfoUtils.updateFloatQueryList(queryList)
            CommonInfoUtils.uploadFloatQueryList()
        }

        // Configure the fenjian switch
        val fenjianClass = "com.sf.sort.refactorview.SortActivity"
        if (queryList.contains(fenjianClass)) {
            switchFenjian?.state = State.On
        }

        switchFenjian?.addonStateChangeListener {
            if (it == State.On) {
                if (!queryList.contains(fenjianClass)) {
                    queryList.add(fenjianClass)
                }
            } else if (it == State.Off) {
                queryList.remove(fenjianClass)
            }
            Log.i("0807", "Current query list: $queryList")
            CommonInfoUtils.updateFloatQueryList(queryList)
            CommonInfoUtils.uploadFloatQueryList()
        }

        // Configure the jianbao switch
        val jianbaoClass = "com.sf.leafnet.buildbag.view.BuildBagActivity"
        // This follows the same pattern as the other single-class switches: it starts On when the
        // name is present, adds the name if it is missing, removes it on Off, then saves and
        // uploads.
        if (queryList.contains(jianbaoClass)) {
            switchJianbao?.state = State.On
        }

        switchJianbao?.addonStateChangeListener {
            if (it == State.On) {
                if (!queryList.contains(jianbaoClass)) {
                    queryList.add(jianbaoClass)
                }
            } else if (it == State.Off) {
                queryList.remove(jianbaoClass)
            }
            Log.i("0807", "Current query list: $queryList")
            CommonInfoUtils.updateFloatQueryList(queryList)
            CommonInfoUtils.uploadFloatQueryList()
        }
    }
}
