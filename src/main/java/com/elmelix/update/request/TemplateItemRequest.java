/*
 * Describes one template entry by code, type, version and version type.
 */
package com.elmelix.update.request;

public class TemplateItemRequest {

    public String version;

    public String templateCode;

    public String templateType;

    public String templateVersionType;
}
