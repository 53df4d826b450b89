/*
 * Fills the inherited key map for the Hong Kong main waybill. setSpecialInfo reads a
 * WaybillLabelBean and drives a chain of setters, each writing its own keys and returning this.
 * Text fields are mostly a localized title from the app's string resources, a colon and the value.
 * Image flags are stored as complete EG commands built from an image's width, height, x, y and
 * content. Null inputs are handled differently per field: terminals become empty strings or
 * placeholders, COD fields are cleared, and the special flags and the mailing list leave their
 * keys as they were.
 */
package com.sf.leafnet.print.template.waybill;

import android.text.TextUtils;

import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.PrintStyleUtil;
import com.sf.leafnet.print.template.StringUtil;
import com.sf.leafnet.print.template.bean.CurrencyBean;
import com.sf.leafnet.print.template.bean.LimiteTime;
import com.sf.leafnet.print.template.bean.MailingBean;
import com.sf.leafnet.print.template.bean.OtherImage;
import com.sf.leafnet.print.template.bean.PaymentMethod;
import com.sf.leafnet.print.template.bean.ValueAddedServiceBean;
import com.sf.leafnet.print.template.bean.WaybillLabelBean;
import com.sf.leafnet.print.template.bean.label.AbFlag;
import com.sf.leafnet.print.template.bean.label.AwsmFlag;
import com.sf.leafnet.print.template.bean.label.TerminalBean;
import com.sf.leafnet.print.template.bean.label.TerminalType;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateHkMainWaybill extends TemplateWaybill {
    /** 日志 */
    public final String CLASS_NAME = "TemplateHkMainWaybill";
    
    public TemplateHkMainWaybill(List<String> commandSequence) {
        super(commandSequence);
    }

    /**
     * The bean must be non-null, since every getter is called on it directly. The keys written by
     * the chained setters do not overlap, and setRecipientsInfo is dispatched on this, so a
     * subclass override runs in its place.
     */
    @Override
    public TemplateHkMainWaybill setSpecialInfo(WaybillLabelBean bean){
        setPrintCount(bean.getPrintCount())
           .setPrintTime(bean.getPrintTime())
           .setCustomsId(bean.getCustomsId())
           .setLimiteTime(bean.getLimiteTime())
           .setRecipientsInfo(bean.getRecipientsTerminalBean(), bean.getRouteLabel(), bean.getCustomsTransferCode())
           .setQrCodeContent(bean.getQrCodeContent())
           .setMailing(bean.getMailings())
           .setDeclareValue(bean.getDeclareValue(), bean.getDeclareValueCurrencyBean())
           .setChargingWeight(bean.getChargingWeight())
           .setRealWeight(bean.getRealWeight())
           .setTotalCost(bean.getPaymentMethod(), bean.getTotalCost(), bean.getTotalCostCurrencyBean())
           .setValueAddedServices(bean.getValueAddedServices())
           .setInMappingCode(bean.getRecipientsTerminalBean())
           .setOutMappingCode(bean.getConsignorTerminalBean())
           .setAbFlag(bean.getAbFlag())
           .setAwsmFlag(bean.getAwsmFlag())
           .setAutograph();
        return this;
    }
    
    /**
     * 设置打印份数
     *
     * @param printCount 打印份数
     */
    private TemplateHkMainWaybill setPrintCount(int printCount) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setPrintCount> ");
        // The count is substituted through String.format into the localized pattern taken from the
        // app resources.
        String printCountFormat = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_print_count);
        map.put("printCount", String.format(printCountFormat, printCount));
        return this;
    }

    /**
     * 设置打印时间
     *
     * @param printTime 打印时间
     */
    private TemplateHkMainWaybill setPrintTime(long printTime) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setPrintTime> ");
        // The long is boxed to a Long, which DateFormat.format(Object) treats as epoch
        // milliseconds.
        map.put("printTime", getSimpleDateFormat().format(printTime));
        return this;
    }

    /**
     * 设置清关编号
     *
     * @param customsId 清关编号
     */
    private TemplateHkMainWaybill setCustomsId(String customsId) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setCustomsId> ");
        map.put("customsId", customsId);
        return this;
    }

    /**
     * 设置时效件
     *
     * @param LimiteTime 时效标识
     */
    private TemplateHkMainWaybill setLimiteTime(LimiteTime LimiteTime) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setLimiteTime> ");
        // The image width, height and content go into three separate keys, so the bean must be
        // non-null here.
        map.put("limiteTimeWidth", LimiteTime.getWidth());
        map.put("limiteTimeHeight", LimiteTime.getHeight());
        map.put("limiteTime", LimiteTime.getImageContent());
        return this;
    }

    /**
     * 设置收件人信息
     *
     */
    protected TemplateHkMainWaybill setRecipientsInfo(TerminalBean recipientsTerminalBean, String routeLabel, String customsTransferCode) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setRecipientsInfo> ");
        // 设置目的地、路由标签信息
        map.put("routeLabelTextFont", 4);
        // Without a recipient the label is the literal placeholder and routeLabelZoom is not
        // written.
        if(recipientsTerminalBean == null){
            map.put("routeLabel", "null-null");
        }else{
            String transferCode = recipientsTerminalBean.getTransferCode();
            String deptCode = recipientsTerminalBean.getDeptCode();
            // An empty department code is printed as the literal text null.
            deptCode=TextUtils.isEmpty(deptCode)?"null":deptCode;
            if(StringUtil.isNotBlank(transferCode)){
                deptCode = transferCode+"-"+deptCode;
            }
            // The customs code is prepended after the transfer code, so it ends up leftmost.
            // Example: transfer 755W, dept ABC and customs HK give HK-755W-ABC.
            if(!TextUtils.isEmpty(customsTransferCode)){
                deptCode = customsTransferCode+"-"+deptCode;
            }
            //路由标签过长时缩小字体
            if(!TextUtils.isEmpty(deptCode)&&deptCode.length()>9){
                map.put("routeLabelZoom", 1);
            }else{
                map.put("routeLabelZoom", 2);
            }
            map.put("routeLabel", deptCode);
        }
        // The recipient icon keys are set even when the recipient is null.
        map.put("recipientsIcon", TerminalType.RECIPIENTS.getImageContent());
        map.put("recipientsIconWidth", TerminalType.RECIPIENTS.getWidth());
        map.put("recipientsIconHeight", TerminalType.RECIPIENTS.getHeight());
        map.put("recipientsName", recipientsTerminalBean == null ? "" : recipientsTerminalBean.getName());
        map.put("recipientsPhone", recipientsTerminalBean == null ? "" : recipientsTerminalBean.getPhone());
        // A null recipient and an empty company name both give an empty string.
        map.put("recipientsCompany", recipientsTerminalBean == null || TextUtils.isEmpty(recipientsTerminalBean.getCompany()) ? "" : recipientsTerminalBean.getCompany());
        // The address is wrapped with PrintStyleUtil.getStrWithEnter using arguments 2 and 16.
        map.put("recipientsAddress", recipientsTerminalBean == null ? "" : PrintStyleUtil.getStrWithEnter(recipientsTerminalBean.getAddress(), 2, 16));
        map.put("recipientsCellCode", recipientsTerminalBean == null ? "" : recipientsTerminalBean.getCellCode());
        return this;
    }
    
    /**
     * 设置收货客户的映射码
     *
     * @param inMappingCodeBean 映射信息
     */
    protected TemplateHkMainWaybill setInMappingCode(TerminalBean inMappingCodeBean) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setInMappingCode> ");
        // A missing bean gives an empty mapping code rather than leaving the key unset;
        // setOutMappingCode does the same for the consignor.
        String mappingCode = inMappingCodeBean == null ? "" : inMappingCodeBean.getMappingCode();
        map.put("inMappingCode", mappingCode);
        return this;
    }

    /**
     * 设置寄件客户的映射码
     *
     * @param outMappingCodeBean 映射信息
     */
    protected TemplateHkMainWaybill setOutMappingCode(TerminalBean outMappingCodeBean) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setOutMappingCode> ");
        String mappingCode = outMappingCodeBean == null ? "" : outMappingCodeBean.getMappingCode();
        map.put("outMappingCode", mappingCode);
        return this;
    }

    /**
     * 设置特殊标识
     *
     * @param abFlag 特殊标识Bean
     */
    private TemplateHkMainWaybill setAbFlag(AbFlag abFlag) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setAbFlag> ");
        // The command has the form EG width height x y content, placed at the fixed position 460,
        // 610. When abFlag is null the abFlag key keeps whatever value it already had.
        if (abFlag != null) {
            String EG = "EG"
                    + " " + abFlag.getWidth() + " "
                    + abFlag.getHeight() + " "
                    + 460 + " "
                    + 610 + " "
                    + abFlag.getImageContent();
            map.put("abFlag", EG);
        }else {
            Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setAbFlag> abFlag is null ");
        }
        return this;
    }

    /**
     * 设置二维码
     *
     * @param qrCodeContent 二维码内容
     */
    private TemplateHkMainWaybill setQrCodeContent(String qrCodeContent) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setQrCodeContent> ");
        map.put("qrCodeContent", qrCodeContent);
        return this;
    }

    /**
     * 设置邮寄物品信息
     *
     * @param mailings 邮寄物品信息列表
     */
    private TemplateHkMainWaybill setMailing(List<MailingBean> mailings) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setMailing> ");
        // A null list leaves mailingTitle and mailing untouched. An empty list still writes the
        // title, with an empty joined string passed to getStrWithEnter.
        if (mailings != null) {
            StringBuilder list = new StringBuilder();
            int size = mailings.size();
            for (int i = 0; i < size; i++) {
                MailingBean mailing = mailings.get(i);
                if (mailing == null) {
                    continue;
                }
                // The separator goes before every item except the first one appended. Null items are skipped.
                if (list.length() != 0) {
                    list.append("、");
                }
                // Example: items A, null, B give A、B.
                list.append(mailing.toDesc());
            }
            String mailingTitle = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_mailing);
            map.put("mailingTitle", mailingTitle);
            // The joined text is wrapped with arguments 2 and 14, narrower than the recipient
            // address.
            map.put("mailing", PrintStyleUtil.getStrWithEnter(list.toString(), 2, 14));
        }
        return this;
    }

    /**
     * 设置申报价值
     *
     * @param declareValue 申报价值
     * @param declareValueCurrencyBean 申报币种
     */
    private TemplateHkMainWaybill setDeclareValue(float declareValue, CurrencyBean declareValueCurrencyBean) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setDeclareValue> ");
        String declareValueTitle = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_declare_value);
        // The currency code comes from the inherited getCurrencyCode. The float follows it
        // directly in Java's default format, so title T, code C and 100 give T:C100.0.
        String currencyCode = getCurrencyCode(declareValueCurrencyBean);
        map.put("declareValue", declareValueTitle + ":" + currencyCode + declareValue);
        return this;
    }

    /**
     * 设置计费重量
     *
     * @param chargingWeight 计费重量
     */
    private TemplateHkMainWaybill setChargingWeight(float chargingWeight) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setChargingWeight> ");
        String chargingWeightTitle = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_charging_weight);
        // Example: 1.5 with title T gives T:1.5kg; setRealWeight below builds its value the same
        // way.
        map.put("chargingWeight", chargingWeightTitle + ":" + chargingWeight + "kg");
        return this;
    }

    /**
     * 设置实重
     *
     * @param realWeight 实重
     */
    private TemplateHkMainWaybill setRealWeight(float realWeight) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setRealWeight> ");
        String realWeightTitle = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_real_weight);
        map.put("realWeight", realWeightTitle + ":" + realWeight + "kg");
        return this;
    }

    /**
     * 设置总费用
     *
     * @param paymentMethodBean 付款方式
     * @param totalCost 总费用
     * @param totalCostCurrencyBean 费用币种
     */
    protected TemplateHkMainWaybill setTotalCost(PaymentMethod paymentMethodBean, float totalCost, CurrencyBean totalCostCurrencyBean) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setTotalCost> ");
        // A null payment method leaves a leading space, for example " C12.5".
        String paymentMethod = paymentMethodBean == null ? "" : paymentMethodBean.getDesc();
        String currencyCode = getCurrencyCode(totalCostCurrencyBean);
        map.put("totalCost", paymentMethod + " " + currencyCode + totalCost);
        return this;
    }

    /**
     * 设置增值服务
     *
     * @param valueAddedServices 增值服务信息
     */
    private TemplateHkMainWaybill setValueAddedServices(List<ValueAddedServiceBean> valueAddedServices) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setValueAddedServices> ");
        Map<String, ValueAddedServiceBean> articleMap = new HashMap<>();
        // The list must be non-null. Services are keyed by code, so a later entry with a repeated
        // code replaces the earlier one.
        for (ValueAddedServiceBean article : valueAddedServices) {
            articleMap.put(article.getCode(), article);
        }

        // 设置代收金额
        setDeputizeCharge(articleMap);
        setSupportValue(articleMap);
        return this;
    }

    private void setSupportValue(Map<String, ValueAddedServiceBean> articleMap) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setSupportValue> ");
        ValueAddedServiceBean supportValue = articleMap.get("IN02");
    }

    /**
     * 设置代收金额
     *
     * @param articleMap 增值服务信息
     */
    private TemplateHkMainWaybill setDeputizeCharge(Map<String, ValueAddedServiceBean> articleMap) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setDeputizeCharge> ");
        // Only the service with code IN01 drives the COD fields.
        ValueAddedServiceBean deputizeCharge = articleMap.get("IN01");
        String title = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_deputize_charge);
        if (deputizeCharge != null) {
            // COD图标的x坐标 = 496 - 图标宽度（宽度值×8）
            int COD_X = 496 - OtherImage.COD.getWidth() * 8;
            // Example: an icon width of 12 puts the COD icon at x 496 - 96 = 400, with y fixed at
            // 259.
            String codCommand = "EG"
                    + " " + OtherImage.COD.getWidth() + " "
                    + OtherImage.COD.getHeight() + " "
                    + COD_X + " "
                    + 259 + " "
                    + OtherImage.COD.getImageContent();
            map.put("codCommand", codCommand);
            // The amount printed is the service's getAttribute1 value after the localized title.
            map.put("deputizeCharge", title + ":" + deputizeCharge.getAttribute1());
        }else {
            // Both keys are cleared to empty strings here, so a value left from an earlier bean is
            // not printed.
            map.put("codCommand", "");
            map.put("deputizeCharge", "");
        }
        return this;
    }

    /**
     * 设置签字认定
     *
     */
    private TemplateHkMainWaybill setAutograph() {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setAutograph> ");
        String autographTitle = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_hk_autograph);
        // Only the title and colon are stored; nothing follows them.
        map.put("autograph", autographTitle + ":");
        return this;
    }
    
    /**
     * 设置特安标识
     *
     * @param awsmFlag 特安标识Bean
     */
    private TemplateHkMainWaybill setAwsmFlag(AwsmFlag awsmFlag) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setAwsmFlag> ");
        // When awsmFlag is null the awsmFlagIcon key keeps whatever value it already had.
        if (awsmFlag != null) {
            // 特安标识的x坐标 = 576 - 图片宽度（宽度值×8）
            int AWSM_FLAG_X = 576 - awsmFlag.getWidth() * 8;
            // Example: a width of 8 gives x 576 - 64 = 512, with y fixed at 260.
            String EG = "EG"
                    + " " + awsmFlag.getWidth() + " "
                    + awsmFlag.getHeight() + " "
                    + AWSM_FLAG_X + " "
                    + 260 + " "
                    + awsmFlag.getImageContent();
            map.put("awsmFlagIcon", EG);
        }else {
            Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setAwsmFlag> awsmFlag is null");
        }
        return this;
    }


    /**
     * 判断路由标签的值
     *
     * @param recipientsTerminalBean 收件人信息
     * @param routeLabel 路由标签
     * @return 路由标签新值
     */
    private String decideRouteLabel(TerminalBean recipientsTerminalBean, String routeLabel) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <decideRouteLabel> routeLabel:" + routeLabel);
        String routeLabelReturn;
        if (TextUtils.isEmpty(routeLabel)) {
            Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <decideRouteLabel> routeLabel is empty");
            if (recipientsTerminalBean == null) {
                Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <decideRouteLabel> recipientsTerminalBean is null");
                routeLabelReturn = "null-null";
            }else {
                Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <decideRouteLabel> recipientsTerminalBean is not null");
                routeLabelReturn = recipientsTerminalBean.getLocationCode();
                String transferCode = recipientsTerminalBean.getTransferCode();
                String deptCode = recipientsTerminalBean.getDeptCode();
                transferCode = TextUtils.isEmpty(transferCode)? "null" : transferCode;
                deptCode = TextUtils.isEmpty(deptCode) ? "null" : deptCode;
                if (!TextUtils.isEmpty(routeLabelReturn) && routeLabelReturn.length() == 3) {
                    if (deptCode.length() >= 3) {
                        String deptCodeLeft3 = deptCode.substring(0, 3);
                        if (routeLabelReturn.equals(deptCodeLeft3)) {
                            routeLabelReturn = transferCode + "-" + deptCode;
                        }
                    }
                }else {
                    routeLabelReturn = transferCode + "-" + deptCode;
                }
            }
        }else {
            Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <decideRouteLabel> routeLabel is not empty");
            routeLabelReturn = routeLabel;
        }
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <decideRouteLabel> routeLabelResult:" + routeLabelReturn);
        return routeLabelReturn;
    }
}
