/*
 * Wraps the frozen-goods operator piecework records in one object. The package-visible list is
 * stored and returned as the same reference.
 */
package com.sf.leafnet.bean;

import com.sf.basebiz.bean.ColdtrayEmpCodeBean;

import java.util.List;

/**
 * 冻品作业员计件信息
 */
public class ColdtrayEmpWrappedBean {
    //结果集合
    List<ColdtrayEmpCodeBean> taskEmpInfoList;

    public List<ColdtrayEmpCodeBean> getTaskEmpInfoList() {
        return taskEmpInfoList;
    }

    public void setTaskEmpInfoList(List<ColdtrayEmpCodeBean> taskEmpInfoList) {
        this.taskEmpInfoList = taskEmpInfoList;
    }
}
