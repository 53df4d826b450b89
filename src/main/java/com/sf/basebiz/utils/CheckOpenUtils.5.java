package com.sf.basebiz.utils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.PreferenceUtils;

// Getters that read feature switches and thresholds from preferences, plus a callback interface and a rethrow helper.
public class CheckOpenUtils {

    /**
     * 新零售建包是否走特殊字符校验（默认为true）
     */
    public boolean getBuildSpecCharSwitch() {
        // Every getter reads the store on each call and keeps no copy, so a value written
        // elsewhere is seen on the next call. The key literal is the only link to the writer, and
        // a key that matches nothing quietly returns the default.
        return PreferenceUtils.getBoolean("buildSpecCharSwitch", true);
    }

    /**
     * OMS 时效升级/庆分成开关
     */
    public boolean getOmsChangeTimeSwitch() {
        return PreferenceUtils.getBoolean("omsChangeTimeSwitch", false);
    }

    /**
     * 问题件外部客户点时间升级开关.
     */
    public int getHkChangeTimeSwitch() {
        // It is stored as an int although named a switch, and an unset key reads as 0.
        return
                PreferenceUtils.getInt("hkClientChangeTimeSwitch", 0);
    }

    /**
     * 问题件城际快线外部升级是否关闭. true：关闭外部升级, false：开启外部升级
     */
    public boolean getIntraCityChangeTimeSwitch() {
        // The sense is inverted: true closes the external upgrade, and the default true keeps it
        // closed until configured.
        return PreferenceUtils.getBoolean("intraCityChangeTimeSwitch", true);
    }

    /**
     * 一键到件派送时间是否可编辑. true:可编辑，false:不可编辑
     */
    public boolean getAllArriveDispatchSwitch() {
        // The default true keeps the dispatch time editable when the key is unset.
        return PreferenceUtils.getBoolean("allArriveDispatchSwitch", true);
    }

    /**
     * 问题件vip cod退货回仓改派派送时间开关
     */
    public int getVipCodDispatchSwitch() {
        // The key says "Return" while the getter name does not. Search by the key to find where it
        // is written.
        return PreferenceUtils.getInt("vipCodReturnDispatchSwitch", 0);
    }

    /**
     * 63回仓开关.true:不拦截，false:拦截
     */
    public boolean getBackWarehouse63Switch() {
        // true lets the item through. The default false means an unset key intercepts.
        return PreferenceUtils.getBoolean("backWarehouse63Switch", false);
    }

    /**
     * 117回仓开关.true:不拦截，false:拦截
     */
    public boolean getBackWarehouse117Switch() {
        // It has the same inverted sense as the 63 switch, so the default false intercepts.
        return PreferenceUtils.getBoolean("backWarehouse117Switch", false);
    }

    /**
     * 紧急联系人电话是否必填.
     */
    public boolean getEmergencyPhoneSwitch() {
        return PreferenceUtils.getBoolean("emergencyPhoneSwitch", false);
    }

    /**
     * 同城大票是否拦截. 同城单票重量等于或者大于这个参数才会弹窗拦截；未配置或不大于0时取500
     */
    public int getInnerCityMaxValue() {
        // The -1 default only marks an absent key. Absent, 0 and any negative value all give 500,
        // while a stored 800 gives 800.
        if (PreferenceUtils.getInt("innerCityMaxValueSwitch", -1) <= 0) {
            return 500;
        } else {
            return PreferenceUtils.getInt("innerCityMaxValueSwitch", -1);
        }
    }

    /**
     * 建包是否进行绑运单号的校验开关
     */
    public boolean getBuildWithCountCheck() {
        return PreferenceUtils.getBoolean("buildBagWithCountCheck", true);
    }

    /**
     * 问题件关联运单编辑开关
     */
    public boolean getExceptRelateWaybillSwitch() {
        return PreferenceUtils.getBoolean("exceptRelateWaybillSwitch", false);
    }

    /**
     * 问题件成本核报开关
     */
    public boolean getExceptCostReportClaimSwitch() {
        return PreferenceUtils.getBoolean("exceptCostReportClaimSwitch", false);
    }

    /**
     * 问题件滞留回退回复信息修改时效
     */
    public boolean getExceptBackReasonCloseSwitch() {
        return PreferenceUtils.getBoolean("exceptBackReasonCloseSwitch", false);
    }

