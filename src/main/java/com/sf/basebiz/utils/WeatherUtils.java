/*
 * Checks a remote weather service and, when the weather is bad, shows a warning dialog at points
 * in the workflow. There are two request paths. queryWeatherInfo does a general query and, on the
 * home page, only stores rain results for later. queryWeatherByRequireId queries by waybill and
 * caches the result for that waybill. Both fill the title, subtitle and tips through
 * getWarningInfo before one of the two dialog builders runs. Every result reaches the caller as
 * WeatherCallBack.onResult. The class keeps three pieces of static state: one shared dialog, the
 * last home-page rain record and the last per-waybill record.
 */
package com.sf.basebiz.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.WeatherBean;
import com.sf.basebiz.constant.WeatherDescEnum;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.view.TopImvColorDialog;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherUtils {
    /**
     * The single dialog shared by both dialog builders. Each new dialog first dismisses the one
     * stored here and then takes its place, so at most one warning is tracked at a time.
     */
    private static TopImvColorDialog warningDlg;
    private static final String TAG = "WeatherUtils";
    /**
     * Holds a rain result from the home-page query, stamped with its check time.
     * showWeatherOnHomepage reads it once and then clears it.
     */
    private static WeatherBean mWeatherBeanLastRecord;
    // 待岗下载
    private static WeatherBean mWeatherInfoOfLoadTask;
    /**
     * 首页
     */
    public final static int SCENE_HOME_PAGE = 1;
    /**
     * 其他所有关键节点查询
     */
    public final static int SCENE_KEY_CUSTOMER = 2;
    /**
     * 启封查询
     */
    public final static int SCENE_UNSEAL = 3;
    /**
     * 出库装车查询
     */
    public final static int SCENE_LOAD = 4;
    /**
     * 封车查询
     */
    public final static int SCENE_SEAL = 5;
    /**
     * 拦截方式返回
     */
    public static final String ERR_HIDE_LOGDING_DLG = "err_hide_loading_dlg";
    /**
     * 天气类型-雨雪风
     */
    public static final int WEATHER_TYPE_RAIN = 1;
    public static final int WEATHER_TYPE_SNOW = 2;
    public static final int WEATHER_TYPE_WIND = 3;
    /**
     * 天气描述
     */
    public final static int WEATHER_DESC_RAIN_1 = 1;
    public final static int WEATHER_DESC_RAIN_2 = 2;
    public final static int WEATHER_DESC_RAIN_3 = 3;
    public final static int WEATHER_DESC_RAIN_4 = 4;
    public final static int WEATHER_DESC_RAIN_5 = 5;
    public final static int WEATHER_DESC_RAIN_6 = 6;
    public final static int WEATHER_DESC_SNOW_7 = 7;
    public final static int WEATHER_DESC_SNOW_8 = 8;
    public final static int WEATHER_DESC_SNOW_9 = 9;
    public final static int WEATHER_DESC_SNOW_10 = 10;
    public final static int WEATHER_DESC_WIND_11 = 11;
    public final static int WEATHER_DESC_WIND_12 = 12;
    public final static int WEATHER_DESC_WIND_13 = 13;
    public final static int WEATHER_DESC_WIND_14 = 14;

    /**
     * All members are static, so the class is never instantiated.
     */
    private WeatherUtils() {
    }

    /**
     * 查询天气，不用传入单号
     * 1、点击签出 2、开关消等系列重要节点会出弹窗
     *
     * @param activity
     * @param queryScene 当前查询的场景
     * @param callBack   交互回调结果
     */
    public static void queryWeatherInfo(final BaseActivity activity, final int queryScene, final WeatherCallBack callBack) {
        // The request body is an empty map, so this query sends no waybill or vehicle data.
        String url = BuildConfigUtils.getCommonUrl() + "weatherForecast/queryWeatherForecast";
        Map<String, Object> hashMap = new HashMap<>();
        ComRequestManager.sendPostHttpRequest(url, hashMap, new ICallBack2() {
            @Override
            public void onSuccess(int status, Object data) {
                // This stays null if the data is null or conversion throws, and the finally block
                // then treats the result as "no warning".
                WeatherBean weatherBean = null;
                try {
                    if (data != null) {
                        weatherBean = GsonUtil.obj2Bean(data, WeatherBean.class);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "queryWeatherInfo() success but exception e: " + e);
                } finally {
                    // The home page never shows a dialog from here and always reports false. Only
                    // a rain result is kept for showWeatherOnHomepage; snow, wind or a failed
                    // parse leave the previous record untouched.
                    if (queryScene == SCENE_HOME_PAGE) {
                        //首页
                        if (weatherBean != null && weatherBean.getType() == WEATHER_TYPE_RAIN) {
                            //首页只显示类型1-雨，其他类型不弹窗
                            mWeatherBeanLastRecord = weatherBean;
                            // The stamp starts the 3-hour window that showWeatherOnHomepage
                            // checks.
                            mWeatherBeanLastRecord.setCheckTime(System.currentTimeMillis());
                        }
                        if (callBack != null) {
                            UiUtils.postTaskSafely(() -> callBack.onResult(false, null));
                        }

                    } else {
                        // The dialog needs both a non-null callback and a bean that passes
                        // isNeedWarnType. If either is missing, the caller only gets false, and
                        // with a null callback nothing happens at all.
                        if (weatherBean != null && callBack != null && isNeedWarnType(weatherBean)) {
                            //描述返回为空，异常类型不显示
                            showWarningDlg(activity, weatherBean, queryScene, callBack);
                        } else if (callBack != null) {
                            UiUtils.postTaskSafely(() -> callBack.onResult(false, null));
                        }
                    }
                }
            }

            @Override
            public void onFailed(int status, String errorCode, String errorMsg) {
                if (callBack != null) {
                    // A network or server failure is reported as false together with the server's
                    // code and message wrapped in a BaseException.
                    UiUtils.postTaskSafely(() -> callBack.onResult(false, new BaseException(errorCode, errorMsg)));
                }
            }

            @Override
            public void onSuccess(int i, List<ExtraBean> list, Object o) {
            }
        });
    }

    /**
     * 按单号查询特殊天气，并记录车牌号
     * 1、点击签出 2、开关消等系列重要节点会出弹窗
     *
     * @param activity
     * @param requireId  运单号
     * @param carNo      车牌
     * @param queryScene 当前查询的是哪个场景节点
     * @param callBack   交互回调结果
     */
    public static void queryWeatherByRequireId(Activity activity, String requireId, String carNo, int queryScene, WeatherCallBack callBack) {
        // With the global weather switch off, no request is sent and the caller gets false on the
        // posted task.
        if (!CheckOpenUtils.getInstance().getCheckWeatherInfoSwitch()) {
            //天气开关开了才弹窗,其他关闭，不提示
            if (callBack != null) {
                UiUtils.postTaskSafely(() -> callBack.onResult(false, null));
            }
            return;
        }

        // The unseal scene has an extra switch of its own. Both switches must be on before an
        // unseal query goes out.
        if (queryScene == SCENE_UNSEAL && !CheckOpenUtils.getInstance().getCheckWeatherWhenUnseal()) {
            //启封环节由单独的启封开关控制，开了才查
            if (callBack != null) {
                UiUtils.postTaskSafely(() -> callBack.onResult(false, null));
            }
            return;
        }

        // A cached result from an earlier query for the same waybill is reused without a network
        // call, but only when a callback is given. The cache is not cleared here, so later scenes
        // for that waybill keep reusing it.
        if (mWeatherInfoOfLoadTask != null && TextUtils.equals(requireId, mWeatherInfoOfLoadTask.getRequiredId())
                && callBack != null) {
            //待岗下载时的缓存数据
            if (queryScene == SCENE_UNSEAL) {
                //启封查询
                showWarningDlgWithReport(activity, mWeatherInfoOfLoadTask, queryScene, callBack);
            } else {
                //其他待岗
                showWarningDlg(activity, mWeatherInfoOfLoadTask, queryScene, callBack);
            }
            return;
        }

        // The only request field is requireId. carNo stays local and is attached to the result
        // below.
        String url = BuildConfigUtils.getCommonUrl() + "weatherForecast/queryWeatherEvents";
        Map<String, Object> hashMap = new HashMap<>(1);
        hashMap.put("requireId", requireId);
        //搜索当前天气
        ComRequestManager.sendPostHttpRequest(url, hashMap, new ICallBack2() {
            @Override
            public void onSuccess(int status, Object data) {
                WeatherBean weatherBean = null;
                try {
                    if (data != null) {
                        weatherBean = GsonUtil.obj2Bean(data, WeatherBean.class);
                        if (weatherBean != null) {
                            // Type 0 means this vehicle's weather is normal. The bean becomes
                            // null, so the cache assignment that follows also clears any earlier
                            // cached waybill.
                            if (weatherBean.getType() != 0) {//0:表示本车天气不异常
                                // Stamping the waybill and plate lets the cache check match later
                                // calls, and lets the report dialog send both values.
                                weatherBean.setRequiredId(requireId);
                                weatherBean.setCarNo(carNo);
                            } else {
                                weatherBean = null;
                            }
                        }

                        // 待岗下载 保存天气信息
                        mWeatherInfoOfLoadTask = weatherBean;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "queryWeatherByRequireId() success but exception e: " + e);
                } finally {
                    // Unlike queryWeatherInfo, this path has no isNeedWarnType check, so any
                    // non-zero type gets a dialog. callBack may be null here and is passed through
                    // to the dialog.
                    if (weatherBean != null) {
                        if (queryScene == SCENE_UNSEAL) {
                            //启封时显示带上报入口的弹窗
                            showWarningDlgWithReport(activity, weatherBean, queryScene, callBack);
                        } else {
                            showWarningDlg(activity, weatherBean, queryScene, callBack);
                        }
                    } else if (callBack != null) {
                        UiUtils.postTaskSafely(() -> callBack.onResult(false, null));
                    }
                }
            }

            @Override
            public void onFailed(int status, String errorCode, String errorMsg) {
                if (callBack != null) {
                    UiUtils.postTaskSafely(() -> callBack.onResult(false, new BaseException(errorCode, errorMsg)));
                }
            }

            @Override
            public void onSuccess(int i, List<ExtraBean> list, Object o) {
            }
        });
    }

    /**
     * A result is shown only if its description code is non-zero and maps to non-empty text in
     * WeatherDescEnum, and its type is 1, 2 or 3. For example, description 3 with type 4 passes
     * the first check but returns false at the end.
     */
    private static boolean isNeedWarnType(WeatherBean weatherBean) {
        //描述返回为空，异常类型不显示
        if (weatherBean.getDescription() == 0 || TextUtils.isEmpty(WeatherDescEnum.getWeatherDescById(weatherBean.getDescription()))) {
            Log.w(TAG, "no need to show weather warning dlg with invalid weather desc");
            return false;
        }

        //天气类型：区分雨雪风
        int type = weatherBean.getType();
        if (type == WEATHER_TYPE_RAIN || type == WEATHER_TYPE_SNOW || type == WEATHER_TYPE_WIND) {
            return true;
        }

        Log.w(TAG, "no need to show weather warning dlg with invalid weather type");
        return false;
    }

    /**
     * Writes the display texts into the bean itself, so it must run before the dialog reads the
     * title, subtitle and tips. The unseal, load and seal scenes get a fixed title and scene tips
     * with no subtitle set. Every other scene gets texts chosen by weather type plus a subtitle
     * built from the description text.
     */
    private static void getWarningInfo(WeatherBean weatherBean, int queryScene) {
        if (weatherBean == null) {
            return;
        }

        // The scene takes priority over the weather type. A snow result seen at SCENE_LOAD still
        // gets the load texts.
        switch (queryScene) {
            case SCENE_UNSEAL:
                weatherBean.setWarningTitle(UiUtils.getString(R.string.weather_title_load));
                weatherBean.setWarningTips(UiUtils.getString(R.string.weather_tips_unseal));
                break;
            case SCENE_LOAD:
                weatherBean.setWarningTitle(UiUtils.getString(R.string.weather_title_load));
                weatherBean.setWarningTips(UiUtils.getString(R.string.weather_tips_load));
                break;
            case SCENE_SEAL:
                weatherBean.setWarningTitle(UiUtils.getString(R.string.weather_title_load));
                weatherBean.setWarningTips(UiUtils.getString(R.string.weather_tips_seal));
                break;
            default:
                // A type outside 1–3 sets no title or tips here, but the subtitle is still
                // formatted.
                switch (weatherBean.getType()) {
                    case WEATHER_TYPE_RAIN:
                        weatherBean.setWarningTitle(UiUtils.getString(R.string.weather_title_rain));
                        if (queryScene == SCENE_HOME_PAGE) {
                            weatherBean.setWarningTips(UiUtils.getString(R.string.weather_tips_rain_homepage));
                        } else {
                            weatherBean.setWarningTips(UiUtils.getString(R.string.weather_tips_rain));
                        }
                        break;
                    case WEATHER_TYPE_SNOW:
                        weatherBean.setWarningTitle(UiUtils.getString(R.string.weather_title_snow));
                        weatherBean.setWarningTips(UiUtils.getString(R.string.weather_tips_snow));
                        break;
                    case WEATHER_TYPE_WIND:
                        weatherBean.setWarningTitle(UiUtils.getString(R.string.weather_title_wind));
                        weatherBean.setWarningTips(UiUtils.getString(R.string.weather_tips_wind));
                        break;
                }
                //副标题只在按天气类型提示时设置
                weatherBean.setWarningSubTitle(String.format(UiUtils.getString(R.string.weather_sub_title), WeatherDescEnum.getWeatherDescById(weatherBean.getDescription())));
                break;
        }
    }

    /**
     * Runs in two steps. The texts are filled in on the calling thread, then building and showing
     * the dialog is posted through UiUtils.postTaskSafely.
     */
    private static void showWarningDlg(Activity context, WeatherBean weatherBean, int queryScene, WeatherCallBack callBack) {
        //获取预警类型
        getWarningInfo(weatherBean, queryScene);

        UiUtils.postTaskSafely(() -> {
            try {
                if (warningDlg != null && warningDlg.isShowing()) {
                    warningDlg.dismiss();
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            } finally {
                // The field is cleared even if isShowing or dismiss throws, so the new dialog
                // always replaces the old one.
                warningDlg = null;
            }

            // The single button labeled btn_i_known reports onResult(true, null) when clicked.
            warningDlg = new TopImvColorDialog(context, (which, _dialog) -> {
                if (callBack != null) {
                    callBack.onResult(true, null);
                }
            }, weatherBean.getWarningTitle(),
                    weatherBean.getWarningSubTitle(),
                    weatherBean.getWarningTips(),
                    true,
                    UiUtils.getString(R.string.btn_i_known), "");

            // The icon is picked from the description first and falls back to the type.
            warningDlg.setTopCenterPic(getTopCenterPicResId(weatherBean.getDescription(), weatherBean.getType()));

            // Only wind changes the background. Rain and snow keep the dialog's default layout.
            if (weatherBean.getType() == WEATHER_TYPE_WIND) {
                //风的显示效果，独立的黄色背景
                warningDlg.setMainLayoutBackground(UiUtils.getDrawable(R.drawable.bg_round_yellow_gradient));
            }
            warningDlg.show();
        });
    }

    /**
     * A stored home-page rain record is shown at most once. For example, a record checked 2 hours
     * ago gives 7,200,000 ms, which is below 10,800,000 ms, so it is shown. At 4 hours it is
     * dropped silently.
     */
    public static void showWeatherOnHomepage(BaseActivity context) {
        if (mWeatherBeanLastRecord != null) {
            long curTime = System.currentTimeMillis();
            long time = curTime - mWeatherBeanLastRecord.getCheckTime();
            //3小时
            long threeHourMills = 3 * 60 * 60 * 1000;
            if (time < threeHourMills) {
                showWarningDlg(context, mWeatherBeanLastRecord, SCENE_HOME_PAGE, null);
            }
            // The record is cleared whether or not it was shown, so a later call does nothing
            // until a new query stores one.
            mWeatherBeanLastRecord = null;
        }
    }

    /**
     * Maps description codes in pairs to rain and snow intensity icons, and codes 11–14 to the
     * wind icon. For example, description 4 gives ic_rain_heavy. An unknown description falls
     * through to 0.
     */
    private static int getTopCenterPicResId(int description, int type) {
        int topCenterPicResId;
        switch (description) {
            case WEATHER_DESC_RAIN_1:
            case WEATHER_DESC_RAIN_2:
                topCenterPicResId = R.mipmap.ic_rain_light;
                break;
            case WEATHER_DESC_RAIN_3:
            case WEATHER_DESC_RAIN_4:
                topCenterPicResId = R.mipmap.ic_rain_heavy;
                break;
            case WEATHER_DESC_RAIN_5:
            case WEATHER_DESC_RAIN_6:
                topCenterPicResId = R.mipmap.ic_rain_super_heavy;
                break;
            case WEATHER_DESC_SNOW_7:
            case WEATHER_DESC_SNOW_8:
                topCenterPicResId = R.mipmap.ic_snow_light;
                break;
            case WEATHER_DESC_SNOW_9:
            case WEATHER_DESC_SNOW_10:
                topCenterPicResId = R.mipmap.ic_snow_heavy;
                break;
            case WEATHER_DESC_WIND_11:
            case WEATHER_DESC_WIND_12:
            case WEATHER_DESC_WIND_13:
            case WEATHER_DESC_WIND_14:
                topCenterPicResId = R.mipmap.ic_wind;
                break;
            default:
                topCenterPicResId = 0;
                break;
        }
        //默认 图标
        if (topCenterPicResId == 0) {
            // When the description is not recognised, the icon comes from the type: description 0
            // with type 2 gives ic_snow_light. An unknown type leaves 0.
            switch (type) {
                case WEATHER_TYPE_RAIN:
                    topCenterPicResId = R.mipmap.ic_rain_light;
                    break;
                case WEATHER_TYPE_SNOW:
                    topCenterPicResId = R.mipmap.ic_snow_light;
                    break;
                case WEATHER_TYPE_WIND:
                    topCenterPicResId = R.mipmap.ic_wind;
                    break;
            }
        }
        return topCenterPicResId;
    }

    /**
     * switchQuery is true only after the user clicks a dialog button. It is false when no dialog
     * was needed or the request failed, and then the exception carries any server error.
     */
    public interface WeatherCallBack {
        void onResult(boolean switchQuery, BaseException exception);
    }

    /**
     * Used for the unseal scene. It has two buttons: intercept_process continues the flow, and
     * weather_dlg_left_report opens an abnormality report. Unlike showWarningDlg, errors from
     * dismissing the old dialog are not caught here.
     */
    private static void showWarningDlgWithReport(Activity activity, WeatherBean weatherBean, int queryScene, WeatherCallBack callBack) {
        //获取预警类型
        getWarningInfo(weatherBean, queryScene);
        UiUtils.postTaskSafely(() -> {
            if (warningDlg != null && warningDlg.isShowing()) {
                warningDlg.dismiss();
            }

            warningDlg = new TopImvColorDialog(activity, (which, _dialog) -> {
                // which == 1 is the intercept button. It reports true with no exception, like the
                // single button in showWarningDlg.
                if (which == 1) { // 拦截
                    if (callBack != null) {
                        callBack.onResult(true, null);
                    }
                } else {
                    // The report button either hides the activity's own loading dialog or, for a
                    // plain Activity, asks the caller to do it by sending true with
                    // ERR_HIDE_LOGDING_DLG as the exception message.
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideLoadingDialog();
                    } else {
                        if (callBack != null) {
                            callBack.onResult(true, new BaseException(ERR_HIDE_LOGDING_DLG));
                        }
                    }
                    /**
                     * 上报埋点
                     */
                    Map<String, Object> dataMap = new HashMap<>();
                    // This payload is serialized to JSON and sent to the host through
                    // RePluginHostEvent.
                    dataMap.put("h5Micro", "carriageabnormal");
                    dataMap.put("requireId", weatherBean.getRequiredId());
                    if (!TextUtils.isEmpty(weatherBean.getCarNo())) {
                        try {
                            // The plate is URL-encoded as UTF-8. If encoding throws, carNo is left
                            // out of the payload and the report is still sent.
                            String encodeCarNo = URLEncoder.encode(weatherBean.getCarNo(), "UTF-8");
                            dataMap.put("carNo", encodeCarNo);
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }
                    }
                    // The value "4" is the agreed code for the reporting step.
                    dataMap.put("reportingLink", "4");//约定好的上报环节
                    RePluginHostEvent.Companion.getInstance().sendH5ServiceData(GsonUtil.map2Json(dataMap));
                }
            }, weatherBean.getWarningTitle(),
                    weatherBean.getWarningSubTitle(),
                    weatherBean.getWarningTips(),
                    false,
                    UiUtils.getString(R.string.intercept_process), UiUtils.getString(R.string.weather_dlg_left_report));

            warningDlg.setTopCenterPic(getTopCenterPicResId(weatherBean.getDescription(), weatherBean.getType()));

            if (weatherBean.getType() == WEATHER_TYPE_WIND) {
                //风的显示效果，独立的黄色背景
                warningDlg.setMainLayoutBackground(UiUtils.getDrawable(R.drawable.bg_round_yellow_gradient));
            }
            warningDlg.show();
        });
    }

    /**
     * Unlike the show methods, this runs directly on the caller's thread rather than through
     * postTaskSafely.
     */
    public static void dismissWarnDlg() {
        if(warningDlg != null) {
            warningDlg.dismiss();
            warningDlg = null;
        }
    }
}
