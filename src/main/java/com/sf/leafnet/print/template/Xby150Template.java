/*
 * Builds the command blocks and layout values for one ZPL label layout that extends
 * BaseZPLTemplate: the four command getters return copies of fixed CommandUtil lists, and the
 * remaining overrides fill a shared result map with text, font sizes and margins under string
 * keys. Several setters choose among fixed layouts by text length, storing either one whole string
 * or numbered split rows. The sender layout check also reads the inherited mPickupBean, so that
 * field must hold the same bean that is passed in.
 */
package com.sf.leafnet.print.template;

import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Package-private, so only code in this package can create it.
 */
class Xby150Template extends BaseZPLTemplate {

    public Xby150Template(PrintPickupBean pickupBean, boolean sixPrintType, boolean onepage, int packageNumber) {
        super(pickupBean, sixPrintType, onepage, packageNumber);
    }

    @Override
    protected List<String> getTemplateCommandBegin() {
        // The ArrayList copy lets callers add to or change the returned list without touching the
        // shared CommandUtil constant; the other three getters follow the same rule.
        return new ArrayList<String>(CommandUtil.COMMAND_XBY_BEGIN_LOGO);
    }

    @Override
    protected List<String> getTemplateCommandsDispatch() {
        return new ArrayList<String>(CommandUtil.COMMAND_ZPL_150_DISPATCH);
    }

    @Override
    protected List<String> getTemplateCommandsConsignee() {
        return new ArrayList<String>(CommandUtil.COMMAND_ZPL_150_CONSIGNEE);
    }

    @Override
    protected List<String> getTemplateCommandEnd() {
        return new ArrayList<String>(CommandUtil.COMMAND_XBY_END_LOGO);
    }

    /**
     * 附加项与坐标
     *
     * @param pickupBean  包裹信息
     * @param sixPrintType 选择附加项坐标的布局
     */
    @Override
    protected List<String> getAdditionItemCoordinate(final PrintPickupBean pickupBean, final boolean sixPrintType) {
        // Builds the list of additional-item labels in a fixed order: seven fixed items, then the
        // tags. The chosen layout then turns that list into placement commands.
        List<String> commandList = new ArrayList<String>();
        // 附加项名称1，附加项名称2，附加项名称3……
        List<String> ticketAdditionItemNames = new ArrayList<String>();
        // 附加项：付款方式
        ticketAdditionItemNames.add(String.format(TemplateFactory.getContext().getString(R.string.print_payment_type), "<<paymentType>>"));
        // 附加项：月结账号
        ticketAdditionItemNames.add(String.format(TemplateFactory.getContext().getString(R.string.print_month_account), "<<monthAccount>>"));
        // 附加项：第三方地区
        ticketAdditionItemNames.add(String.format(TemplateFactory.getContext().getString(R.string.print_third_district), "<<thirdDistrict>>"));
        // 附加项：费用总额
        ticketAdditionItemNames.add(String.format(TemplateFactory.getContext().getString(R.string.print_total_price), "<<totalPrice>>"));
        // 附加项：计费重量
        ticketAdditionItemNames.add(String.format(TemplateFactory.getContext().getString(R.string.print_weight), "<<weight>>"));
        // 附加项：实际重量
        ticketAdditionItemNames.add(String.format(TemplateFactory.getContext().getString(R.string.print_weight_2), "<<realWeight>>"));
        // 附加项：运费
        ticketAdditionItemNames.add(String.format(TemplateFactory.getContext().getString(R.string.print_freight_2), "<<freight>>"));

        // The tags go after the seven fixed items, so they always take the last positions.
        ticketAdditionItemNames.addAll(getAdditionItemTag(pickupBean));

        // The two layouts pass different first two coordinates, (35, 521) or (57, 1068). The 180
        // and 20 arguments are the same for both.
        if (sixPrintType) {
            commandList.addAll(getAdditionItemCoordinate(ticketAdditionItemNames, 35, 521, 180, 20, sixPrintType));
        } else {
            commandList.addAll(getAdditionItemCoordinate(ticketAdditionItemNames, 57, 1068, 180, 20, sixPrintType));
        }

        return commandList;
    }

