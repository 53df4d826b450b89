/*
 * Describes one print job: the target printer (id, name and MAC address), the list of templates to
 * print, the waybill number and an entrance flag. The constructor sets all six fields, and each
 * one can be replaced through its setter afterwards.
 */
package com.sf.leafnet.print.model;

import com.sf.leafnet.print.template.ITemplate;

import java.util.List;

public class PrintTaskBean {
    /**
     * 打印设备ID
     */
    private int id;
    /**
     * 打印设备名称
     */
    private String printerName;
    /**
     * 打印设备地址
     */
    private String macAddress;
    /**
     * 打印模板内容
     */
    private List<ITemplate> printDatas;

    /**
     * Stored and returned as given; no code in this class reads or checks it.
     */
    private String entranceFlag;

    /**
     * 运单号
     */
    private String waybillNo;

    /**
     * In the argument order, waybillNo comes before entranceFlag, unlike the field order; both are
     * Strings, so swapping them still compiles.
     */
    public PrintTaskBean(int id, String printerName, String macAddress, List<ITemplate> printDatas,
                         String waybillNo, String entranceFlag) {
        this.id = id;
        this.printerName = printerName;
        this.macAddress = macAddress;
        // Stores the caller's list reference rather than a copy, so later changes to that list are
        // visible through getPrintDatas.
        this.printDatas = printDatas;
        this.waybillNo = waybillNo;
        this.entranceFlag = entranceFlag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public List<ITemplate> getPrintDatas() {
        return printDatas;
    }

    public void setPrintDatas(List<ITemplate> printDatas) {
        this.printDatas = printDatas;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public String getEntranceFlag() {
        return entranceFlag;
    }

    public void setEntranceFlag(String entranceFlag) {
        this.entranceFlag = entranceFlag;
    }
}
