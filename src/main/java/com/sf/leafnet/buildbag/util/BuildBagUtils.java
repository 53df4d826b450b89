/*
 * Keeps build-bag session data in static fields and provides stateless helpers for the build-bag
 * flow. The build mode, team id, team name, build-bag type and several switches are read from
 * PreferenceUtils, and initBuildMode can rewrite the mode and team entries there. Batch plans from
 * a config response are copied, filtered by day of week and merged by batch group, without
 * changing the response's own beans. Other helpers read or change the checked flags on bag lists,
 * turn a container query result into a bag bean, and format ids, destinations and error codes for
 * display. The shared beanList must be filled by updateMixBagBeanList before printBagListHasBagNo
 * or getPrintBeanList read it.
 */
package com.sf.leafnet.buildbag.util;

import android.text.TextUtils;

import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.MixBuildBagWaybillBean;
import com.sf.basebiz.bean.PlanBuildBagSubmitResp;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.bean.TransferDeptInfoBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.MaskUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WaybillTagUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.bean.BatchDayOfWeekBean;
import com.sf.leafnet.buildbag.bean.BatchInfoBean;
import com.sf.leafnet.buildbag.bean.CellBuildBean;
import com.sf.leafnet.buildbag.bean.CyclicDestBean;
import com.sf.leafnet.buildbag.bean.MixBuildBagConfigQueryResp;
import com.sf.leafnet.buildbag.bean.TimelinessBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every member is static, so its state is shared by all callers for the life of the process, and
 * nothing here is synchronized.
 */
public class BuildBagUtils {
    public static final String TAG_BUILD_BAG = "BuildBagTag";
    //包件规则校验通过后 记录上传的对象
    public static PlanBuildBagSubmitResp submitResp;
    //上传成功后的包袋
    public static MixBuildBagBean bagBean;
    //是否可以销毁 打件页面
    private static boolean isFragmentVisibleFromFinish = false;
    //包件ID
    public static String buildBagId;
    //包件班次
    public static String buildBagBatch;
    //上次打包机构
    private static String lastBuildOrgCode;
    //规划班次 按周日期
    public static int batchDayOfWeek;

    public static PlanBuildBagSubmitResp getSubmitResp() {
        return submitResp;
    }

    public static void setSubmitResp(PlanBuildBagSubmitResp submitResp) {
        BuildBagUtils.submitResp = submitResp;
    }

    public static MixBuildBagBean getBagBean() {
        return bagBean;
    }

    public static void setBagBean(MixBuildBagBean bagBean) {
        BuildBagUtils.bagBean = bagBean;
    }

    public static boolean isIsFragmentVisibleFromFinish() {
        return isFragmentVisibleFromFinish;
    }

    public static void setIsFragmentVisibleFromFinish(boolean isFragmentVisibleFromFinish) {
        BuildBagUtils.isFragmentVisibleFromFinish = isFragmentVisibleFromFinish;
    }

    public static String getBuildBagId() {
        return buildBagId;
    }

    public static void setBuildBagId(String buildBagId) {
        BuildBagUtils.buildBagId = buildBagId;
    }

    public static String getBuildBagBatch() {
        return buildBagBatch;
    }

    public static void setBuildBagBatch(String buildBagBatch) {
        BuildBagUtils.buildBagBatch = buildBagBatch;
    }

    public static String getLastBuildOrgCode() {
        return lastBuildOrgCode;
    }

    public static void setLastBuildOrgCode(String lastBuildOrgCode) {
        BuildBagUtils.lastBuildOrgCode = lastBuildOrgCode;
    }

    /**
     * Calls DateUtil.getDayOfWeek() each time it runs; the batchDayOfWeek field written by
     * setBatchDayOfWeek is not read here.
     */
    public static int getBatchDayOfWeek() {
        return DateUtil.getDayOfWeek();
    }

    public static void setBatchDayOfWeek(int batchDayOfWeek) {
        BuildBagUtils.batchDayOfWeek = batchDayOfWeek;
    }

    /**
     * 清理静态对象
     */
    public static void clearStatic() {
        // Resets only these three values; buildBagId, buildBagBatch, lastBuildOrgCode and
        // batchDayOfWeek keep whatever was last set.
        submitResp = null;
        bagBean = null;
        isFragmentVisibleFromFinish = false;
    }

    /**
     * 初始化打包模式
     * 如果班组开关关闭，并且为班组点货，则切换为多件点货并清除班组信息
     */
    public static void initBuildMode() {
        // A switch value of 0 together with mode 3 (team mode in getBuildMode's doc) is the only
        // case that changes anything; any other combination leaves the stored preferences
        // untouched.
        if (CheckOpenUtils.getInstance().getAdvBuildTeamSwitch() == 0) {
            if (BuildBagUtils.getBuildMode() == 3) {
                // Mode 2 is written and the team id and name are cleared together, so getTeamCode
                // and the name helpers below stop returning the old team once the mode leaves team
                // mode.
                PreferenceUtils.putInt("sp_key_build_bag_model", 2);
                PreferenceUtils.putString("sp_key_build_team_id", "");
                PreferenceUtils.putString("sp_key_build_team_name", "");
            }
        }
    }