    /**
     * 问题件滞留退件回复信息修改时效
     */
    public boolean getExceptBackInputCloseSwitch() {
        return PreferenceUtils.getBoolean("exceptBackInputCloseSwitch", false);
    }

    /**
     * 问题件二级扫描-多寄件人校验
     */
    public boolean getExceptMoreClientSwitch() {
        return PreferenceUtils.getBoolean("exceptMoreClientSwitch", false);
    }

    /**
     * 问题件退回件是否校验84
     */
    public boolean getExceptBack84Switch() {
        return PreferenceUtils.getBoolean("exceptBack84Switch", false);
    }

    /**
     * 同城加入路由字符数判断的开关,获取同城加入路由字符数判断
     */
    public int getSameCityICWT() {
        return PreferenceUtils.getInt("samecityicwt", 0);
    }

    /**
     * 同城的判断规则，是否采用新的判断标准。
     * 旧的判断条件：判断流向
     * 新的判断条件：判断route_Code是否同城
     */
    public boolean getSameCityNewModelSwitch() {
        // false-旧模式 true-新模式
        return PreferenceUtils.getBoolean("sameCityNewModelSwitch", false);
    }

    /**
     * 上海地区的分拣规则,按照新的规则进行分拣
     */
    public boolean getShanghaiSortNewMode() {
        return PreferenceUtils.getBoolean("shanghaiSortNewMode", false);
    }

    /**
     * 分拣是否开启人工干预,开关后端控制.
     */
    public boolean getBspCheckSwitch() {
        return PreferenceUtils.getBoolean("bspCheckSwitch", true);
    }

    /**
     * Aoi 地址扫描开关
     */
    public boolean getAoiPointFlag() {
        return PreferenceUtils.getBoolean("aoi_point_flag", true);
    }

    /**
     * cod/代收货款开关
     */
    public int getCodAndCollectSwitch() {
        return PreferenceUtils.getInt("codAndCollectSwitch", 0);
    }

    public boolean getUnloadWithMoreVehicleSwitch() {
        return PreferenceUtils.getBoolean("unloadWithMoreVehicleSwitch", false);
    }

    /**
     * 运单取消开关： 默认关闭 1 开启自取运单+自揽单 2 开启自取运单+自揽单+旧件运单(包含集单的旧件)
     */
    public int getCancelOrderSwitch() {
        // The default 0 keeps cancellation off. Level 2 covers everything level 1 does and adds
        // old-item waybills.
        return PreferenceUtils.getInt("cancelOrderSwitch", 0);
    }

    /**
     * 预建包上车带查验包的拦截开关
     */
    public boolean getNcFlagSwitch() {
        return PreferenceUtils.getBoolean("ncFlagSwitch", true);
    }

    /**
     * 仓内二维码刷新时间(单位：秒)
     */
    public int getSelfWarehouseQrRefreshDuration() {
        // No default is given, so an unset duration is whatever the one-argument getInt yields.
        // Nothing here keeps it positive before it is used as seconds.
        return PreferenceUtils.getInt("selfWarehouseQrRefreshDuration");
    }

    /**
     * 合单集包获取大客户货物称量是否判断包含
     */
    public boolean getCustomerVipShopBtWeight() {
        return PreferenceUtils.getBoolean("customerVipShopIsBtWeigh", true);
    }

    public boolean getOmcsUnloadHighRiskSwitch() {
        return PreferenceUtils.getBoolean("omcsUnloadHighRiskSwitch", true);
    }

    /**
     * 卸车提示框是否显示详细信息标识
     */
    public boolean getOmcsUnloadUnlockDetailSwitch() {
        return PreferenceUtils.getBoolean("omcsUnloadUnlockDetailSwitch", true);
    }

    public boolean getSfRedemptionSwitch() {
        // The key carries "Intercept" though the getter name does not. Search by the key, not the
        // method name.
        return PreferenceUtils.getBoolean("sfRedemptionInterceptSwitch", true);
    }

    /**
     * 获得是否有音效开关，通过tts
     */
    public boolean getIsFwTipSound() {
        return PreferenceUtils.getBoolean("isFwTipSound", true);
    }

