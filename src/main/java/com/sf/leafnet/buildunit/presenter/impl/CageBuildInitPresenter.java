/*
 * Serves the cage-build start screen by turning scanned codes into backend queries and handing
 * each outcome back to the view. Loop-container checks, temporary-cage list lookups and
 * cage-number fetches go through IBuildCageModel. Storage-cage, build-cage and SOP cage-number
 * requests are built as parameter maps and sent straight through RetrofitManager with the URL from
 * getRequestHead. checkLoopContainerUsable chains into the cage-number fetch only when the
 * container is usable. Each callback first checks that the view exists and its activity is not
 * finishing, and most failures are passed to the view as a BaseException.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.bean.StorageCageBuildBean;
import com.sf.leafnet.buildunit.model.impl.BuildCageImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildCageModel;
import com.sf.leafnet.buildunit.presenter.intfc.CageBuildInitContract;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.leafnet.buildunit.view.CageBuildInitActivity;
import com.sf.scan.view.BaseScanActivity;

import java.util.HashMap;

/**
 * Each public method starts an asynchronous request and answers only through mView callbacks,
 * never by return value.
 */
public class CageBuildInitPresenter extends BasePresenter<CageBuildInitContract.View> implements CageBuildInitContract.Presenter {

    //补码、补笼查询类型，1:笼牌号，2:笼牌箱号，3:面单号
    private static final String QUERY_TYPE = "queryType";
    /**
     * Handles only the loop-container usability check; the cage-list and cage-number queries go
     * through mBuildCageModel, a second BuildCageImpl instance.
     */
    private final IBuildCageModel mBuildModel = new BuildCageImpl();
    private final IBuildCageModel mBuildCageModel = new BuildCageImpl();

    /**
     * isLoop is passed unchanged to the model's list query, while isColdNet is turned into a cage
     * type inside getTempCageInfo.
     */
    @Override
    public void onQueryCageInfoByExpress(String expressNo, boolean isLoop, boolean isColdNet) {
        getTempCageInfo(expressNo, isLoop, isColdNet);
    }

    @Override
    public void checkLoopContainerUsable(String cageId, boolean isColdNet) {
        addSubscription(mBuildModel.checkLoopContainerUsable(cageId).subscribe(new ResultSubscriber<String>() {
            @Override
            public void _onSuccess(String result) {
                // Results are dropped when the view is gone or its activity is finishing; the cast
                // means the view must be a CageBuildInitActivity, or the callback throws
                // ClassCastException.
                if(mView != null && !((CageBuildInitActivity) mView).isFinishing()) {
                    // Only the string "1" counts as usable; any other value, null included, plays
                    // the error sound, shows the check-failed toast and cancels progress, and no
                    // cage number is fetched.
                    if(TextUtils.equals(result, "1")) {
                        // A usable container continues straight into the cage-number request with
                        // the same cold-net flag.
                        onGetCageNumber(cageId, isColdNet);
                    } else {
                        MediaPlayHelper.playErrorVoice();
                        ToastUtil.showToast(UiUtils.getString(R.string.cage_build_check_false));
                        mView.cancelProgress();
                    }
                }
            }

            @Override
            public void _onError(BaseException error) {
                if(mView != null && !((CageBuildInitActivity) mView).isFinishing()) {
                    MediaPlayHelper.playErrorVoice();
                    // The toast joins code and message with a space, so code "500" with message
                    // "busy" shows as "500 busy".
                    ToastUtil.showToast(error.getErrCode() + " " + error.getErrMsg());
                    mView.cancelProgress();
                }
            }
        }));
    }

    /**
     * Unlike checkLoopContainerUsable, this entry skips the usability check and fetches the number
     * directly.
     */
    @Override
    public void onGetCageNumber(String cageId, boolean isColdNet) {
        getCageNumber(cageId, isColdNet);
    }

