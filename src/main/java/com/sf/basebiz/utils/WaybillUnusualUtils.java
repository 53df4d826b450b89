/*
 * Turns the route exception code that arrives with a scanned number into an UnusualInfo. In a
 * second step it shows the dialog for that unusual type and sends the outcome through
 * InterceptUtils.ICallBack. getWaybillUnusua classifies by checking the kind of number first and
 * then the code, in a fixed order where the first match returns. tryUnusualInterupt reads the
 * UnusualInfo stored on the RlsWaybillBean and dispatches on its type to one handler per type,
 * except scene 21, which goes to the hint-only tryUnusualInteruptForCheck. Most handlers first ask
 * InterceptSceneUtils, and for some types a CheckOpenUtils switch, whether the scene intercepts,
 * and otherwise call back with three false flags and their own code. Every dialog is stored in the
 * one static mUnusualDialog, which the two entry points check so they do not open a second dialog
 * over one still showing.
 */
package com.sf.basebiz.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.tencent.mars.xlog.Log;

import java.util.List;
import java.util.Map;

/**
 * 运单异常判断工具类
 */
public class WaybillUnusualUtils {
    private static final String CLASS_NAME = "WaybillUnusualUtils";

    /**
     * Compared with InterceptBean.getType() by the two major-pre lookup methods below. It is a
     * word value, not one of the numeric unusual-type codes that getWaybillUnusua produces, so the
     * two schemes never collide.
     */
    @Deprecated
    public static final String MAJOR_PRE_TYPE = "prePut";

    /**
     * Single dialog slot shared by every handler: each stores the TwoButtonDialog it builds here.
     * tryUnusualInterupt and tryUnusualInteruptForCheck return early while the stored dialog
     * isShowing(). Because the field is static it outlives any one activity, and it is overwritten
     * by the next handler rather than cleared, so the open-dialog check depends on each new dialog
     * being written here.
     */
    private static TwoButtonDialog mUnusualDialog;

    /**
     * 正常运单类型
     */
    public static final String TYPE_NORMAL = "0";

    /**
     * 待通知类型
     */
    public static final String TYPE_WAIT_FOR_NOTICE = "3";

    /**
     * 运费到付类型
     */
    public static final String TYPE_FEE_NOT_PAY_130 = "130";

    /**
     * 需要建包类型
     */
    public static final String TYPE_NEED_BUILD_CAGE = "146";

    /**
     * 还回复寄 类型
     */
    public static final String TYPE_RETURN_FORWARD = "1";

    /**
     * 还回复寄 产生的code
     */
    public static String[] codeReturnForwardArray = {"80", "81", "8172"};

    /**
     * 时效延误类型
     */
    public static final String TYPE_TIME_DELAY = "2";

    /**
     * 救援类型
     */
    public static final String TYPE_RESCUE = "92";

    /**
     * 查询服务时效服务码
     */
    public static String SERVICE_CODE = "84";
    /**
     * 时效延误产生的code
     */
    public static String[] codeTimeDelayarray = {"83", "84", "85"};

    /**
     * 待通知 产生的code
     */
    public static String[] codeWaitForNotice = {"32"};

    /**
     * 退改转信息
     */
    private static String returnForwardInfo = UiUtils.getString(R.string.return_forward_info);

    /**
     * 待通知 默认配置
     */
    private static String waitForNoticeInfo = UiUtils.getString(R.string.wait_for_notice_content);

    /**
     * 时效延误 信息(view+)
     */
    private static String TIMEDELAYINFO_VIEWSONIC = UiUtils.getString(R.string.time_delay_info_view_sonic);
    /**
     * 时效延误 默认配置
     */
    private static String TIMEDELAYINFO_DESPATCH = UiUtils.getString(R.string.time_delay_info_despatch);
    /**
     * 时效延误 默认配置(救援)
     */
    private static String TIMEDELAYINFO_DESPATCH_RESCUE = UiUtils.getString(R.string.time_delay_info_despatch_rescue);

    /**
     * 统一 调拨
     */
    public static final String SOLUTE_TYPE_DESPATCH = "2";

    /**
     * 高价值运单
     */
    public static final String TYPE_HIGH_RISK = "4";
    /**
     * 高价值运单code
     */
    protected static final String[] highRiskCode = {"91"};
    /**
     * Resolved from resources once, when the class initialises, as are the other private string
     * fields above, so every later use sees that same text. Only tryUnusualInteruptForCheck reads
     * it, as the hint for TYPE_HIGH_RISK.
     */
    private static final String INFO_HIGH_RISK = UiUtils.getString(R.string.info_high_risk);

    /**
     * 变更付款方式
     */
    public static final String TYPE_CHANGE_WAY = "5";
    /**
     * 变更付款方式code
     */
    public static final String changeWayPaymentCode = "98";
    /**
     * 变更到付
     */
    public static final String changeWayCollectionCode = "99";
    /**
     * 变更付款方式code
     */
    protected static final String[] changeWayCode = {changeWayPaymentCode, changeWayCollectionCode};

    /**
     * 重大预件
     */
    public static final String TYPE_MAJOR_PRE = "6";
    /**
     * 重大预件code
     */
    protected static final String[] majorPreCode = {"109", "157", "158"};

    /**
     * 禁运品 跨部门出货拦截
     */
    public static final String TYPE_DEPT_WANTED_INTERCEPT = "47";

    /**
     * 报废禁运
     */
    public static final String TYPE_OBSOLETE = "89";

    /**
     * 重量虚假上报或拒收
     */
    public static final String TYPE_WEIGHT_REPORT_116 = "116";

    /**
     * 唯品会错分
     */
    public static final String TYPE_VIPSHOP_MISSORT = "87";

    /**
     * 酒类入箱
     */
    public static final String TYPE_WINE_INTO_BOX = "118";

    /**
     * 批次拦截
     */
    public static final String TYPE_BAG_INTERCEPT = "bag";

    /**
     * 预审拦截
     */
    public static final String TYPE_INTERNATION_PRECHECK = "129";

    /**
     * 派件前转寄类型
     */
    public static final String TYPE_FORWARD_110 = "110";

    /**
     * 监管类型
     */
    public static final String TYPE_OVERSEER_111 = "111";

    /**
     * 高频进出口
     */
    public static final String TYPE_IMPORT_EXPORT_124 = "124";

    /**
     * 报文挂失
     */
    public static final String TYPE_PARCEL_DAMAGED_119 = "119";


    /**
     * 即日件入老化仓
     */
    public static final String TYPE_AGING_STOREHOUSE_126 = "126";


    /**
     * 拦截上报：到付返单 类型
     */
    public static final String TYPE_COD_BACK_RETURN_127 = "127";

    /**
     * 拦截上报：易碎转运
     */
    public static final String TYPE_FRAGILE_TRANSPORT = "128";

    /**
     * 派送高价值破损
     */
    public static final String TYPE_HIGH_VALUE_DAMAGE = "134";

    /**
     * 分拣寄托物品破损
     */
    public static final String TYPE_CONSIGNMENT_CHECK = "136";

    /**
     * 破损上报拦截
     */
    public static final String TYPE_DAMAGED_REPORTED_INTERCEPT = "137";


    /**
     * 分拣分拨一分钟到件
     */
    public static final String TYPE_MINUTE_ARRIVE = "135";

    /**
     * 运单申诉后退件运费挂账类型
     */
    public static final String TYPE_CANCEL_INSURANCE_162 = "162";

    /**
     * 线上驳回，拦截面单
     */
    public static final String TYPE_ONLINE_REJECT = "143";

    /**
     * 到件拆包提醒
     */
    public static final String TYPE_UNPACKING_INSPECTION_INTERCEPT = "144";

    /**
     * 运单号全到件调度提示
     */
    public static final String TYPE_ALL_ARRIVE_DISPATCH = "147";

    /**
     * 唯品会货到付款退件调度提醒
     */
    public static final String TYPE_VIP_COD_RETURN = "149";

    /**
     * 疑似丢失
     */
    public static final String TYPE_SUSPECTED_LOST = "151";

    /**
     * 寄托物品返还不全
     */
    public static final String TYPE_PART_SIGN_BACK = "153";

    /**
     * 安全响应 高风险运单
     */
    public static final String TYPE_GOVERNMENT_INTERCEPT = "156";

    /**
     * 时效未达标
     */
    public static final String TYPE_TIMELINENESS_159 = "159";

    /**
     * 特殊物品属性
     */
    public static final String TYPE_KY_BIG_SPECIAL = "2010";

    /**
     * 防疫用品
     */
    public static final String TYPE_ANTIEPIDEMIC_GOODS = "2013";

    /**
     * 投食复检
     */
    public static final String TYPE_CAST_THAN_RETEST = "2014";

    /**
     * 疫情预管控
     */
    public static final String TYPE_EPIDEMIC_INTERCEPT = "160";

    /**
     * 生成木签
     */
    public static final String TYPE_HW_CREATE_INTERCEPT = "2016";

    /**
     * 需要生成木签
     */
    public static final String TYPE_HW_NEED_CREATE_INTERCEPT = "2015";

    /**
     * 高流失货量
     */
    public static final String TYPE_HIGH_LOSS_SHIPMENT = "163";

    /**
     * 获取重大预件内容
     *
     * @param msg
     * @return
     */
    @Deprecated
    public static String getMajorPreRegionCode(List<InterceptBean> msg) {
        // A null or empty list falls straight through to the empty-string result. Otherwise the
        // entries are scanned in order, and the first one whose type equals MAJOR_PRE_TYPE decides
        // the result; later matches are ignored.
        if (msg != null && !msg.isEmpty()) {
            for (int i = 0; i < msg.size(); i++) {
                if (TextUtils.equals(msg.get(i).getType(), MAJOR_PRE_TYPE)) {
                    // Returns the content of the first matching entry, not its type, so the caller
                    // receives the text the entry carries.
                    return msg.get(i).getContent();
                }
            }
        }
        // An empty string, never null, signals that the list held no major-pre entry.
        return "";
    }

    /**
     * 获取重大预件是否 退件 判断
     *
     * @param msg
     * @return
     */
    public static String getMajorPreReturnForward(List<InterceptBean> msg) {
        // Same scan as getMajorPreRegionCode: null or empty input skips the loop, and the first
        // entry typed MAJOR_PRE_TYPE ends it.
        if (msg != null && !msg.isEmpty()) {
            for (int i = 0; i < msg.size(); i++) {
                if (TextUtils.equals(msg.get(i).getType(), MAJOR_PRE_TYPE)) {
                    // The entry matched on its type, so this returns MAJOR_PRE_TYPE itself. The
                    // method therefore yields either that constant or an empty string, and a
                    // caller can read a non-empty result as "a major-pre entry exists".
                    return msg.get(i).getType();
                }
            }
        }
        // Empty string when the list is null, empty or has no major-pre entry.
        return "";
    }

