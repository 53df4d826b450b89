/*
 * Declares one Observable call that loads a BuildBagInfo for a given bag number.
 */
package com.sf.leafnet.model.intfc;

import com.sf.basebiz.bean.BuildBagInfo;

import rx.Observable;

/**
 * Describe:重货建包一体机 Model
 */

public interface IWeightingPackageInitModel {
    Observable<BuildBagInfo> onGetBuildBagInfo(String bagNo);
}
