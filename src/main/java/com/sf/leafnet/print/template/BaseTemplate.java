/*
 * Abstract base for label templates that turns one pickup record into printer command text.
 * doPrinter concatenates five pieces in a fixed order: begin lines, dispatch block, consignee
 * block, sender block and end lines, all supplied by the abstract hooks that subclasses implement.
 * The many protected setters read the pickup bean, together with the mom-waybill, signed-back and
 * son-index flags fixed at construction, and write display strings under fixed keys into a
 * caller-supplied Map for the subclass templates to use. Text comes from Android string resources
 * through TemplateFactory.getContext(), so that context must be available before any setter or
 * getResources() runs.
 */
package com.sf.leafnet.print.template;

import android.content.res.Resources;
import android.text.TextUtils;

import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.template.bean.PrintAddServiceVoReq;
import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 类描述 : 打印模板的基类
 */
abstract class BaseTemplate implements ITemplate {

    /**
     * Source record for every getter and for the setters that read the bean directly instead of
     * the passed-in parameter (destination code, team id, waybill numbers, privacy checks); a null
     * value makes those paths throw.
     */
    protected PrintPickupBean mPickupBean;
    /**
     * 是否是母单
     */
    protected boolean mIsMomWaybill;
    
    /**
     * When true, this label is the signed-back copy: the destination code uses the bean's
     * destination dept code first, waybill text takes the returned-waybill format, and the SMS,
     * third-district, self-send and self-pick setters write nothing.
     */
    protected boolean mIsSignedBack;
    /**
     * 父单以下，第几单
     */
    protected int mCurrSonIndex;

    /**
     * Stores the four values without checks; mCurrSonIndex is later passed to List.get on the
     * sub-waybill list, so it must lie within that list when the list is non-empty and this is not
     * the mom label.
     */
    public BaseTemplate(PrintPickupBean pickupBean, boolean isMomWaybill,
                        boolean isSignedBack, int currSonIndex) {
        mPickupBean = pickupBean;
        mIsMomWaybill = isMomWaybill;
        mIsSignedBack = isSignedBack;
        mCurrSonIndex = currSonIndex;
    }

    /**
     * <p>Title: doPrinter</p>
     * <p>功能描述: 组装单个运单的命令</p>
     *
     * @return : 组装后的命令
     */
    @Override
    public String doPrinter() {
        // Pieces are joined with "\n" and a null piece is skipped entirely, so a subclass can
        // return null from any hook to leave out that block.
        StringBuilder stringBuilder = new StringBuilder();

        List<String> beginCommand = getTemplateCommandBegin();
        if (beginCommand != null) {
            stringBuilder.append(StringUtil.join(beginCommand, "\n"));
            stringBuilder.append("\n");
        }

        // Order is fixed: dispatch, then consignee, then sender; swapping these calls changes the
        // order in which the blocks reach the printer.
        String dispatchCommand = assemblyCommandDispatch();
        if (dispatchCommand != null) {
            stringBuilder.append(dispatchCommand);
            stringBuilder.append("\n");
        }

        String consigneeCommand = assemblyCommandConsignee();
        if (consigneeCommand != null) {
            stringBuilder.append(consigneeCommand);
            stringBuilder.append("\n");
        }

        String senderCommand = assemblyCommandSender();
        if (senderCommand != null) {
            stringBuilder.append(senderCommand);
            stringBuilder.append("\n");
        }

        List<String> endCommand = getTemplateCommandEnd();
        if (endCommand != null) {
            stringBuilder.append(StringUtil.join(endCommand, "\n"));
        }
        // trim() removes the trailing separator left by the last non-null piece (and any leading
        // whitespace), and exactly one "\n" is appended, so the result always ends with a single
        // newline even when every hook returns null.
        return stringBuilder.toString().trim() + "\n";
    }

    /**
     * 设置目的网点码和片区号，返回目的网点码
     */
    protected String setDestDeptCodeAndDestTeamId(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        // Both values are computed from mPickupBean, not from the pickupBean argument, and are
        // written under "destDeptCode" and "destTeamId" even when empty.
        String dest = setDestDeptCode();
        valuesMap.put("destDeptCode", dest);
        String destTeamId = setDestTeamId();
        valuesMap.put("destTeamId", destTeamId);
        return dest;
    }

    /**
     * Chooses the destination code for the label. Signed-back copy: the bean's destination dept
     * code, else the destination city code. Otherwise: the team code (GIS teamZh, falling back to
     * the bean's dest dept code) replaces the city code only when StringUtil.getCityCodeString(GIS
     * dept) equals the city code. Example: city "X", getCityCodeString(dept) also "X", teamZh "XA"
     * gives "XA"; if they differ, "X" is returned.
     */
    protected String setDestDeptCode() {
        String destDeptCode = "";
        String destDeptCode2 = "";
        String teamZh = "";
        String deptZh = "";

        // May be null; the equals checks below are guarded by isEmpty, and a null or empty city
        // code ends in "".
        String destCityCode = mPickupBean.getDestCityCode();
        if (mPickupBean.getGisResult() != null) {
            // 取收件地的打印五段码[快件分拨所]
            teamZh = mPickupBean.getGisResult().getTeamZh();
        }

        if (mPickupBean.getGisResult() != null) {
            // 取收件地的打印五段码[快件分拨所]
            deptZh = mPickupBean.getGisResult().getDept();
        }

        // Read unconditionally, so an absent GIS result still leaves teamZh with the bean's
        // destination dept code as a fallback.
        destDeptCode2 = mPickupBean.getDestDeptCode();
        if (StringUtil.isEmpty(teamZh)) {
            teamZh = destDeptCode2;
        }

        // The signed-back branch ignores GIS data entirely and never returns the team code.
        if (mIsSignedBack) {
            if (!StringUtil.isEmpty(destDeptCode2)) {
                destDeptCode = destDeptCode2;
            } else {
                destDeptCode = destCityCode;
            }
        } else {
            // 目的城市与分拨所所属城市一致时，使用分拨所网点码
            if (!StringUtil.isEmpty(teamZh) && !StringUtil.isEmpty(destCityCode)
                    && destCityCode.equals(StringUtil.getCityCodeString(deptZh))) {
                destCityCode = teamZh;
            }
            if (!StringUtil.isEmpty(destCityCode)) {
                destDeptCode = destCityCode;
            } else {
                destDeptCode = "";
            }
        }
        return destDeptCode;
    }