    /**
     * 获取0-单件 2-多件 3.班组
     */
    public static int getBuildMode() {
        // When nothing has been stored yet, the result is 2 (multi-piece in the doc above), not 0.
        return PreferenceUtils.getInt("sp_key_build_bag_model", 2);
    }

    /**
     * 是否匹配打包模式Id
     */
    public static boolean isTeamModelHasId() {
        // Single- and multi-piece modes, and any stored mode value other than 3, pass without a
        // team check.
        if (BuildBagUtils.getBuildMode() != 3) {//单多件点货
            return true;
        }
        //其他打包类型不校验班组ID
        int buildBagType = PreferenceUtils.getInt("sp_key_build_bag_type", 100);

        // An unset type reads as 100 and is therefore team-checked; a type other than 100, 200 or
        // 203 returns true even in team mode, so only those three types need a team id.
        if (buildBagType != 100
                && buildBagType != 200
                && buildBagType != 203) {
            return true;
        }
        if (BuildBagUtils.getBuildMode() == 3) {
            // The result can only be false here: mode 3, a checked type, and an empty stored team
            // id (an unset id also reads as "").
            if (TextUtils.isEmpty(BuildBagUtils.getTeamCode())) {//班组ID为null 不显示包件公式
                return false;
            }
        }
        return true;
    }

    /**
     * 获取班组ID
     */
    public static String getTeamCode() {
        return PreferenceUtils.getString("sp_key_build_team_id", "");
    }

    /**
     * 回显
     */
    public static String getBuildBagTeamName() {
        // Starts from the single-piece label, so mode 0 or any unknown mode value shows that
        // label, and team mode with no stored name also falls back to it.
        String teamName = UiUtils.getString(R.string.prebuild_mode_single);
        int buildMode = BuildBagUtils.getBuildMode();
        if (buildMode == 2) {//多件点货
            teamName = UiUtils.getString(R.string.prebuild_mode_multi);
        } else if (buildMode == 3) {//班组点货
            // The team name is read twice, first to test it for emptiness and then as the value to
            // show.
            if (!TextUtils.isEmpty(PreferenceUtils.getString("sp_key_build_team_name"))) {
                teamName = PreferenceUtils.getString("sp_key_build_team_name");
            }
        }
        return teamName;
    }

    /**
     * 获取点货来源名称-单多件
     */
    public static String getBuildBagSimpleName() {
        int buildMode = BuildBagUtils.getBuildMode();
        // Follows the same branching as getBuildBagTeamName and only differs in the two string
        // resources used for the single and multi labels.
        String teamName = UiUtils.getString(R.string.build_bag_mode_single_disc);
        if (buildMode == 2) {//多件点货
            teamName = UiUtils.getString(R.string.build_bag_mode_multi_disc);
        } else if (buildMode == 3) {//班组点货
            if (!TextUtils.isEmpty(PreferenceUtils.getString("sp_key_build_team_name"))) {
                teamName = PreferenceUtils.getString("sp_key_build_team_name");
            }
        }
        return teamName;
    }

    /**
     * 获取包件上传时 包件来源ID
     */
    public static String getBuildBagModelToRequest() {
        int buildMode = BuildBagUtils.getBuildMode();
        // Source id chain: the employee code by default, the org code for mode 2, and the stored
        // team id for mode 3; if that team id is empty, the employee code stays. Example: mode 3
        // with team id "" sends the employee code.
        String id = UserInfo.getEmpCode();
        if (buildMode == 2) {//多件点货
            id = UserInfo.getOrgCode();
        } else if (buildMode == 3) {//班组点货
            if (!TextUtils.isEmpty(PreferenceUtils.getString("sp_key_build_team_id"))) {
                id = PreferenceUtils.getString("sp_key_build_team_id");
            }
        }
        return id;
    }

    /**
     * 已扫描的运单号
     */
    public static List<String> getScanWaybillList(List<MixBuildBagBean> tempBagBeans) {
        List<String> list = new ArrayList<>();
        if (tempBagBeans == null || tempBagBeans.isEmpty()) {
            return list;
        }
        // Flattens the waybill numbers of every bag in list order; duplicates across bags are
        // kept, and null bags, bags with no list and null waybill entries are skipped.
        for (MixBuildBagBean bagBean : tempBagBeans) {
            if (bagBean == null || bagBean.getWaybillVoList() == null || bagBean.getWaybillVoList().isEmpty()) {
                continue;
            }
            for (MixBuildBagWaybillBean waybill : bagBean.getWaybillVoList()) {
                if (waybill != null) {
                    list.add(waybill.getWaybillNo());
                }
            }
        }
        return list;
    }

