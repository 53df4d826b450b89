/*
 * Decides whether app entry points are open for the current user's job position.
 * onPositionControlConfig fetches an encrypted list of allowed entry codes for the user's position
 * and region, decrypts and parses it, and installs it through setPositionCodeList. Both
 * isSwitchEntry overloads then match a caller's code against that shared list while holding the
 * object's lock. When the CheckOpenUtils position-control switch is off, or the list is null or
 * empty, entries are let through; the three-argument form returns the caller's isReal in those
 * cases instead. The list starts empty, so every entry passes until a fetch installs codes.
 */
package com.sf.basebiz.utils

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.sf.basebiz.R
import com.sf.basebiz.bean.DataSavaBean
import com.sf.basebiz.bean.ExtraBean
import com.sf.basebiz.constant.HttpConstants
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.net.ComRequestManager
import com.sf.basebiz.net.ICallBack2
import com.sf.basebiz.net.exception.BaseException
import com.sf.baseutils.GsonUtil
import com.sf.baseutils.PreferenceUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.tencent.mars.xlog.Log

/**
 * A Kotlin object, so the allowed-code list and the looping flag are one process-wide state shared
 * by every caller and every thread.
 */
object PositionControl {

    // 代理权限标识
    private const val WARE_DIST_AGENT_AUTH = "2"

    @JvmStatic
    @Synchronized
    fun isSwitchEntry(entryCode: String, isShowToast: Boolean): Boolean {
        // With the switch off every entry is open, whatever the list holds.
        if (!isPositionControl()) {
            //没有限制任何入口
            return true
        }
        // A null or empty list falls through to the final return true, so a server answer of []
        // leaves all entries open.
        positionCodeList?.let {
            if (it.isNotEmpty()) {
                Log.i("BasebizTag", "PositionControl # isSwitchEntry entryCode:" + entryCode)
                for (i in it.indices) {
                    // Raised on each pass so that a setPositionCodeList call made during the scan
                    // returns without replacing the list being walked. It is lowered again before
                    // both returns below.
                    isSwitchEntryForLooping = true
                    // An entryCode or list item for which StringUtil.isTextEmpty holds is never
                    // compared. An empty entryCode therefore cannot match and ends in false once
                    // the list has items.
                    if (!StringUtil.isTextEmpty(entryCode) && !StringUtil.isTextEmpty(positionCodeList?.get(i))) {
                        // Both sides are stripped of leading and trailing characters at or below
                        // space, then compared case-sensitively. ' HOME\n' matches 'HOME', but
                        // 'home' does not, so lowercase codes such as query_loading must come back
                        // from the server in exactly that case.
                        if (TextUtils.equals(entryCode.trim { it <= ' ' }, positionCodeList!![i].trim { it <= ' ' })) {
                            isSwitchEntryForLooping = false
                            // The flag is lowered before this early return, so a later
                            // setPositionCodeList is not blocked by a finished check.
                            return true
                        }
                    }
                }
                // The toast is shown only after the whole list was scanned without a match, and
                // only when the caller asked for it.
                if (isShowToast) {
                    ToastUtil.showToast(R.string.position_entry_un_open)
                }
                isSwitchEntryForLooping = false
                return false
            }
        }
        return true

    }

    /**
     * Uses the same trimming and exact matching as the two-argument form. When the switch is off,
     * or the list is null or empty, it returns isReal instead of true: switch off with isReal
     * false gives false. This overload does not raise isSwitchEntryForLooping while it iterates.
     */
    @JvmStatic
    @Synchronized
    fun isSwitchEntry(entryCode: String, isShowToast: Boolean, isReal : Boolean): Boolean {
        if (!isPositionControl()) {
            //没有限制任何入口
            return isReal
        }
        positionCodeList?.let {
            if (it.isNotEmpty()) {
                Log.i("BasebizTag", "PositionControl # isSwitchEntry entryCode:" + entryCode)
                for (i in it.indices) {
                    if (!StringUtil.isTextEmpty(entryCode) && !StringUtil.isTextEmpty(positionCodeList?.get(i))) {
                        // Safe calls are used here, so a null list read mid-loop compares as
                        // unequal rather than throwing.
                        if (TextUtils.equals(entryCode.trim { it <= ' ' }, positionCodeList?.get(i)?.trim { it <= ' ' })) {
                            return true
                        }
                    }
                }
                if (isShowToast) {
                    ToastUtil.showToast(R.string.position_entry_un_open)
                }
                return false
            }
        }
        return isReal

    }

    @JvmField
    val ENTRY_TASK_MARKET = "TASK_MARKET"

