/*
 * Turns lists of PrintAddServiceVoReq into lookup maps. addServiceDetail2Map maps each fee code to
 * its formatted fee and folds every FEE_SERVICE_CODE entry into one total, while OrderServices2Map
 * maps each service type to its bean. Both return a new HashMap, and neither one writes to the
 * list it is given.
 */
package com.sf.leafnet.print.template;

import com.sf.leafnet.print.template.bean.PrintAddServiceVoReq;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintUtil {
    /**
     * Builds feeCode to formatted fee. Zero fees map to "". A null or empty list gives an empty
     * map. A null getServiceFee counts as 0.
     */
    public static Map<String,String> addServiceDetail2Map(List<PrintAddServiceVoReq> addServiceDetailList) {

        Map<String,String> map = new HashMap<>();
        if(addServiceDetailList != null && !addServiceDetailList.isEmpty()) {
            //服务费
            double serviceFee = 0.0d;
            for (int i = 0; i < addServiceDetailList.size(); i++) {
                String feeCode = addServiceDetailList.get(i).getFeeCode();
                double fee = addServiceDetailList.get(i).getServiceFee() == null ? 0 : addServiceDetailList.get(i).getServiceFee().doubleValue();
                String feeStr = "";
                // The comparison goes through BigDecimal, so both 0.0 and -0.0 count as zero and
                // leave feeStr empty.
                if(BigDecimal.valueOf(fee).compareTo(BigDecimal.ZERO) != 0){
                    feeStr = StringUtil.getDoubleToStr(fee);
                }

                // Entries with the service-fee code never get their own map entry and only add to
                // the total. Every other code, including null, is put directly, so when a code
                // repeats, its last fee wins.
                if(feeCode != null && feeCode.equals(Constants.VALUE.FEE_SERVICE_CODE)){ //服务费需要合计
                    serviceFee += fee;
                }else {
                    map.put(feeCode, feeStr);
                }
            }
            // Example: two "12" entries with fees 5 and 3.5 give one entry, "12" mapped to
            // getDoubleToStr(8.5). If the fees cancel out, as with 5 and -5, no "12" entry is
            // written at all, whereas other codes with a zero fee are mapped to "".
            if(BigDecimal.valueOf(serviceFee).compareTo(BigDecimal.ZERO) != 0){
                map.put(Constants.VALUE.FEE_SERVICE_CODE, StringUtil.getDoubleToStr(serviceFee));
            }
        }

        return map;
    }

    /**
     * 将附加服务按服务类型转成Map类型
     */
    public static Map<String, PrintAddServiceVoReq> OrderServices2Map(List<PrintAddServiceVoReq> orderServices) {

        Map<String,PrintAddServiceVoReq> map = new HashMap<>();
        if(orderServices != null && !orderServices.isEmpty()){
            // When a service type repeats, the last bean wins. A null element in the list throws
            // NullPointerException at getServiceType.
            for(PrintAddServiceVoReq orderService:orderServices){
                map.put(orderService.getServiceType(), orderService);
            }
        }
        return map;
    }



}