    /**
     * 检查最新的包扫描 是否可以绑签
     *
     * @return -2:多个选择
     * -1:不存在
     * >=0:返回下标
     */
    public static int checkTempBagCouldBind(List<MixBuildBagBean> tempBagBeans) {
        // The result starts at -1 and only becomes an index when a checked bag is found. Example:
        // checks at indexes 1 and 4 return -2 once index 4 is reached; a single check at 2 returns
        // 2.
        int tempBagChecked = -1;
        if (tempBagBeans == null || tempBagBeans.isEmpty()) {
            return tempBagChecked;
        }
        int num = 0;
        for (int i = 0; i < tempBagBeans.size(); i++) {
            if (tempBagBeans.get(i).isChecked()) {//选中项
                tempBagChecked = i;
                num = num + 1;
            }
            // The count is tested inside the loop, so the method stops at the second checked bag
            // and does not scan the rest of the list.
            if (num >= 2) {//不能多个选中
                return -2;
            }
        }
        return tempBagChecked;
    }

    /**
     * 获取选中的暂存袋
     *
     * @return 返回选中的暂存袋
     */
    public static List<String> getCheckedTempBag(List<MixBuildBagBean> tempBagBeans) {
        // Collects the bag ids of the checked bags in list order; unchecked bags are left out, and
        // an empty list comes back when none are checked.
        List<String> list = new ArrayList<>();
        if (tempBagBeans == null || tempBagBeans.isEmpty()) {
            return list;
        }
        for (int i = 0; i < tempBagBeans.size(); i++) {
            if (tempBagBeans.get(i).isChecked()) {//选中项
                list.add(tempBagBeans.get(i).getBagId());
            }
        }
        return list;
    }

    /**
     * 是否都绑签
     *
     * @return true全部都绑签
     */
    public static boolean checkTempBagHasAllBind(List<MixBuildBagBean> tempBagBeans) {
        // Only checked bags need an asset id: unchecked ones are ignored, and a null or empty
        // list, or a list with nothing checked, gives true.
        if (tempBagBeans == null || tempBagBeans.isEmpty()) {
            return true;
        }
        for (int i = 0; i < tempBagBeans.size(); i++) {
            if (tempBagBeans.get(i).isChecked()) {//选中项
                if(TextUtils.isEmpty(tempBagBeans.get(i).getAssetId())){
                    return false;
                }
            }
        }
        return true;
    }



    public static String getFormatAssetId(String assetId) {
        if (TextUtils.isEmpty(assetId)) {
            return "";
        }
        // Ids shorter than 18 characters are shown whole. Longer ones keep the first 6 and last 9
        // characters around "...", so a 20-character id becomes 18 characters: 6 + 3 + 9.
        if (assetId.length() < 18) {
            return assetId;
        }
        return assetId.substring(0, 6) + "..." + assetId.substring(assetId.length() - 9);
    }


    /**
     * 获取目的信息
     */
    public static String getWaybillDestInfo(WaybillEntity waybill) {
        // A null waybill and a waybill whose three codes are all blank both return the same
        // placeholder resource.
        if (waybill == null) {
            return UiUtils.getString(R.string.prebuild_empty_tips_with_line);
        }
        StringBuilder infoBuilder = new StringBuilder();
        // Dept, transit and city codes are joined in that fixed order with a full-width comma, and
        // blank ones are skipped. Example: dept "A", blank transit and city "C" give "A，C".
        if (StringUtil.isNotBlank(waybill.getDeptCode())) {
            infoBuilder.append(waybill.getDeptCode());
        }
        if (StringUtil.isNotBlank(waybill.getTransitCode())) {
            if (!TextUtils.isEmpty(infoBuilder.toString())) {
                infoBuilder.append("，");
            }
            infoBuilder.append(waybill.getTransitCode());
        }
        if (StringUtil.isNotBlank(waybill.getCityCode())) {
            if (!TextUtils.isEmpty(infoBuilder.toString())) {
                infoBuilder.append("，");
            }
            infoBuilder.append(waybill.getCityCode());
        }
        if (TextUtils.isEmpty(infoBuilder.toString())) {
            return UiUtils.getString(R.string.prebuild_empty_tips_with_line);
        }
        return infoBuilder.toString();
    }

    /**
     * 获取运单类型名称
     */
    public static String getWaybillTypeDisc(long waybillType) {
        // Delegates to WaybillTagUtils, which builds the label from the waybill type value, used
        // here as a mask.
        return WaybillTagUtils.getWaybillTagDiscByMask(waybillType);
    }


    /**
     * 根据错误码获取提示样式
     *
     * @return 0、1或2
     */
    public static int getErrorTipFormat(String code) {
        // Returns 0 for an empty code or any code that none of the three prefixes below match.
        if (TextUtils.isEmpty(code)) {
            return 0;
        }
        // The three prefix tests gate both inner checks, so a code ending in "084" with a
        // different prefix still returns 0.
        if (code.startsWith("30309") || code.startsWith("320") || code.startsWith("310")) {
            // The "084" suffix is tested before the "082"/"083" suffix and the "310" prefix. A
            // "310…084" code therefore gives 1, and any "320" code gives 1 whatever it ends with.
            if (code.endsWith("084") || code.startsWith("320")) {
                return 1;
            }
            // What reaches 2: "310" codes not ending in "084", and "30309" codes ending in "082"
            // or "083"; any other "30309" code falls through to 0.
            if (code.endsWith("082") || code.endsWith("083") || code.startsWith("310")) {
                return 2;
            }
        }

        return 0;
    }