    @JvmField
    val ENTRY_NEXT_CRAS = "NEXT_CRAS"

    @JvmField
    val ENTRY_CAGECAR_ENTRUCKING_COLDEXPRESS_BUILDCAGE = "COLDEXPRESS_BUILDCAGE"//航空冷链

    @JvmField
    val ENTRY_CAGECAR_ENTRUCKING_SUB_MAIN = "SUB_MAIN_CAGE"//子母件笼车

    @JvmField
    val ENTRY_CAGECAR_ENTRUCKING_PRINT_PKG = "PRINT_PKG"//《子件打包》

    @JvmField
    val ENTRY_CAGECAR_ENTRUCKING_STORAGE = "STORAGE_CAGE"//《笼车入仓》

    @JvmField
    val ENTRY_SHELF_SCHOOL = "CAMPUS_DISTRIBUTIONG"//校园分拨

    @JvmField
    val ENTRY_PRE_BUILD_UNIT = "ADVANCE_BUILDBAG"// 《提前组装》

    @JvmField
    val ENTRY_πBOX_DOOR = "BOX_DOOR"// 柜机开柜

    @JvmField
    val ENTRY_PRE_BUILD_UNIT_SETTING = "ADVANCE_BUILDBAGMODE_SETTING"// 《标签套打设置》

    @JvmField
    val ENTRY_PRE_BUILD_UNIT_PRINT = "BAGBRAND_PRINTING"// 《袋牌打印》

    @JvmField
    val ENTRY_PRE_BUILD_UNIT_SORT = "WAYBILL_ADVANCE_BUILDBAG" // 《提前组装分拣》

    @JvmField
    val ENTRY_πBOX = "BOX" // 寄件箱

    @JvmField
    val ENTRY_PRE_BUILD_UNIT_OPERATE = "ADVANCE_BUILDBAG_OPERATION" // 提前组装操作

    @JvmField
    val ENTRY_LABEL_PRINT = "LABEL_PRINTING"// 《标签打印》

    @JvmField
    val ENTRY_FENGWANG_RECEIPT = "FENGWANG_RECEIPT" // 分拨_提货

    @JvmField
    val ENTRY_FENGWANG_BUILD_BAG = "FENGWANG_BUILDBAG" // 分拨_组装

    @JvmField
    val ENTRY_FENGWANG_WEIGH_BUILDBAG = "FENGWANG_WEIGH_BUILDBAG" // 称重组装

    @JvmField
    val ENTRY_FENGWANG_WEIGH_ENTRUCKING = "FENGWANG_WEIGH_ENTRUCKING" // 按件称重装车

    @JvmField
    val ENTRY_FENGWANG_WEIGHING_COLLECTION = "FENGWANG_WEIGHING_COLLECTION" // 称重揽收

    @JvmField
    val ENTRY_FENGWANG_PRINT_BAGTAG = "FENGWANG_PRINTBAGTAG" // 打印袋牌

    @JvmField
    val ENTRY_HOME = "HOME" // 首页

    @JvmField
    val ENTRY_RETURN = "KZ_RETURN" // 取货返仓

    @JvmField
    val ENTRY_FAKE_REPORT = "FAKEREPORT" // 虚假承诺上报

    @JvmField
    val ENTRY_QUERY_LOADING = "query_loading" // 装车信息

    @JvmField
    val ENTRY_CHECK_BOX = "CHECK_BOX" // 验蓝箱

    @JvmField
    val ENTRY_UNLOAD_FENGCHAO = "UNLOAD_FENGCHAO"

    @JvmField
    val ENTRY_SZ_SAME_LOAD = "SZ_SAME_LOAD" //深圳自提件同步装车

    @JvmField
    val ENTRY_SZ_SAME_UNLOAD = "SZ_SAME_UNLOAD" //深圳自提件同步卸车

    @JvmField
    val ENTRY_COLD_SORT_CAGE = "coldsortcage"//冷链分拣提笼


//--------------另一个code入口

    @JvmField
    val ENTRY_BIG_CLEAR_STOCK = "CLEAR_STOCK" //大票清仓库

    @JvmField
    val ENTRY_BIG_LOAD = "KZ_BIG_LOAD"//大票装车

    @JvmField
    val ENTRY_KUAI_DOU= "KUAI_DOU"//快D

    @JvmField
    val ENTRY_EXCEPTION = "EXCEPTION" // 异常件处理首页入口code

    @JvmField
    val ENTRY_OUTSIDE_SEND = "KZ_OUTSIDE_SEND" //KZ_出仓

    @JvmField
    val ENTRY_CONTAINER_DELETE = "CONTAINER_DELETE"//集装箱删除

