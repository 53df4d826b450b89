/*
 * Fills a desktop label-printer template for one pickup waybill: head, body and end command lines
 * are joined into one text, and its placeholders are then replaced from a key-value map.
 * assemblyCommand builds that map first through TemplateData's waybill-number setters, then calls
 * a fixed series of private setters. Each setter reads the PrintPickupBean and puts text, printer
 * commands or coordinates under a named key. Many setters put nothing when their source field is
 * empty, so the key is simply absent from the map. setCompleteTime writes the current time back
 * into the bean when none was set, and setBarcodeStartX reads an entry that may already be in the
 * map, so the call order matters.
 */
package com.sf.leafnet.print.template.desk;

import android.text.TextUtils;

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.template.DateUtil;
import com.sf.leafnet.print.template.StringUtil;
import com.sf.leafnet.print.template.TemplateData;
import com.sf.leafnet.print.template.TemplateFactory;
import com.sf.leafnet.print.template.bean.PrintGisResult;
import com.sf.leafnet.print.template.bean.PrintPickupBean;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclass of DeskTopTemplate; the fields it reads (mPickupBean, mIsSignedBack, mIsMomWaybill,
 * mCurrSonIndex, templateCommand and the head and end lists) are not declared here, so they come
 * from that superclass.
 */
public class DeskFengmiTemplate extends DeskTopTemplate {

    /**
     * Forwards every argument unchanged to DeskTopTemplate and keeps no state of its own.
     */
    public DeskFengmiTemplate(PrintPickupBean printPickupBean, boolean isSignedBack,
                              boolean isMomWaybill, int currIndex, List<String> headTemplateCommand, List<String> commonCommandList, List<String> endTemplateCommand) {
        super(printPickupBean, isSignedBack, isMomWaybill, currIndex,headTemplateCommand, commonCommandList, endTemplateCommand);
    }


    /**
     * Rebuilds the command list and the map on every call; the only state it changes outside
     * itself is the completion time that setCompleteTime may store in the bean.
     */
    @Override
    protected String assemblyCommand() {
        List<String> templeteCommandList = new ArrayList<String>();

        // The head and end lists may be null or empty and are then skipped; templateCommand has no
        // such check, so it must be non-null.
        if (headTemplateCommand != null && headTemplateCommand.size() > 0) {
            templeteCommandList.addAll(headTemplateCommand);
        }
        templeteCommandList.addAll(templateCommand);
        if (endTemplateCommand != null && endTemplateCommand.size() > 0) {
            templeteCommandList.addAll(endTemplateCommand);
        }
        // The empty last element makes the joined text end with a newline, e.g. ["A","B",""] joins
        // to "A\nB\n".
        templeteCommandList.add("");
        String templeteCommand = StringUtil.join(templeteCommandList, "\n"); // 后面加一个回车符
        TemplateData templateData = new TemplateData();

        // These TemplateData setters run before getTemplateMap, so the map taken next already
        // holds the waybill-number entries; the son-number setter runs only for son labels.
        templateData.setMomWaybillNoForFormat(mPickupBean, mIsSignedBack);
        templateData.setSonOrMomWaybillNoForFormat(mPickupBean, mIsMomWaybill, mIsSignedBack, mCurrSonIndex);
        if (!mIsMomWaybill) {
            templateData.setSonWaybillNoForFormat(mPickupBean, mCurrSonIndex);
        }

        // From here on, every setter writes into this one map, and a later put on the same key
        // replaces an earlier one.
        Map<String, Object> formatData = templateData.getTemplateMap();
        setMomBillnumberMarginTop(formatData, mIsMomWaybill);
        // A null sub-waybill list counts as zero sons, so a single-piece mom label paginates as
        // 1/1.
        int sonBillcount = mPickupBean.getSubWaybillNos() == null ? 0 : mPickupBean.getSubWaybillNos().size(); // 子单数量
        setPagination(formatData, mIsMomWaybill, mIsSignedBack, sonBillcount, mCurrSonIndex);
        setAddrs(formatData, mPickupBean);
        setConsigneeContact(formatData, mPickupBean);
        setConsigneePhone(formatData, mPickupBean);
        setCOD(formatData, mPickupBean);
        setDestDeptCodeAndDestTeamId(formatData, mPickupBean);
        setProductNames(formatData, mPickupBean);
        setConsigneeCompany(formatData, mPickupBean);
        setPrintTimes(formatData, mPickupBean);
        setSourceTransferCode(formatData, mPickupBean);
        setWaybillConsign(formatData, mPickupBean);
        setImgCollect(formatData);
        setCompleteTime(formatData, mPickupBean);
        setQrData(formatData, mPickupBean);
        setInspection(formatData, mPickupBean);
        setHint(formatData, mPickupBean);
        setCodingMappingOut(formatData,mPickupBean);
        setCodingMapping(formatData, mPickupBean);
        setPayMethod(formatData, mPickupBean);

        // setFlag and setOriginWaybillNo both read the bean's flag; setBarcodeStartX reads the
        // "sonOrMomBillnumber" entry, so it must stay after the TemplateData setters.
        setFlag(formatData, mPickupBean);
        setBarcodeStartX(formatData, mPickupBean);
        setOriginWaybillNo(formatData, mPickupBean);

        // The placeholders in the joined text are filled from the map keys set above.
        return StringUtil.formatFromMap(formatData, templeteCommand);
    }


