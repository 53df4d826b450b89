/*
 * Lets the user pick one or more bag destinations for prebuilt bagging and returns them to the
 * caller. The caller starts it through startBagDestFilterAct with preselected destinations, a bag
 * type and a plan name. onRequestData builds the candidate rows either from prebuild rules read
 * for that plan name on a background thread or from two resource arrays, then setUpRecyclerView
 * binds them. Typing in the search box runs the adapter's filter, whose callbacks swap the shown
 * rows, and each selection change rechecks whether Continue may be pressed. Continue returns the
 * checked beans under DEST_DATA_KEY with RESULT_OK.
 */
package com.sf.leafnet.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.PrebuildBagDestBean;
import com.sf.basebiz.utils.PrebuildBagDestFilter;
import com.sf.leafnet.adapter.PrebuildBagDestFilterAdapter;
import com.sf.leafnet.dbres.entity.PrebuildRuleEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.oldnet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 操作包裹打包（选择目的地）
 * 
 */
public class WeightPrebuildBagDestFilterActivity extends BaseActivity implements PrebuildBagDestFilter.OnFilterListener,
		View.OnClickListener, TextWatcher, PrebuildBagDestFilterAdapter.OnSelectChangeListener {
	/**
	 * DEST_DATA_KEY carries the preselected destinations in and the checked ones back out; the
	 * other two keys only carry input.
	 */
	public static final String DEST_DATA_KEY = "dest_code";
	public static final String PACKAGE_TYPE_KEY = "package_type_key";
	public static final String PLAN_NAME = "plan_name";
	/**
	 * mPreDestData are the caller's preselected destinations, handed to the adapter. mDestDatas is
	 * the list currently bound, and filter results replace it.
	 */
	private List<PrebuildBagDestBean> mPreDestData;
	private RecyclerView mRecyclerView;
	private EditText mSearchEdt;
    private Button mBtnContinue;
	private PrebuildBagDestFilterAdapter mAdapter;
	private List<PrebuildBagDestBean> mDestDatas;
	private String mBagType;
	private String mPlanName;
	/**
	 * Kept so onDestroy can cancel a rule query that is still running.
	 */
	private Subscription mRulesSubscription;

	public static void startBagDestFilterAct(Activity act, List<PrebuildBagDestBean> destCodes, int requestCode,
			String type, String planName) {
		Intent intent = new Intent(act, WeightPrebuildBagDestFilterActivity.class);
		// destCodes must be an ArrayList at runtime because of this cast. The reply reaches the
		// caller's onActivityResult with requestCode.
		intent.putParcelableArrayListExtra(DEST_DATA_KEY, (ArrayList<? extends Parcelable>) destCodes);
		intent.putExtra(PACKAGE_TYPE_KEY, type);
		intent.putExtra(PLAN_NAME, planName);
		act.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onPrepareView() {
		setBarTitle(R.string.pre_build_filter_title);
		mRecyclerView = findViewById(R.id.rv_dest_list);
		Button btnBack = findViewById(R.id.btnReturn);
		mBtnContinue = findViewById(R.id.btnContinue);
		mSearchEdt = findViewById(R.id.etSearch);

		btnBack.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);
		mSearchEdt.addTextChangedListener(this);

	}

	private void setUpRecyclerView() {

		// The filter and the adapter start from the same mDestDatas. mAdapter exists only after
		// this runs, and checkBtnStatus and afterTextChanged both use it.
		PrebuildBagDestFilter filter = new PrebuildBagDestFilter(this, mDestDatas);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		mAdapter = new PrebuildBagDestFilterAdapter(mDestDatas, this);
		mAdapter.setPreDatas(mPreDestData);
		mAdapter.setFilter(filter);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(manager);

		DividerItemDecoration itemDecoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
		Drawable colorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.Color_O));
		itemDecoration.setDrawable(colorDrawable);
		mRecyclerView.addItemDecoration(itemDecoration);
		mRecyclerView.setItemAnimator(null);
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	protected void onRequestData() {

		if (getIntent() != null) {
			mPreDestData = getIntent().getParcelableArrayListExtra(DEST_DATA_KEY);
			mBagType = getIntent().getStringExtra(PACKAGE_TYPE_KEY);
			mPlanName = getIntent().getStringExtra(PLAN_NAME);
		}
		mDestDatas = new ArrayList<>();
		// Type "1" with a plan name loads rules asynchronously and returns early; setup then
		// happens in initDestDataForMixBag. Type "1" without a plan name falls through and shows
		// an empty list.
		if ("1".equals(mBagType)) {
			if (!TextUtils.isEmpty(mPlanName)) {
				showLoadingDialog();
				queryPrebuildRules();
				return;
			}
		} else {
			// The arrays are read as parallel by index. Entry i of destList gives both dest and
			// code, and entry i of markList gives the mark, so markList needs at least as many
			// entries as destList. Every row gets the same limit code.
			List<String> markList = Arrays.asList(getResources().getStringArray(R.array.pre_hun_package_mark_list));
			List<String> destList = Arrays.asList(getResources().getStringArray(R.array.pre_hun_package_dest_list));
			for (int i = 0; i < destList.size(); i++) {
				PrebuildBagDestBean destBean = new PrebuildBagDestBean();
				destBean.setDest(destList.get(i));
				destBean.setBagDestCode(destList.get(i));
				destBean.setBagNoMark(markList.get(i));
				destBean.setLimitCode(getString(R.string.old_net_prebuild_bag_limit_t77));
				mDestDatas.add(destBean);
			}
		}
		setUpRecyclerView();
		checkBtnStatus();
	}

	private void initDestDataForMixBag( List<PrebuildRuleEntity> rules) {
		// Reached on the main thread for both outcomes. Null rules, which the error path passes,
		// leave the list empty with Continue disabled.
		hideLoadingDialog();
		if (rules != null) {
			for (PrebuildRuleEntity rule : rules) {
				PrebuildBagDestBean destBean = new PrebuildBagDestBean();
				destBean.setDest(rule.getBagDest());
				destBean.setBagNoMark(rule.getBagNoMark());
				destBean.setBagDestCode(rule.getBagDestCode());
				destBean.setLimitCode(rule.getBagLimitTypeCode());
				mDestDatas.add(destBean);
			}
		}
		setUpRecyclerView();
		checkBtnStatus();
	}

	/**
	 * 检查按钮显示状态
	 * 
	 */
    private void checkBtnStatus() {
        // Continue is enabled only while the adapter reports at least one checked destination.
        mBtnContinue.setEnabled(!mAdapter.getCheckDestData().isEmpty());
	}

	@Override
	protected int onGetContentView() {
		return R.layout.activity_pre_package_dest_filter;
	}

	@Override
	public void onFilterSuccess(List<PrebuildBagDestBean> datas) {
		mRecyclerView.setVisibility(View.VISIBLE);
		// mDestDatas now refers to the filtered rows.
		mDestDatas = datas;
		mAdapter.setDatas(datas);
		checkBtnStatus();
	}

	@Override
	public void onFilterNoData() {
		// The list is hidden, but the adapter keeps its previous data.
		mRecyclerView.setVisibility(View.GONE);
		checkBtnStatus();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnReturn) {
			finish();
		} else if (v.getId() == R.id.btnContinue) {
			// The checked beans are cast to ArrayList for the intent, so getCheckDestData must
			// return one.
			List<PrebuildBagDestBean> destBeans = mAdapter.getCheckDestData();
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra(DEST_DATA_KEY, (ArrayList<? extends Parcelable>) destBeans);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String con = s.toString().trim();
		// Empty text shows the search icon with no touch handling. Non-empty text shows a close
		// icon, and a tap on that icon clears the field, which refilters with empty text.
		mAdapter.getFilter().filter(con);
		if (TextUtils.isEmpty(con)) {
			Drawable searchDrawable = ContextCompat.getDrawable(this, R.mipmap.ic_search);
			searchDrawable.setBounds(0, 0, searchDrawable.getMinimumWidth(), searchDrawable.getMinimumHeight());
			mSearchEdt.setCompoundDrawables(null, null, searchDrawable, null);
			mSearchEdt.setOnTouchListener(null);
		} else {
			Drawable[] compoundDrawables = mSearchEdt.getCompoundDrawables();
			Drawable cancelDrawable = ContextCompat.getDrawable(this, R.mipmap.ic_close);
			if (compoundDrawables[2] != cancelDrawable) {
				cancelDrawable.setBounds(0, 0, cancelDrawable.getMinimumWidth(), cancelDrawable.getMinimumHeight());
				mSearchEdt.setCompoundDrawables(null, null, cancelDrawable, null);
				setRightClickEvent();
			}
		}
	}

	private void setRightClickEvent() {
		mSearchEdt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int DrawableRIGHT = 2;
				// A release counts as a tap on the right icon when it lands within the icon's
				// width plus the touch slop from the right edge. With width 600, icon 48 and slop
				// 16, any x of at least 536 clears the text.
				int touchSlop = ViewConfiguration.get(WeightPrebuildBagDestFilterActivity.this).getScaledTouchSlop();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (event.getX() >= mSearchEdt.getWidth() - mSearchEdt.getCompoundDrawables()[DrawableRIGHT]
							.getBounds().width() - touchSlop) {
						mSearchEdt.setText("");
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public void onSelect() {
		checkBtnStatus();
	}

	@Override
	protected void onDestroy() {
		if (mRulesSubscription != null) {
			mRulesSubscription.unsubscribe();
		}
		super.onDestroy();
	}

	/**
	 * 按方案名查询预建包规则
	 */
	public void queryPrebuildRules() {
		// The rule lookup runs on an io thread and its result is delivered on the main thread. An
		// error is treated the same as having no rules.
		mRulesSubscription = Observable.create(new Observable.OnSubscribe<List<PrebuildRuleEntity>>() {
			@Override
			public void call(Subscriber<? super List<PrebuildRuleEntity>> subscriber) {
				List<PrebuildRuleEntity> rules = DaoUtils.getPrebuildRuleManager().getRulesByPlanName(mPlanName);
				subscriber.onNext(rules);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<PrebuildRuleEntity>>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				initDestDataForMixBag(null);
			}

			@Override
			public void onNext(List<PrebuildRuleEntity> rules) {
				initDestDataForMixBag( rules);
			}
		});
	}
}