    /**
     * 获取运单异常信息并返回对应实体
     *
     * @param waybillNo     运单号
     * @param routeType     异常代码
     * @param msg           异常信息
     * @param solute        处理方式
     * @param matchState    未使用
     * @param spareDataCode 未使用
     */
    public static UnusualInfo getWaybillUnusua(String waybillNo, String routeType, String msg, String solute, boolean
            matchState, String spareDataCode) {
        // A fresh UnusualInfo is built on every call, and each branch fills only the fields it
        // needs. For example, most plain intercept types get a code and a type but no info or
        // solution, because their dialogs take their text from resources.
        UnusualInfo unusualInfo = new UnusualInfo();

        // An empty routeType means no route exception. The result is TYPE_NORMAL and carries no
        // code, since the code is stored only after this check.
        if (StringUtil.isTextEmpty(routeType)) {
            unusualInfo.setUnusualType(TYPE_NORMAL);
            return unusualInfo;
        }
        // The raw code is stored before any classification, so every later return carries it. That
        // includes the package-number path, which may set no type. Handlers pass this code to
        // onCallHospital when they report.
        unusualInfo.setCode(routeType);

        //包裹预件，包裹号只判断重大预件，其余不设置异常类型
        if (WayBillUtils.isPackageNo(waybillNo)) {
            // Package numbers are tested only against majorPreCode. A hit such as routeType "157"
            // sets TYPE_MAJOR_PRE and keeps msg and solute; the checks for plain codes further
            // down are never reached for a package.
            for (String code : majorPreCode) {
                if (TextUtils.equals(routeType, code)) {
                    unusualInfo.setUnusualType(TYPE_MAJOR_PRE);
                    unusualInfo.setInfo(msg);
                    unusualInfo.setSolution(solute);
                    return unusualInfo;
                }
            }
            // Any other code on a package number returns with the code stored but with no type set
            // by this method. A package with, say, routeType "89" is therefore not classified as
            // obsolete.
            return unusualInfo;
        }

        //小包批次拦截
        if (WayBillUtils.isBagNo(waybillNo)) {
            // Bag numbers are classified by the kind of number alone: whatever routeType holds,
            // the result is TYPE_BAG_INTERCEPT with no info or solution.
            unusualInfo.setUnusualType(TYPE_BAG_INTERCEPT);
            return unusualInfo;
        }

        // From here each known code is compared in turn and the first match returns. These
        // intercept types reuse their route code as the unusual type, so routeType "89" gives type
        // "89". Most of them leave info unset because their dialogs show resource texts.
        if (TYPE_OBSOLETE.equals(routeType)) {
            //报废禁运
            unusualInfo.setUnusualType(TYPE_OBSOLETE);
            return unusualInfo;
        }

        if (TYPE_OVERSEER_111.equals(routeType)) {
            //监管件
            unusualInfo.setUnusualType(TYPE_OVERSEER_111);
            return unusualInfo;
        }

        if (TYPE_FORWARD_110.equals(routeType)) {
            // 派件前转寄类型
            unusualInfo.setUnusualType(TYPE_FORWARD_110);
            return unusualInfo;
        }

        if (TYPE_IMPORT_EXPORT_124.equals(routeType)) {
            //高频进出口
            unusualInfo.setUnusualType(TYPE_IMPORT_EXPORT_124);
            return unusualInfo;
        }

        if (TYPE_PARCEL_DAMAGED_119.equals(routeType)) {
            // 报文挂失
            unusualInfo.setUnusualType(TYPE_PARCEL_DAMAGED_119);
            return unusualInfo;
        }

        if (TYPE_AGING_STOREHOUSE_126.equals(routeType)) {
            //即日件入老化仓
            unusualInfo.setUnusualType(TYPE_AGING_STOREHOUSE_126);
            return unusualInfo;
        }

        if (TYPE_COD_BACK_RETURN_127.equals(routeType)) {
            //拦截上报：到付返单
            unusualInfo.setUnusualType(TYPE_COD_BACK_RETURN_127);
            return unusualInfo;
        }

        if (TYPE_WEIGHT_REPORT_116.equals(routeType)) {
            //重量虚假上报或拒收
            unusualInfo.setUnusualType(TYPE_WEIGHT_REPORT_116);
            return unusualInfo;
        }

        if (TYPE_INTERNATION_PRECHECK.equals(routeType)) {
            //国际预审拦截
            unusualInfo.setUnusualType(TYPE_INTERNATION_PRECHECK);
            return unusualInfo;
        }

        if (TYPE_MINUTE_ARRIVE.equals(routeType)) {
            //分拣分拨一分钟到件
            unusualInfo.setUnusualType(TYPE_MINUTE_ARRIVE);
            return unusualInfo;
        }

        if (TYPE_FRAGILE_TRANSPORT.equals(routeType)) {
            //易碎货转运
            unusualInfo.setUnusualType(TYPE_FRAGILE_TRANSPORT);
            // Info is kept for this type because interceptFragileTransport and the hint path both
            // build their text from unusualInfo.getInfo(), not from a resource.
            unusualInfo.setInfo(msg);
            return unusualInfo;
        }

        if (TYPE_HIGH_VALUE_DAMAGE.equals(routeType)) {
            //高价值运单破损
            unusualInfo.setUnusualType(TYPE_HIGH_VALUE_DAMAGE);
            return unusualInfo;
        }

        if (TYPE_CONSIGNMENT_CHECK.equals(routeType)) {
            //分拣成件核对
            unusualInfo.setUnusualType(TYPE_CONSIGNMENT_CHECK);
            return unusualInfo;
        }

        if (TYPE_DAMAGED_REPORTED_INTERCEPT.equals(routeType)) {
            //破损上报拦截
            unusualInfo.setUnusualType(TYPE_DAMAGED_REPORTED_INTERCEPT);
            return unusualInfo;
        }

        if (TYPE_DEPT_WANTED_INTERCEPT.equals(routeType)) {
            //跨部门出货拦截
            unusualInfo.setUnusualType(TYPE_DEPT_WANTED_INTERCEPT);
            // Info is kept so that tryDeptWantedInterupt and the hint path can show the server
            // text. When that text is blank, both fall back to a resource string.
            unusualInfo.setInfo(msg);
            return unusualInfo;
        }

        if (TYPE_ONLINE_REJECT.equals(routeType)) {
            //线上驳回，拦截面单
            unusualInfo.setUnusualType(TYPE_ONLINE_REJECT);
            return unusualInfo;
        }

        if (TYPE_UNPACKING_INSPECTION_INTERCEPT.equals(routeType)) {
            //到件拆包检查，拦截面单
            unusualInfo.setUnusualType(TYPE_UNPACKING_INSPECTION_INTERCEPT);
            return unusualInfo;
        }

        if (TYPE_NEED_BUILD_CAGE.equals(routeType)) {
            //先建后发提示
            unusualInfo.setUnusualType(TYPE_NEED_BUILD_CAGE);
            return unusualInfo;
        }

        if (TYPE_SUSPECTED_LOST.equals(routeType)) {
            //疑似丢失提示
            unusualInfo.setUnusualType(TYPE_SUSPECTED_LOST);
            return unusualInfo;
        }

        if (TYPE_PART_SIGN_BACK.equals(routeType)) {
            // 寄托物品返还不全提示
            unusualInfo.setUnusualType(TYPE_PART_SIGN_BACK);
            return unusualInfo;
        }

        if (TYPE_GOVERNMENT_INTERCEPT.equals(routeType)) {
            //安全响应运单拦截
            unusualInfo.setUnusualType(TYPE_GOVERNMENT_INTERCEPT);
            return unusualInfo;
        }

        if (TYPE_TIMELINENESS_159.equals(routeType)) {
            //时效未达标
            unusualInfo.setUnusualType(TYPE_TIMELINENESS_159);
            return unusualInfo;
        }

        if (TYPE_CANCEL_INSURANCE_162.equals(routeType)) {
            // 运单申诉后退件运费挂账类型(162)
            unusualInfo.setUnusualType(TYPE_CANCEL_INSURANCE_162);
            return unusualInfo;
        }
        if (TYPE_HIGH_LOSS_SHIPMENT.equals(routeType)) {
            // 高流失货量
            unusualInfo.setUnusualType(TYPE_HIGH_LOSS_SHIPMENT);
            return unusualInfo;
        }

        // 待通知code按正常处理
        for (String code : codeWaitForNotice) {
            // Codes in codeWaitForNotice ("32") become TYPE_NORMAL. This method therefore never
            // sets TYPE_WAIT_FOR_NOTICE, and such waybills pass through tryUnusualInterupt without
            // a dialog.
            if (TextUtils.equals(routeType, code)) {
                unusualInfo.setUnusualType(TYPE_NORMAL);
                return unusualInfo;
            }
        }

        // The grouped checks below map several route codes onto one unusual type whose value
        // differs from the codes: "80", "81" and "8172" all become TYPE_RETURN_FORWARD ("1").
        // interceptReturnForward later tells "80", at index 0, apart from the others.
        for (String code : codeReturnForwardArray) {
            if (TextUtils.equals(routeType, code)) {
                unusualInfo.setUnusualType(TYPE_RETURN_FORWARD);
                // Info is the fixed returnForwardInfo text rather than msg. solute is kept because
                // the handler decides its layout from the code and the scene.
                unusualInfo.setInfo(returnForwardInfo);
                unusualInfo.setSolution(solute);
                return unusualInfo;
            }
        }
        // Rescue ("92") is checked before the time-delay codes and gets its own fixed text,
        // TIMEDELAYINFO_DESPATCH_RESCUE. interceptRescue shows that text unchanged.
        if (TextUtils.equals(routeType, TYPE_RESCUE)) {
            unusualInfo.setUnusualType(TYPE_RESCUE);
            unusualInfo.setInfo(TIMEDELAYINFO_DESPATCH_RESCUE);
            unusualInfo.setSolution(solute);
            return unusualInfo;
        }
        for (String code : codeTimeDelayarray) {
            if (TextUtils.equals(routeType, code)) {
                // The info depends on both values. With solute "2", routeType SERVICE_CODE ("84")
                // keeps the server msg, while "83" or "85" get TIMEDELAYINFO_DESPATCH. Any other
                // solute gets TIMEDELAYINFO_VIEWSONIC, whatever the code. interceptTimeDelay tests
                // the same solute against SOLUTE_TYPE_DESPATCH, which is also "2".
                unusualInfo.setUnusualType(TYPE_TIME_DELAY);
                //针对查询服务时效独立出来，其他走特殊的逻辑
                if (TextUtils.equals(solute, "2")) {
                    if (TextUtils.equals(routeType, SERVICE_CODE)) {//查询服务时效
                        unusualInfo.setInfo(msg);
                    } else {
                        unusualInfo.setInfo(TIMEDELAYINFO_DESPATCH);
                    }
                } else {
                    unusualInfo.setInfo(TIMEDELAYINFO_VIEWSONIC);
                }
                unusualInfo.setSolution(solute);
                return unusualInfo;
            }
        }

        // The high-value code "91" becomes TYPE_HIGH_RISK ("4") and keeps the server msg as info,
        // which interceptHighRisk displays.
        for (String code : highRiskCode) {
            if (TextUtils.equals(routeType, code)) {
                unusualInfo.setUnusualType(TYPE_HIGH_RISK);
                unusualInfo.setInfo(msg);
                unusualInfo.setSolution(solute);
                return unusualInfo;
            }
        }

        for (String code : changeWayCode) {
            if (TextUtils.equals(routeType, code)) {
                unusualInfo.setUnusualType(TYPE_CHANGE_WAY);
                // Index 0 of changeWayCode is the payment code "98", so any other member of the
                // array, that is "99", gets the collection text. Trace: routeType "98" gives
                // change_way_payment, and "99" gives change_way_collection. interceptChangeWay
                // repeats the same index-0 test to pick its sound.
                unusualInfo.setInfo(!TextUtils.equals(changeWayCode[0], code) ? UiUtils.getString(R.string
                        .change_way_collection) : UiUtils.getString(R.string.change_way_payment));
                unusualInfo.setSolution(solute);
                return unusualInfo;
            }
        }

        // Major-pre codes on non-package numbers land here. Packages were already handled by the
        // number check near the top, so the two paths never both run.
        for (String code : majorPreCode) {
            if (TextUtils.equals(routeType, code)) {
                unusualInfo.setUnusualType(TYPE_MAJOR_PRE);
                unusualInfo.setInfo(msg);
                unusualInfo.setSolution(solute);
                return unusualInfo;
            }
        }

        // Each remaining single code keeps msg and solute, and its unusual type equals its route
        // code; for example, "87" gives TYPE_VIPSHOP_MISSORT.
        if (TextUtils.equals(routeType, TYPE_VIPSHOP_MISSORT)) {
            unusualInfo.setUnusualType(TYPE_VIPSHOP_MISSORT);
            unusualInfo.setInfo(msg);
            unusualInfo.setSolution(solute);
            return unusualInfo;
        }

        if (TextUtils.equals(routeType, TYPE_WINE_INTO_BOX)) {
            unusualInfo.setUnusualType(TYPE_WINE_INTO_BOX);
            unusualInfo.setInfo(msg);
            unusualInfo.setSolution(solute);
            return unusualInfo;
        }

        if (TextUtils.equals(routeType, TYPE_ALL_ARRIVE_DISPATCH)) {
            unusualInfo.setUnusualType(TYPE_ALL_ARRIVE_DISPATCH);
            unusualInfo.setInfo(msg);
            unusualInfo.setSolution(solute);
            return unusualInfo;
        }

        if (TextUtils.equals(routeType, TYPE_VIP_COD_RETURN)) {
            unusualInfo.setUnusualType(TYPE_VIP_COD_RETURN);
            unusualInfo.setInfo(msg);
            unusualInfo.setSolution(solute);
            return unusualInfo;
        }

        if (TextUtils.equals(routeType, TYPE_KY_BIG_SPECIAL)) {
            //快运大件疑似危险品
            unusualInfo.setUnusualType(TYPE_KY_BIG_SPECIAL);
            unusualInfo.setInfo(msg);
            unusualInfo.setSolution(solute);
            return unusualInfo;
        }

        if (TextUtils.equals(routeType, TYPE_ANTIEPIDEMIC_GOODS)) {
            //防疫用品
            unusualInfo.setUnusualType(TYPE_ANTIEPIDEMIC_GOODS);
            unusualInfo.setInfo(msg);
            unusualInfo.setSolution(solute);
            return unusualInfo;
        }

        if (TextUtils.equals(routeType, TYPE_CAST_THAN_RETEST)) {
            //投食复检
            unusualInfo.setUnusualType(TYPE_CAST_THAN_RETEST);
            unusualInfo.setInfo(msg);
            unusualInfo.setSolution(solute);
            return unusualInfo;
        }

        if (TextUtils.equals(routeType, TYPE_EPIDEMIC_INTERCEPT)) {
            //疫情预管控
            unusualInfo.setUnusualType(TYPE_EPIDEMIC_INTERCEPT);
            unusualInfo.setInfo(msg);
            unusualInfo.setSolution(solute);
            return unusualInfo;
        }

        // The two wooden-label types carry no info. tryHWNeedCreateIntercept may later switch a
        // "2015" result to "2016" on the same object.
        if (TextUtils.equals(routeType, TYPE_HW_NEED_CREATE_INTERCEPT)) {
            //建议生成木签
            unusualInfo.setUnusualType(TYPE_HW_NEED_CREATE_INTERCEPT);
            return unusualInfo;
        }

        if (TextUtils.equals(routeType, TYPE_HW_CREATE_INTERCEPT)) {
            //必须生成木签
            unusualInfo.setUnusualType(TYPE_HW_CREATE_INTERCEPT);
            return unusualInfo;
        }
        // Any code not listed above falls back to normal. That includes codes such as "1" that
        // equal an unusual-type value but are never compared as route codes.
        unusualInfo.setUnusualType(TYPE_NORMAL);
        return unusualInfo;
    }

