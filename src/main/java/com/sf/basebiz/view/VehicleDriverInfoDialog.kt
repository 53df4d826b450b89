/*
 * Shows a full-width, centered dialog with the driver's name, phone number and a scrollable
 * load-stowage line taken from a load-task response. onCreate calls initView, which inflates the
 * layout, binds the text views and sets up the window. showVehicleDriverInfo then fills those
 * views from the first task and from getLoadStowage. Dialog.onCreate runs on the first show() or
 * create(), so views stay null before then and showVehicleDriverInfo's safe calls do nothing.
 */
package com.sf.basebiz.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sf.basebiz.R
import com.sf.basebiz.handovercache.OMCSCargoInfo
import com.sf.basebiz.handovercache.OMCSDriverTaskInfoBean
import com.sf.basebiz.handovercache.QueryLoadTaskInfoResp
import com.sf.baseutils.StringUtil

class VehicleDriverInfoDialog(context: Context) : Dialog(context, R.style.normal_dialog) {
    private var mTvDriver: TextView? = null
    private var mTvDriverTel: TextView? = null
    private var mTvLoadStowage: TextView? = null
    private var mTvTitle: TextView? = null
    private var mLlLoadStowage: LinearLayout? = null
    private var mLLButton: RelativeLayout? = null
    private var mDialogView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Inflation happens only while mDialogView is null, so a second call reuses the same view
     * tree.
     */
    private fun initView() {
        // Android requires this before setContentView; calling it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        if (mDialogView == null)
            mDialogView = View.inflate(context, R.layout.dialog_vehicle_driver, null)

        mDialogView?.let { setContentView(it) }

        mTvTitle = mDialogView?.findViewById(R.id.tv_detail_title)
        mTvDriver = mDialogView?.findViewById(R.id.tv_driver_name)
        mTvDriverTel = mDialogView?.findViewById(R.id.tv_driver_tel)
        mLlLoadStowage = mDialogView?.findViewById(R.id.ll_load_stowage)
        mTvLoadStowage = mDialogView?.findViewById(R.id.tv_load_stowage)
        mLLButton = mDialogView?.findViewById(R.id.ll_button)
        // Lets a long stowage text scroll inside its TextView instead of growing the dialog.
        mTvLoadStowage?.movementMethod = ScrollingMovementMethod.getInstance()

        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        onWindowAttributesChanged(params)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay
        // The dialog width is set to the full display width, and the attributes are applied again
        // below.
        params?.width = d.width
        window?.setWindowAnimations(R.style.dialog_base_animation)
        window?.attributes = params

        // Tapping the button area only dismisses the dialog, so the views and their text remain
        // for the next show.
        mLLButton?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * A null response or an empty task list returns early and keeps whatever text was shown
     * before.
     */
    fun showVehicleDriverInfo(taskInfoResp: QueryLoadTaskInfoResp?) {
        val omcsDriverTaskInfoBeans = taskInfoResp?.omcsLoadTaskInfoList
        if (omcsDriverTaskInfoBeans.isNullOrEmpty())
            return
        // Driver name and phone come only from the first task in the list.
        val driverName = if (StringUtil.isNotBlank(omcsDriverTaskInfoBeans[0].driverName.toString())) omcsDriverTaskInfoBeans[0].driverName.toString() else ""
        val driverNumber = if (StringUtil.isNotBlank(omcsDriverTaskInfoBeans[0].driverMobilePhone.toString())) omcsDriverTaskInfoBeans[0].driverMobilePhone.toString() else ""
        val loadStowage: String = getLoadStowage(omcsDriverTaskInfoBeans)

        mTvTitle?.visibility = View.VISIBLE
        mTvTitle?.text = context.getString(R.string.vehicle_dialog_task_title)
        mTvDriver?.text = driverName
        mTvDriverTel?.text = driverNumber
        // The stowage text is inserted into the string resource's format and rendered as HTML.
        mTvLoadStowage?.text = Html.fromHtml(String.format(context.getString(R.string.vehicle_dialog_load_stowage), loadStowage))
        // Resets any scroll offset left over from earlier content.
        mTvLoadStowage?.scrollTo(0, 0)
    }

    // Route codes followed by cargo codes, joined with "、".
    private fun getLoadStowage(loadTaskInfoList: List<OMCSDriverTaskInfoBean>): String {
        var loadStowageStrID = ""
        var loadStowageStr = ""
        // Each cargo appends its code and its route to separate accumulators, each followed by a
        // comma.
        for (it in loadTaskInfoList.indices) {
            val cargoInfoList: List<OMCSCargoInfo>? = loadTaskInfoList[it].omcsCargoInfoList
            if (cargoInfoList != null){
                for (cargo in cargoInfoList.indices){
                    if (StringUtil.isNotBlank(cargoInfoList[cargo].cargoCode)){
                        loadStowageStrID += cargoInfoList[cargo].cargoCode
                    }
                    if (StringUtil.isNotBlank(cargoInfoList[cargo].routeCode)){
                        loadStowageStr += cargoInfoList[cargo].routeCode
                    }

                    // Adds a comma after each code this cargo contributed.
                    if (StringUtil.isNotBlank(cargoInfoList[cargo].cargoCode)) {
                        loadStowageStrID += ","
                    }
                    if (StringUtil.isNotBlank(cargoInfoList[cargo].routeCode)) {
                        loadStowageStr += ","
                    }
                }
            }
        }

        if (StringUtil.isNotBlank(loadStowageStr)){
            // With routes present, the route list goes first, and its trailing comma becomes the
            // separator between the two parts.
            loadStowageStrID = loadStowageStr + loadStowageStrID
        }
        if (StringUtil.isNotBlank(loadStowageStrID)) {
            // Only the final comma is removed. For example, routes R1 and R2 with cargos C1 and C2
            // give "R1,R2,C1,C2," and then "R1,R2,C1,C2".
            loadStowageStrID = loadStowageStrID.substring(0, loadStowageStrID.length - 1)
        }
        if (loadStowageStrID.contains(",")) {
            // Continuing the example, the result becomes "R1、R2、C1、C2". With no codes at all, an
            // empty string is returned.
            loadStowageStrID = loadStowageStrID.replace(",", "、")
        }
        return loadStowageStrID
    }
}
