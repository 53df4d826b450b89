/*
 * Builds the SP 100 label command string from a PrintPickupBean. doPrinter appends three sections
 * in order: dispatch, consignee, then sender. The begin and end lists are null here, so no header
 * or trailer is added. Each section copies a command template list from CommandUtil, may add
 * collector text lines placed by getAdditionItemCoordinate, and formats the joined lines with a
 * field map through StringUtil.formatFromMap. Dispatch and sender maps come from getPrintMap with
 * different flags, while the consignee section builds a smaller map of its own; the overridden
 * setters tune coordinates, split widths and font sizes for this layout.
 */
package com.sf.leafnet.print.template;

import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SP 100 打印模板
 */
class Sp100Template extends BaseTemplate {

    public Sp100Template(PrintPickupBean bean, boolean isSignedBack, boolean isMomWaybill, int currSonIndex) {
        super(bean, isSignedBack, isMomWaybill, currSonIndex);
    }

    /**
     * 获取打印指令
     *
     * @return 最终打印指令
     */
    @Override
    public String doPrinter() {
        // Sections are appended with no separator, so each assembly method must end its text with
        // "\n" to keep the next section on a new line.
        StringBuilder result = new StringBuilder();
        List<String> temp = getTemplateCommandBegin();// 头部指令
        // Needed because getTemplateCommandBegin and getTemplateCommandEnd return null in this
        // class.
        if (temp != null) {
            result.append(StringUtil.join(temp, "\n"));
        }
        String dispatch = assemblyCommandDispatch();// 派件段指令
        if (dispatch != null) {
            result.append(dispatch);
        }
        String consignee = assemblyCommandConsignee();// 收件人段指令
        if (consignee != null) {
            result.append(consignee);
        }
        String sender = assemblyCommandSender();// 寄件人段指令
        if (sender != null) {
            result.append(sender);
        }
        temp = getTemplateCommandEnd();// 尾部指令
        if (temp != null) {
            result.append(StringUtil.join(temp, "\n"));
        }
        return result.toString();
    }

    @Override
    protected List<String> getTemplateCommandBegin() {
        // Null means doPrinter writes no header lines for this template.
        return null;
    };

    @Override
    protected List<String> getTemplateCommandsDispatch() {
        // Each getter returns a copy, because the assembly methods add lines to the list they
        // receive.
        return new ArrayList<>(CommandUtil.COMMAND_SP_100_DISPATCH);
    };

    @Override
    protected List<String> getTemplateCommandSender() {
        return new ArrayList<>(CommandUtil.COMMAND_SP_100_SENDER);
    };

    @Override
    protected List<String> getTemplateCommandsConsignee() {
        return new ArrayList<>(CommandUtil.COMMAND_SP_100_CONSIGNEE);
    };

    @Override
    protected List<String> getTemplateCommandEnd() {
        return null;
    };

    @Override
    protected String assemblyCommandDispatch() {
        // 派件段头尾指令
        List<String> commandLines = getTemplateCommandsDispatch();
        // 添加收派件员坐标及默认值
        List<String> addtionItemCoordinate = getAdditionItemCoordinate(mPickupBean, 334, 562, 606, 334, true);
        // Collector lines go after all the dispatch template lines.
        commandLines.addAll(addtionItemCoordinate);
        // The empty last element makes the join end with "\n", so the consignee section starts on
        // its own line.
        commandLines.add("");// 指令最后一行需要换行
        // 派件段指令拼装
        return StringUtil.formatFromMap(getPrintMap(false, false), StringUtil.join(commandLines, "\n"));
    }

    @Override
    protected String assemblyCommandSender() {
        // 寄件人段头尾指令
        List<String> commandLines = getTemplateCommandSender();
        // 添加收派件员坐标及默认值
        List<String> addtionItemCoordinate = getAdditionItemCoordinate(mPickupBean, 196, 1477, 1521, 376, false);
        // Collector lines are inserted at index 8 of the sender template, so that template must
        // have at least 8 lines or addAll throws IndexOutOfBoundsException.
        commandLines.addAll(8, addtionItemCoordinate);
        // 寄件人指令拼装
        return StringUtil.formatFromMap(getPrintMap(true, true), StringUtil.join(commandLines, "\n") + "\n");
    }

