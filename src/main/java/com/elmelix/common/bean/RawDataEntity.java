/*
 * Mutable holder for template type, printer type, image parent path, a command type that defaults
 * to empty, document data as string pairs, a template version and a growing TemplateContent list.
 */
package com.elmelix.common.bean;

import com.elmelix.lib.cloudprint.bean.TemplateContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RawDataEntity {

    public String templateType;
    public String printerType;
    public String imgParentPath;
    public String commandType = "";
    public Map<String, String> documentData;

    public String tempVersion;

    public List<TemplateContent> templateContents = new ArrayList<>();

    /**
     * Appends in order, so repeated calls accumulate groups rather than replace them.
     */
    public void addItemGroup(List<TemplateContent> list) {
        templateContents.addAll(list);
    }

}
