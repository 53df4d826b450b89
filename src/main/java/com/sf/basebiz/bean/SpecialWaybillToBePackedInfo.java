package com.sf.basebiz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Special waybills still to be packed.
 */
public class SpecialWaybillToBePackedInfo implements Serializable {

    private List<String> waybillNoList;

    public List<String> getWaybillNoList() {
        return waybillNoList;
    }
}
