package com.sf.except.model;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.except.bean.QueryHospitalListNumResp;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import io.reactivex.Observable;

/**
 * desc：首页数据
 */
public interface IExceptHomeModel {



    /***
     * 查询滞留件列表 数量
     */
    Observable<QueryHospitalListNumResp> getExceptHandleCount();

    
    /***
     * 根据运单rls查询路由
     */
    Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity waybillEntity);
}
