package com.sf.leafnet.handover.model.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.ICallBack2;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.DT900AddParam;
import com.sf.leafnet.handover.bean.DT900DeleteParam;
import com.sf.leafnet.handover.bean.DT900Param;
import com.sf.leafnet.handover.bean.EmpFvpUploadBean;

import java.util.List;

import rx.Observable;

/**
 * Employee-side operations for advance loading, line and destination checks, and the parameter
 * table. Every call returns an Observable except uploadExpressFvp. That call reports through the
 * given ICallBack2 and returns nothing, so callers cannot chain it like the others.
 */
public interface IEmpComonModel {
    /**
     * 95sdk获取称重路由信息
     * @param waybillEntity
     * @param requestMark
     * @return
     */
    Observable<RlsWaybillBean> acquireWaybillRouteInfo(final WaybillEntity waybillEntity,
                                                       final String requestMark);
    /**
     * 校验线路编码
     * @param lineCode
     * @return
     */
    Observable<Object> checkLineCodeOnline(String lineCode);

    /**
     * 校验目的地网点编码
     * @param destSiteCode
     * @return
     */
    Observable<Object> checkDestCodeOnline(String destSiteCode);

    /**
     * 提前装车申请车次
     * @param taskCode
     * @param lineCode
     * @param destCode
     * @param sealCode
     * @param vehicleCode
     * @return
     */
    Observable<String> queryRequireId(final String taskCode, final String lineCode,
                           final String destCode, final String sealCode,final String vehicleCode);

    /**
     * 根据线路编码查询目的地
     * @param lineCode
     * @return
     */
    Observable<Object> queryDestCodeByLineCode(String lineCode);

    /**
     * 提前装车上传
     * @param taskCode
     * @param lineCode
     * @param nextSiteCode
     * @return
     */
    Observable<Boolean> uploadImplementLoadFvp(final String taskCode, final String lineCode, final String nextSiteCode,
                                    final String vehicleCode, final String handoverCode, final String empCode,
                                    final String extraParam);

    /**
     * 添加到参数表
     * @param paramsList
     * @return
     */
    Observable<Boolean> addParam(final List<DT900AddParam> paramsList);

    /**
     * 删除参数表
     * @param tel
     * @return
     */
    Observable<Boolean> deleteParam(final List<DT900DeleteParam> tel);

    /**
     * Reads parameter entries for one site, alongside addParam and deleteParam on the same table.
     */
    Observable<List<DT900Param>> queryParam(String siteCode);

    /**
     * 员工FVP接口上传车门号
     * **/
    void uploadExpressFvp(final EmpFvpUploadBean fvpUploadBean,final String requestId, final ICallBack2 callBack);
}
