/*
 * Reuses Xby100Template's label layout but emits PRT output: it swaps in the PRT begin and end
 * command lists and passes the finished string through CommandUtil.xbyToPrtCoordinates.
 */
package com.sf.leafnet.print.template;

import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.util.ArrayList;
import java.util.List;

class Prt100Template extends Xby100Template {

    public Prt100Template(PrintPickupBean bean, boolean isSignedBack, boolean isMomWaybill, int currSonIndex) {
        super(bean, isSignedBack, isMomWaybill, currSonIndex);
    }

    @Override
    protected List<String> getTemplateCommandBegin() {
        // A new list is returned, so callers can add lines without changing the shared CommandUtil
        // constant.
        return new ArrayList<>(CommandUtil.COMMAND_PRT_BEGIN);
    }

    @Override
    protected List<String> getTemplateCommandEnd() {
        return new ArrayList<>(CommandUtil.COMMAND_PRT_END);
    }

    @Override
    public String doPrinter() {
        String xby = super.doPrinter();
        return CommandUtil.xbyToPrtCoordinates(xby);
    }
}
