/*
 * Drives a loading screen where an operator scans or types waybill, package, bag, cage and box
 * numbers against destination rows of the task taken from NewCarTaskCache at its cached position.
 * The left list shows the destinations and the right list shows the items of the selected one.
 * refreshUi keeps both lists, the empty hint and the slide-to-confirm control in step with
 * taskList and scannedCount. Each input passes through onHandleData, which classifies the number
 * and hands it to the presenter for lookup, intercept checks or direct loading; the presenter
 * answers through the view callbacks here, which add items, open dialogs or record gather events.
 * Items can also be bulk-added from containers chosen on another screen, removed through the
 * repeat-scan dialog, and committed by sliding the unlock control, which on success opens the seal
 * screen and sends a summary gather.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterchangeGatherUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.NewLoadTaskDestCodeAdapter;
import com.sf.leafnet.handover.adapter.NewLoadTaskExpressAdapter;
import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.SerializableMap;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.leafnet.handover.bean.VcContentInfo;
import com.sf.leafnet.handover.constants.NewCarTaskCache;
import com.sf.leafnet.handover.presenter.impl.NewLoadTaskPresenter;
import com.sf.leafnet.handover.presenter.intfc.NewLoadTaskConstaract;
import com.sf.leafnet.handover.util.AdvanceLoadUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.NewCarTaskUtils;
import com.sf.leafnet.handover.util.VirtualContentCache;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 大件装车——装车标签页面
 */
