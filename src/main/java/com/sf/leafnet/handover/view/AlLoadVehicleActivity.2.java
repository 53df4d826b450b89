package com.sf.leafnet.handover.view;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.DeviceUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.LoadVehicleDestAdapter;
import com.sf.leafnet.handover.adapter.LoadVehicleExpressExpandableListAdapter;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;
import com.sf.leafnet.handover.presenter.intfc.RfAlLoadVehicleContract;
import com.sf.leafnet.handover.util.ColdOperationTimeUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;
import java.util.List;
import java.util.Map;

/**
 * Screen for loading waybills onto a vehicle task. It holds a list of destinations, a waybill list
 * or detail card for the selected destination, and a header that expands to show loaded counts
 * fetched through the presenter.
 */
public class AlLoadVehicleActivity extends BaseScanActivity<RfAlLoadVehicleContract.View, RfAlLoadVehicleContract.Presenter>
        implements RfAlLoadVehicleContract.View, View.OnClickListener {


    private LinearLayout llLoadVehicleHead;
    private TextView tvChineseVehicleNo;
    private TextView tvTonsValue;
    private TextView tvPlanSendTime;
    private LinearLayout llLoadVehicleBottom;
    private TextView tvLoadInfoLineCodeTitleShrink;
    private TextView tvLoadInfoLineCodeShrink;
    private LinearLayout llShrinkImage;
    private LinearLayout llExtendImage;
    private TextView tvLoadInfoLineCodeTitle;
    private TextView tvLineRouteCode;
    private TextView tvLoadInfoEstimateCount;
    private TextView tvHaveLoadCount;
    private ImageView ivSingleWaybillCount;
    private TextView tvSingleWaybillCount;
    private ImageView ivSubMainWaybillCount;
    private TextView tvSubMainWaybillCount;
    private TextView tvNotAllArriveFlag;
    private ImageView ivBagCagePackageCount;
    private TextView tvBagCagePackageCount;
    private LinearLayout llSpecialIntercept;
    private TextView tvInterceptCount;
    private View vSpecialLine;
    private LinearLayout llHeadShrink;
    private LinearLayout llHeadExtend;
    private LinearLayout llColdOpTimes;
    private TextView tvColdLoadOpTime;

    // 动画
    private AnimationDrawable animationSingle;
    private AnimationDrawable animationSubMain;
    private AnimationDrawable animationBagCagePackage;

    private ExpandableListView mLvExpress;
    private LinearLayout llWaybillListSwap;
    private TextView tvWaybillSwap;
    private LoadVehicleDestAdapter mLoadDestAdapter;
    private ListView mLvExpressDest;

    private LinearLayout llEmptyLayout;
    private LinearLayout llWaybillDetailCard;
    private RelativeLayout edtCInputUnitLayout;
    private EditText edtCInputUnit;
    private TextView tvEmptyHintText;

    private LoadVehicleExpressExpandableListAdapter mHandoverAdapter;
    private List<RfOmcsLoadDestBean> mListDestCode;
    private String mCurrentDeptCode;
    private Map<String, List<ContentInfo>> mScanExpressMap;
    private String mCurrentTaskCode;
    private RfOmcsVehicleLoadTaskBean mOmcsLoadTask;

    private String mDestHqCode;// 目的hqCode
    /**
     * Stays 0 unless a cold department has a task with a non-zero create time.
     */
    private long createTime = 0;

    /**
     * Controls whether showExpressCard shows the detail card or the empty prompt.
     */
    private boolean isUpdateCard = false;
    private long lStartTime;

    private void initDestListView() {
        mLvExpressDest = (ListView) findViewById(R.id.lv_omcs_load_dest);

        mLoadDestAdapter = new LoadVehicleDestAdapter(this);
        mLvExpressDest.setAdapter(mLoadDestAdapter);
        mLvExpressDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A destination without a dept code cannot be selected, so the click is ignored
                // and the current selection, task code and list stay as they were.
                if (TextUtils.isEmpty(mListDestCode.get(position).getDestDeptCode())) {
                    return;
                }

                mCurrentDeptCode = mListDestCode.get(position).getDestDeptCode();
                mCurrentTaskCode = mListDestCode.get(position).getTaskCode();
                Log.i("AlLoadVehicle", "onItemClick position=" + position + ", mCurrentDeptCode=" + mCurrentDeptCode);

                // Only the clicked row ends up chosen. The waybill list is swapped to that task's
                // scans, which may be null when the map has no entry for the task.
                for (int i = 0; i < mListDestCode.size(); i++) {
                    if (i == position) {
                        mListDestCode.get(i).setChoose(true);

                        mCurrentDeptCode = mListDestCode.get(i).getDestDeptCode();
                        mCurrentTaskCode = mListDestCode.get(i).getTaskCode();
                        mHandoverAdapter.replaceList(mScanExpressMap.get(mCurrentTaskCode));
                    } else {
                        mListDestCode.get(i).setChoose(false);
                    }
                }

                showLoadInfo();

                mLoadDestAdapter.replaceList(mListDestCode);
                // The hq code is derived from the selected task code and sent to the presenter
                // along with the task info. This keeps later presenter calls tied to the new
                // destination.
                mDestHqCode = OMCSTaskUtils.getHqCodeByDestTaskCode(mCurrentTaskCode);
                getPresenter().setDestHqCode(mDestHqCode);
                getPresenter().setTaskInfo(mOmcsLoadTask, mCurrentDeptCode, mCurrentTaskCode);
                showExpressList(mCurrentDeptCode, mCurrentTaskCode);
            }
        });
    }


    private void initWaybillListView() {
        mLvExpress = (ExpandableListView) findViewById(R.id.lv_omcs_load_express);
        mHandoverAdapter = new LoadVehicleExpressExpandableListAdapter(this);
        mLvExpress.setAdapter(mHandoverAdapter);
    }

    private void initColdVehicleCreateTime() {
        lStartTime = DateUtil.getCurrentTime();
        // Only cold departments get a create time; for all others createTime stays 0.
        if (ColdContralUtils.isColdDeptByHqCode()) {
            createTime = getCreateTime();
        }
    }

    private long getCreateTime() {
        // 取第一条有效任务的创建时间
        List<RfOmcsVehicleLoadTaskBean> omcsVehicleLoadTaskBeanList = OMCSVehicleTaskCache.getOmcsLoadTaskBeans();
        for (RfOmcsVehicleLoadTaskBean bean : omcsVehicleLoadTaskBeanList) {
            // Tasks with a null or 0 create time are skipped. The first non-zero one wins, and 0
            // is returned when the cache has none.
            if (bean.getCreateTime() != null && bean.getCreateTime() != 0) {
                return bean.getCreateTime();
            }
        }
        return 0;
    }


    private void initHeadData() {
        // A missing plate number shows the "not known" text.
        tvChineseVehicleNo.setText(TextUtils.isEmpty(mOmcsLoadTask.getChinaPlateSerial())
                ? getString(R.string.handover_task_list_not_known) : mOmcsLoadTask.getChinaPlateSerial());
        if (TextUtils.isEmpty(mOmcsLoadTask.getCapacityLoad())) {
            tvTonsValue.setVisibility(View.GONE);
        } else {
            tvTonsValue.setVisibility(View.VISIBLE);
            String tons = mOmcsLoadTask.getCapacityLoad() + "T";
            tvTonsValue.setText(tons);
        }
        String formatTime = "";
        // If the plan time cannot be formatted, the field is left blank instead of failing the
        // header.
        try {
            formatTime = DateUtil.getTime(mOmcsLoadTask.getPlanSendTm(), DateUtil.getDateFormat7());
        } catch (Exception exception) {
            Log.e("HandoverTag", "AlLoadVehicle # planTime parse Time error" + exception);
        }
        tvPlanSendTime.setText(formatTime);
        // The new line code is preferred, with its batch title. The old line code is shown only
        // when the new one is empty.
        if (TextUtils.isEmpty(mOmcsLoadTask.getLineCodeNew())) {
            //如果lineCodeNew没有数据，则展示“线路标识：OldLineCode”
            tvLoadInfoLineCodeTitle.setText(getString(R.string.linecode_identification_colon));
            tvLineRouteCode.setText(mOmcsLoadTask.getLineCode());
            // 收缩显示
            uiShrinkShowText(getString(R.string.linecode_identification_colon), mOmcsLoadTask.getLineCode());
        } else {
            //如果有lineCodeNew数据，则展示“线路批次：LineCodeNew”
            tvLoadInfoLineCodeTitle.setText(getString(R.string.linecode_with_batch_colon));
            tvLineRouteCode.setText(mOmcsLoadTask.getLineCodeNew());
            // 收缩显示
            uiShrinkShowText(getString(R.string.linecode_with_batch_colon), mOmcsLoadTask.getLineCodeNew());
        }
        if (ColdtrayEmpUtils.isColdDeptByHqCode()) {
            long currTime = System.currentTimeMillis();
            long dituTime = currTime - createTime;
            // If createTime is later than the device clock, the method returns here, and the
            // estimated-count text below is also left unset.
            if (dituTime < 0) return;
            // A createTime of 0 means no valid task time was found, so the timer shows "00:00".
            // Otherwise it shows the elapsed time, e.g. 90000 ms of loading passed to
            // durationTimeFormat.
            if (createTime > 0) {
                // 时间格式转换
                String contentTime = ColdOperationTimeUtils.getInstance().durationTimeFormat(dituTime);
                uiShrinkShowText(getString(R.string.lv_load_time_with_colon),contentTime);
                // 时间显示
                uiExtendOperateTimes(contentTime);

            } else {
                // 默认值
                uiShrinkShowText(getString(R.string.lv_load_time_with_colon),"00:00");
                uiExtendOperateTimes("00:00");
            }
        }
        // An empty expected count shows the empty placeholder and no unit.
        if (TextUtils.isEmpty(mOmcsLoadTask.getExceptedLoadCount())) {
            tvLoadInfoEstimateCount.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count), UiUtils.getString(R.string.sort_unload_empty)));
        } else {
            tvLoadInfoEstimateCount.setText(String.format(UiUtils.getString(R.string.load_detail_estimate_count), mOmcsLoadTask.getExceptedLoadCount() + UiUtils.getString(R.string.load_detail_unit)));
        }

    }

    //收缩设置 和 提示设置
    private void uiShrinkShowText(String title, String content) {
        tvLoadInfoLineCodeTitleShrink.setText(title);
        tvLoadInfoLineCodeShrink.setText(content);
        // The colour follows the title text. The load-time title gets green, and any line code
        // title gets the dark default.
        if (TextUtils.equals(title,getString(R.string.lv_load_time_with_colon))) {
            tvLoadInfoLineCodeShrink.setTextColor(UiUtils.getColor(R.color.color_1DAC41));
        }else {
            tvLoadInfoLineCodeShrink.setTextColor(UiUtils.getColor(R.color.color_FF232323));
        }
    }
    //展开显示 操作时长
    private void uiExtendOperateTimes(String str) {
        tvColdLoadOpTime.setText(str);
    }


    //收缩显示 操作时长
    private void uiShrinkOperateTimes(String str) {
        tvLoadInfoLineCodeShrink.setText(str);
    }


    private void initHeadListener() {
        llShrinkImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showExtend(false, false);
            }
        });
        llExtendImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Expanding by hand passes isRequest as false, i.e. 0 to the presenter.
                showExtend(true, false);
            }
        });
        llLoadVehicleBottom.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                gotoLoadVehicleDetail();
            }
        });

        // Opening the intercept detail collapses the header first and shows progress until the
        // presenter answers.
        llSpecialIntercept.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showExtend(false, false);
                showProgress();
                getPresenter().getInterceptDetail();
            }
        });
    }

    private void initBodyListener() {
        llWaybillListSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 展示清单
                if (TextUtils.equals(getString(R.string.lv_swap_list), tvWaybillSwap.getText().toString())) {
                    showExpressList(mCurrentDeptCode, mCurrentTaskCode);
                } else {
                    showExpressCard();
                }

            }
        });
    }

    // 开始展开 - 加载中
    private void startHeadExtend() {
        // While loading, the single and bag counts are hidden, but the sub/main count is only
        // cleared, so it keeps its place next to the spinner.
        tvSingleWaybillCount.setVisibility(View.GONE);
        tvSubMainWaybillCount.setText("");
        tvBagCagePackageCount.setVisibility(View.GONE);
        tvNotAllArriveFlag.setVisibility(View.GONE);
        //动画开启
        startAllAnimation();
    }


    // 设置异常case
    private void setCountWithRequestError() {
        tvSingleWaybillCount.setVisibility(View.VISIBLE);
        tvSubMainWaybillCount.setVisibility(View.VISIBLE);
        tvBagCagePackageCount.setVisibility(View.VISIBLE);
        tvSingleWaybillCount.setText(getString(R.string.sort_unload_empty));
        tvSubMainWaybillCount.setText(getString(R.string.sort_unload_empty));
        tvBagCagePackageCount.setText(getString(R.string.sort_unload_empty));
        tvHaveLoadCount.setText(getString(R.string.sort_unload_empty));
    }

    // 展开 - 设置展开的最终样式
    private void setHeadExtendValue(QueryLoadedDetailResp response) {
        //停止动画
        stopAllAnimation();
        // A null response means the request failed, so every count shows the empty placeholder.
        // The loading animation has already been stopped above.
        if (response == null) {
            setCountWithRequestError();
            return;
        }
        tvSingleWaybillCount.setVisibility(View.VISIBLE);
        tvSubMainWaybillCount.setText("");
        tvBagCagePackageCount.setVisibility(View.VISIBLE);

        // 已装总数 = 单件运单 + 子母件 + 其他
        tvHaveLoadCount.setText("");
        // Total loaded = single waybills + sub/main waybills + others, e.g. 10 + 3 + 2 shows "15 "
        // plus the unit.
        tvHaveLoadCount.setText(String.format("%d " + getString(R.string.load_detail_unit), (response.getWaybillCount() + response.getZmjCount() + response.getOtherCount())));

        tvSingleWaybillCount.setText(String.valueOf(response.getWaybillCount()));
        tvSubMainWaybillCount.setText(String.valueOf(response.getZmjCount()));
        tvBagCagePackageCount.setText(String.valueOf(response.getOtherCount()));
        tvNotAllArriveFlag.setVisibility(response.isZmjNotAllScanFlag() ? View.VISIBLE : View.GONE);
        // The intercept row is shown only while at least one special waybill is waiting to be
        // packed, and is hidden again when the count drops to 0.
        if (response.getSpecialWaybillToBePackedCount() > 0) {
            if (llSpecialIntercept.getVisibility() == View.GONE) {
                llSpecialIntercept.setVisibility(View.VISIBLE);
                vSpecialLine.setVisibility(View.VISIBLE);
            }
            tvInterceptCount.setText(String.valueOf(response.getSpecialWaybillToBePackedCount()));
        } else {
            llSpecialIntercept.setVisibility(View.GONE);
            vSpecialLine.setVisibility(View.GONE);
        }
    }

    /**
     * Called before counts are written, so the spinner icons are hidden and only the text values
     * remain.
     */
    private void stopAllAnimation() {
        stopLoadAnimation(animationSingle);
        stopLoadAnimation(animationSubMain);
        stopLoadAnimation(animationBagCagePackage);
        ivSingleWaybillCount.setVisibility(View.GONE);
        ivSubMainWaybillCount.setVisibility(View.GONE);
        ivBagCagePackageCount.setVisibility(View.GONE);
    }

    private void startAllAnimation() {
        ivSingleWaybillCount.setVisibility(View.VISIBLE);
        ivSubMainWaybillCount.setVisibility(View.VISIBLE);
        ivBagCagePackageCount.setVisibility(View.VISIBLE);
        startLoadAnimation(animationSingle, ivSingleWaybillCount);
        startLoadAnimation(animationSubMain, ivSubMainWaybillCount);
        startLoadAnimation(animationBagCagePackage, ivBagCagePackageCount);
    }

    private void stopLoadAnimation(AnimationDrawable animation) {
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
    }

    private void startLoadAnimation(AnimationDrawable animation, ImageView view) {
        if (checkAnimationNotNull(animation, view)) {
            Log.i("AlLoadVehicle", "checkAnimationNotNull : is null");
            return;
        }

        // A running animation is stopped first so it restarts from its first frame.
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
        if (animation != null) {
            animation.start();
        }
    }


    private void configAllAnimation() {
        configAnimation(animationSingle, ivSingleWaybillCount);
        configAnimation(animationSubMain, ivSubMainWaybillCount);
        configAnimation(animationBagCagePackage, ivBagCagePackageCount);
    }

    private void configAnimation(AnimationDrawable animation, ImageView view) {
        // An animation that already exists is left as it is. Otherwise the view's background
        // becomes the looping loading drawable, tinted black.
        if (animation != null) {
            return;
        }
        view.setBackgroundResource(com.sf.basebiz.R.drawable.anim_loading);
        view.setColorFilter(Color.BLACK);
        animation = (AnimationDrawable) view.getBackground();
        // Drawable.setTint exists only from API 21, so older devices rely on the colour filter
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animation.setTint(Color.BLACK);
        }
        animation.setOneShot(false);
    }


    private void showExtend(boolean isShow, boolean isRequest) {
        if (isShow) {
            uiExtend(); // 展开显示
            uiExtendByDeptCode(); // 根据条件展开显示
            startHeadExtend(); //展开 - 开启动画
            // When the not-zone address equals the user's own org code, it is sent as empty.
            String notZoneAddr = mOmcsLoadTask.getNotZoneAddr();
            if (TextUtils.equals(notZoneAddr, UserInfo.getOrgCode())) {
                notZoneAddr = "";
            }
            // isRequest is passed to the presenter as 1 or 0.
            getPresenter().queryVCLoadDetail(mOmcsLoadTask.getRequireId(), notZoneAddr, "1", null, isRequest ? 1 : 0);
        } else {
            uiShrink();//缩起显示
        }
    }


    private void uiShrink() {
        // Only inner machines keep the collapsed header visible; on other devices the whole header
        // is hidden when collapsed.
        if (!DeviceUtil.isInnerMachine()) {
            llLoadVehicleHead.setVisibility(View.GONE);
        } else {
            llLoadVehicleHead.setVisibility(View.VISIBLE);
        }
        llHeadExtend.setVisibility(View.GONE);
        llHeadShrink.setVisibility(View.VISIBLE);
    }

    private void uiExtend() {
        llLoadVehicleHead.setVisibility(View.VISIBLE);
        llHeadExtend.setVisibility(View.VISIBLE);
        llHeadShrink.setVisibility(View.GONE);
    }


    private void uiExtendByDeptCode() {
        if (ColdtrayEmpUtils.isColdDeptByHqCode()) {
            llColdOpTimes.setVisibility(View.VISIBLE);
        } else {
            llColdOpTimes.setVisibility(View.GONE);
        }
    }


    private void uiShowInputEdit(boolean isShow) {
        // Does nothing if the input views are not bound.
        if (edtCInputUnitLayout == null || edtCInputUnit == null) return;
        if (isShow) {
            edtCInputUnitLayout.setVisibility(View.VISIBLE);
            edtCInputUnit.requestFocus();
        } else {
            edtCInputUnitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 展示运单清单
     */
    private void showExpressList(String currentDeptCode, String mCurrentTaskCode) {
        hideExpressCard();
        // 展示清单
        if (mScanExpressMap != null && mScanExpressMap.get(mCurrentTaskCode) != null && mScanExpressMap.get(mCurrentTaskCode).isEmpty()) {
            showEmptyLayout(currentDeptCode, mCurrentTaskCode);
        } else { // 内容不为空
            llEmptyLayout.setVisibility(View.GONE);
            mLvExpress.setVisibility(View.VISIBLE);
        }
    }

    private void hideExpressList() {
        // 隐藏清单
        mLvExpress.setVisibility(View.GONE);
    }

    private void showEmptyLayout(String currentDeptCode, String mCurrentTaskCode) {
        // The prompt names the current destination dept code.
        String str = String.format(getString(R.string.lv_pls_input), currentDeptCode);
        tvEmptyHintText.setText(str);
        llEmptyLayout.setVisibility(View.VISIBLE);
        mLvExpress.setVisibility(View.GONE);
    }

    /**
     * 展示卡片详情
     */
    private void showExpressCard() {
        hideExpressList();
        tvWaybillSwap.setText(getString(R.string.lv_swap_list));
        // The detail card is shown only after it has been filled. Until then the card view falls
        // back to the empty-input prompt.
        if (isUpdateCard) {
            llEmptyLayout.setVisibility(View.GONE);
            mLvExpress.setVisibility(View.GONE);
            llWaybillDetailCard.setVisibility(View.VISIBLE);
        } else {
            llWaybillDetailCard.setVisibility(View.GONE);
            showEmptyLayout(mCurrentDeptCode, mCurrentTaskCode);
        }
    }

    private void hideExpressCard() {
        tvWaybillSwap.setText(getString(R.string.lv_swap_detail));
        llWaybillDetailCard.setVisibility(View.GONE);
    }


}
