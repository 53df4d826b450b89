/*
 * Shows a one- or two-level pick list and returns the chosen strings to the calling screen. The
 * caller passes a mode extra. onRequestData turns that mode into a DataBuilder.TreeNode tree built
 * from string-array resources and hands it to ListSelectorAdapter. The adapter reports picks back
 * through onSelectItem and onSelectSecondaryItem, which keep mSelectedArray and the commit button
 * in step. Pressing the commit button returns mSelectedArray with RESULT_OK.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.adapter.ListSelectorAdapter;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.ExpressSpotCheckPresenter;
import com.sf.leafnet.util.DataBuilder;
import com.sf.mvp.MvpIPresenter;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

public class OldNetSpotCheckSelectorActivity extends BaseActivity implements ListSelectorAdapter.OnSelectListener, View.OnClickListener {
    public static final String KEY_SELECTOR_ARRAY = "key_selector_array";
    public static final String KEY_SELECTOR_MODE = "key_selector_mode";
    /**
     * Default used when the caller sends no mode; makeTreeNode then logs an error and returns
     * null, so no adapter is set and the list stays empty.
     */
    public static final int SELECT_NONE_MODE = -1;
    public static final int SELECT_REASON_MODE = 0;
    public static final int SELECT_TYPE_MODE = 1;
    private View mCommitBtn;
    private ExpandableListView mListView;
    /**
     * Strings returned on commit: null after a primary item is cleared, one primary item after a
     * primary pick, or the adapter's list after a secondary pick.
     */
    private ArrayList<String> mSelectedArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTitle(R.string.old_net_selector_title);
    }

    @Override
    protected void onPrepareView() {
        mListView = (ExpandableListView) findViewById(R.id.old_net_selector_list);
        mCommitBtn = findViewById(R.id.take_photo_button);
        mCommitBtn.setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        DataBuilder.TreeNode parentNode = makeTreeNode(getIntent().getIntExtra(KEY_SELECTOR_MODE, SELECT_NONE_MODE));
        if (parentNode == null) {
            return;
        }
        ListSelectorAdapter selectorAdapter = new ListSelectorAdapter(parentNode, this, this);
        mListView.setAdapter(selectorAdapter);
    }

    /**
     * Returns null for SELECT_NONE_MODE and also for any mode other than 0 or 1, because only
     * those two branches create a node.
     */
    private DataBuilder.TreeNode makeTreeNode(int mode) {
        DataBuilder.TreeNode treeNode = null;
        if (mode == SELECT_NONE_MODE) {
            Log.e("OldNetLog", "select params error!");
        } else if (mode == SELECT_REASON_MODE) {
            treeNode = new DataBuilder.TreeNode(this, getString(R.string.old_net_type));
            treeNode.loadChildren(R.array.selective_cause_parent);
            //第二项下再挂一层子项
            DataBuilder.TreeNode secondItem = treeNode.mChildren.get(1);
            secondItem.loadChildren(R.array.selective_cause_child_refrigerate_disqualification);
        } else if (mode == SELECT_TYPE_MODE) {
            treeNode = new DataBuilder.TreeNode(this, getString(R.string.old_net_reason));
            treeNode.loadChildren(R.array.selective_type_parent);
        }
        return treeNode;
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_list_selector;
    }

    @Override
    public MvpIPresenter createPresenter() {
        return new ExpressSpotCheckPresenter();
    }

    @Override
    public void onSelectItem(String item, int position) {
        // An empty item means the primary choice was cleared, so the group folds and commit is
        // blocked until something is picked again.
        if (TextUtils.isEmpty(item)) {
            mCommitBtn.setEnabled(false);
            mSelectedArray = null;
            //collapse item
            mListView.collapseGroup(position);
        } else {
            //expand item
            mListView.expandGroup(position, true);
            //enable commit button
            mCommitBtn.setEnabled(true);
            // A new list holding only the primary item; a later onSelectSecondaryItem replaces it
            // with the adapter's list.
            mSelectedArray = new ArrayList<>();
            mSelectedArray.add(item);
        }
    }

    @Override
    public void onSelectSecondaryItem(ArrayList<String> array) {
        // The adapter's list is stored by reference, not copied, and it overrides the primary-only
        // list built in onSelectItem.
        mSelectedArray = array;
    }

    @Override
    public void onClick(View v) {
        //点击 确定按钮后，关闭当前界面，将选中的数据传回主页面
        int id = v.getId();
        if (id == R.id.take_photo_button) {
            Intent intent = new Intent();
            // The extra may be null if nothing is currently selected; the caller reads it back
            // under KEY_SELECTOR_ARRAY.
            intent.putStringArrayListExtra(KEY_SELECTOR_ARRAY, mSelectedArray);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