    @JvmField
    val ENTRY_REGIONALSHIPMENT = "REGIONALSHIPMENT"


    @JvmField
    val ENTRY_PPBAGMANAGEMENT = "PPBAGMANAGEMENT"//PP袋落地配补充


    @JvmField
    val ENTRY_WINE_PACKAGE = "WINEPACKAGE"//物流揽件(葡萄酒)

    @JvmField
    val ENTRY_MICROWAREHOUSE = "MICROWAREHOUSE"//酒卫星仓

    @JvmField
    val ENTRY_MICROWAREHOUSEWMS = "MICROWAREHOUSEWMS"//酒卫星仓

    @JvmField
    val ENTRY_SEAL = "SEAL"//铅封启用

    @JvmField
    val ENTRY_HANDOVER_ENWAREHOUSE = "HANDOVER_ENWAREHOUSE"//分拣入仓

    @JvmField
    val ENTRY_HANDOVER_ENWAREHOUSE_ONE_KEY = "HANDOVER_ENWAREHOUSE_ONE_KEY"//一键入仓

    @JvmField
    val ENTRY_HANDOVER_BLOCKING = "HANDOVER_BLOCKING"//自提件拦截

    @JvmField
    val ENTRY_HANDOVER_UNBLOCKING = "HANDOVER_UNBLOCKING"

    @JvmField
    val ENTRY_HANDOVER_CHANGETASK = "HANDOVER_CHANGETASK"//交接件转任务

    @JvmField
    val ENTRY_HANDOVER_2NDSERVICE = "HANDOVER_2NDSERVICE"//发货确认

    @JvmField
    val ENTRY_INQUIRING = "INQUIRING"//问询

    @JvmField
    val ENTRY_INQUIRING_DDS = "INQUIRING_DDS"//问询--陆运即日达

    @JvmField
    val ENTRY_INQUIRING_PACKAGE = "INQUIRING_PACKAGE" // 问询-包件问询(三级权限)

    @JvmField
    val INQUIRING_EYE = "INQUIRING_EYE" // K码问询

    @JvmField
    val INQUIRING_EYE_ADDR = "INQUIRING_EYE_ADDR" // 地址问询（地址查订单）

    @JvmField
    val INQUIRING_CALL = "INQUIRING_CALL" // 电话查件问询

    /**
     * Unlike most codes here, the value itself carries the ENTRY_ prefix, and that full string is
     * what gets compared.
     */
    @JvmField
    val ENTRY_INQUIRING_REMARK = "ENTRY_INQUIRING_REMARK" // 备注（问询-电联内结、问询-电联外结）

    @JvmField
    val ENTRY_SOP = "SOP" // SOP

    @JvmField
    val ENTRY_EXCEPTION_HANDLING = "EXCEPTION_HANDLING" // 异常件处理

    @JvmField
    val EXCEPTION_HANDLING_EYE = "EXCEPTION_HANDLING_EYE" // 异常件处理K码

    @JvmField
    val EXCEPTION_HANDLING_CALL = "EXCEPTION_HANDLING_CALL" // 异常件处理电话

    @JvmField
    val EXCEPTION_NO_WAYBILL = "EXCEPTION_NO_WAYBILL" // 异常件处理 无单上报

    @JvmField
    val ENTRY_EXCEPTION_AGENTRETURNINGWAREHOUSE = "EXCEPTION_AGENTRETURNINGWAREHOUSE" // 异常件（陆运代理）

    /**
     * The value contains '&' and is compared as a plain string, so the server entry must carry the
     * same character.
     */
    @JvmField
    val ENTRY_EXCEPTION_SENDON_SENDBACK = "EXCEPTION_SENDON&SENDBACK" // 超范围死单问题件

    @JvmField
    val ENTRY_EXCEPTION_OBSOLETE_PIECE = "EXCEPTION_OBSOLETE_PIECE" // 废弃件

    @JvmField
    val ENTRY_EXCEPTION_RETURNWAREHOUSE = "EXCEPTION_RETURNWAREHOUSE" // 异常件存放

    @JvmField
    val ENTRY_EXCEPTION_OVERRANGEPOST = "EXCEPTION_OVERRANGEPOST" // 异常件快件红控超范围揽件(航空快递)

    @JvmField
    val ENTRY_EXCEPTION_RETAINCHECK = "EXCEPTION_RETAINCHECK" // 异常件拦截件(航空快递)

    @JvmField
    val ENTRY_EXCEPTION_NETWORKWANT = "EXCEPTION_NETWORKWANT" // 事业部无网件(航空快递)

