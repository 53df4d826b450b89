/*
 * Holds a tag code with a count and an optional time; equality and hash depend on the tag code
 * alone, so list lookups find an entry by code whatever its count.
 */
package com.sf.except.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class TagShowBean implements Serializable {

    private String tagCode;

    private int num;
    /**
     * Boxed Long, so it stays null until set, and unboxing it while unset throws
     * NullPointerException.
     */
    private Long time;

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public TagShowBean(String tagCode) {
        this.tagCode = tagCode;
    }


    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TagShowBean) {
            return TextUtils.equals(((TagShowBean) obj).getTagCode(), tagCode);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (tagCode == null ? 0 : tagCode.hashCode());
        return result;
    }

}
