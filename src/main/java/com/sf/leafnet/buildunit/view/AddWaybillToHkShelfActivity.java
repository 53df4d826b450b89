/*
 * Screen for binding scanned items to a shelf, or to a cold cabinet when the build type is 1,
 * where the shelf code is the user's org code plus the shelf last number passed in the intent.
 * Scanner and keyboard input both go through onHandlerData, which validates the number, rejects
 * items already in the local list and asks the presenter for bag or intercept information. The
 * View-contract callbacks processTryInterceptResult and refreshAdapter carry results back: a
 * destination check and an IN156 service-intercept check may insert a confirm dialog or a
 * custom-print screen before the presenter uploads the binding. Fields currentPocketNo,
 * currentWaybillNo and mTemperatureRange carry one item across the print screen to
 * onActivityResult. The QueryRlsInterceptParamAttributeUtils cache is cleared both in
 * onRequestData and in finish.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CGDeptInfoUtils;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptFromServiceUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.AddWaybillAdapter;
import com.sf.leafnet.buildunit.bean.WaybillInfo;
import com.sf.leafnet.buildunit.presenter.impl.AddWaybillToHkShelfPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.AddWaybillToHkShelfContact;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class AddWaybillToHkShelfActivity extends BaseScanActivity<AddWaybillToHkShelfContact.View, AddWaybillToHkShelfContact.Presenter> implements AddWaybillToHkShelfContact.View
{
    /**
     * Intent extra key for the shelf last number; start writes it and initData reads it.
     */
    public static String SHELF_LAST_NUM = "shelf_last_num";

    private SFScannedEditText mSfInput;
    private List<WaybillInfo> lists;
    private AddWaybillAdapter mAddWaybillAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Stays empty when the extra is absent, so mShelfCode is then just the org code.
     */
    private String mShelfLastNum = "";

    private TwoButtonDialog mDialog;
    /**
     * Destination-mismatch confirm dialog, rebuilt on every showDestInterceptTip call.
     */
    private TwoButtonDialog mDiffBatchDlg;
    private String mShelfCode;
    private TextView mTvShelfLastNo;
    private TextView mTvDeptCode;
    private TextView mTvShelfCode;
    /**
     * 1 selects cold-cabinet mode; any other value, 0 by default, selects shelf mode.
     */
    private int mBuildType = 0;
    private List<String> mDeptList;

    // 冷柜来源
    private int mColdCabinetSrc = 1;

    /**
     * The three extra keys written here must match the ones initData reads, or the screen falls
     * back to shelf mode, source 1 and an empty shelf number.
     */
    public static void start(Context packageContext, String shelfLastNum, int buildtype, int coldCabinetSrc)
    {
        Intent intent = new Intent(packageContext, AddWaybillToHkShelfActivity.class);
        intent.putExtra(SHELF_LAST_NUM, shelfLastNum);
        intent.putExtra("hk_shelf_type", buildtype);
        intent.putExtra("cold_cabinet_src", coldCabinetSrc);
        packageContext.startActivity(intent);
    }

    @Override
    public AddWaybillToHkShelfPresenter createPresenter()
    {
        return new AddWaybillToHkShelfPresenter();
    }

    @Override
    protected int onContentView()
    {
        return R.layout.activity_add_hk_shelf;
    }

    @Override
    protected void onRequestData()
    {
        lists = new ArrayList<>();
        // The adapter holds this same list instance, so rows added in refreshAdapter show after
        // the notify call; reassigning lists would detach it from the adapter.
        mAddWaybillAdapter = new AddWaybillAdapter(this, lists, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setAdapter(mAddWaybillAdapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        initData();

        // 清理缓存的数据
        QueryRlsInterceptParamAttributeUtils.clearData();
    }

    @Override
    protected void onPrepareView()
    {
        super.onPrepareView();
        mSfInput = findViewById(R.id.sf_input);
        mTvShelfLastNo = findViewById(R.id.tv_shelf_last_context);
        mTvDeptCode = findViewById(R.id.tv_current_deptcode_context);
        mTvShelfCode = findViewById(R.id.tv_shelf_context);
        mRecyclerView = findViewById(R.id.recyclerview);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-sets the global intercept scene on each resume so it matches this screen's mode:
        // 11601 for cold cabinet, 11600 for shelf.
        if (mBuildType == 1)
        {
            HeaderSupplementUtils.setInterceptScene("11601");
        } else
        {
            HeaderSupplementUtils.setInterceptScene("11600");
        }
    }

    private void initData()
    {
        mBuildType = getIntent().getIntExtra("hk_shelf_type", 0);
        mColdCabinetSrc = getIntent().getIntExtra("cold_cabinet_src", 1);
        if (mBuildType == 1)
        {
            HeaderSupplementUtils.setInterceptScene("11601");
            setBarTitle(getString(R.string.title_cold_cabinet));
            mSfInput.setEditHint(getString(R.string.sub_main_waybill_build_unit_input));
        } else
        {
            HeaderSupplementUtils.setInterceptScene("11600");
            setBarTitle(getString(R.string.activity_build_shelf));
        }

        if (getIntent().hasExtra(SHELF_LAST_NUM))
        {
            mShelfLastNum = getIntent().getStringExtra(SHELF_LAST_NUM);
        }
        // For example, org code "755A" and last number "03" give shelf code "755A03", which is
        // sent with every presenter request.
        mShelfCode = UserInfo.getOrgCode() + mShelfLastNum;

        mTvShelfLastNo.setText(mShelfLastNum);
        mTvDeptCode.setText(UserInfo.getOrgCode());
        mTvShelfCode.setText(mShelfCode);

        mSfInput.setKeyListener(new CustomKeyboardManager.ISFCallBack()
        {
            @Override
            public void onKeyDown(EditText editText, String inputTxt)
            {
                onHandlerData(inputTxt);
            }
        });

        // The back dialog is built lazily on the first back press and then reused.
        setBackListener(view ->
        {
            if (mDialog == null)
            {
                // Cold cabinet opened from source 2: button 1 just closes, and the other button
                // reopens BuildHkShelfActivity in cold-cabinet mode with the same source before
                // closing.
                if (mBuildType == 1 && mColdCabinetSrc == 2)
                {
                    mDialog = new TwoButtonDialog(AddWaybillToHkShelfActivity.this, (which, dialog) ->
                    {
                        if (which == 1)
                        {
                            finish();
                        } else
                        {
                            Intent intent = new Intent(AddWaybillToHkShelfActivity.this,
                                    BuildHkShelfActivity.class);
                            intent.putExtra("hk_shelf_type", 1);
                            intent.putExtra("cold_cabinet_src", mColdCabinetSrc);
                            startActivity(intent);
                            finish();
                        }
                    }, "", getString(R.string.cold_cabinet_back_dlg_content),
                            false, getString(R.string.cold_cabinet_back_dlg_right),
                            getString(R.string.cold_cabinet_back_dlg_left));
                } else
                {
                    mDialog = new TwoButtonDialog(AddWaybillToHkShelfActivity.this, (which, dialog) ->
                    {
                        if (which == 1)
                        {
                            finish();
                        }
                    }, getString(R.string.activity_bag_exit_shelf));
                }

            }
            mDialog.show();
        });
    }

    @Override
    protected void discernSuccess(String result)
    {
        // Scans that RepeatScanUtils flags as repeats are dropped before any validation.
        if (RepeatScanUtils.isRepeatScan(result))
        {
            return;
        }
        onHandlerData(result);
    }

    @Override
    protected void discernFailure(int errorCode)
    {

    }

    private void onHandlerData(String inputTxt)
    {
        //防止添加多个页面没有处理完成就扫下一个
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            // A request is still in flight while the loading dialog shows, so the new scan is
            // ignored rather than queued.
            return;
        }
        // 获取运单号
        String waybill = WayBillUtils.parseWayBill(inputTxt).getWaybill();
        Log.i(TAG, " waybill = " + waybill);
        // Cold-cabinet mode accepts only waybill numbers; shelf mode also accepts package numbers
        // and cage express codes.
        if (mBuildType == 1)
        {
            if (!WayBillUtils.isWaybillNo(waybill))
            {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(R.string.please_input_valid_waybill);
                return;
            }
        } else
        {
            if (!WayBillUtils.isWaybillNo(waybill) && !WayBillUtils.isPackageNo(waybill) && !HandoverStringUtil.isCageExpressCode(waybill))
            {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(R.string.build_unit_pls_right_waybill_package_cage);
                return;
            }
        }

        // Only items already confirmed by refreshAdapter are in lists, so the repeat check covers
        // finished items, not ones still being queried.
        if (isRepeat(waybill))
        {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
        } else
        {
            // 记录货架号给外部拦截使用
            QueryRlsInterceptParamAttributeUtils.setHkShelfCode(mShelfLastNum);
            // Package numbers are first resolved through bag info; waybill numbers and cage codes
            // go straight to the intercept query with an empty third argument.
            if (WayBillUtils.isPackageNo(waybill))
            {
                // 获取封包信息，在封包信息中获取运单号业务拦截
                getPresenter().getBuildBagInfo(mShelfCode, waybill);
            } else
            {
                // 业务拦截
                getPresenter().queryInterceptInfo(mShelfCode, waybill, "");
            }
        }
    }

    /**
     * 判断运单是否已经扫描
     *
     * @param waybillNo 运单号
     */
    private boolean isRepeat(String waybillNo)
    {
        // Linear scan comparing the number with each row's waybill; the first match returns true.
        for (WaybillInfo info : lists)
        {
            if (waybillNo.equals(info.getWaybill()))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showProgress(String msg)
    {
        showLoadingDialog();
    }

    @Override
    public void hideProgress()
    {
        hideLoadingDialog();
    }

    @Override
    public void refreshAdapter(String waybill)
    {
        // Clears the scanned flag on earlier rows so only the newly added row is flagged true.
        resetList();
        WaybillInfo info = new WaybillInfo(waybill, true);
        lists.add(info);
        mAddWaybillAdapter.notifyDataAllSortNoRepeat();
        ToastUtil.showToast(R.string.cold_cabinet_save_success);
    }

    /**
     * 清空扫描
     * false - 清空
     */
    private void resetList()
    {
        for (WaybillInfo info : lists)
        {
            info.setScan(false);
        }
    }

    /**
     * Delegates to the CGDeptInfoUtils singleton; false sends processTryInterceptResult into the
     * mismatch dialog.
     */
    public boolean isDestInDeptList(String deptCode)
    {
        return CGDeptInfoUtils.getInstance().isDestCodeInDept(deptCode);
    }

    /**
     * Returns the first non-null bean whose code is "IN156"; a null bean or null list gives null,
     * which means upload directly.
     */
    public InterceptOnlineBean getRemoteServiceIntercept(RlsWaybillBean rlsWaybillBean)
    {
        if (rlsWaybillBean != null && rlsWaybillBean.getBeanList() != null)
        {
            for (InterceptOnlineBean bean : rlsWaybillBean.getBeanList())
            {
                if (bean != null && TextUtils.equals(bean.getCode(), "IN156"))
                {
                    return bean;
                }
            }
        }
        return null;
    }

    public void showDestInterceptTip(RlsWaybillBean rlsWaybillBean, String pocketNo, String waybillNo)
    {
        // Any open mismatch dialog is dismissed before the field is replaced, so only one is ever
        // showing.
        if (mDiffBatchDlg != null && mDiffBatchDlg.isShowing())
        {
            mDiffBatchDlg.dismiss();
        }
        mDiffBatchDlg = new TwoButtonDialog(this,
                new TwoButtonDialog.OnViewClickListener()
                {
                    @Override
                    public void onClick(int i, Dialog dialog)
                    {
                        // Only button 1 continues to verifyRemoteService; the other button drops
                        // the item without uploading it.
                        if (i == 1)
                        {
                            verifyRemoteService(rlsWaybillBean, pocketNo, waybillNo);
                        }
                    }
                }, getString(R.string.build_shelf_dest_diff));
        mDiffBatchDlg.show();
    }

    @Override
    public void processTryInterceptResult(RlsWaybillBean rlsWaybillBean, String pocketNo, String waybillNo)
    {
        // Saved here because onActivityResult needs it for the cold-cabinet upload after printing.
        mTemperatureRange = rlsWaybillBean.getTemperatureRange();
        // A destination outside the dept list needs confirmation first; a destination inside goes
        // straight to the service-intercept check.
        boolean in = isDestInDeptList(rlsWaybillBean.getNumberBean().getDeptCode());
        if (!in)
        {
            showDestInterceptTip(rlsWaybillBean, pocketNo, waybillNo);
        } else
        {
            verifyRemoteService(rlsWaybillBean, pocketNo, waybillNo);
        }
    }

    private void verifyRemoteService(RlsWaybillBean rlsWaybillBean, String pocketNo, String waybillNo)
    {
        // With an IN156 bean the item goes through the intercept prompt; without one it uploads at
        // once, and cold-cabinet mode adds "1" and the temperature range.
        InterceptOnlineBean serviceIntercept = getRemoteServiceIntercept(rlsWaybillBean);
        if (serviceIntercept != null)
        {
            processRemoteService(rlsWaybillBean, serviceIntercept, pocketNo, waybillNo);
        } else
        {
            if (mBuildType == 1)
            {
                // 上传绑定冷柜包裹
                getPresenter().uploadExpressFvp(pocketNo, waybillNo,
                        String.valueOf(1), rlsWaybillBean.getTemperatureRange());
            } else
            {
                // 上传绑定架子包裹
                getPresenter().uploadExpressFvp(pocketNo, waybillNo);
            }
        }
    }

    private void processRemoteService(RlsWaybillBean rlsWaybillBean, InterceptOnlineBean bean,
                                      String pocketNo, String waybillNo)
    {
        InterceptFromServiceUtils.getInstance().tryShowInterceptOnce(this,
                bean, rlsWaybillBean, new InterceptFromServiceUtils.IInterceptCallBack()
                {
                    @Override
                    public void isIntercept(boolean isIntercept)
                    {
                        // Only a true callback opens custom print; false leaves the item not
                        // uploaded.
                        if (isIntercept)
                        {
                            gotoCustomPrint(pocketNo, waybillNo, rlsWaybillBean.getNumberBean());
                        }
                    }
                });
    }

    /**
     * The print screen's result carries no item data, so the pocket and waybill are kept here for
     * onActivityResult.
     */
    private String currentPocketNo;
    private String currentWaybillNo;
    private String mTemperatureRange;

    private void gotoCustomPrint(String bagNo, String waybillNo, WaybillEntity entity)
    {
        this.currentWaybillNo = waybillNo;
        this.currentPocketNo = bagNo;

        // The main waybill replaces only the number sent to print, while currentWaybillNo keeps
        // the scanned number for upload: scanning a child waybill prints its main waybill but
        // uploads the child.
        String mainWaybill = WayBillUtils.getMainWaybillNo(entity);
        if (StringUtil.isNotBlank(mainWaybill))
        {
            waybillNo = mainWaybill;
        }
        Intent intent = new Intent();
        intent.setAction("com.sf.leafnet.view.WaybillCustomPrintActivity");
        // In plugin mode an explicit component in the other package is set; otherwise the intent
        // resolves by action alone.
        if (PluginUtils.isPlugin())
        {
            intent.setComponent(new ComponentName("com.sf.leafnet.oldnet",
                    "com.sf.leafnet.view.WaybillCustomPrintActivity"));
        }
        intent.putExtra("waybill", waybillNo);
        // Request code 1000 is the one onActivityResult checks.
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000)
        {
            // RESULT_OK performs the same upload as verifyRemoteService using the saved fields;
            // any other result shows the print-failure toast and uploads nothing.
            if (resultCode == Activity.RESULT_OK)
            {
                if (mBuildType == 1)
                {
                    // 上传绑定冷柜包裹
                    getPresenter().uploadExpressFvp(currentPocketNo, currentWaybillNo,
                            String.valueOf(1), mTemperatureRange);

                } else
                {
                    // 上传绑定架子包裹
                    getPresenter().uploadExpressFvp(currentPocketNo, currentWaybillNo);
                }
            } else
            {
                ToastUtil.showToast(getString(R.string.build_print_fail));
            }

        }
    }

    @Override
    public void finish()
    {
        // Clearing after super.finish removes the shelf code recorded in onHandlerData, so it does
        // not stay cached once this screen closes.
        super.finish();
        // 清理缓存的数据
        QueryRlsInterceptParamAttributeUtils.clearData();
    }
}
