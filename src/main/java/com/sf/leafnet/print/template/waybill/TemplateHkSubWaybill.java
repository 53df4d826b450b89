/*
 * Builds the Hong Kong sub-waybill fields for the AWSM template by writing them into the inherited
 * placeholder map. TemplateWaybill.assemblyCommand first fills the common fields, then calls
 * setSpecialInfo here, then writes its own inspection field and finishes with setValues.
 * setSpecialInfo chains private setters that each put keys into the shared map and return this.
 * Missing terminal beans become empty strings, and the route label and its zoom are derived from
 * the recipient's transfer code, department code and customs transfer code.
 */
package com.sf.leafnet.print.template.waybill;

import android.text.TextUtils;

import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.PrintStyleUtil;
import com.sf.leafnet.print.template.bean.CurrencyBean;
import com.sf.leafnet.print.template.bean.LimiteTime;
import com.sf.leafnet.print.template.bean.OtherImage;
import com.sf.leafnet.print.template.bean.PaymentMethod;
import com.sf.leafnet.print.template.bean.ValueAddedServiceBean;
import com.sf.leafnet.print.template.bean.WaybillLabelBean;
import com.sf.leafnet.print.template.bean.label.AwsmFlag;
import com.sf.leafnet.print.template.bean.label.TerminalBean;
import com.sf.leafnet.print.template.bean.label.TerminalType;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * Waybill of Sub-Print of HK business
 * </p>
 *
 */
public class TemplateHkSubWaybill extends TemplateWaybill {

    private final String CLASS_NAME = "TemplateHkSubWaybill";

    public TemplateHkSubWaybill(List<String> keyList) {
        super(keyList);
    }

    @Override
    public TemplateHkSubWaybill setSpecialInfo(WaybillLabelBean waybillLabelBean) {
        // The limiteTime value must not be null because setLimiteTime reads it without a check.
        // The inspection key written here is written again with the same text by the base class
        // after this chain returns.
        return setPrintCount(waybillLabelBean.getPrintCount())
                .setPrintTime(waybillLabelBean.getPrintTime())
                .setCustomsId(waybillLabelBean.getCustomsId())
                .setLimiteTime(waybillLabelBean.getLimiteTime())
                .setHasInspection(waybillLabelBean.isHasInspection())
                .setRecipientsInfo(waybillLabelBean.getRecipientsTerminalBean(),waybillLabelBean.getRouteLabel(),waybillLabelBean.getCustomsTransferCode())
                .setConsignorInfo(waybillLabelBean.getConsignorTerminalBean())
                .setQrCodeContent(waybillLabelBean.getQrCodeContent())
                .setTotalCost(waybillLabelBean.getPaymentMethod(),waybillLabelBean.getTotalCost(),waybillLabelBean.getTotalCostCurrencyBean())
                .setAwsmFlag(waybillLabelBean.getAwsmFlag())
                .setAutograph();
    }