    /**
     * 获取母单号
     */
    public static String getMomWaybillByNsConfig(List<String> listString) {
        // Returns the first number that WayBillUtils.isChildNo rejects, in list order; a null list
        // or a list of only child numbers gives "".
        if (listString == null) {
            return "";
        }
        for (String item : listString) {
            if (!WayBillUtils.isChildNo(item)) {
                return item;
            }
        }
        return "";
    }

    /**
     * 获取母单号
     */
    public static String getMomWaybillByNsConfigForBagBean(List<MixBuildBagWaybillBean> listString) {
        // Same rule as getMomWaybillByNsConfig, applied to each bean's waybill number; a null list
        // gives "", and each element is dereferenced without a null check.
        if (listString == null) {
            return "";
        }
        for (MixBuildBagWaybillBean item : listString) {
            if (!WayBillUtils.isChildNo(item.getWaybillNo())) {
                return item.getWaybillNo();
            }
        }
        return "";
    }

    /**
     * 获取规划班次日期
     */
    public static List<BatchDayOfWeekBean> getWeekDayList() {
        // Builds seven entries in the fixed order 1..7 with the Monday..Sunday labels. Each entry
        // calls DateUtil.getDayOfWeek() again and is selected when its number equals the result,
        // so a result in 1..7 selects exactly one entry.
        List<BatchDayOfWeekBean> weekDayList = new ArrayList<>();
        BatchDayOfWeekBean week1 = new BatchDayOfWeekBean();
        week1.setSelect(DateUtil.getDayOfWeek() == 1);
        week1.setBatchDayOfWeekDisc(UiUtils.getString(R.string.build_bag_monday));
        week1.setBatchDayOfWeek(1);
        weekDayList.add(week1);

        BatchDayOfWeekBean week2 = new BatchDayOfWeekBean();
        week2.setSelect(DateUtil.getDayOfWeek() == 2);
        week2.setBatchDayOfWeekDisc(UiUtils.getString(R.string.build_bag_tuesday));
        week2.setBatchDayOfWeek(2);
        weekDayList.add(week2);

        BatchDayOfWeekBean week3 = new BatchDayOfWeekBean();
        week3.setSelect(DateUtil.getDayOfWeek() == 3);
        week3.setBatchDayOfWeekDisc(UiUtils.getString(R.string.build_bag_wednesday));
        week3.setBatchDayOfWeek(3);
        weekDayList.add(week3);

        BatchDayOfWeekBean week4 = new BatchDayOfWeekBean();
        week4.setSelect(DateUtil.getDayOfWeek() == 4);
        week4.setBatchDayOfWeekDisc(UiUtils.getString(R.string.build_bag_thursday));
        week4.setBatchDayOfWeek(4);
        weekDayList.add(week4);

        BatchDayOfWeekBean week5 = new BatchDayOfWeekBean();
        week5.setSelect(DateUtil.getDayOfWeek() == 5);
        week5.setBatchDayOfWeekDisc(UiUtils.getString(R.string.build_bag_friday));
        week5.setBatchDayOfWeek(5);
        weekDayList.add(week5);

        BatchDayOfWeekBean week6 = new BatchDayOfWeekBean();
        week6.setSelect(DateUtil.getDayOfWeek() == 6);
        week6.setBatchDayOfWeekDisc(UiUtils.getString(R.string.build_bag_saturday));
        week6.setBatchDayOfWeek(6);
        weekDayList.add(week6);

        BatchDayOfWeekBean week7 = new BatchDayOfWeekBean();
        week7.setSelect(DateUtil.getDayOfWeek() == 7);
        week7.setBatchDayOfWeekDisc(UiUtils.getString(R.string.build_bag_sunday));
        week7.setBatchDayOfWeek(7);
        weekDayList.add(week7);

        return weekDayList;
    }

    /**
     * 获取按周日期描述
     *
     * @param dateOfWeek 天 1-7
     */
    public static String getWeekDayDisc(int dateOfWeek) {
        // Starts from the Monday label, so any value outside 1..7 falls to the default branch and
        // still returns Monday.
        String disc = UiUtils.getString(R.string.build_bag_monday);
        switch (dateOfWeek) {
            case 1://星期一
                disc = UiUtils.getString(R.string.build_bag_monday);
                break;
            case 2://星期二
                disc = UiUtils.getString(R.string.build_bag_tuesday);
                break;
            case 3://星期三
                disc = UiUtils.getString(R.string.build_bag_wednesday);
                break;
            case 4://星期四
                disc = UiUtils.getString(R.string.build_bag_thursday);
                break;
            case 5://星期五
                disc = UiUtils.getString(R.string.build_bag_friday);
                break;
            case 6://星期六
                disc = UiUtils.getString(R.string.build_bag_saturday);
                break;
            case 7://星期日
                disc = UiUtils.getString(R.string.build_bag_sunday);
                break;
            default:
                break;
        }
        return disc;
    }