    @JvmField
    val ENTRY_EXCEPTION_COST_REPORT = "EXCEPTION_COST_REPORT" // 成本上报(航空快递)

    @JvmField
    val ENTRY_MORNING_DISPATCH = "OUTSOURCING_HANDOVER" //晨会调拨

    @JvmField
    val ENTRY_RFID_BIND = "RFID_BIND" //RFID绑定

    @JvmField
    val ENTRY_LOAD_UNLOAD = "LOAD_UNLOAD" //装卸车（新）

    @JvmField
    val ENTRY_PREBUILD_CONTAINER =
        "PREBUILD_CONTAINER" // 集装箱管理

    @JvmField
    val ENTRY_PREBUILD_CONTAINER_ADD = "PREBUILD_CONTAINER_ADD" // 集装箱管理

    @JvmField
    val ENTRY_CELL_MANAGER = "CELL_MANAGER"//货位名称配置(MN)

    @JvmField
    val ENTRY_AUTONOMOUS_VEHICLE_PLUGIN = "AUTONOMOUS_VEHICLE_PLUGIN"//无人车前台插件

    @JvmField
    val ENTRY_UGV_LOAD_UNLOAD_PLUGIN = "UGV_LOAD_UNLOAD"//无人车前台插件

    @JvmField
    val ENTRY_GRID_CUSTOM_OUT = "GRID_CUSTOM_OUT"//网点出关

    @JvmField
    val ENTRY_HANDOVER_EXWAREHOUSE = "HANDOVER_EXWAREHOUSE" //发货出仓

    @JvmField
    val ENTRY_FREIGHT_BIG = "FREIGHT_BIG" //干线出仓

    @JvmField
    val ENTRY_WEIGHT_CARGO = "WEIGHTCARGO" //称重取货

    @JvmField
    val ENTRY_EMERGENCY_WEIGHT_LOAD = "EMERGENCY_WEIGHT_LOAD" // 称重应急装车

    /**
     * The value is lowercase and hyphenated, and both must match the server entry exactly.
     */
    @JvmField
    val ENTRY_TRANSFER_NEW = "transfer-new" // 司机转单申请

    @JvmField
    val ENTRY_CAGECAR_ENTRUCKING = "CAGECAR_ENTRUCKING" // 笼车单元-集装箱装车

    @JvmField
    val ENTRY_CAGECAR_ENTRUCKING_CB = "CONTAINER_BUILD" // 笼车单元-集装箱组装

    @JvmField
    val ENTRY_STUDY = "STUDY" // 司机学习中心

    @JvmField
    val ENTRY_BUILDBAG = "BUILDBAG" // -组装

    @JvmField
    val ENTRY_SPECIAL_JOINT = "SPECIAL_JOINT" // 特殊快件联运

    @JvmField
    val ENTRY_CAGECAR_ENTRUCKING_LOAD_CAGE = "LOAD_CAGE" // 《笼车装车》

    @JvmField
    val ENTRY_CAGECAR_ENTRUCKING_FIVE_TWO = "FIVE_TWO_CAGE" //《五联单笼车打包》

    @JvmField
    val ENTRY_CAGECAR_ENTRUCKING_FRAGILE = "FRAGILE_CAGE" //易碎品笼车装车

    @JvmField
    val ENTRY_BUILDBAG_SUBMAIN = "MOM_SON_BUILD_BAG" // 子母件组装

    @JvmField
    val ENTRY_SPECIAL_CAGE = "SPECIAL_CAGE" // 特殊单元笼车

    @JvmField
    val ENTRY_SPECIAL_PACKAGE = "SPECIAL_PACKAGE" // 特殊件

    @JvmField
    val ENTRY_SPECIAL = "SPECIAL" // 特殊单元

    @JvmField
    val ENTRY_KERRY_FROWARD = "KERRY_FORWARD" // 转递

    @JvmField
    val ENTRY_SPECIAL_PALLET = "CAGE_PALLET" // 特殊单元

    @JvmField
    val ENTRY_SPECIAL_CM = "CAGE_MERGE" // 特殊单元

    @JvmField
    val ENTRY_HANDOVER = "HANDOVER" // 件货交接

    @JvmField
    val ENTRY_HANDTASK = "HANDTASK" // 出仓掌上通

    @JvmField
    val ENTRY_TERMINALPHOTO = "TERMINALPHOTO"

    @JvmField
    val ENTRY_TERMINALPHOTO_PACKINGPHOTO = "TERMINALPHOTO_PACKINGPHOTO" // 包件拍照图片

    @JvmField
    val ENTRY_TERMINALPHOTO_QUESTIONEXPRESSPHOTO = "TERMINALPHOTO_QUESTIONEXPRESSPHOTO" // 问题件拍照图片

