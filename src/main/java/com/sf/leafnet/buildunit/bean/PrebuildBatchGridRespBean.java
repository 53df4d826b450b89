/*
 * Reply listing the bag numbers that failed; the list is stored by reference and is null until
 * set.
 */
package com.sf.leafnet.buildunit.bean;

import java.util.List;

/**
 * 分拣格批量建包结果: 建包失败的包号
 */
public class PrebuildBatchGridRespBean {
    private List<String> failBagNoList;

    public List<String> getFailBagNoList() {
        return failBagNoList;
    }

    public void setFailBagNoList(List<String> failBagNoList) {
        this.failBagNoList = failBagNoList;
    }
}
