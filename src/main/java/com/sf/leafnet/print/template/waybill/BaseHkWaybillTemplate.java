/*
 * Fills the waybill key map for the Hong Kong layout. Labels come from app string resources, and
 * TEXT and EG printer lines are built here with fixed coordinates. Most setters return this so
 * calls can be chained. Empty strings are written in place of missing bean data so placeholders
 * print blank. setConsignorInfo and setOutMappingCode both write outMappingCode, so whichever runs
 * later decides its value.
 */
package com.sf.leafnet.print.template.waybill;

import android.text.TextUtils;

import com.sf.basebiz.bean.ServiceFeesBean;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.PrintStyleUtil;
import com.sf.leafnet.print.template.bean.CurrencyBean;
import com.sf.leafnet.print.template.bean.MailingBean;
import com.sf.leafnet.print.template.bean.OtherImage;
import com.sf.leafnet.print.template.bean.PaymentMethod;
import com.sf.leafnet.print.template.bean.ValueAddedServiceBean;
import com.sf.leafnet.print.template.bean.label.AbFlag;
import com.sf.leafnet.print.template.bean.label.AwsmFlag;
import com.sf.leafnet.print.template.bean.label.TerminalBean;
import com.sf.leafnet.print.template.bean.label.TerminalType;
import com.sf.leafnet.xlog.LeafnetAppContext;

import java.util.List;
import java.util.Map;

/**
 * 联单模板-香港版
 */

public class BaseHkWaybillTemplate extends TemplateWaybillAdditional {
    public BaseHkWaybillTemplate(List<String> list) {
        super(list);
    }

