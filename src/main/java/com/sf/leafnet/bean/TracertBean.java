/*
 * Wraps one text line, set at construction and replaceable through the setter; it holds no other
 * state.
 */
package com.sf.leafnet.bean;

/** One line of the network check's output. */
public class TracertBean {

    private String traceContent;

    public TracertBean(String traceContent) {
        this.traceContent = traceContent;
    }

    public String getTraceContent() {
        return traceContent;
    }

    public void setTraceContent(String traceContent) {
        this.traceContent = traceContent;
    }
}
