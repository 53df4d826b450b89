/*
 * Builds the complete ZPL-style label command text for one copy of a waybill (mother, child or
 * signed-back) by merging stored head, body and end command lines with values taken from a
 * PrintPickupBean. assemblyCommand joins the command lines, lets TemplateData fill shared values
 * such as waybill numbers, weight and fee, then runs a fixed sequence of private setters that each
 * put placeholder keys into one map, and StringUtil.formatFromMap finally substitutes that map
 * into the joined text. Many setters add their key only when the source data is present, so a
 * missing value simply leaves its placeholder unfilled by this class. The mother, signed-back and
 * son-index state held by the superclass decides pagination, number positions and which remark and
 * service text appear.
 */
package com.sf.leafnet.print.template.desk;

import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.template.DateUtil;
import com.sf.leafnet.print.template.PrintUtil;
import com.sf.leafnet.print.template.StringUtil;
import com.sf.leafnet.print.template.TemplateData;
import com.sf.leafnet.print.template.TemplateFactory;
import com.sf.leafnet.print.template.bean.PrintAddServiceVoReq;
import com.sf.leafnet.print.template.bean.PrintGisResult;
import com.sf.leafnet.print.template.bean.PrintPickupBean;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Desk150FengmiTemplate extends DeskTopTemplate {


    /**
     * Hands every argument to DeskTopTemplate unchanged; the fields it keeps there (mPickupBean,
     * mIsMomWaybill, mIsSignedBack, mCurrSonIndex and the three command lists) are what
     * assemblyCommand and the setters below read.
     */
    public Desk150FengmiTemplate(PrintPickupBean printPickupBean, boolean isMomWaybill, boolean isSignedBack, int currSonIndex, List<String> headTemplateCommand, List<String> templateCommand, List<String> endTemplateCommand) {
        super(printPickupBean, isMomWaybill, isSignedBack, currSonIndex, headTemplateCommand, templateCommand, endTemplateCommand);
    }

    /**
     * 返回组合起来的指令模板
     */
    @Override
    protected String assemblyCommand() {
        // The head and end lists are optional and skipped when null or empty, but templateCommand
        // is added without a check, so it must be non-null or addAll throws a
        // NullPointerException.
        List<String> templateList = new ArrayList<>();
        if (headTemplateCommand != null && headTemplateCommand.size() > 0) {
            templateList.addAll(headTemplateCommand);
        }
        templateList.addAll(templateCommand);
        if (endTemplateCommand != null && endTemplateCommand.size() > 0) {
            templateList.addAll(endTemplateCommand);
        }
        // The empty final element makes the join end with a newline, so the last command line is
        // terminated like the others.
        templateList.add("");
        String tempCommand = StringUtil.join(templateList, "\n");

        // TemplateData fills its own map first; the setters below then write into the map it
        // returns, so a key they reuse replaces the TemplateData value.
        TemplateData templateData = new TemplateData();
        // 母单号
        templateData.setMomWaybillNoForFormat(mPickupBean, mIsSignedBack);
        // 母/子单号
        templateData.setSonOrMomWaybillNoForFormat(mPickupBean, mIsMomWaybill, mIsSignedBack, mCurrSonIndex);
        // 子单号
        if (!mIsMomWaybill) {
            // Son waybill numbers are only set for child copies; a mother copy keeps just the
            // mother and mother-or-son numbers above.
            templateData.setSonWaybillNoForFormat(mPickupBean, mCurrSonIndex);
        }
        // 月结卡号
        templateData.setAccountId(mIsSignedBack);
        // 重量
        templateData.setPkgWeight(mPickupBean);
        // 运费
        templateData.setTotalFee(mPickupBean);

        // From here every setter writes into this one map, and the keys they choose must match the
        // placeholders in the joined command text for formatFromMap to replace them.
        Map<String, Object> templateDataMap = templateData.getTemplateMap();

        // 面单号位置
        setMomBillnumberMarginTop(templateDataMap, mIsMomWaybill);

        // 总页码
        int sonWaybillSize = mPickupBean.getSubWaybillNos() == null ? 0 : mPickupBean.getSubWaybillNos().size();
        // 页码
        setPagination(templateDataMap, mIsMomWaybill, mIsSignedBack, sonWaybillSize, mCurrSonIndex);
        //收件地址
        setAddrs(templateDataMap, mPickupBean);
        // 收件人
        setConsigneeContact(templateDataMap, mPickupBean);
        // 收件人电话
        setConsigneePhone(templateDataMap, mPickupBean);
        // 代收货款，有，显示COD
        setCOD(templateDataMap, mPickupBean);
        // 目的地三段码
        setDestDeptCodeAndDestTeamId(templateDataMap, mPickupBean);
        // 产品名称
        setProductNames(templateDataMap, mPickupBean);
        // 收件单位
        setConsigneeCompany(templateDataMap, mPickupBean);
        // 显示打印次数
        setPrintTimes(templateDataMap, mPickupBean);
        //源中转代码
        setSourceTransferCode(templateDataMap, mPickupBean);
        // 运单总量
        setWaybillConsign(templateDataMap, mPickupBean);
        //揽件图片
        setImgCollect(templateDataMap);
        // 完成时间
        setCompleteTime(templateDataMap, mPickupBean);
        // 二维码
        setQrData(templateDataMap, mPickupBean);
        //验货
        setInspection(templateDataMap, mPickupBean);
        //发货标识提示
        setHint(templateDataMap, mPickupBean);
        //输出
        setCodingMappingOut(templateDataMap, mPickupBean);
        //三段码
        setCodingMapping(templateDataMap, mPickupBean);
        //付款方式
        setPayMethod(templateDataMap, mPickupBean);
        //寄件网点图片
        setImgSend(templateDataMap);
        // 寄件人地址
        setAddrsSend(templateDataMap, mPickupBean);
        // 寄件人联系方式
        setDeliveryContact(templateDataMap, mPickupBean);
        // 寄件人电话
        setDeliveryPhone(templateDataMap, mPickupBean);
        // 寄件单位
        setDeliveryCompany(templateDataMap, mPickupBean);
        // 内物品类、备注、增值服务
        setContents(templateDataMap, mPickupBean);
        // 贴纸区域
        setSticker(templateDataMap, mPickupBean);
        // 国际化
        setInternationalization(templateDataMap);
        // 签回面单设置
        setSignedBackMsg(templateDataMap, mPickupBean, mIsSignedBack);
        // The substitution is the last step, so every setter above must have run before this call
        // for its value to reach the output.
        return StringUtil.formatFromMap(templateDataMap, tempCommand);
    }


    /**
     * 运单总量
     */
    private void setWaybillConsign(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // Only one product type adds text here; for any other type the buffer stays empty and no
        // "count" key is written.
        StringBuffer countBuffer = new StringBuffer();
        // 高铁极速达显示
        if ("SE0096".equalsIgnoreCase(mPickupBean.getProductType())) {
            countBuffer.append("中铁快运");
        }
        // The emptiness check on the buffer is what keeps "count" out of the map for non-matching
        // product types.
        if (!StringUtil.isEmpty(countBuffer.toString())) {
            map.put("count", countBuffer.toString());
        }
    }

    private void setImgCollect(Map<String, Object> map){
        // Stores a fixed, pre-encoded ^GFA graphic field under "imgflagCollect"; the value does
        // not depend on the pickup data.
        map.put("imgflagCollect","^GFA,448,448,8,:Z64:eJxdkTFuhDAQRT+xBCk+0FKswhVcUiCxR+EIlCn3aBxkCw6QwiUFEvlj4yQb5O8Ho/GY+QO4c4U903lEHpgMbrUFtFKQbtJwyd4XqZEsxwHFA3Fz4JsFS1DRTSmsLJmRHh2NnbE0elJV+MOZ7M9Q/uVkvJNDqaoruTS6RQwXvxLr5/X9ZGJz+8chsXrl6IKxPSLv/VFsumfumfjOIhjVzy569THa/4LNh9iBY/vojJ/Vph11KHavvtsN+6IT9Qo/my/RrOxT9k2FoaRfX7PP2fc8B+zoX+aU5vYNk9dFHg==:5690");
    }

    /**
     * 收件单位
     *
     * @param map
     * @param mPickupBean
     */
    public void setConsigneeCompany(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // Both arguments are checked here, unlike most other setters in this class, which assume a
        // non-null bean.
        if (map == null || mPickupBean == null) {
            return;
        }
        String consigneeCompany = mPickupBean.getConsigneeCompany();
        if (!StringUtil.isEmpty(consigneeCompany)) {
            // An empty or null company skips shortening, and that same empty or null value is
            // still put under "consigneeCompany" below.
            consigneeCompany = TemplateData.getCompanyShortName(consigneeCompany, 18);
        }
        map.put("consigneeCompany", consigneeCompany);
    }

    /**
     * COD，代收货款
     *
     * @param map
     * @param mPickupBean
     */
    private void setCOD(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // TemplateData.isNeedPrintCOD decides the case; when it is false neither key is written,
        // so both the text and its frame stay absent together.
        if (TemplateData.isNeedPrintCOD(mPickupBean)) {
            map.put("codCode", "COD");
            // ^GB draws the rectangle that frames the COD text, placed at 676,390 and sized 114 by
            // 50 with a line thickness of 1.
            map.put("box", "^FO676,390,0^GB114,50,1^FS");
        }
    }

    /**
     * 母单号位置
     */
    private void setMomBillnumberMarginTop(Map<String, Object> map, boolean isMomWaybill) {
        // The mother copy places its number at 244 and any other copy at 264, 20 further down,
        // leaving room for the different pagination block.
        map.put("momBillnumberFormatMarginTop", isMomWaybill ? 244 : 264);
    }

    /**
     * 页码
     */
    private void setPagination(Map<String, Object> map, boolean isMomWaybill, boolean isSignedBack, int sonWaybillSize, int currSonIndex) {
        // 母单，或者签回单
        if (isMomWaybill) {
            // On a signed-back mother copy the page reads "1/1"; otherwise the total counts the
            // mother plus every son, e.g. 3 sons and index 0 gives "1/4".
            map.put("pagination", isSignedBack ? "1/1" : ((currSonIndex + 1) + "/" + (sonWaybillSize + 1)));
            map.put("paginationMarginLeft", 155);
            map.put("paginationMarginTop", 244);
        } else {
            // A son copy's page number is its index plus two because page 1 is the mother: with 3
            // sons, index 0 prints "2/4" and index 2 prints "4/4".
            int size = sonWaybillSize + 1;
            map.put("pagination", (currSonIndex + 2) + "/" + size);
            int marginLeft = 155;
            // A total of ten or more has two digits, so the text starts 10 to the left (145
            // instead of 155) to keep its right edge in place; e.g. 9 sons gives size 10.
            if (size >= 10) {
                marginLeft = 155 - 10;
            }
            map.put("paginationMarginLeft", marginLeft);
            map.put("paginationMarginTop", 234);
        }
    }

    /**
     * 收件人
     */
    protected void setConsigneeContact(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // 收件人
        String consigneeName = mPickupBean.getConsigneeContact();
        // An empty name writes no key; for a G-project waybill the name is masked by
        // StringUtil.hidePrintUserNameToStar before it is stored.
        if (!StringUtil.isEmpty(consigneeName)) {
            if (TemplateData.isGproject(mPickupBean)) {
                consigneeName = StringUtil.hidePrintUserNameToStar(mPickupBean, consigneeName);
            }
            map.put("consigneeName", consigneeName);
        }
    }

    /**
     * 收件人手机号
     */
    protected void setConsigneePhone(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // The mobile number takes priority and the landline is used only when the mobile is empty;
        // if both are empty no "consigneeTel" key is written.
        String consigneeTel = mPickupBean.getConsigneeMobile();

        if (StringUtil.isEmpty(consigneeTel)) {
            consigneeTel = mPickupBean.getConsigneeTel();
        }

        if (StringUtil.isEmpty(consigneeTel)) {
            return;
        }

        // Element 6 of the print flags decides whether the receiver's number may be shown in full;
        // a null flag array leaves isShowMobile false.
        String[] printFlags = TemplateData.getPrintFlag(mPickupBean);
        boolean isShowMobile = false;
        if (printFlags != null && "1".equals(printFlags[6])) {
            isShowMobile = true;
        }
        // The number is masked when the waybill is a G project or the flag does not allow it, so
        // it appears in full only for a non-G-project waybill whose flag 6 is "1".
        map.put("consigneeTel", (TemplateData.isGproject(mPickupBean) || !isShowMobile) ? StringUtil.hidePrintMobileToStar(mPickupBean, consigneeTel) : consigneeTel);
    }

    /**
     * 目的网点代码 和 目的地代码
     *
     * @param map
     * @param mPickupBean
     * @param destDeptCode
     * @return
     */
    private String setDestDeptCodeAndDestTeamId(Map<String, Object> map, PrintPickupBean mPickupBean, String destDeptCode) {


        // Codes of up to 15 characters use the larger size 90 at top 375; longer ones drop to size
        // 70 and move up to 350, e.g. a 16-character code gets 70/350.
        if (destDeptCode.length() <= 15) {
            map.put("destDeptCodeMarginTop", "375");
            map.put("destDeptCodeSize", "90");
            map.put("destDeptCode", destDeptCode);
        } else {
            map.put("destDeptCodeSize", "70");
            map.put("destDeptCodeMarginTop", "350");
            map.put("destDeptCode", destDeptCode);
        }
        // The same code is returned unchanged; the two-argument caller ignores the return value.
        return destDeptCode;
    }

    /**
     * 收货地址
     *
     * @param map
     * @param mPickupBean
     */
    private void setAddrs(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // The receiver address follows the same G-project masking rule as the receiver name and
        // phone.
        String addres = mPickupBean.getConsigneeAddr();
        if (TemplateData.isGproject(mPickupBean)) {
            addres = StringUtil.hidePrintSecretAddressToStar(mPickupBean, addres);
        }
        // The address is split into lines by StringUtil.stringToList with 2 and 20, and
        // deskDynamicLoading turns those lines into positioned fields stored under "addrs".
        List<String> addresList = StringUtil.stringToList(addres, 2, 20);
        map.put("addrs", TemplateData.deskDynamicLoading(addresList, 438, 28, 96, 28, 534));
    }

    /**
     * 目的地，分拣码
     *
     * @param map
     */
    private void setDestDeptCodeAndDestTeamId(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // The destination code comes from TemplateData using the signed-back flag, then the
        // three-argument overload sizes and stores it.
        String destDeptCode = TemplateData.setDestDeptCode(mPickupBean, mIsSignedBack);
        setDestDeptCodeAndDestTeamId(map, mPickupBean, destDeptCode);
        // 分拣码
        String destTeamId = TemplateData.setDestTeamId(mPickupBean);
        // The team id is written only when non-empty, as a complete field starting at 300,400 with
        // size 120; the space before ^FS is part of the printed text.
        if (!StringUtil.isEmpty(destTeamId)) {
            String tem = "^FQ90^FO300,400^A0,120,120^FY" + destTeamId + " ^FS";
            map.put("destTeamId", tem);
        }
    }

    /**
     * 打印次数
     *
     * @param map
     * @param mPickupBean
     */
    private void setPrintTimes(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // 打印次数
        String printTimes = mPickupBean.getPrintTimes();
        // An empty print count writes nothing; otherwise the count is inserted into the localized
        // print_times format string.
        if (!StringUtil.isEmpty(printTimes)) {
            String printTimesText = String.format(TemplateFactory.getContext().getString(R.string.print_times), printTimes);
            map.put("printTimes", printTimesText);
        }
    }

    /**
     * 设置 源中转代码
     *
     * @param map
     * @param mPickupBean
     */
    private void setSourceTransferCode(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // Without a GIS result or with an empty source transfer code the method returns before
        // writing any key.
        PrintGisResult gisResult = mPickupBean.getGisResult();

        if (gisResult == null) {
            return;
        }
        //源中转代码
        String mailRoadCode = gisResult.getSourceTransferCode();
        if (StringUtil.isEmpty(mailRoadCode)) {
            return;
        }
        // The font size shrinks with length: up to 5 characters use 75, 6 to 8 use 55 and anything
        // longer uses 28, e.g. a 7-character code prints at 55; the top offset is 628 in every
        // case.
        final int size = mailRoadCode.length();
        if (size <= 5) {
            map.put("sourceTransferCodeMarginTop", "628");
            map.put("transferCodeCodeSize", "75");
        } else if (size <= 8) {
            map.put("sourceTransferCodeMarginTop", "628");
            map.put("transferCodeCodeSize", "55");
        } else {
            map.put("sourceTransferCodeMarginTop", "628");
            map.put("transferCodeCodeSize", "28");
        }
        map.put("sourceTransferCode", mailRoadCode);
    }

    /*
     * 完成时间
     */
    private void setCompleteTime(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // 当前日期
        if (map == null) {
            return;
        }
        // Any exception while formatting is caught and logged below, so a failure here leaves
        // "now" unset instead of stopping the label build.
        try {
            // A missing or non-positive completion time is replaced with the current time and
            // written back into the bean, so later readers of the bean see that value too.
            if (mPickupBean.getCompleteTime() <= 0) {
                mPickupBean.setCompleteTime(System.currentTimeMillis());
            }
            // Task type "P" (case-insensitive) selects the collection-time wording; every other
            // task type uses the mailing-time wording with the same date format.
            if ("P".equalsIgnoreCase(mPickupBean.getTaskType())) {
                String completeTimeTip = String.format(TemplateFactory.getContext().getString(R.string.print_collection_time_text), DateUtil.getTime(mPickupBean.getCompleteTime(), DateUtil.getDateFormat1()));
                map.put("now", completeTimeTip);
            } else {
                String completeTimeTip = String.format(TemplateFactory.getContext().getString(R.string.print_mailing_time_text), DateUtil.getTime(mPickupBean.getCompleteTime(), DateUtil.getDateFormat1()));
                map.put("now", completeTimeTip);
            }
        } catch (Exception e) {
            // Only the exception's string form is logged under this class name; the map is left as
            // it was before the failing step.
            Log.e("Desk150FengmiTemplate", "exception: " + e);
        }
    }

    /**
     * 二维码
     *
     * @param map
     * @param mPickupBean
     */
    private void setQrData(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // The QR fragment is built by TemplateData with the fixed position arguments "290" and
        // "500" and stored under "qrData".
        String qrData = TemplateData.getQRContentForDesk(mPickupBean, "290", "500");
        map.put("qrData", qrData);
    }

    /**
     * 是否要验货
     *
     * @param map
     * @param mPickupBean
     */
    private void setInspection(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // The inspection block is written only when the bean reports inspection; otherwise
        // "inspectionView" is never set.
        boolean isInspection = mPickupBean.isInspection();
        if (isInspection) {
            StringBuffer buffer = new StringBuffer();

            // Three localized strings are printed one above another at x 535, at heights 515, 575
            // and 640, each in the MHEIGB18.TTF font at size 60.
            buffer.append("^FQ90^FO535,515^A@N,60,60,E:MHEIGB18.TTF^FY" + TemplateFactory.getContext().getString(R.string.print_yi) + " ^FS");
            buffer.append("\n");
            buffer.append("^FQ90^FO535,575^A@N,60,60,E:MHEIGB18.TTF^FY" + TemplateFactory.getContext().getString(R.string.print_yan) + " ^FS");
            buffer.append("\n");
            buffer.append("^FQ90^FO535,640^A@N,60,60,E:MHEIGB18.TTF^FY" + TemplateFactory.getContext().getString(R.string.print_shi) + " ^FS");

            buffer.append("\n");
            map.put("inspectionView", buffer.toString());
        }
    }

    /**
     * 发货标识提示图片
     *
     * @param map
     * @param mPickupBean
     */
    private void setHint(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // The shipping mark selects one of three embedded graphics, compared case-insensitively;
        // any other mark, including null, leaves hint empty.
        String shippingMark = mPickupBean.getShippingMark();
        StringBuffer buffer = new StringBuffer();
        String hint = "";
        // Mark "A" moves the graphic to x 650, while "B" and "D" keep the default 660,510
        // position.
        String marginTop = "510";
        String marginLeft = "660";
        if ("A".equalsIgnoreCase(shippingMark)) {
            hint = "^GFA,1128,1128,12,:Z64:eJyN0rERhCAQhWEYA0JKoBRKg9IohRIICRjeqbiLcHKe0Tc6wvCzQgyPBMLNkbytncjqD2sgv9kA5c0WqN2uu3a76vBsy0ax8I82ZIlsKMrKG5KmKCurw4kc1ZP14LBRlLvN7EL2kmxnV7JgH0EGg/J0H9/dYD/73Odu2yfohyPbLM1TI/S394lB1C2Ema2602XbXNhbd77smuujr3A7UWQLtDC/8ULwX5N55TC7sBU5sm1zZmtyYpvmxDbkzNazrxsZXdiq3XL4dmWfx0CbhNF7jg8ayGyS:c5d9";
            marginLeft = "650";
        } else if ("B".equalsIgnoreCase(shippingMark)) {
            hint = "^GFA,760,760,8,:Z64:eJyl0sENgzAMBdBEOeSYERiF0cxoGYUROHJAdX/sDy1WpaqqL09CAdufqKomFNAH1U53elA9XWinK92C+yWq2oeshzvTyTqn1GgNljcFvU/zj8b3C/oPa7Bh3uFEZ+wzFOwJs5q9jf2FuQgDFK4rHoPbg3s4b9/2A8I8hTmiMvPDszOvI+SjN/PLhYEvY/5LDP+X+tkcLOxXaaMT5vM8h72o/Q8PRHjhhPfm7hby+ZL/SpNrabKeJFKs0A==:03f2";
        } else if("D".equalsIgnoreCase(shippingMark)) {
            hint = "^GFA,1128,1128,12,:Z64:eJzF1DESgyAQheF1KFLmCBzFo8HROIpHoLRgQlQg+5vooFWsvkJkcfchok9enghnD0c4wZkOcIRn+AVn2sMBnmpJBuXJCD/bBuWlhAOpXd24LFbbdoLyobLMb/bND9iU4n487D0dWc7sdo5dj7c9d23/5PPa7p3xyn9z/V589e7T07O+czZozpKF6+xtduqhzupqA7fZXu3qzC82LRfMyEF2vJq5SzCzycwGWNTMPu+EoG6hwxUibwlv5BE=:3eaf";
        }else{
            marginLeft = "";
            marginTop = "";
        }
        // Nothing is written under "hints" unless a mark matched, so an unknown mark leaves the
        // placeholder unfilled.
        if (!StringUtil.isEmpty(hint)) {
            // The graphic becomes one field: ^FO with the chosen position, the graphic data, then
            // ^FS and a newline.
            map.put("hints", buffer.append("^FO" + marginLeft + "," + marginTop + hint + "^FS").append("\n").toString());
        }
    }

    /**
     * 输出
     *
     * @param map
     * @param mPickupBean
     */
    private void setCodingMappingOut(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // The outbound coding is copied unchanged into "codingMappingOut" when the GIS result and
        // its value are both present.
        PrintGisResult gisResult = mPickupBean.getGisResult();
        if (gisResult == null) {
            return;
        }
        //输出
        String codingMappingOut = gisResult.getCodingMappingOut();
        if (StringUtil.isEmpty(codingMappingOut)) {
            return;
        }
        map.put("codingMappingOut", codingMappingOut);
    }


    /**
     * 产品名称
     *
     * @param map
     * @param mPickupBean
     */
    private void setProductNames(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // 产品类型
        String productName = TemplateData.getProductName(mPickupBean);
        // The product code drives the image choice further down, while the name drives the text
        // layout.
        String productCode = TemplateData.getProductCode(mPickupBean);
        String productTypr = mPickupBean.getProductType();
        // 高铁极速达
        if ("SE0096".equalsIgnoreCase(productTypr)) {
            // This product type always overrides the looked-up name with a fixed five-character
            // text, so the emptiness check below never stops it.
            productName="高铁极速达";
        }
        if (StringUtil.isEmpty(productName)) {
            return;
        }
        String productNamesText;
        // The fixed name is split after its first two characters and printed on two lines, at
        // 660,145 and 640,190.
        if("SE0096".equalsIgnoreCase(productTypr)){
            String head = productName.substring(0, 2);
            String foot = productName.substring(2, productName.length());
            productNamesText = new StringBuffer().append("^FO660,145^A@N,40,40^FD" + head + "^FS").append("\n")
                    .append("^FO640,190^A@N,40,40^FD" + foot + "^FS").append("\n").toString();
        }else {
            // 以下产品名称，使用图片显示
            if (isLimitTime(productCode)) {
                // Codes T1, T4, T6 and T8 print their name as an image from
                // TemplateData.deskProductNameImg at 640,144 instead of as text.
                productNamesText = TemplateData.deskProductNameImg(productCode, 640, 144);
            } else {
                // Text names pick a layout by length: up to 2 characters, 3 to 4 characters, or
                // longer, each with its own stringToList split and deskDynamicLoading size and
                // position, e.g. a 4-character name uses size 60 at 630.
                if (productName.length() <= 2) {
                    List<String> productNames = StringUtil.stringToList(productName, 2, 1);
                    productNamesText = TemplateData.deskDynamicLoading(productNames, 125, 80, 650, 80, 329);
                } else if (productName.length() <= 4) {
                    List<String> productNames = StringUtil.stringToList(productName, 2, 2);
                    productNamesText = TemplateData.deskDynamicLoading(productNames, 145, 60, 630, 60, 329);
                } else {
                    List<String> productNames = StringUtil.stringToList(productName, 5, 5);
                    productNamesText = TemplateData.deskDynamicLoading(productNames, 135, 22, 620, 22, 329);
                }
            }
        }
        map.put("productNames", productNamesText);
    }

    /**
     * The code comparison ignores case, so "t4" matches as well as "T4".
     */
    private boolean isLimitTime(String productCode) {
        return "T1".equalsIgnoreCase(productCode) || "T4".equalsIgnoreCase(productCode) || "T6".equalsIgnoreCase(productCode) || "T8".equalsIgnoreCase(productCode);
    }

    /**
     * 支付方式
     *
     * @param map
     * @param mPickupBean
     */
    private void setPayMethod(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // A null map or bean, or an empty pay method, writes no "paymentType" key.
        if (map == null || mPickupBean == null) {
            return;
        }
        String payMethod = mPickupBean.getPayMethod();
        if (StringUtil.isEmpty(payMethod)) {
            return;
        }
        // Pay methods "2", "4" and "3" are matched exactly; every other value, including unknown
        // codes, falls into the sender-paid branch.
        String paymentType = "";
        // Method "2" prints the destination total fee followed by the destination currency name
        // rather than the local currency text.
        if ("2".equals(payMethod)) { //到付

            double todel = mPickupBean.getDestTotalFee();

            String currencyName = mPickupBean.getDestCurrencyName();

            // A negative destination fee is clamped to 0, so the label never shows a negative
            // amount.
            if (todel <= 0) {
                todel = 0;
            }
            paymentType = TemplateFactory.getContext().getString(R.string.print_pay_type_two_hint) + StringUtil.getDoubleToStr(todel) + currencyName;
        } else if ("4".equals(payMethod)) {
            paymentType = TemplateFactory.getContext().getString(R.string.print_pay_type_three_hint);
        } else if ("3".equals(payMethod)) {
            paymentType = TemplateFactory.getContext().getString(R.string.print_pay_type_four_hint2);
        } else {//寄付
            // The sender-paid branch uses the bean's total fee and the localized yuan text, again
            // clamping negative amounts to 0.
            double payedMoney = mPickupBean.getTotalFee();

            String yuan = TemplateFactory.getContext().getString(R.string.print_yuan);
            if (payedMoney <= 0) {
                payedMoney = 0;
            }
            paymentType = TemplateFactory.getContext().getString(R.string.payed_by_sender) + StringUtil.getDoubleToStr(payedMoney) + yuan;
        }

        map.put("paymentType", paymentType);
    }

    /**
     * 三段码
     *
     * @param map
     * @param mPickupBean
     */
    private void setCodingMapping(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // The coding is stored only when the GIS result and its value are present.
        PrintGisResult gisResult = mPickupBean.getGisResult();
        if (gisResult == null) {
            return;
        }
        //三段码
        String codingMapping = gisResult.getCodingMapping();
        if (StringUtil.isEmpty(codingMapping)) {
            return;
        }
        int len = codingMapping.length();
        // A 3-character coding starts at left offset 50 and any other length at 80.
        if (len == 3) {
            map.put("codingMappingMarginLeft", 50);
        } else {
            map.put("codingMappingMarginLeft", 80);
        }
        map.put("codingMapping", codingMapping);
    }

    /**
     * 寄件网点图片
     *
     * @param map
     */
    private void setImgSend(Map<String, Object> map) {
        // Stores a second fixed ^GFA graphic field, independent of the pickup data, under
        // "imgflagSend".
        map.put("imgflagSend","^GFA,448,448,8,:Z64:eJxNkT2OgzAUhAeMQmMlLcVquQLlFislR+EIKVOF7M3o9ho+AqULi7czL4Es8vhDsv1+5gHBZujrLTszeiHMWsCJStQH9fWS/kfqQOlOAKoHfAseY9ZR0qUjsIgRuAEDOuAb3DuP0mFozSzFnWPLDKkRB6TDzks7WUk15nqylVmYdoWzsifDb3K2P9nZ4+4s+HTe0Ig982TyRC4eh7W9ecG5RNSseFojuxhxPb7ZsBiR9fp5ZAei+tG7Tn2ysUF9VwVX+VBlvpZFSdW+fNp8233cfN18lu/Lvzlsc8HZivM5tz+9f1Ti:555f");
    }

    /**
     * 寄件人联系方式
     *
     * @param map
     * @param mPickupBean
     */
    private void setDeliveryContact(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // 寄件人
        String senderName = mPickupBean.getDeliveryContact();
        // The sender name follows the same rule as the receiver name: empty writes nothing, and a
        // G-project waybill gets the masked form.
        if (!StringUtil.isEmpty(senderName)) {
            if (TemplateData.isGproject(mPickupBean)) {
                senderName = StringUtil.hidePrintUserNameToStar(mPickupBean, senderName);
            }
            map.put("senderName", senderName);
        }
    }

    /**
     * 寄件人电话
     *
     * @param map
     * @param mPickupBean
     */
    private void setDeliveryPhone(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // Unlike the receiver phone, the sender's landline takes priority here and the mobile is
        // the fallback.
        String senderTel = mPickupBean.getDeliveryTel();

        if (StringUtil.isEmpty(senderTel)) {
            senderTel = mPickupBean.getDeliveryMobile();
        }

        if (StringUtil.isEmpty(senderTel)) {
            return;
        }

        String[] printFlags = TemplateData.getPrintFlag(mPickupBean);
        boolean isShowMobile = false;
        // The sender uses print flag element 1, where the receiver uses element 6; a null flag
        // array keeps the number masked.
        if (printFlags != null && "1".equals(printFlags[1])) {
            isShowMobile = true;
        }

        // The full number appears only when the waybill is not a G project and flag 1 is "1";
        // every other case stores the masked form.
        map.put("senderTel", (TemplateData.isGproject(mPickupBean) || !isShowMobile) ? StringUtil.hidePrintMobileToStar(mPickupBean, senderTel) : senderTel);
    }

    /**
     * 寄件单位
     *
     * @param map
     * @param mPickupBean
     */
    public void setDeliveryCompany(Map<String, Object> map, PrintPickupBean mPickupBean) {
        if (map == null || mPickupBean == null) {
            return;
        }
        String senderCompany = mPickupBean.getDeliveryCompany();
        if (!StringUtil.isEmpty(senderCompany)) {
            // The sender company is shortened with the same limit of 18 as the receiver company,
            // and an empty value is stored unchanged.
            senderCompany = TemplateData.getCompanyShortName(senderCompany, 18);
        }
        map.put("senderCompany", senderCompany);
    }

    /**
     * 寄件地址
     *
     * @param map
     * @param mPickupBean
     */
    private void setAddrsSend(Map<String, Object> map, PrintPickupBean mPickupBean) {

        // The sender address is masked for G-project waybills before splitting, like the receiver
        // address.
        String sAddr = mPickupBean.getDeliveryAddr();

        if (TemplateData.isGproject(mPickupBean)) {
            sAddr = StringUtil.hidePrintSecretAddressToStar(mPickupBean, sAddr);
        }

        // The sender address is split with 2 and 24, where the receiver address used 2 and 20, and
        // is positioned further down at 778 with key "addrs2".
        List<String> acceptAddrs = StringUtil.stringToList(sAddr, 2, 24);

        map.put("addrs2", TemplateData.deskDynamicLoading(acceptAddrs, 778, 28, 96, 28, 834));
    }


    /**
     * 内物品类、备注、增值服务
     *
     * @param map
     * @param mPickupBean
     */
    private void setContents(Map<String, Object> map, PrintPickupBean mPickupBean) {

        // The null guards matter here because the three helpers below read the bean directly.
        if (map == null || mPickupBean == null) {
            return;
        }

        // The block always lists the consignment lines first, then remarks, then added services,
        // in this order.
        List<String> wIsSignedBack = getWaybillConsignAndNumber( mPickupBean);//托寄物
        List<String> rList = getRemarks(mPickupBean);//备注数据
        List<String> aList = getAddedService(mPickupBean);//增值服务数据

        // Null or empty parts are skipped, so the combined list holds only lines that exist.
        List<String> contentList = new ArrayList<>();

        if (wIsSignedBack != null && !wIsSignedBack.isEmpty()) {
            contentList.addAll(wIsSignedBack);
        }
        if (rList != null && !rList.isEmpty()) {
            contentList.addAll(rList);
        }
        if (aList != null && !aList.isEmpty()) {
            contentList.addAll(aList);
        }

        // All content lines are laid out by one deskDynamicLoading call and stored under
        // "contentRemak".
        map.put("contentRemak", TemplateData.deskDynamicLoading(contentList, 840, 22, 30, 22, 972));

    }

    /**
     * 托寄物
     *
     * @param mPickupBean
     * @return
     */
    private List<String> getWaybillConsignAndNumber(PrintPickupBean mPickupBean) {
        // For reverse-logistics waybills the cargo package content is tried first; for all others,
        // or when it is empty, the package name is used.
        String wname = "";
        //物品名称
        if (TemplateData.isReverseLogistics(mPickupBean)) {
            wname = mPickupBean.getCargoPkgContent();
        }
        wname = StringUtil.isEmpty(wname) ? mPickupBean.getPkgName() : wname;
        // The localized prefix is always present, so this list is non-empty even when the item
        // name is missing.
        String tem = TemplateFactory.getContext().getString(R.string.print_mail_carrier_text2) + wname;
        List<String> waybillNameList = StringUtil.stringToList(tem, 2, 34);
        return waybillNameList;
    }


    /**
     * Builds one comma-joined remark text starting with the localized prefix, then splits it with
     * stringToList(…, 1, 34) into the returned list.
     */
    private List<String> getRemarks(PrintPickupBean mPickupBean) {
        StringBuffer tem = new StringBuffer();

        tem.append(TemplateFactory.getContext().getString(R.string.print_remarks));
        // 备注
        if (!StringUtil.isEmpty(mPickupBean.getRemark()) && !mIsSignedBack) {
            // The plain remark is left off signed-back copies; only the signature requirements
            // below are printed there.
            tem.append(mPickupBean.getRemark());
        }
        // 改单备注
        boolean isChangeBillMsg = mPickupBean.getOrderType() == 60;
        if (isChangeBillMsg && !mIsSignedBack) {
            tem.append(",");
            tem.append(TemplateFactory.getContext().getString(R.string.print_chang_bill_and_reprint));
        }
        // 签回单
        List<PrintAddServiceVoReq> wayillAdditionItem = mPickupBean.getAddServiceDetail();
        // Signed-back requirements come only from added-service items whose fee code is "8" and
        // service type is "IN03"; other items are skipped.
        if (wayillAdditionItem != null && !wayillAdditionItem.isEmpty() && mIsSignedBack) {
            for (int i = 0; i < wayillAdditionItem.size(); i++) {
                PrintAddServiceVoReq wayillAdditionItem2 = wayillAdditionItem.get(i);
                String feeCode = wayillAdditionItem2.getFeeCode();
                String serviceType = wayillAdditionItem2.getServiceType();
                if (!"8".equals(feeCode) || !"IN03".equals(serviceType)) {
                    continue;
                }
                // Items with an empty attribute 3 are skipped, since it holds the requirement
                // digits.
                String attr3 = wayillAdditionItem2.getAttribute3();
                if (StringUtil.isEmpty(attr3)) {
                    continue;
                }

                // Each of the digits 1 to 4 is checked separately with contains, so one value can
                // add several notes, e.g. "1,3" adds both the signature and identity-id texts.
                if (attr3.contains("1")) {
                    tem.append(",");
                    tem.append(TemplateFactory.getContext().getString(R.string.print_signed_back_signature));
                }
                if (attr3.contains("2")) {
                    tem.append(",");
                    tem.append(TemplateFactory.getContext().getString(R.string.print_signed_back_stamp));
                }
                if (attr3.contains("3")) {
                    tem.append(",");
                    tem.append(TemplateFactory.getContext().getString(R.string.print_signed_back_identity_id));
                }
                if (attr3.contains("4")) {
                    tem.append(",");
                    tem.append(TemplateFactory.getContext().getString(R.string.print_signed_back_identity_copies));
                }
            }
        }

        // 如果存在短信，添加短信标识
        List<String> types = mPickupBean.getType();
        // Any "MSG" entry in the type list sets the flag; the loop keeps scanning but one match is
        // enough.
        boolean isHaveMsg = false;
        if (types != null) {
            for (String type : types) {
                if ("MSG".equals(type)) {
                    isHaveMsg = true;
                }
            }
        }
        // The "MSG" mark is added only on copies that are not signed back.
        if (isHaveMsg && !mIsSignedBack) {
            tem.append(",");
            tem.append("MSG");
        }

        List<String> remarkList = StringUtil.stringToList(tem.toString(), 1, 34);
        return remarkList;
    }

    /**
     * 增值服务
     *
     * @param mPickupBean
     * @return
     */
    private List<String> getAddedService(PrintPickupBean mPickupBean) {
        // The tags come from getAdditionItemTag, which already handles the signed-back case and
        // the seven-entry cap.
        List<String> additionItemTag = getAdditionItemTag(mPickupBean);
        StringBuffer tem = new StringBuffer();
        tem.append(TemplateFactory.getContext().getString(R.string.print_additional));
        if (additionItemTag != null && !additionItemTag.isEmpty()) {
            for (int i = 0; i < additionItemTag.size(); i++) {
                String s = additionItemTag.get(i);
                // Both full-width and ASCII colons are removed from each tag before joining.
                s = s.replace("：", "");
                s = s.replace(":", "");
                tem.append(s);
                // Tags are separated by a full-width semicolon, with no separator after the last
                // one.
                if (i != additionItemTag.size() - 1) {
                    tem.append("；");

                }
            }
        }
        // The joined text, starting with the localized added-service prefix, is split with
        // stringToList(…, 4, 34).
        return StringUtil.stringToList(tem.toString(), 4, 34);
    }

    /**
     * 获取增值服务列表
     *
     * @param mPickupBean
     * @return
     */
    private List<String> getAdditionItemTag(PrintPickupBean mPickupBean) {
        // A null bean returns an empty list rather than null, so callers can test emptiness
        // directly.
        List<String> infoList = new ArrayList<>();
        if (mPickupBean == null) {
            return infoList;
        }
        // 获取填充的增值服务
        List<PrintAddServiceVoReq> wayillAdditionItem = mPickupBean.getAddServiceDetail();
        // 处理增值服务
        Map<String, String> map = new HashMap();
        // The service details are turned into a fee-code-to-value map only for copies that are not
        // signed back; otherwise the map stays empty.
        if (wayillAdditionItem != null && !wayillAdditionItem.isEmpty() && !mIsSignedBack) {
            map = PrintUtil.addServiceDetail2Map(wayillAdditionItem);
        }
        // A signed-back copy lists only the fixed signed-back waybill note and returns before any
        // fee is examined.
        if (mIsSignedBack) {
            infoList.add(TemplateFactory.getContext().getString(R.string.print_signed_back_waybillNo_fix));
            return infoList;
        }
        // 保价
        if (!StringUtil.isEmpty(map.get("3"))) {
            // Insured value (code 3), express packaging (12), custom carton (67) and long-light
            // cargo (48) are added whenever present, followed by any positive coupon amount.
            infoList.add(String.format(TemplateFactory.getContext().getString(R.string.print_insured_text), map.get("3")));
            map.remove("3");
        }
        // 快递包装费
        if (!StringUtil.isEmpty(map.get("12"))) {
            infoList.add(String.format(TemplateFactory.getContext().getString(R.string.print_package_text), map.get("12")));
            map.remove("12");
        }
        // 大件定制纸箱
        if (!StringUtil.isEmpty(map.get("67"))) {
            infoList.add(String.format(TemplateFactory.getContext().getString(R.string.print_custom_package_text), map.get("67")));
            map.remove("67");
        }
        // 长泡货
        if (!StringUtil.isEmpty(map.get("48"))) {
            infoList.add(String.format(TemplateFactory.getContext().getString(R.string.print_long_weight_text), map.get("48")));
            map.remove("48");
        }
        // 优惠金额
        double couponsAmount = mPickupBean.getCouponsAmount() != null ? mPickupBean.getCouponsAmount().doubleValue() : 0.0;
        // A null or non-positive coupon amount adds nothing; a positive one is formatted with
        // StringUtil.getDoubleToStr.
        if (couponsAmount > 0) {
            infoList.add(String.format(TemplateFactory.getContext().getString(R.string.print_preferential_cost_format2), StringUtil.getDoubleToStr(couponsAmount)));
        }
        //易碎品服务费
        if (infoList.size() < 7 && !StringUtil.isEmpty(map.get("90"))) {
            // From here on each fee is added only while the list has fewer than 7 entries, so the
            // order of the checks decides which fees drop out: with all earlier five present, the
            // fragile-parts and install fees fill it to 7 and the rest are skipped.
            infoList.add(String.format(TemplateFactory.getContext().getString(R.string.print_fragile_parts_fee2), map.get("90")));
            map.remove("90");
        }
        // 安装费
        if (infoList.size() < 7 && !StringUtil.isEmpty(map.get("103"))) {
            infoList.add(String.format(TemplateFactory.getContext().getString(R.string.print_install_fee_text), map.get("103")));
            map.remove("103");
        }
        // 包装费
        if (infoList.size() < 7 && !StringUtil.isEmpty(map.get("199"))) {
            infoList.add(String.format(TemplateFactory.getContext().getString(R.string.print_package_fee2), map.get("199")));
            map.remove("199");
        }
        // 偏远费
        if (infoList.size() < 7 && !StringUtil.isEmpty(map.get("15"))) {
            infoList.add(String.format(TemplateFactory.getContext().getString(R.string.print_remote_text), map.get("15")));
            map.remove("15");
        }
        // Code 47 follows the same capped rule as the other later fees and is formatted with the
        // print_refresh_fee_text string.
        if (infoList.size() < 7 && !StringUtil.isEmpty(map.get("47"))) {
            infoList.add(String.format(TemplateFactory.getContext().getString(R.string.print_refresh_fee_text), map.get("47")));
            map.remove("47");
        }
        // 节假日服务费
        if (infoList.size() < 7 && !StringUtil.isEmpty(map.get("49"))) {
            infoList.add(String.format(TemplateFactory.getContext().getString(R.string.print_festival_fee_text), map.get("49")));
            map.remove("49");
        }
        // 附加燃油费
        if (infoList.size() < 7 && !StringUtil.isEmpty(map.get("14"))) {
            infoList.add(String.format(TemplateFactory.getContext().getString(R.string.print_fuel_fee_text), map.get("14")));
            map.remove("14");
        }

        // The returned list holds at most seven entries when any capped fee is present, and only
        // what is present in the detail map.
        return infoList;
    }

    /**
     * 贴纸区域
     */
    private void setSticker(Map<String, Object> map, PrintPickupBean mPickupBean) {
        // Collects every sticker that applies, but only the first three are printed at the end.
        List<String> smallTagList = new ArrayList<>();
        // yPosition supplies the first ^FO coordinate of each following sticker and starts at 80
        // when no XB sticker is present.
        int yPosition = 80;
        // Each sticker after the first advances yPosition by 200, so stickers sit side by side in
        // a row.
        int step = 200;
        final String xb = "^GFA,1184,1184,16,:Z64:eJxtlDFyhDAMRe1xQekjcBM7R8kRUqZgEu/NyE04AiWFZ4n1kb3iJxR/9NjFSPoSzt2vdxFfznaBP0XCj/Am4SEygREuIhFcJfwCP/Z2yFPCJDL7xu4boUgGz6VzAsdVRG4u4GntUsFh63y8WMTvYC8sUVDuErYXSwHTeoW7FhCZi+EkORpuCWfiZLkVsFhuCVfiwzKSM+z3wLw5k7872gmWl6iMfgiXG6dZ/4rWtYSzclROyvCj3a7KGeimzk/l1kE//JZuKx/E+/+/j+f1vPG+k1jfz/llyp/r4/or9Yf6x/0N1H/2h/2L5C/7z/ORaX54vnj+Ks0nzS/Pd6D55/3g/UETr/2aNvd3/+x+lm7Ktb+5uNt+n5q+7P/wF0Nivg/m+4EaPtBjMOx7g0dljMcvMv0D6g==:6599";
        // The XB sticker always sits at the fixed position 80,1070 and pushes the next sticker to
        // 280.
        if (TemplateData.isXBFlag(mPickupBean)) {
            smallTagList.add("^FO80,1070" + xb + "^FS");
            yPosition = 280;
        }
        if (TemplateData.isFresh(mPickupBean)) {
            // This and the following stickers use the current yPosition with a fixed second
            // coordinate of 1050.
            smallTagList.add("^FO" + yPosition + ",1050^GFA,2760,2760,20,:Z64:eJyNlsHO2yAMgEFM5VKFaydVzSv8xx6q5VUq7QUq7dLDtPIme5OJR2Fv0GmX/PqrZtjGYGgOs5SEfIBtDLGjFIpeouplWZbQofGpxkc/LF1TO9De083MDZvw/qVhNMLJyYb80HfBnKfnd8FO+XkQ7MrmfUE69o1konRXI660jqW1L63DSq8traqlaNahehD6ziTnFyVV9SDYvnvK/qNgm/y8CGbyMwqmsw9BsPzCXXKSkSgrtw17a1wi2eF927C9uLPQrGPDNkIrixXWURx7dq5s9HkFobLPPkc/NOPwVS4XNj+2bLvJ6kUIJvXKbj67u6ns2wr7CgwCM3TjgIlQob59y9DuVnFgUQ4rDGXoGKwX/JBhhq91o9ow3+IrW+60VsnumYnt0PFK7PwfDGIsGOrr2fsKu2UWOp8lMylfwXolmxbKV4LplNg8NkJhLrGIrczSNc2c7IiZ5EKaaJ6C2VlpeMd9Y/YAnEIfBfulHLxiZmQ2qgmm6Vkw52+o/imYDeTGJJj5TckT1stM/0UT3obKFOZwF0woMbDkbcdQeWVnYHjKSF9heDAN5uTCkgwp6Y6qZc6tsJ8e5+azYdWndEslBGzks2bhEEOUjWRJkX7QnhUGB3mmcZYZHIoL6YPzvAP2QSka7DLTf+YSU2Ym/kAG9y1dKfYYGDBdmPMjBBULHLORthY3eUc67VMZmIbFkdkDC6aGoonfpMEzpKaoHG7yGzE4a27BL5C+NUP7ZLgon1XNV7eFjiTY5nLjaCqd78yy6KJAMP/KqGC1uZhS31rObhMRpbm2BmxFD8tOaGA5CkssF+ERC3krSq0qK40C8YCmNnppioQLm1zI0D1BuIit1W7pINuTDsaXBh7e3sGq+lRaw0qr9tZfnmthxbD49yk/K9VsVVN/gmr7JJgNrQ7UPTddJPSXN0lEf3m6/XnE1zE2TE13TrFVTEnPUuMitP0DlRXyXA==:463b" + "^FS");
            // For example XB plus this sticker plus the fragile one gives first coordinates 80,
            // 280 and 480.
            yPosition += step;
        }
        if (TemplateData.isHairyCrabs(mPickupBean)) {
            smallTagList.add("^FO" + yPosition + ",1050^GFA,2760,2760,20,:Z64:eJyNlr1u2zAQgKUKMBfD7OghkPoIHj248qv4ETxqMGwFGTLmDZpXodEhYx6hDDp0rLopgGr2jncUj7IDlEFM6iN1PB7vR1nmW+5sNm3OOTNB1SWrhuky+N+mCxUKK/qEbf1vnTBaoVqBCtIj7wTT3B8E23BfCtaE7aPA3E4HsMU4HTfR42g9ju7GUXljVo2jG5JzEzUw00louyshUfRCsLtJL+fXgs243wtWXKkHyrAORjB+CFPypUIiFq4StkpUorb0v3PUcOl1m4UDLPEO8RZ1q1t+C45xgT/wLVO1fBCQ6nLPLHiWCru7B+9r3cmwZrss//XyCoOv/bvhE0D/8/cjDJq/f2xkZ4de0ZzeLB0YJgpz8WxrLB3YswOyfdV2dEuwUWEavLu9vmadQrbyp4QL7oiZa1YgWzK7HzyrApujvMsNdvT7VuinczIf69dUrR1ZbnvP9NmSJ3g2oEsfqgdmn+G/OyLbVMoQQx37Ep27LuE+RnYsj2j7b3Af3tDItj+GPPuiL47d4guucH3R7pUbmKFtlLPACtcLljsDLHNsY/L+OkPmI2tkdx+wXWR4dxyP/8Vce8UUKEf+GNgi2zrHKcUw0z7/TVgB+a9bJ0w9dpDqmpQ9Qzf0CSvQcqcuZeTjCcvxNT1h+FqRspO3JhwvspzyNaVyZopW+I2DDbTzkk69ZM+e1Ycs2r6ibF3WgpVkkaoUbEOJWSeMLKKePmDBNzZkkeI1E77GzElGp/cWC+zEDI/4iRnXMW+KEAvvzF4Ee2P23Y6sOLO8M8ebj0FmJjJ1z/rZfWSPxFTXjHGunri+9YJx+dRDQ/rCWVSwaS1YTbavyzUlXsgEsw0GJAS1XnFcweNa4+1lPUY2qorlZq28v3TI/CyyHDfWVoeKtMPU633S6JD9d1hXwfpgeR0K1grXaYiFARM25d01md05f2jK2ZT1T478jXL7nM5Py/jpVq2YJYzi61btSWvUjpiRjB+sQGFBUhtbuRW1UNiWgi0mPbZQi2/Vblnjw35SQXs1ENNRwSg6Fv7FjdFmHMVPnihllCy+fcZPHqlpEBM/guJ4I5gyqQzxEKaoke9WEmXeT/P0m9D7ZJW86qPfR7ls6Gt2wsAphbR/RMJT3Q==:d643" + "^FS");
            yPosition += step;
        }
        if (TemplateData.isFragile(mPickupBean)) {
            smallTagList.add("^FO" + yPosition + ",1050^GFA,2760,2760,20,:Z64:eJyFlj2OozAUgM2yCk00bJkigjlCyhTRcBWOQDkFUjiaj8LegJJihNf2+7VjZZFinM/4/dl+fsbEp3KryR/nnM1Qf5j+J//M/4b0wyYIq/eEDbH9Shh80SwK1WBHtSnW4ntW7IHvTrFvUi8CqzXveBU8LEpa7t25d+VeVxhtuFeQXFmxwOaD/hlfhIjoD8Wu2VuP3xU74XsKzW/Up83DSRXaEG0ir6wa6vQkFEHKJ2Uyhf+mTCJ2ie2Z2CwyLmT4c+FZ4IZfOrexIzdmjjVO2FZ/w1YFy8bYbn5xhx/ywCKrbXOkbPXMPPEvDPhd4TdLhw4za4GNHILATM6s6cGxGxvuFfRbDETC2iOyi7DF1I4ZhCrs2mcMR8q6uK/PHL7AHhkL23eOITolbDcU1D/E/Mkixovn3UtZF8yOR6bWrBH2GZn3vl2YwXJ4r3rY9Qn7CoGAGDN7FNgMByVhOxzpwCwy78YrWwvMwv7RzCx43jWjHGCJXTE4mnXcvGctC/0PC+bOKYsufKcshmnL2Mppkln4jxmUWciyjU1jEHT2S8YGStISe9Pb6shZe+AdoFjt3JYzQ/eHZs8DJxhhlIZlr5XZ+so4rf8qMDkLkoUVq9+xs6EzWGbLK+NrR855mSGK9mKWbt+xSRQyGw1nc76dVsOOMrPcMINPxtin3A6ixjhIeRxUeoOqXVhs76Fg4AvoRA5WbqMrGM5NCMxwEDvzSO2oNriIhCcVFnfR1DhwEbM/WEmTR+VN75S7uFOwpqGlBxHDLq6xqqiZlgV3wixulO/k0t2t7/gJ36oWkFKBO2p4Yiai5eL/KPQe3JOSR6SwZFX7yLlSlpIYKYKk/1CssakM9YeG4IEqr9fItOGLKq0JqxD4PpnqV8jf3UeKQnp5LVBbp6T9A/aB4to=:af63" + "^FS");
            yPosition += step;
        }
        if (TemplateData.isHeavyCargo(mPickupBean)) {
            smallTagList.add("^FO" + yPosition + ",1050^GFA,2720,2720,20,:Z64:eJy1ljtuwzAMQGkIsJYiXjME9RUydgiSq+QIGTsUdY7mo/gIGTsEVa0PfyrVD4oSiCU/mR8pkkiAJKfwBpX4EMJSsekOp3eNXHyfZsXGqOe1xSk9lbLLX4xXwYZsyUnPY2mlwZfSHhl1N7TBBt1cd8QwKQA8Uu+ZegejxxobcsuherQsvFGXBoXKACxo+lEwDOYg2KEakzo3wYZP4a0xFDYL5q6yUR94kJINbRS7NNlOsSfxRNk12UWxbP2sWC8iQknRqqmts7LYFeR00zp1mk2kRkvgQxqVrAuBwsgBwRjCncJNgQ+BzlGc1gOy/Jlmxe4eykIM4f21sLhM29I/fsG2wEuKbFdsWsyFLHOJYw/55Et2qdimMFexc+Wj/wVbmiy5uMaeb7D5B8wRu60+/D8zy+9fWPQx/Dk+Xj+211rTc8X6L9kUcPda/y/ul+8Y7j+TdYEOUty7aY87zbYV2zYYXk3yHNVsX3xLdgG+6iTrKxbn7ynkvFhLYfLMxF+8cwTrWsy6wyxm3YkV6ylwlg1NmqV9P1t3+4Ni7bxg5RQr91g5SjHMp4tgmE/l5DAIOZFd1cpxGTTaEUFTPrVyvFULiKTM6Z6D4dRu1SCswVasmsaqfawaCU6llbUU1lyyeigvwyxYqd4miWCMXzhd6/mY3E5KdVW7wVDVjinpLRVba9E7v3wAhIs8SQ==:9c48" + "^FS");
            yPosition += step;
        }
        if (TemplateData.isReverseLogistics(mPickupBean)) {
            smallTagList.add("^FO" + yPosition + ",1050^GFA,2760,2760,20,:Z64:eJzFljHO6yAMgEGRylK1a4eqeUfImKF6uUqO8I8dqr85Gu8mOULGDFX5DbbBppF+dXqWAuSDGEOwjTFJbJhNLSEEX6H2ZdpnPQyeQQ90CxTNqtiQyr+K4Yij/LhBO+wi2HHC+i7YleqLYDeefsrIznUDpsjdZZJjbvW5dc6ty0avy62iJWu2vljg606Q8U1JUX0Q7FzVsr8XbEf1l2AN1bNglmzwgtELd8mPGolIuVOsUyahnFK5V+wsShb8qldsJ7SyODE7C1o2KoYr8Jr5d5Ze9XJxwcwW+lejKVuw0qmS7EmsY8Oh8U2nNbN7PPRtGh83Ji36O7rDJbO0VQ/wrgnd48xsmMA58KTvaWz0FufvmrkZLEZnOjBrFmPpaEY70jbbNXvWzvA2rwM4etDs9ojsorUi+5OYJ0a/Q40beTPR1zUjH4p7/CFrgHXMPDI3XdDdP2UQ6ArzyJqwZGY+ZHaDwQn6b8wPFFUFg1+06n35nY3IGmBLxXIg/pXdNhhlhXI2NOuIcQKQjHKDYo6YE4wTSjzPJ2LgShVbU+ZSzL7si9ieHuPCv7VmbViXmg2B1SVdyfcfNiw1e5rkb5H3tBZwyyOzjhksl1n0tRSRZnS4mfaO45WjfxS5yDxJfC6y4JBRs+mdYRDUsRhD31bMPimGsV3ngL3oYTkJDSy9mInlS1jEgtbqBdPLLBAPULlxklOhcGKTCzlUdRROYlu5WxrI80kD57eGaXJ3MbCovubWYaNVesuV55ZZnljcffJlpUxb1JRLUGlfBXNe60i6V9WFgmlskAid0urLY3ptZ8XMACf/pVFyhWoYaAxC2w9n5Q8t:9fdf" + "^FS");
        }
        // No applicable sticker means no "stickers" key at all.
        if (smallTagList.isEmpty()) {
            return;
        }
        StringBuffer smallTagText = new StringBuffer();
        // The list is cut to three entries, so with XB and several later flags set, the last
        // matching stickers are dropped in the order checked above.
        int size = smallTagList.size() > 3 ? 3 : smallTagList.size();
        // 循环输出贴纸标签
        for (int i = 0; i < size; i++) {
            // Each sticker fragment ends with its own newline so the fields stay on separate
            // command lines.
            smallTagText.append(smallTagList.get(i));
            smallTagText.append("\n");
        }
        map.put("stickers", smallTagText.toString());
    }

    /**
     * 国际化
     *
     * @param map
     */
    private void setInternationalization(Map<String, Object> map) {
        // These labels are read from string resources so the printed captions follow the device
        // language.
        map.put("billingWeightText", TemplateFactory.getContext().getString(R.string.print_billing_weight));
        map.put("actualWeightText", TemplateFactory.getContext().getString(R.string.print_actual_weight_2));
        map.put("totalPriceText", TemplateFactory.getContext().getString(R.string.print_total_price2));

    }

    /**
     * Writes a signed-back marker only when TemplateData finds a signed-back waybill number;
     * without one neither key is set.
     */
    private void setSignedBackMsg(Map<String, Object> map, PrintPickupBean mPickupBean, boolean isSignedBack) {
        String waybilllFixNo = TemplateData.getSignedBackWaybillNo(mPickupBean);
        if (StringUtil.isEmpty(waybilllFixNo)) {
            return;
        }
        // The signed-back copy itself gets a large localized label at 520,910 framed by a 220 by
        // 70 box drawn with ^GB.
        if (isSignedBack) {
            map.put("signedbackmsg", "^FO520,910^A@N,50,50^FD" + TemplateFactory.getContext().getString(R.string.print_signed_back) + "^FS");
            map.put("signedbackbox","^FO510,900,0^GB220,70,1^FS");
        } else {
            // Every other copy prints a small line at 30,975 that inserts the signed-back waybill
            // number into the localized format string.
            String waybillFixText = String.format(TemplateFactory.getContext().getString(R.string.signedback_waybillno_text), waybilllFixNo);
            map.put("signedbackmsg", "^FO30,975^A@N,22,22^FD" + waybillFixText + "^FS");
        }
    }


}
