/*
 * Lets the user view and configure the 20 slots of each of three cabinets, and tick slots for
 * label printing. On each onStart the presenter fetches the configured slots, and
 * queryGridConfigsResult either offers a retry or builds three fixed 20-item lists and shows
 * cabinet 1. Outside print mode, tapping a slot opens its detail screen. In print mode, ticks must
 * run on from slot 1, and the submit button sends the ticked cell numbers to the presenter;
 * printGridConfigResult then opens the print screen. mBoxIsTrue picks which cabinet list the
 * adapter shows and which list taps change.
 */
package com.sf.leafnet.view.act;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.GridAdapter;
import com.sf.leafnet.bean.EndeptSignalTagConfigReq;
import com.sf.leafnet.bean.GridInfoRespBean;
import com.sf.leafnet.presenter.impl.GridSettingsActivityPresenter;
import com.sf.leafnet.presenter.intfc.GridSettingsActivityConstract;
import com.sf.leafnet.print.GridPrintBean;
import com.sf.leafnet.print.view.PrintActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description:智能货柜 格口配置
 */
public class GridSettingsActivity extends BaseActivity<GridSettingsActivityConstract.View, GridSettingsActivityConstract.Presenter>
        implements GridSettingsActivityConstract.View, View.OnClickListener, AdapterView.OnItemClickListener {
    //tag
    private static final String TAG = "GridSettingsActivity";
    //GridAdapter 适配器
    private GridAdapter mAdapter;
    //三个货柜各自的格口列表
    List<GridInfoRespBean> cabinet1List = new ArrayList<GridInfoRespBean>();
    List<GridInfoRespBean> cabinet2List = new ArrayList<GridInfoRespBean>();
    List<GridInfoRespBean> cabinet3List = new ArrayList<GridInfoRespBean>();
    //拉取失败重试 dialog
    private TwoButtonDialog retryDlg;
    //存储当前选择的第几个柜子
    private String mBoxIsTrue = "1";
    private boolean mPrintClick = true;
    //打印Bean集合
    private ArrayList<GridPrintBean> gridPrintList = new ArrayList<GridPrintBean>();
    //上传接口的请求参数集合
    private List<EndeptSignalTagConfigReq> gridList = new ArrayList<>();
    //获取Print下的每一项 存到list 当打印键被点击交出去
    private GridPrintBean gridPrint;
    //单个格口的上传参数
    private EndeptSignalTagConfigReq mEndeptSignalTagConfigReq;
    //格口配置主布局
    private GridView mGridListView;
    //是否处于打印选择状态 默认是false
    private boolean isPrint;
    //格口配置的三个货柜标题
    private TextView mTvCabinet1, mTvCabinet2, mTvCabinet3;
    //在线打印 提交button 先隐藏
    private Button mGridPrintCompleteBtn;

    /**
     * Left empty because the slot data is requested in onStart, so it reloads each time the screen
     * is started again.
     */
    @Override
    protected void onRequestData() {
    }

    @Override
    public GridSettingsActivityConstract.Presenter createPresenter() {
        return new GridSettingsActivityPresenter();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_grid_setting;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.grid_setting_title);
        //创建控件 去xml利用id绑定
        mTvCabinet1 = (TextView) findViewById(R.id.tv_cabinet1);
        mTvCabinet2 = (TextView) findViewById(R.id.tv_cabinet2);
        mTvCabinet3 = (TextView) findViewById(R.id.tv_cabinet3);
        //三个货柜标题设置监听 点击一个哪里一个选中 其他两个不选中
        mTvCabinet1.setOnClickListener(this);
        mTvCabinet2.setOnClickListener(this);
        mTvCabinet3.setOnClickListener(this);
        //默认隐藏的提交button
        mGridPrintCompleteBtn = findViewById(R.id.grid_print_complete_btn);
        //格口配置的网格
        mGridListView = (GridView) findViewById(R.id.grid_list_view);
        mAdapter = new GridAdapter(this);
        mGridListView.setAdapter((mAdapter));
        //格口的点击监听
        mGridListView.setOnItemClickListener(this);
        // The toggle's listener shows and hides mGridPrintCompleteBtn, which is bound above,
        // before any tap can reach it.
        setRightTextChange();
        // Rebuilds both outgoing lists from scratch on each press. Each ticked item of the
        // adapter's current list, in slot order, adds one print bean (cell number as grid, empty
        // remark) and one upload request with the same cell number. gridPrintList is kept so
        // printGridConfigResult can hand it to the print screen once the upload succeeds.
        mGridPrintCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<GridInfoRespBean> printListData = mAdapter.getAllItems();
                gridPrintList.clear();
                gridList.clear();
                if (printListData != null) {
                    for (int i = 0; i < printListData.size(); i++) {
                        if (printListData.get(i).isPrintSelected()) {
                            gridPrint = new GridPrintBean();
                            mEndeptSignalTagConfigReq = new EndeptSignalTagConfigReq();
                            //填充gridPrint
                            gridPrint.setGrid((printListData.get(i).getCellNo()));
                            gridPrint.setRemark("");
                            //填充打印bean list
                            gridPrintList.add(gridPrint);
                            //填充上传接口bean list
                            mEndeptSignalTagConfigReq.setCellNo(printListData.get(i).getCellNo());
                            gridList.add(mEndeptSignalTagConfigReq);
                        }
                    }
                }
                showLoadingDialog();
                //上传打印的格口
                getPresenter().printGridConfig(gridList);
            }
        });
    }

    /**
     * The title-bar text switches print mode on and off. Leaving print mode also clears the shown
     * cabinet's ticks through chanListSelected and hides the submit button, so the next print
     * session starts with nothing ticked there.
     */
    private void setRightTextChange() {
        setRightText(getResources().getString(R.string.grid_right_print), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //切换打印选择状态
                if (!isPrint) {
                    setRightText(getResources().getString(R.string.text_cancel));
                    isPrint = true;
                    mGridPrintCompleteBtn.setVisibility(View.VISIBLE);
                } else {
                    setRightText(getResources().getString(R.string.grid_right_print));
                    isPrint = false;
                    chanListSelected();
                    mGridPrintCompleteBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Clears every print tick in the cabinet list chosen by mBoxIsTrue and pushes that list to the
     * adapter, while other cabinets keep their ticks. Tab changes also use it to show the new
     * cabinet. A value other than "1", "2" or "3" leaves the adapter untouched.
     */
    private void chanListSelected() {
        //清空当前货柜的打印勾选
        if (TextUtils.equals(mBoxIsTrue, "1")) {
            for (int i = 0; i < cabinet1List.size(); i++) {
                cabinet1List.get(i).setPrintSelected(false);
            }
            mAdapter.replaceList(cabinet1List);
        } else if (TextUtils.equals(mBoxIsTrue, "2")) {
            //设置第二个没有勾选
            for (int i = 0; i < cabinet2List.size(); i++) {
                cabinet2List.get(i).setPrintSelected(false);
            }
            mAdapter.replaceList(cabinet2List);
        } else if (TextUtils.equals(mBoxIsTrue, "3")) {
            for (int i = 0; i < cabinet3List.size(); i++) {
                cabinet3List.get(i).setPrintSelected(false);
            }
            mAdapter.replaceList(cabinet3List);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every start, including a return from GridDetailCreateActivity, so changes
        // made there show up; initData then resets the view to cabinet 1.
        showLoadingDialog();
        //请求结果 回监听
        getPresenter().queryGridConfigs();
    }

    @Override
    public void onClick(View v) {
        // Each tab sets mBoxIsTrue, marks only itself as selected, then shows that cabinet with
        // its ticks cleared.
        switch (v.getId()) {
            case R.id.tv_cabinet1:
                mBoxIsTrue = "1";
                mTvCabinet1.setSelected(true);
                mTvCabinet2.setSelected(false);
                mTvCabinet3.setSelected(false);
                //点击的时候要重设状态
                chanListSelected();
                break;
            case R.id.tv_cabinet2:
                mBoxIsTrue = "2";
                mTvCabinet1.setSelected(false);
                mTvCabinet2.setSelected(true);
                mTvCabinet3.setSelected(false);
                //点击的时候要重设状态
                chanListSelected();
                break;
            case R.id.tv_cabinet3:
                mBoxIsTrue = "3";
                mTvCabinet1.setSelected(false);
                mTvCabinet2.setSelected(false);
                mTvCabinet3.setSelected(true);
                //点击的时候要重设状态
                chanListSelected();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside print mode a slot opens its detail screen only when isClickable allows it, and
        // the tapped bean is passed as the "gridInfo" extra.
        if (!isPrint) {
            if (isClickable(position)) {
                Intent intent = new Intent(this, GridDetailCreateActivity.class);
                intent.putExtra("gridInfo", (GridInfoRespBean) mAdapter.getItem(position));
                startActivity(intent);
            } else {
                ToastUtil.showToast(getString(R.string.grid_print_disallow));
            }
        } else {
            //在线打印 是否可点击
            if (isClickablePrint(position)) {
                //打印
                if (mBoxIsTrue.equals("1")) {
                    // Reached only when isClickablePrint returns true, which it never does for
                    // position 0. By then it has cleared the ticks after the tapped slot, and this
                    // step flips the tapped slot's own tick in the current cabinet's list. A tap
                    // can therefore untick as well as tick.
                    if (cabinet1List.get(position).isPrintSelected()) {
                        cabinet1List.get(position).setPrintSelected(false);
                    } else {
                        cabinet1List.get(position).setPrintSelected(true);
                    }
                    mAdapter.replaceList(cabinet1List);
                }
                if (mBoxIsTrue.equals("2")) {
                    if (cabinet2List.get(position).isPrintSelected()) {
                        cabinet2List.get(position).setPrintSelected(false);
                    } else {
                        cabinet2List.get(position).setPrintSelected(true);
                    }
                    mAdapter.replaceList(cabinet2List);
                }
                if (mBoxIsTrue.equals("3")) {
                    if (cabinet3List.get(position).isPrintSelected()) {
                        cabinet3List.get(position).setPrintSelected(false);
                    } else {
                        cabinet3List.get(position).setPrintSelected(true);
                    }
                    mAdapter.replaceList(cabinet3List);
                }
            } else {
                // Position 0 is toggled inside isClickablePrint, which returns false for it, so
                // the first slot never gets the refusal toast.
                if (position!=0){
                    ToastUtil.showToast(getString(R.string.grid_print_disallow));
                }
            }
        }
    }

    /**
     * 判断Item是否可点击
     */
    private boolean isClickable(int position) {
        List<GridInfoRespBean> listData = mAdapter.getAllItems();
        //列表为空、第一个，或前一个格口已配置时可点击
        if (listData == null || listData.isEmpty() || position == 0 || position < 20 && position > 0 && listData.get(position - 1).isSelected()) {
            return true;
        }
        return false;
    }

    @Override
    public void queryGridConfigsResult(List<GridInfoRespBean> beans, BaseException exception) {
        hideLoadingDialog();
        // On failure this shows the error code and message, then a dialog where id 1 retries the
        // query and any other id closes the screen. Returning here leaves the current lists
        // unchanged.
        if (exception != null) {
            ToastUtil.showToast(exception.getErrCode() + ": " + exception.getErrMsg());
            retryDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int id, Dialog dialog) {
                    if (id == 1) {
                        showLoadingDialog();
                        getPresenter().queryGridConfigs();
                    } else {
                        finish();
                    }
                }
            }, null, getString(R.string.grid_config_pull_fail_content), false, getString(R.string.grid_config_pull_fail_right),
                    getString(R.string.grid_config_pull_fail_left));
            return;
        }
        // initData accepts a null list, and every slot then shows as unconfigured.
        initData(beans);
    }

    @Override
    public void printGridConfigResult(boolean result, BaseException exception) {
        hideLoadingDialog();
        if (exception != null) {
            ToastUtil.showToast(exception.getErrCode() + ": " + exception.getErrMsg());
            return;
        }
        // The print screen opens only after the upload reports success, and it gets the beans
        // collected when submit was pressed.
        if (result) {
            PrintActivity.start(mContext, gridPrintList);
        } else {
            ToastUtil.showToast("print fail...");
        }
    }

    /**
     * 在线打印 判断Item是否可勾选
     */
    private boolean isClickablePrint(int position) {
        // This check also changes ticks and the submit button's enabled state. Taps on slot 1 are
        // fully handled here and always return false.
        List<GridInfoRespBean> gridPrint = mAdapter.getAllItems();
        //列表为空或点击第一个时 切换第一个的勾选
        if (gridPrint == null || gridPrint.isEmpty() || position == 0) {
            if (gridPrint != null && !gridPrint.isEmpty()) {
                if (gridPrint.get(0).isPrintSelected()) {
                    mGridPrintCompleteBtn.setEnabled(false);
                    gridPrint.get(0).setPrintSelected(false);
                } else {
                    mGridPrintCompleteBtn.setEnabled(true);
                    gridPrint.get(0).setPrintSelected(true);
                }
            }
            //清除之后格口的勾选
            if (gridPrint != null) {
                for (int i = position + 1; i < gridPrint.size(); i++) {
                    if (gridPrint.get(i).isPrintSelected()) {
                        gridPrint.get(i).setPrintSelected(false);
                        mPrintClick = false;
                    }
                }
            }
            mAdapter.replaceList(gridPrint);
            return false;
        } else {
            // For any other slot, the ticks after it are cleared first, so the selection stays a
            // run that ends at the tapped slot.
            for (int i = position + 1; i < gridPrint.size(); i++) {
                mGridPrintCompleteBtn.setEnabled(true);
                if (gridPrint.get(i).isPrintSelected()) {
                    gridPrint.get(i).setPrintSelected(false);
                    mPrintClick = false;
                    mAdapter.replaceList(gridPrint);
                }
            }
            //前一个格口已配置则可勾选
            if (gridPrint.get(position - 1).isSelected()) {
                return true;
            }
            //前一个格口未配置但已勾选则可勾选
            if (!gridPrint.get(position - 1).isSelected() && gridPrint.get(position - 1).isPrintSelected()) {
                return true;
            }
            return false;
        }
    }

    /**
     * 初始化Cabinet数据
     */
    private void initData(List<GridInfoRespBean> list) {
        //按照柜子分组
        cabinet1List = initGridsOfSelectedCabinet(getString(R.string.grid_setting_cabinet_1), list);
        // Cabinets are matched by their label strings from resources, so grid items carrying any
        // other cabinet number are ignored.
        cabinet2List = initGridsOfSelectedCabinet(getString(R.string.grid_setting_cabinet_2), list);
        cabinet3List = initGridsOfSelectedCabinet(getString(R.string.grid_setting_cabinet_3), list);
        // After every load the view goes back to cabinet 1, even if another tab was open.
        mBoxIsTrue = "1";
        mTvCabinet1.setSelected(true);
        mTvCabinet2.setSelected(false);
        mTvCabinet3.setSelected(false);
        //默认显示第一个货柜
        mAdapter.replaceList(cabinet1List);
    }

    /**
     * Builds exactly 20 new beans for one cabinet, matching slot i+1 by the grid number string "1"
     * to "20". A match copies cell number and remark and marks the slot configured. The first
     * match wins, so duplicates are ignored. Unmatched slots get a cell number formatted from the
     * cabinet and slot number and stay unconfigured. The local list shadows the gridList field,
     * which is left untouched.
     */
    private List<GridInfoRespBean> initGridsOfSelectedCabinet(String cabinetNo, List<GridInfoRespBean> beans) {
        List<GridInfoRespBean> gridList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            GridInfoRespBean bean = new GridInfoRespBean();
            boolean hasSetGridStatus = false;
            if (beans != null) {
                for (GridInfoRespBean item : beans) {
                    if (TextUtils.equals(item.getCabinetNo(), cabinetNo) && TextUtils.equals(item.getGridNo(), String.valueOf(i + 1))) {
                        bean.setCellNo(item.getCellNo());
                        bean.setRemark(item.getRemark());
                        bean.setSelected(true);
                        hasSetGridStatus = true;
                        break;
                    }
                }
            }
            if (!hasSetGridStatus) {
                //未配置的 grid
                bean.setCellNo(UiUtils.getString(R.string.grid_cabinet_no, cabinetNo, String.valueOf(i + 1)));
                bean.setSelected(false);
            }
            gridList.add(bean);
        }
        return gridList;
    }
}
