/*
 * Presenter for the carpool report screen: it submits a new carpool request over the handover
 * Retrofit service and, through the carpool detail model, cancels a carpool or fetches a line's
 * load rate. Each network result reaches the view only while the view is set and its activity is
 * not finishing, so callbacks that arrive after the screen closes are dropped. Creation turns the
 * request bean into a map of raw JSON values before posting it, and reports both success and
 * failure through one callback whose second argument carries the error.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.CarPoolReportBean;
import com.sf.leafnet.handover.bean.CarpoolReportResultBean;
import com.sf.leafnet.handover.model.impl.CarPoolDetailImpl;
import com.sf.leafnet.handover.model.intfc.ICarPoolDetailModel;
import com.sf.leafnet.handover.presenter.intfc.CarPoolReportConstract;
import com.sf.leafnet.handover.util.HandoverUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CarPoolReportPresenter extends BasePresenter<CarPoolReportConstract.View> implements CarPoolReportConstract.Presenter {

    /**
     * Serves the cancel and load-rate queries; it is built once in the constructor and never
     * replaced.
     */
    private final ICarPoolDetailModel mModel;

    public CarPoolReportPresenter(){
        mModel = new CarPoolDetailImpl();
    }

    @Override
    public void createCarPool(CarPoolReportBean bean) {
        // Keeps each top-level value as a raw JsonElement instead of letting Gson convert numbers etc.
        Gson gson = new GsonBuilder().registerTypeAdapter(HashMap.class, new JsonDeserializer<HashMap>() {
            @Override
            public HashMap<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                HashMap<String, Object> treeMap = new HashMap<>();
                // Throws if the bean serialises to anything other than a JSON object.
                JsonObject jsonObject = json.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                for (Map.Entry<String, JsonElement> entry : entrySet) {
                    treeMap.put(entry.getKey(), entry.getValue());
                }
                return treeMap;
            }
        }).create();

        String url = HandoverUtils.getRequestURL();

        // The service is looked up from RetrofitManager for the current handover URL on every
        // submission rather than held by the presenter.
        HandoverNetworkService t = RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, url);
        String json = GsonUtil.bean2Json(bean);
        // The bean to JSON string to map round trip turns the bean's fields into the top-level
        // keys of the request body.
        Map data = gson.fromJson(json, HashMap.class);

        t.createCarPool(data)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> carpoolReportResultBeanHttpResult2TBean) {
                        // The cast assumes every view of this presenter is a BaseActivity; any
                        // other view type throws here.
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // The payload arrives untyped, so it is re-read as
                        // CarpoolReportResultBean; a missing response or payload yields null.
                        Object carPoolId = carpoolReportResultBeanHttpResult2TBean == null || carpoolReportResultBeanHttpResult2TBean.getObj() == null ? null : GsonUtil.obj2Bean(carpoolReportResultBeanHttpResult2TBean.getObj(),CarpoolReportResultBean.class);
                        // A null error marks success even when the result itself is null.
                        mView.onReportResult((CarpoolReportResultBean) carPoolId, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // The service error is replaced with a fixed localized failure message, so
                        // the view never sees the server's own text.
                        mView.onReportResult(null, new BaseException("", UiUtils.getString(R.string.car_pool_submit_fail_tip)));
                    }
                });
    }


    @Override
    public void cancelCarPool(String carPoolId) {
        addSubscription(mModel.cancelCarPool(carPoolId).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object mapData) {
                if(mView == null || ((BaseActivity) mView).isFinishing()){
                    return;
                }
                // The model's success value must be a Boolean, or this cast throws.
                mView.onCancelCarPoolSucc((Boolean) mapData);
            }

            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((BaseActivity) mView).isFinishing()){
                    return;
                }
                mView.onCancelCarPoolFail(e);
            }
        }));
    }

    @Override
    public void queryLineLoadRate(String lineCode) {
        addSubscription(mModel.queryLineLoadRate(lineCode).subscribe(new ResultSubscriber<String>() {
            @Override
            public void _onSuccess(String result) {
                if(mView == null || ((BaseActivity) mView).isFinishing()){
                    return;
                }
                mView.onQueryLineLoadRateResult(result,null);

            }

            @Override
            public void _onError(BaseException e) {
                if(mView == null || ((BaseActivity) mView).isFinishing()){
                    return;
                }
                // Failure gives an empty rate with a non-null exception holding empty text, so the
                // view must test the second argument, not the string.
                mView.onQueryLineLoadRateResult("",new BaseException("",""));
            }
        }));
    }

}
