/*
 * Builds the printer command text for one label, either a parent or a child waybill and possibly a
 * signed-back copy, from a PrintPickupBean. assemblyCommand joins the template lines and seeds a
 * map from TemplateData. It then runs each private setter in turn, and each one adds or replaces
 * named entries before StringUtil.formatFromMap substitutes them into the template. The setters
 * share only that map, the bean, and the mIsMomWaybill, mIsSignedBack and mCurrSonIndex fields
 * passed to the SpTemplate constructor. Many entries are complete printer command lines (EG
 * bitmaps, BKT text, a BOX) that are put only when their condition holds.
 */
package com.sf.leafnet.print.template.sp;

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

import java.util.List;
import java.util.Map;

/**
 * Template variant whose placeholders are filled by assemblyCommand; each instance is built for
 * one bean, one parent/child choice and one child position.
 */
public class SpFengmiTemplate extends SpTemplate {

    /**
     * Hands every argument straight to SpTemplate; currSonIndex is the child position that
     * setPagination turns into the page text, and templateCommand holds the template lines that
     * assemblyCommand joins.
     */
    public SpFengmiTemplate(PrintPickupBean pickupBean, boolean isMomWaybill,
                            boolean isSignedBack, int currSonIndex, List<String> templateCommand) {
        super(pickupBean, isMomWaybill, isSignedBack, currSonIndex, templateCommand);
    }

    /**
     * Order matters here: TemplateData fills the map first and the setters run afterwards, so a
     * setter writing the same key replaces the TemplateData value; the font size is picked last
     * because it reads whatever the earlier steps left under sonOrMomBillnumber.
     */
    @Override
    protected String assemblyCommand() {
        // The extra empty element makes the joined template end with a newline, e.g. lines
        // ["A","B"] become "A\nB\n"; it is appended to the same templateCommand list on every
        // call.
        templateCommand.add("");
        String template = StringUtil.join(templateCommand, "\n");
        TemplateData data = new TemplateData();
        data.setMomWaybillNoForFormat(mPickupBean, mIsSignedBack);
        data.setSonOrMomWaybillNoForFormat(mPickupBean, mIsMomWaybill, mIsSignedBack, mCurrSonIndex);
        // For a parent label this step is skipped, so no child-number entry is produced here.
        if (!mIsMomWaybill) {//子单才有单号
            data.setSonWaybillNoForFormat(mPickupBean, mCurrSonIndex);
        }
        data.setDestDeptCodeAndDestTeamId(mPickupBean, mIsSignedBack);
        data.setAccountId(mIsSignedBack);
        Map<String, Object> map = data.getTemplateMap();
        setCOD(map, mPickupBean);
        setMomBillnumberMarginTop(map, mIsMomWaybill);
        // A null child list counts as zero children, so pagination reports a total of 1 instead of
        // failing on the list.
        int subWaybillNos = mPickupBean.getSubWaybillNos() == null ? 0 : mPickupBean.getSubWaybillNos().size();
        setPagination(map, mIsMomWaybill, mIsSignedBack, subWaybillNos, mCurrSonIndex);
        setConsigneeContact(map, mPickupBean);
        setConsigneePhone(map, mPickupBean);
        setAddrs(map, mPickupBean);
        setDestDeptCodeAndDestTeamId(map, mPickupBean);
        setProductNames(map, mPickupBean);
        setConsigneeCompany(map, mPickupBean);
        setPrintTimes(map, mPickupBean);
        setSourceTransferCode(map, mPickupBean);
        setWaybillConsign(map, mPickupBean);
        setCompleteTime(map, mPickupBean);
        setImgCollect(map);
        setHint(map, mPickupBean);
        setQrData(map, mPickupBean);
        setInspection(map, mPickupBean);
        setPayMethod(map, mPickupBean);
        setCodingMapping(map, mPickupBean);
        setCodingMappingOut(map, mPickupBean);
        setFlag(map, mPickupBean);
        setOriginWaybillNo(map, mPickupBean);
        // 12 位单号使用较大字号
        String sonOrMomBillnumber = (String) map.get("sonOrMomBillnumber");
        // The key is always written: e.g. a 12-character number gives 3, while an 11- or
        // 13-character number, or no entry at all, falls back to 2.
        if (sonOrMomBillnumber != null && sonOrMomBillnumber.length() == 12) {
            map.put("size", 3);
        } else {
            map.put("size", 2);
        }
        return StringUtil.formatFromMap(map, template);
    }

    /**
     * Builds the count text from two optional parts: a fixed label for product type SE0096, then a
     * page marker "1/N". N is 2 when getTemplateList contains 4 and 1 otherwise, so with both
     * parts present the text ends in "1/2". The product type is read from mPickupBean and the page
     * data from the parameter; assemblyCommand passes the same bean for both.
     */
    private void setWaybillConsign(Map<String, Object> map, PrintPickupBean printPickupBean) {
        StringBuffer drawCount = new StringBuffer();
        if ("SE0096".equalsIgnoreCase(mPickupBean.getProductType())) {//显示中铁快运
            drawCount.append("中铁快运   ");
        }
        // Without the new-template flag no page marker is added, and the count then depends only
        // on the product type.
        if (printPickupBean.isWhetherToNewTemplate()) {
            List<Integer> temPlist = printPickupBean.getTemplateList();
            int templateTotalPage = 1;
            if (temPlist.contains(4)) {
                templateTotalPage = 2;
            }
            drawCount.append("1/" + templateTotalPage);
        }
        // Checks the built text rather than the conditions, so the count entry is written only
        // when at least one of the two parts was appended.
        if (!StringUtil.isEmpty(drawCount.toString())) {
            map.put("count", drawCount.toString());
        }
    }

