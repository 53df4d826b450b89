/*
 * Declares querying and confirming a BuildBagInfo, and inherits onQueryRlsByBno from
 * IBaseUnitModel.
 */
package com.sf.leafnet.buildunit.model.intfc;

import com.sf.leafnet.buildunit.bean.BuildBagInfo;

import rx.Observable;

public interface IBuildAffirmUpdateModel extends IBaseUnitModel {
    Observable<BuildBagInfo> queryBuildBagInfo(String bagNo);
    Observable<Boolean> onConfirmBuildUnit(BuildBagInfo bagInfo);
}
