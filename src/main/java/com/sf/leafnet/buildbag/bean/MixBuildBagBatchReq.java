/*
 * A request carrying a list of bag ids; the list is stored and returned as the same reference.
 */
package com.sf.leafnet.buildbag.bean;

import java.util.List;

public class MixBuildBagBatchReq {

    private List<String> bagIdList;

    public List<String> getBagIdList() {
        return bagIdList;
    }

    public void setBagIdList(List<String> bagIdList) {
        this.bagIdList = bagIdList;
    }

}
