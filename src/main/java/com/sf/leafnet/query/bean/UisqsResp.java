/*
 * Holds a response's waybill images as a map from keys to string lists, and reports whether any
 * image is present at all.
 */
package com.sf.leafnet.query.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UisqsResp implements Serializable {
    /**
     * True when the map is null or every list in it is null or empty. For example, {a=null, b=[]}
     * gives true and {a=[x]} gives false.
     */
    public boolean isEmpty(){
        boolean ret=true;
        if (waybillImages == null) {
            return ret;
        }
        for(Map.Entry<String, List<String>> entry:waybillImages.entrySet()) {
            if (entry.getValue()!=null) {
                if (!entry.getValue().isEmpty()) {
                    ret = false;
                }
            }
        }
        return ret;
    }

    private HashMap<String, List<String>> waybillImages;


    public HashMap<String, List<String>> getWaybillImages() {
        return waybillImages;
    }

    public void setWaybillImages(HashMap<String, List<String>> waybillImages) {
        this.waybillImages = waybillImages;
    }
}
