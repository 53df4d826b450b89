/*
 * Shows one handover task, lets the user work through three gated steps for a pending task, and
 * submits the result. The activity reads the task id, name and state from its intent and asks the
 * presenter for details in onRequestData. On success it renders by state: 0 shows only header
 * info, 20 a read-only filled page, and 10 an editable page that prefers a draft cached in SPUtils
 * under the task id. Each input handler writes its choice into mTaskDetailBean and calls
 * checkAllStepFinished, which unlocks later steps and the submit button. Submitting compresses the
 * three photo paths to Base64 on an IO thread, copies the selected tags into the bean and passes
 * it to the presenter, while a one-hour timer started with the request closes the screen through a
 * dialog.
 */
package com.sf.leafnet.view.act;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brivavio.ddscanner.util.SPUtils;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.image.GlideUtils;
import com.sf.basebiz.image.ImageMenuFragment;
import com.sf.basebiz.image.ImagePreviewHelper;
import com.sf.basebiz.image.PhotoUtils;
import com.sf.baseutils.BitmapUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TaskDialog;
import com.sf.leafnet.bean.TaskDetailBean;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.kanban.view.NoDataView;
import com.sf.leafnet.presenter.impl.TaskDetailPresenter;
import com.sf.leafnet.presenter.intfc.TaskDetailConstract;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 任务详情activity
 */
