/*
 * Backs the same-city shipment grouping screen: it checks whether a scanned waybill is a same-city
 * shipment, uploads the waybill list, maintains a container, and queries a container's status and
 * its waybills. Every request goes through one SameCityShipmentImpl model, is subscribed with a
 * ResultSubscriber and handed to addSubscription, and each callback does nothing when mView is
 * null. Payloads arrive as untyped objects and are converted with GsonUtil.obj2Bean into the
 * matching bean. The waybill number, or the container number and type, is passed back to the view
 * with each result.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.IntraCityShipmentTagBean;
import com.sf.leafnet.handover.bean.QueryIntracityOrdersAppResBean;
import com.sf.leafnet.handover.bean.SameCityWaybillStatusRespBean;
import com.sf.leafnet.handover.bean.SameCityWaybillsRespBean;
import com.sf.leafnet.handover.model.impl.SameCityShipmentImpl;
import com.sf.leafnet.handover.model.intfc.ISameCityShipmentModal;
import com.sf.leafnet.handover.presenter.intfc.SameCityShipmentGroupContract;

public class SameCityShipmentGroupPresenter extends BasePresenter<SameCityShipmentGroupContract.View> implements SameCityShipmentGroupContract.Presenter{

    /**
     * The one model instance that all five requests share; it is created with the presenter.
     */
    private ISameCityShipmentModal sameCityShipmentModal = new SameCityShipmentImpl();

    @Override
    public void checkWaybillIsSameCityShipment(String waybillNo) {
        addSubscription(sameCityShipmentModal.checkWaybillIsSameCityShipment(waybillNo).subscribe(new ResultSubscriber<Object>() {

            @Override
            public void _onSuccess(Object data) {
                if (mView != null) {
                    // An empty reply counts as a failure: the view receives a BaseException with
                    // the vehicle_fail text and false, so the waybill is treated as not same-city.
                    if (data == null) {
                        mView.onCheckWaybillResult(new BaseException("", UiUtils.getString(R.string.vehicle_fail)),false,waybillNo);
                    } else {
                        IntraCityShipmentTagBean shipmentBean = GsonUtil.obj2Bean(data, IntraCityShipmentTagBean.class);
                        // Only the tag "0" means not same-city; any other value, including a null
                        // tag, reports true. For example, tag "1" gives onCheckWaybillResult(null,
                        // true, waybillNo), and "0" gives (null, false, waybillNo).
                        if (TextUtils.equals(shipmentBean.getIntracityWaybillTag(),"0")) {
                            mView.onCheckWaybillResult(null, false, waybillNo);
                        } else {
                            mView.onCheckWaybillResult(null, true, waybillNo);
                        }
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null) {
                    mView.onCheckWaybillResult(e,false,waybillNo);
                }
            }
        }));
    }

    @Override
    public void uploadWaybillList() {
        addSubscription(sameCityShipmentModal.uploadWaybillList().subscribe(new ResultSubscriber<Object>() {

            @Override
            public void _onSuccess(Object data) {
                if (mView != null) {
                    // A null reply is turned into a commit failure with the handover_commit_faile
                    // text, so on success the view never gets a null exception together with a
                    // null bean.
                    if (data == null) {
                        mView.onUploadWaybillListResult(new BaseException("",UiUtils.getString(R.string.handover_commit_faile)),null);
                    } else {
                        QueryIntracityOrdersAppResBean bean = GsonUtil.obj2Bean(data, QueryIntracityOrdersAppResBean.class);
                        mView.onUploadWaybillListResult(null,bean);
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null) {
                    mView.onUploadWaybillListResult(e,null);
                }
            }
        }));
    }

    @Override
    public void maintainIntracityContainer(String containerNo,String type) {
        addSubscription(sameCityShipmentModal.maintainIntracityContainer(containerNo,type).subscribe(new ResultSubscriber<Object>() {

            @Override
            public void _onSuccess(Object data) {
                if (mView != null) {
                    // Success requires the payload to be a Boolean that is true. Null or false
                    // both produce a BaseException with the same_city_query_fail text, and
                    // containerNo and type are passed back either way.
                    if (data != null && (boolean)data) {
                        mView.maintainContainerResult(null,containerNo,type);
                    } else {
                        mView.maintainContainerResult(new BaseException("",UiUtils.getString(R.string.same_city_query_fail)),containerNo,type);
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null) {
                    mView.maintainContainerResult(e,containerNo,type);
                }
            }
        }));
    }

    @Override
    public void queryIntracityContainerStatus(String containerNo,String type) {
        addSubscription(sameCityShipmentModal.queryIntracityContainerStatus().subscribe(new ResultSubscriber<Object>() {

            @Override
            public void _onSuccess(Object data) {
                if (mView != null) {
                    // A null reply becomes a same_city_query_fail error; otherwise only the status
                    // field of SameCityWaybillStatusRespBean is forwarded, not the whole bean.
                    if (data == null) {
                        mView.queryContainerStatusResult(new BaseException("",UiUtils.getString(R.string.same_city_query_fail)),null,containerNo,type);
                    } else {
                        SameCityWaybillStatusRespBean bean = GsonUtil.obj2Bean(data, SameCityWaybillStatusRespBean.class);
                        mView.queryContainerStatusResult(null,bean.getStatus(),containerNo,type);
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null) {
                    mView.queryContainerStatusResult(e,null,containerNo,type);
                }
            }
        }));
    }

    @Override
    public void queryIntracityContainerWbs(String containerNo, String type) {
        addSubscription(sameCityShipmentModal.queryIntracityContainerWbs().subscribe(new ResultSubscriber<Object>() {

            @Override
            public void _onSuccess(Object data) {
                if (mView != null) {
                    // Unlike the status query, an empty reply is not an error here: the view gets
                    // null for both the exception and the bean, and it must tell that apart from a
                    // failed request.
                    if (data != null) {
                        SameCityWaybillsRespBean bean = GsonUtil.obj2Bean(data,SameCityWaybillsRespBean.class);
                        mView.queryContainerWbsResult(null, bean, containerNo, type);
                    } else {
                        mView.queryContainerWbsResult(null,null,containerNo,type);
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null) {
                    mView.queryContainerWbsResult(e,null,containerNo,type);
                }
            }
        }));
    }
}
