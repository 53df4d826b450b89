/*
 * Builds the same-city piece print command by joining the inherited templateCommand lines and
 * filling them from a map that assemblyCommand fills itself. Four helpers read the pickup bean
 * into that map: the consignee address placed in three regions, the city-piece task id, the
 * destination department code with zoom and margin chosen by its length, and the consignee phone.
 * Unlike the other templates here, it starts from a fresh HashMap rather than from TemplateData or
 * getPrintMap.
 */
package com.sf.leafnet.print.template.sp;

import com.sf.leafnet.print.template.StringUtil;
import com.sf.leafnet.print.template.TemplateData;
import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同城件模板
 */
public class SpCityPieceTemplate extends SpTemplate {

    public SpCityPieceTemplate(PrintPickupBean pickupBean, boolean isMomWaybill, boolean isSignedBack, int currSonIndex, List<String> list) {
        super(pickupBean, isMomWaybill, isSignedBack, currSonIndex, list);
    }


    @Override
    protected String assemblyCommand() {
        // The empty last entry makes the newline join end with a line break after the final
        // template line.
        templateCommand.add("");
        final String command = StringUtil.join(templateCommand, "\n");

        // Keys a helper skips, such as every destDeptCode key when that code is empty, are simply
        // absent when formatFromMap fills the command.
        HashMap<String, Object> map = new HashMap<>();
        setAddrs(map, mPickupBean);
        setCityPieceTaskId(map, mPickupBean);
        setDestDeptCode(map, mPickupBean);
        setConsigneePhone(map,mPickupBean);

        return StringUtil.formatFromMap(map, command);

    }

    /**
     * 收件人地址，最多3行，每行20字，在三处位置打印
     */
    private void setAddrs(Map<String, Object> map, PrintPickupBean pickupBean) {
        String consigneeAddress = pickupBean.getConsigneeAddr();
        List<String> list = StringUtil.stringToList(consigneeAddress, 3, 20);

        // The same split lines go to three regions. The three calls differ only in their second
        // and last arguments, and each result goes under its own key: addrs, addrs2 or addrs3.
        String templateItem = TemplateData.dynamicLoading(list, 350, 30, 10, 8, 550);
        map.put("addrs", templateItem);

        String addrs2 = TemplateData.dynamicLoading(list, 980, 30, 10, 8, 1080);
        String addrs3 = TemplateData.dynamicLoading(list, 1435, 30, 10, 8, 1560);
        map.put("addrs2", addrs2);
        map.put("addrs3", addrs3);
    }

    private void setCityPieceTaskId(Map<String, Object> map, PrintPickupBean pickupBean) {
        map.put("cityPieceTaskId", pickupBean.getCityPieceTaskId());
    }

    /**
     * 目的网点代码：按长度决定字体放大倍数和上边距，并拆成最多3行打印
     */
    private void setDestDeptCode(Map<String, Object> map, PrintPickupBean pickupBean) {

        String destDeptCode = pickupBean.getDestDeptCode();
        // An empty code returns here, before any zoom, margin or code key is put.
        if (StringUtil.isEmpty(destDeptCode)) {
            return;
        }

        // Shorter codes print larger. A 6-character code gets zoom 4 and top margin 240, a
        // 12-character code zoom 2 and 250, and one of 17 or more characters zoom 1 and 265.
        if (destDeptCode.length() <= 8) {

            map.put("destDeptCodeZoomIn", "4");
            map.put("destDeptCodeMarginTop", "240");


        } else if (destDeptCode.length() <= 16) {
            map.put("destDeptCodeZoomIn", "2");
            map.put("destDeptCodeMarginTop", "250");


        } else {
            map.put("destDeptCodeZoomIn", "1");
            map.put("destDeptCodeMarginTop", "265");


        }
        map.put("destDeptCode", destDeptCode);

        List<String> list = StringUtil.stringToList(destDeptCode, 3, 3);
        if((list != null && !list.isEmpty())){

            // A code that splits into one piece uses the arguments 870 and 0, and two or more
            // pieces use 835 and 43. Both cases store the result under destDeptCode1.
            if (list.size() == 1) {

                String setParentWaybillNo1 = TemplateData.dynamicLoading(list, 870, 0, 425,24, 970);

                map.put("destDeptCode1", setParentWaybillNo1);
            }else{
                String setParentWaybillNo2 = TemplateData.dynamicLoading(list, 835, 43, 425,24, 970);
                map.put("destDeptCode1", setParentWaybillNo2);
            }
        }
    }
    /**
     * 收件人电话：手机号优先，为空时取固定电话
     **/
    public void setConsigneePhone(Map<String, Object> map, PrintPickupBean pickupBean) {
        String mobile = mPickupBean.getConsigneeMobile();
        // The mobile number is preferred and the landline is the fallback, so consigneeTel is put
        // even when both are empty.
        String phone = StringUtil.isEmpty(mobile) ? mPickupBean.getConsigneeTel() : mobile;

        map.put("consigneeTel", phone);
    }
}