    @JvmField
    val ENTRY_TERMINALPHOTO_EXPRESSCHECK = "TERMINALPHOTO_EXPRESSCHECK" // 揽件复核拍照图片

    @JvmField
    val ENTRY_TERMINALPHOTO_CARNET_UPLOAD = "CARNET_UPLOAD" // 上传记录单

    @JvmField
    val ENTRY_HANDOVER_2NDRECEIVESERVICE = "HANDOVER_2NDRECEIVESERVICE" //到件确认

    @JvmField
    val ENTRY_HANDOVER_2NDSENDSERVICE = "HANDOVER_2NDSENDSERVICE" // 发货确认

    @JvmField
    val ENTRY_HANDOVER_ENTRUCKING = "HANDOVER_ENTRUCKING" // 件货交接-装车

    @JvmField
    val ENTRY_HANDOVER_UNLOADING = "HANDOVER_UNLOADING" // 件货交接-卸车

    @JvmField
    val ENTRY_HANDOVER_CHANGE = "HANDOVER_CHANGE" // 件货交接-转单

    @JvmField
    val ENTRY_HANDOVER_NETENTRUCKING = "HANDOVER_NETENTRUCKING" // 交接件网络装车

    @JvmField
    val ENTRY_HANDOVER_NEWENTRUCKING = "HANDOVER_NEWENTRUCKING" // 新版件货交接-装车

    @JvmField
    val ENTRY_HANDOVER_OMCSENTRUCKING = "HANDOVER_OMCSENTRUCKING" // 车运营集货装车

    @JvmField
    val ENTRY_HANDOVER_LANDINGDISTRIBUTIONENTRUCKING =
        "HANDOVER_LANDINGDISTRIBUTIONENTRUCKING" // 落地配集货装车

    @JvmField
    val ENTRY_HANDOVER_DDSENTRUCKING = "HANDOVER_DDSENTRUCKING" // DDS装车交接

    @JvmField
    val ENTRY_HANDOVER_STRAIGHTENTRUCKING = "HANDOVER_STRAIGHTENTRUCKING" // 直接装车

    @JvmField
    val ENTRY_HANDOVER_AGENTRECEIVESERVICE = "HANDOVER_AGENTRECEIVESERVICE" // 揽件确认

    @JvmField
    val ENTRY_HANDOVER_AGENTSENDSERVICE = "HANDOVER_AGENTSENDSERVICE" // 发货确认

    @JvmField
    val ENTRY_HANDOVER_DELETE = "HANDOVER_DELETE" // 删除交接（提交任务）

    @JvmField
    val ENTRY_HANDOVER_OTHERS = "HANDOVER_OTHERS" // 其他

    @JvmField
    val ENTRY_HEAVYCARGO = "HEAVYCARGO" // 重货单元

    @JvmField
    val ENTRY_HEAVYCARGO_BUILD_BAG = "HEAVYCARGO_BUILD_BAG" // 重货单元-组装

    @JvmField
    val ENTRY_HEAVYCARGO_HEAVYCARGOCONNECTION = "HEAVYCARGO_HEAVYCARGOCONNECTION" // 重货操作

    @JvmField
    val ENTRY_HEAVYCARGO_TRANSFERCODE = "HEAVYCARGO_TRANSFERCODE" // 转码操作

    @JvmField
    val ENTRY_HEAVYCARGO_WOODENPACKAGING = "HEAVYCARGO_WOODENPACKAGING" // 木板包装节点操作

    @JvmField
    val ENTRY_HEAVYCARGO_HEAVY_TRANSFER = "HEAVYCARGO_HEAVY_TRANSFER" // 重货中转

    @JvmField
    val ENTRY_HEAVYCARGO_HEAVY_PLUGIN = "heavy_plugin" // 重货插件

    @JvmField
    val ENTRY_CELL_INSPECTION_ADDRESS_CORRECTION =
        "CELL_INSPECTION_ADDRESS_CORRECTION"// 总部考核

    @JvmField
    val ENTRY_SINGLE_ENTER_WAREHOUSE = "single_enter_warehouse"//单件直接入仓

    @JvmField
    val ENTRY_SORT_UNLOAD_ADDRESS_CORRECTION =
        "SORT_UNLOAD_ADDRESS_CORRECTION"// 分拣/卸车地址修改

    @JvmField
    val ENTRY_BEACON = "beacon"// 司机信标插件

    @JvmField
    val ENTRY_FENGWANG = "FENGWANG"

    @JvmField
    val ENTRY_VEHICLE_OPEREATION = "VEHICLE_OPEREATION"//车运营干线操作