    /**
     * 保修单拦截开关.
     */
    public boolean getSpecialWarrantyInterceptSwitch() {
        return PreferenceUtils.getBoolean("specialWarrantyInterceptSwitch", false);
    }

    /**
     * 保冷单拦截开关.
     */
    public boolean getSpecialColdInterceptSwitch() {
        return PreferenceUtils.getBoolean("specialColdInterceptSwitch", false);
    }

    /**
     * 语音播报开关, 默认0
     */
    public int getVoiceSpeakSwitch() {
        return PreferenceUtils.getInt("voiceSpeak", 0);
    }

    public int getOnlineRejectSwitch() {
        return PreferenceUtils.getInt("onlineReject", 0);
    }

    public boolean getIsAppleTipSoundToast() {
        return PreferenceUtils.getBoolean("isAppleTipSoundToast", true);
    }

    /**
     * 获取预约配送运单是否消息提醒.
     *
     * @return 0：不提示 1：提示 默认为1
     */
    public int getAppointmentDeliveryNotice() {
        return PreferenceUtils.getInt("appointmentDelivery", 1);
    }

    /**
     * 获取建包/上车开拆扫描开关.
     *
     * @return 0：无校验 1：拦截 2：消息提醒。默认为0
     */
    public int getUnpackingInspectionSwitch() {
        return PreferenceUtils.getInt("isUnpackingInspectionSwitch", 0);
    }

    public boolean getWiBillSwitch() {
        // The key starts with upper-case "WI" and keys are case-sensitive, so the spelling must
        // match the writer exactly.
        return PreferenceUtils.getBoolean("WIBillSwitch", true);
    }

    public boolean getMixHeavyFlagSwitch() {
        return PreferenceUtils.getBoolean("mixHeavyFlagIntercept", true);
    }

    /**
     * 日志调试地址开关，默认0
     */
    public int getLogUploadSwitch() {
        return PreferenceUtils.getInt("logAddrSwitch", 0);
    }

    /**
     * 拦截问题件开关
     */
    public boolean getInterceptAFlagSwitch() {
        return PreferenceUtils.getBoolean("interceptAFlagSwitch", true);
    }

    /**
     * 分离散件开关
     */
    public boolean getSeparateAFlagSwitch() {
        return PreferenceUtils.getBoolean("separateAFlagSwitch", true);
    }

    /**
     * 获取日志上报频率
     */
    public int getLogUploadRate() {
        // An unset key reads as 250. No unit is fixed here.
        return PreferenceUtils.getInt("logUploadRate", 250);
    }

    public boolean getLuopanRouteT68Switch() {
        return PreferenceUtils.getBoolean("luopanRouteT68Switch", false);
    }

    /**
     * 获取顺丰优选预建包拦截开关
     *
     * @return 0-不拦截 1-拦截 2-弹窗提醒
     */
    public int getInterceptPrebuildFreshShipmentSwitch() {
        return PreferenceUtils.getInt(
                "interceptPrebuildFreshShipmentSwitch",
                0);
    }

    /**
     * 获取信标变动长按钮触发时长(ms)
     */
    public int getLoadChangedBeaconsRate() {
        // An unset key gives a 600 ms press.
        return PreferenceUtils.getInt("loadChangedBeaconsRate",
                600);
    }

    /**
     * 获取相机是否启用
     */
    public boolean getOpenCameraState() {
        // No default is passed, so the unset state follows the one-argument getBoolean overload.
        return PreferenceUtils.getBoolean("openCamera");
    }

    /**
     * 获取临时建包和自卸箱装包上车闭环开关
     *
     * @return true 走T678新流程  false走老流程
     */
    public boolean getIsTSixOrTSevenSwitch() {
        return PreferenceUtils.getBoolean("isTSixOrTSevenSwitch", false);
    }

    /**
     * 慢件云仓使用分拣运单编码提示的开关变量
     */
    public boolean getSlowWaybillTypeCodeTips() {
        return PreferenceUtils.getBoolean("isSlowWaybillTypeCodeTips", false);
    }

    public boolean getSelectTailCargoSwitch() {
        return PreferenceUtils.getBoolean("selectTailCargoSwitch", false);
    }

    /**
     * 是否开启HttpDns
     */
    public boolean getHttpDns() {
        return PreferenceUtils.getBoolean("http_dns", false);
    }

