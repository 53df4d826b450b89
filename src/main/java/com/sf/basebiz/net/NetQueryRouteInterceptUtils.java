/*
 * Sends a route-and-intercept query for one scanned waybill and turns the server reply into an
 * RlsWaybillBean that is handed to an RlsCallBack. Both query methods reset shared static state,
 * build a parameter map from QueryRlsInterceptParamAttributeUtils and the entity, post it through
 * ComRequestManager, and on any reply clear the per-request parameters before parsing. A parsed
 * reply goes through rebuildAndSetRlsBean: interceptFilter removes duplicate intercepts, a handler
 * is picked by mark and fills the bean from the intercept list and route info, and setResult adds
 * defaults and calls the callback. Shared state sits in static helpers such as InterceptCacheUtils
 * and EmpLandUtils and in this singleton's errorMsg. getHeavyCargoRouteSortInfo builds beans for a
 * batch reply without any callback.
 */
package com.sf.basebiz.net;

import android.text.TextUtils;

import com.sf.basebiz.bean.AwsmWantInfo;
import com.sf.basebiz.bean.ClientVoiceInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.InterceptInfo;
import com.sf.basebiz.bean.IntracityRouteInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.RouteInterceptAndOperate;
import com.sf.basebiz.bean.RouteInterceptInfo;
import com.sf.basebiz.bean.RouteInterceptReq;
import com.sf.basebiz.bean.SameCityNewModeBean;
import com.sf.basebiz.bean.SameCityReasonBean;
import com.sf.basebiz.bean.SameCitySortBean;
import com.sf.basebiz.bean.UnloadHeavyCargoResp;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.bean.WaybillRouteInfo;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BigCustomerNotBspOrderInterceptUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CityDeliveryInterceptUtils;
import com.sf.basebiz.utils.ClientVoiceUtils;
import com.sf.basebiz.utils.ColdNakeBagVehicleUtils;
import com.sf.basebiz.utils.CourierMatchUtils;
import com.sf.basebiz.utils.CustomsDTypeInterceptUtils;
import com.sf.basebiz.utils.DoubleDeliveryUtils;
import com.sf.basebiz.utils.FragileLabelInterceptUtils;
import com.sf.basebiz.utils.FreshShipmentInterceptUtils;
import com.sf.basebiz.utils.HeavyCargoWoodenInterceptUtils;
import com.sf.basebiz.utils.IntraCityShipmentInterceptUtils;
import com.sf.basebiz.utils.MixHeavyFlagInterceptUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.SfRedemptionInterceptUtils;
import com.sf.basebiz.utils.SonMotherUtils;
import com.sf.basebiz.utils.WayBillInterceptUtils;
import com.sf.basebiz.utils.WaybillUnusualUtils;
import com.sf.basebiz.utils.WowWhiteGlovesInterceptUtils;
import com.sf.basebiz.utils.interceptsupplement.EmpLandUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptCacheUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptExtendTypeUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptFromServiceUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NetQueryRouteInterceptUtils {
    /**
     * Keys of the request parameter map that are written from more than one place.
     * initInterceptParams, setSceneFlagByMark and setExtendType all fill the same map, so a shared
     * key lets a later step overwrite an earlier one.
     */
    private static final String DEST_CODE_TAG = "containerDestCode";
    private static final String DEST_EMP_TAG = "destEmpCode";
    private static final String EXTEND_TYPE = "specialMask";
    private static final String HK_SHELF_NO = "shelfNo";
    private static final String LIGHT_COEFFICIENT = "lightCoefficient";
    private static final String SCENE_FLAG = "sceneflag";
    private static final String VEHICLE_LINE_TYPE = "vehicleLineType";
    private static final String VEHICLE_TASK_INFO = "loadTaskInfo";
    private static final String VEHICLE_TYPE = "vehicleType";
    private static final String VOLUME_TAG = "volume";
    private static final String WEIGHT_REAL = "realWeight";
    private static final String WEIGHT_TAG = "weight";
    /**
     * Single shared instance. getInstance creates it lazily under the class lock, so concurrent
     * first calls still yield one object.
     */
    private static NetQueryRouteInterceptUtils install;

    private NetQueryRouteInterceptUtils() {
    }

    /**
     * Returns the one shared instance. errorMsg therefore lives on this object and is seen by
     * every caller, not only by the caller that started a query.
     */
    public static synchronized NetQueryRouteInterceptUtils getInstance() {
        if (install == null) {
            install = new NetQueryRouteInterceptUtils();
        }
        return install;
    }

    /**
     * Returns the message of the last failed query, or null. The value is only meaningful after
     * the callback for the current query has run, because each query start resets it to null.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Message of the last failure. It is cleared when either query starts, and set by onFailed in
     * both queries and by the parse-failure branch of the private rebuildAndSetRlsBean. The public
     * five-argument rebuildAndSetRlsBean does not touch it.
     */
    private String errorMsg;

    /**
     * 查询路由拦截信息
     */
    public void onQueryRouteIntercept(WaybillEntity numberBean, String mark
            , int flag, NetQueryRlsUtils.RlsCallBack netCallBack) {
        // Shared state is reset before the request is built, so nothing left from the previous
        // waybill leaks into this one. Mother info, remote-landing entries and the cached detail
        // list are all refilled later by interceptFilter from this reply.
        setErrorMsg(null);
        SonMotherUtils.setMotherInfo(null);
        //清空异地voc拦截消息列表
        EmpLandUtils.INSTANCE.clearEmpLandList();
        // The cached detail list must be empty before the reply arrives, because setResult reads
        // it to choose the large-transfer config and to attach beanList.
        InterceptCacheUtils.clearList();
        // The map is built from values other code stored earlier in
        // QueryRlsInterceptParamAttributeUtils, so callers must set the container destination,
        // weights and similar values before calling this method.
        HashMap<String, Object> paramsMap = initInterceptParams(numberBean, mark);
        // Posts to the intercept service base URL from BuildConfigUtils. The result reaches
        // netCallBack only through rebuildAndSetRlsBean or onFailed.
        ComRequestManager.sendPostHttpRequest(getUrlHead() + "intercept/getRouteInterceptInfo", paramsMap, new ICallBack2() {
            @Override
            public void onSuccess(int resultInner, Object result) {
                // These resets run on every callback before any parsing. They make the container
                // destination, the weight type, the weight-request flag and the extend mask last
                // for a single request, so the next query starts without them unless a caller sets
                // them again.
                InterceptExtendTypeUtils.initMask();
                QueryRlsInterceptParamAttributeUtils.setContainerDestCode("");
                QueryRlsInterceptParamAttributeUtils.setCurWeightType(0);
                NetQueryRlsUtils.getInstance().setmIsWeightRequest(false);
                RouteInterceptInfo info = null;
                try {
                    // A parse exception is logged and leaves info null. The finally block then
                    // still runs and sends a failed bean with code -1001 through
                    // rebuildAndSetRlsBean.
                    info = GsonUtil.obj2Bean(result, RouteInterceptInfo.class);
                } catch (Exception e) {
                    Log.e("NetQueryRouteInterceptUtils", "onQueryRouteIntercept parse json # e=" + e);
                    info = null;
                } finally {
                    //判断是不是退货包裹
                    String realMark = !TextUtils.isEmpty(numberBean.getPhycalBagNo()) ? "6" : mark;
                    rebuildAndSetRlsBean(info, numberBean, realMark, flag, netCallBack, null);
                }
            }

            @Override
            public void onSuccess(int resultInner, List<ExtraBean> extraList, Object result) {
                InterceptExtendTypeUtils.initMask();
                QueryRlsInterceptParamAttributeUtils.setContainerDestCode("");
                QueryRlsInterceptParamAttributeUtils.setCurWeightType(0);
                NetQueryRlsUtils.getInstance().setmIsWeightRequest(false);
            }

            @Override
            public void onFailed(int resultInner, String errorCode, String errorMsg) {
                InterceptExtendTypeUtils.initMask();
                QueryRlsInterceptParamAttributeUtils.setContainerDestCode("");
                QueryRlsInterceptParamAttributeUtils.setCurWeightType(0);
                NetQueryRlsUtils.getInstance().setmIsWeightRequest(false);
                // A network or server failure is wrapped in a bean with success false and the
                // server's code and message. It goes straight to setResult without parsing, so the
                // caller receives the default intercept, unusual and voice infos.
                RlsWaybillBean waybillBean = new RlsWaybillBean();
                waybillBean.setSuccess(false);
                waybillBean.setErrorCode(errorCode);
                waybillBean.setErrorMessage(errorMsg);
                NetQueryRouteInterceptUtils.this.setErrorMsg(errorMsg);
                setResult(flag, netCallBack, numberBean, waybillBean);
            }
        });
    }

    /**
     * Builds the request body. The waybill number, container destination, destination employee and
     * delivery shift are always present, even when they are empty. Task info and shelf number are
     * added only when set. The scene flag and weight fields depend on the mark and on the current
     * scene, and specialMask is added last when its mask is non-zero.
     */
    private HashMap<String, Object> initInterceptParams(WaybillEntity numberBean, String mark) {
        HashMap<String, Object> paramsMap = new HashMap<>();

        paramsMap.put("waybillNo", numberBean.getWaybill());
        paramsMap.put(DEST_CODE_TAG, QueryRlsInterceptParamAttributeUtils.getContainerDestCode());
        paramsMap.put(DEST_EMP_TAG, QueryRlsInterceptParamAttributeUtils.getDestEmpCode());
        paramsMap.put("deliveryShift", QueryRlsInterceptParamAttributeUtils.getBatchCode());
        //拼接派载任务参数
        if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null) {
            paramsMap.put(VEHICLE_TASK_INFO, QueryRlsInterceptParamAttributeUtils.getInterceptBean());
        }
        if(StringUtil.isNotBlank(QueryRlsInterceptParamAttributeUtils.getHkShelfCode())){
            paramsMap.put(HK_SHELF_NO, QueryRlsInterceptParamAttributeUtils.getHkShelfCode());
        }
        // A weight request on an item without a physical bag number overrides the mark-based scene
        // flag, except for mark "11". For example, mark "4" would normally send "81", but with the
        // weight flag on it sends the integer 13. Mark "11" keeps "13-20" together with its own
        // weight fields.
        if (NetQueryRlsUtils.getInstance().isWeightRequest()
                && TextUtils.isEmpty(numberBean.getPhycalBagNo())
                && !TextUtils.equals(mark, "11")) {
            paramsMap.put(SCENE_FLAG, 13);
        } else {
            setSceneFlagByMark(paramsMap, mark, numberBean);
        }

        // Scenes whose code starts with "114" always send the stored weight values, replacing any
        // values the mark switch put in. For mark "85", weight is first set from the entity's real
        // weight and then replaced here by getWeight(); weightType is added only on this path.
        if (HeaderSupplementUtils.getInterceptScene().startsWith("114")) {
            paramsMap.put(WEIGHT_TAG, QueryRlsInterceptParamAttributeUtils.getWeight());
            paramsMap.put(WEIGHT_REAL, QueryRlsInterceptParamAttributeUtils.getRealWeight());
            paramsMap.put(VOLUME_TAG, QueryRlsInterceptParamAttributeUtils.getVolume());
            paramsMap.put(LIGHT_COEFFICIENT, QueryRlsInterceptParamAttributeUtils.getLightCoefficient());
            paramsMap.put("weightType", QueryRlsInterceptParamAttributeUtils.getCurWeightType());
        }

        // Runs last so that the extend mask computed from the entity is added after every other
        // key. It reads the mask that the previous reply's callback reset through initMask.
        setExtendType(paramsMap, numberBean);

        return paramsMap;
    }

    /**
     * 二合一接口，route 和 operate
     *
     * @param numberBean
     * @param mark
     * @param flag
     * @param operateRequest
     * @param netCallBack
     */
    public void onQueryRouteInterceptAndOperate(WaybillEntity numberBean, String mark
            , int flag, Object operateRequest, NetQueryRlsUtils.RlsCallBack netCallBack) {
        // The same reset as onQueryRouteIntercept, for the same reasons. The cached detail list
        // and the remote-landing list must be empty before this reply is filtered.
        setErrorMsg(null);
        SonMotherUtils.setMotherInfo(null);
        //清空异地voc拦截消息列表
        EmpLandUtils.INSTANCE.clearEmpLandList();
        InterceptCacheUtils.clearList();
        RouteInterceptReq req = new RouteInterceptReq();

        HashMap<String, Object> partMap = new HashMap<>();
        // The same parameter map as the single query. Its weight-request and scene-flag logic runs
        // here too, so the stored attribute values must already be set.
        HashMap<String, Object> interceptParams = initInterceptParams(numberBean, mark);
        req.waybillNo = numberBean.getWaybill();
        if (!TextUtils.equals(mark, "3") && interceptParams.get(SCENE_FLAG) instanceof Integer) {
            req.sceneflag = (Integer) interceptParams.get(SCENE_FLAG);
        }
        // The map is serialized to JSON and parsed back into a RouteInterceptReq. The request body
        // then carries a typed routeInterceptReq object next to the caller's operateReq, with map
        // keys matched to fields by name.
        String jsonMap = GsonUtil.map2Json(interceptParams);
        RouteInterceptReq routeInterceptReq = GsonUtil.json2Bean(jsonMap, RouteInterceptReq.class);
        partMap.put("routeInterceptReq", routeInterceptReq);
        partMap.put("operateReq", operateRequest);
        // The default target is the build-unit service. Only mark "19" switches the request to the
        // handover service's composite check path.
        String url = getBuildUnitUrl() + "deptCodeAndDistributeCode/getRouteInterceptAndAoiSort";
        // mark 为 19 时使用handover的接口
        if ("19".equals(mark)) {
            url = BuildConfigUtils.getHandoverUrl() + "handSend/aoiJointCompositeCheck";
        }
        ComRequestManager.sendPostHttpRequest(url, partMap, new ICallBack2() {
            @Override
            public void onSuccess(int resultInner, Object result) {
                InterceptExtendTypeUtils.initMask();
                QueryRlsInterceptParamAttributeUtils.setContainerDestCode("");
                QueryRlsInterceptParamAttributeUtils.setCurWeightType(0);
                NetQueryRlsUtils.getInstance().setmIsWeightRequest(false);
                RouteInterceptAndOperate routeInterceptInfo = null;
                try {
                    // Parsing targets the wrapper that holds both routeInterceptInfo and
                    // operateResp. A parse exception is only logged, so the finally block goes on
                    // with a null wrapper.
                    routeInterceptInfo = GsonUtil.obj2Bean(result, RouteInterceptAndOperate.class);
                } catch (Exception e) {
                    Log.e("onQueryRouteInterceptAndOperate", "onQueryRouteInterceptAndOperate parse json # e=" + e);
                } finally {
                    //判断是不是退货包裹
                    String realMark = !TextUtils.isEmpty(numberBean.getPhycalBagNo()) ? "6" : mark;
                    // With no wrapper, the operation result is lost and null is passed. With a
                    // wrapper whose route part is null, the null-info branch of
                    // rebuildAndSetRlsBean still attaches operateResp for package and cage
                    // numbers.
                    if (routeInterceptInfo == null) {
                        rebuildAndSetRlsBean(null, numberBean, realMark, flag, netCallBack, null);
                    } else {
                        rebuildAndSetRlsBean(routeInterceptInfo.routeInterceptInfo, numberBean, realMark, flag, netCallBack, routeInterceptInfo.operateResp);
                    }
                }
            }

            @Override
            public void onSuccess(int resultInner, List<ExtraBean> extraList, Object result) {
                InterceptExtendTypeUtils.initMask();
                QueryRlsInterceptParamAttributeUtils.setContainerDestCode("");
                QueryRlsInterceptParamAttributeUtils.setCurWeightType(0);
                NetQueryRlsUtils.getInstance().setmIsWeightRequest(false);
            }

            @Override
            public void onFailed(int resultInner, String errorCode, String errorMsg) {
                // Failure handling matches the single query: the same resets, then a failed bean
                // with the server's code and message is sent through setResult.
                InterceptExtendTypeUtils.initMask();
                QueryRlsInterceptParamAttributeUtils.setContainerDestCode("");
                QueryRlsInterceptParamAttributeUtils.setCurWeightType(0);
                NetQueryRlsUtils.getInstance().setmIsWeightRequest(false);
                RlsWaybillBean waybillBean = new RlsWaybillBean();
                waybillBean.setSuccess(false);
                waybillBean.setErrorCode(errorCode);
                waybillBean.setErrorMessage(errorMsg);
                setErrorMsg(errorMsg);
                setResult(flag, netCallBack, numberBean, waybillBean);
            }
        });
    }

    /**
     * Lets InterceptExtendTypeUtils compute a bit mask from the entity and sends it under
     * specialMask only when some bit is set. A zero mask means the key is absent, not zero.
     */
    private void setExtendType(HashMap<String, Object> paramsMap, WaybillEntity numberBean) {
        InterceptExtendTypeUtils.setExtendType(numberBean);
        long mask = InterceptExtendTypeUtils.getMask();
        if (mask != 0) {
            paramsMap.put(EXTEND_TYPE, mask);
        }
    }

    /**
     * Maps the caller's mark to the scene flag the server expects. Values are sometimes strings
     * such as "80" and sometimes integers such as 17, and they are sent with exactly those types.
     * Marks "7" and "13" share "83", and "17" and "84" share "84". Marks with no case, such as
     * "3", "6" or "10", send no sceneflag. A null mark makes the string switch throw
     * NullPointerException.
     */
    private void setSceneFlagByMark(HashMap<String, Object> paramsMap, String mark, WaybillEntity numberBean) {
        switch (mark) {
            case "1":
                paramsMap.put(SCENE_FLAG, "80");
                break;
            case "4":
                paramsMap.put(SCENE_FLAG, "81");
                break;
            case "5":
                paramsMap.put(SCENE_FLAG, "82");
                break;
            case "7":
            case "13":
                paramsMap.put(SCENE_FLAG, "83");
                break;
            case "8":
                paramsMap.put(SCENE_FLAG, "0");
                break;
            case "9":
                paramsMap.put(SCENE_FLAG, 17);
                break;
            case "11":
                // Mark "11" sends the stored weight, real weight, volume and light coefficient. A
                // scene starting with "114" later overwrites the same keys with the same getters
                // and adds weightType.
                paramsMap.put(SCENE_FLAG, "13-20");
                paramsMap.put(WEIGHT_TAG, QueryRlsInterceptParamAttributeUtils.getWeight());
                paramsMap.put(WEIGHT_REAL, QueryRlsInterceptParamAttributeUtils.getRealWeight());
                paramsMap.put(VOLUME_TAG, QueryRlsInterceptParamAttributeUtils.getVolume());
                paramsMap.put(LIGHT_COEFFICIENT, QueryRlsInterceptParamAttributeUtils.getLightCoefficient());
                break;
            case "12":
                paramsMap.put(SCENE_FLAG, 22);
                break;
            case "14":
                paramsMap.put(SCENE_FLAG, 23);
                break;
            case "15":
                paramsMap.put(SCENE_FLAG, 16);
                break;
            case "16":
                paramsMap.put(SCENE_FLAG, 24);
                break;
            case "17":
            case "84":
                paramsMap.put(SCENE_FLAG, "84");
                break;
            case "18":
                paramsMap.put(SCENE_FLAG, 26);
                break;
            case "19":
                paramsMap.put(SCENE_FLAG, 29);
                break;
            case "85":
                paramsMap.put(SCENE_FLAG, "85");
                // Unlike mark "11", the weight here comes from the entity's own real weight. The
                // other three values come from the stored attributes.
                paramsMap.put(WEIGHT_TAG, numberBean.getRealWeightQty());
                paramsMap.put(WEIGHT_REAL, QueryRlsInterceptParamAttributeUtils.getRealWeight());
                paramsMap.put(VOLUME_TAG, QueryRlsInterceptParamAttributeUtils.getVolume());
                paramsMap.put(LIGHT_COEFFICIENT, QueryRlsInterceptParamAttributeUtils.getLightCoefficient());
                break;
            case "86":
                paramsMap.put(SCENE_FLAG, "86");
                break;
            default:
                break;
        }
    }

    /**
     * 根据返回结果 重新构造RULS对象
     *
     * @param info
     * @param numberBean
     * @param mark
     * @param flag
     * @param netCallBack
     * @param operateResp
     */
    private void rebuildAndSetRlsBean(RouteInterceptInfo info, WaybillEntity numberBean, String mark, int flag
            , NetQueryRlsUtils.RlsCallBack netCallBack, Object operateResp) {
        // A null info covers both a parse exception and a reply whose route part is missing. In
        // either case errorMsg gets the parse-error text.
        if (null == info) {
            RlsWaybillBean waybillBean = new RlsWaybillBean();
            waybillBean.setSuccess(false);
            waybillBean.setErrorCode("-1001");
            waybillBean.setErrorMessage(HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
            setErrorMsg(HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
            // On parse failure, the operation result is still attached for package numbers and
            // cage express codes. operateResp may itself be null here.
            if(numberBean != null && (WayBillUtils.isPackageNo(numberBean.getWaybill()) || HandoverStringUtil.isCageExpressCode(numberBean.getWaybill()))){
                waybillBean.setOperate(operateResp);
            }
            setResult(flag, netCallBack, numberBean, waybillBean);
            return;
        }

        RlsWaybillBean waybillBean = new RlsWaybillBean();
        // 设置路由拦截信息
        waybillBean.setWaybillRouteInfo(info.getWaybillRouteInfo());
        interceptFilter(info, waybillBean);
        // 包裹查询路由
        if (WayBillUtils.isPackageNo(numberBean.getWaybill())
                || WayBillUtils.isBagNo(numberBean.getWaybill())
                || TextUtils.equals(mark, "10")) {
            packageWanted(info, numberBean, flag, operateResp, netCallBack);
            return;
        }
        //保存拦截清单
        waybillBean.setIntercepts(info.getIntercepts());
        if (operateResp != null) {
            waybillBean.setOperate(operateResp);
        }
        // 设置即时单信息
        setIntracityBean(info, waybillBean);
        // 设置路由数据
        getWaybillRouteToRLSBean(waybillBean, info.getWaybillRouteInfo());
        // Each case ends in exactly one setResult call inside its handler. Most marks use
        // commonRouteIntercept; "5", "6", "7"/"11" and "8" use handlers that fill a different set
        // of intercept infos.
        switch (mark) {
            case "1":
                // Mark "1" skips all intercept processing. It resets the fragile-label state,
                // marks success and only updates the entity from route info, so the caller gets
                // the default intercept, unusual and voice infos.
                FragileLabelInterceptUtils.setLabelInfoBean(null);
                waybillBean.setSuccess(true);
                setResult(flag, netCallBack, getWaybillRoute(numberBean, info.getWaybillRouteInfo()), waybillBean);
                break;
            case "3":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "4":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "5":
                buildSubMainRLSWanted(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "6":
                subMainUnitRLSWanted(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "7":
                preBuildWanted(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "8":
                coldNakeBag(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "9":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "11":
                preBuildWanted(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "12":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "13":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "14":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "15":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "16":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "17":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "18":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "19":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "84":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "85":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "86":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;

            // An unlisted mark, for example "2", matches no case and leaves this method without
            // calling setResult, so netCallBack receives nothing.
            default:
                break;
        }
    }

    /**
     * Public variant that takes an already parsed RouteInterceptInfo. Compared with the private
     * one, it does not set errorMsg, route info, the intercept list, the same-city beans or the
     * route fields. Only package numbers are diverted, and marks beyond "15", such as "16" or
     * "84", reach default and deliver nothing.
     */
    public void rebuildAndSetRlsBean(RouteInterceptInfo info, WaybillEntity numberBean, String mark, int flag, NetQueryRlsUtils.RlsCallBack netCallBack) {
        if (null == info) {
            RlsWaybillBean waybillBean = new RlsWaybillBean();
            waybillBean.setSuccess(false);
            waybillBean.setErrorCode("-1001");
            waybillBean.setErrorMessage(HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
            setResult(flag, netCallBack, numberBean, waybillBean);
            return;
        }
        RlsWaybillBean waybillBean = new RlsWaybillBean();
        // 设置路由拦截信息
        interceptFilter(info, waybillBean);
        // 包裹查询路由
        if (WayBillUtils.isPackageNo(numberBean.getWaybill())) {
            // An empty string is passed as operateResp. Because it is not null, packageWanted sets
            // it as the bean's operate value.
            packageWanted(info, numberBean, flag, "", netCallBack);
            return;
        }
        switch (mark) {
            case "1":
                // Here mark "1" builds a same-city sort bean from the intercept list and does not
                // reset the fragile-label state, unlike the private variant.
                waybillBean.setSameCitySortBean(SameCitySortBean.generate(info.getIntercepts()));
                waybillBean.setSuccess(true);
                setResult(flag, netCallBack, getWaybillRoute(numberBean, info.getWaybillRouteInfo()), waybillBean);
                break;
            case "3":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "4":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "5":
                buildSubMainRLSWanted(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "6":
                subMainUnitRLSWanted(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "7":
                preBuildWanted(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "8":
                coldNakeBag(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "9":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "11":
                preBuildWanted(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "12":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "13":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "14":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;
            case "15":
                commonRouteIntercept(waybillBean, info, numberBean, flag, netCallBack);
                break;

            default:
                break;
        }
    }

    /**
     * Reconciles the server's detail list with the legacy intercept list and the alert info. Each
     * detail caches itself for setResult, suppresses a matching alert, or removes the first
     * matching legacy intercept. Details whose action is not tip, weak or strong may then record a
     * remote-landing entry or son-mother info. It returns at once when the detail list is null or
     * empty, so the cache stays as the query start left it.
     */
    private void interceptFilter(RouteInterceptInfo info, RlsWaybillBean waybillBean) {
        if(info.getInterceptInfo() == null || info.getInterceptInfo().getInterceptDetailList() == null || info.getInterceptInfo().getInterceptDetailList().isEmpty()){
            return;
        }
        // The full, unfiltered detail list is cached. setResult later scans it for the
        // large-transfer config and attaches it as beanList.
        InterceptCacheUtils.setInterceptList(info.getInterceptInfo().getInterceptDetailList());
        boolean isClearIntercept = false;
        boolean isClearAwsmWant = false;
        for (InterceptOnlineBean interceptOnlineBean : info.getInterceptInfo().getInterceptDetailList()) {
            // A detail whose code or special-handle code equals the alert code only flags the
            // alert for removal. The alert is cleared after the loop, so every later detail is
            // still compared against it, and that detail skips the intercept dedupe below.
            if (info.getAwsmWantInfo() != null && (TextUtils.equals(interceptOnlineBean.getCode(), info.getAwsmWantInfo().getCode()) || TextUtils.equals(interceptOnlineBean.getSpecialHandleCode(), info.getAwsmWantInfo().getCode()))) {
                //异常和预警拦截去重
                isClearAwsmWant = true;
            } else {
                if(info.getIntercepts() != null && !info.getIntercepts().isEmpty()){
                    // At most one legacy intercept is removed per detail. The break right after
                    // remove keeps the index loop valid. Example: intercepts [code "x", code "y"]
                    // and a detail with code "y" leave [code "x"]. Matching is by code or type
                    // against the detail's code or special-handle code.
                    for (int i = 0; i < info.getIntercepts().size(); i++) {
                        InterceptBean bean = info.getIntercepts().get(i);
                        if (TextUtils.equals(interceptOnlineBean.getCode(), bean.getCode())
                                || TextUtils.equals(interceptOnlineBean.getCode(), bean.getType())
                                || TextUtils.equals(interceptOnlineBean.getSpecialHandleCode(), bean.getType())
                                || TextUtils.equals(interceptOnlineBean.getSpecialHandleCode(), bean.getCode())) {
                            info.getIntercepts().remove(i);//拦截去重
                            break;
                        }
                    }
                }
                // Tip, weak and strong actions end here, so they never record remote-landing
                // entries or son-mother info.
                if (interceptOnlineBean.getInterceptAction() == InterceptFromServiceUtils.INTERCEPT_ACTION_TIP
                        || interceptOnlineBean.getInterceptAction() == InterceptFromServiceUtils.INTERCEPT_ACTION_WEAK
                        || interceptOnlineBean.getInterceptAction() == InterceptFromServiceUtils.INTERCEPT_ACTION_STRONG) {
                    continue;
                }

                //处理异地voc拦截
                if("empUnableLandSend".equals(interceptOnlineBean.getSpecialHandleCode())){
                    EmpLandUtils.INSTANCE.saveEmpLand(interceptOnlineBean);
                }

                //筛选出子母件
                if (TextUtils.equals(interceptOnlineBean.getCode(), "zmj_ps") ||
                        TextUtils.equals(interceptOnlineBean.getCode(), "zmj_zc")||
                        TextUtils.equals(interceptOnlineBean.getSpecialHandleCode(), "zmj_zc")) {
                    // Son-mother info is built from the bean and the detail, and each later match
                    // overwrites it. The flag makes the remote-landing list be cleared after the
                    // loop.
                    waybillBean.setSonMotherInfo(SonMotherUtils.getSonMotherInfoFromConfig(waybillBean, interceptOnlineBean));
                    isClearIntercept = true;
                }
            }

        }


        //当包含子母件字段,则清空异地物品拦截的详细信息
        if (isClearIntercept) {
            // The clear runs after the loop, so it also removes remote-landing entries saved
            // earlier in the same loop.
            EmpLandUtils.INSTANCE.clearEmpLandList();
        }
        if (isClearAwsmWant) {
            // Clearing the alert makes getUnusualInfo return null, so setResult later supplies the
            // default UnusualInfo("0").
            info.setAwsmWantInfo(null);
        }

    }

    /*
        即时单路由信息设置
     */
    private void setIntracityBean(RouteInterceptInfo routeBean, RlsWaybillBean waybillBean) {
        if (routeBean == null || routeBean.getWaybillRouteInfo() == null || routeBean.getWaybillRouteInfo().getIntracityRouteInfo() == null) {
            return;
        }
        IntracityRouteInfo info = routeBean.getWaybillRouteInfo().getIntracityRouteInfo();
        //设置即时单原因
        if (StringUtil.isNotBlank(info.getIcOrgCodes())) {
            SameCityReasonBean bean = new SameCityReasonBean("ICWT_CODE", info.getIcOrgCodes());
            waybillBean.setSameCityReasonBean(bean);
        }
        //设置即时单分拣码
        if (StringUtil.isNotBlank(info.getSortDestCode())) {
            SameCitySortBean bean = new SameCitySortBean("ICWT_SORT", info.getSortDestCode(), true);
            waybillBean.setSameCitySortBean(bean);
        }
        //设置新模式分拣码
        if (StringUtil.isNotBlank(info.getShSortDestCode())) {
            SameCityNewModeBean bean = new SameCityNewModeBean("ICWT_SORT_SH", info.getShSortDestCode());
            waybillBean.setSameCityNewModeBean(bean);
        }
    }

    /**
     * 通用逻辑封装
     *
     * @param waybillBean
     * @param info
     * @param numberBean
     * @param flag
     */
    private void commonRouteIntercept(RlsWaybillBean waybillBean, RouteInterceptInfo info, WaybillEntity numberBean
            , int flag, NetQueryRlsUtils.RlsCallBack netCallBack) {
        getInterceptInfo(waybillBean, info, numberBean.getWaybill());
        UnusualInfo infoUnusual = getUnusualInfo(info, numberBean.getWaybill());
        if (infoUnusual != null) {
            // Unusual type "6" gets a region code and type "1" gets a return-forward value as
            // spare data, both taken from the intercept list. Other types keep their spare data
            // unchanged.
            if (TextUtils.equals(infoUnusual.getUnusualType(), "6")) {
                infoUnusual.setSpareData(WaybillUnusualUtils.getMajorPreRegionCode(info.getIntercepts()));
            } else if (TextUtils.equals(infoUnusual.getUnusualType(), "1")) {
                infoUnusual.setSpareData(WaybillUnusualUtils.getMajorPreReturnForward(info.getIntercepts()));
            }
            waybillBean.setUnusualInfo(infoUnusual);
        }
        waybillBean.setVoiceInfo(ClientVoiceUtils.getVoiceInfo(info.getIntercepts()));
        waybillBean.setHeavyCargoInfoForWooden(HeavyCargoWoodenInterceptUtils.getHeavyCargoWoodenInfo(info.getIntercepts()));
        waybillBean.setWowWhiteGlovesInfo(WowWhiteGlovesInterceptUtils.getWowWhiteGlovesInfo(info.getIntercepts()));
        waybillBean.setIntraCityShipmentBean(IntraCityShipmentInterceptUtils.getIntraCityShipmentInfo(info.getIntercepts()));
        waybillBean.setDoubleDeliveryInfo(DoubleDeliveryUtils.getDoubleDeveryInfo(info.getIntercepts()));
        waybillBean.setCustomsDTypeInfoBean(CustomsDTypeInterceptUtils.getCustomsDTypeInfo(info.getIntercepts()));
        waybillBean.setSfRedemptionInterceptInfo(SfRedemptionInterceptUtils.getSfRedemptionInfo(info.getIntercepts()));
        waybillBean.setCityDeliveryInfo(CityDeliveryInterceptUtils.getCityInterceptInfo(info.getIntercepts()));
        waybillBean.setBigCustomerNotBspOrderInfo(BigCustomerNotBspOrderInterceptUtils.getBigCustomerNotBspOrderInfo(info.getIntercepts()));
        waybillBean.setMixHeavyFlagInterceptInfo(MixHeavyFlagInterceptUtils.getMixHeavyFlagInfo(info.getIntercepts()));
        waybillBean.setFreshShipmentInfo(FreshShipmentInterceptUtils.getFreshShipmentInfo(info.getIntercepts()));
        // Called for its effect. The return value is not kept, and the paths for mark "1" and for
        // packages reset the same helper with setLabelInfoBean(null) instead.
        FragileLabelInterceptUtils.getFragileLabelInfo(info.getIntercepts());
        waybillBean.setSuccess(true);
        // getWaybillRoute updates and returns the same entity, so the caller's WaybillEntity
        // object carries the new route fields after this call.
        setResult(flag, netCallBack, getWaybillRoute(numberBean, info.getWaybillRouteInfo()), waybillBean);
    }

    /**
     * subMain 逻辑封装
     *
     * @param waybillBean
     * @param info
     * @param numberBean
     * @param flag
     */
    private void buildSubMainRLSWanted(RlsWaybillBean waybillBean, RouteInterceptInfo info, WaybillEntity numberBean
            , int flag, NetQueryRlsUtils.RlsCallBack netCallBack) {
        // Reduced handler for mark "5". The unusual info is set as returned, with no spare-data
        // enrichment, and may be null until setResult puts in the default.
        getInterceptInfo(waybillBean, info, numberBean.getWaybill());
        waybillBean.setUnusualInfo(getUnusualInfo(info, numberBean.getWaybill()));
        waybillBean.setVoiceInfo(ClientVoiceUtils.getVoiceInfo(info.getIntercepts()));
        waybillBean.setHeavyCargoInfoForWooden(HeavyCargoWoodenInterceptUtils.getHeavyCargoWoodenInfo(info.getIntercepts()));
        FragileLabelInterceptUtils.getFragileLabelInfo(info.getIntercepts());
        waybillBean.setSuccess(true);
        setResult(flag, netCallBack, getWaybillRoute(numberBean, info.getWaybillRouteInfo()), waybillBean);
    }

    /**
     * subMainUnit 逻辑封装
     *
     * @param waybillBean
     * @param info
     * @param numberBean
     * @param flag
     */
    private void subMainUnitRLSWanted(RlsWaybillBean waybillBean, RouteInterceptInfo info, WaybillEntity numberBean
            , int flag, NetQueryRlsUtils.RlsCallBack netCallBack) {
        // Handler for mark "6" and for every item with a physical bag number. It omits the wooden
        // heavy-cargo, redemption, big-customer, mixed-heavy and fresh infos.
        getInterceptInfo(waybillBean, info, numberBean.getWaybill());
        UnusualInfo infoUnusual = getUnusualInfo(info, numberBean.getWaybill());
        if (infoUnusual != null) {
            if (TextUtils.equals(infoUnusual.getUnusualType(), "6")) {
                infoUnusual.setSpareData(WaybillUnusualUtils.getMajorPreRegionCode(info.getIntercepts()));
            } else if (TextUtils.equals(infoUnusual.getUnusualType(), "1")) {
                infoUnusual.setSpareData(WaybillUnusualUtils.getMajorPreReturnForward(info.getIntercepts()));
            } else if(TextUtils.equals(infoUnusual.getUnusualType(), "146")){
                //146 类型统一转换为 0
                infoUnusual.setUnusualType("0");
            }
            waybillBean.setUnusualInfo(infoUnusual);
        }
        waybillBean.setVoiceInfo(ClientVoiceUtils.getVoiceInfo(info.getIntercepts()));
        waybillBean.setWowWhiteGlovesInfo(WowWhiteGlovesInterceptUtils.getWowWhiteGlovesInfo(info.getIntercepts()));
        waybillBean.setIntraCityShipmentBean(IntraCityShipmentInterceptUtils.getIntraCityShipmentInfo(info.getIntercepts()));
        waybillBean.setDoubleDeliveryInfo(DoubleDeliveryUtils.getDoubleDeveryInfo(info.getIntercepts()));
        waybillBean.setCustomsDTypeInfoBean(CustomsDTypeInterceptUtils.getCustomsDTypeInfo(info.getIntercepts()));
        waybillBean.setCityDeliveryInfo(CityDeliveryInterceptUtils.getCityInterceptInfo(info.getIntercepts()));
        FragileLabelInterceptUtils.getFragileLabelInfo(info.getIntercepts());
        waybillBean.setSuccess(true);
        setResult(flag, netCallBack, getWaybillRoute(numberBean, info.getWaybillRouteInfo()), waybillBean);
    }

    /**
     * 预路径逻辑封装
     *
     * @param waybillBean
     * @param info
     * @param numberBean
     * @param flag
     */
    private void preBuildWanted(RlsWaybillBean waybillBean, RouteInterceptInfo info, WaybillEntity numberBean
            , int flag, NetQueryRlsUtils.RlsCallBack netCallBack) {
        // Handler for marks "7" and "11". Compared with commonRouteIntercept, it omits the
        // redemption and mixed-heavy infos.
        getInterceptInfo(waybillBean, info, numberBean.getWaybill());
        UnusualInfo infoUnusual = getUnusualInfo(info, numberBean.getWaybill());
        if (infoUnusual != null) {
            if (TextUtils.equals(infoUnusual.getUnusualType(), "6")) {
                infoUnusual.setSpareData(WaybillUnusualUtils.getMajorPreRegionCode(info.getIntercepts()));
            } else if (TextUtils.equals(infoUnusual.getUnusualType(), "1")) {
                infoUnusual.setSpareData(WaybillUnusualUtils.getMajorPreReturnForward(info.getIntercepts()));
            }
            waybillBean.setUnusualInfo(infoUnusual);
        }
        waybillBean.setVoiceInfo(ClientVoiceUtils.getVoiceInfo(info.getIntercepts()));
        waybillBean.setHeavyCargoInfoForWooden(HeavyCargoWoodenInterceptUtils.getHeavyCargoWoodenInfo(info.getIntercepts()));
        waybillBean.setWowWhiteGlovesInfo(WowWhiteGlovesInterceptUtils.getWowWhiteGlovesInfo(info.getIntercepts()));
        waybillBean.setIntraCityShipmentBean(IntraCityShipmentInterceptUtils.getIntraCityShipmentInfo(info.getIntercepts()));
        waybillBean.setDoubleDeliveryInfo(DoubleDeliveryUtils.getDoubleDeveryInfo(info.getIntercepts()));
        waybillBean.setCustomsDTypeInfoBean(CustomsDTypeInterceptUtils.getCustomsDTypeInfo(info.getIntercepts()));
        waybillBean.setCityDeliveryInfo(CityDeliveryInterceptUtils.getCityInterceptInfo(info.getIntercepts()));
        waybillBean.setBigCustomerNotBspOrderInfo(BigCustomerNotBspOrderInterceptUtils.getBigCustomerNotBspOrderInfo(info.getIntercepts()));
        waybillBean.setFreshShipmentInfo(FreshShipmentInterceptUtils.getFreshShipmentInfo(info.getIntercepts()));
        FragileLabelInterceptUtils.getFragileLabelInfo(info.getIntercepts());
        waybillBean.setSuccess(true);
        setResult(flag, netCallBack, getWaybillRoute(numberBean, info.getWaybillRouteInfo()), waybillBean);
    }

    /**
     * 冷链组合袋封装
     */
    private void coldNakeBag(RlsWaybillBean waybillBean, RouteInterceptInfo info, WaybillEntity numberBean
            , int flag, NetQueryRlsUtils.RlsCallBack netCallBack) {
        // Handler for mark "8". It adds the cold naked-bag info taken from the intercepts and
        // omits the redemption, big-customer, mixed-heavy and fresh infos.
        getInterceptInfo(waybillBean, info, numberBean.getWaybill());
        UnusualInfo infoUnusual = getUnusualInfo(info, numberBean.getWaybill());
        if (infoUnusual != null) {
            if (TextUtils.equals(infoUnusual.getUnusualType(), "6")) {
                infoUnusual.setSpareData(WaybillUnusualUtils.getMajorPreRegionCode(info.getIntercepts()));
            } else if (TextUtils.equals(infoUnusual.getUnusualType(), "1")) {
                infoUnusual.setSpareData(WaybillUnusualUtils.getMajorPreReturnForward(info.getIntercepts()));
            }
            waybillBean.setUnusualInfo(infoUnusual);
        }
        waybillBean.setVoiceInfo(ClientVoiceUtils.getVoiceInfo(info.getIntercepts()));
        waybillBean.setHeavyCargoInfoForWooden(HeavyCargoWoodenInterceptUtils.getHeavyCargoWoodenInfo(info.getIntercepts()));
        waybillBean.setWowWhiteGlovesInfo(WowWhiteGlovesInterceptUtils.getWowWhiteGlovesInfo(info.getIntercepts()));
        waybillBean.setIntraCityShipmentBean(IntraCityShipmentInterceptUtils.getIntraCityShipmentInfo(info.getIntercepts()));
        waybillBean.setDoubleDeliveryInfo(DoubleDeliveryUtils.getDoubleDeveryInfo(info.getIntercepts()));
        waybillBean.setCustomsDTypeInfoBean(CustomsDTypeInterceptUtils.getCustomsDTypeInfo(info.getIntercepts()));
        waybillBean.setCityDeliveryInfo(CityDeliveryInterceptUtils.getCityInterceptInfo(info.getIntercepts()));
        waybillBean.setColdNakeBagInfo(ColdNakeBagVehicleUtils.getColdNakeBagInfo(info.getIntercepts()));
        FragileLabelInterceptUtils.getFragileLabelInfo(info.getIntercepts());
        waybillBean.setSuccess(true);
        setResult(flag, netCallBack, getWaybillRoute(numberBean, info.getWaybillRouteInfo()), waybillBean);
    }

    /***
     * 获取路由数据并封装到bean中
     *
     * @param waybillBean
     * @param info
     */
    private void getWaybillRouteToRLSBean(RlsWaybillBean waybillBean, WaybillRouteInfo info) {
        if (info == null) {
            return;
        }
        waybillBean.setLagerFlag(info.getLagerFlag());
        waybillBean.setTemperatureRange(info.getTemperatureRange());
        waybillBean.setMonitorType(info.getMonitorType());
        waybillBean.setSourceTransferCode(info.getSourceTransferCode());
        waybillBean.setDestTransCode(info.getDestTransCode());
        waybillBean.setPisRouteCode(info.getPisRouteCode());
        waybillBean.setRouteCode(info.getRouteCode());
        waybillBean.setLongWidthHigh(info.getLongWidthHigh());
        waybillBean.setOrderChannelCode(info.getOrderChannelCode());
        waybillBean.setOrderSysCode(info.getOrderSysCode());
        if (info.getWaybillAttributes() != null) {
            HeaderSupplementUtils.setWaybillMask(info.getWaybillAttributes().getWaybillMask());
        }
        waybillBean.setWaybillAttributes(info.getWaybillAttributes());
    }

    /**
     * Updates the given entity in place and returns it. Team, department, city and limit type are
     * overwritten only by non-empty values, while most other fields, including sort code, are
     * always overwritten and may become null. With a null route info the entity comes back
     * unchanged.
     */
    private WaybillEntity getWaybillRoute(WaybillEntity numberBean, WaybillRouteInfo info) {
        if (info == null) {
            return numberBean;
        }
        if (!StringUtil.isTextEmpty(info.getDestTeamCode())) {
            numberBean.setTeamCode(info.getDestTeamCode());
        }
        if (!StringUtil.isTextEmpty(info.getDestDeptCode())) {
            numberBean.setDeptCode(info.getDestDeptCode());
        }
        if (!StringUtil.isTextEmpty(info.getDestCityCode())) {
            numberBean.setCityCode(info.getDestCityCode());
        }
        numberBean.setSortCode(info.getSortCode());
        // In scene "10300" an empty transit code keeps the old one. An empty sort code falls back
        // to the entity's limit type, which is still the previous value because the new limit type
        // is applied only further down. In other scenes the transit code is always replaced.
        if (TextUtils.equals(HeaderSupplementUtils.getInterceptScene(), "10300")) {
            if (!StringUtil.isTextEmpty(info.getDestTransCode())) {
                numberBean.setTransitCode(info.getDestTransCode());
            }
            //分拣码为空时且限制类型不为空,给分拣码赋值为限制类型的值
            if (StringUtil.isTextEmpty(info.getSortCode()) && !TextUtils.isEmpty(numberBean.getLimitTypeCode())) {
                numberBean.setSortCode(numberBean.getLimitTypeCode());
            }
        } else {
            numberBean.setTransitCode(info.getDestTransCode());
        }
        numberBean.setAoiCode(info.getDestAoiCode());
        numberBean.setAoiId(info.getDestAoiId());
        numberBean.setProCode(info.getProCode());
        if (!StringUtil.isTextEmpty(info.getLimitTypeCode())) {
            numberBean.setLimitTypeCode(info.getLimitTypeCode());
        }
        numberBean.setWaybillType(info.getAbFlag());
        numberBean.setSourceCityCode(info.getSourceCityCode());
        List<String> sonMotherList = new ArrayList<>();
        //包含母运单号,则为子单
        if (!TextUtils.isEmpty(info.getMomWaybillNo())) {
            sonMotherList.add(info.getMomWaybillNo());
            numberBean.setSonMotherList(sonMotherList);
            numberBean.setSonMother(true);
        }
        // Waybill type "1", or a waybill number equal to the mother number, marks the item as the
        // mother. The list is set back to null while sonMother stays true, so this overrides the
        // child branch above. Example: waybill "A" with mom "A".
        if (TextUtils.equals(info.getWaybillType(), "1") || TextUtils.equals(info.getWaybillNo(), info.getMomWaybillNo())) {
            numberBean.setSonMotherList(null);
            numberBean.setSonMother(true);
        }
        numberBean.setSourceDeptCode(info.getSourceDeptCode());
        numberBean.setAddresseeCountryCode(info.getAddresseeCountryCode());
        numberBean.setBusinessArea(info.getBusinessArea());
        numberBean.setCustomsBatch(info.getCustomsBatch());
        numberBean.setRealWeightQty(info.getRealWeightQty());
        numberBean.setMeterageWeightQty(info.getMeterageWeightQty());
        numberBean.setProductName(info.getProductName());
        numberBean.setProductCode(info.getProductCode());
        numberBean.setTrustCustomer(info.getTrustCustomer());
        numberBean.setAddresseePhone(info.getAddresseePhone());
        numberBean.setRouteCode(info.getRouteCode());
        numberBean.setElectricType(info.getElectricType());
        numberBean.setPackMaterialServiceFlag(info.getPackMaterialServiceFlag());
        numberBean.setPaymentTypeCode(getPaymentTypeCode(info.getPaymentTypeCode()));
        numberBean.setSettlementTypeCode(info.getSettlementTypeCode());
        numberBean.setAccountCode(info.getAccountCode());
        numberBean.setChannelFlag(info.getChannelFlag());
        numberBean.setPackMaterialFee(info.getPackMaterialFee());
        numberBean.setPisRouteCode(info.getPisRouteCode());
        return numberBean;
    }

    /**
     * Converts the payment type to an int. A null, empty or non-numeric value becomes 0, and a
     * value that WayBillUtils accepts as numeric is parsed.
     */
    private int getPaymentTypeCode(String paymentTypeCode) {
        if (TextUtils.isEmpty(paymentTypeCode)) {
            return 0;
        }
        if (WayBillUtils.isNumeric(paymentTypeCode)) {
            return Integer.parseInt(paymentTypeCode);
        } else {
            return 0;
        }
    }

    /**
     * 包裹单号的路由结果封装
     *
     * @param info
     * @param numberBean
     * @param flag
     */
    private void packageWanted(RouteInterceptInfo info, WaybillEntity numberBean, int flag, Object operateResp
            , NetQueryRlsUtils.RlsCallBack netCallBack) {
        RlsWaybillBean waybillBean = new RlsWaybillBean();
        waybillBean.setIntercepts(info.getIntercepts());
        // The unusual info is set as returned, with no spare-data step. It is null when
        // interceptFilter cleared the alert.
        waybillBean.setUnusualInfo(getUnusualInfo(info, numberBean.getWaybill()));
        waybillBean.setWaybillRouteInfo(info.getWaybillRouteInfo());
        FragileLabelInterceptUtils.setLabelInfoBean(null);
        waybillBean.setSuccess(true);
        if (operateResp != null) {
            waybillBean.setOperate(operateResp);
        }
        setResult(flag, netCallBack, numberBean, waybillBean);
    }

    /**
     * @param info
     * @param waybillNo
     * @return 拼接异常业务对象
     */
    private UnusualInfo getUnusualInfo(RouteInterceptInfo info, String waybillNo) {
        if (info == null || info.getAwsmWantInfo() == null) {
            return null;
        }
        AwsmWantInfo awsmWantInfo = info.getAwsmWantInfo();
        UnusualInfo unusualInfoBean = WaybillUnusualUtils.getWaybillUnusua(waybillNo,
                awsmWantInfo.getCode(), awsmWantInfo.getInfo(),
                awsmWantInfo.getSolution(), awsmWantInfo.isWanted(),
                awsmWantInfo.getAwsmId());
        return unusualInfoBean;
    }

    /***
     * 组装通用的拦截信息对象
     * @param waybillBean
     * @param info
     * @param waybillNo
     */
    private void getInterceptInfo(RlsWaybillBean waybillBean, RouteInterceptInfo info, String waybillNo) {
        if (info != null && info.getWaybillRouteInfo() != null) {
            InterceptInfo interceptInfo = WayBillInterceptUtils.getDeptWantedInfo(info.getIntercepts());
            if (TextUtils.equals(interceptInfo.getInterceptType(), "0")) {
                waybillBean.setInterceptInfo(WayBillInterceptUtils.getInterpInfoByWaybillNo(waybillNo, info.getWaybillRouteInfo().getFlag()
                        , info.getWaybillRouteInfo().getInterceptContent(), info.getWaybillRouteInfo().getInterceptType()));
            } else {
                waybillBean.setInterceptInfo(interceptInfo);
            }
        }
    }

    /***
     * 重新组装后回调结果
     * @param flag
     * @param netCallBack
     * @param numberBean
     * @param waybillBean
     */
    private void setResult(int flag, NetQueryRlsUtils.RlsCallBack netCallBack, WaybillEntity numberBean, RlsWaybillBean waybillBean) {
        // For any flag other than 2, the entity passed to the caller is rebuilt by WayBillUtils
        // from the user's city and org codes, and only customsBatch is copied over explicitly.
        // Flag 2 passes the given entity through unchanged.
        if (flag != 2) {
            WaybillEntity entity = WayBillUtils.getWaybillInfo(UserInfo.getCityCode()
                    , UserInfo.getOrgCode(), flag, numberBean);
            String destCode = "";
            if (!TextUtils.isEmpty(entity.getBagDestCode())) {
                destCode = entity.getBagDestCode();
            }
            entity.setCustomsBatch(numberBean.getCustomsBatch());
            waybillBean.setNumberBean(entity);
        } else {
            waybillBean.setNumberBean(numberBean);
        }

        //远程求助对象赋值 courierMatch
        CourierMatchUtils.getCourierMatch(waybillBean);
        //大件中转拦截配置
        InterceptOnlineBean info = getOnlineBeanForTransfer(InterceptCacheUtils.getInterceptList());
        if (info != null) {
            CourierMatchUtils.getCourierMatchForConfig(waybillBean, info);
        }
        // Missing infos are replaced with "0" objects, so callers can read these three without a
        // null check.
        if (null == waybillBean.getInterceptInfo()) {
            waybillBean.setInterceptInfo(new InterceptInfo("0"));
        }
        if (null == waybillBean.getUnusualInfo()) {
            waybillBean.setUnusualInfo(new UnusualInfo("0"));
        }
        if (null == waybillBean.getVoiceInfo()) {
            waybillBean.setVoiceInfo(new ClientVoiceInfo("0"));
        }
        //设置detail集合下发给客户端
        if (!InterceptCacheUtils.getInterceptList().isEmpty()) {
            waybillBean.setBeanList(InterceptCacheUtils.getInterceptList());
        }
        // The callback runs before the error report below, so the caller gets the bean before any
        // report is sent.
        netCallBack.onResultData(waybillBean);
        //上报拦截接口出错
        if (!waybillBean.isSuccess() && TextUtils.equals(waybillBean.getErrorCode(), "30809016")) {
            uploadInterceptReceiptForError(waybillBean);
        }
    }

    /**
     * 获取大件中转的拦截配置
     */
    private InterceptOnlineBean getOnlineBeanForTransfer(List<InterceptOnlineBean> onlineBeans) {
        if (onlineBeans.isEmpty()) {
            return null;
        }
        InterceptOnlineBean info = null;
        for (InterceptOnlineBean bean : onlineBeans) {
            if (bean != null && (TextUtils.equals(bean.getCode(), "large_transfer")||TextUtils.equals(bean.getCode(), "wsLargeTransfer"))) {
                info = bean;
                break;
            }
        }
        return info;
    }

    /**
     * 上报拦截服务出错数据
     *
     * @param waybillRlsBean
     */
    private void uploadInterceptReceiptForError(RlsWaybillBean waybillRlsBean) {
        NetCallHospitalUtils.getInstance().onInterceptReport(waybillRlsBean, true, true, true, 13, 89);
    }

    /**
     * Base URL for the single route-intercept query.
     */
    private String getUrlHead() {
        return BuildConfigUtils.getInterceptUrl();
    }

    /**
     * Base URL for the combined route-and-operate query. Mark "19" uses the handover URL instead.
     */
    private String getBuildUnitUrl() {
        return BuildConfigUtils.getBuildUnitUrl();
    }

    /**
     * 获取重货交接扫描路由分拣结果
     *
     * @param response
     * @return
     */
    public List<RlsWaybillBean> getHeavyCargoRouteSortInfo(List<UnloadHeavyCargoResp> response, List<String> waybills) {
        List<RlsWaybillBean> beans = new ArrayList<>();
        //解析返回的内容
        if (response == null || response.isEmpty()) {
            return beans;
        }
        for (UnloadHeavyCargoResp resp : response) {
            //如果返回的路由信息或者operate信息为空,此单不构造Rls对象
            if (resp.getRouteInterceptAndSortResp().getRouteInterceptInfo() == null
                    || resp.getRouteInterceptAndSortResp().getRouteInterceptInfo().getWaybillRouteInfo() == null
                    || resp.getRouteInterceptAndSortResp().getOperateResp() == null) {
                continue;
            }
            // The entity carries only the waybill number, since the batch path never calls
            // getWaybillRoute.
            WaybillEntity numberBean = new WaybillEntity();
            numberBean.setWaybill(resp.getWaybillNo());
            waybills.add(resp.getWaybillNo());
            RlsWaybillBean rlsWaybillBean = getWaybillBean(resp.getRouteInterceptAndSortResp().getRouteInterceptInfo(), numberBean, resp.getRouteInterceptAndSortResp().getOperateResp());
            beans.add(rlsWaybillBean);
        }
        return beans;
    }

    /**
     * 根据路由返回结果,重新构造Rls对象
     *
     * @param info        RouteInterceptInfo对象
     * @param numberBean  运单基础信息
     * @param operateResp 分拣建包对象
     * @return 构造后的Rls对象
     */
    private RlsWaybillBean getWaybillBean(RouteInterceptInfo info, WaybillEntity numberBean, Object operateResp) {
        RlsWaybillBean waybillBean = new RlsWaybillBean();
        waybillBean.setIntercepts(info.getIntercepts());
        waybillBean.setOperate(operateResp);
        // 设置路由拦截信息
        waybillBean.setWaybillRouteInfo(info.getWaybillRouteInfo());
        getInterceptInfo(waybillBean, info, numberBean.getWaybill());
        UnusualInfo infoUnusual = getUnusualInfo(info, numberBean.getWaybill());
        if (infoUnusual != null) {
            if (TextUtils.equals(infoUnusual.getUnusualType(), "6")) {
                infoUnusual.setSpareData(WaybillUnusualUtils.getMajorPreRegionCode(info.getIntercepts()));
            } else if (TextUtils.equals(infoUnusual.getUnusualType(), "1")) {
                infoUnusual.setSpareData(WaybillUnusualUtils.getMajorPreReturnForward(info.getIntercepts()));
            }
            waybillBean.setUnusualInfo(infoUnusual);
        }
        waybillBean.setVoiceInfo(ClientVoiceUtils.getVoiceInfo(info.getIntercepts()));
        waybillBean.setHeavyCargoInfoForWooden(HeavyCargoWoodenInterceptUtils.getHeavyCargoWoodenInfo(info.getIntercepts()));
        waybillBean.setWowWhiteGlovesInfo(WowWhiteGlovesInterceptUtils.getWowWhiteGlovesInfo(info.getIntercepts()));
        waybillBean.setIntraCityShipmentBean(IntraCityShipmentInterceptUtils.getIntraCityShipmentInfo(info.getIntercepts()));
        waybillBean.setDoubleDeliveryInfo(DoubleDeliveryUtils.getDoubleDeveryInfo(info.getIntercepts()));
        waybillBean.setCustomsDTypeInfoBean(CustomsDTypeInterceptUtils.getCustomsDTypeInfo(info.getIntercepts()));
        waybillBean.setSfRedemptionInterceptInfo(SfRedemptionInterceptUtils.getSfRedemptionInfo(info.getIntercepts()));
        waybillBean.setCityDeliveryInfo(CityDeliveryInterceptUtils.getCityInterceptInfo(info.getIntercepts()));
        waybillBean.setBigCustomerNotBspOrderInfo(BigCustomerNotBspOrderInterceptUtils.getBigCustomerNotBspOrderInfo(info.getIntercepts()));
        waybillBean.setMixHeavyFlagInterceptInfo(MixHeavyFlagInterceptUtils.getMixHeavyFlagInfo(info.getIntercepts()));
        waybillBean.setFreshShipmentInfo(FreshShipmentInterceptUtils.getFreshShipmentInfo(info.getIntercepts()));
        FragileLabelInterceptUtils.getFragileLabelInfo(info.getIntercepts());
        waybillBean.setSuccess(true);
        // 设置路由数据
        getWaybillRouteToRLSBean(waybillBean, info.getWaybillRouteInfo());
        // The entity is attached as given, without the WayBillUtils rebuild that setResult does
        // for flags other than 2.
        waybillBean.setNumberBean(numberBean);
        if (info.getWaybillRouteInfo().getWaybillAttributes() != null) {
            HeaderSupplementUtils.setWaybillMask(info.getWaybillRouteInfo().getWaybillAttributes().getWaybillMask());
        }
        waybillBean.setWaybillAttributes(info.getWaybillRouteInfo().getWaybillAttributes());
        // These are the same "0" defaults that setResult applies, so batch beans have the same
        // non-null shape as beans passed to a callback.
        if (null == waybillBean.getInterceptInfo()) {
            waybillBean.setInterceptInfo(new InterceptInfo("0"));
        }
        if (null == waybillBean.getUnusualInfo()) {
            waybillBean.setUnusualInfo(new UnusualInfo("0"));
        }
        if (null == waybillBean.getVoiceInfo()) {
            waybillBean.setVoiceInfo(new ClientVoiceInfo("0"));
        }
        return waybillBean;
    }

}