    @JvmField
    val ENTRY_TURN = "TURN"//转运易

    @JvmField
    val ENTRY_BUILD_BAG = "BUILD_BAG"//《组装》

    @JvmField
    val ENTRY_BUILD_BAG_QUICK = "BUILD_BAG_QUICK"//《快速组装》

    @JvmField
    val ENTRY_BUILD_BAG_PLAN = "BUILD_BAG_PLAN"//《计划组装》

    @JvmField
    val ENTRY_BUILD_BAG_HM = "BUILD_BAG_HM"//《按件扫描》

    @JvmField
    val ENTRY_BUILD_BAG_SM = "BUILD_BAG_SM"//《扫码称重》

    @JvmField
    val ENTRY_BUILD_BAG_SH = "BUILD_BAG_SH"//《收货组装》

    @JvmField
    val ENTRY_BUILD_BAG_HM_RFID = "BUILD_BAG_HM_RFID"

    @JvmField
    val ENTRY_KEYACCOUNT = "KEYACCOUNT" // 重点客户

    @JvmField
    val ENTRY_KEYACCOUNT_ADVANCE_ENTRUCKING = "KEYACCOUNT_ADVANCE_ENTRUCKING" // 大客户-提前装车

    @JvmField
    val ENTRY_KEYACCOUNT_PREBUILDWEIGHINGBUILDBAG = "KEYACCOUNT_PREBUILDWEIGHINGBUILDBAG" // 称重提前组装

    @JvmField
    val ENTRY_BIND_ASSET = "BIND_ASSET" // 资产绑定
    @JvmField
    val ENTRY_DELIVERY_LIST = "DELIVERY_LIST" // 派件量查询
    @JvmField
    val ENTRY_COLD = "COLD"  // 冷链揽件
    @JvmField
    val ENTRY_SUB_MAIN_SORT = "SUB_MAIN_SORT" // 子母件分拣
    @JvmField
    val ENTRY_GRID_INSPECTION = "GRID_INSPECTION" // 网点考核
    @JvmField
    val ENTRY_GERMICIDAL_ACTION = "GERMICIDAL_ACTION" // 紫外线消毒（陆运）
    @JvmField
    val ENTRY_COLDTRANSPORTATION = "COLDTRANSPORTATION" //冷链运输温度上传
    @JvmField
    val ENTRY_SUB_MAIN_SORT_SORT = "SUB_MAIN_SORT_SORT" // 子母件分拣-分拣
    @JvmField
    val ENTRY_ACCOUNTSHARE = "ACCOUNTSHARE" // 代理_账号共享
    @JvmField
    val ENTRY_HK_CHANGE_DEPT = "CHANGEOFVENUE" // 换司配场
    @JvmField
    val ENTRY_HK_COLD_CABINET = "HK_COLD_CABINET"
    @JvmField
    val ENTRY_HK_WARE_DISTRIBUTION = "HK_WARE_DISTRIBUTION"
    @JvmField
    val ENTRY_SAME_CITY_RAPID_DELIVERY = "CITYEXPRESS" // 同城业务统一入口
    @JvmField
    val ENTRY_SAME_CITY_GROUP = "CITYEXPRESS_GROUPING" // 同城业务勾图
    @JvmField
    val ENTRY_SAME_CITY_GROUP_RESULT = "CITYEXPRESS_GROUPINGRESULTS" // 同城业务勾图查询

    @JvmField
    val ENTRY_CAR_POOL = "CAR_POOL" // 车辆调度

    @JvmField
    val WAYBILL_RETENTION_CABINET = "WAYBILL_RETENTION_CABINET" // 快递柜-放快递

    @JvmField
    val ENTRY_BUILDBAG_ADVANCEENTRUCKING = "BUILDBAG_ADVANCEENTRUCKING"

    @JvmField
    val ENTRY_DUAN_TU_LING_DAN = "DUAN_TU_LING_DAN"

    @JvmField
    val ENTRY_DUPLICATEAUDIT_BLUETOOTHWEIGHING = "DUPLICATEAUDIT_BLUETOOTHWEIGHING"

    @JvmField
    val ENTRY_HANDOVER_SELFENTRY = "HANDOVER_SELFENTRY"

    @JvmField
    val ENTRY_HANDTASK_CONNECTION = "HANDTASK_CONNECTION"

    @JvmField
    val ENTRY_HANDTASK_SIDE = "HANDTASK_SIDE"

    @JvmField
    val ENTRY_HIGH_VALUE = "HIGH_VALUE"

    @JvmField
    val ENTRY_HIGH_VALUE_BUILD = "HV_BUILD"

