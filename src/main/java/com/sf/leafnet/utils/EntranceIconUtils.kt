/*
 * Builds the main-menu entrance list as MenuListBean objects keyed by string tags.
 * getMenuBeanByTag is the single factory. For each known tag it makes a new bean with fixed
 * drawables and a title, but only when a position switch allows it. A few tags also need a
 * SwitchManager switch or a plugin check, and otherwise the factory returns null. generateSeqIcons
 * and generateAllFunsIcons send a caller's tag order and the default mOriginEntrances order
 * through that factory, drop repeats or hidden tags, and set each bean's showing flag. The other
 * functions edit a built list in place, or turn it into a comma-joined tag string that
 * getIconTagsIfChange compares with a previous one.
 */
package com.sf.leafnet.utils

import android.text.TextUtils
import com.sf.basebiz.utils.PositionControl
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.PreferenceUtils
import com.sf.baseutils.SortedList
import com.sf.baseutils.plugin.PluginUtils
import com.sf.leafnet.R
import com.sf.leafnet.bean.MenuListBean
import com.sf.leafnet.load.SwitchManager
import kotlin.jvm.JvmStatic

/**
 * As a Kotlin object this is one shared instance. Its only mutable state is the public
 * mOriginEntrances array, which every default-order walk reads, so reassigning that array changes
 * the order and the set of entries for all later calls.
 */
object EntranceIconUtils {
    const val REQUEST_CODE = 102
    /**
     * Each TITLE_ value is a tag matched by exact string equality in getMenuBeanByTag and
     * isRepeatIcon, and written out by getIconTagsIfChange. Changing a value means tag strings
     * built earlier with the old value no longer match any branch, and those entries are silently
     * dropped.
     */
    private const val TITLE_EXCEPT_HANDLER = "yichangchuli"
    private const val TITLE_PREBUILD = "yujianbao"
    private const val TITLE_GRID_INSPECTION = "gekoujianshi"
    private const val TITLE_DEPT_WANTED = "wangdiantongji"
    private const val TITLE_HANDSEND = "shoufarenwu"
    private const val TITLE_GOODS_MANAGE = "wuziguanli"
    private const val TITLE_TERMINAL_SHOT = "zhongduanpaizhao"
    private const val TITLE_SECURITY_CHECK = "anquanjiancha"
    private const val TITLE_TASK_MARKET = "renwushichang"
    private const val TITLE_HEAVYCARGO = "zhonghuo"
    private const val TITLE_COLD_TRANSPORT = "lengyun"
    private const val TITLE_KEY_CUSTOMER = "dakehu"
    private const val TITLE_SAME_CITY_SEND = "tongchengjisong"
    private const val TITLE_MORNING_HANDOVER = "chenpeijiaojie"
    private const val TITLE_SCHOOL_SHELF = "xiaoyuanshangjia"
    private const val TITLE_CAGE_OPT = "zhuanglong"
    private const val TITLE_LABEL_PRINT = "biaoqiandayin"
    private const val TITLE_ORIGIN_FORMARD = "yuandanzhuanpai"
    private const val TITLE_LOOP_CONTAINER = "xunhuanrongqi"
    private const val TITLE_WINE_BUILD = "jiuleidatuo"
    private const val TITLE_VEHICLE_OPT = "cheliangyunying"
    private const val TITLE_HK_SHELF = "xianggangshangjia"
    private const val TITLE_FAKE_REPORT = "xujiajubao"
    private const val TITLE_PI_BOX_CANGGUAN = "piboxcangguan"
    private const val TITLE_PAI_BOX_DOOR = "paiboxdoor"
    private const val TITLE_DUAN_TU_LING_DAN = "duantulingdan"
    private const val TITLE_KUAI_DOU = "kuaidou"
    private const val TITLE_SUB_MAIN_SORT = "zimujianpeiqi"
    private const val TITLE_TURN = "weibanxiangguanli"
    private const val TITLE_RFID_BIND = "rfidbangding"
    private const val TITLE_CAR_POOL = "carpool"
    private const val TITLE_HIGH_VALUE = "gaojiazhuanqu"
    private const val TITLE_MORE_FUNS = "gengduogongneng"
    private const val TITLE_FREIGHT_BIG = "freightbig"
    private const val TITLE_KERRY_FORWARD = "zhuanjijiali"
    private const val TITLE_PREBUILD_CONTAINER = "fenjianjizhuang"
    private const val TITLE_CONTAINER_DELETE = "rongqishanjian"
    private const val TITLE_SPECIAL = "tepinzhuanqu"
    private const val TITLE_BUILD_BAG = "jianbaoxin"
    private const val TITLE_BIG_CLEAR = "qingcangpandian"
    private const val TITLE_STUDY = "study"
    private const val TITLE_HOME = "home"
    private const val TITLE_COLD = "cold"
    private const val TITLE_TRANFERS = "jiebo"
    private const val TITLE_NONE_PEOPLE = "nonepeople"
    private const val TITLE_UGV_LOAD_UNLOAD = "ugvLoadUnload"
    private const val TITLE_BIND_ASSET = "baocaiguanlian"
    private const val TITLE_RETENTION_PART = "RetentionPart"
    private const val TITLE_COLD_CABINET = "lengjiancungui"
    private const val TITLE_SINGLE_ENTER_WAREHOUSE = "singleenterwarehouse"
    private const val TITLE_QUERY_LOADING = "queryloading"
    private const val TITLE_CHECK_BOX = "kaixingyanshi"
    private const val TITLE_DELIVERY_LIST = "paijianchucang"
    private const val TITLE_LOAD_UNLOAD = "zhuangxieche"
    private const val TITLE_SEAL = "fengche"
    private const val TITLE_COLD_SORT_CAGE = "coldsortcage "
    private const val TITLE_NEXT_CRAS = "next_cras"
    private const val TITLE_RETURN = "return"
    private const val TITLE_OUTSIDE_SEND = "OUTSIDE_SEND"
    private const val TITLE_BIG_LOAD = "BIG_LOAD"
    private const val TITLE_SL_USE_WAYBILL = "SL_USE_WAYBILL"
    private const val TITLE_SZ_SAME_LOAD = "SZ_SAME_LOAD"
    private const val TITLE_SZ_SAME_UNLOAD = "SZ_SAME_UNLOAD"
    private const val TITLE_CHANGE_VEHICLE = "guoche"
    private const val TITLE_GERMICIDAL_ACtiON = "germicidalaction"


