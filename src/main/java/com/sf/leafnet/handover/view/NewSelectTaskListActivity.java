/*
 * Shows the load tasks for the current entrance and opens the next loading screen for the task the
 * user picks. Each onStart clears NewCarTaskCache and asks the presenter for all tasks with a null
 * requireId; that result is sorted and listed. Tapping a row sends a second query with that row's
 * requireId, and the answer, which carries the requireId, is stored in the cache and routed by
 * task status. In Hong Kong and Macao a search box narrows the list by line code.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.CountryUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.SelectTaskAdapter;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.constants.NewCarTaskCache;
import com.sf.leafnet.handover.presenter.impl.NewSelectTaskListPresenter;
import com.sf.leafnet.handover.presenter.intfc.NewSelectTaskListConstaract;
import com.sf.leafnet.handover.util.NewCarTaskUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as both the presenter's view callback and the adapter's row click listener, so every query
 * result and click comes back through this activity.
 */
public class NewSelectTaskListActivity extends BaseActivity<NewSelectTaskListConstaract.View, NewSelectTaskListConstaract.Presenter>
        implements NewSelectTaskListConstaract.View, SelectTaskAdapter.OnLoadItemClickListener {

    /**
     * Unfiltered list from the last full query; search always filters from this list, never from
     * the shown list.
     */
    private List<LoadSealTaskListResp> originTaskList;
    /**
     * 适配器中的数据源
     */
    private List<LoadSealTaskListResp> tasRespList;
    private SelectTaskAdapter adapter;
    private RecyclerView lvNewTaskList;
    private View rlInputUnit;
    private EditText edtInputUnit;
    private SingleCheckDialog deliveryDialog;
    private SingleCheckDialog orgCheckDialog;


    @Override
    protected int onGetContentView() {
        return R.layout.act_new_select_task_list;
    }

    @Override
    protected void onRequestData() {
    }

    @Override
    public NewSelectTaskListConstaract.Presenter createPresenter() {
        return new NewSelectTaskListPresenter();
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.handover_activity_choose_task);

        tasRespList = new ArrayList<>();
        originTaskList = new ArrayList<>();

        lvNewTaskList = findViewById(R.id.lvNewTaskList);

        // The adapter starts on originTaskList, but later results are passed in through
        // notifyDataAllSort, because both list fields are reassigned.
        adapter = new SelectTaskAdapter(mContext, originTaskList, 1);
        adapter.setOnItemClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lvNewTaskList.setLayoutManager(layoutManager);
        lvNewTaskList.setAdapter(adapter);

        /** 输入单号搜索任务 */
        rlInputUnit = findViewById(R.id.rlInputUnit);
        // The search box only exists for these city codes; elsewhere edtInputUnit stays null and
        // updateListForSearch is never called.
        if (CountryUtils.isHongKong(UserInfo.getCityCode()) || CountryUtils.isMacaoArea(UserInfo.getCityCode())) {
            rlInputUnit.setVisibility(View.VISIBLE);
            edtInputUnit = findViewById(R.id.edtInputUnit);
            edtInputUnit.setRawInputType(128);
            edtInputUnit.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Upper-cases every inserted chunk, so typing "ab" keeps "AB", and the
                    // contains() check in updateListForSearch always gets upper-case text.
                    return source.subSequence(start, end).toString().toUpperCase();
                }
            }});
            edtInputUnit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    /** 实现输入框查询过滤 */
                    updateListForSearch(s.toString());
                }
            });
        }
    }

    /**
     * Rebuilds tasRespList in place. After a result it is a separate copy of originTaskList, so
     * clearing it leaves the source intact. Empty input restores the full list; otherwise only
     * tasks whose non-empty line code contains the text are kept, e.g. "A1" keeps "HKA12" and
     * drops "HKB3".
     */
    private void updateListForSearch(String str) {
        tasRespList.clear();

        if (TextUtils.isEmpty(str)) {
            tasRespList.addAll(originTaskList);
        } else {
            for (LoadSealTaskListResp resp : originTaskList) {
                if (!TextUtils.isEmpty(resp.getLineCode()) && resp.getLineCode().contains(str)) {
                    tasRespList.add(resp);
                }
            }
        }

        adapter.notifyDataAllSort(tasRespList);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs again on every return from a launched screen, so a cached selection is dropped and
        // the list is reloaded each time.
        NewCarTaskCache.clearTaskList();
        showLoadingDialog();
        getPresenter()
                .queryNewTaskListAll(null, NewCarTaskCache.getNewEntrance());
    }

    @Override
    public void onNewTaskListResult(List<LoadSealTaskListResp> resultList, BaseException e, String requireId) {
        //实现结果处理逻辑
        hideLoadingDialog();
        if (e == null && resultList != null && !resultList.isEmpty()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            // A non-blank requireId marks the answer to a row click rather than the full-list
            // query.
            if (StringUtil.isNotBlank(requireId)) {
                if (resultList.size() > 1) {
                    //多组织数据只能选择一组 进行加载
                    if (orgCheckDialog != null && orgCheckDialog.isShowing()) {
                        return;
                    }
                    orgCheckDialog = new SingleCheckDialog(mContext);
                    orgCheckDialog.show();

                    orgCheckDialog.setNoticeMsg(getString(R.string.check_org_code));
                    // More than one result for one requireId means several organisations, and the
                    // user must pick exactly one.
                    orgCheckDialog.setRgGroupContent(NewCarTaskUtils.getOrgList(resultList));
                    orgCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
                        @Override
                        public void onLiftButtonClick(int position) {
                            orgCheckDialog.dismiss();
                        }

                        @Override
                        public void onRightButtonClick(int position) {
                            // A position of -1 means no option is checked, so the dialog stays
                            // open and a hint is shown.
                            if (position != -1) {
                                //将任务数据保存到 缓存中
                                selectOneTask(resultList, position);
                                orgCheckDialog.dismiss();
                            } else {
                                ToastUtil.showToast(R.string.pls_select_org_addr);
                            }

                        }
                    });
                } else {
                    selectOneTask(resultList, 0);
                }
                return;
            }
            // Orders ascending by planned send time, so a task at 1000 comes before one at 2000.
            Collections.sort(resultList, new Comparator<LoadSealTaskListResp>() {
                @Override
                public int compare(LoadSealTaskListResp o1, LoadSealTaskListResp o2) {
                    return Long.compare(o1.getPlanSendTm(), o2.getPlanSendTm());
                }
            });
            // The display list is whatever NewCarTaskUtils derives from the sorted results, while
            // the cache keeps the full sorted result list.
            originTaskList = NewCarTaskUtils.getLoadTaskListAsRequiredId(resultList);
            tasRespList = new ArrayList<>(originTaskList);
            NewCarTaskCache.setTaskResults(resultList);
            adapter.notifyDataAllSort(tasRespList);
        } else {
            // Both a failed request and an empty list end here; a server error shows its message,
            // an empty list shows a generic notice.
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            if (e != null) {
                ToastUtil.showToast(e.getErrMsg());
            } else {
                ToastUtil.showToast(R.string.new_load_task_empty);
            }

        }
    }

    /**
     * Replaces the cache with the chosen result list and index so the next screen can read them.
     * The cache is written even for entrances that launch nothing.
     */
    private void selectOneTask(List<LoadSealTaskListResp> resultList, int position) {
        NewCarTaskCache.clearTaskList();
        NewCarTaskCache.setTaskResults(resultList);
        NewCarTaskCache.setTaskPosition(position);

        //跳转加载界面
        if (TextUtils.equals(NewCarTaskCache.getNewEntrance(), getString(R.string.vehicle_load_new))
                || TextUtils.equals(NewCarTaskCache.getNewEntrance(), getString(R.string.weighting_load_task_text))) {
            // Status "0" opens the bind screen, status "1" opens the load list, and any other
            // status is reported as finished. Both screens get the same entry-type extra.
            if (TextUtils.equals(resultList.get(position).getTaskStatus(), "0")) {
                Intent intent = new Intent(NewSelectTaskListActivity.this, NewBindLogoActivity.class);
                intent.putExtra("load_vehicle_new_entry_type", "LOAD300201");
                startActivity(intent);
            } else if (TextUtils.equals(resultList.get(position).getTaskStatus(), "1")) {
                Intent intent = new Intent(NewSelectTaskListActivity.this, NewLoadTaskListActivity.class);
                intent.putExtra("load_vehicle_new_entry_type", "LOAD300201");
                startActivity(intent);
            } else {
                ToastUtil.showToast(R.string.handover_task_is_finish);
            }
        }

    }

    /**
     * 按requireId 加载任务数据
     *
     * @param requireId 指定任务的requireId
     */
    private void queryTaskByRequireId(String requireId) {
        // A blank requireId is ignored silently, with no loading dialog and no request.
        if (StringUtil.isNotBlank(requireId)) {
            showLoadingDialog();
            getPresenter()
                    .queryNewTaskListAll(requireId, NewCarTaskCache.getNewEntrance());
        }
    }

    @Override
    public void onLoadItemClick(LoadSealTaskListResp loadTaskItem, int position, int status) {
        // Ignores the item and status passed in and reads the row from tasRespList by position, so
        // a click during a search resolves against the filtered list.
        queryTaskByRequireId(this.tasRespList.get(position).getRequireId());
    }
}
