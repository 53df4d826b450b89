/*
 * Builds the printer command text for one copy of a desk waybill in the addition layout. The head,
 * body and end command lists are joined into a template, and a key-value map of values is then
 * substituted into it. assemblyCommand first lets TemplateData format the waybill numbers, weight,
 * fee and account, then takes its map and has the private setters add pagination, sender details,
 * address, content lines, copy marker, stickers and signed-back text. The mother/son flag,
 * signed-back flag and current son index held by the superclass decide which keys are written and
 * their values.
 */
package com.sf.leafnet.print.template.desk;

import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.template.PrintUtil;
import com.sf.leafnet.print.template.StringUtil;
import com.sf.leafnet.print.template.TemplateData;
import com.sf.leafnet.print.template.TemplateFactory;
import com.sf.leafnet.print.template.bean.PrintAddServiceVoReq;
import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desk template variant whose only override is assemblyCommand; most labels come from Android
 * string resources read through TemplateFactory's context, so that context must be available
 * whenever a command is built.
 */
public class DeskAdditionTemplate extends DeskTopTemplate {

    /**
     * Passes every argument unchanged to DeskTopTemplate, which holds them as the mPickupBean,
     * flag, index and command-list fields read below.
     */
    public DeskAdditionTemplate(PrintPickupBean mPickupBean, boolean mIsMomWaybill, boolean mIsSignedBack,
                                int mCurrSonIndex, List<String> headTemplateCommand,
                                List<String> templateCommand, List<String> endTemplateCommand) {
        super(mPickupBean, mIsMomWaybill, mIsSignedBack, mCurrSonIndex,headTemplateCommand,
                templateCommand,endTemplateCommand);
    }


    /**
     * Steps run in a fixed order: TemplateData's setters run before getTemplateMap so the map
     * already holds their entries, then the local setters add more keys, and only the finished map
     * is substituted into the template.
     */
    @Override
    protected String assemblyCommand() {
        List<String> printList = new ArrayList<>();
        // Head and end command lists are optional and skipped when null or empty, but
        // templateCommand is always added, so it must not be null.
        if (headTemplateCommand != null && headTemplateCommand.size() > 0) {
            printList.addAll(headTemplateCommand);
        }
        printList.addAll(templateCommand);
        if (endTemplateCommand != null && endTemplateCommand.size() > 0) {
            printList.addAll(endTemplateCommand);
        }
        // The empty final element makes the newline join end with a separator after the last real
        // command line.
        printList.add("");
        String template = StringUtil.join(printList,"\n");

        TemplateData templateData = new TemplateData();

        //对运单号进行格式化
        templateData.setMomWaybillNoForFormat(mPickupBean,mIsSignedBack);
        //根据主子单设置运单号
        templateData.setSonOrMomWaybillNoForFormat(mPickupBean,mIsMomWaybill,
                mIsSignedBack,mCurrSonIndex);

        // Son-waybill numbers are formatted only for son copies; a mother copy gets just the
        // mother and mother-or-son numbers set above.
        if (!mIsMomWaybill) {
            //设置子单号
            templateData.setSonWaybillNoForFormat(mPickupBean,mCurrSonIndex);
        }

        //设置包裹重量
        templateData.setPkgWeight(mPickupBean);

        templateData.setTotalFee(mPickupBean);

        templateData.setAccountId(mIsSignedBack);

        // The rest of the method writes into this map, so every key set below is available to
        // formatFromMap at the end.
        Map<String,Object> templateMap = templateData.getTemplateMap();

        setMomBillnumberMarginTop(templateMap,mIsMomWaybill);

        // A null son list counts as zero sons, which makes the pagination denominator 1.
        int subWaybillCount = mPickupBean.getSubWaybillNos() == null ? 0 : mPickupBean.getSubWaybillNos().size();

        //设置分页信息
        setPagination(templateMap,mIsMomWaybill,mIsSignedBack,subWaybillCount,mCurrSonIndex);

        setDeliveryContact(templateMap,mPickupBean);

        setDeliveryPhone(templateMap,mPickupBean);

        setDeliveryCompany(templateMap,mPickupBean);

        setAddrs(templateMap,mPickupBean);

        setContents(templateMap,mPickupBean);

        setWaybillConsign(templateMap,mPickupBean);

        setImgCollect(templateMap);

        // The sticker row is placed at y 205 when TemplateData.meetOnlyPictures holds, and at y
        // 565 otherwise; x starts at 150 in both cases.
        if(TemplateData.meetOnlyPictures(mPickupBean)){
            setSticker(templateMap, mPickupBean, 150, 205);
        }else {
            setSticker(templateMap, mPickupBean, 150, 565);
        }

        setFirePropagandaFlag(templateMap,mPickupBean);

        setInternationalization(templateMap);

        setSignedBackMsg(templateMap,mPickupBean,mIsSignedBack);

        // Fills the joined template from the map; a key that was never put (for example
        // firepropagandaflag when its flag is false) is absent from the map.
        return StringUtil.formatFromMap(templateMap,template);
    }

