/*
 * Holds one network call's phase start times and measured durations in milliseconds, plus its url
 * and msgId. Each set*Cost method subtracts its matching start field from
 * System.currentTimeMillis(), so that start field must hold a currentTimeMillis value first.
 */
package com.sf.monitor.entity;

public class RequestCostBean {

    public long callStart;
    public long dnsStart;
    public long connectStart;
    public long secureConnectStart;
    public long requestHeadersStart;
    public long requestBodyStart;
    public long responseHeadersStart;
    public long responseBodyStart;

    /**
     * Durations, written only by the matching setter below.
     */
    public long callCost;
    public long dnsCost;
    public long connectCost;
    public long secureConnectCost;
    public long requestHeadersCost;
    public long requestBodyCost;
    public long responseHeadersCost;
    public long responseBodyCost;
    public String url;
    public String msgId;

    /**
     * Example: callStart 1000 and the clock at 1250 gives callCost 250. A start field still at 0
     * yields the whole epoch time instead of a duration.
     */
    public void setCallCost() {
        this.callCost = System.currentTimeMillis() - callStart;
    }

    public void setDnsCost() {
        this.dnsCost = System.currentTimeMillis() - dnsStart;
    }

    public void setConnectCost() {
        this.connectCost = System.currentTimeMillis() - connectStart;
    }

    public void setSecureConnectCost()
    {
        this.secureConnectCost = System.currentTimeMillis() - secureConnectStart;
    }

    public void setRequestHeadersCost()
    {
        this.requestHeadersCost = System.currentTimeMillis() - requestHeadersStart;
    }

    public void setRequestBodyCost()
    {
        this.requestBodyCost = System.currentTimeMillis() - requestBodyStart;
    }

    public void setResponseHeadersCost()
    {
        this.responseHeadersCost = System.currentTimeMillis() - responseHeadersStart;
    }

    public void setResponseBodyCost()
    {
        this.responseBodyCost = System.currentTimeMillis() - responseBodyStart;
    }


}
