/*
 * Pairs a cached content record with its waybill number and weight; WeightDestCodeContentInfo
 * keeps these pairs in its list. Default Java serialization of this object also writes both
 * referenced objects, so their classes must be serializable as well.
 */
package com.sf.leafnet.handover.bean;

import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.handovercache.ContentInfo;

import java.io.Serializable;

public class WeightContentInfo implements Serializable {

    private ContentInfo contentInfo;
    private WayBillNoAndWeight weightInfo;


    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public WayBillNoAndWeight getWeightInfo() {
        return weightInfo;
    }

    public void setWeightInfo(WayBillNoAndWeight weightInfo) {
        this.weightInfo = weightInfo;
    }
}