    /**
     * 组装电子面单到付的图片
     *
     * @param map 数据集合
     */
    private void setImgCollect(Map<String, Object> map) {
        // The same fixed hex bitmap is stored unconditionally, so every label built by this class
        // gets an imgflagCollect entry.
        map.put("imgflagCollect", "000003ffc000000000003ffffc0000000000fc003f0000000003c00003c00000000f000000f00000001c00000038000000380000001c000000700000000e000000c0000000030000018000000001800003000c020000c00006000c030000e0000e000c07000070000c000c0700003000180c0c0700001800180c0c0600001800300c0c0e00000c00300c0c0e00000c00600c0c1ffff00600600c0c1ffff00600600c0c3ffff00600400c0c3806000600c00c0c700e000300c00c0cf00e000300c00c0cec0e000300c00c0ddc0e000300c00c0cdc0c000300c00c0c0e1c000300c00c0c0e1c000300c00c0c0e38000300c00c0c0738000300c00c0c0738000300c00c3c03f0000300c00ffc03f0000300401ffc01e0000600601f0c01e000060060080c01f000060060000c03f800060030000c073c000c0030000c0e1e000c0018000c3c0f80180018000c7807e018000c000df001f830000e000fe000f8700006000dc00030600003000c000000c000018000000001800000c0000000030000006000000006000000380000001c0000001c000000380000000f000000f000000003c00003c000000000f8001f00000000003ffffc000000000003ffc0000000");
    }

    /**
     * Returns silently on a null map or bean. A null or empty company name is stored unchanged;
     * otherwise it goes through TemplateData.getCompanyShortName with the limit 18 before being
     * stored.
     */
    public void setConsigneeCompany(Map<String, Object> map, PrintPickupBean printPickupBean) {
        if (map == null || printPickupBean == null) {
            return;
        }
        String consigneeCompany = printPickupBean.getConsigneeCompany();
        map.put("consigneeCompany", StringUtil.isEmpty(consigneeCompany) ? consigneeCompany : TemplateData.getCompanyShortName(consigneeCompany, 18));
    }

    /**
     * Only when TemplateData.isNeedPrintCOD accepts the bean are two entries added: the literal
     * text COD and a ready-made BOX command line; otherwise neither key is set.
     */
    private void setCOD(Map<String, Object> map, PrintPickupBean printPickupBean) {
        if (TemplateData.isNeedPrintCOD(printPickupBean)) {
            map.put("codCode", "COD");
            map.put("box", "BOX 20 560 135 620 1");
        }
    }

    @Override
    /**
     * 调整母单单号的位置
     *
     * @param map           电子面单数据集合
     * @param isMomWaybill  是否为母单
     */
    protected void setMomBillnumberMarginTop(Map<String, Object> map, boolean isMomWaybill) {
        // A parent label places its number at 185 and a child label at 215, so the two kinds print
        // the number at different heights.
        map.put("momBillnumberFormatMarginTop", isMomWaybill ? 185 : 215);
    }

    /**
     * Builds "current/total", where total is the child count plus one for the parent. A parent
     * shows position+1 and a child shows position+2, so with 2 children and position 0 the parent
     * prints "1/3" and the first child "2/3". A signed-back parent always prints "1/1", whatever
     * the counts.
     */
    @Override
    protected void setPagination(Map<String, Object> map, boolean momWaybill, boolean isSigBack, int subWaybillNos, int position) {
        if (momWaybill) {

            if (isSigBack) {
                map.put("pagination", "1/1");
            } else {
                map.put("pagination", position + 1 + "/" + (subWaybillNos + 1));
            }
        } else {
            map.put("pagination", position + 2 + "/" + (subWaybillNos + 1));
        }
    }

    /**
     * 收件人姓名
     *
     * @param map
     * @param pickupBean
     */
    protected void setConsigneeContact(Map<String, Object> map, PrintPickupBean pickupBean) {
        // An empty name leaves consigneeName unset; when isGproject holds, the name is masked by
        // hidePrintUserNameToStar before it is stored.
        String payeeName = pickupBean.getConsigneeContact();
        if (!StringUtil.isEmpty(payeeName)) {
            map.put("consigneeName", TemplateData.isGproject(pickupBean) ? StringUtil.hidePrintUserNameToStar(pickupBean, payeeName) : payeeName);
        }
    }

    /**
     * 收件人号码
     *
     * @param map
     * @param pickupBean
     */
    protected void setConsigneePhone(Map<String, Object> map, PrintPickupBean pickupBean) {
        // The mobile number wins; the landline is used only when the mobile is empty, and with
        // neither present the method returns without adding consigneeTel.
        String phone = pickupBean.getConsigneeMobile();
        if (StringUtil.isEmpty(phone)) {
            phone = pickupBean.getConsigneeTel();
        }
        if (StringUtil.isEmpty(phone)) {
            return;
        }
        // 打印收件人号码屏蔽
        String[] printFlag = TemplateData.getPrintFlag(pickupBean);
        // The raw number is printed only when the bean is not isGproject, getPrintFlag returns an
        // array, and that array holds exactly "1" at index 6; e.g. a null array or "0" there both
        // lead to the masked form from hidePrintMobileToStar.
        map.put("consigneeTel", TemplateData.isGproject(pickupBean) || printFlag == null || !"1".equals(printFlag[6]) ? StringUtil.hidePrintMobileToStar(pickupBean, phone) : phone);
    }

    /**
     * @param map
     * @param printPickupBean 打印数据封包
     */
    private void setPrintTimes(Map<String, Object> map, PrintPickupBean printPickupBean) {
        // The count is inserted into the print_times string resource through String.format; an
        // empty count adds no printTimes entry.
        if (!StringUtil.isEmpty(printPickupBean.getPrintTimes())) {
            map.put("printTimes", String.format(TemplateFactory.getContext().getString(R.string.print_times),
                    printPickupBean.getPrintTimes()));
        }
    }