    /**
     * 集中创单覆盖单拦截
     */
    public boolean getStockUpInterceptSwitch() {
        return PreferenceUtils.getBoolean("stock_up_intercept", false);
    }

    /**
     * 冷托登车是否需要账号管理
     */
    public boolean getColdtrayEmpCodeManageSwitch() {
        return PreferenceUtils.getBoolean("coldtrayEmpCodeManage", false);
    }

    /**
     * 单证跨仓签收拦截开关
     * 是否拦截：1不拦截，2拦截
     */
    public static int getCarnetBillInwarehouseInterceptSwitch() {
        // This method is static, unlike most getters here, so it can be called without an
        // instance. An unset key gives 1, meaning no interception.
        return PreferenceUtils.getInt("carnet_inwarehouse_intercept", 1);
    }

    /**
     * 单证不在在库拦截开关
     * 是否拦截：1不拦截，2拦截
     */
    public static int getCarnetBillNotInwarehouseInterceptSwitch() {
        // It uses the same 1/2 scale as the cross-warehouse switch, but an unset key gives 2, so
        // this check intercepts by default.
        return PreferenceUtils.getInt("carnet_not_inwarehouse_intercept", 2);
    }

    public boolean getOmcsSealWithPlateSwitch() {
        return PreferenceUtils.getBoolean("omcsSealWithPlateNoSwitch", false);
    }

    /**
     * 是否执行运力网营车检
     */
    public boolean getOmcsVehicleCheckSwitch() {
        return PreferenceUtils.getBoolean("omcsVehicleCheckSwitch", false);
    }

    /**
     * 新建多包件允许上车的包是否走航空违禁物品检查（控制客户端开关）
     */
    public boolean getAirlineContrabandSwitch() {
        // The client and server switches live on separate keys and are both off by default.
        // Turning one on leaves the other unchanged.
        return PreferenceUtils.getBoolean("airlineContrabandSwitch", false);
    }

    /**
     * 新建多包件允许上车的包是否走航空违禁物品检查（控制服务端开关）
     */
    public boolean getAirlineContrabandSwitchV2() {
        return PreferenceUtils.getBoolean("airlineContrabandSwitchV2", false);
    }

    /**
     * 配置-看板优化刷新功能（控制客户端开关）
     */
    public boolean getKanbanRefreshOptimize() {
        return PreferenceUtils.getBoolean("kanban_refresh_optimize", false);
    }

    /**
     * 查验不过的异常数据是否上传日志
     * boolean类型
     */
    public boolean getCheckFailedLogToUploadSwitch() {
        return PreferenceUtils.getBoolean("check_failed_log_to_upload", false);
    }


    /**
     * 格口纠错功能
     */
    public boolean getGridSupportCorrectSwitch() {
        return PreferenceUtils.getBoolean("gridSupportCorrectSwitch", false);
    }

    /**
     * 包裹按体积计价，重量拦截
     */
    public boolean getPriceByMeterInterceptSwitch() {
        return PreferenceUtils.getBoolean("price_by_meter_interept_switch", false);
    }

    /**
     * 苹果相关单子分拣拦截开关（服务端下发）
     */
    public boolean getAppleBillSortInterceptSwitch() {
        return PreferenceUtils.getBoolean("apple_bill_sort_interept_switch", false);
    }

    /**
     * 苹果相关单子派件拦截开关（服务端下发）
     */
    public boolean getAppleBillDeliveryInterceptSwitch() {
        return PreferenceUtils.getBoolean("apple_bill_delivery_interept_switch", false);
    }

    /**
     * 格口纠错-AOI点在R10内的大票运单列表选择开关
     */
    public boolean getGridAoiR10AllPickSwitch() {
        return PreferenceUtils.getBoolean("grid_inspection_aoi_r10_all_pick_switch", true);
    }

    /**
     * 蚂蚁+ 飞蚁对外销售 开关（服务端下发）
     */
    public boolean getFlyAntsInterceptSwitch() {
        return PreferenceUtils.getBoolean("fly_ants_intercept_switch", false);
    }

    /**
     * 蚂蚁 + 飞蚁非处置平台拦截 开关（服务端下发）
     */
    public boolean getJiangxinInterceptSwitch() {
        return PreferenceUtils.getBoolean("jiangxin_intercept_switch", false);
    }

