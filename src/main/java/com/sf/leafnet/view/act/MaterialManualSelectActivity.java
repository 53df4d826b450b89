/*
 * Lets the user pick packing materials and quantities by browsing categories on the left and
 * materials on the right, then returns the picks to the caller. Loading starts with the category
 * query. Its success handler puts a local "usual" category with id -1 first and loads the right
 * list for the selected category, either from preferences for id -1 or through the presenter's
 * detail query. Each right list is stored in the page bean's relation map under its category id,
 * so counts entered in several categories survive switching. Before each rebuild the positive
 * counts are snapshotted and copied back into the new items by material code, and confirm gathers
 * every non-zero count across all categories.
 */
package com.sf.leafnet.view.act;

import android.content.Intent;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.MaterialBean;
import com.sf.basebiz.bean.MaterialScanRvItemBean;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.view.PullToRefreshLoadView;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.MaterialSelectLeftAdapter;
import com.sf.leafnet.adapter.MaterialSelectRightAdapter;
import com.sf.leafnet.adapter.ScanOrChoosedMaterialListAdapter;
import com.sf.leafnet.bean.MaterialClassifyBean;
import com.sf.leafnet.bean.MaterialDetailHttpBean;
import com.sf.leafnet.bean.MaterialLeftRvItemBean;
import com.sf.leafnet.bean.MaterialRightRvItemBean;
import com.sf.leafnet.bean.MaterialSelectPageBean;
import com.sf.leafnet.databinding.ActMaterialManualSelectBinding;
import com.sf.leafnet.presenter.impl.MaterialListPresenter;
import com.sf.leafnet.presenter.intfc.MaterialListConstract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MaterialManualSelectActivity extends BaseActivity<MaterialListConstract.View, MaterialListConstract.Presenter> implements MaterialListConstract.View, MaterialSelectLeftAdapter.OnLeftRvItemClickListener, MaterialSelectRightAdapter.OnRightRvItemClickListener {
    /**
     * Shared by the binding and the adapters: holds the category list, the category-id-to-items
     * relation map, and the no-data and button flags the layout reads, so changes are pushed by
     * setting it on the binding again.
     */
    private final MaterialSelectPageBean mPageBean = new MaterialSelectPageBean();
    protected ActMaterialManualSelectBinding mBinding;
    /**
     * Position of the selected category in the left list; loadRightRvData and both right-list
     * handlers use it to find the category id.
     */
    protected int mLeftRvCurrentIndex;
    protected int mLeftRvPageIndex = 1;
    protected int mRightRvCurrentIndex;
    protected int mRightRvPageIndex = 1;
    /**
     * Sent with the detail query; with a size of 1000 and load-more switched off, a category's
     * materials are expected to arrive in a single page.
     */
    protected int mRightRvPageSize = 1000;
    private MaterialSelectLeftAdapter mLeftAdapter;
    private MaterialSelectRightAdapter mRightAdapter;

    /**
     * Snapshot of the counts above zero per category key, taken just before each right list
     * rebuild. onQueryClassifyDetailListSuccess and the usual branch of loadRightRvData read it
     * back to restore counts into the freshly built items.
     */
    private Map<String, List<MaterialRightRvItemBean>> mChoosedMap = new HashMap<>();

    @Override
    protected int onGetContentView() {
        return R.layout.act_material_manual_select;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.label_package_material);
        mBinding = DataBindingUtil.bind(mContentView);
        // Everything after depends on the binding, so a null binding leaves the screen without
        // lists or listeners.
        if (null != mBinding) {
            mBinding.setMaterialSelectPageBean(mPageBean);
            mBinding.executePendingBindings();

            initRecyclerView(mBinding);
            addListener(mBinding);
        }
    }

    private void initRecyclerView(ActMaterialManualSelectBinding binding) {
        // The left adapter starts on the page bean's list while the right one starts empty; later
        // both have their item lists cleared and refilled in place.
        mLeftAdapter = new MaterialSelectLeftAdapter(this, mPageBean.getLeftList());
        mRightAdapter = new MaterialSelectRightAdapter(this, new ArrayList<MaterialRightRvItemBean>());

        RecyclerView.LayoutManager leftLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        RecyclerView.LayoutManager rightLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);

        binding.rvLeft.setLayoutManager(leftLayoutManager);
        binding.rvRight.setLayoutManager(rightLayoutManager);
        binding.rvLeft.setAdapter(mLeftAdapter);
        binding.rvRight.setAdapter(mRightAdapter);

        // Only pull-to-refresh is used on both lists; load-more paging is off.
        binding.rvLeft.setEnableLoadMore(false);
        binding.rvRight.setEnableLoadMore(false);
    }

    /**
     * Builds the result for the caller by walking every category's items in the relation map and
     * copying the material and count of each item with a non-zero count. For example {"-1": [A×2],
     * "5": [B×0, C×3]} yields A×2 and C×3.
     */
    private ArrayList<MaterialScanRvItemBean> getSelectMaterial() {
        ArrayList<MaterialScanRvItemBean> choosedList = new ArrayList<>();

        Iterator<Map.Entry<String, List<MaterialRightRvItemBean>>> it = mPageBean.getRelationMap().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<MaterialRightRvItemBean>> next = it.next();
            List<MaterialRightRvItemBean> childItems = next.getValue();

            for (MaterialRightRvItemBean materialBean : childItems) {
                if (materialBean.getCount() != 0) {
                    MaterialScanRvItemBean bean = new MaterialScanRvItemBean();
                    bean.setMaterialBean(materialBean.getMaterialBean());
                    bean.setCount(materialBean.getCount());
                    choosedList.add(bean);
                }
            }
        }
        return choosedList;
    }

    /**
     * Enables confirm only when the summed count over all categories is non-zero, then sets the
     * page bean on the binding again so the layout sees the flag.
     */
    private void updateTotalCount() {
        int count = getMaterialCount();
        mPageBean.setBtnEnabled(count != 0);
        mBinding.setMaterialSelectPageBean(mPageBean);
    }

    /**
     * Sums counts over every category in the relation map, not just the one on screen; the example
     * above gives 5.
     */
    private int getMaterialCount() {
        int count = 0;
        Iterator<Map.Entry<String, List<MaterialRightRvItemBean>>> it = mPageBean.getRelationMap().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<MaterialRightRvItemBean>> next = it.next();
            List<MaterialRightRvItemBean> childItems = next.getValue();
            for (MaterialRightRvItemBean materialBean : childItems) {
                if (materialBean.getCount() != 0) {
                    count += materialBean.getCount();
                }
            }
        }
        return count;
    }

    private void addListener(ActMaterialManualSelectBinding binding) {
        // Each plus or minus in the right list recalculates the total, so the confirm button
        // follows the counts.
        mRightAdapter.setListener(new ScanOrChoosedMaterialListAdapter.OnIncreaseOrDecreaseListener() {
            @Override
            public void onIncrease() {
                updateTotalCount();
            }

            @Override
            public void onDecrease() {
                updateTotalCount();
            }
        });

        binding.btnConfirm.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("choosed_material", getSelectMaterial());
            setResult(RESULT_OK, intent);
            finish();
        });

        // Back returns RESULT_CANCELED with no data, so all entered counts are dropped.
        setBackListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        mLeftAdapter.setItemClickListener(this);
        mRightAdapter.setItemClickListener(this);

        // Reloading the categories rebuilds the left items and, through the success handler,
        // resets the selection to the usual category.
        binding.rvLeft.setOnRefreshLoadListener(new PullToRefreshLoadView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                mLeftRvPageIndex = 1;
                loadLeftRvData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Re-queries the currently selected category from page one.
        binding.rvRight.setOnRefreshLoadListener(new PullToRefreshLoadView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                mRightRvPageIndex = 1;
                loadRightRvData();
            }

            @Override
            public void onLoadMore() {
            }
        });

    }

    private void loadLeftRvData() {
        getPresenter().queryClassifyList();
    }

    /**
     * Fills the right list for the selected category, returning quietly when the index is out of
     * range or the item has no classify bean. Id -1 is built at once from local data; any other id
     * goes to the presenter, and its callback builds the list.
     */
    private void loadRightRvData() {
        if (mPageBean.getLeftList().isEmpty() || mPageBean.getLeftList().size() <= mLeftRvCurrentIndex) {
            return;
        }

        MaterialClassifyBean bean = mPageBean.getLeftList().get(mLeftRvCurrentIndex).getClassifyBean();
        if (null == bean) {
            return;
        }
        int id = bean.getClassifyId();
        if (id == -1) {
            // show usual materials
            String usualData = PreferenceUtils.getString(DateUtil.getCurrentTime(DateUtil.getDateFormat2()));
            // Snapshot first, because updateUsualItemViews replaces the "-1" entry in the relation
            // map with fresh items whose counts come only from this snapshot.
            saveChoosedItems();
            // Only the snapshot under the usual key "-1" is used to restore counts here.
            List<MaterialRightRvItemBean> choosedList = mChoosedMap.get("" + id);

            List<MaterialRightRvItemBean> items = new ArrayList<>();
            if (!TextUtils.isEmpty(usualData)) {
                // A null parse result is skipped, which leaves the item list empty.
                List<MaterialScanRvItemBean> oldItems = GsonUtil.json2Array(usualData, new TypeToken<List<MaterialScanRvItemBean>>() {
                });
                if (null != oldItems) {
                    for (MaterialScanRvItemBean bean1 : oldItems) {
                        MaterialRightRvItemBean item = new MaterialRightRvItemBean();
                        item.setMaterialBean(bean1.getMaterialBean());
                        if (null != choosedList && null != bean1.getMaterialBean()) {
                            // Matching is by material code and the loop never breaks, so if
                            // several snapshot items share a code the last one sets the count.
                            for (MaterialRightRvItemBean old : choosedList) {
                                if (TextUtils.equals(old.getMaterialBean().getMaterialCode(), bean1.getMaterialBean().getMaterialCode())) {
                                    item.setCount(old.getCount());
                                }
                            }
                        }
                        items.add(item);
                    }
                }
            }
            updateUsualItemViews(items);
        } else {
            // Snapshot before querying so onQueryClassifyDetailListSuccess can restore counts when
            // the new items arrive.
            saveChoosedItems();
            getPresenter().queryClassifyDetailList(mRightRvPageIndex, mRightRvPageSize, id);
        }
    }

    /**
     * Rebuilds the snapshot from scratch: each relation map key gets an entry holding only its
     * items with a positive count, possibly none. The item objects themselves are stored, so the
     * snapshot points at the same objects as the map until that map entry is replaced.
     */
    private void saveChoosedItems() {
        mChoosedMap.clear();

        Iterator<Map.Entry<String, List<MaterialRightRvItemBean>>> it = mPageBean.getRelationMap().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<MaterialRightRvItemBean>> next = it.next();
            List<MaterialRightRvItemBean> childItems = next.getValue();
            List<MaterialRightRvItemBean> temp = new ArrayList<>();

            if (null != childItems && !childItems.isEmpty()) {
                for (MaterialRightRvItemBean materialBean : childItems) {
                    if (materialBean.getCount() > 0) {
                        temp.add(materialBean);
                    }
                }
            }
            mChoosedMap.put(next.getKey(), temp);
        }
    }

    @Override
    protected void onRequestData() {
        showLoadingDialog();
        loadLeftRvData();
    }

    @Override
    public MaterialListConstract.Presenter createPresenter() {
        return new MaterialListPresenter();
    }

    @Override
    public void onLeftRvItemClick(MaterialLeftRvItemBean bean, int position) {
        // Switching categories moves the index and reloads the right list; the loading dialog is
        // hidden by whichever handler finishes the load.
        mLeftRvCurrentIndex = position;
        showLoadingDialog();
        loadRightRvData();
    }

    @Override
    public void onRightRvItemClick(MaterialRightRvItemBean bean, int position) {
        mRightRvCurrentIndex = position;
    }

    @Override
    public void onQueryClassifyListSuccess(List<MaterialClassifyBean> response) {
        // Ends both refresh indicators, since either list's refresh or the initial load may have
        // started this request.
        hideLoadingDialog();
        mBinding.rvLeft.refreshComplete();
        mBinding.rvRight.refreshComplete();

        // A null response still gives a left list holding only the usual category.
        if (null == response) {
            response = new ArrayList<>();
        }

        // The usual category with id -1 always goes in at position 0, so the left list is never
        // empty after a successful query and the id -1 branch of loadRightRvData handles it.
        MaterialClassifyBean usualBean = new MaterialClassifyBean();
        usualBean.setClassifyId(-1);
        usualBean.setClassifyName(getString(R.string.material_usual));
        response.add(0, usualBean);

        List<MaterialLeftRvItemBean> leftRvList = new ArrayList<>();
        int i = 0;

        for (MaterialClassifyBean item : response) {
            MaterialLeftRvItemBean itemBean = new MaterialLeftRvItemBean();
            itemBean.setClassifyBean(item);

            // Only the first entry, the usual category, starts selected.
            if (0 == i) {
                itemBean.setSelected(true);
            }
            leftRvList.add(itemBean);
            ++i;
        }
        // The page bean and the left adapter receive the same new items, copied into the adapter's
        // existing list.
        mPageBean.setLeftList(leftRvList);
        mLeftAdapter.getItems().clear();
        mLeftAdapter.getItems().addAll(leftRvList);

        // The selection moves back to the usual category and its materials load straight away.
        mLeftRvCurrentIndex = 0;
        loadRightRvData();
    }

    @Override
    public void onQueryClassifyListFail(String s) {
        hideLoadingDialog();
        mBinding.rvLeft.refreshComplete();
        mBinding.rvRight.refreshComplete();
    }

    /**
     * Shows the usual category's materials; an empty list only sets the no-data flag and returns
     * before the relation map or the adapter is touched.
     */
    private void updateUsualItemViews(List<MaterialRightRvItemBean> items) {
        hideLoadingDialog();
        mBinding.rvRight.refreshComplete();

        if (null == items || items.size() == 0) {
            mPageBean.setShowNoData(true);
            mBinding.setMaterialSelectPageBean(mPageBean);
            return;
        } else {
            mPageBean.setShowNoData(false);
            mBinding.setMaterialSelectPageBean(mPageBean);
        }

        mRightRvPageIndex = 1;

        // The key is the selected category's id as text, "-1" on this path, matching the keys
        // saveChoosedItems and getMaterialCount iterate.
        String id = "" + mLeftAdapter.getItems().get(mLeftRvCurrentIndex).getClassifyBean().getClassifyId();

        mPageBean.getRelationMap().put(id, items);
        mRightAdapter.getItems().clear();
        mRightAdapter.getItems().addAll(items);
        // Restored counts can change the total, so the button state is recalculated.
        updateTotalCount();
    }

    @Override
    public void onQueryClassifyDetailListSuccess(MaterialDetailHttpBean response) {
        hideLoadingDialog();
        mBinding.rvRight.refreshComplete();

        // Only a null response or a null data list shows no-data; an empty but non-null list goes
        // through and empties the right list.
        if (null == response || null == response.getDatas()) {
            mPageBean.setShowNoData(true);
            mBinding.setMaterialSelectPageBean(mPageBean);
            return;
        } else {
            mPageBean.setShowNoData(false);
            mBinding.setMaterialSelectPageBean(mPageBean);
        }

        // Keeps the page index reported by the server.
        mRightRvPageIndex = response.getCurrentPage();
        List<MaterialRightRvItemBean> items = new ArrayList<>();

        for (int i = 0; i < response.getDatas().size(); ++i) {
            MaterialRightRvItemBean itemBean = new MaterialRightRvItemBean();
            MaterialBean materialBean = response.getDatas().get(i);
            // The snapshot entry is chosen by each material's own classify id; if a snapshot item
            // has the same material code its count is restored, otherwise the new item keeps its
            // default count.
            List<MaterialRightRvItemBean> choosedList = mChoosedMap.get("" + materialBean.getClassifyId());

            if (null != choosedList) {
                for (MaterialRightRvItemBean bean : choosedList) {
                    if (TextUtils.equals(bean.getMaterialBean().getMaterialCode(), materialBean.getMaterialCode())) {
                        itemBean.setCount(bean.getCount());
                    }
                }
            }
            itemBean.setMaterialBean(materialBean);
            items.add(itemBean);
        }

        // The new items replace the selected category's entry in the relation map, so its earlier
        // counts now live only in these rebuilt items.
        String id = "" + mLeftAdapter.getItems().get(mLeftRvCurrentIndex).getClassifyBean().getClassifyId();

        mPageBean.getRelationMap().put(id, items);
        mRightAdapter.getItems().clear();
        mRightAdapter.getItems().addAll(items);
    }

    @Override
    public void onQueryClassifyDetailListFail(String s) {
        hideLoadingDialog();
        mBinding.rvRight.refreshComplete();
    }
}
