/*
 * Builds the printer command for one waybill label from a WaybillLabelBean. assemblyCommand runs a
 * fixed chain of setters, each writing values into the inherited map under string keys and
 * returning this. The chain ends with setValues, which turns the filled map into the returned
 * command. This class fills the fields that don't depend on layout (hotline, page and waybill
 * numbers, time-limit image, inspection text) and splits the value-added services by code.
 * Subclasses supply the layout-specific fields through the abstract hooks.
 */
package com.sf.leafnet.print.template.waybill;

import com.sf.basebiz.bean.ServiceFeesBean;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.template.Constants;
import com.sf.leafnet.print.template.bean.CurrencyBean;
import com.sf.leafnet.print.template.bean.LimiteTime;
import com.sf.leafnet.print.template.bean.MailingBean;
import com.sf.leafnet.print.template.bean.PaymentMethod;
import com.sf.leafnet.print.template.bean.ValueAddedServiceBean;
import com.sf.leafnet.print.template.bean.WaybillLabelBean;
import com.sf.leafnet.print.template.bean.label.AbFlag;
import com.sf.leafnet.print.template.bean.label.AwsmFlag;
import com.sf.leafnet.print.template.bean.label.Hotline;
import com.sf.leafnet.print.template.bean.label.TerminalBean;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类描述 ：厂商模板的最外层抽象类，继承于AwsmTemplate<WaybillLabelBean>
 */
public abstract class TemplateWaybillAdditional extends AwsmTemplate<WaybillLabelBean> {
    private String TAG = "TemplateWaybillAdditionalAdditional";

    private static final String CLASS_NAME = "TemplateWaybillAdditional";

    /**
     * 构造函数
     *
     * @param fontList 模版字体列表
     */
    public TemplateWaybillAdditional(List<String> fontList) {
        super(fontList);
    }

    /**
     * An empty string is returned when bean is null, so callers get no command at all rather than
     * a partial one.
     */
    @Override
    public String assemblyCommand(WaybillLabelBean bean) {
        Log.i(TAG, "TemplateWaybillAdditional <assemblyCommand> ");
        String command = "";
        if (null == bean) {
            Log.i(TAG, "TemplateWaybillAdditional <assemblyCommand> bean is null");
            return command;
        }
        // Logs the whole bean as JSON on every call, so each printed label's data shows up in the
        // log.
        Log.i(TAG, "TemplateWaybillAdditional bean:" + GsonUtil.bean2Json(bean));
        // Every setter returns the object the chain continues on, and setValues must come last
        // because it commits what the earlier calls put into map. setMarginLeft writes 24 before
        // any subclass hook runs. setValueAddedServices is the only caller of setDeputizeCharge,
        // setSupportValue and setOtherServices.
        return this
                .setMarginLeft(24).setHotline(bean.getHotline())
                .setPageIndex(bean.getPageIndex(), bean.getTotalPageCount())
                .setOperatorId(bean.getOperatorId())
                .setSystemCode(bean.getSystemCode())
                .setPrintCount(bean.getPrintCount())//打印次数
                .setPrintTime(bean.getPrintTime())
                .setWaybillNumber(bean.getWaybillNo(), bean.getWaybillCount(), bean.getCurrentWaybillIndex())
                .setMonBillNumber(bean.getMonWaybillNo())
                .setCustomsId(bean.getCustomsId())
                .setLimiteTime(bean.getLimiteTime())
                .setHasInspection(bean.isHasInspection())
                .setRecipientsInfo(bean.getRecipientsTerminalBean(), bean.getRouteLabel(),bean.getCustomsTransferCode())
                .setConsignorInfo(bean.getConsignorTerminalBean())
                .setQrCodeContent(bean.getQrCodeContent())//二维码内容
                .setMailing(bean.getMailings())
                .setDeclareValue(bean.getDeclareValue(), bean.getDeclareValueCurrencyBean())//声明价值
                .setChargingWeight(bean.getChargingWeight())
                .setRealWeight(bean.getRealWeight())//实际重量
                .setTotalCost(bean.getPaymentMethod(), bean.getTotalCost(), bean.getTotalCostCurrencyBean())
                .setValueAddedServices(bean.getValueAddedServices(), bean.getServiceFeesBeans())//增值服务列表
                .setInMappingCode(bean.getRecipientsTerminalBean())
                .setOutMappingCode(bean.getConsignorTerminalBean())
                .setExpressType(bean.getExpressType())//快件类型
                .setAbFlag(bean.getAbFlag())
                .setAwsmFlag(bean.getAwsmFlag())
                .setAutograph()//签名
                .setValues();//提交方法
    }