    /**
     * Builds the "count" text from two optional parts; with product type SE0096 and a new-template
     * bean whose template list contains 4, the text is the fixed label followed by "  1/2".
     */
    private void setWaybillConsign(Map<String, Object> formatData, PrintPickupBean printPickupBean) {
        StringBuffer waybillConsignText = new StringBuffer();
        // Reads the product type from mPickupBean, which is the same bean that assemblyCommand
        // passes in as printPickupBean.
        if ("SE0096".equalsIgnoreCase(mPickupBean.getProductType())) {
            waybillConsignText.append("中铁快运");
        }
        if (printPickupBean.isWhetherToNewTemplate()) {
            // The denominator is 2 when the template list contains 4 and 1 otherwise;
            // getTemplateList must be non-null whenever isWhetherToNewTemplate is true.
            waybillConsignText.append("  1/" + (printPickupBean.getTemplateList().contains(Integer.valueOf(4)) ? 2 : 1));
        }
        // When neither part applies, the key is not put at all.
        if (!StringUtil.isEmpty(waybillConsignText.toString())) {
            formatData.put("count", waybillConsignText.toString());
        }

    }


    /**
     * Puts one fixed graphic command under "imgflagCollect" on every label; only the template's
     * placeholder decides where it lands.
     */
    private void setImgCollect(Map<String, Object> formatData) {
        formatData.put("imgflagCollect", "^GFA,448,448,8,:Z64:eJxdkTFuhDAQRT+xBCk+0FKswhVcUiCxR+EIlCn3aBxkCw6QwiUFEvlj4yQb5O8Ho/GY+QO4c4U903lEHpgMbrUFtFKQbtJwyd4XqZEsxwHFA3Fz4JsFS1DRTSmsLJmRHh2NnbE0elJV+MOZ7M9Q/uVkvJNDqaoruTS6RQwXvxLr5/X9ZGJz+8chsXrl6IKxPSLv/VFsumfumfjOIhjVzy569THa/4LNh9iBY/vojJ/Vph11KHavvtsN+6IT9Qo/my/RrOxT9k2FoaRfX7PP2fc8B+zoX+aU5vYNk9dFHg==:5690");
    }

    /**
     * Shortens the company name through TemplateData.getCompanyShortName with 18 as its length
     * argument; it returns without a put when either argument is null.
     */
    public void setConsigneeCompany(Map<String, Object> formatData, PrintPickupBean printPickupBean) {
        if (formatData == null || printPickupBean == null) {
            return;
        }

        String key = "consigneeCompany";
        String companyName = printPickupBean.getConsigneeCompany();
        if (!StringUtil.isEmpty(companyName)) {
            formatData.put(key, TemplateData.getCompanyShortName(companyName, 18));
        } else {
            // An empty or null name is still put, so the key is present in the map even without a
            // company.
            formatData.put(key, companyName);
        }

    }

    /**
     * 丰本/丰密模板，COD标识显示
     */
    private void setCOD(Map<String, Object> formatData, PrintPickupBean printPickupBean) {
        // Both keys are put only when TemplateData.isNeedPrintCOD accepts the bean; otherwise
        // neither is, so the text and its frame always come together.
        if (!TemplateData.isNeedPrintCOD(printPickupBean)) {
            return;
        }

        formatData.put("codCode", "COD");
        // ^FO575,430 sets the field origin, and ^GB114,50,1 draws a 114 by 50 dot box with a 1-dot
        // border around the COD text.
        formatData.put("box", "^FO575,430,0^GB114,50,1^FS");
    }

    /**
     * Mom labels place their number at 284 and son labels at 304.
     */
    private void setMomBillnumberMarginTop(Map<String, Object> formatData, boolean isMomWaybill) {
        int momBillnumberMarginTop = isMomWaybill ? 284 : 304;
        formatData.put("momBillnumberFormatMarginTop", momBillnumberMarginTop);
    }

    /**
     * Worked example with 3 sons: a mom label that is not signed-back with currIndex 0 prints
     * "1/4", and son index 0 prints "2/4".
     */
    private void setPagination(Map<String, Object> formatData, boolean isMomWaybill, boolean isSignedBack, int sonBillcount, int currIndex) {
        // 当母单号的时候展示m/n，否则展示子单号的第几单。如果是带签回单，则主单显示1/1
        if (isMomWaybill) {
            if (isSignedBack) {
                formatData.put("pagination", "1/1");
            } else {
                // Evaluation runs left to right, so currIndex + 1 is integer addition before
                // string concatenation: currIndex 0 with 3 sons gives "1/4".
                String pagination = currIndex + 1 + "/" + (sonBillcount + 1);
                formatData.put("pagination", pagination);
            }
            formatData.put("paginationMarginLeft", 155);
            formatData.put("paginationMarginTop", 284);
        } else {
            // The son index is offset by 2 because the mom label is page 1: son 0 of 3 prints
            // "2/4" and son 2 prints "4/4".
            String pagination = currIndex + 2 + "/" + (sonBillcount + 1);
            formatData.put("pagination", pagination);

            // A two-digit total moves the text left: 9 sons give n = 10 and x = 145, while 8 sons
            // give n = 9 and x = 155.
            int n = sonBillcount + 1;
            int x = 0;
            if (n >= 10) {
                x = 145;
            } else {
                x = 155;
            }
            formatData.put("paginationMarginLeft", x);
            formatData.put("paginationMarginTop", 274);
        }
    }