    /**
     * 按照[iconTagsList]的顺序实现[MenuListBean]的排序，并加入隐藏的时候的相关相关信息
     * [hiddenIconTagsList]控制是否显示
     */
    fun generateSeqIcons(
        iconTagsList: List<String>?,
        hiddenIconTagsList: List<String>
    ): MutableList<MenuListBean> {
        // The result is always a new list. With a null or empty iconTagsList only the default
        // order applies. Otherwise the caller's tags come first, in their own order, and the
        // remaining defaults follow. Example with every switch on, iconTagsList [study, home] and
        // hidden [fengche]: study, home, then every other mOriginEntrances tag except fengche in
        // array order, then the more-funs entry last.
        val menuList = arrayListOf<MenuListBean>()
        //当前已有对应的排列队列，按照icon的顺序加入到menulist中
        if (iconTagsList == null || iconTagsList.isEmpty()) {
            //初始化
            initOriginIcons(menuList, hiddenIconTagsList)
        } else {
            //根据selectedIconTagList确定条目显示隐藏与顺序
            for (iconTag in iconTagsList) {
                // A null here means the tag is unknown or its switch is off, and the tag is
                // skipped without notice. Because getIconTagsIfChange only sees beans, such a tag
                // also disappears from the next tag string built from this list. Tags in
                // iconTagsList are not checked against hiddenIconTagsList or against each other. A
                // listed tag therefore shows even if it is also hidden, and a tag listed twice
                // gives two beans.
                val menuBean = getMenuBeanByTag(iconTag)
                if (menuBean != null) {
                    // Every bean in this list is marked showing. In this mode an entry is hidden
                    // by being left out, not by clearing the flag.
                    menuBean.showing = true
                    menuList.add(menuBean)
                }
            }
            // Appends the defaults after the caller's tags. Its repeat check against menuList
            // stops tags already placed from being added a second time.
            initOriginIcons(menuList, hiddenIconTagsList)
        }

        return menuList
    }

    /**
     * Unlike generateSeqIcons, hidden tags stay in the list with showing set to false, no caller
     * order is applied, and the more-funs entry is never included. Example with hidden [fengche]
     * and all switches on: every default tag in array order, the fengche bean with showing false,
     * all the others true.
     */
    fun generateAllFunsIcons(hiddenIconTagsList: List<String>?): List<MenuListBean> {
        val menuList = arrayListOf<MenuListBean>()
        initAllIcons(menuList = menuList, hiddenIconTagsList = hiddenIconTagsList)
        return menuList
    }