    /**
     * 木托框打包开关设置
     * 设置0为不开启木托框打包，
     * 设置1为开启强制查验即木托框打包，
     * 设置2为提示可查验即木托框打包 默认是0
     * 收件/建包/派件/分拣类型
     */
    public int getWoodenPackingSwitch() {
        return PreferenceUtils.getInt("wooden_packing_switch", 0);
    }

    /**
     * 安检是否允许修改大小件
     * <p>
     * 默认false不允许
     */
    public boolean getAllowModifySizeSwitch() {
        return PreferenceUtils.getBoolean("allowModifyPackagingSizeSwitch", false);
    }

    /**
     * 是否上传oss日志存储服务
     */
    public boolean getLogUploadOssSwitch() {
        return PreferenceUtils.getBoolean("upload_oss_switch", false);
    }

    public boolean getOmcsRefactorSwitch() {
        return PreferenceUtils.getBoolean("omcsRefactorSwitch", false);
    }

    public boolean getWeightOmcsRefactorSwitch() {
        return PreferenceUtils.getBoolean("weightOmcsRefactorSwitch", false);
    }

    /**
     * 获取香港运力网改造的开关
     * <p>
     * 默认关闭
     */
    public boolean getHkOmcsCustomizeSwitch() {
        return PreferenceUtils.getBoolean("hkOmcsCustomizeSwitch", false);
    }

    /**
     * 获取（建包上车优化）的开关
     */
    public boolean getBuildToLoadSwitch() {
        return PreferenceUtils.getBoolean("buildToLoadSwitch", false);
    }

    /**
     * 获取城配格口上车的开关
     */
    public boolean getGridLoadVehicleSwitch() {
        return PreferenceUtils.getBoolean("gridLoadVehicleSwitch", false);
    }

    /**
     * 创建临时包第一步用此开关
     */
    public boolean getCreateTempBagSwitch() {
        return PreferenceUtils.getBoolean("createTempBagSwitch", false);
    }

    public boolean getVirtualVehicleTypeSwitch() {
        return PreferenceUtils.getBoolean("virtualVehicleSwitch", false);
    }

    /**
     * 获取无操作闲置时长.
     */
    public int getNoActionTimeout() {
        return PreferenceUtils.getInt("noActionTimeout", 0);
    }

    public boolean getCovidCtrlSwitch() {
        return PreferenceUtils.getBoolean("covidCtrlSwitch", false);
    }

    public boolean getErrorSortInterceptSwitch() {
        return PreferenceUtils.getBoolean("errorSortForInterceptSwitch", false);
    }

    /**
     * Both memory thresholds default to 80, and nothing here bounds them.
     */
    public int getLowRamThreshold() {
        return PreferenceUtils.getInt("low_ram_threshold", 80);
    }

    public int getLowRomThreshold() {
        return PreferenceUtils.getInt("low_rom_threshold", 80);
    }

    public boolean getLowMemorySwitch() {
        return PreferenceUtils.getBoolean("low_mem_switch", false);
    }

    public int getBigCustomVipshopIndividualWeightSwitch() {
        // The name says switch, but it returns the raw int with no default and no range check.
        return PreferenceUtils.getInt("big_custom_individual_weight");
    }

    public boolean getCheckStoreWareHouseArea() {
        // The key is all upper case. Keys are case-sensitive, so a writer using another case would
        // not be seen and true would come back.
        return PreferenceUtils.getBoolean("CHECK_STOREWAREHOUSE_AREA", true);
    }

    /**
     * 封车笼子的开关
     */
    public boolean getSortCageSwitch() {
        return PreferenceUtils.getBoolean("sortCageSwitch", false);
    }

    /**
     * 预装车超时未匹配开关
     */
    public int getAdvanceLoadOverTimeIntercept() {
        // This is read with no default. The hour count below is stored under a separate key.
        return PreferenceUtils.getInt("ADVANCElOAD_OVERTIME_INTERCEPT");
    }

    /**
     * 预装车超时小时数，最少为1
     */
    public int getAdvanceLoadOverTime() {
        // No default is passed here, so an absent key yields whatever the one-argument getInt
        // returns. Any result below 1 is raised to 1: 0 or -5 gives 1 hour, and 6 gives 6.
        if (PreferenceUtils.getInt("ADVANCELOAD_OVERTIME") < 1) {
            return 1;
        } else {
            return PreferenceUtils.getInt("ADVANCELOAD_OVERTIME");
        }
    }

