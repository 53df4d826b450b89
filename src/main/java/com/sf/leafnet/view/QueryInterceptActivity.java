/*
 * Handles scans and keyboard entries on an intercept-query screen and asks the presenter whether
 * the entered item is intercepted. Keyboard and scanner input both go through onHandleData, which
 * drops repeats and any input that arrives while a request is running, then sorts the number by
 * type. Waybill and bag numbers go straight to the intercept check. Package numbers first fetch
 * build-bag info, and onGetBuildBagInfoResult picks the number to check. A loading dialog is shown
 * before each presenter call.
 */
package com.sf.leafnet.view;

import android.text.TextUtils;
import android.widget.EditText;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.Watermark;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.query.R;
import com.sf.leafnet.query.presenter.impl.QueryInterceptPresenter;
import com.sf.leafnet.query.presenter.intfc.QueryInterceptConstract;
import com.sf.scan.view.BaseScanActivity;

public class QueryInterceptActivity extends BaseScanActivity<QueryInterceptConstract.View, QueryInterceptConstract.Presenter>
        implements QueryInterceptConstract.View {

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.query_intercept_title);
        setBackKeyEnable(PluginUtils.isShunZhuan());
        // The watermark is drawn only when an employee code is present, and it shows that code.
        if (!TextUtils.isEmpty(UserInfo.getEmpCode())) {
            Watermark m = new Watermark();
            m.show(this, UserInfo.getEmpCode());
        }
        SFScannedEditText sfScannedEditText = this.findViewById(R.id.edtCInputUnit);
        sfScannedEditText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText etv, String content) {
                // Keyboard entry passes "0" as the scan type, while scanner input in
                // discernSuccess passes "1".
                onHandleData(content,"0");
            }
        });

        HeaderSupplementUtils.setInterceptScene("11700");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The intercept scene is set in onPrepareView and again here, so it is reapplied each time
        // the screen returns to the foreground.
        HeaderSupplementUtils.setInterceptScene("11700");
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_query_intercept;
    }


    @Override
    public QueryInterceptConstract.Presenter createPresenter() {
        return new QueryInterceptPresenter();
    }

    @Override
    protected void discernFailure(int errCode) {
    }

    public void onHandleData(String value, String scanType) {
        // isRequesting comes from the base class; while it is set, new input is ignored, not
        // queued.
        if (RepeatScanUtils.isRepeatScan(value) || isRequesting) {
            return;
        }
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(value);
        if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill()) || WayBillUtils.isBagNo(waybillEntity.getWaybill())) {
            showLoadingDialog();
            getPresenter().onCheckIntercept(waybillEntity);
        } else if (WayBillUtils.isPackageNo(waybillEntity.getWaybill())) {
            showLoadingDialog();
            getPresenter().getBuildBagInfo(waybillEntity.getWaybill());
        } else {
            ToastUtil.showToast(R.string.pls_scan_waybill_package_bag);
        }
    }

    @Override
    protected void discernSuccess(String value) {
        onHandleData(value, "1");
    }

    @Override
    public void cancelProgress() {
        hideLoadingDialog();
    }

    @Override
    public void onCheckInterceptResult(boolean isIntercept) {
        // Only a not-intercepted result gives a success beep and a toast here; an intercepted
        // result produces nothing in this method.
        if (!isIntercept) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            ToastUtil.showToast(R.string.no_intercept_tips);
        }
    }

    @Override
    public void onGetBuildBagInfoResult(String packageNo, BuildBagInfo buildBagInfo, BaseException baseException) {
        hideLoadingDialog();
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(packageNo);
        // The package number is the default. For a sub/main build with a non-blank main waybill,
        // that waybill is checked instead. For example, package P whose build info yields main
        // waybill W is checked as W, while a lookup that returns null info still checks P.
        if (buildBagInfo!=null && BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)) {
            String waybillNo = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
            if (StringUtil.isNotBlank(waybillNo)) {
                waybillEntity.setWaybill(waybillNo);
            }
        }
        showLoadingDialog();
        getPresenter().onCheckIntercept(waybillEntity);
    }
}