    /**
     * Returns the team id printed beside the destination code, using the same city-match test as
     * setDestDeptCode but without the signed-back branch. When the test passes, the GIS teamNo is
     * preferred, then the bean's destTeamId; a blank result or a failed test gives "". Example:
     * city matches, GIS teamNo empty, bean destTeamId "07" gives "07".
     */
    protected String setDestTeamId() {
        String destDeptCode = "";
        String destDeptCode2 = "";
        String teamZh = "";
        String deptZh = "";
        String teamNo = "";

        String destCityCode = mPickupBean.getDestCityCode();
        if (mPickupBean.getGisResult() != null) {
            // 取收件地的打印五段码[快件分拨所]
            teamZh = mPickupBean.getGisResult().getTeamZh();
        }

        if (mPickupBean.getGisResult() != null) {
            // 取收件地的打印五段码[快件分拨所]
            deptZh = mPickupBean.getGisResult().getDept();
        }

        destDeptCode2 = mPickupBean.getDestDeptCode();
        if (StringUtil.isEmpty(teamZh)) {
            teamZh = destDeptCode2;
        }

        // 目的城市与分拨所所属城市一致时，才打印片区号
        if (!StringUtil.isEmpty(teamZh) && !StringUtil.isEmpty(destCityCode)
                && destCityCode.equals(StringUtil.getCityCodeString(deptZh))) {
            if (mPickupBean.getGisResult() != null && !StringUtil.isEmpty(mPickupBean.getGisResult().getTeamNo())) {
                teamNo = mPickupBean.getGisResult().getTeamNo();
            } else {
                teamNo = mPickupBean.getDestTeamId();
            }
            // isBlank rather than isEmpty here, so a whitespace-only team id is treated as absent.
            if (!StringUtil.isBlank(teamNo)) {
                destDeptCode = teamNo;
            }
        }

        return destDeptCode;
    }

    @Override
    public String getPrintDestDeptCodeOrGisResult() {
        // Recomputed on every call from the current bean state; nothing is cached.
        String destDeptCode = setDestDeptCode();
        return destDeptCode;
    }

    @Override
    public String getPrintDestTeamId() {
        return setDestTeamId();
    }

    /**
     * 获取地址编码
     */
    @Override
    public String getPrintAddrCode() {
        // Returns "" both when there is no GIS result and when its address code is empty, so
        // callers never get null from this path.
        if (mPickupBean.getGisResult() != null
                && !StringUtil.isEmpty(mPickupBean.getGisResult().getAddrCode())) {
            return mPickupBean.getGisResult().getAddrCode();
        } else {
            return "";
        }
    }

    /**
     * 运单号
     */
    protected void setWaybillNo(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        // Writes "billnumber" only for a non-empty waybill number; otherwise the key is left
        // untouched, keeping any earlier value.
        if (valuesMap == null) return;
        if (pickupBean == null) return;
        String waybillNo = pickupBean.getWaybillNo();
        if (!StringUtil.isEmpty(waybillNo)) {
            valuesMap.put("billnumber", waybillNo);
        }
    }

    /**
     * 运单号格式化
     */
    protected void setWaybillNoForFormat(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        if (valuesMap == null) return;
        if (pickupBean == null) return;
        String waybillNo = pickupBean.getWaybillNo();
        if (!StringUtil.isEmpty(waybillNo)) {
            // Formatting is delegated to StringUtil.formatBillNumber; the raw number stays under
            // "billnumber".
            String pBillnumberFormat = StringUtil.formatBillNumber(waybillNo);
            valuesMap.put("billnumberFormat", pBillnumberFormat);
        }
    }


    /**
     * 正单上添加标识
     */
    protected void setMomWaybillNoForFormat(Map<String, Object> valuesMap, PrintPickupBean pickupBean, boolean isSignedBack) {
        if (valuesMap == null) return;
        if (pickupBean == null) return;
        String waybillNo = pickupBean.getWaybillNo();
        // The returned-copy format takes priority over the mom format; both use the formatted
        // number as the single format argument, and an empty number writes nothing.
        if (isSignedBack && !StringUtil.isEmpty(waybillNo)) { //返单单号添加 【返】
            String pBillnumberFormat = String.format(TemplateFactory.getContext().getString(R.string.print_signed_back_waybill_no), StringUtil.formatBillNumber(waybillNo));
            valuesMap.put("momBillnumberFormat", pBillnumberFormat);
        } else if (!StringUtil.isEmpty(waybillNo)) { //正单上添加【母】
            String pBillnumberFormat = String.format(TemplateFactory.getContext().getString(R.string.print_mom_waybill_no), StringUtil.formatBillNumber(waybillNo));
            valuesMap.put("momBillnumberFormat", pBillnumberFormat);
        }

    }

    /**
     * 获取打印母单号
     */
    @Override
    public String getPrintMomWaybillNo() {
        // Always the bean's main waybill number, regardless of mIsMomWaybill or the son index;
        // null collapses to "".
        String waybillNo = mPickupBean.getWaybillNo();
        if (StringUtil.isEmpty(waybillNo)) {
            return "";
        }
        return waybillNo;
    }

    /**
     * 获取打印运单号
     */
    @Override
    public String getPrintWaybillNo() {
        String waybillNo = mPickupBean.getWaybillNo();
        // A son label with a non-empty sub-waybill list prints the entry at mCurrSonIndex; a mom
        // label, or an empty or null list, falls back to the main number. An out-of-range index
        // throws IndexOutOfBoundsException.
        if (!mIsMomWaybill && mPickupBean.getSubWaybillNos() != null && !mPickupBean.getSubWaybillNos().isEmpty()) {
            waybillNo = mPickupBean.getSubWaybillNos().get(mCurrSonIndex);
        }
        if (StringUtil.isEmpty(waybillNo)) {
            return "";
        }
        return waybillNo;
    }

    @Override
    public boolean isClientStub() {
        return mPickupBean.isClientStub();
    }

    @Override
    public String getTaskId() {
        return mPickupBean.getTaskId();
    }

    @Override
    public PrintPickupBean getPickupBean() {
        return mPickupBean;
    }

    /**
     * 子运单号
     *
     * @param sonWaybillNo 子单序号
     */
    protected void setSonWaybillNoForFormat(Map<String, Object> valuesMap, PrintPickupBean pickupBean, int sonWaybillNo) {
        if (valuesMap == null) return;
        if (pickupBean == null) return;
        if (pickupBean.getSubWaybillNos() == null || pickupBean.getSubWaybillNos().isEmpty())
            return;
        // The caller-supplied index must be valid for the list; get throws otherwise, after the
        // null and empty checks above have passed.
        String waybillNo = pickupBean.getSubWaybillNos().get(sonWaybillNo);
        if (!StringUtil.isEmpty(waybillNo)) {
            String sonBillnumberFormat = String.format(TemplateFactory.getContext().getString(R.string.print_son_waybill_no), StringUtil.formatBillNumber(waybillNo));
            valuesMap.put("sonBillnumberFormat", sonBillnumberFormat);
        }
    }

