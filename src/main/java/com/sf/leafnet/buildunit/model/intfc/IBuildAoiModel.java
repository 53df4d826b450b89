/*
 * Declares the Observable-based operations for aoi bag building: looking up codes, creating and
 * scrolling bags, binding and exchanging bag numbers, deleting from a bag, committing results and
 * querying bag info.
 */
package com.sf.leafnet.buildunit.model.intfc;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.leafnet.buildunit.bean.BuildAoiBagBean;
import com.sf.leafnet.buildunit.bean.GetAoiCollectorCode;
import com.sf.leafnet.buildunit.bean.PackageListBean;
import com.sf.leafnet.buildunit.bean.WaybillInfo;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.List;

import rx.Observable;

public interface IBuildAoiModel {

    Observable<AoiBean> aoiEmpCode(String packageNo);

    Observable<Boolean> addBuildBag(String bagNo, String aoi, String packageNo, PackageListBean packageList,
                                    List<String> packageNoList, String collector);

    Observable<BuildAoiBagBean> scrollBuildBag(String code, String siteCode);

    Observable<Boolean> bindPackageNo(String packageNo, String bagNo);

    Observable<Boolean> deleteInBag(String waybillNo, String bagNo, List<String> packageNo);

    Observable<Boolean> changeBagNo(String oldBagNo, String newBagNo);

    Observable<PackageListBean> commitAoiResult(String batchNo, String collectorCode, String waybillNo, String bagNo, List<WaybillInfo> waybillInfoList);

    /**
     * Emits a String, unlike addBuildBag, which emits a Boolean for a similar set of package
     * arguments.
     */
    Observable<String> createBagInfo(String waybillNo, String scanCode, String packageNo, PackageListBean packageList, List<String> waybill, String aoiScope);

    /**
     * Takes only the WaybillEntity, unlike the two-argument version in IBaseUnitModel, so no
     * separate waybill number is passed.
     */
    Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity rlsBean);

    /**
     * BuildBagInfo here is the com.sf.basebiz.bean type, not the buildunit.bean type of the same
     * name used by IBuildAffirmUpdateModel.
     */
    Observable<BuildBagInfo> queryBagInfo(String bagNo);

    Observable<GetAoiCollectorCode> queryEmpCodeResult(String code);
}