    public boolean getBigCustomLoadNoTaskRefactSwitch() {
        return PreferenceUtils.getBoolean("big_custom_no_task_refact_switch", false);
    }

    public int getFinanceSortInterceptSwitch() {
        return PreferenceUtils.getInt("finance_sort_intercept_switch", 0);
    }

    public boolean getFinanceNewSortRuleSwitch() {
        return PreferenceUtils.getBoolean("finance_new_sort_rule_switch", false);
    }

    public boolean getNotOpenBagSwitch() {
        return PreferenceUtils.getBoolean("not_open_bag_switch", true);
    }

    public boolean getDeliveryExpress15kgSwtich() {
        return PreferenceUtils.getBoolean("DELIVERY_EXPRESS_15KG_SWTICH", true);
    }

    /**
     * 专车消杀开关
     */
    public boolean getDisinfectionSwitch() {
        return PreferenceUtils.getBoolean("disinfection_switch", false);
    }

    /**
     * 快运时效审核开关
     */
    public boolean getTimenesslessSwitch() {
        return PreferenceUtils.getBoolean("timenessless_switch", false);
    }

    public int getKyBigSpecialSwitch() {
        // Unlike most int switches here, an unset key reads as 2, not 0.
        return PreferenceUtils.getInt("ky_big_specail_switch", 2);
    }

    /**
     * 消杀拦截开关
     * 默认值为0（0：不拦截；1：拦截；2：弹窗提醒）
     * 异常、发货（一票多件不进行关联运单拦截）
     */
    public int getGermicidalActionInterceptSwitch() {
        return PreferenceUtils.getInt("germicidal_action_intercept_switch", 0);
    }

    /**
     * 获取防疫类货品开关
     */
    public boolean getAntiepidemicGoodsSwitch() {
        return PreferenceUtils.getBoolean("antiepidemic_goods_switch", true);
    }

    /**
     * 疫苗运单复测拦截开关
     */
    public boolean getCastThanRetestSwitch() {
        return PreferenceUtils.getBoolean("cast_than_retest_switch", true);
    }

    /**
     * 中央仓拦截开关(0：不拦截；3：仅弹窗提醒)
     */
    public int getCentralWarehouseInterceptSwitch() {
        // No default is passed. The doc names only 0 and 3, and any other stored value passes
        // through unchanged.
        return PreferenceUtils.getInt("central_warehouse_intercept_switch");
    }

    /**
     * 泰国消杀入库拦截开关，默认为0(0-不拦截 1-拦截 2-弹窗提醒)
     */
    public int getGermicidalStockSwitch() {
        return PreferenceUtils.getInt("germicidal_stock_inter_switch", 0);
    }

    /**
     * 泰国大体积大重量拦截开关
     */
    public int getSpecHighFigureSwitch() {
        return PreferenceUtils.getInt("spec_high_figure_intercept_switch", 0);
    }

    /**
     * 冷链异常是否上报经纬度开关
     */
    public boolean getLoadColdReportSwitch() {
        return PreferenceUtils.getBoolean("load_cold_report_switch", true);
    }

    /**
     * 卸车上报经纬度开关
     */
    public boolean getUnloadColdReportSwitch() {
        return PreferenceUtils.getBoolean("unload_cold_report_switch", true);
    }

    /**
     * 卸车上报回传接口开关
     */
    public boolean getUnloadColdReportCommitSwitch() {
        return PreferenceUtils.getBoolean("unload_cold_report_commit_switch", true);
    }

    /**
     * 分销类store_ware_house二维码变化的时间点值，单位min
     */
    public int getFengxiaolenStoreWareHouseQrTime() {
        // The value is in minutes, and an unset key gives 0.
        return PreferenceUtils.getInt("fengxiaolen_store_warehouse_qr_time", 0);
    }

    public boolean getSortUnloadOptimizeSwitch() {
        return PreferenceUtils.getBoolean("sort_unload_optimize", false);
    }

