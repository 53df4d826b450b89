/*
 * Maps each intercept detail-scene code to a Chinese display description, one constant per scene,
 * using the same codes as the string constants in HeaderSupplementUtils. querySceneDesc is the
 * lookup: it scans values() in declaration order and returns the description of the first constant
 * whose code equals the argument. Each declared code appears once, so a lookup has at most one
 * match unless a setter creates a duplicate. The fields can be changed through public setters, so
 * such a change is seen by every user of that constant and by later lookups.
 */
package com.sf.basebiz.utils.interceptsupplement;

import android.text.TextUtils;

/**
 * desc: 拦截详细场景code
 */
public enum InterceptDetailSceneEnum {
    // 一、仓管
    SCENE_STORAGE_EMP("10000", "工号入仓"), // 工号入仓
    SCENE_STORAGE_XGJ("10001", "星管家入仓"), // 星管家入仓
    SCENE_STORAGE_TC("10002", "同城骑士入仓"), // 同城骑士入仓
    SCENE_STORAGE_HV("10003", "高价值件入仓"), // 高价值件入仓
    // 二、分拣
    SCENE_SORT_BIG_NET("10100", "大网分拣"), // 大网分拣
    SCENE_SORT_TC("10101", "同城分拣"), // 同城分拣
    SCENE_SORT_FINANCE("10102", "大营运分拣"), // 大营运分拣
    SCENE_SORT_AOI("10103", "AOI分拣"), // AOI分拣
    SCENE_SORT_TC_NEW("10104", "同城聚合分拣"), // 同城聚合分拣
    // 三、打包
    SCENE_PRBUILD("10200", "预建包"), // 预建包
    SCENE_PRBUILD_SORT("10201", "面单预分"), // 面单预分
    SCENE_WINE_PACKAGE("10300", "酒类打托"), // 酒类打托
    // 四、建袋
    SCENE_BAG_BUILD("10400", "建袋"), // 建袋
    SCENE_BAG_DELETE("10401", "袋通缉删除"), //袋通缉删除
    // 五、装笼：
    SCENE_CAGE_HK("10500", "装笼"),
    // 六、建包
    SCENE_BUILD_PACKAGE("10600", "大网建包"), //大网建包
    SCENE_BUILD_AOI("10601", "AOI建包"), //AOI建包
    SCENE_BUILD_WINE("10602", "装酒入箱"), //装酒入箱
    SCENE_BUILD_SUB_MAIN("10603", "子母件建包"), //子母件建包
    SCENE_BUILD_HEAVY_BUILD("10604", "子母件打托建包"), //子母件打托建包
    SCENE_BUILD_HV("10605", "高价值件建包"), //高价值件建包
    // 七、装笼
    SCENE_CAGE_CN("10700", "大陆装笼"), // 大陆装笼
    SCENE_CAGE_STORAGE("10701", "仓配装笼"), // 仓配装笼
    SCENE_CAGE_COLD("10702", "冷运装笼"), // 冷运装笼
    SCENE_CAGE_SM("10703", "子母件装笼"), // 子母件装笼
    SCENE_CAGE_FT("10704", "五易两冷装笼"), // 五易两冷
    SCENE_CAGE_FRAGILE("10705", "易碎件装笼"), // 易碎件
    SCENE_CAGE_HV("10706", "高价值件装笼"), // 高价值件装笼
    // 八、SOP
    SCENE_SOP_PACKAGE("10800", "SOP建包"), // SOP建包
    SCENE_SOP_CAGE("10801", "SOP装笼"), // SOP装笼
    // 九、OMCS
    SCENE_LOAD_OMCS("10900", "OMCS装车"), // OMCS装车
    SCENE_LOAD_ADVANCE("10901", "提前装车"), // 提前装车
    SCENE_LOAD_DDS("10902", "DDS装车"), // DDS装车
    SCENE_LOAD_LOCAL("10903", "落地配专车"), // 落地配专车
    SCENE_LOAD_NEW("10904", "装车新"), // 装车新
    SCENE_LOAD_COLD("10905", "冷运裸包装车"), //冷运裸包装车
    SCENE_LOAD_BATCH("10906", "批次号装车"), //批次号装车
    SCENE_LOAD_HV("10907", "OMCS高价值件装车"), //OMCS高价值件装车
    SCENE_LOAD_MORNING("10908", "晨配装车装车"), // 晨配装车
    /**
     * Seven digits: the OMCS loading code 10900 with 00 appended, for the container-selection
     * step.
     */
    SCENE_LOAD_CONTAINER("1090000", "OMCS装车-选择容器"), // OMCS装车-选择容器
    // 十、新增卸车拦截S
    SCENE_UNLOAD_OMCS("11000", "OMCS卸车"), //OMCS卸车
    SCENE_UNLOAD_BIG_NET("11001", "大网卸车"), //大网卸车
    SCENE_UNLOAD_DDS("11002", "DDS卸车"), //DDS卸车
    SCENE_UNLOAD_OMCS_HV("11003", "OMCS高价值件卸车"), //OMCS高价值件卸车
    SCENE_UNLOAD_SORT_OMCS("11100", "OMCS卸车分拣"), //OMCS卸车分拣
    SCENE_UNLOAD_SORT_BIG_NET("11101", "大网卸车分拣"), //大网卸车分拣
    SCENE_UNLOAD_SORT_OMCS_HV("11102", "OMCS高价值件卸车分拣"), //OMCS高价值件卸车分拣
    SCENE_UNLOAD_COLLECT("11103", "大网集货卸车分拣"), //大网集货卸车分拣
    SCENE_UNLOAD_OMCS_COLLECT("11104", "OMCS集货卸车分拣"), //OMCS集货卸车分拣
    SCENE_UNLOAD_OMCS_COLLECT_HV("11105", "OMCS高价值件集货卸车分拣"), //OMCS高价值件集货卸车分拣
    // 十一、纠偏、出仓
    SCENE_CORRECT_AOI("11200", "AOI纠偏"), //AOI纠偏
    SCENE_CORRECT_BIG_NET("11201", "大网纠偏"), //大网纠偏
    /**
     * Out-of-warehouse scenes, 11300 to 11305, share this group. The hand-held AOI pickup code
     * 11306 from HeaderSupplementUtils has no constant here.
     */
    SCENE_OUT_EMP("11300", "工号出仓"),
    SCENE_OUT_DDS("11301", "骑士取件"),
    SCENE_OUT_LOCAL("11302", "落地配派件出仓"),
    SCENE_OUT_SORT("11303", "分拣出仓"),
    SCENE_OUT_EMP_HV("11304", "高价值件工号出仓"),
    SCENE_OUT_DDS_HV("11305", "高价值件骑士取件"),
    // 十二、称重
    SCENE_BIG_CUSTOMER_WEIGHING("11400", "称重收件"),
    SCENE_BIG_CUSTOMER_BUILD("11401", "称重建包"),
    SCENE_BIG_CUSTOMER_PREBUILD("11402", "称重预建包"),
    SCENE_BIG_CUSTOMER_OMCS_LOAD("11403", "称重OMCS装车"),
    SCENE_BIG_CUSTOMER_ADVANCE("11404", "称重提前装车"),
    SCENE_BIG_CUSTOMER_LOAD("11405", "称重无任务装车"),
    SCENE_BIG_CUSTOMER_SUB_MAIN("11406", "称重新增子件"),
    SCENE_BIG_CUSTOMER_CONTRABAND("11407", "航空违禁品集收"),
    SCENE_BIG_CUSTOMER_BUILD_CAGE("11408", "称重装笼"),
    SCENE_BIG_CUSTOMER_BUILD_FT_CAGE("11409", "称重装笼-五易两冷"),
    /**
     * Seven digits: 11403 with 00 appended. Code 11411 from HeaderSupplementUtils has no constant
     * in this group.
     */
    SCENE_BIG_CUSTOMER_LOAD_CONTAINER("1140300", "称重OMCS装车-选择容器"), // 称重OMCS装车-选择容器
    //十三、校园+香港
    SCENE_SHELF_SCHOOL("11500", "校园上架"), // 校园上架
    SCENE_SHELF_HK("11600", "香港上架"), // 香港上架
    // 十四、大件转单
    SCENE_HEAVY_TRANSFER("11800", "大件转单"),
    // 十五、嘉里转寄
    SCENE_KERRY_FORWARD("11900", "嘉里转寄"),
    // 十六、分拣集装
    SCENE_PREBUILD_CONTAINER("12000", "分拣集装"),
    // 十七、容器集装
    SCENE_CONTAINER_BUILD("12100", "容器集装"),
    // 十八、新特品管控
    SCENE_SPECIAL_SM_PACKAGE("12200", "特品建包"),
    /**
     * Seven digits: 12200 with 00 appended, for the πBox variant.
     */
    SCENE_SPECIAL_SM_PACKAGE_PIBOX("1220000", "特品建包-πBox"),
    SCENE_SPECIAL_SM_CAGE("12201", "特品建笼"),
    SCENE_SPECIAL_SM_SORT("12202", "特品分拣"),
    SCENE_SPECIAL_SM_NO("12203", "特品出仓"),
    SCENE_SPECIAL_SM_JOINT("12204", "特品接驳"),
    SCENE_SPECIAL_SM_PALLET("12205", "特品打托"),
    // 十九、集货建包
    SCENE_BUILD_BAG_PLAN("12400", "计划建包"),
    SCENE_BUILD_BAG_HM_RFID("12401", "集货建包-RFID建包"),
    SCENE_BUILD_BAG_HM_BLUE("12402", "集货建包-循环容器"),
    SCENE_BUILD_BAG_HM_TP("12403", "集货建包-酒打托"),
    SCENE_BUILD_BAG_SH_DEPT("12404", "散货建包-网点"),
    SCENE_BUILD_BAG_SH_AOI("12405", "散货建包-AOI"),
    SCENE_BUILD_BAG_SM("12406", "新子母件建包"),
    SCENE_BUILD_BAG_LITTLE("12407", "集货建包-扁平件箱"),
    // 二十、终端拍照
    SCENE_TERMINAL_CHECK_BOX("12500", "终端拍照-开箱验视"),
    // 二十一、循环包材关联
    SCENE_BIND_ASSET("12600", "循环包材关联");

    /**
     * Not final, because setCode can replace it at runtime. Each enum constant is a single shared
     * instance, so the change applies everywhere, including to querySceneDesc matches.
     */
    private String code;
    private String desc;

    /**
     * Runs once per constant when the enum class initializes, taking values only from the
     * declarations above.
     */
    InterceptDetailSceneEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    /**
     * Changes what querySceneDesc matches for this constant from then on, for the whole process.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Example: "10104" matches SCENE_SORT_TC_NEW and returns "同城聚合分拣". "11700" and the legacy "5"
     * match nothing and fall through to the empty result. The scan is linear over the declared
     * constants.
     */
    public static String querySceneDesc(String detailScene) {
        for (InterceptDetailSceneEnum detail : values()) {
            // TextUtils.equals is null-safe and treats two nulls as equal, so a null detailScene
            // throws nothing and matches no constant while every code is non-null.
            if (TextUtils.equals(detail.getCode(), detailScene)) {
                return detail.getDesc();
            }
        }
        // Returns "" rather than null for unknown, empty or null codes.
        return "";
    }
}
