/*
 * Masks personal fields of a print data map and records which fields were masked in the token's
 * document data. apply picks the rule source in order: a client flag on the token if it is long
 * enough; otherwise the cached configuration, whose whitelist can exempt a template and print
 * part; then rules looked up in the template database by configured data fields. When no rule is
 * found, defaultEncrypt masks both phone numbers. Each masking path ends in buryingPoint, which
 * stores a JSON summary under a key built from the template code and waybill numbers.
 */
package com.elmelix.feature.pretreatment;

import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.common.EncryptEnum;
import com.elmelix.common.util.GsonUtils;
import com.elmelix.common.util.StringUtil;
import com.elmelix.db.TemplateDatabaseHelper;
import com.elmelix.db.bean.EncryptRulesInfo;
import com.elmelix.feature.BizDataToken;
import com.elmelix.feature.bean.EncryptBean;
import com.elmelix.feature.bean.WhitelistConfigBean;
import com.elmelix.log.PrintLogger;
import com.elmelix.update.res.ResInfoCache;
import com.elmelix.utils.EncryptRulesUtils;
import com.elmelix.utils.PLFileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EncryptRulesFilter implements FuncAdapter {
    /**
     * Print part identifier, compared case-insensitively with the comma-separated whitelist detail
     * value; when it is empty, the part check is skipped.
     */
    private String area;
    private BizDataToken bizDataToken;
    private String templateCode;//模板编码

    public EncryptRulesFilter(String area, String templateCode, BizDataToken bizDataToken) {
        this.area = area;
        this.templateCode = templateCode;
        this.bizDataToken = bizDataToken;
    }

    @Override
    public Map<String, Object> apply(Map<String, Object> dataMap) {
        // Recorded as the encrypt type in the summary; it stays "clientFirst" on the client flag
        // path and becomes the name of the matched field on the rule path.
        String encryptCode = "clientFirst";
        try {
            //客户标识
            if (!StringUtil.isEmpty(bizDataToken.getEncryptFlag()) && !StringUtil.isEmpty(bizDataToken.getEncryptFlag())
                    && bizDataToken.getEncryptFlag().length() > 4) {
                // A flag longer than four characters overrides all configuration: its parsed map
                // is used directly as the rule map, with an empty order number.
                Map encryptFlagMap = EncryptRulesUtils.getPrintFlagMap(bizDataToken.getEncryptFlag());
                return encrypt(dataMap, encryptFlagMap, encryptCode, "");
            }
            // The system code suffix is removed so the whitelist compares against the bare
            // template code; for example, "T100_ABC" with sys code ABC becomes "T100".
            String sysCode = MemorySysCode.getSysCode();
            //解析出来的编码
            String template = templateCode.replace("_" + sysCode, "");
            String encryptOtherBean = ResInfoCache.getKeyEncryptOtherBean();
            // With no cached configuration, the rules are reloaded into the database from the
            // resource file and the map is returned unmasked; the reload only affects later
            // prints.
            if (StringUtil.isEmpty(encryptOtherBean)) {
                PrintLogger.e("脱敏数据获取失败，重新加载数据，下次打印生效" + templateCode);
                PLFileUtil.saveEncryptRulesTpDb(ResInfoCache.getEncryptFileName(ResInfoCache.getEncryptRes()));
                return dataMap;
            }
            //解析脱敏配置数据
            EncryptBean encryptBean = GsonUtils.json2Bean(encryptOtherBean, EncryptBean.class);
            //白名单
            List<WhitelistConfigBean> whitelistConfig = encryptBean.getWhitelistConfig();
            if (whitelistConfig != null && whitelistConfig.size() > 0) {
                // An entry applies only when its code is "templateCode" and its value equals the
                // stripped template code. An empty or "all" detail value exempts every part.
                // Otherwise an empty area, or an area found in the list, returns the map unmasked.
                // An area not in the list leaves the loop with break, so later entries are not
                // checked and masking continues.
                for (WhitelistConfigBean whitelistConfigBean : whitelistConfig) {
                    //先判断模板编码是否满足
                    if (whitelistConfigBean.getWhitelistCode().equals("templateCode")
                            && whitelistConfigBean.getWhitelistValue().equals(template)) {
                        //模板编码满足，然后判断联在不在这里面
                        PrintLogger.e("[云打印脱敏白名单，模板编码满足白名单，接下来判断联是否满足]"
                                + " templateCode = " + templateCode
                                + "   【白名单联数据为】" + "detail_value = " + whitelistConfigBean.getDetailValue()
                                + "    当前联是：" + " area = " + area);
                        //没有限制联
                        if (StringUtil.isEmpty(whitelistConfigBean.getDetailValue())
                                || "all".equals(whitelistConfigBean.getDetailValue())) {
                            return dataMap;
                        }
                        //判断联是否满足
                        if (!StringUtil.isEmpty(area)) {
                            PrintLogger.e("[云打印脱敏白名单，模板编码满足白名单，现在判断联是否在配置内]");
                            boolean inArea = false;
                            String[] split = whitelistConfigBean.getDetailValue().split(",");
                            if (split != null && split.length > 0) {
                                for (String item : split) {
                                    if (area.equalsIgnoreCase(item)) {
                                        inArea = true;
                                    }
                                }
                            }

                            if (!inArea) {
                                break;
                            }

                        }
                        return dataMap;


                    }
                }
            }
            // hitType 1 collects a rule from every matching field; any other value stops at the
            // first field that finds a rule.
            int type = encryptBean.getHitType();
            List<EncryptRulesInfo> rulesBeans = new ArrayList<>();
            boolean multiHit = false;
            String realHitOrder = "";
            String orderNoRes = "";
            if (type == 1) {
                multiHit = true;
            }
            // Without a hit order list no rule lookup is possible, so the default phone masking
            // applies.
            if (StringUtil.isEmpty(encryptBean.getHitOrder())) {
                PrintLogger.e("[云打印脱敏字段为空。无法脱敏]");
                return defaultEncrypt(dataMap);
            }
            // A comma-separated list of data field names, tried in order. Each field holding a
            // string is looked up by name and value; realHitOrder and orderNoRes end up holding
            // the last field that matched, which in single-hit mode is the first.
            String[] hitOrders = encryptBean.getHitOrder().split(",");

            for (String hitOrderItem : hitOrders) {
                if (!dataMap.containsKey(hitOrderItem)) {
                    continue;
                }
                Object hitOrderObj = dataMap.get(hitOrderItem);
                if (hitOrderObj instanceof String) {
                    String hitOrder = (String) hitOrderObj;
                    EncryptRulesInfo encryptRulesInfo = TemplateDatabaseHelper.getInstance().getEncryptByKey(hitOrderItem, hitOrder);
                    if (encryptRulesInfo != null) {
                        realHitOrder = hitOrderItem;
                        orderNoRes = hitOrder;
                        rulesBeans.add(encryptRulesInfo);
                        if (!multiHit) {
                            break;
                        }
                    }//规则
                }//string
            }//遍历

            // No field produced a rule, so the default phone masking is used instead.
            if (rulesBeans.size() <= 0) {
                PrintLogger.e("[云打印脱敏数据解析失败]");
                return defaultEncrypt(dataMap);
            }
            Map<String, String> encrypts = new HashMap<>();
            for (EncryptRulesInfo encryptRulesInfo : rulesBeans) {
                int range = encryptRulesInfo.getIssueRange();
                String citiCodes = encryptRulesInfo.getIssueCityCodes();
                // Range 1 with city codes limits a rule to the listed destinations. Codes are
                // compared as whole comma-delimited tokens after spaces are removed: "010, 020"
                // becomes ",010,020,", so destCityCode "020" matches but "02" does not. A missing
                // destCityCode skips the rule.
                if (range == 1 && !StringUtil.isEmpty(citiCodes)) {
                    //只下发到指定地址
                    Object destCityCode = dataMap.get("destCityCode");
                    if (destCityCode == null || !("," + citiCodes.replace(" ", "") + ",").contains("," + destCityCode.toString().trim() + ",")) {
                        PrintLogger.e("citiCode = " + destCityCode + " [这个地址不在脱敏规则配置内]");
                        continue;
                    }
                }
                String encryptCodes = encryptRulesInfo.getEncryptCodes();
                if (StringUtil.isEmpty(encryptCodes)) {
                    PrintLogger.e("[云打印脱敏规则为空]");
                    continue;
                }
                //多条规则同时存在的时候，先出现的规则优先
                String[] encryptCode1 = encryptCodes.split(",");
                for (String item : encryptCode1) {
                    // Each item has the form key_param, and items that do not split into exactly
                    // two parts are ignored. The containsKey check keeps the first value seen for
                    // a key across all rules, so "102_3" followed by "102_5" leaves 102 -> 3.
                    String[] split = item.split("_");
                    if (split.length == 2 && !encrypts.containsKey(split[0])) {
                        encrypts.put(split[0], split[1]);
                    }
                }

            }
            // If every rule was skipped for city or empty codes, encrypts is empty and encrypt
            // falls back to defaultEncrypt.
            encryptCode = realHitOrder;
            return encrypt(dataMap, encrypts, encryptCode, orderNoRes);
        } catch (Exception e) {
            // Any failure returns the map as it stands, including fields already masked before the
            // exception.
            PrintLogger.e("[云打印脱敏报错] [Exception = %s]", e);
            return dataMap;
        }
    }

    /**
     * For each rule key, EncryptEnum supplies the target field and masking type, and the rule's
     * parameter is passed on to EncryptRulesUtils.encrypt. Only string values present in the map
     * are replaced, and keys unknown to EncryptEnum are ignored.
     */
    private Map<String, Object> encrypt(Map<String, Object> dataMap, Map<String, String> encrypts, String encryptCode, String orderNo) {
        if (null == encrypts || encrypts.size() <= 0) {
            PrintLogger.e("[云打印脱敏规则解析为空]");
            //如果encrypt为空，则按默认处理方式，用户标签和加密类型分别为default、0
            return defaultEncrypt(dataMap);
        }
        buryingPoint(encryptCode, orderNo, encrypts, dataMap);

        Iterator<String> iterator = encrypts.keySet().iterator();
        while (iterator.hasNext()) {
            String rule = iterator.next();
            EncryptEnum encryptBean1 = EncryptEnum.getEncryptBean(rule);
            if (encryptBean1 != null &&
                    dataMap.containsKey(encryptBean1.getEncryptField())) {
                //判断脱敏字段值是否是string
                Object value = dataMap.get(encryptBean1.getEncryptField());
                if (value instanceof String) {
                    String encrypt = encrypts.get(rule);
                    String encryptedText = (String) value;
                    String encryptRes = EncryptRulesUtils.encrypt(encryptBean1.getEncryptionType(),
                            encrypt, encryptedText);
                    dataMap.put(encryptBean1.getEncryptField(), encryptRes);
                }
            }
        }
        return dataMap;
    }

    /**
     * 取加密配置默认数据
     */
    private Map<String, Object> defaultEncrypt(Map<String, Object> dataMap) {
        if (dataMap == null) {
            return dataMap;
        }
        // Masks toPhone and fromPhone when they hold strings. It then records keys 102 and 105
        // with parameter "0" under type "default", so the summary marks exactly the two phone
        // fields as masked.
        if (dataMap.containsKey("toPhone")) {
            Object toPhone = dataMap.get("toPhone");
            if (toPhone instanceof String) {
                String string = (String) toPhone;
                String value = EncryptRulesUtils.encryptPartPhone(string);
                dataMap.put("toPhone", value);
            }
        }
        if (dataMap.containsKey("fromPhone")) {
            Object fromPhone = dataMap.get("fromPhone");
            if (fromPhone instanceof String) {
                String string = (String) fromPhone;
                String value = EncryptRulesUtils.encryptPartPhone(string);
                dataMap.put("fromPhone", value);
            }
        }
        Map<String, String> encrypts = new HashMap<>();
        encrypts.put("102", "0");
        encrypts.put("105", "0");
        String encryptCode1 = "default";
        buryingPoint(encryptCode1, "", encrypts, dataMap);
        return dataMap;
    }


    /**
     * 脱敏数据的埋点，写入单据数据
     */
    private void buryingPoint(String encryptType, String orderNo, Map<String, String> encrypts, Map<String, Object> dataMap) {
        // The key joins the template code with the three waybill numbers, treating missing or
        // non-string ones as empty; template "T1" with master "123" and no others gives "T1123".
        // If building the key fails, it stays empty.
        String hitOrder = "";
        // Existing document data is extended, or a new map is created, and set back on the token.
        // Entries stored under other keys remain, and a repeated key is overwritten.
        Map<String, String> documentData = bizDataToken.getDocumentData();
        if (documentData == null) {
            documentData = new HashMap<>();
        }
        try {
            String masterWaybillNo;
            String branchWaybillNo;
            String backWaybillNo;
            if (dataMap.get("masterWaybillNo") != null && (dataMap.get("masterWaybillNo") instanceof String)) {
                masterWaybillNo = (String) dataMap.get("masterWaybillNo");
            } else {
                masterWaybillNo = "";
            }
            if (dataMap.get("branchWaybillNo") != null && (dataMap.get("branchWaybillNo") instanceof String)) {
                branchWaybillNo = (String) dataMap.get("branchWaybillNo");
            } else {
                branchWaybillNo = "";
            }
            if (dataMap.get("backWaybillNo") != null && (dataMap.get("backWaybillNo") instanceof String)) {
                backWaybillNo = (String) dataMap.get("backWaybillNo");
            } else {
                backWaybillNo = "";
            }


            hitOrder = templateCode + masterWaybillNo + branchWaybillNo + backWaybillNo;
        } catch (Exception e) {
        }


        // Type and order number are always stored. The per-field labels are added only when
        // encrypts is non-empty: each key from 101 to 108 switches one field's label between its
        // masked and unmasked text.
        Map<String, String> transMap = new HashMap<>();
        transMap.put("encrypt_encryptType", encryptType);
        transMap.put("encrypt_encryptContent", orderNo);
        if (null != encrypts && encrypts.size() > 0) {
            if (encrypts.containsKey("101")) {
                transMap.put("encrypt_toName", "脱敏");
            } else {
                transMap.put("encrypt_toName", "未脱敏");
            }
            if (encrypts.containsKey("102")) {
                transMap.put("encrypt_toPhone", "脱敏");
            } else {
                transMap.put("encrypt_toPhone", "未脱敏");
            }
            if (encrypts.containsKey("103")) {
                transMap.put("encrypt_toAddress", "脱敏");
            } else {
                transMap.put("encrypt_toAddress", "未脱敏");
            }

            if (encrypts.containsKey("104")) {
                transMap.put("encrypt_fromName", "脱敏");
            } else {
                transMap.put("encrypt_fromName", "未脱敏");
            }
            if (encrypts.containsKey("105")) {
                transMap.put("encrypt_fromPhone", "脱敏");
            } else {
                transMap.put("encrypt_fromPhone", "未脱敏");
            }
            if (encrypts.containsKey("106")) {
                transMap.put("encrypt_fromAddress", "脱敏");
            } else {
                transMap.put("encrypt_fromAddress", "未脱敏");
            }

            if (encrypts.containsKey("107")) {
                transMap.put("encrypt_toOrgName", "隐藏");
            } else {
                transMap.put("encrypt_toOrgName", "未隐藏");
            }
            if (encrypts.containsKey("108")) {
                transMap.put("encrypt_fromOrgName", "隐藏");
            } else {
                transMap.put("encrypt_fromOrgName", "未隐藏");
            }

        }

        // Serialisation or storage errors are swallowed, so a recording failure does not change
        // the returned data.
        try {
            String json = GsonUtils.mapStr2Json(transMap);
            documentData.put(hitOrder, json);
            bizDataToken.setDocumentData(documentData);
        } catch (Exception e) {
        }
    }
}