    // 新箱式车门店主干逻辑
    public int getSubMainLoadVehicleSwitch() {
        return PreferenceUtils.getInt("subMainTempBagLoadVehicle", 0);
    }

    // 新箱式车门店主干逻辑
    public int getSubMainBuildBagSwitch() {
        return PreferenceUtils.getInt("subMainBuildBagSwitch", 0);
    }

    // 新箱式车门店主干逻辑
    public int getSubMainMustBuildBagSwitch() {
        return PreferenceUtils.getInt("subMainMustBuildBag", 0);
    }

    public boolean getBailunBagNoSwitch() {
        return PreferenceUtils.getBoolean("bailunGridBuildBagWithoutBagNo", false);
    }

    public boolean getEasyStolenSwitch() {
        return PreferenceUtils.getBoolean("easy_stolen_switch", false);
    }

    /**
     * 网络收集端请求耗时
     */
    public boolean getGatherTimeForRequestSwitch() {
        return PreferenceUtils.getBoolean("gatherTimeForRequestSwitch", false);
    }

    /**
     * 网络请求阀值
     */
    public int getGatherHttpTimeThreshold() {
        // An unset key gives 500. The key is separate from the same-city weight limit that also
        // defaults to 500.
        return PreferenceUtils.getInt("gatherHttpTimeThreshold", 500);
    }

    /**
     * 同城分拣收货判断是否属于同城依据服务端下发的route_code判断，默认关闭
     */
    public boolean getSameCityJudgePisRouteCodeSwitch() {
        return PreferenceUtils.getBoolean("same_city_sort_judge_pis_route_code", false);
    }

    /**
     * 获取toast或者弹框是否需要收集的开关
     * @return 默认关闭
     */
    public boolean getRemindToastOrDialogGatherSwitch() {
        return PreferenceUtils.getBoolean("remind_toast_or_dialog_gather_switch",false);
    }

    /**
     * 图片识别压缩开关
     */
    public boolean getOcrPicCompressSwitch() {
        return PreferenceUtils.getBoolean("ocr_pic_compress_switch", false);
    }

    /*
     大网建包上车下发目的地校验开关
      */
    public boolean getBignetBuildBagVerifyDestSwitch() {
        return PreferenceUtils.getBoolean("buildbag_verify_destination_switch", false);
    }

    public boolean getReactnativeBigWaybill() {
        return PreferenceUtils.getBoolean("reactnative_big_waybill", false);
    }

    public boolean getSealTakePhotoSwitch() {
        return PreferenceUtils.getBoolean("seal_take_photo_switch", false);
    }


    public boolean getShowPushMsgDialogSwitch() {
        return PreferenceUtils.getBoolean("show_push_msg_dialog_switch", false);
    }

    public boolean getVehicleUiStyleSwitch() {
        return PreferenceUtils.getBoolean("vehicle_ui_style", false);
    }

    public boolean getAlVehicleUiStyleSwitch() {
        return PreferenceUtils.getBoolean("al_vehicle_ui_style", false);
    }

    public int getMainPageSkinSwitch() {
        return PreferenceUtils.getInt("home_page_skin_switch", 0);
    }

    public boolean getTaiwanDomain() {
        return PreferenceUtils.getBoolean("taiwan_domain", false);
    }

    /**
     * 获取无单号拦截开关
     */
    public boolean getPackageNoInterceptSwitch() {
        return PreferenceUtils.getBoolean("usePackageNoInterceptSwitch", false);
    }

    /**
     * 版本热更换皮肤使用的开关
     */
    public int getSkinThemeSwitch() {
        return PreferenceUtils.getInt("skin_theme_switch", 0);
    }

    /**
     * 木托框打包拦截开关
     */
    public boolean getWoodenFrame() {
        return PreferenceUtils.getBoolean("use_woodenFrame", false);
    }

    /**
     * 添加包到箱体功能开关，默认是关闭
     */
    public boolean getAddBagToContainerSwitch() {
        return PreferenceUtils.getBoolean("add_bag_to_container_switch", false);
    }

    /**
     * 批量完成的prebuild扫描的开关
     * 默认关闭
     */
    public boolean getBatchSupportForPrebuildSwitch() {
        return PreferenceUtils.getBoolean("batch_support_for_prebuild", false);
    }

