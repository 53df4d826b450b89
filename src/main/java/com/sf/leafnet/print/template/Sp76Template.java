/*
 * Builds the printer command text for one Sp76 waybill label. doPrinter concatenates five sections
 * (begin, dispatch, consignee, sender, end), but only the dispatch section is non-null here. That
 * section is the dispatch command list joined with newlines, with values filled in from the map
 * that getPrintMap builds from the pickup bean and the flags given to the constructor. The
 * overridden setters work out both field text and layout numbers (margins, font sizes, zoom
 * levels) from text lengths, mother or child waybill status and signed-back status. getPrintMap is
 * only called with false, so the older-layout branch is the one used.
 */
package com.sf.leafnet.print.template;

import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.template.bean.PrintAddServiceVoReq;
import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sp76 面单打印
 *
 */
class Sp76Template extends BaseTemplate {

    /**
     * Only forwards to BaseTemplate; this class keeps no fields of its own and reads the bean and
     * flags through the inherited members used in getPrintMap.
     */
    public Sp76Template(PrintPickupBean bean, boolean isMomWaybill, boolean isSignedBack, int currSonIndex) {
        super(bean, isMomWaybill, isSignedBack, currSonIndex);
    }

    @Override
    protected List<String> getTemplateCommandsDispatch() {
        // A new list is returned because assemblyCommandDispatch appends to it; adding to the
        // shared constant directly would make it grow by one entry on every print.
        List<String> result = new ArrayList<>();
        result.addAll(CommandUtil.COMMAND_SP_76_DISPATCH);
        return result;
    }

    /**
     * A null result makes doPrinter emit nothing for this section; the sender, begin and end
     * getters below do the same.
     */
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
        // Each section is appended only when non-null, so here the output equals the dispatch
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
        // The extra empty entry makes the join end with a newline, e.g. ["A","B"] becomes
        // "A\nB\n", so the last command is terminated too.
        commands.add("");
        String origin = StringUtil.join(commands, "\n");
        // Placeholders in the joined template are filled from the map built by getPrintMap(false).
        String newCmd = StringUtil.formatFromMap(getPrintMap(false), origin);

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
        // A mother waybill number is placed at 235, any other at 255.
        map.put("momBillnumberFormatMarginTop", isMomWaybill ? 235 : 255);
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
        // Trace: mother, not signed back, sonIndex 0, sonCount 3 gives "1/4", and signed back
        // gives "1/1". Child with sonIndex 0 and sonCount 3 gives total 4 and text "2/4". The top
        // is fixed at 235. The left moves from 130 to 120 for child labels once the total reaches
        // 10 or more, as in "2/10", so the wider text still fits.
        Integer top = 235;
        Integer left = 130;
        if (isMomBill) {
            // Precedence matters: sonIndex + 1 is added first, then "/" is concatenated, then the
            // parenthesised count, so 0 and 3 give "1/4" and not "01/31".
            map.put("pagination", isSignedBack ? "1/1" : sonIndex + 1 + "/" + (sonCount + 1));
            map.put("paginationMarginLeft", 130);
            map.put("paginationMarginTop", top);
        } else {
            // Only the local copy is incremented; it becomes the total used in the text and in the
            // width check below.
            sonCount += 1;
            map.put("pagination", (sonIndex + 1) + 1 + "/" + sonCount);
            left = sonCount >= 10 ? 120 : 130;
            map.put("paginationMarginLeft", left);
            map.put("paginationMarginTop", top);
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
        // A null map or bean leaves the map untouched.
        if (map == null || bean == null) {
            return;
        }
        String addr = bean.getDeliveryAddr();
        if (!StringUtil.isEmpty(addr)) {
            // The full address is kept under senderAddress, and the split rows go under
            // senderAddress0, senderAddress1 and so on, as many as getSplitRows returns.
            map.put("senderAddress", addr);
            int row = 2;  //发件人地址多占用一行
            // The row width is 28 when the length flag is set and 20 otherwise; getPrintMap passes
            // false, so 20 is used on this label.
            int maxlines = length ? 28 : 20;
            List<String> senderAddress = getSplitRows(addr, row, maxlines);
            for (int i = 0; i < senderAddress.size(); i++) {
                String key = "senderAddress" + i;
                map.put(key, senderAddress.get(i));
            }
        }
    }

    /**
     * 设置收件人名称
     *
     * @param map
     * @param bean
     * @param isUpgrade 升级包是否升级成功，成功新版代码，失败旧代码
     * @param hasAuth   是否有权限
     */
    @Override
    protected void setConsigneeContact(Map<String, Object> map, PrintPickupBean bean, boolean isUpgrade, boolean hasAuth) {
        // The bean must be non-null here. The name is masked when isUpgrade is set or
        // isGproject(bean) holds, and printed as is otherwise.
        String consignee = bean.getConsigneeContact();
        if (!StringUtil.isEmpty(consignee)) {
            map.put("consigneeName", (isUpgrade || isGproject(bean)) ? StringUtil.hidePrintUserNameToStar(bean, consignee) : consignee);
        }
    }