    /**
     * Names Constants.Waybill as this template's key-constant class through the base-class hook it
     * overrides.
     */
    @Override
    protected Class getKeyConstantClass() {
        return Constants.Waybill.class;
    }

    private TemplateWaybillAdditional setCustomsId(String customsId) {
        Log.i(TAG, "TemplateWaybillAdditional <setCustomsId> ");
        map.put("customsId", customsId);
        return this;
    }

    /**
     * Stores the time-limit image as three entries: width, height and image content.
     */
    private TemplateWaybillAdditional setLimiteTime(LimiteTime limiteTime) {
        Log.i(TAG, "TemplateWaybillAdditional <setLimiteTime> ");
        map.put("limiteTimeWidth", limiteTime.getWidth());
        map.put("limiteTimeHeight", limiteTime.getHeight());
        map.put("limiteTime", limiteTime.getImageContent());
        return this;
    }

    private TemplateWaybillAdditional setMarginLeft(int marginLeft) {
        Log.i(TAG, "TemplateWaybillAdditional <setMarginLeft> ");
        map.put("marginLeft", String.valueOf(marginLeft));
        return  this;
    }

    /**
     * hotlineX is placed so that hotlineX plus eight times the width always equals 556. For
     * example, width 10 gives 580 - 80 - 24 = 476.
     */
    private TemplateWaybillAdditional setHotline(Hotline hotline) {
        Log.i(TAG, "TemplateWaybillAdditional <setHotline> ");
        map.put("hotlineWidth", hotline.getWidth());
        map.put("hotlineHeight", hotline.getHeight());
        map.put("hotlineX", 580 - hotline.getWidth() * 8 - 24);
        map.put("hotline", hotline.getImageContent());
        return this;
    }

    /**
     * Written as "current/total", so page 1 of 3 becomes "1/3".
     */
    private TemplateWaybillAdditional setPageIndex(int currentPage, int totalPages) {
        Log.i(TAG, "TemplateWaybillAdditional <setPageIndex> ");
        map.put("pageIndex", currentPage + "/" + totalPages);
        return this;
    }

    private TemplateWaybillAdditional setOperatorId(String operatorId) {
        Log.i(TAG, "TemplateWaybillAdditional <setOperatorId> ");
        map.put("operatorId", operatorId);
        return this;
    }

    private TemplateWaybillAdditional setSystemCode(String systemCode) {
        Log.i(TAG, "TemplateWaybillAdditional <setSystemCode> ");
        map.put("systemCode", systemCode);
        return this;
    }

    /**
     * The index comes first in waybillIndex, so the second of five pieces gives "2/5". The number
     * is stored both raw and as formatted by WayBillUtils.formatWaybillNo.
     */
    private TemplateWaybillAdditional setWaybillNumber(String waybillNumber, int waybillCount, int waybillIndex) {
        Log.i(TAG, "TemplateWaybillAdditional <setWaybillNumber> ");
        map.put("waybillNo", waybillNumber);
        map.put("waybillIndex", waybillIndex + "/" + waybillCount);
        map.put("waybillNoFormat", WayBillUtils.formatWaybillNo(waybillNumber));
        return this;
    }

    /**
     * Stores the MonWaybillNo both formatted and raw, under separate keys from the main waybill
     * number.
     */
    private TemplateWaybillAdditional setMonBillNumber(String waybillNumber) {
        Log.i(TAG, "TemplateWaybillAdditional <setMonBillNumber> ");
        map.put("monWaybillNoFormat", WayBillUtils.formatWaybillNo(waybillNumber));
        map.put("monWaybillNo", waybillNumber);
        return this;
    }

    /**
     * When inspection applies, each line of the localized text becomes its own TEXT command at x
     * 540. The first line sits at y 72 and each later one 50 lower, so two lines land at 72 and
     * 122. Otherwise the key is set to an empty string, so it always has a value.
     */
    private TemplateWaybillAdditional setHasInspection(boolean hasInspection) {
        Log.i(TAG, "TemplateWaybillAdditional <setHasInspection> ");
        int height = 72;
        int marginLeft = 540;
        int margin = 50;
        if (hasInspection) {
            String value = LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_cn_has_inspection);
            String nextText = "";
            int start = height;
            // 每行生成一条 TEXT 指令，逐行下移
            for (String s : value.split("\n")) {
                // Each command ends with a newline, so the commands are concatenated in order into
                // one block.
                nextText += String.format("TEXT 4 3 %d %d %s\n", marginLeft, start, s);
                start += margin;
            }
            map.put("hasInspection", nextText);
        } else {
            map.put("hasInspection", "");
        }

