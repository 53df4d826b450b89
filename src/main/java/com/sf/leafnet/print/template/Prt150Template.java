/*
 * Same as the 100 PRT variant but built on Xby150Template: it uses the logo begin and end PRT
 * lists and converts the finished output with CommandUtil.xbyToPrtCoordinates.
 */
package com.sf.leafnet.print.template;

import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.util.ArrayList;
import java.util.List;

class Prt150Template extends Xby150Template {

    public Prt150Template(PrintPickupBean bean, boolean isSignedBack, boolean isMomWaybill, int currSonIndex) {
        super(bean, isSignedBack, isMomWaybill, currSonIndex);
    }

    @Override
    protected List<String> getTemplateCommandBegin() {
        // A new list is returned, so callers can add lines without changing the shared CommandUtil
        // constant.
        return new ArrayList<>(CommandUtil.COMMAND_PRT_BEGIN_LOGO);
    }

    @Override
    protected List<String> getTemplateCommandEnd() {
        return new ArrayList<>(CommandUtil.COMMAND_PRT_END_LOGO);
    }

    @Override
    public String doPrinter() {
        String xby = super.doPrinter();
        return CommandUtil.xbyToPrtCoordinates(xby);
    }
}
