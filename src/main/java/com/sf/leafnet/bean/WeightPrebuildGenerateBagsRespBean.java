/*
 * Holds the list of generated bag numbers, which stays null until setBagNos is called.
 */
package com.sf.leafnet.bean;

import java.util.List;

/**
 * 功能描述: 生成包响应实体。
 */

public class WeightPrebuildGenerateBagsRespBean {
    private List<String> bagNos;

    public List<String> getBagNos() {
        return bagNos;
    }

    public void setBagNos(List<String> bagNos) {
        this.bagNos = bagNos;
    }
}