        return this;
    }

    // 解析增值服务列表
    private TemplateWaybillAdditional setValueAddedServices(List<ValueAddedServiceBean> valueAddedServices,
                                                            List<ServiceFeesBean> serviceFeesBeans) {
        // This local map hides the inherited template map inside this method. Services are indexed
        // by code and fees by fee type code, and a later entry with the same code replaces an
        // earlier one. A null list leaves its map empty, so the lookups below return null.
        Map<String, ValueAddedServiceBean> map = new HashMap<>();
        Map<String, ServiceFeesBean> serviceFeesMap = new HashMap<>();
        if (valueAddedServices != null) {
            for (ValueAddedServiceBean service : valueAddedServices) {
                map.put(service.getCode(), service);
            }
        }
        if (serviceFeesBeans != null) {
            for (ServiceFeesBean service : serviceFeesBeans) {
                serviceFeesMap.put(service.getFeeTypeCode(), service);
            }
        }
        // The IN01 and IN02 entries, or null when absent, go to their own hooks. setOtherServices
        // still receives the full maps, including those two codes.
        setDeputizeCharge(map.get("IN01"));
        setSupportValue(map.get("IN02"));
        setOtherServices(map, serviceFeesMap);
        return this;
    }


    /**
     * Subclasses return the object the chain continues on, as with the other
     * TemplateWaybillAdditional-returning hooks below.
     */
    protected abstract TemplateWaybillAdditional setPrintCount(int printCount);

    /**
     * Falls back to an empty string when the bean or its code is null, so callers can concatenate
     * the result without a null check.
     */
    protected String getCurrencyCode(CurrencyBean currencyBean) {
        if (currencyBean != null && currencyBean.getCode() != null) {
            return currencyBean.getCode();
        }
        return "";
    }

    /**
     * Subclasses get their date format here and can override it to change how times are printed.
     */
    protected SimpleDateFormat getSimpleDateFormat() {
        return DateUtil.getDateFormat5();
    }


    protected abstract TemplateWaybillAdditional setPrintTime(long time);
    protected abstract TemplateWaybillAdditional setRecipientsInfo(TerminalBean recipientsTerminalBean, String routeLabel,String customsTransferCode);
    protected abstract TemplateWaybillAdditional setConsignorInfo(TerminalBean consignorTerminalBean);
    protected abstract TemplateWaybillAdditional setQrCodeContent(String content);
    protected abstract TemplateWaybillAdditional setMailing(List<MailingBean> mailings);
    protected abstract TemplateWaybillAdditional setDeclareValue(float declareValue, CurrencyBean currencyBean);
    protected abstract TemplateWaybillAdditional setRealWeight(float weight);
    protected abstract TemplateWaybillAdditional setChargingWeight(float weight);
    /**
     * These three void hooks run only from setValueAddedServices. Each receives entries that may
     * be null or maps that may be empty.
     */
    protected abstract void setOtherServices(Map<String, ValueAddedServiceBean> valueAddedServices, Map<String, ServiceFeesBean> serviceFeesMap);
    protected abstract void setDeputizeCharge(ValueAddedServiceBean deputizeCharge);
    protected abstract void setSupportValue(ValueAddedServiceBean supportValue);
    protected abstract TemplateWaybillAdditional setTotalCost(PaymentMethod paymentMethod, float totalCost, CurrencyBean currencyBean);
    protected abstract TemplateWaybillAdditional setInMappingCode(TerminalBean yundan);
    protected abstract TemplateWaybillAdditional setOutMappingCode(TerminalBean yundan);
    protected abstract TemplateWaybillAdditional setExpressType(String expressType);
    protected abstract TemplateWaybillAdditional setAbFlag(AbFlag abFlag);
    protected abstract TemplateWaybillAdditional setAwsmFlag(AwsmFlag awsmFlag);
    protected abstract TemplateWaybillAdditional setAutograph();
}