    /**
     * 收件人地址
     *
     * @param map        生成模板需要的数据集合
     * @param printBean 打印的基本数据
     */
    private void setAddrs(Map<String, Object> map, PrintPickupBean printBean) {
        // The masking decision reads mPickupBean while the address comes from printBean;
        // assemblyCommand passes the same bean for both. The address, masked by
        // hidePrintSecretAddressToStar when isGproject holds, is split by StringUtil.stringToList
        // with the arguments 3 and 22. TemplateData.dynamicLoading then turns the list into the
        // addrs text using fixed layout arguments.
        String addrs = printBean.getConsigneeAddr();
        List<String> addreStrings = StringUtil.stringToList(TemplateData.isGproject(mPickupBean) ? StringUtil.hidePrintSecretAddressToStar(printBean, addrs) : addrs, 3, 22);
        map.put("addrs", TemplateData.dynamicLoading(addreStrings, 430, 30, 10, 8, 510));
    }

    /**
     * These puts run after getTemplateMap, so destDeptCode here replaces any value TemplateData
     * stored under that key; zoom 1 and text size 4 are the same on every label.
     */
    private void setDestDeptCodeAndDestTeamId(Map<String, Object> map, PrintPickupBean pickupBean) {
//电子面单目的地字

        map.put("destDeptCode", TemplateData.setDestDeptCode(pickupBean, mIsSignedBack));
        map.put("destDeptCodeZoomIn", 1);//放大
        map.put("destDeptTextSize", 4);//字体大小
        String destCode = TemplateData.setDestTeamId(pickupBean);
        // The team id is appended to a fixed BKT command prefix to form a whole command line; with
        // no id the destTeamId key is not added at all.
        if (!StringUtil.isEmpty(destCode)) {
            map.put("destTeamId", "BKT 4 3 200 410 " + destCode);
        }
    }