    @JvmField
    val ENTRY_HIGH_VALUE_CAGE = "HV_CAGE"

    @JvmField
    val ENTRY_HIGH_VALUE_DETAIL = "HV_DETAIL"

    @JvmField
    val ENTRY_HIGH_VALUE_DETAIL_SPECIAL = "HV_DETAIL_SPECIAL"

    @JvmField
    val ENTRY_HIGH_VALUE_EMP = "HV_EMP"

    @JvmField
    val ENTRY_HIGH_VALUE_EMP_SPECIAL = "HV_EMP_SPECIAL"

    @JvmField
    val ENTRY_HIGH_VALUE_IN_STORAGE = "HV_IN_STORAGE"

    @JvmField
    val ENTRY_HIGH_VALUE_IN_STORAGE_SPECIAL = "HV_IN_STORAGE_SPECIAL"

    @JvmField
    val ENTRY_HIGH_VALUE_JOINT = "HV_JOINT"

    @JvmField
    val ENTRY_HIGH_VALUE_JOINT_SPECIAL = "HV_JOINT_SPECIAL"

    @JvmField
    val ENTRY_HIGH_VALUE_SORT = "HV_SORT"

    @JvmField
    val ENTRY_HIGH_VALUE_SORT_SPECIAL = "HV_SORT_SPECIAL"

    @JvmField
    val ENTRY_KCDESPATCH = "KCDESPATCH"

    @JvmField
    val ENTRY_KEYACCOUNT_RECEIVEDTODAY = "KEYACCOUNT_RECEIVEDTODAY"

    @JvmField
    val ENTRY_KEYACCOUNT_WEIGHINGBUILDBAG = "KEYACCOUNT_WEIGHINGBUILDBAG"

    @JvmField
    val ENTRY_KEYACCOUNT_WEIGHINGENTRUCKING = "KEYACCOUNT_WEIGHINGENTRUCKING"

    @JvmField
    val ENTRY_KEYACCOUNT_WEIGHINGENTRUCKINGOMCS = "KEYACCOUNT_WEIGHINGENTRUCKINGOMCS"

    @JvmField
    val ENTRY_KEYACCOUNT_WEIGHINGENTRUCKINGTASK = "KEYACCOUNT_WEIGHINGENTRUCKINGTASK"

    @JvmField
    val ENTRY_KEYACCOUNT_WEIGHINGRECEIVE = "KEYACCOUNT_WEIGHINGRECEIVE"

    @JvmField
    val ENTRY_KEYACCOUNT_WEIGHING_BUILD_CAGE = "KEYACCOUNT_WEIGHINGBUILDCAGE"

    @JvmField
    val ENTRY_LANDINGDISTRIBUTION = "LANDINGDISTRIBUTION"

    @JvmField
    val ENTRY_ORIGINALSENDON = "ORIGINALSENDON"

    @JvmField
    val ENTRY_Report_Problem = "ReportProblem"

    @JvmField
    val ENTRY_SAFETYCHECK = "SAFETYCHECK"

    @JvmField
    val ENTRY_SAFETYCHECK_SECURITYFASTENERS = "SAFETYCHECK_SECURITYFASTENERS"

    @JvmField
    val ENTRY_SAFETYCHECK_SEVURITYRELEASE = "SAFETYCHECK_SEVURITYRELEASE"

    @JvmField
    val ENTRY_SL_USE_WAYBILL = "SL_USE_WAYBILL"

    @JvmField
    val ENTRY_SORTING = "SORTING"

    @JvmField
    val ENTRY_SPECIAL_HANDOVER = "SPECIAL_HANDOVER"


    // 开放的入口集合
    private var positionCodeList: MutableList<String>? = mutableListOf()

    // 是否再循环中
    private var isSwitchEntryForLooping = false

    /**
     * Stores the caller's list reference as the allowed-code list, after clearing the previous
     * list object in place. A null argument makes both isSwitchEntry overloads treat every entry
     * as open, and the next call here first recreates an empty list. While isSwitchEntryForLooping
     * is set, the incoming list is dropped, not queued, so the old codes stay in force until
     * another call.
     */
    fun setPositionCodeList(list: MutableList<String>?) {
        if (positionCodeList == null) {
            positionCodeList = mutableListOf()
        }
        //如果是在循环中啥都不干
        if (isSwitchEntryForLooping) {
            return
        }
        // Clearing empties the previous list object itself, so anything still holding that
        // reference sees it empty.
        positionCodeList?.clear()
        positionCodeList = list
    }