    /**
     * The view callback is chosen by the shape of the scanned code, not by anything in the
     * response.
     */
    private void getTempCageInfo(final String expressNo, boolean isLoop, boolean isColdNet) {
        // 17: cold chain cage, 1: normal cage
        final int cageType = isColdNet ? 17 : 1;
        addSubscription(mBuildCageModel.getCageList(expressNo, isLoop, cageType).subscribe(new ResultSubscriber<CageListBean>() {
            @Override
            public void _onSuccess(final CageListBean result) {
                if(mView != null && !((CageBuildInitActivity) mView).isFinishing()) {
                    // Cage IDs, cold trays and T bags all go to the cage-ID callback; every other
                    // code goes to the express-number callback.
                    if(WayBillUtils.isCageID(expressNo) || WayBillUtils.isColdTray(expressNo) || WayBillUtils.isTBag(expressNo)) {
                        mView.onQueryCageInfoResultWithCageID(expressNo, result, null);
                    } else {
                        mView.onQueryCageInfoResultWithExpressNo(expressNo, result, null);
                    }
                }
            }

            @Override
            public void _onError(BaseException error) {
                if(mView != null && !((CageBuildInitActivity) mView).isFinishing()) {
                    // Both code branches share one failure callback, which receives the scanned
                    // code along with the error.
                    mView.onQueryCageInfoFail(expressNo, error);
                }
            }
        }));
    }

    /**
     * Uses the same cage-type mapping as getTempCageInfo, so isCold=false sends 1 and isCold=true
     * sends 17.
     */
    private void getCageNumber(final String cageId, boolean isCold) {

        final int cageType = isCold ? 17 : 1;
        addSubscription(mBuildCageModel.getCageNumber(cageId, cageType).subscribe(new ResultSubscriber<String>() {
            @Override
            public void _onSuccess(String result) {
                if(mView != null && !((CageBuildInitActivity) mView).isFinishing()) {
                    mView.onGetCageNumberResult(cageId, result, null);
                }
            }

            @Override
            public void _onError(BaseException error) {
                if(mView != null && !((CageBuildInitActivity) mView).isFinishing()) {
                    // On failure the number is passed as an empty string, whereas
                    // onGetStorageCageNumber passes null, so the view's onGetCageNumberResult
                    // receives both forms.
                    mView.onGetCageNumberResult(cageId, "", error);
                }
            }
        }));
    }