    /**
     * 默认绘制货物图片
     *
     * @param map
     * @param printPickupBean
     */
    private void setHint(Map<String, Object> map, PrintPickupBean printPickupBean) {
        // Chooses one of three fixed bitmaps by shipping mark, ignoring case, so "a" behaves like
        // "A" and a null mark falls to the last branch. Marks A and D keep the default X 12 and Y
        // 94, B moves the bitmap to X 8 and Y 95, and all three keep width 545 while each sets its
        // own height.
        String shippingMark = printPickupBean.getShippingMark();
        StringBuffer hint = new StringBuffer();
        String bitmapY = "94";
        String bitmapX = "12";
        String bitmapWidth = "545";
        String bitmapDate = "";
        String bitmapHeight;
        if ("A".equalsIgnoreCase(shippingMark)) {
            bitmapHeight = "485";
            bitmapDate = "00000000000000000000000000000001ffffc0000000000000000001ffffe0000000000000000003ffffe0000000000000000003ffffe0000000000000000003fffff0000000000000000007fffff0000000000000000007fffff0000000000000000007fffff000000000000000000ffffff800000000000000000ffffff800000000000000000ffffff800000000000000001ffffffc00000000000000001ffffffc00000000000000001ffffffc00000000000000003ffffffe00000000000000003fff7ffe00000000000000003ffe7ffe00000000000000007ffe7fff00000000000000007ffe7fff00000000000000007ffe3fff0000000000000000fffc3fff8000000000000000fffc3fff8000000000000000fffc1fff8000000000000001fff81fffc000000000000001fff81fffc000000000000001fff81fffc000000000000003fff00fffe000000000000003fff00fffe000000000000003fff00fffe000000000000007fff00ffff000000000000007ffe007fff000000000000007ffe007fff00000000000000fffe007fff00000000000000fffc003fff80000000000000fffc003fff80000000000001fffc003fff80000000000001fffc003fffc0000000000001fff8001fffc0000000000003fff8001fffc0000000000003fff8001fffe0000000000003fff0001fffe0000000000007fff0000fffe0000000000007fff0000ffff0000000000007ffe0000ffff000000000000fffe00007fff000000000000fffe00007fff800000000000fffe00007fff800000000001fffc00007fff800000000001fffc00003fffc00000000000000000003fffc00000000000000000003fffc00000000000000000003fffe00000000000000000001fffe00000000000000000001fffe00000000000000000001ffff00000000000000000000ffff00000000000000000000ffff0000000000fffffffe00ffff8000000001fffffffe00ffff8000000001fffffffe007fff8000000001ffffffff007fff8000000003ffffffff007fffc000000003ffffffff003fffc000000003ffffffff803fffc000000007ffffffff803fffe000000007ffffffff803fffe000000007ffffffff801fffe00000000fffffffffc01ffff00000000fffffffffc01ffff00000000fffffffffc01ffff00000001ffff00000000ffff80000001fffe00000000ffff80000001fffe00000000ffff80000003fffe000000007fffc0000003fffe000000007fffc0000003fffc000000007fffc0000007fffc000000007fffe0000007fffc000000003fffe0000007fff8000000003fffe000000ffff8000000003ffff000000ffff8000000001ffff000000ffff0000000001ffff000001ffff0000000001ffff800001ffff0000000000ffff800001ffff0000000000ffff800003fffe0000000000ffff800003fffe0000000000ffffc00003fffe00000000007fffc00007fffc00000000007fffc00007fffc00000000007fffe00007fffc00000000003fffe0000ffff800000000003fffe0000ffff800000000003ffff0000";
        } else if ("B".equalsIgnoreCase(shippingMark)) {
            bitmapX = "8";
            bitmapY = "95";
            bitmapHeight = "495";
            bitmapDate = "ffffffff00000000fffffffffe000000ffffffffffc00000fffffffffff80000fffffffffffc0000ffffffffffff0000ffffffffffff8000ffffffffffffc000ffffffffffffe000fffffffffffff000fffffffffffff000fffffffffffff800fffffffffffff80000000007fffffc0000000000fffffc00000000003ffffc00000000001ffffe00000000000ffffe000000000007fffe000000000007fffe000000000003fffe000000000003fffe007fff800003fffe007fff800001fffe007fff800001fffe007fff800001fffe007fff800001fffe007fff800001fffe007fff800001fffe007fff800003fffe007fff800003fffe007fff800003fffc007fff800007fffc007fff800007fffc007fff80000ffff8007fff80001ffff8007fff80003ffff0007fff80007fffe0007fff8001ffffe0007fffc00fffffc0007fffffffffff00007ffffffffffe00007ffffffffff800007ffffffffff000007fffffffffc000007fffffffffc000007ffffffffff800007ffffffffffe00007fffffffffff80007fffffffffffc0007fffffffffffe0007ffffffffffff00000000001fffff800000000007ffffc00000000001ffffc000000000007fffe000000000003ffff000000000003ffff000000000001ffff000000000001ffff800000000000ffff807fff800000ffff807fff8000007fffc07fff8000007fffc07fff8000007fffc07fff8000007fffc07fff8000007fffc07fff8000007fffc07fff8000007fffc07fff8000007fffc07fff800000ffffc07fff800000ffffc07fff800000ffffc07fff800001ffffc07fff800001ffffc07fff800003ffff807fff800007ffff807fff80000fffff807fff80001fffff007fff80007fffff007fffc003fffffe007ffffffffffffe007ffffffffffffc007ffffffffffff8007ffffffffffff8007ffffffffffff0007fffffffffffe0007fffffffffffc0007fffffffffff00007ffffffffffe00007ffffffffff800007fffffffffe000007fffffffff0000007ffffffff00000000000000000000000";
        } else if ("D".equalsIgnoreCase(shippingMark)) {
            bitmapHeight = "490";
            bitmapDate = "000000000000000000000000fffffffff000000000000000ffffffffff80000000000000fffffffffff0000000000000fffffffffffc000000000000ffffffffffff000000000000ffffffffffffc00000000000fffffffffffff00000000000fffffffffffff80000000000fffffffffffffe0000000000ffffffffffffff0000000000ffffffffffffff8000000000ffffffffffffffc000000000ffffffffffffffe00000000000000003fffffff000000000000000003ffffff000000000000000000ffffff8000000000000000003fffffc000000000000000000fffffc0000000000000000007ffffe0000000000000000003ffffe0000000000000000001fffff0000000000000000000fffff00000000ffff8000000fffff80000000ffff80000007ffff80000000ffff80000003ffffc0000000ffff80000003ffffc0000000ffff80000001ffffc0000000ffff80000001ffffe0000000ffff80000001ffffe0000000ffff80000000ffffe0000000ffff80000000ffffe0000000ffff800000007fffe0000000ffff800000007ffff0000000ffff800000007ffff0000000ffff800000007ffff0000000ffff800000003ffff0000000ffff800000003ffff0000000ffff800000003ffff0000000ffff800000003ffff0000000ffff800000003ffff8000000ffff800000003ffff8000000ffff800000003ffff8000000ffff800000001ffff8000000ffff800000001ffff8000000ffff800000001ffff8000000ffff800000001ffff8000000ffff800000001ffff8000000ffff800000001ffff8000000ffff800000001ffff8000000ffff800000001ffff8000000ffff800000003ffff8000000ffff800000003ffff8000000ffff800000003ffff0000000ffff800000003ffff0000000ffff800000003ffff0000000ffff800000003ffff0000000ffff800000007ffff0000000ffff800000007ffff0000000ffff800000007ffff0000000ffff800000007fffe0000000ffff80000000ffffe0000000ffff80000000ffffe0000000ffff80000001ffffe0000000ffff80000001ffffc0000000ffff80000003ffffc0000000ffff80000003ffffc0000000ffff80000007ffff80000000ffff80000007ffff80000000ffff8000000fffff00000000ffff8000001fffff00000000ffff8000003ffffe00000000ffff8000007ffffe00000000ffff800001fffffc00000000ffff800003fffffc00000000ffff80000ffffff800000000ffff80007ffffff000000000ffff8003ffffffe000000000ffffffffffffffe000000000ffffffffffffffc000000000ffffffffffffff8000000000fffffffffffffe0000000000fffffffffffffc0000000000fffffffffffff80000000000fffffffffffff00000000000ffffffffffffc00000000000ffffffffffff000000000000fffffffffffc000000000000fffffffffff0000000000000ffffffffffc0000000000000fffffffffc00000000000000ffffffff8000000000000000";
        } else {
            bitmapHeight = "";
            bitmapY = "";
            bitmapX = "";
            bitmapWidth = "";
        }
        // Only the A, B and D branches supply bitmap data, so any other mark adds no hints entry.
        // The command is "EG x y height width data" plus a newline; for example, B produces a line
        // starting "EG 8 95 495 545 ".
        if (!StringUtil.isEmpty(bitmapDate)) {
            map.put("hints", hint.append("EG " + bitmapX +
                    " " + bitmapY +
                    " " + bitmapHeight +
                    " " + bitmapWidth + " " +
                    bitmapDate).append("\n").toString());
        }
    }

    //二维码

    private void setQrData(Map<String, Object> map, PrintPickupBean printPickupBean) {
        // The QR entry comes from TemplateData.getQRContentForSp with the fixed string arguments
        // "260" and "530" for every label.
        map.put("qrData", TemplateData.getQRContentForSp(printPickupBean, "260", "530"));
    }

