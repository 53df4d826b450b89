/*
 * Pairs an index with a list of TemplateContent items and an optional template version.
 */
package com.elmelix.common.bean;

import com.elmelix.lib.cloudprint.bean.TemplateContent;

import java.util.List;

public class CombineDataEntity {

    public int index;
    public List<TemplateContent> templateContents;
    public String tempVersion;

    /**
     * Leaves tempVersion null; use the three-argument constructor when a version is known.
     */
    public CombineDataEntity(int index, List<TemplateContent> templateContents) {
        this.index = index;
        this.templateContents = templateContents;
    }

    public CombineDataEntity(int index, List<TemplateContent> templateContents, String tempVersion) {
        this.index = index;
        this.templateContents = templateContents;
        this.tempVersion = tempVersion;
    }
}
