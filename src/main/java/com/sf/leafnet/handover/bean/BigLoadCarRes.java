/*
 * Wraps one list of strings, uploadSuccessList, which the getter never returns as null.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BigLoadCarRes implements Serializable {
    private List<String> uploadSuccessList;

    /**
     * When the field is null, a fresh empty ArrayList is returned each time and is not stored, so
     * adding to it leaves this response unchanged.
     */
    public List<String> getUploadSuccessList() {
        if (uploadSuccessList == null) {
            return new ArrayList<>();
        } else {
            return uploadSuccessList;
        }
    }

    public void setUploadSuccessList(List<String> uploadSuccessList) {
        this.uploadSuccessList = uploadSuccessList;
    }
}
