/*
 * Response of the app task upload: how a sorting bag is to be handled, plus virtual container
 * contents.
 */
package com.sf.leafnet.handover.bean;

import java.util.List;

public class UploadOMCSTaskAppRes {
    //分拣袋处理类型
    public static final String OMCS_NOT_OPEN_BAG = "1";
    /**
     * Read through getBagDisassemblyType, which turns null into "", so callers checking it against
     * OMCS_NOT_OPEN_BAG always get a non-null String.
     */
    private String bagDisassemblyType;
    private List<VirtualContainerContent> vcContentList;

    public String getBagDisassemblyType() {
        return bagDisassemblyType ==null?"":bagDisassemblyType;
    }

    public void setBagDisassemblyType(String bagDisassemblyType) {
        this.bagDisassemblyType = bagDisassemblyType;
    }

    @Override
    public String toString() {
        // Prints only bagDisassemblyType as stored, possibly null; vcContentList is left out.
        return "UploadOMCSTaskAppRes{" +
                "bagDisassemblyType='" + bagDisassemblyType + '\'' +
                '}';
    }

    public List<VirtualContainerContent> getVcContentList() {
        return vcContentList;
    }

    public void setVcContentList(List<VirtualContainerContent> vcContentList) {
        this.vcContentList = vcContentList;
    }
}