    /**
     * 子单标识
     */
    protected void setSonOrMomWaybillNoForFormat(Map<String, Object> valuesMap) {
        if (valuesMap == null) return;
        if (mPickupBean == null) return;
        // Fills "sonOrMomBillnumberFormat" (display) and "sonOrMomBillnumber" (raw) from one of
        // three cases: mom label, son label without sub-waybills, or son label with sub-waybills.
        if (mIsMomWaybill) {
            String pBillnumberFormat = StringUtil.formatBillNumber(mPickupBean.getWaybillNo());
            // The mom format is used whenever the formatted number is empty or the label is not a
            // signed-back copy, so an empty number still goes through the mom format.
            if (mIsSignedBack && !StringUtil.isEmpty(pBillnumberFormat)) {//返单单号添加 【返】
                String sonBillnumberFormat = String.format(TemplateFactory.getContext().getString(R.string.print_signed_back_waybill_no), pBillnumberFormat);
                valuesMap.put("sonOrMomBillnumberFormat", sonBillnumberFormat);
            } else {//原单单号添加【母】
                String sonBillnumberFormat = String.format(TemplateFactory.getContext().getString(R.string.print_mom_waybill_no), pBillnumberFormat);
                valuesMap.put("sonOrMomBillnumberFormat", sonBillnumberFormat);
            }
            valuesMap.put("sonOrMomBillnumber", mPickupBean.getWaybillNo());
        } else {
            // With no sub-waybills the main number is written plainly, without the son format, and
            // the method returns early.
            if (mPickupBean.getSubWaybillNos() == null || mPickupBean.getSubWaybillNos().isEmpty()) {
                String sonOrMomBillnumber = StringUtil.formatBillNumber(mPickupBean.getWaybillNo());
                valuesMap.put("sonOrMomBillnumberFormat", sonOrMomBillnumber);
                valuesMap.put("sonOrMomBillnumber", mPickupBean.getWaybillNo());
                return;
            }
            // Same index rule as getPrintWaybillNo; an empty entry leaves both keys unset.
            String waybillNo = mPickupBean.getSubWaybillNos().get(mCurrSonIndex);
            if (!StringUtil.isEmpty(waybillNo)) {
                String sonBillnumberFormat = String.format(TemplateFactory.getContext().getString(R.string.print_son_waybill_no), StringUtil.formatBillNumber(waybillNo));
                valuesMap.put("sonOrMomBillnumberFormat", sonBillnumberFormat);
                valuesMap.put("sonOrMomBillnumber", waybillNo);
            }
        }
    }

    /**
     * 设置寄件人
     */
    protected abstract void setDeliveryAddr(Map<String, Object> valuesMap, PrintPickupBean pickupBean, boolean isHidePrivacyDestCodes);


    /**-------------------- 寄件人姓名、公司、电话--------------------*/
    protected void setDeliveryContact(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        // No null checks on the map or bean here, unlike several neighbours; a null bean throws.
        String deliveryContact = pickupBean.getDeliveryContact();
        if (!StringUtil.isEmpty(deliveryContact)) {
            // Masking applies only when isGproject holds (secret 2, not a client stub, template
            // type other than 2).
            if (isGproject(pickupBean)) {//隐私保护*
                deliveryContact = StringUtil.hidePrintUserNameToStar(pickupBean, deliveryContact);
            }
            valuesMap.put("senderName", deliveryContact);
        }
    }

    /**
     * <p>Title: getCompanyShortName</p>
     * <p>功能描述: 公司名称超过最大长度时，取拆分后的第一行</p>
     *
     * @return : 截取后的公司名称
     */
    protected String getCompanyShortName(String company, int max) {
        // Returns the input unchanged when it is blank or no longer than max; otherwise keeps only
        // the first element of StringUtil.stringToList(company, 1, max). If that list is empty the
        // full name is returned. Example: max 10 and a 14-character name returns the first split
        // element.
        if (!StringUtil.isNotBlank(company) || company.length() <= max) {
            return company;
        }
        List<String> list = StringUtil.stringToList(company, 1, max);
        if (!list.isEmpty()) {
            company = list.get(0);
        }
        return company;
    }

    protected void setDeliveryCompany(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        if (valuesMap == null) return;
        if (pickupBean == null) return;
        String deliveryCompany = pickupBean.getDeliveryCompany();
        if (!StringUtil.isEmpty(deliveryCompany)) {
            // Both company setters use a limit of 10 characters.
            deliveryCompany = getCompanyShortName(deliveryCompany, 10); //对长度进行截断
            valuesMap.put("senderCompany", deliveryCompany);
        }
    }

    protected void setDeliveryPhone(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        // Mobile is preferred; the landline is used only when mobile is empty.
        String deliveryPhone = pickupBean.getDeliveryMobile();
        if (StringUtil.isEmpty(deliveryPhone)) {
            deliveryPhone = pickupBean.getDeliveryTel();
        }
        if (!StringUtil.isEmpty(deliveryPhone)) {
            if (isGproject(pickupBean)) {
                deliveryPhone = StringUtil.hidePrintMobileToStar(pickupBean, deliveryPhone);
            }
            valuesMap.put("senderTel", deliveryPhone);
        }
    }

    /**
     * 根据业务要求隐藏打印数据
     */
    protected void setConsigneeContact(Map<String, Object> valuesMap, PrintPickupBean pickupBean, boolean isHidePrivacyDestCodes, boolean isFromC2C) {
        // Masked when the caller asks for hiding, or when isFromC2C is set and the bean's
        // elec-sign flag is true, or when isGproject holds.
        String consigneeContact = pickupBean.getConsigneeContact();
        if (!StringUtil.isEmpty(consigneeContact)) {
            if (isHidePrivacyDestCodes || (isFromC2C && isHidePrivacyDestCodes()) || isGproject(pickupBean)) {
                consigneeContact = StringUtil.hidePrintUserNameToStar(pickupBean, consigneeContact);
            }
            valuesMap.put("consigneeName", consigneeContact);
        }
    }

    protected void setConsigneeCompany(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        // Unlike the sender company, the key is written even when the value is null or empty, so a
        // template placeholder is always overwritten.
        if (valuesMap == null || pickupBean == null) return;
        String consigneeCompany = pickupBean.getConsigneeCompany();
        if (!StringUtil.isEmpty(consigneeCompany)) {
            consigneeCompany = getCompanyShortName(consigneeCompany, 10);//对长度进行截断
        }
        valuesMap.put("consigneeCompany", consigneeCompany);

    }

    protected void setConsigneePhone(Map<String, Object> valuesMap, PrintPickupBean pickupBean, boolean isHidePrivacyDestCodes, boolean isFromC2C) {
        // Same mobile-then-landline fallback and same three masking conditions as the consignee
        // name.
        String consigneePhone = pickupBean.getConsigneeMobile();
        if (StringUtil.isEmpty(consigneePhone)) {
            consigneePhone = pickupBean.getConsigneeTel();
        }
        if (!StringUtil.isEmpty(consigneePhone)) {
            if (isHidePrivacyDestCodes || (isFromC2C && isHidePrivacyDestCodes()) || isGproject(pickupBean)) {
                consigneePhone = StringUtil.hidePrintMobileToStar(pickupBean, consigneePhone);
            }
            valuesMap.put("consigneeTel", consigneePhone);
        }
    }

