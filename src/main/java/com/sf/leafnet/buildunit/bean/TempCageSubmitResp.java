/*
 * Counts returned after submitting a temporary cage, covering waybills, bag pieces, pockets and
 * the cage total. All are ints that default to 0. Each is stored as given, and totalNum is not
 * computed from the other three.
 */
package com.sf.leafnet.buildunit.bean;

public class TempCageSubmitResp {
    private int waybillNum; // 预组件中运单的数量
    private int totalNum; // 笼子中总的数量
    private int bagNum; // 预组集包中包件的数量
    private int pocketNum; // 预组件中袋子的数量

    public int getWaybillNum() {
        return waybillNum;
    }

    public void setWaybillNum(int waybillNum) {
        this.waybillNum = waybillNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getPocketNum() {
        return pocketNum;
    }

    public void setPocketNum(int pocketNum) {
        this.pocketNum = pocketNum;
    }

    public int getBagNum() {
        return bagNum;
    }

    public void setBagNum(int bagNum) {
        this.bagNum = bagNum;
    }
}
