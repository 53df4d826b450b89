package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.List;

/**
 * High-value contents of a department still waiting to be handed over.
 */
public class HVDeliveryListRespBean implements Serializable {

    private List<EasyStolenContent> easyStolenContents;

    public List<EasyStolenContent> getEasyStolenContents() {
        return easyStolenContents;
    }

    /**
     * One content: its number and type ("1" waybill, "2" package, "3" cage, "4" bag, "5" plate).
     */
    public static class EasyStolenContent implements Serializable {
        private String contentNo;
        private String contentType;

        public String getContentNo() {
            return contentNo;
        }

        public String getContentType() {
            return contentType;
        }
    }
}