    /**
     * 收件人姓名
     */
    protected void setConsigneeContact(Map<String, Object> formatData,
                                       PrintPickupBean printPickupBean) {
        // The key is put only for a non-empty name, masked through hidePrintUserNameToStar when
        // isGproject holds.
        String namekey = "consigneeName";
        String consigneeName = printPickupBean.getConsigneeContact();
        if (!StringUtil.isEmpty(consigneeName)) {
            if (TemplateData.isGproject(printPickupBean)) {
                consigneeName = StringUtil.hidePrintUserNameToStar(printPickupBean, consigneeName);//姓名
            }
            formatData.put(namekey, consigneeName);
        }
    }

    /**
     * 收件人手机号，手机号为空时使用固话
     */
    protected void setConsigneePhone(Map<String, Object> formatData, PrintPickupBean printPickupBean) {
        // Falls back to the landline when the mobile is empty, and returns without a put when both
        // are empty.
        String consigneeMobile = printPickupBean.getConsigneeMobile();
        if (StringUtil.isEmpty(consigneeMobile)) {
            consigneeMobile = printPickupBean.getConsigneeTel();
        }
        if (StringUtil.isEmpty(consigneeMobile)) {
            return;
        }
        String key = "consigneeTel";
        // 是否支持g项目脱敏功能
        if (TemplateData.isGproject(printPickupBean)) {
            consigneeMobile = StringUtil.hidePrintMobileToStar(printPickupBean, consigneeMobile);
        } else {
            // Both branches end in the same put, so a number that was found is always printed,
            // masked or not; a non-null flag array must have at least seven elements, since index
            // 6 is read.
            String[] flagSplit = TemplateData.getPrintFlag(printPickupBean);
            // 标识为空或者第7位不为1，则脱敏处理
            if (flagSplit == null || !"1".equals(flagSplit[6])) {
                consigneeMobile = StringUtil.hidePrintMobileToStar(printPickupBean, consigneeMobile);
            }
        }
        formatData.put(key, consigneeMobile);
    }

    /**
     * Chooses font size and vertical position by length: up to 12 characters get size 90 at 415,
     * and longer codes get size 70 at 390, so a 13-character code gets 70. destDeptCode must be
     * non-null, and the returned input is ignored by the caller.
     */
    private String setDestDeptCodeAndDestTeamId(Map<String, Object> formatData, PrintPickupBean printPickupBean, String destDeptCode) {
        if (destDeptCode.length() <= 12) {
            formatData.put("destDeptCodeMarginTop", "415");
            formatData.put("destDeptCodeSize", "90");
            formatData.put("destDeptCode", destDeptCode);
        } else {
            formatData.put("destDeptCodeSize", "70");
            formatData.put("destDeptCodeMarginTop", "390");
            formatData.put("destDeptCode", destDeptCode);
        }
        return destDeptCode;
    }

    /**
     * 收件人地址
     */
    private void setAddrs(Map<String, Object> formatData, PrintPickupBean printPickupBean) {
        // An empty address logs an error and leaves "addrs" unset.
        String consigneeAddress = printPickupBean.getConsigneeAddr();
        if (StringUtil.isEmpty(consigneeAddress)) {
            Log.e("BtLockerTag", "print address is null");
            return;
        }
        // 是否支持g项目脱敏功能
        if (TemplateData.isGproject(mPickupBean)) {
            // Checks mPickupBean while masking printPickupBean's address; when called from
            // assemblyCommand, both are the same object.
            consigneeAddress = StringUtil.hidePrintSecretAddressToStar(printPickupBean, consigneeAddress);
        }
        // Splits the address into lines using stringToList's arguments 2 and 16;
        // deskDynamicLoading then turns the list into positioned print commands using the fixed
        // coordinate and spacing numbers shown.
        List<String> list = StringUtil.stringToList(consigneeAddress, 2, 16);
        formatData.put("addrs", TemplateData.deskDynamicLoading(list, 526, 28, 140, 28, 610));
    }

    /**
     * 设置目的站数据
     */
    private void setDestDeptCodeAndDestTeamId(Map<String, Object> formatData, PrintPickupBean mPickupBean) {
        // The parameter mPickupBean hides the inherited field of the same name, so this is the
        // bean passed in; the code comes from TemplateData.setDestDeptCode together with
        // mIsSignedBack, and the three-argument overload then sizes it.
        String destDeptCode = TemplateData.setDestDeptCode(mPickupBean, mIsSignedBack);
        setDestDeptCodeAndDestTeamId(formatData, mPickupBean, destDeptCode);

        // The team id is wrapped in a full command at origin 300,506 with font height and width
        // 120; an empty id puts no key.
        String destTeamId = TemplateData.setDestTeamId(mPickupBean);
        if (!StringUtil.isEmpty(destTeamId)) {
            formatData.put("destTeamId", "^FQ90^FO300,506^A0,120,120^FY" + destTeamId + " ^FS");
        }
    }

    /**
     * 打印次数
     */
    private void setPrintTimes(Map<String, Object> formatData, PrintPickupBean printPickupBean) {
        // Formats the localized print_times string with the count; an empty count puts nothing.
        if (!StringUtil.isEmpty(printPickupBean.getPrintTimes())) {
            String printTimesText = String
                .format(TemplateFactory.getContext().getString(R.string.print_times),
                    printPickupBean.getPrintTimes());
            formatData.put("printTimes", printTimesText);
        }
    }