    /**
     * 设置收件人地址
     *
     * @param isHidePrivacyDestCodes 隐藏私密信息
     */
    protected abstract void setConsigneeAddr(Map<String, Object> valuesMap, PrintPickupBean pickupBean, boolean isHidePrivacyDestCodes, boolean flag);

    protected void setOriginCode(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        if (valuesMap == null || pickupBean == null) return;
        // The origin code comes from the bean's order city code.
        String originCode = pickupBean.getOrderCityCode();
        if (!StringUtil.isEmpty(originCode)) {
            valuesMap.put("originCode", originCode);
        }
    }

    protected String getPkgNumber(PrintPickupBean pickupBean) {
        // A null bean or a count of zero or less prints as 1; for example 0 becomes "1" inside the
        // print_quantity resource text.
        int pickNumber = pickupBean == null ? 0 : pickupBean.getPkgNumber();
        if (pickNumber <= 0) {
            pickNumber = 1;
        }
        return getResources().getString(R.string.print_quantity, String.valueOf(pickNumber));
    }

    protected void setPkgWeight(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        if (valuesMap == null || pickupBean == null) return;

        // A null weight leaves the key unset, while a zero or negative weight writes "0"; each
        // weight is handled independently.
        double dPkgWeight = 0.00;
        double dRealWeight = 0.00;
        String weightTemp = "0";
        String realWeightTemp = "0";
        BigDecimal pkgWeight = pickupBean.getPkgWeight();
        BigDecimal realWeight = pickupBean.getRealWeight();
        if (pkgWeight != null) {
            dPkgWeight = pkgWeight.doubleValue();
            if (dPkgWeight > 0) {
                // StringUtil.getThreeDoubleToStr formats positive package weight; real weight
                // below uses the same helper.
                weightTemp = StringUtil.getThreeDoubleToStr(dPkgWeight);
            }
            valuesMap.put("weight", weightTemp);
        }
        if (realWeight != null) {
            dRealWeight = realWeight.doubleValue();
            if (dRealWeight > 0) {
                realWeightTemp = StringUtil.getThreeDoubleToStr(dRealWeight);
            }
            valuesMap.put("realWeight", realWeightTemp);
        }
    }

    /**
     * 设置普货单的下单运费
     */
    protected void setPkgFreight(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        if (valuesMap == null || pickupBean == null) return;
        // Null freight leaves "freight" unset; zero or negative prints "0"; positive values go
        // through StringUtil.getDoubleToStr.
        double dPkgFreight = 0.00;
        String freightTemp = "0";
        BigDecimal pkgFreight = pickupBean.getPkgFreight();
        if (pkgFreight != null) {
            dPkgFreight = pkgFreight.doubleValue();
            if (dPkgFreight > 0) {
                freightTemp = StringUtil.getDoubleToStr(dPkgFreight);
            }
            valuesMap.put("freight", freightTemp);
        }
    }

    /**
     * 设置产品类型
     */
    protected void setProductName(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        if (valuesMap == null || pickupBean == null) return;
        String productName = getProductName(pickupBean);
        valuesMap.put("productName", productName);
    }

    /**
     * Cuts the product name at the latest-in-depot marker text when it appears at index 2 or
     * later, also dropping the one character before the marker. Example: marker found at index 5
     * keeps characters 0 to 3. A marker at index 0 or 1, or not found, leaves the name whole.
     */
    protected String getProductName(PrintPickupBean pickupBean) {
        String productName = "";
        if (pickupBean != null) {
            productName = pickupBean.getProductName();
            if (!StringUtil.isEmpty(productName)) { //如果产品名称中包含了最后入仓时间，则截断
                int indexOfPeriod = productName.indexOf(TemplateFactory.getContext().getString(R.string.print_latest_in_depots_time));
                if (indexOfPeriod > 1) {
                    productName = productName.substring(0, indexOfPeriod - 1);
                }
            }
        }
        return productName;
    }

    /**
     * 设置打印优惠券使用信息
     */
    protected void setCouponsAmout(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        if (valuesMap == null || pickupBean == null) return;
        double couponsAmount = 0.00;
        BigDecimal amount = pickupBean.getCouponsAmount();
        if (amount != null) {
            couponsAmount = amount.doubleValue();
            // Negative coupon amounts print as 0; a null amount writes nothing, while zero still
            // writes the text.
            if (couponsAmount < 0) {
                couponsAmount = 0.00;
            }
            String sfTicket = String.format(TemplateFactory.getContext().getString(R.string.print_sf_coupons_amount), StringUtil.getDoubleToStr(couponsAmount));
            valuesMap.put("sfTicket", sfTicket);
        }
    }

    /**
     * 设置返单单号
     */
    protected void setSignedBackWaybillNo(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        if (valuesMap == null || pickupBean == null) return;
        if (!StringUtil.isEmpty(pickupBean.getSignedBackWaybillNo())) {
            // Uses the print_signed_back_waybillNo resource, a different resource from
            // print_signed_back_waybill_no used by the per-service setter; both write the same
            // key, so whichever setter runs later wins.
            String signedBackWaybillNo = String.format(getResources().getString(R.string.print_signed_back_waybillNo), pickupBean.getSignedBackWaybillNo());
            valuesMap.put("signedBackWaybillNo", signedBackWaybillNo);
        }
    }

    /**
     * 总费用(合计)
     */
    protected void setTotalFee(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        if (valuesMap == null || pickupBean == null) return;
        double totalFee;
        String currencyName;
        // Only a task of type "P" paid by method "2" uses the destination total and currency name;
        // every other case uses the plain total with the print_yuan suffix.
        if ("2".equals(pickupBean.getPayMethod()) && "P".equals(pickupBean.getTaskType())) { //收方付时使用当地币种
            totalFee = pickupBean.getDestTotalFee();//总费用    当地币种
            currencyName = pickupBean.getDestCurrencyName();//当地币种名称
        } else {
            totalFee = pickupBean.getTotalFee();
            currencyName = TemplateFactory.getContext().getString(R.string.print_yuan);
        }
        // Written as !(x > 0) so that zero, negatives and NaN all print as 0. Example: -3.5 with
        // the default suffix becomes getDoubleToStr(0.0) followed by the print_yuan text.
        if (!(totalFee > 0.0)) {
            totalFee = 0.00;
        }
        String totalPrice = StringUtil.getDoubleToStr(totalFee) + currencyName;
        valuesMap.put("totalPrice", totalPrice);
    }

    /**
     * 订单类型为60时，打印更改单并重新打印标识
     */
    protected void setChangeBillReprint(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        if (valuesMap == null || pickupBean == null) return;
        // Only order type 60 triggers the text, stored under "internationalOrderFlag".
        boolean isInternational = pickupBean.getOrderType() == 60;
        if (isInternational) {
            String internationalOrderFlag = getResources().getString(R.string.print_chang_bill_and_reprint);
            valuesMap.put("internationalOrderFlag", internationalOrderFlag);
        }
    }

