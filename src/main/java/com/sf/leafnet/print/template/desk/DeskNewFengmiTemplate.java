/*
 * Builds the print command for one desk label. It joins the inherited head, body and end command
 * lines into one template text, fills a parameter map with formatted waybill values, and
 * substitutes that map into the text through StringUtil.formatFromMap. TemplateData supplies the
 * base map, and private helpers then add pagination, consignee, COD, destination, product,
 * print-count, transfer-code and consign-text keys. Most of these helpers choose margins and sizes
 * from the length of the value. A key that a helper skips stays absent from the map, and
 * formatFromMap decides what that placeholder then prints.
 */
package com.sf.leafnet.print.template.desk;

import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.template.StringUtil;
import com.sf.leafnet.print.template.TemplateData;
import com.sf.leafnet.print.template.TemplateFactory;
import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 桌面 NewFengmi 打印模板
 */
public class DeskNewFengmiTemplate extends DeskTopTemplate {

    /**
     * The superclass keeps these arguments, and assemblyCommand later reads them through the
     * inherited fields mPickupBean, mIsMomWaybill, mIsSignedBack and mCurrSonIndex and the three
     * command lists.
     */
    public DeskNewFengmiTemplate(PrintPickupBean pickupBean, boolean isMomWaybill, boolean isSignedBack, int currSonIndex
            , List<String> headTemplateCommand, List<String> templateCommand, List<String> endTemplateCommand) {
        super(pickupBean, isMomWaybill, isSignedBack, currSonIndex, headTemplateCommand, templateCommand, endTemplateCommand);

    }

    /**
     * 根据对应数据源数据和命令结构和标识，进行指令封装
     *
     * @return 打印指令
     */
    @Override
    protected String assemblyCommand() {
        //1 拼接好的打印指令
        List<String> dataList = new ArrayList<>();
        // The head and end lists are optional and are skipped when null or empty, but
        // templateCommand is added without a check, so it must not be null.
        if (headTemplateCommand != null && headTemplateCommand.size() > 0) {
            dataList.addAll(headTemplateCommand);
        }
        dataList.addAll(templateCommand);
        if (endTemplateCommand != null && endTemplateCommand.size() > 0) {
            dataList.addAll(endTemplateCommand);
        }
        // The empty last element makes join end the command text with a newline after the final
        // template line.
        dataList.add("");
        String command = StringUtil.join(dataList, "\n");

        //模板数据源生成参数对应赋值
        TemplateData templateData = new TemplateData();
        // These TemplateData setters run before getTemplateMap is read, so their values form the
        // base map that the helpers below extend.
        templateData.setMomWaybillNoForFormat(mPickupBean, mIsSignedBack); //进行主单号格式化
        templateData.setSonOrMomWaybillNoForFormat(mPickupBean, mIsMomWaybill, mIsSignedBack, mCurrSonIndex);
        // The son waybill number is formatted only for sub labels, so mother labels get no such
        // value.
        if (!mIsMomWaybill) {
            templateData.setSonWaybillNoForFormat(mPickupBean, mCurrSonIndex);
        }
        templateData.setAccountId(mIsSignedBack);
        templateData.setPayMethod(mPickupBean); //支付方式
        templateData.setTotalFee(mPickupBean); //总费用

        Map<String, Object> params = templateData.getTemplateMap();

        //设置主运单号的顶部间距
        setMomBillnumberMarginTop(params, mIsMomWaybill);

        //翻页信息格式化
        int subWayBillSize = mPickupBean.getSubWaybillNos() == null ? 0 : mPickupBean.getSubWaybillNos().size();
        setPagination(params, mIsMomWaybill, mIsSignedBack, subWayBillSize, mCurrSonIndex);

        //收件人地址
        setAddrs(params, mPickupBean);
        //收件人姓名
        setConsigneeContact(params, mPickupBean);
        //收件人电话号码
        setConsigneePhone(params, mPickupBean);
        //COD
        setCOD(params, mPickupBean);
        //目的地编码
        setDestDeptCodeAndDestTeamId(params, mPickupBean);
        //设置商品名称
        setProductNames(params, mPickupBean);
        //收件公司
        setConsigneeCompany(params, mPickupBean);
        //设置打印次数
        setPrintTimes(params, mPickupBean);
        //设置始发中转码
        setSourceTransferCode(params, mPickupBean);
        // setWaybillConsign is the last helper, and formatFromMap then replaces the template
        // placeholders with the map entries.
        setWaybillConsign(params, mPickupBean);
        return StringUtil.formatFromMap(params, command);
    }

