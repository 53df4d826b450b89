package com.sf.leafnet.bean;

/**
 * A task offered for selection by its name.
 */
public class TaskBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