    /**
     * set print count
     */
    private TemplateHkSubWaybill setPrintCount(int printCount) {
        Log.i("TAG_WIFIPRINTER", "TemplateHkSubWaybill <setPrintCount> ");
        // The resource string is used as a String.format pattern with printCount as its only
        // argument.
        String defaultStr = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_print_count);
        map.put("printCount", String.format(defaultStr,printCount));
        return this;
    }

    /**
     * set print time
     */
    private TemplateHkSubWaybill setPrintTime(long printTime) {
        Log.i("TAG_WIFIPRINTER", "TemplateHkSubWaybill <setPrintTime> ");
        // The long is boxed, and DateFormat.format(Object) treats a Long as epoch milliseconds,
        // using the pattern from the base getSimpleDateFormat.
        map.put("printTime", getSimpleDateFormat().format(printTime));
        return this;
    }

    /**
     * set customs id
     */
    private TemplateHkSubWaybill setCustomsId(String customsId) {
        Log.i("TAG_WIFIPRINTER", "TemplateHkSubWaybill <setCustomsId> ");
        map.put("customsId", customsId);
        return this;
    }

    /**
     * set limite time
     */
    private TemplateHkSubWaybill setLimiteTime(LimiteTime limiteTime) {
        Log.i("TAG_WIFIPRINTER", "TemplateHkSubWaybill <setLimiteTime> ");
        // The limiteTime argument is dereferenced three times with no null check, so a null
        // limit-time image throws here.
        map.put("limiteTimeWidth", limiteTime.getWidth());
        map.put("limiteTimeHeight", limiteTime.getHeight());
        map.put("limiteTime", limiteTime.getImageContent());
        return this;
    }

    /**
     * set consignor info
     */
    private TemplateHkSubWaybill setConsignorInfo(TerminalBean consignor) {
        Log.i("TAG_WIFIPRINTER", "TemplateHkSubWaybill <setConsignorInfo> ");
        // The icon keys are written even when consignor is null, so only the text fields fall back
        // to empty strings.
        map.put("consignorIcon", TerminalType.CONSIGNOR.getImageContent());
        map.put("consignorIconWidth", TerminalType.CONSIGNOR.getWidth());
        map.put("consignorIconHeight", TerminalType.CONSIGNOR.getHeight());
        map.put("consignorName", consignor == null ? "" : consignor.getName());
        map.put("consignorPhone", consignor == null ? "" : consignor.getPhone());
        map.put("consignorCompany", consignor == null ? "" : consignor.getCompany());
        // The address goes through PrintStyleUtil.getStrWithEnter with the arguments 2 and 19,
        // while the recipient address uses 2 and 16.
        map.put("consignorAddress", consignor == null ? "" : PrintStyleUtil.getStrWithEnter((consignor.getAddress()), 2, 19));
        map.put("consignorTransferCode",consignor == null ? "" : consignor.getTransferCode());
        map.put("outMappingCode",consignor == null ? "" : consignor.getMappingCode());
        return this;
    }

    /**
     * set inspection
     */
    private TemplateHkSubWaybill setHasInspection(boolean hasInspection) {
        Log.i("TAG_WIFIPRINTER", "TemplateHkSubWaybill <setHasInspection> ");
        if (hasInspection) {
            map.put("hasInspection", LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_cn_has_inspection));
        } else {
            map.put("hasInspection", "");
        }
        return this;
    }

    /**
     * set recipients info
     */
    private TemplateHkSubWaybill setRecipientsInfo(TerminalBean recipientsInfo,String routeLabel,String customsTransferCode) {
        Log.i("TAG_WIFIPRINTER", "TemplateHkSubWaybill <setRecipientsInfo> ");
        String cellCode = "";
        // The font is set for every recipient, but routeLabelZoom is only written in the non-null
        // branch below.
        map.put("routeLabelTextFont", 4);
        if(recipientsInfo == null){
            map.put("routeLabel", "-");
        } else {
            int limit = 9; //routeLabel limit
            String tpiRoute = recipientsInfo.getTransferCode();
            String targetCode = recipientsInfo.getDeptCode();
            if(TextUtils.isEmpty(tpiRoute)){
                tpiRoute = "";
            }
            if(TextUtils.isEmpty(targetCode)){
                targetCode = "";
            }
            // routeLabelIn is only used when a customs transfer code exists. Example: transfer
            // "A1" and dept "755" give "A1-755". With no customs code the label stays "755", and
            // with customs code "C9" it becomes "C9-A1-755".
            String routeLabelIn = tpiRoute + "-" + targetCode;
            String routeLabelOut = targetCode;
            if(!TextUtils.isEmpty(customsTransferCode)){
                routeLabelOut = customsTransferCode + "-" + routeLabelIn;
            }
            // A label longer than 9 characters gets zoom 1, otherwise zoom 2. "C9-A1-755" has
            // exactly 9 characters and keeps zoom 2. An empty label, which happens when there is
            // no dept code and no customs code, also gets 2.
            if(!TextUtils.isEmpty(routeLabelOut) && routeLabelOut.length() > limit){
                map.put("routeLabelZoom", 1);
            } else {
                map.put("routeLabelZoom", 2);
            }

            map.put("routeLabel", routeLabelOut);
        }
        map.put("recipientsIcon", TerminalType.RECIPIENTS.getImageContent());
        map.put("recipientsIconWidth", TerminalType.RECIPIENTS.getWidth());
        map.put("recipientsIconHeight", TerminalType.RECIPIENTS.getHeight());
        map.put("recipientsName", recipientsInfo == null ? "" : recipientsInfo.getName());
        map.put("recipientsPhone", recipientsInfo == null ? "" : recipientsInfo.getPhone());
        map.put("recipientsCompany", recipientsInfo == null ? "" : recipientsInfo.getCompany());
        map.put("recipientsAddress", recipientsInfo == null ? "" : PrintStyleUtil.getStrWithEnter((recipientsInfo.getAddress()), 2, 16));
        // cellCode stays "" when there is no recipient or its cell code is empty, so the key is
        // always written.
        if (recipientsInfo != null && !TextUtils.isEmpty(recipientsInfo.getCellCode())) {
            cellCode = recipientsInfo.getCellCode();
        }
        map.put("recipientsCellCode", cellCode);
        return this;
    }

    /**
     * set qrCode info
     */
    private TemplateHkSubWaybill setQrCodeContent(String qrCodeContent) {
        Log.i("TAG_WIFIPRINTER", "TemplateHkSubWaybill <setQrCodeContent> ");
        map.put("qrCodeContent", qrCodeContent);
        return this;
    }

    /**
     * set Total cost
     */
    protected TemplateHkSubWaybill setTotalCost(PaymentMethod paymentMethod, float totalCost, CurrencyBean currencyBean) {
        Log.i("TAG_WIFIPRINTER", "TemplateHkSubWaybill <setTotalCost> ");
        // Example: paymentMethod with description D and currency code "HKD", with a total of
        // 12.5f, gives the "wifiprinter_waybill_all" text followed by "D HKD12.5". A null
        // paymentMethod leaves just " HKD12.5". The float is printed with Float.toString, so 12f
        // shows as "12.0".
        String paymentMethodDesc = paymentMethod == null ? "" : (UiUtils.getString(R.string.wifiprinter_waybill_all) + paymentMethod.getDesc());
        String currencySymbol = getCurrencyCode(currencyBean);
        map.put("totalCost", paymentMethodDesc + " " + currencySymbol + totalCost);
        return this;
    }

    /**
     * set deputize charge
     */
    private TemplateHkSubWaybill setDeputizeCharge(Map<String, ValueAddedServiceBean> valueAddedServiceList) {
        Log.i("TAG_WIFIPRINTER", "TemplateHkSubWaybill <setDeputizeCharge> ");
        String command = "";
        // Only the value-added service under key "IN01" is looked up, and the map argument must
        // not be null.
        ValueAddedServiceBean valueAddedServiceBean = valueAddedServiceList.get("IN01");
        String deputizeCharge = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_deputize_charge);
        if(valueAddedServiceBean != null){
            int granularity = 8;
            // The image width is multiplied by 8 and subtracted from 576. For example, a width of
            // 10 gives 80, so x is 496, and y is fixed at 334. The command has the form "EG width
            // height x y imageData".
            int iconWidth = OtherImage.COD.getWidth() * granularity;
            int iconX = 576 - iconWidth;
            int iconY = 334;
            command = "EG " + OtherImage.COD.getWidth() + " " + OtherImage.COD.getHeight() + " " + iconX + " " + iconY + " " + OtherImage.COD.getImageContent();
            map.put("codCommand", command);
            map.put("deputizeCharge", deputizeCharge + ":" + valueAddedServiceBean.getAttribute1());
        }else{
            // Both keys are still written as empty strings so the template has a value for them.
            map.put("codCommand", command);
            map.put("deputizeCharge", "");
        }
        return this;
    }

    /**
     * set customer's autograph
     */
    private TemplateHkSubWaybill setAutograph(){
        Log.i("TAG_WIFIPRINTER", "TemplateHkSubWaybill <setAutograph> ");
        // A colon is appended to the localized label so the signature space follows it.
        map.put("autograph", LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_autograph) + ":");
        return this;
    }

    /**
     * set awsmFlag command
     */
    private TemplateHkSubWaybill setAwsmFlag(AwsmFlag awsmFlag){
        Log.i("TAG_WIFIPRINTER", "TemplateHkSubWaybill <setAwsmFlag> ");
        String command = "";
        // This uses the same placement as the COD image but at y 260. For example, a width of 12
        // becomes 96, so x is 480.
        if(awsmFlag != null){
            int granularity = 8;
            int iconWidth = awsmFlag.getWidth() * granularity;
            int iconX = 576 - iconWidth;
            int iconY = 260;
            command = "EG " + awsmFlag.getWidth() + " " + awsmFlag.getHeight() + " " + iconX + " " + iconY + " " + awsmFlag.getImageContent();
            map.put("awsmFlagIcon", command);
        }else{
            // When awsmFlag is null the "awsmFlagIcon" key is not put in this call at all.
            Log.i("TAG_WIFIPRINTER", "TemplateHkSubWaybill <setAwsmFlag> awsmFlag is null");
        }
        return this;
    }

}