    /**
     * Builds the "count" text. Product type SE0096 (case-insensitive) gets a fixed prefix.
     * New-template beans then get "  1/2" if their template list contains 4, else "  1/1". The
     * product type is read from this.mPickupBean and the rest from the parameter, and the only
     * caller passes that same field.
     */
    private void setWaybillConsign(Map<String, Object> params, PrintPickupBean mPickupBean) {
        StringBuffer stringBuffer = new StringBuffer();
        if ("SE0096".equalsIgnoreCase(this.mPickupBean.getProductType())) {
            stringBuffer.append("中铁快运");
        }
        if(mPickupBean.isWhetherToNewTemplate()) {
            if (mPickupBean.getTemplateList().contains(4)) {
                stringBuffer.append("  1/2");
            } else {
                stringBuffer.append("  1/1");
            }
        }
        // The key is written only when some text was built, so an old-template bean of another
        // product type leaves "count" absent.
        if (!StringUtil.isEmpty(stringBuffer.toString())) {
            params.put("count", stringBuffer.toString());
        }
    }

    /**
     * 收件公司内容拷贝
     *
     * @param map
     * @param data
     */
    public void setConsigneeCompany(Map<String, Object> map, PrintPickupBean data) {
        // Returns without writing anything when either argument is null.
        if (map == null || data == null) {
            return;
        }
        String companyName = data.getConsigneeCompany();
        // Non-empty names are shortened by getCompanyShortName with limit 18, while empty or null
        // names are stored as they are, so the key is always put.
        if (!StringUtil.isEmpty(companyName)) {
            companyName = TemplateData.getCompanyShortName(companyName, 18);
        }
        map.put("consigneeCompany", companyName);
    }

    /**
     * COD标识处理
     *
     * @param params
     */
    private void setCOD(Map<String, Object> params, PrintPickupBean printPickupBean) {
        // "codCode" is set only when isNeedPrintCOD returns true, and otherwise the key stays
        // absent.
        if (TemplateData.isNeedPrintCOD(printPickupBean)) {
            params.put("codCode", "COD");
        }
    }

    /**
     * 主运单号的顶部间距
     *
     * @param params
     * @param isMomWaybill
     */
    private void setMomBillnumberMarginTop(Map<String, Object> params, boolean isMomWaybill) {
        // The mother number is placed at top 284 on mother labels and at 304 on sub labels.
        int marginTop = isMomWaybill ? 284 : 304;
        params.put("momBillnumberFormatMarginTop", marginTop);
    }

    /**
     * 翻页信息格式化
     *
     * @param params
     * @param isMomWaybill
     * @param isSignedBack
     * @param subWayBillSize 实际子单个数
     * @param currSonIndex   当前子单位置索引（从零开始）
     */
    private void setPagination(Map<String, Object> params, boolean isMomWaybill, boolean isSignedBack,
                               int subWayBillSize, int currSonIndex) {
        //默认左边距
        int marginLeft = 135;
        //默认顶部间距[有主单]
        int marginTop = 284;

        // On a mother label, a signed-back print shows "1/1". Otherwise it shows index+1 over
        // subs+1, so 2 subs with index 0 give "1/3".
        if (isMomWaybill) { //打印主单号

            String pagination = "";
            if (isSignedBack) {
                pagination = "1/1";
            } else {
                pagination = (currSonIndex + 1) + "/" + (subWayBillSize + 1);
            }
            params.put("pagination", pagination);
            params.put("paginationMarginLeft", marginLeft);
            params.put("paginationMarginTop", marginTop);

        } else {      //当前打印子单号

            //打印子单默认[无主单]
            marginTop = 274;
            // The total counts the mother plus all subs.
            int size = subWayBillSize + 1;

            //设置翻页信息  eg: 当前打印位置（子单位置从零开始）/子单个数
            String pagination = (currSonIndex + 2) + "/" + size;
            // A total of 10 or more has two digits, so the text shifts 10 to the left; for
            // example, 9 subs give size 10 and marginLeft 125.
            marginLeft = size >= 10 ? marginLeft - 10 : marginLeft;
            params.put("pagination", pagination);
            params.put("paginationMarginLeft", marginLeft);
            params.put("paginationMarginTop", marginTop);

        }
    }