    /**
     * isCageID is tested before isCageExpressCode, so a code matching both checks is sent with
     * queryType 1.
     */
    @Override
    public void onQueryStorageCageInfoByExpress(String expressNo) {
        HashMap<String, Object> requestMap = new HashMap<>();
        if(WayBillUtils.isCageID(expressNo)) {
            requestMap.put(QUERY_TYPE, 1);
        } else if(HandoverStringUtil.isCageExpressCode(expressNo)) {
            requestMap.put(QUERY_TYPE, 2);
        } else {
            requestMap.put(QUERY_TYPE, 3);
        }
        requestMap.put("queryInfo", expressNo);
        // Unlike the model-based calls, this request goes directly through RetrofitManager, using
        // the base URL from getRequestHead.
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestHead())
                .queryStorageTempCage(requestMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<StorageCageBuildBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<StorageCageBuildBean> result) {
                        if(mView != null && !((CageBuildInitActivity) mView).isFinishing()) {
                            // A null response or an empty obj leaves listBean null, and the view
                            // is still called with that null and no error.
                            StorageCageBuildBean listBean = null;
                            if(result != null && result.getObj() != null) {
                                listBean = result.getObj();
                            }
                            // Routing here checks only cage ID and cold tray, so a T bag, which
                            // getTempCageInfo sends to the cage-ID callback, lands on the
                            // express-number callback, and that callback does not receive the
                            // scanned code.
                            if(WayBillUtils.isCageID(expressNo) || WayBillUtils.isColdTray(expressNo)) {
                                mView.onQueryStorageCageInfoResultWithCageID(expressNo, listBean, null);
                            } else {
                                mView.onQueryStorageCageInfoResultWithExpressNo(listBean, null);
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException error) {
                        if(mView != null && !((CageBuildInitActivity) mView).isFinishing()) {
                            mView.onQueryCageInfoFail(expressNo, error);
                        }
                    }
                });
    }

    @Override
    public void onGetStorageCageNumber(final String cageId) {
        HashMap<String, String> tQueryParams = new HashMap<>();
        // The cage ID is sent under the key cageAssetId.
        tQueryParams.put("cageAssetId", cageId);
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestHead())
                .getCageNo(tQueryParams)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<StorageCageBuildBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<StorageCageBuildBean> result) {
                        if(mView != null && !((CageBuildInitActivity) mView).isFinishing()) {
                            // A missing body or obj is reported as a JSON-parse BaseException with
                            // code "-1001" and a null number, so getCageNo is never called on a
                            // null bean.
                            if(result == null || result.getObj() == null) {
                                mView.onGetCageNumberResult(cageId, null, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                return;
                            }
                            StorageCageBuildBean responseBean = result.getObj();
                            mView.onGetCageNumberResult(cageId, responseBean.getCageNo(), null);
                        }
                    }

                    @Override
                    public void _onError(BaseException error) {
                        if(mView != null && !((CageBuildInitActivity) mView).isFinishing()) {
                            // Request errors reach the view as a null number with the error.
                            mView.onGetCageNumberResult(cageId, null, error);
                        }
                    }
                });
    }

    @Override
    public void onQueryBuildCageInfo(final String expressNo, final int buildCageType) {
        // queryType is chosen as in onQueryStorageCageInfoByExpress, except that T bags also map
        // to 1; the requested cage type is sent alongside as cageType.
        HashMap<String, Object> requestMap = new HashMap<>();
        if(WayBillUtils.isCageID(expressNo) || WayBillUtils.isTBag(expressNo)) {
            requestMap.put(QUERY_TYPE, 1);
        } else if(HandoverStringUtil.isCageExpressCode(expressNo)) {
            requestMap.put(QUERY_TYPE, 2);
        } else {
            requestMap.put(QUERY_TYPE, 3);
        }
        requestMap.put("queryInfo", expressNo);
        requestMap.put("cageType", buildCageType);
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestHead())
                .queryBuildCageInfo(requestMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<BuildCageInfoBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<BuildCageInfoBean> result) {
                        // The finishing check here casts to BaseScanActivity rather than
                        // CageBuildInitActivity, so any BaseScanActivity view passes it.
                        if(mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            BuildCageInfoBean listBean = null;
                            if(result != null && result.getObj() != null) {
                                listBean = result.getObj();
                            }
                            // The scanned code and buildCageType are echoed back with the result,
                            // and an empty response arrives as a null bean with no error.
                            mView.onQueryBuildCageInfoResult(expressNo, buildCageType, listBean, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException error) {
                        if(mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            mView.onQueryBuildCageInfoResult(expressNo, buildCageType, null, error);
                        }
                    }
                });
    }

    @Override
    public void onSOPGetCageNumber(final String cageId, final int cageType) {
        // Sends both cageAssetId and cageType. An empty response becomes the same -1001 parse
        // error as in onGetStorageCageNumber, and on success the view receives the whole bean
        // rather than just the number.
        HashMap<String, Object> tQueryParams = new HashMap<>();
        tQueryParams.put("cageAssetId", cageId);
        tQueryParams.put("cageType", cageType);
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestHead())
                .getSopCageNo(tQueryParams)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<BuildCageInfoBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<BuildCageInfoBean> result) {
                        if(mView != null && !((CageBuildInitActivity) mView).isFinishing()) {
                            if(result == null || result.getObj() == null) {
                                mView.onGetSopCageNumberResult(null, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                return;
                            }
                            BuildCageInfoBean responseBean = result.getObj();
                            mView.onGetSopCageNumberResult(responseBean, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException error) {
                        if(mView != null && !((CageBuildInitActivity) mView).isFinishing()) {
                            mView.onGetSopCageNumberResult(null, error);
                        }
                    }
                });
    }

    /**
     * Base URL handed to getBuildUrlRetrofit by each direct request in this class; it is read
     * afresh on every call.
     */
    private String getRequestHead() {
        return CageBuildUtils.getRequestHeadUrl();
    }
}
