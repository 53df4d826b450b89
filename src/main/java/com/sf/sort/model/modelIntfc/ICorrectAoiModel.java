/*
 * Declares the single lookup that turns a courier code into an AOI cell result.
 */
package com.sf.sort.model.modelIntfc;

import com.sf.sort.bean.AoiCorrectBean;

import rx.Observable;

public interface ICorrectAoiModel {

    Observable<AoiCorrectBean> getCellNoForEmpCode(String empCode);
}
