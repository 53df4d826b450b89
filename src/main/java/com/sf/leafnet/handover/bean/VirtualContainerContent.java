/*
 * Read-only pair of a content number and its content type string. With no setters, both are set
 * only by reflection or deserialization.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

/**
 * One content of a virtual container.
 */
public class VirtualContainerContent implements Serializable {

    private String contentNo;
    private String contentType;

    public String getContentNo() {
        return contentNo;
    }

    public String getContentType() {
        return contentType;
    }
}