    //新模板的联数标记
    private void setWaybillConsign(Map<String, Object> templateMap, PrintPickupBean mPickupBean) {
        // Writes the "count" key only for the new template; old-template copies get no count entry
        // at all.
        if(!mPickupBean.isWhetherToNewTemplate() ){
            return;
        }
        List<Integer> templateList = mPickupBean.getTemplateList();
        // With the new template flag set, templateList must be non-null, because contains is
        // called on it directly.
        int leftDenominator = 2;
        int rightDenominator = 2;
        // Both parts drop to 1 when the list has no 0 entry, so the marker reads "1/1"; otherwise
        // it stays "2/2".
        if(! templateList.contains(0)){
            leftDenominator = 1;
            rightDenominator = 1;
        }
        templateMap.put("count",leftDenominator+"/"+rightDenominator);
    }

    /**
     * Stores one fixed embedded graphic command under imgflagSend for every copy, regardless of
     * the bean.
     */
    private void setImgCollect(Map<String, Object> templateMap) {
        String img = "^GFA,448,448,8,:Z64:eJxNkT2OgzAUhAeMQmMlLcVquQLlFislR+EIKVOF7M3o9ho+AqULi7czL4Es8vhDsv1+5gHBZujrLTszeiHMWsCJStQH9fWS/kfqQOlOAKoHfAseY9ZR0qUjsIgRuAEDOuAb3DuP0mFozSzFnWPLDKkRB6TDzks7WUk15nqylVmYdoWzsifDb3K2P9nZ4+4s+HTe0Ig982TyRC4eh7W9ecG5RNSseFojuxhxPb7ZsBiR9fp5ZAei+tG7Tn2ysUF9VwVX+VBlvpZFSdW+fNp8233cfN18lu/Lvzlsc8HZivM5tz+9f1Ti:555f";

        templateMap.put("imgflagSend",img);
    }

    /**
     * 设置分页信息
     * @param templateMap 命令模板
     * @param mIsMomWaybill 是否母单
     * @param mIsSignedBack 是否签返单
     * @param subWaybillCount 子单数量
     * @param currSonIndex 当前子单索引
     */
    private void  setPagination(Map<String,Object> templateMap,boolean mIsMomWaybill,
                                       boolean mIsSignedBack,int subWaybillCount,int currSonIndex) {
        // Numerator and denominator count the mother copy as page 1 and son copies after it. With
        // 2 son numbers, the mother shows "1/3" when currSonIndex is 0, and son index 0 shows
        // "2/3" because of the +2 below.
        if (mIsMomWaybill) {
            if(mIsSignedBack) {
                // A signed-back copy is always printed as a single page, whatever the son count.
                templateMap.put("pagination","1/1");
            }else{
                templateMap.put("pagination",(currSonIndex + 1) + "/" + (subWaybillCount + 1));
            }
        } else {
            // Son index 1 with 2 son numbers gives "3/3", so the last son lands on the
            // denominator.
            templateMap.put("pagination",(currSonIndex + 2) + "/" + (subWaybillCount + 1));
        }

    }

    /**
     * 设置母单号的上边距离
     * @param templateMap 命令模板
     * @param mIsMomWaybill 是否母单
     */
    private void setMomBillnumberMarginTop(Map<String,Object> templateMap,boolean mIsMomWaybill) {
        // The mother copy gets 135 and any other copy gets 170 for this key.
        templateMap.put("momBillnumberFormatMarginTop",mIsMomWaybill?135:170);
    }

    /**
     * When the contact is empty, no senderName key is written; for a Gproject bean the name goes
     * through hidePrintUserNameToStar before printing.
     */
    private void setDeliveryContact(Map<String,Object> map, PrintPickupBean printPickupBean) {
        String deliveryContact = printPickupBean.getDeliveryContact();
        if (!StringUtil.isEmpty(deliveryContact)) {
            boolean isGproject = TemplateData.isGproject(printPickupBean);
            map.put("senderName",isGproject ? StringUtil.hidePrintUserNameToStar(printPickupBean, deliveryContact) : deliveryContact);
        }
    }

    /**
     * The landline number is preferred and the mobile number is used only when the landline is
     * empty; if both are empty, senderTel is not set.
     */
    private void setDeliveryPhone(Map<String,Object> map, PrintPickupBean printPickupBean) {
        String deliveryPhone = printPickupBean.getDeliveryTel();
        if (StringUtil.isEmpty(deliveryPhone)) {
            deliveryPhone = printPickupBean.getDeliveryMobile();
        }
        if (StringUtil.isEmpty(deliveryPhone))return;
        boolean isGproject = TemplateData.isGproject(printPickupBean);
        String[] printFlag = TemplateData.getPrintFlag(printPickupBean);
        // Reads the second element of the print-flag array, so a non-null array needs at least two
        // entries. Only the value "1" counts as permission to show the full number.
        boolean isShowCompletePhone = printFlag != null && "1".equals(printFlag[1]);
        // The full number is printed only for a non-Gproject bean whose flag is "1"; every other
        // case goes through hidePrintMobileToStar.
        map.put("senderTel",isGproject || !isShowCompletePhone ? StringUtil.hidePrintMobileToStar(printPickupBean, deliveryPhone) : deliveryPhone);
    }

