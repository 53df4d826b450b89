/*
 * Lists the users authorized on a shared account and lets the user pick entries and stop their
 * authorization. The presenter loads the list when the screen opens, on pull-to-refresh and on
 * load-more; getAuthUserListSuccess copies it into dataList and resets every selection. The
 * adapter reports row and all-rows check changes back through onStatusChanged and onAllChecked.
 * stopAuthList holds the picked entries, and the stop button's enabled state, colour and count
 * label follow its size. Confirming the dialog sends stopAuthList to the presenter, and a full
 * success marks those entries with status 1 and reloads.
 */
package com.sf.leafnet.view.act;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CountryUtils;
import com.sf.commui.interfaces.RefreshLoadListener;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.CommonDialog;
import com.sf.commui.view.RefreshLoadRecyclerView;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.ShareAccountDetailAdapter;
import com.sf.leafnet.bean.ShareAccountAuthUserInfo;
import com.sf.leafnet.presenter.impl.ShareAccountDetailPresenter;
import com.sf.leafnet.presenter.intfc.IShareAccountDetailsConstract;
import com.sf.leafnet.utils.ShareAccountGatherUtils;
import com.sf.leafnet.widget.NoDoubleClickListener;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class ShareAccountDetailActivity extends BaseActivity<IShareAccountDetailsConstract.View, IShareAccountDetailsConstract.Presenter>
        implements IShareAccountDetailsConstract.View, ShareAccountDetailAdapter.ChangeStatusListener{
    private static final String TAG = "ShareAccountDetailActivity";
    private RefreshLoadRecyclerView rvAuthUserList;
    private LinearLayout llTitleContainer;
    private CheckBox cbChooseAll;
    private Button btnStopAuth;
    private ShareAccountDetailAdapter shareAccountDetailAdapter;
    /**
     * Selected entries to stop. Only dataList entries with status 0 are added, and no entry is
     * added twice.
     */
    private List<ShareAccountAuthUserInfo> stopAuthList;
    /**
     * Indexed by the adapter's row position in onStatusChanged, so it must keep the same order as
     * the list passed to the adapter.
     */
    private List<ShareAccountAuthUserInfo> dataList;
    /**
     * Kept in a field so onAllChecked can detach it and reattach it.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedAllChangeListener;
    @Override
    public IShareAccountDetailsConstract.Presenter createPresenter() {
        return new ShareAccountDetailPresenter();
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(getString(R.string.share_account_detail_title));
        boolean isTW = CountryUtils.isTaiWan();
        rvAuthUserList = findViewById(R.id.rv_auth_list);
        llTitleContainer = findViewById(R.id.ll_title_container);
        cbChooseAll = findViewById(R.id.cb_choose_all);
        btnStopAuth = findViewById(R.id.btn_stop_auth);
        // Color_H goes with the disabled state here, because nothing is selected yet.
        btnStopAuth.setBackgroundColor(getResources().getColor(R.color.Color_H));
        if(isTW){
            TextView tvSix = findViewById(R.id.tvSix);
            tvSix.setVisibility(View.GONE);
        }
        // The adapter starts with no rows; getAuthUserListSuccess supplies them through
        // notifySimpleDataAll.
        shareAccountDetailAdapter = new ShareAccountDetailAdapter(this, null, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvAuthUserList.setLayoutManager(layoutManager);
        rvAuthUserList.setAdapter(shareAccountDetailAdapter);
        llTitleContainer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                boolean isSelected = cbChooseAll.isChecked();
                cbChooseAll.setChecked(!isSelected);
            }
        });
        // Checking selects every row in the adapter but adds only status-0 entries. For example,
        // statuses 0,1,0 give two selected entries and the label "2". Unchecking clears the whole
        // selection.
        onCheckedAllChangeListener = (buttonView, isChecked) -> {
            shareAccountDetailAdapter.chooseAllStatus(isChecked);
            if(isChecked){
                // dataList and stopAuthList are assigned only at the end of onPrepareView. This
                // listener runs on later user actions, so both lists exist by then.
                for(int i = 0; i < dataList.size(); i++){
                    if(!stopAuthList.contains(dataList.get(i))){
                        if(dataList.get(i).getStatus() == 0)
                            stopAuthList.add(dataList.get(i));
                    }
                }
            }else{
                stopAuthList.clear();
            }
            if(stopAuthList.isEmpty()){
                btnStopAuth.setEnabled(false);
                btnStopAuth.setBackgroundColor(getResources().getColor(R.color.Color_H));
            }else{
                btnStopAuth.setEnabled(true);
                btnStopAuth.setBackgroundColor(getResources().getColor(R.color.c_webView_title));
            }
            btnStopAuth.setText(String.format(getString(R.string.share_account_detail_stop_auth), "" + stopAuthList.size()));
        };
        cbChooseAll.setOnCheckedChangeListener(onCheckedAllChangeListener);
        btnStopAuth.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Log.i(TAG,"stop auth user");
                // The dialog shows the selection count as it stands at click time.
                CommonDialog commonDialog = new CommonDialog(ShareAccountDetailActivity.this, 0, String.format(getString(R.string.share_account_stop_auth_dialog_tip1), "" + stopAuthList.size()), new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if(confirm){
                            getPresenter().stopAuth(stopAuthList);
                            ShareAccountGatherUtils.gatherSharingMasterStop(TAG,ShareAccountDetailActivity.class.getName());
                        }
                        dialog.dismiss();
                    }
                });
                commonDialog.setTitle(getString(R.string.settings_act_dialog_title_str));
                commonDialog.show();
            }
        });
        // Both loadMore and refresh request the full list for the current employee code.
        rvAuthUserList.bindRefreshListener(new RefreshLoadListener() {
            @Override
            public void loadMore() {
                showLoadingDialog();
                getPresenter().getAuthUserList(UserInfo.getEmpCode());
            }

            @Override
            public void refresh() {
                showLoadingDialog();
                getPresenter().getAuthUserList(UserInfo.getEmpCode());
                // If the box was checked, this fires the select-all listener, which clears the
                // selection. If it was already unchecked, no callback fires.
                cbChooseAll.setChecked(false);
            }

            @Override
            public void loadComplete(boolean isSuccess) {
                hideLoadingDialog();
            }

            @Override
            public void refreshComplete(boolean isSuccess) {

            }
        });
        // Created last; the listeners above read these lists only after this point.
        dataList = new ArrayList<>();
        stopAuthList = new ArrayList<>();
    }

    @Override
    protected void onRequestData() {
        getPresenter().getAuthUserList(UserInfo.getEmpCode());
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_share_account_detail;
    }

    @Override
    public void getAuthUserListSuccess(List<ShareAccountAuthUserInfo> userList) {
        hideLoadingDialog();
        rvAuthUserList.setRefreshing(false);
        shareAccountDetailAdapter.resetChecked();
        shareAccountDetailAdapter.notifySimpleDataAll(userList);
        stopAuthList.clear();
        dataList.clear();
        dataList.addAll(userList);
        btnStopAuth.setText(String.format(getString(R.string.share_account_detail_stop_auth), "0"));
        btnStopAuth.setEnabled(false);
        btnStopAuth.setBackgroundColor(getResources().getColor(R.color.Color_H));
    }

    @Override
    public void getAuthUserListFailed(String errMsg) {
        hideLoadingDialog();
        rvAuthUserList.setRefreshing(false);
        ToastUtil.showToast(errMsg);
    }

    @Override
    public void stopAuthSuccess(boolean allSuccess, List<ShareAccountAuthUserInfo> authUserList) {
        if(allSuccess){
            Log.i(TAG, "stop auth success");
            ToastUtil.showToast(getString(R.string.share_account_check_tip4));
            // Loops over a copy because entries are removed from authUserList inside the loop.
            // Removing while indexing the same list would skip elements.
            List<ShareAccountAuthUserInfo> tmpList = new ArrayList<>(authUserList);
            for(int i = 0; i < tmpList.size(); i++){
                ShareAccountAuthUserInfo success = tmpList.get(i);
                // indexOf relies on the entry's equals to find the matching dataList element,
                // which is then marked as stopped (status 1).
                int index = dataList.indexOf(success);
                success.setStatus(1);
                dataList.set(index, success);
                authUserList.remove(success);
            }
            // Unchecking a checked box fires the listener, which clears both the adapter and
            // stopAuthList. An unchecked box fires nothing, so the else branch performs the same
            // reset by hand.
            if(cbChooseAll.isChecked()){
                cbChooseAll.setChecked(false);
            }else{
                shareAccountDetailAdapter.chooseAllStatus(false);
                stopAuthList.clear();
                btnStopAuth.setEnabled(false);
                btnStopAuth.setText(String.format(getString(R.string.share_account_detail_stop_auth), "0"));
                btnStopAuth.setBackgroundColor(getResources().getColor(R.color.Color_H));
            }
            // Reloads to show server state. getAuthUserListSuccess or getAuthUserListFailed then
            // hides the loading dialog and stops the refresh indicator.
            getPresenter().getAuthUserList(UserInfo.getEmpCode());
            showLoadingDialog();
            rvAuthUserList.setRefreshing(true);
        }else{
            Log.i(TAG, "stop auth failure");
            ToastUtil.showToast(getString(R.string.share_account_check_tip3));
        }
    }

    @Override
    public void stopAuthFailed(String errMsg) {

    }

    @Override
    public void onStatusChanged(int position, boolean isChecked) {
        if(isChecked){
            if(!stopAuthList.contains(dataList.get(position))){
                if(dataList.get(position).getStatus() == 0)
                    stopAuthList.add(dataList.get(position));
            }
        }else{
            stopAuthList.remove(dataList.get(position));
        }
        if(stopAuthList.isEmpty()){
            btnStopAuth.setEnabled(false);
            btnStopAuth.setBackgroundColor(getResources().getColor(R.color.Color_H));
        }else{
            btnStopAuth.setEnabled(true);
            btnStopAuth.setBackgroundColor(getResources().getColor(R.color.c_webView_title));
        }
        btnStopAuth.setText(String.format(getString(R.string.share_account_detail_stop_auth), "" + stopAuthList.size()));
    }

    @Override
    public void onAllChecked(boolean isChecked) {
        cbChooseAll.setOnCheckedChangeListener(null);
        cbChooseAll.setChecked(isChecked);
        cbChooseAll.setOnCheckedChangeListener(onCheckedAllChangeListener);
    }
}
