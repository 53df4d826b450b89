package com.sf.except.model;

import com.sf.except.bean.ExceptionListResp;
import com.sf.except.bean.PageBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * class description：意外件上报列表
 */
public interface IExceptReportListModel {

    /***
     * 根据地区，分页查询意外件列表
     * @param pageNo 分页 当前页码
     * @param flag 拦截状态，1为待拦截，2为已拦截，,3为拦截失败 5为已处理
     */
    Observable<ExceptionListResp> getExceptReportListByPage(PageBean pageBean, int flag, String exceptType,int pageNo, List<String> typeIdsParam);
}