    /**
     * Unlike the other setters this one is public and tolerates a null map or bean by returning
     * without changes.
     */
    public void setDeliveryCompany(Map<String,Object> map, PrintPickupBean printPickupBean) {
        if (map == null || printPickupBean == null) return;
        String senderCompany = printPickupBean.getDeliveryCompany();
        if (!StringUtil.isEmpty(senderCompany)) {
            // Only a non-empty company is shortened (limit argument 18); an empty or null value is
            // still put under senderCompany as it came.
            senderCompany = TemplateData.getCompanyShortName(senderCompany, 18);
        }
        map.put("senderCompany",senderCompany);
    }

    private void setAddrs(Map<String,Object> map, PrintPickupBean printPickupBean) {
        String addrs = printPickupBean.getDeliveryAddr();

        // Gproject beans get their address passed through hidePrintSecretAddressToStar before it
        // is split into lines.
        boolean isGproject = TemplateData.isGproject(mPickupBean);
        if (isGproject) {
            addrs = StringUtil.hidePrintSecretAddressToStar(printPickupBean, addrs);
        }
        // The address is split with the arguments 2 and 18, and the resulting lines are laid out
        // by deskDynamicLoading with the fixed position numbers shown, producing the single
        // "addrs" value.
        List<String> addrsList = StringUtil.stringToList(addrs, 2, 18);
        map.put("addrs",TemplateData.deskDynamicLoading(addrsList, 250, 28, 140, 28, 320));
    }

    /**
     * Concatenates three blocks in a fixed order: item line, remarks, then added services. Empty
     * or null blocks are skipped, and the combined lines are laid out as one "contentRemak" value.
     */
    private void setContents(Map<String, Object> map, PrintPickupBean printBean) {
        if (map == null || printBean == null) return;
        List<String> list = new ArrayList<>();
        List<String> waybillConsignAndNumber = getWaybillConsignAndNumber(printBean);
        List<String> remarks = getRemarks(printBean);
        List<String> addedService = getAddedService(printBean);
        if (waybillConsignAndNumber != null && !waybillConsignAndNumber.isEmpty()) {
            list.addAll(waybillConsignAndNumber);
        }
        if (remarks != null && !remarks.isEmpty()) {
            list.addAll(remarks);
        }
        if (addedService != null && !addedService.isEmpty()) {
            list.addAll(addedService);
        }

        // All content lines share one deskDynamicLoading call, so the three blocks print as one
        // continuous area rather than three fixed ones.
        String content = TemplateData.deskDynamicLoading(list, 330, 25, 140, 24, 480);

        map.put("contentRemak", content);
    }

    /**
     * Returns the item-description line as a list, split with the arguments 2 and 20, prefixed by
     * the print_mail_carrier_text2 label.
     */
    private List<String> getWaybillConsignAndNumber(PrintPickupBean printBean) {
        String waybillConsignAndNumber = "";

        //物品详情 逆向物流取 cargoPkgContent，正向取 pkgName
        String cargoPkgContent = "";
        // Only reverse-logistics beans read cargoPkgContent; for others it stays empty, so pkgName
        // is used.
        if (TemplateData.isReverseLogistics(printBean)) {
            cargoPkgContent = printBean.getCargoPkgContent();
        }

        // Reverse logistics still falls back to pkgName when cargoPkgContent is empty.
        String pkgName = StringUtil.isEmpty(cargoPkgContent) ? printBean.getPkgName() : cargoPkgContent;

        StringBuffer buffer = new StringBuffer();
        buffer.append(TemplateFactory.getContext().getString(R.string.print_mail_carrier_text2));
        waybillConsignAndNumber = buffer.append(pkgName).toString();
        return StringUtil.stringToList(waybillConsignAndNumber,2,20);
    }

