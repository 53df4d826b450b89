/*
 * Keeps process-wide state parsed from one InterceptOnlineBean: the employee list and the cell
 * type. It offers the employees as "code name" labels, maps a chosen label back to its employee,
 * and builds an AoiBean for it. It also forwards intercept uploads. saveEmpLand(onlineBean) must
 * run first, and clearEmpLandList resets all three fields.
 */
package com.sf.basebiz.utils.interceptsupplement

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.sf.basebiz.R
import com.sf.basebiz.bean.AoiBean
import com.sf.basebiz.bean.RlsWaybillBean
import com.sf.basebiz.utils.MaskUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.GsonUtil
import com.sf.baseutils.StringUtil
import com.sf.leafnet.dbres.entity.WaybillEntity

object EmpLandUtils {
    var empLandList: MutableList<EmpLandBean> = ArrayList()
    var cellType = 0
    var interceptOnlineBean: InterceptOnlineBean? = null
    fun saveEmpLand(onlineBean: InterceptOnlineBean) {
        empLandList.clear()
        interceptOnlineBean = onlineBean
        if (StringUtil.isNotBlank(onlineBean.extAttribute1)) {
            // This replaces the list object rather than filling it. When extAttribute1 is blank,
            // the list stays empty from the clear above.
            empLandList = GsonUtil.json2Array(onlineBean.extAttribute1, object : TypeToken<List<EmpLandBean>?>() {})
        }
        // If extAttribute2 fails to parse as an integer, the cell type falls back to 0.
        cellType = try {
            onlineBean.extAttribute2.toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Builds one label per employee, in list order, with code and name joined by a space. Null
     * fields print as "null".
     */
    fun saveEmpLand():List<String>{
        val list = ArrayList<String>()
        for (it in empLandList){
            list.add("${it.empCode} ${it.empName}")
        }
        return list
    }

    /**
     * Matches by rebuilding each label in the same format as above. The first match wins when
     * labels repeat, and null means no match.
     */
    fun getSelectEmp(select: String): EmpLandBean? {
        for (it in empLandList){
            val tag = "${it.empCode} ${it.empName}"
            if (TextUtils.equals(select, tag)){
                return it
            }
        }
        return null
    }

    /**
     * The employee code fills the area, sort user, cell number and code fields. The caller's
     * codeName goes into the remark and empCode.
     */
    fun getAoiFromSelectEmp(landBean: EmpLandBean, codeName: String):AoiBean{
        val aoiCell = AoiBean()
        aoiCell.areaCode = landBean.empCode
        aoiCell.sortUserNo = landBean.empCode
        aoiCell.empCodeOnlyName = landBean.empName
        aoiCell.empCodeOnly = landBean.empCode
        aoiCell.cellRemark = codeName
        aoiCell.cellNo = landBean.empCode
        aoiCell.empCode = codeName
        aoiCell.cellType = cellType //格口类型
        return aoiCell
    }

    fun upload95ForSelect(waybillBean: RlsWaybillBean?, isIntercept: Boolean){
        if (waybillBean == null || interceptOnlineBean == null){
            return
        }
        // This changes the mask on the shared bean, so later uploads see the added type too.
        if (isIntercept){
            interceptOnlineBean!!.mask = MaskUtils.addType(interceptOnlineBean!!.mask, 11)
        }
        interceptOnlineBean?.interceptAction = 2
        // The third argument is the inverse of isIntercept.
        InterceptFromServiceUtils.getInstance().uploadInterceptOperateInfo(waybillBean, interceptOnlineBean, !isIntercept)
    }

    fun upload95ForOut(expressNo: String?, isIntercept: Boolean,interceptType: Int){
        if (StringUtil.isTextEmpty(expressNo)) {
            return
        }
        // The waybill sent carries only its number.
        val waybillBean = RlsWaybillBean()
        val waybillEntity = WaybillEntity()
        waybillEntity.waybill = expressNo
        waybillBean.numberBean = waybillEntity
        InterceptFromServiceUtils.getInstance().otherInterceptToUpload95(waybillBean,
                UiUtils.getString(R.string.emp_land_intercept_name), "landFreightCheck", isIntercept,interceptType)
    }

    fun clearEmpLandList() {
        empLandList.clear()
        cellType = 0
        interceptOnlineBean = null
    }
}
