/*
 * Declares the department grid configuration query and two print calls: one takes text with a grid
 * code, the other a raw parameter List.
 */
package com.sf.leafnet.model.modelIntfc;

import com.sf.leafnet.bean.GridInfoRespBean;

import java.util.List;

import rx.Observable;

/**
 * 网格设置数据层
 */
public interface IGridSettingModel {
    Observable<List<GridInfoRespBean>> queryDeptGridConfig();
    Observable<Boolean> printGridConfig(String printText, String gridCode);
    Observable<Boolean> printGridConfigNew(List printPars);
}