    @Override
    protected void setMomBillnumberMarginTop(Map<String, Object> resultMap, boolean onepage){
        // The one-page layout puts the parent bill number at top 245; the other layout puts it at
        // 258.
        resultMap.put("momBillnumberFormatMarginTop", onepage == true ? 245 : 258);
    }

    @Override
    protected void setPagination(Map<String, Object> resultMap, boolean onepage, boolean sixOnepage, int number, int packageNumber) {
        // The left margin moves from 98 to 88 when the total count has two or more digits, so the
        // wider text stays in place. The one-page branch always uses 98.
        final int marginLeftOne = 98;
        final int marginLeftTwo = 88;
        int marginLeft = marginLeftOne;
        if(onepage){
            // For example, packageNumber 0 and number 2 give "1/3". When sixOnepage is set, the
            // result is always "1/1".
            resultMap.put("pagination", sixOnepage == true ? "1/1" : (packageNumber + 1 + "/" + (number + 1)));
            resultMap.put("paginationMarginLeft", marginLeft);
            resultMap.put("paginationMarginTop", 245);
        }else{
            marginLeft = marginLeftOne;
            if((number + 1) >= 10){
                marginLeft = marginLeftTwo;
            }
            // This branch counts from packageNumber + 2, so packageNumber 0 and number 2 give
            // "2/3". A total of 10 or more, such as number 9, switches to margin 88.
            resultMap.put("pagination", (packageNumber + 2) + "/" + (number + 1));
            resultMap.put("paginationMarginLeft", marginLeft);
            resultMap.put("paginationMarginTop", 232);
        }
    }


    @Override
    protected void setDeliveryAddr(Map<String, Object> resultMap, PrintPickupBean pickupBean, boolean variableData) {
        String deliveryAddr = pickupBean.getDeliveryAddr();
        // An empty delivery address writes no sender keys at all. For a G project the address is
        // masked with stars before layout, and it is split at a width of 20.
        if (!StringUtil.isEmpty(deliveryAddr)) {
            setSenderAddress(resultMap, isGproject(pickupBean) ? StringUtil.hidePrintSecretAddressToStar(pickupBean, deliveryAddr) : deliveryAddr, 20);
        }
    }

    private void setSenderAddress(Map<String, Object> resultMap, String senderAddress, int col) {
        // The large single-line layout needs an address of at most 16 characters and a company
        // plus contact text of at most 11 characters together. A null company or contact joins in
        // as the four characters "null".
        if (senderAddress.length() <= 16
                && (mPickupBean.getDeliveryCompany() + mPickupBean.getDeliveryContact()).length() <= 11) {
            resultMap.put("senderAddress", senderAddress);
            resultMap.put("senderAddressFontSize1", "28");
            resultMap.put("senderAddressMarginTop1", "458");
            resultMap.put("senderAddressFontSize2", "28");
            resultMap.put("senderAddressMarginTop2", "985");
        } else {
            // The long layout stores rows as senderAddress0, senderAddress1 and so on, and never
            // writes the plain senderAddress key. It uses smaller fonts (21 and 24) with higher
            // top margins.
            List<String> senderAddressList = getSplitRows(senderAddress, 2, col);
            for (int index = 0; index < senderAddressList.size(); ++index) {
                resultMap.put("senderAddress" + index, senderAddressList.get(index));
            }
            resultMap.put("senderAddressFontSize1", "21");
            resultMap.put("senderAddressMarginTop1", "448");
            resultMap.put("senderAddressFontSize2", "24");
            resultMap.put("senderAddressMarginTop2", "971");
        }
    }

