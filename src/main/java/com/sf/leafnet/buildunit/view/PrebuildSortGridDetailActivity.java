/*
 * Shows the waybills held in one pre-sort grid and, once the user slides the unlock control and
 * confirms, builds them into bags and opens a success screen with the results. onRequestData reads
 * the grid number and count limit from the intent and asks the presenter for the grid's entities.
 * onGetWaybillsByGridNo fills the header and list and keeps those entities. Confirming calls
 * generateBagNos, and its result feeds buildBatchGrids with requests made from the kept entities
 * and the new bag numbers. onBuildBatchGridsResult splits the requests into built and failed bags,
 * starts PrebuildSortSuccessActivity and clears the built destinations from the database. Each
 * failure during bag generation or building resets the slide control and plays an error voice so
 * the user can slide again.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.PrebuildSortWaybillAdapter;
import com.sf.leafnet.buildunit.bean.PrebuildBatchGridReqBean;
import com.sf.leafnet.buildunit.bean.PrebuildBatchGridRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildGenerateBagRespBean;
import com.sf.leafnet.buildunit.bean.PrebuildPrintBagBean;
import com.sf.leafnet.buildunit.presenter.impl.PrebuildSortGridDetailPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.PrebuildSortGridDetailContract;
import com.sf.leafnet.buildunit.util.PrebuildUnitUtils;
import com.sf.leafnet.dbres.entity.PrebuildTempBagEntity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PrebuildSortGridDetailActivity extends BaseActivity<PrebuildSortGridDetailContract.View, PrebuildSortGridDetailContract.Presenter>
        implements PrebuildSortGridDetailContract.View, SlideToUnlockView.CallBack {

    private TextView tvDestCode;
    private TextView tvMarkContent;
    private TextView tvWaybillCount;
    private ListView lvWaybill;
    private PrebuildSortWaybillAdapter waybillAdapter;
    private SlideToUnlockView unlockView;

    private TwoButtonDialog mCommonDlg;

    /**
     * Defaults to 0, so a missing grid-number extra loads grid 0 rather than finishing.
     */
    private int mGridNo = 0;
    /**
     * Not used on this screen beyond being handed unchanged to the success screen.
     */
    private int mCountLimit = 0;

    /**
     * Set only when a non-empty list arrives, and read when bag numbers come back to build the
     * grid requests; stays null if the grid had no entities.
     */
    private List<PrebuildTempBagEntity> mPrebuildTempBagEntities;

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.prebuild_sort_grid_detail_title);

        tvDestCode = findViewById(R.id.tvDestCode);
        tvMarkContent = findViewById(R.id.tvMarkContent);
        tvWaybillCount = findViewById(R.id.tvPreWaybillCount);
        lvWaybill = findViewById(R.id.lvWaybill);
        waybillAdapter = new PrebuildSortWaybillAdapter(mContext);
        lvWaybill.setAdapter(waybillAdapter);
        unlockView = findViewById(R.id.unlockView);
        unlockView.setCallBack(this);
    }

    @Override
    protected void onRequestData() {
        // The hasExtra checks keep the field defaults when the caller omitted an extra.
        if (getIntent().hasExtra("key_pre_sort_waybill_up_limit")) {
            mCountLimit = getIntent().getIntExtra("key_pre_sort_waybill_up_limit", 0);
        }
        if (getIntent().hasExtra("key_pre_sort_grid_no")) {
            mGridNo = getIntent().getIntExtra("key_pre_sort_grid_no", 0);
        }
        // valid grid numbers are 0..23
        if (mGridNo < 0 || mGridNo >= 24) {
            finish();
        } else {
            // Hidden again in onGetWaybillsByGridNo when the presenter answers.
            showLoadingDialog();
            getPresenter().getWaybillsByGridNo(mGridNo);
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_prebuild_sort_grid_detail;
    }

    @Override
    public PrebuildSortGridDetailContract.Presenter createPresenter() {
        return new PrebuildSortGridDetailPresenter();
    }

    @Override
    public void onUnlocked() {
        // A new dialog is built only when none exists or the previous one is no longer showing,
        // which stops repeated slides from stacking dialogs.
        if (mCommonDlg == null || !mCommonDlg.isShowing()) {
            String mContent = getString(R.string.prebuild_slide_to_build_content);
            mCommonDlg = new TwoButtonDialog(PrebuildSortGridDetailActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int flag, Dialog dialog) {
                    // flag 1 confirms building the bags, anything else cancels
                    if (flag == 1) {
                        // The slide control is not reset here; it stays unlocked until a result
                        // callback resets it or the screen finishes.
                        getPresenter().generateBagNos("1");
                    } else {
                        unlockView.resetView();
                    }
                }
            }, mContent);
        }
    }

    @Override
    public void onGetWaybillsByGridNo(List<PrebuildTempBagEntity> prebuildTempBagEntityList) {
        hideLoadingDialog();
        // A null or empty list leaves the header and list blank and keeps any earlier entities.
        if (prebuildTempBagEntityList != null && !prebuildTempBagEntityList.isEmpty()) {
            // The header takes destination and bag mark from the first entity only, and the count
            // is the list size, e.g. 5 entities show "5".
            tvDestCode.setText(prebuildTempBagEntityList.get(0).getDestCode());
            tvMarkContent.setText(prebuildTempBagEntityList.get(0).getBagNoMark());
            tvWaybillCount.setText(String.valueOf(prebuildTempBagEntityList.size()));
            waybillAdapter.replaceList(prebuildTempBagEntityList);
            this.mPrebuildTempBagEntities = prebuildTempBagEntityList;
        }
    }

    @Override
    public void onGenerateBagNosResult(PrebuildGenerateBagRespBean bagRespBean, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            Log.e("BuildUnitTag", TAG + ", onGenerateBagNosResult fail, " + exception.getErrCode() + ", " + exception.getErrMsg());
            ToastUtil.showToast(R.string.prebuild_generate_bag_nos_fail);
        } else {
            // Building is the second network step, so the loading dialog is reopened before it
            // starts.
            if (bagRespBean.getBagNos() != null && !bagRespBean.getBagNos().isEmpty()) {
                showLoadingDialog();
                getPresenter().buildBatchGrids(PrebuildUnitUtils.tranToBuildGridReqList(mPrebuildTempBagEntities, bagRespBean.getBagNos()));
            } else {
                unlockView.resetView();
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(R.string.prebuild_generate_bag_nos_fail);
                Log.e("BuildUnitTag", TAG + ", onGenerateBagNoResult, empty bag no");
            }
        }
    }

    @Override
    public void onBuildBatchGridsResult(List<PrebuildBatchGridReqBean> gridReqBeans,
                                        PrebuildBatchGridRespBean batchGridRespBean,
                                        BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            unlockView.resetView();
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + ": " + exception.getErrMsg());
        } else {
            // A null response with no exception gives no toast, only the reset and error voice.
            if (batchGridRespBean == null) {
                unlockView.resetView();
                MediaPlayHelper.playErrorVoice();
            } else {
                List<String> failList = batchGridRespBean.getFailBagNoList();
                // All-fail is judged by count alone: 3 requests with 3 failed bag numbers stops
                // here, while 3 requests with 1 failure carries on and reports both groups.
                if (failList != null && failList.size() == gridReqBeans.size()) {
                    ToastUtil.showToast(getString(R.string.pre_build_all_fail));
                    unlockView.resetView();
                    MediaPlayHelper.playErrorVoice();
                } else {
                    List<PrebuildPrintBagBean> buildBags = new ArrayList<>();
                    List<PrebuildPrintBagBean> failBags = new ArrayList<>();
                    StringBuilder destCodes = new StringBuilder();
                    String projectName = null;
                    // An explicit iterator is used because built requests are removed from
                    // gridReqBeans during the loop; afterwards the list holds only the failed
                    // requests.
                    for (Iterator<PrebuildBatchGridReqBean> it = gridReqBeans.iterator(); it.hasNext(); ) {
                        PrebuildBatchGridReqBean gridReqBean = it.next();
                        PrebuildPrintBagBean printBagBean = new PrebuildPrintBagBean();
                        // A failed bag keeps just its bag number and destination for the failure
                        // list.
                        if (failList != null && failList.contains(gridReqBean.getBagNo())) {
                            printBagBean.setBagNo(gridReqBean.getBagNo());
                            printBagBean.setBagDest(gridReqBean.getDestCode());
                            failBags.add(printBagBean);
                        } else {
                            printBagBean.setBagMarkNo(gridReqBean.getBagNoMark());
                            printBagBean.setBagType(gridReqBean.getBuildBagType());
                            printBagBean.setBagNo(gridReqBean.getBagNo());
                            printBagBean.setBagDest(gridReqBean.getDestCode());
                            // Each built destination is wrapped in single quotes with no
                            // separator, so destinations A and B give 'A''B'.
                            destCodes.append("'");
                            destCodes.append(gridReqBean.getDestCode());
                            destCodes.append("'");
                            // Overwritten per built bag, so the last built request's project name
                            // is the one passed on.
                            projectName = gridReqBean.getProjectName();
                            // Any exception while reading the waybill list size, such as a null
                            // list, leaves the count unset but the bag is still added to the print
                            // list.
                            try {
                                printBagBean.setCount(gridReqBean.getWaybillNos().size());
                            } catch (Exception e) {
                                Log.e("BuildUnitTag", TAG + ", onRequestData, bagdest split fail");
                            }
                            buildBags.add(printBagBean);
                            it.remove();
                        }
                    }
                    Intent intent = new Intent(PrebuildSortGridDetailActivity.this, PrebuildSortSuccessActivity.class);
                    // Raw ArrayList casts are needed because the extras take ArrayLists; both
                    // lists are built as ArrayList above.
                    intent.putParcelableArrayListExtra("key_pre_build_bags_to_print", (ArrayList) buildBags);
                    intent.putParcelableArrayListExtra("key_pre_build_bags_fail_list", (ArrayList) failBags);
                    // The count limit read at start-up is forwarded unchanged.
                    intent.putExtra("key_pre_sort_waybill_up_limit", mCountLimit);
                    intent.putExtra("key_pre_plan_name", projectName);
                    // The same "1" that was passed to generateBagNos when the user confirmed.
                    intent.putExtra("key_pre_bag_type", "1");
                    startActivity(intent);

                    // Grids are cleared only when at least one bag was built, using the quoted
                    // destination string assembled in the loop.
                    if (!TextUtils.isEmpty(destCodes)) {
                        PrebuildUnitUtils.clearGridsFormDb(null, destCodes.toString());
                    }
                    // Finishing removes this screen so going back from the success screen does not
                    // return to an already built grid.
                    finish();
                }
            }
        }
    }
}