    /**
     * 设置收件人电话
     *
     * @param map
     * @param bean
     * @param isUpgrade 升级包是否升级成功，成功新版代码，失败旧代码
     * @param hasAuth   是否有权限
     */
    @Override
    protected void setConsigneePhone(Map<String, Object> map, PrintPickupBean bean, boolean isUpgrade, boolean hasAuth) {
        // The mobile number is preferred and the landline is the fallback; whichever is used is
        // always passed through the masking helper.
        String consigneePhone = bean.getConsigneeMobile();
        if (StringUtil.isEmpty(consigneePhone)) {
            consigneePhone = bean.getConsigneeTel();
        }
        if (!StringUtil.isEmpty(consigneePhone)) {
            map.put("consigneeTel", StringUtil.hidePrintMobileToStar(bean, consigneePhone));
        }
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
        // The three address rows are cleared first so rows that the split below does not fill
        // print blank.
        map.put("consigneeAddress0", "");
        map.put("consigneeAddress1", "");
        map.put("consigneeAddress2", "");
        if (map == null || bean == null) {
            return;
        }
        String addr = getConsigneeAddrStr(bean, isGPorject);
        if (!StringUtil.isEmpty(addr)) {
            int row = 3;
            String addrFontSize = "24";
            int maxlines = 20;
            // Layout by the length of the (possibly masked) address: up to 13 chars gives 1 row,
            // width 13 and font "8"; 14 to 20 gives 2 rows, width 20 and font "24"; longer gives 3
            // rows, width 21 and font "24". For example, an 18-char address takes 2 rows.
            if (addr.length() <= 13) {
                row = 1;
                maxlines = 13;
                addrFontSize = "8";
            } else if (addr.length() <= 20) {
                row = 2;
            } else {
                maxlines = 21;
            }
            // The margins are chosen from the row count, not from how many rows the split actually
            // produced.
            setConsigneeAddrMarginTop(map, row);
            List<String> consigneeAddr = getSplitRows(addr, row, maxlines);
            for (int i = 0; i < consigneeAddr.size(); i++) {
                String key = "consigneeAddress" + i;
                map.put(key, consigneeAddr.get(i));
            }
            map.put("consigneeAddressFontSizeZoomIn", "0");
            map.put("consigneeAddressFontSize1", addrFontSize);
        }
    }

    /**
     * 设置收件人地址
     *
     * @param bean
     * @param isGPorject true：表示G项目地址与手机统一加密
     */
    private String getConsigneeAddrStr(PrintPickupBean bean, boolean isGPorject) {
        // A null or empty address is returned unchanged. Otherwise it is masked when either the
        // isGPorject flag or isGproject(bean) is true.
        String consigneeAddr = bean.getConsigneeAddr();
        String addr = consigneeAddr;
        if (!StringUtil.isEmpty(consigneeAddr)) {
            if (isGPorject || isGproject(bean)) {
                addr = StringUtil.hidePrintSecretAddressToStar(bean, consigneeAddr);
            } else {
                addr = consigneeAddr;
            }
        }
        return addr;
    }

    /**
     * 收件人地址行偏移
     *
     * @param map
     * @param size 地址打印行数
     */
    private void setConsigneeAddrMarginTop(Map<String, Object> map, int size) {
        // Rows are 30 apart, and each extra row starts 10 higher: 507; 497/527; 487/517/547.
        // Unused rows get "0". Any size other than 1 to 3 leaves these keys unset.
        if (size == 1) {
            map.put("consigneeAddressMarginTop0", "507");
            map.put("consigneeAddressMarginTop1", "0");
            map.put("consigneeAddressMarginTop2", "0");
        } else if (size == 2) {
            map.put("consigneeAddressMarginTop0", "497");
            map.put("consigneeAddressMarginTop1", "527");
            map.put("consigneeAddressMarginTop2", "0");
        } else if (size == 3) {
            map.put("consigneeAddressMarginTop0", "487");
            map.put("consigneeAddressMarginTop1", "517");
            map.put("consigneeAddressMarginTop2", "547");
        }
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
        if (map == null || bean == null) {
            return;
        }
        // A null package name becomes "" so the text never reads "null". Because of the comma the
        // combined string is never empty; for example, no name and count 2 gives ",2".
        String pkgName = bean.getPkgName() == null ? "" : bean.getPkgName();
        String pkgNum = getPkgNumber(bean);
        String waybillConsign = pkgName + "," + pkgNum;
        if (!StringUtil.isEmpty(waybillConsign)) {
            map.put("waybillConsign", waybillConsign);
            int row = 2;  //托寄物信息多占用一行
            // The width is 28 or 22 and at most 2 rows are used; the rows are stored as
            // waybillConsign0, waybillConsign1 and so on.
            int maxlines = length ? 28 : 22;
            List<String> splitWaybillConsign = getSplitRows(waybillConsign, row, maxlines);
            for (int i = 0; i < splitWaybillConsign.size(); i++) {
                String key = "waybillConsign" + i;
                map.put(key, splitWaybillConsign.get(i));
            }
        }
    }