    /**
     * 设置转运码
     */
    private void setSourceTransferCode(Map<String, Object> formatData, PrintPickupBean printPickupBean) {
        // With no GIS result or an empty transfer code, the method returns before any key is put.
        if (printPickupBean.getGisResult() == null) {
            return;
        }
        String sourceTransferCode = printPickupBean.getGisResult().getSourceTransferCode();
        if (StringUtil.isEmpty(sourceTransferCode)) { // 空字符不打印
            return;
        } else {
            // 转运码 长度动态大小
            if (sourceTransferCode.length() <= 5) {
                // Sized by length: up to 5 characters get size 85, 6 to 8 get size 55, and 9 or
                // more get size 28 raised to 794, so "ABCDEFG" (7 characters) gets 55 at 825.
                formatData.put("sourceTransferCodeMarginTop", "825");
                formatData.put("transferCodeCodeSize", "85");
            } else if (sourceTransferCode.length() <= 8) {
                formatData.put("sourceTransferCodeMarginTop", "825");
                formatData.put("transferCodeCodeSize", "55");
            } else {
                formatData.put("sourceTransferCodeMarginTop", "794");
                formatData.put("transferCodeCodeSize", "28");
            }
        }
        formatData.put("sourceTransferCode", sourceTransferCode);
    }


    private void setCompleteTime(Map<String, Object> formatData, PrintPickupBean printPickupBean) {
        // 完成时间，未设置时取当前时间
        try {
            if (formatData != null) {
                // A zero or negative completion time is replaced by the current clock and stored
                // back in the bean, so later reads of that bean see the new time.
                if (printPickupBean.getCompleteTime() <= 0) {
                    printPickupBean.setCompleteTime(System.currentTimeMillis());
                }
                String messageTreatmentTimeText = "";
                // Only task type "P", in any case, gets the formatted collection-time text; other
                // types put an empty string under "now".
                if ("P".equalsIgnoreCase(mPickupBean.getTaskType())) {
                    messageTreatmentTimeText = String.format(TemplateFactory.getContext().getString(R.string.print_collection_time_text), DateUtil.getTime(printPickupBean.getCompleteTime(), DateUtil.getDateFormat1()));
                }
                formatData.put("now", messageTreatmentTimeText);
            }
        } catch (Exception e) {
            // Any exception is only logged, and in that case "now" may stay unset.
            Log.e("DeskFengmiTemplate", "exception: " + e);
        }
    }

    /*
     * 设置丰密二维码的数据
     */
    private void setQrData(Map<String, Object> formatData, PrintPickupBean printPickupBean) {
        // The QR content is built by TemplateData.getQRContentForDesk with the position values
        // "385" and "615".
        formatData.put("qrData", TemplateData.getQRContentForDesk(printPickupBean, "385", "615"));
    }

    /*
     * 需要验视的货品打印验视文字
     */
    private void setInspection(Map<String, Object> formatData, PrintPickupBean printPickupBean) {
        // Three separate fields, one per localized character, are stacked at y 510, 565 and 625 on
        // the same x; each ends with a newline so it stays its own command line.
        if (printPickupBean.isInspection()) {
            StringBuffer inspectionText = new StringBuffer();
            inspectionText.append("^FQ90^FO615,510^A@N,60,60,E:MHEIGB18.TTF^FY" + TemplateFactory.getContext().getString(R.string.print_yi) + " ^FS").append("\n");
            inspectionText.append("^FQ90^FO615,565^A@N,60,60,E:MHEIGB18.TTF^FY" + TemplateFactory.getContext().getString(R.string.print_yan) + " ^FS").append("\n");
            inspectionText.append("^FQ90^FO615,625^A@N,60,60,E:MHEIGB18.TTF^FY" + TemplateFactory.getContext().getString(R.string.print_shi) + " ^FS").append("\n");
            formatData.put("inspectionView", inspectionText.toString());
        }
    }

    private void setHint(Map<String, Object> formatData, PrintPickupBean printPickupBean) {
        // Only marks A, B or D, compared case-insensitively, produce output; any other value,
        // including null, leaves "hints" unset.
        String shippingMark = printPickupBean.getShippingMark();
        StringBuffer hintsText = new StringBuffer();

        // xPath defaults to 640, and only mark A moves it to 630; yPath is written as the first
        // ^FO coordinate and xPath as the second, so mark B gives "^FO622,640" before its graphic.
        String xPath = "640";
        String yPath = "";
        String shippingMarkImage = "";
        boolean isShippingMarkA = "A".equalsIgnoreCase(shippingMark);
        boolean isShippingMarkB = "B".equalsIgnoreCase(shippingMark);
        boolean isShippingMarkD = "D".equalsIgnoreCase(shippingMark);
        if (isShippingMarkA) {
            yPath = "610";
            xPath = "630";
            shippingMarkImage = "^GFA,1128,1128,12,:Z64:eJyN0rERhCAQhWEYA0JKoBRKg9IohRIICRjeqbiLcHKe0Tc6wvCzQgyPBMLNkbytncjqD2sgv9kA5c0WqN2uu3a76vBsy0ax8I82ZIlsKMrKG5KmKCurw4kc1ZP14LBRlLvN7EL2kmxnV7JgH0EGg/J0H9/dYD/73Odu2yfohyPbLM1TI/S394lB1C2Ema2602XbXNhbd77smuujr3A7UWQLtDC/8ULwX5N55TC7sBU5sm1zZmtyYpvmxDbkzNazrxsZXdiq3XL4dmWfx0CbhNF7jg8ayGyS:c5d9";
        } else if (isShippingMarkB) {
            yPath = "622";
            shippingMarkImage = "^GFA,760,760,8,:Z64:eJyl0sENgzAMBdBEOeSYERiF0cxoGYUROHJAdX/sDy1WpaqqL09CAdufqKomFNAH1U53elA9XWinK92C+yWq2oeshzvTyTqn1GgNljcFvU/zj8b3C/oPa7Bh3uFEZ+wzFOwJs5q9jf2FuQgDFK4rHoPbg3s4b9/2A8I8hTmiMvPDszOvI+SjN/PLhYEvY/5LDP+X+tkcLOxXaaMT5vM8h72o/Q8PRHjhhPfm7hby+ZL/SpNrabKeJFKs0A==:03f2";
        } else if (isShippingMarkD) {
            yPath = "615";
            shippingMarkImage = "^GFA,1128,1128,12,:Z64:eJzF1DESgyAQheF1KFLmCBzFo8HROIpHoLRgQlQg+5vooFWsvkJkcfchok9enghnD0c4wZkOcIRn+AVn2sMBnmpJBuXJCD/bBuWlhAOpXd24LFbbdoLyobLMb/bND9iU4n487D0dWc7sdo5dj7c9d23/5PPa7p3xyn9z/V589e7T07O+czZozpKF6+xtduqhzupqA7fZXu3qzC82LRfMyEF2vJq5SzCzycwGWNTMPu+EoG6hwxUibwlv5BE=:3eaf";
        }
        // The image string stays empty when no mark matched, and that is what skips the put.
        if (!StringUtil.isEmpty(shippingMarkImage)) {
            hintsText.append("^FO" + yPath + "," + xPath + shippingMarkImage + "^FS").append("\n");
            formatData.put("hints", hintsText.toString());
        }
    }

