/*
 * Builds the printer command text for one stub layout of a pickup waybill from a PrintPickupBean
 * and the mother, signed-back and son-index settings held by the BaseTemplate fields. doPrinter
 * joins up to five sections, but in this class every section except dispatch returns null, so the
 * output is the dispatch block alone. assemblyCommandDispatch copies the dispatch command list and
 * splices in positioned TEXT lines for fee and service tags. It then fills the placeholders from a
 * map that getPrintMap builds by running the field setters in a fixed order. Many of those setters
 * are overridden here to pick map keys, font codes, margins and line splits for this layout.
 */
package com.sf.leafnet.print.template;

import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.template.bean.PrintAddServiceVoReq;
import com.sf.leafnet.print.template.bean.PrintPickupBean;
import com.tencent.mars.xlog.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SpStubTemplate extends BaseTemplate {
    public SpStubTemplate(PrintPickupBean pickupBean,
                          boolean isMomWaybill, boolean isSignedBack, int currSonIndex) {
        super(pickupBean, isMomWaybill, isSignedBack, currSonIndex);
    }

    @Override
    protected List<String> getTemplateCommandsDispatch() {
        // Returns a fresh copy so that assemblyCommandDispatch can insert tag lines without
        // altering the shared constant list on every print.
        return new ArrayList<>(CommandUtil.COMMAND_SP_STUB_DISPATCH);
    }

    @Override
    public String doPrinter() {
        // Each section is appended only when non-null; begin, consignee, sender and end return
        // null in this class, so only the dispatch string reaches the buffer.
        StringBuilder buffer = new StringBuilder();
        List<String> begin = getTemplateCommandBegin();
        if (begin != null) {
            buffer.append(StringUtil.join(begin, "\n"));
        }

        String dispatch = assemblyCommandDispatch();
        if (dispatch != null) {
            buffer.append(dispatch);
        }

        String consignee = assemblyCommandConsignee();
        if (consignee != null) {
            buffer.append(consignee);
        }

        String sender = assemblyCommandSender();
        if (sender != null) {
            buffer.append(sender);
        }

        List<String> end = getTemplateCommandEnd();
        if (end != null) {
            buffer.append(StringUtil.join(end, "\n"));
        }


        return buffer.toString();
    }

    @Override
    protected String assemblyCommandDispatch() {
        List<String> commands = getTemplateCommandsDispatch();
        // The numbers are the tag grid: first column at x 152, rows from y 470 down to y 590, and
        // a second column at x 350.
        List<String> additionItemCoordinate = getAdditionItemCoordinate(mPickupBean,
                152,
                470,
                590,
                350);

        // Tag lines go in at the middle index of the command list; for example, a 10-line list
        // gets them before its sixth line.
        commands.addAll(commands.size() / 2, additionItemCoordinate);
        // An empty final element makes the newline join leave a line break after the last real
        // command.
        commands.add("");
        String source = StringUtil.join(commands, "\n");
        // The placeholders are filled from a map built with is6CK false, so getPrintMap takes its
        // non-6CK branch.
        return StringUtil.formatFromMap(getPrintMap(false), source);
    }

    @Override
    protected void setMomBillnumberMarginTop(Map<String, Object> printMap, boolean isMomWaybill) {
        // The mother's waybill number sits 20 units higher when printing the mother copy.
        printMap.put("momBillnumberFormatMarginTop", isMomWaybill ? 200 : 220);
    }

    @Override
    protected void setPagination(Map<String, Object> map, boolean isMomWaybill, boolean isSignedBack, int subWaybillCount, int currSonIndex) {
        // Mother copy: "1/1" when signed back, otherwise currSonIndex + 1 over subWaybillCount +
        // 1. For example, index 0 with 3 sub waybills gives "1/4".
        if (isMomWaybill) {
            if (isSignedBack){
                map.put("pagination", "1/1");
            } else {
                map.put("pagination", (currSonIndex + 1) + "/" + (subWaybillCount + 1));
            }
            map.put("paginationMarginLeft", 130);
            map.put("paginationMarginTop", 200);
        } else {
            // A son copy counts from 2 because page 1 is the mother; index 0 with 3 sub waybills
            // gives "2/4". When the total reaches 10 or more (9 or more sub waybills), the margin
            // moves from 130 to 120 so the longer text such as "2/10" still fits.
            map.put("pagination", (currSonIndex + 2) + "/" + (subWaybillCount + 1));
            int paginationMarginLeft = (subWaybillCount + 1) >= 10 ? 120 : 130;
            map.put("paginationMarginLeft", paginationMarginLeft);
            map.put("paginationMarginTop", 200);
        }
    }

    @Override
    protected void setDeliveryCompany(Map<String, Object> printMap, PrintPickupBean pickupBean) {
        if (printMap == null || pickupBean == null) {
            return;
        }

        // On this stub the delivery company goes in the sender slot. An empty value leaves the key
        // unset, and the template keeps its placeholder.
        String deliveryCompany = pickupBean.getDeliveryCompany();
        if (!StringUtil.isEmpty(deliveryCompany)) {
            printMap.put("senderCompany", deliveryCompany);
        }
    }

    @Override
    protected void setDeliveryAddr(Map<String, Object> printMap, PrintPickupBean pickupBean, boolean needHidePrintSecretInfo) {
        if (printMap == null || pickupBean == null) {
            return;
        }

        String deliveryAddr = pickupBean.getDeliveryAddr();
        if (!StringUtil.isEmpty(deliveryAddr)) {
            printMap.put("senderAddress", deliveryAddr);
            // Addresses longer than 23 characters get font code "55"; shorter ones get "24".
            if (deliveryAddr.length() > 23) {
                printMap.put("senderAddressFontSize1", "55");
            } else {
                printMap.put("senderAddressFontSize1", "24");
            }
        }
    }

    @Override
    protected void setPkgWeight(Map<String, Object> map, PrintPickupBean pickupBean) {
        if (map == null || pickupBean == null) {
            return;
        }

        // A null weight writes no "weight" key. Zero or negative values print as "0 KG"; positive
        // ones go through getThreeDoubleToStr before the unit is added.
        BigDecimal pkgWeight = pickupBean.getPkgWeight();
        if (pkgWeight != null) {
            double dWeight = pkgWeight.doubleValue();
            if (dWeight > 0) {
                map.put("weight", StringUtil.getThreeDoubleToStr(dWeight) + " KG");
            } else {
                map.put("weight", "0 KG");
            }
        }
    }

    @Override
    protected void setConsigneeCompany(Map<String, Object> map, PrintPickupBean pickupBean) {
        if (map == null || pickupBean == null) {
            return;
        }

        String consigneeCompany = pickupBean.getConsigneeCompany();
        if (!StringUtil.isEmpty(consigneeCompany)) {
            map.put("consigneeCompany", consigneeCompany);
        }
    }

    @Override
    protected void setConsigneeContact(Map<String, Object> map,
                                       PrintPickupBean pickupBean,
                                       boolean needHidePrintSecretInfo,
                                       boolean needHidePrintBigMallInfo) {
        // There is no null check on pickupBean here. The name is masked only when
        // needHidePrintSecretInfo is set, and an empty contact writes no key.
        String consigneeContact = pickupBean.getConsigneeContact();
        if (!StringUtil.isEmpty(consigneeContact)) {
            if (needHidePrintSecretInfo) {
                consigneeContact = StringUtil.hidePrintUserNameToStar(pickupBean, consigneeContact);
            }
            map.put("consigneeName", consigneeContact);
        }

    }

    @Override
    protected void setConsigneePhone(Map<String, Object> map,
                                     PrintPickupBean pickupBean,
                                     boolean needHidePrintSecretInfo,
                                     boolean needHidePrintBigMallInfo) {
        // The mobile number takes priority, and the landline is used only when the mobile is
        // empty. Whichever is chosen is passed to hidePrintMobileToStar whatever the flags are.
        String consigneePhone = pickupBean.getConsigneeMobile();
        if (StringUtil.isEmpty(consigneePhone)){
            consigneePhone = pickupBean.getConsigneeTel();
        }

        if (!StringUtil.isEmpty(consigneePhone)) {
            consigneePhone = StringUtil.hidePrintMobileToStar(pickupBean, consigneePhone);
            map.put("consigneeTel", consigneePhone);
        }

    }


    @Override
    protected void setConsigneeAddr(Map<String, Object> printMap, PrintPickupBean pickupBean, boolean isSecretInfo, boolean is6CK) {
        if (printMap == null || pickupBean == null) {
            return;
        }

        // The is6CK flag is passed on as the masking switch for the address.
        String consigneeAddress = getConsigneeAddrStr(pickupBean, is6CK);
        if (!StringUtil.isEmpty(consigneeAddress)) {
            printMap.put("consigneeAddress", consigneeAddress);
            // The same 23-character threshold and font codes as the sender address apply here.
            if (consigneeAddress.length() > 23) {
                printMap.put("consigneeAddressFontSize", "55");
            } else {
                printMap.put("consigneeAddressFontSize", "24");
            }
        }
    }

    /**
     * Returns the raw address, which may be null or empty, when it is empty or masking is off;
     * otherwise it returns the masked form.
     */
    private String getConsigneeAddrStr(PrintPickupBean pickupBean, boolean needHidePrintSecretInfo) {
        String consigneeAddress = pickupBean.getConsigneeAddr();
        if (!StringUtil.isEmpty(consigneeAddress)) {
            if (needHidePrintSecretInfo) {
                consigneeAddress = StringUtil.hidePrintSecretAddressToStar(pickupBean, consigneeAddress);
            }
        }
        return consigneeAddress;
    }

    @Override
    protected void setWaybillConsignAndNumber(Map<String, Object> printMap,
                                              PrintPickupBean pickupBean,
                                              boolean is6CK,
                                              int currSonIndex) {
        if (printMap == null || pickupBean == null) {
            return;
        }

        String product = pickupBean.getPkgName();
        String waybillConsignNumber = getPkgNumber(pickupBean);

        // The carrier text is a resource format string with the package name inserted as its
        // argument.
        String mailCarrier = TemplateFactory.getContext().getString(R.string.print_mail_carrier_text);
        String carrier = String.format(mailCarrier, product);

        // Vertical text: at most 5 lines of 5 characters each
        int line = (int) Math.ceil(carrier.length() / 5.0);
        if (line > 5) {
            line = 5;
            carrier = carrier.substring(0, 25);
        }

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < line; i++) {
            if (i > 0) {
                buffer.append("\n");
            }

            // Each line sits 30 units below the previous one, starting at y 470. The last line
            // takes whatever characters remain, so the 12-character example prints characters 0–5,
            // 5–10 and 10–12.
            int y = 470 + i * 30;
            int start = i * 5;
            int end =  start + 5;
            if (end > carrier.length()) {
                end = carrier.length();
            }

            buffer.append("TEXT 24 0 8 " + y + " " + carrier.substring(start, end));
        }
        printMap.put("waybillConsign", buffer.toString());
        printMap.put("waybillConsignNumber", waybillConsignNumber);
    }

    @Override
    protected String getPkgNumber(PrintPickupBean order) {
        // Returns "1" when the order is null or its package count is zero or negative.
        return String.valueOf((order != null && order.getPkgNumber() > 0) ? order.getPkgNumber() : 1);
    }


    @Override
    protected void setPkgFreight(Map<String, Object> map, PrintPickupBean pickupBean) {
        if (map == null || pickupBean == null) {
            return;
        }

        // Null freight writes no key. Zero or negative freight prints "0" through the freight
        // format; positive freight is formatted by getDoubleToStr.
        BigDecimal pkgFreight = pickupBean.getPkgFreight();
        if (pkgFreight != null) {
            double dFreight = pkgFreight.doubleValue();
            if (dFreight > 0) {
                map.put("freight",
                        String.format(TemplateFactory.getContext().getString(R.string.print_freight_2),
                                StringUtil.getDoubleToStr(dFreight)));
            } else {
                map.put("freight",
                        String.format(TemplateFactory.getContext().getString(R.string.print_freight_2), "0"));
            }
        }
    }

    /**
     * Left empty because this template chooses the product name font size in setProductName
     * instead.
     */
    @Override
    protected void setProductNameFontSize(Map<String, Object> map, PrintPickupBean pickupBean) {

    }

    /***
     * 获取增值服务标签类型列表
     */
    @Override
    protected List<String> getAdditionItemTag(PrintPickupBean orderVo) {
        // The order of additions matters: getAdditionItemCoordinate places tags in list order and
        // draws only the first 14.
        List<String> tagList = new ArrayList<>();
        if (orderVo == null) {
            return tagList;
        }
        double totalPrice = 0;
        String totalPriceUnit = "";
        // Destination fee and currency name are used only when the pay method is "2" and the task
        // type is "P". Every other combination uses totalFee with the yuan text.
        if (!"2".equals(mPickupBean.getPayMethod()) || !"P".equals(mPickupBean.getTaskType())) {
            totalPrice = mPickupBean.getTotalFee();
            totalPriceUnit = TemplateFactory.getContext().getString(R.string.print_yuan);
        } else {
            totalPrice = mPickupBean.getDestTotalFee();
            totalPriceUnit = mPickupBean.getDestCurrencyName();
        }

        // The negated comparison also turns NaN, as well as zero and negative values, into 0.
        if (!(totalPrice > 0)) {
            totalPrice = 0;
        }

        String totalPriceTag =
                String.format(TemplateFactory.getContext().getString(R.string.print_total_price),
                        StringUtil.getDoubleToStr(totalPrice)) + totalPriceUnit;
        tagList.add(totalPriceTag);
        // The freight tag is always added, showing 0 when the bean has no freight.
        double freight = 0;
        BigDecimal pkgFreight = mPickupBean.getPkgFreight();
        if (pkgFreight != null) {
            freight = pkgFreight.doubleValue();
        }
        String freightTag = String.format(TemplateFactory.getContext().getString(R.string.print_freight_2), StringUtil.getDoubleToStr(freight));
        tagList.add(freightTag);
        List<PrintAddServiceVoReq> addServiceDetail = orderVo.getAddServiceDetail();
        Map<String, String> addServiceMap = new HashMap<>();
        // Service codes are read only when details exist and the copy is not signed back. A
        // signed-back copy therefore shows none of the service tags below, only the fixed
        // signed-back line.
        if (addServiceDetail != null && !addServiceDetail.isEmpty() && !mIsSignedBack) {
            addServiceMap = PrintUtil.addServiceDetail2Map(addServiceDetail);
        }

        // Each known code is checked once and removed after its tag is added, leaving only
        // unhandled codes in the map.
        if (!StringUtil.isEmpty(addServiceMap.get("IN01"))) {
            String codService = TemplateFactory.getContext().getString(R.string.print_fee_collection_on_delivery_money2);
            tagList.add(String.format(codService, addServiceMap.get("IN01")));
            addServiceMap.remove("IN01");
        }

        if (!StringUtil.isEmpty(addServiceMap.get("3"))) {
            String insureText = TemplateFactory.getContext().getString(R.string.print_insured_text);
            tagList.add(String.format(insureText, addServiceMap.get("3")));
            addServiceMap.remove("3");
        }

        if (!StringUtil.isEmpty(addServiceMap.get("12"))) {
            String packageText = TemplateFactory.getContext().getString(R.string.print_package_text);
            tagList.add(String.format(packageText, addServiceMap.get("12")));
            addServiceMap.remove("12");
        }

        if (!StringUtil.isEmpty(addServiceMap.get("67"))) {
            String customPackageText = TemplateFactory.getContext().getString(R.string.print_custom_package_text);
            tagList.add(String.format(customPackageText, addServiceMap.get("67")));
            addServiceMap.remove("67");
        }

        if (!StringUtil.isEmpty(addServiceMap.get("48"))) {
            String longWeightText = TemplateFactory.getContext().getString(R.string.print_long_weight_text);
            tagList.add(String.format(longWeightText, addServiceMap.get("48")));
            addServiceMap.remove("48");
        }
        // The signed-back line sits between the service tags above and the coupon and surcharge
        // tags below, which fixes its slot in the grid.
        if (mIsSignedBack) {
            tagList.add(TemplateFactory.getContext().getString(R.string.print_signed_back_waybillNo_fix));
        }

        double couponsAmount = 0;
        BigDecimal amount = mPickupBean.getCouponsAmount();
        if (amount != null) {
            couponsAmount = amount.doubleValue();
        }
        // The coupon tag appears only for a positive amount; a null amount counts as 0.
        if (couponsAmount > 0) {
            String couponsAmountText = TemplateFactory.getContext().getString(R.string.print_preferential_cost_format2);
            tagList.add(String.format(couponsAmountText, StringUtil.getDoubleToStr(couponsAmount)));
        }

        if (!StringUtil.isEmpty(addServiceMap.get("90"))) {
            String fragileText = TemplateFactory.getContext().getString(R.string.print_fragile_parts_fee2);
            tagList.add(String.format(fragileText, addServiceMap.get("90")));
            addServiceMap.remove("90");
        }

        if (!StringUtil.isEmpty(addServiceMap.get("103"))) {
            String installText = TemplateFactory.getContext().getString(R.string.print_install_fee_text);
            tagList.add(String.format(installText, addServiceMap.get("103")));
            addServiceMap.remove("103");
        }

        if (!StringUtil.isEmpty(addServiceMap.get("199"))) {
            String packageText = TemplateFactory.getContext().getString(R.string.print_package_fee2);
            tagList.add(String.format(packageText, addServiceMap.get("199")));
            addServiceMap.remove("199");
        }

        if (!StringUtil.isEmpty(addServiceMap.get("15"))) {
            String remoteText = TemplateFactory.getContext().getString(R.string.print_remote_text);
            tagList.add(String.format(remoteText, addServiceMap.get("15")));
            addServiceMap.remove("15");
        }

        if (!StringUtil.isEmpty(addServiceMap.get("47"))) {
            String refreshFeeText = TemplateFactory.getContext().getString(R.string.print_refresh_fee_text);
            tagList.add(String.format(refreshFeeText, addServiceMap.get("47")));
            addServiceMap.remove("47");
        }

        if (!StringUtil.isEmpty(addServiceMap.get("49"))) {
            String festivalFeeText = TemplateFactory.getContext().getString(R.string.print_festival_fee_text);
            tagList.add(String.format(festivalFeeText, addServiceMap.get("49")));
            addServiceMap.remove("49");
        }

        if (!StringUtil.isEmpty(addServiceMap.get("14"))) {
            String fuelFeeText = TemplateFactory.getContext().getString(R.string.print_fuel_fee_text);
            tagList.add(String.format(fuelFeeText, addServiceMap.get("14")));
            addServiceMap.remove("14");
        }

        // Dimensions are added only when present and when TemplateData.isChildAndMom reports false
        // for the order.
        if ((!StringUtil.isEmpty(orderVo.getLengthWidthAndHeight())) && (!TemplateData.isChildAndMom(orderVo))) {
            tagList.add(String.format(TemplateFactory.getContext().getString(R.string.length_width_andheight), orderVo.getLengthWidthAndHeight()));
        }
        return tagList;
    }


    /**
     * 获取增值服务标签定位list
     *
     * @param orderVo
     * @param x0       第一列X坐标
     * @param startY   起始Y坐标
     * @param totalY   第一列累计Y坐标
     * @param startX1  第二列X坐标
     */
    private List<String> getAdditionItemCoordinate(PrintPickupBean orderVo, int x0, int startY, int totalY, int startX1) {
        // Tags fill the first column top-down at 20-unit steps, with y from 470 to 590, so 7 rows
        // fit. The eighth tag (y 610) moves to x 350 at y 470 and resets the row count to 1. The
        // remaining tags continue down the second column, whose 7 rows match the cap of 14.
        List<String> coordinateList = new ArrayList<>();
        List<String> tagList = getAdditionItemTag(orderVo);
        int rowForColumn0 = 0;
        int x = x0;
        int y = startY;
        // The cap of 14 equals the two columns' capacity, so no capped tag reaches a state where
        // neither branch adds it.
        int showTextNum = tagList.size() > 14 ? 14 : tagList.size();
        for (int i = 0; i < showTextNum; i++) {
            y = startY + rowForColumn0 * 20;
            // With these settings this branch runs for rows 0–6 in both columns, because the row
            // counter continues after the column switch.
            if (y <= totalY) {
                coordinateList.add("TEXT 55 0 " + x + " " + y + " " + tagList.get(i));
                rowForColumn0++;
            } else if (x < startX1) {
                x = startX1;
                y = startY;
                rowForColumn0 = 1;
                coordinateList.add("TEXT 55 0 " + x + " " + y + " " + tagList.get(i));
            }
        }
        return coordinateList;
    }

    protected void setCompleteTime(Map<String, Object> mPrintField, PrintPickupBean orderVo) {
        if (mPrintField != null) {
            try {
                // A missing or non-positive time is replaced with the current time and written
                // back into the bean, so later calls on the same bean print the same time.
                if (orderVo.getCompleteTime() <= 0) {
                    orderVo.setCompleteTime(System.currentTimeMillis());
                }

                // Task type "P" picks the collection-time text; every other type picks the
                // mailing-time text.
                String textFormat = "P".equals(mPickupBean.getTaskType()) ?
                        String.format(TemplateFactory.getContext().getString(R.string.print_collection_time_text),
                                DateUtil.getTime(orderVo.getCompleteTime(), DateUtil.getDateFormat1())) :
                        String.format(TemplateFactory.getContext().getString(R.string.print_mailing_time_text),
                                DateUtil.getTime(orderVo.getCompleteTime(), DateUtil.getDateFormat1()));

                mPrintField.put("now", textFormat);
            } catch (Exception e) {
                Log.e("SpStubTemplate", "exception: " + e);
            }

        }
    }


    /***
     *
     * 设置单据字段
     *
     * @param is6CK
     */
    private Map<String, Object> getPrintMap(boolean is6CK) {
        // A new map is built on each call. With no bean it stays empty, and the template
        // placeholders are left unfilled.
        Map<String, Object> mPrintField = new HashMap<>();
        if (mPickupBean != null) {
            setWaybillNo(mPrintField, mPickupBean);
            setWaybillNoForFormat(mPrintField, mPickupBean);
            setMomWaybillNoForFormat(mPrintField, mPickupBean, mIsSignedBack);
            setMomBillnumberMarginTop(mPrintField, mIsMomWaybill);
            setSonOrMomWaybillNoForFormat(mPrintField);
            // A null sub waybill list counts as 0, which makes the pagination total 1.
            int subWaybillCount = mPickupBean.getSubWaybillNos() == null ? 0 : mPickupBean.getSubWaybillNos().size();
            setPagination(mPrintField, mIsMomWaybill, mIsSignedBack, subWaybillCount, mCurrSonIndex);
            // Son waybill formatting is applied only to son copies.
            if (!mIsMomWaybill) {
                setSonWaybillNoForFormat(mPrintField, mPickupBean, mCurrSonIndex);
            }
            // The 6CK branch prints origin code and date with time. Otherwise the destination
            // code, date, reprint, SMS and font settings are set.
            if (is6CK) {
                setOriginCode(mPrintField, mPickupBean);
                setPrintDateAndTime(mPrintField, mIsSignedBack);
            } else {
                setDestDeptCodeAndDestTeamId(mPrintField, mPickupBean);
                setPrintDate(mPrintField, mIsSignedBack);
                setChangeBillReprint(mPrintField, mPickupBean);
                setIsNeedSendSMS(mPrintField, mPickupBean);
                setProductNameFontSize(mPrintField, mPickupBean);
            }

            setDeliveryAndConsigneeInfo(mPrintField, mPickupBean, is6CK);
            // The son index passed here is always 0; the override ignores it.
            setWaybillConsignAndNumber(mPrintField, mPickupBean, is6CK, 0);
            setCouponsAmout(mPrintField, mPickupBean);
            setCodService(mPrintField, mPickupBean, is6CK, mIsSignedBack);
            setProductName(mPrintField, mPickupBean);
            setPkgWeight(mPrintField, mPickupBean);
            setPkgFreight(mPrintField, mPickupBean);
            setTotalFee(mPrintField, mPickupBean);
            setPayMethod(mPrintField, mPickupBean);
            setAccountId(mPrintField, mIsSignedBack);
            setCompleteTime(mPrintField, mPickupBean);
            setMonthAccount(mPrintField, mPickupBean);
            setThirdDistrict(mPrintField, mPickupBean);
        }

        return mPrintField;
    }

    @Override
    protected void setAccountId(Map<String, Object> printMap, boolean isChangeBillReprint) {
        // getPrintMap passes mIsSignedBack as this flag, so signed-back copies get no account,
        // time-type or receiver labels.
        if (printMap == null || isChangeBillReprint) {
            return;
        }
        if (mPickupBean != null) {
            printMap.put("accountId", TemplateFactory.getAccountId());
            // Task type "P" gives the collection-time label and any other type gives the
            // mailing-time label, matching setCompleteTime.
            if ("P".equals(mPickupBean.getTaskType())) {
                printMap.put("timeType", TemplateFactory.getContext().getString(R.string.print_collection_time_text));
            } else {
                printMap.put("timeType", TemplateFactory.getContext().getString(R.string.print_mailing_time_text));
            }
            printMap.put("accountType", TemplateFactory.getContext().getString(R.string.print_receiver_text));
        }
    }

    @Override
    protected void setSignedBackWaybillNo(Map<String, Object> printField, PrintPickupBean order) {
        if (printField == null || order == null) {
            return;
        }
        if (StringUtil.isEmpty(order.getSignedBackWaybillNo())) {
            return;
        }
        // The resource text is split after its first two characters into two fields. The text must
        // be at least two characters long, or substring throws.
        String signedBack = TemplateFactory.getContext().getString(R.string.print_signed_back);
        printField.put("signedBack0", signedBack.substring(0, 2));
        printField.put("signedBack1", signedBack.substring(2));
    }

    @Override
    protected void setCodService(Map<String, Object> mPrintField, PrintPickupBean orderVo, boolean stubBills, boolean isChangeBillReprint) {
        // The COD amount is attribute1 of the "IN01" service; a missing service or an empty value
        // prints "0".
        Map<String, PrintAddServiceVoReq> mapService = PrintUtil.OrderServices2Map(orderVo.getAddServiceDetail());
        PrintAddServiceVoReq printAddServiceVoReq = mapService.get("IN01");
        String codService = (printAddServiceVoReq != null) ? printAddServiceVoReq.getAttribute1() : "";

        if (StringUtil.isEmpty(codService)) {
            mPrintField.put("codFee", String.format(TemplateFactory.getContext().getString(R.string.print_cod_fee_2), "0"));
        } else {
            mPrintField.put("codFee", String.format(TemplateFactory.getContext().getString(R.string.print_cod_fee_2), codService));
        }

    }

    @Override
    protected String setDestDeptCodeAndDestTeamId(Map<String, Object> printMap, PrintPickupBean pickupBean) {
        // The combined code from the base class picks the layout: up to 10 characters gives top
        // 315 with zoom 4; 11–15 gives top 325, zoom 3 and left 40; 16–20 gives top 335 with zoom
        // 2.
        String destCodeandTeamCode = super.setDestDeptCodeAndDestTeamId(printMap, pickupBean);
        printMap.put("destDeptCodeMarginLeft", "54");
        if (destCodeandTeamCode.length() <= 10) {
            printMap.put("destDeptCodeMarginTop", "315");
            printMap.put("destDeptCodeZoomIn", "4");
        } else if (destCodeandTeamCode.length() <= 15) {
            printMap.put("destDeptCodeMarginTop", "325");
            printMap.put("destDeptCodeZoomIn", "3");
            printMap.put("destDeptCodeMarginLeft", "40");
        } else if (destCodeandTeamCode.length() <= 20) {
            printMap.put("destDeptCodeMarginTop", "335");
            printMap.put("destDeptCodeZoomIn", "2");
        } else {
            // Codes over 20 characters are split into numbered keys "destDeptCode0",
            // "destDeptCode1" and so on, and the single "destDeptCode" field is blanked.
            List<String> splitRow = getSplitRows(destCodeandTeamCode, 2, 10);
            for (int i = 0; i < splitRow.size(); i++) {
                printMap.put("destDeptCode" + i, splitRow.get(i));
            }
            printMap.put("destDeptCode", "");
            printMap.put("destDeptCodeMarginTop", "315");
            printMap.put("destDeptCodeZoomIn", "2");
            printMap.put("destDeptCodeMarginTop", "422");
        }
        return destCodeandTeamCode;
    }

    @Override
    protected void setProductName(Map<String, Object> map, PrintPickupBean pickupBean) {
        if (map == null || pickupBean == null) {
            return;
        }

        // A null or empty product name becomes "", which goes through the short-name path with
        // font "24".
        String productName = StringUtil.isEmpty(getProductName(pickupBean)) ? "" : getProductName(pickupBean);
        // Names of up to 4 characters use font code "24"; longer ones use "55".
        if (productName.length() <= 4) {
            map.put("productNameFontSize", "24");
        } else {
            map.put("productNameFontSize", "55");
        }
        // Names longer than 8 characters are split after the seventh character; a 10-character
        // name gives parts of 7 and 3 characters. A name of exactly 8 characters still uses the
        // single "productName" key.
        if (productName.length() > 8) {
            String productName0 = productName.substring(0, 7);
            String productName1 = productName.substring(7);
            map.put("productName0", productName0);
            map.put("productName1", productName1);
        } else {
            map.put("productName", productName);
        }
    }

    @Override
    public int getPrintTemplateType() {
        // The fixed template type number this template reports.
        return 5;
    }

    @Override
    protected List<String> getTemplateCommandBegin() {
        // Null tells doPrinter to skip the begin section.
        return null;
    }

    @Override
    protected String assemblyCommandSender() {
        // Null tells doPrinter to skip the sender section.
        return null;
    }

    @Override
    protected String assemblyCommandConsignee() {
        // Null tells doPrinter to skip the consignee section.
        return null;
    }

    @Override
    protected List<String> getTemplateCommandsConsignee() {
        // Returns null because this template has no consignee command list.
        return null;
    }

    @Override
    protected List<String> getTemplateCommandSender() {
        // Returns null because this template has no sender command list.
        return null;
    }

    @Override
    protected List<String> getTemplateCommandEnd() {
        // Null tells doPrinter to skip the end section.
        return null;
    }
}