    /**
     * 设置收件人联系人模板属性值
     *
     * @param params
     * @param data
     */
    protected void setConsigneeContact(Map<String, Object> params, PrintPickupBean data) {

        String name = data.getConsigneeContact();
        // An empty name writes no key. When isGproject is true, the name is masked by
        // hidePrintUserNameToStar before it is stored.
        if (!StringUtil.isEmpty(name)) {
            if (TemplateData.isGproject(data)) {
                name = StringUtil.hidePrintUserNameToStar(data, name);
            }
            params.put("consigneeName", name);
        }
    }

    /**
     * 设置收件人电话号码模板属性值
     *
     * @param params
     * @param data
     */
    protected void setConsigneePhone(Map<String, Object> params, PrintPickupBean data) {

        String tel = data.getConsigneeMobile(); //手机
        // The mobile number wins, and the landline is used only when the mobile is empty.
        if (StringUtil.isEmpty(tel)) {
            tel = data.getConsigneeTel();       //电话
        }
        if (!StringUtil.isEmpty(tel)) {
            // Whichever number is chosen always passes through hidePrintMobileToStar, and when
            // both are empty no key is written.
            tel = StringUtil.hidePrintMobileToStar(data, tel);
            params.put("consigneeTel", tel);
        }
    }

    /**
     * 动态格式化目的地编码展开，填充模板字段值
     *
     * @param params
     * @param data
     * @param destCode
     */
    private String setDestDeptCodeAndDestTeamId(Map<String, Object> params, PrintPickupBean data, String destCode) {

        // Longer codes get a smaller size and a higher top. Up to 6 chars use size 120 at 446,
        // 7–11 chars use 85 at 432, and 12–15 chars use 66 at 422. destCode must not be null,
        // because length() is called on it directly.
        if (destCode.length() <= 6) {
            params.put("destDeptCodeMarginTop", "446");
            params.put("destDeptCodeSize", "120");
            params.put("destDeptCode", destCode);

        } else if (destCode.length() <= 11) {
            params.put("destDeptCodeMarginTop", "432");
            params.put("destDeptCodeSize", "85");
            params.put("destDeptCode", destCode);

        } else if (destCode.length() <= 15) {
            params.put("destDeptCodeSize", "66");
            params.put("destDeptCodeMarginTop", "422");
            params.put("destDeptCode", destCode);
        } else {
            // Codes over 15 chars are split by stringToList into numbered keys destDeptCode0,
            // destDeptCode1 and so on, and destDeptCode itself is blanked.
            List<String> data1 = StringUtil.stringToList(destCode, 2, 6);
            for (int i = 0; i < data1.size(); i++) {
                params.put("destDeptCode" + i, data1.get(i));
            }
            params.put("destDeptCode", "");
            params.put("destDeptCodeSize", "66");
            params.put("destDeptCodeMarginTop", "422");
        }

        // Returns destCode unchanged.
        return destCode;
    }

    /**
     * 动态格式化收件人地址
     *
     * @param params
     * @param data
     */
    private void setAddrs(Map<String, Object> params, PrintPickupBean data) {

        String addrs = data.getConsigneeAddr();
        // The address is masked only when isGproject is true. The field mPickupBean and the
        // parameter data are the same object at the only call.
        if (TemplateData.isGproject(mPickupBean)) {
            addrs = StringUtil.hidePrintSecretAddressToStar(data, addrs);
        }
        // The address is split into a list, and deskDynamicLoading turns that list into one
        // content string using the fixed layout numbers.
        List<String> dataList = StringUtil.stringToList(addrs, 2, 16);
        String content = TemplateData.deskDynamicLoading(dataList, 576, 28, 140, 28, 660);
        params.put("addrs", content);

    }