    /**
     * //商品代码 隐藏打印品名
     *
     * @param map        数据集合
     * @param pickupBean 打印的基本数据
     */
    private void setProductNames(Map<String, Object> map, PrintPickupBean pickupBean) {
        // Only the product code is stored; null or empty becomes "", so proCode is always present
        // in the map even when blank.
        String proCode = pickupBean.getProCode();
        proCode = TextUtils.isEmpty(proCode) ? "" : proCode;
        map.put("proCode", proCode);
    }

    /**
     * 判断时效
     *
     * @param proCode
     * @return
     */
    private boolean isLimitTime(String proCode) {
        return "T1".equalsIgnoreCase(proCode) || "T4".equalsIgnoreCase(proCode) ||
                "T6".equalsIgnoreCase(proCode) || "T8".equalsIgnoreCase(proCode);
    }

    /**
     * 原寄地-原转运场地
     *
     * @param map
     * @param pickupBean
     */
    private void setSourceTransferCode(Map<String, Object> map, PrintPickupBean pickupBean) {
        // Needs a GIS result and a non-empty source transfer code; otherwise none of the three
        // entries below are added.
        if (pickupBean.getGisResult() == null) {
            return;
        }
        String transferCode = pickupBean.getGisResult().getSourceTransferCode();
        if (StringUtil.isEmpty(transferCode)) {
            return;
        }
        //原转运场地长度控制
        if (transferCode.length() <= 5) {
            map.put("sourceTransferCodeMarginTop", "680");
            map.put("transferCodeCodeSize", "3");
        } else if (transferCode.length() <= 8) {
            map.put("sourceTransferCodeMarginTop", "690");
            map.put("transferCodeCodeSize", "2");
        } else {
            map.put("sourceTransferCodeMarginTop", "700");
            map.put("transferCodeCodeSize", "1");
        }
        map.put("sourceTransferCode", transferCode);
    }

    /**
     * The bean is changed in place: a completion time of zero or below is replaced by the current
     * time, so later prints of the same bean reuse that stamp. The time is formatted with
     * DateUtil.getDateFormat1 and inserted into the print_time_now resource. Any exception is
     * logged and swallowed, which leaves the now entry unset without stopping the other setters.
     */
    private void setCompleteTime(Map<String, Object> map, PrintPickupBean printPickupBean) {

        try {
            if (map != null) {
                if (printPickupBean.getCompleteTime() <= 0) {
                    printPickupBean.setCompleteTime(System.currentTimeMillis());
                }
                map.put("now", String.format(TemplateFactory.getContext().getString(R.string.print_time_now), DateUtil.getTime(printPickupBean.getCompleteTime(), DateUtil.getDateFormat1())));
            }
        } catch (Exception e) {
            Log.e("SpFengmiTemplate", "exception: " + e);
        }
    }

    private void setInspection(Map<String, Object> map, PrintPickupBean printPickupBean) {
        // Adds one BKT command line made of three string resources run together and ended with a
        // newline; without the inspection flag the inspectionView key is absent.
        if (printPickupBean.isInspection()) {
            StringBuffer inspection = new StringBuffer();
            inspection.append("BKT 24 0 420 470 " + TemplateFactory.getContext().getString(R.string.print_yi));
            inspection.append(TemplateFactory.getContext().getString(R.string.print_yan));
            inspection.append(TemplateFactory.getContext().getString(R.string.print_shi));
            inspection.append("\n");
            map.put("inspectionView", inspection.toString());
        }
    }

    /**
     * 显示支付类型
     *
     * @param map
     * @param printPickupBean
     */
    private void setPayMethod(Map<String, Object> map, PrintPickupBean printPickupBean) {
        // Maps the pay method code to one line of text: "2" gives print_pay_type_two_hint plus the
        // fee and the yuan unit, "4" gives print_pay_type_three_hint, and "3" gives
        // print_pay_type_four_hint2. Every other non-empty code gives payed_by_sender plus the
        // fee; a null map, null bean or empty code adds nothing.
        if (map == null || printPickupBean == null) {
            return;
        }
        String payMethod = printPickupBean.getPayMethod();
        if (StringUtil.isEmpty(payMethod)) {
            return;
        }
        String paymentType = "";
        if ("2".equals(payMethod)) {
            double totalFee = printPickupBean.getTotalFee();
            String yuan = TemplateFactory.getContext().getString(R.string.print_yuan);
            // A zero or negative fee prints as 0; e.g. -5.0 is clamped to 0 before
            // StringUtil.getDoubleToStr formats it.
            totalFee = totalFee > 0 ? totalFee : 0;
            paymentType = TemplateFactory.getContext().getString(R.string.print_pay_type_two_hint) + StringUtil.getDoubleToStr(totalFee) + yuan;
        } else if ("4".equals(payMethod)) {
            paymentType = TemplateFactory.getContext().getString(R.string.print_pay_type_three_hint);
        } else if ("3".equals(payMethod)) {
            paymentType = TemplateFactory.getContext().getString(R.string.print_pay_type_four_hint2);
        } else {
            // This fallback also catches codes such as "1" or unknown values, which all print as
            // sender-paid with the clamped fee.
            double totalFee = printPickupBean.getTotalFee();
            String yuan = TemplateFactory.getContext().getString(R.string.print_yuan);
            totalFee = totalFee > 0 ? totalFee : 0;
            paymentType = TemplateFactory.getContext().getString(R.string.payed_by_sender) + StringUtil.getDoubleToStr(totalFee) + yuan;
        }
        map.put("paymentType", paymentType);
    }