    /**
     * 转出件转出编码
     */
    private void setCodingMappingOut(Map<String, Object> formatData, PrintPickupBean printPickupBean) {
        // Returns without a put when either the GIS result or its outbound mapping code is empty.
        if (printPickupBean.getGisResult() == null) {
            return;
        }
        String codingMappingOut = printPickupBean.getGisResult().getCodingMappingOut();
        if (StringUtil.isEmpty(codingMappingOut)) {
            return;
        }
        formatData.put("codingMappingOut", codingMappingOut);
    }

    /**
     * 产品名称
     */
    private void setProductNames(Map<String, Object> formatData, PrintPickupBean printPickupBean) {
        // The name and code come from TemplateData; product type SE0096 overrides the name with a
        // fixed one before the empty check, so that type is never skipped.
        String productName = TemplateData.getProductName(printPickupBean);
        String productCode = TemplateData.getProductCode(printPickupBean);
        String  productType = printPickupBean.getProductType();

        if ("SE0096".equalsIgnoreCase(productType)) {
            productName = "高铁极速达";
        }

        if (StringUtil.isEmpty(productName)) {
            return;
        }
        String productNames = "";
        // The name is split after its second character into two 40-dot lines at 590,195 and
        // 570,235; substring(0, 2) needs at least two characters, which the fixed name has.
        if ("SE0096".equalsIgnoreCase(productType)) {
            String productNameText = productName.substring(0, 2);
            String productName2 = productName.substring(2);

            // 拆分成两行：第一行是前两个字，第二行是其余文字
            StringBuffer productNameText2 = new StringBuffer();
            productNameText2.append("^FO590,195^A@N,40,40^FD" + productNameText + "^FS").append("\n");
            productNameText2.append("^FO570,235^A@N,40,40^FD" + productName2 + "^FS").append("\n");
            productNames = productNameText2.toString();
        }else {
            // Time-limited codes print an image chosen by the product code at 577,184 instead of
            // text.
            if (isLimitTime(productCode)) {
                // 限时类产品打印产品图片
                String imgCode = productCode;
                productNames = TemplateData.deskProductNameImg(imgCode, 577, 184);
            } else {
                // The length picks the split and line step: up to 2 characters use step 80, 3 or 4
                // use step 60, and 5 or more use step 22, so a 3-character name takes the middle
                // branch.
                if (productName.length() <= 2) { // 2个字以内
                    List<String> list = StringUtil.stringToList(productName, 2, 1);
                    productNames = TemplateData.deskDynamicLoading(list, 165, 80, 590, 80, 329);
                } else if (productName.length() <= 4) { // 4个字以内
                    List<String> list = StringUtil.stringToList(productName, 2, 2);
                    productNames = TemplateData.deskDynamicLoading(list, 185, 60, 570, 60, 329);
                } else {
                    List<String> list = StringUtil.stringToList(productName, 5, 5);
                    productNames = TemplateData.deskDynamicLoading(list, 175, 22, 570, 22, 329);
                }
            }
        }
        // This point is reached only with a non-empty name, and every branch above assigns
        // productNames.
        formatData.put("productNames", productNames);
    }

    /**
     * 是否为限时达
     */
    private boolean isLimitTime(String productCode) {
        // True only for T1, T4, T6 and T8 in any case; a null code gives false, because
        // equalsIgnoreCase(null) returns false.
        if ("T1".equalsIgnoreCase(productCode)
            || "T4".equalsIgnoreCase(productCode)
            || "T6".equalsIgnoreCase(productCode)
            || "T8".equalsIgnoreCase(productCode)) {
            return true;
        }
        return false;
    }