    @Override
    protected String assemblyCommandConsignee() {
        // With no bean the consignee section is empty, and the other sections still print.
        if (mPickupBean != null) {
            List<String> consignee = getTemplateCommandsConsignee();
            Map<String, Object> map = new HashMap<>();
            setWaybillNo(map, mPickupBean);
            setSonOrMomWaybillNoForFormat(map);
            setDeliveryAndConsigneeInfo(map, mPickupBean, true);
            // isSender false selects the 22-character split width in this class's
            // setWaybillConsignAndNumber.
            setWaybillConsignAndNumber(map, mPickupBean, false, 0);
            setTotalFee(map, mPickupBean);
            setPayMethod(map, mPickupBean);
            return StringUtil.formatFromMap(map, StringUtil.join(consignee, "\n") + "\n");
        }
        return "";
    }


    /**
     * 在指定区域内分行打印收派件员字段指令
     *
     * @param bean       打印实体类
     * @param offsetLeft 开始位置横坐标
     * @param offsetTop  开始位置纵坐标
     * @param limitTop   打印区域纵坐标的最大值
     * @param limitLeft  打印区域横坐标的最大值
     * @param isDispatch true 派件段
     * @return 各字段的打印指令
     */
    private List<String> getAdditionItemCoordinate(PrintPickupBean bean, int offsetLeft, int offsetTop,
                                                   int limitTop, int limitLeft, boolean isDispatch) {
        // 定义打印字段在标签上的起始左边、顶部坐标
        int xPoint = offsetLeft;
        // Each item first moves down 22, so the first line prints at offsetTop + 22. Dispatch
        // (334, 562, limits 606/334): items print at (334,584) and (334,606); the third stops,
        // since 606 is not below 606 and x cannot grow past 334. Sender (196, 1477, limits
        // 1521/376, ySpace 88): items print at y 1499 and 1521 at x 196. The next item moves to x
        // 376 and y 1433, then 1455, 1477, 1499 and 1521, so at most seven items print.
        int yPoint = offsetTop;
        // 定义打印字段每行的横向、纵向间距
        int xSpace = 180;
        // The sender section uses a larger step back up, so its second column starts higher than
        // the first.
        int ySpace = isDispatch ? 44 : 88;
        List<String> result = new ArrayList<>();
        // 从bean获取元素临时存放列表
        List<String> param = getAdditionItemTag(bean);
        for (int i = 0; i < param.size(); i++) {
            if (yPoint < limitTop) {// 打印字段的纵坐标值 小于 标签打印区域的纵坐标最大值,即该行打印区域在限制内
                yPoint += 22;
            } else if (xPoint < limitLeft) {// 纵向超出时换到下一列
                xPoint += xSpace;
                // The item that triggers the column switch is still printed, at the new x and the
                // reduced y.
                yPoint -= ySpace;
            } else {// 超出打印区域，不再添加
                break;
            }
            // Each item becomes one TEXT command line at the computed point.
            result.add("TEXT 55 0 " + xPoint + " " + yPoint + " " + param.get(i));
        }
        return result;
    }

    @Override
    protected void setMomBillnumberMarginTop(Map<String, Object> map, boolean isMomWaybill) {
        // Mom waybill labels put the formatted mom number at top 165, and all other labels at 190.
        map.put("momBillnumberFormatMarginTop", isMomWaybill ? 165 : 190);
    }

    @Override
    protected void setPagination(Map<String, Object> map, boolean isMomWaybill, boolean isSignedBack, int subWayBillNoSize, int currSonIndex) {
        if (isMomWaybill) {
            // Pages count the mom label first. With 2 sub waybills, a mom label at currSonIndex 0
            // shows "1/3", the son at index 0 shows "2/3", and a signed-back mom label shows
            // "1/1".
            map.put("pagination", isSignedBack ? "1/1" : ((currSonIndex + 1) + "/" + (subWayBillNoSize + 1)));
            map.put("paginationMarginLeft", 60);
        } else {
            map.put("pagination", (currSonIndex + 2) + "/" + (subWayBillNoSize + 1));
            // Once the total page count reaches 10 the text has more characters, so it starts
            // further left at 50.
            map.put("paginationMarginLeft", subWayBillNoSize + 1 >= 10 ? 50 : 60);
        }
    }