    /**
     * @param map             数据集合
     * @param printPickupBean GIS数据
     */
    private void setCodingMapping(Map<String, Object> map, PrintPickupBean printPickupBean) {
        // Needs GIS data with a non-empty coding mapping. A value of exactly 3 characters gets
        // left margin 60 and any other length gets 80; e.g. "A12" uses 60 and "A123" uses 80.
        PrintGisResult gisResult = printPickupBean.getGisResult();
        if (gisResult == null) {
            return;
        }
        String codingMapping = gisResult.getCodingMapping();
        if (StringUtil.isEmpty(codingMapping)) {
            return;
        }

        if (codingMapping.length() == 3) {
            map.put("codingMappingMarginLeft", 60);
        } else {
            map.put("codingMappingMarginLeft", 80);
        }
        map.put("codingMapping", codingMapping);
    }

    /**
     * 寄件编码所用二段码
     *
     * @param map
     * @param printPickupBean
     */
    private void setCodingMappingOut(Map<String, Object> map, PrintPickupBean printPickupBean) {
        // Copies the outgoing coding mapping from the GIS data unchanged; a missing GIS result or
        // an empty value adds nothing.
        PrintGisResult gisResult = printPickupBean.getGisResult();
        if (gisResult == null) {
            return;
        }
        String codingMappingOut = gisResult.getCodingMappingOut();
        if (StringUtil.isEmpty(codingMappingOut)) {
            return;
        }
        map.put("codingMappingOut", codingMappingOut);
    }


