/*
 * Builds a list of packaging materials and returns it to the calling screen. Codes come from
 * scanning, from typing into the custom keyboard field, or from a manual selection screen. Every
 * path that adds an item changes the adapter's item list, matching rows by material code and
 * raising the count of an existing row instead of adding a second one. Each change then calls
 * updateTotalCount, which refreshes the page bean's total and the confirm button state. On
 * confirm, the list is saved in preferences under a key built from today's date and returned with
 * RESULT_OK; back returns RESULT_CANCELED.
 */
package com.sf.leafnet.view.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.MaterialBean;
import com.sf.basebiz.bean.MaterialScanRvItemBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.ScanOrChoosedMaterialListAdapter;
import com.sf.leafnet.bean.MaterialScanPageBean;
import com.sf.leafnet.databinding.ActMaterialCodeScanBinding;
import com.sf.leafnet.presenter.impl.MaterialCodePresenter;
import com.sf.leafnet.presenter.intfc.MaterialCodeConstract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

public class MaterialCodeScanActivity extends BaseScanActivity<MaterialCodeConstract.View, MaterialCodeConstract.Presenter>
        implements MaterialCodeConstract.View {

    /**
     * Bound to the content view in onPrepareView; the adapter, the totals and the listeners are
     * set up only when this binding succeeds.
     */
    protected ActMaterialCodeScanBinding mBinding;
    // 已经选择列表适配器
    protected ScanOrChoosedMaterialListAdapter mResAdapter;
    // 外包材页面数据
    private final MaterialScanPageBean mPageBean = new MaterialScanPageBean();
    /**
     * 手动选择外包材code
     */
    public static final int REQ_CODE_PICK_MATERIAL = 13145;

    /**
     * Read from the "waybill_no" extra; when it is empty, sellotape scans are refused with a toast
     * instead of being verified.
     */
    private String mWaybillNo;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.label_package_material);
        initTitleRightClick();
        mBinding = DataBindingUtil.bind(mContentView);
        mWaybillNo = getIntent().getStringExtra("waybill_no");
        if (mBinding != null) {
            mBinding.setMaterialScanPageBean(mPageBean);
            mBinding.executePendingBindings();
            // 获取列表数据
            ArrayList<MaterialScanRvItemBean> materialList = (ArrayList) getIntent().getSerializableExtra("choosed_material");
            if (materialList != null) {
                mPageBean.setMaterialList(materialList);
            }
            mResAdapter = new ScanOrChoosedMaterialListAdapter(this, mPageBean.getMaterialList());
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(RecyclerView.VERTICAL);
            mBinding.rvMaterialList.setLayoutManager(manager);
            mBinding.rvMaterialList.setAdapter(mResAdapter);
            mBinding.edtScan.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
            // 更新数量
            updateTotalCount();
            // 添加监听器
            addListener(mBinding);
        }

    }

    /**
     * 更新外包材总数
     */
    private void updateTotalCount() {
        // 获取总数量
        int count = getMaterialCount();
        // Example: rows with counts 2 and 3 give a total of 5; a total of 0 disables the confirm
        // button.
        mPageBean.setMaterialCount(count);
        // 是否可以点击确定按钮
        mPageBean.setBtnEnabled(count != 0 ? true : false);
        // The bean is set on the binding again so the views pick up the new count and button
        // state.
        mBinding.setMaterialScanPageBean(mPageBean);
    }

    /**
     * 加载监听器
     */
    private void addListener(ActMaterialCodeScanBinding binding) {
        // The adapter's plus and minus controls change a row's count; the total is recomputed
        // after each change.
        mResAdapter.setListener(new ScanOrChoosedMaterialListAdapter.OnIncreaseOrDecreaseListener() {

            @Override
            public void onIncrease() {
                // 更新总数
                updateTotalCount();
            }

            @Override
            public void onDecrease() {
                // 更新总数
                updateTotalCount();
            }
        });
        binding.edtScan.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Typed codes are limited to 40 characters.
        binding.edtScan.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        // 输入框扫码
        binding.edtScan.setKeyListener(new CustomKeyboardManager.ISFCallBack() {

            @Override
            public void onKeyDown(EditText et, String number) {
                discernSuccess(number);
            }
        });
        // 确定按钮监听
        binding.btnConfirm.setOnClickListener(v -> {
            // The threshold is checked against the summed quantity, not the number of rows, so 11
            // units of one material already qualify; with the switch off, confirm goes straight
            // through.
            if (mPageBean.getMaterialCount() > 10 && CheckOpenUtils.getInstance().getMaterialTwoMuchTipSwitch()) {
                String selectBtn = getString(R.string.label_reselect);
                String cancelBtn = getString(R.string.label_ignore);
                // Kept in a field so that onDestroy can dismiss it if it is still showing.
                materialTwoMuchDlg = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        int clickType = 1;
                        // which == 1 confirms anyway and is logged as clickType 2. The reselect
                        // button only closes the dialog, so the user can change the list, and is
                        // logged as clickType 1.
                        if (1 == which) {
                            clickType = 2;
                            // 二次确认是否超过10个外包材
                            onMaterialConfirmed();
                        }
                        // Logs the total count, the button choice and this class name for either
                        // button.
                        SfGatherUtils.getInstance().onGatherTwoMuchMaterial(mPageBean.getMaterialCount() + "", clickType, MaterialCodeScanActivity.class.toString());

                    }
                }, getString(R.string.warm_hint), getString(R.string.tip_too_much_material),
                        false, cancelBtn, selectBtn);
            } else {
                // 选材确认监听
                onMaterialConfirmed();
            }
        });
        // 返回键监听
        setBackListener(v -> {
            // Leaving by back returns no data, so the caller keeps its earlier list.
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
    }

    private TwoButtonDialog materialTwoMuchDlg;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if (materialTwoMuchDlg != null && materialTwoMuchDlg.isShowing()) {
            materialTwoMuchDlg.dismiss();
        }
    }

    /**
     * 确认添加的外包材，返回给上一个页面
     */
    private void onMaterialConfirmed() {
        Intent result = new Intent();
        // 扫描页面新增物品
        result.putExtra("choosed_material", mResAdapter.getItems());
        if (!mResAdapter.getItems().isEmpty()) {
            saveChoosedDatas();
        }
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * 保存选材的数据
     */
    private void saveChoosedDatas() {
        // The key is the current date formatted with getDateFormat2, so each day has its own
        // stored JSON list.
        String yesterdayData = PreferenceUtils.getString(DateUtil.getCurrentTime(
                DateUtil.getDateFormat2()));
        List<MaterialScanRvItemBean> originalData = new ArrayList<>();
        if (!TextUtils.isEmpty(yesterdayData)) {
            List<MaterialScanRvItemBean> previousData = GsonUtil.json2Array(yesterdayData, new TypeToken<List<MaterialScanRvItemBean>>() {
            });
            if (previousData != null) {
                // Stored rows whose code is also in the current list are dropped, and then the
                // current list is appended, so current entries replace stored ones rather than
                // adding to them. Example: stored A×2 and B×1 with current A×5 saves B×1 and A×5.
                for (MaterialScanRvItemBean bean : previousData) {
                    if (!checkRepeated(bean, mResAdapter.getItems())){
                        originalData.add(bean);
                    }
                }
            }
        }
        originalData.addAll(mResAdapter.getItems());
        PreferenceUtils.putString(DateUtil.getCurrentTime(
                DateUtil.getDateFormat2()),
                GsonUtil.array2Json(originalData, MaterialScanRvItemBean.class));
    }

    /**
     * Matches only on material code; TextUtils.equals also treats two null codes as equal.
     */
    private boolean checkRepeated(MaterialScanRvItemBean bean, List<MaterialScanRvItemBean> items) {
        for (MaterialScanRvItemBean i : items) {
            if (TextUtils.equals(bean.getMaterialBean().getMaterialCode(),
                    i.getMaterialBean().getMaterialCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取数量总数
     *
     * @return 总数
     */
    private int getMaterialCount() {
        int count = 0;
        for (MaterialScanRvItemBean bean : mResAdapter.getItems()) {
            if (bean.getCount() != 0) {
                count += bean.getCount();
            }
        }
        return count;
    }
    @Override
    protected int onContentView() {
        return R.layout.act_material_code_scan;
    }

    private void initTitleRightClick() {
        // The title's right button opens the manual picker; its result comes back in
        // onActivityResult under REQ_CODE_PICK_MATERIAL.
        setRightText(getString(R.string.label_manual_select), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(mContext, MaterialManualSelectActivity.class), REQ_CODE_PICK_MATERIAL);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 手动选择回调
        if (requestCode == REQ_CODE_PICK_MATERIAL && resultCode == Activity.RESULT_OK) {
            ArrayList<MaterialScanRvItemBean> newData = (ArrayList) data.getSerializableExtra("choosed_material");
            if (newData == null) {
                return;
            }
            for (MaterialScanRvItemBean d : newData) {
                MaterialScanRvItemBean itemBeanByCode = getMaterialItemBeanByCode(d.getMaterialBean().getMaterialCode());
                if (itemBeanByCode == null) {
                    // 已选列表没有该物品，整个添加
                    mResAdapter.getItems().add(d);
                } else {
                    int pos = findMaterialIndexByCode(itemBeanByCode.getMaterialBean().getMaterialCode());
                    // getMaterialCountByCode reads the count of the same row found just above, so
                    // this adds d's count to the current value.
                    itemBeanByCode.setCount(getMaterialCountByCode(itemBeanByCode.getMaterialBean().getMaterialCode()) + d.getCount());
                    if (pos != -1) {
                        mResAdapter.getItems().set(pos, itemBeanByCode);
                    } else {
                        mResAdapter.getItems().add(itemBeanByCode);
                    }
                }
            }
            updateTotalCount();

        }
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
    }

    @Override
    protected void discernSuccess(String barcode) {
        // Barcodes that RepeatScanUtils reports as repeats are dropped with no feedback.
        if (RepeatScanUtils.isRepeatScan(barcode)) {
            return;
        }
        // 外包材，纸箱
        if (WayBillUtils.isPaperBox(barcode)) {
            // Paper boxes and cushioning boxes are added locally under a fixed display name,
            // without a presenter lookup.
            addNewItemBean(barcode, getResources().getString(R.string.material_paperbox));
        } else if (WayBillUtils.isHCBoxNo(barcode)) {
            // 外包材，缓冲箱
            addNewItemBean(barcode, getResources().getString(R.string.material_hcbox));
        }else if (WayBillUtils.isMaterialSellotape(barcode)) {
            // A sellotape scan is only verified against the waybill and never added to the list;
            // the outcome is shown in verificationSellotapeResult.
            if (TextUtils.isEmpty(mWaybillNo)){
                ToastUtil.showToast(getString(R.string.write_off_transparent_tape_tips));
                return;
            }
            // 外包材，透明胶带
            showLoadingDialog();
            getPresenter().verificationSellotape(barcode,mWaybillNo);
        } else {
            // 其他外包材材料，查询服务核实
            getPresenter().queryMaterialCode(barcode);
        }
    }

    /**
     * 增加一个新的物品到列表
     *
     * @param code         物品code
     * @param materialName 物品缩写
     */
    private void addNewItemBean(String code, String materialName) {
        // A fresh bean replaces any existing row for the code, one higher than the old count.
        // Example: the third paper box scan gives count 3. The name is always reset to
        // materialName.
        MaterialScanRvItemBean bean = new MaterialScanRvItemBean();
        bean.setCount(getMaterialCountByCode(code) + 1);
        int index = findMaterialIndexByCode(code);
        MaterialBean m = new MaterialBean();
        m.setMaterialCode(code);
        m.setMaterialAbbrName(materialName);
        bean.setMaterialBean(m);
        if (index == -1) {
            mResAdapter.getItems().add(bean);
        } else {
            mResAdapter.getItems().set(index, bean);
        }
        updateTotalCount();
    }

    @Override
    protected void discernFailure(int type) {
    }

    @Override
    public MaterialCodeConstract.Presenter createPresenter() {
        return new MaterialCodePresenter();
    }

    @Override
    public void onGetMaterialInfoFail(String errorMsg) {
    }

    @Override
    public void onGetMaterialInfoSuccess(MaterialBean materialBean) {
        // Reuses the existing row object when the code is already listed, so the fields it already
        // had are kept. Only its count changes.
        int pos = findMaterialIndexByCode(materialBean.getMaterialCode());
        MaterialScanRvItemBean itemBean;
        if (pos == -1) {
            // 已选列表中没有该物品
            itemBean = new MaterialScanRvItemBean();
            itemBean.setMaterialBean(materialBean);
        } else {
            // 已选列表中有该物品
            itemBean = mResAdapter.getItems().get(pos);
        }
        int count = getMaterialCountByCode(materialBean.getMaterialCode());
        // Both branches amount to count + 1, so a row that is absent or at 0 ends at 1.
        if (count == 0) {
            itemBean.setCount(1);
        } else {
            itemBean.setCount(count + 1);
        }
        if (pos == -1) {
            mResAdapter.getItems().add(itemBean);
        } else {
            mResAdapter.getItems().set(pos, itemBean);
        }
        updateTotalCount();
    }

    /**
     * 获取物品bean 根据code
     *
     * @param materialCode code
     * @return bean
     */
    private MaterialScanRvItemBean getMaterialItemBeanByCode(String materialCode) {
        // Returns the first row with this code, or null; the later methods search the same way, so
        // they agree on which row they use.
        for (MaterialScanRvItemBean b : mResAdapter.getItems()
        ) {
            if (TextUtils.equals(b.getMaterialBean().getMaterialCode(), materialCode)) {
                return b;
            }
        }
        return null;
    }

    /**
     * 获取物品数量 根据code
     *
     * @param materialCode code
     * @return count
     */
    private int getMaterialCountByCode(String materialCode) {
        // Returns 0 when the code is not listed, so callers can add to the result without a null
        // check.
        for (MaterialScanRvItemBean b : mResAdapter.getItems()
        ) {
            if (TextUtils.equals(b.getMaterialBean().getMaterialCode(), materialCode)) {
                return b.getCount();
            }
        }
        return 0;
    }

    /**
     * 找到已选列表下标 根据code
     *
     * @param materialCode code
     * @return pos
     */
    private int findMaterialIndexByCode(String materialCode) {
        // The index counts rows in iteration order, so it can be passed to set() on the same list;
        // -1 means the code is absent.
        int index = 0;
        for (MaterialScanRvItemBean b : mResAdapter.getItems()
        ) {
            if (TextUtils.equals(b.getMaterialBean().getMaterialCode(), materialCode)) {
                return index;
            }
            ++index;
        }
        return -1;
    }


    @Override
    public void verificationSellotapeResult(String message) {
        // A blank message means the sellotape was verified. A non-blank message is error text,
        // which gets the error sound and a toast.
        hideLoadingDialog();
        if (StringUtil.isNotBlank(message)){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(message);
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        ToastUtil.showToast(getString(R.string.verification_success));
    }
}
