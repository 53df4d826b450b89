/*
 * Holds one print template, made of page settings, its items and two string attributes, and can
 * copy the page's notImageEnd value onto every item.
 */
package com.elmelix.lib.cloudprint.bean;

import java.util.List;

public class TemplateContent {

    private TemplatePage page;
    private List<TemplateItem> items;
    private String area;
    private String templateType;


    public TemplatePage getPage() {
        return page;
    }

    public void setPage(TemplatePage page) {
        this.page = page;
    }

    public List<TemplateItem> getItems() {
        return items;
    }

    public void setItems(List<TemplateItem> items) {
        this.items = items;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    /**
     * Call after page and items are set: with items non-null, a null page throws
     * NullPointerException, and with items null nothing happens. Each item's flag is overwritten,
     * so a page value of 1 makes every item's shouldAppendImageTail return false.
     */
    public void setImageEndFlag(){
        if(items!=null){
            for (TemplateItem item : items) {
                item.notImageEnd = page.notImageEnd;
            }
        }
    }
}
