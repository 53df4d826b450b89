/*
 * Serializable goods entry with id, name, count and unit strings. toDesc turns name, count and
 * unit into one line of label text, and toString dumps all four for logs.
 */
package com.sf.leafnet.print.template.bean;

import java.io.Serializable;

/**
 * 托寄物：名称、数量与单位
 */
public class MailingBean implements Serializable {

    private String id;
    private String name;
    private String count;
    private String unit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 面单上的托寄物文字，如 "文件 2件"；无数量时只有名称。
     */
    public String toDesc() {
        // A null name becomes empty, so the result is never null.
        String desc = name == null ? "" : name;
        // Count and unit are added only for a non-empty count, and a null unit is left out. For
        // example, name "Box", count "3" and unit null give "Box 3", while a null name with count
        // "3" gives " 3".
        if (count != null && !count.isEmpty()) {
            desc += " " + count + (unit == null ? "" : unit);
        }
        return desc;
    }

    @Override
    public String toString() {
        return "MailingBean{id='" + id + "', name='" + name + "', count='" + count + "', unit='" + unit + "'}";
    }
}