    /**
     * 获取备注
     */
    private List<String> getRemarks(PrintPickupBean printBean) {
        // Remark text starts with the print_remarks label, and each later item is appended after a
        // comma. For a signed-back copy only the signature-type items are added; otherwise the
        // plain remark, change-bill note and MSG marker may be added.
        StringBuffer buffer = new StringBuffer();

        buffer.append(TemplateFactory.getContext().getString(R.string.print_remarks));

        //常规备注内容
        if (!StringUtil.isEmpty(printBean.getRemark()) && !mIsSignedBack) {
            buffer.append(printBean.getRemark());
        }

        //换单标识
        boolean isTransferOrder = printBean.getOrderType() == 60;
        // Order type 60 adds the change-bill-and-reprint text, but only on copies that are not
        // signed-back.
        if (isTransferOrder && !mIsSignedBack) {
            buffer.append(",");
            buffer.append(TemplateFactory.getContext().getString(R.string.print_chang_bill_and_reprint));
        }

        //签回单备注
        List<PrintAddServiceVoReq> addServiceDetail = printBean.getAddServiceDetail();
        // Signed-back requirements are read only on the signed-back copy, from add-service entries
        // whose fee code is "8" and service type "IN03".
        if (addServiceDetail != null && !addServiceDetail.isEmpty() && mIsSignedBack) {
            for (int j = 0; j < addServiceDetail.size(); j++) {
                PrintAddServiceVoReq printAddService = printBean.getAddServiceDetail().get(j);
                String feeCode = printAddService.getFeeCode();
                String serviceType = printAddService.getServiceType();
                // The attribute value is checked for each digit separately, so "13" appends both
                // the signature and the original-ID texts, in the fixed order 1 to 4, whatever
                // order the digits appear in.
                if ("8".equals(feeCode) && "IN03".equals(serviceType)) {
                    String attribute5 = printAddService.getAttribute3();
                    if (!StringUtil.isEmpty(attribute5)) {
                        if (attribute5.contains("1"))  { //签字
                            buffer.append(",");
                            buffer.append(TemplateFactory.getContext().getString(R.string.print_signed_back_signature));
                        }
                        if (attribute5.contains("2"))  { //盖章
                            buffer.append(",");
                            buffer.append(TemplateFactory.getContext().getString(R.string.print_signed_back_stamp));
                        }
                        if (attribute5.contains("3"))  { //原件身份证
                            buffer.append(",");
                            buffer.append(TemplateFactory.getContext().getString(R.string.print_signed_back_identity_id));
                        }
                        if (attribute5.contains("4"))  { //复印件身份证
                            buffer.append(",");
                            buffer.append(TemplateFactory.getContext().getString(R.string.print_signed_back_identity_copies));
                        }
                    }
                }
            }
        }

        //是否发送短信
        List<String> types = printBean.getType();
        boolean needSendMessage = false;
        // Any "MSG" entry in the type list sets the flag; duplicates change nothing because the
        // result is a logical OR.
        if (types != null) {
            for (String type : types) {
                needSendMessage = needSendMessage || "MSG".equals(type);
            }
        }
        // At most one ",MSG" is appended, and never on the signed-back copy.
        if (needSendMessage && !mIsSignedBack) {
            buffer.append(",");
            buffer.append("MSG");
        }
        // Remarks are split with the arguments 2 and 20, the same pair used for the item line.
        return StringUtil.stringToList(buffer.toString(),2,20);
    }

    private List<String> getAddedService(PrintPickupBean printPickupBean) {

        // Builds the added-services block: the print_additional label followed by every tag from
        // getAdditionItemTag.
        List<String> additionItemTag = getAdditionItemTag(printPickupBean);

        StringBuffer strAddWord = new StringBuffer();
        strAddWord.append(TemplateFactory.getContext().getString(R.string.print_additional));
        if(additionItemTag != null && !additionItemTag.isEmpty()) {
            for (int i = 0; i < additionItemTag.size(); i++) {
                // Tags are separated by a full-width semicolon, with none after the last.
                // Full-width and ASCII colons are stripped from each tag first, so tags "A:1" and
                // "B：2" become "A1；B2".
                if(i!=additionItemTag.size() - 1){
                    strAddWord.append(additionItemTag.get(i).replace("：","").replace(":", "") + "；");
                }else{
                    strAddWord.append(additionItemTag.get(i).replace("：","").replace(":", ""));
                }
            }
        }

        // This block is split with the arguments 5 and 20, unlike the 2 used for the item and
        // remark blocks.
        return StringUtil.stringToList(strAddWord.toString(),5,20);
    }