    /**
     * 设置标识
     *
     * @param map
     * @param printPickupBean
     */
    private void setFlag(Map<String, Object> map, PrintPickupBean printPickupBean) {
        // Flags "1" to "4" each select their own fixed bitmap, all drawn with the same EG position
        // and size prefix. Any other non-empty flag matches no case, so the buffer stays empty and
        // no flag entry is added. The flag value is logged at error level on every call that
        // passes the empty check.
        String flag = printPickupBean.getFlag();
        if (StringUtil.isEmpty(flag)) {
            return;
        }
        StringBuffer bigSignFlagIMG = new StringBuffer();
        //大标签打印标识
        Log.e("BtLockerTag", "templateFactory # setFlag:" + flag + " -- SpFengmiTemplate");
        switch (flag) {
            case "1":
                bigSignFlagIMG.append("EG 12 81 490 250 ");
                bigSignFlagIMG.append("00000000000000000000000000000000ffff80000000000000000007fffff800000000000000003ffffffe0000000000000001ffc001ffc000000000000007fc00000ff00000000000000fe0000003fc0000000000003f801ffc007e0000000000007e01ffffc03f800000000001f80ff007f80fc00000000003f03f00003f03e00000000007c0f8000007c1f0000000000f83e0000001e0f8000000001f0780000000783c000000003e1e000000003c1e000000003c3c000000000e0f0000000078700c000000070f80000000f0e03c000000038780000001e1c01e000000f1c3c0000001e1801e00000ff8e1e0000003c3000f0001fffc71e000000787000f001fffc030f00000078e3fffff9ffe00387000000f0c3fffff9f80001c7800000f1c3fffff9e00000c3800000e180080301e00000e3c00001e3003803c1e0000061c00001c3003c0381e0000071e00003c7001c0781e0000031e00003c6001c0781e0000038e000038e001e0701e0000018f000038c001e0f01e0000018f000078c000e0e01e00000187000078c03fffff9ffffe01c7000071c03fffffdfffff00c7000071803fffffdfffff00c7800071803fffff9fffff00c780007180000f001e03c000c780007180000f001e03c000c380007180000f001e03c000c38000f180000f001e03c000c38000f180000f001e03c000c3800071803fffff9e03c000c3800071803fffff9e03c000c7800071803fffff9e03c000c780007180000f001e03c000c7800071c0000f001e03c000c7000070c0038f381c03c000c7000078c0078f381c03c001c7000078c0078f3c3c03c00187000038c0070f1c3c03c0018f000038600f0f1e3c03c0038e00003c601e0f0e3c03c0030e00001c701e0f0f7803c0031e00001c303c0f077803c0071c00001e38380f067803c0061c00000e18180f00f003c00e3c00000f1c000f00f003c00c380000070e00ff01f003c01c780000078e00fe01e003c038f0000003c700fe01e003c070f0000003c38078004003c061e0000001e1c000000001c0e1e0000000f0e00000000001c3c0000000f070000000000387800000007838000000000f0f000000003c1c000000001e1f000000001e0f00000000383e000000000f0780000000f07c000000000781e0000003e0f80000000003e0fc00000f81f00000000001f01f80007e07e00000000000fc07fffff00f8000000000007f00ffff803f0000000000001fc003f000fe0000000000000ff0000007f800000000000003fe00003fe000000000000000fff007ff80000000000000001ffffffe000000000000000003fffff00000000000000000003ffe000000000000");
                break;
            case "2":
                bigSignFlagIMG.append("EG 12 81 490 250 ");
                bigSignFlagIMG.append("00000000000000000000000000000000ffff0000000000000000000ffffff000000000000000007ffffffe0000000000000001ff8001ff8000000000000007f800001fe00000000000001fc0000003f80000000000003f003ff800fc000000000000fc03ffffc03f000000000001f01fe007f80f800000000003e07e00007e07c0000000000781f000000f83e0000000000f03c0000003c0f0000000001e0f00000000f078000000003c1c00000000383c000000007838000000001c1e00000000f070000000000e0f00000001e0e078000078070780000001e180780000f0038780000003c380700000f001c3c00000078700f00000f000e1e00000078e00f00000e00071e000000f0c5aff61ebffe830f000000e187ffff3fffff8387000001e387ffff3fffff81c7800001c307ffff3fffff80c3800003c7001c00003c0000e380000386001c00003c000063c0000386003c00003c000061c000078c0038000078000031c000070c0039e00078000031e000070c0079e00078000030e00007180071e0ffffffe018e0000f180071e0ffffffe018e0000e1800f1e0ffffffe018f0000e1800e1e07fffffe01870000e3801e1e001e000001870000e3001c1e001e000001870000e3003ffff01e000000c70000e3003ffff01c000000c70000e3003ffff03c000000c70000e300101e003ffff000c70000e300001e003ffff800c70000e300001e007ffff801c70000e300001e007ffff001870000e180001e000001e001870000e180001e000003c0018f0000f180001e380007c0018f00007180001ffc000780018e0000718007fff8000f00038e000070c07fffe0181e00030e000078c07ffe003e3e00031e000038e07f9e003f3c00071c00003860701e000ff800061c00003c60001e0007f000063c00001c30001e0001f8000c3800001c30001e0000fc000c7800001e18001e00007e00187800000f1c001e00001f8038f000000f0c001e00000fc030f000000786001e000007c061e000000387001e00000380e1c0000003c3801400000101c3c0000001e1c000000000038780000000f0e000000000070f00000000f070000000000e1f000000007838000000001c1e000000003c1e00000000783c000000001f0780000001e0f8000000000f83e0000007c1f00000000007c0f800001f03e00000000003e03f0000fc07c00000000001f80ffffff01f8000000000007e00ffff007e0000000000003f8007c001fc0000000000000fe0000007f000000000000007fc00003fc000000000000000fff00fff00000000000000003ffffffc000000000000000007ffffe00000000000000000003ffc000000000000");
                break;
            case "3":
                bigSignFlagIMG.append("EG 12 81 490 250 ");
                bigSignFlagIMG.append("00000000000000000000000000000000ffff80000000000000000007fffff800000000000000003fffffff0000000000000000ffc000ffc000000000000003fc00000ff00000000000000fe0000003fc0000000000003f801ffe007e0000000000007e01ffffe01f800000000000f80ff007f80fc00000000001f03f00003f03e00000000007c0f8000007c1f0000000000f83e0000001e078000000001f0780000000783c000000003e0e000000003c1e000000003c3c000000000e0f00000000787800000000070780000000f0e0000000000387c0000001e1c00000000001c3c0000001e187001fffffe0e1e0000003c38f801fffffe070f00000038707c01fffffe038f00000078e03e01e0001e018780000070c01f01e0001e01c7800000f1c00f81e0001e00c3c00000e1800781e0001e00e3c00001e38007c1e0001e0061c00001c3000381fffffe0031e00001c7000101fffffe0030e00003c6000001fffffe0038e0000386000001e0001e0018f000038e000001e0001e00187000078c000001e0001e001c7000078c000001e0001e000c7000070c01ff01f0001e000c7800071c03ff81fffffe000c7800071803ff81fffffe000c7800071803ff81fffffe000c38000718000781e00001800e38000718000781e00003c00e38000718000781e0700fc00e38000718000781e0f81f800e38000718000781e07c7e000e38000718000781e01ffc000e38000718000781e00ff0000c3800071c000781e007e0000c7800071c000781e003e0000c7800078c000781e001f8000c7000078c000781e0f07c000c7000038c000781fff03e001c7000038e000781fff01f0018f0000386000783ff800f8018f00003c6000783fc0007c038e00001c3000783e000038031e00001e3001fe10000000071e00001e3803ff00000000061c00000e1807ffc00000000e3c00000f1c1f87f80000030c380000070e3f01ffffffff1c78000007863e007fffffff3870000003c71c001ffffffe30f0000003c38800003ff80071e0000001e1c00000000000e1e0000000f0e00000000001c3c0000000f87000000000038780000000783800000000070f800000003c1c000000001e1f000000001e0f000000003c3e000000000f07c0000000f07c0000000007c1e0000003e0f80000000003e07c00000f81f00000000001f01f80007e07e00000000000fc07fffff80fc000000000007f00ffffc03f0000000000001fc003f000fe0000000000000ff0000007f800000000000003fe00003fe000000000000000fff807ff80000000000000001ffffffe000000000000000003fffff00000000000000000003ffe000000000000");
                break;
            case "4":
                bigSignFlagIMG.append("EG 12 81 490 250 ");
                bigSignFlagIMG.append("00000000000000000000000000000001ffff8000000000000000001ffffff800000000000000007ffc1fff0000000000000001ff00007fc000000000000007f000000ff00000000000001fc0000001fc0000000000007f001ffc007e000000000000fc01ffffc01f800000000001f00fc003f807c00000000003e03c00003e03e0000000000780e000000780f0000000000f03c0000001e078000000001e0700000000703c000000003c1c00000000181e000000007838000000000e0f00000000f07000000000070780000001e0e000000000038380000001e1c00000000021c3c0000003c3840000000ff0c1e0000003830e00003ffffc60e0000007861f001ffffff830f000000f0c0f801fffff80187000000e0c07c01fff8000187800001e1803e01e0000000c3800001c1001f01c0000000c3c00001c3000f81c000000061c00003c2000781c000000021e0000386000201c000000031e0000386000001c000000030e000078c000001ffffff0010e000070c000001ffffff8018f000070c000001ffffff001870000708000001e0000f001870000718000001c0000e000c70000618000001c0001e000c70000e1803ff01c0001e000c70000e1803ff03c6003c000c30000e1803ff03cf803c000c38000e1803ff03cfc078000c38000e18000f03c3e0f8000c38000e18000f03c1f0f0000c38000e18000f03c0f9e0000c38000e18000f07807fc0000c30000e18000f07803fc0000c70000e18000f07801f80000c70000718000f07801fc0000c70000718000f0f003fe000187000070c000f0f00fff000187000070c000f1f01f8fc00187000070c000f1e07f07e0018e0000384000f3e1fe03f0030e0000386000f3c7f801f8030e00003c6000f3c7e000f8031e00003c3001f083c00070061c00001c3003f803000000061c00001e180ffe000000000c3c00000e181fbf800000001c3800000f0c3f0ff800003f1878000007067e03fffffffe30f0000007873c01fffffffe70e0000003c338003ffffffe61e0000003c19000007ff100c1c0000001e0c0000000000183c0000000f060000000000307800000007830000000000e0f000000007c1c000000001c1e000000003e0e00000000383e000000001f0380000000e07c000000000f81e0000003c0f80000000007c07800000f01f00000000003f01f8000fc07c00000000000f803fe3fe00f8000000000007e007fff003f0000000000003f80000000fe0000000000000fe0000007f800000000000003fc00001fe000000000000000ffc003ff80000000000000003ffffffc000000000000000003ffffe00000000000000000001ffc000000000000");
                break;

        }
        if (bigSignFlagIMG.length() > 0) {
            map.put("flag", bigSignFlagIMG.toString());
        }

    }

