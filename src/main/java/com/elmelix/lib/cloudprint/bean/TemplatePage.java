package com.elmelix.lib.cloudprint.bean;

/**
 * Label page of a template: size in template units and the command settings of the whole page.
 */
public class TemplatePage {

    private int width;
    private int height;
    /**
     * 模板命令级别 0 为基础标签， 1 为增强卷标模式
     */
    private int cmdLvel;
    /**
     * 1: the other parts of a multi-part template are printed on the master part's page.
     */
    public int isOnePage;
    /**
     * Copied onto each item by TemplateContent.setImageEndFlag; 0 lets images go to the tail.
     */
    public int notImageEnd;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getCmdLvel() {
        return cmdLvel;
    }

    public void setCmdLvel(int cmdLvel) {
        this.cmdLvel = cmdLvel;
    }
}
