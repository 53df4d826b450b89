/*
 * Bundles a list of template entries with a system code; the constructor stores both references as
 * given, without copying or checking the list.
 */
package com.elmelix.update.request;

import java.util.List;

public class AllTemplateContentRequest {

    public List<TemplateItemRequest> templateInfoList;

    public String sysCode;

    public AllTemplateContentRequest(List<TemplateItemRequest> templateInfoList, String sysCode) {
        this.templateInfoList = templateInfoList;
        this.sysCode = sysCode;
    }
}