    /**
     * Null and empty tags return before the when. Each call constructs a new bean, so callers may
     * set showing or showRed on it without touching beans held in other lists. Switch states are
     * read on every call, so two calls can differ if a switch changes between them.
     */
    private fun getMenuBeanByTag(selectedIconTag: String?):MenuListBean? {
        if (TextUtils.isEmpty(selectedIconTag)) {
            return null;
        }
        // Matching is by exact string. Any tag with no branch falls to else and yields null, the
        // same as a tag whose switch is off, and every caller treats null as "leave this entry
        // out".
        return when (selectedIconTag) {
            // Most branches follow one pattern: a single position key gates the bean. The key is a
            // separate string from the tag constant, so renaming either one leaves the other
            // untouched. The title resource here is also one of the three texts isFixedEntrance
            // matches.
            TITLE_PREBUILD -> {
                //预建包
                if (PositionControl.isSwitchEntry("ADVANCE_BUILDBAG", false)) {
                    MenuListBean(
                        R.drawable.ic_main_prebuild_top,
                        R.drawable.ic_main_prebuild_bottom,
                        UiUtils.getString(R.string.title_pre_build_unit),
                        TITLE_PREBUILD
                    )
                } else null
            }

            // The title_grid_check text used here is another of the strings isFixedEntrance
            // compares against.
            TITLE_GRID_INSPECTION -> {
                //格口检视
                if (PositionControl.isSwitchEntry("GRID_INSPECTION", false)) {
                    MenuListBean(
                        R.drawable.ic_main_grid_inspection_top,
                        R.drawable.ic_main_grid_inspection_bottom,
                        UiUtils.getString(R.string.title_grid_check),
                        TITLE_GRID_INSPECTION
                    )
                } else null
            }

            // Needs two conditions: the EXCEPTION_NETWORKWANT position switch is on, and
            // PluginUtils.isFengyuan() is false. If isFengyuan is true the entry is dropped even
            // when the switch is on.
            TITLE_DEPT_WANTED -> {
                //网点通缉
                if (PositionControl.isSwitchEntry("EXCEPTION_NETWORKWANT", false)
                    && !PluginUtils.isFengyuan()
                ) {
                    MenuListBean(
                        R.drawable.ic_network_wanted_top,
                        R.drawable.ic_network_wanted_bottom,
                        UiUtils.getString(R.string.exception_main_net_wanted),
                        TITLE_DEPT_WANTED
                    )
                } else null
            }

            TITLE_HANDSEND -> {
                //收发任务
                if (PositionControl.isSwitchEntry("HANDTASK", false)) {
                    MenuListBean(
                        R.drawable.ic_main_hand_task_top,
                        R.drawable.ic_main_hand_task_bottom,
                        UiUtils.getString(R.string.title_hand_task),
                        TITLE_HANDSEND
                    )
                } else null
            }

            TITLE_GOODS_MANAGE -> {
                //物资管理
                if (PositionControl.isSwitchEntry("MICROWAREHOUSE", false)) {
                    MenuListBean(
                        R.drawable.ic_main_micro_storage_top,
                        R.drawable.ic_main_micro_storage_bottom,
                        UiUtils.getString(R.string.title_micro_storage),
                        TITLE_GOODS_MANAGE
                    )
                } else null
            }

            TITLE_TERMINAL_SHOT -> {
                //终端拍照
                if (PositionControl.isSwitchEntry("TERMINALPHOTO", false)) {
                    MenuListBean(
                        R.drawable.ic_main_terminal_shot_top,
                        R.drawable.ic_main_terminal_shot_bottom,
                        UiUtils.getString(R.string.title_terminal_shot),
                        TITLE_TERMINAL_SHOT
                    )
                } else null
            }

            TITLE_SECURITY_CHECK -> {
                //安全检查
                if (PositionControl.isSwitchEntry("SAFETYCHECK", false)) {
                    MenuListBean(
                        R.drawable.ic_main_security_check_top,
                        R.drawable.ic_main_security_check_bottom,
                        UiUtils.getString(R.string.title_security_check),
                        TITLE_SECURITY_CHECK
                    )
                } else null
            }

            TITLE_TASK_MARKET -> {
                //任务市场
                if (PositionControl.isSwitchEntry("TASK_MARKET", false)) {
                    MenuListBean(
                        R.drawable.ic_task_market_top,
                        R.drawable.ic_task_market_bottom,
                        UiUtils.getString(R.string.task_market),
                        TITLE_TASK_MARKET
                    )
                } else null
            }

            TITLE_HEAVYCARGO -> {
                //重货处理
                if (PositionControl.isSwitchEntry("HEAVYCARGO", false)) {
                    MenuListBean(
                        R.drawable.ic_heavy_top,
                        R.drawable.ic_heavy_bottom,
                        UiUtils.getString(R.string.title_heavy),
                        TITLE_HEAVYCARGO
                    )
                } else null
            }

            TITLE_COLD_TRANSPORT -> {
                //冷运处理
                if (PositionControl.isSwitchEntry("COLDTRANSPORTATION", false)) {
                    MenuListBean(
                        R.drawable.ic_main_ice_top,
                        R.drawable.ic_main_ice_bottom,
                        UiUtils.getString(R.string.title_ice),
                        TITLE_COLD_TRANSPORT
                    )
                } else null
            }

            TITLE_KEY_CUSTOMER -> {
                //大客户签收
                if (PositionControl.isSwitchEntry("KEYACCOUNT", false)) {
                    MenuListBean(
                        R.drawable.ic_payment_customer_top,
                        R.drawable.ic_payment_customer_bottom,
                        UiUtils.getString(R.string.title_payment_customer),
                        TITLE_KEY_CUSTOMER
                    )
                } else null
            }

            TITLE_SAME_CITY_SEND -> {
                //同城寄送
                if (PositionControl.isSwitchEntry("CITYEXPRESS", false)) {
                    MenuListBean(
                        R.drawable.icon_intracity_top,
                        R.drawable.icon_intracity_bottom,
                        UiUtils.getString(R.string.same_city_title),
                        TITLE_SAME_CITY_SEND
                    )
                } else null
            }

            TITLE_MORNING_HANDOVER -> {
                //晨配交接
                if (PositionControl.isSwitchEntry("OUTSOURCING_HANDOVER", false)) {
                    MenuListBean(
                        R.drawable.ic_morning_handover_top,
                        R.drawable.ic_morning_handover_bottom,
                        UiUtils.getString(R.string.title_morning_handover),
                        TITLE_MORNING_HANDOVER
                    )
                } else null
            }

            TITLE_SCHOOL_SHELF -> {
                //校园上架
                if (PositionControl.isSwitchEntry("CAMPUS_DISTRIBUTIONG", false)) {
                    MenuListBean(
                        R.drawable.ic_main_shelf_school_top,
                        R.drawable.ic_main_shelf_school_bottom,
                        UiUtils.getString(R.string.title_shelf_school),
                        TITLE_SCHOOL_SHELF
                    )
                } else null
            }

            // Two levels of gating. CAGECAR_ENTRUCKING must be on, and then at least one of
            // LOAD_CAGE or PRINT_PKG. Example: CAGECAR_ENTRUCKING on, LOAD_CAGE off, PRINT_PKG on
            // gives the bean. CAGECAR_ENTRUCKING off gives null whatever the other two are.
            TITLE_CAGE_OPT -> {
                //笼车操作
                if (PositionControl.isSwitchEntry("CAGECAR_ENTRUCKING", false)) {
                    if (PositionControl.isSwitchEntry(
                            "LOAD_CAGE",
                            false
                        ) || PositionControl.isSwitchEntry("PRINT_PKG", false)
                    ) {
                        MenuListBean(
                            R.drawable.ic_cage_main_top,
                            R.drawable.ic_cage_main_bottom,
                            UiUtils.getString(R.string.title_cage_operate),
                            TITLE_CAGE_OPT
                        )
                    }else null
                } else null
            }

            TITLE_LABEL_PRINT -> {
                //标签打印
                if (PositionControl.isSwitchEntry("LABEL_PRINTING", false)) {
                    MenuListBean(
                        R.drawable.ic_label_print_top,
                        R.drawable.ic_label_print_bottom,
                        UiUtils.getString(R.string.title_label_print),
                        TITLE_LABEL_PRINT
                    )
                } else null
            }

            TITLE_ORIGIN_FORMARD -> {
                //原单转派
                if (PositionControl.isSwitchEntry("ORIGINALSENDON", false)) {
                    MenuListBean(
                        R.drawable.ic_origin_forward_top,
                        R.drawable.ic_origin_forward_bottom,
                        UiUtils.getString(R.string.title_origin_forward_third),
                        TITLE_ORIGIN_FORMARD
                    )
                } else null
            }

            TITLE_LOOP_CONTAINER -> {
                //循环容器
                if (PositionControl.isSwitchEntry("PPBAGMANAGEMENT", false)) {
                    MenuListBean(
                        R.drawable.ic_woven_bag_top,
                        R.drawable.ic_woven_bag_bottom,
                        UiUtils.getString(R.string.title_woven_bag),
                        TITLE_LOOP_CONTAINER
                    )
                } else null
            }

            TITLE_WINE_BUILD -> {
                //酒类打托
                if (PositionControl.isSwitchEntry("WINEPACKAGE", false)) {
                    MenuListBean(
                        R.drawable.ic_main_wine_package_top,
                        R.drawable.ic_main_wine_package_bottom,
                        UiUtils.getString(R.string.title_wp_build),
                        TITLE_WINE_BUILD
                    )
                } else null
            }

            TITLE_VEHICLE_OPT -> {
                //车辆运营
                if (PositionControl.isSwitchEntry("VEHICLE_OPEREATION", false)) {
                    MenuListBean(
                        R.drawable.icon_vehicle_opration_top,
                        R.drawable.icon_vehicle_opration_bottom,
                        UiUtils.getString(R.string.title_vehicle_operation),
                        TITLE_VEHICLE_OPT
                    )
                } else null
            }

            TITLE_HK_SHELF -> {
                //香港上架
                if (PositionControl.isSwitchEntry("HK_WARE_DISTRIBUTION", false)) {
                    MenuListBean(
                        R.drawable.ic_hk_ware_distributtion_top,
                        R.drawable.ic_hk_ware_distributtion_bottom,
                        UiUtils.getString(R.string.hk_ware_distribute_title),
                        TITLE_HK_SHELF
                    )
                } else null
            }

            // Gated like the network-wanted entry, by a position switch plus a false isFengyuan.
            // This bean's showRed flag is set afterwards by updateFakeReportIcon, not here.
            TITLE_FAKE_REPORT -> {
                //虚假举报
                if (PositionControl.isSwitchEntry("FAKEREPORT", false)
                    && !PluginUtils.isFengyuan()
                ) {
                    MenuListBean(
                        R.drawable.ic_fake_report_top,
                        R.drawable.ic_fake_report_bottom,
                        UiUtils.getString(R.string.title_fake_report),
                        TITLE_FAKE_REPORT
                    )
                } else null
            }

            TITLE_PI_BOX_CANGGUAN -> {
                //π柜仓管
                if (PositionControl.isSwitchEntry("BOX", false)) {
                    MenuListBean(
                        R.drawable.ic_pai_box_top,
                        R.drawable.ic_pai_box_bottom,
                        UiUtils.getString(R.string.title_πbox),
                        TITLE_PI_BOX_CANGGUAN
                    )
                } else null
            }

            TITLE_PAI_BOX_DOOR -> {
                //π柜门
                if (PositionControl.isSwitchEntry("BOX_DOOR", false)) {
                    MenuListBean(
                        R.drawable.ic_pai_door_top,
                        R.drawable.ic_pai_door_bottom,
                        UiUtils.getString(R.string.title_πbox_door),
                        TITLE_PAI_BOX_DOOR
                    )
                } else null
            }

            TITLE_DUAN_TU_LING_DAN -> {
                //短途领单
                if (PositionControl.isSwitchEntry("DUAN_TU_LING_DAN", false)) {
                    MenuListBean(
                        R.drawable.ic_duan_tu_ling_dan_top,
                        R.drawable.ic_duan_tu_ling_dan_bottom,
                        UiUtils.getString(R.string.title_duan_tu_ling_dan),
                        TITLE_DUAN_TU_LING_DAN
                    )
                } else null
            }

            TITLE_KUAI_DOU -> {
                //快斗通用入口
                if (PositionControl.isSwitchEntry("KUAI_DOU", false)) {
                    MenuListBean(
                        R.drawable.ic_kuai_dou_top,
                        R.drawable.ic_kuai_dou_bottom,
                        UiUtils.getString(R.string.title_kuai_dou),
                        TITLE_KUAI_DOU
                    )
                } else null
            }

            TITLE_SUB_MAIN_SORT -> {
                //子母件配齐
                if (PositionControl.isSwitchEntry("SUB_MAIN_SORT", false)) {
                    MenuListBean(
                        R.drawable.ic_sub_main_sort_top,
                        R.drawable.ic_sub_main_sort_bottom,
                        UiUtils.getString(R.string.main_menu_sub_main_sort),
                        TITLE_SUB_MAIN_SORT
                    )
                } else null
            }

            TITLE_TURN -> {
                if (PositionControl.isSwitchEntry("TURN", false)) {
                    MenuListBean(
                        R.drawable.ic_main_turn_top,
                        R.drawable.ic_main_turn_bottom,
                        UiUtils.getString(R.string.main_menu_turn),
                        TITLE_TURN
                    )
                } else null
            }

            TITLE_RFID_BIND -> {
                //rfid绑定
                if (PositionControl.isSwitchEntry("RFID_BIND", false)) {
                    MenuListBean(
                        R.drawable.ic_rfid_bind_top,
                        R.drawable.ic_rfid_bind_bottom,
                        UiUtils.getString(R.string.title_rfid_bind),
                        TITLE_RFID_BIND
                    )
                } else null
            }

            TITLE_CAR_POOL -> {
                //支线拼车
                if (PositionControl.isSwitchEntry("CAR_POOL", false)) {
                    MenuListBean(
                        R.drawable.ic_tail_car_pool_top,
                        R.drawable.ic_tail_car_pool_bottom,
                        UiUtils.getString(R.string.branch_line_car_pool),
                        TITLE_CAR_POOL
                    )
                } else null
            }

            TITLE_HIGH_VALUE -> {
                //高价值管控
                if (PositionControl.isSwitchEntry("HIGH_VALUE", false, false)) {
                    MenuListBean(
                        R.drawable.ic_high_value_top,
                        R.drawable.ic_high_value_bottom,
                        UiUtils.getString(R.string.high_value_main_title),
                        TITLE_HIGH_VALUE
                    )
                } else null
            }

            // This branch has no switch check, so this tag never yields null. initOriginIcons and
            // setMoreFunsEnable depend on this to always get a more-funs bean back.
            TITLE_MORE_FUNS -> {
                //更多功能入口
                MenuListBean(
                    R.drawable.ic_main_more_funs_top,
                    R.drawable.ic_main_more_funs_bottom,
                    UiUtils.getString(R.string.main_menu_more_funs),
                    TITLE_MORE_FUNS
                )
            }

            // Reuses the car-pool drawables, so on screen this entry differs from car pool only by
            // its title text.
            TITLE_FREIGHT_BIG -> {
                if (PositionControl.isSwitchEntry("FREIGHT_BIG", false)) {
                    MenuListBean(
                        R.drawable.ic_tail_car_pool_top,
                        R.drawable.ic_tail_car_pool_bottom,
                        UiUtils.getString(R.string.freight_big),
                        TITLE_FREIGHT_BIG
                    )
                } else null
            }

            TITLE_KERRY_FORWARD -> {
                if (PositionControl.isSwitchEntry("KERRY_FORWARD", false)) {
                    MenuListBean(
                        R.drawable.ic_kerry_forward_top,
                        R.drawable.ic_kerry_forward_bottom,
                        UiUtils.getString(R.string.title_kerry_forward),
                        TITLE_KERRY_FORWARD
                    )
                } else null
            }

            TITLE_PREBUILD_CONTAINER -> {
                //分拣集装
                if (PositionControl.isSwitchEntry("PREBUILD_CONTAINER", false)) {
                    MenuListBean(
                        R.drawable.ic_sort_load_top,
                        R.drawable.ic_sort_load_bottom,
                        UiUtils.getString(R.string.title_prebuild_container),
                        TITLE_PREBUILD_CONTAINER
                    )
                } else null
            }

            TITLE_CONTAINER_DELETE -> {
                //容器删减
                if (PositionControl.isSwitchEntry("CONTAINER_DELETE", false)) {
                    MenuListBean(
                        R.drawable.ic_container_delete_top,
                        R.drawable.ic_container_delete_bottom,
                        UiUtils.getString(R.string.title_container_delete),
                        TITLE_CONTAINER_DELETE
                    )
                } else null
            }

            TITLE_SPECIAL -> {
                //特品专区
                if (PositionControl.isSwitchEntry("SPECIAL", false)) {
                    MenuListBean(
                        R.drawable.ic_special_top,
                        R.drawable.ic_special_bottom,
                        UiUtils.getString(R.string.title_special),
                        TITLE_SPECIAL
                    )
                } else null
            }

            // The SwitchManager switch openBuildNew picks both the position key and the title.
            // When it is open, the key is BUILDBAG and the title is title_build_bag_old. When it
            // is closed, the key is BUILD_BAG and the title is title_build_bag. The tag stays the
            // same either way, so a saved tag order still finds this entry after the switch flips.
            TITLE_BUILD_BAG -> {
                //建包
                if (SwitchManager.getInstance().switchIsOpen("openBuildNew")) {
                    if (PositionControl.isSwitchEntry("BUILDBAG", false)) {
                        MenuListBean(
                            R.drawable.ic_main_prebuild_top,
                            R.drawable.ic_main_prebuild_bottom,
                            UiUtils.getString(R.string.title_build_bag_old),
                            TITLE_BUILD_BAG
                        )
                    } else null
                } else {
                    if (PositionControl.isSwitchEntry("BUILD_BAG", false)) {
                        MenuListBean(
                            R.drawable.ic_main_prebuild_top,
                            R.drawable.ic_main_prebuild_bottom,
                            UiUtils.getString(R.string.title_build_bag),
                            TITLE_BUILD_BAG
                        )
                    } else null
                }
            }
            TITLE_BIG_CLEAR -> {
                //清仓盘点
                if (PositionControl.isSwitchEntry("CLEAR_STOCK", false)) {
                    MenuListBean(
                        R.drawable.ic_clear_stock_top,
                        R.drawable.ic_clear_stock_bottom,
                        UiUtils.getString(R.string.title_clear_stock),
                        TITLE_BIG_CLEAR
                    )
                } else null
            }

            TITLE_STUDY -> {
                //学习入口
                if (PositionControl.isSwitchEntry("STUDY", false)) {
                    MenuListBean(
                        R.drawable.ic_study_top,
                        R.drawable.ic_study_bottom,
                        UiUtils.getString(R.string.title_study),
                        TITLE_STUDY
                    )
                } else null
            }

            TITLE_HOME -> {
                //首页
                if (PositionControl.isSwitchEntry("HOME", false)) {
                    MenuListBean(
                        R.drawable.ic_home_top,
                        R.drawable.ic_home_bottom,
                        UiUtils.getString(R.string.title_home),
                        TITLE_HOME
                    )
                } else null
            }

            TITLE_COLD -> {
                //进冷存出
                if (PositionControl.isSwitchEntry("COLD", false)) {
                    MenuListBean(
                        R.drawable.ic_in_out_storage_top,
                        R.drawable.ic_in_out_storage_bottom,
                        UiUtils.getString(R.string.title_cold),
                        TITLE_COLD
                    )
                } else null
            }

            // The position key here is lowercase with a hyphen, and isSwitchEntry receives it
            // exactly as written.
            TITLE_TRANFERS -> {
                //接驳
                if (PositionControl.isSwitchEntry("transfer-new", false)) {
                    MenuListBean(
                        R.drawable.ic_jiebo_red,
                        R.drawable.ic_jiebo_black,
                        UiUtils.getString(R.string.title_jiebo),
                        TITLE_TRANFERS
                    )
                } else null
            }
            // Shares its first drawable with the transfer entry above, with a different second
            // drawable.
            TITLE_NONE_PEOPLE -> {
                //无人车
                if (PositionControl.isSwitchEntry("AUTONOMOUS_VEHICLE_PLUGIN", false)) {
                    MenuListBean(
                        R.drawable.ic_jiebo_red,
                        R.drawable.ic_none_background,
                        UiUtils.getString(R.string.index_none_car),
                        TITLE_NONE_PEOPLE
                    )
                } else null
            }
            TITLE_UGV_LOAD_UNLOAD -> {
                //UGV装卸车
                if (PositionControl.isSwitchEntry("UGV_LOAD_UNLOAD", false)) {
                    MenuListBean(
                        R.drawable.ic_ugv_load_red,
                        R.drawable.ic_ugv_load_black,
                        UiUtils.getString(R.string.ugv_load_unload),
                        TITLE_UGV_LOAD_UNLOAD
                    )
                } else null
            }

            TITLE_BIND_ASSET -> {
                if (PositionControl.isSwitchEntry("BIND_ASSET", false)) {
                    MenuListBean(
                        R.drawable.ic_main_bind_asset_red,
                        R.drawable.ic_main_bind_asset_black,
                        UiUtils.getString(R.string.asset_code_menu_title),
                        TITLE_BIND_ASSET
                    )
                } else null
            }

            // Shown only when the EXCEPTION position switch is on and the SwitchManager switch
            // retentionOutWarehouseSwitch is open. If either is off the result is null.
            TITLE_RETENTION_PART -> {
                if (PositionControl.isSwitchEntry("EXCEPTION", false)
                    && SwitchManager.getInstance().switchIsOpen("retentionOutWarehouseSwitch")
                ) {
                    MenuListBean(
                        R.drawable.ic_warehourse_red,
                        R.drawable.ic_warehouse_black,
                        UiUtils.getString(R.string.label_retention_out_warehouse),
                        TITLE_RETENTION_PART
                    )
                } else null
            }

            TITLE_COLD_CABINET -> {
                if (PositionControl.isSwitchEntry("HK_COLD_CABINET", false)) {
                    MenuListBean(
                        R.drawable.ic_main_cold_cabinet_top,
                        R.drawable.ic_main_cold_cabinet_bottom,
                        UiUtils.getString(R.string.title_cold_cabinet),
                        TITLE_COLD_CABINET
                    )
                } else null
            }

            TITLE_SINGLE_ENTER_WAREHOUSE -> {
                if (PositionControl.isSwitchEntry("single_enter_warehouse", false)) {
                    MenuListBean(
                        R.drawable.ic_single_enter_red,
                        R.drawable.ic_single_enter_black,
                        UiUtils.getString(R.string.title_single_enter_warehouse),
                        TITLE_SINGLE_ENTER_WAREHOUSE
                    )
                } else null
            }

            TITLE_QUERY_LOADING -> {
                if (PositionControl.isSwitchEntry("query_loading", false)) {
                    MenuListBean(
                        R.drawable.ic_query_loading_red,
                        R.drawable.ic_query_loading_black,
                        UiUtils.getString(R.string.title_query_loading),
                        TITLE_QUERY_LOADING
                    )
                } else null
            }

            TITLE_CHECK_BOX -> {
                if (PositionControl.isSwitchEntry("CHECK_BOX", false)) {
                    MenuListBean(
                        R.drawable.ic_main_check_box_top,
                        R.drawable.ic_main_check_box_bottom,
                        UiUtils.getString(R.string.menu_box_check),
                        TITLE_CHECK_BOX
                    )
                } else null
            }

            TITLE_DELIVERY_LIST -> {
                if (PositionControl.isSwitchEntry("DELIVERY_LIST", false)) {
                    MenuListBean(
                        R.drawable.ic_main_delivery_top,
                        R.drawable.ic_main_delivery_bottom,
                        UiUtils.getString(R.string.title_delivery_list),
                        TITLE_DELIVERY_LIST
                    )
                } else null
            }

            // The tag constant differs from its position key here (BIG_LOAD against KZ_BIG_LOAD).
            // The return and outside-send branches below use the same KZ_ key prefix.
            TITLE_BIG_LOAD -> {
                if (PositionControl.isSwitchEntry("KZ_BIG_LOAD", false)) {
                    MenuListBean(
                        R.drawable.bg_big_load_car,
                        R.drawable.bg_big_load_car_bg,
                        UiUtils.getString(R.string.kz_big_load),
                        TITLE_BIG_LOAD
                    )
                } else null
            }

            TITLE_COLD_SORT_CAGE -> {
                if (PositionControl.isSwitchEntry("coldsortcage", false)) {
                    MenuListBean(
                        R.drawable.ic_cold_arrow,
                        R.drawable.ic_cold_background,
                        UiUtils.getString(R.string.cold_sort_cage),
                        TITLE_COLD_SORT_CAGE
                    )
                } else null
            }

            TITLE_LOAD_UNLOAD -> {
                if (PositionControl.isSwitchEntry("LOAD_UNLOAD", false)) {
                    MenuListBean(
                        R.drawable.ic_main_loadunload_top,
                        R.drawable.ic_main_loadunload_bottom,
                        UiUtils.getString(R.string.title_load_unload),
                        TITLE_LOAD_UNLOAD
                    )
                } else null
            }

            TITLE_SEAL -> {
                if (PositionControl.isSwitchEntry("SEAL", false)) {
                    MenuListBean(
                        R.drawable.ic_seal_top,
                        R.drawable.ic_seal_bottom,
                        UiUtils.getString(R.string.title_seal),
                        TITLE_SEAL
                    )
                } else null
            }

            TITLE_NEXT_CRAS -> {
                if (PositionControl.isSwitchEntry("NEXT_CRAS", false)) {
                    MenuListBean(
                        R.drawable.ic_next_cras_foreground,
                        R.drawable.ic_next_cras_background,
                        UiUtils.getString(R.string.cold_next_cras),
                        TITLE_NEXT_CRAS
                    )
                } else null
            }
            TITLE_RETURN -> {
                if (PositionControl.isSwitchEntry("KZ_RETURN", false)) {
                    MenuListBean(
                        R.drawable.bg_return_red,
                        R.drawable.bg_return_black,
                        UiUtils.getString(R.string.kz_return),
                        TITLE_RETURN
                    )
                } else null
            }

            TITLE_OUTSIDE_SEND -> {
                if (PositionControl.isSwitchEntry("KZ_OUTSIDE_SEND", false)) {
                    MenuListBean(
                        R.drawable.bg_outside_send_foreground,
                        R.drawable.bg_outside_send_background,
                        UiUtils.getString(R.string.kz_outside_send),
                        TITLE_OUTSIDE_SEND
                    )
                } else null
            }

            TITLE_SL_USE_WAYBILL -> {
                if (PositionControl.isSwitchEntry("SL_USE_WAYBILL", false)) {
                    MenuListBean(
                        R.drawable.bg_sl_waybill_foreground,
                        R.drawable.bg_sl_waybill,
                        UiUtils.getString(R.string.kz_sz_use_waybill),
                        TITLE_SL_USE_WAYBILL
                    )
                } else null
            }
            // The first drawable is the same one the unload branch below uses. Only the second
            // drawable and the title tell the two entries apart.
            TITLE_SZ_SAME_LOAD -> {
                if (PositionControl.isSwitchEntry("SZ_SAME_LOAD", false)) {
                    MenuListBean(
                        R.drawable.ic_same_unload_red,
                        R.drawable.ic_same_load_black,
                        UiUtils.getString(R.string.kz_sz_same_load),
                        TITLE_SZ_SAME_LOAD
                    )
                } else null
            }
            TITLE_SZ_SAME_UNLOAD -> {
                if (PositionControl.isSwitchEntry("SZ_SAME_UNLOAD", false)) {
                    MenuListBean(
                        R.drawable.ic_same_unload_red,
                        R.drawable.ic_same_unload_black,
                        UiUtils.getString(R.string.kz_sz_same_unload),
                        TITLE_SZ_SAME_UNLOAD
                    )
                } else null
            }
            // Needs both the HANDOVER_CHANGETASK position switch and the bigSmallTogetherSwitch
            // SwitchManager switch.
            TITLE_CHANGE_VEHICLE ->{
                if (PositionControl.isSwitchEntry("HANDOVER_CHANGETASK", false)
                    && SwitchManager.getInstance().switchIsOpen("bigSmallTogetherSwitch")
                ) {
                    MenuListBean(
                        R.drawable.ic_change_vehicle_top,
                        R.drawable.ic_change_vehicle_bottom,
                        UiUtils.getString(R.string.title_change_vehicle),
                        TITLE_CHANGE_VEHICLE
                    )
                } else null
            }
            else -> null
        }
    }
    //当前是否是重复icon
    private fun isRepeatIcon(iconTag: String?, menuList: List<MenuListBean>?): Boolean {
        // A null or empty list has no repeats. Otherwise the list is scanned linearly by tag.
        // TextUtils.equals counts two nulls as equal, so a null iconTag matches a bean whose tag
        // is null. Each call costs one pass over menuList, so the default fill does work
        // proportional to list size times array size.
        if (menuList == null || menuList.isEmpty()) {
            return false;
        }
        for (bean in menuList) {
            if (TextUtils.equals(iconTag, bean.tag)) {
                return true
            }
        }
        return false
    }