    @Override
    protected void setDeliveryAddr(Map<String, Object> map, PrintPickupBean bean, boolean isSender) {
        if (map != null && bean != null) {
            String deliveryAddr = bean.getDeliveryAddr();
            // An empty address leaves every senderAddress key unset in the map.
            if (StringUtil.isEmpty(deliveryAddr)) {
                return;
            }
            // For G-project beans the address is masked by StringUtil.hidePrintSecretAddressToStar
            // before it is stored.
            if (isGproject(bean)) {
                deliveryAddr = StringUtil.hidePrintSecretAddressToStar(bean, deliveryAddr);
            }
            map.put("senderAddress", deliveryAddr);
            // Split with a row count of 2 and a width of 28 for the sender section or 12
            // otherwise; the pieces are stored as senderAddress0, senderAddress1 and so on.
            List<String> c = getSplitRows(deliveryAddr, 2, isSender ? 28 : 12);
            for (int index = 0; index < c.size(); index++) {
                map.put("senderAddress" + index, c.get(index));
            }
        }
    }

    @Override
    protected void setConsigneeAddr(Map<String, Object> map, PrintPickupBean bean, boolean isSender, boolean isSender2) {
        if (map != null && bean != null) {
            String consigneeAddr = bean.getConsigneeAddr();
            if (StringUtil.isEmpty(consigneeAddr)) {
                return;
            }
            // getPrintMap passes isSender2 true for the sender section, so the consignee address
            // is always masked there, and masked elsewhere only for G-project beans.
            if (isSender2 || isGproject(bean)) {
                consigneeAddr = StringUtil.hidePrintSecretAddressToStar(bean, consigneeAddr);
            }

            map.put("consigneeAddress", consigneeAddr);
            List<String> c = getSplitRows(consigneeAddr, 2, isSender ? 28 : 12);
            for (int index = 0; index < c.size(); index++) {
                map.put("consigneeAddress" + index, c.get(index));
            }
        }
    }

    @Override
    protected void setWaybillConsignAndNumber(Map<String, Object> map, PrintPickupBean bean, boolean isSender, int sonWaybillNoSize) {
        if (map != null && bean != null) {
            // A null package name becomes "", so the text still starts with the comma before the
            // package count.
            String waybillConsign = (bean.getPkgName() == null ? "" : bean.getPkgName()) + "," + getPkgNumber(bean);
            if (StringUtil.isEmpty(waybillConsign)) {
                return;
            }
            map.put("waybillConsign", waybillConsign);
            // Stored pieces are waybillConsign0, waybillConsign1 and so on, split at width 28 for
            // the sender section and 22 otherwise.
            List<String> c = getSplitRows(waybillConsign, 2, isSender ? 28 : 22);
            for (int index = 0; index < c.size(); index++) {
                map.put("waybillConsign" + index, c.get(index));
            }
        }
    }

    @Override
    protected void setProductNameFontSize(Map<String, Object> map, PrintPickupBean bean) {
        if (map == null || bean == null)
            return;
        String productName = getProductName(bean);
        // Product names longer than 5 characters use "55", and shorter or empty names use "8";
        // "顺丰标快" has 4 characters and gets "8".
        map.put("productNameFontSize", !StringUtil.isEmpty(productName) && (productName.length() > 5) ? "55" : "8");
    }