    // 是否受到账号控制
    private var isPositionControl = false
    /**
     * Read from CheckOpenUtils on every call, so a change to that switch affects the next
     * isSwitchEntry or onPositionControlConfig call without a refetch.
     */
    fun isPositionControl(): Boolean {
        return CheckOpenUtils.getInstance().positionControlSwitch
    }

    fun sePositionControl(isPositionControl: Boolean) {
        this.isPositionControl = isPositionControl
    }


    /**
     * Fetches and installs the allowed codes for the logged-in user. callBack gets onResult
     * immediately when the switch is off; otherwise it gets it from the single-result onSuccess or
     * from onFailed.
     */
    @JvmStatic
    fun onPositionControlConfig(callBack: CallBack) {
        // With the switch off no request is made and the stored list is left as it is. Success is
        // reported so callers can carry on.
        if (!isPositionControl()) {
            Log.i("MainAppTag", "onPositionControlConfig close, not request...")
            callBack.onResult(true, null)
            return
        }

        val params = HashMap<String, Any>()
        // Couriers whose ware-dist agent auth equals "2" are sent under the courier-proxy position
        // name. Auth "2" with the courier label sends the proxy label, while auth "1", or any
        // other post, sends getPostDesc() unchanged. Both tests compare against string resources,
        // so UserInfo must hold text exactly equal to R.string.position_control_courier.
        var positionName = UserInfo.getPostDesc()
        //代理权限的收派员按代理岗位处理
        if (TextUtils.equals(
                UserInfo.getWareDistAgentAuth(),
                WARE_DIST_AGENT_AUTH
            ) && TextUtils.equals(UserInfo.getPostDesc(), UiUtils.getString(R.string.position_control_courier))
        ) {
            positionName = UiUtils.getString(R.string.position_control_courier_proxy)
        }
        params.put("positionName", positionName)
        val areaCode = UserInfo.getRegionCode()
        params.put("areaCode", areaCode)

        // Posts the positionName and areaCode map to the common base URL plus
        // appAuth/getAppMenusByPosts.
        ComRequestManager.sendPostHttpRequest(
            BuildConfigUtils.getCommonUrl() + "appAuth/getAppMenusByPosts",
            params,
            object : ICallBack2 {
                override fun onSuccess(taskId: Int, result: Any) {
                    var list: MutableList<String>? = null
                    try {
                        // The raw response is shared and saved before decryption, so both happen
                        // even when decrypting or parsing later fails. The value stored under
                        // 'app_position' is the still-encrypted text.
                        DataShareManager.sendSwitchData(
                            DataSavaBean(
                                "fromHostPosition",
                                result.toString()
                            )
                        )
                        PreferenceUtils.putDataString(
                            "app_position",
                            result.toString()
                        )
                        // The response text is decrypted by AesUtils with the user's org code as
                        // key, then parsed as a JSON array of strings. Any exception in these
                        // steps is caught and logged, and list stays null.
                        val data =
                            AesUtils.decrypt(
                                result.toString(),
                                UserInfo.getOrgCode()
                            )
                        Log.i("BasebizTag", "PositionControl # onPositionControlConfig list:$data")
                        list = GsonUtil.json2Array<String>(data, object : TypeToken<List<String>>() {})
                    } catch (e: Exception) {
                        Log.e("BasebizTag", "PositionControl # onPositionControlConfig onSuccess error:$e")
                    } finally {
                        // The outcome here depends on list alone. A parsed list, even an empty
                        // one, is handed to setPositionCodeList and reported as success, and an
                        // empty list leaves every entry open. Success is reported even when
                        // setPositionCodeList dropped the list because a check was running. A null
                        // list yields error code -1001 with the JSON-parse message, and the
                        // earlier codes remain.
                        if (list != null) {
                            setPositionCodeList(list)
                            callBack.onResult(true, null)
                        } else {
                            callBack.onResult(
                                false,
                                BaseException(
                                    "-1001",
                                    HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE
                                )
                            )
                        }
                    }
                }

                override fun onSuccess(
                    taskId: Int,
                    extraList: List<ExtraBean>,
                    result: Any
                ) {

                }

                // The server's error code and message are wrapped in a BaseException. The current
                // list is not touched, so the previous codes keep applying.
                override fun onFailed(taskId: Int, errorCode: String, msg: String) {
                    callBack.onResult(
                        false, BaseException(
                            errorCode,
                            msg
                        )
                    )
                }
            })
    }

    /**
     * 获取接口的回调
     */
    interface CallBack {
        /**
         * In this file, isSuccess true always comes with a null ex. false comes with a
         * BaseException carrying either the server's error code or -1001 for an unreadable
         * response.
         */
        fun onResult(isSuccess: Boolean, ex: BaseException?)
    }
}