    /**
     * 按周日期筛选规划班次，同一班次分组合并
     */
    public static List<BatchInfoBean> getBatchInfoListByDayOfWeek(MixBuildBagConfigQueryResp resp, int dayOfWeekInt) {
        // A null response, a null config list or an empty config list all give an empty, mutable
        // list.
        List<BatchInfoBean> newBatchInfoList = new ArrayList<>();
        if (resp == null || resp.getBuildBagConfigList() == null || resp.getBuildBagConfigList().isEmpty()) {
            return newBatchInfoList;
        }

        // Works on fresh BatchInfoBean copies with their select flags cleared, so the flag and
        // batchTag changes below land on the copies and not on the response's beans.
        List<BatchInfoBean> configCopies = colonList(resp.getBuildBagConfigList());

        String dayOfWeek = String.valueOf(dayOfWeekInt);
        for (BatchInfoBean itemBatch : configCopies) {
            // The day test is a substring match on the batchDate string. Example: with day 3, a
            // batchDate of "1,3,5" matches and "1,5" does not.
            if (itemBatch != null && !TextUtils.isEmpty(itemBatch.getBatchDate()) && itemBatch.getBatchDate().contains(dayOfWeek)) {
                itemBatch.setSelect(false);
                boolean isHasGroup = false;

                // The first matching plan of each batch group stays as that group's entry, so the
                // output keeps the order in which groups first appear.
                if (newBatchInfoList.isEmpty()) {
                    newBatchInfoList.add(itemBatch);
                } else {
                    for (BatchInfoBean itemBatch1 : newBatchInfoList) {
                        // Group names are compared with TextUtils.equals, so two plans that both
                        // have a null group are also merged.
                        if (TextUtils.equals(itemBatch1.getBatchGroup(), itemBatch.getBatchGroup())) {
                            isHasGroup = true;
                            // Each later plan in a group overwrites the group's batchTag, so the
                            // last matching plan's tag wins; the plan lists are appended in input
                            // order.
                            itemBatch1.setBatchTag(itemBatch.getBatchTag());
                            if (itemBatch1.getBuildBagPlanList() == null) {
                                itemBatch1.setBuildBagPlanList(itemBatch.getBuildBagPlanList());
                            } else {
                                // A new ArrayList is built before the addAll, so the plan list
                                // already held by the group's first bean, which may still be the
                                // response's own list, is not appended to in place.
                                List planBeanList = new ArrayList<>(itemBatch1.getBuildBagPlanList());
                                if (itemBatch.getBuildBagPlanList() != null) {
                                    planBeanList.addAll(itemBatch.getBuildBagPlanList());
                                }
                                itemBatch1.setBuildBagPlanList(planBeanList);
                            }
                            break;
                        }
                    }
                    // A plan whose group has no entry yet starts a new group at the end of the
                    // result.
                    if (!isHasGroup) {
                        newBatchInfoList.add(itemBatch);
                    }
                }
            }
        }

        return newBatchInfoList;
    }

    /**
     * 获取T网规划班次
     */
    public static List<BatchInfoBean> getTNetBatchInfoListByDayOfWeek(MixBuildBagConfigQueryResp resp, int dayOfWeekInt) {
        // Runs the same filter-and-merge steps as getBatchInfoListByDayOfWeek, but reads
        // getBuildBagConfigTList instead of getBuildBagConfigList.
        List<BatchInfoBean> newBatchInfoList = new ArrayList<>();
        if (resp == null || resp.getBuildBagConfigTList() == null || resp.getBuildBagConfigTList().isEmpty()) {
            return newBatchInfoList;
        }

        List<BatchInfoBean> configCopies = colonList(resp.getBuildBagConfigTList());

        String dayOfWeek = String.valueOf(dayOfWeekInt);
        for (BatchInfoBean itemBatch : configCopies) {
            if (itemBatch != null && !TextUtils.isEmpty(itemBatch.getBatchDate()) && itemBatch.getBatchDate().contains(dayOfWeek)) {
                itemBatch.setSelect(false);
                boolean isHasGroup = false;

                if (newBatchInfoList.isEmpty()) {
                    newBatchInfoList.add(itemBatch);
                } else {
                    for (BatchInfoBean itemBatch1 : newBatchInfoList) {
                        if (TextUtils.equals(itemBatch1.getBatchGroup(), itemBatch.getBatchGroup())) {
                            isHasGroup = true;
                            itemBatch1.setBatchTag(itemBatch.getBatchTag());
                            if (itemBatch1.getBuildBagPlanList() == null) {
                                itemBatch1.setBuildBagPlanList(itemBatch.getBuildBagPlanList());
                            } else {
                                List planBeanList = new ArrayList<>(itemBatch1.getBuildBagPlanList());
                                if (itemBatch.getBuildBagPlanList() != null) {
                                    planBeanList.addAll(itemBatch.getBuildBagPlanList());
                                }
                                itemBatch1.setBuildBagPlanList(planBeanList);
                            }
                            break;
                        }
                    }
                    if (!isHasGroup) {
                        newBatchInfoList.add(itemBatch);
                    }
                }
            }
        }

        return newBatchInfoList;
    }

