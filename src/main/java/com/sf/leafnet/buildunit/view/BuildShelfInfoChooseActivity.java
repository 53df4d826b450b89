/*
 * Lists the address or phone entries of one type and lets the user pick one, add, edit or delete
 * entries, keeping the local list in step with presenter results. mType, read from
 * key_build_shelf_choose_type, sets the titles and texts and is passed to every presenter call and
 * to BuildShelfInfoAddActivity. Downloads go through downloadShelfInfoList and arrive in
 * onDownloadShelfInfoListResult. Deletes are confirmed first, then deleteShelfInfo and
 * onDeleteShelfInfoResult remove the row by position. Adds and edits open the add screen and are
 * merged into infoList in onActivityResult without a new download. infoList is shared by all these
 * paths and is pushed to the adapter with replaceList after each change.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SwipeRefreshListLayout;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.ShelfInfoAdapter;
import com.sf.leafnet.buildunit.bean.SchoolShelfContentBean;
import com.sf.leafnet.buildunit.constants.BuildUnitConstants;
import com.sf.leafnet.buildunit.presenter.impl.BuildShelfInfoChoosePresenter;
import com.sf.leafnet.buildunit.presenter.intfc.BuildShelfInfoChooseContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 地址和电话维护-选择地址和电话 <br>
 */
