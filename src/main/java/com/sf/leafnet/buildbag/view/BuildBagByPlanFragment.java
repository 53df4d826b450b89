/*
 * Drives scan-based bag building inside one plan batch. The host, reached through switchFragment,
 * picks a batch and calls setBatchInfo, which loads the batch's temporary bags through the
 * presenter. Each scan passes through onScanResult, onHandleData and toAddBuildSort. There it
 * either binds an RFID or little-box number to a checked bag, or checks a waybill and asks the
 * presenter to add it to a bag. The presenter's *Result callbacks then update batchTempBagList,
 * scanWaybillList and the detail panel. The isRequest flag and the single mCommonDlg reference
 * gate scanning, and sliding the unlock view submits the checked bags.
 */
package com.sf.leafnet.buildbag.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.MixBuildBagWaybillBean;
import com.sf.basebiz.bean.PlanBuildBagSubmitResp;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SortFlowNoSoundUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.buildBag.BuildBagSortUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ListViewForScrollView;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.adapter.BuildTempBagsAdapter;
import com.sf.leafnet.buildbag.bean.BatchInfoBean;
import com.sf.leafnet.buildbag.bean.MixBuildBagBatchReq;
import com.sf.leafnet.buildbag.bean.MixBuildBagConfigQueryResp;
import com.sf.leafnet.buildbag.constants.BuildBagConstants;
import com.sf.leafnet.buildbag.presenter.impl.BuildBagByPlanPresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagByPlanContract;
import com.sf.leafnet.buildbag.presenter.intfc.IBuildBagSwitchFragment;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 扫码建包界面（基于相同批次分组）
 */