    private List<String> getAdditionItemTag(PrintPickupBean printPickupBean)  {

        // Returns an empty list for a null bean; a signed-back copy gets exactly one fixed tag,
        // and any other copy gets at most seven tags.
        List<String> additionItemTag = new ArrayList<>();

        if (printPickupBean == null) {
            return additionItemTag;
        }
        List<PrintAddServiceVoReq> addServiceDetail = printPickupBean.getAddServiceDetail();
        Map<String, String> addServiceMap = new HashMap<>();

        //将增值服务赋值给map集合
        if (addServiceDetail != null && !addServiceDetail.isEmpty() && !mIsSignedBack) {
            // The service map is only filled for non-signed-back copies with service details;
            // otherwise it stays empty, so every lookup below finds nothing.
            addServiceMap = PrintUtil.addServiceDetail2Map(addServiceDetail);
        }

        // Signed-back copies skip all fee tags and the coupon and carry only the fixed signed-back
        // tag.
        if (mIsSignedBack) {
            additionItemTag.add(TemplateFactory.getContext().getString(R.string.print_signed_back_waybillNo_fix));
            return additionItemTag;
        }

        // Codes 3, 12, 67 and 48 are added whenever present, with no count check; each value is
        // inserted into its resource format string.
        String declareValue = addServiceMap.get("3");
        if (!StringUtil.isEmpty(declareValue)) {
            additionItemTag.add(String.format(TemplateFactory.getContext().getString(R.string.print_insured_text),declareValue));
            addServiceMap.remove("3");
        }

        //内含增值服务
        String package_value = addServiceMap.get("12");
        if (!StringUtil.isEmpty(package_value)) {
            additionItemTag.add(String.format(TemplateFactory.getContext().getString(R.string.print_package_text),package_value));
            addServiceMap.remove("12");
        }

        //手提袋
        String handBag = addServiceMap.get("67");
        if (!StringUtil.isEmpty(handBag)) {
            additionItemTag.add(String.format(TemplateFactory.getContext().getString(R.string.print_custom_package_text),handBag));
            addServiceMap.remove("67");
        }

        //超长超重
        String longWeight = addServiceMap.get("48");
        if (!StringUtil.isEmpty(longWeight)) {
            additionItemTag.add(String.format(TemplateFactory.getContext().getString(R.string.print_long_weight_text),longWeight));
            addServiceMap.remove("48");
        }
        //获取普通优惠券面额
        BigDecimal couponsAmountNomal = printPickupBean.getCouponsAmount();
        //减免运费的面额非空判断，并赋值
        double couponsAmount = couponsAmountNomal != null ? couponsAmountNomal.doubleValue() : 0.00;
        // The coupon tag is added only for a positive amount; a null amount is treated as 0.00 and
        // adds nothing.
        if (couponsAmount > 0.0) {
            String AM = TemplateFactory.getContext().getString(R.string.print_preferential_cost_format2);
            String couponsAmountStr = String.format(AM,StringUtil.getDoubleToStr(couponsAmount));
            additionItemTag.add(couponsAmountStr);
        }

        // Before this point the list holds at most five tags. Each guarded code below adds one tag
        // only while fewer than seven exist, so the total never exceeds seven. With the four fixed
        // codes and a coupon present, codes 90 and 103 fill the list to seven and codes 199, 15,
        // 47, 49 and 14 are dropped.
        if (additionItemTag.size() < 7) {
            //易碎件
            String fragilePartsFee = addServiceMap.get("90");
            if (!StringUtil.isEmpty(fragilePartsFee)) {
                String format = TemplateFactory.getContext().getString(R.string.print_fragile_parts_fee2);
                additionItemTag.add(String.format(format, fragilePartsFee));
                addServiceMap.remove("90");
            }
        }

        if (additionItemTag.size() < 7) {
            //安装费
            String installFee = addServiceMap.get("103");
            if (!StringUtil.isEmpty(installFee)) {
                additionItemTag.add(String.format(TemplateFactory.getContext().getString(R.string.print_install_fee_text),installFee));
                addServiceMap.remove("103");
            }
        }

        if (additionItemTag.size() < 7) {
            //包装服务费
            String packageServiceFee = addServiceMap.get("199");
            if (!StringUtil.isEmpty(packageServiceFee)) {
                String format = TemplateFactory.getContext().getString(R.string.print_package_fee2);
                additionItemTag.add(String.format(format, packageServiceFee));
                addServiceMap.remove("199");
            }
        }
        if (additionItemTag.size() < 7) {
            //偏远增收费
            String remote_arEa_additional_money = addServiceMap.get("15");
            if (!StringUtil.isEmpty(remote_arEa_additional_money)) {
                additionItemTag.add(String.format(TemplateFactory.getContext().getString(R.string.print_remote_text),remote_arEa_additional_money));
                addServiceMap.remove("15");
            }
        }

        if (additionItemTag.size() < 7) {
            //生鲜服务
            String refresh_fee = addServiceMap.get("47");
            if (!StringUtil.isEmpty(refresh_fee)) {
                additionItemTag.add(String.format(TemplateFactory.getContext().getString(R.string.print_refresh_fee_text),refresh_fee));
                addServiceMap.remove("47");
            }
        }

        if (additionItemTag.size() < 7) {
            //节假日派送费
            String festival_fee = addServiceMap.get("49");
            if (!StringUtil.isEmpty(festival_fee)) {
                additionItemTag.add(String.format(TemplateFactory.getContext().getString(R.string.print_festival_fee_text),festival_fee));
                addServiceMap.remove("49");
            }
        }

        if (additionItemTag.size() < 7) {
            //燃油附加费
            String fuel_fee = addServiceMap.get("14");
            if (!StringUtil.isEmpty(fuel_fee)) {
                additionItemTag.add(String.format(TemplateFactory.getContext().getString(R.string.print_fuel_fee_text),fuel_fee));
                addServiceMap.remove("14");
            }
        }

        return additionItemTag;
    }

