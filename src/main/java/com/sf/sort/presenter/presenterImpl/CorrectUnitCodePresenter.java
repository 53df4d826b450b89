/*
 * Drives the platform-code correction screen: it sorts scans into unit codes or waybills and
 * uploads the corrections. A scan matching the unit-code pattern goes straight to the view. Any
 * other scan is parsed as a waybill, checked for repeats and validity, routed through
 * sortModel.route, and passed through the intercept check; only if it is not intercepted is it
 * added to the view's list. checkAndUploadUnitCode normalizes the plan type, derives the bag title
 * and cell number from a looked-up grid number, and hands off to uploadCorrectInfo. On success,
 * uploadCorrectInfo sends one tracking event per waybill and tells the view which result to show.
 */
package com.sf.sort.presenter.presenterImpl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.sort.R;
import com.sf.sort.bean.GisCorrectLastBean;
import com.sf.sort.model.modelIntfc.IIntelliSortCorrectModel;
import com.sf.sort.model.modelIntfc.ISortModel;
import com.sf.sort.model.modleImpl.IntelliSortCorrectModelImpl;
import com.sf.sort.model.modleImpl.SortModel;
import com.sf.sort.presenter.contract.CorrectUnitCodeContract;
import com.sf.sort.util.SortPlanTypeUtils;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;

/**
 * 纠正月台码Presenter
 */