public class BuildBagByPlanFragment extends BaseFragment<BuildBagByPlanContract.View,BuildBagByPlanContract.Presenter>
		implements BuildBagByPlanContract.View{

	/**
	 * Container for the bag list; shown by showTempBagInfo and hidden by showEmptyLayout.
	 */
	private LinearLayout rlTempBagList;
	private ScrollView svBuildBag;
	private BuildTempBagsAdapter tempBagsAdapter;
	/**
	 * Number of checked bags last shown on the slider; updateSlideView compares against it so the
	 * voice, toast and text only change when the count changes, and resets it to 0 when nothing is
	 * checked.
	 */
	private int count = 0;
	/**
	 * Passed to the plan dialog when no batch is chosen; setBatchInfo stores it even when its
	 * batch bean is null.
	 */
	private MixBuildBagConfigQueryResp bagConfigQueryResp;
	private SingleCheckDialog checkDialog;
	private CheckBox cbSelectAll;
	private SlideUnlockView unlockView;
	private TextView tvDeleteTempBag, tvBuildBatch, tvBuildModel, tvBagDestCode, tvBagMapCode, tvBagMark, tvWaybillNo,
			tvWaybillDest, tvWaybillNoWithFee, tvPackageFee, tvEmptyBuildBatch, tvEmptyBuildModel, tvToCorrect,
			tvEmptyTip, tvToCorrectTipKnow, tvMapCodeTip;
	private RelativeLayout rlEmptyBuildBag, rlEmptyLayout, rlEmptyLayoutTop, llBuildDetail, rlToCorrect;

	/**
	 * Empty means no batch has been chosen yet: scans are refused in onHandleData and taps on the
	 * batch areas open the plan dialog instead of fetching batch info.
	 */
	public String curBatchCode;
	private String curBatchName;
	/**
	 * Plan department code, version and day of week are sent with every add request and forwarded
	 * to the detail fragment.
	 */
	private String curPlanDeptCode;
	private int curPlanVersion;
	/**
	 * True between showProgress and cancelProgress; onScanResult and onHandleData drop scans while
	 * it is set.
	 */
	private boolean isRequest = false;
	private RelativeLayout rlSelectAll;
	private LinearLayout llSelectAll, llWaybillNo, llWaybillNoWithFee;
	/**
	 * Temporary bags of the current batch, in adapter order; updateTempList keeps the bag last
	 * added to at index 0, and bind callbacks address bags by index into this list.
	 */
	private final List<MixBuildBagBean> batchTempBagList = new ArrayList<>();
	/**
	 * Waybill numbers already held by bags of this batch, used to detect repeat scans without a
	 * request; rebuilt from the bags on each list load.
	 */
	private final List<String> scanWaybillList = new ArrayList<>();
	/**
	 * Starts at today's day from DateUtil and is replaced by the day passed to setBatchInfo.
	 */
	public int curDayOfWeek = DateUtil.getDayOfWeek();
	/**
	 * 提交前校验结果
	 * 0 可提交
	 * 1 不可提交：无可提交的包
	 * 3 不可提交：包含无单号的包
	 */
	private static final int SUBMIT_ALLOW = 0;
	private static final int SUBMIT_DISALLOW_NO_SELECT = 1;
	private static final int SUBMIT_DISALLOW_WAYBILLS_SELDOM = 3;

	/**
	 * switchFragment is used by listeners and callbacks without null checks, so it must be
	 * non-null.
	 */
	public BuildBagByPlanFragment(IBuildBagSwitchFragment switchFragment) {
		this.switchFragment = switchFragment;
	}

	@Override
	protected void onPrepareView(){
		super.onPrepareView();
	}

	/**
	 * Must run before initListener, which attaches handlers to these views. The slider starts
	 * disabled until updateSlideView sees at least one checked bag.
	 */
	private void initView() {
		rlEmptyLayout = rootView.findViewById(R.id.rlEmptyLayout);
		rlEmptyBuildBag = rootView.findViewById(R.id.rlEmptyBuildBag);
		tvEmptyBuildBatch = rootView.findViewById(R.id.tvBuildBatchEmpty);
		tvEmptyBuildModel = rootView.findViewById(R.id.tvEmptyBuildModel);
		tvEmptyTip = rootView.findViewById(R.id.scan_tip_text_view);
		svBuildBag = rootView.findViewById(R.id.svBuildBag);
		rlTempBagList = rootView.findViewById(R.id.rlTempBagList);
		tvBuildBatch = rootView.findViewById(R.id.tvBuildBatch);
		tvBuildModel = rootView.findViewById(R.id.tvBuildModel);
		rlEmptyLayoutTop = rootView.findViewById(R.id.rlEmptyLayoutTop);
		llBuildDetail = rootView.findViewById(R.id.llBuildDetail);
		tvBagDestCode = rootView.findViewById(R.id.tvBagDestCode); // 最终包目的地
		tvBagMark = rootView.findViewById(R.id.tvBagMark);
		tvBagMapCode = rootView.findViewById(R.id.tvBagMapCode);
		tvMapCodeTip = rootView.findViewById(R.id.tvMapCodeTip);
		llWaybillNo = rootView.findViewById(R.id.llWaybillNo);
		tvWaybillNo = rootView.findViewById(R.id.tvWaybillNo);
		tvWaybillDest = rootView.findViewById(R.id.tvWaybillDest);// 原寄地城市
		tvDeleteTempBag = rootView.findViewById(R.id.tvDeleteTempBag);//清空
		llWaybillNoWithFee = rootView.findViewById(R.id.llWaybillNoWithFee);
		tvWaybillNoWithFee = rootView.findViewById(R.id.tvWaybillNoWithFee);
		tvPackageFee = rootView.findViewById(R.id.tvPackageFee);
		tvToCorrect = rootView.findViewById(R.id.tvToCorrect);
		rlToCorrect = rootView.findViewById(R.id.rlToCorrect);
		tvToCorrectTipKnow = rootView.findViewById(R.id.tvToCorrectTipKnow);
		rlSelectAll = rootView.findViewById(R.id.rlSelectAll);
		// The select-all click target is looked up inside rlSelectAll, not in the whole root view.
		llSelectAll = rlSelectAll.findViewById(R.id.ll_checkbox);
		cbSelectAll = rootView.findViewById(R.id.cb_all);
		ListViewForScrollView lvTempList = rootView.findViewById(R.id.lvBagList);
		tempBagsAdapter = new BuildTempBagsAdapter(getActivity());
		lvTempList.setAdapter(tempBagsAdapter);
		unlockView = rootView.findViewById(R.id.unlockView);
		unlockView.setSlidEnable(false);
	}

	private void initListener() {
		// Without a batch, the tap opens the plan dialog with the stored config; with one, it asks
		// the host for batch info.
		rlEmptyBuildBag.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				if (TextUtils.isEmpty(curBatchCode)) {
					switchFragment.showBuildBagPlanDialog(bagConfigQueryResp);
				} else {
					switchFragment.getBatchInfo(100);
				}
			}
		});
		// Same choice as the empty-area tap, so the batch title and the empty placeholder behave
		// alike.
		tvBuildBatch.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				if (TextUtils.isEmpty(curBatchCode)) {
					switchFragment.showBuildBagPlanDialog(bagConfigQueryResp);
				} else {
					switchFragment.getBatchInfo(100);
				}
			}
		});
		tvToCorrect.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// Correction needs the bag, request body and waybill cached by cacheCurBuildInfo;
				// clearCorrectInfo wipes them at the start of every scan, so they only exist right
				// after a successful add.
				if (curWaybillEntity == null || curRequestBody == null || curBean == null) {
					MediaPlayHelper.playErrorVoice();
					ToastUtil.showToast(com.sf.leafnet.buildunit.R.string.pcpass_build_correct_error);
					return;
				}
				List<String> resultList = new ArrayList<>();
				resultList.add(UiUtils.getString(R.string.cpass_build_sort_correct_type_flat));
				resultList.add(UiUtils.getString(R.string.cpass_build_sort_correct_type_no_flat));
				// Hides the first-use tip overlay before opening the correction dialog so the two
				// do not show together.
				rlToCorrect.setVisibility(View.GONE);
				showResultCorrectDialog(resultList);
			}
		});
		tvToCorrectTipKnow.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// Storing 1 makes showToCorrectTip keep the overlay hidden on every later scan.
				PreferenceUtils.putInt("key_build_to_correct_tip", 1);
				rlToCorrect.setVisibility(View.GONE);
			}
		});
		tvDeleteTempBag.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// Collects the ids of the checked bags; with none checked it only plays the error
				// voice and opens no dialog.
				List<String> deleteTempBagList = BuildBagUtils.getCheckedTempBag(batchTempBagList);
				if (deleteTempBagList.isEmpty()) {
					com.sf.leafnet.buildbag.util.MediaPlayHelper.playErrorVoice();
					return;
				}
				// A new confirm dialog is built only when none is showing. Button id 1 sends the
				// delete request, and deleteSelectTempListResult reloads the list on success.
				if (mCommonDlg == null || !mCommonDlg.isShowing()) {
					mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
						@Override
						public void onClick(int id, Dialog dialog) {
							if (1 == id) {
								MixBuildBagBatchReq mixBuildBagBatchReq = new MixBuildBagBatchReq();
								mixBuildBagBatchReq.setBagIdList(deleteTempBagList);
								showProgress();
								getPresenter().deleteSelectTempList(mixBuildBagBatchReq);
							}
						}
					}, getString(R.string.prebuild_clear_batch_bags_tips), false);
				}
			}
		});
		llSelectAll.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// Every bag gets the negation of the box's current state before the box itself
				// flips, so bags and box end up matching; e.g. box unchecked means all bags become
				// checked and the box becomes checked.
				for (MixBuildBagBean mixBuildBagBean : batchTempBagList) {
					mixBuildBagBean.setChecked(!cbSelectAll.isChecked());
				}
				cbSelectAll.setChecked(!cbSelectAll.isChecked());
				tempBagsAdapter.replaceList(batchTempBagList);
			}
		});

		tempBagsAdapter.setOnItemCheckListener(new BuildTempBagsAdapter.OnItemCheckListener() {
			@Override
			public void onItemCheckChange(int position, boolean isCheck) {
				// Any single item toggle recomputes the select-all box, the delete button and the
				// slider.
				updateFooterStatus();
			}
		});

		tempBagsAdapter.setOnItemRightClickListener(new BuildTempBagsAdapter.OnItemRightClickListener() {
			@Override
			public void onItemRightClickListener(int position) {
				// Right clicks closer than CLICK_ITEM_DELAY ms apart are ignored; the click time
				// is only recorded after the bounds check passes.
				if (System.currentTimeMillis() - mItemClickTime < CLICK_ITEM_DELAY) {
					Log.i("BuildBagTag", TAG + " onItemRightClickListener, not allow to click quickly");
					return;
				}

				if (position >= batchTempBagList.size()) {
					Log.i("BuildBagTag", TAG + " onItemRightClickListener, position out of bounds");
					return;
				}

				mItemClickTime = System.currentTimeMillis();
				MixBuildBagBean mMixBuildBagBean = batchTempBagList.get(position);
				// Bag details are requested only when the bag has both a destination code and a
				// limit type code; otherwise a toast explains the missing destination.
				if (StringUtil.isNotBlank(mMixBuildBagBean.getBagDestCode())
						&& StringUtil.isNotBlank(mMixBuildBagBean.getBagLimitTypeCode())){
					showProgress();
					//拿到包id查询包详情
					getPresenter().getSingleTempBagInfo(mMixBuildBagBean.getBagId());
				}else {
					ToastUtil.showToast(getString(R.string.build_bag_plan_no_dest));
					Log.i("BuildBagTag", TAG + " onItemRightClickListener, position out of bounds");
				}
			}
		});
		unlockView.setCallBack(new SlideToUnlockView.CallBack() {
			@Override
			public void onUnlocked() {
				// 开关是否开启
				if (CheckOpenUtils.getInstance().getPrebuildBindRFIDSwitch() > 0 &&
						!BuildBagUtils.checkTempBagHasAllBind(batchTempBagList)) {
					if (CheckOpenUtils.getInstance().getPrebuildBindRFIDSwitch() == 1) {
						mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
							@Override
							public void onClick(int type, Dialog dialog) {
								mCommonDlg.dismiss();
								if (type == 1) {
									commit();
								} else {
									unlockView.resetView();
								}
							}
						}, getString(R.string.bag_bind_id_weak), false);
					} else {
						mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
							@Override
							public void onClick(int type, Dialog dialog) {
								unlockView.resetView();
								mCommonDlg.dismiss();
							}
						}, getString(R.string.bag_build_bind_id_strong), true);
					}
					return;
				}
				commit();
			}
		});
	}

	/**
	 * Builds the tip from checkWaybillIsFlat. Confirm records a gather event and force-adds the
	 * cached waybill with isFlat 1 when that check is true, otherwise 3. Cancel records the event
	 * with 0 and sends nothing.
	 */
	private void showResultCorrectDialog(List<String> resultList) {
		if (mCommonDlg != null && mCommonDlg.isShowing()) {
			mCommonDlg.dismiss();
		}
		String tipNoFlat = String.format(UiUtils.getString(R.string.cpass_build_correct_no_flat_tip), curWaybillEntity.getWaybill());
		String tip = BuildBagUtils.checkWaybillIsFlat() ?
				String.format(UiUtils.getString(R.string.cpass_build_correct_flat_tip), curWaybillEntity.getWaybill()) : tipNoFlat;
		String rightText = UiUtils.getString(com.sf.leafnet.buildunit.R.string.cpass_build_sort_correct_right);
		mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
			@Override
			public void onClick(int type, Dialog dialog) {
				if (1 == type) {
					showProgress();
					int isFlat = BuildBagUtils.checkWaybillIsFlat() ? 1 : 3;
					SfGatherUtils.getInstance().bbResultCorrectGather(curWaybillEntity.getWaybill(), isFlat, curBean.getBagLabel(), "BuildBagByPlanFragment");
					getPresenter().addWaybillToBagForce(curRequestBody, curWaybillEntity, isFlat);
				} else {
					SfGatherUtils.getInstance().bbResultCorrectGather(curWaybillEntity.getWaybill(), 0, curBean.getBagLabel(), "BuildBagByPlanFragment");
				}
			}
		}, UiUtils.getString(R.string.cpass_build_sort_correct), tip, rightText);
	}

	/**
	 * Validates the checked bags first. A rejection shows a one-button dialog whose click resets
	 * the slider so the user can slide again. Otherwise only the ids of the checked bags are
	 * submitted.
	 */
	private void commit() {
		int checkResult = checkBagListBeforeSubmit();
		if (checkResult != SUBMIT_ALLOW) {
			String message = "";
			if (checkResult == SUBMIT_DISALLOW_NO_SELECT) {
				message = getString(R.string.prebuild_no_selected_bags);
			} else if (checkResult == SUBMIT_DISALLOW_WAYBILLS_SELDOM) {
				message = getString(R.string.build_bag_with_seldom_waybills);
			}
			mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
				@Override
				public void onClick(int id, Dialog dialog) {
					unlockView.resetView();
					mCommonDlg.dismiss();
				}
			}, message, true);
			return;
		}
		MixBuildBagBatchReq mixBuildBagBatchReq = new MixBuildBagBatchReq();
		mixBuildBagBatchReq.setBagIdList(BuildBagUtils.getCheckedTempBag(batchTempBagList));
		showProgress();
		getPresenter().commitSelectTempList(mixBuildBagBatchReq);
	}

	/**
	 * On failure the slider is reset so the user can retry. On success the static build state is
	 * cleared before the response is stored for BuildBagSuccessActivity, and the intercept
	 * parameters are cleared before that activity starts.
	 */
	@Override
	public void commitSelectTempListResult(PlanBuildBagSubmitResp resp, final BaseException e){
		cancelProgress();
		if (e != null){
			unlockView.resetView();
			com.sf.leafnet.buildbag.util.MediaPlayHelper.playErrorVoice();
			ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
		}
		else {
			com.sf.leafnet.buildbag.util.MediaPlayHelper.playSuccessVoice();
			BuildBagUtils.clearStatic();
			BuildBagUtils.setSubmitResp(resp);
			QueryRlsInterceptParamAttributeUtils.clearData();
			startActivity(BuildBagSuccessActivity.class);
		}
	}

	/**
	 * On success the host switches to the detail fragment. clearStatic runs before setBagBean so
	 * only the fetched bag is held, and the plan department, day and version go to the host for
	 * that fragment.
	 */
	@Override
	public void getSingleTempBagInfoResult(MixBuildBagBean bag, BaseException e){
		cancelProgress();
		if (e != null){
			com.sf.leafnet.buildbag.util.MediaPlayHelper.playErrorVoice();
			ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
		}
		else {
			com.sf.leafnet.buildbag.util.MediaPlayHelper.playSuccessVoice();
			switchFragment.switchFragment("BuildBagPlanDetailFragment");
			BuildBagUtils.clearStatic();
			BuildBagUtils.setBagBean(bag);
			switchFragment.setPlanDeptCode(curPlanDeptCode,curDayOfWeek,curPlanVersion);
		}
	}

	/**
	 * Returns the first failing rule. An empty list or no checked bag gives
	 * SUBMIT_DISALLOW_NO_SELECT. Any checked bag with a null or empty waybill list gives
	 * SUBMIT_DISALLOW_WAYBILLS_SELDOM. Otherwise it gives SUBMIT_ALLOW. Example: three bags, two
	 * checked, one of those with no waybills, returns 3.
	 */
	private int checkBagListBeforeSubmit() {
		if (batchTempBagList.isEmpty()) {
			return SUBMIT_DISALLOW_NO_SELECT;
		}
		boolean hasSelected = false;
		boolean hasNoWaybill = false;
		for (MixBuildBagBean item : batchTempBagList) {
			if (!item.isChecked()) {
				continue;
			}
			hasSelected = true;
			if (item.getWaybillVoList() == null || item.getWaybillVoList().isEmpty()) {
				hasNoWaybill = true;
			}
		}
		if (!hasSelected) {
			return SUBMIT_DISALLOW_NO_SELECT;
		}
		if (hasNoWaybill) {
			return SUBMIT_DISALLOW_WAYBILLS_SELDOM;
		}
		return SUBMIT_ALLOW;
	}

	/**
	 * With an empty list it returns without touching the footer. Otherwise select-all is checked
	 * only when every bag is checked; e.g. 2 of 3 checked leaves the box unchecked, enables delete
	 * and shows 2 on the slider.
	 */
	private void updateFooterStatus() {
		if (batchTempBagList.isEmpty()) {
			return;
		}
		boolean selectAll = true;
		int checkedCount = 0;
		boolean hasChecked = false;
		for (MixBuildBagBean item : batchTempBagList) {
			if (item.isChecked()) {
				checkedCount ++;
				hasChecked = true;
			}
		}
		if (batchTempBagList.isEmpty()) {
			selectAll = false;
		} else if (checkedCount < batchTempBagList.size()) {
			selectAll = false;
		}
		cbSelectAll.setChecked(selectAll);
		setRightCanClick(hasChecked);

		updateSlideView(checkedCount);
	}

	/**
	 * Zero disables the slider and restores its plain text. A new non-zero count enables it and
	 * appends the count, and the bind-RFID reminder with success voice plays only when the count
	 * becomes exactly 1, e.g. going from 0 to 1 checked.
	 */
	private void updateSlideView(int checkedCount) {
		if (checkedCount == 0) {
			count = 0;
			unlockView.setSlidText(getString(R.string.prebuild_batch_bags));
			unlockView.setSlidEnable(false);
		} else if (count != checkedCount) {
			count = checkedCount;
			if (checkedCount == 1) {
				com.sf.leafnet.buildbag.util.MediaPlayHelper.playSuccessVoice();
				ToastUtil.showToast(getString(R.string.build_bag_bind_rfid));
			}
			unlockView.setSlidText(getString(R.string.prebuild_batch_bags)
					+ String.format(getString(R.string.prebuild_bags_select_tip), String.valueOf(checkedCount)));
			unlockView.setSlidEnable(true);
		}
	}

	/**
	 * Delete is enabled in red when any bag is checked and disabled in grey otherwise.
	 */
	protected void setRightCanClick(boolean isCanClick) {
		if (isCanClick) {
			tvDeleteTempBag.setEnabled(true);
			tvDeleteTempBag.setTextColor(getResources().getColor(com.sf.basebiz.R.color.color_EE4646));
		} else {
			tvDeleteTempBag.setEnabled(false);
			tvDeleteTempBag.setTextColor(getResources().getColor(com.sf.basebiz.R.color.text_color_gray_9));
		}
	}

	/**
	 * Cached by the presenter through cacheCurBuildInfo after an add; read by the correction
	 * button and dialog.
	 */
	private MixBuildBagBean curBean;
	private Map<String, Object> curRequestBody;
	private WaybillEntity curWaybillEntity;
	@Override
	public void cacheCurBuildInfo(MixBuildBagBean bean, Map<String, Object> requestBody, WaybillEntity entity) {
		curBean = bean;
		curRequestBody = requestBody;
		curWaybillEntity = entity;
	}

	/**
	 * Runs at the start of every scan so a correction can never target the previous scan's bag; it
	 * also hides the correction views and puts the plain waybill row back in place of the fee row.
	 */
	private void clearCorrectInfo() {
		curBean = null;
		curRequestBody = null;
		curWaybillEntity = null;
		if (tvToCorrect.getVisibility() == View.VISIBLE) {
			tvToCorrect.setVisibility(View.GONE);
		}
		if (rlToCorrect.getVisibility() == View.VISIBLE) {
			rlToCorrect.setVisibility(View.GONE);
		}
		if (llWaybillNoWithFee.getVisibility() == View.VISIBLE) {
			llWaybillNoWithFee.setVisibility(View.GONE);
			llWaybillNo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 删除后刷新
	 * @param e 异常信息
	 */
	@Override
	public void deleteSelectTempListResult(BaseException e) {
		// On success the progress dialog stays up, because the reload's getBatchTempBagListResult
		// cancels it.
		if (e != null) {
			cancelProgress();
			com.sf.leafnet.buildbag.util.MediaPlayHelper.playErrorVoice();
			ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
		} else {
			getPresenter().getBatchTempBagList(curBatchCode, curDayOfWeek);
		}
	}

	/**
	 * Lets the host ask whether the current batch has any temporary bags.
	 */
	public boolean isScanListEmpty() {
		return batchTempBagList.isEmpty();
	}

	@Override
	protected int onGetContentView() {
		return R.layout.fragment_build_bag_with_plan;
	}

	/**
	 * Views are bound before listeners are attached, since initListener uses the fields set in
	 * initView.
	 */
	@Override
	protected void onPrepareData(Bundle bundle) {
		initView();
		initListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The same intercept scene is set again before each scan is handled and before the batch
		// reload in requestBatchForShow.
		HeaderSupplementUtils.setInterceptScene("12400");
	}

	/**
	 * Shows the chosen day and batch name plus the build mode on the empty placeholder while the
	 * list loads.
	 */
	private void showBatchAndModelInEmpty() {
		rlEmptyBuildBag.setVisibility(View.VISIBLE);
		tvEmptyBuildBatch.setText(BuildBagUtils.getWeekDayDisc(curDayOfWeek)+","+curBatchName);
		tvEmptyBuildModel.setText(BuildBagUtils.getBuildBagSimpleName());
		tvEmptyBuildModel.setVisibility(View.VISIBLE);
		setTvHMBuildModelImage(true);
	}

	/**
	 * A null bean keeps the previous batch and only replaces the config response. Otherwise it
	 * stores the batch, starts loading its bags and shows the placeholder until the result
	 * arrives.
	 */
	public void setBatchInfo(MixBuildBagConfigQueryResp resp, BatchInfoBean bean, int dayOfWeek) {
		if (bean != null) {
			curBatchCode = bean.getBatchGroup();
			curPlanDeptCode = bean.getPlanDeptCode();
			curPlanVersion = bean.getPlanVersion();
			curBatchName = bean.getBatchGroupName();
			curDayOfWeek = dayOfWeek;
			showProgress();
			getPresenter().getBatchTempBagList(curBatchCode, curDayOfWeek);
			showBatchAndModelInEmpty();
		}
		this.bagConfigQueryResp = resp;
	}

	/**
	 * Reloads the current batch when returning from the detail fragment.
	 */
	public void getTempListForDetailBack() {
		showProgress();
		getPresenter().getBatchTempBagList(curBatchCode, curDayOfWeek);
	}

	/**
	 * Both lists and the slider are cleared first, so old bags never mix with the new result. When
	 * bags is null the HTML empty tip is shown, even if an exception is also present. An exception
	 * with a non-null list shows its code and message. Both cases end on the empty layout.
	 */
	@Override
	public void getBatchTempBagListResult(List<MixBuildBagBean> bags, BaseException e) {
		cancelProgress();

		batchTempBagList.clear();
		scanWaybillList.clear();

		updateSlideView(0);

		if (e != null || bags == null) {
			com.sf.leafnet.buildbag.util.MediaPlayHelper.playErrorVoice();
			showEmptyLayout();
			tempBagsAdapter.replaceList(batchTempBagList);
			if (bags == null) {
				tvEmptyTip.setText(Html.fromHtml(getString(R.string.build_bag_plan_empty_tip)));
			} else {
				ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
			}
			return;
		}
		setRightCanClick(false);
		com.sf.leafnet.buildbag.util.MediaPlayHelper.playSuccessVoice();
		batchTempBagList.addAll(bags);

		// Rebuilds the repeat-scan set from the freshly loaded bags.
		scanWaybillList.addAll(BuildBagUtils.getScanWaybillList(batchTempBagList));
		tempBagsAdapter.replaceList(batchTempBagList);

		showTempBagInfo();
		// Scrolls back to the top so the detail panel and newest bags are visible after a reload.
		svBuildBag.scrollTo(0, 0);
	}

	/**
	 * Keeps the tap-to-choose placeholder visible and hides the list, select-all row and slider.
	 */
	private void showEmptyLayout() {
		rlEmptyLayout.setVisibility(View.VISIBLE);
		rlEmptyBuildBag.setVisibility(View.VISIBLE);
		rlTempBagList.setVisibility(View.GONE);
		svBuildBag.setVisibility(View.GONE);
		rlSelectAll.setVisibility(View.GONE);
		unlockView.setVisibility(View.GONE);
		setTvHMBuildModelImage(true);
	}

	/**
	 * Shows the list in place of the placeholder, with the top summary instead of the scan detail,
	 * and clears the select-all box.
	 */
	private void showTempBagInfo() {
		rlEmptyLayout.setVisibility(View.GONE);
		rlEmptyBuildBag.setVisibility(View.GONE);
		tvBuildBatch.setText(BuildBagUtils.getWeekDayDisc(curDayOfWeek)+","+curBatchName);
		tvBuildModel.setText(BuildBagUtils.getBuildBagSimpleName());
		setTvHMBuildModelImage(false);
		svBuildBag.setVisibility(View.VISIBLE);
		rlTempBagList.setVisibility(View.VISIBLE);
		rlEmptyLayoutTop.setVisibility(View.VISIBLE);
		llBuildDetail.setVisibility(View.GONE);
		rlSelectAll.setVisibility(View.VISIBLE);
		cbSelectAll.setChecked(false);
		unlockView.setVisibility(View.VISIBLE);
	}

	/**
	 * Mode 1 uses the single icon, 3 the team icon, and any other value the mult icon. setBounds
	 * is required because setCompoundDrawables draws with the drawable's own bounds. isEmpty picks
	 * the placeholder or the list header text view.
	 */
	private void setTvHMBuildModelImage(boolean isEmpty) {
		int buildModel = BuildBagUtils.getBuildMode();
		Drawable drawable = UiUtils.getDrawable(R.mipmap.ic_build_mult);
		if (buildModel == 1) {
			drawable = UiUtils.getDrawable(R.mipmap.ic_build_single);
		} else if (buildModel == 3) {
			drawable = UiUtils.getDrawable(R.mipmap.ic_build_team);
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		if (isEmpty) {
			tvEmptyBuildModel.setCompoundDrawables(null, null, drawable, null);
		} else {
			tvBuildModel.setCompoundDrawables(null, null, drawable, null);
		}
	}
	/**
	 * Same icon choice as above, always applied to the placeholder's mode text view.
	 */
	private void setBuildModelImage() {
		int buildModel = BuildBagUtils.getBuildMode();
		Drawable drawable = UiUtils.getDrawable(R.mipmap.ic_build_mult);
		if (buildModel == 1) {
			drawable = UiUtils.getDrawable(R.mipmap.ic_build_single);
		} else if (buildModel == 3) {
			drawable = UiUtils.getDrawable(R.mipmap.ic_build_team);
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tvEmptyBuildModel.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * Pairs with cancelProgress so the loading dialog and isRequest always change together.
	 */
	@Override
	public void showProgress() {
		isRequest = true;
		showLoadingDialog();
	}

	@Override
	public void cancelProgress() {
		isRequest = false;
		hideLoadingDialog();
	}

	@Override
	public void showErrorMsg(String code, String msg) {

	}

	/**
	 * input data analysis
	 */
	@Override
	public void onScanResult(String inputStr) {
		// Drops scans that RepeatScanUtils reports as repeats and scans that arrive while a
		// request is in flight.
		super.onScanResult(inputStr);
		if(RepeatScanUtils.isRepeatScan(inputStr) || isRequest){
			return;
		}
		onHandleData(inputStr);
	}

	/**
	 * Checks run in order: a batch must be chosen, no request may be running, and no dialog may be
	 * showing. Each failure gives a toast and the error voice. Synchronized on the fragment so two
	 * scans are not handled at once.
	 */
	private synchronized void onHandleData(String inputStr) {
		HeaderSupplementUtils.setInterceptScene("12400");
		if (TextUtils.isEmpty(curBatchCode)) {
			ToastUtil.showToast(R.string.build_bag_plan_select_please);
			com.sf.leafnet.buildbag.util.MediaPlayHelper.playErrorVoice();
			return;
		}
		if (isRequest) {
			Log.i("BuildBagTag", TAG + " # onHandleData isRequesting() inputStr:" + inputStr);
			ToastUtil.showToast(R.string.activity_is_request_ing_show);
			com.sf.leafnet.buildbag.util.MediaPlayHelper.playErrorVoice();
			return;
		}
		//弹窗展示重复，无法操作
		if (mCommonDlg != null && mCommonDlg.isShowing()) {
			ToastUtil.showToast(R.string.activity_dialog_repeat_show);
			com.sf.leafnet.buildbag.util.MediaPlayHelper.playErrorVoice();
			return;
		}
		// When BuildBagSortUtils flags the batch, the user must confirm in a dialog before the
		// scan is processed.
		if (BuildBagSortUtils.INSTANCE.buildBagTip(curBatchCode)) {
			showOverTimeTip(inputStr);
		} else {
			toAddBuildSort(inputStr);
		}
	}

	/**
	 * 展示超时提示
	 */
	private void showOverTimeTip(String inputStr) {
		// Confirm (type 1) processes the same input; any other button drops the scan.
		if (mCommonDlg != null && mCommonDlg.isShowing()) {
			mCommonDlg.dismiss();
		}
		String contentText = String.format(UiUtils.getString(R.string.build_scan_over_time), curBatchCode);
		String confirm = UiUtils.getString(R.string.build_scan_over_time_add);
		mCommonDlg = new TwoButtonDialog(mContext, (type, dialog) -> {
			if (1 == type) {
				toAddBuildSort(inputStr);
			}
		}, UiUtils.getString(R.string.warm_hint), contentText, false, confirm, UiUtils.getString(R.string.cancel));
	}

	/**
	 * Accepts three kinds of input: RFID pocket or little-box numbers bind to a bag, waybill
	 * numbers add to a bag, and anything else gets an error toast.
	 */
	private void toAddBuildSort(String inputStr){
		clearCorrectInfo();
		//校验规则
		if (WayBillUtils.isRFIDPocketNo(inputStr)||WayBillUtils.isLittleBoxNo(inputStr)) {
			// A non-negative result is the index of the bag to bind. -2 gets the bind-error toast,
			// and any other negative gets the check-a-bag toast.
			int bindRfidPos = BuildBagUtils.checkTempBagCouldBind(batchTempBagList);
			if (bindRfidPos >= 0) {
				MixBuildBagBean bagBean = batchTempBagList.get(bindRfidPos);
				// A bag with this label accepts only little-box numbers; any other bag accepts
				// only RFID pocket numbers.
				if (TextUtils.equals(bagBean.getBagLabel(),"SOP05021")) {
					if (WayBillUtils.isLittleBoxNo(inputStr)) {
						// A bag that already has an asset id gets the rebind confirmation text
						// instead of the first-bind text.
						showBindDialog(bindRfidPos, inputStr, !TextUtils.isEmpty(bagBean.getAssetId()));
					} else {
						com.sf.leafnet.buildbag.util.MediaPlayHelper.playErrorVoice();
						ToastUtil.showToast(getString(R.string.build_bag_bind_little_only));
					}
				} else {
					if (WayBillUtils.isLittleBoxNo(inputStr)) {
						com.sf.leafnet.buildbag.util.MediaPlayHelper.playErrorVoice();
						ToastUtil.showToast(getString(R.string.build_bag_bind_bag_only));
					} else {
						showBindDialog(bindRfidPos, inputStr, !TextUtils.isEmpty(bagBean.getAssetId()));
					}
				}
			} else {
				com.sf.leafnet.buildbag.util.MediaPlayHelper.playErrorVoice();
				if (bindRfidPos == -2) {
					ToastUtil.showToast(getString(R.string.prebuild_bind_rfid_error));
				} else {
					ToastUtil.showToast(getString(R.string.build_bag_bind_rfid_uncheck));
				}
			}
		} else if (WayBillUtils.isWaybillNo(inputStr)) {
			//handle input waybill
			WaybillEntity waybillEntity = WayBillUtils.parseWayBill(inputStr);
			// A repeat waybill sends no request: it plays the repeat voice and shows the bag
			// already holding it in repeat mode.
			if (scanWaybillList.contains(waybillEntity.getWaybill())) {
				com.sf.leafnet.buildbag.util.MediaPlayHelper.playRepeatVoice();
				ToastUtil.showToast(getString(R.string.build_bag_repeat_tip));
				MixBuildBagBean mRepeatScanBagInfo = BuildBagUtils.getTempBagByScan(
						batchTempBagList, waybillEntity.getWaybill());
				updateDetailUI(waybillEntity,mRepeatScanBagInfo,true);
			} else {
				// Calls showLoadingDialog directly rather than showProgress, so isRequest stays
				// false until onCheckWaybillRlsResult calls showProgress.
				QueryRlsInterceptParamAttributeUtils.setBatchCode(curBatchCode);
				showLoadingDialog();
				getPresenter().checkWaybillRls(waybillEntity);
			}
		} else {
			ToastUtil.showToast(getString(R.string.build_bag_bind_rfid_error));
		}
	}

	@Override
	public void onCheckWaybillRlsResult(RlsWaybillBean rlsWaybillBean) {
		// A missing result or number bean stops here with only the error voice and a log.
		if (rlsWaybillBean == null || rlsWaybillBean.getNumberBean() == null) {
			com.sf.leafnet.buildbag.util.MediaPlayHelper.playErrorVoice();
			Log.i("BuildBagTag", TAG + " waybillBean is null or waybillBean.getNumberBean() is null");
			return;
		}
		showProgress();
		// The waybill mask defaults to 0 when the check returned no attributes.
		long waybillMask = 0;
		if (null != rlsWaybillBean.getWaybillAttributes()) {
			waybillMask = rlsWaybillBean.getWaybillAttributes().getWaybillMask();
		}
		getPresenter().addWaybillToBagOrCreate(curBatchCode, curPlanDeptCode, curPlanVersion,
				rlsWaybillBean.getNumberBean(), waybillMask,curDayOfWeek);
	}

	@Override
	public void addWaybillToBagOrCreateResult(WaybillEntity waybillEntity,
											  MixBuildBagBean bagInfo, long waybillMask, BaseException exception){
		cancelProgress();
		if (exception != null) {
			com.sf.leafnet.buildbag.util.MediaPlayHelper.playErrorVoice();
			// This error code hands the waybill and mask to the host's scan-bag-number dialog, and
			// the detail panel is left unchanged.
			if (TextUtils.equals(exception.getErrCode(),"300023")) {
				switchFragment.showScanBagNoDialog(waybillMask,waybillEntity);
				return;
			}
			updateDetailUI(waybillEntity, null,false);
			// Tip type 0 shows a toast with the error code and message; any other type opens
			// showErrorTip.
			int tipType = BuildBagUtils.getErrorTipFormat(exception.getErrCode());
			if (tipType == 0) {
				ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
			} else {
				showErrorTip(waybillEntity, tipType, exception.getErrMsg(), waybillMask);
			}
			return;
		}

		// The flow code is announced only when it is non-empty and the sound preference is on,
		// which is the default. Codes containing "-" or any non-digit use the with-line player;
		// purely numeric codes use the no-limit player. Otherwise the plain success voice plays.
		if (!TextUtils.isEmpty(bagInfo.getBagFlowCode()) && PreferenceUtils.getBoolean("key_bag_sound_switch", true)) {
			if (bagInfo.getBagFlowCode().contains("-") || !WayBillUtils.isNumeric(bagInfo.getBagFlowCode())) {
				SortFlowNoSoundUtils.playFlowNoSoundWithLine(getActivity(), bagInfo.getBagFlowCode());
			} else {
				SortFlowNoSoundUtils.playFlowNoSoundNoLimit(getActivity(), bagInfo.getBagFlowCode());
			}
		} else {
			com.sf.leafnet.buildbag.util.MediaPlayHelper.playSuccessVoice();
		}

		updateTempList(waybillEntity.getWaybill(), bagInfo);
		updateDetailUI(waybillEntity, bagInfo,false);
	}

	/**
	 * Lets the host re-run the add for a waybill with the current batch parameters.
	 */
	public void buildAgain(WaybillEntity waybillEntity, long waybillMask) {
		showProgress();
		getPresenter().addWaybillToBagOrCreate(curBatchCode, curPlanDeptCode, curPlanVersion,
				waybillEntity, waybillMask,curDayOfWeek);
	}

	/**
	 * Type 1 offers a retry that sets forceLoad on the waybill and resends the add with the same
	 * mask. Other types show a one-button dialog that only closes.
	 */
	private void showErrorTip(final WaybillEntity waybillEntity, int type, String tipStr, final long waybillMask){
		if (mCommonDlg != null && mCommonDlg.isShowing()) {
			mCommonDlg.dismiss();
		}
		if (type == 1) {
			mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
				@Override
				public void onClick(int type, Dialog dialog) {
					if (1 == type) {
						showProgress();
						waybillEntity.setForceLoad(true);
						getPresenter().addWaybillToBagOrCreate(curBatchCode, curPlanDeptCode,
								curPlanVersion, waybillEntity, waybillMask,curDayOfWeek);
					}
				}
			}, tipStr, false);
		} else {
			mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
				@Override
				public void onClick(int type, Dialog dialog) {
					mCommonDlg.dismiss();
				}
			}, tipStr, true);
		}
		mCommonDlg.setContentMultiLine();
	}

	/**
	 * Moves the bag just added to the front and marks it as holding the last waybill, after
	 * unmarking the current front. Example: [A,B,C] with a result for B gives [B,A,C], and B's
	 * waybills are merged into scanWaybillList. A result for a new bag D gives [D,A,B,C], and the
	 * scanned number is added.
	 */
	private void updateTempList(String inputCode, MixBuildBagBean curBag) {
		int existIndex = -1;
		if (!batchTempBagList.isEmpty()) {
			for (int i = 0; i < batchTempBagList.size(); i++) {
				MixBuildBagBean item = batchTempBagList.get(i);
				if (item != null && TextUtils.equals(item.getBagId(), curBag.getBagId())) {
					existIndex = i;
					if (curBag.getWaybillVoList() != null) {
						for (MixBuildBagWaybillBean waybill : curBag.getWaybillVoList()) {
							if (waybill != null && !scanWaybillList.contains(waybill.getWaybillNo())) {
								scanWaybillList.add(waybill.getWaybillNo());
							}
						}
					}
					break;
				}
			}
			if (existIndex > -1) {
				batchTempBagList.get(0).setSelectedWithLastWaybill(false);
				batchTempBagList.remove(existIndex);
				curBag.setSelectedWithLastWaybill(true);
				batchTempBagList.add(0, curBag);
			} else {
				batchTempBagList.get(0).setSelectedWithLastWaybill(false);
				curBag.setSelectedWithLastWaybill(true);
				batchTempBagList.add(0, curBag);
				scanWaybillList.add(inputCode);
			}
		} else {
			// With an empty list, the bag simply becomes the only entry.
			curBag.setSelectedWithLastWaybill(true);
			batchTempBagList.add(curBag);
			scanWaybillList.add(inputCode);
		}
		tempBagsAdapter.replaceList(batchTempBagList);
	}

	/**
	 * Switches from the empty layout to the list when needed, and replaces the top summary with
	 * the scan detail on the first scan. A null bag shows dashes. A repeat scan shows
	 * mark/destination in smaller text. A new add shows destination, mark and flow code, plus the
	 * correction button when that switch is on.
	 */
	private void updateDetailUI(WaybillEntity waybillEntity, MixBuildBagBean bagInfo, boolean isRepeatScan) {
		if (svBuildBag.getVisibility() == View.GONE) {
			showTempBagInfo();
		}
		tvToCorrect.setVisibility(View.GONE);
		rlToCorrect.setVisibility(View.GONE);
		llWaybillNo.setVisibility(View.GONE);
		llWaybillNoWithFee.setVisibility(View.GONE);
		if (rlEmptyLayoutTop.getVisibility() == View.VISIBLE) {
			rlEmptyLayoutTop.setVisibility(View.GONE);
			llBuildDetail.setVisibility(View.VISIBLE);
		}
		// handle bagInfo
		if (bagInfo == null) {
			//最终包目的地代码
			tvBagDestCode.setText(getString(R.string.prebuild_empty_tips_with_line));
			tvBagMark.setText(getString(R.string.prebuild_empty_tips_with_line));
			tvBagMapCode.setText(getString(R.string.prebuild_empty_tips_with_line));
			// The select-all row is hidden only when a failed scan leaves the list empty.
			if (rlSelectAll.getVisibility() == View.VISIBLE &&
					batchTempBagList.isEmpty()) {
				rlSelectAll.setVisibility(View.GONE);
			}
		} else {
			if (rlSelectAll.getVisibility() == View.GONE) {
				rlSelectAll.setVisibility(View.VISIBLE);
			}
			tvMapCodeTip.setText(getString(R.string.prebuild_bag_dest_no));
			if (isRepeatScan) {
				tvBagDestCode.setVisibility(View.GONE);
				tvBagMapCode.setText(getRepeatScanBagDest(bagInfo));
				tvBagMapCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x62));
				tvBagMark.setText(getString(R.string.prebuild_repeat_waybill));
				tvMapCodeTip.setText(getString(R.string.build_bag_repeat_tip_1));
			} else {
				tvBagDestCode.setVisibility(View.VISIBLE);
				//最终包目的地代码
				tvBagDestCode.setText(getStringOrEmpty(bagInfo.getBagDestCode()));
				tvBagMapCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x120));
				//标
				tvBagMark.setText(getStringOrEmpty(bagInfo.getBagMark()));
				//流向码
				tvBagMapCode.setText(getStringOrEmpty(bagInfo.getBagFlowCode()));
				if (CheckOpenUtils.getInstance().getBbResultCorrectSwitch()) {
					// 结果修正
					tvToCorrect.setVisibility(View.VISIBLE);
					showToCorrectTip();
				}
			}
		}

		// handle waybill
		if (StringUtil.isNotBlank(waybillEntity.getPackMaterialFee())) {
			llWaybillNoWithFee.setVisibility(View.VISIBLE);
			String tip = String.format(UiUtils.getString(R.string.build_bz_detail), waybillEntity.getPackMaterialFee());
			tvPackageFee.setText(tip);
			tvPackageFee.setVisibility(View.VISIBLE);
		} else {
			llWaybillNo.setVisibility(View.VISIBLE);
		}
		String waybillDest = "";
		// The destination text is built only when a sort code or city code is present; otherwise
		// both rows get an empty destination.
		if (TextUtils.isEmpty(waybillEntity.getSortCode()) && TextUtils.isEmpty(waybillEntity.getCityCode())) {
			tvWaybillDest.setText(waybillDest);
		} else {
			waybillDest = String.format(getString(R.string.prebuild_waybill_original_dest), waybillEntity.getSortCode(), waybillEntity.getCityCode());
			tvWaybillDest.setText(waybillDest);
		}
		tvWaybillNo.setText(waybillEntity.getWaybill());
		tvWaybillNoWithFee.setText(String.format("%s %s", waybillEntity.getWaybill(), waybillDest));
	}

	/**
	 * The tip overlay appears only until the user taps the acknowledge button, which stores a
	 * non-zero preference.
	 */
	private void showToCorrectTip() {
		if (PreferenceUtils.getInt("key_build_to_correct_tip", 0) != 0) {
			rlToCorrect.setVisibility(View.GONE);
			return;
		}
		rlToCorrect.setVisibility(View.VISIBLE);
	}

	/**
	 * Joins the bag mark and destination code with "/". Mark "X" and destination "Y" give "X/Y";
	 * only "Y" gives "Y"; neither gives an empty string.
	 */
	private String getRepeatScanBagDest(MixBuildBagBean bagInfo) {
		StringBuilder sb = new StringBuilder();
		if (StringUtil.isNotBlank(bagInfo.getBagMark())) {
			sb.append(bagInfo.getBagMark());
		}
		if (StringUtil.isNotBlank(bagInfo.getBagDestCode())) {
			if (StringUtil.isNotBlank(sb.toString())) {
				sb.append("/");
			}
			sb.append(bagInfo.getBagDestCode());
		}
		return sb.toString();
	}

	/**
	 * Blank values show the dash placeholder text instead of an empty field.
	 */
	private String getStringOrEmpty(String mCity) {
		return TextUtils.isEmpty(mCity) ? getString(R.string.prebuild_empty_tips_with_line) : mCity;
	}

	/**
	 * The position is checked again on confirm because the list can be reloaded while the dialog
	 * is open; a position past the end gets the bind-error toast instead of a request.
	 */
	private void showBindDialog(final int nPosition, final String rfidNo, boolean bindRFIDAgain) {
		if (mCommonDlg != null && mCommonDlg.isShowing()) {
			mCommonDlg.dismiss();
		}
		String msg = getString(R.string.build_bag_bind_rfid_confirm);
		if (bindRFIDAgain) {
			msg = getString(R.string.build_bag_bind_id_second_confirm);
		}
		mCommonDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
			@Override
			public void onClick(int type, Dialog dialog) {
				if (1 == type) {
					if (nPosition < batchTempBagList.size()) {
						showProgress();
						getPresenter().bindAssetId(batchTempBagList.get(nPosition), nPosition, rfidNo);
					} else {
						ToastUtil.showToast(getString(R.string.prebuild_bind_rfid_error));
					}
				}
			}
		}, msg, "");
	}

	/**
	 * On success the asset id is written to the bag at the position sent with the request, and the
	 * adapter is refreshed.
	 */
	@Override
	public void bindAssetIdResult(int nPosition, String rfid, BaseException e){
		cancelProgress();
		if (e != null) {
			com.sf.leafnet.buildbag.util.MediaPlayHelper.playErrorVoice();
			ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
		} else {
			com.sf.leafnet.buildbag.util.MediaPlayHelper.playSuccessVoice();
			batchTempBagList.get(nPosition).setAssetId(rfid);
			tempBagsAdapter.replaceList(batchTempBagList);
		}
	}

	/**
	 * Without a batch it asks the host for batch info; with one it reloads that batch's bags.
	 */
	public void requestBatchForShow() {
		HeaderSupplementUtils.setInterceptScene("12400");
		if (TextUtils.isEmpty(curBatchCode)) {
			switchFragment.getBatchInfo(100);
		} else {
			showProgress();
			getPresenter().getBatchTempBagList(curBatchCode, curDayOfWeek);
		}
	}

	/**
	 * Hands the current bag list to BuildBagUtils with a null second argument.
	 */
	public void getPrintBagList() {
		BuildBagUtils.updateMixBagBeanList(batchTempBagList,null);
	}

	/**
	 * After the build settings screen returns OK, the mode name and icons are refreshed on both
	 * layouts, and the batch is reloaded if one is chosen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == BuildBagConstants.REQUEST_BUILD_BAG_SETTING_CODE) {
				tvBuildModel.setText(BuildBagUtils.getBuildBagSimpleName());
				tvEmptyBuildModel.setText(BuildBagUtils.getBuildBagSimpleName());
				setBuildModelImage();
				setTvHMBuildModelImage(false);
				if (StringUtil.isNotBlank(curBatchCode)) {
					showProgress();
					getPresenter().getBatchTempBagList(curBatchCode, curDayOfWeek);
				}
			}
		}
	}

	@Override
	public BuildBagByPlanPresenter createPresenter() {
		return new BuildBagByPlanPresenter();
	}

	/**
	 * Minimum gap in milliseconds between two accepted item right clicks.
	 */
	private static final long CLICK_ITEM_DELAY = 1000;
	private long mItemClickTime = 0;

	/**
	 * The one dialog reference used by every prompt; most builders dismiss a showing one first,
	 * and onHandleData refuses scans while it shows.
	 */
	private TwoButtonDialog mCommonDlg;
	private IBuildBagSwitchFragment switchFragment;
}