    /**
     * 是否关闭实名极照片上传摄像头权限校验的开关
     */
    public boolean getCloseDbReceiver() {
        return PreferenceUtils.getBoolean("closeDbReceiver", false);
    }

    /**
     * 获取天气报警拦截开关
     */
    public boolean getCheckWeatherInfoSwitch() {
        return PreferenceUtils.getBoolean("checkWeatherInfoSwitch", false);
    }

    /**
     * 获取天气报警拦截开关 (只对解封完成接口有效)
     */
    public boolean getCheckWeatherWhenUnseal() {
        // This key is separate from checkWeatherInfoSwitch, so the unseal check can be on while
        // the general one is off.
        return PreferenceUtils.getBoolean("checkWeatherWhenUnseal", false);
    }

    /**
     * 建包建包原生化 到仓直接走原生方案
     */
    public boolean getOpenBuildNew() {
        return PreferenceUtils.getBoolean("open_build_new", false);
    }

    /**
     * 是否走RN的称重流程(服务端下发开关控制)
     */
    public boolean getUseWeightRn() {
        return PreferenceUtils.getBoolean("useWeightRn", false);
    }

    /**
     * 材料超重开关 默认关闭
     */
    public boolean getMaterialTwoMuchTipSwitch() {
        return PreferenceUtils.getBoolean("two_much_material", false);
    }

    /**
     * 所有机构 动态分拣生效
     * 默认关闭
     */
    public boolean getDynamicSortModelDeptSwitch() {
        return PreferenceUtils.getBoolean("dynamic_sort_model_dept", false);
    }

    /**
     * 根据服务端下发新的值决定是否进入动态分拣调度地图页和更新不同的下发类型
     * 默认关闭
     * @return
     * 0- 不进入动态分拣 1- 下发全量数据（任务ID、运力、任务调度下发路线、呼叫运力时的GPS信息）2- 下发路线数据
     */
    public int getDynamicSortModelNewSwitch() {
        return PreferenceUtils.getInt("dynamic_sort_model_new", 0);
    }

    /**
     * 是否开启过标签推送标识
     */
    public boolean getOpenPushTag() {
        return PreferenceUtils.getBoolean("openPushTag", false);
    }

    /**
     * locationChangeThreshold 定位采集判定旧值的阀值(一般用于诊断定位异常，与旧定位有较大偏差值的位置所用)
     */
    public int getLocationChangeThreshold() {
        // An unset key gives 0 as the threshold.
        return PreferenceUtils.getInt("locationChangeThreshold", 0);
    }

    public boolean getAbnormalSwitch() {
        return PreferenceUtils.getBoolean("newAbnormalSwitch", false);
    }

    public boolean getInterceptSwitch() {
        // The key is "mainInterceptSwitch", not the getter name.
        return PreferenceUtils.getBoolean("mainInterceptSwitch", false);
    }

    public boolean getChangeSendTimeWaybillCountSwitch() {
        // The key begins with "except", unlike the getter name.
        return PreferenceUtils.getBoolean("exceptGetChangeSendTimeSwitch", false);
    }

    public boolean getShowNextDept() {
        return PreferenceUtils.getBoolean("ShowNextDept", false);
    }

    public boolean getVehicleMonitorSwitch() {
        return PreferenceUtils.getBoolean("vehicle_monitor_switch", false);
    }

    public int getCarnetImageCompressSizeSwitch() {
        return PreferenceUtils.getInt("carnet_image_compress_size_switch", 0);
    }

    public boolean getHighValueBoardSwitch() {
        return PreferenceUtils.getBoolean("high_value_board_switch", false);
    }

    public boolean getExceptionWantSwitch() {
        // The key is "wantReportNewSwitch", which shares no words with the getter name.
        return PreferenceUtils.getBoolean("wantReportNewSwitch", false);
    }

    // Rethrows any throwable without declaring it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so at a call site T can be inferred as
        // RuntimeException and a checked exception escapes without a throws clause. The
        // RuntimeException return never actually happens; it only lets a caller write "throw
        // rethrow$(e)" so the compiler sees that branch end.
        throw (T) thrown;
    }

    /**
     * This is a single abstract method, so a lambda can implement it. One call reports both the
     * outcome flag and an exception.
     */
    public interface CallBack {
        void onResult(boolean success, BaseException exception);
    }

}