    protected void setIsNeedSendSMS(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        // Signed-back copies skip this, leaving "msg" for the signed-back add-service text.
        if (valuesMap == null || pickupBean == null || mIsSignedBack) return;
        List<String> type = pickupBean.getType();
        boolean smsTag = false;
        if (type != null) {
            for (String str : type) {
                // Any "MSG" entry in the type list sets the flag; otherwise "msg" is written as an
                // empty string, clearing an earlier value.
                smsTag = smsTag || "MSG".equals(str);
            }
        }
        valuesMap.put("msg", smsTag ? "MSG" : "");
    }

    /**
     * Two modes. For a signed-back print only the first entry with fee code "8" and service type
     * "IN03" is used, to list the return requirements. Otherwise every usable entry goes to the
     * per-entry overload, whose package-fee contributions are summed into one "packageFee" line.
     */
    protected void setAddService(Map<String, Object> valuesMap, PrintPickupBean pickupBean, boolean isSignedBackPrint) {
        List<PrintAddServiceVoReq> serviceDetail = pickupBean.getAddServiceDetail();
        if (serviceDetail == null || serviceDetail.isEmpty()) return;

        if (isSignedBackPrint) {//返单额外增值服务，只打印serviceCode = IN03
            PrintAddServiceVoReq addServiceVoReq;
            for (int i = 0; i < serviceDetail.size(); i++) {
                addServiceVoReq = pickupBean.getAddServiceDetail().get(i);
                String feeCode = addServiceVoReq.getFeeCode();
                if ("8".equals(feeCode) && "IN03".equals(addServiceVoReq.getServiceType())) {
                    String attribute3 = addServiceVoReq.getAttribute3();//回单要求
                    // This return leaves the whole method, not just the loop, so an empty
                    // attribute3 writes nothing for the signed-back print.
                    if (StringUtil.isEmpty(attribute3)) return;
                    StringBuilder builder = new StringBuilder();
                    // Each digit present in attribute3 adds its requirement text with a leading
                    // comma; contains() is used, so the order of digits in attribute3 does not
                    // change the output order.
                    if (attribute3.contains("1")) {//签名
                        builder.append(",").append(TemplateFactory.getContext().getString(R.string.print_signed_back_signature));
                    }
                    if (attribute3.contains("2")) {//盖章
                        builder.append(",").append(TemplateFactory.getContext().getString(R.string.print_signed_back_stamp));
                    }
                    if (attribute3.contains("3")) {//身份证号
                        builder.append(",").append(TemplateFactory.getContext().getString(R.string.print_signed_back_identity_id));
                    }
                    if (attribute3.contains("4")) {//身份证复印件
                        builder.append(",").append(TemplateFactory.getContext().getString(R.string.print_signed_back_identity_copies));
                    }
                    if (builder.length() > 0) {
                        // Drops the leading comma added before the first item.
                        builder = builder.deleteCharAt(0);
                    }
                    // Text longer than 13 characters is split into "msg0" (first 13) and "msg1"
                    // (rest); shorter text goes to "msg". Example: 20 characters become 13 plus 7.
                    if (builder.length() > 13) {
                        valuesMap.put("msg0", builder.substring(0, 13));
                        valuesMap.put("msg1", builder.substring(13));
                    } else {
                        valuesMap.put("msg", builder.toString());
                    }
                    break;
                }
            }
        } else {
            double packageFee = 0.00;//包装费
            for (int i = 0; i < serviceDetail.size(); i++) {
                PrintAddServiceVoReq addServiceVoReq = serviceDetail.get(i);
                String feeCode = addServiceVoReq.getFeeCode();
                // Entries need a non-empty fee code, and a service fee unless the code is "8", so
                // fee code "8" passes with a null fee.
                if (!StringUtil.isEmpty(feeCode) && (addServiceVoReq.getServiceFee() != null || "8".equals(feeCode))) {
                    // Only fee code "12" returns a non-zero amount, so this sum is the package
                    // fee. Example: two "12" entries with fees 3 and 2 give 5.
                    packageFee = packageFee + setAddService(valuesMap, pickupBean, addServiceVoReq, feeCode, isSignedBackPrint);
                }
            }
            // A total of zero or less writes no package line.
            if (packageFee > 0) {
                String packageFeeNum = StringUtil.getDoubleToStr(packageFee);
                String packageFeeStr = String.format(TemplateFactory.getContext().getString(R.string.print_package_text), packageFeeNum);
                valuesMap.put("packageFee", packageFeeStr);
            }
        }
    }

