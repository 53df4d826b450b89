package com.sf.leafnet.model.intfc;

import rx.Observable;

/**
 * 到达/装车 Model
 */

public interface ColdNakeBagLoadModel {

    /**
     * 查询目的网点码
     * @param destCode  目的网点码
     * @return
     */
    Observable<Object> queryDestCodeByLineCode(String destCode);

}