    /**
     * 初始化所有的tag
     * 如果遇到判空的 就添加进menuList
     * 1.生成当前按照[iconTagsList]排好顺序并赋值显示隐藏的数据
     * 2.当[iconTagsList]为空的情况下,中并不包含有[hiddenIconTagsList]的icon并且状态为显示
     * 3.可以按照[mOriginEntrances]中的顺序显示
     *
     */
    private fun initOriginIcons(menuList: MutableList<MenuListBean>, hiddenIconTagsList: List<String>?) {
        // A null hidden list becomes an empty one, so contains can be called without a null check.
        // This function appends to the caller's list rather than building its own.
        val hiddenTags = hiddenIconTagsList ?: ArrayList()
        // Walks mOriginEntrances in array order, so that array's order is the default order of
        // entries in every list built here.
        for (selectedTag in mOriginEntrances) {
            // The more-funs tag sits mid-array but is skipped here, so it is always added after
            // the loop and ends up as the last entry.
            if (TITLE_MORE_FUNS == selectedTag) {
                continue
            }
            // The hidden filter applies only to this default fill. Tags the caller already placed
            // in menuList are caught by the repeat check first, so hiding never removes them.
            if (isRepeatIcon(selectedTag, menuList) || hiddenTags.contains(selectedTag)) {
                continue
            }
            getMenuBeanByTag(selectedTag)?.let {
                it.showing = true
                menuList.add(it)
            }
        }
        // Added without a repeat check. Because this tag always yields a bean, every list from
        // generateSeqIcons ends with the more-funs entry.
        val moreFunsBean = getMenuBeanByTag(TITLE_MORE_FUNS)
        if (moreFunsBean != null) {
            moreFunsBean.showing = true
            menuList.add(moreFunsBean)
        }
    }