    /**
     * 设置支付方式显示
     */
    private void setPayMethod(Map<String, Object> formatData, PrintPickupBean printPickupBean) {
        // Null arguments or an empty pay method leave "paymentType" unset.
        if (formatData == null || printPickupBean == null) {
            return;
        }
        String payMethod = printPickupBean.getPayMethod();
        String paymentType = "";
        if (StringUtil.isEmpty(payMethod)) {
            return;
        } else {
            // Code "2" prints a hint plus the amount, "4" and "3" print fixed hints, and any other
            // non-empty code prints the sender-paid text plus the amount.
            if ("2".equals(payMethod)) {
                double totalFee = printPickupBean.getTotalFee();
                String yuan = TemplateFactory.getContext().getString(R.string.print_yuan);
                // A negative total is clamped to zero before formatting, so -5.0 is passed to
                // getDoubleToStr as 0.0; the 0L literal widens to a double.
                double moeny = totalFee > 0 ? totalFee : 0L;
                paymentType = TemplateFactory.getContext().getString(R.string.print_pay_type_two_hint) + StringUtil.getDoubleToStr(moeny) + yuan;
            } else if ("4".equals(payMethod)) {
                paymentType = TemplateFactory.getContext().getString(R.string.print_pay_type_three_hint);
            } else if ("3".equals(payMethod)) {

                paymentType = TemplateFactory.getContext().getString(R.string.print_pay_type_four_hint2);

            } else {

                // Uses the same amount rule as code "2"; only the leading resource string differs.
                double totalFee = printPickupBean.getTotalFee();
                String yuan = TemplateFactory.getContext().getString(R.string.print_yuan);
                double moeny = totalFee > 0 ? totalFee : 0L;
                paymentType = TemplateFactory.getContext().getString(R.string.payed_by_sender) + StringUtil.getDoubleToStr(moeny) + yuan;
            }
        }
        formatData.put("paymentType", paymentType);
    }


    /**
     * Returns when the GIS result or its mapping code is empty; otherwise it puts the code and its
     * left margin.
     */
    private void setCodingMapping(Map<String, Object> formatData, PrintPickupBean printPickupBean) {
        PrintGisResult gisResult = printPickupBean.getGisResult();
        if (gisResult == null) {
            return;
        }
        String codingMapping = gisResult.getCodingMapping();
        if (StringUtil.isEmpty(codingMapping)) {
            return;
        }
        // A three-character code starts at 160, and any other length starts at 190.
        if (codingMapping.length() == 3) {
            formatData.put("codingMappingMarginLeft", 160);
        } else {
            formatData.put("codingMappingMarginLeft", 190);
        }
        formatData.put("codingMapping", codingMapping);
    }