    /**
     * 格式化目的地编号及分组号
     *
     * @param params
     * @param data
     */
    private void setDestDeptCodeAndDestTeamId(Map<String, Object> params, PrintPickupBean data) {

        // The destination code depends on the signed-back state, and the length-based overload
        // then lays it out.
        String destDeptCode = TemplateData.setDestDeptCode(data, mIsSignedBack);
        setDestDeptCodeAndDestTeamId(params, data, destDeptCode);
        String subCode = TemplateData.setDestTeamId(data);
        // With a non-empty team id, a ZPL command is stored under "box": ^FO sets the origin
        // 575,490, ^GB draws a 114 by 50 box with border 1, and ^FS ends the field.
        if (!StringUtil.isEmpty(subCode)) {
            params.put("destTeamId", subCode);
            params.put("box", "^FO" + 575 + "," + 490 + "," + 0 + "^GB" + 114 + "," + 50 + "," + 1 + "^FS");
        }
    }

    /**
     * 设置打印次数
     */
    private void setPrintTimes(Map<String, Object> map, PrintPickupBean data) {
        // The count is formatted through the Android string resource print_times from
        // TemplateFactory's context, and an empty count skips the key.
        if (!StringUtil.isEmpty(data.getPrintTimes())) {
            map.put("printTimes", String.format(TemplateFactory.getContext().getString(R.string.print_times), data.getPrintTimes()));
        }
    }

    /**
     * 设置商品名称描述
     *
     * @param params
     * @param data
     */
    private void setProductNames(Map<String, Object> params, PrintPickupBean data) {
        String productNames = TemplateData.getProductName(data);
        // Nothing is written when the product name is empty.
        if (StringUtil.isEmpty(productNames)) {
            return;
        }

        int length = productNames.length();
        // Each length band uses its own split and layout numbers: up to 2 chars, up to 4, up to 6,
        // and longer. For example, a 3-char name takes the second branch and is split with
        // stringToList(name, 2, 2).
        if (length <= 2) {
            List<String> dataList = StringUtil.stringToList(productNames, 1, 2);
            String content = TemplateData.deskDynamicLoading(dataList, 165, 90, 515, 90, 325);
            params.put("productNames", content);

        } else if (length <= 4) {
            List<String> dataList = StringUtil.stringToList(productNames, 2, 2);
            String content = TemplateData.deskDynamicLoading(dataList, 120, 90, 515, 90, 325);
            params.put("productNames", content);

        } else if (length <= 6) {
            List<String> dataList = StringUtil.stringToList(productNames, 3, 2);
            String content = TemplateData.deskDynamicLoading(dataList, 119, 65, 535, 65, 325);
            params.put("productNames", content);

        } else {
            List<String> dataList = StringUtil.stringToList(productNames, 5, 5);
            String content = TemplateData.deskDynamicLoading(dataList, 110, 28, 525, 28, 325);
            params.put("productNames", content);
        }
    }

    /**
     * Writes the source transfer code together with length-based top and size keys. Nothing is
     * written when the GIS result or its code is missing.
     */
    private void setSourceTransferCode(Map<String, Object> params, PrintPickupBean data) {

        if (data.getGisResult() == null) {
            return;
        }
        String sourceTransferCode = data.getGisResult().getSourceTransferCode();
        if (StringUtil.isEmpty(sourceTransferCode)) {
            return;
        }

        // Up to 6 chars use size 85 at top 778, 7–10 chars use 55 at 773, and longer codes use 28
        // at 768; for example, an 8-char code gets 55 and 773.
        if (sourceTransferCode.length() <= 6) {
            params.put("sourceTransferCodeMarginTop", "778");
            params.put("transferCodeCodeSize", "85");

        } else if (sourceTransferCode.length() <= 10) {
            params.put("sourceTransferCodeMarginTop", "773");
            params.put("transferCodeCodeSize", "55");
        } else {
            params.put("sourceTransferCodeMarginTop", "768");
            params.put("transferCodeCodeSize", "28");
        }

        params.put("sourceTransferCode", sourceTransferCode);

    }
}
