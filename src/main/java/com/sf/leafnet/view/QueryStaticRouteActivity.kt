/*
 * Shows a waybill's static route as a table built from TableRecycleView. onPrepareView places the
 * table in the rv_content container and sets its header labels. onRequestData passes the waybill
 * number from the intent to the presenter, which reports back through queryStaticRouteResult. Each
 * route entry becomes one left-column cell with its zone code, plus one row of four values under
 * the headers.
 */
package com.sf.leafnet.view

import android.widget.RelativeLayout

import com.example.kotlintest.TableBean
import com.example.kotlintest.TableRecycleView
import com.sf.basebiz.base.BaseActivity
import com.sf.basebiz.net.exception.BaseException
import com.sf.commui.utils.ToastUtil
import com.sf.leafnet.query.R
import com.sf.leafnet.query.bean.WaybillStaicRouteBean
import com.sf.leafnet.query.presenter.impl.QueryStaticRoutePresent
import com.sf.leafnet.query.presenter.intfc.QueryStaticRouteConstract

class QueryStaticRouteActivity : BaseActivity<QueryStaticRouteConstract.View?, QueryStaticRouteConstract.Presenter?>(),
    QueryStaticRouteConstract.View {
    private var rv: TableRecycleView? = null

    override fun onPrepareView() {
        setBarTitle(R.string.label_statics_route)
        rv = TableRecycleView(this)
        val rlContent: RelativeLayout = findViewById(R.id.rv_content)
        val lp: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        rlContent.addView(rv, lp)
        rv?.setHeaderData(
            resources.getString(R.string.label_static_dept_code),
            mutableListOf(
                *arrayOf<String>(
                    resources.getString(R.string.label_static_batch_type),
                    resources.getString(R.string.label_static_opt_type),
                    resources.getString(R.string.label_static_plan_batch),
                    resources.getString(R.string.label_static_plan_opt_time)
                )
            )
        )
    }

    override fun onRequestData() {
        // A missing extra passes null to the presenter.
        val wbNo: String? = intent.getStringExtra(KEY_WAYBILL_NO)
        getPresenter()!!.queryStaticRoute(wbNo)
    }

    override fun onGetContentView(): Int {
        return R.layout.act_static_route
    }

    /**
     * An error takes priority over any response and is shown as a toast, while a null response
     * with no error shows the load-failure message. A null route list still reaches setData, with
     * two empty lists.
     */
    override fun queryStaticRouteResult(res: WaybillStaicRouteBean?, ex: BaseException?) {
        if (ex != null) {
            ToastUtil.showToast(ex.errMsg)
            return
        }
        if (res == null) {
            ToastUtil.showToast(R.string.load_data_fail)
            return
        }
        val respList = res.waybillStaticRouteRespList
        val headerData: MutableList<TableBean> = ArrayList<TableBean>()
        val data: MutableList<TableBean> = ArrayList<TableBean>()
        if (respList != null) {
            // headerData and data are filled in step, so index i of each describes the same route
            // entry.
            for (i in respList.indices) {
                val resp = respList[i]
                val header: TableBean = TableBean()
                header.columnOne = resp.zoneCode
                headerData.add(header)
                val bean = TableBean()
                bean.columnOne = resp.batchType
                bean.columnTwo = resp.optType
                bean.columnThree = resp.batchBatchCode
                bean.columnFour = resp.optTm.toString()
                data.add(bean)
            }
        }
        rv?.setData(headerData, data)
    }

    override fun createPresenter(): QueryStaticRouteConstract.Presenter? {
        return QueryStaticRoutePresent()
    }

    companion object {
        /**
         * Launchers put the waybill number under this key, and onRequestData reads it back.
         */
        const val KEY_WAYBILL_NO: String = "waybill_no"
    }
}