    /**
     * Collects candidate stickers in a fixed priority order (XB, fresh, hairy crabs, fragile,
     * heavy cargo, reverse logistics). Each one found moves the next x position right by 180, so
     * from x 150 the first three sit at 150, 330 and 510.
     */
    private void setSticker(Map<String, Object> map,PrintPickupBean printBean,int posX,int posY) {
        List<String> list = new ArrayList<>();
        // The XB sticker is placed 20 below posY, while the other stickers use posY as given.
        if(TemplateData.isXBFlag(printBean)){
            list.add("^FO" + (posX) + "," + (posY + 20) + "^GFA,1184,1184,16,:Z64:eJxtlDFyhDAMRe1xQekjcBM7R8kRUqZgEu/NyE04AiWFZ4n1kb3iJxR/9NjFSPoSzt2vdxFfznaBP0XCj/Am4SEygREuIhFcJfwCP/Z2yFPCJDL7xu4boUgGz6VzAsdVRG4u4GntUsFh63y8WMTvYC8sUVDuErYXSwHTeoW7FhCZi+EkORpuCWfiZLkVsFhuCVfiwzKSM+z3wLw5k7872gmWl6iMfgiXG6dZ/4rWtYSzclROyvCj3a7KGeimzk/l1kE//JZuKx/E+/+/j+f1vPG+k1jfz/llyp/r4/or9Yf6x/0N1H/2h/2L5C/7z/ORaX54vnj+Ks0nzS/Pd6D55/3g/UETr/2aNvd3/+x+lm7Ktb+5uNt+n5q+7P/wF0Nivg/m+4EaPtBjMOx7g0dljMcvMv0D6g==:6599^FS");
            posX += 180;
        }
        if(TemplateData.isFresh(printBean)){
            list.add("^FO" + (posX) + "," + posY + "^GFA,2760,2760,20,:Z64:eJyNlsHO2yAMgEFM5VKFaydVzSv8xx6q5VUq7QUq7dLDtPIme5OJR2Fv0GmX/PqrZtjGYGgOs5SEfIBtDLGjFIpeouplWZbQofGpxkc/LF1TO9De083MDZvw/qVhNMLJyYb80HfBnKfnd8FO+XkQ7MrmfUE69o1konRXI660jqW1L63DSq8traqlaNahehD6ziTnFyVV9SDYvnvK/qNgm/y8CGbyMwqmsw9BsPzCXXKSkSgrtw17a1wi2eF927C9uLPQrGPDNkIrixXWURx7dq5s9HkFobLPPkc/NOPwVS4XNj+2bLvJ6kUIJvXKbj67u6ns2wr7CgwCM3TjgIlQob59y9DuVnFgUQ4rDGXoGKwX/JBhhq91o9ow3+IrW+60VsnumYnt0PFK7PwfDGIsGOrr2fsKu2UWOp8lMylfwXolmxbKV4LplNg8NkJhLrGIrczSNc2c7IiZ5EKaaJ6C2VlpeMd9Y/YAnEIfBfulHLxiZmQ2qgmm6Vkw52+o/imYDeTGJJj5TckT1stM/0UT3obKFOZwF0woMbDkbcdQeWVnYHjKSF9heDAN5uTCkgwp6Y6qZc6tsJ8e5+azYdWndEslBGzks2bhEEOUjWRJkX7QnhUGB3mmcZYZHIoL6YPzvAP2QSka7DLTf+YSU2Ym/kAG9y1dKfYYGDBdmPMjBBULHLORthY3eUc67VMZmIbFkdkDC6aGoonfpMEzpKaoHG7yGzE4a27BL5C+NUP7ZLgon1XNV7eFjiTY5nLjaCqd78yy6KJAMP/KqGC1uZhS31rObhMRpbm2BmxFD8tOaGA5CkssF+ERC3krSq0qK40C8YCmNnppioQLm1zI0D1BuIit1W7pINuTDsaXBh7e3sGq+lRaw0qr9tZfnmthxbD49yk/K9VsVVN/gmr7JJgNrQ7UPTddJPSXN0lEf3m6/XnE1zE2TE13TrFVTEnPUuMitP0DlRXyXA==:463b^FS");
            posX += 180;
        }
        if (TemplateData.isHairyCrabs(printBean)) {
            list.add("^FO" + (posX) + "," + posY + "^GFA,2760,2760,20,:Z64:eJyNlr1u2zAQgKUKMBfD7OghkPoIHj248qv4ETxqMGwFGTLmDZpXodEhYx6hDDp0rLopgGr2jncUj7IDlEFM6iN1PB7vR1nmW+5sNm3OOTNB1SWrhuky+N+mCxUKK/qEbf1vnTBaoVqBCtIj7wTT3B8E23BfCtaE7aPA3E4HsMU4HTfR42g9ju7GUXljVo2jG5JzEzUw00louyshUfRCsLtJL+fXgs243wtWXKkHyrAORjB+CFPypUIiFq4StkpUorb0v3PUcOl1m4UDLPEO8RZ1q1t+C45xgT/wLVO1fBCQ6nLPLHiWCru7B+9r3cmwZrss//XyCoOv/bvhE0D/8/cjDJq/f2xkZ4de0ZzeLB0YJgpz8WxrLB3YswOyfdV2dEuwUWEavLu9vmadQrbyp4QL7oiZa1YgWzK7HzyrApujvMsNdvT7VuinczIf69dUrR1ZbnvP9NmSJ3g2oEsfqgdmn+G/OyLbVMoQQx37Ep27LuE+RnYsj2j7b3Af3tDItj+GPPuiL47d4guucH3R7pUbmKFtlLPACtcLljsDLHNsY/L+OkPmI2tkdx+wXWR4dxyP/8Vce8UUKEf+GNgi2zrHKcUw0z7/TVgB+a9bJ0w9dpDqmpQ9Qzf0CSvQcqcuZeTjCcvxNT1h+FqRspO3JhwvspzyNaVyZopW+I2DDbTzkk69ZM+e1Ycs2r6ibF3WgpVkkaoUbEOJWSeMLKKePmDBNzZkkeI1E77GzElGp/cWC+zEDI/4iRnXMW+KEAvvzF4Ee2P23Y6sOLO8M8ebj0FmJjJ1z/rZfWSPxFTXjHGunri+9YJx+dRDQ/rCWVSwaS1YTbavyzUlXsgEsw0GJAS1XnFcweNa4+1lPUY2qorlZq28v3TI/CyyHDfWVoeKtMPU633S6JD9d1hXwfpgeR0K1grXaYiFARM25d01md05f2jK2ZT1T478jXL7nM5Py/jpVq2YJYzi61btSWvUjpiRjB+sQGFBUhtbuRW1UNiWgi0mPbZQi2/Vblnjw35SQXs1ENNRwSg6Fv7FjdFmHMVPnihllCy+fcZPHqlpEBM/guJ4I5gyqQzxEKaoke9WEmXeT/P0m9D7ZJW86qPfR7ls6Gt2wsAphbR/RMJT3Q==:d643^FS");
            posX += 180;
        }
        if(TemplateData.isFragile(printBean)){
            list.add("^FO" + (posX) + "," + posY + "^GFA,2760,2760,20,:Z64:eJyFlj2OozAUgM2yCk00bJkigjlCyhTRcBWOQDkFUjiaj8LegJJihNf2+7VjZZFinM/4/dl+fsbEp3KryR/nnM1Qf5j+J//M/4b0wyYIq/eEDbH9Shh80SwK1WBHtSnW4ntW7IHvTrFvUi8CqzXveBU8LEpa7t25d+VeVxhtuFeQXFmxwOaD/hlfhIjoD8Wu2VuP3xU74XsKzW/Up83DSRXaEG0ir6wa6vQkFEHKJ2Uyhf+mTCJ2ie2Z2CwyLmT4c+FZ4IZfOrexIzdmjjVO2FZ/w1YFy8bYbn5xhx/ywCKrbXOkbPXMPPEvDPhd4TdLhw4za4GNHILATM6s6cGxGxvuFfRbDETC2iOyi7DF1I4ZhCrs2mcMR8q6uK/PHL7AHhkL23eOITolbDcU1D/E/Mkixovn3UtZF8yOR6bWrBH2GZn3vl2YwXJ4r3rY9Qn7CoGAGDN7FNgMByVhOxzpwCwy78YrWwvMwv7RzCx43jWjHGCJXTE4mnXcvGctC/0PC+bOKYsufKcshmnL2Mppkln4jxmUWciyjU1jEHT2S8YGStISe9Pb6shZe+AdoFjt3JYzQ/eHZs8DJxhhlIZlr5XZ+so4rf8qMDkLkoUVq9+xs6EzWGbLK+NrR855mSGK9mKWbt+xSRQyGw1nc76dVsOOMrPcMINPxtin3A6ixjhIeRxUeoOqXVhs76Fg4AvoRA5WbqMrGM5NCMxwEDvzSO2oNriIhCcVFnfR1DhwEbM/WEmTR+VN75S7uFOwpqGlBxHDLq6xqqiZlgV3wixulO/k0t2t7/gJ36oWkFKBO2p4Yiai5eL/KPQe3JOSR6SwZFX7yLlSlpIYKYKk/1CssakM9YeG4IEqr9fItOGLKq0JqxD4PpnqV8jf3UeKQnp5LVBbp6T9A/aB4to=:af63^FS");
            posX += 180;
        }
        if(TemplateData.isHeavyCargo(printBean)){
            list.add("^FO" + (posX) + "," + posY + "^GFA,2720,2720,20,:Z64:eJy1ljtuwzAMQGkIsJYiXjME9RUydgiSq+QIGTsUdY7mo/gIGTsEVa0PfyrVD4oSiCU/mR8pkkiAJKfwBpX4EMJSsekOp3eNXHyfZsXGqOe1xSk9lbLLX4xXwYZsyUnPY2mlwZfSHhl1N7TBBt1cd8QwKQA8Uu+ZegejxxobcsuherQsvFGXBoXKACxo+lEwDOYg2KEakzo3wYZP4a0xFDYL5q6yUR94kJINbRS7NNlOsSfxRNk12UWxbP2sWC8iQknRqqmts7LYFeR00zp1mk2kRkvgQxqVrAuBwsgBwRjCncJNgQ+BzlGc1gOy/Jlmxe4eykIM4f21sLhM29I/fsG2wEuKbFdsWsyFLHOJYw/55Et2qdimMFexc+Wj/wVbmiy5uMaeb7D5B8wRu60+/D8zy+9fWPQx/Dk+Xj+211rTc8X6L9kUcPda/y/ul+8Y7j+TdYEOUty7aY87zbYV2zYYXk3yHNVsX3xLdgG+6iTrKxbn7ynkvFhLYfLMxF+8cwTrWsy6wyxm3YkV6ylwlg1NmqV9P1t3+4Ni7bxg5RQr91g5SjHMp4tgmE/l5DAIOZFd1cpxGTTaEUFTPrVyvFULiKTM6Z6D4dRu1SCswVasmsaqfawaCU6llbUU1lyyeigvwyxYqd4miWCMXzhd6/mY3E5KdVW7wVDVjinpLRVba9E7v3wAhIs8SQ==:9c48^FS");
            posX += 180;
        }
        if(TemplateData.isReverseLogistics(printBean)){
            list.add("^FO" + (posX) + "," + posY + "^GFA,2760,2760,20,:Z64:eJzFljHO6yAMgEGRylK1a4eqeUfImKF6uUqO8I8dqr85Gu8mOULGDFX5DbbBppF+dXqWAuSDGEOwjTFJbJhNLSEEX6H2ZdpnPQyeQQ90CxTNqtiQyr+K4Yij/LhBO+wi2HHC+i7YleqLYDeefsrIznUDpsjdZZJjbvW5dc6ty0avy62iJWu2vljg606Q8U1JUX0Q7FzVsr8XbEf1l2AN1bNglmzwgtELd8mPGolIuVOsUyahnFK5V+wsShb8qldsJ7SyODE7C1o2KoYr8Jr5d5Ze9XJxwcwW+lejKVuw0qmS7EmsY8Oh8U2nNbN7PPRtGh83Ji36O7rDJbO0VQ/wrgnd48xsmMA58KTvaWz0FufvmrkZLEZnOjBrFmPpaEY70jbbNXvWzvA2rwM4etDs9ohsorUi+5OYJ0a/Q40beTPR1zUjH4p7/CFrgHXMPDI3XdDdP2UQ6ArzyJqwZGY+ZHaDwQn6b8wPFFUFg1+06n35nY3IGmBLxXIg/pXdNhhlhXI2NOuIcQKQjHKDYo6YE4wTSjzPJ2LgShVbU+ZSzL7si9ieHuPCv7VmbViXmg2B1SVdyfcfNiw1e5rkb5H3tBZwyyOzjhksl1n0tRSRZnS4mfaO45WjfxS5yDxJfC6y4JBRs+mdYRDUsRhD31bMPimGsV3ngL3oYTkJDSy9mInlS1jEgtbqBdPLLBAPULlxklOhcGKTCzlUdRROYlu5WxrI80kD57eGaXJ3MbCovubWYaNVesuV55ZZnljcffJlpUxb1JRLUGlfBXNe60i6V9WFgmlskAid0urLY3ptZ8XMACf/pVFyhWoYaAxC2w9n5Q8t:9fdf^FS");
        }
        // With no matching sticker, the "stickers" key is not written at all.
        if(list.isEmpty()){
            return;
        }
        // Only the first three collected stickers are emitted, each on its own line, so
        // lower-priority stickers drop out when more than three match.
        StringBuffer strTemp = new StringBuffer();

        //最多打印3个标签
        for (int i = 0; i < (list.size() > 3 ? 3 : list.size()); i++) {
            strTemp.append(list.get(i));
            strTemp.append("\n");
        }
        map.put("stickers",strTemp.toString());
    }

