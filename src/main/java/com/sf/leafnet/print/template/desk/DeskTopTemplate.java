/*
 * Holds the pickup bean, the waybill flags, the child index and the three command lists that a
 * subclass combines into one printer command string. getPrintTemplateText is the public entry
 * point and delegates the building to assemblyCommand.
 */
package com.sf.leafnet.print.template.desk;

import com.sf.leafnet.print.template.bean.PrintPickupBean;

import java.util.List;

public abstract class DeskTopTemplate {
    protected List<String> headTemplateCommand;
    protected List<String> templateCommand;
    protected List<String> endTemplateCommand;

    protected PrintPickupBean mPickupBean;
    protected boolean mIsMomWaybill;
    protected boolean mIsSignedBack;
    protected int mCurrSonIndex;

    public DeskTopTemplate(PrintPickupBean pickupBean, boolean isMomWaybill, boolean isSignedBack, int currSonIndex,
                           List<String> headTemplateCommand, List<String> templateCommand,List<String> endTemplateCommand){
        this.templateCommand = templateCommand;
        this.headTemplateCommand = headTemplateCommand;
        this.endTemplateCommand = endTemplateCommand;
        this.mPickupBean = pickupBean;
        this.mIsMomWaybill = isMomWaybill;
        this.mIsSignedBack = isSignedBack;
        this.mCurrSonIndex = currSonIndex;
    }
    /**
     * Subclasses build the full command text from the fields set in the constructor, and may
     * return null.
     */
    protected abstract String assemblyCommand();

    public String getPrintTemplateText() {
        StringBuilder builder = new StringBuilder();
        String built = assemblyCommand();
        // A null result from assemblyCommand yields an empty string instead of null.
        if(built != null) {
            builder.append(built);
        }
        return builder.toString();
    }
}