    @Override
    protected void setProductNameFontSize(Map<String, Object> map, PrintPickupBean bean) {
        if (map == null || bean == null) {
            return;
        }
        String productName = getProductName(bean);
        // Trace by name length: 9 or more keeps font 55, zoom 0 at 325/635. 6 to 8 gives font 24
        // and zoom 1. Exactly 5, or an empty name, gives font 8 and zoom 0. 1 to 4 gives font 8
        // and zoom 2. Every shorter case moves to 360/627.
        String fontSize = "55";
        String zoom = "0";
        String margintop = "635";
        String maginleft = "325";
        // 产品名不足9个字时缩小字号并调整位置
        if (StringUtil.isEmpty(productName) || productName.length() < 9) {
            if (!StringUtil.isEmpty(productName) && productName.length() > 5) {
                fontSize = "24";
                zoom = "1";
            } else {
                if (!StringUtil.isEmpty(productName) && productName.length() < 5) {
                    zoom = "2";
                }
                fontSize = "8";
            }
            margintop = "627";
            maginleft = "360";
        }
        map.put("productNameFontSizeZoomIn", zoom);
        map.put("productNameFontSize", fontSize);
        map.put("productNameMarginLeft", maginleft);
        map.put("productNameMarginTop", margintop);

    }

    /**
     * Returns an empty map when there is no bean. The sub-waybill count is 0 when the list is
     * null. The child waybill number is set only for child labels. The false branch adds the
     * destination code layout, print date, reprint and SMS flags, and the product-name font
     * settings.
     */
    private Map<String, Object> getPrintMap(boolean isNewTemplatePrint) {
        Map<String, Object> map = new HashMap<>();
        if (mPickupBean == null) {
            return map;
        }

        setWaybillNo(map, mPickupBean);
        setWaybillNoForFormat(map, mPickupBean);
        setMomWaybillNoForFormat(map, mPickupBean, mIsSignedBack);
        setMomBillnumberMarginTop(map, mIsMomWaybill);
        setSonOrMomWaybillNoForFormat(map);

        int waybillNosize = mPickupBean.getSubWaybillNos() == null ? 0 : mPickupBean.getSubWaybillNos().size();
        setPagination(map, mIsMomWaybill, mIsSignedBack, waybillNosize, mCurrSonIndex);

        if (!mIsMomWaybill) {
            setSonWaybillNoForFormat(map, mPickupBean, mCurrSonIndex);
        }
        
        if (isNewTemplatePrint) {
            setOriginCode(map, mPickupBean);
            setPrintDateAndTime(map, mIsSignedBack);
        } else {
            setDestDeptCodeAndDestTeamId(map, mPickupBean);
            setPrintDate(map, mIsSignedBack);
            setChangeBillReprint(map, mPickupBean);
            setIsNeedSendSMS(map, mPickupBean);
            setProductNameFontSize(map, mPickupBean);
        }

        setDeliveryAndConsigneeInfo(map, mPickupBean, isNewTemplatePrint);

        // Passed as the contentFont argument.
        int waybillConsignlayout = 0;
        setWaybillConsignAndNumber(map, mPickupBean, isNewTemplatePrint, waybillConsignlayout);

        setCouponsAmout(map, mPickupBean);
        setAddService(map, mPickupBean, mIsSignedBack);
        setCodService(map, mPickupBean, isNewTemplatePrint, mIsSignedBack);
        setProductName(map, mPickupBean);
        setPkgWeight(map, mPickupBean);
        setPkgFreight(map, mPickupBean);
        setTotalFee(map, mPickupBean);
        setPayMethod(map, mPickupBean);
        setAccountId(map, mIsSignedBack);
        setPrintTime(map, mIsSignedBack);
        setMonthAccount(map, mPickupBean);
        setThirdDistrict(map, mPickupBean);
        setWaybillConsign(map, mPickupBean);
        return map;
    }