    /**
     * 获取推荐中的班次信息
     */
    public static String getRecommendBatch(MixBuildBagConfigQueryResp resp) {
        // Prefers the current batch group, then the last one; a null response, or both values
        // blank, gives null and not an empty string.
        if (resp == null) {
            return null;
        }
        if (StringUtil.isNotBlank(resp.getCurrentBatchGroup())) {
            return resp.getCurrentBatchGroup();
        }
        if (StringUtil.isNotBlank(resp.getLastBatchGroup())) {
            return resp.getLastBatchGroup();
        }
        return null;
    }

    /**
     * 获取T网推荐班次
     */
    public static String getTNetRecommendBatch(MixBuildBagConfigQueryResp resp) {
        // Same preference order as getRecommendBatch, using the T-net current and last batch
        // groups.
        if (resp == null) {
            return null;
        }
        if (StringUtil.isNotBlank(resp.getCurrentTNetBatchGroup())) {
            return resp.getCurrentTNetBatchGroup();
        }
        if (StringUtil.isNotBlank(resp.getLastTNetBatchGroup())) {
            return resp.getLastTNetBatchGroup();
        }
        return null;
    }

    /**
     * A null or empty input gives an empty list. Each source bean is copied field by field into a
     * new bean, so callers can change the copies' flags without touching the source.
     */
    private static List<BatchInfoBean> colonList(List<BatchInfoBean> originList) {
        List<BatchInfoBean> newList = new ArrayList<>();
        if (originList != null && !originList.isEmpty()) {
            for (BatchInfoBean info : originList) {
                BatchInfoBean newInfo = new BatchInfoBean();
                cloneBatchInfo(newInfo, info);
                // The select flag copied by cloneBatchInfo is cleared again here, so every copy
                // starts unselected.
                newInfo.setSelect(false);
                newList.add(newInfo);
            }
        }
        return newList;
    }

    /**
     * Copies the nine listed properties from source to target; the plan list is passed to the
     * target's setter as returned by the source's getter, and no property outside these nine is
     * copied.
     */
    public static void cloneBatchInfo(BatchInfoBean target, BatchInfoBean source) {
        target.setSelect(source.isSelect());
        target.setPlanDeptCode(source.getPlanDeptCode());
        target.setBatchGroupName(source.getBatchGroupName());
        target.setBatchGroup(source.getBatchGroup());
        target.setBatchDate(source.getBatchDate());
        target.setBuildBagPlanList(source.getBuildBagPlanList());
        target.setBatchTag(source.getBatchTag());
        target.setPlanVersion(source.getPlanVersion());
        target.setBatchType(source.getBatchType());
    }

    /**
     * 获取周转包目的地
     */
    public static List<CyclicDestBean> getCyclicPackageCDestList() {
        // Returns three fixed destinations in a set order, each with a string-resource description
        // and a literal code, and all unselected.
        List<CyclicDestBean> destList = new ArrayList<>();
        CyclicDestBean bean1 = new CyclicDestBean();
        bean1.setDestDescr(UiUtils.getString(R.string.build_bag_cyclic_trans));
        bean1.setDestCode("ZZC");
        bean1.setSelect(false);
        destList.add(bean1);

        CyclicDestBean bean2 = new CyclicDestBean();
        bean2.setDestDescr(UiUtils.getString(R.string.build_bag_cyclic_dept));
        bean2.setDestCode("WD");
        bean2.setSelect(false);
        destList.add(bean2);

        CyclicDestBean bean3 = new CyclicDestBean();
        bean3.setDestDescr(UiUtils.getString(R.string.build_bag_cyclic_city));
        bean3.setDestCode("CS");
        bean3.setSelect(false);
        destList.add(bean3);

        return destList;
    }

    /**
     * 按中转部门获取周转包目的地
     */
    public static List<CyclicDestBean> getCyclicPackageCDestList(List<TransferDeptInfoBean> tranDepList) {

        // Only the dept code and the unselected flag are set on each entry; no description is
        // filled in, unlike the no-argument overload. A null or empty input gives an empty list.
        List<CyclicDestBean> destList = new ArrayList<>();

        if (tranDepList != null && !tranDepList.isEmpty()) {
            for (TransferDeptInfoBean destInfo : tranDepList) {
                CyclicDestBean bean4 = new CyclicDestBean();
                bean4.setDestCode(destInfo.getDeptCode());
                bean4.setSelect(false);
                destList.add(bean4);
            }
        }

        return destList;
    }