    /**
     * 按标识打印对应的标识图片
     */
    private void setFlag(Map<String, Object> formatData, PrintPickupBean printPickupBean) {
        // Flags "1" to "4" each put one fixed graphic under "flag"; an empty flag returns early,
        // and any other value falls to the default branch and puts nothing.
        String flag = printPickupBean.getFlag();
        if (StringUtil.isEmpty(flag)) {
            return;
        }
        Log.e("BtLockerTag", "templateFactory # setFlag:" + flag + " -- DeskFengmiTemplate");
        // A switch on a String matches with equals, so values such as "01" or " 1" match no case.
        switch (flag) {
            case "1":
                formatData.put("flag",  "^GFA,972,972,12,:Z64:eJx1kzGO2zAQRYcgsGwMTetCkK7gUoWwylGcG2g7FYHDRQp33hvsXoWBCx8j3BtwOxeCmT8jKokXiGGPH6jRDDn8n+j+k7Nf0eV8XXnI+VbQ5IBvSZmJOC3MkcjOJd23Mx0WPpicw6BVzZWTu7K+bNOAPBu1TEAj91ML8Q8smaidWyevTb3wYyOxX6KuVCxxGjdSgSUzRXlgj2DzHiT14xyEPZiv77LDMzGOMD+B3RHc5rBDY3fCEd9u1I3I3Ah7qidwDX4l2nRouCW/Q6UKXZqd9bKZh5qo3tnQgR1+/WjChH8rvC98IuqiiSPYvICDianwFChG4aOw9M03cyF6Ev6VMwn7lf3Cbytj/40Nd3y+54//sNZ5/cSXz/xP/bAy0RjsS1cvPAWnbAr3PfgoZ3RcC8t598wNWObQ7xuuhCvMbWyYJ3AjM+zZgR3m2XQdP4BlttV2y5RskJlzTcpyF66ibMByR+5ENxNxB7hHe1l4FD77ib7Y8DWqHkSAQTQAnagaRRuURlo1Q1OnClRd9bXEptWoK92jPlVNpm+q22dR1KJVG8ULz6phk1pPB6ddaIaPEi+u+i7+GhZftMEmKqYSD7liNou1IRaz5eT+GLL960GyqLkyDWX5N6qy/K4=:dac5" );
                break;

            case "2":
                formatData.put("flag",  "^GFA,972,972,12,:Z64:eJxdk7GO2zAMhikIqJbA6tAhgyG/QkYPxvk9Ot29QbJ5slUUaLbcG9yzqLihryGjS4EuOnTRYIQlKceXNgiIz7L0i6R/Avz7Q9zQIqYbT4jXFRV6+hc2GaCJhZsAoHPhHvoMS+FFI4a+HE1NNNnKYR1HgNEEkflCF9mvImQ16wS52VmOaeDY1RzbjuPQcqydvD1yrHinipG2DsbQBWr2xEmfifWrp01JvZKyOQNJJ5jpMnNhjnAitrvP+PQbfx1opdpP+Acxt3TKtYVrUqsPhXd0fXdUgdKEirh9LPyhY9aFKd0haA+UjCY+Bv0i7JhN4Qrg5I2jRl/VBeDtjmdvCz8zV84wnwF+eueANIS5BRv3mLghP1au77i78UfHj4WBOW88YVbvnFhz9qIe31kHzueNuAUjfPLQLFQM50y1kKAFfeEaJ4x7JzUOYbrCw4PU3sbpBfoOTM29OjqwWXrVPZK+SdLD+kCsMnCfhclKO+q/2zOPsCe2NXPjW3bOjtkG/nbmG7MJT/RN9Vly9nMQD3yiWsQDahbXiTcgieuMvfNS87/HOomDeK8Rd0UxuljWfBevmsCzoGPxNvl9Kd5WmeeoKQMz8nyN64x46uA6I5Z11mEztNaHddgw2W0ge8TlxmSHCNuLdfkvH0DvPg==:e861" );
                break;

            case "3":
                formatData.put("flag",  "^GFA,972,972,12,:Z64:eJxtkzFu6zAMhikIqJbA6pjBsK6QUYMRX6VHcDcPQeriAS9vaq+kIkOuoaIX0KghiMqfclwUeEEgfGEokiJ/Ev3+lDLf0ZSS7zyUUlaXgK989JXIpso21t/iPrsbHSsfVSnR1ajZJpOtXFZpYD8dJVPgROZDAtk/bFJxAjuDa1MP3jc4+05OsTQW5ySeRjyTRNMnTqA+a5az8IkcF/GJCs/vM3hMcDQB7JnNm44d591yOLNRCdwy25YyeMMpmy1N4Ia583QAP7RE7Y484mgurh3pUZjL7Z9I8uo3Is8Mf/XOHBc+cflh4csPE/MYXHLCMz2HISOO8PwfPoNRG23pa+V+ZUPXle1r/rFf4sqKZ7re5VkjZgDzGC933gtPwjzSWjPHNAHsmV3R8hZ+I7NK8t4nmoZMGdyDAx3QE+7bxBE9+tbt1O0RgwR7LWJDb5utEbGh57Z1JxaK3nj2awbWVSmYkfm7pxdmP/KflxY9v+0w3/M/llim57jqgaCBRSeiDcpj1YwozYuWLLhvwZ2TU5TW70WfBrfSQTw/oKgoW6Ijm+xrqtrm5hyNZKEr9qhqnl54v8JQ98IFnei27A4UuCybZttQr/KuZbMuJJ61IOlS0p1pWMzfNIn+GA==:2a57" );
                break;

            case "4":
                formatData.put("flag", "^GFA,1904,1904,16,:Z64:eJxtlTuOGzEMhjlRsGoWVruFsbpCSheGlaPkCC5dDDwyXKQJsEfYHEWLNDmGDpBi0gQDZGDlJynZ40WmmPFnUiQlPkT0v2co8xJdKSXdictSwRR+4kJ9gkq+qV/wwn/16UTkL7fl+m4GnJoemoEwEh2wYGzmEqxPZFsERQKIXTVoZlbFoqJsJ4IE0qBbcNmwJR+9OvDJscBmqw5C3EmUk9GIB9Jv36nDuVM9T5eqp3ZtHMT96GocKUSx+1zjHL1w2lY+iF+XDpW3Vs4ltn0+S5yhS+1cxPGuuiNvTxzY0cao53eOHODsRMGW8pZ6/JhWbNbjhHI+crhrNwqWtMdGu3GDA/KS0L2HmbwxypE2wnvs25cLnKxdRPgZ+/a/2GXjgWRntLKJ3CnhBL1E+FDZJ5Vbk8mdIzKgbMDegKvcnJihR41HerZEHyp3byPtHmTvyunKvB+iNNFudeVIeaLt4z33jwv9Lwfq10vuG8N+INr3dHjSXOPglwz58Z0c/GlL04ZCkf3PS/7wjh0SQbRpHHwU3jW5lyJVhrfgRnvHduKs3tjMXEw37i7+xg4VPbzGhfzITu7Yc7doPMKOi5vjfWLutdvAB+GZjMj7K1tev9fzY3ZsvzEKNfAAWfDwmvX8kQ9/RrOiKikfaLsSNhdUJeeL8+m/jm5GW0t+kW/3ksPE7c75R334l4yRUqQ+PPPrD3gbUof64XryX0+F+9oIR9g/zZwzc0Y9niKFE8H5SusT9Qpjn4k+ghPqO3WldiTXN+rdttknnPfub5003A/oF591wfqJedyEFMp3HPDM/dSN6yFKuZVpH6QfB25W5ryTft1hQiqjpKi361qfv6Wfj+YbicKfc5xkPvys88FyCZHvcuVVnXNtnqwNS27zZsMlhA20eTTKPLrOr0671ExWmo3nmfw9G3Xg4lG+F1IHO6pzm3r59p3OzToNurHOV8xbjcNVO6MoYogk9YPiiDzFB/WLRLtiJMH6YNRzt5p2gQRkDWLXLhhf/bZ9W1W83mB609hmrl5N4XofSW+YlnRRLXcXoKaHaLGgLNT1QowLRv6a+B+hJ+k+:79f9" );
                break;

            default:
                break;
        }
    }