    @Override
    protected void setConsigneeAddr(Map<String, Object> resultMap, PrintPickupBean pickupBean, boolean onepage, boolean sixOnepage) {
        if (!StringUtil.isEmpty(pickupBean.getConsigneeAddr())) {
            String consigneeAddr = pickupBean.getConsigneeAddr();
            // The consignee address is masked for six-page one-page labels as well as for G
            // projects, and it is split at a width of 30.
            setConsigneeAddress(resultMap, (sixOnepage || isGproject(pickupBean)) ? StringUtil.hidePrintSecretAddressToStar(pickupBean, consigneeAddr) : consigneeAddr, 30);
        }
    }

    private void setConsigneeAddress(Map<String, Object> resultMap, String consigneeAddr, int col) {
        // Addresses longer than 25 characters use the numbered row keys with fonts 21 and 24.
        // Addresses of 25 or fewer use the single consigneeAddress key at font 28.
        if(consigneeAddr.length() > 25) {
            List<String> consigneeAddressList = getSplitRows(consigneeAddr, 2, col);
            for (int index = 0; index < consigneeAddressList.size(); ++index) {
                resultMap.put("consigneeAddress" + index, consigneeAddressList.get(index));
            }
            resultMap.put("consigneeAddressFontSize1", "21");
            resultMap.put("consigneeAddressMarginTop1", "369");
            resultMap.put("consigneeAddressFontSize2", "24");
            resultMap.put("consigneeAddressMarginTop2", "876");
        }else{
            resultMap.put("consigneeAddress", consigneeAddr);
            resultMap.put("consigneeAddressFontSize1", "28");
            resultMap.put("consigneeAddressMarginTop1", "380");
            resultMap.put("consigneeAddressFontSize2", "28");
            resultMap.put("consigneeAddressMarginTop2", "893");
        }
    }

    @Override
    protected void setWaybillConsignAndNumber(Map<String, Object> resultMap, PrintPickupBean pickupBean, boolean sixOnepage, int packageNumber) {
        if(null == resultMap || null == pickupBean){
            return;
        }
        // Format is "pkgName,pkgNumber". A null name becomes "".
        String waybillConsignObj = (pickupBean.getPkgName() == null ? "" : pickupBean.getPkgName()) + "," + getPkgNumber(pickupBean);
        if(StringUtil.isEmpty(waybillConsignObj)){
            return ;
        }
        String waybillConsign = waybillConsignObj;
        // Both the whole text and the split rows are written to the map. The count below then
        // clears one of the two forms so that only one of them prints.
        resultMap.put("waybillConsign", waybillConsign);
        resultMap.put("waybillConsignMarginLeft", 75);
        List<String> mWaybillConsignList = getSplitRows(waybillConsign, 2, 20);
        int hasValueNumber = 0;
        for (int index = 0; index < mWaybillConsignList.size(); ++index) {
            if(!StringUtil.isEmpty(mWaybillConsignList.get(index))){
                ++hasValueNumber;
            }
            resultMap.put("waybillConsign" + index, mWaybillConsignList.get(index));
        }
        // If only one row has text, the rows are blanked and the whole text is kept. If two rows
        // have text, the whole text is blanked and the rows are used. With no non-empty rows, both
        // forms stay as written.
        if(hasValueNumber == 1){
            resultMap.put("waybillConsign" + 0, "");
            resultMap.put("waybillConsign" + 1, "");
        }else if(hasValueNumber == 2){
            resultMap.put("waybillConsign", "");
        }
    }

