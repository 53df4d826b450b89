/*
 * Turns each waybill's print bean into an ordered list of ITemplate label objects, then wraps each
 * list in a PrintTaskBean for one printer. assembleMultitermTask stamps the printer series and
 * address onto every bean and calls assembleOneTask. That method builds the main label, one label
 * per sub-waybill, an optional signed-back receipt made from a copy with sender and consignee
 * swapped, an optional return label and an optional client stub. Every label passes through
 * createTemplate, which picks the PRT, SNBC or SP family from the print series. The layout then
 * follows from the electronic-sign flag, client-stub flag, chosen template ids, new-template flag,
 * template type and material type. The static values set by init (application context, user city
 * code, account id) are shared by all calls, and getContext needs a context before any signed-back
 * label is built.
 */
package com.sf.leafnet.print.template;

import android.content.Context;

import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.model.PrintTaskBean;
import com.sf.leafnet.print.template.bean.PrintAddServiceVoReq;
import com.sf.leafnet.print.template.bean.PrintPickupBean;
import com.sf.leafnet.print.template.desk.Desk150FengmiTemplate;
import com.sf.leafnet.print.template.desk.DeskAdditionTemplate;
import com.sf.leafnet.print.template.desk.DeskFengmiTemplate;
import com.sf.leafnet.print.template.desk.DeskNewFengmiTemplate;
import com.sf.leafnet.print.template.desk.DeskStubTemplate;
import com.sf.leafnet.print.template.desk.DeskTopTemplate;
import com.sf.leafnet.print.template.sp.SpAdditionalTemplate;
import com.sf.leafnet.print.template.sp.SpCityPieceTemplate;
import com.sf.leafnet.print.template.sp.SpConsigneeTemplate;
import com.sf.leafnet.print.template.sp.SpDispatchTemplate;
import com.sf.leafnet.print.template.sp.SpFengmiTemplate;
import com.sf.leafnet.print.template.sp.SpNewFengmiTemplate;
import com.sf.leafnet.print.template.sp.SpSenderTemplate;
import com.sf.leafnet.print.template.sp.SpTemplate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so there is no per-instance state; the three fields filled by init act
 * as process-wide settings read while labels are built.
 */
public class TemplateFactory {
    /**
     * 账号id
     */
    private static String mAccountId;
    /**
     * 默认便利店月结卡号
     */
    public static final String CONVENIENT_COD_DEFAULT_NO = "0000000033";
    /**
     * Holds the application context taken from init; getContext hands it out for the string
     * resources placed on signed-back labels.
     */
    private static Context mContext;
    /**
     * User city code from init; doPrinterSignedBack writes it into the copy's destination city
     * code, so it should be set before that path runs.
     */
    private static String mCurrentUserCityCode;

