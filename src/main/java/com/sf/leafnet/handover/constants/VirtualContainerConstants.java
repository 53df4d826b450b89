/*
 * String codes for virtual containers: content types for bag and waybill, a load flag, and four
 * task types. Because they are Strings, callers compare them with equals.
 */
package com.sf.leafnet.handover.constants;

/**
 * 虚拟容器常量
 */
public class VirtualContainerConstants {

    /**
     * 虚拟容器 货物类型常量（1：内件、2：封条、3：网点篮、4：运单）
     */
    public static final String VIRTUAL_CONTAINER_CONTENT_TYPE_BAG = "1";
    public static final String VIRTUAL_CONTAINER_CONTENT_TYPE_WAYBILL = "4";
    /**
     * 虚拟容器 装车标记
     */
    public static final String VIRTUAL_CONTAINER_LOAD_FLAG_NO = "2";
    /**
     * In the load flag, yes is "1" and no is "2", not "0".
     */
    public static final String VIRTUAL_CONTAINER_LOAD_FLAG_YES = "1";
    /**
     * 虚拟容器 任务类型（1：dds支线、2：OMCS卸车装车、3：大网支线、4：新装车）
     */
    public static final String VIRTUAL_CONTAINER_TASKTYPE_DDS = "1";
    /**
     * Task types "1" to "4" follow the Javadoc list above in order.
     */
    public static final String VIRTUAL_CONTAINER_TASKTYPE_OMCS = "2";
    public static final String VIRTUAL_CONTAINER_TASKTYPE_BIG_NET = "3";
    public static final String VIRTUAL_CONTAINER_TASKTYPE_LOADNEW = "4";

}
