/*
 * Shared base for waybill templates built on AwsmTemplate. assemblyCommand fills the placeholder
 * map in a fixed order: margin, hotline image, page index, operator, system code, waybill number,
 * monthly waybill number, the subclass's setSpecialInfo, and the inspection text. It then returns
 * setValues. A null bean returns "" before any key is written. Subclasses whose setSpecialInfo
 * returns null override assemblyCommand so this chain is not used for them. The class also
 * supplies the key constants class, a currency code helper, the date format and hotline selection
 * from the sender and recipient location codes.
 */
package com.sf.leafnet.print.template.waybill;

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CountryUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.template.Constants;
import com.sf.leafnet.print.template.bean.CurrencyBean;
import com.sf.leafnet.print.template.bean.WaybillLabelBean;
import com.sf.leafnet.print.template.bean.label.Hotline;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * <p>
 * 打印模版公共部分
 * </p>
 *
 */

public abstract class TemplateWaybill extends AwsmTemplate<WaybillLabelBean> {

    private static final String CLASS_NAME = "TemplateWaybill";

    public TemplateWaybill(List<String> keyList) {
        super(keyList);
    }

    /**
     * 获取AWSM模版所需参数实体
     */
    @Override
    public String assemblyCommand(WaybillLabelBean waybillLabelBean) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <assemblyCommand> ");
        if (waybillLabelBean == null) {
            Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <assemblyCommand> bean is null");
            return "";
        }
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " bean:" + GsonUtil.bean2Json(waybillLabelBean));

        // getHotline() must be non-null because setHotline reads it directly. setHasInspection
        // runs after setSpecialInfo, so its value wins over any subclass value under the same key.
        return setMarginLeft(24) // Line Start Position
                .setHotline(waybillLabelBean.getHotline())
                .setPageIndex(waybillLabelBean.getPageIndex(), waybillLabelBean.getTotalPageCount()) // 1/2
                .setOperatorId(waybillLabelBean.getOperatorId())
                .setSystemCode(waybillLabelBean.getSystemCode())
                .setWaybillNumber(waybillLabelBean.getWaybillNo(), waybillLabelBean.getWaybillCount(), waybillLabelBean.getCurrentWaybillIndex())
                .setMonBillNumber(waybillLabelBean.getMonWaybillNo())
                .setSpecialInfo(waybillLabelBean)
                .setHasInspection(waybillLabelBean.isHasInspection())
                .setValues();
    }


    /**
     * @param marginLeftStart Line Start Position
     */
    private TemplateWaybill setMarginLeft(int marginLeftStart) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setMarginLeft> ");
        map.put("marginLeft", String.valueOf(marginLeftStart));
        return this;
    }

    @Override
    protected Class getKeyConstantClass() {
        // AwsmTemplate is given Constants.Waybill.class as the source of this template's key
        // constants.
        return Constants.Waybill.class;
    }

    public abstract TemplateWaybill setSpecialInfo(WaybillLabelBean waybillLabelBean);

    /**
     * 寄件热线
     */
    protected TemplateWaybill setHotline(Hotline hotLineEnum) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setHotline> ");
        map.put("hotlineWidth", hotLineEnum.getWidth());
        map.put("hotlineHeight", hotLineEnum.getHeight());
        // The image width is multiplied by 8, then subtracted together with a margin of 24 from
        // 580. For example, a width of 20 gives 160, so x is 580 - 160 - 24 = 396. This local
        // margin is separate from the value passed to setMarginLeft, so changing one does not
        // change the other.
        int granularity = 8;
        int iconWidth = hotLineEnum.getWidth() * granularity;
        int pDisplayWidth = 580;
        int marginLeft = 24;

        int iconX = pDisplayWidth - iconWidth - marginLeft; //setHotline: 580 is pDisplayWidth.
        map.put("hotlineX", iconX);
        map.put("hotline", hotLineEnum.getImageContent());
        return this;
    }

    /**
     * Page Index
     */
    private TemplateWaybill setPageIndex(int pageIndex, int totalPageCount) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setPageIndex> ");
        // For example, page 1 of 2 is stored as "1/2".
        map.put("pageIndex", pageIndex + "/" + totalPageCount);
        return this;
    }

    /**
     * operator Id
     */
    private TemplateWaybill setOperatorId(String operatorId) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setOperatorId> ");
        map.put("operatorId", operatorId);
        return this;
    }


    /**
     * System Code
     */
    private TemplateWaybill setSystemCode(String systemCode) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setSystemCode> ");
        map.put("systemCode", systemCode);
        return this;
    }

    /**
     * 运单号
     */
    private TemplateWaybill setWaybillNumber(String wayBillNo, int waybillCount, int currentWaybillIndex) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setWaybillNumber> ");
        map.put("waybillNo", wayBillNo);
        // The current index comes first, so the second of three waybills shows "2/3". Both the raw
        // and the formatted numbers are stored.
        map.put("waybillIndex", currentWaybillIndex + "/" + waybillCount);
        map.put("waybillNoFormat", WayBillUtils.formatWaybillNo(wayBillNo));
        return this;
    }

    /**
     * 月结单号
     */
    private TemplateWaybill setMonBillNumber(String monWaybillNo) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setMonBillNumber> ");
        // The monthly number is stored both raw and formatted through
        // WayBillUtils.formatWaybillNo.
        map.put("monWaybillNoFormat", WayBillUtils.formatWaybillNo(monWaybillNo));
        map.put("monWaybillNo", monWaybillNo);
        return this;
    }

    /**
     * 验视
     */
    private TemplateWaybill setHasInspection(boolean hasInspection) {
        Log.i("TAG_WIFIPRINTER", CLASS_NAME + " <setHasInspection> ");
        if (hasInspection) {
            map.put("hasInspection", LeafnetAppContext.getAppContext().getString(R.string.wifiprinter_waybill_cn_has_inspection));
        } else {
            map.put("hasInspection", "");
        }
        return this;
    }


    /**
     * Returns "" when the bean or its code is null, so callers can concatenate the result without
     * a null check.
     */
    protected String getCurrencyCode(CurrencyBean currencyBean) {
        if (currencyBean != null && currencyBean.getCode() != null) {
            return currencyBean.getCode();
        }
        return "";
    }

    /**
     * The HK sub-waybill uses this pattern for its print time, and subclasses can override it to
     * change that.
     */
    protected SimpleDateFormat getSimpleDateFormat() {
        return DateUtil.getDateFormat5();
    }


    /**
     * get 收派件热线
     */
    protected Hotline getHotLineForAddress(WaybillLabelBean waybillLabelBean) {
        return getHotLine(waybillLabelBean);
    }

    private Hotline getHotLine(WaybillLabelBean waybillLabelBean) {
        // A missing sender or recipient terminal falls back to CN2CN, so the location codes are
        // only read when both exist.
        if (waybillLabelBean.getConsignorTerminalBean() == null || waybillLabelBean.getRecipientsTerminalBean() == null) {
            return Hotline.CN2CN;
        }

        String consiorCountryCode = waybillLabelBean.getConsignorTerminalBean().getLocationCode();
        String recipientCountryCode = waybillLabelBean.getRecipientsTerminalBean().getLocationCode();

        // The branches are checked in order and the first match wins. Since && binds tighter than
        // ||, each mixed-region branch is (A to B) or (B to A). For example, a Hong Kong sender
        // with a China-area recipient returns CN2HK.
        if (CountryUtils.isChinaArea(consiorCountryCode) && CountryUtils.isChinaArea(recipientCountryCode)) {
            return Hotline.CN2CN;
        } else if (CountryUtils.isChinaArea(consiorCountryCode) && CountryUtils.isHongKong(recipientCountryCode)
                || CountryUtils.isHongKong(consiorCountryCode) && CountryUtils.isChinaArea(recipientCountryCode)) {
            return Hotline.CN2HK;
        } else if (CountryUtils.isChinaArea(consiorCountryCode) && CountryUtils.isMacaoArea(recipientCountryCode)
                || CountryUtils.isMacaoArea(consiorCountryCode) && CountryUtils.isChinaArea(recipientCountryCode)) {
            return Hotline.CN2MO;
        } else if (CountryUtils.isHongKong(consiorCountryCode) && CountryUtils.isHongKong(recipientCountryCode)) {
            return Hotline.HK_HK;
        } else if (CountryUtils.isHongKong(consiorCountryCode) && CountryUtils.isTaiwan(recipientCountryCode)
                || CountryUtils.isTaiwan(consiorCountryCode) && CountryUtils.isHongKong(recipientCountryCode)) {
            return Hotline.HK2TW;
        } else if (CountryUtils.isHongKong(consiorCountryCode) && CountryUtils.isMacaoArea(recipientCountryCode)
                || CountryUtils.isMacaoArea(consiorCountryCode) && CountryUtils.isHongKong(recipientCountryCode)) {
            return Hotline.HK2MO;
        } else if (CountryUtils.isMacaoArea(consiorCountryCode) && CountryUtils.isMacaoArea(recipientCountryCode)) {
            return Hotline.MO2MO;
        } else if (CountryUtils.isMacaoArea(consiorCountryCode) && CountryUtils.isTaiwan(recipientCountryCode)
                || CountryUtils.isTaiwan(consiorCountryCode) && CountryUtils.isMacaoArea(recipientCountryCode)) {
            return Hotline.MO2TW;
        } else if (CountryUtils.isTaiwan(consiorCountryCode) && CountryUtils.isTaiwan(recipientCountryCode)) {
            return Hotline.TW2TW;
        }
        // Any pair of codes that matches none of the branches above also falls back to CN2CN.
        return Hotline.CN2CN;
    }

}
