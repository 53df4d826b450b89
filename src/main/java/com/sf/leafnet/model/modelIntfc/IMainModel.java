/*
 * Declares the main screen's data calls in two styles. Some return RxJava Observables. Others push
 * their results into an ICallBack2 and return nothing, so callers must handle both patterns when
 * wiring this model.
 */
package com.sf.leafnet.model.modelIntfc;

import com.sf.basebiz.bean.NsCfgResBean;
import com.sf.basebiz.net.ICallBack2;
import com.sf.leafnet.bean.EntranceSeqBean;
import com.sf.leafnet.bean.OpsUpdateBean;

import java.util.List;

import rx.Observable;

public interface IMainModel {
    Observable<Object> uploadLocation();
    Observable<OpsUpdateBean> queryOpsUpgrade();
    void uploadIconSeqs(String inputData, String deptCode, ICallBack2 iCallBack2);
    Observable<EntranceSeqBean> checkIconSeqs();
    Observable<Object> emergUnLeafnetlockInfo();
    void requestCGDeptList(String key, int pageIndex, int pageSize, ICallBack2 iCallBack2);
    void requestSortScheduleTableV1(ICallBack2 iCallBack2);

    void requestSameCityTableV1(ICallBack2 iCallBack2);

    void requestSameCityNewModelTable(ICallBack2 iCallBack2);

    /**
     * Unlike the other callback methods here, this one takes the callback before its String
     * version argument, so argument order needs care at call sites.
     */
    void requestSpecialBuildUnitTable(ICallBack2 iCallBack2, String tableVersion);

    void requestCMSDeptList(String deptCode, ICallBack2 iCallBack2);

    void requestSFSiteTable(String deptCode, ICallBack2 iCallBack2);

    void requestBasicsConfigTable(
            String tableCode, String versionCode, String version,
            int localSize, ICallBack2 iCallBack2);

    Observable<List<NsCfgResBean>> queryAllNsCfg();
}
