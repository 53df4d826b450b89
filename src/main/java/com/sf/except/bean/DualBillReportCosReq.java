/*
 * Serializable payload whose counts, weight and quantity are all Strings, plus a list of picture
 * strings; no numeric parsing or range check happens here.
 */
package com.sf.except.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DualBillReportCosReq implements Serializable {

    public String imgCount;

    public String realWeightQty;

    public String cargoTypeCode;

    /**
     * Declared as ArrayList rather than List, so setPictures accepts only that class. imgCount is
     * stored separately, and nothing here keeps it equal to the list size.
     */
    public ArrayList<String> pictures;

    public String quantity;

    public ArrayList<String> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<String> pictures) {
        this.pictures = pictures;
    }

    public String getImgCount() {
        return imgCount;
    }

    public void setImgCount(String imgCount) {
        this.imgCount = imgCount;
    }

    public String getRealWeightQty() {
        return realWeightQty;
    }

    public void setRealWeightQty(String realWeightQty) {
        this.realWeightQty = realWeightQty;
    }

    public String getCargoTypeCode() {
        return cargoTypeCode;
    }

    public void setCargoTypeCode(String cargoTypeCode) {
        this.cargoTypeCode = cargoTypeCode;
    }



    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