    /**
     * No repeat check is made. The output follows mOriginEntrances directly: disabled tags are
     * dropped and hidden ones are kept with showing set to false.
     */
    private fun initAllIcons(menuList: MutableList<MenuListBean>, hiddenIconTagsList: List<String>?) {
        for (selectedTag in mOriginEntrances) {
            if (TITLE_MORE_FUNS == selectedTag) {
                continue
            }
            getMenuBeanByTag(selectedTag)?.let {
                //hiddenIconTagsList是否为空
                it.showing = hiddenIconTagsList == null || !hiddenIconTagsList.contains(selectedTag)
                menuList.add(it)
            }
        }
    }

    /**
     * Mutates the given beans in place. A null list does nothing, and a list without the
     * fake-report entry is left unchanged.
     */
    fun updateFakeReportIcon(menuList: List<MenuListBean>?) {
        if (menuList == null) {
            return
        }
        for (menuBean in menuList) {
            if (TITLE_FAKE_REPORT == menuBean.tag) {
                // Reads the FAKEREPORTREDDOT preference on every call. The break means only the
                // first matching bean is updated.
                menuBean.showRed = PreferenceUtils.getBoolean("FAKEREPORTREDDOT")
                break
            }
        }
    }

    //过滤是否含有固定入口的信息
    @JvmStatic
    fun isFixedEntrance(title: String?): Boolean {
        // Compares display titles, not tags, against three resolved string resources. The match
        // follows whatever text those resources currently resolve to, and a tag string passed in
        // would never match.
        return TextUtils.equals(
            title,
            UiUtils.getString(R.string.title_pre_build_unit)
        )
                || TextUtils.equals(title, UiUtils.getString(R.string.title_except))
                || TextUtils.equals(title, UiUtils.getString(R.string.title_grid_check))
    }