    /**
     * Entry point after a scan. It reads the UnusualInfo already stored on waybillBean, shows the
     * dialog for its type and reports the result through callBack. The result arrives either at
     * once, when no dialog is needed, or later from a dialog's click listener. A few early returns
     * below never call callBack at all.
     */
    public static void tryUnusualInterupt(BaseActivity activity, RlsWaybillBean waybillBean, int pageType, InterceptUtils.ICallBack callBack) {
        // Scene 21 bypasses the intercept handlers; that path answers through the two-argument
        // extranBean form instead of the six-argument one.
        if (pageType == 21) {//该场景只做提示，不强制拦截
            tryUnusualInteruptForCheck(activity, waybillBean, callBack);
            return;
        }
        UnusualInfo unusualInfo = waybillBean.getUnusualInfo();
        // A missing info or TYPE_NORMAL ends here with all flags false and code 0. A null type is
        // not caught here: if the activity and open-dialog checks below let it through, it reaches
        // the final else with the same result.
        if (unusualInfo == null || TextUtils.equals(unusualInfo.getUnusualType(), WaybillUnusualUtils.TYPE_NORMAL)) {
            callBack.extranBean(waybillBean, false, false, false, pageType, 0);
            return;
        }

        // Computed once and passed only to the wait-for-notice and return-forward handlers, which
        // use it to choose texts and buttons. It is the same condition that gates reporting in
        // onCallHospital.
        boolean isReturnCardCharge = CheckOpenUtils.getInstance().getExceptMainSwitch() && !InterceptUtils
                .isProxyWarehouse;

        // A missing or finishing activity returns without calling callBack, so the caller receives
        // no result for this scan.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The loading dialog is hidden before the open-dialog check, so it is hidden even when the
        // new dialog is then suppressed.
        activity.hideLoadingDialog();
        // This return also skips callBack, so a scan made while the previous dialog is still open
        // produces no result. The check works only because every handler stores its dialog in
        // mUnusualDialog.
        if (mUnusualDialog != null && mUnusualDialog.isShowing()) {//已经存在一个弹窗，其他的不在显示
            return;
        }
        // Dispatch compares the type string with each constant in turn, and exactly one branch
        // runs. The types are those getWaybillUnusua can produce, plus TYPE_WAIT_FOR_NOTICE, which
        // that method never sets. The handlers take their parameters in different orders, so check
        // each signature when adding a branch.
        if (TextUtils.equals(unusualInfo.getUnusualType(), WaybillUnusualUtils.TYPE_WAIT_FOR_NOTICE)) {
            interceptWaitForNotice(activity, waybillBean, pageType, callBack, unusualInfo, isReturnCardCharge);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), WaybillUnusualUtils.TYPE_OVERSEER_111)) {//监管件
            interceptOverseer(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), WaybillUnusualUtils.TYPE_FORWARD_110)) {//派件前转寄
            interceptForward(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), WaybillUnusualUtils.TYPE_IMPORT_EXPORT_124)) {//高频进出口
            interceptImportAndExport(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), WaybillUnusualUtils.TYPE_OBSOLETE)) { //报废禁运
            interceptObsolete(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), WaybillUnusualUtils.TYPE_PARCEL_DAMAGED_119)) { //报文挂失
            interceptParcelDamaged(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), WaybillUnusualUtils.TYPE_WINE_INTO_BOX)) { //酒类入箱
            interceptWineIntoBox(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), WaybillUnusualUtils.TYPE_VIPSHOP_MISSORT)) { //唯品会错分
            interceptVipShopMissort(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_TIMELINENESS_159)) { //时效未达标
            interceptTimeness(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_AGING_STOREHOUSE_126)) { //即日件入老化仓
            interceptAgingStorehouse(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_COD_BACK_RETURN_127)) { //到付返单
            interceptCodBackReturn(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_WEIGHT_REPORT_116)) { //重量虚假上报或拒收
            interceptWeightReport(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_INTERNATION_PRECHECK)) { //国际件预审拦截
            interceptPrecheck(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_MINUTE_ARRIVE)) { //分拣分拨一分钟到件
            interceptMinuteArrive(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_FRAGILE_TRANSPORT)) { //易碎货品中转运单
            interceptFragileTransport(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_HIGH_VALUE_DAMAGE)) { //高价值运单破损
            interceptHighValueDamage(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_CONSIGNMENT_CHECK)) { //分拣成件核对
            interceptConsignmentCheck(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_DAMAGED_REPORTED_INTERCEPT)) { //破损上报拦截
            interceptDamagedReported(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_BAG_INTERCEPT)) { //小包批次拦截
            interceptWantedInBag(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), WaybillUnusualUtils.TYPE_RETURN_FORWARD)) {
            // Like the wait-for-notice handler, this one also receives isReturnCardCharge, which
            // changes both its text and its button layout.
            interceptReturnForward(activity, waybillBean, pageType, callBack, unusualInfo, isReturnCardCharge);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_RESCUE)) {
            interceptRescue(activity, waybillBean, pageType, callBack, unusualInfo);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_TIME_DELAY)) {
            interceptTimeDelay(activity, waybillBean, pageType, callBack, unusualInfo);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_HIGH_RISK)) {
            interceptHighRisk(activity, waybillBean, pageType, callBack, unusualInfo);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_CHANGE_WAY)) {
            interceptChangeWay(activity, waybillBean, pageType, callBack, unusualInfo);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_MAJOR_PRE)) {
            interceptMajorPre(activity, waybillBean, pageType, callBack, unusualInfo);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_DEPT_WANTED_INTERCEPT)) {
            // tryDeptWantedInterupt runs no scene check, so once dispatch reaches this type a
            // dialog is always built.
            tryDeptWantedInterupt(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_ONLINE_REJECT)) { // 线上驳回，拦截面单
            interceptOnlineReject(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_UNPACKING_INSPECTION_INTERCEPT)) {//到件拆包提醒
            tryUnpackingInspectionIntercept(activity, waybillBean, pageType, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_NEED_BUILD_CAGE)) {//先建后发提示
            tryNeedCageBuildIntercept(activity, waybillBean, pageType, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_ALL_ARRIVE_DISPATCH)) {//运单号全到件调度提示
            tryAllArriveDispatchIntercept(activity, waybillBean, unusualInfo, pageType, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_VIP_COD_RETURN)) {//唯品会货到付款退件调度提醒
            tryVipCodDispatchIntercept(activity, waybillBean, unusualInfo, pageType, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_SUSPECTED_LOST)) {//疑似丢失提示
            trySuspectedLostIntercept(activity, waybillBean, unusualInfo, pageType, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_PART_SIGN_BACK)) {//寄托物品返还不全提示
            tryPartSignBackIntercept(activity, waybillBean, unusualInfo, pageType, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_GOVERNMENT_INTERCEPT)) {//安全响应运单拦截
            tryGovernmentIntercept(activity, waybillBean, unusualInfo, pageType, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_KY_BIG_SPECIAL)) {//快运大件疑似危险品
            tryKyBigSpecialIntercept(activity, waybillBean, unusualInfo, pageType, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_ANTIEPIDEMIC_GOODS)) {//防疫用品
            tryAntiepidemicGoodsIntercept(activity, waybillBean, unusualInfo, pageType, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_CAST_THAN_RETEST)) {//投食复检
            tryCastThanRetestIntercept(activity, waybillBean, unusualInfo, pageType, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_EPIDEMIC_INTERCEPT)) {//疫情预管控
            tryEpidemicPreCtrlIntercept(activity, waybillBean, unusualInfo, pageType, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_HW_NEED_CREATE_INTERCEPT)) {//需要生成木签
            tryHWNeedCreateIntercept(activity, waybillBean, unusualInfo, pageType, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_HW_CREATE_INTERCEPT)) {//必须生成木签
            tryHWCreateIntercept(activity, waybillBean, unusualInfo, pageType, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_CANCEL_INSURANCE_162)) {
            // 运单申诉后退件运费挂账类型
            interceptCancelInsurance(activity, unusualInfo, pageType, waybillBean, callBack);
        } else if (TextUtils.equals(unusualInfo.getUnusualType(), TYPE_HIGH_LOSS_SHIPMENT)) {
            tryHighLossShipmentIntercept(activity, unusualInfo, pageType, waybillBean, callBack);
        } else {
            // Any type that matches no branch, including a null type, passes through with all
            // flags false and code 0.
            callBack.extranBean(waybillBean, false, false, false, pageType, 0);
        }
    }

    /**
     * Dialog for TYPE_CANCEL_INSURANCE_162. The text comes from formatting the waybill number into
     * a resource template. Code 1002 appears only on the skip path; the click path answers through
     * the two-argument extranBean form.
     */
    private static void interceptCancelInsurance(BaseActivity activity, UnusualInfo unusualInfo, int pageType, RlsWaybillBean waybillBean, InterceptUtils.ICallBack callBack) {
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_CANCEL_INSURANCE, pageType)) {
            callBack.extranBean(waybillBean, false, false, false, pageType, 1002);
            return;
        }

        String content = String.format(UiUtils.getString(R.string.intercept_cancel_insured_price), waybillBean
                .getNumberBean().getWaybill());
        String rightBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        String title = UiUtils.getString(R.string.unusual_dialog_title);
        // Alert beep with vibration plays before the dialog is built, so the sound is heard even
        // though no result has been decided yet.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
        // Any click reports the exception code and then passes true, except on scene 8, where the
        // same click passes false.
        mUnusualDialog = new TwoButtonDialog(activity, (id, dialog) -> {
            onCallHospital(waybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                    String.valueOf(pageType), activity);
            callBack.extranBean(waybillBean, pageType != 8);
        }, title, content, true, rightBtn);
    }

    /**
     * 重大预件 运单 拦截弹窗
     *
     * @param activity
     * @param waybillBean
     * @param pageType
     * @param callBack
     */
    private static void interceptMajorPre(BaseActivity activity, RlsWaybillBean waybillBean, int pageType, InterceptUtils.ICallBack
            callBack, UnusualInfo unusualInfo) {
        // Scenes in which major-pre does not intercept pass through with code 11, the same code
        // every other path in this handler uses.
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_MAJOR_PRE, pageType)) {
            callBack.extranBean(waybillBean, false, false, false, pageType, 11);
            return;
        }
        String title = UiUtils.getString(R.string.major_pre_dialog_title);
        String right;
        String giantString = "";
        String info = "";
        // Waybill numbers get a scene-specific text with spareData inserted. Any other number is
        // treated as a package, with one fixed text and a different button label.
        if (WayBillUtils.isWaybillNo(waybillBean.getNumberBean().getWaybill())) {
            right = UiUtils.getString(R.string.major_pre_btn_text);
            // Empty spareData uses a resource fragment. Otherwise spareData is prefixed with "-"
            // before being formatted into the scene template; for example, spareData "A1" on scene
            // 1 puts "-A1" into major_pre_dialog_content_sort.
            if (TextUtils.isEmpty(unusualInfo.getSpareData())) {
                giantString = UiUtils.getString(R.string.major_pre_dialog_content_debris);
            } else {
                giantString = "-" + unusualInfo.getSpareData();
            }
            // Scene 1 and any unlisted scene share the sort template. Scenes 2, 19 and 23 use the
            // build template, and scenes 3 and 11 the delivery template.
            if (pageType == 1) {
                info = String.format(UiUtils.getString(R.string.major_pre_dialog_content_sort), giantString);
            } else if (pageType == 2 || pageType == 19 || pageType == 23) {
                info = String.format(UiUtils.getString(R.string.major_pre_dialog_content_build), giantString);
            } else if (pageType == 3 || pageType == 11) {
                info = String.format(UiUtils.getString(R.string.major_pre_dialog_content_delivery), giantString);
            } else {
                info = String.format(UiUtils.getString(R.string.major_pre_dialog_content_sort), giantString);
            }
        } else {//包裹号
            right = UiUtils.getString(R.string.delivery_build_virtual_dialog_right_text);
            info = UiUtils.getString(R.string.major_pre_dialog_content_package);
        }
        // right and info are assigned more than once above, so they cannot be captured by the
        // inner listener or the runnable. These single-assignment copies are what those closures
        // read.
        String btnText = right;
        String dialogInfo = info;
        //已有库位号则不再拦截
        if (!TextUtils.isEmpty(waybillBean.getWarehouseLocaitonNo())) {
            // The intercept form is recorded as "11" on the bean before the pass-through callback,
            // so the caller sees the form even though no dialog appears.
            waybillBean.setInterceptForm(String.valueOf(11));
            callBack.extranBean(waybillBean, false, false, false, pageType, 11);
        } else if (((waybillBean.isBatch()
                && !"72".equals(waybillBean.getStayCode())
                && !"8".equals(waybillBean.getStayCode()))
                || pageType != 6)
                && pageType != 7) {
            // The dialog branch is taken when the scene is neither 6 nor 7, or on scene 6 when the
            // bean is a batch whose stay code is neither "72" nor "8". Trace: scene 6 with a
            // non-batch bean goes to the else branch, and scene 7 always does.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            // Here the dialog is built inside a runnable posted to the main-thread handler, so
            // mUnusualDialog is assigned only when that runnable runs. Until then, the open-dialog
            // check in tryUnusualInterupt does not see this dialog.
            UiUtils.getMainThreadHandler().post(() -> {
                mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int id, Dialog dialog) {
                        // Only waybill numbers are reported. Package numbers still get the
                        // all-true callback with code 11.
                        if (WayBillUtils.isWaybillNo(waybillBean.getNumberBean().getWaybill())) {
                            onCallHospital(waybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                                    String.valueOf(pageType), activity);
                        }
                        callBack.extranBean(waybillBean, true, true, true, pageType, 11);
                    }
                }, title, dialogInfo, true, btnText);
            });
        } else {
            // The remaining cases (scene 7, or scene 6 without a qualifying batch) record form
            // "11" and show the same text, but the click returns all flags false, exactly like the
            // pass-through.
            waybillBean.setInterceptForm(String.valueOf(11));
            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    callBack.extranBean(waybillBean, false, false, false, pageType, 11);
                }
            }, title, dialogInfo, true, btnText);
        }
    }

    /**
     * 变更付款方式 运单 拦截弹窗
     *
     * @param activity
     * @param waybillBean
     * @param pageType
     * @param callBack
     */
    private static void interceptChangeWay(BaseActivity activity, RlsWaybillBean waybillBean, int pageType, InterceptUtils.ICallBack
            callBack, UnusualInfo unusualInfo) {
        // The skip path uses code 10, matching the click path below.
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_CHANGE_WAY, pageType)) {
            callBack.extranBean(waybillBean, false, false, false, pageType, 10);
            return;
        }
        String title = UiUtils.getString(R.string.unusual_dialog_new_title);
        String right = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        String info;
        // Scene 6 replaces the info that getWaybillUnusua stored with a return-forward variant,
        // chosen by the same index-0 test: code "98" gives change_way_payment_return_forward, and
        // any other code the collection variant.
        if (pageType == 6) {
            info = TextUtils.equals(changeWayCode[0], unusualInfo.getCode()) ? UiUtils.getString(R.string.change_way_payment_return_forward) : UiUtils.getString(R.string.change_way_collection_return_forward);
        } else {
            info = unusualInfo.getInfo();
        }
        // The sound follows the code the same way: "98" plays ggfkfs, and every other code plays
        // ggdshkje.
        if (TextUtils.equals(changeWayCode[0], unusualInfo.getCode())) {
            SoundManager.playSoundByMedia(R.raw.ggfkfs, true);
        } else {
            SoundManager.playSoundByMedia(R.raw.ggdshkje, true);
        }

        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                // Confirming reports the exception first and then returns all flags true with code
                // 10.
                onCallHospital(waybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                        String.valueOf(pageType), activity);
                callBack.extranBean(waybillBean, true, true, true, pageType, 10);
            }
        }, title, info, true, right);
    }

    /**
     * 高价值运单拦截弹窗
     *
     * @param activity
     * @param waybillBean
     * @param pageType
     * @param callBack
     */
    private static void interceptHighRisk(BaseActivity activity, RlsWaybillBean waybillBean, int pageType, InterceptUtils.ICallBack
            callBack, UnusualInfo unusualInfo) {
        // The skip path uses code 7, which every callback in this handler also uses.
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_HIGH_RISK, pageType)) {
            callBack.extranBean(waybillBean, false, false, false, pageType, 7);
            return;
        }
        String title = UiUtils.getString(R.string.unusual_dialog_title);
        String right;
        String left = "";
        // Button labels depend on the scene. Scene 8 gets unusual_dialog_btn_text; scenes 4, 14
        // and 18 add a load label; scene 12 adds an unload label; all others get only the new
        // button text.
        if (pageType == 8) {
            right = UiUtils.getString(R.string.unusual_dialog_btn_text);
        } else if (pageType == 4 || pageType == 14 || pageType == 18) {
            right = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
            left = UiUtils.getString(R.string.voice_dialog_right_text_load);
        } else if (pageType == 12) {
            right = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
            left = UiUtils.getString(R.string.voice_dialog_right_text_unload);
        } else {
            right = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        }

        String info = unusualInfo.getInfo();
        SoundManager.playSoundByMedia(R.raw.gfxj, true);
        // Scenes 12, 4, 14 and 18 get the two-label dialog, built with false and two labels. Only
        // id 1 reports and continues, with flags true, true, false; any other id returns false,
        // true, false.
        if (pageType == 12 || pageType == 4 || pageType == 14 || pageType == 18) {
            String btn2 = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    if (id == 1) {//二层弹窗点击了确认继续交接
                        onCallHospital(waybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                                String.valueOf(pageType), activity);
                        callBack.extranBean(waybillBean, true, true, false, pageType, 7);
                    } else {
                        callBack.extranBean(waybillBean, false, true, false, pageType, 7);
                    }
                }
            }, title, info, false, btn2, left);
        } else {
            // Single-button scenes always report on click. Scene 8 then gets false, true, true,
            // and every other scene gets all flags true.
            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    onCallHospital(waybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                            String.valueOf(pageType), activity);
                    if (pageType == 8) {
                        callBack.extranBean(waybillBean, false, true, true, pageType, 7);
                    } else {
                        callBack.extranBean(waybillBean, true, true, true, pageType, 7);
                    }
                }
            }, title, info, true, right);
        }
    }

    /**
     * 待通知 运单 拦截弹窗
     *
     * @param activity
     * @param waybillBean
     * @param pageType
     * @param callBack
     * @param unusualInfo
     */
    private static void interceptWaitForNotice(BaseActivity activity, RlsWaybillBean waybillBean, int pageType, InterceptUtils.ICallBack
            callBack, UnusualInfo unusualInfo, boolean isReturnCardCharge) {
        // The skip path uses code 6.
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_WAIT_FOR_NOTICE, pageType)) {
            callBack.extranBean(waybillBean, false, false, false, pageType, 6);
            return;
        }
        String title = UiUtils.getString(R.string.unusual_dialog_new_title);
        String right = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        String currentText = "";
        // Picks a scene fragment: 1 sort; 2, 19, 22, 23, 25 operate; 3, 11 delivery; 12 unload; 5
        // and 6 get texts that also depend on isReturnCardCharge. Other scenes leave the fragment
        // empty, and the empty fragment is still formatted into the template below.
        if (pageType == 1) {
            currentText = UiUtils.getString(R.string.unusual_dialog_content_sort);
        } else if (pageType == 2
                || pageType == 19
                || pageType == 22
                || pageType == 23
                || pageType == 25) {
            currentText = UiUtils.getString(R.string.unusual_dialog_content_operate);
        } else if (pageType == 3 || pageType == 11) {
            currentText = UiUtils.getString(R.string.unusual_dialog_content_delivery);
        } else if (pageType == 12) {
            currentText = UiUtils.getString(R.string.unusual_dialog_content_unload);
        } else if (pageType == 5) {
            currentText = isReturnCardCharge ? UiUtils.getString(R.string.wait_for_notice_content_stock_count) :
                    UiUtils.getString(R.string.wait_for_notice_content_stock_count_1);
        } else if (pageType == 6) {
            currentText = isReturnCardCharge ? UiUtils.getString(R.string.wait_for_notice_back_dialog_content) :
                    UiUtils.getString(R.string.wait_for_notice_back_dialog_content_1);
            // When DeviceUtil.isModelHHT6() is true, scene 6 discards the text chosen just above
            // and uses a fixed model-specific text instead.
            if (DeviceUtil.isModelHHT6()) {
                currentText = UiUtils.getString(R.string.model_htt6_return_forward_content_wait);
            }
        }
        String info;
        if (pageType == 5 || pageType == 6) { // 简化弹窗
            info = currentText;
        } else {
            // Other scenes wrap the fragment in a template chosen by isReturnCardCharge. For
            // example, scene 1 with the switch on formats unusual_dialog_content_sort into
            // wait_for_notice_content.
            info = String.format(isReturnCardCharge ? UiUtils.getString(R.string.wait_for_notice_content) :
                    UiUtils.getString(R.string.wait_for_notice_content_1), currentText);
        }
        // Error beep with vibration, then a single-button dialog. Its click reports the exception
        // and returns all flags true with code 6.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                onCallHospital(waybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                        String.valueOf(pageType), activity);
                callBack.extranBean(waybillBean, true, true, true, pageType, 6);
            }
        }, title, info, true, right);
    }

    /**
     * 时效延误 运单 拦截弹窗
     *
     * @param activity
     * @param waybillBean
     * @param pageType
     * @param callBack
     * @param unusualInfo
     */
    private static void interceptTimeDelay(BaseActivity activity, RlsWaybillBean waybillBean, int pageType, InterceptUtils.ICallBack
            callBack, UnusualInfo unusualInfo) {
        // The skip path uses code 5.
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_TIME_DELAY, pageType)) {
            callBack.extranBean(waybillBean, false, false, false, pageType, 5);
            return;
        }

        String title = UiUtils.getString(R.string.unusual_dialog_title);
        // Solution "2" (SOLUTE_TYPE_DESPATCH) decides three things at once: the button label, the
        // sound (tpj or ypj) and the click result below.
        String right = TextUtils.equals(unusualInfo.getSolution(), SOLUTE_TYPE_DESPATCH) ? UiUtils.getString
                (R.string.unusual_dialog_new_btn_text) : UiUtils.getString(R.string.unusual_dialog_btn_text);
        String info = unusualInfo.getInfo();
        if (TextUtils.equals(unusualInfo.getSolution(), SOLUTE_TYPE_DESPATCH)) {
            SoundManager.playSoundByMedia(R.raw.tpj, true);
        } else {
            SoundManager.playSoundByMedia(R.raw.ypj, true);
        }

        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                // With solution "2", the click reports and returns all flags true. Any other
                // solution returns false, true, false and sends no report.
                if (TextUtils.equals(unusualInfo.getSolution(), SOLUTE_TYPE_DESPATCH)) {
                    onCallHospital(waybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                            String.valueOf(pageType), activity);
                    callBack.extranBean(waybillBean, true, true, true, pageType, 5);
                } else {
                    callBack.extranBean(waybillBean, false, true, false, pageType, 5);
                }
            }
        }, title, info, true, right);
    }

    /**
     * 救援件 运单 拦截弹窗
     *
     * @param activity
     * @param waybillBean
     * @param pageType
     * @param callBack
     * @param unusualInfo
     */
    private static void interceptRescue(BaseActivity activity, RlsWaybillBean waybillBean, int pageType, InterceptUtils.ICallBack
            callBack, UnusualInfo unusualInfo) {
        // The skip path uses code 33.
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_RESCUE, pageType)) {
            callBack.extranBean(waybillBean, false, false, false, pageType, 33);
            return;
        }
        String title = UiUtils.getString(R.string.unusual_dialog_new_title);
        String right = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        SoundManager.playSoundByMedia(R.raw.error, true);
        // The text shown is the fixed rescue text that getWaybillUnusua stored, not the server
        // message.
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                onCallHospital(waybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                        String.valueOf(pageType), activity);
                callBack.extranBean(waybillBean, true, true, true, pageType, 33);
            }
        }, title, unusualInfo.getInfo(), true, right);
    }

    /**
     * 退改转 运单 拦截弹窗
     *
     * @param waybillBean
     * @param pageType
     * @param callBack
     * @param unusualInfo
     */
    private static void interceptReturnForward(BaseActivity activity, RlsWaybillBean waybillBean, int pageType, InterceptUtils.ICallBack
            callBack, UnusualInfo unusualInfo, boolean isReturnCardCharge) {
        // Skips with code 4 when the scene does not apply. It also skips on scene 19 when the code
        // equals "80", the first entry of codeReturnForwardArray; "81" or "8172" on scene 19 still
        // intercept.
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_RETURN_FORWARD, pageType)
                || (pageType == 19 && TextUtils.equals(unusualInfo.getCode(), codeReturnForwardArray[0]))) {//场景19下转寄不拦截
            callBack.extranBean(waybillBean, false, false, false, pageType, 4);
            return;
        }

        // 退改转返仓
        if (pageType == 6) {
            String right;
            String info = "";
            if (TextUtils.equals(unusualInfo.getCode(), codeReturnForwardArray[0])) {//转寄
                info = UiUtils.getString(R.string.unusual_dialog_forward);
                SoundManager.playSoundByMedia(R.raw.ydzj, true);
            } else {//退件
                info = UiUtils.getString(R.string.unusual_dialog_return);
                SoundManager.playSoundByMedia(R.raw.sss_code_55_awsm, true);
            }

            // Non-empty spareData turns the dialog into a major-pre one: the title changes, and
            // the major-pre title plus a comma is put before the forward or return text.
            String title;
            if (TextUtils.isEmpty(unusualInfo.getSpareData())) {
                title = UiUtils.getString(R.string.unusual_dialog_new_title);
            } else {
                title = UiUtils.getString(R.string.major_pre_dialog_title);
                info = UiUtils.getString(R.string.major_pre_dialog_title) + "," + info;
            }

            // isReturnCardCharge selects both the button label and the template. On HHT6 models
            // the formatted content is then replaced by a fixed text.
            right = UiUtils.getString(isReturnCardCharge ? R.string.unusual_dialog_new_btn_text : R.string
                    .unusual_dialog_btn_text);

            String string = UiUtils.getString(isReturnCardCharge ? R.string.unusual_dialog_return_forward_back_warehouse_1 : R.string.unusual_dialog_return_forward_back_warehouse);
            String content = String.format(string, info);
            if (DeviceUtil.isModelHHT6()) {
                content = UiUtils.getString(R.string.model_htt6_return_forward_content_back);
            }


            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    onCallHospital(waybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                            String.valueOf(pageType), activity);
                    callBack.extranBean(waybillBean, true, true, true, pageType, 4);
                }
            }, title, content, true, right);
            // Scene 6 is finished here. Everything below handles the other scenes.
            return;
        }
        String right;
        // With isReturnCardCharge on, every remaining scene shows one dialog with the
        // returnForwardInfo text stored by getWaybillUnusua. Each click reports and then returns
        // all flags true.
        if (isReturnCardCharge) {
            String title = UiUtils.getString(R.string.unusual_dialog_new_title);
            String info = unusualInfo.getInfo();
            right = UiUtils.getString(R.string.unusual_dialog_new_btn_text);

            if (TextUtils.equals(unusualInfo.getCode(), codeReturnForwardArray[0])) {//转寄
                SoundManager.playSoundByMedia(R.raw.ydzj, true);
            } else {//退件
                SoundManager.playSoundByMedia(R.raw.sss_code_55_awsm, true);
            }
            if (!TextUtils.isEmpty(unusualInfo.getSpareData())) {
                title = UiUtils.getString(R.string.major_pre_dialog_title);
                info = UiUtils.getString(R.string.major_pre_dialog_title) + "," + info;
            }

            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    onCallHospital(waybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                            String.valueOf(pageType), activity);
                    callBack.extranBean(waybillBean, true, true, true, pageType, 4);
                }
            }, title, info, true, right);
        } else {
            // With the switch off, the text names forward (code "80") or return (any other code).
            // The scene then decides the template, the button layout and whether the result can be
            // pending.
            String title = UiUtils.getString(R.string.unusual_dialog_new_title);
            String info = "";
            if (TextUtils.equals(unusualInfo.getCode(), codeReturnForwardArray[0])) {
                info = UiUtils.getString(R.string.unusual_dialog_forward);
                SoundManager.playSoundByMedia(R.raw.ydzj, true);
            } else {
                info = UiUtils.getString(R.string.unusual_dialog_return);
                SoundManager.playSoundByMedia(R.raw.sss_code_55_awsm, true);
            }
            if (!TextUtils.isEmpty(unusualInfo.getSpareData())) {
                title = UiUtils.getString(R.string.major_pre_dialog_title);
                info = UiUtils.getString(R.string.major_pre_dialog_title) + "," + info;
            }

            String message;
            String leftText;
            right = "";

            // Scene mapping: 1 sort; 2 and 19 build; 3, 11 and 9 delivery with one button; 5 stock
            // count with one button; 4, 14 and 18 loading; 12 unloading. Every other scene gets an
            // empty message and label.
            if (pageType == 1) {
                message = String.format(UiUtils.getString(R.string.unusual_dialog_return_forward_sort), info);
                leftText = UiUtils.getString(R.string.voice_dialog_right_text_sort);
            } else if (pageType == 2 || pageType == 19) {
                message = String.format(UiUtils.getString(R.string.unusual_dialog_return_forward_build), info);
                leftText = UiUtils.getString(R.string.voice_dialog_right_text_build);
            } else if (pageType == 3 || pageType == 11) {
                message = String.format(UiUtils.getString(R.string.unusual_dialog_return_forward_delivery), info);
                right = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
                leftText = "";
            } else if (pageType == 5) {
                message = String.format(UiUtils.getString(R.string.unusual_dialog_return_forward_stock_count), info);
                right = UiUtils.getString(R.string.unusual_dialog_btn_text);
                leftText = "";
            } else if (pageType == 4
                    || pageType == 14
                    || pageType == 18) {
                message = String.format(UiUtils.getString(R.string.unusual_dialog_return_forward_loading), info);
                leftText = UiUtils.getString(R.string.voice_dialog_right_text_load);
            } else if (pageType == 12) {
                message = String.format(UiUtils.getString(R.string.unusual_dialog_return_forward_unload), info);
                leftText = UiUtils.getString(R.string.voice_dialog_right_text_unload);
            } else if (pageType == 9) {
                message = String.format(UiUtils.getString(R.string.unusual_dialog_return_forward_delivery), info);
                right = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
                leftText = "";
            } else {
                message = "";
                leftText = "";
            }

            // Single-button scenes 3, 9 and 11 (and 5 below) return all flags true on click.
            // Unlike the scene-6 and switch-on paths above, they send no exception report.
            if (pageType == 3
                    || pageType == 9
                    || pageType == 11) {
                mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int id, Dialog dialog) {
                        callBack.extranBean(waybillBean, true, true, true, pageType, 4);
                    }
                }, title, message, true, right);
            } else if (pageType == 5) {
                mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int id, Dialog dialog) {
                        callBack.extranBean(waybillBean, true, true, true, pageType, 4);
                    }
                }, title, message, true, right);
            } else if (pageType == 1
                    || pageType == 2
                    || pageType == 4
                    || pageType == 12
                    || pageType == 14
                    || pageType == 18
                    || pageType == 19
                    || pageType == 23) {
                // Two-button scenes continue only for id 1, with flags true, true, false. Other
                // ids keep the waybill back with false, true, false. Neither path reports.
                String rightBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
                mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int id, Dialog dialog) {
                        if (id == 1) {//二层弹窗点击了确认继续交接
                            callBack.extranBean(waybillBean, true, true, false, pageType, 4);
                        } else {
                            callBack.extranBean(waybillBean, false, true, false, pageType, 4);
                        }
                    }
                }, title, message, false, rightBtn, leftText);
            } else {
                // Scenes outside every list pass through with code 4 and no dialog.
                callBack.extranBean(waybillBean, false, false, false, pageType, 4);
            }
        }
    }

    /**
     * 禁运品 跨部门出货 运单 拦截弹窗
     *
     * @param activity
     * @param unusualInfo
     * @param pageType
     * @param waybillBean
     * @param callBack
     */
    public static void tryDeptWantedInterupt(Activity activity, UnusualInfo unusualInfo, int pageType, RlsWaybillBean
            waybillBean, InterceptUtils.ICallBack callBack) {
        // Public and unguarded: no scene check, no activity check and no open-dialog check, so a
        // direct caller always gets a newly built dialog stored in mUnusualDialog.
        String title = UiUtils.getString(R.string.unusual_dialog_title);
        String info = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.basebiz_net_wanted), 0, 4);
        String right = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        // Server info wins when it is not blank. Otherwise basebiz_net_wanted is shown,
        // highlighted by InterceptFormatUtils.formatHighlight with 0 and 4.
        String currentText = StringUtil.isNotBlank(unusualInfo.getInfo()) ? unusualInfo.getInfo() : info;
        SoundManager.playSoundByMedia(R.raw.dept_wanted, true);
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                // The click returns all flags true with code 1. Unlike most handlers, it sends no
                // exception report.
                callBack.extranBean(waybillBean, true, true, true, pageType, 1);
            }
        }, title, currentText, true, right);
    }

    /**
     * 异常上报（异常主开关开启且非代理仓时）
     *
     * @param waybillNo
     * @param exception
     * @param pageType
     * @param activity
     */
    public static void onCallHospital(String waybillNo, String exception, String pageType, Activity activity) {
        // Reports go out only when CheckOpenUtils' exception main switch is on and
        // InterceptUtils.isProxyWarehouse is false; otherwise the call does nothing. extraInfo and
        // paramMap are passed as null.
        if (CheckOpenUtils.getInstance().getExceptMainSwitch() && !InterceptUtils.isProxyWarehouse) {
            NetCallHospitalUtils.getInstance().onCallHospital(waybillNo, exception, pageType, null, null, activity);
        }
    }

    /**
     * 异常上报（无页面）
     */
    public static void onCallHospital(String waybillNo, String exception, String pageType) {
        // Delegates with a null activity, so the same switch check applies.
        onCallHospital(waybillNo, exception, pageType, (Activity) null);
    }

    /**
     * 异常上报（带附加信息）
     *
     * @param waybillNo
     * @param exception
     * @param pageType
     * @param extraInfo
     * @param paramMap
     */
    public static void onCallHospital(String waybillNo, String exception, String pageType, String
            extraInfo, Map<String, String> paramMap) {
        // Same check as the other overloads. This one passes extraInfo and paramMap through and
        // gives no activity.
        if (CheckOpenUtils.getInstance().getExceptMainSwitch() && !InterceptUtils.isProxyWarehouse) {
            NetCallHospitalUtils.getInstance().onCallHospital(waybillNo, exception, pageType, extraInfo, paramMap, null);
        }
    }

    /**
     * 异常提示：非强制拦截，仅弹窗提示
     *
     * @param activity    当前界面
     * @param waybillBean 运单实体
     * @param callBack    交接返回
     */
    public static void tryUnusualInteruptForCheck(BaseActivity activity, RlsWaybillBean waybillBean, InterceptUtils.ICallBack
            callBack) {
        // Hint-only path. The two-argument extranBean gets false when there is nothing to show and
        // true from the dialog click. No exception report is sent anywhere in this method.
        UnusualInfo unusualInfo = waybillBean.getUnusualInfo();
        // Unlike tryUnusualInterupt, an empty type also counts as normal here, so it never reaches
        // the switch below.
        if (unusualInfo == null || TextUtils.isEmpty(unusualInfo.getUnusualType())
                || TextUtils.equals(unusualInfo.getUnusualType(), WaybillUnusualUtils.TYPE_NORMAL)) {
            callBack.extranBean(waybillBean, false);
            return;
        }

        String title;
        // Builds the hint text for each type. Several cases reuse the resource and highlight
        // arguments of the matching forced dialog; for example, TYPE_COD_BACK_RETURN_127 uses
        // except_intercept_cod_back_content with 0 and 6 in both places. A type with no case here,
        // such as TYPE_TIMELINENESS_159, gets an empty text.
        switch (unusualInfo.getUnusualType()) {
            case TYPE_WAIT_FOR_NOTICE:
                title = UiUtils.getString(R.string.query_intercept_wait_to_send);
                title = InterceptFormatUtils.formatHighlight(title, 0, 6);
                break;
            case TYPE_TIME_DELAY:
                // Time delay always shows the VIEWSONIC text here, whichever info getWaybillUnusua
                // stored for the solution.
                title = TIMEDELAYINFO_VIEWSONIC;
                break;
            case TYPE_RESCUE:
                title = unusualInfo.getInfo();
                break;
            case TYPE_RETURN_FORWARD:
                title = returnForwardInfo;
                break;
            case TYPE_CHANGE_WAY:
                title = unusualInfo.getInfo();
                break;
            case TYPE_HIGH_RISK:
                title = INFO_HIGH_RISK;
                break;
            case TYPE_MAJOR_PRE:
                // Waybill numbers get a highlighted waybill hint. Any other number gets the same
                // package text that interceptMajorPre shows.
                if (WayBillUtils.isWaybillNo(waybillBean.getNumberBean().getWaybill())) {
                    title = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.query_intercept_pre_major_waybill), 0, 5);
                } else {
                    title = UiUtils.getString(R.string.major_pre_dialog_content_package);
                }
                break;
            case TYPE_DEPT_WANTED_INTERCEPT:
                title = UiUtils.getString(R.string.query_intercept_dept_wanted);
                title = StringUtil.isNotBlank(unusualInfo.getInfo()) ? unusualInfo.getInfo() : title;
                break;
            case TYPE_OBSOLETE:
                title = UiUtils.getString(R.string.unusual_dialog_obsolete);
                break;
            case TYPE_WEIGHT_REPORT_116:
                title = UiUtils.getString(R.string.except_intercept_weight_report_content);
                break;
            case TYPE_VIPSHOP_MISSORT:
                title = UiUtils.getString(R.string.vip_shop_missort_dialog_info);
                break;
            case TYPE_BAG_INTERCEPT:
                title = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.bag_intercept), 3, 3);
                break;
            case TYPE_FORWARD_110:
                title = UiUtils.getString(R.string.forward_intercept_dialog_info);
                break;
            case TYPE_OVERSEER_111:
                title = UiUtils.getString(R.string.unusual_dialog_overseer_waybill);
                break;
            case TYPE_IMPORT_EXPORT_124:
                title = UiUtils.getString(R.string.except_intercept_124_content);
                break;
            case TYPE_PARCEL_DAMAGED_119:
                title = UiUtils.getString(R.string.unusual_dialog_parcel_damaged);
                break;
            case TYPE_WINE_INTO_BOX:
                title = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.wine_into_box_dialog_info), 0, 5);
                break;
            case TYPE_AGING_STOREHOUSE_126:
                title = UiUtils.getString(R.string.except_intercept_126_content);
                break;
            case TYPE_COD_BACK_RETURN_127:
                title = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.except_intercept_cod_back_content), 0, 6);
                break;
            case TYPE_INTERNATION_PRECHECK:
                title = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.intercept_hint_internation_recheck), 3, 7);
                break;
            case TYPE_MINUTE_ARRIVE:
                title = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.intercept_hint_minute_arrive), 0, 5);
                break;
            case TYPE_FRAGILE_TRANSPORT:
                title = InterceptFormatUtils.formatHighlight(unusualInfo.getInfo(), 4, 3);
                break;
            case TYPE_HIGH_VALUE_DAMAGE:
                title = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.intercept_high_value_damage), 0, 7);
                break;
            case TYPE_CONSIGNMENT_CHECK:
                title = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.intercept_consignment_check), 0, 14);
                break;
            case TYPE_DAMAGED_REPORTED_INTERCEPT:
                title = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.intercept_damaged_reported), 4, 7);
                break;
            case TYPE_ONLINE_REJECT:
                title = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.take_to_exception_area_to_deal), 3, 4);
                break;
            case TYPE_UNPACKING_INSPECTION_INTERCEPT:
                title = UiUtils.getString(R.string.intercept_unpacking_inspection);
                break;
            case TYPE_ALL_ARRIVE_DISPATCH://运单号全到件调度提示
                title = UiUtils.getString(R.string.all_arrive_dispatch_hint);
                break;
            case TYPE_VIP_COD_RETURN:
                title = UiUtils.getString(R.string.vip_cod_return_dispatch_hint);
                break;
            case TYPE_SUSPECTED_LOST:
                title = UiUtils.getString(R.string.suspected_lost_content);
                break;
            case TYPE_HIGH_LOSS_SHIPMENT:
                title = UiUtils.getString(R.string.high_loss_content);
                break;
            case TYPE_GOVERNMENT_INTERCEPT:
                title = UiUtils.getString(R.string.high_risk_shipment_intercept);
                break;
            case TYPE_KY_BIG_SPECIAL:
                title = UiUtils.getString(R.string.tip_ky_big_special_content);
                break;
            case TYPE_ANTIEPIDEMIC_GOODS:
                title = UiUtils.getString(R.string.tip_antiepidemic_goods_content);
                break;
            case TYPE_CAST_THAN_RETEST:
                title = UiUtils.getString(R.string.tip_cast_than_retest_content);
                break;
            case TYPE_EPIDEMIC_INTERCEPT:
                // Defaults to the split waybill number joined to the epidemic hint by a comma,
                // then uses the server info instead when that is not blank.
                title = String.format("%s,%s",
                        StringUtil.splitNumber(waybillBean.getNumberBean().getWaybill()),
                        UiUtils.getString(R.string.intercept_epidemic_ctrl_hint));
                if (StringUtil.isNotBlank(unusualInfo.getInfo())) {
                    title = unusualInfo.getInfo();
                }
                break;
            case TYPE_HW_NEED_CREATE_INTERCEPT:
                title = UiUtils.getString(R.string.hw_need_create_content);
                break;
            case TYPE_HW_CREATE_INTERCEPT:
                title = UiUtils.getString(R.string.hw_create_content);
                break;
            case TYPE_CANCEL_INSURANCE_162:
                // Formats the waybill number into the same template that interceptCancelInsurance
                // uses.
                title = String.format(UiUtils.getString(R.string.intercept_cancel_insured_price), waybillBean.getNumberBean()
                        .getWaybill());
                break;
            default:
                title = "";
                break;
        }

        // The open-dialog check comes after the text is built, so the switch runs even when the
        // dialog is then suppressed. That case returns without calling back.
        if (mUnusualDialog != null && mUnusualDialog.isShowing()) {//已经存在一个弹窗，其他的不在显示
            return;
        }
        // The dialog gets only one text and no button label. Any click returns true through the
        // two-argument callback.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                callBack.extranBean(waybillBean, true);
            }
        }, title, true);
    }

    /**
     * 监管件拦截
     *
     * @param activity
     * @param unusualInfo
     * @param typeScene
     * @param rlsWaybillBean
     * @param iCallBack
     */
    private static void interceptOverseer(Activity activity, UnusualInfo unusualInfo, int typeScene, RlsWaybillBean
            rlsWaybillBean, InterceptUtils.ICallBack iCallBack) {
        //当前场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_OVERSEER, typeScene)) {
            // The skip path and the click path both use code 15.
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 15);
            return;
        }
        //弹窗标题
        String title = UiUtils.getString(R.string.unusual_dialog_new_title);
        //确认按钮
        String btn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        //提示内容
        String content = UiUtils.getString(R.string.unusual_dialog_overseer_waybill);
        //拦截声音
        SoundManager.playSoundByMedia(R.raw.sss_code_55_awsm, true);

        // Fixed overseer text with the sss_code_55_awsm sound. A click reports and then returns
        // all flags true.
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                        String.valueOf(typeScene), activity);
                iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 15);
            }
        }, title, content, true, btn);
    }

    /**
     * 派件前转寄
     *
     * @param activity
     * @param unusualInfo
     * @param typeScene
     * @param rlsWaybillBean
     * @param iCallBack
     */
    private static void interceptForward(Activity activity, UnusualInfo unusualInfo, int typeScene, RlsWaybillBean
            rlsWaybillBean, InterceptUtils.ICallBack iCallBack) {
        //当前场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_OUT_SCOPE_FORWARD, typeScene)) {
            // The pre-delivery forward type uses code 26 on both the skip path and the click path.
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 26);
            return;
        }
        //弹窗标题
        String title = UiUtils.getString(R.string.unusual_dialog_new_title);
        //确认按钮
        String btn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        //提示内容
        String content = UiUtils.getString(R.string.forward_intercept_dialog_info);
        //拦截声音
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);

        // Uses the alert beep rather than a media sound. A click reports and then returns all
        // flags true.
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                        String.valueOf(typeScene), activity);
                iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 26);
            }
        }, title, content, true, btn);
    }

    /**
     * 高频进出口拦截
     *
     * @param activity
     * @param unusualInfo
     * @param typeScene
     * @param rlsWaybillBean
     * @param iCallBack
     */
    private static void interceptImportAndExport(Activity activity, UnusualInfo unusualInfo, int typeScene, RlsWaybillBean rlsWaybillBean,
                                                 InterceptUtils.ICallBack iCallBack) {
        //当前场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_IMPORT_EXPORT, typeScene)) {
            // The high-frequency import and export type uses code 34 on both paths.
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 34);
            return;
        }
        //弹窗标题
        String mTitle = UiUtils.getString(R.string.unusual_dialog_new_title);
        //确认按钮
        String mBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        //提示内容
        String content = UiUtils.getString(R.string.except_intercept_124_content);
        //拦截声音
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);

        // Same single-button pattern as the handlers above: report, then all flags true.
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                        String.valueOf(typeScene), activity);
                iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 34);
            }

        }, mTitle, content, true, mBtn);
    }

    /**
     * 报废禁运运单拦截
     *
     * @param activity
     * @param unusualInfo
     * @param typeScene
     * @param rlsWaybillBean
     * @param iCallBack
     */
    private static void interceptObsolete(Activity activity, UnusualInfo unusualInfo, int typeScene, RlsWaybillBean rlsWaybillBean,
                                          InterceptUtils.ICallBack iCallBack) {
        //当前场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_OBSOLETE, typeScene)) {
            // The obsolete type uses code 14 on both paths.
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 14);
            return;
        }
        //弹窗标题
        String mTitle = UiUtils.getString(R.string.unusual_dialog_new_title);
        //确认按钮
        String mBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        //提示内容
        String content = UiUtils.getString(R.string.unusual_dialog_obsolete);
        //拦截声音
        SoundManager.playSoundByMedia(R.raw.zfj, true);
        // Plays the zfj sound before building the dialog. A click reports and then returns all
        // flags true.
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                        String.valueOf(typeScene), activity);
                iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 14);
            }
        }, mTitle, content, true, mBtn);
    }

    /**
     * 报文挂失运单拦截
     *
     * @param activity
     * @param unusualInfo
     * @param typeScene
     * @param rlsWaybillBean
     * @param iCallBack
     */
    private static void interceptParcelDamaged(BaseActivity activity, UnusualInfo unusualInfo, int typeScene, RlsWaybillBean
            rlsWaybillBean, InterceptUtils.ICallBack iCallBack) {
        //当前场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_PARCEL_DAMAGED, typeScene)) {
            // The parcel-damaged type uses code 27 on both paths.
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 27);
            return;
        }
        //弹窗标题
        String mTitle = UiUtils.getString(R.string.unusual_dialog_new_title);
        //确认按钮
        String mBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        //提示内容
        String content = UiUtils.getString(R.string.unusual_dialog_parcel_damaged);
        //拦截声音
        SoundManager.playSoundByMedia(R.raw.error, true);
        // Plays the error sound. A click reports and then returns all flags true.
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                        String.valueOf(typeScene), activity);
                iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 27);
            }
        }, mTitle, content, true, mBtn);
    }

    /**
     * 酒类入箱拦截运单
     *
     * @param activity
     * @param info
     * @param typeScene
     * @param rlsWaybillBean
     * @param iCallBack
     */
    private static void interceptWineIntoBox(Activity activity, UnusualInfo info, int typeScene, RlsWaybillBean
            rlsWaybillBean, InterceptUtils.ICallBack iCallBack) {
        //场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_WINE_INTO_BOX, typeScene)) {
            // The wine-into-box type uses code 28 on every path.
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 28);
            return;
        }
        //是否开启酒类拦截
        int switchWine = CheckOpenUtils.getInstance().getWineBoxInterceptSwitch();
        // The wine switch has three outcomes: 0 passes through, 1 gives a two-button dialog with a
        // pending choice, and any other value gives a single-button dialog with a stronger text.
        if (switchWine == 0) {
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 28);
            return;
        }
        String mTitle = UiUtils.getString(R.string.unusual_dialog_title);
        String processingBtn = UiUtils.getString(R.string.intercept_process);
        //确认按钮
        String mBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        //提示内容
        String content = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.wine_into_box_dialog_info_ext), 0, 5);
        //拦截声音
        SoundManager.playSoundByMedia(R.raw.int_wine, true);
        // With switch 1, id 1 keeps the waybill pending with false, true, false, and any other id
        // continues with all flags true. Neither path sends a report.
        if (switchWine == 1) {
            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    if (id == 1) {
                        //设置为待处理
                        iCallBack.extranBean(rlsWaybillBean, false, true, false, typeScene, 28);
                    } else {
                        iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 28);
                    }
                }
            }, mTitle, content, false, processingBtn, mBtn);
        } else {
            // 加强提示
            content = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.wine_into_box_dialog_info), 0, 5);
            // The stronger variant has one button, and its listener calls back only for id 1, so
            // any other id produces no result.
            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    if (id == 1) {
                        iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 28);
                    }
                }
            }, mTitle, content, true, mBtn);
        }
    }

    /**
     * 唯品会运单错分拦截
     *
     * @param activity
     * @param info
     * @param typeScene
     * @param rlsWaybillBean
     * @param iCallBack
     */
    private static void interceptVipShopMissort(Activity activity, UnusualInfo info, int typeScene, RlsWaybillBean
            rlsWaybillBean, InterceptUtils.ICallBack iCallBack) {
        //当前场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_VIPSHOP_MISSORT, typeScene)) {
            // The VIP missort type uses code 32 on both paths.
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 32);
            return;
        }
        //弹窗标题
        String mTitle = UiUtils.getString(R.string.unusual_dialog_title);
        //确认按钮
        String mBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        //提示内容
        String content = UiUtils.getString(R.string.vip_shop_missort_dialog_info);
        //拦截声音
        SoundManager.playSoundByMedia(R.raw.error, true);
        // A click returns all flags true without any exception report.
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                //提示已知悉
                iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 32);
            }
        }, mTitle, content, true, mBtn);
    }

    /**
     * 时效未达标拦截
     *
     * @param activity
     * @param unusualInfo
     * @param typeScene
     * @param rlsWaybillBean
     * @param iCallBack
     */
    private static void interceptTimeness(Activity activity, UnusualInfo unusualInfo, int typeScene, RlsWaybillBean
            rlsWaybillBean, InterceptUtils.ICallBack iCallBack) {
        //时效未达标拦截场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_TIMENESSLESS_INTERCEPT, typeScene) ||
                !CheckOpenUtils.getInstance().getTimenesslessSwitch()) {
            // Requires both an applicable scene and the timeliness switch from CheckOpenUtils. If
            // either is missing, it skips with code 105.
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 105);
            return;
        }
        //弹窗标题
        String mTitle = UiUtils.getString(R.string.dialog_tip);
        //确认按钮
        String mBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        //提示内容
        String content = UiUtils.getString(R.string.except_intercept_159_content);
        //拦截声音
        SoundManager.playSoundByMedia(R.raw.error, true);
        // A click reports and then returns true, false, true. The middle flag differs from the
        // all-true pattern of most single-button handlers.
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                        String.valueOf(typeScene), activity);
                iCallBack.extranBean(rlsWaybillBean, true, false, true, typeScene, 105);
            }
        }, mTitle, content, true, mBtn);
    }

    /**
     * 即日件入老化仓拦截
     *
     * @param activity
     * @param unusualInfo
     * @param typeScene
     * @param rlsWaybillBean
     * @param iCallBack
     */
    private static void interceptAgingStorehouse(Activity activity, UnusualInfo unusualInfo, int typeScene,
                                                 RlsWaybillBean rlsWaybillBean, InterceptUtils.ICallBack iCallBack) {
        //当前场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_AGING_STOREHOUSE, typeScene)) {
            // The aging-storehouse type uses code 38 on both paths.
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 38);
            return;
        }
        //弹窗标题
        String mTitle = UiUtils.getString(R.string.unusual_dialog_new_title);
        // 弹窗按钮
        String mBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        // 提示信息
        String mMsg = UiUtils.getString(R.string.except_intercept_126_content);
        //拦截声音
        SoundManager.playSoundByMedia(R.raw.error, true);
        // Plays the error sound. A click reports and then returns all flags true.
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                        String.valueOf(typeScene), activity);
                iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 38);
            }
        }, mTitle, mMsg, true, mBtn);
    }

    /**
     * 到付返单拦截
     *
     * @param activity
     * @param info
     * @param typeScene
     * @param rlsWaybillBean
     * @param iCallBack
     */
    private static void interceptCodBackReturn(Activity activity, UnusualInfo info,
                                               int typeScene, RlsWaybillBean rlsWaybillBean, InterceptUtils.ICallBack iCallBack) {
        //当前场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_COD_BACK_RETURN, typeScene)) {
            // The cash-on-delivery return type uses code 40 on both paths.
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 40);
            return;
        }
        //弹窗标题
        String mTitle = UiUtils.getString(R.string.unusual_dialog_new_title);
        // 弹窗按钮
        String mBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        // 提示信息
        String mMsg = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.except_intercept_cod_back_content),
                0, 6);
        //拦截声音
        SoundManager.playSoundByMedia(R.raw.int_cod_return, true);
        // A click returns all flags true without any exception report.
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 40);
            }
        }, mTitle, mMsg, true, mBtn);
    }

    /**
     * 重量虚假上报拦截
     *
     * @param activity
     * @param unusualInfo
     * @param typeScene
     * @param rlsWaybillBean
     * @param iCallBack
     */
    private static void interceptWeightReport(Activity activity, UnusualInfo unusualInfo,
                                              int typeScene, RlsWaybillBean rlsWaybillBean, InterceptUtils.ICallBack iCallBack) {
        //当前场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_WEIGHT_REPORT, typeScene)) {
            // The weight-report type uses code 41 on both paths.
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 41);
            return;
        }
        //弹窗标题
        String mTitle = UiUtils.getString(R.string.unusual_dialog_new_title);
        // 弹窗按钮
        String mBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        // 提示信息
        String mMsg = UiUtils.getString(R.string.except_intercept_weight_report_content);
        //拦截声音
        SoundManager.playSoundByMedia(R.raw.error, true);
        // Plays the error sound. A click reports and then returns all flags true.
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                        String.valueOf(typeScene), activity);
                iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 41);
            }
        }, mTitle, mMsg, true, mBtn);
    }

    /**
     * 国际件预验拦截
     *
     * @param activity
     * @param unusualInfo
     * @param typeScene
     * @param rlsWaybillBean
     * @param iCallBack
     */
    private static void interceptPrecheck(Activity activity, UnusualInfo unusualInfo,
                                          int typeScene, RlsWaybillBean rlsWaybillBean, InterceptUtils.ICallBack iCallBack) {
        //当前场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_INTERNATION_PRECHECK, typeScene)) {
            // The international pre-check type uses code 44.
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 44);
            return;
        }
        //弹窗标题
        String mTitle = UiUtils.getString(R.string.unusual_dialog_new_title);
        // 弹窗按钮
        String mBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        // 提示信息
        String mMsg = UiUtils.getString(R.string.intercept_hint_internation_recheck);
        mMsg = InterceptFormatUtils.formatHighlight(mMsg, 3, 7);
        //拦截声音
        SoundManager.playSoundByMedia(R.raw.error, true);
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                        String.valueOf(typeScene), activity);
                // After the report, scene 8 gets the two-argument extranBean with false. Every
                // other scene gets the six-argument form with all flags true.
                if (typeScene == 8) {
                    iCallBack.extranBean(rlsWaybillBean, false);
                } else {
                    iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 44);
                }

            }
        }, mTitle, mMsg, true, mBtn);
    }

    /**
     * 分拣分拨一分钟到件拦截
     *
     * @param activity
     * @param unusualInfo
     * @param typeScene
     * @param rlsWaybillBean
     * @param iCallBack
     */
    private static void interceptMinuteArrive(Activity activity, UnusualInfo unusualInfo, int typeScene, RlsWaybillBean
            rlsWaybillBean, InterceptUtils.ICallBack iCallBack) {
        //当前场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_MINUTE_ARRIVE, typeScene)) {
            // The minute-arrive type uses code 49.
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 49);
            return;
        }
        // 弹窗标题
        String mTitle = UiUtils.getString(R.string.unusual_dialog_new_title);
        // 弹窗按钮
        String mBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        // 提示信息
        String mMsg = UiUtils.getString(R.string.intercept_hint_minute_arrive);
        mMsg = InterceptFormatUtils.formatHighlight(mMsg, 0, 5);
        //拦截声音
        SoundManager.playSoundByMedia(R.raw.error, true);
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                        String.valueOf(typeScene), activity);
                // Scene 12 gets the two-argument callback with false after the report. Every other
                // scene gets all flags true.
                if (typeScene == 12) {
                    iCallBack.extranBean(rlsWaybillBean, false);
                } else {
                    iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 49);
                }
            }
        }, mTitle, mMsg, true, mBtn);
    }

    /**
     * 运费到付提醒
     *
     * @param activity
     * @param unusualInfo
     * @param typeScene
     * @param rlsWaybillBean
     * @param iCallBacks
     */
    private static void interceptFeeNotPay(Activity activity, UnusualInfo unusualInfo,
                                           int typeScene, RlsWaybillBean rlsWaybillBean, InterceptUtils.ICallBack iCallBacks) {
        //当前场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_FEE_NOT_PAY, typeScene)) {
            // The fee-not-paid handler uses code 43 on both paths.
            iCallBacks.extranBean(rlsWaybillBean, false, false, false, typeScene, 43);
            return;
        }
        // 弹窗标题
        String mTitle = UiUtils.getString(R.string.unusual_dialog_new_title);
        // 弹窗按钮
        String mBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        // 提示信息
        String mMsg = UiUtils.getString(R.string.intercept_hint_fee_not_pay);
        // The hint is highlighted with arguments 7 and 5 before it is shown.
        mMsg = InterceptFormatUtils.formatHighlight(mMsg, 7, 5);
        //拦截声音
        SoundManager.playSoundByMedia(R.raw.error, true);
        // A click reports and then returns all flags true.
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                        String.valueOf(typeScene), activity);
                iCallBacks.extranBean(rlsWaybillBean, true, true, true, typeScene, 43);
            }
        }, mTitle, mMsg, true, mBtn);
    }

    /**
     * 易碎货转运拦截
     *
     * @param activity
     * @param info
     * @param typeScene
     * @param waybillBean
     * @param callBack
     */
    private static void interceptFragileTransport(Activity activity, UnusualInfo info, int typeScene, RlsWaybillBean
            waybillBean, InterceptUtils.ICallBack callBack) {
        //当前场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_FRAGILE_TRANSPORT, typeScene)) {
            // The fragile-transport type uses code 50.
            callBack.extranBean(waybillBean, false, false, false, typeScene, 50);
            return;
        }
        //弹窗标题
        String title = UiUtils.getString(R.string.intercept_fragile_transport_title);
        //确认按钮
        String mBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        //处理按钮
        String ensureBtn = UiUtils.getString(R.string.intercept_process);
        //提示内容
        String content = InterceptFormatUtils.formatHighlight(info.getInfo(), 4, 3);

        //拦截声音
        SoundManager.playSoundByMedia(R.raw.error, true);
        // The text comes from the server message that getWaybillUnusua kept for code "128". id 1
        // keeps the waybill pending, and other ids continue with true, true, false. No report is
        // sent.
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                if (1 == id) {
                    callBack.extranBean(waybillBean, false, true, false, typeScene, 50);
                } else {
                    callBack.extranBean(waybillBean, true, true, false, typeScene, 50);
                }
            }
        }, title, content, false, ensureBtn, mBtn);
    }

    /**
     * 高价值运单破损拦截
     *
     * @param activity
     * @param info
     * @param typeScene
     * @param waybillBean
     * @param callBack
     */
    private static void interceptHighValueDamage(Activity activity, UnusualInfo info, int typeScene, RlsWaybillBean
            waybillBean, InterceptUtils.ICallBack callBack) {
        //当前场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_HIGH_VALUE_DAMAGE, typeScene)) {
            // The high-value damage type uses code 51.
            callBack.extranBean(waybillBean, false, false, false, typeScene, 51);
            return;
        }
        //弹窗标题
        String title = UiUtils.getString(R.string.intercept_high_value_damage_title);
        //确认按钮
        String mBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        //处理按钮
        String ensureBtn = UiUtils.getString(R.string.intercept_process);
        //提示内容
        String content = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.intercept_high_value_damage), 0, 7);

        //拦截声音
        SoundManager.playSoundByMedia(R.raw.high_value_damage, true);
        // Plays the high_value_damage sound. id 1 keeps the waybill pending, and other ids
        // continue with true, true, false, without a report.
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                if (1 == id) {
                    callBack.extranBean(waybillBean, false, true, false, typeScene, 51);
                } else {
                    callBack.extranBean(waybillBean, true, true, false, typeScene, 51);
                }
            }
        }, title, content, false, ensureBtn, mBtn);
    }

    /**
     * 分拣成件核对拦截
     *
     * @param activity
     * @param unusualInfo
     * @param typeScene
     * @param rlsWaybillBean
     * @param iCallBack
     */
    private static void interceptConsignmentCheck(Activity activity, UnusualInfo unusualInfo,
                                                  int typeScene, RlsWaybillBean rlsWaybillBean, InterceptUtils.ICallBack iCallBack) {
        //当前场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_CONSIGNMENT_CHECK, typeScene)) {
            // The consignment-check type uses code 52.
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 52);
            return;
        }
        //弹窗标题
        String mTitle = UiUtils.getString(R.string.intercept_consignment_check_title);
        //确认按钮
        String mBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        //提示内容
        String content = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.intercept_consignment_check), 0, 14);
        //拦截声音
        SoundManager.playSoundByMedia(R.raw.error, true);
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                        String.valueOf(typeScene), activity);
                // After the report, scene 8 gets the two-argument callback with false. Every other
                // scene gets all flags true.
                if (typeScene == 8) {
                    iCallBack.extranBean(rlsWaybillBean, false);
                } else {
                    iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 52);
                }
            }
        }, mTitle, content, true, mBtn);
    }

    /**
     * 快件上报破损拦截
     *
     * @param activity
     * @param info
     * @param typeScene
     * @param waybillBean
     * @param callBack
     */
    private static void interceptDamagedReported(Activity activity, UnusualInfo info, int typeScene, RlsWaybillBean waybillBean, InterceptUtils.ICallBack callBack) {
        // The damage-report switch is checked before the scene; if either fails, the handler skips
        // with code 56.
        if (!CheckOpenUtils.getInstance().getDamagedReportedInterceptSwitch()
                || !InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_DAMAGED_REPORTED_INTERCEPT, typeScene)) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 56);
            return;

        }
        String title, mBtn, content, ensureBtn;
        title = UiUtils.getString(R.string.damaged_reported_tittle);
        mBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        ensureBtn = UiUtils.getString(R.string.intercept_process);
        content = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.intercept_damaged_reported), 4, 7);



        //拦截声音
        SoundManager.playSoundByMedia(R.raw.error, true);
        // id 1 keeps the waybill pending, and other ids continue with true, true, false. No report
        // is sent.
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                if (1 == id) {
                    callBack.extranBean(waybillBean, false, true, false, typeScene, 56);
                } else {
                    callBack.extranBean(waybillBean, true, true, false, typeScene, 56);
                }
            }
        }, title, content, false, ensureBtn, mBtn);
    }

    /**
     * 小包批次拦截
     *
     * @param activity
     * @param info
     * @param typeScene
     * @param waybillBean
     * @param callBack
     */
    private static void interceptWantedInBag(Activity activity, UnusualInfo info, int typeScene, RlsWaybillBean waybillBean, InterceptUtils.ICallBack callBack) {
        // The bag intercept uses code 58 on both paths.
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_BAG_INTERCEPT, typeScene)) {
            callBack.extranBean(waybillBean, false, false, false, typeScene, 58);
            return;
        }
        String title, mBtn, content;
        title = UiUtils.getString(R.string.bag_intercept_title);
        mBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        // bag_intercept is highlighted with arguments 7 and 12, which differ from the 3 and 3 the
        // hint path uses for the same resource.
        content = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.bag_intercept), 7,12);

        //拦截声音
        SoundManager.playSoundByMedia(R.raw.bag_wanted, true);
        // A click continues with true, true, false and sends no exception report.
        mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                callBack.extranBean(waybillBean, true, true, false, typeScene, 58);
            }
        }, title, content, true, mBtn);
    }

    /**
     * 在线驳回，拦截面单
     *
     * @param activity
     * @param unusualInfo
     * @param typeScene
     * @param rlsWaybillBean
     * @param iCallBack
     */
    private static void interceptOnlineReject(Activity activity, UnusualInfo unusualInfo,
                                              int typeScene, RlsWaybillBean rlsWaybillBean, InterceptUtils.ICallBack iCallBack) {
        //场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_ONLINE_REJECT, typeScene)) {
            // The online-reject type uses code 63 on every path.
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 63);
            return;
        }
        //是否开启拦截
        int switchOnlineReject = CheckOpenUtils.getInstance().getOnlineRejectSwitch();
        // Switch 0 disables this type, even when the scene applies.
        if (switchOnlineReject == 0) {
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 63);
            return;
        }

        String mTitle = UiUtils.getString(R.string.unusual_dialog_title);
        String processingBtn = UiUtils.getString(R.string.intercept_process);
        //确认按钮
        String mBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
        //提示内容
        String content = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.take_to_exception_area_to_deal), 3, 4);
        //拦截声音
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        // With switch 1, the report is sent before branching on id. id 1 then keeps the waybill
        // pending, and other ids continue with all flags true.
        if (switchOnlineReject == 1) {
            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                            String.valueOf(typeScene), activity);
                    if (id == 1) {
                        //设置为待处理
                        iCallBack.extranBean(rlsWaybillBean, false, true, false, typeScene, 63);
                    } else {
                        iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 63);
                    }
                }
            }, mTitle, content, false, processingBtn, mBtn);
        } else {
            // 加强提示
            content = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.take_to_exception_area_to_deal), 3, 4);
            // Any other switch value shows one button. It reports on every click, but calls back
            // only for id 1.
            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                            String.valueOf(typeScene), activity);
                    if (id == 1) {
                        iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 63);
                    }
                }
            }, mTitle, content, true, mBtn);
        }
    }

    /**
     * Decides whether unpacking inspection applies to the source department. An exact match with
     * UserInfo.getOrgCode() is enough; otherwise CGDeptInfoUtils.isDestCodeNextToOrgCode decides.
     * A null sourceCode skips the equality test and goes straight to that call.
     */
    private static boolean needInterceptUnpackingWaybill(String sourceCode) {
        if (sourceCode != null && sourceCode.equals(UserInfo.getOrgCode())) {
            return true;
        }
        return CGDeptInfoUtils.getInstance().isDestCodeNextToOrgCode(sourceCode);
    }

    /**
     * 处理到件拆包检查提醒
     *
     * @param activity
     * @param rlsWaybillBean
     * @param typeScene
     * @param iCallBack
     */
    public static void tryUnpackingInspectionIntercept(final BaseActivity activity, RlsWaybillBean rlsWaybillBean, int typeScene
            , InterceptUtils.ICallBack iCallBack) {
        // Three reasons to skip, all with code 64: the scene does not apply, the department does
        // not match, or the switch is 2. This happens before the activity check, so a skip still
        // calls back when the activity is gone.
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_UNPACKING_INSPECTION, typeScene)
                || !needInterceptUnpackingWaybill(rlsWaybillBean.getNumberBean().getSourceDeptCode()) //判断部门
                || 2 == CheckOpenUtils.getInstance().getUnpackingInspectionSwitch()) {
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 64);
            return;
        }

        // Past the skip checks, a missing or finishing activity returns with no callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.hideLoadingDialog();

        String title = UiUtils.getString(R.string.basebiz_basic_title);
        String rightBtn = UiUtils.getString(R.string.delivery_build_virtual_dialog_right_text);
        String otherBtn = UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text);
        String forceRightBtn = UiUtils.getString(R.string.unusual_dialog_btn_text);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        String content;
        // 0:建议 其他:强烈建议
        if (CheckOpenUtils.getInstance().getUnpackingInspectionSwitch() == 0) {
            // Switch 0 shows the suggestion text with two buttons. id 1 keeps the waybill pending,
            // and other ids continue with true, true, false.
            content = UiUtils.getString(R.string.intercept_unpacking_inspection);
            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    if (id == 1) {
                        //设置为待处理
                        iCallBack.extranBean(rlsWaybillBean, false, true, false, typeScene,
                                64);
                    } else { //继续交接
                        iCallBack.extranBean(rlsWaybillBean, true, true, false, typeScene,
                                64);
                    }
                }
            }, title, content, false, rightBtn, otherBtn);
        } else {
            // Any other non-2 value shows the forced text with one button. Only id 1 calls back,
            // with all flags true.
            content = InterceptFormatUtils.formatHighlight(UiUtils.getString(R.string.intercept_unpacking_inspection_force), 0, 0);
            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    if (id == 1) {
                        //设置为继续交接
                        iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene,
                                64);
                    }
                }
            }, title, content, true, forceRightBtn);
        }
    }

    /**
     * 先建后发提示弹窗
     *
     * @param activity
     * @param rlsWaybillBean
     * @param typeScene
     * @param iCallBack
     */
    public static void tryNeedCageBuildIntercept(final BaseActivity activity, RlsWaybillBean rlsWaybillBean, int typeScene
            , InterceptUtils.ICallBack iCallBack) {
        // Needs both an applicable scene and the cage-build switch; otherwise it passes through at
        // once with code 71.
        if (InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_NEED_BUILD_CAGE, typeScene)
                && CheckOpenUtils.getInstance().getCageBuildCheckSwitch()) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.hideLoadingDialog();
            String title = UiUtils.getString(R.string.basebiz_basic_title);
            String rightBtn = UiUtils.getString(R.string.delivery_build_virtual_dialog_right_text);
            String otherBtn = UiUtils.getString(R.string.delivery_build_virtual_dialog_left_text);
            String content1 = UiUtils.getString(R.string.intercept_need_cage_build_load);
            // Scene 2 gets the package text, and every other scene the load text.
            String content = typeScene == 2 ? UiUtils.getString(R.string.intercept_need_cage_build_package) : content1;
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    // The first flag is true for any id except 1, so id 1 holds the waybill back.
                    // The second flag is true and the third false in both cases.
                    iCallBack.extranBean(rlsWaybillBean, (id != 1), true, false,
                            typeScene, 71);
                }
            }, title, content, false, rightBtn, otherBtn);
        } else {
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 71);
        }
    }

    /**
     * 运单号全到件调度提示
     *
     * @param activity
     * @param rlsWaybillBean
     * @param unusualInfo    拦截类型
     * @param typeScene
     * @param iCallBack
     */
    private static void tryAllArriveDispatchIntercept(final BaseActivity activity, RlsWaybillBean rlsWaybillBean,
                                                      UnusualInfo unusualInfo, int typeScene, InterceptUtils.ICallBack iCallBack) {
        // Needs both an applicable scene and the all-arrive switch. Code 72 is used on every path.
        if (InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_ALL_ARRIVE_DISPATCH, typeScene)
                && CheckOpenUtils.getInstance().getAllArriveDispatchSwitch()) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.hideLoadingDialog();
            String mTitle = UiUtils.getString(R.string.basebiz_basic_title);
            String mBtn = UiUtils.getString(R.string.btn_known);
            String mMsg = UiUtils.getString(R.string.all_arrive_dispatch_hint);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            // Single "known" button. A click reports and then returns all flags true.
            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                            String.valueOf(typeScene), activity);
                    iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 72);
                }
            }, mTitle, mMsg, true, mBtn);
        } else {
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 72);
        }
    }

    /**
     * 唯品会货到付款退件调度提醒
     *
     * @param activity
     * @param rlsWaybillBean
     * @param unusualInfo
     * @param typeScene
     * @param iCallBack
     */
    private static void tryVipCodDispatchIntercept(final BaseActivity activity, RlsWaybillBean rlsWaybillBean,
                                                   UnusualInfo unusualInfo, int typeScene, InterceptUtils.ICallBack iCallBack) {
        // The switch is read once. 2 disables, 1 gives two buttons, and 0 gives one button. Any
        // other value that passes the scene check ends in the inner else with code 74, but only
        // after the activity check and hideLoadingDialog have run.
        int codDispatchSwitch = CheckOpenUtils.getInstance().getVipCodDispatchSwitch();
        if (InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_VIP_COD_RETURN, typeScene)
                && 2 != codDispatchSwitch) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.hideLoadingDialog();
            if (1 == codDispatchSwitch) {
                String title = UiUtils.getString(R.string.basebiz_basic_title);
                String rightBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
                String otherBtn = UiUtils.getString(R.string.intercept_process);
                String content = UiUtils.getString(R.string.vip_cod_return_dispatch_hint);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int id, Dialog dialog) {
                        // Here id 1 is the continue choice: it reports and returns all flags true.
                        // Other ids keep the waybill pending and send no report.
                        if (id == 1) {
                            onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                                    String.valueOf(typeScene), activity);
                            iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 74);
                        } else {
                            iCallBack.extranBean(rlsWaybillBean, false, true, false, typeScene, 74);
                        }
                    }
                }, title, content, false, rightBtn, otherBtn);
            } else if (0 == codDispatchSwitch) {
                String mTitle = UiUtils.getString(R.string.basebiz_basic_title);
                String mBtn = UiUtils.getString(R.string.btn_known);
                String mMsg = UiUtils.getString(R.string.vip_cod_return_dispatch_hint);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                // Switch 0 has one "known" button. A click reports and then returns all flags
                // true.
                mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int id, Dialog dialog) {
                        onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                                String.valueOf(typeScene), activity);
                        iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 74);
                    }
                }, mTitle, mMsg, true, mBtn);

            } else {
                iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 74);
            }
        } else {
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 74);
        }
    }

    /**
     * 疑似丢失提示
     *
     * @param activity
     * @param rlsWaybillBean
     * @param unusualInfo
     * @param typeScene
     * @param iCallBack
     */
    private static void trySuspectedLostIntercept(final BaseActivity activity, RlsWaybillBean rlsWaybillBean,
                                                  UnusualInfo unusualInfo, int typeScene, InterceptUtils.ICallBack iCallBack) {
        int lostInterceptSwitch = CheckOpenUtils.getInstance().getSuspectedLostInterceptSwitch();
        // Same switch scheme as the VIP dispatch handler (2 off, 1 two buttons, 0 one button),
        // with code 80 on every path.
        if (InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_SUSPECTED_LOST, typeScene)
                && 2 != lostInterceptSwitch) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.hideLoadingDialog();
            String title = UiUtils.getString(R.string.basebiz_basic_title);
            String content = UiUtils.getString(R.string.suspected_lost_content);
            // The highlighted text is shared by both dialog variants below.
            content = InterceptFormatUtils.formatHighlight(content, 0, 8);
            if (1 == lostInterceptSwitch) {
                String rightBtn = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
                String otherBtn = UiUtils.getString(R.string.intercept_process);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int id, Dialog dialog) {
                        // id 1 continues with all flags true, and other ids keep the waybill
                        // pending. Neither path reports.
                        if (id == 1) {
                            iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 80);
                        } else {
                            iCallBack.extranBean(rlsWaybillBean, false, true, false, typeScene, 80);
                        }
                    }
                }, title, content, false, rightBtn, otherBtn);
            } else if (0 == lostInterceptSwitch) {
                String rightBtn = UiUtils.getString(R.string.btn_known);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int id, Dialog dialog) {
                        iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 80);
                    }
                }, title, content, true, rightBtn);

            } else {
                iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 80);
            }
        } else {
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 80);
        }
    }

    /**
     * 寄托物品返还不全提示
     *
     * @param activity
     * @param rlsWaybillBean
     * @param unusualInfo
     * @param typeScene
     * @param iCallBack
     */
    private static void tryPartSignBackIntercept(final BaseActivity activity, RlsWaybillBean rlsWaybillBean,
                                                 UnusualInfo unusualInfo, int typeScene, InterceptUtils.ICallBack iCallBack) {
        // The part-sign-back type uses code 85 on both paths.
        if (InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_PART_SIGN_BACK_INTERCEPT, typeScene)) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.hideLoadingDialog();
            String title = UiUtils.getString(R.string.basebiz_basic_title);
            String content = UiUtils.getString(R.string.part_sign_back_intercept_v1);
            content = InterceptFormatUtils.formatHighlight(content, 0, 7);
            String mBtn = UiUtils.getString(R.string.btn_known);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                            String.valueOf(typeScene), activity);
                    // The first flag is false only on scene 8. The second and third flags are
                    // always true, after the report.
                    iCallBack.extranBean(rlsWaybillBean, 8 != typeScene, true, true,
                            typeScene, 85);
                }
            }, title, content, true, mBtn);
        } else {
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 85);
        }
    }

    /**
     * 安全响应运单拦截
     *
     * @param activity
     * @param rlsWaybillBean
     * @param unusualInfo
     * @param typeScene
     * @param iCallBack
     */
    private static void tryGovernmentIntercept(final BaseActivity activity, RlsWaybillBean rlsWaybillBean,
                                               UnusualInfo unusualInfo, int typeScene, InterceptUtils.ICallBack iCallBack) {
        // The safety-response type uses code 92 on both paths.
        if (InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_GOVERNMENT_INTERCEPT, typeScene)) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.hideLoadingDialog();
            String title = UiUtils.getString(R.string.basebiz_basic_title);
            String content = UiUtils.getString(R.string.high_risk_shipment_intercept);
            content = InterceptFormatUtils.formatHighlight(content, 4, 5);
            String btnText = UiUtils.getString(R.string.btn_known);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                            String.valueOf(typeScene), activity);
                    // Same result rule as the part-sign-back handler: the first flag is false only
                    // on scene 8.
                    iCallBack.extranBean(rlsWaybillBean, 8 != typeScene, true, true,
                            typeScene, 92);
                }
            }, title, content, true, btnText);
        } else {
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 92);
        }
    }

    /**
     * 快运大件疑似危险品拦截
     *
     * @param activity
     * @param rlsWaybillBean
     * @param unusualInfo
     * @param typeScene
     * @param iCallBack
     */
    private static void tryKyBigSpecialIntercept(final BaseActivity activity, RlsWaybillBean rlsWaybillBean,
                                                 UnusualInfo unusualInfo, int typeScene, InterceptUtils.ICallBack iCallBack) {
        int kyBigSpecialSwitch = CheckOpenUtils.getInstance().getKyBigSpecialSwitch();
        // Only switch values 1 and 2 show a dialog. Any other value, or a scene that does not
        // apply, passes through with code 102.
        if ((kyBigSpecialSwitch == 1 || kyBigSpecialSwitch == 2)
                && InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_KY_BIG_SPECIAL_INTERCEPT, typeScene)) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.hideLoadingDialog();
            if (kyBigSpecialSwitch == 1) {
                String title = UiUtils.getString(R.string.basebiz_basic_title);
                String content = UiUtils.getString(R.string.dialog_ky_big_special_content_1);
                String leftBtnText = UiUtils.getString(R.string.dialog_ky_big_special_left_text_1);
                String rightBtnText = UiUtils.getString(R.string.dialog_ky_big_special_right_text_1);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int id, Dialog dialog) {
                        // The click id is logged before it is acted on. id 1 keeps the waybill
                        // pending, and other ids continue with true, true, false.
                        Log.i("BasebizTag", "WaybillUnusualUtils tryKyBigSpecialIntercept() onClick() id:" + id);
                        if (id == 1) {
                            //待处理
                            iCallBack.extranBean(rlsWaybillBean, false, true, false, typeScene, 102);
                        } else {
                            //交接
                            iCallBack.extranBean(rlsWaybillBean, true, true, false, typeScene, 102);
                        }
                    }
                }, title, content, false, rightBtnText, leftBtnText);
            } else if (kyBigSpecialSwitch == 2) {
                String title = UiUtils.getString(R.string.basebiz_basic_title);
                String content = UiUtils.getString(R.string.dialog_ky_big_special_content_2);
                String rightBtnText = UiUtils.getString(R.string.dialog_ky_big_special_right_text_2);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int id, Dialog dialog) {
                        // Switch 2 has one button. Any click is logged and then returns all flags
                        // true.
                        Log.i("BasebizTag", "WaybillUnusualUtils tryKyBigSpecialIntercept() onClick() id:" + id);
                        iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene, 102);
                    }
                }, title, content, true, rightBtnText);
            }
        } else {
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 102);
        }
    }

    /**
     * 防疫用品运单拦截
     *
     * @param activity
     * @param rlsWaybillBean
     * @param unusualInfo
     * @param typeScene
     * @param iCallBack
     */
    private static void tryAntiepidemicGoodsIntercept(final BaseActivity activity, RlsWaybillBean rlsWaybillBean,
                                                      UnusualInfo unusualInfo, int typeScene, InterceptUtils.ICallBack iCallBack) {
        // Needs both the anti-epidemic switch and an applicable scene. Code 103 is used on every
        // path.
        if (CheckOpenUtils.getInstance().getAntiepidemicGoodsSwitch()
                && InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_ANTIEPIDEMIC_GOODS_INTERCEPT, typeScene)) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.hideLoadingDialog();
            String title = UiUtils.getString(R.string.basebiz_basic_title);
            String content = UiUtils.getString(R.string.dialog_antiepidemic_goods_content);
            String rightBtnText = UiUtils.getString(R.string.dialog_antiepidemic_goods_right_text);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    Log.i("BasebizTag", "WaybillUnusualUtils tryAntiepidemicGoodsIntercept() onClick() id:" + id);
                    // The click returns false, false, true, so the first flag is false even after
                    // the dialog is confirmed.
                    iCallBack.extranBean(rlsWaybillBean, false, false, true, typeScene, 103);
                }
            }, title, content, true, rightBtnText);
        } else {
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 103);
        }
    }

    /**
     * 投食复检运单拦截
     *
     * @param activity
     * @param rlsWaybillBean
     * @param unusualInfo
     * @param typeScene
     * @param iCallBack
     */
    private static void tryCastThanRetestIntercept(final BaseActivity activity, RlsWaybillBean rlsWaybillBean,
                                                   UnusualInfo unusualInfo, int typeScene, InterceptUtils.ICallBack iCallBack) {
        // Needs both the cast-retest switch and an applicable scene. Code 104 is used on every
        // path.
        if (CheckOpenUtils.getInstance().getCastThanRetestSwitch()
                && InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_CAST_THAN_RETEST_INTERCEPT, typeScene)) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.hideLoadingDialog();
            String title = UiUtils.getString(R.string.basebiz_basic_title);
            String content = UiUtils.getString(R.string.dialog_cast_than_retest_content);
            String leftBtnText = UiUtils.getString(R.string.dialog_cast_than_retest_left_text);
            String rightBtnText = UiUtils.getString(R.string.dialog_cast_than_retest_right_text);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    Log.i("BasebizTag", "WaybillUnusualUtils tryCastThanRetestIntercept() onClick() id:" + id);
                    // id 1 keeps the waybill pending, and other ids continue with true, true,
                    // false. No report is sent.
                    if (id == 1) {
                        //待处理
                        iCallBack.extranBean(rlsWaybillBean, false, true, false, typeScene, 104);
                    } else {
                        //交接
                        iCallBack.extranBean(rlsWaybillBean, true, true, false, typeScene, 104);
                    }
                }
            }, title, content, false, rightBtnText, leftBtnText);
        } else {
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 104);
        }
    }

    /**
     * 疫情预管控运单拦截
     *
     * @param activity
     * @param rlsWaybillBean
     * @param unusualInfo
     * @param typeScene
     * @param iCallBack
     */
    private static void tryEpidemicPreCtrlIntercept(final BaseActivity activity, RlsWaybillBean rlsWaybillBean,
                                                    UnusualInfo unusualInfo, int typeScene, InterceptUtils.ICallBack iCallBack) {
        // Needs both the epidemic switch and an applicable scene. Code 106 is used on every path.
        if (CheckOpenUtils.getInstance().getCovidCtrlSwitch()
                && InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_EPIDEMIC_INTERCEPT, typeScene)) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.hideLoadingDialog();
            String title = UiUtils.getString(R.string.unusual_dialog_new_title);
            String content = unusualInfo.getInfo();
            // Blank server info falls back to the split waybill number joined with the hint
            // through "%s,%s".
            if (!StringUtil.isNotBlank(content)) {
                String waybillNo = StringUtil.splitNumber(rlsWaybillBean.getNumberBean().getWaybill());
                content = UiUtils.getString(R.string.intercept_epidemic_ctrl_hint);
                content = String.format("%s,%s", waybillNo, content);
            }
            String rightBtnText = UiUtils.getString(R.string.unusual_dialog_new_btn_text);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    // A click reports and then returns all flags true.
                    onCallHospital(rlsWaybillBean.getNumberBean().getWaybill(), unusualInfo.getCode(),
                            String.valueOf(typeScene), activity);
                    iCallBack.extranBean(rlsWaybillBean, true, true,
                            true, typeScene, 106);
                }
            }, title, content, true, rightBtnText);
        } else {
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene,
                    106);
        }
    }

    /**
     * 需要生成木签
     *
     * @param activity
     * @param rlsWaybillBean
     * @param unusualInfo
     * @param typeScene
     * @param iCallBack
     */
    private static void tryHWNeedCreateIntercept(final BaseActivity activity, RlsWaybillBean rlsWaybillBean,
                                                 UnusualInfo unusualInfo, int typeScene, InterceptUtils.ICallBack iCallBack) {
        // The need-wooden-label type uses code 110 for its own callbacks.
        if (InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_HW_NEED_CREATE_INTERCEPT, typeScene)) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.hideLoadingDialog();
            String content = UiUtils.getString(R.string.hw_need_create_content);
            String leftBtnText = UiUtils.getString(R.string.hw_need_create_left);
            String rightBtnText = UiUtils.getString(R.string.intercept_process);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    // id 1, and any other id while the wooden-packing switch is 0, both end as
                    // pending with code 110.
                    if (1 == id) {
                        iCallBack.extranBean(rlsWaybillBean, false, true, false, typeScene,
                                110);
                    } else if (CheckOpenUtils.getInstance().getWoodenPackingSwitch() == 0) {
                        iCallBack.extranBean(rlsWaybillBean, false, true, false, typeScene,
                                110);
                    } else {//生成木签
                        // Otherwise the intercept and the heavy wooden case are reported, and the
                        // flow moves on to the create dialog. That dialog's callback (code 111, or
                        // a pass-through if its scene does not apply) is the only result this
                        // waybill receives. The second dialog replaces this one in mUnusualDialog.
                        NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean,
                                true, true, false,
                                typeScene, 110);
                        // 上报：重型木箱
                        NetCallHospitalUtils.getInstance().onReportHeavyWooden(rlsWaybillBean);
                        // Changes the type on the UnusualInfo object that was passed in, so the
                        // chained handler and any later reader of this object see
                        // TYPE_HW_CREATE_INTERCEPT.
                        unusualInfo.setUnusualType(TYPE_HW_CREATE_INTERCEPT);
                        tryHWCreateIntercept(activity, rlsWaybillBean, unusualInfo, typeScene, iCallBack);
                    }
                }
            }, UiUtils.getString(R.string.warm_hint), content, false, rightBtnText, leftBtnText);
        } else {
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 110);
        }
    }

    /**
     * 必须生成木签
     *
     * @param activity
     * @param rlsWaybillBean
     * @param unusualInfo
     * @param typeScene
     * @param iCallBack
     */
    private static void tryHWCreateIntercept(final BaseActivity activity, RlsWaybillBean rlsWaybillBean,
                                             UnusualInfo unusualInfo, int typeScene, InterceptUtils.ICallBack iCallBack) {
        // Reached directly by dispatch, or chained from the need-wooden-label dialog. Code 111 is
        // used on every path.
        if (InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_HW_CREATE_INTERCEPT, typeScene)) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.hideLoadingDialog();
            String content = UiUtils.getString(R.string.hw_create_content);
            String rightBtnText = UiUtils.getString(R.string.login_device_btn_i_see);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            mUnusualDialog = new TwoButtonDialog(activity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    iCallBack.extranBean(rlsWaybillBean, true, true, true, typeScene,
                            111);
                }
            }, UiUtils.getString(R.string.warm_hint), content, true, rightBtnText);
        } else {
            iCallBack.extranBean(rlsWaybillBean, false, false, false, typeScene, 111);
        }
    }

    /**
     * 高流失货量
     *
     * @param activity
     * @param unusualInfo
     * @param typeScene
     * @param waybillBean
     * @param callBacks
     */
    private static void tryHighLossShipmentIntercept(BaseActivity activity, UnusualInfo unusualInfo,
                                                     int typeScene, RlsWaybillBean waybillBean, InterceptUtils.ICallBack callBacks) {
        //当前场景是否拦截
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_HIGH_LOSS, typeScene)) {
            // The high-loss type uses code 119 on both paths.
            callBacks.extranBean(waybillBean, false, false, false, typeScene, 119);
            return;
        }
        // The activity check comes after the scene check, so a missing activity returns without a
        // callback only when the scene applies.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();
        // 弹窗标题
        String mTitle = UiUtils.getString(R.string.warm_hint);
        // 弹窗按钮
        String mBtn = UiUtils.getString(R.string.login_device_btn_i_see);
        // 提示信息
        String mMsg = UiUtils.getString(R.string.high_loss_content);
        // 拦截声音
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        // Single button. A click returns false, true, false and sends no exception report.
        mUnusualDialog = new TwoButtonDialog(activity,new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog dialog) {
                callBacks.extranBean(waybillBean, false, true, false, typeScene,
                        119);
            }
        }, mTitle, mMsg, true, mBtn);

    }


}
