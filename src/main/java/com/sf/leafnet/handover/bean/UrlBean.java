/*
 * Pairs an index string with a url string, both set at construction.
 */
package com.sf.leafnet.handover.bean;

public class UrlBean {
    private String index;
    private String url;

    public UrlBean(String index, String url) {
        this.index = index;
        this.url = url;
    }
}
