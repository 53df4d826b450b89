/*
 * Shows SISP operation records and remarks for one waybill on a two-page pager, and lets the user
 * add a remark. Setup reads the data either from a JSON extra parsed into QueryResultBean or from
 * two parcelable list extras, and closes the screen when no operation records arrive. Page 0 lists
 * operations, and page 1 lists remarks with a save box; the title tabs and page swipes are kept in
 * step. Saving goes through a confirm dialog to commitSisp. Both the remark tab and a successful
 * save call queryWaybill with "2", and its result replaces both adapters' lists.
 */
package com.sf.leafnet.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.Watermark;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TitleSelector;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.commui.view.ViewPagerFix;
import com.sf.leafnet.query.R;
import com.sf.leafnet.query.adapter.SISPOperateAdapter;
import com.sf.leafnet.query.adapter.SISPPagerAdapter;
import com.sf.leafnet.query.adapter.SispRemarkAdapter;
import com.sf.leafnet.query.bean.QueryResultBean;
import com.sf.leafnet.query.bean.SispInfoResp;
import com.sf.leafnet.query.bean.SispRemarkInfo;
import com.sf.leafnet.query.presenter.impl.QueryDefaultPresent;
import com.sf.leafnet.query.presenter.intfc.QueryDefaultConstract;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class QuerySISPInfoActivity extends BaseScanActivity<QueryDefaultConstract.SISPView, QueryDefaultConstract.SISPPresenter>
        implements QueryDefaultConstract.SISPView {
    /**
     * These are the intent extra keys read in onPrepareView. The JSON string takes priority, and
     * the two parcelable lists are used only when it is blank; the waybill extra is always read.
     */
    public static final String KEY_SISP_LIST = "key_sisp_list";
    public static final String KEY_SISP_REMARK_LIST = "key_sisp_remark_list";
    public static final String KEY_SISP_REMARK_STRING = "key_sisp_remark_string";
    public static final String KEY_SISP_REMARK_WAYBILL = "key_sisp_remark_waybill";

    public static final String TAG = "QuerySISPInfoActivity";

    private TitleSelector mTitleSelector;
    private ViewPagerFix mViewPager;

    /**
     * Backing lists for the two adapters, replaced wholesale in queryResult.
     */
    private List<SispInfoResp> sispInfoList;
    private List<SispRemarkInfo> sispRemarkInfosList;

    private ListView mOPList;
    private SISPOperateAdapter opAdapter;

    private ListView mRemarkList;
    private SispRemarkAdapter remarkAdapter;
    private SISPPagerAdapter mAdapter;

    private View mTvSave;
    private EditText mEdtRemark;
    private View mLayoutSaveRemark;
    private TwoButtonDialog mCommonDlg;
    /**
     * Waybill number from the intent, used for the static-route screen, for every re-query and for
     * every remark commit.
     */
    private String mWaybillNo;

    @Override
    protected int onContentView() {
        return R.layout.activity_query_sisp;
    }

    @Override
    public QueryDefaultConstract.SISPPresenter createPresenter() {
        return new QueryDefaultPresent();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBackKeyEnable(PluginUtils.isShunZhuan());
        mViewPager = findViewById(R.id.viewPager);
        mTitleSelector = findViewById(R.id.title);
        // When the ENTRY_INQUIRING_REMARK switch is off, the right tab is hidden, so it cannot
        // trigger the remark re-query.
        if (!PositionControl.isSwitchEntry("ENTRY_INQUIRING_REMARK", false)) {
            mTitleSelector.setRightGone();
        } else {
            mTitleSelector.setRightVisible();
        }
        setBarTitle(R.string.old_net_query_sisp_title);
        String remarkJson = getIntent().getStringExtra(KEY_SISP_REMARK_STRING);
        mWaybillNo = getIntent().getStringExtra(KEY_SISP_REMARK_WAYBILL);
        // The bar's right text opens the static route screen for the same waybill under the
        // "waybill_no" extra.
        setRightText(getResources().getString(R.string.label_statics_route), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, QueryStaticRouteActivity.class);
                it.putExtra("waybill_no", mWaybillNo);
                startActivity(it);
            }
        });
        if (StringUtil.isNotBlank(remarkJson)) {
            try {
                // A parse exception and an empty operation list both show a toast and finish the
                // screen.
                QueryResultBean data = GsonUtil.json2Bean(remarkJson, QueryResultBean.class);
                sispInfoList = data.getSispInfoList();
                sispRemarkInfosList = data.getSispRemarkInfoList();
                if (sispInfoList == null || sispInfoList.isEmpty()) {
                    ToastUtil.showToast(getString(R.string.except_sisp_not));
                    finish();
                }
            } catch (Exception e) {
                Log.e(TAG, "onPrepareView " + e);
                ToastUtil.showToast(getString(R.string.error_json_parse));
                finish();
            }
        } else {
            sispInfoList = this.getIntent().getParcelableArrayListExtra(KEY_SISP_LIST);
            sispRemarkInfosList = this.getIntent().getParcelableArrayListExtra(KEY_SISP_REMARK_LIST);
        }
        // This check covers both sources. A missing list, including one left null by a failed
        // parse, returns before listeners and adapters are built, because the operation adapter is
        // given this list.
        if (sispInfoList == null || sispInfoList.isEmpty()) {
            Log.e(TAG, "sispInfo is null!");
            finish();
            return;
        }
        // Remarks are optional, so a missing list becomes empty before it reaches the remark
        // adapter.
        if (sispRemarkInfosList == null) {
            sispRemarkInfosList = new ArrayList<>();
        }
        setListener();
        initViewPager();
        // The watermark is gated on the department name, but it displays the employee code.
        if (!TextUtils.isEmpty(UserInfo.getDeptName())) {
            Watermark m = new Watermark();
            m.show(this, UserInfo.getEmpCode());
        }
    }

    private void setListener() {
        mTitleSelector.setCustomOnClickListener(new TitleSelector.TabOnClickListener() {
            @Override
            public void leftViewClick(View view) {
                mViewPager.setCurrentItem(0);
            }

            @Override
            public void rightViewClick(View view) {
                // Choosing the remark tab requests fresh data through queryWaybill with "2" and
                // moves to page 1; the reply lands in queryResult.
                showLoadingDialog();
                getPresenter().queryWaybill(mWaybillNo, "2");
                mViewPager.setCurrentItem(1);
            }
        });
    }

    private void initViewPager() {
        List<View> listViews = new ArrayList<>(2);
        // Both pages inflate the same sisp_list layout; only the second one has its save-remark
        // row made visible.
        ViewGroup opGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.sisp_list, null, false);
        listViews.add(opGroup);
        mOPList = opGroup.findViewById(R.id.sisp_list);
        opAdapter = new SISPOperateAdapter(this, sispInfoList);
        mOPList.setAdapter(opAdapter);

        ViewGroup remarkGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.sisp_list, null, false);
        mRemarkList = remarkGroup.findViewById(R.id.sisp_list);
        mLayoutSaveRemark = remarkGroup.findViewById(R.id.ll_save_mark);
        mLayoutSaveRemark.setVisibility(View.VISIBLE);
        mTvSave = remarkGroup.findViewById(R.id.tv_save_remark);
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mEdtRemark is assigned below this listener, which works because it is only read
                // on click. An empty remark is refused before the confirm dialog opens.
                if (TextUtils.isEmpty(mEdtRemark.getText().toString())) {
                    ToastUtil.showToast(R.string.query_remark_empty_hint);
                    return;
                }
                showSaveMarkConfirmDlg();
            }
        });
        mEdtRemark = remarkGroup.findViewById(R.id.edt_remark);
        listViews.add(remarkGroup);
        remarkAdapter = new SispRemarkAdapter(this, sispRemarkInfosList);
        mRemarkList.setAdapter(remarkAdapter);

        mAdapter = new SISPPagerAdapter(this, listViews);
        mViewPager.setAdapter(mAdapter);
        // Keeps the title tab highlight in step when the user swipes; 0 and 1 are the only two
        // page indexes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mTitleSelector.setSelectedLeft();
                } else if (position == 1) {
                    mTitleSelector.setSelectedRight();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void showSaveMarkConfirmDlg() {
        mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog mDialog) {
                // Only index 1 commits. The remark text, waybill number and employee code go to
                // commitSisp, which answers in commitSispResult.
                if (index == 1) { //确定
                    showLoadingDialog();
                    getPresenter().commitSisp(mEdtRemark.getText().toString(), mWaybillNo, UserInfo.getEmpCode());
                }
            }
        }, "", getString(R.string.query_remark_save_confirm_tips), false, getString(R.string.query_remark_save_confirm));

    }

    /**
     * Scanner results are ignored on this screen.
     */
    @Override
    protected void discernSuccess(String result) {

    }

    @Override
    protected void discernFailure(int errorCode) {

    }


    @Override
    public void queryResult(QueryResultBean data, String waybillNo, BaseException e) {
        hideLoadingDialog();
        // On error, the current lists stay shown, and only an error beep and a toast are given.
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(e.getErrMsg());
            return;
        }
        sispInfoList = data.getSispInfoList();
        sispRemarkInfosList = data.getSispRemarkInfoList();
        // Both adapters get the new lists, so the operation and remark pages refresh together.
        opAdapter.replaceList(sispInfoList);
        remarkAdapter.replaceList(sispRemarkInfosList);
    }

    @Override
    public void commitSispResult(BaseException e) {
        hideLoadingDialog();
        if (e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(e.getErrMsg());
            return;
        }
        // After a successful save, the input is cleared and the waybill is queried again, so the
        // remark list is reloaded through queryResult.
        ToastUtil.showToast(getString(R.string.query_remark_save_success));
        mEdtRemark.setText("");
        showLoadingDialog();
        getPresenter().queryWaybill(mWaybillNo, "2");
    }
}