    /**
     * 根据单号长度设置条形码起始位置
     * @param formatData
     * @param printPickupBean
     */
    private void setBarcodeStartX(Map<String, Object> formatData, PrintPickupBean printPickupBean) {
        // The existing map entry is used when its text is not blank; otherwise the bean's waybill
        // number decides the barcode start.
        String sonOrMomBillnumber = String.valueOf(formatData.get("sonOrMomBillnumber"));
        if (StringUtil.isBlank(sonOrMomBillnumber)) {
            sonOrMomBillnumber = printPickupBean.getWaybillNo();
        }

        // A 12-character number starts the barcode at 170 and any other length at 120, so a
        // 15-character number gets 120.
        int barCodeMarginLeft = 170;
        if (sonOrMomBillnumber.length() == 12) {
            barCodeMarginLeft = 170;
        } else {
            barCodeMarginLeft = 120;
        }
        formatData.put("barCodeStartX", "" + barCodeMarginLeft);
    }


    /**
     * 打印原单号
     * @param formatData
     * @param printPickupBean
     */
    private void setOriginWaybillNo(Map<String, Object> formatData, PrintPickupBean printPickupBean){
        // Only flags "2", "3" and "4" can put "originWaybillNo"; each uses its own label resource
        // with the same selection rules.
        if (formatData == null || printPickupBean == null) {
            return;
        }
        String oldFlag = printPickupBean.getFlag();
        if (StringUtil.isEmpty(oldFlag)) {
            return;
        }
        String originWaybillNo = printPickupBean.getOriginalWaybillNo();
        String originOrderNo = printPickupBean.getOriginalOrderNo();
        String wpNo = printPickupBean.getWaybillNo();

        Log.e("BtLockerTag", "templateFactory # setOriginWaybillNo # setFlag:" + oldFlag + " -- DeskFengmiTemplate");
        // In every case, when the original number is non-empty and differs from the current one,
        // an original matched by WayBillUtils' number check prints the original order number if
        // present and nothing otherwise, and any other original prints itself. When that first
        // condition fails, a current number passing the check prints the original order number if
        // one exists.
        switch (oldFlag) {

            case "2":
                String templeteForwardName = UiUtils.getString(R.string.wifiprinter_forward_templete);
                if(!TextUtils.isEmpty(originWaybillNo) && !TextUtils.equals(originWaybillNo,wpNo)){//原单号与当前单号不同
                    if (WayBillUtils.isVipshopWaybillNo(originWaybillNo) && !TextUtils.isEmpty(originOrderNo)){//唯品会原单号且有外单号：打印外单号
                        formatData.put("originWaybillNo", UiUtils.getString(R.string.wph_back_forward_original_waybill_str,templeteForwardName, originOrderNo));
                    } else {//非唯品会原单号：打印原单号
                        if(!WayBillUtils.isVipshopWaybillNo(originWaybillNo))
                            formatData.put("originWaybillNo", UiUtils.getString(R.string.back_forward_templete_str, templeteForwardName, originWaybillNo));
                    }
                } else if(WayBillUtils.isVipshopWaybillNo(wpNo) && !TextUtils.isEmpty(originOrderNo)){//当前单号为唯品会单号且有外单号
                    formatData.put("originWaybillNo", UiUtils.getString(R.string.wph_original_waybill_str,originOrderNo));
                }
                break;
            case "3":
                String templeteReturnName = UiUtils.getString(R.string.wifiprinter_return_templete);
                if(!TextUtils.isEmpty(originWaybillNo) && !TextUtils.equals(originWaybillNo,wpNo)){//原单号与当前单号不同
                    if (WayBillUtils.isVipshopWaybillNo(originWaybillNo) && !TextUtils.isEmpty(originOrderNo))//唯品会原单号且有外单号：打印外单号
                        formatData.put("originWaybillNo", UiUtils.getString(R.string.wph_back_forward_original_waybill_str,templeteReturnName, originOrderNo));
                    else if(!WayBillUtils.isVipshopWaybillNo(originWaybillNo))//非唯品会原单号：打印原单号
                        formatData.put("originWaybillNo", UiUtils.getString(R.string.back_forward_templete_str, templeteReturnName, originWaybillNo));
                } else if(WayBillUtils.isVipshopWaybillNo(wpNo) && !TextUtils.isEmpty(originOrderNo)){//当前单号为唯品会单号且有外单号
                    formatData.put("originWaybillNo", UiUtils.getString(R.string.wph_original_waybill_str,originOrderNo));
                }
                break;
            case "4":
                String templeteBackName = UiUtils.getString(R.string.wifiprinter_back_templete);
                if(!TextUtils.isEmpty(originWaybillNo) && !TextUtils.equals(originWaybillNo,wpNo)){//原单号与当前单号不同
                    if (WayBillUtils.isVipshopWaybillNo(originWaybillNo) && !TextUtils.isEmpty(originOrderNo))//唯品会原单号且有外单号：打印外单号
                        formatData.put("originWaybillNo", UiUtils.getString(R.string.wph_back_forward_original_waybill_str,templeteBackName, originOrderNo));
                    else if(!WayBillUtils.isVipshopWaybillNo(originWaybillNo))//非唯品会原单号：打印原单号
                        formatData.put("originWaybillNo", UiUtils.getString(R.string.back_forward_templete_str, templeteBackName, originWaybillNo));
                } else if(WayBillUtils.isVipshopWaybillNo(wpNo) && !TextUtils.isEmpty(originOrderNo)){//当前单号为唯品会单号且有外单号
                    formatData.put("originWaybillNo", UiUtils.getString(R.string.wph_original_waybill_str,originOrderNo));
                }
                break;
        }
    }
}