    /**
     * Maps one add-service entry to its display key by fee code, checking service types "IN52" and
     * "IN53" only after every fee-code case fails. A null service fee counts as 0 in the text.
     * Returns that entry's fee only for code "12", otherwise 0.
     */
    protected double setAddService(Map<String, Object> valuesMap, PrintPickupBean pickupBean, PrintAddServiceVoReq addServiceVoReq, String feeCode, boolean isSignedBackPrint) {
        double packageFee = 0.00;//包装费
        double fee = addServiceVoReq.getServiceFee() != null ? addServiceVoReq.getServiceFee().doubleValue() : 0.00;
        String serviceCode = addServiceVoReq.getServiceType();
        String feeNum = StringUtil.getDoubleToStr(fee);
        if (feeCode.equals("3")) { //保险
            // An insurance entry also writes the declared value and the special-safety flag from
            // the "IN02" entry.
            setDeclareValue(valuesMap, pickupBean);
            String insuredFee = String.format(TemplateFactory.getContext().getString(R.string.print_insured_text), feeNum);
            valuesMap.put("insuranceFee", insuredFee);
        } else if (feeCode.equals("90")) { //易碎品
            String brokenFee = String.format(TemplateFactory.getContext().getString(R.string.print_fragile_text), feeNum);
            valuesMap.put("brokenFee", brokenFee);
        } else if (feeCode.equals("15")) { //偏远费
            String remoteFee = String.format(TemplateFactory.getContext().getString(R.string.print_remote_text), feeNum);
            valuesMap.put("remoteFee", remoteFee);
        } else if (feeCode.equals("48")) { //超长
            String overLongWeight = String.format(TemplateFactory.getContext().getString(R.string.print_long_weight_text), feeNum);
            valuesMap.put("overLongWeightFee", overLongWeight);
        } else if (feeCode.equals("12")) { //包装费
            // Package fees are not written here; the caller sums them and writes a single
            // "packageFee" line.
            packageFee += fee;
        } else if (feeCode.equals("47")) { //保鲜费
            String freshFee = String.format(TemplateFactory.getContext().getString(R.string.print_refresh_fee_text), feeNum);
            valuesMap.put("freshFee", freshFee);
        } else if (feeCode.equals("67")) { //个性化包装
            String customPackageFee = String.format(TemplateFactory.getContext().getString(R.string.print_custom_package_text), feeNum);
            valuesMap.put("personalityPackingFee", customPackageFee);
        } else if (feeCode.equals("199")) { //其他费
            String otherFee = String.format(TemplateFactory.getContext().getString(R.string.print_other_fee_text), feeNum);
            valuesMap.put("otherFee", otherFee);
        } else if (feeCode.equals("105")) { //签收费
            String signFee = String.format(TemplateFactory.getContext().getString(R.string.print_sign_fee_text), feeNum);
            valuesMap.put("signFee", signFee);
        } else if (feeCode.equals("103")) { //安装费
            String installFee = String.format(TemplateFactory.getContext().getString(R.string.print_install_fee_text), feeNum);
            valuesMap.put("installFee", installFee);
        } else if (feeCode.equals("49")) { //节日服务费
            String festivalServiceFee = String.format(TemplateFactory.getContext().getString(R.string.print_festival_fee_text), feeNum);
            valuesMap.put("festivalServiceFee", festivalServiceFee);
        } else if (feeCode.equals("14")) { //燃油附加费
            String fuelFee = String.format(TemplateFactory.getContext().getString(R.string.print_fuel_fee_text), feeNum);
            valuesMap.put("fuelFee", fuelFee);
        } else if ("IN52".equals(serviceCode)) { //返还运费
            String backFreight = String.format(TemplateFactory.getContext().getString(R.string.print_back_freight), feeNum);
            valuesMap.put("backFreight", backFreight);
        } else if ("IN53".equals(serviceCode)) { //换货差价
            String exchangingFreight = String.format(TemplateFactory.getContext().getString(R.string.print_exchanging_freight), feeNum);
            valuesMap.put("exchangingFreight", exchangingFreight);
        } else if (feeCode.equals("8") && !isSignedBackPrint) {//签回单
            String signedBack = String.format(TemplateFactory.getContext().getString(R.string.print_signed_back));
            valuesMap.put("signedBack", signedBack);//签回单
            //签回单单号
            String waybillno = "";
            if (!StringUtil.isEmpty(addServiceVoReq.getAttribute1())) {
                waybillno = addServiceVoReq.getAttribute1();
            }
            String pSignedBackWaybillNo = String.format(TemplateFactory.getContext().getString(R.string.print_signed_back_waybill_no), waybillno);
            valuesMap.put("signedBackWaybillNo", pSignedBackWaybillNo);
        }
        return packageFee;
    }

    /**
     * 是否显示代收货款
     *
     * @param isHidePrivacyDestCodes 是否隐藏私密信息
     * @param isSignedBackPrint      是否是签回单打印
     */
    protected void setCodService(Map<String, Object> valuesMap, PrintPickupBean pickupBean, boolean isHidePrivacyDestCodes, boolean isSignedBackPrint) {
        // A signed-back print reuses the "cod" key for the signed-back text and skips all other
        // COD keys.
        if (isSignedBackPrint) {//签回单
            valuesMap.put("cod", getResources().getString(R.string.print_signed_back));
        } else if (isNeedPrintCOD(pickupBean)) {
            // The COD details come from the "IN01" entry of the map built by
            // PrintUtil.OrderServices2Map; without it both attributes stay "".
            Map<String, PrintAddServiceVoReq> addServiceVoReqMap = PrintUtil.OrderServices2Map(pickupBean.getAddServiceDetail());
            String userBankAccount = "";
            String policyType = "";
            if (addServiceVoReqMap.get("IN01") != null) {//代收货款信息
                policyType = addServiceVoReqMap.get("IN01").getAttribute2();
                userBankAccount = addServiceVoReqMap.get("IN01").getAttribute1();
            }
            valuesMap.put("cod", getResources().getString(R.string.print_fee_collection_on_delivery));
            valuesMap.put("codCode", "COD");
            String pCodCardNo = "";
            // An empty attribute2 uses the fixed default card number; otherwise the attribute goes
            // into the print_cod_card resource text.
            if (StringUtil.isEmpty(policyType)) {//无卡号时使用默认卡号
                pCodCardNo = "0000000033";
            } else {
                pCodCardNo = getResources().getString(R.string.print_cod_card, policyType);
            }
            valuesMap.put("codCardNo", pCodCardNo);
            String pCodFee = "";
            // "codFee" is always written, as "" when attribute1 of "IN01" is empty.
            if (!StringUtil.isEmpty(userBankAccount))
                pCodFee = getResources().getString(R.string.print_cod_fee, userBankAccount);
            valuesMap.put("codFee", pCodFee);
        }
    }


    /**
     * 设置“是否需要代收货款”
     */
    protected boolean isNeedPrintCOD(PrintPickupBean pickupBean) {
        // Subclasses can override this to change when COD lines print; the base follows the bean's
        // flag.
        return pickupBean.isNeedCOD();
    }

    /**
     * 判断是否显示速运提示标识（即打印0时，判断为|E|）
     */
    protected void setHint(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        if (valuesMap == null || pickupBean == null) return;
        String hint = pickupBean.getHint();
        // Both "0" and "E" print as "E"; any other hint leaves the key unset.
        if ("0".equals(hint) || "E".equals(hint)) {
            valuesMap.put("hint", "E");
        }
    }

    protected void setPayMethod(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        if (valuesMap == null || pickupBean == null) return;
        String payMethod = pickupBean.getPayMethod();  //付款方式
        String payTypeStr = "";
        if (!StringUtil.isEmpty(payMethod)) {
            // Codes 1, 6, 7 and 10 share one text; 2, 4 and 3 each have their own. Any other
            // non-empty code writes an empty "paymentType", and an empty code writes nothing.
            if ("1".equals(payMethod) || "6".equals(payMethod) || "7".equals(payMethod) || "10".equals(payMethod)) {
                payTypeStr = TemplateFactory.getContext().getString(R.string.print_pay_type_one_hint);
            } else if ("2".equals(payMethod)) {
                payTypeStr = TemplateFactory.getContext().getString(R.string.print_pay_type_two_hint);
            } else if ("4".equals(payMethod)) {
                payTypeStr = TemplateFactory.getContext().getString(R.string.print_pay_type_three_hint);
            } else if ("3".equals(payMethod)) {
                payTypeStr = TemplateFactory.getContext().getString(R.string.print_pay_type_four_hint);
            }
            valuesMap.put("paymentType", payTypeStr);
        }
    }

    /**
     * 工号
     */
    protected void setAccountId(Map<String, Object> valuesMap, boolean isSignedBackPrint) {
        if (valuesMap == null || isSignedBackPrint) return;
        String accountId = TemplateFactory.getAccountId();
        valuesMap.put("accountId", accountId);
    }