    @Override
    protected TemplateWaybillAdditional setPrintCount(int printCount) {
        // The resource string is a format pattern that receives the count through String.format.
        String countFormat = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_print_count);
        map.put("printCount", String.format(countFormat, printCount));
        return this;
    }

    @Override
    protected TemplateWaybillAdditional setPrintTime(long printTime) {
        // The long is passed to the format's format(Object), which takes a Number as epoch
        // milliseconds.
        map.put("printTime", getSimpleDateFormat().format(printTime));
        return this;
    }

    @Override
    protected TemplateWaybillAdditional setRecipientsInfo(TerminalBean recipientsBean, String srcTransferCode, String deliveryMethod) {
        map.put("routeLabelTextFont", 4);
        if (recipientsBean == null) {
            map.put("routeLabel", "null" + "-" + "null");
        } else {
            String transferCode = recipientsBean.getTransferCode();
            String deptCode = recipientsBean.getDeptCode();
            // Missing transfer or department codes print as the literal "null" in the label.
            if (TextUtils.isEmpty(transferCode)) {
                transferCode = "null";
            }
            if (TextUtils.isEmpty(deptCode)) {
                deptCode = "null";
            }
            String queueNumber = transferCode + "-" + deptCode;
            if (!TextUtils.isEmpty(deliveryMethod)) {
                queueNumber = deliveryMethod + "-" + queueNumber;
            }
            // Labels longer than 5 characters print at zoom 1, shorter ones at 2. Example: "755-A"
            // has 5 characters and gets zoom 2; with delivery method "D" it becomes "D-755-A" and
            // gets zoom 1. With a null bean no zoom key is written here.
            if (!TextUtils.isEmpty(queueNumber) && queueNumber.length() > 5) {
                map.put("routeLabelZoom", 1);
            }
            else{
                map.put("routeLabelZoom", 2);
            }
            map.put("routeLabel", queueNumber);
        }
        map.put("recipientsIcon", TerminalType.RECIPIENTS.getImageContent());
        map.put("recipientsIconWidth", TerminalType.RECIPIENTS.getWidth());
        map.put("recipientsIconHeight", TerminalType.RECIPIENTS.getHeight());
        map.put("recipientsName", recipientsBean == null ? "" : recipientsBean.getName());
        map.put("recipientsPhone", recipientsBean == null ? "" : recipientsBean.getPhone());
        map.put("recipientsCompany", recipientsBean == null || TextUtils.isEmpty(recipientsBean.getCompany()) ?
                "" : recipientsBean.getCompany());
        if (recipientsBean == null) {
            map.put("recipientsAddress", "");
        } else {
            // Each piece becomes its own TEXT line at x 24, starting at y 410 and stepping 35, so
            // two pieces land at 410 and 445.
            List<String> list = PrintStyleUtil.getStrListWithEnter(recipientsBean.getAddress(),
                    2, 16);
            String recipientsAddress = "";
            int y = 410;
            for (String address : list) {
                recipientsAddress += "TEXT 24 0 24 " + y + " " + address + "\n";
                y += 35;
            }
            map.put("recipientsAddress", recipientsAddress);
        }
        map.put("recipientsCellCode", recipientsBean == null ? "" : recipientsBean.getCellCode());
        return this;
    }

    @Override
    protected TemplateWaybillAdditional setConsignorInfo(TerminalBean consignorBean) {
        map.put("consignorIcon", TerminalType.CONSIGNOR.getImageContent());
        map.put("consignorIconWidth", TerminalType.CONSIGNOR.getWidth());
        map.put("consignorIconHeight", TerminalType.CONSIGNOR.getHeight());
        map.put("consignorName", consignorBean == null ? "" : consignorBean.getName());
        map.put("consignorPhone", consignorBean == null ? "" : consignorBean.getPhone());
        map.put("consignorAddress", consignorBean == null ? "" : PrintStyleUtil.getStrWithEnter(consignorBean.getAddress(),
                2, 19));
        map.put("consignorCompany", consignorBean == null || TextUtils.isEmpty(consignorBean.getCompany()) ?
                "" : consignorBean.getCompany());
        map.put("consignorTransferCode", consignorBean == null || StringUtil.isTextEmpty(consignorBean.getTransferCode()) ?
                "" : consignorBean.getTransferCode());
        // Blank mapping codes become "" here. setOutMappingCode writes the raw value instead,
        // which can be null.
        map.put("outMappingCode", consignorBean == null || StringUtil.isTextEmpty(consignorBean.getMappingCode()) ?
                "" : consignorBean.getMappingCode());
        return this;
    }

    @Override
    protected TemplateWaybillAdditional setQrCodeContent(String content) {
        map.put("qrCodeContent", content);
        return this;
    }

    @Override
    protected TemplateWaybillAdditional setMailing(List<MailingBean> mailingList) {
        // A null list leaves the mailing keys unset. Null items are skipped, and "、" separates
        // the items that are written.
        if (mailingList != null) {
            StringBuilder mailingText = new StringBuilder();
            int len = mailingList.size();
            for (int i = 0; i < len; i++) {
                MailingBean mailingBean = mailingList.get(i);
                if (mailingBean != null) {
                    if (mailingText.length() != 0) {
                        mailingText.append("、");
                    }
                    mailingText.append(mailingBean.toDesc());
                }
            }
            String mailingTitleText = "";
            // Each newline-separated part of the title resource gets its own TEXT line at x 32
            // from y 550, 25 apart. The item text lines go at x 70 from y 490, also 25 apart.
            String[] mailingTitle = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_mailing).split("\n");
            int y = 550;
            for (String title : mailingTitle) {
                mailingTitleText += String.format("TEXT 55 0 32 %d %s\n", y, title);
                y += 25;
            }
            map.put("mailingTitle", mailingTitleText);
            List<String> list = PrintStyleUtil.getStrListWithEnter(mailingText.toString(),6, 19);
            String mailingTextStr = "";
            y = 490;
            for (String mailing : list) {
                mailingTextStr += String.format("TEXT 55 0 70 %d %s\n", y, mailing);
                y += 25;
            }
            map.put("mailing", mailingTextStr);
        }
        return this;
    }

    @Override
    protected TemplateWaybillAdditional setDeclareValue(float declareValue, CurrencyBean currency) {
        String currencyFormat = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_declare_value);
        String currencyCode = getCurrencyCode(currency);
        // The float is appended with Java's default conversion, so 100 prints as "100.0" right
        // after the currency code.
        map.put("declareValue", currencyFormat + ":" + currencyCode + declareValue);
        return this;
    }

    @Override
    protected TemplateWaybillAdditional setChargingWeight(float chargingWeight) {
        String weightFormat = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_charging_weight);
        // Example: 2.5 becomes the label followed by ":2.5kg".
        map.put("chargingWeight", weightFormat +":" + chargingWeight + "kg");
        return this;
    }

    @Override
    protected TemplateWaybillAdditional setRealWeight(float realWeight) {
        String weightFormat = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_real_weight);
        map.put("realWeight", weightFormat  +":" + realWeight + "kg");
        return this;
    }

    @Override
    protected TemplateWaybillAdditional setTotalCost(PaymentMethod paymentMethod, float amount, CurrencyBean currency) {
        String paymentMethodStr = paymentMethod == null ? "" : paymentMethod.getDesc();
        String currencyStr = getCurrencyCode(currency);
        // A null payment method leaves an empty description, so the text starts with the space.
        map.put("totalCost", paymentMethodStr + " " + currencyStr + amount);
        return this;
    }

    @Override
    protected void setOtherServices(Map<String, ValueAddedServiceBean> serviceBeanMap, Map<String, ServiceFeesBean> serviceFeesBeanMap) {
        StringBuilder serviceText = new StringBuilder();
        String valueAddedService = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_value_added_service);
        // Only service "IN101", priced by fee entry "93", produces text. serviceFeesBeanMap must
        // be non-null whenever serviceBeanMap is non-empty. The key is always written, empty when
        // nothing applies.
        if(serviceBeanMap != null && !serviceBeanMap.isEmpty()) {
            String tmp = generateServeceOriginalExpressReturn(serviceBeanMap.get("IN101"), serviceFeesBeanMap.get("93"));
            if (StringUtil.isNotBlank(tmp)) {
                serviceText.append(valueAddedService);
                serviceText.append(tmp);
            }
        }
        map.put("valueAddedService", serviceText.toString());
    }

    private String generateServeceOriginalExpressReturn(ValueAddedServiceBean bean, ServiceFeesBean feesBean) {
        String text = "";
        if(bean != null && feesBean != null) {

            String waybillReturnPrefix = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_service_forward_or_return_fee);
            String payment = "";
            String balancePrice = feesBean.getFeeAmt();
            String currencyCode = feesBean.getCurrencyCode();
            String paymentTypeCode = feesBean.getPaymentTypeCode();
            // Payer code "1" appends the consignor-pays text and "2" the recipient text; any other
            // code appends nothing after the amount.
            if("1".equalsIgnoreCase(paymentTypeCode)) {
                payment = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_service_payment_by_consignor);
            } else if("2".equalsIgnoreCase(paymentTypeCode)) {
                payment = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_service_forward_by_recipients);
            }
            waybillReturnPrefix += currencyCode + balancePrice + payment;
            text = waybillReturnPrefix;
        }
        return text;
    }

    @Override
    protected void setSupportValue(ValueAddedServiceBean cod) {
    }

    @Override
    protected void setDeputizeCharge(ValueAddedServiceBean cod) {
        String deputizeCharge = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_deputize_charge);
        if (cod != null) {
            // Subtracting 8 times the image width, as EG counts width in 8-dot bytes, puts the
            // image's right edge at 496. Example: width 10 gives x 416.
            int x = 496 - OtherImage.COD.getWidth() * 8;
            int y = 259;
            String codCommand = "EG " + OtherImage.COD.getWidth() + " " + OtherImage.COD.getHeight() + " " + x + " " + y + " " + OtherImage.COD.getImageContent();
            map.put("codCommand", codCommand);
            map.put("deputizeCharge", deputizeCharge + ":" + cod.getAttribute1());
        } else {
            // Without COD both keys are cleared to empty strings so nothing prints in their place.
            map.put("codCommand", "");
            map.put("deputizeCharge","");
        }
    }

    @Override
    protected TemplateWaybillAdditional setInMappingCode(TerminalBean recipientsBean) {
        String inMappingCode = recipientsBean == null ? "" : recipientsBean.getMappingCode();
        map.put("inMappingCode", inMappingCode);
        return this;
    }

    @Override
    protected TemplateWaybillAdditional setOutMappingCode(TerminalBean consignorBean) {
        String outMappingCode = consignorBean == null ? "" : consignorBean.getMappingCode();
        map.put("outMappingCode", outMappingCode);
        return this;
    }

    @Override
    protected TemplateWaybillAdditional setAbFlag(AbFlag abFlag) {
        if (abFlag != null) {
            // The AB flag image sits at fixed x 460, y 610. A null flag leaves the key unchanged.
            String abFlagCommand = "EG " + abFlag.getWidth() + " " + abFlag.getHeight() + " " + 460 + " " + 610 + " " + abFlag.getImageContent();
            map.put("abFlag", abFlagCommand);
        }
        return this;
    }

    @Override
    protected TemplateWaybillAdditional setAwsmFlag(AwsmFlag flag) {
        if (flag != null) {
            // Right-aligns the flag image to x 576 the same way as the COD image. Example: width
            // 12 gives x 480.
            int x = 576 - flag.getWidth() * 8;
            int y = 260;
            String awsmFlagIcon = "EG " + flag.getWidth() + " " + flag.getHeight() + " " + x + " " + y + " " + flag.getImageContent();
            map.put("awsmFlagIcon", awsmFlagIcon);
        }
        return this;
    }

    @Override
    protected TemplateWaybillAdditional setAutograph() {
        map.put("autograph", LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_autograph) + ":");
        return this;
    }

    @Override
    protected TemplateWaybillAdditional setExpressType(String s) {
        // Writes nothing for the express type.
        return this;
    }
}
