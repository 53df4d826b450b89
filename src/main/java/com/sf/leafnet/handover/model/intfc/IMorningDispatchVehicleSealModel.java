/*
 * Uploads vehicle seal and unseal actions, both built from the same FPDSealVehicleRequestBean.
 */
package com.sf.leafnet.handover.model.intfc;

import com.sf.leafnet.handover.bean.FPDSealVehicleRequestBean;

import rx.Observable;

public interface IMorningDispatchVehicleSealModel {

    Observable<Object> vehicleSealUpload(final FPDSealVehicleRequestBean requestBean);

    Observable<Object> vehicleUnSealUpload(final FPDSealVehicleRequestBean requestBean);
}