    /**
     * 打印日期
     */
    protected void setPrintDate(Map<String, Object> valuesMap, boolean isSignedBackPrint) {
        if (valuesMap == null || isSignedBackPrint) return;
        // A new SimpleDateFormat is built per call with the default locale, so the date text
        // follows the device settings.
        String now = DateUtil.getCurrentTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        valuesMap.put("now", now);
    }

    /**
     * 打印当前时间
     */
    protected void setPrintTime(Map<String, Object> valuesMap, boolean isSignedBackPrint) {
        if (valuesMap == null || isSignedBackPrint) return;
        String time = DateUtil.getCurrentTime(new SimpleDateFormat("HH:mm", Locale.getDefault()));
        valuesMap.put("time", time);
    }


    /**
     * 打印日期和时间
     */
    protected void setPrintDateAndTime(Map<String, Object> valuesMap, boolean isSignedBackPrint) {
        if (valuesMap == null || isSignedBackPrint) return;
        // Writes the same "now" key as setPrintDate, in the format from DateUtil.getDateFormat1();
        // if both run, the later call decides what prints.
        String now = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
        valuesMap.put("now", now);
    }

    /**
     * 设置月结账号
     */
    protected void setMonthAccount(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        if (valuesMap == null || pickupBean == null) return;
        // The customer id is printed as the monthly account number.
        String custId = pickupBean.getCustId();
        if (!StringUtil.isEmpty(custId)) {
            valuesMap.put("monthAccount", custId);
        }
    }

    /**
     * 打印第三方网点简称
     */
    protected void setThirdDistrict(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        if (valuesMap == null || pickupBean == null) return;
        //第三方网点简称打印
        String customerDep = pickupBean.getCustomerDep();
        // Also suppressed on signed-back copies, in addition to an empty value.
        if (!StringUtil.isEmpty(customerDep) && !mIsSignedBack) {
            valuesMap.put("thirdDistrict", customerDep);
        }
    }


    /**
     * 设置保价声明
     */
    protected void setDeclareValue(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        if (valuesMap == null || pickupBean == null) return;
        Map<String, PrintAddServiceVoReq> addServiceVoReqMap = PrintUtil.OrderServices2Map(pickupBean.getAddServiceDetail());
        // A missing "IN02" entry gives "", whose parsed value decides below whether anything is
        // written.
        String declareValueTemp = addServiceVoReqMap.get("IN02") != null ? addServiceVoReqMap.get("IN02").getAttribute1() : "";//声明价格(IN02)
        double declareValue = StringUtil.toDouble(declareValueTemp);
        // The declared value is printed with String.valueOf, so 500 prints as "500.0" rather than
        // through the StringUtil formatters.
        if (declareValue > 0) {
            String declareValueStr = String.format(TemplateFactory.getContext().getString(R.string.print_declare_text), String.valueOf(declareValue));
            valuesMap.put("declareValue", declareValueStr);
        }

        //保价金额大于20000时打印特安标识
        if (declareValue > 20000) {
            valuesMap.put("specialSafety", getResources().getString(R.string.print_special_safety_service));
        }
    }

    protected void setCvsCodeValues(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        if (valuesMap == null || pickupBean == null) return;
        String cvsCode = pickupBean.getCvsCode();
        if (!StringUtil.isEmpty(cvsCode)) {
            // The code is wrapped in the print_cvscode resource text before being stored.
            String cvsCodeStr = String.format(TemplateFactory.getContext().getString(R.string.print_cvscode), cvsCode);
            valuesMap.put("cvsCode", cvsCodeStr);
        }
    }

    /**
     * 获取需要动态添加到模板中的字段标签
     */
    protected List<String> getAdditionItemTag(PrintPickupBean pickupBean) {
        // Builds the list of placeholder tags a subclass inserts into the template for optional
        // lines, so each tag matches a key written by one of the setters above. Entries repeat
        // when several services share a fee code, and fee code "8" adds two tags.
        List<String> list = new ArrayList<>();
        if (!StringUtil.isEmpty(pickupBean.getCvsCode())) {
            list.add("<<cvsCode>>");
        }
        // The coupon tag needs an amount above zero, although setCouponsAmout also writes the
        // value for zero.
        if (pickupBean.getCouponsAmount() != null && pickupBean.getCouponsAmount().doubleValue() > 0) {
            list.add("<<sfTicket>>");
        }
        //保价金额大于0时，添加标签
        Map<String, PrintAddServiceVoReq> addServiceVoReqMap = PrintUtil.OrderServices2Map(pickupBean.getAddServiceDetail());
        String declareValue = addServiceVoReqMap.get("IN02") != null ? addServiceVoReqMap.get("IN02").getAttribute1() : "";//声明价格(IN02)
        if (StringUtil.toDouble(declareValue) > 0) {
            list.add("<<declareValue>>");
        }

        // Fee code to tag lookup rebuilt on every call; codes missing from it add no tag.
        Map<String, String> map = new HashMap<>();
        map.put("90", "<<brokenFee>>");//易碎品
        map.put("3", "<<insuranceFee>>");//保价费
        map.put("47", "<<freshFee>>");//保鲜费
        map.put("48", "<<overLongWeightFee>>");//超长
        map.put("12", "<<packageFee>>");//包装费
        map.put("67", "<<personalityPackingFee>>");//个性化包装
        map.put("105", "<<signFee>>");//签收费
        map.put("103", "<<installFee>>");//安装费
        map.put("49", "<<festivalServiceFee>>");//节日服务费
        map.put("14", "<<fuelFee>>");//燃油附加费
        map.put("199", "<<otherFee>>");//其他费
        map.put("52", "<<backFreight>>");//返还运费
        map.put("53", "<<exchangingFreight>>");//换货差价

        String feeCode;
        PrintAddServiceVoReq addServiceVoReq;
        List<PrintAddServiceVoReq> addServiceDetail = pickupBean.getAddServiceDetail();
        if (addServiceDetail != null) {
            for (int i = 0; i < addServiceDetail.size(); i++) {
                addServiceVoReq = addServiceDetail.get(i);
                // Null service entries are skipped here, whereas setAddService dereferences each
                // entry without a check.
                if (addServiceVoReq != null) {
                    feeCode = addServiceVoReq.getFeeCode();
                    if ("8".equals(feeCode)) {//签回单
                        list.add("<<signedBack>>");
                        list.add("<<signedBackWaybillNo>>");
                    } else if (map.containsKey(feeCode)) {
                        list.add(map.get(feeCode));
                    }
                }
            }
        }
        return list;
    }

    /**
     * Delegates to StringUtil.stringToList with the same arguments.
     */
    protected List<String> getSplitRows(String str, int start, int end) {
        return StringUtil.stringToList(str, start, end);
    }

    /**
     * Requires TemplateFactory's context to be set; every resource lookup in this class goes
     * through it or through getContext() directly.
     */
    protected Resources getResources() {
        return TemplateFactory.getContext().getResources();
    }

