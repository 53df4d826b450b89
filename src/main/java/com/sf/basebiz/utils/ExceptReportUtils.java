/*
 * Returns, through a lazily created synchronized singleton, the class name of the exception-report
 * home screen, choosing one of two by the CheckOpenUtils tab switch.
 */
package com.sf.basebiz.utils;

public class ExceptReportUtils {
    private static ExceptReportUtils install;

    private ExceptReportUtils() {
    }

    public synchronized static ExceptReportUtils getInstance() {
        if (install == null) {
            install = new ExceptReportUtils();
        }
        return install;
    }

    public String getExceptHomeAction() {
        boolean exceptionShowTabSwitch = CheckOpenUtils.getInstance().getExceptionShowTabSwitch();
        String actionStr;
        // true picks the ExceptLoadFragmentActivity name, false the ExceptionHomeActivity name.
        if (exceptionShowTabSwitch) {
            actionStr = "com.sf.leafnet.exceptreport.fragment.index.ExceptLoadFragmentActivity";
        } else {
            actionStr = "com.sf.leafnet.exceptreport.view.ExceptionHomeActivity";
        }
        return actionStr;
    }
}
