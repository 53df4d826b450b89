/*
 * Holds one cage record in a static field shared by every caller until clearCache resets it, maps
 * a cage's type to a display label, and returns the build-unit base URL from the build config.
 */
package com.sf.leafnet.util;

import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.bean.BigCustomerCageBean;
import com.sf.leafnet.oldnet.R;

public class WeightCageBuildUtils {

    private static BigCustomerCageBean cageBean;

    public static BigCustomerCageBean getCageBean() {
        return cageBean;
    }

    public static void setCageBean(BigCustomerCageBean bigCustomerCageBean) {
        cageBean = bigCustomerCageBean;
    }

    public static String getTypeDisc(BigCustomerCageBean bean) {
        String typeText = UiUtils.getString(R.string.weight_cage_h_cage);
        // A null bean or any type other than 6 or 16 falls back to the weight_cage_h_cage label.
        if (null != bean && bean.getCageType() == 6) {
            typeText = UiUtils.getString(R.string.weight_cage_ft_cage);
        } else if (null != bean && bean.getCageType() == 16) {
            typeText = UiUtils.getString(R.string.weight_cage_hv_cage);
        }
        return typeText;
    }

    public static void clearCache() {
        cageBean = null;
    }

    public static String getRequestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