    @Override
    protected void setProductNameFontSize(Map<String, Object> resultMap, PrintPickupBean pickupBean) {
        if (null != resultMap && null != pickupBean) {
            // Names longer than 9 characters get font 20, and names of 6 to 9 characters get font
            // 24, both at left 548 and top 113. Shorter or empty names get font 40 at top 126.
            // Their left margin is 608 for 1 to 2 characters and 568 otherwise, so "ABC" gives 40,
            // 568 and 126.
            String productName = getProductName(pickupBean);
            String marginLeft = "548";
            String fontSize = "40";
            String marginTop = "113";
            if (!StringUtil.isEmpty(productName) && productName.length() > 9) {
                fontSize = "20";
                marginLeft = "548";
                marginTop = "113";
            } else if (!StringUtil.isEmpty(productName) && productName.length() > 5) {
                fontSize = "24";
                marginLeft = "548";
                marginTop = "113";
            } else {
                fontSize = "40";
                marginLeft = (!StringUtil.isEmpty(productName) && productName.length() <= 2) ? "608" : "568";
                marginTop = "126";
            }
            resultMap.put("productNameMarginTop", marginTop);
            resultMap.put("productNameMarginLeft", marginLeft);
            resultMap.put("productNameFontSize", fontSize);
        }
    }

    @Override
    protected void setCodService(Map<String, Object> resultMap, PrintPickupBean pickupBean, boolean onepage, boolean sixOnePage) {
        // The base call runs first, so any codFee it stores is already in the map when this method
        // reads it. The margins set here then replace the base values.
        super.setCodService(resultMap, pickupBean, onepage, sixOnePage);
        String codFeeMarginLeft = "578";
        resultMap.put("codFeeMarginLeft", codFeeMarginLeft);
        String codMarginLeft = "";
        String codMarginTop = "";
        // The six-page one-page layout keeps codFeeMarginLeft at 578 whatever the fee length.
        if(sixOnePage){
            codMarginLeft = "568";
            codMarginTop = "218";
        }else{
            codMarginLeft = "588";
            codMarginTop = "186";
            String codFee = null;
            if(resultMap.containsKey("codFee")){
                codFee = resultMap.get("codFee").toString();
            }
            if(null != codFee){
                // Longer fee text moves left in 10-dot steps: 7 or fewer characters gives 568, 8
                // gives 558, 9 gives 548, and more gives 538. For example, "1234.56" has length 7
                // and gets 568.
                if(codFee.length() <= 7){
                    codFeeMarginLeft = "568";
                }else if(codFee.length() <= 8){
                    codFeeMarginLeft = "558";
                }else if(codFee.length() <= 9){
                    codFeeMarginLeft = "548";
                }else{
                    codFeeMarginLeft = "538";
                }
            }
        }
        resultMap.put("codFeeMarginLeft", codFeeMarginLeft);
        resultMap.put("codMarginLeft", codMarginLeft);
        resultMap.put("codMarginTop", codMarginTop);
    }

    @Override
    protected String setDestDeptCodeAndDestTeamId(Map<String, Object> resultMap, PrintPickupBean pickupBean) {
        // The base method supplies the text. Its length picks the font size and top margin: 15 or
        // fewer gives 80 and 338, up to 20 gives 66 and 333, up to 25 gives 55 and 328, up to 30
        // gives 45 and 328, and more gives 35 and 323. The text is returned unchanged.
        String returnValue = super.setDestDeptCodeAndDestTeamId(resultMap, pickupBean);
        if (returnValue.length() <= 15) {
            resultMap.put("destDeptCodeMarginTop", "338");
            resultMap.put("destDeptCodeSize", "80");
        } else if (returnValue.length() <= 20) {
            resultMap.put("destDeptCodeSize", "66");
            resultMap.put("destDeptCodeMarginTop", "333");
        } else if (returnValue.length() <= 25) {
            resultMap.put("destDeptCodeSize", "55");
            resultMap.put("destDeptCodeMarginTop", "328");
        } else if (returnValue.length() <= 30) {
            resultMap.put("destDeptCodeSize", "45");
            resultMap.put("destDeptCodeMarginTop", "328");
        } else {
            resultMap.put("destDeptCodeSize", "35");
            resultMap.put("destDeptCodeMarginTop", "323");
        }
        return returnValue;
    }
}