public class CorrectUnitCodePresenter extends BasePresenter<CorrectUnitCodeContract.View>
        implements CorrectUnitCodeContract.Presenter
{
    private static final String TAG = "CorrectUnitCodeP";
    private static final String SF_NAME = "CorrectUnitCodeP";
    /**
     * Overwritten by every successful route reply, so it holds the city code of the most recently
     * routed waybill.
     */
    private String destCityCode;
    /**
     * Shared by all tracking events; each waybill overwrites the same keys, and the field is
     * replaced by whatever addBasePropertyGather returns.
     */
    private HashMap<String, String> mGisMap = new HashMap<>(5);

    private IIntelliSortCorrectModel iIntelliSort;
    private ISortModel sortModel;

    public CorrectUnitCodePresenter()
    {
        iIntelliSort = new IntelliSortCorrectModelImpl();
        sortModel = new SortModel();
    }

    @Override
    public void parseCode(String result)
    {
        // Blank scans are ignored without sound or message.
        if (StringUtil.isNotBlank(result))
        {
            // Repeated scans are dropped here before any pattern test or network call.
            if (RepeatScanUtils.isRepeatScan(result))
            {
                return;
            }
            // Unit-code shape is 3 to 5 digits, one or more uppercase letters, then at least 3
            // digits; for example "755AB123" matches and never reaches waybill parsing.
            if (result.matches("\\d{3,5}[A-Z]+\\d{3,}"))
            {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                mView.scanInfoIsUnitArea(result);
            } else
            {  // 校验单号是否正确
                // The raw scan may carry more than the waybill number, so the waybill is extracted
                // here while the full result is kept and passed on as qrCode.
                String waybill = WayBillUtils.parseWayBill(result).getWaybill();
                // The view owns the scanned list and decides duplicates; a duplicate returns
                // silently, with no sound.
                if (mView.checkScanRepeat(waybill))
                {
                    return;
                }
                if (!WayBillUtils.isWaybillNo(waybill))
                {//运单号不合法
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(R.string.intellisort_invalid_scan);
                    return;
                }
                //上传标识判断
                checkWaybillType(waybill, result);
            }
        }
    }

    /**
     * 判断单号类型是否允许上传
     *
     * @param waybill
     */
    private void checkWaybillType(final String waybill, final String qrCode)
    {
        // Progress is cancelled in _onSuccess; the error path only delegates to the base
        // subscriber.
        mView.showProgress("");
        addSubscription(sortModel.route(waybill, "3").subscribe(new ResultSubscriber<RlsWaybillBean>()
        {
            @Override
            public void _onSuccess(final RlsWaybillBean routeResultBean)
            {
                mView.cancelProress();

                // A null or unsuccessful reply shows a toast and plays no sound.
                if (null != routeResultBean && routeResultBean.isSuccess())
                {
                    DoubleDeliveryInfo doubleDeliveryInfo = routeResultBean.getDoubleDeliveryInfo();
                    // getNumberBean is dereferenced without a null check, so a successful reply
                    // must carry it.
                    destCityCode = routeResultBean.getNumberBean().getCityCode();

                    // Intercept type "1" gets its message replaced with the sort-specific tip
                    // before the intercept handling reads the content.
                    if ((doubleDeliveryInfo != null)
                            && (TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")))
                    {
                        routeResultBean
                                .getDoubleDeliveryInfo()
                                .setContent(UiUtils.getString(R.string.double_interruption_tips_sort));
                    }

                    // The cast requires the view to be a BaseActivity; the callback's isIntercept
                    // decides between the error sound and adding the waybill.
                    InterceptUtils.tryInterupt((BaseActivity) mView,
                            routeResultBean,
                            1,
                            new InterceptUtils.ICallBack()
                            {
                                @Override
                                public void extranBean(RlsWaybillBean bean, boolean isIntercept)
                                {
                                    //有拦截信息时
                                    if (isIntercept)
                                    {
                                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                                    } else ///无拦截，执行扫描下一步
                                    {
                                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                                        // Passes the outer route reply, not the callback's bean,
                                        // along with the raw scan.
                                        mView.updateWaybillList(waybill, routeResultBean, qrCode);
                                    }
                                }
                            });
                } else
                {
                    ToastUtil.showToast(UiUtils.getString(R.string.sort_rls_fail_disallow_mark));
                }

            }

            @Override
            public void _onError(BaseException e)
            {
                super._onError(e);
            }
        }));
    }

    @Override
    public void checkAndUploadUnitCode(GisCorrectLastBean gisCorrectLastBean, GisCorrectLastBean.WaybillInfosBean gisCorrectBean)
    {
        // The unmapped plan text is kept so the finance-sort check compares the original name, not
        // the mapped code.
        String currSortSchedule = gisCorrectLastBean.getPlanType();
        String planType = SortPlanTypeUtils.getPlanType(gisCorrectLastBean.getPlanType());
        // The finance-sort plan name forces "9", whatever SortPlanTypeUtils mapped.
        if (UiUtils.getString(R.string.plan_finance_sort).equals(currSortSchedule))
        {
            planType = "9";
        }
        gisCorrectLastBean.setPlanType(planType);
        // A mapped "8" is stored as "7" on the bean, while the local planType stays "8".
        if (TextUtils.equals(planType, "8"))
        {
            gisCorrectLastBean.setPlanType("7");
        }
        // acquireGridNo must not return null, because the result is split immediately; "-1" marks
        // a failed lookup.
        String gridNo = DaoUtils.getSortScheduleManager().acquireGridNo(gisCorrectLastBean.getTeam(), UserInfo.getOrgCode(), gisCorrectLastBean.getSortPlanName());
        Log.i("IntelliSortTag", "CorrectUnitCodeP:new unit code's grid no is " + gridNo + "--currentSort:" + gisCorrectLastBean.getSortPlanName());
        String gridNoAfter = "";
        String scheduleType = "";
        // Fields are '&'-separated: field 0 is the schedule type and field 3 the bag title, so
        // "A&b&c&D" gives "A" and "D"; fewer than four fields leaves both empty.
        String[] splitGridNo = gridNo.split("&");
        if (splitGridNo.length >= 4)
        {
            scheduleType = splitGridNo[0];
            gridNoAfter = splitGridNo[3];
        }
        gisCorrectLastBean.setBagTitleInfo(gridNoAfter);
        // A bean that already has a cell number is a modification and is uploaded unconditionally.
        if (StringUtil.isNotBlank(gisCorrectLastBean.getCellNo()))
        {
            //修改月台码情况
            uploadCorrectInfo(gisCorrectLastBean);
        } else
        {
            //新增时，需要同时满足非 -1 和划号成功两个条件
            if (!gridNo.equals("-1") && StringUtil.isNotBlank(scheduleType))
            {
                // For a new entry, the schedule type becomes the cell number that the success path
                // later shows.
                gisCorrectLastBean.setCellNo(scheduleType);
                uploadCorrectInfo(gisCorrectLastBean);
            } else
            {
                String team = gisCorrectLastBean.getTeam();
                // Fallback: with no usable grid number, the upload still goes ahead when the unit
                // code exists in basic config; otherwise the correction is refused with a toast
                // and the error sound.
                boolean isExist = DaoUtils.getBasicsConfigManager().queryUnitCodeExist(team);
                if (isExist)
                {
                    uploadCorrectInfo(gisCorrectLastBean);
                } else
                {
                    ToastUtil.showToast(R.string.intellisort_unit_can_not_correct);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                }
            }
        }
    }

    /**
     * Returns {schedule, remainder}. For cells starting with one of the three plan names that
     * contain a '-' after the first character, it splits at the first '-', so "X-12" gives {"X",
     * "12"}; otherwise both elements are the whole cellNo.
     */
    private String[] splitSortSchedule(String cellNo)
    {
        String[] schedule = new String[2];
        if (cellNo.startsWith(UiUtils.getString(R.string.plan_name_dds))
                || cellNo.startsWith(UiUtils.getString(R.string.plan_name_bid_net))
                || cellNo.startsWith(UiUtils.getString(R.string.plan_name_delivery_cabinet)))
        {
            int indexOf = cellNo.indexOf("-");
            if (indexOf > 0)
            {
                schedule[1] = cellNo.substring(indexOf + 1);
                schedule[0] = cellNo.substring(0, indexOf);
                Log.i("IntelliSortTag", "CorrectUnitCodeP:sort schedule is " + schedule[0]);
                return schedule;
            }
        }
        schedule[1] = cellNo;
        schedule[0] = cellNo;
        Log.e("IntelliSortTag", "CorrectUnitCodeP: sort schedule not found, use current :" + schedule[0]);

        return schedule;
    }

    /**
     * 上传纠正的信息
     *
     * @param gisCorrectBean
     */
    private void uploadCorrectInfo(final GisCorrectLastBean gisCorrectBean)
    {

        mView.showProgress("");
        Log.i("IntelliSortTag", "CorrectUnitCodeP---gisCorrectBean:" + gisCorrectBean.toString());
        // Flag, org code and employee code are stamped just before upload, overriding any values
        // the caller set.
        gisCorrectBean.setFlag("1");
        gisCorrectBean.setOrgCode(UserInfo.getOrgCode());
        gisCorrectBean.setOperateEmpCode(UserInfo.getEmpCode());
        addSubscription(sortModel.uploadGis(gisCorrectBean).subscribe(new ResultSubscriber<Boolean>()
        {

            @Override
            public void _onSuccess(Boolean bean)
            {
                mView.cancelProress();
                Log.i("IntelliSortTag", "CorrectUnitCodeP:gis correct unit code is success,unitCode:" + gisCorrectBean.getTeam());
                //纠正明细上传成功，重新划格口
                if (bean)
                {
                    // Tracking is sent before the view is updated, and only when the server
                    // returned true.
                    gisCorrectMap(gisCorrectBean);
                    // A blank or "-1" cell number goes to the basic-config result; otherwise only
                    // the part before the first '&' is shown.
                    if (StringUtil.isNotBlank(gisCorrectBean.getCellNo()) && !gisCorrectBean.getCellNo().equals("-1"))
                    {
                        //显示划格口成功
                        mView.querySortScheduleSuccess(gisCorrectBean.getCellNo().split("&")[0], gisCorrectBean);
                    } else
                    {
                        //未找到的划格口
                        mView.queryBasicsConfigSuccess(gisCorrectBean);
                    }

                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                } else
                {
                    ToastUtil.showToast(R.string.intellisort_unit_gis_correct_fail);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                }

            }

            @Override
            public void _onError(BaseException e)
            {
                // Failure cancels progress, shows the error code and message, and plays the error
                // sound.
                super._onError(e);
                mView.cancelProress();
                Log.i("IntelliSortTag", "CorrectUnitCodeP:gis correct unit code is fail,errorCode:" +
                        e.getErrCode() + "--msg:" + e.getErrMsg());
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            }
        }));
    }

    /**
     * GIS纠正漏斗
     */
    private void gisCorrectMap(GisCorrectLastBean gisCorrectBean)
    {
        // Sends one tracking event per waybill; getWaybillInfos must not be null.
        for (GisCorrectLastBean.WaybillInfosBean waybillInfosBean : gisCorrectBean.getWaybillInfos())
        {
            mGisMap.put("package", waybillInfosBean.getWaybillNo());
            mGisMap.put("opreater_dept", UserInfo.getOrgCode());
            mGisMap.put("new_teamid", gisCorrectBean.getTeam());
            mGisMap.put("old_teamid", waybillInfosBean.getOldTeam());
            mGisMap.put("tag", "1");
            // The map is reassigned to the returned map, so later iterations write into that one.
            mGisMap = SfGatherUtils.addBasePropertyGather(mGisMap);
            SfGatherUtils.trackEvent("IntellSort_GisFeedback_001", SF_NAME, SF_NAME, mGisMap);
        }
    }
}