    /**
     * 回寄单(原寄单单号)
     *
     * @param map
     * @param pickupBean
     */
    private void setOriginWaybillNo(Map<String, Object> map, PrintPickupBean pickupBean) {
        // Adds an origin-number line only for flags "2", "3" and "4", which differ only in the
        // prefix resource: forward, return or back. When the original number is empty or equals
        // the current number, the line is the order number in wph_original_waybill_str, and it is
        // written only if the current number passes the WayBillUtils check used here and an order
        // number exists.
        if (map == null || pickupBean == null) {
            return;
        }
        String flag = pickupBean.getFlag();
        if (StringUtil.isEmpty(flag)) {
            return;
        }
        String originalWaybillNo = pickupBean.getOriginalWaybillNo();
        String originalOrderNo = pickupBean.getOriginalOrderNo();
        String waybillNo = pickupBean.getWaybillNo();
        Log.e("BtLockerTag", "templateFactory # setOriginWaybillNo # setFlag:" + flag + " -- SpFengmiTemplate");
        switch (flag) {
            // When the original number differs, a number passing the check prints the prefix with
            // the order number, and a failing one prints the prefix with the original number
            // itself.
            case "2":
                String forward = UiUtils.getString(R.string.wifiprinter_forward_templete);
                // The prefix is used only where the original number differs from the current one;
                // in this branch the line carries no prefix.
                if (TextUtils.isEmpty(originalWaybillNo) || TextUtils.equals(originalWaybillNo, waybillNo)) {
                    if (WayBillUtils.isVipshopWaybillNo(waybillNo) && !TextUtils.isEmpty(originalOrderNo)) {//唯品会单号
                        map.put("originWaybillNo", UiUtils.getString(R.string.wph_original_waybill_str, originalOrderNo));
                    }
                } else {
                    if (WayBillUtils.isVipshopWaybillNo(originalWaybillNo) && !TextUtils.isEmpty(originalOrderNo)) {//唯品会单号
                        map.put("originWaybillNo", UiUtils.getString(R.string.wph_back_forward_original_waybill_str, forward, originalOrderNo));
                    } else if (!WayBillUtils.isVipshopWaybillNo(originalWaybillNo)) {
                        map.put("originWaybillNo", UiUtils.getString(R.string.back_forward_templete_str, forward, originalWaybillNo));
                    }
                }
                break;
            // Same branching as flag "2"; only the prefix resource differs, e.g. a differing
            // original number that fails the check gives back_forward_templete_str with the return
            // prefix and that number.
            case "3":
                String returnStr = UiUtils.getString(R.string.wifiprinter_return_templete);
                if (TextUtils.isEmpty(originalWaybillNo) || TextUtils.equals(originalWaybillNo, waybillNo)) {
                    if (WayBillUtils.isVipshopWaybillNo(waybillNo) && !TextUtils.isEmpty(originalOrderNo)) {//唯品会单号
                        map.put("originWaybillNo", UiUtils.getString(R.string.wph_original_waybill_str, originalOrderNo));
                    }
                } else {
                    if (WayBillUtils.isVipshopWaybillNo(originalWaybillNo) && !TextUtils.isEmpty(originalOrderNo)) {//唯品会单号
                        map.put("originWaybillNo", UiUtils.getString(R.string.wph_back_forward_original_waybill_str, returnStr, originalOrderNo));
                    } else if (!WayBillUtils.isVipshopWaybillNo(originalWaybillNo)) {
                        map.put("originWaybillNo", UiUtils.getString(R.string.back_forward_templete_str, returnStr, originalWaybillNo));
                    }
                }
                break;
            // Same branching as flags "2" and "3", using the back prefix resource in the
            // differing-number cases.
            case "4":
                String back = UiUtils.getString(R.string.wifiprinter_back_templete);
                if (TextUtils.isEmpty(originalWaybillNo) || TextUtils.equals(originalWaybillNo, waybillNo)) {
                    if (WayBillUtils.isVipshopWaybillNo(waybillNo) && !TextUtils.isEmpty(originalOrderNo)) {//唯品会单号
                        map.put("originWaybillNo", UiUtils.getString(R.string.wph_original_waybill_str, originalOrderNo));
                    }
                } else {
                    if (WayBillUtils.isVipshopWaybillNo(originalWaybillNo) && !TextUtils.isEmpty(originalOrderNo)) {//唯品会单号
                        map.put("originWaybillNo", UiUtils.getString(R.string.wph_back_forward_original_waybill_str, back, originalOrderNo));
                    } else if (!WayBillUtils.isVipshopWaybillNo(originalWaybillNo)) {
                        map.put("originWaybillNo", UiUtils.getString(R.string.back_forward_templete_str, back, originalWaybillNo));
                    }
                }
                break;
        }

    }
}