public class TaskDetailActivity extends BaseActivity<TaskDetailConstract.View, TaskDetailConstract.Presenter>
        implements TaskDetailConstract.View, View.OnClickListener, ImageMenuFragment.OnImageMenuClickListener,
        TaskDialog.OnCloseListener, NoDataView.OnReloadDataListener {
    /**
     * KEY 任务id
     */
    public static final String KEY_TASK_ID = "task_id";
    /**
     * KEY 任务名称
     */
    public static final String KEY_TASK_NAME = "task_name";
    /**
     * KEY 任务状态
     */
    public static final String KEY_TASK_STATE = "task_state";
    /**
     * 步骤1
     */
    public static final String STEP_ONE = "1";
    /**
     * 步骤2
     */
    public static final String STEP_TWO = "2";
    /**
     * 步骤3
     */
    public static final String STEP_THREE = "3";
    /**
     * 档次1
     */
    public static final String SAMPLE_ONE = "1";
    /**
     * 档次2
     */
    public static final String SAMPLE_TWO = "2";
    /**
     * 档次3
     */
    public static final String SAMPLE_THREE = "3";
    /**
     * 图片索引：  货箱形式
     */
    public static final int IMG_IDNEX_ONE = 1;
    /**
     * 图片索引：  货品码放
     */
    public static final int IMG_IDNEX_TWO = 2;
    /**
     * 图片索引：  场地堆放
     */
    public static final int IMG_IDNEX_THREE = 3;
    /**
     * 标签索引 1
     */
    public static final int OPE_INDEX_ONE = 1;
    /**
     * 标签索引 2
     */
    public static final int OPE_INDEX_TWO = 2;
    /**
     * 标签索引 3
     */
    public static final int OPE_INDEX_THREE = 3;
    /**
     * 标签索引 4
     */
    public static final int OPE_INDEX_FOUR = 4;
    /**
     * 任务图片 前缀标志
     */
    public static final String TASK_PIC_PREFIX = "task_pic";
    /**
     * 申请权限 写外部存储
     */
    private static final int REQUEST_CODE_GET_WRITE_PERMISSION = 4404;
    /**
     * 申请权限 打开相机
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 4405;
    /**
     * 状态已展开
     */
    private static final int STATE_EXPANDED = 1;
    /**
     * 状态已收起
     */
    private static final int STATE_COLLAPSED = 0;
    /**
     * 任务id
     */
    private long mTaskId;
    /**
     * 任务名称
     */
    private String mTaskName;
    /**
     * 任务状态
     */
    private int mTaskState;
    /**
     * 操作标签布局
     */
    private LinearLayout mOpeTagLl;
    /**
     * 是否加载过数据
     */
    private boolean mDataLoaded;
    /**
     * 缓存的任务信息 未处理时继续填写
     */
    private TaskDetailBean mCachedTaskDetailBean;
    /**
     * 任务类型
     */
    private TextView mTvTaskType;
    /**
     * 任务备注
     */
    private TextView mTvNote;
    /**
     * 运单数量
     */
    private TextView mTvWaybillNum;
    /**
     * 车牌号
     */
    private TextView mTvCarNo;
    /**
     * 到车时间
     */
    private TextView mTvArrivalTime;
    /**
     * 车辆预计到达排班
     */
    private TextView mTvArrivalSchedule;
    /**
     * 查看更多信息
     */
    private TextView mTvToggleMoreInfo;
    /**
     * 底部  任务状态
     */
    private TextView mTvDealTask;
    /**
     * 任务进度
     */
    private TextView mTvTaskProgress;
    /**
     * 更多信息存放view  初始不显示, 点击后显示
     */
    private View mMoreInfoView;
    /**
     * 任务步骤1的结果
     */
    private CheckBox mIvStepOneResult;
    /**
     * 现场照片 1
     */
    private ImageView mIvUploadPicOne;
    /**
     * 现场照片 2
     */
    private ImageView mIvUploadPicTwo;
    /**
     * 现场照片 3
     */
    private ImageView mIvUploadPicThree;
    /**
     * 有异常
     */
    private CheckBox mIvStepTwoHasException;
    /**
     * 无 异常
     */
    private CheckBox mIvStepTwoNoException;
    /**
     * 有异常
     */
    private CheckBox mIvStepThreeHasException;
    /**
     * 无 异常
     */
    private CheckBox mIvStepThreeNoException;
    /**
     * 是否匹配
     */
    private CheckBox mIvSuitable;
    /**
     * 是否合规
     */
    private CheckBox mIvOutRule;
    /**
     * 外包装破损
     */
    private TextView mTvPkgBroken;
    /**
     * 同单号货物串货
     */
    private TextView mTvGoodsNoWaybill;
    /**
     * 双面/新旧运单
     */
    private TextView mTvDoubleSideWaybill;
    /**
     * 其他
     */
    private TextView mTvOtherException;
    /**
     * 上下对调
     */
    private TextView mTvUpsideDown;
    /**
     * 重货叠压
     */
    private TextView mTvHeavyGoodsOverlying;
    /**
     * 传送带下卸货
     */
    private TextView mTvBeltConveyorUnload;
    /**
     * 平放货物
     */
    private TextView mTvStockFlatwise;
    /**
     * 查看档次1 图片
     */
    private TextView mStepTwoSampleFirst;
    /**
     * 查看档次2 图片
     */
    private TextView mStepTwoSampleSecond;
    /**
     * 查看档次3 图片
     */
    private TextView mStepTwoSampleThird;
    /**
     * 步骤1 展开/收起 图标
     */
    private ImageView mToggleFirst;
    /**
     * 步骤2 展开/收起 图标
     */
    private ImageView mToggleTwo;
    /**
     * 步骤3 展开/收起 图标
     */
    private ImageView mToggleThird;
    /**
     * 步骤1 view
     */
    private TextView mTvStepOneState;
    /**
     * 步骤2 view
     */
    private TextView mTvStepTwoState;
    /**
     * 步骤3 view
     */
    private TextView mTvStepThreeState;
    /**
     * 步骤1 信息布局
     */
    private LinearLayout mLlStepOneInfo;
    /**
     * 步骤2 信息布局
     */
    private LinearLayout mLlStepTwoInfo;
    /**
     * 步骤3 信息布局
     */
    private LinearLayout mLlStepThreeInfo;
    /**
     * 滚动视图
     */
    private ScrollView mSv;
    /**
     * 点击显示更多图标
     */
    private ImageView mIvShowMore;
    /**
     * 提示到底了
     */
    private TextView mTvToEnd;
    /**
     * 包裹异常标签布局
     */
    private LinearLayout mWaybillTagLl;
    /**
     * 卡片信息
     */
    private CardView mCdInfo;
    /**
     * 自定义无数据布局
     */
    private NoDataView mNoDataView;
    /**
     * 计时器
     */
    private Timer mTimer;
    /**
     * 定时器任务
     */
    private TimerTask mTask;
    /**
     * 到车提示框
     */
    private TaskDialog mCarNoArrivedDlg;
    /**
     * 任务提交成功框
     */
    private TaskDialog mShowDealSuccDlg;
    /**
     * 超时提示框
     */
    private TaskDialog mTimeUpDlg;
    /**
     * 档次对话框
     */
    private TaskDialog mTaskDlg;
    /**
     * 点击拍照/相册弹出框
     */
    private ImageMenuFragment mImageMenuDialog;
    /**
     * 点击上传图片的索引
     */
    private int mImgIndex;
    /**
     * 当前显示的图片索引
     */
    private int mShowImgIndex;
    /**
     * 压缩后图片的base64
     */
    private String layoutImageBytesMd5, carryImageBytesMd5, storeImageBytesMd5;
    /**
     * 任务bean
     */
    private TaskDetailBean mTaskDetailBean;
    /**
     * 拍照后图片uri
     */
    private Uri mImageUri;
    /**
     * 处理任务的 观察者
     */
    private Subscription mDealTaskSubscription;

    /**
     * 准备view  初始化view
     */
    @Override
    protected void onPrepareView() {
        // Reads the id, name, state and any cached draft first, because the bar title set next and
        // all later rendering depend on these fields.
        getExtra();
        setBarTitle(mTaskName);
        // Binds every view the page uses; later handlers dereference these fields without null
        // checks, so the layout must provide each id.
        mTvTaskType = findViewById(R.id.tv_task_type);
        // tv_task_type above is looked up through the handover module's R class imported at the
        // top, while this and the remaining ids go through com.sf.leafnet.R.
        mTvNote = findViewById(com.sf.leafnet.R.id.tv_task_note);
        mTvWaybillNum = findViewById(com.sf.leafnet.R.id.tv_waybill_num);
        mTvCarNo = findViewById(com.sf.leafnet.R.id.tv_car_no);
        mTvArrivalTime = findViewById(com.sf.leafnet.R.id.tv_arrival_time);
        mTvArrivalSchedule = findViewById(com.sf.leafnet.R.id.tv_arrival_schedule);
        mTvToggleMoreInfo = findViewById(com.sf.leafnet.R.id.tv_show_more_info);
        mTvDealTask = findViewById(com.sf.leafnet.R.id.tv_deal_task);
        mMoreInfoView = findViewById(com.sf.leafnet.R.id.cl_more_info);
        mTvTaskProgress = findViewById(com.sf.leafnet.R.id.tv_task_progress);
        /*步骤1-开始*/
        mIvStepOneResult = findViewById(com.sf.leafnet.R.id.iv_step_one_result);
        /*步骤1-结束*/

        /*步骤2-开始*/
        // 现场照片 3张
        mIvUploadPicOne = findViewById(com.sf.leafnet.R.id.iv_step_two_pic_first);
        mIvUploadPicTwo = findViewById(com.sf.leafnet.R.id.iv_step_two_pic_second);
        mIvUploadPicThree = findViewById(com.sf.leafnet.R.id.iv_step_two_pic_third);
        // 有异常/无异常
        mIvStepTwoHasException = findViewById(com.sf.leafnet.R.id.iv_step_two_has_exception);
        mIvStepTwoNoException = findViewById(com.sf.leafnet.R.id.iv_step_two_no_exception);
        /*步骤2-结束*/

        /*步骤3-开始*/
        // 运单标签
        mIvStepThreeHasException = findViewById(com.sf.leafnet.R.id.iv_step_three_has_exception);
        mIvStepThreeNoException = findViewById(com.sf.leafnet.R.id.iv_step_three_no_exception);
        // 操作标签
        mIvSuitable = findViewById(com.sf.leafnet.R.id.iv_step_three_suitable);
        mIvOutRule = findViewById(com.sf.leafnet.R.id.iv_step_three_out_rule);
        // 外包装破损
        mTvPkgBroken = findViewById(com.sf.leafnet.R.id.tv_pkg_broken);
        // 同单号货物串货
        mTvGoodsNoWaybill = findViewById(com.sf.leafnet.R.id.tv_goods_no_waybill);
        // 双面/新旧运单
        mTvDoubleSideWaybill = findViewById(com.sf.leafnet.R.id.tv_double_side_waybill);
        // 其他
        mTvOtherException = findViewById(com.sf.leafnet.R.id.tv_other_exception);
        // 上下对调
        mTvUpsideDown = findViewById(com.sf.leafnet.R.id.tv_upside_down);
        // 重货叠压
        mTvHeavyGoodsOverlying = findViewById(com.sf.leafnet.R.id.tv_heavy_good_overlying);
        // 传送带下卸货
        mTvBeltConveyorUnload = findViewById(com.sf.leafnet.R.id.tv_belt_conveyor_unload);
        // 平放货物
        mTvStockFlatwise = findViewById(com.sf.leafnet.R.id.tv_stock_flatwise);
        /*步骤3-结束*/

        // 查看档次 图片
        mStepTwoSampleFirst = findViewById(com.sf.leafnet.R.id.tv_step_two_sample_first);
        mStepTwoSampleSecond = findViewById(com.sf.leafnet.R.id.tv_step_two_sample_second);
        mStepTwoSampleThird = findViewById(com.sf.leafnet.R.id.tv_step_two_sample_third);
        // 箭头
        mToggleFirst = findViewById(com.sf.leafnet.R.id.iv_step_one_toggle);
        mToggleTwo = findViewById(com.sf.leafnet.R.id.iv_step_two_toggle);
        mToggleThird = findViewById(com.sf.leafnet.R.id.iv_step_three_toggle);
        // 步骤状态
        mTvStepOneState = findViewById(com.sf.leafnet.R.id.tv_setp_one_state);
        mTvStepTwoState = findViewById(com.sf.leafnet.R.id.tv_step_two_state);
        mTvStepThreeState = findViewById(com.sf.leafnet.R.id.tv_step_three_state);
        // 步骤信息
        mLlStepOneInfo = findViewById(com.sf.leafnet.R.id.ll_step_one_info);
        mLlStepTwoInfo = findViewById(com.sf.leafnet.R.id.ll_step_two_info);
        mLlStepThreeInfo = findViewById(com.sf.leafnet.R.id.ll_step_three_info);
        // mSv, mTvDealTask and mNoDataView are swapped by the load callbacks: success shows the
        // scroll view, failure shows the no-data view in its place.
        mSv = findViewById(com.sf.leafnet.R.id.scroll_view);
        mIvShowMore = findViewById(com.sf.leafnet.R.id.iv_show_more);
        mTvToEnd = findViewById(com.sf.leafnet.R.id.tv_to_end);
        mCdInfo = findViewById(com.sf.leafnet.R.id.card_view_info);
        mNoDataView = findViewById(com.sf.leafnet.R.id.view_no_data);
        mWaybillTagLl = findViewById(com.sf.leafnet.R.id.ll_waybill_tag);
        mOpeTagLl = findViewById(com.sf.leafnet.R.id.ll_operate_tag);
        // Both more-info controls start collapsed; onClick reads the tag of whichever one was
        // tapped and then updates both tags together, so they stay in step.
        mTvToggleMoreInfo.setTag(STATE_COLLAPSED);
        mIvShowMore.setTag(STATE_COLLAPSED);
        /*添加所有要添加 监听器的View*/
        addListener();
    }

    /**
     * 获取传递的数据 及缓存
     *
     * @return void
     */
    private void getExtra() {
        // Missing extras default to 0 for the id and the state and to null for the name.
        // mTaskState is only a starting value, because onGetTaskDetailSuccess overwrites it with
        // the state the server reports.
        mTaskId = getIntent().getLongExtra(KEY_TASK_ID, 0);
        mTaskName = getIntent().getStringExtra(KEY_TASK_NAME);
        mTaskState = getIntent().getIntExtra(KEY_TASK_STATE, 0);

        // 缓存 id为key
        String cache = (String) SPUtils.getParam(this, mTaskId + "", "");
        // The draft key is the task id as decimal text, so task 123 uses the key "123", the same
        // key setBackListener writes. The empty default means no draft; otherwise it is parsed
        // into mCachedTaskDetailBean, which onGetTaskDetailSuccess uses only for a pending task
        // (state 10).
        if (!TextUtils.isEmpty(cache)) {
            // 如果有值   更新数据
            mCachedTaskDetailBean = GsonUtil.json2Bean(cache, TaskDetailBean.class);
        }
    }

    /**
     * 添加所有View的监听器
     *
     * @return void
     */
    private void addListener() {
        // 查看更多信息
        mTvToggleMoreInfo.setOnClickListener(this);
        // 底部操作按钮
        mTvDealTask.setOnClickListener(this);

        // 步骤1
        mIvStepOneResult.setOnClickListener(this);
        // 步骤2
        mIvStepTwoNoException.setOnClickListener(this);
        // Every view registered here routes to the single onClick switch, which dispatches on the
        // view id, so a new control needs both a listener here and a case there.
        mIvStepTwoHasException.setOnClickListener(this);
        // 步骤3
        mIvStepThreeHasException.setOnClickListener(this);
        mIvStepThreeNoException.setOnClickListener(this);
        mIvSuitable.setOnClickListener(this);
        mIvOutRule.setOnClickListener(this);
        // 运单标签
        mTvPkgBroken.setOnClickListener(this);
        mTvGoodsNoWaybill.setOnClickListener(this);
        mTvDoubleSideWaybill.setOnClickListener(this);
        mTvOtherException.setOnClickListener(this);
        // 操作标签
        mTvUpsideDown.setOnClickListener(this);
        mTvHeavyGoodsOverlying.setOnClickListener(this);
        mTvBeltConveyorUnload.setOnClickListener(this);
        mTvStockFlatwise.setOnClickListener(this);

        // 查看档次 图片
        mStepTwoSampleFirst.setOnClickListener(this);
        mStepTwoSampleSecond.setOnClickListener(this);
        mStepTwoSampleThird.setOnClickListener(this);

        // 步骤展开/收起
        mToggleFirst.setOnClickListener(this);
        mToggleTwo.setOnClickListener(this);
        mToggleThird.setOnClickListener(this);

        // 步骤2拍照
        mIvUploadPicOne.setOnClickListener(this);
        mIvUploadPicTwo.setOnClickListener(this);
        mIvUploadPicThree.setOnClickListener(this);
        // 点击显示更多信息
        mIvShowMore.setOnClickListener(this);

        // A failed load shows mNoDataView, whose reload button calls onReloadData.
        mNoDataView.setReloadListener(this);
    }

    /**
     * 根据任务状态更新view
     *
     * @return void
     */
    private void updateViewOnDataLoaded() {
        // Switches on the state inside the bean, which onGetTaskDetailSuccess has just set to the
        // server bean or the cached draft. 0 is expired, 20 processed and 10 pending; any other
        // value leaves the page as laid out, with no fill and no enable or disable.
        switch (mTaskDetailBean.getTaskState()) {
            case 0:
                // 过期   禁用所有，标记过期
                mTvDealTask.setText(com.sf.leafnet.R.string.task_status_expired);
                // An expired task gets a locked page and only the header fields; the step contents
                // are not filled.
                disablePage();
                fillTopLayoutInfo();
                break;
            case 20:
                // 已处理
                mTvDealTask.setText(com.sf.leafnet.R.string.task_status_processed);
                // disablePage locks everything first, and fillInfo then only sets values, since
                // its tag-disabling calls run only for state 10.
                disablePage();
                fillInfo();
                break;
            case 10:
                // For a pending task, enablePage resets to step one open and enables the button.
                // fillInfo then restores the saved choices, and its checkAllStepFinished
                // recomputes which steps are done, which may disable the button again.
                mTvDealTask.setText(com.sf.leafnet.R.string.deal_finish);
                enablePage();
                fillInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 填充上部大布局信息
     *
     * @return void
     */
    private void fillTopLayoutInfo() {
        // The type text comes from the name passed in the intent, not from a field of the bean.
        mTvTaskType.setText(mTaskName);
        mTvNote.setText(mTaskDetailBean.getTaskRemark());
        // The task_waybill_num format string receives tvCount as its argument. getTaskDetailVo()
        // is dereferenced without a check here and throughout the class, so every response or
        // draft must carry it.
        mTvWaybillNum.setText(getString(com.sf.leafnet.R.string.task_waybill_num, mTaskDetailBean.getTaskDetailVo().getTvCount()));
        mTvCarNo.setText(mTaskDetailBean.getTaskDetailVo().getVehicleSerial());
        mTvArrivalTime.setText(DateUtil.getTime(mTaskDetailBean.getTaskDetailVo().getEstimateArriveTime(),
                DateUtil.getDateFormat20()));
        mTvArrivalSchedule.setText(mTaskDetailBean.getTaskDetailVo().getEstimateArriveSchedule());
    }

    /**
     * 填充信息
     *
     * @return void
     */
    private void fillInfo() {
        fillTopLayoutInfo();

        // 填充步骤1信息
        if (mTaskState == 10) {
            mIvStepOneResult.setChecked(mTaskDetailBean.getTaskDetailVo().getArrangeFlag() == 1);
        } else if (mTaskState == 20) {
            mIvStepOneResult.setChecked(true);
        } else {
            mIvStepOneResult.setChecked(false);
        }

        // 填充步骤2信息  现场图片
        if (mTaskState == 10) {
            // 值为图片路径 可直接显示
            if (!TextUtils.isEmpty(mTaskDetailBean.getTaskDetailVo().getInsideLayoutImage())) {
                // For a pending task the image fields hold what showImg stored, a path Glide loads
                // directly. For other states the field is treated as Base64 text and decoded to
                // bytes first, and Base64.decode throws IllegalArgumentException on malformed
                // text. Empty fields keep the ic_add_new_pic placeholder.
                GlideUtils.load(mTaskDetailBean.getTaskDetailVo().getInsideLayoutImage(),
                        com.sf.leafnet.R.mipmap.ic_add_new_pic, mIvUploadPicOne);
            }
            if (!TextUtils.isEmpty(mTaskDetailBean.getTaskDetailVo().getCarryImage())) {
                GlideUtils.load(mTaskDetailBean.getTaskDetailVo().getCarryImage(),
                        com.sf.leafnet.R.mipmap.ic_add_new_pic, mIvUploadPicTwo);
            }
            if (!TextUtils.isEmpty(mTaskDetailBean.getTaskDetailVo().getStoreImage())) {
                GlideUtils.load(mTaskDetailBean.getTaskDetailVo().getStoreImage(),
                        com.sf.leafnet.R.mipmap.ic_add_new_pic, mIvUploadPicThree);
            }
        } else {
            // 值为 base64 解码后显示
            if (!TextUtils.isEmpty(mTaskDetailBean.getTaskDetailVo().getInsideLayoutImage())) {
                GlideUtils.load(Base64.decode(mTaskDetailBean.getTaskDetailVo().getInsideLayoutImage(),
                        Base64.DEFAULT), com.sf.leafnet.R.mipmap.ic_add_new_pic, mIvUploadPicOne);
            }
            if (!TextUtils.isEmpty(mTaskDetailBean.getTaskDetailVo().getCarryImage())) {
                GlideUtils.load(Base64.decode(mTaskDetailBean.getTaskDetailVo().getCarryImage(),
                        Base64.DEFAULT), com.sf.leafnet.R.mipmap.ic_add_new_pic, mIvUploadPicTwo);
            }
            if (!TextUtils.isEmpty(mTaskDetailBean.getTaskDetailVo().getStoreImage())) {
                GlideUtils.load(Base64.decode(mTaskDetailBean.getTaskDetailVo().getStoreImage(),
                        Base64.DEFAULT), com.sf.leafnet.R.mipmap.ic_add_new_pic, mIvUploadPicThree);
            }
        }

        //步骤3的运单标签
        resetWaybillTagState();
        // The tags are reset first because updateWaybillTag toggles each listed tag rather than
        // setting it. Flag 2 shows the label row and reapplies the saved tags; any other value,
        // such as 0 on a fresh task, is rewritten as 1 (no exception) in the bean itself.
        if (mTaskDetailBean.getTaskDetailVo().getWaybillFlag() == 2) {
            mIvStepThreeHasException.setChecked(true);
            mIvStepThreeNoException.setChecked(false);
            mWaybillTagLl.setVisibility(View.VISIBLE);
            updateWaybillTag();
        } else {
            mIvStepThreeHasException.setChecked(false);
            mIvStepThreeNoException.setChecked(true);
            mTaskDetailBean.getTaskDetailVo().setWaybillFlag(1);
            mWaybillTagLl.setVisibility(View.GONE);
            // In other states disablePage has already disabled the tags, so this call is needed
            // only on the pending page.
            if (mTaskState == 10) {
                setWaybillTagEnabled(false);
            }
        }

        // 步骤3的操作标签
        resetOperateTagState();
        // Operation labels follow the same pattern: 2 means out of rule and shows its tag row,
        // while any other value becomes 1 (suitable) and is written back into the bean.
        if (mTaskDetailBean.getTaskDetailVo().getOperateFlag() == 2) {
            mIvSuitable.setChecked(false);
            mIvOutRule.setChecked(true);
            mOpeTagLl.setVisibility(View.VISIBLE);
            updateOperateTag();
        } else {
            mIvSuitable.setChecked(true);
            mIvOutRule.setChecked(false);
            mOpeTagLl.setVisibility(View.GONE);
            mTaskDetailBean.getTaskDetailVo().setOperateFlag(1);
            if (mTaskState == 10) {
                setOperateTagEnabled(false);
            }
        }

        // 继续填充步骤2信息 有无异常
        if (mTaskDetailBean.getTaskDetailVo().getInsideLayoutFlag() == 2) {
            // Step two choice: 2 is has-exception and 1 is no-exception. Unlike the step-three
            // flags, any other value leaves both boxes unchecked and the bean untouched, so step
            // two stays unfinished until the user chooses.
            mIvStepTwoHasException.setChecked(true);
            mIvStepTwoNoException.setChecked(false);
            mTaskDetailBean.getTaskDetailVo().setInsideLayoutFlag(2);
        } else if (mTaskDetailBean.getTaskDetailVo().getInsideLayoutFlag() == 1) {
            mIvStepTwoHasException.setChecked(false);
            mIvStepTwoNoException.setChecked(true);
            mTaskDetailBean.getTaskDetailVo().setInsideLayoutFlag(1);
        } else {
            // 未选择
            mIvStepTwoHasException.setChecked(false);
            mIvStepTwoNoException.setChecked(false);
        }
        // 刷新所有步骤
        checkAllStepFinished();
    }

    /**
     * 检测第一步是否已经完成
     *
     * @return void
     */
    private void checkStepOneFinished() {
        // Runs on every refresh. Once step one is checked it marks the badge done, re-expands step
        // two and disables the box so the user cannot uncheck it. The 1/3 written here is then
        // replaced, because checkStepThreeFinished sets the progress text last.
        if (isStepOneFinished()) {
            mTvStepOneState.setBackgroundResource(com.sf.leafnet.R.mipmap.ic_selected);
            mTvStepOneState.setText("");
            mTvStepTwoState.setBackgroundResource(com.sf.leafnet.R.drawable.bg_black_cicle);
            mToggleTwo.setImageResource(com.sf.leafnet.R.mipmap.task_arrow_up);
            mToggleTwo.setTag(STATE_EXPANDED);
            mLlStepTwoInfo.setVisibility(View.VISIBLE);
            mIvStepOneResult.setEnabled(false);
            mTvTaskProgress.setText("1/3");
        }
    }

    /**
     * 更新运单标签 完成情况
     *
     * @return void
     */
    private void updateWaybillTag() {
        // Each list entry is a tag number as text. Entries 1 to 4 toggle the matching tag, other
        // numbers are ignored, and non-numeric text is logged and skipped. Because entries toggle,
        // a duplicate cancels itself: ["1","1"] selects package-broken and then deselects it.
        List<String> list = mTaskDetailBean.getTaskDetailVo().getWaybillTagList();
        if (list != null) {
            for (String s : list) {
                try {
                    int index = Integer.parseInt(s);
                    if (index == OPE_INDEX_ONE) {
                        setPkgBrokenSelected();
                    } else if (index == OPE_INDEX_TWO) {
                        setGoodsNoWaybillSelected();
                    } else if (index == OPE_INDEX_THREE) {
                        setDoublesideWaybillSelected();
                    } else if (index == OPE_INDEX_FOUR) {
                        setOtherExceptionSelected();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "updateWaybillTag() catch: " + e);
                }
            }
        }
    }

    /**
     * 更新操作标签 完成情况
     *
     * @return void
     */
    private void updateOperateTag() {
        // Operation tags decode the same way: "2" selects heavy overlying, "7" is ignored and "x"
        // is logged and skipped.
        List<String> list = mTaskDetailBean.getTaskDetailVo().getOperateTagList();
        if (list != null) {
            for (String s : list) {
                try {
                    int index = Integer.parseInt(s);
                    if (index == OPE_INDEX_ONE) {
                        setUpsideDownSelected();
                    } else if (index == OPE_INDEX_TWO) {
                        setHeavyGoodsOverlyingSelected();
                    } else if (index == OPE_INDEX_THREE) {
                        setBeltConveyorUnloadSelected();
                    } else if (index == OPE_INDEX_FOUR) {
                        setStockFlatwiseSelected();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "updateOperateTag() catch: " + e);
                }
            }
        }
    }

    /**
     * 启用页面 只展开步骤1
     *
     * @return void
     */
    private void enablePage() {
        // Pending layout: only step one is expanded, the end-of-page hint is hidden, and the
        // badges read 1, 2, 3 with step one in black and the others gray. The submit button is
        // enabled until checkStepThreeFinished decides otherwise.
        mTvToEnd.setVisibility(View.GONE);
        mToggleFirst.setTag(STATE_EXPANDED);
        mToggleFirst.setImageResource(com.sf.leafnet.R.mipmap.task_arrow_up);
        mToggleTwo.setTag(STATE_COLLAPSED);
        mToggleTwo.setImageResource(com.sf.leafnet.R.mipmap.task_arrow_down);
        mToggleThird.setTag(STATE_COLLAPSED);
        mToggleThird.setImageResource(com.sf.leafnet.R.mipmap.task_arrow_down);
        mLlStepOneInfo.setVisibility(View.VISIBLE);
        mLlStepTwoInfo.setVisibility(View.GONE);
        mLlStepThreeInfo.setVisibility(View.GONE);
        mTvStepOneState.setText(STEP_ONE);
        mTvStepTwoState.setText(STEP_TWO);
        mTvStepThreeState.setText(STEP_THREE);
        mTvStepOneState.setBackgroundResource(com.sf.leafnet.R.drawable.bg_black_cicle);
        mTvStepTwoState.setBackgroundResource(com.sf.leafnet.R.drawable.bg_gray_cicle);
        mTvStepThreeState.setBackgroundResource(com.sf.leafnet.R.drawable.bg_gray_cicle);
        mTvDealTask.setEnabled(true);
    }

    /**
     * 禁用所有输入框
     *
     * @return void
     */
    private void disablePage() {
        // Read-only layout: all three steps are expanded, all badges are gray, and the submit
        // button is hidden with an end-of-page hint shown instead.
        mTvToEnd.setText(com.sf.leafnet.R.string.to_end);
        mTvToEnd.setVisibility(View.VISIBLE);
        mTvDealTask.setVisibility(View.GONE);
        mToggleFirst.setTag(STATE_EXPANDED);
        mToggleTwo.setTag(STATE_EXPANDED);
        mToggleThird.setTag(STATE_EXPANDED);
        mToggleFirst.setImageResource(com.sf.leafnet.R.mipmap.task_arrow_up);
        mToggleTwo.setImageResource(com.sf.leafnet.R.mipmap.task_arrow_up);
        mToggleThird.setImageResource(com.sf.leafnet.R.mipmap.task_arrow_up);
        mLlStepOneInfo.setVisibility(View.VISIBLE);
        mLlStepTwoInfo.setVisibility(View.VISIBLE);
        mLlStepThreeInfo.setVisibility(View.VISIBLE);
        mTvStepOneState.setText(STEP_ONE);
        mTvStepTwoState.setText(STEP_TWO);
        mTvStepThreeState.setText(STEP_THREE);
        mTvStepOneState.setBackgroundResource(com.sf.leafnet.R.drawable.bg_gray_cicle);
        mTvStepTwoState.setBackgroundResource(com.sf.leafnet.R.drawable.bg_gray_cicle);
        mTvStepThreeState.setBackgroundResource(com.sf.leafnet.R.drawable.bg_gray_cicle);
        // 禁用输入框
        if (mTaskState == 0) {
            // An expired task shows step one unchecked and a processed one shows it checked; for a
            // pending state the box is left as it is.
            mIvStepOneResult.setChecked(false);
        } else if (mTaskState != 10) {
            mIvStepOneResult.setChecked(true);
        }
        mIvStepOneResult.setEnabled(false);
        // Processed tasks keep the photos enabled so a tap still reaches showImageMenu for
        // viewing, while expired tasks disable them entirely.
        if (mTaskState == 20) {
            // 已处理 图片可点击预览
            mIvUploadPicOne.setEnabled(true);
            mIvUploadPicTwo.setEnabled(true);
            mIvUploadPicThree.setEnabled(true);
        } else {
            mIvUploadPicOne.setEnabled(false);
            mIvUploadPicTwo.setEnabled(false);
            mIvUploadPicThree.setEnabled(false);
        }
        // All other inputs are disabled, so taps on them no longer reach onClick and cannot change
        // the bean.
        mIvStepTwoHasException.setEnabled(false);
        mIvStepTwoNoException.setEnabled(false);
        mIvStepThreeHasException.setEnabled(false);
        mIvStepThreeNoException.setEnabled(false);
        mIvSuitable.setEnabled(false);
        mIvOutRule.setEnabled(false);
        mTvPkgBroken.setEnabled(false);
        mTvGoodsNoWaybill.setEnabled(false);
        mTvDoubleSideWaybill.setEnabled(false);
        mTvOtherException.setEnabled(false);
        mTvUpsideDown.setEnabled(false);
        mTvHeavyGoodsOverlying.setEnabled(false);
        mTvBeltConveyorUnload.setEnabled(false);
        mTvStockFlatwise.setEnabled(false);
    }

    /**
     * 启动一小时倒计时 到时提示填写超时
     *
     * @return void
     */
    private void startOneHourCountDown() {
        // Creates a fresh Timer, and onRequestData is its only caller. The task fires once after
        // 3,600,000 ms, which is 60 × 60 × 1000, one hour.
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's background thread, so the dialog is posted
                // to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showOneHourTimeoutDlg();
                    }
                });
            }
        };
        mTimer.schedule(mTask, 3600000L);
    }

    /**
     * 展示填写超时提示框
     *
     * @return void
     */
    private void showOneHourTimeoutDlg() {
        // The dialog is built once and reused. Its listener is this activity, whose
        // onClick(Dialog, int) finishes the screen whichever button is pressed.
        if (mTimeUpDlg == null) {
            mTimeUpDlg = new TaskDialog(this).setTitle("")
                    .setContent(getString(com.sf.leafnet.R.string.task_info_write_time_up))
                    .setPositiveButton(getString(com.sf.leafnet.R.string.login_dialog_i_see))
                    .setNegativeButton("");
        }
        mTimeUpDlg.setListener(this);
        mTimeUpDlg.show();
    }

    /**
     * 当请求数据时
     *
     * @return void
     */
    @Override
    protected void onRequestData() {
        // The countdown starts with the request whatever the task state; onDestroy cancels it.
        startOneHourCountDown();
        // A seed bean carries the intent's id, name and state while the request is in flight;
        // onGetTaskDetailSuccess replaces it with the server bean or the cached draft.
        if (mTaskDetailBean == null) {
            mTaskDetailBean = new TaskDetailBean();
        }
        mTaskDetailBean.setTaskId(mTaskId);
        mTaskDetailBean.setTaskType(mTaskName);
        mTaskDetailBean.setTaskState(mTaskState);
        showLoadingDialog();
        // The presenter answers through onGetTaskDetailSuccess or onGetTaskDetailFail, and both
        // hide the loading dialog shown just before.
        getPresenter().getTaskDetail(mTaskId);
    }

    /**
     * 创建presenter
     *
     * @return com.sf.leafnet.presenter.intfc.TaskDetailConstract.Presenter
     */
    @Override
    public TaskDetailConstract.Presenter createPresenter() {
        return new TaskDetailPresenter();
    }

    /**
     * 当处理任务成功
     */
    @Override
    public void onDealTaskSuccess() {
        // Reached when the presenter reports that the bean sent by convertImgAndDealTask was
        // handled; the loading dialog shown before compression is hidden here.
        hideLoadingDialog();

        showDealSuccDlg();
    }

    /**
     * 展示处理任务成功
     *
     * @return void
     */
    private void showDealSuccDlg() {
        // A new dialog without a cancel button is built for each success, and closing it finishes
        // the activity.
        mShowDealSuccDlg = new TaskDialog(this).setTitle("")
                .setContent(getString(com.sf.leafnet.R.string.thks_your_feedback))
                .setPositiveButton(getString(com.sf.leafnet.R.string.login_dialog_i_see))
                .showCancelBtn(false);
        mShowDealSuccDlg.setListener(new TaskDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int type) {
                finish();
            }
        });
        mShowDealSuccDlg.show();
    }

    /**
     * 点击返回时 监听器
     *
     * @return void
     */
    @Override
    protected void setBackListener() {
        // Caching happens only after a successful load and only for a pending task; after a failed
        // load mDataLoaded is false, so the seed bean is not written.
        if (mDataLoaded) {
            // 数据加载完成 且状态是待处理时 缓存已填写信息
            if (mTaskState == 10) {
                // Tag selections live only in the views' selected state, so they are copied into
                // the bean before serializing. The whole bean, including photo paths and flags, is
                // stored as JSON under the task id that getExtra reads on the next visit.
                pickupWaybillTagAndOpeTagInfo();

                String json = GsonUtil.bean2Json(mTaskDetailBean);
                SPUtils.setParam(this, "" + mTaskDetailBean.getTaskId(), json);
            }
        }
        // Caching is done before the base back handling runs.
        super.setBackListener();
    }

    /**
     * 当处理任务失败
     *
     * @param msg 信息
     * @return void
     */
    @Override
    public void onDealTaskFail(String msg) {
        // The page and the user's input stay as they were, so the user can submit again after
        // reading the message.
        hideLoadingDialog();
        ToastUtil.showToast(msg);
    }

    /**
     * 当获取列表详情成功
     *
     * @param bean TaskDetailBean
     */
    @Override
    public void onGetTaskDetailSuccess(TaskDetailBean bean) {
        // mDataLoaded allows draft caching on back. The content views are shown here, and
        // disablePage hides mTvDealTask again for states other than pending.
        mDataLoaded = true;
        hideLoadingDialog();
        mSv.setVisibility(View.VISIBLE);
        mTvDealTask.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
        // The server's state replaces the intent's value, so a task that became processed or
        // expired since the list was shown renders accordingly.
        mTaskState = bean.getTaskState();
        /*根据任务状态判断是否取上一次记录*/
        if (mTaskState == 10 && mCachedTaskDetailBean != null) {
            // For a pending task with a draft, the cached bean replaces the server bean entirely,
            // so unsubmitted choices and photo paths come back; otherwise the server bean is used
            // and the draft is ignored.
            mTaskDetailBean = mCachedTaskDetailBean;
        } else {
            mTaskDetailBean = bean;
        }
        updateViewOnDataLoaded();
    }

    /**
     * 当获取列表详情失败
     *
     * @param msg msg
     */
    @Override
    public void onGetTaskDetailFail(String msg) {
        // Hides the content and the submit button and shows mNoDataView; mTaskDetailBean keeps its
        // earlier value.
        mDataLoaded = false;
        hideLoadingDialog();
        ToastUtil.showToast(msg);
        mSv.setVisibility(View.GONE);
        mTvDealTask.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    /**
     * 第一步骤是否完成
     *
     * @return boolean
     */
    private boolean isStepOneFinished() {
        // Step one counts as done from the checkbox state alone, not from arrangeFlag.
        return mIvStepOneResult.isChecked();
    }

    /**
     * 第二步是否完成
     *
     * @return boolean
     */
    private boolean isStepTwoFinished() {
        // Step two needs one exception choice plus all three photos. For example, no-exception
        // checked with only the carry and store images set is still unfinished, because the
        // inside-layout image is empty.
        return (mIvStepTwoHasException.isChecked() || mIvStepTwoNoException.isChecked())
                && !(TextUtils.isEmpty(mTaskDetailBean.getTaskDetailVo().getStoreImage()))
                && !(TextUtils.isEmpty(mTaskDetailBean.getTaskDetailVo().getCarryImage()))
                && !(TextUtils.isEmpty(mTaskDetailBean.getTaskDetailVo().getInsideLayoutImage()));
    }

    /**
     * 第三步骤是否完成
     *
     * @return boolean
     */
    private boolean isStepThreeFinished() {
        // Step three needs a choice in both the waybill pair and the operation pair; selecting
        // individual tags is not required, even after choosing has-exception or out-of-rule.
        return isWaybillInfoFilled() && isOperateInfoFilled();
    }

    /**
     * 运单标签信息已填写
     *
     * @return boolean
     */
    private boolean isWaybillInfoFilled() {
        return mIvStepThreeNoException.isChecked() || mIvStepThreeHasException.isChecked();
    }

    /**
     * 提取选中的 运单标签信息  直接写入任务bean的运单标签列表
     *
     * @return 空列表
     */
    private List<String> pickupSelectedWaybillTagInfo() {
        // Writes straight into the bean's waybill tag list and returns this new list, which stays
        // empty. The caller clears the bean list first, so its addAll of the empty return adds
        // nothing more.
        List<String> list = new ArrayList<>();

        // Proceeds only when the task offers exactly four selectable waybill tags, matching the
        // four fixed views. With three, for instance, nothing is added, and after the caller's
        // clear the bean's list stays empty.
        if (mTaskDetailBean.getTaskDetailVo().getWaybillSelectableTagList().size() != 4) {
            // 可选运单标签数量 不等于4
            return list;
        }
        // Selected tags are appended in view order, so selecting other and package-broken yields
        // ["1", "4"].
        if (mTvPkgBroken.isSelected()) {
            mTaskDetailBean.getTaskDetailVo().getWaybillTagList().add("1");
        }
        if (mTvGoodsNoWaybill.isSelected()) {
            mTaskDetailBean.getTaskDetailVo().getWaybillTagList().add("2");
        }
        if (mTvDoubleSideWaybill.isSelected()) {
            mTaskDetailBean.getTaskDetailVo().getWaybillTagList().add("3");
        }
        if (mTvOtherException.isSelected()) {
            mTaskDetailBean.getTaskDetailVo().getWaybillTagList().add("4");
        }
        return list;
    }

    /**
     * 提取选中的 操作标签信息  直接写入任务bean的操作标签列表
     *
     * @return 空列表
     */
    private List<String> pickupSelectedOpeTagInfo() {
        // Mirrors pickupSelectedWaybillTagInfo for operation tags: it writes into the bean's
        // operation list only when exactly four are selectable and returns an empty list.
        List<String> list = new ArrayList<>();

        if (mTaskDetailBean.getTaskDetailVo().getOperateSelectableTagList().size() != 4) {
            return list;
        }
        if (mTvUpsideDown.isSelected()) {
            mTaskDetailBean.getTaskDetailVo().getOperateTagList().add("1");
        }
        if (mTvHeavyGoodsOverlying.isSelected()) {
            mTaskDetailBean.getTaskDetailVo().getOperateTagList().add("2");
        }
        if (mTvBeltConveyorUnload.isSelected()) {
            mTaskDetailBean.getTaskDetailVo().getOperateTagList().add("3");
        }
        if (mTvStockFlatwise.isSelected()) {
            mTaskDetailBean.getTaskDetailVo().getOperateTagList().add("4");
        }
        return list;
    }

    /**
     * 操作信息已填写
     *
     * @return boolean
     */
    private boolean isOperateInfoFilled() {
        return mIvSuitable.isChecked() || mIvOutRule.isChecked();
    }

    /**
     * 重置运单标签选中项
     *
     * @return void
     */
    private void resetWaybillTagState() {
        // Clears only the visual selection; the bean's waybill tag list is untouched until
        // pickupSelectedWaybillTagInfo rebuilds it.
        mTvPkgBroken.setSelected(false);
        mTvGoodsNoWaybill.setSelected(false);
        mTvDoubleSideWaybill.setSelected(false);
        mTvOtherException.setSelected(false);
    }

    /**
     * 重置操作标签选中项
     *
     * @return void
     */
    private void resetOperateTagState() {
        // Same for operation tags: the bean's operation list is rebuilt only by
        // pickupSelectedOpeTagInfo.
        mTvUpsideDown.setSelected(false);
        mTvHeavyGoodsOverlying.setSelected(false);
        mTvBeltConveyorUnload.setSelected(false);
        mTvStockFlatwise.setSelected(false);
    }

    /**
     * 展示车辆未到
     *
     * @return void
     */
    private void showCarNoArrivedDlg() {
        // Built once and reused, with a new listener attached on each show. Type 1 continues the
        // submission just as checkCarIsArrived does for an arrived vehicle, and any other type
        // does nothing here.
        if (mCarNoArrivedDlg == null) {
            mCarNoArrivedDlg = new TaskDialog(this).setTitle("")
                    .setContent(mContext.getString(com.sf.leafnet.R.string.check_car_has_arrived_to_continue_commit))
                    .setPositiveButton(mContext.getString(com.sf.leafnet.R.string.confirm_offline))
                    .setNegativeButton(mContext.getString(com.sf.leafnet.R.string.cancel))
                    .showCancelBtn(true);
        }
        mCarNoArrivedDlg.setListener(new TaskDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int type) {
                if (type == 1) {
                    showLoadingDialog();
                    convertImgAndDealTask();
                }
            }
        });
        mCarNoArrivedDlg.show();
    }

    /**
     * 检测车是否到达, 未到达则显示提示框
     *
     * @return void
     */
    private void checkCarIsArrived() {
        // taskStartFlag 2 means the vehicle has not arrived, so confirmation through
        // showCarNoArrivedDlg is required first; any other value submits at once.
        if (mTaskDetailBean.getTaskStartFlag() == 2) {
            // 未到达
            showCarNoArrivedDlg();
            return;
        }
        // The loading dialog stays up through compression and the presenter call;
        // onDealTaskSuccess, onDealTaskFail or the compression onError hides it.
        showLoadingDialog();
        convertImgAndDealTask();
    }

    /**
     * 当点击事件时
     *
     * @param view view
     * @return void
     */
    @Override
    public void onClick(View view) {
        // One handler serves every view registered in addListener. For the CheckBoxes, Android has
        // already toggled the checked state when this runs, which is why a rejected click flips it
        // back.
        switch (view.getId()) {
            case com.sf.leafnet.R.id.tv_deal_task:
                // 底部 处理任务操作
                checkCarIsArrived();
                break;
            // 步骤1
            case com.sf.leafnet.R.id.iv_step_one_result:
                // The box is forced checked, arrangeFlag is set to 1 and the box is disabled, so
                // step one cannot be unchecked once done.
                mIvStepOneResult.setChecked(true);
                mTaskDetailBean.getTaskDetailVo().setArrangeFlag(1);
                mIvStepOneResult.setEnabled(false);
                checkAllStepFinished();
                break;
            case com.sf.leafnet.R.id.iv_step_one_toggle:
                // The tag was set by enablePage, disablePage or a step check; the branch flips it,
                // the arrow icon and the info layout together.
                if (((Integer) mToggleFirst.getTag()) == STATE_EXPANDED) {
                    // 当前是展开状态  置为 收起
                    mLlStepOneInfo.setVisibility(View.GONE);
                    mToggleFirst.setTag(STATE_COLLAPSED);
                    mToggleFirst.setImageResource(com.sf.leafnet.R.mipmap.task_arrow_down);
                } else {
                    mLlStepOneInfo.setVisibility(View.VISIBLE);
                    mToggleFirst.setTag(STATE_EXPANDED);
                    mToggleFirst.setImageResource(com.sf.leafnet.R.mipmap.task_arrow_up);
                }
                break;

            // 步骤2
            case com.sf.leafnet.R.id.iv_step_two_has_exception:
                // Step two inputs need step one to be done. When checkOpeEnabled rejects the tap
                // it has already shown a toast, and the automatic toggle is reversed so the box
                // looks unchanged.
                if (!checkOpeEnabled(STEP_TWO)) {
                    mIvStepTwoHasException.setChecked(!mIvStepTwoHasException.isChecked());
                    return;
                }
                // Choosing one option clears the other and stores insideLayoutFlag 2 for
                // has-exception.
                mIvStepTwoNoException.setChecked(false);
                mIvStepTwoHasException.setChecked(true);
                mTaskDetailBean.getTaskDetailVo().setInsideLayoutFlag(2);
                checkAllStepFinished();
                break;
            case com.sf.leafnet.R.id.iv_step_two_no_exception:
                if (!checkOpeEnabled(STEP_TWO)) {
                    mIvStepTwoNoException.setChecked(!mIvStepTwoNoException.isChecked());
                    return;
                }
                // No-exception stores insideLayoutFlag 1.
                mIvStepTwoNoException.setChecked(true);
                mIvStepTwoHasException.setChecked(false);
                mTaskDetailBean.getTaskDetailVo().setInsideLayoutFlag(1);
                checkAllStepFinished();
                break;
            case com.sf.leafnet.R.id.iv_step_two_toggle:
                if (((Integer) mToggleTwo.getTag()) == STATE_EXPANDED) {
                    // 当前是展开状态  置为 收起
                    mLlStepTwoInfo.setVisibility(View.GONE);
                    mToggleTwo.setTag(STATE_COLLAPSED);
                    mToggleTwo.setImageResource(com.sf.leafnet.R.mipmap.task_arrow_down);
                } else {
                    mLlStepTwoInfo.setVisibility(View.VISIBLE);
                    mToggleTwo.setTag(STATE_EXPANDED);
                    mToggleTwo.setImageResource(com.sf.leafnet.R.mipmap.task_arrow_up);
                }
                break;
            // The sample dialogs are available in every state, since neither enablePage nor
            // disablePage disables these views.
            case com.sf.leafnet.R.id.tv_step_two_sample_first:
                showSampleDialog(SAMPLE_ONE);
                break;
            case com.sf.leafnet.R.id.tv_step_two_sample_second:
                showSampleDialog(SAMPLE_TWO);
                break;
            case com.sf.leafnet.R.id.tv_step_two_sample_third:
                showSampleDialog(SAMPLE_THREE);
                break;
            // 拍照上传
            case com.sf.leafnet.R.id.iv_step_two_pic_first:
                // Photos also need step one. mImgIndex records the slot so showImg knows where the
                // image belongs when the camera or gallery returns.
                if (!checkOpeEnabled(STEP_TWO)) {
                    return;
                }
                mImgIndex = IMG_IDNEX_ONE;
                showImageMenu(IMG_IDNEX_ONE);
                break;
            case com.sf.leafnet.R.id.iv_step_two_pic_second:
                if (!checkOpeEnabled(STEP_TWO)) {
                    return;
                }
                mImgIndex = IMG_IDNEX_TWO;
                showImageMenu(IMG_IDNEX_TWO);
                break;
            case com.sf.leafnet.R.id.iv_step_two_pic_third:
                if (!checkOpeEnabled(STEP_TWO)) {
                    return;
                }
                mImgIndex = IMG_IDNEX_THREE;
                showImageMenu(IMG_IDNEX_THREE);
                break;
            // 步骤3
            case com.sf.leafnet.R.id.iv_step_three_has_exception:
                // Step-three controls need step two to be done, meaning a step-two choice plus all
                // three photos.
                if (!checkOpeEnabled(STEP_THREE)) {
                    mIvStepThreeHasException.setChecked(!mIvStepThreeHasException.isChecked());
                    return;
                }
                // Has-exception opens the waybill tag row, enables its tags and puts waybillFlag 2
                // into the bean.
                mIvStepThreeNoException.setChecked(false);
                mIvStepThreeHasException.setChecked(true);
                mWaybillTagLl.setVisibility(View.VISIBLE);
                mTaskDetailBean.getTaskDetailVo().setWaybillFlag(2);
                setWaybillTagEnabled(true);
                checkAllStepFinished();
                break;
            case com.sf.leafnet.R.id.iv_step_three_no_exception:
                if (!checkOpeEnabled(STEP_THREE)) {
                    mIvStepThreeNoException.setChecked(!mIvStepThreeNoException.isChecked());
                    return;
                }
                // No-exception hides the row, disables the tags and clears any selection, so stale
                // tags are not written when pickupWaybillTagAndOpeTagInfo runs later.
                // checkStepTwoFinished also reaches this branch through performClick to apply it
                // as the default.
                mIvStepThreeNoException.setChecked(true);
                mIvStepThreeHasException.setChecked(false);
                mWaybillTagLl.setVisibility(View.GONE);
                mTaskDetailBean.getTaskDetailVo().setWaybillFlag(1);
                // 如果有选中的, 回退清除
                setWaybillTagEnabled(false);
                resetWaybillTagState();
                checkAllStepFinished();
                break;
            case com.sf.leafnet.R.id.iv_step_three_out_rule:
                if (!checkOpeEnabled(STEP_THREE)) {
                    mIvOutRule.setChecked(!mIvOutRule.isChecked());
                    return;
                }
                // Out-of-rule opens the operation tag row, enables its tags and stores operateFlag
                // 2.
                mIvSuitable.setChecked(false);
                mIvOutRule.setChecked(true);
                mOpeTagLl.setVisibility(View.VISIBLE);
                mTaskDetailBean.getTaskDetailVo().setOperateFlag(2);
                setOperateTagEnabled(true);
                checkAllStepFinished();
                break;
            case com.sf.leafnet.R.id.iv_step_three_suitable:
                if (!checkOpeEnabled(STEP_THREE)) {
                    mIvSuitable.setChecked(!mIvSuitable.isChecked());
                    return;
                }
                // Suitable hides the row, disables and clears its tags and stores operateFlag 1;
                // checkStepTwoFinished uses this branch as the default too.
                mIvSuitable.setChecked(true);
                mIvOutRule.setChecked(false);
                mOpeTagLl.setVisibility(View.GONE);
                mTaskDetailBean.getTaskDetailVo().setOperateFlag(1);
                setOperateTagEnabled(false);
                resetOperateTagState();
                checkAllStepFinished();
                break;
            case com.sf.leafnet.R.id.iv_step_three_toggle:
                if (((Integer) mToggleThird.getTag()) == STATE_EXPANDED) {
                    // 当前是展开状态  置为 收起
                    mLlStepThreeInfo.setVisibility(View.GONE);
                    mToggleThird.setTag(STATE_COLLAPSED);
                    mToggleThird.setImageResource(com.sf.leafnet.R.mipmap.task_arrow_down);
                } else {
                    mLlStepThreeInfo.setVisibility(View.VISIBLE);
                    mToggleThird.setTag(STATE_EXPANDED);
                    mToggleThird.setImageResource(com.sf.leafnet.R.mipmap.task_arrow_up);
                }
                break;
            // 运单 标签操作
            case com.sf.leafnet.R.id.tv_pkg_broken:
                // A tag tap toggles its selection. Step completion does not depend on tags, but
                // checkAllStepFinished still runs to refresh the badges and the button.
                if (!checkOpeEnabled(STEP_THREE)) {
                    return;
                }
                setPkgBrokenSelected();
                checkAllStepFinished();
                break;
            case com.sf.leafnet.R.id.tv_goods_no_waybill:
                if (!checkOpeEnabled(STEP_THREE)) {
                    return;
                }
                setGoodsNoWaybillSelected();
                checkAllStepFinished();
                break;
            case com.sf.leafnet.R.id.tv_double_side_waybill:
                if (!checkOpeEnabled(STEP_THREE)) {
                    return;
                }
                setDoublesideWaybillSelected();
                checkAllStepFinished();
                break;
            case com.sf.leafnet.R.id.tv_other_exception:
                if (!checkOpeEnabled(STEP_THREE)) {
                    return;
                }
                setOtherExceptionSelected();
                checkAllStepFinished();
                break;

            // 操作标签的操作
            case com.sf.leafnet.R.id.tv_upside_down:
                if (!checkOpeEnabled(STEP_THREE)) {
                    return;
                }
                setUpsideDownSelected();
                checkAllStepFinished();
                break;
            case com.sf.leafnet.R.id.tv_heavy_good_overlying:
                if (!checkOpeEnabled(STEP_THREE)) {
                    return;
                }
                setHeavyGoodsOverlyingSelected();
                checkAllStepFinished();
                break;
            case com.sf.leafnet.R.id.tv_belt_conveyor_unload:
                if (!checkOpeEnabled(STEP_THREE)) {
                    return;
                }
                setBeltConveyorUnloadSelected();
                checkAllStepFinished();
                break;
            case com.sf.leafnet.R.id.tv_stock_flatwise:
                if (!checkOpeEnabled(STEP_THREE)) {
                    return;
                }
                setStockFlatwiseSelected();
                checkAllStepFinished();
                break;
            // 点击查看更多信息
            case com.sf.leafnet.R.id.tv_show_more_info:
            case com.sf.leafnet.R.id.iv_show_more:
                // Reads the tapped view's own tag; both controls hold the same value because every
                // branch updates both.
                int state = (int) view.getTag();
                switch (state) {
                    case STATE_EXPANDED:
                        // 当前状态已展开
                        mTvToggleMoreInfo.setText(com.sf.leafnet.R.string.show_more_info);
                        mTvToggleMoreInfo.setTag(STATE_COLLAPSED);
                        mMoreInfoView.setVisibility(View.GONE);
                        mIvShowMore.setImageResource(com.sf.leafnet.R.mipmap.ic_pull_down);
                        mIvShowMore.setTag(STATE_COLLAPSED);
                        break;
                    case STATE_COLLAPSED:
                        mTvToggleMoreInfo.setText(com.sf.leafnet.R.string.collapse);
                        mTvToggleMoreInfo.setTag(STATE_EXPANDED);
                        mMoreInfoView.setVisibility(View.VISIBLE);
                        mIvShowMore.setImageResource(com.sf.leafnet.R.mipmap.ic_pull_up);
                        mIvShowMore.setTag(STATE_EXPANDED);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换 外包装破损 选中状态
     *
     * @return void
     */
    private void setPkgBrokenSelected() {
        // This and the other tag setters below flip the current selection rather than set it,
        // which is why updateWaybillTag and updateOperateTag must start from a reset state.
        mTvPkgBroken.setSelected(!mTvPkgBroken.isSelected());
    }

    /**
     * 同单号货物串货
     *
     * @return void
     */
    private void setGoodsNoWaybillSelected() {
        mTvGoodsNoWaybill.setSelected(!mTvGoodsNoWaybill.isSelected());
    }

    /**
     * 双面/新旧运单
     *
     * @return void
     */
    private void setDoublesideWaybillSelected() {
        mTvDoubleSideWaybill.setSelected(!mTvDoubleSideWaybill.isSelected());
    }

    /**
     * 其他异常 运单
     *
     * @return void
     */
    private void setOtherExceptionSelected() {
        mTvOtherException.setSelected(!mTvOtherException.isSelected());
    }

    /**
     * 上下对调
     *
     * @return void
     */
    private void setUpsideDownSelected() {
        mTvUpsideDown.setSelected(!mTvUpsideDown.isSelected());
    }

    /**
     * 重货叠压/运单面朝楼板
     *
     * @return void
     */
    private void setHeavyGoodsOverlyingSelected() {
        mTvHeavyGoodsOverlying.setSelected(!mTvHeavyGoodsOverlying.isSelected());
    }

    /**
     * 传送带下卸货
     *
     * @return void
     */
    private void setBeltConveyorUnloadSelected() {
        mTvBeltConveyorUnload.setSelected(!mTvBeltConveyorUnload.isSelected());
    }

    /**
     * 平放货物时
     *
     * @return void
     */
    private void setStockFlatwiseSelected() {
        mTvStockFlatwise.setSelected(!mTvStockFlatwise.isSelected());
    }

    /**
     * 根据有无图片 创建图片菜单对话框
     * 有图片  可预览图片 无图片 不可预览
     *
     * @param uri 图片uri
     * @return void
     */
    private void initImgMenuDlg(String uri) {
        // Only a null image field turns the third flag off; the first two flags are the same in
        // both cases.
        if (uri != null) {
            mImageMenuDialog = ImageMenuFragment.newInstance(true,
                    false, true);
        } else {
            mImageMenuDialog = ImageMenuFragment.newInstance(true,
                    false, false);
        }
    }

    /**
     * 展示拍照/相册/预览菜单
     *
     * @param index 索引
     * @return void
     */
    private void showImageMenu(final int index) {
        // mShowImgIndex remembers which slot the menu was opened for, so a later view action shows
        // that slot's image. A pending task gets a menu built from the slot's current image, and a
        // processed task gets one created with the flags false, false, true.
        mShowImgIndex = index;
        if (mTaskState == 10) {
            if (index == IMG_IDNEX_ONE) {
                initImgMenuDlg(mTaskDetailBean.getTaskDetailVo().getInsideLayoutImage());
            } else if (index == IMG_IDNEX_TWO) {
                initImgMenuDlg(mTaskDetailBean.getTaskDetailVo().getCarryImage());
            } else if (index == IMG_IDNEX_THREE) {
                initImgMenuDlg(mTaskDetailBean.getTaskDetailVo().getStoreImage());
            }
        } else if (mTaskState == 20) {
            // 只可预览图片
            mImageMenuDialog = ImageMenuFragment.newInstance(false,
                    false, true);
        }
        // The null check covers a tap before any menu has been built.
        if (mImageMenuDialog != null) {
            mImageMenuDialog.setOnImageMenuClickListener(this);
            mImageMenuDialog.show(getFragmentManager(), "imageMenuFragment");
        }
    }

    /**
     * 选择相册/拍照返回  处理图片结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回意图
     * @return void
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the gallery request and 1001 the camera request used by the PhotoUtils calls in
        // this class; canceled results are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1000 || requestCode == 1001)
                && resultCode == RESULT_OK) {
            onFileChooserResult(data);
        }
    }

    /**
     * 拍照/相册 获取URI 处理后, 回调
     *
     * @param data 返回意图
     * @return void
     */
    private void onFileChooserResult(Intent data) {
        // A gallery pick returns its Uri in the result intent. A camera result comes without one,
        // so the Uri kept in mImageUri when the photo was started is used instead.
        Uri[] uris = null;
        if (data != null && data.getData() != null) {
            // 相册选择返回的图片
            uris = new Uri[]{data.getData()};
        } else if (mImageUri != null) {
            uris = new Uri[]{mImageUri};
        }
        // If neither source gives a Uri, nothing changes.
        if (uris == null || uris.length == 0) {
            return;
        }
        Uri uri = uris[0];
        // The Uri is resolved to a file path through PhotoUtils, and that path, not the Uri, is
        // what gets stored and later compressed.
        String imagePath = PhotoUtils.getImagePathFromUri(mContext, uri);
        showImg(imagePath);
    }

    /**
     * 压缩 图片
     *
     * @param path 路径
     * @return byte[]
     */
    private byte[] doCompress(String path) {
        // BitmapUtils.compress receives 50 and the path, and convertImgAndDealTask Base64-encodes
        // the bytes it returns.
        return BitmapUtils.compress(50, path);
    }

    /**
     * 压缩图片并转换 base64
     * 去处理任务提交
     *
     * @return void
     */
    private void convertImgAndDealTask() {
        // Compression runs on an IO thread (subscribeOn), and the result is delivered on the main
        // thread (observeOn), where views and the presenter are touched. The subscription is kept
        // so onDestroy can stop delivery if the activity closes mid-compression.
        mDealTaskSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // 压缩后转 base64
                layoutImageBytesMd5 = Base64.encodeToString(doCompress(
                        mTaskDetailBean.getTaskDetailVo().getInsideLayoutImage()),
                        Base64.DEFAULT);
                carryImageBytesMd5 = Base64.encodeToString(doCompress(
                        mTaskDetailBean.getTaskDetailVo().getCarryImage()),
                        Base64.DEFAULT);
                storeImageBytesMd5 = Base64.encodeToString(doCompress(
                        mTaskDetailBean.getTaskDetailVo().getStoreImage()),
                        Base64.DEFAULT);

                mTaskDetailBean.setInsideLayoutImgMd5(layoutImageBytesMd5);
                mTaskDetailBean.setCarryImgMd5(carryImageBytesMd5);
                mTaskDetailBean.setStoreImgMd5(storeImageBytesMd5);
                // Only onNext is emitted. The bean keeps the Base64 fields even if the submission
                // later fails.
                subscriber.onNext(true);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error ends the submit with a toast. dealTask is not
                        // called.
                        hideLoadingDialog();
                        ToastUtil.showToast(com.sf.leafnet.R.string.compress_img_error);
                    }

                    @Override
                    public void onNext(Boolean b) {
                        // Tag selections are copied into the bean on the main thread just before
                        // the presenter sends it.
                        pickupWaybillTagAndOpeTagInfo();
                        getPresenter().dealTask(mTaskDetailBean);
                    }
                });

    }

    /**
     * 将选中的运单 & 操作标签信息 写入任务bean
     *
     * @return void
     */
    private void pickupWaybillTagAndOpeTagInfo() {
        // Clearing first makes each call rebuild the lists from the current view state. The pickup
        // methods add into these same lists and return empty lists, so the addAll calls add
        // nothing further. For example, a bean holding operation tags ["2"] with only flatwise
        // selected ends as ["4"].
        mTaskDetailBean.getTaskDetailVo().getOperateTagList().clear();
        mTaskDetailBean.getTaskDetailVo().getOperateTagList().addAll(pickupSelectedOpeTagInfo());

        mTaskDetailBean.getTaskDetailVo().getWaybillTagList().clear();
        mTaskDetailBean.getTaskDetailVo().getWaybillTagList().addAll(pickupSelectedWaybillTagInfo());
    }

    /**
     * 展示图片
     *
     * @param pathOrUrl 路径
     * @return void
     */
    private void showImg(String pathOrUrl) {
        // Rewrites the waybill count in the header with String.format on the same format string
        // fillTopLayoutInfo uses.
        mTvWaybillNum.setText(String.format(mContext.getString(com.sf.leafnet.R.string.task_waybill_num),
                mTaskDetailBean.getTaskDetailVo().getTvCount()));
        // mImgIndex, set when a photo view was tapped, picks the slot. The path is both shown and
        // stored in the bean, where isStepTwoFinished and convertImgAndDealTask read it; an index
        // outside 1 to 3 stores nothing.
        switch (mImgIndex) {
            case IMG_IDNEX_ONE:
                GlideUtils.load(pathOrUrl, com.sf.leafnet.R.mipmap.ic_add_new_pic, mIvUploadPicOne);
                mTaskDetailBean.getTaskDetailVo().setInsideLayoutImage(pathOrUrl);
                break;
            case IMG_IDNEX_TWO:
                GlideUtils.load(pathOrUrl, com.sf.leafnet.R.mipmap.ic_add_new_pic, mIvUploadPicTwo);
                mTaskDetailBean.getTaskDetailVo().setCarryImage(pathOrUrl);
                break;
            case IMG_IDNEX_THREE:
                GlideUtils.load(pathOrUrl, com.sf.leafnet.R.mipmap.ic_add_new_pic, mIvUploadPicThree);
                mTaskDetailBean.getTaskDetailVo().setStoreImage(pathOrUrl);
                break;
            default:
                break;
        }
        // Adding the third photo can complete step two, which then opens step three and applies
        // its defaults.
        checkAllStepFinished();
    }

    /**
     * 检测是否可操作当前view 根据步骤
     *
     * @return boolean
     */
    private boolean checkOpeEnabled(String step) {
        // The gates are sequential: step two needs step one, and step three needs step two. A
        // failed check shows a toast naming the earlier step, and an unknown step string returns
        // false without a toast.
        if (STEP_ONE.equals(step)) {
            // 第一步始终可操作
            return true;
        } else if (STEP_TWO.equals(step)) {
            if (!isStepOneFinished()) {
                ToastUtil.showToast(com.sf.leafnet.R.string.finish_step_one_first);
                return false;
            }
            return true;
        } else if (STEP_THREE.equals(step)) {
            if (!isStepTwoFinished()) {
                ToastUtil.showToast(com.sf.leafnet.R.string.finish_step_two_first);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 刷新所有步骤
     *
     * @return void
     */
    private void checkAllStepFinished() {
        // Order matters here: each check may expand the next step, and checkStepThreeFinished runs
        // last, so its progress text (0/3 to 3/3) is the one that stays.
        checkStepOneFinished();
        checkStepTwoFinished();
        checkStepThreeFinished();
    }

    /**
     * 检测第二步是否完成
     *
     * @return void
     */
    private void checkStepTwoFinished() {
        // Once step two is complete, step three opens, and a step-three pair with no choice yet
        // gets its default (no-exception, suitable) through performClick, so onClick also updates
        // flags, tag rows and tag enabling.
        if (isStepTwoFinished()) {
            mLlStepThreeInfo.setVisibility(View.VISIBLE);
            mToggleThird.setImageResource(com.sf.leafnet.R.mipmap.task_arrow_up);
            mToggleThird.setTag(STATE_EXPANDED);
            // performClick re-enters onClick, which passes checkOpeEnabled because step two is
            // done, then calls checkAllStepFinished again. On that nested pass the waybill pair is
            // set, so only the suitable default is clicked, and the pass after that clicks
            // nothing; there are at most two nested clicks.
            if (!mIvStepThreeNoException.isChecked() && !mIvStepThreeHasException.isChecked()) {
                // 点击无异常, 触发联动
                mIvStepThreeNoException.performClick();
            }
            if (!mIvSuitable.isChecked() && !mIvOutRule.isChecked()) {
                mIvSuitable.performClick();
            }
            mTvStepTwoState.setText("");
            mTvStepTwoState.setBackgroundResource(com.sf.leafnet.R.mipmap.ic_selected);
            mTvTaskProgress.setText("2/3");
        } else {
            // Otherwise progress reflects step one only, and checkStepThreeFinished recomputes it
            // in any case.
            if (isStepOneFinished()) {
                // 第一步已完成
                mTvTaskProgress.setText("1/3");
            } else {
                mTvTaskProgress.setText("0/3");
            }
        }
    }

    /**
     * 检测第三步是否完成
     *
     * @return void
     */
    private void checkStepThreeFinished() {
        /*步骤1,2,3 都完成后 才可提交*/
        if (isStepOneFinished() && isStepTwoFinished() && isStepThreeFinished()) {
            // All three steps must be done for the submit button to be enabled and turn blue;
            // otherwise it is disabled and gray. For example, with step one done and one photo
            // missing the button is gray and progress reads 1/3.
            mTvDealTask.setEnabled(true);
            mTvDealTask.setBackgroundResource(com.sf.leafnet.R.drawable.bg_btn_blue_shape_radius30);
            mTvStepThreeState.setText("");
            mTvStepThreeState.setBackgroundResource(com.sf.leafnet.R.mipmap.ic_selected);
            mTvTaskProgress.setText("3/3");
        } else {
            mTvDealTask.setEnabled(false);
            mTvDealTask.setBackgroundResource(com.sf.leafnet.R.drawable.bg_btn_gray_shape_radius30);
            if (isStepTwoFinished()) {
                mTvTaskProgress.setText("2/3");
            } else if (isStepOneFinished()) {
                mTvTaskProgress.setText("1/3");
            } else {
                mTvTaskProgress.setText("0/3");
            }
        }
    }

    /**
     * 展示档次对话框
     *
     * @param step 步骤
     * @return void
     */
    private void showSampleDialog(String step) {
        // An unknown value falls through with null content and image id 0. A new dialog is created
        // on each call and kept in mTaskDlg so that onDestroy can dismiss the latest one.
        String content = null;
        int imgResId = 0;
        switch (step) {
            case SAMPLE_ONE:
                content = mContext.getString(com.sf.leafnet.R.string.sample_tip_one);
                imgResId = com.sf.leafnet.R.mipmap.ic_layout_in_car;
                break;
            case SAMPLE_TWO:
                content = mContext.getString(com.sf.leafnet.R.string.sample_tip_two);
                imgResId = com.sf.leafnet.R.mipmap.ic_carry_goods;
                break;
            case SAMPLE_THREE:
                content = mContext.getString(com.sf.leafnet.R.string.sample_tip_three);
                imgResId = com.sf.leafnet.R.mipmap.ic_layout_unload;
                break;
            default:
                break;
        }
        mTaskDlg = new TaskDialog(mContext).setTitle("")
                .setContent(content).setContentImg(imgResId)
                .setPositiveButton(mContext.getString(com.sf.leafnet.R.string.login_dialog_i_see))
                .showCancelBtn(false);
        mTaskDlg.show();
    }

    /**
     * 在当前页面销毁时
     *
     * @return void
     */
    @Override
    protected void onDestroy() {
        // Any dialog still showing is dismissed so it does not outlive the activity window.
        // Cancelling the Timer stops a pending timeout callback, and unsubscribing drops a
        // compression result that would otherwise call the presenter after destroy.
        super.onDestroy();
        if (mTaskDlg != null && mTaskDlg.isShowing()) {
            mTaskDlg.dismiss();
        }
        if (mShowDealSuccDlg != null && mShowDealSuccDlg.isShowing()) {
            mShowDealSuccDlg.dismiss();
        }
        if (mTimeUpDlg != null && mTimeUpDlg.isShowing()) {
            mTimeUpDlg.dismiss();
        }
        if (mCarNoArrivedDlg != null && mCarNoArrivedDlg.isShowing()) {
            mCarNoArrivedDlg.dismiss();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mTask = null;
        }
        if (mDealTaskSubscription != null && !mDealTaskSubscription.isUnsubscribed()) {
            mDealTaskSubscription.unsubscribe();
        }
    }

    /**
     * 设置运单标签可编辑
     *
     * @param enabled 是否可用
     * @return void
     */
    private void setWaybillTagEnabled(boolean enabled) {
        // The enabled state only controls whether taps reach onClick; selection is cleared
        // separately by resetWaybillTagState.
        mTvPkgBroken.setEnabled(enabled);
        mTvGoodsNoWaybill.setEnabled(enabled);
        mTvDoubleSideWaybill.setEnabled(enabled);
        mTvOtherException.setEnabled(enabled);
    }

    /**
     * 设置操作标签可编辑
     *
     * @param enabled 是否可用
     * @return void
     */
    private void setOperateTagEnabled(boolean enabled) {
        // Same as setWaybillTagEnabled for the four operation tags; resetOperateTagState clears
        // their selection.
        mTvUpsideDown.setEnabled(enabled);
        mTvHeavyGoodsOverlying.setEnabled(enabled);
        mTvBeltConveyorUnload.setEnabled(enabled);
        mTvStockFlatwise.setEnabled(enabled);
    }

    /**
     * 回调请求权限结果
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     * @return void
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant, the action that needed the permission goes on: the gallery with request
        // 1000, or the camera with 1001, which stores mImageUri. A denial or an empty result does
        // nothing further.
        if (requestCode == REQUEST_CODE_GET_WRITE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PhotoUtils.selectImage(this, 1000);
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mImageUri = PhotoUtils.takePhotoNoUseFileProvider(this, 1001);
            }
        }
    }

    /**
     * On image menu clicked.
     * 点击菜单时
     *
     * @param action the action
     */
    @Override
    public void onImageMenuClicked(int action) {
        // The menu is closed first. Action 2 opens the gallery behind WRITE_EXTERNAL_STORAGE, 1
        // the camera behind CAMERA, and 4 an image view; other values only close the menu.
        if (mImageMenuDialog != null) {
            mImageMenuDialog.dismiss();
        }
        if (action == 2) {
            // 相册
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_GET_WRITE_PERMISSION);
            } else {
                PhotoUtils.selectImage(this, 1000);
            }

        } else if (action == 1) {
            // 拍照
            checkPermissionToCamera();
        } else if (action == 4) {
            // 图片预览
            if (mTaskState == 20) {
                // A processed task stores its images as Base64 text, so decoded bytes are handed
                // to the view helper; a pending task stores paths, which are passed as a string.
                // Both go to the shared getInstance() object, which is the one showImagePreview
                // then displays.
                if (mShowImgIndex == IMG_IDNEX_ONE) {
                    ImagePreviewHelper.getInstance().setImagerBytes(Base64.decode(
                            mTaskDetailBean.getTaskDetailVo().getInsideLayoutImage(), Base64.DEFAULT));
                }else if (mShowImgIndex == IMG_IDNEX_TWO) {
                    ImagePreviewHelper.getInstance().setImagerBytes(Base64.decode(
                            mTaskDetailBean.getTaskDetailVo().getCarryImage(), Base64.DEFAULT));
                }else if (mShowImgIndex == IMG_IDNEX_THREE) {
                    ImagePreviewHelper.getInstance().setImagerBytes(Base64.decode(
                            mTaskDetailBean.getTaskDetailVo().getStoreImage(), Base64.DEFAULT));
                }
            } else if (mTaskState == 10) {
                if (mShowImgIndex == IMG_IDNEX_ONE) {
                    ImagePreviewHelper.getInstance().setImageUri(
                            mTaskDetailBean.getTaskDetailVo().getInsideLayoutImage());
                }else if (mShowImgIndex == IMG_IDNEX_TWO) {
                    ImagePreviewHelper.getInstance().setImageUri(
                            mTaskDetailBean.getTaskDetailVo().getCarryImage());
                }else if (mShowImgIndex == IMG_IDNEX_THREE) {
                    ImagePreviewHelper.getInstance().setImageUri(
                            mTaskDetailBean.getTaskDetailVo().getStoreImage());
                }
            }
            ImagePreviewHelper.getInstance().showImagePreview(this);
        }
    }

    /**
     * check permission to open camera
     */
    private void checkPermissionToCamera() {
        // If the camera is already permitted, the photo starts now and its Uri is kept for
        // onFileChooserResult; otherwise onRequestPermissionsResult takes over once the user
        // answers.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            mImageUri = PhotoUtils.takePhotoNoUseFileProvider(this, 1001);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_CODE_PERMISSION_CAMERA);
        }
    }

    /**
     * 时间结束对话框点击时
     *
     * @param dialog dialog
     * @param type   type
     * @return void
     */
    @Override
    public void onClick(Dialog dialog, int type) {
        // Only the timeout dialog registers this activity as its listener, so any button on it
        // closes the task screen.
        finish();
    }

    /**
     * 加载失败时-重新加载
     *
     * @return void
     */
    @Override
    public void onReloadData() {
        // Re-requests the details without reseeding the bean or restarting the timer, unlike
        // onRequestData.
        showLoadingDialog();
        getPresenter().getTaskDetail(mTaskId);
    }

    /**
     * 获取内容view
     *
     * @return int
     */
    @Override
    protected int onGetContentView() {
        return com.sf.leafnet.R.layout.activity_task_detail;
    }
}