    /**
     * Stores context.getApplicationContext() rather than the given object, so an Activity passed
     * in is not kept by the static field. A null context keeps whatever an earlier call stored,
     * while city code and account id are always overwritten, even with null.
     */
    public static void init(Context context, String userCityCode, String accountId) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        mCurrentUserCityCode = userCityCode;
        mAccountId = accountId;
    }

    /**
     * Throws RuntimeException until init has received a non-null context; after that, the same
     * application context is returned on every call.
     */
    public static Context getContext() {
        if (mContext == null) {
            throw new RuntimeException("Context Can't be empty");
        }
        return mContext;
    }

    /**
     * 创建所有模版
     *
     * @param bean 每一份运单所有需要打印的信息对象。
     * @return 所有模版集合
     */
    public static List<ITemplate> assembleOneTask(PrintPickupBean bean) {
        // In new-template mode, a snapshot of the chosen template ids is saved as templateListOld
        // before any label is built; it is a fresh ArrayList, so it is a separate list object from
        // the bean's own.
        if (bean.isWhetherToNewTemplate() && bean.getTemplateList() != null) {
            List<Integer> arrayList = new ArrayList<>();
            arrayList.addAll(bean.getTemplateList());
            bean.setTemplateListOld(arrayList);
        }

        // Labels are appended in a fixed order: main waybill, sub-waybills in list order,
        // signed-back receipt, return label, client stub. For example, two sub-waybill numbers,
        // one matching add-service entry and pickup type "9" give 1 + 2 + 1 + 1 groups, each group
        // holding one or more templates depending on series and layout.
        List<ITemplate> allList = new ArrayList<>();
        List<ITemplate> printerMomList = doPrinterMom(bean);
        allList.addAll(printerMomList);

        if (bean.getSubWaybillNos() != null && !bean.getSubWaybillNos().isEmpty()) {
            int subWaybillCount = bean.getSubWaybillNos().size();
            // sonIndex runs from 0 to size minus 1, so three sub-waybill numbers give
            // createTemplate calls with indexes 0, 1 and 2, each with isMomWaybill false.
            for (int i = 0; i < subWaybillCount; i++) {
                List<ITemplate> printerSonList = doPrinterSon(bean, i);
                allList.addAll(printerSonList);
            }
        }

        if (bean.getAddServiceDetail() != null && !bean.getAddServiceDetail().isEmpty()) {
            int addServiceCount = bean.getAddServiceDetail().size();
            for (int i = 0; i < addServiceCount; i++) {
                PrintAddServiceVoReq printAddServiceVoReq = bean.getAddServiceDetail().get(i);
                // Only the first entry with fee code "8" and service type "IN03" counts; the break
                // means several such entries still yield a single signed-back receipt.
                if ("8".equals(printAddServiceVoReq.getFeeCode())
                        && "IN03".equals(printAddServiceVoReq.getServiceType())) {
                    List<ITemplate> printerSignedBackList = doPrinterSignedBack(bean);
                    allList.addAll(printerSignedBackList);
                    break;
                }
            }
        }

        // Putting the constant first lets a null pickup type fall through with no return label.
        if ("9".equals(bean.getPickuptype())) {
            List<ITemplate> printerRefundList = doPrinterRefund(bean);
            allList.addAll(printerRefundList);
        }
        // 选择了客户存根模版时，额外打印一张客户存根
        if(bean.isWhetherToNewTemplate()) {
            // getClientStub returns null unless the id list holds 5, and it sets the bean's
            // clientStub flag; because it runs last, every label above was built before that flag
            // changed.
            List<ITemplate> clientStub = getClientStub(bean, true, false, 0);
            if (clientStub != null && !clientStub.isEmpty()) {
                allList.addAll(clientStub);
            }
        }
        return allList;
    }

    /**
     * 主单逻辑
     *
     * @param bean 每一份运单所有需要打印的信息对象
     * @return 创建所有模版
     */
    private static List<ITemplate> doPrinterMom(PrintPickupBean bean) {
        // Main label: isMomWaybill true, sonIndex 0, not signed back, not a return.
        return createTemplate(bean, true, false, 0, false);
    }

    /**
     * 子单逻辑
     *
     * @param bean       每一份运单所有需要打印的信息对象
     * @param sonIndex 当前是第几个子运单
     * @return 创建所有模版
     */
    private static List<ITemplate> doPrinterSon(PrintPickupBean bean, int sonIndex) {
        // Uses the same bean as the main label; only sonIndex and isMomWaybill false mark it as a
        // sub-waybill label.
        return createTemplate(bean, false, false, sonIndex, false);
    }

    /**
     * 退货面单逻辑
     *
     * @param bean 每一份运单所有需要打印的信息对象
     * @return 创建所有模版
     */
    private static List<ITemplate> doPrinterRefund(PrintPickupBean bean) {
        // The return label reuses the main bean with isReturnGoods true; only the SP branch of
        // createTemplate reads that flag, so PRT and SNBC printers give it their normal layout.
        return createTemplate(bean, false, false, 0, true);
    }

    /**
     * 签收回单逻辑
     *
     * @param bean 每一份运单所有需要打印的信息对象
     * @return 创建所有模版
     */
    private static List<ITemplate> doPrinterSignedBack(PrintPickupBean bean) {
        // 复制一份原始对象
        PrintPickupBean printPickupBean = bean.clone();

        // The sender (delivery) and consignee fields are read into locals, with null turned into
        // the empty string, before any setter runs; swapping in place without these locals would
        // overwrite one side before it was read.
        String deliveryTel = printPickupBean.getDeliveryTel() == null ? "" : printPickupBean.getDeliveryTel();
        deliveryTel = new String(deliveryTel);
        String deliveryMobile = printPickupBean.getDeliveryMobile() == null ? ""
                : printPickupBean.getDeliveryMobile();
        deliveryMobile = new String(deliveryMobile);
        String deliveryContact = printPickupBean.getDeliveryContact() == null ? ""
                : printPickupBean.getDeliveryContact();
        deliveryContact = new String(deliveryContact);
        String deliveryAddr = printPickupBean.getDeliveryAddr() == null ? "" : printPickupBean.getDeliveryAddr();
        deliveryAddr = new String(deliveryAddr);
        String deliveryCompany = printPickupBean.getDeliveryCompany() == null ? ""
                : printPickupBean.getDeliveryCompany();
        deliveryCompany = new String(deliveryCompany);

        String consigneeTel = printPickupBean.getConsigneeTel() == null ? "" : printPickupBean.getConsigneeTel();
        consigneeTel = new String(consigneeTel);
        String consigneeMobile = printPickupBean.getConsigneeMobile() == null ? ""
                : printPickupBean.getConsigneeMobile();
        consigneeMobile = new String(consigneeMobile);
        String consigneeContact = printPickupBean.getConsigneeContact() == null ? ""
                : printPickupBean.getConsigneeContact();
        consigneeContact = new String(consigneeContact);
        String consigneeAddr = printPickupBean.getConsigneeAddr() == null ? "" : printPickupBean.getConsigneeAddr();
        consigneeAddr = new String(consigneeAddr);
        String consigneeCompany = printPickupBean.getConsigneeCompany() == null ? ""
                : printPickupBean.getConsigneeCompany();
        consigneeCompany = new String(consigneeCompany);

        // The copy's consignee takes the old delivery values, so the receipt is addressed back to
        // the original sender.
        printPickupBean.setConsigneeTel(deliveryTel);
        printPickupBean.setConsigneeMobile(deliveryMobile);
        printPickupBean.setConsigneeContact(deliveryContact);
        printPickupBean.setConsigneeAddr(deliveryAddr);
        printPickupBean.setConsigneeCompany(deliveryCompany);

        // The copy's delivery side takes the old consignee values, which completes the swap.
        printPickupBean.setDeliveryTel(consigneeTel);
        printPickupBean.setDeliveryMobile(consigneeMobile);
        printPickupBean.setDeliveryContact(consigneeContact);
        printPickupBean.setDeliveryAddr(consigneeAddr);
        printPickupBean.setDeliveryCompany(consigneeCompany);

        // 设置目的城市和目的部门
        String tempCityCode;
        tempCityCode = printPickupBean.getDestCityCode();
        tempCityCode = mCurrentUserCityCode;
        // The destination city is the current user's city stored by init, whatever the copy held;
        // the destination dept code is read from the original bean, not the copy.
        printPickupBean.setDestCityCode(tempCityCode);
        printPickupBean.setDestDeptCode(bean.getmCurrentUserDeptCode());
        printPickupBean.setGisResult(null);

        // 原单没有签收回单运单号时，取增值服务中的签收回单运单号
        if (bean.getAddServiceDetail() != null && !bean.getAddServiceDetail().isEmpty()) {
            int addServiceCount = bean.getAddServiceDetail().size();
            for (int i = 0; i < addServiceCount; i++) {
                PrintAddServiceVoReq printAddServiceVoReq = bean.getAddServiceDetail().get(i);
                if ("8".equals(printAddServiceVoReq.getFeeCode())
                        && "IN03".equals(printAddServiceVoReq.getServiceType())) {
                    // The emptiness test reads the original bean, not the copy; only when it has
                    // no number is the entry's attribute1 put on the copy. As in assembleOneTask,
                    // only the first matching entry is used.
                    if (StringUtil.isEmpty(bean.getSignedBackWaybillNo())) {
                        printPickupBean.setSignedBackWaybillNo(printAddServiceVoReq.getAttribute1());
                    }
                    break;
                }
            }
        }
        // Null becomes the empty string here, so the receipt's waybill number set below is never
        // null.
        String waybillNo = printPickupBean.getSignedBackWaybillNo() == null ? ""
                : printPickupBean.getSignedBackWaybillNo();
        waybillNo = new String(waybillNo);
        // 签收回单运单号作为运单号，并清空签收回单运单号
        printPickupBean.setWaybillNo(waybillNo);
        printPickupBean.setSignedBackWaybillNo("");

        // 设置签收回单的运费、合计、货币名称、重量和托寄物
        printPickupBean.setPkgFreight(BigDecimal.valueOf(5));
        // Freight, totals, currency, weights, piece count, pay method, product code and customer
        // id are the same fixed values for every receipt, whatever the original bean held.
        printPickupBean.setTotalFee(5.0);
        printPickupBean.setDestTotalFee(5.0);
        printPickupBean.setDestCurrencyName("元");
        printPickupBean.setSelfSendFlg(false);
        printPickupBean.setPkgWeight(BigDecimal.valueOf(1));
        printPickupBean.setRealWeight(BigDecimal.valueOf(1));
        // Package name and product name come from string resources through getContext, so this
        // path throws if init never supplied a context.
        printPickupBean.setPkgName(getContext().getString(R.string.print_biz_doc));

        printPickupBean.setPkgNumber(1);
        printPickupBean.setPayMethod("2");
        printPickupBean.setProductName(getContext().getString(R.string.print_next_day));
        printPickupBean.setProductCode("T4");
        printPickupBean.setCustId("");
        // Built as a main waybill with isSignedBack true and sonIndex 0; the printer family chosen
        // is whatever printSeries the copy reports.
        return createTemplate(printPickupBean, true, true, 0, false);
    }

    /**
     * 创建所有指定类型模版
     *
     * @param bean           每一份运单所有需要打印的信息对象
     * @param isMomWaybill   当前是否主运单
     * @param isSignedBack   当前是否签收回单
     * @param sonIndex 当前是第几个子运单
     * @param isReturnGoods  当前是否退货面单
     * @return 模版集合
     */
    private static List<ITemplate> createTemplate(PrintPickupBean bean, boolean isMomWaybill, boolean isSignedBack,
                                                  int sonIndex, boolean isReturnGoods) {
        // A null bean yields an empty list rather than null.
        List<ITemplate> list = new ArrayList<>();
        if (bean != null) {
            // A switch on a String throws NullPointerException when the series is null, so the
            // series passed to assembleMultitermTask must be non-null. "106SPBU" goes to PRT,
            // "SNBC" to SNBC, and any other value, including "", goes to SP.
            switch (bean.getPrintSeries()) {
                case "106SPBU":
                    // The PRT and SNBC builders take no isReturnGoods argument.
                    list = createPrtTemplate(bean, isMomWaybill, isSignedBack, sonIndex);
                    break;
                case "SNBC":
                    list = createXbyTemplate(bean, isMomWaybill, isSignedBack, sonIndex);
                    break;
                default:
                    list.addAll(createSpTemplate(bean, isMomWaybill, isSignedBack, sonIndex, isReturnGoods));
                    break;
            }
        }
        return list;
    }

    /**
     * 创建PRT系列模版
     *
     * @param bean 每一份运单所有需要打印的信息对象
     * @return 模版集合
     */
    private static List<ITemplate> createPrtTemplate(PrintPickupBean bean, boolean isMomWaybill, boolean isSignedBack,
                                                     int sonIndex) {
        // Checks run in a fixed priority, and the first one that applies returns. Without the
        // electronic-sign flag the result is Prt150. Otherwise the order is client stub, then
        // id-list mode, then new-template flag, then template type 3, and finally Prt100.
        List list = new ArrayList<>();
        if (isElecSignFlagTemplate(bean)) {
            // 客户存根
            if (bean.isClientStub()) {
                List<String> prtBegin = CommandUtil.COMMAND_PRT_BEGIN;
                List<String> prtEnd = CommandUtil.COMMAND_PRT_END;
                DeskTopTemplate desk = new DeskStubTemplate(bean, isMomWaybill, isSignedBack, sonIndex, prtBegin,
                        CommandUtil.COMMAND_DESK_STUB, prtEnd);
                list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                        .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack)
                        .create(desk.getPrintTemplateText()));
                return list;
            }
            // 选择模板，支持新老模板
            if (bean.isWhetherToNewTemplate()) {
                // In id-list mode a null result (no ids) leaves the list empty, so this label
                // produces no template.
                List<ITemplate> getPrtWhetherToNewTemplate = getPrtWhetherToNewTemplate(bean, isMomWaybill, isSignedBack, sonIndex);
                if (getPrtWhetherToNewTemplate != null && !getPrtWhetherToNewTemplate.isEmpty()) {
                    list.addAll(getPrtWhetherToNewTemplate);
                }
                return list;
            }
            if (bean.isPrintNewTemplate()) {
                // Material "1" picks the 150 layout; any other value, including null, picks the
                // FENGMI2 layout.
                if ("1".equals(bean.getMaterialType())) {
                    List<String> prtBegin = CommandUtil.COMMAND_PRT_BEGIN;
                    List<String> prtEnd = CommandUtil.COMMAND_PRT_END;
                    DeskTopTemplate dest = new Desk150FengmiTemplate(bean, isMomWaybill, isSignedBack, sonIndex,
                            prtBegin, CommandUtil.COMMAND_DESK_FENGMI150, prtEnd);
                    list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                            .setMomWaybill(isMomWaybill).create(dest.getPrintTemplateText()));
                } else {
                    List<String> prtBegin = CommandUtil.COMMAND_PRT_BEGIN;
                    List<String> prtEnd = CommandUtil.COMMAND_PRT_END;
                    DeskTopTemplate dest = new DeskFengmiTemplate(bean, isMomWaybill, isSignedBack, sonIndex, prtBegin,
                            CommandUtil.COMMAND_DESK_FENGMI2, prtEnd);
                    list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                            .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack)
                            .create(dest.getPrintTemplateText()));
                }
                return list;
            }
            // Type 3 is checked only when none of the stub, id-list or new-template flags applied.
            if (bean.getPrintTemplateType() == 3) {
                List<String> prtBegin = CommandUtil.COMMAND_PRT_BEGIN;
                List<String> prtEnd = CommandUtil.COMMAND_PRT_END;
                DeskTopTemplate dest = new DeskNewFengmiTemplate(bean, isMomWaybill, isSignedBack, sonIndex, prtBegin,
                        CommandUtil.COMMAND_DESK_FENGMI, prtEnd);
                list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                        .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack).create(dest.getPrintTemplateText()));
            } else {
                list.add(new Prt100Template(bean, isMomWaybill, isSignedBack, sonIndex));
            }
        } else {
            // Beans without the electronic-sign flag get Prt150 whatever the other flags say.
            list.add(new Prt150Template(bean, isMomWaybill, isSignedBack, sonIndex));
        }
        return list;
    }

    /**
     * 创建SNBC系列模版
     *
     * @param bean 每一份运单所有需要打印的信息对象
     * @return 模版集合
     */
    private static List<ITemplate> createXbyTemplate(PrintPickupBean bean, boolean isMomWaybill, boolean isSignedBack,
                                                     int sonIndex) {
        // Follows the same decision order as createPrtTemplate, with the SNBC begin and end
        // command lists wrapped around the desk bodies and Xby100 or Xby150 as fallbacks.
        List list = new ArrayList<>();
        if (isElecSignFlagTemplate(bean)) {
            // 客户存根
            if (bean.isClientStub()) {
                List<String> xbyBegin = CommandUtil.COMMAND_XBY_BEGIN;
                List<String> xbyEnd = CommandUtil.COMMAND_XBY_END;
                DeskTopTemplate desk = new DeskStubTemplate(bean, isMomWaybill, isSignedBack, sonIndex, xbyBegin,
                        CommandUtil.COMMAND_DESK_STUB, xbyEnd);
                list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                        .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack)
                        .create(desk.getPrintTemplateText()));
                return list;
            }
            // 选择模板，支持新老模板
            if (bean.isWhetherToNewTemplate()) {
                List<ITemplate> snbcWhetherToNewTemplate = getSNBCWhetherToNewTemplate(bean, isMomWaybill, isSignedBack, sonIndex);
                if (snbcWhetherToNewTemplate != null && !snbcWhetherToNewTemplate.isEmpty()) {
                    list.addAll(snbcWhetherToNewTemplate);
                }
                return list;
            }
            if (bean.isPrintNewTemplate()) {
                // As with PRT, material "1" selects the 150 body and anything else the FENGMI2
                // body.
                if ("1".equals(bean.getMaterialType())) {
                    List<String> xbyBegin = CommandUtil.COMMAND_XBY_BEGIN;
                    List<String> xbyEnd = CommandUtil.COMMAND_XBY_END;
                    DeskTopTemplate dest = new Desk150FengmiTemplate(bean, isMomWaybill, isSignedBack, sonIndex,
                            xbyBegin, CommandUtil.COMMAND_DESK_FENGMI150, xbyEnd);
                    list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                            .setMomWaybill(isMomWaybill).create(dest.getPrintTemplateText()));
                } else {
                    List<String> xbyBegin = CommandUtil.COMMAND_XBY_BEGIN;
                    List<String> xbyEnd = CommandUtil.COMMAND_XBY_END;
                    DeskTopTemplate dest = new DeskFengmiTemplate(bean, isMomWaybill, isSignedBack, sonIndex, xbyBegin,
                            CommandUtil.COMMAND_DESK_FENGMI2, xbyEnd);
                    list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                            .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack)
                            .create(dest.getPrintTemplateText()));
                }
                return list;
            }
            if (bean.getPrintTemplateType() == 3) {
                List<String> xbyBegin = CommandUtil.COMMAND_XBY_BEGIN;
                List<String> xbyEnd = CommandUtil.COMMAND_XBY_END;
                DeskTopTemplate dest = new DeskNewFengmiTemplate(bean, isMomWaybill, isSignedBack, sonIndex, xbyBegin,
                        CommandUtil.COMMAND_DESK_FENGMI, xbyEnd);
                list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                        .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack).create(dest.getPrintTemplateText()));
            } else {
                list.add(new Xby100Template(bean, isMomWaybill, isSignedBack, sonIndex));
            }
        } else {
            // Beans without the electronic-sign flag get Xby150.
            list.add(new Xby150Template(bean, isMomWaybill, isSignedBack, sonIndex));
        }

        return list;
    }

    /**
     * 创建SP系列模版
     *
     * @param bean          每一份运单所有需要打印的信息对象
     * @param isMomWaybill  当前是否主运单
     * @param isSignedBack  当前是否签收回单
     * @param sonIndex      当前是第几个子运单
     * @param isReturnGoods 当前是否退货面单
     * @return 模版集合
     */
    private static List<ITemplate> createSpTemplate(PrintPickupBean bean, boolean isMomWaybill, boolean isSignedBack,
                                                    int sonIndex, boolean isReturnGoods) {
        // Return labels are decided before anything else, so isReturnGoods overrides the
        // electronic-sign and stub flags.
        List list = new ArrayList<>();
        // 退货面单
        if (isReturnGoods) {
            list.add(new SpRefundTemplate(bean, isMomWaybill, isSignedBack, sonIndex));
            return list;
        }
        if (isElecSignFlagTemplate(bean)) {
            // 客户存根
            if (bean.isClientStub()) {
                list.add(new SpStubTemplate(bean, isMomWaybill, isSignedBack, sonIndex));
                return list;
            }
            // 选择模板，支持新老模板
            if (bean.isWhetherToNewTemplate()) {
                List<ITemplate> getSpWhetherToNewTemplate = getSpWhetherToNewTemplate(bean, isMomWaybill, isSignedBack, sonIndex);
                if (getSpWhetherToNewTemplate != null && !getSpWhetherToNewTemplate.isEmpty()) {
                    list.addAll(getSpWhetherToNewTemplate);
                }
                return list;
            }
            // Unlike PRT and SNBC, the SP new-template branch ignores material type and always
            // uses the FENGMI2 body.
            if (bean.isPrintNewTemplate()) {
                SpTemplate spTemplate = new SpFengmiTemplate(bean, isMomWaybill, isSignedBack, sonIndex,
                        CommandUtil.COMMAND_SP_FENGMI2);
                list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                        .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack)
                        .create(spTemplate.getPrintTemplateText()));
                return list;
            }
            if (bean.getPrintTemplateType() == 3) {
                SpTemplate spTemplate = new SpNewFengmiTemplate(bean, isMomWaybill, isSignedBack, sonIndex,
                        CommandUtil.COMMAND_SP_FENGMI);
                list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                        .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack)
                        .create(spTemplate.getPrintTemplateText()));
                return list;
            }
            // Fallback for electronic-sign beans that matched none of the branches above.
            list.add(new Sp76Template(bean, isMomWaybill, isSignedBack, sonIndex));
            return list;
        } else {
            // Template type 2 is honoured only when the electronic-sign flag is off.
            if (bean.getPrintTemplateType() == 2) {
                SpTemplate spTemplate = new SpCityPieceTemplate(bean, isMomWaybill, isSignedBack, sonIndex,
                        CommandUtil.COMMAND_SP_CITYPIECE);
                list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                        .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack)
                        .create(spTemplate.getPrintTemplateText()));
                return list;
            } else {
                String materialType = bean.getMaterialType();
                // Only material exactly "0" takes the three-part path; null or any other value
                // gives a single Sp100.
                if (!"0".equals(materialType)) {
                    list.add(new Sp100Template(bean, isMomWaybill, isSignedBack, sonIndex));
                } else {
                    SpTemplate spTemplate1 = new SpDispatchTemplate(bean, isMomWaybill, isSignedBack, sonIndex,
                            CommandUtil.COMMAND_SP_DISPATCH);
                    SpTemplate spTemplate2 = new SpConsigneeTemplate(bean, isMomWaybill, isSignedBack, sonIndex,
                            CommandUtil.COMMAND_SP_CONSIGNEE);
                    SpTemplate spTemplate3 = new SpSenderTemplate(bean, isMomWaybill, isSignedBack, sonIndex,
                            CommandUtil.COMMAND_SP_SENDER);
                    // One configured builder serves all three create calls, so the three templates
                    // carry the same bean, index and flags and differ only in their command text;
                    // they are added in the order dispatch, consignee, sender.
                    Template.Builder builder = new Template.Builder().setPrintPickupBean(bean)
                            .setCurrSonIndex(sonIndex).setMomWaybill(isMomWaybill)
                            .setmIsSignedBack(isSignedBack);

                    list.add(builder.create(spTemplate1.getPrintTemplateText()));
                    list.add(builder.create(spTemplate2.getPrintTemplateText()));
                    list.add(builder.create(spTemplate3.getPrintTemplateText()));
                }

                return list;
            }
        }
    }

    /**
     * Builds one template per recognised id, in list order. Id 0 gives the main body (FENGMI2,
     * FENGMI or Sp76, chosen by the same flags as createSpTemplate) and id 4 gives an addition
     * body. Other ids are skipped and duplicates repeat. For example, [4, 0] gives the addition
     * first, then the main label. Returns null for a null or empty id list.
     */
    private static List<ITemplate> getSpWhetherToNewTemplate(PrintPickupBean bean, boolean isMomWaybill, boolean isSignedBack, int sonIndex) {
        // 获取选择的模板id，查看面单是否为新模版
        List<Integer> templateList = bean.getTemplateList();
        if (templateList != null && !templateList.isEmpty()) {
            List<ITemplate> list = new ArrayList<>();
            for (int i = 0; i < templateList.size(); i++) {
                // Comparing the Integer with 0 unboxes it, so a null id in the list throws
                // NullPointerException.
                if (templateList.get(i) == 0) {
                    if (bean.isPrintNewTemplate()) {
                        SpTemplate dispatch = new SpFengmiTemplate(bean, isMomWaybill, isSignedBack,
                                sonIndex, CommandUtil.COMMAND_SP_FENGMI2);
                        list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                                .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack).setTemplateType(0)
                                .create(dispatch.getPrintTemplateText()));
                    } else if (bean.getPrintTemplateType() == 3) {
                        SpTemplate dispatch = new SpNewFengmiTemplate(bean, isMomWaybill, isSignedBack,
                                sonIndex, CommandUtil.COMMAND_SP_FENGMI);
                        list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                                .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack).setTemplateType(0)
                                .create(dispatch.getPrintTemplateText()));
                    } else {
                        list.add(new Sp76Template(bean, isMomWaybill, isSignedBack, sonIndex));
                    }
                }
                // 判断是否新增附加面单打印
                if (templateList.get(i) == 4) {
                    List<String> spAddition = CommandUtil.COMMAND_SP_ADDITION;
                    // When meetOnlyPictures holds, the picture-only SP addition command list
                    // replaces the normal one.
                    if (TemplateData.meetOnlyPictures(bean)) {
                        spAddition = CommandUtil.COMMAND_SP_ADDITION_ONLYPIC;
                    }
                    SpTemplate spAdditionTemplate = new SpAdditionalTemplate(bean, isMomWaybill, isSignedBack,
                            sonIndex, spAddition);
                    list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                            .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack).setTemplateType(4)
                            .create(spAdditionTemplate.getPrintTemplateText()));
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Returns null for a null or empty id list; otherwise a list built by the shortcut below or by
     * the per-id loop.
     */
    private static List<ITemplate> getSNBCWhetherToNewTemplate(PrintPickupBean bean, boolean isMomWaybill, boolean isSignedBack, int sonIndex) {
        // 获取选择的模板id，查看面单是否为新模版
        List<Integer> templateList = bean.getTemplateList();
        if (templateList != null && !templateList.isEmpty()) {
            List<ITemplate> list = new ArrayList<>();
            // 判断新老面单和附加面单打印
            if ((templateList.contains(0) || templateList.contains(4))) {
                if (bean.isPrintNewTemplate()) {
                    if ("1".equals(bean.getMaterialType())) {
                        List<String> xbyBegin = CommandUtil.COMMAND_XBY_BEGIN;
                        List<String> xbyEnd = CommandUtil.COMMAND_XBY_END;
                        DeskTopTemplate dest = new Desk150FengmiTemplate(bean, isMomWaybill, isSignedBack, sonIndex,
                                xbyBegin, CommandUtil.COMMAND_DESK_FENGMI150, xbyEnd);
                        list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                                .setMomWaybill(isMomWaybill).create(dest.getPrintTemplateText()));
                        return list;
                    }
                }
            }
            // 根据选择的模板id进行打印
            for (int i = 0; i < templateList.size(); i++) {
                if (templateList.get(i) == 0) {
                    if (bean.isPrintNewTemplate()) {
                        DeskTopTemplate fegnmi = new DeskFengmiTemplate(bean, isMomWaybill, isSignedBack, sonIndex,
                                CommandUtil.COMMAND_XBY_BEGIN, CommandUtil.COMMAND_DESK_FENGMI2,
                                CommandUtil.COMMAND_XBY_END);
                        list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                                .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack).setTemplateType(0)
                                .create(fegnmi.getPrintTemplateText()));
                    } else if (bean.getPrintTemplateType() == 3) {
                        DeskTopTemplate fegnmi = new DeskNewFengmiTemplate(bean, isMomWaybill, isSignedBack,
                                sonIndex, CommandUtil.COMMAND_XBY_BEGIN, CommandUtil.COMMAND_DESK_FENGMI,
                                CommandUtil.COMMAND_XBY_END);
                        list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                                .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack).setTemplateType(0)
                                .create(fegnmi.getPrintTemplateText()));
                    } else {
                        list.add(new Xby100Template(bean, isMomWaybill, isSignedBack, sonIndex));
                    }
                }
                // 判断是否新增附加面单打印
                if (templateList.get(i) == 4) {
                    // SNBC and PRT share the generic addition command lists, not the SP ones; the
                    // picture-only list is used when meetOnlyPictures holds.
                    List<String> xbyAddition = CommandUtil.COMMAND_ADDITION;
                    if (TemplateData.meetOnlyPictures(bean)) {
                        xbyAddition = CommandUtil.COMMAND_ADDITION_ONLYPIC;
                    }
                    DeskTopTemplate fegnmi = new DeskAdditionTemplate(bean, isMomWaybill, isSignedBack, sonIndex,
                            CommandUtil.COMMAND_XBY_BEGIN, xbyAddition, CommandUtil.COMMAND_XBY_END);
                    list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                            .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack).setTemplateType(4)
                            .create(fegnmi.getPrintTemplateText()));
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Same logic as getSNBCWhetherToNewTemplate, but with the PRT begin and end lists and Prt100
     * as the old-layout fallback; null for a null or empty id list.
     */
    private static List<ITemplate> getPrtWhetherToNewTemplate(PrintPickupBean bean, boolean isMomWaybill, boolean isSignedBack, int sonIndex) {
        // 获取选择的模板id，查看面单是否为新模版
        List<Integer> templateList = bean.getTemplateList();
        if (templateList != null && !templateList.isEmpty()) {
            List<ITemplate> list = new ArrayList<>();
            // 判断新老面单和附加面单打印
            if ((templateList.contains(0) || templateList.contains(4))) {
                if (bean.isPrintNewTemplate()) {
                    if ("1".equals(bean.getMaterialType())) {
                        List<String> prtBegin = CommandUtil.COMMAND_PRT_BEGIN;
                        List<String> prtEnd = CommandUtil.COMMAND_PRT_END;
                        DeskTopTemplate dest = new Desk150FengmiTemplate(bean, isMomWaybill, isSignedBack, sonIndex,
                                prtBegin, CommandUtil.COMMAND_DESK_FENGMI150, prtEnd);
                        list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                                .setMomWaybill(isMomWaybill).create(dest.getPrintTemplateText()));
                        return list;
                    }
                }
            }
            // 根据选择的模板id进行打印
            for (int i = 0; i < templateList.size(); i++) {
                if (templateList.get(i) == 0) {
                    if (bean.isPrintNewTemplate()) {
                        DeskTopTemplate fegnmi = new DeskFengmiTemplate(bean, isMomWaybill, isSignedBack, sonIndex,
                                CommandUtil.COMMAND_PRT_BEGIN, CommandUtil.COMMAND_DESK_FENGMI2,
                                CommandUtil.COMMAND_PRT_END);
                        list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                                .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack).setTemplateType(0)
                                .create(fegnmi.getPrintTemplateText()));
                    } else if (bean.getPrintTemplateType() == 3) {
                        DeskTopTemplate fegnmi = new DeskNewFengmiTemplate(bean, isMomWaybill, isSignedBack,
                                sonIndex, CommandUtil.COMMAND_PRT_BEGIN, CommandUtil.COMMAND_DESK_FENGMI,
                                CommandUtil.COMMAND_PRT_END);
                        list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                                .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack).setTemplateType(0)
                                .create(fegnmi.getPrintTemplateText()));
                    } else {
                        // Old-layout fallback when neither the new-template flag nor type 3
                        // applies.
                        list.add(new Prt100Template(bean, isMomWaybill, isSignedBack, sonIndex));
                    }
                }
                // 判断是否新增附加面单打印
                if (templateList.get(i) == 4) {
                    List<String> prtAddition = CommandUtil.COMMAND_ADDITION;
                    if (TemplateData.meetOnlyPictures(bean)) {
                        prtAddition = CommandUtil.COMMAND_ADDITION_ONLYPIC;
                    }
                    DeskTopTemplate fegnmi = new DeskAdditionTemplate(bean, isMomWaybill, isSignedBack, sonIndex,
                            CommandUtil.COMMAND_PRT_BEGIN, prtAddition, CommandUtil.COMMAND_PRT_END);
                    list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                            .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack).setTemplateType(4)
                            .create(fegnmi.getPrintTemplateText()));
                }
            }
            return list;
        }
        return null;
    }

    // 打印客户存根
    private static List<ITemplate> getClientStub(PrintPickupBean bean, boolean isMomWaybill, boolean isSignedBack, int sonIndex) {
        // 获取选择的模板id
        List<Integer> templateList = bean.getTemplateList();
        // Returns null, not an empty list, when ids are missing or hold no 5, which is why
        // assembleOneTask checks for null.
        if (templateList != null && !templateList.isEmpty()) {
            List<ITemplate> list = new ArrayList<>();
            boolean isStubPrt = false;
            // 判断是否打印客户存根,true:打印，false:不打印
            for (int i = 0; i < templateList.size(); i++) {
                // Any number of 5s leads to a single stub label; the loop keeps scanning after a
                // match, but the result is the same.
                if (templateList.get(i) == 5) {
                    isStubPrt = true;
                }
            }
            if (!isStubPrt) {
                return null;
            }
            // Sets clientStub on the bean passed in, and the flag stays set afterwards; a later
            // createTemplate call on the same bean would take its stub branch.
            bean.setClientStub(true);
            // Series matching is the same as in createTemplate: PRT and SNBC get a desk stub body
            // tagged as template type 5, and any other series gets an SpStubTemplate.
            switch (bean.getPrintSeries()) {
                case "106SPBU":
                    List<String> prtBegin = CommandUtil.COMMAND_PRT_BEGIN;
                    List<String> prtEnd = CommandUtil.COMMAND_PRT_END;
                    DeskTopTemplate fegnmi = new DeskStubTemplate(bean, isMomWaybill, isSignedBack, sonIndex,
                            prtBegin, CommandUtil.COMMAND_DESK_STUB, prtEnd);
                    list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                            .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack).setTemplateType(5)
                            .create(fegnmi.getPrintTemplateText()));
                    break;
                case "SNBC":
                    DeskTopTemplate desk = new DeskStubTemplate(bean, isMomWaybill, isSignedBack, sonIndex,
                            CommandUtil.COMMAND_XBY_BEGIN, CommandUtil.COMMAND_DESK_STUB,
                            CommandUtil.COMMAND_XBY_END);
                    list.add(new Template.Builder().setPrintPickupBean(bean).setCurrSonIndex(sonIndex)
                            .setMomWaybill(isMomWaybill).setmIsSignedBack(isSignedBack).setTemplateType(5)
                            .create(desk.getPrintTemplateText()));
                    break;
                default:
                    list.add(new SpStubTemplate(bean, isMomWaybill, isSignedBack, sonIndex));
                    break;
            }
            return list;
        }
        return null;
    }

    /**
     * 判断是否打印电子签收面单
     *
     * @param bean 每一份运单所有需要打印的信息对象
     * @return 是否电子签收面单
     */
    private static boolean isElecSignFlagTemplate(PrintPickupBean bean) {
        // A null bean counts as not electronic-sign.
        return bean != null ? bean.isElecSignFlag() : false;
    }

    public static String getAccountId() {
        // Any id that StringUtil.isEmpty flags is returned as "", so an empty stored value is
        // never handed out as is.
        if (StringUtil.isEmpty(mAccountId)) {
            return "";
        } else {
            return mAccountId;
        }
    }

    /**
     * 创建所有模版PrintTaskBean集合
     *
     * @param taskStatus        任务状态
     * @param printPickupBeanList 运单打印信息集合
     * @param userToken          当前登陆的验证token值
     * @param currentUserDeptCode 当前用户部门代码
     * @param printerMacAddr     当前打印机蓝牙地址
     * @param printSeries        当前打印机系列
     * @return 打印任务集合
     */
    public static List<PrintTaskBean> assembleMultitermTask(int taskStatus, List<PrintPickupBean> printPickupBeanList,
                                                            String userToken, String currentUserDeptCode, String printerMacAddr, String printSeries) {
        // A null or empty input list gives an empty result; otherwise there is exactly one
        // PrintTaskBean per bean, in input order.
        List<PrintTaskBean> allList = new ArrayList<>();
        if (printPickupBeanList != null && !printPickupBeanList.isEmpty()) {
            int count = printPickupBeanList.size();
            for (int i = 0; i < count; i++) {
                // The series and printer address are written onto each caller-owned bean before
                // assembly, because createTemplate and getClientStub pick the printer family from
                // the bean's own printSeries.
                printPickupBeanList.get(i).setPrintSeries(printSeries);
                printPickupBeanList.get(i).setPrinterMacAddr(printerMacAddr);
                List<ITemplate> TemplateList = assembleOneTask(printPickupBeanList.get(i));
                // The task's waybill number is read from the input bean after assembly has
                // finished.
                allList.add(new PrintTaskBean(taskStatus, currentUserDeptCode, printerMacAddr, TemplateList,
                        printPickupBeanList.get(i).getWaybillNo(), userToken));
            }
        }
        return allList;
    }
}
