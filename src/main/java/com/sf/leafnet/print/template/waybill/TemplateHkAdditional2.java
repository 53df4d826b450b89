/*
 * Variant of the Hong Kong waybill template that lets the base class fill the recipient and
 * consignor fields and then replaces each address key with ready-made TEXT printer commands, one
 * per wrapped line. Recipient addresses are wrapped by PrintStyleUtil.getStrListWithEnter with
 * arguments 2 and 16, and consignor addresses with 2 and 19. Lines start at y 337 and y 216
 * respectively and step down 35 per line.
 */
package com.sf.leafnet.print.template.waybill;

import com.sf.leafnet.print.PrintStyleUtil;
import com.sf.leafnet.print.template.bean.label.TerminalBean;

import java.util.List;

public class TemplateHkAdditional2 extends BaseHkWaybillTemplate {

    private final String CLASS_NAME = "TemplateHkAdditional";


    public TemplateHkAdditional2(List<String> commandSequence) {
        super(commandSequence);
    }

    @Override
    protected BaseHkWaybillTemplate setRecipientsInfo(TerminalBean recipientsTerminalBean, String routeLabel, String customsTransferCode) {
        // The base call runs first, so its recipientsAddress value is overwritten below.
        super.setRecipientsInfo(recipientsTerminalBean, routeLabel, customsTransferCode);
        String recipientsAddress = "";
        if(recipientsTerminalBean == null) {
            map.put("recipientsAddress", "");
        }else {
            int baseLocalY = 337;
            for (String address : PrintStyleUtil.getStrListWithEnter(recipientsTerminalBean.getAddress(), 2, 16)) {
                // Example: a two-line address gives one TEXT at y 337 and one at y 372, joined
                // with newlines.
                String command = String.format("TEXT 24 0 90 %d %s\n", baseLocalY, address);
                baseLocalY += 35;
                recipientsAddress += command;
            }
            map.put("recipientsAddress", recipientsAddress);
        }
        return this;
    }

    @Override
    protected BaseHkWaybillTemplate setConsignorInfo(TerminalBean consignorTerminalBean) {
        super.setConsignorInfo(consignorTerminalBean);
        String consignorAddress = "";
        if(consignorTerminalBean == null) {
            // A null consignor yields no TEXT commands at all.
            map.put("consignorAddress", "");
        }else {
            int baseLocalY = 216;
            for (String address : PrintStyleUtil.getStrListWithEnter(consignorTerminalBean.getAddress(), 2, 19)) {
                String command = String.format("TEXT 24 0 90 %d %s\n", baseLocalY, address);
                baseLocalY += 35;
                consignorAddress += command;
            }
            map.put("consignorAddress", consignorAddress);
        }
        return this;
    }

}