    /**
     * 根据[enable]添加或移除“更多功能”入口
     */
    fun setMoreFunsEnable(enable: Boolean, menuList: MutableList<MenuListBean>?) {
        // Builds a new more-funs bean and appends it to the end without checking for an existing
        // entry, so two calls add two entries. With a null list the bean is built and then
        // discarded.
        if (enable) {
            getMenuBeanByTag(TITLE_MORE_FUNS)?.let {
                it.showing = true
                menuList?.add(it)
            }
        } else {
            if (menuList == null) {
                return
            }

            // The break is required. With the standard list iterators, continuing a for-each after
            // remove throws ConcurrentModificationException. Stopping at the first match avoids
            // that and also means only the first more-funs entry is removed.
            for (bean in menuList) {
                if (TITLE_MORE_FUNS == bean.tag) {
                    menuList.remove(bean)
                    break
                }
            }
        }
    }

    //拼接当前的tag串，与[originTags]相同时返回null
    fun getIconTagsIfChange(menuListBeans: MutableList<MenuListBean>?, originTags: String?): String? {
        // Joins tags in list order, each followed by a comma, and skips more-funs so its position
        // never counts as a change. Example: beans study, home, more-funs give "study,home,". A
        // null list gives "".
        val sb = StringBuilder()
        if (menuListBeans != null) {
            for (menuBean in menuListBeans) {
                if (TITLE_MORE_FUNS == menuBean.tag) {
                    continue
                }
                sb.append(menuBean.tag)
                sb.append(",")
            }
        }

        // Returns null only when the joined string equals originTags exactly, including the
        // trailing comma. A null originTags never equals the joined string, so an empty list with
        // null originTags returns "" rather than null.
        return if (TextUtils.equals(sb.toString(), originTags)) {
            null
        } else sb.toString()
    }