    /**
     * 获取付款方式，为空时按"3"处理
     */
    protected String getPaymentType(String paymentType) {
        // The code must parse as an integer between 1 and the length of the
        // print_electronic_payment_types array; an empty code means "3", the third entry. Other
        // text throws NumberFormatException, and an out-of-range number throws
        // ArrayIndexOutOfBoundsException.
        if (TextUtils.isEmpty(paymentType))
            paymentType = "3";
        String[] paymentTypes = getResources().getStringArray(R.array.print_electronic_payment_types);
        return paymentTypes[Integer.parseInt(paymentType) - 1];
    }

    /**
     * 处理打印四要素
     */
    protected void setDeliveryAndConsigneeInfo(Map<String, Object> valuesMap, PrintPickupBean pickupBean, boolean isHidePrivacyDestCodes) {
        // Delegates to the four-argument overload with allowSecretHide set to true.
        setDeliveryAndConsigneeInfo(valuesMap,pickupBean,isHidePrivacyDestCodes,true);
    }

    /**
     *  处理打印四要素
     * @param allowSecretHide true 允许屏蔽  false 不允许
     */
    protected void setDeliveryAndConsigneeInfo(Map<String, Object> valuesMap, PrintPickupBean pickupBean, boolean isHidePrivacyDestCodes,boolean allowSecretHide) {
        // Only the four-argument overload can switch this off; the three-argument one always
        // passes true. With secret == 1 and hiding allowed, the flag reaches setConsigneeAddr, and
        // the name and phone setters are asked to hide for it or for the caller's hide flag, next
        // to allowSecretHide.
        boolean isFromC2C = (pickupBean.getSecret() == 1) && allowSecretHide;
        // Sender fields are written first, then consignee fields; the address setters are the
        // subclass hooks.
        setDeliveryAddr(valuesMap, pickupBean, isHidePrivacyDestCodes);
        setDeliveryCompany(valuesMap, pickupBean);
        setDeliveryContact(valuesMap, pickupBean);
        setDeliveryPhone(valuesMap, pickupBean);
        setConsigneeAddr(valuesMap, pickupBean, isHidePrivacyDestCodes, isFromC2C);
        setConsigneeCompany(valuesMap, pickupBean);
        setConsigneeContact(valuesMap, pickupBean, isHidePrivacyDestCodes || isFromC2C, allowSecretHide);
        setConsigneePhone(valuesMap, pickupBean, isHidePrivacyDestCodes || isFromC2C, allowSecretHide);
    }

    /**
     * 是否隐藏隐私信息
     */
    protected boolean isHidePrivacyDestCodes() {
        // The bean's electronic-sign flag serves as the second masking trigger in the consignee
        // name and phone setters.
        return mPickupBean.isElecSignFlag();
    }

    /**
     * 其他网点打印模板寄方自寄标志
     */
    protected void setSendSelfFlag(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        // Signed-back copies never print the self-send mark.
        if (mIsSignedBack) {
            return;
        }
        if (pickupBean.isSelfSendFlg()) {
            String printSeries = pickupBean.getPrintSeries();
            int index;
            // A null print series throws NullPointerException here, because switching on a null
            // String does, so the series must be set whenever the self-send flag is true.
            switch (printSeries) {
                case "106SPBU":
                    index = 0;
                  break;
                case  "SNBC":
                    index = 1;
                    break;
                case "SP12":
                    index = 2;
                    break;
                case  "SP20" :
                default:
                    index = 3;
            }
            // "106SPBU" and "SNBC" print "√"; "SP12", "SP20" and any other series print "V".
            String val = index == 0 || index == 1 ? "√" : "V";
            valuesMap.put("sendSelf", val);
        }
    }
    /**
     * 其他网点打印模板收方自取标志
     */
    protected void setSelfPickFlag(Map<String, Object> valuesMap, PrintPickupBean pickupBean) {
        if (mIsSignedBack) {
            return;
        }
        // Same series rules and null-series precondition as setSendSelfFlag, writing "selfPick"
        // instead.
        if (pickupBean.isSelfPickFlag()) {
            String printSeries = pickupBean.getPrintSeries();
            int index;
            switch (printSeries) {
                case "106SPBU":
                    index = 0;
                    break;
                case  "SNBC":
                    index = 1;
                    break;
                case "SP12":
                    index = 2;
                    break;
                case  "SP20" :
                default:
                    index = 3;
            }
            String val = index == 0 || index == 1 ? "√" : "V";
            valuesMap.put("selfPick", val);
        }
    }

    /**
     * 是否需要隐私打码：非模板类型2、非客户存根且secret为2
     */
    protected boolean isGproject(PrintPickupBean printPickupBean) {
        // Returns true only for secret 2, on a template type other than 2, and not on a client
        // stub; a null bean gives false.
        if(printPickupBean==null){
            return false;
        }
        int printTemplateType = printPickupBean.getPrintTemplateType();
        if (printTemplateType == 2) return false;
        boolean clientStub = printPickupBean.isClientStub();
        if (clientStub) return false;
        int secret = printPickupBean.getSecret();
        return secret == 2;
    }

    @Override
    public int getPrintTemplateType() {
        // Base default of 0; subclasses may override it.
        return 0;
    }

    /**
     * 获取组装运单模板的命令行数据
     */
    protected abstract List<String> getTemplateCommandBegin();

    /**
     * 获取组装运单模板头部派件信息模板的命令行数据
     */
    protected abstract List<String> getTemplateCommandsDispatch();

    /**
     * 设置页码
     */
    protected abstract void setPagination(Map<String, Object> valuesMap, boolean isMomWaybill, boolean isLastSonWaybill, int subWaybillNosSize, int destAddrChineseLens);

    /**
     * Abstract hook declared for subclasses, taking the mom-label flag and the sub-waybill count.
     */
    protected abstract void setWaybillConsignAndNumber(Map<String, Object> valuesMap, PrintPickupBean pickupBean, boolean isMomWaybill, int subWaybillNosSize);

    /**
     * Called last by doPrinter; its lines are joined with "\n", and null adds nothing.
     */
    protected abstract List<String> getTemplateCommandEnd();

    /**
     * Called by doPrinter after the dispatch block; a null result leaves out the consignee block.
     */
    protected abstract String assemblyCommandConsignee();

    protected abstract List<String> getTemplateCommandsConsignee();


    /**
     * Called by doPrinter right after the begin lines; a null result leaves out the dispatch
     * block.
     */
    protected abstract String assemblyCommandDispatch();

    /**
     * Called by doPrinter after the consignee block and before the end lines.
     */
    protected abstract String assemblyCommandSender();


    protected abstract List<String> getTemplateCommandSender();

    protected abstract void setProductNameFontSize(Map<String, Object> valuesMap, PrintPickupBean pickupBean);

    protected abstract void setMomBillnumberMarginTop(Map<String, Object> valuesMap, boolean isSignedBackPrint);

}
