/*
 * Presenter for the AOI correction screen: it resolves a collector's AOI cell from an employee
 * code, checks routing for scanned waybills, asks whether a collector is flagged for dynamic AOI,
 * and uploads a batch of waybill corrections through uploadAoiGis. Two pieces of state are kept
 * between calls. The cell type is set by setCellType and read when a batch is committed. The
 * current sort schedule is compared against by switchSortSchedule before it stores the new one.
 * Requests made through the models start the view's progress and are registered with
 * addSubscription, while the dynamic-AOI check calls the network service directly and drops its
 * result once the activity is finishing.
 */
package com.sf.sort.presenter.presenterImpl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.sort.R;
import com.sf.sort.SmartSortNetworkService;
import com.sf.sort.bean.AoiCorrectBean;
import com.sf.sort.bean.AoiCorrectWithMainWaybillBean;
import com.sf.sort.bean.GisAoiCorrectLastBean;
import com.sf.sort.model.modelIntfc.ISortModel;
import com.sf.sort.model.modleImpl.CorrectAoiModel;
import com.sf.sort.model.modleImpl.SortModel;
import com.sf.sort.presenter.contract.CorrectAoiContact;
import com.sf.sort.view.CorrectAoiActivity;
import com.sf.sort.view.CorrectUnitCodeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CorrectAoiPresenter extends BasePresenter<CorrectAoiContact.View>
        implements CorrectAoiContact.Presenter {
    /**
     * Model used only for the employee-to-cell lookup in getAoiInfo.
     */
    private final CorrectAoiModel correctAoiModel;
    /**
     * Model used for routing lookups and for the batch upload.
     */
    private final ISortModel sortModel;
    /**
     * Cell type copied into each commit. It stays 0 until setCellType is called and is replaced by
     * 3 for special cells.
     */
    private int cellType;
    /**
     * Last sort schedule recorded by configCurrentPlan. It is null until then, which lets the
     * first switch pass without a change notice to the view.
     */
    private String defaultMethod;

    public CorrectAoiPresenter() {
        this.correctAoiModel = new CorrectAoiModel();
        this.sortModel = new SortModel();
    }

    /**
     * Builds one correction request for the whole batch: the AOI area id goes in as the cell
     * number, plan type is fixed at "5" and flag at "1", and the collector code fills both bag
     * destination and real collector. Each waybill becomes one entry carrying the shared oldTeam,
     * its own number and its main waybill number; an empty list still sends a request, with no
     * entries.
     */
    @Override
    public void commitWaybillList(List<AoiCorrectWithMainWaybillBean> waybillBeans, String collectorEmpNo,
                                  String aoiAreaId, String oldTeam, String correctReason, String correctChannel,
                                  boolean isSpecialCell, String outDeptFlag, String empName) {
        if (mView == null) {
            return;
        }
        mView.startProcess();
        GisAoiCorrectLastBean gisAoiCorrectLastBean = new GisAoiCorrectLastBean();
        gisAoiCorrectLastBean.setCellNo(aoiAreaId);
        gisAoiCorrectLastBean.setPlanType("5");
        gisAoiCorrectLastBean.setBagDestCode(collectorEmpNo);
        gisAoiCorrectLastBean.setRealCollectorCode(collectorEmpNo);
        gisAoiCorrectLastBean.setFlag("1");

        List<GisAoiCorrectLastBean.WaybillInfosBean> waybillInfosBeans = new ArrayList<>();
        for (AoiCorrectWithMainWaybillBean waybillBean : waybillBeans) {
            GisAoiCorrectLastBean.WaybillInfosBean waybillInfosBean =
                    new GisAoiCorrectLastBean.WaybillInfosBean();
            waybillInfosBean.setOldTeam(oldTeam);
            waybillInfosBean.setWaybillNo(waybillBean.getWaybillNo());
            waybillInfosBean.setMomWaybillNo(waybillBean.getMainWaybillNo());
            waybillInfosBeans.add(waybillInfosBean);
        }

        gisAoiCorrectLastBean.setWaybillInfos(waybillInfosBeans);
        gisAoiCorrectLastBean.setCorrectReason(correctReason);
        gisAoiCorrectLastBean.setCorrectChannel(correctChannel);
        gisAoiCorrectLastBean.setCellType(cellType);
        // A special cell forces cell type 3 whatever value is stored; for example, a stored 1 with
        // isSpecialCell true sends 3.
        if (isSpecialCell) {
            gisAoiCorrectLastBean.setCellType(3);
        }
        gisAoiCorrectLastBean.setOutDeptFlag(outDeptFlag);
        gisAoiCorrectLastBean.setEmpName(empName);
        addSubscription(sortModel.uploadAoiGis(gisAoiCorrectLastBean)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean result) {
                        // The success toast is shown before the view check, so it appears even if
                        // the screen has detached in the meantime.
                        ToastUtil.showToast(UiUtils.getString(R.string.upload_success));
                        if (mView == null) {
                            return;
                        }
                        // Progress is ended on both the success and the error path, because
                        // startProcess was called before the upload.
                        mView.endProcess();
                        mView.onCommitWaybillListResult(true);
                    }

                    @Override
                    public void _onError(BaseException t) {
                        super._onError(t);
                        if (mView == null) {
                            return;
                        }
                        mView.endProcess();
                        mView.onCommitWaybillListResult(false);
                    }
                })
        );
    }

    /**
     * Sends one tracking event per code in codeList, all sharing the device, operator and plan
     * fields. input_teamcode joins the employee number and the AOI area, so "E1" and "A9" give "E1
     * & A9", and s is recorded as the result.
     */
    private void intelliSortMap(List<String> codeList, String empNo, String aoiAreaId, String s) {
        Map<String, String> map = new HashMap();
        // A missing asset number is sent as an empty string rather than null.
        map.put("property_ID", DeviceUtil.getAssetNo() != null ? DeviceUtil.getAssetNo() : "");
        map.put("opreater_dept", UserInfo.getDeptCode());
        map.put("deptCode", UserInfo.getDeptCode());
        map.put("opreater_no", UserInfo.getEmpCode());
        map.put("input_type", UiUtils.getString(R.string.aoi_correct_plan));
        map.put("sort_plan_type", UiUtils.getString(R.string.aoi_correct_plan));
        map.put("sort_plan", UiUtils.getString(R.string.intellisort_sort_to_aoi));
        map.put("bar_id", DeviceUtil.getDevMd5());
        map.put("input_teamcode", empNo + " & " + aoiAreaId);
        map.put("result", s);
        for (int i = 0; i < codeList.size(); i++) {
            // The same map is reused, so each pass replaces the package entry with the current
            // code before the event is tracked.
            map.put("package", codeList.get(i));
            SfGatherUtils.trackEvent("IntellSort_Sorting_005", "CorrectAoiActivity",
                    CorrectUnitCodeActivity.class.getName(), map);
        }
    }

    /**
     * Looks up the cell assigned to empCode and returns it to the view together with the code. On
     * failure the view gets the same code with a null bean, so it can still tell which lookup
     * failed.
     */
    @Override
    public void getAoiInfo(final String empCode) {
        if (mView == null) {
            return;
        }
        mView.startProcess();
        addSubscription(correctAoiModel.getCellNoForEmpCode(empCode)
                .subscribe(new ResultSubscriber<AoiCorrectBean>() {
                    @Override
                    public void _onSuccess(AoiCorrectBean result) {
                        if (mView == null) {
                            return;
                        }
                        mView.getEmpNoSuccess(empCode, result);
                    }

                    @Override
                    public void _onError(BaseException t) {
                        super._onError(t);
                        if (mView == null) {
                            return;
                        }
                        mView.getEmpNoSuccess(empCode, null);
                    }
                })
        );
    }

    @Override
    public void setCellType(int cellType) {
        this.cellType = cellType;
    }

    /**
     * Same routing lookup as on the code correction screen: fixed type "3", isCheckJumpWaybill
     * passed through, and a null waybill on failure after the base error handler runs.
     */
    @Override
    public void queryWaybillInfo(String waybillId, final boolean isCheckJumpWaybill) {
        if (mView == null) {
            return;
        }
        mView.startProcess();
        addSubscription(sortModel.route(waybillId, "3")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean result) {
                        if (mView == null) {
                            return;
                        }

                        mView.waybillIntercept(result, isCheckJumpWaybill);
                    }

                    @Override
                    public void _onError(BaseException t) {
                        super._onError(t);
                        if (mView == null) {
                            return;
                        }
                        mView.waybillIntercept(null, isCheckJumpWaybill);
                    }
                })
        );
    }

    /**
     * Notifies the view only when a schedule was already recorded and the new one differs, then
     * records the new one. For example, with "A" recorded, switching to "B" calls
     * changeMethod(true, "B") and stores "B"; switching to "B" again only stores it again.
     */
    @Override
    public void switchSortSchedule(String sortSchedule) {
        if (StringUtil.isNotBlank(defaultMethod) && !defaultMethod.equals(sortSchedule)) {
            mView.changeMethod(true, sortSchedule);
        }

        configCurrentPlan(sortSchedule);
    }

    /**
     * Records the schedule without notifying the view, so a later switch is compared against it.
     */
    @Override
    public void configCurrentPlan(String sortSchedule) {
        this.defaultMethod = sortSchedule;
    }


    /**
     * Asks the service whether empCode is flagged as a dynamic AOI collector and reports the
     * answer together with that code. The view must be a CorrectAoiActivity, because both
     * callbacks cast it.
     */
    @Override
    public void checkIfDymaticAoiEmp(String empCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("collector", empCode);

        RetrofitManager.getInstance().getSortUrlRetrofit(SmartSortNetworkService.class)
                .checkIfDymaticAoiEmp(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> result) {
                        if (mView != null) {
                            if (!((CorrectAoiActivity) mView).isFinishing()) {
                                mView.checkIfDymaticAoiEmpResult(result.getObj(), empCode, null);
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException t) {
                        if (mView != null) {
                            if (!((CorrectAoiActivity) mView).isFinishing()) {
                                mView.checkIfDymaticAoiEmpResult(null, empCode, t);
                            }
                        }
                    }
                });
    }
}