    /**
     * 获取已扫描的暂存袋
     *
     * @param waybillNo 扫描的单号
     */
    public static MixBuildBagBean getTempBagByScan(List<MixBuildBagBean> bagBeans, String waybillNo) {
        // Returns the first bag, in list order, whose waybill list holds a number equal to
        // waybillNo; if none does, or the list is null or empty, it returns null.
        if (bagBeans == null || bagBeans.isEmpty()) {
            return null;
        }
        for (int i = 0; i < bagBeans.size(); i++) {
            if (bagBeans.get(i).getWaybillVoList() == null || bagBeans.get(i).getWaybillVoList().isEmpty()) {
                continue;
            }
            for (MixBuildBagWaybillBean wayBean : bagBeans.get(i).getWaybillVoList()) {
                if (TextUtils.equals(wayBean.getWaybillNo(), waybillNo)) {
                    return bagBeans.get(i);
                }
            }
        }

        return null;
    }

    /**
     * Shared print selection that updateMixBagBeanList fills and printBagListHasBagNo and
     * getPrintBeanList read; it lives across calls until the next update clears it.
     */
    private static final List<MixBuildBagBean> beanList = new ArrayList<>();

    /**
     * 更新已选中的暂存袋
     *
     * @param bagBeans 全部暂存袋
     * @param tempBean 最新的暂存袋
     */
    public static void updateMixBagBeanList(List<MixBuildBagBean> bagBeans, MixBuildBagBean tempBean) {
        // The list is cleared first, so a call with a null or empty bagBeans and a null tempBean
        // leaves the selection empty.
        beanList.clear();
        if (bagBeans != null && !bagBeans.isEmpty()) {
            for (MixBuildBagBean bean : bagBeans) {
                // When bagBeans has items, only its checked bags are taken and tempBean is
                // ignored, even if nothing is checked.
                if (bean.isChecked()) {//选中项目
                    beanList.add(bean);
                }
            }
        } else if (tempBean != null) {
            if (StringUtil.isNotBlank(tempBean.getBagNo())) {
                beanList.add(tempBean);
            }
        }
    }