    /**
     * The firepropagandaflag key is written only when the bean's flag is set, with the
     * firepropaganda_text resource as its value.
     */
    private void setFirePropagandaFlag(Map<String, Object> templateMap, PrintPickupBean printBean) {
        if(printBean.isFirePropagandaFlag()){
            templateMap.put("firepropagandaflag", TemplateFactory.getContext().getString(R.string.firepropaganda_text));
        }
    }

    /**
     * 国际化版本
     */
    private void setInternationalization(Map<String, Object> map) {
        // Puts the localized weight and total-price labels under fixed keys, so the template text
        // itself holds no language-specific wording.
        map.put("billingWeightText", TemplateFactory.getContext().getString(R.string.print_billing_weight));
        map.put("actualWeightText", TemplateFactory.getContext().getString(R.string.print_actual_weight_2));
        map.put("totalPriceText", TemplateFactory.getContext().getString(R.string.print_total_price2));
    }

    /**
     * Writes nothing unless the bean has a signed-back waybill number, so copies without that
     * service get no signedbackmsg key.
     */
    private void setSignedBackMsg(Map<String, Object> map,PrintPickupBean printPickupBean,boolean isSignedBack) {
        String signedBackWaybillNo = TemplateData.getSignedBackWaybillNo(printPickupBean);
        if (StringUtil.isEmpty(signedBackWaybillNo)) return;
        // On the signed-back copy, the print_signed_back label is printed in size-50 text at
        // 470,430, and a 220 by 70 box with line width 1 is drawn at 460,420 around it.
        if (isSignedBack) {
            map.put("signedbackmsg","^FO470,430^A@N,50,50^FD" + TemplateFactory.getContext().getString(R.string.print_signed_back)+"^FS"
            );
            // signedbackbox is only set on this branch; for a non-signed-back copy the else branch
            // instead prints the signed-back waybill number in size-22 text at 140,485.
            map.put("signedbackbox","^FO460,420,0^GB220,70,1^FS");
        } else {
            //签回单收件人备注
            map.put("signedbackmsg","^FO140,485^A@N,22,22^FD" + String.format(TemplateFactory.getContext().getString(R.string.signedback_waybillno_text),signedBackWaybillNo)+"^FS");
        }
    }

}
