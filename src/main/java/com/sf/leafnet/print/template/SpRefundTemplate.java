/*
 * Builds printer commands for a refund label. doPrinter follows the same five-section scheme as
 * the other templates, but only the dispatch section is produced: the refund command list, joined
 * with newlines, filled from a map that holds only the formatted waybill number and a QR code
 * payload. The layout setters for pagination, addresses, consignment and product name are empty
 * overrides here.
 */
package com.sf.leafnet.print.template;

import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sp 退款面单
 */
class SpRefundTemplate extends BaseTemplate {

    /**
     * Only forwards the bean and flags to BaseTemplate.
     */
    public SpRefundTemplate(PrintPickupBean bean, boolean isMomWaybill, boolean isSignedBack, int currSonIndex) {
        super(bean, isMomWaybill, isSignedBack, currSonIndex);
    }

    @Override
    protected List<String> getTemplateCommandsDispatch() {
        // A copy is returned because assemblyCommandDispatch appends an empty entry; changing the
        // shared constant would make it grow on every print.
        List<String> result = new ArrayList<>();
        result.addAll(CommandUtil.COMMAND_SP_REFUND_DISPATCH);
        return result;
    }

    @Override
    protected List<String> getTemplateCommandsConsignee() {
        return null;
    }

    @Override
    protected List<String> getTemplateCommandSender() {
        return null;
    }

    @Override
    protected List<String> getTemplateCommandBegin() {
        return null;
    }

    @Override
    protected List<String> getTemplateCommandEnd() {
        return null;
    }

    @Override
    public String doPrinter() {
        // Because the begin, end, consignee and sender parts are null, the output is the dispatch
        // string alone.
        StringBuilder builder = new StringBuilder();

        List<String> commandBegin = getTemplateCommandBegin();
        if (commandBegin != null) {
            builder.append(StringUtil.join(commandBegin, "\n"));
        }
        String dispatch = assemblyCommandDispatch();
        if (dispatch != null) {
            builder.append(dispatch);
        }
        String consignee = assemblyCommandConsignee();
        if (consignee != null) {
            builder.append(consignee);
        }
        String sender = assemblyCommandSender();
        if (sender != null) {
            builder.append(sender);
        }
        List<String> commandEnd = getTemplateCommandEnd();
        if (commandEnd != null) {
            builder.append(StringUtil.join(commandEnd, "\n"));
        }

        return builder.toString();
    }

    @Override
    protected String assemblyCommandDispatch() {
        List<String> commands = getTemplateCommandsDispatch();
        // The empty entry gives the joined text a trailing newline after the last command.
        commands.add("");
        String origin = StringUtil.join(commands, "\n");
        // getPrintMap here only fills the waybill fields, so other placeholders get no values from
        // this map.
        String newCmd = StringUtil.formatFromMap(getPrintMap(), origin);

        return newCmd;
    }

    @Override
    protected String assemblyCommandConsignee() {
        return null;
    }

    @Override
    protected String assemblyCommandSender() {
        return null;
    }

    /**
     * 设置大运单号(图文形式)
     *
     * @param map
     * @param isMomWaybill 是否是大单号
     */
    @Override
    protected void setMomBillnumberMarginTop(Map<String, Object> map, boolean isMomWaybill) {
    }

    /**
     * 设置分页显示 (图文形式)
     *
     * @param map          format map
     * @param isMomBill    是否是大单号
     * @param isSignedBack 原单标识
     * @param sonCount     子单号个数
     * @param sonIndex     子单号序号 首个为0
     */
    @Override
    protected void setPagination(Map<String, Object> map, boolean isMomBill, boolean isSignedBack, int sonCount, int sonIndex) {
    }

    /**
     * 设置退款面单的运单号
     *
     * @param map  map
     * @param bean bean
     */
    @Override
    protected void setWaybillNo(Map<String, Object> map, PrintPickupBean bean) {
        // A null map or bean leaves the map untouched.
        if (map == null || bean == null) {
            return;
        }

        String waybillNo = bean.getWaybillNo();
        // The QR payload is a fixed prefix with the raw waybill number appended as a query value.
        // It is built even for an empty number but stored only when the number is non-empty.
        String qrCodeUrl = "http://wx.sit.example/service/weixin/activity/alphaSend?p1="+waybillNo;

        if (!StringUtil.isEmpty(waybillNo)) {
            // The billnumber text comes from a string resource, with the waybill number passed to
            // String.format.
            map.put("billnumber", String.format(TemplateFactory.getContext().getString(R.string.print_refund_waybill_no),waybillNo));
            map.put("qrcodeurl",qrCodeUrl);
        }
    }

    /**
     * 设置寄件人地址
     *
     * @param map    map
     * @param bean   bean
     * @param length length 打印面单行宽
     */
    @Override
    protected void setDeliveryAddr(Map<String, Object> map, PrintPickupBean bean, boolean length) {
    }

    /**
     * 设置收件人地址
     *
     * @param map        map
     * @param bean       bean
     * @param noAuth     is not upgrade 用于加密打印显示 ** 是否新补丁包升级
     * @param isGPorject true：表示G项目地址与手机统一加密
     */
    @Override
    protected void setConsigneeAddr(Map<String, Object> map, PrintPickupBean bean, boolean noAuth, boolean isGPorject) {
    }


    /**
     * 设置托寄物和托寄物件数
     *
     * @param map    map
     * @param bean   bean
     * @param length length 打印面单行宽
     */
    @Override
    protected void setWaybillConsignAndNumber(Map<String, Object> map, PrintPickupBean bean, boolean length, int contentFont) {
    }

    /**
     * Left empty so the product-name font keys are not set for refund labels.
     */
    @Override
    protected void setProductNameFontSize(Map<String, Object> map, PrintPickupBean bean) {

    }

    /**
     * Returns an empty map when there is no bean; otherwise it holds only the keys that
     * setWaybillNo writes.
     */
    private Map<String, Object> getPrintMap() {
        Map<String, Object> map = new HashMap<>();
        if (mPickupBean == null) {
            return map;
        }
        setWaybillNo(map, mPickupBean);
        return map;
    }
}
