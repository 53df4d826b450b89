/*
 * Groups four presenter interfaces that share one view type with bind success and failure
 * callbacks, and supplies a shared ICallBack2 adapter. The adapter holds the view only through a
 * WeakReference and drops results once the view is gone. It routes a request's success value to
 * either onBindComplete on the recycle-box activity or onBindSuccess, and it turns failures into
 * onBindFail with the error message.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ICallBack2;
import com.sf.leafnet.view.ColdRecycleBoxActivity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public interface ColdTransportContract {

     interface ColdTransportationView extends MvpIView {
        void onBindSuccess();
        void onBindFail(String msg);
    }

    /**
     * 装车
     */
    interface IColdBindVehicleAndBoxP extends MvpIPresenter<ColdTransportationView> {
        void bindWaybillAndCar(String waybillNo,String carNo);
    }
    /**
     * 回收单
     */
    interface IColdWaybillHandoverP extends MvpIPresenter<ColdTransportationView> {
        void waybillHandover(String waybillNo);
    }
    /**
     * 绑定单号与箱码
     */
    interface IBindWaybillAndBoxP extends MvpIPresenter<ColdTransportationView> {
        void bindWaybillAndBox(String waybillNo,String boxNo);
    }

    /**
     * 回收箱码
     */
    interface IColdRecyclingBoxP extends MvpIPresenter<ColdTransportationView> {
        void recycleBox(List<String> boxNo);
    }
    class requestCallBack implements ICallBack2 {
        /**
         * A weak reference does not keep the view from being garbage collected, so its referent
         * may be cleared before a request finishes; each callback checks for that.
         */
        private WeakReference<ColdTransportationView> mCallBackHolder;
        public requestCallBack(ColdTransportationView view){
            mCallBackHolder = new WeakReference<ColdTransportationView>(view);
        }
        /**
         * Picks between two view callbacks based on the type and size of the returned value.
         */
        @Override
        public void onSuccess(int reqCode, Object value) {
            Log.d("OldNetLog", value.toString());
            // Results that arrive after the view has been collected are dropped silently.
            if (mCallBackHolder == null || mCallBackHolder.get() == null ) {
                return;
            }
            // Only a non-empty ArrayList is routed to onBindComplete; an empty list or any other
            // value falls through to onBindSuccess.
            if (value instanceof ArrayList) {
                ArrayList arrayObj = ((ArrayList) value);
                if(arrayObj.size() != 0){
                    // The cast assumes the view is a ColdRecycleBoxActivity. For any other view,
                    // the ClassCastException is caught and logged, and the call ends in
                    // onBindSuccess. For example, a two-element list sent to that activity reaches
                    // onBindComplete and returns, while the same list sent to another view ends in
                    // onBindSuccess.
                    try {
                        ((ColdRecycleBoxActivity)mCallBackHolder.get()).onBindComplete(arrayObj);
                        return;
                    }catch (Exception e){
                        Log.e("OldNetLog", "exception: "+e);
                    }
                }
            }
            mCallBackHolder.get().onBindSuccess();
        }

        @Override
        public void onSuccess(int reqCode, List<ExtraBean> extrasList, Object value) {

        }

        /**
         * Only errMsg reaches the view; reqCode and errCode are not forwarded.
         */
        @Override
        public void onFailed(int reqCode, String errCode, String errMsg) {
            if (mCallBackHolder == null || mCallBackHolder.get() == null ) {
                return;
            }
            mCallBackHolder.get().onBindFail(errMsg);
        }
    }
}
