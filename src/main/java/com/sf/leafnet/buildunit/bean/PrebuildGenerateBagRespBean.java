/*
 * Holds the bag codes generated by a prebuild call; the list is null until set and is returned as
 * stored.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

public class PrebuildGenerateBagRespBean {
    private List<String> bagNos; // 生成包编码

    public List<String> getBagNos() {
        return bagNos;
    }

    public void setBagNos(List<String> bagNos) {
        this.bagNos = bagNos;
    }
}
