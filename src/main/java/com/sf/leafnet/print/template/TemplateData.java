/*
 * Gathers the printable values of one waybill label into a string-keyed map that a label template
 * reads. Static helpers derive destination codes, build QR and image command strings, and decide
 * which remark sections a label needs. Each instance setter reads one group of fields from a
 * PrintPickupBean, formats them through resource patterns from TemplateFactory's context, and puts
 * the result under a fixed key. Some keys are written by more than one setter, so the call order
 * decides which value stays. getAdditionItemTag lists "<<key>>" tags for keys the setters fill.
 * dynamicLoading and deskDynamicLoading lay text lines out as printer commands.
 */
package com.sf.leafnet.print.template;

import android.content.res.Resources;

import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.template.bean.PrintAddServiceVoReq;
import com.sf.leafnet.print.template.bean.PrintGisResult;
import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TemplateData {

    private static final String TAG = TemplateData.class.getSimpleName();
    /**
     * Every instance setter writes into this one map, and getTemplateMap hands out the same map
     * object. Values added after a caller obtains the map are visible to that caller. When a
     * second setter writes a key, it replaces the earlier value.
     */
    private Map<String, Object> map;

    public TemplateData() {
        init();
    }

    private void init() {
        // init runs only from the constructor, so each TemplateData starts with an empty HashMap
        // and no other code reassigns the field.
        this.map = new HashMap<>();
    }

    public Map<String, Object> getTemplateMap() {
        return map;
    }

    /**
     * 运单号
     * @param bean
     */
    public void setWaybillNo(PrintPickupBean bean) {
        // Writes the raw waybill number under "billnumber" only when it is non-empty. An empty
        // number leaves any earlier value in place.
        if (map != null && bean != null) {
            String billNumber = bean.getWaybillNo();
            if (!StringUtil.isEmpty(billNumber)) {
                map.put("billnumber", billNumber);
            }
        }
    }

    /**
     * 运单号格式化
     * @param bean
     */
    public void setWaybillNoForFormat(PrintPickupBean bean) {
        if (map != null && bean != null) {
            String waybillNo = bean.getWaybillNo();
            if (!StringUtil.isEmpty(waybillNo)) {
                // Stores the number as reshaped by StringUtil.formatBillNumber under
                // "billnumberFormat". The raw form stays under "billnumber" when setWaybillNo is
                // also called.
                map.put("billnumberFormat", StringUtil.formatBillNumber(waybillNo));
            }
        }

    }

    /**
     * 母单运单号格式化
     * @param bean
     */
    public void setMomWaybillNoForFormat(PrintPickupBean bean, boolean isPrintSignedBack) {

        if (map != null && bean != null) {
            String waybillNo = bean.getWaybillNo();
            // Both branches fill the same "momBillnumberFormat" key with the formatted number
            // inserted into a resource pattern. The signed-back pattern is used only when
            // isPrintSignedBack is true. An empty number writes nothing.
            if (isPrintSignedBack && !StringUtil.isEmpty(waybillNo)) {
                map.put("momBillnumberFormat", String.format(TemplateFactory.getContext().getString(R.string.print_signed_back_waybill_no), StringUtil.formatBillNumber(waybillNo)));
            } else if (!StringUtil.isEmpty(waybillNo)) {
                map.put("momBillnumberFormat", String.format(TemplateFactory.getContext().getString(R.string.print_mom_waybill_no), StringUtil.formatBillNumber(waybillNo)));
            }
        }
    }

    /**
     * 母单/单票运单号格式化
     * @param bean
     */
    public void setSonOrMomWaybillNoForFormat(PrintPickupBean bean, boolean isPrintHeMom, boolean isPrintSignedBack, int position) {

        if (map != null && bean != null) {
            // Three cases share the keys "sonOrMomBillnumberFormat" and "sonOrMomBillnumber". With
            // isPrintHeMom the parent number is used. Otherwise a non-empty sub-waybill list gives
            // the entry at position with the child label. With no sub-waybills, the formatted
            // parent number is stored with no label.
            if (isPrintHeMom) {
                String formatWaybillNo = StringUtil.formatBillNumber(bean.getWaybillNo());
                // Emptiness is tested on the formatted number here. An empty formatted number
                // falls to the mom pattern in the else branch, which still writes the key.
                if (isPrintSignedBack && !StringUtil.isEmpty(formatWaybillNo)) {
                    map.put("sonOrMomBillnumberFormat", String.format(TemplateFactory.getContext().getString(R.string.print_signed_back_waybill_no), formatWaybillNo));
                } else {
                    map.put("sonOrMomBillnumberFormat", String.format(TemplateFactory.getContext().getString(R.string.print_mom_waybill_no), formatWaybillNo));
                }
                map.put("sonOrMomBillnumber", bean.getWaybillNo());
            } else {
                List<String> subWaybill = bean.getSubWaybillNos();
                if(subWaybill != null && !subWaybill.isEmpty()) {
                    // position indexes the sub-waybill list directly and must lie within 0 to
                    // size-1. For example, position 1 of [A, B, C] prints B with the child
                    // pattern.
                    String waybillNo = subWaybill.get(position);
                    if (!StringUtil.isEmpty(waybillNo)) {
                        map.put("sonOrMomBillnumberFormat", String.format(TemplateFactory.getContext().getString(R.string.print_son_waybill_no), StringUtil.formatBillNumber(waybillNo)));
                        map.put("sonOrMomBillnumber", waybillNo);
                    }
                } else {
                    // This fallback writes both keys even when the parent number is empty, and it
                    // adds no label text.
                    String formatWaybillNo = StringUtil.formatBillNumber(bean.getWaybillNo());
                    map.put("sonOrMomBillnumberFormat", formatWaybillNo);
                    map.put("sonOrMomBillnumber", bean.getWaybillNo());
                }
            }
        }
    }
    /**
     * 子单运单号格式化
     * @param bean
     */
    public void setSonWaybillNoForFormat(PrintPickupBean bean, int position) {

        if (map != null && bean != null) {
            // Picks the child number at position. When isPrintSonBillWithFengmi is true, that
            // number is stored back into the bean through setWaybillNeedPrint. getQRContentForSp
            // reads it as k5, so this call has to come before the QR string for that child is
            // built.
            List<String> subWaybill = bean.getSubWaybillNos();
            if(subWaybill != null && !subWaybill.isEmpty()) {
                String waybillNo = subWaybill.get(position);
                if (bean.isPrintSonBillWithFengmi()) {
                    bean.setWaybillNeedPrint(waybillNo);
                }
                if (!StringUtil.isEmpty(waybillNo)) {
                    map.put("sonBillnumberFormat", String.format(TemplateFactory.getContext().getString(R.string.print_son_waybill_no), StringUtil.formatBillNumber(waybillNo)));
                }
            }
        }
    }

    /**
     * 大客户号（不写入任何内容）
     * @param printInfo
     */
    public void setAccountId(boolean printInfo) {
    }

    /**
     * 始发城市代码
     * @param bean
     */
    public void setOriginCode(PrintPickupBean bean) {

        // Writes bean.getOrderCityCode under "originCode" only when it is non-empty.
        if (map != null && bean != null) {
            String originCode = bean.getOrderCityCode();
            if (!StringUtil.isEmpty(originCode)) {
                map.put("originCode", originCode);
            }
        }
    }

    /**
     * 当前日期及时间
     * @param printInfo 是否是 打印模板
     */
    public void setPrintDateAndTime(boolean printInfo) {
        // A true printInfo suppresses the timestamp; per the doc comment, that flag marks the
        // template itself. Otherwise the current time in DateUtil.getDateFormat1 goes under "now".
        if (map != null && !printInfo) {
            String dateAndTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
            map.put("now", dateAndTime);
        }
    }

    /**
     * 当前日期
     * @param printInfo
     */
    public void setPrintDate(boolean printInfo) {
        // Also writes "now", but as a date only. Whichever of setPrintDateAndTime and setPrintDate
        // runs last decides that field.
        if (map != null && !printInfo) {
            SimpleDateFormat formatd = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
            String date = DateUtil.getCurrentTime(formatd);
            map.put("now", date);
        }
    }

    /**
     * 当前时间
     * @param printInfo
     */
    public void setPrintTime(boolean printInfo) {
        if (map != null && !printInfo) {
            // The time of day in 24-hour "HH:mm" form goes under its own "time" key, so it can be
            // combined with setPrintDate without overwriting it.
            SimpleDateFormat formatt = new SimpleDateFormat("HH:mm",Locale.getDefault());
            String time = DateUtil.getCurrentTime(formatt);
            map.put("time", time);
        }
    }

    /**
     * 改单补打
     * @param bean
     */
    public void setChangeBillReprint(PrintPickupBean bean) {
        if (map != null && bean != null) {
            // Order type 60 is the only value that adds the change-bill reprint text, stored under
            // the "internationalOrderFlag" key. getMsg tests the same value to put the same text
            // into the remark.
            boolean flag = bean.getOrderType() == 60;
            if (flag) {
                map.put("internationalOrderFlag", getResources().getString(R.string.print_chang_bill_and_reprint));
            }
        }
    }

    /**
     * 收件人接收短信
     * @param bean
     * @param printInfo
     */
    public void setIsNeedSendSMS(PrintPickupBean bean, boolean printInfo) {
        if (map != null && bean != null) {
            // Unlike most setters, this one always writes "msg" when printInfo is false. It writes
            // "MSG" if any entry of bean.getType equals "MSG", otherwise an empty string, so a
            // stale value is cleared. The signed-back branch of setAddService also writes "msg",
            // so the call order decides which value remains.
            if (!printInfo) {
                List<String> types = bean.getType();
                boolean isNeedSMS = false;
                if (types != null) {
                    for (String type : types) {
                        // The |= keeps scanning after a match. A null entry compares false because
                        // the literal is the receiver of equals.
                        isNeedSMS |= "MSG".equals(type);
                    }
                }
                map.put("msg", isNeedSMS ? "MSG" : "");
            }
        }
    }

    /**
     * 优惠券金额
     * @param bean
     */
    public void setCouponsAmout(PrintPickupBean bean) {

        if (map != null && bean != null) {
            double couponsAmount = 0;
            BigDecimal couponsAmount1 = bean.getCouponsAmount();
            // A null amount writes nothing. Any non-null amount, including zero, is written, with
            // negatives clamped to 0 first; for example, -3 prints as 0 through the coupon
            // pattern. getAdditionItemTag adds the sfTicket tag only for amounts above 0.
            if (couponsAmount1 != null) {
                couponsAmount = couponsAmount1.doubleValue();
                if (couponsAmount < 0) {
                    couponsAmount = 0;
                }
                map.put("sfTicket", String.format(TemplateFactory.getContext().getString(R.string.print_sf_coupons_amount), StringUtil.getDoubleToStr(couponsAmount)));
            }
        }
    }

    /**
     * "E" 紧急件
     * @param bean
     */
    public void setHint(PrintPickupBean bean) {

        if (map != null && bean != null) {
            String hint = bean.getHint();
            // Both "0" and "E" map to the single label value "E". Any other hint, null included,
            // leaves "hint" unset.
            if ("0".equals(hint) || "E".equals(hint)) {
                map.put("hint", "E");
            }
        }
    }

    /**
     * 签回运单号
     * @param bean
     */
    public void setSignedBackWaybillNo(PrintPickupBean bean) {

        if (map != null && bean != null) {
            String signedBackWaybillNo = bean.getSignedBackWaybillNo();
            if (!StringUtil.isEmpty(signedBackWaybillNo)) {
                // Inserts the bean's non-empty signed-back number into the
                // print_signed_back_waybillNo pattern. setAddService writes the same key for fee
                // code 8, using another pattern and the service's attribute1.
                String value = getResources().getString(R.string.print_signed_back_waybillNo);
                map.put("signedBackWaybillNo", String.format(value, bean.getSignedBackWaybillNo()));
            }
        }
    }

    /**
     * 增值服务 - 是否签回单
     * @param bean
     */
    public void setAddService(PrintPickupBean bean, boolean printSignedBack) {

        // Works in two modes. With printSignedBack, the first service with fee code "8" and type
        // "IN03" becomes a list of return requirements, and the method returns. Otherwise each
        // service with a fee code goes to the four-argument overload, and the amounts it returns
        // are summed into "packageFee".
        List<PrintAddServiceVoReq> addServices = bean.getAddServiceDetail();
        if (addServices != null && !addServices.isEmpty()) {
            if (printSignedBack) {
                int length = bean.getAddServiceDetail().size();
                for(int i = 0; i < length; i++){
                    PrintAddServiceVoReq vo = bean.getAddServiceDetail().get(i);
                    if ("8".equals(vo.getFeeCode()) && "IN03".equals(vo.getServiceType())) {
                        String attribute3 = vo.getAttribute3();
                        if (!StringUtil.isEmpty(attribute3)) {
                            StringBuilder sb = new StringBuilder();
                            // attribute3 is tested with contains, so each digit is found anywhere
                            // in the string. The output order is always 1, 2, 3, 4; for example,
                            // "31" yields the signature text followed by the identity-id text.
                            if (attribute3.contains("1")) {
                                sb.append(",");
                                sb.append(TemplateFactory.getContext().getString(R.string.print_signed_back_signature));
                            }
                            if (attribute3.contains("2")) {
                                sb.append(",");
                                sb.append(TemplateFactory.getContext().getString(R.string.print_signed_back_stamp));
                            }
                            if (attribute3.contains("3")) {
                                sb.append(",");
                                sb.append(TemplateFactory.getContext().getString(R.string.print_signed_back_identity_id));
                            }
                            if (attribute3.contains("4")) {
                                sb.append(",");
                                sb.append(TemplateFactory.getContext().getString(R.string.print_signed_back_identity_copies));
                            }
                            // Each item was appended after a comma. Dropping the first character
                            // leaves a plain comma-separated list such as "A,B".
                            if (sb.length() > 0) {
                                sb.deleteCharAt(0);
                            }
                            // Text longer than 13 characters is split across two lines. A
                            // 20-character list gives "msg0" with characters 0 to 12 and "msg1"
                            // with the remaining 7. Text of 13 characters or fewer goes to "msg"
                            // as one line.
                            if (sb.length() > 13) {
                                // 大于13，分两行显示
                                map.put("msg0", sb.substring(0, 13));
                                map.put("msg1", sb.substring(13));
                            } else {
                                // 小于13，一行显示
                                map.put("msg", sb.toString());
                            }
                        }
                        // The return sits inside the match test. Only the first matching service
                        // is used, even when its attribute3 is empty and nothing was written.
                        return;
                    }
                }
            } else {
                double packageFee = 0;
                for(int i = 0; i < addServices.size(); i++){
                    String feeCode = addServices.get(i).getFeeCode();
                    if (!StringUtil.isEmpty(feeCode)) {
                        BigDecimal feeVa = addServices.get(i).getServiceFee();
                        // A service reaches the overload when it has a fee amount, or when its fee
                        // code is "8" even without one. The signed-back branch there needs no
                        // amount.
                        if (feeVa != null || "8".equals(feeCode)) {
                            // Only code "12" returns a non-zero share. For example, two code-12
                            // services of 3.5 and 2 give a packageFee of 5.5. All other codes
                            // write their own keys inside the overload.
                            packageFee += setAddService(bean, addServices.get(i), feeCode, printSignedBack);
                        }
                    }
                }
                // The sum is printed only when it is positive, so a zero total leaves "packageFee"
                // unset.
                if (packageFee > 0) {
                    String fee = StringUtil.getDoubleToStr(packageFee);
                    map.put("packageFee", String.format(TemplateFactory.getContext().getString(R.string.print_package_text), fee));
                }
            }
        }
    }

    /**
     * 增值服务 - 包裹是否签回单
     * @param bean
     */
    public double setAddService(PrintPickupBean bean , PrintAddServiceVoReq vo, String feeCode, boolean printSignedBack) {

        // This reads the service fee before branching. A missing serviceFee counts as 0.
        double fee = vo.getServiceFee() == null ? 0 : vo.getServiceFee().doubleValue();
        String serviceType = vo.getServiceType();
        String feeVal = StringUtil.getDoubleToStr(fee);
        // Fee codes are tested first, and serviceType "IN52" or "IN53" is consulted only when the
        // code matched none of them. Each formatted fee goes into its own resource pattern under
        // its own key. Only code "12" adds to the returned value.
        double packageFee = 0;
        if (feeCode.equals("3")) {
            // Code "3" also calls setDeclareValue, so the declared-value and special-safety keys
            // are filled together with the insurance fee.
            setDeclareValue(bean);
            map.put("insuranceFee", String.format(TemplateFactory.getContext().getString(R.string.print_insured_text), feeVal));
        } else if (feeCode.equals("90")) {
            map.put("brokenFee", String.format(TemplateFactory.getContext().getString(R.string.print_fragile_text), feeVal));
        } else if (feeCode.equals("15")) {
            map.put("remoteFee", String.format(TemplateFactory.getContext().getString(R.string.print_remote_text), feeVal));
        } else if (feeCode.equals("48")) {
            map.put("overLongWeightFee", String.format(TemplateFactory.getContext().getString(R.string.print_long_weight_text), feeVal));
        } else if (feeCode.equals("12")) {
            packageFee += fee;
        } else if (feeCode.equals("47")) {
            map.put("freshFee", String.format(TemplateFactory.getContext().getString(R.string.print_refresh_fee_text), feeVal));
        } else if (feeCode.equals("67")) {
            map.put("personalityPackingFee", String.format(TemplateFactory.getContext().getString(R.string.print_custom_package_text), feeVal));
        } else if (feeCode.equals("199")) {
            map.put("otherFee", String.format(TemplateFactory.getContext().getString(R.string.print_other_fee_text), feeVal));
        } else if (feeCode.equals("105")) {
            map.put("signFee", String.format(TemplateFactory.getContext().getString(R.string.print_sign_fee_text), feeVal));
        } else if (feeCode.equals("103")) {
            map.put("installFee", String.format(TemplateFactory.getContext().getString(R.string.print_install_fee_text), feeVal));
        } else if (feeCode.equals("49")) {
            map.put("festivalServiceFee", String.format(TemplateFactory.getContext().getString(R.string.print_festival_fee_text), feeVal));
        } else if (feeCode.equals("14")) {
            map.put("fuelFee", String.format(TemplateFactory.getContext().getString(R.string.print_fuel_fee_text), feeVal));
        } else if ("IN52".equals(serviceType)) {
            map.put("backFreight", String.format(TemplateFactory.getContext().getString(R.string.print_back_freight), feeVal));
        } else if ("IN53".equals(serviceType)) {
            map.put("exchangingFreight", String.format(TemplateFactory.getContext().getString(R.string.print_exchanging_freight), feeVal));
        } else if (feeCode.equals("8") && !printSignedBack) {
            // 签回单
            map.put("signedBack", String.format(TemplateFactory.getContext().getString(R.string.print_signed_back)));
            // The code-8 service's attribute1 is printed as the signed-back waybill number. An
            // empty attribute becomes "", so the pattern is still formatted and written. The
            // caller reaches this branch only in the non-signed-back mode.
            String attribute1 = StringUtil.isEmpty(vo.getAttribute1()) ? "" : vo.getAttribute1();
            String value = String.format(TemplateFactory.getContext().getString(R.string.print_signed_back_waybill_no), attribute1);
            map.put("signedBackWaybillNo", value);
        }
        return packageFee;
    }

    /**
     * 保价
     * @param bean
     */
    public void setDeclareValue(PrintPickupBean bean) {

        if (map != null && bean != null) {
            Map<String, PrintAddServiceVoReq> map1 = PrintUtil.OrderServices2Map(bean.getAddServiceDetail());
            PrintAddServiceVoReq vo = map1.get("IN02");
            String fatrue = vo != null ? map1.get("IN02").getAttribute1() : "";
            double declarePrice = StringUtil.toDouble(fatrue);
            // String.valueOf on the double prints 1000.0 for 1000. A value above 20000, such as
            // 25000, writes both "declareValue" and "specialSafety". Exactly 20000 writes only the
            // first.
            if (declarePrice > 0) {
                map.put("declareValue", String.format(TemplateFactory.getContext().getString(R.string.print_declare_text), String.valueOf(declarePrice)));
            }
            if (declarePrice > 20000) {
                map.put("specialSafety", getResources().getString(R.string.print_special_safety_service));
            }
        }
    }

    /**
     * 产品名称
     * @param bean
     */
    public void setProductName(PrintPickupBean bean) {

        if (map != null && bean != null) {
            // Always writes "productName" using the trimmed name from getProductName, so the
            // stored value may be empty.
            String productName = getProductName(bean);
            map.put("productName", productName);
        }
    }

    public static String getProductName(PrintPickupBean bean) {
        String productName = "";
        if (bean != null) {
            productName = bean.getProductName();
            if (!StringUtil.isEmpty(productName)) {
                // The name is cut before the marker resource text and the one character just ahead
                // of it. For example, "Name X" with the marker at index 5 becomes "Name". A marker
                // at index 0 or 1, or no marker (-1), leaves the name unchanged.
                int remove = productName.indexOf(TemplateFactory.getContext().getString(R.string.print_latest_in_depots_time));
                if (remove > 1) {
                    productName = productName.substring(0, remove - 1);
                }
            }
        }
        return productName;
    }

    public static String getProductCode(PrintPickupBean bean) {
        String productCode = "";
        if (bean != null) {
            // Returns the bean's product code as given, or "" for a null bean. Both QR builders
            // place it as k4.
            productCode = bean.getProductCode();
        }
        return productCode;
    }

    /**
     * 包裹重量（托寄物重量）/实际重量
     * @param bean
     */
    public void setPkgWeight(PrintPickupBean bean) {

        if (map != null && bean != null) {
            BigDecimal pkgWeight1 = bean.getPkgWeight();
            BigDecimal realWeight1 = bean.getRealWeight();
            // A null weight writes nothing, and a zero or negative weight prints "0". A positive
            // weight goes through StringUtil.getThreeDoubleToStr. Package weight and real weight
            // go to separate keys by the same rule.
            if (pkgWeight1 != null) {
                double pkgWeight = pkgWeight1.doubleValue();
                if (pkgWeight > 0) {
                    map.put("weight", StringUtil.getThreeDoubleToStr(pkgWeight));
                } else {
                    map.put("weight", "0");
                }
            }
            if (realWeight1 != null) {
                double pkgWeight = realWeight1.doubleValue();
                if (pkgWeight > 0) {
                    map.put("realWeight", StringUtil.getThreeDoubleToStr(pkgWeight));
                } else {
                    map.put("realWeight", "0");
                }
            }
        }
    }

    /**
     * 包裹运费传入
     * @param bean
     */
    public void setPkgFreight(PrintPickupBean bean) {

        if (map != null && bean != null) {
            BigDecimal pkgFreight1 = bean.getPkgFreight();
            // Follows the same scheme as the weights, but formats with StringUtil.getDoubleToStr
            // under "freight".
            if (pkgFreight1 != null) {
                double pkgFreight = pkgFreight1.doubleValue();
                if (pkgFreight > 0) {
                    map.put("freight", StringUtil.getDoubleToStr(pkgFreight));
                } else {
                    map.put("freight", "0");
                }
            }
        }
    }

    /**
     * 总金额
     * @param bean
     */
    public void setTotalFee(PrintPickupBean bean) {

        if (map != null && bean != null) {
            String unit = "";
            double msgFee = 0;
            // Payment method "2" with task type "P" prints the destination total in the
            // destination currency name. Every other combination prints getTotalFee with the yuan
            // resource as the unit.
            if ("2".equals(bean.getPayMethod()) && "P".equals(bean.getTaskType())) {
                msgFee = bean.getDestTotalFee();
                unit = bean.getDestCurrencyName();
            } else {
                msgFee = bean.getTotalFee();
                unit = TemplateFactory.getContext().getString(R.string.print_yuan);
            }
            // !(msgFee > 0) also catches NaN, so negative and NaN totals print as 0. For example,
            // -5 becomes "0" followed by the unit.
            if (!(msgFee > 0)) {
                msgFee = 0;
            }
            map.put("totalPrice", StringUtil.getDoubleToStr(msgFee) + unit);
        }
    }

    /**
     * 支付方式
     * @param bean
     */
    public void setPayMethod(PrintPickupBean bean) {

        if (map != null && bean != null) {
            String payMeThod = bean.getPayMethod();
            String paymentType = "";
            if (!StringUtil.isEmpty(payMeThod)) {
                // Methods 1, 6, 7 and 10 share the first hint, and 2, 4 and 3 map to the second,
                // third and fourth hints. Any other non-empty code writes an empty "paymentType";
                // an empty code writes nothing.
                if ("1".equals(payMeThod) || "6".equals(payMeThod) || "7".equals(payMeThod) || "10".equals(payMeThod)) {
                    paymentType = TemplateFactory.getContext().getString(R.string.print_pay_type_one_hint);
                } else if ("2".equals(payMeThod)) {
                    paymentType = TemplateFactory.getContext().getString(R.string.print_pay_type_two_hint);
                } else if ("4".equals(payMeThod)) {
                    paymentType = TemplateFactory.getContext().getString(R.string.print_pay_type_three_hint);
                } else if ("3".equals(payMeThod)) {
                    paymentType = TemplateFactory.getContext().getString(R.string.print_pay_type_four_hint);
                }
                map.put("paymentType", paymentType);
            }
        }
    }

    /**
     * 月结账号
     * @param bean
     */
    public void setMonthAccount(PrintPickupBean bean) {

        if (map != null && bean != null) {
            String custId = bean.getCustId();
            // Only a non-empty customer id is copied to "monthAccount".
            if (!StringUtil.isEmpty(custId)) {
                map.put("monthAccount", custId);
            }
        }
    }

    /**
     * 大客户网点
     * @param bean
     */
    public void setThirdDistrict(PrintPickupBean bean, boolean printInfo) {

        if (map != null && bean != null) {
            String customerDep = bean.getCustomerDep();
            if (!StringUtil.isEmpty(customerDep)) {
                // The branch office text is written only outside printInfo mode and only when it
                // is non-empty.
                if (!printInfo) {
                    map.put("thirdDistrict", customerDep);
                }
            }
        }
    }

    /**
     * 寄件自送标识
     * @param bean
     */
    public void setSendSelfFlag(PrintPickupBean bean, boolean printInfo) {

        // The two printer series named in the switch get the check mark U+221A, and every other
        // series gets "V". A switch on a String compares the cases with equals.
        if (!printInfo && bean.isSelfSendFlg()) {
            String printerSeries = bean.getPrintSeries();
            switch (printerSeries) {
                case "SNBC":
                case "106SPBU":
                    map.put("sendSelf", "\u221a");
                    break;
                default:
                    map.put("sendSelf", "V");
                    break;
            }
        }
    }

    /**
     * 寄件自取标识
     * @param bean
     */
    public void setSelfPickFlag(PrintPickupBean bean, boolean printInfo) {

        // Applies the same printer-series rule as setSendSelfFlag, here for the self-pick mark
        // under "selfPick".
        if (!printInfo && bean.isSelfPickFlag()) {
            String printerSeries = bean.getPrintSeries();
            switch (printerSeries) {
                case "SNBC":
                case "106SPBU":
                    map.put("selfPick", "\u221a");
                    break;
                default:
                    map.put("selfPick", "V");
                    break;
            }
        }
    }

    /**
     * 寄件公司
     * @param bean
     */
    public void setDeliveryCompany(PrintPickupBean bean) {
        if (map != null && bean != null) {
            String company = bean.getDeliveryCompany();
            if (!StringUtil.isEmpty(company)) {
                // Company names longer than 10 characters are shortened by getCompanyShortName
                // before going to "senderCompany".
                company = getCompanyShortName(company, 10);
                map.put("senderCompany", company);
            }
        }
    }

    /**
     * 寄件人
     * @param bean
     */
    public void setDeliveryContact(PrintPickupBean bean) {
        String deliveryContact = bean.getDeliveryContact();
        if (!StringUtil.isEmpty(deliveryContact)) {
            // Masking of the sender name depends only on isGproject.
            // StringUtil.hidePrintUserNameToStar receives the bean as well as the name.
            if (isGproject(bean)) {
                // G项目信息屏蔽成星号
                deliveryContact = StringUtil.hidePrintUserNameToStar(bean, deliveryContact);
            }
            map.put("senderName", deliveryContact);
        }
    }

    /**
     * 寄件人电话
     * @param bean
     */
    public void setDeliveryPhone(PrintPickupBean bean) {
        String phone = bean.getDeliveryMobile();
        // The mobile number takes priority. The landline is used only when the mobile is empty,
        // and nothing is written when both are empty.
        if (StringUtil.isEmpty(phone)) {
            phone = bean.getDeliveryTel();
        }
        if (!StringUtil.isEmpty(phone)) {
            if (isGproject(bean)) {
                // G项目信息屏蔽成星号
                phone = StringUtil.hidePrintMobileToStar(bean, phone);
            }
            map.put("senderTel", phone);
        }
    }

    /**
     * 收件公司
     * @param bean
     */
    public void setConsigneeCompany(PrintPickupBean bean) {
        if (map != null && bean != null) {
            String consigneeCompany = bean.getConsigneeCompany();
            if (!StringUtil.isEmpty(consigneeCompany)) {
                consigneeCompany = getCompanyShortName(consigneeCompany, 10);
            }
            // Unlike the sender company, this key is written even when the company is empty or
            // null, which replaces any earlier value.
            map.put("consigneeCompany", consigneeCompany);
        }
    }

    /**
     * 收件人
     * @param bean
     * @param printInfo
     * @param needPlatform
     */
    public void setConsigneeContact(PrintPickupBean bean, boolean printInfo, boolean needPlatform) {
        String consigneeContact = bean.getConsigneeContact();
        if (!StringUtil.isEmpty(consigneeContact)) {
            // The receiver name is masked in any of three cases: printInfo is true, needPlatform
            // is set and the bean carries the electronic-sign flag, or isGproject holds.
            if (printInfo || (needPlatform && isHidePrivacyDestCodes(bean)) || isGproject(bean)) {
                consigneeContact = StringUtil.hidePrintUserNameToStar(bean, consigneeContact);
            }
            map.put("consigneeName", consigneeContact);
        }
    }

    /**
     * 隐私面单 - 是否隐藏收件信息（电子签标识）
     * @param bean
     */
    public boolean isHidePrivacyDestCodes(PrintPickupBean bean) {
        // The privacy decision rests only on bean.isElecSignFlag.
        return  bean.isElecSignFlag();
    }

    /**
     * 收件人电话
     * @param bean
     * @param printInfo
     * @param needPlatform
     */
    public void setConsigneePhone(PrintPickupBean bean, boolean printInfo, boolean needPlatform) {
        String phone = bean.getConsigneeMobile();
        if (StringUtil.isEmpty(phone)) {
            phone = bean.getConsigneeTel();
        }
        if (!StringUtil.isEmpty(phone)) {
            // Applies the same three masking conditions as setConsigneeContact to the
            // mobile-or-landline number.
            if (printInfo || (needPlatform && isHidePrivacyDestCodes(bean)) || isGproject(bean)) {
                phone = StringUtil.hidePrintMobileToStar(bean, phone);
            }
            map.put("consigneeTel", phone);
        }
    }

    /**
     * COD代收货款
     * @param bean
     * @param printSignedBack
     */
    public void setCodService(PrintPickupBean bean, boolean printSignedBack) {

        // printSignedBack takes precedence and reuses the "cod" key for the signed-back text. In
        // that mode none of the other COD keys are written.
        if (printSignedBack) {
            map.put("cod", getResources().getString(R.string.print_signed_back));
        } else if (isNeedPrintCOD(bean)) {
            String codCardNo = "";
            String fee = "";
            // The card number and amount come from attribute2 and attribute1 of the "IN01"
            // service. Without that service, both stay empty.
            Map<String, PrintAddServiceVoReq> map1 = PrintUtil.OrderServices2Map(bean.getAddServiceDetail());
            if (map1.get("IN01") != null) {
                codCardNo = map1.get("IN01").getAttribute2();
                fee = map1.get("IN01").getAttribute1();
            }
            map.put("cod", getResources().getString(R.string.print_fee_collection_on_delivery));
            map.put("codCode", "COD");
            // An empty card number prints a fixed default string instead of the card pattern. An
            // empty amount prints "" for "codFee".
            map.put("codCardNo", StringUtil.isEmpty(codCardNo) ? "0000000033" : getResources().getString(R.string.print_cod_card, codCardNo));
            map.put("codFee", StringUtil.isEmpty(fee) ? "" : getResources().getString(R.string.print_cod_fee, fee));
        }
    }

    /**
     * cvscode
     * @param bean
     */
    public void setCvsCodeValues(PrintPickupBean bean) {

        if (map != null && bean != null) {
            String mCvsCode = bean.getCvsCode();
            if (!StringUtil.isEmpty(mCvsCode)) {
                // Formats a non-empty CVS code into the print_cvscode pattern. getAdditionItemTag
                // adds the matching cvsCode tag under the same condition.
                map.put("cvsCode", String.format(TemplateFactory.getContext().getString(R.string.print_cvscode), bean.getCvsCode()));
            }
        }
    }

    public String setDestDeptCodeAndDestTeamId(PrintPickupBean bean, boolean flag) {
        // Writes "destDeptCode" and "destTeamId" and returns the dept code so the caller can reuse
        // it. flag is passed on as setDestDeptCode's printInfo.
        String destDeptCode = setDestDeptCode(bean, flag);
        map.put("destDeptCode", destDeptCode);
        map.put("destTeamId", setDestTeamId(bean));
        return destDeptCode;
    }

    /**
     * 二维码 - 针对斯普特
     * @param bean
     * @param dx
     * @param dy
     */
    public static String getQRContentForSp(PrintPickupBean bean, String dx, String dy) {

        // The payload fields k1 to k6 are, in order: the GIS transfer code, getDeptCode,
        // setDestTeamId, the product code, bean.getWaybillNeedPrint and the shipping mark.
        String destTransferCode = "";
        if (bean.getGisResult() != null) {
            destTransferCode = bean.getGisResult().getDestTransferCode();
        }
        String destDeptCode = getDeptCode(bean); //目的地代码 k2
        String destTeamId = setDestTeamId(bean); //目的地网点编码 k3
        String productName = getProductCode(bean); //k4
        String billNumber = bean.getWaybillNeedPrint();
        String printQRDomain = bean.getPrintQRDomain();
        String shippingMark = bean.getShippingMark();
        StringBuffer customDefine1 = new StringBuffer();
        // empty is true when the QR domain is blank or already contains the bill number. The
        // k-field payload is built when the domain is empty, or when a non-blank domain lacks the
        // bill number. Only a domain that contains the bill number is printed as it is.
        boolean empty = !com.sf.baseutils.StringUtil.isNotBlank(printQRDomain) || printQRDomain.contains(billNumber);
        if (StringUtil.isEmpty(printQRDomain) || !empty) {
            //拼接”k1等“字段，不足100位前补M
            String content = String.format("={'k1':'%s','k2':'%s','k3':'%s','k4':'%s','k5':'%s','k6':'%s'}",
                    StringUtil.isEmpty(destTransferCode) ? "" : destTransferCode,
                    StringUtil.isEmpty(destDeptCode) ? "" : destDeptCode,
                    StringUtil.isEmpty(destTeamId) ? "" : destTeamId,
                    StringUtil.isEmpty(productName) ? "" : productName, billNumber, shippingMark);
            // 100 - content.length() is re-evaluated each pass, but content never changes. The "M"
            // prefix therefore brings the total to exactly 100; an 82-character payload gets 18. A
            // payload of 100 characters or more is left unpadded.
            if (content.length() < 100) {
                for (int i = 0; i < 100 - content.length(); i++) {
                    customDefine1.append("M");
                }
            }
            customDefine1.append(content);
            // The command is "B QR dx dy M 2 U 5", then a line "MA," with the data, then "ENDQR".
            // The domain branch below uses 4 instead of 5 after U.
            return "B QR " + dx + " " + dy + " " + "M 2 U 5" + "\nMA," + customDefine1.toString() + "\nENDQR";
        }
        return "B QR " + dx + " " + dy + " " + "M 2 U 4" + "\nMA," + customDefine1.append(printQRDomain).toString() + "\nENDQR";
    }

    /**
     * 二维码 - 桌面
     * @param bean
     * @param dx
     * @param dy
     */
    public static String getQRContentForDesk(PrintPickupBean bean, String dx, String dy) {

        String destTransferCode = "";
        if (bean.getGisResult() != null) {
            destTransferCode = bean.getGisResult().getDestTransferCode();
        }
        String destDeptCode = getDeptCode(bean); //目的地代码 k2
        String destTeamId = setDestTeamId(bean); //目的地网点编码 k3
        String productName = getProductCode(bean); //k4
        // Uses the same k1 to k6 fields as getQRContentForSp, except that k5 is bean.getWaybillNo
        // rather than the waybill-need-print value. There is no padding and no containment check.
        String billNumber = bean.getWaybillNo();
        String printQRDomain = bean.getPrintQRDomain();
        String shippingMark = bean.getShippingMark();
        StringBuffer customDefine1 = new StringBuffer();
        // An empty domain gives the k payload prefixed with "M=" and ^BQ,2,6. Any other domain is
        // printed as the data with ^BQ,2,4. ^FO sets the origin at dx,dy, and ^FS ends the field.
        if (StringUtil.isEmpty(printQRDomain)) {
            //无二维码，拼接”k1等“字段
            String content = String.format("M={'k1':'%s','k2':'%s','k3':'%s','k4':'%s','k5':'%s','k6':'%s'}",
                    StringUtil.isEmpty(destTransferCode) ? "" : destTransferCode,
                    StringUtil.isEmpty(destDeptCode) ? "" : destDeptCode,
                    StringUtil.isEmpty(destTeamId) ? "" : destTeamId,
                    StringUtil.isEmpty(productName) ? "" : productName, billNumber, shippingMark);
            return "^FO" + dx + "," + dy + "^BQ,2,6^FDD03040C,LA," + content + "^FS";
        }
        return "^FO" + dx + "," + dy + "^BQ,2,4^FDD03040C,LA," + customDefine1.append(printQRDomain).toString() + "^FS";
    }

    private static Resources getResources() {
        // The static helpers use this shared method, so every resource read goes through
        // TemplateFactory's context.
        return TemplateFactory.getContext().getResources();
    }

    /**
     * 短公司名称
     * @param company 公司名称
     * @param maxLen  最大长度
     */
    public static String getCompanyShortName(String company, int maxLen) {
        // Blank names and names of at most maxLen characters are returned unchanged. A longer name
        // is replaced by the first element of the list that StringUtil.stringToList builds with
        // arguments 1 and maxLen, and is kept whole if that list is empty.
        if (StringUtil.isNotBlank(company) && company.length() > maxLen) {
            List<String> list = StringUtil.stringToList(company, 1, maxLen);
            if (!list.isEmpty()) {
                company = list.get(0);
            }
        }
        return company;
    }

    /**
     * 目的地网点/机构代码
     *
     * @param bean
     */
    public static String setDestDeptCode(PrintPickupBean bean, boolean printInfo) {

        String destCityCode = bean.getDestCityCode();
        // Missing GIS data reads as "" for both team and dept. An empty team falls back to the
        // bean's destination dept code.
        String teamZh = bean.getGisResult() == null ? "" : bean.getGisResult().getTeamZh();
        String deptZh = bean.getGisResult() == null ? "" : bean.getGisResult().getDept();
        String destDeptCode = bean.getDestDeptCode();
        if (StringUtil.isEmpty(teamZh)) {
            teamZh = destDeptCode;
        }
        // In printInfo mode the dept code wins, with the city code as the fallback. For example,
        // dept "D" and city "C" give "D", and an empty dept gives "C".
        if (printInfo) {
            return !StringUtil.isEmpty(destDeptCode) ? destDeptCode : destCityCode;
        }
        // Otherwise the team replaces the city code only when the city code equals the city part
        // that StringUtil.getCityCodeString extracts from the GIS dept. A null or empty city code
        // ends as "".
        if (!StringUtil.isEmpty(teamZh) && destCityCode != null && destCityCode.equals(StringUtil.getCityCodeString(deptZh))) {
            destCityCode = teamZh;
        }
        return !StringUtil.isEmpty(destCityCode) ? destCityCode : "";
    }

    /**
     * 获取目的地代码
     * @param bean
     */
    public static String getDeptCode(PrintPickupBean bean) {
        if (bean == null) {
            return "";
        }
        // Prefers the GIS dept and falls back to the destination city code, which may itself be
        // null. A null bean gives "".
        return (bean.getGisResult() == null || StringUtil.isEmpty(bean.getGisResult().getDept())) ? bean.getDestCityCode() : bean.getGisResult().getDept();
    }

    /**
     * 目的地网点编码
     *
     * @param bean
     */
    public static String setDestTeamId(PrintPickupBean bean) {
        String destCityCode = bean.getDestCityCode();
        String teamZh = bean.getGisResult() == null ? "" : bean.getGisResult().getTeamZh();
        String deptZh = bean.getGisResult() == null ? "" : bean.getGisResult().getDept();
        String destDeptCode = bean.getDestDeptCode();
        if (StringUtil.isEmpty(teamZh)) {
            teamZh = destDeptCode;
        }
        //目的地网点编码，优先取GIS返回值team_no，否则取单据的目的地网点编码
        String destTeamId = "";
        // The GIS team number is used when present; otherwise the bean's destination team id is
        // used.
        if (bean.getGisResult() != null && !StringUtil.isEmpty(bean.getGisResult().getTeamNo())) {
            destTeamId = bean.getGisResult().getTeamNo();
        }else {
            destTeamId = bean.getDestTeamId();
        }
        // The id is cleared unless all of these hold: the team (or its dept-code fallback) is
        // non-empty, the city code is non-empty and equals the city part of the GIS dept, and the
        // id is not blank. This is the same city match under which setDestDeptCode switches to the
        // team code.
        if (StringUtil.isEmpty(teamZh) || StringUtil.isEmpty(destCityCode) || !destCityCode.equals(StringUtil.getCityCodeString(deptZh)) || StringUtil.isBlank(destTeamId)) {
            destTeamId = "";
        }
        return destTeamId;
    }

    public static List<String> getAdditionItemTag(PrintPickupBean bean) {
        // Builds "<<key>>" tags in the order cvsCode, sfTicket, declareValue, then one or two per
        // service in list order. Each tag names a key that setCvsCodeValues, setCouponsAmout,
        // setDeclareValue or the fee setters fill.
        List<String> tag = new ArrayList<>();
        if (!StringUtil.isEmpty(bean.getCvsCode())) {
            tag.add("<<" + "cvsCode" + ">>");
        }
        if (bean.getCouponsAmount() != null && bean.getCouponsAmount().doubleValue() > 0) {
            tag.add("<<" + "sfTicket" + ">>");
        }
        double declarePrice = 0;
        Map<String, PrintAddServiceVoReq> map = PrintUtil.OrderServices2Map(bean.getAddServiceDetail());
        PrintAddServiceVoReq vo = map.get("IN02");
        String fatrue = vo != null ? map.get("IN02").getAttribute1() : "";
        declarePrice = StringUtil.toDouble(fatrue);
        if (declarePrice > 0) {
            tag.add("<<" + "declareValue" + ">>");
        }
        // Maps fee codes to tags. A service whose code is neither in this table nor "8" adds no
        // tag, and a repeated code adds a repeated tag.
        Map<String, String> mapp = new HashMap<>();
        mapp.put("90", "<<brokenFee>>");
        mapp.put("3", "<<insuranceFee>>");
        mapp.put("47", "<<freshFee>>");
        mapp.put("48", "<<overLongWeightFee>>");
        mapp.put("12", "<<packageFee>>");
        mapp.put("67", "<<personalityPackingFee>>");
        mapp.put("105", "<<signFee>>");
        mapp.put("103", "<<installFee>>");
        mapp.put("49", "<<festivalServiceFee>>");
        mapp.put("14", "<<fuelFee>>");
        mapp.put("199", "<<otherFee>>");
        mapp.put("52","<<backFreight>>");
        mapp.put("53","<<exchangingFreight>>");
        List<PrintAddServiceVoReq> addServiceVoReqList = bean.getAddServiceDetail();
        if (addServiceVoReqList != null) {
            for (int i = 0; i < addServiceVoReqList.size(); i++) {
                PrintAddServiceVoReq printAddServiceVoReq = addServiceVoReqList.get(i);
                if (printAddServiceVoReq != null) {
                    String feeCode = printAddServiceVoReq.getFeeCode();
                    // Fee code "8" adds both the signed-back label tag and its waybill-number tag,
                    // matching the two keys setAddService writes for that code.
                    if ("8".equals(feeCode)) {
                        tag.add("<<" + "signedBack" + ">>");
                        tag.add("<<" + "signedBackWaybillNo" + ">>");
                    } else if (mapp.containsKey(feeCode)) {
                        String addFee = mapp.get(feeCode);
                        tag.add(addFee);
                    }
                }
            }
        }
        return tag;
    }

    /**
     * 包裹件数
     */
    public static String getPkgNumber(PrintPickupBean bean) {

        // Defaults to one piece when the bean is null or its count is zero or negative, then
        // formats the count through print_quantity.
        int pkgNumber =  1;
        if (bean != null && bean.getPkgNumber() > 0) {
            pkgNumber = bean.getPkgNumber();
        }
        return getResources().getString(R.string.print_quantity, String.valueOf(pkgNumber));
    }

    /**
     * 是否打印COD代收货款
     */
    public static boolean isNeedPrintCOD(PrintPickupBean bean) {

        // Whether COD is printed depends only on bean.isNeedCOD.
        return bean.isNeedCOD();
    }

    /**
     * 打印模板文件
     * @param addtionItem 动态内容字段
     * @param startY      起始点Y
     * @param textIncreY  字段间隔距离
     * @param xValue      起始点X
     * @param textSize    文字大小
     * @param printBottom 打印底部
     */
    public static String dynamicLoading(List<String> addtionItem, int startY, int textIncreY, int xValue, int textSize, int printBottom) {

        // A null or empty list yields "". Each non-empty item becomes one "TEXT size 0 x y item"
        // line; empty items take no row.
        if (addtionItem == null || addtionItem.isEmpty()) {
            return "";
        }
        StringBuffer template = new StringBuffer();
        int index = 0;
        for (int i = 0; i < addtionItem.size(); i++) {
            // Row y grows only when a line is written, so once a row reaches printBottom every
            // later item is skipped. With startY 100, step 30 and bottom 170, rows print at 100,
            // 130 and 160, and the fourth item onward is dropped.
            int currentY = startY + index * textIncreY;
            if (currentY >= printBottom) {
                continue;
            }
            String msg = addtionItem.get(i);
            if (!StringUtil.isEmpty(msg)) {
                template.append("TEXT " + textSize + " 0 " + xValue + " " + currentY + " " + msg);
                template.append("\n");
                index += 1;
            }
        }
        return template.toString();
    }

    /**
     * 产品类型小图标打印，支持T1\T4\T6\T8
     *
     * @param productCode 产品类型
     * @param dx          起始点X
     * @param dy          起始点Y
     * @return EG命令图片
     */
    public static String productNameImg(String productCode, int dx, int dy) {
        // Only T1, T4, T6 and T8, compared case-insensitively, have a prebuilt bitmap. Any other
        // code, or an empty one, returns "".
        if(StringUtil.isEmpty(productCode)) {
            return "";
        }
        StringBuffer template = new StringBuffer();
        String hex = "";
        String width = "";
        String height = "";
        if ("T1".equalsIgnoreCase(productCode)) {
            width = "12";
            height = "112";
            hex = "ffffffffff00000000000000ffffffffff000000007ffff0ffffffffff00000000fffff0ffffffffff00000000fffff0ffffffffff00000001fffff0ffffffffff00000003fffff0ffffffffff00000007fffff0ffffffffff0000001ffffff0ffffffffff0000007ffffff0ffffffffff001ffffffffff0ffffffffff001ffffffffff00003ffc000001ffffffffff00003ffc000001ffffffffff00003ffc000001ffffffffff00003ffc000001ffffffffff00003ffc000001ffffffffff00003ffc000001ffffffffff00003ffc000001ffffffffff00003ffc000001ffffffffff00003ffc000001ffffffffff00003ffc000001ffffffffff00003ffc000001ffffffffff00003ffc000001ffffffffff00003ffc000001ffffffffff00003ffc000001ffffffffff00003ffc000001ffffffffff00003ffc000001ffffffffff00003ffc00000000003fffff00003ffc00000000003fffff00003ffc00000000003fffff00003ffc00000000003fffff00003ffc00000000003fffff00003ffc00000000003fffff00003ffc00000000003fffff00003ffc00000000003fffff00003ffc00000000003fffff00003ffc00000000003fffff00003ffc00000000003fffff00003ffc00000000003fffff00003ffc00000000003fffff00003ffc00000000003fffff00003ffc00000000003fffff00003ffc00000000003fffff00003ffc00000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0000000000000000003fffff0";
        } else if ("T4".equalsIgnoreCase(productCode)) {
            width = "12";
            height = "112";
            hex = "ffffffffff00000000000000ffffffffff000000ffffe000ffffffffff000001ffffe000ffffffffff000001ffffe000ffffffffff000003ffffe000ffffffffff000003ffffe000ffffffffff000007ffffe000ffffffffff00000fffffe000ffffffffff00000fffffe000ffffffffff00001fffffe000ffffffffff00001fffffe0000003ffc00000003fffffe0000003ffc00000007fffffe0000003ffc00000007fffffe0000003ffc0000000ffffffe0000003ffc0000000ffffffe0000003ffc0000001ffffffe0000003ffc0000003ffffffe0000003ffc0000003ffffffe0000003ffc0000007ffffffe0000003ffc000000fffffffe0000003ffc000000fffffffe0000003ffc000001fffffffe0000003ffc000001fffffffe0000003ffc000003fffffffe0000003ffc000007fffffffe0000003ffc000007fffffffe0000003ffc00000ffffffffe0000003ffc00000ffffffffe0000003ffc00001ffffffffe0000003ffc00003ffffffffe0000003ffc00003ffffffffe0000003ffc00007ffffffffe0000003ffc0000fffffffffe0000003ffc0000fffffffffe0000003ffc0001fffffffffe0000003ffc0001fffffffffe0000003ffc0003fffffffffe0000003ffc0007fffffffffe0000003ffc0007fffffffffe0000003ffc000ffffffffffe0000003ffc000ffffffffffe0000003ffc001fffffdffffe0000003ffc003fffffdffffe0000003ffc003fffff9ffffe0000000000007fffff1ffffe0000000000007fffff1ffffe000000000000fffffe1ffffe000000000001fffffc1ffffe000000000001fffffc1ffffe000000000003fffff81ffffe000000000007fffff81ffffe000000000007fffff01ffffe00000000000fffffe01ffffe00000000000fffffe01ffffe00000000001fffffc01ffffe00000000003fffffc01ffffe00000000003fffff801ffffe00000000007fffff001ffffe00000000007fffff001ffffe0000000000fffffe001ffffe0000000001fffffc001ffffe0000000001fffffc001ffffe0000000003fffff8001ffffe0000000007fffff8001ffffe0000000007fffff0001ffffe000000000fffffe0001ffffe000000000fffffe0001ffffe000000001fffffc0001ffffe000000003fffff80001ffffe000000003fffff80001ffffe000000007fffff00001ffffe000000007fffff00001ffffe00000000fffffe00001ffffe00000000ffffffffffffffffff800000ffffffffffffffffff800000ffffffffffffffffff800000ffffffffffffffffff800000ffffffffffffffffff800000ffffffffffffffffff800000ffffffffffffffffff800000ffffffffffffffffff800000ffffffffffffffffff800000ffffffffffffffffff800000ffffffffffffffffff800000ffffffffffffffffff800000ffffffffffffffffff800000ffffffffffffffffff800000ffffffffffffffffff800000ffffffffffffffffff800000ffffffffffffffffff800000ffffffffffffffffff800000ffffffffffffffffff800000ffffffffffffffffff80000000000000001ffffe0000000000000000001ffffe0000000000000000001ffffe0000000000000000001ffffe0000000000000000001ffffe0000000000000000001ffffe0000000000000000001ffffe0000000000000000001ffffe0000000000000000001ffffe0000000000000000001ffffe0000000000000000001ffffe0000000000000000001ffffe0000000000000000001ffffe0000000000000000001ffffe0000000000000000001ffffe0000000000000000001ffffe0000000000000000001ffffe0000000000000000001ffffe000";
        }else if ("T6".equalsIgnoreCase(productCode)) {
            width = "16";
            height = "112";
            hex = "ffffffffff00000007ffc00000000000ffffffffff0000007ffffe0000000000ffffffffff000003ffffff8000000000ffffffffff00001ffffffff000000000ffffffffff00007ffffffffc00000000ffffffffff0001fffffffffe00000000ffffffffff0003ffffffffff80000000ffffffffff000fffffffffffc0000000ffffffffff001fffffffffffe0000000ffffffffff003ffffffffffff0000000ffffffffff007ffffffffffff80000000003ffc00000fffffffffffffc0000000003ffc00001fffffffffffffe0000000003ffc00001fffffffffffffe0000000003ffc00003ffffffffffffff0000000003ffc00007ffffffffffffff0000000003ffc00007ffffffffffffff8000000003ffc0000fffffffffffffff8000000003ffc0000fffffffffffffffc000000003ffc0001fffffffffffffffc000000003ffc0001ffffffc00ffffffe000000003ffc0003fffffe0003fffffe000000003ffc0003fffff80000fffffe000000003ffc0007fffff000007fffff000000003ffc0007ffffe000003fffff000000003ffc000fffffc000001fffff000000003ffc000fffffc000001fffff000000003ffc000fffff8000000fffff000000003ffc001fffff0000000fffff000000003ffc001fffff0000000fffff800000003ffc001ffffe0000000fffff800000003ffc001ffffe00000007ffff800000003ffc003ffffe00000007ffff800000003ffc003ffffc00000007ffff800000003ffc003ffffc00000007ffff800000003ffc003ffffc000000000000000000003ffc003ffffc000000000000000000003ffc003ffff8000000000000000000003ffc007ffff8000000000000000000003ffc007ffff80003f0000000000000003ffc007ffff800ffff800000000000003ffc007ffff807fffff00000000000003ffc007ffff83ffffffc0000000000003ffc007ffff8ffffffff0000000000003ffc007ffff3ffffffffc000000000000000007fffffffffffffe000000000000000007ffffffffffffff000000000000000007ffffffffffffffc00000000000000007ffffffffffffffe00000000000000007fffffffffffffff00000000000000007fffffffffffffff80000000000000007fffffffffffffff8000000000000000ffffffffffffffffc000000000000000ffffffffffffffffe000000000000000ffffffffffffffffe000000000000000fffffffffffffffff000000000000000fffffffffffffffff000000000000000fffffffffffffffff800000000000000fffffffffffffffff800000000000000ffffffffc03ffffffc00000000000000fffffffe0007fffffc00000000000000fffffff00003fffffc00000000000000ffffffc00001fffffe00000000000000ffffff800000fffffe00000000000000ffffff0000007ffffe00000000000000fffffc0000003ffffe00000000000000fffffc0000003ffffe00000000000000fffff80000001fffff00000000000000fffff00000001fffff000000000000007ffff00000001fffff000000000000007ffff00000001fffff000000000000007ffff00000000fffff000000000000007ffff00000000fffff000000000000007ffff00000000fffff000000000000007ffff00000000fffff000000000000007ffff00000000fffff000000000000007ffff00000000fffff000000000000007ffff00000000fffff000000000000007ffff00000000fffff000000000000007ffff00000000fffff000000000000007ffff80000001fffff000000000000003ffff80000001fffff000000000000003ffff80000001fffff000000000000003ffffc0000003fffff000000000000003ffffc0000003ffffe000000000000003ffffe0000007ffffe000000000000003fffff000000fffffe000000000000001fffff000001fffffe000000000000001fffffc00003fffffc000000000000001fffffe00007fffffc000000000000001ffffff8003ffffffc000000000000000fffffff01fffffff8000000000000000ffffffffffffffff80000000000000007fffffffffffffff00000000000000007fffffffffffffff00000000000000003ffffffffffffffe00000000000000003ffffffffffffffc00000000000000001ffffffffffffffc00000000000000000ffffffffffffff800000000000000000ffffffffffffff0000000000000000007ffffffffffffe0000000000000000003ffffffffffffc0000000000000000001ffffffffffff80000000000000000000ffffffffffff000000000000000000003ffffffffffe000000000000000000001ffffffffff80000000000000000000007fffffffff00000000000000000000001ffffffffc000000000000000000000007fffffff0000000000000000000000000ffffff800000000000000000000000000ffff000000000000";
         }else if ("T8".equalsIgnoreCase(productCode)) {
            width = "16";
            height = "113";
            hex = "ffffffffff0000007ffe000000000000ffffffffff00000ffffff00000000000ffffffffff00007ffffffe0000000000ffffffffff0003ffffffff8000000000ffffffffff0007ffffffffe000000000ffffffffff001ffffffffff800000000ffffffffff007ffffffffffc00000000ffffffffff00ffffffffffff00000000ffffffffff01ffffffffffff80000000ffffffffff03ffffffffffffc0000000ffffffffff07ffffffffffffe00000000003ffc0000ffffffffffffff00000000003ffc0001ffffffffffffff80000000003ffc0001ffffffffffffff80000000003ffc0003ffffffffffffffc0000000003ffc0003ffffffffffffffe0000000003ffc0007ffffffffffffffe0000000003ffc000ffffffffffffffff0000000003ffc000ffffffffffffffff0000000003ffc000fffffff83fffffff0000000003ffc001ffffff8003ffffff8000000003ffc001fffffe00007fffff8000000003ffc001fffff800003fffff8000000003ffc001fffff000001fffff8000000003ffc003ffffe000000fffff8000000003ffc003ffffe000000fffff8000000003ffc003ffffc0000007ffffc000000003ffc003ffffc0000007ffffc000000003ffc003ffffc0000007ffffc000000003ffc003ffff80000007ffffc000000003ffc003ffff80000007ffffc000000003ffc003ffff80000007ffffc000000003ffc003ffffc0000007ffff8000000003ffc003ffffc0000007ffff8000000003ffc003ffffc000000fffff8000000003ffc003ffffe000000fffff8000000003ffc003fffff000001fffff8000000003ffc003fffff800003fffff0000000003ffc001fffffc00007fffff0000000003ffc001fffffe0000ffffff0000000003ffc001ffffff8003fffffe0000000003ffc000fffffff81ffffffe0000000003ffc000fffffffffffffffc0000000003ffc0007ffffffffffffffc0000000003ffc0007ffffffffffffff800000000000000003ffffffffffffff000000000000000001fffffffffffffe000000000000000000fffffffffffffc0000000000000000007ffffffffffff80000000000000000003ffffffffffff00000000000000000001fffffffffffe000000000000000000007ffffffffffc000000000000000000003ffffffffffc000000000000000000007ffffffffffe00000000000000000001ffffffffffff80000000000000000003ffffffffffffc0000000000000000007ffffffffffffe000000000000000000ffffffffffffff000000000000000000ffffffffffffff800000000000000001ffffffffffffffc00000000000000003ffffffffffffffe00000000000000007ffffffffffffffe00000000000000007fffffffffffffff0000000000000000fffffff01fffffff8000000000000000ffffff8001ffffff8000000000000001fffffe00007fffffc000000000000001fffffc00003fffffc000000000000001fffff800001fffffc000000000000003fffff000000fffffe000000000000003ffffe0000007ffffe000000000000003ffffc0000003ffffe000000000000007ffffc0000003fffff000000000000007ffffc0000001fffff000000000000007ffff80000001fffff000000000000007ffff80000001fffff000000000000007ffff80000000fffff000000000000007ffff00000000fffff000000000000007ffff00000000fffff000000000000007ffff00000000fffff000000000000007ffff00000000fffff800000000000007ffff00000000fffff800000000000007ffff80000000fffff800000000000007ffff80000001fffff000000000000007ffff80000001fffff000000000000007ffff80000001fffff000000000000007ffffc0000003fffff000000000000007ffffc0000003fffff000000000000007ffffe0000007fffff000000000000007fffff000000ffffff000000000000003fffff800001fffffe000000000000003fffffc00003fffffe000000000000003ffffff8001ffffffe000000000000003fffffff81fffffffc000000000000001ffffffffffffffffc000000000000001ffffffffffffffffc000000000000000ffffffffffffffff8000000000000000ffffffffffffffff80000000000000007fffffffffffffff00000000000000003fffffffffffffff00000000000000003ffffffffffffffe00000000000000001ffffffffffffffc00000000000000000ffffffffffffff8000000000000000007fffffffffffff8000000000000000003fffffffffffff0000000000000000001ffffffffffffe00000000000000000007fffffffffff800000000000000000003fffffffffff000000000000000000000ffffffffffc0000000000000000000003fffffffff00000000000000000000000ffffffffc000000000000000000000001ffffffc00000000000000000000000000ffff80000000000000000000000000000000000000000000";
        }else {
            return "";
        }
        // Each of the four recognised codes assigns a bitmap, so for those codes this check always
        // passes.
        if (!StringUtil.isEmpty(hex)){
            // Emits one command line starting with EG, followed by width, height, dx, dy and the
            // hex bitmap chosen above.
            template.append("EG " + width + " " + height + " " + dx + " " + dy + " " + hex);
            template.append("\n");
        }
        return template.toString();
    }

    /**
     * 桌面打印产品类型小图标，支持T1\T4\T6\T8
     *
     * @param productCode 产品类型
     * @param dx 起始点X
     * @param dy 起始点Y
     * @return ^GF图片
     */
    public static String deskProductNameImg(String productCode, int dx, int dy) {
        // Handles the same four codes as productNameImg, each with a ready-made ^GFA graphic
        // string. Other codes return "".
        if(StringUtil.isEmpty(productCode)) {
            return "";
        }
        StringBuffer template = new StringBuffer();
        String hex = "";

        if ("T1".equalsIgnoreCase(productCode)) {
            hex = "^GFA,1344,1344,12,:Z64:eJz7/x8IGhgYGOr/f/gPY//HzmbEwWZGYvMjseURbKASGFv+Pz42UOUBsM4hzYaEybBiQ8Eoe5Q9ykawAaWm75A=:b12f";
        } else if ("T4".equalsIgnoreCase(productCode)) {
            hex = "^GFA,1344,1344,12,:Z64:eJzd0sERwiAQhWGYHDhSAqVQGrGz2Al2YG46o66PTNZ56m4D4cJ3gn9YRLDmsC3ZLdItR/LkODnO5PJrnLDg+kpujsV2JE+Ok+NMLo6r40YW25E8OU6OM7k4ro4bWWwj7alGzv3PYXup1TLSLmrknC0j50SO6kYWeVnG/lAj52YZOVfL46+pkbNYRs5MDupGRo7lkaYeOZZHDrmr87d1Fh/jhMM67HPt4Uh+A9x8vNs=:6654";
        }else if ("T6".equalsIgnoreCase(productCode)) {
            hex = "^GFA,1792,1792,16,:Z64:eJyl1MtxxCAMAFAYDhwpgVJcGsykgJQUl0IJPnLwQABJfBR7vUk4wD57DQIEOZfihbA5iFoyOudztoan3Vupw+Rax2FZ6zSsqVu0ac3ebVsTurfWHN0u0wDtB9QQoSrdSGYFTmR97Uw2aI+2D97Q+3AUqwNUYFc/NYtFDYLcQlOzy1QkLMCFJS3F8PHKipb2ybG7zsTdWYOh/M0lY/bFFvON7DDf0B+Ub+hPyjf0F21/LbSd3J55Zw7MB3NkPh+cHpy5/fuOckzAtFdudhlqmx3rCacJmjY1Mzv0fATvzL7l59Etflr+3vGVxa31W5b/sb80xq/YesD54NazA/Oy/tCznX0Kuj/ASYix33XrvZoSuOaqW70kvLsxku6zdGe75jclZGSm80L3ayCr9bzRfU3hUMCdEEAatsvwOMAxLJbusYOJ9YM4u/wB2m8iexgh:42be";
        } else if ("T8".equalsIgnoreCase(productCode)) {
            hex = "^GFA,1792,1792,16,:Z64:eJyt1MEVgyAMAFB4HDgyAqM4GozGKI7gkYPPVBIkIWovbQ68fl8LSYgFOMMYA4fBAHIAWKUTwC7s2prZvq0rO7a1spe27mxcj2GLK26IHxy5XPZkPMCdjwN5e3Mk18sLeX9zAk7oydDji7NnW/xpL4hcsYXsM9VF+iwtKgfpIu3QXjr/2eXb+Q/56fypPu7HjvVzv6g/sn9u7vcW7/eh70/fbzU9opiHFkHMTwvP82VojzF/GJavl4LHgYLn+dlJfV/t79T5XuXrVT3hub5x4CLmVXgUkO7egkiofbSTD/xSGe2ouCl7wyTKKGcVfxndXrpcTydvw1maJtFKm7+4/uj3/HT+5W4vTf3i+qmfbOo394veHza+L5fb1dUE8n7mAXtz7k7Ken70fEXloOZRz69T822VjXofekJ5OE7p9APE+2bn7WiDbKYfVCMj9uQ/SdUVtQ==:5a11";
        }else {
            return "";
        }
        if (!StringUtil.isEmpty(hex)){
            // Wraps the graphic between ^FO at dx,dy and ^FS, as one line per call.
            template.append("^FO" + dx + "," + dy + hex + "^FS");
            template.append("\n");
        }
        return template.toString();
    }

    /**
     * 桌面打印模板文件
     * @param addtionItem 动态内容字段
     * @param startY      起始点Y
     * @param textIncreY  字段间隔距离
     * @param xValue      起始点X
     * @param textSize    文字大小
     * @param printBottom 打印底部
     */
    public static String deskDynamicLoading(List<String> addtionItem, int startY, int textIncreY, int xValue, int textSize, int printBottom) {

        // Follows the same row and skip rules as dynamicLoading, including dropping every item
        // once the bottom is reached.
        if (addtionItem == null || addtionItem.isEmpty()) {
            return "";
        }
        StringBuffer template = new StringBuffer();
        int index = 0;
        for (int i = 0; i < addtionItem.size(); i++) {
            int currentY = startY + index * textIncreY;
            if (currentY >= printBottom) {
                continue;
            }
            String msg = addtionItem.get(i);
            if (!StringUtil.isEmpty(msg)) {
                // Each line is ^FO x,y, then ^A@N with textSize and textIncreY as the two font
                // size values, then ^FD item ^FS. The row step therefore also sets the second font
                // dimension.
                template.append("^FO" + xValue + "," + currentY + "^A@N" + "," + textSize + "," + textIncreY + "^FD" + msg + "^FS");
                template.append("\n");
                index += 1;
            }
        }
        return template.toString();
    }

    /**
     * 该单据是否是G项目
     * G项目判断：secret为2（且非模板类型2、非客户存根）时，单据信息需要屏蔽成*
     *
     * @param bean
     */
    public static boolean isGproject(PrintPickupBean bean) {
        // Counts as G project only when the template type is not 2, the label is not a client stub
        // and secret equals 2. A null bean never qualifies.
        return bean != null && bean.getPrintTemplateType() != 2
                && !bean.isClientStub() && bean.getSecret() == 2;
    }

    /**
     * 是否只打印图片：无备注、非逆向物流、无签回单、非B单且前4位打印标识均不为1
     * @param orderInfo
     */
    public static boolean meetOnlyPictures(PrintPickupBean orderInfo){
        // The checks run in order, and any hit means more than pictures is needed. The hits are:
        // new-template mode whose old template list contains 4, a non-empty getMsg remark, reverse
        // logistics, a signed-back number, or a B mark.
        if (orderInfo.isWhetherToNewTemplate() && orderInfo.getTemplateListOld() != null && orderInfo.getTemplateListOld().contains(4)) {
            return false;
        }
        if (!StringUtil.isEmpty(getMsg(orderInfo))) {
            return false;
        }
        if (isReverseLogistics(orderInfo)) {
            return false;
        }
        if (!StringUtil.isEmpty(getSignedBackWaybillNo(orderInfo))) {
            return false;
        }
        if (isB(orderInfo)) {
            return false;
        }
        // Without a valid 9-character print flag the answer is true. Otherwise any "1" among the
        // first four flags makes it false; "000100000" gives false, and "000010000" gives true.
        String[] printFlag = getPrintFlag(orderInfo);
        if (printFlag == null) {
            return true;
        }
        boolean yes = true;
        for (int j=0;j<4;j++) {
            if ("1".equals(printFlag[j])) {
                yes = false;
                break;
            }
        }
        return yes;
    }

    /**
     * 新模板下是否需要打印备注段（逆向物流、生鲜、大闸蟹、重货、易碎、打印标识、签回单、B单或有备注内容）
     * @param orderInfo
     */
    public static boolean hasRemake(PrintPickupBean orderInfo){
        // Applies only to new-template bills whose template list contains 0 but not 4. Any other
        // bill, or a null one, answers false.
        if(orderInfo != null && orderInfo.isWhetherToNewTemplate() && orderInfo.getTemplateList() != null &&
                !orderInfo.getTemplateList().contains(4) && orderInfo.getTemplateList().contains(0)) {
            // Any listed feature forces the remark section. When none applies, the section appears
            // only if getMsg returns text.
            if (isReverseLogistics(orderInfo) || isFresh(orderInfo) || isHairyCrabs(orderInfo) || isHeavyCargo(orderInfo) || isFragile(orderInfo) || isPrintFlag(orderInfo) || !StringUtil.isEmpty(getSignedBackWaybillNo(orderInfo)) || isB(orderInfo)){
                return true;
            } else {
                return !StringUtil.isEmpty(getMsg(orderInfo));
            }
        }
        return false;
    }

    /**
     * 获取某种服务或功能 具体备注内容
     */
    public static String getMsg(PrintPickupBean bean) {

        StringBuffer sb = new StringBuffer();
        // 改单补打
        boolean flag = bean.getOrderType() == 60;
        if (flag) {
            sb.append(TemplateFactory.getContext().getString(R.string.print_chang_bill_and_reprint));
        }
        // 签回单
        List<PrintAddServiceVoReq> addServiceDetail = bean.getAddServiceDetail();
        if (addServiceDetail != null && !addServiceDetail.isEmpty()) {
            int length = bean.getAddServiceDetail().size();
            for (int j = 0; j < length; j++) {
                PrintAddServiceVoReq vo = bean.getAddServiceDetail().get(j);
                // Unlike setAddService, this loop does not stop at the first match, so every
                // code-8 IN03 service adds its items.
                if ("8".equals(vo.getFeeCode()) && "IN03".equals(vo.getServiceType())) {
                    String attribute3 = vo.getAttribute3();
                    if (!StringUtil.isEmpty(attribute3)) {
                        if (attribute3.contains("1")) {
                            sb.append(",");
                            sb.append(TemplateFactory.getContext().getString(R.string.print_signed_back_signature));
                        }
                        if (attribute3.contains("2")) {
                            sb.append(",");
                            sb.append(TemplateFactory.getContext().getString(R.string.print_signed_back_stamp));
                        }
                        if (attribute3.contains("3")) {
                            sb.append(",");
                            sb.append(TemplateFactory.getContext().getString(R.string.print_signed_back_identity_id));
                        }
                        if (attribute3.contains("4")) {
                            sb.append(",");
                            sb.append(TemplateFactory.getContext().getString(R.string.print_signed_back_identity_copies));
                        }
                    }
                }
            }
        }
        // 收件人接收短信
        List<String> types = bean.getType();
        boolean isNeedSMS = false;
        if (types != null) {
            for (String type : types) {
                isNeedSMS |= "MSG".equals(type);
            }
        }
        if (isNeedSMS) {
            sb.append(",");
            sb.append("MSG");
        }
        return sb.toString();
    }

    /**
     * 判断是否是生鲜
     */
    public static boolean isFresh(PrintPickupBean bean) {

        // Counts as fresh when the product type is "P1", ignoring case, or the package name equals
        // the fresh_text resource, ignoring case.
        boolean fresh = "P1".equalsIgnoreCase(bean.getProductType()) || TemplateFactory.getContext().getString(R.string.fresh_text).equalsIgnoreCase(bean.getPkgName());
        return fresh;
    }

    /**
     * 重货（实重 >= 20）
     * @param bean
     */
    public static boolean isHeavyCargo(PrintPickupBean bean) {
        BigDecimal realWeight = bean.getRealWeight();
        // A real weight of 20.0 or more counts as heavy. A weight of 19.99 does not, and neither
        // does a null weight.
        return realWeight != null && realWeight.doubleValue() >= 20.0;
    }

    /**
     * 是否是大闸蟹
     */
    public static boolean isHairyCrabs(PrintPickupBean bean) {

        // Counts as hairy crab when the product type is "P2", ignoring case, or the package name
        // equals the fresh_text resource, ignoring case.
        boolean result = "P2".equalsIgnoreCase(bean.getProductType()) || TemplateFactory.getContext().getString(R.string.fresh_text).equalsIgnoreCase(bean.getPkgName());
        return result;
    }

    /**
     * 是否逆向物流
     */
    public static boolean isReverseLogistics(PrintPickupBean bean) {
        int type = bean.getOrderType();
        // Order types 31 and 33 count as reverse logistics.
        return type == 31 || type == 33;
    }

    /**
     * 是否易碎品
     */
    public static boolean isFragile(PrintPickupBean bean) {

        Map<String, String> mapp = new HashMap<>();
        List<PrintAddServiceVoReq> addServiceVoReqList = bean.getAddServiceDetail();
        if (addServiceVoReqList != null && !addServiceVoReqList.isEmpty()) {
            // Counts as fragile when PrintUtil.addServiceDetail2Map gives a non-empty value for
            // code "90", or the package name equals fragile_text, ignoring case. With no services,
            // the lookup map stays empty.
            mapp = PrintUtil.addServiceDetail2Map(addServiceVoReqList);
        }
        return !StringUtil.isEmpty(mapp.get("90")) || TemplateFactory.getContext().getString(R.string.fragile_text).equalsIgnoreCase(bean.getPkgName());
    }

    /**
     * 是否校榜件
     */
    public static boolean isXBFlag(PrintPickupBean bean) {

        PrintGisResult gisResult = bean.getGisResult();
        if (gisResult == null) {
            return false;
        }
        // Only the value "1" marks it. Missing GIS data answers false.
        String xbFlag = gisResult.getXbFlag();
        return "1".equals(xbFlag);
    }

    /**
     * 前5位打印标识中是否有为1的
     */
    public static boolean isPrintFlag(PrintPickupBean bean) {

        boolean result = false;
        String[] flag = getPrintFlag(bean);
        if (flag == null) {
            return result;
        }
        // Looks for any "1" in the first five flags. The loop does not stop early, but the result
        // is the same. getPrintFlag returns either null or exactly 9 entries, so index 4 is in
        // range.
        int length = 5;
        for(int j=0;j<length;j++) {
            if ("1".equals(flag[j])){
                result = true;
            }
        }
        return result;
    }

    public static String[] getPrintFlag(PrintPickupBean bean) {
        PrintGisResult gisResult = bean.getGisResult();
        if (gisResult == null) {
            return null;
        }
        String printFlag = gisResult.getPrintFlag();
        String[] printFlagArr = null;
        // Splits the flag into one-character strings and keeps them only when there are exactly 9.
        // For example, "100000000" gives ["1","0",…,"0"]. A flag of 8 or 10 characters, an empty
        // flag, or missing GIS data gives null.
        if (!StringUtil.isEmpty(printFlag)) {
            printFlagArr = new String[printFlag.length()];
            for (int j = 0; j < printFlag.length(); j++) {
                printFlagArr[j] = printFlag.substring(j, j + 1);
            }
            if (printFlagArr.length != 9) {
                printFlagArr = null;
            }
        }
        return printFlagArr;
    }

    /**
     * 打印子单与母单
     * @param bean
     */
    public static boolean isChildAndMom(PrintPickupBean bean) {
        // True when the bean has at least one sub-waybill number.
        return bean.getSubWaybillNos() != null && !bean.getSubWaybillNos().isEmpty();
    }

    /**
     * 获取签回单运单号
     */
    public static String getSignedBackWaybillNo(PrintPickupBean bean) {

        String waybillNo = "";
        List<PrintAddServiceVoReq> addServices = bean.getAddServiceDetail();
        if (addServices != null && !bean.getAddServiceDetail().isEmpty()) {
            int length = bean.getAddServiceDetail().size();
            // Every matching code-8 IN03 service is visited, and the last one decides. The bean's
            // own signed-back number, when non-empty, is preferred over the service's attribute1.
            for (int j = 0; j < length; j++) {
                PrintAddServiceVoReq vo = bean.getAddServiceDetail().get(j);
                if ("8".equals(vo.getFeeCode()) && "IN03".equals(vo.getServiceType())) {
                    if (StringUtil.isEmpty(bean.getSignedBackWaybillNo())) {
                        waybillNo = vo.getAttribute1();
                    } else {
                        waybillNo = bean.getSignedBackWaybillNo();
                    }
                }
            }
        }
        return waybillNo;
    }

    /**
     * 是否是A单（shippingMark为A）
     */
    public static boolean isA(PrintPickupBean bean) {
        // True for shipping mark "A", ignoring case.
        return "A".equalsIgnoreCase(bean.getShippingMark());
    }

    /**
     * 是否是B单（shippingMark为B）
     */
    public static boolean isB(PrintPickupBean bean) {
        // True for shipping mark "B", ignoring case. meetOnlyPictures and hasRemake both treat B
        // bills as needing remark space.
        return "B".equalsIgnoreCase(bean.getShippingMark());
    }
}
