/*
 * Supplies the layout for one ZPL pickup-label variant on top of BaseZPLTemplate. It returns
 * copies of fixed command lists from CommandUtil for the begin, dispatch, consignee and end
 * sections. Its hooks write text and layout numbers (font sizes and margins) into a map keyed by
 * placeholder names. Many hooks take isFirst to tell the first page from later pages. Long fields
 * switch to a two-row layout via getSplitRows. Names, phones and addresses are masked through
 * StringUtil depending on needSafe, isFirst or isGproject.
 */
package com.sf.leafnet.print.template;

import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Xby100Template extends BaseZPLTemplate {

    public Xby100Template(PrintPickupBean bean, boolean dispatch, boolean rePrint, int position) {
        super(bean, dispatch, rePrint, position);
    }


    @Override
    protected List<String> getTemplateCommandBegin() {
        // Each call returns a new ArrayList, so callers can change their list without altering the
        // shared CommandUtil list.
        return new ArrayList<>(CommandUtil.COMMAND_XBY_BEGIN);
    }

    @Override
    protected List<String> getTemplateCommandsDispatch() {
        return new ArrayList<>(CommandUtil.COMMAND_ZPL_100_DISPATCH);
    }

    @Override
    protected List<String> getTemplateCommandsConsignee() {
        return new ArrayList<>(CommandUtil.COMMAND_ZPL_100_CONSIGNEE);
    }

    @Override
    protected List<String> getTemplateCommandEnd() {
        return new ArrayList<>(CommandUtil.COMMAND_XBY_END);
    }

    @Override
    protected List<String> getAdditionItemCoordinate(PrintPickupBean bean, boolean isFirst) {
        // This layout has no extra item coordinates, so a fresh empty list is returned.
        List<String> list = new ArrayList<>();
        return list;
    }

    @Override
    protected void setMomBillnumberMarginTop(Map<String, Object> map, boolean isFirst) {
        // 插入顶部对齐信息
        if (isFirst) {
            map.put("momBillnumberFormatMarginTop", 284); // 母单顶部对齐360-12-30-34
        } else {
            map.put("momBillnumberFormatMarginTop", 304); // 母单顶部对齐380-12-30-34
        }
    }

    @Override
    protected void setPagination(Map<String, Object> map, boolean isFirst, boolean isSingle, int childSize, int index) {
        if (isFirst) {// 首页显示逻辑：若非分页打印则显示1/1，若分页则显示1/n
            // Pages are counted out of childSize + 1. With childSize 3, the first page shows "1/1"
            // when printing single, otherwise "1/4" at index 0.
            map.put("pagination", isSingle ? "1/1" : (index + 1) + "/" + (childSize + 1));
            map.put("paginationMarginLeft", 94);// 母单左对齐
            map.put("paginationMarginTop", 284); // 母单顶部对齐360-12-30-34
        } else { // 非首页显示逻辑：对应下标为 index + 2 / n
            // Later pages are shifted by one: with childSize 3, index 0 shows "2/4". Once the
            // total reaches 10, the left margin drops to 84 so the wider text still fits.
            map.put("pagination", (index + 2) + "/" + (childSize + 1));
            map.put("paginationMarginLeft", (childSize + 1) >= 10 ? 84 : 94);
            map.put("paginationMarginTop", 274);
        }
    }


    @Override
    protected void setDeliveryAddr(Map<String, Object> map, PrintPickupBean data, boolean isFirst) {
        String deliveryAddr = data.getDeliveryAddr();
        if (!StringUtil.isEmpty(deliveryAddr)) {
            // A sender address of 30 characters or more is split into up to two rows of 34
            // characters, using keys senderAddress0 and senderAddress1 with smaller fonts. Shorter
            // addresses use one line at font 28. An empty address writes nothing.
            if (deliveryAddr.length() >= 30) {
                List<String> lines = getSplitRows(deliveryAddr, 2, 34); // 分两行显示
                for (int i = 0; i < lines.size(); i++) {
                    map.put("senderAddress" + i, lines.get(i)); // senderAddress0 / senderAddress1
                }
                map.put("senderAddressFontSize1", "21");
                map.put("senderAddressMarginTop1", "454"); // senderAddress0 && senderAddress1 顶部对齐缺省值
                map.put("senderAddressFontSize2", "24");
                map.put("senderAddressMarginTop2", "979"); // 寄件地址顶部对齐
            } else {
                map.put("senderAddress", deliveryAddr);
                map.put("senderAddressFontSize1", "28");
                map.put("senderAddressMarginTop1", "474"); // senderAddress顶部对齐缺省值
                map.put("senderAddressFontSize2", "28");
                map.put("senderAddressMarginTop2", "1001"); // 寄件地址顶部对齐
            }
        }
    }

    @Override
    protected void setConsigneeContact(Map<String, Object> map, PrintPickupBean data, boolean needSafe, boolean isFirst) {
        String consignName = data.getConsigneeContact();
        if (!StringUtil.isEmpty(consignName)) {
            // The consignee name is masked whenever safe mode is requested or the bean is a G
            // project.
            if (needSafe || isGproject(data)) {
                consignName = StringUtil.hidePrintUserNameToStar(data, consignName);
            }
            map.put("consigneeName", consignName);
        }
    }


    @Override
    protected void setConsigneePhone(Map<String, Object> map, PrintPickupBean data, boolean needSafe, boolean isFirst) {
        String consigneeTel = data.getConsigneeMobile();
        // The mobile number is preferred, with the landline as fallback. Whichever is used is
        // always masked, regardless of needSafe.
        if (StringUtil.isEmpty(consigneeTel)) {
            consigneeTel = data.getConsigneeTel();
        }
        if (!StringUtil.isEmpty(consigneeTel)) {
            consigneeTel = StringUtil.hidePrintMobileToStar(data, consigneeTel);
            map.put("consigneeTel", consigneeTel);

        }
    }

    @Override
    protected void setConsigneeAddr(Map<String, Object> map, PrintPickupBean data, boolean needSafe, boolean isFirst) {
        // The address is masked before its length is measured, so the row split matches the text
        // that actually prints.
        String deliveryAddr = getConsigneeAddrStr(data, isFirst);
        if (!StringUtil.isEmpty(deliveryAddr)) {
            int length = deliveryAddr.length();
            // Consignee addresses over 30 characters split into two rows of 32. Exactly 30 stays
            // on one line, whereas the sender address already splits at 30.
            if (length > 30) {
                List<String> lines = getSplitRows(deliveryAddr, 2, 32); // 分两行显示
                for (int i = 0; i < lines.size(); i++) {
                    map.put("consigneeAddress" + i, lines.get(i)); // consigneeAddress0 / consigneeAddress1
                }
                map.put("consigneeAddressFontSize1", "21");
                map.put("consigneeAddressMarginTop1", "376"); // consigneeAddress0 && consigneeAddress1 顶部对齐
                map.put("consigneeAddressFontSize2", "24");
                map.put("consigneeAddressMarginTop2", "885"); // 收件地址与线的位置固定，下方为线的顶部坐标
                map.put("consigneeAddressFontSize", "22"); // 只有两行的时候，对收件人拉伸字体为22
            } else {
                map.put("consigneeAddress", deliveryAddr); // 只有一行的时候，赋值
                // 收件人字符数不超过11为64，不超过13为55，否则为30
                map.put("consigneeAddressFontSize1", "28");
                map.put("consigneeAddressMarginTop1", "396"); // consigneeAddress0 && consigneeAddress1 顶部对齐
                map.put("consigneeAddressFontSize2", "28");
                map.put("consigneeAddressMarginTop2", "909"); // 收件地址与线的位置固定，下方为线的顶部坐标
                // Single-line font tiers: 11 characters or fewer gets 64, 12 to 13 gets 55,
                // anything longer gets 30. For example, 12 characters gives 55.
                if (length <= 11) {
                    map.put("consigneeAddressFontSize", "64"); // 只有一行的时候，对收件人拉伸字体为64
                } else if (length <= 13) {
                    map.put("consigneeAddressFontSize", "55"); // 只有一行的时候，对收件人拉伸字体为55
                } else {
                    map.put("consigneeAddressFontSize", "30"); // 只有一行的时候，对收件人拉伸字体为30
                }
            }
        }
    }

    protected String getConsigneeAddrStr(PrintPickupBean data, boolean isFirst) {
        // 屏蔽敏感地址后字符串长度可能变化，分行计算需在屏蔽之后进行
        String deliveryDetail = data.getConsigneeAddr();
        if (!StringUtil.isEmpty(deliveryDetail)) {
            // Addresses are masked on the first page or for G projects. Later pages of other
            // shipments print the address unmasked.
            if (isFirst || isGproject(data)) { // 脱敏流程
                deliveryDetail = StringUtil.hidePrintSecretAddressToStar(data, deliveryDetail);
            }
        }
        return deliveryDetail;
    }

    @Override
    protected void setWaybillConsignAndNumber(Map<String, Object> map, PrintPickupBean data, boolean isFirst, int index) {
        if (map == null || data == null) {
            return;
        }
        // A null package name becomes "", so the value always contains at least the comma and the
        // package number.
        String waybillConsign = (data.getPkgName() == null ? "" : data.getPkgName()) + "," + getPkgNumber(data);
        if (!StringUtil.isEmpty(waybillConsign)) {
            map.put("waybillConsign", waybillConsign);
            // waybillConsignMarginLeft需要动态计算，否则左对齐就失效了
            int marginLeft = 284 - waybillConsign.length() * 12;
            map.put("waybillConsignMarginLeft", marginLeft < 72 ? 72 : marginLeft); // 左对齐的极限是72
            // Rows hold 28 characters on the first page and 22 on later pages, with at most two
            // rows.
            List<String> lines = getSplitRows(waybillConsign, 2, isFirst ? 28 : 22); // 每行28或22个字符，最多显示两行
            for (int i = 0; i < lines.size(); i++) {
                map.put("waybillConsign" + i, lines.get(i)); // waybillConsignXX 可能为 waybillConsign0 / waybillConsign1
            }
        }
    }


    @Override
    protected void setProductName(Map<String, Object> map, PrintPickupBean data) {
        if (map == null || data == null) {
            return;
        }
        String productName = getProductName(data);
        // Fewer than 9 characters print on one line. Exactly 9 split 5 + 4, and 10 or more split
        // after the 7th character, so 12 characters become 7 + 5.
        if (!StringUtil.isEmpty(productName) && productName.length() < 9) {
            map.put("productName", productName); // 少于9个字符单行显示
        } else if (!StringUtil.isEmpty(productName) && productName.length() == 9) {
            map.put("productName0", productName.substring(0, 5));
            map.put("productName1", productName.substring(5));
        } else if (!StringUtil.isEmpty(productName) && productName.length() >= 10) {
            map.put("productName0", productName.substring(0, 7));
            map.put("productName1", productName.substring(7));
        }

    }

    @Override
    protected void setProductNameFontSize(Map<String, Object> map, PrintPickupBean data) {
        if (map == null || data == null) {
            return;
        }
        String productName = getProductName(data);
        String marginTop = "142";
        String marginLeft = "564";
        String fontSize = "40";
        String marginTop0 = "140";
        String marginLeft0 = "540";
        String fontSize0 = "38";
        String marginTop1 = "190";
        String marginLeft1 = "600";
        String fontSize1 = "38";
        // Font and position tiers depend on name length. Longer names get smaller single-line
        // fonts. Six to nine characters only adjust the two-line values, and ten or more keep the
        // defaults.
        if (!StringUtil.isEmpty(productName) && productName.length() <= 2) { // 不超过两个字符
            marginTop = "177";
            marginLeft = "593";
            fontSize = "70";
        } else if (!StringUtil.isEmpty(productName) && productName.length() <= 4) { // 三到四个字符
            marginTop = "168";
            marginLeft = "560";
            fontSize = "45";
        } else if (!StringUtil.isEmpty(productName) && productName.length() <= 5) { // 五个字符
            marginTop = "165";
            marginLeft = "548";
            fontSize = "40";
        } else if (!StringUtil.isEmpty(productName) && productName.length() <= 9) { // 六到9个字符
            marginLeft0 = "575";
            fontSize0 = "40";
            fontSize1 = "40";
        }
        // All nine keys are written every time, so the template always has both single-line and
        // two-line values whichever layout setProductName chose.
        map.put("productNameMarginTop", marginTop);
        map.put("productNameMarginLeft", marginLeft);
        map.put("productNameFontSize", fontSize);
        map.put("productNameMarginTop0", marginTop0);
        map.put("productNameMarginLeft0", marginLeft0);
        map.put("productNameFontSize0", fontSize0);
        map.put("productNameMarginTop1", marginTop1);
        map.put("productNameMarginLeft1", marginLeft1);
        map.put("productNameFontSize1", fontSize1);
    }

    @Override
    protected String setDestDeptCodeAndDestTeamId(Map<String, Object> map, PrintPickupBean data) {
        String destDeptCodeStr = super.setDestDeptCodeAndDestTeamId(map, data);
        // The parent's string decides the font: 10 characters or fewer gets 120, up to 15 gets 85,
        // and up to 20 gets 66. Beyond 20, the text splits into two rows of 10 and destDeptCode is
        // cleared to an empty string.
        if (destDeptCodeStr.length() <= 10) {
            map.put("destDeptCodeMarginTop", "446");
            map.put("destDeptCodeSize", "120");
        } else if (destDeptCodeStr.length() <= 15) {
            map.put("destDeptCodeMarginTop", "432");
            map.put("destDeptCodeSize", "85");
        } else if (destDeptCodeStr.length() <= 20) {
            map.put("destDeptCodeSize", "66");
            map.put("destDeptCodeMarginTop", "422");
        } else { // 大于20折行显示
            List<String> lines = getSplitRows(destDeptCodeStr, 2, 10); // 分两行显示，每行10个字符
            for (int i = 0; i < lines.size(); i++) {
                map.put("destDeptCode" + i, lines.get(i)); // destDeptCodeXX 可能为destDeptCode0 / destDeptCode1
            }
            map.put("destDeptCode", "");
            map.put("destDeptCodeSize", "66");
            map.put("destDeptCodeMarginTop", "422"); //长文字的时候，上移一点
        }
        return destDeptCodeStr;
    }
}
