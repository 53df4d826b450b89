/*
 * Static helpers that classify scanned codes and route parcels. The code kinds include waybills,
 * child and main numbers, bags, cages, boxes, asset tags and RFID tags. Most classifiers first
 * call a validator from the shared rule library and only run the local prefix, length and checksum
 * rules here when that call throws. Waybill QR payloads are parsed into a WaybillEntity, which the
 * routing methods then fill from the local config tables to pick a bag destination, a send-pieces
 * type and a grid number. isHubCodeByOrgCode and getTransitByOrgCode write static fields on
 * Constants that the routing methods later read. Call isHubCodeByOrgCode for the current site
 * before getWaybillBagDestCode or getBagTypeByDestCode, or those methods use whatever flag was set
 * last.
 */
package com.sf.basebiz.rule;

import android.text.TextUtils;

import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.KnightUserBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SubMainPackageQRCodeBean;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.bean.SubMomWaybillInfo;
import com.sf.basebiz.bean.WayBillQrCodeBean;
import com.sf.basebiz.constant.Constants;
import com.sf.basebiz.utils.CGDeptInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.WayBillInterceptUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptFromServiceUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.entity.BasicsConfigEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.dbres.manager.BasicsConfigManager;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.shiva.oms.csm.utils.ContainerNoUtils;
import com.sf.shiva.oms.csm.utils.NsTypeEqualsUtils;
import com.sf.shiva.oms.csm.utils.OtherNoUtils;
import com.sf.shiva.oms.csm.utils.RFIDUtils;
import com.sf.shiva.oms.csm.utils.SHUtils;
import com.sf.shiva.oms.csm.utils.SKUUtils;
import com.sf.shiva.oms.csm.utils.ValidityUtils;
import com.sf.shiva.oms.csm.utils.WaybillNoExtendUtils;
import com.sf.shiva.oms.csm.utils.WaybillNoUtils;
import com.sf.shiva.oms.csm.utils.common.dto.RFIDTypeDto;
import com.sf.shiva.oms.csm.utils.common.dto.SHAssetDto;
import com.sf.shiva.oms.csm.utils.common.dto.SHCircleAssetDto;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;
import com.sf.shiva.oms.csm.utils.common.utils.StringUtils;
import com.tencent.mars.xlog.Log;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WayBillUtils {
    private static final String SELLOTAPE_END_STR = "430600200873";
    /**
     * Weight limit in checkLightSubMainShipment: a parent/child shipment whose metered weight is
     * below this value returns 0, and one at or above it returns 1.
     */
    private static final double BUILD_UNIT_MAX_WEIGHT = 20.0d;

    private static final String TAG = "WayBillUtils";
    /** 正则匹配-逻辑区 */
    private static final String OVER_SEA_CITY_CODE_REGEX = "^(([a-zA-Z][0-9a-zA-Z ]+)|(852)|(853)|(886))$";
    /**
     * Accepted as a line code ending by verifyLineCodeExtend even though 99 is not a valid hour.
     */
    private static final String PROVISIONAL_LINE_CODE_END = "9999";
    private static final int MAX_DEST_CODE_LENGTH = 10;
    /** 团队名查询正则 */
    private static final Pattern TEAMCODEPATTERN = Pattern.compile("[0-9]+[A-Za-z]+[0-9]+");

    /**
     * Prefix used by isVipshopWaybillNo and by the fallback branches of the two VIP checks.
     */
    private static final String VIPSHOP_WAYBILL_PREFIX = "SF188";


    /** 子母件表 **/
    private static String[] childExpressPrefix = {"000", "001", "002", "003", "004", "005", "006", "007", "008",
            "009", "014", "032", "041", "043", "045", "047", "050", "051", "056", "089", "219", "220",
            "230", "274", "422", "547", "837", "841", "842", "843", "844", "845", "846", "847", "848",
            "849", "850", "860", "861", "862", "863", "864", "865", "868",

            "SF200", "SF201", "SF202", "SF203", "SF204", "SF205", "SF206", "SF207", "SF208", "SF209",
            "SF210", "SF401" ,"SF70006","SF70009"
            , "SF70090", "SF70091", "SF70092", "SF70093", "SF70094"
            , "SF70095", "SF70096", "SF70097", "SF70098", "SF70099" };

    private static String[] fwWaybillPrefix = {"273"};
    private static String[] fwBagPrefix = {"741"};

    /** 是否按照OMS的校验方式判断 */
    public static final boolean isJudgeNoRuleAsOms = true;
    /**
     * 根据城市/区域code获取对应该的waybillcode/通过remark判断是否携带运单信息
     * <p>
     *
     * 120400200013,{"K1":"B22373","K2":"755","B":2,"D":"8305","K3":"5DL705","K4":"DV","K5":"AGA0011827","K6":"1066","P":1,"S":1,"T":"0F","U":1,"V":"755R","VC":"iR6","W":"1@0.3_2@65_3@52","WR":"R","Y":"","Z":"3"}
     * <p>
     *
     *
     * {“特服”代码：1,“运输方式”：2,“中转代码”：3,“始发代码”：4,“目的地代码”：5,“限时类型”：6,速运图标：7,温度 ：8,标识，9运单号”
     * {"K1":"B22373","K2":"755","B":"2","K3":"5DL705","K4":"DV","K5":"AGA0011827","K6":"1069","P":"1","S":"1",
     * "T":"0F","U":"1"}
     *
     * @param s:二维码明文
     *
     * @return : 报文
     */
    public static WaybillEntity parseWayBill(String s) {
        // Starts as an empty entity, so every early return and the catch below hand back an entity
        // whose waybill is null unless a branch set it.
        WaybillEntity entity = new WaybillEntity();
        WayBillQrCodeBean wayBillQrCodeBean = new WayBillQrCodeBean();
        try {
            if (StringUtil.isNotBlank(s)) {
                // Only the first brace pair matters: everything from the first "{" to the first
                // "}" is taken and upper-cased, so nested braces cut the payload short.
                if (s.contains("{") && s.contains("}")) {
                    // If "}" comes before "{", substring throws and the catch returns the
                    // still-empty entity.
                    String jsonStr = s.substring(s.indexOf("{"), s.indexOf("}") + 1).toUpperCase();
                    String replaceStr = jsonStr.substring(0, jsonStr.length() - 1);
                    replaceStr = replaceStr.substring(1, replaceStr.length());
                    // The -1 limit keeps trailing empty fields, so the array length is always the
                    // comma count plus one, e.g. "A,B," gives three fields.
                    String[] arry = replaceStr.split(",",-1);
                    // True for payloads with fewer than 15 fields. Those with exactly 13 fields
                    // use the positional layout in the else branch; all other short ones go
                    // through the JSON parsers below.
                    if ((arry.length < 15) || (replaceStr.length() - replaceStr.replace(",", "")
                            .length() < 14)) {
                        // Field counts other than 13 are treated as JSON. The parsers are tried in
                        // order and the first one that yields a waybill wins.
                        if (arry.length != 13 || (replaceStr.length() - replaceStr.replace(",",
                                "").length() != 12)) {
                            // 子母件包裹码
                            entity = parseSubMainPackage(jsonStr);
                            // parseSubMainPackage sets a waybill only when K8 is "4" and K9 is
                            // present, so other payloads fall through to the knight-code check.
                            if (!TextUtils.isEmpty(entity.getWaybill())) {
                                return entity;
                            }
                            // 骑士码
                            entity = parseKnightCode(jsonStr);
                            // The knight parser fills only the waybill, so a match here returns no
                            // dept or team codes.
                            if (!TextUtils.isEmpty(entity.getWaybill())) {
                                return entity;
                            }
                            // JSON格式的二维码
                            WayBillQrCodeBean jsonQrCodeBean = GsonUtil.json2Bean(jsonStr, WayBillQrCodeBean.class);
                            // Without K5 there is no waybill, and the entity returned is the empty
                            // one from the knight-code attempt.
                            if (!StringUtil.isNotBlank(jsonQrCodeBean.getK5())) {
                                return entity;
                            }
                            entity.setWaybill(jsonQrCodeBean.getK5());
                            entity.setDeptCode(jsonQrCodeBean.getK2());
                            entity.setTeamCode(jsonQrCodeBean.getK3());
                            entity.setWaybillType(jsonQrCodeBean.getK6());

                            entity.setLimitTypeCode(jsonQrCodeBean.getK4());
                            // K4 is copied into both the limit type and the product code, and the
                            // 13- and 15-field branches do the same.
                            entity.setProCode(jsonQrCodeBean.getK4());
                            entity.setTransitCode(jsonQrCodeBean.getK1());
                            return entity;
                        } else {
                            // Positional layout: the 13 fields go in fixed order into the bean,
                            // and field 5 becomes the waybill type instead of K6.
                            wayBillQrCodeBean.setK1(arry[0]);
                            wayBillQrCodeBean.setK2(arry[1]);
                            wayBillQrCodeBean.setK3(arry[2]);
                            wayBillQrCodeBean.setK4(arry[3]);
                            wayBillQrCodeBean.setK5(arry[4]);
                            wayBillQrCodeBean.setB(arry[5]);
                            wayBillQrCodeBean.setVerifyCode(arry[6]);
                            wayBillQrCodeBean.setP1(arry[7]);
                            wayBillQrCodeBean.setT1(arry[8]);
                            wayBillQrCodeBean.setC1(arry[9]);
                            wayBillQrCodeBean.setS1(arry[10]);
                            wayBillQrCodeBean.setW1(arry[11]);
                            wayBillQrCodeBean.setD1(arry[12]);
                            Log.e(TAG, wayBillQrCodeBean.toString());
                            entity.setWaybill(wayBillQrCodeBean.getK5());
                            entity.setDeptCode(wayBillQrCodeBean.getK2());
                            entity.setTeamCode(wayBillQrCodeBean.getK3());
                            entity.setWaybillType(wayBillQrCodeBean.getB());

                            entity.setLimitTypeCode(wayBillQrCodeBean.getK4());
                            entity.setProCode(wayBillQrCodeBean.getK4());
                            entity.setTransitCode(wayBillQrCodeBean.getK1());

                            return entity;
                        }
                    } else {
                        // Payloads with 15 or more fields use the same first 13 positions plus two
                        // trailing fields; any field past index 14 is ignored.
                        wayBillQrCodeBean.setK1(arry[0]);
                        wayBillQrCodeBean.setK2(arry[1]);
                        wayBillQrCodeBean.setK3(arry[2]);
                        wayBillQrCodeBean.setK4(arry[3]);
                        wayBillQrCodeBean.setK5(arry[4]);
                        wayBillQrCodeBean.setB(arry[5]);
                        wayBillQrCodeBean.setVerifyCode(arry[6]);
                        wayBillQrCodeBean.setP1(arry[7]);
                        wayBillQrCodeBean.setT1(arry[8]);
                        wayBillQrCodeBean.setC1(arry[9]);
                        wayBillQrCodeBean.setS1(arry[10]);
                        wayBillQrCodeBean.setW1(arry[11]);
                        wayBillQrCodeBean.setD1(arry[12]);

                        // Index 13 acts as a marker and index 14 as a separate waybill. With
                        // marker "4" and a non-empty code, only the waybill is set and the routing
                        // fields stay empty.
                        String waybillType = arry[13];
                        String waybillCode = arry[14];
                        Log.e(TAG, wayBillQrCodeBean.toString() + waybillType + waybillCode);
                        //message tag
                        if (TextUtils.equals(waybillType, "4") && !TextUtils.isEmpty(waybillCode)) {
                            //message info
                            entity.setWaybill(waybillCode);
                        } else {
                            //qrcode info
                            entity.setWaybill(wayBillQrCodeBean.getK5());
                            entity.setDeptCode(wayBillQrCodeBean.getK2());
                            entity.setTeamCode(wayBillQrCodeBean.getK3());
                            entity.setWaybillType(wayBillQrCodeBean.getB());

                            entity.setLimitTypeCode(wayBillQrCodeBean.getK4());
                            entity.setProCode(wayBillQrCodeBean.getK4());
                            entity.setTransitCode(wayBillQrCodeBean.getK1());
                        }
                        return entity;
                    }
                }
                // Brace-free form "P<waybill>,D<dest>": for example "P123,D45" gives waybill "123"
                // and bag destination "45". A second part without "D" sets only the waybill.
                if (s.startsWith("P") && s.contains(",")) {
                    String[] keyBytes = s.split(",");
                    if (keyBytes.length == 2) {
                        entity.setWaybill(keyBytes[0].substring(1));
                        if (keyBytes[1].startsWith("D")) {
                            entity.setBagDestCode(keyBytes[1].substring(1));
                        }
                        return entity;
                    }
                }
                // Any other non-blank text, including "P" strings that don't have exactly two
                // comma parts, is stored untrimmed as the waybill.
                entity.setWaybill(s);
            }
        } catch (Exception e) {
            // Parse failures are logged and swallowed, so callers must check getWaybill() for
            // emptiness rather than expect an exception.
            Log.e("BasebizTag", TAG + " # parseWayBill error:" + e);
        }
        return entity;
    }

    /**
     * Matches after trimming and upper-casing, so " awsm12 " counts. The trimmed length must not
     * exceed 32.
     */
    public static boolean isTempWaybillAWSM(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        return s.trim().toUpperCase().startsWith("AWSM") && s.trim().length() <= 32;
    }

    /**
     * Returns an entity with only the waybill set from K9, and only when K8 equals "4". Otherwise
     * the waybill is unset, which parseWayBill treats as no match.
     */
    public static WaybillEntity parseSubMainPackage(String jsonStr) {
        SubMainPackageQRCodeBean subMainPackageQRCodeBean = GsonUtil.json2Bean(jsonStr,
                SubMainPackageQRCodeBean.class);
        WaybillEntity waybillEntity = new WaybillEntity();
        if (!TextUtils.isEmpty(subMainPackageQRCodeBean.getK9())) {
            if (TextUtils.equals(subMainPackageQRCodeBean.getK8(), "4")) {
                //message info
                waybillEntity.setWaybill(subMainPackageQRCodeBean.getK9());
            }
        }
        return waybillEntity;
    }

    /**
     * Same trim, upper-case and 32-character limit as isTempWaybillAWSM, but with an "END" prefix.
     */
    public static boolean isTempWaybill(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        return s.trim().toUpperCase().startsWith("END") && s.trim().length() <= 32;
    }

    /**
     * Uses the SFUCODE value as the waybill when the bean parses and the value is non-empty.
     * Otherwise the waybill is unset.
     */
    public static WaybillEntity parseKnightCode(String jsonStr) {
        KnightUserBean knightUserBean = GsonUtil.json2Bean(jsonStr, KnightUserBean.class);
        WaybillEntity entity = new WaybillEntity();
        if (knightUserBean != null && !TextUtils.isEmpty(knightUserBean.getSFUCODE())) {
            entity.setWaybill(knightUserBean.getSFUCODE());
        }
        return entity;
    }

    /**
     * 是否运单号
     *
     * @param waybillNo
     */
    public static boolean isWaybillNo(String waybillNo) {
        // The raw input may be a QR payload, so it is parsed first and only the extracted waybill
        // is checked.
        if (StringUtil.isTextEmpty(waybillNo)) {
            return false;
        }
        String waybill = parseWayBill(waybillNo).getWaybill();

        if (StringUtil.isTextEmpty(waybill)) {
            return false;
        }
        // The library validator decides whenever it returns normally. Everything in the catch
        // below runs only when it throws.
        try {
            return WaybillNoUtils.isWaybillNo(waybill);
        } catch (Exception e) {
            Log.e(TAG, "isWaybillNo() catch e: " + e);
            // A valid 15-character "SF" number is accepted before the 12-digit rules, which would
            // reject it on length.
            if (isValidity15(waybill)) return true;
            // Fallback for 12-digit numbers: anything with a package, vehicle, seal, cage,
            // wine-box or machine prefix is excluded, and the rest must pass the check digit in
            // isWaybillNoIsOk.
            if (waybill.length() != 12) {
                return false;
            }
            if (!isNumeric(waybill)) {
                return false;
            }
            if (NormalCodeVerifyUtil.isPrefixPackage(waybill)) {
                return false;
            }
            if (NormalCodeVerifyUtil.isPrefixVehicleLogo(waybill)) {
                return false;
            }
            if (NormalCodeVerifyUtil.isPrefixSealVehicle(waybill)) {
                return false;
            }
            if (NormalCodeVerifyUtil.isPrefixCage(waybill)) {
                return false;
            }
            if (NormalCodeVerifyUtil.isPrefixWineBoxNo(waybill)) {
                return false;
            }
            if (NormalCodeVerifyUtil.isMacNo(waybill)) {
                return false;
            }
            return isWaybillNoIsOk(waybill);
        }
    }

    /**
     * 是否批次号：字符长度在1-40个且为英文、数字、组合
     *
     * @param batchNo
     * @return
     */
    public static boolean isBatchNo(String batchNo) {
        // Accepts 1 to 40 characters, limited to letters and digits by judgeLetterAndNumber. An
        // empty string fails the isTextEmpty guard first.
        if (!StringUtil.isTextEmpty(batchNo) && batchNo.length() <= 40 && batchNo.length() >= 1) {
            return StringUtil.judgeLetterAndNumber(batchNo);
        }

        return false;
    }

    /**
     * 是否属于V特运单
     *
     * @param waybillNo 单号
     * @return 是/否
     */
    public static boolean isVipshopWaybillUpdate(String waybillNo) {
        if (!StringUtil.isNotBlank(waybillNo)) {
            return false;
        }
        // The library type match decides. On an exception the fallback accepts any valid waybill
        // that starts with VIPSHOP_WAYBILL_PREFIX.
        try {
            return NsTypeEqualsUtils.equals(waybillNo, NsTypeEnum.WAYBILL_VIP);
        } catch (Exception e) {
            Log.e(TAG, "isVipshopWaybillUpdate() catch e: " + e);
            return isWaybillNo(waybillNo) && waybillNo.startsWith(VIPSHOP_WAYBILL_PREFIX);
        }
    }

    /**
     * 是否属于V特子单号
     *
     * @param waybillNo 单号
     * @return 是/否
     */
    public static boolean isVipshopChildWaybill(String waybillNo) {
        if (!StringUtil.isNotBlank(waybillNo)) {
            return false;
        }
        try {
            // Asks the library for the child type. The fallback is identical to
            // isVipshopWaybillUpdate, so both methods accept the same numbers when the library
            // throws.
            return NsTypeEqualsUtils.equals(waybillNo, NsTypeEnum.CHILD_VIP);
        } catch (Exception e) {
            Log.e(TAG, "isVipshopWaybillUpdate() catch e: " + e);
            return isWaybillNo(waybillNo) && waybillNo.startsWith(VIPSHOP_WAYBILL_PREFIX);
        }
    }

    /**
     * Accepts either the child or the main double-type number. Unlike the VIP checks there is no
     * local fallback, so a library exception gives false.
     */
    public static boolean isDoubleExpress(String waybillNo) {
        if (!StringUtil.isNotBlank(waybillNo)) {
            return false;
        }
        try {
            return NsTypeEqualsUtils.equals(waybillNo, Arrays.asList(NsTypeEnum.CHILD_DOUBLE_SPEEK, NsTypeEnum.WAYBILL_DOUBLE_SPEEK));
        } catch (Exception e) {
            Log.e(TAG, "isDoubleExpress() catch e: " + e);
            return false;
        }
    }

    /**
     * 是否验证冷运单
     *
     * @param waybill
     * @return true:vertify success;false:not need vertify;
     */
    public static boolean vertifyColdBind(String waybill) {
        // Non-numeric input, or a value beyond the long range, makes Long.valueOf throw, and the
        // method returns false.
        long mainStart;
        try {
            mainStart = Long.valueOf(waybill);
        } catch (Exception e) {
            Log.e("BasebizTag", TAG + " # vertifyColdBind error:" + e);
            return false;
        }
        // The two ranges touch end to end, so together they accept every value from 360003500030
        // to 360008700039 inclusive. For example, 360003700030 is the first value of the second
        // range.
        if ((mainStart >= 360003700030L && mainStart <= 360008700039L) ||
                (mainStart >= 360003500030L && mainStart <= 360003700029L)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否袋号
     *
     * @param packageNo
     */
    public static boolean isPackageNo(String packageNo) {
        if (!StringUtil.isNotBlank(packageNo)) {
            return false;
        }
        try {
            // In the fallback a bag number is a 12-digit number with a package prefix that also
            // passes the waybill checksum.
            return ContainerNoUtils.isBagNo(packageNo);
        } catch (Exception e) {
            Log.e(TAG, "isPackageNo() catch e: " + e);
            if (packageNo.length() != 12) {
                return false;
            }
            if (!isNumeric(packageNo)) {
                return false;
            }
            return NormalCodeVerifyUtil.isPrefixPackage(packageNo) && isWaybillNoIsOk(packageNo);
        }
    }

    /**
     * The fallback requires a valid bag number that starts with "661".
     */
    public static boolean isXHPackageNo(String packgeNo) {
        if (!StringUtil.isNotBlank(packgeNo)) {
            return false;
        }
        try {
            return NsTypeEqualsUtils.equals(packgeNo, NsTypeEnum.BAG_MATERIAL_ALLOCATE_BAG);
        } catch (Exception e) {
            Log.e(TAG, "isPackageNo() catch e: " + e);
            return isPackageNo(packgeNo) && packgeNo.startsWith("661");
        }
    }

    /**
     * 是否笼车卡
     *
     * @param cageID
     */
    public static boolean isCageID(String cageID) {
        if (!StringUtil.isNotBlank(cageID)) {
            return false;
        }
        try {
            // In the fallback, 12-digit numbers that classify as wine-box numbers are rejected
            // before the cage-ID prefix and checksum test.
            return OtherNoUtils.isCageVehicleNo(cageID);
        } catch (Exception e) {
            Log.e(TAG, "isCageID() catch e: " + e);
            if (cageID.length() != 12) {
                return false;
            }
            if (!isNumeric(cageID)) {
                return false;
            }
            if (isWineBoxNo(cageID)) {
                return false;
            }
            return NormalCodeVerifyUtil.isPrefixCageID(cageID) && isWaybillNoIsOk(cageID);
        }
    }

    /**
     * 是否笼车板
     *
     * @param cagePlank
     */
    public static boolean isCagePlank(String cagePlank) {
        if (!StringUtil.isNotBlank(cagePlank)) {
            return false;
        }
        try {
            // Only the library's 15-character board rule applies. An exception gives false, and
            // there is no local fallback.
            return SHUtils.isCageVehicleBoardNo15(cagePlank);
        } catch (Exception e) {
            Log.e(TAG, "isCageID() catch e: " + e);
            return false;
        }
    }

    /**
     * 是否冰箱号
     *
     * @param wineBoxNo
     */
    public static boolean isWineBoxNo(String wineBoxNo) {
        if (!StringUtil.isNotBlank(wineBoxNo)) {
            return false;
        }
        try {
            // The fallback mirrors isPackageNo but tests the wine-box prefix.
            return SHUtils.isBBox(wineBoxNo);
        } catch (Exception e) {
            Log.e(TAG, "isWineBoxNo() catch e: " + e);
            if (wineBoxNo.length() != 12) {
                return false;
            }
            if (!isNumeric(wineBoxNo)) {
                return false;
            }
            return NormalCodeVerifyUtil.isPrefixWineBoxNo(wineBoxNo) && isWaybillNoIsOk(wineBoxNo);
        }
    }

    /**
     * 是否F容器（16位）
     *
     * @param fBoxNo
     * @return
     */
    public static boolean isFBoxNo(String fBoxNo) {
        // The guard requires 16 characters that are all digits. The leading two digits must not
        // both be zero, and this is checked before the library is asked.
        if (!TextUtils.isEmpty(fBoxNo) && fBoxNo.length() == 16 && NormalCodeVerifyUtil.isNumber(fBoxNo)) {
            // Integer.parseInt is safe on these fixed-width slices because the guard above ensured
            // all 16 characters are digits.
            if (Integer.parseInt(fBoxNo.substring(0, 2)) == 0) {
                return false;
            }
            try {
                return SHUtils.isFBox(fBoxNo);
            } catch (Exception e) {
                Log.e(TAG, "isFBoxNo() catch e: " + e);
                // 校验年份
                if (Integer.parseInt(fBoxNo.substring(2, 4)) < 17) {
                    return false;
                }
                // 校验月份
                String monthStr = fBoxNo.substring(4, 6);
                // The fallback reads digits 2-3 as a year of at least 17, digits 4-5 as a month
                // from 01 to 12, digits 6-7 as a non-zero day and digits 8-15 as a non-zero
                // serial. For example, 1018010100000001 passes.
                if (Integer.parseInt(monthStr) > 12 || Integer.parseInt(monthStr) == 0) {
                    return false;
                }
                //  校验日期
                if (Integer.parseInt(fBoxNo.substring(6, 8)) == 0) {
                    return false;
                }
                // 校验 序列号
                if (Integer.parseInt(fBoxNo.substring(8, 16)) == 0) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 是否C纸箱号
     *
     * @param barcode
     */
    public static boolean isPaperBox(String barcode) {
        // There is no blank check here: the library decides, and any exception it throws is turned
        // into false.
        try {
            return SKUUtils.isRecyclePaperBox(barcode);
        } catch (Exception e) {
            Log.e(TAG, "isPaperBox catch e: " + e);
            return false;
        }
    }

    /**
     * 是否封包
     *
     * @param bagNo
     */
    public static boolean isBagNo(String bagNo) {
        if (!StringUtil.isNotBlank(bagNo)) {
            return false;
        }
        try {
            // Fallback rule: exactly 8 characters, each a digit or an upper-case ASCII letter, so
            // lower-case input such as "ab12cd34" is rejected before the NormalCodeVerifyUtil
            // checks.
            return ContainerNoUtils.isPocketNo(bagNo);
        } catch (Exception e) {
            Log.e(TAG, "isBagNo() catch e: " + e);
            if (bagNo.length() != 8) {
                return false;
            }
            char[] chars = bagNo.toCharArray();
            boolean letterAndNumber = true;
            for (int i = 0; i < chars.length; i++) {
                if (!((chars[i] >= '0' && chars[i] <= '9') ||
                        (chars[i] <= 'Z' && chars[i] >= 'A'))) {
                    letterAndNumber = false;
                    break;
                }
            }
            Log.i(TAG, letterAndNumber + "");
            if (!letterAndNumber) {
                return letterAndNumber;
            }
            // Both conditions must hold: the pattern check passes and no special characters are
            // found.
            return NormalCodeVerifyUtil.isBagNo(bagNo) && !NormalCodeVerifyUtil.isBagContainSpecial(bagNo);
        }
    }

    /**
     * 是否货架号
     *
     * @param shelfNo
     * @return
     */
    public static boolean isShelfNumber(String shelfNo) {
        if (StringUtil.isTextEmpty(shelfNo)) {
            return false;
        }

        // String.matches needs the whole string to fit: digits, then letters, then exactly three
        // digits. "12A003" passes, while "12A0003" and "A003" fail.
        String match = "\\d+[a-zA-Z]+\\d{3}";
        return shelfNo.matches(match);
    }

    /**
     * 是否货架号(针对校园版本)
     * 格式：数字-数字，长度不超过12
     *
     * @param shelfNo
     * @return
     */
    public static boolean isShelfNumberForSchool(String shelfNo) {
        // The 12-character cap applies to the whole string, dash included.
        if (StringUtil.isTextEmpty(shelfNo) || shelfNo.length() > 12) {
            return false;
        }
        if (!shelfNo.contains("-")) {
            return false;
        }
        // Splits at the first dash only. In "1-2-3" the right part "2-3" fails isNumeric, so the
        // whole value is rejected.
        int i = shelfNo.indexOf('-');
        String mainNo = shelfNo.substring(0, i);
        String childNo = shelfNo.substring(i + 1);
        // Both sides must be non-empty and all digits. "12-3" passes, while "-3" and "12-" fail.
        if (!TextUtils.isEmpty(mainNo) && !TextUtils.isEmpty(childNo)
                && isNumeric(mainNo) && isNumeric(childNo)) {
            return true;
        }
        return false;
    }

    /**
     * Only ASCII digits count, and the pattern needs at least one of them, so an empty string
     * returns false.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]+");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }

    /**
     * 根据机构id获取始发代码，中转代码
     *
     * @param waybillEntity
     * @return
     */
    public static WaybillEntity getWayBillInfoByBaseConfig(WaybillEntity waybillEntity) {
        // Mutates and returns the same entity. The team code is normalised first, because the
        // config lookup is keyed by dept and team together.
        String teamCode;
        if (StringUtil.isNotBlank(waybillEntity.getTeamCode())){
            teamCode = waybillEntity.getTeamCode();
            // A purely numeric team code is treated as local to the dept and gets the dept prefix.
            // For dept "755" and team "12", the lookup uses "75512".
            if (StringUtil.isDigital(teamCode))
            {teamCode = waybillEntity.getDeptCode() + teamCode;}
        } else {
            teamCode = "";
        }
        waybillEntity.setTeamCode(teamCode);


        // 根据始发代码 获取中转代码
        BasicsConfigEntity basicsConfigEntity = DaoUtils.getBasicsConfigManager().queryByDeptAndUnit(waybillEntity.getDeptCode(), teamCode);
        // Only non-blank config values overwrite the entity, so an empty config column keeps what
        // the QR code supplied. No matching row leaves the entity unchanged apart from the team
        // code.
        if (basicsConfigEntity != null) {
            if (StringUtil.isNotBlank(basicsConfigEntity.getCityCode())) {
                waybillEntity.setCityCode(basicsConfigEntity.getCityCode());
            }
            if (StringUtil.isNotBlank(basicsConfigEntity.getHubCode())) {
                waybillEntity.setHubCode(basicsConfigEntity.getHubCode());
            }
            if (StringUtil.isNotBlank(basicsConfigEntity.getDeptCode())) {
                waybillEntity.setDeptCode(basicsConfigEntity.getDeptCode());
            }
            if (StringUtil.isNotBlank(basicsConfigEntity.getJointCode())) {
                waybillEntity.setJointCode(basicsConfigEntity.getJointCode());
            }
        }
        return waybillEntity;
    }

    /**
     * @param flowDestCode 流向监控目的地(可能是城市)
     * @param currentOrgCode 当前机构编码
     * @return
     */
    public static WaybillEntity getWaybillInfo(String flowDestCode, String currentOrgCode, int parseWay, WaybillEntity entity) {
        // A null entity, or any parseWay other than 0 or 1, returns a new empty entity instead of
        // throwing.
        if (entity == null) {
            return new WaybillEntity();
        }
        if (parseWay == 0) {
            return getWaybillBagDestCode(flowDestCode, currentOrgCode, entity);
        } else if (parseWay == 1) {
            //  获取格口号
            return getWaybillGridNo(flowDestCode, currentOrgCode, entity);
        } else {
            return new WaybillEntity();
        }
    }


    /**
     * 获取运单封发件类型，袋目的地
     *
     * @param flowDestCode
     * @param currentOrgCode
     * @return
     */

    public static WaybillEntity getWaybillBagDestCode(String flowDestCode, String currentOrgCode, WaybillEntity entity) {
        // 运单中始发代码为空时，直接返回
        if (StringUtil.isTextEmpty(entity.getDeptCode())) {
            // Without a dept code no routing is possible, so the type is "0" and no bag
            // destination is set.
            entity.setSendPiecesType("0");
            Log.i("BasebizTag", " waybillUtils # getWaybillBagDestCode waybill type:null");
            return entity;
        }
        // The city code is derived from the first run of digits in the dept code when the QR code
        // gave none, e.g. "755A12" gives "755".
        if (StringUtil.isTextEmpty(entity.getCityCode())) {
            entity.setCityCode(getCityCodeByDeptCode(entity.getDeptCode()));
        }
        //begin 同城封发件逻辑
        if (!TextUtils.equals(flowDestCode, entity.getCityCode())) {
            // When the flow destination is not the parcel's city, the bag goes to the transit code
            // of the current site as type "5". This call also updates
            // Constants.orgCodeTransitCode.
            entity.setBagDestCode(WayBillUtils.getTransitByOrgCode(currentOrgCode));
            entity.setSendPiecesType("5");
            Log.i("BasebizTag", " waybillUtils # getWaybillBagDestCode waybill type:same_city");
            return entity;
        }
        //更新运单信息
        WaybillEntity waybillEntity = getWayBillInfoByBaseConfig(entity);
        // The city is compared again because the config lookup may have replaced it with a
        // different value.
        if (!TextUtils.equals(flowDestCode, waybillEntity.getCityCode())) {
            waybillEntity.setBagDestCode(getTransitByOrgCode(currentOrgCode));
            waybillEntity.setSendPiecesType("5");
            Log.i("BasebizTag", " waybillUtils # getWaybillBagDestCode waybill type:same_city");
            return waybillEntity;
        }
        //end 同城封发件逻辑

        if (TextUtils.equals(currentOrgCode, waybillEntity.getDeptCode())) {
            // The parcel's dept is this site, so it is bagged to its team code as type "3" without
            // any config lookup.
            waybillEntity.setBagDestCode(waybillEntity.getTeamCode());
            waybillEntity.setSendPiecesType("3");
            Log.i("BasebizTag", " waybillUtils # getWaybillBagDestCode waybill type:delivery");
            return waybillEntity;
        }
        // 获取不规则单位
        String specialDestCode = DaoUtils.getSpecialBuildUnitManager().acquireWaybillBagNo(waybillEntity.getTeamCode(), waybillEntity.getDeptCode(), waybillEntity.getHubCode());
        // A special build unit found for the team, dept and hub takes priority over the hub rules
        // below, as type "2".
        if (StringUtil.isNotBlank(specialDestCode)) {
            waybillEntity.setSendPiecesType("2");
            waybillEntity.setBagDestCode(specialDestCode);
            Log.i("BasebizTag", " waybillUtils # getWaybillBagDestCode waybill type:short_branch");
            return waybillEntity;
        }
        //中心
        if (Constants.isHubCodeByOrgCode && StringUtil.isNotBlank(waybillEntity.getHubCode())) {
            //同网点不需要封发件
            if (Constants.isHubCodeByOrgCode && TextUtils.equals(waybillEntity.getHubCode(), currentOrgCode)) {

                // The parcel's hub is this site, so it is delivered as type "3". The bag
                // destination is set only when a team code exists; otherwise it keeps the value
                // from the QR code.
                waybillEntity.setSendPiecesType("3");
                if (StringUtil.isNotBlank(waybillEntity.getTeamCode())) {
                    waybillEntity.setBagDestCode(waybillEntity.getTeamCode());
                    Log.i("BasebizTag", " waybillUtils # getWaybillBagDestCode waybill type:delivery");
                }
                return waybillEntity;
            } else {
                // Any other hub gets the parcel bagged to that hub as type "1".
                waybillEntity.setSendPiecesType("1");
                if (StringUtil.isNotBlank(waybillEntity.getHubCode())) {
                    waybillEntity.setBagDestCode(waybillEntity.getHubCode());
                    Log.i("BasebizTag", " waybillUtils # getWaybillBagDestCode waybill type:branch");
                }
                return waybillEntity;
            }
        }
        //同城
        waybillEntity.setBagDestCode(getTransitByOrgCode(currentOrgCode));
        waybillEntity.setSendPiecesType("5");
        Log.i("BasebizTag", " waybillUtils # getWaybillBagDestCode waybill type:same_city");
        return waybillEntity;
    }

    /**
     * @param flowDestCode
     * @param currentOrgCode
     * @return 格口号
     */
    public static WaybillEntity getWaybillGridNo(String flowDestCode, String currentOrgCode, WaybillEntity entity) {
        // 获取格口号
        entity = getWaybillBagDestCode(flowDestCode, currentOrgCode, entity);
        // The grid lookup depends on the bag destination just computed, so the routing call must
        // come first. The sort plan name is read from the entity as given.
        String gridNo = DaoUtils.getSortScheduleManager().acquireGridNo(entity.getBagDestCode(), currentOrgCode, entity.getSortPlanName());
        entity.setGridNo(gridNo);
        return entity;
    }

    /**
     * 根据始发代码获取中心code
     *
     * @param destCode
     * @return
     */
    public static boolean isHubCodeByOrgCode(String destCode) {
        // Writes the shared static flag that getWaybillBagDestCode and getBagTypeByDestCode read.
        // Call this for the current destination before those methods.
        Constants.isHubCodeByOrgCode = DaoUtils.getBasicsConfigManager().isHubCodeByDestCode(destCode);
        return Constants.isHubCodeByOrgCode;

    }

    /**
     * 根据派件的单位code获取中转码
     *
     * @param unitArea
     * @return
     */
    public static String getJointPointCodeByDelivery(String unitArea) {
        // Delegates to the config manager, which looks up the code for the given unit area.
        return DaoUtils.getBasicsConfigManager().getJointPointCodeByUnitArea(unitArea);
    }

    /**
     * 获取封发件类型
     *
     * @param currentOrgCode
     * @param destCode
     * @return
     */
    public static String getBagTypeByDestCode(String currentOrgCode, String destCode) {
        //  同网点（同网点优先）
        if (TextUtils.equals(currentOrgCode, destCode)) {
            // The same site always wins first, before any config lookup.
            return "3";
        }
        // The config status decides the remaining cases in this order: hub "1" (only while the
        // static hub flag is set), then team or in-dept "3", then transit "5", then other "4", and
        // finally "2" as the default.
        String bagStatus = DaoUtils.getBasicsConfigManager().getDestCodeBagStatus(destCode);
        if (Constants.isHubCodeByOrgCode && TextUtils.equals(bagStatus, BasicsConfigManager.DEST_TYPE_HUB)) {
            return "1";
        } else if (TextUtils.equals(bagStatus, BasicsConfigManager.DEST_TYPE_TEAM) || CGDeptInfoUtils.getInstance().isDestCodeInDept(destCode)) {
            return "3";
        } else if (TextUtils.equals(bagStatus, BasicsConfigManager.DEST_TYPE_TRANSIT)) {  //  中转
            return "5";
        } else if (TextUtils.equals(bagStatus, BasicsConfigManager.DEST_TYPE_OTHER)) {
            return "4";
        }
        return "2";
    }
    /**
     *
     * 获取封发件类型
     *
     * @param currentOrgCode
     * @param destCode
     * @return
     */
    public static String getBagType(String currentOrgCode, String destCode) {
        // "SH" covers the current site, any value shaped like a team code (digits, letters,
        // digits), and any code in the dept list. Everything else is "JH".
        if (TextUtils.equals(currentOrgCode, destCode) ||isTeamCode(destCode) || CGDeptInfoUtils.getInstance().isDestCodeInDept(destCode)){
            return "SH";
        }
        return "JH";
    }

    /**
     * 根据机构代码获取中转代码
     *
     * @param currentOrgCode
     * @return
     */
    public static String getTransitByOrgCode(String currentOrgCode) {
        // Also stores the result in the shared Constants.orgCodeTransitCode, so each call
        // overwrites the value left by the previous one.
        Constants.orgCodeTransitCode = DaoUtils.getBasicsConfigManager().getTransitCodeByOrgCode(currentOrgCode);
        return Constants.orgCodeTransitCode;
    }

    /**
     * 驿站code
     *
     * @param sfSiteCode
     * @return
     */
    public static boolean isSFSiteCode(String sfSiteCode) {
        // Checks membership in the site list held by the relation manager. A null list gives
        // false.
        if (!TextUtils.isEmpty(sfSiteCode) && DaoUtils.getSfSiteRelationManager().getSfSiteList() != null) {
            return DaoUtils.getSfSiteRelationManager().getSfSiteList().contains(sfSiteCode);
        }
        return false;
    }

    /**
     * The pattern must match the whole string: digits, letters, digits. "755A12" passes, while
     * "A12" and "755A" fail.
     */
    public static boolean isTeamCode(String teamCode) {
        if (TextUtils.isEmpty(teamCode)) {
            return false;
        }
        return TEAMCODEPATTERN.matcher(teamCode).matches();
    }

    /**
     * Exactly 10 digits with a leading 9, e.g. "9123456789".
     */
    public static boolean isCustomerBoxCode(String customerBoxCode) {
        if (TextUtils.isEmpty(customerBoxCode)) {
            return false;
        }
        if (customerBoxCode.length() != 10) {
            return false;
        } else {
            if (isNumeric(customerBoxCode) && "9".equals(customerBoxCode.substring(0, 1))) {
                return true;
            }
            return false;
        }
    }

    /**
     * Any of the five listed library types matches. If the library throws, any valid waybill
     * number is accepted instead.
     */
    public static boolean isColdMaterialsNO(String materialsNO) {
        try {
            return NsTypeEqualsUtils.equals(materialsNO,
                    Arrays.asList(NsTypeEnum.TC_BOX, NsTypeEnum.TC_ENV_RECORD, NsTypeEnum.TC_TRAY, NsTypeEnum.TC_ABSBOX, NsTypeEnum.FE_BOX));
        } catch (Exception e) {
            Log.e(TAG, "isColdMaterialsNO() catch e: " + e);
            return isWaybillNo(materialsNO);
        }
    }

    /**
     * Prefixes compared against the first 3 and first 5 characters in the isApple fallback.
     */
    private static String[] appleExpressPrefix = new String[]{"960", "SF960"};

    /**
     * 判断是否为苹果货件
     *
     * @param waybillNo
     * @return TRUE:为苹果货件，FALSE：不是苹果货件
     */
    public static boolean isApple(String waybillNo) {
        if (TextUtils.isEmpty(waybillNo)) {
            return false;
        }

        try {
            return WaybillNoExtendUtils.isApple(waybillNo);
        } catch (Exception e) {
            Log.e(TAG, "isApple() catch e: " + e);
            // The fallback runs only for numbers already accepted by isWaybillNo, and then
            // compares 3- and 5-character prefixes against appleExpressPrefix.
            if (!WayBillUtils.isWaybillNo(waybillNo)) {
               return false;
            }
            String prefix3 = waybillNo.substring(0,3);
            String prefix5 = waybillNo.substring(0,5);
            for (String s : appleExpressPrefix) {
                if (s.equals(prefix3) || s.equals(prefix5)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 判断是否为主单号, 子母件无主单号情况的校验问题
     *
     * @param waybillNo
     * @return
     */
    public static boolean isMainWaybillNo(String waybillNo) {
        if (TextUtils.isEmpty(waybillNo)) return false;
        // The fallback defines a main number as any valid waybill that isChildNo rejects.
        try {
            return WaybillNoUtils.isMainWaybillNo(waybillNo);
        } catch (Exception e) {
            Log.e(TAG, "isMainWaybillNo() catch e: " + e);
            return isWaybillNo(waybillNo) && !isChildNo(waybillNo);
        }
    }

    /**
     * 是否子单号，包含（FW子单号、子母件子单号、发货通子单号）
     *
     * @param waybillNo
     * @return
     */
    public static boolean isChildNo(String waybillNo) {
        if (TextUtils.isEmpty(waybillNo)) return false;
        try {
            return WaybillNoUtils.isChildNo(waybillNo);
        } catch (Exception e) {
            Log.e(TAG, "isChildNo() catch e: " + e);
            if (!WayBillUtils.isWaybillNo(waybillNo)) {
               return false;
            }
            // Table entries are 3, 5 or 7 characters long, so each of these prefix lengths is
            // compared against every entry, e.g. "SF70006..." matches on the 7-character prefix.
            String prefix3 = waybillNo.substring(0,3);
            String prefix5 = waybillNo.substring(0,5);
            String prefix7 = waybillNo.substring(0,7);
            for (String s : childExpressPrefix) {
                if (s.equals(prefix3) || s.equals(prefix5) || s.equals(prefix7)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 理货码校验：后四位为时分(小时不超过23，分钟不超过59)或9999
     *
     * @param lineCode
     * @return
     */
    public static boolean verifyLineCodeExtend(String lineCode) {
        //理货码由一个-***组成，需要截取第一部分
        int subIndex = lineCode.indexOf("-");
        // Only the part before the first dash is kept. A dash in the first position gives index 0,
        // so the string is left unchanged.
        if (subIndex > 0) {
            lineCode = lineCode.substring(0, lineCode.indexOf("-"));
        }

        //最后四位
        String newLineCode = lineCode.substring(lineCode.length() - 4);
        // The last four characters are read as HHMM. For "AB1230-X" that is "1230": hour 12 and
        // minute 30.
        String littleCode = newLineCode.substring(0, 2);
        String remainCode = newLineCode.substring(2, 4);

        if (isNumeric(newLineCode)) {
            // Valid times are hour 00-23 and minute 00-59. "9999" fails that test and is accepted
            // only by the next branch.
            if (Integer.parseInt(littleCode) <= 23 && Integer.parseInt(remainCode) <= 59) {
                return true;
            } else if (TextUtils.equals(newLineCode, PROVISIONAL_LINE_CODE_END)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param deptCode
     * @return
     */
    public static boolean verifyDeptCode(String deptCode) {
        if (TextUtils.isEmpty(deptCode)) {
            return false;
        } else {
            // Digits are collected by getNumericFromString, which skips letters, and must name a
            // known city. The full code must also contain only letters and digits.
            if (!WayBillInterceptUtils.isConstantsCity(getNumericFromString(deptCode))) {
                return false;
            }
            return StringUtil.judgeLetterAndNumber(deptCode);
        }
    }

    /**
     * 从字符串，获取数字
     *
     * @param s
     * @return
     */
    public static String getNumericFromString(String s) {
        // Upper-casing lets the A-Z test skip lower-case letters too.
        s = s.toUpperCase();
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(s)) {
            for (int i = 0; i < s.length(); i++) {
                // 跳过字母，遇到非字母非数字即结束
                if (s.charAt(i) >= 'A' && s.charAt(i) <= 'Z') {
                } else if (s.charAt(i) >= '0' && s.charAt(i) <= '9') {
                    // Digits are collected across letters, so "A7B5-9" gives "75", and "755A12"
                    // gives "75512", unlike getCityCodeByDeptCode.
                    sb.append(s.charAt(i));
                } else {
                    // The first character that is neither letter nor digit ends the scan.
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 判断是否有emoji表情
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        // Works on UTF-16 code units, so each half of a surrogate pair falls outside the accepted
        // ranges and makes the method return true.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // isEmojiCharacter returns true for ordinary characters, so the first character it
            // rejects, such as a control code 0x1 or a surrogate half, ends the loop with true.
            if (!isEmojiCharacter(codePoint)) {
                //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判定是否是E彩
     * 正则：各种语言字符
     *      各种标点符号
     *      各种键盘上的字符及常用拓展符号
     */
    public static boolean isColorCharacter(String text){
        // A negated character class: find() reports any character outside the listed letters,
        // digits, the CJK block and the ASCII and full-width punctuation. Any such character
        // counts as a color character. The pattern is recompiled on every call.
        Pattern emoji = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;\u2026~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/\u2640\u2642#\u00a5\u00a3\u00a2\u20ac\"^` \uff0c\u3002\uff1f\uff01\uff1a\uff1b\u2026\u2026\uff5e\u201c\u201d\u3001\u201c\uff08\uff09\u201d\u3001\uff08\u2014\u2014\uff09\u2018\u2019\uff20\u2018\u00b7\u2019\uff06\uff0a\uff03\u300a\u300b\uffe5\u300a\u3008\u3009\u300b\u3008\uff04\u3009\uff3b\uff3d\uffe1\uff3b\uff3d\uff5b\uff5d\uff5b\uff5d\uffe0\u3010\u3011\u3010\u3011\uff05\u3016\u3017\u3016\u3017\uff0f\u3014\u3015\u3014\u3015\uff3c\u300e\u300f\u300e\u300f\uff3e\u300c\u300d\u300c\u300d\uff5c\ufe41\ufe42\uff40\uff0e]");
        Matcher matcher = emoji.matcher(text);
        return matcher.find();
    }

    /**
     * 判断字符是否为普通（非emoji）字符
     *
     * @param codePoint
     * @return 是否为普通字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Accepts tab, line feed, carriage return, NUL, and the ranges 0x20-0xD7FF and
        // 0xE000-0xFFFD. Surrogates D800-DFFF and other control characters fall outside.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }


    /**
     * Only the prefix is tested here, without the validity checks that the two VIP methods above
     * apply.
     */
    public static boolean isVipshopWaybillNo(String waybillNo) {
        if (TextUtils.isEmpty(waybillNo)) {
            return false;
        }
        return waybillNo.startsWith(VIPSHOP_WAYBILL_PREFIX);
    }

    /**
     * 根据运单集合，获取主单号(依次遍历找到主单号不是子单号且为运单号即可)
     *
     * @return 主单号
     */
    public static String getMainWaybill(List<String> waybillList) {
        // Returns the first entry that is a valid waybill and not a child number, keeping list
        // order. An empty or null list, or no such entry, gives null.
        if (waybillList != null && !waybillList.isEmpty()) {
            for (String waybillNo : waybillList) {
                if (!isChildNo(waybillNo) && isWaybillNo(waybillNo)) {
                    return waybillNo;
                }
            }
        }
        return null;
    }


    /**
     * 根据运单集合，获取主单号
     *
     * @return 主单号
     */
    public static String getMainWaybillRefactor(SubMomBuildBagInfo subMomBuildBagInfo) {
        // The declared parent number is preferred when it validates as a non-child waybill. Only
        // otherwise is the list scanned, as in getMainWaybill.
        String mainWaybillNo = subMomBuildBagInfo.getMomWaybillNo();
        if (isWaybillNo(mainWaybillNo) && !isChildNo(mainWaybillNo)) {
            return mainWaybillNo;
        }
        List<SubMomWaybillInfo> waybillList = subMomBuildBagInfo.getWaybillInfoList();
        if (waybillList != null && !waybillList.isEmpty()) {
            for (SubMomWaybillInfo waybillInfo : waybillList) {
                String waybillNo = waybillInfo.getWaybillNo();
                if (!isChildNo(waybillNo) && isWaybillNo(waybillNo)) {
                    return waybillNo;
                }
            }
        }
        return null;
    }


    // region 说明：资产码类型判断
    private static SHAssetDto getSHAssetDto(String assetCode) {
        // A null result stands for both "empty input" and "library failed", which makes every type
        // check built on it return false.
        if (TextUtils.isEmpty(assetCode)) {
            return null;
        }
        try {
            return SHUtils.getSHAssetDto(assetCode);
        } catch (Exception e) {
            Log.e(TAG, "isMainWaybillNo() catch e: " + e);
            return null;
        }
    }

    /**
     * 判断是否为450升箱
     *
     * @return TRUE:450升箱，FALSE：非450升箱
     */
    public static boolean isHCBoxNo(String assetCode) {
        SHAssetDto assetDto = getSHAssetDto(assetCode);
        if (assetDto == null) {
            return false;
        }
        // Matches any of five type codes in the standard asset layout, while isHCBoxNoStartWithFA
        // uses the circular-asset layout and a different code set.
        return assetDto.getTypeCode().equals("70") || assetDto.getTypeCode().equals("09") || assetDto.getTypeCode().equals("90") || assetDto.getTypeCode().equals("91") || assetDto.getTypeCode().equals("92");
    }

    /**
     * 判断是否为450升箱（循环资产码）
     *
     * @return TRUE:450升箱，FALSE：非450升箱
     */
    public static boolean isHCBoxNoStartWithFA(String assetCode) {
        SHCircleAssetDto assetDto = getSHCircleAssetDto(assetCode);
        if (assetDto == null) {
            return false;
        }
        // Uses the circular-asset layout. "70" is absent here and "80" is accepted instead.
        return assetDto.getTypeCode().equals("09") || assetDto.getTypeCode().equals("90")
                || assetDto.getTypeCode().equals("91")
                || assetDto.getTypeCode().equals("92")
                || assetDto.getTypeCode().equals("80");
    }

    /**
     * 是否C箱
     */
    public static boolean isCBoxNo(String assetCode) {
        SHAssetDto assetDto = getSHAssetDto(assetCode);
        if (assetDto == null) {
            return false;
        }
        // Single type code in the standard asset layout.
        return assetDto.getTypeCode().equals("10");
    }

    /**
     * 是否P盒
     */
    public static boolean isPiBoxNo(String assetCode) {
        // Type "01" in the circular-asset layout.
        SHCircleAssetDto assetDto = getSHCircleAssetDto(assetCode);
        if (assetDto == null) {
            return false;
        }
        return assetDto.getTypeCode().equals("01");
    }

    /**
     * 是否o/J盒
     */
    public static boolean isJBoxNo(String assetCode) {
        // Type "08" in the standard layout, with any model. isLittleBoxNoEx also requires model
        // "02".
        SHAssetDto assetDto = getSHAssetDto(assetCode);
        if (assetDto == null) {
            return false;
        }
        return assetDto.getTypeCode().equals("08");
    }

    /**
     * Narrower form of isJBoxNo: type "08" and model "02" both have to match.
     */
    public static boolean isLittleBoxNoEx(String assetCode) {
        SHAssetDto assetDto = getSHAssetDto(assetCode);
        if (assetDto == null) {
            return false;
        }
        return assetDto.getTypeCode().equals("08") && assetDto.getModel().equals("02");
    }

    /**
     * 判断是否为J盒或纸箱
     *
     * @param box
     * @return TRUE:J盒或纸箱，FALSE：非J盒或纸箱
     */
    public static boolean isJBoxOrPaperBox(String box) {
        // Also accepts one fixed literal value besides J-boxes.
        return isJBoxNo(box) || TextUtils.equals(box, "430700200002");
    }

    /**
     * 是否T袋
     */
    public static boolean isTBag(String assetCode) {
        // Type "07" in the standard asset layout.
        SHAssetDto assetDto = getSHAssetDto(assetCode);
        if (assetDto == null) {
            return false;
        }
        return assetDto.getTypeCode().equals("07");
    }
    // endregion

    // region 说明：循环资产验证类型判断
    /**
     * 说明：循环资产
     * @param assetCode
     * @return
     */
    private static SHCircleAssetDto getSHCircleAssetDto(String assetCode) {
        // Same null-on-empty or null-on-exception contract as getSHAssetDto, but using the
        // circular-asset parser.
        if (TextUtils.isEmpty(assetCode)) {
            return null;
        }
        try {
            return SHUtils.getSHCircleAssetDto(assetCode);
        } catch (Exception e) {
            Log.e(TAG, "isMainWaybillNo() catch e: " + e);
            return null;
        }
    }

    /**
     * 判断是否为冷运保温盘，盒子判断请参考{@link #isHCBoxNo(String)}
     *
     * @param assetCode
     * @return TRUE:冷运保温盘，其他：
     */
    public static boolean isColdTray(String assetCode) {
        // Reads the standard asset layout even though the neighbouring region covers circular
        // assets.
        SHAssetDto assetDto = getSHAssetDto(assetCode);
        if (assetDto == null) {
            return false;
        }
        // Type "80" is required. Reserve "010" and "030" always qualify, "020" qualifies only
        // while the tray check switch is on, and "000" only while the fast switch is on.
        return assetDto.getTypeCode().equals("80")
                && (TextUtils.equals(assetDto.getReserve(), "010"
        ) || (CheckOpenUtils.getInstance().getColdTrayCheckSwitch() && TextUtils.equals(assetDto.getReserve(), "020")
        ) || (CheckOpenUtils.getInstance().getColdTrayCheckFastSwitch() && TextUtils.equals(assetDto.getReserve(), "000")
        ) || TextUtils.equals(assetDto.getReserve(), "030"));
    }
    // endregion

    /**
     * 目的地校验：
     *      字符串长度：2-10字符
     *      排除：全为0的数字
     *      2位时须为字母
     *      含"-"连接符时，两侧均不为空
     */
    public static boolean checkInputDest(String inputDest) {
        if (TextUtils.isEmpty(inputDest)) return false;
        if (inputDest.length() < 2 || inputDest.length() > 10) return false;
        // Digits-only input that parses to zero, such as "00" or "0000", is rejected, so a numeric
        // destination needs at least one non-zero digit.
        if (isNumeric(inputDest) && Long.parseLong(inputDest) == 0) return false;
        // A two-character destination must be letters, so "12" fails here even though it passed
        // the zero check.
        if (inputDest.length() == 2) {
            return StringUtil.isLetters(inputDest);
        }
        // At most one dash: "A-B" passes, while "A-B-C", "-AB" and "AB-" fail.
        if (inputDest.contains("-")) {
            String[] strings = inputDest.split("-",-1);
            if (strings.length != 2) return false;
            return !(TextUtils.isEmpty(strings[0]) || TextUtils.isEmpty(strings[1]));
        }
        return true;
    }

    // region 说明：RFID类型判断

    /**
     * RFID 类型dto
     *
     * @param rfid
     * @return
     */
    private static RFIDTypeDto getRFIDTypeDto(String rfid) {
        // Parsing is left to the RFID library, and any exception it throws reaches the caller.
        return RFIDUtils.getTypeDto(rfid);
    }

    /**
     * 启用rfid 巴枪模块
     */
    private static final List<String> RFID_TYPE_LIST = Arrays.asList(new String[]{"01", "05", "06", "07", "08", "09", "10", "0A", "0B", "0C", "0D", "0E", "0F", "C0", "C1"});


    /**
     * 是否封包码
     *
     * @param rfid
     * @return
     */
    public static boolean isRFIDPocketNo(String rfid) {
        RFIDTypeDto rfidTypeDto = getRFIDTypeDto(rfid);
        if (rfidTypeDto == null) {
            return false;
        }
        // A parsed tag counts as a pocket number only when its type code appears in
        // RFID_TYPE_LIST. An unparsed tag returns false.
        return RFID_TYPE_LIST.contains(rfidTypeDto.getTypeCode());
    }
    // endregion

    /**
     * 小盒号判定
     */
    public static boolean isLittleBoxNo(String littleBoxNo){
        if (TextUtils.isEmpty(littleBoxNo)) return false;
        // A match on the asset-code model check wins first. Otherwise the 12-digit number must
        // start with one of the two 7-digit prefixes.
        if (isLittleBoxNoEx(littleBoxNo)) return true;
        return isNumeric(littleBoxNo) && littleBoxNo.length() == 12 && (littleBoxNo.startsWith("4307002")
                || ( littleBoxNo.startsWith("4303003") ));
    }
    /**
     * 根据机构code获取wayBill市（城市或区域）code
     *
     * @param deptCode
     * @return
     */
    public static String getCityCodeByDeptCode(String deptCode) {
        // Only the first run of digits is taken: "755A12" gives "755". Leading letters are
        // skipped, and characters that are neither letters nor digits are skipped without ending
        // the scan, so "7-55" gives "755".
        deptCode = deptCode.toUpperCase();
        StringBuilder sb = new StringBuilder();
        boolean firstNumber = false;
        for (int i = 0; i < deptCode.length(); i++) {
            // 取第一段连续数字
            if (deptCode.charAt(i) >= 'A' && deptCode.charAt(i) <= 'Z') {
                // A letter after digits have started ends the first run.
                if (firstNumber) {
                    break;
                }
            } else if (deptCode.charAt(i) >= '0' && deptCode.charAt(i) <= '9') {
                firstNumber = true;
                sb.append(deptCode.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * 取最高重量
     *
     * @param weight
     * @param weight1
     * @return
     */
    public static String getHighWeight(String weight, String weight1) {
        // An empty first weight returns the second one unchanged, even if that one is empty too.
        if (TextUtils.isEmpty(weight)) {
            return weight1;
        } else {
            try {
                float y = Float.parseFloat(weight);
                float newWeight = Float.parseFloat(weight1);
                // The original strings are returned, not the parsed floats. A tie or an unparsable
                // value gives weight1, so ("1.5","2") gives "2" and ("3","3.0") gives "3.0".
                return y > newWeight ? weight : weight1;
            } catch (Exception e) {
                Log.i("HandOver", "convert value error: " + weight + "," + weight1 + "\nexception: " + e);
                return weight1;
            }
        }
    }

    /**
     * 校验 C 点代码：SF+不超过11位纯数字，总长度不少于9位
     *
     * @return
     */
    public static boolean checkCStoresCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            // The total must be at least 9 characters, so after "SF" there must be 7 to 11 digits.
            // "SF1234567" is the shortest code that passes.
            if (code.length() >= 9) {
                String prefix = code.substring(0, 2);
                String rest = code.substring(2);
                if (TextUtils.equals(prefix, "SF") && isNumeric(rest)
                        && rest.length() <= 11) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取大母件中的子母件的封袋号
     *
     * @param bagCode
     * @return
     */
    public static String checkSubMainCell(String bagCode) {
        if (TextUtils.isEmpty(bagCode)) {
            return null;
        }
        if (!bagCode.contains("-")) {
            return null;
        }
        // Only the first two dash parts are read, so "3-7-9" is handled like "3-7".
        String[] bagList = bagCode.split("-",-1);
        String code = bagList[0];
        String endCode = bagList[1];
        if (!TextUtils.isEmpty(code) && isNumeric(code)
                && !TextUtils.isEmpty(endCode) && isNumeric(endCode)) {
            long de = Long.parseLong(code);
            long end = Long.parseLong(endCode);
            // The cell must be 1-9 and the index 1-999. Inputs such as "0-5" or "3-1000" return
            // null.
            if (de >= 1 && de <= 9 && end >= 1 && end <= 999) {
                // Zero-pads to a fixed width, so "3-7" becomes "03-007".
                return String.format(Locale.getDefault(), "%02d-%03d", de, end);
            }
        }
        return null;
    }

    /**
     * 判断是否外航城市
     *
     * @param flowDestCode
     * @return
     */
    public static boolean isOverSeaCityCode(String flowDestCode) {
        // Matches a letter followed by at least one letter, digit or space, or exactly one of
        // three fixed numeric codes. "A1" matches, while "A" and "755" do not.
        if (!TextUtils.isEmpty(flowDestCode) && flowDestCode.matches(OVER_SEA_CITY_CODE_REGEX)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查子母件的轻件大件
     *
     * @return
     */
    public static int checkLightSubMainShipment(WaybillEntity waybillEntity) {
        if (waybillEntity == null) {
            return -1;
        }
        // Only parent/child shipments with a metered weight are classified. Everything else, like
        // a null entity, returns -1.
        if ( waybillEntity.isSonMother() && StringUtil.isNotBlank(waybillEntity.getMeterageWeightQty())) {
            BigDecimal realMeterageWeight  = BigDecimal.valueOf(Double.parseDouble(waybillEntity.getMeterageWeightQty()));
            // Compared as BigDecimal: 19.9 returns 0 (light) and 20.0 returns 1.
            if (BigDecimal.valueOf(BUILD_UNIT_MAX_WEIGHT).compareTo(realMeterageWeight) > 0) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Returns -2 when either weight is missing or not a real number. Otherwise 1, 0 or -1 as the
     * stored weight is above, equal to or below the new one.
     */
    public static int compareWeightValue(WaybillEntity entity, String newWeight) {
        if (entity == null) {
            return -2;
        }
        if (!StringUtil.isRealNumber(entity.getMeterageWeightQty()) || !StringUtil.isRealNumber(newWeight)) {
            return -2;
        }
        double oldWeight = Double.parseDouble(entity.getMeterageWeightQty());
        double weightWeight = Double.parseDouble(newWeight);

        // BigDecimal.compareTo ignores scale, so "2.0" and "2" compare as equal and return 0.
        int result = BigDecimal.valueOf(oldWeight).compareTo(BigDecimal.valueOf(weightWeight));
        if (result > 0) {  //bigger than
            return 1;
        } else if (result == 0) {  //equal to
            return 0;
        } else {  //lesser than
            return -1;
        }
    }

    public static int checkLightSubMainWithRlsWaybill(RlsWaybillBean item) {
        if (item != null) {
            // Checks both the local intercept list and the online intercept data, and either match
            // is enough to return 0.
            InterceptBean interceptBean = SubMomBuildBagInterceptUtils.getSubMomIntercept(item.getIntercepts());
            InterceptOnlineBean interceptBeanOnline = InterceptFromServiceUtils.getInstance().getSubMomInterceptFromOnline(item.getBeanList());
            if (interceptBean == null && interceptBeanOnline == null) {
                return 1;   //无关重货
            } else {
                return 0;  //是重件
            }
        } else {
            return -1;
        }
    }

    public static int checkSonMainWaybill(WaybillEntity waybillEntity) {
        if (waybillEntity == null) {
            return 0;
        }
        // The waybill goes through isWaybillNo, so a QR payload stored as the waybill is parsed
        // before it is validated.
        if (!isWaybillNo(waybillEntity.getWaybill())) {  //非运单 no
            return 0;
        }
        // Returns 1 for a parent/child shipment with a known parent list, 2 when that list is
        // missing or empty, and 0 otherwise.
        if (waybillEntity.isSonMother()) {  //是子母件
            if (waybillEntity.getSonMotherList() != null && !waybillEntity.getSonMotherList().isEmpty()) {  //可匹配到主单号
                return 1;
            } else {
                return 2;
            }
        } else {  //非子母件
            return 0;
        }
    }

    public static String getMainWaybillNo(WaybillEntity waybillEntity) {
        if (waybillEntity == null) {
            return "";
        }
        // The first list entry is taken as the parent number. An empty string means there is none
        // or the shipment is not parent/child.
        if (waybillEntity.isSonMother()) {
            if (waybillEntity.getSonMotherList() != null && !waybillEntity.getSonMotherList().isEmpty()) {
                //返回主单号
                return waybillEntity.getSonMotherList().get(0);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     *  获取单号方式扩展：子母件优先取主单号，无主单号时取运单号
     * @param waybillEntity
     * @return
     */
    public static String getMainWaybillNoExtend(WaybillEntity waybillEntity) {
        if (waybillEntity == null) return "";
        if (waybillEntity.isSonMother()) {
            if (waybillEntity.getSonMotherList() != null && !waybillEntity.getSonMotherList().isEmpty()) {
                return waybillEntity.getSonMotherList().get(0);
            } else {
                // Unlike getMainWaybillNo, a parent/child shipment with no parent list falls back
                // to its own waybill. Non-parent/child shipments still return "".
                return waybillEntity.getWaybill();
            }
        } else {
            return "";
        }
    }

    /**
     * 判断是否为有效运单号
     * @param weybill
     * @return
     */
    public static boolean isWaybillNoIsOk(String weybill) {
        try {
            return ValidityUtils.validity(weybill);
        } catch (Exception e) {
            Log.e(TAG, "isWaybillNoIsOk() catch e: " + e);
            // The fallback tries the 15-character "SF" rule first, then the 12-character check
            // digit. Any other length fails.
            if (isValidity15(weybill)) {
                return true;
            } else if (!TextUtils.isEmpty(weybill) && weybill.length() == 12) {
                // 15位验证不成功，则对12位验证
                return checkWaybillNoVerify(weybill);
            }
            return false;
        }
    }

    /**
     * No local fallback: a library exception gives false.
     */
    public static boolean isMaterialSellotape(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        try {
            return SKUUtils.isAdhesivePaperNo(code);
        } catch (Exception e) {
            Log.e(TAG, "isWaybillNoIsOk() catch e: " + e);
            return false;
        }
    }

    /**
     * 12位运单最后一位校验
     * @param waybillNo
     * @return
     */
    private static boolean checkWaybillNoVerify(String waybillNo) {
        // one: 取第4位至第11位
        String funNum = waybillNo.substring(3, 11);
        // two: validity bit.
        char last = waybillNo.charAt(11);
        // three: get new validity.
        char lastNew = genCheckCode(funNum);

        // Uses characters 3-10 as the 8-digit body and character 11 as the check digit, so the
        // first three characters never affect the result. For example, 123456789011 passes because
        // its body 45678901 yields check digit 1.
        return waybillNo.length() == 12 && ((lastNew) == last);
    }

    /*
     * 8位数字从低位起依次乘以 1,3,5,...,15，
     * 各乘积的十位与个位求和后生成校验位
     */
    private static char genCheckCode(String fun) {
        // The blank char returned for null or wrong-length input cannot equal a digit check
        // character.
        if (fun == null) {
            return ' ';
        }
        if (fun.length() != 8) {
            return ' ';
        }
        char[] arr = new char[8];
        for (int j = 0; j < fun.length(); j++) {
            arr[j] = fun.charAt(j);
        }

        // Reversed so that the last body digit takes weight 1 and the first takes weight 15.
        char a = arr[7];
        char b = arr[6];
        char cNew = arr[5];
        char d = arr[4];
        char e = arr[3];
        char f = arr[2];
        char g = arr[1];
        char h = arr[0];
        // Weights are the odd numbers 1 to 15 from the right. For body 45678901 the products are
        // 1, 0, 45, 56, 63, 66, 65, 60.
        int newA = (a - '0') * 1;
        int newB = (b - '0') * 3;
        int newCNew = (cNew - '0') * 5;
        int newD = (d - '0') * 7;
        int newE = (e - '0') * 9;
        int newF = (f - '0') * 11;
        int newG = (g - '0') * 13;
        int newH = (h - '0') * 15;

        // Each product is reduced to tens plus units, e.g. 66 becomes 6 + 6 = 12, and 135 becomes
        // 13 + 5.
        int one0 = newA / 10;
        int one1 = newB / 10;
        int one2 = newCNew / 10;
        int one3 = newD / 10;
        int one4 = newE / 10;
        int one5 = newF / 10;
        int one6 = newG / 10;
        int one7 = newH / 10;

        int two00 = newA - one0 * 10;
        int two0 = one0 + two00;
        int two10 = newB - one1 * 10;
        int two1 = one1 + two10;
        int two20 = newCNew - one2 * 10;
        int two2 = one2 + two20;
        int two00a = newD - one3 * 10;
        int two00aa = one3 + two00a;
        int two10b = newE - one4 * 10;
        int two10bb = one4 + two10b;
        int two20c = newF - one5 * 10;
        int two20cc = one5 + two20c;
        int two00d = newG - one6 * 10;
        int two00dd = one6 + two00d;
        int two10e = newH - one7 * 10;
        int two10ee = one7 + two10e;

        // For body 45678901 the reduced values are 1, 0, 9, 11, 9, 12, 11, 6, which sum to 59.
        int sum = two0 + two1 + two2 + two00aa + two10bb + two20cc + two00dd + two10ee;

        //get result
        int result2 = sum / 10 + 1;
        // Distance from the sum to the next multiple of ten: 59 gives 60 - 59 = 1. A sum of 60
        // gives 70 - 60 = 10.
        int result3 = result2 * 10 - sum;
        // Keeps only the units digit, so a distance of 10 becomes check digit 0.
        String resultNew = String.valueOf(result3 - (result3 / 10) * 10);

        return resultNew.charAt(0);
    }

    /**
     * 格式化输入的运单号（以空格分开）
     */
    public static String formatWaybillNo(String waybillNo){
        // Null or empty input is returned as is.
        if(TextUtils.isEmpty(waybillNo)){
            return waybillNo;
        }

        // "AWSM" numbers are returned unformatted, and the check is case-sensitive.
        if (waybillNo.startsWith("AWSM")) {//自定义运单不需要转换
            return waybillNo;
        }

        //通用方法分割
        if(waybillNo.length() != 15){
            // Any length other than 15 is grouped by StringUtil.splitNumber instead.
            return StringUtil.splitNumber(waybillNo);
        }

        //15位前两位不做分割
        String preStr = waybillNo.substring(0,2);
        // 原始的号码
        String middleWaybill = waybillNo.substring(2);
        // 按空格分割之后的号码
        StringBuilder fenGe = new StringBuilder();
        // The 13 characters after the two-character prefix are cut into groups of three, each with
        // a leading space, and the last group takes the rest.
        int begin = 0;
        int end = 0;
        int step = 3;
        int length = middleWaybill.length();
        // end counts the groups emitted so far, and begin is where the current group starts.
        while(end * step < length){
            begin = end * step;
            // A three-character group is emitted only if at least three characters remain after
            // it, so the tail has 3 to 5 characters.
            if(((end+2) * step < length)){
                end ++;
                String blank = " ";
                fenGe.append(blank);
                String perfix = middleWaybill.substring(begin,step * end);
                fenGe.append(perfix);
                continue;
            }else{
                // Final group: "SF1234567890123" becomes "SF 123 456 789 0123", with 13 = 3 + 3 +
                // 3 + 4.
                String blank = " ";
                fenGe.append(blank);
                String perfix = middleWaybill.substring(begin);
                fenGe.append(perfix);
                break;
            }
        }

        // Each group carries its own leading space, so there is a space between the prefix and the
        // first group.
        middleWaybill =  fenGe.toString();
        // 拼接前两位
        middleWaybill = preStr +  middleWaybill;

        return middleWaybill;
    }
    //<editor-fold desc="说明：封装新规则:15位运单号RegExp规则 + 15位验证规则判断">

    // 15位正则匹配
    private static final Pattern WAYBILL_NO_15_PATTERN = Pattern.compile("^SF\\d{13}$");


    /**
     * 15位匹配正则规则
     *
     * @param waybillNo 运单号
     * @return true匹配成功
     */
    public static boolean matchRule15(String waybillNo) {
        // The pattern is anchored at both ends, so find() behaves like a full match: "SF" followed
        // by exactly 13 digits.
        return StringUtils.isNotBlank(waybillNo) && WAYBILL_NO_15_PATTERN.matcher(waybillNo).find();
    }


    /**
     * 15位运单规则校验
     *
     * @param waybillNo 运单号
     * @return true匹配成功
     */
    public static boolean isValidity15(String waybillNo) {
        // The regex runs first, so checkCode15 always sees 15 characters with digits from index 2
        // on.
        return matchRule15(waybillNo) && checkCode15(waybillNo);
    }


    // 验证码运单号（15位）：①对位数值*(1 -- 17)②和求值③取10的倍数的参数值④最后一位为对应的加权和
    protected static boolean checkCode15(String waybillNo) {
        // Numbers with either of these two prefixes use a shorter six-digit weighting; all others
        // use the nine-digit weighting.
        if (waybillNo.startsWith("SF960") || waybillNo.startsWith("SF7009")) {
            return appleCheckCode15(waybillNo);
        }

        // Both routines compare their computed digit against the last character, index 14.
        return otherCheckCode15(waybillNo);
    }

    private static boolean appleCheckCode15(String waybillNo) {
        // Only characters 5-10 count, with weights 1, 3, 5, 7, 9, 11 from index 10 down.
        // Characters 11-13 do not affect the check digit.
        int result1 = (waybillNo.charAt(10) - 48) * 1;
        int result2 = (waybillNo.charAt(9) - 48) * 3;
        int result3 = (waybillNo.charAt(8) - 48) * 5;
        int result4 = (waybillNo.charAt(7) - 48) * 7;
        int result5 = (waybillNo.charAt(6) - 48) * 9;
        int result6 = (waybillNo.charAt(5) - 48) * 11;

        int one0 = result1 / 10;
        int one1 = result2 / 10;
        int one2 = result3 / 10;
        int one3 = result4 / 10;
        int one4 = result5 / 10;
        int one5 = result6 / 10;

        int one = result1 - one0 * 10;
        int one10 = one + one0;

        int two = result2 - one1 * 10;
        int one11 = two + one1;

        int three = result3 - one2 * 10;
        int one12 = three + one2;

        int four = result4 - one3 * 10;
        int one13 = four + one3;

        int five = result5 - one4 * 10;
        int one14 = five + one4;

        int six = result6 - one5 * 10;
        int one15 = six + one5;

        int sum1 = one10 + one11 + one12 + one13 + one14 + one15;

        // Same next-multiple-of-ten step as genCheckCode: a sum of 34 gives 40 - 34 = 6, and a sum
        // of 40 gives 10, which becomes 0.
        int result20 = (sum1 / 10) + 1;
        int result21 = (result20 * 10) - sum1;
        String result3New = String.valueOf(result21 - (result21 / 10) * 10);
        //最后验证码
        char finalCode = result3New.charAt(0);
        // Index 14 is the last of the 15 characters checked by matchRule15.
        char driverFinalCode = waybillNo.charAt(14);
        return finalCode == driverFinalCode;
    }
//</editor-fold desc="说明：封装新规则:15位运单号RegExp规则 + 15位验证规则判断">

    private static boolean otherCheckCode15(String waybillNo) {
        // Characters 5-13 are weighted 1 to 17 from the right. For SF1234567890122 the products
        // are 2, 3, 0, 63, 72, 77, 78, 75, 68.
        int result1 = (waybillNo.charAt(13) - 48) * 1;
        int result2 = (waybillNo.charAt(12) - 48) * 3;
        int result3 = (waybillNo.charAt(11) - 48) * 5;
        int result4 = (waybillNo.charAt(10) - 48) * 7;
        int result5 = (waybillNo.charAt(9) - 48) * 9;
        int result6 = (waybillNo.charAt(8) - 48) * 11;
        int result7 = (waybillNo.charAt(7) - 48) * 13;
        int result8 = (waybillNo.charAt(6) - 48) * 15;
        int result9 = (waybillNo.charAt(5) - 48) * 17;

        // Tens plus units of each product: 63 gives 9 and 77 gives 14. For the example above the
        // reduced values sum to 78.
        int one0 = result1 / 10;
        int one1 = result2 / 10;
        int one2 = result3 / 10;
        int one3 = result4 / 10;
        int one4 = result5 / 10;
        int one5 = result6 / 10;
        int one6 = result7 / 10;
        int one7 = result8 / 10;
        int one8 = result9 / 10;

        int one = result1 - one0 * 10;
        int one10 = one + one0;

        int two = result2 - one1 * 10;
        int one11 = two + one1;

        int three = result3 - one2 * 10;
        int one12 = three + one2;

        int four = result4 - one3 * 10;
        int one13 = four + one3;

        int five = result5 - one4 * 10;
        int one14 = five + one4;

        int six = result6 - one5 * 10;
        int one15 = six + one5;

        int seven = result7 - one6 * 10;
        int one16 = seven + one6;

        int eight = result8 - one7 * 10;
        int one17 = eight + one7;

        int nine = result9 - one8 * 10;
        int one18 = nine + one8;

        int sum2 = one10 + one11 + one12 + one13 + one14 + one15 + one16 + one17 + one18;

        // A sum of 78 gives 80 - 78 = 2, so SF1234567890122 passes and SF1234567890123 fails.
        int result30 = (sum2 / 10) + 1;
        int result31 = (result30 * 10) - sum2;
        String result32 = String.valueOf(result31 - (result31 / 10) * 10);
        //最十五位的数字
        if (result32.charAt(0) != waybillNo.charAt(14)) {
            // Any mismatch in the final digit rejects the number.
            return false;
        }

        return true;
    }

    /**
     * 是否过期
     *
     * @return
     */
    public static boolean isOverTime() {
        // The switch value is used as an hour of the day, and 0 turns the check off.
        int time = CheckOpenUtils.getInstance().getBuildBagTCSwitch();
        if (time == 0) {
            return false;
        }
        // Uses the device's current local time.
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // With the switch set to 18, every time from 18:00 until midnight counts as over time.
        if (currentHour >= time) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAssetCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // Only the length of 32 and one of three fixed prefixes are checked. The remaining
        // characters are not validated.
        if (code.length() == 32 && (code.startsWith("FAF0F1")
                || code.startsWith("FCF0F0")
                || code.startsWith("FCF0F1"))) {
            return true;
        }
        return false;
    }
}
