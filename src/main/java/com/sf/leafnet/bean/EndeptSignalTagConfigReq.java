package com.sf.leafnet.bean;

/**
 * A grid-cabinet cell whose tag is to be printed (exceptionHandle/gridConfigure print request).
 */
public class EndeptSignalTagConfigReq {

    private String cellNo;

    public void setCellNo(String cellNo) {
        this.cellNo = cellNo;
    }
}