    /**
     * 判断选中的包 是否都有包号
     *
     * @return true全部已有包号
     */
    public static boolean printBagListHasBagNo() {
        // An empty selection gives false, so callers must call updateMixBagBeanList first or this
        // always fails.
        if (beanList.isEmpty()) {
            return false;
        }

        for (MixBuildBagBean bean : beanList) {
            if (TextUtils.isEmpty(bean.getBagNo())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the shared list itself, and its contents change on the next updateMixBagBeanList
     * call.
     */
    public static List<MixBuildBagBean> getPrintBeanList() {
        return beanList;
    }

    /**
     * 获取提交大网配置
     */
    public static int getToBuildBigNet() {
        // When the preference has not been set, the result is 0.
        return PreferenceUtils.getInt("key_build_bag_tc_to_bn", 0);
    }

    /**
     * 是否使用物理编号
     */
    public static boolean isUsePhysicsNo() {
        // The stored flag defaults to true and is inverted, so physical numbers are off unless the
        // preference was explicitly set to false.
        return !PreferenceUtils.getBoolean("key_use_system_no", true);
    }

    /**
     * 如果是物理单号时，再校验包件是否已打印
     *
     * @return true使用物理编号并且没有系统的bagId，默认已打印
     */
    public static boolean isUsePhysicsNoHM(MixBuildBagBean bean) {
        // True only when physical numbers are enabled and the bean has an empty bag id. The bean
        // is dereferenced only in that case, because && stops early when physical numbers are off.
        return isUsePhysicsNo() && TextUtils.isEmpty(bean.getBagId());
    }

    /**
     * 点货推送使用的优先级的参数
     */
    public static int getBuildBagPriority() {
        // When the preference has not been set, the priority is 1.
        return PreferenceUtils.getInt("key_build_bag_priority", 1);
    }

    /**
     * 设置全部选中状态
     *
     * @param isChecked 是否选中
     */
    public static void updateCellList(boolean isChecked, List<MixBuildBagBean> mixBagBeans) {
        // Sets the same checked state on every bag; a null list is ignored, and each element is
        // dereferenced without a null check.
        if (mixBagBeans == null) {
            return;
        }
        for (MixBuildBagBean bean : mixBagBeans) {
            bean.setChecked(isChecked);
        }
    }

    /**
     * 获取选中的集包信息
     */
    public static List<MixBuildBagBean> getSelectCellList(List<MixBuildBagBean> mixBagBeans) {
        // Keeps the checked bags in list order and skips null entries, so the result can be
        // shorter than the input even when everything is checked.
        List<MixBuildBagBean> selectCellBeans = new ArrayList<>();
        if (mixBagBeans == null || mixBagBeans.isEmpty()) {
            return selectCellBeans;
        }
        for (MixBuildBagBean cellBean : mixBagBeans) {
            if (cellBean == null) {
                continue;
            }
            if (cellBean.isChecked()) {//选中
                selectCellBeans.add(cellBean);
            }
        }
        return selectCellBeans;
    }

    /**
     * 获取集包上传列表
     */
    public static List<CellBuildBean> getSelectUploadList(List<MixBuildBagBean> mixBagBeans) {
        List<CellBuildBean> newList = new ArrayList<>();

        if (mixBagBeans == null || mixBagBeans.isEmpty()) {
            return newList;
        }

        // Every bag is mapped, checked or not, and only its destination code is carried over as
        // the collector code; callers pass getSelectCellList's result when only the selected bags
        // should be uploaded.
        for (MixBuildBagBean mixBagBean : mixBagBeans) {
            CellBuildBean cellBuildBean = new CellBuildBean();
            cellBuildBean.setCollectorCode(mixBagBean.getBagDestCode());
            newList.add(cellBuildBean);
        }

        return newList;
    }


    /**
     * 将查询到的容器信息转换为包袋
     */
    public static MixBuildBagBean transferContainerToMixBag(QueryContainerInfoResp queryResp) {
        // The query response is dereferenced without a null check. The destination dept code is
        // used when it is non-empty; otherwise the AOI destination dept code replaces it.
        MixBuildBagBean bagBean = new MixBuildBagBean();
        bagBean.setBagDestCode(queryResp.getDestDeptCode());
        if (TextUtils.isEmpty(queryResp.getDestDeptCode())) {
            bagBean.setBagDestCode(queryResp.getAoiDestDeptCode());
        }
        bagBean.setBagNo(queryResp.getContainerNo());
        bagBean.setAssetId(queryResp.getCageAssetId());
        bagBean.setBagLimitTypeCode(queryResp.getLimitTypeCode());
        bagBean.setBagMark(queryResp.getContainerTag());
        // Only a container mark of 4 sets build type 400; for any other mark, the bean's build
        // type is left as constructed.
        if (queryResp.getContainerMark() == 4) {
            bagBean.setBuildBagType(400);
        }
        // The response's waybill count is set first and can be replaced below.
        bagBean.setWaybillCount(queryResp.getWaybillNum());
        bagBean.setOrgCode(queryResp.getSrcDeptCode());
        List<MixBuildBagWaybillBean> wayBillList = new ArrayList<>();

        // The waybill list is attached only when the response has content numbers, and blank
        // numbers are dropped. If the response's count is 0, the count becomes the list size.
        // Example: three numbers, one blank, and a count of 0 give a count of 2.
        if (queryResp.getContentNoList() != null && !queryResp.getContentNoList().isEmpty()) {
            for (String waybillNo : queryResp.getContentNoList()) {
                if (StringUtil.isNotBlank(waybillNo)) {
                    MixBuildBagWaybillBean wayBean = new MixBuildBagWaybillBean();
                    wayBean.setWaybillNo(waybillNo);
                    wayBillList.add(wayBean);
                }
            }
            bagBean.setWaybillVoList(wayBillList);
            if (queryResp.getWaybillNum() == 0) {
                bagBean.setWaybillCount(bagBean.getWaybillVoList().size());
            }
        }
        return bagBean;
    }

    /**
     * Wraps each string of the resource array in its own TimelinessBean, in array order.
     */
    public static List<TimelinessBean> getTimelinessList() {
        List<TimelinessBean> stringList = new ArrayList<>();
        List<String> timelinessList = Arrays.asList(UiUtils.getResources().getStringArray(R.array.sub_main_waybill_build_unit_limit_type_list2));

        for (String item : timelinessList) {
            TimelinessBean timelinessBean = new TimelinessBean();
            timelinessBean.setTimelinessType(item);
            stringList.add(timelinessBean);
        }

        return stringList;
    }

    /**
     * 是否是平邮件
     */
    public static boolean checkWaybillIsFlat() {
        // Asks MaskUtils whether the waybill mask from HeaderSupplementUtils is of type 10.
        return MaskUtils.isType(HeaderSupplementUtils.getWaybillMask(), 10);
    }

    /**
     * 时效是否相匹配
     */
    public static boolean limitTypeCodeMatched(String limitTypeCode, String matchedTypeCode) {
        // Both resource arrays are loaded on every call.
        List<String> list1 = Arrays.asList(UiUtils.getResources().getStringArray(R.array.sub_main_waybill_build_unit_limit_type_group1));
        List<String> list2 = Arrays.asList(UiUtils.getResources().getStringArray(R.array.sub_main_waybill_build_unit_limit_type_group2));

        // An empty matchedTypeCode matches anything. Otherwise both codes must be in group1, or
        // both in group2. Example: one code only in group1 and the other only in group2 gives
        // false.
        if (TextUtils.isEmpty(matchedTypeCode)) {
            return true;
        } else if (list1.contains(limitTypeCode) && list1.contains(matchedTypeCode)) {
            return true;
        } else return list2.contains(limitTypeCode) && list2.contains(matchedTypeCode);
    }

    /**
     * Returns the build-unit URL from BuildConfigUtils unchanged.
     */
    public static String getRequestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }

}