    /**
     * isSender chooses between sender-only fields (origin code, print date and time) and
     * dispatch-only fields, and isSender2 is passed on to control consignee address masking.
     * mPickupBean must be non-null here, because getSubWaybillNos is called on it directly.
     */
    private Map<String, Object> getPrintMap(boolean isSender, boolean isSender2) {
        Map<String, Object> map = new HashMap<>(); // 需要获取的数据保存在Map中
        setWaybillNo(map, mPickupBean); // 设置运单号
        setWaybillNoForFormat(map, mPickupBean); // 设置运单号格式运单号
        setMomWaybillNoForFormat(map, mPickupBean, mIsSignedBack); // 设置主单号格式化
        setMomBillnumberMarginTop(map, mIsMomWaybill);
        setSonOrMomWaybillNoForFormat(map);
        // A null sub waybill list counts as 0, which gives pagination "1/1" for a mom label.
        int subWayBillNoSize = (mPickupBean.getSubWaybillNos() == null) ? 0 : mPickupBean.getSubWaybillNos().size();
        setPagination(map, mIsMomWaybill, mIsSignedBack, subWayBillNoSize, mCurrSonIndex); // 设置子单/页码信息

        // Son waybill formatting is set only when printing a son label.
        if (!mIsMomWaybill) {
            setSonWaybillNoForFormat(map, mPickupBean, mCurrSonIndex); // 设置运单格式化信息
        }

        if (isSender) {
            setOriginCode(map, mPickupBean); // 寄件验证码
            setPrintDateAndTime(map, mIsSignedBack); // 寄件人打印时间
        } else {
            setDestDeptCodeAndDestTeamId(map, mPickupBean); // 设置目的地信息
            setPrintDate(map, mIsSignedBack); // 设置打印的日期信息
            setChangeBillReprint(map, mPickupBean); // 设置是否换单或重打信息
            setIsNeedSendSMS(map, mPickupBean); // 设置是否需要发短信
            setProductNameFontSize(map, mPickupBean); // 产品名称字体大小
        }

        setDeliveryAndConsigneeInfo(map, mPickupBean, isSender, isSender2); // 收寄件人信息
        setWaybillConsignAndNumber(map, mPickupBean, isSender, 0); // 托寄物名称, 件数
        setCouponsAmout(map, mPickupBean);
        setAddService(map, mPickupBean, mIsSignedBack); // 增值服务
        setCodService(map, mPickupBean, isSender, mIsSignedBack); // 快件信息(COD)
        setProductName(map, mPickupBean); // 产品名称
        setPkgWeight(map, mPickupBean); // 包裹重量
        setPkgFreight(map, mPickupBean); // 包裹金额
        setTotalFee(map, mPickupBean); // 总费用
        setPayMethod(map, mPickupBean); // 支付方式
        setAccountId(map, mIsSignedBack); // 客户月结卡号
        setPrintTime(map, mIsSignedBack); // 打印时间
        setMonthAccount(map, mPickupBean); // 月结账号信息
        setThirdDistrict(map, mPickupBean); // 第三段信息
        setSendSelfFlag(map, mPickupBean); // 设置是否需要上门寄件信息
        setCvsCodeValues(map, mPickupBean); // 绑定码/集包地
        setSelfPickFlag(map, mPickupBean); // 运单是否是网点自取面单信息
        setQrData(map, mPickupBean); // 设置二维码信息
        return map;
    }

    @Override
    protected void setCodService(Map<String, Object> map, PrintPickupBean bean, boolean isSender, boolean isSignedBack) {
        super.setCodService(map, bean, isSender, isSignedBack);
        // 签回单：point（455,140）,非签回单：point（450,100）
        map.put("codMarginLeft", isSignedBack ? "455" : "450");
        map.put("codMarginTop", isSignedBack ? "140" : "100");
    }

    @Override
    protected String setDestDeptCodeAndDestTeamId(Map<String, Object> map, PrintPickupBean bean) {
        // The returned code must be non-null, because its length picks the layout. Up to 10
        // characters use zoom 4 at top 221; 11 to 15 use zoom 3, moved left to 40 at top 233; 16
        // to 20 use zoom 2 at top 245. Longer codes are split with a row count of 2 and a width of
        // 10 into destDeptCode0 and destDeptCode1, and destDeptCode is cleared.
        String destDeptCode = super.setDestDeptCodeAndDestTeamId(map, bean);
        map.put("destDeptCodeMarginLeft", "65");
        if (destDeptCode.length() <= 10) {// 不超过10个字符，不用切割
            map.put("destDeptCodeMarginTop", "221");
            map.put("destDeptCodeZoomIn", "4");
        } else if (destDeptCode.length() <= 15) {// 不超过15个字符，缩小字体并左移
            map.put("destDeptCodeZoomIn", "3");
            map.put("destDeptCodeMarginLeft", "40");
            map.put("destDeptCodeMarginTop", "233");
        } else if (destDeptCode.length() <= 20) {
            map.put("destDeptCodeZoomIn", "2");
            map.put("destDeptCodeMarginTop", "245");
        } else {
            List<String> destDeptCodes = getSplitRows(destDeptCode, 2, 10);
            for (int i = 0; i < destDeptCodes.size(); i++) {
                map.put("destDeptCode" + i, destDeptCodes.get(i));
            }
            map.put("destDeptCode", "");
            map.put("destDeptCodeZoomIn", "2");
            map.put("destDeptCodeMarginTop", "255");
        }
        String destTeamId = bean.getDestTeamId();
        // A blank team id is stored as "", so its key always exists in the map.
        map.put("destTeamId", StringUtil.isBlank(destTeamId) ? "" : destTeamId);
        return destDeptCode;
    }

    /**
     * The QR content comes from TemplateData.getQRContentForSp, which receives the bean and the
     * two fixed values "358" and "340".
     */
    private void setQrData(Map<String, Object> map, PrintPickupBean bean) {
        // 二维码的数据由TemplateData生成
        map.put("qrData",
                TemplateData.getQRContentForSp(bean, "358", "340"));
    }
}