    /**
     * Uses the same format as getIconTagsIfChange, each item followed by a comma, so the two
     * outputs can be compared directly. Example: [study, home] gives "study,home,". An empty list
     * gives "".
     */
    fun transListToStr(strList: List<String>): String {
        val sb = StringBuilder()
        for (str in strList) {
            sb.append(str)
            sb.append(",")
        }
        return sb.toString()
    }

    /**
     * 当前的界面中的所有tab：如果开关中没找到则不展示
     */
    var mOriginEntrances = arrayOf(
        TITLE_EXCEPT_HANDLER,
        TITLE_PREBUILD,
        TITLE_GRID_INSPECTION,
        TITLE_DEPT_WANTED,
        TITLE_HANDSEND,
        TITLE_GOODS_MANAGE,
        TITLE_TERMINAL_SHOT,
        TITLE_SECURITY_CHECK,
        TITLE_TASK_MARKET,
        TITLE_HEAVYCARGO,
        TITLE_COLD_TRANSPORT,
        TITLE_KEY_CUSTOMER,
        TITLE_SAME_CITY_SEND,
        TITLE_MORNING_HANDOVER,
        TITLE_SCHOOL_SHELF,
        TITLE_CAGE_OPT,
        TITLE_LABEL_PRINT,
        TITLE_ORIGIN_FORMARD,
        TITLE_LOOP_CONTAINER,
        TITLE_WINE_BUILD,
        TITLE_VEHICLE_OPT,
        TITLE_HK_SHELF,
        TITLE_FAKE_REPORT,
        TITLE_PI_BOX_CANGGUAN,
        TITLE_PAI_BOX_DOOR,
        TITLE_DUAN_TU_LING_DAN,
        TITLE_KUAI_DOU,
        TITLE_RFID_BIND,
        TITLE_SUB_MAIN_SORT,
        TITLE_TURN,
        TITLE_MORE_FUNS,
        TITLE_CAR_POOL,
        TITLE_HIGH_VALUE,
        TITLE_FREIGHT_BIG,
        TITLE_KERRY_FORWARD,
        TITLE_PREBUILD_CONTAINER,
        TITLE_CONTAINER_DELETE,
        TITLE_SPECIAL,
        TITLE_BUILD_BAG,
        TITLE_BIG_CLEAR,
        TITLE_STUDY,
        TITLE_HOME,
        TITLE_COLD,
        TITLE_TRANFERS,
        TITLE_NONE_PEOPLE,
        TITLE_UGV_LOAD_UNLOAD,
        TITLE_BIND_ASSET,
        TITLE_RETENTION_PART,
        TITLE_COLD_CABINET,
        TITLE_SINGLE_ENTER_WAREHOUSE,
        TITLE_QUERY_LOADING,
        TITLE_CHECK_BOX,
        TITLE_DELIVERY_LIST,
        TITLE_LOAD_UNLOAD,
        TITLE_SEAL,
        TITLE_COLD_SORT_CAGE,
        TITLE_NEXT_CRAS,
        TITLE_RETURN,
        TITLE_OUTSIDE_SEND,
        TITLE_BIG_LOAD,
        TITLE_SL_USE_WAYBILL,
        TITLE_SZ_SAME_LOAD,
        TITLE_SZ_SAME_UNLOAD,
        TITLE_CHANGE_VEHICLE
    )
    /**
     * 将[SortedList]转为列表
     * @param sortedList 为空时返回空列表
     */
    @JvmStatic
    fun transSortedListToList(sortedList: SortedList<MenuListBean>?): MutableList<MenuListBean> {
        // A null input returns a new empty mutable list. Otherwise the result is a new list
        // holding the same bean references, so later adds or removes on it do not change
        // sortedList, but edits to a bean's fields are seen through both.
        val menuList = arrayListOf<MenuListBean>()
        if (sortedList == null) {
            return menuList
        }
        // Copies by index from 0 to size() - 1, so the result keeps sortedList's order as it is at
        // the time of the call.
        for (index in 0 until sortedList.size())
            menuList.add(sortedList[index])
        return menuList
    }
}