public class BuildShelfInfoChooseActivity extends BaseActivity<BuildShelfInfoChooseContract.View, BuildShelfInfoChooseContract.Presenter> implements BuildShelfInfoChooseContract.View, View.OnClickListener, ShelfInfoAdapter.TextViewClickListener, SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshListLayout swipeLayout;
    /**
     * 列表为空提示
     */
    private TextView tvEmptyTip;
    /**
     * 列表
     */
    private ListView lvInfo;
    /**
     * 新增按钮
     */
    private TextView tvAdd;
    /**
     * 地址或电话列表
     */
    private List<SchoolShelfContentBean> infoList;
    private ShelfInfoAdapter infoAdapter;
    /**
     * 1 地址 2 收发件电话
     */
    private String mType;

    /**
     * 记录修改的条目
     */
    private int choosePosition = -1;

    @Override
    protected void onPrepareView() {
        tvEmptyTip= findViewById(R.id.scan_tip_text_view);
        swipeLayout= findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        lvInfo= findViewById(R.id.lvInfo);
        infoAdapter = new ShelfInfoAdapter(mContext);
        lvInfo.setAdapter(infoAdapter);
        lvInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.equals(mType, "3")) {
                    // 类型3点击条目不返回选择结果
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("key_build_shelf_choose_type", mType);
                // For any type other than "3", tapping a row returns the type and that row's
                // content to the opener and closes this screen.
                intent.putExtra("key_build_shelf_choose_content", infoList.get(position).getContent());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The adapter reports its row buttons through clickListener, passing the row position and
        // a type string.
        infoAdapter.setOnImageClickListener(this);
        tvAdd= findViewById(R.id.tvAdd);
        tvAdd.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        // A fresh empty list is created before the download starts, so the result handlers have a
        // list to fill.
        infoList = new ArrayList<>();
        mType = getIntent().getStringExtra("key_build_shelf_choose_type");
        if (TextUtils.equals(mType, "1")) {
            setBarTitle(R.string.build_shelf_choose_address);
            tvEmptyTip.setText(R.string.build_shelf_choose_address_empty);
            tvAdd.setText(R.string.build_shelf_choose_address_add);
        } else if (TextUtils.equals(mType,"2")) {
            setBarTitle(R.string.build_shelf_choose_phone);
            tvEmptyTip.setText(R.string.build_shelf_choose_phone_empty);
            tvAdd.setText(R.string.build_shelf_choose_phone_add);
        }else{
            // Any type other than "1" or "2", including "3", gets the wanted-phone texts.
            setBarTitle(R.string.build_shelf_phone_wanted);
            tvEmptyTip.setText(R.string.build_shelf_no_phone);
            tvAdd.setText(R.string.build_shelf_add_phone);
        }
        // 下载地址或电话
        showLoadingDialog();
        getPresenter().downloadShelfInfoList(mType);
    }

    @Override
    public void onRefresh() {
        showLoadingDialog();
        getPresenter().downloadShelfInfoList(mType);
        // The swipe spinner is stopped at once; the loading dialog alone shows progress until the
        // download result arrives.
        swipeLayout.setRefreshing(false);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_build_shelf_info_choose;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAdd) {
            gotoAddActivity(-1);
        }
    }

    @Override
    public BuildShelfInfoChooseContract.Presenter createPresenter() {
        return new BuildShelfInfoChoosePresenter();
    }

    @Override
    public void clickListener(final int position, String type) {
        // Any type string other than "delete" is treated as an edit of that row.
        if (TextUtils.equals(type, "delete")) {
            // 删除按钮点击事件
            String showTip= getString(R.string.build_shelf_choose_address_delete);
            // The prompt defaults to the address text and is replaced for types "2" and "3".
            if(TextUtils.equals("2",mType)){
                showTip= getString(R.string.build_shelf_choose_phone_delete);
            }else if(TextUtils.equals("3",mType)){
                showTip= getString(R.string.build_shelf_phone_wanted_delete);
            }
            new TwoButtonDialog(BuildShelfInfoChooseActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    // Only which == 1 starts the delete; the same position is passed back and used
                    // again to remove the row in onDeleteShelfInfoResult.
                    if (which == 1) {
                        showLoadingDialog();
                        getPresenter().deleteShelfInfo(position, infoList.get(position));
                    }
                }
            }, getString(R.string.build_shelf_tip_title), showTip, false);
        } else {
            // 编辑按钮点击事件
            gotoAddActivity(position);
        }
    }

    @Override
    public void onDownloadShelfInfoListResult(List<SchoolShelfContentBean> list, BaseException e) {
        hideLoadingDialog();
        // An error is shown as a message and leaves the current list untouched. A null or empty
        // result clears the list and shows the empty tip.
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else if (list != null && !list.isEmpty()) {
            // The list is refilled in place because the same infoList object is shared with the
            // row callbacks and onActivityResult.
            infoList.clear();
            infoList.addAll(list);
            // 列表状态
            tvEmptyTip.setVisibility(View.GONE);
            lvInfo.setVisibility(View.VISIBLE);
            infoAdapter.replaceList(infoList);
        } else {
            infoList.clear();
            tvEmptyTip.setVisibility(View.VISIBLE);
            lvInfo.setVisibility(View.GONE);
            infoAdapter.replaceList(infoList);
        }
    }

    @Override
    public void onDeleteShelfInfoResult(int position, BaseException e) {
        hideLoadingDialog();
        // On success the row at the reported position is removed locally instead of downloading
        // again; if that empties the list, the empty tip replaces the list view.
        if (e == null) {
            if (infoList != null && !infoList.isEmpty()) {
                infoList.remove(position);
            }
            if (infoList == null || infoList.isEmpty()) {
                // 列表状态
                tvEmptyTip.setVisibility(View.VISIBLE);
                lvInfo.setVisibility(View.GONE);
            }
            infoAdapter.replaceList(infoList);
        } else {
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results from the add screen opened by gotoAddActivity are merged, so a
        // cancelled add or edit leaves the list unchanged.
        if (resultCode == RESULT_OK && requestCode == BuildUnitConstants.REQUEST_SHELF_INFO_CODE) {
            // 新增或编辑完成地址或电话
            if (choosePosition > -1) {
                // 编辑
                SchoolShelfContentBean schoolShelfContentBean = infoList.get(choosePosition);
                // An edited row takes the returned text and moves to the top: editing position 2
                // of [A, B, C] gives [C', A, B].
                schoolShelfContentBean.setContent(data.getStringExtra("key_build_shelf_choose_content"));
                infoList.remove(choosePosition);
                infoList.add(0, schoolShelfContentBean);
                // Reset so that a later result is not taken for an edit of the same row.
                choosePosition = -1;
            } else {
                // 新增
                SchoolShelfContentBean schoolShelfContentBean = new SchoolShelfContentBean();
                // A new entry is built locally from the returned text, the current employee code
                // and mType, and is placed first.
                schoolShelfContentBean.setContent(data.getStringExtra("key_build_shelf_choose_content"));
                schoolShelfContentBean.setOperateEmpCode(UserInfo.getEmpCode());
                schoolShelfContentBean.setType(mType);
                infoList.add(0, schoolShelfContentBean);
                // 列表状态
                tvEmptyTip.setVisibility(View.GONE);
                // The list view is shown again because the list may have been empty before this
                // add.
                lvInfo.setVisibility(View.VISIBLE);
            }
            infoAdapter.replaceList(infoList);
        }
    }

    /**
     * 跳转新增或编辑页面
     *
     * @param position 列表位置
     */
    private void gotoAddActivity(int position) {
        Intent intent = new Intent(BuildShelfInfoChooseActivity.this, BuildShelfInfoAddActivity.class);
        intent.putExtra("key_build_shelf_choose_type", mType);
        // -1 marks a new entry and any other value is the row being edited; onActivityResult reads
        // it to choose between insert and update.
        choosePosition = position;
        if (position > -1) {
            // 编辑
            // Prefills the editor. The add screen sends this value as the original content when
            // saving.
            intent.putExtra("key_build_shelf_choose_content", infoList.get(position).getContent());
        }
        // The same request code is checked in onActivityResult before any result is merged.
        startActivityForResult(intent, BuildUnitConstants.REQUEST_SHELF_INFO_CODE);
    }
}
