/*
 * Serializable filter bean carrying two lists of task types, one to include and one to exclude;
 * the getters return the stored lists themselves, null until set.
 */
package com.sf.except.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 调查件列表的类型筛选：包含或排除的任务类型
 */
public class InvestBean implements Serializable {
    private List<String> include;
    private List<String> exclude;

    public List<String> getInclude() {
        return include;
    }

    public void setInclude(List<String> include) {
        this.include = include;
    }

    public List<String> getExclude() {
        return exclude;
    }

    public void setExclude(List<String> exclude) {
        this.exclude = exclude;
    }
}