    /**
     * Sets "count" only when there is text: a fixed prefix when the product type matches "SE0096"
     * ignoring case, then, for new-template beans, "1/2" if the template list contains 4 and "1/1"
     * otherwise. The template list must be non-null when that flag is set.
     */
    private void setWaybillConsign(Map<String, Object> map, PrintPickupBean mPickupBean) {
        StringBuffer str = new StringBuffer();
        if ("SE0096".equalsIgnoreCase(mPickupBean.getProductType())) {
            str.append("中铁快运   ");
        }
        if (mPickupBean.isWhetherToNewTemplate()) {
            str.append("1/" + (mPickupBean.getTemplateList().contains(4) ? 2 : 1));
        }
        if (!StringUtil.isEmpty(str.toString())) {
            map.put("count", str.toString());
        }
    }

    /**
     * 设置原单标识
     *
     * @param map
     * @param bean
     */
    @Override
    protected void setSignedBackWaybillNo(Map<String, Object> map, PrintPickupBean bean) {
        // Nothing is set unless the bean has a signed-back waybill number.
        if (map == null || bean == null) {
            return;
        }
        if (!StringUtil.isEmpty(bean.getSignedBackWaybillNo())) {
            String signedBack = TemplateFactory.getContext().getString(R.string.print_signed_back);
            // The label resource is split into its first two characters and the rest so it prints
            // on two lines; it must be at least 2 characters long.
            map.put("signedBack0", signedBack.substring(0, 2));
            map.put("signedBack1", signedBack.substring(2));
        }
    }

    /**
     * 设置到付信息
     *
     * @param map       -- map
     * @param bean      --bean
     * @param isUpgrade --升级包是否升级成功，成功新版代码，失败旧代码
     * @param hasAuth   --是否有权限
     */
    @Override
    protected void setCodService(Map<String, Object> map, PrintPickupBean bean, boolean isUpgrade, boolean hasAuth) {
        // COD fields are filled only when isNeedPrintCOD(bean) holds. The card number and fee come
        // from attribute2 and attribute1 of the IN01 service, if present.
        if (isNeedPrintCOD(bean)) {
            String cardno = "";
            String fee = "";
            Map<String, PrintAddServiceVoReq> addServiceReqs = PrintUtil.OrderServices2Map(bean.getAddServiceDetail());
            if (addServiceReqs.get("IN01") != null) {
                cardno = addServiceReqs.get("IN01").getAttribute2();//代收卡卡号
                fee = addServiceReqs.get("IN01").getAttribute1();//代收卡费
            }
            String cod = getResources().getString(R.string.print_fee_collection_on_delivery);
            // Same two-line split as the signed-back label; the COD resource must be at least 2
            // characters long.
            map.put("cod0", cod.substring(0, 2));
            map.put("cod1", cod.substring(2));
            map.put("codCode", "COD");
            //当代收货款时卡号位为空时显示 0000000033
            cardno = StringUtil.isEmpty(cardno) ? "0000000033" : getResources().getString(R.string.print_cod_card, cardno);
            map.put("codCardNo", cardno);
            //当代收卡费存在时，显示代收卡费
            fee = (!StringUtil.isEmpty(fee)) ? getResources().getString(R.string.print_cod_fee, fee) : "";
            map.put("codFee", fee);
        }
    }

    @Override
    protected String setDestDeptCodeAndDestTeamId(Map<String, Object> map, PrintPickupBean bean) {
        // The code returned by the superclass must be non-null. By length: up to 10 chars gives
        // top 315, zoom 4, left 54; 11 to 15 gives top 325, zoom 3, left 40; 16 to 20 gives top
        // 335, zoom 2. Longer codes, such as 25 chars, are split into rows of width 10 under
        // destDeptCode0 and destDeptCode1; the single field is blanked, zoom is 2 and the top ends
        // at 422.
        String destDeptCode = super.setDestDeptCodeAndDestTeamId(map, bean);
        map.put("destDeptCodeMarginLeft", "54");
        if (destDeptCode.length() <= 10) {
            map.put("destDeptCodeMarginTop", "315");
            map.put("destDeptCodeZoomIn", "4");
        } else if (destDeptCode.length() <= 15) {
            map.put("destDeptCodeMarginTop", "325");
            map.put("destDeptCodeZoomIn", "3");
            map.put("destDeptCodeMarginLeft", "40");
        } else if (destDeptCode.length() <= 20) {
            map.put("destDeptCodeMarginTop", "335");
            map.put("destDeptCodeZoomIn", "2");
        } else {
            List<String> addrList = getSplitRows(destDeptCode, 2, 10);
            for (int j = 0; j < addrList.size(); ++j) {
                map.put("destDeptCode" + j, addrList.get(j));
            }
            map.put("destDeptCode", "");
            map.put("destDeptCodeMarginTop", "315");
            map.put("destDeptCodeZoomIn", "2");
            map.put("destDeptCodeMarginTop", "422");
        }
        return destDeptCode;
    }
}
