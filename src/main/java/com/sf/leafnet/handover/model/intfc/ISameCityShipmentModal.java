/*
 * Declares same-city container calls. They check a waybill, read container status and contents,
 * load groups overall or by waybill, add a waybill to a container and upload waybills. Every
 * result is an Observable of Object.
 */
package com.sf.leafnet.handover.model.intfc;

import rx.Observable;

public interface ISameCityShipmentModal {
    /**
     *  查询同城集包状态
     */
    Observable<Object> queryIntracityContainerStatus();
    /**
     * 校验运单是否同城件
     */
    Observable<Object> checkWaybillIsSameCityShipment(String trackingNum);

    /**
     * 加载同城集包
     */
    Observable<Object> loadIntraCityGroup();

    /**
     * 根据运单得到集包名称
     */
    Observable<Object> loadGroupByWaybill(String trackingNum);
    /**
     * 查询同城集包内运单
     */
    Observable<Object> queryIntracityContainerWbs();
    /**
     * 集包加包
     */
    Observable<Object> maintainIntracityContainer(String containerCode,String trackingNum);

    /**
     * 上传运单号
     */
    Observable<Object> uploadWaybillList();
}
