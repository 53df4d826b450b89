/*
 * Contract for a printable template: doPrinter yields the print output as a String, and the other
 * methods expose the numbers, codes, pickup bean and int template type that go with it.
 */
package com.sf.leafnet.print.template;

import com.sf.leafnet.print.template.bean.PrintPickupBean;

public interface ITemplate {
    boolean isClientStub();
    String doPrinter();
    String getPrintMomWaybillNo();
    String getPrintWaybillNo();
    String getPrintDestDeptCodeOrGisResult();
    String getPrintDestTeamId();
    String getPrintAddrCode();
    PrintPickupBean getPickupBean();
    String getTaskId();
    int getPrintTemplateType();
}
