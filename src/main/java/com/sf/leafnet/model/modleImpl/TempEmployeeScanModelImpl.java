/*
 * Registers a temporary user under a shared account, using credentials taken from a scanned QR
 * code. On subscription, on the io scheduler, the user fields are placed in a JSON body. A header
 * map is then built from the QR code's organisation data and token, plus device identity, app
 * version, current location and locale. The request is posted, and its raw result or a
 * BaseException is forwarded on the Android main thread.
 */
package com.sf.leafnet.model.modleImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.LocaleUtils;
import com.sf.basebiz.utils.LocationUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.bean.QRCodeInfo;
import com.sf.leafnet.model.modelIntfc.ITempEmployeeScanModel;
import com.sf.leafnet.xlog.AppContext;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TempEmployeeScanModelImpl implements ITempEmployeeScanModel {
    @Override
    public Observable<Object> addTempUserInfo(final String shardUserId, final String tmpUserName, final String tmpUserId, final QRCodeInfo qrCodeInfo) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                HashMap<String,Object> params = new HashMap<>();
                params.put("shardUserId",shardUserId);
                params.put("tmpUserName",tmpUserName);
                params.put("tmpUserId",tmpUserId);
                // The body is serialised to JSON here and sent as bytes, which is why the headers
                // below declare JSON content.
                String json = GsonUtil.map2Json(params);
                // Declared as a raw HashMap, so header values of differing types can be stored
                // without casts.
                HashMap headerParams = new HashMap<>();
                // Optional QR fields fall back to an empty string when blank. The deptCode,
                // operateEmpCode, orgCode and cityCode headers are therefore always set to a
                // string.
                headerParams.put("deptCode", StringUtil.isNotBlank(qrCodeInfo.getDeptCode())?qrCodeInfo.getDeptCode():"");
                // Each subscription gets a fresh request id: a random UUID with its four hyphens
                // stripped, which leaves 32 hex characters.
                headerParams.put("requestId", UUID.randomUUID().toString().replaceAll("-",""));
                headerParams.put("appVer", AppInfoUtils.getVersionCode());
                headerParams.put("operateEmpCode",StringUtil.isNotBlank(qrCodeInfo.getEmployeeID())?qrCodeInfo.getEmployeeID():"");
                headerParams.put("orgCode",StringUtil.isNotBlank(qrCodeInfo.getOrgCode())?qrCodeInfo.getOrgCode():"");
                headerParams.put("cityCode",StringUtil.isNotBlank(qrCodeInfo.getCity())?qrCodeInfo.getCity():"");
                // token, nation and region are copied without the blank check, so they carry
                // whatever the QR code holds.
                headerParams.put("token",qrCodeInfo.getToken());
                headerParams.put("deviceId", DeviceUtil.getDevMd5());
                headerParams.put("appVersion", AppInfoUtils.getVersionName());
                headerParams.put("devMod", DeviceUtil.getModelAndSdkInt());
                // LocationUtils is looked up through the application context, and the coordinates
                // are read at the moment the headers are built.
                headerParams.put("longitude", LocationUtils.getInstance(AppContext.getAppContext()).getLongitude());
                headerParams.put("latitude", LocationUtils.getInstance(AppContext.getAppContext()).getLatitude());
                headerParams.put("nation",qrCodeInfo.getNation());
                headerParams.put("region", qrCodeInfo.getRegion());
                headerParams.put("lang", LocaleUtils.getLocale());
                headerParams.put("Accept","application/json");
                headerParams.put("content-type","application/json");
                String url = BuildConfigUtils.getCommonUrl() + "share/addUser";
                // This overload takes the header map and the pre-serialised body explicitly, so
                // only these headers and bytes describe the request. The first argument is passed
                // as null.
                ComRequestManager.sendPostHttpRequest(null,url,headerParams,json.getBytes(),new ICallBack2() {
                    @Override
                    public void onSuccess(int i, Object object) {
                        subscriber.onNext(object);
                    }

                    @Override
                    public void onSuccess(int i, List<ExtraBean> list, Object o) {

                    }

                    @Override
                    public void onFailed(int taskId, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode,errorMsg));
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