public class NewLoadTaskListActivity extends BaseScanActivity<NewLoadTaskConstaract.View, NewLoadTaskConstaract.Presenter>
        implements NewLoadTaskConstaract.View, SlideToUnlockView.CallBack {
    private final static String TAG = "NewLoadTaskListActivity";

    /**
     * Set in onRequestData to the task's raw object list, before it is regrouped into destination
     * rows, and read by isFuseLoadInfoSuccess. Being static, one value is shared by every instance
     * and survives after this screen finishes.
     */
    public static List<DestCodeVehicleCodeEntity> loadTaskInfo;

    /**
     * Defaults to "2" and is overwritten from the task result in onRequestData. It is passed
     * unchanged to every onQueryWaybillUrl call.
     */
    public String flowCheck = "2";   //流向校验开关

    private NewLoadTaskDestCodeAdapter taskDestCodeAdapter;
    private NewLoadTaskExpressAdapter taskExpressAdapter;

    private ListView lvTaskLeft;
    private ListView lvTaskRight;
    private EditText edtCInputUnit;
    private TextView tvEmptyHint;
    private SlideToUnlockView unlockView;

    /**
     * The task picked from NewCarTaskCache in onPrepareView. Its require id goes with nearly every
     * presenter call and gather record, so it must be non-null once onPrepareView passes.
     */
    private LoadSealTaskListResp taskResult;
    /**
     * Input channel of the last accepted number: "1" from discernSuccess and "2" from the keyboard
     * done action. It is kept in a field because the result callbacks that report it arrive after
     * onHandleData has returned.
     */
    private String enterType;
    /**
     * Count of loaded items. Seeded from the task in onRequestData, raised only when an add really
     * grows a destination list, and lowered by a successful delete. Zero disables the slide
     * control and, on open, triggers the container query.
     */
    private int scannedCount = 0;
    /**
     * Index of the selected destination in taskList, written only by refreshUi. New scans, loads
     * and gathers use this index.
     */
    private int currentDestPosition = 0;

    /**
     * Destination rows after regrouping by NewCarTaskUtils. Each util update returns a list that
     * replaces this field, so read the field each time instead of keeping a reference.
     */
    private List<DestCodeVehicleCodeEntity> taskList;
    /**
     * Points at the content list of the selected destination after each refreshUi; it may be null,
     * which refreshUi handles by showing the empty hint.
     */
    private List<ContentInfo> taskExpressList;

    /**
     * Delete confirmation raised on a repeat scan. onHandleData dismisses it when the next
     * accepted number arrives.
     */
    private TwoButtonDialog repeatDialog;

    /**
     * While true, onHandleData drops every input. It is changed only through onSetRequest; this
     * class clears it after intercept buttons, bag-info rejections and package intercept results.
     * It is volatile so a write from another thread is seen by the UI thread.
     */
    private volatile boolean isRequest = false;

    /**
     * Maps destination zone code to its distinct limit type codes joined by commas. Built by
     * isFuseLoadInfoSuccess and passed as the limit argument of onQueryWaybillUrl. get returns
     * null for a zone without a limit-and-cargo list.
     */
    private HashMap<String, String> mTHashMap = new HashMap<>();
    /**
     * Maps destination zone code to its distinct cargo codes joined by commas, built alongside
     * mTHashMap and passed as the load argument of onQueryWaybillUrl.
     */
    private HashMap<String, String> mLoadInfoHashMap = new HashMap<>();
    private boolean mIsHaveLoadInfo = false;
    /**
     * Separator for the joined codes, and also the sentinel that makes the duplicate check in
     * isFuseLoadInfoSuccess match whole codes.
     */
    private String mComma = ",";
    /**
     * Bean and position of the last intercept. They live in fields because the intercept dialog is
     * built once, and its listener must see the latest values on each click.
     */
    private RlsWaybillBean mRlsWaybillBean;
    private ScanExpressPosition mInterceptScanPosition;

    /**
     * Non-blank vehicle codes of all destinations, rebuilt by initTaskCodeList and joined with
     * commas into task_code of the summary gather.
     */
    private List<String> mTaskCodeList = new ArrayList<>();
    /**
     * "5" when the entrance matches the regular large-item load string, otherwise "10". Sent as
     * the task type of every gather record.
     */
    private String gatherTaskType = "";
    /**
     * Time at which onRequestData finished loading, sent as start_time in the summary gather.
     */
    private String startTime = "";

    /**
     * Optional entry type from the intent extra, copied into extend attach 30 of every ContentInfo
     * built from a scan.
     */
    private String entryKey = "";

    /**
     * Tapping a destination selects it and scrolls its item list to the top. A row whose isNormal
     * is "1" can't be selected, so the tap is ignored.
     */
    private AdapterView.OnItemClickListener taskLeftOnItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (TextUtils.equals(taskList.get(position).getIsNormal(), "1")) {
                return;
            }
            refreshUi(taskList, position, 0);
        }
    };

    @Override
    protected int onContentView() {
        return R.layout.act_new_load_task;
    }

    @Override
    public NewLoadTaskConstaract.Presenter createPresenter() {
        return new NewLoadTaskPresenter();
    }

    /**
     * Checks the cached task list before any view is built. A null or empty cache, or a null or
     * empty selected task, finishes the screen with a toast. finish() does not stop this method,
     * so each case returns explicitly.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        //判空
        if (NewCarTaskCache.getTaskResults() == null || NewCarTaskCache.getTaskResults().isEmpty()) {
            if (NewCarTaskCache.getTaskResults() == null) {
                Log.i("HandoverTag", "NewLoadTaskListActivity, onPrepareView() NewCarTaskCache.getTaskResults() is null");
            } else {
                Log.i("HandoverTag", "NewLoadTaskListActivity, onPrepareView() NewCarTaskCache.getTaskResults() is empty");
            }
            finish();
            ToastUtil.showToast(R.string.new_load_task_list_data_is_null);
            return;
        }

        // get throws if the cached position is outside the list. A null entry is only logged here
        // and is then rejected by isResultEmpty below.
        taskResult = NewCarTaskCache.getTaskResults().get(NewCarTaskCache.getTaskPosition());
        if (taskResult == null) {
            Log.i("HandoverTag", "NewLoadTaskListActivity, onPrepareView() NewCarTaskCache.getTaskPosition()=" +
                    NewCarTaskCache.getTaskPosition() + ", NewCarTaskCache.getTaskResults() size=" + NewCarTaskCache.getTaskResults().size());
        }

        if (isResultEmpty(taskResult)) {
            return;
        }

        // Starts empty until refreshUi points it at the selected destination's list.
        taskExpressList = new ArrayList<>();

        //初始化view
        initView();
        String title = getString(R.string.vehicle_load_act_achieve_title);
        // When a plate serial is present, the title is shown together with it; otherwise only the
        // plain title is set.
        if (StringUtil.isNotBlank(taskResult.getChinaPlateSerial())) {
            setHandoverTitle(title, taskResult.getChinaPlateSerial());
        } else {
            setBarTitle(title);
        }
        setRightVisibility(View.VISIBLE);
        setRightLayout();

        // Sets the intercept scene code for the header supplement utility. onResume repeats it so
        // the code is set again each time the screen returns to the front.
        HeaderSupplementUtils.setInterceptScene("10904");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderSupplementUtils.setInterceptScene("10904");
    }

    /**
     * The right header action opens container selection only while PositionControl reports the
     * BUILDBAG_ADVANCEENTRUCKING entry as enabled. In this path no containers are passed.
     */
    private void setRightLayout() {
        setRightText(getString(R.string.select_container), view -> {
            if (PositionControl.isSwitchEntry("BUILDBAG_ADVANCEENTRUCKING", true)) {
                startToSelectContainer(null);
            }
        });
    }

    /**
     * Opens container selection with request code 1. It passes the destination-to-task map built
     * from taskList, the require id, source type "2" and the not-zone address. The header button
     * passes null; the match dialog passes the queried containers.
     */
    private void startToSelectContainer(List<VContainerInfo> confirmedContainers) {
        Intent intent = new Intent(this, AdvanceSelectContainerToLoadActivity.class);
        Bundle bundle = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setDestTaskMap(AdvanceLoadUtils.getInstance().getDestTaskMapWithNewLoad(taskList));
        bundle.putSerializable("select_container_with_dest_task", serializableMap);
        bundle.putCharSequence("select_container_with_required_id", taskResult.getRequireId());
        bundle.putCharSequence("select_container_source_type", "2");
        bundle.putCharSequence("advance_load_container_not_addr", taskResult.getNotZoneAddr());
        if (confirmedContainers != null) {
            // putParcelableArrayList needs an ArrayList, so the list is wrapped in one.
            bundle.putParcelableArrayList("select_container_with_list", new ArrayList<>(confirmedContainers));
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request code 1 loads items. The selected contents are read
        // from AdvanceLoadUtils and added inside UiUtils.postAsyncTask. addWaybillsFromVC posts
        // its UI refresh with postTaskSafely and hides the loading dialog shown here.
        if (resultCode == RESULT_OK && requestCode == 1) {
            showLoadingDialog();
            UiUtils.postAsyncTask(new Runnable() {
                @Override
                public void run() {
                    List<VcContentInfo> contentInfos = AdvanceLoadUtils.getSelectContentList();
                    addWaybillsFromVC(contentInfos);
                }
            });
        }
    }

    private void initView() {
        edtCInputUnit = findViewById(R.id.edtCInputUnit);
        // Only the IME done action submits, with input type "2". Returning true for every action
        // consumes it, so the editor skips its default handling.
        edtCInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                String value = view.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onHandleData(value, "2");
                }
                return true;
            }
        });

        // Filters run in order. The first upper-cases each typed or pasted chunk; the LengthFilter
        // then caps the field at 16 characters.
        edtCInputUnit.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
                return src.toString().toUpperCase();
            }
        }, new InputFilter.LengthFilter(16)});//规定增加最大数字并改变英文成大写

        lvTaskLeft = findViewById(R.id.lvTaskLeft);
        lvTaskRight = findViewById(R.id.lvTaskRight);
        tvEmptyHint = findViewById(R.id.tv_empty_text_hint);
        unlockView = findViewById(R.id.unlockView);

        taskDestCodeAdapter = new NewLoadTaskDestCodeAdapter(mContext);
        taskExpressAdapter = new NewLoadTaskExpressAdapter(mContext);

        lvTaskLeft.setAdapter(taskDestCodeAdapter);
        lvTaskRight.setAdapter(taskExpressAdapter);

        lvTaskLeft.setOnItemClickListener(taskLeftOnItemListener);

        // This activity receives onUnlocked when the slide control completes.
        unlockView.setCallBack(this);
    }

    /**
     * Repeats the empty check, so a task that is missing finishes the screen before taskList is
     * touched.
     */
    @Override
    protected void onRequestData() {
        super.onRequestData();
        //判空
        if (isResultEmpty(taskResult)) {
            return;
        }

        taskList = taskResult.getObjList();

        // Counted on the raw object list before it is regrouped into destination rows. refreshUi
        // then uses the count to enable the slide control.
        scannedCount = NewCarTaskUtils.getScanedByLoadTask(taskList);

        taskList = NewCarTaskUtils.getNewLoadTaskDestCodeList(taskList);

        // Selects the first destination and its first item.
        refreshUi(taskList, 0, 0);

        // Matched containers are queried only when nothing has been scanned yet. The answer
        // arrives in onQueryMatchContainersResult.
        if (scannedCount == 0) {
            //获取预配容器信息
            getPresenter().queryMatchContainers(taskResult.getRequireId());
        }

        flowCheck = taskResult.getFlowCheck();

        //流向装载信息
        loadTaskInfo = taskResult.getObjList();

        // Builds the limit and cargo maps from loadTaskInfo, which must be set on the line above
        // first.
        isFuseLoadInfoSuccess();
        initTaskCodeList();
        startTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
        if (isVehicleLoadNew()) {
            gatherTaskType = "5";
        } else {
            gatherTaskType = "10";
        }
        // entryKey stays "" unless the extra is present and not blank.
        if (getIntent().hasExtra("load_vehicle_new_entry_type")
                && StringUtil.isNotBlank(getIntent().getStringExtra("load_vehicle_new_entry_type"))) {
            entryKey = getIntent().getStringExtra("load_vehicle_new_entry_type");
        }
    }

    /**
     * Returns true, and finishes the screen with a toast, when the task is null or its object list
     * is null or empty; each case is logged on its own. Callers must return at once on true.
     */
    private boolean isResultEmpty(LoadSealTaskListResp result) {
        boolean isResultEmpty = false;
        if (result == null) {
            isResultEmpty = true;
            Log.i("HandoverTag", "NewLoadTaskListActivity, isResultEmpty() taskResult is null");
        } else if (result.getObjList() == null) {
            isResultEmpty = true;
            Log.i("HandoverTag", "NewLoadTaskListActivity, isResultEmpty() taskResult.getObjList() is null");
        } else if (result.getObjList().isEmpty()) {
            isResultEmpty = true;
            Log.i("HandoverTag", "NewLoadTaskListActivity, isResultEmpty() taskResult.getObjList() is empty");
        }

        if (isResultEmpty) {
            finish();
            ToastUtil.showToast(R.string.new_load_task_list_data_is_null);
        }
        return isResultEmpty;
    }

    /**
     * An error shows its message. An empty list does nothing. Otherwise the containers are
     * filtered by getContainersForTask and offered in a dialog.
     */
    @Override
    public void onQueryMatchContainersResult(List<VContainerInfo> infos, BaseException e) {
        if (e != null) {
            //查询失败弹框提示
            ToastUtil.showToast(e.getErrMsg());
        } else if (!infos.isEmpty()) {
            showMatchContainerDlg(AdvanceLoadUtils.getInstance().getContainersForTask(infos));
        }
    }

    /**
     * The dialog is stored in commonDialog, which onHandleData checks: while it is showing, scans
     * are refused with an error beep. Button 1 opens container selection with these containers. An
     * empty filtered list shows nothing.
     */
    private void showMatchContainerDlg(List<VContainerInfo> infos) {
        if (infos.isEmpty()) {
            Log.i("NewLoadTaskListActivity", "showMatchContainerDlg with empty list, not show dlg...");
            return;
        }

        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int what, Dialog dialog) {
                if (what == 1) {
                    startToSelectContainer(infos);
                }
            }
        }, getString(R.string.dialog_tip), getString(R.string.task_with_advance_container_tip),
                false, getString(R.string.task_with_advance_container_ok),
                getString(R.string.task_with_advance_container_reject));
    }

    /**
     * Every code read by the scanner is handled with input type "1".
     */
    @Override
    protected void discernSuccess(String code) {
        onHandleData(code, "1");
    }

    @Override
    protected void discernFailure(int state) {

    }

    /**
     * 解析流向装载信息，将t和装载信息分别添加到map中供页面调用
     */
    private boolean isFuseLoadInfoSuccess() {
        // For each destination that has a limit-and-cargo list, collects the distinct limit type
        // codes and distinct cargo codes across all its entries, each field split on commas, and
        // stores both joined under the destination zone code. A zone that appears twice overwrites
        // its earlier entry. The maps are never cleared here. Returns true when either map holds
        // an entry.
        if (loadTaskInfo != null) {
            for (DestCodeVehicleCodeEntity loadInfo : loadTaskInfo) {
                //解析流向装载信息
                if (loadInfo.getLimitAndCargoList() != null) {
                    StringBuilder loadByType = new StringBuilder();//存装载分类
                    StringBuilder limitByType = new StringBuilder();//存限制分类
                    //循环解析装载信息
                    for (OMCSVehicleLoadTaskDto.LimitAndCargoRes mLimitAndCargoRes : loadInfo.getLimitAndCargoList()) {
                        if (StringUtil.isNotBlank(mLimitAndCargoRes.getLimitTypeCode())) {
                            String limitType = mLimitAndCargoRes.getLimitTypeCode();
                            String[] limitTypes = limitType.split(",");
                            for (String singleLimit : limitTypes) {
                                // The builder always ends with a comma, so prefixing one lets a
                                // code match only as a whole ",code,". Example: builder "A1,A12,"
                                // becomes ",A1,A12,"; code "A1" finds ",A1," and is skipped, while
                                // "A2" is appended, giving "A1,A12,A2,".
                                if (StringUtil.isNotBlank(singleLimit) && (mComma + limitByType).indexOf(mComma + singleLimit + mComma) == -1) {
                                    limitByType.append(singleLimit).append(mComma);
                                }
                            }
                        }

                        if (StringUtil.isNotBlank(mLimitAndCargoRes.getCargoCode())) {
                            String loadType = mLimitAndCargoRes.getCargoCode();
                            String[] loadTypes = loadType.split(",");
                            for (String singleLoad : loadTypes) {
                                if (StringUtil.isNotBlank(singleLoad) && (mComma + loadByType).indexOf(mComma + singleLoad + mComma) == -1) {
                                    loadByType.append(singleLoad).append(mComma);
                                }
                            }
                        }
                    }

                    // Drops the trailing separator, for example "A1,B," becomes "A1,B". An empty
                    // builder is left as is.
                    if (loadByType.length() > 0) {
                        loadByType.replace(loadByType.length() - mComma.length(), loadByType.length(), "");
                    }

                    if (limitByType.length() > 0) {
                        limitByType.replace(limitByType.length() - mComma.length(), limitByType.length(), "");
                    }

                    // A zone whose entries held no codes still gets an empty string, not null.
                    mLoadInfoHashMap.put(loadInfo.getDestZoneCode(), loadByType.toString());
                    mTHashMap.put(loadInfo.getDestZoneCode(), limitByType.toString());
                }
            }
            if (!mTHashMap.isEmpty() || !mLoadInfoHashMap.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks only destPosition as checked ("1") and all other rows "0", rebinds both adapters, and
     * shows the empty hint with the zone code when the selected destination has no items. It
     * enables the slide only when scannedCount is above zero and scrolls both lists. destPosition
     * must be a valid index into taskList, or get throws.
     */
    private void refreshUi(List<DestCodeVehicleCodeEntity> taskList, int destPosition, int expressPosition) {
        currentDestPosition = destPosition;
        for (int i = 0; i < taskList.size(); i++) {
            if (i == destPosition) {
                taskList.get(i).setCheckType("1");
            } else {
                taskList.get(i).setCheckType("0");
            }
        }

        taskDestCodeAdapter.replaceList(taskList);

        // taskExpressList is reassigned to the selected destination's own list each time, so later
        // edits through that destination show here.
        taskExpressList = taskList.get(destPosition).getContentInfoList();
        taskExpressAdapter.replaceList(taskExpressList);

        if (taskExpressList == null || taskExpressList.isEmpty()) {
            if (taskList.get(destPosition) != null) {
                tvEmptyHint.setText(String.format(getString(R.string.new_load_task_tv_empty_hint),
                        taskList.get(destPosition).getDestZoneCode()));
                tvEmptyHint.setVisibility(View.VISIBLE);
            } else {
                tvEmptyHint.setVisibility(View.GONE);
            }

        } else {
            tvEmptyHint.setVisibility(View.GONE);
        }

        if (scannedCount == 0) {
            unlockView.setSlidEnable(false);
        } else {
            unlockView.setSlidEnable(true);
        }
        // The slide label is the seal text followed by the formatted count; with scannedCount 3,
        // the count format receives "3".
        unlockView.setSlidText(getString(R.string.new_load_seal_btn) +
                String.format(getString(R.string.new_load_dest_count), String.valueOf(scannedCount)));

        lvTaskLeft.smoothScrollToPosition(destPosition);
        taskDestCodeAdapter.notifyDataSetChanged();
        lvTaskRight.smoothScrollToPosition(expressPosition);
        taskExpressAdapter.notifyDataSetChanged();
    }

    /**
     * Entry point for every typed or scanned number. Input is dropped silently when
     * RepeatScanUtils flags it or a request is in flight. Numbers that none of the six checks
     * accept get an error beep and a toast. Any input is refused while commonDialog is showing. A
     * number already in the list is handled as a repeat. A new number is given a content type and
     * sent to waybill lookup, bag-info lookup or direct loading.
     */
    private void onHandleData(String waybill, String inputType) {
        if (RepeatScanUtils.isRepeatScan(waybill) || isRequest) {
            return;
        }
        // Saved before any check so the result callbacks can report the channel.
        this.enterType = inputType;

        WaybillEntity wayBillBean = WayBillUtils.parseWayBill(waybill);
        // The parsed number replaces the raw input, so every check and call below uses the
        // normalised value.
        waybill = wayBillBean.getWaybill();
        if (WayBillUtils.isPackageNo(waybill) || WayBillUtils.isWaybillNo(waybill)
                || HandoverStringUtil.isCageExpressCode(waybill) || WayBillUtils.isBagNo(waybill)
                || WayBillUtils.isCageID(waybill) || WayBillUtils.isColdMaterialsNO(waybill)) {
            // do nothing
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.vehicle_load_act_please_scan_right_express_cage_bag);
            return;
        }

        if (commonDialog != null && commonDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        }

        // Locates the number in taskList. The input gather below is recorded before the repeat
        // check, so repeats are gathered too.
        ScanExpressPosition scanPosition = NewCarTaskUtils.getScanExpressPosition(taskList, waybill);

        getPresenter().onGatherNewLoadTaskInput(waybill, inputType, taskResult.getRequireId(),
                taskList.get(scanPosition.getTaskDestPosition()).getVehicleCode());

        if (scanPosition.isRepeat()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            // The list returned by getUpdateLoadCurrent replaces taskList. refreshUi then selects
            // the destination that holds the repeat and scrolls to its item. The input is then
            // reported with status "1" and the delete dialog is offered.
            taskList = NewCarTaskUtils.getUpdateLoadCurrent(taskList, scanPosition.getTaskDestPosition(), scanPosition.getTaskExpressPosition());
            refreshUi(taskList, scanPosition.getTaskDestPosition(), scanPosition.getTaskExpressPosition());
            getPresenter().onGatherNewLoadTaskInputResult(waybill, inputType, taskResult.getRequireId(),
                    taskList.get(scanPosition.getTaskDestPosition()).getVehicleCode(), "0", "1", "", "0", "0");
            // currentDestPosition was just set by refreshUi to the repeat's destination, so the
            // dialog targets the right row.
            showDeleteDialog(taskList, currentDestPosition, scanPosition.getTaskExpressPosition());
            return;
        }

        // Type is chosen by the first matching check: waybill "4", cage express code or cage plank
        // or ID "11", bag "7", cold materials "6", and anything else, including package numbers,
        // "1".
        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setContentNo(waybill);
        if (WayBillUtils.isWaybillNo(waybill)) {
            contentInfo.setContentType("4");
        } else if (HandoverStringUtil.isCageExpressCode(waybill)) {
            contentInfo.setContentType("11");
        } else if (WayBillUtils.isCagePlank(waybill) || WayBillUtils.isCageID(waybill)) {
            contentInfo.setContentType("11");
        } else if (WayBillUtils.isBagNo(waybill)) {
            contentInfo.setContentType("7");
        } else if (WayBillUtils.isColdMaterialsNO(waybill)) {
            contentInfo.setContentType("6");
        } else {
            contentInfo.setContentType("1");
        }
        contentInfo.setExtendAttach30(entryKey);
        // Waybills set the container destination code before the lookup. They pass the current
        // destination's limit and cargo strings, which are null for a zone that had no
        // limit-and-cargo list. The answer comes back through showInterceptDialog or
        // onQueryWaybillUrlResult.
        if (TextUtils.equals(contentInfo.getContentType(), "4")) {
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(taskList.get(currentDestPosition).getDestZoneCode());
            getPresenter().onQueryWaybillUrl(wayBillBean, scanPosition,
                    mTHashMap.get(taskList.get(currentDestPosition).getDestZoneCode()),
                    mLoadInfoHashMap.get(taskList.get(currentDestPosition).getDestZoneCode()), flowCheck);
        } else {
            if (WayBillUtils.isPackageNo(waybill)) {
                // Package numbers first fetch build-bag info; the answer decides the route in
                // getBuildBagInfoResult.
                getPresenter().getBuildBagInfo(waybill, contentInfo, scanPosition);
            } else {
                //扫到包裹查询得到母件时，走门单拦截
                if (CheckOpenUtils.getInstance().getAwsmWantedPocketSwitch()
                        && WayBillUtils.isBagNo(waybill)) {
                    getPresenter().onQueryWaybillUrl(wayBillBean, scanPosition,
                            mTHashMap.get(taskList.get(currentDestPosition).getDestZoneCode()),
                            mLoadInfoHashMap.get(taskList.get(currentDestPosition).getDestZoneCode()), flowCheck);
                } else {
                    // Anything else is loaded directly against the current destination, with an
                    // empty message and the same "1" argument that every load call here passes.
                    getPresenter().onScanLoadExpress(taskResult, currentDestPosition, contentInfo, "", "1");
                }
            }
        }
    }

    /**
     * 展示拦截弹框
     */
    @Override
    public void showInterceptDialog(String msg, RlsWaybillBean rlsWaybillBean, ScanExpressPosition scanPosition) {
        // Saves the bean and position, plays the stowage sound, and reuses one dialog. The dialog
        // is built only on the first call, so its listener reads the fields and not these
        // arguments. Its text is replaced on every call with the message after Html.fromHtml has
        // removed the markup.
        mRlsWaybillBean = rlsWaybillBean;
        mInterceptScanPosition = scanPosition;
        SoundManager.playSoundByMedia(R.raw.int_stowage_not, true);
        if (mInterceptDirectionDialog == null) {
            mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int what, Dialog dialog) {
                    // Button 0 clears the request flag, closes the dialog and records intercept
                    // type "6" for the saved item.
                    if (what == 0) {
                        onSetRequest(false);
                        // 关闭弹框
                        if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }
                        onEnsureInterceptForGather("6", mRlsWaybillBean, mInterceptScanPosition);
                    } else if (what == 1) {
                        // Button 1 carries on with the saved bean as if the lookup had answered,
                        // which loads the item when the bean reports success.
                        onQueryWaybillUrlResult(mRlsWaybillBean, mInterceptScanPosition);
                        onSetRequest(false);
                        if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }
                    }
                }
            }, msg);
        }
        mInterceptDirectionDialog.setContent(Html.fromHtml(msg).toString());
        if (!mInterceptDirectionDialog.isShowing()) {
            mInterceptDirectionDialog.show();
        }
    }

    /**
     * Returns the selected destination's zone code after checking the list, the index range and
     * the entry. It returns "" when any of these fails.
     */
    @Override
    public String getTaskDestDeptCode() {
        if (taskList != null && currentDestPosition >= 0 && currentDestPosition < taskList.size() &&
                taskList.get(currentDestPosition) != null) {
            return taskList.get(currentDestPosition).getDestZoneCode();
        }
        return "";
    }

    /**
     * A null bean only beeps. A failed bean beeps, shows its error and records an input failure
     * with status "2" and its error code, using the physical bag number when there is one. A
     * successful bean is turned into a ContentInfo by onGetWaybillRlsResult.
     */
    @Override
    public void onQueryWaybillUrlResult(RlsWaybillBean waybillBean, ScanExpressPosition scanExpressPosition) {
        if (waybillBean == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (!waybillBean.isSuccess()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(waybillBean.getErrorMessage());
            getPresenter().onGatherNewLoadTaskInputResult(getExpressNoForSubMain(waybillBean), enterType,
                    taskResult.getRequireId(), taskList.get(scanExpressPosition.getTaskDestPosition()).getVehicleCode(),
                    "0", "2", waybillBean.getErrorCode(), "0", "0");
        } else {
            onGetWaybillRlsResult(waybillBean.getNumberBean());
        }
    }

    /**
     * Chooses the type from the number bean. A bag number gives "7". Without a physical bag, a
     * son-mother number with a non-empty list gives "9" with the list's first entry as parent, one
     * with an empty or null list gives "8", and any other number gives "4". With a physical bag
     * the type is "10". The result is then loaded against the current destination.
     */
    @Override
    public void onGetWaybillRlsResult(WaybillEntity numberBean) {
        ContentInfo contentInfo = new ContentInfo();
        if (WayBillUtils.isBagNo(numberBean.getWaybill())) {
            contentInfo.setContentType("7");
            contentInfo.setContentNo(numberBean.getWaybill());
        } else if (TextUtils.isEmpty(numberBean.getPhycalBagNo())) {
            contentInfo.setContentNo(numberBean.getWaybill());
            if (numberBean.isSonMother()) {
                if (numberBean.getSonMotherList() != null && !numberBean.getSonMotherList().isEmpty()) {
                    String masterWaybillNo = numberBean.getSonMotherList().get(0);
                    contentInfo.setContentType("9");
                    contentInfo.setParentContentNo(masterWaybillNo);
                } else {
                    contentInfo.setContentType("8");
                }
            } else {
                contentInfo.setContentType("4");
            }
        } else {
            // The parent is read before the bean is changed. The bean's waybill then becomes the
            // bag number and its bag field is cleared, so the caller's bean no longer holds the
            // original waybill.
            String parentCode = numberBean.getMainWaybillNo();
            // 把物理包号赋给contentNo
            numberBean.setWaybill(numberBean.getPhycalBagNo());
            numberBean.setPhycalBagNo(null);
            contentInfo.setContentType("10");
            contentInfo.setContentNo(numberBean.getWaybill());
            contentInfo.setParentContentNo(parentCode);
        }
        contentInfo.setExtendAttach30(entryKey);
        getPresenter().onScanLoadExpress(taskResult, currentDestPosition, contentInfo, "", "1");
    }

    /**
     * On success, marks the item status "1", adds it to the current destination and records a
     * success detail. On failure it beeps and records the detail with the error when there is one.
     * Code "30909001" reports status "3" and opens the task-over dialog. Codes "30909501" and
     * "30909502" resend the load. Other errors report status "3" with the code and show the
     * message. No error gives a generic record and toast.
     */
    @Override
    public void onScanLoadExpressResult(boolean isSuccess, int destCodePosition, ContentInfo contentInfo, String failMsg, String reason, BaseException e) {
        Log.i("HandoverTag", "NewLoadTaskListActivity onScanLoadExpressResult " + isSuccess + " express:" + contentInfo.getContentNo());
        if (isSuccess) {
            contentInfo.setContentStatus("1");
            onAddExpressToList(contentInfo, currentDestPosition);
            HandoverGatherUtils.getInstance().gatherLoadDetail(gatherTaskType, taskResult.getRequireId(), taskResult.getRequireId(),
                    taskList.get(currentDestPosition).getVehicleCode(), contentInfo.getContentNo(), "1", "", "");
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (e != null) {
                HandoverGatherUtils.getInstance().gatherLoadDetail(gatherTaskType, taskResult.getRequireId(), taskResult.getRequireId(),
                        taskList.get(currentDestPosition).getVehicleCode(), contentInfo.getContentNo(), "0", e.getErrMsg(), e.getErrCode());
                if (TextUtils.equals(e.getErrCode(), "30909001")) {
                    getPresenter().onGatherNewLoadTaskInputResult(contentInfo.getContentNo(), enterType,
                            taskResult.getRequireId(), taskList.get(currentDestPosition).getVehicleCode(),
                            "0", "3", "", "0", "0");
                    showTaskOverDialog();
                } else if (TextUtils.equals(e.getErrCode(), "30909501") ||
                        TextUtils.equals(e.getErrCode(), "30909502")) {
                    // Resends the same content to the current destination, this time passing
                    // failMsg as the message argument that the first attempt sent empty.
                    getPresenter().onScanLoadExpress(taskResult, currentDestPosition, contentInfo, failMsg, "1");
                } else {
                    getPresenter().onGatherNewLoadTaskInputResult(contentInfo.getContentNo(), enterType,
                            taskResult.getRequireId(), taskList.get(currentDestPosition).getVehicleCode(),
                            "0", "3", e.getErrCode(), "0", "0");
                    ToastUtil.showToast(e.getErrMsg());
                }
            } else {
                getPresenter().onGatherNewLoadTaskInputResult(contentInfo.getContentNo(), enterType,
                        taskResult.getRequireId(), taskList.get(currentDestPosition).getVehicleCode(),
                        "0", "3", "", "0", "0");

                HandoverGatherUtils.getInstance().gatherLoadDetail(gatherTaskType, taskResult.getRequireId(), taskResult.getRequireId(),
                        taskList.get(currentDestPosition).getVehicleCode(), contentInfo.getContentNo(), "0", "", "");
                ToastUtil.showToast(R.string.new_load_task_scan_express_error);
            }
        }
    }

    /**
     * Builds a delete prompt for the item at the given positions; the positions must be valid, and
     * a null item returns with no dialog. The label is chosen by content type, and any type not
     * listed falls back to the waybill label.
     */
    private void showDeleteDialog(final List<DestCodeVehicleCodeEntity> taskList, final int destCodePosition, final int expressPosition) {
        ContentInfo contentInfo = taskList.get(destCodePosition).getContentInfoList().get(expressPosition);
        if (contentInfo == null) {
            return;
        }

        String message = "";
        if (TextUtils.equals(contentInfo.getContentType(), "1")) {
            message = String.format(getString(R.string.vehicle_task_delete_express_dialog_content),
                    getString(R.string.vehicle_task_bag_no), contentInfo.getContentNo());
        } else if (TextUtils.equals(contentInfo.getContentType(), "11")) {
            message = String.format(getString(R.string.vehicle_task_delete_express_dialog_content),
                    getString(R.string.vehicle_task_cage_no), contentInfo.getContentNo());
        } else if (TextUtils.equals(contentInfo.getContentType(), "7")) {
            message = String.format(getString(R.string.vehicle_task_delete_express_dialog_content),
                    getString(R.string.vehicle_task_package_no), contentInfo.getContentNo());
        } else if (TextUtils.equals(contentInfo.getContentType(), "6")) {
            message = String.format(getString(R.string.vehicle_task_delete_express_dialog_content),
                    getString(R.string.hand_over_input_box_no), contentInfo.getContentNo());
        } else {
            message = String.format(getString(R.string.vehicle_task_delete_express_dialog_content),
                    getString(R.string.vehicle_task_waybill_no), contentInfo.getContentNo());
        }

        repeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int what, Dialog dialog) {
                if (what == 1) {//确定删除
                    // Bounds are checked again at click time because the list can change between
                    // showing the dialog and the tap. On confirm it shows the loading dialog,
                    // records the delete, and asks the presenter to delete; the answer arrives in
                    // onDeleteExpressResult.
                    if (taskList.size() > destCodePosition && taskList.get(destCodePosition) != null
                            && taskList.get(destCodePosition).getContentInfoList() != null
                            && taskList.get(destCodePosition).getContentInfoList().size() > expressPosition) {
                        showLoadingDialog();

                        getPresenter().onGatherNewLoadTaskDelete(contentInfo.getContentNo(),
                                NewLoadTaskListActivity.this.taskResult.getRequireId(),
                                taskList.get(destCodePosition).getVehicleCode());

                        getPresenter().onDeleteScanExpress(taskResult.getRequireId(),
                                taskList, destCodePosition, expressPosition);
                    }
                }
            }
        }, UiUtils.getString(R.string.vehicle_task_delete_express_dialog_title), message);
    }

    /**
     * The loading dialog is hidden first on every result. The positions are checked against the
     * current taskList, and the item's number is read before any removal.
     */
    @Override
    public void onDeleteExpressResult(boolean isSuccess, int destCodePosition, int expressPosition, BaseException e) {
        //接口返回后关闭等待框
        hideLoadingDialog();

        if (taskList == null || taskList.size() - 1 < destCodePosition ||
                taskList.get(destCodePosition).getContentInfoList() == null ||
                taskList.get(destCodePosition).getContentInfoList().size() - 1 < expressPosition) {
            ToastUtil.showToast(R.string.vehicle_task_delete_express_ticket_error);
            return;
        }

        String contentNo = taskList.get(destCodePosition).getContentInfoList().get(expressPosition).getContentNo();

        // On success it records the delete as status "1", lowers scannedCount, removes the item
        // and refreshes at the same destination. When the count reaches zero, refreshUi disables
        // the slide.
        if (isSuccess) {
            getPresenter().onGatherNewLoadTaskDeleteResult(contentNo, taskResult.getRequireId(),
                    taskList.get(destCodePosition).getVehicleCode(), "1", "", "");
            HandoverGatherUtils.getInstance().gatherLoadDelete(gatherTaskType, "", taskResult.getRequireId(),
                    taskList.get(destCodePosition).getVehicleCode(), contentNo, "", taskResult.getRequireId(), "",
                    "", "0", "1");
            scannedCount--;

            // The int argument selects the List.remove(int) overload, so the item is removed by
            // index, not by value.
            taskList.get(destCodePosition).getContentInfoList().remove(expressPosition);
            refreshUi(taskList, destCodePosition, expressPosition);

            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        } else {
            // On failure it beeps and records the delete. With an error it records status "2" and
            // the code, then either opens the task-over dialog for "30909001" or shows the
            // message. Without an error it records status "3" and shows a generic toast.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (e != null) {
                getPresenter().onGatherNewLoadTaskDeleteResult(contentNo, taskResult.getRequireId(),
                        taskList.get(destCodePosition).getVehicleCode(), "0", "2", e.getErrCode());

                HandoverGatherUtils.getInstance().gatherLoadDelete(gatherTaskType, "", taskResult.getRequireId(),
                        taskList.get(destCodePosition).getVehicleCode(), contentNo, e.getErrMsg(), taskResult.getRequireId(),
                        "", e.getErrCode(), "0", "0");

                if (TextUtils.equals(e.getErrCode(), "30909001")) {
                    showTaskOverDialog();
                } else {
                    ToastUtil.showToast(e.getErrMsg());
                }
            } else {
                getPresenter().onGatherNewLoadTaskDeleteResult(contentNo, taskResult.getRequireId(),
                        taskList.get(destCodePosition).getVehicleCode(), "0", "3", "");
                HandoverGatherUtils.getInstance().gatherLoadDelete(gatherTaskType, "", taskResult.getRequireId(),
                        taskList.get(destCodePosition).getVehicleCode(), contentNo, "", taskResult.getRequireId(), "",
                        "", "0", "0");
                ToastUtil.showToast(R.string.vehicle_task_delete_express_ticket_error);
            }
        }
    }

    /**
     * Any button finishes the screen. The dialog is stored in commonDialog, so scans are refused
     * while it is showing.
     */
    private void showTaskOverDialog() {
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int what, Dialog dialog) {
                finish();
            }
        }, getString(R.string.new_load_task_is_finish_error), true);
    }

    /**
     * Holds the latest general dialog, which may be the match-container, task-over, back or commit
     * dialog. onHandleData refuses scans while it shows, onBackDialog won't open a second one over
     * it, and onUnlocked dismisses it before asking to commit.
     */
    private TwoButtonDialog commonDialog;

    /**
     * Created on the first intercept and reused afterwards; see showInterceptDialog.
     */
    private TwoButtonDialog mInterceptDirectionDialog;

    /**
     * 提交装载
     */
    @Override
    public void onConfirmLoad(boolean isSuccess, List<String> codeList, BaseException e) {
        // Every result hides the loading dialog and resets the slide. Success reports counts and
        // the summary gather, flags the cache for sealing, opens the seal screen and finishes. The
        // code list and task list go along only when the code list is non-empty, and the casts
        // need both to be ArrayList instances. Failure beeps and shows any error message.
        Log.i("HandoverTag", "NewLoadTaskListActivity onConfirmLoad " + isSuccess);
        hideLoadingDialog();
        unlockView.resetView();
        if (isSuccess) {
            InterchangeGatherUtils.collect("handover_zcx", 0, scannedCount,
                    this.getClass().getSimpleName(), this.getClass().getName());
            gatherNewload();
            //编辑第一页临时数据标识
            NewCarTaskCache.setSealWithRequiredId(true);

            Intent intent = new Intent(mContext, NewSealScanLogoActivity.class);
            if (codeList != null && !codeList.isEmpty()) {
                intent.putStringArrayListExtra("keyLogoCodeList", (ArrayList<String>) codeList);
                intent.putExtra("NEW_VEHICLE_TASK_STATUS", (ArrayList<DestCodeVehicleCodeEntity>) taskList);
            }
            startActivity(intent);
            finish();
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (e != null) {
                ToastUtil.showToast(e.getErrMsg());
            }
        }
    }

    /**
     * 获取任务扫描
     */
    private void onAddExpressToList(ContentInfo contentInfo, int destCodePosition) {
        // Records the input as a success, adds the item, then refreshes the destination and plays
        // the success beep.
        getPresenter().onGatherNewLoadTaskInputResult(contentInfo.getContentNo(), enterType,
                taskResult.getRequireId(), taskList.get(currentDestPosition).getVehicleCode(),
                "1", "", "", "", "");
        Log.i("HandoverTag", "NewLoadTaskListActivity onAddExpressToList express:" + contentInfo.getContentNo());
        addExpressToTaskList(contentInfo, destCodePosition);

        updateUi(destCodePosition);
    }

    /**
     * Container-selection variant: no input gather and no per-item refresh, because
     * addWaybillsFromVC refreshes once after the loop.
     */
    private void onAddVcExpressToList(ContentInfo contentInfo, int destCodePosition) {
        Log.i("HandoverTag", "NewLoadTaskListActivity onAddVcExpressToList express:" + contentInfo.getContentNo());
        addExpressToTaskListForVc(contentInfo, destCodePosition);
    }

    /**
     * Returns the number of items in the destination, or 0 when its list is null or empty.
     */
    private int getCurrentListSize(int destCodePosition) {
        int currentLength = 0;
        if (taskList.size() > destCodePosition - 1) {
            List<ContentInfo> infoList = taskList.get(destCodePosition).getContentInfoList();
            if (infoList != null && !infoList.isEmpty()) {
                currentLength = infoList.size();
            }
        }
        return currentLength;
    }

    /**
     * scannedCount goes up only when the destination list grew by exactly one. Example: 3 items
     * before and 4 after adds one; 3 and 3, when the util did not add, leaves it unchanged. The
     * reordered list from getUpdateLoadCurrent with item position 0 then replaces taskList.
     */
    private void addExpressToTaskList(ContentInfo expressNo, int destCodePosition) {
        int currentLength = getCurrentListSize(destCodePosition);
        taskList = NewCarTaskUtils.getTaskListToUpdateInfo(taskList, destCodePosition, expressNo);
        if (getCurrentListSize(destCodePosition) == currentLength + 1) {
            scannedCount += 1;
        }
        taskList = NewCarTaskUtils.getUpdateLoadCurrent(taskList, destCodePosition, 0);
    }

    /**
     * Same counting rule as addExpressToTaskList, but the add goes through the container-selection
     * update in NewCarTaskUtils.
     */
    private void addExpressToTaskListForVc(ContentInfo expressNo, int destCodePosition) {
        int currentLength = getCurrentListSize(destCodePosition);
        taskList = NewCarTaskUtils.getTaskListToUpdateInfoForVc(taskList, destCodePosition, expressNo);
        if (getCurrentListSize(destCodePosition) == currentLength + 1) {
            scannedCount += 1;
        }
        taskList = NewCarTaskUtils.getUpdateLoadCurrent(taskList, destCodePosition, 0);
    }

    /**
     * Selects the destination with its first item and plays the success beep.
     */
    private void updateUi(int destPosition) {
        refreshUi(taskList, destPosition, 0);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
    }

    /**
     * The back action always asks for confirmation first.
     */
    @Override
    protected void setBackListener() {
        onBackDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the task saved in VirtualContentCache whenever the screen is destroyed.
        VirtualContentCache.saveNewCarTask(null);
    }

    /**
     * Does nothing while commonDialog is showing. Button 1 drops the cached data for this require
     * id, opens the handover scan screen and finishes; any other button keeps the screen.
     */
    private void onBackDialog() {
        if (commonDialog != null && commonDialog.isShowing()) return;
        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int which, Dialog dialog) {
                if (which == 1) {
                    //清空暂存列表
                    NewCarTaskCache.removeBigLoacData(taskResult.getRequireId());
                    startActivity(HandoverScanActivity.class);
                    finish();
                }
            }
        }, getString(R.string.new_load_repeat_confirm));
    }

    @Override
    public void onUnlocked() {
        // Runs when the slide completes. Any open general dialog is dismissed first, and the
        // prompt warns when isHaveNoScanByList reports unscanned items. Any button resets the
        // slide. Button 1 shows the loading dialog and submits, with the answer going to
        // onConfirmLoad.
        Log.i("HandoverTag", "NewLoadTaskListActivity onUnlocked");
        //隐藏装载信息弹框
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }

        String dialogTitle = getString(R.string.new_load_task_commit_hint);
        boolean isHaveNoScan = NewCarTaskUtils.isHaveNoScanByList(taskList);
        if (isHaveNoScan) {
            dialogTitle = getString(R.string.new_load_task_unfinished);
        }

        commonDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int what, Dialog dialog) {
                unlockView.resetView();
                if (what == 1) {
                    showLoadingDialog();
                    getPresenter().onConfirmLoad(taskResult, taskList);
                }
            }

        }, dialogTitle);
    }

    /**
     * The only writer of isRequest; while true, onHandleData ignores input.
     */
    @Override
    public void onSetRequest(boolean isRequest) {
        this.isRequest = isRequest;
    }

    /**
     * Records the intercepted input as a failure with status "3" and the bean's error code,
     * passing "1" where the other failure records pass "0".
     */
    @Override
    public void onEnsureInterupt(RlsWaybillBean rlsWaybillBean, ScanExpressPosition scanPosition) {
        getPresenter().onGatherNewLoadTaskInputResult(getExpressNoForSubMain(rlsWaybillBean), enterType,
                taskResult.getRequireId(), taskList.get(scanPosition.getTaskDestPosition()).getVehicleCode(),
                "0", "3",
                rlsWaybillBean.getErrorCode(), "1", "0");
    }

    /**
     * Records an intercept of the given type against the destination of scanPosition. The
     * intercept dialog's button 0 passes "6".
     */
    @Override
    public void onEnsureInterceptForGather(String interceptType, RlsWaybillBean rlsWaybillBean, ScanExpressPosition scanPosition) {
        HandoverGatherUtils.getInstance().gatherLoadIntercept(gatherTaskType, taskResult.getRequireId(), taskResult.getRequireId(),
                taskList.get(scanPosition.getTaskDestPosition()).getVehicleCode(),
                getExpressNoForSubMain(rlsWaybillBean),
                interceptType, taskResult.getRequireId(), "");
    }

    /**
     * Returns the physical bag number when it is non-empty, otherwise the waybill. Example:
     * waybill W with bag P gives P; with an empty bag it gives W.
     */
    private String getExpressNoForSubMain(RlsWaybillBean rlsWaybillBean) {
        String contentNo;
        contentNo = rlsWaybillBean.getNumberBean().getWaybill();
        if (!TextUtils.isEmpty(rlsWaybillBean.getNumberBean().getPhycalBagNo())) {
            contentNo = rlsWaybillBean.getNumberBean().getPhycalBagNo();
        }
        return contentNo;
    }

    /**
     * Decides the route for a scanned package. Error "30309012" clears the flag, shows the error
     * and beeps. Bag info that checkBagCouldLoad rejects for "VL" clears the flag and beeps. A
     * sub-main build with a main waybill goes to waybill lookup. City code "852" goes to the
     * package intercept query. Everything else, including other errors with null bag info, loads
     * directly.
     */
    @Override
    public void getBuildBagInfoResult(String packageScan, BuildBagInfo buildBagInfo, BaseException e, ContentInfo contentInfo,
                                      ScanExpressPosition scanExpressPosition) {

        if (e != null && TextUtils.equals("30309012", e.getErrCode())) {
            onSetRequest(false);
            showErrorMsg(e.getErrCode(), e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        if (buildBagInfo != null &&
                !BuildBagInfoUtils.getInstance().checkBagCouldLoad(buildBagInfo, "VL")) {
            onSetRequest(false);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        if (buildBagInfo != null && BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)) {
            String mainWaybillRefactor = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
            if (!TextUtils.isEmpty(mainWaybillRefactor)) {
                // Builds a bean with the main waybill and the scanned package as its physical bag.
                // When the package-number intercept switch is on, the waybill is set to the
                // package number itself.
                WaybillEntity numberBean = new WaybillEntity();
                numberBean.setWaybill(mainWaybillRefactor);
                numberBean.setPhycalBagNo(packageScan);
                numberBean.setMainWaybillNo(mainWaybillRefactor);
                if (CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()) {
                    numberBean.setWaybill(packageScan);
                }
                QueryRlsInterceptParamAttributeUtils.setContainerDestCode(taskList.get(currentDestPosition).getDestZoneCode());
                getPresenter().onQueryWaybillUrl(numberBean, scanExpressPosition,
                        mTHashMap.get(taskList.get(currentDestPosition).getDestZoneCode()),
                        mLoadInfoHashMap.get(taskList.get(currentDestPosition).getDestZoneCode()), flowCheck);
                return;
            }
        }
        if ("852".equals(UserInfo.getCityCode())) {
            QueryRlsInterceptParamAttributeUtils.setContainerDestCode(taskList.get(currentDestPosition).getDestZoneCode());
            getPresenter().queryPkgIntercept(contentInfo, scanExpressPosition);
            return;
        }
        getPresenter().onScanLoadExpress(taskResult, currentDestPosition, contentInfo, "", "1");
    }

    /**
     * Clears the request flag, then loads the content returned by the package intercept query.
     */
    @Override
    public void queryPkgInterceptResult(ContentInfo contentInfo) {
        onSetRequest(false);
        getPresenter().onScanLoadExpress(taskResult, currentDestPosition, contentInfo, "", "1");
    }

    /**
     * Empty input only hides the loading dialog. Each content is skipped when its destination code
     * maps to no row (-1) or it is already present in taskList as updated by earlier iterations.
     * Otherwise it is added with the type parsed by AdvanceLoadUtils. One refresh is posted at the
     * end, keeping the current selection, then the success beep plays and loading hides.
     */
    private void addWaybillsFromVC(List<VcContentInfo> contentInfos) {
        if (contentInfos == null || contentInfos.isEmpty()) {
            hideLoadingDialog();
            return;
        }
        for (VcContentInfo vcContentInfo : contentInfos) {
            int destPosition = AdvanceLoadUtils.getInstance().getDestIndexForNewLoad(taskList, vcContentInfo.getDestDeptCode());
            if (destPosition == -1) {
                continue;
            }

            String contentNo = vcContentInfo.getContentNo();
            ScanExpressPosition scanPosition = NewCarTaskUtils.getScanExpressPosition(taskList, contentNo);
            if (scanPosition.isRepeat()) {
                continue;
            }

            ContentInfo contentInfo = new ContentInfo();
            contentInfo.setContentNo(contentNo);
            String contentType = AdvanceLoadUtils.getInstance().parseContentTypeFromVC(vcContentInfo.getContentType());
            contentInfo.setContentType(contentType);
            onAddVcExpressToList(contentInfo, destPosition);
        }
        UiUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                refreshUi(taskList, currentDestPosition, 0);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                hideLoadingDialog();
            }
        });
    }

    /**
     * 初始化装车任务号理
     */
    private void initTaskCodeList() {
        // Cleared first so repeated calls don't pile up. Non-blank vehicle codes are kept in list
        // order, duplicates included.
        mTaskCodeList.clear();
        for (int i = 0; i < taskList.size(); i++) {
            String taskCode = taskList.get(i).getVehicleCode();
            if (StringUtil.isNotBlank(taskCode)) {
                mTaskCodeList.add(taskCode);
            }
        }
    }

    /**
     * 是否是大件常规装车
     */
    private boolean isVehicleLoadNew() {
        // True only when the cached entrance equals the regular large-item load string, which sets
        // gatherTaskType to "5".
        if (TextUtils.equals(NewCarTaskCache.getNewEntrance(), getString(R.string.vehicle_load_new))) {
            return true;
        }
        return false;
    }

    /*
        获取包裹件数或包件件数
     */
    private int getContentNumByType(String contentType) {

        // Counts items of exactly this type across all destinations. Example: lists with types
        // [4,4,1] and [4] give 3 for "4" and 1 for "1".
        int num = 0;
        for (DestCodeVehicleCodeEntity codeEntity : taskList) {
            if (codeEntity != null && codeEntity.getContentInfoList() != null) {
                for (ContentInfo contentInfo : codeEntity.getContentInfoList()) {
                    if (contentInfo != null && contentType.equals(contentInfo.getContentType())) {
                        num++;
                    }
                }
            }
        }
        return num;
    }

    /*
        根据扫描状态获取对应的扫描编号
     */
    private List<String> getContentNoByStatus(String status) {
        // Collects item numbers whose status matches exactly. Successful loads are set to "1"; the
        // summary asks for "2" as additional and "0" as missing.
        List<String> taskCodeList = new ArrayList<>();
        for (DestCodeVehicleCodeEntity codeEntity : taskList) {
            if (codeEntity != null && codeEntity.getContentInfoList() != null) {
                for (ContentInfo contentInfo : codeEntity.getContentInfoList()) {
                    if (contentInfo != null && status.equals(contentInfo.getContentStatus())) {
                        taskCodeList.add(contentInfo.getContentNo());
                    }
                }
            }
        }
        return taskCodeList;
    }

    /*
        获取所有流向
     */
    private List<String> getAllTaskDest() {
        // Non-blank zone codes in row order, duplicates kept, joined into destination of the
        // summary.
        List<String> deptCodeList = new ArrayList<>();
        for (DestCodeVehicleCodeEntity codeEntity : taskList) {
            if (codeEntity != null && StringUtil.isNotBlank(codeEntity.getDestZoneCode())) {
                deptCodeList.add(codeEntity.getDestZoneCode());
            }
        }
        return deptCodeList;
    }

    /*
        获取所有车牌号
     */
    private List<String> getAllTaskVehcileNo() {
        // Non-blank vehicle codes in row order, duplicates kept, joined into car_label of the
        // summary.
        List<String> vehcileNoList = new ArrayList<>();
        for (DestCodeVehicleCodeEntity codeEntity : taskList) {
            if (codeEntity != null && StringUtil.isNotBlank(codeEntity.getVehicleCode())) {
                vehcileNoList.add(codeEntity.getVehicleCode());
            }
        }
        return vehcileNoList;
    }

    /**
     * Collects each entry's raw cargo code string without splitting or removing duplicates, unlike
     * the maps built in isFuseLoadInfoSuccess.
     */
    private List<String> getAllTranshipCode() {
        List<String> transhipCodeList = new ArrayList<>();
        for (DestCodeVehicleCodeEntity codeEntity : taskList) {
            if (codeEntity != null && codeEntity.getLimitAndCargoList() != null) {
                for (OMCSVehicleLoadTaskDto.LimitAndCargoRes limitAndCargoRes : codeEntity.getLimitAndCargoList()) {
                    if (limitAndCargoRes != null && StringUtil.isNotBlank(limitAndCargoRes.getCargoCode())) {
                        transhipCodeList.add(limitAndCargoRes.getCargoCode());
                    }
                }
            }
        }
        return transhipCodeList;
    }

    /**
     * Builds and sends the load summary after a successful commit. It takes the task codes,
     * plates, destinations and cargo codes joined by commas, counts items of type "4", "1" and
     * "11" for package, bag and cage, and lists additional and missing numbers. The start time
     * comes from onRequestData and the end time is the current time.
     */
    private void gatherNewload() {
        HandoverGatherInfo gatherInfo = new HandoverGatherInfo();
        gatherInfo.setTask_type(gatherTaskType);
        gatherInfo.setTask_code(StringUtil.splitJoint(mTaskCodeList, ","));
        gatherInfo.setDeliver_code(taskResult.getRequireId());
        gatherInfo.setDemand_id(taskResult.getRequireId());
        gatherInfo.setTask_id("");
        gatherInfo.setCar_label(StringUtil.splitJoint(getAllTaskVehcileNo(), ","));
        gatherInfo.setRe_car_label("");
        gatherInfo.setRoute_code(taskResult.getLineCode());
        gatherInfo.setDestination(StringUtil.splitJoint(getAllTaskDest(), ","));
        gatherInfo.setAllocate_tranship(StringUtil.splitJoint(getAllTranshipCode(), ","));
        gatherInfo.setCar_no("");
        gatherInfo.setPackage_num(String.valueOf(getContentNumByType("4")));
        gatherInfo.setBag_num(String.valueOf(getContentNumByType("1")));
        gatherInfo.setCage_num(String.valueOf(getContentNumByType("11")));
        gatherInfo.setLock_code("");
        gatherInfo.setResult("");
        gatherInfo.setReason("");
        gatherInfo.setError_code("");
        gatherInfo.setAdditional_package(StringUtil.splitJoint(getContentNoByStatus("2"), ","));
        gatherInfo.setMiss_package(StringUtil.splitJoint(getContentNoByStatus("0"), ","));
        gatherInfo.setEnd_time(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
        gatherInfo.setStart_time(startTime);
        HandoverGatherUtils.getInstance().onHandoverLoadVehicle(gatherInfo);
    }

    private void showLoadInfo(String type) {

    }
}
