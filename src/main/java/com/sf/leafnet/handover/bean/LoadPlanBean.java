/*
 * Pairs a destination code with a route and a load plan string in a serializable bean.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

public class LoadPlanBean implements Serializable {

        /**
         * destCode and loadPlan are public, so code can read or write them directly as well as
         * through the accessors. route can only be reached through its getter and setter.
         */
        public String destCode;
        private String route;
        public String loadPlan;

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getLoadPlan() {
        return loadPlan;
    }

    public void setLoadPlan(String loadPlan) {
        this.loadPlan = loadPlan;
    }
}
