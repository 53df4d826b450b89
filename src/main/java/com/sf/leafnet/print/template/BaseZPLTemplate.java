/*
 * Builds ZPL label text for a pickup waybill in two copies, dispatch and consignee, on top of
 * BaseTemplate. Each copy joins template command lines with addition lines supplied by subclasses.
 * It then fills placeholders from a data map built by getDataMap, whose flags choose which fields
 * go in, and finally turns full-width colons into ASCII ones. Subclasses supply the template lines
 * and the addition items.
 */
package com.sf.leafnet.print.template;

import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class BaseZPLTemplate extends BaseTemplate {
    public BaseZPLTemplate(PrintPickupBean pickupBean, boolean isSignedBack, boolean isMomWaybill, int currSonIndex) {
        super(pickupBean, isSignedBack, isMomWaybill, currSonIndex);
    }

    /**
     * Dispatch copy: template lines come before the addition lines, and the map is built with both
     * flags false, so destination codes and the dispatch-only fields (reprint, SMS, product font
     * size) are filled.
     */
    @Override
    protected String assemblyCommandDispatch() {
        List<String> commands = new ArrayList<>();
        commands.addAll(getTemplateCommandsDispatch());
        List<String> additions = getAdditionItemCoordinate(mPickupBean, true);
        commands.addAll(additions);
        String command = StringUtil.join(commands, "\n");
        command = StringUtil.formatFromMap(getDataMap(false, false), command);
        // Full-width colons become an ASCII colon plus a space; replaceAll treats its pattern as a
        // regex, but this character has no special meaning there.
        return command.replaceAll("：", ": ");
    }

    /**
     * Consignee copy: addition lines come first and template lines after, with the map built for
     * the consignee, so the origin code and the print date-with-time are used instead.
     */
    @Override
    protected String assemblyCommandConsignee() {
        List<String> commands = new ArrayList<>();
        List<String> additions = getAdditionItemCoordinate(mPickupBean, false);
        commands.addAll(additions);
        commands.addAll(getTemplateCommandsConsignee());
        String command = StringUtil.join(commands, "\n");
        command = StringUtil.formatFromMap(getDataMap(true, true), command);
        return command.replaceAll("：", ": ");
    }

    @Override
    protected String assemblyCommandSender() {
        return null;
    }

    @Override
    protected List<String> getTemplateCommandSender() {
        return null;
    }

    /**
     * @param isConsignee
     * @param withConsigneeInfo
     * @return
     */
    protected Map<String, Object> getDataMap(boolean isConsignee, boolean withConsigneeInfo) {
        Map<String, Object> data = new HashMap<>();
        setWaybillNo(data, mPickupBean);
        setWaybillNoForFormat(data, mPickupBean);
        setMomWaybillNoForFormat(data, mPickupBean, mIsSignedBack);
        //判断是否显示子单号
        setMomBillnumberMarginTop(data, mIsMomWaybill);
        setSonOrMomWaybillNoForFormat(data);
        //设置分页 (1/3)
        int subSize = mPickupBean.getSubWaybillNos() == null ? 0 : mPickupBean.getSubWaybillNos().size();
        setPagination(data, mIsMomWaybill, mIsSignedBack, subSize, mCurrSonIndex);
        if (!mIsMomWaybill) {
            setSonWaybillNoForFormat(data, mPickupBean, mCurrSonIndex);
        }
        setSignedBackWaybillNo(data, mPickupBean);
        if (isConsignee) {
            setOriginCode(data, mPickupBean);
        } else {
            setDestDeptCodeAndDestTeamId(data, mPickupBean);
        }
        setDeliveryAndConsigneeInfo(data, mPickupBean, isConsignee, withConsigneeInfo);
        setWaybillConsignAndNumber(data, mPickupBean, isConsignee, 0);
        if (!isConsignee) {
            setChangeBillReprint(data, mPickupBean);
            setIsNeedSendSMS(data, mPickupBean);
            setProductNameFontSize(data, mPickupBean);
        }
        setHint(data, mPickupBean);
        setCouponsAmout(data, mPickupBean);
        setAddService(data, mPickupBean, mIsSignedBack);
        setCodService(data, mPickupBean, isConsignee, mIsSignedBack);
        setProductName(data, mPickupBean);
        setPkgWeight(data, mPickupBean);
        setPkgFreight(data, mPickupBean);
        setTotalFee(data, mPickupBean);
        setPayMethod(data, mPickupBean);
        setAccountId(data, mIsSignedBack);
        if (isConsignee) {
            setPrintDateAndTime(data, mIsSignedBack);
        } else {
            setPrintDate(data, mIsSignedBack);
        }
        setPrintTime(data, mIsSignedBack);
        setMonthAccount(data, mPickupBean);
        setThirdDistrict(data, mPickupBean);
        setSendSelfFlag(data, mPickupBean);
        setSelfPickFlag(data, mPickupBean);
        setCvsCodeValues(data, mPickupBean);
        setWaybillConsign(data, mPickupBean);
        setQrData(data, mPickupBean);
        return data;
    }

    /**
     * 设置 count：中铁快运标识及模板页数，无内容时不设置
     *
     * @param data
     * @param pickupBean
     */
    private void setWaybillConsign(Map<String, Object> data, PrintPickupBean pickupBean) {
        StringBuffer sb = new StringBuffer();
        // The product type match is case-insensitive and adds the railway express label text.
        if ("SE0096".equalsIgnoreCase(mPickupBean.getProductType())) {
            sb.append("中铁快运");
        }
        if (pickupBean.isWhetherToNewTemplate()) {
            // Two pages when the template list contains 4, otherwise one; for example, a list
            // holding 4 appends "  1/2" after any label text.
            int templateCount = pickupBean.getTemplateList().contains(Integer.valueOf(4)) ? 2 : 1;
            sb.append("  1/" + templateCount);
        }
        // When neither part applies, no count key is put at all.
        if (!StringUtil.isEmpty(sb.toString())) {
            data.put("count", sb.toString());
        }
    }

    /**
     * Lays additions out in columns of four rows: item i goes to column i / 4 and row i % 4. With
     * x=20, y=100, xJump=200 and yJump=30, item 5 lands at 220,130. When moreThen12 is true, at
     * most 12 items (three columns) are emitted. Each entry is an ^FT field with an 18 by 18 font
     * and carries its own trailing newline.
     */
    protected List<String> getAdditionItemCoordinate(List<String> additionItems, int x, int y, int xJump, int yJump, boolean moreThen12) {
        List<String> result = new ArrayList<>();
        // The bound is re-evaluated on each pass from the list size and is capped at 12 only when
        // moreThen12 is set.
        for (int i = 0, length; i < (length = (moreThen12
                ? (additionItems.size() > 12 ? 12 : additionItems.size()) : additionItems.size())); i++) {
            int jumpX = i / 4;
            int jumpY = i % 4;
            result.add(String.format("^FT%s,%s^A@N,18,18^FD%s^FS\n",
                    x + xJump * jumpX,
                    y + yJump * jumpY,
                    additionItems.get(i)));
        }
        return result;
    }

    /**
     * Subclasses return ready ZPL lines for the additions; isDispatch is true from the dispatch
     * copy and false from the consignee copy.
     */
    protected abstract List<String> getAdditionItemCoordinate(PrintPickupBean pickupBean, boolean isDispatch);

    /**
     * 快递柜包含qr data
     *
     * @param data
     * @param pickupBean
     */
    private void setQrData(Map<String, Object> data, PrintPickupBean pickupBean) {
        // Stores whatever TemplateData produces for these arguments under the qrData placeholder.
        data.put("qrData", TemplateData.getQRContentForDesk(pickupBean, "585", "430"));
    }
}
